package com.braderen.product.database;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Class Galmetia Module.
 * Responsible for handling all Galmetia operations.
 */

public class GalmetiaModule extends AbstractDataModule {

	TopFrame itsTopFrame;
	
	private String itsParamSectionName = "" ;
	
	private String itsMSDataSearchResultsSectionName = "";
	
	private String itsDataBaseSearchResultsSectionName = "";
	
	private String itsMSMSDataSearchResultsSectionName = "";
	
	private static boolean isDeleteSearchParam = false;

    /**
     * Constructor
     */
    public GalmetiaModule() {
		super();
		itsSectionName = "GLYCANINFO";
		itsParamSectionName = "SEARCHPARAM";
    }

    /**
     * Constructor
     */
    public GalmetiaModule(TopFrame theTopFrame) {
		 super();
		 itsSectionName = "GLYCANINFO";
		 itsTopFrame = theTopFrame;
		 itsParamSectionName = "SEARCHPARAM";
    }

    /**
     * Adds Galmetia to the Database.
     * @param theProfileNo      The profile number for which galmetia is added.
     * @param theGalmetiaInfoList Galmetia info list.
     */
    public void addGalmetia(int theProfileNo, List theGalmetiaInfoList) {
		
			int aSearchResultItemID = 0;
			boolean isGalmetiaExist = false;
			Vector aIntensityAreaVector = new Vector();
		try {
			isDeleteSearchParam = true;
			((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).deleteSearchResults(theProfileNo); 

			String aFileType = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule())
				.getProfileType(theProfileNo);

			if(aFileType != null && aFileType.equals(MenuBundle.getValue ("LCMS_PEAK_LIST"))){
				// For an LCMS peak list the peak list profile is two parent levels up: this
				// profile's parent, then that parent's parent. Its stored search results are
				// cleared before new ones are written.
				int aMSParentProfileNo = 
						((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(theProfileNo);
					int aParentPeakListProfileNo = 
						((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aMSParentProfileNo);
					itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().deletePeakListSearchResults(aParentPeakListProfileNo) ;
				itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().deletePeakListSearchResults_GPQC(aParentPeakListProfileNo);	
				// Intensity and area come from the LCMS manager once per call and are reused for
				// every galmetia in the list.
				aIntensityAreaVector = itsTopFrame.getLCMSDataAnalysisManager().getIntensityAreaVector(theProfileNo);
				
			}
			
			// Item IDs continue from the current maximum and go up by one per galmetia, so two
			// concurrent calls for different profiles could pick overlapping IDs; the same ID keys
			// the search result row, the property row and every add*Info row below.
			aSearchResultItemID = getMaxProfileGalmetiaID();
            
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY" );
     	    PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
     	    
     	    String aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "ADD_PROPS_QRY" );
     	    PreparedStatement aSrchResultsPStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchResultsQuery);
     	    
     	    String aSrchProfileQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
            PreparedStatement aSrchProfilePStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchProfileQuery);
     	   
            if (theGalmetiaInfoList != null) {
                    for (int i = 0; i < theGalmetiaInfoList.size(); i++) {
						 // Reset per galmetia; the statements are reused across iterations, so every
						 // parameter must be set again each time.
						 isGalmetiaExist = false;
						
						 //GalmetiaNO is inserted into the SRCH_RESULTS table
                         GalmetiaInfo aGalmetiaInfo = (GalmetiaInfo)theGalmetiaInfoList.get(i);
                         
                         aSrchResultsPStmt.setInt(1, theProfileNo);
                         
                         //Set the galmetia number in the srch_results table
                         int aGalmetiaNo = aGalmetiaInfo.getGalmetiaNo();
						 aSrchResultsPStmt.setInt(2, aGalmetiaNo);

						 //Assign the item ID to the srch_results table and to the galmetia properties.
						aSearchResultItemID++;
                         aSrchResultsPStmt.setInt(3 , aSearchResultItemID);
						 
						 //Check whether there is an entry for this galmetia in SRCH_PROFILE_GALMETIA table.
						String aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
						HashMap aMap = new HashMap();
						aMap.put("#GALMETIA_NO#", aGalmetiaNo+"");
						aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery(aGalmetiaNoQuery, aMap);
						ResultSet aGalmetiaNoRSet = PAppDataBase.getDatabase().executeQuery(aGalmetiaNoQuery);
						
						// Stays 0 unless the profile galmetia lookup finds a row with scope 2; a
						// value of 0 later writes an empty user galmetia ID.
						int aUserProfileGlyID = 0;
						//The reference key is set to 0
						aSrchResultsPStmt.setInt(4, 0);
						// Only the first row of the lookup is used; with no row the reference key
						// stays 0.
						if (aGalmetiaNoRSet.next()) {
							//entry present in srch_profile_galmetia
							int aRenameGlyIDScope = aGalmetiaNoRSet.getInt(2);
							
							//Scope 2 keeps the user galmetia ID
							if(aRenameGlyIDScope == 2) {
								aUserProfileGlyID = aGalmetiaNoRSet.getInt(1);
								aSrchResultsPStmt.setInt(4, aRenameGlyIDScope);
							}
							else
								aSrchResultsPStmt.setInt(4, 0);
						}
						
					   	aSrchResultsPStmt.setInt(5, 0);
						
						//Galmetia P-Score is set
                        aSrchResultsPStmt.setDouble(6, aGalmetiaInfo.getP_Score());
						
						if(aFileType != null && aFileType.equals(MenuBundle.getValue ("LCMS_PEAK_LIST"))){
							int aSearchType = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule())
									.getResultParamType(theProfileNo);
								StandardSearchParameters aStandardSrchParam = getSearchParameters(theProfileNo, aSearchType);
								
								boolean isErrorTolInDalton = false;
								boolean isErrorTolInPPM = false;
								double aExperimentalMByZ = 0;
								double aTheoreticalMByZ = 0;
								double aDeltaMass =0;
								
								// Unit 1 gives the difference in Daltons and unit 3 in ppm; any
								// other unit falls through to the final branch, which scales the
								// Dalton difference by 1000. For example, experimental 1000.5 and
								// theoretical 1000.0 give 0.5 in Daltons, 500 in ppm, and 500 in
								// the fallback unit.
								if (aStandardSrchParam.getErrorTolUnit() == 1)
									isErrorTolInDalton = true;
								if (aStandardSrchParam.getErrorTolUnit() == 3)
									isErrorTolInPPM = true;

								aExperimentalMByZ = aStandardSrchParam.getParentIon();
								aTheoreticalMByZ = aGalmetiaInfo.getParentIonMbyZ();
								aDeltaMass = 0;
								if (isErrorTolInDalton)
								    aDeltaMass = (aExperimentalMByZ - aTheoreticalMByZ);
								else if (isErrorTolInPPM)
								    aDeltaMass = ((aExperimentalMByZ - aTheoreticalMByZ) * (1000000.0D) / aTheoreticalMByZ);
								 else
								    aDeltaMass = (aExperimentalMByZ - aTheoreticalMByZ) * 1000;

								aSrchResultsPStmt.setDouble(7, aExperimentalMByZ);
							aSrchResultsPStmt.setDouble(8, aTheoreticalMByZ);
							// Only the magnitude of the mass difference is stored, so the sign of
							// the error is lost.
							aSrchResultsPStmt.setDouble(9, Math.abs(aDeltaMass));
							//Intensity and area
							if (!aIntensityAreaVector.isEmpty()){
								aSrchResultsPStmt.setDouble(10, (Double) aIntensityAreaVector.get(0));
								aSrchResultsPStmt.setDouble(11, (Double) aIntensityAreaVector.get(1));
							}else{
								aSrchResultsPStmt.setDouble(10, -1);
								aSrchResultsPStmt.setDouble(11, -1);
							}
						}
						else{
							// Non-LCMS profiles have no m/z or intensity data, so -1 fills every
							// such column.
							aSrchResultsPStmt.setDouble(7, -1);
							aSrchResultsPStmt.setDouble(8, -1);
							aSrchResultsPStmt.setDouble(9, -1);
							aSrchResultsPStmt.setDouble(10, -1);
							aSrchResultsPStmt.setDouble(11, -1);
						}

                         
                         aGalmetiaNoRSet.close();
                         
                         // The search result row is written before the property row that shares
                         // its item ID.
                         PAppDataBase.getDatabase().executeUpdate(aSrchResultsPStmt);
                         
                         //The condition in the SRCH_PROFILE table is set.
                        aSrchProfilePStmt.setInt(1, aGalmetiaInfo.getR_Condition_No());
                        aSrchProfilePStmt.setInt(2, theProfileNo);
                        // This runs once per galmetia against the same profile, so the condition
                        // number of the last galmetia in the list is the one that remains.
                        PAppDataBase.getDatabase().executeUpdate(aSrchProfilePStmt);
                         
						//The galmetia properties are added with the newly generated item id for every profile number
						 
                        aPStmt.setInt(1 , aSearchResultItemID);
						aPStmt.setInt(2 , aGalmetiaInfo.getScore());
						aPStmt.setDouble(3 , aGalmetiaInfo.getMass());
						aPStmt.setString(4 , aGalmetiaInfo.getComposition());
						aPStmt.setString(5 , aGalmetiaInfo.getMSComposition());
						aPStmt.setString(6 , aGalmetiaInfo.getGalmetiaClass());
						aPStmt.setString(7 , aGalmetiaInfo.getGalmetiaSeq());
						aPStmt.setDouble(8 , aGalmetiaInfo.getParentIonMbyZ());
						aPStmt.setDouble(9 , aGalmetiaInfo.getParentIonMass());
						aPStmt.setInt(10, aGalmetiaInfo.getXScore());
						aPStmt.setInt(11 , aGalmetiaInfo.getYScore());
						aPStmt.setString(12 , aGalmetiaInfo.getGalmetiaID());
						aPStmt.setString(13 , aGalmetiaInfo.getName());
						aPStmt.setInt(14 , aGalmetiaInfo.getSG_Count());
						aPStmt.setInt(15 , aGalmetiaInfo.getSC_Count());
						aPStmt.setInt(16 , aGalmetiaInfo.getGG_Count());
						aPStmt.setInt(17 , aGalmetiaInfo.getCG_Count());
						aPStmt.setInt(18 , aGalmetiaInfo.getLinear_Count());
						aPStmt.setInt(19 , -1);
						aPStmt.setString(20, "");
						 
						 //User galmetia ID of the matching profile galmetia
						 if(aUserProfileGlyID == 0)
							aPStmt.setString(21, "");
						else {
							String aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_USER_GLY_ID_QRY");
							HashMap aProfileGlyIDMap = new HashMap();
							aProfileGlyIDMap.put("#SELECTEDROW#",aUserProfileGlyID+"");
							aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery(aUserGlyIDQuery, aProfileGlyIDMap);
							ResultSet aUserGlyIDRSet = PAppDataBase.getDatabase().executeQuery(aUserGlyIDQuery);
							// If the user galmetia lookup returns no row, parameter 21 keeps the
							// value bound for the previous galmetia.
							if (aUserGlyIDRSet.next()) {
								aPStmt.setString(21, aUserGlyIDRSet.getString(1));	
							}
							aUserGlyIDRSet.close();
						 }
						aPStmt.setDouble(22, aGalmetiaInfo.getSGMatch());
						aPStmt.setDouble(23 , aGalmetiaInfo.getSCMatch());
						aPStmt.setDouble(24 , aGalmetiaInfo.getGGMatch());
						aPStmt.setDouble(25 , aGalmetiaInfo.getCGMatch());
						aPStmt.setDouble(26 , aGalmetiaInfo.getGPM());
						aPStmt.setDouble(27 , aGalmetiaInfo.getAGI());
						aPStmt.setDouble(28 , aGalmetiaInfo.getCPM());
						aPStmt.setDouble(29, aGalmetiaInfo.getACI());
						aPStmt.setInt(30 , aGalmetiaInfo.getCGLinear_Count());
						aPStmt.setDouble(31, aGalmetiaInfo.getCompMass());
						aPStmt.setDouble(32, 0);
						aPStmt.setInt(33, aGalmetiaInfo.getIncludeDerivativeValue());
						aPStmt.setString(34, aGalmetiaInfo.getNGOC_Composition());
						
						aPStmt.setString(35, aGalmetiaInfo.getGalmetiaID_New());
						
                        PAppDataBase.getDatabase().executeUpdate(aPStmt);
                        
						// These related rows are keyed by the item ID just used for the property
						// row.
						addReactionInfo(aGalmetiaInfo.getReactionInfo(), aSearchResultItemID);
						addPathwayInfo(aGalmetiaInfo.getPathwayInfo(), aSearchResultItemID);
						addEnzymeInfo(aGalmetiaInfo.getEnzymeInfo(), aSearchResultItemID);
						addOtherDBInfo(aGalmetiaInfo.getOtherDBInfo(), aSearchResultItemID);
						addStructureInfo(aGalmetiaInfo.getStructureInfo(), aSearchResultItemID);
						addGalmetia_OtherInfo(aGalmetiaInfo.getGalmetia_OtherInfo(), aSearchResultItemID);
                    }
		    }
			// A non-empty list records the search option as the status: options 0 and 1 are stored
			// as they are, option 5 as 3, and any other option writes no status. An empty or null
			// list records -2.
			if (theGalmetiaInfoList != null && theGalmetiaInfoList.size() > 0) {

					int aSearchType = itsTopFrame.getGalmetiaManager().getSearchOption();
					if (aSearchType == 0 || aSearchType == 1)
						setSearchResultStatus(theProfileNo, aSearchType);
					else if (aSearchType == 5)
					//Search option 5 is stored as status 3
						setSearchResultStatus(theProfileNo, 3);
			}
			else {
				setSearchResultStatus(theProfileNo, -2);
			}
			
			// The statements are closed only on success; after an SQLException they stay open, and
			// rows already written are kept.
			aSrchResultsPStmt.close();
			aSrchProfilePStmt.close();
			aPStmt.close();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }
    
    /**
     * Sets the search result status for a profile. The profile number is substituted into the
     * query text, and the status is bound as the single parameter.
     */
    public void setSearchResultStatus(int theProfileNo, int theStatus) {
		String aResultExistQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_SEARCH_RESULT_STATUS");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#",theProfileNo+"");
		aResultExistQuery = PAppDataBase.getQueryManager().getQuery(aResultExistQuery, aMap);
		PreparedStatement aResultStatusPStmt = PAppDataBase.getDatabase().getPreparedStatement(aResultExistQuery);

		try {
			aResultStatusPStmt.setInt(1, theStatus);
			aResultStatusPStmt.executeUpdate();
			// The statement is closed only when the update succeeds.
			aResultStatusPStmt.close();
		}catch(SQLException theExcpt) {
			theExcpt.printStackTrace();
		}

	}
 
}
