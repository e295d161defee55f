package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.WatersRawSpecifyRangeParams;
import com.braderen.glycomics.gui.LoadLCSProfilesDialog;
import com.braderen.glycomics.gui.LoadWatersRawFileScanDialog;
import com.braderen.glycomics.gui.LoadWiffScanDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.WatersRawSpecifyRangeDlg;
import com.braderen.glycomics.utility.LoadWaterRawFileUtil;
import com.braderen.glycomics.utility.LoadWiffFileUtil;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;

import java.awt.Cursor;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.springframework.stereotype.Service;

@Service("profileManager")
public class ProfileManager extends AbstractManager {

    private SGProgressBarDlg itsSGProgressBarDlg;
    private List itsMSGLogFileList = new ArrayList();
    private String itsFolderLocation = "";
    private List<String> itsFormatPrecursorIonInfo;
    private List<String> itsFormatProductIonInfo;
    private List watersQqQErrorFileList;

    private List showWatersFunctionDialog(Map functionMap, String theScanFilePath, String theHelpFileName,
            int theFileFormat, boolean isBatchMode) {
        String helpFileNameL = theHelpFileName;
        int fileFormatL = theFileFormat;
        int isSpectrumDlgShownL = 0;
        WatersRawSpecifyRangeDlg loadScanSpecifyRangeDialogL = null;
        LoadWatersRawFileScanDialog loadWatersRawFileScanDialogL = null;
        long dataVectorMapSizeL = -1L;
        LoadWaterRawFileUtil loadWatersRawFileUtilL = new LoadWaterRawFileUtil(this.itsTopFrame,
                functionMap, theScanFilePath, this.itsFolderLocation);

        if (isBatchMode) {
            loadScanSpecifyRangeDialogL = loadWatersRawFileUtilL.createWatersRawFileBatchLoadDialog();
        } else {
            loadWatersRawFileScanDialogL = loadWatersRawFileUtilL.createWatersRawFileScanDialog();
            dataVectorMapSizeL = loadWatersRawFileScanDialogL.getDataVectorSizeFromMap();
            // Errors from every interactive call build up in watersQqQErrorFileList; nothing in
            // this method clears them.
            this.watersQqQErrorFileList.addAll(loadWatersRawFileScanDialogL.getWatersQqQRawErrorList());
            // From here both fields refer to the same list, so entries later added to the QqQ
            // error list also appear in the MSG log list.
            this.itsMSGLogFileList = this.watersQqQErrorFileList;

            // An empty data vector map drops the scan dialog, so the check at the showDlg step
            // fails and no parsing starts. Cursor 0 is the default arrow, restored because no load
            // will follow.
            if (dataVectorMapSizeL < 1L) {
                loadWatersRawFileScanDialogL = null;
                this.itsTopFrame.setCursor(new Cursor(0));
                new ArrayList().add(Integer.valueOf(-1));
            }

        }

        Set fileNameSetL = functionMap.keySet();
        boolean isProceedToParseL = true;
        // Only one of the two dialogs is non-null, chosen by isBatchMode, so only that dialog is
        // shown. A return value of 0 is the only one that lets parsing go ahead. If both are null,
        // as after an empty data vector map in interactive mode, nothing is parsed.
        if (((loadWatersRawFileScanDialogL != null) && (loadWatersRawFileScanDialogL.showDlg() == 0))
                || ((loadScanSpecifyRangeDialogL != null) && (loadScanSpecifyRangeDialogL.showDlg() == 0))) {
            isProceedToParseL = true;
        } else {
            isProceedToParseL = false;
        }

        // On cancel or an empty map this list comes back empty. On success, element 0 is the flag
        // 1, then the loaded profile numbers, max TIC, max BPI, the profile lists to add to the
        // tree, and a file-to-sample/scan map. Callers index by this position.
        List infoToBeReturnedL = new ArrayList();
        if (isProceedToParseL) {
            try {
                isSpectrumDlgShownL = 1;
                infoToBeReturnedL.add(Integer.valueOf(isSpectrumDlgShownL));

                SelWatersQqQMultipleSamplePrgBarClass sLSProgBarObjL;
                if (isBatchMode) {
                    sLSProgBarObjL = new SelWatersQqQMultipleSamplePrgBarClass(fileFormatL,
                            loadScanSpecifyRangeDialogL, loadWatersRawFileUtilL, fileNameSetL,
                            MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"),
                            MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"), functionMap);
                } else {
                    sLSProgBarObjL = new SelWatersQqQMultipleSamplePrgBarClass(fileFormatL,
                            loadWatersRawFileScanDialogL, loadWatersRawFileUtilL, fileNameSetL,
                            MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"),
                            MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"), functionMap);
                }

                // The load runs on a worker thread while showSGProgressBarDlg blocks this thread,
                // so the getters below are read only after the dialog returns.
                Thread selProgBarThreadL = new Thread(sLSProgBarObjL);
                selProgBarThreadL.start();

                this.itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                this.itsSGProgressBarDlg.showSGProgressBarDlg();
                this.itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

                infoToBeReturnedL.add(sLSProgBarObjL.getLoadedProfileNoList());
                infoToBeReturnedL.add(sLSProgBarObjL.getMaxTICList());
                infoToBeReturnedL.add(sLSProgBarObjL.getMaxBPIList());
                infoToBeReturnedL.add(sLSProgBarObjL.getToBeAddedInTreeProfileNoListsList());

                // Batch mode takes the file/sample/scan map from the worker's error map.
                // Interactive mode takes it from the scan dialog, which is non-null here because
                // it was shown to reach this branch.
                if (isBatchMode) {
                    infoToBeReturnedL.add(sLSProgBarObjL.getfileNameSampleNameScanNoErrorMap());
                } else {
                    infoToBeReturnedL.add(loadWatersRawFileScanDialogL.geFileNameSampleScanNoMap());
                }
            } catch (Exception theEx) {
                theEx.printStackTrace();
            }

        } else {
            this.itsTopFrame.setCursor(new Cursor(0));
        }
        return infoToBeReturnedL;
    }

    /**
     * Runs a multi-file LCS scan load on a worker thread and then refreshes the project tree. Read
     * getErrorScanMap only after run finishes; it stays null if loading threw.
     */
    public class MultiFileSelLoadLCSScanPrgBarClass implements Runnable {

        private LoadLCSProfilesDialog itsLoadScanDlgObj;
        private Map itsErrorScanMap = null;
        private int itsFileFormat;
        private SGProgressBarDlg aSGPrgBarDlg;

        MultiFileSelLoadLCSScanPrgBarClass(int theFileFormat, LoadLCSProfilesDialog theLoadScanDlg, SGProgressBarDlg theSGPrgBarDlg) {
            this.itsFileFormat = theFileFormat;
            this.itsLoadScanDlgObj = theLoadScanDlg;
            this.aSGPrgBarDlg = theSGPrgBarDlg;
        }

        @Override
        public void run() {
            try {
                this.itsErrorScanMap = this.itsLoadScanDlgObj.getMultiFileSelScanDataMap(this.aSGPrgBarDlg,
                        itsFormatPrecursorIonInfo, itsFormatProductIonInfo);
                DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

                // The close button stays disabled while tree nodes are added and is turned back on
                // afterwards.
                this.aSGPrgBarDlg.disableStopOrCloseButton();
                // Profiles are put into the tree only when the selection is under the profile root
                // or the LC-MS data analysis node. Any other selection leaves the tree unchanged,
                // though the scan data is still loaded.
                if (aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || aSelectedNode.equals(itsTopFrame
                        .getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()) || itsTopFrame
                                .getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
                        || aSelectedNode
                                .equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode())) {

                    this.aSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));

                    List aToBeAddedInTreeProfileNoListsList = this.itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();

                    // A null list means the dialog gave no explicit profile numbers, so the tree
                    // is rebuilt from the last profile number in the info module.
                    if (aToBeAddedInTreeProfileNoListsList != null) {
                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aToBeAddedInTreeProfileNoListsList);
                        this.aSGPrgBarDlg.enableStopOrCloseButton();
                    } else {
                        try {
                            int aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
                            String aParentName = getMsProfileInfoModule().getParentName(aLastProfileNo);
                            String aFileType = getMsProfileInfoModule().getFileType(aLastProfileNo);
                            List aProfileTreeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();

                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,
                                    aParentName, aFileType, aLastProfileNo, true, true);
                        } catch (Exception theException) {
                            theException.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Checked means the dialog closes itself when done. Otherwise the user must close it.
            if (this.aSGPrgBarDlg.getIsCheckBoxSelected()) {
                this.aSGPrgBarDlg.dispose();
            } else {
                this.aSGPrgBarDlg.enableStopOrCloseButton();
            }
        }

        public Map getErrorScanMap() {
            return itsErrorScanMap;
        }
    }

    /**
     * Worker that loads each selected wiff file in turn. It reports progress through the manager's
     * progress dialog, which its constructor replaces.
     */
    private class SelWiffMultipleSamplePrgBarClass implements Runnable {

        private Map itsSelectedScanDataMap = null;
        private int itsFileFormat;
        private LoadWiffFileUtil itsLoadWiffFileUtil;
        private LoadWiffScanDialog itsLoadWiffScanDialog;
        private Set itsSelFileNameSet;
        private int itsErrorVal = 0;
        private String messageLabel = "";

        public SelWiffMultipleSamplePrgBarClass(int theFileFormat, LoadWiffScanDialog theLoadWiffScanDialog,
                LoadWiffFileUtil theLoadWiffFileUtil, Set theFileNameSet, String theTitle, String theMessageLabel) {
            this.itsFileFormat = theFileFormat;
            this.itsLoadWiffFileUtil = theLoadWiffFileUtil;
            this.itsLoadWiffScanDialog = theLoadWiffScanDialog;
            this.itsSelFileNameSet = theFileNameSet;
            this.messageLabel = theMessageLabel;
            // This replaces the manager's shared progress dialog, so it must be constructed before
            // anything calls showSGProgressBarDlg for this load.
            itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, theTitle, theMessageLabel);
        }

        @Override
        public void run() {
            try {
                itsSGProgressBarDlg.hideStopButton(false);
                Iterator aIt = this.itsSelFileNameSet.iterator();
                int countL = 0;
                boolean aIsAnyNewWiffProfileLoaded = false;
                Map<String, Integer> fileNameTotalScanMap = this.itsLoadWiffScanDialog.getFileNameTotalScanMap();
                List aToBeAddedInTreeWiffProfileNoListsList = new ArrayList();

                while (aIt.hasNext()) {
                    itsSGProgressBarDlg.setMessage(messageLabel);
                    String fileNameL = (String) aIt.next();
                    // Files with no entry in the total-scan map are skipped without error.
                    // itsSelectedScanDataMap keeps only the last processed file's map.
                    if (fileNameTotalScanMap.containsKey(fileNameL)) {
                        countL = fileNameTotalScanMap.get(fileNameL);
                        this.itsLoadWiffFileUtil.generateWiffFileData(fileNameL, countL);
                        this.itsSelectedScanDataMap = this.itsLoadWiffScanDialog.getSelectedScanDataMap(itsSGProgressBarDlg,
                                fileNameL);

                        List tempProfileNoListL = this.itsLoadWiffScanDialog.getProfileNoListTobeAdded();

                        if (tempProfileNoListL.size() > 0) {
                            aIsAnyNewWiffProfileLoaded = true;
                            aToBeAddedInTreeWiffProfileNoListsList.addAll(tempProfileNoListL);
                        }
                    }
                }
                List aWiffProfileNoList = null;

                // When any selected wiff file was already loaded, the collected profile numbers
                // are thrown away. The tree then falls back to reloading from the last profile
                // number, and only if something new was loaded.
                if (this.itsLoadWiffScanDialog.isAnySelectedWiffFileAlreadyLoaded()) {
                    aToBeAddedInTreeWiffProfileNoListsList = new ArrayList();
                }

                itsSGProgressBarDlg.disableStopOrCloseButton();
                itsSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
                // Profile numbers collected in the loop are added to the tree directly. Otherwise,
                // if the dialog reported new profiles, the tree is rebuilt from the profile info
                // module's last entry.
                if ((aToBeAddedInTreeWiffProfileNoListsList != null) && (aToBeAddedInTreeWiffProfileNoListsList.size() > 0)) {
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                            .addProfilesInTree(aToBeAddedInTreeWiffProfileNoListsList);
                    itsSGProgressBarDlg.enableStopOrCloseButton();
                } else if (aIsAnyNewWiffProfileLoaded) {
                    try {
                        int aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
                        String aParentName = getMsProfileInfoModule().getParentName(aLastProfileNo);
                        String aFileType = getMsProfileInfoModule().getFileType(aLastProfileNo);
                        List aProfileTreeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();
                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList, aParentName,
                                aFileType, aLastProfileNo, true, true);
                    } catch (Exception theException) {
                        // If rebuilding the tree fails, the first leaf under the profile root is
                        // selected instead, so the tree keeps a valid selection.
                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().setSelectionPath(new TreePath(
                                itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode().getFirstLeaf().getPath()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.itsSelectedScanDataMap = null;
            }
            // These steps run even after an exception, so the dialog is always closed or left with
            // its close button on. The check box picks between auto-dispose and manual close.
            itsSGProgressBarDlg.setProgressBarFinite();
            if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
                itsSGProgressBarDlg.dispose();
            } else {
                itsSGProgressBarDlg.enableStopOrCloseButton();
            }
        }

        public Map getSelectedSampleMap() {
            return this.itsSelectedScanDataMap;
        }
    }

    /**
     * Writes a two-line CSV with the header and the scan range to
     * <user.dir>/<OUTPUT_FOLDER_NAME>/<fileName>_Selected.txt, overwriting any existing file.
     * Failures, such as a missing folder, are silently ignored.
     */
    public void createSelectedDataFileForBatchMode(WatersRawSpecifyRangeParams loadScansSpecifyRangeParams,
            int totalScans, String fileName) {
        String userDirL = System.getProperty("user.dir");
        String fileSeparatorL = System.getProperty("file.separator");
        String outputFolderNameL = MenuBundle.getValue("OUTPUT_FOLDER_NAME");
        String outputTxtFilePathL = userDirL + fileSeparatorL + outputFolderNameL + fileSeparatorL;

        outputTxtFilePathL += fileName + "_Selected" + ".txt";

        int scanNoFromL = 1;
        int scanNoToL = 0;

        try {
            FileWriter fileWriter = new FileWriter(new File(outputTxtFilePathL));
            BufferedWriter bufferedWriterL = new BufferedWriter(fileWriter);

            if (loadScansSpecifyRangeParams.getIsScanNo()) {
                scanNoFromL = loadScansSpecifyRangeParams.getScanNoFromValue();
                scanNoToL = loadScansSpecifyRangeParams.getScanNoToValue();
                // A reversed range is swapped so From is never greater than To. For example,
                // From=50 and To=10 is written as "10,50".
                if (scanNoFromL > scanNoToL) {
                    scanNoFromL = loadScansSpecifyRangeParams.getScanNoToValue();
                    scanNoToL = loadScansSpecifyRangeParams.getScanNoFromValue();
                }
            } else {
                // Without an explicit scan range, all scans are taken: From stays 1 and To is
                // totalScans. For example, 240 scans gives "1,240".
                scanNoToL = totalScans;
            }
            bufferedWriterL.write("ScanFrom,ScanTo\n");
            bufferedWriterL.write(scanNoFromL + "," + scanNoToL + "\n");

            fileWriter.flush();
            bufferedWriterL.flush();

            fileWriter.close();
            bufferedWriterL.close();
        } catch (Exception e) {
        }
    }
}
