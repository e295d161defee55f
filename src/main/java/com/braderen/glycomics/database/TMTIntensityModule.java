/*
 * Stores and reads per-scan reporter-ion intensity maps for TMT experiments, turns them into
 * filtered table rows for scan and tooltip views, and deletes them together with their normalised
 * and non-normalised counterparts. Each instance-method query is fetched from the query manager by
 * key under the section name given to the constructor, and its placeholder tokens are replaced
 * from a HashMap before it runs. The replicate-level row builders do the work, while their shorter
 * overloads walk child profiles from TMT profile to experiments to replicates and join the
 * results. Row building pulls the galmetia ID, search parameters, scan number and retention time
 * from the injected modules one scan at a time. Named filter settings are saved and loaded by the
 * static methods at the end, and most methods print and swallow errors, so callers get partial or
 * default results.
 */
package com.braderen.glycomics.database;

import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewFilterResultsParam;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository under the bean name "tmtIntensityModule". The module fields
 * are filled by field injection, so an instance built with new outside the container has them null
 * until the setters are called.
 */
@Repository("tmtIntensityModule")
public class TMTIntensityModule extends AbstractDataModule {

    /**
     * Turns a scan profile number and galmetia number into the profile galmetia id that keys every
     * galmetia lookup in the row builders.
     */
    @Autowired
    private SearchResultsModule searchResultsModule;
    /**
     * Supplies the galmetia ID string that the filters compare and the score shown in the scan
     * view.
     */
    @Autowired
    private GalmetiaInfoModule galmetiaInfoModule;
    /**
     * Gives the search type id that, together with the scan profile number, selects which stored
     * search parameters to load.
     */
    @Autowired
    private LastSearchParamsModule lastSearchParamsModule;
    @Autowired
    private SearchParamsModule searchParamsModule;
    /**
     * Source of profile names, child profile lists, scan numbers and default parameters such as
     * the retention time.
     */
    @Autowired
    private MSProfileInfoModule msProfileInfoModule;
    /**
     * The delete methods call this module and the next one after removing rows from this table.
     */
    @Autowired
    private TMTNonNormalisedIntensitiesModule tmtNonNormalisedIntensitiesModule;
    @Autowired
    private TMTNormalisedIntensitiesModule tMTNormalisedIntensitiesModule;


    /**
     * Uses the "TMT_INTENSITY_TBL" section, which fixes where every query key in the instance
     * methods is looked up.
     */
    public TMTIntensityModule() {
        super("TMT_INTENSITY_TBL");

    }

    /**
     * Lets the same code read its queries from another section of the query manager.
     */
    public TMTIntensityModule(String sectionname) {
        super(sectionname);
    }

    /**
     * Inserts one row of raw reporter-ion intensities for a scan and galmetia. The map goes in as a
     * single object parameter. Errors are printed and not rethrown, so the caller cannot tell
     * whether the insert happened.
     */
    public void addScanRawIntensities(int experiment_profileno, int experiment_no, int replicate_id, int lcmsexp_no, int replicate_no, int scan_profileno, Map raw_inten_map, int galmetia_no) {
        try {
            // The ADD_PROPS_QRY text must take exactly eight parameters in the order bound below.
            // Because seven of them are ints, a changed order swaps values without any type error.
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
            PreparedStatement pst = PAppDataBase.getDatabase().getPreparedStatement(sql);

            pst.setInt(1, experiment_profileno);
            pst.setInt(2, experiment_no);
            pst.setInt(3, replicate_id);
            pst.setInt(4, lcmsexp_no);
            pst.setInt(5, replicate_no);
            pst.setInt(6, scan_profileno);
            // The map goes to the driver as one object. The readers below get it back with
            // getObject and cast it to Map, so what is stored here must come back as a Map.
            pst.setObject(7, raw_inten_map);
            pst.setInt(8, galmetia_no);

            PAppDataBase.getDatabase().executeUpdate(pst);
            if (pst != null) {
                pst.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one table row per scan stored for this experiment profile, experiment and replicate.
     * The columns appear only where the column parameter enables them, and a row is skipped when
     * any enabled filter rejects it. A null filter parameter keeps every row. Any exception stops
     * the loop, and the rows built so far are returned.
     */
    public Vector getScanViewDataVector(int experiment_profileno, int experimentno, int replicateno, GalmetiaQuantitationScanViewColumnsParam extractedReporterBeanParam,
                                        GalmetiaQuantitationScanViewFilterResultsParam galmetiaViewFilterBeanParam) {
        Vector detailsVector = new Vector();
        try {
            int scan_profileno;
            int glycanno;
            int searchTypeID;
            int experimentNumber = 0;
            int replicateNumber = 0;
            Double proximityScoreDouble = null;
            Map detailsMap = null;
            // The query key is resolved first, and then its three placeholder tokens are replaced
            // with the numbers, turned into strings by appending "".
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SCAN_DETAILS_QRY");
            Map map = new HashMap();
            map.put("#EXPERIMENT_PROFILENO#", experiment_profileno + "");
            map.put("#EXPERIMENT_ID#", experimentno + "");
            map.put("#REPLICATE_ID#", replicateno + "");
            sql = PAppDataBase.getQueryManager().getQuery(sql, map);
            ResultSet detailsRS = PAppDataBase.getDatabase().executeQuery(sql);
            while (detailsRS.next()) {
                // Columns are appended in a fixed order: experiment and replicate numbers, file
                // name, scan number, retention time, precursor m/z, charge, adduct, galmetia ID,
                // score, intensity values, and then the two trailing ids. A disabled column is
                // simply absent, so positions shift, and a reader needs the same column parameter
                // to know which value sits where.
                Vector rowVector = new Vector();
                String galmetiaID;
                // The leading experiment and replicate columns come from the scan row itself,
                // while the range filters further down test the numbers from the separate
                // per-galmetia lookup. The shown values and the filtered values can therefore
                // differ.
                if (extractedReporterBeanParam.isExperimentNo()) {
                    rowVector.add(detailsRS.getInt("EXPERIMENT_NUMBER"));
                }
                if (extractedReporterBeanParam.isReplicateNo()) {
                    rowVector.add(detailsRS.getInt("REPLICATE_NUMBER"));
                }
                // The galmetia ID is found in two steps. The scan profile and galmetia number give
                // the profile galmetia id, and that id gives the ID string used by both the filter
                // and the galmetia column.
                scan_profileno = detailsRS.getInt("SCAN_PROFILENO");
                glycanno = detailsRS.getInt("GALMETIA_NO");
                // profileGlyId is reused for the score lookup and is appended as the
                // second-to-last column.
                int profileGlyId = searchResultsModule.getProfileGalmetiaIDByGalmetiaNo(scan_profileno, glycanno);
                galmetiaID = galmetiaInfoModule.getGalmetiaID(profileGlyId);

                // The galmetia ID filter ignores case. A null filter ID lets every row through.
                if (galmetiaViewFilterBeanParam != null && galmetiaViewFilterBeanParam.getGalmetiaID() != null && !galmetiaViewFilterBeanParam.getGalmetiaID().equalsIgnoreCase(galmetiaID)) {
                    continue;
                }

                // Looks up the experiment and replicate numbers for this galmetia in the replicate.
                // If no row comes back, experimentNumber and replicateNumber keep the values from
                // the previous row, which start at 0 for the first row, and the range filters
                // below test those values.
                ResultSet replicationRS = getResultSetForExpNoAndReplNo(replicateno, glycanno);
                if (replicationRS.next()) {
                    experimentNumber = replicationRS.getInt("EXPERIMENT_NUMBER");
                    replicateNumber = replicationRS.getInt("REPLICATE_NUMBER");
                }
                replicationRS.close();

                // These lookups run before the filter block because the filters need the search
                // parameters and profile parameters. A row that a filter drops has still made
                // every one of these calls.
                searchTypeID = lastSearchParamsModule.getResultParamType(scan_profileno);
                StandardSearchParameters searchParamBean = searchParamsModule.getSearchParameters(scan_profileno, searchTypeID);
                // The score comes from the TMT galmetia info for the same profile galmetia id and
                // goes into the score column as a Double.
                proximityScoreDouble = galmetiaInfoModule.getGalmetiaInfoForTMT(profileGlyId).getP_Score();
                DefaultParameter profileparams = msProfileInfoModule.getDefaultParameters(scan_profileno);
                // Fetched for every row that passes the ID filter, even when the scan number
                // column is off.
                int scanNo = msProfileInfoModule.getScanNo(scan_profileno);
                if (galmetiaViewFilterBeanParam != null) {
                    // A row is dropped when it falls outside any enabled range. Bounds are
                    // inclusive, so with a min of 2 and a max of 4, experiment numbers 2, 3 and 4
                    // are kept.
                    if ((galmetiaViewFilterBeanParam.isExperimentNo() && (experimentNumber < galmetiaViewFilterBeanParam.getMinExperimentNo() || experimentNumber > galmetiaViewFilterBeanParam.getMaxExperimentNo()))
                            || (galmetiaViewFilterBeanParam.isReplicateNo() && (replicateNumber < galmetiaViewFilterBeanParam.getMinReplicateNo() || replicateNumber > galmetiaViewFilterBeanParam.getMaxReplicateNo()))) {
                        continue;
                    }
                    if (galmetiaViewFilterBeanParam.isRetentionTime()) {
                        // The retention time is stored as a string and parsed here. A non-numeric
                        // value throws, the catch below ends the whole scan, and only the rows
                        // built so far are returned.
                        double retentionTime = profileparams != null ? Double.parseDouble(profileparams.getRetentionTime()) : Double.NaN;
                        // These tests are written as negated comparisons so that a NaN retention
                        // time fails both and drops the row. Plain "<" and ">" tests would keep
                        // it.
                        if (!(retentionTime >= galmetiaViewFilterBeanParam.getMinRetentionTime()) || !(retentionTime <= galmetiaViewFilterBeanParam.getMaxRetentionTime())) {
                            continue;
                        }
                    }
                    // The charge bounds are inclusive like the others. With a min of 2 and a max
                    // of 3, a charge of "3" is kept and "4" is dropped.
                    if (galmetiaViewFilterBeanParam.isCharge()) {
                        // The selected charge is parsed from a string. A non-numeric value throws
                        // and ends the scan early in the same way.
                        int charge = Integer.parseInt(searchParamBean.getSelectedChargedItem());
                        if (charge < galmetiaViewFilterBeanParam.getMinCharge() || charge > galmetiaViewFilterBeanParam.getMaxCharge()) {
                            continue;
                        }
                    }
                    if (galmetiaViewFilterBeanParam.isPrecursorMBYZ()) {
                        double mbyz = searchParamBean.getParentIon();
                        // As with retention time, a NaN m/z fails the negated test and the row is
                        // dropped.
                        if (!(mbyz >= galmetiaViewFilterBeanParam.getMinPrecursorMBYZ()) || !(mbyz <= galmetiaViewFilterBeanParam.getMaxPrecursorMBYZ())) {
                            continue;
                        }
                    }

                }
                // Column additions resume only after all filters, so any row that reaches this
                // point is added to the result.
                if (extractedReporterBeanParam.isFileName()) {
                    rowVector.add(msProfileInfoModule.getParentName(scan_profileno));
                }
                if (extractedReporterBeanParam.isScanNo()) {
                    rowVector.add(scanNo);
                }
                if (extractedReporterBeanParam.isRetentionTime()) {
                    // This column writes an empty string when profileparams is null. The retention
                    // time filter above drops the row in that case.
                    if (profileparams != null) {
                        rowVector.add(profileparams.getRetentionTime());
                    } else {
                        rowVector.add("");
                    }
                }
                // The parent ion is added as the getter returns it, while the charge column below
                // adds the stored string.
                if (extractedReporterBeanParam.isPrecursorMBYZ()) {
                    rowVector.add(searchParamBean.getParentIon());
                }
                // Adduct type 10 takes its charge and adduct label from the user-defined
                // combination. Every other type uses the selected charge and a standard adduct
                // string.
                if (searchParamBean.getAdductType() != 10) {
                    if (extractedReporterBeanParam.isChargeState()) {
                        rowVector.add(searchParamBean.getSelectedChargedItem());
                    }
                    if (extractedReporterBeanParam.isAdduct()) {
                        // Adduct type 5 is always written as "[M - ...]". For other types the sign
                        // follows the ion mode, where mode 2 gives "+" and any other mode gives
                        // "-".
                        if (searchParamBean.getAdductType() == 5) {
                            rowVector.add("[M - " + Utility.getAdductStr_By_AdductType(searchParamBean.getAdductType()) + "]");
                        } else {
                            if (searchParamBean.getSelectedIonMode() == 2) {
                                rowVector.add("[M + " + Utility.getAdductStr_By_AdductType(searchParamBean.getAdductType()) + "]");
                            } else {
                                rowVector.add("[M - " + Utility.getAdductStr_By_AdductType(searchParamBean.getAdductType()) + "]");
                            }
                        }
                    }
                } else {
                    if (extractedReporterBeanParam.isChargeState()) {
                        // The user-defined charge state is turned into a string by appending "",
                        // which matches the string type of the selected charge used for the other
                        // adduct types.
                        rowVector.add(searchParamBean.getUserDefAdductCombinationChargeState() + "");
                    }
                    if (extractedReporterBeanParam.isAdduct()) {
                        rowVector.add("[M + " + searchParamBean.getUserDefAdductCombinationData().toString() + "]");
                    }
                }
                // This column holds the same ID string that the galmetia ID filter compared.
                if (extractedReporterBeanParam.isIdentifiedGlycans()) {
                    rowVector.add(galmetiaID);
                }
                if (extractedReporterBeanParam.isProximityScore()) {
                    rowVector.add(proximityScoreDouble);
                }

                // One column is added per map entry, in the map's iteration order. The keys are
                // cast to Double and the values to Double, so stored maps must hold Double keys
                // and values.
                if (extractedReporterBeanParam.isExtractedReporterIonIntensities()) {
                    // Read only when the intensity columns are on. The stored object is the map
                    // written by addScanRawIntensities. When that map is a TreeMap, keys stored as
                    // 2.0 then 1.0 come out as a column for 1.0 followed by one for 2.0.
                    detailsMap = (Map) detailsRS.getObject("INTENSITIES_MAP");

                    Iterator riIter = detailsMap.keySet().iterator();
                    while (riIter.hasNext()) {
                        Double riname = (Double) riIter.next();
                        rowVector.add((Double) detailsMap.get(riname));
                    }
                }
                // profile galmetia id and scan profile number are appended as the last two columns
                rowVector.add(profileGlyId);
                // The two trailing ids are added whether or not any column is enabled, so each row
                // is two values longer than its enabled columns.
                rowVector.add(scan_profileno);
                // Only rows that pass every filter reach the result, in the order the scan details
                // query returns them.
                detailsVector.add(rowVector);
            }
            detailsRS.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detailsVector;

    }

    /**
     * The caller must close the returned ResultSet. The values are substituted into the query text
     * by the query manager and are not bound as parameters.
     */
    public ResultSet getResultSetForExpNoAndReplNo(int replicate_id, int galmetia_no) {
        String sql;
        ResultSet expRS;
        Map map = new HashMap();
        sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_EXPNO_REPLICATENO_QRY");
        // The numbers go in as Integer objects here, whereas most other methods pass strings built
        // with "".
        map.put("#REPLICATE_ID#", replicate_id);
        map.put("#GALMETIA_NO#", galmetia_no);
        sql = PAppDataBase.getQueryManager().getQuery(sql, map);
        // There is no try block, so a failure here reaches the caller. In the scan view builder it
        // lands in the outer catch and ends the row loop.
        expRS = PAppDataBase.getDatabase().executeQuery(sql);
        return expRS;
    }

    /**
     * When several rows match, the map from the last row wins. With no row, or on error, an empty
     * TreeMap is returned.
     */
    public Map getScanViewDataRawIntensitiesMap(int scan_profileno) {
        String sql;
        // Starts as an empty TreeMap so callers never get null. A found row replaces it with
        // whatever object the driver returns, which need not be a TreeMap.
        Map scanViewRawIntensitiesMap = new TreeMap();
        try {
            sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SCAN_DATA_RAW_INTENSITIES_QRY");
            Map map = new HashMap();
            map.put("#SCAN_PROFILENO#", scan_profileno + "");
            sql = PAppDataBase.getQueryManager().getQuery(sql, map);
            ResultSet detailsRS = PAppDataBase.getDatabase().executeQuery(sql);
            while (detailsRS.next()) {
                // Each row overwrites the previous map rather than merging into it, so with two
                // rows only the second row's entries survive.
                scanViewRawIntensitiesMap = (Map) detailsRS.getObject(1);
            }
            detailsRS.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scanViewRawIntensitiesMap;
    }

    /**
     * Only the first row is read. If there is no row, an empty TreeMap comes back.
     */
    public Map getReporterIonIntensityMap(int experiment_profileno) {
        Map raw_inten_Map = new TreeMap();
        try {
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_REPORTER_ION_INTENSITIES_QRY");
            Map map = new HashMap();
            // Passed as an Integer rather than a string, as in getResultSetForExpNoAndReplNo.
            map.put("#EXPERIMENT_PROFILENO#", experiment_profileno);
            sql = PAppDataBase.getQueryManager().getQuery(sql, map);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
            // A single if, not a loop, so any extra rows are ignored and the first row decides the
            // result.
            if (rs.next()) {
                raw_inten_Map = (Map) rs.getObject(1);
            }
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return raw_inten_Map;
    }

    /**
     * Returns the value from the last row, or 0 when there is no row or an error occurs.
     */
    public int getDistinctGalmetiaCountInReplicate(int replicate_profileno) {
        int galmetiaCount = 0;
        try {
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_DISTINCT_GALMETIA_COUNT");
            Map map = new HashMap();
            map.put("#REPLICATE_ID#", replicate_profileno + "");
            sql = PAppDataBase.getQueryManager().getQuery(sql, map);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
            // The loop keeps the value from the final row. A count query that returns one row
            // gives that row's value.
            while (rs.next()) {
                galmetiaCount = rs.getInt(1);
            }
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return galmetiaCount;
    }

    /**
     * Deletes this table's rows for one experiment profile, experiment and replicate, then asks
     * both intensity modules to delete their matching rows. The two delete calls sit after the
     * local delete inside one try, so if the local delete throws, neither runs and the exception
     * is only printed.
     */
    public void deleteGalmetiaQuantitationResults(int experiment_profileno, int lcmsexp_no, int replicate_profileno) {
        // The query lookup and placeholder substitution happen before the try, so a failure there
        // reaches the caller instead of being printed.
        String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_Q_NODE_QRY");
        Map map = new HashMap();
        map.put("#EXPERIMENT_PROFILENO#", experiment_profileno + "");
        map.put("#EXPERIMENT_ID#", lcmsexp_no + "");
        map.put("#REPLICATE_ID#", replicate_profileno + "");
        sql = PAppDataBase.getQueryManager().getQuery(sql, map);
        try {
            PAppDataBase.getDatabase().executeUpdate(sql);
            tmtNonNormalisedIntensitiesModule.deleteNonNormalizedIntensityResults(experiment_profileno, lcmsexp_no, replicate_profileno);
            tMTNormalisedIntensitiesModule.deleteGalmetiaQuantitationResults(experiment_profileno, lcmsexp_no, replicate_profileno);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same delete-then-cascade order, keyed by experiment and replicate only, without the
     * experiment profile number.
     */
    public void deleteGalmetiaQuantitationResults(int lcmsexp_no, int replicate_profileno) {
        String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_EXP_NO_QRY");
        Map map = new HashMap();
        map.put("#EXPERIMENT_ID#", lcmsexp_no + "");
        map.put("#REPLICATE_ID#", replicate_profileno + "");
        sql = PAppDataBase.getQueryManager().getQuery(sql, map);
        try {
            PAppDataBase.getDatabase().executeUpdate(sql);
            tmtNonNormalisedIntensitiesModule.deleteGalmetiaQuantitationResults(lcmsexp_no, replicate_profileno);
            tMTNormalisedIntensitiesModule.deleteGalmetiaQuantitationResults(lcmsexp_no, replicate_profileno);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same pattern for a whole experiment profile. The non-normalised module is called
     * before the normalised one, and a failure in the first skips the second.
     */
    public void deleteGalmetiaQuantitationResults(int experiment_profileno) {
        String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_EXP_NAME_QRY");
        Map map = new HashMap();
        map.put("#EXPERIMENT_PROFILENO#", experiment_profileno + "");
        sql = PAppDataBase.getQueryManager().getQuery(sql, map);
        try {
            PAppDataBase.getDatabase().executeUpdate(sql);
            tmtNonNormalisedIntensitiesModule.deleteGalmetiaQuantitationResults(experiment_profileno);
            tMTNormalisedIntensitiesModule.deleteGalmetiaQsuantitationResults(experiment_profileno);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups scan profile numbers by galmetia number for one experiment profile. The TreeMap sorts
     * galmetia numbers in ascending order, and each list keeps row order, duplicates included.
     * Rows (7, 101), (3, 102), (7, 103), given as (galmetia, scan), produce {3=[102], 7=[101,
     * 103]}. On an error, the groups built so far are returned.
     */
    public Map getIdentifiedGalmetiaIDProfileNoMap(int experiment_profileno) {
        Map identifiedGalmetiaIDProfileNoMap = new TreeMap();
        try {
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SCAN_DETAILS_TMTEXP_QRY");
            Map map = new HashMap();
            map.put("#EXPERIMENT_PROFILENO#", experiment_profileno + "");
            sql = PAppDataBase.getQueryManager().getQuery(sql, map);
            ResultSet detailsRS = PAppDataBase.getDatabase().executeQuery(sql);
            while (detailsRS.next()) {
                int galmetiaNo = detailsRS.getInt("GALMETIA_NO");
                // The int key is boxed to Integer, so the contains test and the later put use the
                // same key type, and repeated galmetia numbers land in one list.
                if (identifiedGalmetiaIDProfileNoMap.keySet().contains(galmetiaNo)) {
                    List tempList = (List) identifiedGalmetiaIDProfileNoMap.get(galmetiaNo);
                    tempList.add(detailsRS.getInt("SCAN_PROFILENO"));
                } else {
                    List list = new ArrayList();
                    list.add(detailsRS.getInt("SCAN_PROFILENO"));
                    identifiedGalmetiaIDProfileNoMap.put(galmetiaNo, list);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return identifiedGalmetiaIDProfileNoMap;
    }

    /**
     * Builds the same grouping, narrowed to one experiment by the extra placeholder.
     */
    public Map getIdentifiedGalmetiaIDProfileNoMap(int experiment_profileno, int lcmsexp_no) {
        Map identifiedGalmetiaIDProfileNoMap = new TreeMap();
        try {
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SCAN_DETAILS_EXP_QRY");
            Map map = new HashMap();
            map.put("#EXPERIMENT_PROFILENO#", experiment_profileno + "");
            map.put("#EXPERIMENT_ID#", lcmsexp_no + "");

            sql = PAppDataBase.getQueryManager().getQuery(sql, map);
            ResultSet detailsRS = PAppDataBase.getDatabase().executeQuery(sql);
            while (detailsRS.next()) {
                int galmetiaNo = detailsRS.getInt("GALMETIA_NO");
                if (identifiedGalmetiaIDProfileNoMap.keySet().contains(galmetiaNo)) {
                    List tempList = (List) identifiedGalmetiaIDProfileNoMap.get(galmetiaNo);
                    tempList.add(detailsRS.getInt("SCAN_PROFILENO"));
                } else {
                    List list = new ArrayList();
                    list.add(detailsRS.getInt("SCAN_PROFILENO"));
                    identifiedGalmetiaIDProfileNoMap.put(galmetiaNo, list);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return identifiedGalmetiaIDProfileNoMap;
    }

    /**
     * Collects the first column of each row as an int, in query order. Only SQLException is
     * caught, so a runtime exception, for example one from the query lookup, reaches the caller.
     */
    public List getDistinctReplicateByGalmetiaInExperiment(int experiment_no, int glycanno) {
        List replicateList = new ArrayList();
        try {
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_DISTINCT_REPLICATE_BY_GALMETIA_IN_EXPERIMENT");
            Map map = new HashMap();
            map.put("#GALMETIA_NO#", glycanno + "");
            map.put("#EXPERIMENT_ID#", experiment_no + "");
            sql = PAppDataBase.getQueryManager().getQuery(sql, map);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
            while (rs.next()) {
                replicateList.add(rs.getInt(1));
            }
            rs.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return replicateList;

    }

    /**
     * Follows the same pattern for experiments: the first column of each row, in query order, with
     * only SQLException caught.
     */
    public List getDistinctExperimentByGalmetiaInExperiment(int experiment_profileno, int glycano) {

        List experimentList = new ArrayList();
        try {
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_DISTINCT_EXPERIMENT_BY_GALMETIA_IN_TMT");
            Map map = new HashMap();
            map.put("#GALMETIA_NO#", glycano + "");
            map.put("#EXPERIMENT_PROFILENO#", experiment_profileno + "");
            sql = PAppDataBase.getQueryManager().getQuery(sql, map);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
            while (rs.next()) {
                experimentList.add(rs.getInt(1));
            }
            rs.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return experimentList;
    }

    /**
     * The scan profile numbers are read as strings, not integers, so the list holds String values.
     */
    public List getAllScanProfileNo() {
        List scanProfileNoList = new ArrayList();
        try {
            // Shares CHECK_DATA_QUERY_QRY with isTMTSearchResultPresent, which only tests for a
            // first row. This method reads the SCAN_PROFILENO column of every row.
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "CHECK_DATA_QUERY_QRY");
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(sql);
            // The null check means a null result set yields an empty list rather than an
            // exception.
            if (resultSet != null) {
                while (resultSet.next()) {
                    scanProfileNoList.add(resultSet.getString("SCAN_PROFILENO"));
                }
                resultSet.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return scanProfileNoList;
    }

    /**
     * Narrows the delete and both module deletes to one galmetia number within an experiment
     * profile, experiment and replicate. The order and error handling match the other delete
     * methods.
     */
    public void deleteGalmetiaQuantitationResultsAccGalmetia(int experiment_profileno, int lcmsexp_no, int replicate_profileno, int glycano) {
        String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_Q_NODE_QRY_GALMETIA");
        Map map = new HashMap();
        map.put("#EXPERIMENT_PROFILENO#", experiment_profileno + "");
        map.put("#EXPERIMENT_ID#", lcmsexp_no + "");
        map.put("#REPLICATE_ID#", replicate_profileno + "");
        map.put("#GALMETIA_NO#", glycano + "");
        sql = PAppDataBase.getQueryManager().getQuery(sql, map);
        try {
            PAppDataBase.getDatabase().executeUpdate(sql);
            tmtNonNormalisedIntensitiesModule.deleteGalmetiaQuantitationResultsAccGalmetia(experiment_profileno, lcmsexp_no, replicate_profileno, glycano);
            tMTNormalisedIntensitiesModule.deleteGalmetiaQuantitationResultsAccGalmetia(experiment_profileno, lcmsexp_no, replicate_profileno, glycano);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no profile is related. Otherwise it returns a message with one line per
     * related profile, and consecutive rows for the same profile add only the next experiment
     * name, separated by a comma. This relies on the query returning rows grouped by the related
     * profile. Profiles whose name is empty are left out, and both the message and relatedProfiles
     * are filled in.
     */
    public String isProfileRelatedToTMT(List profilenolist, Set relatedProfiles, boolean isLcmsGlycomicsCategory) {
        String messageShow = null;
        try {
            // Utility turns the profile numbers into one string, which replaces the list token in
            // the query text.
            String profileNoList = Utility.getListAsString(profilenolist);
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "CHECK_IS_PROFILE_RELATED_TO_TMT");
            Map map = new HashMap();
            map.put("#PROFILE_NO_LIST#", profileNoList);
            sql = PAppDataBase.getQueryManager().getQuery(sql, map);
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(sql);
            String expName = "";
            String lcName = "";
            while (resultSet.next()) {
                // The first matching row turns null into an empty string, so "no relation" and
                // "relation" can be told apart.
                if (messageShow == null) {
                    messageShow = "";
                }
                // A row continues the current line while its first-column profile has the same
                // name as the previous group. Names are compared, not numbers. In the LC-MS
                // glycomics mode, rows (A, E1), (A, E2), (B, E3) give a newline, A, the bundle
                // text and "E1", then , "E2", then a newline, B, the bundle text and "E3".
                if (lcName.equals(msProfileInfoModule.getProfileName(resultSet.getInt(1)))) {
                    expName = msProfileInfoModule.getProfileName(resultSet.getInt(2));
                    messageShow += ", \"" + expName + "\"";
                } else {
                    lcName = msProfileInfoModule.getProfileName(resultSet.getInt(1));
                    if (!lcName.isEmpty()) {
                        expName = msProfileInfoModule.getProfileName(resultSet.getInt(2));
                        if (isLcmsGlycomicsCategory) {
                            // The middle text comes from the message bundle key
                            // PROFILE_DELETE_COND_2, so its wording is set there and not in code.
                            messageShow += "\n" + lcName + MSGBundle.getValue("PROFILE_DELETE_COND_2") + "\"" + expName + "\"";
                        } else {
                            messageShow += "\n" + lcName;
                        }
                        // A profile number is added only when a new group starts, and the Set
                        // absorbs any repeat of the same number.
                        relatedProfiles.add(resultSet.getInt(1));
                    }
                }
            }
            resultSet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageShow;
    }

    /**
     * Returns the first column of each row for one scan profile as ints, in query order. On
     * SQLException, the list built so far is returned.
     */
    public List getQuantitationRelatedNodeNoList(int scanProfileNo) {
        List nodeNoList = new ArrayList<>();
        try {
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_PROFILEDETAILS_QUANTITATION_QRY");
            Map map = new HashMap();
            map.put("#SCAN_PROFILENO#", scanProfileNo + "");
            sql = PAppDataBase.getQueryManager().getQuery(sql, map);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
            while (rs.next()) {
                nodeNoList.add(rs.getInt(1));
            }
            rs.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return nodeNoList;
    }

    /**
     * Returns true once the shared check query yields any row. A query error and an empty result
     * both give false.
     */
    public boolean isTMTSearchResultPresent() {
        ResultSet resultSet = null;
        try {
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "CHECK_DATA_QUERY_QRY");
            resultSet = PAppDataBase.getDatabase().executeQuery(sql);
            if (resultSet.next()) {
                resultSet.close();
                return true;
            }
            resultSet.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the same grouping as the other overloads, over the scan details query that the scan
     * view builder also uses. Its keys are therefore the galmetia numbers whose rows that builder
     * starts from before filtering.
     */
    public Map getIdentifiedGalmetiaIDProfileNoMap(int exp_profileno, int exp_id, int replicate_id) {

        Map identifiedGalmetiaIDProfileNoMap = new TreeMap();
        try {
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SCAN_DETAILS_QRY");
            Map map = new HashMap();
            map.put("#EXPERIMENT_PROFILENO#", exp_profileno + "");
            map.put("#EXPERIMENT_ID#", exp_id + "");
            map.put("#REPLICATE_ID#", replicate_id + "");
            sql = PAppDataBase.getQueryManager().getQuery(sql, map);
            ResultSet detailsRS = PAppDataBase.getDatabase().executeQuery(sql);
            while (detailsRS.next()) {
                int galmetiaNo = detailsRS.getInt("GALMETIA_NO");
                if (identifiedGalmetiaIDProfileNoMap.keySet().contains(galmetiaNo)) {
                    List tempList = (List) identifiedGalmetiaIDProfileNoMap.get(galmetiaNo);
                    tempList.add(detailsRS.getInt("SCAN_PROFILENO"));
                } else {
                    List list = new ArrayList();
                    list.add(detailsRS.getInt("SCAN_PROFILENO"));
                    identifiedGalmetiaIDProfileNoMap.put(galmetiaNo, list);
                }
            }
            detailsRS.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return identifiedGalmetiaIDProfileNoMap;
    }

    /**
     * Works like getScanViewDataRawIntensitiesMap but is also keyed by the experiment profile. It
     * returns the last matching row's map, or an empty TreeMap when nothing matches or an error
     * occurs.
     */
    public Map getScanRawIntensitiesMap(int tmt_profile_no, int scan_profileno) {

        String sql;
        Map detailsMap = new TreeMap();
        try {
            sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SCAN_RAW_INTENSITIES_QRY");
            Map map = new HashMap();
            map.put("#EXPERIMENT_PROFILENO#", tmt_profile_no + "");
            map.put("#SCAN_PROFILENO#", scan_profileno + "");
            sql = PAppDataBase.getQueryManager().getQuery(sql, map);
            ResultSet detailsRS = PAppDataBase.getDatabase().executeQuery(sql);
            while (detailsRS.next()) {
                detailsMap = (Map) detailsRS.getObject(1);
            }
            detailsRS.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detailsMap;
    }

    /**
     * Runs the same relation query as the String overload but collects names into a TreeSet. Names
     * therefore come back sorted, and duplicates, including separate profiles that share a name,
     * collapse into one entry. Row order does not matter here, and relatedProfiles gets every
     * profile number whose name is not empty.
     */
    public Set isProfileRelatedToTMT(List profilenolist, Set relatedProfiles) {
        Set messageShow = new TreeSet();
        try {
            String profileNoList = Utility.getListAsString(profilenolist);
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "CHECK_IS_PROFILE_RELATED_TO_TMT");
            Map map = new HashMap();
            map.put("#PROFILE_NO_LIST#", profileNoList);
            sql = PAppDataBase.getQueryManager().getQuery(sql, map);
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(sql);
            String expName = "";
            String lcName = "";
            while (resultSet.next()) {
                // Only the first column is looked up. The second column, which the other overload
                // turns into experiment names, is not read.
                lcName = msProfileInfoModule.getProfileName(resultSet.getInt(1));
                if (!lcName.isEmpty()) {
                    messageShow.add(lcName);
                    relatedProfiles.add(resultSet.getInt(1));
                }
            }
            resultSet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageShow;
    }

    /**
     * Collects the rows for every replicate under one experiment, in the order the child profiles
     * are listed.
     */
    public Vector getScanViewDataVector(int tmt_profileno, int experimentno, GalmetiaQuantitationScanViewColumnsParam extractedReporterBeanParam, GalmetiaQuantitationScanViewFilterResultsParam galmetiaViewFilterBeanParam) {
        Vector detailsVector = new Vector();
        // The experiment's child list gives replicate profile numbers. Each element is cast to
        // Integer, so the list must hold Integer values.
        List tmtPrfileNoList = msProfileInfoModule.getChildProfileNoList(experimentno);
        Iterator tmpITr = tmtPrfileNoList.iterator();
        while (tmpITr.hasNext()) {
            int replicateno = (Integer) tmpITr.next();
            // Each replicate call has its own try, so a failure inside one replicate cuts only
            // that replicate's rows, and the loop goes on with the next.
            detailsVector.addAll(getScanViewDataVector(tmt_profileno, experimentno, replicateno, extractedReporterBeanParam, galmetiaViewFilterBeanParam));
        }
        return detailsVector;
    }

    /**
     * Walks every experiment under the TMT profile and every replicate under each experiment, and
     * concatenates their rows.
     */
    public Vector getScanViewDataVector(int tmt_profileno, GalmetiaQuantitationScanViewColumnsParam extractedReporterBeanParam, GalmetiaQuantitationScanViewFilterResultsParam galmetiaViewFilterBeanParam) {

        Vector detailsVector = new Vector();

        // The children of the TMT profile are experiments, and their children are replicates. The
        // TMT profile number is passed through as the experiment profile number in every call.
        List tmtPrfileNoList = msProfileInfoModule.getChildProfileNoList(tmt_profileno);
        Iterator tmpITr = tmtPrfileNoList.iterator();
        while (tmpITr.hasNext()) {
            int exp_profileno = (Integer) tmpITr.next();
            List profileList = msProfileInfoModule.getChildProfileNoList(exp_profileno);
            Iterator profileIter = profileList.iterator();
            while (profileIter.hasNext()) {
                int replicateno = (Integer) profileIter.next();
                // Row order follows the child lists: all replicates of the first experiment come
                // first, then those of the next.
                detailsVector.addAll(getScanViewDataVector(tmt_profileno, exp_profileno, replicateno, extractedReporterBeanParam, galmetiaViewFilterBeanParam));
            }
        }
        return detailsVector;
    }

    /**
     * Accessors for the injected modules. A setter replaces the collaborator that every later call
     * uses.
     */
    public SearchResultsModule getSearchResultsModule() {
        return searchResultsModule;
    }

    public void setSearchResultsModule(SearchResultsModule searchResultsModule) {
        this.searchResultsModule = searchResultsModule;
    }

    public GalmetiaInfoModule getGalmetiaInfoModule() {
        return galmetiaInfoModule;
    }

    public void setGalmetiaInfoModule(GalmetiaInfoModule galmetiaInfoModule) {
        this.galmetiaInfoModule = galmetiaInfoModule;
    }

    public LastSearchParamsModule getLastSearchParamsModule() {
        return lastSearchParamsModule;
    }

    public void setLastSearchParamsModule(LastSearchParamsModule lastSearchParamsModule) {
        this.lastSearchParamsModule = lastSearchParamsModule;
    }

    public SearchParamsModule getSearchParamsModule() {
        return searchParamsModule;
    }

    public void setSearchParamsModule(SearchParamsModule searchParamsModule) {
        this.searchParamsModule = searchParamsModule;
    }

    public MSProfileInfoModule getMsProfileInfoModule() {
        return msProfileInfoModule;
    }

    public void setMsProfileInfoModule(MSProfileInfoModule msProfileInfoModule) {
        this.msProfileInfoModule = msProfileInfoModule;
    }

    public TMTNonNormalisedIntensitiesModule getTmtNonNormalisedIntensitiesModule() {
        return tmtNonNormalisedIntensitiesModule;
    }

    public void setTmtNonNormalisedIntensitiesModule(TMTNonNormalisedIntensitiesModule tmtNonNormalisedIntensitiesModule) {
        this.tmtNonNormalisedIntensitiesModule = tmtNonNormalisedIntensitiesModule;
    }

    public TMTNormalisedIntensitiesModule getTmtNormalisedIntensitiesModule() {
        return tMTNormalisedIntensitiesModule;
    }

    public void setTmtNormalisedIntensitiesModule(TMTNormalisedIntensitiesModule tMTNormalisedIntensitiesModule) {
        this.tMTNormalisedIntensitiesModule = tMTNormalisedIntensitiesModule;
    }

    /**
     * Builds tooltip rows for one galmetia in one replicate. Each row holds the experiment number,
     * the replicate number, the parent name, the scan number, the retention time and the precursor
     * m/z, in that order. The galmetia ID match ignores case, and a null galmetiaId throws and leaves
     * the list empty.
     */
    public Vector getTooltipVectorForGalmetiaView(int tmt_profileNo, int experiment_Id, int replicate_ID, String galmetiaId) {
        Vector detailsVector = new Vector();
        try {
            String sql = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SCAN_DETAILS_QRY");
            Map map = new HashMap();
            map.put("#EXPERIMENT_PROFILENO#", tmt_profileNo + "");
            map.put("#EXPERIMENT_ID#", experiment_Id + "");
            map.put("#REPLICATE_ID#", replicate_ID + "");
            sql = PAppDataBase.getQueryManager().getQuery(sql, map);
            ResultSet detailsRS = PAppDataBase.getDatabase().executeQuery(sql);
            int scan_profileno;
            int glycanno;
            int searchTypeID;
            while (detailsRS.next()) {
                Vector rowVector = new Vector();
                String galmetiaID;

                // Both numbers are added unconditionally, unlike in the column-driven scan view.
                rowVector.add(detailsRS.getInt("EXPERIMENT_NUMBER"));
                rowVector.add(detailsRS.getInt("REPLICATE_NUMBER"));

                scan_profileno = detailsRS.getInt("SCAN_PROFILENO");
                glycanno = detailsRS.getInt("GALMETIA_NO");
                int profileGlyId = searchResultsModule.getProfileGalmetiaIDByGalmetiaNo(scan_profileno, glycanno);
                galmetiaID = galmetiaInfoModule.getGalmetiaID(profileGlyId);
                // Rows for other galmetia IDs are skipped before any of the lookups below run.
                if (!galmetiaId.equalsIgnoreCase(galmetiaID)) {
                    continue;
                }
                ResultSet replicationRS = getResultSetForExpNoAndReplNo(replicate_ID, glycanno);
                replicationRS.close();

                // The search parameters are fetched as in the scan view: the result type first,
                // then the parameters stored for that type.
                searchTypeID = lastSearchParamsModule.getResultParamType(scan_profileno);
                StandardSearchParameters searchParamBean = searchParamsModule.getSearchParameters(scan_profileno, searchTypeID);
                galmetiaInfoModule.getExportGalmetiaDetails(profileGlyId, true).getProximityScore();

                DefaultParameter profileparams = msProfileInfoModule.getDefaultParameters(scan_profileno);
                int scanNo = msProfileInfoModule.getScanNo(scan_profileno);

                rowVector.add(msProfileInfoModule.getParentName(scan_profileno));
                rowVector.add(scanNo);
                // There is no null check on profileparams here, so a null value throws, and the
                // catch returns the rows built so far.
                rowVector.add(profileparams.getRetentionTime());
                rowVector.add(searchParamBean.getParentIon());
                detailsVector.add(rowVector);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detailsVector;
    }

    /**
     * Tooltip rows for every replicate of one experiment.
     */
    public Vector getTooltipVectorForGalmetiaView(int tmt_profileNo, int experiment_Id, String galmetiaId) {
        Vector detailsVector = new Vector();
        List tmtPrfileNoList = msProfileInfoModule.getChildProfileNoList(experiment_Id);
        Iterator tmpITr = tmtPrfileNoList.iterator();
        while (tmpITr.hasNext()) {
            int replicateno = (Integer) tmpITr.next();
            // Each replicate call catches its own errors, so one failing replicate does not stop
            // the others.
            detailsVector.addAll(getTooltipVectorForGalmetiaView(tmt_profileNo, experiment_Id, replicateno, galmetiaId));
        }
        return detailsVector;
    }

    /**
     * Tooltip rows for every experiment and replicate under the TMT profile.
     */
    public Vector getTooltipVectorForGalmetiaView(int tmt_profileNo, String galmetiaId) {
        Vector detailsVector = new Vector();

        List tmtPrfileNoList = msProfileInfoModule.getChildProfileNoList(tmt_profileNo);
        Iterator tmpITr = tmtPrfileNoList.iterator();
        while (tmpITr.hasNext()) {
            int exp_profileno = (Integer) tmpITr.next();
            List profileList = msProfileInfoModule.getChildProfileNoList(exp_profileno);
            Iterator profileIter = profileList.iterator();
            while (profileIter.hasNext()) {
                int replicateno = (Integer) profileIter.next();
                // The results follow the order of the child lists, experiment by experiment.
                detailsVector.addAll(getTooltipVectorForGalmetiaView(tmt_profileNo, exp_profileno, replicateno, galmetiaId));
            }
        }
        return detailsVector;
    }

    /**
     * These static settings methods use the ProteinDataBase connection, not PAppDataBase, and bind
     * their values as statement parameters.
     */
    public static void deleteGalmetiaViewSettingsData(String settingsName) {
        // The table and column names are fixed literals joined into the text, and only the
        // settings name is bound.
        String SQL = "DELETE FROM " + "GLYCANVIEW_FILTER_OPTIONS_TBl" + " WHERE " + "NAME" + "  = ?";
        try {
            PreparedStatement st = ProteinDataBase.getDatabase().getConnection().prepareStatement(SQL);
            st.setString(1, settingsName);
            // Every row with that name is removed, so duplicates left by repeated inserts go
            // together.
            st.executeUpdate();
            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last matching parameter object, or null when the name is missing. The stored
     * object must be of this parameter type, or the cast throws.
     */
    public static GalmetiaQuantitationGalmetiaViewFilterResultsParam getGalmetiaViewFilterResultsParameter(String settingsName) {
        String SQL = "SELECT " + "PARAMETER" + " FROM " + "GLYCANVIEW_FILTER_OPTIONS_TBl" + " WHERE " + "NAME" + " = ?";
        PreparedStatement st;
        ResultSet rs;
        Object params = null;
        try {
            st = ProteinDataBase.getDatabase().getConnection().prepareStatement(SQL);
            st.setString(1, settingsName);
            rs = st.executeQuery();
            // The loop overwrites params on each row, so when a name is duplicated, the last row
            // read wins.
            while (rs.next()) {
                params = rs.getObject(1);

            }
            rs.close();

            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast sits outside the try. A null passes through, but an object of another type
        // throws ClassCastException to the caller.
        return (GalmetiaQuantitationGalmetiaViewFilterResultsParam) params;
    }

    /**
     * Returns null if the query fails before the list is created, and an empty list when the table
     * has no rows.
     */
    public static List<String> getGalmetiaViewSettingsNameList() {
        List<String> settingsNameList = null;
        String SQL = "SELECT NAME FROM GLYCANVIEW_FILTER_OPTIONS_TBl";
        try {
            Statement st = ProteinDataBase.getDatabase().getConnection().createStatement();
            ResultSet rs = st.executeQuery(SQL);
            // The list is created only after the query has run, which is why an early failure
            // leaves null while a later one returns a partial list.
            settingsNameList = new ArrayList<String>();
            while (rs.next()) {
                settingsNameList.add(rs.getString("NAME"));
            }
            rs.close();
            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return settingsNameList;

    }

    /**
     * The insert relies on column order: the name comes first and the serialised parameter second.
     */
    public static void addGalmetiaViewFilterResultsData(String settingsName, GalmetiaQuantitationGalmetiaViewFilterResultsParam galmetiaViewFilterResultsParam) {
        try {
            // Nothing checks for an existing name, so saving twice under one name adds a second
            // row, and the getter above returns whichever row it reads last.
            String sql = "INSERT INTO " + "GLYCANVIEW_FILTER_OPTIONS_TBl" + " VALUES(?,?)";
            // This statement comes from the database wrapper, while the delete and select methods
            // prepare theirs on the raw connection.
            PreparedStatement pst = ProteinDataBase.getDatabase().getPreparedStatement(sql);
            pst.setString(1, settingsName);
            pst.setObject(2, galmetiaViewFilterResultsParam);
            pst.executeUpdate();
            pst.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the galmetia view delete, for the scan view settings table: every row with the
     * given name is removed.
     */
    public static void deleteScanViewSettingData(String settingsName) {
        String SQL = "DELETE FROM " + "SCANVIEW_FILTER_OPTIONS_TBl" + " WHERE " + "NAME" + "  = ?";
        try {
            PreparedStatement st = ProteinDataBase.getDatabase().getConnection().prepareStatement(SQL);
            st.setString(1, settingsName);
            st.executeUpdate();
            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last matching parameter object, or null when the name is missing. A stored
     * object of another type makes the cast throw.
     */
    public static GalmetiaQuantitationScanViewFilterResultsParam getScanViewFilterResultsParameter(String settingsName) {
        String SQL = "SELECT " + "PARAMETER" + " FROM " + "SCANVIEW_FILTER_OPTIONS_TBl" + " WHERE " + "NAME" + " = ?";
        PreparedStatement st;
        ResultSet rs;
        Object params = null;
        try {
            st = ProteinDataBase.getDatabase().getConnection().prepareStatement(SQL);
            st.setString(1, settingsName);
            rs = st.executeQuery();
            // Follows the same last-row-wins rule as the galmetia view getter.
            while (rs.next()) {
                params = rs.getObject(1);

            }
            rs.close();

            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // As above, the cast happens outside the try, so a wrong stored type reaches the caller as
        // an exception.
        return (GalmetiaQuantitationScanViewFilterResultsParam) params;
    }

    /**
     * Returns null on an early failure, and an empty list when the table has no rows.
     */
    public static List<String> getScanViewSettingsNameList() {
        List<String> settingsNameList = null;
        String SQL = "SELECT NAME FROM SCANVIEW_FILTER_OPTIONS_TBl";
        try {
            Statement st = ProteinDataBase.getDatabase().getConnection().createStatement();
            ResultSet rs = st.executeQuery(SQL);
            // Created only once the query has returned, so null means the query failed and an
            // empty list means there are no saved settings.
            settingsNameList = new ArrayList<String>();
            while (rs.next()) {
                settingsNameList.add(rs.getString("NAME"));
            }
            rs.close();
            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return settingsNameList;

    }

    /**
     * The insert relies on column order: the name comes first and the parameter object second.
     */
    public static void addScanViewFilterResultsData(String settingsName, GalmetiaQuantitationScanViewFilterResultsParam filterResultsParam) {
        try {
            // Uses the same column-order insert, with no duplicate check, as the galmetia view
            // version.
            String sql = "INSERT INTO " + "SCANVIEW_FILTER_OPTIONS_TBl" + " VALUES(?,?)";
            PreparedStatement pst = ProteinDataBase.getDatabase().getPreparedStatement(sql);
            pst.setString(1, settingsName);
            // The parameter object goes to the driver through setObject, and
            // getScanViewFilterResultsParameter casts it back on read.
            pst.setObject(2, filterResultsParam);
            pst.executeUpdate();
            pst.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
