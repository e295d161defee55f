/*
 * Keeps one QueryManager and one Database in static fields shared by every instance; setDatabase
 * must be called before any instance method, since they all pass their work to itsDatabase.
 * Subclasses supply table creation, schema updates and copying of old projects.
 */
package com.braderen.product.database;

import com.braderen.product.app.PApplication;

import java.sql.SQLException;
import java.util.List;

public abstract class PAppDataBase 
{
	/**
	 * handles various kinds of SQL query into queue
	 */
	private static QueryManager itsQueryManager;	
	
	/**
	 * database used to open and access the project
	 */
	private static Database itsDatabase;
	
	
	/**
	 * Order matters: the file is created, connected and given its tables before ProjectModule
	 * stores the version, OS name, build version and an empty version history.
	 */
	public void createDatabase(String theDbPath, String theDbName,float theVer) throws Exception
	{
		itsDatabase.createDatabase(theDbPath,theDbName);		
		itsDatabase.openConnection();
		createTables();
		DBModuleFactory.getProjectModule().saveVersion(theVer);
		DBModuleFactory.getProjectModule().saveOSName(PApplication.itsOS);
		DBModuleFactory.getProjectModule().saveBuildVersion(PApplication.getBuildVersion());
		DBModuleFactory.getProjectModule().saveVersionHistory("");
	}

	public void monomerTableData(List theParsedList,String theFileName)throws Exception
	{
		DBModuleFactory.getMonomerInfoDataModule().saveMonomerInfo(theParsedList,theFileName);
	}
	
	protected  abstract void createTables();

	public abstract boolean updateDatabase();
	

	public boolean validate()
	{
		return itsDatabase.isValidDatabase();
		
	}
	
//	*setter* for itsQueryManager	
	public static void setQuerymanager(QueryManager theQueryManager) {
		itsQueryManager = theQueryManager;
	}
	
//	*setter* for itsDatabase	
	public static void setDatabase(Database theDatabase) {
		itsDatabase = theDatabase;
	}
	
//	*getter* for itsQueryManager
	public static QueryManager getQueryManager() {
	    return itsQueryManager;
	}
	
	//	*getter* for itsDatabase
	public static Database getDatabase() {
		return itsDatabase;
	}
	
	public  void closeConnection() throws Exception
	{
		 itsDatabase.closeConnection();
	}
	
	public void setDBPathAndName(String theDBPath, String theName) 
	{
		itsDatabase.setDBPathAndName(theDBPath,theName);		
	}

	public void openConnection()  throws Exception
	{
		itsDatabase.openConnection();
	}

	public void openConnection(String theUserName, String thePwd) throws Exception
	{
		itsDatabase.openConnection(theUserName,thePwd);
		
	}
	/**
	 * Returns the constant 1 without consulting the database.
	 */
	public int getOSName() throws SQLException
	{
		return 1;
	}
	
	/**
	 * Read through the ProjectModule instance shared by DBModuleFactory, as is getProjectType.
	 */
	public float getVersion() throws SQLException
	{
		return DBModuleFactory.getProjectModule().getVersion();
	}
	public int getProjectType() throws SQLException
	{
		return DBModuleFactory.getProjectModule().getProjectType();
	}


	public abstract void copyOldDB(String theDbPath, String theDbName,float theVer);
}
