package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.MZDataFileParser;
import com.braderen.glycomics.control.MZXMLFileParser;
import com.braderen.glycomics.control.Parser;
import com.braderen.glycomics.control.XlsFileReader;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.XlsProfileChooser;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Holds the background workers that load profile data from several instrument
 * file formats, and the dialog flow that follows a load.
 */
public class ProfileManager extends AbstractManager {

    //*************************************************************************
    // Private variable declaration
    //*************************************************************************
    private TopFrame itsTopFrame;
    /**
     * The length of this array is the total that every worker compares the shared progress count
     * against. It must be set before any worker starts, or the completion check cannot run.
     */
    private File[] itsMultipleFileArray = null;
    /**
     * Linked maps keep files in the order they were reported. The key is the file path and the
     * value is that file's list of sheets that failed to load.
     */
    private Map itsFileErrorSheetMap = new LinkedHashMap();
    private Map itsErrorSheetNameMap = new LinkedHashMap();

    /**
     * When set, the next single-file load ignores the parser's result and uses the XLS profile map
     * instead. A single-file load clears it again after it succeeds.
     */
    boolean itsIsXlsFileSelForGlycoPeptide = false;

    private List<String> itsFormatPrecursorIonInfo;
    private List<String> itsFormatProductIonInfo;
    /**
     * Inner class ParseMZData_MZXMLClass.
     */
    class ParseMZData_MZXMLClass implements Runnable {

        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        private int aFileIndex = -1;
        private int aMaxProfileNo = -1;
        private String aSelFileName;
        private SGProgressBarDlg aSGProgressBarDlg;
        private Map itsScanDataMap;
        private List itsFileNameList;

        public ParseMZData_MZXMLClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo,
                String theSelFileName, Map theScanDataMap, List theFileNameList) {
            aDefaultPath = theDefaultPath;
            aFileFormat = theFileFormat;
            aFileIndex = theFileIndex;
            aMaxProfileNo = theMaxProfileNo;
            aSelFileName = theSelFileName;
            aSGProgressBarDlg = theSGProgressBarDlg;
            itsScanDataMap = theScanDataMap;
            itsFileNameList = theFileNameList;
        }

        public void run() {
            execute();
        }

        private void execute() {
            try {
                Map aScanDataMap;
                // Format 6 gets the mzData parser. Every other format falls through to the mzXML
                // parser. Both are put in multi-loading mode so they report progress to the shared
                // dialog.
                if (aFileFormat == 6) {
                    aParser = ParserFactory.getParser(6);
                    ((MZDataFileParser) aParser).setSGProgressBarDlg(aSGProgressBarDlg);
                    ((MZDataFileParser) aParser).setIsMultiLoading(true);
                } else {
                    aParser = ParserFactory.getParser(5);
                    ((MZXMLFileParser) aParser).setSGProgressBar(aSGProgressBarDlg);
                    ((MZXMLFileParser) aParser).setIsMultiLoading(true);
                }

                aScanDataMap = (Map) aParser.parse(aDefaultPath);
                // Option 1 or 2 means the user stopped the load. The check comes after parsing, so
                // the parsed data is discarded. Nothing is added to the shared maps and the count
                // stays the same.
                if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1) {
                    System.out.println("Cancelled by user after " + aSGProgressBarDlg.getProgressBarValue() + " Profiles loading.");
                    return;
                }
                // Results are keyed by the selected file name. Two files with the same name leave
                // one map entry, but both paths are added to the file list.
                itsScanDataMap.put(aSelFileName, aScanDataMap);
                itsFileNameList.add(aDefaultPath.toString());
                // This read-then-set is not atomic. Workers that finish at the same moment rely on
                // the dialog to keep the count consistent.
                aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
            } catch (Exception aExp) {
                aExp.printStackTrace();
            }

            // This is shared by all workers on one dialog. Only the worker whose success brings
            // the count up to the number of selected files switches the dialog to its finished
            // state. A file that throws or is cancelled never adds to the count.
            if (aSGProgressBarDlg.getProgressBarValue() == itsMultipleFileArray.length) {
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setMessage("Completed");
                aSGProgressBarDlg.setButtonTitle("Close");
                if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                    aSGProgressBarDlg.dispose();
                } else {
                    aSGProgressBarDlg.enableStopOrCloseButton();
                }
            }
        }
    }

    /**
     * Inner class for LCS converter
     *
     */
    class ParseLCSClass implements Runnable {

        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        private int aFileIndex = -1;
        private int aMaxProfileNo = -1;
        private String aSelFileName;
        private SGProgressBarDlg aSGProgressBarDlg;
        private Map itsScanDataMap;
        private List itsFileNameList;

        public ParseLCSClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo,
                String theSelFileName, Map theScanDataMap, List theFileNameList) {
            aDefaultPath = theDefaultPath;
            aFileFormat = theFileFormat;
            aFileIndex = theFileIndex;
            aMaxProfileNo = theMaxProfileNo;
            aSelFileName = theSelFileName;
            aSGProgressBarDlg = theSGProgressBarDlg;
            itsScanDataMap = theScanDataMap;
            itsFileNameList = theFileNameList;
        }

        public void run() {
            execute();
        }

        private void execute() {
            try {
                Map aScanDataMap;
                aParser = ParserFactory.getParser(9);
                List aScanDataList = (List) aParser.parse(aDefaultPath);

                // the parser returns precursor ion info, product ion info and the scan data map, in that order
                aScanDataMap = (Map) aScanDataList.get(2);
                // These fields belong to the manager, not to the worker. When several LCS files
                // load, the last one to finish decides the ion info that is kept.
                itsFormatPrecursorIonInfo = (List) aScanDataList.get(0);
                itsFormatProductIonInfo = (List) aScanDataList.get(1);

                if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1) {
                    return;
                }
                itsScanDataMap.put(aSelFileName, aScanDataMap);
                itsFileNameList.add(aDefaultPath.toString());
                aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
            } catch (Exception aExp) {
                aExp.printStackTrace();
            }

            if (aSGProgressBarDlg.getProgressBarValue() == itsMultipleFileArray.length) {
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setMessage("Completed");
                aSGProgressBarDlg.setButtonTitle("Close");
                if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                    aSGProgressBarDlg.dispose();
                } else {
                    aSGProgressBarDlg.enableStopOrCloseButton();
                }
            }
        }
    }

    /**
     * Inner class ParseThermoClass.
     */
    class ParseThermoClass implements Runnable {

        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        private int aFileIndex = -1;
        private int aMaxProfileNo = -1;
        private String aSelFileName;
        private SGProgressBarDlg aSGProgressBarDlg;
        private Map itsScanDataMap;
        private List itsFileNameList;

        public ParseThermoClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo,
                String theSelFileName, Map theScanDataMap, List theFileNameList) {
            aDefaultPath = theDefaultPath;
            aFileFormat = theFileFormat;
            aFileIndex = theFileIndex;
            aMaxProfileNo = theMaxProfileNo;
            aSelFileName = theSelFileName;
            aSGProgressBarDlg = theSGProgressBarDlg;
            itsScanDataMap = theScanDataMap;
            itsFileNameList = theFileNameList;
        }

        public void run() {
            execute();
        }

        private void execute() {
            try {
                String aFileSep = System.getProperty("file.separator");
                String aUserDir = System.getProperty("user.dir");
                String aOutputFileName = itsTopFrame.getOutputFolder() + aSelFileName + MenuBundle.getValue("TXT_EXTENTION");

                String aThermoExeName = aUserDir + aFileSep + MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME") + aFileSep + MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")
                        + aFileSep + itsTopFrame.getThermoMSFileReaderExeName();

                //running the Thermo Exe to write the scan headers into a TXT File
                String aCommand = aThermoExeName + " -getScansHeaders \"" + aDefaultPath.getAbsolutePath() + "\"" + " -o \"" + aOutputFileName + "\"";

                Process aProcess = Runtime.getRuntime().exec(aCommand);
                BufferedReader aBufferedReader = new BufferedReader(new InputStreamReader(aProcess.getInputStream()));

                // wait for the converter by draining its output
                String aStr = "";
                // Reading until end of stream returns only after the converter closes its output.
                // This is what makes the scan-header text file ready to parse on the next lines.
                while ((aStr = aBufferedReader.readLine()) != null) {
                }

                Map aScanDataMap;
                aParser = ParserFactory.getParser(10);
                // This must match the output path passed to the converter above. The converter
                // writes to the output folder plus file name plus the configured text extension.
                String aScansListTxtFile = itsTopFrame.getOutputFolder() + aSelFileName + ".txt";
                aScanDataMap = createMSProfileMap((Map) aParser.parse(new File(aScansListTxtFile)));

                if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1) {
                    return;
                }
                itsScanDataMap.put(aSelFileName, aScanDataMap);
                itsFileNameList.add(aDefaultPath.toString());
                aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);

                // The temporary header file is deleted only after a successful, uncancelled load.
                // On cancel or on an exception it stays in the output folder.
                File aFileToBeDeleted = new File(aScansListTxtFile);
                if (aFileToBeDeleted.exists()) {
                    aFileToBeDeleted.delete();
                }
            } catch (Exception aExp) {
                aExp.printStackTrace();
            }

            if (aSGProgressBarDlg.getProgressBarValue() == itsMultipleFileArray.length) {
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setMessage("Completed");
                aSGProgressBarDlg.setButtonTitle("Close");
                if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                    aSGProgressBarDlg.dispose();
                } else {
                    aSGProgressBarDlg.enableStopOrCloseButton();
                }
            }
        }
    }

    /**
     * Inner class for WIFF parser
     *
     */
    class ParseWiffClass {

        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        private int aFileIndex = -1;
        private int aMaxProfileNo = -1;
        private String aSelFileName;
        private SGProgressBarDlg aSGProgressBarDlg;
        private Map aSampleVectorDataMap;
        private Map aCycleExpVectorDataMap;

        public ParseWiffClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo, String theSelFileName, Map theSampleVectorDataMap, Map theCycleExpVectorDataMap) {
            aDefaultPath = theDefaultPath;
            aFileFormat = theFileFormat;
            aFileIndex = theFileIndex;
            aMaxProfileNo = theMaxProfileNo;
            aSelFileName = theSelFileName;
            aSGProgressBarDlg = theSGProgressBarDlg;
            aSampleVectorDataMap = theSampleVectorDataMap;
            aCycleExpVectorDataMap = theCycleExpVectorDataMap;
        }

        public void execute() {
            try {
                String aFileSep = System.getProperty("file.separator");
                String aUserDir = System.getProperty("user.dir");
                String aOutputFileName = itsTopFrame.getOutputFolder() + aSelFileName + MenuBundle.getValue("TXT_EXTENTION");

                String aWiffExeName = aUserDir + aFileSep + MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME") + aFileSep + MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")
                        + aFileSep + MenuBundle.getValue("WIFF_EXE_NAME");

                //running the WIFF Exe to write the scan headers into a TXT File
                String aCommand = aWiffExeName + " -getScansHeaders \"" + aDefaultPath.getAbsolutePath() + "\"" + " -o \"" + aOutputFileName + "\"";

                Process aProcess = Runtime.getRuntime().exec(aCommand);
                BufferedReader aBufferedReader = new BufferedReader(new InputStreamReader(aProcess.getInputStream()));

                // wait for the converter by draining its output
                String aStr = "";
                while ((aStr = aBufferedReader.readLine()) != null) {
                }

                Map aHeaderInfoMap;
                aParser = ParserFactory.getParser(11);
                String aScansListTxtFile = itsTopFrame.getOutputFolder() + aSelFileName + ".txt";
                aHeaderInfoMap = createWiffHeaderInfoDataMaps((Map) aParser.parse(new File(aScansListTxtFile)));
                // Entry 1 of the header map holds the sample vectors and entry 2 holds the cycle
                // and experiment vectors. Both are stored under the selected file name.
                aSampleVectorDataMap.put(aSelFileName, aHeaderInfoMap.get(1));
                aCycleExpVectorDataMap.put(aSelFileName, aHeaderInfoMap.get(2));

                // Unlike the other workers, the WIFF maps are filled before the cancel check. A
                // cancelled load therefore still leaves its header entries behind.
                if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1) {
                    return;
                }
                aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);

                File aFileToBeDeleted = new File(aScansListTxtFile);
                if (aFileToBeDeleted.exists()) {
                    aFileToBeDeleted.delete();
                }
            } catch (Exception aExp) {
                aExp.printStackTrace();
            }

            if (aSGProgressBarDlg.getProgressBarValue() == itsMultipleFileArray.length) {
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setMessage("Completed");
                aSGProgressBarDlg.setButtonTitle("Close");

                if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                    aSGProgressBarDlg.dispose();
                } else {
                    aSGProgressBarDlg.enableStopOrCloseButton();
                }

            }
        }
    }

    /**
     * Inner class SGProgressBarClass.
     */
    class SGProgressBarClass implements Runnable {

        private SGProgressBarDlg aSGProgressBarDlg;
        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        Map aMsProfileMap;
        /**
         * This starts true and is set to false only on the cancel and failure paths above. Callers
         * read it after the worker ends.
         */
        boolean isSuccess = true;
        private boolean isXlsFileSelForStructure = false;

        public SGProgressBarClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, Parser theParser, int theFileFormat) {
            aSGProgressBarDlg = theSGProgressBarDlg;
            aDefaultPath = theDefaultPath;
            aParser = theParser;
            aFileFormat = theFileFormat;
            aMsProfileMap = null;
        }

        public void run() {
            execute();
        }

        private void execute() {
            // The file is always parsed, even when the glycopeptide flag then replaces the result.
            Map aMsProfileMap = (Map) aParser.parse(aDefaultPath);

            // use the XLS profile map for glycopeptide files
            if (itsIsXlsFileSelForGlycoPeptide) {
                aMsProfileMap = getXLSProfileMap();
            }

            boolean isStructNodeSel = false;
            try {
                // When the tree has no selection the path is null. The resulting runtime exception
                // is caught and treated as "no structure node selected".
                isStructNodeSel = itsTopFrame.itsProjectGUI.getProjectTreePanel().getProjectTree().getSelectionPath().toString().indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1;
            } catch (RuntimeException anExcep) {
                anExcep.printStackTrace();
                isStructNodeSel = false;
            }

            // let the user choose one profile when the file holds more than one
            if (aMsProfileMap != null && aFileFormat == 3 && isStructNodeSel && !(aMsProfileMap.keySet().size() == 1)) {
                aSGProgressBarDlg.hide();
                // Profile keys are strings, so the sorted set orders them as text. For example,
                // "10" comes before "2".
                TreeSet aComboData = new TreeSet(aMsProfileMap.keySet());
                XlsProfileChooser aXlsProfileChooser = new XlsProfileChooser(itsTopFrame, aComboData.toArray());
                aXlsProfileChooser.show();
                int aSelectedProfileNo = aXlsProfileChooser.getChoseProfile();
                // A result of -1 means the chooser was closed without a choice. The load counts as
                // failed and both dialogs are closed.
                if (aSelectedProfileNo == -1) {
                    isSuccess = false;
                    aXlsProfileChooser.dispose();
                    aSGProgressBarDlg.dispose();
                    return;
                }
                // The chosen number is looked up as a string key. The map is then cut down to that
                // one profile, re-keyed as "1".
                Vector aListObj = (Vector) aMsProfileMap.get("" + aSelectedProfileNo);
                aMsProfileMap.clear();
                aMsProfileMap.put("1", aListObj);
                isXlsFileSelForStructure = true;
            }

            // A null result is reported with a message specific to XLS (3), TXT (4) or T2D (7)
            // files. For any other format a null map continues on without a message.
            if (aMsProfileMap == null && aFileFormat == 3) {
                isSuccess = false;
                aSGProgressBarDlg.dispose();
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MS_PROFILE_NOT_IN_XLS_FORMAT"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            } else if (aMsProfileMap == null && aFileFormat == 4) {
                isSuccess = false;
                aSGProgressBarDlg.dispose();
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MS_PROFILE_NOT_IN_TXT_FORMAT"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            } else if (aMsProfileMap == null && aFileFormat == 7) {
                isSuccess = false;
                aSGProgressBarDlg.dispose();
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MS_PROFILE_NOT_IN_T2D_FORMAT"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            int aValue = -1;
            if (aFileFormat == 3) {
                String aSelFileName = aDefaultPath.getName();
                if (aSelFileName.indexOf(".") != -1) {
                    aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
                }
            }

            // Sheets that failed to load and sheets whose names are not allowed are recorded per
            // file path. This does not stop the load.
            if (aFileFormat == 3 && !((XlsFileReader) aParser).getErrorSheetList().isEmpty()) {
                itsFileErrorSheetMap.put(aDefaultPath.toString(), ((XlsFileReader) aParser).getErrorSheetList());
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            if (aFileFormat == 3 && !((XlsFileReader) aParser).getSheetNameNotAllowedList().isEmpty()) {
                itsErrorSheetNameMap.put(aDefaultPath.toString(), ((XlsFileReader) aParser).getSheetNameNotAllowedList());
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            // The progress dialog is closed here, before the structure window is updated. The
            // finishing calls further down act on the already-closed dialog.
            aSGProgressBarDlg.dispose();
            if (aValue == -2) {
                isSuccess = false;
                aSGProgressBarDlg.dispose();
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("PROFILE_NAME_EIXST"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            // The glycopeptide flag is cleared so that the next load uses the parser's own result.
            itsIsXlsFileSelForGlycoPeptide = false;
            if (isXlsFileSelForStructure) {
                StructureTreeNode aStructureTreeNode = null;

                // The currently selected tree node is preferred. The active frame's structure node
                // is used only when the selection is not a structure.
                if ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)) {
                    aStructureTreeNode = (StructureTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                } else {
                    aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
                }
                itsTopFrame.getProjectGUIPanel().addToSequenceWin(aStructureTreeNode);
                // Tab index 4 is the tab shown after a profile has been attached to a structure.
                TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(4);
            }

            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");

            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
            } else {
                aSGProgressBarDlg.enableStopOrCloseButton();
            }
        }

        public Map getProfileMap() {
            return aMsProfileMap;
        }

        public boolean isSuccess() {
            return isSuccess;
        }
    }
}
