package com.braderen.glycomics.database;

import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.ReactionInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("galmetiaInfoModule")
public class GalmetiaInfoModule extends AbstractDataModule {

	@Autowired
	private ReactionInfoModule reactionInfoModule;

	@Autowired
	private PathwayInfoModule pathwayInfoModule;

	@Autowired
	private EnzymeInfoModule enzymeInfoModule;

	@Autowired
	private OtherDatabaseInfoModule otherDatabaseInfoModule;

	@Autowired
	private GlycoPeptideInfoModule glycoPeptideInfoModule;

	public String getGalmetiaID(String p_iGalmetiaID) {
		ResultSet resultsetObj;
		String strGalmetiaID = "";

		try {

			String strQry = PAppDataBase.getQueryManager().getQuery(
					sectionName,
					"GET_ORIGINAL_GALMETIA_ID");

			HashMap hmPlaceHolder = new HashMap();
			hmPlaceHolder.put("#USER_GLY_ID#",
					p_iGalmetiaID);

			strQry = PAppDataBase.getQueryManager().getQuery(strQry,
					hmPlaceHolder);

			resultsetObj = PAppDataBase.getDatabase().executeQuery(strQry);

			if ((resultsetObj != null) && (resultsetObj.next()))
				strGalmetiaID = resultsetObj.getString(1);

			resultsetObj.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return strGalmetiaID;
	}

	public void updateParentInfo(int p_iGalmetiaID, String p_dMass,
			String p_dMByz) {
		String strQry = "";

		strQry = PAppDataBase.getQueryManager().getQuery(
				sectionName,
				"UPDATE_PARENT_INFO");

		HashMap hmPlaceHolder = new HashMap();

		hmPlaceHolder.put("#PARENT_ION_MZ#", p_dMByz);
		hmPlaceHolder.put("#PARENT_ION_MASS#", p_dMass);
		hmPlaceHolder.put("#PROFILEGLYCANID#", ""
				+ p_iGalmetiaID);

		strQry = PAppDataBase.getQueryManager().getQuery(strQry,
				hmPlaceHolder);
		PAppDataBase.getDatabase().executeUpdate(strQry);

	}

	public Vector getGalmetiaExportVector(int p_iIonID) {

		Vector vcExportData = new Vector();
		List iGalmetia = glycoPeptideInfoModule.getProfileGalmetiaIdList(p_iIonID);

		for (int i = 0; i < iGalmetia.size(); i++) {

			String strQry = PAppDataBase.getQueryManager().getQuery(
					sectionName,
					"GET_GALMETIA_DETAIL_QRY");

			HashMap hmPlaceHolder = new HashMap();

			hmPlaceHolder.put("#PROFILE_GALMETIA_ID#",
					"" + ((Integer) iGalmetia.get(i)).intValue());

			strQry = PAppDataBase.getQueryManager().getQuery(strQry,
					hmPlaceHolder);
			ResultSet resultsetObj = PAppDataBase.getDatabase().executeQuery(
					strQry);

			try {

				if (resultsetObj != null) {

					while (resultsetObj.next()) {
						Vector vcRowData = new Vector();
						vcRowData.add(new Integer(resultsetObj.getInt(1)));
						vcRowData.add(resultsetObj.getString(2));
						vcRowData.add(resultsetObj.getString(4));
						vcRowData.add("" + Math.round(resultsetObj.getFloat(5)));
						vcRowData.add("" + Math.round(resultsetObj.getFloat(6)));
						vcRowData.add("" + Math.round(resultsetObj.getFloat(3)));
						vcExportData.add(vcRowData);

					}
					resultsetObj.close();
				}
			} catch (SQLException e) {

				e.printStackTrace();
			}
		}
		return vcExportData;
	}

	public int getIncludeDerivative(int p_iRowSelected) {
		ResultSet resultsetObj;

		int iIncludeDerivative = -1;

		String strQry = PAppDataBase.getQueryManager().getQuery(
				sectionName,
				"GET_INCLUDE_DERI_QRY");

		HashMap hmPlaceHolder = new HashMap();

		hmPlaceHolder.put("#SELECTEDROW#", ""
				+ p_iRowSelected);

		try {

			strQry = PAppDataBase.getQueryManager().getQuery(strQry,
					hmPlaceHolder);

			resultsetObj = PAppDataBase.getDatabase().executeQuery(strQry);

			while (resultsetObj.next())
				iIncludeDerivative = resultsetObj
						.getInt("INCLUDE_DERIVATIVE");

			resultsetObj.close();

		} catch (Exception exception) {

			exception.printStackTrace();
		}

		return iIncludeDerivative;
	}

	public List getCompleteGalmetiaInfo(int p_iRowSelected, int p_ParamType) {

		ResultSet resultsetObj = null;
		String strQryRet = "";
		String strURL = "";
		List lstGalmetiaInfo = new ArrayList();
		HashMap hmPlaceHolder = null;

		strQryRet = PAppDataBase.getQueryManager().getQuery(
				sectionName,
				"GET_COMPLETE_PROFILEGLYCANID_INFO_QRY");

		hmPlaceHolder = new HashMap();

		hmPlaceHolder.put("#PROFILENO#", ""
				+ p_iRowSelected);

		hmPlaceHolder.put("#PARAMTYPE#", ""
				+ p_ParamType);

		strQryRet = PAppDataBase.getQueryManager().getQuery(strQryRet,
				hmPlaceHolder);

		resultsetObj = PAppDataBase.getDatabase().executeQuery(strQryRet);

		try {

			if (resultsetObj != null) {

				int iCounter = 0;

				while (resultsetObj.next()) {

					GalmetiaInfo objGalmetiaInfo = new GalmetiaInfo();
					StructureInfoDetail objStructInfo = null;

					int iProfileGalmetiaID = resultsetObj
							.getInt("PROFILE_GALMETIA_ID");

					objGalmetiaInfo.setMass(resultsetObj
							.getDouble("MASS"));

					objGalmetiaInfo.setGalmetiaClass(resultsetObj
							.getString("CLASS"));

					objGalmetiaInfo.setParentIonMbyZ(resultsetObj
							.getDouble("PARENT_ION_MBYZ"));

					objGalmetiaInfo
							.setParentIonMass(resultsetObj
									.getDouble("PARENT_ION_MASS"));

					objGalmetiaInfo.setXScore(resultsetObj
							.getInt("GALMETIA_XSCORE"));

					objGalmetiaInfo.setYScore(resultsetObj
							.getInt("GALMETIA_YSCORE"));

					objGalmetiaInfo.setName(resultsetObj
							.getString("NAME"));

					objGalmetiaInfo.setGalmetiaNo(resultsetObj
							.getInt("GALMETIA_NO"));

					objGalmetiaInfo.setGalmetiaID(resultsetObj
							.getString("GALMETIA_ID"));

					objGalmetiaInfo.setScore(resultsetObj
							.getInt("GALMETIA_SCORE"));

					objGalmetiaInfo.setComposition(resultsetObj
							.getString("COMPOSITION"));

					objGalmetiaInfo.setGalmetiaSeq(resultsetObj
							.getString("SEQUENCE"));

					objGalmetiaInfo.setSGMatch(resultsetObj
							.getDouble("SG_FRAG"));

					objGalmetiaInfo.setSCMatch(resultsetObj
							.getDouble("SC_FRAG"));

					objGalmetiaInfo.setGGMatch(resultsetObj
							.getDouble("GG_FRAG"));

					objGalmetiaInfo.setCGMatch(resultsetObj
							.getDouble("CG_FRAG"));

					objGalmetiaInfo.setCompMass(resultsetObj
							.getDouble("COMPMASS"));

					objGalmetiaInfo.setGalmetiaID_New(resultsetObj
							.getString("GALMETIA_ID_NEW"));
					objStructInfo = getGalmetiaStructureInfo(iProfileGalmetiaID);
					objGalmetiaInfo.setStructureInfo(objStructInfo);

					strURL = "SELECT * FROM  REACTIONINFO"
							+ " WHERE PROFILE_GALMETIA_ID = "
							+ iProfileGalmetiaID;
					ResultSet objResultSet = PAppDataBase.getDatabase().executeQuery(
							strURL);

					if (objResultSet.next()) {

						ReactionInfo objReactionInfo = new ReactionInfo();

						objReactionInfo.setName(objResultSet
								.getString("NAME"));

						objGalmetiaInfo.setReactionInfo(objReactionInfo);

					}
					
					strURL = "SELECT * FROM  OTHERDBINFO"
							+ " WHERE PROFILE_GALMETIA_ID = "
							+ iProfileGalmetiaID;
					objResultSet = PAppDataBase.getDatabase().executeQuery(
							strURL);

					if (objResultSet.next()) {

						OtherDBInfo objOtherDBInfo = new OtherDBInfo();

						objOtherDBInfo.setName(objResultSet
								.getString("NAME"));

						objGalmetiaInfo.setOtherDBInfo(objOtherDBInfo);

					}
					
					  strURL =
					  "SELECT * FROM  PATHWAYINFO" +
					  " WHERE PROFILE_GALMETIA_ID = " + iProfileGalmetiaID;
					  objResultSet = PAppDataBase.getDatabase().executeQuery(strURL);
					  
					  if(objResultSet.next()) { PathwayInfo objPathwayInfo = new PathwayInfo();
					  
					  objPathwayInfo.setName(objResultSet.getString(
					  "NAME"));
					  
					  objGalmetiaInfo.setPathwayInfo(objPathwayInfo);
					  
					  }
					  
					  strURL =
					  "SELECT * FROM  ENZYMEINFO" +
					  " WHERE PROFILE_GALMETIA_ID = " + iProfileGalmetiaID;
					  objResultSet = PAppDataBase.getDatabase().executeQuery(strURL);
					  
					  if(objResultSet.next()) { EnzymeInfo objEnzymeInfo = new EnzymeInfo();
					  
					  objEnzymeInfo.setName(objResultSet.getString(
					  "NAME"));
					  
					  objGalmetiaInfo.setEnzymeInfo(objEnzymeInfo);
					  
					  }
					 

					objResultSet.close();

					lstGalmetiaInfo.add(objGalmetiaInfo);
				}

				resultsetObj.close();
			}
		} catch (SQLException sqlEx) {
			sqlEx.printStackTrace();
		}

		return lstGalmetiaInfo;
	}

	public int getMaxProfileGalmetiaID() {
		int iMaxProfileGalmetiaID = 0;
		try {

			String strQry = PAppDataBase
					.getQueryManager()
					.getQuery(sectionName,
							"GET_MAX_QRY");
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(
					strQry);

			while (resultSet.next()) {

				iMaxProfileGalmetiaID = resultSet.getInt(1);
			}

			if (resultSet != null) {

				resultSet.close();
			}

			return iMaxProfileGalmetiaID;

		} catch (Exception exp) {

			exp.printStackTrace();
		}
		return iMaxProfileGalmetiaID;
	}

	public String getGalmetiaID_New(int p_iProfileGalmetiaID) {

		ResultSet resultsetObj;
		String strGalmetiaID = "";

		try {

			String strQry = PAppDataBase.getQueryManager().getQuery(
					sectionName,
					"GET_GALMETIA_ID_NEW");

			HashMap hmPlaceHolder = new HashMap();
			hmPlaceHolder.put("#PROFILE_GALMETIA_ID#",
					p_iProfileGalmetiaID);

			strQry = PAppDataBase.getQueryManager().getQuery(strQry,
					hmPlaceHolder);

			resultsetObj = PAppDataBase.getDatabase().executeQuery(strQry);

			if ((resultsetObj != null) && (resultsetObj.next())) {
				strGalmetiaID = resultsetObj.getString(1);
				resultsetObj.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return strGalmetiaID;
	}


	public List getProfileSearchedGlycansInfoList(
			int p_iRowSelected,
			String p_strSelectColumn,
			String p_strCondition, GenerateReportParam param) {
		ResultSet resultsetObj = null;
		String strQry = "";
		List lstGalmetiaInfo = null; 
		HashMap hmPlaceHolder = null;
		GalmetiaInfo objGalmetiaInfo = null;

		strQry = PAppDataBase
				.getQueryManager()
				.getQuery(
						sectionName,
						"GET_PROFILE_SEARCHED_GALMETIA_INFO_FOR_REPORT_QRY");

		hmPlaceHolder = new HashMap();

		hmPlaceHolder.put(
				"#COLUMN_NAMES#",
				p_strSelectColumn);

		hmPlaceHolder.put("#PROFILENO#", ""
				+ p_iRowSelected); 

		hmPlaceHolder.put("#WHERE_CLAUSE#",
				p_strCondition);
		 
		strQry = PAppDataBase.getQueryManager().getQuery(strQry,
				hmPlaceHolder);

		resultsetObj = PAppDataBase.getDatabase().executeQuery(strQry);

		try {

			if (resultsetObj != null) {

				int iCounter = 0;
				int iInc = 0;
				
				int iTopHits = Integer.parseInt(param.getPredictedStructText());
				lstGalmetiaInfo = new ArrayList();
				StructureInfoDetail objStructInfo = null;
			
				String strKeyMassAliasName = "";
				String strPlaceHolderName = "#PROFILE_GALMETIA_ID#";
				ResultSet objResultSet = null;
				ReactionInfo objReactionInfo = null;
				EnzymeInfo objEnzymeInfo = null;
				OtherDBInfo objOtherDBInfo = null;
				PathwayInfo objPathwayInfo = null;
				
				// with predicted structures only the top iTopHits rows are taken
				while (resultsetObj.next() && (!param.getIsPredictedStructure() || ++iInc <= iTopHits)) {

					objGalmetiaInfo = new GalmetiaInfo();
					objStructInfo = null;

					int iProfileGalmetiaID = resultsetObj
							.getInt("PROFILE_GALMETIA_ID");
					
					objGalmetiaInfo.setGalmetiaID(resultsetObj
							.getString("GALMETIA_ID"));

					if (param.getGalmetiaRank()) {
						objGalmetiaInfo.setScore(resultsetObj
								.getInt("GALMETIA_SCORE"));
					}

					if (param.getGalmetiaMass()) {
						objGalmetiaInfo.setMass(resultsetObj
								.getDouble("MASS"));
					}
					if (param.getGalmetiaComposition()) {
						objGalmetiaInfo.setComposition(resultsetObj
								.getString("COMPOSITION"));
					}

					if (param.getCarbohydrateMass()) {
						objGalmetiaInfo
								.setCompMass(resultsetObj
										.getDouble("COMPMASS"));
					}
					if (param.getNames()) {
						objGalmetiaInfo.setName(resultsetObj
								.getString("NAME"));
					}
					if(param.getClassItem()) {
						objGalmetiaInfo.setGalmetiaClass(resultsetObj
								.getString("CLASS"));
						
					}
					if (param.getThresholdPrecursorMZ()) {
						objGalmetiaInfo.setParentIonMbyZ(resultsetObj
								.getDouble("PARENT_ION_MBYZ"));
					}

					objGalmetiaInfo.setGalmetiaNo(resultsetObj
							.getInt("GALMETIA_NO"));
					

					// for get Sequence
					if (param.getGalmetiaSequence()) {
						objGalmetiaInfo
								.setGalmetiaSeq(resultsetObj
										.getString("SEQUENCE"));
					}
					if (param.getPercentMatch()) {
						// for get percentage details
						objGalmetiaInfo.setSGMatch(resultsetObj
								.getDouble("SG_MATCH"));

						objGalmetiaInfo.setSCMatch(resultsetObj
								.getDouble("SC_MATCH"));

						objGalmetiaInfo.setGGMatch(resultsetObj
								.getDouble("GG_MATCH"));
						
						objGalmetiaInfo.setCGMatch(resultsetObj
								.getDouble("CG_MATCH"));
						
												
					}
					if(param.getProximityScore()){
						objGalmetiaInfo.setP_Score(resultsetObj.getDouble("P_SCORE"));
					}
					
				
					
					//Structure Info
					if(param.getGalmetiaStructure()){
						objStructInfo = getGalmetiaStructureInfoForHighThroughputReport(iProfileGalmetiaID, -1);
						objGalmetiaInfo.setStructureInfo(objStructInfo);
					}
					
					hmPlaceHolder = new HashMap();
					hmPlaceHolder.put(strPlaceHolderName, ""+iProfileGalmetiaID);
					
					//Reaction info
					if(param.getReaction()) {
						objReactionInfo = reactionInfoModule.getSelectedReactionInfo(strPlaceHolderName,iProfileGalmetiaID);
						objGalmetiaInfo.setReactionInfo(objReactionInfo);
					}
					//Other DB Info.
					if(param.getOtherDB()) {
						objOtherDBInfo = otherDatabaseInfoModule.getSelectedOtherDatabaseInfo(strPlaceHolderName,iProfileGalmetiaID );
						objGalmetiaInfo.setOtherDBInfo(objOtherDBInfo);
					}

					//Pathway Info
					if(param.getPathway()) {  
						objPathwayInfo = pathwayInfoModule.getPathwayInfo(strPlaceHolderName,iProfileGalmetiaID);
						objGalmetiaInfo.setPathwayInfo(objPathwayInfo);
					}
					
					//Enzyme Info.
					if(param.getEnzyme()) {
						objEnzymeInfo = enzymeInfoModule.getSelectedEnzymeInfo(strPlaceHolderName, iProfileGalmetiaID);
						objGalmetiaInfo.setEnzymeInfo(objEnzymeInfo);
					}
					
					if(param.getTagName()) {
						objGalmetiaInfo.setTagName(resultsetObj.getString("TAG_NAME"));
					}
					
					if(param.getMassShifts()) {
						objGalmetiaInfo.setMassShift(resultsetObj.getDouble("MASS_SHIFT"));
					}
					
					if(param.getNumberOfModifiedResidues()) {
						objGalmetiaInfo.setNumberOfModifiedResidues(resultsetObj.getInt("NUMBER_OF_MODIFIED_RESIDUES"));
					}

					lstGalmetiaInfo.add(objGalmetiaInfo);
				
				}

				resultsetObj.close();

			}

		} catch (Exception exp) {

			exp.printStackTrace();
		}

		if ((lstGalmetiaInfo != null) && (lstGalmetiaInfo.size() > 0)) {

			return lstGalmetiaInfo;
		} else
			return null;
	}

}
