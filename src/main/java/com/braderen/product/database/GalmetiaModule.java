/*
 * Saves and reads galmetia search results and the records tied to them, using named queries from
 * the application's query manager. To save a list, the code reads the current maximum profile
 * galmetia ID and gives each galmetia the next number. That number keys the search result row, the
 * galmetia info row and the reaction, pathway, enzyme, other-database, structure and other-info
 * rows, and the delete methods clear the same tables by it. Other methods store search parameters,
 * fragment and MSn chain details, templates and report or filter settings. The state they share is
 * the static isDeleteSearchParam flag, the fragment row counter and the last fragment node-number
 * map.
 */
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
import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.ReactionInfo;
import java.util.ArrayList;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.product.data.MSGBundle;
import java.util.Iterator;
import com.braderen.glycomics.data.PeptideTemplateParameters;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.TemplateParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.fragmentation.manager.FragmentManager;
import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import java.util.Map;
import com.braderen.glycomics.data.Galmetia_OtherInfo;
import com.braderen.glycomics.data.ExportCEFGalmetiaData;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.product.utility.Utility;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.text.DecimalFormat;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewFilterResultsParam;
import java.sql.Statement;
import java.util.TreeSet;

/**
 * Class Galmetia Module.
 * Responsible for handling all Galmetia operations.
 */

public class GalmetiaModule extends AbstractDataModule {

	/**
	 * The application frame, used to reach the profile module, the LCMS data analysis manager and
	 * the galmetia manager. Only the TopFrame constructor sets it. Methods that go through it,
	 * such as addGalmetia, getGalmetiaProperties, addOtherParameters and the LCMS export row
	 * builders, therefore need an instance built that way.
	 */
	TopFrame itsTopFrame;
	
	private String itsParamSectionName = "" ;
	
	private String itsMSDataSearchResultsSectionName = "";
	
	private String itsDataBaseSearchResultsSectionName = "";
	
	private String itsMSMSDataSearchResultsSectionName = "";
	
	/**
	 * Static, so every instance shares it. addGalmetia raises it before the profile module clears
	 * the old results. deleteSrchResults(int) reads it, keeps the profile's search and last-search
	 * parameters while it is true, then lowers it, so one raise protects one later call of that
	 * method.
	 */
	private static boolean isDeleteSearchParam = false;

    /**
     * Constructor
     */
    public GalmetiaModule() {
		// The inherited section name selects the GLYCANINFO query group, and every method below
		// that passes itsSectionName to the query manager reads from it.
		super();
		itsSectionName = "GLYCANINFO";
		itsParamSectionName = "SEARCHPARAM";
    }

    /**
     * Constructor
     */
    public GalmetiaModule(TopFrame theTopFrame) {
		 // Same section names as the no-argument constructor, plus the frame that the profile,
		 // LCMS and galmetia-manager lookups go through.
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
		
			// The item ID is declared here and seeded from the table maximum further down, so the
			// loop keeps counting across the whole list instead of restarting per galmetia.
			int aSearchResultItemID = 0;
			boolean isGalmetiaExist = false;
			// Starts empty so the non-LCMS path never reads stale values; only the LCMS peak list
			// branch replaces it with the manager's intensity and area.
			Vector aIntensityAreaVector = new Vector();
		try {
			// Raised before the profile module clears this profile's old search results, so a
			// deleteSrchResults(int) call made during that clearing keeps the stored search
			// parameters and lowers the flag again.
			isDeleteSearchParam = true;
			((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).deleteSearchResults(theProfileNo); 

			// The profile type is checked twice: here it decides whether peak list results are
			// cleared, and inside the loop it decides whether the m/z, delta mass, intensity and
			// area slots of the search result row get real values or -1.
			String aFileType = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule())
				.getProfileType(theProfileNo);

			if(aFileType != null && aFileType.equals(MenuBundle.getValue ("LCMS_PEAK_LIST"))){
				// Follows two parent links, from this profile to its parent and from there to that
				// parent's parent, to reach the peak list profile whose stored results are cleared
				// next.
				int aMSParentProfileNo = 
						((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(theProfileNo);
					int aParentPeakListProfileNo = 
						((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aMSParentProfileNo);
					// Both the peak list search results and their GPQC counterpart are cleared
					// before the new rows are written, so the older matches of that peak list do
					// not stay next to the new ones.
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
            
            // Three statements are prepared once per call: the galmetia info insert, the search
            // result insert and the update of the profile's reaction condition number. All three
            // are rebound for each galmetia in the loop.
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY" );
     	    PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
     	    
     	    String aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "ADD_PROPS_QRY" );
     	    PreparedStatement aSrchResultsPStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchResultsQuery);
     	    
     	    String aSrchProfileQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
            PreparedStatement aSrchProfilePStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchProfileQuery);
     	   
            // A null list skips the loop entirely and, further down, stores status -2 for the
            // profile, the same status an empty list gets.
            if (theGalmetiaInfoList != null) {
                    for (int i = 0; i < theGalmetiaInfoList.size(); i++) {
						 // Reset per galmetia; the statements are reused across iterations, so every
						 // parameter must be set again each time.
						 isGalmetiaExist = false;
						
						 //GalmetiaNO is inserted into the SRCH_RESULTS table
                         GalmetiaInfo aGalmetiaInfo = (GalmetiaInfo)theGalmetiaInfoList.get(i);
                         
                         // Search result parameters are, in order: 1 profile, 2 galmetia number, 3
                         // item ID, 4 rename scope, 5 parameter type, 6 P-score, 7 experimental
                         // m/z, 8 theoretical m/z, 9 absolute delta mass, 10 intensity and 11
                         // area.
                         aSrchResultsPStmt.setInt(1, theProfileNo);
                         
                         //Set the galmetia number in the srch_results table
                         int aGalmetiaNo = aGalmetiaInfo.getGalmetiaNo();
						 aSrchResultsPStmt.setInt(2, aGalmetiaNo);

						 //Assign the item ID to the srch_results table and to the galmetia properties.
						aSearchResultItemID++;
                         aSrchResultsPStmt.setInt(3 , aSearchResultItemID);
						 
						 //Check whether there is an entry for this galmetia in SRCH_PROFILE_GALMETIA table.
						String aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
						// The lookup returns the earlier profile galmetia ID in column 1 and its
						// rename scope in column 2; only the first row is read, and its values
						// decide parameter 4 here and the user galmetia ID in parameter 21 of the
						// info insert.
						HashMap aMap = new HashMap();
						aMap.put("#GALMETIA_NO#", aGalmetiaNo+"");
						aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery(aGalmetiaNoQuery, aMap);
						ResultSet aGalmetiaNoRSet = PAppDataBase.getDatabase().executeQuery(aGalmetiaNoQuery);
						
						// Stays 0 unless the profile galmetia lookup finds a row with scope 2; a
						// value of 0 later writes an empty user galmetia ID.
						int aUserProfileGlyID = 0;
						//The reference key is set to 0
						aSrchResultsPStmt.setInt(4, 0);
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
						
					   	// The parameter type slot is always 0 in this method; addStructDetails
					   	// writes its caller's type into the same slot, and getSequenceData and
					   	// getProfileGalmetiaId filter on it.
					   	aSrchResultsPStmt.setInt(5, 0);
						
						//Galmetia P-Score is set
                        aSrchResultsPStmt.setDouble(6, aGalmetiaInfo.getP_Score());
						
						if(aFileType != null && aFileType.equals(MenuBundle.getValue ("LCMS_PEAK_LIST"))){
							// The profile's stored result parameter type picks which stored
							// standard parameters supply the error tolerance unit and the
							// experimental parent ion for this galmetia's delta mass.
							int aSearchType = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule())
									.getResultParamType(theProfileNo);
								StandardSearchParameters aStandardSrchParam = getSearchParameters(theProfileNo, aSearchType);
								
								boolean isErrorTolInDalton = false;
								boolean isErrorTolInPPM = false;
								double aExperimentalMByZ = 0;
								double aTheoreticalMByZ = 0;
								double aDeltaMass =0;
								
								// Unit 1 stores the plain difference, unit 3 the difference in
								// parts per million of the theoretical value, and any other unit
								// the difference times 1000. Example: experimental 1000.5 and
								// theoretical 1000.0 give 0.5 for unit 1, 0.5 × 1,000,000 / 1000.0
								// = 500 for unit 3 and 500 otherwise.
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

								// The experimental m/z comes from the stored search parameters, so
								// every galmetia of the list shares it, while the theoretical m/z
								// is each galmetia's own. Only the magnitude of the delta mass is
								// stored, so 0.5 and -0.5 are written alike.
								aSrchResultsPStmt.setDouble(7, aExperimentalMByZ);
							aSrchResultsPStmt.setDouble(8, aTheoreticalMByZ);
							aSrchResultsPStmt.setDouble(9, Math.abs(aDeltaMass));
							//Intensity and area
							if (!aIntensityAreaVector.isEmpty()){
								// Index 0 of the manager's vector is read as intensity and index 1
								// as area, both cast to Double; an empty vector stores -1 in both
								// slots instead.
								aSrchResultsPStmt.setDouble(10, (Double) aIntensityAreaVector.get(0));
								aSrchResultsPStmt.setDouble(11, (Double) aIntensityAreaVector.get(1));
							}else{
								aSrchResultsPStmt.setDouble(10, -1);
								aSrchResultsPStmt.setDouble(11, -1);
							}
						}
						else{
							// Outside an LCMS peak list all five mass and intensity slots get -1,
							// the same filler addStructDetails and the peptide insert methods use.
							aSrchResultsPStmt.setDouble(7, -1);
							aSrchResultsPStmt.setDouble(8, -1);
							aSrchResultsPStmt.setDouble(9, -1);
							aSrchResultsPStmt.setDouble(10, -1);
							aSrchResultsPStmt.setDouble(11, -1);
						}

                         
                         // The lookup result set is closed only after its scope and profile
                         // galmetia ID have been copied, and before the search result insert runs.
                         aGalmetiaNoRSet.close();
                         
                         PAppDataBase.getDatabase().executeUpdate(aSrchResultsPStmt);
                         
                         //The condition in the SRCH_PROFILE table is set.
                        aSrchProfilePStmt.setInt(1, aGalmetiaInfo.getR_Condition_No());
                        aSrchProfilePStmt.setInt(2, theProfileNo);
                        // This runs once per galmetia against the same profile, so the condition
                        // number of the last galmetia in the list is the one that remains.
                        PAppDataBase.getDatabase().executeUpdate(aSrchProfilePStmt);
                         
						//The galmetia properties are added with the newly generated item id for every profile number
						 
                        aPStmt.setInt(1 , aSearchResultItemID);
						// Galmetia info parameters run from 1 to 38: item ID, score, mass, two
						// compositions, class, sequence, parent ion m/z and mass, X and Y scores,
						// galmetia ID, name, five fragment counts, two fixed values, the user
						// galmetia ID, four match percentages, four further scores, the cross-ring
						// linear count, composition mass, peptide match, derivative flag, NGOC
						// composition, new galmetia ID, tag name, mass shift and modified residue
						// count.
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
						// Parameter 19 always receives -1 and parameter 20 an empty string; the
						// other galmetia info inserts of this module bind the same two values.
						aPStmt.setInt(19 , -1);
						aPStmt.setString(20, "");
						 
						 //User galmetia ID of the matching profile galmetia
						 if(aUserProfileGlyID == 0)
							aPStmt.setString(21, "");
						else {
							// Reads the user galmetia ID stored on the earlier profile galmetia
							// that the scope 2 lookup found, so a user ID given to every profile
							// galmetia of this galmetia number is copied onto the new row.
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
						// Parameter 32 receives 0 here; addStructDetails fills the same slot with
						// the base galmetia's peptide match, read as column 6 of GET_GLY_NAME_QRY.
						aPStmt.setDouble(32, 0);
						aPStmt.setInt(33, aGalmetiaInfo.getIncludeDerivativeValue());
						aPStmt.setString(34, aGalmetiaInfo.getNGOC_Composition());
						
						aPStmt.setString(35, aGalmetiaInfo.getGalmetiaID_New());
						aPStmt.setString(36, aGalmetiaInfo.getTagName());
						aPStmt.setDouble(37, aGalmetiaInfo.getMassShift());
						aPStmt.setInt(38, aGalmetiaInfo.getNumberOfModifiedResidues());
						
                        PAppDataBase.getDatabase().executeUpdate(aPStmt);
                        
						// Every child row is keyed by the same item ID. The reaction, pathway,
						// enzyme, other-database and other-info writers skip a null info object,
						// while addStructureInfo reads the structure's node and edge lists
						// directly.
						addReactionInfo(aGalmetiaInfo.getReactionInfo(), aSearchResultItemID);
						addPathwayInfo(aGalmetiaInfo.getPathwayInfo(), aSearchResultItemID);
						addEnzymeInfo(aGalmetiaInfo.getEnzymeInfo(), aSearchResultItemID);
						addOtherDBInfo(aGalmetiaInfo.getOtherDBInfo(), aSearchResultItemID);
						addStructureInfo(aGalmetiaInfo.getStructureInfo(), aSearchResultItemID);
						addGalmetia_OtherInfo(aGalmetiaInfo.getGalmetia_OtherInfo(), aSearchResultItemID);
                    }
		    }
			// The status comes from the galmetia manager's current search option. Options 0 and 1
			// are stored unchanged and option 5 becomes 3. Other options leave the stored status
			// as it was, and a null or empty list stores -2.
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
			
			// The three statements are closed only after the status has been written.
			aSrchResultsPStmt.close();
			aSrchProfilePStmt.close();
			aPStmt.close();
        } catch (SQLException sqle) {
            // SQL failures are printed and not thrown, so rows already written for earlier glycans
            // in the list stay in the tables.
            sqle.printStackTrace();
        }
    }
    
    public void setSearchResultStatus(int theProfileNo, int theStatus) {
		// The profile number is filled into the query text while the status is bound as parameter
		// 1, and the update runs on the prepared statement itself rather than through the database
		// wrapper.
		String aResultExistQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_SEARCH_RESULT_STATUS");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#",theProfileNo+"");
		aResultExistQuery = PAppDataBase.getQueryManager().getQuery(aResultExistQuery, aMap);
		PreparedStatement aResultStatusPStmt = PAppDataBase.getDatabase().getPreparedStatement(aResultExistQuery);

		try {
			aResultStatusPStmt.setInt(1, theStatus);
			aResultStatusPStmt.executeUpdate();
			aResultStatusPStmt.close();
		}catch(SQLException theExcpt) {
			theExcpt.printStackTrace();
		}

	}
 

	
	
	/**
	 * Saves each galmetia of the list as a new search result item for the profile, with its
	 * reaction, pathway, enzyme, other-database and structure details. IDs run consecutively from
	 * the reused or maximum ID. theParamType 0 selects base entries, and 1 selects those of the
	 * similar-structure node.
	 */
	public int addStructDetails(int theProfileNo, List theGalmetiaInfoList, int theParamType, boolean isImageEdited) {
		// aSearchResultItemID first holds a temporary-table ID to reuse and then the running ID.
		// The five match values stay 0 unless a base galmetia is found and the image was not
		// edited.
		int aSearchResultItemID = 0;
		String aGlyName = "";
		double aSGMatch = 0, aSCMatch = 0, aGGMatch = 0, aCGMatch = 0, aPepMatch = 0;
		try {
			// Reads the temporary rows saved for this profile, narrowed to BASE_SIMILAR 0 for base
			// entries or 1 for similar-structure entries; only the first row's ID is kept as the
			// one to reuse.
			String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROPS_ALTNAME_QRY");
			if(theParamType == 0)
				aQuery = aQuery + " AND BASE_SIMILAR = 0";
			else//to get the baseGalmetia of the similar Structure Node
				aQuery = aQuery + " AND BASE_SIMILAR = 1";
				
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", ""+theProfileNo);
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aSimRS = PAppDataBase.getDatabase().executeQuery(aQuery);
			
			if (aSimRS.next()) 
				aSearchResultItemID = aSimRS.getInt(1);
			
			// Stays 0 unless GET_BASE_GALMETIA returns a row for the profile; 0 leaves the name
			// empty and all five match values at 0.
			int aTempProfileGlyID = 0;
			
			//get base Galmetia
			aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_BASE_GALMETIA");
			aMap = new HashMap();
			aMap.put("#PROFILENO#", ""+theProfileNo);
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			aSimRS = PAppDataBase.getDatabase().executeQuery(aQuery);
			
			if (aSimRS.next())
				aTempProfileGlyID = aSimRS.getInt(1);
			
			if (aTempProfileGlyID != 0) 
			{
				// Column 1 of GET_GLY_NAME_QRY is the name. Columns 2 to 6 are read as the single
				// glycosidic, single cross-ring, glycosidic-glycosidic and cross-ring-glycosidic
				// matches, then the peptide match.
				aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GLY_NAME_QRY");
				aMap = new HashMap();
				aMap.put("#SELECTEDROW#", "" + aTempProfileGlyID);
				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
				aSimRS = PAppDataBase.getDatabase().executeQuery(aQuery);
				if (aSimRS.next()) 
				{
					aGlyName = aSimRS.getString(1);
					// When the image was edited, the percentage matches stay at 0 instead of
					// copying the base galmetia's values.
					if(!isImageEdited)
					{
						aSGMatch = aSimRS.getDouble(2); aSCMatch = aSimRS.getDouble(3);
						aGGMatch = aSimRS.getDouble(4); aCGMatch = aSimRS.getDouble(5);
						aPepMatch = aSimRS.getDouble(6);
					}
				}
			}
			aSimRS.close();
			
			if (aSearchResultItemID != 0) 
			{
				// deleteTempResults removes the earlier temporary rows together with their search
				// result, galmetia, structure, fragment and peptide rows, so the ID about to be
				// reused is free again. For type 1 it removes only BASE_SIMILAR 1 entries.
				deleteTempResults(theProfileNo, theParamType); //reuse the existing search result item ids
				// The found ID is stepped back by one because the loop increments before each
				// insert, so the first galmetia reuses it exactly. For example, a found ID of 40
				// becomes 39, and the glycans then get 40, 41, 42 and so on.
				aSearchResultItemID--;
			} 
			else 
				aSearchResultItemID = getMaxProfileGalmetiaID();
			
			// Without a temporary row the IDs continue from the table maximum, so a maximum of 40
			// gives the first galmetia 41, the second 42 and so on.
			aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
			
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			//following statement saves galmetia information in the search results
			String aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "ADD_PROPS_QRY");
			PreparedStatement aSrchResultsPStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchResultsQuery);
			
			String aSrchProfileQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
			PreparedStatement aSrchProfilePStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchProfileQuery);
			
			boolean isGalmetiaExist=false;
			// The three prepared statements are rebound and reused for every galmetia, so every
			// parameter index must be set on each pass.
			for (int i = 0; i < theGalmetiaInfoList.size(); i++) 
			{
				isGalmetiaExist=false;
				GalmetiaInfo aGalmetiaInfo = (GalmetiaInfo) theGalmetiaInfoList.get(i);
				// Search result parameters follow the same order as in addGalmetia: profile,
				// galmetia number, item ID, rename scope, parameter type, P-score, then five slots
				// that are always -1 here.
				aSrchResultsPStmt.setInt(1, theProfileNo);
				int aGalmetiaNo = aGalmetiaInfo.getGalmetiaNo();
				aSrchResultsPStmt.setInt(2, aGalmetiaNo);
				aSearchResultItemID++;
				aSrchResultsPStmt.setInt(3, aSearchResultItemID);
				
				//get profileGalmetiaID from galmetia no if exists
				String aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
				// Same lookup as addGalmetia: column 1 is the earlier profile galmetia ID and
				// column 2 its rename scope, and only the first row is looked at.
				aMap = new HashMap();
				aMap.put("#GALMETIA_NO#", ""+aGalmetiaNo);
				aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery(aGalmetiaNoQuery, aMap);
				ResultSet aGalmetiaNoRSet = PAppDataBase.getDatabase().executeQuery(aGalmetiaNoQuery);
				
				int aUserProfileGlyID=0;
				aSrchResultsPStmt.setInt(4, 0);
				if(aGalmetiaNoRSet.next())
				{
					int aRenameGlyIDScope = aGalmetiaNoRSet.getInt(2);
					// A user galmetia ID is looked up later only when the rename scope is 2; any
					// other scope stores 0 and leaves column 21 empty.
					if(aRenameGlyIDScope == 2)
					{
						aUserProfileGlyID = aGalmetiaNoRSet.getInt(1);
						aSrchResultsPStmt.setInt(4, aRenameGlyIDScope);
					}
					else
						aSrchResultsPStmt.setInt(4, 0);
				}
				
				// Unlike addGalmetia, the caller's parameter type is stored in slot 5, which is
				// what getSequenceData, getProfileGalmetiaId and getProfileGalmetiaIdList later
				// filter on.
				aSrchResultsPStmt.setInt(5, theParamType);
				aSrchResultsPStmt.setDouble(6, aGalmetiaInfo.getP_Score());
				aSrchResultsPStmt.setDouble(7, -1);
				aSrchResultsPStmt.setDouble(8, -1);
				aSrchResultsPStmt.setDouble(9, -1);
				aSrchResultsPStmt.setDouble(10, -1);
				aSrchResultsPStmt.setDouble(11, -1);
				aGalmetiaNoRSet.close();
				
				PAppDataBase.getDatabase().executeUpdate(aSrchResultsPStmt);
				// The profile's reaction condition is rewritten for every galmetia, so the last
				// galmetia in the list sets the final value.
				aSrchProfilePStmt.setInt(1, aGalmetiaInfo.getR_Condition_No());
				aSrchProfilePStmt.setInt(2, theProfileNo);
				PAppDataBase.getDatabase().executeUpdate(aSrchProfilePStmt);
				
				// The galmetia info insert uses the same 38 positions as addGalmetia; only the
				// name in 13, the match percentages in 22 to 25 and the peptide match in 32 are
				// filled differently.
				aPStmt.setInt(1, aSearchResultItemID);
				aPStmt.setInt(2, aGalmetiaInfo.getScore());
				aPStmt.setDouble(3, aGalmetiaInfo.getMass());
				aPStmt.setString(4, aGalmetiaInfo.getComposition());
				aPStmt.setString(5, aGalmetiaInfo.getMSComposition());
				aPStmt.setString(6, aGalmetiaInfo.getGalmetiaClass());
				aPStmt.setString(7, aGalmetiaInfo.getGalmetiaSeq());
				aPStmt.setDouble(8, aGalmetiaInfo.getParentIonMbyZ());
				aPStmt.setDouble(9, aGalmetiaInfo.getParentIonMass());
				aPStmt.setInt(10, aGalmetiaInfo.getXScore());
				aPStmt.setInt(11, aGalmetiaInfo.getYScore());
				
				aPStmt.setString(12, aGalmetiaInfo.getGalmetiaID());
				
				// Type 1 rows store each galmetia's own name. Other types give every row the base
				// galmetia's name, which stays empty when no base galmetia was found.
				if(theParamType == 1 )
				{
					//use the galmetia's own name
					aPStmt.setString(13, aGalmetiaInfo.getName()); 
				}
				else
				{
					//use the base galmetia's name
					aPStmt.setString(13, aGlyName);
				}
					
				aPStmt.setInt(14, aGalmetiaInfo.getSG_Count());
				aPStmt.setInt(15, aGalmetiaInfo.getSC_Count());
				aPStmt.setInt(16, aGalmetiaInfo.getGG_Count());
				aPStmt.setInt(17, aGalmetiaInfo.getCG_Count());
				aPStmt.setInt(18, aGalmetiaInfo.getLinear_Count());
				aPStmt.setInt(19, -1);
				aPStmt.setString(20, "");
				
				if(aUserProfileGlyID == 0)
					aPStmt.setString(21, ""); 
				else
				{
					String aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_USER_GLY_ID_QRY");
					HashMap aProfileGlyIDMap = new HashMap();
					aProfileGlyIDMap.put("#SELECTEDROW#", ""+aUserProfileGlyID);
					aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery(aUserGlyIDQuery, aProfileGlyIDMap);
					ResultSet aUserGlyIDRSet = PAppDataBase.getDatabase().executeQuery(aUserGlyIDQuery);
					// If no user galmetia ID row exists, parameter 21 keeps the value bound for an
					// earlier galmetia.
					if(aUserGlyIDRSet.next())
						aPStmt.setString(21, aUserGlyIDRSet.getString(1));
					
					aUserGlyIDRSet.close();
				}
				
				// The four fragment match percentages come from the base galmetia, not from each
				// list item, so every row written by one call carries the same four values.
				aPStmt.setDouble(22, aSGMatch);
				aPStmt.setDouble(23, aSCMatch);
				aPStmt.setDouble(24, aGGMatch);
				aPStmt.setDouble(25, aCGMatch);
				aPStmt.setDouble(26, aGalmetiaInfo.getGPM());
				aPStmt.setDouble(27, aGalmetiaInfo.getAGI());
				aPStmt.setDouble(28, aGalmetiaInfo.getCPM());
				aPStmt.setDouble(29, aGalmetiaInfo.getACI());
				aPStmt.setInt(30, aGalmetiaInfo.getCGLinear_Count());
				aPStmt.setDouble(31, aGalmetiaInfo.getCompMass());
				aPStmt.setDouble(32, aPepMatch);
				
				aPStmt.setInt(33, aGalmetiaInfo.getIncludeDerivativeValue());
				aPStmt.setString(34, aGalmetiaInfo.getNGOC_Composition());
				aPStmt.setString(35, aGalmetiaInfo.getGalmetiaID_New()); //set new GalmetiaID
				aPStmt.setString(36, aGalmetiaInfo.getTagName());
				aPStmt.setDouble(37, aGalmetiaInfo.getMassShift());
				aPStmt.setInt(38, aGalmetiaInfo.getNumberOfModifiedResidues());

				PAppDataBase.getDatabase().executeUpdate(aPStmt);

				// The reaction, pathway, enzyme and other-database writers update the row keyed by
				// this ID first and insert only when no row changed. Structure rows are always
				// inserted, which relies on the earlier temporary-row cleanup for reused IDs.
				updateReactionInfo(aGalmetiaInfo.getReactionInfo(),aSearchResultItemID);
				updatePathwayInfo(aGalmetiaInfo.getPathwayInfo(),aSearchResultItemID);
				updateEnzymeInfo(aGalmetiaInfo.getEnzymeInfo(),aSearchResultItemID);
				updateOtherDBInfo(aGalmetiaInfo.getOtherDBInfo(),aSearchResultItemID);
				addStructureInfo(aGalmetiaInfo.getStructureInfo(),aSearchResultItemID);
				
				// Records the profile, ID and type in the temporary table; this is the row that
				// the first query of the next call for this profile and type finds and reuses.
				addInTempTable(theProfileNo, aSearchResultItemID, theParamType);
				
				//add new/updated Galmetia_OtherInfo
				updateGalmetia_OtherInfo(aGalmetiaInfo.getGalmetia_OtherInfo(), aSearchResultItemID);
			}
			aSrchResultsPStmt.close();
			aSrchProfilePStmt.close();
			aPStmt.close();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		
		// Returns the last ID handed out. With an empty list it returns the starting value, which
		// is the reused ID minus one or the table maximum. Example: a reused ID of 40 and an empty
		// list return 39.
		return aSearchResultItemID;
	}

	/**
	 * Updates the saved-galmetia row for the profile and inserts one only when the update changed no
	 * rows. Note that the two queries take the same values in opposite parameter order.
	 */
	public void saveGalmetia(int theProfileNo, int theProfileGalmetiaID) {
		// The update binds the profile galmetia ID as parameter 1 and the profile as parameter 2.
		String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "UPDATE_PROPS_QRY");
		try {
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, theProfileGalmetiaID);
			aPStmt.setInt(2, theProfileNo);
			int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
			// Zero or fewer changed rows means no saved row exists for the profile, so one is
			// inserted with the profile first, the ID second and type 0, the base type
			// addStructDetails uses when its parameter type is 0.
			if (aUpdate <= 0) {
				aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "ADD_PROPS_QRY");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				aPStmt.setInt(1, theProfileNo);
				aPStmt.setInt(2, theProfileGalmetiaID);
				aPStmt.setInt(3, 0);
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
				aPStmt.close();
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
	}

	public void updateGalmetia(int theProfileGalmetiaID, GalmetiaInfo theGalmetiaInfo) {
		try {
			// Only the galmetia ID, name and class of the info row change here; scores, masses,
			// sequence and counts stay as stored.
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_NAMECLASS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setString(1, theGalmetiaInfo.getGalmetiaID());
			aPStmt.setString(2, theGalmetiaInfo.getName());
			aPStmt.setString(3, theGalmetiaInfo.getGalmetiaClass());
			aPStmt.setInt(4, theProfileGalmetiaID);
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();

			// Pathway, enzyme and other-database names are updated, or inserted when no row
			// existed; the reaction row is left as stored.
			updatePathwayInfo(theGalmetiaInfo.getPathwayInfo(),theProfileGalmetiaID);
			updateEnzymeInfo(theGalmetiaInfo.getEnzymeInfo(),theProfileGalmetiaID);
			updateOtherDBInfo(theGalmetiaInfo.getOtherDBInfo(),theProfileGalmetiaID);
			// The arguments go in SG, GG, SC, CG order to match updatePercentageMatch's signature,
			// each turned into its decimal text, and the peptide match goes last before the ID.
			updatePercentageMatch(""+theGalmetiaInfo.getSGMatch(), ""+theGalmetiaInfo.getGGMatch(), ""+theGalmetiaInfo.getSCMatch(), 
					""+theGalmetiaInfo.getCGMatch(), ""+theGalmetiaInfo.getPepMatch(), theProfileGalmetiaID);
			
			updateGalmetia_OtherInfo(theGalmetiaInfo.getGalmetia_OtherInfo(),theProfileGalmetiaID);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
	}

	public void deleteSrchResultsFromSearchResults(int theProfileNo, int theParamType)
	{
		try {
			// Only type 1 narrows the delete to PARAMTYPE 1 rows. For any other type the profile
			// delete runs without a PARAMTYPE filter, so type 0 removes rows of both types.
			HashMap aMap = new HashMap();
			String aDeleteQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "DELETE_PROPS_QRY");
			aMap.put("#PROFILENO#", ""+theProfileNo);
			aDeleteQuery = PAppDataBase.getQueryManager().getQuery(aDeleteQuery, aMap);
			if(theParamType==1)
				aDeleteQuery = aDeleteQuery + " AND PARAMTYPE = " + theParamType;
			
			PAppDataBase.getDatabase().executeUpdate(aDeleteQuery);
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
	}

	public void deleteSrchResults(int theProfileNo) {
		ArrayList aSearchResultItemID = new ArrayList();
		int i = 0;
		try {
			// Collects the profile's item IDs first. Each ID then loses its edge, enzyme,
			// galmetia, node, other-database, pathway, reaction, fragment, peptide fragment,
			// temporary, MSn and other-info rows before the search result rows are removed.
			String aProfileNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SELECTED_QRY");
			
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", ""+theProfileNo);
			
			aProfileNoQuery = PAppDataBase.getQueryManager().getQuery(aProfileNoQuery, aMap);
			
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileNoQuery);
			
			while (aRSet.next()) 
				aSearchResultItemID.add(new Integer(aRSet.getInt(1)));
			
			aRSet.close();
			if (aSearchResultItemID.size() > 0) {
				for (int j = 0; j < aSearchResultItemID.size(); j++) {
					deleteFromEdgeInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromEnzymeInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromGalmetiaInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromNodeInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromOtherDBInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromPathwayInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromReactionInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromFragInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromPepFragInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromSaveGalmetiaInfo(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteMSnFragDetails(((Integer) aSearchResultItemID.get(j)).intValue());
					deleteFromGalmetia_OtherInfo(((Integer) aSearchResultItemID.get(j)).intValue());
				}
			} else 
			{
				// With no stored IDs the detail deletes run for ID 0, removing any rows that were
				// saved under ID 0.
				deleteFromEdgeInfo(0);
				deleteFromEnzymeInfo(0);
				deleteFromGalmetiaInfo(0);
				deleteFromNodeInfo(0);
				deleteFromOtherDBInfo(0);
				deleteFromPathwayInfo(0);
				deleteFromReactionInfo(0);
				deleteFromGalmetia_OtherInfo(0);
			}

			// While isDeleteSearchParam is true the search and last-search parameters survive this
			// call and the flag is lowered; when it is false both are deleted.
			if(!isDeleteSearchParam)
			{
				deleteFromSearchParameters(theProfileNo);
				deleteFromLastSearchParameters(theProfileNo);
			}
			else
				isDeleteSearchParam=false;
			
			// Type 0 here means the profile's search result rows are deleted without a PARAMTYPE
			// filter.
			deleteSrchResultsFromSearchResults(theProfileNo, 0);
			
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
	}
	private void updateEnzymeInfo(EnzymeInfo theEnzymeInfo,int theSearchResultItemID) throws SQLException 
	{

		// Parameter 1 is the new name and 2 the item ID. A new enzyme row is inserted through
		// addEnzymeInfo only when no row changed.
		String aQuery = PAppDataBase.getQueryManager().getQuery("ENZYMEINFO", "UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, theEnzymeInfo.getName());
		aPStmt.setInt(2, theSearchResultItemID);
		int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
		if (aUpdate == 0) {
			addEnzymeInfo(theEnzymeInfo,theSearchResultItemID);
		}
	}
	
	private void updatePathwayInfo(PathwayInfo thePathwayInfo,int theSearchResultItemID) throws SQLException 
	{
		// Same update-then-insert order as updateEnzymeInfo, for the pathway row of the item.
		String aQuery = PAppDataBase.getQueryManager().getQuery("PATHWAYINFO", "UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, thePathwayInfo.getName());
		aPStmt.setInt(2, theSearchResultItemID);
		int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
		if (aUpdate == 0) {
			addPathwayInfo(thePathwayInfo, theSearchResultItemID);
		}
	}
	
	private void updateReactionInfo(ReactionInfo theReactionInfo,int theSearchResultItemID) throws SQLException 
	{
		// Same update-then-insert order, for the reaction row of the item.
		String aQuery = PAppDataBase.getQueryManager().getQuery("REACTIONINFO", "UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, theReactionInfo.getName());
		aPStmt.setInt(2, theSearchResultItemID);
		int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
		if (aUpdate == 0) {
			addReactionInfo(theReactionInfo,theSearchResultItemID);
		}
	}

	private void updateOtherDBInfo(OtherDBInfo theOtherDBInfo,int theSearchResultItemID) throws SQLException 
	{
		// Same update-then-insert order, for the other-database row of the item.
		String aQuery = PAppDataBase.getQueryManager().getQuery("OTHERDBINFO", "UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, theOtherDBInfo.getName());
		aPStmt.setInt(2, theSearchResultItemID);
		int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
		if (aUpdate == 0) {
			addOtherDBInfo(theOtherDBInfo,theSearchResultItemID);
		}
	}

	public synchronized void addFragInfo(int theSearchResultItemID,
			FragmentInfoDetail theFragmentInfoDetail) throws SQLException {
		
		// The old fragment rows are removed, parent-mass rows first, before the new set is
		// written. The method is synchronized, so two threads on this instance cannot interleave
		// their delete and insert.
		deleteFromFragInfo(theSearchResultItemID); 
		addFragmentInfoDetails(theSearchResultItemID, theFragmentInfoDetail);
	}

	public void addFragmentInfoDetails(int theSearchResultItemID,
			FragmentInfoDetail theFragmentInfoDetail) throws SQLException {
		// A parent fragment ID of -1 marks fragments of the whole galmetia rather than of an MSn
		// fragment, and 2 is the MS level those fragments are stored with.
		int aDefaultFrag_ID = -1, aDefaultMSLevel = 2;
		addFragmentInfoDetails(theSearchResultItemID, theFragmentInfoDetail, aDefaultFrag_ID, aDefaultMSLevel);
	}



    public void addFragmentInfoDetails(int theSearchResultItemID, FragmentInfoDetail theFragmentInfoDetail, int theParentFragID, int theMSLevel)
            throws SQLException {
        // Each display vector row holds the fragment type as a string at index 4, in the layout
        // getFragmentInfoByFragType builds. The drawing vector holds the fragment object at the
        // same index, so the two vectors must stay aligned.
        Vector aGlycosidicVector = theFragmentInfoDetail.itsGlycosidicVector;
        Vector aCrossRingVector = theFragmentInfoDetail.itsCrossRingVector;
        Vector aGlycosidicDrawingVector = theFragmentInfoDetail.itsGlycosidicDrawingVector;
        Vector aCrossRingDrawingVector = theFragmentInfoDetail.itsCrossRingDrawingVector;
        String aFragmentName = "";
        int aFrag_ID = -1;
        // Fragment types: 1 glycosidic, 3 glycosidic-glycosidic, 2 cross-ring, 4 cross-ring-glycosidic
        for (int theIndex = 0; theIndex < aGlycosidicDrawingVector.size(); theIndex++) {
            // Type "1" rows store a GlycosidicFragmentInfo and type "3" rows a
            // GlycosidicGlycosidicFragmentInfo; rows with any other type string are skipped.
            // Example: a display row at index 2 with type "3" stores the drawing object at index 2
            // with type 3.
            if ((((String) ((Vector) aGlycosidicVector.elementAt(theIndex)).get(4))
                    .equals("1")) == true) {
                aFragmentName = ((GlycosidicFragmentInfo) aGlycosidicDrawingVector.elementAt(theIndex)).itsFragmentName;
                aFrag_ID = ((GlycosidicFragmentInfo) aGlycosidicDrawingVector.elementAt(theIndex)).getFragID();
                addFragmentInfo(theSearchResultItemID, theParentFragID, aFrag_ID, 1,
                        aGlycosidicDrawingVector.get(theIndex), theMSLevel);
            } else if ((((String) ((Vector) aGlycosidicVector.elementAt(theIndex)).get(4))
                    .equals("3")) == true) {
                aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aGlycosidicDrawingVector.elementAt(theIndex)).itsFragmentName;
                aFrag_ID = ((GlycosidicGlycosidicFragmentInfo) aGlycosidicDrawingVector.elementAt(theIndex)).getFragID();
                addFragmentInfo(theSearchResultItemID, theParentFragID, aFrag_ID, 3,
                        aGlycosidicDrawingVector.get(theIndex), theMSLevel);
            }
        }
        // Cross-ring rows use types 2 and 4 in the same way. Both loops run over the drawing
        // vector's size, so each display vector must be at least as long as its drawing vector.
        for (int theIndex = 0; theIndex < aCrossRingDrawingVector.size(); theIndex++) {
            if ((((String) ((Vector) aCrossRingVector.elementAt(theIndex)).get(4))
                    .equals("2")) == true) {
                aFragmentName = ((CrossRingFragmentInfo) aCrossRingDrawingVector.elementAt(theIndex)).itsFragmentName;
                aFrag_ID = ((CrossRingFragmentInfo) aCrossRingDrawingVector.elementAt(theIndex)).getFragID();
                addFragmentInfo(theSearchResultItemID, theParentFragID, aFrag_ID, 2,
                        aCrossRingDrawingVector.get(theIndex), theMSLevel);
            } else if ((((String) ((Vector) aCrossRingVector.elementAt(theIndex)).get(4))
                    .equals("4")) == true) {
                aFragmentName = ((CrossRingGlycosidicFragmentInfo) aCrossRingDrawingVector.elementAt(theIndex)).itsFragmentName;
                aFrag_ID = ((CrossRingGlycosidicFragmentInfo) aCrossRingDrawingVector.elementAt(theIndex)).getFragID();
                addFragmentInfo(theSearchResultItemID, theParentFragID, aFrag_ID, 4,
                        aCrossRingDrawingVector.get(theIndex), theMSLevel);
            }
        }
        // The parent-mass row is written only when at least one fragment was listed.
        // getIsFragExist and getFragmentInfoDetailObj look for that row first, so without it the
        // stored fragments are not read back. Failures here are printed rather than thrown.
        try {
            if ((aCrossRingDrawingVector != null && !aCrossRingDrawingVector.isEmpty())
                    || (aGlycosidicDrawingVector != null && !aGlycosidicDrawingVector.isEmpty())) {
                addParentMassMbyz(theSearchResultItemID, theFragmentInfoDetail.getParentIonM_Z(),
                        theFragmentInfoDetail.getParentIonMass(), theParentFragID, theMSLevel);
            }
        } catch (Exception theE) {
            theE.printStackTrace();
        }
    }

    public void addFragmentInfo(int theSearchResultItemID, int theParentFragID, int theFragID, int theFragType, Object theFragmentInfo,
            int theMSLevel) throws SQLException {
        // Parameter order is item ID, parent fragment ID, fragment ID, MS level, type, then the
        // fragment object itself. getFragmentInfoByFragType and getFragmentInfoObj read that
        // object back from the FRAG_DETAIL column.
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGDETAILINFO", "ADD_PROPS_QRY");
        PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
        aPStmt.setInt(1, theSearchResultItemID);
        aPStmt.setInt(2, theParentFragID);
        aPStmt.setInt(3, theFragID);
        aPStmt.setInt(4, theMSLevel);
        aPStmt.setInt(5, theFragType);
        aPStmt.setObject(6, theFragmentInfo);
        PAppDataBase.getDatabase().executeUpdate(aPStmt);
        aPStmt.close();
    }

    public void addParentMassMbyz(int theSearchResultItemID, double theParentIonMbyz, double theParentIonMass,
            int theFragID, int theMSLevel) throws SQLException {
        // Note the argument order: m/z comes before mass in the signature and in parameters 4 and
        // 5, and they are read back from PARENT_MBYZ and PARENT_MASS.
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGPARENTMASSMBYZINFO", "ADD_PROPS_QRY");
        PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
        aPStmt.setInt(1, theSearchResultItemID);
        aPStmt.setInt(2, theFragID);
        aPStmt.setInt(3, theMSLevel);
        aPStmt.setDouble(4, theParentIonMbyz);
        aPStmt.setDouble(5, theParentIonMass);
        PAppDataBase.getDatabase().executeUpdate(aPStmt);
        aPStmt.close();
    }

    public void addPepFragInfo(int theSearchResultItemID, PeptideFragment theObject) throws SQLException {
        // Each item keeps one stored peptide fragment: the old row is deleted before the new
        // object is inserted, and getPepFragInfo returns the last row it finds.
        deleteFromPepFragInfo(theSearchResultItemID);
        String aQuery = PAppDataBase.getQueryManager().getQuery("PEPFRAGINFO", "ADD_PROPS_QRY");
        PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
        aPStmt.setInt(1, theSearchResultItemID);
        aPStmt.setObject(2, theObject);
        PAppDataBase.getDatabase().executeUpdate(aPStmt);
        aPStmt.close();
    }

    public FragmentInfoDetail getFragmentInfoDetailObj(int theSearchResultItemID) {
        // A parent fragment ID of -1 selects the fragments stored for the whole galmetia.
        return getFragmentInfoDetailObj(theSearchResultItemID, -1);
    }

    /**
     * Running row number for the display vectors. getFragmentInfoByFragType increments it for each
     * row, and its callers reset it before the glycosidic types and again before the cross-ring
     * types. It is an instance field, so concurrent reads on one instance share it.
     */
    int itsFragmentCounter = 0;

    public FragmentInfoDetail getFragmentInfoDetailObj(int theSearchResultItemID, int theParentFrag_ID) {
        // Loads the parent-mass row first. Without that row no fragment rows are read and null is
        // returned.
        itsFragmentCounter = 0;
        FragmentInfoDetail aFragmentDetailInfoObj;
        aFragmentDetailInfoObj = getFragmentInfoDetail_ParentMassMZInfo(theSearchResultItemID, theParentFrag_ID);
        if (aFragmentDetailInfoObj != null) {
            aFragmentDetailInfoObj = getFragmentInfoByFragType(theSearchResultItemID, theParentFrag_ID,
                    1, aFragmentDetailInfoObj);
            aFragmentDetailInfoObj = getFragmentInfoByFragType(theSearchResultItemID, theParentFrag_ID,
                    3, aFragmentDetailInfoObj);
            // The reset between families makes cross-ring rows number from 1 again. Example: three
            // type 1 rows and two type 3 rows are numbered 1 to 5, and then the first type 2 row
            // is numbered 1.
            itsFragmentCounter = 0;
            aFragmentDetailInfoObj = getFragmentInfoByFragType(theSearchResultItemID, theParentFrag_ID,
                    2, aFragmentDetailInfoObj);
            aFragmentDetailInfoObj = getFragmentInfoByFragType(theSearchResultItemID, theParentFrag_ID,
                    4, aFragmentDetailInfoObj);
        }
        // Null is also returned when both vectors checked below are empty, so callers can treat
        // null as meaning no stored fragments.
        if (aFragmentDetailInfoObj != null) {
            if ((!aFragmentDetailInfoObj.getGlycosidicCrossRingVector().isEmpty()) || !aFragmentDetailInfoObj.getCrossRingVector().isEmpty()) {
                return aFragmentDetailInfoObj;
            } else {
                return null;
            }
        }
        return null;
    }

    /*
     * @return Returns the Fragment Information
     */
    private FragmentInfoDetail getFragmentInfoByFragType(int theSearchResultItemID, int theParentFrag_ID, int theType,
            FragmentInfoDetail theFragmentInfoDetail) {
        // Rows are added to the object passed in, and that same object is returned, so successive
        // calls for different types build one combined detail.
        FragmentInfoDetail aFragmentDetailInfoObj = theFragmentInfoDetail;
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGDETAILINFO", "GET_FRAG_RESULT_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", "" + theSearchResultItemID);
        aMap.put("#FRAG_ID#", "" + theParentFrag_ID);
        aMap.put("#FRAG_TYPE#", theType);
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
        Vector aTempVector = new Vector();
        try {
            while (aRSet.next()) {
                aTempVector = new Vector();
                // Display row layout: counter, name, m/z, mass, type as a string and mass
                // including the reducing end. Index 4 is what addFragmentInfoDetails reads back to
                // choose the fragment type.
                aTempVector.add("" + (++itsFragmentCounter));
                FragmentInfo aFragInfo = (FragmentInfo) aRSet.getObject("FRAG_DETAIL");
                aTempVector.addElement(aFragInfo.itsFragmentName);
                aTempVector.addElement(aFragInfo.itsMbyZ);
                aTempVector.addElement(aFragInfo.itsMass);
                aTempVector.addElement("" + theType);
                aTempVector.addElement(aFragInfo.getMassIncludingRE());

                // Types 1 and 3 go to the glycosidic vectors and types 2 and 4 to the cross-ring
                // ones. A row of any other type still advances the counter but is not kept.
                if ((theType == 1)
                        || (theType == 3)) {
                    aFragmentDetailInfoObj.itsGlycosidicVector.add(aTempVector);
                    aFragmentDetailInfoObj.itsGlycosidicDrawingVector.add(aFragInfo);
                } else if ((theType == 2)
                        || (theType == 4)) {
                    aFragmentDetailInfoObj.itsCrossRingVector.add(aTempVector);
                    aFragmentDetailInfoObj.itsCrossRingDrawingVector.add(aFragInfo);
                }
            }
            aRSet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aFragmentDetailInfoObj;
    }

    /*
     * @return Returns the Fragment Information
     */
    private FragmentInfoDetail getFragmentInfoDetail_ParentMassMZInfo(int theSearchResultItemID, int theFragID) {
        // Returns null when no parent-mass row exists for the item and fragment; otherwise the
        // object carries the last row's m/z and mass.
        FragmentInfoDetail aFragmentDetailInfoObj = new FragmentInfoDetail();
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGPARENTMASSMBYZINFO", "GET_FRAG_RESULT_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", "" + theSearchResultItemID);
        aMap.put("#FRAG_ID#", "" + theFragID);
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
        boolean aFragExist = false;
        try {
            while (aRSet.next()) {
                aFragExist = true;
                aFragmentDetailInfoObj.itsParentIonM_Z = (aRSet.getDouble("PARENT_MBYZ"));
                aFragmentDetailInfoObj.itsParentIonMass = aRSet.getDouble("PARENT_MASS");
            }
            aRSet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (aFragExist) {
            return aFragmentDetailInfoObj;
        } else {
            return null;
        }
    }

    public boolean getIsFragExist(int theSearchResultItemID) {
        return getIsFragExist(theSearchResultItemID, -1);
    }

    public boolean getIsFragExist(int theSearchResultItemID, int theFragID) {
        // Uses the same parent-mass query as getFragmentInfoDetail_ParentMassMZInfo and only
        // checks whether a row comes back.
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGPARENTMASSMBYZINFO", "GET_FRAG_RESULT_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", "" + theSearchResultItemID);
        aMap.put("#FRAG_ID#", "" + theFragID);
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
        boolean aFragExist = false;
        try {
            if (aRSet.next()) {
                aFragExist = true;
            }
            aRSet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aFragExist;
    }

    public PeptideFragment getPepFragInfo(int theSearchResultItemID) {
        // The last matching row's object is returned, and null means none was stored.
        String aQuery = PAppDataBase.getQueryManager().getQuery("PEPFRAGINFO", "GET_FRAG_RESULT_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", "" + theSearchResultItemID);
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
        PeptideFragment aPeptideFragment = null;
        try {
            while (aRSet.next()) {
                aRSet.getInt(1);
                aPeptideFragment = (PeptideFragment) aRSet.getObject(2);
            }
            aRSet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aPeptideFragment;
    }

    /**
     * This method will fetch the galmetia list
     *
     * @param theProfileNumber
     * @param theOption        0 puts the score before the name, 1 puts it after the modification value
     * @return Vector
     */
    public Vector getGlycansScore(int theProfileNumber, int theOption) {
        // One row vector is built per stored galmetia of the profile; the layout is explained at
        // the start of the loop body.
        Vector aVector = new Vector();
        String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SELECTED_PROFILE_QRY");
        HashMap aRMap = new HashMap();
        aRMap.put("#PROFILENO#", theProfileNumber + "");
        aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
        int aResultIndex = 0;
        Vector aRowVector;
        try {
            if (aRSet != null) {
                while (aRSet.next()) {
                    // With option 0 the row is ID, score, name, column 4, modification, user rank,
                    // an empty significance slot and modification names. Option 1 moves the score
                    // after the modification, and other options leave it out. Scores are rounded,
                    // so 7.6 becomes "8".
                    aRowVector = new Vector();
                    aRowVector.add(new Integer(aRSet.getInt(1)));//profile gly ID
                    if (theOption == 0) {
                        aRowVector.add(Math.round(aRSet.getFloat(3)) + "");
                    }//float value for score
                    // The name is column 8 when that is not empty and column 2 otherwise.
                    if (aRSet.getString(8).equalsIgnoreCase("")) {
                        aRowVector.add(aRSet.getString(2));
                    } else {
                        aRowVector.add(aRSet.getString(8));
                    }
                    aRowVector.add(aRSet.getString(4));
                    // The modification text appears only for values above 0 and the user rank only
                    // above 0; otherwise empty strings keep their places so the columns stay
                    // aligned.
                    if (aRSet.getDouble(10) > 0.0)//Modification
                    {
                        aRowVector.add(aRSet.getDouble(10) + "");
                    } else {
                        aRowVector.add("");
                    }
                    if (theOption == 1) {
                        aRowVector.add(Math.round(aRSet.getFloat(3)) + "");
                    }
                    int aUserGlyRank = aRSet.getInt(7);
                    if (aUserGlyRank > 0) {
                        aRowVector.add(Integer.toString(aUserGlyRank));
                    } else {
                        aRowVector.add("");
                    }
                    //Significance
                    aRowVector.add("");
                    if (aRSet.getString(9) != null) {
                        aRowVector.add(aRSet.getString(9));//Moduleation_names
                    } else {
                        aRowVector.add("");//Moduleation_names
                    }

                    aVector.add(aRowVector);//vector of vector
                }
                aRSet.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return aVector;
    }

    public boolean getIsResultExistInSearchTable(int theProfileNumber) {
        // True as soon as the first row of the profile query comes back; it is the same query
        // getGlycansScore reads.
        boolean isValueExist = false;
        String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SELECTED_PROFILE_QRY");
        HashMap aRMap = new HashMap();
        aRMap.put("#PROFILENO#", theProfileNumber + "");
        aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
        int aResultIndex = 0;
        try {
            if (aRSet != null) {
                while (aRSet.next()) {
                    isValueExist = true;
                    break;
                }
                aRSet.close();
            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }
        return isValueExist;
    }

    /**
     * This method will fetch the galmetia list
     *
     * @param theProfileNumber
     * @return Vector
     */
    public Vector getSequenceData(int theProfileNumber, int theParamType) {
        Vector aVector = new Vector();
        try {
            // Collects the temporary-table IDs for the chosen BASE_SIMILAR value as a comma list.
            // Example: IDs 41 and 42 give "41,42,", and the trailing comma is cut before the IN
            // filter is added.
            String aProfileGalmetiaID = "";
            String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO",
                    "GET_PROPS_ALTNAME_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", theProfileNumber + "");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            if (theParamType == 0) {
                aQuery += " AND BASE_SIMILAR = 0";
            } else {
                aQuery += " AND BASE_SIMILAR = 1";
            }
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);

            while (aRS.next()) {
                aProfileGalmetiaID += aRS.getInt(1) + ",";
            }
            aRS.close();

            String aProfileQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_SELECTED_PROFILE_QRY");
            HashMap aRMap = new HashMap();
            aRMap.put("#PROFILENO#", theProfileNumber + "");
            aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
            //Drop the query's last two characters before appending the PARAMTYPE filter
            aProfileQuery = aProfileQuery.substring(0, aProfileQuery.length() - 2);
            aProfileQuery += " AND SEARCHRESULTS.PARAMTYPE = " + theParamType;

            // This compares references, not contents, so it only works while aProfileGalmetiaID is
            // still the literal it was initialised with; once a row has been appended it always
            // differs. With no matching IDs no IN filter is added and every row for the profile
            // and PARAMTYPE is returned.
            if (aProfileGalmetiaID != "") {
                aProfileGalmetiaID = aProfileGalmetiaID.substring(0, aProfileGalmetiaID.length() - 1);
                aProfileQuery += " AND SEARCHRESULTS.PROFILE_GALMETIA_ID IN (" + aProfileGalmetiaID + ")";
            }

            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
            Vector aRowVector;
            if (aRSet != null) {
                while (aRSet.next()) {
                    // Row layout: ID, column 2, column 4, then columns 5, 6 and 3 rounded to whole
                    // numbers and kept as text.
                    aRowVector = new Vector();
                    aRowVector.add(new Integer(aRSet.getInt(1)));//profile gly Serial Number
                    aRowVector.add(aRSet.getString(2));
                    aRowVector.add(aRSet.getString(4));
                    aRowVector.add(Math.round(aRSet.getFloat(5)) + "");
                    aRowVector.add(Math.round(aRSet.getFloat(6)) + "");
                    aRowVector.add(Math.round(aRSet.getFloat(3)) + "");

                    aVector.add(aRowVector);//vector of vector
                }
                aRSet.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return aVector;
    }


	/**
	 * @param theSearchResultItemID
	 * @return Vector containing properties of galmetia
	 */

	public Vector getGalmetiaProperties(int theSearchResultItemID) {
		// If no row matches, getGalmetiaProperty returns an empty vector and the get(6) below throws
		// ArrayIndexOutOfBoundsException.
		Vector aMasterVector = getGalmetiaProperty(theSearchResultItemID);
		// The four lookup queries run in reaction, pathway, enzyme, other-database order and share
		// one placeholder map keyed by the item ID.
		String aQuriesPool[] = new String[4];

		String aReactionQuery = ((PAppDataBase.getQueryManager()))
				.getQuery("REACTIONINFO", "GET_SELECTED_QRY");
		HashMap aRMap = new HashMap();
		aRMap.put("#PROFILE_GALMETIA_ID#", theSearchResultItemID + "");
		aReactionQuery = ((PAppDataBase.getQueryManager())).getQuery(
				aReactionQuery, aRMap);
		aQuriesPool[0] = aReactionQuery;

		String aPathwayQuery = ((PAppDataBase.getQueryManager()))
				.getQuery("PATHWAYINFO", "GET_SELECTED_QRY");
		aPathwayQuery = ((PAppDataBase.getQueryManager())).getQuery(
				aPathwayQuery, aRMap);
		aQuriesPool[1] = aPathwayQuery;

		String aEnzymeQuery = ((PAppDataBase.getQueryManager()))
				.getQuery("ENZYMEINFO", "GET_SELECTED_QRY");
		aEnzymeQuery = ((PAppDataBase.getQueryManager()))
				.getQuery(aEnzymeQuery, aRMap);
		aQuriesPool[2] = aEnzymeQuery;

		String aODBQuery = ((PAppDataBase.getQueryManager()))
				.getQuery("OTHERDBINFO", "GET_SELECTED_QRY");
		aODBQuery = ((PAppDataBase.getQueryManager())).getQuery(aODBQuery,
				aRMap);
		aQuriesPool[3] = aODBQuery;

		Vector aVector = new Vector();

		aVector.add(aMasterVector.get(6));
		aVector.add(aMasterVector.get(5));
		aVector.add(aMasterVector.get(3));
		
		// The getGalmetiaProperties output is positional: entries 0-2 are master slots 6, 5 and 3,
		// then the formula, the three masses, master slot 4, one entry per lookup query, master
		// slots 7-12, 14 and 15, and last the functional-node text. Callers read by index, so
		// inserting or reordering an add shifts every later entry.
		String aChemicalFormula = this.itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(theSearchResultItemID);
		aVector.add(aChemicalFormula);  // chemical formula
		
		aVector.add("" + aMasterVector.get(0));// Actual galmetia
		// mass
		aVector.add("" + aMasterVector.get(13));// composition mass
		aVector.add("" + aMasterVector.get(1));// parent ion m/z
		
		aVector.add(aMasterVector.get(4));
		// Each lookup adds one entry per matching row, or a single empty string when there is
		// none. Two pathway rows therefore push every later entry one place further.
		for (int i = 0; i < aQuriesPool.length; i++) {
			ResultSet aRSet = ((PAppDataBase.getDatabase()))
					.executeQuery(aQuriesPool[i]);
			try {
				boolean aFlag = false;
				while (aRSet.next()) {
					aFlag = true;
					aVector.add(aRSet.getString(2));

				}
				if (!aFlag) {
					aVector.add("");
				}
				aRSet.close();

			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		aVector.add(aMasterVector.get(7));
		aVector.add(aMasterVector.get(8));
		aVector.add(aMasterVector.get(9));
		aVector.add(aMasterVector.get(10));
		aVector.add(aMasterVector.get(11));
		aVector.add(aMasterVector.get(12));
		aVector.add(aMasterVector.get(14));
		aVector.add(aMasterVector.get(15));
		
		String aFuncNodes = getFuncNodes(theSearchResultItemID);
		aVector.add(aFuncNodes);
		return aVector;
	}

	public String getFuncNodes(int theSearchResultItemID) {
		return getFuncNodes(theSearchResultItemID, -1);
	}

	/**
	 * 
	 * @param theSearchResultItemID
	 * @param theFrag_ID
	 * @return Functional group to display ion score excluded nodes
	 */
	public String getFuncNodes(int theSearchResultItemID, int theFrag_ID) {
		// Appends one phrase per node row from GET_FUNC_NODE_QRY. Example: nodes named A and B
		// give " (Mass of 'A' excluded) (Mass of 'B' excluded)". No rows, or an error, give an
		// empty string.
		String aFuncNodeStr = "";
		try {

			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_GALMETIA_ID#", theSearchResultItemID + "");
			aMap.put("#FRAG_ID#", theFrag_ID + "");
			ArrayList aArrayList = new ArrayList();

			String aNodeInfoQuery = ((PAppDataBase.getQueryManager()))
					.getQuery("NODEINFO", "GET_FUNC_NODE_QRY");
			aNodeInfoQuery = ((PAppDataBase.getQueryManager())).getQuery(
					aNodeInfoQuery, aMap);

			ResultSet aRSet = ((PAppDataBase.getDatabase()))
					.executeQuery(aNodeInfoQuery);
			while (aRSet.next()) {
				aFuncNodeStr = aFuncNodeStr + " (Mass of '"
						+ aRSet.getString("NODENAME") + "' excluded)";
			}

			aRSet.close();

			
			return aFuncNodeStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aFuncNodeStr;
	}

	private Vector getGalmetiaProperty(int theSearchResultItemID) {

		String aQuery = ((PAppDataBase.getQueryManager())).getQuery(
				this.itsSectionName, "GET_SELECTED_QRY");

		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", "" + theSearchResultItemID);

		aQuery = ((PAppDataBase.getQueryManager())).getQuery(aQuery, aMap);

		ResultSet aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
		// Each matching row appends sixteen entries: mass, parent m/z, column 9, columns 4, 6, 7
		// and 13, the two match strings, columns 26 to 29, composition mass, the derivative flag
		// and substituents. getGalmetiaProperties reads slots 0 to 15, so only the first row's
		// values reach it.
		Vector aRowVector = new Vector();
		try {
			while (aRSet.next()) {
				aRowVector.add(new Double(aRSet.getDouble(3))); // Actual galmetia
																// mass
				aRowVector.add(new Double(aRSet.getDouble(8))); // parent ion
																// m-by-z
				aRowVector.add(new Double(aRSet.getDouble(9)));
				

				aRowVector.add(aRSet.getString(4));
				aRowVector.add(aRSet.getString(6));
				aRowVector.add(aRSet.getString(7));

				aRowVector.add(aRSet.getString(13));

				// Built from bundle labels with the single and double glycosidic matches, for
				// example "<label>: 12.5     <label>: 3.0", with five spaces between the two
				// halves.
				String aGlyStr = MenuBundle.getValue("SINGLE_GLY_MATCH")
						+ ": " + aRSet.getDouble(22) + "     "
						+ MenuBundle.getValue("GLY_GLY_MATCH") + ": "
						+ aRSet.getDouble(24);
				aRowVector.add(aGlyStr);

				// The cross-ring string pairs column 23 with column 25 in the same label, colon
				// and five-space format.
				String aCrossRingStr = MenuBundle
						.getValue("SINGLE_CROSS_MATCH")
						+ ": "
						+ aRSet.getDouble(23)
						+ "     "
						+ MenuBundle.getValue("CROSS_GLY_MATCH")
						+ ": "
						+ aRSet.getDouble(25);
				aRowVector.add(aCrossRingStr);

				aRowVector.add(aRSet.getDouble(26) + "");

				aRowVector.add(aRSet.getDouble(27) + "");
				aRowVector.add(aRSet.getDouble(28) + "");
				aRowVector.add(aRSet.getDouble(29) + "");

				aRowVector.add((aRSet.getDouble(31) + "")); // Composition Mass
				
				aRowVector.add((Integer)aRSet.getInt("INCLUDE_DERIVATIVE")); // Derivative checkbox
				aRowVector.add(aRSet.getString("SUBSTITUENTS")); // Substituents
			}
			
			aRSet.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aRowVector;
	}

	public ExportGalmetiaDetails getGalmetiaInfo(int theSearchResultItemID) {
		// Delegates with the P-score switched off, so the plain selection query is used.
		return getExportGalmetiaDetails(
				theSearchResultItemID, false);
	}

	public ExportGalmetiaDetails getExportGalmetiaDetails(int theSearchResultItemID,
			boolean theIsPScoreToExport) {

		// A failed structure read is printed and leaves the structure detail null on the exported
		// object.
		StructureInfoDetail aStructureInfoDetail = null;
		try {
			aStructureInfoDetail = getGalmetiaStructureInfo(theSearchResultItemID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String aQuery = "";
		// The P-score join query is used only when the P-score is wanted, and P_SCORE is read from
		// the row only in that case.
		if (theIsPScoreToExport) {
			aQuery = ((PAppDataBase.getQueryManager())).getQuery(
					this.itsSectionName, "GET_SELECTED_GLYCANINFO_PSCORE_JOIN_QRY");
		} else {
			aQuery = ((PAppDataBase.getQueryManager())).getQuery(
					this.itsSectionName, "GET_SELECTED_QRY");
		}

		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", "" + theSearchResultItemID);

		aQuery = ((PAppDataBase.getQueryManager())).getQuery(aQuery, aMap);

		ResultSet aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
		ExportGalmetiaDetails aExportGalmetiaDetails = new ExportGalmetiaDetails();

		try {
			if (aRSet != null) {
				while (aRSet.next()) {
					aExportGalmetiaDetails.setGalmetiaRank(aRSet.getInt("GALMETIA_SCORE"));
					aExportGalmetiaDetails.setComposition(aRSet
							.getString("COMPOSITION"));
					aExportGalmetiaDetails.setGalmetiaMass(aRSet.getDouble("MASS"));
					aExportGalmetiaDetails.setClass(aRSet.getString("CLASS"));
					aExportGalmetiaDetails.setSequence(aRSet.getString("SEQUENCE"));
					aExportGalmetiaDetails.setParentIonMbyZ(aRSet
							.getDouble("PARENT_ION_MBYZ"));
					aExportGalmetiaDetails.setParentIonMass(aRSet
							.getDouble("PARENT_ION_MASS"));
					aExportGalmetiaDetails.setFragMassScore(aRSet
							.getInt("GALMETIA_XSCORE"));
					aExportGalmetiaDetails.setIntensityScore(aRSet
							.getInt("GALMETIA_YSCORE"));
					aExportGalmetiaDetails.setGalmetiaID(aRSet.getString("GALMETIA_ID"));
					aExportGalmetiaDetails.setName(aRSet.getString("NAME"));
					aExportGalmetiaDetails.setStructureInfoDetail(aStructureInfoDetail);
					aExportGalmetiaDetails.setSrchResultItemId(theSearchResultItemID);
					aExportGalmetiaDetails.setSubstituents(aRSet
							.getString("SUBSTITUENTS"));
					aExportGalmetiaDetails.setCompMass(aRSet.getDouble("COMPMASS"));
					
					if (theIsPScoreToExport) {
						aExportGalmetiaDetails.setProximityScore(aRSet
								.getDouble("P_SCORE"));
					}

					// Reaction, other-database, pathway and enzyme names come from the first row
					// of each table for this ID, and a table without a row leaves that field
					// unset.
					aQuery = "SELECT * FROM  REACTIONINFO WHERE PROFILE_GALMETIA_ID = "
							+ theSearchResultItemID;
					aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
					if (aRSet.next()) {
						aExportGalmetiaDetails.setGalmetiaReaction(aRSet
								.getString("NAME"));
					}

					aQuery = "SELECT * FROM  OTHERDBINFO WHERE PROFILE_GALMETIA_ID = "
							+ theSearchResultItemID;
					aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
					if (aRSet.next()) {
						aExportGalmetiaDetails.setGalmetiaOtherDB(aRSet
								.getString("NAME"));
					}

					aQuery = "SELECT * FROM  PATHWAYINFO WHERE PROFILE_GALMETIA_ID = "
							+ theSearchResultItemID;
					aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
					if (aRSet.next()) {
						aExportGalmetiaDetails.setGalmetiaPathway(aRSet
								.getString("NAME"));
					}

					aQuery = "SELECT * FROM  ENZYMEINFO WHERE PROFILE_GALMETIA_ID = "
							+ theSearchResultItemID;
					aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
					if (aRSet.next()) {
						aExportGalmetiaDetails.setGalmetiaEnzyme(aRSet
								.getString("NAME"));
					}

				}

				aRSet.close();
				// An object is returned even when no row matched; its fields are then unset.
				return aExportGalmetiaDetails;

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aExportGalmetiaDetails;

	}

	/**
	 * Returns 0 when no row matches or any exception occurs, so 0 means "not found" to callers.
	 * The galmetia ID is bound as a parameter and not substituted into the text.
	 */
	public int getProfileGalmetiaID(String theGalmetiaID) {
		int aProfileGalmetiaID = 0;

		try {

			String aQuery = ((PAppDataBase.getQueryManager())).getQuery(
					"GLYCANINFO", "GET_SELECTED_PROFILEID_QRY");

			PreparedStatement aPStmt = ((PAppDataBase
					.getDatabase())).getPreparedStatement(aQuery);
			aPStmt.setString(1, theGalmetiaID);
			ResultSet aResultSet = aPStmt.executeQuery();

			if (aResultSet.next()) {
				aProfileGalmetiaID = aResultSet.getInt("PROFILE_GALMETIA_ID");
			}

			aResultSet.close();
			aPStmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return aProfileGalmetiaID;

	}

	public int getProfileGalmetiaIDByGalmetiaNo(int theProfileNo, int theGalmetiaNo) {

		// Returns the first matching row's ID, or 0 when none matches or an error occurs.
		int aProfileGalmetiaID = 0;

		try {

			String aQuery = (((PAppDataBase.getQueryManager()))).getQuery(
					"SEARCHRESULTS", "GET_SELECTED_PROFILE_GALMETIA_ID_QRY");

			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", theProfileNo + "");
			aMap.put("#GALMETIA_NO#", theGalmetiaNo + "");
			aQuery = (((PAppDataBase.getQueryManager()))).getQuery(aQuery,
					aMap);

			ResultSet aSimRS = ((PAppDataBase.getDatabase()))
					.executeQuery(aQuery);
			if (aSimRS.next()) {
				aProfileGalmetiaID = aSimRS.getInt(1);
			}

			aSimRS.close();
			return aProfileGalmetiaID;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aProfileGalmetiaID;
	}

	/**
	 * @param theSearchResultItemID
	 * @return Galmetia information with other DB, pathway and enzyme details
	 */
	public GalmetiaInfo getAllGalmetiaInfo(int theSearchResultItemID) {

		String aQuery = ((PAppDataBase.getQueryManager())).getQuery(
				this.itsSectionName, "GET_SELECTED_QRY");

		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", "" + theSearchResultItemID);

		aQuery = ((PAppDataBase.getQueryManager())).getQuery(aQuery, aMap);

		ResultSet aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
		// Only the fields set below are loaded; scores, counts and the reaction name stay unset on
		// the returned object.
		GalmetiaInfo aExportGalmetiaDetails = new GalmetiaInfo();

		try {
			if (aRSet != null) {
				while (aRSet.next()) {
					aExportGalmetiaDetails.setGalmetiaID(aRSet
							.getString("GALMETIA_ID"));
					aExportGalmetiaDetails.setGalmetiaID_New(aRSet
							.getString("GALMETIA_ID_NEW"));
					aExportGalmetiaDetails
							.setGalmetiaClass(aRSet.getString("CLASS"));// galmetia
																		// class
					aExportGalmetiaDetails.setName(aRSet.getString("NAME")); // : galmetia
																// name
					aExportGalmetiaDetails.setComposition(aRSet
							.getString("COMPOSITION"));// : //composition
					aExportGalmetiaDetails.setGalmetiaSeq(aRSet
							.getString("SEQUENCE"));
					aExportGalmetiaDetails.setCompMass(aRSet
							.getDouble("COMPMASS")); // : //composition mass
					aExportGalmetiaDetails.setSGMatch(aRSet.getDouble("SG_MATCH")); // Single
																					// ring
																					// glycosidic
																					// match
					aExportGalmetiaDetails.setSCMatch(aRSet.getDouble("SC_MATCH")); // Single
																					// ring
																					// cross
																					// match
					aExportGalmetiaDetails.setGGMatch(aRSet.getDouble("GG_MATCH")); // Double
																					// ring
																					// glycosidic
																					// match
					aExportGalmetiaDetails.setCGMatch(aRSet.getDouble("CG_MATCH"));// Double
																					// ring
																					// cross
																					// match
					aExportGalmetiaDetails.setPepMatch(aRSet
							.getDouble("PEPTIDE_MATCH")); // source for
																	// peptide
																	// match
					aExportGalmetiaDetails.setMass(aRSet.getDouble("MASS")); // moleculemass
					aExportGalmetiaDetails.setParentIonMbyZ(aRSet
							.getDouble("PARENT_ION_MBYZ")); // ion m by z value
				

					// A missing other-database, pathway or enzyme row becomes an info object with
					// an empty name, so these three getters of the result return an object
					// whenever the main row matched.
					aQuery = "SELECT * FROM  OTHERDBINFO WHERE PROFILE_GALMETIA_ID = "
							+ theSearchResultItemID;
					aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
					if (aRSet.next()) {
						OtherDBInfo aInfo = new OtherDBInfo();
						aInfo.setName(aRSet.getString("NAME"));
						aExportGalmetiaDetails.setOtherDBInfo(aInfo);

					} else {
						OtherDBInfo aInfo = new OtherDBInfo();
						aInfo.setName("");
						aExportGalmetiaDetails.setOtherDBInfo(aInfo);
					}

					aQuery = "SELECT * FROM  PATHWAYINFO WHERE PROFILE_GALMETIA_ID = "
							+ theSearchResultItemID;
					aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
					if (aRSet.next()) {
						PathwayInfo aInfo = new PathwayInfo();
						aInfo.setName(aRSet.getString("NAME"));
						aExportGalmetiaDetails.setPathwayInfo(aInfo);

					} else {
						PathwayInfo aInfo = new PathwayInfo();
						aInfo.setName("");
						aExportGalmetiaDetails.setPathwayInfo(aInfo);
					}

					aQuery = "SELECT * FROM  ENZYMEINFO WHERE PROFILE_GALMETIA_ID = "
							+ theSearchResultItemID;
					aRSet = ((PAppDataBase.getDatabase())).executeQuery(aQuery);
					if (aRSet.next()) {
						EnzymeInfo aInfo = new EnzymeInfo();
						aInfo.setName(aRSet.getString("NAME"));
						aExportGalmetiaDetails.setEnzymeInfo(aInfo);

					} else {
						EnzymeInfo aInfo = new EnzymeInfo();
						aInfo.setName("");
						aExportGalmetiaDetails.setEnzymeInfo(aInfo);
					}
				}
				aRSet.close();

				return aExportGalmetiaDetails;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aExportGalmetiaDetails;

	}

	/**
	 * 
	 * @param theSearchResultItemID
	 * @return Galmetia mass
	 */ 

	public synchronized double getGalmetiaMass(int theSearchResultItemID) {

		// Synchronized on the instance. The last matching row wins, and 0 is returned when none
		// matches or the read fails.
		double aGalmetiaMass = 0;
		String aQuery = ((PAppDataBase.getQueryManager())).getQuery(
				"GLYCANINFO", "GET_GLY_MASS_QRY");

		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", "" + theSearchResultItemID);
		try {
			aQuery = ((PAppDataBase.getQueryManager())).getQuery(aQuery, aMap);

			ResultSet aRSet = ((PAppDataBase.getDatabase()))
					.executeQuery(aQuery);

			while (aRSet.next()) {
				aGalmetiaMass = aRSet.getDouble("MASS");
			}
			aRSet.close();

			return aGalmetiaMass;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGalmetiaMass;
	}

	/**
	 * @return Galmetia sequence
	 */
	public String getGalmetiaSequence(int theSearchResultItemID) {

		// Returns the last matching row's sequence, or an empty string when none matches or the
		// read fails.
		String aGalmetiaSequence = "";
		String aQuery = ((PAppDataBase.getQueryManager())).getQuery(
				"GLYCANINFO", "GET_GLY_SEQUENCE_QRY");

		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", "" + theSearchResultItemID);
		try {
			aQuery = ((PAppDataBase.getQueryManager())).getQuery(aQuery, aMap);

			ResultSet aRSet = ((PAppDataBase.getDatabase()))
					.executeQuery(aQuery);

			while (aRSet.next()) {
				aGalmetiaSequence = aRSet.getString("SEQUENCE");
			}
			aRSet.close();

			return aGalmetiaSequence;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGalmetiaSequence;
	}

	/**
	 * 
	 * @param theSearchResultItemID
	 * @return Galmetia composition mass
	 */
	public synchronized double getCompGalmetiaMass(int theSearchResultItemID) {

		// Same pattern as getGalmetiaMass, but reads COMPMASS.
		double aGalmetiaMass = 0;
		String aQuery = ((PAppDataBase.getQueryManager())).getQuery(
				"GLYCANINFO", "GET_GLY_COMPMASS_QRY");

		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", "" + theSearchResultItemID);
		try {
			aQuery = ((PAppDataBase.getQueryManager())).getQuery(aQuery, aMap);

			ResultSet aRSet = ((PAppDataBase.getDatabase()))
					.executeQuery(aQuery);

			while (aRSet.next()) {
				aGalmetiaMass = aRSet.getDouble("COMPMASS");
			}
			aRSet.close();
			return aGalmetiaMass;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGalmetiaMass;
	}

	public StructureInfoDetail getGalmetiaStructureInfo(int theSearchResultItemID) throws SQLException {
		// A fragment ID of -1 loads the whole galmetia's nodes and edges rather than one
		// fragment's.
		return getGalmetiaStructureInfo(theSearchResultItemID, -1);
	}



	public StructureInfoDetail getGalmetiaStructureInfo(int theSearchResultItemID, int theFrag_ID) throws SQLException
	{
		// Nodes whose monomer type is the text "null" are left out and their numbers remembered,
		// and any edge with such a node at either end is left out too. Example: if node 4 is such
		// a node, the edge between nodes 3 and 4 is dropped.
		StructureInfoDetail aStructureInfo = new StructureInfoDetail();

		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));
		aMap.put("#FRAG_ID#", String.valueOf(theFrag_ID));
		List aAGlycaNodeList = new ArrayList();

		// get the values from node info table

		List aTempNodeList = new ArrayList();
		// The list taken here is the detail object's own list, so nodes are added straight into it
		// before it is set back on the object.
		aTempNodeList = aStructureInfo.getNodeInfoList();

		String aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_SELECTED_QRY");
		aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery(aNodeInfoQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aNodeInfoQuery);

		while (aRSet.next())
		{
			GalmetiaNodeInfo aNodeInfo = new GalmetiaNodeInfo();

			if (!(aRSet.getString("MONOMER_TYPE").equals("null")))
			{

				aNodeInfo.setGalmetiaNo(aRSet.getInt("PROFILE_GALMETIA_ID"));
				aNodeInfo.setNodeNo(aRSet.getInt("NODENO"));
				aNodeInfo.setNodeName(aRSet.getString("NODENAME"));
				aNodeInfo.setXCoordinate(aRSet.getString("X_COORD"));
				aNodeInfo.setYCoordinate(aRSet.getString("Y_COORD"));
				aNodeInfo.setMonomerType(aRSet.getString("MONOMER_TYPE"));
				aNodeInfo.setNoOfAttachedBranches(aRSet.getString("NO_ATTACHD_BRANCHES"));
				aNodeInfo.setDeltaMass(aRSet.getFloat("DELTA_MASS"));
				aNodeInfo.setMassLoss_Type(aRSet.getInt("DELTA_MASS_LOSS_TYPE"));
				aTempNodeList.add(aNodeInfo);

			}
			else
			{

				aAGlycaNodeList.add(aRSet.getInt("NODENO") + "");
			}

		}
		aRSet.close();

		aStructureInfo.setNodeInfoList(aTempNodeList);

		// get the related edges
		List aTempEdgeList = new ArrayList();
		aTempEdgeList = aStructureInfo.getEdgeInfoList();

		String aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "GET_SELECTED_QRY");

		aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery(aEdgeInfoQuery, aMap);

		ResultSet aEdgeRSet = PAppDataBase.getDatabase().executeQuery(aEdgeInfoQuery);
		while (aEdgeRSet.next())
		{
			GalmetiaEdgeInfo aEdgeInfo = new GalmetiaEdgeInfo();

			if (!(aAGlycaNodeList.contains(aEdgeRSet.getString("LEFT_NODE")))
					&& !(aAGlycaNodeList.contains(aEdgeRSet.getString("RIGHT_NODE"))))
			{
				aEdgeInfo.setGalmetiaNo(aEdgeRSet.getInt("PROFILE_GALMETIA_ID"));
				aEdgeInfo.setEdgeNo(aEdgeRSet.getInt("EDGENO"));
				aEdgeInfo.setLeftNode(aEdgeRSet.getString("LEFT_NODE"));
				aEdgeInfo.setLeftAnnomericType(aEdgeRSet.getString("LEFT_ANNOMERIC_TYPE"));
				aEdgeInfo.setLeftCarbonNo(aEdgeRSet.getString("LEFT_CARBON_NO"));
				aEdgeInfo.setRightNode(aEdgeRSet.getString("RIGHT_NODE"));
				aEdgeInfo.setRightAnnomericType(aEdgeRSet.getString("RIGHT_ANNOMERIC_TYPE"));
				aEdgeInfo.setRightCarbonNo(aEdgeRSet.getString("RIGHT_CARBON_NO"));

				aTempEdgeList.add(aEdgeInfo);
			}
		}
		aEdgeRSet.close();

		aStructureInfo.setEdgeInfoList(aTempEdgeList);

		return aStructureInfo;
	}
	/**
	 * Same loading as getGalmetiaStructureInfo, except every node and edge is kept, "null" monomer
	 * types included.
	 */
	public StructureInfoDetail getGalmetiaStructureInfoForHighThroughputReport(int theSearchResultItemID, int theFrag_ID)
			throws SQLException
	{
		StructureInfoDetail aStructureInfo = new StructureInfoDetail();

		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));
		aMap.put("#FRAG_ID#", String.valueOf(theFrag_ID));
		List aAGlycaNodeList = new ArrayList();

		// get the values from node info table

		List aTempNodeList = new ArrayList();
		aTempNodeList = aStructureInfo.getNodeInfoList();

		String aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_SELECTED_QRY");
		aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery(aNodeInfoQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aNodeInfoQuery);

		while (aRSet.next())
		{
			GalmetiaNodeInfo aNodeInfo = new GalmetiaNodeInfo();

			aNodeInfo.setGalmetiaNo(aRSet.getInt("PROFILE_GALMETIA_ID"));
			aNodeInfo.setNodeNo(aRSet.getInt("NODENO"));
			aNodeInfo.setNodeName(aRSet.getString("NODENAME"));
			aNodeInfo.setXCoordinate(aRSet.getString("X_COORD"));
			aNodeInfo.setYCoordinate(aRSet.getString("Y_COORD"));
			aNodeInfo.setMonomerType(aRSet.getString("MONOMER_TYPE"));
			aNodeInfo.setNoOfAttachedBranches(aRSet.getString("NO_ATTACHD_BRANCHES"));
			aNodeInfo.setDeltaMass(aRSet.getFloat("DELTA_MASS"));
			aNodeInfo.setMassLoss_Type(aRSet.getInt("DELTA_MASS_LOSS_TYPE"));
			aTempNodeList.add(aNodeInfo);
		}
		aRSet.close();
		aStructureInfo.setNodeInfoList(aTempNodeList);

		// get the related edges
		List aTempEdgeList = new ArrayList();
		aTempEdgeList = aStructureInfo.getEdgeInfoList();

		String aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "GET_SELECTED_QRY");

		aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery(aEdgeInfoQuery, aMap);

		ResultSet aEdgeRSet = PAppDataBase.getDatabase().executeQuery(aEdgeInfoQuery);
		while (aEdgeRSet.next())
		{
			GalmetiaEdgeInfo aEdgeInfo = new GalmetiaEdgeInfo();
			aEdgeInfo.setGalmetiaNo(aEdgeRSet.getInt("PROFILE_GALMETIA_ID"));
			aEdgeInfo.setEdgeNo(aEdgeRSet.getInt("EDGENO"));
			aEdgeInfo.setLeftNode(aEdgeRSet.getString("LEFT_NODE"));
			aEdgeInfo.setLeftAnnomericType(aEdgeRSet.getString("LEFT_ANNOMERIC_TYPE"));
			aEdgeInfo.setLeftCarbonNo(aEdgeRSet.getString("LEFT_CARBON_NO"));
			aEdgeInfo.setRightNode(aEdgeRSet.getString("RIGHT_NODE"));
			aEdgeInfo.setRightAnnomericType(aEdgeRSet.getString("RIGHT_ANNOMERIC_TYPE"));
			aEdgeInfo.setRightCarbonNo(aEdgeRSet.getString("RIGHT_CARBON_NO"));
			aTempEdgeList.add(aEdgeInfo);
		}
		aEdgeRSet.close();
		aStructureInfo.setEdgeInfoList(aTempEdgeList);
		return aStructureInfo;
	}
	/**
	 * Deleting by sequence number does nothing in this module; results are removed through the
	 * delete methods keyed by profile or profile galmetia ID.
	 */
	@Override
	public void delete(int theSeqNo)
	{
	}
	
	public int getFragCount(int theSearchResultItemID,String theFragType)
		{
			// The fragment type is compared without regard to case against the bundle labels to
			// choose a count query. The last row's count is returned, or -1 when no row comes
			// back.
			String aQuery = new String();
			if(theFragType.equalsIgnoreCase(MSGBundle.getValue("SG_FRAG")))
			{
			  aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_SG_FRAG_COUNT_QRY");
		    }
			else
		     if(theFragType.equalsIgnoreCase(MSGBundle.getValue("SC_FRAG")))
		        {
			      aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_SC_FRAG_COUNT_QRY");
		        }			  
		      else
		       if(theFragType.equalsIgnoreCase(MSGBundle.getValue("GG_FRAG")))
		         {
			       aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_GG_FRAG_COUNT_QRY");
		         }
		  else
			  if(theFragType.equalsIgnoreCase(MSGBundle.getValue("CG_FRAG")))
			     {
				   aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_CG_FRAG_COUNT_QRY");
			     }
	       else
		     if(theFragType.equalsIgnoreCase(MSGBundle.getValue("LINEAR_FRAG")))
		        {
			      aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_LINEAR_FRAG_COUNT_QRY");
		        }
         else
	       if(theFragType.equalsIgnoreCase(MSGBundle.getValue("CGLINEAR_FRAG")))
	          {
		        aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_CGLINEAR_FRAG_COUNT_QRY");
	          }
			HashMap aMap = new HashMap();
			aMap.put("#SELECTEDROW#",(theSearchResultItemID+""));
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
			ResultSet aRSet =PAppDataBase.getDatabase().executeQuery(aQuery);
			int aFragCount =-1;
			try
			{
	         if(aRSet != null)
	         {
	    
			   while (aRSet.next())
		       {
			    aFragCount =aRSet.getInt(1);
		       }
			   aRSet.close();
	         }
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}

			return aFragCount;
			}
	
	public List getPercentageMatches(int theSearchResultItemID)
	{
		String aQuery = new String();
		// Each row adds four match values, and a fifth only when it is not 0. Example: 10, 20, 30,
		// 40 and 0 give a four-entry list.
		aQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PERCENTAGE_MATCH_QRY_1");
		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#",(theSearchResultItemID+""));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);       
		ResultSet aRSet =PAppDataBase.getDatabase().executeQuery(aQuery);
		List aPMatchList = new ArrayList(5);
		try
		{
         if(aRSet != null)
         {
		   while (aRSet.next())
	       {
		    aPMatchList.add(new Double(aRSet.getDouble(1)));
		    aPMatchList.add(new Double(aRSet.getDouble(2)));
		    aPMatchList.add(new Double(aRSet.getDouble(3)));
		    aPMatchList.add(new Double(aRSet.getDouble(4)));
		    if(aRSet.getDouble(5)!=0.0)
		     aPMatchList.add(new Double(aRSet.getDouble(5)));
	       }
		    aRSet.close();
         }
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		return aPMatchList;
		}
	
	public void updatePercentageMatch(String theSG,String theGG,String theSC,String theCG,String thePep,int theSearchResultItemID)
	{
		String aQuery = new String();
		// The values are bound by prepareWithValues, so the match strings are sent as statement
		// parameters rather than pasted into the query text.
		aQuery	= PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_PERCENTAGE_MATCH_QRY");	
		HashMap aMap = new HashMap();
		aMap.put("#SG_MATCH#",theSG);
		aMap.put("#SC_MATCH#",theSC);
		aMap.put("#GG_MATCH#",theGG);
		aMap.put("#CG_MATCH#",theCG);
		aMap.put("#PEPTIDE_MATCH#",thePep);
		aMap.put("#PROFILE_GALMETIA_ID#",(theSearchResultItemID+""));
		try
		{
			PreparedStatement aPStmt = prepareWithValues(aQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
	  } 

	// replaces each placeholder (with its surrounding quotes, if any) by a bind parameter
	private PreparedStatement prepareWithValues(String theQuery, HashMap theValues) throws SQLException
	{
		// Walks the query from left to right, each time taking the earliest occurrence of any key.
		// That occurrence, with a pair of single quotes around it if present, becomes a ?, and its
		// value is queued in order. Example: "A='#X#', B=#Y# WHERE C=#X#" becomes "A=?, B=? WHERE
		// C=?" with values x, y and x.
		StringBuffer aSql = new StringBuffer();
		List aParams = new ArrayList();
		int aPos = 0;
		while (true)
		{
			int aNext = -1;
			String aKey = null;
			for (Iterator aIt = theValues.keySet().iterator(); aIt.hasNext();)
			{
				String aCandidate = (String) aIt.next();
				int aIdx = theQuery.indexOf(aCandidate, aPos);
				if (aIdx >= 0 && (aNext < 0 || aIdx < aNext))
				{
					aNext = aIdx;
					aKey = aCandidate;
				}
			}
			if (aNext < 0)
			{
				break;
			}
			int aStart = aNext;
			int aEnd = aNext + aKey.length();
			// The quotes are removed only when both sides of the placeholder have one, so the text
			// '#X# without a closing quote keeps its quote in front of the ?.
			if (aStart > aPos && theQuery.charAt(aStart - 1) == '\'' && aEnd < theQuery.length()
					&& theQuery.charAt(aEnd) == '\'')
			{
				aStart--;
				aEnd++;
			}
			aSql.append(theQuery.substring(aPos, aStart)).append('?');
			aParams.add(theValues.get(aKey));
			aPos = aEnd;
		}
		aSql.append(theQuery.substring(aPos));
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aSql.toString());
		for (int i = 0; i < aParams.size(); i++)
		{
			// Every value is bound with setString, so every map value must be a String; numbers
			// are passed as their text.
			aPStmt.setString(i + 1, (String) aParams.get(i));
		}
		return aPStmt;
	}

	// get R_Condition_No from ProfileId.
	public int getR_ConditionNo(int theProfileNo)
	{
		// The last row's condition number is returned; -1 means no row or an SQL error.
		int aR_ConditionNo = -1;
		try
		{
			String aR_ConditionNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "GET_R_COND_NO_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILENO#", theProfileNo + "");

			aR_ConditionNoQuery = PAppDataBase.getQueryManager().getQuery(aR_ConditionNoQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aR_ConditionNoQuery);

			while (aRSet.next())
			{
				aR_ConditionNo = aRSet.getInt(1);
			}
			aRSet.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return -1;
		}
		return aR_ConditionNo;
	}

	public int getGalmetia_No(int theProfileNo, int theSrchID)
	{
		// -1 means no matching row or an SQL error; otherwise the last row's galmetia number.
		int aGalmetia_No = -1;
		try
		{
			String aGalmetia_NoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_GALMETIA_NO_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILENO#", theProfileNo + "");
			aRMap.put("#PROFILE_GALMETIA_ID#", theSrchID + "");

			aGalmetia_NoQuery = PAppDataBase.getQueryManager().getQuery(aGalmetia_NoQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aGalmetia_NoQuery);

			while (aRSet.next())
			{
				aGalmetia_No = aRSet.getInt(1);
			}
			aRSet.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return -1;
		}
		return aGalmetia_No;
	}
	
	

    public String getGalmetiaID(String theUserGlyID)
    {
        // The user ID is bound through prepareWithValues. The first row's original galmetia ID is
        // returned, or an empty string when none matches.
        String aGlyID = "";
        try
        {
            String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_ORIGINAL_GALMETIA_ID");
            HashMap aRMap = new HashMap();
            aRMap.put("#USER_GLY_ID#", theUserGlyID);
            
            PreparedStatement aPStmt = prepareWithValues(aQuery, aRMap);
            ResultSet aRSet = aPStmt.executeQuery();

            if (aRSet != null && aRSet.next())
            {
                aGlyID = aRSet.getString(1);
            }
            aRSet.close();
            aPStmt.close();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return aGlyID;
    }

	public int getGalmetia_No(int theSrchID)
	{
		// Same as the two-argument form, but looks the number up by profile galmetia ID alone.
		int aGalmetia_No = -1;
		try
		{
			String aGalmetia_NoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_GLY_GALMETIA_NO_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILE_GALMETIA_ID#", theSrchID + "");

			aGalmetia_NoQuery = PAppDataBase.getQueryManager().getQuery(aGalmetia_NoQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aGalmetia_NoQuery);

			while (aRSet.next())
			{
				aGalmetia_No = aRSet.getInt(1);
			}
			aRSet.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return -1;
		}
		return aGalmetia_No;
	}

	public void addSearchParameterInfo(int theSelProfileNo, StandardSearchParameters theStandardSearchParameters,
			int theSearchOption)
	{
		// The update binds the parameters object, the profile and the stored option, while the
		// insert below binds profile, option and object. Options 0 and 1 are stored as 1 and 2,
		// and 3, 4, 33 and 44 stay as they are. Any other option leaves that parameter unbound.
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "UPDATE_PROPS_QRY");
		try
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setObject(1, theStandardSearchParameters); // search_params
			aPStmt.setInt(2, theSelProfileNo);
			
			// map the search option to the stored value
			if (theSearchOption == 0)
			{
				aPStmt.setInt(3, 1); // search_opt
			}
			else if (theSearchOption == 1)
			{
				aPStmt.setInt(3, 2);
			}
			else if (theSearchOption == 3)
			{
				aPStmt.setInt(3, 3);
			}
			else if (theSearchOption == 4)
			{
				aPStmt.setInt(3, 4);
			}
			else if (theSearchOption == 33)
			{
				aPStmt.setInt(3, 33);
			}
			else if (theSearchOption == 44)
			{
				aPStmt.setInt(3, 44);
			}

			int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();

			// Zero changed rows means nothing was stored for this profile and option yet, so a row
			// is inserted using the same option mapping.
			if (aUpdate == 0)
			{
				aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "ADD_PROPS_QRY");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				aPStmt.setInt(1, theSelProfileNo); // profile no
				if (theSearchOption == 0)
				{
					aPStmt.setInt(2, 1); // search_opt
				}
				else if (theSearchOption == 1)
				{
					aPStmt.setInt(2, 2);
				}
				else if (theSearchOption == 3)
				{
					aPStmt.setInt(2, 3);
				}
				else if (theSearchOption == 4)
				{
					aPStmt.setInt(2, 4);
				}
				else if (theSearchOption == 33)
				{
					aPStmt.setInt(2, 33);
				}
				else if (theSearchOption == 44)
				{
					aPStmt.setInt(2, 44);
				}
				aPStmt.setObject(3, theStandardSearchParameters); // search_params

				PAppDataBase.getDatabase().executeUpdate(aPStmt);
				aPStmt.close();
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

	}

	public void addStandSearchParameterInfo(int theSelProfileNo,
			StandardSearchParameters theStandardSearchParameters, int theSearchOption)
	{
		try
		{
			// When a structure search parameter row exists, the profile's search parameter rows
			// are deleted with the same query deleteFromSearchParameters uses before the new row
			// is inserted. Only options 0, 1, 3 and 4 are mapped here.
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "GET_STR_SRCH_PARAM_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILENO#", theSelProfileNo + "");
			aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aSrchParamQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);

			if ((aRSet != null) && (aRSet.next()))
			{

				String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "DELETE_PROPS_QRY");
				HashMap aMap = new HashMap();
				aMap.put("#PROFILENO#", theSelProfileNo + "");

				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
				PAppDataBase.getDatabase().executeUpdate(aQuery);
				aRSet.close();
			}

			String aAddQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aAddQuery);
			aPStmt.setInt(1, theSelProfileNo); // profile no

			// map the search option to the stored value
			if (theSearchOption == 0)
			{
				aPStmt.setInt(2, 1); // search_opt
			}
			else if (theSearchOption == 1)
			{
				aPStmt.setInt(2, 2);
			}
			else if (theSearchOption == 3)
			{
				aPStmt.setInt(2, 3);
			}
			else if (theSearchOption == 4)
			{
				aPStmt.setInt(2, 4);
			}
			aPStmt.setObject(3, theStandardSearchParameters); // search_params
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public void addLastSearchParameterInfo(int theSelProfileNo, int theSearchOption)
	{
		// Parameters are bound out of textual order: 2 is the profile and 1 the option. A newly
		// inserted row gets -1 as its third value.
		String aQuery = PAppDataBase.getQueryManager().getQuery("LASTSEARCHPARAM", "UPDATE_PROPS_QRY");
		try
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(2, theSelProfileNo); // profile no
			aPStmt.setInt(1, theSearchOption);

			int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();

			if (aUpdate == 0)
			{
				aQuery = PAppDataBase.getQueryManager().getQuery("LASTSEARCHPARAM", "ADD_PROPS_QRY");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				aPStmt.setInt(1, theSelProfileNo); // profile no
				aPStmt.setInt(2, theSearchOption); // search_opt
				aPStmt.setInt(3, -1);

				aPStmt.executeUpdate();
				aPStmt.close();
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public void updateResultSearchParameters(int theSelProfileNo, int theSearchOption)
	{
		// Sets the last-search result parameter of the profile to the given option; the option
		// goes in parameter 1 and the profile in parameter 2.
		String aQuery = PAppDataBase.getQueryManager().getQuery("LASTSEARCHPARAM", "UPDATE_RESULT_PARAM_QRY");
		try
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, theSearchOption);
			aPStmt.setInt(2, theSelProfileNo);
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}


    // ==================== SearchParameterInfo Methods ====================

    public void addSearchParameterInfo(int profileNoIn,
			SequenceSearchParameter sequenceSearchParameter) {
		// Sequence parameters are always stored with option 1, the same stored value standard
		// option 0 gets. getSeqSearchParameters and getSearchParameters tell the two apart by the
		// class of the stored object.
		String query = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM",
				"UPDATE_PROPS_QRY");

		try {
			PreparedStatement pStmt = PAppDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setObject(1, sequenceSearchParameter);
			pStmt.setInt(2, profileNoIn);
			pStmt.setInt(3, 1);
			int iUpdate = PAppDataBase.getDatabase().executeUpdate(pStmt);
			pStmt.close();

			// No existing row was updated, so insert a new one
			if (iUpdate == 0) {
				query = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM",
						"ADD_PROPS_QRY");
				pStmt = PAppDataBase.getDatabase()
						.getPreparedStatement(query);
				pStmt.setInt(1, profileNoIn);
				pStmt.setInt(2, 1);
				pStmt.setObject(3, sequenceSearchParameter);
				pStmt.executeUpdate();
				pStmt.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

    public void addSearchParameterInfoForStructure(int profileNoIn,
			SequenceSearchParameter sequenceSearchParameter) {
		// Structure sequence parameters are stored with option 3, the value
		// getSearchParametersForStructureSeq reads back.
		String query = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM",
				"UPDATE_PROPS_QRY");

		try {
			PreparedStatement pStmt = PAppDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setObject(1, sequenceSearchParameter);
			pStmt.setInt(2, profileNoIn);
			pStmt.setInt(3, 3);
			int iUpdate = PAppDataBase.getDatabase().executeUpdate(pStmt);
			pStmt.close();

			// No existing row was updated, so insert a new one
			if (iUpdate == 0) {
				query = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM",
						"ADD_PROPS_QRY");
				pStmt = PAppDataBase.getDatabase()
						.getPreparedStatement(query);
				pStmt.setInt(1, profileNoIn);
				pStmt.setInt(2, 3);
				pStmt.setObject(3, sequenceSearchParameter);
				pStmt.executeUpdate();
				pStmt.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

    public synchronized StandardSearchParameters getSearchParameters(int profileNoIn,
			int modelType) {

		try {
			// Model types map to stored types as in addSearchParameterInfo, and an unlisted type
			// leaves #PARAMTYPE# unfilled. Objects that are not StandardSearchParameters are
			// skipped, the last one found is returned, and null means none.
			String srchParamQuery = PAppDataBase.getQueryManager().getQuery(
					"SEARCHPARAM", "GET_SRCH_PARAM_QRY");
			HashMap rMap = new HashMap();
			rMap.put("#PROFILENO#", String.valueOf(profileNoIn));

			// Map the search option to its stored parameter type
			if (modelType == 0) {
				rMap.put("#PARAMTYPE#", "1");
			} else if (modelType == 1) {
				rMap.put("#PARAMTYPE#", "2");
			} else if (modelType == 3) {
				rMap.put("#PARAMTYPE#", "3");
			} else if (modelType == 4) {
				rMap.put("#PARAMTYPE#", "4");
			} else if (modelType == 33) {
				rMap.put("#PARAMTYPE#", "33");
			} else if (modelType == 44) {
				rMap.put("#PARAMTYPE#", "44");
			}

			srchParamQuery = PAppDataBase.getQueryManager().getQuery(srchParamQuery,
					rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(srchParamQuery);
			StandardSearchParameters standardSearchParameters = null;
			boolean hasResult = false;
			while (rSet.next()) {
				if (rSet.getObject(1) instanceof StandardSearchParameters) {
					standardSearchParameters = (StandardSearchParameters) rSet
							.getObject(1);
				}
				if (standardSearchParameters != null)
					hasResult = true;
			}
			rSet.close();
			if (hasResult) {
				return standardSearchParameters;
			} else
				return null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

    public synchronized StandardSearchParameters getStruSearchParameters(int profileNoIn) {

		try {
			// The object of the last row is returned, cast to StandardSearchParameters; null when
			// no row held a non-null object.
			String srchParamQuery = PAppDataBase.getQueryManager().getQuery(
					"SEARCHPARAM", "GET_STR_SRCH_PARAM_QRY");
			HashMap rMap = new HashMap();
			rMap.put("#PROFILENO#", String.valueOf(profileNoIn));

			srchParamQuery = PAppDataBase.getQueryManager().getQuery(srchParamQuery,
					rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(srchParamQuery);
			StandardSearchParameters standardSearchParameters = null;
			boolean hasResult = false;
			while (rSet.next()) {
				standardSearchParameters = (StandardSearchParameters) rSet
						.getObject(1);
				if (standardSearchParameters != null)
					hasResult = true;
			}
			rSet.close();
			if (hasResult) {
				return standardSearchParameters;
			} else
				return null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public SequenceSearchParameter getSearchParametersForStructureSeq(int profileNoIn) {
		try {
			// Reads stored type 3 as a SequenceSearchParameter; the last row wins and null means
			// no row.
			String srchParamQuery = PAppDataBase.getQueryManager().getQuery(
					"SEARCHPARAM", "GET_SRCH_PARAM_QRY");
			HashMap rMap = new HashMap();
			rMap.put("#PROFILENO#", String.valueOf(profileNoIn));
			rMap.put("#PARAMTYPE#", "3");

			srchParamQuery = PAppDataBase.getQueryManager().getQuery(srchParamQuery,
					rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(srchParamQuery);
			SequenceSearchParameter standardSearchParameters = null;
			boolean hasResult = false;
			while (rSet.next()) {
				standardSearchParameters = (SequenceSearchParameter) rSet
						.getObject(1);
				hasResult = true;
			}
			rSet.close();
			if (hasResult) {
				return standardSearchParameters;
			} else
				return null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

    public SequenceSearchParameter getSeqSearchParameters(int profileNoIn) {
		try {
			// Reads stored type 1 and keeps only SequenceSearchParameter objects, since standard
			// parameters saved with option 0 share that stored type.
			String srchParamQuery = PAppDataBase.getQueryManager().getQuery(
					"SEARCHPARAM", "GET_SRCH_PARAM_QRY");
			HashMap rMap = new HashMap();
			rMap.put("#PROFILENO#", String.valueOf(profileNoIn));
			rMap.put("#PARAMTYPE#", "1");

			srchParamQuery = PAppDataBase.getQueryManager().getQuery(srchParamQuery,
					rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(srchParamQuery);
			SequenceSearchParameter standardSearchParameters = null;
			boolean hasResult = false;
			while (rSet.next()) {
				if(rSet.getObject(1) instanceof SequenceSearchParameter)
				standardSearchParameters = (SequenceSearchParameter) rSet
						.getObject(1);
				if(standardSearchParameters!=null)
				hasResult = true;
			}
			rSet.close();
			if (hasResult) {
				return standardSearchParameters;
			} else
				return null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

    public synchronized XMLParameter getXmlParamObj() {
		// The query text comes from the application's query manager but runs against the protein
		// database, and the last row's object is returned.
		XMLParameter xMLParameter = null;
		try {
			String xmlParamQuery = PAppDataBase.getQueryManager().getQuery(
					"XMLPARAMINFO", "GET_XML_PARAM_OBJ_QRY");
			ResultSet rSet = ProteinDataBase.getDatabase().executeQuery(
					xmlParamQuery);
			while (rSet.next()) {
				xMLParameter = (XMLParameter) rSet.getObject(1);
			}
			rSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return xMLParameter;

	}

    // ==================== TemplateInfo Methods ====================

    public boolean addTemplate(String templateName, TemplateParameters parameter) {
		try {
			// A template is added only when no row with that exact name exists; false means the
			// name existed or the insert failed.
			String query = "SELECT NAME FROM TEMPLATETBL WHERE NAME = ?;";
			PreparedStatement pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, templateName);
			ResultSet rs = pStmt.executeQuery();
			if (rs.next()) {
				rs.close();
				pStmt.close();
				return false;
			}
			rs.close();
			pStmt.close();
			query = "INSERT INTO TEMPLATETBL VALUES(?,?);";
			pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, templateName);
			pStmt.setObject(2, parameter);
			pStmt.executeUpdate();
			pStmt.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

    public Object[] getTemplateNames() {
		// Names are returned as an Object array in the order the table returns them, and an error
		// gives the names read so far.
		List templateList = new ArrayList();
		try {
			String query = "SELECT NAME FROM TEMPLATETBL;";
			ResultSet rs = ProteinDataBase.getDatabase().executeQuery(query);
			while (rs.next()) {
				templateList.add(rs.getString(1));
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return templateList.toArray();
	}

    public TemplateParameters getTemplateParam(String templateName) {
		// Null when no template has the name or the read fails.
		TemplateParameters templateParameters = null;
		try {
			String query = "SELECT PARAMETER FROM TEMPLATETBL WHERE NAME = ?;";
			PreparedStatement pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, templateName);
			ResultSet rs = pStmt.executeQuery();
			if (rs.next()) {
				templateParameters = (TemplateParameters) rs.getObject(1);
			}
			rs.close();
			pStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return templateParameters;
	}

    public void deleteTemplate(String templateName) {
		try {
			String query = "DELETE FROM TEMPLATETBL WHERE NAME = ?;";
			PreparedStatement pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, templateName);
			pStmt.executeUpdate();
			pStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public boolean addPeptideTemplate(String thePeptideTemplateName, PeptideTemplateParameters parameter) {
		try {
			// Same check-then-insert as addTemplate, on the peptide template table.
			String query = "SELECT NAME FROM PEPTIDES_TEMPLATE_TBL" +
			" WHERE NAME = ?;";
			PreparedStatement pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, thePeptideTemplateName);
			ResultSet rs = pStmt.executeQuery();
			if (rs.next()) {
				rs.close();
				pStmt.close();
				return false;
			}
			rs.close();
			pStmt.close();
			query = "INSERT INTO PEPTIDES_TEMPLATE_TBL VALUES(?,?);";
			pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, thePeptideTemplateName);
			pStmt.setObject(2, parameter);
			pStmt.executeUpdate();
			pStmt.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

    public List getPeptideTemplateNames() {
		List templateList = new ArrayList();
		try {
			// Peptide template names come back sorted by name.
			String query = "SELECT NAME FROM PEPTIDES_TEMPLATE_TBL" +
			" ORDER BY NAME;";
			ResultSet rs = ProteinDataBase.getDatabase().executeQuery(query);
			while (rs.next()) {
				templateList.add(rs.getString(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return templateList;
	}

    public PeptideTemplateParameters getPeptideTemplateParam(String templateName) {
		// Null when no peptide template has the name or the read fails.
		PeptideTemplateParameters templateParameters = null;
		try {
			String query = "SELECT PARAMETER FROM PEPTIDES_TEMPLATE_TBL" +
			" WHERE NAME = ?;";
			PreparedStatement pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, templateName);
			ResultSet rs = pStmt.executeQuery();
			if (rs.next()) {
				templateParameters = (PeptideTemplateParameters) rs.getObject(1);
			}
			rs.close();
			pStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return templateParameters;
	}

    public void deletePeptideTemplate(String theName) {
		try {
			String query = "DELETE FROM PEPTIDES_TEMPLATE_TBL" +
			" WHERE NAME = ?;";
			PreparedStatement pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, theName);
			pStmt.executeUpdate();
			pStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void renamePeptideTemplate(String oldName, String newName) {
		try {
			// The new name is bound first and the old one second, matching SET NAME = ? WHERE NAME
			// = ?.
			String query = "UPDATE PEPTIDES_TEMPLATE_TBL" +
			" SET NAME= ?" +
			" WHERE NAME = ?;";
			System.out.println("Rename querry==>"+query);
			PreparedStatement pStmt = ProteinDataBase.getDatabase()
					.getPreparedStatement(query);
			pStmt.setString(1, newName);
			pStmt.setString(2, oldName);
			pStmt.executeUpdate();
			pStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void deleteFromSaveGalmetiaInfo(int theSearchResultItemID) {
		// Removes the temporary-table row of one item ID.
		String query = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO",
				"GET_DELETE_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));

		query = PAppDataBase.getQueryManager().getQuery(query, rMap);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

    // ==================== FragInfo Methods ====================

    public void deleteFromFragInfo(int theSearchResultItemID) {
		// Deletes every fragment row for this galmetia, including its parent-mass rows.
		deleteFromFragDetailInfo(theSearchResultItemID);
	}

    /**
     * Parent-mass rows for the galmetia are deleted before the fragment detail rows. Keep this order
     * when adding steps.
     */
    private void deleteFromFragDetailInfo(int theSearchResultItemID) {
		deleteFromParentMassMbyzInfo(theSearchResultItemID);
		String query = PAppDataBase.getQueryManager().getQuery("FRAGDETAILINFO",
				"DELETE_PROPS_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));
		query = PAppDataBase.getQueryManager().getQuery(query, rMap);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

    /**
     * Same order as the whole-galmetia delete, narrowed to one fragment ID.
     */
    public void deleteFromFragDetailInfo(int theSearchResultItemID, int theFrag_ID) {
		deleteFromParentMassMbyzInfo(theSearchResultItemID, theFrag_ID);

		String query = PAppDataBase.getQueryManager().getQuery("FRAGDETAILINFO",
				"DELETE_SPECIFIC_FRAG_PROPS_QRY");

		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));
		rMap.put("#FRAG_ID#", String.valueOf(theFrag_ID));

		query = PAppDataBase.getQueryManager().getQuery(query, rMap);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

    private void deleteFromParentMassMbyzInfo(int theSearchResultItemID) {
		// Whole-galmetia form, keyed by the item ID alone with no fragment ID given, unlike the
		// public two-argument form.
		String query = PAppDataBase.getQueryManager().getQuery(
				"FRAGPARENTMASSMBYZINFO", "DELETE_PROPS_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));
		query = PAppDataBase.getQueryManager().getQuery(query, rMap);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

    public void deleteFromParentMassMbyzInfo(int theSearchResultItemID, int theFrag_ID) {
		String query = PAppDataBase.getQueryManager()
				.getQuery("FRAGPARENTMASSMBYZINFO",
						"DELETE_SPECIFIC_FRAG_PROPS_QRY");

		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));

		rMap.put("#FRAG_ID#", String.valueOf(theFrag_ID));

		query = PAppDataBase.getQueryManager().getQuery(query, rMap);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

    // ==================== PepFragInfo Methods ====================

    public void deleteFromPepFragInfo(int theSearchResultItemID) {
		String query = PAppDataBase.getQueryManager().getQuery("PEPFRAGINFO",
				"DELETE_PROPS_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theSearchResultItemID));
		query = PAppDataBase.getQueryManager().getQuery(query, rMap);
		PAppDataBase.getDatabase().executeUpdate(query);

	}

    // ==================== LastSearchParameterInfo Methods ====================

    public void deleteFromLastSearchParameters(int profileNo) {
		String query = PAppDataBase.getQueryManager().getQuery("LASTSEARCHPARAM",
				"DELETE_PROPS_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#PROFILENO#", String.valueOf(profileNo));

		query = PAppDataBase.getQueryManager().getQuery(query, rMap);
		PAppDataBase.getDatabase().executeUpdate(query);

	}

    public int getParamType(int profileNo) {
		// Returns the last PARAMTYPE stored for the profile, or 0. The export row builders use it
		// to pick which stored search parameters to load.
		int paramType = 0;
		try {
			String query = PAppDataBase.getQueryManager().getQuery("LASTSEARCHPARAM",
					"GET_SRCH_PARAM_QRY");
			HashMap rMap = new HashMap();
			rMap.put("#PROFILENO#", String.valueOf(profileNo));

			query = PAppDataBase.getQueryManager().getQuery(query, rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(query);
			while (rSet.next()) {
				paramType = rSet.getInt("PARAMTYPE");
			}
			rSet.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return paramType;
	}

    // ==================== GalmetiaInfo Methods ====================

    public int getGalmetiaUserRank(int selRowGalmetiaInfoObjIn) {
		// 0 when no rank is stored or the read fails.
		int rank = 0;
		String query = PAppDataBase.getQueryManager().getQuery("GLYCANINFO",
				"GET_USER_RANK_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#SELECTEDROW#", String.valueOf(selRowGalmetiaInfoObjIn));
		try {
			query = PAppDataBase.getQueryManager().getQuery(query, rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(query);
			while (rSet.next()) {
				rank = rSet.getInt("USER_RANK");
			}
			rSet.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return rank;
	}

    public String getGalmetiaUserNote(int selRowGalmetiaInfoObjIn) {
		// An empty string when no note is stored or the read fails.
		String userNote = "";
		String query = PAppDataBase.getQueryManager().getQuery("GLYCANINFO",
				"GET_USER_NOTE_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#SELECTEDROW#", String.valueOf(selRowGalmetiaInfoObjIn));
		try {
			query = PAppDataBase.getQueryManager().getQuery(query, rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(query);
			while (rSet.next()) {
				userNote = rSet.getString("USER_NOTE");
			}
			rSet.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return userNote;
	}

    public String getUserGalmetiaID(int selRowGalmetiaInfoObjIn) {
		// An empty string when no user galmetia ID is stored; the last row wins.
		String userGyID = "";
		String query = PAppDataBase.getQueryManager().getQuery("GLYCANINFO",
				"GET_USER_GLY_ID_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#SELECTEDROW#", String.valueOf(selRowGalmetiaInfoObjIn));
		try {
			query = PAppDataBase.getQueryManager().getQuery(query, rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(query);
			while (rSet.next()) {
				userGyID = rSet.getString("USER_GLY_ID");
			}
			rSet.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return userGyID;
	}

    public String getGalmetiaID(int selItem) {
		String glyID = "";
		String query = PAppDataBase.getQueryManager().getQuery("GLYCANINFO",
				"GET_GLY_ID_QRY");
		HashMap rMap = new HashMap();
		rMap.put("#SELECTEDROW#", String.valueOf(selItem));
		try {

			query = PAppDataBase.getQueryManager().getQuery(query, rMap);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery(query);
			while (rSet.next()) {
				glyID = rSet.getString(1);
			}
			rSet.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return glyID;
	}


	
	public int getRenameGlyIDScope(int theSearchResultItemID){
		
		
		// 0 when the item has no row or the read fails; the last row's scope wins.
		int aRenameGlyIDScope = 0;
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SCOPE_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(theSearchResultItemID)).toString());
		ResultSet aRSet;
		try 
		{
			
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);			
			aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);			
			while (aRSet.next()) {
				
				aRenameGlyIDScope = aRSet.getInt("RENAME_GLY_ID_SCOPE");
				
			}			
			aRSet.close();
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return aRenameGlyIDScope;
	}
	
	public boolean setGalmetiaUserRank(int theSearchResultItemID, int theUserRank) 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "UPDATE_USER_RANK_QRY");
		try 
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			
			aPStmt.setInt(1, theUserRank);
			aPStmt.setInt(2, theSearchResultItemID);
			
			int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
			if (aUpdate != 0) {
				return false;
			}
			return true;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}	
		return false;
	}
	
	//Checks whether any profile galmetia sharing this galmetia number has scope 2
	public boolean checkRenameGlyIDScope(int theSearchResultItemID){
		
		int aGalmetiaNo = getGalmetia_No(theSearchResultItemID);
		boolean aIsThroughout = false;
		
		String aProfileGlyIDQry;
		ResultSet aRSet;
		try 
		{			
			aProfileGlyIDQry = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#GALMETIA_NO#", new StringBuilder(String.valueOf(aGalmetiaNo)).toString());
			aProfileGlyIDQry = PAppDataBase.getQueryManager().getQuery(aProfileGlyIDQry, aMap);
			
			aRSet = PAppDataBase.getDatabase().executeQuery(aProfileGlyIDQry);
			
			while (aRSet.next()) {
				if(aRSet.getInt(2) == 2){
					aIsThroughout = true;
					break;
				}				
			}
			aRSet.close();
			
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			return false;
		}
		return aIsThroughout;
	}
	

	public boolean setGalmetiaIDScope(int theSearchResultItemID, int theGlyIDScope, String theUserGlyID) 
	{
		
		// Scope 1 changes only this item through the profile scope query. Any other scope runs the
		// project scope update for its galmetia number and collects every profile galmetia ID of
		// that number. An empty user ID stores scope 0.
		int aGalmetiaNo = getGalmetia_No(theSearchResultItemID);
		String aQuery;
		List aProfileGlyIDList = new ArrayList();
		
		if (theGlyIDScope != 1)
		{
			aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "UPDATE_PROJECT_SCOPE_QRY");
			
			try 
			{
				PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				if(theUserGlyID.equalsIgnoreCase("")){
					aPStmt.setInt(1, 0);
				}else{
					aPStmt.setInt(1, theGlyIDScope);
				}
				aPStmt.setInt(2, aGalmetiaNo);
				
				PAppDataBase.getDatabase().executeUpdate(aPStmt);			
				aPStmt.close();
								
				String aProfileGlyIDQry = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
				HashMap aMap = new HashMap();
				aMap.put("#GALMETIA_NO#", new StringBuilder(String.valueOf(aGalmetiaNo)).toString());
				aProfileGlyIDQry = PAppDataBase.getQueryManager().getQuery(aProfileGlyIDQry, aMap);
				
				ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileGlyIDQry);
				
				while (aRSet.next()) {
					aProfileGlyIDList.add(new Integer(aRSet.getInt(1)));
				}
				aRSet.close();
			} 
			catch (SQLException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		else
		{
			aProfileGlyIDList.add(new Integer(theSearchResultItemID));
			aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "UPDATE_PROFILE_SCOPE_QRY");
			
			try 
			{
				PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
				
				if(theUserGlyID.equalsIgnoreCase("")){
					aPStmt.setInt(1, 0);
				}else{
					aPStmt.setInt(1, theGlyIDScope);
				}
				aPStmt.setInt(2, theSearchResultItemID);
				
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
				aPStmt.close();
			}
			catch (SQLException e) 
			{
				e.printStackTrace();
				return false;
			}
		}
		// The user ID is written to every collected ID; for scope 1 that is just this item.
		updateUserGlyID(aProfileGlyIDList, theUserGlyID);
		return true;
	}
	
	
	public boolean overrideGalmetiaID(int theSearchResultItemID, String theUserGlyID) 
	{
		
		// First clears the project scope for the galmetia number and blanks the user IDs of every
		// profile galmetia of that number, then gives only this item scope 1 and the new ID.
		// Clearing last would blank the ID just set. An empty ID stores scope 0.
		int aGalmetiaNo = getGalmetia_No(theSearchResultItemID);
		List aProfileGlyIDList = new ArrayList();
		
		String aQuery;
		
		try 
		{
			aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "UPDATE_PROJECT_SCOPE_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, 0);
			aPStmt.setInt(2, aGalmetiaNo);
			int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);			
			aPStmt.close();
			
			String aProfileGlyIDQry = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#GALMETIA_NO#", new StringBuilder(String.valueOf(aGalmetiaNo)).toString());
			aProfileGlyIDQry = PAppDataBase.getQueryManager().getQuery(aProfileGlyIDQry, aMap);
			
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileGlyIDQry);
			
			while (aRSet.next()) {
				aProfileGlyIDList.add(new Integer(aRSet.getInt(1)));
			}
			aRSet.close();
			
			// Blanks the user ID of every collected profile galmetia before the single item gets
			// its new one.
			updateUserGlyID(aProfileGlyIDList, "");
			
			aProfileGlyIDList = new ArrayList();
			aProfileGlyIDList.add(new Integer(theSearchResultItemID));
			
			aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "UPDATE_PROFILE_SCOPE_QRY");
			aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			
			if(theUserGlyID.equalsIgnoreCase("")){
				aPStmt.setInt(1, 0);
			}else{
				aPStmt.setInt(1, 1);
			}
			aPStmt.setInt(2, theSearchResultItemID);
			
			aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
			
			updateUserGlyID(aProfileGlyIDList, theUserGlyID);
			
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	
	public boolean setGalmetiaUserNote(int theSearchResultItemID, String theUserNote) 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "UPDATE_USER_NOTE_QRY");
		try 
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			
			aPStmt.setString(1, theUserNote);
			aPStmt.setInt(2, theSearchResultItemID);			
			
			int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
			if (aUpdate != 0) {
				return false;
			}
			return true;
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	
	public int getProfileNo(String theProfileName, int theProfileType) 
	{
		// The name is bound to LIKE, so % and _ in it act as wildcards, while the type is part of
		// the query text. The last matching row's number is returned, or -1.
		String aQuery = 
			"SELECT PROFILENO FROM MSPROFILEINFO "
			+ "WHERE PROFILENAME LIKE ? "
			+ "AND PROFILE_TYPE = "
			+ theProfileType;
		try 
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setString(1, theProfileName);
			
			ResultSet aRSet = aPStmt.executeQuery();			
			int aProfileNo = -1;
			while (aRSet.next())
			{	
				aProfileNo = aRSet.getInt(1);
			}
			aRSet.close();
			aPStmt.close();
			return aProfileNo;
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		
		return -1;
	}
	
	
	public boolean updateUserGlyID(List theProfileGlyIDList, String theUserGlyID) 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "UPDATE_USER_GLY_ID_QRY");
		try 
		{
			// One statement is rebound for every ID, and aUpdate keeps only the last update's
			// count.
			int aUpdate = 0;
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			for (int i = 0; i < theProfileGlyIDList.size(); i++) 
			{
				aPStmt.setString(1, theUserGlyID);
				aPStmt.setInt(2, ((Integer)theProfileGlyIDList.get(i)).intValue());
				aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
			}
			
			aPStmt.close();
			if (aUpdate == 0) {
				return true;
			}
			
			return false;
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return false;
	}

	public void UpdateFragCountForStruc(int theProfileGlyID,
			FragmentManager theFragmentManager, int theSingleLinear,int theCRLinear)
	{

		// The four counts are the sizes of the fragment manager's generated lists, the two linear
		// counts come from the caller, and the profile galmetia ID is parameter 7.
		int aGlyFragListSize = theFragmentManager.getGlyFGenFragList().size();
		int aCrossFragListSize = theFragmentManager.getCRFGenFragList().size();
		int aGlyGlyFragListSize = theFragmentManager.getGlyGlySGenFragList().size();
		int aCrossGlyFragListSize = theFragmentManager.getCRGlySGenFragList().size();
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "UPDATE_FRAG_COUNT_QRY");
		try 
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			aPStmt.setInt(1, aGlyFragListSize);
			aPStmt.setInt(2, aCrossFragListSize);
			aPStmt.setInt(3, aGlyGlyFragListSize);
			aPStmt.setInt(4, aCrossGlyFragListSize);
			aPStmt.setInt(5, theSingleLinear);
			aPStmt.setInt(6, theCRLinear);			
			aPStmt.setInt(7, theProfileGlyID);
			
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}

	
	public void UpdatePeptidePercentMatch(int theProfileGlyID, double thePercentMatch) 
	{
		// Parameter 1 is the percentage and 2 the profile galmetia ID.
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "UPDATE_PEP_MATCH_QRY");
		try
		{
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			
			aPStmt.setDouble(1, thePercentMatch);
			aPStmt.setInt(2, theProfileGlyID);
			
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
	}

	public double getPeptideMatch(int theSearchResultItemID)
	{
		
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_PEPTIDE_MATCH_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", new StringBuilder(String.valueOf(theSearchResultItemID)).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		
		// The last row's value, or 0 when none is stored or the read fails.
		double aPeptideMatch = 0;
		try 
		{
			while (aRSet.next()) 
			{
				aPeptideMatch = aRSet.getDouble(1);
			}
			aRSet.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return aPeptideMatch;
	}

	public DefaultParameter getDefaultParameters(int theProfileNo) 
	{
		try
		{	
			String aDefSrchParamQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "GET_DEFAULTPARAM_QRY");
	
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString());
			String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aDefSrchParamQuery, aRMap);
	
	
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
			// The last row's object, or null when no row exists or the read fails.
			DefaultParameter aDefaultParamObj = null;
			boolean aFlag = false;
			while (aRSet.next())
			{	
				aDefaultParamObj = (DefaultParameter)aRSet.getObject(1);
				aFlag = true;
			}
			
			aRSet.close();
			if (aFlag)
			{	
				return aDefaultParamObj;
			}
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void updateDefaultParameterInfo(int theProfileNo, DefaultParameter theDefaultParameters)
	{
		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_DEFAULTPARAM");

			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			
			// The parameters object is stored through parameter 1 and the profile is parameter 2.
			aPStmt.setObject(1, theDefaultParameters);
			aPStmt.setInt(2, theProfileNo);
	
			aPStmt.executeUpdate();
			aPStmt.close();
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}
	
	public int getProfileGalmetiaId(int theProfileNo, int theParam)
	{
		// The first row's ID for the profile and parameter type; 0 when none.
		int aPGlyID = 0;		
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILEGLYCAN_ID");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString());
		aMap.put("#PARAMTYPE#", new StringBuilder(String.valueOf(theParam)).toString());
		
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		try
		{
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aResultSet.next()==true)
				aPGlyID= aResultSet.getInt(1);
			aResultSet.close();
		} 
		catch (SQLException anExcep) 
		{
			anExcep.printStackTrace();
		}
		return aPGlyID; 
	}
	
	public void updateDBVersion(int theProfileNo, float theDBVersion) throws SQLException
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATDE_DB_VERSION_QRY"); 
		
		// Errors are thrown to the caller here, unlike most methods of this module.
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setFloat(1, theDBVersion);
		
		aPStmt.setInt(2, theProfileNo);
		PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
	}
	
	public float giveProfileDBversion(int theProfileno) throws Exception
	{
		// 0 when the profile has no row; exceptions reach the caller.
		float aVersion = 0;
		
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "GET_DB_VERSION_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			
		aPStmt.setInt(1, theProfileno);
		ResultSet aResultSet = aPStmt.executeQuery();
			
		if(aResultSet.next())
		{
			aVersion = aResultSet.getFloat("SERVER_DB_VERSION");
		}
		aResultSet.close();
		aPStmt.close();
		
		return aVersion;
	}
	

	
	/**
	 * This function updates parent ion mass and mz value of the selected row.
	 */
	
	public void updateParentInfo(int theProfileGalmetiaId, String theMass, String theMbyZ)
	{
		// The mass and m/z text is filled into the query as given, so it must already be in the
		// form the query expects.
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "UPDATE_PARENT_INFO");
		HashMap aMap=new HashMap();
		aMap.put("#PARENT_ION_MZ#", theMbyZ);
		aMap.put("#PARENT_ION_MASS#", theMass);
		aMap.put("#PROFILEGLYCANID#", new StringBuilder(String.valueOf(theProfileGalmetiaId)).toString());
		
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
		
	}
	
	public void deleteTempResults(int theStructNo,int theParamType)
	{
		try
		{
			// Reads the profile's temporary rows, all of them unless the type is 1, which keeps
			// only BASE_SIMILAR 1. Each ID loses its temporary, structure, fragment, galmetia and
			// peptide rows, and then its search result row by ID.
			String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROPS_ALTNAME_QRY");
			
			if(theParamType == 1)
			{
				aQuery = aQuery+ " AND BASE_SIMILAR = 1";
			}
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theStructNo)).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			
						
			ResultSet aSimRS = PAppDataBase.getDatabase().executeQuery(aQuery);
			while(aSimRS.next())
			{
				int aSearchResultItemID = aSimRS.getInt(1);
				
				deleteFromSaveGalmetiaInfo(aSearchResultItemID);
				deleteFromEdgeInfo(aSearchResultItemID);
				deleteFromNodeInfo(aSearchResultItemID);
				deleteFromFragInfo(aSearchResultItemID);
				deleteGalmetiaResults(aSearchResultItemID);
				deleteFromPepFragInfo(aSearchResultItemID);

				aMap=new HashMap();
				String aDeleteQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "DELETE_ID_QRY");
				aMap.put("#PROFILE_GALMETIA_ID#",  new StringBuilder(String.valueOf(aSearchResultItemID)).toString());
				aDeleteQuery = PAppDataBase.getQueryManager().getQuery(aDeleteQuery, aMap);
								
				PAppDataBase.getDatabase().executeUpdate(aDeleteQuery);
			}
			aSimRS.close();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	
	private void addInTempTable(int theStructNo,int theSearchResultItemID,int theType) throws SQLException 
	{
		// Parameter order is profile, item ID and type; the type is the value the BASE_SIMILAR
		// filters elsewhere compare against.
		String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "ADD_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setInt(1, theStructNo);
		aPStmt.setInt(2, theSearchResultItemID);
		aPStmt.setInt(3, theType); 
		
		PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
	}
	
	public void removePreResults(int theStructNo)
	{
		try
		{
			// isSimilarStruct stays true only while every temporary row has type 1. The first row
			// of any other type makes it false, and it stays false.
			boolean isSimilarStruct = true;
			ArrayList aList = new ArrayList();
			
			String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_REQ_INFO");
			
			HashMap aMap=new HashMap();
			aMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theStructNo)).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			
						
			ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
			while(aRS.next())
			{
				if(isSimilarStruct==true)
				{
					isSimilarStruct = aRS.getInt(2)==1;
				}
				aList.add(new StringBuilder(String.valueOf(aRS.getInt(1))).toString());
			}
			
			// With no temporary rows nothing is deleted and the method returns.
			if(aList.size()==0)	return;
						
			aRS.close();
			
			aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SELECTED_QRY");
			aMap = new HashMap();
			aMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theStructNo)).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			
			// When every row is a similar-structure row, only search results whose galmetia number
			// is not 0 are candidates for deletion.
			if(isSimilarStruct==true)
			{
				aQuery = aQuery +  " AND GALMETIA_NO <> 0";
			}
			
			ResultSet aSimRS1 = PAppDataBase.getDatabase().executeQuery(aQuery);
						
			while(aSimRS1.next())
			{
				int aPID = aSimRS1.getInt(1);
				String aID = new StringBuilder(String.valueOf(aPID)).toString();
				
				// Any result ID not in the temporary list is deleted. Example: temporary IDs 41
				// and 42 with results 40, 41 and 43 delete 40 and 43.
				if(aList.indexOf(aID)==-1) 
				{
					deleteGalmetiaResults(aPID);
				}
				
			}
			aSimRS1.close();
			
			// Finally the temporary rows of the profile are cleared, now that the results they
			// protected are the only ones left.
			aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROFILE_DELETE_QRY");
			aMap = new HashMap();
			aMap.put("#PROFILENO#",new StringBuilder(String.valueOf(theStructNo)).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aQuery);
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
	}

    

    public List getTemporaryStructures(int theStructNo) {
        try {
            
            // IDs come back as strings, and null means the read failed.
            ArrayList aList = new ArrayList();
            String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROPS_ALTNAME_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", theStructNo + "");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            while (aRS.next()) {
                aList.add(aRS.getInt(1) + "");
            }
            aRS.close();
            return aList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteTempTableResults(int theStructNo) {

        String aQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROFILE_DELETE_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILENO#", theStructNo + "");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        PAppDataBase.getDatabase().executeUpdate(aQuery);

    }


    public boolean isSearchResultsExist(int theProfileNo) throws SQLException {
        boolean isExist = false;
        
        String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SELECTED_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILENO#", theProfileNo + "");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
        // Only whether a row exists is checked. This uses the same query that
        // getProfileGalmetiaIdForProfile reads IDs from.
        if (aRSet.next()) {
            isExist = true;
        }
        aRSet.close();
        
        return isExist;
    }

    public List getProfileGalmetiaIdForProfile(int theProfileNo) throws SQLException {
        
        List aProfileGalmetiaIdList = new ArrayList();
        String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SELECTED_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILENO#", theProfileNo + "");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
        while (aRSet.next()) {
            aProfileGalmetiaIdList.add(new Integer(aRSet.getInt("PROFILE_GALMETIA_ID")));
        }
        aRSet.close();
        
        return aProfileGalmetiaIdList;
    }

    /**
     * this method checks whether the first temporary galmetia ID of the profile with BASE_SIMILAR = 0
     * equals the given profile galmetia ID
     * @param theStructProfileNo
     * @param theProfileGalmetiaID
     * @return boolean 
     */
    public boolean isGalmetiaIDTemp(int theStructProfileNo, int theProfileGalmetiaID) {
        try {
            
            String aTempQuery = PAppDataBase.getQueryManager().getQuery("SAVENEWGLYINFO", "GET_PROPS_ALTNAME_QRY");
            aTempQuery += " AND BASE_SIMILAR = 0";
            HashMap aTempMap = new HashMap();
            aTempMap.put("#PROFILENO#", theStructProfileNo + "");

            aTempQuery = PAppDataBase.getQueryManager().getQuery(aTempQuery, aTempMap);

            ResultSet aSimRS = PAppDataBase.getDatabase().executeQuery(aTempQuery);
            if (aSimRS.next()) {
                if (aSimRS.getInt(1) == theProfileGalmetiaID) {
                    aSimRS.close();
                    
                    return true;
                }
                aSimRS.close();
                
                return false;
            } else {
                aSimRS.close();
                
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * this method returns the ProfileGalmetiaID for the Base Profile
     * @param theProfileNo
     * @return the base profile galmetia ID, or 0 if none was found
     */
    public int getBaseProfileGalmetiaID(int theProfileNo) {
        int aTempProfileGlyID = 0;
        try {
            
            String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_BASE_GALMETIA");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", theProfileNo + "");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

            ResultSet aSimRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aSimRS.next()) {
                aTempProfileGlyID = aSimRS.getInt(1);
            }
            aSimRS.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        return aTempProfileGlyID;
    }

    
    // ****************************************************************
    // **                High Throughput Analysis                    **
    // **                 High Throughput Process                    **
    // ****************************************************************
    /** 
     * This method is used to add the High thru process information
     * @param theProcessID
     * @param theIsReportTobeGenerate
     * @param theisHTMReport
     * @param theProcessSearchType
     * @return the new process ID
     */
    public int addProcess(double theProcessID, int theIsReportTobeGenerate, int theisHTMReport, int theProcessSearchType) {
        // The new process ID is one above the current maximum for that search type, so a maximum
        // of 7 gives 8. The given process ID is stored as text, so 12.0 is written as "12.0".
        int aProcessID = 0;
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery("HIGHTHRUPROCESS", "GET_MAX_PROCESS_ID");
            HashMap aMap = new HashMap();
            aMap.put("#PROCESS_SEARCH_TYPE#", theProcessSearchType + "");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);

            while (aRS.next()) {
                aProcessID = aRS.getInt(1) + 1;
            }
            aRS.close();
            aQuery = PAppDataBase.getQueryManager().getQuery("HIGHTHRUPROCESS", "ADD_PROPS_QRY");

            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            aPStmt.setInt(1, aProcessID);
            aPStmt.setString(2, theProcessID + "");
            aPStmt.setInt(3, theIsReportTobeGenerate);
            aPStmt.setInt(4, theisHTMReport);
            aPStmt.setInt(5, theProcessSearchType);

           PAppDataBase.getDatabase().executeUpdate(aPStmt);
            aPStmt.close();

            return aProcessID;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return aProcessID;
    }

    public List getIsReportToGenerateANDHtml(int theProcessNo, int theProcessSearchType) {

        // Each row adds two strings, the report flag and then the HTML flag, so the list holds
        // pairs.
        List<String> aReportForm = new ArrayList<String>();
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery("HIGHTHRUPROCESS", "GET_REPORTFORM_ID_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PROCESSID#", theProcessNo + "");
            aMap.put("#PROCESS_SEARCH_TYPE#", theProcessSearchType+ "");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);

            while (aRS.next()) {
                aReportForm.add(aRS.getInt(1) + "");
                aReportForm.add(aRS.getInt(2) + "");
            }//end of while
            aRS.close();
            return aReportForm;
        } catch (SQLException e) {
            e.printStackTrace();
        }//end of catch
        return aReportForm;
    }//end of getIsReportToGenerateANDHtml()

    /*
     * This method returns include derivatives value from Galmetia Information table based on profile galmetia id.
     */
    public int getIncludeDerivative(int theSearchResultItemID) {
        // -1 when no value is stored or the read fails.
        int aIncludeDerivative = -1;
        String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_INCLUDE_DERI_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#SELECTEDROW#", theSearchResultItemID + "");
        try {
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            while (aRSet.next()) {
                aIncludeDerivative = aRSet.getInt("INCLUDE_DERIVATIVE");
            }
            aRSet.close();
        } catch (Exception e) {
            e.printStackTrace();
            return aIncludeDerivative;
        }
        return aIncludeDerivative;
    }

    public boolean isNodeEdgeInfoExist(int theProfileGalmetiaID, int theFragId) {
        
        // True only when the count query returns a value above 0 for the item and fragment.
        boolean isExist = false;
        String aQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_SELECTED_COUNT_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID + "");
        aMap.put("#FRAG_ID#", theFragId + "");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        try {
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRSet.next() && aRSet.getInt(1) > 0) {
                isExist = true;
                aRSet.close();
            } else {
                isExist = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isExist = false;

        }
        
        return isExist;
    }

    /* 
     * This method will add fragment node and edge records based on parameter passed to it.
     */
    public void addFragNodeEdgeInfo(int theSearchResultItemID, StructureInfoDetail theStructureInfoDetail, int theMSLevel) {
        

        // One new fragment ID, the table maximum plus one, is shared by all nodes and edges of
        // this call, which are numbered 1, 2, 3 by list position. Example: a maximum of 12 gives
        // fragment 13.
        int aFragID = 1;
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGNODEINFO", "GET_MAX_PROCESS_ID");
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            while (aRS.next()) {
                aFragID = aRS.getInt(1) + 1;
            }
            aRS.close();
            //FOR NODE
            List aNodeInfoList = theStructureInfoDetail.getNodeInfoList();
            List aEdgeInfoList = theStructureInfoDetail.getEdgeInfoList();
            String aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery("FRAGNODEINFO", "ADD_PROPS_QRY");
            PreparedStatement aNodeInfoPStmt = PAppDataBase.getDatabase().getPreparedStatement(aNodeInfoQuery);
            for (int i = 0; i < aNodeInfoList.size(); i++) {
                GalmetiaNodeInfo aNodeInfo = (GalmetiaNodeInfo) aNodeInfoList.get(i);
                aNodeInfoPStmt.setInt(1, theSearchResultItemID);
                aNodeInfoPStmt.setInt(2, aFragID);
                aNodeInfoPStmt.setInt(3, theMSLevel);
                aNodeInfoPStmt.setInt(4, i + 1);
                aNodeInfoPStmt.setString(5, aNodeInfo.getNodeName());
                aNodeInfoPStmt.setString(6, aNodeInfo.getXCoordinate());
                aNodeInfoPStmt.setString(7, aNodeInfo.getYCoordinate());
                aNodeInfoPStmt.setString(8, aNodeInfo.getMonomerType());
                aNodeInfoPStmt.setString(9, aNodeInfo.getNoOfAttachedBranches());
                PAppDataBase.getDatabase().executeUpdate(aNodeInfoPStmt);
            }
            aNodeInfoPStmt.close();

            String aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery("FRAGEDGEINFO", "ADD_PROPS_QRY");
            PreparedStatement aEdgeInfoPStmt = PAppDataBase.getDatabase().getPreparedStatement(aEdgeInfoQuery);
            for (int i = 0; i < aEdgeInfoList.size(); i++) {
                GalmetiaEdgeInfo aEdgeInfo = (GalmetiaEdgeInfo) aEdgeInfoList.get(i);
                aEdgeInfoPStmt.setInt(1, theSearchResultItemID);
                aEdgeInfoPStmt.setInt(2, aFragID);
                aEdgeInfoPStmt.setInt(3, theMSLevel);
                aEdgeInfoPStmt.setInt(4, i + 1);
                aEdgeInfoPStmt.setString(5, aEdgeInfo.getLeftNode());
                aEdgeInfoPStmt.setString(6, aEdgeInfo.getLeftAnnomericType());
                aEdgeInfoPStmt.setString(7, aEdgeInfo.getLeftCarbonNo());
                aEdgeInfoPStmt.setString(8, aEdgeInfo.getRightNode());
                aEdgeInfoPStmt.setString(9, aEdgeInfo.getRightAnnomericType());
                aEdgeInfoPStmt.setString(10, aEdgeInfo.getRightCarbonNo());
                PAppDataBase.getDatabase().executeUpdate(aEdgeInfoPStmt);
            }//end of for
            aEdgeInfoPStmt.close();
            
        } catch (SQLException e) {
            e.printStackTrace();
        }//end of catch
    }


    public void deleteFromFragNodeInfo(int theSearchResultItemID, int theFragID, int theMSLevel) {
        
        // Deletes by item, fragment and MS level together; the edge delete below uses the same
        // three keys.
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGNODEINFO", "DELETE_PROPS_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", theSearchResultItemID + "");
        aMap.put("#FRAG_ID#", theFragID + "");
        aMap.put("#MSLEVEL#", theMSLevel + "");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        PAppDataBase.getDatabase().executeUpdate(aQuery);
        
    }

    public void deleteFromFragEdgeInfo(int theSearchResultItemID, int theFragID, int theMSLevel) {
        
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGEDGEINFO", "DELETE_PROPS_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", theSearchResultItemID + "");
        aMap.put("#FRAG_ID#", theFragID + "");
        aMap.put("#MSLEVEL#", theMSLevel + "");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        PAppDataBase.getDatabase().executeUpdate(aQuery);
        
    }

    /*
     * Returns the distinct chain IDs of the MSn fragment details of the given search result item
     */
    public List getMSnChainIDDetails(int theSearchResultItemID) {

        List aList = new ArrayList();

        String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "GET_DISTINCT_CHAIN_ID_QUERY");
        
        try {
            // Only the chain IDs of the given search result item's fragments.
            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            aPStmt.setInt(1, theSearchResultItemID);
            ResultSet aRSet = aPStmt.executeQuery();

            while (aRSet.next()) {
              
                aList.add(new Integer(aRSet.getInt("CHAIN_ID")));

            }
            aRSet.close();
            aPStmt.close();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aList;
    }
   
    
    /**
     * 	 This method will add an MSn fragment details record
       * @param theDetailObj MSnFragmentDetails Object
       */
    public void addMSnFragmentDetails(MSnFragmentDetails theDetailObj) {
        try {
        
            String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "ADD_PROPS_QRY");
            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            // Parameter 10 stores the search parameters object, and parameter 11 is always null.
            aPStmt.setInt(1, theDetailObj.getProfileGalmetiaID());
            aPStmt.setInt(2, theDetailObj.getProfileNo());
            aPStmt.setInt(3, theDetailObj.getFragID());
            aPStmt.setInt(4, theDetailObj.getMSLevel());
            aPStmt.setString(5, theDetailObj.getFragName());
            aPStmt.setString(6, theDetailObj.getFragSequence());
            aPStmt.setString(7, theDetailObj.getFragComposition());
            aPStmt.setInt(8, theDetailObj.getChainID());
            aPStmt.setInt(9, theDetailObj.getParentFragID());
            aPStmt.setObject(10, theDetailObj.getStandardSearchParameters());
            aPStmt.setObject(11, null);
            PAppDataBase.getDatabase().executeUpdate(aPStmt);
            aPStmt.close();
        } catch (SQLException theEx) {
            theEx.printStackTrace();
        }//end of catch
    }//end of addMSnFragmentDetails()

   
    /**
     * Returns the next fragment ID (current maximum plus one) for the given profile galmetia ID
     * @param theSearchResultItemID
     * @return the next fragment ID
     */
    public int getNextMSnFragID(int theSearchResultItemID) {
        // Example: a maximum of 5 gives 6 and no row gives 1. On an error the method returns 0
        // without adding one.
        int aMSNFragID = 0;
        String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGDETAILINFO", "GET_MAX_FRAGMENTS_ID");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", theSearchResultItemID + "");
        try {
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRSet != null && aRSet.next()) {
                aMSNFragID = aRSet.getInt(1);
                aRSet.close();
                
            }
        } catch (Exception e) {
            e.printStackTrace();
            return aMSNFragID;
        }

        aMSNFragID++;
        return aMSNFragID;
    }
    
    /**
     * Returns the child MSn fragments of the given parent fragment
     * @param theSearchResultItemID
     * @param theChainID selected chain ID
     * @param theParentFragID ID of the parent fragment
     * @param theMSLevel
     * @return list of MSnFragmentDetails
     */
    public List getMSnFragDetails(int theSearchResultItemID, int theChainID, int theParentFragID, int theMSLevel) {
        
        List aList = new ArrayList();
        
        // The placeholders map as follows: #SET_NO# to the chain, #SELECTEDROW# to the parent
        // fragment and #SEQNO# to the MS level.
        String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "GET_CHILD_FRAGMENTS_QUERY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILE_GALMETIA_ID#", theSearchResultItemID + "");
        aMap.put("#SET_NO#", theChainID + "");
        aMap.put("#SELECTEDROW#", theParentFragID + "");
        aMap.put("#SEQNO#", theMSLevel + "");
        try {
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

            while (aRSet.next()) {

                MSnFragmentDetails aMSNFragmentDetails = new MSnFragmentDetails();
                aMSNFragmentDetails.setProfileGalmetiaID(aRSet.getInt("PROFILE_GALMETIA_ID"));
                aMSNFragmentDetails.setProfileNo(aRSet.getInt("PROFILENO"));
                aMSNFragmentDetails.setMSLevel(aRSet.getInt("MS_LEVEL"));
                aMSNFragmentDetails.setFragID(aRSet.getInt("FRAG_ID"));
                aMSNFragmentDetails.setChainID(aRSet.getInt("CHAIN_ID"));
                aMSNFragmentDetails.setFragName(aRSet.getString("FRAG_NAME"));
                aMSNFragmentDetails.setFragSequence(aRSet.getString("SEQUENCE"));
                aMSNFragmentDetails.setFragComposition(aRSet.getString("COMPOSITION"));
                aMSNFragmentDetails.setParentFragID(aRSet.getInt("PARENT_FRAG_ID"));
                aMSNFragmentDetails.setStandardSearchParameters((StandardSearchParameters) aRSet.getObject("MATCH_PARAM_OBJ"));

                // Each child's parent-ion m/z comes from the parent-mass row stored under the
                // child's own fragment ID.
                FragmentInfoDetail aFragDetailObj = getFragmentInfoDetail_ParentMassMZInfo(
                                theSearchResultItemID, aRSet.getInt("FRAG_ID"));
                
                aMSNFragmentDetails.setFragParentIonM_Z(aFragDetailObj.getParentIonM_Z());
                aList.add(aMSNFragmentDetails);
            }//end of while
            
            aRSet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aList;
    }


	/**
	 * Gets Fragments Details
	 * 
	 * @param theSearchResultItemID
	 * @param aChainID
	 */
	public List getMSnFragDetails(int theSearchResultItemID, int aChainID) {
		List aList = new ArrayList();
		// Returns the chain's fragments in the order of GET_ORDERED_FRAGMENTS_QUERY, each with its
		// parent-ion m/z.
		String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "GET_ORDERED_FRAGMENTS_QUERY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", "" + theSearchResultItemID);
		aMap.put("#SET_NO#", "" + aChainID);
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while (aRSet.next()) {
				MSnFragmentDetails aMSNFragmentDetails = new MSnFragmentDetails();
				aMSNFragmentDetails.setProfileGalmetiaID(aRSet.getInt("PROFILE_GALMETIA_ID"));
				aMSNFragmentDetails.setProfileNo(aRSet.getInt("PROFILENO"));
				aMSNFragmentDetails.setMSLevel(aRSet.getInt("MS_LEVEL"));
				aMSNFragmentDetails.setFragID(aRSet.getInt("FRAG_ID"));
				aMSNFragmentDetails.setChainID(aRSet.getInt("CHAIN_ID"));
				aMSNFragmentDetails.setFragName(aRSet.getString("FRAG_NAME"));
				aMSNFragmentDetails.setFragSequence(aRSet.getString("SEQUENCE"));
				aMSNFragmentDetails.setFragComposition(aRSet.getString("COMPOSITION"));
				aMSNFragmentDetails.setParentFragID(aRSet.getInt("PARENT_FRAG_ID"));
				aMSNFragmentDetails.setStandardSearchParameters((StandardSearchParameters) aRSet.getObject("MATCH_PARAM_OBJ"));

				FragmentInfoDetail aFragDetailObj = getFragmentInfoDetail_ParentMassMZInfo(theSearchResultItemID, aRSet.getInt("FRAG_ID"));
				aMSNFragmentDetails.setFragParentIonM_Z(aFragDetailObj.getParentIonM_Z());
				aList.add(aMSNFragmentDetails);
			}
			aRSet.close();
			return aList;
		} catch (Exception e) {

			e.printStackTrace();
		}
		return aList;
	}

	/**
	 * Deletes the fragment's properties row, then its node, edge and fragment-detail rows, all
	 * keyed by profile galmetia ID and fragment ID. No exception is caught here, so a failure leaves
	 * the earlier deletes done and the later ones not.
	 */
	public void deleteMSnFragDetails(MSnFragmentDetails theMSnFragmentDetails, int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#FRAGMENTNO#", theMSnFragmentDetails.getFragID());
		aMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
		this.deleteFromNodeInfo(theProfileGalmetiaID, theMSnFragmentDetails.getFragID());
		this.deleteFromEdgeInfo(theProfileGalmetiaID, theMSnFragmentDetails.getFragID());
		this.deleteFromFragDetailInfo(theProfileGalmetiaID, theMSnFragmentDetails.getFragID());
	}

	public MSnFragmentDetails getMSnFragDetails(int theSearchResultItemID, int theChainID, int theMSLevel, String theFragName) {
		MSnFragmentDetails aMSNFragmentDetails = null;
		String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "GET_SELECTED_FRAGMENTS_QUERY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", "" + theSearchResultItemID);
		aMap.put("#SET_NO#", ("" + theChainID));
		aMap.put("#SEQNO#", "" + theMSLevel);
		// The fragment name has its single quotes doubled before it goes into the query text, so
		// O'X becomes O''X. Only the first matching row is read.
		aMap.put("#PARENT_NAME#", quoteLiteral("" + theFragName));
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if (aRSet.next()) {

				aMSNFragmentDetails = new MSnFragmentDetails();
				aMSNFragmentDetails.setProfileGalmetiaID(aRSet.getInt("PROFILE_GALMETIA_ID"));
				aMSNFragmentDetails.setProfileNo(aRSet.getInt("PROFILENO"));
				aMSNFragmentDetails.setMSLevel(aRSet.getInt("MS_LEVEL"));
				aMSNFragmentDetails.setFragID(aRSet.getInt("FRAG_ID"));
				aMSNFragmentDetails.setChainID(aRSet.getInt("CHAIN_ID"));
				aMSNFragmentDetails.setFragName(aRSet.getString("FRAG_NAME"));
				aMSNFragmentDetails.setFragSequence(aRSet.getString("SEQUENCE"));
				aMSNFragmentDetails.setFragComposition(aRSet.getString("COMPOSITION"));
				aMSNFragmentDetails.setParentFragID(aRSet.getInt("PARENT_FRAG_ID"));
				aMSNFragmentDetails.setStandardSearchParameters((StandardSearchParameters) aRSet.getObject("MATCH_PARAM_OBJ"));
			}
			aRSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return aMSNFragmentDetails;
	}

	public ParsedGalmetiaInfo getParsedGalmetiaInfo_Complete(int theProfileGalmetiaID) throws SQLException {
		ParsedGalmetiaInfo aParsedGalmetiaInfo = new ParsedGalmetiaInfo();

		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", "" + theProfileGalmetiaID);
		// -1 as #FRAG_ID# selects the rows stored for the whole galmetia rather than for one
		// fragment.
		aMap.put("#FRAG_ID#", "-1");
		List aParsedNodeList = new ArrayList();

		String aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_SELECTED_QRY");
		aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery(aNodeInfoQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aNodeInfoQuery);

		while (aRSet.next()) {
			GalmetiaNodeInfo aTempNodeInfo = new GalmetiaNodeInfo();
			aTempNodeInfo.setGalmetiaNo(aRSet.getInt("PROFILE_GALMETIA_ID"));
			aTempNodeInfo.setNodeNo(aRSet.getInt("NODENO"));
			aTempNodeInfo.setNodeName(aRSet.getString("NODENAME"));
			aTempNodeInfo.setXCoordinate(aRSet.getString("X_COORD"));
			aTempNodeInfo.setYCoordinate(aRSet.getString("Y_COORD"));
			aTempNodeInfo.setMonomerType(aRSet.getString("MONOMER_TYPE"));
			aTempNodeInfo.setNoOfAttachedBranches(aRSet.getString("NO_ATTACHD_BRANCHES"));
			aTempNodeInfo.setDeltaMass(aRSet.getFloat("DELTA_MASS"));
			aTempNodeInfo.setMassLoss_Type(aRSet.getInt("DELTA_MASS_LOSS_TYPE"));
			// The parser node gets the number, name, integer coordinates, monomer type, delta mass
			// and loss type.
			NodeInfo aParsedNodeInfo = new NodeInfo(aTempNodeInfo.getNodeNo(), aTempNodeInfo.getNodeName(), Integer
					.parseInt(aTempNodeInfo.getXCoordinate()), Integer.parseInt(aTempNodeInfo.getYCoordinate()), aTempNodeInfo
					.getMonomerType(), aTempNodeInfo.getDeltaMass(), aTempNodeInfo.getMassLoss_Type());
			aParsedNodeList.add(aParsedNodeInfo);
		}
		aRSet.close();
		List aParsedEdgeList = new ArrayList();
		String aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "GET_SELECTED_QRY");
		aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery(aEdgeInfoQuery, aMap);
		ResultSet aEdgeRSet = PAppDataBase.getDatabase().executeQuery(aEdgeInfoQuery);
		while (aEdgeRSet.next()) {
			GalmetiaEdgeInfo aTempEdgeInfo = new GalmetiaEdgeInfo();
			aTempEdgeInfo.setGalmetiaNo(aEdgeRSet.getInt("PROFILE_GALMETIA_ID"));
			aTempEdgeInfo.setEdgeNo(aEdgeRSet.getInt("EDGENO"));
			aTempEdgeInfo.setLeftNode(aEdgeRSet.getString("LEFT_NODE"));
			aTempEdgeInfo.setLeftAnnomericType(aEdgeRSet.getString("LEFT_ANNOMERIC_TYPE"));
			aTempEdgeInfo.setLeftCarbonNo(aEdgeRSet.getString("LEFT_CARBON_NO"));
			aTempEdgeInfo.setRightNode(aEdgeRSet.getString("RIGHT_NODE"));
			aTempEdgeInfo.setRightAnnomericType(aEdgeRSet.getString("RIGHT_ANNOMERIC_TYPE"));
			aTempEdgeInfo.setRightCarbonNo(aEdgeRSet.getString("RIGHT_CARBON_NO"));
			// anomeric type codes: "a" -> 1, "b" -> 2, anything else -> 0
			int aLeftAnnomericType, aRightAnnomericType, aLeftCarbonNo = 0, aRightCarbonNo = 0;
			if (aTempEdgeInfo.getLeftAnnomericType().trim().equals("a")) {
				aLeftAnnomericType = 1;
			} else if (aTempEdgeInfo.getLeftAnnomericType().trim().equals("b")) {
				aLeftAnnomericType = 2;
			} else
				aLeftAnnomericType = 0;

			if (aTempEdgeInfo.getRightAnnomericType().trim().equals("a")) {
				aRightAnnomericType = 1;
			} else if (aTempEdgeInfo.getRightAnnomericType().trim().equals("b")) {
				aRightAnnomericType = 2;
			} else
				aRightAnnomericType = 0;

			// A blank carbon number becomes 0; any other text must parse as an integer.
			if (aTempEdgeInfo.getLeftCarbonNo().trim().length() > 0) {
				aLeftCarbonNo = Integer.parseInt(aTempEdgeInfo.getLeftCarbonNo());
			}
			if (aTempEdgeInfo.getRightCarbonNo().trim().length() > 0) {
				aRightCarbonNo = Integer.parseInt(aTempEdgeInfo.getRightCarbonNo());
			}
			// The parser edge takes the right anomeric code last, after both carbon numbers.
			// Example: left "a" at carbon 3 and right "b" at carbon 1 give codes 1 and 2 with
			// carbons 3 and 1.
			EdgeInfo aParsedEdgeInfo = new EdgeInfo(aTempEdgeInfo.getEdgeNo(), Integer.parseInt(aTempEdgeInfo.getLeftNode()),
					Integer.parseInt(aTempEdgeInfo.getRightNode()), aLeftAnnomericType, aLeftCarbonNo, aRightCarbonNo,
					aRightAnnomericType);

			aParsedEdgeList.add(aParsedEdgeInfo);
		}
		aEdgeRSet.close();
		aParsedGalmetiaInfo.setNodeInfoList(aParsedNodeList);
		aParsedGalmetiaInfo.setEdgeInfoList(aParsedEdgeList);

		// Composition, name, class, ID and mass come from the info row, and the mass is kept as
		// text.
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_SELECTED_QRY");
		aMap = new HashMap();
		aMap.put("#SELECTEDROW#", "" + theProfileGalmetiaID);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
		while (aRS.next()) {

			aParsedGalmetiaInfo.setComposition(aRS.getString("COMPOSITION"));
			aParsedGalmetiaInfo.setGalmetia(aRS.getString("NAME"));
			aParsedGalmetiaInfo.setGalmetiaClass(aRS.getString("CLASS"));
			aParsedGalmetiaInfo.setGalmetiaID(aRS.getString("GALMETIA_ID"));
			aParsedGalmetiaInfo.setMass("" + aRS.getDouble("MASS"));
		}
		aRS.close();
		return aParsedGalmetiaInfo;
	}

	/**
	 * Filled by getParsedGalmetiaInfo_ForFragment and returned as is by
	 * getGalmetiaAndFragment_NodeNoMap, so callers hold the live map of the most recent fragment.
	 */
	Map itsGalmetiaAndFragment_NodeNoMap = new HashMap();

	public ParsedGalmetiaInfo getParsedGalmetiaInfo_ForFragment(int theProfileGalmetiaID, int theParentFragID, List theFragmentNodeNoList,
			List theFragmentEdgeNoList) throws SQLException {

		ParsedGalmetiaInfo aParsedGalmetiaInfo_Fragment = new ParsedGalmetiaInfo();

		HashMap aMap = new HashMap();
		List aParsedNodeList = new ArrayList();

		// List text such as [3, 5, 9] loses its brackets and becomes 3, 5, 9 for #NODENO#.
		StringBuffer aFragmentNodeNoStrBfr = new StringBuffer(theFragmentNodeNoList.toString());
		aFragmentNodeNoStrBfr.deleteCharAt(aFragmentNodeNoStrBfr.indexOf("["));
		aFragmentNodeNoStrBfr.deleteCharAt(aFragmentNodeNoStrBfr.indexOf("]"));

		aMap.put("#PROFILE_GALMETIA_ID#", "" + theProfileGalmetiaID);
		aMap.put("#FRAG_ID#", "" + theParentFragID);
		aMap.put("#NODENO#", aFragmentNodeNoStrBfr);

		String aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_MULTIPLE_SELECTED_NODE_QRY");
		aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery(aNodeInfoQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aNodeInfoQuery);
		int aFragment_NodeNo_New = 0;
		// The map is replaced on every call, so getGalmetiaAndFragment_NodeNoMap reflects only the
		// most recent fragment; the field is shared by all callers of this instance.
		itsGalmetiaAndFragment_NodeNoMap = new HashMap();

		while (aRSet.next()) {
			// Fragment node numbers are renumbered from 1 in result-set order, so the numbering
			// depends on the order the query returns rows. Example: galmetia nodes 3, 5, 9 become
			// fragment nodes 1, 2, 3.
			aFragment_NodeNo_New++;
			GalmetiaNodeInfo aTempNodeInfo = new GalmetiaNodeInfo();

			aTempNodeInfo.setGalmetiaNo(aRSet.getInt("PROFILE_GALMETIA_ID"));

			aTempNodeInfo.setNodeNo(aFragment_NodeNo_New);

			int aActualGalmetia_NodeNo = aRSet.getInt("NODENO");
			// Keys are the galmetia node numbers, values the new fragment numbers; the edge loop
			// below looks both edge ends up here, so every edge's nodes must be among the selected
			// nodes or the unboxing throws NullPointerException.
			itsGalmetiaAndFragment_NodeNoMap.put(aActualGalmetia_NodeNo, new Integer(aFragment_NodeNo_New));
			aTempNodeInfo.setNodeName(aRSet.getString("NODENAME"));
			aTempNodeInfo.setXCoordinate(aRSet.getString("X_COORD"));
			aTempNodeInfo.setYCoordinate(aRSet.getString("Y_COORD"));
			aTempNodeInfo.setMonomerType(aRSet.getString("MONOMER_TYPE"));
			aTempNodeInfo.setNoOfAttachedBranches(aRSet.getString("NO_ATTACHD_BRANCHES"));
			aTempNodeInfo.setDeltaMass(aRSet.getFloat("DELTA_MASS"));
			aTempNodeInfo.setMassLoss_Type(aRSet.getInt("DELTA_MASS_LOSS_TYPE"));

			// Coordinates are parsed as double here, while the complete-galmetia path parses them as
			// int, so a non-integer coordinate string only works for fragments.
			NodeInfo aParsedNodeInfo = new NodeInfo(aTempNodeInfo.getNodeNo(), aTempNodeInfo.getNodeName(), Double
					.parseDouble(aTempNodeInfo.getXCoordinate()), Double.parseDouble(aTempNodeInfo.getYCoordinate()), aTempNodeInfo
					.getMonomerType(), aTempNodeInfo.getDeltaMass(), aTempNodeInfo.getMassLoss_Type());
			aParsedNodeList.add(aParsedNodeInfo);
		}
		aRSet.close();
		List aParsedEdgeList = new ArrayList();
		aMap = new HashMap();
		// With no edge numbers the edge query is skipped and the fragment gets an empty edge list.
		if (!theFragmentEdgeNoList.isEmpty()) {

			StringBuffer aFragmentEdgeNoStrBfr = new StringBuffer(theFragmentEdgeNoList.toString());
			aFragmentEdgeNoStrBfr.deleteCharAt(aFragmentEdgeNoStrBfr.indexOf("["));
			aFragmentEdgeNoStrBfr.deleteCharAt(aFragmentEdgeNoStrBfr.indexOf("]"));

			aMap.put("#PROFILE_GALMETIA_ID#", "" + theProfileGalmetiaID);
			aMap.put("#FRAG_ID#", "" + theParentFragID);
			aMap.put("#EDGENO#", aFragmentEdgeNoStrBfr);

			String aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "GET_SELECTED_EDGE_QRY");
			aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery(aEdgeInfoQuery, aMap);
			ResultSet aEdgeRSet = PAppDataBase.getDatabase().executeQuery(aEdgeInfoQuery);
			int aFragment_EdgeNo_New = 0;

			while (aEdgeRSet.next()) {
				// Edges are renumbered from 1 in result order, like the nodes.
				aFragment_EdgeNo_New++;
				GalmetiaEdgeInfo aTempEdgeInfo = new GalmetiaEdgeInfo();
				aTempEdgeInfo.setGalmetiaNo(aEdgeRSet.getInt("PROFILE_GALMETIA_ID"));

				aTempEdgeInfo.setEdgeNo(aFragment_EdgeNo_New);

				int aLeftNodeNo_New = ((Integer) itsGalmetiaAndFragment_NodeNoMap
						.get(new Integer(aEdgeRSet.getString("LEFT_NODE").trim()))).intValue();
				aTempEdgeInfo.setLeftNode(aLeftNodeNo_New + "");
				aTempEdgeInfo.setLeftAnnomericType(aEdgeRSet.getString("LEFT_ANNOMERIC_TYPE"));
				aTempEdgeInfo.setLeftCarbonNo(aEdgeRSet.getString("LEFT_CARBON_NO"));

				int aRightNodeNo_New = ((Integer) itsGalmetiaAndFragment_NodeNoMap.get(new Integer(aEdgeRSet.getString("RIGHT_NODE")
						.trim()))).intValue();
				aTempEdgeInfo.setRightNode(aRightNodeNo_New + "");
				aTempEdgeInfo.setRightAnnomericType(aEdgeRSet.getString("RIGHT_ANNOMERIC_TYPE"));
				aTempEdgeInfo.setRightCarbonNo(aEdgeRSet.getString("RIGHT_CARBON_NO"));
				// anomeric type codes: "a" -> 1, "b" -> 2, anything else -> 0
				int aLeftAnnomericType, aRightAnnomericType, aLeftCarbonNo = 0, aRightCarbonNo = 0;
				if (aTempEdgeInfo.getLeftAnnomericType().trim().equals("a")) {
					aLeftAnnomericType = 1;
				} else if (aTempEdgeInfo.getLeftAnnomericType().trim().equals("b")) {
					aLeftAnnomericType = 2;
				} else
					aLeftAnnomericType = 0;

				if (aTempEdgeInfo.getRightAnnomericType().trim().equals("a")) {
					aRightAnnomericType = 1;
				} else if (aTempEdgeInfo.getRightAnnomericType().trim().equals("b")) {
					aRightAnnomericType = 2;
				} else
					aRightAnnomericType = 0;

				if (aTempEdgeInfo.getLeftCarbonNo().trim().length() > 0) {
					aLeftCarbonNo = Integer.parseInt(aTempEdgeInfo.getLeftCarbonNo());
				}
				if (aTempEdgeInfo.getRightCarbonNo().trim().length() > 0) {
					aRightCarbonNo = Integer.parseInt(aTempEdgeInfo.getRightCarbonNo());
				}
				EdgeInfo aParsedEdgeInfo = new EdgeInfo(aTempEdgeInfo.getEdgeNo(), Integer.parseInt(aTempEdgeInfo.getLeftNode()),
						Integer.parseInt(aTempEdgeInfo.getRightNode()), aLeftAnnomericType, aLeftCarbonNo, aRightCarbonNo,
						aRightAnnomericType);
				aParsedEdgeList.add(aParsedEdgeInfo);
			}
			aEdgeRSet.close();
		}

		aParsedGalmetiaInfo_Fragment.setNodeInfoList(aParsedNodeList);
		aParsedGalmetiaInfo_Fragment.setEdgeInfoList(aParsedEdgeList);

		return aParsedGalmetiaInfo_Fragment;
	}

	public Map getGalmetiaAndFragment_NodeNoMap() {
		return itsGalmetiaAndFragment_NodeNoMap;
	}

	private static String quoteLiteral(String theValue) {
		// Doubling each single quote is how SQL writes a quote inside a string literal.
		return theValue.replace("'", "''");
	}

	/**
	 * Removes all fragment details for the profile galmetia in one update; node, edge and detail
	 * rows are not touched by this overload.
	 */
	public void deleteMSnFragDetails(int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "DELETE_FRAG_DETAILS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}


	public boolean isProfileAssociatedInMSn(final int theProfileNo) {

		boolean aIsAssociated = false;
		// True when any MSn fragment row refers to this profile.
		String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "GET_DISTINCT_PROFILENO_QUERY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", theProfileNo + "");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		try {
			if(aRSet.next()) aIsAssociated = true;
			aRSet.close();
		} catch(SQLException theEx) {
			theEx.printStackTrace();
		}
		return aIsAssociated;

	}
	
	/**
	 * Returns the stored FragmentInfo for this profile galmetia and fragment, or null when no row
	 * matches or reading fails. If several rows match, the last one wins.
	 */
	public FragmentInfo getFragmentInfoObj(final int theProfileGalmetia_ID, final int thFrag_ID) {

		FragmentInfo aFragInfo = null;
		//get the object from the db
		String aQuery = PAppDataBase.getQueryManager().getQuery("FRAGDETAILINFO", "GET_FRAG_INFO_OBJ_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetia_ID + "");
		aMap.put("#FRAG_ID#", thFrag_ID + "");

		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);

		try 
		{
			while(aRS.next()) 
			{

				//get FRAG_TYPE and the stored object, and check that their types agree
				int aFragType = aRS.getInt("FRAG_TYPE");
				aFragInfo = (FragmentInfo)aRS.getObject("FRAG_DETAIL");
				
				if(aFragType != aFragInfo.getFragType()) {
					System.out.println("FragmentTYPE-MISMATCH... NEED TO BE CHECKED...");
				}

			}
			aRS.close();
			return aFragInfo;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return aFragInfo;
	}

	public void addEnzymeInfo(final EnzymeInfo theEnzymeInfo, final int theSearchResultItemID) throws SQLException {

		if(theEnzymeInfo != null) {

			// Parameter 1 is the item ID and 2 the name; a null info object writes nothing.
			String aQuery = PAppDataBase.getQueryManager().getQuery("ENZYMEINFO", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			aPStmt.setInt(1, theSearchResultItemID);
			aPStmt.setString(2, theEnzymeInfo.getName());

			PAppDataBase.getDatabase().executeUpdate(aPStmt);

			aPStmt.close();

		}
	}

	public void addOtherDBInfo(final OtherDBInfo theOtherDBInfo, final int theSearchResultItemID) throws SQLException {

		if(theOtherDBInfo != null) {

			String aQuery = PAppDataBase.getQueryManager().getQuery("OTHERDBINFO", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			aPStmt.setInt(1, theSearchResultItemID);
			aPStmt.setString(2, theOtherDBInfo.getName());

			PAppDataBase.getDatabase().executeUpdate(aPStmt);

			aPStmt.close();

		}
	}

	public void addPathwayInfo(final PathwayInfo thePathwayInfo, final int theSearchResultItemID) throws SQLException {

		if(thePathwayInfo != null) {

			String aQuery = PAppDataBase.getQueryManager().getQuery("PATHWAYINFO", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			aPStmt.setInt(1, theSearchResultItemID);
			aPStmt.setString(2, thePathwayInfo.getName());

			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();

		}
	}

	public void addReactionInfo(final ReactionInfo theReactionInfo, final int theSearchResultItemID) throws SQLException {

		if(theReactionInfo != null) {

			String aQuery = PAppDataBase.getQueryManager().getQuery("REACTIONINFO", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			aPStmt.setInt(1, theSearchResultItemID);
			aPStmt.setString(2, theReactionInfo.getName());

			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();

		}
	}

	/**
	 * Stores the structure as a whole galmetia rather than a fragment, which numbers nodes and edges
	 * by their position in the list.
	 */
	public void addStructureInfo(final StructureInfoDetail theStructureInfoDetail, final int theSearchResultItemID) throws SQLException {
		addStructureInfo(theStructureInfoDetail, theSearchResultItemID, -1);
	}

	/**
	 * Writes one row per node and one per edge for the structure. A theFrag_ID of -1 means a whole
	 * galmetia: rows are numbered 1, 2, 3 by list position. Any other value means a fragment, which
	 * keeps the node and edge numbers stored in its objects. theFrag_ID is also stored on every
	 * row.
	 */
	public void addStructureInfo(final StructureInfoDetail theStructureInfoDetail, final int theSearchResultItemID, final int theFrag_ID) throws SQLException {

		// Node parameters: item ID, number, name, X, Y, monomer type, branch count, delta mass,
		// loss type and fragment ID.
		List aNodeInfoList = theStructureInfoDetail.getNodeInfoList();
		List aEdgeInfoList = theStructureInfoDetail.getEdgeInfoList();

		String aNodeInfoQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "ADD_PROPS_QRY");
		PreparedStatement aNodeInfoPStmt = PAppDataBase.getDatabase().getPreparedStatement(aNodeInfoQuery);

		for(int i=0; i<aNodeInfoList.size(); i++) {
			GalmetiaNodeInfo aNodeInfo = (GalmetiaNodeInfo)aNodeInfoList.get(i);

			aNodeInfoPStmt.setInt(1, theSearchResultItemID);
			if(theFrag_ID == -1) {
				aNodeInfoPStmt.setInt(2, i + 1);
			} else {
				aNodeInfoPStmt.setInt(2, aNodeInfo.getNodeNo());
			}

			aNodeInfoPStmt.setString(3, aNodeInfo.getNodeName());
			aNodeInfoPStmt.setString(4, aNodeInfo.getXCoordinate());
			aNodeInfoPStmt.setString(5, aNodeInfo.getYCoordinate());
			aNodeInfoPStmt.setString(6, aNodeInfo.getMonomerType());
			aNodeInfoPStmt.setString(7, aNodeInfo.getNoOfAttachedBranches());

			aNodeInfoPStmt.setFloat(8, aNodeInfo.getDeltaMass());
			aNodeInfoPStmt.setInt(9, aNodeInfo.getMassLoss_Type());

			aNodeInfoPStmt.setInt(10, theFrag_ID);
			PAppDataBase.getDatabase().executeUpdate(aNodeInfoPStmt);
		}
		aNodeInfoPStmt.close(); 

		String aEdgeInfoQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "ADD_PROPS_QRY");
		PreparedStatement aEdgeInfoPStmt = PAppDataBase.getDatabase().getPreparedStatement(aEdgeInfoQuery);

		// Edge parameters: item ID, number, left node with its anomeric type and carbon, right
		// node with its anomeric type and carbon, and fragment ID.
		for(int i=0; i<aEdgeInfoList.size(); i++) {
			GalmetiaEdgeInfo aEdgeInfo = (GalmetiaEdgeInfo)aEdgeInfoList.get(i);

			aEdgeInfoPStmt.setInt(1, theSearchResultItemID);
			if(theFrag_ID == -1) {
				aEdgeInfoPStmt.setInt(2, i + 1);
			} else {
				aEdgeInfoPStmt.setInt(2, aEdgeInfo.getEdgeNo());
			}

			aEdgeInfoPStmt.setString(3, aEdgeInfo.getLeftNode());
			aEdgeInfoPStmt.setString(4, aEdgeInfo.getLeftAnnomericType());
			aEdgeInfoPStmt.setString(5, aEdgeInfo.getLeftCarbonNo());
			aEdgeInfoPStmt.setString(6, aEdgeInfo.getRightNode());
			aEdgeInfoPStmt.setString(7, aEdgeInfo.getRightAnnomericType());
			aEdgeInfoPStmt.setString(8, aEdgeInfo.getRightCarbonNo());

			aEdgeInfoPStmt.setInt(9, theFrag_ID);
			PAppDataBase.getDatabase().executeUpdate(aEdgeInfoPStmt);
		}

		aEdgeInfoPStmt.close();
	}

	/**
	 * Saves each galmetia in theGalmetiaInfoList under a new profile-galmetia ID and returns a map from
	 * galmetia number to that ID, both as strings. Synchronized so that two calls cannot read the
	 * same max ID and hand out the same IDs. On SQLException the map holds only the glycans
	 * handled before the failure.
	 */
	public synchronized Map addGalmetia_ForSelMSComposition_Pep(final int theProfileNo, final List theGalmetiaInfoList, ArrayList theProfileGlyIDList) {

		int aSearchResultItemID = 0;
		Map aProfileGalmetiaIdMap = new HashMap();

		try {
			aSearchResultItemID = getMaxProfileGalmetiaID();

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			String aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "ADD_PROPS_QRY");
			PreparedStatement aSrchResultsPStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchResultsQuery);

			String aSrchProfileQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
			PreparedStatement aSrchProfilePStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchProfileQuery);		

			for (int i = 0; i < theGalmetiaInfoList.size(); i++) {

				// When theProfileGlyIDList is not empty it must be at least as long as
				// theGalmetiaInfoList, since it is read by the same index. The old results for that
				// position are deleted before the new rows are written.
				if (theProfileGlyIDList.size() > 0) {

					int aProfileGalmetiaID = (Integer) theProfileGlyIDList.get(i);
					deleteGalmetiaResults(aProfileGalmetiaID);

				}

				GalmetiaInfo aGalmetiaInfo = (GalmetiaInfo)theGalmetiaInfoList.get(i);

				aSrchResultsPStmt.setInt(1, theProfileNo);

				//Taking galmetia number from the galmetia info object.
				int aGalmetiaNo = aGalmetiaInfo.getGalmetiaNo();
				aSrchResultsPStmt.setInt(2, aGalmetiaNo);

				// IDs run on from the current maximum, so a maximum of 40 and three glycans give
				// IDs 41, 42 and 43. Glycans that share a galmetia number leave only the last ID in
				// the map.
				aSearchResultItemID++;
				aProfileGalmetiaIdMap.put(String.valueOf(aGalmetiaNo), String.valueOf(aSearchResultItemID));

				aSrchResultsPStmt.setInt(3, aSearchResultItemID);

				//Get searchresult row which has essential values of profileGlycanid, and RenameGalmetiaIdScope
				String aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
				HashMap aMap = new HashMap();
				aMap.put("#GALMETIA_NO#", aGalmetiaNo + "");
				aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery(aGalmetiaNoQuery, aMap);

				//read the relevant attributes from resultset and set them on the searchresult statement

				ResultSet aGalmetiaNoRSet = PAppDataBase.getDatabase().executeQuery(aGalmetiaNoQuery);
				int aUserProfileGlyID = 0;
				// Column 4 defaults to 0 and only becomes 2 when the looked-up row has rename
				// scope 2. Only in that case is a user galmetia ID carried over to column 21.
				aSrchResultsPStmt.setInt(4, 0);

				if (aGalmetiaNoRSet.next()) {

					int aRenameGlyIDScope = aGalmetiaNoRSet.getInt(2);

					if (aRenameGlyIDScope == 2) {

						aUserProfileGlyID = aGalmetiaNoRSet.getInt(1);
						aSrchResultsPStmt.setInt(4, aRenameGlyIDScope);

					} else {
						aSrchResultsPStmt.setInt(4, 0);
					}

				}
				// The parameter type, P-score and the five LCMS values get fixed fillers: 0, 0 and
				// -1.
				aSrchResultsPStmt.setInt(5, 0);
				aSrchResultsPStmt.setDouble(6, 0d);
				aSrchResultsPStmt.setDouble(7, -1d);
				aSrchResultsPStmt.setDouble(8, -1d);
				aSrchResultsPStmt.setDouble(9, -1d);
				aSrchResultsPStmt.setDouble(10, -1d);
				aSrchResultsPStmt.setDouble(11, -1d);

				aGalmetiaNoRSet.close();

				// The search result row is written before the galmetia info row and the detail rows
				// that use the same ID.
				PAppDataBase.getDatabase().executeUpdate(aSrchResultsPStmt);

				//Updating rcondition no in searchprofile table
				aSrchProfilePStmt.setInt(1, aGalmetiaInfo.getR_Condition_No());
				aSrchProfilePStmt.setInt(2, theProfileNo);
				PAppDataBase.getDatabase().executeUpdate(aSrchProfilePStmt);

				//SETTING DATA IN GLYCANINFO TABLE
				aPStmt.setInt(1, aSearchResultItemID);
				aPStmt.setInt(2, aGalmetiaInfo.getScore());
				aPStmt.setDouble(3, aGalmetiaInfo.getMass());
				aPStmt.setString(4, aGalmetiaInfo.getComposition());
				aPStmt.setString(5, aGalmetiaInfo.getMSComposition());
				aPStmt.setString(6, aGalmetiaInfo.getGalmetiaClass());
				aPStmt.setString(7, aGalmetiaInfo.getGalmetiaSeq());
				aPStmt.setDouble(8, aGalmetiaInfo.getParentIonMbyZ());
				aPStmt.setDouble(9, aGalmetiaInfo.getParentIonMass());
				aPStmt.setInt(10, aGalmetiaInfo.getXScore());
				aPStmt.setInt(11, aGalmetiaInfo.getYScore());
				aPStmt.setString(12, aGalmetiaInfo.getGalmetiaID());
				aPStmt.setString(13, aGalmetiaInfo.getName());
				aPStmt.setInt(14, aGalmetiaInfo.getSG_Count());
				aPStmt.setInt(15, aGalmetiaInfo.getSC_Count());
				aPStmt.setInt(16, aGalmetiaInfo.getGG_Count());
				aPStmt.setInt(17, aGalmetiaInfo.getCG_Count());
				aPStmt.setInt(18, aGalmetiaInfo.getLinear_Count());
				aPStmt.setInt(19, -1);
				aPStmt.setString(20, "");
				// If the lookup finds no row, column 21 keeps the value bound for the previous
				// galmetia on this reused statement.
				if (aUserProfileGlyID == 0) {

					aPStmt.setString(21, "");

				} else {

					//Getting GlyId from GalmetiaInfo table as per Id comming from searchresults table
					String aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_USER_GLY_ID_QRY");
					HashMap aProfileGlyIDMap = new HashMap();
					aProfileGlyIDMap.put("#SELECTEDROW#", aUserProfileGlyID + "");
					aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery(aUserGlyIDQuery, aProfileGlyIDMap);

					ResultSet aUserGlyIDRSet = PAppDataBase.getDatabase().executeQuery(aUserGlyIDQuery);
					if(aUserGlyIDRSet.next()) {
						aPStmt.setString(21, aUserGlyIDRSet.getString(1));
					}
					aUserGlyIDRSet.close();

				}
				aPStmt.setDouble(22, aGalmetiaInfo.getSGMatch());
				aPStmt.setDouble(23, aGalmetiaInfo.getSCMatch());
				aPStmt.setDouble(24, aGalmetiaInfo.getGGMatch());
				aPStmt.setDouble(25, aGalmetiaInfo.getCGMatch());
				aPStmt.setDouble(26, aGalmetiaInfo.getGPM());
				aPStmt.setDouble(27, aGalmetiaInfo.getAGI());
				aPStmt.setDouble(28, aGalmetiaInfo.getCPM());
				aPStmt.setDouble(29, aGalmetiaInfo.getACI());
				aPStmt.setInt(30, aGalmetiaInfo.getCGLinear_Count());
				aPStmt.setDouble(31, aGalmetiaInfo.getCompMass());
				// Slot 32 is 0 here, as in addGalmetia.
				aPStmt.setDouble(32, 0.0);
				aPStmt.setInt(33, aGalmetiaInfo.getIncludeDerivativeValue());
				aPStmt.setString(34, aGalmetiaInfo.getNGOC_Composition());
				aPStmt.setString(35, aGalmetiaInfo.getGalmetiaID_New());
				aPStmt.setString(36, aGalmetiaInfo.getTagName());
				aPStmt.setDouble(37, aGalmetiaInfo.getMassShift());
				aPStmt.setInt(38, aGalmetiaInfo.getNumberOfModifiedResidues());



				PAppDataBase.getDatabase().executeUpdate(aPStmt);

				// The child rows use the new ID; the reaction, pathway, enzyme, other-database and
				// other-info writers skip null objects.
				addReactionInfo(aGalmetiaInfo.getReactionInfo(), aSearchResultItemID);

				addPathwayInfo(aGalmetiaInfo.getPathwayInfo(), aSearchResultItemID);
				addEnzymeInfo(aGalmetiaInfo.getEnzymeInfo(), aSearchResultItemID);
				addOtherDBInfo(aGalmetiaInfo.getOtherDBInfo(), aSearchResultItemID);
				addStructureInfo(aGalmetiaInfo.getStructureInfo(), aSearchResultItemID);

				addGalmetia_OtherInfo(aGalmetiaInfo.getGalmetia_OtherInfo(), aSearchResultItemID);

			}
			if(aPStmt != null)aPStmt.close();
			if(aSrchProfilePStmt != null)aSrchProfilePStmt.close();
			if(aSrchResultsPStmt!= null)aSrchResultsPStmt.close();

		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		return aProfileGalmetiaIdMap;

	}



	/**
	 * Method to add GalmetiaInfo ForKnownGPep
	 * 
	 * @param theProfileNo
	 * @param theGalmetiaInfoList
	 */
	public Map addGalmetiaInfo_ForKnownG_Pep(int theProfileNo, List theGalmetiaInfoList) {
		Map aProfileGlyID = new HashMap();
		// A null or empty list returns an empty map before any old results are deleted.
		if (null == theGalmetiaInfoList || theGalmetiaInfoList.isEmpty()) {
			return aProfileGlyID;
		}
		int aSearchResultItemID = 0;
		PreparedStatement aPStmt = null;
		ResultSet aGalmetiaNoRSet = null;
		ResultSet aUserGlyIDRSet = null;
		ResultSet aRSet = null;
		PreparedStatement aSrchResultsPStmt = null;
		PreparedStatement aSrchProfilePStmt=null;
		try {
			// Clears the profile's old results, but passing false keeps its search parameters.
			deleteSrchResults(theProfileNo, false);
			// New result item IDs continue from the current maximum and grow by one per galmetia.
			// For example, with a maximum of 40 and three glycans, the glycans get IDs 41, 42 and
			// 43.
			aSearchResultItemID = getMaxProfileGalmetiaID();
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
			aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			String aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "ADD_PROPS_QRY");
			aSrchResultsPStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchResultsQuery);
			
			String aSrchProfileQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
			aSrchProfilePStmt = PAppDataBase.getDatabase().getPreparedStatement(aSrchProfileQuery);
			GalmetiaInfo aGalmetiaInfo = null;
			int aGalmetiaNo;
			for (int i = 0; i < theGalmetiaInfoList.size(); i++) {
				aGalmetiaInfo = (GalmetiaInfo) theGalmetiaInfoList.get(i);

				/*
				 * Search Result Fields
				 */
				aSrchResultsPStmt.setInt(1, theProfileNo);
				aGalmetiaNo = aGalmetiaInfo.getGalmetiaNo();
				aSrchResultsPStmt.setInt(2, aGalmetiaNo);
				aSearchResultItemID++;
				// The returned map goes from each galmetia's GalmetiaID string to its new result item
				// ID as a String. If two glycans share a GalmetiaID, the later one overwrites the
				// earlier entry, but both rows are still inserted.
				aProfileGlyID.put(aGalmetiaInfo.getGalmetiaID(), String.valueOf(aSearchResultItemID));
				aSrchResultsPStmt.setInt(3, aSearchResultItemID);

				String aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
				HashMap aMap = new HashMap();
				aMap.put("#GALMETIA_NO#", String.valueOf(aGalmetiaNo));
				aGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery(aGalmetiaNoQuery, aMap);
				aGalmetiaNoRSet = PAppDataBase.getDatabase().executeQuery(aGalmetiaNoQuery);
				int aUserProfileGlyID = 0;
				aSrchResultsPStmt.setInt(4, 0);
				if (aGalmetiaNoRSet.next()) {
					int aRenameGlyIDScope = aGalmetiaNoRSet.getInt(2);
					// Only scope 2 carries a user profile galmetia ID forward. That ID is used
					// further down to copy the user-assigned galmetia ID into parameter 21.
					if (aRenameGlyIDScope == 2) {
						aUserProfileGlyID = aGalmetiaNoRSet.getInt(1);
						aSrchResultsPStmt.setInt(4, aRenameGlyIDScope);
					} else {
						aSrchResultsPStmt.setInt(4, 0);
					}
				}
				aSrchResultsPStmt.setInt(5, 0);
				aSrchResultsPStmt.setDouble(6, 0);
				aSrchResultsPStmt.setDouble(7, -1);
				aSrchResultsPStmt.setDouble(8, -1);
				aSrchResultsPStmt.setDouble(9, -1);
				aSrchResultsPStmt.setDouble(10, -1);
				aSrchResultsPStmt.setDouble(11, -1);
				PAppDataBase.getDatabase().executeUpdate(aSrchResultsPStmt);

				/*
				 * Search Profile Fields - r_Condition_No
				 */
				aSrchProfilePStmt.setInt(1,aGalmetiaInfo.getR_Condition_No());
				aSrchProfilePStmt.setInt(2,theProfileNo);
				PAppDataBase.getDatabase().executeUpdate(aSrchProfilePStmt);

				/*
				 * GalmetiaInfo Fields
				 */
				aPStmt.setInt(1, aSearchResultItemID);
				aPStmt.setInt(2,aGalmetiaInfo.getScore());
				aPStmt.setDouble(3,aGalmetiaInfo.getMass());
				aPStmt.setString(4,aGalmetiaInfo.getComposition());
				aPStmt.setString(5,aGalmetiaInfo.getMSComposition());
				aPStmt.setString(6,aGalmetiaInfo.getGalmetiaClass());
				aPStmt.setString(7,aGalmetiaInfo.getGalmetiaSeq());
				aPStmt.setDouble(8,aGalmetiaInfo.getParentIonMbyZ());
				aPStmt.setDouble(9,aGalmetiaInfo.getParentIonMass());
				aPStmt.setInt(10,aGalmetiaInfo.getXScore());
				aPStmt.setInt(11,aGalmetiaInfo.getYScore());
				aPStmt.setString(12,aGalmetiaInfo.getGalmetiaID());
				aPStmt.setString(13,aGalmetiaInfo.getName());
				aPStmt.setInt(14,aGalmetiaInfo.getSG_Count());
				aPStmt.setInt(15,aGalmetiaInfo.getSC_Count());
				aPStmt.setInt(16,aGalmetiaInfo.getGG_Count());
				aPStmt.setInt(17,aGalmetiaInfo.getCG_Count());
				aPStmt.setInt(18,aGalmetiaInfo.getLinear_Count());
				aPStmt.setInt(19,-1);
				aPStmt.setString(20,"");
				// A user profile galmetia ID of 0 means no scope 2 lookup row was found, and an
				// empty string is stored. If the user ID query returns no row, parameter 21 is not
				// set in this pass.
				if(aUserProfileGlyID==0){
					aPStmt.setString(21,"");
				}
				else{
					String aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_USER_GLY_ID_QRY");
					HashMap aProfileGlyIDMap = new HashMap();
					aProfileGlyIDMap.put("#SELECTEDROW#", String.valueOf(aUserProfileGlyID));
					aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery(aUserGlyIDQuery, aProfileGlyIDMap);
					aUserGlyIDRSet = PAppDataBase.getDatabase().executeQuery(aUserGlyIDQuery);
					if(aUserGlyIDRSet.next()){
						aPStmt.setString(21,aUserGlyIDRSet.getString(1));
					}
				}
				aPStmt.setDouble(22,aGalmetiaInfo.getSGMatch());
				aPStmt.setDouble(23,aGalmetiaInfo.getSCMatch());
				aPStmt.setDouble(24,aGalmetiaInfo.getGGMatch());
				aPStmt.setDouble(25,aGalmetiaInfo.getCGMatch());
				aPStmt.setDouble(26,aGalmetiaInfo.getGPM());
				aPStmt.setDouble(27,aGalmetiaInfo.getAGI());
				aPStmt.setDouble(28,aGalmetiaInfo.getCPM());
				aPStmt.setDouble(29,aGalmetiaInfo.getACI());
				aPStmt.setInt(30,aGalmetiaInfo.getCGLinear_Count());
				aPStmt.setDouble(31,aGalmetiaInfo.getCompMass());
				aPStmt.setDouble(32,0.0);
				aPStmt.setInt(33,aGalmetiaInfo.getIncludeDerivativeValue());
				aPStmt.setString(34,aGalmetiaInfo.getNGOC_Composition());
				aPStmt.setString(35,aGalmetiaInfo.getGalmetiaID_New());
				aPStmt.setString(36,aGalmetiaInfo.getTagName());
				aPStmt.setDouble(37,aGalmetiaInfo.getMassShift());
				aPStmt.setInt(38,aGalmetiaInfo.getNumberOfModifiedResidues());

				PAppDataBase.getDatabase().executeUpdate(aPStmt);

				/*
				 * Add all sub properties
				 */
				// 1. ReactionInfo
				addReactionInfo(aGalmetiaInfo.getReactionInfo(), aSearchResultItemID);
				
				// 2. PathwayInfo
				addPathwayInfo(aGalmetiaInfo.getPathwayInfo(), aSearchResultItemID);
				
				// 3. EnzymeInfo
				addEnzymeInfo(aGalmetiaInfo.getEnzymeInfo(), aSearchResultItemID);
				
				// 4. OtherDBInfo
				addOtherDBInfo(aGalmetiaInfo.getOtherDBInfo(), aSearchResultItemID);
				
				// 5. StructureInfo
				addStructureInfo(aGalmetiaInfo.getStructureInfo(), aSearchResultItemID);
				
				// 6. Galmetia_OtherInfo
				addGalmetia_OtherInfo(aGalmetiaInfo.getGalmetia_OtherInfo(), aSearchResultItemID);
			}
			if (aPStmt != null) {
				aPStmt.close();
			}
			if (aSrchProfilePStmt != null) {
				aSrchProfilePStmt.close();
			}
			if (aSrchResultsPStmt != null) {
				aSrchResultsPStmt.close();
			}
		} catch (SQLException theSQLException) {
			theSQLException.printStackTrace();
		} finally {
			// Only the last lookup result sets are closed here; the statements are closed in the
			// try block.
			try {
				if (aGalmetiaNoRSet != null) {
					aGalmetiaNoRSet.close();
				}
				if (aUserGlyIDRSet != null) {
					aUserGlyIDRSet.close();
				}
				if (aRSet != null) {
					aRSet.close();
				}
			} catch (SQLException theSQLException) {
				theSQLException.printStackTrace();
			}
		}
		return aProfileGlyID;
	}

	/**
	 * Method to delete from the Edge Info
	 * @param theProfileGalmetiaID
	 */
	public void deleteFromEdgeInfo(int theProfileGalmetiaID) {
		// Keyed by the item ID alone, with no fragment ID, unlike the two-argument form.
		String aQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}
	
	/**
	 * Method to delete from the Edge Info
	 * @param theProfileGalmetiaID
	 * @param theFrag_ID
	 */
	public void deleteFromEdgeInfo(int theProfileGalmetiaID, int theFrag_ID) {
		// This removes only the edge rows for one fragment of the galmetia, not every edge row for
		// that galmetia.
		String aQuery = PAppDataBase.getQueryManager().getQuery("EDGEINFO", "DELETE_FRAG_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aMap.put("#FRAG_ID#", String.valueOf(theFrag_ID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the Enzyme Info
	 * @param theProfileGalmetiaID
	 */
	public void deleteFromEnzymeInfo(int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("ENZYMEINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the Galmetia Info
	 * @param theProfileGalmetiaID
	 */
	public void deleteFromGalmetiaInfo(int theProfileGalmetiaID) {
		// Removes the item's galmetia info row; the search result row stays until its own delete.
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the Node Info
	 * @param theProfileGalmetiaID
	 */
	public void deleteFromNodeInfo(int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the Node Info
	 * @param theProfileGalmetiaID
	 * @param theFrag_ID
	 */
	public void deleteFromNodeInfo(int theProfileGalmetiaID, int theFrag_ID) {
		// Removes only the node rows of one fragment of the item.
		String aQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "DELETE_FRAG_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aMap.put("#FRAG_ID#", String.valueOf(theFrag_ID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the OtherDB Info 
	 * @param theProfileGalmetiaID
	 */
	public void deleteFromOtherDBInfo(int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("OTHERDBINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the Pathway Info
	 * @param theProfileGalmetiaID
	 */
	public void deleteFromPathwayInfo(int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("PATHWAYINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the Reaction Info
	 * @param theProfileGalmetiaID
	 */
	public void deleteFromReactionInfo(int theProfileGalmetiaID) {
		String aQuery = PAppDataBase.getQueryManager().getQuery("REACTIONINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Method to delete from the Search Parameters
	 * @param theProfileNo
	 */
	public void deleteFromSearchParameters(int theProfileNo) {
		// No option or type is passed, so the delete is keyed by the profile alone.
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", String.valueOf(theProfileNo));
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}
	
	/**
	 * Method to delete the Galmetia Results
	 * @param theProfileNo
	 */
	public void deleteGalmetia(int theProfileNo) {
		try{
			//To fetch Sel_Search List
			String aProfileNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SELECTED_QRY");
			// Unlike deleteSrchResults, this leaves the search parameters, last-search parameters
			// and temporary table as they are.
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", String.valueOf(theProfileNo));
			aProfileNoQuery = PAppDataBase.getQueryManager().getQuery(aProfileNoQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileNoQuery);
			List aSearchResultItemID = new ArrayList();
			if (aRSet != null) {
				while (aRSet.next()) {
					aSearchResultItemID.add(new Integer(aRSet.getInt(1)));
				}
				aRSet.close();
			}
			if (aSearchResultItemID.size() > 0) {
				for(int j=0;j<aSearchResultItemID.size();j++){
					// Each ID is unboxed to call deleteGalmetiaResults(int). The search result rows
					// of the profile are removed one by one inside that method.
					deleteGalmetiaResults((Integer) aSearchResultItemID.get(j));
				}
			}
		}
		catch (SQLException theEx) {
			theEx.printStackTrace();
		}
	}
	
	/**
	 * Method to delete the Galmetia Results
	 * @param theProfileGalmetiaID
	 */
	public void deleteGalmetiaResults(int theProfileGalmetiaID){
		try{	
			//Delete All the Details Based on Profile GalmeTia ID
			deleteFromEdgeInfo(theProfileGalmetiaID);
			deleteFromEnzymeInfo(theProfileGalmetiaID);
			deleteFromGalmetiaInfo(theProfileGalmetiaID);
			deleteFromNodeInfo(theProfileGalmetiaID);
			deleteFromOtherDBInfo(theProfileGalmetiaID);
			deleteFromPathwayInfo(theProfileGalmetiaID);
			deleteFromReactionInfo(theProfileGalmetiaID);
			deleteFromFragInfo(theProfileGalmetiaID);
			deleteFromPepFragInfo(theProfileGalmetiaID);
			deleteFromGalmetia_OtherInfo(theProfileGalmetiaID);
			
			//Delete from Search Results 
			String aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "DELETE_GALMETIA_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_GALMETIA_ID#", String.valueOf(theProfileGalmetiaID));
			aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery(aSrchResultsQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aSrchResultsQuery);
		}
		catch (Exception sqle) {
			// An error stops the remaining deletes for this ID and is only printed.
			sqle.printStackTrace();
		}
	}
	
	/**
	 * Method to delete the Search Results
	 * @param theProfileNo
	 * @param theDeleteFromSearchParam
	 */
	public void deleteSrchResults(int theProfileNo,boolean theDeleteFromSearchParam) {
		// Compared with deleteSrchResults(int), this leaves the temporary table, MSn rows and
		// last-search parameters alone and ignores isDeleteSearchParam.
		ResultSet aRSet = null;
		try {
			//To fetch Search List
			String aProfileNoQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_SELECTED_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", String.valueOf(theProfileNo));
			aProfileNoQuery = PAppDataBase.getQueryManager().getQuery(aProfileNoQuery, aMap);
			aRSet = PAppDataBase.getDatabase().executeQuery(aProfileNoQuery);
			ArrayList aSearchResultItemID = new ArrayList();
			while (aRSet.next()) {
				aSearchResultItemID.add(new Integer(aRSet.getInt(1)));
			}
			if(!aSearchResultItemID.isEmpty()){
				for(Iterator aIterator=aSearchResultItemID.iterator();aIterator.hasNext();)
				{
					Integer aId=(Integer)aIterator.next();
					int aIdVal=aId.intValue();
					//Delete All the Details Based on Search Result ID
					deleteFromEdgeInfo(aIdVal);
					deleteFromEnzymeInfo(aIdVal);
					deleteFromGalmetiaInfo(aIdVal);
					deleteFromNodeInfo(aIdVal);
					deleteFromOtherDBInfo(aIdVal);
					deleteFromPathwayInfo(aIdVal);
					deleteFromReactionInfo(aIdVal);
					deleteFromFragInfo(aIdVal);
					deleteFromPepFragInfo(aIdVal);
					deleteFromGalmetia_OtherInfo(aIdVal);
				}
			}
			else{
				// With no IDs the detail deletes run for ID 0.
				deleteFromEdgeInfo(0);
				deleteFromEnzymeInfo(0);
				deleteFromGalmetiaInfo(0);
				deleteFromNodeInfo(0);
				deleteFromOtherDBInfo(0);
				deleteFromPathwayInfo(0);
				deleteFromReactionInfo(0);
				deleteFromGalmetia_OtherInfo(0);
			}
			// The search parameters are removed only when the caller asks for it.
			// addGalmetiaInfo_ForKnownG_Pep passes false so that they are kept.
			if(theDeleteFromSearchParam){
				deleteFromSearchParameters(theProfileNo);
			}
			//Delete from Search Results 
			String aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "DELETE_PROPS_QRY");
			aMap = new HashMap();
			aMap.put("#PROFILENO#", String.valueOf(theProfileNo));
			aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery(aSrchResultsQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aSrchResultsQuery);
		}
		catch (SQLException theException) {
			theException.printStackTrace();
		}
		finally {
			if (aRSet != null) {
				try {
					aRSet.close();
				} catch (SQLException theException) {
					theException.printStackTrace();
				}
			}
		}
	}


	/**
	 * True when at least one MSn fragment row exists for this galmetia and fragment ID. A failed
	 * query is logged and reported as false.
	 */
	public boolean isFragmentExistsAsParent(int theProfileGalmetiaID, int theFragID)
	{
		boolean isFragmentPresent = false;
		String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "GET_SELECTED_MSN_FRAGMENT_DETAILS_QUERY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#",theProfileGalmetiaID +"");
		aMap.put("#FRAG_ID#", theFragID+"");
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet.next())
			{
				isFragmentPresent = true;
			}
			aRSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isFragmentPresent;
	}
	public StandardSearchParameters getMSnFragmentSearchParameters(int theProfileGalmetiaID, int theFragID)
	{
		// The first matching row's search parameters object; null when none.
		StandardSearchParameters aStandardSearchParameters = null;
		String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "GET_SELECTED_MSN_FRAGMENT_DETAILS_QUERY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#",theProfileGalmetiaID +"");
		aMap.put("#FRAG_ID#", theFragID+"");
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet.next())
			{
				aStandardSearchParameters = (StandardSearchParameters) aRSet.getObject("MATCH_PARAM_OBJ");
			}
			aRSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aStandardSearchParameters;
	}
	public void deleteMSnFragDetails(int theProfileGalmetiaID, int theFragID, int theChainID)
	{
		// A detail object that carries only the fragment ID is enough, since the delete overload
		// reads nothing else from it.
		MSnFragmentDetails aTempMSnFragDetail = new MSnFragmentDetails();
		aTempMSnFragDetail.setFragID(theFragID);
		deleteMSnFragDetails(aTempMSnFragDetail, theProfileGalmetiaID);
		List aNewList ;
		// Each round collects the children of every fragment deleted in the previous round, always
		// asking for MS level 2, until a round finds none. Example: fragment 5 with children 7 and
		// 8, where 7 has child 9, deletes 5, then 7 and 8, then 9.
		List aList = getMSnFragDetails(theProfileGalmetiaID, theChainID, theFragID, 2);
		while(aList!=null && !aList.isEmpty())
		{
			aNewList= new ArrayList();
			Iterator aIterator = aList.iterator();
			while(aIterator.hasNext())
			{
				MSnFragmentDetails aMSnFragDetail = (MSnFragmentDetails) aIterator.next();
				deleteMSnFragDetails(aMSnFragDetail, theProfileGalmetiaID);
				aNewList.addAll(getMSnFragDetails(theProfileGalmetiaID, theChainID, aMSnFragDetail.getFragID(), 2));
			}
			aList = aNewList;
		}
	}
	
	public Map getDeltaMassMap(int theProfileGalmetiaID, int theFragID) {
		Map aDeltaMassMap = new HashMap();
		String aQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO",
				"GET_SELECTED_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", theProfileGalmetiaID + "");
		aMap.put("#FRAG_ID#", theFragID + "");
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while (aRSet.next()) {
				// Only nodes with a nonzero delta mass are kept, keyed by node number.
				if((aRSet.getFloat("DELTA_MASS") != 0.0f))
				{
					aDeltaMassMap.put(new Integer(aRSet.getInt("NODENO")), new Float(aRSet.getFloat("DELTA_MASS")));
				}
				
			}
			aRSet.close();
			return aDeltaMassMap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aDeltaMassMap;
	}
	public double getGalmetiaPrecIonMZ(int theSearchResultItemID) {
		double aGalmetiaPIMZ = 0;
		String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO",
				"GET_SELECTED_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#SELECTEDROW#", theSearchResultItemID + "");
		try {
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// The first row's parent-ion m/z, or 0.
			if (aRSet.next()) {
				aGalmetiaPIMZ = aRSet.getDouble("PARENT_ION_MBYZ");
			}
			aRSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGalmetiaPIMZ;
	}
	
	
	
	public List getProfileGalmetiaIdList(int theProfileNo,int theParam) {
		// Every ID for the profile and parameter type, in query order.
		List aPGlyIDList = new ArrayList();
		String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS",
		"GET_PROFILEGLYCAN_ID");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILENO#", theProfileNo+"");
		aMap.put("#PARAMTYPE#", theParam+"");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		try {
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(
					aQuery);
			while (aResultSet.next()) {
				aPGlyIDList.add(Integer.valueOf(aResultSet.getInt(1)));
			}
			aResultSet.close();
		} catch (SQLException anExcep) {
			anExcep.printStackTrace();
		}
		return aPGlyIDList;
	}
	/**
	 * Builds one GalmetiaInfo per profile row. Reaction, other-DB, pathway and enzyme details take
	 * only the first matching row from each table, and stay unset when there is none.
	 */
	public List getCompleteGalmetiaInfo(int theProfileNumber, int theParamType) {
		GalmetiaInfo aGalmetiaInfo = null;
		ReactionInfo aReactionInfo = null;
		OtherDBInfo aOtherDBInfo = null;
		PathwayInfo aPathwayInfo = null;
		EnzymeInfo aEnzymeInfo = null;
		List aGalmetiaInfoList = new ArrayList();
		int theIndex = 0;
		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_COMPLETE_PROFILEGLYCANID_INFO_QRY");
		HashMap aRMap = new HashMap();
		aRMap.put("#PROFILENO#", new StringBuilder(String.valueOf(theProfileNumber)).toString());
		aRMap.put("#PARAMTYPE#", new StringBuilder(String.valueOf(theParamType)).toString());
		aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
		
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);		
		try {
			if(aRSet != null)
			{
				while(aRSet.next())
				{
					int aProfileGalmetiaID = -1;
					aGalmetiaInfo = new GalmetiaInfo();
					StructureInfoDetail aStructureInfoDetail = null;
					
					aProfileGalmetiaID = aRSet.getInt("PROFILE_GALMETIA_ID");				
					aGalmetiaInfo.setMass(aRSet.getDouble("MASS"));
					aGalmetiaInfo.setGalmetiaClass(aRSet.getString("CLASS"));
					aGalmetiaInfo.setParentIonMbyZ(aRSet.getDouble("PARENT_ION_MBYZ"));
					aGalmetiaInfo.setParentIonMass(aRSet.getDouble("PARENT_ION_MASS"));
					aGalmetiaInfo.setXScore(aRSet.getInt("GALMETIA_XSCORE"));
					aGalmetiaInfo.setYScore(aRSet.getInt("GALMETIA_YSCORE"));
					aGalmetiaInfo.setName(aRSet.getString("NAME"));
					aGalmetiaInfo.setGalmetiaNo(aRSet.getInt("GALMETIA_NO"));
					aGalmetiaInfo.setGalmetiaID(aRSet.getString("GALMETIA_ID"));
					aGalmetiaInfo.setScore(aRSet.getInt("GALMETIA_SCORE"));
					aGalmetiaInfo.setComposition(aRSet.getString("COMPOSITION"));
					aGalmetiaInfo.setGalmetiaSeq(aRSet.getString("SEQUENCE"));
					// The match values here come from the SG_FRAG, SC_FRAG, GG_FRAG and CG_FRAG
					// columns.
					aGalmetiaInfo.setSGMatch(aRSet.getDouble("SG_FRAG"));
					aGalmetiaInfo.setSCMatch(aRSet.getDouble("SC_FRAG"));
					aGalmetiaInfo.setGGMatch(aRSet.getDouble("GG_FRAG"));
					aGalmetiaInfo.setCGMatch(aRSet.getDouble("CG_FRAG"));
					aGalmetiaInfo.setCompMass(aRSet.getDouble("COMPMASS"));
					aGalmetiaInfo.setGalmetiaID_New(aRSet.getString("GALMETIA_ID_NEW"));
					// Get Structure Info
					aStructureInfoDetail = getGalmetiaStructureInfo(aProfileGalmetiaID);
					// The structure comes from getGalmetiaStructureInfo, which drops nodes with a
					// "null" monomer type and any edge that touches one.
					aGalmetiaInfo.setStructureInfo(aStructureInfoDetail);
					
					// Instantiate Reaction Info obj
					String aQuery = "SELECT * FROM  REACTIONINFO WHERE PROFILE_GALMETIA_ID = " + aProfileGalmetiaID;
					ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
					if(aResultSet.next())
					{
						aReactionInfo = new ReactionInfo();
						aReactionInfo.setName(aResultSet.getString("NAME"));
						aGalmetiaInfo.setReactionInfo(aReactionInfo);
						
					}								
					// Instantiate the Other DB Info obj
					aQuery = "SELECT * FROM  OTHERDBINFO WHERE PROFILE_GALMETIA_ID = " + aProfileGalmetiaID;
					aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
					if(aResultSet.next())
					{
						aOtherDBInfo = new OtherDBInfo();
						aOtherDBInfo.setName(aResultSet.getString("NAME"));
						aGalmetiaInfo.setOtherDBInfo(aOtherDBInfo);
						
					}	
					// Instantiate the Pathway Info obj
					aQuery = "SELECT * FROM  PATHWAYINFO WHERE PROFILE_GALMETIA_ID = " + aProfileGalmetiaID;
					aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
					if(aResultSet.next())
					{
						aPathwayInfo = new PathwayInfo();
						aPathwayInfo.setName(aResultSet.getString("NAME"));
						aGalmetiaInfo.setPathwayInfo(aPathwayInfo);					
					}					
					
					// Instantiate the Enzyme Info obj
					aQuery = "SELECT * FROM  ENZYMEINFO WHERE PROFILE_GALMETIA_ID = " + aProfileGalmetiaID;
					aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
					if(aResultSet.next())
					{
						aEnzymeInfo = new EnzymeInfo();
						aEnzymeInfo.setName(aResultSet.getString("NAME"));
						aGalmetiaInfo.setEnzymeInfo(aEnzymeInfo);						
					}		
					aResultSet.close();
					aGalmetiaInfoList.add(aGalmetiaInfo);
					
				}					
				aRSet.close();			
			}			
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		return aGalmetiaInfoList;
	}
	public int getMaxProfileGalmetiaID() {
    	// The last row's value, or 0 when the table is empty or the read fails; callers add one
    	// per new galmetia.
    	int aSearchResultItemID = 0;
    	try {
    		String aMaxQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MAX_QRY");
    		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aMaxQuery);
    		while(aRSet.next())
    		{
    			aSearchResultItemID = aRSet.getInt(1);    			
    		}
    		aRSet.close();
    		
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	return aSearchResultItemID;
    }
	/**
	 * Clears every table that is keyed by the profile galmetia ID. Each call stands alone and none
	 * returns a result, so the order only matters if the schema enforces links between these
	 * tables.
	 */
	public void deleteGalmetiaInfo(int theProfileGalmetiaID) {
		deleteFromEdgeInfo(theProfileGalmetiaID);
		deleteFromEnzymeInfo(theProfileGalmetiaID);
		deleteFromGalmetiaInfo(theProfileGalmetiaID);
		deleteFromNodeInfo(theProfileGalmetiaID);
		deleteFromOtherDBInfo(theProfileGalmetiaID);
		deleteFromPathwayInfo(theProfileGalmetiaID);
		deleteFromReactionInfo(theProfileGalmetiaID);
		deleteFromFragInfo(theProfileGalmetiaID);
		deleteFromPepFragInfo(theProfileGalmetiaID);
		deleteFromGalmetia_OtherInfo(theProfileGalmetiaID);
		
	}
	/**
	 * @return the isDeleteSearchParam
	 */
	public static boolean getIsDeleteSearchParam() {
		return isDeleteSearchParam;
	}
	/**
	 * @param theIsDeleteSearchParam the isDeleteSearchParam to set
	 */
	public static void setIsDeleteSearchParam(boolean theIsDeleteSearchParam) {
		GalmetiaModule.isDeleteSearchParam = theIsDeleteSearchParam;
	}
	
	
	
	
	/**
	 * Calls private method " getFragmentInfoByFragType" and return the FragmentInfoDetail object that was returned to it. 
	 * @param theSearchResultItemID
	 * @param theSG
	 * @param theSC
	 * @param theGG
	 * @param theCG
	 * @return FragmentInfoDetail object or null
	 */
	public FragmentInfoDetail getFragmentInfoDetailObj(int theSearchResultItemID, int theSG,
			int theSC, int theGG, int theCG) {
		FragmentInfoDetail aFragmentDetailInfoObj = null;
		int aParentFrag_ID = -1;
		itsFragmentCounter = 0;//itsFragmentCounter for glycosidic fragments
		// Get the parent's mass m/z info
		aFragmentDetailInfoObj = getFragmentInfoDetail_ParentMassMZInfo(theSearchResultItemID, aParentFrag_ID);
		if(aFragmentDetailInfoObj != null)
		{
			// A flag of 1 includes that family and any other value skips it. Example: SG 1 and CG
			// 1 load types 1 and 4 only.
			if(theSG == 1)
			{
				//Get Fragments of Glycosidic Type
				aFragmentDetailInfoObj =  getFragmentInfoByFragType(theSearchResultItemID, aParentFrag_ID, 1, aFragmentDetailInfoObj);
			}	
			if(theGG == 1)
			{
				// Get Fragments of type Glycosidic Cross Type
				aFragmentDetailInfoObj = getFragmentInfoByFragType(theSearchResultItemID, aParentFrag_ID, 3, aFragmentDetailInfoObj);				
			}
			itsFragmentCounter = 0;//itsFragmentCounter for cross-ring fragments
			if(theSC  == 1)
			{
				// Get Fragment of type Cross Ring
				aFragmentDetailInfoObj = getFragmentInfoByFragType(theSearchResultItemID, aParentFrag_ID, 2, aFragmentDetailInfoObj);					
			}	
			if(theCG == 1)
			{
				//Get the Fragment Type Complementary Glycosidic
				aFragmentDetailInfoObj = getFragmentInfoByFragType(theSearchResultItemID, aParentFrag_ID, 4, aFragmentDetailInfoObj);				
			}
		}		
		if(aFragmentDetailInfoObj == null || (aFragmentDetailInfoObj.getGlycosidicCrossRingVector().isEmpty() && aFragmentDetailInfoObj.getCrossRingVector().isEmpty())){
			return null;
		}
		return aFragmentDetailInfoObj;
	}
	public Vector getMonomerGroupNamesOfGalmetia(int theProfileGalmetiaId)
	{		
		Vector aMainVector = new Vector();
		Vector aGroupVector = new Vector();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("NODEINFO", "GET_MONOMER_TYPE_QRY");
		HashMap aRMap = new HashMap();
		aRMap.put("#PROFILE_GALMETIA_ID#", new StringBuilder().append(theProfileGalmetiaId).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while(aRSet.next()){
				aGroupVector = new Vector();
				// Each entry is a two-element vector: the count as an Integer, then the monomer
				// type.
				aGroupVector.add(Integer.valueOf(aRSet.getInt("NOOFTIMES")));
				aGroupVector.add(aRSet.getString("MONOMER_TYPE"));
				aMainVector.add(aGroupVector);				
			}
			aRSet.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}		
		return aMainVector;
	}
	/**
	 * The parameter order here is A_Glyca, bio source, database name, then ID. The insert uses ID first, so each
	 * statement must match its own query text.
	 */
	private void updateGalmetia_OtherInfo(Galmetia_OtherInfo theGalmetia_OtherInfo, int theSearchResultItemID) throws SQLException 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery(
				"GALMETIA_OTHERINFO", "UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase()
				.getPreparedStatement(aQuery);
		aPStmt.setString(1, theGalmetia_OtherInfo.getA_Glyca());
		aPStmt.setString(2, theGalmetia_OtherInfo.getBioSource());
		aPStmt.setString(3, theGalmetia_OtherInfo.getDatabaseName());
		aPStmt.setInt(4, theSearchResultItemID);
		int aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
		if(aUpdate == 0)
		{
			addGalmetia_OtherInfo(theGalmetia_OtherInfo, theSearchResultItemID);
		}
		
	}
	public void addGalmetia_OtherInfo(Galmetia_OtherInfo theGalmetia_OtherInfo, int theSearchResultItemID)  throws SQLException 
	{
		// A null info object writes nothing. Parameter 1 is the item ID, then A_Glyca, bio source
		// and database name.
		if (theGalmetia_OtherInfo != null) 
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery("GALMETIA_OTHERINFO", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setInt(1, theSearchResultItemID);
			aPStmt.setString(2, theGalmetia_OtherInfo.getA_Glyca());
			aPStmt.setString(3, theGalmetia_OtherInfo.getBioSource());
			aPStmt.setString(4, theGalmetia_OtherInfo.getDatabaseName());
			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
		}
		
	}
	public void deleteFromGalmetia_OtherInfo(int theSearchResultItemID) 
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery(
				"GALMETIA_OTHERINFO", "DELETE_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", theSearchResultItemID + "");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		PAppDataBase.getDatabase().executeUpdate(aQuery);
		
	}
	public String getA_Glyca_FromGalmetia_OtherInfo(int theSearchResultItemID) 
	{
		ResultSet aRSet = null;
		try {
			String aGetA_GlycaQuery = PAppDataBase.getQueryManager().getQuery("GALMETIA_OTHERINFO", "GET_A_GLYCA_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(theSearchResultItemID)).toString());
			aGetA_GlycaQuery = PAppDataBase.getQueryManager().getQuery(aGetA_GlycaQuery, aRMap);
			aRSet = PAppDataBase.getDatabase().executeQuery(aGetA_GlycaQuery);
			// The last row's value, or an empty string.
			String aA_Glyca = "";
			while(aRSet.next())			
			{
				aA_Glyca = aRSet.getString("A_GLYCA");
			}
			aRSet.close();
			return aA_Glyca;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getBio_Source_FromGalmetia_OtherInfo(int theSearchResultItemID) 
	{
		ResultSet aRSet = null;
		try 
		{	
			String aGetBio_SourceQuery = PAppDataBase.getQueryManager().getQuery("GALMETIA_OTHERINFO", "GET_BIO_SOURCE_QRY");
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(theSearchResultItemID)).toString());
			aGetBio_SourceQuery = PAppDataBase.getQueryManager().getQuery(aGetBio_SourceQuery, aRMap);
			aRSet = PAppDataBase.getDatabase().executeQuery(aGetBio_SourceQuery);

			
			String aBio_Source = "";
			while(aRSet.next()) {				
				aBio_Source = aRSet.getString("BIO_SOURCE");
			}
			aRSet.close();
			return aBio_Source;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * @param theProfileGalmetiaID
	 * @return Galmetia ID New
	 */
	public String getGalmetiaID_New(int theProfileGalmetiaID) {
		String aGlyID = "";
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_GALMETIA_ID_NEW");
			HashMap aRMap = new HashMap();
			// The ID goes into the map as an Integer. An empty string comes back when no row
			// matches.
			aRMap.put("#PROFILE_GALMETIA_ID#",theProfileGalmetiaID);
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet!=null && aRSet.next())
			{
				aGlyID = aRSet.getString(1);
				aRSet.close();
			}			
		} catch (SQLException e) {
			e.printStackTrace();
		}			
		return aGlyID;
	}


	public List getProfileSearchedGlycansInfoList(int theProfileNumber, String theColumnNames, String theWhereConditionsString, GenerateReportParam theGenerateReportParam)
	{
		List aGalmetiaInfoList = null;
		GalmetiaInfo aGalmetiaInfo = null;
		// #COLUMN_NAMES# and #WHERE_CLAUSE# are filled with the caller's text.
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
				// The predicted structure count is parsed from text. A value that is not a number
				// is caught by the outer handler, and the method returns null.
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
						// Example: a limit of 3 stops at the fourth row, leaving three glycans.
						aTopPredictedGalmetiaCount++;
						if(aTopPredictedGalmetiaCount > aPredictedGalmetiaValue)
							break;
					}
					
					aGalmetiaInfo = new GalmetiaInfo();
					aStructureInfoDetail = null;
					
					// Each field is set only when its report option is on; the ID and the galmetia
					// number are always set.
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
						// Structures for the report keep every node and edge.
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
		
		// An empty or failed read returns null rather than an empty list.
		if(aGalmetiaInfoList != null && aGalmetiaInfoList.size() > 0)
			return aGalmetiaInfoList;
		else
			return null;
	}
	
	public void addHTPReportTemplate(String theHTPReportTemplateName, GenerateReportParam theGenerateReportParam)
	{
		try{
			// Inserts the name and the parameters object as one row.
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
		// The TreeMap keeps the templates sorted by name.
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
		// Composition, sequence, class, name and the four lookups follow the report options, while
		// mass and composition mass are always read. A lookup with no row stores an empty name.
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
		// IDs are sent 500 at a time. The loop runs size/500 + 1 times, so 1200 IDs give slices
		// 0-500, 500-1000 and 1000-1200. With 1000 IDs the last slice is empty and is skipped.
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
							// Rows are matched to export objects by an int ID, so the map keys
							// must be Integers. Rows with no export object are ignored.
							aExportCEFGalmetiaData = (ExportCEFGalmetiaData)theProfileGalmetiaIDExportCEFGalmetiaDataObjMap.get(aRSet.getInt("PROFILE_GALMETIA_ID"));
							
							if(aExportCEFGalmetiaData != null)
							{
								// A non-blank user galmetia ID replaces the galmetia ID in the
								// export.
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
								// Non-empty other-database text is parsed into a map by
								// Utility.getOtherDBInfoFromString.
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




    /**
     * Maps galmetia number to its carbon and double-bond counts, keeping the order rows come back.
     * For XLS/CSV output each value is a two-element List [carbon, doublebond]. Otherwise it is a
     * display string joined by the COLON_LBL text. Numbers with no row are absent. On any
     * exception the map built so far is returned.
     */
    public Map getGalmetiaNoCarbonDoubleBondStrMap(List theGalmetiaNoList, boolean theIsXLSCSVFileFormat) {

        Map aGalmetiaNoCarbonDoubleBondStrMap = new LinkedHashMap();
        try {
            String aGetQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "GET_CARBON_DOUBLEBOND_COUNT_QRY");
            // Galmetia numbers are queried in chunks to bound the size of the IN list
            int aMaxInQueryValue = 500;
            int aLoopCounter = theGalmetiaNoList.size() / aMaxInQueryValue;
            List aList = null;
            List aCarbonDoubleBondList = null;
            String aGalmetiaNoStr = "", aQuery = "";
            String aGalmetiaNoAttribute = "#GALMETIA_NO#";
            HashMap aMap = null;
            ResultSet aRSet = null;

            if (theIsXLSCSVFileFormat) {

                for (int i = 0; i <= aLoopCounter; i++) {
                    if (((i + 1) * aMaxInQueryValue) > theGalmetiaNoList.size()) {
                        aList = theGalmetiaNoList.subList(i * aMaxInQueryValue, theGalmetiaNoList.size());
                    } else {
                        aList = theGalmetiaNoList.subList(i * aMaxInQueryValue, (i + 1) * aMaxInQueryValue);
                    }
                    if (aList.size() > 0) {
                        aGalmetiaNoStr = aList.toString();
                        // Strips the brackets from List.toString(), so [3, 7, 9] becomes "3, 7, 9"
                        // for the #GALMETIA_NO# placeholder.
                        aGalmetiaNoStr = aGalmetiaNoStr.substring(1, aGalmetiaNoStr.length() - 1);

                        aQuery = aGetQuery;
                        aMap = new HashMap();
                        aMap.put(aGalmetiaNoAttribute, aGalmetiaNoStr);
                        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
                        aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
                        if (aRSet != null) {
                            while (aRSet.next()) {
                                aCarbonDoubleBondList = new ArrayList();
                                aCarbonDoubleBondList.add(new Integer(aRSet.getInt("CARBON_COUNT")));
                                aCarbonDoubleBondList.add(new Integer(aRSet.getInt("DOUBLEBOND_COUNT")));
                                // If a galmetia number comes back more than once, the later row
                                // replaces the earlier one.
                                aGalmetiaNoCarbonDoubleBondStrMap.put(aRSet.getInt("GALMETIA_NO"),
                                        aCarbonDoubleBondList);
                            }
                            aRSet.close();
                        }
                    }
                }

                return aGalmetiaNoCarbonDoubleBondStrMap;
            } else {

                int aCarbonCount = -1, aDoubleBondCount = -1;
                String aCarbonDoubleBondString = "";

                for (int i = 0; i <= aLoopCounter; i++) {
                    if (((i + 1) * aMaxInQueryValue) > theGalmetiaNoList.size()) {
                        aList = theGalmetiaNoList.subList(i * aMaxInQueryValue, theGalmetiaNoList.size());
                    } else {
                        aList = theGalmetiaNoList.subList(i * aMaxInQueryValue, (i + 1) * aMaxInQueryValue);
                    }
                    if (aList.size() > 0) {
                        aGalmetiaNoStr = aList.toString();
                        aGalmetiaNoStr = aGalmetiaNoStr.substring(1, aGalmetiaNoStr.length() - 1);

                        aQuery = aGetQuery;
                        aMap = new HashMap();
                        aMap.put(aGalmetiaNoAttribute, aGalmetiaNoStr);
                        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
                        aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
                        if (aRSet != null) {
                            while (aRSet.next()) {
                                aCarbonCount = aRSet.getInt("CARBON_COUNT");
                                aDoubleBondCount = aRSet.getInt("DOUBLEBOND_COUNT");
                                if (aCarbonCount > -1 || aDoubleBondCount > -1) {
                                    // Example: carbon 18 and double bond 2 give "18", the
                                    // COLON_LBL text, then "2". A carbon count of -1 leaves only
                                    // the separator and "2", and both at -1 give an empty string.
                                    aCarbonDoubleBondString = "";
                                    if (aCarbonCount > -1) {
                                        aCarbonDoubleBondString += aCarbonCount;
                                    }
                                    aCarbonDoubleBondString += MenuBundle.getValue("COLON_LBL");
                                    if (aDoubleBondCount > -1) {
                                        aCarbonDoubleBondString += aDoubleBondCount;
                                    }

                                    aGalmetiaNoCarbonDoubleBondStrMap.put(aRSet.getInt("GALMETIA_NO"),
                                            aCarbonDoubleBondString);
                                } else {
                                    aGalmetiaNoCarbonDoubleBondStrMap.put(aRSet.getInt("GALMETIA_NO"), "");
                                }
                            }
                            aRSet.close();
                        }
                    }
                }

                return aGalmetiaNoCarbonDoubleBondStrMap;

            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }

        return aGalmetiaNoCarbonDoubleBondStrMap;
    }

    public ResultSet getLCMSPeakListPanelMSDataSearchResultSet(int theProfileNo) {

        // The result set is returned open, so the caller must close it. Errors leave it null.
        ResultSet aResultSet = null;
        try {

            String aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery(
                    itsMSDataSearchResultsSectionName,
                    "GET_SEARCHRESULTS_FOR_LCMS_PEAKLIST_PANEL_QRY");
            HashMap aRMap = new HashMap();

            aRMap.put("#PROFILENO#", "" + theProfileNo);
            aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery(aGetSearchResultQuery, aRMap);
            aResultSet = PAppDataBase.getDatabase().executeQuery(aGetSearchResultQuery);

        } catch (Exception theException) {
            theException.printStackTrace();
        }
        return aResultSet;
    }

    public ResultSet getHighestScoreMSMSResultsRow(int theProfileNo) {

        ResultSet aRSet = null;
        try {

            // The profile number goes into the map as an Integer. The open result set goes to the
            // caller, or null on error.
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "GET_LCMS_SEARCH_RESULTS_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", theProfileNo);
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

        } catch (Exception theException) {
            theException.printStackTrace();
            aRSet = null;
        }

        return aRSet;
    }

    /**
     * Sends the whole list in one IN clause with no chunking. An empty list gives an empty
     * placeholder value. Results are keyed by galmetia number in ascending order through the
     * TreeMap.
     */
    public Map getMZIntensityDetailsForHTPPKLExportMap(int theProfileNo, List theGalmetiaNoList) {

        Map aGalmetiaNoMZIntensityStrMap = new TreeMap();
        try {

            String aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery("HTPINFO",
                    "GET_HTP_MZ_INTENSITYDETAILS_QRY");
            HashMap aRMap = new HashMap();

            aRMap.put("#PROFILENO#", "" + theProfileNo);
            aRMap.put("#GALMETIA_NO#", theGalmetiaNoList.toString().substring(1,
                    theGalmetiaNoList.toString().length() - 1));
            aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery(aGetSearchResultQuery, aRMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aGetSearchResultQuery);

            while (aRSet.next()) {
                aGalmetiaNoMZIntensityStrMap.put(new Integer(aRSet.getInt("Galmetia_NO")),
                        aRSet.getObject("MZ_INTENSITY_STR"));
            }

            aRSet.close();

        } catch (SQLException theEx) {
            theEx.printStackTrace();
        }

        return aGalmetiaNoMZIntensityStrMap;

    }

    public ResultSet getMSMSSearchDataResultSetForHTPExport(int theProfileNo, List theGalmetiaNoList,
            int theMaxRank, String theColumnNames) {

        ResultSet aRSet = null;

        // Unlike the map builders, this method wraps the galmetia numbers in parentheses, so [3,
        // 7] becomes (3, 7). The result set is returned open.
        String aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery(
                itsMSMSDataSearchResultsSectionName, "GET_SEARCHRESULTS_HTP_EXPORT_QRY");
        HashMap aRMap = new HashMap();

        aRMap.put("#COLUMN_NAMES#", theColumnNames);
        aRMap.put("#PROFILENO#", "" + theProfileNo);
        aRMap.put("#RANK#", "" + theMaxRank);
        aRMap.put("#GALMETIA_NO#", "(" + theGalmetiaNoList.toString().substring(1,
                theGalmetiaNoList.toString().length() - 1) + ")");

        aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery(aGetSearchResultQuery, aRMap);
        aRSet = PAppDataBase.getDatabase().executeQuery(aGetSearchResultQuery);

        return aRSet;
    }

    /**
     * Returns galmetia number to abbreviation, sorted by number. The whole list goes in one IN
     * clause.
     */
    public Map getGalmetiaNoAbbreviationMap(List theGalmetiaNoList) {

        Map aGalmetiaNoAbbreviationMap = new TreeMap();
        try {

            String aGetAbbrQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "GET_GalmetiaABBR_FOR_HTP_QRY");
            HashMap aRMap = new HashMap();

            aRMap.put("#GALMETIA_NO#", theGalmetiaNoList.toString().substring(1,
                    theGalmetiaNoList.toString().length() - 1));
            aGetAbbrQuery = PAppDataBase.getQueryManager().getQuery(aGetAbbrQuery, aRMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aGetAbbrQuery);

            while (aRSet.next()) {
                aGalmetiaNoAbbreviationMap.put(new Integer(aRSet.getInt("GALMETIA_NO")),
                        aRSet.getString("ABBREVIATION"));
            }
            aRSet.close();

        } catch (SQLException theEx) {
            theEx.printStackTrace();
        }

        return aGalmetiaNoAbbreviationMap;

    }

    public Map getMByZNoOfHitsMap() {
        return null;
    }

    public int getMSMSTotalNoOfHits(int theMSMSProfileNo) {

        // -1 when the count query returns no row or fails.
        int aNoOfHits = -1;
        try {

            String aGetCountQuery = PAppDataBase.getQueryManager().getQuery(
                    itsMSMSDataSearchResultsSectionName, "GET_TOTAL_NOOFHITS_COUNT_QRY");
            HashMap aMap = new HashMap();

            aMap.put("#PROFILENO#", theMSMSProfileNo + "");
            aGetCountQuery = PAppDataBase.getQueryManager().getQuery(aGetCountQuery, aMap);
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aGetCountQuery);

            if (aRS != null) {
                if (aRS.next()) {
                    aNoOfHits = aRS.getInt(1);
                }
                aRS.close();
            }

        } catch (Exception theException) {
            theException.printStackTrace();
        }

        return aNoOfHits;

    }

    public List getGalmetiaSystematicNameMainClassList(int theGalmetiaNo) {

        // Holds the systematic name, then the main class, or stays empty when no row matches.
        List aSystematicNameMainClassList = new ArrayList();
        try {

            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "GET_SYSTEMATIC_NAME_QRY");
            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            aPStmt.setInt(1, theGalmetiaNo);
            ResultSet aRS = aPStmt.executeQuery();

            if (aRS != null && aRS.next()) {
                aSystematicNameMainClassList.add(aRS.getString("SYSTEMATIC_NAME"));
                aSystematicNameMainClassList.add(aRS.getString("MAIN_CLASS"));
            }

            aRS.close();
            aPStmt.close();

        } catch (SQLException theException) {
            theException.printStackTrace();
        }

        return aSystematicNameMainClassList;
    }

    /**
     * Walks the rows in the order the query returns them. Each time the rank value changes, it
     * closes a group and records the lowest-delta-mass galmetia of that group. This relies on rows
     * with equal rank arriving next to each other. A rank that comes back later after a different
     * one starts a new group.
     */
    public List getMinDelMassForSameRankGalmetiaNosList(int theProfileNo, int theMaxRank) {

        List aGalmetiaNosList = new ArrayList();
        try {

            String aQuery = "";
            aQuery = PAppDataBase.getQueryManager().getQuery(itsMSMSDataSearchResultsSectionName,
                    "GET_GALMETIA_NOS_UPTO_RANK_FOR_PKL_HTP_QRY");
            ResultSet aResultSet = null;
            HashMap aMap = new HashMap();

            aMap.put("#PROFILENO#", "" + theProfileNo);

            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            aQuery += " AND RANK <= " + theMaxRank;
            aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);

            // Example: rows of rank 1, 1, 2 for glycans 10, 11, 12 with delta masses 0.3, 0.1, 0.5
            // give [11, 12].
            int aPrevRank = 0, aCounter = 0, aTempGalmetiaNo = 0, aRank = 0, aGalmetiaNo = 0;
            double aTempDeltaMass = 0d, aDeltaMass = 0d;

            // For each run of rows with the same rank, keep the galmetia with the smallest delta mass
            while (aResultSet.next()) {

                aRank = aResultSet.getInt("RANK");
                aDeltaMass = aResultSet.getDouble("DELTAMASS");
                aGalmetiaNo = aResultSet.getInt("GALMETIA_NO");

                if (aCounter == 0) {
                    aTempGalmetiaNo = aGalmetiaNo;
                    aTempDeltaMass = aDeltaMass;
                    aPrevRank = aRank;
                    aCounter++;
                    continue;

                } else {

                    if (aPrevRank != aRank) {

                        aGalmetiaNosList.add(new Integer(aTempGalmetiaNo));
                        aTempGalmetiaNo = aGalmetiaNo;
                        aTempDeltaMass = aDeltaMass;
                        aPrevRank = aRank;

                    } else {

                        if (aDeltaMass < aTempDeltaMass) {
                            aTempGalmetiaNo = aGalmetiaNo;
                            aTempDeltaMass = aDeltaMass;
                        }
                    }
                }
            }

            // The last group's choice is added unless that number is already in the list.
            if (!aGalmetiaNosList.contains(new Integer(aTempGalmetiaNo))) {
                aGalmetiaNosList.add(new Integer(aTempGalmetiaNo));
            }
            aResultSet.close();

        } catch (SQLException theEx) {
            theEx.printStackTrace();
        }

        return aGalmetiaNosList;

    }

    public ResultSet getMSMSSearchResultSetForHTPPKLExport(int theProfileNo, List theGalmetiaNoList) {

        ResultSet aRSet = null;

        String aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery(
                itsMSMSDataSearchResultsSectionName, "GET_SEARCHRESULTS_HTP_PKL_EXPORT_QRY");
        // Uses the same parenthesised list as the HTP export query.
        HashMap aRMap = new HashMap();

        aRMap.put("#PROFILENO#", "" + theProfileNo);
        aRMap.put("#GALMETIA_NO#", "(" + theGalmetiaNoList.toString().substring(1,
                theGalmetiaNoList.toString().length() - 1) + ")");

        aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery(aGetSearchResultQuery, aRMap);
        aRSet = PAppDataBase.getDatabase().executeQuery(aGetSearchResultQuery);

        return aRSet;
    }

    public void addMoleculeInfo(List theMoleculeInfoList) {

        try {
            System.out.println("GalmetiaModule.addMoleculeInfo() >> Tobe fixed...");
        } catch (Exception theSQLException) {
            theSQLException.printStackTrace();
        }
    }

    public Vector getMoleculeInfoVector(int theGalmetiaNo) {

        Vector aGalmetiaMoleculesInfoVector = new Vector();
        try {
            System.out.println("GalmetiaModule.getMoleculeInfoVector() >> Tobe fixed...");
        } catch (Exception theSQLException) {
            theSQLException.printStackTrace();
        }
        return aGalmetiaMoleculesInfoVector;
    }

    public List getBondsInfoList(int theGalmetiaNo) {

        List aGalmetiaBondsInfoList = new ArrayList();
        try {
            System.out.println("GalmetiaModule.getBondsInfoList() >> Tobe fixed...");
        } catch (Exception theSQLException) {
            theSQLException.printStackTrace();
        }
        return aGalmetiaBondsInfoList;
    }

    public Map getChargeInfoMap(int theGalmetiaNo) {

        HashMap aGalmetiaChargeInfoMap = new HashMap();
        try {
            System.out.println("GalmetiaModule.getChargeInfoMap() >> Tobe fixed...");
        } catch (Exception theSQLException) {
            theSQLException.printStackTrace();
        }

        return aGalmetiaChargeInfoMap;
    }

    public List getAllGalmetiaNoList() {

        // Every galmetia number from GET_ALLGLYCAN_NO_QRY, in query order.
        List aGalmetiaNoList = new ArrayList();

        String aGetAllGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                "GET_ALLGLYCAN_NO_QRY");
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aGetAllGalmetiaNoQuery);

        try {

            while (aRSet.next()) {
                aGalmetiaNoList.add(new Integer(aRSet.getInt("GALMETIA_NO")));
            }
            aRSet.close();

        } catch (SQLException theSQLException) {
            theSQLException.printStackTrace();
        }

        return aGalmetiaNoList;
    }

    public Set getFilteredGalmetiaNoSet(Set theGalmetiaNoSet) {

        // Works on the caller's set itself: numbers found in molecule info are removed from it,
        // and the same set is returned. Numbers go in chunks of 500 as elsewhere.
        Set aGalmetiaNoSet = theGalmetiaNoSet;
        List aGalmetiaNoList = new ArrayList(aGalmetiaNoSet);
        // Galmetia numbers are queried in chunks to bound the size of the IN list
        int aMaxINQueryValue = 500;
        int aLoopCounter = aGalmetiaNoList.size() / aMaxINQueryValue;

        try {

            List aList = null;
            String aGalmetiaNoStr = "", aQuery = "";
            String aGalmetiaNoAttribute = "#GALMETIA_NO#";
            HashMap aRMap = null;
            ResultSet aRSet = null;

            for (int i = 0; i <= aLoopCounter; i++) {

                if (((i + 1) * aMaxINQueryValue) > aGalmetiaNoList.size()) {
                    aList = aGalmetiaNoList.subList(i * aMaxINQueryValue, aGalmetiaNoList.size());
                } else {
                    aList = aGalmetiaNoList.subList(i * aMaxINQueryValue, (i + 1) * aMaxINQueryValue);
                }

                if (aList.size() > 0) {

                    aGalmetiaNoStr = aList.toString();
                    aGalmetiaNoStr = aGalmetiaNoStr.substring(1, aGalmetiaNoStr.length() - 1);

                    aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                            "GET_DISTINCT_GALMETIA_NO_FROM_MOLECULEINFO_QRY");
                    aRMap = new HashMap();
                    aRMap.put(aGalmetiaNoAttribute, aGalmetiaNoStr);
                    aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
                    aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

                    while (aRSet.next()) {
                        aGalmetiaNoSet.remove(new Integer(aRSet.getInt("GALMETIA_NO")));
                    }

                    aRSet.close();
                }
            }

        } catch (Exception theEx) {
            theEx.printStackTrace();
        }

        return aGalmetiaNoSet;
    }

    public void addBondInfo(List theBondInfoList) {
        try {
            System.out.println("GalmetiaModule.addBondInfo() >> Tobe fixed...");
        } catch (Exception theSQLException) {
            theSQLException.printStackTrace();
        }
    }

    public void addChargeInfo(List theChargeInfoList) {
        try {
            System.out.println("GalmetiaModule.addChargeInfo()  >> Tobe fixed...");
        } catch (Exception theSQLException) {
            theSQLException.printStackTrace();
        }

    }



  /**
   * Builds a map from each molecule number of the galmetia to the list of
   * molecule numbers bonded to it.
   * 
   * @return Map - molecule number to connected molecule numbers.
   */
  public Map getMoleculeNoConnectedMoleculesNoListMap(int theGalmetiaNo)
  {
    Map aMoleculeNoConnectedMoleculesNoListMap = new LinkedHashMap();

    try
    {
        String aGetBondInfoQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName , "GET_BONDSINFO_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#GALMETIA_NO#", theGalmetiaNo+"");
        aGetBondInfoQuery = PAppDataBase.getQueryManager().getQuery(aGetBondInfoQuery, aMap);
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aGetBondInfoQuery);

        // Each bond adds each molecule to the other's list. Example: bonds 1-2 and 1-3 give 1 →
        // [2, 3], 2 → [1] and 3 → [1]. A repeated bond repeats the entries.
        List aConnectedMoleculesNoList = new ArrayList();
        int aMolecule1 = 1;
        int aMolecule2 = 1;
        while (aRSet.next()) {
        aMolecule1 = aRSet.getInt("MOLECULE1");

        aMolecule2 = aRSet.getInt("MOLECULE2");

        if (aMoleculeNoConnectedMoleculesNoListMap.containsKey(aMolecule1)) {
            aConnectedMoleculesNoList = (List) aMoleculeNoConnectedMoleculesNoListMap.get(aMolecule1);

            aConnectedMoleculesNoList.add(aMolecule2);
        }
        else
        {
            aConnectedMoleculesNoList = new ArrayList();

            aConnectedMoleculesNoList.add(aMolecule2);

            aMoleculeNoConnectedMoleculesNoListMap.put(aMolecule1, aConnectedMoleculesNoList);
        }

        if (aMoleculeNoConnectedMoleculesNoListMap.containsKey(aMolecule2)) {
            aConnectedMoleculesNoList = (List) aMoleculeNoConnectedMoleculesNoListMap.get(aMolecule2);

            aConnectedMoleculesNoList.add(aMolecule1);
        }
        else
        {
            aConnectedMoleculesNoList = new ArrayList();

            aConnectedMoleculesNoList.add(aMolecule1);

            aMoleculeNoConnectedMoleculesNoListMap.put(aMolecule2, aConnectedMoleculesNoList);
        }
    }

        aConnectedMoleculesNoList = null;

        aRSet.close();

        return aMoleculeNoConnectedMoleculesNoListMap;
      }
  catch (Exception theException)
    {
      theException.printStackTrace();
    }

    return aMoleculeNoConnectedMoleculesNoListMap;
  }


  public Vector getLCMSSearchResultsVectorforMSMS(int theProfileNumber , int theOption)
  {
    String aProfileQuery;

    Vector aVector = new Vector();

    // Values are formatted with at least one and at most four decimals, so 1234.56789 becomes
    // 1234.5679 and 2 becomes 2.0.
    DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

    aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "GET_SELECTED_PROFILE_QRY_FOR_LCMS");

    HashMap aRMap = new HashMap();

    aRMap.put("#PROFILENO#", theProfileNumber + "");

    aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);


    ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);

    try {
      if (aRSet != null) {
        int theIndex = 0;
        while (aRSet.next()) {
          // A row starts like getGlycansScore's, with ID, score, name, column 4 and modification
          // but no rank or modification names. It then adds precursor m/z, delta mass, P-score,
          // score and RT deviation as formatted text, and a final empty string.
          Vector aRowVector = new Vector();
          // id


          aRowVector.add(new Integer(aRSet.getInt(1)));

          // scan no
          if(theOption == 0)
          {
          aRowVector.add(Math.round(aRSet.getFloat(3))+"" );
          }
          // galmetia name
          if (aRSet.getString(8).equalsIgnoreCase("") )
          {
            aRowVector.add(aRSet.getString(2));

          }
          else
          {
          aRowVector.add(aRSet.getString(8));
          }

          aRowVector.add(aRSet.getString(4));
          if (aRSet.getDouble(10) > 0.0)
          {
          aRowVector.add(aRSet.getDouble(10)+"");
          }
          else
          {
            aRowVector.add("");
          }


          if (theOption == 1)
          aRowVector.add(Math.round(aRSet.getFloat(3))+"");

          // Precursor MBYZ
          aRowVector.add(aDecimalFormat.format(aRSet.getDouble(11)));
          // Deltamass
          aRowVector.add(aDecimalFormat.format(aRSet.getDouble(12)));
          // P SCORE
          aRowVector.add(aDecimalFormat.format(aRSet.getDouble(13)));
          // SCORE
          aRowVector.add(aDecimalFormat.format(aRSet.getDouble(14)));
          // RT DEVIATION
          aRowVector.add(aDecimalFormat.format(aRSet.getDouble(15)));
          aRowVector.add("");
          aVector.add(aRowVector);
        } // while ends
        aRSet.close();
      }


    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    return aVector;

  }


  /****************************************************************************
   * This method returns the export rows of the MSMS search results for a
   * particular Profile No
   ****************************************************************************/
  public Vector getLCMSSearchResultsVectorforMSMSExport(int theProfileNo, String theSelectedNodeParentName,
		  String theSelectedNodeCID,String theSortByOption, String theThenByOption, String theOrderOption)
  {
    String aCID = null;
    Vector aVector = new Vector();
    String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_GLYCANINFO_EXPORT_QRY");
    HashMap aRMap = new HashMap();
    aRMap.put("#PROFILENO#", theProfileNo+"");
    aRMap = getSortedQuery(aRMap, theSortByOption, theThenByOption, theOrderOption,true);
    aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
    ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
    try {
      while (aRSet.next()){
    	  Vector aRowVector = new Vector();
    	  int aProfileGalmetiaID = aRSet.getInt("PROFILE_GALMETIA_ID");
    	  // adding the search node name
    	  aRowVector.add(theSelectedNodeParentName);
    	  // adding the cid
    	  int startPosition = theSelectedNodeCID.indexOf("D", 0)+1 ;
    	  // The CID is the text after the first D and before the first @ of the node label, so
    	  // "AD7@B" gives "7".
    	  int endPosition = theSelectedNodeCID.indexOf("@", 0);
    	  aCID = theSelectedNodeCID.substring(startPosition,endPosition);
    	  aRowVector.add(aCID);
    	  // The profile's default parameters are read for every row, and they supply the retention
    	  // time column.
    	  DefaultParameter aDefaultParam = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(theProfileNo);
    	  // adding the RT
		  DecimalFormat aDf = Utility.getDecimalFormatInstance("#0.0###");

    	  aRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(aDefaultParam.getRetentionTime())));
    	  // Adding the MBYZ
          aRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(aRSet.getDouble("PARENT_ION_MBYZ"))));
          // Adding the Deltamass
          aRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(aRSet.getDouble("DELTAMASS"))));
          aRowVector.add(aRSet.getString("GALMETIA_ID"));
          // ADDING THE GALMETIA SEQUENCE
          aRowVector.add(aRSet.getString("SEQUENCE"));

          aRowVector.add(new Double(aRSet.getDouble("P_SCORE")));
          aRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(aRSet.getDouble("INTENSITY"))));
          aRowVector.add(aDf.format(aRSet.getDouble("AREA")));


          /*******************************************************
	       * Add the other parameters to the vector
	       *******************************************************/
		 addOtherParameters(aRowVector, aRSet, aProfileQuery, aProfileGalmetiaID);
	       // add the peptide details if the searchoption is peptide search
	       int aSearchOption = getParamType(theProfileNo);

	       // Peptide sequence, mass and match are added only for a glyco-peptide search that has a
	       // sequence or terminal status. The mass is the reducing-end terminal value when it is
	       // not 0, and the peptide mass otherwise.
	       StandardSearchParameters aStandardSearchParameter = getSearchParameters(theProfileNo, aSearchOption);
	       GalmetiaInfo aGalmetiaInfo = this.getAllGalmetiaInfo(aProfileGalmetiaID);
	       if (aStandardSearchParameter != null) {
	           if(aStandardSearchParameter.getIsGlycoPepSearch())
	           {
	           if (!aStandardSearchParameter.getPeptideParameter().getPeptideSeq().equals("") || aStandardSearchParameter.getUseTerminalStatus()) {
	               // add the peptide details

	               String aPepSequence = aStandardSearchParameter.getPeptideParameter().getPeptideSeq();
	               aRowVector.add(aPepSequence);

	               String aPepMass = "";

	               if( aStandardSearchParameter.getReducingEndTerminalMass_UI() == 0)
	               {
	                   aPepMass = aStandardSearchParameter.getPeptideParameter().getPeptideMass()+"";
	               }
	               else
	               {
	                   aPepMass = aStandardSearchParameter.getReducingEndTerminalMass_UI()+"";
	               }
	               aRowVector.add(aPepMass);
	               double aPeptideMatch = aGalmetiaInfo.getPepMatch();
	               aRowVector.add(aPeptideMatch);
	           }
	           }
	           // When the parameters object exists it ends the shown columns, followed by the item
	           // ID and scan number. The row is therefore longer when peptide columns are present.
	           aRowVector.add(aStandardSearchParameter);
	       }
	       aRowVector.add(aProfileGalmetiaID);

	       aRowVector.add(((MSProfileModule)this.itsTopFrame.getProfileManager().getProfileModule()).getScanNo(theProfileNo));

	       aVector.add(aRowVector);
      }
      aRSet.close();
    }
    catch(SQLException e) {
      e.printStackTrace();
    }
    return(aVector);
  }


  /****************************************************************************
   * This method returns the export rows of the peak list search results for a
   * particular peak list node
   ****************************************************************************/
  public Vector getLCMSSearchResultsVectorforPealListNode(int theLCMSSearchNodeNo, String theSelectedNodePeakListName,
		  String theSortByOption, String theThenByOption, String theOrderOption, boolean theIsPeptideDetailsAvailable)
  {
    Vector aVector = new Vector();
    String aProfileQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PEAKLIST_RESULT_EXPORT_QRY");
    HashMap aRMap = new HashMap();
    int i = 0;
    aRMap.put("#PROFILENO#", theLCMSSearchNodeNo+"");
   	aRMap = getSortedQuery(aRMap, theSortByOption, theThenByOption, theOrderOption,false);
   	aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
    ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
    try {
      while (aRSet.next()){
    	  Vector aRowVector = new Vector();
    	  List aSearchProfileNoList = new ArrayList();
    	  int aProfileGalmetiaID = aRSet.getInt("PROFILE_GALMETIA_ID");
    	  // add peaklist name
    	  aRowVector.add(theSelectedNodePeakListName);
    	  // After the peak list name come CID, average retention time, m/z, delta mass, ID,
    	  // sequence, score, intensity and area.
    	  aRowVector.add(aRSet.getString("CID"));

          aRowVector.add(aRSet.getString("AVERAGE_RETENTION_TIME"));
          aRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(aRSet.getDouble("MBYZ"))));
          aRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(aRSet.getDouble("DELTAMASS"))));
          aRowVector.add(aRSet.getString("GALMETIA_ID"));
          aRowVector.add(aRSet.getString("SEQUENCE"));
          aRowVector.add(new Double(aRSet.getDouble("SCORE")));
          aRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(aRSet.getDouble("INTENSITY"))));

          DecimalFormat aDf = Utility.getDecimalFormatInstance("#0.0###");
          aRowVector.add(aDf.format(aRSet.getDouble("AREA"))+"");


          addOtherParameters(aRowVector, aRSet, aProfileQuery, aProfileGalmetiaID);
          aProfileQuery = "SELECT PROFILENO FROM LCMSPEAKLISTSEARCHRESULTS WHERE PEAKLIST_PROFILENO = " + theLCMSSearchNodeNo;
          ResultSet theRSet1 = PAppDataBase.getDatabase().executeQuery(aProfileQuery);

          /*********************************************************************************
           * collect the profile numbers of the searches of this peak list
           *********************************************************************************/
          while (theRSet1.next()) {
            aSearchProfileNoList.add(theRSet1.getInt("PROFILENO"));
          }
          theRSet1.close();
          // each result row carries the number of the search profile it belongs to
          int aProfileNo = aRSet.getInt("PROFILENO");
          i++;
          // add the peptide details if the searchoption is peptide search
          int aSearchOption = getParamType(aProfileNo);

          // Each row's own search profile picks its parameters. When the caller has peptide
          // columns, a search that is not a peptide search gets three empty strings in their
          // place.
          StandardSearchParameters aStandardSearchParameter = getSearchParameters(aProfileNo, aSearchOption);
          if (aStandardSearchParameter != null) {
        	  if(theIsPeptideDetailsAvailable)
        	  {
        	  GalmetiaInfo aGalmetiaInfo = this.getAllGalmetiaInfo(aProfileGalmetiaID);
	            if (aStandardSearchParameter.getIsGlycoPepSearch() && (!aStandardSearchParameter.getPeptideParameter().getPeptideSeq().equals("") || aStandardSearchParameter.getUseTerminalStatus())) {
	                // add the peptide details

	                String aPepSequence = aStandardSearchParameter.getPeptideParameter().getPeptideSeq();
	                aRowVector.add(aPepSequence);

	                String aPepMass = "";

	                if( aStandardSearchParameter.getReducingEndTerminalMass_UI() == 0)
	                {
	                    aPepMass = aStandardSearchParameter.getPeptideParameter().getPeptideMass()+"";
	                }
	                else
	                {
	                    aPepMass = aStandardSearchParameter.getReducingEndTerminalMass_UI()+"";
	                }
	                aRowVector.add(aPepMass);
	                double aPeptideMatch = aGalmetiaInfo.getPepMatch();
	                aRowVector.add(aPeptideMatch);
	            }
	            else
	            {
	                // empty peptide columns
	                aRowVector.add("");
	                aRowVector.add("");
	                aRowVector.add("");
	    		}
        	  }
		// The search parameters object itself is placed in the row, followed by the galmetia id and
		// scan number, so readers of the row take these from fixed positions after the displayed
		// columns.
		aRowVector.add(aStandardSearchParameter);
          }
		aRowVector.add(aProfileGalmetiaID);
		aRowVector.add(((MSProfileModule)this.itsTopFrame.getProfileManager().getProfileModule()).getScanNo(aRSet.getInt("PROFILENO")));
		aVector.add(aRowVector);
      }
      aRSet.close();
    }
    catch(SQLException e) {e.printStackTrace();}
    return(aVector);
  }


   private Vector addOtherParameters(Vector theRowVector, ResultSet theRSet, String theProfileQuery, int theProfileGalmetiaID)
  {
    ResultSet theRSet1;
    try
    {
        // Appends name, composition, chemical formula, mass, class, then the reaction, pathway,
        // enzyme and other-database names and two match strings. Missing names and lookups add
        // empty strings.
        if(theRSet.getString("NAME") != null)
        {
          theRowVector.add(theRSet.getString("NAME"));
        }
        else
        {
          theRowVector.add("");
        }

		theRowVector.add(theRSet.getString("COMPOSITION"));
        theRowVector.add(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(theRSet.getInt("PROFILE_GALMETIA_ID")));
        theRowVector.add(Utility.getFourDigitDecimalFormattedValue(new Double(theRSet.getDouble("MASS"))));
		if(theRSet.getString("CLASS") != null)
        {
          theRowVector.add(theRSet.getString("CLASS"));
        }
        else
        {
          theRowVector.add("");
        }


        theProfileQuery = "SELECT * FROM  REACTIONINFO WHERE PROFILE_GALMETIA_ID = " + theProfileGalmetiaID;
        theRSet1 = PAppDataBase.getDatabase().executeQuery(theProfileQuery);
        if(theRSet1.next())
        {
          theRowVector.add(theRSet1.getString("NAME"));
        }
        else
        {
          theRowVector.add("");
        }

        theProfileQuery = "SELECT * FROM  PATHWAYINFO WHERE PROFILE_GALMETIA_ID = " + theProfileGalmetiaID;
        theRSet1 = PAppDataBase.getDatabase().executeQuery(theProfileQuery);
        if(theRSet1.next())
        {
          theRowVector.add(theRSet1.getString("NAME"));
        }
        else
        {
          theRowVector.add("");
        }
        theProfileQuery = "SELECT * FROM  ENZYMEINFO WHERE PROFILE_GALMETIA_ID = " + theProfileGalmetiaID;
        theRSet1 = PAppDataBase.getDatabase().executeQuery(theProfileQuery);

        if(theRSet1.next())
        {
          theRowVector.add(theRSet1.getString("NAME"));
        }
        else
        {
          theRowVector.add("");
        }

        theProfileQuery = "SELECT * FROM  OTHERDBINFO WHERE PROFILE_GALMETIA_ID = " + theProfileGalmetiaID;

        theRSet1 = PAppDataBase.getDatabase().executeQuery(theProfileQuery);
        if(theRSet1.next())
        {
          theRowVector.add(theRSet1.getString("NAME"));
        }
        else
        {
          theRowVector.add("");
        }

        // SINGLE_GLYCOSIDIC  : N/A GLYCOSIDIC_GLYCOSIDIC : N/A

        StringBuffer aSB = new StringBuffer();

        aSB.append(MenuBundle.getValue("SINGLE_GLYCOSIDIC"));
        aSB.append(": ");

        // Matches above -1 are printed, while -1 or lower shows N/A. Example: SG 12.5 and GG -1
        // give "<label>: 12.5 <label>: N/A".
        if(theRSet.getDouble("SG_MATCH") > -1)
        {
          aSB.append(theRSet.getDouble("SG_MATCH"));
        }
        else
        {
          aSB.append("N/A");
        }

        aSB.append(" ");


        aSB.append(MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"));
        aSB.append(": ");

        if(theRSet.getDouble("GG_MATCH") > -1)
        {
          aSB.append(theRSet.getDouble("GG_MATCH"));
        }
        else
        {
          aSB.append("N/A");
        }



        theRowVector.add(aSB.toString());

        aSB = new StringBuffer();

        aSB.append(MenuBundle.getValue("SINGLE_CROSSRING"));
        aSB.append(": ");

        if(theRSet.getDouble("SC_MATCH") > -1)
        {
          aSB.append(theRSet.getDouble("SC_MATCH"));
        }
        else
        {
          aSB.append("N/A");
        }

        aSB.append(" ");


        aSB.append(MenuBundle.getValue("CROSSRING_GLYCOSIDIC"));
        aSB.append(": ");

        if(theRSet.getDouble("CG_MATCH") > -1)
        {
          aSB.append(theRSet.getDouble("CG_MATCH"));
        }
        else
        {
          aSB.append("N/A");
        }



        theRowVector.add(aSB.toString());



    }
    catch(Exception e)
    {
      e.printStackTrace();
    }


    return theRowVector;
  }



	/**
	 * Fills the sort and order placeholders of the query map according to the passed options
	 */
	private HashMap getSortedQuery(HashMap aRMap, String theSortByOption,String theThenByOption,String theOrderOption, boolean isMSMSNode)
	{
		//Sort By Option
		if (MenuBundle.getValue("AREA").equals(theSortByOption))  
		{
			// Bundle labels map to column names. An unknown sort label leaves #SORT_BY# unset.
			aRMap.put("#SORT_BY#", "AREA"); 
		}
		else if (MenuBundle.getValue("AVERAGE_MZ_LBL").equals(theSortByOption))  
		{
			aRMap.put("#SORT_BY#", "PARENT_ION_MBYZ"); 
		}
		else if (MenuBundle.getValue("DELTA_MASS").equals(theSortByOption))  
		{
			aRMap.put("#SORT_BY#", "DELTAMASS"); 
		}
		else if (MenuBundle.getValue("GALMETIA_MASS").equals(theSortByOption))  
		{
			aRMap.put("#SORT_BY#", "MASS"); 
		}
		else if (MenuBundle.getValue("INTENSITY").equals(theSortByOption))  
		{
			aRMap.put("#SORT_BY#", "INTENSITY"); 
		}
		else if (MenuBundle.getValue("OBSERVED_MZ_LBL").equals(theSortByOption))  
		{
			aRMap.put("#SORT_BY#", "PARENT_ION_MBYZ"); 
		}
		else if (MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(theSortByOption))
		{
			// Observed retention time sorts by RETENTION_TIME for MS nodes but by the observed m/z
			// column, PARENT_ION_MBYZ, for MS/MS nodes.
			if (!isMSMSNode) aRMap.put("#SORT_BY#", "RETENTION_TIME");
			else aRMap.put("#SORT_BY#", "PARENT_ION_MBYZ");
		}
		else if (MenuBundle.getValue("GALMETIA_ID").equals(theSortByOption))  
		{
			aRMap.put("#SORT_BY#", "GALMETIA_ID"); 
		}
		else if (MenuBundle.getValue("PROXIMITY_SCORE").equals(theSortByOption))
		{
			if (isMSMSNode) aRMap.put("#SORT_BY#", "P_SCORE");
			else aRMap.put("#SORT_BY#", "SCORE");
		}
		else if (MenuBundle.getValue("GALMETIA_SEQUENCE_FOR_COMBOBOX").equals(theSortByOption))
		{	
			aRMap.put("#SORT_BY#", "SEQUENCE");
		}			
		else if (MenuBundle.getValue("CLASS_FOR_COMBOBOX").equals(theSortByOption))
		{	
			aRMap.put("#SORT_BY#", "CLASS");
		}
		else if (MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(theSortByOption))
		{
			aRMap.put("#SORT_BY#", "AVERAGE_RETENTION_TIME");
		}
		else if (MenuBundle.getValue("CID_LBL").equals(theSortByOption))  
		{
			aRMap.put("#SORT_BY#", "CID"); 
		}
		
		// THEN_BY Option
		if (MenuBundle.getValue("AREA").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "AREA"); 
		}
		else if (MenuBundle.getValue("AVERAGE_MZ_LBL").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "PARENT_ION_MBYZ"); 
		}
		else if (MenuBundle.getValue("DELTA_MASS").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "DELTAMASS"); 
		}
		else if (MenuBundle.getValue("GALMETIA_MASS").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "MASS"); 
		}
		else if (MenuBundle.getValue("INTENSITY").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "INTENSITY"); 
		}
		else if (MenuBundle.getValue("OBSERVED_MZ_LBL").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "PARENT_ION_MBYZ"); 
		}
		else if (MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(theThenByOption))  
		{
			// For MS/MS nodes the observed retention time uses INTENSITY as the second key, while
			// the first key uses PARENT_ION_MBYZ.
			if (!isMSMSNode) aRMap.put("#THEN_BY#", "RETENTION_TIME");
			else aRMap.put("#THEN_BY#", "INTENSITY");
		}
		else if (MenuBundle.getValue("GALMETIA_ID").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "GALMETIA_ID"); 
		}
		else if (MenuBundle.getValue("PROXIMITY_SCORE").equals(theThenByOption))
		{
			if (isMSMSNode) aRMap.put("#THEN_BY#", "P_SCORE");
			else aRMap.put("#THEN_BY#", "SCORE");
		}
		else if (MenuBundle.getValue("GALMETIA_SEQUENCE_FOR_COMBOBOX").equals(theThenByOption))
		{	
			aRMap.put("#THEN_BY#", "SEQUENCE");
		}
		else if (MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(theThenByOption))
		{
			aRMap.put("#THEN_BY#", "AVERAGE_RETENTION_TIME");
		}
		else if (MenuBundle.getValue("CID_LBL").equals(theThenByOption))  
		{
			aRMap.put("#THEN_BY#", "CID"); 
		}
		else //Default
			aRMap.put("#THEN_BY#", "CLASS");
		
		// Order Option 1 
		if (MenuBundle.getValue("ASCENDING_LBL").equals(theOrderOption))  
		{
			// Both order placeholders follow the same option, so the two sort keys always run in
			// the same direction. Any label other than ascending gives DESC.
			aRMap.put("#ORDER1#", "ASC"); 
		}
		else
			aRMap.put("#ORDER1#", "DESC");
		
		// Order Option 2
		if (MenuBundle.getValue("ASCENDING_LBL").equals(theOrderOption))  
		{
			aRMap.put("#ORDER2#", "ASC"); 
		}
		else
			aRMap.put("#ORDER2#", "DESC");
		 	
		return aRMap;
	}
	
	/*
	 * Returns a Map of the given profile number to the galmetia numbers of up to the
	 * first 'N' glycans of that profile
	 */
	public Map getTopRankedGlycansProfileNoMap(int theProfileNo, int theCountUptoRank)
	{
		// The returned TreeMap has one entry: the profile number mapped to its list of galmetia
		// numbers.
		List aGalmetiaIDList = new ArrayList();
		String aQuery = null;
		ResultSet aRSet = null;
		ResultSet aRSet1 = null;
		HashMap aHashMap = null;
		
		TreeMap aMap = new TreeMap();
		try 
		{
			aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILE_GLYCANID_QRY");
			aHashMap = new HashMap();
			aHashMap.put("#PROFILENO#",""+ theProfileNo);
			
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHashMap);
			
			aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			while  (aRSet.next())
			{
				int aProfileGalmetiaID =  aRSet.getInt(1);
				// Each row holds a profile galmetia ID, and getGalmetia_No turns it into the galmetia
				// number that is stored.
				aGalmetiaIDList.add(Integer.valueOf(getGalmetia_No(aProfileGalmetiaID)));
				
				// Stops once theCountUptoRank galmetia numbers are collected, so the ranking is
				// whatever row order the query returns; a count of zero or less still keeps the
				// first row.
				if(aGalmetiaIDList.size() >= theCountUptoRank)
					break;
			}
			aRSet.close();
		}
		catch (Exception theException)
		{
			theException.printStackTrace();
		}
		
		aMap.put(Integer.valueOf(theProfileNo), aGalmetiaIDList);
		return aMap;	
	}
	
	/*
	 * Stores the given scan view filter settings under the given settings name.
	 */
	public static void addScanViewFilterResultsData(String theSettingsName, GalmetiaQuantitationScanViewFilterResultsParam theFilterResultData)
	{
		try{
			
			// Stores the name and the settings object as one row; failures are only printed.
			String aQuery = "INSERT INTO SCANVIEW_FILTER_OPTIONS_TBl VALUES(?,?)";
			PreparedStatement aPStmt = ProteinDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setString(1, theSettingsName);
			aPStmt.setObject(2, theFilterResultData);
			aPStmt.executeUpdate();
			aPStmt.close();
		} 
		catch (Exception theException)
		{
			theException.printStackTrace();	
		}
	}
	
	/*Function to return filter settings parameter of the given filter settings name*/
	public static GalmetiaQuantitationScanViewFilterResultsParam getScanViewFilterResultsParameter(String theSettingName)
	{
		
		// The last matching row's object is cast, or null when there is none.
		String aQuery = "SELECT PARAMETER FROM SCANVIEW_FILTER_OPTIONS_TBl WHERE NAME = ?";
		
		Object aSettingNameObj = null;
		
		try
		{
			PreparedStatement aStmt = ProteinDataBase.getDatabase().getConnection().prepareStatement(aQuery);
			aStmt.setString(1, theSettingName);
			ResultSet aTableData = aStmt.executeQuery();
			while(aTableData.next())
			{
				
				aSettingNameObj = aTableData.getObject(1);
			
			}
			
			aTableData.close();
			aStmt.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (GalmetiaQuantitationScanViewFilterResultsParam)aSettingNameObj;
	}
	
	/*Function to return the names of the stored scan view filter settings*/
	public static List<String> getScanViewSettingsNameList()
	{
		// Stays null if the statement fails before the list is created.
		List<String> aSettingName = null;
		
		String aQuery = "SELECT NAME FROM SCANVIEW_FILTER_OPTIONS_TBl";
		
		try
		{
			Statement aStmt = ProteinDataBase.getDatabase().getConnection().createStatement();
			ResultSet SettingsName = aStmt.executeQuery(aQuery);
			aSettingName = new ArrayList<String>();
			while(SettingsName.next())
			{
				aSettingName.add(SettingsName.getString("NAME"));
			
			}
			
			SettingsName.close();
			aStmt.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return aSettingName;
	}
	
	/**
	 * Stores the given galmetia view filter settings under the given settings name; failures are
	 * only printed.
	 */
	public static void addGalmetiaViewFilterResultsData(
			String theSettingsName, GalmetiaQuantitationGalmetiaViewFilterResultsParam FilterResultData) 
	{
		try{
			
			String aQuery = "INSERT INTO GLYCANVIEW_FILTER_OPTIONS_TBl VALUES(?,?)";
			PreparedStatement aPStmt = ProteinDataBase.getDatabase().getPreparedStatement(aQuery);
			aPStmt.setString(1, theSettingsName);
			aPStmt.setObject(2, FilterResultData);
			aPStmt.executeUpdate();
			aPStmt.close();
		} 
		catch (Exception theException)
		{
			theException.printStackTrace();	
		}
		
	}
	
	/*Function to return the names of the stored galmetia view filter settings*/
	public static List<String> getGalmetiaViewSettingsNameList()
	{
		List<String> aSettingName = null;
			
			String aQuery = "SELECT NAME FROM GLYCANVIEW_FILTER_OPTIONS_TBl";
			
			try
			{
				// Stays null if creating the statement fails before the list exists.
				Statement aStmt = ProteinDataBase.getDatabase().getConnection().createStatement();
				ResultSet SettingsName = aStmt.executeQuery(aQuery);
				aSettingName = new ArrayList<String>();
				while(SettingsName.next())
				{
					aSettingName.add(SettingsName.getString("NAME"));
				
				}
				
				SettingsName.close();
				aStmt.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return aSettingName;
	}
	
	/*Function to return filter settings parameter of the given filter settings name*/
	public static GalmetiaQuantitationGalmetiaViewFilterResultsParam getGalmetiaViewFilterResultsParameter(String theSettingName)
	{
		
		String aQuery = "SELECT PARAMETER FROM GLYCANVIEW_FILTER_OPTIONS_TBl WHERE NAME = ?";
		
		Object aSettingNameObj = null;
		
		try
		{
			// The last matching row's object is cast to the galmetia view type, or null when none
			// matches.
			PreparedStatement aStmt = ProteinDataBase.getDatabase().getConnection().prepareStatement(aQuery);
			aStmt.setString(1, theSettingName);
			ResultSet aTableData = aStmt.executeQuery();
			while(aTableData.next())
			{
				
				aSettingNameObj = aTableData.getObject(1);
			
			}
			
			aTableData.close();
			aStmt.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return (GalmetiaQuantitationGalmetiaViewFilterResultsParam)aSettingNameObj;
	}
	/* Deletes the galmetia view filter settings stored under the given name */
	public static void deleteGalmetiaViewSettingsData(String theSettingsName) 
	{
			
			// Removes every row with the given name.
			String aQuery = "DELETE FROM GLYCANVIEW_FILTER_OPTIONS_TBl WHERE NAME  = ?";
			try
			{
				PreparedStatement aStmt = ProteinDataBase.getDatabase().getConnection().prepareStatement(aQuery);
				aStmt.setString(1, theSettingsName);
				aStmt.executeUpdate();
				aStmt.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		
	}
	
	/* Deletes the scan view filter settings stored under the given name */
	public static void deleteScanViewSettingData(String theSettingsName) 
	{
			
			// Removes every scan view row with the given name.
			String aQuery = "DELETE FROM SCANVIEW_FILTER_OPTIONS_TBl WHERE NAME  = ?";
			try
			{
				PreparedStatement aStmt = ProteinDataBase.getDatabase().getConnection().prepareStatement(aQuery);
				aStmt.setString(1, theSettingsName);
				aStmt.executeUpdate();
				aStmt.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		
	}
	
	/**
	 * Returns true if TMT intensity data is present / else false
	 */
	public boolean isTMTSearchResultPresent()
	{
		String aQuery = null;
		ResultSet aRSet = null; 
		try 
		{
			// True when the check query returns any row.
			aQuery = PAppDataBase.getQueryManager().getQuery("TMT_INTENSITY_TBL", "CHECK_DATA_QUERY_QRY");
			aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			if(aRSet.next())
			{
				aRSet.close();
				return true;
			}
			aRSet.close();
		}
		catch (Exception theException)
		{
			theException.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Returns the galmetia info for one profile galmetia ID. If several rows match, the last row's
	 * values win; if none match, an empty GalmetiaInfo is returned, never null.
	 */
	public GalmetiaInfo getGalmetiaInfoForTMT(int theProfileGalmetiaID)
	{
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GALMETIA_INFO_FOR_TMT");
		
		HashMap aMap = new HashMap();
		aMap.put("#PROFILE_GALMETIA_ID#", ""+theProfileGalmetiaID);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		GalmetiaInfo aGalmetiaInfo = new GalmetiaInfo();
		try 
		{
			while(aRSet.next())
			{
				aGalmetiaInfo.setGalmetiaID(aRSet.getString("GALMETIA_ID"));
				aGalmetiaInfo.setComposition(aRSet.getString("COMPOSITION"));
				aGalmetiaInfo.setMass(aRSet.getDouble("MASS"));
				aGalmetiaInfo.setP_Score(aRSet.getDouble("P_SCORE"));
				aGalmetiaInfo.setScore(aRSet.getInt("GALMETIA_SCORE"));
			}
			aRSet.close();
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		
		return aGalmetiaInfo;	 
	}
	
	/**
	 * Returns the names of the profiles in the given list that are related to MSn fragments
	 * @param theProfileNoList
	 * @param theRelatedProfileNumberSet	// filled with the related profile nos
	 * @return set of related profile names
	 */
	public Set isProfileAssociatedInMSn(List theProfileNoList, Set theRelatedProfileNumberSet)
	{
		// Profile numbers are joined by Utility.getListAsString for #PROFILE_NO_LIST#. Only
		// profiles with a non-empty name are reported; their numbers go into the caller's set and
		// their names into a sorted set.
		Set aSet = new TreeSet();
		try
		{
			String aProfileNameList = Utility.getListAsString(theProfileNoList);
			String aQuery = PAppDataBase.getQueryManager().getQuery("MSN_FRAGMENTS_DETAILS", "CHECK_IS_PROFILE_RELATED_TO_MSN");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_NO_LIST#",aProfileNameList);
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			String aRelatedProfileName = "";
			while(aRSet.next())
			{
				aRelatedProfileName = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getProfileName(aRSet.getInt(1));
				if(!aRelatedProfileName.isEmpty())
				{
					theRelatedProfileNumberSet.add(aRSet.getInt(1));
					aSet.add(aRelatedProfileName);
				}
			}
			aRSet.close();
		}
		catch (SQLException theEx) 
		{
			theEx.printStackTrace();
		}
		
		return aSet;
	}
	 
}
