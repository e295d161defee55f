/*
 * Stores GPQC glycopeptide search results for a profile and reads them back, using queries looked
 * up by section and key. addGPQCPeptideInfo gives each peptide a new ID counted up from the
 * current maximum and writes its modifications and its row. It then calls
 * addGalmetiaSearchResultInfo, which stores galmetia rows and one search-result row per candidate,
 * and finally replaces the protein details. deleteGPQCSearchResults reverses this by reading
 * peptide and galmetia IDs from the search-result rows before removing anything. The getters turn
 * stored rows into table vectors and record the hidden-column positions in static fields of the
 * panel or dialog that shows them.
 */
package com.braderen.product.database;

import com.braderen.glycomics.data.AgilentCEFPeptideModification;
import com.braderen.glycomics.data.GPQCExportData;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GPQCPeptideParameter;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.GPQCExportImageDialog;
import com.braderen.glycomics.gui.GPQCScorePanel;
import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Manages GPQC details table
 */
public class GPQCModule extends AbstractDataModule {
	
	/**
	 * Gives access to the other modules this class delegates to. The galmetia module supplies
	 * status, parameters, masses and galmetia rows; the profile module supplies profile type and
	 * parents; the LCMS analysis manager supplies intensity, area and the peak-list deletes.
	 */
	TopFrame itsTopFrame;

	/**
	 * Constructor
	 */
	public GPQCModule(TopFrame theTopFrame) {
		// Every query key looked up with itsSectionName comes from the GPQC_DETAILS section. The
		// few lookups below that spell out GPQC_DETAILS read the same section.
		itsSectionName = "GPQC_DETAILS";
		itsTopFrame = theTopFrame;
	}

	public void add() {
	}

	@Override
	public void delete(int theSeqNo) {
	}

	/**
	 * 
	 * @param theProfileNo
	 * @param theGPQCPeptideInfoList
	 * @param theGalmetiaInfoMap
	 */
	public void addGPQCPeptideInfo(int theProfileNo, List<GPQCPeptideInfo> theGPQCPeptideInfoList, Map<Integer, GalmetiaInfo> theGalmetiaInfoMap) {
		
		// Any exception, including one raised while a peptide is being written, is printed and
		// ends the whole run. Peptides after the failing one and the protein details are then not
		// stored.
		try {
			
			// The search status is set before anything is written. A non-empty list gives 4; an
			// empty or null list gives -2. An empty list still goes on to store the protein
			// details.
			if (theGPQCPeptideInfoList != null && theGPQCPeptideInfoList.size() > 0) {
				itsTopFrame.getGalmetiaModule().setSearchResultStatus(theProfileNo, 4);
			} else {
				itsTopFrame.getGalmetiaModule().setSearchResultStatus(theProfileNo, -2);
			}

			// New peptide IDs continue from the current maximum. The counter is incremented before
			// each use, so with a maximum of 57 and three peptides the rows get 58, 59 and 60, and
			// a maximum of 0 gives 1 to the first peptide.
			int aProfilePeptideID = getMaxProfilePeptideID();

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY_GPQC_PEPTIDES_INFO");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			// The parameter type picks which saved parameter set is loaded. That set supplies the
			// per-peptide parameters inside the loop and the protein details after it.
			int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(theProfileNo);

			StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(theProfileNo, aSearchOption);

			Map<Integer, GPQCPeptideParameter> aMapOfPeptideParam = aStandardSearchParameters.getPeptideParameterMap();

			for (int i = 0; i < theGPQCPeptideInfoList.size(); i++) {

				GPQCPeptideInfo aGPQCPeptideInfo = theGPQCPeptideInfoList.get(i);

				// Every peptide ID in the list needs an entry in this map. A missing one throws
				// when its site map is read, and the catch below ends the run.
				GPQCPeptideParameter aGPQCPeptideParameter = aMapOfPeptideParam.get(aGPQCPeptideInfo.getPeptideId());

				Map aPepGSiteInformation = aGPQCPeptideParameter.getGSiteGTypeMap();
				Set aPepGSiteInfoKeySet = aGPQCPeptideParameter.getGSiteGTypeMap().keySet();
				List aKeySetList = new ArrayList(aPepGSiteInfoKeySet);
				// Sorting the site keys puts the lower site first: keys 45 and 12 become 12 then
				// 45, stored as site 1 and site 2 with their galmetia types. The map needs at
				// least one key, because the first key is read without a check.
				Collections.sort(aKeySetList);

				aProfilePeptideID++;
				aPStmt.setInt(1, aProfilePeptideID);
				aPStmt.setInt(2, aGPQCPeptideInfo.getPeptideId());
				aPStmt.setString(3, aGPQCPeptideInfo.getProteinId());
				aPStmt.setString(4, aGPQCPeptideInfo.getSequence());
				aPStmt.setDouble(5, aGPQCPeptideParameter.getPeptideMass());
				aPStmt.setInt(6, (Integer) aKeySetList.get(0));
				aPStmt.setString(7, ((PepGSiteInformation) aPepGSiteInformation.get(aKeySetList.get(0))).getGalmetiaType());

				// Only a peptide with exactly two sites fills the second pair. One site, or more
				// than two, leaves -1 and an empty type in those columns, so a third site is never
				// stored.
				if (aKeySetList.size() == 2) {
					aPStmt.setInt(8, (Integer) aKeySetList.get(1));
					aPStmt.setString(9, ((PepGSiteInformation) aPepGSiteInformation.get(aKeySetList.get(1))).getGalmetiaType());
				} else {
					aPStmt.setInt(8, -1);
					aPStmt.setString(9, "");
				}

				// Modification rows are keyed by the new peptide ID and do not depend on the
				// peptide row existing, so they can be written first.
				addPeptideModificationsInfo(aProfilePeptideID, aGPQCPeptideParameter.getSelectedModificationsList());
				// The peptide row must be written before the galmetia results are added.
				// addGalmetiaSearchResultInfo reads this row back by its ID to get the peptide mass.
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
				addGalmetiaSearchResultInfo(theProfileNo, aProfilePeptideID, aGPQCPeptideInfo, theGalmetiaInfoMap);

			}
			
			if(aPStmt != null) { aPStmt.close(); }

			// The protein details come from the same parameter set as the peptides. They replace
			// any earlier details for this profile through addProteinDetailInfo.
			ProteinDetailsInfo aProteinDetailsInfo = aStandardSearchParameters.getProteinDetailsInfo();
			addProteinDetailInfo(theProfileNo, aProteinDetailsInfo);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param theProfileNo
	 * @param theProfilePeptideID
	 * @param theGPQCPeptideInfo
	 * @param theGalmetiaInfoMap
	 */
	public void addGalmetiaSearchResultInfo(int theProfileNo, int theProfilePeptideID, GPQCPeptideInfo theGPQCPeptideInfo, Map<Integer, GalmetiaInfo> theGalmetiaInfoMap) {
		
		int aSearchResultItemID = 0;
		
		try {
			
			// Each entry of this map is one candidate result for the peptide. Each entry produces
			// exactly one search-result row, whether it stored zero, one or two galmetias.
			Map<String, GPQCGalmetiaInfo> theGPQCGalmetiaInfoMap = theGPQCPeptideInfo.getGPQCGalmetiaInfoMap();
			// Galmetia result IDs start from the current maximum and are incremented once per stored
			// galmetia. Both the galmetia row and the search result row refer to the same counter
			// value.
			aSearchResultItemID = itsTopFrame.getGalmetiaModule().getMaxProfileGalmetiaID();

			// The intensity and area vector stays empty unless the profile is an LCMS peak list.
			// It is read only under that same test further down, at positions 0 and 1.
			Vector aIntensityAreaVector = new Vector();
			// Get the value of Intensity and areas from LCMS Results Panel
			String aFileType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileType(theProfileNo);
			if (aFileType != null && aFileType.equals(MenuBundle
					.getValue("LCMS_PEAK_LIST"))) {
				aIntensityAreaVector = itsTopFrame.getLCMSDataAnalysisManager().getIntensityAreaVector(theProfileNo);
			}
			
			GalmetiaInfo aGalmetiaInfo = null;
			
			// Three statements are prepared once and reused for every entry: one inserts galmetia
			// rows, one inserts search-result rows, and one updates the reaction condition on the
			// search profile.
			String aQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "ADD_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(
					aQuery);
			
			String aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "ADD_PROPS_QRY_SEARCHRESULTS_GPQC");
			PreparedStatement aSrchResultsPStmt = PAppDataBase.getDatabase().getPreparedStatement(
					aSrchResultsQuery);
			
			String aSrchProfileQuery = PAppDataBase.getQueryManager().getQuery(
					"SEARCHPROFILE", "UPDATE_R_CONDITION_NO_QRY");
			PreparedStatement aSrchProfilePStmt = PAppDataBase.getDatabase().getPreparedStatement(
					aSrchProfileQuery);
			
			
			if (theGPQCGalmetiaInfoMap.keySet().size() > 0) {

				Iterator iterator = theGPQCGalmetiaInfoMap.keySet().iterator();

				while (iterator.hasNext()) {
					
					String aGalmetiaIndex = iterator.next().toString();
					GPQCGalmetiaInfo aGPQCGalmetiaInfo = theGPQCGalmetiaInfoMap.get(aGalmetiaIndex);
					
					int aUserProfileGlyID = 0;
					
					List aGalmetiaNoList = new ArrayList();
					List aProfileGalmetiaIDList = new ArrayList();
					
					// Each element of the percent list maps one galmetia number, as a string, to
					// its match values. Only the first key its iterator returns is used, so any
					// further keys in the same element are ignored.
					for (int i = 0; i < aGPQCGalmetiaInfo.getGalmetiaPercentList().size(); i++) {
						
						Map aGalmetiaPercentMap = (Map) aGPQCGalmetiaInfo.getGalmetiaPercentList().get(i); 
						
						String aGalmetiaNo = null;
						
						Iterator aGalmetiaPercentMapIterator = aGalmetiaPercentMap.keySet().iterator();
						if (aGalmetiaPercentMapIterator.hasNext()) {
							aGalmetiaNo = aGalmetiaPercentMapIterator.next().toString();
						}
						
						// A galmetia number of -1 marks a position with no galmetia. That position is
						// skipped and does not use up a result ID.
						if (aGalmetiaNo != null && Integer.parseInt(aGalmetiaNo) != -1) {
							
							// Worked example: a starting maximum of 100 with elements keyed 7, -1
							// and 9 gives galmetia 7 the ID 101 and galmetia 9 the ID 102. The
							// counter keeps running across all map entries of this call and is
							// read afresh only at the start of the next call.
							aSearchResultItemID++;
							
							// The two lists grow together, so position k holds the k-th stored
							// galmetia number and the result ID it was given. The search-result
							// columns below rely on that pairing.
							aGalmetiaNoList.add(Integer.parseInt(aGalmetiaNo));
							aProfileGalmetiaIDList.add(aSearchResultItemID);
							
							List aPercentMatchList = (ArrayList) aGalmetiaPercentMap.get(aGalmetiaNo);
							
							// The galmetia number must be a key of theGalmetiaInfoMap, because its
							// details fill every column of the galmetia row.
							aGalmetiaInfo = theGalmetiaInfoMap.get(Integer.parseInt(aGalmetiaNo));
							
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
							
							if(aUserProfileGlyID == 0) {
								aPStmt.setString(21, "");
							} else {
								String aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery("GLYCANINFO", "GET_USER_GLY_ID_QRY");
								HashMap aProfileGlyIDMap = new HashMap();
								aProfileGlyIDMap.put("#SELECTEDROW#", aUserProfileGlyID+"");
								aUserGlyIDQuery = PAppDataBase.getQueryManager().getQuery(aUserGlyIDQuery, aProfileGlyIDMap);

								ResultSet aUserGlyIDRSet = PAppDataBase.getDatabase().executeQuery(aUserGlyIDQuery);
								if(aUserGlyIDRSet.next()) {
									aPStmt.setString(21, aUserGlyIDRSet.getString(1));
								}
								aUserGlyIDRSet.close();
							}
							
							// This galmetia's match list must hold at least four Doubles, written
							// in list order to columns 22 to 25.
							aPStmt.setDouble(22, ((Double) aPercentMatchList.get(0)).doubleValue());
							aPStmt.setDouble(23, ((Double) aPercentMatchList.get(1)).doubleValue());
							aPStmt.setDouble(24, ((Double) aPercentMatchList.get(2)).doubleValue());
							aPStmt.setDouble(25, ((Double) aPercentMatchList.get(3)).doubleValue());
							aPStmt.setDouble(26, aGalmetiaInfo.getGPM());
							
							// Derivative parameters
							aPStmt.setDouble(27, aGalmetiaInfo.getAGI());
							aPStmt.setDouble(28, aGalmetiaInfo.getCPM());
							aPStmt.setDouble(29, aGalmetiaInfo.getACI());
							aPStmt.setInt(30, aGalmetiaInfo.getCGLinear_Count());
							
							// monosaccharide composition mass
							if (aGalmetiaInfo.getCompMass() != 0.0) {
								aPStmt.setDouble(31, aGalmetiaInfo.getCompMass());
							} else {
								aPStmt.setDouble(31, 0D);
							}
							
							aPStmt.setDouble(32, 0D);
							
							aPStmt.setInt(33, aGalmetiaInfo.getIncludeDerivativeValue());
							aPStmt.setString(34, aGalmetiaInfo.getNGOC_Composition());
							aPStmt.setString(35, aGalmetiaInfo.getGalmetiaID_New());
							aPStmt.setString(36, aGalmetiaInfo.getTagName());
							aPStmt.setDouble(37, aGalmetiaInfo.getMassShift());
							aPStmt.setInt(38, aGalmetiaInfo.getNumberOfModifiedResidues());

							// The galmetia row is written before its reaction, pathway, enzyme,
							// other-database, structure and other-info details. Each of those is
							// stored under the same result ID.
							PAppDataBase.getDatabase().executeUpdate(aPStmt);

							itsTopFrame.getGalmetiaModule().addReactionInfo(
									aGalmetiaInfo.getReactionInfo(), aSearchResultItemID);
							itsTopFrame.getGalmetiaModule().addPathwayInfo(
									aGalmetiaInfo.getPathwayInfo(), aSearchResultItemID);
							itsTopFrame.getGalmetiaModule().addEnzymeInfo(
									aGalmetiaInfo.getEnzymeInfo(), aSearchResultItemID);
							itsTopFrame.getGalmetiaModule().addOtherDBInfo(
									aGalmetiaInfo.getOtherDBInfo(), aSearchResultItemID);
							itsTopFrame.getGalmetiaModule().addStructureInfo(
									aGalmetiaInfo.getStructureInfo(), aSearchResultItemID);
							itsTopFrame.getGalmetiaModule().addGalmetia_OtherInfo(
									aGalmetiaInfo.getGalmetia_OtherInfo(), aSearchResultItemID);

						}
						
					}

					aSrchResultsPStmt.setInt(1, theProfileNo);
					aSrchResultsPStmt.setInt(2, theProfilePeptideID);

					// When no galmetia was stored for this entry, both first-galmetia columns hold -1.
					if(aGalmetiaNoList.isEmpty() || aProfileGalmetiaIDList.isEmpty()) {
						aSrchResultsPStmt.setInt(3, -1);
						aSrchResultsPStmt.setInt(4, -1);

					} else {
						aSrchResultsPStmt.setInt(3, ((Integer) aGalmetiaNoList.get(0)).intValue());
						aSrchResultsPStmt.setInt(4, ((Integer) aProfileGalmetiaIDList.get(0)).intValue());
					}
					
					// The second galmetia columns are filled only when exactly two glycans were
					// stored. Otherwise they hold -1.
					if (aGalmetiaNoList.size() == 2) {
						aSrchResultsPStmt.setInt(5, ((Integer) aGalmetiaNoList.get(1)).intValue());
					} else {
						aSrchResultsPStmt.setInt(5, -1);
					}

					if (aProfileGalmetiaIDList.size() == 2) {
						aSrchResultsPStmt.setInt(6, ((Integer) aProfileGalmetiaIDList.get(1)).intValue());
					} else {
						aSrchResultsPStmt.setInt(6, -1);
					}

					// Rank and combined score arrive as strings and are parsed here. A non-numeric
					// value throws NumberFormatException, which the SQLException handler below
					// does not catch, so it reaches the caller.
					aSrchResultsPStmt.setInt(7, Integer.parseInt(aGPQCGalmetiaInfo.getRankScore()));
					aSrchResultsPStmt.setDouble(8, Double.parseDouble(aGPQCGalmetiaInfo.getCombinedScore()));
					// The peptide match list must hold at least six Doubles, which go in order to
					// columns 9 through 14.
					aSrchResultsPStmt.setDouble(9, ((Double) aGPQCGalmetiaInfo.getPepPerMatch().get(0)).doubleValue());
					aSrchResultsPStmt.setDouble(10, ((Double) aGPQCGalmetiaInfo.getPepPerMatch().get(1)).doubleValue());
					aSrchResultsPStmt.setDouble(11, ((Double) aGPQCGalmetiaInfo.getPepPerMatch().get(2)).doubleValue());
					aSrchResultsPStmt.setDouble(12, ((Double) aGPQCGalmetiaInfo.getPepPerMatch().get(3)).doubleValue());
					aSrchResultsPStmt.setDouble(13, ((Double) aGPQCGalmetiaInfo.getPepPerMatch().get(4)).doubleValue());
					aSrchResultsPStmt.setDouble(14, ((Double) aGPQCGalmetiaInfo.getPepPerMatch().get(5)).doubleValue());
					aSrchResultsPStmt.setInt(15, aGPQCGalmetiaInfo.getPeptideFragCount());
					aSrchResultsPStmt.setInt(16, aGPQCGalmetiaInfo.getGlycoSidicGlyPepFragCount());
					aSrchResultsPStmt.setInt(17, aGPQCGalmetiaInfo.getCrossRingGlyPepFragCount());
					aSrchResultsPStmt.setString(18, theGPQCPeptideInfo.getErrMessage());

					//m/z, delta mass, intensity and area are set only for an LCMS peak list result
					if (aFileType != null && aFileType.equals(MenuBundle
							.getValue("LCMS_PEAK_LIST"))) {

						// Two parameter sets are read in this branch. This one, chosen by the
						// profile module's result parameter type, gives the error-tolerance unit
						// and the experimental m/z. The one loaded below by the galmetia module's
						// parameter type gives the substituent setting, adduct mass, charge and
						// ion mode.
						int aSearchType = ((MSProfileModule) itsTopFrame.getProfileManager()
										.getProfileModule()).getResultParamType(theProfileNo);

						StandardSearchParameters aStandardSrchParam = itsTopFrame.getGalmetiaModule().getSearchParameters(theProfileNo,
								aSearchType);

						boolean isErrorTolInDalton = false;
						boolean isErrorTolInPPM = false;
						double aExperimentalMByZ = 0;
						double aTheoreticalMByZ = 0;
						double aDeltaMass = 0;

						// Unit 1 selects a plain difference and unit 3 a parts-per-million
						// difference. Any other unit value falls through to 1000 times the
						// difference.
						if (aStandardSrchParam.getErrorTolUnit() == 1) {
							isErrorTolInDalton = true;
						}

						if (aStandardSrchParam.getErrorTolUnit() == 3) {
							isErrorTolInPPM = true;
						}

						/*	Get the Experimental MByZ from Search Parameters	*/
						aExperimentalMByZ = aStandardSrchParam.getParentIon();

						/*
						 * Get the galmetia profile IDs used for the theoretical MbyZ
						 * */
						int aGalmetia_Profile_ID_1 = 0;
						// A profile ID of 0 means nothing was stored at that position, so that
						// galmetia adds no mass and is not counted as a site.
						int aGalmetia_Profile_ID_2 = 0;
						if(!aProfileGalmetiaIDList.isEmpty())
							aGalmetia_Profile_ID_1 = ((Integer) aProfileGalmetiaIDList.get(0)).intValue();
						if(aProfileGalmetiaIDList.size() == 2)
							aGalmetia_Profile_ID_2 = ((Integer) aProfileGalmetiaIDList.get(1)).intValue();
						int aGSiteCount = 0;
						
						// The peptide row is read back by ID for its stored mass. The reloaded
						// object also replaces theGPQCPeptideInfo for the rest of this call,
						// including later map entries.
						theGPQCPeptideInfo = getGPQCPeptideInfoByProfilePeptideID(theProfilePeptideID);
						
						double aPeptideMass = theGPQCPeptideInfo.getPeptideMass();
						double aGalmetia_1_Mass = 0d;
						double aGalmetia_2_Mass = 0d;
						
						// The glycopeptide mass is the peptide mass plus each counted galmetia's
						// mass, minus 18.0106 for each counted galmetia. Peptide 1000.0 with one
						// galmetia of 500.0 gives about 1481.9894. The constant is multiplied as a
						// float, so the far digits differ from exact decimal arithmetic.
						double aGlycopeptideMass = 0d;

						int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(theProfileNo);
						StandardSearchParameters aStandardSearchParameter = itsTopFrame.getGalmetiaModule().getSearchParameters(theProfileNo, aSearchOption);
						
						// If this parameter set is missing, both galmetia masses and the
						// theoretical m/z stay 0.
						if(aStandardSearchParameter != null) {
							/*	Get the Galmetia 1 mass	*/
							if(aGalmetia_Profile_ID_1 > 0) {
								// The substituent setting chooses between the full galmetia mass and
								// the composition mass.
								if(aStandardSearchParameter.getIsSubstituentToBeIncluded()) {
									aGalmetia_1_Mass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aGalmetia_Profile_ID_1);
								} else {
									aGalmetia_1_Mass = itsTopFrame.getGalmetiaModule().getCompGalmetiaMass(aGalmetia_Profile_ID_1);
								}
								aGSiteCount ++;
							}

							/*	Get the Galmetia 2 mass	*/
							if(aGalmetia_Profile_ID_2 > 0) {
								if(aStandardSearchParameter.getIsSubstituentToBeIncluded()) {
									aGalmetia_2_Mass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aGalmetia_Profile_ID_2);
								} else {
									aGalmetia_2_Mass = itsTopFrame.getGalmetiaModule().getCompGalmetiaMass(aGalmetia_Profile_ID_2);
								}
								aGSiteCount ++;
							}

							/*	Get the Glycopeptide mass	*/
							aGlycopeptideMass = aPeptideMass + aGalmetia_1_Mass + aGalmetia_2_Mass - ((float)aGSiteCount * 18.0106f);

							double aAdductMass = 0D;
							int aIonMode = aStandardSearchParameter.getSelectedIonMode();

							aAdductMass = aStandardSearchParameter.getAdductMass();

							// A glycopeptide mass of exactly 0 gives a theoretical m/z of 0
							// without calling calculateMZ. Otherwise the adduct mass, the selected
							// charge parsed from a string, the ion mode and the user-defined
							// adduct combinations go into Utility.calculateMZ.
							if(aGlycopeptideMass == 0d) {
								aTheoreticalMByZ = 0d;
							} else {
								aTheoreticalMByZ = Utility.calculateMZ(aGlycopeptideMass, aAdductMass,
										false, "", 0.0f, Integer.parseInt(aStandardSearchParameter.getSelectedChargedItem()), aIonMode, 1,
										aStandardSearchParameter.getUserDefAdductCombinationData());	                                  
							}
							aTheoreticalMByZ = Utility.getNineDigitDecimalFormattedValue(aTheoreticalMByZ);

						}

						// Worked example with experimental 2000.5 and theoretical 2000.0: unit 1
						// gives 0.5, unit 3 gives 1000000 × 0.5 / 2000.0 = 250, and any other unit
						// gives 500. An experimental value below the theoretical one gives a
						// negative difference before the absolute value is taken.
						aDeltaMass = 0;

						/*	Calculate the Delta mass	*/
						if (isErrorTolInDalton) {
							aDeltaMass = aExperimentalMByZ
									- aTheoreticalMByZ;
						} else if (isErrorTolInPPM) {
							aDeltaMass = 1000000
							* (aExperimentalMByZ
									- aTheoreticalMByZ)
									/ aTheoreticalMByZ;
						} else {
							aDeltaMass = 1000 * (aExperimentalMByZ - aTheoreticalMByZ);
						}

						// The delta goes into column 21 as an absolute value, so whether the
						// experimental m/z was above or below the theoretical one is not stored.
						aSrchResultsPStmt.setDouble(19, aExperimentalMByZ);
						aSrchResultsPStmt.setDouble(20, aTheoreticalMByZ);
						aSrchResultsPStmt.setDouble(21, Math.abs(aDeltaMass));

						//Added the values of intensity and area in search result table
						aSrchResultsPStmt.setDouble(22, ((Double) aIntensityAreaVector.get(0)).doubleValue());
						aSrchResultsPStmt.setDouble(23, ((Double) aIntensityAreaVector.get(1)).doubleValue());
					} else {
						// Profiles other than LCMS peak lists store -1 in all five m/z, delta,
						// intensity and area columns.
						aSrchResultsPStmt.setDouble(19, -1);
						aSrchResultsPStmt.setDouble(20, -1);
						aSrchResultsPStmt.setDouble(21, -1);
						aSrchResultsPStmt.setDouble(22, -1);
						aSrchResultsPStmt.setDouble(23, -1);
					}

					PAppDataBase.getDatabase().executeUpdate(aSrchResultsPStmt);
					
					// aGalmetiaInfo keeps the last galmetia stored so far, possibly one from an
					// earlier map entry. It stays null only until the first galmetia is inserted.
					if (aGalmetiaInfo != null) {
						aSrchProfilePStmt.setInt(1, aGalmetiaInfo.getR_Condition_No());
						aSrchProfilePStmt.setInt(2, theProfileNo);
						PAppDataBase.getDatabase().executeUpdate(aSrchProfilePStmt);
					}
					
				}
				
			} else {

				// When a peptide has no galmetia results at all, a single row is still written. Its
				// IDs and rank are -1, its scores are 0, and it carries the peptide's error
				// message.
				aSrchResultsPStmt.setInt(1, theProfileNo);
				aSrchResultsPStmt.setInt(2, theProfilePeptideID);
				aSrchResultsPStmt.setInt(3, -1);
				aSrchResultsPStmt.setInt(4, -1);
				aSrchResultsPStmt.setInt(5, -1);

				aSrchResultsPStmt.setInt(6, -1);
				aSrchResultsPStmt.setInt(7, -1);
				aSrchResultsPStmt.setDouble(8, 0D);
				aSrchResultsPStmt.setDouble(9, 0D);
				aSrchResultsPStmt.setDouble(10, 0D);
				aSrchResultsPStmt.setDouble(11, 0D);
				aSrchResultsPStmt.setDouble(12, 0D);
				aSrchResultsPStmt.setDouble(13, 0D);

				aSrchResultsPStmt.setDouble(14, 0D);
				aSrchResultsPStmt.setInt(15, 0);
				aSrchResultsPStmt.setInt(16, 0);
				aSrchResultsPStmt.setInt(17, 0);
				aSrchResultsPStmt.setString(18, theGPQCPeptideInfo.getErrMessage());
				aSrchResultsPStmt.setDouble(19, -1);
				aSrchResultsPStmt.setDouble(20, -1);
				aSrchResultsPStmt.setDouble(21, -1);
				aSrchResultsPStmt.setDouble(22, -1);
				aSrchResultsPStmt.setDouble(23, -1);
				PAppDataBase.getDatabase().executeUpdate(aSrchResultsPStmt);

			}

			aSrchResultsPStmt.close();
			aSrchProfilePStmt.close();
			
			if(aPStmt != null) { aPStmt.close(); }
			
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param theProfileNo
	 * @param theProteinDetailsInfo
	 */
	private void addProteinDetailInfo(int theProfileNo, ProteinDetailsInfo theProteinDetailsInfo) {
		
		// The profile's existing protein details are deleted before the insert. A failure there is
		// printed inside deleteProteinDetailsInfo and does not stop the insert.
		try {

			deleteProteinDetailsInfo(theProfileNo);

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY_GPQC_PROTEIN_INFO");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			// With no details, the row is still written, with the profile number and empty strings
			// in all six text columns.
			if (theProteinDetailsInfo == null) {
				aPStmt.setInt(1, theProfileNo);
				aPStmt.setString(2, "");
				aPStmt.setString(3, "");
				aPStmt.setString(4, "");
				aPStmt.setString(5, "");
				aPStmt.setString(6, "");
				aPStmt.setString(7, "");
			} else {
				aPStmt.setInt(1, theProfileNo);
				aPStmt.setString(2, theProteinDetailsInfo.getProteinId());
				// Only the first enzyme and the first missed-cleavage value are stored, so each
				// array must have at least one element.
				aPStmt.setString(3, theProteinDetailsInfo.getEnzymes()[0].toString());
				aPStmt.setString(4, theProteinDetailsInfo.getMissCleavage()[0].toString());
				aPStmt.setString(5, theProteinDetailsInfo.getSource());
				aPStmt.setString(6, theProteinDetailsInfo.getSequence());
				aPStmt.setString(7, theProteinDetailsInfo.getGSite());
			}

			PAppDataBase.getDatabase().executeUpdate(aPStmt);
			aPStmt.close();
			
		} catch (Exception theE) {
			theE.printStackTrace();
		}
	}

	private void deleteProteinDetailsInfo(int theProfileNo) {

		try {

			// The profile number is substituted as text into the #PROFILENO# placeholder, and the
			// finished query runs as a plain statement rather than a prepared one.
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_FROM_GPQC_PROTEIN_INFO");
			
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", new StringBuilder().append(theProfileNo).toString());
			
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aQuery);

		} catch (Exception theE) {
			theE.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param theProfilePeptideID
	 * @param thePepModificationsList
	 */
	private void addPeptideModificationsInfo(int theProfilePeptideID, List thePepModificationsList) {
		
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY_GPQC_PEPTIDE_MODIFCIATIONS_INFO");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

			// Null entries are skipped. Every other modification becomes one row under this
			// peptide ID, in list order.
			for (int i = 0; i < thePepModificationsList.size(); i++) {

				PeptideModification aPeptideModification = (PeptideModification) thePepModificationsList.get(i);

				if (aPeptideModification != null) {
					aPStmt.setInt(1, theProfilePeptideID);
					aPStmt.setInt(2, aPeptideModification.getModPos());
					aPStmt.setString(3, aPeptideModification.getModDesc());
					aPStmt.setDouble(4, aPeptideModification.getModMass());
					aPStmt.setString(5, aPeptideModification.getModType());
					PAppDataBase.getDatabase().executeUpdate(aPStmt);
				}

			}

			aPStmt.close();

		} catch (Exception theE) {
			theE.printStackTrace();
		}
	}
	
	private void deletePeptideModificationsInfo(int theProfilePeptideID) {

		try {

			// Called from deleteGPQCSearchResults once for each peptide ID collected there, right
			// after that peptide's row is deleted.
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_FROM_GPQC_PEPTIDE_MODIFCIATIONS_INFO");
			
			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_PEPTIDE_ID#", new StringBuilder().append(theProfilePeptideID).toString());
			
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aQuery);

		} catch (Exception theE) {
			theE.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param theProfilePeptideID
	 * @return
	 */
	public List getPeptideModificationsList(int theProfilePeptideID) { 
		
		// Returns an empty list when no row matches or the query fails. Each row becomes a new
		// PeptideModification, with the stored MOD_NAME placed in the description field and
		// PROFILE_PEPTIDE_ID in the peptide ID field.
		List aPeptideModificationsList = new ArrayList();
		
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GPQC_PEPTIDE_MODIFCIATIONS_LIST_QRY");
			
			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_PEPTIDE_ID#", new StringBuilder().append(theProfilePeptideID).toString());
			
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			while(aRSet.next()) {
				PeptideModification aPeptideModification = new PeptideModification();
				aPeptideModification.setPeptideId(aRSet.getInt("PROFILE_PEPTIDE_ID"));
				aPeptideModification.setModPos(aRSet.getInt("MOD_POS"));
				aPeptideModification.setModDesc(aRSet.getString("MOD_NAME"));
				aPeptideModification.setModMass(aRSet.getDouble("MOD_MASS"));
				aPeptideModification.setModType(aRSet.getString("MOD_TYPE"));
				aPeptideModificationsList.add(aPeptideModification);
			}
			
			aRSet.close();

		} catch (Exception theE) {
			theE.printStackTrace();
		}
		
		return aPeptideModificationsList;
	}
	
	public ProteinDetailsInfo getProteinDetailsInfo(int theProfileNo) {
		
		// Always returns an object, which is empty when no row matches. Only the protein ID and
		// source are filled. If several rows match, the last one read wins.
		ProteinDetailsInfo aProteinDetailsInfo = new ProteinDetailsInfo();
		
		String aQuery = PAppDataBase.getQueryManager().getQuery(
				"GPQC_DETAILS", "GET_SELECTED_PROTIEN_INFO_GPQC");
		HashMap aHMap = new HashMap();
		// The profile number goes into the map as an Integer here, while most other lookups in
		// this class pass it as a string.
		aHMap.put("#PROFILE_NO#", theProfileNo);
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aHMap);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		
		if (aResultSet != null) {
			try {
				while(aResultSet.next()) {
					aProteinDetailsInfo.setProteinId(aResultSet.getString("PROTEIN_ID"));
					aProteinDetailsInfo.setSource(aResultSet.getString("SOURCE"));
				}
				
				aResultSet.close();
				
			} catch (SQLException e) {
				e.printStackTrace();
			}			
		}	
		
		return aProteinDetailsInfo;
	}
	
	/**
	 * 
	 * @return
	 */
	public int getMaxProfilePeptideID() {
		
		// Returns 0 when the query yields no row or fails, so the first stored peptide then gets
		// ID 1. If several rows come back, the last one read is returned.
		int aProfilePeptideID = 0;
		
		try {
			
			String aMaxQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MAX_PROFILE_PEPTIDE_ID_QRY");
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aMaxQuery);

			while(aRSet.next()) {
				aProfilePeptideID = aRSet.getInt("PROFILE_PEPTIDE_ID");
			}

			aRSet.close();
			
		} catch(Exception e) {
			e.printStackTrace();
		}

		return aProfilePeptideID;
	}
	
	/**
	 * 
	 * @param theProfileNo
	 */
	public void deleteGPQCSearchResults(int theProfileNo) {
		
		
		ArrayList aProfileGalmetiaIDList = new ArrayList();
		ArrayList aProfilePeptideID = new ArrayList();
		int i = 0;
		
		try {
			
			// The peptide and galmetia IDs are collected before the search result rows are deleted.
			// Those rows are the only place these IDs are read from.
			String aProfileNoQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SELECTED_PROFILEGLYCANID_QRY");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", new StringBuilder().append(theProfileNo).toString());
			aProfileNoQuery = PAppDataBase.getQueryManager().getQuery(aProfileNoQuery, aMap);

			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileNoQuery);

			// A peptide ID that appears in several result rows is added once per row, so its
			// delete calls are repeated for each of those rows.
			while(aRSet.next()) {

				aProfilePeptideID.add(new Integer(aRSet.getInt("PROFILE_PEPTIDE_ID")));
				
				// A galmetia slot of -1 means no galmetia, so there is nothing to delete for it.
				if (aRSet.getInt("PROFILE_GALMETIA_ID_1") != -1) {
					aProfileGalmetiaIDList.add(new Integer(aRSet.getInt("PROFILE_GALMETIA_ID_1")));
				}

				if (aRSet.getInt("PROFILE_GALMETIA_ID_2") != -1) {
					aProfileGalmetiaIDList.add(new Integer(aRSet.getInt("PROFILE_GALMETIA_ID_2")));
				}
			}
			
			aRSet.close();

			// Peptide rows and their modifications go first, then the galmetia rows. The
			// search-result rows and protein details are removed only after these.
			if (aProfilePeptideID.size() > 0) {

				int aProfilePepId = -1;

				for (int j = 0; j < aProfilePeptideID.size(); j++) {
					aProfilePepId = ((Integer) aProfilePeptideID.get(j)).intValue();
					deleteGPQCPeptideInfo(aProfilePepId);
					deletePeptideModificationsInfo(aProfilePepId);
				}

				for (int j = 0; j < aProfileGalmetiaIDList.size(); j++) {
					itsTopFrame.getGalmetiaModule().deleteGalmetiaInfo(((Integer) aProfileGalmetiaIDList.get(j)).intValue());
				}

			}
			
			deleteFromGPQCSearchResults(theProfileNo);
			deleteProteinDetailsInfo(theProfileNo);

			//Deleting the search results for the selected profile
			String aFileType = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileType(theProfileNo);

			// For an LCMS peak list, the search walks two levels up the parent chain. Profile 30
			// with parent 20, whose own parent is 10, has both kinds of peak-list results deleted
			// under profile 10.
			if (aFileType != null && aFileType.equals(MenuBundle
					.getValue("LCMS_PEAK_LIST"))) {

				int aMSParentProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager()
						.getProfileModule()).getParentProfileNo(theProfileNo);

				int aParentPeakListProfileNo = 	((MSProfileModule) itsTopFrame.getProfileManager()
						.getProfileModule()).getParentProfileNo(aMSParentProfileNo);


				itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().deletePeakListSearchResults(aParentPeakListProfileNo);

				itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().deletePeakListSearchResults_GPQC(aParentPeakListProfileNo);

			}
			
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param theProfilePeptideID
	 */
	private void deleteGPQCPeptideInfo(int theProfilePeptideID) {

		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_FROM_GPQC_PEPTIDE_INFO_QRY");
			
			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_PEPTIDE_ID#", new StringBuilder().append(theProfilePeptideID).toString());
			
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aQuery);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param theProfileNo
	 */
	private void deleteFromGPQCSearchResults(int theProfileNo) {
		
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_FROM_GPQC_SEARCH_RESULT_QRY");

			HashMap aMap = new HashMap();
			aMap.put("#PROFILENO#", new StringBuilder().append(theProfileNo).toString());

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			PAppDataBase.getDatabase().executeUpdate(aQuery);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Get the Profile Info
	 * @param theProfileNumber
	 * @param theOption
	 * @return
	 */
	public Vector getGPQCGlycansScore(int theProfileNumber, int theOption) {
		
		Vector aVector = new Vector();
		
		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "GET_SELECTED_PROFILE_INFO_QRY");
		
		HashMap aRMap = new HashMap();
		aRMap.put("#PROFILENO#", new StringBuilder().append(theProfileNumber).toString());
		aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
		
		try {
			
			if (aRSet != null) {
				
				while (aRSet.next()) {
					
					// Each search-result row becomes one table row. A galmetia ID of -1 means no
					// galmetia at that position, and its composition cell is left empty.
					int aProfilePeptideID = aRSet.getInt("PROFILE_PEPTIDE_ID");
					int aProfileGalmetiaID1 = aRSet.getInt("PROFILE_GALMETIA_ID_1");
					int aProfileGalmetiaID2 = aRSet.getInt("PROFILE_GALMETIA_ID_2");
					// The peptide row must exist for every result. A null from this lookup throws
					// when the sequence is read, and the catch then returns the rows built so far.
					GPQCPeptideInfo aGPQCPeptideInfo = getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);
					
					GalmetiaInfo aFirstGalmetiaInfo = null;
					if (aProfileGalmetiaID1 != -1) {
						aFirstGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID1);
					}
					
					GalmetiaInfo aSecondGalmetiaInfo = null;
					if (aProfileGalmetiaID2 != -1) {
						aSecondGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aRSet.getInt("PROFILE_GALMETIA_ID_2"));
					}
					
					// The visible columns are rank, sequence, peptide mass, the two compositions
					// and P_SCORE, so the three hidden IDs land at indexes 6, 7 and 8.
					Vector aRowVector = new Vector();
					aRowVector.add(aRSet.getInt("RANK"));
					aRowVector.add(aGPQCPeptideInfo.getSequence());
					aRowVector.add(aGPQCPeptideInfo.getPeptideMass());
					
					if(aProfileGalmetiaID1 != -1) {
						aRowVector.add(aFirstGalmetiaInfo.getComposition());
					} else {
						aRowVector.add("");
					}
					
					if (aProfileGalmetiaID2 != -1) {
						aRowVector.add(aSecondGalmetiaInfo.getComposition());
					} else {
						aRowVector.add("");
					}
					
					aRowVector.add(aRSet.getDouble("P_SCORE"));
					
					//Hidden fields
					aRowVector.add(aProfilePeptideID);
					// These panel indexes are static and are rewritten on every row. The LCMS
					// builders below set them to 11, 12 and 13, so the panel uses whichever values
					// the last builder to run left there.
					GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX = aRowVector
					.size() - 1;
					
					aRowVector.add(aProfileGalmetiaID1);
					GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX = aRowVector
					.size() - 1;
					
					aRowVector.add(aProfileGalmetiaID2);
					GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX = aRowVector
					.size() - 1;
					
					aVector.add(aRowVector);
				}
				
				aRSet.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return aVector;
	}
	
	
	/**
	 * 
	 * @param theProfileNumber
	 * @return
	 */
	public Vector getGPQCResultForExport(int theProfileNumber) {
		
		Vector aVector = new Vector();

		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "GET_SELECTED_PROFILE_INFO_QRY");

		HashMap aRMap = new HashMap();
		aRMap.put("#PROFILENO#", new StringBuilder().append(theProfileNumber)
				.toString());
		aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery,
				aRMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);

		// Any exception ends the loop and returns the rows built so far, with nothing printed.
		try {
			if (aRSet != null) {

				while (aRSet.next()) {

					int aProfilePeptideID = aRSet.getInt("PROFILE_PEPTIDE_ID");
					int aProfileGalmetiaID1 = aRSet.getInt("PROFILE_GALMETIA_ID_1");
					int aProfileGalmetiaID2 = aRSet.getInt("PROFILE_GALMETIA_ID_2");
					GPQCPeptideInfo aGPQCPeptideInfo = getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);


					GalmetiaInfo aFirstGalmetiaInfo = null;
					if (aProfileGalmetiaID1 != -1) {
						aFirstGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID1);
					}

					GalmetiaInfo aSecondGalmetiaInfo = null;
					if (aProfileGalmetiaID2 != -1) {
						aSecondGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(
										aRSet.getInt("PROFILE_GALMETIA_ID_2"));
					}

					// Each row starts with 12 cells: a blank, the sequence, the two galmetia IDs
					// and eight blanks. The hidden IDs therefore sit at 12, 13 and 14 in the
					// dialog's static indexes.
					Vector aRowVector = new Vector();

					aRowVector.add("");
					aRowVector.add(aGPQCPeptideInfo.getSequence());
					
					if(aProfileGalmetiaID1 != -1) {

						aRowVector.add(aFirstGalmetiaInfo.getGalmetiaID());
					} else {
						aRowVector.add("");
					}
					
					if (aProfileGalmetiaID2 != -1) {
						aRowVector.add(aSecondGalmetiaInfo.getGalmetiaID());
					} else {
						aRowVector.add("");
					}

					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");


					aRowVector.add(aProfilePeptideID);
					GPQCExportImageDialog.PEP_PROFILE_ID_HIDDEN_COL_INDEX = aRowVector
					.size() - 1;

					aRowVector.add(aProfileGalmetiaID1);
					GPQCExportImageDialog.GLY1_PROFILE_ID_HIDDEN_COL_INDEX = aRowVector
					.size() - 1;

					aRowVector.add(aProfileGalmetiaID2);
					GPQCExportImageDialog.GLY2_PROFILE_ID_HIDDEN_COL_INDEX = aRowVector
					.size() - 1;

					aVector.add(aRowVector);
				}

				aRSet.close();
			}
		} catch (Exception e) {

		}
		return aVector;
	}
	
	/**
	 * 
	 * @param theProfilePeptideID
	 * @return
	 */
	public GPQCPeptideInfo getGPQCPeptideInfoByProfilePeptideID(int theProfilePeptideID) {
		
		// Returns null when no row matches or the query fails. Only the peptide, site and
		// galmetia-type columns are set here; the galmetia map and the error message are not.
		GPQCPeptideInfo aGPQCPeptideInfo = null;
		
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SELECTED_PROFILE_PEPTIDEINFO_QRY");
			
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILE_PEPTIDE_ID#", new StringBuilder().append(theProfilePeptideID).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
			
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			
			if (aRSet.next()) {
				aGPQCPeptideInfo = new GPQCPeptideInfo();
				
				aGPQCPeptideInfo.setPeptideId(aRSet.getInt("PEPTIDE_ID"));
				aGPQCPeptideInfo.setProteinId(aRSet.getString("PROTEIN_ID"));
				aGPQCPeptideInfo.setSequence(aRSet.getString("SEQUENCE"));
				aGPQCPeptideInfo.setPeptideMass(aRSet.getDouble("MASS"));
				aGPQCPeptideInfo.setGSite1(aRSet.getInt("GSITE_1"));
				aGPQCPeptideInfo.setGSite2(aRSet.getInt("GSITE_2"));
				aGPQCPeptideInfo.setGSite1_GalmetiaType(aRSet.getString("GALMETIA_TYPE_1"));
				aGPQCPeptideInfo.setGSite2_GalmetiaType(aRSet.getString("GALMETIA_TYPE_2"));
			}
			
			aRSet.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return aGPQCPeptideInfo;
	}
	
	/**
	 * 
	 * @param theProfileNo
	 * @param theProfilePeptideID
	 * @param theProfileGalmetiaID1
	 * @param theProfileGalmetiaID2
	 * @return
	 */
	public GPQCGalmetiaInfo getGPQCPeptideGalmetiaInfo(int theProfileNo, int theProfilePeptideID, int theProfileGalmetiaID1, int theProfileGalmetiaID2) {
		
		GPQCGalmetiaInfo aGPQCGalmetiaInfo = null;
		
		try {
			
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SELECTED_SEARCHRESULT_GPQC");
			
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILE_NO#", new StringBuilder().append(theProfileNo).toString());
			aRMap.put("#PROFILE_PEPTIDE_ID#", new StringBuilder().append(theProfilePeptideID).toString());
			aRMap.put("#PROFILE_GALMETIA_ID_1#", new StringBuilder().append(theProfileGalmetiaID1).toString());
			aRMap.put("#PROFILE_GALMETIA_ID_2#", new StringBuilder().append(theProfileGalmetiaID2).toString());
			
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
			
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			// Only the first matching row is read. It fills five match values, SG to P, which is
			// one fewer than getPercentageMatches reads from the same query.
			if (aRSet.next()) {
				aGPQCGalmetiaInfo = new GPQCGalmetiaInfo();
				
				List aPepPercentList = new ArrayList();
				aPepPercentList.add(aRSet.getDouble("SG_MATCH"));
				aPepPercentList.add(aRSet.getDouble("SC_MATCH"));
				aPepPercentList.add(aRSet.getDouble("GG_MATCH"));
				aPepPercentList.add(aRSet.getDouble("CG_MATCH"));
				aPepPercentList.add(aRSet.getDouble("P_MATCH"));
				
				// The rank and score are stored as strings, matching the type of the values that
				// addGalmetiaSearchResultInfo parses.
				aGPQCGalmetiaInfo.setRankScore(aRSet.getInt("RANK")+"");
				aGPQCGalmetiaInfo.setCombinedScore(aRSet.getDouble("P_SCORE")+"");
				aGPQCGalmetiaInfo.setPepPerMatch(aPepPercentList);
			}
			
			aRSet.close();	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return aGPQCGalmetiaInfo;
	}
	
	/**
	 * 
	 * @param theProfileNumber
	 * @return
	 */
	public boolean isSearchResultsExist_ForGPQC(int theProfileNumber) {
		
		// True as soon as one search-result row exists for the profile. It uses the same query
		// that deleteGPQCSearchResults uses to collect IDs.
		boolean isValueExist = false;

		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "GET_SELECTED_PROFILEGLYCANID_QRY");

		HashMap aRMap = new HashMap();
		aRMap.put("#PROFILENO#", new StringBuilder().append(theProfileNumber)
				.toString());
		aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery,
				aRMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);

		try {

			if (aRSet != null) {

				int theIndex = 0;

				if (aRSet.next()) {
					isValueExist = true;
				}

				aRSet.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return isValueExist;
	}
	
	/**
	 * 
	 * @param theProfilePeptideID
	 * @return
	 */
	public List getGSiteList(int theProfilePeptideID) {
		
		List aList = new ArrayList();
		
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SELECTED_PROFILE_PEPTIDEINFO_QRY");
			
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILE_PEPTIDE_ID#", new StringBuilder().append(theProfilePeptideID).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
			
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			// Only positive sites are returned, so the -1 stored for a missing second site is
			// dropped. GSITE_1 of 12 with GSITE_2 of -1 gives [12].
			if (aRSet.next()) {
				int aGSite1 = aRSet.getInt("GSITE_1");
				if (aGSite1 > 0) {
					aList.add(new Integer(aGSite1));
				}
				
				int aGSite2 = aRSet.getInt("GSITE_2");
				if (aGSite2 > 0) {
					aList.add(new Integer(aGSite2));
				}
			}
			
			aRSet.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return aList;
	}
	
	/**
	 * 
	 * @param theProfileNo
	 * @param theProfile_Peptide_ID
	 * @param theProfile_Galmetia_ID_1
	 * @param theProfile_Galmetia_ID_2
	 * @return
	 */
	public List getPercentageMatches(int theProfileNo, int theProfile_Peptide_ID, int theProfile_Galmetia_ID_1, int theProfile_Galmetia_ID_2){
		
		// Each matching row appends six match values as strings, in the order SG, SC, GG, CG, P
		// and GP. Two matching rows would give twelve entries, and no row gives an empty list.
		List aPercentMatchesList= new ArrayList();
		
		String aQuery_2 = PAppDataBase.getQueryManager().getQuery(
				"GPQC_DETAILS", "GET_SELECTED_SEARCHRESULT_GPQC");
		HashMap aHMap_2 = new HashMap();
		aHMap_2.put("#PROFILE_NO#", new StringBuilder().append(theProfileNo)
				.toString());
		aHMap_2.put("#PROFILE_PEPTIDE_ID#", new StringBuilder().append(
				theProfile_Peptide_ID).toString());
		aHMap_2.put("#PROFILE_GALMETIA_ID_1#", new StringBuilder().append(
				theProfile_Galmetia_ID_1).toString());
		aHMap_2.put("#PROFILE_GALMETIA_ID_2#", new StringBuilder().append(
				theProfile_Galmetia_ID_2).toString());
		aQuery_2 = PAppDataBase.getQueryManager().getQuery(aQuery_2, aHMap_2);
		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(
				aQuery_2);
		if (aResultSet != null) {
			try {
				while(aResultSet.next()) {
					aPercentMatchesList.add(new StringBuilder().append(aResultSet.getDouble("SG_MATCH")).toString());
					aPercentMatchesList.add(new StringBuilder().append(aResultSet.getDouble("SC_MATCH")).toString());
					aPercentMatchesList.add(new StringBuilder().append(aResultSet.getDouble("GG_MATCH")).toString());
					aPercentMatchesList.add(new StringBuilder().append(aResultSet.getDouble("CG_MATCH")).toString());
					aPercentMatchesList.add(new StringBuilder().append(aResultSet.getDouble("P_MATCH")).toString());
					aPercentMatchesList.add(new StringBuilder().append(aResultSet.getDouble("GP_MATCH")).toString());
				}
				
				aResultSet.close();
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return aPercentMatchesList;		
	}
	
	/**
	 * Returns the decimal glycopeptide mass
	 * 
	 * @param thePeptideMass
	 * @param theFirstGalmetiaMass
	 * @param theSecondGalmetiaMass
	 * @param theGSiteCount
	 * @return
	 */
	public String getGlycopeptideMass(double thePeptideMass, double theFirstGalmetiaMass, double theSecondGalmetiaMass, int theGSiteCount) {
		
		DecimalFormat aDecimalFormat = Utility
		  		.getDecimalFormatInstance("###.#########");
	  
	  	double aGlycopeptideMass = 0d;

	  	// Same formula as the mass step in addGalmetiaSearchResultInfo. The pattern prints up to
	  	// nine fraction digits without trailing zeros, so 1000.0, 500.0, 0.0 and a count of 1
	  	// print as about 1481.9894 followed by the float digits of the constant.
	  	aGlycopeptideMass = thePeptideMass + theFirstGalmetiaMass + theSecondGalmetiaMass - ((float)theGSiteCount * 18.0106f);
	  	
	  	String aGlycopeptideMassStr = aDecimalFormat.format(aGlycopeptideMass);
	  
	  	return aGlycopeptideMassStr;
	}
	
	/**
	 * 
	 * @param theProfileNo
	 * @param thePeptideProfileID
	 * @param theGalmetia_1_ProfileID
	 * @param theGalmetia_2_ProfileID
	 * @param theFragType
	 * @return
	 */
	public int getPeptide_GlycoPep_FragCount(int theProfileNo, int thePeptideProfileID, int theGalmetia_1_ProfileID, int theGalmetia_2_ProfileID, String theFragType) {

		// A query is chosen only when the fragment type matches one of the two MSGBundle names,
		// compared without regard to case. The first column of the last row read is returned, or
		// -1 when there is no row.
		String aQuery = new String();
		if(theFragType.equalsIgnoreCase(MSGBundle.getValue("PEP_FRAG"))) {
			aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PEP_FRAG_COUNT_QRY");
		} else if(theFragType.equalsIgnoreCase(MSGBundle.getValue("GLYCO_PEP_FRAG"))) {
			aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GP_FRAG_COUNT_QRY");
		}

		HashMap aMap = new HashMap();   
		aMap.put("#PROFILE_NO#", new StringBuilder().append(theProfileNo).toString());
		aMap.put("#PROFILE_PEPTIDE_ID#", new StringBuilder().append(thePeptideProfileID).toString());
		aMap.put("#PROFILE_GALMETIA_ID_1#", new StringBuilder().append(theGalmetia_1_ProfileID).toString());
		aMap.put("#PROFILE_GALMETIA_ID_2#", new StringBuilder().append(theGalmetia_2_ProfileID).toString());
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

		ResultSet aRSet =  PAppDataBase.getDatabase().executeQuery(aQuery);
		int aFragCount = -1;

		try {
			if (aRSet != null) {
				while (aRSet.next()) {
					aFragCount = aRSet.getInt(1);
				}

				aRSet.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return aFragCount;
	}
	
	/**
	 * 
	 * @return
	 */
	public Map getGPQCPercentMatchMap(int theProfileNo, int aProfilePepId, int theProfile_Galmetia_ID_1, int theProfile_Galmetia_ID_2, String[] itsGalmetiaIdArray) {
		
		// The BOTH entry holds the combined match strings from getPercentageMatches. Per-galmetia
		// entries are added only for IDs above 0, so IDs of -1 and 0 add nothing.
		Map aPercentMatchMap = new HashMap();
		
		List aBothPerMatchList = getPercentageMatches(theProfileNo, aProfilePepId, theProfile_Galmetia_ID_1, theProfile_Galmetia_ID_2);
		aPercentMatchMap.put("BOTH", aBothPerMatchList);
		
		// The galmetia ID array supplies the map keys: index 0 for the first galmetia and index 1 for
		// the second.
		if (theProfile_Galmetia_ID_1 > 0) {
			List aG1PerMatchList = itsTopFrame.getGalmetiaModule().getPercentageMatches(theProfile_Galmetia_ID_1);
			aPercentMatchMap.put(itsGalmetiaIdArray[0], aG1PerMatchList);
		}
		
		if (theProfile_Galmetia_ID_2 > 0) {
			List aG2PerMatchList = itsTopFrame.getGalmetiaModule().getPercentageMatches(theProfile_Galmetia_ID_2);
			aPercentMatchMap.put(itsGalmetiaIdArray[1], aG2PerMatchList);
		}
		
		return aPercentMatchMap;
	}
	
	/**
	 * 
	 * @param theProfileNo
	 * @param theWhereClauseString
	 * @param theIsPredictedStructure
	 * @param thePredictedStructureValue
	 * @return
	 */
	public List getGPQCSearchedPeptideGlycansIDInfoList(int theProfileNo, String theWhereClauseString, 
			boolean theIsPredictedStructure, int thePredictedStructureValue) {
		
		List aGPQCExportDataList = null;
		
		String aProfileQuery = PAppDataBase
	  	  		.getQueryManager()
	  	  		.getQuery(
	  	  				itsSectionName,
	  	  				"GET_PROFILE_SEARCHED_PEPTIDE_GLYCANS_INFO_QRY");
	  	  
		  	HashMap aRMap = new HashMap();
		  	aRMap.put("#PROFILENO#", new StringBuilder().append(theProfileNo)
		  			.toString());
		  	// The caller's WHERE clause text is substituted into the query unchanged, so it must
		  	// be valid for that query.
		  	aRMap.put("#WHERE_CLAUSE#", theWhereClauseString);
		  	aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery,
		  			aRMap);
		  	ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
		  	
		  	try {
		  		if (aRSet != null) {
		  			aGPQCExportDataList = new ArrayList();
		  			GPQCExportData aGPQCExportData = null;
		  			
		  			int aNoOfPeptideCount = 0;
		  			
		  	     	// With the predicted-structure flag, at most thePredictedStructureValue rows
		  	     	// are taken in query order; a limit of 3 over 10 rows gives 3 entries. next()
		  	     	// runs before the count check, so the cursor moves one row past the last one
		  	     	// used.
		  	     	if(theIsPredictedStructure) {
		  	     		
		  	     		while (aRSet.next() && aNoOfPeptideCount < thePredictedStructureValue) {
		  	     			aGPQCExportData = new GPQCExportData();
		  	     			aGPQCExportData.setProfilePeptideId(aRSet.getInt("PROFILE_PEPTIDE_ID"));
		  	     			aGPQCExportData.setProfileGalmetiaId1(aRSet.getInt("PROFILE_GALMETIA_ID_1"));
		  	     			aGPQCExportData.setProfileGalmetiaId2(aRSet.getInt("PROFILE_GALMETIA_ID_2"));

		  	     			aGPQCExportDataList.add(aGPQCExportData);

		  	     			aNoOfPeptideCount ++;
		  	     		}
		  	     		
		  	     	} else {
		  	     		while (aRSet.next()) {
		  	     			aGPQCExportData = new GPQCExportData();
		  	     			aGPQCExportData.setProfilePeptideId(aRSet.getInt("PROFILE_PEPTIDE_ID"));
		  	     			aGPQCExportData.setProfileGalmetiaId1(aRSet.getInt("PROFILE_GALMETIA_ID_1"));
		  	     			aGPQCExportData.setProfileGalmetiaId2(aRSet.getInt("PROFILE_GALMETIA_ID_2"));
		  	     			aGPQCExportDataList.add(aGPQCExportData);
		  	     		}
		  	     	}

		  	     	aRSet.close();
		  	     		
		  		}
			} catch (Exception theException) {
				theException.printStackTrace();
			}
			
			// An empty list becomes null, so callers get null both when nothing matched and when
			// the query returned no result set.
			if(aGPQCExportDataList != null && aGPQCExportDataList.size() > 0) {
				return aGPQCExportDataList;
			}
			
			return null;
	}
	
	/**
	 * 
	 * @param theProfilePeptideID
	 * @return
	 */
	public String getGPQCSearchedPeptideSequence(int theProfilePeptideID) {

		// Returns an empty string when no row matches or the query fails. Only the first row's
		// SEQUENCE is read.
		String aGPQCSearchedPeptideSequence = "";

		try {
			
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_SEARCHED_PEPTIDE_SEQ_QRY");
			
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILE_PEPTIDE_ID#", new StringBuilder().append(
					theProfilePeptideID).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			if (aRSet != null && aRSet.next()) {
				
				aGPQCSearchedPeptideSequence = aRSet.getString("SEQUENCE");
				aRSet.close();
			}

		} catch (Exception theException) {
			aGPQCSearchedPeptideSequence = "";
			theException.printStackTrace();
		}

		return aGPQCSearchedPeptideSequence;
	}
	
	/**
	 * 
	 * @param theProfileNo
	 * @return
	 */
	public String getGPQCSearchedProteinID(int theProfileNo) {

		// Returns an empty string when no row matches or the query fails. Only the first row's
		// PROTEIN_ID is read.
		String aGPQCSearchedProteinID = "";

		try {
			
			String aQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_SEARCHED_PROTEIN_ID_QRY");
			
			HashMap aRMap = new HashMap();
			aRMap.put("#PROFILENO#", new StringBuilder().append(theProfileNo).toString());
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			if (aRSet != null && aRSet.next()) {
				
				aGPQCSearchedProteinID = aRSet.getString("PROTEIN_ID");
				aRSet.close();
			
			}

		} catch (Exception theException) {
			aGPQCSearchedProteinID = "";
			theException.printStackTrace();
		}

		return aGPQCSearchedProteinID;
	}
	
	/**
	 * Gets the Peptide Modifications List for CEF Export
	 * @param theProfilePeptideID
	 * @return
	 */
	public List getCEFExportPeptideModificationsList(int theProfilePeptideID) { 
		
		List aCEFPeptideModificationsList = new ArrayList();
		
		try {

			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_CEF_EXPORT_GPQC_PEPTIDE_MODIFCIATIONS_LIST_QRY");
			
			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_PEPTIDE_ID#", new StringBuilder().append(theProfilePeptideID).toString());
			// The value carries its own quotes, so it enters the query text as a string literal.
			aMap.put("#MOD_NAME#", "'None'");
			
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
			// Rows are grouped by modification name in the order names are first seen. The first
			// row of a name creates the entry with that row's mass and type; later rows with the
			// same name only append their position, separated by commas.
			Map aModNameModPositionMap = new LinkedHashMap();
			String aModName = "";
			String aModPosition = "";
			
			if(aRSet != null) {
				while(aRSet.next()) {
					
					aModName = aRSet.getString("MOD_NAME");
					
					if(aModNameModPositionMap.containsKey(aModName)) {
						aModPosition = (String) aModNameModPositionMap.get(aModName);
						aModPosition += ","+aRSet.getInt("MOD_POS");
						aModNameModPositionMap.put(aModName, aModPosition);
					} else {
						AgilentCEFPeptideModification aAgilentCEFPeptideModification = new AgilentCEFPeptideModification();
						aAgilentCEFPeptideModification.setPeptideId(aRSet.getInt("PROFILE_PEPTIDE_ID"));
						aAgilentCEFPeptideModification.setModDesc(aModName);
						aAgilentCEFPeptideModification.setModMass(aRSet.getDouble("MOD_MASS"));
						aAgilentCEFPeptideModification.setModType(aRSet.getString("MOD_TYPE"));
						aCEFPeptideModificationsList.add(aAgilentCEFPeptideModification);
						
						aModNameModPositionMap.put(aModName, new StringBuilder().append(aRSet.getInt("MOD_POS")).toString());
					}
				}
				
				aRSet.close();
			}
			
			// Rows Oxidation at 3, Oxidation at 7 and an N_Terminal Acetyl at 0 give Oxidation
			// with position "3,7" and Acetyl with an empty position. N_Terminal and C_Terminal
			// types never carry positions.
			for (int i = 0; i < aCEFPeptideModificationsList.size(); i++) {

				AgilentCEFPeptideModification aAgilentCEFPeptideModification = (AgilentCEFPeptideModification) aCEFPeptideModificationsList.get(i);

				if(aAgilentCEFPeptideModification.getModType().equals("N_Terminal") || aAgilentCEFPeptideModification.getModType().equals("C_Terminal")) {
					aAgilentCEFPeptideModification.setModPosition("");
				} else {

					aModPosition = (String) aModNameModPositionMap.get(aAgilentCEFPeptideModification.getModDesc());
					
					if(aModPosition != null) {
						aAgilentCEFPeptideModification.setModPosition(aModPosition);
					} else {
						aAgilentCEFPeptideModification.setModPosition("");
					}
				}
				
			}

		} catch (Exception theE) {
			theE.printStackTrace();
		}
		
		return aCEFPeptideModificationsList;
	}
	
	
	/**
	 * Get the Profile Info
	 * @param theProfileNumber
	 * @param theOption
	 * @return
	 */
	public Vector getGPQCScoreDataVectorForLCMS(int theProfileNumber, int theOption) {
		
		// Decimal cells use at most four fraction digits, so 0.123456 shows as 0.1235. The rank is
		// stored as a string here, unlike the Integer in getGPQCGlycansScore.
		DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
		
		Vector aVector = new Vector();
		
		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "GET_SELECTED_PROFILE_INFO_QRY");
		
		HashMap aRMap = new HashMap();
		aRMap.put("#PROFILENO#", new StringBuilder().append(theProfileNumber).toString());
		aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
		
		try {
			
			if (aRSet != null) {
				
				while (aRSet.next()) {
					
					int aProfilePeptideID = aRSet.getInt("PROFILE_PEPTIDE_ID");
					int aProfileGalmetiaID1 = aRSet.getInt("PROFILE_GALMETIA_ID_1");
					int aProfileGalmetiaID2 = aRSet.getInt("PROFILE_GALMETIA_ID_2");
					GPQCPeptideInfo aGPQCPeptideInfo = getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);
					
					GalmetiaInfo aFirstGalmetiaInfo = null;
					if (aProfileGalmetiaID1 != -1) {
						aFirstGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID1);
					}
					
					GalmetiaInfo aSecondGalmetiaInfo = null;
					if (aProfileGalmetiaID2 != -1) {
						aSecondGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aRSet.getInt("PROFILE_GALMETIA_ID_2"));
					}
					
					// Eleven visible cells come before the hidden IDs, so the static panel indexes
					// become 11, 12 and 13.
					Vector aRowVector = new Vector();
					aRowVector.add(aRSet.getInt("RANK")+"");
					aRowVector.add(aGPQCPeptideInfo.getSequence());
					aRowVector.add(aGPQCPeptideInfo.getPeptideMass());
					
					if(aProfileGalmetiaID1 != -1) {
						aRowVector.add(aFirstGalmetiaInfo.getComposition());
					} else {
						aRowVector.add("");
					}
					
					if (aProfileGalmetiaID2 != -1) {
						aRowVector.add(aSecondGalmetiaInfo.getComposition());
					} else {
						aRowVector.add("");
					}
					
					aRowVector.add(aDecimalFormat.format(aRSet.getDouble("P_SCORE")));
					aRowVector.add(aDecimalFormat.format(aRSet.getDouble("EXPERIMENTALMBYZ")));
					aRowVector.add(aDecimalFormat.format(aRSet.getDouble("THEORETICALMBYZ")));
					aRowVector.add(aDecimalFormat.format(aRSet.getDouble("DELTAMASS")));					
					aRowVector.add(aDecimalFormat.format(aRSet.getDouble("INTENSITY")));
					aRowVector.add(aDecimalFormat.format(aRSet.getDouble("AREA")));
					
					
					//Hidden fields
					aRowVector.add(aProfilePeptideID);
					GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX = aRowVector
					.size() - 1;
					
					aRowVector.add(aProfileGalmetiaID1);
					GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX = aRowVector
					.size() - 1;
					
					aRowVector.add(aProfileGalmetiaID2);
					GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX = aRowVector
					.size() - 1;
					
					aVector.add(aRowVector);
				}
				
				aRSet.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return aVector;
	}

	/**
	 * Gets the LCMS search results rows for GPQC
	 * @param theProfileNo
	 * @return ResultSet
	 */
	public ResultSet getHighestScoreMSMSResultsRow_GPQC(int theProfileNo){

		// The result set is returned open, and the caller must read and close it. Null means the
		// query failed.
		ResultSet aRSet = null;

		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LCMS_SEARCH_RESULTS_QRY_GPQC");
			HashMap aMap = new HashMap();
			aMap.put("#PROFILE_NO#", theProfileNo);
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
			aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		} catch(Exception theException){
			theException.printStackTrace();
			aRSet=null;
		}
		return aRSet;
	 }
	
	/**
	 * Gets the GPQC Score Data Vector For LCMSMS
	 * @param theProfileNumber
	 * @param theSortByOption
	 * @param theThenByOption
	 * @param theOrderOption
	 * @return Vector
	 */
	public Vector getGPQCScoreDataVectorForLCMS(int theProfileNumber, String theSortByOption, String theThenByOption, String theOrderOption) {
		
		DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
		
		Vector aVector = new Vector();
		
		String aProfileQuery = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "GET_SELECTED_PROFILE_INFO_FOR_EXPORT_QRY");
		
		HashMap aRMap = new HashMap();
		aRMap.put("#PROFILENO#", new StringBuilder().append(theProfileNumber).toString());
		// The MS/MS flag is passed as true, so the sort and then-by placeholders get the MS/MS
		// column names and directions from getSortedQuery.
		aRMap = getSortedQuery(aRMap, theSortByOption, theThenByOption, theOrderOption, true);
		aProfileQuery = PAppDataBase.getQueryManager().getQuery(aProfileQuery, aRMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aProfileQuery);
		
		try {
			// Rows are built exactly as in the two-argument overload, in the order the sorted
			// query returns them.
			while (aRSet.next()) {
					
				int aProfilePeptideID = aRSet.getInt("PROFILE_PEPTIDE_ID");
				int aProfileGalmetiaID1 = aRSet.getInt("PROFILE_GALMETIA_ID_1");
				int aProfileGalmetiaID2 = aRSet.getInt("PROFILE_GALMETIA_ID_2");
				GPQCPeptideInfo aGPQCPeptideInfo = getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);
	
				GalmetiaInfo aFirstGalmetiaInfo = null;
				if (aProfileGalmetiaID1 != -1) {
					aFirstGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID1);
					}

				GalmetiaInfo aSecondGalmetiaInfo = null;
				if (aProfileGalmetiaID2 != -1) {
					aSecondGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aRSet.getInt("PROFILE_GALMETIA_ID_2"));
					}

				Vector aRowVector = new Vector();
				aRowVector.add(aRSet.getInt("RANK")+"");
				aRowVector.add(aGPQCPeptideInfo.getSequence());
				aRowVector.add(aGPQCPeptideInfo.getPeptideMass());
					
				if(aProfileGalmetiaID1 != -1) {
					aRowVector.add(aFirstGalmetiaInfo.getComposition());
					} else {
						aRowVector.add("");
					}
					
				if (aProfileGalmetiaID2 != -1) {
					aRowVector.add(aSecondGalmetiaInfo.getComposition());
					} else {
						aRowVector.add("");
					}
					
				aRowVector.add(aDecimalFormat.format(aRSet.getDouble("P_SCORE")));
				aRowVector.add(aDecimalFormat.format(aRSet.getDouble("EXPERIMENTALMBYZ")));
				aRowVector.add(aDecimalFormat.format(aRSet.getDouble("THEORETICALMBYZ")));
				aRowVector.add(aDecimalFormat.format(aRSet.getDouble("DELTAMASS")));					
				aRowVector.add(aDecimalFormat.format(aRSet.getDouble("INTENSITY")));
				aRowVector.add(aDecimalFormat.format(aRSet.getDouble("AREA")));
					
					
				//Hidden fields
				aRowVector.add(aProfilePeptideID);
				GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX = aRowVector.size() - 1;
					
				aRowVector.add(aProfileGalmetiaID1);
				GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX = aRowVector.size() - 1;
					
				aRowVector.add(aProfileGalmetiaID2);
				GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX = aRowVector.size() - 1;
					
				aVector.add(aRowVector);
				}

			aRSet.close();

		} catch (Exception e) {
			e.printStackTrace();
			}
		
		return aVector;
		}
	
	/**
	 * Translates the sort, then-by and order labels into column names and directions in the given
	 * map. It changes that map and returns the same object.
	 */
	private HashMap getSortedQuery(HashMap aRMap, String theSortByOption,
			String theThenByOption, String theOrderOption,
			boolean isMSMSNode) {

		// An unmatched sort label leaves #SORT_BY# unset, while an unmatched then-by label falls
		// back to THEORETICALMBYZ further down.
		if (MenuBundle.getValue("AREA").equals(theSortByOption)) {
			// area
			aRMap.put("#SORT_BY#", "AREA");

		} else if (MenuBundle.getValue("AVERAGE_MZ_LBL").equals(theSortByOption)) {
			// MZ
			aRMap.put("#SORT_BY#", "THEORETICALMBYZ");

		} else if (MenuBundle.getValue("DELTA_MASS").equals(theSortByOption)) {
			// DELTA_MASS
			aRMap.put("#SORT_BY#", "DELTAMASS");

		} else if (MenuBundle.getValue("INTENSITY").equals(theSortByOption)) {
			// INTENSITY
			aRMap.put("#SORT_BY#", "INTENSITY");

		} else if (MenuBundle.getValue("OBSERVED_MZ_LBL").equals(theSortByOption)) {
			// OBSERVED_MZ
			aRMap.put("#SORT_BY#", "THEORETICALMBYZ");

		} else if (MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(theSortByOption)) {

			// RT
			if (!isMSMSNode) {
				// With the MS/MS flag, a retention-time sort uses THEORETICALMBYZ and a
				// retention-time then-by uses INTENSITY; the only caller shown passes true.
				aRMap.put("#SORT_BY#", "RETENTION_TIME");

			} else {
				aRMap.put("#SORT_BY#", "THEORETICALMBYZ");
			}
		} else if (MenuBundle.getValue("PROXIMITY_SCORE").equals(
				theSortByOption)) {
			// GPQC SCORE
			if (isMSMSNode) {
				// The proximity-score label selects P_SCORE for MS/MS and SCORE otherwise, for
				// both the sort and the then-by placeholder.
				aRMap.put("#SORT_BY#", "P_SCORE");
			} else {
				aRMap.put("#SORT_BY#", "SCORE");
			}
		} else if (MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(
				theSortByOption)) {

			// RT AVG_RT
			aRMap.put("#SORT_BY#", "AVERAGE_RETENTION_TIME");

		} else if (MenuBundle.getValue("CID_LBL").equals(theSortByOption)) {
			// CID
			aRMap.put("#SORT_BY#", "CID");

		}

		if (MenuBundle.getValue("AREA").equals(theThenByOption)) {
			// area
			aRMap.put("#THEN_BY#", "AREA");

		} else if (MenuBundle.getValue("AVERAGE_MZ_LBL").equals(theThenByOption)) {
			// MZ
			aRMap.put("#THEN_BY#", "THEORETICALMBYZ");

		} else if (MenuBundle.getValue("DELTA_MASS").equals(theThenByOption)) {
			// DELTA_MASS
			aRMap.put("#THEN_BY#", "DELTAMASS");

		} else if (MenuBundle.getValue("INTENSITY").equals(theThenByOption)) {
			// INTENSITY
			aRMap.put("#THEN_BY#", "INTENSITY");

		} else if (MenuBundle.getValue("OBSERVED_MZ_LBL").equals(theThenByOption)) {
			// OBSERVED_MZ
			aRMap.put("#THEN_BY#", "THEORETICALMBYZ");

		} else if (MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(
				theThenByOption)) {

			// RT
			if (!isMSMSNode) {
				aRMap.put("#THEN_BY#", "RETENTION_TIME");

			} else {
				aRMap.put("#THEN_BY#", "INTENSITY");

			}
		} else if (MenuBundle.getValue("PROXIMITY_SCORE").equals(
				theThenByOption)) {
			// GPQC SCORE
			if (isMSMSNode) {
				aRMap.put("#THEN_BY#", "P_SCORE");
			} else {
				aRMap.put("#THEN_BY#", "SCORE");
			}
		} else if (MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(
				theThenByOption)) {
			// RT AVG_RT
			aRMap.put("#THEN_BY#", "AVERAGE_RETENTION_TIME");

		} else if (MenuBundle.getValue("CID_LBL").equals(theThenByOption)) {
			// CID
			aRMap.put("#THEN_BY#", "CID");

		} else {
			aRMap.put("#THEN_BY#", "THEORETICALMBYZ");

		}

		// Both order placeholders take the same direction. The ascending label gives ASC for both;
		// any other value, null included, gives DESC for both.
		if (MenuBundle.getValue("ASCENDING_LBL").equals(theOrderOption)) {
			// ASCENDING
			aRMap.put("#ORDER1#", "ASC");

		} else {
			aRMap.put("#ORDER1#", "DESC");

		}

		if (MenuBundle.getValue("ASCENDING_LBL").equals(theOrderOption)) {

			// ASCENDING
			aRMap.put("#ORDER2#", "ASC");
		} else {
			aRMap.put("#ORDER2#", "DESC");

		}

		return aRMap;
	}	
}
