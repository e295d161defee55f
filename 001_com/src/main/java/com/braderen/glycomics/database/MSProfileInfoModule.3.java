package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ScanData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.stereotype.Repository;

@Repository("msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule{
	private double relIntensity = 0;
	private boolean isRelIntensityPercentCheck;
	public static float SERVER_DATABASE_VERSION;
		
	public int addMzIntensityData(Integer parentScanNo,LoadScanMZIntensityData loadScanMZIntensityData,Map scanData,String selectedFileName,int fileFormat,int spectrumType,int lastProfileNo,int maxNodeNumber,int lastFileNo,boolean isStructNodeSelected,boolean isGlycoPeptideNodeSelected,String filterName,MonoisotopeCorrectionInfo monoisotopeCorrectionInfo){
		int addProfileNo = 0;
		String query = "";
		PreparedStatement preparedStatement = null;
		int counter = 0;
		
		int parentProfileNo;
		
		int totalCharge = 0;
		try {
			
			DefaultParameter dp = null;
			
			String profileName = "";
			String temp = "";
			
			DecimalFormat twoDForm = null;
			
			ScanData scanDataObject = (ScanData)scanData.get(parentScanNo);
			
			List myZList = loadScanMZIntensityData.getMbyZList();
			List intensityList = loadScanMZIntensityData.getIntensityList();
			
			List avarageChargeList = new ArrayList();
			List<Integer> productIonChargeStateList = new ArrayList();
			List chargeList = null;
			
			double maxIntensity = 0;
			List sortedIntensity = null;
			
			if(fileFormat == 6){
				avarageChargeList = loadScanMZIntensityData.getAverageChargeList();
			}
			
			if(fileFormat == 7){
				productIonChargeStateList = loadScanMZIntensityData.getProductIonChargeStateList();
			}
			
			if(fileFormat == 2)
				chargeList = loadScanMZIntensityData.getChargeStateList();
			
			// The sort runs on a copy so that the intensity list keeps its original order, which
			// must match the m/z list index by index. An empty list leaves maxIntensity at 0.
			sortedIntensity = new ArrayList(intensityList);
			Collections.sort(sortedIntensity);
			if(sortedIntensity.size() > 0)
				maxIntensity = (Double) sortedIntensity.get(sortedIntensity.size() - 1);
			sortedIntensity = null;
			
			// relative threshold is a percentage of the highest intensity, otherwise it is taken as absolute
			double threshHoldIntensity = relIntensity / 100.0 * maxIntensity;
			// When the percent check is off, relIntensity is used as an absolute intensity. For
			// example, relIntensity 5 with a maximum of 20000 gives a threshold of 1000 in percent
			// mode, or 5 otherwise.
			if (!isRelIntensityPercentCheck) {
				threshHoldIntensity = relIntensity;
			}
			
			List newMyZList = new ArrayList();
			List newIntensityList = new ArrayList();
			List newAvarageChargeList = new ArrayList();
			List newProductIonChargeStateList = new ArrayList();
			List newChargeStateList = new ArrayList();
			List newChargeList = null;
			
			for(int j=0;j<myZList.size();j++){
				int chargeState = 0;
				// A peak is kept only when its intensity passes the threshold. The m/z, intensity
				// and per-format charge lists are filtered with the same index j, so they stay
				// aligned and have equal lengths.
				if(isAllowedIntensity((Double)intensityList.get(j),threshHoldIntensity)){
					newMyZList.add((Double)myZList.get(j));
					newIntensityList.add((Double)intensityList.get(j));
					if(fileFormat == 6){
						newAvarageChargeList.add((Double)avarageChargeList.get(j));
					}
					if(fileFormat == 7){
						chargeState = (Integer)productIonChargeStateList.get(j);
						// A charge state of 0 from the file is stored as 1, so every kept product
						// ion has a positive charge.
						if(chargeState == 0)
							chargeState = 1;
						newProductIonChargeStateList.add(chargeState);
					}else if(fileFormat == 2){
						if(chargeList != null){
							// Only the first entry of the charge list is used for every kept peak,
							// so each kept peak adds that entry's size to totalCharge.
							newChargeList = (List) chargeList.get(0);
							newChargeStateList.add(newChargeList);
							totalCharge = totalCharge + newChargeList.size();
						}
					}
				}
					
			}
			
			// If no peak passes the threshold, nothing is written to the database or to the
			// profile details, and the caller gets -1 instead of a profile number.
			if(newIntensityList.size() == 0){
				return -1;
			}

			twoDForm = new DecimalFormat("0.###");
			
			boolean isProfileNodeSelected = !isStructNodeSelected && !isGlycoPeptideNodeSelected;

			// The profile row is inserted only when neither the structure node nor the
			// glycopeptide node is selected. Otherwise addProfileNo stays at lastProfileNo and the
			// peak details are still written under that number.
			if (isProfileNodeSelected) {
				query = PAppDataBase.getQueryManager().getQuery(sectionName,
				"ADD_PROPS_QRY_PROFILE_LOADING");
			
				preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);
			}
			// The new profile number is one past lastProfileNo, and it is also used as the value
			// for parameter 9.
			addProfileNo = lastProfileNo;
			
			// The parent profile stays 0 unless the file format is 2, in which case it is looked
			// up from the scan's parent spectrum ID.
			parentProfileNo = 0;
				
				if (scanDataObject.getChargeStateList() != null
						&& scanDataObject.getChargeStateList().size() != 0) {
					temp = String.valueOf(scanDataObject.getDefaultChargeState()) ;
					
					if(scanDataObject.getPrecursorMZ() > 0)
						profileName = MenuBundle.getValue("SCAN")+parentScanNo+"@"+twoDForm.format(scanDataObject.getPrecursorMZ())+"_"+temp;
					else
						profileName = MenuBundle.getValue("SCAN")+parentScanNo;
				}else{
					if(scanDataObject.getPrecursorMZ() > 0)
						profileName = MenuBundle.getValue("SCAN")+parentScanNo+"@"+twoDForm.format(scanDataObject.getPrecursorMZ());
					else
						profileName = MenuBundle.getValue("SCAN")+parentScanNo;
				}
				
				if (isProfileNodeSelected) {
					addProfileNo++;
					preparedStatement.setInt(1, addProfileNo);
					preparedStatement.setString(2, profileName);
					
					if (fileFormat == 2) {
						parentProfileNo = getParentProfileNo(scanDataObject.getParentSpecID(),selectedFileName);
					}
					preparedStatement.setInt(7, lastFileNo);
					preparedStatement.setInt(3, 0);
					preparedStatement.setInt(4, fileFormat);
					preparedStatement.setInt(5, maxNodeNumber+1);
					preparedStatement.setInt(6, parentProfileNo);
					preparedStatement.setFloat(8, SERVER_DATABASE_VERSION);
					preparedStatement.setInt(9, addProfileNo);
					preparedStatement.setString(10, selectedFileName);
					preparedStatement.setString(11, parentScanNo+"");
					preparedStatement.setString(12, filterName);
					preparedStatement.setInt(13, scanDataObject.getMSLevel());
					dp = new DefaultParameter();
					dp.setChargeList(scanDataObject.getChargeStateList());
					dp.setSelChargeState(scanDataObject.getDefaultChargeState());
					
					// A precursor m/z of 0 is still recorded here, although the profile name omits
					// it.
					if(scanDataObject.getPrecursorMZ() >= 0){
						dp.setPrecursorMbyZ(scanDataObject.getPrecursorMZ()+"");
					}
					dp.setPrecursorIntensity(twoDForm.format(scanDataObject.getPrecursorIntensity())+"");
					dp.setMSLevel(scanDataObject.getMSLevel());
					dp.setSpectrumId(scanDataObject.getScanNo());
					dp.setIonMode(loadScanMZIntensityData.getIonMode());
					dp.setPeakCount(loadScanMZIntensityData.getPeaksCount());
					
					DecimalFormat retentionTimeFormatter = new DecimalFormat("0.####");
					dp.setRetentionTime(retentionTimeFormatter.format(scanDataObject.getRetentionTime()));
					
					dp.setBasePeakIntensity(loadScanMZIntensityData.getBasePeakIntensity());
					if(fileFormat == 7){
						dp.setTotalIonCurrent(scanDataObject.getTotalIonCurrent());
					}
					dp.setBasePeakMbyZ(loadScanMZIntensityData.getBasePeakMZ());
					
					if(fileFormat == 7){
						dp.setSpectrumType(spectrumType);
						if(monoisotopeCorrectionInfo != null)
							dp.setMonoisotopeCorrectionInfo(monoisotopeCorrectionInfo);
					}
					
					if(fileFormat == 2){
						dp.setSpectrumType(scanDataObject.getSpectrumType());
					}
					
					preparedStatement.setBytes(14, Utility.getDefaultParametersBytes(dp));
					
					PAppDataBase.getDatabase().executeUpdate(preparedStatement);
					
					dp = null;
				}
				
				ProfileDetails profileDetails = new ProfileDetails();
				profileDetails.setProfileName(profileName + " (" + selectedFileName + ")");
				profileDetails.setMByZList(newMyZList);
				profileDetails.setIntensityList(newIntensityList);
				
				if(fileFormat == 6){
					profileDetails.setAvarageChargeList(newAvarageChargeList);
				}
				if(fileFormat == 7){
					profileDetails.setProductIonChargeStateList(newProductIonChargeStateList);
					profileDetails.setIsProductIonChargeStateFromFile(scanDataObject.getIsProductIonChargeStateFromFile());
				}
				if(fileFormat == 2){
					profileDetails.setChargeList(newChargeStateList);
				}
				
				// The filtered peak lists go to separate storage keyed by the profile number,
				// together with totalCharge. This happens even when no database row was inserted.
				Utility.writeProfileDetails(addProfileNo, fileFormat, profileDetails, totalCharge);
				
				counter++;
				profileDetails.clearData();
				profileDetails = null;

			if (preparedStatement != null) {
				preparedStatement.close();
			}
		} catch (Exception e) {
			// Any failure is only printed. The method then returns addProfileNo, which may already
			// have been incremented even though no row exists.
			e.printStackTrace();
		}
		
		return addProfileNo;
	}

	public void addLCMSProfileSearchDetails(int profileNo,int parentProfileNo,String profileName,DefaultParameter dp,boolean isParentProfileNodeSelected,String parentProfileName){
		
		String query = "";
		PreparedStatement preparedStatement = null;
		
		query = PAppDataBase.getQueryManager().getQuery(sectionName,
								"ADD_PROPS_QRY_PROFILE_LOADING");
		
		preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);
		
		// The full, untruncated name is kept inside the serialized parameters, while the row
		// column receives the truncated one.
		dp.setProfileName(profileName);
		
		try{
			
			preparedStatement.setInt(1, profileNo);
			// Names are cut to 60 characters before they are bound, for example a 75-character
			// name keeps its first 60.
			if(profileName.length() > 60){
				profileName = profileName.substring(0, 60);
			}
			preparedStatement.setString(2, profileName);
			preparedStatement.setInt(3, 0);
			// Type 17 marks an LC-MS peak list profile. The same profile number fills parameters
			// 1, 5, 7 and 9.
			preparedStatement.setInt(4, 17);
			preparedStatement.setInt(5, profileNo);
			preparedStatement.setInt(6, parentProfileNo);
			preparedStatement.setInt(7, profileNo);
			preparedStatement.setFloat(8, MSProfileInfoModule.SERVER_DATABASE_VERSION);
			preparedStatement.setInt(9, profileNo);
			if(parentProfileName.length() > 60){
				parentProfileName = parentProfileName.substring(0, 60);
			}
			preparedStatement.setString(10, parentProfileName);
			preparedStatement.setString(11, "");
			preparedStatement.setString(12, MenuBundle.getValue("LCMS_PEAK_LIST"));
			preparedStatement.setInt(13, dp.getMSLevel());
			preparedStatement.setBytes(14, Utility.getDefaultParametersBytes(dp));
			
			PAppDataBase.getDatabase().executeUpdate(preparedStatement);
			
			if (preparedStatement != null) {
				preparedStatement.close();
			}
		}catch(SQLException ex){
			ex.printStackTrace();
		}
	}
	
	public void copyMSMSProfileForLCMSDataAnalysis(int profileNo,int profileNoToBeAdded,int parentProfileNo,String parentName,int ionMode,String adduct,boolean isRTAlignment,double baseMzForMSMSPrecursor,String rawDataFileName,double rtOfCID,int chargeStateOfCID){
		try {
			
			DefaultParameter defaultParameter = null;
			
			String query = "";
			
			query = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_MSPROFILEINFO_QRY");
			
			HashMap dynamicValues = new HashMap();
			
			dynamicValues.put("#PROFILENO#", profileNo+"");
			
			query = PAppDataBase.getQueryManager().getQuery(query, dynamicValues);
			
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			
			PreparedStatement preparedStatement = null;
			
			if (rs != null) {
				query = PAppDataBase.getQueryManager().getQuery(sectionName,
								"ADD_PROPS_QRY_PROFILE_LOADING");
				
				preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);
				
				List chargeList = new ArrayList();
				
				chargeList.add(chargeStateOfCID);
				
				// Each row of the source profile produces one insert with the same new profile
				// number, profileNoToBeAdded. The parameters are reloaded from profileNo on every
				// pass, so edits from one row do not carry over to the next.
				while (rs.next()) {
					
					defaultParameter = getDefaultParameters(profileNo);
					
					defaultParameter.setSelChargeState(chargeStateOfCID);
					// The copied profile gets only the CID charge state, replacing any charges
					// stored in the source parameters.
					defaultParameter.setChargeList(chargeList);
					
					// With retention time alignment on, the source precursor m/z and ion mode are
					// kept unchanged.
					if(!isRTAlignment){
						if(baseMzForMSMSPrecursor > 0){
							defaultParameter.setPrecursorMbyZ(baseMzForMSMSPrecursor);
						}
					}
					
					String profileName = "MS/MS";
					
					int actualParentProfileNo = profileNo;
					
					
					DecimalFormat retentionTimeFormatter = new DecimalFormat("0.####");
					
					double perntRTValue = 0;
					
					// A blank retention time leaves perntRTValue at 0, so the name has no scan
					// part and the delta equals |rtOfCID|.
					if(defaultParameter.getRetentionTime().trim().length() > 0){
						perntRTValue = Double.parseDouble(defaultParameter.getRetentionTime().trim());
						profileName += MenuBundle.getValue("SCAN_NO_PREFIX")+getScanNo(actualParentProfileNo)+"@"+retentionTimeFormatter.format(perntRTValue);
					}
					
					if(defaultParameter.getPrecursorMbyZ() > 0){
						profileName += "_"+retentionTimeFormatter.format(defaultParameter.getPrecursorMbyZ());
					}
					
					if(defaultParameter.getSelChargeState() > 0){
						profileName += "_"+defaultParameter.getSelChargeState();
					}
					
					defaultParameter.setProfileName(profileName);
					
					if(rawDataFileName.length() != 0){
						defaultParameter.setRawDataFileName(rawDataFileName);
					}
					
					// This is the absolute retention time gap between the source scan and the CID
					// peak. For example, 12.5 and 12.2 give 0.3.
					double cidPeakRTValue = Math.abs(perntRTValue - rtOfCID); 
					
					defaultParameter.setDeltaRTOfCIDAndMSMS(cidPeakRTValue);
					
					if(!isRTAlignment){
						
						if(adduct.trim().length() > 0){
							defaultParameter.setIonMode(ionMode);
							defaultParameter.setCEFMSMSIonType(adduct);
						}else{
							// With no adduct given, the ion mode is set to 255 and the ion type is
							// cleared.
							defaultParameter.setIonMode(255);
							defaultParameter.setCEFMSMSIonType("");
						}
						
					}
					
					preparedStatement.setInt(1, profileNoToBeAdded);
					
					if(profileName.length() > 60){
						profileName = profileName.substring(0, 60);
					}
					
					preparedStatement.setString(2, profileName);
					// The condition number and sheet scan are copied from the source row, unlike
					// the LC-MS search details, which use 0 and "".
					preparedStatement.setInt(3, rs.getInt("R_CONDITION_NO"));
					preparedStatement.setInt(4, 17);
					preparedStatement.setInt(5, profileNoToBeAdded);
					preparedStatement.setInt(6, parentProfileNo);
					preparedStatement.setInt(7, profileNoToBeAdded);
					preparedStatement.setFloat(8, MSProfileInfoModule.SERVER_DATABASE_VERSION);
					preparedStatement.setInt(9, profileNoToBeAdded);
					if(parentName.length() > 60){
						parentName = parentName.substring(0, 60);
					}
					preparedStatement.setString(10, parentName);
					preparedStatement.setString(11, rs.getString("SHEET_SCAN"));
					preparedStatement.setString(12, MenuBundle.getValue("LCMS_PEAK_LIST"));
					preparedStatement.setInt(13, defaultParameter.getMSLevel());
					preparedStatement.setBytes(14, Utility.getDefaultParametersBytes(defaultParameter));
					
					PAppDataBase.getDatabase().executeUpdate(preparedStatement);
				}
				
				rs.close();
			}
			if (preparedStatement != null) {
				preparedStatement.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void addTMTProfileSearchDetails(int profileNo,int parentProfileNo,String profileName,DefaultParameter dp,boolean isParentProfileNodeSelected,String parentProfileName,GalmetiaQuantitationParameter galmetiaQuantitationParameter){
		
		String query = "";
		PreparedStatement preparedStatement = null;
		
		query = PAppDataBase.getQueryManager().getQuery(sectionName,
								"ADD_PROPS_QRY_PROFILE_LOADING");
		
		preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);
		
		dp.setProfileName(profileName);
		
		try{
			
			preparedStatement.setInt(1, profileNo);
			if(profileName.length() > 60){
				profileName = profileName.substring(0, 60);
			}
			preparedStatement.setString(2, profileName);
			preparedStatement.setInt(3, 0);
			// Type 20 marks a galmetia quantitation node. Unlike the other inserts, the parent name
			// here is not truncated to 60 characters.
			preparedStatement.setInt(4, 20);
			preparedStatement.setInt(5, profileNo);
			preparedStatement.setInt(6, parentProfileNo);
			preparedStatement.setInt(7, profileNo);
			preparedStatement.setFloat(8, MSProfileInfoModule.SERVER_DATABASE_VERSION);
			preparedStatement.setInt(9, profileNo);
			preparedStatement.setString(10, parentProfileName);
			preparedStatement.setString(11, "");
			preparedStatement.setString(12, MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"));
			preparedStatement.setInt(13, dp.getMSLevel());
			
			// the quantitation parameters are stored as a serialized object
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutput out = null;
			
			out = new ObjectOutputStream(bos);
			out.writeObject(galmetiaQuantitationParameter);
			out.flush();
			
			byte[] yourBytes = bos.toByteArray();
			
			bos.close();
			
			preparedStatement.setBytes(14, yourBytes);
			PAppDataBase.getDatabase().executeUpdate(preparedStatement);
			
			if (preparedStatement != null) {
				preparedStatement.close();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
