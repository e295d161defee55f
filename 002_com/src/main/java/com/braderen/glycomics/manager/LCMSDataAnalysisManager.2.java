package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.database.LCMSModule;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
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
import net.sf.mzmine.data.DataPoint;
import net.sf.mzmine.data.PeakList;
import net.sf.mzmine.data.RawDataFile;
import net.sf.mzmine.data.Scan;
import net.sf.mzmine.data.impl.SimpleMassList;
import net.sf.mzmine.modules.masslistmethods.chromatogrambuilder.ChromatogramBuilderParameters;
import net.sf.mzmine.modules.masslistmethods.chromatogrambuilder.ChromatogramBuilderTask;
import net.sf.mzmine.modules.masslistmethods.shoulderpeaksfilter.PeakModelType;
import net.sf.mzmine.modules.masslistmethods.shoulderpeaksfilter.ShoulderPeaksFilterParameters;
import net.sf.mzmine.modules.masslistmethods.shoulderpeaksfilter.ShoulderPeaksFilterTask;
import net.sf.mzmine.modules.rawdatamethods.peakpicking.massdetection.centroid.CentroidMassDetector;
import net.sf.mzmine.modules.rawdatamethods.peakpicking.massdetection.exactmass.ExactMassDetector;
import net.sf.mzmine.modules.rawdatamethods.peakpicking.massdetection.localmaxima.LocalMaxMassDetector;
import net.sf.mzmine.parameters.ParameterSet;
import net.sf.mzmine.parameters.parametertypes.MZTolerance;
import net.sf.mzmine.taskcontrol.Task;
import net.sf.mzmine.util.DataPointSorter;
import net.sf.mzmine.util.SortingDirection;
import net.sf.mzmine.util.SortingProperty;

public class LCMSDataAnalysisManager implements Runnable {

    protected TopFrame itsTopFrame;
    private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
    private LCMSModule itsLCMSModule;
    private boolean itsIsTreeLoadingRequiredAfterStop = false;
    private List itsErrorProfileOrPeakList = new ArrayList();
    private int itsResultLoadedProfileCount = 0;
    private Map<String, List<List<Integer>>> itsPeakListNameMSMSProfileNoListMap = null;
    private List<List<Integer>> itsMSMSProfileNoList = null;
    private int itsMaxNodeValue = -1;

    /**
     * This method performs data processing in case of Peak List Detection
     */
    private String peakListDetectionDataProcessing(SGProgressBarDlg theSGProgressBarDlg) {
        
        boolean aIsProcessSuccessful = false;
        itsIsTreeLoadingRequiredAfterStop = false;
        String aErrorMsg = "";
        Task aTask = null;

        itsResultLoadedProfileCount = 0;
        itsErrorProfileOrPeakList = new ArrayList();

        try {
            boolean isPeakListSelected = itsLCMSDataAnalysisParameter.isPeakListSelected();
            MZTolerance aMzTolerance = new MZTolerance(itsLCMSDataAnalysisParameter.getMzTolerance(),
                    itsLCMSDataAnalysisParameter.getPpmTolerance());
            PeakList aProcessedPeakList = null;
            String aSelectedProfileName = "";
            String aSampleName = "";
            if (!isPeakListSelected) {
                List aSelectedProfileNameSampleNameList = null;
                List aSelectedProfileNoList = null;
                Map aProfileNoSampleNameProfileNameMap = itsLCMSDataAnalysisParameter.getProfileNoSampleNameMap();
                aSelectedProfileNoList = new ArrayList(aProfileNoSampleNameProfileNameMap.keySet());

                PeakList[] aAllProcessedPeakListsForRansacAligner = new PeakList[aSelectedProfileNoList.size()];

                for (int k = 0; k < aSelectedProfileNoList.size(); k++) {

                    theSGProgressBarDlg.setMessage("Processing " + (k + 1) + " out of " + aSelectedProfileNoList.size() + " profiles...");
                    aSelectedProfileNameSampleNameList = (List) aProfileNoSampleNameProfileNameMap.get(aSelectedProfileNoList.get(k));
                    aSelectedProfileName = aSelectedProfileNameSampleNameList.get(1).toString();
                    aSampleName = aSelectedProfileNameSampleNameList.get(0).toString();

                    RawDataFile aFinalRawDataFile = null;

                    aFinalRawDataFile = createRawDataFile((Integer) aSelectedProfileNoList.get(k));


                    LocalMaxMassDetector aLocalMaxMassDetector = new LocalMaxMassDetector();
                    CentroidMassDetector aCentroidMassDetector = new CentroidMassDetector();
                    ExactMassDetector aExactMassDetector = new ExactMassDetector();

                    // Only MS level 1 scans are read here.
                    int[] scanNumbers = aFinalRawDataFile.getScanNumbers(1);
                    int totalScans = scanNumbers.length;
                    for (int i = 0; i < totalScans; i++) {
                        Scan scan = aFinalRawDataFile.getScan(scanNumbers[i]);
                        DataPoint mzPeaks[] = (DataPoint[]) null;
                        // Centroided scans skip the mass detectors and are only noise-filtered.
                        // Profile scans go to the detector picked by name, compared without case.
                        // If the name matches none of the three, mzPeaks stays null and a mass
                        // list is still added with it.
                        if (!scan.isProfileData()) {
                            // centroided scan: keep the data points at or above the noise level, ordered by m/z
                            DataPoint[] aTempMzPeaks = scan.getDataPoints();

                            // Sorting by descending intensity lets the loop below stop at the
                            // first point under the noise level, since every later point is
                            // weaker; without this order the break would drop points that should
                            // be kept.
                            Arrays.sort(aTempMzPeaks, new DataPointSorter(SortingProperty.Intensity, SortingDirection.Descending));
                            // The set is ordered by m/z ascending, so the mass list is built in
                            // m/z order whatever the intensity order was. Its comparator also
                            // decides duplicates: two points it ranks as equal are kept only once.
                            TreeSet<DataPoint> aDataPointList = new TreeSet<DataPoint>(new DataPointSorter(SortingProperty.MZ, SortingDirection.Ascending));
                            for (int j = 0; j < aTempMzPeaks.length; j++) {
                                DataPoint aDataPoint = aTempMzPeaks[j];
                                // Points exactly at the noise level are kept; only points strictly
                                // below it end the loop.
                                if (aDataPoint.getIntensity() < itsLCMSDataAnalysisParameter.getNoiseLevel()) {
                                    break;
                                } else {
                                    aDataPointList.add(aDataPoint);
                                }
                            }
                            mzPeaks = aDataPointList.toArray(new DataPoint[0]);
                        } else if (itsLCMSDataAnalysisParameter.getMassDetector().equalsIgnoreCase(MenuBundle.getValue("MASS_DETECTOR_LOCAL_MAXIMA"))) {
                            mzPeaks = aLocalMaxMassDetector.getLocalMaxMassValues(scan.getDataPoints(), itsLCMSDataAnalysisParameter.getNoiseLevel());
                        } else if (itsLCMSDataAnalysisParameter.getMassDetector().equalsIgnoreCase(MenuBundle.getValue("MASS_DETECTOR_CENTROID"))) {
                            mzPeaks = aCentroidMassDetector.getCentroidMassValues(scan.getDataPoints(), itsLCMSDataAnalysisParameter.getNoiseLevel());
                        } else if (itsLCMSDataAnalysisParameter.getMassDetector().equalsIgnoreCase(MenuBundle.getValue("MASS_DETECTOR_EXACT_MASS"))) {
                            mzPeaks = aExactMassDetector.getExactMassValues(scan.getDataPoints(), itsLCMSDataAnalysisParameter.getNoiseLevel());
                        }

                        SimpleMassList aNewMassList = new SimpleMassList(itsLCMSDataAnalysisParameter.getMassListName(), scan, mzPeaks);

                        scan.addMassList(aNewMassList);

                        // Memory is released every 100 scans (scans 0, 100, 200 and so on),
                        // because a whole raw file is held in memory while its mass lists are
                        // built.
                        if (i % 100 == 0.0) {
                            Utility.getGC();
                        }
                    }

                    // The shoulder filter must run after every scan has its mass list, since it
                    // reads the list by the same mass list name. It replaces the data file that
                    // the chromatogram builder uses next.
                    if (itsLCMSDataAnalysisParameter.isFTMSShoulderPeakFilter()) {
                        ParameterSet aShoulderParameters = new ShoulderPeaksFilterParameters();
                        aShoulderParameters.getParameter(ShoulderPeaksFilterParameters.massList).setValue(itsLCMSDataAnalysisParameter.getMassListName());
                        aShoulderParameters.getParameter(ShoulderPeaksFilterParameters.resolution).setValue(Double.valueOf(itsLCMSDataAnalysisParameter.getFTMSMassResolution()));
                        PeakModelType type = null;
                        if (itsLCMSDataAnalysisParameter.getFTMSPeakModel().equalsIgnoreCase("Gaussian")) {
                            type = PeakModelType.GAUSS;
                        } else if (itsLCMSDataAnalysisParameter.getFTMSPeakModel().equalsIgnoreCase("Lorentzian")) {
                            type = PeakModelType.LORENTZ;
                        } else {
                            // Any peak model name other than Gaussian or Lorentzian, including an
                            // empty one, falls back to the extended Lorentzian model.
                            type = PeakModelType.LORENTZEXTENDED; // default
                        }
                        aShoulderParameters.getParameter(ShoulderPeaksFilterParameters.peakModel).setValue(type);
                        aShoulderParameters.getParameter(ShoulderPeaksFilterParameters.suffix).setValue("");
                        aShoulderParameters.getParameter(ShoulderPeaksFilterParameters.autoRemove).setValue(true);

                        ShoulderPeaksFilterTask aShoulderPeaksFilterTask = new ShoulderPeaksFilterTask(aFinalRawDataFile, aShoulderParameters.cloneParameter());
                        aShoulderPeaksFilterTask.run();
                        aFinalRawDataFile = aShoulderPeaksFilterTask.getDataFile();
                    }

                    ParameterSet parameters = new ChromatogramBuilderParameters();
                    parameters.getParameter(ChromatogramBuilderParameters.massList).setValue(itsLCMSDataAnalysisParameter.getMassListName());
                    parameters.getParameter(ChromatogramBuilderParameters.mzTolerance).setValue(aMzTolerance);
                    parameters.getParameter(ChromatogramBuilderParameters.minimumTimeSpan).setValue(Double.valueOf(itsLCMSDataAnalysisParameter.getMinTimeSpan()));
                    parameters.getParameter(ChromatogramBuilderParameters.minimumHeight).setValue(Double.valueOf(itsLCMSDataAnalysisParameter.getMinimumHeight()));
                    parameters.getParameter(ChromatogramBuilderParameters.suffix).setValue(itsLCMSDataAnalysisParameter.getSuffix());

                    aTask = new ChromatogramBuilderTask(aFinalRawDataFile, parameters);
                    aTask.run();


                    // Only the first created object is read, and it is taken to be the peak list.
                    // A profile whose chromatogram has no rows leaves its slot in the aligner
                    // array null.
                    if (((PeakList) aTask.getCreatedObjects()[0]).getNumberOfRows() > 0) {
                        aProcessedPeakList = getProcessedPeakList((PeakList) aTask.getCreatedObjects()[0], itsLCMSDataAnalysisParameter);
                        aAllProcessedPeakListsForRansacAligner[k] = aProcessedPeakList;
                    }

                    // Without RANSAC alignment each profile is saved as soon as it is processed.
                    // With alignment nothing is saved here, and every profile is also added to the
                    // error list by the else branch below.
                    if (!itsLCMSDataAnalysisParameter.isRANSACAligner() && aProcessedPeakList != null) {
                        if (aProcessedPeakList.getNumberOfRows() > 0) {
                            try {

                                itsResultLoadedProfileCount++;
                                // The stop button is disabled while saving, so a profile is never
                                // left half saved. It is enabled again only when more profiles
                                // remain, so after the last profile it stays disabled.
                                theSGProgressBarDlg.disableStopOrCloseButton();
                                theSGProgressBarDlg.setMessage("Saving "
                                        + (k + 1)
                                        + " out of "
                                        + aSelectedProfileNoList.size()
                                        + " profiles...");

                                int aPeakListNode = saveLCMSProcessedData(aProcessedPeakList, aSelectedProfileNoList.get(k).toString(), aSampleName, aSelectedProfileNoList.get(k).toString());

                                //add profile list node
                                int aRelatedProfileNode = createProfileWithPeakList(theSGProgressBarDlg, aProcessedPeakList, aSelectedProfileNoList.get(k).toString(), aPeakListNode, false, -1, -1, null);

                                itsLCMSModule.updateLCMSDataAnalysisPeakTableForProfileInformation(aPeakListNode, aRelatedProfileNode);

                                aIsProcessSuccessful = true;
                                // The flag is set after the first successful save, so a stop after
                                // that point still reloads the tree. It is cleared once the tree
                                // is loaded below.
                                itsIsTreeLoadingRequiredAfterStop = true;
                                if (k != aSelectedProfileNoList.size() - 1) {
                                    theSGProgressBarDlg.enableStopOrCloseButton();
                                    theSGProgressBarDlg.enableCloseOnEndCheckBox(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            itsErrorProfileOrPeakList.add(aSelectedProfileName);
                        }
                    } else {
                        itsErrorProfileOrPeakList.add(aSelectedProfileName);
                    }
                    // aProcessedPeakList is reset each round. Otherwise a profile with an empty
                    // chromatogram would reuse the peak list of the profile before it.
                    aProcessedPeakList = null;
                    aFinalRawDataFile = null;
                    Utility.getGC();

                }

                // The tree is reloaded only if at least one profile did not end up in the error
                // list.
                if (itsErrorProfileOrPeakList.size() != aSelectedProfileNoList.size()) {
                    theSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
                    ResultSet aRSet = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getLCMSDataAnalysisTreeNodeResultSet();
                    if (aRSet != null) {

                        // 17 is passed to getAllParentProfileNo as it stands.
                        List aAllParentProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getAllParentProfileNo(17);
                        boolean isLCMSNodeToSelect = true;
                        // When a dummy node is present, the tree loads the LCMS nodes without a
                        // parent list. Otherwise the parent profile numbers are given, so nodes go
                        // under their parents.
                        if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded()) {
                            boolean isToloadSelectedParent = false;
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(
                                    aRSet, isLCMSNodeToSelect, isToloadSelectedParent, null);
                            Utility.getGC();
                        } else {
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(
                                    aRSet, aAllParentProfileNoList, isLCMSNodeToSelect);
                        }
                        itsIsTreeLoadingRequiredAfterStop = false;

                    } else {
                        // If there is no tree result set, the method returns at once with an empty
                        // message.
                        return "";
                    }

                }



            } else {
                List aSelectedPeakListNoList = null;
                List aSelectedPeakListNames = null;
                Map aPeakListNoSampleNamePeakListNameMap = itsLCMSDataAnalysisParameter.getPeakListNoSampleNameMap();

                aSelectedPeakListNoList = new ArrayList(aPeakListNoSampleNamePeakListNameMap.keySet());
                aSelectedPeakListNames = itsLCMSDataAnalysisParameter.getSelectedPeakListNames();

                // The array is sized by the selected names, but it is filled by index over the
                // keys of the map. The two lists must have the same length, or the writes below
                // run out of bounds or leave trailing slots null.
                PeakList[] aAllProcessedPeakListsForRansacAligner = new PeakList[aSelectedPeakListNames.size()];

                for (int k = 0; k < aSelectedPeakListNoList.size(); k++) {

                    List aSelectedPeakListNameSampleNameList = (List) aPeakListNoSampleNamePeakListNameMap.get(aSelectedPeakListNoList.get(k));

                    aSelectedProfileName = aSelectedPeakListNameSampleNameList.get(1).toString();
                    aSampleName = aSelectedPeakListNameSampleNameList.get(0).toString();
                    int aPeakListID = (Integer) aSelectedPeakListNoList.get(k);
                    PeakList aPeakList = itsLCMSModule.getLCMSPeakListObjectForSearchNode(aPeakListID);
                    aProcessedPeakList = aPeakList;
                    // Peak lists that are null or empty are left as null slots in the alignment
                    // input.
                    if (aProcessedPeakList != null && aProcessedPeakList.getNumberOfRows() > 0) {
                        aAllProcessedPeakListsForRansacAligner[k] = aProcessedPeakList;
                    }
                }

                // On this path, work happens only when alignment is chosen. Without it, the loaded
                // peak lists are not saved or changed.
                if (itsLCMSDataAnalysisParameter.isRANSACAligner()) {
                    //ransac

                    aProcessedPeakList = getPeaklistAfterRANSACAlignment(aAllProcessedPeakListsForRansacAligner);

                    //if successfull at alignment then do one more step.
                    if (aProcessedPeakList.getNumberOfRows() > 0) {
                        // De-isotoping runs only on a non-empty aligned list. An empty result
                        // skips the save below without showing any message.
                        aProcessedPeakList = getDeIsotopicPeaks(aProcessedPeakList, aMzTolerance, itsLCMSDataAnalysisParameter);
                    }

                    Utility.getGC();
                    // A null result from de-isotoping is reported to the user with the contents of
                    // the error list.
                    if (aProcessedPeakList == null) {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_PEAKLIST_GENERATED") + itsErrorProfileOrPeakList.toString(), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        return "";
                    } else {
                        if (aProcessedPeakList.getNumberOfRows() > 0) {

                            try {

                                theSGProgressBarDlg.disableStopOrCloseButton();
                                theSGProgressBarDlg.setMessage(MSGBundle.getValue("SAVING_PEAKLIST"));
                                //save peak list

                                int aPeakListNode = saveLCMSProcessedData(aProcessedPeakList, aSelectedPeakListNoList.toString(), "", aSelectedPeakListNoList.toString());
                                // The aligned list is saved under the string form of the whole key
                                // list, for example "[3, 7]", used as both the parent and the
                                // profile number.
                                int aRelatedProfileNode = createProfileWithPeakList(theSGProgressBarDlg, aProcessedPeakList, aSelectedPeakListNoList.toString(), aPeakListNode, false, -1, -1, null);

                                theSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));

                                //update profile information in alignment peaklist
                                itsLCMSModule.updateLCMSDataAnalysisPeakTableForProfileInformation(aPeakListNode, aRelatedProfileNode);

                                ResultSet aRSet = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getLCMSDataAnalysisTreeNodeResultSet();
                                if (aRSet != null) {
                                    List aAllParentProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getAllParentProfileNo(17);
                                    boolean isLCMSNodeToSelect = true;
                                    if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded()) {
                                        boolean isToloadSelectedParent = false;
                                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(
                                                aRSet, isLCMSNodeToSelect, isToloadSelectedParent, null);
                                        Utility.getGC();
                                    } else {
                                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(
                                                aRSet, aAllParentProfileNoList, isLCMSNodeToSelect);
                                    }
                                }

                                Utility.getGC();
                                aIsProcessSuccessful = true;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }//end of ransac alignment

                aProcessedPeakList = null;
            }

        } catch (Exception e) {
            // Any failure ends processing. Profiles saved before the failure stay saved. The
            // returned message is always empty, so callers cannot tell success from failure by it.
            aIsProcessSuccessful = false;
            e.printStackTrace();
        }

        return aErrorMsg;
    } //end of peaklist detection data processing

    /**
     * This method create data profile node corresponding to selected peak-list node for LCMS data analysis
     */
    public int createProfileWithPeakList(SGProgressBarDlg theSGProgressBarDlg, PeakList thePeakList, String theParentPeakListOrProfileNumber,
            int thePeakListNodeNo, boolean isForFilterPeakList, int theParentProfileNumber,
            int theParentPeakListNodeNumber, Map theRelatedRowIndexMap) {
        // Creates a profile node for a saved peak list and writes its child RT nodes. Returns the
        // new profile number, or -1 if getting that number fails.
        String aPeakListName = itsLCMSModule.getPeakListName(thePeakListNodeNo);
        int itsCurProfileNo = -1;
        try {
            // Only one of the two MS/MS collections is created, depending on whether alignment is
            // on. Both are cleared after a successful save, but they stay set if an exception is
            // thrown.
            if (itsLCMSDataAnalysisParameter.isRANSACAligner()) {
                itsPeakListNameMSMSProfileNoListMap = new LinkedHashMap();
            } else {
                itsMSMSProfileNoList = new ArrayList();
            }


            DefaultParameter aDefaultParam = new DefaultParameter();
            aDefaultParam.setMSLevel(1);
            aDefaultParam.setIonMode(itsLCMSDataAnalysisParameter.getIonMode());

            // The maximum node value is reset before each new profile number is requested, so
            // values from a previous call are not carried over.
            itsMaxNodeValue = -1;
            itsCurProfileNo = getNewProfileSearchNodeNo(aPeakListName, aDefaultParam, 0, true, aPeakListName, itsMaxNodeValue);

            Map aFilterProfileDetailMap = null;

            // The default parent number of -1 is looked up here as it stands when the call is not
            // for a filter peak list.
            int aParentPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(theParentPeakListNodeNumber);
            String aPeakListParentType = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListType(aParentPeakListID);


            if (isForFilterPeakList) {
                aFilterProfileDetailMap = getFilterProfileDetailMap(thePeakList, theParentPeakListNodeNumber, itsCurProfileNo, aPeakListParentType, theRelatedRowIndexMap);
            }

            // open the profile details stream and store the search parameters
            Utility.openLCMSProfileDetailsStream(itsCurProfileNo + "", itsLCMSDataAnalysisParameter.isRANSACAligner());

            itsLCMSModule.addLCMSProfileSearchParam(itsCurProfileNo, itsLCMSDataAnalysisParameter);
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            if (!isForFilterPeakList) {

                saveChildRTNode_With_Iterative_RT(theSGProgressBarDlg, thePeakList, itsCurProfileNo, aPeakListName, theParentPeakListOrProfileNumber, thePeakListNodeNo);


            } else {
                saveChildRTNodeForFilterPeakList(thePeakList, aFilterProfileDetailMap, itsCurProfileNo, aPeakListName, theParentPeakListOrProfileNumber, thePeakListNodeNo, theParentProfileNumber, theParentPeakListNodeNumber);
            }
            itsPeakListNameMSMSProfileNoListMap = null;
            itsMSMSProfileNoList = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

       
        // The stream is closed outside the try block, so it is closed even when saving fails. It
        // is also closed if the failure happened before it was opened.
        Utility.closeLCMSProfileDetailsStream(itsLCMSDataAnalysisParameter.isRANSACAligner());
        
        return itsCurProfileNo;
    }//end of method

}
