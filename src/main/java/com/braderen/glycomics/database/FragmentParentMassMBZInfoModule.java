package com.braderen.glycomics.database;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Data module for the parent ion m/z and mass stored once per galmetia, parent fragment and MS
 * level. A saved fragment set is read only when such a row exists.
 */
@Repository("fragmentParentMassMBZInfoModule")
/**
 * The Class FragmentParentMassMBZInfoModule.
 */
public class FragmentParentMassMBZInfoModule extends AbstractDataModule {
	
	/**
	 * Instantiates a new fragment parent mass mbz info module.
	 */
	public FragmentParentMassMBZInfoModule() {
		this("FRAGPARENTMASSMBYZINFO");
	}

	/**
	 * Instantiates a new fragment parent mass mbz info module.
	 *
	 * @param sectionName the section name
	 */
	public FragmentParentMassMBZInfoModule(String sectionName) {
		super(sectionName);
	}
	
	/**
	 * Adds the parent mass mbyz.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @param parentIonMbyz the parent ion mbyz
	 * @param parentIonMass the parent ion mass
	 * @param parentFragmentID the parent fragment id
	 * @param msLevel the ms level
	 * @throws SQLException the sQL exception
	 */
	public void addParentMassMbyz(int profileBuildGalmetiaID,
			double parentIonMbyz, double parentIonMass,int parentFragmentID,int msLevel)
	throws SQLException {
		// Parameter order must match ADD_PROPS_QRY: galmetia id, parent fragment id, MS level, m/z,
		// mass. Nothing here stops a second row from being added for the same key.
		String addQuery = PAppDataBase.getQueryManager().getQuery(sectionName,
				"ADD_PROPS_QRY");
		PreparedStatement statement = PAppDataBase.getDatabase()
				.getPreparedStatement(addQuery);
		statement.setInt(1, profileBuildGalmetiaID);
		statement.setInt(2, parentFragmentID);
		statement.setInt(3, msLevel);
		statement.setDouble(4, parentIonMbyz);
		statement.setDouble(5, parentIonMass);
		PAppDataBase.getDatabase().executeUpdate(statement);
		statement.close();
	}
	
	/**
	 * Gets the fragment info detail_ parent mass mz info.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @param fragmentID the fragment id
	 * @return the fragment info detail_ parent mass mz info
	 */
	public FragmentInfoDetail getFragmentInfoDetail_ParentMassMZInfo(
			int profileBuildGalmetiaID,int fragmentID) {
		// Returns a new detail object holding only the parent values, with empty fragment lists
		// for the caller to fill.
		FragmentInfoDetail fInfoDetail = new FragmentInfoDetail();
		String getResultQry = PAppDataBase.getQueryManager().getQuery(
				sectionName, "GET_FRAG_RESULT_QRY");
		Map<String, Object> qryMap = new HashMap<String, Object>();
		qryMap
				.put("#PROFILE_GALMETIA_ID#", profileBuildGalmetiaID + "");
		qryMap.put("#FRAG_ID#", fragmentID + "");
		getResultQry = PAppDataBase.getQueryManager().getQuery(getResultQry,
				qryMap);
		
		ResultSet result = PAppDataBase.getDatabase().executeQuery(getResultQry);
		boolean isExist = false;
		
		try {
			// If several rows match, the values of the last row are kept.
			while (result.next()) {
				isExist = true;
				fInfoDetail.itsParentIonM_Z = result.getDouble("PARENT_MBYZ");
				fInfoDetail.itsParentIonMass = result.getDouble("PARENT_MASS");
			}
			result.close();
		} catch (Exception elle) {
			elle.printStackTrace();
		}
		// Returns null when no row matched or the query failed before the first row was read.
		if (isExist) {
			return fInfoDetail;
		} else {
			return null;
		}
	}
	
	/**
	 * Gets the checks if is frag exist.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @param fragmentID the fragment id
	 * @return the checks if is frag exist
	 */
	public boolean getIsFragExist(int profileBuildGalmetiaID, int fragmentID) {
		String getResultQry = PAppDataBase.getQueryManager().getQuery(
				sectionName, "GET_FRAG_RESULT_QRY");
		Map<String, Object> qryMap = new HashMap<String, Object>();
		qryMap
				.put("#PROFILE_GALMETIA_ID#", profileBuildGalmetiaID + "");
		qryMap.put("#FRAG_ID#", fragmentID + "");
		getResultQry = PAppDataBase.getQueryManager().getQuery(getResultQry,
				qryMap);
		ResultSet result = PAppDataBase.getDatabase()
				.executeQuery(getResultQry);
		boolean isExist = false;
		try {
			// Returns true when at least one row matches, without counting the rows. A query error
			// is printed and gives false.
			if (result.next()) {
				isExist = true;
			}
			result.close();
		} catch (Exception elle) {
			elle.printStackTrace();
		}
		if (isExist) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Delete from parent mass mbyz info.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 */
	public void deleteFromParentMassMbyzInfo(int profileBuildGalmetiaID) {
		// Removes the parent-mass rows of the galmetia under every parent fragment.
		String deleteQuery = PAppDataBase.getQueryManager().getQuery(
				sectionName, "DELETE_PROPS_QRY");
		Map<String, String> map = new HashMap<String, String>();
		map.put("#PROFILE_GALMETIA_ID#", profileBuildGalmetiaID + "");

		deleteQuery = PAppDataBase.getQueryManager().getQuery(deleteQuery, map);

		PAppDataBase.getDatabase().executeUpdate(deleteQuery);
	}
	
	/**
	 * Delete from parent mass mbyz info.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @param fragmentID the fragment id
	 */
	public void deleteFromParentMassMbyzInfo(int profileBuildGalmetiaID,int fragmentID) {
		String deleteQuery = PAppDataBase.getQueryManager().getQuery(
				sectionName, "DELETE_SPECIFIC_FRAG_PROPS_QRY");
		Map<String, String> map = new HashMap<String, String>();
		map.put("#PROFILE_GALMETIA_ID#", profileBuildGalmetiaID + "");
		map.put("#FRAG_ID#", fragmentID + "");

		deleteQuery = PAppDataBase.getQueryManager().getQuery(deleteQuery, map);

		PAppDataBase.getDatabase().executeUpdate(deleteQuery);
	}	
	
	/**
	 * Checks whether a top level fragment entry exists.
	 *
	 * @param profileBuildGalmetiaID the profile build galmetia id
	 * @return true if the entry exists
	 */
	public boolean getIsFragExist(int profileBuildGalmetiaID) {
		// -1 is the parent id used for top-level fragments.
		return getIsFragExist(profileBuildGalmetiaID, -1);
	}
	
}
