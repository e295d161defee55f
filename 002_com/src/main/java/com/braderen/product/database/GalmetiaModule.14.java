package com.braderen.product.database;

import com.braderen.product.data.MenuBundle;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public class GalmetiaModule extends AbstractDataModule {

    private String itsMSDataSearchResultsSectionName = "";
    private String itsMSMSDataSearchResultsSectionName = "";

    /**
     * Maps galmetia number to its carbon and double-bond counts, keeping the order rows come back.
     * For XLS/CSV output each value is a two-element List [carbon, doublebond]. Otherwise it is a
     * display string joined by the COLON_LBL text. Numbers with no row are absent. On any
     * exception the map built so far is returned.
     */
    public Map getGalmetiaNoCarbonDoubleBondStrMap(List theGalmetiaNoList, boolean theIsXLSCSVFileFormat) {

        Map aGalmetiaNoCarbonDoubleBondStrMap = new LinkedHashMap();
        try {
            String aGetQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "GET_CARBON_DOUBLEBOND_COUNT_QRY");
            // Galmetia numbers are queried in chunks to bound the size of the IN list
            int aMaxInQueryValue = 500;
            // Chunk count for the IN-list loops. Integer division plus the "<=" loop bound runs
            // one extra pass. With 1200 numbers that is 3 passes, taking 500, 500 and 200. With
            // exactly 1000 it is 3 passes and the last slice is empty.
            int aLoopCounter = theGalmetiaNoList.size() / aMaxInQueryValue;
            List aList = null;
            List aCarbonDoubleBondList = null;
            String aGalmetiaNoStr = "", aQuery = "";
            String aGalmetiaNoAttribute = "#GALMETIA_NO#";
            HashMap aMap = null;
            ResultSet aRSet = null;

            if (theIsXLSCSVFileFormat) {

                for (int i = 0; i <= aLoopCounter; i++) {
                    if (((i + 1) * aMaxInQueryValue) > theGalmetiaNoList.size()) {
                        aList = theGalmetiaNoList.subList(i * aMaxInQueryValue, theGalmetiaNoList.size());
                    } else {
                        aList = theGalmetiaNoList.subList(i * aMaxInQueryValue, (i + 1) * aMaxInQueryValue);
                    }
                    // An empty slice happens when the list size is a multiple of 500 or the list
                    // is empty. It is skipped so no query runs with an empty IN list.
                    if (aList.size() > 0) {
                        aGalmetiaNoStr = aList.toString();
                        // Strips the brackets from List.toString(), so [3, 7, 9] becomes "3, 7, 9"
                        // for the #GALMETIA_NO# placeholder.
                        aGalmetiaNoStr = aGalmetiaNoStr.substring(1, aGalmetiaNoStr.length() - 1);

                        aQuery = aGetQuery;
                        aMap = new HashMap();
                        aMap.put(aGalmetiaNoAttribute, aGalmetiaNoStr);
                        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
                        aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
                        if (aRSet != null) {
                            while (aRSet.next()) {
                                aCarbonDoubleBondList = new ArrayList();
                                aCarbonDoubleBondList.add(new Integer(aRSet.getInt("CARBON_COUNT")));
                                aCarbonDoubleBondList.add(new Integer(aRSet.getInt("DOUBLEBOND_COUNT")));
                                // If a galmetia number comes back more than once, the later row
                                // replaces the earlier one.
                                aGalmetiaNoCarbonDoubleBondStrMap.put(aRSet.getInt("GALMETIA_NO"),
                                        aCarbonDoubleBondList);
                            }
                            aRSet.close();
                        }
                    }
                }

                return aGalmetiaNoCarbonDoubleBondStrMap;
            } else {

                int aCarbonCount = -1, aDoubleBondCount = -1;
                String aCarbonDoubleBondString = "";

                for (int i = 0; i <= aLoopCounter; i++) {
                    if (((i + 1) * aMaxInQueryValue) > theGalmetiaNoList.size()) {
                        aList = theGalmetiaNoList.subList(i * aMaxInQueryValue, theGalmetiaNoList.size());
                    } else {
                        aList = theGalmetiaNoList.subList(i * aMaxInQueryValue, (i + 1) * aMaxInQueryValue);
                    }
                    if (aList.size() > 0) {
                        aGalmetiaNoStr = aList.toString();
                        aGalmetiaNoStr = aGalmetiaNoStr.substring(1, aGalmetiaNoStr.length() - 1);

                        aQuery = aGetQuery;
                        aMap = new HashMap();
                        aMap.put(aGalmetiaNoAttribute, aGalmetiaNoStr);
                        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
                        aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);
                        if (aRSet != null) {
                            while (aRSet.next()) {
                                aCarbonCount = aRSet.getInt("CARBON_COUNT");
                                aDoubleBondCount = aRSet.getInt("DOUBLEBOND_COUNT");
                                // A value of -1 or less counts as absent. With carbon 18 and
                                // double bond -1 the string is 18 plus the label only. When both
                                // are absent, the value is an empty string.
                                if (aCarbonCount > -1 || aDoubleBondCount > -1) {
                                    aCarbonDoubleBondString = "";
                                    if (aCarbonCount > -1) {
                                        aCarbonDoubleBondString += aCarbonCount;
                                    }
                                    // The separator is always added when either count is present,
                                    // so a missing carbon count gives a string that starts with
                                    // the label.
                                    aCarbonDoubleBondString += MenuBundle.getValue("COLON_LBL");
                                    if (aDoubleBondCount > -1) {
                                        aCarbonDoubleBondString += aDoubleBondCount;
                                    }

                                    aGalmetiaNoCarbonDoubleBondStrMap.put(aRSet.getInt("GALMETIA_NO"),
                                            aCarbonDoubleBondString);
                                } else {
                                    aGalmetiaNoCarbonDoubleBondStrMap.put(aRSet.getInt("GALMETIA_NO"), "");
                                }
                            }
                            aRSet.close();
                        }
                    }
                }

                return aGalmetiaNoCarbonDoubleBondStrMap;

            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }

        return aGalmetiaNoCarbonDoubleBondStrMap;
    }

    /**
     * Returns an open ResultSet that the caller must close. It is null if building or running the
     * query throws.
     */
    public ResultSet getLCMSPeakListPanelMSDataSearchResultSet(int theProfileNo) {

        ResultSet aResultSet = null;
        try {

            String aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery(
                    itsMSDataSearchResultsSectionName,
                    "GET_SEARCHRESULTS_FOR_LCMS_PEAKLIST_PANEL_QRY");
            HashMap aRMap = new HashMap();

            aRMap.put("#PROFILENO#", "" + theProfileNo);
            aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery(aGetSearchResultQuery, aRMap);
            aResultSet = PAppDataBase.getDatabase().executeQuery(aGetSearchResultQuery);

        } catch (Exception theException) {
            theException.printStackTrace();
        }
        return aResultSet;
    }

    /**
     * Returns an open ResultSet for the profile that the caller must close. It is null on failure.
     */
    public ResultSet getHighestScoreMSMSResultsRow(int theProfileNo) {

        ResultSet aRSet = null;
        try {

            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "GET_LCMS_SEARCH_RESULTS_QRY");
            HashMap aMap = new HashMap();
            // The profile number goes in as an Integer here, while the other methods pass a
            // String.
            aMap.put("#PROFILENO#", theProfileNo);
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

        } catch (Exception theException) {
            theException.printStackTrace();
            aRSet = null;
        }

        return aRSet;
    }

    /**
     * Sends the whole list in one IN clause with no chunking. An empty list gives an empty
     * placeholder value. Results are keyed by galmetia number in ascending order through the
     * TreeMap.
     */
    public Map getMZIntensityDetailsForHTPPKLExportMap(int theProfileNo, List theGalmetiaNoList) {

        Map aGalmetiaNoMZIntensityStrMap = new TreeMap();
        try {

            String aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery("HTPINFO",
                    "GET_HTP_MZ_INTENSITYDETAILS_QRY");
            HashMap aRMap = new HashMap();

            aRMap.put("#PROFILENO#", "" + theProfileNo);
            aRMap.put("#GALMETIA_NO#", theGalmetiaNoList.toString().substring(1,
                    theGalmetiaNoList.toString().length() - 1));
            aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery(aGetSearchResultQuery, aRMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aGetSearchResultQuery);

            while (aRSet.next()) {
                aGalmetiaNoMZIntensityStrMap.put(new Integer(aRSet.getInt("Galmetia_NO")),
                        aRSet.getObject("MZ_INTENSITY_STR"));
            }

            aRSet.close();

        } catch (SQLException theEx) {
            theEx.printStackTrace();
        }

        return aGalmetiaNoMZIntensityStrMap;

    }

    /**
     * Returns an open ResultSet that the caller must close. The column names are placed into the
     * query text as given. Unlike the other IN placeholders here, this value carries its own
     * parentheses.
     */
    public ResultSet getMSMSSearchDataResultSetForHTPExport(int theProfileNo, List theGalmetiaNoList,
            int theMaxRank, String theColumnNames) {

        ResultSet aRSet = null;

        String aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery(
                itsMSMSDataSearchResultsSectionName, "GET_SEARCHRESULTS_HTP_EXPORT_QRY");
        HashMap aRMap = new HashMap();

        aRMap.put("#COLUMN_NAMES#", theColumnNames);
        aRMap.put("#PROFILENO#", "" + theProfileNo);
        aRMap.put("#RANK#", "" + theMaxRank);
        aRMap.put("#GALMETIA_NO#", "(" + theGalmetiaNoList.toString().substring(1,
                theGalmetiaNoList.toString().length() - 1) + ")");

        aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery(aGetSearchResultQuery, aRMap);
        aRSet = PAppDataBase.getDatabase().executeQuery(aGetSearchResultQuery);

        return aRSet;
    }

    /**
     * Returns galmetia number to abbreviation, sorted by number. The whole list goes in one IN
     * clause.
     */
    public Map getGalmetiaNoAbbreviationMap(List theGalmetiaNoList) {

        Map aGalmetiaNoAbbreviationMap = new TreeMap();
        try {

            String aGetAbbrQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "GET_GalmetiaABBR_FOR_HTP_QRY");
            HashMap aRMap = new HashMap();

            aRMap.put("#GALMETIA_NO#", theGalmetiaNoList.toString().substring(1,
                    theGalmetiaNoList.toString().length() - 1));
            aGetAbbrQuery = PAppDataBase.getQueryManager().getQuery(aGetAbbrQuery, aRMap);
            ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aGetAbbrQuery);

            while (aRSet.next()) {
                aGalmetiaNoAbbreviationMap.put(new Integer(aRSet.getInt("GALMETIA_NO")),
                        aRSet.getString("ABBREVIATION"));
            }
            aRSet.close();

        } catch (SQLException theEx) {
            theEx.printStackTrace();
        }

        return aGalmetiaNoAbbreviationMap;

    }

    public Map getMByZNoOfHitsMap() {
        return null;
    }

    /**
     * Returns the first column of the first row, or -1 when there is no row or the query fails.
     */
    public int getMSMSTotalNoOfHits(int theMSMSProfileNo) {

        int aNoOfHits = -1;
        try {

            String aGetCountQuery = PAppDataBase.getQueryManager().getQuery(
                    itsMSMSDataSearchResultsSectionName, "GET_TOTAL_NOOFHITS_COUNT_QRY");
            HashMap aMap = new HashMap();

            aMap.put("#PROFILENO#", theMSMSProfileNo + "");
            aGetCountQuery = PAppDataBase.getQueryManager().getQuery(aGetCountQuery, aMap);
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aGetCountQuery);

            if (aRS != null) {
                if (aRS.next()) {
                    aNoOfHits = aRS.getInt(1);
                }
                aRS.close();
            }

        } catch (Exception theException) {
            theException.printStackTrace();
        }

        return aNoOfHits;

    }

    /**
     * Returns [systematic name, main class] from the first row only. The list is empty when there
     * is no row or on SQL failure.
     */
    public List getGalmetiaSystematicNameMainClassList(int theGalmetiaNo) {

        List aSystematicNameMainClassList = new ArrayList();
        try {

            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "GET_SYSTEMATIC_NAME_QRY");
            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            aPStmt.setInt(1, theGalmetiaNo);
            ResultSet aRS = aPStmt.executeQuery();

            if (aRS != null && aRS.next()) {
                aSystematicNameMainClassList.add(aRS.getString("SYSTEMATIC_NAME"));
                aSystematicNameMainClassList.add(aRS.getString("MAIN_CLASS"));
            }

            aRS.close();
            aPStmt.close();

        } catch (SQLException theException) {
            theException.printStackTrace();
        }

        return aSystematicNameMainClassList;
    }

    /**
     * Walks the rows in the order the query returns them. Each time the rank value changes, it
     * closes a group and records the lowest-delta-mass galmetia of that group. This relies on rows
     * with equal rank arriving next to each other. A rank that comes back later after a different
     * one starts a new group.
     */
    public List getMinDelMassForSameRankGalmetiaNosList(int theProfileNo, int theMaxRank) {

        List aGalmetiaNosList = new ArrayList();
        try {

            String aQuery = "";
            aQuery = PAppDataBase.getQueryManager().getQuery(itsMSMSDataSearchResultsSectionName,
                    "GET_GALMETIA_NOS_UPTO_RANK_FOR_PKL_HTP_QRY");
            ResultSet aResultSet = null;
            HashMap aMap = new HashMap();

            aMap.put("#PROFILENO#", "" + theProfileNo);

            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aMap);
            // The rank limit is appended after placeholder substitution, so the stored query text
            // must end where an AND condition can follow.
            aQuery += " AND RANK <= " + theMaxRank;
            aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);

            int aPrevRank = 0, aCounter = 0, aTempGalmetiaNo = 0, aRank = 0, aGalmetiaNo = 0;
            double aTempDeltaMass = 0d, aDeltaMass = 0d;

            // For each run of rows with the same rank, keep the galmetia with the smallest delta mass
            while (aResultSet.next()) {

                aRank = aResultSet.getInt("RANK");
                aDeltaMass = aResultSet.getDouble("DELTAMASS");
                aGalmetiaNo = aResultSet.getInt("GALMETIA_NO");

                // The first row only seeds the running best and does not compare against anything.
                if (aCounter == 0) {
                    aTempGalmetiaNo = aGalmetiaNo;
                    aTempDeltaMass = aDeltaMass;
                    aPrevRank = aRank;
                    aCounter++;
                    continue;

                } else {

                    if (aPrevRank != aRank) {

                        aGalmetiaNosList.add(new Integer(aTempGalmetiaNo));
                        aTempGalmetiaNo = aGalmetiaNo;
                        aTempDeltaMass = aDeltaMass;
                        aPrevRank = aRank;

                    } else {

                        // Ties on delta mass keep the row seen first.
                        if (aDeltaMass < aTempDeltaMass) {
                            aTempGalmetiaNo = aGalmetiaNo;
                            aTempDeltaMass = aDeltaMass;
                        }
                    }
                }
            }

            // Records the final group, which the loop never closes. When there are no rows the
            // seed value 0 is still added unless it is already present. So the result is [0] for
            // an empty result set.
            if (!aGalmetiaNosList.contains(new Integer(aTempGalmetiaNo))) {
                aGalmetiaNosList.add(new Integer(aTempGalmetiaNo));
            }
            aResultSet.close();

        } catch (SQLException theEx) {
            theEx.printStackTrace();
        }

        return aGalmetiaNosList;

    }

    /**
     * Returns an open ResultSet that the caller must close. The IN value includes its own
     * parentheses.
     */
    public ResultSet getMSMSSearchResultSetForHTPPKLExport(int theProfileNo, List theGalmetiaNoList) {

        ResultSet aRSet = null;

        String aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery(
                itsMSMSDataSearchResultsSectionName, "GET_SEARCHRESULTS_HTP_PKL_EXPORT_QRY");
        HashMap aRMap = new HashMap();

        aRMap.put("#PROFILENO#", "" + theProfileNo);
        aRMap.put("#GALMETIA_NO#", "(" + theGalmetiaNoList.toString().substring(1,
                theGalmetiaNoList.toString().length() - 1) + ")");

        aGetSearchResultQuery = PAppDataBase.getQueryManager().getQuery(aGetSearchResultQuery, aRMap);
        aRSet = PAppDataBase.getDatabase().executeQuery(aGetSearchResultQuery);

        return aRSet;
    }

    public void addMoleculeInfo(List theMoleculeInfoList) {

        try {
            System.out.println("GalmetiaModule.addMoleculeInfo() >> Tobe fixed...");
        } catch (Exception theSQLException) {
            theSQLException.printStackTrace();
        }
    }

    public Vector getMoleculeInfoVector(int theGalmetiaNo) {

        Vector aGalmetiaMoleculesInfoVector = new Vector();
        try {
            System.out.println("GalmetiaModule.getMoleculeInfoVector() >> Tobe fixed...");
        } catch (Exception theSQLException) {
            theSQLException.printStackTrace();
        }
        return aGalmetiaMoleculesInfoVector;
    }

    public List getBondsInfoList(int theGalmetiaNo) {

        List aGalmetiaBondsInfoList = new ArrayList();
        try {
            System.out.println("GalmetiaModule.getBondsInfoList() >> Tobe fixed...");
        } catch (Exception theSQLException) {
            theSQLException.printStackTrace();
        }
        return aGalmetiaBondsInfoList;
    }

    public Map getChargeInfoMap(int theGalmetiaNo) {

        HashMap aGalmetiaChargeInfoMap = new HashMap();
        try {
            System.out.println("GalmetiaModule.getChargeInfoMap() >> Tobe fixed...");
        } catch (Exception theSQLException) {
            theSQLException.printStackTrace();
        }

        return aGalmetiaChargeInfoMap;
    }

    /**
     * Unlike its siblings, this one does its query outside the try. Only SQLException raised while
     * reading the rows is caught.
     */
    public List getAllGalmetiaNoList() {

        List aGalmetiaNoList = new ArrayList();

        String aGetAllGalmetiaNoQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                "GET_ALLGLYCAN_NO_QRY");
        ResultSet aRSet = PAppDataBase.getDatabase().executeQuery(aGetAllGalmetiaNoQuery);

        try {

            while (aRSet.next()) {
                aGalmetiaNoList.add(new Integer(aRSet.getInt("GALMETIA_NO")));
            }
            aRSet.close();

        } catch (SQLException theSQLException) {
            theSQLException.printStackTrace();
        }

        return aGalmetiaNoList;
    }

    /**
     * Removes from the given set every number the query returns and returns that same set. The
     * caller's set is changed in place, not copied.
     */
    public Set getFilteredGalmetiaNoSet(Set theGalmetiaNoSet) {

        Set aGalmetiaNoSet = theGalmetiaNoSet;
        // Copies to a list so it can be sliced with subList. This also keeps removal from the set
        // from disturbing the slicing.
        List aGalmetiaNoList = new ArrayList(aGalmetiaNoSet);
        // Galmetia numbers are queried in chunks to bound the size of the IN list
        int aMaxINQueryValue = 500;
        int aLoopCounter = aGalmetiaNoList.size() / aMaxINQueryValue;

        try {

            List aList = null;
            String aGalmetiaNoStr = "", aQuery = "";
            String aGalmetiaNoAttribute = "#GALMETIA_NO#";
            HashMap aRMap = null;
            ResultSet aRSet = null;

            for (int i = 0; i <= aLoopCounter; i++) {

                if (((i + 1) * aMaxINQueryValue) > aGalmetiaNoList.size()) {
                    aList = aGalmetiaNoList.subList(i * aMaxINQueryValue, aGalmetiaNoList.size());
                } else {
                    aList = aGalmetiaNoList.subList(i * aMaxINQueryValue, (i + 1) * aMaxINQueryValue);
                }

                if (aList.size() > 0) {

                    aGalmetiaNoStr = aList.toString();
                    aGalmetiaNoStr = aGalmetiaNoStr.substring(1, aGalmetiaNoStr.length() - 1);

                    aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                            "GET_DISTINCT_GALMETIA_NO_FROM_MOLECULEINFO_QRY");
                    aRMap = new HashMap();
                    aRMap.put(aGalmetiaNoAttribute, aGalmetiaNoStr);
                    aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aRMap);
                    aRSet = PAppDataBase.getDatabase().executeQuery(aQuery);

                    while (aRSet.next()) {
                        // Removal uses Integer keys, so the set must hold Integer values for
                        // matches to be dropped.
                        aGalmetiaNoSet.remove(new Integer(aRSet.getInt("GALMETIA_NO")));
                    }

                    aRSet.close();
                }
            }

        } catch (Exception theEx) {
            theEx.printStackTrace();
        }

        return aGalmetiaNoSet;
    }

    public void addBondInfo(List theBondInfoList) {
        try {
            System.out.println("GalmetiaModule.addBondInfo() >> Tobe fixed...");
        } catch (Exception theSQLException) {
            theSQLException.printStackTrace();
        }
    }

    public void addChargeInfo(List theChargeInfoList) {
        try {
            System.out.println("GalmetiaModule.addChargeInfo()  >> Tobe fixed...");
        } catch (Exception theSQLException) {
            theSQLException.printStackTrace();
        }

    }

}
