package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.XlsData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.utility.Utility;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.springframework.stereotype.Repository;

@Repository(value = "msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule{
	
	private static boolean IS_ALWAYS_SAVE_DEFAULT_PARAM = true;
	
	private double relIntensity = 0.0;
	 
	private boolean isRelIntensityPercentCheck;
	
	public static float SERVER_DATABASE_VERSION;

	/**
	 * Imports numbered profiles keyed "1".."n" in profileMap. Each value is a Vector holding the
	 * m/z list, the intensity list and the name, plus precursor data for format 8. Database rows
	 * are inserted only when no structure or glycopeptide node is selected; filtered peak data is
	 * written to the details stream either way. Returns the profiles left empty by filtering.
	 */
	public List add(Map profileMap,int fileFormat,String  selectedFileName ,boolean isStructNodeSelected ,boolean isGlycoPeptideNodeSelected) {
		List msgLogFileList = new ArrayList();
		try {
			String query=null;
			PreparedStatement insertPreparedStatement=null;					
			boolean isProfileNodeSelected =(!isStructNodeSelected && !isGlycoPeptideNodeSelected);
			if(isProfileNodeSelected){
				query = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
		        insertPreparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);	
			}
			
			int lastProfileNo=lastProfileNo(); 
			int maxProfileNo=getMaxProfileNumber();
			int lastFileNo=getFileNo(selectedFileName,4);
			int maxNodeNo=getMaxProfileNodeNo();
			
			// -1 means no file number has been recorded yet for this file, so the number after the
			// last profile number is used.
			if(lastFileNo==-1){
				lastFileNo=lastProfileNo+1;
			}
			Vector mByZIntensityVector; 
			String profileName;
			List myZList;
			List intensityList; 
			int profileType = fileFormat;

		if(isStructNodeSelected){
				Utility.openProfileDetailsStream(selectedFileName,3);
			}else if(isGlycoPeptideNodeSelected){
				Utility.openProfileDetailsStream(selectedFileName,5);
			}else{
				Utility.openProfileDetailsStream(selectedFileName,profileType);
			}
			
			for (int i=0;i<profileMap.size();i++){
				// Keys must run from "1" to size() with no gaps; a missing key gives a null vector
				// and ends the import.
				mByZIntensityVector=(Vector)profileMap.get(i+1+"");
				myZList= (List) mByZIntensityVector.get(0);
				intensityList =  (List) mByZIntensityVector.get(1);
				profileName=mByZIntensityVector.get(2).toString();
				List tempList= new ArrayList(intensityList);
				Collections.sort(tempList);
				// Sorting a copy leaves the input order intact, so indices still pair m/z with
				// intensity. An empty intensity list throws here, the exception is caught below,
				// and every remaining profile is skipped.
				double maxIntensity = (double)tempList.get(tempList.size() - 1); 
				tempList = null;
				// Example: with relIntensity 5 and percent mode on, a maximum of 2000 gives a
				// threshold of 100. With percent mode off, relIntensity itself is the threshold.
				double thresholdIntensity = relIntensity/100 * maxIntensity;
				
				if (!isRelIntensityPercentCheck) {
					thresholdIntensity = relIntensity;
				}
				
				List newMyZList= new ArrayList(); 
				List newIntensityList = new ArrayList();
				
				for (int j = 0; j < myZList.size(); j++) {

					if(isAllowedIntensity((Double)intensityList.get(j), thresholdIntensity)){
						newMyZList.add((Double)myZList.get(j));
						newIntensityList.add((Double)intensityList.get(j));
					}
				
				}
				
				if(newIntensityList.size()> 0){
					if(isProfileNodeSelected){
						lastProfileNo++;
						// Neither maxProfileNo nor lastProfileNo is written back here; each added
						// profile takes the next number after the one read at the start, so two
						// imports running at once could be given the same numbers.
						maxProfileNo++;		
						insertPreparedStatement.setInt(1, lastProfileNo);
						insertPreparedStatement.setString(2,profileName);
						insertPreparedStatement.setInt(3,0);
						insertPreparedStatement.setInt(4,profileType);
						maxNodeNo++;
						insertPreparedStatement.setInt(5,maxNodeNo);
						insertPreparedStatement.setInt(6,0);
						insertPreparedStatement.setInt(7,lastFileNo);
						insertPreparedStatement.setFloat(8, SERVER_DATABASE_VERSION);
						insertPreparedStatement.setInt(9, lastProfileNo);
						// Only format 8 stores the source file name. Other formats bind null to
						// both columns.
						if(fileFormat != 8){
							insertPreparedStatement.setString(10, null);
							insertPreparedStatement.setString(11, null);
						}else{
							insertPreparedStatement.setString(10, selectedFileName);
							insertPreparedStatement.setString(11, "");
						}
						
						insertPreparedStatement.setString(12,MenuBundle.getValue("WIFF"));
						// -1 is the MS level stored when no default parameters are attached.
						// Parameter 14 is bound only inside the branch below, so an earlier
						// binding can remain on the statement.
						insertPreparedStatement.setInt(13,-1);
						// Only a 15-element vector carries precursor data in its last three slots:
						// precursor m/z, charge state, then retention time, counted back from the
						// end.
						if(fileFormat==8 && mByZIntensityVector.size() == 15){
							
							DefaultParameter defaultParamObject=new DefaultParameter();
							double retentionTime = (double)mByZIntensityVector.get(mByZIntensityVector.size()-1);
							int chargeState = (int)mByZIntensityVector.get(mByZIntensityVector.size()-2);
							double piMz=(double)mByZIntensityVector.get(mByZIntensityVector.size()-3);
							
							// Since IS_ALWAYS_SAVE_DEFAULT_PARAM is true, parameters are saved
							// even when both precursor m/z and charge are zero or missing.
							if(IS_ALWAYS_SAVE_DEFAULT_PARAM || piMz > 0 || chargeState > 0){
								
								if(piMz>0){
									defaultParamObject.setPrecursorMbyZ(piMz+"");
								}
								
								if (chargeState>0) {
									List chargeStateList = new ArrayList();
									chargeStateList.add(chargeState+"");
									defaultParamObject.setChargeList(chargeStateList);
									defaultParamObject.setSelChargeState(chargeState);
								}
								
								defaultParamObject.setRetentionTime(retentionTime+"");
								insertPreparedStatement.setInt(13,defaultParamObject.getMSLevel());
								insertPreparedStatement.setBytes(14,Utility.getDefaultParametersBytes(defaultParamObject));	
							}
							
						}					
					
						PAppDataBase.getDatabase().executeUpdate(insertPreparedStatement); 
					}
				
					ProfileDetails profileDetails=new ProfileDetails();
					profileDetails.setProfileName(profileName+" ("+selectedFileName+")");
					profileDetails.setMByZList(newMyZList);
					profileDetails.setIntensityList(newIntensityList);
					
					// The details are written even when no row was inserted (structure or
					// glycopeptide node). In that case lastProfileNo was never incremented, so
					// every profile is written under the same number.
					Utility.writeProfileDetails(lastProfileNo,profileType,profileDetails,0);
							
				}else{
					// Profiles with every peak below the threshold are reported back by file and
					// profile name instead of being stored.
					msgLogFileList.add(selectedFileName+" ("+profileName+")");
				}
			}
				
			if(insertPreparedStatement != null){
				insertPreparedStatement.close();
			}
			
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Runs after the catch, so the details stream is closed even when an import fails partway
		// through.
		Utility.closeProfileDetailsStream();
		return msgLogFileList;		
	}


	/**
	 * Excel variant of add. profileMap maps a sheet number to a list of XlsData, and every entry
	 * is stored with profile type 4. Returns file name mapped to the names of empty profiles, or
	 * an empty map when there are none.
	 */
	public Map addXls(Map profileMap,String selectedFileName,boolean isStructNodeSelected,boolean isGlycoPepNodeSelected){
		List sheetList = new ArrayList();
		Map msgLogFileSheetMap = new HashMap();
		try {
			new DecimalFormat("0.###");
			boolean isProfileNodeSelected =(!isStructNodeSelected && !isGlycoPepNodeSelected);
			String query=null;
			PreparedStatement insertPreparedStatement=null;
			if(isProfileNodeSelected){
				query = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
				insertPreparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);				
			}
			
			int lastProfileNo=0; 
			lastProfileNo=lastProfileNo();
			int maxProfileNo=getMaxProfileNumber();
			
			int maxNodeNo=getMaxProfileNodeNo();
			
			int lastFileNo=getFileNo(selectedFileName,4);
			
			if(lastFileNo==-1){
				lastFileNo=lastProfileNo+1;
			}
			
			List sheetNoList= new ArrayList(profileMap.keySet());
			int i=0;		
										
			if (isStructNodeSelected){
				Utility.openProfileDetailsStream(selectedFileName,3);
			}else if(isGlycoPepNodeSelected){
				Utility.openProfileDetailsStream(selectedFileName,5);
			}else{
				Utility.openProfileDetailsStream(selectedFileName,4);
			}
			
			for(; i < sheetNoList.size(); i++){
				Integer parentSheetNo = (Integer)sheetNoList.get(i);
				
				int parentProfileNo=lastProfileNo;
				// The loop condition already guarantees i is below the size, so this break is
				// never reached.
				if(i >= sheetNoList.size()){
					break;
				}				
				ArrayList childXlsDataObjList = ((ArrayList)profileMap.get(parentSheetNo));
				
				for (int count = 0; count < childXlsDataObjList.size(); count++) {
					
					XlsData childXlsDataObject=(XlsData)childXlsDataObjList.get(count);
					List myZList = childXlsDataObject.getMbyZList();
					List intensityList = childXlsDataObject.getIntensityList();
					
					List tempList= new ArrayList(intensityList);
					Collections.sort(tempList);
					double maxIntensity = (double)tempList.get(tempList.size() - 1); 
					tempList = null;
					double thresholdIntensity = relIntensity/100 * maxIntensity;
					
					if (!isRelIntensityPercentCheck) {
						thresholdIntensity = relIntensity;
					}
					List newMyZList= new ArrayList(); 
					List newIntensityList = new ArrayList();
					for (int j = 0; j < myZList.size(); j++) {
						if(isAllowedIntensity((Double)intensityList.get(j), thresholdIntensity)){
							newMyZList.add((Double)myZList.get(j));
							newIntensityList.add((Double)intensityList.get(j));
						}
					}
					
					if(newIntensityList.size()> 0){
						if(isProfileNodeSelected){

							String profileNameSuffix = "@";
							// The name suffix is added only for a positive precursor, e.g. 512.3
							// with charge list ["2"] gives "@512.3_2". A leading charge "0" is
							// left out.
							if(childXlsDataObject.getPrecursorMbyZ() > 0){
								profileNameSuffix += childXlsDataObject.getPrecursorMbyZ();
								if ( childXlsDataObject.getChargeList() != null && !childXlsDataObject.getChargeList().isEmpty() && !"0".equals(childXlsDataObject.getChargeList().get(0).toString())) {
									profileNameSuffix += "_" + childXlsDataObject.getChargeList().get(0).toString();
								}
							
								// This changes the caller's XlsData object, and the changed name
								// is also used for the details record written below.
								childXlsDataObject.setProfileName(childXlsDataObject.getProfileName() + profileNameSuffix);
							}
				
							
							lastProfileNo++;
							maxProfileNo++;		
							insertPreparedStatement.setInt(1, lastProfileNo);
							insertPreparedStatement.setString(2,childXlsDataObject.getProfileName());
							insertPreparedStatement.setInt(3, 0);
							insertPreparedStatement.setInt(4, 4);
							maxNodeNo++;
							insertPreparedStatement.setInt(5, maxNodeNo);
							insertPreparedStatement.setInt(6, 0);
							insertPreparedStatement.setInt(7, lastFileNo);
							insertPreparedStatement.setFloat(8, SERVER_DATABASE_VERSION);
							insertPreparedStatement.setInt(9, lastProfileNo);
							insertPreparedStatement.setString(10, selectedFileName);
							insertPreparedStatement.setString(11, "");
							insertPreparedStatement.setString(12,MenuBundle.getValue("EXCEL"));
							insertPreparedStatement.setInt(13,-1);
							
							if(IS_ALWAYS_SAVE_DEFAULT_PARAM || childXlsDataObject.getPrecursorMbyZ() !=0 || (childXlsDataObject.getChargeList() != null && !childXlsDataObject.getChargeList().isEmpty())){
								
								DefaultParameter defaultParamObject=new DefaultParameter();
								defaultParamObject.setPrecursorMbyZ(childXlsDataObject.getPrecursorMbyZ()+"");
								if (childXlsDataObject.getChargeList() != null && !childXlsDataObject.getChargeList().isEmpty() && !"0".equals(childXlsDataObject.getChargeList().get(0).toString())) {
								    defaultParamObject.setChargeList(childXlsDataObject.getChargeList());
								    // Throws if the first charge entry is not an integer string;
								    // the exception then ends the whole import.
								    defaultParamObject.setSelChargeState(Integer.parseInt(childXlsDataObject.getChargeList().get(0).toString()));
								}
								insertPreparedStatement.setInt(13,defaultParamObject.getMSLevel());
								insertPreparedStatement.setBytes(14,Utility.getDefaultParametersBytes(defaultParamObject));	
								
							}
							PAppDataBase.getDatabase().executeUpdate(insertPreparedStatement);	 
						}
						
						ProfileDetails profileDetails=new ProfileDetails();
						profileDetails.setProfileName(childXlsDataObject.getProfileName()+" ("+selectedFileName+")");
						profileDetails.setMByZList(newMyZList);
						profileDetails.setIntensityList(newIntensityList);
						Utility.writeProfileDetails(lastProfileNo,4,profileDetails,0);
						
					}else{
						sheetList.add(childXlsDataObject.getProfileName());
					} 
				}
				
			}
			
			if(insertPreparedStatement != null){
				insertPreparedStatement.close();
			}
			if(sheetList.size() > 0){
				msgLogFileSheetMap.put(selectedFileName, sheetList);
			}

		}catch (Exception exception) {
			exception.printStackTrace();
		}
		Utility.closeProfileDetailsStream();
		return msgLogFileSheetMap;
	}
	
	
	/**
	 * Overload that passes no monoisotope correction info.
	 */
	public int addMzIntensityData(Integer parentScanNo,LoadScanMZIntensityData loadScanMZIntensityData,Map scanData,String selectedFileName,int fileFormat,int spectrumType,int lastProfileNo,int maxNodeNumber,int lastFileNo,boolean isStructNodeSelected,boolean isGlycoPeptideNodeSelected,String filterName ){
		MonoisotopeCorrectionInfo monoisotopeCorrectionInfo = null;
		return addMzIntensityData( parentScanNo, loadScanMZIntensityData, scanData, selectedFileName, fileFormat, spectrumType, lastProfileNo, maxNodeNumber, lastFileNo,  isStructNodeSelected, isGlycoPeptideNodeSelected, filterName , monoisotopeCorrectionInfo);
	}
																	
}
