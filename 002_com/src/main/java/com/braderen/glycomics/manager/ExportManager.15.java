package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GenerateReportProfileData;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.SearchParameterHTML;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JOptionPane;

public class ExportManager  implements Runnable{
	private TopFrame itsTopFrame = null;
	private GalmetiaModule itsGalmetiaModule = null;
	private String itsReportFolderPath = null;

    /**
     * Gathers profiles with GPQA results for the selected serial numbers, optionally sorts them,
     * and hands them to GPQCManager to write the report file. The map's keys must be Integer
     * serial numbers with ParentProfileInfo values.
     */
    private class GenerateGPQAReportThread implements Runnable {
        private SGProgressBarDlg itsSGProgressBarDlg = null;
        private Map itsSerialNoParentProfileInfoMap = null;
        private GenerateReportParam itsGenerateReportParam = null;
        private String itsGenerateReportFilePath = "";

        public GenerateGPQAReportThread(SGProgressBarDlg theProgressBarDlg, Map theSerialNoParentProfileInfoMap, GenerateReportParam theGenerateReportParam, String theSelectedFilePath) {
            itsSGProgressBarDlg = theProgressBarDlg;
            itsSerialNoParentProfileInfoMap = theSerialNoParentProfileInfoMap;
            itsGenerateReportParam = theGenerateReportParam;
            itsGenerateReportFilePath = theSelectedFilePath;
        }

        public void run() {

            Iterator aIterator = itsSerialNoParentProfileInfoMap.keySet().iterator();

            ParentProfileInfo aParentProfileInfo = null;
            int aSerialNo = -1;
            String aParentName = null;
            List aGPQASearchResultsExistsProfileNoList = new ArrayList();
            List aProfileNoList = null;
            MSProfileModule aProfileModule = (MSProfileModule)itsTopFrame.getProfileManager().getProfileModule();
            GPQCManager aGPQCManager = itsTopFrame.getGPQCManager();
            int aProfileNo = -1;
            Map aSerialNoProfileNoListMap = null;
            boolean aIsSortResults = itsGenerateReportParam.getIsSortResults();
            if (aIsSortResults) {
                aSerialNoProfileNoListMap = new LinkedHashMap();
            }

            // Builds the ordered list of profile numbers that have GPQA search results. A parent
            // with a name contributes all matching child profiles; one without a name contributes
            // at most its own profile, and only when the lookup returns a number of 0 or more.
            while (aIterator.hasNext()) {
                aSerialNo = ((Integer)aIterator.next()).intValue();
                aParentProfileInfo = (ParentProfileInfo)itsSerialNoParentProfileInfoMap.get(Integer.valueOf(aSerialNo));
                aParentName = aParentProfileInfo.getParentName();
                // A name of only whitespace counts as no parent, so the profile is looked up by
                // its own profile name instead.
                if (aParentName != null && aParentName.trim().length() > 0) {
                    aProfileNoList = aProfileModule.getGPQASearchResultsExistChildProfileNosList(aParentName, aParentProfileInfo.getFileType());
                    // When sorting is on, profile numbers are grouped by serial number here and
                    // flattened in sorted order below. When it is off they are appended straight
                    // away, in map iteration order.
                    if (aIsSortResults) {
                        // Empty child lists are left out of the sort map, so the sort step never
                        // handles a group with no profiles.
                        if (aProfileNoList.size() > 0) {
                            aSerialNoProfileNoListMap.put(Integer.valueOf(aSerialNo), aProfileNoList);
                        }
                    }
                    else {
                        aGPQASearchResultsExistsProfileNoList.addAll(aProfileNoList);
                    }
                    aProfileNoList = null;
                }
                else {
                    aProfileNo = aProfileModule.getGPQASearchResultsExistNoParentProfileNo(aParentProfileInfo.getProfileName(), aParentProfileInfo.getFileType());
                    if (aProfileNo > -1) {
                        if (aIsSortResults) {
                            aProfileNoList = new ArrayList();
                            aProfileNoList.add(Integer.valueOf(aProfileNo));
                            aSerialNoProfileNoListMap.put(Integer.valueOf(aSerialNo), aProfileNoList);
                        }
                        else {
                            aGPQASearchResultsExistsProfileNoList.add(Integer.valueOf(aProfileNo));
                        }
                    }
                }
            }

            if (aIsSortResults) {
                Iterator aSeriallNoIterator = null;
                aSerialNo = 0;
                aProfileNo = 0;
                aSeriallNoIterator = aSerialNoProfileNoListMap.keySet().iterator();
                GenerateReportProfileData aProfileData = null;
                DefaultParameter aDefaultParam = null;
                List aProfileDataList = null;

                List aSortedGPQASearchResultsExistsProfileNoList = new ArrayList();
                StandardSearchParameters aSearchParam = null;
                while (aSeriallNoIterator.hasNext()) {
                    aSerialNo = ((Integer)aSeriallNoIterator.next()).intValue();
                    aProfileNoList = (List)aSerialNoProfileNoListMap.get(Integer.valueOf(aSerialNo));
                    aProfileDataList = new ArrayList();
                    //Loop the profile No list
                    for (int i = 0; i < aProfileNoList.size(); i++) {
                        aProfileNo = ((Integer)aProfileNoList.get(i)).intValue();
                        aDefaultParam = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
                        aSearchParam = itsGalmetiaModule.getSearchParameters(aProfileNo, itsGalmetiaModule.getParamType(aProfileNo));
                        aProfileData = new GenerateReportProfileData();
                        aProfileData.setProfileNo(aProfileNo);
                        aProfileData.setMSLevel(aDefaultParam.getMSLevel());
                        aProfileData.setPrecursorIntensity(aDefaultParam.getPrecursorIntensity());
                        // Search parameters take priority for the precursor m/z when present; the
                        // default parameters' value is only the fallback.
                        if (aSearchParam != null) {
                            aProfileData.setPrecursorMByZ(aSearchParam.getParentIon());
                        }
                        else {
                            aProfileData.setPrecursorMByZ(aDefaultParam.getPrecursorMbyZ());
                        }
                        // Blank retention times become "0" so the comparator can always parse them
                        // as a number; such profiles sort as if eluted at time zero.
                        if (aDefaultParam.getRetentionTime().trim().length() > 0) {
                            aProfileData.setRetentionTime(aDefaultParam.getRetentionTime().trim());
                        }
                        else {
                            aProfileData.setRetentionTime("0");
                        }
                        aProfileDataList.add(aProfileData);
                        aProfileData = null;
                        aDefaultParam = null;
                    }
                    if (aProfileDataList.size() > 0) {
                        // Profiles are sorted only within one serial number's group; groups keep
                        // the map's insertion order, so the report lists each parent's children
                        // together, in sorted order, group after group.
                        Collections.sort(aProfileDataList, new ProfileComparator(itsGenerateReportParam.getSortByOption(), itsGenerateReportParam.getThenByOption(), itsGenerateReportParam.getOrder()));
                        for (aProfileNo = 0; aProfileNo < aProfileDataList.size(); aProfileNo++) {
                            aSortedGPQASearchResultsExistsProfileNoList.add(Integer.valueOf(((GenerateReportProfileData)aProfileDataList.get(aProfileNo)).getProfileNo()));
                        }
                    }
                }
                aProfileDataList = null;
                // From here on the sorted list stands in for the unsorted one, so the export below
                // sees a single list whatever the sort setting.
                aGPQASearchResultsExistsProfileNoList = aSortedGPQASearchResultsExistsProfileNoList;
                aSortedGPQASearchResultsExistsProfileNoList = null;
            }

            aSerialNoProfileNoListMap = null;

            Map aProfileNoGPQCExportDataListMap = new LinkedHashMap();
            // The LinkedHashMap made on the line above is replaced by the manager's return value;
            // only that returned map is used.
            aProfileNoGPQCExportDataListMap = aGPQCManager.getProfileNoGPQCExportDataListMap(aGPQASearchResultsExistsProfileNoList, itsGenerateReportParam);
            // A report is generated only if at least one profile produced export data. The early
            // return skips the error dialog; an empty result resets the status bar to ready and
            // shows an error message.
            if (aProfileNoGPQCExportDataListMap.size() > 0) {
                aGPQCManager.setProfileNoPepIDGlycansListMap(aProfileNoGPQCExportDataListMap);
                // The column list passed here always includes MASS, COMPMASS and GALMETIA_ID. The
                // optional columns are added in a fixed order.
                aGPQCManager.generateGPQASearchResultsReport(100, aProfileNoGPQCExportDataListMap, itsGenerateReportParam, itsGenerateReportFilePath, getSelectedColumnNamesString());
                aProfileNoGPQCExportDataListMap = null;
                return;
            }
            itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("GENERATE_G_GP_GPQA_REPORT_ERROR_MSG"), PApplication.APP_TITLE, 0);

        }


        /**
         * Builds a comma-separated column list for the report. GALMETIA_ID is always last and has no
         * trailing comma, so the string is never left ending in a comma. Example: with only
         * composition selected it gives "COMPOSITION, MASS, COMPMASS, GALMETIA_ID ".
         */
        private String getSelectedColumnNamesString() {
            StringBuffer aColNameStringBfr = new StringBuffer();
            if (itsGenerateReportParam.getGalmetiaComposition()) {
                aColNameStringBfr.append("COMPOSITION, ");
            }
            aColNameStringBfr.append("MASS, ");
            aColNameStringBfr.append("COMPMASS, ");

            if (itsGenerateReportParam.getGalmetiaSequence()) {
                aColNameStringBfr.append("SEQUENCE, ");
            }
            if (itsGenerateReportParam.getClassItem()) {
                aColNameStringBfr.append("CLASS, ");
            }
            if (itsGenerateReportParam.getNames()) {
                aColNameStringBfr.append("NAME, ");
            }
            aColNameStringBfr.append("GALMETIA_ID ");
            return aColNameStringBfr.toString();
        }

        /**
         * Builds extra filter clauses, each starting with "AND ", so they can follow an existing
         * condition. Each threshold clause appears only when its option is enabled, using the
         * value from the report parameters as written.
         */
        private String getWhereConditionsString() {
            StringBuffer aWhereClauseStringBfr = new StringBuffer("");
            aWhereClauseStringBfr.append("AND TRIM(ERROR_RESULT) LIKE '' ");
            if (itsGenerateReportParam.getSingleGlycosidicMatch()) {
                aWhereClauseStringBfr.append("AND SG_MATCH >= " + itsGenerateReportParam.getSingleGlycosidicMatchValue() + " ");
            }

            if (itsGenerateReportParam.getGlycosidicGlycosidicMatch()) {
                aWhereClauseStringBfr.append("AND GG_MATCH >= " + itsGenerateReportParam.getGlycosidicGlycosidicMatchValue() + " ");
            }

            if (itsGenerateReportParam.getSingleCrossRingMatch()) {
                aWhereClauseStringBfr.append("AND SC_MATCH >= " + itsGenerateReportParam.getSingleCrossRingMatchValue() + " ");
            }

            if (itsGenerateReportParam.getCrossRingGlycosidicMatch()) {
                aWhereClauseStringBfr.append("AND CG_MATCH >= " + itsGenerateReportParam.getCrossRingGlycosidicMatchValue() + " ");
            }

            if (itsGenerateReportParam.getThresholdProximityScore()) {
                aWhereClauseStringBfr.append("AND P_SCORE >= " + itsGenerateReportParam.getThresholdProximityScoreValue() + " ");
            }

            return aWhereClauseStringBfr.toString();
        }


    }

    /**
     * Writes the search parameters for one profile as an HTML page named from the page bundle
     * value, an underscore, the profile number and the HTML extension, inside theFilePath. An
     * existing file of that name is overwritten. Failures are only printed, so callers get no
     * error.
     */
    public void writeSearchParameterHTMLFile(String theFilePath, StandardSearchParameters theStandardSearchParameters, int theParamType, int theProfileNo) {
        SearchParameterHTML aSearchParameterHTML = null;
        try {
            String aPath = theFilePath;
            aPath = new StringBuilder(String.valueOf(aPath)).append(System.getProperty("file.separator")).toString();
            aPath = new StringBuilder(String.valueOf(aPath)).append(FileBundle.getValue("SEARCH_PARAMETERS_PAGE")).append("_").append(theProfileNo).append(MenuBundle.getValue("DOT_HTML_EXT")).toString();
            BufferedWriter aFileWriter=new BufferedWriter(new FileWriter(new File(aPath)));

            int aProfileNo = theProfileNo;
            StandardSearchParameters aStandardSearchParameters = theStandardSearchParameters;
            String aProfileName = itsTopFrame.getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
            String aReducingTerminalString = aStandardSearchParameters.getSelectedReducingTerString();
            aSearchParameterHTML = new SearchParameterHTML(itsTopFrame, MenuBundle.getValue("SEARCH_PARAMETERS"), aStandardSearchParameters, aProfileName, aReducingTerminalString, false, theParamType);
            StringBuffer aStringBuffer = aSearchParameterHTML.createReport();

            aFileWriter.write(aStringBuffer.toString());
            aFileWriter.flush();
            // The close happens only on success; if write throws, the writer is not closed here.
            aFileWriter.close();
        }catch (Exception theException) {
            theException.printStackTrace();
        }
    }

    /**
     * Same output as writeSearchParameterHTMLFile, but returns the built path. The path is
     * returned even when writing failed, and it stays "" if the failure happened before the path
     * was built.
     */
    public String writeSearchParameterFile(String theFilePath, StandardSearchParameters theStandardSearchParameters, int theParamType, int theProfileNo) {
        SearchParameterHTML aSearchParameterHTML = null;
        String aPath = "";
        try {
            aPath = theFilePath;
            aPath = new StringBuilder(String.valueOf(aPath)).append(System.getProperty("file.separator")).toString();
            aPath = new StringBuilder(String.valueOf(aPath)).append(FileBundle.getValue("SEARCH_PARAMETERS_PAGE")).append("_").append(theProfileNo).append(MenuBundle.getValue("DOT_HTML_EXT")).toString();
            BufferedWriter aFileWriter=new BufferedWriter(new FileWriter(new File(aPath)));

            int aProfileNo = theProfileNo;
            StandardSearchParameters aStandardSearchParameters = theStandardSearchParameters;
            String aProfileName = itsTopFrame.getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
            String aReducingTerminalString = aStandardSearchParameters.getSelectedReducingTerString();
            aSearchParameterHTML = new SearchParameterHTML(itsTopFrame, MenuBundle.getValue("SEARCH_PARAMETERS"), aStandardSearchParameters, aProfileName, aReducingTerminalString, false, theParamType);
            StringBuffer aStringBuffer = aSearchParameterHTML.createReport();

            aFileWriter.write(aStringBuffer.toString());
            aFileWriter.flush();
            aFileWriter.close();
        }catch (Exception theException) {
            theException.printStackTrace();
        }
        return aPath;
    }
    /**
     * Orders GenerateReportProfileData by one primary key and an optional secondary key. The keys
     * are chosen by matching the option strings against menu labels, ignoring case. If no label
     * matches, every pair compares equal and the sort keeps input order.
     */
    private class ProfileComparator implements Comparator {
        private String itsSortBy = "";
        private boolean itsIsPrecursorMzSortByOption = false;
        private boolean itsIsPrecursorIntensitySortByOption = false;
        private boolean itsIsMSLevelSortByOption = false;
        private boolean itsIsRetentionTimeSortByOption = false;
        private String itsThenBy = "";
        private String itsOrder = "";
        private boolean itsIsAscendingOrder = false;
        private boolean itsIsPrecursorMzThenByOption = false;
        private boolean itsIsPrecursorIntensityThenByOption = false;
        private boolean itsIsMSLevelThenByOption = false;
        private boolean itsIsRetentionTimeThenByOption = false;
        private boolean itsIsFurtherSortingPossible = false;

        public ProfileComparator(String theSortBy, String theThanBy, String theOrder) {
             itsSortBy = theSortBy;
             itsThenBy = theThanBy;
             itsOrder = theOrder;
             // Only the first matching label sets a flag, so at most one primary flag and one
             // secondary flag are ever true.
             if (itsSortBy.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"))) {
                 itsIsPrecursorMzSortByOption = true;
             }
             else if (itsSortBy.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_PRECURSOR_INTENSITY"))) {
                 itsIsPrecursorIntensitySortByOption = true;
             }
             else if (itsSortBy.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"))) {
                 itsIsMSLevelSortByOption = true;
             }
             else if (itsSortBy.equalsIgnoreCase(MenuBundle.getValue("RETENTION_TIME"))) {
                 itsIsRetentionTimeSortByOption = true;
             }

             if (itsThenBy.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"))) {
                 itsIsPrecursorMzThenByOption = true;
             }
             else if (itsThenBy.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_PRECURSOR_INTENSITY"))) {
                 itsIsPrecursorIntensityThenByOption = true;
             }
             else if (itsThenBy.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"))) {
                 itsIsMSLevelThenByOption = true;
             }
             else if (itsThenBy.equalsIgnoreCase(MenuBundle.getValue("RETENTION_TIME"))) {
                 itsIsRetentionTimeThenByOption = true;
             }

             // Secondary sorting is turned on only when the then-by option differs from the
             // sort-by option (case-sensitive check) and is not the "select any" label; otherwise
             // ties stay equal.
             if (!itsSortBy.equals(itsThenBy) && !itsThenBy.equalsIgnoreCase(MenuBundle.getValue("SELECT_ANY_LBL"))) {
                 itsIsFurtherSortingPossible = true;
             }

             // Any order string other than the ascending label means descending.
             if (itsOrder.equalsIgnoreCase(MenuBundle.getValue("ASCENDING_LBL"))) {
                 itsIsAscendingOrder = true;
             }
        }



        public int compare(Object theObj1, Object theObj2) {
            GenerateReportProfileData aProfile1 = (GenerateReportProfileData)theObj1;
            GenerateReportProfileData aProfile2 = (GenerateReportProfileData)theObj2;
            int aCompare = 0;
            //Primary sort option
            if (itsIsPrecursorMzSortByOption) {
                if (itsIsAscendingOrder) {
                    aCompare = Double.valueOf(aProfile1.getPrecursorMByZ()).compareTo(Double.valueOf(aProfile2.getPrecursorMByZ()));
                }
                else {
                    aCompare = Double.valueOf(aProfile2.getPrecursorMByZ()).compareTo(Double.valueOf(aProfile1.getPrecursorMByZ()));
                }
            }
            else if (itsIsPrecursorIntensitySortByOption) {
                if (itsIsAscendingOrder) {
                    aCompare = Float.valueOf(aProfile1.getPrecursorIntensity()).compareTo(Float.valueOf(aProfile2.getPrecursorIntensity()));
                }
                else {
                    aCompare = Float.valueOf(aProfile2.getPrecursorIntensity()).compareTo(Float.valueOf(aProfile1.getPrecursorIntensity()));
                }
            }
            else if (itsIsMSLevelSortByOption) {
                if (itsIsAscendingOrder) {
                    aCompare = Integer.valueOf(aProfile1.getMSLevel()).compareTo(Integer.valueOf(aProfile2.getMSLevel()));
                }
                else {
                    aCompare = Integer.valueOf(aProfile2.getMSLevel()).compareTo(Integer.valueOf(aProfile1.getMSLevel()));
                }
            }
            else if (itsIsRetentionTimeSortByOption) {
                if (itsIsAscendingOrder) {
                    // Retention time is parsed from its string on every comparison. A value that
                    // is not numeric throws NumberFormatException out of the sort, which is why
                    // blank times were stored as "0" before sorting.
                    aCompare = new Double(aProfile1.getRetentionTime()).compareTo(new Double(aProfile2.getRetentionTime()));
                }
                else {
                    aCompare = new Double(aProfile2.getRetentionTime()).compareTo(new Double(aProfile1.getRetentionTime()));
                }
            }

            // The then-by key is consulted only on a primary tie. It uses the same ascending or
            // descending direction as the primary key; there is no separate order for it.
            if (aCompare == 0 && itsIsFurtherSortingPossible) {
                if (itsIsPrecursorMzThenByOption) {
                    if (itsIsAscendingOrder) {
                        aCompare = Double.valueOf(aProfile1.getPrecursorMByZ()).compareTo(Double.valueOf(aProfile2.getPrecursorMByZ()));
                    }
                    else {
                        aCompare = Double.valueOf(aProfile2.getPrecursorMByZ()).compareTo(Double.valueOf(aProfile1.getPrecursorMByZ()));
                    }
                }
                else if (itsIsPrecursorIntensityThenByOption) {
                    if (itsIsAscendingOrder) {
                        aCompare = Float.valueOf(aProfile1.getPrecursorIntensity()).compareTo(Float.valueOf(aProfile2.getPrecursorIntensity()));
                    }
                    else {
                        aCompare = Float.valueOf(aProfile2.getPrecursorIntensity()).compareTo(Float.valueOf(aProfile1.getPrecursorIntensity()));
                    }
                }
                else if (itsIsMSLevelThenByOption) {
                    if (itsIsAscendingOrder) {
                        aCompare = Integer.valueOf(aProfile1.getMSLevel()).compareTo(Integer.valueOf(aProfile2.getMSLevel()));
                    }
                    else {
                        aCompare = Integer.valueOf(aProfile2.getMSLevel()).compareTo(Integer.valueOf(aProfile1.getMSLevel()));
                    }
                }
                else if (itsIsRetentionTimeThenByOption) {
                    if (itsIsAscendingOrder) {
                        aCompare = new Double(aProfile1.getRetentionTime()).compareTo(new Double(aProfile2.getRetentionTime()));
                    }
                    else {
                        aCompare = new Double(aProfile2.getRetentionTime()).compareTo(new Double(aProfile1.getRetentionTime()));
                    }
                }
            }
            return aCompare;
        }
    }


    public String getReportFolderPath() {
        return itsReportFolderPath;
    }


    public void setReportFolderPath(String itsReportFolderPath) {
        this.itsReportFolderPath = itsReportFolderPath;
    }
}
