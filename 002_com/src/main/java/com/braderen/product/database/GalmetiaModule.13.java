package com.braderen.product.database;
import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.ExportCEFGalmetiaData;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.ReactionInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class GalmetiaModule extends AbstractDataModule
{
	public List getProfileSearchedGlycansInfoList(int theProfileNumber, String theColumnNames, String theWhereConditionsString, GenerateReportParam theGenerateReportParam)
	{
		List aGalmetiaInfoList = null;
		GalmetiaInfo aGalmetiaInfo = null;
		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILE_SEARCHED_GALMETIA_INFO_FOR_REPORT_QRY");
		
		HashMap aRMap = new HashMap();
		aRMap.put("#COLUMN_NAMES#", theColumnNames);
		aRMap.put("#PROFILENO#", "" + theProfileNumber);
		aRMap.put("#WHERE_CLAUSE#", theWhereConditionsString);
		
		aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
		
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
		
		try {
			if(aRSet != null)
			{
				// Limits how many predicted structures are reported
				int theIndex = 0;
				int aTopPredictedGalmetiaCount = 0;
				int aPredictedGalmetiaValue = Integer.parseInt(theGenerateReportParam.getPredictedStructText());
				
				aGalmetiaInfoList = new ArrayList();
				
				StructureInfoDetail aStructureInfoDetail = null;
				String aQuery = "";
				String aProfileGalmetiaIDAttribute = "#PROFILE_GALMETIA_ID#";
				ResultSet aResultSet = null;
				ReactionInfo aReactionInfo = null;
				EnzymeInfo aEnzymeInfo = null;
				OtherDBInfo aOtherDBInfo = null;
				PathwayInfo aPathwayInfo = null;
				
				while(aRSet.next())
				{
					// Stop once the requested number of predicted structures is reached
					if(theGenerateReportParam.getIsPredictedStructure()==true)
					{
						aTopPredictedGalmetiaCount++;
						if(aTopPredictedGalmetiaCount > aPredictedGalmetiaValue)
							break;
					}
					
					aGalmetiaInfo = new GalmetiaInfo();
					aStructureInfoDetail = null;
					
					int aProfileGalmetiaID = aRSet.getInt("PROFILE_GALMETIA_ID");
					aGalmetiaInfo.setGalmetiaID(aRSet.getString("GALMETIA_ID"));
					
					if(theGenerateReportParam.getGalmetiaRank())
						aGalmetiaInfo.setScore(aRSet.getInt("GALMETIA_SCORE"));
					
					if(theGenerateReportParam.getGalmetiaMass())
						aGalmetiaInfo.setMass(aRSet.getDouble("MASS"));
					
					if(theGenerateReportParam.getGalmetiaComposition())
						aGalmetiaInfo.setComposition(aRSet.getString("COMPOSITION"));
					
					if(theGenerateReportParam.getCarbohydrateMass())
						aGalmetiaInfo.setCompMass(aRSet.getDouble("COMPMASS"));
					
					if(theGenerateReportParam.getNames())
						aGalmetiaInfo.setName(aRSet.getString("NAME"));
					
					if(theGenerateReportParam.getClassItem())
						aGalmetiaInfo.setGalmetiaClass(aRSet.getString("CLASS"));
					
					if(theGenerateReportParam.getThresholdPrecursorMZ())
						aGalmetiaInfo.setParentIonMbyZ(aRSet.getDouble("PARENT_ION_MBYZ"));
					
					aGalmetiaInfo.setGalmetiaNo(aRSet.getInt("GALMETIA_NO"));
					
					if(theGenerateReportParam.getGalmetiaSequence())
						aGalmetiaInfo.setGalmetiaSeq(aRSet.getString("SEQUENCE"));
					
					if(theGenerateReportParam.getPercentMatch()){
						aGalmetiaInfo.setSGMatch(aRSet.getDouble("SG_MATCH"));
						aGalmetiaInfo.setSCMatch(aRSet.getDouble("SC_MATCH"));
						aGalmetiaInfo.setGGMatch(aRSet.getDouble("GG_MATCH"));
						aGalmetiaInfo.setCGMatch(aRSet.getDouble("CG_MATCH"));
					}
					
					if(theGenerateReportParam.getProximityScore())
						aGalmetiaInfo.setP_Score(aRSet.getDouble("P_SCORE"));
					
					if(theGenerateReportParam.getGalmetiaStructure())
					{
						aStructureInfoDetail = getGalmetiaStructureInfoForHighThroughputReport(aProfileGalmetiaID, -1);
						aGalmetiaInfo.setStructureInfo(aStructureInfoDetail);
					}
					
					aRMap = new HashMap();
					
					aRMap.put(aProfileGalmetiaIDAttribute, "" + aProfileGalmetiaID);
					
					if(theGenerateReportParam.getReaction())
					{
						aQuery = PAppDataBase.getQueryManager().getQuery("REACTIONINFO", "GET_SELECTED_QRY");
						
						aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
						
						aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
						
						if(aResultSet.next())
						{
							aReactionInfo = new ReactionInfo();
							aReactionInfo.setName(aResultSet.getString("NAME"));
							
							aGalmetiaInfo.setReactionInfo(aReactionInfo);
						}
						
						aResultSet.close();
					}
					
					if(theGenerateReportParam.getOtherDB())
					{
						aQuery = PAppDataBase.getQueryManager().getQuery("OTHERDBINFO", "GET_SELECTED_QRY");
						
						aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
						
						aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
						
						if(aResultSet.next())
						{
							aOtherDBInfo = new OtherDBInfo();
							aOtherDBInfo.setName(aResultSet.getString("NAME"));
							
							aGalmetiaInfo.setOtherDBInfo(aOtherDBInfo);
						}
						
						aResultSet.close();
					}
					
					if(theGenerateReportParam.getPathway())
					{
						aQuery = PAppDataBase.getQueryManager().getQuery("PATHWAYINFO", "GET_SELECTED_QRY");
						
						aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
						
						aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
						
						if(aResultSet.next())
						{
							aPathwayInfo = new PathwayInfo();
							aPathwayInfo.setName(aResultSet.getString("NAME"));
							
							aGalmetiaInfo.setPathwayInfo(aPathwayInfo);
						}
						
						aResultSet.close();
					}
					
					if(theGenerateReportParam.getEnzyme())
					{
						aQuery = PAppDataBase.getQueryManager().getQuery("ENZYMEINFO", "GET_SELECTED_QRY");
						
						aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
						
						aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
						
						if(aResultSet.next())
						{
							aEnzymeInfo = new EnzymeInfo();
							aEnzymeInfo.setName(aResultSet.getString("NAME"));
							
							aGalmetiaInfo.setEnzymeInfo(aEnzymeInfo);
						}
						
						aResultSet.close();
					}
					
					aGalmetiaInfoList.add(aGalmetiaInfo);
				}
				
				aRSet.close();
			}
		}catch (Exception theException) {
			theException.printStackTrace();
		}
		
		if(aGalmetiaInfoList != null && aGalmetiaInfoList.size() > 0)
			return aGalmetiaInfoList;
		else
			return null;
	}
	
	public void addHTPReportTemplate(String theHTPReportTemplateName, GenerateReportParam theGenerateReportParam)
	{
		try{
			String aQuery = "INSERT INTO HTP_REPORT_TEMPLATE_TBL VALUES(?,?);";
			
			PreparedStatement aPStmt = ProteinDataBase.getDatabase().getPreparedStatement(aQuery);
			
			aPStmt.setString(1, theHTPReportTemplateName);
			aPStmt.setObject(2, theGenerateReportParam);
			
			aPStmt.executeUpdate();
			
			aPStmt.close();
		}catch (Exception theException) {
			theException.printStackTrace();
		}
	}
	
	public Map getHTPReportTemplateNameParamMap()
	{
		Map aTemplateNameParamMap = new TreeMap();
		
		try{
			String aQuery = "SELECT NAME, PARAMETER FROM HTP_REPORT_TEMPLATE_TBL;";
			
			ResultSet aRS = ProteinDataBase.getDatabase().executeQuery(aQuery);
			
			if(aRS != null)
			{
				while(aRS.next())
				{
					aTemplateNameParamMap.put(aRS.getString(1), aRS.getObject(2));
				}
				
				aRS.close();
			}
		}catch (Exception theException) {
			theException.printStackTrace();
		}
		
		return aTemplateNameParamMap;
	}
	
	public List getHTPReportTemplateNamesList()
	{
		List aTemplateNamesList = new ArrayList();
		
		try{
			String aQuery = "SELECT NAME FROM HTP_REPORT_TEMPLATE_TBL ORDER BY NAME;";
			
			ResultSet aRS = ProteinDataBase.getDatabase().executeQuery(aQuery);
			
			if(aRS != null)
			{
				while(aRS.next())
				{
					aTemplateNamesList.add(aRS.getString(1));
				}
				
				aRS.close();
			}
		}catch (Exception theException) {
			theException.printStackTrace();
		}
		
		return aTemplateNamesList;
	}
	
	public void deleteHTPReportTemplate(String theTemplateName)
	{
		try{
			String aQuery = "DELETE FROM HTP_REPORT_TEMPLATE_TBL WHERE NAME = ?;";
			
			PreparedStatement aPStmt = ProteinDataBase.getDatabase().getPreparedStatement(aQuery);
			
			aPStmt.setString(1, theTemplateName);
			
			aPStmt.executeUpdate();
			
			aPStmt.close();
		}catch (Exception theException) {
			theException.printStackTrace();
		}
	}
	
	/* Selects the report data of one profile galmetia by its ID. */
	public GalmetiaInfo getGalmetiaInfo(int theProfileGalmetiaID, String theSelectedColumnNamesString, GenerateReportParam theGenerateReportParam){
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GALMETIA_INFO_QRY");
		
		HashMap aMap = new  HashMap();
		aMap.put("#COLUMN_NAMES#", theSelectedColumnNamesString);  
		aMap.put("#PROFILE_GALMETIA_ID#", "" + theProfileGalmetiaID);
		
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		ResultSet aResultSet = null;
		
		GalmetiaInfo aGalmetiaInfo = new GalmetiaInfo();
		
		try {
			if(aRSet!=null){
				OtherDBInfo aOtherDBInfo = null;
				PathwayInfo aPathwayInfo = null;
				ReactionInfo aReactionInfo = null;
				EnzymeInfo aEnzymeInfo = null;
				while(aRSet.next()){
					aGalmetiaInfo.setGalmetiaID(aRSet.getString("GALMETIA_ID"));
					
					if(theGenerateReportParam.getGalmetiaComposition())
						aGalmetiaInfo.setComposition(aRSet.getString("COMPOSITION"));
					
					aGalmetiaInfo.setMass(aRSet.getDouble("MASS"));
					aGalmetiaInfo.setCompMass(aRSet.getDouble("COMPMASS"));
					
					if(theGenerateReportParam.getGalmetiaSequence())
						aGalmetiaInfo.setGalmetiaSeq(aRSet.getString("SEQUENCE"));
					
					if(theGenerateReportParam.getClassItem())
						aGalmetiaInfo.setGalmetiaClass(aRSet.getString("CLASS"));
					
					if(theGenerateReportParam.getNames())
						aGalmetiaInfo.setName(aRSet.getString("NAME"));
					
					if(theGenerateReportParam.getOtherDB())
					{
						aQuery = "SELECT * FROM OTHERDBINFO WHERE PROFILE_GALMETIA_ID = "+theProfileGalmetiaID;
						aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
						aOtherDBInfo = new OtherDBInfo();
						if(aResultSet.next())
							aOtherDBInfo.setName(aResultSet.getString("NAME"));
						else 
							aOtherDBInfo.setName("");
						
						aGalmetiaInfo.setOtherDBInfo(aOtherDBInfo);
					}
					if(theGenerateReportParam.getPathway())
					{
						aQuery = "SELECT * FROM PATHWAYINFO WHERE PROFILE_GALMETIA_ID = "+theProfileGalmetiaID;
						aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
						aPathwayInfo = new PathwayInfo();
						if(aResultSet.next())
							aPathwayInfo.setName(aResultSet.getString("NAME"));
						else
							aPathwayInfo.setName("");
						aGalmetiaInfo.setPathwayInfo(aPathwayInfo);
					}
					if(theGenerateReportParam.getEnzyme())
					{
						aQuery = "SELECT * FROM ENZYMEINFO WHERE PROFILE_GALMETIA_ID = "+theProfileGalmetiaID;
						aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
						aEnzymeInfo = new EnzymeInfo();
						if(aResultSet.next())
							aEnzymeInfo.setName(aResultSet.getString("NAME"));
						else
							aEnzymeInfo.setName("");
						aGalmetiaInfo.setEnzymeInfo(aEnzymeInfo);
					}
					if(theGenerateReportParam.getReaction())
					{
						aQuery = "SELECT * FROM REACTIONINFO WHERE PROFILE_GALMETIA_ID = "+theProfileGalmetiaID;
						aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
						aReactionInfo = new ReactionInfo();
						if(aResultSet.next())
							aReactionInfo.setName(aResultSet.getString("NAME"));
						else
							aReactionInfo.setName("");
						aGalmetiaInfo.setReactionInfo(aReactionInfo);
					}
				}
				if(aResultSet!=null)
					aResultSet.close();
				aRSet.close();
			}
		} catch (SQLException theException) {
			theException.printStackTrace();
		}
		
		return aGalmetiaInfo;
	}


	public void getCEFExportGalmetiaInfo(Map theProfileGalmetiaIDExportCEFGalmetiaDataObjMap, String theGetGalmetiaInfoQuery, String theGetOtherDBInfoQuery)
	{
		List aProfileGalmetiaIDList = new ArrayList(theProfileGalmetiaIDExportCEFGalmetiaDataObjMap.keySet());
		
		// IDs are queried in chunks to keep the IN list bounded
		int aMaxInQueryValue = 500;
		int aLoopCounter = aProfileGalmetiaIDList.size()/aMaxInQueryValue;
		List aList = null;
		String aProfileGalmetiaIDStr = "";
		
		String aQuery = "";
		String aOtherDBString = "";
		String aProfileGalmetiaIDAttribute = "#PROFILE_GALMETIA_ID#";
		String[] aDBInfoTempArray = null;
		HashMap aMap = null;	
		
		ResultSet aRSet = null;
		ExportCEFGalmetiaData aExportCEFGalmetiaData = null;
		StringTokenizer aStringTokenizer = null;
		Map aOtherDBInfoMap = null;
		
		try
		{
			for(int i = 0; i <= aLoopCounter; i++)
			{
				if(((i+1)*aMaxInQueryValue) > aProfileGalmetiaIDList.size())
				{
					aList = aProfileGalmetiaIDList.subList((i*aMaxInQueryValue), aProfileGalmetiaIDList.size());
				}else{
					aList = aProfileGalmetiaIDList.subList((i*aMaxInQueryValue), ((i+1)*aMaxInQueryValue));
				}
				
				if(aList.size() > 0)
				{
					aProfileGalmetiaIDStr = aList.toString();
					aProfileGalmetiaIDStr = aProfileGalmetiaIDStr.substring(1, aProfileGalmetiaIDStr.length()-1);
					
					aQuery = theGetGalmetiaInfoQuery;
					aMap = new HashMap();
					aMap.put(aProfileGalmetiaIDAttribute, aProfileGalmetiaIDStr);
					aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
	
					aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
	
					if(aRSet != null)
					{						
						while(aRSet.next())
						{
							aExportCEFGalmetiaData = (ExportCEFGalmetiaData)theProfileGalmetiaIDExportCEFGalmetiaDataObjMap.get(aRSet.getInt("PROFILE_GALMETIA_ID"));
							
							if(aExportCEFGalmetiaData != null)
							{
								if(aRSet.getString("USER_GLY_ID").trim().length() == 0)
									aExportCEFGalmetiaData.setGalmetiaID(aRSet.getString("GALMETIA_ID"));
								else
									aExportCEFGalmetiaData.setGalmetiaID(aRSet.getString("USER_GLY_ID"));
							
								aExportCEFGalmetiaData.setName(aRSet.getString("NAME"));
								aExportCEFGalmetiaData.setGalmetiaComposition(aRSet.getString("COMPOSITION"));
							}
						}
	
						aRSet.close();
					}
	
					aQuery = PAppDataBase.getQueryManager().getQuery(theGetOtherDBInfoQuery, aMap);
	
					aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
	
					if(aRSet != null)
					{
						while(aRSet.next())
						{
							aExportCEFGalmetiaData = (ExportCEFGalmetiaData)theProfileGalmetiaIDExportCEFGalmetiaDataObjMap.get(aRSet.getInt("PROFILE_GALMETIA_ID"));
							
							aOtherDBString = aRSet.getString("NAME");
	
							if(aExportCEFGalmetiaData != null && aOtherDBString != null && aOtherDBString.trim().length() > 0)
							{
								aOtherDBInfoMap = Utility.getOtherDBInfoFromString(aOtherDBString);
								
								aExportCEFGalmetiaData.setOtherDBInfoMap(aOtherDBInfoMap);
							}
						}
	
						aRSet.close();
					}
				}
			}
		}catch (SQLException theException) {
			theException.printStackTrace();
		}
	}

}
