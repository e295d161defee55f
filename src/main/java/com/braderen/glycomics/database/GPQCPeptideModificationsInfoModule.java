/*
 * Reads and writes peptide modification rows for a profile peptide, fetching each SQL text by key
 * from the query manager under the module's section name. Two private helpers insert a list of
 * modifications and delete by profile peptide ID. Two public readers rebuild modifications from
 * result rows: one returns plain PeptideModification objects, and one groups rows by modification
 * name for CEF export, joining the positions of a repeated name with commas. Every method prints
 * and swallows its exceptions, so readers return whatever list they had built and writers simply
 * stop.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.AgilentCEFPeptideModification;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("gpqcPeptideModificationsInfoModule")
public class GPQCPeptideModificationsInfoModule extends AbstractDataModule {

	/**
	 * Defaults to the GPQC_DETAILS section, under which every query key in this class is resolved.
	 */
	public GPQCPeptideModificationsInfoModule() {
		super("GPQC_DETAILS");
	}

	/**
	 * Resolves the same query keys under a caller-chosen section instead.
	 */
	public GPQCPeptideModificationsInfoModule(String sectionName) {
		super(sectionName);
	}

	/**
	 * Reuses one prepared statement for the whole list, binding profile peptide ID, position,
	 * description, mass and type in that order and executing one update per non-null element; null
	 * elements are skipped without error.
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

	private void deletePeptideModificationsInfo(int profilePeptideID) {
		try {
			String queryTemp = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"DELETE_FROM_GPQC_PEPTIDE_MODIFCIATIONS_INFO");

			// The ID goes in as a string under the #PROFILE_PEPTIDE_ID# key, and the second
			// getQuery call receives that map along with the query text.
			HashMap map = new HashMap();
			map.put("#PROFILE_PEPTIDE_ID#", new StringBuilder(String.valueOf(profilePeptideID)).toString());

			queryTemp = PAppDataBase.getQueryManager().getQuery(queryTemp, map);

			PAppDataBase.getDatabase().executeUpdate(queryTemp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one PeptideModification per row in the order the query returns them, with MOD_NAME
	 * filling the description. If a row read fails, the modifications read so far are still
	 * returned, so an empty list can mean either no rows or a failed query.
	 */
	public List getPeptideModificationsList(int profilePeptideID) {

		List list = new ArrayList();
		try {

			String queryTemp = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"GET_GPQC_PEPTIDE_MODIFCIATIONS_LIST_QRY");

			HashMap map = new HashMap();
			map.put("#PROFILE_PEPTIDE_ID#", new StringBuilder(String.valueOf(profilePeptideID)).toString());

			queryTemp = PAppDataBase.getQueryManager().getQuery(queryTemp, map);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryTemp);

			while (rs.next()) {
				PeptideModification peptideModification = new PeptideModification();
				peptideModification.setPeptideId(rs.getInt("PROFILE_PEPTIDE_ID"));
				peptideModification.setModPos(rs.getInt("MOD_POS"));
				peptideModification.setModDesc(rs.getString("MOD_NAME"));
				peptideModification.setModMass(rs.getDouble("MOD_MASS"));
				peptideModification.setModType(rs.getString("MOD_TYPE"));

				list.add(peptideModification);
			}

			/*
			 * Close result set
			 */
			if (rs != null) {
				rs.close();
			}

			return list;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public List getCEFExportPeptideModificationsList(int profilePeptideID) {

		List list = new ArrayList();
		try {

			String queryTemp = PAppDataBase.getQueryManager().getQuery(this.sectionName,
					"GET_CEF_EXPORT_GPQC_PEPTIDE_MODIFCIATIONS_LIST_QRY");

			HashMap map = new HashMap();
			map.put("#PROFILE_PEPTIDE_ID#", new StringBuilder(String.valueOf(profilePeptideID)).toString());
			// The quoted literal 'None' is supplied for the #MOD_NAME# key with its quotes
			// included, alongside the profile peptide ID.
			map.put("#MOD_NAME#", "'None'");
			queryTemp = PAppDataBase.getQueryManager().getQuery(queryTemp, map);

			/*
			 * One entry per modification name; positions of repeated names are
			 * collected as a comma-separated list
			 */
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryTemp);
			Map nameToPositionTable = new LinkedHashMap();
			String modDesc = "";
			String modPos = "";
			if (rs != null) {
				while (rs.next()) {
					modDesc = rs.getString("MOD_NAME");
					// Example: rows (A, 3), (B, 5), (A, 7) give two list entries, A then B, and a
					// table holding A to "3,7" and B to "5"; the second A row only appends to the
					// table and adds no list entry.
					if (nameToPositionTable.containsKey(modDesc)) {
						modPos = (String) nameToPositionTable.get(modDesc);
						modPos = modPos + "," + rs.getInt("MOD_POS");
						nameToPositionTable.put(modDesc, modPos);
						continue;
					}
					AgilentCEFPeptideModification peptideModification = new AgilentCEFPeptideModification();
					peptideModification.setPeptideId(rs.getInt("PROFILE_PEPTIDE_ID"));
					peptideModification.setModDesc(modDesc);
					peptideModification.setModMass(rs.getDouble("MOD_MASS"));
					peptideModification.setModType(rs.getString("MOD_TYPE"));

					list.add(peptideModification);
					// Seeds the position string with this first position so later rows of the same
					// name can append to it.
					nameToPositionTable.put(modDesc, Integer.toString(rs.getInt("MOD_POS")));
				}
				rs.close();
			}

			// Positions are assigned in a second pass because a name's full position string is
			// only complete after the last row has been read.
			for (int i = 0; i < list.size(); ++i) {
				AgilentCEFPeptideModification cefModification = (AgilentCEFPeptideModification) list.get(i);
				// Terminal modifications get no position
				if (cefModification.getModType().equals("N_Terminal")
						|| cefModification.getModType().equals("C_Terminal")) {
					cefModification.setModPosition("");
					continue;
				}

				modPos = (String) nameToPositionTable.get(cefModification.getModDesc());
				if (modPos != null) {
					cefModification.setModPosition(modPos);
					continue;
				}
				cefModification.setModPosition("");
			}

			return list;
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return list;
	}
}
