/*
 * Stores and removes glycopeptide search results for a profile in the application database, and
 * keeps saved search templates in the protein database. Saving walks a peptide list and gives each
 * non-null peptide a new profile ID, counting up from the current maximum. It inserts the
 * peptide's row with a derived glycopeptide mass, then passes the same ID to the peptide,
 * user-modification and g-site result modules. Deletion runs the other way: dependent per-galmetia
 * rows first, then glycopeptide rows, then peptides the peptide search query no longer finds, then
 * profile-level results. Most database errors are printed and swallowed, leaving defaults such as
 * 0, "" or null.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.CompositionData;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.Peptide;
import com.braderen.glycomics.data.PeptideTemplateParameters;
import com.braderen.glycomics.data.TemplateParameters;
import com.braderen.glycomics.data.UserModificationData;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean. Queries are looked up by name under sectionName, except
 * in the template methods, which run fixed SQL through ProteinDataBase.
 */
@Repository("glycoPeptideInfoModule")
public class GlycoPeptideInfoModule extends AbstractDataModule {
	/**
	 * Per-galmetia water mass. calculateGlycoPeptideMass subtracts it once for each galmetia ID it
	 * counts, and getPeptideMass adds it back once for each profile galmetia id.
	 */
	private final double MASS_WATER = 18.01059913635254;


	/**
	 * The injected modules below receive profile numbers, peptide ids or profile galmetia ids from
	 * this class. The save and delete paths call them directly, so every one must be set before
	 * those paths run.
	 */
	@Autowired
	private PeptideInfoModule peptideInfoModule;

	@Autowired
	private GSiteResultInfoModule gsiteResultInfoModule;

	@Autowired
	private EdgeInfoModule edgeInfoModule;

	@Autowired
	private EnzymeInfoModule enzymeInfoModule;

	@Autowired
	private FragmentDetailInfoModule fragmentDetailInfoModule;

	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;

	@Autowired
	private NodeInfoModule nodeInfoModule;

	@Autowired
	private OtherDatabaseInfoModule otherDatabaseInfoModule;

	@Autowired
	private PathwayInfoModule pathwayInfoModule;

	@Autowired
	private ReactionInfoModule reactionInfoModule;

	@Autowired
	private GalmetiaOtherInfoModule galmetiaOtherInfoModule;

	@Autowired
	private PeptideUserModificationInfoModule peptideUserModificationInfoModule;

	@Autowired
	private AlternateProteinInfoModule alternateProteinInfoModule;

	@Autowired
	private PeptideNaturalModificationInfoModule peptideNaturalModificationInfoModule;

	@Autowired
	private SearchResultsModule searchResultsModule;

	@Autowired
	private AlternatePeptideInfoModule alternatePeptideInfoModule;

	/**
	 * Uses "GLYCOPEPTIDEINFO" as the section name, so every query-manager lookup here reads
	 * queries from that section.
	 */
	public GlycoPeptideInfoModule() {

		this("GLYCOPEPTIDEINFO");

	}

	public GlycoPeptideInfoModule(String sectionName) {
		super(sectionName);

	}

	/**
	 * Saves every non-null peptide in the list under one profile number. profileGalmetiaIdMap maps
	 * galmetia ID strings to profile galmetia id strings and is needed for any String entry in a
	 * g-site list. A failure on one peptide is printed and the loop moves on to the next.
	 */
	public void addGlycopeptideInfo(List glycoPeptideList, int profileNumber,
			Map compositionMap, List galmetiaInfoList,
			GlycoPeptideSearchParameters glycoPeptideSearchParameters,
			Map profileGalmetiaIdMap) {
		PreparedStatement preparedStatementL = null;

		// A null or empty list opens no statement and writes nothing.
		if (glycoPeptideList != null && !glycoPeptideList.isEmpty()) {

			// Starts numbering at the current maximum plus one, or at 1 when no maximum row is
			// found.
			int profileGalmetiaIdL = getMaxProfileGalmetiaID(sectionName,
					"GET_MAX_PROFILE_PEP_ID_QRY", "PROFILE_PEP_ID");

			String insertQueryL = PAppDataBase.getQueryManager().getQuery(
					sectionName, "ADD_PROPS_QRY");
			// One prepared statement is reused for every peptide and closed once after the loop.
			preparedStatementL = PAppDataBase.getDatabase()
					.getPreparedStatement(insertQueryL);

			for (int i = 0; i < glycoPeptideList.size(); i++) {

				Peptide peptideL = (Peptide) glycoPeptideList.get(i);

				if (peptideL != null) {

					// The ID moves on only for non-null peptides after index 0. For a maximum of
					// 41, [p0, null, p2] gives p0 42 and p2 43. [null, p1] gives p1 43, and 42 is
					// not used.
					if (i != 0) {
						profileGalmetiaIdL++;
					}
					try {

						// Bind order is: profile number, peptide id, profile galmetia id, peptide
						// modified mass, then the glycopeptide mass.
						preparedStatementL.setInt(1, profileNumber);
						preparedStatementL.setInt(2, peptideL.getPeptideId());

						preparedStatementL.setInt(3, profileGalmetiaIdL);
						preparedStatementL.setDouble(4, peptideL
								.getPeptideModifiedMass());
						// Column 5 holds the derived glycopeptide mass, which is 0 when the first
						// g-site list has no galmetia ID.
						preparedStatementL.setDouble(5, calculateGlycoPeptideMass(
								peptideL, galmetiaInfoList));

						PAppDataBase.getDatabase().executeUpdate(
								preparedStatementL);

						// The glycopeptide row is written before its dependent rows, and all of
						// them share profileGalmetiaIdL as their key.
						peptideInfoModule.addPeptideInfo(peptideL,
								profileNumber);

						addPepUsermodInfo(profileGalmetiaIdL,
								peptideL, glycoPeptideSearchParameters);

						addGSiteResultInfo(peptideL,
								profileGalmetiaIdL, compositionMap,
								galmetiaInfoList, profileGalmetiaIdMap);

					} catch (Exception theException) {
						// Any exception, including a NumberFormatException from a missing
						// profileGalmetiaIdMap entry, stops the remaining steps for this peptide
						// only. The ID already taken is not reused.
						theException.printStackTrace();
					}

				}
			}
		}

		// preparedStatementL stays null when the list was empty, so nothing is closed in that
		// case.
		if (preparedStatementL != null) {
			try {
				preparedStatementL.close();
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
			}
		}
	}

	/**
	 * Removes the profile's rows selected by DELETE_PROPS_QRY. It runs as plain text, with the
	 * profile number written into the query.
	 */
	public void deleteGlycopeptideInfo(int profileNo) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_PROPS_QRY");
		HashMap mapL = new HashMap();
		// The query manager replaces the #PROFILENO# token with the number's decimal text to build
		// the final SQL.
		mapL.put("#PROFILENO#", profileNo + "");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

		PAppDataBase.getDatabase().executeUpdate(queryL);
	}

	/**
	 * Returns the value in columnName plus one. It returns 1 when the query has no row or fails. A
	 * SQL NULL maximum reads as 0 through getInt and also gives 1.
	 */
	private int getMaxProfileGalmetiaID(String sectionName, String queryName,
			String columnName) {

		ResultSet resultSetL = null;

		String maxQueryL = null;

		int profileGalmetiaIdL = 1;

		try {
			maxQueryL = PAppDataBase.getQueryManager().getQuery(sectionName,
					queryName);

			resultSetL = PAppDataBase.getDatabase().executeQuery(maxQueryL);

			if (resultSetL.next()) {
				// With a stored maximum of 41, this yields 42 after the increment below.
				profileGalmetiaIdL = resultSetL.getInt(columnName);

				++profileGalmetiaIdL;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			// The result set is closed in finally, so it is released even when reading it fails.
			if (resultSetL != null) {
				try {
					resultSetL.close();
				} catch (SQLException sqlException) {
					sqlException.printStackTrace();
				}
			}
		}

		return profileGalmetiaIdL;
	}

	/**
	 * Returns an open ResultSet. The caller must iterate it and close it, as
	 * getGlycoPeptideDataVector does.
	 */
	public ResultSet getGlycoPeptideSearchRS(int profileNo) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_SELECTED_PROFILE_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#PROFILENO#", profileNo + "");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		ResultSet resultSetL = PAppDataBase.getDatabase()
				.executeQuery(queryL);
		return resultSetL;
	}

	/**
	 * Binds the rank to parameter 1 and the profile peptide id to parameter 2, matching
	 * UPDATE_USER_RANK_QRY. SQL errors are printed and not rethrown.
	 */
	public void setPeptideSequenceUserRank(int profilePeptideId, int userRank) {

		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"UPDATE_USER_RANK_QRY");

		try {
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase()
					.getPreparedStatement(queryL);

			preparedStatementL.setInt(1, userRank);

			preparedStatementL.setInt(2, profilePeptideId);

			PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
			preparedStatementL.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
	}

	/**
	 * Overwrites the stored mass for one profile peptide id. Parameter 1 is the mass and parameter
	 * 2 is the id.
	 */
	public void updateGlycoPeptideMass(int profilePeptideID, double glycoPeptideMass) {
		
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"UPDATE_MASS_QRY");

		try {
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
			preparedStatementL.setDouble(1, glycoPeptideMass);			
			preparedStatementL.setInt(2, profilePeptideID);
			PAppDataBase.getDatabase().executeUpdate(preparedStatementL);

		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		} 
	}

	/**
	 * Writes the note text as a bound parameter, then the id. Errors are printed only.
	 */
	public void setPeptideSequenceUserNote(int profilePeptideID, String userNote) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"UPDATE_USER_NOTE_QRY");
		try {
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
			preparedStatementL.setString(1, userNote);			
			preparedStatementL.setInt(2, profilePeptideID);
			PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
			preparedStatementL.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		} 
	}

	/**
	 * Returns 0 when there is no row or the query fails. If several rows come back, the last row's
	 * USER_RANK wins.
	 */
	public int getPeptideSequenceUserRank(int profilePeptideID) {

		int userRankL = 0;

		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_USER_RANK_QRY");

		HashMap mapL = new HashMap();

		mapL.put("#PROFILE_PEP_ID#", profilePeptideID + "");

		try {
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			// Each row overwrites userRankL, so only the final row's value is returned.
			while(resultSetL.next()){
				userRankL = resultSetL.getInt("USER_RANK");
			}
			resultSetL.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return userRankL;

	}

	/**
	 * Returns "" when no row is found or on error. If a row holds SQL NULL, getString returns
	 * null, and that null is returned.
	 */
	public String getPeptideSequenceUserNote(int profilePeptideID) {

		String userNoteL = "";

		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_USER_NOTE_QRY");
		HashMap mapL = new HashMap();

		mapL.put("#PROFILE_PEP_ID#", profilePeptideID + "");

		try {
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);			
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			while(resultSetL.next()){
				userNoteL = resultSetL.getString("USER_NOTE");
			}
			resultSetL.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return userNoteL;
	}

	/**
	 * True only when the query returns at least one row. Any SQLException yields false.
	 */
	public boolean isProfileNoExist(int profileNo) {

		boolean isProfileNoExistL = false;
		try {
			String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_IS_PROFILENO_EXIST");
			HashMap mapL = new HashMap();
			mapL.put("#PROFILENO#", profileNo + "");
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			if (resultSetL != null && resultSetL.next()) {
				isProfileNoExistL = true;
				resultSetL.close();
			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}

		return isProfileNoExistL;
	}
	
	/**
	 * Returns the MASS of the last matching row, or 0 when there is none or on error.
	 */
	public double getGlycoPeptideMass(int profilePeptideID) {

		double glycoPeptideMassL = 0;

		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_SELECTED_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#PROFILE_PEP_ID#", profilePeptideID + "");
		try {
			queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			if(null!=resultSetL){
				while(resultSetL.next()){
					glycoPeptideMassL = resultSetL.getDouble("MASS");
				}
			}
			resultSetL.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return glycoPeptideMassL;

	}

	/**
	 * Deletes a whole profile's glycopeptide results. The two flags add removal of profile details
	 * and of alternate peptide counts. Every step sits in one try, so an exception skips all the
	 * steps after it.
	 */
	public void deleteGlycoPeptideSearchResults(int profileNo,
			boolean isProfileToDelete, boolean isToDeleteAltCount) {

		try {

			// Both ID lists are read before deleteGlycopeptideInfo runs. The later steps depend on
			// ids that the profile's rows supply before those rows are removed.
			String selectedPeptideIDQueryL = PAppDataBase
					.getQueryManager().getQuery(sectionName,
							"GET_SELECTED_PEP_ID_QUERY");
			String selectedProfilePeptideIDQueryL = PAppDataBase
					.getQueryManager().getQuery(sectionName,
							"GET_SELECTED_PROFILE_PEP_ID_QUERY");

			ArrayList peptideIDListL = getPeptideIDList(
					selectedPeptideIDQueryL, profileNo);

			ArrayList profilePeptideIDListL = getProfilePeptideIDList(
					selectedProfilePeptideIDQueryL, profileNo);

			// For each glycopeptide, the rows keyed by its profile galmetia ids are deleted first,
			// and the g-site result rows that list those ids are deleted after them.
			if (profilePeptideIDListL.size() > 0) {

				for (int i = 0; i < profilePeptideIDListL.size(); i++) {

					int profilePepIdL = ((Integer) profilePeptideIDListL
							.get(i)).intValue();

					// The profile galmetia ids are fetched before deleteFromGSiteResultInfo for
					// this peptide, because that call removes the rows they are read from.
					ArrayList profileGalmetiaIDListL = gsiteResultInfoModule
							.getProfileGalmetiaIdList(profilePepIdL);

					for (int j = 0; j < profileGalmetiaIDListL.size(); j++) {

						int profileGalmetiaIdL = ((Integer) profileGalmetiaIDListL
								.get(j)).intValue();

						edgeInfoModule.deleteFromEdgeInfo(profileGalmetiaIdL);

						enzymeInfoModule.deleteFromEnzymeInfo(profileGalmetiaIdL);

						fragmentDetailInfoModule
								.deleteFromFragInfo(profileGalmetiaIdL);

						galmetiaInfoModule.deleteFromGalmetiaInfo(profileGalmetiaIdL);

						nodeInfoModule.deleteFromNodeInfo(profileGalmetiaIdL);

						otherDatabaseInfoModule
								.deleteFromOtherDBInfo(profileGalmetiaIdL);

						pathwayInfoModule.deleteFromPathwayInfo(profileGalmetiaIdL);

						reactionInfoModule
								.deleteFromReactionInfo(profileGalmetiaIdL);

						galmetiaOtherInfoModule
								.deleteFromGalmetia_OtherInfo(profileGalmetiaIdL);
					}

					// The g-site result and user modification rows are deleted only after every
					// per-galmetia module has been cleared for this peptide.
					gsiteResultInfoModule.deleteFromGSiteResultInfo(profilePepIdL);

					peptideUserModificationInfoModule
							.deleteFromPepUserModInfo(profilePepIdL);
				}
			}

			// Runs once, even when no profile peptide ids were found.
			deleteGlycopeptideInfo(profileNo);

			if (peptideIDListL.size() > 0) {

				for (int i = 0; i < peptideIDListL.size(); i++) {

					int peptideIdL = ((Integer) peptideIDListL.get(i))
							.intValue();

					// A peptide's own rows are removed only when GET_SELECTED_PEPTIDE_QRY returns
					// nothing for its id after the profile rows are gone. Peptides still found by
					// that query are kept.
					ResultSet resultSetL = getPeptideSearchRS(peptideIdL);

					if (!resultSetL.next()) {

						ArrayList proteinIDSeqListL = peptideInfoModule
								.getProteinIDSequenceList(peptideIdL);

						// Alternate protein rows are removed only when protein id sequences exist
						// and the profile had at least one profile peptide id.
						if (proteinIDSeqListL != null
								&& proteinIDSeqListL.size() > 0
								&& !profilePeptideIDListL.isEmpty()){

							alternateProteinInfoModule
									.deleteFromAltProteinInfo(proteinIDSeqListL);
						}

						peptideInfoModule.deleteFromPeptideInfo(peptideIdL);

						peptideNaturalModificationInfoModule
								.deleteFromPepNaturalModInfo(peptideIdL);
					}

					resultSetL.close();
				}
			}

			// Profile details are removed only on request. The alternate peptide rows and the
			// search-result deletions below follow the same pattern, and the last two always run.
			if (isProfileToDelete) {

				deleteFromProfileDetails(profileNo);
			}

			if (isToDeleteAltCount) {

				alternatePeptideInfoModule.deleteAltPeptideInfo(profileNo);
			}

			searchResultsModule.deleteGalmetia(profileNo);

			searchResultsModule.deleteSearchResults(profileNo);

		} catch (Exception exception) {
			// Any failure is printed here, and the deletions that had not yet run are skipped.
			exception.printStackTrace();
		}

	}

	/**
	 * Passes the profile number to the shared utility with the fixed second argument 5.
	 */
	public void deleteFromProfileDetails(int profileNo) {
		
		Utility.deleteGlycopeptideAndStructureProfileDetails(profileNo, 5);
	}

	/**
	 * Collects the first column of every row into Integer objects, in query order. The list is
	 * empty when there are no rows. On an SQLException the ids already read are returned.
	 */
	private ArrayList getPeptideIDList(String selectedPeptideIDQuery,
			int profileNo) {

		ArrayList peptideIDList = new ArrayList();

		HashMap mapL = new HashMap();

		mapL.put("#PROFILENO#", profileNo + "");

		selectedPeptideIDQuery = PAppDataBase.getQueryManager().getQuery(
				selectedPeptideIDQuery, mapL);

		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
				selectedPeptideIDQuery);

		try {
			while (resultSetL.next()) {

				peptideIDList.add(new Integer(resultSetL.getInt(1)));
			}

			resultSetL.close();

		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}

		return peptideIDList;
	}

	/**
	 * Same pattern as getPeptideIDList, for profile peptide ids. The #PROFILENO# token is filled
	 * in before the query runs.
	 */
	private ArrayList getProfilePeptideIDList(
			String selectedProfilePeptideIDQuery, int profileNo) {

		ArrayList profilePeptideIDListL = new ArrayList();

		HashMap mapL = new HashMap();

		mapL.put("#PROFILENO#", profileNo + "");

		selectedProfilePeptideIDQuery = PAppDataBase.getQueryManager().getQuery(
				selectedProfilePeptideIDQuery, mapL);

		ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(
				selectedProfilePeptideIDQuery);

		try {
			while (resultSetL.next()) {

				profilePeptideIDListL.add(new Integer(resultSetL.getInt(1)));
			}

			resultSetL.close();

		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}

		return profilePeptideIDListL;
	}

	/**
	 * Delegates to the g-site result module. getPeptideMass iterates the returned list, so a null
	 * return would stop it.
	 */
	public ArrayList getProfileGalmetiaIdList(int profilePepID) {

		return gsiteResultInfoModule.getProfileGalmetiaIdList(profilePepID);
	}

	/**
	 * Returns an open ResultSet for one peptide id. Callers test next() to see whether any row
	 * still references the peptide, then close the set.
	 */
	private ResultSet getPeptideSearchRS(int peptideID) {
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_SELECTED_PEPTIDE_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#PEP_ID#", peptideID + "");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		ResultSet resultSetL = PAppDataBase.getDatabase()
				.executeQuery(queryL);
		return resultSetL;
	}

	/**
	 * Unlike the nearby getters, SQL errors propagate to the caller. Returns the last row's
	 * PEP_MOD_MASS, or 0 when there is no row.
	 */
	public double getPeptideModifiedMass(int profilePeptideID)
			throws SQLException {

		double peptideModMassL = 0;

		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_PEP_MOD_MASS_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#PROFILE_PEP_ID#", profilePeptideID + "");

		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		ResultSet resultSetL = PAppDataBase.getDatabase()
				.executeQuery(queryL);

		while (resultSetL.next()) {
			peptideModMassL = resultSetL.getDouble("PEP_MOD_MASS");
		}
		resultSetL.close();

		return peptideModMassL;
	}

	/**
	 * Maps a profile peptide id to its peptide id. Returns 0 when there is no row or on error.
	 */
	public int getPepId(int profilePeptideID) {

		int profilePeptideIdL = 0;
		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_PEP_ID_SELECTED_QRY");
		HashMap mapL = new HashMap();
		mapL.put("#PROFILE_PEP_ID#", profilePeptideID + "");
		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
		ResultSet resultSetL = PAppDataBase.getDatabase()
				.executeQuery(queryL);

		if (resultSetL != null) {
			try {
				if (resultSetL.next()) {
					profilePeptideIdL = resultSetL.getInt("PEP_ID");
				}
				resultSetL.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return profilePeptideIdL;
	}

	/**
	 * Removes the single glycopeptide row for one profile peptide id. deletePeptide calls it only
	 * after reading that row's peptide id.
	 */
	private void deletePeptideFromGlycopeptides(int profilePeptideId) {

		String queryL = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_PEPTIDE_QRY");

		HashMap mapL = new HashMap();

		mapL.put("#PROFILE_PEP_ID#", profilePeptideId + "");

		queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

		PAppDataBase.getDatabase().executeUpdate(queryL);
	}

	// Peptide mass minus one water per g-site carrying a known galmetia ID; zero when no known galmetia is present.
	private double calculateGlycoPeptideMass(Peptide peptide, List galmetiaInfoList) {

		// Stays 0 unless the first g-site list holds a galmetia ID.
		double massL = 0;

		int knownGlyCountL = 0;

		// In g-site lists, String entries are galmetia IDs and Integer entries are composition keys,
		// as read in getGalmetiaCompostionInformation.
		List	firstGSiteListL = peptide.getFirstGSiteList();

		boolean isGalmetiaFoundL = false;

		Object idL = null;

		// The loop stops at the first String. The first list therefore adds at most one to the
		// count, however many IDs it holds.
		if (firstGSiteListL != null && !firstGSiteListL.isEmpty()) {
			Iterator iteratorL = firstGSiteListL.iterator();

			while (iteratorL.hasNext()) {
				idL = iteratorL.next();

				if (idL != null && idL instanceof String) {
					isGalmetiaFoundL = true;
					knownGlyCountL++;
					break;
				}

			}

		}

		// Integer-only composition keys in the first list leave isGalmetiaFoundL false, so the
		// method returns 0.
		if (isGalmetiaFoundL) {

			List secondGSiteListL = peptide.getSecondGSiteList();

			Object secondGalmetiaIdL = null;

			massL = peptide.getPeptideModifiedMass();

			// A galmetia ID in the second list adds a second water; composition keys alone add
			// none.
			if (secondGSiteListL != null && !secondGSiteListL.isEmpty()) {
				Iterator iteratorL = secondGSiteListL.iterator();
				while (iteratorL.hasNext()) {
					secondGalmetiaIdL = iteratorL.next();
					if (secondGalmetiaIdL != null
							&& secondGalmetiaIdL instanceof String) {
						massL = peptide.getPeptideModifiedMass();
						knownGlyCountL++;
						break;
					}

				}
			} else {
				massL = peptide.getPeptideModifiedMass();

			}

			// Example: modified mass 1000.5 with one galmetia ID gives 1000.5 - 18.0105991... =
			// 982.4894006..., formatted to 982.4894. With IDs in both lists: 1000.5 -
			// 36.0211982... = 964.4788.
			DecimalFormat formatL = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));

			// The US locale keeps the decimal point as ".", so Double.valueOf can parse the
			// formatted text. A mass of 0 or less is returned without the water subtraction or
			// rounding.
			if (massL > 0)
				massL = Double.valueOf(formatL.format(massL - (knownGlyCountL * MASS_WATER)));

		}
		return massL;
	}

	/**
	 * A value of -1 from the peptide means that site is not set. Each set site becomes one
	 * UserModificationData entry. Its count comes from the peptide, and its type and value come
	 * from the search parameters.
	 */
	private void addPepUsermodInfo(int profilePeptideId, Peptide peptide,
			GlycoPeptideSearchParameters glycoPeptideSearchParameters) {

		int cTerminalValueL = peptide.getCTerminal();
		int cysteineValueL = peptide.getCys();
		int lysineValueL = peptide.getLys();
		int methionineValueL = peptide.getMeth();
		int nTerminalValueL = peptide.getNTerminal();

		// When all five values are -1, nothing is built and the user modification module is not
		// called.
		if (cTerminalValueL != -1 || cysteineValueL != -1 || lysineValueL != -1
				|| methionineValueL != -1 || nTerminalValueL != -1) {

			// Entries are added in a fixed order: C-Terminal, Cysteine, Lysine, Methionine,
			// N-Terminal. Example: cys = 2 and the rest -1 gives one "Cysteine" entry with count
			// 2.
			List modificationListL = new ArrayList();

			if (cTerminalValueL != -1) {

				UserModificationData modificationDataL = new UserModificationData();

				modificationDataL.setModCount(cTerminalValueL);

				modificationDataL.setModName("C-Terminal");

				modificationDataL
						.setModType(glycoPeptideSearchParameters
								.getCTrmlSelectedModification());

				modificationDataL.setModValue(glycoPeptideSearchParameters
						.getCTrmlModftnVal());

				modificationListL.add(modificationDataL);
			}

			if (cysteineValueL != -1) {

				UserModificationData modificationDataL = new UserModificationData();

				modificationDataL.setModCount(cysteineValueL);

				modificationDataL.setModName("Cysteine");

				modificationDataL
						.setModType(glycoPeptideSearchParameters
								.getCysteineSelectedModification());

				modificationDataL.setModValue(glycoPeptideSearchParameters
						.getCysteineModftnVal());

				modificationListL.add(modificationDataL);

			}

			if (lysineValueL != -1) {

				UserModificationData modificationDataL = new UserModificationData();

				modificationDataL.setModCount(lysineValueL);

				modificationDataL.setModName("Lysine");

				modificationDataL
						.setModType(glycoPeptideSearchParameters
								.getLysineSelectedModification());

				modificationDataL.setModValue(glycoPeptideSearchParameters
						.getLysineModftnVal());

				modificationListL.add(modificationDataL);
			}

			if (methionineValueL != -1) {

				UserModificationData modificationDataL = new UserModificationData();

				modificationDataL.setModCount(methionineValueL);

				modificationDataL.setModName("Methionine");

				modificationDataL
						.setModType(glycoPeptideSearchParameters
								.getMethionineSelectedModification());

				modificationDataL.setModValue(glycoPeptideSearchParameters
						.getMethionineModftnVal());

				modificationListL.add(modificationDataL);

			}
			if (nTerminalValueL != -1) {

				UserModificationData modificationDataL = new UserModificationData();

				modificationDataL.setModCount(nTerminalValueL);

				modificationDataL.setModName("N-Terminal");

				modificationDataL
						.setModType(glycoPeptideSearchParameters
								.getNTrmlSelectedModification());

				modificationDataL.setModValue(glycoPeptideSearchParameters
						.getNTrmlModftnVal());

				modificationListL.add(modificationDataL);

			}

			// All entries for this peptide are handed over in one call, keyed by the new profile
			// galmetia id.
			peptideUserModificationInfoModule.addPepUsermodInfo(
					profilePeptideId, modificationListL);

		}

	}

	/**
	 * Writes g-site result rows for at most two sites. Entries after index 1 in the position list
	 * are not read. Nothing is written when the position list is null or empty.
	 */
	private void addGSiteResultInfo(Peptide peptide, int profilePeptideID,
			Map compositionMap, List galmetiaInfoList, Map profileGalmetiaIDMap) {

		List positionListL = peptide.getPositionList();

		if (positionListL != null && !positionListL.isEmpty()) {

			GSiteInformation firstGSiteInformationL = (GSiteInformation) positionListL
					.get(0);
			// The first site's position is applied to every entry built from the first g-site
			// list.
			int gsitePositionL = firstGSiteInformationL.getGSite();

			List firstGSiteListL = peptide.getFirstGSiteList();

			List gsiteResultListL = getGalmetiaCompostionInformation(
					gsitePositionL, compositionMap, galmetiaInfoList,
					firstGSiteListL, profileGalmetiaIDMap);

			// The first result list is passed on even when it is null, which happens when the
			// first g-site list is null or empty.
			gsiteResultInfoModule.addGSiteResultInfo(profilePeptideID,
					gsiteResultListL,
					firstGSiteInformationL.getGalmetiaType(),
					firstGSiteInformationL.getGalmetiaName());

			// A second site is written only when the position list has two or more entries. It
			// uses the peptide's second g-site list.
			if (positionListL.size() > 1) {

				GSiteInformation secondGSiteInformationL = (GSiteInformation) positionListL
						.get(1);

				// If the second entry is null, the first site's position, galmetia type and name
				// are reused.
				if (secondGSiteInformationL == null)
					secondGSiteInformationL = firstGSiteInformationL;
				gsitePositionL = secondGSiteInformationL.getGSite();

				List gsiteResultListSecondL = getGalmetiaCompostionInformation(
						gsitePositionL, compositionMap, galmetiaInfoList,
						peptide.getSecondGSiteList(), profileGalmetiaIDMap);

				// The second list is written only when non-null, so an empty or missing second
				// g-site list adds no rows.
				if (gsiteResultListSecondL != null)
					gsiteResultInfoModule.addGSiteResultInfo(profilePeptideID,
							gsiteResultListSecondL,
							secondGSiteInformationL.getGalmetiaType(),
							secondGSiteInformationL.getGalmetiaName());

			}

		}

	}

	/**
	 * Turns one site's mixed key list into CompositionData entries. It returns null when the key
	 * list is null or empty, and an empty list when no key yields an entry. Null keys are skipped.
	 */
	private List getGalmetiaCompostionInformation(int gsitePosition,
			Map compositionMap, List galmetiaInfoList, List gsiteList,
			Map profileGalmetiaIDMap) {

		List listL =null;
		
		if (gsiteList != null && !gsiteList.isEmpty()) {

			listL = new ArrayList();

			boolean isGalmetiaExistL = false;

			boolean isCompositionExistL = false;

			if (galmetiaInfoList != null && !galmetiaInfoList.isEmpty()) {
				// String keys produce entries only when galmetiaInfoList is non-empty, and Integer
				// keys only when compositionMap is non-null.
				isGalmetiaExistL = true;
			}

			if (compositionMap != null) {
				isCompositionExistL = true;
			}

			Iterator iteratorL = gsiteList.iterator();

			while (iteratorL.hasNext()) {
				Object keyL = iteratorL.next();

				if (keyL != null) {

					CompositionData compositionDataL = null;

					if (keyL instanceof String) {

						if (isGalmetiaExistL) {

							// Concatenating with "" gives the key's own text as the lookup ID.
							String aGalmetiaId = "" + keyL;

							compositionDataL = new CompositionData();

							compositionDataL.setGalmetiaId(aGalmetiaId);

							compositionDataL.setGSitePos(gsitePosition);

							// If no GalmetiaInfo matches, the galmetia number and composition mass
							// stay unset, but the entry is still added.
							GalmetiaInfo galmetiaInfoL = getGalmetiaInfoByGID(
									aGalmetiaId, galmetiaInfoList);

							if (galmetiaInfoL != null) {

								compositionDataL.setGalmetiaNumber(galmetiaInfoL
										.getGalmetiaNo());
								compositionDataL.setCompositionMass(galmetiaInfoL
										.getCompMass());
							}
							// Every galmetia ID must have a String entry in profileGalmetiaIDMap. A
							// missing one makes parseInt throw NumberFormatException, which ends
							// processing of this peptide in the caller's catch.
							int profileGalmetiaIdL = Integer
									.parseInt((String) profileGalmetiaIDMap
											.get(aGalmetiaId));
							compositionDataL.setProfileGalmetiaID(profileGalmetiaIdL);

						}

					}

					else if (keyL instanceof Integer) {

						if (isCompositionExistL) {

							// Integer keys are looked up by their decimal text, so Integer 7 reads
							// the entry under "7". A missing entry adds nothing.
							compositionDataL = (CompositionData) compositionMap.get(""+keyL);
	
							if(compositionDataL!=null){
							// The position is set on the map's own object, not a copy. Any list
							// holding that object sees the latest position set on it.
							compositionDataL.setGSitePos(gsitePosition);
							}
							

						}
					}

					// Only entries that were built or found are kept. Unmatched Integer keys, and
					// String keys with an empty galmetiaInfoList, are dropped.
					if (compositionDataL != null) {
						listL.add(compositionDataL);
					}
				}
			}

		}

		return listL;

	}

	/**
	 * Linear search that returns the first non-null entry whose ID equals galmetiaID, ignoring
	 * case. Returns null for a null list, a null or empty ID, or no match.
	 */
	private GalmetiaInfo getGalmetiaInfoByGID(String galmetiaID, List galmetiaInfoList) {

		GalmetiaInfo galmetiaInfoL = null;
		if (galmetiaInfoList != null && galmetiaID != null
				&& !"".equals(galmetiaID)) {

			Iterator iteratorL = galmetiaInfoList.iterator();

			while (iteratorL.hasNext()) {

				GalmetiaInfo candidateL = (GalmetiaInfo) iteratorL.next();
				if (candidateL != null) {
					if (galmetiaID.equalsIgnoreCase(candidateL.getGalmetiaID())) {
						galmetiaInfoL = candidateL;
						break;

					}
				}
			}
		}
		
		return galmetiaInfoL;
	}

	// Stored glycopeptide mass minus the attached galmetia compositions, plus one water per galmetia.
	public double getPeptideMass(int profilePeptideID)throws SQLException {

		// Starts from the stored glycopeptide mass. That value is 0 when the profile peptide id
		// has no row.
		double peptideModificationMassL =getGlycoPeptideMass(profilePeptideID);

		List listOfProfileGalmetiaIdL = getProfileGalmetiaIdList(profilePeptideID);

		double massOfGlycansL = 0.0;

		// Sums the composition mass of every profile galmetia id linked to this profile peptide.
		Iterator iteratorL = listOfProfileGalmetiaIdL.iterator();

		Integer profileGalmetiaIdL = null;

		while (iteratorL.hasNext()) {
			profileGalmetiaIdL = (Integer) iteratorL.next();
			massOfGlycansL += gsiteResultInfoModule.getGalmetiaCompositionMass(profileGalmetiaIdL.intValue());
		}

		// Example: stored 1500.0 and two ids with masses 300.0 and 200.0 give 1500.0 - 500.0 + 2 ×
		// 18.0105991... = 1036.0211982..., formatted to 1036.0212.
		peptideModificationMassL = peptideModificationMassL - massOfGlycansL
				+ (listOfProfileGalmetiaIdL.size() * MASS_WATER);

		// US symbols keep "." as the decimal separator, so the Double constructor can parse the
		// formatted text.
		DecimalFormat decimalFormatL = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));

		peptideModificationMassL = new Double(decimalFormatL
				.format(peptideModificationMassL));

		return peptideModificationMassL;
	}

	/**
	 * Non-throwing wrapper around getPeptideMass. Any exception is printed and 0.0 is returned.
	 */
	public double getPeptideModMass(int profilePeptideID) {
		double modMass = 0.0;
		try {
			modMass=getPeptideMass(profilePeptideID);
			return modMass;
		} catch (Exception ex) {
			ex.printStackTrace();
			return modMass;
		}

	}

	/**
	 * Each row is profile galmetia id, sequence, the column 4 value as text ("" when 0 or less), an
	 * empty column, peptide id, and the column 5 text ("" when null).
	 */
	public Vector getGlycoPeptideDataVector(int profileNumber) {

		// Builds one display row per search result row. Only SQLException is caught, so any other
		// failure while building a row reaches the caller.
		ResultSet resultSetL = getGlycoPeptideSearchRS(profileNumber);

		Vector dataVectorL = new Vector();

		try {

			while (resultSetL.next()) {

				Vector rowVectorL = new Vector();

				int dataL = resultSetL.getInt(3);

				rowVectorL.add(new Integer(dataL));

				dataL = resultSetL.getInt(2);
				// Column 2 holds the peptide id. It is used here to fetch the sequence and again
				// further down as the fifth row value.
				Peptide peptideObjectL = peptideInfoModule.getPeptideInfoByPeptideId(dataL);
				String stringL = peptideObjectL.getSequence();

				rowVectorL.add(stringL);

				// Column 4 is read with getInt, so any fractional part is dropped before the
				// greater-than-zero test.
				dataL = resultSetL.getInt(4);

				if (dataL > 0) {

					rowVectorL.add(new Integer(dataL).toString());
				} else {

					rowVectorL.add("");
				}

				// A fixed empty slot keeps the later values at their expected row positions.
				rowVectorL.add("");

				rowVectorL.add(new Integer(resultSetL.getInt(2)));

				stringL = resultSetL.getString(5);

				if (stringL != null) {

					rowVectorL.add(stringL);
				} else {

					rowVectorL.add("");
				}

				dataVectorL.add(rowVectorL);
			}

			resultSetL.close();

		} catch (SQLException sqlException) {

			sqlException.printStackTrace();
		}

		return dataVectorL;
	}

	/**
	 * Returns the given detail object unchanged.
	 */
	public FragmentInfoDetail filterLinearFragments(FragmentInfoDetail fragmentInfoDetail) {
		return fragmentInfoDetail;
	}

	/**
	 * Deletes one profile peptide and its dependent rows. The peptide's own rows are removed only
	 * when GET_SELECTED_PEPTIDE_QRY no longer finds them. Galmetia results are then deleted from
	 * the composition data read at the start.
	 */
	public void deletePeptide(int profilePeptideID) {

		try {
			peptideUserModificationInfoModule.deletePepUsermodInfo(profilePeptideID);

			// The composition lists are read before the g-site result rows are deleted.
			List listOfCompositionDataL = gsiteResultInfoModule
					.getCompositionDataList(profilePeptideID);

			gsiteResultInfoModule.deleteFromGSiteResultInfo(profilePeptideID);

			// The peptide id is read by profile peptide id before deletePeptideFromGlycopeptides
			// removes that id's row. If no row is found, this is 0.
			int peptideIdL = getPepId(profilePeptideID);

			deletePeptideFromGlycopeptides(profilePeptideID);

			ResultSet resultSetL = getPeptideSearchRS(peptideIdL);

			// Unlike deleteGlycoPeptideSearchResults, alternate protein rows are removed whenever
			// protein id sequences exist.
			if (!resultSetL.next()) {

				ArrayList proteinIDSequenceListL = peptideInfoModule
						.getProteinIDSequenceList(peptideIdL);

				if (proteinIDSequenceListL != null
						&& proteinIDSequenceListL.size() > 0) {

					alternateProteinInfoModule
							.deleteFromAltProteinInfo(proteinIDSequenceListL);
				}

				peptideInfoModule.deleteFromPeptideInfo(peptideIdL);

				peptideNaturalModificationInfoModule
						.deleteFromPepNaturalModInfo(peptideIdL);
			}

			resultSetL.close();

			// Each element is itself a list of CompositionData. Entries with a null or blank
			// composition name are skipped.
			for (int i = 0; i < listOfCompositionDataL.size(); i++) {
				List compositionListL = (List) listOfCompositionDataL.get(i);

				Iterator iteratorL = compositionListL.iterator();

				CompositionData compositionDataObjectL = null;

				while (iteratorL.hasNext()) {

					compositionDataObjectL = (CompositionData) iteratorL.next();
					if (compositionDataObjectL.getCompositionName() != null
							&& !"".equals(compositionDataObjectL.getCompositionName().trim())) {
						// Galmetia results are deleted only for named compositions with a positive
						// profile galmetia id.
						if (compositionDataObjectL.getProfileGalmetiaID() > 0) {

							galmetiaInfoModule.deleteGalmetiaResults(compositionDataObjectL.getProfileGalmetiaID());
						}

					}
				}

			}

		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		return;
	}

	/**
	 * Returns false when a template with this name already exists or on any exception. Returns
	 * true after inserting the name and the parameter object.
	 */
	public boolean addTemplate(String templateName, TemplateParameters parameter) {

		try {
			// The name is a bound parameter, so it is never written into the SQL text.
			String queryL = "SELECT NAME FROM TEMPLATETBL WHERE NAME = ?;";

			PreparedStatement selectStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);

			selectStatementL.setString(1, templateName);

			ResultSet templateNamesRSL = selectStatementL.executeQuery();

			if (templateNamesRSL.next()) {
				templateNamesRSL.close();
				return false;
			}

			queryL = "INSERT INTO TEMPLATETBL VALUES(?,?);";

			PreparedStatement insertStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);

			insertStatementL.setString(1, templateName);

			// The parameter object is stored through setObject. getTemplateParam reads it back
			// with getObject and a cast.
			insertStatementL.setObject(2, parameter);

			insertStatementL.executeUpdate();
			insertStatementL.close();
			return true;
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns the peptide template names sorted by NAME. On error it returns whatever names were
	 * read before the failure.
	 */
	public List getPeptideTemplateNames() {

		List templateListL = new ArrayList();

		try {

			String queryL = "SELECT NAME FROM PEPTIDES_TEMPLATE_TBL ORDER BY NAME;";

			ResultSet resultSetL = ProteinDataBase.getDatabase().executeQuery(queryL);

			while(resultSetL.next()){
				templateListL.add(resultSetL.getString(1));
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return templateListL;
	}

	/**
	 * Same existence check and insert as addTemplate, but on the peptide template table with
	 * PeptideTemplateParameters.
	 */
	public boolean addPeptideTemplate(String peptideTemplateName, PeptideTemplateParameters parameter){

		try {
			String queryL = "SELECT NAME FROM PEPTIDES_TEMPLATE_TBL WHERE NAME = ?;";

			PreparedStatement selectStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);

			selectStatementL.setString(1, peptideTemplateName);

			ResultSet templateNamesRSL = selectStatementL.executeQuery();

			if (templateNamesRSL.next()) {
				templateNamesRSL.close();
				return false;
			}

			queryL = "INSERT INTO PEPTIDES_TEMPLATE_TBL VALUES(?,?);";

			PreparedStatement insertStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);

			insertStatementL.setString(1, peptideTemplateName);

			insertStatementL.setObject(2, parameter);

			insertStatementL.executeUpdate();

			insertStatementL.close();

			return true;

		} catch (Exception exception) {

			exception.printStackTrace();
		}

		return false;
	}

	/**
	 * Removes the rows with this name. No error occurs when none match, and failures are printed
	 * only.
	 */
	public void deleteTemplate(String name) {

		try {
			String queryL = "DELETE FROM TEMPLATETBL WHERE NAME = ?;";
			PreparedStatement deleteStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);
			deleteStatementL.setString(1, name);
			deleteStatementL.executeUpdate();
			deleteStatementL.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Returns the template names as an Object array in the database's row order, since the query
	 * has no ORDER BY. The array is empty on error.
	 */
	public Object[] getTemplateNames() {
		List templateListL = new ArrayList();
		try {
			String queryL = "SELECT NAME FROM TEMPLATETBL;";

			ResultSet templateNamesRSL = ProteinDataBase.getDatabase().executeQuery(queryL);

			while(templateNamesRSL.next()) {
				templateListL.add(templateNamesRSL.getString(1));
			}

			if (templateNamesRSL != null) {

				templateNamesRSL.close();
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return templateListL.toArray();
	}

	/**
	 * Returns the stored parameters for the first row matching the name, or null when there is
	 * none or on error.
	 */
	public TemplateParameters getTemplateParam(String name) {
		TemplateParameters templateParametersL = null;

		try {

			String queryL = "SELECT PARAMETER FROM TEMPLATETBL WHERE NAME = ?;";

			PreparedStatement selectStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);

			selectStatementL.setString(1, name);

			ResultSet templateParamRSL = selectStatementL.executeQuery();

			if (templateParamRSL.next()) {

				templateParametersL = (TemplateParameters) templateParamRSL.getObject(1);
			}

			if (templateParamRSL != null) {

				templateParamRSL.close();
			}

		} catch (Exception exception) {

			exception.printStackTrace();
		}

		return templateParametersL;
	}


	/**
	 * Returns the first matching peptide template's parameters, or null when no row matches or the
	 * read or cast fails.
	 */
	public PeptideTemplateParameters getPeptideTemplateParam(String name){
		try{

			String queryL = "SELECT PARAMETER FROM PEPTIDES_TEMPLATE_TBL WHERE NAME = ?;";

			PreparedStatement selectStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);

			selectStatementL.setString(1, name);

			ResultSet peptideTemplateParamRSL = selectStatementL.executeQuery();

			if (peptideTemplateParamRSL.next()) {

				return	(PeptideTemplateParameters) peptideTemplateParamRSL.getObject(1);
			}

		} catch (Exception exception){ 
			exception.printStackTrace();
		}
		return null;
	}
	
	/**
	 * These accessors let callers read or replace the injected modules. A replaced module is the
	 * one the save and delete paths call from then on.
	 */
	public PeptideInfoModule getPeptideInfoModule() {
		return peptideInfoModule;
	}

	public void setPeptideInfoModule(PeptideInfoModule peptideInfoModule) {
		this.peptideInfoModule = peptideInfoModule;
	}

	public GSiteResultInfoModule getGsiteResultInfoModule() {
		return gsiteResultInfoModule;
	}

	public void setGsiteResultInfoModule(GSiteResultInfoModule gsiteResultInfoModule) {
		this.gsiteResultInfoModule = gsiteResultInfoModule;
	}

	public EdgeInfoModule getEdgeInfoModule() {
		return edgeInfoModule;
	}

	public void setEdgeInfoModule(EdgeInfoModule edgeInfoModule) {
		this.edgeInfoModule = edgeInfoModule;
	}

	public EnzymeInfoModule getEnzymeInfoModule() {
		return enzymeInfoModule;
	}

	public void setEnzymeInfoModule(EnzymeInfoModule enzymeInfoModule) {
		this.enzymeInfoModule = enzymeInfoModule;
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

	public NodeInfoModule getNodeInfoModule() {
		return nodeInfoModule;
	}

	public void setNodeInfoModule(NodeInfoModule nodeInfoModule) {
		this.nodeInfoModule = nodeInfoModule;
	}

	public OtherDatabaseInfoModule getOtherDatabaseInfoModule() {
		return otherDatabaseInfoModule;
	}

	public void setOtherDatabaseInfoModule(
			OtherDatabaseInfoModule otherDatabaseInfoModule) {
		this.otherDatabaseInfoModule = otherDatabaseInfoModule;
	}

	public PathwayInfoModule getPathwayInfoModule() {
		return pathwayInfoModule;
	}

	public void setPathwayInfoModule(PathwayInfoModule pathwayInfoModule) {
		this.pathwayInfoModule = pathwayInfoModule;
	}

	public ReactionInfoModule getReactionInfoModule() {
		return reactionInfoModule;
	}

	public void setReactionInfoModule(ReactionInfoModule reactionInfoModule) {
		this.reactionInfoModule = reactionInfoModule;
	}

	public GalmetiaOtherInfoModule getGalmetiaOtherInfoModule() {
		return galmetiaOtherInfoModule;
	}

	public void setGalmetiaOtherInfoModule(GalmetiaOtherInfoModule galmetiaOtherInfoModule) {
		this.galmetiaOtherInfoModule = galmetiaOtherInfoModule;
	}

	public PeptideUserModificationInfoModule getPeptideUserModificationInfoModule() {
		return peptideUserModificationInfoModule;
	}

	public void setPeptideUserModificationInfoModule(
			PeptideUserModificationInfoModule peptideUserModificationInfoModule) {
		this.peptideUserModificationInfoModule = peptideUserModificationInfoModule;
	}

	public AlternateProteinInfoModule getAlternateProteinInfoModule() {
		return alternateProteinInfoModule;
	}

	public void setAlternateProteinInfoModule(
			AlternateProteinInfoModule alternateProteinInfoModule) {
		this.alternateProteinInfoModule = alternateProteinInfoModule;
	}

	public PeptideNaturalModificationInfoModule getPeptideNaturalModificationInfoModule() {
		return peptideNaturalModificationInfoModule;
	}

	public void setPeptideNaturalModificationInfoModule(
			PeptideNaturalModificationInfoModule peptideNaturalModificationInfoModule) {
		this.peptideNaturalModificationInfoModule = peptideNaturalModificationInfoModule;
	}

	public SearchResultsModule getSearchResultsModule() {
		return searchResultsModule;
	}

	public void setSearchResultsModule(SearchResultsModule searchResultsModule) {
		this.searchResultsModule = searchResultsModule;
	}

	public AlternatePeptideInfoModule getAlternatePeptideInfoModule() {
		return alternatePeptideInfoModule;
	}

	public void setAlternatePeptideInfoModule(
			AlternatePeptideInfoModule alternatePeptideInfoModule) {
		this.alternatePeptideInfoModule = alternatePeptideInfoModule;
	}
	


}
