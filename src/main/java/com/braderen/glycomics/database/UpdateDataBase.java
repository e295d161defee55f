/*
 * Migrates an H2 database to a new schema by copying its rows table by table into a freshly
 * created database. updateDatabase cuts each argument at its last underscore to get the new path
 * and name, deletes any existing file there, creates a new H2 database that becomes the
 * PAppDataBase current database, and runs the create statements collected from the query manager's
 * TABLE_DEFINITIONS. It then walks every table in the old database's metadata and hands each one
 * to copyData, which binds each old row into an INSERT by column type name. DefaultParameter
 * objects in MSPROFILEINFO are rebuilt as ProfileParameters through getUpdatedProfileParameters.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.Database;
import com.braderen.product.database.H2Database;
import com.braderen.product.database.PAppDataBase;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.LinkedList;
import java.util.List;

public class UpdateDataBase {

	/**
	 * Create statements, filled by createTablesCreateQueryList and run in list order by
	 * createNewTables; each updateDatabase call appends to it, so a second call on the same
	 * instance runs every definition twice.
	 */
	private List<String> itsTableNameQueryList = new LinkedList<String>();
	public UpdateDataBase() throws SQLException, Exception
	{
	}
	
	/**
	 * Both arguments must contain "_", otherwise substring throws and the exception is printed and
	 * passed on after nothing has been copied.
	 */
	public void updateDatabase(String theDBPath, String theDBName)
	{
		// Must run before createNewTables; if loading the definitions fails, the list stays short
		// or empty and fewer or no tables are created.
		createTablesCreateQueryList();
		try
		{	
		String aOldDBPath = theDBPath;
		String aOldDBName = theDBName;
		
		// For example "/data/glyco_2" becomes "/data/glyco"; the old database keeps the full name
		// with its suffix.
		String aNewDBPath = theDBPath.substring(0, theDBPath.lastIndexOf("_"));
		String aNewDBName = theDBName.substring(0, theDBName.lastIndexOf("_"));
		
		String aTableName = ""; 
						List<String> aColumnTypeList = new LinkedList<String>();
						// On failure getOlderDatabase returns null, so the next line throws and
						// the outer catch prints and rethrows.
						Database aOlderDatabase = getOlderDatabase(aOldDBPath, aOldDBName);
						Connection aOlderConn = aOlderDatabase.getConnection();
					//Delete any existing db file at the new location.
						File aNewFile = new File(aNewDBPath + File.separator +  aNewDBName + ".h2.db");
						// The boolean result is ignored; if no file exists, nothing happens and
						// creation proceeds.
						aNewFile.delete();
						// Must precede createNewTables, which runs its statements through
						// PAppDataBase.getDatabase() and so relies on createDatabase having
						// registered this database.
						Database aNewDatabase = createDatabase(aNewDBPath, aNewDBName);
						aNewDatabase.openConnection();
						createNewTables(); //Generate new tables.
						Connection aNewConn = aNewDatabase.getConnection();
						
						String[] aTypes = {"TABLE"};
						DatabaseMetaData aOldDatabaseMetaData = aOlderConn.getMetaData();
						
						// The "%" pattern with type TABLE lists every user table; column 3 of each
						// row is TABLE_NAME.
						ResultSet aResultSet = aOldDatabaseMetaData.getTables(null,null,"%",aTypes);
						while (aResultSet.next()) {
							//get all the tables present in the db.
							  aTableName = aResultSet.getString(3);
							  // JDBC returns these rows ordered by ordinal position, so list index
							  // i-1 lines up with result column i in copyData.
							  ResultSet aTableDetailsResultSet = aOldDatabaseMetaData.getColumns(null, null, aTableName,null);
							  aColumnTypeList = new LinkedList<String>();
							  List<String> columnNameListL = new LinkedList<String>();
							  while(aTableDetailsResultSet.next()){
								      aColumnTypeList.add(aTableDetailsResultSet.getString("TYPE_NAME").trim());
								      columnNameListL.add(aTableDetailsResultSet.getString("COLUMN_NAME").trim());
							  }
							  	// This table is not copied, so the new database keeps only what
							  	// createNewTables put there.
							  	if (!aTableName.equals("MONOISOTOPECORRECTIONINFO")) {
							  		//copy the previous data of the table to the new created table.
							  		copyData(aTableName, aOlderConn, aNewConn, aColumnTypeList,columnNameListL);
						  		}
						  }
						  aResultSet.close();
						  // The new connection stays open here; a failure on any table stops the
						  // remaining tables, and the exception is printed and passed on.
						  aOlderConn.close();
		  
		}catch(Exception theException)
		{
			theException.printStackTrace();
			throw new RuntimeException(theException);
		}
	}

	/**
	 * Creates new database.
	 */
	private Database createDatabase(String theDatabasePath, String theDatabaseName) {
		try{
			Database aDatabase = new H2Database();
			// Registered before creation so later PAppDataBase.getDatabase() calls reach this new
			// database; on failure null is returned and openConnection in updateDatabase throws.
			PAppDataBase.setDatabase(aDatabase);
			aDatabase.createDatabase(theDatabasePath, theDatabaseName);
			return aDatabase;
		}catch(Exception theException)
		{
			theException.printStackTrace();
			return null;
		}	
	}
	
	/**
	 * Gets the older version of the database.
	 */
	private Database getOlderDatabase(String theDatabasePath, String theDatabaseName) {
		try{
				Database aDatabase = new H2Database();
				aDatabase.setDBPathAndName(theDatabasePath, theDatabaseName);
				aDatabase.openConnection();
		
				return aDatabase;
				
		}catch(Exception theException)
		{
			theException.printStackTrace();
		}
		
		return null;	
		
	}
	
	/**
	 * Collects the table definition queries from 'TABLE_DEFINITIONS'.
	 */
	private void createTablesCreateQueryList()
	 {
		String aTableDef = "";
		 try
		 {
			 	List aTableDefList = PAppDataBase.getQueryManager().getTableDefinitions("TABLE_DEFINITIONS");
			 
			 // Each definition is appended unchanged; an exception is printed and swallowed,
			 // leaving whatever was added so far.
			 for(int aTableDefIndex = 0 ; aTableDefIndex < aTableDefList.size() ; aTableDefIndex++)
			 {
				 aTableDef = (String)aTableDefList.get(aTableDefIndex);
				 itsTableNameQueryList.add(aTableDef);
				 
			 }
		 
		 }catch(Exception theException)
		 {
			 theException.printStackTrace();
		 }
		 
	 } 
	
	/**
	 * Creates all new tables for the updated database  version.
	 */
	private void createNewTables()
	{
		String aQuery = "" ;
		
		for(int i = 0 ; i < itsTableNameQueryList.size() ; i++)
		{
			aQuery = itsTableNameQueryList.get(i);
			// Runs against whichever database PAppDataBase holds at this moment.
			PAppDataBase.getDatabase().executeUpdate(aQuery);
		
		}
	}
	
	/**
	 * Copies all the data from older tables with same name as the new to the updated version.
	 */
	private void copyData(String theTableName , Connection theOlderConn, Connection theNewConn,
											List<String> theColumnDetailsList,List<String> columnNameList) throws Exception 
	{
		try
		{
			// The same SELECT runs on both sides; the new result set is read only for its column
			// count, and a table missing from the new schema throws here and stops the migration.
			String aQuery = "SELECT * FROM " + theTableName; //query for both connections.
			String aColumnType = "";
			List<String> aColumnTypeList = theColumnDetailsList;
			
			Statement aNewStmt = theNewConn.createStatement();
			
			ResultSet aNewRS = aNewStmt.executeQuery(aQuery);
			
			ResultSetMetaData aNewMetaData = aNewRS.getMetaData();
			
			int aNewTableColCount = aNewMetaData.getColumnCount();
			
			//Query the old connection.
			Statement aOldStmt = theOlderConn.createStatement();
			ResultSet aOldRS = aOldStmt.executeQuery(aQuery);
			boolean isToAddData = true;
			boolean isToAddProfileData = false;
				String aQMark = "";
			
				// Placeholders follow the new table's column count: with 3 columns the loop yields
				// "?, ?, ?, " and cutting at the last comma gives "?, ?, ?"; with 0 columns
				// lastIndexOf returns -1 and substring throws.
				for(int i = 1 ; i <= aNewTableColCount ; i++)
				{
					aQMark += "?, "; 
				}
				
				aQMark = aQMark.substring(0,aQMark.lastIndexOf(","));
			
			// No column list is given, so values bind by position, while the loop below binds one
			// parameter per old column.
			PreparedStatement  aNewPS = theNewConn.prepareStatement("INSERT INTO " + theTableName + " VALUES ("+ aQMark + ")");
			
			while(aOldRS.next())
			{
				isToAddData = true;
				
				// Type names come from the old table's metadata and match case-insensitively;
				// VARCHAR and CLOB both copy as strings.
				for (int i = 1 ; i <= aColumnTypeList.size() ; i++)
				{
					aColumnType = aColumnTypeList.get(i - 1);
					
					if(aColumnType.equalsIgnoreCase("varchar")){
						
						aNewPS.setString(i , aOldRS.getString(i));
						
					}else if(aColumnType.equalsIgnoreCase("DOUBLE")){
						
						// getDouble, getFloat, getInt and getBoolean return 0 or false for SQL
						// NULL, so nulls in these columns arrive as 0 or false.
						aNewPS.setDouble(i , aOldRS.getDouble(i));
					
					}else if(aColumnType.equalsIgnoreCase("REAL")){
						
						aNewPS.setFloat(i , aOldRS.getFloat(i));
					
					}else if(aColumnType.equalsIgnoreCase("INTEGER")){
						
						aNewPS.setInt(i , aOldRS.getInt(i));
					
					}else if(aColumnType.equalsIgnoreCase("OTHER")){
						
						// A failure here marks only the current row to be dropped instead of
						// stopping the table.
						try{
							
							if(theTableName.equals("MSPROFILEINFO"))
							{
								Object paraObjectL = aOldRS.getObject(i);
								// Old profile rows may hold DefaultParameter, which is rebuilt as
								// ProfileParameters; any other object is copied as it is.
								if(paraObjectL instanceof DefaultParameter){
									ProfileParameters profileParametersL = getUpdatedProfileParameters((DefaultParameter)paraObjectL);
									
									aNewPS.setObject(i, profileParametersL, Types.JAVA_OBJECT);
									
								}
								else{
									aNewPS.setObject(i, paraObjectL, Types.JAVA_OBJECT);
									
								}
							}
							else if(theTableName.equals(MenuBundle.getValue("SEARCH_PARAMS_TABLE")))
							{
								Object parameterObjectL = aOldRS.getObject(i);
								aNewPS.setObject(i, parameterObjectL, Types.JAVA_OBJECT);
							}
							else if(theTableName.equals("LCMSDATAANALYSISSEARCHRESULTS"))
							{
								Object parameterObjectL = aOldRS.getObject(i);
								aNewPS.setObject(i, parameterObjectL, Types.JAVA_OBJECT);
								
							}else if(theTableName.equals("FRAGDETAILINFO")){
								aNewPS.setObject(i, aOldRS.getObject(i), Types.JAVA_OBJECT);
							}
							else
								aNewPS.setObject(i , aOldRS.getObject(i), Types.JAVA_OBJECT);
							
						}catch(Exception theException)
						{
							theException.printStackTrace();
							
							isToAddData = false;
							
						}
					}
					else if(aColumnType.equalsIgnoreCase("BOOLEAN")){
						
						aNewPS.setBoolean(i , aOldRS.getBoolean(i));
					
					}
					else if(aColumnType.equalsIgnoreCase("CLOB")){
						aNewPS.setString(i , aOldRS.getString(i));
				}
				
			}
				// Rows of this table are inserted even when an OTHER column failed and isToAddData
				// is false.
				if(theTableName.equals("LCMSPEAKLISTSEARCHRESULTS"))
				{
					aNewPS.executeUpdate();
				}
				else if(isToAddData){
					
					// Each copied row of this table gets an empty string in its fourth column,
					// overriding the value bound above.
					if(theTableName.equals("GALMETIA_OTHERINFO"))
						aNewPS.setString(4, "");
					
					aNewPS.executeUpdate();
				}
					
			}
			aNewPS.close();
			aNewRS.close();
			aNewStmt.close();
			aOldRS.close();
			aOldStmt.close();

		}catch(Exception theException)
		{
			theException.printStackTrace();
			// Rethrown so updateDatabase stops at this table and skips the remaining ones.
			throw theException;
		}
		
	}
	
	/**
	 * Builds a new ProfileParameters and copies field by field from the given DefaultParameter
	 * through its getters and setters; any property not listed here keeps the value a new
	 * ProfileParameters starts with.
	 */
	public static ProfileParameters getUpdatedProfileParameters(DefaultParameter defaultParameter){
		
		ProfileParameters defaultParameterL = new ProfileParameters();
		
			defaultParameterL.setChargeList(defaultParameter.getChargeList());
			defaultParameterL.setIonMode(defaultParameter.getIonMode());
			defaultParameterL.setSpectrumType(defaultParameter.getSpectrumType());
			defaultParameterL.setPrecursorMbyZ(defaultParameter.getPrecursorMbyZ());
			defaultParameterL.setSpectrumId(defaultParameter.getSpectrumId());
			defaultParameterL.setMSLevel(defaultParameter.getMSLevel());
			defaultParameterL.setExperimentNo(defaultParameter.getExperimentNo());
			defaultParameterL.setCycleNo(defaultParameter.getCycleNo());
			defaultParameterL.setPrecursorIntensity(defaultParameter.getPrecursorIntensity());
			defaultParameterL.setPeakCount(defaultParameter.getPeakCount());
			defaultParameterL.setRetentionTime(defaultParameter.getRetentionTime());
			defaultParameterL.setPolarity(defaultParameter.getPolarity());
			defaultParameterL.setInstrumentType(defaultParameter.getInstrumentType());
			defaultParameterL.setBasePeakIntensity(defaultParameter.getBasePeakIntensity());
			defaultParameterL.setBasePeakMbyZ(defaultParameter.getBasePeakMbyZ());
			defaultParameterL.setSelChargeState(defaultParameter.getSelChargeState());
			defaultParameterL.setTotalIonCurrent(defaultParameter.getTotalIonCurrent());
			defaultParameterL.setProfileName(defaultParameter.getProfileName());
			
			defaultParameterL.setDriftTime(defaultParameter.getDriftTime());
			defaultParameterL.setDriftTimeUnit(defaultParameter.getDriftTimeUnit());
			
			defaultParameterL.setCEFMSMSIonType(defaultParameter.getCEFMSMSIonType());
			defaultParameterL.setCEFIdentifiedAdductList(defaultParameter.getCEFIdentifiedAdductList());
			defaultParameterL.setRetentionTimeUnit(defaultParameter.getRetentionTimeUnit());
			defaultParameterL.setScanNo(defaultParameter.getScanNo());
			defaultParameterL.setRawDataFileName(defaultParameter.getRawDataFileName());
			defaultParameterL.setDeltaRTOfCIDAndMSMS(defaultParameter.getDeltaRTOfCIDAndMSMS());
			
			defaultParameterL.setCentroidedData(defaultParameter.isCentroidedData());
			defaultParameterL.setFunctionNo(defaultParameter.getFunctionNo());
			defaultParameterL.setWaterQqQFilesFunctionType(defaultParameter.getWaterQqQFilesFunctionType());
			defaultParameterL.setCeValue(defaultParameter.getCeValue());
			defaultParameterL.setMonoisotopeCorrectionInfo(defaultParameter.getMonoisotopeCorrectionInfo());
			return defaultParameterL;
	}
}
