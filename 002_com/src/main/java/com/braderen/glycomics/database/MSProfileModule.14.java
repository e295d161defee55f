package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Profile module for mass-spectrometry data: folder naming, file-type to profile-type mapping and
 * the queries behind the quantitation tree. itsTopFrame must be set before the TMT filter,
 * addTMTProfileSearchDetails or isAvailableForTMT run, as they dereference it without a check.
 */
public class MSProfileModule extends ProfileModule {

    private TopFrame itsTopFrame;
    
    /**
     * Returns the folder name used when deleting a profile, or "" when the profile does not exist.
     * For type 17 the name is a profile number rendered as text. A stored parent name is kept for
     * other types, and only type 0 gets a default folder when it is empty.
     */
    public String fetchParentFolderNameForDeleting(int theProfileNo) {
        ProfileDetails aProfileDetails = null;
        ProfileData aProfileData = getProfileData(theProfileNo);        
        if( aProfileData == null ){
            return "";
        }        
        int aProfileType = aProfileData.getProfile_Type();
        String aParentName = aProfileData.getParentName();
        String aFileType = aProfileData.getFileType();
        // LC-MS peak list profiles are grouped by profile number
        if (aProfileType == 17)
        {
        	// A top-level peak list is its own group, so profile 42 with no parent yields "42".
        	if (aProfileData.getParent_profileno() == 0)
        	{
        		aParentName = theProfileNo +"";
        	}
        	else
        	{
        		// MS1 children are grouped under their parent number, and deeper levels under
        		// their grandparent. A child 50 of parent 42 gives "42"; an MS2 child of 50 also
        		// gives "42". An MS level of 0 or less keeps the stored parent name.
        		if (aProfileData.getMSLevel() == 1)
                	aParentName = aProfileData.getParent_profileno() + "";
        		else if(aProfileData.getMSLevel() > 1)
        		{
        			// Throws NullPointerException if the parent profile no longer exists.
        			aParentName = getProfileData(aProfileData.getParent_profileno()).getParent_profileno() + "";
        		}
        	}
        }
        else if( aParentName == null || aParentName.equals("")){
        	// aFileType is dereferenced here, so a null file type on a type 0 profile with an
        	// empty parent name throws.
        	if (aProfileType == 0 && aFileType.equals(MenuBundle.getValue("T2D")))
                aParentName = FileBundle.getValue("T2D_FILES_FOLDER");
        	else if( aProfileType == 0 ){
        		aParentName = FileBundle.getValue("TEXT_FILES_FOLDER");
        	}
        }
        // May be null when the stored parent name is null and the type is neither 0 nor 17.
        return aParentName;
    }

    /**
     * Maps a file-type label from MenuBundle to a profile type. Unknown labels fall back to 0, the
     * same as plain text, mzData, Excel, T2D, WIFF and user input. A null argument throws
     * NullPointerException.
     */
    public int getProfileTypebyFileType(String theFileType) {
        int aProfileType = 0;
        if (theFileType.equals(MenuBundle.getValue("MZDATA")) ||
        		theFileType.equals(MenuBundle.getValue("TEXT")) ||
        		theFileType.equals(MenuBundle.getValue("EXCEL")) ||
        		theFileType.equals(MenuBundle.getValue("T2D")) ||
                theFileType.equals(MenuBundle.getValue("WIFF")) ||
                theFileType.equals(MenuBundle.getValue("USER_INPUT"))) {
            aProfileType = 0;
        }else if (theFileType.equals(MenuBundle.getValue("MZXML")) ||
        		theFileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_BAF")) ||
                theFileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_YEP")) ||
                theFileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_FID"))) {
            aProfileType = 2;
        }else if (theFileType.equals(MenuBundle.getValue("LCS_FILES"))) {
            aProfileType = 6;
        }else if (theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES"))) {
            aProfileType = 7;
        }else if (theFileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))) {
            aProfileType = 9;
        }

        return aProfileType;
    }

    /**
     * Builds an ordered map from parent name to its child profile names. LC-MS parents come first,
     * then peak-list parents, in query order. When filtering, only children that pass the TMT
     * check are kept, and parents left with no children are omitted. Because both passes write to
     * one map, a peak-list name equal to an LC-MS parent name replaces that entry. A SQL error
     * stops the build and returns whatever was gathered so far.
     */
    public Map getGalmetiaQuantiationParentNameAndProfileNameMap(List theRepIonList, boolean isToApplyFilter) {
        Map aParentNameProfileNameMap = new LinkedHashMap();
        String aQuery = null;
        ResultSet aRSet = null;
        ResultSet aRSet1 = null;
        HashMap aHashMap = null;   
        try {
            aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LCMS_DISTINCT_PARENT_NAME_QRY");
            aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            String aChildName;
            if (aRSet != null) {
            	
                while (aRSet.next()) {
                	List aChildProfileNameList = new ArrayList();
                    String aParentName = aRSet.getString(1);
                    aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILE_SCANNAME_QRY");
                    aHashMap = new HashMap();
                    // Single quotes are doubled so a name such as O'Neil becomes 'O''Neil' inside
                    // the SQL literal. A null name becomes the literal text 'null'.
                    aHashMap.put("#PARENT_NAME#", "'" + String.valueOf(aParentName).replace("'", "''") + "'");
                    aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
                    aRSet1 = PAppDataBase.getDatabase().executeQuery(aQuery);
                    if (aRSet1 != null) {
	                    while (aRSet1.next()) {
	                    	aChildProfileNameList.add(aRSet1.getString(1));
	                    }
                    }
                    if (aRSet1 != null)
                    	aRSet1.close();
                    if ( isToApplyFilter ) {
                    	// Removing through the iterator avoids ConcurrentModificationException
                    	// while filtering in place.
                    	Iterator aIterator = aChildProfileNameList.iterator();
                    	while (aIterator.hasNext()) {
				             aChildName = (String) aIterator.next();				             
				             if (!isValidProfileForTMT(aChildName, aParentName, theRepIonList)) {
				            	 aIterator.remove();
				             }
                    	}	                    	
                    }
                    if(!aChildProfileNameList.isEmpty()) {
                      aParentNameProfileNameMap.put(aParentName, aChildProfileNameList);
                    }
                }
                aRSet.close();
            }         
            
            aQuery = PAppDataBase.getQueryManager().getQuery(	itsSectionName, "GET_DISTINCT_PEAKLIST_NAME_QRY");
            aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRSet != null) {
            	while (aRSet.next()) {
            		List aChildProfileNameList = new ArrayList();
                    String aPeakListName = aRSet.getString(1);
                    aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PEAKLIST_MSMS_PROFILENAME_QRY");
                    aHashMap = new HashMap();
                    aHashMap.put("#PARENT_NAME#", "'" + String.valueOf(aPeakListName).replace("'", "''") + "'");
                    aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
                    aRSet1 = PAppDataBase.getDatabase().executeQuery(aQuery);
                    if (aRSet1 != null) {
                    	while (aRSet1.next()) {
                    		aChildProfileNameList.add(aRSet1.getString(1));
                    	}
                    }
                    if (aRSet1 != null)
                    	aRSet1.close();
                    if ( isToApplyFilter ) {
                    	Iterator aIterator = aChildProfileNameList.iterator();
                    	while (aIterator.hasNext()) {
				             aChildName = (String) aIterator.next();				             
				             if (!isValidProfileForTMT(aChildName, aPeakListName, theRepIonList)) {
				            	 aIterator.remove();
				             }
                    	}	                    	
                    }
                    if(!aChildProfileNameList.isEmpty()) {
                    	aParentNameProfileNameMap.put(aPeakListName, aChildProfileNameList);
                    }
            	}
            }
            // Throws NullPointerException if the peak-list query returned null, unlike the guarded
            // close of the first result set.
            aRSet.close();     
        }
        catch (SQLException theException) {
            theException.printStackTrace();
        }
        return aParentNameProfileNameMap;
    }
    
    /**
     * Inserts the properties row for a TMT quantitation node. The type is stored as 20, matching
     * the #TMT_TYPE# filter used when the tree is reloaded. The profile number fills several
     * columns, and the current galmetia quantitation parameter is serialized along with a fresh
     * DefaultParameter.
     */
    @Override
    public void addTMTProfileSearchDetails(int theProfileNo, int theParent_ProfileNo, String theNodeName,
            DefaultParameter theDefaultParameter, boolean theIsParent, String theParentName){
	    String aMSProfileDetailsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
	    PreparedStatement aMSProfileDetailsPStmt = PAppDataBase.getDatabase().getPreparedStatement(aMSProfileDetailsQuery);
	    // The full node name is set on the parameter before truncation; only the stored column
	    // value is cut.
	    theDefaultParameter.setProfileName(theNodeName);
	    try {
	      aMSProfileDetailsPStmt.setInt(1, theProfileNo);
	      // Names over 60 characters are cut to their first 60 before binding.
	      if (theNodeName.length() > 60) {
	        theNodeName = theNodeName.substring(0, 60);
	      }
	      aMSProfileDetailsPStmt.setString(2, theNodeName);
	      aMSProfileDetailsPStmt.setInt(3, 0);
	      aMSProfileDetailsPStmt.setInt(4, 20);
	      aMSProfileDetailsPStmt.setInt(5, theProfileNo);
	      aMSProfileDetailsPStmt.setInt(6, theParent_ProfileNo);
	      aMSProfileDetailsPStmt.setInt(7, theProfileNo);
	      aMSProfileDetailsPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
	      aMSProfileDetailsPStmt.setInt(9, theProfileNo);
	      aMSProfileDetailsPStmt.setString(10, theParentName);
	      aMSProfileDetailsPStmt.setString(11, "");
	      aMSProfileDetailsPStmt.setString(12, MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"));
	      aMSProfileDetailsPStmt.setInt(13, theDefaultParameter.getMSLevel());
	      
	      GalmetiaQuantitationParameter aGalmetiaQuantitationParameter = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationParameter();
	      aMSProfileDetailsPStmt.setObject(14, aGalmetiaQuantitationParameter); 
	      aMSProfileDetailsPStmt.setObject(15, new DefaultParameter());
	      // On a SQL error the statement is never closed, because the close is inside the try.
	      PAppDataBase.getDatabase().executeUpdate(aMSProfileDetailsPStmt);
	      aMSProfileDetailsPStmt.close();
	    }
	    catch (SQLException theSQLEx) {
	      theSQLEx.printStackTrace();
	    }  
    }
	
    /**
     * Lists profile numbers for the given profile type. Errors are printed and yield a partial or
     * empty list, never null.
     */
    public List getExpNameProfileNo(int theProfileType){
    	List aExpNameProfileNoList = new ArrayList();
		try {
			String aQuery = (String) PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_EXP_NAME_PROFILE_NO_QRY");            
			HashMap aMap = new HashMap();
			aMap.put("#PROFILETYPE#", theProfileType+"");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);	
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet != null) {						
				while(aRSet.next()) {
					aExpNameProfileNoList.add(aRSet.getInt(1));						
				}					
				aRSet.close();
			}
		}catch (Exception theException) {
			theException.printStackTrace();
		}
		return aExpNameProfileNoList;
    }
    
    /**
     * Runs one lookup per input entry and appends every matching profile number in input order. An
     * entry whose toString is not an integer is skipped, along with any query failure for that
     * entry. A null or empty input gives an empty list.
     */
    public List getExpNoProfileNo(int theProfileType,List theExpNameProfileNoList){
    	List aExpNoProfileNoList = new ArrayList();
    	if( theExpNameProfileNoList != null && theExpNameProfileNoList.size()>0 )
    	{
		     for(int aI=0; aI<theExpNameProfileNoList.size(); aI++)
		     {
		    	try {
		    		int aExpNoProfileNo = Integer.parseInt(theExpNameProfileNoList.get(aI).toString());
					String aQuery = (String) PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_EXP_NO_PROFILE_NO_QRY");            
					HashMap aMap = new HashMap();
					aMap.put("#PROFILETYPE#", theProfileType+"");
					aMap.put("#PROFILE_NO#", aExpNoProfileNo+"");
					aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);	
					ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
					if(aRSet != null) {						
						while(aRSet.next()) {
							aExpNoProfileNoList.add(aRSet.getInt(1));						
						}					
						aRSet.close();
					}
				}catch (Exception theException) {
					theException.printStackTrace();
				}
		     }
		     return aExpNoProfileNoList;
    	}else
    		return aExpNoProfileNoList;
    }
    
    /**
     * Returns an open ResultSet for TMT nodes, type 20, ordered by profile number, or null on
     * error. The caller must close it.
     */
    public ResultSet getGalmetiaQuantitationTreeNodeResultSet() 
    {
    	 ResultSet aRSet = null;
         try {
         	String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RELOAD_GALMETIA_QUANTITATION_DATA_QRY");
	     	// Appending ORDER BY before substitution requires the stored query to end where an
	     	// ORDER BY clause is valid.
	     	aQuery += " ORDER BY PROFILENO";
          	HashMap aMap = new HashMap();
         	aMap.put("#TMT_TYPE#", "20");
         	aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
	     	aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

         }catch (Exception theException) {
 			theException.printStackTrace();
 		}
 		return aRSet;        
    }
    
    public void delete(int theProfileNo,int theProfileType){
    	String  aQuery= PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE",
        "DELETE_QUANTITATION_QRY");
	    HashMap aPMap = new HashMap();
	    aPMap.put("#PROFILENO#",theProfileNo+"");
    	aPMap.put("#PROFILETYPE#",theProfileType+"");		    
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
		try {
			PAppDataBase.getDatabase().executeUpdate(aQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Returns node numbers tied to a scan profile detail. A null result set would throw
     * NullPointerException, which SQLException handling does not catch.
     */
    public List getQuantitationRelatedNodeNoList(int theProfileDetailID){
    	List aNodeNoList = new ArrayList();
    	try
    	{
    		String aQuery = PAppDataBase.getQueryManager().getQuery("TMT_INTENSITY_TBL", "GET_PROFILEDETAILS_QUANTITATION_QRY");    		
    		HashMap aPMap = new HashMap();
    	    aPMap.put("#SCAN_PROFILENO#",theProfileDetailID+"");
    	    aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aPMap);
    		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
    		while(aRSet.next()){
    			aNodeNoList.add(aRSet.getInt(1));
    		}
    		aRSet.close();
    	}
    	catch(SQLException e)
    	{
    		e.printStackTrace();
    	}
    	return aNodeNoList;
    }
    
	/**
	 * A child qualifies only if its search used the OxyTMT 6 reducing-end setting and the
	 * quantitation manager reports a positive TMT type for its m/z list.
	 */
	private boolean isValidProfileForTMT(String theChildName,String theParentName,List theRepIonList) {		
		int aProfileNo = getProfileNo(theChildName, theParentName);
		ProfileDetails aProfileDetails = getProfileDetailsObject(aProfileNo);		
		if (isAvailableForTMT(aProfileNo)) {
			int aTMT_Type = itsTopFrame.getGalmetiaQuantitationManager().getIsAvailableForTMT(aProfileDetails.getMByZList(),theRepIonList);
			if (aTMT_Type > 0)
				return true;
		}
		return false;			
	}
	
	/**
	 * Only search result types 0 and 3 are checked; any other type returns false.
	 */
	private boolean isAvailableForTMT(int theProfileNo) {
		int aSearchType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(theProfileNo);
		StandardSearchParameters aStandardSrchParam = null;
		if ((aSearchType == 0)  || (aSearchType == 3)) {
			aStandardSrchParam = itsTopFrame.getGalmetiaModule().getSearchParameters(theProfileNo, aSearchType);
			if (aStandardSrchParam != null && aStandardSrchParam.getSelectedReducingTerString().equalsIgnoreCase(MenuBundle.getValue("OXYTMT_6")))			   
				return true;			
		} 
		return false;
	}
	
	/**
	 * Returns root-node profile names for a type. A null result set throws NullPointerException
	 * rather than returning an empty list.
	 */
	public List getTMTExperimentNamesList(int theProfileType) {
		List aProfileNameList = new ArrayList();
		try {		
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ROOT_NODE_PROFILE_NAME_QRY");
			HashMap aPMap = new HashMap();
			aPMap.put("#PROFILETYPE#", theProfileType + "");
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);		
			ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);			
			while (aRS.next()) {				
				aProfileNameList.add(aRS.getString(1));				
			}
			aRS.close();
		} catch (SQLException theException) {
			theException.printStackTrace();
		}
		return aProfileNameList;
	}
	
	public void deleteByParentProfileNo(int theParentProfileNoProfileNo,int theProfileType){
		String  aQuery= PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE",
	        "DELETE_BY_PARENT_QRY");
		    HashMap aPMap = new HashMap();
		    aPMap.put("#PARENTPROFILENO#",theParentProfileNoProfileNo+"");
	    	aPMap.put("#PROFILETYPE#",theProfileType+"");		    
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
			try {
				PAppDataBase.getDatabase().executeUpdate(aQuery);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	
	/**
	 * Returns an open ResultSet of peak-list profiles, type 17, under one parent, ordered by
	 * profile number, or null on error. The caller must close it.
	 */
	public ResultSet getLCMSDataAnalysisTreeNodeResultSetForProfile(String theParentName)
    {
   	 ResultSet aRSet = null;
        try {
        	String aQuery = PAppDataBase.getQueryManager().getQuery(
        			itsSectionName, "GET_RELOAD_LCMS_DATA_ALAYSIS_FOR_PROFILE_QRY");
	     	aQuery += " ORDER BY PROFILENO";
         	HashMap aMap = new HashMap();
        	aMap.put("#LCMS_PEAKLIST_TYPE#", "17");
        	aMap.put("#PARENT_NAME#", "'"+String.valueOf(theParentName).replace("'", "''")+"'");
        	aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
	     	aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

        }catch (Exception theException) {
			theException.printStackTrace();
		}
		return aRSet;
        
    }
	
	/**
	 * Despite the map type, at most one entry is added: the first row's profile number mapped to
	 * the list [profile name, DefaultParameter].
	 */
	public Map getFirstChildProfileNoProfileNameMap(
		int theParentProfileNo, int theProfileType) {
		Map aChildProfileNoProfileNameMap = new LinkedHashMap();
		List aChildInformationList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_CHILD_PROFILENO_AND_PROFILE_NAME_LCMS_QRY");
			HashMap aMap = new HashMap();
			// The values are Integers rather than strings, unlike the other substitution maps in
			// this class.
			aMap.put("#PARENTPROFILENO#", theParentProfileNo);	
			aMap.put("#PROFILETYPE#", theProfileType);			
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);			
			if (aRSet != null) {				
				if (aRSet.next()) {
					int aProfileNo = aRSet.getInt("PROFILENO");
					String aProfileName = aRSet.getString("PROFILENAME");
					DefaultParameter aDefaultParameter = getDefaultParameters(aProfileNo);			
					aChildInformationList.add(aProfileName);
					aChildInformationList.add(aDefaultParameter);
					aChildProfileNoProfileNameMap.put(aProfileNo, aChildInformationList);						
				}
				aRSet.close();
			}
		} catch (SQLException theException) {
			theException.printStackTrace();
		}  	
		return aChildProfileNoProfileNameMap;  
    }
	
	/**
	 * Returns the numbers of LC-MS peak-list profiles, type 17, at one MS level under a parent
	 * name. Errors yield a partial or empty list.
	 */
	public List getLCMSProfileNoList(String theParentName,int theMSLevel) {
		List aList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(
						itsSectionName, "GET_CHILD_PROFILENO_LCMS_QRY");
				HashMap aMap = new HashMap();
				aMap.put("#PARENT_NAME#", "'" + String.valueOf(theParentName).replace("'", "''") + "'");
				aMap.put("#MSLEVEL#", theMSLevel);
				aMap.put("#PROFILETYPE#", 17);
				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
				ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
				if(aRSet != null) {						
					while(aRSet.next()) {
						aList.add(aRSet.getInt(1));						
					}					
					aRSet.close();
				}	
			}catch (Exception theEx) {
				theEx.printStackTrace();
		}
		return aList;
	}

    
}
