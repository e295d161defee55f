/*
 * Loads the scans of a Waters text export into the profile store, one new profile per scan,
 * through the profile manager. parse resets the result map and passes the file path to readFile,
 * or to readFileForBatchMode when the batch constructor was used. Both readers look for header
 * lines that contain "Function" and split them into semicolon-separated key:value fields. They
 * then read the whitespace-separated m/z and intensity pairs that follow, up to a blank line,
 * filter them, and register each non-empty scan with the profile manager. Profile numbers, node
 * numbers, the open profile-details stream and the error lists are state shared by the readers and
 * the getters, so the getters report results only after parse has run.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.ProfileDetails;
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
 * Counters such as itsScanLoaded, itsCount and itsLastProfileNo are seeded by the constructors and
 * advanced by parse, and parse never resets them. A second parse on the same instance therefore
 * continues the profile numbering and the progress count from where the first one stopped.
 */
public class WatersRawFileMZIntensityParser extends Parser {
    /**
     * parse recreates this as an empty map and returns it. The readers do not add to it: their
     * results go to the profile manager and are reported through the getters.
     */
    private Map itsMSProfileMap;
    /**
     * Overwritten by each header's MSLevel field. A value of 0 or 1 selects the MS filter
     * thresholds; any other value selects the MS/MS thresholds and adds the precursor suffix to
     * the scan name.
     */
    private int itsMSLevel;
    private int itsChargeState;
    /**
     * In readFile this comes from the selected-parameter string for the scan, and the header's
     * Precursor Ion is only compared with it. In readFileForBatchMode it is copied from the header
     * after each header has been parsed.
     */
    private double itsPrecursorIonMZ;
    private double itsRetentionTime;
    private List itsMbyzList;
    private List itsIntensityList;
    /**
     * One underscore-separated string per scan to load, read in header order through the index
     * itsCount - 1. readFile stops once it has counted as many stored scans as this list holds.
     */
    private List itsSelParamList;
    /**
     * Running header count. It starts at the constructor's scan count, rises by one for each
     * header line read, and is returned by getLastCount so that a caller can pass it on as the
     * starting offset of a later parser.
     */
    private int itsCount = 0;
    private String itsOrgFileName = null;
    private WatersRawSpecifyRangeParams loadScansSpecifyRangeParams;
    /**
     * Base file names, each held once, of files that had an empty scan or hit an exception. Each
     * reader recreates this list, so it describes the most recent parse only.
     */
    private List<String> itsWatersQqQErrorList;
    private Set<String> functionNameSet;
    private TopFrame itsTopFrame = null;
    /**
     * Highest profile number assigned so far. It starts at the manager's current last number and
     * is incremented once per scan the manager accepts, and the new value becomes that scan's
     * profile number.
     */
    private int itsLastProfileNo;
    /**
     * Profile-number lists, one entry per function group, that are collected when the function
     * changes and once more at the end of a reader.
     */
    private List itsProfileNoToBeAddedList = null;
    /**
     * The profile numbers to select after loading. It is always created as an ArrayList, which
     * getSelectedProfileNoList relies on when it casts.
     */
    private List itsSelectedProfileNoList = null;
    private SGProgressBarDlg itsSGProgressBarDlg = null;
    /**
     * Used together with itsTotalScanCount only to build the progress-dialog message. It is
     * pre-incremented for each header line read.
     */
    private int itsScanLoaded;
    private int itsTotalScanCount;
    /**
     * Set once getFileNo finds an existing file for a function file name, and never cleared
     * afterwards.
     */
    private boolean itsIsAnySelectedWatersQqQFileAlreadyLoaded = false;
    private ArrayList<Integer> itsErrorScanNoList = null;
    /**
     * File number of the current function file: the manager's existing number, or itsLastProfileNo
     * + 1 when getFileNo returns -1.
     */
    private int itsFileNo;
    /**
     * Refreshed from the manager each time a function file is opened, and incremented alongside
     * itsLastProfileNo for each accepted scan.
     */
    private int itsMaxNodeNo;
    /**
     * Function number of the last header read. It is kept as a field because getLastFunctionName
     * reports it after parsing.
     */
    private int functionNo;
    private WatersRawFileFunctionInfo functionInfo = null;
    /**
     * Chooses which reader parse calls. Only the batch constructor sets it to true.
     */
    private boolean isBatchModeSelected;
    /**
     * Scan numbers to skip. Any header whose scan number is in this list has its data left unread.
     * readFile treats null as "skip none", but readFileForBatchMode calls contains on it directly,
     * so batch mode needs a non-null list.
     */
    private List selectedScanNolistForFunctionListL;
    /**
     * In batch mode only the size of this list is used: it caps how many scans
     * readFileForBatchMode stores.
     */
    private List watersHeaderInfoList;


    /**
     * Specify the range while Loading the Waters Profile data
     *
     * @param theSelParamList
     * @param theLoadScansSpecifyRangeParams
     * @param theTopFrame
     * @param theSGPrgDlg
     * @param theScanCount
     * @param theScanLoaded
     * @param theTotalScanCount
     * @param selectedScanNolistForFunctionList
     * @throws SQLException
     */
    public WatersRawFileMZIntensityParser(List theSelParamList, WatersRawSpecifyRangeParams theLoadScansSpecifyRangeParams, TopFrame theTopFrame, SGProgressBarDlg theSGPrgDlg, int theScanCount, int theScanLoaded, int theTotalScanCount, List selectedScanNolistForFunctionList) throws SQLException {
        // Copies the caller's entries into a new list, so adding to or removing from the caller's
        // list later does not change which parameters this parser indexes.
        this.itsSelParamList = new ArrayList(theSelParamList.size());
        itsSelParamList.addAll(theSelParamList);
        this.itsTopFrame = theTopFrame;
        // Profile numbers for new scans continue from the manager's current last number. This is
        // why the constructor can throw SQLException.
        this.itsLastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
        loadScansSpecifyRangeParams = theLoadScansSpecifyRangeParams;
        itsProfileNoToBeAddedList = new ArrayList();
        itsSelectedProfileNoList = new ArrayList();
        this.itsSGProgressBarDlg = theSGPrgDlg;
        // The starting offset into itsSelParamList. If it is nonzero, the first header in the file
        // uses entry theScanCount rather than entry 0.
        this.itsCount = theScanCount;
        this.itsScanLoaded = theScanLoaded;
        this.itsTotalScanCount = theTotalScanCount;
        this.itsErrorScanNoList = new ArrayList<Integer>();
        this.selectedScanNolistForFunctionListL = selectedScanNolistForFunctionList;
        // Sends parse to readFile.
        this.isBatchModeSelected = false;
    }

    /**
     * Specify the range while Loading the Waters Profile data in Batch Mode
     *
     * @param theLoadScansSpecifyRangeParams
     * @param theTopFrame
     * @param theSGPrgDlg
     * @param theScanCount
     * @param theScanLoaded
     * @param theTotalScanCount
     * @param selectedScanNolistForFunctionList
     * @param watersHeaderInfoList
     * @throws SQLException
     */
    public WatersRawFileMZIntensityParser(WatersRawSpecifyRangeParams theLoadScansSpecifyRangeParams, TopFrame theTopFrame, SGProgressBarDlg theSGPrgDlg, int theScanCount, int theScanLoaded, int theTotalScanCount, List selectedScanNolistForFunctionList, List<WatersRawFileScanInfo> watersHeaderInfoList) throws SQLException {
        // itsSelParamList stays null here. The batch reader takes its scan cap from
        // watersHeaderInfoList and its parameters from the file headers instead.
        this.itsTopFrame = theTopFrame;
        this.itsLastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
        loadScansSpecifyRangeParams = theLoadScansSpecifyRangeParams;
        itsProfileNoToBeAddedList = new ArrayList();
        itsSelectedProfileNoList = new ArrayList();
        this.itsSGProgressBarDlg = theSGPrgDlg;
        this.itsCount = theScanCount;
        this.itsScanLoaded = theScanLoaded;
        this.itsTotalScanCount = theTotalScanCount;
        this.itsErrorScanNoList = new ArrayList<Integer>();
        this.selectedScanNolistForFunctionListL = selectedScanNolistForFunctionList;
        this.watersHeaderInfoList = watersHeaderInfoList;
        // Sends parse to readFileForBatchMode.
        this.isBatchModeSelected = true;
    }

    /**
     * Does not query the profile manager, so itsLastProfileNo starts at 0, and it leaves the top
     * frame, the progress dialog and the skip list unset.
     */
    public WatersRawFileMZIntensityParser() throws SQLException {
        itsSelParamList = new ArrayList();
        // A default range-parameter object is supplied, so the readers take the filtering path
        // rather than the keep-everything path that a null object selects.
        loadScansSpecifyRangeParams = new WatersRawSpecifyRangeParams();
        itsProfileNoToBeAddedList = new ArrayList();
        itsSelectedProfileNoList = new ArrayList();
        this.itsCount = 0;
        this.itsScanLoaded = 0;
        this.itsTotalScanCount = 20;
        this.itsErrorScanNoList = new ArrayList<Integer>();
    }

    /**
     * Used for loading Waters Profile Data into system.
     *
     * @param theFile
     * @return
     */
    @Override
    public Object parse(File theFile) {
        // Reset on every call, so the returned map never carries entries over from an earlier
        // parse.
        itsMSProfileMap = new LinkedHashMap();
        // Only the name is kept. The readers derive the base name from its last occurrence of the
        // UNDERSCORE_FUNCTION marker and the profile-name extension from its last '.'.
        itsOrgFileName = theFile.getName();
        if (isBatchModeSelected) {
            readFileForBatchMode(theFile.toString());

        } else {
            readFile(theFile.toString());
        }
        return itsMSProfileMap;
    }

    /**
     * Not supported by this parser; always returns null.
     *
     * @param theFile
     * @param theOutputPath
     * @return
     */
    @Override
    public Object parse(File theFile, String theOutputPath) {
        return null;
    }

    /**
     * Reads the Waters QqQ Profile data Text File and stores its scans as profiles
     *
     * @param theFilePath
     */
    private void readFile(String theFilePath) {
        // Counts scans that passed the header checks. The loop ends when it reaches the size of
        // itsSelParamList, and it is only advanced in the others-file branch.
        int aCounter = 0;
        // Starts at 0, so the first header whose function number differs from 0 closes and reopens
        // the profile-details stream for that function.
        int aCurrentFunctionNo = 0;
        int aChargeStateCount = 0;

        // These flags are set by header fields and never cleared between headers. Once one header
        // has supplied Function and Retention Time, later headers pass those checks even if they
        // omit the fields.
        boolean functionFlagL = false;
        boolean aRetentionTimeFlag = false;
        boolean aPIMZFlag = false;
        boolean aChargeFlag = false;
        this.itsMbyzList = new ArrayList();
        this.itsIntensityList = new ArrayList();
        itsWatersQqQErrorList = new ArrayList<>();
        // Passed to the manager at the end. Nothing in this method adds to it, so the manager
        // receives an empty list.
        List aAlredyLoadedScanNoList = new ArrayList();
        try {
            FileReader aFileReader = new FileReader(theFilePath);
            BufferedReader aBuffer = new BufferedReader(aFileReader);
            // Formats numbers in scan names with up to four decimals and no trailing zeros, for
            // example 663.251234 becomes "663.2512" and 3.2 becomes "3.2".
            DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
            DecimalFormat aIntensityDecimalFormat = new DecimalFormat("#0.0##");
            String aNextLine = null;
            String aCurrentFunctionFileName = "";
            // The marker whose last occurrence in the original file name splits off the base name.
            // A name that lacks it makes lastIndexOf return -1, substring throws, and the catch
            // records the file as failed.
            String aUnderscoreFunction = MenuBundle.getValue("UNDERSCORE_FUNCTION");
            String aPolarity = "";
            String functionTypeL = "";
            float ceValue = 0;
            // -1 until a header supplies ScanNo or NewScanNo. The value then carries over to later
            // headers that omit the field.
            int aScanNo = -1;
            int aNewScanNo = -1;
            double aPrecursorIon = 0.0d;
            double aTIC = 0;
            double aBPI = 0;
            // Begin at -1 so that the first scan's BPI and TIC, even when 0, replace them.
            double aMaxTIC = -1;
            double aMaxBPI = -1;

            List aProfileNoToBeAddedList = null;
            ProfileDetails aProfileDetails = null;
            List aMsgLogFileList = null;

            // A single list holding charge 1. The same list object is appended once per kept peak
            // as that peak's charge entry, so every stored peak shares it.
            List<Integer> aSelChargeList = new ArrayList<Integer>();
            aSelChargeList.add(new Integer(1));

            double aMSMByZFromValue = 0.0;
            double aMSMByZToValue = 0.0;
            double aMSIntensityValue = 0.0;

            double aMSMSMByZFromValue = 0.0;
            double aMSMSMByZToValue = 0.0;
            double aMSMSIntensityValue = 0.0;

            boolean aIsMSMByZFilteredByRange = false;
            boolean aIsMSMSMByZFilteredByRange = false;
            boolean aIsCentroided = false;
            boolean aIsMSImportPeakTops = false;
            boolean aIsMSMSImportPeakTops = false;

            // Range and threshold values stay 0.0 unless their switch is on, which makes a
            // disabled intensity threshold keep any intensity of 0 or more.
            if (this.loadScansSpecifyRangeParams != null) {
                aIsMSMByZFilteredByRange = loadScansSpecifyRangeParams.getIsMSMByZRange();
                aIsMSMSMByZFilteredByRange = loadScansSpecifyRangeParams.getIsMSMSMByZRange();
                if (aIsMSMByZFilteredByRange) {
                    aMSMByZFromValue = this.loadScansSpecifyRangeParams.getMSMByZFromValue();
                    aMSMByZToValue = this.loadScansSpecifyRangeParams.getMSMByZToValue();
                }
                if (aIsMSMSMByZFilteredByRange) {
                    aMSMSMByZFromValue = this.loadScansSpecifyRangeParams.getMSMSMByZFromValue();
                    aMSMSMByZToValue = this.loadScansSpecifyRangeParams.getMSMSMByZToValue();
                }
                if (this.loadScansSpecifyRangeParams.getIsMSIntensity()) {
                    aMSIntensityValue = this.loadScansSpecifyRangeParams.getMSIntensityValue();
                }
                if (this.loadScansSpecifyRangeParams.getIsMSMSIntensity()) {
                    aMSMSIntensityValue = this.loadScansSpecifyRangeParams.getMSMSIntensityValue();
                }
            }

            // In others-file mode the profile-number group is created once here and kept for the
            // whole file. Otherwise it is created in the function-change block.
            if (itsTopFrame.isWatersOthersFile()) {
                aProfileNoToBeAddedList = new ArrayList();

            }

            // Reading stops at end of file or once aCounter equals the number of selected
            // parameters, so trailing scans in the file are not read after the last selected one.
            while ((aNextLine = aBuffer.readLine()) != null && aCounter != this.itsSelParamList.size()) {
                // Any line containing "Function" is a header. Data lines of scans that were
                // skipped are passed over here because they lack that word.
                if (aNextLine.indexOf("Function") != -1) {

                    List aChargeStateList = new ArrayList();

                    // Pre-increments the shared counter, for example with itsScanLoaded 4 and a
                    // total of 20 it shows "Loading 5 out of 20 scans...".
                    this.itsSGProgressBarDlg.setMessage("Loading " + (++itsScanLoaded) + " out of " + itsTotalScanCount + " scans...");
                    itsCount++;
                    this.itsMbyzList = new ArrayList();
                    this.itsIntensityList = new ArrayList();
                    // Picks the parameter string for this header by position. The file's headers
                    // must appear in the same order as the selected parameters, and a header
                    // beyond the list's end throws IndexOutOfBoundsException, which the catch
                    // records.
                    String aStartParam = this.itsSelParamList.get(itsCount - 1).toString();
                    StringTokenizer aParamTokenizer = new StringTokenizer(aStartParam, "_");

                    // For others files the first token is discarded and the function number is
                    // fixed at 1. Otherwise the first token must be an integer function number.
                    if (itsTopFrame.isWatersOthersFile()) {
                        aParamTokenizer.nextToken();
                        functionNo = 1;
                    } else {
                        functionNo = Integer.parseInt(aParamTokenizer.nextToken());
                    }


                    // Cleared per header, so a header without Polarity, FunctionType or CE gives
                    // empty strings and 0 rather than the previous scan's values.
                    aPolarity = "";
                    functionTypeL = "";
                    ceValue = 0;
                    aTIC = 0;
                    aBPI = 0;

                    // Three fields (four for others files) are skipped, which puts the precursor
                    // m/z and the charge state next. A string with fewer tokens throws
                    // NoSuchElementException, which the catch records.
                    aParamTokenizer.nextToken();
                    aParamTokenizer.nextToken();
                    aParamTokenizer.nextToken();

                    if (itsTopFrame.isWatersOthersFile()) {
                        aParamTokenizer.nextToken();
                    }

                    // Precursor and charge are optional trailing tokens. When they are absent, the
                    // previous scan's values remain in the fields.
                    if (aParamTokenizer.hasMoreTokens()) {
                        this.itsPrecursorIonMZ = Double.parseDouble(aParamTokenizer.nextToken());
                    }

                    if (aParamTokenizer.hasMoreTokens()) {
                        this.itsChargeState = Integer.parseInt(aParamTokenizer.nextToken());
                    }
                    // Splits the header into key:value fields. Keys are matched after trimming and
                    // ignoring case, and each value is taken as the next colon-separated token.
                    StringTokenizer aStrTokenizer = new StringTokenizer(aNextLine, ";");

                    String changedPolarityL = "";
                    while (aStrTokenizer.hasMoreTokens()) {
                        String aStr = aStrTokenizer.nextToken();
                        StringTokenizer aStrTokenizer1 = new StringTokenizer(aStr, ":");

                        while (aStrTokenizer1.hasMoreTokens()) {
                            String aStr1 = aStrTokenizer1.nextToken();
                            if (aStr1.trim().equalsIgnoreCase("Function")) {
                                // The header's function number overrides the one from the
                                // parameter string, except for others files, where it stays 1.
                                String functionNoStrL = aStrTokenizer1.nextToken().trim();

                                if (itsTopFrame.isWatersOthersFile()) {
                                    functionNo = 1;
                                } else {
                                    functionNo = Integer.parseInt(functionNoStrL);
                                }
                                functionFlagL = true;
                            } else if (functionFlagL == true && aStr1.trim().equalsIgnoreCase("Retention Time")) {
                                itsRetentionTime = Double.parseDouble(aStrTokenizer1.nextToken().trim());
                                aRetentionTimeFlag = true;
                            } else if (aRetentionTimeFlag && aStr1.trim().equalsIgnoreCase("Precursor Ion")) {
                                aPrecursorIon = Double.parseDouble(aStrTokenizer1.nextToken().trim());

                                // Compares doubles exactly, so "500.25" from the header matches
                                // "500.25" from the parameter string but not "500.250001".
                                if (aPrecursorIon == this.itsPrecursorIonMZ) {
                                    aPIMZFlag = true;
                                } else {
                                    aPIMZFlag = false;
                                }
                            } else if (aPIMZFlag && aStr1.trim().equalsIgnoreCase("Charge State")) {
                                String aToken = aStrTokenizer1.nextToken();
                                String aChargeStateStr = aToken.trim();
                                int aTempChargeState = Integer.parseInt(aChargeStateStr);

                                if (aTempChargeState == this.itsChargeState) {
                                    aChargeFlag = true;
                                } else {
                                    aChargeFlag = false;
                                }
                            } else if (aStr1.trim().equalsIgnoreCase("MSLevel")) {
                                this.itsMSLevel = Integer.parseInt(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("ScanNo")) {
                                aScanNo = Integer.parseInt(aStrTokenizer1.nextToken().trim());
                            } else if (aStr1.trim().equalsIgnoreCase("NewScanNo")) {
                                aNewScanNo = Integer.parseInt(aStrTokenizer1.nextToken().trim());
                            }else if (aStr1.trim().equalsIgnoreCase("Centroid")) {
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
                    // Runs when the function number changes. It closes out the previous function's
                    // profile group and opens the profile-details stream and file number for the
                    // new one. For others files the function is always 1, so this runs only on the
                    // first header.
                    if (functionNo != aCurrentFunctionNo) {
                        if (!itsTopFrame.isWatersOthersFile()) {

                            // The finished group goes into itsProfileNoToBeAddedList as one nested
                            // list, while its numbers are flattened into itsSelectedProfileNoList.
                            if (aProfileNoToBeAddedList != null && aProfileNoToBeAddedList.size() > 0) {
                                itsProfileNoToBeAddedList.add(aProfileNoToBeAddedList);
                                itsSelectedProfileNoList.addAll(aProfileNoToBeAddedList);
                            }
                        }
                        if (!itsTopFrame.isWatersOthersFile()) {
                            aProfileNoToBeAddedList = new ArrayList();
                        }

                        aCurrentFunctionNo = functionNo;
                        if (itsTopFrame.isWatersOthersFile()) {
                            // Others files use the bare base name as their function file name.
                            aCurrentFunctionFileName = this.itsOrgFileName.substring(0, this.itsOrgFileName.lastIndexOf(aUnderscoreFunction));
                        } else {
                            // Maps the header polarity to its display form through MenuBundle. A
                            // polarity that matches neither entry leaves changedPolarityL empty,
                            // so the name ends in "_".
                            if (aPolarity.equals(MenuBundle.getValue("POSITIVE"))) {
                                changedPolarityL = MenuBundle.getValue("POSITIVE_POLARITY");
                            } else if (aPolarity.equals(MenuBundle.getValue("NEGATIVE"))) {
                                changedPolarityL = MenuBundle.getValue("NEGATIVE_POLARITY");
                            }

                            // Builds base_function_type_precursor_polarity. For example, base S1,
                            // function 2, type T, precursor 500.5 and polarity label P give
                            // "S1_2_T_500.5_P". The precursor part is omitted when it is 0 or
                            // less.
                            if(aPrecursorIon>0){
                              aCurrentFunctionFileName = this.itsOrgFileName.substring(0, this.itsOrgFileName.lastIndexOf(aUnderscoreFunction)) + "_" + functionNo + "_" + functionTypeL + "_" + aPrecursorIon + "_" + changedPolarityL;
                            }else{
                              aCurrentFunctionFileName = this.itsOrgFileName.substring(0, this.itsOrgFileName.lastIndexOf(aUnderscoreFunction)) + "_" + functionNo + "_" + functionTypeL + "_" + changedPolarityL;   
                            }
                        }

                        // The previous function's stream must be closed before the next one is
                        // opened, because one stream is open at a time and later
                        // writeProfileDetails calls go to it.
                        Utility.closeProfileDetailsStream();
                        Utility.openProfileDetailsStream(aCurrentFunctionFileName, 21);
                        this.itsFileNo = ManagerFactory.getProfileManager().getFileNo(aCurrentFunctionFileName, 21);

                        // -1 means the manager has no file under this name, so the new file takes
                        // the next profile number. Any other value marks an already-loaded file
                        // for isAnySelectedWatersQqQFileAlreadyLoaded.
                        if (itsFileNo == -1) {
                            this.itsFileNo = this.itsLastProfileNo + 1;
                        } else {
                            itsIsAnySelectedWatersQqQFileAlreadyLoaded = true;
                        }
                        this.itsMaxNodeNo = ManagerFactory.getProfileManager().getMaxProfileNodeNo();

                    }
                    // Scans are read and stored only in others-file mode. A scan whose NewScanNo
                    // is in the skip list has its data lines left for the outer loop, which
                    // ignores them.
                    if (itsTopFrame.isWatersOthersFile()) {
                        if (selectedScanNolistForFunctionListL == null || (selectedScanNolistForFunctionListL != null && !selectedScanNolistForFunctionListL.contains(aNewScanNo))) {
                            if (functionFlagL == true && aRetentionTimeFlag) {
                                aCounter++;
                                // State for the peak-top filter, fresh for each scan.
                                // aIntensityToSave and aMzToSave hold the pending point, and
                                // aPreviousIntensity holds the point before it.
                                double aPreviousIntensity = 0;
                                double aIntensityToSave = 0;
                                double aCurrentIntensity = 0;
                                double aMzToSave = 0;
                                double aCurrentMz = 0;
                                int aMZIntensityCounter = 0;

                                // Data ends at the first blank line or at end of file. The blank
                                // line is consumed here, so the outer loop resumes at the next
                                // header.
                                while ((aNextLine = aBuffer.readLine()) != null && !aNextLine.trim().equals("")) {
                                    StringTokenizer aStrTokenizerMByz = new StringTokenizer(aNextLine);

                                    while (aStrTokenizerMByz.hasMoreTokens()) {
                                        String aStr = aStrTokenizerMByz.nextToken();
                                        // A token that is not positive is skipped on its own, so
                                        // the token after it is then read as an m/z. A token that
                                        // is not a number throws NumberFormatException, which ends
                                        // the file's parsing in the catch.
                                        if (new Double(aStr) > 0) {
                                            aCurrentMz = new Double(aStr);

                                            // Takes the next token as the intensity. A line with
                                            // an odd number of positive tokens throws
                                            // NoSuchElementException here.
                                            aStr = aStrTokenizerMByz.nextToken();
                                            aCurrentIntensity = new Double(aStr);

                                            // Without range parameters every positive pair is
                                            // kept, and TIC sums all of its intensities.
                                            if (this.loadScansSpecifyRangeParams == null) {
                                                this.itsMbyzList.add(Double.valueOf(aCurrentMz));
                                                this.itsIntensityList.add(Double.valueOf(aCurrentIntensity));
                                                aTIC += aCurrentIntensity;
                                                aChargeStateList.add(aSelChargeList);
                                                aChargeStateCount += aSelChargeList.size();
                                            } else {
                                                // MS levels 0 and 1 use the MS m/z range and
                                                // intensity threshold, and every higher level uses
                                                // the MS/MS ones.
                                                if (itsMSLevel == 0 || itsMSLevel == 1) {
                                                    if (aIsMSImportPeakTops) {
                                                        // keep only local intensity maxima
                                                        if (!aIsMSMByZFilteredByRange || (aCurrentMz >= aMSMByZFromValue && aCurrentMz <= aMSMByZToValue)) {
                                                            // A pending point is emitted only when it rises
                                                            // above the point before it, is higher than the
                                                            // current point and meets the threshold. For
                                                            // example, intensities 5, 9, 4 emit 9 when 4
                                                            // arrives, but 5, 9, 9, 4 emit nothing because
                                                            // neither 9 is strictly higher than both neighbours.
                                                            if (aMZIntensityCounter > 0 && aPreviousIntensity < aIntensityToSave && aIntensityToSave > aCurrentIntensity && aIntensityToSave >= aMSIntensityValue) {
                                                                this.itsMbyzList.add(Double.valueOf(aMzToSave));
                                                                this.itsIntensityList.add(Double.valueOf(aIntensityToSave));
                                                                aTIC += aIntensityToSave;
                                                                aChargeStateList.add(aSelChargeList);
                                                                aChargeStateCount += aSelChargeList.size();
                                                            }
                                                            // The first point in range has no predecessor, so 0
                                                            // is used. This lets a leading point count as
                                                            // rising.
                                                            if (aMZIntensityCounter == 0) {
                                                                aPreviousIntensity = 0;
                                                            } else {
                                                                aPreviousIntensity = aIntensityToSave;
                                                            }
                                                            aIntensityToSave = aCurrentIntensity;
                                                            aMzToSave = aCurrentMz;
                                                            aMZIntensityCounter++;
                                                        }
                                                    } else if (!aIsMSMByZFilteredByRange || (aCurrentMz >= aMSMByZFromValue && aCurrentMz <= aMSMByZToValue)) {
                                                        // Outside peak-top mode each in-range point is kept
                                                        // when its intensity is at least the threshold. For
                                                        // example, a threshold of 100 keeps 100 and drops
                                                        // 99.9.
                                                        if (aCurrentIntensity >= aMSIntensityValue) {
                                                            this.itsMbyzList.add(Double.valueOf(aCurrentMz));
                                                            this.itsIntensityList.add(Double.valueOf(aCurrentIntensity));
                                                            aTIC += aCurrentIntensity;
                                                            aChargeStateList.add(aSelChargeList);
                                                            aChargeStateCount += aSelChargeList.size();
                                                        }
                                                    }
                                                } else {
                                                    // Same peak-top procedure as above, with the MS/MS
                                                    // range and threshold.
                                                    if (aIsMSMSImportPeakTops) {
                                                        if (!aIsMSMSMByZFilteredByRange || (aCurrentMz >= aMSMSMByZFromValue && aCurrentMz <= aMSMSMByZToValue)) {
                                                            if (aMZIntensityCounter > 0 && aPreviousIntensity < aIntensityToSave && aIntensityToSave > aCurrentIntensity && aIntensityToSave >= aMSMSIntensityValue) {
                                                                this.itsMbyzList.add(Double.valueOf(aMzToSave));
                                                                this.itsIntensityList.add(Double.valueOf(aIntensityToSave));
                                                                aTIC += aIntensityToSave;
                                                                aChargeStateList.add(aSelChargeList);
                                                                aChargeStateCount += aSelChargeList.size();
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
                                                    } else if (!aIsMSMSMByZFilteredByRange || (aCurrentMz >= aMSMSMByZFromValue && aCurrentMz <= aMSMSMByZToValue)) {
                                                        if (aCurrentIntensity >= aMSMSIntensityValue) {
                                                            this.itsMbyzList.add(Double.valueOf(aCurrentMz));
                                                            this.itsIntensityList.add(Double.valueOf(aCurrentIntensity));
                                                            aTIC += aCurrentIntensity;
                                                            aChargeStateList.add(aSelChargeList);
                                                            aChargeStateCount += aSelChargeList.size();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // the last pending peak top is only checked against the previous point
                                if (aIsMSImportPeakTops) {
                                    // For example, if the scan's last two points are 3 and 7, then
                                    // 7 is emitted, because no later point is compared with it.
                                    if (aPreviousIntensity < aIntensityToSave && aIntensityToSave >= aMSIntensityValue) {
                                        this.itsMbyzList.add(Double.valueOf(aMzToSave));
                                        this.itsIntensityList.add(Double.valueOf(aIntensityToSave));
                                        aTIC += aIntensityToSave;
                                        aChargeStateList.add(aSelChargeList);
                                        aChargeStateCount += aSelChargeList.size();
                                    }
                                } else if (aIsMSMSImportPeakTops) {
                                    if (aPreviousIntensity < aIntensityToSave && aIntensityToSave >= aMSMSIntensityValue) {
                                        this.itsMbyzList.add(Double.valueOf(aMzToSave));
                                        this.itsIntensityList.add(Double.valueOf(aIntensityToSave));
                                        aTIC += aIntensityToSave;
                                        aChargeStateList.add(aSelChargeList);
                                        aChargeStateCount += aSelChargeList.size();
                                    }
                                }

                                // Builds the fixed-order record for the manager: m/z list,
                                // intensity list, name, MS level, precursor, charge, retention
                                // time, scan number, function number, centroid flag, polarity, CE,
                                // function type, BPI, TIC. Index 2 is replaced further down.
                                Vector aMassToChargeAndIntensityVctr = new Vector();
                                aMassToChargeAndIntensityVctr.add(this.itsMbyzList);
                                aMassToChargeAndIntensityVctr.add(this.itsIntensityList);
                                String aFileName;
                                // Others files name scans by NewScanNo, and other files by ScanNo.
                                if (itsTopFrame.isWatersOthersFile()) {
                                    
                                    aFileName = "Scan" + aNewScanNo;

                                } else {
                                    aFileName = "Scan" + aScanNo;
                                }

                                // MS/MS scans get "@" plus the precursor and charge. For example,
                                // precursor 663.25 with charge 0 gives "@663.25_1", because a
                                // charge of 0 is first raised to 1, and that 1 is also the charge
                                // stored in the record.
                                if (this.itsMSLevel > 1) {
                                    String aFileNameSuffix = "@";
                                    if (this.itsPrecursorIonMZ > 0) {
                                        aFileNameSuffix += aDecimalFormat.format(this.itsPrecursorIonMZ);
                                        if(this.itsChargeState==0){
                                            this.itsChargeState = 1;
                                        }
                                        if (this.itsChargeState > 0) {
                                            aFileNameSuffix += "_" + this.itsChargeState;
                                        }
                                    }

                                    // A suffix that is only "@" (precursor 0 or less) is not
                                    // appended.
                                    if (aFileNameSuffix.length() > 1) {
                                        aFileName += aFileNameSuffix;
                                    }

                                }

                                if (!Double.toString(this.itsRetentionTime).equals("")) {
                                    aFileName = aFileName + "_" + aDecimalFormat.format(this.itsRetentionTime);
                                }
                                // Adds the original file's extension from its last '.', for
                                // example ".txt".
                                aFileName += this.itsOrgFileName.substring(this.itsOrgFileName.lastIndexOf('.'));
                                aMassToChargeAndIntensityVctr.add(aFileName);
                                aMassToChargeAndIntensityVctr.add(new Integer(this.itsMSLevel));
                                aMassToChargeAndIntensityVctr.add(new Double(this.itsPrecursorIonMZ));
                                aMassToChargeAndIntensityVctr.add(new Integer(this.itsChargeState));
                                aMassToChargeAndIntensityVctr.add(new Double(this.itsRetentionTime));
                                if (itsTopFrame.isWatersOthersFile()) {
                                    aMassToChargeAndIntensityVctr.add(new Integer(aNewScanNo));
                                } else {
                                    aMassToChargeAndIntensityVctr.add(new Integer(aScanNo));
                                }
                                aMassToChargeAndIntensityVctr.add(new Integer(functionNo));
                                aMassToChargeAndIntensityVctr.add(aIsCentroided);
                                aMassToChargeAndIntensityVctr.add(aPolarity);
                                aMassToChargeAndIntensityVctr.add(ceValue);
                                aMassToChargeAndIntensityVctr.add(functionTypeL);
                                // BPI is the largest kept intensity and TIC is the sum of the kept
                                // intensities. For example, kept intensities 10, 40 and 25 give
                                // BPI 40 and TIC 75. Both stay 0 when nothing was kept.
                                if (!this.itsIntensityList.isEmpty()) {
                                    aBPI = (double) Collections.max(this.itsIntensityList);
                                }

                                aMassToChargeAndIntensityVctr.add(Double.valueOf(aBPI));
                                aMassToChargeAndIntensityVctr.add(Double.valueOf(aTIC));

                                if (aBPI > aMaxBPI) {
                                    aMaxBPI = aBPI;
                                }
                                if (aTIC > aMaxTIC) {
                                    aMaxTIC = aTIC;
                                }

                                // Only scans with at least one kept peak become profiles. Empty
                                // scans go to the error lists instead.
                                if (this.itsMbyzList.size() > 0 && this.itsIntensityList.size() > 0) {
                                    // Cutting at ".txt" assumes that extension. Otherwise indexOf
                                    // gives -1, substring throws, and the catch records the file
                                    // as failed.
                                    String aProfileName = aFileName.substring(0, aFileName.indexOf(".txt"));
                                    String aSelFile = "";

                                    if (itsTopFrame.isWatersOthersFile()) {

                                        aSelFile = this.itsOrgFileName.substring(0, this.itsOrgFileName.lastIndexOf(aUnderscoreFunction));
                                    } else {
                                        aSelFile = aCurrentFunctionFileName;
                                    }
                                    if (aProfileName.length() > 60) {
                                        aProfileName = aProfileName.substring(0, 60);
                                    }
                                    aProfileDetails = new ProfileDetails();
                                    aProfileDetails.setMByZList(this.itsMbyzList);
                                    aProfileDetails.setIntensityList(this.itsIntensityList);
                                    aProfileDetails.setChargeList(aChargeStateList);
                                    // The record stores the scan name without its extension.
                                    aMassToChargeAndIntensityVctr.set(2, aFileName.substring(0, aFileName.indexOf(".txt")));
                                    // The manager receives the current last profile number, the
                                    // file number and the node number. An empty returned list
                                    // means the scan was accepted.
                                    aMsgLogFileList = ManagerFactory.getProfileManager().addWatersRawData(aMassToChargeAndIntensityVctr, aSelFile, 21, itsLastProfileNo, this.itsFileNo, this.itsMaxNodeNo, itsTopFrame.isWatersOthersFile(), this.itsOrgFileName.substring(0, this.itsOrgFileName.lastIndexOf(aUnderscoreFunction)));

                                    // The profile number is claimed only on acceptance, and the
                                    // details are written under that new number to the stream
                                    // opened for this function.
                                    if (aMsgLogFileList.isEmpty()) {
                                        this.itsLastProfileNo++;
                                        itsMaxNodeNo++;
                                        Utility.writeProfileDetails(this.itsLastProfileNo, 21, aProfileDetails, 0);
                                        aProfileNoToBeAddedList.add(Integer.valueOf(itsLastProfileNo));

                                        // Reset after each stored scan.
                                        aChargeStateCount = 0;
                                    }

                                    aMassToChargeAndIntensityVctr = null;
                                    // Messages from a rejected scan are appended to the manager's
                                    // shared message log list.
                                    if (aMsgLogFileList != null && aMsgLogFileList.size() > 0) {
                                        ManagerFactory.getProfileManager().getMSGLogFileList().addAll(aMsgLogFileList);
                                    }
                                    // Cleared so the next header starts fresh lists. The stored
                                    // ProfileDetails keeps references to these lists.
                                    this.itsMbyzList = null;
                                    this.itsIntensityList = null;
                                } else {
                                    // An empty scan records the file's base name once and its scan
                                    // number: NewScanNo for others files, ScanNo otherwise.
                                    String aOrgFileName = this.itsOrgFileName.substring(0, this.itsOrgFileName.lastIndexOf(aUnderscoreFunction));
                                    if (!this.itsWatersQqQErrorList.contains(aOrgFileName)) {
                                        this.itsWatersQqQErrorList.add(aOrgFileName);
                                    }
                                    if (itsTopFrame.isWatersOthersFile()) {

                                        this.itsErrorScanNoList.add(aNewScanNo);
                                    } else {

                                        this.itsErrorScanNoList.add(aScanNo);
                                    }
                                }
                            }
                        }
                    }

                }

            }

            // Flushes the last group. Unlike a function change, this adds only a one-element view
            // of the group's first number and nests the whole group as one entry in
            // itsSelectedProfileNoList.
            if (aProfileNoToBeAddedList != null && aProfileNoToBeAddedList.size() > 0) {
                itsProfileNoToBeAddedList.add(aProfileNoToBeAddedList.subList(0, 1));
                itsSelectedProfileNoList.add(aProfileNoToBeAddedList);
            }

            ManagerFactory.getProfileManager().setAlreadyExistProfileList(aAlredyLoadedScanNoList);
            aProfileNoToBeAddedList = null;
            aAlredyLoadedScanNoList = null;
            // The reader is closed only on this path. The exception path below skips it.
            aBuffer.close();
            aFileReader.close();
        } catch (Exception theException) {
            theException.printStackTrace();
            if (!this.itsWatersQqQErrorList.contains(this.itsOrgFileName)) {
                this.itsWatersQqQErrorList.add(this.itsOrgFileName);
            }
        }

        // Runs on both success and failure, so no profile-details stream is left open after the
        // reader.
        Utility.closeProfileDetailsStream();
    }

    /**
     * Used for loading Waters Profile Data into system in Batch Mode.
     * Scans can be filtered by scan number, retention time and precursor m/z.
     *
     * @param theFilePath
     */
    private void readFileForBatchMode(String theFilePath) {
        // The loop ends when this reaches the size of watersHeaderInfoList. It counts only scans
        // that pass every filter.
        int aCounter = 0;
        int aCurrentFunctionNo = 0;
        int aChargeStateCount = 0;

        boolean functionFlagL = false;
        boolean aRetentionTimeFlag = false;
        boolean aPIMZFlag = false;
        boolean aChargeFlag = false;
        this.itsMbyzList = new ArrayList();
        this.itsIntensityList = new ArrayList();
        itsWatersQqQErrorList = new ArrayList<>();
        List aAlredyLoadedScanNoList = new ArrayList();
        try {
            FileReader aFileReader = new FileReader(theFilePath);
            BufferedReader aBuffer = new BufferedReader(aFileReader);
            DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
            DecimalFormat aIntensityDecimalFormat = new DecimalFormat("#0.0##");
            String aNextLine = null;
            String aCurrentFunctionFileName = "";
            String aUnderscoreFunction = MenuBundle.getValue("UNDERSCORE_FUNCTION");
            String aPolarity = "";
            String functionTypeL = "";
            float ceValue = 0;
            // Batch mode keeps the header's charge directly, with no comparison against selected
            // parameters.
            int aChargeState = 0;
            int aScanNo = -1;
            int aNewScanNo = -1;

            double aRetentionTime = 0;
            double aPrecursorIon = 0.0d;
            double aTIC = 0;
            double aBPI = 0;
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

            // Inclusive ranges for the batch-only filters on precursor m/z, retention time and
            // scan number. Each applies only when its switch is on.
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

            if (this.loadScansSpecifyRangeParams != null) {
                aIsMSMByZFilteredByRange = loadScansSpecifyRangeParams.getIsMSMByZRange();
                aIsMSMSMByZFilteredByRange = loadScansSpecifyRangeParams.getIsMSMSMByZRange();
                if (aIsMSMByZFilteredByRange) {
                    aMSMByZFromValue = this.loadScansSpecifyRangeParams.getMSMByZFromValue();
                    aMSMByZToValue = this.loadScansSpecifyRangeParams.getMSMByZToValue();
                }
                if (aIsMSMSMByZFilteredByRange) {
                    aMSMSMByZFromValue = this.loadScansSpecifyRangeParams.getMSMSMByZFromValue();
                    aMSMSMByZToValue = this.loadScansSpecifyRangeParams.getMSMSMByZToValue();
                }
                if (this.loadScansSpecifyRangeParams.getIsMSIntensity()) {
                    aMSIntensityValue = this.loadScansSpecifyRangeParams.getMSIntensityValue();
                }
                if (this.loadScansSpecifyRangeParams.getIsMSMSIntensity()) {
                    aMSMSIntensityValue = this.loadScansSpecifyRangeParams.getMSMSIntensityValue();
                }

                isDataToBeFilteredByPreMZ = this.loadScansSpecifyRangeParams.getIsPrecursorMByZ();
                if (isDataToBeFilteredByPreMZ) {
                    preMZFromValue = this.loadScansSpecifyRangeParams.getPrecursorMByZFromValue();
                    preMZToValue = this.loadScansSpecifyRangeParams.getPrecursorMByZToValue();
                }
                isDataToBeFilteredByRT = this.loadScansSpecifyRangeParams.getIsRetentionTime();
                if (isDataToBeFilteredByRT) {
                    rtFromValue = this.loadScansSpecifyRangeParams.getRetentionTimeFromValue();
                    rtToValue = this.loadScansSpecifyRangeParams.getRetentionTimeToValue();
                }
                isDataToBeFilteredByScanNo = this.loadScansSpecifyRangeParams.getIsScanNo();
                if (isDataToBeFilteredByScanNo) {
                    scanNoFromValue = this.loadScansSpecifyRangeParams.getScanNoFromValue();
                    scanNoToValue = this.loadScansSpecifyRangeParams.getScanNoToValue();
                }
            }

            // The profile-number group exists only when the top frame reports batch loading. A
            // null group would throw on the first accepted scan.
            if (itsTopFrame.isWatersFileLoadInBatchMode()) {
                aProfileNoToBeAddedList = new ArrayList();

            }

            // Needs watersHeaderInfoList to be non-null. Its size caps how many filtered scans are
            // stored.
            while ((aNextLine = aBuffer.readLine()) != null && aCounter != this.watersHeaderInfoList.size()) {
                if (aNextLine.indexOf("Function") != -1) {

                    List aChargeStateList = new ArrayList();

                    // Same progress count as readFile, shared through itsScanLoaded.
                    this.itsSGProgressBarDlg.setMessage("Loading " + (++itsScanLoaded) + " out of " + itsTotalScanCount + " scans...");
                    itsCount++;
                    this.itsMbyzList = new ArrayList();
                    this.itsIntensityList = new ArrayList();


                    // Function is fixed at 1 in batch mode, so the function block below runs only
                    // for the first header.
                    functionNo = 1;
                    aPolarity = "";
                    functionTypeL = "";
                    ceValue = 0;
                    aTIC = 0;
                    aBPI = 0;


                    if (functionNo != aCurrentFunctionNo) {
                        aCurrentFunctionNo = functionNo;
                        if (itsTopFrame.isWatersFileLoadInBatchMode()) {
                            // In batch loading the function file name is the base name. Otherwise
                            // the marker and function number are appended, for example base "S1"
                            // gives S1 followed by the marker and "1".
                            aCurrentFunctionFileName = this.itsOrgFileName.substring(0, this.itsOrgFileName.lastIndexOf(aUnderscoreFunction));
                        } else {
                            aCurrentFunctionFileName = this.itsOrgFileName.substring(0, this.itsOrgFileName.lastIndexOf(aUnderscoreFunction)) + aUnderscoreFunction + functionNo;
                        }

                        Utility.closeProfileDetailsStream();
                        Utility.openProfileDetailsStream(aCurrentFunctionFileName, 21);
                        this.itsFileNo = ManagerFactory.getProfileManager().getFileNo(aCurrentFunctionFileName, 21);

                        if (itsFileNo == -1) {
                            this.itsFileNo = this.itsLastProfileNo + 1;
                        } else {
                            itsIsAnySelectedWatersQqQFileAlreadyLoaded = true;
                        }
                        this.itsMaxNodeNo = ManagerFactory.getProfileManager().getMaxProfileNodeNo();

                    }
                    // Parses the same key:value fields as readFile. Here Precursor Ion and Charge
                    // State are taken as given rather than compared.
                    StringTokenizer aStrTokenizer = new StringTokenizer(aNextLine, ";");
                    while (aStrTokenizer.hasMoreTokens()) {
                        String aStr = aStrTokenizer.nextToken();
                        StringTokenizer aStrTokenizer1 = new StringTokenizer(aStr, ":");

                        while (aStrTokenizer1.hasMoreTokens()) {
                            String aStr1 = aStrTokenizer1.nextToken();
                            if (aStr1.trim().equalsIgnoreCase("Function")) {
                                String functionNoStrL = aStrTokenizer1.nextToken().trim();

                                functionNo = 1;
                                functionFlagL = true;
                            } else if (functionFlagL == true && aStr1.trim().equalsIgnoreCase("Retention Time")) {
                                itsRetentionTime = Double.parseDouble(aStrTokenizer1.nextToken().trim());
                                aRetentionTimeFlag = true;
                            } else if (aRetentionTimeFlag && aStr1.trim().equalsIgnoreCase("Precursor Ion")) {
                                aPrecursorIon = Double.parseDouble(aStrTokenizer1.nextToken().trim());
                                aPIMZFlag = true;
                            } else if (aPIMZFlag && aStr1.trim().equalsIgnoreCase("Charge State")) {
                                String aToken = aStrTokenizer1.nextToken();
                                String aChargeStateStr = aToken.trim();
                                aChargeState = Integer.parseInt(aChargeStateStr);

                                aChargeFlag = true;
                            } else if (aStr1.trim().equalsIgnoreCase("MSLevel")) {
                                this.itsMSLevel = Integer.parseInt(aStrTokenizer1.nextToken().trim());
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
                    // Header values are copied into the fields used for naming and for the record.
                    // Scan numbering in batch mode always uses NewScanNo.
                    this.itsPrecursorIonMZ = aPrecursorIon;
                    this.itsChargeState = aChargeState;
                    aScanNo = aNewScanNo;

                    // Scans in the skip list are passed over, and their data lines are ignored by
                    // the outer loop.
                    if (!selectedScanNolistForFunctionListL.contains(aScanNo)) {
                        // Beyond the Function and Retention Time flags, a scan must fall inside
                        // each enabled inclusive range. For example, with retention time 2.0 to
                        // 5.0, a scan at 5.0 is read and one at 5.01 is skipped.
                        if (functionFlagL == true && aRetentionTimeFlag && ((isDataToBeFilteredByScanNo == false) || ((isDataToBeFilteredByScanNo) && aScanNo >= scanNoFromValue && aScanNo <= scanNoToValue)) && ((isDataToBeFilteredByRT == false) || ((isDataToBeFilteredByRT) && itsRetentionTime >= rtFromValue && itsRetentionTime <= rtToValue)) && ((isDataToBeFilteredByPreMZ == false) || ((isDataToBeFilteredByPreMZ) && aPrecursorIon >= preMZFromValue && aPrecursorIon <= preMZToValue))) {
                            aCounter++;
                            double aPreviousIntensity = 0;
                            double aIntensityToSave = 0;
                            double aCurrentIntensity = 0;
                            double aMzToSave = 0;
                            double aCurrentMz = 0;
                            int aMZIntensityCounter = 0;

                            while ((aNextLine = aBuffer.readLine()) != null && !aNextLine.trim().equals("")) {
                                StringTokenizer aStrTokenizerMByz = new StringTokenizer(aNextLine);

                                while (aStrTokenizerMByz.hasMoreTokens()) {
                                    String aStr = aStrTokenizerMByz.nextToken();
                                    if (new Double(aStr) > 0) {
                                        aCurrentMz = new Double(aStr);

                                        aStr = aStrTokenizerMByz.nextToken();
                                        aCurrentIntensity = new Double(aStr);

                                        // Same point filtering as readFile: keep everything
                                        // without parameters, otherwise apply the MS or MS/MS
                                        // range, threshold and peak-top rules chosen by the MS
                                        // level.
                                        if (this.loadScansSpecifyRangeParams == null) {
                                            this.itsMbyzList.add(Double.valueOf(aCurrentMz));
                                            this.itsIntensityList.add(Double.valueOf(aCurrentIntensity));
                                            aTIC += aCurrentIntensity;
                                            aChargeStateList.add(aSelChargeList);
                                            aChargeStateCount += aSelChargeList.size();
                                        } else {
                                            if (itsMSLevel == 0 || itsMSLevel == 1) {
                                                if (aIsMSImportPeakTops) {
                                                    // keep only local intensity maxima
                                                    if ((!aIsMSMByZFilteredByRange || (aCurrentMz >= aMSMByZFromValue && aCurrentMz <= aMSMByZToValue))) {
                                                        if (aMZIntensityCounter > 0 && aPreviousIntensity < aIntensityToSave && aIntensityToSave > aCurrentIntensity && aIntensityToSave >= aMSIntensityValue) {
                                                            this.itsMbyzList.add(Double.valueOf(aMzToSave));
                                                            this.itsIntensityList.add(Double.valueOf(aIntensityToSave));
                                                            aTIC += aIntensityToSave;
                                                            aChargeStateList.add(aSelChargeList);
                                                            aChargeStateCount += aSelChargeList.size();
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
                                                } else if ((!aIsMSMByZFilteredByRange || (aCurrentMz >= aMSMByZFromValue && aCurrentMz <= aMSMByZToValue)) && aCurrentIntensity >= aMSIntensityValue) {
                                                    this.itsMbyzList.add(Double.valueOf(aCurrentMz));
                                                    this.itsIntensityList.add(Double.valueOf(aCurrentIntensity));
                                                    aTIC += aCurrentIntensity;
                                                    aChargeStateList.add(aSelChargeList);
                                                    aChargeStateCount += aSelChargeList.size();
                                                }
                                            } else {
                                                if (aIsMSMSImportPeakTops) {
                                                    if ((!aIsMSMSMByZFilteredByRange || (aCurrentMz >= aMSMSMByZFromValue && aCurrentMz <= aMSMSMByZToValue))) {
                                                        if (aMZIntensityCounter > 0 && aPreviousIntensity < aIntensityToSave && aIntensityToSave > aCurrentIntensity && aIntensityToSave >= aMSMSIntensityValue) {
                                                            this.itsMbyzList.add(Double.valueOf(aMzToSave));
                                                            this.itsIntensityList.add(Double.valueOf(aIntensityToSave));
                                                            aTIC += aIntensityToSave;
                                                            aChargeStateList.add(aSelChargeList);
                                                            aChargeStateCount += aSelChargeList.size();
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
                                                } else if ((!aIsMSMSMByZFilteredByRange || (aCurrentMz >= aMSMSMByZFromValue && aCurrentMz <= aMSMSMByZToValue)) && aCurrentIntensity >= aMSMSIntensityValue) {
                                                    this.itsMbyzList.add(Double.valueOf(aCurrentMz));
                                                    this.itsIntensityList.add(Double.valueOf(aCurrentIntensity));
                                                    aTIC += aCurrentIntensity;
                                                    aChargeStateList.add(aSelChargeList);
                                                    aChargeStateCount += aSelChargeList.size();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // the last pending peak top is only checked against the previous point
                            if (aIsMSImportPeakTops) {
                                if (aPreviousIntensity < aIntensityToSave && aIntensityToSave >= aMSIntensityValue) {
                                    this.itsMbyzList.add(Double.valueOf(aMzToSave));
                                    this.itsIntensityList.add(Double.valueOf(aIntensityToSave));
                                    aTIC += aIntensityToSave;
                                    aChargeStateList.add(aSelChargeList);
                                    aChargeStateCount += aSelChargeList.size();
                                }
                            } else if (aIsMSMSImportPeakTops) {
                                if (aPreviousIntensity < aIntensityToSave && aIntensityToSave >= aMSMSIntensityValue) {
                                    this.itsMbyzList.add(Double.valueOf(aMzToSave));
                                    this.itsIntensityList.add(Double.valueOf(aIntensityToSave));
                                    aTIC += aIntensityToSave;
                                    aChargeStateList.add(aSelChargeList);
                                    aChargeStateCount += aSelChargeList.size();
                                }
                            }

                            Vector aMassToChargeAndIntensityVctr = new Vector();
                            aMassToChargeAndIntensityVctr.add(this.itsMbyzList);
                            aMassToChargeAndIntensityVctr.add(this.itsIntensityList);
                            // Batch scan names always use the NewScanNo value, followed by the
                            // same precursor, retention-time and extension suffixes as readFile.
                            String aFileName = "Scan" + aScanNo;


                            if (this.itsMSLevel > 1) {
                                String aFileNameSuffix = "@";
                                if (this.itsPrecursorIonMZ > 0) {
                                    aFileNameSuffix += aDecimalFormat.format(this.itsPrecursorIonMZ);
                                    if(this.itsChargeState==0){
                                        this.itsChargeState = 1;
                                    }
                                    if (this.itsChargeState > 0) {
                                        aFileNameSuffix += "_" + this.itsChargeState;
                                    }
                                }

                                if (aFileNameSuffix.length() > 1) {
                                    aFileName += aFileNameSuffix;
                                }

                            }

                            if (!Double.toString(this.itsRetentionTime).equals("")) {
                                aFileName = aFileName + "_" + aDecimalFormat.format(this.itsRetentionTime);
                            }
                            aFileName += this.itsOrgFileName.substring(this.itsOrgFileName.lastIndexOf('.'));
                            aMassToChargeAndIntensityVctr.add(aFileName);
                            aMassToChargeAndIntensityVctr.add(new Integer(this.itsMSLevel));
                            aMassToChargeAndIntensityVctr.add(new Double(this.itsPrecursorIonMZ));
                            aMassToChargeAndIntensityVctr.add(new Integer(this.itsChargeState));
                            aMassToChargeAndIntensityVctr.add(new Double(this.itsRetentionTime));
                            aMassToChargeAndIntensityVctr.add(new Integer(aScanNo));
                            aMassToChargeAndIntensityVctr.add(new Integer(functionNo));
                            aMassToChargeAndIntensityVctr.add(aIsCentroided);
                            aMassToChargeAndIntensityVctr.add(aPolarity);
                            aMassToChargeAndIntensityVctr.add(ceValue);
                            aMassToChargeAndIntensityVctr.add(functionTypeL);
                            if (!this.itsIntensityList.isEmpty()) {
                                aBPI = (double) Collections.max(this.itsIntensityList);
                            }

                            aMassToChargeAndIntensityVctr.add(Double.valueOf(aBPI));
                            aMassToChargeAndIntensityVctr.add(Double.valueOf(aTIC));

                            if (aBPI > aMaxBPI) {
                                aMaxBPI = aBPI;
                            }
                            if (aTIC > aMaxTIC) {
                                aMaxTIC = aTIC;
                            }

                            if (this.itsMbyzList.size() > 0 && this.itsIntensityList.size() > 0) {
                                String aProfileName = aFileName.substring(0, aFileName.indexOf(".txt"));
                                String aSelFile = "";

                                if (itsTopFrame.isWatersFileLoadInBatchMode()) {

                                    aSelFile = this.itsOrgFileName.substring(0, this.itsOrgFileName.lastIndexOf(aUnderscoreFunction));
                                } else {
                                    aSelFile = aCurrentFunctionFileName;
                                }
                                if (aProfileName.length() > 60) {
                                    aProfileName = aProfileName.substring(0, 60);
                                }
                                aProfileDetails = new ProfileDetails();
                                aProfileDetails.setMByZList(this.itsMbyzList);
                                aProfileDetails.setIntensityList(this.itsIntensityList);
                                aProfileDetails.setChargeList(aChargeStateList);
                                aMassToChargeAndIntensityVctr.set(2, aFileName.substring(0, aFileName.indexOf(".txt")));
                                // Registers the scan under the current function file name, with
                                // the same numbering arguments as readFile.
                                aMsgLogFileList = ManagerFactory.getProfileManager().addWatersRawData(aMassToChargeAndIntensityVctr, aCurrentFunctionFileName, 21, itsLastProfileNo, this.itsFileNo, this.itsMaxNodeNo, itsTopFrame.isWatersOthersFile(), this.itsOrgFileName.substring(0, this.itsOrgFileName.lastIndexOf(aUnderscoreFunction)));

                                // As in readFile, the profile number, node number and details
                                // stream advance only when the manager returns no messages.
                                if (aMsgLogFileList.isEmpty()) {
                                    this.itsLastProfileNo++;
                                    itsMaxNodeNo++;
                                    Utility.writeProfileDetails(this.itsLastProfileNo, 21, aProfileDetails, 0);
                                    aProfileNoToBeAddedList.add(Integer.valueOf(itsLastProfileNo));
                                    aChargeStateCount = 0;
                                }

                                aMassToChargeAndIntensityVctr = null;
                                if (aMsgLogFileList != null && aMsgLogFileList.size() > 0) {
                                    ManagerFactory.getProfileManager().getMSGLogFileList().addAll(aMsgLogFileList);
                                }
                                this.itsMbyzList = null;
                                this.itsIntensityList = null;
                            } else {
                                String aOrgFileName = this.itsOrgFileName.substring(0, this.itsOrgFileName.lastIndexOf(aUnderscoreFunction));
                                if (!this.itsWatersQqQErrorList.contains(aOrgFileName)) {
                                    this.itsWatersQqQErrorList.add(aOrgFileName);
                                }

                                // In batch mode the recorded error scan number is always the
                                // NewScanNo value.
                                this.itsErrorScanNoList.add(aScanNo);

                            }
                        }
                    }


                }

            }

            // Flushes the only group batch mode builds: a one-element view of its first number,
            // and the whole group nested in the selected list.
            if (aProfileNoToBeAddedList != null && aProfileNoToBeAddedList.size() > 0) {
                itsProfileNoToBeAddedList.add(aProfileNoToBeAddedList.subList(0, 1));
                itsSelectedProfileNoList.add(aProfileNoToBeAddedList);
            }

            // Like readFile, this passes the manager a list that this method never fills.
            ManagerFactory.getProfileManager().setAlreadyExistProfileList(aAlredyLoadedScanNoList);
            aProfileNoToBeAddedList = null;

            aBuffer.close();
            aFileReader.close();
        } catch (Exception theException) {
            theException.printStackTrace();
            if (!this.itsWatersQqQErrorList.contains(this.itsOrgFileName)) {
                this.itsWatersQqQErrorList.add(this.itsOrgFileName);
            }
        }

        // Closes the stream on both the success and the exception path.
        Utility.closeProfileDetailsStream();
    }

    /**
     * Returns the Error List occurs for Waters QqQ Data Loading
     *
     * @return
     */
    public List<String> getWatersQqQErrorList() {
        // Holds the list created by the last reader run, or null if parse has not run.
        return this.itsWatersQqQErrorList;
    }

    public Set<String> getSampleNoSet() {
        return this.functionNameSet;
    }

    /**
     * Reflects every profile number claimed so far, so a caller can seed the next parser's
     * numbering from it.
     */
    public int getLastProfileNo() {
        return this.itsLastProfileNo;
    }

    /**
     * Each entry is a list of profile numbers: whole groups from function changes and a
     * one-element view for the final group.
     */
    public List getProfileNoToBeAddedList() {
        return itsProfileNoToBeAddedList;
    }

    /**
     * The constructor's starting count plus every header line read.
     */
    public int getLastCount() {
        return this.itsCount;
    }

    /**
     * Returns true if any of the selected files was already loaded.
     *
     * @return
     */
    public boolean isAnySelectedWatersQqQFileAlreadyLoaded() {
        return this.itsIsAnySelectedWatersQqQFileAlreadyLoaded;
    }

    /**
     * MenuBundle's FUNCTION text followed by the last function number read, for example the label
     * followed by "3" after a function-3 header. It is always 1 in others-file and batch modes.
     */
    public String getLastFunctionName() {
        String eventName = MenuBundle.getValue("FUNCTION") + functionNo;
        return eventName;
    }

    /**
     * Scan numbers of scans that had no peak left after filtering, in file order and possibly
     * repeated across parse calls.
     */
    public ArrayList<Integer> getScanNoErrorList() {
        return this.itsErrorScanNoList;
    }

    /**
     * The constructor's starting value plus one for each header line read. It is the same count
     * shown in the progress message.
     */
    public int getLoadedScanCount() {
        return this.itsScanLoaded;
    }

    /**
     * The cast holds because every constructor creates this field as an ArrayList.
     */
    public ArrayList getSelectedProfileNoList() {
        return (ArrayList) itsSelectedProfileNoList;
    }

    public ArrayList getMaxTICListForSelectedScans() {
        ArrayList aMaxTICList = new ArrayList();
        return aMaxTICList;
    }

    public ArrayList getMaxBPIListForSelectedScans() {
        ArrayList aMaxBPIList = new ArrayList();

        return aMaxBPIList;
    }
}
