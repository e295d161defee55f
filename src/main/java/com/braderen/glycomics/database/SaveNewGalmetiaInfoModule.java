/*
 * Keeps a per-profile temporary table of structure selections in a Spring repository bean, where
 * each row ties a profile number to a search result item ID and a BASE_SIMILAR flag of 0 or 1.
 * Every SQL string comes from a named template in this module's section of the query manager.
 * Values enter either by text substitution of placeholders such as #PROFILENO# or by binding them
 * to prepared statements. Read methods pull IDs through GET_PROPS_ALTNAME_QRY with different
 * BASE_SIMILAR filters, and getSequenceData feeds those IDs into a second query to build table
 * rows. deleteTempResults walks the same IDs and deletes each one through the injected modules.
 * Many methods catch SQLException, print it and return what they have so far, while addInTempTable
 * and saveNewGalmetiaInfo declare it to their callers.
 */
package com.braderen.glycomics.database;

import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("saveNewGalmetiaInfoModule")
public class SaveNewGalmetiaInfoModule extends AbstractDataModule {

	/**
	 * Injected collaborators: searchResultsModule is used by removePreResults and
	 * deleteTempResults, and the other five modules only by the delete chain in deleteTempResults.
	 */
	@Autowired
	private SearchResultsModule searchResultsModule;
	@Autowired
	private EdgeInfoModule edgeInfoModule;
	@Autowired
	private NodeInfoModule nodeInfoModule;
	@Autowired
	private FragmentDetailInfoModule fragmentDetailInfoModule;
	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;
	@Autowired
	private PeptideFragmentInfoModule peptideFragmentInfoModule;

	/**
	 * Uses the fixed section name SAVENEWGLYINFO for template lookups; the other constructor lets
	 * a caller choose another section.
	 */
	public SaveNewGalmetiaInfoModule() {
		super("SAVENEWGLYINFO");
	}

	public SaveNewGalmetiaInfoModule(String sectionName) {
		super(sectionName);
	}

	/**
	 * Runs GET_RELOAD_STRUCTURE_QRY with no placeholders and collects column 1 as Integers. A null
	 * result set gives an empty list, and an SQLException partway through returns the numbers read
	 * before it.
	 */
	public List getStruProfileNoListInSaveNewGly() {
		List listOfProfileNumbersL = new ArrayList();

		try {

			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_RELOAD_STRUCTURE_QRY");

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					queryL);
			if (resultSetL != null) {
				while (resultSetL.next()) {
					int aProfileNo = resultSetL.getInt(1);
					listOfProfileNumbersL.add(new Integer(aProfileNo));
				}
				resultSetL.close();
			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return listOfProfileNumbersL;
	}

	/**
	 * Add a structure entry to the temporary table.
	 */
	public void addInTempTable(int structNo, int searchResultItemID, int type)
			throws SQLException {
		// The three values are bound in template order; saveGalmetia and saveNewGalmetiaInfo put
		// the profile number in position 1 and the selected ID in position 2 with the same
		// template, so structNo fills the profile slot here.
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"ADD_PROPS_QRY");

		PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
				.getPreparedStatement(queryL);

		preparedStatementL.setInt(1, structNo);

		preparedStatementL.setInt(2, searchResultItemID);
		preparedStatementL.setInt(3, type);

		PAppDataBase.getDatabase().executeUpdate(preparedStatementL);

		preparedStatementL.close();
	}

	/**
	 * Delete Data from SaveGalmetiaInfo
	 * 
	 */
	public void deleteFromSaveGalmetiaInfo(int galmetiaID) {
		// The ID goes into the template as text through the map overload of getQuery rather than
		// as a bound parameter; deleteTempResults calls this first for each ID it deletes.
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_DELETE_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#PROFILE_GALMETIA_ID#", String.valueOf(galmetiaID));
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		PAppDataBase.getDatabase().executeUpdate(queryL);
	}

	/**
	 * Collects the temporary structures of a profile as table rows.
	 */
	public Vector getSequenceData(int profileNumber, int paramType) {
		Vector vectorL = new Vector();
		try {
			// Must start as the literal "" because the check before the IN clause compares
			// references, not contents.
			String profileGalmetiaIdL = "";
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_PROPS_ALTNAME_QRY");

			// set dynamic attributes
			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", String.valueOf(profileNumber));

			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

			// The filter is appended after placeholder substitution, so the template must end
			// where an AND clause can follow.
			if (paramType == 0) {
				queryL = queryL + " AND BASE_SIMILAR = 0";
			} else {

				queryL = queryL + " AND BASE_SIMILAR = 1";
			}

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					queryL);

			while (resultSetL.next()) {
				// Builds a list with a trailing comma, for example IDs 7 and 9 give "7,9,". The
				// trailing comma is trimmed before the list goes into the IN clause.
				profileGalmetiaIdL += resultSetL.getInt(1) + ",";
			}
			resultSetL.close();

			String profileQueryL = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_SELECTED_PROFILE_QRY");
			// set dynamic attributes
			HashMap hashMapL = new HashMap();
			hashMapL.put("#PROFILENO#", String.valueOf(profileNumber));

			profileQueryL = PAppDataBase.getQueryManager().getQuery(
					profileQueryL, hashMapL);

			// Drops the last two characters of the substituted template before the extra AND
			// clauses are appended. The template must end in exactly two characters that can be
			// removed, or the SQL breaks.
			profileQueryL = profileQueryL.substring(0, profileQueryL.length()
					- 2);

			// paramType is appended unchanged, so a value of 2 filters BASE_SIMILAR = 1 above but
			// PARAMTYPE = 2 here.
			profileQueryL = profileQueryL + " AND SEARCHRESULTS.PARAMTYPE = "
					+ paramType;

			// This compares string references. It only works because profileGalmetiaIdL stays the
			// original "" literal until the loop appends to it. With no IDs there is no IN filter
			// at all, so every profile row of that paramType is returned.
			if (profileGalmetiaIdL != "") {
				// With profileGalmetiaIdL = "7,9," the substring drops the last comma and the
				// clause becomes IN (7,9).
				profileQueryL = profileQueryL
						+ " AND SEARCHRESULTS.PROFILE_GALMETIA_ID IN ("
						+ profileGalmetiaIdL.substring(0, profileGalmetiaIdL
								.length()- 1) + ")";
			}
			ResultSet profileResultSetL = PAppDataBase.getDatabase()
					.executeQuery(profileQueryL);

			// Without a result set, vectorL stays empty; an SQLException returns the rows added so
			// far.
			if (profileResultSetL != null) {
				while (profileResultSetL.next()) {

					// Each row holds, in order: column 1 as an Integer, columns 2 and 4 as
					// strings, then columns 5, 6 and 3 as rounded whole-number strings. For
					// example, getFloat(5) = 12.5 gives "13" and getFloat(6) = 3.4 gives "3". The
					// third result column is placed last.
					Vector rowVectorL = new Vector();
					rowVectorL.add(new Integer(profileResultSetL.getInt(1)) );

					rowVectorL.add(profileResultSetL.getString(2));

					rowVectorL.add(profileResultSetL.getString(4));

					rowVectorL.add(String.valueOf(Math.round(profileResultSetL
							.getFloat(5))));

					rowVectorL.add(String.valueOf(Math.round(profileResultSetL
							.getFloat(6))));

					rowVectorL.add(String.valueOf(Math.round(profileResultSetL
							.getFloat(3))));
					vectorL.add(rowVectorL);

				}
				profileResultSetL.close();

			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return vectorL;
	}

	/**
	 * 
	 * Save the selected structure from listing.
	 * 
	 */
	public void saveGalmetia(int profileNo, int selGlyID) {

		// Tries an update first and inserts only when it changed nothing, so a profile ends up
		// with one selection row from this path. UPDATE_PROPS_QRY takes the selected ID first and
		// the profile number second, the reverse of ADD_PROPS_QRY.
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"UPDATE_PROPS_QRY");
		try {
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
					.getPreparedStatement(queryL);

			preparedStatementL.setInt(1, selGlyID);
			preparedStatementL.setInt(2, profileNo);

			int recCountL = PAppDataBase.getDatabase().executeUpdate(
					preparedStatementL);
			preparedStatementL.close();
			// A count of zero means no row matched the profile, so the insert below creates one
			// with BASE_SIMILAR 0.
			if (recCountL <= 0) {
				queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
						"ADD_PROPS_QRY");
				preparedStatementL = PAppDataBase.getDatabase()
						.getPreparedStatement(queryL);

				preparedStatementL.setInt(1, profileNo);

				preparedStatementL.setInt(2, selGlyID);
				preparedStatementL.setInt(3, 0);
				PAppDataBase.getDatabase().executeUpdate(preparedStatementL);

				preparedStatementL.close();

			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
	}

	/**
	 * Delete data from Profile table by profileno.
	 * 
	 * @param profileNumber
	 */
	public void deleteTempTableResults(int profileNumber) {
		// Runs the same GET_PROFILE_DELETE_QRY delete that closes removePreResults, but touches no
		// other table.
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_PROFILE_DELETE_QRY");
		// set dynamic attributes
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", String.valueOf(profileNumber));

		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

		PAppDataBase.getDatabase().executeUpdate(queryL);
	}

	/**
	 * Save selected Structure Number in SaveNewGalmetia Module.
	 * 
	 * @param profileNo
	 * @param selGlyID
	 * @throws java.sql.SQLException
	 */
	public void saveNewGalmetiaInfo(int profileNo, int selGlyID)
			throws java.sql.SQLException {

		// Unlike saveGalmetia, this inserts without first trying an update, so each call attempts
		// a new row.
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"ADD_PROPS_QRY");

		PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
				.getPreparedStatement(queryL);

		preparedStatementL.setInt(1, profileNo);

		// BASE_SIMILAR, the third value of ADD_PROPS_QRY, takes its table default 0.
		preparedStatementL.setInt(2, selGlyID);
		preparedStatementL.setInt(3, 0);

		PAppDataBase.getDatabase().executeUpdate(preparedStatementL);

		preparedStatementL.close();
	}

	/**
	 * Reads the profile's IDs and flags, passes them to searchResultsModule, and then deletes the
	 * profile's rows. The read must come before the delete, because the delete removes the rows
	 * the IDs come from.
	 */
	public void removePreResults(int profileNo) {

		try {
			boolean isSimilarStructL = true;
			ArrayList listL = new ArrayList();
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_REQ_INFO");
			// set dynamic attributes
			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", String.valueOf(profileNo));

			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
					queryL);

			while (resultSetL.next()) {
				// The flag stays true only while every row's column 2 is 1; once a 0 appears, the
				// guard stops further checks. For example, rows (5,1), (8,0), (9,1) give false and
				// listL = ["5","8","9"].
				if (isSimilarStructL)
					isSimilarStructL = (resultSetL.getInt(2) == 1) ? true
							: false;
				listL.add(String.valueOf(resultSetL.getInt(1)));
			}
			// With no rows it returns at once, skipping the delete, and the result set is left
			// unclosed.
			if (listL.size() == 0) {
				return;
			}

			resultSetL.close();

			// Receives the combined flag, the profile number and the ID strings; the profile rows
			// are deleted only if this call does not throw.
			searchResultsModule.getSearchResultSelectedQuery(isSimilarStructL,
					profileNo, listL);

			queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_PROFILE_DELETE_QRY");
			// set dynamic attributes
			mapL = new HashMap();
			mapL.put("#PROFILENO#", String.valueOf(profileNo));

			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			PAppDataBase.getDatabase().executeUpdate(queryL);

			return;

		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return;

	}

	/**
	 * No BASE_SIMILAR filter is added, so IDs of both flag values are returned as strings. No rows
	 * give an empty list, while any exception gives null.
	 */
	public List getTemporaryStructures(int profileNo) {
		try {
			ArrayList idsListL = new ArrayList();

			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_PROPS_ALTNAME_QRY");
			// set dynamic attributes
			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", String.valueOf(profileNo));

			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

			ResultSet resultsSetL = PAppDataBase.getDatabase().executeQuery(
					queryL);

			while (resultsSetL.next()) {
				idsListL.add(String.valueOf(resultsSetL.getInt(1)));
			}
			resultsSetL.close();

			return idsListL;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Builds the same comma-terminated ID list as getSequenceData, for example "7,9,", and returns
	 * "" when nothing matches. Callers must drop the trailing comma before using it in SQL.
	 */
	public String getPropsAlternateName(int profileNo, int paramType) {
		String profileGalmetiaIdL = ""; // for storing in list
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_PROPS_ALTNAME_QRY");

		// set dynamic attributes
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", String.valueOf(profileNo));

		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

		if (paramType == 0)
			queryL = queryL + " AND BASE_SIMILAR = 0";
		else
			queryL = queryL + " AND BASE_SIMILAR = 1";

		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		try {
			while (resultSetL.next()) {
				profileGalmetiaIdL += resultSetL.getInt(1) + ",";
			}
			resultSetL.close();
			return profileGalmetiaIdL;
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
			return profileGalmetiaIdL;
		}
	}

	/**
	 * Returns the first matching ID, or 0 when there is none. Here the filter is appended before
	 * placeholder substitution, unlike in getSequenceData.
	 */
	public int getSearchResultItemID(int profileNo, int paramType) {
		int searchResultItemIdL = 0;

		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_PROPS_ALTNAME_QRY");

		if (paramType == 0)
			queryL = queryL + " AND BASE_SIMILAR = 0";
		else
			queryL = queryL + " AND BASE_SIMILAR = 1";

		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", String.valueOf(profileNo));

		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

		ResultSet simResultSetL = PAppDataBase.getDatabase()
				.executeQuery(queryL);
		try {
			// Only the first row is read, so which ID is returned depends on the row order the
			// template produces.
			if (simResultSetL.next()) {
				searchResultItemIdL = simResultSetL.getInt(1);
			}

			simResultSetL.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();

		}
		return searchResultItemIdL;
	}

	/**
	 * @param profileNo
	 * @param paramType
	 */
	public void deleteTempResults(int profileNo, int paramType) {
		// Only paramType 1 adds a filter; any other value keeps every row of the profile, with
		// BASE_SIMILAR both 0 and 1.
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_PROPS_ALTNAME_QRY");

			if (paramType == 1) {
				queryL = queryL + " AND BASE_SIMILAR = 1";
			}

			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", String.valueOf(profileNo));

			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

			ResultSet simResultSetL = PAppDataBase.getDatabase()
					.executeQuery(queryL);

			// For each ID, rows are deleted from this module's table and then through the edge,
			// node, fragment detail, result, peptide fragment and search result modules, with the
			// search result record going last. An exception stops the loop, and the IDs already
			// handled stay deleted.
			while (simResultSetL.next()) {
				int searchResultItemIdL = simResultSetL.getInt(1);

				this.deleteFromSaveGalmetiaInfo(searchResultItemIdL);

				edgeInfoModule.deleteFromEdgeInfo(searchResultItemIdL);

				nodeInfoModule.deleteFromNodeInfo(searchResultItemIdL);

				fragmentDetailInfoModule.deleteFromFragInfo(searchResultItemIdL);

				galmetiaInfoModule.deleteGalmetiaResults(searchResultItemIdL);

				peptideFragmentInfoModule.deleteFromPepFragInfo(searchResultItemIdL);

				mapL = new HashMap();
				searchResultsModule
						.deleteGalmetiaSearchResultsIDQuery(searchResultItemIdL);

			}

			simResultSetL.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}

	/**
	 * @param structProfileNo
	 * @param profileGalmetiaID
	 */
	public boolean isGalmetiaIDTemp(int structProfileNo, int profileGalmetiaID) {
		// Compares only the first BASE_SIMILAR = 0 row of the profile. With rows 7 and 9, ID 7
		// gives true and ID 9 gives false. No rows or an SQLException give false.
		try {

			String tempQueryL = PAppDataBase.getQueryManager().getQuery(
					sectionName, "GET_PROPS_ALTNAME_QRY");

			tempQueryL = tempQueryL + " AND BASE_SIMILAR = 0";

			HashMap tempMapL = new HashMap();
			tempMapL.put("#PROFILENO#", String.valueOf(structProfileNo));

			tempQueryL = PAppDataBase.getQueryManager().getQuery(tempQueryL,
					tempMapL);

			ResultSet simResultSetL = PAppDataBase.getDatabase().executeQuery(
					tempQueryL);

			if (simResultSetL.next()) {
				if (simResultSetL.getInt(1) == profileGalmetiaID) {
					simResultSetL.close();
					return true;
				} else {
					simResultSetL.close();
				}
			} else {
				simResultSetL.close();
			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return false;
	}

	/**
	 * The getters and setters expose the injected collaborators so callers can supply them without
	 * relying on field injection.
	 */
	public SearchResultsModule getSearchResultsModule() {
		return searchResultsModule;
	}

	public void setSearchResultsModule(SearchResultsModule searchResultsModule) {
		this.searchResultsModule = searchResultsModule;
	}

	public EdgeInfoModule getEdgeInfoModule() {
		return edgeInfoModule;
	}

	public void setEdgeInfoModule(EdgeInfoModule edgeInfoModule) {
		this.edgeInfoModule = edgeInfoModule;
	}

	public NodeInfoModule getNodeInfoModule() {
		return nodeInfoModule;
	}

	public void setNodeInfoModule(NodeInfoModule nodeInfoModule) {
		this.nodeInfoModule = nodeInfoModule;
	}

	public FragmentDetailInfoModule getFragmentDetailInfoModule() {
		return fragmentDetailInfoModule;
	}

	public void setFragmentDetailInfoModule(FragmentDetailInfoModule fragmentDetailInfoModule) {
		this.fragmentDetailInfoModule = fragmentDetailInfoModule;
	}

	public GalmetiaInfoModule getGalmetiaInfoModule() {
		return galmetiaInfoModule;
	}

	public void setGalmetiaInfoModule(GalmetiaInfoModule galmetiaInfoModule) {
		this.galmetiaInfoModule = galmetiaInfoModule;
	}

	public PeptideFragmentInfoModule getPeptideFragmentInfoModule() {
		return peptideFragmentInfoModule;
	}

	public void setPeptideFragmentInfoModule(
			PeptideFragmentInfoModule peptideFragmentInfoModule) {
		this.peptideFragmentInfoModule = peptideFragmentInfoModule;
	}
}
