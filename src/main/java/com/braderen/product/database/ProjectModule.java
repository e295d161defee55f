/*
 * Keeps project settings as key and value rows in one properties table, each setting under a fixed
 * key such as VERSION or BUILD_VERSION. Every method fetches its SQL text from the query manager
 * under the PROJECTINFO section. Saves insert with ADD_PROPS_QRY, binding the key then the value.
 * Updates use UPDATE_PROPS_QRY, binding the value then the key. Reads put the quoted key into
 * GET_PROPS_QRY in place of #APPKEY# and return a default when no row matches. The table must
 * exist, through createProjectInfoTable, before any other call.
 */
package com.braderen.product.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class ProjectModule extends AbstractDataModule {

	/**
	 * Keys written to the key column; the project type key is a literal inside getProjectType and
	 * saveProjectType instead of a constant.
	 */
	public static final String VERSION = "VERSION";
	public static final String OS_NAME = "OSNAME";
	public static final String BUILD_VERSION = "BUILD_VERSION";
	public static final String VERSION_HISTORY = "VERSION_HISTORY";
	public static final String PROJECT_IDENTIFIER = "PROJ_ID";

	/**
	 * Each query lookup in this class passes this section name, so every query key used below must
	 * exist under PROJECTINFO.
	 */
	public ProjectModule() {
		itsSectionName = "PROJECTINFO";
	}

	/**
	 * Runs PROPS_TBL_QRY as an update statement; all other methods read or write the table it
	 * creates.
	 */
	public void createProjectInfoTable() throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(	itsSectionName,"PROPS_TBL_QRY");
		PAppDataBase.getDatabase().executeUpdate(aQuery);
	}

	/**
	 * Stores the float as its decimal text, for example 2.5f becomes "2.5"; the StringBuilder wrap
	 * yields the same string as String.valueOf.
	 */
	public void saveVersion(float theVer) throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, VERSION);
		aPStmt.setString(2, new StringBuilder(String.valueOf(theVer)).toString());
		PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
	}

	/**
	 * Returns 0 when no VERSION row exists; a stored "2.5" parses back to 2.5f, while non-numeric
	 * text makes Float.parseFloat throw NumberFormatException.
	 */
	public float getVersion() throws SQLException {
		float aVersion = 0f;
		String aQuery = PAppDataBase.getQueryManager().getQuery(	itsSectionName,"GET_PROPS_QRY");
		HashMap aMap = new HashMap();
		// The key is wrapped in single quotes because the map lookup replaces #APPKEY# with this
		// text verbatim, making it a literal inside the SQL.
		aMap.put("#APPKEY#", "'VERSION'");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aRSet.next()) {
		    String aStr = aRSet.getString(getColumnName(0, "APPVALUE"));
			aVersion = Float.parseFloat(aStr);
		}
		aRSet.close();
		return aVersion;
	}

	/**
	 * Binds the new value first and the key second, the reverse of ADD_PROPS_QRY, matching the
	 * order UPDATE_PROPS_QRY expects.
	 */
	public void updateVersion(float theVersion) throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,	"UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, new StringBuilder(String.valueOf(theVersion)).toString());
		aPStmt.setString(2, VERSION);
		PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
	}

	 /**
	  * updateProjectIdentifier and updateProjectId run the same statement with the same two
	  * bindings.
	  */
	 public void updateProjectIdentifier( String theProjID ) throws SQLException
	 {
	        String aQuery =
	            PAppDataBase.getQueryManager().getQuery( itsSectionName, "UPDATE_PROPS_QRY" );
	        PreparedStatement aPStmt =
	            PAppDataBase.getDatabase().getPreparedStatement( aQuery );
	        aPStmt.setString( 1, theProjID );
	        aPStmt.setString( 2, PROJECT_IDENTIFIER );
	        PAppDataBase.getDatabase().executeUpdate( aPStmt );
	        aPStmt.close();
	 }
	 
	 public void updateProjectId(String theProjID) throws SQLException {
		 String aQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "UPDATE_PROPS_QRY" );
	        PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
	        aPStmt.setString( 1, theProjID );
	        aPStmt.setString( 2, PROJECT_IDENTIFIER );
	        PAppDataBase.getDatabase().executeUpdate( aPStmt );
	        aPStmt.close();
	 }
	 
	 /**
	  * Inserts the PROJ_ID row; the update methods above change it only after this row has been
	  * saved.
	  */
	 public void saveProjectIdentifier( String theProjID ) throws SQLException
	 {
	        String aQuery =
	            PAppDataBase.getQueryManager().getQuery( itsSectionName, "ADD_PROPS_QRY" );
	        PreparedStatement aPStmt =
	            PAppDataBase.getDatabase().getPreparedStatement( aQuery );
	        aPStmt.setString( 1, PROJECT_IDENTIFIER );
	        aPStmt.setString( 2, theProjID );
	        PAppDataBase.getDatabase().executeUpdate( aPStmt );
	        aPStmt.close();
	 }
	 
	 /**
	  * Returns null when no PROJ_ID row exists, so callers must handle a project without an
	  * identifier.
	  */
	 public String getProjectIdentifier() throws SQLException
	    {
	        String aProjectID = null;
	        String aQuery =
	            PAppDataBase.getQueryManager().getQuery(
	                itsSectionName, "GET_PROPS_QRY" );
	        HashMap aMap = new HashMap();
	        aMap.put( "#APPKEY#", "'" + PROJECT_IDENTIFIER + "'" );
	        aQuery = PAppDataBase.getQueryManager().getQuery( aQuery, aMap );
	        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery( aQuery );
	        if( aRSet.next() )
	            aProjectID = aRSet.getString( getColumnName( 0, "APPVALUE" ) );
	        aRSet.close();
	        return aProjectID;
	    }
	 
	/**
	 * Stores the integer as decimal text, for example 2 becomes "2".
	 */
	public void saveOSName(int theOSName) throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, OS_NAME);
		aPStmt.setString(2, Integer.toString(theOSName));
		PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
	}

	/**
	 * With no OSNAME row the empty default reaches Integer.parseInt, which throws
	 * NumberFormatException, so saveOSName must have run before this is called.
	 */
	public int getOSName() throws SQLException {
		String aOSName = "";
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#APPKEY#", "'" + OS_NAME + "'");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aRSet.next()) {
			String aStr = aRSet.getString(getColumnName(0, "APPVALUE"));
			aOSName = aStr;
		}
		aRSet.close();
		return Integer.parseInt(aOSName);
	}

	/**
	 * Falls back to 1 when no PROJECTTYPE row exists; a stored "3" returns 3.
	 */
	public int getProjectType() throws SQLException {
		int aProjectType = 1;
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#APPKEY#", "'PROJECTTYPE'");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aRSet.next()) {
			String aStr = aRSet.getString(getColumnName(0, "APPVALUE"));
			aProjectType = Integer.parseInt(aStr);
		}
		aRSet.close();
		return aProjectType;
	}

	public void saveProjectType(int theProjectType) throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(	itsSectionName,"ADD_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, "PROJECTTYPE");
		aPStmt.setString(2, new StringBuilder(String.valueOf(theProjectType)).toString());
		PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
	}

	/**
	 * Required by the base class; project settings have no sequence numbers, so this does nothing.
	 */
	@Override
	public void delete(int theSeqNo) {
	}

	/**
	 * String.valueOf on a String argument picks the Object overload, so a null build version is
	 * stored as the four-letter text "null".
	 */
	public void saveBuildVersion(String theBuildVersion) throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, BUILD_VERSION);
		aPStmt.setString(2, new StringBuilder(String.valueOf(theBuildVersion)).toString());
		PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
	}

	/**
	 * Unlike saveBuildVersion, the value is bound directly, without passing through
	 * String.valueOf.
	 */
	public void updateBuildVersion(String theBuildVersion)	throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, theBuildVersion);
		aPStmt.setString(2, BUILD_VERSION);
		PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
	}

	/**
	 * Reports only whether a BUILD_VERSION row exists, letting a caller choose between
	 * saveBuildVersion and updateBuildVersion.
	 */
	public boolean isBuildVersionFieldExist() throws SQLException {
		boolean aFlag = false;
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#APPKEY#", "'" + BUILD_VERSION + "'");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aRSet.next()) {
			aFlag = true;
		}
		aRSet.close();
		return aFlag;
	}

	/**
	 * Returns "00" when no BUILD_VERSION row exists.
	 */
	public String getBuildVersion() throws SQLException {
		String aBuildVersion = "00";
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#APPKEY#", "'" + BUILD_VERSION + "'");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aRSet.next()) {
			String aStr = aRSet.getString(getColumnName(0, "APPVALUE"));
			aBuildVersion = aStr;
		}
		aRSet.close();
		return aBuildVersion;
	}

	public void saveVersionHistory(String theVersionHistory) throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(	itsSectionName,"ADD_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, VERSION_HISTORY);
		aPStmt.setString(2, theVersionHistory);
		PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
	}

	public void updateVersionHistory(String theVersionHistory) throws SQLException {
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,	"UPDATE_PROPS_QRY");
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
		aPStmt.setString(1, theVersionHistory);
		aPStmt.setString(2, VERSION_HISTORY);
		PAppDataBase.getDatabase().executeUpdate(aPStmt);
		aPStmt.close();
	}

	/**
	 * Returns an empty string when no VERSION_HISTORY row exists, so a missing row and an empty
	 * history look the same; isVersionHistoryFieldExist tells them apart.
	 */
	public String getVersionHistory() throws SQLException {
		String aVersionHistory = "";
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#APPKEY#", "'" + VERSION_HISTORY + "'");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aRSet.next()) {
			String aStr = aRSet.getString(getColumnName(0, "APPVALUE"));
			aVersionHistory = aStr;
		}

		aRSet.close();
		return aVersionHistory;
	}

	/**
	 * Same existence check as isBuildVersionFieldExist, applied to the VERSION_HISTORY key.
	 */
	public boolean isVersionHistoryFieldExist() throws SQLException {
		boolean aFlag = false;
		String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,	"GET_PROPS_QRY");
		HashMap aMap = new HashMap();
		aMap.put("#APPKEY#", "'" + VERSION_HISTORY + "'");
		aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
		if (aRSet.next()) {
			aFlag = true;
		}
		aRSet.close();
		return aFlag;
	}

}
