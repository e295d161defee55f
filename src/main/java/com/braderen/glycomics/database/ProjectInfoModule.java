/*
 * Keeps project-level settings as key/value rows, addressing each by an APPKEY string and reading
 * its APPVALUE. Save methods insert through ADD_PROPS_QRY, binding key then value, and for several
 * keys an update method rewrites the value through UPDATE_PROPS_QRY, binding value then key. The
 * isBuildVersionFieldExist and isVersionHistoryFieldExist checks let callers choose between insert
 * and update for those two keys. Getters substitute the quoted key into GET_PROPS_QRY, read only
 * the first row, and most fall back to a per-key default when none exists. All values are stored
 * as text and parsed back by the getter.
 */
package com.braderen.glycomics.database;

import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.springframework.stereotype.Repository;

@Repository(value="projectInfoModule")
public class ProjectInfoModule extends AbstractDataModule {
	/**
	 * Key strings stored in the APPKEY column; the project type uses the literal PROJECTTYPE
	 * rather than a constant.
	 */
	public static final String
	VERSION = "VERSION",
	OS_NAME = "OSNAME",
	BUILD_VERSION = "BUILD_VERSION",
	VERSION_HISTORY = "VERSION_HISTORY",
	PROJECT_IDENTIFIER = "PROJ_ID";
	public ProjectInfoModule() {
		this("PROJECTINFO");
	}
	
	public ProjectInfoModule(String sectionName) {
		super(sectionName);
	}

    /**
     * Executes the section's PROPS_TBL_QRY as an update statement; SQL errors propagate to the
     * caller.
     */
    public void createProjectInfoTable() throws SQLException {
    	final String PROPS_TBL_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "PROPS_TBL_QRY");
        PAppDataBase.getDatabase().executeUpdate(PROPS_TBL_QRY);
    }

	/**
	 * Kept as a no-op: no method in this class removes settings rows.
	 */
	public void delete(int sequenceNo) {
		// Do nothing.
	}
	
    /**
     * Stores the float in its Java string form, e.g. 2.5f becomes "2.5", which getVersion turns
     * back with Float.parseFloat.
     */
    public void saveVersion(float version) throws SQLException {
    	final String ADD_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
        PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(ADD_PROPS_QRY);
        preparedStatement.setString(1, VERSION);
        preparedStatement.setString(2, version + "");
        PAppDataBase.getDatabase().executeUpdate(preparedStatement);
        preparedStatement.close();
    }

	/**
	 * Returns 0 when no VERSION row exists; a stored value that is not a float string makes
	 * Float.parseFloat throw NumberFormatException.
	 */
	public float getVersion() throws SQLException {
		float version = 0;
    	final String GET_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROPS_QRY");
    	String query = GET_PROPS_QRY;
		HashMap substitutionMap = new HashMap();
		// The key is wrapped in single quotes because it is substituted as text into the query,
		// not bound as a parameter.
		substitutionMap.put("#APPKEY#", "'" + VERSION + "'"); 
    	query = PAppDataBase.getQueryManager().getQuery(query, substitutionMap);
    	ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
	    if (resultSet.next()) {
	        String tempString = resultSet.getString(getColumnName(0, "APPVALUE"));
	        version = Float.parseFloat(tempString);
	    }
	    resultSet.close();
		return version;
	}
	
    /**
     * Binds value first and key second, the reverse of the save methods.
     */
    public void updateVersion(float version) throws SQLException {
    	final String UPDATE_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_PROPS_QRY");
        PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(UPDATE_PROPS_QRY);
        preparedStatement.setString(1, version+"");
        preparedStatement.setString(2, VERSION);
        PAppDataBase.getDatabase().executeUpdate(preparedStatement);
        preparedStatement.close();
    }
    
    /**
     * Rewrites the PROJ_ID value; updateProjectId binds the same two parameters and behaves
     * identically.
     */
    public void updateProjectIdentifier(String projectID) throws SQLException{
    	String theQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_PROPS_QRY");
    	PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(theQuery);
    	preparedStatement.setString(1, projectID);
    	preparedStatement.setString(2, PROJECT_IDENTIFIER);
        PAppDataBase.getDatabase().executeUpdate(preparedStatement);
        preparedStatement.close();
    	
    }
    /**
     * Same statement and bindings as updateProjectIdentifier.
     */
    public void updateProjectId(String projectId) throws SQLException{
    	String theQuery = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_PROPS_QRY");
    	PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(theQuery);
    	preparedStatement.setString(1, projectId);
    	preparedStatement.setString(2, PROJECT_IDENTIFIER);
        PAppDataBase.getDatabase().executeUpdate(preparedStatement);
        preparedStatement.close();
    	
    }
    /**
     * Inserts the PROJ_ID row that getProjectIdentifier reads back.
     */
    public void saveProjectIdentifier(String projectID)throws SQLException{
    	final String ADD_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
        PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(ADD_PROPS_QRY); 
        preparedStatement.setString(1, PROJECT_IDENTIFIER);
        preparedStatement.setString(2, projectID);
        PAppDataBase.getDatabase().executeUpdate(preparedStatement);
        preparedStatement.close();
    }
    /**
     * Returns null when no PROJ_ID row exists, so callers must check for it.
     */
    public String getProjectIdentifier()throws SQLException{
    	String projectId = null;
    	final String GET_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROPS_QRY");
    	String query = GET_PROPS_QRY; 
		HashMap substitutionMap = new HashMap();
		substitutionMap.put("#APPKEY#", "'" + PROJECT_IDENTIFIER + "'"); 
    	query = PAppDataBase.getQueryManager().getQuery(query, substitutionMap);
    	ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
	    if (resultSet.next()) {
	    	projectId = resultSet.getString(getColumnName(0, "APPVALUE"));
	    }
	    resultSet.close();
    	return projectId;
    }
    
    /**
     * Stores the int as decimal text, e.g. 3 becomes "3".
     */
    public void saveOSName(int osName) throws SQLException {
    	final String ADD_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
        PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(ADD_PROPS_QRY);
        preparedStatement.setString(1, OS_NAME);
        preparedStatement.setString(2, new Integer(osName).toString());
        PAppDataBase.getDatabase().executeUpdate(preparedStatement);
        preparedStatement.close();
    }
    
	/**
	 * Has no fallback value: with no OSNAME row, or a non-integer value, Integer.parseInt throws
	 * NumberFormatException, so saveOSName must have run first.
	 */
	public int getOSName() throws SQLException {
		String osName = "";
    	final String GET_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROPS_QRY");
    	String query = GET_PROPS_QRY;
		HashMap substitutionMap = new HashMap();
		substitutionMap.put("#APPKEY#", "'" + OS_NAME + "'"); 
    	query = PAppDataBase.getQueryManager().getQuery(query, substitutionMap);
    	ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
	    if (resultSet.next()) {
	        String tempString = resultSet.getString(getColumnName(0, "APPVALUE"));
	        osName = tempString;
	    }
	    resultSet.close();
		return Integer.parseInt(osName);
	}
	
	/**
	 * Defaults to 1 when no PROJECTTYPE row exists; a non-integer stored value makes
	 * Integer.parseInt throw.
	 */
	public int getProjectType() throws SQLException {
    	int projectType = 1;
    	final String GET_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROPS_QRY");
    	String query = GET_PROPS_QRY;
		HashMap substitutionMap = new HashMap();
		substitutionMap.put("#APPKEY#", "'PROJECTTYPE'"); 
    	query = PAppDataBase.getQueryManager().getQuery(query, substitutionMap);
    	ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
	    if (resultSet.next()) {
	        String tempString = resultSet.getString(getColumnName(0, "APPVALUE"));
	        projectType = Integer.parseInt(tempString);
	    }
	    resultSet.close();
		return projectType;
    }
	
	/**
	 * Writes the PROJECTTYPE key that getProjectType reads, with the int as decimal text.
	 */
	public void saveProjectType(int projectType) throws SQLException {
		final String ADD_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
		PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(ADD_PROPS_QRY);
		preparedStatement.setString(1, "PROJECTTYPE");
		preparedStatement.setString(2, projectType+"");
		PAppDataBase.getDatabase().executeUpdate(preparedStatement);
		preparedStatement.close();	
	}
	
	/**
	 * Appending "" turns a null argument into the text "null" rather than a SQL NULL.
	 */
	public void saveBuildVersion(String buildVersion) throws SQLException {
		final String ADD_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
        PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(ADD_PROPS_QRY);
        preparedStatement.setString(1, BUILD_VERSION);
        preparedStatement.setString(2, buildVersion+"");
        PAppDataBase.getDatabase().executeUpdate(preparedStatement);
        preparedStatement.close();
	}
	
    /**
     * Changes an existing BUILD_VERSION row; isBuildVersionFieldExist reports whether such a row
     * is present.
     */
    public void updateBuildVersion(String buildVersion) throws SQLException {
    	final String UPDATE_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_PROPS_QRY");
        PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(UPDATE_PROPS_QRY);
        preparedStatement.setString(1, buildVersion);
        preparedStatement.setString(2, BUILD_VERSION);
        PAppDataBase.getDatabase().executeUpdate(preparedStatement);
        preparedStatement.close();
    }

    /**
     * @return true if a build version entry is stored, false otherwise
     */
    public boolean isBuildVersionFieldExist() throws SQLException {
    	// True as soon as the lookup returns any row; the stored value itself is not read.
    	boolean isExists = false;
    	String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROPS_QRY");
    	HashMap substitutionMap = new HashMap();
    	substitutionMap.put("#APPKEY#", "'" + BUILD_VERSION + "'");
    	query = PAppDataBase.getQueryManager().getQuery(query, substitutionMap);
        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
        if(resultSet.next())
        	isExists = true;
	    resultSet.close();
	    return isExists;
    }
    
	/**
	 * Falls back to "00" when no BUILD_VERSION row exists, so a missing row and a stored "00" look
	 * the same unless isBuildVersionFieldExist is checked.
	 */
	public String getBuildVersion() throws SQLException {
		String buildVersion ="00";//refers to no build
		final String GET_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROPS_QRY");
    	String query = GET_PROPS_QRY;
		HashMap substitutionMap = new HashMap();
		substitutionMap.put("#APPKEY#", "'" + BUILD_VERSION + "'"); 
    	query = PAppDataBase.getQueryManager().getQuery(query, substitutionMap);
    	ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
	    if (resultSet.next()) {
	        String tempString = resultSet.getString(getColumnName(0, "APPVALUE"));
	        buildVersion = tempString;
	    }
	    resultSet.close();
		return buildVersion;
	}

	/**
	 * Inserts the history text as given; updateVersionHistory rewrites it once stored, and
	 * isVersionHistoryFieldExist reports which case applies.
	 */
	public void saveVersionHistory(String versionHistory) throws SQLException {
	    final String ADD_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
        PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(ADD_PROPS_QRY);
        preparedStatement.setString(1, VERSION_HISTORY);
        preparedStatement.setString(2, versionHistory);
        PAppDataBase.getDatabase().executeUpdate(preparedStatement);
        preparedStatement.close();
	}
	
	/**
	 * Value bound first, key second, as in the other update methods.
	 */
	public void updateVersionHistory(String versionHistory) throws SQLException {
	    final String UPDATE_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "UPDATE_PROPS_QRY");
        PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(UPDATE_PROPS_QRY);
        preparedStatement.setString(1, versionHistory);
        preparedStatement.setString(2, VERSION_HISTORY);
        PAppDataBase.getDatabase().executeUpdate(preparedStatement);
        preparedStatement.close();
	}
	
	/**
	 * 
	 * @return version History 
	 * or an empty string("") if no version history is stored
	 * @throws SQLException 
	 */
	public String getVersionHistory() throws SQLException {
		String versionHistory = "";
		final String GET_PROPS_QRY = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROPS_QRY");
    	String query = GET_PROPS_QRY;
		HashMap substitutionMap = new HashMap();
		substitutionMap.put("#APPKEY#", "'" + VERSION_HISTORY + "'"); 
    	query = PAppDataBase.getQueryManager().getQuery(query, substitutionMap);
    	ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
	    // Only the first matching row is read; any further rows with the same key are ignored.
	    if (resultSet.next()) {
	        String tempString = resultSet.getString(getColumnName(0, "APPVALUE"));
	        versionHistory = tempString;
	    }
	    resultSet.close();
		return versionHistory;
	}
	/**
	 * Same row test as isBuildVersionFieldExist, keyed on VERSION_HISTORY.
	 */
	public boolean isVersionHistoryFieldExist() throws SQLException {
		boolean isExists = false;
		String query = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROPS_QRY");
    	HashMap substitutionMap = new HashMap();
    	substitutionMap.put("#APPKEY#", "'" + VERSION_HISTORY + "'");
    	query = PAppDataBase.getQueryManager().getQuery(query, substitutionMap);
        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
        if(resultSet.next())
        	isExists = true;
	    resultSet.close();
	    return isExists;
	}
}
