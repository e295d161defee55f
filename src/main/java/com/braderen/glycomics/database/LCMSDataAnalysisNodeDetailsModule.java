/*
 * Keeps the database records of LC-MS analysis peak-list nodes, fetching each named query from the
 * section given at construction. Inserts and updates bind values into a PreparedStatement by
 * position. Lookups and deletes instead fill #NAME# placeholders from a HashMap through the query
 * manager's two-argument getQuery and run the finished SQL text. Most methods catch and print
 * exceptions and then return a fallback: -1 for IDs, 0 for counts, "" for strings, an empty or
 * partial list, or true for the search flag. The only state is the section name, so calls need no
 * set order.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.PeakListData;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.springframework.stereotype.Repository;

/**
 * Spring registers this under the bean name given here, and the no-argument constructor binds it
 * to the LCMSDATAANALYSISNODEDETAILS query section.
 */
@Repository("lcmsDataAnalysisNodeDetailsModule")
public class LCMSDataAnalysisNodeDetailsModule extends AbstractDataModule {

	public LCMSDataAnalysisNodeDetailsModule() {
		this("LCMSDATAANALYSISNODEDETAILS");
	}

	public LCMSDataAnalysisNodeDetailsModule(String section) {
		super(section);
	}

	/**
	 * Inserts one node row with ADD_PROPS_QRY; bind positions do not follow the parameter order,
	 * and errors are only printed, so a caller cannot tell a failed insert from a good one.
	 */
	public void addLCMSDataAnalysisPeakNodeDetails(int intPeaklistNo,
			String strPeakListName, String strPeakListType,
			String strSamplePeaklistName, String strSampleProfileNo,
			String strParentPeaklist) {

		try {
			String query_properties = PAppDataBase.getQueryManager().getQuery(
					sectionName, "ADD_PROPS_QRY");

			PreparedStatement preparedSt = PAppDataBase.getDatabase()
					.getPreparedStatement(query_properties);

			preparedSt.setInt(1, intPeaklistNo);
			preparedSt.setString(2, strPeakListName);
			preparedSt.setString(3, strPeakListType);
			// The parent peak list, though last in the signature, fills position 4, ahead of the
			// sample name (5) and profile number (6); positions 7 and 8 are always null and false.
			preparedSt.setString(4, strParentPeaklist);
			preparedSt.setString(5, strSamplePeaklistName);
			preparedSt.setString(6, strSampleProfileNo);
			preparedSt.setString(7, null);
			preparedSt.setBoolean(8, false);

			PAppDataBase.getDatabase().executeUpdate(preparedSt);

			if (preparedSt != null) {
				preparedSt.close();
			}

		} catch (Exception exe) {
			exe.printStackTrace();
		}

	}

	/**
	 * Deletes the row whose ID replaces #PEAKLISTID# as a decimal string, for example 42 becomes
	 * "42"; any failure is printed and swallowed.
	 */
	public void delete(int intPeakListIID) {
		try {
			HashMap hmap = new HashMap();
			hmap.put("#PEAKLISTID#", (new StringBuilder(String
					.valueOf(intPeakListIID))).toString());

			String query_properties = PAppDataBase.getQueryManager().getQuery(
					sectionName, "DELETE_PROPS_QRY");

			query_properties = PAppDataBase.getQueryManager().getQuery(
					query_properties, hmap);
			PAppDataBase.getDatabase().executeUpdate(query_properties);
		} catch (Exception exe) {
			exe.printStackTrace();
		}

	}

	/**
	 * Same row delete as delete(int), but it first removes the peak data point file for the ID and
	 * catches nothing, so exceptions reach the caller; if the query throws, the file is already
	 * gone.
	 */
	public void deleteFromLCMSDataAnalysisNodeSearchResults(int intPeakListIID) {
		Utility.deletePeakDataPointFile((new StringBuilder(String
				.valueOf(intPeakListIID))).toString());
		HashMap hmap = new HashMap();
		hmap.put("#PEAKLISTID#", (new StringBuilder(String
				.valueOf(intPeakListIID))).toString());

		String query_properties = PAppDataBase.getQueryManager().getQuery(
				sectionName, "DELETE_PROPS_QRY");
		query_properties = PAppDataBase.getQueryManager().getQuery(
				query_properties, hmap);
		PAppDataBase.getDatabase().executeUpdate(query_properties);
	}

	/**
	 * Returns the first column of the first row of GET_MAX_PEAKLISTNO_QRY, or 0 if anything
	 * throws; JDBC getInt also yields 0 when that value is SQL NULL.
	 */
	public int lastPeakListNo() {
		int noOfProfiles = 0;
		ResultSet result = null;
		try {
			String GET_LAST_PEAKLIST_COUNT = PAppDataBase.getQueryManager()
					.getQuery(sectionName, "GET_MAX_PEAKLISTNO_QRY");
			result = PAppDataBase.getDatabase()
					.executeQuery(GET_LAST_PEAKLIST_COUNT);
			result.next();
			noOfProfiles = result.getInt(1);

			if (result != null) {
				result.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return noOfProfiles;
	}

	/**
	 * Fills #PEAKLIST_TYPE# with the fixed text "ProfileType" and builds one PeakListData per row
	 * from columns 1 to 3, in row order; an exception mid-loop returns the rows read so far.
	 */
	public List getAllPeakListDetails() {
		List listOfPeakListDetails = new ArrayList();
		ResultSet result = null;
		try {
			HashMap hmap = new HashMap();
			hmap.put("#PEAKLIST_TYPE#", "ProfileType");
			String strPeakListsQuery = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_RELOAD_LCMS_PEAK_LIST_QRY");
			strPeakListsQuery = PAppDataBase.getQueryManager().getQuery(
					strPeakListsQuery, hmap);

			result = PAppDataBase.getDatabase().executeQuery(strPeakListsQuery);
			if (result != null) {
				while (result.next()) {
					int intPeakListID = result.getInt(1);
					String strPeakListName = result.getString(2);
					String strPeakListType = result.getString(3);

					PeakListData pldObject = new PeakListData(intPeakListID,
							strPeakListName, strPeakListType);
					listOfPeakListDetails.add(pldObject);
				}
				result.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return listOfPeakListDetails;
	}

	/**
	 * Parses LIST_OF_BASE_PEAKLIST_ID from every matching row and appends the IDs as trimmed
	 * strings, keeping duplicates and row order; for example "[12, 7,30]" yields "12", "7", "30".
	 */
	public List getListOfPeakListIDs(String strAlignedPeakListName) {
		String strBasePeakListNamesResult = "";
		List listOfPeakListIDs = new ArrayList();
		ResultSet result = null;
		try {
			HashMap hmap = new HashMap();
			hmap.put("#PEAKLIST_NAME#",
					escapeSqlLiteral(strAlignedPeakListName));
			String strBasePeakListIDs = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_LCMS_PEAK_LISTIDS_QRY");
			strBasePeakListIDs = PAppDataBase.getQueryManager().getQuery(
					strBasePeakListIDs, hmap);

			result = PAppDataBase.getDatabase().executeQuery(strBasePeakListIDs);
			if (result != null) {
				while (result.next()) {
					// A null column value, or one with no ']' (end index -1), throws inside the
					// loop; the catch then returns whatever IDs were already collected.
					strBasePeakListNamesResult = result
							.getString("LIST_OF_BASE_PEAKLIST_ID");
					// The column holds a bracketed, comma-separated list of IDs
					strBasePeakListNamesResult = strBasePeakListNamesResult
							.substring(strBasePeakListNamesResult
									.indexOf("[") + 1,
									strBasePeakListNamesResult.indexOf("]"));
					// StringTokenizer never returns empty tokens, so "[1,,2]" gives two IDs and
					// "[]" gives none.
					StringTokenizer strTokens = new StringTokenizer(
							strBasePeakListNamesResult, ",");
					while (strTokens.hasMoreTokens()) {
						String strPeakListID = strTokens.nextToken().trim();
						listOfPeakListIDs.add(strPeakListID);
					}
				}
				result.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return listOfPeakListIDs;
	}

	/**
	 * Returns the ID from the first row, or -1 when no row matches or an SQLException is caught;
	 * other runtime exceptions propagate.
	 */
	public int getPeakListId(String strPeakListName) {
		int intPeakListId = -1;
		try {

			String strQuery = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_PEAK_LIST_ID_QRY");

			// Quotes inside the name are doubled so it stays one SQL literal
			String strEscapedName = escapeSqlLiteral(strPeakListName);
			HashMap hmap = new HashMap();
			// The quotes are added here, so the template must hold the bare placeholder; for
			// example a'b is substituted as 'a''b'.
			hmap.put("#PEAKLIST_NAME#", new StringBuilder("'").append(
					strEscapedName).append("'").toString());
			strQuery = PAppDataBase.getQueryManager().getQuery(strQuery, hmap);
			ResultSet result = PAppDataBase.getDatabase()
					.executeQuery(strQuery);

			if (result.next()) {
				intPeakListId = result.getInt(1);
			}
			result.close();
		} catch (SQLException ex) {
			ex.printStackTrace();

		}
		return intPeakListId;
	}

	/**
	 * Counts peak lists of the given type, substituted unescaped; returns 0 when no row comes back
	 * or on any exception.
	 */
	public int getTotalPeakListsLoaded(String strPeakListType) {

		int intTotalPeakListsLoaded = 0;

		try {

			HashMap hmap = new HashMap();
			hmap.put("#PEAKLIST_TYPE#", strPeakListType);
			String strTotalPeakListsCount = PAppDataBase.getQueryManager()
					.getQuery(sectionName, "GET_TOTAL_PEAKLIST_COUNT");
			strTotalPeakListsCount = PAppDataBase.getQueryManager().getQuery(
					strTotalPeakListsCount, hmap);

			ResultSet result = PAppDataBase.getDatabase().executeQuery(
					strTotalPeakListsCount);

			if (result != null) {
				if (result.next()) {
					intTotalPeakListsLoaded = result.getInt(1);
				}
				result.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return intTotalPeakListsLoaded;
	}

	/**
	 * Looks up a peak list ID by profile number; -1 means no row or a caught SQLException.
	 */
	public int getPeakListForProfileID(int profileId) {
		int intPeakListForProfileID = -1;
		try {

			String strPeakListsForProfileID = PAppDataBase.getQueryManager()
					.getQuery(sectionName,
							"GET_PEAK_LIST_ID_FOR_PROFILE_NO_QRY");

			HashMap hmap = new HashMap();
			hmap.put("#PROFILENO#", new Integer(profileId));
			strPeakListsForProfileID = PAppDataBase.getQueryManager().getQuery(
					strPeakListsForProfileID, hmap);

			ResultSet result = PAppDataBase.getDatabase().executeQuery(
					strPeakListsForProfileID);

			if (result != null) {
				if (result.next()) {
					intPeakListForProfileID = result.getInt(1);
				}
				result.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();

		}
		return intPeakListForProfileID;
	}

	/**
	 * Despite its name, the lookup key is the peak list name, escaped but not quoted; returns ""
	 * when no row matches, and getString gives null for an SQL NULL column.
	 */
	public String getParentTypeForProfileNo(String strPeakListName) {
		String strParentPeakListType = "";
		try {

			String strGetParentPeakListType = PAppDataBase.getQueryManager()
					.getQuery(sectionName, "GET_PARENT_TYPE_FOR_PROFILE_NO_QRY");

			HashMap hmap = new HashMap();
			hmap.put("#PEAKLIST_NAME#", escapeSqlLiteral(strPeakListName));
			strGetParentPeakListType = PAppDataBase.getQueryManager().getQuery(
					strGetParentPeakListType, hmap);

			ResultSet result = PAppDataBase.getDatabase().executeQuery(
					strGetParentPeakListType);

			if (result != null) {
				if (result.next()) {
					strParentPeakListType = result.getString(1);
				}
				result.close();
			}
		} catch (SQLException exp) {
			exp.printStackTrace();
		}
		return strParentPeakListType;
	}

	/**
	 * Returns the name from the first row, "" when none matches, or null if the stored name is SQL
	 * NULL.
	 */
	public String getPeakListName(int intPeakListId) {
		String strPeakListName = "";
		try {

			String strPeakListsName = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_PEAKLIST_NAME_QRY");

			HashMap hmap = new HashMap();
			hmap.put("#PEAKLISTID#", new Integer(intPeakListId));
			strPeakListsName = PAppDataBase.getQueryManager().getQuery(
					strPeakListsName, hmap);

			ResultSet result = PAppDataBase.getDatabase().executeQuery(
					strPeakListsName);

			if (result != null) {
				if (result.next()) {
					strPeakListName = result.getString(1);
				}
				result.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return strPeakListName;
	}

	/**
	 * Sets the related profile number on a node row; the new profile number is bound first and the
	 * peak list number, as the key, second; failures are printed only.
	 */
	public void updateLCMSDataAnalysisPeakTableForProfileInformation(
			int intPeakListNo, int intRelatedProfileNo) {
		try {
			String query_properties = PAppDataBase.getQueryManager().getQuery(
					sectionName, "UPDATE_RELATED_PROFILE_NO_QRY");

			PreparedStatement preparedSt = PAppDataBase.getDatabase()
					.getPreparedStatement(query_properties);

			preparedSt.setInt(1, intRelatedProfileNo);
			preparedSt.setInt(2, intPeakListNo);
			PAppDataBase.getDatabase().executeUpdate(preparedSt);

		} catch (Exception exe) {
			exe.printStackTrace();
		}

	}

	/**
	 * Returns the profile ID for a peak list, or -1; the search results module uses this number to
	 * locate the stored peak list file.
	 */
	public int getCorrespondingProfileIDForPeakList(int intPeakListId) {
		int intProfileId = -1;
		try {
			String strGetProfileID = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_PROFILE_ID_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#PEAKLISTID#", new Integer(intPeakListId));
			strGetProfileID = PAppDataBase.getQueryManager().getQuery(
					strGetProfileID, hmap);
			ResultSet result = PAppDataBase.getDatabase().executeQuery(
					strGetProfileID);
			if (result != null) {
				if (result.next()) {
					intProfileId = result.getInt(1);
				}
				result.close();
			}
		} catch (SQLException exe) {
			exe.printStackTrace();
		}
		return intProfileId;
	}

	/**
	 * Reads the first column of GET_PEAKLIST_PARENT_TYPE_QRY for the ID, "" when no row matches.
	 */
	public String getPeakListType(int intPeakListId) {
		String peaklistType = "";
		try {

			String strGetPeakListType = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_PEAKLIST_PARENT_TYPE_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#PEAKLISTID#", new Integer(intPeakListId));
			strGetPeakListType = PAppDataBase.getQueryManager().getQuery(
					strGetPeakListType, hmap);
			ResultSet result = PAppDataBase.getDatabase().executeQuery(
					strGetPeakListType);
			if (result != null) {
				if (result.next()) {
					peaklistType = result.getString(1);
				}
				result.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return peaklistType;
	}

	/**
	 * Returns LIST_OF_BASE_PROFILE_ID exactly as stored, without parsing it.
	 */
	public String getPeakListBaseProfileID(int intPeakListId) {
		String strBaseProfileID = "";
		try {

			String strGetBaseProfileID = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_BASE_PROFILE_ID_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#PEAKLISTID#", new Integer(intPeakListId));
			strGetBaseProfileID = PAppDataBase.getQueryManager().getQuery(
					strGetBaseProfileID, hmap);
			ResultSet result = PAppDataBase.getDatabase().executeQuery(
					strGetBaseProfileID);
			if (result != null) {
				if (result.next()) {
					strBaseProfileID = result.getString("LIST_OF_BASE_PROFILE_ID");
				}
				result.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return strBaseProfileID;

	}

	/**
	 * Returns the raw, still bracketed LIST_OF_BASE_PEAKLIST_ID text; getListOfPeakListIDs parses
	 * this same column into separate IDs.
	 */
	public String getBasePeaklistIDForPeakList(int intPeakListId) {
		String strBasePeakListID = "";
		try {
			String strGetBasePeakListID = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_BASE_PEAKLIST_ID_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#PEAKLISTID#", new Integer(intPeakListId));
			strGetBasePeakListID = PAppDataBase.getQueryManager().getQuery(
					strGetBasePeakListID, hmap);
			ResultSet result = PAppDataBase.getDatabase().executeQuery(
					strGetBasePeakListID);
			if (result != null) {
				if (result.next()) {
					strBasePeakListID = result.getString("LIST_OF_BASE_PEAKLIST_ID");
				}
				result.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return strBasePeakListID;
	}

	/**
	 * Defaults to true both when no row matches and on any exception; a row with an SQL NULL flag
	 * reads as false, since JDBC getBoolean returns false for NULL.
	 */
	public boolean getNewMSSearchStatus(int intPeakListId) {
		boolean newMStatus = true;
		try {
			String strStatus = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_NEW_MS_SEARCH_STATUS_QRY");
			HashMap hmap = new HashMap();
			// The int is autoboxed to Integer before the query manager substitutes it.
			hmap.put("#PEAKLISTID#", intPeakListId);
			strStatus = PAppDataBase.getQueryManager().getQuery(strStatus, hmap);
			ResultSet result = PAppDataBase.getDatabase().executeQuery(strStatus);
			if (result != null) {
				if (result.next()) {
					newMStatus = result.getBoolean("NEW_MS_SEARCH");
				}
				result.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			newMStatus = true;
		}
		return newMStatus;
	}

	/**
	 * Writes the flag at position 1 and the key at position 2, running the statement directly
	 * rather than through the database wrapper, then closes it.
	 */
	public void updateNewMSSearchColumn(int intProfileNo, boolean status) {

		try {
			String QUERY = PAppDataBase.getQueryManager().getQuery(sectionName,
					"UPDATE_NEW_MS_SEARCH_STATUS_QRY");
			PreparedStatement pStatement = PAppDataBase.getDatabase()
					.getPreparedStatement(QUERY);

			pStatement.setBoolean(1, status);
			pStatement.setInt(2, intProfileNo);

			pStatement.executeUpdate();
			pStatement.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up a peak list name by the value filled into #NEW_PEAKLIST_PROFILE_ID#; "" when no row
	 * matches.
	 */
	public String getPeakListNameFromProfileID(int intPeakListProfileID) {
		String strPeakListName = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_PEAKLIST_NAME_FROM_ID_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#NEW_PEAKLIST_PROFILE_ID#", new Integer(intPeakListProfileID));
			query = PAppDataBase.getQueryManager().getQuery(query, hmap);
			ResultSet result = PAppDataBase.getDatabase().executeQuery(query);
			if (result != null) {
				if (result.next()) {
					strPeakListName = result.getString(1);
				}
				result.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return strPeakListName;
	}

	/**
	 * Doubles each single quote and passes null through; it adds no surrounding quotes, so callers
	 * or templates supply them.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
