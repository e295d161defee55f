package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.FidPeakListParser;
import com.braderen.glycomics.control.MZXMLFileParser;
import com.braderen.glycomics.control.Parser;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.gui.LoadScanDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.Debug;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages loading of scan files into profiles. It keeps state shared by the loader runnables: the
 * files picked, the names of files that failed to load, and the scan numbers already loaded for
 * each file.
 */
public class ProfileManager extends AbstractManager {
    /**
     * top frame.
     *
     * @para itsTopFrame
     */
    private TopFrame itsTopFrame;

    /**
     * profile module.
     *
     * @para itsProfileModule
     */
    private ProfileModule itsProfileModule;

    /**
     * the object of progress bar dialog used.
     *
     * @para itsSGProgressBarDlg
     */
    private SGProgressBarDlg itsSGProgressBarDlg;

    private File[] itsMultipleFileArray = null;
    private List itsMSGLogFileList = new ArrayList();
    private Map itsAlreadyLoadedScanNoListMap = new HashMap();
    private boolean itsBrukerFileParsingException = false;
    private String itsActualFidFileName = "";
    /**
     * When false, Bruker files are never converted; only the peak-list fallback is tried.
     */
    public boolean isToUseCompassxportForBrukerFiles = false;

    // Loads the selected files of one format in the background and reports progress to the dialog.
    public class MultipleLoadScanProgressBar implements Runnable {

        private String itsFileName;
        private List itsFileNameList;
        private int itsFileFormat;
        private Map itsScanDataMap = null;
        private Map itsSampleVectorMap = null;
        private Map itsCycleExpVectorMap = null;
        private SGProgressBarDlg aSGPrgBarDlg;
        boolean isOpen = true;

        MultipleLoadScanProgressBar(SGProgressBarDlg theSGPrgBarDlg, int theFileFormat, TopFrame theTopFrame, String theTitle, String theMessageLabel) {
            itsFileFormat = theFileFormat;
            aSGPrgBarDlg = theSGPrgBarDlg;
            aSGPrgBarDlg.setTitle(theTitle);
            aSGPrgBarDlg.setMessage(theMessageLabel);
        }

        public void setOpen(boolean theIsOpen) {
            isOpen = theIsOpen;
        }

        @Override
        public void run() {
            boolean aIsBruker = false;
            try {
                Parser aParser = null;
                itsScanDataMap = new LinkedHashMap();
                itsSampleVectorMap = new LinkedHashMap();
                itsCycleExpVectorMap = new LinkedHashMap();
                itsFileNameList = new ArrayList();
                // All files in one run share the profile number read once here.
                int aMaxProfileNo = itsProfileModule.getMaxProfileNumber();

                // The progress bar maximum is the number of selected files. The per-file threads
                // are expected to advance it.
                aSGPrgBarDlg.setProgressBarMaxValue(itsMultipleFileArray.length);
                if (itsFileFormat == 6) {
                    for (int i = 0; i < itsMultipleFileArray.length; i++) {
                        // An option of 1 or 2 on the dialog stops the loop before the next file.
                        // Files already handed to threads keep running.
                        if (aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1) {
                            return;
                        }
                        File aDefaultPath = itsMultipleFileArray[i];
                        String aSelFileName = aDefaultPath.getName();
                        // The key is the file name cut at its first dot. For example,
                        // "run.01.mzXML" gives "run", so files that differ only after the first
                        // dot share one key.
                        if (aSelFileName.indexOf(".") != -1) {
                            aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
                        }

                        // The scan numbers already loaded are recorded only when isOpen is true.
                        // Format 8 and format 12 record them regardless of isOpen.
                        if (isOpen) {
                            itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName, 2));
                        }
                        ParseMZData_MZXMLClass aParseMZData_MZXMLClass = new ParseMZData_MZXMLClass(aSGPrgBarDlg, aDefaultPath, itsFileFormat, i,
                                aMaxProfileNo, aSelFileName, itsScanDataMap, itsFileNameList);
                        Thread aThread = new Thread(aParseMZData_MZXMLClass);
                        aThread.start();
                    }
                } else if (itsFileFormat == 5) {
                    boolean isFidXMLConversionErrorOccured = false;
                    aParser = ParserFactory.getParser(5);
                    ((MZXMLFileParser) aParser).setSGProgressBar(aSGPrgBarDlg);
                    for (int i = 0; i < itsMultipleFileArray.length; i++) {
                        if (aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1) {
                            return;
                        }
                        itsFileName = itsMultipleFileArray[i].toString();
                        String aSelFileName = new File(itsFileName).getName();
                        if (aSelFileName.indexOf(".") != -1) {
                            aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
                        }

                        // The format is told apart only by the last three characters of the full
                        // path. For example, "C:\\data\\x.baf" gives "baf". A path shorter than
                        // three characters throws here, and the outer catch then sets
                        // itsScanDataMap to null.
                        String aTempStr = itsFileName.substring(itsFileName.length() - 3);
                        if (aTempStr.equalsIgnoreCase("baf") || aTempStr.equalsIgnoreCase("yep") || aTempStr.equalsIgnoreCase("fid")) { //if the file chosen is the bruker file

                            //It is the Bruker File. So set the Flag TRUE.
                            aIsBruker = true;
                            if (aTempStr.equalsIgnoreCase("fid")) {//for fid file
                                // For a fid file, the sample name is taken from the folder two
                                // levels above it, that is, the fid file's grandparent directory.
                                itsActualFidFileName = new File(itsFileName).getParentFile().getParentFile().getName();
                            }
                            if (aTempStr.equalsIgnoreCase("baf") || aTempStr.equalsIgnoreCase("yep")) {
                                // For baf/yep files, the base name is replaced by the name of the
                                // folder that holds them.
                                aSelFileName = new File(itsFileName).getParentFile().getName();
                            }
                            //Create the Output File Name
                            String aOutputFileName = System.getProperty("user.dir")
                                    + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT")
                                    + System.getProperty("file.separator") + "bruker" + (i + 1) + ".mzXML";
                            //Now execute the Process to convert the Bruker File to mzXML File
                            //use the CompassXport exe file to get the mzXML file
                            if (isToUseCompassxportForBrukerFiles) {
                                String aCompassXport = "CompassXport";

                                // A configured path is used only if it contains "CompassXport". A
                                // missing, empty or different path falls back to the bare command
                                // name, which is then found on the system path.
                                aCompassXport = (String) PApplication.CONFIGURATION_DATA_MAP.get("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH");

                                if (aCompassXport == null || aCompassXport.isEmpty()) {
                                    aCompassXport = "CompassXport";
                                } else {
                                    if (aCompassXport.indexOf("CompassXport") == -1) {
                                        aCompassXport = "CompassXport";//to handle the file name changed to other than CompassXport
                                    }
                                }
                                String aCmd;
                                if (aTempStr.equalsIgnoreCase("fid")) {//to handle in case of fid file
                                    aCmd = "\"" + aCompassXport + "\"  -raw 1 -a  \"" + itsFileName + "\"  -o  \"" + aOutputFileName + "\"";
                                } else {
                                    aCmd = "\"" + aCompassXport + "\" -a  \"" + itsFileName + "\"  -o  \"" + aOutputFileName + "\"";
                                }
                                try {
                                    Debug.println("Cmd == " + aCmd);
                                    Process aPro = Runtime.getRuntime().exec(aCmd);

                                    BufferedReader aIn = new BufferedReader(new InputStreamReader(aPro.getInputStream()));
                                    String aStr = "";

                                    while ((aStr = aIn.readLine()) != null) {
                                        System.out.println(aStr);
                                        // The converter's standard output is read to the end. This
                                        // waits for it to finish, and it sets the fallback flag
                                        // when the text "Error id :  64" appears. The flag is
                                        // never cleared, so it also applies to every later file in
                                        // the same run.
                                        if (aStr.indexOf("Error id :  64") != -1) {
                                            isFidXMLConversionErrorOccured = true;
                                        }
                                    }
                                    aIn.close();
                                } catch (IOException theException) {
                                    // A failure to start or read the converter marks every later
                                    // parse in this run as failed (see the check after parse).
                                    itsBrukerFileParsingException = true;
                                }
                            }//end if for isToUseCompassxportForBrukerFiles
                            //Continue with the converted output file instead of the bruker file
                            itsFileName = aOutputFileName;
                        }
                        if (isOpen) {
                            // Once any fid file has set itsActualFidFileName, it stays set for the
                            // rest of this run. Every later file is then keyed by that fid name
                            // instead of its own.
                            if (itsActualFidFileName.equals("")) {
                                itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName, 2));
                            } else {
                                itsAlreadyLoadedScanNoListMap.put(itsActualFidFileName, getAlreadyLoadedScanNoList(itsActualFidFileName, 2));
                            }
                        }
                        if (aIsBruker) {

                            itsFileNameList.add(itsFileName);
                            Map aScanDataMap = null;
                            // Parsing the converted mzXML is skipped if an earlier conversion
                            // error was seen.
                            if (isToUseCompassxportForBrukerFiles && !isFidXMLConversionErrorOccured) {
                                itsTopFrame.setErrorFlag(false);
                                //Use the parser to get the Scandatas stored in the fileparser object
                                aScanDataMap = (Map) aParser.parse(new File(itsFileName));
                                // The parse result is thrown away if the parser, the top frame or
                                // the earlier converter call reported an error. The top frame's
                                // flag is cleared just before parsing so that only this parse can
                                // set it.
                                if (((MZXMLFileParser) aParser).isError() || itsTopFrame.getErrorFlag() || itsBrukerFileParsingException) {
                                    aScanDataMap = null;//set it to the null
                                }
                            }
                            // The peak-list fallback runs when CompassXport is off, when the
                            // conversion reported error 64, or when parsing a converted fid file
                            // failed. A map set to null just above for other reasons stays null
                            // unless one of these holds.
                            if (!isToUseCompassxportForBrukerFiles || isFidXMLConversionErrorOccured || (aTempStr.equalsIgnoreCase("fid") && (((MZXMLFileParser) aParser).isError()))) {
                                String aFidFilePath = itsMultipleFileArray[0].getAbsolutePath().substring(0, itsMultipleFileArray[0].getAbsolutePath().lastIndexOf("\\") + 1) + "pdata\\1";
                                if (new File(aFidFilePath).exists()) {
                                    FidPeakListParser aFidPeakListXMLParser = new FidPeakListParser(aFidFilePath, false);
                                    List aDataList = aFidPeakListXMLParser.parse();
                                    itsTopFrame.setErrorFlag(true);
                                    aScanDataMap = new LinkedHashMap();
                                    ScanData aScanData = new ScanData();
                                    aScanData.setScanNo(1);
                                    if (aScanData.getPrecursorMZ() < 160) {
                                        // The precursor m/z is read from item 2 of the peak-list
                                        // data. A value of zero or less is stored as -1.0.
                                        double aPIMZ = Utility.getDoubleFromString(aDataList.get(2).toString());
                                        if (aPIMZ > 0) {
                                            aScanData.setPrecursorMZ(aPIMZ);
                                        } else {
                                            aScanData.setPrecursorMZ(-1.0);
                                        }
                                    }
                                    // The default charge state is read from item 3. It is added
                                    // only when positive, and each charge state is stored once as
                                    // a string.
                                    int aDefChargeState = Utility.getIntFromString(aDataList.get(3).toString());
                                    if (aDefChargeState > 0) {
                                        if (aScanData.getChargeStateList() == null) {
                                            List aList = new ArrayList();
                                            aList.add(aDefChargeState + "");
                                            aScanData.setChargeStateList(aList);
                                            aScanData.setDefaultChargeState(aDefChargeState);
                                        } else if (!aScanData.getChargeStateList().contains(aDefChargeState + "")) {
                                            aScanData.getChargeStateList().add(aDefChargeState + "");

                                            // The charge states are strings, so they sort as text:
                                            // "10" comes before "2".
                                            Collections.sort(aScanData.getChargeStateList());
                                        }
                                    }
                                    // The fallback always yields a single scan, stored under scan
                                    // number 1.
                                    aScanDataMap.put(new Integer(1), aScanData);
                                } else {
                                    itsTopFrame.setErrorFlag(false);
                                    aScanDataMap = null;
                                }
                            }
                            // A null value under a file's name records that the Bruker file gave
                            // no scans. The key is the parent folder for baf/yep files and the
                            // base name for fid files.
                            itsScanDataMap.put(aSelFileName, aScanDataMap);
                        } else {//Not a Bruker File
                            ParseMZData_MZXMLClass aParseMZData_MZXMLClass = new ParseMZData_MZXMLClass(aSGPrgBarDlg, new File(itsFileName), itsFileFormat, i,
                                    aMaxProfileNo, aSelFileName, itsScanDataMap, itsFileNameList);
                            Thread aThread = new Thread(aParseMZData_MZXMLClass);
                            aThread.start();
                        }
                    }
                } else if (itsFileFormat == 8) {
                    Collections.synchronizedMap(itsSampleVectorMap);
                    Collections.synchronizedMap(itsCycleExpVectorMap);
                    for (int i = 0; i < itsMultipleFileArray.length; i++) {
                        if (aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1) {
                            return;
                        }
                        File aDefaultPath = itsMultipleFileArray[i];
                        String aSelFileName = aDefaultPath.getName();
                        if (aSelFileName.indexOf(".") != -1) {
                            aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
                        }

                        itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName, 2));
                        ParseWiffClass aParseWiffClass = new ParseWiffClass(aSGPrgBarDlg, aDefaultPath, itsFileFormat, i, aMaxProfileNo, aSelFileName, itsSampleVectorMap, itsCycleExpVectorMap);
                        aParseWiffClass.execute();
                    }
                } else if (itsFileFormat == 9) {
                    aParser = ParserFactory.getParser(9);
                    Collections.synchronizedMap(itsScanDataMap);
                    for (int i = 0; i < itsMultipleFileArray.length; i++) {
                        if (aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1) {
                            return;
                        }
                        itsFileName = itsMultipleFileArray[i].toString();
                        String aSelFileName = new File(itsFileName).getName();
                        if (aSelFileName.indexOf(".") != -1) {
                            aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
                        }
                        if (isOpen) {
                            if (itsActualFidFileName.equals("")) {
                                itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName, 6));
                            } else {
                                itsAlreadyLoadedScanNoListMap.put(itsActualFidFileName, getAlreadyLoadedScanNoList(itsActualFidFileName, 6));
                            }
                        }
                        ParseLCSClass aParseLCSFileClass = new ParseLCSClass(aSGPrgBarDlg, new File(itsFileName), itsFileFormat, i, aMaxProfileNo, aSelFileName, itsScanDataMap, itsFileNameList);

                        Thread aThread = new Thread(aParseLCSFileClass);
                        aThread.start();
                    }
                } else if (itsFileFormat == 10) {
                    Collections.synchronizedMap(itsScanDataMap);
                    for (int i = 0; i < itsMultipleFileArray.length; i++) {
                        if (aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1) {
                            return;
                        }

                        File aDefaultPath = itsMultipleFileArray[i];

                        itsFileName = aDefaultPath.toString();
                        String aSelFileName = new File(itsFileName).getName();
                        if (aSelFileName.indexOf(".") != -1) {
                            aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
                        }
                        if (isOpen) {
                            itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName, 7));
                        }
                        ParseThermoClass aParseLCSFileClass = new ParseThermoClass(aSGPrgBarDlg, new File(itsFileName), itsFileFormat, i, aMaxProfileNo, aSelFileName, itsScanDataMap, itsFileNameList);
                        Thread aThread = new Thread(aParseLCSFileClass);
                        aThread.start();
                    }
                } else if (itsFileFormat == 12) {
                    File aFilePath = null;
                    String aSelFileName = "";
                    List aAlreadyLoadedScanNoList = null;
                    for (int i = 0; i < itsMultipleFileArray.length; i++) {
                        // Unlike the other formats, this loop stops only on option 2.
                        if (aSGPrgBarDlg.getOption() == 2) {
                            return;
                        }
                        aFilePath = itsMultipleFileArray[i];
                        itsFileName = aFilePath.toString();
                        aSelFileName = new File(itsFileName).getName();
                        if (aSelFileName.indexOf(".") != -1) {
                            aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
                        }
                        aAlreadyLoadedScanNoList = getAlreadyLoadedScanNoList(aSelFileName, 9);
                        aParser = ParserFactory.getParser(12);
                        // A null result counts as a failed file. Its base name goes to the log
                        // list and nothing is stored for it.
                        Map aScanDataMap = aParser.parse(aFilePath, aAlreadyLoadedScanNoList);
                        if (aScanDataMap == null) {
                            itsMSGLogFileList.add(aSelFileName);
                        } else {
                            itsAlreadyLoadedScanNoListMap.put(aSelFileName, aAlreadyLoadedScanNoList);
                            // Only the entry under the file's own base name is taken from the
                            // parser result.
                            itsScanDataMap.put(aSelFileName, aScanDataMap.get(aSelFileName));
                            itsFileNameList.add(aFilePath.toString());
                        }

                        // Progress is advanced once per file, whether or not it loaded. The dialog
                        // completes when the count reaches the number of files.
                        aSGPrgBarDlg.setProgressBarValue(aSGPrgBarDlg.getProgressBarValue() + 1);

                        if (aSGPrgBarDlg.getProgressBarValue() == itsMultipleFileArray.length) {
                            aSGPrgBarDlg.setProgressBarFinite();
                            aSGPrgBarDlg.setMessage("Completed");
                            aSGPrgBarDlg.setButtonTitle("Close");
                            if (aSGPrgBarDlg.getIsCheckBoxSelected()) {
                                aSGPrgBarDlg.dispose();
                            } else {
                                aSGPrgBarDlg.enableStopOrCloseButton();
                            }
                        }
                    } // for end loop
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception discards everything loaded so far. Callers see a null scan map.
                itsScanDataMap = null;
            }
            // Only the Bruker path and format 8 are closed off here, because both run on this
            // thread. The other formats hand each file to its own thread, and those threads finish
            // the dialog. Format 12 finishes the dialog inside its own loop.
            if (aIsBruker || (itsFileFormat == 8)) {
                aSGPrgBarDlg.setProgressBarFinite();
                aSGPrgBarDlg.setMessage("Completed");
                aSGPrgBarDlg.setButtonTitle("Close");
                if (aSGPrgBarDlg.getIsCheckBoxSelected()) {
                    aSGPrgBarDlg.dispose();
                } else {
                    aSGPrgBarDlg.enableStopOrCloseButton();
                }
            }
        }

        public Map getScanDataMap() {
            return itsScanDataMap;
        }

        public Map getSampleVectorMap() {
            return itsSampleVectorMap;
        }

        public Map getCycleExpMap() {
            return itsCycleExpVectorMap;
        }

        public List getFileNameList() {
            return itsFileNameList;
        }
    }

    /**
     * Gets the scans chosen in the load-scan dialog on a background thread, while its own progress
     * dialog is shown.
     */
    public class SelLoadScanProgressBarClass implements Runnable {

        private LoadScanDialog itsLoadScanDlgObj;
        private Map itsSelectedScanDataMap = null;
        private int itsFileFormat;
        private Map itsScanDataMap;
        private ArrayList itsRemoveScanList;
        private String itsSelFileName;

        SelLoadScanProgressBarClass(int theFileFormat, Map theScanDataMap, LoadScanDialog theLoadScanDlg, String theTitle, String theMessageLabel, String theSelFileName) {
            itsFileFormat = theFileFormat;
            itsScanDataMap = theScanDataMap;
            itsLoadScanDlgObj = theLoadScanDlg;
            itsSelFileName = theSelFileName;
            // This constructor replaces the manager-wide progress dialog with a new one. The
            // dialog's stop/close button stays disabled until run ends.
            itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, theTitle, theMessageLabel);
            itsSGProgressBarDlg.disableStopOrCloseButton();
        }

        @Override
        public void run() {
            try {
                // If getting the selection throws, the selected map is null, and the dialog is
                // still closed or enabled below.
                itsSelectedScanDataMap = itsLoadScanDlgObj.getSelectedScanDataMap(itsSGProgressBarDlg);
            } catch (Exception e) {
                e.printStackTrace();
                itsSelectedScanDataMap = null;
            }
            try {
                // Waits one second before closing the dialog or enabling its button. An interrupt
                // only skips the rest of the wait.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
                itsSGProgressBarDlg.dispose();
            } else {
                itsSGProgressBarDlg.enableStopOrCloseButton();
            }
        }

        public Map getSelectedScanDataMap() {
            return itsSelectedScanDataMap;
        }

        /**
         * Nothing in this class assigns this list, so it returns whatever was set elsewhere, or
         * null.
         */
        public ArrayList getRemoveScansList() {
            return itsRemoveScanList;
        }
    }
}
