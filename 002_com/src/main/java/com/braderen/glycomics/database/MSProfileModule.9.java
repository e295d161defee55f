package com.braderen.glycomics.database;

import com.braderen.glycomics.data.AgilentFileData;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class MSProfileModule extends ProfileModule
{
	/*
	 * This method getAllProfilesParentNamesVectorForHTPReport
	 * will get the profile names
	 * from profile table
	 */
	public Vector getAllProfilesParentNamesVectorForHTPReport ()
	{
		Vector aDataVector = new Vector();

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ALL_SEARCHED_PROFILES_PARENT_NAMES_HTP_QRY");
			ResultSet aRSet  = PAppDataBase.getDatabase().executeQuery (aQuery);

			if (null == aRSet)
			{
				return aDataVector;
			}
			int aSNo   = 0;
			// Starts at 1 and is bumped after the first empty parent name, so the null-parent
			// query runs at most once however many rows lack a parent name.
			int aNullParentNameQueryCount = 1;
			Vector aRowVector = null;
			ResultSet aProfileNameRSet = null;
			// A TreeMap keyed by file number, so the rows come out in ascending file number order
			// whichever query supplied them. A later put with the same file number replaces the
			// earlier entry.
			Map aFileNoParentProfileInfoMap = new TreeMap();
			ParentProfileInfo aParentProfileInfo = null;
			while ( aRSet.next() )
			{
				String aParentName = aRSet.getString ( 1 );
				if ( (null != aParentName ) && ( (aParentName.trim()).length() > 0 ) )
				{
					aParentProfileInfo = new ParentProfileInfo();
					aParentProfileInfo.setParentName( aParentName );
					aParentProfileInfo.setFileType( aRSet.getString (3) );
					}
				else
				{
							// The profiles without a parent name are read once, with a separate query
							if (aNullParentNameQueryCount == 1)
							{
								 // All profiles without a parent name come from this one query.
								 // The outer rows with an empty parent add nothing themselves;
								 // they only trigger this query.
								 String aProfileNameQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_ALL_SEARCHED_NULL_PARENT_PROFILE_NAMES_HTP_QRY");
								 aProfileNameRSet  = PAppDataBase.getDatabase().executeQuery (aProfileNameQuery);
								 if (null != aProfileNameRSet )
								 {
									 while (aProfileNameRSet.next ())
									 {
										 aParentProfileInfo = new ParentProfileInfo();
										 aParentProfileInfo.setProfileName(aProfileNameRSet.getString(1));
										 aParentProfileInfo.setFileType( aProfileNameRSet.getString (3) );
										 // Column 2 is autoboxed to Integer, the same key type
										 // used for parent rows, so both kinds of entry sort
										 // together in the one map.
										 aFileNoParentProfileInfoMap.put ( aProfileNameRSet.getInt (2),
									       aParentProfileInfo );
									 }
								 }
								 aNullParentNameQueryCount = aNullParentNameQueryCount+1;
							}
					// Skips the put below, because this branch either filled the map itself or had
					// already done so on an earlier row.
					continue;
				}
				/*
			     * Add the File No and ParentProfileInfo object in the map
			     */
				aFileNoParentProfileInfoMap.put ( aRSet.getInt (2),
			      aParentProfileInfo );
			}

			// Both result sets are closed only after the outer loop ends, because the inner one is
			// opened inside it.
			aRSet.close();
			if (null != aProfileNameRSet)
			{
				aProfileNameRSet.close ();
			}

			if (aFileNoParentProfileInfoMap.size() > 0)
		     {
			 	Iterator aIterator = aFileNoParentProfileInfoMap.keySet().iterator();
			 	aParentProfileInfo = null;
			 	int aFileNo = -1;

			 	while (aIterator.hasNext()) {
			      // The cast holds because every key was put from getInt, which boxes to Integer.
			      aFileNo = ( (Integer) aIterator.next()).intValue();
			      aParentProfileInfo = (ParentProfileInfo)
			      aFileNoParentProfileInfoMap.get(aFileNo);
			      aRowVector = new Vector();
			      // Serial numbers start at 1 and run without gaps in file number order. For three
			      // entries they are "1", "2", "3".
			      aRowVector.add (String.valueOf (++aSNo));
			      String aParent = aParentProfileInfo.getParentName();
			      // Each row has five columns: serial, display name, a false flag, a flag that is
			      // true only for parent entries, and the file type.
			      if((null != aParent) && (aParent.trim().length() > 0))
			      {
				     aRowVector.add( aParentProfileInfo.getParentName() );
				     aRowVector.add( new Boolean(false) );
				     aRowVector.add( new Boolean(true) );
			      }
			      else
			      {
				     // Entries without a parent were given only a profile name, so that name is
				     // shown instead.
				     aRowVector.add( aParentProfileInfo.getProfileName() );
				     aRowVector.add( new Boolean(false) );
				     aRowVector.add( new Boolean(false) );
					 }
			      aRowVector.add(aParentProfileInfo.getFileType());
			      aDataVector.add(aRowVector);
			 }
		  }
		}
		catch (SQLException theException)
		{
			theException.printStackTrace ();
		}

		return aDataVector;
	}

 /*
	 * This method getAllProfilesParentNamesVectorForGPQAReport
	 * will get the profile names
	 * from profile table
	 */
	public Vector getAllProfilesParentNamesVectorForGPQAReport ()
	{
		Vector aDataVector = new Vector();

		try
		{
			// Same steps as the HTP method above. Only the two query keys differ.
			String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ALL_SEARCHED_PROFILES_PARENT_NAMES_GPQA_QRY");
			ResultSet aRSet  = PAppDataBase.getDatabase().executeQuery (aQuery);

			if (null == aRSet)
			{
				return aDataVector;
			}
			int aSNo   = 0;
			int aNullParentNameQueryCount = 1;
			Vector aRowVector = null;
			ResultSet aProfileNameRSet = null;
			// A TreeMap keyed by file number, so rows are ordered by file number and a repeated
			// file number keeps only its last entry.
			Map aFileNoParentProfileInfoMap = new TreeMap();
			ParentProfileInfo aParentProfileInfo = null;
			while ( aRSet.next() )
			{
				String aParentName = aRSet.getString ( 1 );
				if ( (null != aParentName ) && ( (aParentName.trim()).length() > 0 ) )
				{
					aParentProfileInfo = new ParentProfileInfo();
					aParentProfileInfo.setParentName( aParentName );
					aParentProfileInfo.setFileType( aRSet.getString (3) );
					}
				else
				{
							// The profiles without a parent name are read once, with a separate query
							if (aNullParentNameQueryCount == 1)
							{
								 // Runs once, on the first row with an empty parent name. It
								 // supplies every profile that has no parent.
								 String aProfileNameQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_ALL_SEARCHED_NULL_PARENT_PROFILE_NAMES_GPQA_QRY");
								 aProfileNameRSet  = PAppDataBase.getDatabase().executeQuery (aProfileNameQuery);
								 if (null != aProfileNameRSet )
								 {
									 while (aProfileNameRSet.next ())
									 {
										 aParentProfileInfo = new ParentProfileInfo();
										 aParentProfileInfo.setProfileName(aProfileNameRSet.getString(1));
										 aParentProfileInfo.setFileType( aProfileNameRSet.getString (3) );
										 aFileNoParentProfileInfoMap.put ( aProfileNameRSet.getInt (2),
									       aParentProfileInfo );
									 }
								 }
								 aNullParentNameQueryCount = aNullParentNameQueryCount+1;
							}
					continue;
				}
				/*
			     * Add the File No and ParentProfileInfo object in the map
			     */
				aFileNoParentProfileInfoMap.put ( aRSet.getInt (2),
			      aParentProfileInfo );
			}

			aRSet.close();
			if (null != aProfileNameRSet)
			{
				aProfileNameRSet.close ();
			}

			if (aFileNoParentProfileInfoMap.size() > 0)
		     {
			 	Iterator aIterator = aFileNoParentProfileInfoMap.keySet().iterator();
			 	aParentProfileInfo = null;
			 	int aFileNo = -1;

			 	while (aIterator.hasNext()) {
			      aFileNo = ( (Integer) aIterator.next()).intValue();
			      aParentProfileInfo = (ParentProfileInfo)
			      aFileNoParentProfileInfoMap.get(aFileNo);
			      aRowVector = new Vector();
			      // Serial numbers start at 1 in ascending file number order.
			      aRowVector.add (String.valueOf (++aSNo));
			      String aParent = aParentProfileInfo.getParentName();
			      if((null != aParent) && (aParent.trim().length() > 0))
			      {
				     aRowVector.add( aParentProfileInfo.getParentName() );
				     aRowVector.add( new Boolean(false) );
				     aRowVector.add( new Boolean(true) );
			      }
			      else
			      {
				     aRowVector.add( aParentProfileInfo.getProfileName() );
				     aRowVector.add( new Boolean(false) );
				     aRowVector.add( new Boolean(false) );
					 }
			      aRowVector.add(aParentProfileInfo.getFileType());
			      aDataVector.add(aRowVector);
			 }
		  }
		}
		catch (SQLException theException)
		{
			theException.printStackTrace ();
		}

		return aDataVector;
	}

	/*
	 * This method getGalmetiaHTPSearchPerformedChildProfileNosMap
	 * adds the searched child profile numbers of the parent to the list
	 * and returns them mapped to their ParentProfileInfo
	 */
	public Map getGalmetiaHTPSearchPerformedChildProfileNosMap (String theParentName, String theFileType, List theProfileNoList) {
		// A LinkedHashMap keeps the profiles in the order the query returns them.
		Map aSearchedProfileNoParentProfileInfoMap = new LinkedHashMap();
		try
		{

			String aQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_GALMETIA_HTP_SEARCH_PERFORMED_PROFILE_NO_QRY");

			HashMap aMap = new HashMap ();

			// The value is wrapped in single quotes with embedded quotes doubled, so O'Neil
			// becomes 'O''Neil'. A null argument becomes the text 'null', because String.valueOf
			// turns null into "null".
			aMap.put ( "#PARENT_NAME#", new StringBuilder ("'").append(String.valueOf(theParentName).replace("'", "''")).append("'").toString() );
			aMap.put ( "#FILETYPE#", new StringBuilder ("'").append(String.valueOf(theFileType).replace("'", "''")).append("'").toString() );

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);

			ResultSet aRs = PAppDataBase.getDatabase().executeQuery (aQuery);
			ParentProfileInfo aParentProfileInfo = null;

			if (aRs != null)
			{
				while (aRs.next())
				{
					// Appends to the caller's list in result order. A repeated profile number is
					// added to the list twice but kept once in the map, with its last entry.
					theProfileNoList.add( Integer.valueOf(aRs.getInt(1)) );
					aParentProfileInfo = new ParentProfileInfo();
					// The parent name and file type are the caller's arguments; only the profile
					// name comes from the row.
					aParentProfileInfo.setParentName( theParentName );
					aParentProfileInfo.setProfileName( aRs.getString(2) );
					aParentProfileInfo.setFileType(theFileType);
					/*
				     * Add the Profile No and ParentProfileInfo object in the map
				     */
					aSearchedProfileNoParentProfileInfoMap.put( aRs.getInt (1), aParentProfileInfo );
				}
				aRs.close();
			}
		}
		catch (Exception  theException)
		{
			theException.printStackTrace();
		}
		return aSearchedProfileNoParentProfileInfoMap;
	}

	/*
	 * This method getProfileNoForNoParent
	 * returns the profile number of a profile without a parent
	 * and adds it to the list
	 */
	public int getProfileNoForNoParent (String theProfileName, String theFileType, List theProfileNoList) {

		// Stays -1 when there is no matching row or the query fails.
		int aProfileNo = -1;

		try
		{

			String aQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_PROFILE_NO_FOR_NO_PARENT");

			HashMap aMap = new HashMap ();

			aMap.put ( "#PROFILENAME#", new StringBuilder ("'").append(String.valueOf(theProfileName).replace("'", "''")).append("'").toString() );
			aMap.put ( "#FILETYPE#", new StringBuilder ("'").append(String.valueOf(theFileType).replace("'", "''")).append("'").toString() );

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);

			ResultSet aRs = PAppDataBase.getDatabase().executeQuery (aQuery);

			if (aRs != null)
			{
				while (aRs.next())
				{
					// If several rows match, the last one wins.
					aProfileNo=aRs.getInt (1);
				}

				// Added even when no row matched, so the caller's list can receive -1. Nothing is
				// added when the result set is null or an exception is thrown.
				theProfileNoList.add( Integer.valueOf(aProfileNo) );

				aRs.close();
			}
		}
		catch (Exception  theException)
		{
			theException.printStackTrace();
		}
		return aProfileNo;
	}

	/*
	 * This method getGPQASearchResultsExistChildProfileNosList
	 * returns the child profile numbers of the parent that have GPQA search results
	 */
	public List getGPQASearchResultsExistChildProfileNosList (String theParentName, String theFileType) {

		List aProfileNoList = new ArrayList();
		try
		{

			String aQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_GPQA_SEARCHED_RESULTS_EXISTS_PROFILES_NO_QRY");

			HashMap aMap = new HashMap ();

			aMap.put ( "#PARENT_NAME#", new StringBuilder ("'").append(String.valueOf(theParentName).replace("'", "''")).append("'").toString() );
			aMap.put ( "#FILETYPE#", new StringBuilder ("'").append(String.valueOf(theFileType).replace("'", "''")).append("'").toString() );

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);

			ResultSet aRs = PAppDataBase.getDatabase().executeQuery (aQuery);

			if (aRs != null)
			{
				while (aRs.next())
				{
					aProfileNoList.add( Integer.valueOf(aRs.getInt(1)) );
				}
				aRs.close();
			}
		  }
		  catch (Exception  theException)
		  {
			theException.printStackTrace();
		  }
		  return aProfileNoList;
		}

	/*
	 * This method getGPQASearchResultsExistNoParentProfileNo
	 * returns the profile number of a profile without a parent that has GPQA search results
	 */
	public int getGPQASearchResultsExistNoParentProfileNo (String theProfileName, String theFileType) {

		// Stays -1 when no profile matches or the query fails. This method does not touch any
		// list.
		int aProfileNo = -1;

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_GPQA_SEARCHED_RESULTS_EXISTS_NO_PARENT_PROFILE_NO_QRY");

			HashMap aMap = new HashMap ();

			aMap.put ( "#PROFILENAME#", new StringBuilder ("'").append(String.valueOf(theProfileName).replace("'", "''")).append("'").toString() );
			aMap.put ( "#FILETYPE#", new StringBuilder ("'").append(String.valueOf(theFileType).replace("'", "''")).append("'").toString() );

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);

			ResultSet aRs = PAppDataBase.getDatabase().executeQuery (aQuery);

			if (aRs != null)
			{
				while (aRs.next())
				{
					aProfileNo=aRs.getInt (1);
				}
				aRs.close();
			}
		 }
		 catch (Exception  theException)
		 {
			theException.printStackTrace();
		 }
	   return aProfileNo;
	}

	/**
	 * This method updateMSLevel will update the ms level
	 *
	 */
	public void updateMSLevel (int theProfileNo, int theMSLevel)
	{

		try
		{
			String 			aQuery  = PAppDataBase.getQueryManager ().getQuery (itsSectionName,"UPDATE_MSLEVEL_QRY");
			HashMap 		aHashMap= new HashMap ();

			// The profile number is put into the query text, while the MS level is bound as
			// parameter 1 of the prepared statement.
			aHashMap.put ("#PROFILENO#", new StringBuilder (String.valueOf (theProfileNo)).toString ());
			aQuery = PAppDataBase.getQueryManager ().getQuery (aQuery, aHashMap);

			PreparedStatement  aPStmt = PAppDataBase.getDatabase ().getPreparedStatement (aQuery);
			aPStmt.setInt (1, theMSLevel);
			aPStmt.executeUpdate ();
			aPStmt.close ();
		}
		catch (Exception  theException)
		{
			theException.printStackTrace();
		}

	}

	/**
	 * This method addAgilentFileInfo stores the AgilentFileData object of a file
	 *
	 * @param theFileName This is the File Name
	 * @param theFileDataObj This is the data object of the file
	 */

	public void addAgilentFileInfo  (String theFileName,
									 AgilentFileData theFileDataObj)
	{
		try
		{

			String 		 aQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "ADD_AGILENTFILEINFO_PROPS_QRY");
			PreparedStatement aPStmt =PAppDataBase.getDatabase ().getPreparedStatement (aQuery);

			aPStmt.setString (1,theFileName);
			// Parameter order here is name first, then object. The update below binds them the
			// other way round, so the two queries must keep matching placeholder orders.
			aPStmt.setObject (2,theFileDataObj);
			PAppDataBase.getDatabase ().executeUpdate (aPStmt);
			aPStmt.close ();
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}
	}

	/**
	 * This method getAgilentFileDataObject gets the AgilentFileData of a file
	 *
	 * @param theFileName  This is used to get AgilentFile Data
	 * @return AgilentFileData
	 */

	public AgilentFileData getAgilentFileDataObject (String theFileName)
	{
		AgilentFileData aFileDataObj = null;

		try
		{
			String aQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_AGILENTFILEDATA_OBJECT_QRY");
	  		HashMap aMap = new HashMap ();

			aMap.put ("#FILE_NAME#", new StringBuilder("'").append (String.valueOf(theFileName).replace("'", "''")).append("'").toString() );
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);

			 ResultSet aRSet = PAppDataBase.getDatabase ().executeQuery (aQuery);

			if (null != aRSet)
			{
		      if (aRSet.next ())
		      {
		      	// Only the first matching row is read; null is returned when there is none. The
		      	// column must be named FILE_OBJECT and hold an AgilentFileData.
		      	aFileDataObj = (AgilentFileData) aRSet.getObject ("FILE_OBJECT");
		      	aRSet.close ();
		      }
			}
			aMap = null;
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}
		return aFileDataObj;
	}

	/**
	 * This method updateAgilentFileDataObject updates the AgilentFileData of a file
	 *
	 * @param theFileName
	 * @param theFileDataObj
	 */
	public void updateAgilentFileDataObject (String theFileName, AgilentFileData theFileDataObj)
	{

		try
		{
			String 			aQuery  = PAppDataBase.getQueryManager ().getQuery (itsSectionName,"UPDATE_AGILENTFILEDATA_OBJECT_QRY");
		  	PreparedStatement 	aPStmt  = PAppDataBase.getDatabase ().getPreparedStatement (aQuery);

	  		// The object is parameter 1 and the file name parameter 2, the reverse of the insert.
	  		aPStmt.setObject (1, theFileDataObj);
	  		aPStmt.setString (2, theFileName);

	  		PAppDataBase.getDatabase ().executeUpdate (aPStmt);
	  		aPStmt.close ();
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}

	}

	/**
	 * This method will delete the Agilent data of an associated fileName
	 *
	 * @param theFileName
	 */
	public void deleteAgilentFileInfo (String theFileName)
	{
		// The query is built outside the try, so only the execution failure is caught here.
		String aDeleteQuery = PAppDataBase.getQueryManager().getQuery ( itsSectionName, "DELETE_AGILENTFILEDATA_QRY");
		HashMap aPMap = new HashMap ();
				aPMap.put ("#FILE_NAME#",new StringBuilder ("'").append(String.valueOf(theFileName).replace("'", "''")).append("'").toString());
		aDeleteQuery = PAppDataBase.getQueryManager().getQuery(aDeleteQuery,aPMap);

		try
		{
			PAppDataBase.getDatabase ().executeUpdate (aDeleteQuery);
		}
		catch(Exception theException)
		{
			theException.printStackTrace();
		}
	}

	/*
	 * This method getParentNameProfilesCount
	 * will return the number of child names associated with the specified Parent
	 */
	public int getParentNameProfilesCount (String theParentName, String theFileType)
	{
		// -1 tells the caller that no row came back or the query failed, which differs from a real
		// count of 0.
		int aProfilesCount = -1;


		try
		{
			/*
			 * First get the number of profiles associated
			 * with the specified parentname
			 */

			String aQuery = PAppDataBase.getQueryManager ().getQuery (itsSectionName,"GET_PARENT_NAME_PROFILES_COUNT_QRY");
			HashMap aHashMap = new HashMap ();

			aHashMap.put ("#PARENT_NAME#", new StringBuilder ("'").append(String.valueOf(theParentName).replace("'", "''")).append("'").toString());
			aHashMap.put ("#FILETYPE#", new StringBuilder ("'").append(String.valueOf(theFileType).replace("'", "''")).append("'").toString());
			aQuery = PAppDataBase.getQueryManager ().getQuery (aQuery,aHashMap);

			ResultSet aResultSet = PAppDataBase.getDatabase ().executeQuery (aQuery);

			if (null != aResultSet)
			{
				if (aResultSet.next ())
				{
					// Column 1 of the first row holds the count; any further rows are ignored.
					aProfilesCount = Integer.valueOf(aResultSet.getInt (1));
					aResultSet.close ();
				}
			}

		}
		catch (Exception  theException)
		{
			theException.printStackTrace();
		}
		return aProfilesCount;
	}

	/**
	 * This method getAgilentFileDataObjectForExport gets the AgilentFileData of a file
	 * with the given query
	 *
	 * @param theFileName  This is used to get AgilentFile Data
	 * @param theQuery  This is the query used to get AgilentFile Data
	 * @return AgilentFileData
	 */
	public AgilentFileData getAgilentFileDataObjectForExport (String theFileName, String theQuery)
	{
		AgilentFileData aFileDataObj = null;

		try
		{
			// The caller supplies the query text, which must contain #FILE_NAME# and return a
			// FILE_OBJECT column.
			String aQuery = theQuery;
	  		HashMap aMap = new HashMap ();

			aMap.put ("#FILE_NAME#", new StringBuilder("'").append (String.valueOf(theFileName).replace("'", "''")).append("'").toString() );
			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);

			 ResultSet aRSet = PAppDataBase.getDatabase ().executeQuery (aQuery);

			if (null != aRSet)
			{
		      if (aRSet.next ())
		      {
		      	aFileDataObj = (AgilentFileData) aRSet.getObject ("FILE_OBJECT");
		      	aRSet.close ();
		      }
			}
			aMap = null;
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}
		return aFileDataObj;
	}

	/*
	 * This method getScanInfoResultSet
	 * will return the result set of the given query
	 * for the given parent name and file type
	 */
	public ResultSet getScanInfoResultSet (String theParentName, String theFileType, String theQuery)
	{
		// The result set is handed back open, so closing it falls to the caller. The query is run
		// outside any try, so a failure reaches the caller.
		ResultSet aRSet = null;

		String aQuery = theQuery;
	  	HashMap  aMap = new HashMap();
	  	aMap.put("#PARENT_NAME#", new StringBuilder("'").append(String.valueOf(theParentName).replace("'", "''")).append("'").toString());
		aMap.put ( "#FILETYPE#", new StringBuilder ("'").append(String.valueOf(theFileType).replace("'", "''")).append("'").toString() );

	 	aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
	 	aRSet  = PAppDataBase.getDatabase ().executeQuery (aQuery);
	 	aMap = null;

	 	return aRSet;
	}

	/*
	 * This method getCEFParentNamesVector
	 * will get the Parent names
	 * from profile table
	 */
	public Vector getCEFParentNamesVector ()
	{
		Vector 			aParentNamesVector = new Vector ();
		try
		{

			String 		    aQuery = PAppDataBase.getQueryManager ().getQuery (itsSectionName,"GET_CEF_PARENT_NAMES_QRY");
			HashMap         aMap = new HashMap();
			// The file type comes from the menu bundle entry, wrapped in single quotes; only CEF
			// parents are listed.
			aMap.put("#FILETYPE#", new StringBuilder("'").append(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE")).append("'").toString());

			aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);

			ResultSet      aRSet = PAppDataBase.getDatabase ().executeQuery (aQuery);

			if (null != aRSet)
			{
				int  	  aSerialNo = 0;
				Vector 	  aTempDataVector = null;

				while (aRSet.next ())
				{
					aTempDataVector = new Vector ();
					aTempDataVector.add(String.valueOf(++aSerialNo));
					// Each row has three columns: serial, parent name and a false flag.
					aTempDataVector.add(aRSet.getString ("PARENT_NAME"));
					aTempDataVector.add(new Boolean (false));
					aParentNamesVector.add(aTempDataVector);
				}
				aRSet.close ();
			}
		}
		catch (SQLException theException)
		{
			theException.printStackTrace();
		}

		return aParentNamesVector;
	}

	/*
	 * This method getGOrGPSearchResultsResultSet
	 * will return the result set of the given query for the given profile
	 */
	public ResultSet getGOrGPSearchResultsResultSet (int theProfileNo, String theQuery)
	{
		// Returned open for the caller to read and close. #PROFILENO# is put into the text
		// unquoted, as a number.
		ResultSet aRSet = null;

		String aQuery = theQuery;
	  	HashMap  aMap = new HashMap();
		aMap.put ( "#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString() );

	 	aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
	 	aRSet  = PAppDataBase.getDatabase ().executeQuery (aQuery);
	 	aMap = null;

	 	return aRSet;
	}

	/*
	 * This method getParentNameProfileCountVectorForHTP
	 * will get the Parent name and it's profile Count
	 */
	public Vector getParentNameProfileCountVectorForHTP (String theFileType, int theProfileType)
	{
		Vector 	   aDataVector = new Vector();
		try
		{
			String 	   aQuery = "";
			HashMap    aHashMap = new HashMap();
			aQuery= PAppDataBase.getQueryManager().getQuery ( itsSectionName, "GET_PROFILES_COUNT_PARENT_NAME_HTP_QRY");
			// Values go in as they are, without quotes, and the MS level is fixed at 2.
			aHashMap.put ("#MSLEVEL#", 2);
			aHashMap.put ("#FILETYPE#", theFileType);
			aHashMap.put ("#PROFILETYPE#", theProfileType);
			aQuery = PAppDataBase.getQueryManager().getQuery ( aQuery, aHashMap);

			ResultSet    aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

			if(null != aRSet)
			{
				int  	   aSNo   = 0;
				Vector 	   aRowVector = null;

				String aParentName = "";


				while ( aRSet.next() )
				{
					aParentName = aRSet.getString(2);

					// Rows with a null or empty parent name are left out, and the serial number
					// counts only the rows that are kept.
					if((null != aParentName) && (aParentName.length()>0))
					{
						aRowVector = new Vector ();
						aRowVector.add (String.valueOf (++aSNo));
						aRowVector.add (aRSet.getString (2));
						// Column 1 holds the profile count and is stored as a string. Each row has
						// five columns: serial, parent name, count, false and true.
						aRowVector.add (String.valueOf (aRSet.getInt(1)));
						aRowVector.add (new Boolean(false));
						aRowVector.add (new Boolean(true));
						aDataVector.add (aRowVector);
					}
				}

				aRSet.close();

			}
		}
		catch (SQLException theException)
		{
			theException.printStackTrace ();
		}

		return aDataVector;
	}

	/*
	 * This method getGPQCSearchResultsResultSet
	 * will return the result set of the given query for the given profile
	 */
	public ResultSet getGPQCSearchResultsResultSet (int theProfileNo, String theQuery)
	{
		// Returned open; the caller must close it. The profile number is put into the query text
		// unquoted.
		ResultSet aRSet = null;

		String aQuery = theQuery;
	  	HashMap  aMap = new HashMap();
		aMap.put ( "#PROFILENO#", new StringBuilder(String.valueOf(theProfileNo)).toString() );

	 	aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aMap);
	 	aRSet  = PAppDataBase.getDatabase ().executeQuery (aQuery);
	 	aMap = null;

	 	return aRSet;
	}
}
