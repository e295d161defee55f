/*
 * Stores, reads, checks and deletes LC-MS peak list search results for a peak list profile number,
 * using SQL text looked up by key in this module's query section. A result row travels as a Vector
 * of cells: addLCMSPeakListSearchResults binds the cells of each row to a 20-parameter insert, and
 * getLCMSPeakListSearchResults rebuilds rows in the same cell order from the result columns.
 * Placeholders such as #PROFILENO# are replaced in the query text by the query manager before it
 * runs. Failures in the add, read and list methods are printed, not thrown, so callers get partial
 * or empty results instead of an exception.
 */
package com.braderen.glycomics.database;

import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.springframework.stereotype.Repository;

@Repository("lcmsPeakListsSearchResultsModule")
public class LCMSPeakListsSearchResultsModule extends AbstractDataModule {

	public LCMSPeakListsSearchResultsModule() {
		// Binds the module to the LCMSPEAKLISTSEARCHRESULTS section, where every query key used
		// below is looked up.
		this("LCMSPEAKLISTSEARCHRESULTS");
	}

	public LCMSPeakListsSearchResultsModule(String pSectionName) {
		super(pSectionName);
	}

	/**
	 * This method is used to store LCMS Search Results Information
	 */
	public void addLCMSPeakListSearchResults(final int pPeakListProfileNo, Vector pDataVector) {
		try {
			String lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_WITH_COMPOSITION_QRY");
			PreparedStatement lPreparedStatement = PAppDataBase.getDatabase().getPreparedStatement(lQuery);

			Vector lSingleRowDataVector = null;

			// Cell positions inside one row Vector. Cells 0, 1, 2, 12 and 13 are also read by
			// literal index further down.
			int RETENTION_TIME_COL = 3;
			int OBSERVED_MZ_COL = 4;
			int DELTA_MASS_COL = 5;
			int MAIN_CLASS_COL = 7;
			int ABBREVIATION_COL = 9;
			int COMPOSITION_COL = 10;
			int SCORE_COL = 11;
			int IDENTIFIED_COMPOUND_COL = 6;

			int PROFILE_NO_HIDDEN_COL = 14;
			int IS_MSMS_SEARCH_HIDDEN_COL = 15;
			int ROW_INDEX_HIDDEN_COL = 16;
			int FILE_NAME_HIDDEN_COL = 17;

			// Cell positions used for parameters 17 to 20 and for the sequence bound to parameter
			// 5.
			int tagNameColumnL = 7;
			int massShiftColumnL = 8;
			int numberOfModifiedResiduesColumnL = 9;
			int compositionColumnL = 10;
			int sequenceColumnL = 18;

			// One prepared statement is reused for every row, so each row must set all 20
			// parameters or it inherits values from the row before.
			for (int i = 0; i < pDataVector.size(); i++) {
				// A row that throws (missing cell, unparsable number, wrong cell type) is printed
				// and skipped, and the loop goes on. Rows before and after it are still inserted,
				// so a partial set of rows can be stored.
				try {

					lSingleRowDataVector = (Vector) pDataVector.get(i);

					lPreparedStatement.setInt(1, pPeakListProfileNo);
					// Numeric cells are parsed from their toString() text, so a cell may hold
					// either a String or a Number. A null cell throws and drops that row.
					lPreparedStatement.setDouble(2, Double.parseDouble(lSingleRowDataVector.get(RETENTION_TIME_COL).toString()));
					lPreparedStatement.setDouble(3,
							Double.parseDouble(lSingleRowDataVector.get(OBSERVED_MZ_COL).toString()));
					lPreparedStatement.setDouble(4, Double.parseDouble(lSingleRowDataVector.get(DELTA_MASS_COL).toString()));

					// sequence set here
					lPreparedStatement.setString(5, (String) lSingleRowDataVector.get(sequenceColumnL));
					// The score from cell 11 is bound only when cell 15 reads "true" in any letter
					// case. Otherwise -1 is stored, and getLCMSPeakListSearchResults turns that
					// back into an empty cell.
					if (lSingleRowDataVector.get(IS_MSMS_SEARCH_HIDDEN_COL).toString().equalsIgnoreCase("true"))
						lPreparedStatement.setDouble(6,
								Double.parseDouble(lSingleRowDataVector.get(SCORE_COL).toString()));
					else
						lPreparedStatement.setDouble(6, new Double(-1).doubleValue());

					lPreparedStatement.setDouble(7,
							new Double(lSingleRowDataVector.get(12).toString()));

					lPreparedStatement.setDouble(8,
							new Double(lSingleRowDataVector.get(13).toString()));

					lPreparedStatement.setString(9,
							lSingleRowDataVector.get(IDENTIFIED_COMPOUND_COL).toString());
					lPreparedStatement.setInt(10,
							Integer.parseInt(lSingleRowDataVector.get(PROFILE_NO_HIDDEN_COL).toString()));
					// The Boolean string constructor also yields true only for "true" ignoring
					// case, so parameters 6 and 11 follow the same test.
					lPreparedStatement.setBoolean(11, new Boolean(lSingleRowDataVector.get(IS_MSMS_SEARCH_HIDDEN_COL)
							.toString()).booleanValue());

					lPreparedStatement.setInt(12,
							Integer.parseInt(lSingleRowDataVector.get(ROW_INDEX_HIDDEN_COL).toString()));

					lPreparedStatement.setString(13, (String) lSingleRowDataVector.get(FILE_NAME_HIDDEN_COL));

					lPreparedStatement.setInt(14, Integer.parseInt(lSingleRowDataVector.get(1).toString()));

					lPreparedStatement.setDouble(15,
							Double.parseDouble(lSingleRowDataVector.get(2).toString()));

					lPreparedStatement.setInt(16, Integer.parseInt(lSingleRowDataVector.get(0).toString()));

					lPreparedStatement.setString(17, (String) lSingleRowDataVector.get(tagNameColumnL));

					lPreparedStatement.setDouble(18, Double.parseDouble(lSingleRowDataVector.get(massShiftColumnL).toString()));

					lPreparedStatement.setInt(19, Integer.parseInt(lSingleRowDataVector.get(numberOfModifiedResiduesColumnL)
							.toString()));

					lPreparedStatement.setString(20, (String) lSingleRowDataVector.get(compositionColumnL));

					// Each row runs as its own update rather than as a batch.
					PAppDataBase.getDatabase().executeUpdate(lPreparedStatement);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The statement is closed only after the loop. If the query lookup or statement
			// creation fails, control goes straight to the outer catch and no row is inserted.
			if (lPreparedStatement != null) {
				lPreparedStatement.close();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/** This method is used to get LCMS Search Results Information. */
	public Vector getLCMSPeakListSearchResults(final int pPeakListProfileNo) {
		// The result is empty when the profile has no rows or the query fails. If a failure
		// happens mid-loop, the rows already built are kept.
		Vector lDataVector = new Vector();
		ResultSet lResultSet = null;

		try {
			String lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SEARCHRESULTS_QRY");
			HashMap nodeHashMap = new HashMap();
			// #PROFILENO# is replaced with the decimal text of the number, e.g. 42 becomes "42".
			nodeHashMap.put("#PROFILENO#", pPeakListProfileNo + "");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, nodeHashMap);
			lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);

			// Gives at least one and at most four fraction digits: 5 shows as 5.0, and 12.34567 is
			// rounded to 12.3457.
			DecimalFormat lDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

			if (lResultSet != null) {
				Vector lTempDataVector = null;
				while (lResultSet.next()) {
					lTempDataVector = new Vector();
					// Result column n goes into the cell from which the add method bound parameter
					// n: column 16 into cell 0, 14 into cell 1, 15 into cell 2, 2 into cell 3, and
					// so on, ending with column 5 (the sequence) in cell 18. Both methods
					// therefore share one 19-cell layout.
					lTempDataVector.add(new Integer(lResultSet.getInt(16)));
					lTempDataVector.add(new Integer(lResultSet.getInt(14)));

					lTempDataVector.add(lDecimalFormat.format(lResultSet.getDouble(15)));
					lTempDataVector.add(lDecimalFormat.format(lResultSet.getDouble(2)));
					lTempDataVector.add(lDecimalFormat.format(lResultSet.getDouble(3)));
					lTempDataVector.add(lDecimalFormat.format(lResultSet.getDouble(4)));
					lTempDataVector.add(lResultSet.getString(9));
					lTempDataVector.add(lResultSet.getString(17));
					lTempDataVector.add(lDecimalFormat.format(lResultSet.getDouble(18)));
					lTempDataVector.add(new Integer(lResultSet.getInt(19)));
					lTempDataVector.add(lResultSet.getString(20));
					// The -1 written for non-MS/MS rows becomes an empty cell. A stored score of
					// exactly -1 always comes back blank.
					if (lResultSet.getDouble(6) == -1)
						lTempDataVector.add("");
					else
						lTempDataVector.add(lDecimalFormat.format(lResultSet.getDouble(6)));
					lTempDataVector.add(lDecimalFormat.format(lResultSet.getDouble(7)));
					lTempDataVector.add(lDecimalFormat.format(lResultSet.getDouble(8)));
					lTempDataVector.add(new Integer(lResultSet.getInt(10)));
					lTempDataVector.add(new Boolean(lResultSet.getBoolean(11)));
					lTempDataVector.add(new Integer(lResultSet.getInt(12)));
					lTempDataVector.add(lResultSet.getString(13));
					lTempDataVector.add(lResultSet.getString(5));
					lDataVector.add(lTempDataVector);
				}
			}

			// On success the set is closed here and again in finally. Closing a closed JDBC
			// ResultSet has no effect, and the finally block also covers the exception path.
			lResultSet.close();

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		finally {
			if (lResultSet != null) {
				try {
					lResultSet.close();
				} catch (SQLException f) {
					f.printStackTrace();
				}
			}
		}

		return lDataVector;
	}

	/**
	 * This method is used to delete all the Search Result for a particular
	 * Profile No.
	 */
	public void deletePeakListSearchResults(final int pPeakListProfileNo) {
		// Removes the rows matched by the DELETE_PROPS_QRY text once #PROFILENO# is replaced.
		String lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_PROPS_QRY");
		HashMap nodeHashMap = new HashMap();
		nodeHashMap.put("#PROFILENO#", pPeakListProfileNo + "");
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, nodeHashMap);
		PAppDataBase.getDatabase().executeUpdate(lQuery);
	}

	/**
	 * This method is used to delete all search results for a particular Profile
	 * No/Experience.
	 */
	public void deletePeakListSearchResults(final int pPeakListProfileNo, final int pProfileNo) {
		// Fills two placeholders: #PEAKLIST_PROFILENO# takes the first argument and #PROFILENO#
		// the second.
		String lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_PROPS_PROFILE_QRY");
		HashMap nodeHashMap = new HashMap();
		nodeHashMap.put("#PEAKLIST_PROFILENO#", pPeakListProfileNo + "");
		nodeHashMap.put("#PROFILENO#", pProfileNo + "");
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, nodeHashMap);
		PAppDataBase.getDatabase().executeUpdate(lQuery);
	}

	/** This method is used to check search result avalibility for a profile no. */
	public boolean isSearchResultExistsForProfileNumber(final int pPeakListProfileNo) {
		// Runs the same query as getLCMSPeakListSearchResults but reads at most one row. A
		// SQLException from next() leaves the answer false.
		boolean lIsSearchResultExists = false;
		String lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SEARCHRESULTS_QRY");
		HashMap nodeHashMap = new HashMap();
		nodeHashMap.put("#PROFILENO#", pPeakListProfileNo + "");
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, nodeHashMap);

		ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);
		if (lResultSet != null) {
			try {
				if (lResultSet.next()) {
					lIsSearchResultExists = true;
				}
			} catch (SQLException e) {

			}
		}
		return lIsSearchResultExists;
	}

	/** This method gets the profileno from the result panel. */
	public List getProfileNoListForPeaklistSearchRsltPanel(final int pLcmsSearchNodeNo) {
		// Collects the PROFILENO column of every row in result order, keeping duplicates. The node
		// number fills #PROFILENO#. A SQLException returns the numbers read so far.
		List tempList = new ArrayList();
		String lQuery = PAppDataBase.getQueryManager().getQuery(sectionName,
				"GET_PEAKLIST_RESULT_PANEL_ROW_PROFILENO_QRY");
		HashMap nodeHashMap = new HashMap();
		nodeHashMap.put("#PROFILENO#", pLcmsSearchNodeNo + "");
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, nodeHashMap);
		ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);
		try {
			while (lResultSet.next()) {
				tempList.add(new Integer(lResultSet.getInt("PROFILENO")));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return tempList;

	}

	/**
	 * This method is used to delete all the Search Result for a particular
	 * Profile No.
	 */
	public void deleteLcmsPeakListSearchResults(final int pPeakListProfileNo) {
		// Same query key and substitution as deletePeakListSearchResults(int).
		String lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_PROPS_QRY");
		HashMap nodeHashMap = new HashMap();
		nodeHashMap.put("#PROFILENO#", pPeakListProfileNo + "");
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, nodeHashMap);
		PAppDataBase.getDatabase().executeUpdate(lQuery);
	}

	/**
	 * This method is used to delete all search results for a particular Profile
	 * No/Experience.
	 */
	public void deleteLcmsPeakListSearchResults(final int pPeakListProfileNo, final int pProfileNo) {
		// Same query key and two substitutions as deletePeakListSearchResults(int, int).
		String lQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_PROPS_PROFILE_QRY");
		HashMap nodeHashMap = new HashMap();
		nodeHashMap.put("#PEAKLIST_PROFILENO#", pPeakListProfileNo + "");
		nodeHashMap.put("#PROFILENO#", pProfileNo + "");
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, nodeHashMap);
		PAppDataBase.getDatabase().executeUpdate(lQuery);
	}

}
