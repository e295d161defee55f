package com.braderen.glycomics.database;

import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.ProfileParameters;
import com.braderen.glycomics.data.ReactionInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <code>GalmetiaInfoModule.java</code> This will used to store the information of
 * Galmetia
 * 
 */
@Repository(value = "galmetiaInfoModule")
public class GalmetiaInfoModule extends AbstractDataModule {

	@Autowired
	private SearchResultsModule searchResultsModule;

	@Autowired
	private OtherDatabaseInfoModule otherDatabaseInfoModule;

	/**
	 * <code>getGalmetiaInfo</code> returns the Galmetia Info details for the Galmetia
	 * details available in the given Profile.
	 * 
	 * @param profileGalmetiaID -
	 *            The ProfileGalmetia ID identifying the galmetia info details of
	 *            which to be retrieved.
	 * @param selectedColumnNamesString -
	 *            Contain a comma separated string of the column names (from the
	 *            database) selected for the results display region.
	 */
	public GalmetiaInfo getGalmetiaInfo(int profileGalmetiaID, String selectedColumnNamesString, GenerateReportParam generateReportParam) {
		// selectedColumnNamesString is substituted directly into the column list of the query. It
		// must be a comma-separated list of real column names, and it must include every column
		// read below.
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GALMETIA_INFO_QRY");

		HashMap replace_Map = new HashMap();
		replace_Map.put("#COLUMN_NAMES#", selectedColumnNamesString);
		replace_Map.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID + "");
		query = PAppDataBase.getQueryManager().getQuery(query, replace_Map);
		ResultSet galmetiaInfoRS = PAppDataBase.getDatabase().executeQuery(query);
		ResultSet enzymeInfoRS_temp = null;
		GalmetiaInfo galmetia = new GalmetiaInfo();
		try {
			if (galmetiaInfoRS != null) {
				OtherDBInfo otherDBInfo = null;
				PathwayInfo pathwayInfo = null;
				ReactionInfo reactionInfo = null;
				EnzymeInfo enzymeInfo = null;
				// If several rows match, every field is overwritten, so the last row's values are
				// the ones returned. If no row matches, an empty GalmetiaInfo is returned rather
				// than null.
				while (galmetiaInfoRS.next()) {
					galmetia.setGalmetiaID(galmetiaInfoRS.getString("GALMETIA_ID"));

					// Each report flag decides whether that part is read or fetched. Fields whose
					// flag is off stay at the GalmetiaInfo defaults.
					if (generateReportParam.getGalmetiaComposition()) {
						galmetia.setComposition(galmetiaInfoRS.getString("COMPOSITION"));
					}
					galmetia.setMass(galmetiaInfoRS.getDouble("MASS"));
					galmetia.setCompMass(galmetiaInfoRS.getDouble("COMPMASS"));

					if (generateReportParam.getGalmetiaSequence()) {
						galmetia.setGalmetiaSeq(galmetiaInfoRS.getString("SEQUENCE"));
					}

					if (generateReportParam.getClassItem()) {
						galmetia.setGalmetiaClass(galmetiaInfoRS.getString("CLASS"));
					}

					if (generateReportParam.getNames()) {
						galmetia.setName(galmetiaInfoRS.getString("NAME"));
					}

					// These four lookups are keyed on profileGalmetiaID, not on the current row, so
					// they repeat the same query once for every row.
					if (generateReportParam.getOtherDB()) {
						otherDBInfo = new OtherDBInfo();
						otherDBInfo.setName(otherDatabaseInfoModule.getOtherDBInfo(profileGalmetiaID));
						galmetia.setOtherDBInfo(otherDBInfo);
					}

					if (generateReportParam.getPathway()) {
						pathwayInfo = new PathwayInfo();
						pathwayInfo.setName(pathwayInfoModule.getPathwayInfo(profileGalmetiaID));
						galmetia.setPathwayInfo(pathwayInfo);
					}

					if (generateReportParam.getEnzyme()) {
						enzymeInfo = new EnzymeInfo();
						enzymeInfo.setName(enzymeInfoModule.getEnzymeInfo(profileGalmetiaID));
						galmetia.setEnzymeInfo(enzymeInfo);
					}

					if (generateReportParam.getReaction()) {
						reactionInfo = new ReactionInfo();
						reactionInfo.setName(reactionInfoModule.getReactionInfo(profileGalmetiaID));
						galmetia.setReactionInfo(reactionInfo);
					}
				}
				// enzymeInfoRS_temp is never assigned in this method, so this branch never runs.
				if (enzymeInfoRS_temp != null) {
					enzymeInfoRS_temp.close();
				}
				galmetiaInfoRS.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return galmetia;
	}

	/**
	 * <code>getHighestScoreMSMSResultsRow</code> This method will fetch the
	 * row with Highest score for the provided profileNo.
	 * 
	 * @param profileNo
	 *            - The ProfileNo identifying the profile the details of which
	 *            to be retrieved
	 */
	public ResultSet getHighestScoreMSMSResultsRow(int profileNo) {
		ResultSet resultSet = null;
		try {

			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_LCMS_SEARCH_RESULTS_QRY");
			HashMap replace_Map = new HashMap();
			replace_Map.put("#PROFILENO#", profileNo);
			query = PAppDataBase.getQueryManager().getQuery(query, replace_Map);
			resultSet = PAppDataBase.getDatabase().executeQuery(query);

		} catch (Exception e) {
			e.printStackTrace();
			// Callers receive null when building or running the query fails. A non-null result set
			// is left open, and the caller must close it.
			resultSet = null;
		}
		return resultSet;
	}

	/**
	 * <code>getLCMSSearchResultsVectorforMSMSExport</code> returns the vector
	 * containing all the details about Galmetia found under provided profile.
	 * 
	 * @param profileNo
	 *            - The ProfileNo identifying the profile the details of which
	 *            to be retrieved
	 * @param selectedNodeCID
	 * @param selectedNodeParentName
	 * @param orderOption
	 * @param thenByOption
	 * @param sortByOption
	 */
	public Vector getLCMSSearchResultsVectorforMSMSExport(int profileNo, String selectedNodeParentName, String selectedNodeCID, String sortByOption, String thenByOption, String orderOption) {
		Vector dataVector = new Vector();
		Vector tempVector;
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GLYCANINFO_EXPORT_QRY");
		HashMap replace_Map = new HashMap();
		replace_Map.put("#PROFILENO#", profileNo + "");
		// The last argument is true for the MS/MS export and false for the peak-list export below.
		replace_Map = getSortedQuery(replace_Map, sortByOption, thenByOption, orderOption, true);
		query = PAppDataBase.getQueryManager().getQuery(query, replace_Map);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		int profileGalmetiaId;
		String Cid = null;
		try {
			while (resultSet.next()) {
				tempVector = new Vector();
				profileGalmetiaId = resultSet.getInt("PROFILE_GALMETIA_ID");
				tempVector.addElement(selectedNodeParentName);
				// The Cid is the text between the first "D" and the first "@" of selectedNodeCID.
				// If there is no "D", startIndex becomes 0. If there is no "@", or the "@" comes
				// before the "D", substring throws StringIndexOutOfBoundsException, and that
				// exception is not caught here.
				int startIndex = selectedNodeCID.indexOf("D", 0) + 1;
				int endIndex = selectedNodeCID.indexOf("@", 0);
				Cid = selectedNodeCID.substring(startIndex, endIndex);
				tempVector.addElement(Cid);

				// The retention time comes from the profile's default parameters, not from the
				// result row, so every row of one profile carries the same value.
				ProfileParameters profileNoObj = msProfileInfoModule.getDefaultParameters(profileNo);
				DecimalFormat df = Utility.getDecimalFormatInstance("#0.0###");
				// Retention time, m/z, delta mass and intensity are stored rounded through
				// getFourDigitDecimalFormattedValue. AREA is stored as a string formatted with
				// "#0.0###", so 12.5 becomes "12.5" and 3.0 becomes "3.0".
				double ret = Utility.getFourDigitDecimalFormattedValue(new Double(profileNoObj.getRetentionTime()).doubleValue());
				tempVector.addElement(ret);
				tempVector.addElement(Utility.getFourDigitDecimalFormattedValue(new Double(resultSet.getDouble("PARENT_ION_MBYZ")).doubleValue()));
				tempVector.addElement(Utility.getFourDigitDecimalFormattedValue(new Double(resultSet.getDouble("DELTAMASS")).doubleValue()));
				tempVector.addElement(resultSet.getString("GALMETIA_ID"));
				tempVector.addElement(resultSet.getString("SEQUENCE"));
				tempVector.addElement(new Double(resultSet.getDouble("P_SCORE")));
				tempVector.addElement(Utility.getFourDigitDecimalFormattedValue(new Double(resultSet.getDouble("INTENSITY")).doubleValue()));
				tempVector.addElement(df.format(resultSet.getDouble("AREA")));

				// Peptide columns are appended only for a glycopeptide search that has either a
				// peptide sequence or terminal status set. This means the row length, and so the
				// column positions after this point, change from row to row.
				addOtherParameters(tempVector, resultSet, query, profileGalmetiaId);
				int lastResParamsInt = lastSearchParamsModule.getParamType(profileNo);
				StandardSearchParameters standardSearchParameter = searchParamsModule.getSearchParameters(profileNo, lastResParamsInt);
				GalmetiaInfo galmetiaInfo = getAllGalmetiaInfo(profileGalmetiaId);
				if (standardSearchParameter != null) {
					// This block assumes getPeptideParameter() and getPeptideSeq() are non-null
					// for every saved search parameter.
					if (standardSearchParameter.getIsGlycoPepSearch() && (!standardSearchParameter.getPeptideParameter().getPeptideSeq().equals("") || standardSearchParameter.getUseTerminalStatus())) {
						String peptideSeq = standardSearchParameter.getPeptideParameter().getPeptideSeq();
						tempVector.addElement(peptideSeq);

						String peptideMass = "";
						// A reducing-end terminal mass of exactly 0 means none was entered, so the
						// peptide's own mass is shown instead.
						if (standardSearchParameter.getReducingEndTerminalMass_UI() == 0) {
							peptideMass = standardSearchParameter.getPeptideParameter().getPeptideMass() + "";
						} else {
							peptideMass = standardSearchParameter.getReducingEndTerminalMass_UI() + "";
						}
						tempVector.addElement(peptideMass);

						double ssm = galmetiaInfo.getPepMatch();
						tempVector.addElement(ssm);
					}
					// The search-parameter object itself goes into the row, but only when
					// parameters were found for the profile.
					tempVector.addElement(standardSearchParameter);
				}

				tempVector.addElement(resultSet.getString("TAG_NAME"));
				tempVector.addElement(resultSet.getDouble("MASS_SHIFT"));
				tempVector.addElement(resultSet.getInt("NUMBER_OF_MODIFIED_RESIDUES"));
				tempVector.addElement(profileGalmetiaId);
				// The scan number is looked up by the export's profileNo. The peak-list variant
				// instead uses each row's own PROFILENO.
				tempVector.addElement(msProfileInfoModule.getScanNo(profileNo));
				dataVector.addElement(tempVector);

			}
			resultSet.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return dataVector;
	}

	/**
	 * <code>getLCMSSearchResultsVectorforPealListNode</code> returns the vector
	 * contains all the details about Galmetia found under provided lcmsSearchNode
	 * 
	 * @param lcmsSearchNodeNo
	 * @param selectedNodePeakListName
	 * @param orderOption
	 * @param thenByOption
	 * @param sortByOption
	 * @param isPeptideDetailsAvailable
	 */
	public Vector getLCMSSearchResultsVectorforPealListNode(int lcmsSearchNodeNo, String selectedNodePeakListName, String sortByOption, String thenByOption, String orderOption, boolean isPeptideDetailsAvailable) {

		Vector dataVector = new Vector();
		Vector tempVector;
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PEAKLIST_RESULT_EXPORT_QRY");
		HashMap replace_Map = new HashMap();
		replace_Map.put("#PROFILENO#", lcmsSearchNodeNo + "");
		replace_Map = getSortedQuery(replace_Map, sortByOption, thenByOption, orderOption, false);
		query = PAppDataBase.getQueryManager().getQuery(query, replace_Map);
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		int profileGalmetiaId;
		String Cid;
		int counter = 0;
		try {

			while (resultSet.next()) {
				tempVector = new Vector();
				List tempList = new ArrayList();
				profileGalmetiaId = resultSet.getInt("PROFILE_GALMETIA_ID");

				tempVector.addElement(selectedNodePeakListName);

				Cid = resultSet.getString("CID");
				tempVector.addElement(Cid);

				tempVector.addElement(resultSet.getString("AVERAGE_RETENTION_TIME"));

				tempVector.addElement(Utility.getFourDigitDecimalFormattedValue(new Double(resultSet.getDouble("MBYZ")).doubleValue()));
				tempVector.addElement(Utility.getFourDigitDecimalFormattedValue(new Double(resultSet.getDouble("DELTAMASS")).doubleValue()));
				tempVector.addElement(resultSet.getString("GALMETIA_ID"));
				tempVector.addElement(resultSet.getString("SEQUENCE"));
				tempVector.addElement(new Double(resultSet.getDouble("SCORE")));
				tempVector.addElement(Utility.getFourDigitDecimalFormattedValue(new Double(resultSet.getDouble("INTENSITY")).doubleValue()));
				DecimalFormat df = Utility.getDecimalFormatInstance("#0.0###");
				String area = df.format(resultSet.getDouble("AREA"));
				tempVector.addElement(area + "");
				addOtherParameters(tempVector, resultSet, query, profileGalmetiaId);
				// This reassigns query, so after the first row the variable no longer holds the
				// export query. Every later call to addOtherParameters receives this PROFILENO
				// lookup instead. The lookup runs again on every row and rebuilds tempList from
				// scratch, so its contents are the same each time.
				query = "SELECT PROFILENO FROM LCMSPEAKLISTSEARCHRESULTS WHERE PEAKLIST_PROFILENO = " + lcmsSearchNodeNo;
				ResultSet resultSet2 = PAppDataBase.getDatabase().executeQuery(query);

				while (resultSet2.next()) {
					tempList.add(resultSet2.getInt("PROFILENO"));
				}
				resultSet2.close();
				// Row order is all that pairs this peak-list result with a PROFILENO. The n-th
				// result row takes the n-th PROFILENO returned by the second query. If the second
				// query returns fewer rows than the result set has, get(counter) throws
				// IndexOutOfBoundsException.
				int profileNumber = (Integer) tempList.get(counter);
				counter++;
				int lastResParamsInt = lastSearchParamsModule.getParamType(profileNumber);
				StandardSearchParameters standardSearchParameter = searchParamsModule.getSearchParameters(profileNumber, lastResParamsInt);
				if (standardSearchParameter != null) {
					// When peptide details are requested, three placeholders are added if the
					// search is not a glycopeptide search. This keeps the peak-list rows aligned,
					// unlike the MS/MS export.
					if (isPeptideDetailsAvailable) {
						GalmetiaInfo galmetiaInfo = getAllGalmetiaInfo(profileGalmetiaId);
						if (standardSearchParameter.getIsGlycoPepSearch() && (!standardSearchParameter.getPeptideParameter().getPeptideSeq().equals("") || standardSearchParameter.getUseTerminalStatus())) {
							String peptideSeq = standardSearchParameter.getPeptideParameter().getPeptideSeq();
							tempVector.addElement(peptideSeq);

							String peptideMass = "";
							if (standardSearchParameter.getReducingEndTerminalMass_UI() == 0) {
								peptideMass = standardSearchParameter.getPeptideParameter().getPeptideMass() + "";
							} else {
								peptideMass = standardSearchParameter.getReducingEndTerminalMass_UI() + "";
							}
							tempVector.addElement(peptideMass);

							double ssm = galmetiaInfo.getPepMatch();
							tempVector.addElement(ssm);
						} else {
							tempVector.addElement("");
							tempVector.addElement("");
							tempVector.addElement("");
						}

					}
					tempVector.addElement(standardSearchParameter);
				}

				tempVector.addElement(resultSet.getString("TAG_NAME"));
				tempVector.addElement(resultSet.getDouble("MASS_SHIFT"));
				tempVector.addElement(resultSet.getInt("NUMBER_OF_MODIFIED_RESIDUES"));
				tempVector.addElement(profileGalmetiaId);
				tempVector.addElement(msProfileInfoModule.getScanNo(resultSet.getInt("PROFILENO")));

				dataVector.addElement(tempVector);

			}
			resultSet.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return dataVector;

	}

	/**
	 * <code>getTopRankedGlycansProfileNoMap</code> returns the list of listof
	 * glycans for provided profile no. several glycans ids are retrieved from
	 * Top most rank in linear progression.
	 * 
	 * @param profileNo
	 * @param countUptoRank
	 */
	public Map getTopRankedGlycansProfileNoMap(int profileNo, int countUptoRank) {
		List galmetiaNoList = new ArrayList();
		String query = null;
		ResultSet resultSet = null;
		ResultSet galmetiaNoResultSet = null;
		HashMap replace_Map = null;
		Map profileMap = new TreeMap();
		try {

			// Extract all the search results of the profile.
			query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILE_GLYCANID_QRY");
			replace_Map = new HashMap();
			replace_Map.put("#PROFILENO#", new StringBuilder().append(profileNo).toString());
			query = PAppDataBase.getQueryManager().getQuery(query, replace_Map);
			resultSet = PAppDataBase.getDatabase().executeQuery(query);
			// Collect the galmetia numbers of the top ranked search results

			while (resultSet.next()) {
				int profileGalmetiaID = resultSet.getInt(1);
				// Each profile galmetia ID is turned into its galmetia number with one extra query per
				// row.
				int gNo = searchResultsModule.getGalmetia_No(profileGalmetiaID);
				galmetiaNoList.add(gNo); 
				// Collection stops as soon as countUptoRank galmetia numbers have been gathered, so
				// the rows are taken in the order the query returns them. With countUptoRank of 0
				// or less, the size check passes after the first add, so one entry is still added.
				if (galmetiaNoList.size() >= countUptoRank) {
					break;
				}
			}
			resultSet.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Add data to Map
		profileMap.put(profileNo, (List) galmetiaNoList);
		return profileMap;
	}

	/**
	 * <code>getGalmetiaInfoForTMT</code> returns the galmetia details read for TMT
	 * results.
	 * 
	 * @param profileGalmetiaID
	 */
	public GalmetiaInfo getGalmetiaInfoForTMT(int profileGalmetiaID) {
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GALMETIA_INFO_FOR_TMT");
		HashMap replace_Map = new HashMap();
		replace_Map.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID + "");
		query = PAppDataBase.getQueryManager().getQuery(query, replace_Map);
		ResultSet galmetiaInfoRS = PAppDataBase.getDatabase().executeQuery(query);
		GalmetiaInfo galmetia = new GalmetiaInfo();
		try {
			// With no matching row, a GalmetiaInfo with default fields is returned.
			while (galmetiaInfoRS.next()) {
				galmetia.setGalmetiaID(galmetiaInfoRS.getString("GALMETIA_ID"));
				galmetia.setComposition(galmetiaInfoRS.getString("COMPOSITION"));
				galmetia.setMass(galmetiaInfoRS.getDouble("MASS"));
				galmetia.setP_Score(galmetiaInfoRS.getDouble("P_SCORE"));
				galmetia.setScore(galmetiaInfoRS.getInt("GALMETIA_SCORE"));
			}
			galmetiaInfoRS.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return galmetia;
	}

	/**
	 * <code>getGalmetiaStructureInfo</code> returns the structure info of the
	 * search result item, using a fragment ID of -1.
	 * 
	 * @param searchResultItemID
	 * @throws SQLException
	 */
	public StructureInfoDetail getGalmetiaStructureInfo(int searchResultItemID) throws SQLException {
		// The value -1 is passed as the fragment ID to the two-argument overload.
		return getGalmetiaStructureInfo(searchResultItemID, -1);
	}

	/**
	 * This flag is static, so all users of this module share it, regardless of which instance is
	 * involved.
	 */
	public static boolean getIsDeleteSearchParam() {
		return isDeleteSearchParam;
	}

	public static void setIsDeleteSearchParam(boolean isDeleteSearchParam) {
		GalmetiaInfoModule.isDeleteSearchParam = isDeleteSearchParam;
	}

	private static boolean isDeleteSearchParam = false;
	@Autowired
	private ReactionInfoModule reactionInfoModule;
	@Autowired
	private PathwayInfoModule pathwayInfoModule;
	@Autowired
	private EnzymeInfoModule enzymeInfoModule;
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;
	@Autowired
	private SearchParamsModule searchParamsModule;

}
