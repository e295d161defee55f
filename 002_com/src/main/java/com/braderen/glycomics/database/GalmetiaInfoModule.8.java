package com.braderen.glycomics.database;
import com.braderen.glycomics.data.ExportCEFGalmetiaData;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("galmetiaInfoModule")
public class GalmetiaInfoModule extends AbstractDataModule {

    @Autowired
    private SearchResultsModule searchResultsModule;

    @Autowired
    private ReactionInfoModule reactionInfoModule;

    @Autowired
    private PathwayInfoModule pathwayInfoModule;

    @Autowired
    private EnzymeInfoModule enzymeInfoModule;

    @Autowired
    private OtherDatabaseInfoModule otherDatabaseInfoModule;

    @Autowired
    private GalmetiaOtherInfoModule galmetiaOtherInfoModule;

    /**
     * Builds a fixed-position row for one galmetia. Slots 0-7 come from getGalmetiaProperty plus the
     * chemical formula, then one slot each for the reaction, pathway, enzyme and other-database
     * queries, then eight more master columns, and finally the functional nodes. Callers index by
     * position, so order matters.
     */
    public Vector getGalmetiaProperties(int searchResultItemID)  {
        Vector masterVectorL = this.getGalmetiaProperty(searchResultItemID);
        String []quriesPoolL = new String[4];
        String reactionQueryL = PAppDataBase.getQueryManager().getQuery("REACTIONINFO","GET_SELECTED_QRY");
        HashMap rMapL = new HashMap();
        // The same placeholder map is applied to all four queries; each must use
        // #PROFILE_GALMETIA_ID#.
        rMapL.put("#PROFILE_GALMETIA_ID#",new StringBuilder(String.valueOf(searchResultItemID)).toString());
        reactionQueryL = PAppDataBase.getQueryManager().getQuery(reactionQueryL, rMapL);
        quriesPoolL[0] = reactionQueryL;
        String pathwayQueryL = PAppDataBase.getQueryManager().getQuery("PATHWAYINFO","GET_SELECTED_QRY");
        pathwayQueryL = PAppDataBase.getQueryManager().getQuery(pathwayQueryL, rMapL);
        quriesPoolL[1] = pathwayQueryL;
        String enzymeQueryL = PAppDataBase.getQueryManager().getQuery("ENZYMEINFO","GET_SELECTED_QRY");
        enzymeQueryL = PAppDataBase.getQueryManager().getQuery(enzymeQueryL, rMapL);
        quriesPoolL[2] = enzymeQueryL;
        String otherDBQueryL = PAppDataBase.getQueryManager().getQuery("OTHERDBINFO","GET_SELECTED_QRY");
        otherDBQueryL = PAppDataBase.getQueryManager().getQuery(otherDBQueryL, rMapL);
        quriesPoolL[3] = otherDBQueryL;
        ResultSet resultSetL = null;
        Vector vectorL = new Vector();
        // Reorders master columns 6, 5 and 3 first; indexes up to 15 are read, so
        // getGalmetiaProperty must return at least 16 entries.
        vectorL.add(masterVectorL.get(6));
        vectorL.add(masterVectorL.get(5));
        vectorL.add(masterVectorL.get(3));
        String chemicalFormulaL = getChemicalFormulaOfGalmetia(searchResultItemID);
        vectorL.add(chemicalFormulaL);
        vectorL.add(""+masterVectorL.get(0));
        vectorL.add(""+masterVectorL.get(13));
        vectorL.add(""+masterVectorL.get(1));
        vectorL.add(masterVectorL.get(4));
        // Each query appends column 2 of every row it returns, so a query with several rows adds
        // several slots and shifts every later position. A query with no rows adds one "" to hold
        // its slot.
        for (int i = 0; i < quriesPoolL.length; i++) {
            resultSetL = PAppDataBase.getDatabase().executeQuery(quriesPoolL[i]);
            try {
                boolean flagL = false;
                while (true) {
                    if (resultSetL.next()) {
                        vectorL.add(resultSetL.getString(2));
                        flagL = true;
                    } else {
                        if (!flagL) {
                            vectorL.add("");
                        }
                        resultSetL.close();
                        break;
                    }
                }
            } catch (SQLException sqlException) {
                // A failed query is only printed, so that query adds no slot at all and later
                // positions shift.
                sqlException.printStackTrace();
            }
        }
        vectorL.add(masterVectorL.get(7));
        vectorL.add(masterVectorL.get(8));
        vectorL.add(masterVectorL.get(9));
        vectorL.add(masterVectorL.get(10));
        vectorL.add(masterVectorL.get(11));
        vectorL.add(masterVectorL.get(12));
        vectorL.add(masterVectorL.get(14));
        vectorL.add(masterVectorL.get(15));
        String funcNodesL = getFuncNodes(searchResultItemID);
        vectorL.add(funcNodesL);
        return vectorL;
    }

    public ExportGalmetiaDetails getGalmetiaInfo(int searchResultItemID)  {
        ExportGalmetiaDetails aExportGalmetiaDetails = this.getExportGalmetiaDetails(searchResultItemID, false);
        return aExportGalmetiaDetails;
    }

    /**
     * Fills the ExportCEFGalmetiaData values of the given map in place; keys are profile galmetia IDs
     * and nothing is returned. Rows whose PROFILE_GALMETIA_ID is not a key are ignored. The first
     * SQLException stops all remaining batches.
     */
    public void getCEFExportGalmetiaInfo(Map profileGalmetiaIDExportCEFGalmetiaDataObjectMap, String getGalmetiaInfoQuery, String getOtherDBInfoQuery)  {
        List profileGalmetiaIDListL = new ArrayList(profileGalmetiaIDExportCEFGalmetiaDataObjectMap.keySet());
        int maxInQueryValueL = 500;
        // Integer division, so the loop below runs one extra pass: 1200 IDs give 2 here and
        // batches 0-499, 500-999 and 1000-1199. With exactly 1000 IDs the last pass gets an empty
        // sublist, which the size check skips.
        int loopCounterL = profileGalmetiaIDListL.size() / maxInQueryValueL;
        List listL = null;
        String profileGalmetiaIDStringL = "";
        String queryL = "";
        String otherDBStringL = "";
        String profileGalmetiaIDAttributeL = "#PROFILE_GALMETIA_ID#";
        String[] dbInfoTempArrayL = null;
        HashMap mapL = null;
        ResultSet resultSetL = null;
        ExportCEFGalmetiaData exportCEFGalmetiaDataL = null;
        StringTokenizer stringTokenizerL = null;
        Map otherDBInfoMapL = null;
        try {
            for (int i = 0; i <= loopCounterL; i++) { //query is executed in groups of 500
                if ((i + 1) * maxInQueryValueL > profileGalmetiaIDListL.size()) {
                    listL = profileGalmetiaIDListL.subList(i * maxInQueryValueL, profileGalmetiaIDListL.size());
                } else {
                    listL = profileGalmetiaIDListL.subList(i * maxInQueryValueL, ((i + 1) * maxInQueryValueL));
                }
                if (listL.size() > 0) {
                    profileGalmetiaIDStringL = listL.toString();
                    // Strips the brackets from List.toString, so [12, 15, 40] becomes "12, 15, 40"
                    // for the #PROFILE_GALMETIA_ID# placeholder, which suits an IN list.
                    profileGalmetiaIDStringL = profileGalmetiaIDStringL.substring(1, profileGalmetiaIDStringL.length() - 1);
                    queryL = getGalmetiaInfoQuery;
                    mapL = new HashMap();
                    mapL.put(profileGalmetiaIDAttributeL, profileGalmetiaIDStringL);
                    queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
                    resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
                    if (resultSetL != null) {
                        while (resultSetL.next()) {
                            // The lookup uses a boxed Integer, so it only matches when the map
                            // keys are Integers.
                            exportCEFGalmetiaDataL = (ExportCEFGalmetiaData)profileGalmetiaIDExportCEFGalmetiaDataObjectMap.get(resultSetL.getInt("PROFILE_GALMETIA_ID"));
                            if (exportCEFGalmetiaDataL != null) {
                                // A blank USER_GLY_ID falls back to GALMETIA_ID. A null USER_GLY_ID
                                // would throw here rather than fall back.
                                if (resultSetL.getString("USER_GLY_ID").trim().length() == 0) {
                                    exportCEFGalmetiaDataL.setGalmetiaID(resultSetL.getString("GALMETIA_ID"));
                                } else {
                                    exportCEFGalmetiaDataL.setGalmetiaID(resultSetL.getString("USER_GLY_ID"));
                                }
                                exportCEFGalmetiaDataL.setName(resultSetL.getString("NAME"));
                                exportCEFGalmetiaDataL.setGalmetiaComposition(resultSetL.getString("COMPOSITION"));
                            }
                        }
                        resultSetL.close();
                    }
                    // Reuses the same placeholder map, so the other-database query covers the same
                    // batch of IDs.
                    queryL = PAppDataBase.getQueryManager().getQuery(getOtherDBInfoQuery, mapL);
                    resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
                    if (resultSetL != null) {
                        while (resultSetL.next()) {
                            exportCEFGalmetiaDataL = (ExportCEFGalmetiaData)profileGalmetiaIDExportCEFGalmetiaDataObjectMap.get(resultSetL.getInt("PROFILE_GALMETIA_ID"));
                            otherDBStringL = resultSetL.getString("NAME");
                            // Blank or null NAME values are skipped, leaving the object's existing
                            // other-database map unchanged.
                            if ((exportCEFGalmetiaDataL != null) && (otherDBStringL != null) && (otherDBStringL.trim().length() > 0)) {
                                otherDBInfoMapL = Utility.getOtherDBInfoFromString(otherDBStringL);
                                exportCEFGalmetiaDataL.setOtherDBInfoMap(otherDBInfoMapL);
                            }
                        }
                        resultSetL.close();
                    }
                }
            }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }
    }

    /**
     * Replaces the stored search results of a profile with the given glycans. Returns a map of
     * galmetia ID to the new profile galmetia ID, as a String. An empty or null list returns an empty
     * map before anything is deleted.
     */
    public Map addGalmetiaInfo_ForKnownG_Pep(int profileNo, List galmetiaInfoList)  {
        HashMap profileGalmetiaIdL = new HashMap();
        if ((galmetiaInfoList == null) || (galmetiaInfoList.isEmpty())) {
            return profileGalmetiaIdL;
        }
        int searchResultItemIdL = 0;
        ResultSet galmetiaNoResultSetL = null;
        ResultSet userGalmetiaIDResultSetL = null;
        ResultSet resultSetL = null;
        try {
            // Existing results are deleted before the inserts. An SQLException partway through
            // leaves the earlier rows written and returns the partial map.
            searchResultsModule.deleteSrchResults(profileNo, false);
            // New IDs continue from the current maximum, one per galmetia, so the first galmetia gets
            // max + 1. Two concurrent calls could read the same maximum.
            searchResultItemIdL = getMaxProfileGalmetiaID();
            String queryL = PAppDataBase.getQueryManager().getQuery(this.sectionName,"ADD_PROPS_QRY");
            PreparedStatement preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
            String searchResultsQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS","ADD_PROPS_QRY");
            PreparedStatement searchResultsPreparedStatement = PAppDataBase.getDatabase().getPreparedStatement(searchResultsQueryL);
            String searchProfileQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE","UPDATE_R_CONDITION_NO_QRY");
            PreparedStatement searchProfilePreparedStatement = PAppDataBase.getDatabase().getPreparedStatement(searchProfileQueryL);
            for (int i = 0; i < galmetiaInfoList.size(); i++) {
                GalmetiaInfo galmetiaInfoL = (GalmetiaInfo)galmetiaInfoList.get(i);
                searchResultsPreparedStatement.setInt(1,profileNo);
                int galmetiaNoL = galmetiaInfoL.getGalmetiaNo();
                searchResultsPreparedStatement.setInt(2,galmetiaNoL);
                searchResultItemIdL++;
                // A repeated galmetia ID overwrites the earlier entry in the map, so only the last
                // assigned profile galmetia ID is kept.
                profileGalmetiaIdL.put(galmetiaInfoL.getGalmetiaID(),new StringBuilder(String.valueOf(searchResultItemIdL)).toString());
                searchResultsPreparedStatement.setInt(3,searchResultItemIdL);
                String galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery("SEARCHRESULTS","GET_PROFILE_GALMETIA_ID_QRY");
                HashMap mapL = new HashMap();
                mapL.put("#GALMETIA_NO#",new StringBuilder(String.valueOf(galmetiaNoL)).toString());
                galmetiaNoQueryL = PAppDataBase.getQueryManager().getQuery(galmetiaNoQueryL, mapL);
                galmetiaNoResultSetL = PAppDataBase.getDatabase().executeQuery(galmetiaNoQueryL);
                int userProfileGalmetiaIdL = 0;
                // Parameter 4 defaults to 0. It keeps 2 only when the galmetia's existing record has
                // rename scope 2. In that case the user galmetia ID is also copied from that profile
                // galmetia.
                searchResultsPreparedStatement.setInt(4,0);
                if (galmetiaNoResultSetL.next()) {
                    int aRenameGlyIDScope = galmetiaNoResultSetL.getInt(2);
                    if (aRenameGlyIDScope == 2) {
                        userProfileGalmetiaIdL = galmetiaNoResultSetL.getInt(1);
                        searchResultsPreparedStatement.setInt(4,aRenameGlyIDScope);
                    } else {
                        searchResultsPreparedStatement.setInt(4,0);
                    }
                }
                searchResultsPreparedStatement.setInt(5,0);
                searchResultsPreparedStatement.setDouble(6,0.0D);
                // Parameters 7-11 are written as -1.
                searchResultsPreparedStatement.setDouble(7,-1.0D);
                searchResultsPreparedStatement.setDouble(8,-1.0D);
                searchResultsPreparedStatement.setDouble(9,-1.0D);
                searchResultsPreparedStatement.setDouble(10,-1.0D);
                searchResultsPreparedStatement.setDouble(11,-1.0D);
                PAppDataBase.getDatabase().executeUpdate(searchResultsPreparedStatement);
                // This runs once per galmetia with the same profile, so the profile ends up with the
                // last galmetia's R condition number.
                searchProfilePreparedStatement.setInt(1,galmetiaInfoL.getR_Condition_No());
                searchProfilePreparedStatement.setInt(2,profileNo);
                PAppDataBase.getDatabase().executeUpdate(searchProfilePreparedStatement);
                preparedStatementL.setInt(1,searchResultItemIdL);
                preparedStatementL.setInt(2,galmetiaInfoL.getScore());
                preparedStatementL.setDouble(3,galmetiaInfoL.getMass());
                preparedStatementL.setString(4,galmetiaInfoL.getComposition());
                preparedStatementL.setString(5,galmetiaInfoL.getMSComposition());
                preparedStatementL.setString(6,galmetiaInfoL.getGalmetiaClass());
                preparedStatementL.setString(7,galmetiaInfoL.getGalmetiaSeq());
                preparedStatementL.setDouble(8,galmetiaInfoL.getParentIonMbyZ());
                preparedStatementL.setDouble(9,galmetiaInfoL.getParentIonMass());
                preparedStatementL.setInt(10,galmetiaInfoL.getXScore());
                preparedStatementL.setInt(11,galmetiaInfoL.getYScore());
                preparedStatementL.setString(12,galmetiaInfoL.getGalmetiaID());
                preparedStatementL.setString(13,galmetiaInfoL.getName());
                preparedStatementL.setInt(14,galmetiaInfoL.getSG_Count());
                preparedStatementL.setInt(15,galmetiaInfoL.getSC_Count());
                preparedStatementL.setInt(16,galmetiaInfoL.getGG_Count());
                preparedStatementL.setInt(17,galmetiaInfoL.getCG_Count());
                preparedStatementL.setInt(18,galmetiaInfoL.getLinear_Count());
                preparedStatementL.setInt(19,-1);
                preparedStatementL.setString(20,"");
                // If the scoped lookup finds no row, parameter 21 keeps the value bound for the
                // previous galmetia. For the first galmetia it stays unset.
                if (userProfileGalmetiaIdL == 0) {
                    preparedStatementL.setString(21, "");
                } else {
                    String userGalmetiaIDQueryL = PAppDataBase.getQueryManager().getQuery("GLYCANINFO","GET_USER_GLY_ID_QRY");
                    HashMap profileGalmetiaIDMapL = new HashMap();
                    profileGalmetiaIDMapL.put("#SELECTEDROW#",new StringBuilder(String.valueOf(userProfileGalmetiaIdL)).toString());
                    userGalmetiaIDQueryL = PAppDataBase.getQueryManager().getQuery(userGalmetiaIDQueryL, profileGalmetiaIDMapL);
                    // This result set and the one for the galmetia number are replaced on every
                    // iteration. Only the last of each is closed in the finally block.
                    userGalmetiaIDResultSetL = PAppDataBase.getDatabase().executeQuery(userGalmetiaIDQueryL);
                    if (userGalmetiaIDResultSetL.next()) {
                        preparedStatementL.setString(21, userGalmetiaIDResultSetL.getString(1));
                    }
                }
                preparedStatementL.setDouble(22,galmetiaInfoL.getSGMatch());
                preparedStatementL.setDouble(23,galmetiaInfoL.getSCMatch());
                preparedStatementL.setDouble(24,galmetiaInfoL.getGGMatch());
                preparedStatementL.setDouble(25,galmetiaInfoL.getCGMatch());
                preparedStatementL.setDouble(26,galmetiaInfoL.getGPM());
                preparedStatementL.setDouble(27,galmetiaInfoL.getAGI());
                preparedStatementL.setDouble(28,galmetiaInfoL.getCPM());
                preparedStatementL.setDouble(29,galmetiaInfoL.getACI());
                preparedStatementL.setInt(30,galmetiaInfoL.getCGLinear_Count());
                preparedStatementL.setDouble(31,galmetiaInfoL.getCompMass());
                preparedStatementL.setDouble(32,0.0D);
                preparedStatementL.setInt(33,galmetiaInfoL.getIncludeDerivativeValue());
                preparedStatementL.setString(34,galmetiaInfoL.getNGOC_Composition());
                preparedStatementL.setString(35,galmetiaInfoL.getGalmetiaID_New());
                preparedStatementL.setString(36,galmetiaInfoL.getTagName());
                preparedStatementL.setDouble(37,galmetiaInfoL.getMassShift());
                preparedStatementL.setInt(38,galmetiaInfoL.getNumberOfModifiedResidues());
                PAppDataBase.getDatabase().executeUpdate(preparedStatementL);
                // Child records are keyed by the new profile galmetia ID, so they must be added
                // after it is assigned. They follow the main insert.
                reactionInfoModule.addReactionInfo(galmetiaInfoL.getReactionInfo(), searchResultItemIdL);
                pathwayInfoModule.addPathwayInfo(galmetiaInfoL.getPathwayInfo(), searchResultItemIdL);
                enzymeInfoModule.addEnzymeInfo(galmetiaInfoL.getEnzymeInfo(), searchResultItemIdL);
                otherDatabaseInfoModule.addOtherDBInfo(galmetiaInfoL.getOtherDBInfo(), searchResultItemIdL);
                addStructureInfo(galmetiaInfoL.getStructureInfo(), searchResultItemIdL);
                galmetiaOtherInfoModule.addGalmetia_OtherInfo(galmetiaInfoL.getGalmetia_OtherInfo(), searchResultItemIdL);
            }
            // These statements are closed only on success; an SQLException skips this block.
            if (preparedStatementL != null) {
                preparedStatementL.close();
            }
            if (searchProfilePreparedStatement != null) {
                searchProfilePreparedStatement.close();
            }
            if (searchResultsPreparedStatement != null) {
                searchResultsPreparedStatement.close();
            }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } finally {
            try {
                if (galmetiaNoResultSetL != null) {
                    galmetiaNoResultSetL.close();
                }
                if (userGalmetiaIDResultSetL != null) {
                    userGalmetiaIDResultSetL.close();
                }
                if (resultSetL != null) {
                    resultSetL.close();
                }
            } catch (SQLException sqlException) {
                sqlException.printStackTrace();
            }
        }
        return profileGalmetiaIdL;
    }


}
