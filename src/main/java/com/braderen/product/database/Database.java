/*
 * Base for a project database that holds one JDBC connection. Subclasses set the driver and URL
 * prefix, then open itsConnection; the execute helpers all run on that connection, so
 * openConnection must come first. On failure the helpers print the error and return false, -1 or
 * null instead of throwing.
 */
package com.braderen.product.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public abstract class Database 
{

	/**
	 * Filled by a subclass while opening; these stay null until then, or if reading them fails.
	 */
	protected String itsPrevOS = null;
	protected String itsPrevVer = null;

	public String getPrevOS()
	{
		return itsPrevOS;
	}

	public String getPrevVer()
	{
		return itsPrevVer;
	}

	protected ConnetionCloseManager itsConnetionCloseManager;

	/**
	 * queue for execute query and get resultset
	 */
	protected Queue itsQueue;  

	protected Connection itsConnection;

	/**
	 * The subclass puts the database file path directly after this prefix to build the connection
	 * URL.
	 */
	protected String itsDBUrlPrefix = "";
	/**
	 * Options joined after the database path in the connection URL; none by default.
	 */
	protected String itsDBUrlSuffix = "";
	protected String itsDriver = "";    
	/**
	 * Used by openConnection() unless the two-argument constructor or openConnection(user,
	 * password) replaces them.
	 */
	protected String itsUserName = "PBI";
	protected String itsPassword = "PBI";
	protected String itsDBPath;
	protected String itsDBName;	  
	

	//it defines the file separator for current file system.
	protected final String FILE_SEPARATOR = System.getProperty("file.separator");

	public static final int FIRST = 1;
	  	  
	public Database()
	{	
		itsConnetionCloseManager = new ConnetionCloseManager();
		itsQueue = new Queue(); 
	}

	public Database(String theUserName, String thePassword) {
		itsConnetionCloseManager = new ConnetionCloseManager();
		itsQueue = new Queue();
		itsUserName = theUserName;
		itsPassword = thePassword;
	}


	 abstract public void openConnection() throws Exception;    

	 abstract public void openConnection(String theUserName, String thePwd) throws Exception;

	 abstract public void closeConnection() throws Exception;

	 abstract public void closeOnExit() throws Exception;

	 abstract public boolean isValidDatabase();

	 abstract public void setDBPathAndName(String theDBPath, String theDBName);

	 abstract public void copyOldDB();

	 abstract public void createDatabase(String thePath, String theDBName) throws Exception;

	/**
	 * Returns the flag from Statement.execute, so it is true only when the first result is a
	 * ResultSet; it is also false after an SQLException.
	 */
	public boolean execute(String theSql) {
		Statement aStmt = null;
		boolean aResult = false;
		try {
			aStmt = itsConnection.createStatement();
			aResult = aStmt.execute(theSql);
			aStmt.close();
		} catch (SQLException theSQLExcp) {
			theSQLExcp.printStackTrace();
		}
		return aResult;
	}

	/**
	 * A result of -1 marks a failure and is distinct from a valid count of 0 rows.
	 */
	public int executeUpdate(String theSql) {
		Statement aStmt = null;
		int aResult = -1;
		try {
			aStmt = itsConnection.createStatement();
			aResult = aStmt.executeUpdate(theSql);
			aStmt.close();
		} catch (SQLException theSQLExcp) {
			theSQLExcp.printStackTrace();
		}
		return aResult;
	}

	/**
	 * The statement is not closed here; the caller that got it from getPreparedStatement keeps it
	 * and must close it.
	 */
	public int executeUpdate(PreparedStatement thePreparedStm) {
		int aResult = -1;
		try {
			aResult = thePreparedStm.executeUpdate();
		} catch (SQLException theSQLExcp) {
			theSQLExcp.printStackTrace();
		}
		return aResult;
	}

	public PreparedStatement getPreparedStatement(String theQuery)
	{
		try {
			return itsConnection.prepareStatement(theQuery);
		} catch (SQLException theExcep) {
			theExcep.printStackTrace();            
		}
		return null;

	}

	/**
	 * The Statement is left open because closing it would also close the returned ResultSet. Any
	 * exception yields null, which the caller must check.
	 */
	public ResultSet executeQuery(String theSql) {
		Statement aStmt = null;
		ResultSet aRs = null;
		try {
			aStmt = itsConnection.createStatement();
			aRs = aStmt.executeQuery(theSql);
		} catch (Exception e) {
			//a null result is returned; the caller handles the failure
		}
		return aRs;
	}

	/**To get Current Connection object .
	 * @return Connection which is used for executing queries.
	 */
	public Connection getConnection(){
		return itsConnection;
	}

	/**
	 * Returns User name used for connecting a database.
	 */
	public String getUserName(){
		return itsUserName;
	}

	/**
	 * Returns password of Database connection 
	 */
	public String getPassword(){
		return itsPassword;
	}

	/**
	 * Static, so one flag is shared by every Database; JDSDatabase sets it to true after
	 * connecting and back to false after closing.
	 */
	public static boolean IS_OPEN_PROJECT = false;

}
