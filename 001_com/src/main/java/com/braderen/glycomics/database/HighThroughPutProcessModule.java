/*
 * Reads and adds rows for the HIGHTHRUPROCESS query section, getting each SQL text from the shared
 * query manager by key and filling #...# placeholders from a map. getProcessID looks up one stored
 * value, and addProcess takes the current maximum id for a search type, adds one, and inserts a
 * new row. SQL errors are printed and default or partly computed values are returned.
 */
package com.braderen.glycomics.database;

import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.springframework.stereotype.Repository;

@Repository ("highThroughPutProcessModule")
public class HighThroughPutProcessModule extends AbstractDataModule
{

	public HighThroughPutProcessModule()
	{
		this("HIGHTHRUPROCESS");
	}

	public HighThroughPutProcessModule(String theSectionName)
	{
		super(theSectionName);
	}

	public String getProcessID(int processNo,int processSearchType)
	{
		String processIdL="";
		try
		{
			String queryL  = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_PROCESS_ID_QRY");
			HashMap mapL   = new HashMap();
			mapL.put("#PROCESSID#", processNo+"");
			mapL.put("#PROCESS_SEARCH_TYPE#", processSearchType+"");
			queryL         = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
			ResultSet resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
			// Only the first row is read; with no row or an SQL error the result is an empty
			// string.
			if(resultSetL.next())
			{
				processIdL = resultSetL.getString(1);
			}

			resultSetL.close();
		}
		catch(SQLException sqlException)
		{
			sqlException.printStackTrace();
		}

		return processIdL;
	}

	public int addProcess(double processID,int processSearchType)
	{
		int processIdL=0;
		try
		{
			String queryL  = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_MAX_PROCESS_ID");
			HashMap mapL   = new HashMap();
			mapL.put("#PROCESS_SEARCH_TYPE#", processSearchType+"");
			queryL         = PAppDataBase.getQueryManager().getQuery(queryL,mapL);
			ResultSet resultSetL        =PAppDataBase.getDatabase().executeQuery(queryL);

			// Ends with the last row's value plus one, for example a maximum of 7 gives 8; with no
			// rows the id stays 0.
			while(resultSetL.next())
			{
				processIdL = resultSetL.getInt(1);
				processIdL=processIdL+1;
			}
			resultSetL.close();

			double calculatedMass=processID;
			queryL               = PAppDataBase.getQueryManager().getQuery(sectionName,"ADD_PROPS_QRY");
			PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
			preparedStatementL.setInt(1, processIdL);
			// The double is stored as its string form, for example 1234.5 becomes "1234.5".
			preparedStatementL.setString(2, calculatedMass+"");
			preparedStatementL.setInt(3, processSearchType);
			PAppDataBase.getDatabase().executeUpdate(preparedStatementL);

			preparedStatementL.close();

		}
		catch(SQLException sqlException)
		{
			sqlException.printStackTrace();
		}

		// If the insert fails, the id computed from the maximum is still returned.
		return processIdL;

	}
}
