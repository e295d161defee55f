package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.utility.Utility;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule {
	private double relIntensity 					= 0.0;
	private String intensityOperator				= ">=";
	
	@Autowired
	private SearchResultsGPQCModule searchResultsGPQCModule;
	
	@Autowired
	private AlternatePeptideInfoModule alternatePeptideInfoModule;
	
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;
	
	@Autowired
	private SearchParamsModule searchParamsModule;
	
	public int getProfileTypebyFileType(String fileType) {
	
		int profileTypeL = 0;
		// Unknown file types and an empty match fall through to 0, the same code as the plain list
		// formats. A null fileType throws here, though the WIFF check below is written to tolerate
		// null.
		if (fileType.equals(MenuBundle.getValue("MZDATA"))
				|| fileType.equals(MenuBundle.getValue("TEXT"))
				|| fileType.equals(MenuBundle.getValue("EXCEL"))
				|| fileType.equals(MenuBundle.getValue("T2D"))
				|| fileType.equals(MenuBundle.getValue("USER_INPUT"))) {
			
			profileTypeL = 0;
			
		} else if (fileType.equals(MenuBundle.getValue("MZXML"))
				|| fileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_BAF"))
				|| fileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_YEP"))
				|| fileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_FID"))) {
			
			profileTypeL = 2;
			
		} else if (fileType.equals(MenuBundle.getValue("LCS_FILES"))) {
			
			profileTypeL = 6;
			
		} else if (fileType.equals(MenuBundle.getValue("THERMO_RAW_FILES"))) {
			
			profileTypeL = 7;
			
		} else if (fileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))) {
			
			profileTypeL = 9;
			
		} else if (fileType.equals(MenuBundle.getValue("MZML_FILE_FORMAT"))) {
			
			profileTypeL = 19;
			
		} else if(MenuBundle.getValue("WIFF").equals(fileType)) {
			
			profileTypeL = 8;
		}
		
		return profileTypeL;
	}
	
	public ProfileDetails getProfileDetails(int profileNo) {

		ProfileDetails profileDetailsL = null;
		try {
			profileDetailsL = fetchProfileDetailsObj(profileNo);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return profileDetailsL;
	}

	/**
	 * It will return true for the profile which is for TMT
	 * Here, we are only considering OxyTMT experiments 
	 */
	private boolean isValidProfileForTMT(List repIonList,int profileNo) {
		// Returns false when the profile was not searched with the OxyTMT terminal, and true when
		// at least one peak lies in a reporter ion range.
		ProfileDetails profileDetailsL = getProfileDetailsObject(profileNo);
		//we are considering only the TMT here
		if (isAvailableForTMT(profileNo)) {
			int tmtTypeL = isAvailableForTMT(profileDetailsL.getMByZList(),repIonList);
			if (tmtTypeL > 0) {
				return true;
			}
		}
		return false;
	}
	
	public ProfileDetails getProfileDetailsObject(int profileNo) {
		ProfileDetails profileDetailsObjectL = null;
		try {
			profileDetailsObjectL = fetchProfileDetailsObj(profileNo);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return profileDetailsObjectL;
	}
	
	/**
	 * It will return true if the profile was searched with the OxyTMT reducing terminal
	 */
	private boolean isAvailableForTMT(int profileNo) {
		int searchTypeL = lastSearchParamsModule.getResultParamType(profileNo);
		StandardSearchParameters standardSearchParamL = null;
		// Only result parameter types 0 and 3 are looked up. Any other type counts as not TMT.
		if (searchTypeL == 0 || searchTypeL == 3) {
			standardSearchParamL = searchParamsModule.getSearchParameters(profileNo, searchTypeL);
			if (standardSearchParamL != null) {
				if(standardSearchParamL.getSelectedReducingTerString().equalsIgnoreCase(MenuBundle.getValue("OXYTMT_6")))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * It will return 0 if no m/z value lies in the reporter ion range
	 * It will return 1 if at least one m/z value lies in the reporter ion range
	 * It will return 2 if every unit range of the reporter ions holds an m/z value
	 */
	@SuppressWarnings("unchecked")
	private int isAvailableForTMT(List mzList,List riList) {
		boolean[] isTMTL;
		int tmtTypeL				= 0;
		double tempMByZL 			= 0.0, tempMinRIValueL;
 		double minRIValueL 			= 0.0;
		double maxRIValueL 			= 0.0;
		// Sorts the caller's reporter ion list in place, so the caller sees it reordered. An empty
		// list throws on get(0) below.
		Collections.sort(riList);
		minRIValueL = Utility.getDoubleFromString(riList.get(0).toString());
		maxRIValueL = Utility.getDoubleFromString(riList.get(riList.size()-1).toString());
		//count the unit ranges from the floor of the smallest reporter ion up to the largest
		tempMinRIValueL = Math.floor(minRIValueL);
		int tempL = 0;
		// Counts the unit ranges between the floor of the smallest and the largest reporter ion,
		// capped at the list size. Example: ions 126.1 to 131.1 start at 126.0 and give five
		// ranges, since the loop stops once 131.0 is no longer below 131.1.
		for(int i = 0; i < riList.size(); i++) {
			if(tempMinRIValueL < maxRIValueL) {
				tempL++;
				tempMinRIValueL += 1.0;
			}
		}
		
		isTMTL = new boolean[tempL];	
		
		// Assumes the m/z list is sorted ascending, because the loop stops at the first value
		// above the largest reporter ion. Each element must be a Double or the cast fails.
		for(int j = 0; j < mzList.size(); j++) {

			// Resets the window start for every peak, so the first window runs from the exact
			// smallest ion to the next whole number and later windows are whole units.
			tempMinRIValueL = minRIValueL;
			tempMByZL = (Double) mzList.get(j);

			//to find the range and check whether at least one item is present in that range
			if(tempMByZL >= minRIValueL && tempMByZL <= maxRIValueL) {
				for (int i = 0; i < isTMTL.length; i++) {
					// A value sitting exactly on a whole number matches the lower window first,
					// and the break keeps it from marking a second one.
					if(tempMByZL >= tempMinRIValueL && tempMByZL <= (Math.floor(tempMinRIValueL) + 1.0)) {
						tmtTypeL = 1;
						isTMTL[i] = true;
						break;
					} else {
						tempMinRIValueL = Math.floor(tempMinRIValueL) + 1.0;
					}
				}
			}

			//we have to stop search if it is already greater than the maximum RI value
			if(tempMByZL > maxRIValueL) {
				break;
			}
		}
		
		// If no range was counted, the array is empty and the result is 2 even when no peak was
		// found.
		boolean tmtTypeTwoL = true;
		for (int i = 0; i < isTMTL.length; i++) {
			if(isTMTL[i] == false) {
				tmtTypeTwoL = false;
				break;
			}
		}
		if(tmtTypeTwoL == true) {
			tmtTypeL = 2;
		}
		return tmtTypeL;
	}
	
	private ProfileData getHighestIntensityProfileData(ProfileData lastProfileData,
			ProfileData currentProfileData,int counter) {
		int profileNo1L = lastProfileData.getProfileNo();
		int profileNo2L = currentProfileData.getProfileNo();
		
		int parentProfileNo1L = getParentProfileNo(profileNo1L);
		int parentProfileNo2L = getParentProfileNo(profileNo2L);
		
		DefaultParameter defaultParameterL = getDefaultParameters(parentProfileNo1L);
		double parentProfileIntensity1L = defaultParameterL.getPrecursorIntensity();
		
		defaultParameterL = getDefaultParameters(parentProfileNo2L);
		double parentProfileIntensity2L = defaultParameterL.getPrecursorIntensity();
		
		// A higher precursor intensity on the parent profile wins. Only a tie falls through to the
		// retention time comparison.
		if(parentProfileIntensity2L > parentProfileIntensity1L) {
			return currentProfileData;
		}
		if(parentProfileIntensity1L > parentProfileIntensity2L) {
			return lastProfileData;
		}
		//equal intensities: compare by nearest retention time, only once
		if(counter == 1) {
			counter++;
			return getNearestRTProfileData(lastProfileData,currentProfileData,counter);
		}
		return lastProfileData;
	}
	
	private ProfileData getNearestRTProfileData(ProfileData lastProfileData,
			ProfileData currentProfileData,int counter) {
		int profileNo1L = lastProfileData.getProfileNo();
		int profileNo2L = currentProfileData.getProfileNo();
		
		DefaultParameter defaultParameterL = getDefaultParameters(profileNo1L);
		double deltaRTForProfile1L = defaultParameterL.getDeltaRTOfCIDAndMSMS();
		
		defaultParameterL = getDefaultParameters(profileNo2L);
		double deltaRTForProfile2L = defaultParameterL.getDeltaRTOfCIDAndMSMS();
		
		// The smaller delta between CID and MS/MS retention time wins. A tie falls back to
		// intensity only while the counter is 1.
		if(deltaRTForProfile1L < deltaRTForProfile2L) {
			return lastProfileData;
		}
		if(deltaRTForProfile2L< deltaRTForProfile1L) {
			return currentProfileData;
		}
		//equal retention time deltas: compare by highest intensity, only once
		if(counter == 1) {
			counter++;
			return getHighestIntensityProfileData(lastProfileData,currentProfileData,counter);
		}
		return lastProfileData;
	}
	
	/**
	 *This method deletes the GPQC search results of the profile.
	 *@param - ProfileNo and the search option (not used)
	 * 			
	 */
	public void deleteSearchResults(int profileNo, int searchOption) {
		searchResultsGPQCModule.deleteFromGPQCSearchResults(profileNo);
	}
	
	/**
	 * Counts the profiles of the given type that are not child nodes
	 * @param glycoPeptideProfileType  :Profile Type
	 * @return count
	 * 
	 */
	public int getNumberOfProfileNo(int glycoPeptideProfileType ) {
		String queryL = null, searchParamQueryL = null;
		ResultSet resultSetL;
		int profileNoL;
		int countL = 0;
		try{
            queryL = (String)PAppDataBase.getQueryManager().getQuery (sectionName,"GET_GLYCOPEPTIDE_PROFILE_NO_QRY");
            HashMap mapL = new HashMap ();
            mapL.put ( "#PROFILETYPE#", new StringBuilder (String.valueOf(glycoPeptideProfileType)).toString());
            searchParamQueryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
            resultSetL = PAppDataBase.getDatabase().executeQuery(searchParamQueryL);
            while(resultSetL.next()){
            	 profileNoL = resultSetL.getInt(1);
            	 // Child nodes are left out of the count. On an SQL error the count gathered so
            	 // far is returned.
            	 if(!alternatePeptideInfoModule.isChildNode(profileNoL))
            		 countL++;
             }
            resultSetL.close();
            return countL;
         } catch (SQLException sqlException){
    	   sqlException.printStackTrace();
          }
        return countL;
	}
	
	public void add(int theProfileNo) {
		
	}	
	/*This method deletes all the structure information from the database
	 * which is associated with the structure profile no
	 */
	public ProfileDetails deleteStructureInformation(int structProfileNo) {
		ProfileDetails profileDetailsL = null;
		if(isProfileLoadedForStructure(structProfileNo)){
			profileDetailsL = getProfileDetails(structProfileNo);
			try {
				Utility.deleteGlycopeptideAndStructureProfileDetails(structProfileNo,3);
			} catch (Exception e) {e.printStackTrace();}
		}
		return profileDetailsL;
	}
	
	/**
	 * get the structure sequence related to the structure profile no
	 * @param structProfileNo
	 * @return
	 */
	public String giveStructureSequence(int structProfileNo) {
		int profileGalmetiaIdL = 0;
		String tempQueryL, galmetiaSequenceL = null;
		try{
			tempQueryL = (String)PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO","GET_PROPS_ALTNAME_QRY");
			// The extra filter keeps only rows with BASE_SIMILAR = 0. It assumes the stored query
			// already has a WHERE clause to append AND to.
			tempQueryL = tempQueryL+" AND BASE_SIMILAR = 0";
			HashMap tempMapL = new HashMap();
			tempMapL.put("#PROFILENO#", new StringBuilder (String.valueOf(structProfileNo)).toString());
			tempQueryL = (String)PAppDataBase.getQueryManager().getQuery(tempQueryL,tempMapL);
			ResultSet simResultSetL = (ResultSet)PAppDataBase.getDatabase().executeQuery(tempQueryL);
			if(simResultSetL.next())
				profileGalmetiaIdL = simResultSetL.getInt(1);
			else{
				//no matching row in SAVENEWGLYINFO: take the galmetia id from the search results
				String profileDetailsQueryL = (String)PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS","GET_SELECTED_QRY");
				HashMap mapL = new HashMap();
				mapL.put("#PROFILENO#",new StringBuilder (String.valueOf(structProfileNo)).toString ());
				profileDetailsQueryL = (String)PAppDataBase.getQueryManager().getQuery(profileDetailsQueryL,mapL);
				ResultSet resultSetL = (ResultSet)PAppDataBase.getDatabase().executeQuery(profileDetailsQueryL);
				if(resultSetL.next())
					profileGalmetiaIdL = resultSetL.getInt(1);
				resultSetL.close();
			}
			simResultSetL.close();
			String queryL = (String)PAppDataBase.getQueryManager().getQuery("GLYCANINFO","GET_SELECTED_QRY");
			HashMap mapL = new HashMap();
			mapL.put("#SELECTEDROW#",new StringBuilder (String.valueOf(profileGalmetiaIdL)).toString ());
			queryL = (String)PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = (ResultSet)PAppDataBase.getDatabase().executeQuery(queryL);
			if(resultSetL.next())
				galmetiaSequenceL = resultSetL.getString("SEQUENCE");
			resultSetL.close();
		}catch(Exception e){e.printStackTrace();}
		return galmetiaSequenceL;
	}
	
	/**
	 * Retrieves the structure profile nos to reload from SAVENEWGLYINFO
	 */
	public List getStruProfileNoListInSaveNewGly() {
		List profileNosListL = new ArrayList();
		
		try{
           String queryL = (String)PAppDataBase.getQueryManager().getQuery ("SAVENEWGLYINFO","GET_RELOAD_STRUCTURE_QRY");
           ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
           int profileNoL;
           // Returns an empty list when there is no result set or the query fails.
           if(resultSetL != null)
           {
        	   while(resultSetL.next()){
        	   profileNoL = resultSetL.getInt(1);
               profileNosListL.add(new Integer(profileNoL));
        	   }
               resultSetL.close();
               return profileNosListL;
           }
        }catch (SQLException sqlException){
    	    sqlException.printStackTrace();
        }
		
        return profileNosListL;
	}
	
	public void updateHighFlag(ArrayList profileNoList, int processNo, int processSearchType){
		// PROCESSNO and PROCESS_SEARCH_TYPE are put into the SQL text once, so every listed
		// profile gets the same values. Only the profile number is bound per row.
		String queryL="UPDATE MSPROFILEINFO SET PROCESSNO ="+processNo+" , PROCESS_SEARCH_TYPE = "+processSearchType+" WHERE PROFILENO = ? ;";
		PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
		
		try{
  		    int profileNoL = 0;
            for(int i =0;i< profileNoList.size();i++){
                // List elements may be any type whose toString parses as an int.
                profileNoL = new Integer(profileNoList.get(i).toString()).intValue();           	
                preparedStatementL.setInt(1,profileNoL);
                preparedStatementL.executeUpdate();
            }
            preparedStatementL.close();
            return;
        }
        catch(Exception e){
    	  e.printStackTrace();
      }
		
	}
	
	public List getHighProfile(ArrayList profileNoList, int processSearchType){
		List profileListL = new ArrayList();
		// Adds the name and parent name as a pair for each match, so the list holds two entries
		// per found profile and none for profiles with no match.
		String queryL="SELECT PROFILENAME,PARENT_NAME FROM MSPROFILEINFO WHERE PROCESSNO <> 0 AND PROFILENO = ? AND PROCESS_SEARCH_TYPE = ? ;";
		PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
		try{
			int profileNoL = 0;
			ResultSet resultSetL = null;
			for(int i=0;i< profileNoList.size();i++){
  		    	profileNoL = new Integer(profileNoList.get(i).toString()).intValue();           	
  		    	preparedStatementL.setInt(1,profileNoL);
  		    	preparedStatementL.setInt(2,processSearchType);
  		    	resultSetL = preparedStatementL.executeQuery();
  		    	if(resultSetL != null){
  		    	    if(resultSetL.next()){
  		    	    	 profileListL.add(resultSetL.getString(1));
  		    	    	 profileListL.add(resultSetL.getString(2));
  		    	    }
               		resultSetL.close();
            	}
            	
  		    }
  		    preparedStatementL.close();
  		    return profileListL;
      }
	  catch (SQLException sqlException){
        sqlException.printStackTrace();
      }
	
		return profileListL;
		
	}
	
	public List getHighRequests(int processSearchType){
		List requestListL = new ArrayList();
		String queryL="SELECT DISTINCT PROCESSNO FROM MSPROFILEINFO WHERE PROCESSNO <> 0 AND PROCESS_SEARCH_TYPE = ? ;";
		PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
		try{
  		    preparedStatementL.setInt(1, processSearchType);
  		    ResultSet resultSetL = preparedStatementL.executeQuery();
  		    if(resultSetL != null){
           		while(resultSetL.next()){
           			// Process numbers are returned as strings, each distinct one once.
           			requestListL.add(new StringBuilder(String.valueOf(resultSetL.getInt(1))).toString());
           		}
           		resultSetL.close();
        	}
  		    preparedStatementL.close();
  		    
  	     	
         }
         catch (SQLException sqlException){
        	    sqlException.printStackTrace();
         }
		
		return requestListL;
	}

	public boolean getIsToIncludeProductIonChargeState(int profileNo) throws SQLException{
		boolean isToIncludeProductIonChargeStateL = false;
		// Looks up the details by the PROFILEDETAILS_ID stored for this profile, which is -1 when
		// there is no row.
		ProfileDetails profileDetailsL = fetchProfileDetailsObj(getProfileDetails_Id(profileNo));
	
		// Profile details without an m/z list leave the result false.
		if(profileDetailsL != null && profileDetailsL.getMByZList() != null)
			isToIncludeProductIonChargeStateL = profileDetailsL.getIsProductIonChargeStateFromFile();
		
		return isToIncludeProductIonChargeStateL;	
	}

	public void addProfileDetails(int profileNo, ProfileDetails profileDetails) {	}

	public int getProfileDetails_Id(int profileNo) throws SQLException {
		String queryL = "SELECT PROFILEDETAILS_ID FROM MSPROFILEINFO WHERE PROFILENO = "+profileNo;
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		int profileDetailsIdL = -1;
		if(resultSetL.next()){
			// Reads through getObject, so a NULL PROFILEDETAILS_ID throws instead of reading as 0.
			profileDetailsIdL = Integer.parseInt(resultSetL.getObject(1).toString());
			}
		resultSetL.close();
		return profileDetailsIdL;
	}
	
	public ResultSet getScanInfoResultSet(String parentName,String fileType, String query){
		ResultSet resultSetL = null;
		HashMap mapL;
		String queryL = null;
		queryL = query;
		mapL = new HashMap ();
		//quotes inside the values are doubled so they stay within the SQL literals
		mapL.put ("#PARENT_NAME#","'"+(parentName == null ? null : parentName.replace("'", "''"))+"'");
		mapL.put ("#FILETYPE#","'"+(fileType == null ? null : fileType.replace("'", "''"))+"'");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
		resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		mapL = null;
		return resultSetL;
	}
	
	public ResultSet getGPQCSearchResultsResultSet(int profileNo , String query){
		ResultSet resultSetL = null;
		HashMap mapL;
		String queryL = null;
		queryL = query;
		mapL = new HashMap ();
		mapL.put ("#PROFILENO#",new StringBuilder (String.valueOf (profileNo)).toString ());
		queryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
		resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		mapL = null;
		return resultSetL;
	}

	/**
	 * returns the profile no of the profile with the given name and profile type
	 * @param profileName : profile name to match
	 * @param profileType : to separate the searches for different profile types
	 * @return the last matching profile no, or -1 if none
	 */
	public int getProfileNoForGlycoPeptideNode(String profileName,int profileType){
		// LIKE treats % and _ in the name as wildcards. When several rows match, the last one read
		// is returned.
		String queryL = "SELECT PROFILENO FROM MSPROFILEINFO WHERE PROFILENAME LIKE "
				+ "'#PROFILENAME#' "
				+ "AND PROFILE_TYPE = "
				+ profileType;
		try {
			HashMap mapL = new HashMap();
			//quotes inside the name are doubled so it stays within the SQL literal
			mapL.put("#PROFILENAME#", profileName == null ? null : profileName.replace("'", "''"));
			queryL = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			int profileNoL = -1;
			while(resultSetL.next()){
				profileNoL = resultSetL.getInt(1);
			}
			resultSetL.close();
			return profileNoL;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return -1;
	}
	
	/**
	 * writes the peaks at or above the relative intensity threshold as profile details
	 * @param profileMap
	 * @param glycoPeptideProfileNo
	 * @param profileType
	 * @param selectedFile
	 */
	@SuppressWarnings("unchecked")
	public void addGlycoPeptideProfileDetails(Map profileMap, int glycoPeptideProfileNo, 
			int profileType, String selectedFile){
		try{
			List averageChargeListL = null;
			String profileNameL = "";
			// The stream opened here is closed after the loop even when an entry fails, though one
			// failure stops the entries that follow.
			Utility.openProfileDetailsStream(selectedFile,5);
		
			// Entries are keyed by the strings "1" to size, so a gap in the keys gives a null
			// vector and ends the loop by exception.
			for(int i = 0; i < profileMap.size(); i++){
				
				Vector mByZIntensityVectorL = (Vector)profileMap.get(new StringBuilder (String.valueOf (i + 1)).toString ());
			
				List myZListL = (List)mByZIntensityVectorL.get(0);
				List intensityListL = (List)mByZIntensityVectorL.get(1);
			
				// The third vector element means average charges for type 6 and the profile name
				// for type 8. For other types it is ignored, and the name stays empty.
				if(mByZIntensityVectorL.size() > 2  && profileType == 6)
					averageChargeListL = (List)mByZIntensityVectorL.get(2);
				else if(mByZIntensityVectorL.size() > 2  && profileType == 8)
			       profileNameL = (String)mByZIntensityVectorL.get(2);
				List tempListL = new ArrayList(intensityListL);
				Collections.sort(tempListL);
				// Sorts a copy to find the maximum so the intensity order stays matched to the m/z
				// order. An empty intensity list throws here.
				double maxIntensityL = (Double)tempListL.get(tempListL.size() - 1);
				tempListL = null;
				// The threshold is a percentage of the highest peak. Example: relIntensity 10 and
				// a maximum of 5000 keep peaks of at least 500. With the default 0, every peak is
				// kept.
				double thresholdIntensityL = (relIntensity/100)*maxIntensityL;
				List newMyZListL = new ArrayList();
				List newIntensityListL = new ArrayList();

				List newAverageChargeListL = new ArrayList();
				for(int j = 0;j < myZListL.size(); j++){
					// The comparison is always >=. The operator set through
					// setRelIntensityOperator is not read here.
					if((Double)intensityListL.get(j) >= thresholdIntensityL){
						newMyZListL.add((Double)myZListL.get(j));
						newIntensityListL.add((Double)intensityListL.get(j));
						if(mByZIntensityVectorL.size() > 2  && profileType == 6){
							newAverageChargeListL.add((Double)averageChargeListL.get(j));
						}
					}
				}
				ProfileDetails profileDetailsL = new ProfileDetails();
				// Names each profile after the entry name followed by the file in parentheses.
				profileDetailsL.setProfileName(profileNameL+" ("+selectedFile+")");
				profileDetailsL.setMByZList (newMyZListL);
				profileDetailsL.setIntensityList (newIntensityListL);
				if(mByZIntensityVectorL.size() > 2  && profileType == 6){
					profileDetailsL.setAvarageChargeList (newAverageChargeListL);
				}
				Utility.writeProfileDetails(glycoPeptideProfileNo,profileType,profileDetailsL,0);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		Utility.closeProfileDetailsStream();
	}
	
	public void setRelIntensityOperator(String relIntensityOperator) {
		this.intensityOperator = relIntensityOperator;
	}
}
