/*
 * Stores and reads one protein-details row per profile id, using SQL texts that the query manager
 * looks up by key. addProteinDetailInfo deletes the profile's earlier row and then inserts a new
 * one, so repeated saves leave a single row. getProteinDetailsInfo and getGPQCSearchedProteinID
 * read that row back. Each method prints database errors and returns instead of throwing.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.springframework.stereotype.Repository;

@Repository("gpqcProteinInfoModule")
public class GPQCProteinInfoModule extends AbstractDataModule {

	/**
	 * Passes the query section name "GPQC_DETAILS" to the superclass constructor; the inherited
	 * sectionName then selects the queries used below.
	 */
	public GPQCProteinInfoModule() {
		this("GPQC_DETAILS");
	}

	public GPQCProteinInfoModule(String aSql) {
		super(aSql);
	}

	/**
	 * A null details object still writes a row, holding the profile id and six empty strings.
	 */
	public void addProteinDetailInfo(int aProfile_Id, ProteinDetailsInfo aProteinDetailsInfo) {

		try {
			// Runs before the insert so the profile keeps at most one row. A failed delete is only
			// printed, and the insert still goes ahead.
			deleteProteinDetailsInfo(aProfile_Id);
			String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY_GPQC_PROTEIN_INFO");
			PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(sql);
			if (aProteinDetailsInfo == null) {
				preparedStatement.setInt(1, aProfile_Id);
				preparedStatement.setString(2, "");
				preparedStatement.setString(3, "");
				preparedStatement.setString(4, "");
				preparedStatement.setString(5, "");
				preparedStatement.setString(6, "");
				preparedStatement.setString(7, "");
			} else {
				preparedStatement.setInt(1, aProfile_Id);
				preparedStatement.setString(2, aProteinDetailsInfo.getProteinId());
				// Only the first entry of the enzyme and miss-cleavage arrays is stored. An empty
				// array or a null entry throws here, the catch below prints it, and no row is
				// inserted.
				preparedStatement.setString(3, aProteinDetailsInfo.getEnzymes()[0].toString());
				preparedStatement.setString(4, aProteinDetailsInfo.getMissCleavage()[0].toString());
				preparedStatement.setString(5, aProteinDetailsInfo.getSource());
				preparedStatement.setString(6, aProteinDetailsInfo.getSequence());
				preparedStatement.setString(7, aProteinDetailsInfo.getGSite());
			}
			PAppDataBase.getDatabase().executeUpdate(preparedStatement);
			if (preparedStatement != null)
				preparedStatement.close();
		} catch (Exception aException) {
			aException.printStackTrace();
		}
	}

	/**
	 * The map puts the profile number in place of the #PROFILENO# token in the delete query text.
	 */
	private void deleteProteinDetailsInfo(int aProfileId) {
		try {
			String aSql = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_FROM_GPQC_PROTEIN_INFO");
			HashMap propertyHash = new HashMap();
			propertyHash.put("#PROFILENO#", "" + aProfileId);
			aSql = PAppDataBase.getQueryManager().getQuery(aSql, propertyHash);
			PAppDataBase.getDatabase().executeUpdate(aSql);

		} catch (Exception aException) {
			aException.printStackTrace();
		}
	}

	/**
	 * Returns a new object even when no row or no result set comes back; only the protein id and
	 * source are filled from the database.
	 */
	public ProteinDetailsInfo getProteinDetailsInfo(int aProfileId) {
		ProteinDetailsInfo aProteinDetailsInfo = new ProteinDetailsInfo();
		String aSql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_PROTIEN_INFO_GPQC");
		HashMap propertyHash = new HashMap();
		propertyHash.put("#PROFILE_NO#", aProfileId);
		aSql = PAppDataBase.getQueryManager().getQuery(aSql, propertyHash);

		ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aSql);

		if (aResultSet != null) {
			try {
				// If several rows match, the values from the last row win.
				while (aResultSet.next()) {
					aProteinDetailsInfo.setProteinId(aResultSet.getString("PROTEIN_ID"));
					aProteinDetailsInfo.setSource(aResultSet.getString("SOURCE"));
				}

				if (aResultSet != null)
					aResultSet.close();
			} catch (SQLException aException) {
				aException.printStackTrace();
			}

		}

		return aProteinDetailsInfo;
	}

	/**
	 * Returns "" when there is no row or when an error occurs; otherwise it returns the PROTEIN_ID
	 * of the first row.
	 */
	public String getGPQCSearchedProteinID(int aProfileId) {
		String aSearchID = "";
		try {
			String aSql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SEARCHED_PROTEIN_ID_QRY");

			HashMap propertyHash = new HashMap();
			propertyHash.put("#PROFILENO#", "" + aProfileId);
			aSql = PAppDataBase.getQueryManager().getQuery(aSql, propertyHash);
			ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aSql);
			if (aResultSet != null) {
				if (aResultSet.next()) {
					aSearchID = aResultSet.getString("PROTEIN_ID");
					aResultSet.close();
				}
			}
		} catch (Exception aException) {
			aSearchID = "";
			aException.printStackTrace();
		}
		return aSearchID;
	}

}
