package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MSProfileModule extends ProfileModule {

	/**
	 * Checks whether no profile of the given type already uses the given name.
	 * The part of a name from "@" onwards is ignored in the comparison.
	 */
	public boolean isNameUnique(String theNewName, String theParentName , int theProfileType) {
		try {

			String aNewProfileName = theNewName;
			int aCharIndex = -1;
			ResultSet aRSet = null;
			// Only the part before the first "@" takes part in the check. For example,
			// "sample@run2" is checked as "sample".
			if(theNewName.indexOf("@")!=-1) {
				aNewProfileName = theNewName.substring(0,theNewName.indexOf("@"));
			}

			// A blank or null parent name makes the check run across all profiles of the type.
			// Otherwise only profiles under that parent are checked.
			if(theParentName!=null && !theParentName.trim().equals("")) {
				String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_IS_NEW_PROFILE_NAME_UNIQUE");
				HashMap aPMap = new HashMap();
				// The name is matched as a prefix ("name%"), so the query also returns names that
				// only start with it. The loop below narrows these to exact matches.
				aPMap.put("#PROFILENAME#", "'" + aNewProfileName.replace("'", "''") + "%'");
				aPMap.put("#PROFILETYPE#", new Integer(theProfileType));
				aPMap.put("#PARENT_NAME#", "'"+ theParentName.trim().replace("'", "''")+"'");
				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
				aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			} else {
				String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_IS_NAME_UNIQUE");
				HashMap aPMap = new HashMap();
				aPMap.put("#PROFILENAME#", "'" + aNewProfileName.replace("'", "''") + "%'");
				aPMap.put("#PROFILETYPE#", new Integer(theProfileType));
				aQuery =  PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
				aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			}
			// Each stored name is compared up to its first "@", the same way the new name was cut.
			// So "abc@1" and "abc@2" count as the same name, but "abcd" does not clash with "abc".
			while(aRSet.next()) {
				aCharIndex = aRSet.getString("PROFILENAME").indexOf("@") ;
				if(aCharIndex!=-1) {
					if(aRSet.getString("PROFILENAME").substring(0,aCharIndex).equals(aNewProfileName)) {
						aRSet.close();
						return false;
					}
				} else {
					if(aRSet.getString("PROFILENAME").equals(aNewProfileName)) {
						aRSet.close();
						return false;
					}
				}
			}
			aRSet.close();
			return true;
		}
		catch (Exception e) {
			System.out.println("Exception in the method : isNameUnique(String theNewName, String theParentName , int theProfileType) in MSProfileModule");
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Checks an exact name, with no "@" trimming and no prefix match. When the parent profile
	 * number is non-zero, the check is made under that parent; otherwise it is made under the file
	 * number. Returns false on any exception.
	 */
	public boolean isNameUnique(String theNewName, int theParentProfileNo,int theFileNo) {

        try {
              ResultSet aRSet;
              if(theParentProfileNo!=0)
              {
                    String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_IS_MZXML_NAME_UNIQUE1");
                    HashMap aPMap = new HashMap();
                    // String.valueOf turns a null name into the text "null" rather than throwing.
                    aPMap.put("#PROFILENAME#", "'"+ String.valueOf(theNewName).replace("'", "''") +"'");
                    aPMap.put("#PARENTPROFILENO#", new Integer(theParentProfileNo));
                    aQuery =PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
                    aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
                    if(aRSet.next()) {
                          aRSet.close();
                          return false;
                    }
                    aRSet.close();
                    return true;
              }
              else
              {
                    String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_IS_MZXML_NAME_UNIQUE2");
                    HashMap aPMap = new HashMap();
                    aPMap.put("#PROFILENAME#", "'"+ String.valueOf(theNewName).replace("'", "''") +"'");
                    aPMap.put("#FILENO#",new Integer(theFileNo));
                    aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
                    aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
                    if(aRSet.next()) {
                          aRSet.close();
                          return false;
                    }
                    aRSet.close();
                    return true;
              }

        }
        catch(Exception ex) {
              ex.printStackTrace();
        }
        return false;
	}

	/**
    *
    * This function fetches the last profile number.
    *
    */
	@Override
	public int lastProfileNo() throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MAX_PROFILENO_QRY");
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		// Assumes the max query always returns one row. An empty result makes getInt throw
		// SQLException to the caller.
		aResultSet.next();
		int aLastProfileNo = aResultSet.getInt(1);
		aResultSet.close();
		return aLastProfileNo;
	}

	/**
 *
 * This function fetches the last file number.
 *
 */
	public int lastFileNo() throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MAX_FILENO_QRY");
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		aResultSet.next();
		int aLastFileNo = aResultSet.getInt(1);
		aResultSet.close();
		return aLastFileNo;
	}



	/**
	* This function returns the profile information(m/z ,  intensity list etc.)
	* present for the given profile.<br>
	* @param theProfileNo : The id of the profile.
	* @return List : A list of arraylists.
	*<p>
	*       aProfileList.get(0) corresponds to the m/z value list<br>
	*       aProfileList.get(1) corresponds to the intensity list.<br>
	*       These are followed, when present, by the charge list, the average charge list,
	*       the product ion charge state list, and the retention time and ion type lists.
	*/


	@Override
	public List getProfileInfo(int theProfileNo) {
		List aProfileList = new ArrayList();
		try {
			String aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILEDETAILS_ID");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", theProfileNo + "");
			aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(aProfiledetailsQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aProfiledetailsQuery);
			// The given profile number is swapped for the profile details id stored against it,
			// when one is found. Profile details are then fetched by that id, so several structure
			// profiles can share one set of details.
			if( aRs.next()) {
				theProfileNo = aRs.getInt(1);
			}
			aRs.close();

			ArrayList aMByZList = new ArrayList();
			ArrayList aIntensityList = new ArrayList();
			ArrayList aProductIonChargeStateList = null;
			ArrayList aAverageChargerList = new ArrayList();
			ProfileDetails aProfileDetails = null;
			ArrayList aRetentionTimeList = null;
			ArrayList aChargeStateList = null;
			ArrayList aIonTypeList = null;
			
			// A null result leaves the m/z and intensity lists empty, so the caller still receives
			// two empty lists at positions 0 and 1.
			aProfileDetails = fetchProfileDetailsObj(theProfileNo);
			
			if(aProfileDetails != null)
			{
			if ((aProfileDetails.getMByZList() != null) && (aProfileDetails.getIntensityList()!= null))
				  {
					   aMByZList       = (ArrayList)aProfileDetails.getMByZList();
					    aIntensityList  = (ArrayList)aProfileDetails.getIntensityList();
						aChargeStateList = (ArrayList)aProfileDetails.getChargeList();
						
						
						// The average charge list replaces the empty default only when it has
						// entries, so the rounding loop below never sees null.
						if((aProfileDetails.getAvarageChargeList() != null) && (!aProfileDetails.getAvarageChargeList().isEmpty()))
							aAverageChargerList = (ArrayList)aProfileDetails.getAvarageChargeList();
						
						// The product ion charge states are used only when the details mark them
						// as read from the file.
						if(aProfileDetails.getIsProductIonChargeStateFromFile() && aProfileDetails.getProductIonChargeStateList()!=null)
						{
							if(!aProfileDetails.getProductIonChargeStateList().isEmpty())
								aProductIonChargeStateList = (ArrayList)aProfileDetails.getProductIonChargeStateList();
						}
						if(aProfileDetails.getRetentionTimeList()!=null)
						{
							if(!aProfileDetails.getRetentionTimeList().isEmpty())
								aRetentionTimeList = (ArrayList)aProfileDetails.getRetentionTimeList();
						
						}
						if(aProfileDetails.getIonTypeList() !=null)
						  {	if(!aProfileDetails.getIonTypeList().isEmpty())
								aIonTypeList = (ArrayList)aProfileDetails.getIonTypeList();
					      }
				 }	
			}
			aRs.close();
			// Each m/z and intensity is rounded to at most nine decimal places by formatting it
			// and parsing it back. For example, 1234.56789012345 becomes 1234.567890123. The
			// intensity list is indexed by the m/z positions, so it must be at least as long as
			// the m/z list.
			DecimalFormat itsDecimalFormat = Utility.getDecimalFormatInstance("0.#########");
			for(int i = 0; i < aMByZList.size() ; i++) {
				Double aVal = (Double)aMByZList.get(i);
				aMByZList.set(i,new Double(itsDecimalFormat.format(aVal.doubleValue())));
				aVal = (Double)aIntensityList.get(i);
				aIntensityList.set(i,new Double(itsDecimalFormat.format(aVal.doubleValue())));

			}
			// The average charges are rounded in the same way as the m/z values.
			for(int i = 0; i < aAverageChargerList.size() ; i++) {
				Double aVal = (Double)aAverageChargerList.get(i);
				aAverageChargerList.set(i,new Double(itsDecimalFormat.format(aVal.doubleValue())));
			}
			aProfileList.add(aMByZList);
			aProfileList.add(aIntensityList);
			if(aChargeStateList!=null && !aChargeStateList.isEmpty())
				aProfileList.add(aChargeStateList);
			if(aAverageChargerList!=null && !aAverageChargerList.isEmpty())
				aProfileList.add(aAverageChargerList);
			if(aProductIonChargeStateList!=null && !aProductIonChargeStateList.isEmpty())
				aProfileList.add(aProductIonChargeStateList);
			// Retention time and ion type lists are added only as a pair, so callers find them at
			// the last two positions. Every earlier optional list is skipped when it is null or
			// empty, which means the positions after index 1 depend on which lists are present.
			if(aRetentionTimeList!=null && (aIonTypeList !=null))
			{	aProfileList.add(aRetentionTimeList);
				aProfileList.add(aIonTypeList);
				}
			return aProfileList;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return aProfileList;
	}

	/**
	 *Check if profile is loaded for structure or peptide/ does profile no have profile details id
	 *
	 * @param theSrtuctureProfileNo : int : The profile number of the structure
	 * @return boolean : True if profile present
	 */
	@Override
	public boolean isProfileLoadedForStructure(int theSrtuctureProfileNo) {
		try {
			String aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILEDETAILS_ID");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", theSrtuctureProfileNo + "");
			aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(aProfiledetailsQuery, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aProfiledetailsQuery);
			// As in getProfileInfo, the profile number is resolved to its profile details id
			// before looking up the details.
			if( aRs.next()) {
				theSrtuctureProfileNo = aRs.getInt(1);
			}
			aRs.close();
			boolean isProfileLoadedForStructure = false;
			if(fetchProfileDetailsObj(theSrtuctureProfileNo)!=null)
				isProfileLoadedForStructure = true;
			return isProfileLoadedForStructure;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	* This function checks if a profile with the given parent name exists.
	*
	* @param String : The parent name to look for.
	* @return boolean : True if a profile with this parent name is present.
	*/
	@Override
	public boolean checkIfFileExists(String theFileName) {
		try {
			String aParentNameExistsQry = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "GET_PARENT_NAME_EXISTS_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#PARENT_NAME#", "'"+String.valueOf(theFileName).replace("'", "''")+"'");
			aParentNameExistsQry = PAppDataBase.getQueryManager().getQuery(aParentNameExistsQry, aMap);
			ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aParentNameExistsQry);
			if(aRs.next())
			{
				aRs.close();
				return true;
			}
			aRs.close();
			return false;

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	
	/**
	 * Reports whether a profile of the type with the same base name (before "@") exists under the
	 * given parent. It uses the same prefix query and "@" comparison as isNameUnique, but the
	 * result has the opposite meaning: true means the name was found.
	 */
	public boolean checkIfWIFFFileExists(String theParentName ,String theProfileName , int theProfileType){
		try{
			 int aCharIndex = -1;
			if(theProfileName.indexOf("@")!=-1) {
				theProfileName = theProfileName.substring(0, theProfileName.indexOf("@"));
			}
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "WIFF_FILE_EXIST_QUERY");
			HashMap aPMap = new HashMap();
			aPMap.put("#PARENT_NAME#", "'"+ String.valueOf(theParentName).replace("'", "''") +"'");
			aPMap.put("#PROFILENAME#", "'"+ theProfileName.replace("'", "''") +"%'");
			aPMap.put("#PROFILETYPE#",new Integer(theProfileType));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while (aRSet.next()) {
				aCharIndex = aRSet.getString("PROFILENAME").indexOf("@");
				if (aCharIndex != -1) {
					if (aRSet.getString("PROFILENAME").substring(0, aCharIndex).equals(theProfileName)) {
						aRSet.close();
						return true;
					}
				} else {
					if (aRSet.getString("PROFILENAME").equals(theProfileName)) {
						aRSet.close();
						return true;
					}
				}
			}
			aRSet.close();
			return false;
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
	/**
	* This function updates the name of the given profile.
	*
	* @param theProfileNo      : int    : The profile number
	* @param theNewProfileName : String : The new profile name
	* @param theProfileType    : int    : The profile type
	*/
	public void updateProfileName(int theProfileNo,String theNewProfileName,int theProfileType) {
		try {
			// Parameter order follows the query: the new name, then the profile number, then the
			// type.
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_PROFILE_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setString(1, theNewProfileName);
			aPStmt.setInt(2, theProfileNo);
			aPStmt.setInt(3, theProfileType);
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void updateProfileDetailsId(int theStructureProfileNo , int theProfileDetailsId) {
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_PROFILEDETAILS_ID");
			HashMap aMap = new HashMap();
			// The profile number is put into the query text; only the details id is bound as a
			// parameter.
			aMap.put("#PROFILENO#", theStructureProfileNo + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, theProfileDetailsId);
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	* This method  is used to save Default Parameter
	*
	* @param theProfileNo          : int              : unique profile number.
	* @param theDefaultParameters  : DefaultParameter : the default parameters to save.
	*/
	public void addDefaultParameterInfo(int theProfileNo,DefaultParameter theDefaultParameters) {
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, theProfileNo);
			// Parameter 2 is never bound here, and parameter 3 is set to null. Parameter 5 stores
			// a freshly built DefaultParameter.
			aPStmt.setObject(3, null);
			aPStmt.setObject(4, theDefaultParameters);
			DefaultParameter aFileDefaultParamObj = new DefaultParameter();
			aPStmt.setObject(5, aFileDefaultParamObj);
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (SQLException se) {
			se.printStackTrace();
		}
	}
 	/**
	* This method  is used to get Default Parameter from data base
	* for the given profile No.
	*
	* @param theProfileNo : The profile number
	* @return DefaultParameter : An object of default parameter class, or null if none is found.
	* @See : DefaultParameter
	*/
	public DefaultParameter getDefaultParameters(int theProfileNo) {
		try {
			String aDefSrchParamQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_DEFAULTPARAM_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILENO#", theProfileNo + "");
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aDefSrchParamQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
			DefaultParameter aDefaultParamObj = null;
			boolean aFlag = false;
			if (aRSet != null) {
				// If several rows are returned, the last one wins.
				while (aRSet.next()) {
					aDefaultParamObj = (DefaultParameter) aRSet.getObject(1);
					aFlag = true;
				}
				aRSet.close();
			}
			// Null is returned both when there are no rows and when the query fails.
			if (!aFlag) {
				return null;
			}
			else {
				return aDefaultParamObj;
			}
		}
		catch (SQLException se) {
			se.printStackTrace();
		}
		return null;
	}
	
	/**
	 * @return aProfileNosList
	 * This method gets the list of structure profile numbers and names from database and returns them as nodes
	 */
	public List getStructureProfileNoList() {
		List aProfileNosList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RELOAD_STRUCTURE_QRY");
			ResultSet aRSet1 = PAppDataBase.getDatabase().executeQuery(aQuery);
			// Each row becomes a node holding the profile number and name in columns 1 and 2.
			if (aRSet1 != null) {
				while (aRSet1.next()) {
					StructureTreeNode aNode = new StructureTreeNode();
					int aProfileNo = aRSet1.getInt(1);
					String aProfileName = aRSet1.getString(2);
					aNode.setStructureNumber(aProfileNo);
					aNode.setStructureName(aProfileName);
					aProfileNosList.add(aNode);
				}
				aRSet1.close();
			}
			return aProfileNosList;
		}

		catch (SQLException se) {
			se.printStackTrace();
		}
		return aProfileNosList;

	}
	
	@Override
	public int getMaxGlycopeptideNodeNo(int theGlycopPeptideProfileType) {
		// Stays 0 when the query returns no row or fails.
		int aMaxGlycopeptideNodeNo = 0;
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "GET_MAX_GLYPEP_NODE_NO");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILETYPE#", theGlycopPeptideProfileType+"");
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
			if (aRSet.next()) {
				aMaxGlycopeptideNodeNo = aRSet.getInt(1);
			}
			aRSet.close();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return aMaxGlycopeptideNodeNo;
	}

	@Override
	public List getRelatedProfileDetailsList(int theProfileDetailID) {
		List aProfileNameList = new ArrayList();
		int aProfileNo = 0;
		String aProfileName = "";
		
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILEDETAILS_STRUCTURE_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILEDETAILS_ID#", theProfileDetailID+"");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet!= null)
			{
			StructureTreeNode aNode = new StructureTreeNode();
			while(aRSet.next())
			{
				// Only the names are collected; the profile numbers are read but not returned.
				aProfileNo = aRSet.getInt(1);
				aProfileName = aRSet.getString(2);
				aProfileNameList.add(aProfileName);
			}
			}
			aRSet.close();	
				
		}catch (SQLException se) {
			se.printStackTrace();
		}
		
		return aProfileNameList;
	}
	
	/**
	 * @return aProfileNosList
	 * method gets the list of structure profile numbers from database and returns the list
	 */
	public List getStruProfileNoListInSaveNewGly() {
		List aProfileNosList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_RELOAD_STRUCTURE_QRY");
			ResultSet aRSet1 = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet1 != null) {
				while (aRSet1.next()) {
					int aProfileNo = aRSet1.getInt(1);
					aProfileNosList.add(new Integer(aProfileNo));
				}
				aRSet1.close();
			}
			return aProfileNosList;
		}

		catch (SQLException se) {
			se.printStackTrace();
		}
		return aProfileNosList;

	}
	
	@Override
	public String giveStructureSequence(int theStructProfileNo)
	{
		String aGalmetiaSeq= null;
		try{
			int aProfile_galmetia_id=0;
			
	 		String aTempQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROPS_ALTNAME_QRY");
             // The filter is appended after the stored query text, so that query must end in a
             // clause that can take "AND".
             aTempQuery = aTempQuery + " AND BASE_SIMILAR = 0";
       		HashMap aTempMap = new HashMap();
            aTempMap.put("#PROFILENO#",theStructProfileNo+"");                         
            aTempQuery = PAppDataBase.getQueryManager().getQuery(aTempQuery,aTempMap);    
            ResultSet aSimRS = PAppDataBase.getDatabase().executeQuery(aTempQuery);
           // The galmetia id is taken from the alternate-name row with BASE_SIMILAR = 0 when one
           // exists. Otherwise it comes from the selected search result.
           if(aSimRS.next())
                 aProfile_galmetia_id = aSimRS.getInt(1);
           else
           {
               String aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS",
					      								"GET_SELECTED_QRY");
			   HashMap aMap = new HashMap();
			   aMap.put("#PROFILENO#", theStructProfileNo+"");
			   aProfiledetailsQuery = PAppDataBase.getQueryManager().getQuery(aProfiledetailsQuery, aMap);
			   ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aProfiledetailsQuery);
			   if( aRs.next())
			   {
				aProfile_galmetia_id = aRs.getInt(1);
			 }
				aRs.close();
            }
           aSimRS.close();
           // When neither lookup finds a row, the id stays 0 and the sequence lookup is made with
           // 0.
           String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_SELECTED_QRY");
          HashMap aMap = new HashMap();
          aMap.put("#SELECTEDROW#", aProfile_galmetia_id+"");
          aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
          ResultSet aRs = PAppDataBase.getDatabase().executeQuery(aQuery);
          if( aRs.next())
          aGalmetiaSeq = aRs.getString("SEQUENCE");
	      aRs.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when no galmetia row matches or when any step fails.
		return aGalmetiaSeq;
		
	}
	
}
