/*
 * Reads a text file of scan headers and peak lists, turns each scan that passes its checks into a
 * profile, and hands each profile to the profile manager under a running profile number. parse
 * chooses between two readers: readFile, which takes one selected parameter string per header, and
 * readFileForBatchMode, which applies scan number, retention time and precursor ranges and stops
 * after as many read scans as the header info list has entries. Both readers treat a line
 * containing "Function" as a header of "key: value" fields and read the following lines, up to a
 * blank line, as m/z and intensity pairs. They filter those pairs, pack the scan into a Vector
 * with fixed slot positions, and, when precursor tolerance is on, correct a child scan's precursor
 * from the most recent parent scans. Profile numbers, node numbers, error lists and progress
 * counters are kept in fields that the getters report after parse returns.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.data.WatersRawFileFunctionInfo;
import com.braderen.glycomics.data.WatersRawFileScanInfo;
import com.braderen.glycomics.data.WatersRawSpecifyRangeParams;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Extends Parser and overrides both parse methods; only the one-argument parse reads anything. The
 * state an instance builds while parsing (profile numbers, counters, error lists, output groups)
 * stays in fields after parse returns and is read through the getters.
 */
public class WatersRawFileMZIntensityParser extends Parser {

    /**
     * Function number of the most recent header. For the others file type and in batch mode it is
     * forced to 1; getLastFunctionName appends it to a resource label.
     */
    private int functionNo;
    /**
     * MS level of the most recent header. A value of 0 or 1 selects the MS range and threshold,
     * and any higher value selects the MS/MS ones. A value above 1 also lets a scan be corrected
     * as a child and makes prepareProfileName add the precursor suffix.
     */
    private int itsMSLevel;
    /**
     * Charge state placed in vector slot 5. readFile takes it from the selected parameter string
     * and batch mode from the header's Charge State field. It keeps its last value when the source
     * has none.
     */
    private int itsChargeState;
    /**
     * Highest profile number in use. It is seeded from the profile manager in the constructors and
     * raised by one each time the manager accepts a profile, so the next accepted profile gets the
     * following number.
     */
    private int itsLastProfileNo;
    /**
     * Number for the current output file. It is the manager's number when the manager already
     * knows the name, otherwise one past itsLastProfileNo at the moment the file is opened.
     */
    private int itsFileNo;
    /**
     * Node counter that is refreshed from the manager whenever an output file is opened. It rises
     * by one with each accepted profile, in step with itsLastProfileNo.
     */
    private int itsMaxNodeNo;
    /**
     * Count of header lines seen, continuing from the caller's starting value. In readFile it
     * selects the parameter string for each header, so each header consumes one entry whether or
     * not its scan is read.
     */
    private int itsCount = 0;
    /**
     * Loaded-scan counter shown in the progress message. It rises for every header, including
     * scans that are skipped or filtered out.
     */
    private int itsScanLoaded;
    /**
     * Total shown in the progress message only; it plays no part in deciding when reading stops.
     */
    private int itsTotalScanCount;
    /**
     * Retention time from the latest header. It fills vector slot 6, drives the batch
     * retention-time filter and is appended to each profile name.
     */
    private double itsRetentionTime;
    /**
     * Precursor m/z placed in vector slot 4 and in ScanData. readFile takes it from the selected
     * parameter and compares each header's Precursor Ion with it by exact equality. Batch mode
     * copies it from the header.
     */
    private double itsPrecursorIonMZ;
    private Map itsMSProfileMap;
    /**
     * Parallel lists holding the kept m/z values and intensities of the scan being read, so index
     * i of one matches index i of the other. A fresh pair is created at each header, and the pair
     * is handed to the profile details and, for parent scans, to the stored parent data.
     */
    private List itsMbyzList;
    private List itsIntensityList;
    /**
     * Copy of the caller's selection, one underscore-separated string per scan to read. Its size
     * is the number of read scans after which readFile stops.
     */
    private List itsSelParamList;
    /**
     * Name, without path, of the file being parsed. The part before its last function marker is
     * the base name used for output files and error entries, and the part from its last dot on
     * ends each profile name.
     */
    private String itsOrgFileName = null;
    /**
     * Filters for m/z range and intensity threshold, plus scan number, retention time and
     * precursor m/z ranges in batch mode. In readFile a null value keeps every point unfiltered.
     * Batch mode also takes the isotope grouping parameters from it.
     */
    private WatersRawSpecifyRangeParams loadScansSpecifyRangeParams;
    /**
     * Names of files whose parse failed or that had a scan with no kept points. A name is added
     * only when absent, so each appears once. The list is recreated at the start of each read and
     * is null before the first one.
     */
    private List<String> itsWatersQqQErrorList;
    private Set<String> functionNameSet;
    private TopFrame itsTopFrame = null;
    /**
     * Groups of profile numbers, one list per output file. readFile adds a finished group whole
     * when the function number changes. At the end of reading it adds a one-element sublist of the
     * last group.
     */
    private List itsProfileNoToBeAddedList = null;
    /**
     * Profile numbers collected during parsing. Groups closed on a function change contribute
     * their numbers one by one, while the last group is added as a single list element.
     */
    private List itsSelectedProfileNoList = null;
    private SGProgressBarDlg itsSGProgressBarDlg = null;
    /**
     * Raised when the manager already knows the name of an output file opened during this parse.
     * This class never clears it.
     */
    private boolean itsIsAnySelectedWatersQqQFileAlreadyLoaded = false;
    /**
     * Scan numbers of scans that passed the read checks but kept no points after filtering. A
     * number is added again each time such a scan occurs.
     */
    private ArrayList<Integer> itsErrorScanNoList = null;
    private WatersRawFileFunctionInfo functionInfo = null;
    /**
     * Chooses the reader in parse. Only the constructor that takes the header info list sets it to
     * true.
     */
    private boolean isBatchModeSelected;
    /**
     * Scan numbers to pass over. readFile treats null as "skip nothing", but batch mode calls
     * contains on it directly, so there it must be non-null. Matching uses equals on boxed Integer
     * values, so the list must hold Integer objects for a scan to match.
     */
    private List selectedScanNolistForFunctionListL;
    /**
     * Header entries for batch mode. Only its size is used: it is the number of read scans after
     * which batch reading stops.
     */
    private List watersHeaderInfoList;
    /**
     * Turns on parent-scan collection and precursor correction for child scans. The second
     * constructor sets it from the grouping parameters, and batch reading sets it again at its
     * start; the other constructors leave it false.
     */
    private boolean isIdentifyMonoisotopicCheckBoxSelected;
    /**
     * Map from a child scan number to its parent scan numbers, passed to the correction utility.
     * It is cleared and set to null at the end of a successful read, so it serves one parse only.
     */
    private Map<Integer, List<Integer>> childAndParentScanNoListMap;
    /**
     * Grouping parameters that supply the precursor tolerance switch and the number of parent
     * scans kept for correction.
     */
    private IsotopeGroupingParameters rawDataIsotopeGroupingParameter;
    /**
     * Scan numbers treated as parents. A scan in this list has its points stored for later
     * correction instead of being corrected itself.
     */
    private List<Integer> parentScanNoList;

    /**
     * Builds a parser for readFile without monoisotopic correction: the grouping parameters stay
     * null and the correction flag stays false. The counters start from the caller's values, so
     * progress messages can continue across several files.
     */
    public WatersRawFileMZIntensityParser(List theSelParamList,
                                          WatersRawSpecifyRangeParams theLoadScansSpecifyRangeParams,
                                          TopFrame theTopFrame, SGProgressBarDlg theSGPrgDlg, int theScanCount, int theScanLoaded, int theTotalScanCount,
                                          List selectedScanNolistForFunctionList)
            throws SQLException {
        // The new list receives every entry of the caller's list, so later adds or removes on the
        // caller's list do not change which parameters are read. The skip list, by contrast, is
        // kept as the same object.
        itsSelParamList = new ArrayList(theSelParamList.size());
        itsSelParamList.addAll(theSelParamList);
        itsTopFrame = theTopFrame;
        // New profiles are numbered upward from the manager's last profile number read here.
        this.itsLastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
        loadScansSpecifyRangeParams = theLoadScansSpecifyRangeParams;
        itsProfileNoToBeAddedList = new ArrayList();
        itsSelectedProfileNoList = new ArrayList();
        itsSGProgressBarDlg = theSGPrgDlg;
        this.itsCount = theScanCount;
        this.itsScanLoaded = theScanLoaded;
        this.itsTotalScanCount = theTotalScanCount;
        itsErrorScanNoList = new ArrayList<Integer>();
        selectedScanNolistForFunctionListL = selectedScanNolistForFunctionList;
        isBatchModeSelected = false;
    }

    /**
     * Same setup as the first constructor, plus the inputs for monoisotopic correction: the
     * grouping parameters, the parent scan numbers and the child-to-parent map. Both collections
     * are kept as the given objects and are cleared at the end of a successful read.
     */
    public WatersRawFileMZIntensityParser(List theSelParamList,
                                          WatersRawSpecifyRangeParams theLoadScansSpecifyRangeParams,
                                          TopFrame theTopFrame, SGProgressBarDlg theSGPrgDlg, int theScanCount, int theScanLoaded, int theTotalScanCount,
                                          List selectedScanNolistForFunctionList, IsotopeGroupingParameters rawDataIsotopeGroupingParameter
            , List<Integer> parentScanNoList, Map<Integer, List<Integer>> childAndParentScanNoListMap)
            throws SQLException {
        itsSelParamList = new ArrayList(theSelParamList.size());
        itsSelParamList.addAll(theSelParamList);
        itsTopFrame = theTopFrame;
        this.itsLastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
        loadScansSpecifyRangeParams = theLoadScansSpecifyRangeParams;
        itsProfileNoToBeAddedList = new ArrayList();
        itsSelectedProfileNoList = new ArrayList();
        itsSGProgressBarDlg = theSGPrgDlg;
        this.itsCount = theScanCount;
        this.itsScanLoaded = theScanLoaded;
        this.itsTotalScanCount = theTotalScanCount;
        itsErrorScanNoList = new ArrayList<Integer>();
        selectedScanNolistForFunctionListL = selectedScanNolistForFunctionList;
        this.rawDataIsotopeGroupingParameter = rawDataIsotopeGroupingParameter;
        this.parentScanNoList = parentScanNoList;
        this.childAndParentScanNoListMap = childAndParentScanNoListMap;
        // Monoisotopic correction follows the precursor tolerance setting of the grouping
        // parameters, which must not be null.
        this.isIdentifyMonoisotopicCheckBoxSelected = rawDataIsotopeGroupingParameter.getIsPrecursorMzToleranceChecked();
        isBatchModeSelected = false;
    }

    /**
     * Builds a parser for readFileForBatchMode. No selection list is stored because batch reading
     * does not use one; the header list's size sets how many scans to read, and the grouping
     * parameters are taken later from the range parameters.
     */
    public WatersRawFileMZIntensityParser(WatersRawSpecifyRangeParams theLoadScansSpecifyRangeParams,
                                          TopFrame theTopFrame, SGProgressBarDlg theSGPrgDlg, int theScanCount, int theScanLoaded, int theTotalScanCount,
                                          List selectedScanNolistForFunctionList, List<WatersRawFileScanInfo> watersHeaderInfoList) throws SQLException {
        itsTopFrame = theTopFrame;
        itsLastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
        loadScansSpecifyRangeParams = theLoadScansSpecifyRangeParams;
        itsProfileNoToBeAddedList = new ArrayList();
        itsSelectedProfileNoList = new ArrayList();
        itsSGProgressBarDlg = theSGPrgDlg;
        this.itsCount = theScanCount;
        this.itsScanLoaded = theScanLoaded;
        this.itsTotalScanCount = theTotalScanCount;
        itsErrorScanNoList = new ArrayList<Integer>();
        selectedScanNolistForFunctionListL = selectedScanNolistForFunctionList;
        // Only the size of this list is read later.
        this.watersHeaderInfoList = watersHeaderInfoList;
        // This constructor selects batch mode, where the header info list sets the number of scans
        // to load.
        isBatchModeSelected = true;
    }

    /**
     * The defaults here are an empty selection, a default range and 20 as the total for progress
     * messages.
     */
    public WatersRawFileMZIntensityParser() throws SQLException {
        itsSelParamList = new ArrayList();
        loadScansSpecifyRangeParams = new WatersRawSpecifyRangeParams();
        itsProfileNoToBeAddedList = new ArrayList();
        itsSelectedProfileNoList = new ArrayList();
        itsCount = 0;
        itsScanLoaded = 0;
        itsTotalScanCount = 20;
        itsErrorScanNoList = new ArrayList();
    }

    /**
     * Resets the output map and records the file name, then reads the file with the reader chosen
     * at construction. Read errors are not thrown to the caller; they are recorded in the error
     * lists that the getters expose.
     */
    @Override
    public Object parse(File theFile) {
        // The map is recreated on every parse, and the result is returned.
        itsMSProfileMap = new LinkedHashMap<String, ProfileDetails>();
        // Only the name is kept, not the path. The base name, the output file names and the
        // profile name extension are all cut from it.
        itsOrgFileName = theFile.getName();
        if (isBatchModeSelected) {
            // The path is passed as text, and FileReader opens it again inside the reader.
            readFileForBatchMode(theFile.toString());
        } else {
            readFile(theFile.toString());
        }
        return itsMSProfileMap;
    }

    /**
     * Reads the file line by line. A line containing "Function" is a scan header, and the lines
     * after it, up to a blank line, are that scan's peaks. Each header consumes the next selected
     * parameter. A scan is read when its number is not in the skip list and Function and Retention
     * Time fields have been seen. Kept points become a profile through the profile manager, and a
     * new output file is opened whenever the function number changes.
     */
    private void readFile(String theFilePath) {
        LoadScanMZIntensityData loadScanMzIntensityDataL = null;
        MonoisotopeCorrectionInfo correctionInfoObjectL = null;
        // Parent scans collected for precursor correction, keyed by scan number in insertion
        // order. It holds at most the configured number of entries.
        Map<Integer, LoadScanMZIntensityData> parentScanNoDataObjectMapL = new LinkedHashMap<Integer, LoadScanMZIntensityData>();
        // Receives one entry per kept point, so it stays parallel to the m/z and intensity lists.
        // The value added is always 0 in this method.
        List<Integer> productIonChargeStateListL = null;
        int productIonChargeStateL = 0;
        // Precursor intensity for every scan. The value -1 stays in vector slot 15 and in ScanData
        // unless a correction writes a new value into slot 15.
        double precursorIntensityL = -1;

        // Counts scans actually read. The main loop stops when this equals the number of selected
        // parameters, so skipped headers do not count toward the stop.
        int aCounter = 0;
        // Starts at 0, so the first header is treated as a function change unless its function
        // number is 0.
        int aCurrentFunctionNo = 0;
        int aChargeStateCount = 0;
        // These header flags are set when their field is met and are not reset at the next header.
        // After the first complete header, every later header therefore passes the Function and
        // Retention Time check.
        boolean functionFlagL = false;
        boolean aRetentionTimeFlag = false;
        boolean aPIMZFlag = false;
        boolean aChargeFlag = false;

        // Starting lists. Each header replaces the two point lists, and the error list is
        // recreated here so it holds only this read's entries.
        itsMbyzList = new ArrayList();
        itsIntensityList = new ArrayList();
        itsWatersQqQErrorList = new ArrayList<String>();
        List aAlredyLoadedScanNoList = new ArrayList();
        try {
            // Opening the reader inside the try means a missing or unreadable file goes to the
            // catch block, which records the file name as an error.
            FileReader aFileReader = new FileReader(theFilePath);
            BufferedReader aBuffer = new BufferedReader(aFileReader);
            // Formats with at most four decimals and no trailing zeros: 512.34567 prints as
            // 512.3457, 3.50 as 3.5 and 2.0 as 2. DecimalFormat uses the default locale's symbols.
            DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
            String aNextLine = null;
            // Holds the previous scan's profile name until the current one is built, so it fills
            // vector slot 2 only until that slot is replaced.
            String aFileName = "";
            String aCurrentFunctionFileName = "";
            // The function marker text comes from the resource bundle. Every base name is the
            // original name cut at the marker's last occurrence, so the name must contain the
            // marker.
            String aUnderscoreFunction = MenuBundle.getValue("UNDERSCORE_FUNCTION");

            String aPolarity = "";
            String functionTypeL = "";
            float ceValue = 0.0f;
            // Stays -1 until a header supplies ScanNo or NewScanNo. A later header without the
            // field keeps the previous value.
            int aScanNo = -1;
            int aNewScanNo = -1;
            // Not reset per header, so a header without Precursor Ion keeps the last seen value.
            // That value also decides which output file name format is used.
            double aPrecursorIon = 0;
            double aTIC = 0.0;
            double aBPI = 0.0;
            double aMaxTIC = -1;
            double aMaxBPI = -1;
            List aProfileNoToBeAddedList = null;
            ProfileDetails aProfileDetails = null;
            List aMsgLogFileList = null;
            // A one-element list [1]. The same list object is added as the charge entry of every
            // kept point.
            List<Integer> aSelChargeList = new ArrayList<Integer>();
            aSelChargeList.add(new Integer(1));

            // When a flag is off, its bounds or threshold stay 0.0. A threshold of 0.0 keeps every
            // point whose intensity is at least 0.
            double aMSMByZFromValue = 0.0;
            double aMSMByZToValue = 0.0;
            double aMSIntensityValue = 0.0;
            double aMSMSMByZFromValue = 0.0;
            double aMSMSMByZToValue = 0.0;
            double aMSMSIntensityValue = 0.0;
            boolean aIsMSMByZFilteredByRange = false;
            boolean aIsMSMSMByZFilteredByRange = false;
            // Set from the header's Centroid field with Boolean.parseBoolean, so any text other
            // than "true", ignoring case, gives false.
            boolean aIsCentroided = false;
            boolean aIsMSImportPeakTops = false;
            boolean aIsMSMSImportPeakTops = false;

            // Ranges and thresholds are read once, before any line, so every scan of the file
            // shares them.
            if (loadScansSpecifyRangeParams != null) {
                aIsMSMByZFilteredByRange = loadScansSpecifyRangeParams.getIsMSMByZRange();
                aIsMSMSMByZFilteredByRange = loadScansSpecifyRangeParams.getIsMSMSMByZRange();
                if (aIsMSMByZFilteredByRange == true) {
                    aMSMByZFromValue = loadScansSpecifyRangeParams.getMSMByZFromValue();
                    aMSMByZToValue = loadScansSpecifyRangeParams.getMSMByZToValue();
                }
                if (aIsMSMSMByZFilteredByRange == true) {
                    aMSMSMByZFromValue = loadScansSpecifyRangeParams.getMSMSMByZFromValue();
                    aMSMSMByZToValue = loadScansSpecifyRangeParams.getMSMSMByZToValue();
                }


                if (loadScansSpecifyRangeParams.getIsMSIntensity() == true) {
                    aMSIntensityValue = loadScansSpecifyRangeParams.getMSIntensityValue();
                }
                if (loadScansSpecifyRangeParams.getIsMSMSIntensity() == true) {
                    aMSMSIntensityValue = loadScansSpecifyRangeParams.getMSMSIntensityValue();
                }

            }
            // For the others file type one group list is created here and never replaced, so all
            // of that file's profiles form a single group handed over at the end.
            if (itsTopFrame.isWatersOthersFile() == true) {
                aProfileNoToBeAddedList = new ArrayList();
            }
            // The first line is read before the loop. The loop reads the next one at its end,
            // after any peak block has consumed its own lines.
            aNextLine = aBuffer.readLine();

            // Reading stops at end of file or once one scan per selected parameter has been
            // loaded.
            while ((aNextLine != null) && (aCounter != itsSelParamList.size())) {
                // A header line holds "key: value" fields separated by ";". Retention Time counts
                // only after Function has been seen, Precursor Ion only after Retention Time, and
                // Charge State only after a matching precursor.
                if (aNextLine.indexOf("Function") != -1) {
                    // Holds one charge entry per kept point of this scan.
                    List aChargeStateList = new ArrayList();
                    // The message is updated for every header, whether its scan is read or
                    // skipped.
                    itsSGProgressBarDlg.setMessage("Loading " + (++itsScanLoaded) + " out of "
                            + itsTotalScanCount + " scans...");
                    // Advancing before the lookup makes itsCount - 1 point at this header's
                    // parameter: with a starting count of 0, the first header uses entry 0.
                    // Running past the end of the list throws and ends the file through the catch
                    // block.
                    itsCount++;
                    itsMbyzList = new ArrayList();
                    itsIntensityList = new ArrayList();
                    productIonChargeStateListL = new ArrayList<Integer>();

                    // Each selected parameter is an underscore-separated string. The first token
                    // is the function number, which is ignored for the "others" file type, where
                    // the function is always 1. Three more tokens follow (four for "others"), then
                    // optional precursor m/z and charge state.
                    String aStartParam = itsSelParamList.get(itsCount - 1).toString();
                    // Example: "2_a_b_c_512.3_2" gives function 2, skips the three middle tokens,
                    // then reads precursor 512.3 and charge 2. With fewer tokens, the precursor
                    // and charge from the previous parameter stay in place.
                    StringTokenizer aParamTokenizer = new StringTokenizer(aStartParam, "_");
                    if (itsTopFrame.isWatersOthersFile() == true) {
                        aParamTokenizer.nextToken();
                        functionNo = 1;
                    } else {
                        // A non-numeric first token throws here, and too few tokens make nextToken
                        // throw. Either way the whole file ends through the catch block.
                        functionNo = Integer.parseInt(aParamTokenizer.nextToken());
                    }
                    // These per-header values are cleared so a header missing a field does not
                    // carry over the previous scan's value.
                    aPolarity = "";
                    ceValue = 0.0f;
                    functionTypeL = "";
                    aTIC = 0.0;
                    aBPI = 0.0;
                    aParamTokenizer.nextToken();
                    aParamTokenizer.nextToken();
                    aParamTokenizer.nextToken();
                    if (itsTopFrame.isWatersOthersFile() == true) {
                        aParamTokenizer.nextToken();
                    }
                    if (aParamTokenizer.hasMoreTokens()) {
                        itsPrecursorIonMZ = Double.parseDouble(aParamTokenizer.nextToken());
                    }
                    if (aParamTokenizer.hasMoreTokens()) {
                        itsChargeState = Integer.parseInt(aParamTokenizer.nextToken());
                    }

                    // Example header "Function: 2; Retention Time: 5.1; MSLevel: 2; ScanNo: 40".
                    // Each ";" part splits on ":" into a key and a value, and keys are compared
                    // after trimming, ignoring case. A known key with no value makes nextToken
                    // throw, which ends the file.
                    StringTokenizer aStrTokenizer = new StringTokenizer(aNextLine, ";");
                    // Stays empty unless the header polarity equals one of the two resource values
                    // checked when the output file name is built.
                    String changedPolarityL = "";
                    while (aStrTokenizer.hasMoreTokens()) {
                        String aStr = aStrTokenizer.nextToken();
                        StringTokenizer aStrTokenizer1 = new StringTokenizer(aStr, ":");

                        while (aStrTokenizer1.hasMoreTokens()) {
                            String aStr1 = aStrTokenizer1.nextToken();
                            // For files other than the others type, the header's Function field
                            // overrides the function number taken from the parameter string.
                            if (aStr1.trim().equalsIgnoreCase("Function")) {
                                String functionNoStrL = aStrTokenizer1.nextToken().trim();
                                if (itsTopFrame.isWatersOthersFile() == true) {
                                    functionNo = 1;
                                } else {
                                    functionNo = Integer.parseInt(functionNoStrL);
                                }
                                functionFlagL = true;
                            } else if (functionFlagL && aStr1.trim().equalsIgnoreCase("Retention Time")) {
                                itsRetentionTime = Double.parseDouble(aStrTokenizer1.nextToken().trim());
                                aRetentionTimeFlag = true;
                            } else if (aRetentionTimeFlag && aStr1.trim().equalsIgnoreCase("Precursor Ion")) {
                                aPrecursorIon = Double.parseDouble(aStrTokenizer1.nextToken().trim());
                                // This is an exact double comparison between the header value and
                                // the value from the selected parameter, so both must come from
                                // the same text.
                                if (aPrecursorIon == itsPrecursorIonMZ) {
                                    aPIMZFlag = true;
                                } else {
                                    aPIMZFlag = false;
                                }
                            } else if (aPIMZFlag && aStr1.trim().equalsIgnoreCase("Charge State")) {
                                String aToken = aStrTokenizer1.nextToken();
                                String aChargeStateStr = aToken.trim();
                                int aTempChargeState =
                                        Integer.parseInt(aChargeStateStr);
                                if (aTempChargeState == itsChargeState) {
                                    aChargeFlag = true;
                                } else {
                                    aChargeFlag = false;
                                }

                            } else if (aStr1.trim().equalsIgnoreCase("MSLevel")) {
                                itsMSLevel = Integer.parseInt(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("ScanNo")) {
                                aScanNo = Integer.parseInt(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("NewScanNo")) {
                                aNewScanNo = Integer.parseInt(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("Centroid")) {
                                aIsCentroided = Boolean.parseBoolean(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("Polarity")) {
                                aPolarity = aStrTokenizer1.nextToken().trim();
                            } else if (aStr1.trim().equalsIgnoreCase("CE")) {
                                ceValue = Float.parseFloat(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("FunctionType")) {
                                functionTypeL = aStrTokenizer1.nextToken().trim();
                            }

                        }

                    }

                    // A new function starts a new output file. The profile numbers gathered for
                    // the previous function are handed on, and the details stream is reopened for
                    // the new name.
                    if (functionNo != aCurrentFunctionNo) {
                        // For files other than the others type, the finished function's profile
                        // numbers join the results before a new group starts. An empty group is
                        // dropped.
                        if (itsTopFrame.isWatersOthersFile() == false) {
                            if (aProfileNoToBeAddedList != null) {
                                if (aProfileNoToBeAddedList.size() > 0) {
                                    itsProfileNoToBeAddedList.add(aProfileNoToBeAddedList);
                                    itsSelectedProfileNoList.addAll(aProfileNoToBeAddedList);
                                }
                            }
                        }
                        if (itsTopFrame.isWatersOthersFile() == false) {
                            aProfileNoToBeAddedList = new ArrayList();
                        }
                        // Remembering the number means later headers of the same function keep
                        // writing to the output file that is already open.
                        aCurrentFunctionNo = functionNo;
                        if (itsTopFrame.isWatersOthersFile() == true) {
                            // The original file name must contain the underscore-function marker,
                            // otherwise lastIndexOf gives -1 and substring throws.
                            aCurrentFunctionFileName = itsOrgFileName.substring(0, itsOrgFileName.lastIndexOf(aUnderscoreFunction));
                        } else {
                            // The header's polarity text is mapped to a second resource value,
                            // which is used only in the file name.
                            if (aPolarity.equals(MenuBundle.getValue("POSITIVE"))) {
                                changedPolarityL = MenuBundle.getValue("POSITIVE_POLARITY");
                            } else if (aPolarity.equals(MenuBundle.getValue("NEGATIVE"))) {
                                changedPolarityL = MenuBundle.getValue("NEGATIVE_POLARITY");
                            }

                            // Example with base B, function 3, type T, precursor 512.3 and mapped
                            // polarity P: "B_3_T_512.3_P". With no positive precursor that part is
                            // left out, giving "B_3_T_P". The precursor is printed through
                            // Double.toString.
                            if (aPrecursorIon > 0) {
                                aCurrentFunctionFileName = itsOrgFileName.substring(0, itsOrgFileName.lastIndexOf(aUnderscoreFunction))
                                        + "_" + functionNo
                                        + "_" + functionTypeL
                                        + "_" + aPrecursorIon
                                        + "_" + changedPolarityL;
                            } else {
                                aCurrentFunctionFileName = itsOrgFileName.substring(0, itsOrgFileName.lastIndexOf(aUnderscoreFunction))
                                        + "_" + functionNo
                                        + "_" + functionTypeL
                                        + "_" + changedPolarityL;
                            }
                        }

                        Utility.closeProfileDetailsStream();
                        Utility.openProfileDetailsStream(aCurrentFunctionFileName, 21);
                        // The constant 21 is passed alike to the stream, to this lookup, to
                        // addWatersRawData and to writeProfileDetails.
                        itsFileNo = ManagerFactory.getProfileManager().getFileNo(aCurrentFunctionFileName, 21);

                        // -1 means the file is not yet known, so it takes the next profile number.
                        // Otherwise the already-loaded flag is raised for the caller.
                        if (itsFileNo == -1) {
                            // Example: with 40 profiles already numbered, a new file gets number
                            // 41, which is also the number the first accepted profile receives.
                            itsFileNo = itsLastProfileNo + 1;
                        } else {
                            itsIsAnySelectedWatersQqQFileAlreadyLoaded = true;
                        }
                        // The node counter restarts from the manager's current maximum for each
                        // new output file.
                        itsMaxNodeNo = ManagerFactory.getProfileManager().getMaxProfileNodeNo();
                    }

                        // Scans whose new number is in the selected list are skipped here.
                        if ((selectedScanNolistForFunctionListL == null) ||
                                ((selectedScanNolistForFunctionListL != null) &&
                                        (!selectedScanNolistForFunctionListL.contains(aNewScanNo)))) {
                            // Function and Retention Time must have been seen. Otherwise the
                            // header's peak lines are not read here and pass through the main loop
                            // one by one, where only a line containing "Function" has any effect.
                            if (functionFlagL && aRetentionTimeFlag) {
                                // Counting happens before point filtering, so a scan that keeps no
                                // points still counts toward the stop.
                                aCounter++;
                                double aPreviousIntensity = 0;
                                double aIntensityToSave = 0;
                                double aCurrentIntensity = 0;
                                double aMzToSave = 0;
                                double aCurrentMz = 0;
                                int aMZIntensityCounter = 0;
                                // Peak lines run until a blank line or end of file. Each line
                                // holds m/z and intensity pairs, and only pairs with a positive
                                // first value are read.
                                while (((aNextLine = aBuffer.readLine()) != null) && (!aNextLine.trim().equals(""))) {

                                    // The default whitespace delimiters split the line into
                                    // alternating m/z and intensity tokens.
                                    StringTokenizer aStrTokenizerMByz = new StringTokenizer(aNextLine);
                                    while (aStrTokenizerMByz.hasMoreTokens()) {
                                        String aStr = aStrTokenizerMByz.nextToken();
                                        // A non-numeric token throws and ends the file. If a
                                        // positive m/z is the last token on its line, reading its
                                        // intensity throws too, so each pair must sit on one line.
                                        if (Double.parseDouble(aStr) > 0) {
                                            aCurrentMz = Double.parseDouble(aStr);
                                            aStr = aStrTokenizerMByz.nextToken();
                                            aCurrentIntensity = Double.parseDouble(aStr);
                                            // With no range parameters every point is kept,
                                            // without intensity or m/z filtering.
                                            if (loadScansSpecifyRangeParams == null) {
                                                itsMbyzList.add(aCurrentMz);
                                                itsIntensityList.add(aCurrentIntensity);
                                                aTIC = aTIC + aCurrentIntensity;
                                                aChargeStateList.add(aSelChargeList);
                                                aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                productIonChargeStateListL.add(productIonChargeStateL);

                                            } else {
                                                // MS level 0 or 1 uses the MS range and threshold,
                                                // and higher levels use the MS/MS ones.
                                                if (itsMSLevel == 0 || itsMSLevel == 1) {
                                                    if (aIsMSImportPeakTops == true) {
                                                        //If Range is defined
                                                        if (aIsMSMByZFilteredByRange == true) {
                                                            if ((aCurrentMz >= aMSMByZFromValue) && (aCurrentMz <= aMSMByZToValue)) {
                                                                if (aMZIntensityCounter > 0) {
                                                                    // A point is kept only when it is a local maximum:
                                                                    // higher than the point before it and the one after
                                                                    // it. For intensities 5, 9, 4, the 9 is kept when
                                                                    // the 4 arrives.
                                                                    if (aPreviousIntensity < aIntensityToSave && aIntensityToSave > aCurrentIntensity) {
                                                                        if (aIntensityToSave >= aMSIntensityValue) {
                                                                            itsMbyzList.add(aMzToSave);
                                                                            itsIntensityList.add(aIntensityToSave);
                                                                            aTIC = aTIC + aIntensityToSave;
                                                                            aChargeStateList.add(aSelChargeList);
                                                                            aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                                            productIonChargeStateListL.add(productIonChargeStateL);
                                                                        }
                                                                    }
                                                                }
                                                                // The first in-range point has no predecessor, so
                                                                // its previous intensity counts as 0. That lets a
                                                                // rising first point still qualify as a peak top.
                                                                if (aMZIntensityCounter == 0) {
                                                                    aPreviousIntensity = 0;
                                                                } else {
                                                                    aPreviousIntensity = aIntensityToSave;
                                                                }
                                                                aIntensityToSave = aCurrentIntensity;
                                                                aMzToSave = aCurrentMz;
                                                                aMZIntensityCounter++;
                                                            }
                                                        } else {
                                                            //if Range is not defined
                                                            if (aMZIntensityCounter > 0) {
                                                                if (aPreviousIntensity < aIntensityToSave && aIntensityToSave > aCurrentIntensity) {
                                                                    if (aIntensityToSave >= aMSIntensityValue) {
                                                                        itsMbyzList.add(aMzToSave);
                                                                        itsIntensityList.add(aIntensityToSave);
                                                                        aTIC = aTIC + aIntensityToSave;
                                                                        aChargeStateList.add(aSelChargeList);
                                                                        aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                                        productIonChargeStateListL.add(productIonChargeStateL);
                                                                    }
                                                                }
                                                            }
                                                            if (aMZIntensityCounter == 0) {
                                                                aPreviousIntensity = 0;
                                                            } else {
                                                                aPreviousIntensity = aIntensityToSave;
                                                            }
                                                            aIntensityToSave = aCurrentIntensity;
                                                            aMzToSave = aCurrentMz;
                                                            aMZIntensityCounter++;
                                                        }
                                                    } else {
                                                        // Without peak-top picking, a point is kept when it
                                                        // lies inside the MS range, bounds included, and
                                                        // reaches the MS threshold. Example with range 400
                                                        // to 2000 and threshold 100: (399.9, 500) is dropped
                                                        // and (400, 100) is kept.
                                                        if (aIsMSMByZFilteredByRange == true) {
                                                            if ((aCurrentMz >= aMSMByZFromValue) && (aCurrentMz <= aMSMByZToValue)) {
                                                                if (aCurrentIntensity >= aMSIntensityValue) {
                                                                    itsMbyzList.add(aCurrentMz);
                                                                    itsIntensityList.add(aCurrentIntensity);
                                                                    aTIC = aTIC + aCurrentIntensity;
                                                                    aChargeStateList.add(aSelChargeList);
                                                                    aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                                    productIonChargeStateListL.add(productIonChargeStateL);
                                                                }
                                                            }

                                                        } else {
                                                            // With no MS range set, every point that reaches the
                                                            // MS threshold is kept.
                                                            if (aCurrentIntensity >= aMSIntensityValue) {
                                                                itsMbyzList.add(aCurrentMz);
                                                                itsIntensityList.add(aCurrentIntensity);
                                                                aTIC = aTIC + aCurrentIntensity;
                                                                aChargeStateList.add(aSelChargeList);
                                                                aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                                productIonChargeStateListL.add(productIonChargeStateL);

                                                            }

                                                        }

                                                    }
                                                } else {

                                                    if (aIsMSMSImportPeakTops == true) {
                                                        //If Range is defined
                                                        if (aIsMSMSMByZFilteredByRange == true) {
                                                            if ((aCurrentMz >= aMSMSMByZFromValue) && (aCurrentMz <= aMSMSMByZToValue)) {
                                                                if (aMZIntensityCounter > 0) {
                                                                    if (aPreviousIntensity < aIntensityToSave && aIntensityToSave > aCurrentIntensity) {
                                                                        if (aIntensityToSave >= aMSMSIntensityValue) {
                                                                            itsMbyzList.add(aMzToSave);
                                                                            itsIntensityList.add(aIntensityToSave);
                                                                            aTIC = aTIC + aIntensityToSave;
                                                                            aChargeStateList.add(aSelChargeList);
                                                                            aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                                            productIonChargeStateListL.add(productIonChargeStateL);
                                                                        }
                                                                    }
                                                                }

                                                                if (aMZIntensityCounter == 0) {
                                                                    aPreviousIntensity = 0;
                                                                } else {
                                                                    aPreviousIntensity = aIntensityToSave;
                                                                }
                                                                aIntensityToSave = aCurrentIntensity;
                                                                aMzToSave = aCurrentMz;
                                                                aMZIntensityCounter++;

                                                            }
                                                        } else {
                                                            //if Range is not defined
                                                            if (aMZIntensityCounter > 0) {
                                                                if (aPreviousIntensity < aIntensityToSave && aIntensityToSave > aCurrentIntensity) {
                                                                    if (aIntensityToSave >= aMSMSIntensityValue) {
                                                                        itsMbyzList.add(aMzToSave);
                                                                        itsIntensityList.add(aIntensityToSave);
                                                                        aTIC = aTIC + aIntensityToSave;
                                                                        aChargeStateList.add(aSelChargeList);
                                                                        aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                                        productIonChargeStateListL.add(productIonChargeStateL);
                                                                    }
                                                                }
                                                            }
                                                            if (aMZIntensityCounter == 0) {
                                                                aPreviousIntensity = 0;
                                                            } else {
                                                                aPreviousIntensity = aIntensityToSave;
                                                            }
                                                            aIntensityToSave = aCurrentIntensity;
                                                            aMzToSave = aCurrentMz;
                                                            aMZIntensityCounter++;
                                                        }
                                                    } else {
                                                        // Same rule as for MS scans but with the MS/MS range
                                                        // and threshold; both bounds and the threshold are
                                                        // inclusive.
                                                        if (aIsMSMSMByZFilteredByRange == true) {
                                                            if ((aCurrentMz >= aMSMSMByZFromValue) && (aCurrentMz <= aMSMSMByZToValue)) {
                                                                if (aCurrentIntensity >= aMSMSIntensityValue) {
                                                                    itsMbyzList.add(aCurrentMz);
                                                                    itsIntensityList.add(aCurrentIntensity);
                                                                    aTIC = aTIC + aCurrentIntensity;
                                                                    aChargeStateList.add(aSelChargeList);
                                                                    aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                                    productIonChargeStateListL.add(productIonChargeStateL);
                                                                }
                                                            }

                                                        } else {
                                                            // With no MS/MS range set, only the MS/MS threshold
                                                            // applies.
                                                            if (aCurrentIntensity >= aMSMSIntensityValue) {
                                                                itsMbyzList.add(aCurrentMz);
                                                                itsIntensityList.add(aCurrentIntensity);
                                                                aTIC = aTIC + aCurrentIntensity;
                                                                aChargeStateList.add(aSelChargeList);
                                                                aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                                productIonChargeStateListL.add(productIonChargeStateL);

                                                            }

                                                        }

                                                    }
                                                }
                                            }
                                        }


                                    }


                                }

                                // The last held point has no successor, so it is kept if it rose
                                // from the point before it. Without this step a peak at the end of
                                // the scan would be lost.
                                if (aIsMSImportPeakTops == true) {
                                    if (aPreviousIntensity < aIntensityToSave) {
                                        if (aIntensityToSave >= aMSIntensityValue) {
                                            itsMbyzList.add(aMzToSave);
                                            itsIntensityList.add(aIntensityToSave);
                                            aTIC = aTIC + aIntensityToSave;
                                            aChargeStateList.add(aSelChargeList);
                                            aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                            productIonChargeStateListL.add(productIonChargeStateL);
                                        }
                                    }
                                } else if (aIsMSMSImportPeakTops == true) {
                                    if (aPreviousIntensity < aIntensityToSave) {
                                        if (aIntensityToSave >= aMSMSIntensityValue) {
                                            itsMbyzList.add(aMzToSave);
                                            itsIntensityList.add(aIntensityToSave);
                                            aTIC = aTIC + aIntensityToSave;
                                            aChargeStateList.add(aSelChargeList);
                                            aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                            productIonChargeStateListL.add(productIonChargeStateL);
                                        }
                                    }
                                }

                                // The positions in this vector are fixed. 0 holds the m/z list, 1
                                // intensities, 2 profile name, 3 MS level, 4 precursor m/z, 5
                                // charge, 6 retention time, 7 scan number, 8 function number, 9
                                // centroid flag, 10 polarity, 11 CE, 12 function type, 13 BPI, 14
                                // TIC and 15 precursor intensity. The later set(4), set(5),
                                // set(15) and set(2) calls depend on this order.
                                Vector aMassToChargeAndIntensityVctr = new Vector();
                                aMassToChargeAndIntensityVctr.add(itsMbyzList);
                                aMassToChargeAndIntensityVctr.add(itsIntensityList);
                                // Slot 2 holds the previous scan's name for now. It is replaced
                                // with this scan's name before the vector reaches the profile
                                // manager.
                                aMassToChargeAndIntensityVctr.add(aFileName);
                                aMassToChargeAndIntensityVctr.add(new Integer(itsMSLevel));
                                aMassToChargeAndIntensityVctr.add(new Double(itsPrecursorIonMZ));
                                aMassToChargeAndIntensityVctr.add(new Integer(itsChargeState));
                                aMassToChargeAndIntensityVctr.add(new Double(itsRetentionTime));
                                int parentScanNoL;
                                // The others file type identifies scans by NewScanNo and other
                                // files by ScanNo. The chosen number is used in the vector, in the
                                // parent checks and in the profile name.
                                if (itsTopFrame.isWatersOthersFile() == true) {
                                    aMassToChargeAndIntensityVctr.add(new Integer(aNewScanNo));
                                    parentScanNoL = aNewScanNo;
                                } else {
                                    aMassToChargeAndIntensityVctr.add(new Integer(aScanNo));
                                    parentScanNoL = aScanNo;
                                }

                                aMassToChargeAndIntensityVctr.add(new Integer(functionNo));
                                aMassToChargeAndIntensityVctr.add(Boolean.valueOf(aIsCentroided));
                                aMassToChargeAndIntensityVctr.add(aPolarity);
                                // ceValue is autoboxed to Float here, while slots 13 to 15 below
                                // receive Double values.
                                aMassToChargeAndIntensityVctr.add(ceValue);
                                aMassToChargeAndIntensityVctr.add(functionTypeL);

                                // BPI is the largest kept intensity, and TIC is the sum of kept
                                // intensities. Both stay 0 when nothing passed the filters.
                                if (!itsIntensityList.isEmpty()) {
                                    // The cast relies on the list holding Double values, which the
                                    // loop adds by autoboxing.
                                    aBPI = ((Double) Collections.max(itsIntensityList)).doubleValue();
                                }
                                aMassToChargeAndIntensityVctr.add(aBPI);
                                aMassToChargeAndIntensityVctr.add(aTIC);
                                // precursor intensity
                                aMassToChargeAndIntensityVctr.add(precursorIntensityL);

                                if (aBPI > aMaxBPI) {
                                    aMaxBPI = aBPI;
                                }
                                if (aTIC > aMaxTIC) {
                                    aMaxTIC = aTIC;
                                }

                                // A scan with no kept points is not added. Its source name and
                                // scan number are recorded as errors instead.
                                if ((itsMbyzList.size() > 0) && (itsIntensityList.size() > 0)) {
                                    // Name passed with the profile: the base name for the others
                                    // type, the current function file name otherwise.
                                    String aSelFile = "";
                                    if (itsTopFrame.isWatersOthersFile() == true) {
                                        aSelFile = itsOrgFileName.substring(0, itsOrgFileName.lastIndexOf(aUnderscoreFunction));
                                    } else {
                                        aSelFile = aCurrentFunctionFileName;
                                    }
                                    // The details keep this scan's lists and charges. They are
                                    // written only if the manager accepts the profile.
                                    aProfileDetails = new ProfileDetails();
                                    aProfileDetails.setMByZList(itsMbyzList);
                                    aProfileDetails.setIntensityList(itsIntensityList);
                                    aProfileDetails.setChargeList(aChargeStateList);
                                    // ScanData starts from the uncorrected precursor, intensity -1
                                    // and charge. After a correction its values are read back into
                                    // slots 4, 5 and 15, and prepareProfileName reads it as well.
                                    ScanData scanDataL = new ScanData(itsPrecursorIonMZ, precursorIntensityL, itsChargeState);
                                    // In this reader only the second constructor can set this
                                    // flag, and the parent list and map it receives must then be
                                    // present.
                                    if (isIdentifyMonoisotopicCheckBoxSelected) {
                                        // parentScanNoL is boxed to Integer for contains, so the
                                        // list must hold Integer values for a match.
                                        if (parentScanNoList.contains(parentScanNoL)) {
                                            loadScanMzIntensityDataL = new LoadScanMZIntensityData();
                                            loadScanMzIntensityDataL.setScanNo(parentScanNoL);
                                            loadScanMzIntensityDataL.setMbyZList(itsMbyzList);
                                            loadScanMzIntensityDataL.setIntensityList(itsIntensityList);
                                            loadScanMzIntensityDataL.setProductIonChargeStateList(productIonChargeStateListL);
                                            // Putting a scan number that is already present
                                            // replaces its data but keeps its position, because
                                            // LinkedHashMap order follows first insertion.
                                            parentScanNoDataObjectMapL.put(parentScanNoL, loadScanMzIntensityDataL);

                                            // The LinkedHashMap keeps insertion order, so the
                                            // first entry is the oldest parent scan. For example,
                                            // if 3 parent scans are to be collated, adding a 4th
                                            // drops the earliest, so only the most recent parent
                                            // scans are matched against child scans.
                                            if (parentScanNoDataObjectMapL.size() > rawDataIsotopeGroupingParameter.getNumberOfParentScansToBeCollated()) {
                                                // The first entry from the iterator is the oldest
                                                // insertion, and removing it keeps the map at the
                                                // configured size.
                                                Map.Entry<Integer, LoadScanMZIntensityData> entryL = parentScanNoDataObjectMapL.entrySet().iterator().next();
                                                parentScanNoDataObjectMapL.remove(entryL.getKey());
                                            }

                                        } else if (itsMSLevel > 1) {
                                            // This applies only to child scans (MS level above 1)
                                            // that are not parent scans themselves. Their
                                            // precursor values are corrected from the parent scans
                                            // collected so far, so parents must be read before
                                            // their children.
                                            correctionInfoObjectL = Utility.prepareMonoisotopeCorrectionInfoObject(childAndParentScanNoListMap, parentScanNoDataObjectMapL,
                                                    rawDataIsotopeGroupingParameter, scanDataL, parentScanNoL);
                                            // update the information in the vector data
                                            // update precursor mz
                                            aMassToChargeAndIntensityVctr.set(4, scanDataL.getPrecursorMZ());
                                            // update charge state
                                            aMassToChargeAndIntensityVctr.set(5, scanDataL.getDefaultChargeState());
                                            //update precursor intensity
                                            aMassToChargeAndIntensityVctr.set(15, scanDataL.getPrecursorIntensity());
                                        }
                                    }

                                    // The name is built after any correction, so it reflects the
                                    // corrected precursor m/z and charge. Slot 2 drops everything
                                    // from ".txt" onward, so the name must contain ".txt".
                                    aFileName = prepareProfileName(parentScanNoL, aDecimalFormat, scanDataL);
                                    aMassToChargeAndIntensityVctr.set(2, aFileName.substring(0, aFileName.indexOf(".txt")));

                                    // The manager receives the profile, file and node numbers
                                    // before they are advanced, the base name, and the correction
                                    // info. The correction info is null when no correction ran for
                                    // this scan.
                                    aMsgLogFileList = ManagerFactory.getProfileManager().addWatersRawData(aMassToChargeAndIntensityVctr,
                                            aSelFile,
                                            21, itsLastProfileNo, itsFileNo, itsMaxNodeNo, itsTopFrame.isWatersOthersFile(),
                                            itsOrgFileName.substring(0, itsOrgFileName.lastIndexOf(aUnderscoreFunction)), correctionInfoObjectL);
                                    // An empty message list means the profile was added. Only then
                                    // do the profile and node numbers advance and the details get
                                    // written under the new number.
                                    if (aMsgLogFileList.isEmpty()) {
                                        itsLastProfileNo = itsLastProfileNo + 1;
                                        itsMaxNodeNo = itsMaxNodeNo + 1;
                                        // The details are written under the number just assigned,
                                        // so a profile and its stored details share one number.
                                        Utility.writeProfileDetails(itsLastProfileNo, 21, aProfileDetails, 0);
                                        // The new number joins the current function's group, which
                                        // is handed over at the next function change or at the
                                        // end.
                                        aProfileNoToBeAddedList.add(new Integer(itsLastProfileNo));
                                        aChargeStateCount = 0;

                                    }
                                    // The vector is not used after the manager call.
                                    aMassToChargeAndIntensityVctr = null;
                                    // Messages from a rejected profile are appended to the
                                    // manager's shared message list. In that case the profile and
                                    // node numbers do not advance.
                                    if (aMsgLogFileList != null && aMsgLogFileList.size() > 0) {
                                        ManagerFactory.getProfileManager().getMSGLogFileList().addAll(aMsgLogFileList);
                                    }
                                    // Nulling the fields does not touch the objects built above.
                                    // The next header creates new lists.
                                    itsMbyzList = null;
                                    itsIntensityList = null;
                                    correctionInfoObjectL = null;
                                    productIonChargeStateListL = null;
                                    scanDataL = null;
                                } else {
                                    // The base name is recorded once, while every scan with no
                                    // kept points adds its number to the scan error list.
                                    String aOrgFileName = itsOrgFileName.substring(0, itsOrgFileName.lastIndexOf(aUnderscoreFunction));
                                    if (!itsWatersQqQErrorList.contains(aOrgFileName)) {
                                        itsWatersQqQErrorList.add(aOrgFileName);
                                    }
                                    if (itsTopFrame.isWatersOthersFile() == true) {
                                        itsErrorScanNoList.add(new Integer(aNewScanNo));
                                    } else {
                                        itsErrorScanNoList.add(new Integer(aScanNo));
                                    }

                                }


                            }

                        }
                }
                // After a peak block this reads the line following the blank line. A header placed
                // right after peak lines, with no blank line between, would be parsed as peaks and
                // end the file with a number error.
                aNextLine = aBuffer.readLine();

            }
            // The last group is not handed over inside the loop because no later function change
            // closes it.
            if (aProfileNoToBeAddedList != null) {
                if (aProfileNoToBeAddedList.size() > 0) {
                    // Only the first profile number of the last group goes into the add list,
                    // while the whole group goes into the selected list.
                    itsProfileNoToBeAddedList.add(aProfileNoToBeAddedList.subList(0, 1));
                    itsSelectedProfileNoList.add(aProfileNoToBeAddedList);
                }
            }

            ManagerFactory.getProfileManager().setAlreadyExistProfileList(aAlredyLoadedScanNoList);
            aProfileNoToBeAddedList = null;
            aAlredyLoadedScanNoList = null;
            // Both readers are closed on the normal path.
            aBuffer.close();
            aFileReader.close();
            // The local parent map is cleared so the stored parent data can be released.
            if (parentScanNoDataObjectMapL != null) {
                parentScanNoDataObjectMapL.clear();
                parentScanNoDataObjectMapL = null;
            }
            // These maps and lists came from the caller and are cleared here, so the caller's
            // copies are empty after parsing.
            if (childAndParentScanNoListMap != null) {
                // Clearing the map also empties the caller's map, because it is the same object
                // passed to the constructor.
                childAndParentScanNoListMap.clear();
                childAndParentScanNoListMap = null;
            }
            if (parentScanNoList != null) {
                parentScanNoList.clear();
                parentScanNoList = null;
            }
        } catch (Exception theException) {
            // Any exception ends the read of this file. The full original name, not the base name,
            // is recorded once in the error list. Nothing added before the failure is undone here.
            theException.printStackTrace();
            if (!itsWatersQqQErrorList.contains(itsOrgFileName)) {
                itsWatersQqQErrorList.add(itsOrgFileName);
            }
        }

        // The details stream is closed after both the normal and the failing path.
        Utility.closeProfileDetailsStream();
    }


    /**
     * Batch counterpart of readFile. Every scan is function 1 in one output file, and precursor
     * and charge come from each header. A scan is read only if it is absent from the skip list and
     * inside the scan number, retention time and precursor ranges. With precursor tolerance on,
     * parent and child relations are built as headers arrive, so parents read earlier can correct
     * later child scans. Reading stops at end of file or after as many read scans as the header
     * info list has entries.
     */
    private void readFileForBatchMode(String theFilePath) {
        int aCounter = 0;
        int aCurrentFunctionNo = 0;
        int aChargeStateCount = 0;
        boolean functionFlagL = false;
        boolean aRetentionTimeFlag = false;
        boolean aPIMZFlag = false;
        boolean aChargeFlag = false;

        itsMbyzList = new ArrayList();
        itsIntensityList = new ArrayList();
        itsWatersQqQErrorList = new ArrayList<String>();
        List aAlredyLoadedScanNoList = new ArrayList();
        try {
            FileReader aFileReader = new FileReader(theFilePath);
            BufferedReader aBuffer = new BufferedReader(aFileReader);
            DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
            String aNextLine = null;
            String aFileName = "";
            String aCurrentFunctionFileName = "";
            String aUnderscoreFunction = MenuBundle.getValue("UNDERSCORE_FUNCTION");

            String aPolarity = "";
            String functionTypeL = "";
            float ceValue = 0.0f;
            // Charge from the latest header that had one. It is not reset per header.
            int aTempChargeState = 0;
            int aScanNo = -1;
            int aNewScanNo = -1;
            double aPrecursorIon = 0;
            double aTIC = 0.0;
            double aBPI = 0.0;
            double aMaxTIC = -1;
            double aMaxBPI = -1;
            List aProfileNoToBeAddedList = null;
            ProfileDetails aProfileDetails = null;
            List aMsgLogFileList = null;
            List<Integer> aSelChargeList = new ArrayList<Integer>();
            aSelChargeList.add(new Integer(1));

            double aMSMByZFromValue = 0.0;
            double aMSMByZToValue = 0.0;
            double aMSIntensityValue = 0.0;
            double aMSMSMByZFromValue = 0.0;
            double aMSMSMByZToValue = 0.0;
            double aMSMSIntensityValue = 0.0;
            // Batch-only filters. Each applies only when its flag is on, and both bounds are
            // inclusive.
            double preMZFromValue = 0.0;
            double preMZToValue = 0.0;
            double rtFromValue = 0.0;
            double rtToValue = 0.0;
            int scanNoFromValue = 0;
            int scanNoToValue = 0;
            boolean isDataToBeFilteredByRT = false;
            boolean isDataToBeFilteredByScanNo = false;
            boolean isDataToBeFilteredByPreMZ = false;
            boolean aIsMSMByZFilteredByRange = false;
            boolean aIsMSMSMByZFilteredByRange = false;
            boolean aIsCentroided = false;
            boolean aIsMSImportPeakTops = false;
            boolean aIsMSMSImportPeakTops = false;

            if (loadScansSpecifyRangeParams != null) {
                aIsMSMByZFilteredByRange = loadScansSpecifyRangeParams.getIsMSMByZRange();
                aIsMSMSMByZFilteredByRange = loadScansSpecifyRangeParams.getIsMSMSMByZRange();
                if (aIsMSMByZFilteredByRange == true) {
                    aMSMByZFromValue = loadScansSpecifyRangeParams.getMSMByZFromValue();
                    aMSMByZToValue = loadScansSpecifyRangeParams.getMSMByZToValue();
                }
                if (aIsMSMSMByZFilteredByRange == true) {
                    aMSMSMByZFromValue = loadScansSpecifyRangeParams.getMSMSMByZFromValue();
                    aMSMSMByZToValue = loadScansSpecifyRangeParams.getMSMSMByZToValue();
                }

                if (loadScansSpecifyRangeParams.getIsMSIntensity() == true) {
                    aMSIntensityValue = loadScansSpecifyRangeParams.getMSIntensityValue();
                }
                if (loadScansSpecifyRangeParams.getIsMSMSIntensity() == true) {
                    aMSMSIntensityValue = loadScansSpecifyRangeParams.getMSMSIntensityValue();
                }

                isDataToBeFilteredByPreMZ = loadScansSpecifyRangeParams.getIsPrecursorMByZ();
                if (isDataToBeFilteredByPreMZ == true) {
                    preMZFromValue = loadScansSpecifyRangeParams.getPrecursorMByZFromValue();
                    preMZToValue = loadScansSpecifyRangeParams.getPrecursorMByZToValue();
                }

                isDataToBeFilteredByRT = loadScansSpecifyRangeParams.getIsRetentionTime();
                if (isDataToBeFilteredByRT == true) {
                    rtFromValue = loadScansSpecifyRangeParams.getRetentionTimeFromValue();
                    rtToValue = loadScansSpecifyRangeParams.getRetentionTimeToValue();
                }

                isDataToBeFilteredByScanNo = loadScansSpecifyRangeParams.getIsScanNo();
                if (isDataToBeFilteredByScanNo == true) {
                    scanNoFromValue = loadScansSpecifyRangeParams.getScanNoFromValue();
                    scanNoToValue = loadScansSpecifyRangeParams.getScanNoToValue();
                }
            }
            List<Integer> productIonChargeStateListL = null;
            int productIonChargeStateL = 0;
            double precursorIntensityL = -1;
            LoadScanMZIntensityData loadScanMzIntensityDataL = null;
            MonoisotopeCorrectionInfo correctionInfoObjectL = null;
            // map of parent scan number to parent scan data
            Map<Integer, LoadScanMZIntensityData> parentScanNoDataObjectMapL = new LinkedHashMap<Integer, LoadScanMZIntensityData>();
            // The range parameters must be non-null here, since the grouping parameters are taken
            // from them.
            rawDataIsotopeGroupingParameter = loadScansSpecifyRangeParams.getRawDataIsotopeGroupingParameter();
            isIdentifyMonoisotopicCheckBoxSelected = rawDataIsotopeGroupingParameter.getIsPrecursorMzToleranceChecked();
            // The preprocessing object is fed each unskipped header. Its child-to-parent map is
            // merged into childAndParentScanNoListMap after each call.
            MonoisotopicDataPreprocessing monoisotopicDataPreprocessing = new MonoisotopicDataPreprocessing(rawDataIsotopeGroupingParameter);
            // New collections replace any set before, so batch reading builds its parent list and
            // map from this file alone.
            parentScanNoList = new ArrayList<Integer>();
            childAndParentScanNoListMap = new LinkedHashMap<Integer, List<Integer>>();
            // In batch-load mode one group collects every profile of the file and is handed over
            // at the end.
            if (itsTopFrame.isWatersFileLoadInBatchMode() == true) {
                aProfileNoToBeAddedList = new ArrayList();
            }
            // In batch mode the loop ends after as many loaded scans as there are header entries.
            for (aNextLine = aBuffer.readLine(); (aNextLine != null) && (aCounter != watersHeaderInfoList.size()); aNextLine = aBuffer.readLine()) {
                // Same header test as readFile: any line containing "Function", case-sensitive.
                if (aNextLine.indexOf("Function") != -1) {
                    List aChargeStateList = new ArrayList();
                    itsSGProgressBarDlg.setMessage("Loading " + (++itsScanLoaded) + " out of "
                            + itsTotalScanCount + " scans...");
                    itsCount++;
                    itsMbyzList = new ArrayList();
                    itsIntensityList = new ArrayList();
                    productIonChargeStateListL = new ArrayList<Integer>();
                    // Batch mode always uses function 1, so the output file is opened only once,
                    // on the first header.
                    functionNo = 1;
                    // Per-header values are cleared before the header fields are parsed.
                    aPolarity = "";
                    ceValue = 0.0f;
                    functionTypeL = "";
                    aTIC = 0.0;
                    aBPI = 0.0;
                    // aCurrentFunctionNo starts at 0 and functionNo is always 1, so the output
                    // file is opened at the first header only.
                    if (functionNo != aCurrentFunctionNo) {
                        aCurrentFunctionNo = functionNo;
                        // Batch-load mode uses the base name. Otherwise the marker and function 1
                        // are appended back to the base name.
                        if (itsTopFrame.isWatersFileLoadInBatchMode() == true) {
                            aCurrentFunctionFileName = itsOrgFileName.substring(0, itsOrgFileName.lastIndexOf(aUnderscoreFunction));
                        } else {
                            aCurrentFunctionFileName = itsOrgFileName.substring(0, itsOrgFileName.lastIndexOf(aUnderscoreFunction))
                                    + aUnderscoreFunction + functionNo;
                        }
                        Utility.closeProfileDetailsStream();
                        Utility.openProfileDetailsStream(aCurrentFunctionFileName, 21);
                        // As in readFile, -1 from this lookup means a new file numbered one past
                        // the last profile, and any other value raises the already-loaded flag.
                        itsFileNo = ManagerFactory.getProfileManager().getFileNo(aCurrentFunctionFileName, 21);

                        if (itsFileNo == -1) {
                            itsFileNo = itsLastProfileNo + 1;
                        } else {
                            itsIsAnySelectedWatersQqQFileAlreadyLoaded = true;
                        }
                        itsMaxNodeNo = ManagerFactory.getProfileManager().getMaxProfileNodeNo();
                    }
                    StringTokenizer aStrTokenizer = new StringTokenizer(aNextLine, ";");
                    while (aStrTokenizer.hasMoreTokens()) {
                        String aStr = aStrTokenizer.nextToken();
                        StringTokenizer aStrTokenizer1 = new StringTokenizer(aStr, ":");

                        while (aStrTokenizer1.hasMoreTokens()) {
                            String aStr1 = aStrTokenizer1.nextToken();
                            if (aStr1.trim().equalsIgnoreCase("Function")) {
                                // The value is consumed and discarded so that the next token is
                                // read as a key.
                                aStrTokenizer1.nextToken().trim();
                                // function number is always 1 in batch mode
                                functionNo = 1;
                                functionFlagL = true;
                            } else if (functionFlagL && aStr1.trim().equalsIgnoreCase("Retention Time")) {
                                itsRetentionTime = Double.parseDouble(aStrTokenizer1.nextToken().trim());
                                aRetentionTimeFlag = true;
                            } else if (aRetentionTimeFlag && aStr1.trim().equalsIgnoreCase("Precursor Ion")) {
                                // Unlike readFile, the precursor is accepted without comparison,
                                // so every later Charge State field is read as well.
                                aPrecursorIon = Double.parseDouble(aStrTokenizer1.nextToken().trim());
                                aPIMZFlag = true;
                            } else if (aPIMZFlag && aStr1.trim().equalsIgnoreCase("Charge State")) {
                                String aToken = aStrTokenizer1.nextToken();
                                String aChargeStateStr = aToken.trim();
                                aTempChargeState = Integer.parseInt(aChargeStateStr);
                                aChargeFlag = true;
                            } else if (aStr1.trim().equalsIgnoreCase("MSLevel")) {
                                itsMSLevel = Integer.parseInt(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("ScanNo")) {
                                aScanNo = Integer.parseInt(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("NewScanNo")) {
                                aNewScanNo = Integer.parseInt(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("Centroid")) {
                                aIsCentroided = Boolean.parseBoolean(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("Polarity")) {
                                aPolarity = aStrTokenizer1.nextToken().trim();
                            } else if (aStr1.trim().equalsIgnoreCase("CE")) {
                                ceValue = Float.parseFloat(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("FunctionType")) {
                                functionTypeL = aStrTokenizer1.nextToken().trim();
                            }
                        }
                    }
                    // Header values become the scan's precursor and charge. A header missing
                    // either field keeps the previous header's value.
                    itsPrecursorIonMZ = aPrecursorIon;
                    itsChargeState = aTempChargeState;
                    // the new scan number is used as the scan number
                    aScanNo = aNewScanNo;

                    // Scans already in the selected list are skipped before any preprocessing or
                    // reading.
                    if (selectedScanNolistForFunctionListL.contains(aScanNo)) {
                        // continue still runs the for loop's update, so the next line is read and
                        // this scan's peak lines pass through the loop unread.
                        continue;
                    }
                    // Parent and child relations are built as scans are read. MS level 1 scans are
                    // parents, and later scans are mapped to them.
                    if (isIdentifyMonoisotopicCheckBoxSelected) {
                        // Preprocessing runs for every unskipped header, including one that the
                        // range filters then exclude, so the parent list and map reflect every
                        // unskipped scan.
                        monoisotopicDataPreprocessing.dataProcessing(itsMSLevel, aScanNo, selectedScanNolistForFunctionListL);
                        if (itsMSLevel == 1) {
                            // An MS level 1 scan is listed as a parent before its peaks are read,
                            // so the parent check after reading stores its points.
                            parentScanNoList.add(aScanNo);
                        }
                        // putAll overwrites keys already present, so a child's latest parent list
                        // from the preprocessing map replaces an earlier one.
                        childAndParentScanNoListMap.putAll(monoisotopicDataPreprocessing.getChildAndParentScanNoListMap());
                    }
                    // read the peaks only if the scan passes the scan no, retention time and precursor m/z filters
                    if (functionFlagL && aRetentionTimeFlag &&
                            ((!isDataToBeFilteredByScanNo) || (isDataToBeFilteredByScanNo && (aScanNo >= scanNoFromValue && aScanNo <= scanNoToValue)))
                            &&
                            ((!isDataToBeFilteredByRT) || (isDataToBeFilteredByRT && (itsRetentionTime >= rtFromValue && itsRetentionTime <= rtToValue)))
                            &&
                            ((!isDataToBeFilteredByPreMZ) || (isDataToBeFilteredByPreMZ && (aPrecursorIon >= preMZFromValue && aPrecursorIon <= preMZToValue)))
                            ) {
                        // Example with scan range 10 to 20 and retention time 5.0 to 6.0: scan 15
                        // at 5.5 is read and scan 21 is not. A scan that fails the filters does
                        // not count toward the stop, and counting happens before point filtering.
                        aCounter++;
                        double aPreviousIntensity = 0;
                        double aIntensityToSave = 0;
                        double aCurrentIntensity = 0;
                        double aMzToSave = 0;
                        double aCurrentMz = 0;
                        int aMZIntensityCounter = 0;
                        // The peak block ends at a blank line or at end of file. The for loop's
                        // update then reads the line after it.
                        while (((aNextLine = aBuffer.readLine()) != null) && (!aNextLine.trim().equals(""))) {
                            StringTokenizer aStrTokenizerMByz = new StringTokenizer(aNextLine);
                            while (aStrTokenizerMByz.hasMoreTokens()) {
                                String aStr = aStrTokenizerMByz.nextToken();
                                // Same pair reading as readFile: a non-numeric token, or a
                                // positive m/z with no intensity after it on the line, throws and
                                // ends the file.
                                if (Double.parseDouble(aStr) > 0) {
                                    aCurrentMz = Double.parseDouble(aStr);
                                    aStr = aStrTokenizerMByz.nextToken();
                                    aCurrentIntensity = Double.parseDouble(aStr);
                                    if (loadScansSpecifyRangeParams == null) {
                                        itsMbyzList.add(aCurrentMz);
                                        itsIntensityList.add(aCurrentIntensity);
                                        aTIC = aTIC + aCurrentIntensity;
                                        aChargeStateList.add(aSelChargeList);
                                        aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                        productIonChargeStateListL.add(productIonChargeStateL);

                                    } else {
                                        if (itsMSLevel == 0 || itsMSLevel == 1) {
                                            if (aIsMSImportPeakTops == true) {
                                                //If Range is defined
                                                if (aIsMSMByZFilteredByRange == true) {
                                                    if ((aCurrentMz >= aMSMByZFromValue) && (aCurrentMz <= aMSMByZToValue)) {
                                                        if (aMZIntensityCounter > 0) {
                                                            if (aPreviousIntensity < aIntensityToSave && aIntensityToSave > aCurrentIntensity) {
                                                                if (aIntensityToSave >= aMSIntensityValue) {
                                                                    itsMbyzList.add(aMzToSave);
                                                                    itsIntensityList.add(aIntensityToSave);
                                                                    aTIC = aTIC + aIntensityToSave;
                                                                    aChargeStateList.add(aSelChargeList);
                                                                    aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                                    productIonChargeStateListL.add(productIonChargeStateL);
                                                                }
                                                            }
                                                        }
                                                        if (aMZIntensityCounter == 0) {
                                                            aPreviousIntensity = 0;
                                                        } else {
                                                            aPreviousIntensity = aIntensityToSave;
                                                        }
                                                        aIntensityToSave = aCurrentIntensity;
                                                        aMzToSave = aCurrentMz;
                                                        aMZIntensityCounter++;
                                                    }
                                                } else {
                                                    //if Range is not defined
                                                    if (aMZIntensityCounter > 0) {
                                                        if (aPreviousIntensity < aIntensityToSave && aIntensityToSave > aCurrentIntensity) {
                                                            if (aIntensityToSave >= aMSIntensityValue) {
                                                                itsMbyzList.add(aMzToSave);
                                                                itsIntensityList.add(aIntensityToSave);
                                                                aTIC = aTIC + aIntensityToSave;
                                                                aChargeStateList.add(aSelChargeList);
                                                                aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                                productIonChargeStateListL.add(productIonChargeStateL);
                                                            }
                                                        }
                                                    }
                                                    if (aMZIntensityCounter == 0) {
                                                        aPreviousIntensity = 0;
                                                    } else {
                                                        aPreviousIntensity = aIntensityToSave;
                                                    }
                                                    aIntensityToSave = aCurrentIntensity;
                                                    aMzToSave = aCurrentMz;
                                                    aMZIntensityCounter++;
                                                }
                                            } else {
                                                // MS scans without peak-top picking: an inclusive
                                                // range check, then the MS threshold.
                                                if (aIsMSMByZFilteredByRange == true) {
                                                    if ((aCurrentMz >= aMSMByZFromValue) && (aCurrentMz <= aMSMByZToValue)) {
                                                        if (aCurrentIntensity >= aMSIntensityValue) {
                                                            itsMbyzList.add(aCurrentMz);
                                                            itsIntensityList.add(aCurrentIntensity);
                                                            aTIC = aTIC + aCurrentIntensity;
                                                            aChargeStateList.add(aSelChargeList);
                                                            aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                            productIonChargeStateListL.add(productIonChargeStateL);
                                                        }
                                                    }

                                                } else {
                                                    if (aCurrentIntensity >= aMSIntensityValue) {
                                                        itsMbyzList.add(aCurrentMz);
                                                        itsIntensityList.add(aCurrentIntensity);
                                                        aTIC = aTIC + aCurrentIntensity;
                                                        aChargeStateList.add(aSelChargeList);
                                                        aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                        productIonChargeStateListL.add(productIonChargeStateL);

                                                    }

                                                }

                                            }
                                        } else {

                                            if (aIsMSMSImportPeakTops == true) {
                                                //If Range is defined
                                                if (aIsMSMSMByZFilteredByRange == true) {
                                                    if ((aCurrentMz >= aMSMSMByZFromValue) && (aCurrentMz <= aMSMSMByZToValue)) {
                                                        if (aMZIntensityCounter > 0) {
                                                            if (aPreviousIntensity < aIntensityToSave && aIntensityToSave > aCurrentIntensity) {
                                                                if (aIntensityToSave >= aMSMSIntensityValue) {
                                                                    itsMbyzList.add(aMzToSave);
                                                                    itsIntensityList.add(aIntensityToSave);
                                                                    aTIC = aTIC + aIntensityToSave;
                                                                    aChargeStateList.add(aSelChargeList);
                                                                    aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                                    productIonChargeStateListL.add(productIonChargeStateL);
                                                                }
                                                            }
                                                        }

                                                        if (aMZIntensityCounter == 0) {
                                                            aPreviousIntensity = 0;
                                                        } else {
                                                            aPreviousIntensity = aIntensityToSave;
                                                        }
                                                        aIntensityToSave = aCurrentIntensity;
                                                        aMzToSave = aCurrentMz;
                                                        aMZIntensityCounter++;

                                                    }
                                                } else {
                                                    //if Range is not defined
                                                    if (aMZIntensityCounter > 0) {
                                                        if (aPreviousIntensity < aIntensityToSave && aIntensityToSave > aCurrentIntensity) {
                                                            if (aIntensityToSave >= aMSMSIntensityValue) {
                                                                itsMbyzList.add(aMzToSave);
                                                                itsIntensityList.add(aIntensityToSave);
                                                                aTIC = aTIC + aIntensityToSave;
                                                                aChargeStateList.add(aSelChargeList);
                                                                aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                                productIonChargeStateListL.add(productIonChargeStateL);
                                                            }
                                                        }
                                                    }
                                                    if (aMZIntensityCounter == 0) {
                                                        aPreviousIntensity = 0;
                                                    } else {
                                                        aPreviousIntensity = aIntensityToSave;
                                                    }
                                                    aIntensityToSave = aCurrentIntensity;
                                                    aMzToSave = aCurrentMz;
                                                    aMZIntensityCounter++;
                                                }
                                            } else {
                                                // MS/MS scans without peak-top picking: an inclusive
                                                // MS/MS range check, then the MS/MS threshold.
                                                if (aIsMSMSMByZFilteredByRange == true) {
                                                    if ((aCurrentMz >= aMSMSMByZFromValue) && (aCurrentMz <= aMSMSMByZToValue)) {
                                                        if (aCurrentIntensity >= aMSMSIntensityValue) {
                                                            itsMbyzList.add(aCurrentMz);
                                                            itsIntensityList.add(aCurrentIntensity);
                                                            aTIC = aTIC + aCurrentIntensity;
                                                            aChargeStateList.add(aSelChargeList);
                                                            aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                            productIonChargeStateListL.add(productIonChargeStateL);
                                                        }
                                                    }

                                                } else {
                                                    if (aCurrentIntensity >= aMSMSIntensityValue) {
                                                        itsMbyzList.add(aCurrentMz);
                                                        itsIntensityList.add(aCurrentIntensity);
                                                        aTIC = aTIC + aCurrentIntensity;
                                                        aChargeStateList.add(aSelChargeList);
                                                        aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                                        productIonChargeStateListL.add(productIonChargeStateL);

                                                    }

                                                }

                                            }
                                        }
                                    }
                                }


                            }


                        }

                        if (aIsMSImportPeakTops == true) {
                            if (aPreviousIntensity < aIntensityToSave) {
                                if (aIntensityToSave >= aMSIntensityValue) {
                                    itsMbyzList.add(aMzToSave);
                                    itsIntensityList.add(aIntensityToSave);
                                    aTIC = aTIC + aIntensityToSave;
                                    aChargeStateList.add(aSelChargeList);
                                    aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                    productIonChargeStateListL.add(productIonChargeStateL);
                                }
                            }
                        } else if (aIsMSMSImportPeakTops == true) {
                            if (aPreviousIntensity < aIntensityToSave) {
                                if (aIntensityToSave >= aMSMSIntensityValue) {
                                    itsMbyzList.add(aMzToSave);
                                    itsIntensityList.add(aIntensityToSave);
                                    aTIC = aTIC + aIntensityToSave;
                                    aChargeStateList.add(aSelChargeList);
                                    aChargeStateCount = aChargeStateCount + aSelChargeList.size();
                                    productIonChargeStateListL.add(productIonChargeStateL);
                                }
                            }
                        }

                        Vector aMassToChargeAndIntensityVctr = new Vector();
                        aMassToChargeAndIntensityVctr.add(itsMbyzList);
                        aMassToChargeAndIntensityVctr.add(itsIntensityList);
                        aMassToChargeAndIntensityVctr.add(aFileName);
                        aMassToChargeAndIntensityVctr.add(new Integer(itsMSLevel));
                        aMassToChargeAndIntensityVctr.add(new Double(itsPrecursorIonMZ));
                        aMassToChargeAndIntensityVctr.add(new Integer(itsChargeState));
                        aMassToChargeAndIntensityVctr.add(new Double(itsRetentionTime));
                        // aScanNo already holds NewScanNo here, so slot 7 carries that number.
                        aMassToChargeAndIntensityVctr.add(new Integer(aScanNo));
                        aMassToChargeAndIntensityVctr.add(new Integer(functionNo));
                        aMassToChargeAndIntensityVctr.add(Boolean.valueOf(aIsCentroided));

                        aMassToChargeAndIntensityVctr.add(aPolarity);
                        aMassToChargeAndIntensityVctr.add(ceValue);
                        aMassToChargeAndIntensityVctr.add(functionTypeL);

                        // BPI is the largest kept intensity and stays 0 when no point was kept.
                        if (!itsIntensityList.isEmpty()) {
                            aBPI = ((Double) Collections.max(itsIntensityList)).doubleValue();
                        }
                        aMassToChargeAndIntensityVctr.add(aBPI);
                        aMassToChargeAndIntensityVctr.add(aTIC);
                        // precursor intensity
                        aMassToChargeAndIntensityVctr.add(precursorIntensityL);

                        if (aBPI > aMaxBPI) {
                            aMaxBPI = aBPI;
                        }
                        if (aTIC > aMaxTIC) {
                            aMaxTIC = aTIC;
                        }

                        // Only scans with kept points become profiles. Other scans add to the
                        // error lists instead.
                        if ((itsMbyzList.size() > 0) && (itsIntensityList.size() > 0)) {
                            String aSelFile;
                            if (itsTopFrame.isWatersFileLoadInBatchMode() == true) {
                                aSelFile = itsOrgFileName.substring(0, itsOrgFileName.lastIndexOf(aUnderscoreFunction));
                            } else {
                                aSelFile = aCurrentFunctionFileName;
                            }
                            aProfileDetails = new ProfileDetails();
                            aProfileDetails.setMByZList(itsMbyzList);
                            aProfileDetails.setIntensityList(itsIntensityList);
                            aProfileDetails.setChargeList(aChargeStateList);

                            ScanData scanDataL = new ScanData(itsPrecursorIonMZ, precursorIntensityL, itsChargeState);
                            if (isIdentifyMonoisotopicCheckBoxSelected) {
                                // A parent scan stores its points for later correction, and only
                                // the newest configured number of parents is kept.
                                if (parentScanNoList.contains(aScanNo)) {
                                    loadScanMzIntensityDataL = new LoadScanMZIntensityData();
                                    loadScanMzIntensityDataL.setScanNo(aScanNo);
                                    loadScanMzIntensityDataL.setMbyZList(itsMbyzList);
                                    loadScanMzIntensityDataL.setIntensityList(itsIntensityList);
                                    loadScanMzIntensityDataL.setProductIonChargeStateList(productIonChargeStateListL);
                                    parentScanNoDataObjectMapL.put(aScanNo, loadScanMzIntensityDataL);

                                    // As in single mode, only the newest configured number of
                                    // parent scans is kept, and the oldest insertion is evicted
                                    // first.
                                    if (parentScanNoDataObjectMapL.size() > rawDataIsotopeGroupingParameter.getNumberOfParentScansToBeCollated()) {
                                        Map.Entry<Integer, LoadScanMZIntensityData> entryL = parentScanNoDataObjectMapL.entrySet().iterator().next();
                                        parentScanNoDataObjectMapL.remove(entryL.getKey());
                                    }

                                } else if (itsMSLevel > 1) {
                                    // Child scans above MS level 1 are corrected from the stored
                                    // parents and the map built so far. The corrected values
                                    // replace slots 4, 5 and 15.
                                    correctionInfoObjectL = Utility.prepareMonoisotopeCorrectionInfoObject(childAndParentScanNoListMap, parentScanNoDataObjectMapL,
                                            rawDataIsotopeGroupingParameter, scanDataL, aScanNo);
                                    // update the information in the vector data
                                    // update precursor mz
                                    aMassToChargeAndIntensityVctr.set(4, scanDataL.getPrecursorMZ());
                                    // update charge state
                                    aMassToChargeAndIntensityVctr.set(5, scanDataL.getDefaultChargeState());
                                    //update precursor intensity
                                    aMassToChargeAndIntensityVctr.set(15, scanDataL.getPrecursorIntensity());
                                }
                            }
                            // The name is built after any correction, so it shows the corrected
                            // precursor and charge.
                            aFileName = prepareProfileName(aScanNo, aDecimalFormat, scanDataL);
                            aMassToChargeAndIntensityVctr.set(2, aFileName.substring(0, aFileName.indexOf(".txt")));

                            // In batch mode the function file name is passed as the profile's file
                            // name.
                            aMsgLogFileList = ManagerFactory.getProfileManager().addWatersRawData(aMassToChargeAndIntensityVctr,
                                    aCurrentFunctionFileName,
                                    21, itsLastProfileNo, itsFileNo, itsMaxNodeNo, itsTopFrame.isWatersOthersFile(),
                                    itsOrgFileName.substring(0, itsOrgFileName.lastIndexOf(aUnderscoreFunction)), correctionInfoObjectL);
                            // An empty message list means the manager accepted the profile. The
                            // numbers advance and the details are written under the new number.
                            if (aMsgLogFileList.isEmpty()) {
                                itsLastProfileNo = itsLastProfileNo + 1;
                                itsMaxNodeNo = itsMaxNodeNo + 1;
                                Utility.writeProfileDetails(itsLastProfileNo, 21, aProfileDetails, 0);
                                aProfileNoToBeAddedList.add(new Integer(itsLastProfileNo));
                                aChargeStateCount = 0;

                            }
                            aMassToChargeAndIntensityVctr = null;
                            // Messages from a rejected profile are appended to the manager's
                            // message list.
                            if (aMsgLogFileList != null && aMsgLogFileList.size() > 0) {
                                ManagerFactory.getProfileManager().getMSGLogFileList().addAll(aMsgLogFileList);
                            }
                            itsMbyzList = null;
                            itsIntensityList = null;
                            correctionInfoObjectL = null;
                        } else {
                            // For a scan with no kept points, the base name is recorded once and
                            // the scan number each time.
                            String aOrgFileName = itsOrgFileName.substring(0, itsOrgFileName.lastIndexOf(aUnderscoreFunction));
                            if (!itsWatersQqQErrorList.contains(aOrgFileName)) {
                                itsWatersQqQErrorList.add(aOrgFileName);
                            }
                            itsErrorScanNoList.add(new Integer(aScanNo));
                        }
                    }
                }
            }
            // Only the first number of the group goes into the add list, while the whole group
            // goes into the selected list.
            if (aProfileNoToBeAddedList != null) {
                if (aProfileNoToBeAddedList.size() > 0) {
                    itsProfileNoToBeAddedList.add(aProfileNoToBeAddedList.subList(0, 1));
                    itsSelectedProfileNoList.add(aProfileNoToBeAddedList);
                }
            }

            ManagerFactory.getProfileManager().setAlreadyExistProfileList(aAlredyLoadedScanNoList);
            aProfileNoToBeAddedList = null;
            // Both readers are closed on the normal path.
            aBuffer.close();
            aFileReader.close();
            if (parentScanNoDataObjectMapL != null) {
                parentScanNoDataObjectMapL.clear();
                parentScanNoDataObjectMapL = null;
            }
            // The parent list and map built for this file are cleared and dropped after a
            // successful read.
            if (childAndParentScanNoListMap != null) {
                childAndParentScanNoListMap.clear();
                childAndParentScanNoListMap = null;
            }
            if (parentScanNoList != null) {
                parentScanNoList.clear();
                parentScanNoList = null;
            }
        } catch (Exception theException) {
            // Any exception ends the batch read. The full original name is recorded once, and
            // nothing added earlier is undone here.
            theException.printStackTrace();
            if (!itsWatersQqQErrorList.contains(itsOrgFileName)) {
                itsWatersQqQErrorList.add(itsOrgFileName);
            }
        }

        // The details stream is closed on both the normal and the failing path.
        Utility.closeProfileDetailsStream();
    }

    @Override
    public Object parse(File theFile, String theOutputPath) {
        return null;
    }

    /**
     * Filled during the last parse. It is null before any parse, because the list is created when
     * reading starts.
     */
    public List<String> getWatersQqQErrorList() {
        return itsWatersQqQErrorList;
    }

    public Set<String> getSampleNoSet() {
        return functionNameSet;
    }

    /**
     * After parse, the number of the last profile the manager accepted, or the starting number if
     * none was accepted.
     */
    public int getLastProfileNo() {
        return itsLastProfileNo;
    }

    /**
     * Each element is a list of profile numbers from one output file. The last element is a
     * one-element sublist.
     */
    public List getProfileNoToBeAddedList() {
        return itsProfileNoToBeAddedList;
    }

    /**
     * The header count, continuing from the caller's starting value. A caller can pass it on as
     * the starting count of another parser.
     */
    public int getLastCount() {
        return itsCount;
    }

    /**
     * True once the manager already knew any output file name opened during parsing.
     */
    public boolean isAnySelectedWatersQqQFileAlreadyLoaded() {
        return itsIsAnySelectedWatersQqQFileAlreadyLoaded;
    }

    /**
     * Built from the function number of the last header read. In batch mode and for the others
     * type this is always 1.
     */
    public String getLastFunctionName() {
        return MenuBundle.getValue("FUNCTION") + functionNo;

    }

    /**
     * Scan numbers that kept no points after filtering, in the order they were met.
     */
    public ArrayList<Integer> getScanNoErrorList() {
        return itsErrorScanNoList;

    }

    /**
     * The progress counter after parsing, counting every header seen.
     */
    public int getLoadedScanCount() {
        return itsScanLoaded;
    }

    /**
     * The cast holds because every constructor creates this field as an ArrayList.
     */
    public ArrayList getSelectedProfileNoList() {
        return (ArrayList) itsSelectedProfileNoList;

    }

    /**
     * This always returns a new empty list.
     */
    public ArrayList getMaxTICListForSelectedScans() {
        return new ArrayList();
    }

    /**
     * Like the TIC variant, this returns a new empty list.
     */
    public ArrayList getMaxBPIListForSelectedScans() {
        return new ArrayList();
    }

    private String prepareProfileName(int scanNo, DecimalFormat decimalFormat,
            ScanData scanData) {
        String aFileName = "Scan" + scanNo;
        // MS level 0 or 1 gives only "Scan", the number and the retention time.
        if (itsMSLevel > 1) {
            String aFileNameSuffix = "@";
            // A precursor of 0 or less adds nothing after "@", so no suffix is appended.
            if (scanData.getPrecursorMZ() > 0) {
                aFileNameSuffix += decimalFormat.format(scanData.getPrecursorMZ());

                int chargeStateL = scanData.getDefaultChargeState();
                // show default charge state as 1 if user has not specified
                if (chargeStateL == 0) {
                    chargeStateL = 1;
                }
                // A negative charge is left out of the name.
                if (chargeStateL > 0) {
                    aFileNameSuffix += "_" + chargeStateL;
                }

            }
            // append the suffix only if more than "@" was added
            int fileNameSuffixLengthL = 1;
            if (aFileNameSuffix.length() > fileNameSuffixLengthL) {
                aFileName += aFileNameSuffix;
            }
        }
        // A double's text is never empty, so the retention time is always appended, to at most
        // four decimals.
        if (!Double.toString(itsRetentionTime).equals("")) {
            aFileName += "_" + decimalFormat.format(itsRetentionTime);
        }
        // The extension is copied from the original file name, which the profile name in slot 2
        // then cuts at ".txt".
        aFileName += itsOrgFileName.substring(itsOrgFileName.lastIndexOf('.'));
        return aFileName;
    }
}
