package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.database.LCMSDataAnalysisNodeDetailsModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.MZTolerance;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.Scan;
import com.braderen.ms.lcms.data.SimpleMassList;
import com.braderen.ms.lcms.peakpicking.control.ChromatogramBuilder;
import com.braderen.ms.lcms.peakpicking.control.ExactMassGenerator;
import com.braderen.ms.lcms.peakpicking.control.LocalMaxMassGenerator;
import com.braderen.ms.lcms.utility.DataPointSorter;
import com.braderen.ms.lcms.utility.SortingDirection;
import com.braderen.ms.lcms.utility.SortingProperty;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import javax.swing.JOptionPane;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("lcmsDataAnalysisManager")
public class LCMSDataAnalysisManager extends AbstractManager
implements Runnable{

    private LCMSDataAnalysisParameter               itsLCMSDataAnalysisParameter;
    private boolean                                 itsIsTreeLoadingRequiredAfterStop = false;
    private List                                    itsErrorProfileOrPeakList = new ArrayList();
    private List<String>                            featureDetectionFileErrorList = new ArrayList<String>();
    private int                                     itsResultLoadedProfileCount = 0;
    private Map<String,List<List<Integer>>>         itsPeakListNameMSMSProfileNoListMap = null;
    private List<List<Integer>>                     itsMSMSProfileNoList = null;
    private int                                     itsMaxNodeValue = -1;
    private int                                     RAW_DATA_FILE_INDEX_FORPEAKLIST=0;

    @Autowired
    private LCMSDataAnalysisNodeDetailsModule lcmsDataAnalysisNodeDetailsModule;

    @Autowired
    private SearchParamsModule searchParamsModule;


    /**
     * Runs feature detection for the current parameters. When profiles are selected, it builds a
     * peak list from each profile's raw scans. When peak lists are selected, it reloads the stored
     * lists and can combine them with RANSAC alignment. Results are saved as new tree nodes. Every
     * path returns an empty string, and failures are only printed.
     */
    private String peakListDetectionDataProcessing(SGProgressBarDlg theSGProgressBarDlg) {
        boolean aIsProcessSuccessful = false;
        itsIsTreeLoadingRequiredAfterStop = false;
        String aErrorMsg = "";
        itsResultLoadedProfileCount = 0;
        itsErrorProfileOrPeakList = new ArrayList();
        featureDetectionFileErrorList = new ArrayList<String>();
        try {
            boolean isPeakListSelected      = itsLCMSDataAnalysisParameter.isPeakListSelected();
            MZTolerance aMzTolerance        = new MZTolerance(itsLCMSDataAnalysisParameter.getMzTolerance(),
                                                              itsLCMSDataAnalysisParameter.getPpmTolerance());
            PeakList aProcessedPeakList     = null;
            if(!isPeakListSelected){
                // Profiles selected: detect peaks in each selected profile
                Map  aProfileNoSampleNameProfileNameMap = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getProfileNoSampleNameMap();

                boolean                         isAutoMassRangeL = false;
                double                          massRangeMinimumL = 0, massRangeMaximumL = 0;
                // A mass range option of 1 means automatic range. Any other value uses the
                // explicit from and to bounds; otherwise both bounds stay 0.
                if    (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMassRangeOption() == 1)
                    isAutoMassRangeL = true;
                else{
                    isAutoMassRangeL = false;

                    massRangeMinimumL = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMassRangeFromValue();
                    massRangeMaximumL = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMassRangeToValue();
                }
                // Profiles are processed in the key iteration order of the parameter map. k
                // indexes both this list and the RANSAC array.
                List aSelectedProfileNoList = new ArrayList(aProfileNoSampleNameProfileNameMap.keySet());

                PeakList[] aAllProcessedPeakListsForRansacAligner = new PeakList[aSelectedProfileNoList.size()] ;
                List<List<Double>> preferredMzListL = null;
                for(int k=0;k< aSelectedProfileNoList.size();k++){
                    theSGProgressBarDlg.setMessage("Processing " + (k+1) + " out of " + aSelectedProfileNoList.size() + " profiles...");

                    List aSampleNameProfileNameList  = (List) aProfileNoSampleNameProfileNameMap.get(aSelectedProfileNoList.get(k));

                    // In each map value, index 0 holds the sample name and index 1 holds the
                    // profile name.
                    String aSelectedProfileName   = aSampleNameProfileNameList.get(1).toString();
                    String aSampleName            = aSampleNameProfileNameList.get(0).toString();

                    // A fresh list is created for each profile. createRawDataFile receives it, and
                    // the same list is handed to ChromatogramBuilder, so preferred m/z values
                    // never carry over from one profile to the next.
                    preferredMzListL = new ArrayList<List<Double>>();
                    LCMSRawDataFile aFinalRawDataFile = createRawDataFile((Integer)aSelectedProfileNoList.get(k), isAutoMassRangeL, massRangeMinimumL, massRangeMaximumL, preferredMzListL);                

                    LocalMaxMassGenerator aLocalMaxMassDetector = new LocalMaxMassGenerator();
                    ExactMassGenerator aExactMassDetector = new ExactMassGenerator();
                    int[] scanNumbers = aFinalRawDataFile.getScanNumbers(1);
                    int totalScans = scanNumbers.length;
                    for (int i = 0; i < totalScans; i++) {
                        Scan scan = aFinalRawDataFile.getScan(scanNumbers[i]);

                        DataPoint[] mzPeaks = null;

                        if(scan.isProfileData()){
                            if(itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMassDetector().equalsIgnoreCase(MenuBundle.getValue("MASS_DETECTOR_LOCAL_MAXIMA"))){
                                mzPeaks = aLocalMaxMassDetector.getLocalMaxMassValues(scan.getDataPoints(), 0d);
                            }else if(itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMassDetector().equalsIgnoreCase(MenuBundle.getValue("MASS_DETECTOR_EXACT_MASS"))){
                                mzPeaks = aExactMassDetector.getExactMassValues(scan.getDataPoints(), 0d);
                            }
                        }else{
                            mzPeaks = scan.getDataPoints();
                        }

                        // Only the most intense signals above the noise level
                        Arrays.sort(mzPeaks, new DataPointSorter(SortingProperty.Intensity, SortingDirection.Descending));
                        // This set orders the surviving points by ascending m/z for the mass list.
                        // If the comparator ranks two points as equal, only the first one added is
                        // kept, and that is the more intense one.
                        TreeSet<DataPoint> aDataPointList = new TreeSet<DataPoint>(new DataPointSorter(SortingProperty.MZ, SortingDirection.Ascending));
                        for (int j = 0; j < mzPeaks.length; j++) {
                            DataPoint aDataPoint = mzPeaks[j];
                            // The break is valid only because mzPeaks was just sorted by
                            // descending intensity, so every later point is weaker. Intensity is
                            // compared as a percentage of the scan's base peak. For example, with
                            // a base peak of 2000, a point at 100 scores 5, so a noise level of 10
                            // drops it and every point after it.
                            if ((aDataPoint.getIntensity() * 100 / scan.getBasePeak().getIntensity()) < itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getNoiseLevel()) {
                                break;
                            }
                            aDataPointList.add(aDataPoint);
                        }
                        mzPeaks = aDataPointList.toArray(new DataPoint[0]);

                        SimpleMassList aNewMassList = new SimpleMassList(itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMassListName(),scan, mzPeaks);

                        scan.addMassList(aNewMassList);

                        // Garbage collection is requested every 100 scans, that is at scans 0,
                        // 100, 200 and so on, to limit memory while mass lists build up.
                        if ((i % 100) == 0) {
                            Utility.getGC();
                        }
                    }
                    ChromatogramBuilder aChromatogramBuildingActivity = new ChromatogramBuilder(aFinalRawDataFile,itsLCMSDataAnalysisParameter,aMzTolerance ,preferredMzListL);
                    aChromatogramBuildingActivity.performChromatogramBuilding();

                    // If a profile yields no rows, its slot in the RANSAC array stays null.
                    if(aChromatogramBuildingActivity.getFinalPeakList().getNumberOfRows() > 0){
                        aProcessedPeakList = getProcessedPeakList(aChromatogramBuildingActivity.getFinalPeakList(), aSelectedProfileName);
                        aAllProcessedPeakListsForRansacAligner[k] = aProcessedPeakList;

                        }
                    // Without RANSAC, each profile is saved as its own peak list and profile node.
                    // With RANSAC in this branch, nothing is saved here, and the profile's name
                    // goes to the error list.
                    if(!itsLCMSDataAnalysisParameter.isRANSACAligner() && aProcessedPeakList != null){
                        if(aProcessedPeakList.getNumberOfRows()>0){
                            try {
                                itsResultLoadedProfileCount ++;

                                // Stop is disabled while a profile is saved, so a save is never
                                // interrupted halfway. It is re-enabled only if more profiles
                                // remain, so after the last save it stays disabled.
                                theSGProgressBarDlg.disableStopOrCloseButton();
                                theSGProgressBarDlg.setMessage("Saving " + (k+1) + " out of " + aSelectedProfileNoList.size() + " profiles...");

                                int aPeakListNode = saveLCMSProcessedData(aProcessedPeakList, aSelectedProfileNoList.get(k).toString(), aSampleName, (aSelectedProfileNoList.get(k).toString()));
                                // The data point file is keyed by the new peak list node number,
                                // so it can only be written after saveLCMSProcessedData returns.
                                Utility.createDataPointFile(aPeakListNode, aProcessedPeakList);
                                int aRelatedProfileNode = createProfileWithPeakList(theSGProgressBarDlg, aProcessedPeakList, aSelectedProfileNoList.get(k).toString(), aPeakListNode, false, -1, -1, null, false);

                                lcmsDataAnalysisNodeDetailsModule.updateLCMSDataAnalysisPeakTableForProfileInformation(aPeakListNode, aRelatedProfileNode);

                                aIsProcessSuccessful = true;
                                itsIsTreeLoadingRequiredAfterStop = true;

                                if(k != aSelectedProfileNoList.size()-1){
                                    theSGProgressBarDlg.enableStopOrCloseButton();
                                    theSGProgressBarDlg.enableCloseOnEndCheckBox(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            itsErrorProfileOrPeakList.add(aSelectedProfileName);
                        }
                   }else{
                        itsErrorProfileOrPeakList.add(aSelectedProfileName);
                    }

                    // This reset is needed because aProcessedPeakList is declared outside the
                    // loop. Without it, a profile that yields no rows would see the previous
                    // profile's list at line 151 and save it again. With it, such a profile falls
                    // into the error list.
                    aProcessedPeakList = null;
                    aFinalRawDataFile = null;
                    Utility.getGC();
                }
                // The tree is reloaded only if at least one profile did not end in the error list.
                // For example, 3 selected profiles with 3 errors means no reload.
                if(itsErrorProfileOrPeakList.size() != aSelectedProfileNoList.size()){
                    theSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));

                    ResultSet aRSet = ManagerFactory.getProfileManager().getLCMSDataAnalysisTreeNodeResultSet();
                    if(aRSet != null){

                        List aAllParentProfileNoList = ManagerFactory.getProfileManager().getAllParentProfileNo(17);
                        boolean isLCMSNodeToSelect = true;
                        boolean isToloadSelectedParent = false;
                        if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded()){
                            isToloadSelectedParent = false;
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, isLCMSNodeToSelect, isToloadSelectedParent, null);
                            Utility.getGC();
                        }else{
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, aAllParentProfileNoList, isLCMSNodeToSelect);
                        }
                        // The tree now shows the saved nodes, so no reload is required after a
                        // stop.
                        itsIsTreeLoadingRequiredAfterStop = false;
                    }
                }
            }else{
                Map  aPeakListNoSampleNamePeakListNameMap = itsLCMSDataAnalysisParameter.getPeakListNoSampleNameMap();
                List aSelectedPeakListNoList = new ArrayList(aPeakListNoSampleNamePeakListNameMap.keySet());
                List aSelectedPeakListNames = itsLCMSDataAnalysisParameter.getSelectedPeakListNames();
                // The array is sized by the selected names but indexed by k over the peak list
                // numbers. Both lists must therefore have the same length.
                PeakList[] aAllProcessedPeakListsForRansacAligner = new PeakList[aSelectedPeakListNames.size()] ;
                List aSampleNamePeakListNameList ; String aSelectedPeakListName ;
                for(int k=0;k< aSelectedPeakListNoList.size();k++){
                    aSampleNamePeakListNameList  = (List) aPeakListNoSampleNamePeakListNameMap.get(aSelectedPeakListNoList.get(k));

                    aSelectedPeakListName   = aSampleNamePeakListNameList.get(1).toString();
                    aSampleNamePeakListNameList.get(0).toString();

                    int aPeakListID = ((Integer)aSelectedPeakListNoList.get(k)).intValue();
                    PeakList aPeakList = getLCMSPeakListObjectForSearchNode(aPeakListID);
                    aProcessedPeakList = aPeakList;


                    if (aProcessedPeakList != null && aProcessedPeakList.getNumberOfRows() > 0) {
                       aAllProcessedPeakListsForRansacAligner[k] = aProcessedPeakList;
                        // Any open read stream is closed first, so the open below starts from a
                        // single stream for this peak list's data point file.
                        Utility.closeDataPointStreamForReadOnly();

                        // Load the stored data points of every peak
                        Utility.openDataPointStreamInReadMode(aPeakListID+FileBundle.getValue("PEAK_DATA_POINT_FILE"));
                        // Only peaks belonging to the list's first raw data file get their data
                        // points loaded.
                        ChromatographicPeak[] aChromatographicPeaks = aProcessedPeakList.getPeaks(aProcessedPeakList.getRawDataFiles()[0]);

                        for (int j = 0; j < aChromatographicPeaks.length; j++) {
                           ChromatographicPeak aPeak = aChromatographicPeaks[j];
                           // Each peak's points are read from its stored offset and byte count, so
                           // the stream must be the file written for this same peak list ID.
                           Map  aScanDataPointMap =Utility.readScanDataPointMap(aPeak.getScanCount(),aPeak.getOffset(),aPeak.getByteToRead());
                           aPeak.setDataPoint(aScanDataPointMap);
                        }
                        Utility.closeDataPointStreamForReadOnly();
                    }
                }
                if(itsLCMSDataAnalysisParameter.isRANSACAligner()){
                                      aProcessedPeakList = getPeaklistAfterRANSACAlignment(aAllProcessedPeakListsForRansacAligner);
                                                if(aProcessedPeakList.getNumberOfRows() > 0){//de-isotopic peaks
                                                    aProcessedPeakList = getDeIsotopicPeaks(aProcessedPeakList, aMzTolerance, itsLCMSDataAnalysisParameter);
                                                }
                                                Utility.getGC();
                                                // A null aligned list stops the run with an error
                                                // dialog, and nothing is saved.
                                                if(aProcessedPeakList == null)
                                                {
                                                           JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_PEAKLIST_GENERATED")+itsErrorProfileOrPeakList.toString(),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);

                                                    return "";
                                                }
                                                if(aProcessedPeakList.getNumberOfRows() > 0){
                                                    try
                                                    {
                                                        theSGProgressBarDlg.disableStopOrCloseButton();
                                                        theSGProgressBarDlg.setMessage(MSGBundle.getValue("SAVING_PEAKLIST"));
                                                                                                    // The whole list of selected numbers, as its string
                                                                                                    // form such as "[3, 7]", serves as the parent
                                                                                                    // identifier for the aligned list.
                                                                                                    int aPeakListNode = saveLCMSProcessedData(aProcessedPeakList, aSelectedPeakListNoList.toString(), "", aSelectedPeakListNoList.toString());
                                                                                                    Utility.createDataPointFile(aPeakListNode, aProcessedPeakList);
                                                                                                    int aRelatedProfileNode = createProfileWithPeakList(theSGProgressBarDlg, aProcessedPeakList, aSelectedPeakListNoList.toString(), aPeakListNode, false, -1, -1, null, false);
                                                                                                    theSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));

                                                                                                    lcmsDataAnalysisNodeDetailsModule.updateLCMSDataAnalysisPeakTableForProfileInformation(aPeakListNode, aRelatedProfileNode);


                                                                                                    // This reloads the tree as in the profile branch.
                                                                                                    // With a dummy node present, the full node set is
                                                                                                    // loaded; otherwise only the nodes under the
                                                                                                    // existing parents are loaded.
                                                                                                    ResultSet aRSet = ManagerFactory.getProfileManager().getLCMSDataAnalysisTreeNodeResultSet();
                                                                                                    if(aRSet != null){
                                                        List aAllParentProfileNoList = ManagerFactory.getProfileManager().getAllParentProfileNo(17);
                                                                                                        boolean isLCMSNodeToSelect = true;
                                                        boolean isToloadSelectedParent = false;;
                                                        if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded()){
                                                                           isToloadSelectedParent = false;
                                                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, isLCMSNodeToSelect, isToloadSelectedParent, null);
                                                            Utility.getGC();
                                                                                                        }else{
                                                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, aAllParentProfileNoList, isLCMSNodeToSelect);
                                                                                                        }
                                                                                                    }
                                                                                                    Utility.getGC();

                                                        aIsProcessSuccessful = true;
                                            }
                                        catch(Exception e){
                                             e.printStackTrace();
                                        }

                                                }
                                        }
                          aProcessedPeakList = null;
                        }
            return "";

                    } catch (Exception e){
                        aIsProcessSuccessful = false;
                        e.printStackTrace();
                    }

                return "";
}

    /**
     * Creates a profile search node for a saved peak list and writes its child retention time
     * nodes. The filter variant is used when isForFilterPeakList is true. Returns the new node
     * number, or -1 if the node was never created. Exceptions are printed, not thrown.
     */
    public int createProfileWithPeakList(SGProgressBarDlg theSGProgressBarDlg, PeakList thePeakList, String theParentPeakListOrProfileNumber, int thePeakListNodeNo, boolean isForFilterPeakList, int theParentProfileNumber, int theParentPeakListNodeNumber, Map theRelatedRowIndexMap, boolean isFillGapOptionSelected){
            String aPeakListName = getPeakListName(thePeakListNodeNo);
            int aProfileNodeNo = -1;
            try {

                // With RANSAC, MS/MS profile numbers are collected per peak list name; otherwise
                // they go into a single list. Both fields are cleared again once the child nodes
                // are written.
                if(itsLCMSDataAnalysisParameter.isRANSACAligner()){
                    itsPeakListNameMSMSProfileNoListMap = new LinkedHashMap<String, List<List<Integer>>>();
                }else{
                    itsMSMSProfileNoList = new ArrayList<List<Integer>>();
                }

                DefaultParameter aDefaultParam = new DefaultParameter();
                aDefaultParam.setMSLevel(1);

                // Under peak alignment, the ion mode comes from the parameters. Otherwise it is
                // derived from the name of the first raw data file of the list.
                if(itsLCMSDataAnalysisParameter.isPeakAlignment()){
                    aDefaultParam.setIonMode(itsLCMSDataAnalysisParameter.getIonMode());
                }else{
                    int aionMode = getIonModeForPeaklist(thePeakList.getRawDataFile(RAW_DATA_FILE_INDEX_FORPEAKLIST).getName());
                    aDefaultParam.setIonMode(aionMode);
                }
                itsMaxNodeValue = -1;

                aProfileNodeNo = getNewProfileSearchNodeNo(aPeakListName, aDefaultParam, 0, true, aPeakListName, itsMaxNodeValue);
                // With fill gap selected, the peak table is not linked to the new profile here.
                if(!isFillGapOptionSelected){
                    lcmsDataAnalysisNodeDetailsModule.updateLCMSDataAnalysisPeakTableForProfileInformation(thePeakListNodeNo, aProfileNodeNo);
                }

                Map aFilterProfileDetailMap = null;
                int aParentPeakListID  =  getPeakListForProfileID(theParentPeakListNodeNumber);
                String aPeakListParentType = getPeakListType(aParentPeakListID);

                if(isForFilterPeakList){
                    aFilterProfileDetailMap = getFilterProfileDetailMap(thePeakList, theParentPeakListNodeNumber, aProfileNodeNo, aPeakListParentType, theRelatedRowIndexMap);

                }

                // The details stream is opened before the child nodes are written, because they
                // are saved through it. It is closed after the try, so it is closed even when an
                // exception occurs.
                Utility.openLCMSProfileDetailsStream(String.valueOf(aProfileNodeNo), itsLCMSDataAnalysisParameter.isRANSACAligner());
                searchParamsModule.addLCMSProfileSearchParam(aProfileNodeNo, itsLCMSDataAnalysisParameter);

                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                // Non-filter lists use the iterative retention time save. Filter lists also need
                // the parent profile, the parent peak list node and the detail map built above.
                if (!isForFilterPeakList)
                    saveChildRTNode_With_Iterative_RT(theSGProgressBarDlg, thePeakList, aProfileNodeNo, aPeakListName, theParentPeakListOrProfileNumber, thePeakListNodeNo);
                else {

                    saveChildRTNodeForFilterPeakList(thePeakList, aFilterProfileDetailMap, aProfileNodeNo, aPeakListName, theParentPeakListOrProfileNumber, thePeakListNodeNo, theParentProfileNumber, theParentPeakListNodeNumber);
                }

                itsPeakListNameMSMSProfileNoListMap = null;
                itsMSMSProfileNoList = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Utility.closeLCMSProfileDetailsStream(itsLCMSDataAnalysisParameter.isRANSACAligner());
            return aProfileNodeNo;
}
}
