package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MSProfileModule extends ProfileModule{
	private static boolean IS_ALWAYS_SAVE_DEFAULT_PARAM = true;

	private TopFrame itsTopFrame;
	private double itsRelIntensity = 0.0;
	private boolean itsIsRelIntensityPercentCheck;


	/**
	 * Returns -1 when no file matches or when the query fails.
	 */
	public int getFileNo(String theSelFileName, int theProfileType, String theFileType) {
		int aFileNo = -1;
		try{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_FILE_NO_QRY");
			HashMap aPMap = new HashMap();

			// quotes inside the values are doubled so they stay inside the SQL string literals
			aPMap.put("#PARENT_NAME#","'"+String.valueOf(theSelFileName).replace("'", "''")+"'");
			aPMap.put("#PROFILETYPE#",new Integer(theProfileType));
			aPMap.put("#FILETYPE#","'"+String.valueOf(theFileType).replace("'", "''")+"'");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aPMap);

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet.next()){
				aFileNo = aRSet.getInt(1);
			}
			aRSet.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return aFileNo;
	}

	@Override
	public List getAlreadyLoadedScanNoinList(String theSelFileName, int theFileType) {
		List aAlreadyLoadedScanNoList = new ArrayList();
		try{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_SCAN_NO");
			HashMap aPMap = new HashMap();

			// quotes inside the value are doubled so it stays inside the SQL string literal
			aPMap.put("#PARENT_NAME#","'"+String.valueOf(theSelFileName).replace("'", "''")+"'");
			aPMap.put("#PROFILETYPE#",new Integer(theFileType));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aPMap);

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while(aRSet.next()){
				// Scan numbers come back as strings and must parse as integers. One bad value ends
				// the loop, leaving a partial list.
				aAlreadyLoadedScanNoList.add(new Integer(aRSet.getString(1)));
			}
			aRSet.close();

			return aAlreadyLoadedScanNoList;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return aAlreadyLoadedScanNoList;

	}

	@Override
	public int getMaxSeqNodeNo(){
		int aMaxSeqNodeNo = 0;
		try{
			String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE","GET_MAX_GLYPEP_NODE_NO");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILETYPE#","1");

			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
			if (aRSet.next()){
				aMaxSeqNodeNo = aRSet.getInt(1);
			}
			aRSet.close();

		}
		catch(Exception e){
			e.printStackTrace();
		}
		return aMaxSeqNodeNo;

	}
	@Override
	public int getMaxStrNodeNo(){
		int aMaxStrNodeNo = 0;
		try{
			String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE","GET_MAX_GLYPEP_NODE_NO");
			HashMap aRMap = new HashMap();
			// Profile type 3 is used for structure nodes, through the same query as
			// getMaxSeqNodeNo.
			aRMap.put("#PROFILETYPE#","3");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet.next()){
				aMaxStrNodeNo = aRSet.getInt(1);
			}
			aRSet.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return aMaxStrNodeNo;
	}

	@Override
	public int getMaxProfileNumber() throws SQLException {
		// Unlike the other lookups, SQL errors propagate to the caller here.
		int aMaxProfileNo=0;
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"TOTAL_PROFILES_QRY");
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if(aRSet.next()){
			aMaxProfileNo = aRSet.getInt(1);
		}
		aRSet.close();
		return aMaxProfileNo;
	}

	/**
	 * Returns one positional list per profile row. If the query fails, it returns whatever was
	 * collected before the failure.
	 */
	public List getAllProfile(){
		List aProfileList = new ArrayList();
		List aTmpList = new ArrayList();

		int aMaxProfileNo = 0;

		// Retrieving all the profiles.
		try{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_RELOAD_PROFILE_QRY");

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			String aParentName;
			String aFileType;
			int aProfileNo ;
			String aResultSearchType ;
			boolean aIsToBreak = false;
			if(aRSet.next()){

				while(true){

					aTmpList = new ArrayList();

					aTmpList.add(aRSet.getString("PROFILENO"));
					aTmpList.add(aRSet.getString("PROFILENAME"));
					aTmpList.add(new Integer(aRSet.getInt("PARENT_PROFILENO")));
					aTmpList.add(new Integer(aRSet.getInt("FILE_NO")));
					aTmpList.add(new Integer(aRSet.getInt("PROFILE_TYPE")));

					aTmpList.add(getDefaultParameters(Integer.parseInt(aRSet.getString("PROFILENO"))));

					aParentName = aRSet.getString("PARENT_NAME");
					String aSheet_ScanName = aRSet.getString("SHEET_SCAN");
					aFileType = aRSet.getString("FILE_TYPE");
					aTmpList.add(aParentName);
					aTmpList.add(aSheet_ScanName);
					aTmpList.add(aFileType);

					aProfileNo = aRSet.getInt("PROFILENO");
					aResultSearchType = getResultsSearchType_Tag(aProfileNo);
					aTmpList.add(aResultSearchType);

					// Profiles of the same parent are grouped by sheet or scan name
					Map aTempSheet_ScanNameMap = new LinkedHashMap();
					if(aParentName!=null){
						// Rows are assumed to arrive ordered by parent name. This inner loop
						// consumes every consecutive row with the same parent, and it stops at the
						// first row whose parent differs. That row is already read and built into
						// aTmpList, so the outer loop starts the next group from it without
						// calling next() again.
						while(aParentName.equals(aRSet.getString("PARENT_NAME"))){

							if(aTempSheet_ScanNameMap.containsKey(aRSet.getString("SHEET_SCAN"))){
								List aTempList = (List)aTempSheet_ScanNameMap.get(aRSet.getString("SHEET_SCAN"));
								aTempList.add(aTmpList);

							}else{
								List aTempList = new ArrayList();
								aTempList.add(aTmpList);
								aTempSheet_ScanNameMap.put(aRSet.getString("SHEET_SCAN"),aTempList);

							}

							// Creating fresh list for the next profile record
							if(aRSet.next()){
								aTmpList = new ArrayList();

								aTmpList.add(aRSet.getString("PROFILENO"));
								aTmpList.add(aRSet.getString("PROFILENAME"));
								aTmpList.add(new Integer(aRSet.getInt("PARENT_PROFILENO")));
								aTmpList.add(new Integer(aRSet.getInt("FILE_NO")));
								aTmpList.add(new Integer(aRSet.getInt("PROFILE_TYPE")));

								aTmpList.add(getDefaultParameters(Integer.parseInt(aRSet.getString("PROFILENO"))));
								aTmpList.add(aRSet.getString("PARENT_NAME"));
								aTmpList.add(aRSet.getString("SHEET_SCAN"));
								aTmpList.add(aRSet.getString("FILE_TYPE"));

								aProfileNo = aRSet.getInt("PROFILENO");
								aResultSearchType = getResultsSearchType_Tag(aProfileNo);

								aTmpList.add(aResultSearchType);

							}else{
								aIsToBreak = true;
								break;
							}

						}

						Iterator aSheet_ScanNameIt = aTempSheet_ScanNameMap.keySet().iterator();
						while(aSheet_ScanNameIt.hasNext()){
							String aTempSheet_ScanName = (String)aSheet_ScanNameIt.next();
							List aTempList = (List)aTempSheet_ScanNameMap.get(aTempSheet_ScanName);
							for(int i=0;i<aTempList.size();i++){
								List aList = (List)aTempList.get(i);
								aProfileList.add(aList);
							}
						}

						if(aIsToBreak) break;

					}else{

						aProfileList.add(aTmpList);
						if(!aRSet.next())
							break;

					}

				}
			}
			aRSet.close();
			return aProfileList;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return aProfileList;
	}

	public void add(int theProfileNo){
	}

	/**
	 * Stores each profile in the map and writes its thresholded peaks to the details stream. The
	 * stream is always closed, even after a failure.
	 */
	public void add(Map theProfileMap){
		try{

			String aQuery = null;
			PreparedStatement aPStmt = null;

			// added to detect the selected node

			boolean aStructNodeSel = false;
			boolean aGlycoPepNodeSel = false;

			try{
				if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode){
					aStructNodeSel = true;
				}
				if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode){
					aGlycoPepNodeSel = true;
				}
			}catch(RuntimeException anExcep){aStructNodeSel = false;}

			boolean aProfileNodeSel = !aStructNodeSel && !aGlycoPepNodeSel;

			if(aProfileNodeSel){
				aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			}
			int aLastProfileNo =0;


			if( aStructNodeSel)
				aLastProfileNo = ((StructureTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
			else if(aGlycoPepNodeSel)
				aLastProfileNo = ((GlycopeptideTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();
			else
				aLastProfileNo = lastProfileNo();

			int aMaxProfileNo = getMaxProfileNumber();

			// The details stream is opened on element 2, the name of profile "1". An empty map
			// fails here before any insert.
			Utility.openProfileDetailsStream(((Vector)theProfileMap.get("1")).get(2).toString(),0);


			// Profiles are looked up by the keys "1", "2", … up to size(). Each value is a Vector
			// holding [m/z list, intensity list, name, …], and the two lists are parallel.
			for(int i=0;i<theProfileMap.size();i++){

				Vector aMByZIntensityVctr = (Vector)theProfileMap.get((i+1)+"");
				List aMyZList = (List)aMByZIntensityVctr.get(0);
				List aIntensityList = (List)aMByZIntensityVctr.get(1);


				List aTempList = new ArrayList(aIntensityList);
				Collections.sort(aTempList);
				// This is the largest intensity after sorting a copy, so the original order stays
				// paired with m/z. An empty intensity list throws here, and the whole load stops
				// at this profile.
				double aMaxIntensity = ((Double)aTempList.get(aTempList.size() -1)).doubleValue();
				aTempList = null;
				// The threshold is relative by default. For example, itsRelIntensity 5 with a max
				// of 2000 gives 100. When the percent check is off, itsRelIntensity is used as an
				// absolute intensity instead.
				double aThresholdIntensity = (itsRelIntensity/100 )* aMaxIntensity;

				if(!itsIsRelIntensityPercentCheck){
					aThresholdIntensity = itsRelIntensity;
				}

				String aProfileName = aMByZIntensityVctr.get(2).toString();

				// A database row is only inserted when neither a structure nor a glycopeptide node
				// is selected. Otherwise only the details file is written, keyed by the selected
				// node's number.
				if(aProfileNodeSel){
					aLastProfileNo++;
					aMaxProfileNo++;
					aPStmt.setInt(1,aLastProfileNo);
					aPStmt.setString(2,aProfileName);

					aPStmt.setInt(3,0);

					aPStmt.setInt(4, 0);
					// The profile node number is read from the database for each row, after the
					// previous insert has been executed.
					aPStmt.setInt(5,getMaxProfileNodeNo()+1);
					aPStmt.setInt(6, 0);
					aPStmt.setInt(7,aLastProfileNo);

					aPStmt.setFloat(8,SeqInternalFrame.SERVERDBVERSION);		// means Server or client DB version
					aPStmt.setInt(9,aLastProfileNo);
					aPStmt.setString(10,null);
					aPStmt.setString(11,null);


					aPStmt.setString(12,TopFrame.ProfileFileFilter.getFilterName());

					aPStmt.setObject(13,new DefaultParameter());
					aPStmt.setObject(14,new DefaultParameter());

					PAppDataBase.getDatabase().executeUpdate(aPStmt);

				}



				List aNewMyZList = new ArrayList();
				List aNewIntensityList = new ArrayList();
				for(int j=0; j< aMyZList.size();j++){
					if(isAllowedIntensity(((Double)aIntensityList.get(j)).doubleValue(),aThresholdIntensity)){
						aNewMyZList.add(((Double)aMyZList.get(j)).doubleValue());
						aNewIntensityList.add(((Double)aIntensityList.get(j)).doubleValue());
					}
				}
				ProfileDetails aProfileDetails = new ProfileDetails();
				aProfileDetails.setProfileName(aProfileName);
				aProfileDetails.setMByZList(aNewMyZList);
				aProfileDetails.setIntensityList(aNewIntensityList);

				// Details are written even when the filter leaves no peaks. The overload with file
				// type instead skips such profiles.
				Utility.writeProfileDetails(aLastProfileNo, 0, aProfileDetails, 0);
			}

			if(aPStmt != null)
				aPStmt.close();

		}catch(Exception e){
			e.printStackTrace();
		}
		Utility.closeProfileDetailsStream();
	}

	/**
	 * Loads profiles that are numbered after theProfileNo. It returns the names of profiles whose
	 * peaks were all filtered out, and those profiles get neither a row nor details. The method is
	 * synchronized, so numbering and the shared details stream are not interleaved.
	 */
	public synchronized List add(Map theProfileMap, int theProfileNo, int theFileType){

		List aMSGLogFileList = new ArrayList();

		try{

			String aQuery = null;
			PreparedStatement aPStmt = null;

			// added to detect the selected node

			boolean aStructNodeSel = false;
			boolean aGlycoPepNodeSel = false;

			try{
				if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode){
					aStructNodeSel = true;
				}
				if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode){
					aGlycoPepNodeSel = true;
				}
			}catch(RuntimeException anExcep){aStructNodeSel = false;}

			boolean aProfileNodeSel = !aStructNodeSel && !aGlycoPepNodeSel;

			if(aProfileNodeSel){
				aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY_PROFILE_LOADING");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			}

			int aLastProfileNo =0;
			if( aStructNodeSel)
				aLastProfileNo = ((StructureTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
			else if(aGlycoPepNodeSel)
				aLastProfileNo = ((GlycopeptideTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();
			else
				aLastProfileNo = theProfileNo;


			String aParentFolderName = "";

			// File types other than 7 and 4 leave the folder name empty, so the details stream is
			// opened with an empty folder name.
			if(theFileType == 7){//T2D Files
				aParentFolderName = FileBundle.getValue("T2D_FILES_FOLDER");
			}else if(theFileType == 4){
				aParentFolderName = FileBundle.getValue("TEXT_FILES_FOLDER");
			}


			Utility.openProfileDetailsStream(aParentFolderName,0);

			for(int i=0;i<theProfileMap.size();i++){

				Vector aMByZIntensityVctr = (Vector)theProfileMap.get((i+1)+"");
				List aMyZList = (List)aMByZIntensityVctr.get(0);
				List aIntensityList = (List)aMByZIntensityVctr.get(1);

				double aPrecursorIonMZ = 0.0;
				String aProfileName = aMByZIntensityVctr.get(2).toString();
				String aChargeState = "0";
				List aChargeList = null;
				double aFilePrecursorIonMZ = 0.0;
				List aFileChargeList = null;

				if(aMByZIntensityVctr.size()>3){
					aPrecursorIonMZ = (Double)aMByZIntensityVctr.get(3);

					if(aPrecursorIonMZ != 0.0){
						aProfileName += "@" + aPrecursorIonMZ;
					}

					if(aMByZIntensityVctr.size()>4){
						aChargeState = ((String)aMByZIntensityVctr.get(4)).trim();
						if( !("0".equals(aChargeState))){
							aChargeList = new ArrayList();
							aChargeList.add(aChargeState);

							if(aPrecursorIonMZ > 0.0){
								aProfileName += "_" + aChargeState;
							}
						}
					}

					if(aMByZIntensityVctr.size()>5){
						aFilePrecursorIonMZ = (Double)aMByZIntensityVctr.get(5);

						if(aMByZIntensityVctr.size()>6){
							// This reuses aChargeState, but aChargeList has already captured the
							// element 4 value.
							aChargeState = ((String)aMByZIntensityVctr.get(6)).trim();
							if( !("0".equals(aChargeState)))
							{
								aFileChargeList = new ArrayList();
								aFileChargeList.add(aChargeState);
							}
						}
					}

				}

				List aTempList = new ArrayList(aIntensityList);
				Collections.sort(aTempList);
				double aMaxIntensity = ((Double)aTempList.get(aTempList.size() -1)).doubleValue();
				aTempList = null;
				double aThresholdIntensity = (itsRelIntensity/100 )* aMaxIntensity;

				if(!itsIsRelIntensityPercentCheck){
					aThresholdIntensity = itsRelIntensity;
				}

				List aNewMyZList = new ArrayList();
				List aNewIntensityList = new ArrayList();
				for(int j=0; j< aMyZList.size();j++){
					if(isAllowedIntensity(((Double)aIntensityList.get(j)).doubleValue(),aThresholdIntensity)){
						aNewMyZList.add(((Double)aMyZList.get(j)).doubleValue());
						aNewIntensityList.add(((Double)aIntensityList.get(j)).doubleValue());
					}
				}

				// A profile counts only if at least one peak passed the threshold. aLastProfileNo
				// advances only then, so skipped profiles leave no gap in numbering.
				if( aNewIntensityList.size() > 0 ){

					if(aProfileNodeSel){
						aLastProfileNo++;

						aPStmt.setInt(1,aLastProfileNo);
						aPStmt.setString(2,aProfileName);

						aPStmt.setInt(3,0);

						aPStmt.setInt(4, 0);
						aPStmt.setInt(5,aLastProfileNo);
						aPStmt.setInt(6, 0);
						aPStmt.setInt(7,aLastProfileNo);

						aPStmt.setFloat(8,SeqInternalFrame.SERVERDBVERSION);		// means Server or client DB version
						aPStmt.setInt(9,aLastProfileNo);
						aPStmt.setString(10,null);
						aPStmt.setString(11,null);

						// set the file type
						if(TopFrame.ProfileFileFilter.getFilterName().toUpperCase().indexOf("TEXT") != -1){
							aPStmt.setString(12,MenuBundle.getValue("TEXT"));
						}else{
							aPStmt.setString(12,MenuBundle.getValue("T2D"));
						}

						// This is a placeholder for when the default parameters are not saved.
						// Line 559 overwrites it with their MS level.
						aPStmt.setInt(13,-1); // means default msLevel = -1

						// IS_ALWAYS_SAVE_DEFAULT_PARAM is true, so this branch always runs, and
						// parameters 14 and 15 are always bound.
						if(IS_ALWAYS_SAVE_DEFAULT_PARAM || aPrecursorIonMZ != 0.0 || aChargeList != null){

							DefaultParameter aDefaultParamObj = new DefaultParameter();
							aDefaultParamObj.setPrecursorMbyZ(aPrecursorIonMZ+"");

							if(theFileType == 7){//T2D Files
								aDefaultParamObj.setMSLevel(2);
							}

							if(aChargeList != null){
								aDefaultParamObj.setChargeList(aChargeList);

								if(!aChargeList.isEmpty()){
									// The charge string must parse as an int, because a
									// non-numeric charge aborts the rest of the load.
									aDefaultParamObj.setSelChargeState(Integer.parseInt(aChargeList.get(0).toString()));
								}
							}


							// Text files store a blank object as the file parameters. Other types
							// store the precursor and charge read from the file separately.
							if(theFileType == 4){
								aPStmt.setObject(14,aDefaultParamObj);
								aPStmt.setObject(15,new DefaultParameter());
							}else{
								DefaultParameter aFileDefaultParamObj = new DefaultParameter();
								aFileDefaultParamObj.setPrecursorMbyZ(aFilePrecursorIonMZ+"");

								if(theFileType == 7){//T2D Files
									aFileDefaultParamObj.setMSLevel(2);
								}

								if(aFileChargeList != null){
									aFileDefaultParamObj.setChargeList(aFileChargeList);

									if(!aFileChargeList.isEmpty()){
										aFileDefaultParamObj.setSelChargeState(Integer.parseInt(aFileChargeList.get(0).toString()));
									}
								}

								aPStmt.setObject(14,aDefaultParamObj);
								aPStmt.setObject(15,aFileDefaultParamObj);
							}
							aPStmt.setInt(13,aDefaultParamObj.getMSLevel()); // msLevel of the default parameters
						}
						PAppDataBase.getDatabase().executeUpdate(aPStmt);
					}

					ProfileDetails aProfileDetails = new ProfileDetails();
					aProfileDetails.setProfileName(aProfileName);
					aProfileDetails.setMByZList(aNewMyZList);
					aProfileDetails.setIntensityList(aNewIntensityList);

					Utility.writeProfileDetails(aLastProfileNo,0,aProfileDetails,0);

				}else{

					// profiles left without data are reported to the caller
					aMSGLogFileList.add(aProfileName);
				}
			}

			if(aPStmt != null)
				aPStmt.close();

		}catch(Exception e){
			e.printStackTrace();
		}
		Utility.closeProfileDetailsStream();

		return aMSGLogFileList;
	}



}
