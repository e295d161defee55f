package com.braderen.product.database;

import java.util.HashMap;

/**
 * Base for data modules; itsColNamesMap is a two-level map, from a table key (a map key or boxed
 * table index) to a map of logical column key to column name.
 */
public abstract class AbstractDataModule 
{
	/**
	 * HashMap for logical column name declared in QueryManager.
	 * Must be used while getting column index in ResultSet. 
	 */
	protected HashMap itsColNamesMap;

	/**Using *PROPS_TBL_INDEX* - to store column name of props table
	 */
	public static final int PROPS_TBL_INDEX 			= 0;
	public static final int ERROR_TBL_INDEX 			= 1;
	public static final int STATUS_TBL_INDEX 			= 2;//for initial status and status after second search
	public static final int CHOMOLOGY_TBL_INDEX 		= 3;
	public static final int SEQ_BLAST_RESULT_TBL_INDEX 	= 4;
	/**
	 * Shares the value 1 with ERROR_TBL_INDEX, so both select the same entry in the column names
	 * map.
	 */
	public static final int USED_PROPS_TBL_QRY 			= 1;
	public static final int PRIMER_BLAST_RESULT_TBL_INDEX = 5;

	/**
	 * it indicates the first sequence type.
	 */
	public static final int FIRST            = 1;

	/**
	 * while bulk deletion(eg. sequence deletion), no of sequence deletion at a time
	 */
	public static final int BULK_DELETION_NO = 500;
	protected String itsSectionName;

	/**
	 * Section of the queries file that holds this module's queries; the newer modules read this
	 * name, the older ones itsSectionName, and the (String) constructor sets both.
	 */
	protected String sectionName;

	public AbstractDataModule()
	{
	}

	public AbstractDataModule(String theSectionName)
	{
		sectionName = theSectionName;
		itsSectionName = theSectionName;
	}

	/**
	 * Get the column names map(which is HashMap) corresponding to theMapFor
	 * while getting column name from ResultSet.
	 */
	public HashMap getColNamesMap(Object theMapFor)
	{
		// Returns null when no map is registered for theMapFor; throws NullPointerException if
		// setColNamesMap was never called.
		return (HashMap)itsColNamesMap.get(theMapFor);
	}

	/**
	 * Get the column names map(which is HashMap) corresponding to theMapFor
	 * while getting column name from ResultSet.
	 */
	public HashMap getColNamesMap(int theMapFor)
	{
		// Boxes the index so it matches maps keyed by Integer, for example PROPS_TBL_INDEX 0 looks
		// up Integer 0.
		return (HashMap)itsColNamesMap.get(new Integer(theMapFor));
	}

	/**
	 * Set the column names map.
	 */
	public void setColNamesMap(HashMap theMap)
	{
		itsColNamesMap=theMap;
	}

	/**
	 * Get the column name corresponding to theColumnKey, while getting column name from ResultSet. 
	 */
	public String getColumnName(HashMap theColumnMap,String theColumnKey)
	{
		return (String)theColumnMap.get(theColumnKey);
	}

	/**
	 * Get the column name corresponding to theMapFor and theColumnKey, while getting column name from ResultSet.
	 */
	public String getColumnName(int theMapFor, String theColumnKey)
	{
		// Throws NullPointerException when no column map exists for theMapFor, because the one-map
		// overload calls get on null.
		return getColumnName(getColNamesMap(theMapFor), theColumnKey);
	}

	/**
	 * Deletes the rows kept under theId. Only the modules that keep rows by one number override it
	 * (callers reach delete(int) only on those); the others keep nothing to delete by one number.
	 */
	public void delete(int theId)
	{
	}


}
