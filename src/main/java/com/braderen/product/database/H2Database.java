package com.braderen.product.database;

import com.braderen.product.utility.ProteinDataBase;
import com.braderen.toolkit300.utility.Debug;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * This class implements an H2 file based Database.
 *
 */
public class H2Database extends Database
{


	public H2Database()
	{
		itsDriver = "org.h2.Driver";
		itsDBUrlPrefix = "jdbc:h2:";
	}

	public H2Database(String theUserName, String thePassword)
	{
		super(theUserName,thePassword);
		itsDriver = "org.h2.Driver";
		itsDBUrlPrefix = "jdbc:h2:";
	}

	/**
	 * This method opens the database connection using the stored user and password
	 * @throws Exception 
	 *
	 */
	public void openConnection() throws Exception
	{
		openConnection(itsUserName, itsPassword);
	}

	/**
	 * This method is to open the Database Connection.
	 * @param theUserName
	 * @param thePwd
	 * @throws Exception 
	 */
	public void openConnection(String theUserName,String thePwd) throws Exception
	{
		itsUserName = theUserName;
		itsPassword = thePwd;
		// The URL is prefix, then the full file path set by setDBPathAndName, then the option
		// suffix, so setDBPathAndName must run first or the path part is "null".
		String aDBURL = itsDBUrlPrefix + itsDBPath;
		aDBURL	+=	itsDBUrlSuffix;
		Debug.println(aDBURL);
		// Loads the driver class by name so DriverManager can find it for the jdbc:h2: prefix.
		Class.forName(itsDriver);
		itsConnection = DriverManager.getConnection(aDBURL, itsUserName, itsPassword);
		// Set only after getConnection succeeds; a failed open leaves the flag as it was.
		IS_OPEN_PROJECT = true;
	}

	/**
	 * This method is to close the Database Connection.
	 */
	public void closeConnection()
	{
		try {
			itsConnection.close();
			// Cleared only when close succeeds; if the connection was never opened the exception
			// is printed and the flag stays set.
			IS_OPEN_PROJECT = false;
		}catch (SQLException theExc) {
			theExc.printStackTrace();
		}catch(Exception theExcep) {
			theExcep.printStackTrace();
		}
	}

	/**
	 * This method sets the location of the Database to be created
	 * @param thePath
	 * @param theDBName
	 * @throws Exception 
	 */
	public void createDatabase(String thePath ,String theDBName)
	throws Exception
	{
		setDBPathAndName(thePath,theDBName);


	}

	/**
	 * This method sets the Database path and name
	 */
	public void setDBPathAndName(String theDBPath,String theDBName)
	{
		System.out.println( "theDBPath " + theDBPath);
		System.out.println( "theDBName " + theDBName);
		itsDBPath = theDBPath;
		itsDBName = theDBName;
		// The stored path has the file name joined on, for example "/data" and "proj" give
		// "/data/proj" on Unix.
		itsDBPath = itsDBPath + FILE_SEPARATOR + itsDBName;
		System.out.println( "itsDBPath " + itsDBPath);

	}

	/**
	 * This method checks whether the Database is valid for given Path and name
	 */
	public boolean isValidDatabase()
	{
		// Checks the H2 data file, which sits beside the base path with the ".h2.db" ending, e.g.
		// "/data/proj.h2.db".
		File aSelFile = new File(itsDBPath+".h2.db");
		if(aSelFile.exists())
			return true;
		return false;
	}

	/**
	 * This method copies the old Database into a new project folder with a .mvp and a .jds file
	 */
	public void copyOldDB()
	{
		try
		{
		File aFile = new File(itsDBPath);
		String aJDSName = aFile.getName();
		// Drops the last extension; a name with no dot makes lastIndexOf return -1, the substring
		// throws, and the catch below ends the copy.
		aJDSName = aJDSName.substring(0,aJDSName.lastIndexOf("."));
		String aNewJDSName = aJDSName;
		// The new project folder is made two levels up from the old file, named after it without
		// its extension.
		File aNewFile = new File(new File(aFile.getParent()).getParent()+File.separator+aNewJDSName);
		aNewFile.mkdir();
		File aMVPFile = new File(aNewFile.getParent()+File.separator+aNewJDSName+ ".mvp");
		aMVPFile.createNewFile();

		File aJdsFile = new File(aNewFile+File.separator+aNewJDSName+".jds" );
		aJdsFile.createNewFile();
		HashMap aProjectHashMap = new HashMap();
		aProjectHashMap.put("dbpath",aMVPFile.getParent());
		aProjectHashMap.put("Title",aNewJDSName);
		aProjectHashMap.put("AdpPath",aMVPFile.getPath());
		aProjectHashMap.put("DatabasePath",aJdsFile.getPath());
		//write the Object in file.
		ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(aMVPFile));
		aOut.writeObject(aProjectHashMap);
		aOut.close();


		//copy File to the new Location.
		BufferedInputStream aOldIn = new BufferedInputStream(
				new FileInputStream(itsDBPath));
		BufferedOutputStream aNewWriter = new	BufferedOutputStream (
				new FileOutputStream(aJdsFile));

			int aRead = -1;
			// Copies one byte per call; the buffered streams keep this from being one system call
			// per byte.
			while((aRead = aOldIn.read()) != -1)
				aNewWriter.write(aRead);
            
			aOldIn.close();
			aNewWriter.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}

	}
	
	public void closeOnExit() throws Exception
    {
	    closeConnection();
	    // Closes the static protein database connection as well as this one.
	    ProteinDataBase.closeConnection();
    }
}
