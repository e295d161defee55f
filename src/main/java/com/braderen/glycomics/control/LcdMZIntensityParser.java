/*
 * Reads a text export of mass spectrometry scans and stores each selected, non-empty scan as a
 * profile through the profile manager. In the export, each scan is a header line containing
 * "Segment" followed by lines of whitespace-separated m/z and intensity values, ending at a blank
 * line. Headers are matched in order with entries of the selected parameter list, whose
 * underscore-separated tokens give segment, event, precursor m/z and charge. Consecutive scans
 * with the same segment and event form one event file, and each stored scan advances the shared
 * profile and node numbers. The QTOF constructor also caches recent parent scans so later MS2+
 * scans get monoisotope correction info. Callers read the outcome through the getters after parse.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.LoadScansSpecifyRangeParams;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class LcdMZIntensityParser extends Parser {

    /**
     * Segment and event come first from the selected parameter entry and are then overwritten by
     * the header's own Segment and Event fields; getLastEventName reports whatever values the last
     * header left.
     */
    private int segmentNo;
    private int eventNo;
    /**
     * MS level of the current scan; it routes points to the MS or MS/MS filter settings and picks
     * the TIC/BPI slot.
     */
    private int msLevel;
    private int chargeState;

    /**
     * Highest profile number in use, read from the profile manager at construction and raised by
     * one for each stored scan.
     */
    private int lastProfileNo;
    /**
     * Number of the event file that the current group of scans belongs to; a new one is used when
     * the manager does not know the event file name.
     */
    private int lcdFileNo;
    private int maxNodeNo;

    /**
     * One-based cursor into selectedParamList: it is incremented at each header, and entry
     * scanCount - 1 is read, so a starting value passed by the caller skips that many entries.
     */
    private int scanCount;
    /**
     * Progress counter shown in the dialog; it rises once per header, whether or not the scan is
     * stored.
     */
    private int scanLoaded;
    private int totalScanCount;

    private double retentionTime;
    private double precursorIonMz;

    /**
     * Largest TIC and BPI seen per MS level across the stored and unstored scans of this parse.
     * Level 0 shares the level-1 slot, and levels above nine or below zero share the "other" slot.
     */
    private double maxTicForMs1SelectedScans;
    private double maxBpiForMs1SelectedScans;
    private double maxTicForMs2SelectedScans;
    private double maxBpiForMs2SelectedScans;
    private double maxTicForMs3SelectedScans;
    private double maxBpiForMs3SelectedScans;
    private double maxTicForMs4SelectedScans;
    private double maxBpiForMs4SelectedScans;
    private double maxTicForMs5SelectedScans;
    private double maxBpiForM5SelectedScans;
    private double maxTicForMs6SelectedScans;
    private double maxBpiForMs6SelectedScans;
    private double maxTicForMs7SelectedScans;
    private double maxBpiForMs7SelectedScans;
    private double maxTicForMs8SelectedScans;
    private double maxBpiForMs8SelectedScans;
    private double maxTicForMs9SelectedScans;
    private double maxBpiForMs9SelectedScans;
    private double maxTicForOtherMsSelectedScans;
    private double maxBpiForOtherMsSelectedScans;

    /**
     * Peak lists of the scan being read. They are replaced with new lists at every header because
     * the previous lists are handed to ProfileDetails and the parent-scan cache and must not be
     * refilled.
     */
    private List<Double> mzList;
    private List<Double> intensityList;

    /**
     * Holds one inner list of profile numbers per finished segment/event group.
     */
    private List profileNoToBeAddedList = null;
    /**
     * Flat list of the profile numbers from the groups handed over inside the loop.
     */
    private List selectedProfileNoList = null;

    private List selectedParamList;

    private String originalFileName;

    private LoadScansSpecifyRangeParams loadScansSpecifyRangeParams;
    private List<String> lcdErrorList;
    private TopFrame topFrame;
    private SGProgressBarDlg progressBarDialog = null;
    private boolean isAnySelectedFileAlreadyLoaded;
    /**
     * Scan numbers whose data block produced no points after filtering.
     */
    private ArrayList<Integer> errorScanNoList;
    private boolean isIdentifyMonoisotopicCheckBoxSelected;
    /**
     * Child-to-parent scan number map given to the monoisotope correction step. It is the caller's
     * map, and readFile clears it at the end.
     */
    private Map<Integer, List<Integer>> childAndParentScanNoListMap;
    private IsotopeGroupingParameters rawDataIsotopeGroupingParameter;
    private List<Integer> parentScanNoList;
    private boolean isShimadzuQtofFile;

    /**
     * Constructor for plain LCD files: monoisotope correction is off and the grouping parameters
     * stay null. The selected list is copied, so later changes to the caller's list do not affect
     * parsing.
     */
    public LcdMZIntensityParser(List selectedParamList, LoadScansSpecifyRangeParams loadScansSpecifyRangeParams, TopFrame topFrame,
            SGProgressBarDlg progressBarDialog, int scanCount, int scanLoaded, int totalScanCount) throws SQLException {

        this.selectedParamList = new ArrayList<Object>(selectedParamList.size());
        this.selectedParamList.addAll(selectedParamList);
        this.topFrame = topFrame;
        // Profile numbers assigned during parsing continue from the manager's last profile number
        // at this moment.
        this.lastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
        this.loadScansSpecifyRangeParams = loadScansSpecifyRangeParams;
        this.profileNoToBeAddedList = new ArrayList();
        this.selectedProfileNoList = new ArrayList();
        this.progressBarDialog = progressBarDialog;
        this.scanCount = scanCount;
        this.scanLoaded = scanLoaded;
        this.totalScanCount = totalScanCount;
        this.errorScanNoList = new ArrayList<Integer>();
        this.isShimadzuQtofFile = false;
    }

    /**
     * Constructor for QTOF files. rawDataIsotopeGroupingParameter must not be null because it is
     * dereferenced below. The parent list and child-parent map are kept by reference, so the
     * caller's collections are emptied when readFile finishes.
     */
    public LcdMZIntensityParser(List selParamList, LoadScansSpecifyRangeParams loadScansSpecifyRangeParams, TopFrame topFrame,
            SGProgressBarDlg progressBarDialog, int scanCount, int scanLoaded, int totalScanCount,
            IsotopeGroupingParameters rawDataIsotopeGroupingParameter, List<Integer> parentScanNoList,
            Map<Integer, List<Integer>> childAndParentScanNoListMap) throws SQLException {

        this.selectedParamList = new ArrayList<Object>(selParamList.size());
        this.selectedParamList.addAll(selParamList);
        this.topFrame = topFrame;
        this.lastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
        this.loadScansSpecifyRangeParams = loadScansSpecifyRangeParams;
        this.profileNoToBeAddedList = new ArrayList();
        this.selectedProfileNoList = new ArrayList();
        this.progressBarDialog = progressBarDialog;
        this.scanCount = scanCount;
        this.scanLoaded = scanLoaded;
        this.totalScanCount = totalScanCount;
        this.errorScanNoList = new ArrayList<Integer>();
        this.rawDataIsotopeGroupingParameter = rawDataIsotopeGroupingParameter;
        this.parentScanNoList = parentScanNoList;
        this.childAndParentScanNoListMap = childAndParentScanNoListMap;
        // The precursor m/z tolerance checkbox state decides whether parent scans are cached and
        // MS2+ scans get correction info.
        this.isIdentifyMonoisotopicCheckBoxSelected = rawDataIsotopeGroupingParameter.getIsPrecursorMzToleranceChecked();
        this.isShimadzuQtofFile = true;
    }

    @Override
    public Object parse(File file) {

        System.gc();

        // The returned map is a new empty one; the loaded scans are reported through the getters
        // instead.
        final Map msProfileMapL = new LinkedHashMap();
        // The file name is kept because event file names and error entries are derived from it.
        originalFileName = file.getName();
        readFile(file.toString());

        return msProfileMapL;
    }

    @Override
    public Object parse(File file, String outputPath) {
        return null;
    }

    /**
     * Scans the file header by header and stores each accepted scan as a profile. Any exception,
     * including a user stop, is printed and swallowed. The getters then report whatever had been
     * loaded up to that point, and, unless the user stopped, the file is in the lcd error list.
     */
    private void readFile(String filePath) {

        LoadScanMZIntensityData loadScanMzIntensityDataL = null;
        MonoisotopeCorrectionInfo correctionInfoObjectL = null;
        // Cache of recent parent scans keyed by scan number. Insertion order is kept so the oldest
        // entry can be dropped first.
        Map<Integer, LoadScanMZIntensityData> parentScanNoDataObjectMapL = new LinkedHashMap<Integer, LoadScanMZIntensityData>();
        List<Integer> productIonChargeStateListL = null;
        int productIonChargeStateL = 0;

        int tempChargeState;
        // Counts headers whose Segment, Event and Retention Time were all read. The main loop ends
        // when this count reaches the number of selected entries.
        int aCounter = 0;
        // -1 makes the first header start a new segment/event group.
        int aCurrentSegmentNo = -1;
        int aCurrentEventNo = -1;
        int aChargeStateCount = 0;
        boolean aSegmentFlag = false;
        boolean aEventFlag = false;
        boolean aRetentionTimeFlag = false;
        boolean aPIMZFlag = false;
        boolean aChargeFlag = false;

        mzList = new ArrayList<Double>();
        intensityList = new ArrayList<Double>();
        lcdErrorList = new ArrayList();

        List aAlredyLoadedScanNoList = new ArrayList();

        try {
            FileReader aFileReader = new FileReader(filePath);

            BufferedReader aBuffer = new BufferedReader(aFileReader);

            new DecimalFormat("0.####");
            new DecimalFormat("#0.0##");

            String aNextLine = null;
            String aCurrentEventFileName = "";
            String aUnderscoreSegment = MenuBundle.getValue("UNDERSCORE_SEG");
            String aUnderscoreEvent = MenuBundle.getValue("UNDERSCORE_EVT");
            String aPolarity = "";
            String aInstrumentType = "";
            String scanTypeL = "";

            int aScanNo = -1;

            double precursorIntensityL = 0.0D;
            double aTIC = 0.0d;
            double aBPI = 0.0D;
            double aMaxTIC = -1.0D;
            double aMaxBPI = -1.0D;

            List aProfileNoToBeAddedList = null;
            ProfileDetails aProfileDetails = null;
            List aMsgLogFileList = null;

            // One shared list holding charge 1, attached to every kept point as its charge list.
            List<Integer> aSelChargeList = new ArrayList();
            aSelChargeList.add(new Integer(1));

            double aMSMByZFromValue = 0.0D;
            double aMSMByZToValue = 0.0D;
            double aMSIntensityValue = 0.0D;
            double aMSMSMByZFromValue = 0.0D;
            double aMSMSMByZToValue = 0.0D;
            double aMSMSIntensityValue = 0.0D;
            boolean aIsMSMByZFilteredByRange = false;
            boolean aIsMSMSMByZFilteredByRange = false;
            boolean aIsCentroided = false;
            boolean aIsMSImportPeakTops = false;
            boolean aIsMSMSImportPeakTops = false;

            int newScanNoL = 0;

            // With no range parameters, every point with a positive m/z is kept. Otherwise any
            // unset threshold stays 0 and any range filter stays off.
            if (loadScansSpecifyRangeParams != null) {
                aIsMSMByZFilteredByRange = loadScansSpecifyRangeParams.getIsMSMByZRange();
                aIsMSMSMByZFilteredByRange = loadScansSpecifyRangeParams.getIsMSMSMByZRange();
                if (aIsMSMByZFilteredByRange) {
                    aMSMByZFromValue = loadScansSpecifyRangeParams.getMSMByZFromValue();
                    aMSMByZToValue = loadScansSpecifyRangeParams.getMSMByZToValue();
                }

                if (aIsMSMSMByZFilteredByRange) {
                    aMSMSMByZFromValue = loadScansSpecifyRangeParams.getMSMSMByZFromValue();
                    aMSMSMByZToValue = loadScansSpecifyRangeParams.getMSMSMByZToValue();
                }

                if (loadScansSpecifyRangeParams.getIsMSIntensity()) {
                    aMSIntensityValue = loadScansSpecifyRangeParams.getMSIntensityValue();
                }

                if (loadScansSpecifyRangeParams.getIsMSMSIntensity()) {
                    aMSMSIntensityValue = loadScansSpecifyRangeParams.getMSMSIntensityValue();
                }

            }
            PreparedStatement preparedStatementL = null;
            // The statement is prepared once and passed to addLcdData for every stored scan. Only
            // the parameters that are the same for the whole file are bound here.
            String queryL = PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "ADD_PROPS_QRY_PROFILE_LOADING");

            preparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(queryL);
            preparedStatementL.setInt(3, 0);
            preparedStatementL.setInt(4, 22);
            preparedStatementL.setInt(6, 0);
            preparedStatementL.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
            // Parameter 12 gets a different bundle label for QTOF files and plain LCD files.
            if (isShimadzuQtofFile) {
                preparedStatementL.setString(12, MenuBundle.getValue("LCD_QTOF_FILES"));
            } else {
                preparedStatementL.setString(12, MenuBundle.getValue("LCD_FILES"));
            }

            // Ends at end of file or once every selected entry has been matched by an accepted
            // header. Lines that do not contain "Segment" are read past without effect.
            while (((aNextLine = aBuffer.readLine()) != null) && aCounter != selectedParamList.size()) {

                if (aNextLine.indexOf("Segment") != -1) {

                    List<List<Integer>> chargeStateListL = new ArrayList();
                    productIonChargeStateListL = new ArrayList();

                    // The progress bar moves before the header is parsed, so it counts every
                    // header reached.
                    this.progressBarDialog.setProgressBarValue(++this.scanLoaded);
                    this.progressBarDialog.setMessage("Loading " + this.progressBarDialog.getProgressBarValue() + " out of " + this.totalScanCount + " scans...");

                    scanCount++;
                    mzList = new ArrayList();
                    intensityList = new ArrayList();

                    // A selected list shorter than the number of headers throws here; the catch
                    // block then adds the file to the error list. Example: with scanCount 0 on
                    // entry, the first header reads entry 0.
                    String aStartParam = selectedParamList.get(scanCount - 1).toString();
                    StringTokenizer aParamTokenizer = new StringTokenizer(aStartParam, "_");
                    // Token layout read below: token 1 is the segment, tokens 2 to 5 and 7 are
                    // passed over, token 6 becomes the event, and optional tokens 8 and 9 are
                    // precursor m/z and charge. Example: "1_2_a_b_c_3_d_500.25_2" gives segment 1,
                    // event 3, precursor 500.25 and charge 2.
                    segmentNo = Integer.parseInt(aParamTokenizer.nextToken());
                    eventNo = Integer.parseInt(aParamTokenizer.nextToken());

                    aParamTokenizer.nextToken();
                    aParamTokenizer.nextToken();
                    aParamTokenizer.nextToken();
                    eventNo = Integer.parseInt(aParamTokenizer.nextToken());
                    aParamTokenizer.nextToken();
                    if (aParamTokenizer.hasMoreTokens()) {
                        precursorIonMz = Double.parseDouble(aParamTokenizer.nextToken());
                    }

                    if (aParamTokenizer.hasMoreTokens()) {
                        chargeState = Integer.parseInt(aParamTokenizer.nextToken());
                    }

                    // These per-scan values are cleared so a header without them does not inherit
                    // the previous scan's values. MS level, NewScanNo, Centroid and Precursor
                    // Intensity are not cleared, so they keep the previous header's values when
                    // missing.
                    aPolarity = "";
                    aInstrumentType = "";
                    scanTypeL = "";
                    aTIC = 0.0D;
                    aBPI = 0.0D;

                    // A new profile group starts when the segment or the event differs from the
                    // current ones. The finished group's numbers are handed over before
                    // the list is replaced.
                    if ((segmentNo != aCurrentSegmentNo) || (eventNo != aCurrentEventNo)) {
                        if ((aProfileNoToBeAddedList != null) && (aProfileNoToBeAddedList.size() > 0)) {
                            this.profileNoToBeAddedList.add(aProfileNoToBeAddedList);
                            this.selectedProfileNoList.addAll(aProfileNoToBeAddedList);
                        }
                        aProfileNoToBeAddedList = new ArrayList();
                        aCurrentSegmentNo = segmentNo;
                        aCurrentEventNo = eventNo;

                        // A QTOF event file is named after the file without its extension.
                        // Otherwise the name is the part before the last segment marker, followed
                        // by the segment and event markers with the new numbers.
                        if (isShimadzuQtofFile) {
                            aCurrentEventFileName = this.originalFileName.substring(0, this.originalFileName.lastIndexOf("."));
                        } else {
                            aCurrentEventFileName = this.originalFileName.substring(0, this.originalFileName.lastIndexOf(aUnderscoreSegment)) + aUnderscoreSegment + segmentNo + aUnderscoreEvent + eventNo;
                        }

                        // The profile details stream is closed and reopened under the new event
                        // file name, so details of the next scans go to that file.
                        Utility.closeProfileDetailsStream();
                        Utility.openProfileDetailsStream(aCurrentEventFileName, 22);

                        // -1 from the manager means the event file is not loaded yet, so it gets
                        // the next profile number as its file number. Any other value marks the
                        // selection as containing an already loaded file.
                        this.lcdFileNo = ManagerFactory.getProfileManager().getFileNo(aCurrentEventFileName, 22);
                        if (this.lcdFileNo == -1) {
                            this.lcdFileNo = (this.lastProfileNo + 1);
                        } else {
                            isAnySelectedFileAlreadyLoaded = true;
                        }
                        this.maxNodeNo = ManagerFactory.getProfileManager().getMaxProfileNodeNo();
                    }

                    // The header is a ";"-separated list of "Key:Value" fields matched
                    // case-insensitively, for example "Segment:1;Event:2;Retention Time:0.5". A
                    // key with no value after its colon throws and ends the parse through the
                    // catch block.
                    StringTokenizer aStrTokenizer = new StringTokenizer(aNextLine, ";");
                    while (aStrTokenizer.hasMoreTokens()) {

                        String aStr = aStrTokenizer.nextToken();
                        StringTokenizer aStrTokenizer1 = new StringTokenizer(aStr, ":");

                        while (aStrTokenizer1.hasMoreTokens()) {
                            String aStr1 = aStrTokenizer1.nextToken();

                            if (aStr1.trim().equalsIgnoreCase("Segment")) {
                                String aSegmentNoStr = aStrTokenizer1.nextToken().trim();
                                segmentNo = Integer.parseInt(aSegmentNoStr);
                                aSegmentFlag = true;
                            } else if (aStr1.trim().equalsIgnoreCase("Event")) {
                                String aEventNoStr = aStrTokenizer1.nextToken().trim();
                                eventNo = Integer.parseInt(aEventNoStr);
                                aEventFlag = true;
                            } else if (aSegmentFlag && aEventFlag && aStr1.trim().equalsIgnoreCase("Retention Time")) {
                                retentionTime = Double.parseDouble(aStrTokenizer1.nextToken().trim());
                                aRetentionTimeFlag = true;
                            } else if (aRetentionTimeFlag && aStr1.trim().equalsIgnoreCase("Precursor Ion")) {
                                double aPrecursorIon = Double.parseDouble(aStrTokenizer1.nextToken().trim());
                                // Exact double comparison with the precursor taken from the
                                // selected entry; Charge State is read only while this matches.
                                if (aPrecursorIon == precursorIonMz) {
                                    aPIMZFlag = true;
                                } else {
                                    aPIMZFlag = false;
                                }

                            } else if (aStr1.trim().equalsIgnoreCase("Precursor Intensity")) {
                                precursorIntensityL = Double.parseDouble(aStrTokenizer1.nextToken().trim());

                            } else if (aPIMZFlag && aStr1.trim().equalsIgnoreCase("Charge State")) {
                                String aToken = aStrTokenizer1.nextToken();
                                String aChargeStateStr = aToken.trim();
                                tempChargeState = Integer.parseInt(aChargeStateStr);
                                if (tempChargeState == chargeState) {
                                    aChargeFlag = true;
                                } else {
                                    aChargeFlag = false;
                                }

                            } else if (aStr1.trim().equalsIgnoreCase("MSLevel")) {
                                msLevel = Integer.parseInt(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("ScanNo")) {
                                aScanNo = Integer.parseInt(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("NewScanNo")) {
                                newScanNoL = Integer.parseInt(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("Centroid")) {
                                aIsCentroided = Boolean.parseBoolean(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("Polarity")) {
                                aPolarity = aStrTokenizer1.nextToken().trim();
                            } else if (aStr1.trim().equalsIgnoreCase("Inst")) {
                                aInstrumentType = aStrTokenizer1.nextToken().trim();
                            } else if (aStr1.trim().equalsIgnoreCase("ScanType")) {
                                scanTypeL = aStrTokenizer1.nextToken().trim();
                            }

                        }

                    }

                    // The scan number used for naming, caching and error reporting is the
                    // NewScanNo field, not ScanNo.
                    aScanNo = newScanNoL;

                    // Only an accepted header has its data block consumed here. Otherwise the
                    // following data lines are read by the outer loop and passed over because they
                    // lack "Segment".
                    if (aSegmentFlag && aEventFlag && aRetentionTimeFlag) {
                        aCounter++;
                        double aPreviousIntensity = 0.0D;
                        double aIntensityToSave = 0.0D;
                        double aCurrentIntensity = 0.0D;
                        double aMzToSave = 0.0D;
                        double aCurrentMz = 0.0D;

                        int aMZIntensityCounter = 0;
                        // The data block ends at the first blank line or at end of file.
                        while ((((aNextLine = aBuffer.readLine()) != null) && (!aNextLine.trim().equals("")))) {
                            double aMzByZVal = 0.0D;

                            StringTokenizer aStrTokenizerMByz = new StringTokenizer(aNextLine);
                            while (aStrTokenizerMByz.hasMoreTokens()) {
                                String aStr = aStrTokenizerMByz.nextToken();

                                // A positive value starts an m/z–intensity pair and takes the next
                                // token as its intensity; a non-positive value is passed over on
                                // its own. A line ending right after a positive m/z throws and
                                // ends the parse.
                                aMzByZVal = Double.parseDouble(aStr);
                                if (aMzByZVal > 0.0D) {
                                    aCurrentMz = Double.parseDouble(aStr);
                                    aStr = aStrTokenizerMByz.nextToken();

                                    aCurrentIntensity = Double.parseDouble(aStr);

                                    if (loadScansSpecifyRangeParams == null) {
                                        mzList.add(aCurrentMz);
                                        intensityList.add(aCurrentIntensity);
                                        aTIC += aCurrentIntensity;
                                        // Each kept point adds one charge list entry, raises the
                                        // charge count by one and adds product-ion charge 0. The
                                        // three lists therefore stay the same length as mzList.
                                        chargeStateListL.add(aSelChargeList);
                                        aChargeStateCount += aSelChargeList.size();
                                        productIonChargeStateListL.add(productIonChargeStateL);

                                    } else {

                                        // MS levels 0 and 1 use the MS range and intensity
                                        // settings; every other level uses the MS/MS settings.
                                        if ((msLevel == 0) || (msLevel == 1)) {
                                            if (aIsMSImportPeakTops) {
                                                if ((!aIsMSMByZFilteredByRange) || ((aCurrentMz >= aMSMByZFromValue) && (aCurrentMz <= aMSMByZToValue))) {
                                                    if ((aMZIntensityCounter > 0) && (aPreviousIntensity < aIntensityToSave) && (aIntensityToSave > aCurrentIntensity)
                                                            && (aIntensityToSave >= aMSIntensityValue)) {
                                                        mzList.add(aMzToSave);
                                                        intensityList.add(aIntensityToSave);
                                                        aTIC += aIntensityToSave;
                                                        chargeStateListL.add(aSelChargeList);
                                                        aChargeStateCount += aSelChargeList.size();
                                                        productIonChargeStateListL.add(productIonChargeStateL);
                                                    }
                                                    if (aMZIntensityCounter == 0) {
                                                        aPreviousIntensity = 0.0D;
                                                    } else {
                                                        aPreviousIntensity = aIntensityToSave;
                                                    }
                                                    aIntensityToSave = aCurrentIntensity;
                                                    aMzToSave = aCurrentMz;
                                                    aMZIntensityCounter++;
                                                }

                                            } else if (((!aIsMSMByZFilteredByRange) || ((aCurrentMz >= aMSMByZFromValue) && (aCurrentMz <= aMSMByZToValue))) && (aCurrentIntensity >= aMSIntensityValue)) {
                                                mzList.add(aCurrentMz);
                                                intensityList.add(aCurrentIntensity);
                                                aTIC += aCurrentIntensity;
                                                chargeStateListL.add(aSelChargeList);
                                                aChargeStateCount += aSelChargeList.size();
                                                productIonChargeStateListL.add(productIonChargeStateL);
                                            }
                                        } else if (aIsMSMSImportPeakTops) {
                                            if ((!aIsMSMSMByZFilteredByRange) || ((aCurrentMz >= aMSMSMByZFromValue) && (aCurrentMz <= aMSMSMByZToValue))) {
                                                if ((aMZIntensityCounter > 0) && (aPreviousIntensity < aIntensityToSave) && (aIntensityToSave > aCurrentIntensity)
                                                        && (aIntensityToSave >= aMSMSIntensityValue)) {
                                                    mzList.add(aMzToSave);
                                                    intensityList.add(aIntensityToSave);
                                                    aTIC += aIntensityToSave;
                                                    chargeStateListL.add(aSelChargeList);
                                                    aChargeStateCount += aSelChargeList.size();
                                                    productIonChargeStateListL.add(productIonChargeStateL);
                                                }
                                                if (aMZIntensityCounter == 0) {
                                                    aPreviousIntensity = 0.0D;
                                                } else {
                                                    aPreviousIntensity = aIntensityToSave;
                                                }
                                                aIntensityToSave = aCurrentIntensity;
                                                aMzToSave = aCurrentMz;
                                                aMZIntensityCounter++;
                                            }
                                        } else if (((!aIsMSMSMByZFilteredByRange) || ((aCurrentMz >= aMSMSMByZFromValue) && (aCurrentMz <= aMSMSMByZToValue))) && (aCurrentIntensity >= aMSMSIntensityValue)) {
                                            mzList.add(aCurrentMz);
                                            intensityList.add(aCurrentIntensity);
                                            aTIC += aCurrentIntensity;
                                            chargeStateListL.add(aSelChargeList);
                                            aChargeStateCount += aSelChargeList.size();
                                            productIonChargeStateListL.add(productIonChargeStateL);
                                        }

                                    }
                                }
                            }
                        }

                        if (aIsMSImportPeakTops) {
                            if ((aPreviousIntensity < aIntensityToSave) && (aIntensityToSave >= aMSIntensityValue)) {
                                mzList.add(aMzToSave);
                                intensityList.add(aIntensityToSave);
                                aTIC += aIntensityToSave;
                                chargeStateListL.add(aSelChargeList);
                                aChargeStateCount += aSelChargeList.size();
                                productIonChargeStateListL.add(productIonChargeStateL);
                            }

                        } else if ((aIsMSMSImportPeakTops) && (aPreviousIntensity < aIntensityToSave)
                                && (aIntensityToSave >= aMSMSIntensityValue)) {
                            mzList.add(aMzToSave);
                            intensityList.add(aIntensityToSave);
                            aTIC += aIntensityToSave;
                            chargeStateListL.add(aSelChargeList);
                            aChargeStateCount += aSelChargeList.size();
                            productIonChargeStateListL.add(productIonChargeStateL);
                        }

                        // Positional record read by addLcdData. Indexes 0 to 2 hold the m/z list,
                        // intensity list and scan name; 3 to 9 hold MS level, precursor m/z,
                        // charge, retention time, scan number, segment and event; 10 to 13 hold
                        // centroid, polarity, instrument and scan type; 14 to 16 hold BPI, TIC and
                        // precursor intensity. The set calls further down depend on this order.
                        Vector aMassToChargeAndIntensityVctr = new Vector();
                        aMassToChargeAndIntensityVctr.add(mzList);
                        aMassToChargeAndIntensityVctr.add(intensityList);
                        String aFileName = "Scan" + aScanNo;
                        aMassToChargeAndIntensityVctr.add(aFileName);

                        aMassToChargeAndIntensityVctr.add(new Integer(msLevel));
                        aMassToChargeAndIntensityVctr.add(new Double(precursorIonMz));
                        aMassToChargeAndIntensityVctr.add(new Integer(chargeState));
                        aMassToChargeAndIntensityVctr.add(new Double(retentionTime));
                        aMassToChargeAndIntensityVctr.add(new Integer(aScanNo));
                        aMassToChargeAndIntensityVctr.add(new Integer(segmentNo));
                        aMassToChargeAndIntensityVctr.add(new Integer(eventNo));
                        aMassToChargeAndIntensityVctr.add(Boolean.valueOf(aIsCentroided));
                        aMassToChargeAndIntensityVctr.add(aPolarity);
                        aMassToChargeAndIntensityVctr.add(aInstrumentType);
                        aMassToChargeAndIntensityVctr.add(scanTypeL);
                        // BPI is the largest kept intensity; for an empty scan it stays at the 0
                        // set for this header.
                        if (!intensityList.isEmpty()) {
                            aBPI = Collections.max(intensityList).doubleValue();
                        }
                        aMassToChargeAndIntensityVctr.add(new Double(aBPI));
                        aMassToChargeAndIntensityVctr.add(new Double(aTIC));

                        if (aBPI > aMaxBPI) {
                            aMaxBPI = aBPI;
                        }

                        if (aTIC > aMaxTIC) {
                            aMaxTIC = aTIC;
                        }

                        // Example: an MS2 scan with TIC 1.5e6 raises the level-2 TIC maximum only
                        // if that maximum is below 1.5e6. Levels 0 and 1 share one slot.
                        switch (msLevel) {
                            case 0:
                            case 1:
                                if (aBPI > this.maxBpiForMs1SelectedScans) {
                                    this.maxBpiForMs1SelectedScans = aBPI;
                                }
                                if (aTIC > this.maxTicForMs1SelectedScans) {
                                    this.maxTicForMs1SelectedScans = aTIC;
                                }
                                break;
                            case 2:
                                if (aBPI > this.maxBpiForMs2SelectedScans) {
                                    this.maxBpiForMs2SelectedScans = aBPI;
                                }
                                if (aTIC > this.maxTicForMs2SelectedScans) {
                                    this.maxTicForMs2SelectedScans = aTIC;
                                }
                                break;
                            case 3:
                                if (aBPI > this.maxBpiForMs3SelectedScans) {
                                    this.maxBpiForMs3SelectedScans = aBPI;
                                }
                                if (aTIC > this.maxTicForMs3SelectedScans) {
                                    this.maxTicForMs3SelectedScans = aTIC;
                                }
                                break;
                            case 4:
                                if (aBPI > this.maxBpiForMs4SelectedScans) {
                                    this.maxBpiForMs4SelectedScans = aBPI;
                                }
                                if (aTIC > this.maxTicForMs4SelectedScans) {
                                    this.maxTicForMs4SelectedScans = aTIC;
                                }
                                break;
                            case 5:
                                if (aBPI > this.maxBpiForM5SelectedScans) {
                                    this.maxBpiForM5SelectedScans = aBPI;
                                }
                                if (aTIC > this.maxTicForMs5SelectedScans) {
                                    this.maxTicForMs5SelectedScans = aTIC;
                                }
                                break;
                            case 6:
                                if (aBPI > this.maxBpiForMs6SelectedScans) {
                                    this.maxBpiForMs6SelectedScans = aBPI;
                                }
                                if (aTIC > this.maxTicForMs6SelectedScans) {
                                    this.maxTicForMs6SelectedScans = aTIC;
                                }
                                break;
                            case 7:
                                if (aBPI > this.maxBpiForMs7SelectedScans) {
                                    this.maxBpiForMs7SelectedScans = aBPI;
                                }
                                if (aTIC > this.maxTicForMs7SelectedScans) {
                                    this.maxTicForMs7SelectedScans = aTIC;
                                }
                                break;
                            case 8:
                                if (aBPI > this.maxBpiForMs8SelectedScans) {
                                    this.maxBpiForMs8SelectedScans = aBPI;
                                }
                                if (aTIC > this.maxTicForMs8SelectedScans) {
                                    this.maxTicForMs8SelectedScans = aTIC;
                                }
                                break;
                            case 9:
                                if (aBPI > this.maxBpiForMs9SelectedScans) {
                                    this.maxBpiForMs9SelectedScans = aBPI;
                                }
                                if (aTIC > this.maxTicForMs9SelectedScans) {
                                    this.maxTicForMs9SelectedScans = aTIC;
                                }
                                break;
                            default:
                                if (aBPI > this.maxBpiForOtherMsSelectedScans) {
                                    this.maxBpiForOtherMsSelectedScans = aBPI;
                                }
                                if (aTIC > this.maxTicForOtherMsSelectedScans) {
                                    this.maxTicForOtherMsSelectedScans = aTIC;
                                }
                                break;
                        }
                        aMassToChargeAndIntensityVctr.add(new Double(precursorIntensityL));

                        // Only scans with at least one kept point are stored. An empty scan
                        // instead records the file in the error list and its scan number in
                        // errorScanNoList.
                        if ((this.mzList.size() > 0) && (this.intensityList.size() > 0)) {
                            // The exception thrown for a stop request is caught below. Because the
                            // option is 2, the file is then not added to the error list.
                            if (this.progressBarDialog.getOption() == 2) {
                                aBuffer.close();
                                aFileReader.close();

                                throw new Exception("Stopped by user");
                            }
                            aProfileDetails = new ProfileDetails();
                            aProfileDetails.setMByZList(this.mzList);
                            aProfileDetails.setIntensityList(this.intensityList);
                            aProfileDetails.setChargeList(chargeStateListL);

                            if (isShimadzuQtofFile && isIdentifyMonoisotopicCheckBoxSelected) {

                                // Parent scans are cached with the same lists that were just
                                // stored. The cache holds at most the configured number of
                                // parents: when it grows past that, the first inserted entry is
                                // removed. Example: with a limit of 2, parents 10, 20 and 30 leave
                                // 20 and 30.
                                if (parentScanNoList.contains(aScanNo)) {
                                    loadScanMzIntensityDataL = new LoadScanMZIntensityData();
                                    loadScanMzIntensityDataL.setScanNo(aScanNo);
                                    loadScanMzIntensityDataL.setMbyZList(mzList);
                                    loadScanMzIntensityDataL.setIntensityList(intensityList);
                                    loadScanMzIntensityDataL.setProductIonChargeStateList(productIonChargeStateListL);
                                    parentScanNoDataObjectMapL.put(aScanNo, loadScanMzIntensityDataL);

                                    // Keep only the most recent parent scans; drop the oldest entry
                                    if (parentScanNoDataObjectMapL.size() > rawDataIsotopeGroupingParameter.getNumberOfParentScansToBeCollated()) {
                                        Map.Entry<Integer, LoadScanMZIntensityData> entryL = parentScanNoDataObjectMapL.entrySet().iterator().next();

                                        parentScanNoDataObjectMapL.remove(entryL.getKey());
                                    }
                                } else if (msLevel > 1) {

                                    ScanData scanDataL = new ScanData(precursorIonMz, precursorIntensityL, chargeState);

                                    correctionInfoObjectL = Utility.prepareMonoisotopeCorrectionInfoObject(childAndParentScanNoListMap, parentScanNoDataObjectMapL,
                                            rawDataIsotopeGroupingParameter, scanDataL, aScanNo);

                                    aMassToChargeAndIntensityVctr.set(4, scanDataL.getPrecursorMZ());
                                    aMassToChargeAndIntensityVctr.set(5, scanDataL.getDefaultChargeState());
                                    aMassToChargeAndIntensityVctr.set(16, scanDataL.getPrecursorIntensity());
                                    scanDataL = null;
                                }
                            }

                            // Only the QTOF branch passes correction info. The base name is the
                            // file name without its extension for QTOF, or the part before the
                            // last segment marker otherwise.
                            if (isShimadzuQtofFile) {
                                aMsgLogFileList = ManagerFactory.getProfileManager().addLcdData(aMassToChargeAndIntensityVctr, aCurrentEventFileName, this.lastProfileNo, this.lcdFileNo, this.maxNodeNo,
                                        this.originalFileName.substring(0, originalFileName.lastIndexOf(".")), isShimadzuQtofFile, preparedStatementL, correctionInfoObjectL);
                            } else {
                                aMsgLogFileList = ManagerFactory.getProfileManager().addLcdData(aMassToChargeAndIntensityVctr, aCurrentEventFileName, this.lastProfileNo, this.lcdFileNo, this.maxNodeNo,
                                        this.originalFileName.substring(0, originalFileName.lastIndexOf(aUnderscoreSegment)), isShimadzuQtofFile, preparedStatementL, null);
                            }

                            // An empty message list means the scan was added. Only then do the
                            // profile and node numbers advance, details get written under the new
                            // profile number, that number joins the current group and the charge
                            // count restarts.
                            if (aMsgLogFileList.isEmpty()) {
                                this.lastProfileNo += 1;
                                this.maxNodeNo += 1;
                                Utility.writeProfileDetails(this.lastProfileNo, 22, aProfileDetails, aChargeStateCount);
                                aProfileNoToBeAddedList.add(new Integer(this.lastProfileNo));
                                aChargeStateCount = 0;
                            }

                            aMassToChargeAndIntensityVctr = null;

                            // Messages from the add are appended to the manager's log list.
                            if ((aMsgLogFileList != null) && (aMsgLogFileList.size() > 0)) {
                                ManagerFactory.getProfileManager().getMSGLogFileList().addAll(aMsgLogFileList);
                            }

                            // Dropping the references keeps the stored lists from being touched
                            // again; the next header makes new ones.
                            mzList = null;
                            intensityList = null;
                            correctionInfoObjectL = null;
                        } else {
                            String originalFileNameL;
                            if (isShimadzuQtofFile) {
                                originalFileNameL = originalFileName.substring(0, originalFileName.lastIndexOf("."));
                            } else {
                                originalFileNameL = originalFileName.substring(0, originalFileName.lastIndexOf(aUnderscoreSegment));
                            }
                            if (!lcdErrorList.contains(originalFileNameL)) {
                                lcdErrorList.add(originalFileNameL);
                            }
                            errorScanNoList.add(aScanNo);
                        }
                    }
                }

            }

            // The last group is handed over here because no later header ends it. Only a
            // one-element view of its first number goes to profileNoToBeAddedList, and the whole
            // group is added as one nested element of selectedProfileNoList.
            if ((aProfileNoToBeAddedList != null) && (aProfileNoToBeAddedList.size() > 0)) {
                profileNoToBeAddedList.add(aProfileNoToBeAddedList.subList(0, 1));
                selectedProfileNoList.add(aProfileNoToBeAddedList);
            }

            ManagerFactory.getProfileManager().setAlreadyExistProfileList(aAlredyLoadedScanNoList);

            aProfileNoToBeAddedList = null;
            aAlredyLoadedScanNoList = null;
            productIonChargeStateListL = null;
            if (parentScanNoDataObjectMapL != null) {
                parentScanNoDataObjectMapL.clear();
                parentScanNoDataObjectMapL = null;
            }

            // The map and the list came from the constructor by reference, so clearing them
            // empties the caller's collections too.
            if (childAndParentScanNoListMap != null) {
                childAndParentScanNoListMap.clear();
                childAndParentScanNoListMap = null;
            }

            if (parentScanNoList != null) {
                parentScanNoList.clear();
                parentScanNoList = null;
            }
            aBuffer.close();
            aFileReader.close();
            if (preparedStatementL != null) {
                preparedStatementL.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Loading stopped part way, other than by the user, so the file is reported with the
            // files not fully loaded.
            String originalFileNameL = originalFileName.substring(0,
                    isShimadzuQtofFile ? originalFileName.lastIndexOf(".") : originalFileName.lastIndexOf(MenuBundle.getValue("UNDERSCORE_SEG")));
            if (this.progressBarDialog.getOption() != 2 && !lcdErrorList.contains(originalFileNameL)) {
                lcdErrorList.add(originalFileNameL);
            }
        }

        // Runs after both normal completion and a caught exception, so the last opened details
        // stream is closed either way.
        Utility.closeProfileDetailsStream();
    }

    /**
     * Null until parse has run, because readFile creates the list.
     */
    public List<String> getLcdErrorList() {
        return this.lcdErrorList;
    }

    /**
     * After parse this is the number of the last profile added, or the construction-time value if
     * none was added.
     */
    public int getLastProfileNo() {
        return this.lastProfileNo;
    }

    /**
     * Each element is a group's list of profile numbers, except the last group, which is reduced
     * to its first number.
     */
    public List getProfileNoToBeAddedList() {
        return this.profileNoToBeAddedList;
    }

    /**
     * The cursor after the last header read; a caller can pass it to the next parser to continue
     * through the selection.
     */
    public int getLastCount() {
        return scanCount;
    }

    public boolean isAnySelectedLcdFileAlreadyLoaded() {
        return isAnySelectedFileAlreadyLoaded;
    }

    /**
     * Built from the segment and event of the last header read, for example "Seg1_Evt3".
     */
    public String getLastEventName() {
        return "Seg" + segmentNo + "_Evt" + eventNo;
    }

    public ArrayList<Integer> getScanNoErrorList() {
        return errorScanNoList;
    }

    public int getLoadedScanCount() {
        return scanLoaded;
    }

    /**
     * The cast holds because both constructors create this field as an ArrayList.
     */
    public ArrayList getSelectedProfileNoList() {
        return (ArrayList) selectedProfileNoList;
    }

    /**
     * Ten entries: index 0 covers MS levels 0 and 1, indexes 1 to 8 cover levels 2 to 9, and index
     * 9 covers all other levels. An unused level reports 0.
     */
    public ArrayList<Double> getMaxTicListForSelectedScans() {
        ArrayList<Double> maxTicListL = new ArrayList();

        maxTicListL.add(new Double(maxTicForMs1SelectedScans));
        maxTicListL.add(new Double(maxTicForMs2SelectedScans));
        maxTicListL.add(new Double(maxTicForMs3SelectedScans));
        maxTicListL.add(new Double(maxTicForMs4SelectedScans));
        maxTicListL.add(new Double(maxTicForMs5SelectedScans));
        maxTicListL.add(new Double(maxTicForMs6SelectedScans));
        maxTicListL.add(new Double(maxTicForMs7SelectedScans));
        maxTicListL.add(new Double(maxTicForMs8SelectedScans));
        maxTicListL.add(new Double(maxTicForMs9SelectedScans));
        maxTicListL.add(new Double(maxTicForOtherMsSelectedScans));

        return maxTicListL;
    }

    /**
     * Same ten-slot order as the TIC list, built from the BPI maxima.
     */
    public ArrayList<Double> getMaxBpiListForSelectedScans() {
        ArrayList<Double> maxBpiListL = new ArrayList();

        maxBpiListL.add(new Double(maxBpiForMs1SelectedScans));
        maxBpiListL.add(new Double(maxBpiForMs2SelectedScans));
        maxBpiListL.add(new Double(maxBpiForMs3SelectedScans));
        maxBpiListL.add(new Double(maxBpiForMs4SelectedScans));
        maxBpiListL.add(new Double(maxBpiForM5SelectedScans));
        maxBpiListL.add(new Double(maxBpiForMs6SelectedScans));
        maxBpiListL.add(new Double(maxBpiForMs7SelectedScans));
        maxBpiListL.add(new Double(maxBpiForMs8SelectedScans));
        maxBpiListL.add(new Double(maxBpiForMs9SelectedScans));
        maxBpiListL.add(new Double(maxBpiForOtherMsSelectedScans));

        return maxBpiListL;
    }
}
