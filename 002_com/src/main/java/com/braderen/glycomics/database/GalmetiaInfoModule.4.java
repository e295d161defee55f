package com.braderen.glycomics.database;

import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Database access for galmetia records: reading composition and match values,
 * inserting galmetia rows with their related info, and updating user rank, note,
 * galmetia identifier and fragment counts.
 */
@Repository("galmetiaInfoModule")
public class GalmetiaInfoModule extends AbstractDataModule {

	@Autowired
	private SearchResultsModule searchResultsModule;
	@Autowired
	private ReactionInfoModule reactionInfoModule;
	@Autowired
	private PathwayInfoModule pathwayInfoModule;
	@Autowired
	private EnzymeInfoModule enzymeInfoModule;
	@Autowired
	private SaveNewGalmetiaInfoModule saveNewGalmetiaInfoModule;
	@Autowired
	private OtherDatabaseInfoModule otherDatabaseInfoModule;
	@Autowired
	private GalmetiaOtherInfoModule galmetiaOtherInfoModule;

	/**
	 * Synchronized so concurrent callers do not share one query run; returns 0 when no row matches
	 * or on any error, and the last row wins if several match.
	 */
	public synchronized double getCompGalmetiaMass(int searchResultItemID) {
		double galmetiaMassL = 0;
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_GLY_COMPMASS_QRY");

		HashMap mapL = new HashMap();
		mapL.put("#SELECTEDROW#", searchResultItemID + "");

		try {
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

			while (resultSetL.next()) {
				galmetiaMassL = resultSetL.getDouble("COMPMASS");
			}
			resultSetL.close();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return galmetiaMassL;
	}

	public int addStructDetails(int profileNo, List galmetiaInfoList,
			int paramType, boolean isImageEdited) {
		String queryL;
		HashMap mapL;
		ResultSet rsTemp;
		PreparedStatement preparedStatementL;
		PreparedStatement preparedStatementSrchResults;
		PreparedStatement preparedStatementSrchProfile;
		int searchResultItemIdL = 0;
		String aSrchResultsQuery;
		String aSrchProfileQuery;
		String galmetiaNameL = "";
		double sgMatchL = 0;
		double scMatchL = 0;
		double ggMatchL = 0;
		double cgMatchL = 0;
		double peptideMatchL = 0;

		try {
			// A nonzero ID means rows for this profile and paramType already exist; it is
			// decremented below so the loop's pre-increment reuses that ID for the first galmetia.
			searchResultItemIdL = saveNewGalmetiaInfoModule.getSearchResultItemID(profileNo, paramType);

			int tempProfileGalmetiaIdL = 0;
			// Name and match values are read once from the base galmetia and copied into every
			// inserted row; when the image was edited the match values stay 0.
			tempProfileGalmetiaIdL = searchResultsModule.getBaseProfileGalmetiaID(profileNo);
			if (tempProfileGalmetiaIdL != 0) {
				queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
						"GET_GLY_NAME_QRY");
				mapL = new HashMap();
				mapL.put("#SELECTEDROW#", tempProfileGalmetiaIdL + "");
				queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
				rsTemp = PAppDataBase.getDatabase().executeQuery(queryL);

				if (rsTemp.next()) {
					galmetiaNameL = rsTemp.getString(1);
					// Match columns are kept at 0 for an edited image so stale match percentages
					// are not carried over.
					if (isImageEdited == false) {
						sgMatchL = rsTemp.getDouble(2);
						scMatchL = rsTemp.getDouble(3);
						ggMatchL = rsTemp.getDouble(4);
						cgMatchL = rsTemp.getDouble(5);
						peptideMatchL = rsTemp.getDouble(6);
					}
				}
				rsTemp.close();
			}

			// Existing temp results are deleted before re-inserting, and numbering restarts one
			// below the old ID; with no prior rows, numbering continues from the current maximum,
			// so the first new row gets max + 1.
			if (searchResultItemIdL != 0) {
				saveNewGalmetiaInfoModule.deleteTempResults(profileNo, paramType);
				searchResultItemIdL--;
			} else {
				searchResultItemIdL = getMaxProfileGalmetiaID();
			}

			queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"ADD_PROPS_QRY");
			preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);

			aSrchResultsQuery = PAppDataBase.getQueryManager().getQuery(
					"SEARCHRESULTS", "ADD_PROPS_QRY");
			preparedStatementSrchResults = PAppDataBase.getDatabase().getPreparedStatement(
					aSrchResultsQuery);

			aSrchProfileQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", 
					"UPDATE_R_CONDITION_NO_QRY");
			preparedStatementSrchProfile = PAppDataBase.getDatabase().getPreparedStatement(
					aSrchProfileQuery);

			for (int i = 0; i < galmetiaInfoList.size(); i++) {
				boolean isGalmetiaExistL = false;
				GalmetiaInfo galmetiaInfoL = (GalmetiaInfo) galmetiaInfoList.get(i);

				preparedStatementSrchResults.setInt(1, profileNo);
				
				int galmetiaNoL = galmetiaInfoL.getGalmetiaNo();
				preparedStatementSrchResults.setInt(2, galmetiaNoL);
				// The ID is incremented before use, so every inserted galmetia gets a consecutive
				// ID, e.g. starting at 41 with three glycans gives 41, 42, 43, and 43 is returned.
				searchResultItemIdL++;
				preparedStatementSrchResults.setInt(3, searchResultItemIdL);
				
				String galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery(
						"SEARCHRESULTS", "GET_PROFILE_GALMETIA_ID_QRY");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("#GALMETIA_NO#", galmetiaNoL + "");
				galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery(galmetiaNoQueryL, map);
				ResultSet galmetiaNoResultSetl = PAppDataBase.getDatabase().executeQuery(galmetiaNoQueryL);
				
				int userProfileGlyIdL = 0;
				
				// Defaults to scope 0 when no profile galmetia row matches the galmetia number; only a
				// global rename (scope 2) is stored.
				preparedStatementSrchResults.setInt(4, 0);
				if(galmetiaNoResultSetl.next()) {
					int renameGlyIDScopeL = galmetiaNoResultSetl.getInt(2);
					// scope 2: the user ID of the galmetia was renamed globally
					if (renameGlyIDScopeL == 2) {
						// Only a globally renamed galmetia carries its user ID into the new row;
						// otherwise column 21 gets an empty string.
						userProfileGlyIdL = galmetiaNoResultSetl.getInt(1);
						preparedStatementSrchResults.setInt(4,	renameGlyIDScopeL);
					} else {
						preparedStatementSrchResults.setInt(4, 0);
					}
				}
				preparedStatementSrchResults.setInt(5, paramType);
				preparedStatementSrchResults.setDouble(6, galmetiaInfoL.getP_Score());
				// Columns 7 to 11 start at -1.0 for every new search result row.
				preparedStatementSrchResults.setDouble(7, -1.0);
				preparedStatementSrchResults.setDouble(8, -1.0);
				preparedStatementSrchResults.setDouble(9, -1.0);
				preparedStatementSrchResults.setDouble(10, -1.0);
				preparedStatementSrchResults.setDouble(11, -1.0);
				galmetiaNoResultSetl.close();
				
				PAppDataBase.getDatabase().executeUpdate(preparedStatementSrchResults);

				preparedStatementSrchProfile.setInt(1,
						galmetiaInfoL.getR_Condition_No());
				preparedStatementSrchProfile.setInt(2, profileNo);
				PAppDataBase.getDatabase().executeUpdate(preparedStatementSrchProfile);

				preparedStatementL.setInt(1, searchResultItemIdL);
				preparedStatementL.setInt(2, galmetiaInfoL.getScore());
				preparedStatementL.setDouble(3, galmetiaInfoL.getMass());
				preparedStatementL.setString(4, galmetiaInfoL.getComposition());
				preparedStatementL.setString(5, galmetiaInfoL.getMSComposition());
				preparedStatementL.setString(6, galmetiaInfoL.getGalmetiaClass());
				preparedStatementL.setString(7, galmetiaInfoL.getGalmetiaSeq());
				preparedStatementL.setDouble(8, galmetiaInfoL.getParentIonMbyZ());
				preparedStatementL.setDouble(9, galmetiaInfoL.getParentIonMass());
				preparedStatementL.setInt(10, galmetiaInfoL.getXScore());
				preparedStatementL.setInt(11, galmetiaInfoL.getYScore());
				preparedStatementL.setString(12, galmetiaInfoL.getGalmetiaID());
				
				// For paramType 1 the galmetia's own name is stored; for other types the name read
				// from the base profile galmetia is used, or "" when there is none.
				if (paramType == 1)
					preparedStatementL.setString(13, galmetiaInfoL.getName());
				else
					preparedStatementL.setString(13, galmetiaNameL);
				
				preparedStatementL.setInt(14, galmetiaInfoL.getSG_Count());
				preparedStatementL.setInt(15, galmetiaInfoL.getSC_Count());
				preparedStatementL.setInt(16, galmetiaInfoL.getGG_Count());
				preparedStatementL.setInt(17, galmetiaInfoL.getCG_Count());
				preparedStatementL.setInt(18, galmetiaInfoL.getLinear_Count());
				preparedStatementL.setInt(19, -1);
				preparedStatementL.setString(20, "");
				
				if (userProfileGlyIdL == 0) {
					preparedStatementL.setString(21, "");
				} else {

					String userGalmetiaIDQueryL = PAppDataBase.getQueryManager()
							.getQuery(sectionName, "GET_USER_GLY_ID_QRY");
					HashMap profileGalmetiaIDMapL = new HashMap();
					profileGalmetiaIDMapL.put("#SELECTEDROW#",
							userProfileGlyIdL + "");
					userGalmetiaIDQueryL = PAppDataBase.getQueryManager().getQuery(
							userGalmetiaIDQueryL, profileGalmetiaIDMapL);
					ResultSet userGlyIDResultSetL = PAppDataBase.getDatabase()
							.executeQuery(userGalmetiaIDQueryL);

					// If the lookup returns no row, parameter 21 keeps the value from the previous
					// loop iteration, or stays unset on the first one.
					if (userGlyIDResultSetL.next()) {
						preparedStatementL.setString(21, userGlyIDResultSetL.getString(1));
					}
					userGlyIDResultSetL.close();
				}
				
				preparedStatementL.setDouble(22, sgMatchL);
				preparedStatementL.setDouble(23, scMatchL);
				preparedStatementL.setDouble(24, ggMatchL);
				preparedStatementL.setDouble(25, cgMatchL);
				preparedStatementL.setDouble(26, galmetiaInfoL.getGPM());
				preparedStatementL.setDouble(27, galmetiaInfoL.getAGI());
				preparedStatementL.setDouble(28, galmetiaInfoL.getCPM());
				preparedStatementL.setDouble(29, galmetiaInfoL.getACI());
				preparedStatementL.setInt(30,
						galmetiaInfoL.getCGLinear_Count());
				preparedStatementL.setDouble(31, galmetiaInfoL.getCompMass());
				preparedStatementL.setDouble(32, peptideMatchL);
				preparedStatementL.setInt(33,
						galmetiaInfoL.getIncludeDerivativeValue());
				preparedStatementL.setString(34,
						galmetiaInfoL.getNGOC_Composition());
				preparedStatementL.setString(35,
						galmetiaInfoL.getGalmetiaID_New());
				preparedStatementL.setString(36, galmetiaInfoL.getTagName());
				preparedStatementL.setDouble(37, galmetiaInfoL.getMassShift());
				preparedStatementL.setInt(38, galmetiaInfoL.getNumberOfModifiedResidues());
				// The main row must be inserted before the related reaction, pathway, enzyme,
				// database and structure rows, which all reference searchResultItemIdL.
				PAppDataBase.getDatabase().executeUpdate(preparedStatementL);

				// adds the reactions info corresponding to this structure
				reactionInfoModule.updateReactionInfo(galmetiaInfoL
						.getReactionInfo(), searchResultItemIdL);

				// adds the pathway info corresponding to this structure
				pathwayInfoModule.updatePathwayInfo(galmetiaInfoL
						.getPathwayInfo(), searchResultItemIdL);

				// adds the enzyme info corresponding to this structure
				enzymeInfoModule.updateEnzymeInfo(galmetiaInfoL.getEnzymeInfo(),
						searchResultItemIdL);

				// adds the database info corresponding to this structure
				otherDatabaseInfoModule.updateOtherDBInfo(galmetiaInfoL
						.getOtherDBInfo(), searchResultItemIdL);

				// adds the possible structures
				addStructureInfo(galmetiaInfoL.getStructureInfo(),
						searchResultItemIdL);

				// Records the new ID for this profile and paramType so a later call can find and
				// delete it through deleteTempResults.
				saveNewGalmetiaInfoModule.addInTempTable(profileNo,
						searchResultItemIdL, paramType);

				galmetiaOtherInfoModule.updateGalmetia_OtherInfo(galmetiaInfoL
						.getGalmetia_OtherInfo(), searchResultItemIdL);
			}

			preparedStatementSrchResults.close();
			preparedStatementSrchProfile.close();
			preparedStatementL.close();

		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		// Returns the last ID used, or the starting value when galmetiaInfoList is empty.
		return searchResultItemIdL;
	}

	/**
	 * Returns 0.0 when no row matches; with several rows the last value wins.
	 */
	public double getPeptideMatch(int searchResultItemID) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
		"GET_PEPTIDE_MATCH_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#SELECTEDROW#", searchResultItemID + "");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

		double peptideMatchL = 0.0;
		try {
			while (resultSetL.next())
				peptideMatchL = resultSetL.getDouble(1);
			resultSetL.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return peptideMatchL;
	}

	/**
	 * Returns true only when the update changed no rows; any nonzero update count, or an SQL
	 * error, gives false.
	 */
	public boolean setGalmetiaUserRank(int searchResultItemID, int userRank) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
		"UPDATE_USER_RANK_QRY");
		try {
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
					.getPreparedStatement(queryL);

			preparedStatementL.setInt(1, userRank);
			preparedStatementL.setInt(2, searchResultItemID);
			int updateL = PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
			preparedStatementL.close();
			if (updateL != 0)
				return false;
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Same result rule as setGalmetiaUserRank: true only for a zero update count.
	 */
	public boolean setGalmetiaUserNote(int searchResultItemID, String userNote) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
		"UPDATE_USER_NOTE_QRY");
		try {
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
					.getPreparedStatement(queryL);

			preparedStatementL.setString(1, userNote);
			preparedStatementL.setInt(2, searchResultItemID);
			int updateL = PAppDataBase.getDatabase()
					.executeUpdate(preparedStatementL);
			preparedStatementL.close();
			if (updateL != 0)
				return false;
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Only the update count of the last list element decides the result; an empty list returns
	 * true.
	 */
	public boolean updateUserGlyID(List profileGalmetiaIDList, String userGalmetiaID) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
		"UPDATE_USER_GLY_ID_QRY");
		try {
			int updateL = 0;
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
					.getPreparedStatement(queryL);

			for (int i = 0; i < profileGalmetiaIDList.size(); i++) {
				preparedStatementL.setString(1, userGalmetiaID);
				preparedStatementL.setInt(2, ((Integer)profileGalmetiaIDList.get(i)).intValue());
				updateL = PAppDataBase.getDatabase()
						.executeUpdate(preparedStatementL);
			}

			preparedStatementL.close();
			if (updateL != 0)
				return false;
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Parameter order differs from column order: the four list sizes bind first, then singleLinear
	 * and crLinear, then the ID.
	 */
	public void UpdateFragCountForStruc(int profileGalmetiaID, int singleLinear,
			int crLinear, int galmetiaFragmentListSize, int crossFragmentListSize,
			int galmetiaGalmetiaFragmentListSize, int crossGalmetiaFragmentListSize) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
		"UPDATE_FRAG_COUNT_QRY");
		try {
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
					.getPreparedStatement(queryL);
			preparedStatementL.setInt(1, galmetiaFragmentListSize);
			preparedStatementL.setInt(2, crossFragmentListSize);
			preparedStatementL.setInt(3, galmetiaGalmetiaFragmentListSize);
			preparedStatementL.setInt(4, crossGalmetiaFragmentListSize);
			preparedStatementL.setInt(5, singleLinear);
			preparedStatementL.setInt(6, crLinear);
			preparedStatementL.setInt(7, profileGalmetiaID);
			preparedStatementL.executeUpdate();
			preparedStatementL.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
	}

	public void UpdatePeptidePercentMatch(int profileGalmetiaID,
			double percentMatch) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
		"UPDATE_PEP_MATCH_QRY");
		try {
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
					.getPreparedStatement(queryL);
			preparedStatementL.setDouble(1, percentMatch);
			preparedStatementL.setInt(2, profileGalmetiaID);
			preparedStatementL.executeUpdate();
			preparedStatementL.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
	}

	/**
	 * Pathway, enzyme, other database and other-info rows are rewritten for the existing ID;
	 * reactions and structures are left as they are.
	 */
	public void updateGalmetia(int profileGalmetiaID, GalmetiaInfo galmetiaInfo) {
		String queryL = null;
		PreparedStatement preparedStatementL = null;
		try {
			queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					"UPDATE_NAMECLASS_QRY");

			preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(
					queryL);
			preparedStatementL.setString(1, galmetiaInfo.getGalmetiaID());
			preparedStatementL.setString(2, galmetiaInfo.getName());
			preparedStatementL.setString(3, galmetiaInfo.getGalmetiaClass());
			preparedStatementL.setInt(4, profileGalmetiaID);
			PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
			preparedStatementL.close();

			// adds the pathway info corresponding to this structure
			pathwayInfoModule.updatePathwayInfo(
					galmetiaInfo.getPathwayInfo(), profileGalmetiaID);

			// adds the enzyme info corresponding to this structure
			enzymeInfoModule
					.updateEnzymeInfo(galmetiaInfo.getEnzymeInfo(),
							profileGalmetiaID);

			// adds the database info corresponding to this structure
			otherDatabaseInfoModule.updateOtherDBInfo(galmetiaInfo
					.getOtherDBInfo(), profileGalmetiaID);

			// Match values are passed as strings built from doubles, so 12.5 becomes "12.5"; the
			// SG, GG, SC, CG, peptide order must match updatePercentageMatch.
			updatePercentageMatch(galmetiaInfo.getSGMatch() + "",galmetiaInfo.getGGMatch() + "",galmetiaInfo.getSCMatch() + "",
					galmetiaInfo.getCGMatch() + "",galmetiaInfo.getPepMatch() + "",profileGalmetiaID);

			galmetiaOtherInfoModule.updateGalmetia_OtherInfo(
					galmetiaInfo.getGalmetia_OtherInfo(), profileGalmetiaID);

		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
	}
}
