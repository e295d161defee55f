/*
 * Upgrades an older project database by building a new database next to it in the current layout
 * and copying the old rows across, table by table. updateDBNew drives the run: it loads the create
 * statements, opens the old database, creates and fills the new one, and then applies follow-up
 * updates. While copyData inserts rows, it also records per-profile MS level, search-type status
 * and default parameters in the instance maps. updateMSLevelAndSearchTypeStatus and
 * updateDefaultParam later write those maps into the new database. The float itsVersion, compared
 * against 2.75, 4.5, 5.0 and 5.1, decides which conversions run. createDatabase installs the new
 * database as the PAppDataBase global, and createNewTables and dropTable both run against that
 * global.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.FragmentationPatternData;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.Database;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.database.JDSDatabase;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds the state of one upgrade run. Create it, then call updateDBNew, because the maps below are
 * filled during the copy and read only after it finishes.
 */
public class Update {
	
	/**Contains the table name and its create query string*/
	private HashMap itsTableQueryMap = new LinkedHashMap();
	/**
	 * These names are paired by position with the definitions that the query manager returns for
	 * TABLE_DEFINITIONS, so their order must match that list. A definitions list longer than this
	 * array throws inside createTableNameMap, and the exception is caught there, leaving the map
	 * partly filled.
	 */
	private String itsTableNameArray[] = { "PROJECTINFO", "MSPROFILEINFO", "PROFILEDETAILS",
	 "SEARCHPARAMS","LASTSEARCHPARAMS", "GLYCANINFO", "FRAGDETAILINFO",
	"PEPFRAGINFO","SEARCHRESULTS","REACTIONINFO","PATHWAYINFO","ENZYMEINFO",
	"OTHERDBINFO", "NODEINFO", "EDGEINFO", "SAVENEWGLYCANINFO", "ALTPEPTIDEINFO",
	"ALTPROTEININFO", "GLYCOPEPTIDEINFO", "GSITERESULTINFO", "PEPNATURALMODINFO" ,  "PEPUSERMODINFO", "PEPTIDEINFO",
	"HIGHTHUPROCESS", "FRAGPARENTMASSMBYZINFO" , "MSN_FRAGMENTS_DETAILS", "GPQC_PEPTIDES_INFO", "GPQC_PROTEIN_INFO",
	 "GPQC_PEPTIDE_MODIFCIATIONS_INFO", "SEARCHRESULTS_GPQC", "GALMETIA_OTHERINFO", "MONOISOTOPECORRECTIONINFO", "AGILENTFILEINFO",
	 "LCMSDATAANALYSISSEARCHRESULTS", "LCMSDATAANALYSISNODEDETAILS", "LCMSPEAKLISTSEARCHRESULTS", "LCMSPEAKLISTSEARCHRESULTS_GPQC",
	"TMT_INTENSITY_TBL", "TMT_NON_NORMALISED_INTENSITIES_TBL", "TMT_NORMALISED_INTENSITIES_TBL"};
	private int itsProjVer = 0;
	/**
	 * Set by updateDBNew from its argument. Every version-dependent branch in copyData and
	 * updateDBNew compares against this value.
	 */
	private float itsVersion = (float)0.0;
	private int itsProjType = 0;
	
	/**
	 * Maps profile number to MS level. copyData fills it from DefaultParameter columns of projects
	 * older than 5.0, storing -1 when no level was read, and updateMSLevelAndSearchTypeStatus
	 * reads it.
	 */
	private Map itsProfileNoMSLevelMap;
	/**
	 * Maps profile number to the PARAMTYPE read from LASTSEARCHPARAMS for projects older than 5.0.
	 * It decides the search type status written after the copy.
	 */
	private Map itsProfileNoSearchTypeStatusMap;
	/**
	 * Maps profile number to the non-null object in column 4 of SEARCHPARAMS for projects older
	 * than 5.1. Its key set picks the rows that updateDefaultParam rewrites.
	 */
	private Map itsProfileNoDefaultParamMap;
	/**
	 * Maps profile number to the non-null object in column 5 of SEARCHPARAMS for projects older
	 * than 5.1. It is looked up only for profiles already keyed in the default-param map.
	 */
	private Map itsProfileNoFileDefaultParamMap;

	/**
	 * All four maps are insertion ordered, so later updates visit profiles in the order their rows
	 * were copied. updateDBNew replaces only the first two maps, so the two default-param maps
	 * keep entries if one instance is used for more than one run.
	 */
	public Update(int theProjVer) throws SQLException, Exception
	{
		itsProfileNoMSLevelMap = new LinkedHashMap();
		itsProfileNoSearchTypeStatusMap = new LinkedHashMap();
		itsProfileNoDefaultParamMap = new LinkedHashMap();
		itsProfileNoFileDefaultParamMap = new LinkedHashMap();
		itsProjVer = theProjVer;
	}
	
	public void dropUnnessecaryTables()
	{
		// Runs against whatever database PAppDataBase currently holds, and a missing table is
		// ignored because dropTable swallows the failure.
		dropTable("SEARCHRESULT_ITEM_ID");
	}
	
	/**
	 * The Function creates a Map
	 * In which Key = Table Name
	 * 	   Value = Table Create String
	 */
	private void createTableNameMap()
	{
		// Because itsTableQueryMap is a LinkedHashMap, its values keep the order of
		// itsTableNameArray, and createNewTables later uses that order to create the tables. Any
		// exception is printed and leaves the entries added so far in place.
		String aTableDef = "";
		try {
			List aTableDefList = PAppDataBase.getQueryManager().getTableDefinitions("TABLE_DEFINITIONS");
			for(int aTableDefIndex = 0; aTableDefIndex < aTableDefList.size(); aTableDefIndex ++){
				aTableDef =(String)aTableDefList.get(aTableDefIndex);
				// Definition i is stored under table name i, so a reordered definitions list would
				// pair the create statements with the wrong names.
				itsTableQueryMap.put(itsTableNameArray[aTableDefIndex], aTableDef);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Must run after createDatabase has made the new database the PAppDataBase global, or the
	 * tables would be created wherever the global points.
	 */
	private void createNewTables()
	{
		Collection aCollection0 = itsTableQueryMap.keySet();
		Iterator aIt0 = aCollection0.iterator();
		Collection aCollection = itsTableQueryMap.values();
		Iterator aIt = aCollection.iterator();
		String aQuery = "";
		// Only the stored create statements are executed, in insertion order. A failing statement
		// is not caught here and propagates to the caller.
		while(aIt.hasNext())
		{
			aQuery = (String)aIt.next();
			PAppDataBase.getDatabase().executeUpdate(aQuery);
		}	
	}
	
	/**
	 * Function to delete a table
	 * @param theTableName Name of the table to be deleted.
	 */
	private void dropTable(String theTableName) {
		// Any failure is ignored, including a table that does not exist, so calling this is
		// harmless when the table is already gone.
		try {
			String aQuery = new StringBuilder("DROP TABLE  ").append(theTableName).toString();
			PAppDataBase.getDatabase().executeUpdate(aQuery);
		} catch (Exception e) {}
	}
	
	private void updateNewMSProfileInfo(Connection theNewConn)
	{
		// Sets PROFILE_TYPE to 2 on every row of MSPROFILEINFO through the given connection, with
		// no WHERE clause. A failure is printed and not rethrown.
		try{
			String aQuery = "UPDATE MSPROFILEINFO SET PROFILE_TYPE = 2;";
			Statement aStmt = theNewConn.createStatement();
			aStmt.executeUpdate(aQuery);
			aStmt.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private void updateDBVersion(Connection theNewConn)
	{
		// Counts the rows first, so SERVER_DB_VERSION = 1 is written only when MSPROFILEINFO has
		// at least one row, and an empty table is left untouched.
		try{
			int aRowCount = 0;
			String aQuery = "SELECT COUNT(*) FROM MSPROFILEINFO;";
			Statement aStmt = theNewConn.createStatement();
			ResultSet aRSet = aStmt.executeQuery(aQuery);
			// COUNT(*) always yields exactly one row, so a single next() is enough to position on
			// the count.
			aRSet.next();
			aRowCount = aRSet.getInt(1);
			aRSet.close();
			aStmt.close();
			
			if (aRowCount > 0){
				aQuery = "UPDATE MSPROFILEINFO SET SERVER_DB_VERSION = 1;";
				aStmt = theNewConn.createStatement();
				aStmt.executeUpdate(aQuery);
				aStmt.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates new DB and opens it to copy data from old DB to new DB.
	 * For 4.5 projects the profile details are also written out under the new DB path.
	 * @param theDBPath old DB path
	 * @param theDBName old DB Name
	 * @param theProjVer version
	 * @return new DB path, or null on failure
	 */
	public String updateDBNew(String theDBPath, String theDBName, float theProjVer) {		
		// createTableNameMap must run before any copyData call, because copyData skips every table
		// whose name is not a key of the map.
		System.out.println("Project Version == " + theProjVer);
		createTableNameMap();
		String aStrReturn = "";
		try {
			 itsVersion = theProjVer;
			 // Clears the maps filled during the copy so that leftover entries from an earlier run
			 // do not reach the post-copy updates.
			 itsProfileNoMSLevelMap = new LinkedHashMap();
			 itsProfileNoSearchTypeStatusMap = new LinkedHashMap();
			
			String aOldDBPath = theDBPath;
			String aOldDBName = theDBName;
						
			Database aOlderDatabase = getOlderDatabase(aOldDBPath, aOldDBName);
			Connection aOlderConn = aOlderDatabase.getConnection();
			
			// The new name and path drop everything from the last underscore onward, for example
			// "/data/Proj_old" becomes "/data/Proj". Without an underscore, substring receives -1
			// and throws, which ends in the outer catch and a null return.
			String aNewDBName = theDBName.substring(0,theDBName.lastIndexOf("_"));
			String aNewDBPath = theDBPath.substring(0,theDBPath.lastIndexOf("_"));
						
			File aFolder = new File(aNewDBPath);
			aFolder.mkdirs();
			aStrReturn = aNewDBPath;
			
			try {
				// Any existing .jds file with the new name is deleted, so the new database is
				// created from nothing. delete simply returns false when the file is absent.
				File aNewFile = new File(new StringBuilder(aNewDBPath).append(File.separator).append(aNewDBName).append(".jds").toString());
				aNewFile.delete();
			} catch(Exception theExcp){
				theExcp.printStackTrace();
			}
			
			// Besides creating the file, this sets the new database as the PAppDataBase global,
			// which createNewTables relies on just below.
			Database aNewDatabase = createDatabase(aNewDBPath, aNewDBName);
			aNewDatabase.openConnection();
			
			createNewTables();
			
			Connection aNewConn = aNewDatabase.getConnection();

			
			// The tables are listed from the old database's metadata, and column 3 of getTables is
			// TABLE_NAME under JDBC. Tables that exist only in the new layout stay empty, and old
			// tables not in the map are skipped by copyData.
			DatabaseMetaData dbmd = aOlderConn.getMetaData();
			String[] types = {"TABLE"};

			ResultSet resultSet = dbmd.getTables(null, null, "%", types);
			while (resultSet.next()) 
			{
				String tableName = resultSet.getString(3);
				copyData(tableName,aOlderConn,aNewConn);
			}
			
			// The MS-level fix-up runs only for projects older than 5.0, and only when at least
			// one DefaultParameter column recorded a level during the copy.
			if (itsVersion < 5.0 && itsProfileNoMSLevelMap.size() > 0){
				updateMSLevelAndSearchTypeStatus(aNewConn);
			}
			// The rows copied so far and the MS-level updates come before this commit. The
			// profile-details export and updateDefaultParam run after it.
			aNewConn.commit();
			// 4.5 is exactly representable as a float, so an argument of 4.5f passes this exact
			// equality test.
			if(itsVersion == 4.5)
			 copyProfileDetails(aOlderConn,aNewDBPath);
			
			// Rewrites the SEARCHPARAMS default objects of projects older than 5.1, using the old
			// objects that copyData recorded.
			if (itsVersion < 5.1 && itsProfileNoDefaultParamMap.size() > 0)
			{
				updateDefaultParam(aOlderConn, aNewConn);
			}
					
			aOlderDatabase.closeConnection();
			aNewDatabase.closeConnection();
			return aStrReturn;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads each profile number and its ProfileDetails object from the old database, looks up the
	 * profile's data, and streams the details into files under the new database path. Only
	 * SQLException is caught here.
	 */
	private void copyProfileDetails(Connection aOlderConn, String theNewDBPath) {
		
		String aQuery = PAppDataBase.getQueryManager().getQuery("PROFILEDETAILS", "GET_PROFILEDETAILS_QRY");
		String aParentName = "";
		String aFileType = "";
		Statement aStatement = null;
		ResultSet aResultset = null;
		ProfileDetails aProfileDetails = null;
		MSProfileModule aMSModule = new MSProfileModule();
		ProfileData aProfileData = null;
		try {
			aStatement = aOlderConn.createStatement();
			aResultset = aStatement.executeQuery(aQuery);
			
			// The parent folder is set to the new path plus a separator before any stream is
			// opened, so every file written below lands under the new database.
			Utility.setProfileDetailsParentFolderPath(new StringBuilder(theNewDBPath).append(System.getProperty("file.separator")).toString());
						
			int aProfileNo ;
			int aProfileType;
			while(aResultset.next())
			{
				aProfileNo = aResultset.getInt(1);
				aProfileDetails = (ProfileDetails)aResultset.getObject(2);
				aProfileData = aMSModule.getProfileData(aProfileNo);
				aProfileType = aProfileData.getProfile_Type();
				aFileType = aProfileData.getFileType();
				aParentName = aProfileData.getParentName();
				
				
				// Glycopeptide profiles and type 3 profiles set the global node type to their own
				// type, take a profile type derived from the file type, and get a blank parent
				// name. All other profiles use node type 1.
				if(aProfileType == TopFrame.GlycoPeptideProfileType || aProfileType == 3){
					if(aProfileType == TopFrame.GlycoPeptideProfileType)
						TopFrame.SelectedNodeType = TopFrame.GlycoPeptideProfileType;
						else  TopFrame.SelectedNodeType = 3;
					aProfileType = aMSModule.getProfileTypebyFileType(aFileType);
					aParentName = "";
				} else {
					TopFrame.SelectedNodeType = 1;
					// A type 0 profile without a parent name gets a folder name from FileBundle:
					// the T2D folder when its file type equals the T2D menu label, and the
					// text-files folder otherwise.
					if(aParentName==null || aParentName.equals("")){
						if(aProfileType == 0 && aFileType.equals(MenuBundle.getValue("T2D")))
							aParentName = FileBundle.getValue("T2D_FILES_FOLDER");
							else if(aProfileType == 0)
							aParentName = FileBundle.getValue("TEXT_FILES_FOLDER");
					}
				}
				// A stream is opened for every row, using the parent name and the global node type
				// chosen just above.
				Utility.openProfileDetailsStreamForProjectUpdate(aParentName, TopFrame.SelectedNodeType);
				Utility.writeProfileDetailsForProjectUpdate(aProfileNo ,aProfileType, aProfileDetails, aFileType);
				
			}
			// After the loop the global node type is reset to 1 and the stream is closed. This
			// happens only when no SQLException was thrown.
			TopFrame.SelectedNodeType = 1;
			Utility.closeProfileDetailsStream();
		} catch (SQLException theSQLException) {
			theSQLException.printStackTrace();
		}
	}

	/**
	 * Updates MSLevel and search type status of each copied profile.
	 * @param theDBConnection new DB connection
	 */
	private void updateMSLevelAndSearchTypeStatus(Connection theDBConnection) {
		
		try {
			// The statement takes three parameters in this order: MS level, search type status and
			// profile number.
			String aQuery =  PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_MSLEVEL_AND_SEARCH_RESULT_STATUS");
			PreparedStatement aPStmt = theDBConnection.prepareStatement(aQuery);
			Iterator aProfileNoIterator = itsProfileNoMSLevelMap.keySet().iterator();
			int aProfileNo = -1;
			int aMSLevel = -1;
			int aSearchTypeStatus = -1;
			List aSearchedProfileNoList;
			if (aPStmt != null)
			{
				// Can hold duplicates when a profile appears in both GPQC and galmetia results. The
				// list is used only for contains checks.
				aSearchedProfileNoList = getSearchedProfileNoList(theDBConnection);
				while(aProfileNoIterator.hasNext())
				{	
					// Both values are reset on every pass, so a profile with no recorded value
					// gets -1 and never inherits the previous profile's value.
					aMSLevel = -1;
					aSearchTypeStatus = -1; 
					aProfileNo = (Integer)aProfileNoIterator.next();
					
					if (itsProfileNoMSLevelMap.get(aProfileNo) != null){
						aMSLevel = (Integer)itsProfileNoMSLevelMap.get(aProfileNo);
					}
					
					// Search type status rules: a profile with no LASTSEARCHPARAMS entry gets -1,
					// and one with an entry but no search results gets -2. A profile with results
					// keeps its PARAMTYPE only when it is 0, 1, 3 or 4, and otherwise gets -1. For
					// example, PARAMTYPE 2 with results gives -1, and PARAMTYPE 3 without results
					// gives -2.
					if (itsProfileNoSearchTypeStatusMap.get(aProfileNo) != null)
					{
						// contains compares the boxed Integer with equals, so value equality is
						// what matters here, not identity.
						if (aSearchedProfileNoList.contains(aProfileNo)){
							aSearchTypeStatus = (Integer)itsProfileNoSearchTypeStatusMap.get(aProfileNo);
							if (!(aSearchTypeStatus == 0 || aSearchTypeStatus == 1
									|| aSearchTypeStatus == 3 || aSearchTypeStatus == 4)){
								aSearchTypeStatus = -1;
							}
						} else {
							aSearchTypeStatus = -2;
						}
					} 
					aPStmt.setInt(1, aMSLevel);
					aPStmt.setInt(2, aSearchTypeStatus);
					aPStmt.setInt(3, aProfileNo);
					
					aPStmt.executeUpdate();
				}
			
				aPStmt.close();
			}
		}catch(Exception theException){
			theException.printStackTrace();
		}
	}
	
	/**
	 * returns the list of profile numbers that have GPQC or galmetia search results.
	 * @param theDBConnection  new DB connection
	 * @return List- list of searched profile numbers
	 */
	private List getSearchedProfileNoList(Connection theDBConnection) {

		// Appends the profile numbers from two distinct-profile queries. If either query fails,
		// the numbers gathered so far are returned, possibly none, and every profile with a status
		// entry then gets -2.
		List aSearchProfileNoList = new ArrayList();
		try {
			String aQuery = PAppDataBase.getQueryManager().getQuery("GPQC_DETAILS", "GET_DISTINCT_GPQCSEARCHED_PROFILE_NO_QRY");
			Statement aStmt = theDBConnection.createStatement();
			ResultSet aRSet = aStmt.executeQuery(aQuery);
			
			if (aRSet != null){
				while(aRSet.next()){
					aSearchProfileNoList.add(aRSet.getInt("PROFILE_NO"));
				}
				aRSet.close();
			}
			
			aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS", "GET_DISTINCT_SEARCHED_PROFILE_NO_QRY");
			aStmt = theDBConnection.createStatement();
			aRSet = aStmt.executeQuery(aQuery);
			
			if (aRSet != null){
				while(aRSet.next()){
					aSearchProfileNoList.add(aRSet.getInt("PROFILE_NO"));
				}
				aRSet.close();
			}
			
		} catch (Exception theException) {
			theException.printStackTrace();
		}
		return aSearchProfileNoList;
	}

	private int getProjectType(Connection theOlderConn)
	{
		// Returns 0 when there is no PROJECTTYPE row or when anything fails.
		int aProjectType = 0;
		try {
			String aQuery = "SELECT * FROM PROJECTINFO WHERE APPKEY = 'PROJECTTYPE'";
			Statement aStmt = theOlderConn.createStatement();
			ResultSet aRs = aStmt.executeQuery(aQuery);
			
			// When a PROJECTTYPE row exists, its APPVALUE is read and the row is then deleted from
			// the old database itself.
			if(aRs.next())
			{
				aProjectType = aRs.getInt("APPVALUE");
				String aDelQuery = "DELETE FROM PROJECTINFO WHERE APPKEY = 'PROJECTTYPE'";
				Statement aDelStmt = theOlderConn.createStatement();
				aDelStmt.executeUpdate(aDelQuery);
				aDelStmt.close();
			}
			aRs.close();
			aStmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aProjectType;
	}
	private void copyData(String theTableName,Connection theOlderConn, Connection theNewConn) throws Exception
	{

		int aProjectType = 0;
		// Tables outside the managed set are skipped, and PROFILEDETAILS rows are never inserted
		// by this method.
		if(!itsTableQueryMap.containsKey(theTableName)|| theTableName.equals("PROFILEDETAILS"))
		{
			return;
		}

		// A fresh StandardSearchParameters instance is built for each standard parameter value.
		// The last one built is kept for the sequence parameters below.
		StandardSearchParameters aNewStdSrchParm = new StandardSearchParameters();
		GalmetiaModule aMod = new GalmetiaModule();
		aMod.getXmlParamObj();
		
		// The same SELECT runs on both connections. The new-connection result is used only for its
		// column metadata and column count.
		String aQuery = new StringBuilder("SELECT * FROM ").append(theTableName).toString();
		
		Statement aNewStmt = theNewConn.createStatement();
		ResultSet aNewRS = aNewStmt.executeQuery(aQuery);
		
		ResultSetMetaData aNewMd = aNewRS.getMetaData();
		int aNewColCount = aNewMd.getColumnCount();
		
		Statement aOldStmt = theOlderConn.createStatement();
		ResultSet aOldRS = aOldStmt.executeQuery(aQuery);
		
		ResultSetMetaData aOldMd = aOldRS.getMetaData();
		int aOldColCount = aOldMd.getColumnCount();
		
		// Builds one placeholder per column of the new table. For three columns, "?, ?, ?, " is
		// cut at the last comma, giving "?, ?, ?".
		String aQMark ="";
		for (int i = 1; i <= aNewColCount; i++)
		{
			aQMark = new StringBuilder(aQMark).append("?, ").toString();
		}
		aQMark = aQMark.substring(0,aQMark.lastIndexOf(","));
			
		// The INSERT has no column list, so parameter i binds to the new table's i-th column.
		PreparedStatement aNewPS = theNewConn.prepareStatement(new StringBuilder("INSERT INTO ")
					.append(theTableName).append(" VALUES (").append(aQMark).append(")").toString());
		
		// Groups consecutive old rows of (profile, m/z, intensity) into one ProfileDetails per
		// profile. The rows must arrive ordered by profile, because any change in column 1 starts
		// a new group.
		if (theTableName.equals("PROFILEDETAILS") && itsVersion <= 2.75)
		{
			ProfileDetails aDetails1 = null;
			List aMbyZList = null;
			List aIntensityList = null;
			int aProfileNo = -1;
			

			while (aOldRS.next())
			{	
				if (aProfileNo != aOldRS.getInt(1))
				{
					if (aProfileNo != -1)
					{
						aNewPS.setInt(1, aProfileNo);
						aDetails1.setMByZList(aMbyZList);
						aDetails1.setIntensityList(aIntensityList);
						aNewPS.setObject(2, aDetails1);
						aNewPS.executeUpdate();
					}
					aProfileNo = aOldRS.getInt(1);
					aDetails1 = new ProfileDetails();
					aMbyZList = new ArrayList();
					aIntensityList = new ArrayList();
				}
				aMbyZList.add(new Double(aOldRS.getDouble(2)));
				aIntensityList.add(new Double(aOldRS.getDouble(3)));
			}
							
		} else {
			
			DefaultParameter aOldDefaultParameter = null;
			DefaultParameter aNewDefaultParameter = null;
			
			// Each old row becomes one INSERT. Any column whose read or conversion fails is filled
			// by the catch below with a default chosen by its type name.
			while (aOldRS.next())
			{
				// Holds the parent profile's FILE_NO for child profiles, so that a PARENT_NAME
				// bound later in the same row can use it.
				int aTempFileNo = 0;
				for (int i = 1; i <= aNewColCount; i++)
				{
					String aColName;
					int aColType;
					String aColTypeName;
					// Outside SEARCHRESULTS, column i takes its name from the old table when the
					// old table is that wide, and otherwise from the new table. For example, with
					// 5 old and 7 new columns, columns 6 and 7 are read by their new names, the
					// read fails, and defaults are bound.
					if (!theTableName.equals("SEARCHRESULTS"))
					{
						if (i <= aOldColCount)
						{
							aColName = aOldMd.getColumnName(i);
							aColType = aOldMd.getColumnType(i);
							aColTypeName = aOldMd.getColumnTypeName(i);
						} else
						{
							aColName = aNewMd.getColumnName(i);
							aColType = aNewMd.getColumnType(i);
							aColTypeName = aNewMd.getColumnTypeName(i);
						}
						
					} else
					{
						aColName = "";
						if (i <= aOldColCount)
						{
							aColName = aOldMd.getColumnName(i);
						}
						
						// In SEARCHRESULTS, an old R_CONDITION_NO at position i is skipped, and
						// the old column at i + 1 is read in its place. Every other position is
						// read by the new table's column name.
						if (aColName.equals("R_CONDITION_NO"))
						{
							aColName = aOldMd.getColumnName(i + 1);
							aColType = aOldMd.getColumnType(i + 1);
							aColTypeName = aOldMd.getColumnTypeName(i + 1);
						} else
						{
							aColName = aNewMd.getColumnName(i);
							aColType = aNewMd.getColumnType(i);
							aColTypeName = aNewMd.getColumnTypeName(i);
						}
					}
					
					// These zero, empty and null values are the defaults that the catch binds when
					// a column cannot be read or converted.
					int aValue = 0;
					float aFloat = 0;
					double aDouble = 0.0;
					boolean aBoolean = false;
					String aString = "";
					Object aObject = null;
										
					try
					{
						// A stored StandardSearchParameters is rebuilt field by field. Both the
						// derivatisation index and the ion mode index are reduced by one, except
						// that a Formate adduct forces ion mode 1.
						if (aOldRS.getObject(aColName) instanceof StandardSearchParameters)
						{
							StandardSearchParameters aOldParams = ((StandardSearchParameters)aOldRS.getObject(aColName));
							aNewStdSrchParm = new StandardSearchParameters();
							aNewStdSrchParm.setIsGlycoPepSearch(aOldParams.getIsGlycoPepSearch());
							aNewStdSrchParm.setSelectedChargedItem(aOldParams.getSelectedChargedItem());
							aNewStdSrchParm.setProductChargeState(aOldParams.getProductChargeState());
							aNewStdSrchParm.setParentIon(aOldParams.getParentIon());
							aNewStdSrchParm.setParentIonError(aOldParams.getParentIonError());
							aNewStdSrchParm.setPeakTolerance(aOldParams.getPeakTolerance());
							aNewStdSrchParm.setIsSubstituentToBeIncluded(aOldParams.getIsSubstituentToBeIncluded());
							if (aOldParams.getPeptideParameter() != null)
							{
								aNewStdSrchParm.setPeptideParameter(aOldParams.getPeptideParameter());
							}
							aNewStdSrchParm.setDerivitisation(aOldParams.getSelectedDerivitisation() - 1);
							String aReducingTerminal = aOldParams.getSelectedReducingTerString();
							// With the EE or TMT flag set, the terminal name oxyTMT6 is replaced
							// by the OXY_TMT6_LBL menu label.
							if (aReducingTerminal.equals("oxyTMT6") && (ServerInfo.isEE || ServerInfo.isTMT)) {
								aNewStdSrchParm.setSelectedReducingTerString(MenuBundle.getValue("OXY_TMT6_LBL"));
							} else {
								aNewStdSrchParm.setSelectedReducingTerString(aReducingTerminal);
							}
							if(aOldParams.getSelectedAdduct().equalsIgnoreCase("Formate")){
								aNewStdSrchParm.setIonMode(1);
							}else{
								aNewStdSrchParm.setIonMode((aOldParams.getSelectedIonMode() - 1));
							}
							
							aNewStdSrchParm.setSelectedAdduct(aOldParams.getSelectedAdduct());
							
							// A positive terminal mass is kept as text for UserDefined and Peptide
							// terminals and recomputed from the terminal and derivatisation for
							// all others. A mass of zero or less resets the terminal to Free with
							// mass 0.
							if (aOldParams.getUseTerminal() > 0.0)
							{
								if (aOldParams.getSelectedReducingTerString().trim().equalsIgnoreCase("UserDefined")
										|| aOldParams.getSelectedReducingTerString().trim().equalsIgnoreCase("Peptide"))	
								{	
									aNewStdSrchParm.setUsrTerminal(new StringBuilder().append(aOldParams.getUseTerminal()).toString());
								} else
								{
									float aRedTerMass = (float)Utility.getMassForRedEndChmclDeriv(aOldParams.getSelectedReducingTerString(),(aOldParams.getSelectedDerivitisation()-1));
									if (aOldParams.getSelectedReducingTerString().equals("oxyTMT6") && (ServerInfo.isEE || ServerInfo.isTMT)) {
										aNewStdSrchParm.setUsrTerminal("319.2506");
									} else {
										aNewStdSrchParm.setUsrTerminal(new StringBuilder().append(aRedTerMass).toString());
									}
								}
							} else
							{
								aNewStdSrchParm.setSelectedReducingTerString("Free");
								aNewStdSrchParm.setUsrTerminal(0f);
							}
							
							aNewStdSrchParm.setUserTerminalStatus(aOldParams.getUseTerminalStatus());
							
							if (aOldParams.getAdvSrchParam() == null)
							{
								// When the old parameters have no advanced part, the new one gets
								// fixed defaults: Unknown for class, subclass, source and pathway,
								// All for type and structure, and no reducing or non-reducing
								// sugars.
								aNewStdSrchParm.getAdvSrchParam().setSelectedClass(0, "Unknown");
								aNewStdSrchParm.getAdvSrchParam().setSelectedSubClass("Unknown");
								aNewStdSrchParm.getAdvSrchParam().setSelectedSource(0, "Unknown");
								aNewStdSrchParm.getAdvSrchParam().setSelectedPathway(0, "Unknown");
								aNewStdSrchParm.getAdvSrchParam().setSelectedGalmetiaType(0, "All");
								aNewStdSrchParm.getAdvSrchParam().setSelectedSearchStructure(0, "All");
								aNewStdSrchParm.getAdvSrchParam().setSelectedReducingSugar(-1, "");
								String[] aEmptyArray = new String[0];
								aNewStdSrchParm.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(), aEmptyArray);
							} else
							{
								aNewStdSrchParm.getAdvSrchParam().setSelectedClass(aOldParams.getAdvSrchParam().getSelectedClassIndex(), aOldParams.getAdvSrchParam().getSelectedClass());
								aNewStdSrchParm.getAdvSrchParam().setSelectedSubClass(aOldParams.getAdvSrchParam().getSelectedSubClass());
								aNewStdSrchParm.getAdvSrchParam().setSelectedSource(aOldParams.getAdvSrchParam().getSelectedSourceIndex(), aOldParams.getAdvSrchParam().getSelectedSource());
								aNewStdSrchParm.getAdvSrchParam().setSelectedPathway(aOldParams.getAdvSrchParam().getSelectedPathwayIndex(), aOldParams.getAdvSrchParam().getSelectedPathway());
								aNewStdSrchParm.getAdvSrchParam().setSelectedGalmetiaType(aOldParams.getAdvSrchParam().getSelectedGalmetiaTypeIndex(), aOldParams.getAdvSrchParam().getSelectedGalmetiaType());
								aNewStdSrchParm.getAdvSrchParam().setSelectedSearchStructure(aOldParams.getAdvSrchParam().getSelectedSearchStructureIndex(), aOldParams.getAdvSrchParam().getSelectedSearchStructure());
								aNewStdSrchParm.getAdvSrchParam().setSelectedReducingSugar(aOldParams.getAdvSrchParam().getSelectedReducingSugarIndex(), aOldParams.getAdvSrchParam().getSelectedReducingSugar());
								aNewStdSrchParm.getAdvSrchParam().setSelectedNonReducingSugar(aOldParams.getAdvSrchParam().getSeletedNonReducingSugarIndex(), aOldParams.getAdvSrchParam().getSelectedNonReducingSugar());
							}
							aNewStdSrchParm.setUserDefAdductCombination(aOldParams.getUserDefAdductCombinationData());
							
							if (aOldParams.getPeptideParameterMap() != null)
							{
								aNewStdSrchParm.setPeptideParameterMap(aOldParams.getPeptideParameterMap());
							} else
							{
								aNewStdSrchParm.setPeptideParameterMap(new TreeMap());
							}
							aNewStdSrchParm.setProteinDetailsInfo(aOldParams.getProteinDetailsInfo());
							aNewStdSrchParm.setIntenstiyFilterValue(aOldParams.getIntenstiyFilterValue());
							
							// Before 4.5 there is no stored fragmentation pattern or filter
							// setting, so an empty pattern and an unselected filter are set. From
							// 4.5 on, these are copied whenever present.
							if (itsVersion < 4.5)
							{
								aNewStdSrchParm.setFragmentationPatternData(new FragmentationPatternData());
								aNewStdSrchParm.getAdvSrchParam().setFilterSelected(false);
							} else
							{
								if (aOldParams.getFragmentationPatternData() != null)
								{
									aNewStdSrchParm.setFragmentationPatternData(aOldParams.getFragmentationPatternData());
								}
								
								if (aOldParams.getAdvSrchParam() != null)
								{
									aNewStdSrchParm.getAdvSrchParam().setFilterSelected(aOldParams.getAdvSrchParam().isFilterSelected());
									aNewStdSrchParm.getAdvSrchParam().setLinkagePercent(aOldParams.getAdvSrchParam().getLinkagePercent());
								}
							}

							//Projects older than 5.0 are never CEF specified ion searches.
							if(itsVersion < 5.0) {
								aNewStdSrchParm.setIsCEFSpecifiedIonBasedSearch(false);
							}else{
								aNewStdSrchParm.setIsCEFSpecifiedIonBasedSearch(aOldParams.getIsCEFSpecifiedIonBasedSearch());
							}
							
							// The rebuilt object is bound with the SQL type of the column that was
							// just read.
							aNewPS.setObject(i, aNewStdSrchParm, aColType);
						} 
						else if (aOldRS.getObject(aColName) instanceof SequenceSearchParameter)
						{
							SequenceSearchParameter aNewSeqSrchParm = new SequenceSearchParameter(aNewStdSrchParm);
							SequenceSearchParameter aOldParams = ((SequenceSearchParameter)aOldRS.getObject(aColName));
							
							// For each string field, a null or blank old value is not copied, so
							// the value set by the constructor stays in place.
							if ((aOldParams.getSelDerivitisation() != null) &&
									(aOldParams.getSelDerivitisation().trim().length() != 0))
							{
								aNewSeqSrchParm.setDerivitisation(aOldParams.getSelDerivitisation());
							}
							if ((aOldParams.getSelReducingTerminal() != null) &&
									(aOldParams.getSelReducingTerminal().trim().length() != 0))
							{
								String aReducingTerminal = aOldParams.getSelReducingTerminal();
								if (aReducingTerminal.equals("oxyTMT6") && (ServerInfo.isEE || ServerInfo.isTMT)) {
									aNewSeqSrchParm.setReducingTerminal(MenuBundle.getValue("OXY_TMT6_LBL"));
								} else {
									aNewSeqSrchParm.setReducingTerminal(aReducingTerminal);
								}
							}
							// If the terminal mass is positive but the terminal name is null, the
							// trim call throws. The catch then binds this column with the default
							// for its type name.
							if (aOldParams.getUseTerminal() > 0.0)
							{	
								if (!aOldParams.getSelReducingTerminal().trim().equalsIgnoreCase("UserDefined"))
								{	
									// The derivatisation text is turned into an index:
									// Underivatized gives 1, Permethylated gives 2, and anything
									// else gives 0. Unlike the standard branch, no one is
									// subtracted before the mass lookup.
									int aDerivitization = 0;
									if (aOldParams.getSelDerivitisation().trim().equalsIgnoreCase("Underivatized")){
										aDerivitization = 1;
									} else if (aOldParams.getSelDerivitisation().trim().equalsIgnoreCase("Permethylated")){
										aDerivitization = 2;
									}
									float aRedTerMass = (float) Utility.getMassForRedEndChmclDeriv(aOldParams.getSelReducingTerminal(), aDerivitization);
									if (aOldParams.getSelReducingTerminal().equals("oxyTMT6") && (ServerInfo.isEE || ServerInfo.isTMT)) {
										aNewSeqSrchParm.setUsrTerminal("319.2506");
									} else {
										aNewSeqSrchParm.setUsrTerminal(new StringBuilder().append(aRedTerMass).toString());
									}
							
								} else
								{
									aNewSeqSrchParm.setUsrTerminal(new StringBuilder().append(aOldParams.getUseTerminal()).toString());
								}
								
							} else
							{
								aNewSeqSrchParm.setReducingTerminal("Free");
								aNewSeqSrchParm.setUsrTerminal(0f);
							}
						
							aNewSeqSrchParm.setUserTerminalStatus(aOldParams.getUseTerminalStatus());
							
							if ((aOldParams.getSelIonMode() != null) && (aOldParams.getSelIonMode().trim().length() != 0))
							{
								aNewSeqSrchParm.setIonMode(aOldParams.getSelIonMode());
							}
							
							int aSelectedSrchType = aOldParams.getSelectedSearchType();
							aNewSeqSrchParm.setSelectedSearchType(aSelectedSrchType);
							
							// Only the fields belonging to the selected search type are copied.
							// The mapping is 0 for galmetia ID, 1 for sequence, 2 for composition, 3
							// or 4 for mass with a tolerance, and 5 for parent ion.
							if (aSelectedSrchType == 0)
							{
								aNewSeqSrchParm.setGalmetiaID(aOldParams.getGalmetiaID());
							} else if (aSelectedSrchType == 2)
							{
								aNewSeqSrchParm.setGalmetiaComposition(aOldParams.getGalmetiaComposition());
							} else if (aSelectedSrchType == 1)
							{
								aNewSeqSrchParm.setGalmetiaSeq(aOldParams.getGalmetiaSeq());
							} else if((aSelectedSrchType == 3)||(aSelectedSrchType == 4))
							{
								aNewSeqSrchParm.setMassOperatorIndex(aOldParams.getMassOperatorIndex());
								aNewSeqSrchParm.setMassTolerance(aOldParams.getMassTolerance());
								aNewSeqSrchParm.setGalmetiaMass(aOldParams.getGalmetiaMass());
							} else if (aSelectedSrchType == 5) 
							{
								aNewSeqSrchParm.setParentIon(aOldParams.getParentIon());
								aNewSeqSrchParm.setParentIonError(aOldParams.getParentIonError());
								aNewSeqSrchParm.setSelectedChargedItem(new StringBuilder() .append(aOldParams.getSelectedChargedItem()).toString());
							}
							
							// A Formate adduct sets the ion mode to Positive, overriding any ion
							// mode copied above.
							if ((aOldParams.getSelectedAdduct() != null) &&
									(aOldParams.getSelectedAdduct().trim().length() != 0))
							{
								aNewSeqSrchParm.setSelectedAdduct(aOldParams.getSelectedAdduct());
								if(aOldParams.getSelectedAdduct().equalsIgnoreCase("Formate")){
									aNewSeqSrchParm.setIonMode("Positive");
								}
							}
							
							aNewSeqSrchParm.setUserDefAdductCombination(aOldParams.getUserDefAdductCombinationData());
							aNewPS.setObject(i, aNewSeqSrchParm, aColType);

						} 
						else if (aOldRS.getObject(aColName) instanceof DefaultParameter && itsVersion < 5.0)
						{
							int aMSLevel = -1;
							aOldDefaultParameter = (DefaultParameter)aOldRS.getObject(aColName);
							if (aOldDefaultParameter != null)
							{
								aNewDefaultParameter = new DefaultParameter();
								aMSLevel = aOldDefaultParameter.getMSLevel();
								aNewDefaultParameter.setBasePeakIntensity(aOldDefaultParameter.getBasePeakIntensity());
								aNewDefaultParameter.setBasePeakMbyZ(aOldDefaultParameter.getBasePeakMbyZ());
								// The CEF adduct list always starts empty in the converted object,
								// while the other listed fields are carried across from the old
								// one.
								aNewDefaultParameter.setCEFIdentifiedAdductList(new ArrayList());
								aNewDefaultParameter.setChargeList(aOldDefaultParameter.getChargeList());
								aNewDefaultParameter.setIonMode(aOldDefaultParameter.getIonMode());
								aNewDefaultParameter.setMSLevel(aMSLevel);
								aNewDefaultParameter.setPeakCount(aOldDefaultParameter.getPeakCount());
								aNewDefaultParameter.setPrecursorIntensity(aOldDefaultParameter.getPrecursorIntensity());
								aNewDefaultParameter.setPrecursorIntensity(new StringBuilder().append(aOldDefaultParameter.getPrecursorIntensity()).toString());
								aNewDefaultParameter.setPrecursorMbyZ(aOldDefaultParameter.getPrecursorMbyZ());
								aNewDefaultParameter.setPrecursorMbyZ(new StringBuilder().append(aOldDefaultParameter.getPrecursorMbyZ()).toString());
								aNewDefaultParameter.setProfileName(aOldDefaultParameter.getProfileName());
								aNewDefaultParameter.setRetentionTime(aOldDefaultParameter.getRetentionTime());
								aNewDefaultParameter.setSelChargeState(aOldDefaultParameter.getSelChargeState());
								aNewDefaultParameter.setSpectrumId(aOldDefaultParameter.getSpectrumId());
								aNewDefaultParameter.setTotalIonCurrent(aOldDefaultParameter.getTotalIonCurrent());
								aNewPS.setObject(i, aNewDefaultParameter, aColType);
							} else
							{
								aNewPS.setObject(i, aOldDefaultParameter, aColType);
							}
							
							
							// Records the MS level under the row's PROFILENO value. If that column
							// is missing, the exception goes to the catch, which rebinds column i
							// with a type default.
							itsProfileNoMSLevelMap.put(aOldRS.getInt("PROFILENO"), aMSLevel);
						}
						else if ((theTableName.equals("MSPROFILEINFO")) &&(aColName.equals("FILE_NO")) && (aOldRS.getInt("PARENT_PROFILENO") != 0))
						{
							Statement aTempStmt = theOlderConn.createStatement();
							ResultSet  aTempRS = aTempStmt.executeQuery(new StringBuilder("SELECT FILE_NO FROM MSPROFILEINFO WHERE PROFILENO=").append(aOldRS.getInt("PARENT_PROFILENO")).toString());
							if (aTempRS.next())
							{
								aNewPS.setInt(i, aTempRS.getInt(1));  
							}
							// Keeps the parent's file number for the PARENT_NAME fallback. It can
							// only be used when FILE_NO comes before PARENT_NAME in the new column
							// order.
							aTempFileNo = aTempRS.getInt(1);
							aTempRS.close();
							aTempStmt.close();
							
						} else
						{
							// Every other column is copied as it stands, bound with the column
							// type chosen above.
							aNewPS.setObject(i, aOldRS.getObject(aColName), aColType);
						}
					} catch (Exception sqle)
					{
						// Integer defaults are 0, with these exceptions: MSPROFILEINFO
						// PROFILEDETAILS_ID takes old column 1; pre-5.0 MSLEVEL and
						// SEARCH_TYPE_STATUS take -1 until the post-copy update; NODEINFO and
						// EDGEINFO FRAG_ID take -1; LASTSEARCHPARAMS RESULT_PARAMTYPE takes -1.
						if (aColTypeName.equals("INT"))
						{
							if (theTableName.equals("MSPROFILEINFO") && aColName.equals("PROFILEDETAILS_ID"))
							{
								aNewPS.setInt(i, aOldRS.getInt(1));								
							} else if (itsVersion < 5.0 && theTableName.equals("MSPROFILEINFO") && (aColName.equals("MSLEVEL") || aColName.equals("SEARCH_TYPE_STATUS")))
							{
								aNewPS.setInt(i, -1);
							} else if ((theTableName.equals("NODEINFO") || theTableName.equals("EDGEINFO")) && aColName.equals("FRAG_ID"))
							{
								aNewPS.setInt(i, -1);
							} else if (theTableName.equals("LASTSEARCHPARAMS") && aColName.equals("RESULT_PARAMTYPE"))
							{
								aNewPS.setInt(i, -1);
							}
							else
							{	
								aNewPS.setInt(i, aValue);
							}
						}
						else if (aColTypeName.equals("FLOAT"))
						{
							aNewPS.setFloat(i, aFloat);
						}
						else if (aColTypeName.equals("DOUBLE"))
						{
							aNewPS.setDouble(i, aDouble);
						}
						else if (aColTypeName.equals("BOOLEAN"))
						{
							aNewPS.setBoolean(i, aBoolean);
						}
						else if (aColTypeName.equals("STRING"))
						{
							// In projects up to 2.75, PARENT_NAME is built from FILE_NO, so
							// FILE_NO 3 gives "File 3". Failing that, the parent's file number
							// captured earlier in the row is used, and otherwise the value is
							// null.
							if ((itsVersion <= 2.75) && (theTableName.equals("MSPROFILEINFO")) && (aColName.equals("PARENT_NAME")))
							{
								if (aOldRS.getInt("FILE_NO") != 0)
								{
									aNewPS.setString(i, new StringBuilder("File ").append(aOldRS.getInt("FILE_NO")).toString());
								}
								else if (aTempFileNo != 0)
								{
									aNewPS.setString(i, new StringBuilder("File ").append(aTempFileNo).toString());
								}	
								else
								{
									aNewPS.setString(i, null);
								}
							} else
							{
								aNewPS.setString(i, aString);
							}
						}
						else if (aColTypeName.equals("OBJECT"))
						{
							aNewPS.setObject(i, aObject);
						}
						// GALMETIA_ID_NEW is a new column filled with a copy of GALMETIA_ID. This runs
						// after the type default and overrides it.
						if (aColName.trim().equals("GALMETIA_ID_NEW") && theTableName.equals("GLYCANINFO"))
						{
							String aGalmetiaIdNew = "";
							aGalmetiaIdNew = aOldRS.getString("GALMETIA_ID");
							aNewPS.setString(i, aGalmetiaIdNew);
						}
					}	
				} // End For Loop
				// After all columns are bound, side data for the post-copy updates is recorded.
				// For LASTSEARCHPARAMS that is PROFILENO mapped to PARAMTYPE. For SEARCHPARAMS it
				// is column 1 as the profile, with the non-null objects from columns 4 and 5.
				if (theTableName.equals("LASTSEARCHPARAMS") && itsVersion < 5.0)
				{
					itsProfileNoSearchTypeStatusMap.put(aOldRS.getInt("PROFILENO"),aOldRS.getInt("PARAMTYPE"));
				} else if (itsVersion < 5.1 && theTableName.equals("SEARCHPARAMS")) {
					
					int aProfileNo = aOldRS.getInt(1);
					
					if (aOldRS.getObject(4) != null) {//default param case
						itsProfileNoDefaultParamMap.put(aProfileNo, aOldRS.getObject(4));
					}
					
					if (aOldRS.getObject(5) != null) {//file table default param
						itsProfileNoFileDefaultParamMap.put(aProfileNo, aOldRS.getObject(5));
					}					
				}
				// Runs one INSERT for each old row, without batching.
				aNewPS.executeUpdate();				
			}
		}
	}
	
	/**
	 * Returns the old DB connection.
	 * @param theDatabasePath old DB path
	 * @param theDatabaseName old DB Name
	 * @return Database old Database connection.
	 */
	private Database getOlderDatabase(String theDatabasePath,String theDatabaseName){
		// Returns null on failure. updateDBNew then throws on getConnection, catches the exception
		// and returns null.
		try {
			Database aDatabase = new JDSDatabase();
			aDatabase.setDBPathAndName(theDatabasePath, theDatabaseName);
			aDatabase.openConnection();
			return aDatabase;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * creates a new data base for opening DB.
	 * @param theDatabasePath new DB path
	 * @param theDatabaseName new DB Name
	 * @return Database new DB connection
	 */
	private Database createDatabase(String theDatabasePath,String theDatabaseName){
		// The PAppDataBase global is switched to the new object before the file is created, so it
		// points at the new object even if creation then fails.
		try {
			Database aDatabase = new JDSDatabase();
			PAppDataBase.setDatabase(aDatabase);
			aDatabase.createDatabase(theDatabasePath, theDatabaseName);
			return aDatabase;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Update DefaultParam and FileDefaultParam in Searchparam table of new DB.
	 * @param theOldConnection old DB  connection
	 * @param theNewConnection new DB connection
	 */
	private void updateDefaultParam(Connection theOldConnection, Connection theNewConnection)
	{
		// The statement takes three parameters in this order: default param, file default param
		// and profile number. The objects bound are the ones read from the old database, written
		// without conversion.
		try{

			String aQuery =  PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "UPDATE_DEFAULTPARAM_AND_FILEDEFPARAM_QRY");
			PreparedStatement aPStmt = theNewConnection.prepareStatement(aQuery);
			Iterator aProfileNoIterator = itsProfileNoDefaultParamMap.keySet().iterator();
			int aProfileNo = -1;
			DefaultParameter aDefaultParam = null;
			DefaultParameter aFileDefaultParam = null;
			if (aPStmt != null)
			{
				while(aProfileNoIterator.hasNext())
				{	
					aProfileNo = (Integer)aProfileNoIterator.next();
					
					// When a profile has no file default, parameter 2 is bound to null. Only
					// profiles with a default param are in the key set.
					if (itsProfileNoDefaultParamMap.get(aProfileNo) != null){
						aPStmt.setObject(1, itsProfileNoDefaultParamMap.get(aProfileNo));
					}
					
					if (itsProfileNoFileDefaultParamMap.get(aProfileNo) != null) {
						aPStmt.setObject(2,itsProfileNoFileDefaultParamMap.get(aProfileNo));
					} else {
						aPStmt.setObject(2, null);
					}
					aPStmt.setInt(3, aProfileNo);
					
					aPStmt.executeUpdate();
				}	
				aPStmt.close();
			}
		} catch(Exception theException){
			theException.printStackTrace();
		}
	}
 }
