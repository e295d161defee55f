/*
 * Stand-in for com.borland.datastore.DataStore (the embedded JDataStore library, which no public
 * registry serves). A store is the file named by setFileName (the .jds file), which holds the
 * store's named objects, and an H2 database beside it (<file>.h2.db) that holds its tables; the
 * JDBC driver com.borland.datastore.jdbc.DataStoreDriver hands "jdbc:borland:dslocal:<file>" on
 * to that H2 database. Only the members that JDSDatabase calls are here.
 */
package com.borland.datastore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

public class DataStore
{
	private String itsFileName;
	private String itsUserName;
	private String itsPassword;
	private TxManager itsTxManager;
	private boolean itsOpen;
	private HashMap itsObjects;

	public void setFileName(String theFileName)
	{
		itsFileName = theFileName;
	}

	public void setUserName(String theUserName)
	{
		itsUserName = theUserName;
	}

	public void setPassword(String thePassword)
	{
		itsPassword = thePassword;
	}

	public void setTxManager(TxManager theTxManager)
	{
		itsTxManager = theTxManager;
	}

	/**
	 * Creates a new, empty store and leaves it open; a store already at the file name is an error.
	 */
	public void create()
	{
		File aFile = new File(itsFileName);
		if (aFile.exists())
			throw new IllegalStateException("DataStore already exists: " + itsFileName);
		try
		{
			itsObjects = new HashMap();
			writeObjects();
			Connection aConnection = com.borland.datastore.jdbc.DataStoreDriver.openStore(itsFileName);
			aConnection.close();
		}
		catch (Exception theExcep)
		{
			aFile.delete();
			throw new IllegalStateException("DataStore not created: " + itsFileName, theExcep);
		}
		itsOpen = true;
	}

	/**
	 * Opens an existing store; a missing file is an error.
	 */
	public void open()
	{
		File aFile = new File(itsFileName);
		if (!aFile.isFile())
			throw new IllegalStateException("DataStore not found: " + itsFileName);
		try
		{
			ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(aFile));
			try
			{
				itsObjects = (HashMap) aIn.readObject();
			}
			finally
			{
				aIn.close();
			}
		}
		catch (Exception theExcep)
		{
			throw new IllegalStateException("Not a DataStore: " + itsFileName, theExcep);
		}
		itsOpen = true;
	}

	public boolean isOpen()
	{
		return itsOpen;
	}

	/**
	 * Returns the object stored under theName in an open store.
	 */
	public Object readObject(String theName) throws SQLException
	{
		if (!itsOpen)
			throw new SQLException("DataStore is not open: " + itsFileName);
		if (!itsObjects.containsKey(theName))
			throw new SQLException("No object " + theName + " in " + itsFileName);
		return itsObjects.get(theName);
	}

	/**
	 * Here shutdown only drops the open flag and object map, and JDBC connections opened through
	 * DataStoreDriver stay open; the library's shutdown closes the store together with its
	 * connections.
	 */
	public void shutdown()
	{
		itsOpen = false;
		itsObjects = null;
	}

	private void writeObjects() throws Exception
	{
		ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(itsFileName));
		try
		{
			aOut.writeObject(itsObjects);
		}
		finally
		{
			aOut.close();
		}
	}
}
