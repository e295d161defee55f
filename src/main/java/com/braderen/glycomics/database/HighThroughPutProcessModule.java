/*
 * Stores and looks up high-throughput process records through the HIGHTHRUPROCESS query section.
 * Process numbers are scoped by search type. addProcess gives out the next number for a search
 * type and inserts the row. The two getters read rows back by number and search type through
 * placeholder substitution. SQL errors are printed and yield an empty string, an empty list or the
 * number computed so far.
 */
package com.braderen.glycomics.database;

import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("highThroughPutProcessModule") 
public class HighThroughPutProcessModule extends AbstractDataModule {

	public HighThroughPutProcessModule() {
		this("HIGHTHRUPROCESS");
	}

	public HighThroughPutProcessModule(String sectionName) {
		super(sectionName);
	}

	/**
	 * Returns column 1 of the first row only. With no row or an SQL error it returns "".
	 */
	public String getProcessID(int theProcessNo, int theProcessSearchType) {
		String processID = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROCESS_ID_QRY");
			HashMap map = new HashMap();
			map.put("#PROCESSID#", theProcessNo + "");
			map.put("#PROCESS_SEARCH_TYPE#", theProcessSearchType + "");
			query = PAppDataBase.getQueryManager().getQuery(query, map);

			ResultSet result = PAppDataBase.getDatabase().executeQuery(query);
			if (result.next()) {
				processID = result.getString(1);
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return processID;
	}

	/**
	 * The new number is column 1 of the last row read, plus 1. If max is 7 the result is 8. With
	 * no rows it stays 0, and a null max reads as 0 and gives 1.
	 */
	public int addProcess(double theProcessID, int theIsReportToBeGenerate, int theIsHTMLReport, int theProcessSearchType) {
		int maxProcess = 0;
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_MAX_PROCESS_ID");
			HashMap map = new HashMap();
			map.put("#PROCESS_SEARCH_TYPE#", theProcessSearchType + "");
			query = PAppDataBase.getQueryManager().getQuery(query, map);
			ResultSet reSet = PAppDataBase.getDatabase().executeQuery(query);
			while (reSet.next()) {
				maxProcess = reSet.getInt(1);
				maxProcess++;
			}
			reSet.close();
			query = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
			PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);
			preparedStatement.setInt(1, maxProcess);
			// The double ID is stored as its decimal text, so 3 becomes "3.0".
			preparedStatement.setString(2, theProcessID + "");
			preparedStatement.setInt(3, theIsReportToBeGenerate);
			preparedStatement.setInt(4, theIsHTMLReport);
			preparedStatement.setInt(5, theProcessSearchType);

			PAppDataBase.getDatabase().executeUpdate(preparedStatement);

			preparedStatement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return maxProcess;

	}

	/**
	 * Each row adds two strings, columns 1 and 2, so one row with values 1 and 0 gives ["1", "0"].
	 * With no rows or an error the list is empty.
	 */
	public List getIsReportToGenerateANDHtml(int theProcessNo, int theProcessSearchType) {
		List reportHTMlGenerate = new ArrayList();
		try {
			String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_REPORTFORM_ID_QRY");
			HashMap map = new HashMap();
			map.put("#PROCESSID#", theProcessNo + "");
			map.put("#PROCESS_SEARCH_TYPE#", theProcessSearchType + "");
			query = PAppDataBase.getQueryManager().getQuery(query, map);

			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			while (resultSet.next()) {
				reportHTMlGenerate.add(resultSet.getInt(1) + "");
				reportHTMlGenerate.add(resultSet.getInt(2) + "");
			}
			resultSet.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return reportHTMlGenerate;

	}

}
