package com.braderen.glycomics.gui;
import com.braderen.glycomics.control.ThermoMZIntensityParser;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * Swing dialog that runs an external Thermo reader for each selected RAW file, waits for its text
 * output and hands that output to ThermoMZIntensityParser. Per-file settings in the combo,
 * checkbox and relative-intensity arrays are read by index, so they must stay aligned with the
 * selection lists.
 */
public class LoadThermoRAWScanDialog extends PAbstractDlg 
{
    private TopFrame itsTopFrame;
    private Map itsScanDataMap = new HashMap();
    private String itsScanFilePath;
    private ArrayList itsSelectedScanDataObjList;
    private boolean isStructNodeSel = false;
    private List itsNewSelFileNameList;
    private List itsToBeAddedInTreeProfileNoListsList;
    private Map itsAlreadyLoadedScanNoListMap;
    private boolean isGlycoPeptideCase;
    private MSProfileInfoModule itsProfileModule;
    public boolean isParsingStopped = false;
    private boolean itsIsToCentroidData = false;
    private boolean itsIsProfileMode_LabelData_CustomPeakTops = false;
    private JComboBox[] itsProfileModeComboList;
    private boolean itsIsProfileModeLabelData;
    private JCheckBox[] itsLoadPeakTopsCheckBoxList;
    private Map itsScanFilePathTabIndexMap;
    private boolean[] itsIsRelIntensityPercentCheckList;
    private double[] itsRelIntensityValueList;
    private String[] itsRelIntensityOperatorList;
    private Map<String,List<Integer>> fileNameParentScanNoListMap;
    private Map<String,Map<Integer,List<Integer>>> fileNameChildParentScanNoListMap;
    private IsotopeGroupingParameters rawDataIsotopeGroupingParameter;

    /**
     * Returns a map from file name to the list of scans that failed to parse; a file whose parse
     * gave no errors is left out, so an empty map means every file parsed. Throws when the user
     * stops either progress dialog, and files already handled keep their results.
     */
    public Map getMultiFileSelScanDataMap(SGProgressBarDlg theSGProgressBarDlg) throws Exception 
    {
        Map aErrorScanMap = new LinkedHashMap();
        Map aScanDataMap = null;
        Map aMap = null;
        List aSelectedScanNoList = null;
        List aSelectedScanDataObjList = null;
        List aParentScanNoList = null;
        List aScanNoList = null;
        String aTempFileName = "";
        int aScanNo = -1;
        int aTabIndex = -1;
        Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
        double centroidPeakWidthValueL = 0.0;
        int aSpectrumType = 1;

        // Neither a glycopeptide view nor a structure node is selected
        if (!isGlycoPeptideCase && !isStructNodeSel)
        {
            boolean isAnyProfileAlreadyLoaded = false;
            for (int i = 0; i < itsSelectedScanDataObjList.size(); i++)
            {
                // Assumes every selected file name has an entry in itsAlreadyLoadedScanNoListMap;
                // a missing entry throws a NullPointerException here.
                if (((List) itsAlreadyLoadedScanNoListMap.get((String) itsNewSelFileNameList.get(i))).size() > 0)
                {
                    isAnyProfileAlreadyLoaded = true;
                    break;
                }
            }
            // The tree profile list is only rebuilt when no file has scans loaded yet, so a later
            // load keeps the lists built by an earlier one.
            if (!isAnyProfileAlreadyLoaded)
                itsToBeAddedInTreeProfileNoListsList = new ArrayList();

            for (int i = 0; i < itsSelectedScanDataObjList.size(); i++)
            {
                String aSelFileName = (String) itsNewSelFileNameList.get(i);
                aScanDataMap = (Map) itsScanDataMap.get(aSelFileName);

                aMap = (Map) itsSelectedScanDataObjList.get(i);
                // A selection map with no key is skipped, so that file writes no scan list and
                // adds nothing to the error map.
                if (aMap.keySet().iterator().hasNext()) {
                    // Only the first key is used, so each selection map is expected to hold
                    // exactly one RAW file path.
                    itsScanFilePath = (String) aMap.keySet().iterator().next();
                    aSelectedScanNoList = (ArrayList) aMap.get(itsScanFilePath);
                    aParentScanNoList = (ArrayList)fileNameParentScanNoListMap.get(itsScanFilePath);
                    aTempFileName = aSelFileName;
                    aSelectedScanDataObjList = new ArrayList();
                    ScanData aScanData = null;

                    // Starts from a copy of the parent scans so that adding the selected scans
                    // never changes the list kept in fileNameParentScanNoListMap. Each selected
                    // scan is added only once; for example, parents 3 and 7 with selections 7 and
                    // 9 give 3, 7, 9.
                    aScanNoList = new ArrayList(aParentScanNoList);
                    for (int j = 0; j < aSelectedScanNoList.size(); j++) {
                        aScanNo = ((Integer) aSelectedScanNoList.get(j)).intValue();
                        if (!aScanNoList.contains(aScanNo))
                            aScanNoList.add(aScanNo);
                        aScanData = (ScanData)aScanDataMap.get(aScanNo);
                        aSelectedScanDataObjList.add(aScanData);
                        // Both flags are overwritten on every pass, so the values from the last
                        // selected scan are the ones passed to the reader.
                        itsIsToCentroidData = aScanData.getIsRAWFileToBeCentroided();
                        itsIsProfileMode_LabelData_CustomPeakTops = aScanData.getIsProfileMode_LabelData_CustomPeakTops();
                    }

                    // The reader receives the scan numbers in ascending order whatever order the
                    // user selected them in.
                    Collections.sort(aScanNoList);

                    // Label data is turned off only when "all peaks" is chosen and peak tops are
                    // not requested. A disabled combo always means label data.
                    if (itsProfileModeComboList[i].isEnabled())
                    {
                        if (itsProfileModeComboList[i].getSelectedItem().toString().equals(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM"))
                                && !itsLoadPeakTopsCheckBoxList[i].isSelected())
                        {
                            itsIsProfileModeLabelData = false;
                        }
                        else
                        {
                            itsIsProfileModeLabelData = true;
                        }
                    }
                    else
                    {
                        itsIsProfileModeLabelData = true;
                    }
                    
                    // Here first we will create scanNolist and requested scans will
                    // be saved in a file
                    String aScanNosFilePath = itsTopFrame.getOutputFolder()
                                            + aSelFileName
                                            + MenuBundle.getValue("DOT_CSV");
                    
                    // Taken before the thread starts because the anonymous class can only read
                    // effectively final locals; it is sent to the reader as -TotalScans.
                    int aScanNoListSize = aScanNoList.size();

                    BufferedWriter aBufferedWriter = new BufferedWriter(new
                    							FileWriter(aScanNosFilePath));
                    
                    for(int aCounter = 0; aCounter < aScanNoList.size(); aCounter++)
                    {
                        aBufferedWriter.write(((Integer)aScanNoList.get(aCounter)).
                                                                   toString()+"\n");
                    }
                    
                    // The scan list file must be closed before the reader starts, or the reader
                    // may see an incomplete file.
                    aBufferedWriter.close();
                    
                    //after finishing this will execute the Exe file with
                    //scanNolist file and parse it
                    
                    //After getting a scan to be parsed, its data will be read from 
                    //raw file and currently written in a temporary file

                    /////////////////////////////////////////////////////////
                    // Here we will show SGProgressBarDlg 
                    SGProgressBarDlg aSGProgBarDlg = new  SGProgressBarDlg(itsParentFrame,
                                        MenuBundle.getValue("READING_THERMO_FILES"),
                                        "Reading file \"" + aSelFileName + ".raw" +
                                        "\"" + "...");

                    // Modal, so showSGProgressBarDlgForThermo blocks this thread until the worker
                    // thread disposes the dialog or the user closes it.
                    aSGProgBarDlg.setModal(true);
                    // The size is taken from the outer progress dialog, not the new one, so both
                    // are placed as if they were the same size.
                    Dimension aDlgSize = theSGProgressBarDlg.getSize();
                    int aHorzLocation =
                            (int) (aParentSize.width / 1.5 - aDlgSize.width / 1.5);

                    int aVertLocation =
                            (int) (aParentSize.height / 1.5 - aDlgSize.height / 1.8);

                    aSGProgBarDlg.setLocation(aHorzLocation, aVertLocation);
                    ///////////////////////////////////////////////////////////

                    //Here we will start the thread from which the GetScanData
                    //process will be started

                    Thread aThread = new Thread()
                    {

                        public void run()
                        {
                            try
                            {
                                String isCentroidedData = MenuBundle.getValue("NO_PARAMETER");
                                String isProfileModeLabelData = MenuBundle.getValue("NO_PARAMETER");
                                String isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("NO_PARAMETER");
                                if (itsIsToCentroidData)
                                    isCentroidedData = MenuBundle.getValue("YES_PARAMETER");

                                if (itsIsProfileMode_LabelData_CustomPeakTops)
                                    isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("YES_PARAMETER");

                                if (itsIsProfileModeLabelData)
                                    isProfileModeLabelData = MenuBundle.getValue("YES_PARAMETER");

                                String aFileSep = System.getProperty("file.separator");
                                String aUserDir = System.getProperty("user.dir");
                                String aOutputFileName = itsTopFrame.getOutputFolder()
                                                       + aSelFileName
                                                       + MenuBundle.getValue("TXT_EXTENTION");

                                // The path is quoted so that spaces in the working folder do not
                                // split the command line.
                                String aThermoExeName = "\"" + aUserDir + aFileSep +
                                                        MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME") + aFileSep +
                                                        MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME") + aFileSep +
                                                        itsTopFrame.getThermoMSFileReaderExeName() + "\"";

                                // Centroid peak width is always sent as 0.0; the local
                                // centroidPeakWidthValueL is not used.
                                String aCommand = aThermoExeName + " -getScansData "
                                                + "\"" + itsScanFilePath + "\"" + " -o " + "\""
                                                + aOutputFileName + "\"" + " -isCentroidedData "
                                                + isCentroidedData + " -CentroidPeakWidth "
                                                + 0.0 + " -isProfileModeLabelData "
                                                + isProfileModeLabelData + " -isProfileMode_LabelData_CustomTopPeaks "
                                                + isProfileMode_LabelData_CustomTopPeaks + " -TotalScans "
                                                + aScanNoListSize + " -ScanNos " + "\"" + aScanNosFilePath + "\"";
                                
                                // Runs the reader with the quoted paths built above, so user.dir,
                                // the RAW path and the output folder are all part of the command.
                                Process aProcess = Runtime.getRuntime().exec(aCommand);
                                BufferedReader aBufferedReader =
                                    new BufferedReader(new InputStreamReader(aProcess.getInputStream()));

                                // Drain the reader's output until the process ends
                                String aStr = "";
                                // Reading stdout to the end keeps the reader from blocking on a
                                // full pipe and serves as the wait for it to exit. Stderr is never
                                // read.
                                while ((aStr = aBufferedReader.readLine()) != null)
                                {
                                }

                                // Removes both temporary files when the user has cancelled. In
                                // that case the calling thread has already thrown and will not
                                // clean them up.
                                if (isParsingStopped)
                                {
                                    File aOutputFile = new File(aOutputFileName);
                                    if (aOutputFile.exists())
                                        aOutputFile.delete();

                                    File aScanNoFilePath = new File(aScanNosFilePath);
                                    if (aScanNoFilePath.exists())
                                        aScanNoFilePath.delete();
                                }
                            }
                            catch (Exception theException)
                            {
                                theException.printStackTrace();
                            }

                            // Disposing the modal dialog is what releases
                            // showSGProgressBarDlgForThermo. It runs even after an exception, so
                            // the caller never blocks forever.
                            aSGProgBarDlg.dispose();
                        }
                    };

                    aThread.start();
                    aSGProgBarDlg.showSGProgressBarDlgForThermo();
                    
                    /////////////////////////////////////////////////////////
                    if (aSGProgBarDlg.getOption() == 2 || theSGProgressBarDlg.getOption() == 2) {
                        isParsingStopped = true;
                        throw new Exception("Stopped by user - While Converting Raw File to Txt file...");
                    }
                    if (aSGProgBarDlg.getOption() == 1) {
                        isParsingStopped = true;
                        throw new Exception("Stopped by user - While Converting Raw File to Txt file...");
                    }
                    /////////////////////////////////////////////////////////

                    String aOutputLocation = System.getProperty("user.dir") +
                                             System.getProperty("file.separator") +
                                             MenuBundle.getValue("OUTPUT_FOLDER_NAME") +
                                             System.getProperty("file.separator");
                        
                    // Reads from user.dir plus OUTPUT_FOLDER_NAME, but the reader was told to
                    // write under itsTopFrame.getOutputFolder(); both must resolve to the same
                    // folder.
                    File aOutputFile = new File(aOutputLocation + aSelFileName + ".txt");
                    // Relative-intensity settings are looked up by the file's tab index, not by i.
                    // A file path with no tab entry throws here.
                    aTabIndex = ((Integer)itsScanFilePathTabIndexMap.get(itsScanFilePath)).intValue();
		    double aToleranceValue = 0.005;
                    // Spectrum type 1 means "all peaks" in an enabled combo; any other choice, or
                    // a disabled combo, gives 2.
                    if (itsProfileModeComboList[i].isEnabled())
                    {
                        if (itsProfileModeComboList[i].getSelectedItem().toString().equals(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM")))
                            aSpectrumType = 1;
                        else
                            aSpectrumType = 2;
                    }
                    else
                        aSpectrumType = 2;
		    
		    ////////////////////////////////////////////////////////////////
		    // Check which kind of tree node is selected
		    boolean aStructNodeSel = false;
		    boolean aGlycoPepNodeSel = false;
		    // A RuntimeException while reaching the tree leaves both flags false, so parsing goes
		    // on as if no node were selected.
		    try{
		    	if (this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
		    		aStructNodeSel = true;
		    	if (this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
		    		aGlycoPepNodeSel = true;
		    }
		    catch(RuntimeException anExcep)
		    {
		    	aStructNodeSel = false;
		    }
		    //////////////////////////////////////////////////////////////////
                    
                    ThermoMZIntensityParser aThermoMZIntensityParser = 
                                    new ThermoMZIntensityParser(aSelectedScanDataObjList, 
                                                                aScanDataMap, aTempFileName, 
                                                                theSGProgressBarDlg, itsProfileModule, 
                                                                aParentScanNoList,fileNameChildParentScanNoListMap.get(itsScanFilePath),
                                                                true, isAnyProfileAlreadyLoaded,
                                                                itsIsRelIntensityPercentCheckList[aTabIndex],
			    					        itsRelIntensityValueList[aTabIndex],
			    					        itsRelIntensityOperatorList[aTabIndex],
                                                                aSpectrumType, aStructNodeSel, aGlycoPepNodeSel, rawDataIsotopeGroupingParameter);
                
                    // Parses the text written by the reader. The number of scans it handles
                    // depends on the reader having finished, which the blocked dialog above
                    // ensures.
                    List aErrorScanList = aThermoMZIntensityParser.parse(aOutputFile);
                    
                    // Collects one list per file only when the tree list was reset above, matching
                    // the rule at the start of this branch.
                    if (!isAnyProfileAlreadyLoaded) {
                        itsToBeAddedInTreeProfileNoListsList.add(aThermoMZIntensityParser.getToBeAddedInTreeProfileNoList());
                    }

                    //////////////////////////////////////////////////////////
                    if (aSGProgBarDlg.getOption() == 2 || theSGProgressBarDlg.getOption() == 2) {
                        isParsingStopped = true;
                        throw new Exception("Stopped by user - While Parsing MZ/Intensity values...");
                    }
                    //////////////////////////////////////////////////////////

                    if (aErrorScanList.size() > 0)
                        aErrorScanMap.put(aSelFileName, aErrorScanList);

                    // Temporary files are deleted only on success; any exception thrown above
                    // leaves them on disk.
                    if (aOutputFile.exists())
                        aOutputFile.delete();

                    File aScanNoInputFilePath = new File(aScanNosFilePath);
                    if (aScanNoInputFilePath.exists())
                        aScanNoInputFilePath.delete();

                }
            }
        }
        else // Glycopeptide view or structure node selected: only the selected scans are read
        {
            // Same flow as above, but only the selected scans are sent (no parent scans are merged
            // in and the order is not sorted), and a shorter parser constructor is used without
            // relative intensity or spectrum type.
            for (int i = 0; i < itsSelectedScanDataObjList.size(); i++) {
                String aSelFileName = (String) itsNewSelFileNameList.get(i);
                aScanDataMap = (Map) itsScanDataMap.get(aSelFileName);

                aMap = (Map) itsSelectedScanDataObjList.get(i);
                if (aMap.keySet().iterator().hasNext()) {
                    itsScanFilePath = (String) aMap.keySet().iterator().next();
                    aSelectedScanNoList = (ArrayList) aMap.get(itsScanFilePath);
                    aTempFileName = aSelFileName;
                    aSelectedScanDataObjList = new ArrayList();
                    ScanData aScanData = null;
                    for (int j = 0; j < aSelectedScanNoList.size(); j++) {
                        // The scan number is used as the lookup key just as it is stored in the
                        // list, with no int conversion as in the branch above.
                        aScanData = (ScanData)aScanDataMap.get(aSelectedScanNoList.get(j));
                        aSelectedScanDataObjList.add(aScanData);
                        // As above, the flags from the last selected scan win.
                        itsIsToCentroidData = aScanData.getIsRAWFileToBeCentroided();
                        itsIsProfileMode_LabelData_CustomPeakTops = aScanData.getIsProfileMode_LabelData_CustomPeakTops();
                    }
                    // here from combo we get master file selected option for profile mode
                    if (itsProfileModeComboList[i].isEnabled())
                    {
                        if (itsProfileModeComboList[i].getSelectedItem().toString().equals(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM"))
                                && !itsLoadPeakTopsCheckBoxList[i].isSelected())
                        {
                            itsIsProfileModeLabelData = false;
                        }
                        else
                        {
                            itsIsProfileModeLabelData = true;
                        }
                    }
                    else
                    {
                        itsIsProfileModeLabelData = true;
                    }
                    
                    // Here first we will create scanNolist and requested scans will
                    // be saved in a file
                    String aScanNosFilePath = itsTopFrame.getOutputFolder()
                                            + aSelFileName
                                            + MenuBundle.getValue("DOT_CSV");
                    
                    // The count sent as -TotalScans equals the unsorted selection, which may
                    // contain duplicates.
                    int aScanNoListSize = aSelectedScanNoList.size();

                    BufferedWriter aBufferedWriter = new BufferedWriter(new
                    							FileWriter(aScanNosFilePath));
                    
                    for(int aCounter = 0; aCounter < aSelectedScanNoList.size(); aCounter++)
                    {
                        aBufferedWriter.write(((Integer)aSelectedScanNoList.get(aCounter)).
                                                                   toString()+"\n");
                    }
                    
                    aBufferedWriter.close();
                    
                    /////////////////////////////////////////////////////////////////////////

                    //after finishing this will execute the Exe file with
                    //scanNolist file and parse it
                    
                    //After getting a scan to be parsed, its data will be read from 
                    //raw file and currently written in a temporary file

                    /////////////////////////////////////////////////////////
                    // Here we will show SGProgressBarDlg 
                    SGProgressBarDlg aSGProgBarDlg = new  SGProgressBarDlg(itsParentFrame,
                                        MenuBundle.getValue("READING_THERMO_FILES"),
                                        "Reading file \"" + aSelFileName + ".raw" +
                                        "\"" + "...");

                    aSGProgBarDlg.setModal(true);
                    // The size comes from the outer dialog, as in the branch above.
                    Dimension aDlgSize = theSGProgressBarDlg.getSize();
                    int aHorzLocation =
                            (int) (aParentSize.width / 1.5 - aDlgSize.width / 1.5);

                    int aVertLocation =
                            (int) (aParentSize.height / 1.5 - aDlgSize.height / 1.8);

                    aSGProgBarDlg.setLocation(aHorzLocation, aVertLocation);
                    ///////////////////////////////////////////////////////////

                    //Here we will start the thread from which the GetScanData
                    //process will be started

                    Thread aThread = new Thread()
                    {

                        public void run()
                        {
                            try
                            {
                                String isCentroidedData = MenuBundle.getValue("NO_PARAMETER");
                                String isProfileModeLabelData = MenuBundle.getValue("NO_PARAMETER");
                                String isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("NO_PARAMETER");

                                if (itsIsToCentroidData)
                                    isCentroidedData = MenuBundle.getValue("YES_PARAMETER");

                                if (itsIsProfileMode_LabelData_CustomPeakTops)
                                    isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("YES_PARAMETER");

                                if (itsIsProfileModeLabelData)
                                    isProfileModeLabelData = MenuBundle.getValue("YES_PARAMETER");

                                String aFileSep = System.getProperty("file.separator");
                                String aUserDir = System.getProperty("user.dir");
                                String aOutputFileName = itsTopFrame.getOutputFolder()
                                                       + aSelFileName
                                                       + MenuBundle.getValue("TXT_EXTENTION");

                                String aThermoExeName = "\"" + aUserDir + aFileSep +
                                                        MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME") + aFileSep +
                                                        MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME") + aFileSep +
                                                        itsTopFrame.getThermoMSFileReaderExeName() + "\"";

                                String aCommand = aThermoExeName + " -getScansData "
                                                + "\"" + itsScanFilePath + "\"" + " -o " + "\""
                                                + aOutputFileName + "\"" + " -isCentroidedData "
                                                + isCentroidedData + " -CentroidPeakWidth "
                                                + 0.0 + " -isProfileModeLabelData "
                                                + isProfileModeLabelData + " -isProfileMode_LabelData_CustomTopPeaks "
                                                + isProfileMode_LabelData_CustomTopPeaks + " -TotalScans "
                                                + aScanNoListSize + " -ScanNos " + "\"" + aScanNosFilePath + "\"";
                                
                                // Same quoted command as in the first branch.
                                Process aProcess = Runtime.getRuntime().exec(aCommand);
                                BufferedReader aBufferedReader =
                                    new BufferedReader(new InputStreamReader(aProcess.getInputStream()));

                                // Drain the reader's output until the process ends
                                String aStr = "";
                                // Draining stdout waits for the reader to exit and keeps it from
                                // blocking.
                                while ((aStr = aBufferedReader.readLine()) != null)
                                {
                                }

                                if (isParsingStopped)
                                {
                                    File aOutputFile = new File(aOutputFileName);
                                    if (aOutputFile.exists())
                                        aOutputFile.delete();

                                    File aScanNoFilePath = new File(aScanNosFilePath);
                                    if (aScanNoFilePath.exists())
                                        aScanNoFilePath.delete();
                                }
                            }
                            catch (Exception theException)
                            {
                                theException.printStackTrace();
                            }

                            // Always disposing the dialog releases the blocked caller.
                            aSGProgBarDlg.dispose();
                        }
                    };

                    aThread.start();
                    aSGProgBarDlg.showSGProgressBarDlgForThermo();
                    
                    /////////////////////////////////////////////////////////
                    if (aSGProgBarDlg.getOption() == 2 || theSGProgressBarDlg.getOption() == 2) {
                        isParsingStopped = true;
                        throw new Exception("Stopped by user - While Converting Raw File to Txt file...");
                    }
                    if (aSGProgBarDlg.getOption() == 1) {
                        isParsingStopped = true;
                        throw new Exception("Stopped by user - While Converting Raw File to Txt file...");
                    }
                    /////////////////////////////////////////////////////////

                    String aOutputLocation = System.getProperty("user.dir") +
                                             System.getProperty("file.separator") +
                                             MenuBundle.getValue("OUTPUT_FOLDER_NAME") +
                                             System.getProperty("file.separator");
                        
                    // Must match the folder the reader wrote to via itsTopFrame.getOutputFolder().
                    File aOutputFile = new File(aOutputLocation + aSelFileName + ".txt");
                    boolean aStructNodeSel = false;
                    boolean aGlycoPepNodeSel = false;
                    // A tree access failure falls back to no node selected.
                    try{
                        if (this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
                            aStructNodeSel = true;
                        if (this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
                            aGlycoPepNodeSel = true;
                    }
                    catch(RuntimeException anExcep)
                    {
                        aStructNodeSel = false;
                    }
                    //////////////////////////////////////////////////////////////////
                    
                    ThermoMZIntensityParser aThermoMZIntensityParser = 
                                    new ThermoMZIntensityParser(aSelectedScanDataObjList, aScanDataMap,
                                                               aTempFileName, theSGProgressBarDlg,
                                                               itsProfileModule, aStructNodeSel, aGlycoPepNodeSel);
                
                    // Parses the reader's text output for the selected scans only.
                    List aErrorScanList = aThermoMZIntensityParser.parse(aOutputFile);
                    //////////////////////////////////////////////////////////
                    if (aSGProgBarDlg.getOption() == 2 || theSGProgressBarDlg.getOption() == 2) {
                        isParsingStopped = true;
                        throw new Exception("Stopped by user - While Parsing MZ/Intensity values...");
                    }
                    //////////////////////////////////////////////////////////

                    if (aErrorScanList.size() > 0)
                        aErrorScanMap.put(aSelFileName, aErrorScanList);

                    // Cleanup only happens on the success path.
                    if (aOutputFile.exists())
                        aOutputFile.delete();

                    File aScanNoInputFilePath = new File(aScanNosFilePath);
                    if (aScanNoInputFilePath.exists())
                        aScanNoInputFilePath.delete();

                }
            }
        }
        
        return aErrorScanMap;
    }
  
}
