package com.braderen.glycomics.database;

import com.braderen.glycomics.data.Galmetia_OtherInfo;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.springframework.stereotype.Repository;

/**
 * Data access for the GALMETIA_OTHERINFO query section; every query is looked up by key under
 * sectionName, so the section name picks which query set is used.
 */
@Repository("galmetiaOtherInfoModule") 
public class GalmetiaOtherInfoModule extends AbstractDataModule {

	public GalmetiaOtherInfoModule() {
		this("GALMETIA_OTHERINFO");
	}

	public GalmetiaOtherInfoModule(String sectionName) {
		super(sectionName);
	}

	/**
	 * To add a record into a Galmetia_OtherInfo table.
	 * 
	 * @param theInfo
	 * @param searchResultItemID
	 * @throws SQLException
	 */
	public void addGalmetia_OtherInfo(Galmetia_OtherInfo theInfo, int searchResultItemID) throws SQLException {

		// A null info is a silent no-op, so callers cannot tell whether a row was written.
		if (theInfo == null) {
			return;
		}
		/* To get the query for Galmetia_OtherInfo table. */
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
		PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);
		// Parameter order must match the ADD_PROPS_QRY text: item id first, then A_Glyca, bio
		// source and database name.
		preparedStatement.setInt(1, searchResultItemID); // Setting the
		// searchResultItemID
		preparedStatement.setString(2, theInfo.getA_Glyca()); // Setting the
		// variable
		// A_Glyca value
		preparedStatement.setString(3, theInfo.getBioSource()); // Setting the
		// Biosource
		// value
		preparedStatement.setString(4, theInfo.getDatabaseName()); // Setting the
		// variable
		// DATABASE_NAME
		// value
		PAppDataBase.getDatabase().executeUpdate(preparedStatement);
		// Not reached if executeUpdate throws, so the statement stays open on failure.
		preparedStatement.close();
	}

	/**
	 * To update a record in Galmetia_OtherInfo table; adds it when no record
	 * was updated.
	 * 
	 * @param theInfo
	 * @param searchResultItemID
	 * @throws SQLException
	 */
	public void updateGalmetia_OtherInfo(Galmetia_OtherInfo theInfo, int searchResultItemID) throws SQLException {

		/* To get the query for Galmetia_OtherInfo table. */
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_PROPS_QRY");
		PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);
		// Here the item id is bound last (index 4), unlike the add query where it is first; keep
		// these indexes in step with UPDATE_PROPS_QRY.
		preparedStatement.setString(1, theInfo.getA_Glyca()); // Setting the
		// variable
		// A_Glyca value
		preparedStatement.setString(2, theInfo.getBioSource()); // Setting the
		// Biosource
		// value
		preparedStatement.setString(3, theInfo.getDatabaseName()); // Setting the
		// variable
		// DATABASE_NAME
		// value
		preparedStatement.setInt(4, searchResultItemID); // Setting the searchResultItemID
		int updateCount = PAppDataBase.getDatabase().executeUpdate(preparedStatement);
		preparedStatement.close();
		// Zero rows updated means no record exists yet for this item, so the update falls back to
		// an insert and behaves like an upsert.
		if (updateCount == 0) {
			addGalmetia_OtherInfo(theInfo, searchResultItemID);
		}

	}

	/**
	 * To delete a particular record in Galmetia_OtherInfo table.
	 * 
	 * @param searchResultItemID
	 */
	public void deleteFromGalmetia_OtherInfo(int searchResultItemID) {

		/*
		 * To get the query from QueryManager for deleting a particular record
		 * from the Galmetia_OtherInfo table.
		 */
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_PROPS_QRY");
		// The id is substituted as text into the #PROFILE_GALMETIA_ID# placeholder rather than bound
		// as a parameter.
		HashMap map = new HashMap();
		map.put("#PROFILE_GALMETIA_ID#", searchResultItemID + "");

		query = PAppDataBase.getQueryManager().getQuery(query, map);

		PAppDataBase.getDatabase().executeUpdate(query);
	}

	/**
	 * To get the A_GLYCA value for the given searchResultItemID through Query
	 * Manager
	 * 
	 * @param searchResultItemID
	 * @return
	 */
	public String getA_Glyca_FromGalmetia_OtherInfo(int searchResultItemID) {

		/*
		 * To get the query for Selecting the A_GLYCA value for the given Galmetia
		 * item id.
		 */

		ResultSet resultSet = null;
		// Stays empty when no row matches, so "no record" and an empty stored value look the same
		// to callers.
		String A_GLYCA_VALUE = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_A_GLYCA_QRY");
			HashMap map = new HashMap();
			map.put("#PROFILE_GALMETIA_ID#", searchResultItemID + "");

			query = PAppDataBase.getQueryManager().getQuery(query, map);

			resultSet = PAppDataBase.getDatabase().executeQuery(query);
			// Every row is read and the last one wins, so with duplicate rows the result depends
			// on row order.
			while (resultSet.next()) {
				A_GLYCA_VALUE = resultSet.getString("A_GLYCA");
			}
			resultSet.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
			// Any SQL failure is reported only through the stack trace and yields the empty
			// string.
			A_GLYCA_VALUE = "";
		}
		return A_GLYCA_VALUE;
	}

	/**
	 * To get the BIO_SOURCE value for the given searchResultItemID through Query
	 * Manager
	 * 
	 * @param searchResultItemID
	 * @return
	 */
	public String getBio_Source_FromGalmetia_OtherInfo(int searchResultItemID) {

		/*
		 * To get the query for Selecting the BIO_SOURCE value for the given Galmetia
		 * item id.
		 */

		String bioSource = "";
		ResultSet resultSet = null;
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_BIO_SOURCE_QRY");
			HashMap map = new HashMap();
			map.put("#PROFILE_GALMETIA_ID#", searchResultItemID + "");

			query = PAppDataBase.getQueryManager().getQuery(query, map);

			resultSet = PAppDataBase.getDatabase().executeQuery(query);
			// With several rows the last BIO_SOURCE read is returned.
			while (resultSet.next()) {
				bioSource = resultSet.getString("BIO_SOURCE");
			}
			resultSet.close();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
			bioSource = "";
		}
		return bioSource;
	}

	/**
	 * This method returns the DATABASE_NAME for the Particular Galmetia
	 * identified by the searchResultItemId.
	 * 
	 * @param searchResultItemId
	 * @return
	 */
	public String getGalmetiaDatabaseName(int searchResultItemId) {

		/*
		 * To get the query for getting the DATABASE_NAME for the given searchResultItemId.
		 */

		String databse_name = "";
		ResultSet resultSet = null;
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_DATABASE_NAME_QRY");
			HashMap map = new HashMap();
			map.put("#PROFILE_GALMETIA_ID#", searchResultItemId + "");

			query = PAppDataBase.getQueryManager().getQuery(query, map);

			resultSet = PAppDataBase.getDatabase().executeQuery(query);
			// With several rows the last DATABASE_NAME read is returned.
			while (resultSet.next()) {
				databse_name = resultSet.getString("DATABASE_NAME");
			}
			resultSet.close();
		} catch (SQLException theExp) {
			theExp.printStackTrace();
			databse_name = "";
		}

		return databse_name;
	}

	/**
	 * To get the Galmetia Other Info value
	 * 
	 * @param profileGalmetiaID
	 * @return the A_GLYCA value
	 */
	public String getGalmetia_OtherInfo(int profileGalmetiaID) {
		String a_GlycaVal = "";
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_QRY");
		HashMap map = new HashMap();
		map.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID + "");

		query = PAppDataBase.getQueryManager().getQuery(query, map);

		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		// Unlike the other getters, a null result set is tolerated and yields the empty string.
		if (resultSet != null) {
			try {
				while (resultSet.next()) {
					a_GlycaVal = resultSet.getString("A_GLYCA");
				}
				resultSet.close();
			} catch (SQLException theExp) {
				theExp.printStackTrace();
			}
		}
		return a_GlycaVal;
	}

}
