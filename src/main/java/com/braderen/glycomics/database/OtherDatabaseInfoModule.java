package com.braderen.glycomics.database;

import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.springframework.stereotype.Repository;

@Repository("otherDatabaseInfoModule")
public class OtherDatabaseInfoModule extends AbstractDataModule {

	/**
	 * This constructor set the default section name.
	 */
	public OtherDatabaseInfoModule() {
		this("OTHERDBINFO");
	}

	/**
	 * This constructor set the section name.
	 * @param sectionName
	 */
	public OtherDatabaseInfoModule(String sectionName) {
		super(sectionName);
	}




	/**
	 * This method add's the OtherDBInfo to database.
	 * @param otherDBInfo
	 * @param SearchResultItemID
	 * @throws SQLException
	 */
	public void addOtherDBInfo(OtherDBInfo otherDBInfo,int SearchResultItemID) throws SQLException {

		String sQuery = null;

		// A null OtherDBInfo writes nothing and raises no error.
		if (otherDBInfo != null) {
			sQuery = PAppDataBase.getQueryManager().getQuery(sectionName,
					"ADD_PROPS_QRY");

			PreparedStatement preparedStatement = PAppDataBase.getDatabase()
			.getPreparedStatement(sQuery);

			preparedStatement.setInt(1, SearchResultItemID);
			preparedStatement.setString(2, otherDBInfo
					.getName());

			PAppDataBase.getDatabase().executeUpdate(preparedStatement);
			preparedStatement.close();
		}
	}

	

	/**
	 * Updates the otherdbinfo, adding it when no row was updated.
	 * @param otherdbInfo
	 * @param profileGalmetiaId
	 * @throws SQLException 
	 */
	public void updateOtherDBInfo(OtherDBInfo otherdbInfo, int profileGalmetiaId) throws SQLException {
		String sQuery = PAppDataBase.getQueryManager().getQuery(sectionName,
				"UPDATE_PROPS_QRY");

		PreparedStatement preparedStatement = PAppDataBase.getDatabase()
		.getPreparedStatement(sQuery);

		preparedStatement.setString(1, otherdbInfo.getName());
		preparedStatement.setInt(2, profileGalmetiaId);

		int iResult =  PAppDataBase.getDatabase()
		.executeUpdate(preparedStatement);	
		// The statement is closed before the insert fallback, which opens its own statement.
		preparedStatement.close();
		// Works as an update-or-insert: when no row matched profileGalmetiaId, a new row is added.
		if (iResult == 0)
		{
			// The profile galmetia id is passed as the search result item id, so both refer to the
			// same key column.
			addOtherDBInfo(otherdbInfo, profileGalmetiaId);
		}

	}
	
		

	/**
	 * This method deletes the records from OtherDBInfo table.
	 * This deletes records on query with profileGalmetiaID criteria.
	 * @param profileGalmetiaId
	 */
	public void deleteFromOtherDBInfo(int profileGalmetiaId) {		
		String sQuery = PAppDataBase.getQueryManager().getQuery(sectionName,
				"DELETE_PROPS_QRY");
		HashMap hashKeyValue = new HashMap();
			hashKeyValue.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(profileGalmetiaId)).toString());
		sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, hashKeyValue);

	    PAppDataBase.getDatabase().executeUpdate(sQuery);

	}
	
	/**
	 * This method returns Other Database information of a particular galmetia.
	 * @param sParentIDAttName
	 * @param aSearchResultItemID
	 */
	public OtherDBInfo getSelectedOtherDatabaseInfo(String sParentIDAttName, int aSearchResultItemID) 
	{
		OtherDBInfo gOtherDBInfo = null;
		ResultSet rs = null;		

		HashMap hashKeyValue = new HashMap();
		// The caller names the placeholder to fill, so it must match a token in GET_SELECTED_QRY.
		hashKeyValue.put(sParentIDAttName, new StringBuilder(String.valueOf(aSearchResultItemID)).toString());

		String sQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_QRY");
		sQuery =  PAppDataBase.getQueryManager().getQuery(sQuery, hashKeyValue);
		rs =  PAppDataBase.getDatabase().executeQuery(sQuery);
		try
		{
			// Only the first matching row is read. With no rows, null is returned.
			if (rs.next()) {
				gOtherDBInfo  = new OtherDBInfo();
				gOtherDBInfo.setName(rs.getString("NAME"));
			}
		}
		catch (SQLException sle)
		{
			sle.printStackTrace();
		}		
		finally {
			try {
				if (rs != null)
					rs.close();
			}
			catch (SQLException sle) {
				sle.printStackTrace();
			}
		} 		

		

		return gOtherDBInfo;
	}

	
	public String getOtherDBInfo(int profileGalmetiaId) {
		String sOtherDBInfo = "";

		String sQuery = PAppDataBase.getQueryManager()
		.getQuery(sectionName, "GET_SELECTED_QRY");
		HashMap hashKeyValue = new HashMap();
			hashKeyValue.put("#PROFILE_GALMETIA_ID#", new StringBuilder(String.valueOf(profileGalmetiaId)).toString());
			
		sQuery = PAppDataBase.getQueryManager()
		.getQuery(sQuery, hashKeyValue);
		ResultSet rsNodeInfo =  PAppDataBase.getDatabase().executeQuery(sQuery);
		try {
			if (rsNodeInfo != null) {
				// When several rows match, the name from the last row is returned. With no rows,
				// the result is the empty string.
				while (rsNodeInfo.next()) {
					sOtherDBInfo = rsNodeInfo
							.getString("NAME");				
				}
				rsNodeInfo.close();
			}
		}
		catch (SQLException sle) {
			sle.printStackTrace();
		}
		return sOtherDBInfo;

	}
		
}
