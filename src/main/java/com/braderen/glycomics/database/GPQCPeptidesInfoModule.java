/*
 * Stores GPQC peptide search results and reads single profile peptides back by ID.
 * addGPQCPeptideInfo is the write path. It numbers new profile peptides upward from the current
 * maximum ID and inserts one row per peptide with its lowest one or two glycosylation sites. It
 * then inserts that peptide's selected modifications, hands the new ID to the Galmetia module, and
 * finally stores the protein details through the protein module. The read methods each run one
 * keyed query with the profile peptide ID or profile number placed in the placeholder map. Both
 * collaborating modules are injected by Spring and can also be replaced through the setters.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GPQCPeptideParameter;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("gpqcPeptidesInfoModule")
public class GPQCPeptidesInfoModule extends AbstractDataModule {

	/**
	 * Used once per add call, after all peptide rows, to store the protein details.
	 */
	@Autowired
	private GPQCProteinInfoModule gpqcProteinInfoModule;
	/**
	 * Receives each newly assigned profile peptide ID together with that peptide's Galmetia
	 * results.
	 */
	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;

	public GPQCPeptidesInfoModule() {
		super("GPQC_DETAILS");
	}

	public GPQCPeptidesInfoModule(String sectionName) {
		super(sectionName);
	}

	/**
	 * @Function Get search results and store into GPQC_PEPTIDES_INFO As well
	 *           each peptideIndex has a host of storing history of all
	 *           modifications related to GPQC_PEPTIDE_MODIFCIATIONS_INFO
	 * @param profileNo
	 * @param gpqcPeptidesInfo
	 * @param galmetiaPeptidesInfo
	 * @param intensityAreaVector
	 */
	public void addGPQCPeptideInfo(int profileNo, List<GPQCPeptideInfo> gpqcPeptidesInfo,
			Map<Integer, GalmetiaInfo> galmetiaPeptidesInfo, Vector intensityAreaVector, String fileType, StandardSearchParameters standardSearchParameters) {

		try {
			// IDs continue from the stored maximum: with a maximum of 40 and three peptides, the
			// rows get 41, 42 and 43, because the counter is raised before each insert.
			int profilePeptideID = getMaxProfilePeptideID();

			String queryTimp = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"ADD_PROPS_QRY_GPQC_PEPTIDES_INFO");
			PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(queryTimp);

			Map<Integer, GPQCPeptideParameter> peptideMap = standardSearchParameters.getPeptideParameterMap();
			
			for (int i = 0; i < gpqcPeptidesInfo.size(); i++) {

				GPQCPeptideInfo gpqcPeptideInfo = gpqcPeptidesInfo.get(i);
				// Parameters are matched by peptide ID; a peptide missing from the map makes the
				// next line throw, which the catch wraps and rethrows, ending the run.
				GPQCPeptideParameter gpqcPeptideParameter = peptideMap.get(gpqcPeptideInfo.getPeptideId());
				Map peptideGSiteInformation = gpqcPeptideParameter.getGSiteGTypeMap();
				Set peptideGSiteInfoKeySet = gpqcPeptideParameter.getGSiteGTypeMap().keySet();
				
				// Sorted glycosylation sites; the first two fill the site columns
			List<Integer> pepGSiteKeyList = new ArrayList<Integer>(peptideGSiteInfoKeySet);
			Collections.sort(pepGSiteKeyList);

				profilePeptideID = profilePeptideID + 1;
				preparedStatement.setInt(1, profilePeptideID);
				preparedStatement.setInt(2, gpqcPeptideInfo.getPeptideId());
				preparedStatement.setString(3, gpqcPeptideInfo.getProteinId());
				preparedStatement.setString(4, gpqcPeptideInfo.getSequence());
				preparedStatement.setDouble(5, gpqcPeptideParameter.getPeptideMass());

				// At least one site is required, since get(0) on an empty list throws.
				preparedStatement.setInt(6, pepGSiteKeyList.get(0));
				preparedStatement.setString(7, ((PepGSiteInformation)peptideGSiteInformation.get(pepGSiteKeyList.get(0))).getGalmetiaType());

				// The second site pair is filled only when exactly two sites exist; with one site,
				// or with three or more, these columns hold -1 and an empty type, and only the
				// lowest site is recorded.
				if (pepGSiteKeyList.size() == 2) {
					preparedStatement.setInt(8, pepGSiteKeyList.get(1));
					preparedStatement.setString(9, ((PepGSiteInformation)peptideGSiteInformation.get(pepGSiteKeyList.get(1))).getGalmetiaType());
				} else {
					preparedStatement.setInt(8, -1);
					preparedStatement.setString(9, "");
				}

				// The modification rows use the new ID before this peptide row is executed; the
				// helper swallows its own errors, so a failed modification insert does not stop
				// the loop.
				addPeptideModificationsInfo(profilePeptideID, gpqcPeptideParameter.getSelectedModificationsList());

				PAppDataBase.getDatabase().executeUpdate(preparedStatement);

				// Galmetia results are linked by the new profile peptide ID, so they must be written
				// after that ID has been assigned.
				this.galmetiaInfoModule.addGalmetiaSearchResultInfo(profileNo, profilePeptideID, gpqcPeptideInfo,
						galmetiaPeptidesInfo, intensityAreaVector, fileType);
			}

			if (preparedStatement != null) {
				preparedStatement.close();
			}

			// Runs once, after every peptide and its Galmetia results are written and the
			// statement is closed.
			ProteinDetailsInfo proteinDetailsInfo = standardSearchParameters.getProteinDetailsInfo();
			this.gpqcProteinInfoModule.addProteinDetailInfo(profileNo, proteinDetailsInfo);

		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other methods here, failures reach the caller as a RuntimeException; rows
			// executed before the failure are not undone by this method.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Keeps the PROFILE_PEPTIDE_ID of the last row the query returns, or 0 when there are no rows
	 * or the query fails, in which case numbering in addGPQCPeptideInfo starts at 1.
	 */
	public int getMaxProfilePeptideID() {
		int max = 0;
		try {
			String queryTemp = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"GET_MAX_PROFILE_PEPTIDE_ID_QRY");

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryTemp);

			while (rs.next()) {
				max = rs.getInt("PROFILE_PEPTIDE_ID");

			}

			/*
			 * Close result set
			 */
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return max;
	}

	/**
	 * Same insert as the modifications module's helper: one reused statement, parameters bound in
	 * column order, null elements skipped, one update per element.
	 */
	private void addPeptideModificationsInfo(int profilePeptideID, List peptideModificationsList) {
		try {
			String queryTimp = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"ADD_PROPS_QRY_GPQC_PEPTIDE_MODIFCIATIONS_INFO");
			PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(queryTimp);

			for (int i = 0; i < peptideModificationsList.size(); i++) {

				PeptideModification peptideModification = (PeptideModification) peptideModificationsList.get(i);
				if (peptideModification != null) {
					preparedStatement.setInt(1, profilePeptideID);
					preparedStatement.setInt(2, peptideModification.getModPos());
					preparedStatement.setString(3, peptideModification.getModDesc());
					preparedStatement.setDouble(4, peptideModification.getModMass());
					preparedStatement.setString(5, peptideModification.getModType());
					PAppDataBase.getDatabase().executeUpdate(preparedStatement);
				}

			}

			preparedStatement.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads only the first matching row and returns null when there is none or the query fails. A
	 * peptide stored without exactly two sites comes back with GSITE_2 of -1 and an empty second
	 * type.
	 */
	public GPQCPeptideInfo getGPQCPeptideInfoByProfilePeptideID(int profilePeptideID) {

		GPQCPeptideInfo gpqcPeptideInfo = null;
		try {
			String queryTemp = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"GET_SELECTED_PROFILE_PEPTIDEINFO_QRY");

			HashMap rMap = new HashMap();
			rMap.put("#PROFILE_PEPTIDE_ID#", new StringBuilder(String.valueOf(profilePeptideID)).toString());

			queryTemp = PAppDataBase.getQueryManager().getQuery(queryTemp, rMap);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryTemp);

			if (rs.next()) {
				gpqcPeptideInfo = new GPQCPeptideInfo();

				gpqcPeptideInfo.setPeptideId(rs.getInt("PEPTIDE_ID"));
				gpqcPeptideInfo.setProteinId(rs.getString("PROTEIN_ID"));
				gpqcPeptideInfo.setSequence(rs.getString("SEQUENCE"));
				gpqcPeptideInfo.setPeptideMass(rs.getDouble("MASS"));
				gpqcPeptideInfo.setGSite1(rs.getInt("GSITE_1"));
				gpqcPeptideInfo.setGSite2(rs.getInt("GSITE_2"));
				gpqcPeptideInfo.setGSite1_GalmetiaType(rs.getString("GALMETIA_TYPE_1"));
				gpqcPeptideInfo.setGSite2_GalmetiaType(rs.getString("GALMETIA_TYPE_2"));
			}

			/*
			 * Close result set
			 */
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return gpqcPeptideInfo;
	}

	/**
	 * Deletes by profile peptide ID through the same placeholder-map pattern; errors are printed
	 * and ignored.
	 */
	private void deleteGPQCPeptideInfo(int profilePeptideID) {
		try {
			String queryTemp = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"DELETE_FROM_GPQC_PEPTIDE_INFO_QRY");

			HashMap map = new HashMap();
			map.put("#PROFILE_PEPTIDE_ID#", new StringBuilder(String.valueOf(profilePeptideID)).toString());

			queryTemp = PAppDataBase.getQueryManager().getQuery(queryTemp, map);

			PAppDataBase.getDatabase().executeUpdate(queryTemp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when no row matches or any step throws.
	 */
	public String getGPQCSearchedPeptideSequence(int profilePeptideID) {

		String gpqcPeptideSequence = "";
		try {
			String queryTemp = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"GET_SEARCHED_PEPTIDE_SEQ_QRY");

			HashMap rMap = new HashMap();
			rMap.put("#PROFILE_PEPTIDE_ID#", new StringBuilder(String.valueOf(profilePeptideID)).toString());

			queryTemp = PAppDataBase.getQueryManager().getQuery(queryTemp, rMap);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryTemp);

			if (rs != null && rs.next()) {
				gpqcPeptideSequence = rs.getString("SEQUENCE");

				/*
				 * Close result set
				 */
				rs.close();
			}
		} catch (Exception e) {
			gpqcPeptideSequence = "";
			e.printStackTrace();
		}

		return gpqcPeptideSequence;

	}
	/**
	 * The result set is returned open, so the caller must close it; null means the query failed.
	 * The profile number is put in the map as an Integer, unlike the string IDs used elsewhere.
	 */
	public ResultSet getHighestScoreMSMSResultsRow_GPQC(int profileNo) {

		ResultSet rs = null;

		try {
			String temp = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"GET_LCMS_SEARCH_RESULTS_QRY_GPQC");

			HashMap map = new HashMap();
			map.put("#PROFILE_NO#", profileNo);
			temp = PAppDataBase.getQueryManager().getQuery(temp, map);

			rs = PAppDataBase.getDatabase().executeQuery(temp);

		} catch (Exception e) {
			e.printStackTrace();
			rs = null;
		}

		return rs;

	}
	
	/**
	 * 
	 * @param profilePeptideId
	 * @return the positive glycosylation sites stored for the profile peptide
	 */
	public List getGSiteList(int profilePeptideId){
		// Only positive sites are added, so the -1 stored for a missing second site is left out;
		// the list holds zero, one or two entries, GSITE_1 first, and stays empty when no row
		// matches or the query fails.
		List listGSite = new ArrayList();
		try {
			String queryTemp = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"GET_SELECTED_PROFILE_PEPTIDEINFO_QRY");

			HashMap rMap = new HashMap();
			rMap.put("#PROFILE_PEPTIDE_ID#", new StringBuilder(String.valueOf(profilePeptideId)).toString());

			queryTemp = PAppDataBase.getQueryManager().getQuery(queryTemp, rMap);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryTemp);

			if (rs.next()) {
				int gSite1 = rs.getInt("GSITE_1");
				if(gSite1 > 0){
					listGSite.add(new Integer(gSite1));
				}
				int gSite2 = rs.getInt("GSITE_2");
				if(gSite2 > 0){
					listGSite.add(new Integer(gSite2));
				}
			}

			/*
			 * Close result set
			 */
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return listGSite;
	}

	public GPQCProteinInfoModule getGpqcProteinInfoModule() {
		return gpqcProteinInfoModule;
	}

	/**
	 * Lets the protein module be supplied directly instead of by Spring injection.
	 */
	public void setGpqcProteinInfoModule(GPQCProteinInfoModule gpqcProteinInfoModule) {
		this.gpqcProteinInfoModule = gpqcProteinInfoModule;
	}
	
	public GalmetiaInfoModule getGalmetiaInfoModule() {
		return galmetiaInfoModule;
	}

	/**
	 * Lets the Galmetia module be supplied directly instead of by Spring injection.
	 */
	public void setGalmetiaInfoModule(GalmetiaInfoModule galmetiaInfoModule) {
		this.galmetiaInfoModule = galmetiaInfoModule;
	}
	
	

}
