/*
 * Reads and writes LC-MS peak list records, their search parameters, and two kinds of peak-list
 * search results through the query manager and database that PAppDataBase supplies. Most methods
 * follow the same path: fetch a named SQL template from a section, fill its #...# placeholders
 * from a HashMap or bind values to a PreparedStatement, run it, and read columns by position into
 * Java values or into Vectors of table cells. Each add...SearchResults method writes row Vectors
 * in the same index layout that its matching get... method returns, so rows read back at the
 * positions they were written from. Peak list objects are not stored here but handed to the search
 * results module from DatabaseModuleFactory. Most methods catch exceptions, print them, and return
 * a default such as 0, -1, an empty string, an empty collection, or null.
 */
package com.braderen.glycomics.database;

import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.data.PeakListData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import com.braderen.ms.lcms.data.PeakList;

/**
 * Uses itsSectionName, which is not declared here and comes from AbstractDataModule. The
 * constructor sets it, so every query below that is fetched without an explicit section name comes
 * from the node-details section.
 */
public class LCMSModule extends AbstractDataModule {

    /**
     * Each of these holds a section key for the query manager, and a template key is looked up
     * within that section. Changing one of these values sends every method that uses it to a
     * different group of SQL templates.
     */
    private String itsParamSectionName = "";
    /**
     * This section is used by delete, which clears its rows for a peak list together with the
     * node-details row.
     */
    private String itsLCMSDataAnalysisSearchResults = "";
    private String itsLCMSPeakListSearchResults = "";
    /**
     * This section is used by the _GPQC methods and also by both deletePeakListSearchResults
     * overloads, so deleting ordinary search results also deletes the GPQC rows for the same
     * profile number.
     */
    private String itsLCMSPeakListSearchResults_GPQC = "";

    /**
     * The section keys are fixed here, so every instance reads the same templates.
     */
    public LCMSModule() {
        itsSectionName = "LCMSDATAANALYSISNODEDETAILS";
        itsParamSectionName = "LCMSDATAANALYSISSEARCHPARAM";
        itsLCMSDataAnalysisSearchResults = "LCMSDATAANALYSISSEARCHRESULTS";
        itsLCMSPeakListSearchResults = "LCMSPEAKLISTSEARCHRESULTS";
        itsLCMSPeakListSearchResults_GPQC = "LCMSPEAKLISTSEARCHRESULTS_GPQC";
    }

    /**
     * Method to delete the peak list details given the peak list ID.
     *@param The peak list ID.
     *@return Void.
     */
    public void delete(int thePeakListId) {
        // Runs two deletes in order, first the node-details row and then the search-results rows,
        // with one placeholder map shared by both.
        try {
            HashMap aPMap = new HashMap();
            // The ID is turned into decimal text before it is substituted into the template, so 42
            // becomes "42".
            aPMap.put("#PEAKLISTID#", new StringBuilder().append(thePeakListId).toString());

            // Query text is built in two steps. The first getQuery returns the raw template for a
            // section and key, and the second overload replaces each #...# key found in the map
            // with its value.
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
            PAppDataBase.getDatabase().executeUpdate(aQuery);

            // The search-results table of the peak list.
            aQuery = PAppDataBase.getQueryManager().getQuery(itsLCMSDataAnalysisSearchResults, "DELETE_PROPS_QRY");
            // The same map is used again because this template uses the same #PEAKLISTID#
            // placeholder.
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
            PAppDataBase.getDatabase().executeUpdate(aQuery);

        } catch (Exception theException) {
            // If the first delete throws, the second one is never run, so the search-results rows
            // can remain after a failed call.
            theException.printStackTrace();
        }
    }

    /**
     * Method to get the last peak list number stored.
     *@return The peak list number.
     */
    public int lastPeakListNo() {

        // This stays 0 when nothing can be read, so callers cannot tell an empty table from a
        // failed query.
        int aLastPeakListNo = 0;

        ResultSet aResultSet = null;
        try {

            String aQuery =
                    PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MAX_PEAKLISTNO_QRY");
            aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            // The return value of next() is not checked. With no row, getInt throws and the empty
            // catch keeps 0. If the value in the first column is SQL NULL, JDBC getInt also
            // returns 0.
            aResultSet.next();
            aLastPeakListNo = aResultSet.getInt(1);
            aResultSet.close();
        } catch (Exception e) {
        }
        return aLastPeakListNo;
    }

    /**
     *Function to get all the Peak List Ids and Peak List Names.
     *
     * @return List. a list of peak list objects , corresponding to all the peak list loaded/aligned / normalized.
     */
    public List getAllPeakListDetails() {
        // The list is returned even on failure. An exception in the middle of the loop leaves only
        // the rows read before it, and an early failure leaves the list empty.
        List<PeakListData> aAllPeakListDetailsList = new ArrayList();
        ResultSet aRSet = null;

        try {
            HashMap aPMap = new HashMap();
            // The template's #PEAKLIST_TYPE# placeholder selects the parent type. "ProfileType"
            // here and "PeakListType" in getAllAlignedPeakListDetails are the two values used in
            // this class.
            aPMap.put("#PEAKLIST_TYPE#", "ProfileType");
            String aQuery =
                    PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RELOAD_LCMS_PEAK_LIST_QRY");
            //The peaklist type for this query is profile type.
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
            aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRSet != null) {
                // Columns are read by position: 1 is the ID, 2 is the name and 3 is the parent
                // type. The select must return them in this order.
                while (aRSet.next()) {
                    int aPeakListID = aRSet.getInt(1);
                    String aPeakListName = aRSet.getString(2);
                    String aPeakListParentType = aRSet.getString(3);
                    PeakListData aPeakListData = new PeakListData(aPeakListID, aPeakListName, aPeakListParentType);
                    aAllPeakListDetailsList.add(aPeakListData);
                }
                aRSet.close();
            }
        } catch (Exception theException) {
            theException.printStackTrace();

        }
        return aAllPeakListDetailsList;
    }

    /**
     *Function to get all the Peak List Ids and Peak List Names.
     *
     * @return List. a list of peak list objects , corresponding to all the peak list loaded/aligned / normalized.
     */
    public List getAllAlignedPeakListDetails() {
        // This method builds the list the same way as getAllPeakListDetails, and only the type
        // value substituted into the query differs.
        List<PeakListData> aAllAlignedPeakListDetailsList = new ArrayList();
        ResultSet aRSet = null;
        try {
            HashMap aPMap = new HashMap();
            aPMap.put("#PEAKLIST_TYPE#", "PeakListType");
            String aQuery =
                    PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RELOAD_LCMS_PEAK_LIST_QRY");
            //The peaklist type for this query is peaklisttype.
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
            // A null result set means no rows are added and an empty list is returned.
            aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRSet != null) {
                while (aRSet.next()) {
                    int aPeakListID = aRSet.getInt(1);
                    String aPeakListName = aRSet.getString(2);
                    String aPeakListParentType = aRSet.getString(3);
                    String aListoOfBasePeakListID = aRSet.getString(5);
                    PeakListData aPeakListData = new PeakListData(aPeakListID, aPeakListName, aPeakListParentType);
                    aAllAlignedPeakListDetailsList.add(aPeakListData);
                }
                aRSet.close();
            }
        } catch (Exception theException) {
            theException.printStackTrace();

        }
        return aAllAlignedPeakListDetailsList;
    }

    /**
     * Returns the base peak list IDs stored for an aligned peak list, looked up by its name. The
     * IDs come back as trimmed Strings, not Integers.
     */
    public List getListOfPeakListIDs(String aAlignedPeaklistName) {
        String aListOfBasePeakListIDsStr = "";
        List aListOfBasePeakListIds = new ArrayList();
        ResultSet aRSet = null;

        try {
            HashMap aPMap = new HashMap();
            // Single quotes in the name are doubled before the name is substituted into the query
            // text, so a name like a'b reaches SQL as a''b.
            aPMap.put("#PEAKLIST_NAME#", quoteLiteralText(aAlignedPeaklistName));
            String aQuery =
                    PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LCMS_PEAK_LISTIDS_QRY");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
            aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRSet != null) {
                while (aRSet.next()) {
                    // The column holds a bracketed, comma-separated list, the same column that
                    // getBasePeaklistIDForPeakList returns without parsing it.
                    aListOfBasePeakListIDsStr = aRSet.getString("LIST_OF_BASE_PEAKLIST_ID");
                    // Takes the text between the first "[" and the first "]", so "[3, 7, 12]"
                    // gives "3, 7, 12". Without both brackets, or with a NULL column, this throws,
                    // the catch prints the error, and the IDs collected so far are returned.
                    String
                            aListOfBasePeakListIDs =
                            aListOfBasePeakListIDsStr.substring(aListOfBasePeakListIDsStr.indexOf("[") + 1,
                            aListOfBasePeakListIDsStr.indexOf("]"));

                    // Splitting on commas and trimming each token turns "3, 7, 12" into "3", "7"
                    // and "12". Text with no commas gives one token, and empty brackets give no
                    // tokens.
                    StringTokenizer aStrTok = new StringTokenizer(aListOfBasePeakListIDs, ",");
                    while (aStrTok.hasMoreTokens()) {
                        String aPeakListNo = aStrTok.nextToken().trim();
                        // IDs from every matching row are added to one list with no
                        // de-duplication, so the same ID can appear more than once.
                        aListOfBasePeakListIds.add(aPeakListNo);
                    }
                }
                aRSet.close();

            }
        } catch (Exception theException) {
            theException.printStackTrace();

        }
        return aListOfBasePeakListIds;
    }

    /**
     *Method to add the details of the Peak List Data  node.
     *@param The peaklist Id.
     *@param name of the node.
     *@param parent type peaklist/profile.
     *@param PeakListsInProject list of peaklist ID of base peaklists.
     *@param ProfileInProject list of profile ID of base profiles.
     *@return Void.
     */
    public void addLCMSDataAnalysisPeakNodeDetails(int thePeakListID, String aLCMSSrchNodeName, String theParentType,
            String theListOfPeaklistID, String theListOfProfileID, String theSampleName) {
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
            // The statement slots are filled in a different order from the method parameters. The
            // sample name goes into slot 4, ahead of the peak list IDs in slot 5 and the profile
            // IDs in slot 6, so the order of the insert template's columns must match these
            // bindings.
            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            aPStmt.setInt(1, thePeakListID);
            aPStmt.setString(2, aLCMSSrchNodeName);
            aPStmt.setString(3, theParentType);
            aPStmt.setString(4, theSampleName);
            aPStmt.setString(5, theListOfPeaklistID);
            aPStmt.setString(6, theListOfProfileID);
            // Slot 7 always starts as NULL and slot 8 always starts as false for a new node row.
            aPStmt.setString(7, null);
            aPStmt.setBoolean(8, false);
            PAppDataBase.getDatabase().executeUpdate(aPStmt);
            aPStmt.close();
        } catch (Exception theException) {
            theException.printStackTrace();
        }
    }

    /**
     *Method add to the Database the peak;ist which is created by a search node
     *@param the ProfileId.
     *@param the peaklist Object
     *@return Void.
     */
    public void addLCMSDataAnalysisPeakListObject(int thePeakListID, PeakList thePeakList) {
        // stored in the peak list file of its profile, where the LC-MS manager stores and reads it
        DatabaseModuleFactory.getLCMSDataAnalysisSearchResultsModule().addLCMSDataAnalysisPeakListObject(thePeakListID, thePeakList);
    }

    /**
     *Method to get the Peak List object for the peaklist which is created by a search node from the database
     *@param the ProfileId.
     *@return PeakList.
     */
    public PeakList getLCMSPeakListObjectForSearchNode(int thePeakListID) {
        // Reading is passed straight to the search results module, the same module that
        // addLCMSDataAnalysisPeakListObject and updatePeakListObj write through.
        return DatabaseModuleFactory.getLCMSDataAnalysisSearchResultsModule().getLCMSPeakListObjectForSearchNode(thePeakListID);
    }

    /**
     *Method to get the Peak List Number for given a Peak List Name from the database
     *@param the PeakListName.
     *@return PeakListId.
     */
    public int getPeakListId(String thePeakListName) {
        // -1 means no peak list with this name was found or the query failed.
        int aPeakListID = -1;
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PEAK_LIST_ID_QRY");
            HashMap aMap = new HashMap();
            // The placeholder is replaced with a JDBC "?" and the name is then bound as a
            // parameter. Unlike the name lookups that use quoteLiteralText, the name is never put
            // into the SQL text.
            aMap.put("#PEAKLIST_NAME#", "?");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            aPStmt.setString(1, thePeakListName);
            ResultSet aRS = aPStmt.executeQuery();
            // Only the first matching row is used, so if several rows share a name, the ID comes
            // from whichever row the query returns first.
            if (aRS.next()) {
                aPeakListID = aRS.getInt(1);
            }
            aRS.close();
            aPStmt.close();
        } catch (SQLException theEx) {
            theEx.printStackTrace();
            return aPeakListID;
        }

        return aPeakListID;
    }

    /**
     *Method to get the Peak List Name for given a Peak List ID from the database
     *@param the PeakListID.
     *@return PeakListName.
     */
    public String getPeakListName(int thePeakListID) {
        // Returns "" when no row matches or an SQLException occurs. It can return null when the
        // stored name is SQL NULL, because getString returns null for NULL.
        String aPeakListName = "";
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PEAKLIST_NAME_QRY");

            HashMap aMap = new HashMap();
            // An Integer is put into the map here, while delete puts in a String. Both go into the
            // text through the query manager's substitution.
            aMap.put("#PEAKLISTID#", new Integer(thePeakListID));
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRS != null) {

                if (aRS.next()) {
                    aPeakListName = aRS.getString(1);
                }
                aRS.close();
            }

        } catch (SQLException theException) {
            theException.printStackTrace();
        }

        return aPeakListName;
    }

    /**
     *Method to get the Peak List Type ( Peak List/Profile )for given a Peak List ID from the database
     *@param the PeakListID.
     *@return PeakListType
     */
    public String getPeakListType(int thePeakListID) {
        // Returns the stored parent type text, or "" when there is no row or an SQLException
        // occurs.
        String aPeakListType = "";
        try {
            String
                    aQuery =
                    PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PEAKLIST_PARENT_TYPE_QRY");

            HashMap aMap = new HashMap();
            aMap.put("#PEAKLISTID#", new Integer(thePeakListID));
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRS != null) {
                if (aRS.next()) {
                    aPeakListType = aRS.getString(1);
                }
                aRS.close();
            }
        } catch (SQLException theException) {
            theException.printStackTrace();
            return aPeakListType;
        }

        return aPeakListType;
    }

    /**
     *Method to get the list of base Profile Ids for the profile/peaklist created by a search (peak/profile) node from the database
     *if the search node is created using a profile then it would get only a single profile id else it would get the list of profileids
     * for a peak list
     *@param the PeakListID.
     *@return List of Profile Ids.
     */
    public String getPeakListBaseProfileID(int thePeakListID) {
        // Returns the raw stored text of the base profile list, not a parsed list, and "" when
        // there is no row or an SQLException occurs.
        String aBaseProfileID = "";
        try {
            String
                    aQuery =
                    PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BASE_PROFILE_ID_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PEAKLISTID#", new Integer(thePeakListID));
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRS != null) {

                if (aRS.next()) {
                    // The column is read by name, so the template must select
                    // LIST_OF_BASE_PROFILE_ID under that exact label.
                    aBaseProfileID = aRS.getString("LIST_OF_BASE_PROFILE_ID");
                }
                aRS.close();
            }
        } catch (SQLException theException) {
            theException.printStackTrace();
            return aBaseProfileID;
        }
        return aBaseProfileID;
    }

    /**
     *Method to get the list of base Peak List Ids for the profile/peaklist created by a search (peak/profile) node from the database
     *if the search node is created using a peak list then it would get the peak list and its base peak lists
     *@param the PeakListID.
     *@return List of PeakList Ids.
     */
    public String getBasePeaklistIDForPeakList(int thePeakListID) {
        // Returns the same LIST_OF_BASE_PEAKLIST_ID text that getListOfPeakListIDs splits,
        // unparsed and with its brackets, for example "[3, 7, 12]".
        String aBasePeakListID = "";
        try {
            String
                    aQuery =
                    PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BASE_PEAKLIST_ID_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PEAKLISTID#", new Integer(thePeakListID));
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRS != null) {

                if (aRS.next()) {
                    aBasePeakListID = aRS.getString("LIST_OF_BASE_PEAKLIST_ID");
                }
                aRS.close();
            }
        } catch (SQLException theException) {
            theException.printStackTrace();
            return aBasePeakListID;
        }
        return aBasePeakListID;
    }

    /**
     *method to add search parameters to the database.
     *@param the profile Number of the profile for which the search parameters should be stored.
     *@param the DataAnalysisParameter object containing the search parameter details.
     *@return Void.
     */
    public void addLCMSProfileSearchParam(int theSelProfileNo, LCMSDataAnalysisParameter theLCMSDataAnalysisParameter) {

        // The insert's parameter slot is worked out from this value as 6 - 3 = 3, so the parameter
        // object goes into the third slot of the insert.
        int SEARCH_PARAM_COL = 6;
        int aUpdate = 0;
        // Works as an upsert: it first tries to update an existing row for this profile, and
        // inserts a new row only when no row was changed.
        String aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "UPDATE_PROPS_QRY");
        try {
            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            // The whole parameter object is passed through setObject, and
            // getLCMSDataAnalysisParameter reads it back through getObject with a cast.
            aPStmt.setObject(1, theLCMSDataAnalysisParameter);
            aPStmt.setInt(2, theSelProfileNo);

            // The same constant 16 goes into the third update slot and the second insert slot.
            // Both statements must use the same value, or the update would miss the row that an
            // earlier insert created.
            aPStmt.setInt(3, 16);

            // executeUpdate returns the number of rows changed, and 0 sends control to the insert
            // branch below.
            aUpdate = PAppDataBase.getDatabase().executeUpdate(aPStmt);
            aPStmt.close();
            // No existing row was updated, so insert a new one.
            if (aUpdate == 0) {

                aQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "ADD_PROPS_QRY");
                aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
                aPStmt.setInt(1, theSelProfileNo);
                aPStmt.setInt(2, 16);
                // This is slot 3, because 6 - 3 = 3. It follows the profile number in slot 1 and
                // the constant 16 in slot 2.
                aPStmt.setObject(SEARCH_PARAM_COL - 3, theLCMSDataAnalysisParameter);
                PAppDataBase.getDatabase().executeUpdate(aPStmt);
                aPStmt.close();
            }

        } catch (SQLException theSQLException) {
            // If the update throws, the insert is never tried, so a failed update stores nothing.
            theSQLException.printStackTrace();
        }

    }

    /**
     *Method to update the DataAnalysis PeakList Table with the profile information loaded/aligned/normalized
     * @param peaklist Id.
     * @param profile Number.
     * @return Void.
     */
    public void updateLCMSDataAnalysisPeakTableForProfileInformation(int thePeakListID, int theProfileNo) {
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_RELATED_PROFILE_NO_QRY");
            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            // The profile number is bound first and the peak list ID second, so the template must
            // have the new value's "?" before the key's "?".
            aPStmt.setInt(1, theProfileNo);
            aPStmt.setInt(2, thePeakListID);
            PAppDataBase.getDatabase().executeUpdate(aPStmt);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the profile number linked to a peak list, the reverse of getPeakListForProfileID.
     * It returns -1 when there is no row, but 0 when the stored value is SQL NULL, because getInt
     * reads NULL as 0.
     */
    public int getCorrespondingProfileIDForPeakList(int thePeakListID) {
        int aProfileID = -1;
        try {
            String
                    aQuery =
                    PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROFILE_ID_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PEAKLISTID#", new Integer(thePeakListID));
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRS != null) {
                if (aRS.next()) {
                    aProfileID = aRS.getInt(1);
                }
                aRS.close();
            }
        } catch (SQLException theException) {
            theException.printStackTrace();
            return aProfileID;
        }
        return aProfileID;

    }

    /**
     * Looks up the peak list ID for a profile number. As in getCorrespondingProfileIDForPeakList,
     * -1 means no row and 0 can come from a NULL column.
     */
    public int getPeakListForProfileID(int theProfileID) {
        int aPeakListID = -1;
        try {
            String
                    aQuery =
                    PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PEAK_LIST_ID_FOR_PROFILE_NO_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", new Integer(theProfileID));
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRS != null) {
                if (aRS.next()) {
                    aPeakListID = aRS.getInt(1);
                }
                aRS.close();
            }
        } catch (SQLException theException) {
            theException.printStackTrace();
            return aPeakListID;
        }
        return aPeakListID;
    }

    /**
     * An update goes through the same add call on the search results module as
     * addLCMSDataAnalysisPeakListObject, with no separate update path.
     */
    public void updatePeakListObj(int thePeakListID, PeakList thePeakList) {
        // the peak list file is written anew
        DatabaseModuleFactory.getLCMSDataAnalysisSearchResultsModule().addLCMSDataAnalysisPeakListObject(thePeakListID, thePeakList);
    }

    /**
     * Although named for a profile number, it takes a name and fills #PEAKLIST_NAME#. It returns
     * the first row's value, or "" when there is no row or an SQLException occurs.
     */
    public String getParentTypeForProfileNo(String theParentName) {
        String aParentType = "";
        try {
            String
                    aQuery =
                    PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PARENT_TYPE_FOR_PROFILE_NO_QRY");
            HashMap aMap = new HashMap();
            // The quotes are doubled because this name is written into the query text, not bound
            // as a parameter.
            aMap.put("#PEAKLIST_NAME#", quoteLiteralText(theParentName));
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRS != null) {
                if (aRS.next()) {
                    aParentType = aRS.getString(1);
                }
                aRS.close();
            }
        } catch (SQLException theException) {
            theException.printStackTrace();
            return aParentType;
        }
        return aParentType;
    }

    /**
     * Escapes text for a single-quoted SQL literal by doubling each single quote. Null is passed
     * through unchanged, and "" stays "".
     */
    private static String quoteLiteralText(String theValue) {
        if (theValue == null) {
            return null;
        }
        return theValue.replace("'", "''");
    }

    public boolean getNewMSSearchStatus(int thePeakListID) {
        // The result defaults to true, so a missing row or any failure reports that a new MS
        // search is needed.
        boolean aIsNewMSSearch = true;
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_NEW_MS_SEARCH_STATUS_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PEAKLISTID#", thePeakListID);
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRS != null) {
                if (aRS.next()) {
                    // The column is read by name, and a stored SQL NULL reads as false because
                    // getBoolean returns false for NULL.
                    aIsNewMSSearch = aRS.getBoolean("NEW_MS_SEARCH");
                }

                aRS.close();
            }
        } catch (Exception theException) {
            theException.printStackTrace();
            // Any exception, including one thrown after the value was read, resets the result to
            // true.
            aIsNewMSSearch = true;
        }

        return aIsNewMSSearch;

    }

    /**
     *Method to update the new MS search column in the table when new MS search is pressed.
     * @param the profile number.
     * @param the new MS search status.
     * @return Void.
     */
    public void updateNewMSSearchColumn(int theProfileNo, boolean theIsNewMSSearchStatus) {
        // This update is keyed by a profile number, while getNewMSSearchStatus looks up by peak
        // list ID, so callers must pass the matching key to each.
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_NEW_MS_SEARCH_STATUS_QRY");
            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

            // The new status is bound first and the profile number second, matching the order of
            // the template's placeholders.
            aPStmt.setBoolean(1, theIsNewMSSearchStatus);
            aPStmt.setInt(2, theProfileNo);
            aPStmt.executeUpdate();
            aPStmt.close();
        } catch (Exception theException) {
            theException.printStackTrace();
        }
    }

    /**
     * Method to return the initial total peak lists loaded in the project based on the loaded parent type passed as parameter
     *
     * @param aParentType , either PeakListType if the parent type has peak lists alone or ProfileType if the parent type
     *                          has only profiles.
     *
     * @return int , initial total peak lists or profiles loaded based on the parent type passed.
     */
    public int getTotalPeakListsLoaded(String aParentType) {
        // Returns the first column of the first row, which is 0 when there is no row, when the
        // value is SQL NULL, or when any exception occurs.
        int aTotalPeaklistsLoaded = 0;
        try {
            HashMap aPMap = new HashMap();
            // The type text is substituted as given. The two list methods in this class use
            // "ProfileType" and "PeakListType" for this placeholder.
            aPMap.put("#PEAKLIST_TYPE#", aParentType);
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_TOTAL_PEAKLIST_COUNT");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aPMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRSet != null) {
                if (aRSet.next()) {
                    aTotalPeaklistsLoaded = aRSet.getInt(1);
                }
                aRSet.close();
            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }
        return aTotalPeaklistsLoaded;
    }

    /**
     *method to add peak list search results to the database.
     *@param the profile Number of the peak list peaks for which the search results are stored.
     *@param the search result rows, one Vector per row.
     *@return Void.
     */
    public void addLCMSPeakListSearchResults(int thePeakListProfileNo, Vector theDataVector) {

        // Inserts one database row per row Vector. One prepared statement is reused for every row,
        // and its parameters are overwritten on each pass.
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsLCMSPeakListSearchResults, "ADD_PROPS_QRY");

            // The statement is prepared once before the loop and closed after it, so all rows
            // share it.
            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

            Vector aSingleRowDataVector = null;

            // These are indices into each row Vector, not SQL slots. Each row must have at least
            // 15 cells (0 to 14), or a get throws and that row is skipped.
            final int RETENTION_TIME_COL = 3;
            final int OBSERVED_MZ_COL = 4;
            final int DELTA_MASS_COL = 5;
            final int MAIN_CLASS_COL = 7;
            final int ABBREVIATION_COL = 9;
            final int COMPOSITION_COL = 10;
            final int SCORE_COL = 8;
            final int IDENTIFIED_COMPOUND_COL = 6;
            final int PROFILE_NO_HIDDEN_COL = 11;
            final int IS_MSMS_SEARCH_HIDDEN_COL = 12;
            final int ROW_INDEX_HIDDEN_COL = 13;
            final int FILE_NAME_HIDDEN_COL = 14;
            // An empty outer Vector inserts nothing, and the statement is still closed.
            for (int i = 0; i < theDataVector.size(); i++) {
                // The try inside the loop isolates each row, so a malformed row is printed and
                // skipped while the rows after it are still inserted.
                try {
                    aSingleRowDataVector = (Vector) theDataVector.get(i);

                    aPStmt.setInt(1, thePeakListProfileNo);
                    // Cells are read through toString and then parsed, so a cell can hold either a
                    // Number or its text, such as 12.5 or "12.5". A null cell throws and its row
                    // is skipped.
                    aPStmt.setDouble(2, new Double(aSingleRowDataVector.get(RETENTION_TIME_COL).toString()));
                    aPStmt.setDouble(3, new Double(aSingleRowDataVector.get(OBSERVED_MZ_COL).toString()));
                    aPStmt.setDouble(4, new Double(aSingleRowDataVector.get(DELTA_MASS_COL).toString()));
                    // Main class and file name are cast to String. Any other non-null type throws
                    // ClassCastException and the row is skipped, while null is bound as SQL NULL.
                    aPStmt.setString(5, (String) aSingleRowDataVector.get(MAIN_CLASS_COL));

                    // The score is only stored for MS/MS searches; -1 marks "no score".
                    if (aSingleRowDataVector.get(IS_MSMS_SEARCH_HIDDEN_COL).toString().equalsIgnoreCase("true")) {
                        aPStmt.setDouble(6, new Double(aSingleRowDataVector.get(SCORE_COL).toString()));
                    } else {
                        aPStmt.setDouble(6, new Double(-1));
                    }

                    aPStmt.setDouble(7, new Double(aSingleRowDataVector.get(ABBREVIATION_COL).toString()));
                    aPStmt.setDouble(8, new Double(aSingleRowDataVector.get(COMPOSITION_COL).toString()));
                    aPStmt.setString(9, aSingleRowDataVector.get(IDENTIFIED_COMPOUND_COL).toString());
                    aPStmt.setInt(10, new Integer(aSingleRowDataVector.get(PROFILE_NO_HIDDEN_COL).toString()));
                    // new Boolean(String) is true only for "true" in any letter case, so any other
                    // text stores false, and so does null once it is turned into text. The score
                    // branch above uses the same test.
                    aPStmt.setBoolean(11, new Boolean(aSingleRowDataVector.get(IS_MSMS_SEARCH_HIDDEN_COL).toString()));
                    aPStmt.setInt(12, new Integer(aSingleRowDataVector.get(ROW_INDEX_HIDDEN_COL).toString()));
                    aPStmt.setString(13, (String) aSingleRowDataVector.get(FILE_NAME_HIDDEN_COL));
                    // Row cells 1, 2 and 0 go into SQL slots 14, 15 and 16.
                    // getLCMSPeakListSearchResults reads those columns back into indices 1, 2 and
                    // 0.
                    aPStmt.setInt(14, new Integer(aSingleRowDataVector.get(1).toString()));
                    aPStmt.setDouble(15, new Double(aSingleRowDataVector.get(2).toString()));
                    aPStmt.setInt(16, new Integer(aSingleRowDataVector.get(0).toString()));
                    // The insert also takes the tag name, mass shift and modified-residue count,
                    // which this row layout doesn't carry.
                    aPStmt.setNull(17, Types.VARCHAR);
                    aPStmt.setNull(18, Types.DOUBLE);
                    aPStmt.setNull(19, Types.INTEGER);
                    // Each row is run as its own update, with no batching.
                    PAppDataBase.getDatabase().executeUpdate(aPStmt);
                } catch (Exception theException) {
                    theException.printStackTrace();
                }
            }
            // aPStmt cannot be null here, because a failed prepare would have thrown before the
            // loop and jumped to the outer catch.
            if (aPStmt != null) {
                aPStmt.close();
            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }
    }

    /**
     * Method to get the Search Results given the Profile Number.
     *@param Profile Number.
     *@return The The search results  in the form of Vector.
     */
    public Vector getLCMSPeakListSearchResults(int thePeakListProfileNo) {
        // Rebuilds row Vectors in the same 15-cell layout that addLCMSPeakListSearchResults reads.
        // Columns are read by position, so the select must return them in the same order as the
        // insert's parameters.
        Vector aDataVector = new Vector();

        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsLCMSPeakListSearchResults, "GET_SEARCHRESULTS_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", thePeakListProfileNo + "");

            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);

            // The pattern #0.0### asks for one to four fraction digits. For example, 3 becomes 3.0
            // and 1.23456 becomes 1.2346, so the returned cells are formatted strings, not
            // doubles.
            DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

            if (aResultSet != null) {

                Vector aTempDataVector = null;

                while (aResultSet.next()) {
                    aTempDataVector = new Vector();
                    // Index 0 comes from column 16, index 1 from column 14 and index 2 from column
                    // 15. This undoes the add method's mapping of cells 0, 1 and 2 to slots 16, 14
                    // and 15.
                    aTempDataVector.add(aResultSet.getInt(16));
                    aTempDataVector.add(aResultSet.getInt(14));
                    aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(15)));
                    aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(2))); // Retention time
                    aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(3))); // Observed M/Z
                    aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(4))); // Delta mass
                    aTempDataVector.add(aResultSet.getString(9)); // Identified compound
                    aTempDataVector.add(aResultSet.getString(5)); // Main class
                    // This reverses the -1 written for a row that is not MS/MS. Such a row shows
                    // an empty score cell, and a stored 7.5 shows as "7.5".
                    if (aResultSet.getDouble(6) == -1) { // score or average score 
                        aTempDataVector.add("");
                    } else {
                        aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(6)));
                    }
                    aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(7)));
                    aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(8)));

                    aTempDataVector.add(aResultSet.getInt(10)); // profile number
                    aTempDataVector.add(aResultSet.getBoolean(11)); //is MS/MS search given
                    aTempDataVector.add(aResultSet.getInt(12)); //table row index of the node data table
                    aTempDataVector.add(aResultSet.getString(13)); // file name

                    aDataVector.add(aTempDataVector);
                }

                aResultSet.close();
            }

        } catch (Exception theException) {
            theException.printStackTrace();
        }

        return aDataVector;
    }

    /**
     * Deletes every search result for the profile number from both the ordinary section and the
     * GPQC section, using the same #PROFILENO# value in both deletes. Nothing is caught here, so
     * anything thrown reaches the caller.
     */
    public void deletePeakListSearchResults(int thePeakListProfileNo) {
        String aQuery = PAppDataBase.getQueryManager().getQuery(itsLCMSPeakListSearchResults,
                "DELETE_PROPS_QRY");

        HashMap aMap = new HashMap();
        aMap.put("#PROFILENO#", thePeakListProfileNo + "");

        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

        PAppDataBase.getDatabase().executeUpdate(aQuery);

        // The GPQC template is filled from the same map, so it must also use #PROFILENO#.
        aQuery = PAppDataBase.getQueryManager().getQuery(itsLCMSPeakListSearchResults_GPQC, "DELETE_PROPS_QRY");

        aMap.put("#PROFILENO#", thePeakListProfileNo + "");

        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

        PAppDataBase.getDatabase().executeUpdate(aQuery);
    }

    /**
     * This is a narrower delete than the single-argument overload. One map with both placeholders
     * fills the ordinary template and the GPQC template, each of which must use
     * #PEAKLIST_PROFILENO# and #PROFILENO#.
     */
    public void deletePeakListSearchResults(int thePeakListProfileNo, int theProfileNo) {
        String aQuery = PAppDataBase.getQueryManager().getQuery(itsLCMSPeakListSearchResults,
                "DELETE_PROPS_PROFILE_QRY");

        HashMap aMap = new HashMap();
        aMap.put("#PEAKLIST_PROFILENO#", thePeakListProfileNo + "");
        aMap.put("#PROFILENO#", theProfileNo + "");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

        PAppDataBase.getDatabase().executeUpdate(aQuery);

        // The GPQC table has its own template key for this delete, DELETE_PROPS_GPQC_PROFILE_QRY,
        // not DELETE_PROPS_PROFILE_QRY.
        String aQueryForGPQC = PAppDataBase.getQueryManager().getQuery(itsLCMSPeakListSearchResults_GPQC,
                "DELETE_PROPS_GPQC_PROFILE_QRY");

        aQueryForGPQC = PAppDataBase.getQueryManager().getQuery(aQueryForGPQC, aMap);

        PAppDataBase.getDatabase().executeUpdate(aQueryForGPQC);
    }

    /**
     * Runs the full results query and reports only whether it returned at least one row. A null
     * result set or an SQLException gives false.
     */
    public boolean isSearchResultExistsForProfileNumber(int thePeakListProfileNo) {
        boolean isSearchResultExists = false;

        String aQuery = PAppDataBase.getQueryManager().getQuery(itsLCMSPeakListSearchResults, "GET_SEARCHRESULTS_QRY");
        HashMap aMap = new HashMap();
        aMap.put("#PROFILENO#", thePeakListProfileNo + "");

        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
        ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);

        if (aResultSet != null) {
            try {
                // Only the first row is fetched, so the size of the result does not change the
                // answer.
                if (aResultSet.next()) {
                    isSearchResultExists = true;
                }

            } catch (SQLException e) {
            // no need to handle      
            }
        }
        return isSearchResultExists;
    }

    /**
     * Method to get the Search Result Profiles for grid panel given peak list Profile NUmber.
     *@param Profile Number.
     *@return The profile numbers in the form of a List.
     */
    public List getProfileNoListForPeaklistSearchRsltPanel(int theLCMSSearchNodeNo) {
        // Returns the PROFILENO value of each row in query order, with no de-duplication, as
        // Integer objects in a raw List.
        List aProfileNoList = new ArrayList();
        String aQuery =
                PAppDataBase.getQueryManager().getQuery(itsLCMSPeakListSearchResults, "GET_PEAKLIST_RESULT_PANEL_ROW_PROFILENO_QRY");
        HashMap aRMap = new HashMap();

        aRMap.put("#PROFILENO#", new StringBuilder().append(theLCMSSearchNodeNo).toString());
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
        ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);

        try {
            while (aResultSet.next()) {
                // The column is read by its label, so the template must select a column named
                // PROFILENO.
                aProfileNoList.add(aResultSet.getInt("PROFILENO"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return aProfileNoList;
    }

    /**
     *method to add peak list search results to the database.
     *@param the profile Number of the peak list peaks for which the search results are stored.
     *@param the search result rows, one Vector per row.
     *@return Void.
     */
    public void addLCMSPeakListSearchResults_GPQC(int thePeakListProfileNo, Vector theDataVector) {
        // Inserts GPQC rows in the same per-row way as addLCMSPeakListSearchResults. The try
        // inside the loop skips a bad row, and one statement is reused for all rows.
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(
                    itsLCMSPeakListSearchResults_GPQC, "ADD_PROPS_QRY");

            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);

            Vector aSingleRowDataVector = null;

            // Each row Vector must have at least 18 cells (0 to 17). Cells 2 to 14 go into SQL
            // slots of the same number, cells 0 and 1 go into slots 15 and 16, and cells 15 to 17
            // go into slots 17 to 19.
            final int RETENTION_TIME_COL = 2;
            final int OBSERVED_MZ_COL = 3;
            final int DELTA_MASS_COL = 4;
            final int SCORE_COL = 8;

            final int PROFILE_NO_HIDDEN_COL = 12;
            final int ROW_INDEX_HIDDEN_COL = 13;
            final int FILE_NAME_HIDDEN_COL = 14;
            for (int i = 0; i < theDataVector.size(); i++) {
                try {
                    aSingleRowDataVector = (Vector) theDataVector.get(i);

                    aPStmt.setInt(1, thePeakListProfileNo);
                    aPStmt.setDouble(2, new Double(aSingleRowDataVector.get(RETENTION_TIME_COL).toString()));
                    aPStmt.setDouble(3, new Double(aSingleRowDataVector.get(OBSERVED_MZ_COL).toString()));
                    aPStmt.setDouble(4, new Double(aSingleRowDataVector.get(DELTA_MASS_COL).toString()));
                    // Cells 5, 7 and 8 are cast to String, so a non-String value in any of them
                    // skips the row. Cells 6 and 9 to 11 are parsed as doubles through toString.
                    aPStmt.setString(5, (String) aSingleRowDataVector.get(5));
                    aPStmt.setDouble(6, new Double(aSingleRowDataVector.get(6).toString()));
                    aPStmt.setString(7, (String) aSingleRowDataVector.get(7));
                    aPStmt.setString(8, (String) aSingleRowDataVector.get(8));
                    aPStmt.setDouble(9, new Double(aSingleRowDataVector.get(9).toString()));
                    aPStmt.setDouble(10, new Double(aSingleRowDataVector.get(10).toString()));
                    aPStmt.setDouble(11, new Double(aSingleRowDataVector.get(11).toString()));
                    aPStmt.setInt(12, new Integer(aSingleRowDataVector.get(PROFILE_NO_HIDDEN_COL).toString()));
                    aPStmt.setInt(13, new Integer(aSingleRowDataVector.get(ROW_INDEX_HIDDEN_COL).toString()));
                    aPStmt.setString(14, (String) aSingleRowDataVector.get(FILE_NAME_HIDDEN_COL));
                    // Cell 0 is parsed as an int and cell 1 as a double. Text such as "2.0" in
                    // cell 0 would throw NumberFormatException and the row would be skipped.
                    aPStmt.setInt(15, new Integer(aSingleRowDataVector.get(0).toString()));
                    aPStmt.setDouble(16, new Double(aSingleRowDataVector.get(1).toString()));
                    // Cells 15 to 17 must hold whole-number text or Integers, because each is
                    // parsed with new Integer.
                    aPStmt.setInt(17, new Integer(aSingleRowDataVector.get(15).toString()));
                    aPStmt.setInt(18, new Integer(aSingleRowDataVector.get(16).toString()));
                    aPStmt.setInt(19, new Integer(aSingleRowDataVector.get(17).toString()));

                    PAppDataBase.getDatabase().executeUpdate(aPStmt);
                } catch (Exception theException) {
                    theException.printStackTrace();
                }
            }
            if (aPStmt != null) {
                aPStmt.close();
            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }
    }

    /**
     * Method to get the Search Results given the Profile Number.
     *@param Profile Number.
     *@return The The search results  in the form of Vector.
     */
    public Vector getLCMSPeakListSearchResults_GPQC(int thePeakListProfileNo) {
        // Rebuilds the 18-cell GPQC row layout that addLCMSPeakListSearchResults_GPQC writes.
        // Doubles are formatted with #0.0###, while the ints and text columns come back as they
        // are.
        Vector aDataVector = new Vector();

        try {
            String
                    aQuery =
                    PAppDataBase.getQueryManager().getQuery(itsLCMSPeakListSearchResults_GPQC, "GET_SEARCHRESULTS_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", thePeakListProfileNo + "");

            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);

            DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

            if (aResultSet != null) {

                Vector aTempDataVector = null;

                while (aResultSet.next()) {

                    aTempDataVector = new Vector();

                    // Column 15 goes to index 0 and column 16 to index 1, which reverses the
                    // insert's mapping of cells 0 and 1 to slots 15 and 16.
                    aTempDataVector.add(aResultSet.getInt(15));

                    aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(16)));

                    aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(2)));//retention time

                    aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(3)));
                    aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(4)));

                    aTempDataVector.add(aResultSet.getString(5));

                    aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(6)));

                    aTempDataVector.add(aResultSet.getString(7));

                    aTempDataVector.add(aResultSet.getString(8));

                    aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(9)));
                    aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(10)));
                    aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(11)));

                    aTempDataVector.add(aResultSet.getInt(12));

                    aTempDataVector.add(aResultSet.getInt(13));
                    aTempDataVector.add(aResultSet.getString(14));

                    // Columns 17 to 19 go back to indices 15 to 17, the cells the insert read for
                    // those slots.
                    aTempDataVector.add(aResultSet.getInt(17));
                    aTempDataVector.add(aResultSet.getInt(18));
                    aTempDataVector.add(aResultSet.getInt(19));

                    aDataVector.add(aTempDataVector);
                }

                aResultSet.close();
            }

        } catch (Exception theException) {
            theException.printStackTrace();
        }

        return aDataVector;
    }

    /**
     * Clears only the GPQC rows for the profile. The single-argument deletePeakListSearchResults
     * also clears them, together with the ordinary results.
     */
    public void deletePeakListSearchResults_GPQC(int thePeakListProfileNo) {
        String aQuery = PAppDataBase.getQueryManager().getQuery(
                itsLCMSPeakListSearchResults_GPQC, "DELETE_PROPS_QRY");

        HashMap aMap = new HashMap();
        aMap.put("#PROFILENO#", thePeakListProfileNo + "");

        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

        PAppDataBase.getDatabase().executeUpdate(aQuery);
    }

    /**
     * Method to get the Search Results given the Profile Number.
     *@param Profile Number.
     *@return The The search results  in the form of Vector.
     */
    public Vector getLCMSPeakListSearchResults_GPQC(
            int thePeakListProfileNo,
            String theSortByOption,
            String theThenByOption,
            String theOrderOption) {
        // Returns GPQC rows in the same 18-cell layout as the one-argument overload, but uses the
        // export template, ordered by the user's sort choices.
        Vector aDataVector = new Vector();

        try {

            String aQuery = PAppDataBase.getQueryManager().getQuery(itsLCMSPeakListSearchResults_GPQC,
                    "GET_SEARCHRESULTS_EXPORT_QRY");
            HashMap aMap = new HashMap();
            aMap.put("#PROFILENO#", thePeakListProfileNo + "");

            // The node type is always passed as false, so the retention-time label sorts by
            // RETENTION_TIME and the score label sorts by SCORE.
            aMap = getSortedQuery(aMap,
                    theSortByOption,
                    theThenByOption,
                    theOrderOption, false);

            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);


            DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

            Vector aTempDataVector = null;

            // There is no null check on the result set here. A null would throw
            // NullPointerException, which the catch prints, and an empty Vector is returned.
            while (aResultSet.next()) {

                aTempDataVector = new Vector();

                aTempDataVector.add(aResultSet.getInt(15));

                aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(16)));

                aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(2)));//retention time

                aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(3)));
                aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(4)));

                aTempDataVector.add(aResultSet.getString(5));

                aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(6)));

                aTempDataVector.add(aResultSet.getString(7));

                aTempDataVector.add(aResultSet.getString(8));

                aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(9)));
                aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(10)));
                aTempDataVector.add(aDecimalFormat.format(aResultSet.getDouble(11)));

                aTempDataVector.add(aResultSet.getInt(12));

                aTempDataVector.add(aResultSet.getInt(13));
                aTempDataVector.add(aResultSet.getString(14));

                aTempDataVector.add(aResultSet.getInt(17));
                aTempDataVector.add(aResultSet.getInt(18));
                aTempDataVector.add(aResultSet.getInt(19));

                aDataVector.add(aTempDataVector);
            }

            aResultSet.close();

        } catch (Exception theException) {
            theException.printStackTrace();
        }

        return aDataVector;
    }

    /**
     * Method to get the Selection Query for sorting.
     *@param aRMap        HashMap containing values for substitution.
     *@param isMSMSNode   true - MS/MS node
     *                    false- MS node
     *@return HashMap
     */
    public HashMap getSortedQuery(HashMap aRMap,
            String theSortByOption,
            String theThenByOption,
            String theOrderOption,
            boolean isMSMSNode) {
        // Turns display labels into column names for the #SORT_BY#, #THEN_BY#, #ORDER1# and
        // #ORDER2# placeholders, writing them into the map it was given and returning that same
        // map. An option matches only if it equals the text MenuBundle returns for a key. A null
        // or unknown sort option leaves #SORT_BY# unset.
        if (MenuBundle.getValue("AREA").equals(theSortByOption)) {
            aRMap.put("#SORT_BY#", "AREA");
        } else if (MenuBundle.getValue("AVERAGE_MZ_LBL").equals(theSortByOption)) {
            aRMap.put("#SORT_BY#", "MBYZ");
        } else if (MenuBundle.getValue("DELTA_MASS").equals(theSortByOption)) {
            aRMap.put("#SORT_BY#", "DELTAMASS");
        } else if (MenuBundle.getValue("INTENSITY").equals(theSortByOption)) {
            aRMap.put("#SORT_BY#", "INTENSITY");
        } else if (MenuBundle.getValue("OBSERVED_MZ_LBL").equals(theSortByOption)) {
            aRMap.put("#SORT_BY#", "MBYZ");
        } else if (MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(theSortByOption)) {
            // For an MS/MS node, this label maps to the observed m/z column MBYZ, not to
            // RETENTION_TIME.
            if (!isMSMSNode) {
                aRMap.put("#SORT_BY#", "RETENTION_TIME");
            } else {
                aRMap.put("#SORT_BY#", "MBYZ");
            }
        } else if (MenuBundle.getValue("PROXIMITY_SCORE").equals(theSortByOption)) {
            // The proximity-score label gives P_SCORE for an MS/MS node and SCORE otherwise, and
            // the then-by level follows the same rule.
            if (isMSMSNode) {
                aRMap.put("#SORT_BY#", "P_SCORE");
            } else {
                aRMap.put("#SORT_BY#", "SCORE");
            }
        } else if (MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(theSortByOption)) {
            aRMap.put("#SORT_BY#", "AVERAGE_RETENTION_TIME");
        } else if (MenuBundle.getValue("CID_LBL").equals(theSortByOption)) {
            aRMap.put("#SORT_BY#", "CID");
        }
        // Unlike the first sort key, the second key always gets a value, because an unmatched or
        // null option falls through to MBYZ.
        if (MenuBundle.getValue("AREA").equals(theThenByOption)) {
            aRMap.put("#THEN_BY#", "AREA");
        } else if (MenuBundle.getValue("AVERAGE_MZ_LBL").equals(theThenByOption)) {
            aRMap.put("#THEN_BY#", "MBYZ");
        } else if (MenuBundle.getValue("DELTA_MASS").equals(theThenByOption)) {
            aRMap.put("#THEN_BY#", "DELTAMASS");
        } else if (MenuBundle.getValue("GALMETIA_MASS").equals(theThenByOption)) {
            aRMap.put("#THEN_BY#", "MASS");
        } else if (MenuBundle.getValue("INTENSITY").equals(theThenByOption)) {
            aRMap.put("#THEN_BY#", "INTENSITY");
        } else if (MenuBundle.getValue("OBSERVED_MZ_LBL").equals(theThenByOption)) {
            aRMap.put("#THEN_BY#", "MBYZ");
        } else if (MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL").equals(theThenByOption)) {
            if (!isMSMSNode) {
                aRMap.put("#THEN_BY#", "RETENTION_TIME");
            } else {
                aRMap.put("#THEN_BY#", "INTENSITY");
            }
        } else if (MenuBundle.getValue("PROXIMITY_SCORE").equals(theThenByOption)) {
            if (isMSMSNode) {
                aRMap.put("#THEN_BY#", "P_SCORE");
            } else {
                aRMap.put("#THEN_BY#", "SCORE");
            }
        } else if (MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL").equals(theThenByOption)) {
            aRMap.put("#THEN_BY#", "AVERAGE_RETENTION_TIME");
        } else if (MenuBundle.getValue("CID_LBL").equals(theThenByOption)) {
            aRMap.put("#THEN_BY#", "CID");
        } else {
            aRMap.put("#THEN_BY#", "MBYZ");
        }
        // Both sort orders follow the one order option. Only text equal to the ascending label
        // gives ASC for both, and any other value, including null, gives DESC for both.
        if (MenuBundle.getValue("ASCENDING_LBL").equals(theOrderOption)) {
            aRMap.put("#ORDER1#", "ASC");
        } else {
            aRMap.put("#ORDER1#", "DESC");
        }
        if (MenuBundle.getValue("ASCENDING_LBL").equals(theOrderOption)) {
            aRMap.put("#ORDER2#", "ASC");
        } else {
            aRMap.put("#ORDER2#", "DESC");
        }
        return aRMap;
    }

    /**
     *Method to get the Peak List Name for given a new Peak List ID from the database
     *@param the PeakListId.
     *@return PeakList Name.
     */
    public String getPeakListNameFromProfileID(int thePeakListProfileID) {
        // Returns "" when there is no row or an SQLException occurs, and null when the stored name
        // is SQL NULL.
        String aPeakListName = "";
        try {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PEAKLIST_NAME_FROM_ID_QRY");

            HashMap aMap = new HashMap();
            // The template placeholder for this lookup is #NEW_PEAKLIST_PROFILE_ID#, not
            // #PEAKLISTID#.
            aMap.put("#NEW_PEAKLIST_PROFILE_ID#", new Integer(thePeakListProfileID));
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);

            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            if (aRS != null) {

                if (aRS.next()) {
                    aPeakListName = aRS.getString(1);
                }
                aRS.close();
            }

        } catch (SQLException theException) {
            theException.printStackTrace();
        }

        return aPeakListName;
    }

    /**
     *Method to get the DataAnalysisParameter details from the database for the given Profile Number
     *@param the PeakListProfileNo.
     *@return LCMSDataAnalysisParameter.
     */
    public LCMSDataAnalysisParameter getLCMSDataAnalysisParameter(int theProfileNo, int theSearchType) {

        // Returns the stored parameter object for the profile and search type, or null when no row
        // matches or an SQLException occurs.
        try {
            String aSrchParamQuery = PAppDataBase.getQueryManager().getQuery("SEARCHPARAM", "GET_SRCH_PARAM_QRY");
            HashMap aRMap = new HashMap();

            aRMap.put("#PROFILENO#", new StringBuilder().append(theProfileNo).toString());
            // The search type is written into the text for #PARAMTYPE#. addLCMSProfileSearchParam
            // always stores with the constant 16, so a value other than 16 cannot find what that
            // method writes.
            aRMap.put("#PARAMTYPE#", new StringBuilder().append(theSearchType).toString());

            aSrchParamQuery = PAppDataBase.getQueryManager().getQuery(aSrchParamQuery, aRMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aSrchParamQuery);
            LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = null;
            if (aRSet != null) {
                // Each row overwrites the previous one, so when several rows match, the last one
                // returned wins. A stored object that is not an LCMSDataAnalysisParameter throws
                // ClassCastException, which this method does not catch.
                while (aRSet.next()) {
                    aLCMSDataAnalysisParameter = (LCMSDataAnalysisParameter) aRSet.getObject(1);
                }
                aRSet.close();
            }
            return aLCMSDataAnalysisParameter;

        } catch (SQLException theEx) {
            // Only SQLException is turned into a null result, and other exceptions reach the
            // caller.
            theEx.printStackTrace();
            return null;
        }

    }
}
