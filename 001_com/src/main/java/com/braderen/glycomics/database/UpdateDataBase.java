/*
 * Migrates an existing H2 database into a newly created one whose schema comes from the query
 * manager's table definitions. updateDatabase derives the new location by cutting the old path and
 * name at their last underscore, deletes any file already there, creates and registers the new
 * database, and runs the table definitions on it. It then walks every table of the old database
 * and hands each one to copyData. copyData copies rows column by column through a positional
 * INSERT, except for one results table, whose rows createDataPointsAndPeakListFiles turns into
 * data point files and module objects.
 */
package com.braderen.glycomics.database;

import com.braderen.ms.lcms.data.PeakList;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.Database;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.database.H2Database;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;

public class UpdateDataBase {

    /**
     * Table creation statements, filled by createTablesCreateQueryList and run in order by
     * createNewTables; entries accumulate across updateDatabase calls on the same instance.
     */
    private List<String>itsTableNameQueryList = new LinkedList<String>();
    /**
     * Version of the project being migrated; copyData uses it only for the MSPROFILEINFO remap,
     * and the no-argument constructor leaves it 0, so that remap then never applies.
     */
    private float projectVersion = 0;

    public UpdateDataBase() throws SQLException, Exception {

    }

    public UpdateDataBase(float theProjectVersion) throws SQLException, Exception {
        projectVersion = theProjectVersion;
    }
    public void updateDatabase(String theDBPath, String theDBName) {
        createTablesCreateQueryList();
        
        try {
            String dataBasePath = theDBPath;
            String dataBaseName = theDBName;

            // Drops everything from the last underscore on, e.g. path "/data/proj_old" becomes
            // "/data/proj"; a path or name with no underscore makes substring throw, and the catch
            // below rethrows that as a RuntimeException.
            dataBasePath = dataBasePath.substring(0, dataBasePath.lastIndexOf("_"));
            dataBaseName = dataBaseName.substring(0, dataBaseName.lastIndexOf("_"));

            String theTableName = "";
            List<String> columnTypeList = new LinkedList<String>();


            File newFile = new File(dataBasePath + File.separator + dataBaseName + ".h2.db");
            // Removes any earlier result at the target so the tables are created from scratch; the
            // return value of delete is not checked.
            newFile.delete();

            //Create new database and tables
            Database newDatabase = createDatabase(dataBasePath, dataBaseName);
            // createDatabase returns null when creation fails, so this call then throws a
            // NullPointerException, which the catch turns into a RuntimeException.
            newDatabase.openConnection();
            // Runs against PAppDataBase.getDatabase(), which createDatabase has just set to the
            // new database.
            createNewTables();

            Connection newConn = newDatabase.getConnection();

            String[] types = new String[]{"TABLE"};

            String oldDbPath = theDBPath;
            String oldDataBaseName = theDBName;
            // Opened at the original path and name, with the underscore suffix kept; a null return
            // fails at getConnection just as above.
            Database olderDatabase = getOlderDatabase(oldDbPath, oldDataBaseName);
            Connection olderConn = olderDatabase.getConnection();

            DatabaseMetaData oldDatabaseMetaData = olderConn.getMetaData();
            // The pattern "%" with type TABLE lists every user table of the old database; column 3
            // of each row is TABLE_NAME.
            ResultSet resultSet = oldDatabaseMetaData.getTables(null, null, "%", types);
            while (resultSet.next()) {
                theTableName = resultSet.getString(3);
                ResultSet tableDetailsResultSet = oldDatabaseMetaData.getColumns(null, null, theTableName, null);
                columnTypeList = new LinkedList<String>();
                List<String> columnNameList = new LinkedList<String>();

                // Collects types and names in ordinal position order, which copyData relies on to
                // bind old column i to INSERT parameter i.
                while (tableDetailsResultSet.next()) {
                    columnTypeList.add(tableDetailsResultSet.getString("TYPE_NAME").trim());
                    columnNameList.add(tableDetailsResultSet.getString("COLUMN_NAME").trim());
                }
                copyData(theTableName, olderConn, newConn, columnTypeList, columnNameList);
            }
            resultSet.close();
            // Only the old connection is closed here; the new database stays open and registered
            // in PAppDataBase.
            olderConn.close();
        } catch (Exception theException) {
            theException.printStackTrace();
            // Any failure, including one that copyData passes on, ends the whole update here.
            throw new RuntimeException(theException);
        }
    }
    private Database createDatabase(String theDBPath, String theDBName) {
        Database theSeedDatabase = null;
        try {
            theSeedDatabase = new H2Database();
            // set the database so it can be used by all the modules
            PAppDataBase.setDatabase(theSeedDatabase);
            // create a fresh database from scratch
            theSeedDatabase.createDatabase(theDBPath, theDBName);
            return theSeedDatabase;
        } catch (Exception theException) {
            theException.printStackTrace();
        }
        return null;
    }
    
    /**
     * Opens an existing database without creating it, and returns null on any failure.
     */
    private Database getOlderDatabase(String theDBPath, String theDBName) {
        Database theSeedDatabase = null;
        try {
            theSeedDatabase = new H2Database();
            theSeedDatabase.setDBPathAndName(theDBPath, theDBName);
            theSeedDatabase.openConnection();
            return theSeedDatabase;
        } catch (Exception theException) {
            theException.printStackTrace();
        }
        return null;
    }

    private void createTablesCreateQueryList() {
        String tableDef = "";
        try {
            // Failures are only printed, which leaves the list empty or partial, so
            // createNewTables then creates fewer tables or none.
            List tableDefList = PAppDataBase.getQueryManager().getTableDefinitions("TABLE_DEFINITIONS");
            for(int tableDefIndex = 0; tableDefIndex < tableDefList.size(); tableDefIndex++) {
                tableDef = (String)tableDefList.get(tableDefIndex);
                itsTableNameQueryList.add(tableDef);
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }
    private void createNewTables() {
        String query = "";
        for (int i = 0; i < itsTableNameQueryList.size(); i++) {
            query = itsTableNameQueryList.get(i);
            PAppDataBase.getDatabase().executeUpdate(query);
        }
    }

    /**
     * Exceptions are printed and passed on, so a failure in one table stops the update and the
     * caller learns of it.
     */
    private void copyData(String theTableName, Connection theOlderConn, Connection theNewConn, List<String> theColumnDetailsList, List<String>columnNameList) throws Exception {
        try {
            Statement newStmt, oldStmt;

            // Rows of this table are not inserted into the new table;
            // createDataPointsAndPeakListFiles rewrites each one instead.
            if ("LCMSDATAANALYSISSEARCHRESULTS".equals(theTableName)) {
                String query = "SELECT * FROM " + theTableName;
                oldStmt = theOlderConn.createStatement();
                ResultSet oldResultSet = oldStmt.executeQuery(query);
                createDataPointsAndPeakListFiles(oldResultSet);
                return;
            }
            String query = "SELECT * FROM " + theTableName;
            String columnType = "";
            List<String> columnTypeList = theColumnDetailsList;
            newStmt = theNewConn.createStatement();
            // The new table is queried only for its column count; a table missing from the new
            // schema makes this throw, which ends the update.
            ResultSet newResultSet = newStmt.executeQuery(query);
            ResultSetMetaData newMetaData = newResultSet.getMetaData();
            int newTableColCount = newMetaData.getColumnCount();
            oldStmt = theOlderConn.createStatement();
            ResultSet oldResultSet = oldStmt.executeQuery(query);
            boolean isToAddData = true , isToAddProfileData = false ;
            String questionMark = "";
            // For 3 columns this builds "?, ?, ?, ", and the substring then cuts at the last
            // comma, giving "?, ?, ?".
            for (int i = 1; i <= newTableColCount; i++) {
                questionMark += "?, ";
            }
            questionMark = questionMark.substring(0, questionMark.lastIndexOf(","));
            PreparedStatement newPs = theNewConn.prepareStatement("INSERT INTO " + theTableName + " VALUES (" + questionMark + ")");

            while (oldResultSet.next()) {
                isToAddData = true;
                // The loop runs over the old table's columns while the placeholders follow the new
                // table's, so the two must line up position by position. Only the listed type
                // names are bound, compared case-insensitively.
                for (int i = 1; i <= columnTypeList.size(); i++) {
                    columnType = columnTypeList.get(i - 1);
                    
                    if(columnType.equalsIgnoreCase("varchar")){
                        newPs.setString(i, oldResultSet.getString(i));
                    }
                    else if(columnType.equalsIgnoreCase("DOUBLE")){
                        newPs.setDouble(i, oldResultSet.getDouble(i));
                    }
                    else if(columnType.equalsIgnoreCase("REAL")){
                        newPs.setFloat(i, oldResultSet.getFloat(i));
                    }
                    else if(columnType.equalsIgnoreCase("INTEGER")){
                       // For HIGHTHUPROCESS, INTEGER columns past the third are never bound. If
                       // the new table has such positions, executeUpdate fails for every row, and
                       // the exception is passed on below, which ends the update.
                       if(theTableName.equals("HIGHTHUPROCESS") && i >3) {
                           //Do Nothing. Skip Data
                       } else {
                           // The version test compares floats, so it matches only a value equal to
                           // (float) 5.9. When it matches for an MSPROFILEINFO row whose column 4
                           // is 4 and whose column 13 equals the bundle's WIFF value, 8 is written
                           // instead of 4.
                           if (projectVersion == (float) 5.9 && "MSPROFILEINFO".equals(theTableName) && i == 4 && oldResultSet.getInt(4) == 4 && MenuBundle.getValue("WIFF").equals(oldResultSet.getString(13))) {
                               newPs.setInt(i, 8);
                           } else {
                               newPs.setInt(i, oldResultSet.getInt(i));
                           }
                       }
                    }
                    else if(columnType.equalsIgnoreCase("OTHER")){                        
                            // Target type 2000 is java.sql.Types.JAVA_OBJECT, so stored Java
                            // objects carry over as objects.
                            newPs.setObject(i, oldResultSet.getObject(i), 2000);                        
                    }
                    else if(columnType.equalsIgnoreCase("BOOLEAN")){
                        newPs.setBoolean(i, oldResultSet.getBoolean(i));
                    }
                    else if(columnType.equalsIgnoreCase("CLOB")){
                        newPs.setString(i, oldResultSet.getString(i));
                    }
                    else if(columnType.equalsIgnoreCase("VARBINARY")){
                        newPs.setBytes(i,oldResultSet.getBytes(i));
                    }

                }

                if (theTableName.equals("LCMSPEAKLISTSEARCHRESULTS")) {
                    newPs.executeUpdate();
                }
                else if(isToAddData){
                    newPs.executeUpdate();
                }

            }
            newPs.close();
            newResultSet.close();
            newStmt.close();
            oldResultSet.close();
            oldStmt.close();

        } catch (Exception theException) {
            theException.printStackTrace();
            throw theException;
        }
    }

    public void createDataPointsAndPeakListFiles(ResultSet oldResultSet) {
        try {
            while (oldResultSet.next()) {
                // Column 1 is the peak list id and column 2 a stored PeakList object; a value of
                // another class makes the cast throw, which is not caught here and so ends the
                // update through copyData.
                int peakListId = oldResultSet.getInt(1);

                PeakList peakList = (PeakList) oldResultSet.getObject(2);
                // For each row the data point file is written before the object is handed to the
                // module.
                Utility.createDataPointFile(peakListId, peakList);
                DatabaseModuleFactory.getLCMSDataAnalysisSearchResultsModule().addLCMSDataAnalysisPeakListObject(peakListId, peakList);
            }
            oldResultSet.close();
        } catch (SQLException sqlException) {
            // SQL errors are only printed, so the update goes on with the next table and the rows
            // after the failure are not converted.
            sqlException.printStackTrace();
        }
    }
}
