package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository(value = "msProfileInfoModule")
public class MSProfileInfoModule extends ProfileModule {
	@Autowired
	private SearchResultsGPQCModule searchResultsGPQCModule;

	@Autowired
	private SearchResultsModule searchResultsModule;

	/**
	 * Counts rows of profile type 1 from TOTAL_GLYPEP_QRY. Returns 0 when the result set is null
	 * or empty.
	 */
	public int getTotalSequenceNumber() throws SQLException {
		int totalSequenceL = 0;
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"TOTAL_GLYPEP_QRY");

		HashMap mapL = new HashMap();
		mapL.put("#PROFILETYPE#", "1");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		if (resultSetL != null && resultSetL.next()) {
			totalSequenceL = resultSetL.getInt(1);
			resultSetL.close();
		}
		return totalSequenceL;

	}

	/**
	 * Counts rows of profile type 3 from the same query as getTotalSequenceNumber. Returns 0 when
	 * the result set is null or empty.
	 */
	public int getTotalStructureNumber() throws SQLException {
		int totalSequenceL = 0;
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"TOTAL_GLYPEP_QRY");

		HashMap mapL = new HashMap();
		mapL.put("#PROFILETYPE#", "3");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		if (resultSetL != null && resultSetL.next()) {
			totalSequenceL = resultSetL.getInt(1);
			resultSetL.close();
		}
		return totalSequenceL;

	}

	/**
	 * Counts rows of profile type 2. This method assumes executeQuery returns a result set and
	 * does not check for null.
	 */
	public int getTotalGlycopeptideNo() throws SQLException {
		int totalGlycopeptideNoL = 0;
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"TOTAL_GLYPEP_QRY");

		final HashMap mapL = new HashMap();
		mapL.put("#PROFILETYPE#", "2");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
				queryL);
		if (resultSetL.next()) {
			totalGlycopeptideNoL = resultSetL.getInt(1);
		}
		resultSetL.close();

		return totalGlycopeptideNoL;
	}

	/**
	 * Deletes a profile by number and name. Exceptions are printed and not rethrown, so the caller
	 * cannot tell whether the delete succeeded.
	 */
	public void delete(final int profileNo, final String profileName) {
		String profileQueryL = PAppDataBase.getQueryManager().getQuery(
				sectionName, "GET_DELETE_QRY");

		final HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", profileNo + "");
		// quotes inside the name are doubled so the SQL literal stays intact
		mapL.put("#PROFILENAME#", "'" + String.valueOf(profileName).replace("'", "''") + "'");
		profileQueryL = PAppDataBase.getQueryManager().getQuery(profileQueryL,
				mapL);
		try {
			PAppDataBase.getDatabase().executeUpdate(profileQueryL);
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Deletes a sequence by name. Exceptions are printed and swallowed.
	 */
	public void deleteSeq(final String sequenceName) {
		String sequenceQueryL = PAppDataBase.getQueryManager().getQuery(
				sectionName, "GET_DELETE_SEQ_QRY");

		final HashMap mapL = new HashMap();

		// Quotes inside the name are doubled so the SQL literal stays intact. A null name becomes
		// the text null.
		mapL.put("#PROFILENAME#", "'" + String.valueOf(sequenceName).replace("'", "''") + "'");
		sequenceQueryL = PAppDataBase.getQueryManager().getQuery(sequenceQueryL,
				mapL);
		try {
			PAppDataBase.getDatabase().executeUpdate(sequenceQueryL);
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Deletes a structure by name, first removing its type-3 profile details when the lookup
	 * confirms the number.
	 */
	public void deleteStructure(final String structureName,
			final int structureNumber) {
		int profileDetailIdL = 0;
		try {
			String profileDetailsQueryL = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_PROFILEDETAILS_ID");

			final HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", structureNumber + "");

			profileDetailsQueryL = PAppDataBase.getQueryManager().getQuery(
					profileDetailsQueryL, mapL);
			final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					profileDetailsQueryL);
			if (resultSetL.next()) {
				profileDetailIdL = resultSetL.getInt(1);
			}
			resultSetL.close();

			String sequenceQueryL = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_DELETE_STR_QRY");

			final HashMap hashMapL = new HashMap();
			hashMapL.put("#PROFILENAME#", "'" + String.valueOf(structureName).replace("'", "''") + "'");
			sequenceQueryL = PAppDataBase.getQueryManager().getQuery(sequenceQueryL,
					hashMapL);

			// The structure's profile details are removed only when the id lookup returned this
			// same number. If no row was found, the id stays 0 and the details are left in place.
			if (structureNumber == profileDetailIdL) {

				Utility.deleteGlycopeptideAndStructureProfileDetails(structureNumber,
						3);

			}

			// The structure row is deleted whether or not the details were removed. Any failure on
			// the way is printed and swallowed.
			PAppDataBase.getDatabase().executeUpdate(sequenceQueryL);
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Unlike the other delete methods, this one does not catch exceptions from executeUpdate, so
	 * they reach the caller.
	 */
	public void deleteStructProfile(final String profileName) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_DELETE_STR_QRY");

		final HashMap mapL = new HashMap();
		mapL.put("#PROFILENAME#", "'" + String.valueOf(profileName).replace("'", "''") + "'");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		PAppDataBase.getDatabase().executeUpdate(queryL);
	}

	/**
	 * If several rows match, the value from the last row is returned. The result is -1 when there
	 * are no rows or when the query fails.
	 */
	public int getR_ConditionNo(final int profileNo) {
		try {
			String rConditionNoQueryL = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_R_COND_NO_QRY");

			final HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", new StringBuilder(String.valueOf(profileNo))
					.toString());

			rConditionNoQueryL = PAppDataBase.getQueryManager().getQuery(
					rConditionNoQueryL, mapL);
			final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					rConditionNoQueryL);
			int tempL = -1;
			while (resultSetL.next()) {
				tempL = resultSetL.getInt(1);
			}
			resultSetL.close();
			return tempL;

		} catch (final SQLException sqlException) {
			sqlException.printStackTrace();
			return -1;
		}
	}

	/**
	 * Builds a tree node for each profile row from the reload query, grouping rows by parent and
	 * sheet scan. On an SQLException or a null result set, the nodes gathered so far, possibly
	 * none, are returned.
	 */
	public Vector getProfileInfo() {
		final Vector profileTreeNodeVectorL = new Vector();
		int profileNoL = 0;
		try {
			final String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_RELOAD_PROFILE_QRY");
			final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					queryL);
			if (resultSetL == null)
				return profileTreeNodeVectorL;
			boolean isToBreakL = false;
			if (resultSetL.next()) {
				while (true) {
					profileNoL = resultSetL.getInt(1);
					final String profileNameL = resultSetL.getString(2);
					final int parentProfileNoL = resultSetL.getInt(3);
					final int fileNoL = resultSetL.getInt(4);
					final int profileTypeL = resultSetL.getInt(5);
					ProfileTreeNode profileTreeNodeL = new ProfileTreeNode(
							profileNoL, profileNameL, parentProfileNoL, fileNoL,
							profileTypeL);
					// Default parameters are loaded only for profiles that have a parent, or for
					// top-level profiles tied to a file (fileNo not 0).
					if (parentProfileNoL != 0
							|| (parentProfileNoL == 0 && fileNoL != 0)) {
						profileTreeNodeL.setDefaultParamObj(getDefaultParameters(profileNoL));
					}
					final String parentNameL = resultSetL.getString("PARENT_NAME");
					final String sheetScanNameL = resultSetL.getString("SHEET_SCAN");
					profileTreeNodeL.setParentName(parentNameL);
					profileTreeNodeL.setSheetName(sheetScanNameL);
					profileTreeNodeL.setFileType(resultSetL.getString("FILE_TYPE"));

					String resultSearchTypeL = getResultsSearchType_Tag(profileNoL);
					profileTreeNodeL.setSearchType(resultSearchTypeL);
					if (resultSearchTypeL.equals(MenuBundle.getValue("GPQA_SEARCH"))) {
						profileTreeNodeL
								.setResultsExistsForSearch(searchResultsGPQCModule
										.isSearchResultsExist_ForGPQC(resultSetL.getInt(1)));
					} else {
						profileTreeNodeL
								.setResultsExistsForSearch(searchResultsModule.isSearchResultsExist(profileNoL));
					}
					// For search result type 3, the results flag is always cleared, whatever the
					// search module reported above. The search type is also reset for the two
					// no-results tags.
					if (getSearchResultType(resultSetL.getInt(1)) == 3) {
						if (resultSearchTypeL.equals(MenuBundle
								.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"))) {
							profileTreeNodeL.setSearchType(MenuBundle
									.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
						} else if (resultSearchTypeL.equals(MenuBundle
								.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"))) {
							profileTreeNodeL.setSearchType(MenuBundle
									.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
						}

						profileTreeNodeL.setResultsExistsForSearch(false);
					}
					profileTreeNodeL
							.setChildWithSearchResultsExists(isChildWithResultsExists(
									resultSetL.getInt(1), true));
					// Rows of one parent are collected here per sheet scan. A LinkedHashMap keeps
					// the sheet scans in the order they first appear, so rows A(s1), B(s2), C(s1)
					// under one parent come out as A, C, B.
					final Map tempSheetScanNameMapL = new LinkedHashMap();
					if (parentNameL != null) {
						// group the consecutive rows of the same parent by sheet scan
						while (parentNameL.equals(resultSetL.getString("PARENT_NAME"))) {
							if (tempSheetScanNameMapL.containsKey(resultSetL
									.getString("SHEET_SCAN"))) {
								final List tempListL = (List) tempSheetScanNameMapL
										.get(resultSetL.getString("SHEET_SCAN"));
								tempListL.add(profileTreeNodeL);
							} else {
								final List tempListL = new ArrayList();
								tempListL.add(profileTreeNodeL);
								tempSheetScanNameMapL.put(
										resultSetL.getString("SHEET_SCAN"), tempListL);
							}

							// Each row after the first in a run gets a node here with its
							// parameters, names, file type and search type. Search-result flags
							// are set only in the outer loop.
							if (resultSetL.next()) {
								profileNoL = resultSetL.getInt(1);
								final String profileNameTempL = resultSetL.getString(2);
								final int parentProfileNoTempL = resultSetL.getInt(3);
								final int fileNoTempL = resultSetL.getInt(4);
								final int profileTypeTempL = resultSetL.getInt(5);
								profileTreeNodeL = new ProfileTreeNode(profileNoL,
										profileNameTempL, parentProfileNoTempL, fileNoTempL,
										profileTypeTempL);
								if (parentProfileNoTempL != 0
										|| (parentProfileNoTempL == 0 && fileNoTempL != 0)) {
									profileTreeNodeL
											.setDefaultParamObj(getDefaultParameters(profileNoL));
								}
								profileTreeNodeL.setParentName(resultSetL
										.getString("PARENT_NAME"));
								profileTreeNodeL.setSheetName(resultSetL
										.getString("SHEET_SCAN"));
								profileTreeNodeL
										.setFileType(resultSetL.getString("FILE_TYPE"));
								resultSearchTypeL = getResultsSearchType_Tag(profileNoL);
								profileTreeNodeL.setSearchType(resultSearchTypeL);
							} else {
								// No rows are left. The groups collected so far are still added
								// below, and only then does the outer loop stop.
								isToBreakL = true;
								break;
							}

						}// end of sheetScan check While

						// Groups are added in first-seen sheet-scan order, and rows keep their
						// database order within each group.
						for (Iterator sheetScanNameItL = tempSheetScanNameMapL.keySet()
								.iterator(); sheetScanNameItL.hasNext(); ) {
							final String tempSheetScanNameL = (String) sheetScanNameItL
									.next();
							final List tempListL = (List) tempSheetScanNameMapL
									.get(tempSheetScanNameL);
							for (int i = 0; i < tempListL.size(); i++) {

								final ProfileTreeNode tempProfileTreeNodeL = (ProfileTreeNode) tempListL
										.get(i);
								profileTreeNodeVectorL.add(tempProfileTreeNodeL);
							}

						}

						// no rows left in the result set
						if (isToBreakL)
							break;
					}// end of parent name not null if
					else {
						// A row with no parent name is added as it is. Then the cursor moves to
						// the next row, or the loop ends on the last one.
						profileTreeNodeVectorL.add(profileTreeNodeL);
						if (!resultSetL.next()) {
							break;
						}
					}
				}// end of while loop
				
			}// end of if
			resultSetL.close();

		} catch (final SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return profileTreeNodeVectorL;
	}

	/**
	 * Returns one list per profile row, with these indices: 0 profile number as a string, 1 name,
	 * 2 parent number, 3 file number, 4 type, 5 default parameters, 6 parent name, 7 sheet scan, 8
	 * file type, 9 search type. Rows are ordered as in getProfileInfo. On any exception, the rows
	 * gathered so far are returned.
	 */
	public List getAllProfile() {
		final List profileListL = new ArrayList();
		List tempListL = new ArrayList();
		int maxProfileNoL = 0;
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_RELOAD_PROFILE_QRY");

			final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					queryL);
			boolean isToBreakL = false;
			if (resultSetL.next()) {
				while (true) {
					tempListL = new ArrayList();
					tempListL.add(resultSetL.getString("PROFILENO"));
					tempListL.add(resultSetL.getString("PROFILENAME"));
					tempListL.add(new Integer(resultSetL.getInt("PARENT_PROFILENO")));
					tempListL.add(new Integer(resultSetL.getInt("FILE_NO")));
					tempListL.add(new Integer(resultSetL.getInt("PROFILE_TYPE")));
					tempListL.add(getDefaultParameters(Integer.parseInt(resultSetL
							.getString("PROFILENO"))));

					final String parentNameL = resultSetL.getString("PARENT_NAME");
					final String sheetScanNameL = resultSetL.getString("SHEET_SCAN");
					final String fileTypeL = resultSetL.getString("FILE_TYPE");

					tempListL.add(parentNameL);
					tempListL.add(sheetScanNameL);
					tempListL.add(fileTypeL);
					int profileNoL = resultSetL.getInt("PROFILENO");

					String resultSearchTypeL = getResultsSearchType_Tag(profileNoL);
					tempListL.add(resultSearchTypeL);
					final Map tempSheetScanNameMapL = new LinkedHashMap();
					// The same grouping as in getProfileInfo is used, but each row is a plain list
					// instead of a tree node. Rows A(s1), B(s2), C(s1) under one parent come out
					// as A, C, B.
					if (parentNameL != null) {
						// group the consecutive rows of the same parent by sheet scan
						while (parentNameL.equals(resultSetL.getString("PARENT_NAME"))) {

							if (tempSheetScanNameMapL.containsKey(resultSetL
									.getString("SHEET_SCAN"))) {
								final List temporaryListL = (List) tempSheetScanNameMapL
										.get(resultSetL.getString("SHEET_SCAN"));
								temporaryListL.add(tempListL);
							} else {
								final List temporaryListL = new ArrayList();
								temporaryListL.add(tempListL);
								tempSheetScanNameMapL.put(
										resultSetL.getString("SHEET_SCAN"), temporaryListL);
							}
							// Entries are filled in the same order as the first row of the outer
							// loop, so index positions stay the same for every row.
							if (resultSetL.next()) {
								tempListL = new ArrayList();
								tempListL.add(resultSetL.getString("PROFILENO"));
								tempListL.add(resultSetL.getString("PROFILENAME"));
								tempListL
										.add(new Integer(resultSetL.getInt("PARENT_PROFILENO")));
								tempListL.add(new Integer(resultSetL.getInt("FILE_NO")));
								tempListL.add(new Integer(resultSetL.getInt("PROFILE_TYPE")));
								tempListL.add(getDefaultParameters(Integer.parseInt(resultSetL
										.getString("PROFILENO"))));
								tempListL.add(resultSetL.getString("PARENT_NAME"));
								tempListL.add(resultSetL.getString("SHEET_SCAN"));
								tempListL.add(resultSetL.getString("FILE_TYPE"));
								profileNoL = resultSetL.getInt("PROFILENO");
								resultSearchTypeL = getResultsSearchType_Tag(profileNoL);
								tempListL.add(resultSearchTypeL);
							} else {
								// The result set is exhausted. The collected groups are still
								// added below before leaving the loop.
								isToBreakL = true;
								break;
							}

						}// end of sheetScan check While
						for (Iterator sheetScanNameIteratorL = tempSheetScanNameMapL
								.keySet().iterator(); sheetScanNameIteratorL.hasNext(); ) {
							final String tempSheetScanNameL = (String) sheetScanNameIteratorL
									.next();

							final List temporaryListL = (List) tempSheetScanNameMapL
									.get(tempSheetScanNameL);
							for (int i = 0; i < temporaryListL.size(); i++) {

								final List listL = (List) temporaryListL.get(i);
								profileListL.add(listL);
							}

						}
						// no rows left in the result set
						if (isToBreakL)
							break;
					}// end of parent name not null if
					else {
						profileListL.add(tempListL);
						if (!resultSetL.next()) {
							break;
						}
					}

				}// end of while loop

			}// end of if
			resultSetL.close();
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
		return profileListL;
	}

	@Deprecated
	public List getProfileNames() {

		final List profileDetailListL = new ArrayList();
		try {
			final String queryL = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_ALL_PROFILES_FOR_DIALOGS_QRY");
			final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					queryL);
			if (resultSetL != null) {
				while (resultSetL.next()) {
					final int profileNoL = resultSetL.getInt(1);
					final String profileNameL = resultSetL.getString(2);
					final int parentProfileNoL = resultSetL.getInt(3);
					final int fileNoL = resultSetL.getInt(4);
					final int profileTypeL = resultSetL.getInt(5);
					final String parentNameL = resultSetL.getString(6);

					final DefaultParameter defaultParamL = getDefaultParameters(profileNoL);
					// The MS level stays 0 when the profile has no default parameters.
					int msLevelL = 0;
					if (defaultParamL != null)
						msLevelL = defaultParamL.getMSLevel();
					final ProfileData profileDataL = new ProfileData(profileNoL,
							profileNameL, parentProfileNoL, fileNoL, profileTypeL,
							parentNameL, msLevelL);

					profileDetailListL.add(profileDataL);

				}
				resultSetL.close();
			}// end of not null if
		} catch (final SQLException sqlException) {
			sqlException.printStackTrace();
		}

		return profileDetailListL;

	}

	/**
	 * Returns one node per sequence row, in query order. The vector is empty if the result set is
	 * null or the query fails.
	 */
	public Vector getSequenceInfo() {
		final Vector sequenceTreeNodeVectorL = new Vector();
		int sequenceNoL = 0;
		try {
			final String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_RELOAD_SEQUENCE_QRY");

			final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					queryL);
			if (resultSetL != null) {
				while (resultSetL.next()) {
					sequenceNoL = resultSetL.getInt(1);
					final String sequenceNameL = resultSetL.getString(2);
					final SequenceTreeNode sequenceTreeNodeL = new SequenceTreeNode(
							sequenceNoL, sequenceNameL);
					sequenceTreeNodeVectorL.add(sequenceTreeNodeL);
				}// end of while loop
				resultSetL.close();
			}// end of if
		} catch (final SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return sequenceTreeNodeVectorL;
	}

	/**
	 * Returns glycopeptide nodes whose profile type matches the argument. The vector is empty if
	 * the result set is null or the query fails.
	 */
	public Vector getGlycoPeptideInfo(final int glycopPeptideProfileType) {
		final Vector glycoPeptideTreeNodeVector = new Vector();
		int glycoPeptideNoL = 0;
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_RELOAD_GLYPEP_QRY");

			final HashMap mapL = new HashMap();
			mapL.put("#PROFILETYPE#", new StringBuilder(String
					.valueOf(glycopPeptideProfileType)).toString());
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

			final ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					queryL);
			if (resultSetL != null) {
				while (resultSetL.next()) {
					glycoPeptideNoL = resultSetL.getInt(1);
					final String glycoPeptideNameL = resultSetL.getString(2);
					final GlycopeptideTreeNode glycopeptideTreeNodeL = new GlycopeptideTreeNode(
							glycoPeptideNoL, glycoPeptideNameL);
					glycoPeptideTreeNodeVector.add(glycopeptideTreeNodeL);
				}// end of while loop
				resultSetL.close();
			}// end of if
		} catch (final SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return glycoPeptideTreeNodeVector;
	}


}
