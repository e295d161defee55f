/*
 * Database backed by a single local DataStore file, reached through the DataStore JDBC driver.
 * setDBPathAndName, or createDatabase, must run first, because every other method works from
 * itsDBPath. openConnection opens the store directly with a transaction manager to read the stored
 * version and OS, shuts it down, then connects over JDBC. closeConnection closes that connection
 * and then opens and shuts the store again with transactions disabled.
 */
package com.braderen.product.database;

import com.borland.datastore.DataStore;
import com.borland.datastore.TxManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;

public class JDSDatabase extends Database{
	
		public JDSDatabase()
		{
			super();
			itsDriver = "com.borland.datastore.jdbc.DataStoreDriver";
			itsDBUrlPrefix = "jdbc:borland:dslocal:";
		}
		public JDSDatabase(String theUserName, String thePassword)
		{
			super(theUserName,thePassword);
			itsDriver = "com.borland.datastore.jdbc.DataStoreDriver";
			itsDBUrlPrefix = "jdbc:borland:dslocal:";
		}

		
		public void openConnection() throws Exception{
			openConnection(itsUserName,itsPassword);
		}

		public void openConnection(String theUserName,String thePwd) throws Exception
		{
			itsUserName = theUserName;
			itsPassword = thePwd;
			installTxManager();
			// The URL is the prefix followed by the full .jds path; itsDBUrlSuffix is not appended
			// here.
			String aDBURL = itsDBUrlPrefix+itsDBPath;

			Class.forName(itsDriver);	    	
			itsConnection = DriverManager.getConnection(aDBURL,itsUserName, itsPassword);
			IS_OPEN_PROJECT = true;
		}
		

		public void closeConnection()
		{
			try	{
				itsConnection.close();
				dropTxManager(itsDBPath);
				IS_OPEN_PROJECT = false;
			} catch(SQLException theExc) {
				theExc.printStackTrace();
			}
			catch(Exception theExcep){
				theExcep.printStackTrace();
			}
		}



		public void createDatabase(String thePath, String theDBName) throws Exception
		{
			setDBPathAndName(thePath, theDBName);
			createDataStore();
		}

		
		public void setDBPathAndName(String theDBPath, String theDBName)
		{
			itsDBPath = theDBPath;
			itsDBName = theDBName;
			// Example: path "/data" and name "proj" with a "/" separator give "/data/proj.jds".
			itsDBPath +=FILE_SEPARATOR+itsDBName+".jds";
		}
		
		public boolean isValidDatabase(){
	    	
	    	File aSelFile = new File(itsDBPath);
	    
	    	if (aSelFile.exists()){
				return true;
	    	}else
    			return false;
	    }

		public void copyOldDB()
		{
			try {
				File aFile = new File(itsDBPath);
				String aJDSName = aFile.getName();
				// Example: itsDBPath "/a/b/proj.jds" gives the name "proj", the folder "/a/proj"
				// (the parent of "/a/b" is "/a"), the file "/a/proj.bdp" and the copy
				// "/a/proj/proj.jds".
				aJDSName = aJDSName.substring(0,aJDSName.lastIndexOf("."));
				String aNewJDSName = aJDSName;
				File aNewFile = new File(new File(aFile.getParent()).getParent()+File.separator + aNewJDSName);
				aNewFile.mkdirs();
				File aBDPFile = new File(aNewFile.getParent()+File.separator + aNewJDSName+".bdp");
				aBDPFile.createNewFile();
				File aJdsFile = new File(aNewFile + File.separator + aNewJDSName+".jds");
				aJdsFile.createNewFile();
				// The .bdp file holds this map serialized with ObjectOutputStream; it is written
				// before the data is copied.
				HashMap aProjectHashMap = new HashMap();
				aProjectHashMap.put("dbpath",aBDPFile.getParent());
				aProjectHashMap.put("Title", aNewJDSName);
				aProjectHashMap.put("AdpPath",aBDPFile.getPath());
				aProjectHashMap.put("DatabasePath",aJdsFile.getPath());
				ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(aBDPFile));
				aOut.writeObject(aProjectHashMap);
				aOut.close();
				BufferedInputStream aOldIn = new BufferedInputStream(new FileInputStream(itsDBPath));
				BufferedOutputStream aNewWriter = new BufferedOutputStream(new FileOutputStream(aJdsFile));
							
				int aRead = -1;
				// Copies the old store into the new .jds one byte at a time through the buffered
				// streams.
				while((aRead=aOldIn.read()) != -1){
					aNewWriter.write(aRead);
				}
				aOldIn.close();
				aNewWriter.close();
				
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	
		
		private void createDataStore()throws Exception
		{
		    // Creates the file and shuts the store down again, leaving it closed for
		    // openConnection.
		    DataStore aDataStore = intiTxManager(itsDBPath);
			aDataStore.create();
			aDataStore.shutdown();
		}
		

		/**
		 * opens the DataStore with a transaction manager and reads the
		 * previously stored version and OS name
		 */
		private void installTxManager()
		{
			DataStore aDataStore = intiTxManager(itsDBPath);
			aDataStore.open();
			try
			{
				// VERSION must be stored as a Float; if either read fails, the exception is
				// ignored and the earlier values of itsPrevVer and itsPrevOS stay in place.
				itsPrevVer = ((Float)aDataStore.readObject("VERSION")).toString();   
				itsPrevOS = (String) aDataStore.readObject("OS");   
			} catch(Exception theExcep)
			{
			}
		     
		     aDataStore.shutdown();
		}
		
		private DataStore intiTxManager(String theJdsPath)
		{
			
			TxManager aTxManager = new TxManager();
			// The logs go in a "log" folder beside the .jds file, created if missing; the A and B
			// logs share this folder.
			String aLogPath = new File(theJdsPath).getParent()+FILE_SEPARATOR+"log";
			File aFile = new File(aLogPath);
			if(!aFile.exists() || !aFile.isDirectory())
			{
				aFile.mkdirs();
			}
			aTxManager.setALogDir(aLogPath);
			aTxManager.setBLogDir(aLogPath);
			aTxManager.setLogBlockSize(1);
			aTxManager.setMaxOpenLogs(2);
			aTxManager.setSoftCommit(true);
			aTxManager.setRecordStatus(false);
			aTxManager.setEnabled(true);

       		DataStore aDataStore = new DataStore();
			aDataStore.setFileName(theJdsPath);
			aDataStore.setTxManager(aTxManager);
			aDataStore.setUserName(itsUserName);
			aDataStore.setPassword(itsPassword);
			
			return aDataStore;
		}
		
		
		/**
		 * it will remove existing txmanager after closing connection
		 * @param theJdsPath
		 */
		private void dropTxManager(String theJdsPath)
		{
			// Opening with a disabled TxManager and shutting down again leaves the file closed
			// with transactions turned off.
			TxManager aTxManager = new TxManager();
			aTxManager.setEnabled(false);
			DataStore aDataStore = new DataStore();
			aDataStore.setFileName(theJdsPath);
			aDataStore.setTxManager(aTxManager);
			aDataStore.setUserName(itsUserName);
			aDataStore.open();
			if(aDataStore.isOpen())
				aDataStore.shutdown();
		}

		public void closeOnExit() throws Exception {
			closeConnection();	
		}


}
