/*
 * Stores, reads and deletes one monoisotope correction object per profile number, using queries
 * from the MONOISOTOPECORRECTIONINFO section. The object is written whole with setObject and read
 * back from DETAILS_OBJECT with getObject and a cast. Writes throw on failure, reads print the
 * error and return null, and deletes leave failures to the database layer.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.springframework.stereotype.Repository;

@Repository("monoisotopeCorrectionInfoModule")
public class MonoisotopeCorrectionInfoModule extends AbstractDataModule {

	public MonoisotopeCorrectionInfoModule() {
		this("MONOISOTOPECORRECTIONINFO");
	}

	public MonoisotopeCorrectionInfoModule(String sectionName) {
		super(sectionName);
	}

	/**
	 * Stores the whole correction object against the profile number in a single row; a failure to
	 * bind or store it is thrown to the caller.
	 */
	public void addMonoisotopeCorrectionInfo(int profileNo,
			MonoisotopeCorrectionInfo monoisotopeCorrectionInfoObject) {
		final String tempQuery = PAppDataBase.getQueryManager().getQuery(
				sectionName, "ADD_CORRECTIONINFO_QRY");
		// The statement is fetched before the try, so a failure here is not wrapped in the
		// RuntimeException below.
		final PreparedStatement preparedStatement = PAppDataBase.getDatabase()
				.getPreparedStatement(tempQuery);
		try {
			preparedStatement.setInt(1, profileNo);
			preparedStatement.setObject(2, monoisotopeCorrectionInfoObject);
			final int rowCount = PAppDataBase.getDatabase().executeUpdate(preparedStatement);
			if (preparedStatement != null) {
				preparedStatement.close();
			}
			// Only a negative count counts as not stored; a count of 0 passes.
			if (rowCount < 0) {
				throw new SQLException("The correction info of profile " + profileNo + " was not stored");
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the correction object of the first row for the profile. It is null when there is no
	 * row, when the result set is null, or on any error.
	 */
	public MonoisotopeCorrectionInfo getMonoisotopeCorrectionInfoObject(
			int profileNo) {
		MonoisotopeCorrectionInfo monoisotopeCorrectionInfoObject = null;
		try {
			final String querygetCorrcetionObject = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_CORRECTIONINFO_QRY");
			final HashMap queryParameters = new HashMap();
			queryParameters.put("#PROFILENO#", profileNo);
			final String correctedCleavageobject = PAppDataBase.getQueryManager().getQuery(querygetCorrcetionObject,queryParameters);
			final ResultSet resultSet = PAppDataBase.getDatabase()
					.executeQuery(correctedCleavageobject);
			// A null result set is handled the same as an empty one.
			if (resultSet != null) {
				if (resultSet.next()) {
					monoisotopeCorrectionInfoObject = (MonoisotopeCorrectionInfo) resultSet
							.getObject("DETAILS_OBJECT");
				}
				resultSet.close();
			}
			return monoisotopeCorrectionInfoObject;
		} catch (Exception e) {
			monoisotopeCorrectionInfoObject = null;
			e.printStackTrace();
		}
		return monoisotopeCorrectionInfoObject;
	}

	/**
	 * The profile number goes into the map as an Integer. Nothing is returned, and failures are
	 * not caught here.
	 */
	public void deleteMonoisotopeCorrectionInfoObject(int profileNo) {
		final String querygetCorrcetionObject = PAppDataBase.getQueryManager().getQuery(sectionName,"DELETE_CORRECTIONINFO_QRY");
		final HashMap queryParameters = new HashMap();
		queryParameters.put("#PROFILENO#",profileNo);
		final String delCorrectedCleavageobject = PAppDataBase.getQueryManager().getQuery(querygetCorrcetionObject,queryParameters);
		PAppDataBase.getDatabase().executeUpdate(delCorrectedCleavageobject);
		return;
	}

}
