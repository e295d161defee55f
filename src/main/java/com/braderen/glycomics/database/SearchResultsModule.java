package com.braderen.glycomics.database;

import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Performs the query operations on the SEARCHRESULTS section.
 */
@Repository("searchResultsModule")
public class SearchResultsModule extends AbstractDataModule {

	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;

	@Autowired
	private ReactionInfoModule reactionInfoModule;

	@Autowired
	private PathwayInfoModule pathwayInfoModule;

	@Autowired
	private EnzymeInfoModule enzymeInfoModule;

	@Autowired
	private OtherDatabaseInfoModule otherDatabaseInfoModule;

	@Autowired
	private GalmetiaOtherInfoModule galmetiaOtherInfoModule;

	@Autowired
	private EdgeInfoModule edgeInfoModule;

	@Autowired
	private NodeInfoModule nodeInfoModule;

	@Autowired
	private FragmentDetailInfoModule fragmentDetailInfoModule;
	
	@Autowired
	private PeptideFragmentInfoModule peptideFragmentInfoModule;

	@Autowired
	private SearchParamsModule searchParamsModule;

	@Autowired
	private SaveNewGalmetiaInfoModule saveNewGalmetiaInfoModule;
	@Autowired
	private MSNFragmentDetailsModule msnFragmentDetailsModule;

	/**
	 * The default section name selects the SEARCHRESULTS queries from the query manager.
	 */
	public SearchResultsModule() {
		this("SEARCHRESULTS");
	}

	public SearchResultsModule(String sectionNameP) {
		super(sectionNameP);
	}

	/**
	 * True when the count query returns a first value above 0; a missing row gives false. SQL
	 * errors reach the caller.
	 */
	public boolean isSearchResultsExist(int profileNoP) throws SQLException {
		boolean isExistL = false;
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_RESULT_COUNT_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", (profileNoP) + "");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		if (resultSetL.next() && (resultSetL.getInt(1) > 0)) {
			isExistL = true;
		}
		resultSetL.close();
		return isExistL;
	}

	/**
	 * Returns the galmetia number for the item within the profile, or -1 when no row matches or a
	 * query fails. With several rows, the last one read is returned.
	 */
	public int getGalmetia_No(int profileNoP, int profileGalmetiaIDP) {
		try {
			String galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GALMETIA_NO_QRY");
			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", (profileNoP) + "");
			mapL.put("#PROFILE_GALMETIA_ID#", (profileGalmetiaIDP) + "");
			galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery(galmetiaNoQueryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(galmetiaNoQueryL);
			int tempL = -1;
			while (resultSetL.next()) {
				tempL = resultSetL.getInt(1);
			}
			resultSetL.close();
			return tempL;
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
			return -1;
		}
	}

	/**
	 * Same as the two-argument form but keyed only on the item ID; -1 means not found or failed,
	 * and callers pass that value on unchanged.
	 */
	public int getGalmetia_No(int profileGalmetiaIDP) {
		try {
			String galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_GLY_GALMETIA_NO_QRY");
			HashMap mapL = new HashMap();
			mapL.put("#PROFILE_GALMETIA_ID#", (profileGalmetiaIDP) + "");
			galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery(galmetiaNoQueryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(galmetiaNoQueryL);
			int tempL = -1;
			while (resultSetL.next()) {
				tempL = resultSetL.getInt(1);
			}
			resultSetL.close();
			return tempL;
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
			return -1;
		}
	}

	/**
	 * Returns the first matching item ID for the profile and param type, or 0 when none matches or
	 * on error.
	 */
	public int getProfileGalmetiaId(int profileNoP, int paramTypeP) {

		int galmetiaIdL = 0 ;
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_PROFILEGLYCAN_ID");
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", profileNoP+"");
		mapL.put("#PARAMTYPE#", paramTypeP+"");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		try{
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			if(resultSetL.next()){
				galmetiaIdL = resultSetL.getInt(1);
			}
			resultSetL.close();
		}catch(SQLException sqlException){
			sqlException.printStackTrace();
		}
		return galmetiaIdL;
	}

	/**
	 * Returns the first item ID in the profile with the given galmetia number, or 0 when none
	 * matches or on error.
	 */
	public int getProfileGalmetiaIDByGalmetiaNo(int profileNoP, int galmetiaNoP) {
		int profileGalmetiaIdL = 0;

		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_SELECTED_PROFILE_GALMETIA_ID_QRY");

			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", profileNoP+"");
			mapL.put("#GALMETIA_NO#", galmetiaNoP+"");
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

			ResultSet simResultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

			if (simResultSetL.next()) {
				profileGalmetiaIdL = simResultSetL.getInt(1);

			}
			simResultSetL.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return profileGalmetiaIdL;
	}

	/**
	 * Sets the rename scope for a galmetia and applies the user galmetia ID. A scope of 1 touches only
	 * the given row; any other value touches every row with the same galmetia number. Returns false
	 * only when a database call throws.
	 */
	public boolean setGalmetiaIDScope(int searchResultItemIDP, int galmetiaIDScopeP, String userGalmetiaIDP) {

		PreparedStatement preparedStatementL;
		// The galmetia number is looked up first because the project-level update and the row lookup
		// both key on it; if no row matches, it is -1.
		int galmetiaNoL = this.getGalmetia_No(searchResultItemIDP);

		List profileGalmetiaIdListL = new ArrayList();
		ResultSet resultSetL;
		//Project level scope
		if (galmetiaIDScopeP != 1) {

			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"UPDATE_PROJECT_SCOPE_QRY");
			try {
				preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
				// An empty user galmetia ID stores scope 0 rather than the requested scope, so
				// clearing the name also clears its scope.
				if (userGalmetiaIDP.equalsIgnoreCase("")) {
					preparedStatementL.setInt(1, 0);
				} else {
					preparedStatementL.setInt(1, galmetiaIDScopeP);
				}
				preparedStatementL.setInt(2, galmetiaNoL);
				PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
				preparedStatementL.close();

				String profileGalmetiaIdQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
						"GET_PROFILE_GALMETIA_ID_QRY");

				HashMap mapL = new HashMap();
				mapL.put("#GALMETIA_NO#", galmetiaNoL + "");
				profileGalmetiaIdQueryL = PAppDataBase.getQueryManager().getQuery(profileGalmetiaIdQueryL, mapL);

				resultSetL = PAppDataBase.getDatabase().executeQuery(profileGalmetiaIdQueryL);

				while (resultSetL.next()) {
					profileGalmetiaIdListL.add(new Integer(resultSetL.getInt(1)));
				}
				resultSetL.close();
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
				return false;
			}

		} else {
			// At row level only the given item ID gets the new user galmetia ID.
			profileGalmetiaIdListL.add(new Integer(searchResultItemIDP));
			// Row level scope
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"UPDATE_PROFILE_SCOPE_QRY");
			try {
				preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
				if (userGalmetiaIDP.equalsIgnoreCase("")) {
					preparedStatementL.setInt(1, 0);
				} else {
					preparedStatementL.setInt(1, galmetiaIDScopeP);
				}
				preparedStatementL.setInt(2, searchResultItemIDP);
				PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
				preparedStatementL.close();
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
				return false;
			}
		}
		//Updating the GalmetiaInfo of SearchResults with UserGalmetiaID based on searchResultsItemID
		galmetiaInfoModule.updateUserGlyID(profileGalmetiaIdListL, userGalmetiaIDP);
		return true;
	}

	/**
	 * Moves the user galmetia ID from all rows of this galmetia onto the single given row: first every
	 * row of the galmetia is set to scope 0 with an empty ID, then only this row gets scope 1 and
	 * the new ID.
	 */
	public boolean overrideGalmetiaID(int searchResultItemIDP, String userGalmetiaIDP) {
		PreparedStatement preparedStatementL;
		int galmetiaNoL = this.getGalmetia_No(searchResultItemIDP);
		List profileGalmetiaIdListL = new ArrayList();

		try {
			// Clearing the previous user galmetia IDs of all rows of this galmetia
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"UPDATE_PROJECT_SCOPE_QRY");

			preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
			preparedStatementL.setInt(1, 0);
			preparedStatementL.setInt(2, galmetiaNoL);
			int updateL = PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
			preparedStatementL.close();

			String profileGalmetiaIdQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_PROFILE_GALMETIA_ID_QRY");

			HashMap mapL = new HashMap();
			mapL.put("#GALMETIA_NO#", galmetiaNoL + "");
			profileGalmetiaIdQueryL = PAppDataBase.getQueryManager().getQuery(profileGalmetiaIdQueryL, mapL);

			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(profileGalmetiaIdQueryL);

			while (resultSetL.next()) {
				profileGalmetiaIdListL.add(new Integer(resultSetL.getInt(1)));
			}
			resultSetL.close();
			// Clearing must come before the new ID is written, because the cleared list holds
			// every row of the galmetia, including this one.
			galmetiaInfoModule.updateUserGlyID(profileGalmetiaIdListL, "");
			// A new list is built here so the second update touches only the selected row.
			profileGalmetiaIdListL = new ArrayList();
			profileGalmetiaIdListL.add(new Integer(searchResultItemIDP));
			queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"UPDATE_PROFILE_SCOPE_QRY");

			preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
			// An empty user galmetia ID leaves the row at scope 0, so this call can also serve to
			// clear a name.
			if (userGalmetiaIDP.equalsIgnoreCase("")) {
				preparedStatementL.setInt(1, 0);
			} else {
				preparedStatementL.setInt(1, 1);//Selected
			}
			preparedStatementL.setInt(2, searchResultItemIDP);
			updateL = PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
			preparedStatementL.close();
			galmetiaInfoModule.updateUserGlyID(profileGalmetiaIdListL, userGalmetiaIDP);
			return true;
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
			return false;
		}
	}

	/**
	 * Deletes the galmetia results of every search result item of the profile; errors are printed,
	 * not thrown.
	 */
	public void deleteGalmetia(int profileNoP) {
		try {
			ResultSet resultSetL;
			/*Query for obtaining the search result item IDs of the profile */
			String profileNoQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_SELECTED_QRY");
			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", profileNoP + "");
			profileNoQueryL = PAppDataBase.getQueryManager().getQuery(profileNoQueryL, mapL);

			resultSetL = PAppDataBase.getDatabase().executeQuery(profileNoQueryL);

			List aSearchResultItemID = new ArrayList();

			// The null check lets a missing result set count as an empty profile.
			while (resultSetL != null && resultSetL.next()) {
				aSearchResultItemID.add(new Integer(resultSetL.getInt(1)));
			}
			if (resultSetL != null) {
				resultSetL.close();
			}
			if (aSearchResultItemID.size() > 0) {
				for (int j = 0; j < aSearchResultItemID.size(); j++) {
					//Deletes the galmetia results based on SearchResultsItemID
					galmetiaInfoModule.deleteGalmetiaResults((Integer) aSearchResultItemID.get(j));
				}
			}

		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
	}

	/**
	 * Returns the base galmetia item ID of the profile, or 0 when there is none or a query fails.
	 */
	public int getBaseProfileGalmetiaID(int profileNoP) {
		int tempProfileGalmetiaIdL = 0;
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_BASE_GALMETIA");

			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", profileNoP + "");
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

			ResultSet simResultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

			if (simResultSetL.next()) {
				tempProfileGalmetiaIdL = simResultSetL.getInt(1);

			}
			simResultSetL.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return tempProfileGalmetiaIdL;
	}

	/**
	 * Deletes the profile's SEARCHRESULTS rows. When the param type is 1, only rows with that
	 * param type go; any other value deletes every row of the profile.
	 */
	public void deleteSrchResultsFromSearchResults(int profileNoP, int paramTypeP) {
		try {
			HashMap mapL = new HashMap();
			String deleteQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"DELETE_PROPS_QRY");
			mapL.put("#PROFILENO#", profileNoP + "");
			deleteQueryL = PAppDataBase.getQueryManager().getQuery(deleteQueryL, mapL);
			if (paramTypeP == 1) {
				// The condition is appended after placeholder substitution, so the stored query
				// must end in a WHERE clause that an AND can extend.
				deleteQueryL = deleteQueryL + " AND PARAMTYPE = " + paramTypeP;
			}
			PAppDataBase.getDatabase().executeUpdate(deleteQueryL);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Returns the rename scope of the item; 0 when no row matches or on error. With several rows
	 * the last one read wins.
	 */
	public int getRenameGlyIDScope(int searchResultItemIDP) {

		int renameGalmetiaIdScopeL = 0;
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_SCOPE_QRY");

		HashMap mapL = new HashMap();
		mapL.put("#PROFILE_GALMETIA_ID#", searchResultItemIDP + "");

		try {
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

			while (resultSetL.next()) {
				renameGalmetiaIdScopeL = resultSetL.getInt("RENAME_GLY_ID_SCOPE");
			}
			resultSetL.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return renameGalmetiaIdScopeL;
	}

	/**
	 * Returns true when any row sharing this item's galmetia number has scope 2, the project-level
	 * scope; stops at the first such row.
	 */
	public boolean checkRenameGlyIDScope(int searchResultItemIDP) {
		int galmetiaNoL = this.getGalmetia_No(searchResultItemIDP);
		boolean isThroughoutL = false;

		try {

			String profileGalmetiaIdQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_PROFILE_GALMETIA_ID_QRY");

			HashMap mapL = new HashMap();
			mapL.put("#GALMETIA_NO#", galmetiaNoL + "");
			profileGalmetiaIdQueryL = PAppDataBase.getQueryManager().getQuery(profileGalmetiaIdQueryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(profileGalmetiaIdQueryL);

			while (resultSetL.next()) {
				// Project level scope
				if (resultSetL.getInt(2) == 2) {
					isThroughoutL = true;
					break;
				}
			}
			resultSetL.close();
			return isThroughoutL;

		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
			return false;
		}
	}

	/**
	 * Removes every child row of the profile's search result items, then optionally the search
	 * parameters, then the SEARCHRESULTS rows themselves; the child tables are cleared before the
	 * parent rows so no child row outlives its item ID.
	 */
	public void deleteSrchResults(int profileNoP, boolean isDeleteFromSearchParamP) {
		ResultSet resultSetL = null;
		try {

			/*Query for obtaining the search result item IDs of the profile */
			String profileNoQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_SELECTED_QRY");

			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", profileNoP + "");
			profileNoQueryL = PAppDataBase.getQueryManager().getQuery(profileNoQueryL, mapL);

			resultSetL = PAppDataBase.getDatabase().executeQuery(profileNoQueryL);

			ArrayList searchResultItemIdL = new ArrayList();

			while (resultSetL.next()) {

				searchResultItemIdL.add(new Integer(resultSetL.getInt(1)));
			}

			// The item IDs are collected in full before any delete runs, so the deletes never
			// change the rows being read.
			if (!searchResultItemIdL.isEmpty()) {

				Iterator iteratorL = searchResultItemIdL.iterator();
				Integer id;
				int intId;

				// Each item ID is passed to every child module in turn; the list of modules here
				// differs from the one-argument overload, which also clears saved-galmetia and MSn
				// fragment rows.
				while (iteratorL.hasNext()) {
					id = (Integer) iteratorL.next();
					intId = id.intValue();
					edgeInfoModule.deleteFromEdgeInfo(intId);
					enzymeInfoModule.deleteFromEnzymeInfo(intId);
					galmetiaInfoModule.deleteFromGalmetiaInfo(intId);
					nodeInfoModule.deleteFromNodeInfo(intId);
					otherDatabaseInfoModule.deleteFromOtherDBInfo(intId);
					pathwayInfoModule.deleteFromPathwayInfo(intId);
					reactionInfoModule.deleteFromReactionInfo(intId);
					fragmentDetailInfoModule.deleteFromFragDetailInfo(intId);
					peptideFragmentInfoModule.deleteFromPepFragInfo(intId);
					galmetiaOtherInfoModule.deleteFromGalmetia_OtherInfo(intId);
				}

			} else {
				edgeInfoModule.deleteFromEdgeInfo(0);
				enzymeInfoModule.deleteFromEnzymeInfo(0);
				galmetiaInfoModule.deleteFromGalmetiaInfo(0);
				nodeInfoModule.deleteFromNodeInfo(0);
				otherDatabaseInfoModule.deleteFromOtherDBInfo(0);
				pathwayInfoModule.deleteFromPathwayInfo(0);
				reactionInfoModule.deleteFromReactionInfo(0);
				galmetiaOtherInfoModule.deleteFromGalmetia_OtherInfo(0);
			}

			// Search parameters are removed only when the caller asks, and always before the
			// SEARCHRESULTS rows are deleted.
			if (isDeleteFromSearchParamP) {
				this.searchParamsModule.deleteFromSearchParameters(profileNoP);
			}

			String searchResultsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"DELETE_PROPS_QRY");
			mapL = new HashMap();
			mapL.put("#PROFILENO#", profileNoP + "");
			searchResultsQueryL = PAppDataBase.getQueryManager().getQuery(searchResultsQueryL, mapL);
			PAppDataBase.getDatabase().executeUpdate(searchResultsQueryL);

		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		} finally {
			try {
				if (resultSetL != null) {
					resultSetL.close();
				}
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
			}
		}
	}

	/**
	 * Deletes the galmetia results of every item of the profile whose ID is not in the given list.
	 * The list is searched with string IDs, so it must hold Strings; Integer entries never match
	 * and their items are deleted.
	 */
	public void getSearchResultSelectedQuery(boolean isSimilarStructP, int structNoP, List similarStructIdListP) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_SELECTED_QRY");

		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", structNoP + "");

		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

		// For similar-structure searches, rows with galmetia number 0 are left out and so are never
		// deleted here.
		if (isSimilarStructP) {
			queryL = queryL + " AND GALMETIA_NO <> 0";
		}
		ResultSet simResultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
		try {
			while (simResultSetL.next()) {
				int pidL = simResultSetL.getInt(1);
				String idL = pidL + "";

				if (similarStructIdListP.indexOf(idL) == -1) {
					galmetiaInfoModule.deleteGalmetiaResults(pidL);
				}
			}

			if (simResultSetL != null) {
				simResultSetL.close();
			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}

	}

	/**
	 * Deletes rows by item ID with the galmetia delete query; any failure comes from the database
	 * layer, not from here.
	 */
	public void deleteGalmetiaSearchResults(int profileGalmetiaIDP) {

		String searchResultsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_GALMETIA_QRY");

		HashMap mapL = new HashMap();
		mapL.put("#PROFILE_GALMETIA_ID#", profileGalmetiaIDP + "");

		searchResultsQueryL = PAppDataBase.getQueryManager().getQuery(searchResultsQueryL, mapL);

		PAppDataBase.getDatabase().executeUpdate(searchResultsQueryL);
	}

	/**
	 * Deletes rows by item ID with the ID delete query.
	 */
	public void deleteGalmetiaSearchResultsIDQuery(int searchResultItemIDP) {
		HashMap mapL = new HashMap();
		String deleteQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_ID_QRY");

		mapL.put("#PROFILE_GALMETIA_ID#", searchResultItemIDP + "");

		deleteQueryL = PAppDataBase.getQueryManager().getQuery(deleteQueryL, mapL);

		PAppDataBase.getDatabase().executeUpdate(deleteQueryL);
	}

	/**
	 * Deletes every SEARCHRESULTS row of the profile, with no param type filter and no cleanup of
	 * child rows.
	 */
	public void deleteSearchResults(int profileNoP) {

		String searchResultsQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_PROPS_QRY");

		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", profileNoP + "");

		searchResultsQueryL = PAppDataBase.getQueryManager().getQuery(searchResultsQueryL, mapL);

		PAppDataBase.getDatabase().executeUpdate(searchResultsQueryL);
	}

	/**
	 * Lists the item IDs in the profile with the given galmetia number, skipping IDs of 0 or below.
	 * An empty list means no match, a null result set or an error.
	 */
	public ArrayList getProfileGalmetiaIDList(int profileNoP, int galmetiaNoP) {
		ArrayList profileGalmetiaIdListL = new ArrayList();
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_SELECTED_PROFILE_GALMETIA_ID_QRY");

		ResultSet resultSetL;
		int profileGalmetiaIdL = -1;
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", profileNoP + "");
		mapL.put("#GALMETIA_NO#", galmetiaNoP + "");

		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

		if (resultSetL != null) {

			try {
				while (resultSetL.next()) {
					profileGalmetiaIdL = resultSetL.getInt("PROFILE_GALMETIA_ID");
					if (profileGalmetiaIdL > 0) {
						profileGalmetiaIdListL.add(new Integer(profileGalmetiaIdL));
					}
				}
				resultSetL.close();
				return profileGalmetiaIdListL;
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		return profileGalmetiaIdListL;
	}

	/**
	 * Lists every item ID of the profile in query order, including any of 0; SQL errors reach the
	 * caller.
	 */
	public List getProfileGalmetiaIdForProfile(int profileNoP) throws SQLException {
		List profileGalmetiaIdListL = new ArrayList();
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_SELECTED_QRY");

		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", profileNoP + "");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

		while (resultSetL.next()) {
			profileGalmetiaIdListL.add(Integer.valueOf(resultSetL
					.getInt("PROFILE_GALMETIA_ID")));
		}
		resultSetL.close();
		return profileGalmetiaIdListL;
	}

	/**
	 * Clears the child rows of every search result item of the profile but leaves the
	 * SEARCHRESULTS rows and the search parameters in place.
	 */
	public void deleteSrchResults(int profileNoP) {
		ResultSet resultSetL;
		int galmetiaIdL = 0;
		ArrayList searchResultItemIdL = new ArrayList();
		try {
			/*Query for obtaining the search result item IDs of the profile */
			String profileNoQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_SELECTED_QRY");
			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", profileNoP + "");
			profileNoQueryL = PAppDataBase.getQueryManager().getQuery(profileNoQueryL, mapL);
			resultSetL = PAppDataBase.getDatabase().executeQuery(profileNoQueryL);

			while (resultSetL.next()) {
				galmetiaIdL = resultSetL.getInt(1);
				searchResultItemIdL.add(new Integer(galmetiaIdL));
			}
			resultSetL.close();

			if (searchResultItemIdL.size() > 0) {
				for (int j = 0; j < searchResultItemIdL.size(); j++) {
					edgeInfoModule.deleteFromEdgeInfo(((Integer) searchResultItemIdL.get(j)).intValue());
					enzymeInfoModule.deleteFromEnzymeInfo((Integer) searchResultItemIdL.get(j));
					galmetiaInfoModule.deleteFromGalmetiaInfo((Integer) searchResultItemIdL.get(j));
					nodeInfoModule.deleteFromNodeInfo(((Integer) searchResultItemIdL.get(j)).intValue());
					otherDatabaseInfoModule.deleteFromOtherDBInfo((Integer) searchResultItemIdL.get(j));
					pathwayInfoModule.deleteFromPathwayInfo((Integer) searchResultItemIdL.get(j));
					reactionInfoModule.deleteFromReactionInfo((Integer) searchResultItemIdL.get(j));
					fragmentDetailInfoModule.deleteFromFragInfo((Integer) searchResultItemIdL.get(j));
					peptideFragmentInfoModule.deleteFromPepFragInfo((Integer) searchResultItemIdL.get(j));
					this.saveNewGalmetiaInfoModule.deleteFromSaveGalmetiaInfo((Integer) searchResultItemIdL.get(j));
					this.msnFragmentDetailsModule.deleteMSnFragDetails(((Integer) searchResultItemIdL.get(j)).intValue());
					galmetiaOtherInfoModule.deleteFromGalmetia_OtherInfo((Integer) searchResultItemIdL.get(j));
				}
			} else {
				edgeInfoModule.deleteFromEdgeInfo(0);
				enzymeInfoModule.deleteFromEnzymeInfo(0);
				galmetiaInfoModule.deleteFromGalmetiaInfo(0);
				nodeInfoModule.deleteFromNodeInfo(0);
				otherDatabaseInfoModule.deleteFromOtherDBInfo(0);
				pathwayInfoModule.deleteFromPathwayInfo(0);
				reactionInfoModule.deleteFromReactionInfo(0);
				galmetiaOtherInfoModule.deleteFromGalmetia_OtherInfo(0);
			}

		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
	}

	/**
	 * @return Returns the galmetiaInfoModule.
	 */
	public GalmetiaInfoModule getGalmetiaInfoModule() {
		return galmetiaInfoModule;
	}

	/**
	 * @param galmetiaInfoModuleP
	 *            The galmetiaInfoModule to set.
	 */
	public void setGalmetiaInfoModule(GalmetiaInfoModule galmetiaInfoModuleP) {
		this.galmetiaInfoModule = galmetiaInfoModuleP;
	}

	/**
	 * @return Returns the reactionInfoModule.
	 */
	public ReactionInfoModule getReactionInfoModule() {
		return reactionInfoModule;
	}

	/**
	 * @param reactionInfoModuleP
	 *            The reactionInfoModule to set.
	 */
	public void setReactionInfoModule(ReactionInfoModule reactionInfoModuleP) {
		this.reactionInfoModule = reactionInfoModuleP;
	}

	/**
	 * @return Returns the pathwayInfoModule.
	 */
	public PathwayInfoModule getPathwayInfoModule() {
		return pathwayInfoModule;
	}

	/**
	 * @param pathwayInfoModuleP
	 *            The pathwayInfoModule to set.
	 */
	public void setPathwayInfoModule(PathwayInfoModule pathwayInfoModuleP) {
		this.pathwayInfoModule = pathwayInfoModuleP;
	}

	/**
	 * @return Returns the enzymeInfoModule.
	 */
	public EnzymeInfoModule getEnzymeInfoModule() {
		return enzymeInfoModule;
	}

	/**
	 * @param enzymeInfoModuleP
	 *            The enzymeInfoModule to set.
	 */
	public void setEnzymeInfoModule(EnzymeInfoModule enzymeInfoModuleP) {
		this.enzymeInfoModule = enzymeInfoModuleP;
	}

	/**
	 * @return Returns the otherDatabaseInfoModule.
	 */
	public OtherDatabaseInfoModule getOtherDatabaseInfoModule() {
		return otherDatabaseInfoModule;
	}

	/**
	 * @param otherDatabaseInfoModuleP
	 *            The otherDatabaseInfoModule to set.
	 */
	public void setOtherDatabaseInfoModule(OtherDatabaseInfoModule otherDatabaseInfoModuleP) {
		this.otherDatabaseInfoModule = otherDatabaseInfoModuleP;
	}

	/**
	 * @return Returns the galmetiaOtherInfoModule.
	 */
	public GalmetiaOtherInfoModule getGalmetiaOtherInfoModule() {
		return galmetiaOtherInfoModule;
	}

	/**
	 * @param galmetiaOtherInfoModuleP
	 *            The galmetiaOtherInfoModule to set.
	 */
	public void setGalmetiaOtherInfoModule(GalmetiaOtherInfoModule galmetiaOtherInfoModuleP) {
		this.galmetiaOtherInfoModule = galmetiaOtherInfoModuleP;
	}

	/**
	 * @return Returns the edgeInfoModule.
	 */
	public EdgeInfoModule getEdgeInfoModule() {
		return edgeInfoModule;
	}

	/**
	 * @param edgeInfoModuleP
	 *            The edgeInfoModule to set.
	 */
	public void setEdgeInfoModule(EdgeInfoModule edgeInfoModuleP) {
		this.edgeInfoModule = edgeInfoModuleP;
	}

	/**
	 * @return Returns the nodeInfoModule.
	 */
	public NodeInfoModule getNodeInfoModule() {
		return nodeInfoModule;
	}

	/**
	 * @param nodeInfoModuleP
	 *            The nodeInfoModule to set.
	 */
	public void setNodeInfoModule(NodeInfoModule nodeInfoModuleP) {
		this.nodeInfoModule = nodeInfoModuleP;
	}

	/**
	 * @return Returns the fragmentDetailInfoModule.
	 */
	public FragmentDetailInfoModule getFragmentDetailInfoModule() {
		return fragmentDetailInfoModule;
	}

	/**
	 * @param fragmentDetailInfoModuleP
	 *            The fragmentDetailInfoModule to set.
	 */
	public void setFragmentDetailInfoModule(FragmentDetailInfoModule fragmentDetailInfoModuleP) {
		this.fragmentDetailInfoModule = fragmentDetailInfoModuleP;
	}

	/**
	 * @return Returns the peptideFragmentInfoModule.
	 */
	public PeptideFragmentInfoModule getPeptideFragmentInfoModule() {
		return peptideFragmentInfoModule;
	}

	/**
	 * @param peptideFragmentInfoModuleP
	 *            The peptideFragmentInfoModule to set.
	 */
	public void setPeptideFragmentInfoModule(PeptideFragmentInfoModule peptideFragmentInfoModuleP) {
		this.peptideFragmentInfoModule = peptideFragmentInfoModuleP;
	}

	/**
	 * @return Returns the searchParamsModule.
	 */
	public SearchParamsModule getSearchParamsModule() {
		return searchParamsModule;
	}

	/**
	 * @param searchParamsModuleP
	 *            The searchParamsModule to set.
	 */
	public void setSearchParamsModule(SearchParamsModule searchParamsModuleP) {
		this.searchParamsModule = searchParamsModuleP;
	}

	/**
	 * @return Returns the saveNewGalmetiaInfoModule.
	 */
	public SaveNewGalmetiaInfoModule getSaveNewGalmetiaInfoModule() {
		return saveNewGalmetiaInfoModule;
	}

	/**
	 * @param saveNewGalmetiaInfoModuleP
	 *            The saveNewGalmetiaInfoModule to set.
	 */
	public void setSaveNewGalmetiaInfoModule(SaveNewGalmetiaInfoModule saveNewGalmetiaInfoModuleP) {
		this.saveNewGalmetiaInfoModule = saveNewGalmetiaInfoModuleP;
	}

	/**
	 * @return Returns the msnFragmentDetailsModule.
	 */
	public MSNFragmentDetailsModule getMsnFragmentDetailsModule() {
		return msnFragmentDetailsModule;
	}

	/**
	 * @param msnFragmentDetailsModuleP
	 *            The msnFragmentDetailsModule to set.
	 */
	public void setMsnFragmentDetailsModule(MSNFragmentDetailsModule msnFragmentDetailsModuleP) {
		this.msnFragmentDetailsModule = msnFragmentDetailsModuleP;
	}

	/**
	 * Returns the first item ID found for the user galmetia ID, or -1 when none is found or on
	 * error. Synchronized, so only one thread runs this lookup at a time on this bean.
	 */
	public synchronized int getProfileGalmetiaID(String userGalmetiaId)  {
		int searchResultItemIdL = -1;

		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"GET_PROFILE_GALMETIA_ID_QRY");
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
			preparedStatementL.setString(1, userGalmetiaId);
			ResultSet resultSetL = preparedStatementL.executeQuery();
			if (resultSetL.next()) {
				searchResultItemIdL = resultSetL.getInt(1);
			}
			resultSetL.close();
			preparedStatementL.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return searchResultItemIdL;
	}

}
