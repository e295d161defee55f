/*
 * Keeps a search parameter type and a result parameter type per profile number, using queries from
 * the LASTSEARCHPARAM section. addLastSearchParameterInfo writes the parameter type by trying an
 * update first and inserting only when no row matched. updateResultSearchParameters only updates,
 * so it changes nothing until a row exists for the profile. getParamType and getResultParamType
 * read the values back, falling back to 0 and -1. SQL errors are printed, not thrown.
 */
package com.braderen.glycomics.database;

import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.springframework.stereotype.Repository;

@Repository("lastSearchParamsModule")
public class LastSearchParamsModule extends AbstractDataModule {

	public LastSearchParamsModule() {
        this("LASTSEARCHPARAM");
    }
    

	public LastSearchParamsModule(String pSectionName) {
		super(pSectionName);
	}

	/**
	 * This method updates the search param type of a profile no and inserts a
	 * new row when no row was updated.
	 */
	public void addLastSearchParameterInfo(final int pSelectedProfileNo, final int pParamType) {
		PreparedStatement lPreparedStatement = null;
		String lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_PROPS_QRY");
		try {
			lPreparedStatement = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
			// The update binds the type as parameter 1 and the profile number as parameter 2, the
			// reverse of the insert below.
			lPreparedStatement.setInt(2, pSelectedProfileNo);
			lPreparedStatement.setInt(1, pParamType);

			int updateLastParam = PAppDataBase.getDatabase().executeUpdate(lPreparedStatement);
			lPreparedStatement.close();

			// Zero updated rows means the profile has no row yet. For example, a first call for
			// profile 7 with type 2 updates nothing and then inserts (7, 2, -1). That -1 matches
			// the not-found default of getResultParamType.
			if (updateLastParam == 0) {
				lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
				lPreparedStatement = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
				lPreparedStatement.setInt(1, pSelectedProfileNo);
				lPreparedStatement.setInt(2, pParamType);
				lPreparedStatement.setInt(3, -1);
				lPreparedStatement.executeUpdate();
				lPreparedStatement.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/** Used to update the value of LCMS search param type in LCMS Search result  */
	
	public void updateResultSearchParameters(final int pSelectedProfileNo, final int pResultParamType){
		 // Binds the result type first and the profile second. When no row exists for the profile,
		 // nothing is stored and no error is reported.
		 PreparedStatement struc = null;
	        String query = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_RESULT_PARAM_QRY");
	        try {
	            struc = PAppDataBase.getDatabase().getPreparedStatement(query);
					struc.setInt(1, pResultParamType);
		            struc.setInt(2, pSelectedProfileNo);

	            struc.executeUpdate();
	            struc.close();

	        } catch (SQLException e) {
	            e.printStackTrace();
	        }
	    
		
	}
	

	/** Used to delete the search param type for a profile no. */
	public void deleteFromLastSearchParameters(final int pProfileNo) {
		// Removes the rows matched once #PROFILENO# is replaced with the profile number.
		String lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_PROPS_QRY");
		HashMap nodeHashMap = new HashMap();
		nodeHashMap.put("#PROFILENO#", pProfileNo + "");
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, nodeHashMap);
		PAppDataBase.getDatabase().executeUpdate(lQuery);

	}

	/** Used to find the Search param type of a profile no */
	public int getParamType(final int pProfileNo) {
		// Returns 0 when no row matches or the query fails. With several rows, the value from the
		// last row read wins.
		int lParamType = 0;
		try {
			String lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SRCH_PARAM_QRY");
			HashMap nodeHashMap = new HashMap();
			nodeHashMap.put("#PROFILENO#", pProfileNo + "");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, nodeHashMap);
			ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);
			while (lResultSet.next()) {
				lParamType = lResultSet.getInt("PARAMTYPE");
			}

			lResultSet.close();

		}

		catch (Exception exception) {
			exception.printStackTrace();
		}

		return lParamType;
	}
	
	
	/** Used to find the Search param type from LCMS Search result */
	public int getResultParamType(final int pProfileNo) {
		// Defaults to -1, the same value the insert in addLastSearchParameterInfo stores before
		// any result type is set. With several rows, the last one read wins.
		int lParamType = -1;
		try {
			String lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_RESULT_SRCH_PARAM_QRY");
			HashMap nodeHashMap = new HashMap();
			nodeHashMap.put("#PROFILENO#", pProfileNo + "");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, nodeHashMap);
			ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);
			while (lResultSet.next()) {
				lParamType = lResultSet.getInt("RESULT_PARAMTYPE");
			}

			lResultSet.close();

		}

		catch (Exception exception) {
			exception.printStackTrace();
		}

		return lParamType;
	}

}
