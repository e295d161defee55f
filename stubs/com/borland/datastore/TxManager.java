/*
 * Stand-in for com.borland.datastore.TxManager (the transaction manager of the embedded JDataStore
 * library, which no public registry serves). It keeps the settings JDSDatabase gives it; the
 * H2 database that the DataStore stand-in hands on to keeps its own transaction log.
 */
package com.borland.datastore;

/**
 * Stored only; the library applies these to its transaction logs.
 */
public class TxManager
{
	private String itsALogDir;
	private String itsBLogDir;
	private int itsLogBlockSize;
	private int itsMaxOpenLogs;
	private boolean itsSoftCommit;
	private boolean itsRecordStatus;
	private boolean itsEnabled;

	public void setALogDir(String theDir)
	{
		itsALogDir = theDir;
	}

	public void setBLogDir(String theDir)
	{
		itsBLogDir = theDir;
	}

	public void setLogBlockSize(int theSize)
	{
		itsLogBlockSize = theSize;
	}

	public void setMaxOpenLogs(int theCount)
	{
		itsMaxOpenLogs = theCount;
	}

	public void setSoftCommit(boolean theSoftCommit)
	{
		itsSoftCommit = theSoftCommit;
	}

	public void setRecordStatus(boolean theRecordStatus)
	{
		itsRecordStatus = theRecordStatus;
	}

	public void setEnabled(boolean theEnabled)
	{
		itsEnabled = theEnabled;
	}
}
