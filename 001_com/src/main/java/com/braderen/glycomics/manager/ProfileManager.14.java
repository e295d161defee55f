package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.MZMLParser;
import com.braderen.glycomics.control.Parser;
import com.braderen.glycomics.data.Cycle;
import com.braderen.glycomics.data.Experiment;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.Sample;
import com.braderen.glycomics.gui.LoadMZMLScanDialog;
import com.braderen.glycomics.gui.LoadWiffScanDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.LoadWiffFileUtil;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;

import java.awt.Cursor;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.tree.DefaultMutableTreeNode;
import org.springframework.stereotype.Service;

@Service("profileManager")
public class ProfileManager extends AbstractManager{
    /**
     * This attribute represents SGProgressBarDlg
     */
    private SGProgressBarDlg itsSGProgressBarDlg;

    /**
     * This attribute holds the files selected for multiple loading.
     */
    private File[] itsMultipleFileArray = null;

    /**
     * This attribute holds the files to be shown in the message log.
     */
    private List itsMSGLogFileList = new ArrayList();

    /**
     * This attribute represents folder location
     */
    private String itsFolderLocation = "";

    /**
     * This attribute represents the error list.
     */
    private List itsWiffErrorFileList;


    /**
     * This attribute represents the polarity
     */
    private String itsPolarity = "";

    /**
     * polarity Map for fileNames
     */
    private Map itsPolarityMapForMZML = new HashMap();

    /**
     * inner class for MZML file parsing
     */
    class ParseMZMLClass implements Runnable
    {
        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        private int aFileIndex = -1;
        private int aMaxProfileNo = -1;
        private String aSelFileName;
        private SGProgressBarDlg aSGProgressBarDlg;
        private Map itsScanDataMap;
        private List itsFileNameList;

        public ParseMZMLClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath,
                int theFileFormat, int theFileIndex, int theMaxProfileNo,
                String theSelFileName, Map theScanDataMap, List theFileNameList)
        {
            aDefaultPath = theDefaultPath;
            aFileFormat = theFileFormat;
            aFileIndex = theFileIndex;
            aMaxProfileNo = theMaxProfileNo;
            aSelFileName = theSelFileName;
            aSGProgressBarDlg = theSGProgressBarDlg;
            itsScanDataMap = theScanDataMap;
            itsFileNameList = theFileNameList;
        }

        public void run()
        {
            execute();
        }

        private void execute()
        {
            try
            {
                // Each run empties the shared polarity map before parsing, so the map only holds
                // entries added after the latest run started.
                itsPolarityMapForMZML.clear();
                // parsing MZML file
                aParser = ParserFactory.getParser(13);
                ((MZMLParser)aParser).setSGProgressBar(aSGProgressBarDlg);
                ((MZMLParser)aParser).setIsMultiLoading(true);
                Map aScanDataMap = (Map)aParser.parse(aDefaultPath);

                // if cancel or Stop button is clicked while MZML scanning
                if(aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1)
                {
                    System.out.println("Cancelled by user after "+aSGProgressBarDlg.getProgressBarValue()+" Profiles loading.");
                    return;
                }      
                // The scan data and file name are stored before the counter is advanced, so
                // whichever run reaches the final count already sees its own file in the shared
                // map and list.
                itsScanDataMap.put(aSelFileName, aScanDataMap);
                itsFileNameList.add(aDefaultPath.toString());
                aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
            }
            catch (Exception e)
            {
                // A file that fails to parse is not counted, so the progress value then stays
                // below the number of selected files.
                e.printStackTrace();
            }
            /**
             * if all selected MZML files have been loaded then mark the progress as completed
             */
            if(aSGProgressBarDlg.getProgressBarValue() == itsMultipleFileArray.length)
            {
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setMessage("Completed");
                aSGProgressBarDlg.setButtonTitle("Close");
                // If the checkbox is selected, the dialog closes on completion. Otherwise, it
                // stays open with its button enabled and titled Close.
                if(aSGProgressBarDlg.getIsCheckBoxSelected())
                {
                    aSGProgressBarDlg.dispose();
                }
                else
                {
                    aSGProgressBarDlg.enableStopOrCloseButton();
                }
            }
            // This runs after the completion check and also after a caught parse exception. The
            // shared polarity field therefore holds the value of whichever run wrote it last.
            itsPolarity = ((MZMLParser)aParser).getPolarity();
            itsPolarityMapForMZML.put(aSelFileName, itsPolarity);
        }
    }

    public class MultiFileSelLoadMZMLScanPrgBarClass implements Runnable
    {
        private LoadMZMLScanDialog itsLoadMZMLScanDialogObj;
        private Map itsErrorScanMap = null;
        private int itsFileFormat;
        private SGProgressBarDlg aSGPrgBarDlg;
        MultiFileSelLoadMZMLScanPrgBarClass(int theFileFormat, LoadMZMLScanDialog theLoadMZMLScanDialog,
                SGProgressBarDlg theSGPrgBarDlg)
        {
            itsFileFormat = theFileFormat;
            itsLoadMZMLScanDialogObj = theLoadMZMLScanDialog;
            aSGPrgBarDlg = theSGPrgBarDlg;
        }

        public void run()
        {
            // The tree selection is read once before loading, and both the success and failure
            // paths use it to decide whether the tree is refreshed.
            DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
            try
            {
                itsErrorScanMap = itsLoadMZMLScanDialogObj.getMultiFileSelScanDataMap(aSGPrgBarDlg);
                // The Stop/Close button is disabled while the loaded profiles are put into the
                // tree, and re-enabled afterwards.
                aSGPrgBarDlg.disableStopOrCloseButton();
                // The tree is refreshed only when the selection is a profile node, the profile
                // root, an LC-MS data analysis node or the LC-MS data analysis root.
                if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode ||
                    aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()) ||
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode ||
                    aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
                {
                    aSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
                    // A null list means the dialog supplied no profile numbers. The tree is then
                    // rebuilt from the last profile number recorded by the profile info module.
                    List aToBeAddedInTreeProfileNoListsList = itsLoadMZMLScanDialogObj.getToBeAddedInTreeProfileNoListsList();
                    if(aToBeAddedInTreeProfileNoListsList != null)
                    {
                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addMZXMLMZDataProfilesInTree(aToBeAddedInTreeProfileNoListsList);
                        aSGPrgBarDlg.enableStopOrCloseButton();
                    }
                    else
                    {
                        try
                        {
                            int aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
                            String aParentName = getMsProfileInfoModule().getParentName(aLastProfileNo);
                            String aFileType = getMsProfileInfoModule().getFileType(aLastProfileNo);
                            List aProfileTreeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
                                    loadProfileNodes(aProfileTreeNodeList, aParentName, aFileType, aLastProfileNo, true, true);
                        }
                        catch(Exception theException)
                        {
                            theException.printStackTrace();
                        }
                    }
                } //end of if part
            }
            catch (Exception e)
            {
                e.printStackTrace();
                //delete the output files of the selected scans when parsing was stopped
                if(itsLoadMZMLScanDialogObj.isParsingStopped() && e.getMessage().equals("Stopped while Parsing..."))
                {
                    for(int i=0; i < itsLoadMZMLScanDialogObj.getSelectedScanDataObjList().size(); i++)
                    {
                        Map aMap = (Map)itsLoadMZMLScanDialogObj.getSelectedScanDataObjList().get(i);
                        if(aMap.keySet().iterator().hasNext())
                        {
                            // The first key of each selected-scan map is taken as the source file
                            // path. Only that key is used.
                            File aMZMLFile = new File(aMap.keySet().iterator().next().toString());
                            // The output path is built as <working dir>/<OUTPUT>/<base name>.txt.
                            // For example, "run1.mzML" maps to "run1.txt". A name without a dot
                            // gives an empty base, so the path ends in ".txt".
                            String aOutputLocation=System.getProperty("user.dir")+System.getProperty("file.separator")+
                                MenuBundle.getValue("OUTPUT")+System.getProperty("file.separator");
                            String aMZMLFileName = aMZMLFile.getName();
                            String aFileName="";
                            if(!aMZMLFileName.isEmpty() && aMZMLFileName.lastIndexOf(".")!= -1)
                            {
                                aFileName = aMZMLFileName.substring(0, aMZMLFileName.lastIndexOf("."));
                            }
                            File aOutputFile = new File(aOutputLocation+aFileName+".txt");
                            if(aOutputFile.exists())
                            {
                                aOutputFile.delete();
                            }
                        }
                    }
                }
                // Even after a failure, any profiles already recorded are added to the tree, using
                // the same selection rule as the success path.
                if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode ||
                    aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()) ||
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode ||
                    aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
                {
                    List aToBeAddedInTreeProfileNoListsList = itsLoadMZMLScanDialogObj.getToBeAddedInTreeProfileNoListsList();
                    if(aToBeAddedInTreeProfileNoListsList != null)
                    {
                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aToBeAddedInTreeProfileNoListsList);
                        aSGPrgBarDlg.enableStopOrCloseButton();
                    }
                    else
                    {
                        try
                        {
                            int aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
                            String aParentName = getMsProfileInfoModule().getParentName(aLastProfileNo);
                            String aFileType = getMsProfileInfoModule().getFileType(aLastProfileNo);
                            List aProfileTreeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
                                    loadProfileNodes(aProfileTreeNodeList, aParentName, aFileType, aLastProfileNo, true, true);
                        }
                        catch(Exception theEx)
                        {
                            theEx.printStackTrace();
                        }
                    }
                }
            }
            // The error flag is cleared and the dialog is closed or its button enabled on every
            // path, whether the load succeeded or failed.
            itsTopFrame.setErrorFlag(false);
            if(aSGPrgBarDlg.getIsCheckBoxSelected())
            {
                aSGPrgBarDlg.dispose();
            }
            else
            {
                aSGPrgBarDlg.enableStopOrCloseButton();
            }
        }

        public Map getErrorScanMap()
        {
            return itsErrorScanMap;
        }
    }
    /**
     * This method will return polarity of current File which has been parsed
     * 
     * @return polarity
     */
    public String getPolarity() {
        return itsPolarity;
    }
    
    public Map getPolarityMapForMZML() {
        return itsPolarityMapForMZML;
    }
    /**
     * This method shows Spectrum dialog for multi selection of wiff file.
     * @param theSampleVectorMap HashMap containing vector of samples for wiff
     * file.
     * @param theScanFilePath String object containing wiff file path.
     * @param theScanFileType int object containing .wiff file type
     * @param theHelpFileName String object containing help file name.
     * @param theFileFormat int object containing file format which is .wiff
     * @param theCycleExpVectorMap CycleExpMap containing vector of cycle and experiment in
     * sample for wiff file.
     * @return -1 if no sample data is present, 1 if the selected samples are being loaded, else 0.
     */
    private int showWiffSampleDialog(Map theSampleVectorMap, String theScanFilePath,
            int theScanFileType, String theHelpFileName, int theFileFormat, Map theCycleExpVectorMap)
    {
        // The maps must be HashMap instances, otherwise these casts throw ClassCastException.
        HashMap aCycleExpVectorMap = (HashMap)theCycleExpVectorMap;
        HashMap aSampleVectorMap = (HashMap)theSampleVectorMap;
        String aScanFilePath = theScanFilePath;
        int aScanFileType = theScanFileType;
        String aHelpFileName = theHelpFileName;
        int aFileFormat = theFileFormat;
        boolean aIsProceedToParse = false;
        int aIsSpectrumDlgShown = 0;
        LoadWiffFileUtil aLoadWiffFileUtil = new LoadWiffFileUtil(itsTopFrame,
                aSampleVectorMap, aCycleExpVectorMap, aScanFilePath,
                aScanFileType, itsFolderLocation);
        LoadWiffScanDialog aLoadWiffScanDialog = aLoadWiffFileUtil.createWiffScanDilaog();
        long aDataVectorMapSize = aLoadWiffScanDialog.getDataVectorSizeFromMap();
        // Errors from this dialog are appended to the existing list, so itsWiffErrorFileList must
        // be non-null before this call. Errors from earlier calls remain in the list.
        itsWiffErrorFileList.addAll(aLoadWiffScanDialog.getWiffErrorList());
        // The message log list and the error list become the same object, so later changes to one
        // show in the other.
        itsMSGLogFileList = itsWiffErrorFileList;
        if (itsWiffErrorFileList.size() > 0) {
            showMultipleWiffFileMsgLog();
        }
        // With no sample data, the cursor is reset and -1 is returned without showing the dialog.
        if(aDataVectorMapSize < 1)
        {
            aLoadWiffScanDialog = null;
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return -1;
        }
        //return of selected sample
        Map aSelSampleArrayMap = aLoadWiffScanDialog.getSelSampleArrayMap();
        Set aFileNameSet = aSelSampleArrayMap.keySet();
        Iterator aIt = aSelSampleArrayMap.keySet().iterator();
        boolean aIsSingleExperiment = false;
        // For each file, one entry is built per selected sample that has exactly one cycle with
        // exactly one experiment.
        while(aIt.hasNext())
        {
            String aFileName = (String)aIt.next();
            int aSelSampleArray[] = (int[])aSelSampleArrayMap.get(aFileName);
            aIsSingleExperiment = false;
            double aRetentionTime = 0.00d;
            List aList = new ArrayList();
            Map aSampleMap = (Map)aLoadWiffFileUtil.getSampleMap().get(aFileName);
            // Selected sample indices are 0-based while sample map keys are 1-based, hence the +1.
            for(int i = 0; i < aSelSampleArray.length; i++)
            {
                Sample aSelSample = (Sample)aSampleMap.get(new Integer(aSelSampleArray[i] + 1));
                int aExperimentNo = -1;
                List aCycleList = aSelSample.getCycleList();
                // A sample with no cycles is skipped without ending the loop.
                if(aCycleList.size() == 1)
                {
                    Cycle aCycle = (Cycle)aCycleList.get(0);
                    List aExperimentList = aCycle.getExperimentList();
                    if(aExperimentList.size() == 1)
                    {
                        aRetentionTime = ((Experiment)aExperimentList.get(0)).getRetentionTime();
                        aExperimentNo = ((Experiment)aExperimentList.get(0)).getExperimentNo();
                        aIsSingleExperiment = true;
                        // The entry format is sample_cycle_experiment_retentionTime. For example,
                        // index 0 with cycle 3, experiment 2 and retention time 0.5 gives
                        // "1_3_2_0.5".
                        aList.add((aSelSampleArray[i] + 1) + "_" + aCycle.getCycleNo() + "_"
                                + aExperimentNo + "_" + aRetentionTime);
                    }
                    else
                    {
                        // The first sample with several experiments or cycles stops the scan of
                        // that file's remaining samples. The outer loop then moves on to the next
                        // file.
                        aIsSingleExperiment = false;
                        break;
                    }
                }
                else if(aCycleList.size() > 1)
                {
                    aIsSingleExperiment = false;
                    break;
                }
            }
        }
        // A return value of 0 from the dialog means the user chose to load the selected samples.
        // Any other value returns 0 with the default cursor restored.
        if(aLoadWiffScanDialog.showDlg() == 0)
        {
            aIsProceedToParse = true;
        }
        else
        {
            aIsProceedToParse = false;
        }
        if(aIsProceedToParse)
        {
            try
            {
                /*
                 *Start Wiff sample progress bar.
                 */
                aIsSpectrumDlgShown = 1;
                SelWiffMultipleSamplePrgBarClass aSLSProgBarObj = new
                        SelWiffMultipleSamplePrgBarClass(aFileFormat, aLoadWiffScanDialog, aLoadWiffFileUtil, 
                        aFileNameSet, MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"),
                        MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                // The worker thread is started before the progress dialog is shown, so the worker
                // can report progress to that dialog.
                Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
                aSelProgBarThread.start();
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SAMPLE_NO_VALUE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                // The status bar returns to Ready only after showing the progress dialog returns.
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                
                aSLSProgBarObj.getSelectedSampleMap();
                /*
                 *End Wiff sample progress bar.
                 */
                if(aLoadWiffScanDialog.geFileNameSampleScanNoMap().size() > 0)
                {
                    showMultipleFilScanErrorMsgLog(aLoadWiffScanDialog.geFileNameSampleScanNoMap());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        // The method returns -1 when there is no data, 1 when loading was started, and 0 when the
        // user declined.
        return aIsSpectrumDlgShown;
    }

}
