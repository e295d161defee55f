package com.braderen.glycomics.manager;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.util.List;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.database.LCMSModule;
import com.braderen.product.app.PApplication;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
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
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.glycomics.utility.PeakListToProfileConverter;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import net.sf.mzmine.data.ChromatographicPeak;
import net.sf.mzmine.data.PeakListRow;
import net.sf.mzmine.data.impl.SimplePeakList;
import net.sf.mzmine.data.impl.SimplePeakListRow;
import net.sf.mzmine.util.PeakListRowSorter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import net.sf.mzmine.data.impl.SimpleDataPoint;
import net.sf.mzmine.data.impl.SimpleScan;
import net.sf.mzmine.project.impl.RawDataFileImpl;
import net.sf.mzmine.util.ScanUtils;
import net.sf.mzmine.data.PeakIdentity;
import net.sf.mzmine.modules.peaklistmethods.alignment.ransac.RansacAlignerParameters;
import net.sf.mzmine.modules.peaklistmethods.alignment.ransac.RansacAlignerTask;
import net.sf.mzmine.modules.peaklistmethods.gapfilling.samerange.SameRangeGapFillerParameters;
import net.sf.mzmine.modules.peaklistmethods.gapfilling.samerange.SameRangeTask;
import net.sf.mzmine.modules.peaklistmethods.identification.adductsearch.AdductSearchParameters;
import net.sf.mzmine.modules.peaklistmethods.identification.adductsearch.AdductSearchTask;
import net.sf.mzmine.modules.peaklistmethods.identification.adductsearch.AdductType;
import net.sf.mzmine.modules.peaklistmethods.isotopes.deisotoper.IsotopeGrouperParameters;
import net.sf.mzmine.modules.peaklistmethods.isotopes.deisotoper.IsotopeGrouperTask;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.deconvolution.DeconvolutionTask;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.deconvolution.PeakResolver;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.deconvolution.minimumsearch.MinimumSearchPeakDetector;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.deconvolution.minimumsearch.MinimumSearchPeakDetectorParameters;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.deconvolution.savitzkygolay.SavitzkyGolayPeakDetector;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.deconvolution.savitzkygolay.SavitzkyGolayPeakDetectorParameters;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.smoothing.SmoothingParameters;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.smoothing.SmoothingTask;
import net.sf.mzmine.parameters.parametertypes.RTTolerance;
import net.sf.mzmine.util.Range;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.gui.AddTemplateLCMSDataPreProcessingDlg;
import com.braderen.glycomics.gui.LCMSPeakListGenerateReportDlg;
import com.braderen.glycomics.gui.RemoveAndEditTemplateDlg;
import com.braderen.product.data.FileBundle;
import com.braderen.toolkit300.SiteLauncher;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import net.sf.mzmine.modules.visualization.peaklist.table.PeakListTable;
import net.sf.mzmine.modules.visualization.peaklist.table.PeakListTableModel;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Entry points reach profile, tree, status-bar, galmetia, GPQC and export services through
 * itsTopFrame and read the current parameter object, so both must be in place before any public
 * method is called; the nested Runnable classes call back into private methods of this instance
 * from background threads.
 */
public class LCMSDataAnalysisManager implements Runnable{

    /**
     * Main application frame: parent of every dialog and message box here, owner of the status bar
     * and project tree, and the route to the profile, galmetia, GPQC and export modules used
     * throughout.
     */
    protected TopFrame itsTopFrame;

    /*
     * Runs the peak list detection processing and updates the progress dialog when it finishes.
     */
    private class SMPeakListDetectionDataProcessingProgressBarClass implements Runnable {

        SGProgressBarDlg aSGProgressBarDlg;
        String aErrorMsg = "";

        public SMPeakListDetectionDataProcessingProgressBarClass(SGProgressBarDlg theSGProgressBarDlg) {
            aSGProgressBarDlg = theSGProgressBarDlg;
        }

        public void run() {
            execute();
        }

        /**
         * Runs the whole detection on the calling thread, then finishes the dialog. When the user
         * stopped it (option 2), the dialog is left as it is. Otherwise the bar turns finite and
         * the button becomes Close; the dialog is then either disposed with the status bar reset
         * to Ready when the close-on-end box is ticked, or its button is re-enabled.
         */
        private void execute() {
            aSGProgressBarDlg.setMessage(MSGBundle.getValue("PROCESSING_PROFILES"));
            // peakListDetectionDataProcessing saves results and reloads the project tree itself,
            // so this runnable only has to finish the dialog afterwards.
            aErrorMsg = peakListDetectionDataProcessing(aSGProgressBarDlg);

            if (aSGProgressBarDlg.getOption() == 2) {
                return;
            }

            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            } else {
                aSGProgressBarDlg.enableStopOrCloseButton();
            }
        }

        /**
         * Returns the message stored by the most recent execute; it is the empty string until
         * execute has run.
         */
        public String getErrorString() {
            return aErrorMsg;
        }
    }

    /*
     * Loads the LC-MS data analysis nodes into the project tree and updates the progress dialog.
     */
    private class SLLodingPeakListDataProcessingProgressBarClass implements Runnable {

        SGProgressBarDlg aSGProgressBarDlg;
        String aErrorMsg = "";

        public SLLodingPeakListDataProcessingProgressBarClass(SGProgressBarDlg theSGProgressBarDlg) {
            aSGProgressBarDlg = theSGProgressBarDlg;
        }

        public void run() {
            execute();
        }

        /**
         * Disables the stop button before loading, so the tree load runs to its end. It then
         * finishes the dialog the same way as the detection runnable, except that the button is
         * not re-enabled when the dialog stays open.
         */
        private void execute() {
            aSGProgressBarDlg.disableStopOrCloseButton();
            aSGProgressBarDlg.setMessage(MSGBundle.getValue("PROCESSING_PROFILES"));
            // A null result set skips loading, but the dialog still ends as completed.
            ResultSet aRSet = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getLCMSDataAnalysisTreeNodeResultSet();
            if (aRSet != null) {
                List aAllParentProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getAllParentProfileNo(17);
                boolean isLCMSNodeToSelect = true;
                // When isDummyNodeAdded() is true, the LC-MS nodes are loaded in full and selected
                // without loading a selected parent; otherwise only the parents listed in
                // aAllParentProfileNoList are loaded.
                if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded()) {
                    boolean isToloadSelectedParent = false;
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, isLCMSNodeToSelect, isToloadSelectedParent, null);
                    Utility.getGC();
                } else {
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, aAllParentProfileNoList, isLCMSNodeToSelect);
                }
            }

            if (aSGProgressBarDlg.getOption() == 2) {
                return;
            }

            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        }
    }

    /**
     * Current analysis settings read by nearly every processing step. It is set through
     * setLCMSDataAnalysisParameter and replaced in generatePeakList by the settings stored for the
     * parent node, so a filter run changes what later runs see.
     */
    private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
    private LCMSModule itsLCMSModule;
    /**
     * True once at least one result has been saved whose nodes are not yet in the tree; cleared
     * again as soon as the tree has been reloaded.
     */
    private boolean itsIsTreeLoadingRequiredAfterStop = false;
    /**
     * Names of profiles that produced no saved peak list during the current run. It is reset at
     * the start of each run and compared with the number of selected profiles to decide whether
     * the tree is reloaded.
     */
    private List itsErrorProfileOrPeakList = new ArrayList();
    /**
     * Number of profiles whose peak lists were saved in the current run; reset to zero when a run
     * starts.
     */
    private int itsResultLoadedProfileCount = 0;
    /**
     * Used only with RANSAC: maps a base file name to a list of [source MS/MS profile number, new
     * profile number] pairs. It is created in createProfileWithPeakList, filled by
     * matchMSMSProfileForRTAlignment, drained by saveChildRTNode_With_Iterative_RT and set to null
     * afterwards.
     */
    private Map<String, List<List<Integer>>> itsPeakListNameMSMSProfileNoListMap = null;
    /**
     * Used without RANSAC: a list of [source MS/MS profile number, new profile number] pairs
     * filled by matchMSMSProfiles. saveChildRTNode_With_Iterative_RT copies each source's detail
     * data to its new number and then clears the list.
     */
    private List<List<Integer>> itsMSMSProfileNoList = null;
    /**
     * Last profile number handed out during the current profile creation. The value -1 makes
     * getNewProfileSearchNodeNo ask the profile module for lastProfileNo() instead; chaining this
     * value gives every CID node and copied MS/MS child consecutive numbers.
     */
    private int itsMaxNodeValue = -1;

    /**
     * This method performs data processing in case of Peak List Detection
     */
    private String peakListDetectionDataProcessing(SGProgressBarDlg theSGProgressBarDlg) {
        
        boolean aIsProcessSuccessful = false;
        // Reset per run; set again after each saved profile and cleared once the tree is reloaded.
        itsIsTreeLoadingRequiredAfterStop = false;
        String aErrorMsg = "";
        Task aTask = null;

        itsResultLoadedProfileCount = 0;
        itsErrorProfileOrPeakList = new ArrayList();

        try {
            // Two modes. With profiles selected, each profile is rebuilt into a raw data file, run
            // through the whole detection chain and saved on its own; with peak lists selected,
            // the stored peak lists are loaded and only aligned.
            boolean isPeakListSelected = itsLCMSDataAnalysisParameter.isPeakListSelected();
            // One tolerance object built from the absolute and ppm settings is shared by the
            // chromatogram builder and the deisotoper.
            MZTolerance aMzTolerance = new MZTolerance(itsLCMSDataAnalysisParameter.getMzTolerance(),
                    itsLCMSDataAnalysisParameter.getPpmTolerance());
            PeakList aProcessedPeakList = null;
            String aSelectedProfileName = "";
            String aSampleName = "";
            if (!isPeakListSelected) {
                List aSelectedProfileNameSampleNameList = null;
                List aSelectedProfileNoList = null;
                // Keys are profile numbers and each value is a list of [sample name, profile
                // name]; profiles are processed in the key-set order of this map.
                Map aProfileNoSampleNameProfileNameMap = itsLCMSDataAnalysisParameter.getProfileNoSampleNameMap();
                aSelectedProfileNoList = new ArrayList(aProfileNoSampleNameProfileNameMap.keySet());

                // Slot k holds the processed list of the k-th profile and stays null when its
                // chromatogram was empty.
                PeakList[] aAllProcessedPeakListsForRansacAligner = new PeakList[aSelectedProfileNoList.size()];

                for (int k = 0; k < aSelectedProfileNoList.size(); k++) {

                    theSGProgressBarDlg.setMessage("Processing " + (k + 1) + " out of " + aSelectedProfileNoList.size() + " profiles...");
                    aSelectedProfileNameSampleNameList = (List) aProfileNoSampleNameProfileNameMap.get(aSelectedProfileNoList.get(k));
                    aSelectedProfileName = aSelectedProfileNameSampleNameList.get(1).toString();
                    aSampleName = aSelectedProfileNameSampleNameList.get(0).toString();

                    RawDataFile aFinalRawDataFile = null;

                    // If building the raw file fails it comes back null, the next call throws, and
                    // the outer catch reports the exception and ends the whole run.
                    aFinalRawDataFile = createRawDataFile((Integer) aSelectedProfileNoList.get(k));


                    // Detectors are created once per profile and reused for every scan.
                    LocalMaxMassDetector aLocalMaxMassDetector = new LocalMaxMassDetector();
                    CentroidMassDetector aCentroidMassDetector = new CentroidMassDetector();
                    ExactMassDetector aExactMassDetector = new ExactMassDetector();

                    // Only scans of MS level 1 get mass lists.
                    int[] scanNumbers = aFinalRawDataFile.getScanNumbers(1);
                    int totalScans = scanNumbers.length;
                    for (int i = 0; i < totalScans; i++) {
                        Scan scan = aFinalRawDataFile.getScan(scanNumbers[i]);
                        DataPoint mzPeaks[] = (DataPoint[]) null;
                        if (!scan.isProfileData()) {
                            // centroided scan: keep the data points at or above the noise level, ordered by m/z
                            DataPoint[] aTempMzPeaks = scan.getDataPoints();

                            // Sorting by falling intensity lets the loop stop at the first point
                            // below the noise level, and the TreeSet puts the survivors back in
                            // m/z order. Example: intensities 900, 500, 40 and 30 with noise level
                            // 50 keep the first two points and stop at 40.
                            Arrays.sort(aTempMzPeaks, new DataPointSorter(SortingProperty.Intensity, SortingDirection.Descending));
                            TreeSet<DataPoint> aDataPointList = new TreeSet<DataPoint>(new DataPointSorter(SortingProperty.MZ, SortingDirection.Ascending));
                            for (int j = 0; j < aTempMzPeaks.length; j++) {
                                DataPoint aDataPoint = aTempMzPeaks[j];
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

                        // The mass list is attached to the scan under the configured name; the
                        // shoulder filter and the chromatogram builder look it up by that same
                        // name.
                        SimpleMassList aNewMassList = new SimpleMassList(itsLCMSDataAnalysisParameter.getMassListName(), scan, mzPeaks);

                        scan.addMassList(aNewMassList);

                        // Requests garbage collection on every hundredth scan (i = 0, 100, 200,
                        // ...); the int remainder is promoted to double for the comparison.
                        if (i % 100 == 0.0) {
                            Utility.getGC();
                        }
                    }

                    // Optional shoulder-peak filter on the mass lists; it runs synchronously, and
                    // its result file replaces aFinalRawDataFile for chromatogram building.
                    if (itsLCMSDataAnalysisParameter.isFTMSShoulderPeakFilter()) {
                        ParameterSet aShoulderParameters = new ShoulderPeaksFilterParameters();
                        aShoulderParameters.getParameter(ShoulderPeaksFilterParameters.massList).setValue(itsLCMSDataAnalysisParameter.getMassListName());
                        aShoulderParameters.getParameter(ShoulderPeaksFilterParameters.resolution).setValue(Double.valueOf(itsLCMSDataAnalysisParameter.getFTMSMassResolution()));
                        PeakModelType type = null;
                        // Any model name other than Gaussian or Lorentzian, compared
                        // case-insensitively, falls back to the extended Lorentzian model.
                        if (itsLCMSDataAnalysisParameter.getFTMSPeakModel().equalsIgnoreCase("Gaussian")) {
                            type = PeakModelType.GAUSS;
                        } else if (itsLCMSDataAnalysisParameter.getFTMSPeakModel().equalsIgnoreCase("Lorentzian")) {
                            type = PeakModelType.LORENTZ;
                        } else {
                            type = PeakModelType.LORENTZEXTENDED; // default
                        }
                        aShoulderParameters.getParameter(ShoulderPeaksFilterParameters.peakModel).setValue(type);
                        aShoulderParameters.getParameter(ShoulderPeaksFilterParameters.suffix).setValue("");
                        aShoulderParameters.getParameter(ShoulderPeaksFilterParameters.autoRemove).setValue(true);

                        // The task gets a cloned parameter set and is run directly on this thread,
                        // not through a task queue.
                        ShoulderPeaksFilterTask aShoulderPeaksFilterTask = new ShoulderPeaksFilterTask(aFinalRawDataFile, aShoulderParameters.cloneParameter());
                        aShoulderPeaksFilterTask.run();
                        aFinalRawDataFile = aShoulderPeaksFilterTask.getDataFile();
                    }

                    // Chromatograms are built from the named mass lists with the shared m/z
                    // tolerance, the minimum time span, the minimum height and the configured
                    // suffix.
                    ParameterSet parameters = new ChromatogramBuilderParameters();
                    parameters.getParameter(ChromatogramBuilderParameters.massList).setValue(itsLCMSDataAnalysisParameter.getMassListName());
                    parameters.getParameter(ChromatogramBuilderParameters.mzTolerance).setValue(aMzTolerance);
                    parameters.getParameter(ChromatogramBuilderParameters.minimumTimeSpan).setValue(Double.valueOf(itsLCMSDataAnalysisParameter.getMinTimeSpan()));
                    parameters.getParameter(ChromatogramBuilderParameters.minimumHeight).setValue(Double.valueOf(itsLCMSDataAnalysisParameter.getMinimumHeight()));
                    parameters.getParameter(ChromatogramBuilderParameters.suffix).setValue(itsLCMSDataAnalysisParameter.getSuffix());

                    aTask = new ChromatogramBuilderTask(aFinalRawDataFile, parameters);
                    aTask.run();


                    // The first created object is the built peak list, and only a non-empty list
                    // goes through getProcessedPeakList. aProcessedPeakList is set to null at the
                    // end of every iteration, so an empty chromatogram leaves it null for this
                    // profile.
                    if (((PeakList) aTask.getCreatedObjects()[0]).getNumberOfRows() > 0) {
                        aProcessedPeakList = getProcessedPeakList((PeakList) aTask.getCreatedObjects()[0], itsLCMSDataAnalysisParameter);
                        aAllProcessedPeakListsForRansacAligner[k] = aProcessedPeakList;
                    }

                    // Profiles are saved here only without RANSAC. When RANSAC is selected, when
                    // no list was produced, or when processing left no rows, the profile name goes
                    // to itsErrorProfileOrPeakList instead.
                    if (!itsLCMSDataAnalysisParameter.isRANSACAligner() && aProcessedPeakList != null) {
                        if (aProcessedPeakList.getNumberOfRows() > 0) {
                            try {

                                itsResultLoadedProfileCount++;
                                // The stop button stays disabled while the list is saved and its
                                // profiles are created.
                                theSGProgressBarDlg.disableStopOrCloseButton();
                                theSGProgressBarDlg.setMessage("Saving "
                                        + (k + 1)
                                        + " out of "
                                        + aSelectedProfileNoList.size()
                                        + " profiles...");

                                // The profile number, as a string, serves as both parent name and
                                // parent number; getNewLCMSSearchNodeNo parses it to find the
                                // parent name when RANSAC is off.
                                int aPeakListNode = saveLCMSProcessedData(aProcessedPeakList, aSelectedProfileNoList.get(k).toString(), aSampleName, aSelectedProfileNoList.get(k).toString());

                                //add profile list node
                                int aRelatedProfileNode = createProfileWithPeakList(theSGProgressBarDlg, aProcessedPeakList, aSelectedProfileNoList.get(k).toString(), aPeakListNode, false, -1, -1, null);

                                // Links the new peak-list node to the profile node created for it.
                                itsLCMSModule.updateLCMSDataAnalysisPeakTableForProfileInformation(aPeakListNode, aRelatedProfileNode);

                                aIsProcessSuccessful = true;
                                itsIsTreeLoadingRequiredAfterStop = true;
                                // The stop button is re-enabled only while more profiles remain;
                                // after the last one it stays disabled until the runnable finishes
                                // the dialog.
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
                    // Drops references to this profile's data before the next one is built.
                    aProcessedPeakList = null;
                    aFinalRawDataFile = null;
                    Utility.getGC();

                }

                // The tree is reloaded only if at least one profile was saved. Example: with three
                // profiles selected and three names in the error list, no reload happens.
                if (itsErrorProfileOrPeakList.size() != aSelectedProfileNoList.size()) {
                    theSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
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
                        // The tree now shows the saved results, so no reload is needed after a
                        // stop.
                        itsIsTreeLoadingRequiredAfterStop = false;

                    } else {
                        // Without a result set, the run ends here with an empty message and the
                        // reload flag left as it was.
                        return "";
                    }

                }



            } else {
                List aSelectedPeakListNoList = null;
                List aSelectedPeakListNames = null;
                // Keys are peak-list IDs and each value is [sample name, peak-list name], in the
                // same layout as in profile mode.
                Map aPeakListNoSampleNamePeakListNameMap = itsLCMSDataAnalysisParameter.getPeakListNoSampleNameMap();

                aSelectedPeakListNoList = new ArrayList(aPeakListNoSampleNamePeakListNameMap.keySet());
                aSelectedPeakListNames = itsLCMSDataAnalysisParameter.getSelectedPeakListNames();

                // The array is sized from the selected names while the loop runs over the map
                // keys, so the names list must hold at least one entry per key. Slots for missing
                // or empty lists stay null and are passed to the aligner as they are.
                PeakList[] aAllProcessedPeakListsForRansacAligner = new PeakList[aSelectedPeakListNames.size()];

                for (int k = 0; k < aSelectedPeakListNoList.size(); k++) {

                    List aSelectedPeakListNameSampleNameList = (List) aPeakListNoSampleNamePeakListNameMap.get(aSelectedPeakListNoList.get(k));

                    aSelectedProfileName = aSelectedPeakListNameSampleNameList.get(1).toString();
                    aSampleName = aSelectedPeakListNameSampleNameList.get(0).toString();
                    int aPeakListID = (Integer) aSelectedPeakListNoList.get(k);
                    // Loads the stored peak-list object for the ID from the LC-MS module.
                    PeakList aPeakList = itsLCMSModule.getLCMSPeakListObjectForSearchNode(aPeakListID);
                    aProcessedPeakList = aPeakList;
                    if (aProcessedPeakList != null && aProcessedPeakList.getNumberOfRows() > 0) {
                        aAllProcessedPeakListsForRansacAligner[k] = aProcessedPeakList;
                    }
                }

                // In peak-list mode only the RANSAC path produces and saves a result; without
                // RANSAC the loaded lists are left untouched.
                if (itsLCMSDataAnalysisParameter.isRANSACAligner()) {
                    //ransac

                    aProcessedPeakList = getPeaklistAfterRANSACAlignment(aAllProcessedPeakListsForRansacAligner);

                    //if successfull at alignment then do one more step.
                    if (aProcessedPeakList.getNumberOfRows() > 0) {
                        // Deisotoping runs on the aligned list only when alignment produced rows;
                        // getDeIsotopicPeaks returns null if its task fails, and the next check
                        // handles that case.
                        aProcessedPeakList = getDeIsotopicPeaks(aProcessedPeakList, aMzTolerance, itsLCMSDataAnalysisParameter);
                    }

                    Utility.getGC();
                    // A null list shows the no-peak-list message followed by
                    // itsErrorProfileOrPeakList and ends the run.
                    if (aProcessedPeakList == null) {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_PEAKLIST_GENERATED") + itsErrorProfileOrPeakList.toString(), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        return "";
                    } else {
                        if (aProcessedPeakList.getNumberOfRows() > 0) {

                            try {

                                // The stop button is disabled for the save, the profile creation
                                // and the tree reload.
                                theSGProgressBarDlg.disableStopOrCloseButton();
                                theSGProgressBarDlg.setMessage(MSGBundle.getValue("SAVING_PEAKLIST"));
                                //save peak list

                                int aPeakListNode = saveLCMSProcessedData(aProcessedPeakList, aSelectedPeakListNoList.toString(), "", aSelectedPeakListNoList.toString());
                                // The ID list's string form names the parent, for example "[4, 7]"
                                // for IDs 4 and 7. getNewLCMSSearchNodeNo does not parse this
                                // string in RANSAC mode, and the same string is passed on to
                                // createProfileWithPeakList.
                                int aRelatedProfileNode = createProfileWithPeakList(theSGProgressBarDlg, aProcessedPeakList, aSelectedPeakListNoList.toString(), aPeakListNode, false, -1, -1, null);

                                theSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));

                                //update profile information in alignment peaklist
                                itsLCMSModule.updateLCMSDataAnalysisPeakTableForProfileInformation(aPeakListNode, aRelatedProfileNode);

                                // Reloads the tree straight away, so this path never leaves
                                // itsIsTreeLoadingRequiredAfterStop set.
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
            // Any exception from either mode ends the run here after being printed; the returned
            // message stays empty.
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
        // The name of the new peak-list node also becomes the name of the parent profile.
        String aPeakListName = itsLCMSModule.getPeakListName(thePeakListNodeNo);
        int itsCurProfileNo = -1;
        try {
            // Only the collection for the current mode is created. The MS/MS matching methods fill
            // it, and saveChildRTNode_With_Iterative_RT copies the detail data of the profiles it
            // lists.
            if (itsLCMSDataAnalysisParameter.isRANSACAligner()) {
                itsPeakListNameMSMSProfileNoListMap = new LinkedHashMap();
            } else {
                itsMSMSProfileNoList = new ArrayList();
            }


            // The parent profile is registered as an MS level 1 profile with the current ion mode.
            DefaultParameter aDefaultParam = new DefaultParameter();
            aDefaultParam.setMSLevel(1);
            aDefaultParam.setIonMode(itsLCMSDataAnalysisParameter.getIonMode());

            // Resetting to -1 makes the parent's number come from lastProfileNo() plus one; the
            // parent is added with parent number 0 and isParent true.
            itsMaxNodeValue = -1;
            itsCurProfileNo = getNewProfileSearchNodeNo(aPeakListName, aDefaultParam, 0, true, aPeakListName, itsMaxNodeValue);

            Map aFilterProfileDetailMap = null;

            // Looks up the parent peak list and its type from theParentPeakListNodeNumber; calls
            // from the detection run pass -1 here.
            int aParentPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(theParentPeakListNodeNumber);
            String aPeakListParentType = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListType(aParentPeakListID);


            // For a filter run, the details of the parent's CID profiles and their MS/MS children
            // are gathered first, keyed by CID profile number.
            if (isForFilterPeakList) {
                aFilterProfileDetailMap = getFilterProfileDetailMap(thePeakList, theParentPeakListNodeNumber, itsCurProfileNo, aPeakListParentType, theRelatedRowIndexMap);
            }

            // open the profile details stream and store the search parameters
            Utility.openLCMSProfileDetailsStream(itsCurProfileNo + "", itsLCMSDataAnalysisParameter.isRANSACAligner());

            itsLCMSModule.addLCMSProfileSearchParam(itsCurProfileNo, itsLCMSDataAnalysisParameter);
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            // A detection run splits the peak list into CID child profiles and matches MS/MS
            // profiles to them; a filter run copies the existing CID profiles and their children
            // from the parent instead.
            if (!isForFilterPeakList) {

                saveChildRTNode_With_Iterative_RT(theSGProgressBarDlg, thePeakList, itsCurProfileNo, aPeakListName, theParentPeakListOrProfileNumber, thePeakListNodeNo);


            } else {
                saveChildRTNodeForFilterPeakList(thePeakList, aFilterProfileDetailMap, itsCurProfileNo, aPeakListName, theParentPeakListOrProfileNumber, thePeakListNodeNo, theParentProfileNumber, theParentPeakListNodeNumber);
            }
            // Sets both collections to null so the next call starts from fresh ones.
            itsPeakListNameMSMSProfileNoListMap = null;
            itsMSMSProfileNoList = null;
        } catch (Exception e) {
            // A failure is printed; the details stream is still closed below, and whatever number
            // was assigned is returned.
            e.printStackTrace();
        }

       
        // Closes the stream opened above, also after a failure inside the try block.
        Utility.closeLCMSProfileDetailsStream(itsLCMSDataAnalysisParameter.isRANSACAligner());
        
        // Returns the new parent profile number, or -1 when no number was assigned.
        return itsCurProfileNo;
    }//end of method

	/**
	 * Reset at the start of each CID split and counted up by matchMSMSProfiles whenever a match
	 * pass throws.
	 */
	private int itsPeakListMZIndex = 0;
	
	/**
	 * Saves one child profile node per CID group of the peak list, copies the
	 * matched MS/MS profile details and updates the stored peak list
	 */
	private void saveChildRTNode_With_Iterative_RT(SGProgressBarDlg theSGProgressBarDlg, PeakList thePeakList,
			int theParent_Profile_PeakNode, String thePeakListName,
			String theParentPeakListOrProfileNumber, int thePeakListNodeNo) {

		// Number of the CID profile node being created; each new number is also stored in
		// itsMaxNodeValue, so the next request continues from it.
		int aRTProfileNodeNo = -1;
		List aMZList;
		List aRetentionTimeList;
		ArrayList<Integer> aRTRangeList = null;
		List aBaseFileNameList;
		List aMatchedMSMSDataFileCountList;
		// The progress text is captured once, so each CID message is appended to the original text
		// instead of to the previous CID message.
		final String theMessage = theSGProgressBarDlg.getMessage();
		// Nothing is created when the peak list has no CID groups.
		if (thePeakList.getMaxCIDNumber() > 0) {
			String aParentName;
			PeakList deisotopedPeakList = null;
			itsPeakListMZIndex = 0;
			Map aMSMSRetentionTimeAndProfileNoPreMZListMap = null;
			PeakList aPeakList = null;
			/* a peak list that contains all peaks */
			PeakList aFinalPeakList = null;
			// Row IDs for aFinalPeakList run on across all CID groups instead of restarting per
			// group.
			int aFinalPeakId = 1;
			try {
				// Works on the stored copy of the saved peak list, loaded by its node number.
				aPeakList = itsLCMSModule.getLCMSPeakListObjectForSearchNode(thePeakListNodeNo);
				aFinalPeakList = new SimplePeakList(aPeakList + "", aPeakList.getRawDataFiles());
				String aFileName = "";
				// The MS/MS map, keyed by retention time, is needed only without RANSAC; there
				// theParentPeakListOrProfileNumber must be a single profile number that parses as
				// an int.
				if (!itsLCMSDataAnalysisParameter.isRANSACAligner()) {
					aMSMSRetentionTimeAndProfileNoPreMZListMap = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
							.getMSMSRetentionTimeAndProfileNoPreMZListMap(
									Integer.parseInt(theParentPeakListOrProfileNumber));
				}
			} catch (Exception theException) {
				// If loading fails, the empty map makes matchMSMSProfiles find nothing, so CID
				// nodes are still created, without MS/MS children.
				aMSMSRetentionTimeAndProfileNoPreMZListMap = new TreeMap();
				theException.printStackTrace();
			}
			// Name of the new parent profile, used as the parent name of every CID node and every
			// copied MS/MS child.
			aParentName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
					.getProfileName(theParent_Profile_PeakNode);
			// Without RANSAC this array is reordered and rewritten below; with RANSAC the rows
			// stay in their stored order.
			PeakListRow[] sortedPeaks = aPeakList.getRows();
			RawDataFile dataFile = aPeakList.getRawDataFile(0);
			/* CID values that were merged into the CID value of their parent */
			List aCIDValueRemovedList = new ArrayList();
			if (!itsLCMSDataAnalysisParameter.isRANSACAligner()) {
				/* Maps a child CID value to the CID value of its parent adduct row */
				Map<Integer, Integer> aSameGroupCIDValueMap = new LinkedHashMap();
				/* this list holds the duplicate CID values */
				List aDuplicateCIDValue = new ArrayList();
				Set aParentRowIndexList = new TreeSet();

				PeakListRow peakListRow;
				PeakListRow peakListRow_NEW;
				// Arrays.sort on objects is stable, so sorting by m/z and then by RT leaves the
				// rows in RT order with ties broken by m/z. The adduct parent indexes below are
				// read as positions in this order.
				Arrays.sort(sortedPeaks,
						new PeakListRowSorter(SortingProperty.MZ, SortingDirection.Ascending));
				Arrays.sort(sortedPeaks,
						new PeakListRowSorter(SortingProperty.RT, SortingDirection.Ascending));
				
				// Links CID groups through adduct relations. For each CID m, every peak in CID m
				// whose row points at a valid adduct parent row maps m to the parent peak's CID
				// when the two differ. The first link per child CID wins and later ones go to
				// aDuplicateCIDValue; example: a CID 5 row whose adduct parent is in CID 3 gives
				// the entry 5 to 3.
				if(itsLCMSDataAnalysisParameter.isChrmatogramWithAdductSearch()){
					for(int m=1; m<=aPeakList.getMaxCIDNumber(); m++){
						for (int k = 0; k < sortedPeaks.length; k++) {
							peakListRow = sortedPeaks[k];
							if (peakListRow != null) {
								for (int i = 0; i < aPeakList.getRawDataFiles().length; i++) {
									ChromatographicPeak peak = peakListRow.getPeak(aPeakList.getRawDataFiles()[i]);
									if (peak != null && peak.getCIDValue()==m
											&& ((SimplePeakListRow) peakListRow).getParentRowIndexForAdduct() >= 0) {
										peakListRow_NEW = null;
										if (((SimplePeakListRow) peakListRow).getParentRowIndexForAdduct() < sortedPeaks.length) {
											peakListRow_NEW = sortedPeaks[((SimplePeakListRow) peakListRow).getParentRowIndexForAdduct()];
											if (aSameGroupCIDValueMap.containsKey(peak.getCIDValue()))
												aDuplicateCIDValue.add(peak.getCIDValue());
											else if (peakListRow_NEW.getPeak(aPeakList.getRawDataFiles()[i]).getCIDValue() != peak.getCIDValue())
												aSameGroupCIDValueMap.put(peak.getCIDValue(),
														peakListRow_NEW.getPeak(aPeakList.getRawDataFiles()[i]).getCIDValue());
										}
									}
								}
							}
						}
					}
				}
				/*
				 * Resolve every child CID value to the CID value of its root
				 * parent
				 */
				Integer aChild;
				Integer aParent;
				Set aSameGroupCIDValueMapKeySet = aSameGroupCIDValueMap.keySet();
				Iterator iter = aSameGroupCIDValueMapKeySet.iterator();
				// Resolves link chains in place. Example: with 5 to 3 and 3 to 2, key 5 becomes 2
				// and key 3 stays 2. Replacing the value of an existing key is not a structural
				// change, so calling put while iterating the key set does not throw.
				while (iter.hasNext()) {
					aChild = (Integer) iter.next();
					aParent = getRootParentRecursively(aChild, aSameGroupCIDValueMap);
					/*
					 * set the root parent of child node to the child node
					 * recursively
					 */
					aSameGroupCIDValueMap.put(aChild, aParent);
				}
				/*
				 * all itsChild CIDValue = parent CIDValue now we have to update
				 * the CIDValue of all peaks involved rows
				 */
				if (aSameGroupCIDValueMap.size() > 0) {
					// Moves every row of a merged CID into its root CID, reading only the peak of
					// the first raw file. The old CID is recorded so the group loop can skip
					// numbers that disappeared.
					for (int k = 0; k < sortedPeaks.length; k++) {
						peakListRow = sortedPeaks[k];
						if (peakListRow != null &&
								aSameGroupCIDValueMap.containsKey(peakListRow.getPeak(dataFile).getCIDValue())) {
							aCIDValueRemovedList.add(sortedPeaks[k].getPeak(dataFile).getCIDValue());
							sortedPeaks[k].getPeak(dataFile)
									.setCIDValue(
											aSameGroupCIDValueMap.get(peakListRow.getPeak(dataFile).getCIDValue()));
						}
					}
				}
				
				// Sorts again into RT order with an m/z tie-break before the isotope pass.
				Arrays.sort(sortedPeaks,
						new PeakListRowSorter(SortingProperty.MZ, SortingDirection.Ascending));
				Arrays.sort(sortedPeaks,
						new PeakListRowSorter(SortingProperty.RT, SortingDirection.Ascending));

				int aIndex = -1;
				int aPeakId = 1;
				deisotopedPeakList = new SimplePeakList(aPeakList + "", aPeakList.getRawDataFiles());
				// With adduct search and deisotoping on, every row whose isotope level is not M+0
				// is removed from sortedPeaks. The surviving row objects themselves, not copies,
				// go into deisotopedPeakList.
				if(itsLCMSDataAnalysisParameter.isChrmatogramWithAdductSearch()){
					for (int k = 0; k < sortedPeaks.length; k++) {
						peakListRow = sortedPeaks[k];
						if (peakListRow != null) {
							if (!peakListRow.getPeak(dataFile).getIsotopeLevel().equals("M+0") && 
									itsLCMSDataAnalysisParameter.isDeisotopePeaks()) {
								/* drop the identity of the M+0 parent row of an identified isotope peak */
								if (peakListRow != null && peakListRow.getPeak(dataFile).getPeakIdentity() != null
										&& !peakListRow.getPeak(dataFile).getPeakIdentity().getName().equals("")
										&& ((SimplePeakListRow) peakListRow).getParentRowIndexForAdduct() != -1
										&& sortedPeaks[((SimplePeakListRow) peakListRow).getParentRowIndexForAdduct()]
									.getPeak(dataFile).getIsotopeLevel().equals("M+0"))
									sortedPeaks[((SimplePeakListRow) peakListRow).getParentRowIndexForAdduct()]
											.getPeak(dataFile).setPeakIdentity(null);
								sortedPeaks[k] = null;
							}
							if (sortedPeaks[k] != null) {
								PeakListRow newRow = new SimplePeakListRow(aPeakId++);
								// The new row is replaced by the existing row before being added,
								// so only aPeakId's count advances and the original row object is
								// shared between both lists.
								newRow = peakListRow;
								deisotopedPeakList.addRow(newRow);
							}
						}
					}
				}
				else 
					deisotopedPeakList = aPeakList;
				sortedPeaks = deisotopedPeakList.getRows(); /*
															 * we have deisotoped
															 * peaklist in
															 * sortedPeaks
															 */
				Arrays.sort(sortedPeaks,
						new PeakListRowSorter(SortingProperty.MZ, SortingDirection.Ascending));
				// The stable second sort leaves the rows in ascending CID order with m/z as
				// tie-break. The group loop below depends on this order, because it resumes each
				// CID scan where the previous one stopped.
				Arrays.sort(sortedPeaks,
						new PeakListRowSorter(SortingProperty.CID, SortingDirection.Ascending));
			}
			/* CID values that are still present in the rows after merging */
			Set aFinalCIDList = new TreeSet();
			/*
			 * we need loop it again to adjust parent row index
			 */
			for (int k = 0; k < sortedPeaks.length; k++) {
				((SimplePeakListRow) sortedPeaks[k]).setParentRowIndex(k);
				// Collects the CID values that still occur after merging, so merged-away numbers
				// can be told apart from numbers that remain.
				if (!itsLCMSDataAnalysisParameter.isRANSACAligner()) {
					aFinalCIDList.add(sortedPeaks[k].getPeak(dataFile).getCIDValue());
				}
			}

			// Surviving CID groups are renumbered from 1 without gaps. Example: with maximum CID 5
			// and CID 3 merged into 2, groups 1, 2, 4 and 5 become CID1 to CID4.
			int aCIDIndex = 0;
			// Index at which the scan for the next CID starts; it is valid only because the rows
			// are in ascending CID order.
			int aCurrentIndex = 0;
			/* Time check */
			long aCIDStartTime = System.currentTimeMillis();
			for (int j = 1; j <= aPeakList.getMaxCIDNumber(); j++) {
				/* from 1 to max CID */
				if (aCIDValueRemovedList.contains(j) && !aFinalCIDList.contains(j)) {
					/* skip CID values that were merged into another group */
					continue;
				}
				// The prefix increments before use, so the first surviving group is named CID1@.
				String aRT_PeakListName = "CID" + ++aCIDIndex + "@";
				/*
				 * there are peaks including adducts, isotopes etc
				 */
				PeakList aFinalCombinedPeakList = new SimplePeakList(aPeakList + "",
						aPeakList.getRawDataFiles());
				// add all info in peak list here, using parentRowIndex
				int aPeakId = 1;
				// Row IDs inside one group's combined list restart at 1.
				aPeakId = 1;
				boolean isCIDValueChanged = false;
				// Takes every peak whose CID equals j, renumbers it to aCIDIndex and copies it
				// into a one-peak row. The first peak with a larger CID stops the scan and marks
				// where the next group begins; renumbered peaks never equal a later j, because
				// aCIDIndex never exceeds j.
				for (int k = aCurrentIndex; k < sortedPeaks.length; k++) {
					PeakListRow peakListRow = sortedPeaks[k];
					if (peakListRow == null) {
						continue;
					}
					/* let's pick the CID value related to this peak list */
					for (ChromatographicPeak peak : peakListRow.getPeaks()) {
						if (peak != null) {
							if (peak.getCIDValue() == j) {
								// Each peak records the name of its own raw file; the converter
								// reports it per m/z entry, and later lookups use it to find the
								// file again.
								peak.setBaseFileName(peak.getDataFile().getName());
								peak.setCIDValue(aCIDIndex);
								/* Add the row to aFinalCombinedPeakList */
								PeakListRow newRow = new SimplePeakListRow(aPeakId++);
								newRow.addPeak(peak.getDataFile(), peak);
								((SimplePeakListRow) newRow)
										.setParentRowIndex(((SimplePeakListRow) sortedPeaks[k]).getParentRowIndex());
								aFinalCombinedPeakList.addRow(newRow);
								// Without RANSAC, aFinalPeakList collects the rows of all groups
								// and replaces the stored peak list at the end.
								if (!itsLCMSDataAnalysisParameter.isRANSACAligner()) {
									/* Add the row to aFinalPeakList */
									PeakListRow aFinalrow = new SimplePeakListRow(aFinalPeakId++);
									aFinalrow.addPeak(peak.getDataFile(), peak);
									((SimplePeakListRow) aFinalrow)
											.setParentRowIndex(((SimplePeakListRow) sortedPeaks[k]).getParentRowIndex());
									aFinalPeakList.addRow(aFinalrow);
								}
							} else if (peak.getCIDValue() > j) {
								aCurrentIndex = k;
								isCIDValueChanged = true;
								break;
							}
						}
					}
					if (isCIDValueChanged) {
						break;
					}
				}
				// Converts the group's rows into parallel per-entry lists: m/z, intensity, charge,
				// hits, ion type, adduct, RT, isotope label, base file name and row index.
				PeakListToProfileConverter aPeakListToProfileConverter = new PeakListToProfileConverter(
						aFinalCombinedPeakList);
				/* convert the peak list to profile */
				aPeakListToProfileConverter.convertPeakListToProfile(itsLCMSDataAnalysisParameter.isRANSACAligner());
				try {
					/* Create new profile node */
					DefaultParameter aDefaultParam = new DefaultParameter();
					aDefaultParam.setMSLevel(1);
					aDefaultParam.setIonMode(itsLCMSDataAnalysisParameter.getIonMode());
					aRT_PeakListName = aRT_PeakListName + "st_" + aPeakListToProfileConverter.getMinRT() + "_end_"
							+ aPeakListToProfileConverter.getMaxRT();
					theSGProgressBarDlg.setMessage(theMessage + " Creating CID " + aCIDIndex);
					// While itsMaxNodeValue is still -1, the number comes from lastProfileNo()
					// plus one; after that, each CID continues after the last MS/MS copy. Example:
					// with lastProfileNo 100 the parent gets 101; if the first CID then gets 102
					// and copies two MS/MS profiles as 103 and 104, the next CID gets 105.
					aRTProfileNodeNo = getNewProfileSearchNodeNo(aRT_PeakListName, aDefaultParam,
							theParent_Profile_PeakNode, false, aParentName, itsMaxNodeValue);
					itsMaxNodeValue = aRTProfileNodeNo;
					aMZList = aPeakListToProfileConverter.getFinalMZList();
					aRetentionTimeList = aPeakListToProfileConverter.getRetentionTimeList();
					aBaseFileNameList = aPeakListToProfileConverter.getBaseFileNameList();
					/* match the MS/MS profiles to the new node */
					if (itsLCMSDataAnalysisParameter.isRANSACAligner()) {
						aMatchedMSMSDataFileCountList = aPeakListToProfileConverter.getMatchedMSMSDataFileCountList();
						matchMSMSProfileForRTAlignment(aRTProfileNodeNo, aParentName, aPeakList,
								aMatchedMSMSDataFileCountList, aPeakListToProfileConverter.getRowIndexList(),
								aBaseFileNameList);
					} else {
						// A fresh list that matchMSMSProfiles fills with one count per m/z entry.
						aMatchedMSMSDataFileCountList = new ArrayList();
						matchMSMSProfiles(aRTProfileNodeNo, aParentName, aFinalPeakList,
								aMSMSRetentionTimeAndProfileNoPreMZListMap, aMZList, aMatchedMSMSDataFileCountList,
								aPeakListToProfileConverter.getCEFAdductList(),
								aPeakListToProfileConverter.getRowIndexList());
					}
					((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).addLCMSProfileDetails(
							aRTProfileNodeNo, aMZList, aPeakListToProfileConverter.getFinalAverageItensityList(),
							aPeakListToProfileConverter.getFinalAverageChargeStateList(),
							aPeakListToProfileConverter.getFinalNoOfHitsList(),
							aPeakListToProfileConverter.getIonTypeList(),
							aPeakListToProfileConverter.getCEFAdductList(), aRetentionTimeList,
							aMatchedMSMSDataFileCountList, aPeakListToProfileConverter.getIsotopeLabelList(),
							aBaseFileNameList, aPeakListToProfileConverter.getRowIndexList(),
							aPeakListToProfileConverter.getExtraBytesCount());
						/**
						 * Set Cursor to Default
						 */
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					aPeakListToProfileConverter = null;
					aFinalCombinedPeakList = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			/* Time check */
			long aCIDEndTime = System.currentTimeMillis();
			long aTimeTaken = aCIDEndTime - aCIDStartTime;
			long aMSMSStartTime = System.currentTimeMillis();
			try {
				Iterator<String> aPeakListNameIt = null;
				Iterator<List<Integer>> aMSMSProfileNoListIt = null;
				String aPeakListName = "";
				String aPeakListFolderName = "";
				List<List<Integer>> aMSMSProfileNoList = null;
				List<Integer> aProfileNoList = null;
				ProfileDetails aProfileDetails = null;
				ProfileScanDetails aProfileScanDetails = null;
				int aProfileNoToBeAdded = 0;
				int aProfileNoToBeAddedFrom = 0;
				// Second phase: copies the stored detail data of each matched MS/MS profile to its
				// new number. With RANSAC, the source folder is the profile number found for the
				// base file name that keys each pair list.
				if (itsLCMSDataAnalysisParameter.isRANSACAligner() && itsPeakListNameMSMSProfileNoListMap != null
						&& !itsPeakListNameMSMSProfileNoListMap.isEmpty()) {
					/**
					 * aProfileNoList.get(0) = MS/MS profile to read the details from,
					 * aProfileNoList.get(1) = profile the details are written to
					 */
					aPeakListNameIt = itsPeakListNameMSMSProfileNoListMap.keySet().iterator();
					while (aPeakListNameIt.hasNext()) {
						aPeakListName = aPeakListNameIt.next();
						aMSMSProfileNoList = itsPeakListNameMSMSProfileNoListMap.get(aPeakListName);
						aMSMSProfileNoListIt = aMSMSProfileNoList.iterator();
						aPeakListFolderName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
								.getProfileNoByProfileName(aPeakListName.trim()) + "";
						while (aMSMSProfileNoListIt.hasNext()) {
							aProfileNoList = aMSMSProfileNoListIt.next();
							aProfileNoToBeAddedFrom = aProfileNoList.get(0);
							aProfileNoToBeAdded = aProfileNoList.get(1);
							// The static flag is cleared for the read and set back to the current
							// RANSAC setting before the write.
							Utility.itsIsPeaklistAlignment = false;
							aProfileDetails = Utility.readLCMSProfileDetails(aProfileNoToBeAddedFrom, 
									aPeakListFolderName + "");
							aProfileScanDetails = Utility.getProfileScanDetailsObj(aProfileNoToBeAddedFrom, 
									itsLCMSDataAnalysisParameter.isRANSACAligner(), false);
							Utility.itsIsPeaklistAlignment = itsLCMSDataAnalysisParameter.isRANSACAligner();
							// A pair is skipped when either its details or its scan details cannot
							// be read.
							if ((aProfileDetails != null) && (aProfileScanDetails != null))
								Utility.writeLCMSProfileDetailsFile(aProfileNoToBeAdded, aProfileDetails, 
										2, aProfileScanDetails.getProfileDetailsBytesToRead());
						}
					}
					/* free memory */
					itsPeakListNameMSMSProfileNoListMap.clear();
				} else if (itsMSMSProfileNoList != null && !itsMSMSProfileNoList.isEmpty()) {
					/**
					 * aProfileNoList.get(0) = MS/MS profile to read the details from,
					 * aProfileNoList.get(1) = profile the details are written to
					 */
					aMSMSProfileNoListIt = itsMSMSProfileNoList.iterator();
					// Folder, profile type and file type are taken from the first pair's source
					// profile and used for every pair.
					ProfileData aProfileData = ((MSProfileModule) itsTopFrame.getProfileManager()
							.getProfileModule()).getProfileData(itsMSMSProfileNoList.get(0).get(0));
					aPeakListFolderName = aProfileData.getParentName();
					int aProfileType = aProfileData.getProfile_Type();
					String aFileType = aProfileData.getFileType();
					boolean isMZData = false;
					// A type 2 profile from an mzData file is read as type 0, and its charge list
					// is emptied before writing.
					if (aProfileType == 2) {
						if (aFileType.equalsIgnoreCase(MenuBundle.getValue("MZDATA"))) {
							isMZData = true;
							aProfileType = 0;
						}
					}
					if (isMZData) {
						while (aMSMSProfileNoListIt.hasNext()) {
							aProfileNoList = aMSMSProfileNoListIt.next();
							aProfileNoToBeAddedFrom = aProfileNoList.get(0);
							aProfileNoToBeAdded = aProfileNoList.get(1);
							Utility.itsIsPeaklistAlignment = false;
							aProfileDetails = Utility.readProfileDetails(aProfileNoToBeAddedFrom,
									aProfileType, aPeakListFolderName);
							aProfileScanDetails = Utility.getProfileScanDetailsObj(aProfileNoToBeAddedFrom, 
									itsLCMSDataAnalysisParameter.isRANSACAligner(), false);
							Utility.itsIsPeaklistAlignment = itsLCMSDataAnalysisParameter.isRANSACAligner();
							if ((aProfileDetails != null) && (aProfileScanDetails != null)) {
								aProfileDetails.setChargeList(new ArrayList<>());
								Utility.writeLCMSProfileDetailsFile(aProfileNoToBeAdded, aProfileDetails, 
										2, aProfileScanDetails.getProfileDetailsBytesToRead());
							}
						}
					} else {
						while (aMSMSProfileNoListIt.hasNext()) {
							aProfileNoList = aMSMSProfileNoListIt.next();
							/**
							 * List.get(0) = MS/MS profile No., List.get(1) = Profile No. to be added
							 */
							aProfileNoToBeAddedFrom = aProfileNoList.get(0);
							aProfileNoToBeAdded = aProfileNoList.get(1);
							Utility.itsIsPeaklistAlignment = false;
							aProfileDetails = Utility.readProfileDetails(aProfileNoToBeAddedFrom,
									aProfileType, aPeakListFolderName);
							aProfileScanDetails = Utility.getProfileScanDetailsObj(aProfileNoToBeAddedFrom, 
									itsLCMSDataAnalysisParameter.isRANSACAligner(), false);
							Utility.itsIsPeaklistAlignment = itsLCMSDataAnalysisParameter.isRANSACAligner();
							if ((aProfileDetails != null) && (aProfileScanDetails != null))
								Utility.writeLCMSProfileDetailsFile(aProfileNoToBeAdded, aProfileDetails, 
										2, aProfileScanDetails.getProfileDetailsBytesToRead());
						}
					}
					/* free memory */
					itsMSMSProfileNoList.clear();
				}
				aProfileDetails = null;
				aProfileScanDetails = null;
			} catch (Exception theException) {
				theException.printStackTrace();
			}
			/* Time check */
			long aMSMSEndTime = System.currentTimeMillis();
			long aMSMSTimeTaken = aMSMSEndTime - aMSMSStartTime;
			theSGProgressBarDlg.setMessage(theMessage + "\t" + MenuBundle.getValue("UPDATE_PEAKLIST_TITLE"));
			// Without RANSAC, the stored list is replaced by aFinalPeakList, with renumbered CIDs,
			// isotope rows removed and child profile numbers set. With RANSAC, the loaded list is
			// stored back with its peaks renumbered and their children updated in place.
			if (!itsLCMSDataAnalysisParameter.isRANSACAligner())
				itsLCMSModule.updatePeakListObj(thePeakListNodeNo, aFinalPeakList);
			else {
				itsLCMSModule.updatePeakListObj(thePeakListNodeNo, aPeakList);
			}
		}
	}

    /**
     * Follows the child-to-parent links in the given map until a row is reached
     * that has no parent entry of its own.
     */
    @SuppressWarnings("unchecked")
    private int getRootParentRecursively(Integer theChildRowNumber, Map<Integer, Integer> theSameGroupCIDValueMap) {
        // Follows links until it reaches a value that is not itself a key. Example: with {5 to 3,
        // 3 to 2}, 5 reads 3; 3 is a key, so the call recurses, reads 2, finds no key 2 and
        // returns 2. The starting value must be a key, because unboxing a missing entry throws.
        int aParentNumber = -1;
        aParentNumber = theSameGroupCIDValueMap.get(theChildRowNumber);
        if (theSameGroupCIDValueMap.keySet().contains(aParentNumber)) {
            aParentNumber = getRootParentRecursively(aParentNumber, theSameGroupCIDValueMap);
            if (!theSameGroupCIDValueMap.keySet().contains(aParentNumber)) {
                return aParentNumber;
            }
        } else {
            return aParentNumber;
        }
        return aParentNumber;
    }

    /**
     * For each entry of a CID profile, finds MS/MS profiles whose retention time lies in the entry
     * peak's RT range and whose precursor m/z lies within the absolute tolerance. Each match is
     * copied as a child numbered after theParentProfileNo, the match count is recorded per entry,
     * and each [source, new] pair is queued in itsMSMSProfileNoList.
     */
    @SuppressWarnings("unchecked")
    private void matchMSMSProfiles(int theParentProfileNo, String theParentName, PeakList theParentPeakList,
            Map theMSMSRetentionTimeAndProfileNoPreMZListMap, List theMZList, List theMatchedMSMSFileDataCountList,
            List theAdductList, List theRowIndexList) {
        try {
            // An empty map leaves theMatchedMSMSFileDataCountList empty.
            if (theMSMSRetentionTimeAndProfileNoPreMZListMap.size() > 0) {
                int aCurrentProfileNumber = -1;
                int aLastProfileNumber = -1;
                Iterator aRetentionTimeIterator = null;
                // Copies are numbered consecutively after the CID node, and the last number is
                // mirrored in itsMaxNodeValue.
                int aLastProfileNoAdded = theParentProfileNo;
                int aMatchedMSMSDataFileCount = 0;
                double aMZ = 0;
                double aPrecursorMZ = 0;
                double aMinRT = 0;
                double aMaxRT = 0;
                double aRetentionTime = 0;
                // Only the absolute m/z tolerance is used here; the ppm part plays no role in
                // matching.
                double aErrorTol = itsLCMSDataAnalysisParameter.getMzTolerance();
                String aAdduct = "";
                List aChildProfileNoList = null;
                List aProfileNoPrecurserMZList = null;
                PeakListRow aPeakListRow = null;
                ChromatographicPeak aPeak = null;
                List<Integer> aProfileNosList = null;
                for (int i = 0; i < theMZList.size(); i++) {
                    aPeakListRow = null;
                    aPeak = null;
                    aChildProfileNoList = new ArrayList();
                    aMatchedMSMSDataFileCount = 0;
                    aMZ = (Double) theMZList.get(i);
                    // The not-available marker becomes an empty adduct string for the copied
                    // profile.
                    if (((String) (theAdductList.get(i))).trim().equals(MenuBundle.getValue("NOT_AVAILABLE"))) {
                        aAdduct = "";
                    } else {
                        aAdduct = ((String) (theAdductList.get(i))).trim();
                    }
                    // The row index list is parallel to the m/z list, so entry i maps to one row
                    // of theParentPeakList.
                    aPeakListRow = theParentPeakList.getRow((Integer) theRowIndexList.get(i));
                    if (aPeakListRow != null) {
                        aPeak = aPeakListRow.getPeak(aPeakListRow.getRawDataFiles()[0]);
                    }
                    if (aPeak != null) {
                        // The peak's raw data RT range bounds the first matching window.
                        aMinRT = aPeak.getRawDataPointsRTRange().getMin();
                        aMaxRT = aPeak.getRawDataPointsRTRange().getMax();
                        // The scan over the map keys assumes ascending retention times, since it
                        // stops at the first non-consecutive profile past the range.
                        aRetentionTimeIterator = theMSMSRetentionTimeAndProfileNoPreMZListMap.keySet().iterator();
                        while (aRetentionTimeIterator.hasNext()) {
                            aRetentionTime = (Double) aRetentionTimeIterator.next();
                            if ((aRetentionTime >= aMinRT) && (aRetentionTime <= aMaxRT)) {
                                aProfileNoPrecurserMZList = (List) theMSMSRetentionTimeAndProfileNoPreMZListMap
                                        .get(aRetentionTime);
                                aPrecursorMZ = (Double) aProfileNoPrecurserMZList.get(1);
                                // Both bounds are strict. Example: m/z 1000.50 with tolerance 0.05
                                // accepts precursors above 1000.45 and below 1000.55, but not
                                // 1000.55 itself.
                                if (((aMZ - aErrorTol) < aPrecursorMZ) && ((aMZ + aErrorTol) > aPrecursorMZ)) {
                                    aMatchedMSMSDataFileCount++;
                                    aLastProfileNoAdded++;
                                    itsMaxNodeValue = aLastProfileNoAdded;
                                    // Remembers the source profile number so later keys past the
                                    // RT range can be tested for contiguity; it is not reset
                                    // between entries.
                                    aLastProfileNumber = (Integer) aProfileNoPrecurserMZList.get(0);
                                    ((MSProfileModule) (itsTopFrame.getProfileManager().getProfileModule()))
                                            .copyMSMSProfileForLCMSDataAnalysis((Integer) aProfileNoPrecurserMZList
                                                    .get(0), aLastProfileNoAdded, theParentProfileNo, theParentName,
                                                    itsLCMSDataAnalysisParameter.getIonMode(), aAdduct, false, aPeak
                                                            .getBaseMzForMSMSPrecursor(), aPeakListRow
                                                            .getRawDataFiles()[0].getName(), aPeak.getRT());
                                    aChildProfileNoList.add(aLastProfileNoAdded);
                                    aProfileNosList = new ArrayList<Integer>();
                                    aProfileNosList.add((Integer) aProfileNoPrecurserMZList.get(0));
                                    aProfileNosList.add(aLastProfileNoAdded);
                                    itsMSMSProfileNoList.add(aProfileNosList);
                                }
                                aProfileNoPrecurserMZList = null;
                            } else if (aRetentionTime > aMaxRT) {
                                aProfileNoPrecurserMZList = (List) theMSMSRetentionTimeAndProfileNoPreMZListMap
                                        .get(aRetentionTime);
                                aPrecursorMZ = (Double) aProfileNoPrecurserMZList.get(1);
                                aCurrentProfileNumber = (Integer) aProfileNoPrecurserMZList.get(0);
                                // Past the peak's RT range only directly consecutive profiles are still taken
                                if ((aCurrentProfileNumber - aLastProfileNumber) == 1) {
                                    if (((aMZ - aErrorTol) < aPrecursorMZ) && ((aMZ + aErrorTol) > aPrecursorMZ)) {
                                        aMatchedMSMSDataFileCount++;
                                        aLastProfileNoAdded++;
                                        itsMaxNodeValue = aLastProfileNoAdded;
                                        aLastProfileNumber = aCurrentProfileNumber;
                                        ((MSProfileModule) (itsTopFrame.getProfileManager().getProfileModule()))
                                                .copyMSMSProfileForLCMSDataAnalysis((Integer) aProfileNoPrecurserMZList
                                                        .get(0), aLastProfileNoAdded, theParentProfileNo, theParentName,
                                                        itsLCMSDataAnalysisParameter.getIonMode(), aAdduct, false, aPeak
                                                                .getBaseMzForMSMSPrecursor(), aPeakListRow
                                                                .getRawDataFiles()[0].getName(), aPeak.getRT());
                                        aChildProfileNoList.add(aLastProfileNoAdded);
                                        aProfileNosList = new ArrayList<Integer>();
                                        aProfileNosList.add((Integer) aProfileNoPrecurserMZList.get(0));
                                        aProfileNosList.add(aLastProfileNoAdded);
                                        itsMSMSProfileNoList.add(aProfileNosList);
                                    }
                                    aProfileNoPrecurserMZList = null;
                                } else {
                                    break;
                                }
                            }
                        }
                        // Counts and child numbers are set on the peak only for entries with at
                        // least one match.
                        if (aMatchedMSMSDataFileCount > 0) {
                            aPeak.setMatchedMSMSDataFileCount(aMatchedMSMSDataFileCount);
                            aPeak.setChildProfileNoList(aChildProfileNoList);
                        }
                    }
                    // A count, possibly 0, is added for every entry, so the list stays parallel to
                    // the m/z list.
                    theMatchedMSMSFileDataCountList.add(aMatchedMSMSDataFileCount);
                    aChildProfileNoList = null;
                }
            }
        } catch (Exception theException) {
            // On any failure the remaining entries get no count, so the count list can end up
            // shorter than the m/z list.
            itsPeakListMZIndex++;
            theException.printStackTrace();
        }
    }

    /**
     * For RANSAC runs, each entry with a positive match count takes the child MS/MS numbers
     * already stored on its peak and copies each child to a new number after theParentProfileNo.
     * The peak's child list is replaced with the new numbers, and [old, new] pairs are queued
     * under the entry's base file name in itsPeakListNameMSMSProfileNoListMap.
     */
    @SuppressWarnings("unchecked")
    private void matchMSMSProfileForRTAlignment(int theParentProfileNo, String theParentName, PeakList thePeakList,
            List theMatchedMSMSDataFileCountList, List theRowIndexList, List theBaseFileNameList) {
        try {
            int aMatchedMSMSDataFileCount = 0;
            int aMSMSProfileNo = 0;
            int aLastProfileNoAdded = theParentProfileNo;
            List aPreviousChildProfileNoList = null;
            String aBaseFileName = "";
            Map aFileNameRawDataFileObjMap = new LinkedHashMap();
            RawDataFile aRawDataFile = null;
            ChromatographicPeak aPeak = null;
            List<List<Integer>> aMSMSProfileNoList = null;
            List<Integer> aProfileNosList = null;
            if (theMatchedMSMSDataFileCountList.size() > 0) {
                // Maps raw file names to file objects, so each entry's base file name leads back
                // to its peak.
                for (int i = 0; i < thePeakList.getRawDataFiles().length; i++) {
                    aRawDataFile = thePeakList.getRawDataFiles()[i];
                    aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
                }
                for (int i = 0; i < theMatchedMSMSDataFileCountList.size(); i++) {
                    aMatchedMSMSDataFileCount = (Integer) (theMatchedMSMSDataFileCountList.get(i));
                    if (aMatchedMSMSDataFileCount > 0) {
                        aBaseFileName = (String) (theBaseFileNameList.get(i));
                        aRawDataFile = (RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName);
                        aPeak = thePeakList.getRow((Integer) theRowIndexList.get(i)).getPeak(aRawDataFile);
                        if (aPeak != null) {
                            aPreviousChildProfileNoList = aPeak.getChildProfileNoList();
                            if (aPreviousChildProfileNoList != null) {
                                List aChildProfileNoList = new ArrayList();
                                for (int j = 0; j < aPreviousChildProfileNoList.size(); j++) {
                                    aMSMSProfileNo = (Integer) aPreviousChildProfileNoList.get(j);
                                    aLastProfileNoAdded++;
                                    itsMaxNodeValue = aLastProfileNoAdded;
                                    ((MSProfileModule) (itsTopFrame.getProfileManager().getProfileModule()))
                                            .copyMSMSProfileForLCMSDataAnalysis(aMSMSProfileNo, aLastProfileNoAdded,
                                                    theParentProfileNo, theParentName, 255, "", true, 0, "", aPeak
                                                            .getRT());
                                    aChildProfileNoList.add(aLastProfileNoAdded);
                                    aProfileNosList = new ArrayList<Integer>();
                                    // Gets or creates the pair list for this file name and puts it
                                    // back into the map after each addition.
                                    aMSMSProfileNoList = (List<List<Integer>>) itsPeakListNameMSMSProfileNoListMap
                                            .get(aBaseFileName);
                                    if (aMSMSProfileNoList == null) {
                                        aMSMSProfileNoList = new ArrayList<List<Integer>>();
                                    }
                                    aProfileNosList.add(aMSMSProfileNo);
                                    aProfileNosList.add(aLastProfileNoAdded);
                                    aMSMSProfileNoList.add(aProfileNosList);
                                    itsPeakListNameMSMSProfileNoListMap.put(aBaseFileName, aMSMSProfileNoList);
                                }
                                // A peak's child list is replaced only when at least one copy was
                                // made.
                                if (aChildProfileNoList.size() > 0) {
                                    aPeak.setChildProfileNoList(aChildProfileNoList);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }
    }

    /**
     * Rebuilds an MZmine raw data file from the profiles stored under the given profile's parent
     * name. Every stored scan at the configured MS level becomes a SimpleScan with its RT, parent
     * scan, precursor m/z and charge, and its zero-intensity points removed. Returns null if
     * anything outside the per-scan handling fails.
     */
    private RawDataFile createRawDataFile(int theSelectedProfileNo) {
        RawDataFile aFinalRawDataFile = null;
        // Fixed symbols so that the formatted value can be parsed back with Double.parseDouble
        DecimalFormat aFormat = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
        try {
            String aProfileName = ((MSProfileModule) (itsTopFrame.getProfileManager().getProfileModule()))
                    .getParentName(theSelectedProfileNo);
            RawDataFileImpl aRawDataFileImpl = new RawDataFileImpl(aProfileName);
            // Every profile number stored under the parent name is one candidate scan.
            List aScanNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
                    .getProfileNo(aProfileName);
            MSProfileModule aMSProfileModule = (MSProfileModule) itsTopFrame.getProfileManager().getProfileModule();
            for (int i = 0; i < aScanNoList.size(); i++) {
                DefaultParameter aDefaultParameter = aMSProfileModule.getDefaultParameters((Integer) aScanNoList
                        .get(i));
                List aScanAndParentScanForProfile = ((MSProfileModule) itsTopFrame.getProfileManager()
                        .getProfileModule()).getScanAndParentScanForProfile((Integer) aScanNoList.get(i));
                List aProfileInfo = itsTopFrame.getProfileManager().getProfileModule().getProfileInfo(
                        ((Integer) aScanNoList.get(i)).intValue());
                // Profile info holds the m/z list at position 0 and the intensity list at position
                // 1, matched by index.
                List aMBYZList = (List) aProfileInfo.get(0);
                List aIntensityList = (List) aProfileInfo.get(1);
                try {
                    int aScanNumber = (Integer) (aScanAndParentScanForProfile.get(0));
                    int aMSLevel = aDefaultParameter.getMSLevel();
                    // Scans at any other MS level are skipped.
                    if (aMSLevel == itsLCMSDataAnalysisParameter.getMsLevel()) {
                        double aRetentionTime = Double.parseDouble(aDefaultParameter.getRetentionTime().trim());
                        String aFileType = aMSProfileModule.getFileType(aScanNumber);
                        // mzXML and BAF retention times are divided by 60; for example, 754.2
                        // becomes 12.57.
                        if (aFileType.equals(MenuBundle.getValue("MZXML"))
                                || aFileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_BAF"))) {
                            aRetentionTime = Double.parseDouble(aDefaultParameter.getRetentionTime().trim()) / 60.0;
                        }
                        // Rounds to at most four decimals and parses the result back as a double;
                        // for example, 12.345678 becomes 12.3457.
                        aRetentionTime = Double.parseDouble(aFormat.format(aRetentionTime));
                        int aParentScan = (Integer) (aScanAndParentScanForProfile.get(1));
                        SimpleScan buildingScan = new SimpleScan(null, aScanNumber, aMSLevel, aRetentionTime,
                                aParentScan, 0.0, 0, null, new DataPoint[0], false);
                        buildingScan.setPrecursorMZ(aDefaultParameter.getPrecursorMbyZ());
                        buildingScan.setPrecursorCharge(aDefaultParameter.getSelChargeState());
                        DataPoint[] completeDataPoints;
                        completeDataPoints = new DataPoint[aMBYZList.size()];
                        for (int j = 0; j < aMBYZList.size(); j++) {
                            completeDataPoints[j] = new SimpleDataPoint(((Double) aMBYZList.get(j)).doubleValue(),
                                    ((Double) aIntensityList.get(j)).doubleValue());
                        }
                        // The centroid test decides how zero-intensity points are removed.
                        boolean centroided = ScanUtils.isCentroided(completeDataPoints);
                        buildingScan.setCentroided(centroided);
                        DataPoint[] optimizedDataPoints = ScanUtils.removeZeroDataPoints(completeDataPoints, centroided);
                        buildingScan.setDataPoints(optimizedDataPoints);
                        // Spectrum type 1 marks profile data, which later sends the scan through
                        // the chosen mass detector instead of the noise-level cut.
                        if (aDefaultParameter.getSpectrumType() == 1) {
                            buildingScan.setIsProfileData(true);
                        } else {
                            buildingScan.setIsProfileData(false);
                        }
                        aRawDataFileImpl.addScan(buildingScan);
                        aScanAndParentScanForProfile = null;
                        aMBYZList = null;
                        aIntensityList = null;
                        buildingScan = null;
                        completeDataPoints = null;
                        completeDataPoints = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // finishWriting returns the completed raw data file that the detection chain reads.
            aFinalRawDataFile = aRawDataFileImpl.finishWriting();
            return aFinalRawDataFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aFinalRawDataFile;
    }

	private boolean isShowViewChromatogram;

	/**
	 * Method used to process the given unprocessed peaklist w.r.t the
	 * LCMSDataAnalysisParameters
	 *
	 * @param thePeakList
	 * @param theLCMSDataAnalysisParameter
	 */
	public PeakList getProcessedPeakList(
			final PeakList thePeakList,
			final LCMSDataAnalysisParameter theLCMSDataAnalysisParameter) {
		// Each stage replaces aPeakList with its task's first created object, so a failure returns
		// the output of the last completed stage.
		Task aTask = null;
		PeakList[] peakLists = new PeakList[1];
		PeakList aPeakList;
		aPeakList = thePeakList;
		ParameterSet parameters = null;
		PeakResolver aPeakResolver = null;
		try {
			MZTolerance aMzTolerance;
			// Tolerances, the detector choice, the RANSAC flag and the adduct settings come from
			// the field; smoothing, the peak-list check, heights and spans come from the argument.
			// The detection run passes the field itself, so the two agree there.
			aMzTolerance = new MZTolerance(
					itsLCMSDataAnalysisParameter.getMzTolerance(),
					itsLCMSDataAnalysisParameter.getPpmTolerance());
			// Smoothing runs only without RANSAC and replaces the original list.
			if (theLCMSDataAnalysisParameter.getIsToSmooth()
					&& !itsLCMSDataAnalysisParameter.isRANSACAligner()) {
				parameters = new SmoothingParameters();
				parameters.getParameter(SmoothingParameters.SUFFIX).setValue(
						"Smoothed");
				parameters.getParameter(SmoothingParameters.FILTER_WIDTH)
				.setValue(
						theLCMSDataAnalysisParameter.getSmoothFilterWidth());
				parameters.getParameter(SmoothingParameters.REMOVE_ORIGINAL)
				.setValue(true);

				aTask = new SmoothingTask(aPeakList, parameters);
				aTask.run();
				aPeakList = (PeakList) aTask.getCreatedObjects()[0];
			}
			// Deconvolution runs only on freshly built chromatograms, never on selected peak
			// lists, and only when a detector type is chosen.
			if (!theLCMSDataAnalysisParameter.isPeakListSelected()
					&& itsLCMSDataAnalysisParameter
					.isPeakDetectorTypeSeleted()) {
				if (itsLCMSDataAnalysisParameter
						.getPeakDetectorType()
						.equalsIgnoreCase(MenuBundle.getValue("SAVITZKY_GOLAY"))) {

					// Savitzky-Golay settings: the minimum height, a peak duration range from the
					// minimum time span to the maximum peak duration, and a fixed derivative
					// threshold of 0.5.
					parameters = new SavitzkyGolayPeakDetectorParameters();
					aPeakResolver = new SavitzkyGolayPeakDetector();

					parameters.getParameter(
							SavitzkyGolayPeakDetectorParameters.MIN_PEAK_HEIGHT)
							.setValue(
									Double.valueOf(theLCMSDataAnalysisParameter
									.getMinimumHeight()));
					final Range aRange;
					aRange = new Range(
							theLCMSDataAnalysisParameter.getMinTimeSpan(),
							theLCMSDataAnalysisParameter.getMaxPeakDuration());
					parameters
					.getParameter(
							SavitzkyGolayPeakDetectorParameters.PEAK_DURATION)
							.setValue(aRange);
					parameters
					.getParameter(
							SavitzkyGolayPeakDetectorParameters.DERIVATIVE_THRESHOLD_LEVEL)
							.setValue(0.5);
					// Runs synchronously on this thread; its first created object is the resolved
					// list.
					aTask = new DeconvolutionTask(aPeakList, parameters, true,
							aPeakResolver);
					aTask.run();
					aPeakList = (PeakList) aTask.getCreatedObjects()[0];

				} else if (itsLCMSDataAnalysisParameter
						.getPeakDetectorType().equalsIgnoreCase(
								MenuBundle.getValue("LOCAL_MINIMA"))) {

					// Local minimum search uses fixed threshold, relative-height and ratio values,
					// reuses the minimum time span as the RT search range, and takes the same
					// duration range as Savitzky-Golay.
					parameters = new MinimumSearchPeakDetectorParameters();
					aPeakResolver = new MinimumSearchPeakDetector();
					final Range aRange;
					aRange = new Range(
							theLCMSDataAnalysisParameter.getMinTimeSpan(),
							theLCMSDataAnalysisParameter.getMaxPeakDuration());
					parameters
					.getParameter(
							MinimumSearchPeakDetectorParameters.CHROMATOGRAPHIC_THRESHOLD_LEVEL)
							.setValue(0.001);
					parameters
					.getParameter(
							MinimumSearchPeakDetectorParameters.SEARCH_RT_RANGE)
							.setValue(Double.valueOf(theLCMSDataAnalysisParameter.getMinTimeSpan()));
					parameters
					.getParameter(
							MinimumSearchPeakDetectorParameters.MIN_RELATIVE_HEIGHT)
							.setValue(0.002);
					parameters
					.getParameter(
							MinimumSearchPeakDetectorParameters.MIN_ABSOLUTE_HEIGHT)
							.setValue(
									Double.valueOf(theLCMSDataAnalysisParameter
									.getMinimumHeight()));
					parameters
					.getParameter(
							MinimumSearchPeakDetectorParameters.MIN_RATIO)
							.setValue(0.5);
					parameters
					.getParameter(
							MinimumSearchPeakDetectorParameters.PEAK_DURATION)
							.setValue(aRange);

					aTask = new DeconvolutionTask(aPeakList, parameters, true,
							aPeakResolver);
					aTask.run();
					aPeakList = (PeakList) aTask.getCreatedObjects()[0];

				}
			}
			// Deisotoping runs here only without RANSAC and only on a non-empty list; a failed
			// deisotoping leaves a null list for the adduct search.
			if (!itsLCMSDataAnalysisParameter.isRANSACAligner() && aPeakList.getNumberOfRows()>0) {
				aPeakList = getDeIsotopicPeaks(aPeakList, aMzTolerance,
						itsLCMSDataAnalysisParameter);
			}
			// The adduct search reads its input from peakLists[0].
			peakLists[0] = aPeakList;
			final boolean isAdductSearch = theLCMSDataAnalysisParameter
					.isChrmatogramWithAdductSearch();
			// Adduct search uses the adduct RT tolerance, the shared m/z tolerance, a maximum
			// adduct height of 1, the configured adduct types and the default adduct type.
			if (isAdductSearch) {

				parameters = new AdductSearchParameters();
				final RTTolerance aRtTolerance = new RTTolerance(
						itsLCMSDataAnalysisParameter
						.isAdductRetentionAbsoluteValue(),
						itsLCMSDataAnalysisParameter
						.getAdductRetentionTol());

				parameters.getParameter(AdductSearchParameters.RT_TOLERANCE)
				.setValue(aRtTolerance);
				parameters.getParameter(AdductSearchParameters.MZ_TOLERANCE)
				.setValue(aMzTolerance);
				parameters.getParameter(
						AdductSearchParameters.MAX_ADDUCT_HEIGHT).setValue(1d);
				final AdductType[] aLCMSAdductType;
				aLCMSAdductType = itsLCMSDataAnalysisParameter
						.getAdductList()
						.toArray(
								new AdductType[itsLCMSDataAnalysisParameter
								               .getAdductList().size()]);
				parameters.getParameter(AdductSearchParameters.ADDUCTS)
				.setValue(aLCMSAdductType);

				aTask = new AdductSearchTask(parameters, peakLists[0]);
				((AdductSearchTask) aTask)
				.setDefaultAdductType(itsLCMSDataAnalysisParameter
						.getDefaultAdductType());
				aTask.run();
				aPeakList = (PeakList) aTask.getCreatedObjects()[0];

			}
		} catch (Exception e) {
			// Failures are printed, and the last produced list is returned.
			e.printStackTrace();
		}
		return aPeakList;
	}

	/**
	 * Walks the rows of each RT group and forms clusters that start at an M+0 peak and take the
	 * following non-M+0 rows. When the next M+0 arrives, a cluster of more than one row that found
	 * an identity gets that identity on all its peaks. The cluster and the identity carry over
	 * between groups, and a cluster is written only when a later M+0 closes it.
	 */
	private PeakList assignSameAdductToCluster(final PeakList thePeakList) {
		Iterator aKeyIterator;
		int aGroupStartIndex;
		int aGroupEndIndex;
		ArrayList<Integer> aRTRangeList;
		PeakList aPeakList;
		aKeyIterator = null;
		aGroupStartIndex = 0;
		aGroupEndIndex = 0;
		aRTRangeList = null;
		aPeakList = thePeakList;
		aKeyIterator = aPeakList.getRTGroupRangeMap().keySet().iterator();
		if (aPeakList.getRTGroupRangeMap() != null
				&& aPeakList.getRTGroupRangeMap().size() > 0) {

			int aRTGroupIndex;
			List aClusterRowIndexList;
			aClusterRowIndexList = new ArrayList();
			PeakIdentity aPeakIdentity;
			aPeakIdentity = null;
			while (aKeyIterator.hasNext()) {
				aRTGroupIndex = (Integer) aKeyIterator.next();
				aRTRangeList = (ArrayList<Integer>) aPeakList
						.getRTGroupRangeMap().get(aRTGroupIndex);
				aGroupStartIndex = aRTRangeList.get(0);
				aGroupEndIndex = aRTRangeList.get(1);

				// Group ranges are 1-based with an inclusive end, so [3, 5] covers row indexes 2,
				// 3 and 4.
				for (int aRowIndex = aGroupStartIndex - 1; aRowIndex < aGroupEndIndex; aRowIndex++) {
					final PeakListRow aPeakListRow = aPeakList
							.getRow(aRowIndex);
					String aIsotope = "";
					for (final ChromatographicPeak aPeak : aPeakListRow
							.getPeaks()) {
						if (aPeak != null) {
							aIsotope = aPeak.getIsotopeLevel();
							if (aIsotope.equals("M+0")) {
								// Example: rows M+0 (no identity), M+1 (identity X) and M+0 give X
								// to the first two rows when the second M+0 is reached.
								if (aClusterRowIndexList.size() > 1
										&& aPeakIdentity != null) {
									for (int aClusterIndex = 0; aClusterIndex < aClusterRowIndexList
											.size(); aClusterIndex++) {
										final PeakListRow aRow = aPeakList
												.getRow((Integer) aClusterRowIndexList
														.get(aClusterIndex));
										for (final ChromatographicPeak aChromatographicPeak : aRow
												.getPeaks()) {
											if (aChromatographicPeak != null) {
												aChromatographicPeak
												.setPeakIdentity(aPeakIdentity);
											}
										}
									}
									aPeakIdentity = null;
								} else {
									aPeakIdentity = null;
								}
								// The new cluster starts with this M+0 row's identity, if it has
								// one.
								if (aPeak.getPeakIdentity() != null
										&& aPeakIdentity == null) {
									aPeakIdentity = aPeak.getPeakIdentity();
								}
								aClusterRowIndexList = new ArrayList();
								aClusterRowIndexList.add(aRowIndex);
							} else {
								if (aPeak.getPeakIdentity() != null
										&& aPeakIdentity == null) {
									aPeakIdentity = aPeak.getPeakIdentity();
								}
								aClusterRowIndexList.add(aRowIndex);
							}
						}
					}
				}
			}
		} else {
			return aPeakList;
		}
		return aPeakList;
	}

	/**
	 * Method used to align the processed peak list using RANSAC Alignment
	 * method
	 *
	 * @param theAllProcessedPeakListsForRansacAligner
	 */
	private PeakList getPeaklistAfterRANSACAlignment(
			final PeakList[] theAllProcessedPeakListsForRansacAligner) {
		Task aTask;
		PeakList aProcessedPeakList;
		aTask = null;
		aProcessedPeakList = null;
		try {
			// Aligns with absolute RT tolerances before and after correction, the shared m/z
			// tolerance and fixed model settings: 0 iterations, 0.2 minimum points, a 0.07 margin,
			// a non-linear model and no charge match required.
			final MZTolerance aMzTolerance = new MZTolerance(
					itsLCMSDataAnalysisParameter.getMzTolerance(),
					itsLCMSDataAnalysisParameter.getPpmTolerance());
			final ParameterSet parameters = new RansacAlignerParameters();
			parameters.getParameter(RansacAlignerParameters.peakLists).setValue(
					theAllProcessedPeakListsForRansacAligner);
			parameters.getParameter(RansacAlignerParameters.peakListName)
			.setValue("Peak Aligment");
			parameters.getParameter(RansacAlignerParameters.MZTolerance)
			.setValue(aMzTolerance);
			RTTolerance aRtTolerance;
			aRtTolerance = new RTTolerance(
					true,
					itsLCMSDataAnalysisParameter.getRetentionTimeBeforeCorrection());
			parameters
			.getParameter(RansacAlignerParameters.RTToleranceBefore)
			.setValue(aRtTolerance);
			RTTolerance aAfterRtTolerance;
			aAfterRtTolerance = new RTTolerance(
					true,
					itsLCMSDataAnalysisParameter
					.getRetentionTimeAfterCorrection());
			parameters.getParameter(RansacAlignerParameters.RTToleranceAfter)
			.setValue(aAfterRtTolerance);
			parameters.getParameter(RansacAlignerParameters.Iterations)
			.setValue(0);
			parameters.getParameter(RansacAlignerParameters.NMinPoints)
			.setValue(0.2);
			parameters.getParameter(RansacAlignerParameters.Margin).setValue(
					0.07);
			parameters.getParameter(RansacAlignerParameters.Linear).setValue(
					false);
			parameters.getParameter(
					RansacAlignerParameters.SameChargeRequired).setValue(false);
			// Null slots from empty or missing lists go into the aligner unchanged.
			aTask = new RansacAlignerTask(theAllProcessedPeakListsForRansacAligner,
					parameters);
			aTask.run();
			aProcessedPeakList = (PeakList) aTask.getCreatedObjects()[0];
			// Optional gap filling runs on the aligned list with autoRemove set, and its output
			// replaces the aligned list.
			if (itsLCMSDataAnalysisParameter.isRANSACWithGapFilling()) {
				final ParameterSet aSameRangeGapFillerParameters = new SameRangeGapFillerParameters();
				aSameRangeGapFillerParameters.getParameter(
						SameRangeGapFillerParameters.autoRemove).setValue(true);
				aSameRangeGapFillerParameters.getParameter(
						SameRangeGapFillerParameters.mzTolerance).setValue(
								aMzTolerance);
				aSameRangeGapFillerParameters.getParameter(
						SameRangeGapFillerParameters.suffix).setValue(
								"gap-filled");

				aTask = new SameRangeTask((PeakList) aTask.getCreatedObjects()[0],
						aSameRangeGapFillerParameters,
						itsTopFrame);
				aTask.run();
				aProcessedPeakList = (PeakList) aTask.getCreatedObjects()[0];
			}

		} catch (Exception e) {
			// Returns null when the alignment itself throws, or the aligned list when only gap
			// filling throws.
			e.printStackTrace();
		}
		return aProcessedPeakList;
	}

	/**
	 * Method used to detect and remove the deisotopic peaks from the given
	 * peak list
	 *
	 * @param thePeakList
	 * @param theMzTolerance
	 * @param theLCMSDataAnalysisParameter
	 */
	private PeakList getDeIsotopicPeaks(final PeakList thePeakList,
			final MZTolerance theMzTolerance,
			final LCMSDataAnalysisParameter theLCMSDataAnalysisParameter) {
		Task aTask;
		PeakList aProcessedPeakList;
		aTask = null;
		aProcessedPeakList = null;
		try {
			// Groups isotopes using the shared m/z tolerance and the adduct RT tolerance settings,
			// with no monotonic-shape requirement, up to the configured charge; it keeps the
			// lowest-m/z peak and removes the input list.
			final ParameterSet parameters = new IsotopeGrouperParameters();

			parameters.getParameter(IsotopeGrouperParameters.suffix).setValue(
					"deisotoped");
			parameters.getParameter(IsotopeGrouperParameters.mzTolerance)
			.setValue(theMzTolerance);
			RTTolerance aRtTolerance;
			aRtTolerance = new RTTolerance(
					theLCMSDataAnalysisParameter.isAdductRetentionAbsoluteValue(),
					theLCMSDataAnalysisParameter.getAdductRetentionTol());
			parameters.getParameter(IsotopeGrouperParameters.rtTolerance)
			.setValue(aRtTolerance);
			parameters.getParameter(IsotopeGrouperParameters.monotonicShape)
			.setValue(false);

			parameters.getParameter(IsotopeGrouperParameters.maximumCharge)
			.setValue(Integer.valueOf(theLCMSDataAnalysisParameter.getIsotopeCharge()));

			parameters
			.getParameter(
					IsotopeGrouperParameters.representativeIsotope)
					.setValue("Lowest m/z");
			parameters.getParameter(IsotopeGrouperParameters.autoRemove)
			.setValue(true);
			// Whether isotope rows are removed and whether the list was RT-aligned come from the
			// settings; the gap-filling flag is passed to the task as well.
			parameters.getParameter(IsotopeGrouperParameters.isToDeIsotpe)
			.setValue(
					theLCMSDataAnalysisParameter.isDeisotopePeaks());

			parameters
			.getParameter(
					IsotopeGrouperParameters.isAfterRTAlignment)
					.setValue( theLCMSDataAnalysisParameter.isRANSACAligner());

			aTask = new IsotopeGrouperTask(thePeakList,
					parameters,theLCMSDataAnalysisParameter.isRANSACWithGapFilling());
			aTask.run();
			aProcessedPeakList = (PeakList) aTask.getCreatedObjects()[0];
		} catch (Exception e) {
			e.printStackTrace();

		}
		// Returns null when the task fails.
		return aProcessedPeakList;
	}

	/*
	 * For saving the processed peaklist object in DB
	 */
	private int saveLCMSProcessedData(final PeakList thePeakList, String theParentPeakListOrProfileName,
			String theSampleName,String theParentPeakListOrProfileNumber) {
		int aNodeNo;
		aNodeNo = -1;

		try {
			String aParentType = "";
			String aListOfPeaklistID = "";
			String aListOfProfileID = "";
			// The parent reference goes into the peak-list ID column for peak-list input and into
			// the profile ID column otherwise; the other column stays empty.
			if (itsLCMSDataAnalysisParameter.isPeakListSelected()) {
				aParentType = "PeakListType";
				aListOfPeaklistID = theParentPeakListOrProfileName;
			} else {
				aParentType = "ProfileType";
				aListOfProfileID = theParentPeakListOrProfileName;

			}
			// Get New search node no under same sample
			aNodeNo = getNewLCMSSearchNodeNo(aParentType, aListOfPeaklistID,
					aListOfProfileID, theSampleName,theParentPeakListOrProfileNumber);
			// The peak list takes the node's stored name before it is saved, so the object name
			// and the node name match.
			final String aPeakListName = itsLCMSModule.getPeakListName(aNodeNo);
			thePeakList.setName(aPeakListName);
			itsLCMSModule.addLCMSDataAnalysisPeakListObject(aNodeNo, thePeakList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the new node number, or -1 if no number was obtained.
		return aNodeNo;
	}

	/**
	 * For getting the new node no for creating a new LCMS search result
	 */
	private int getNewLCMSSearchNodeNo(String theParentType,
			String theListOfPeaklistID, String theListOfProfileID,
			String theSampleName, String theParentPeakListOrProfileNumber) {
		int aMaxLCMSSearchNo;
		String aParentName;
		int aMaxNodeNo;
		aMaxLCMSSearchNo = 0;
		aMaxNodeNo = -1;

		try {

			// The new node number is one past the last stored peak-list number; for example, a
			// last number of 12 gives 13.
			aMaxNodeNo = itsLCMSModule.lastPeakListNo();

			// increment by one for new child
			aMaxNodeNo++;
			aParentName = "";
			// Without RANSAC, the parent number string must parse as an int to find the parent
			// name.
			if (!itsLCMSDataAnalysisParameter.isRANSACAligner()) {
				aParentName = ((MSProfileModule) itsTopFrame.getProfileManager()
						.getProfileModule()).getParentName(Integer
								.parseInt(theParentPeakListOrProfileNumber));
			}
			String aLCMSSrchNodeName = "";

			// With RANSAC the name is the aligned label, a space and the number; otherwise it is
			// the parent name, an underscore, the child-node initials and the number.
			if (itsLCMSDataAnalysisParameter.isRANSACAligner()) {
				aLCMSSrchNodeName = MenuBundle.getValue("ALIGNED_LCMS_PEAK_LIST_NODE")
						+ " " + aMaxNodeNo;
			} else {
				aLCMSSrchNodeName = aParentName + "_"
						+ MenuBundle.getValue("LCMS_CHILDRENNODE_NAME_INITIALS")
						+ aMaxNodeNo;
			}
			itsLCMSModule.addLCMSDataAnalysisPeakNodeDetails(aMaxNodeNo,
					aLCMSSrchNodeName, theParentType, theListOfPeaklistID,
					theListOfProfileID, theSampleName);

		} catch (Exception theSQLEx) {
			theSQLEx.printStackTrace();
		}
		// Returns the number even if storing the node fails; -1 comes back only if reading the
		// last number fails.
		return aMaxNodeNo;
	}

	/*
	 * For getting the new node no and add a entry into profile table for all
	 * created search nodes
	 */
	private int getNewProfileSearchNodeNo(final String thePeakListName,
			final DefaultParameter theDefaultParameter,
			final int theParent_ProfileNo, final boolean isParent,
			final String theParentName, final int theMaxNode) {
		int aMaxNodeNo;
		aMaxNodeNo = -1;

		try {
			// -1 asks the profile module for the last stored profile number; any other value
			// continues from theMaxNode without a lookup, so callers that chain numbers must pass
			// the last number they handed out.
			if (theMaxNode == -1) {
				aMaxNodeNo = ((MSProfileModule) itsTopFrame.getProfileManager()
						.getProfileModule()).lastProfileNo();
			} else {
				aMaxNodeNo = theMaxNode;
			}
			// increment by one for new child
			aMaxNodeNo++;

			// Registers the new profile row; its number is returned even if the registration
			// fails.
			itsTopFrame.getProfileManager().getProfileModule()
			.addLCMSProfileSearchDetails(aMaxNodeNo,
					theParent_ProfileNo, thePeakListName,
					theDefaultParameter, isParent, theParentName);

		} catch (Exception theSQLEx) {
			theSQLEx.printStackTrace();
		}
		return aMaxNodeNo;
	}

	/**
	 * @return the itsLCMSModule
	 */
	public LCMSModule getLCMSModule() {
		return itsLCMSModule;
	}

	/**
	 * @param theIsShowViewChromatogram
	 *            the isShowViewChromatogram to set
	 */
	public void setIsShowViewChromatogram(boolean theIsShowViewChromatogram) {
		this.isShowViewChromatogram = theIsShowViewChromatogram;
	}

	/**
	 * Template folders are resolved under the working directory with the platform's file
	 * separator.
	 */
	private final String FILE_SEPARATOR = System.getProperty("file.separator");
	private final String USER_DIR = System.getProperty("user.dir");
	
	/**
	 * Shows the add-template dialog with the names already in the peak detection and picking
	 * folder. On OK it saves the edited parameters as a serialized file named after the template;
	 * it returns true only when the file was written.
	 */
	public boolean addLCMSPeakDetectionPickingTemplate()
	{
		boolean aIsSuccess = false;
		String aTemplateFolderPath = USER_DIR + FILE_SEPARATOR + FileBundle.getValue("TEMPLATES_FOLDER");
		String aLCMSPeakDetectionPickingFolderPath = aTemplateFolderPath + FILE_SEPARATOR +
		 FileBundle.getValue("LCMS_SEARCH_FOLDER") + FILE_SEPARATOR + FileBundle.getValue("PEAK_DETECTION_PICKING");
		
		// The names of existing templates are passed to the dialog.
		File aLCMSDataFile = new File(aLCMSPeakDetectionPickingFolderPath);
		java.util.List aTemplateNamesList = Utility.getFileNamesList(aLCMSDataFile);
		
		LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();
		
		// 1 = peak detection / picking template
		AddTemplateLCMSDataPreProcessingDlg aDataPreProcessingDlg = new AddTemplateLCMSDataPreProcessingDlg(itsTopFrame,
		 1, aTemplateNamesList, true, aLCMSDataAnalysisParameter,
		 MenuBundle.getValue("ADD_LCMS_PEAK_DETECTION_PICKING_TEMPLATE_TITLE"));
		
		int aOption = aDataPreProcessingDlg.showDlg();
		
		// Only option 0 saves; any other choice returns false without touching the folder.
		if(aOption == 0)
		{
			//If folder is not created yet then create it.
			if(!aLCMSDataFile.exists())
			{
				aLCMSDataFile.mkdirs();
			}
			
			aDataPreProcessingDlg.dispose();
			
			// The file name is the template name plus the bundle's extension; an existing file of
			// that name is deleted and replaced.
			String aTemplateFilePath = aLCMSDataFile.getAbsolutePath() + FILE_SEPARATOR + aDataPreProcessingDlg.getTemplateName() +
			 MenuBundle.getValue("DAT_EXTENTION");
			
			File aTemplateFile = new File(aTemplateFilePath);
			
			if(aTemplateFile.exists())
			{
				aTemplateFile.delete();
			}
			
			aIsSuccess = writeObjectToFile(aDataPreProcessingDlg.getLCMSDataAnalysisParameter(), aTemplateFilePath);
			
			if(aIsSuccess)
			{
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("TEMPLATE_ADDED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
		}
		
		return aIsSuccess;
	}

	/**
	 * Same flow as addLCMSPeakDetectionPickingTemplate, using the peak-alignment folder and dialog
	 * type 2.
	 */
	public boolean addLCMSPeakAlignmentTemplate()
	{
		boolean aIsSuccess = false;
		String aTemplateFolderPath = USER_DIR + FILE_SEPARATOR + FileBundle.getValue("TEMPLATES_FOLDER");
		String aLCMSPeakAlignmentFolderPath = aTemplateFolderPath + FILE_SEPARATOR +
		 FileBundle.getValue("LCMS_SEARCH_FOLDER") + FILE_SEPARATOR + FileBundle.getValue("PEAK_ALIGNMENT");
		
		File aLCMSDataFile = new File(aLCMSPeakAlignmentFolderPath);
		java.util.List aTemplateNamesList = Utility.getFileNamesList(aLCMSDataFile);
		
		LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();
		
		// 2 = peak alignment template
		AddTemplateLCMSDataPreProcessingDlg aDataPreProcessingDlg = new AddTemplateLCMSDataPreProcessingDlg(itsTopFrame,
		 2, aTemplateNamesList, true, aLCMSDataAnalysisParameter,
		 MenuBundle.getValue("ADD_LCMS_PEAK_ALIGNMENT_TEMPLATE_TITLE"));
		
		int aOption = aDataPreProcessingDlg.showDlg();
		
		if(aOption == 0)
		{
			//If folder is not created yet then create it.
			if(!aLCMSDataFile.exists())
			{
				aLCMSDataFile.mkdirs();
			}
			
			aDataPreProcessingDlg.dispose();
			
			String aTemplateFilePath = aLCMSDataFile.getAbsolutePath() + FILE_SEPARATOR + aDataPreProcessingDlg.getTemplateName() +
			 MenuBundle.getValue("DAT_EXTENTION");
			
			File aTemplateFile = new File(aTemplateFilePath);
			
			if(aTemplateFile.exists())
			{
				aTemplateFile.delete();
			}
			
			aIsSuccess = writeObjectToFile(aDataPreProcessingDlg.getLCMSDataAnalysisParameter(), aTemplateFilePath);
			
			if(aIsSuccess)
			{
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("TEMPLATE_ADDED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
		}
		
		return aIsSuccess;
	}

	/**
	 * Opens the remove-and-edit dialog on the peak detection and picking template folder and
	 * returns how many files remain there after it closes.
	 */
	public int removeAndEditLCMSPeakDetectionPickingTemplate()
	{
		String aHelpFileName = FileBundle.getValue("ADD_TEMPLATE_HELP_FILE");
		String aLCMSPeakDetectionPickingFolderPath = USER_DIR + FILE_SEPARATOR + FileBundle.getValue("TEMPLATES_FOLDER") + FILE_SEPARATOR +
		 FileBundle.getValue("LCMS_SEARCH_FOLDER") + FILE_SEPARATOR + FileBundle.getValue("PEAK_DETECTION_PICKING");
		File aLCMSDataSearchFolder = new File(aLCMSPeakDetectionPickingFolderPath);
		
		RemoveAndEditTemplateDlg aRemoveAndEditTemplateDlg = new RemoveAndEditTemplateDlg(itsTopFrame, aHelpFileName,
		 aLCMSDataSearchFolder, 7, null);
		
		aRemoveAndEditTemplateDlg.showDlg();
		
		int aTemplateFolderSize = Utility.getFileNamesList(aLCMSDataSearchFolder).size();
		return aTemplateFolderSize;
	}

	/**
	 * Same as the detection version, for the peak-alignment folder.
	 */
	public int removeAndEditLCMSPeakAlignmentTemplate()
	{
		String aHelpFileName = FileBundle.getValue("ADD_TEMPLATE_HELP_FILE");
		String aLCMSPeakAlignmentFolderPath = USER_DIR + FILE_SEPARATOR + FileBundle.getValue("TEMPLATES_FOLDER") + FILE_SEPARATOR +
		 FileBundle.getValue("LCMS_SEARCH_FOLDER") + FILE_SEPARATOR + FileBundle.getValue("PEAK_ALIGNMENT");
		File aLCMSDataSearchFolder = new File(aLCMSPeakAlignmentFolderPath);
		
		RemoveAndEditTemplateDlg aRemoveAndEditTemplateDlg = new RemoveAndEditTemplateDlg(itsTopFrame, aHelpFileName,
		 aLCMSDataSearchFolder, 8, null);
		
		aRemoveAndEditTemplateDlg.showDlg();
		
		int aTemplateFolderSize = Utility.getFileNamesList(aLCMSDataSearchFolder).size();
		return aTemplateFolderSize;
	}

	/**
	 * Serializes the object with Java object streams; returns false if opening, writing or closing
	 * throws, for example when the object is not Serializable.
	 */
	private boolean writeObjectToFile(Object theObject, String theFilePath)
	{
		try
		{
			ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(theFilePath));
			aOut.writeObject(theObject);
			aOut.flush();
			aOut.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Builds the report dialog on a background thread behind a progress dialog and shows it; on
	 * OK, the report is written on a second background thread. On success the report settings are
	 * saved for next time and the report file is opened.
	 */
	public void generateLCMSPeakListSearchResultsReport()
	{
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LAUNCHING_TITLE"), MSGBundle.getValue("LAUNCHING_GENERATE_REPORT_DLG_MSG"));
		aSGProgressBarDlg.disableStopOrCloseButton();
		
		//check for GPQC and LCMS PeakList Results
		int aProfileNumber = itsTopFrame.getSelectedProfileNo();
		
		// The report type depends on whether the selected profile has GPQC results.
		boolean isGPQCSearchType = itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(aProfileNumber);
		
		GenerateReportLCMSPeakListDialogThread aGenerateReportLCMSPeakListDialogThread = new GenerateReportLCMSPeakListDialogThread(aSGProgressBarDlg, isGPQCSearchType);
		Thread aProcessThread = new Thread(aGenerateReportLCMSPeakListDialogThread);
		aProcessThread.start();
		
		aSGProgressBarDlg.showSGProgressBarDlg();
		
		// The dialog is read after the progress dialog returns, so the thread must have created it
		// by then.
		LCMSPeakListGenerateReportDlg aGenerateReportLCMSPeakListDlg = aGenerateReportLCMSPeakListDialogThread.getGenerateReportLCMSPeakListDlg();
		
		int aOption = aGenerateReportLCMSPeakListDlg.showDlg();
		
		// Cancelling the report dialog ends here without writing anything.
		if(aOption != 0)
		{
			return;
		}
		try
		{
			LCMSPeakListGenerateReportParam aGenerateReportLCMSPeakListParam = aGenerateReportLCMSPeakListDlg.getGenerateReportLCMSPeakListParam();
			
			String aSelFileName = aGenerateReportLCMSPeakListParam.getFilePath();
			
			Vector aDataVector = null;
			if(!isGPQCSearchType)
			{
				// Rows come from the frame using the dialog's sort choices; an empty result writes
				// nothing and shows no message.
				aDataVector = TopFrame.ACTIVE_FRAME.getLCMSResultsForGenerateReport(
						aGenerateReportLCMSPeakListDlg.getPrimarySortComboBox(), 
						aGenerateReportLCMSPeakListDlg.getSecondarySortComboBox(),
						aGenerateReportLCMSPeakListDlg.getSortOrderComboBox(),
						aGenerateReportLCMSPeakListDlg.isPeptideAvailableInPeakListResults());
				
				if( aDataVector.size() > 0 )
				{
					aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("GENERATE_REPORT"), MSGBundle.getValue("PEAKLIST_GENERATING_REPORT"));
					
					LCMSPeakListGenerateReportThread aGenerateReportLCMSPeakListThread = new LCMSPeakListGenerateReportThread(aSGProgressBarDlg,
							aDataVector, aGenerateReportLCMSPeakListParam,
							aSelFileName, aGenerateReportLCMSPeakListDlg.isPeptideAvailableInPeakListResults(),false);
					Thread aThread = new Thread(aGenerateReportLCMSPeakListThread);
					aThread.start();
					aSGProgressBarDlg.disableStopOrCloseButton();
					aSGProgressBarDlg.showSGProgressBarDlg();
					
					// On success, the report settings are saved to the data file that the dialog
					// thread reads next time, and the report is opened.
					if(aGenerateReportLCMSPeakListThread.getIsReportGenerated())
					{
						if(aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT")))
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED") , PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						else
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED") , PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						
						File aReportFile = new File(aSelFileName);
						
						writeObjectToFile(aGenerateReportLCMSPeakListParam, getLCMSPeakListDataFilePath());
						
						SiteLauncher.displaySite(aReportFile.getAbsolutePath());
						
						Utility.getGC();
					}
					else 
					{
						// A failed Excel or CSV export is reported as the file being open; other
						// formats show no message.
						if(aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT")))
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			else
			{
				if(isGPQCSearchType)
				{
					aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("GENERATE_REPORT"), MSGBundle.getValue("PEAKLIST_GENERATING_REPORT"));

					// GPQC reports take their sort settings from the dialog inside the worker
					// thread, so no data vector is built here.
					LCMSPeakListGenerateReportThread aGenerateReportLCMSPeakListThread = new LCMSPeakListGenerateReportThread(aSGProgressBarDlg,
							aGenerateReportLCMSPeakListParam, aGenerateReportLCMSPeakListDlg, isGPQCSearchType);
					Thread aThread = new Thread(aGenerateReportLCMSPeakListThread);
					aThread.start();
					aSGProgressBarDlg.disableStopOrCloseButton();
					aSGProgressBarDlg.showSGProgressBarDlg();
					
					if(aGenerateReportLCMSPeakListThread.getIsReportGenerated())
					{
						
						File aReportFile = new File(aSelFileName);
						
						writeObjectToFile(aGenerateReportLCMSPeakListParam, getLCMSPeakListDataFilePath());
						
						if(aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT")))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED") , PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

						}
						else
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED") , PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						}
						SiteLauncher.displaySite(aReportFile.getAbsolutePath());
						
						Utility.getGC();
					}
					else 
					{
						if(aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT")))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							
						}
					}
				}
			}
		}
		catch(Exception theException)
		{
			theException.printStackTrace();
		}
		
		return;
	}
	
	/**
	 * Path of the file holding the last report settings, in the working directory's data folder;
	 * it is written after a successful report and read when the dialog is next built.
	 */
	private String getLCMSPeakListDataFilePath()
	{
		String aDataFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") +
		MenuBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
		+ FileBundle.getValue("GENERATE_LCMS_PEAK_LIST_REPORT_FILE");

		return aDataFilePath;
	}
	
	/**
	 * Builds the report dialog on its own thread, prefilled from the last saved settings, then
	 * finishes the progress dialog without switching the bar to finite.
	 */
	private class GenerateReportLCMSPeakListDialogThread implements Runnable
	{
		private SGProgressBarDlg itsSGProgressBarDlg;
		private LCMSPeakListGenerateReportDlg itsGenerateReportLCMSPeakListDlg;
		private boolean isGPQCSearchType = false;

		private GenerateReportLCMSPeakListDialogThread(SGProgressBarDlg theSGProgressBarDlg, boolean isGPQCSearchType)
		{
			itsSGProgressBarDlg = theSGProgressBarDlg;
			this.isGPQCSearchType = isGPQCSearchType;
		}

		public void run()
		{
			execute();

			// 2 = stopped by the user
			if(itsSGProgressBarDlg.getOption() == 2)
				return;

			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

			if(itsSGProgressBarDlg.getIsCheckBoxSelected())
			{
				itsSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
		}

		private void execute()
		{
			LCMSPeakListGenerateReportParam aGenerateReportLCMSPeakListParam = (LCMSPeakListGenerateReportParam)readObjectFromFile(getLCMSPeakListDataFilePath());

			// A missing or unreadable settings file falls back to default settings.
			if(aGenerateReportLCMSPeakListParam == null)
				aGenerateReportLCMSPeakListParam = new LCMSPeakListGenerateReportParam();

			itsGenerateReportLCMSPeakListDlg = new LCMSPeakListGenerateReportDlg(itsTopFrame, aGenerateReportLCMSPeakListParam, 
					isGPQCSearchType, FileBundle.getValue(
					"LCMS_DATA_ANALYSIS_HELP_FILE"));
		}

		private LCMSPeakListGenerateReportDlg getGenerateReportLCMSPeakListDlg()
		{
			return itsGenerateReportLCMSPeakListDlg;
		}
	}
	
	/**
	 * Deserializes one object; any failure, including a missing file or an unknown class, returns
	 * null.
	 */
	private Object readObjectFromFile(String theFilePath)
	{
		Object aReadObject = null;
		
		try
		{
			ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(theFilePath));
			aReadObject = aIn.readObject();
		}
		catch(Exception theEx)
		{
			return null;
		}
		
		return aReadObject;
	}
	
	/**
	 * Returns the server URL held by the frame's server info; on failure both cursors are reset to
	 * the default and null is returned.
	 */
	private String parseServerConfigFile()
	{
		try
		{

			return itsTopFrame.getServerInfoObj().getSGServerURL();

		}
		catch (Exception se)
		{
			
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			se.printStackTrace();

		}

		return null;
	}

	/**
	 * It is LCMSPeakListGenerateReportThread class based on Runnable Interface
	 */
	private class LCMSPeakListGenerateReportThread implements Runnable {

		private SGProgressBarDlg itsSGProgressBarDlg;
		private LCMSPeakListGenerateReportParam itsGenerateReportLCMSPeakListParam;
		private Vector itsDataVector;
		private String itsSelFileName;
		/**
		 * Starts true and is then overwritten by the export call's result, or set to false when
		 * the export throws.
		 */
		private boolean itsIsReportGenerated = true;
		private boolean isPeptideAvailableInPeakListResults;
		private boolean isGPQCSearchType;
		LCMSPeakListGenerateReportDlg aGenerateReportLCMSPeakListDlg;

		/**
		 * Constructor for LCMSPeakListGenerateReportThread class
		 * 
		 * @param theSGProgressBarDlg
		 * @param theDataVector
		 * @param theGenerateReportLCMSPeakListParam
		 * @param theSelFileName
		 * @param theisPeptideAvailableInPeakListResults
		 * @param theGPQCSearchType
		 */
		private LCMSPeakListGenerateReportThread(SGProgressBarDlg theSGProgressBarDlg, Vector theDataVector,
				LCMSPeakListGenerateReportParam theGenerateReportLCMSPeakListParam, String theSelFileName,
				boolean theisPeptideAvailableInPeakListResults, boolean theGPQCSearchType) {

			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsDataVector = theDataVector;
			itsGenerateReportLCMSPeakListParam = theGenerateReportLCMSPeakListParam;
			itsSelFileName = theSelFileName;
			isPeptideAvailableInPeakListResults = theisPeptideAvailableInPeakListResults;
			isGPQCSearchType = theGPQCSearchType;
		}
		
		/**
		 * GPQC constructor: it keeps the dialog, whose sort combo boxes are read during export,
		 * and holds no data vector.
		 */
		public LCMSPeakListGenerateReportThread(SGProgressBarDlg theSGProgressBarDlg,
				LCMSPeakListGenerateReportParam theGenerateReportLCMSPeakListParam,
				LCMSPeakListGenerateReportDlg theLCMSPeakListGenerateReportDlg, boolean theGPQCSearchType) {

			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsGenerateReportLCMSPeakListParam = theGenerateReportLCMSPeakListParam;
			isGPQCSearchType = theGPQCSearchType;
			aGenerateReportLCMSPeakListDlg = theLCMSPeakListGenerateReportDlg;
		}

		/**
		 * Generates the report and updates the progress dialog when done.
		 */
		@Override
		public void run() {

			execute();

			if (itsSGProgressBarDlg.getOption() == 2) {
				return;
			}

			itsSGProgressBarDlg.setProgressBarFinite();
			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
			if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
				itsSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
		}

		/**
		 * Execute the LCMSPeakListGenerateReportThread
		 */
		private void execute() {
			try {

				Map aSelSNoMetaboliteNoMap = null;
				Map aGalmetiaNoCarbonDoubleBondStrMap = null;
				Map aProfileNoMZIntensityStrMap = null;

				Set aGalmetiaNoSet = null;
				List aGalmetiaNoList = null;
				itsGenerateReportLCMSPeakListParam.getMatchedIons();
				itsGenerateReportLCMSPeakListParam.getCarbonDoubleBondCount();
				boolean aIsXLSCSVFileFormat = false;

				// Excel and CSV share one writer; any other extension goes to the HTML writer.
				if (itsGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL"))
						|| itsGenerateReportLCMSPeakListParam.getFileExtensionType()
								.equals(MenuBundle.getValue("CSV_FILE_FORMAT"))) {
					aIsXLSCSVFileFormat = true;
				}

				if (!isGPQCSearchType) {
					
					if (aIsXLSCSVFileFormat) {
						itsIsReportGenerated = itsTopFrame.getExportManager().writeLCMSPeakListDataResultsXLSReport(
								itsGenerateReportLCMSPeakListParam, itsDataVector,isPeptideAvailableInPeakListResults);
					} else {
						itsIsReportGenerated = itsTopFrame.getExportManager().writeLCMSPeakListDataResultsHTMLReport(
								itsGenerateReportLCMSPeakListParam, itsDataVector, isPeptideAvailableInPeakListResults);
					}
				} else {
					// GPQC export reads its sort choices from the dialog and picks spreadsheet or
					// other output from the extension check.
					itsIsReportGenerated = itsTopFrame.getExportManager().exportGpQA_LCMSResults(
							itsGenerateReportLCMSPeakListParam, aIsXLSCSVFileFormat,
							aGenerateReportLCMSPeakListDlg.getPrimarySortComboBox(),
							aGenerateReportLCMSPeakListDlg.getSecondarySortComboBox(),
							aGenerateReportLCMSPeakListDlg.getSortOrderComboBox());
				}
			} catch (Exception theException) {
				// Any export failure marks the report as not generated.
				itsIsReportGenerated = false;
				theException.printStackTrace();
			}
		}

		/**
		 * Returns the IsReportGenerated flag
		 * 
		 * @return Returns the IsReportGenerated flag
		 */
		private boolean getIsReportGenerated() {
			return itsIsReportGenerated;
		}
	}

	/**
	 * Builds one report row per m/z entry of each parent MS profile, taken from the
	 * highest-scoring searched MS/MS child. The row layout is: galmetia id, CID value, average RT,
	 * entry RT, parent m/z, delta mass, galmetia id string, sequence, score, intensity, area, MS/MS
	 * profile number, true, row index and base file name.
	 */
	public Vector prepareDataVectorOfLCMSSearchResults(int theProfileNo) {

		Vector aDataVector = new Vector();

		String aProfileName =
				((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(theProfileNo);
		// The profile's peak list and a name-to-file map turn each entry's base file name and row
		// index back into a peak.
		int aParentPeakListID =
				itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(theProfileNo);

		PeakList aPeakList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListObjectForSearchNode(aParentPeakListID);
		Map aFileNameRawDataFileObjMap = new LinkedHashMap();
		RawDataFile aRawDataFile = null;
		for (int i = 0; i < aPeakList.getRawDataFiles().length; i++) {
			aRawDataFile = aPeakList.getRawDataFiles()[i];
			aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
			aRawDataFile = null;
		}



		List aSearchedProfileNoList = new ArrayList();
		// aSearchedProfileNoList goes in empty and is only read afterwards, so its contents come
		// from this call.
		Map aParentMSProfileNoChildMSMSProfileNoListMap = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
				.getSearchedChildProfileNoMap(aProfileName, MenuBundle.getValue("LCMS_PEAK_LIST"), aSearchedProfileNoList);

		int aMSProfileNo = 0;
		int aMSMSProfileNo = 0;
		int aIndex = 0;
		int aPreviousGroupId = -1;
		int aGroupId = -1;
		int aRowIndex = -1;
		StringBuffer aAdduct = null;

		ResultSet aResultSet = null;
		ProfileDetails aProfileDetails = null;
		ChromatographicPeak aPeak = null;

		String aBaseFileName = "";
		String aStartStr = "";
		String aEndStr = "";

		boolean aIsResultsExists = false;

		Vector aRowDataVector = null;

		DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");
		Iterator aMSProfileNoIterator = aParentMSProfileNoChildMSMSProfileNoListMap.keySet().iterator();
		// Position of the score in the row layout described above, counting the galmetia id as 0.
		final int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL = 8;
		ResultSet aMSMSRSet = null;
		while (aMSProfileNoIterator.hasNext()) {
			aMSProfileNo = (Integer) aMSProfileNoIterator.next();
			List aChildMSMSProfileNoList = (List) aParentMSProfileNoChildMSMSProfileNoListMap.get(aMSProfileNo);
			aProfileDetails = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileDetailsObject(aMSProfileNo);
			List aMatchedMSMSDataFileCountList = aProfileDetails.getMatchedMSMSDataFileCountList();
			List aBaseFileNameList = aProfileDetails.getBaseFileNameList();
			List aRowIndexList = aProfileDetails.getRowIndexList();
			// Parents without a searched MS/MS child produce no rows.
			if (aChildMSMSProfileNoList.size() > 0) {
				List aMByZList = aProfileDetails.getMByZList();
				List aRetentionTimeList = aProfileDetails.getRetentionTimeList();

				for (int i = 0; i < aMByZList.size(); i++) {
					aRowDataVector = null;
					aIsResultsExists = false;
					int aMatchedMSMSDataFileCount = (Integer) aMatchedMSMSDataFileCountList.get(i);
					// Only entries that matched MS/MS data can have searched children on their
					// peak.
					if (aMatchedMSMSDataFileCount > 0) {
						aBaseFileName = (String) aBaseFileNameList.get(i);
						aRowIndex = (Integer) aRowIndexList.get(i);
						aRawDataFile = (RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName);
						aPeak = aPeakList.getRow(aRowIndex).getPeak(aRawDataFile);		

						List aParticularMZChildList = aPeak.getChildProfileNoList();						
						try {						
							if (aParticularMZChildList != null && aParticularMZChildList.size() > 0) {
								for (int j = 0; j < aParticularMZChildList.size(); j++) {
									aMSMSProfileNo = (Integer) aParticularMZChildList.get(j);	
									if(aSearchedProfileNoList.contains(aMSMSProfileNo)) {
										aIsResultsExists = true;
										aMSMSRSet = itsTopFrame.getGalmetiaModule().getHighestScoreMSMSResultsRow(aMSMSProfileNo);
										// The first searched child builds the row from its
										// highest-scoring result.
										if (aRowDataVector == null) {
											
											if (aMSMSRSet != null) {
												if (aMSMSRSet.next()) {
													aRowDataVector = new Vector();
													aRowDataVector.add(aMSMSRSet.getInt("PROFILE_GALMETIA_ID"));
													aRowDataVector.add(aPeakList.getRow(aRowIndex)
															.getPeak((RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName)).getCIDValue());
													aRowDataVector.add(aDecimalFormat.format(aPeakList.getRow(aRowIndex).getAverageRT()));
													aRowDataVector.add(aDecimalFormat.format((Double) aRetentionTimeList.get(i)));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("PARENT_ION_MBYZ")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));
													aRowDataVector.add(aMSMSRSet.getString("GALMETIA_ID"));
													aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("P_SCORE")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("INTENSITY")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("AREA")));
													aRowDataVector.add(aMSMSProfileNo);
													aRowDataVector.add(true);

													aRowDataVector.add(aRowIndex);
													aRowDataVector.add(aBaseFileName);
												}
												aMSMSRSet.close();
											}
										} else {
											// Later children replace the row only when their score
											// is strictly higher than the formatted score parsed
											// back from column 8. Example: 45.2 followed by 51.0
											// replaces the row, while 45.2 followed by 45.2 keeps
											// the first.
											if (aMSMSRSet != null && aMSMSRSet.next()) {
												if (aMSMSRSet.getDouble("P_SCORE") > Double
														.parseDouble((String) aRowDataVector.get(LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL))) {
													aRowDataVector = new Vector();
													aRowDataVector.add(aMSMSRSet.getInt("PROFILE_GALMETIA_ID"));
													aRowDataVector.add(aPeakList.getRow(aRowIndex)
															.getPeak((RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName)).getCIDValue());
													aRowDataVector.add(aDecimalFormat.format(aPeakList.getRow(aRowIndex).getAverageRT()));
													aRowDataVector.add(aDecimalFormat.format((Double) aRetentionTimeList.get(i)));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("PARENT_ION_MBYZ")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));
													aRowDataVector.add(aMSMSRSet.getString("GALMETIA_ID"));
													aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("P_SCORE")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("INTENSITY")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("AREA")));
													aRowDataVector.add(aMSMSProfileNo);
													aRowDataVector.add(true);

													aRowDataVector.add(aRowIndex);
													aRowDataVector.add(aBaseFileName);
												}
											}
										}
										
										aMSMSRSet = null;										
									}
								}
							}
						} 
						catch (Exception theException) {
							theException.printStackTrace();
							// Any failure drops this entry's row.
							aRowDataVector = null;
						}
						aParticularMZChildList = null;
						aPeak = null;
					}
					// Each entry adds at most one row.
					if (aIsResultsExists && (aRowDataVector != null)) {
						aDataVector.add(aRowDataVector);
					}
				}
			}
			aChildMSMSProfileNoList = null;
			aProfileDetails = null;
			aMatchedMSMSDataFileCountList = null;
			aBaseFileNameList = null;
			aRowIndexList = null;
			List aMByZList = null;
		}
		aPeakList = null;
		aFileNameRawDataFileObjMap = null;
		aParentMSProfileNoChildMSMSProfileNoListMap = null;
		aSearchedProfileNoList = null;
		aRawDataFile = null;

		return aDataVector;
	}

	/**
	 * For an MS/MS profile, finds the entries of its parent MS profile whose peak lists it as a
	 * child. Returns a flat vector of pairs, each the row's maximum data-point intensity followed
	 * by its average area, once per matching entry.
	 */
	public Vector getIntensityAreaVector(int theProfileNo) {

		long aStartTime = System.currentTimeMillis();

		Vector aDataVector = new Vector();

		((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(theProfileNo);
		String aParentName =
				((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentName(theProfileNo);
		// The peak list is found through the profile number registered under the parent name.
		int aProfileNo =
				((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileNo(aParentName, aParentName);
		int aParentPeakListID =
				itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(aProfileNo);

		PeakList aPeakList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListObjectForSearchNode(aParentPeakListID);
		Map aFileNameRawDataFileObjMap = new LinkedHashMap();
		RawDataFile aRawDataFile = null;
		for (int i = 0; i < aPeakList.getRawDataFiles().length; i++) {
			aRawDataFile = aPeakList.getRawDataFiles()[i];
			aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
			aRawDataFile = null;
		}

		List aSearchedProfileNoList = new ArrayList();

		int aMSProfileNo = 0;
		int aMSMSProfileNo = 0;
		int aRowIndex = -1;

		ProfileDetails aMSProfileDetails = null;
		ChromatographicPeak aPeak = null;

		String aBaseFileName = "";

		aSearchedProfileNoList.add(theProfileNo);

		aMSProfileNo =
				((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(theProfileNo);
		aMSProfileDetails =
				((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileDetailsObject(aMSProfileNo);
		List aMatchedMSMSDataFileCountList = aMSProfileDetails.getMatchedMSMSDataFileCountList();
		List aBaseFileNameList = aMSProfileDetails.getBaseFileNameList();
		List aRowIndexList = aMSProfileDetails.getRowIndexList();
		List aMByZList = aMSProfileDetails.getMByZList();

		for (int i = 0; i < aMByZList.size(); i++) {

			int aMatchedMSMSDataFileCount = (Integer) aMatchedMSMSDataFileCountList.get(i);
			if (aMatchedMSMSDataFileCount > 0) {
				aBaseFileName = (String) aBaseFileNameList.get(i);
				aRowIndex = (Integer) aRowIndexList.get(i);
				aRawDataFile = (RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName);
				aPeak = aPeakList.getRow(aRowIndex).getPeak(aRawDataFile);

				List aParticularMZChildList = aPeak.getChildProfileNoList();

				if (aParticularMZChildList != null && aParticularMZChildList.size() > 0) {
					for (int j = 0; j < aParticularMZChildList.size(); j++) {
						aMSMSProfileNo = (Integer) aParticularMZChildList.get(j);

						if (aSearchedProfileNoList.contains(aMSMSProfileNo)) {
							aDataVector.add(aPeakList.getRow(aRowIndex).getDataPointMaxIntensity());
							aDataVector.add(aPeakList.getRow(aRowIndex).getAverageArea());
						}

					}
				}

			}
		}
		long aEndTime = System.currentTimeMillis();
		// Logs the elapsed time in seconds; 2500 ms prints as 2.5.
		Debug.println("Time Taken for Intensity and Area fetching in Sec. " + (aEndTime - aStartTime) / (1000.0f));

		return aDataVector;
	}
	
	
	/**
	 * Returns true if Peptide Details available for the PeakList else return false
	 * 
	 * @param theProfileNoList
	 * @return Returns true if Peptide Details available for the PeakList else return
	 *         false
	 */
	public boolean isPeptideDetailsAvailableForPeaklist(List theProfileNoList) {
		boolean isPeptideDetailsAvailableForPeakList = false;
		StandardSearchParameters aStandardSearchParameters = null;

		for (int i = 0; i < theProfileNoList.size(); i++) {

			// Each profile's search type selects which stored parameters are loaded; the loop
			// stops at the first glyco-peptide search.
			int aSearchOption =
					itsTopFrame.getGalmetiaModule().getParamType((Integer) theProfileNoList.get(i));

			aStandardSearchParameters = itsTopFrame.getGalmetiaModule()
					.getSearchParameters((Integer) theProfileNoList.get(i), aSearchOption);

			if (aStandardSearchParameters != null && aStandardSearchParameters.getIsGlycoPepSearch()) {
				isPeptideDetailsAvailableForPeakList = true;
				break;
			}
		}
		return isPeptideDetailsAvailableForPeakList;
	}
	
	

    /**
     * Progress dialog of the running filter operation, created in
     * createFilterAlignedLCMSDataAnalysisPeakList.
     */
    private SGProgressBarDlg itsSGProgressBarDlg;
    /**
     * Analysis type set from outside; it only picks the progress dialog title and the status text
     * for filter runs.
     */
    private int itsLCMSDataAnalysisType;

    /**
     * Same flow as prepareDataVectorOfLCMSSearchResults, but reads GPQC highest-score rows, adds
     * the peptide mass and up to two galmetia compositions, and ends each row with the peptide and
     * galmetia IDs for later lookups.
     */
    public Vector prepareDataVectorOfLCMSSearchResults_GPQC(int theProfileNo) {
        // the table rows

        Vector aDataVector = new Vector();

        //get the peak list of the profile and map its raw data files by name

        String aProfileName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(theProfileNo);
        int aParentPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(theProfileNo);
        PeakList aPeakList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListObjectForSearchNode(aParentPeakListID);

        Map aFileNameRawDataFileObjMap = new LinkedHashMap();
        RawDataFile aRawDataFile = null;
        for (int i = 0; i < aPeakList.getRawDataFiles().length; i++) {
            aRawDataFile = aPeakList.getRawDataFiles()[i];
            aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
            aRawDataFile = null;
        }


        List aSearchedProfileNoList = new ArrayList();
        
        //get searched child MSMS profiles per parent MS profile
        Map aParentMSProfileNoChildMSMSProfileNoListMap = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getSearchedChildProfileNoMap(aProfileName, MenuBundle.getValue("LCMS_PEAK_LIST"), aSearchedProfileNoList);
        int aMSProfileNo = 0;
        int aMSMSProfileNo = 0;


        int aIndex = 0;
        int aPreviousGroupId = -1;
        int aGroupId = -1;
        int aRowIndex = -1;
        StringBuffer aAdduct = null;
        ResultSet aResultSet = null;
        ProfileDetails aProfileDetails = null;

        ChromatographicPeak aPeak = null;
        String aBaseFileName = "";
        String aStartStr = "";
        String aEndStr = "";
        boolean aIsResultsExists = false;

        Vector aRowDataVector = null;
        DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");

        Iterator aMSProfileNoIterator = aParentMSProfileNoChildMSMSProfileNoListMap.keySet().iterator();

        // Position of P_SCORE when the CID column counts as 0.
        int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL = 9;
        ResultSet aMSMSRSet=null;
        
        while (aMSProfileNoIterator.hasNext()) {

            aMSProfileNo = (Integer) aMSProfileNoIterator.next();

            //get child MSMS Profile No List
            List aChildMSMSProfileNoList = (List) aParentMSProfileNoChildMSMSProfileNoListMap.get(aMSProfileNo);

            aProfileDetails = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileDetailsObject(aMSProfileNo);
            List aMatchedMSMSDataFileCountList = aProfileDetails.getMatchedMSMSDataFileCountList();
            List aBaseFileNameList = aProfileDetails.getBaseFileNameList();
            List aRowIndexList = aProfileDetails.getRowIndexList();

            if (aChildMSMSProfileNoList.size() > 0) {
                List aMByZList = aProfileDetails.getMByZList();
                List aRetentionTimeList = aProfileDetails.getRetentionTimeList();

                for (int i = 0; i < aMByZList.size(); i++) {

                    aRowDataVector = null;
                    aIsResultsExists = false;

                    int aMatchedMSMSDataFileCount =(Integer)(aMatchedMSMSDataFileCountList.get(i));

                    if (aMatchedMSMSDataFileCount > 0) {
                        aBaseFileName = (String) aBaseFileNameList.get(i);
                        aRowIndex = (Integer) aRowIndexList.get(i);
                        aRawDataFile = (RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName);
                        aPeak = aPeakList.getRow(aRowIndex).getPeak(aRawDataFile);


                        List aParticularMZChildList = aPeak.getChildProfileNoList();

                        try {
                            if (aParticularMZChildList != null && aParticularMZChildList.size() > 0) {
                                for (int j = 0; j < aParticularMZChildList.size(); j++) {
                                    aMSMSProfileNo = (Integer) aParticularMZChildList.get(j);

                                    if (aSearchedProfileNoList.contains(aMSMSProfileNo)) {
                                        aIsResultsExists = true;
                                        aMSMSRSet = itsTopFrame.getGPQCModule().getHighestScoreMSMSResultsRow_GPQC(aMSMSProfileNo);

                                        if (aRowDataVector == null) {
                                            if (aMSMSRSet != null) {
                                                if (aMSMSRSet.next()) {

                                                    int aProfilePeptideID = aMSMSRSet.getInt("PROFILE_PEPTIDE_ID");
                                                    int aProfileGalmetiaID1 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_1");
                                                    int aProfileGalmetiaID2 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2");

                                                    GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);
                                                    
                                                    GalmetiaInfo aFirstGalmetiaInfo = null;
                                                    // An ID of -1 skips the galmetia lookup, so the info
                                                    // object stays null.
                                                    if (aProfileGalmetiaID1 != -1) {
                                                        aFirstGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID1);
                                                    }

                                                    GalmetiaInfo aSecondGalmetiaInfo = null;
                                                    if (aProfileGalmetiaID2 != -1) {
                                                        aSecondGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2"));
                                                    }
                                                    // The column order must match the table model and
                                                    // SCORE_COL. The columns are CID, average RT, RT,
                                                    // theoretical m/z, delta mass, sequence, peptide
                                                    // mass, galmetia 1, galmetia 2, P_SCORE, intensity and
                                                    // area, followed by keys for later lookups: MSMS
                                                    // profile no, row index, base file name, peptide ID
                                                    // and both galmetia IDs.
                                                    aRowDataVector = new Vector();
                                                    aRowDataVector.add((int) aPeakList.getRow(aRowIndex).getPeak((RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName)).getCIDValue());
                                                    aRowDataVector.add(aDecimalFormat.format(aPeakList.getRow(aRowIndex).getAverageRT()));
                                                    aRowDataVector.add(aDecimalFormat.format(((Double) aRetentionTimeList.get(i))));

                                                    aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("THEORETICALMBYZ")));
                                                    aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));
                                                    aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
                                                    aRowDataVector.add(aGPQCPeptideInfo.getPeptideMass());
                                                    // An ID of -1 means no galmetia, and the column gets
                                                    // an empty string so that every row keeps the same
                                                    // width.
                                                    if (aProfileGalmetiaID1 != -1) {
                                                        aRowDataVector.add(aFirstGalmetiaInfo.getComposition());
                                                    } else {
                                                        aRowDataVector.add("");
                                                    }
                                                    if (aProfileGalmetiaID2 != -1) {
                                                        aRowDataVector.add(aSecondGalmetiaInfo.getComposition());
                                                    } else {
                                                        aRowDataVector.add("");
                                                    }

                                                    aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("P_SCORE")));
                                                    aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("INTENSITY")));
                                                    aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("AREA")));

                                                    aRowDataVector.add(aMSMSProfileNo);
                                                    aRowDataVector.add(aRowIndex);
                                                    aRowDataVector.add(aBaseFileName);

                                                    aRowDataVector.add(aProfilePeptideID);
                                                    aRowDataVector.add(aProfileGalmetiaID1);
                                                    aRowDataVector.add(aProfileGalmetiaID2);


                                                }
                                                //close result set
                                                aMSMSRSet.close();
                                            }
                                        } else {
                                            if (aMSMSRSet != null && aMSMSRSet.next()) {
                                                // Replaces the row only when the new score is
                                                // strictly higher than the one stored at column 9.
                                                if (aMSMSRSet.getDouble("P_SCORE") > Double.parseDouble((String) aRowDataVector.get(LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL))) {
                                                    int aProfilePeptideID = aMSMSRSet.getInt("PROFILE_PEPTIDE_ID");
                                                    int aProfileGalmetiaID1 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_1");
                                                    int aProfileGalmetiaID2 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2");

                                                    GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);

                                                    GalmetiaInfo aFirstGalmetiaInfo = null;
                                                    if (aProfileGalmetiaID1 != -1) {
                                                        aFirstGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID1);
                                                    }

                                                    GalmetiaInfo aSecondGalmetiaInfo = null;
                                                    if (aProfileGalmetiaID2 != -1) {
                                                        aSecondGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2"));

                                                    }
                                                    aRowDataVector = new Vector();
                                                    aRowDataVector.add((int) aPeakList.getRow(aRowIndex).getPeak((RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName)).getCIDValue());
                                                    aRowDataVector.add(aDecimalFormat.format(aPeakList.getRow(aRowIndex).getAverageRT()));
                                                    aRowDataVector.add(aDecimalFormat.format(((Double) aRetentionTimeList.get(i))));

                                                    aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("THEORETICALMBYZ")));
                                                    aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));
                                                    aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
                                                    aRowDataVector.add(aGPQCPeptideInfo.getPeptideMass());
                                                    if (aProfileGalmetiaID1 != -1) {
                                                        aRowDataVector.add(aFirstGalmetiaInfo.getComposition());
                                                    } else {
                                                        aRowDataVector.add("");
                                                    }
                                                    if (aProfileGalmetiaID2 != -1) {
                                                        aRowDataVector.add(aSecondGalmetiaInfo.getComposition());
                                                    } else {
                                                        aRowDataVector.add("");
                                                    }
                                                    aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("P_SCORE")));
                                                    aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("INTENSITY")));
                                                    aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("AREA")));

                                                    aRowDataVector.add(aMSMSProfileNo);
                                                    aRowDataVector.add(aRowIndex);
                                                    aRowDataVector.add(aBaseFileName);

                                                    aRowDataVector.add(aProfilePeptideID);
                                                    aRowDataVector.add(aProfileGalmetiaID1);
                                                    aRowDataVector.add(aProfileGalmetiaID2);

                                                }
                                            }
                                        }
                                        aMSMSRSet = null;
                                    }

                                }
                            }
                        } catch (Exception theException) {
                            theException.printStackTrace();

                            aRowDataVector = null;
                        }
                        aParticularMZChildList = null;
                        aPeak = null;
                    }
                    if (aIsResultsExists && aRowDataVector != null) {
                        aDataVector.add(aRowDataVector);
                    }
                }
            }


            aChildMSMSProfileNoList = null;
            aProfileDetails = null;
            aMatchedMSMSDataFileCountList = null;
            aBaseFileNameList = null;
            aRowIndexList = null;
            List aMByZList  = null;
            Object aObject = null;
        }
        aPeakList = null;
        aFileNameRawDataFileObjMap = null;
        aParentMSProfileNoChildMSMSProfileNoListMap = null;
        aSearchedProfileNoList = null;
        aRawDataFile = null;

        return aDataVector;
    }


    public void setLCMSDataAnalysisParameter(LCMSDataAnalysisParameter theLCMSDataAnalysisParameter) {
        itsLCMSDataAnalysisParameter = theLCMSDataAnalysisParameter;
    }

    public LCMSDataAnalysisParameter getLCMSDataAnalysisParameter() {
        return itsLCMSDataAnalysisParameter;
    }

    public void setLCMSDataAnalysisType(int theLCMSDataAnalysisType) {
        itsLCMSDataAnalysisType = theLCMSDataAnalysisType;
    }

    /**
     * Turns the peak-list table selection into a set of parent row indexes, either the selected
     * rows or every other visible row, and runs the filtered peak-list creation on a background
     * thread behind a progress dialog. With a non-zero theParentProfileNumber the set stays empty
     * and createFilterPeakList saves nothing.
     */
    public void createFilterAlignedLCMSDataAnalysisPeakList(int theParentProfileNumber, int thePeakListNodeNumber) {
        try {
            int aNewRow = 0;
            PeakListRow aPeakListRow = null;
            Set aPeakListSelectedRowIndexSet = new TreeSet<Integer>(); //index set for selected rows
            Set aPeakListExcludedRowIndexSet = new TreeSet<Integer>(); //index set for excluded rows
            Set aFilteredPeakListRowIndexSet = new TreeSet<Integer>(); //index set for filtered rows

            if (theParentProfileNumber == 0) {
                PeakListTable aPeakListTable = (PeakListTable) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable();
                PeakListTableModel itsPeakListTableModel = (PeakListTableModel) aPeakListTable.getModel();
                // View indexes are converted to model indexes, because the table can be sorted or
                // filtered.
                for (int i = 0; i < TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable().getSelectedRows().length; i++) {

                    aNewRow = aPeakListTable.convertRowIndexToModel(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable().getSelectedRows()[i]);
                    aPeakListRow = itsPeakListTableModel.getPeakList().getRow(aNewRow);
                    // Stores the row's parent row index, which saveChildRTNode_With_Iterative_RT
                    // set to the row's position in the stored list and which
                    // getFilteredAlignedPeakListObject later passes to getRow.
                    aPeakListSelectedRowIndexSet.add(((SimplePeakListRow)aPeakListRow).getParentRowIndex());
                }

                //checking what option is selected
                //if Included is selected then the selected row for peak list table will be included in filtered peak list
                //if Excluded is selected then the not selected row for peak list table will be included in filtered peak list

                if (MenuBundle.getValue("INCLUDED_PEAK").equals(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getSelectedOption())) {
                    if (aPeakListSelectedRowIndexSet.size() == 0) {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_PEAK_AVAILABLE_FOR_PEAKLIST"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    aFilteredPeakListRowIndexSet = aPeakListSelectedRowIndexSet;
                } else { //else case means excluded peak
                    //constructing the excluded row set from the selected row set
                    for (int aIndex = 0; aIndex < TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable().getRowCount(); aIndex++) {
                        aNewRow = aPeakListTable.convertRowIndexToModel(aIndex);
                        aPeakListRow = itsPeakListTableModel.getPeakList().getRow(aNewRow);
                        if (!aPeakListSelectedRowIndexSet.contains(((SimplePeakListRow)aPeakListRow).getParentRowIndex())) {
                            aPeakListExcludedRowIndexSet.add(((SimplePeakListRow)aPeakListRow).getParentRowIndex());
                        }
                    }
                    if (aPeakListExcludedRowIndexSet.isEmpty()) {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_PEAK_AVAILABLE_FOR_PEAKLIST"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    aFilteredPeakListRowIndexSet = aPeakListExcludedRowIndexSet;
                }
            }

            // type 1 is peak detection and picking
            if (itsLCMSDataAnalysisType == 1) {
                itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"), MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
            } else {
                itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"), MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
            }

            SGCreateFilterPeakListProgressBarClass aSGCreateFilterPeakListProgressBarClass = new SGCreateFilterPeakListProgressBarClass(itsSGProgressBarDlg,
                    theParentProfileNumber, thePeakListNodeNumber, aFilteredPeakListRowIndexSet);
            Thread aSearched = new Thread(aSGCreateFilterPeakListProgressBarClass);
            if (itsLCMSDataAnalysisType == 1) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
            } else {
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"));
            }
            // The worker starts before the dialog is shown, and the dialog then receives the
            // worker's messages.
            aSearched.start();
            itsSGProgressBarDlg.showSGProgressBarDlg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the filtered peak list in a background thread while the progress dialog is shown
     */
    private class SGCreateFilterPeakListProgressBarClass implements Runnable {

        SGProgressBarDlg aSGProgressBarDlg;
        String aErrorMsg = "";
        int aParentProfileNumber;
        int aPeakListNodeNumber;
        Set aFilteredPeakListRowIndexSet;

        public SGCreateFilterPeakListProgressBarClass(SGProgressBarDlg theSGProgressBarDlg, int theParentProfileNumber, int thePeakListNodeNumber, Set theFilteredPeakListRowIndexSet) {

            aSGProgressBarDlg = theSGProgressBarDlg;
            aParentProfileNumber = theParentProfileNumber;
            aPeakListNodeNumber = thePeakListNodeNumber;
            aFilteredPeakListRowIndexSet = theFilteredPeakListRowIndexSet;
        }

        /**
         * Method to run inside the progress bar thread
         */
        @Override
        public void run() {
            execute();
        }

        /**
         * Runs the filter creation on this thread, then finishes the dialog. After a stop it does
         * nothing more; otherwise the bar turns finite, the button becomes Close, and the dialog
         * is either disposed with a Ready status or its button is re-enabled.
         */
        private void execute() {
            aSGProgressBarDlg.setMessage(MSGBundle.getValue("PROCESSING_PROFILES"));

            createFilterPeakList(aSGProgressBarDlg, aParentProfileNumber, aPeakListNodeNumber, aFilteredPeakListRowIndexSet);

            // option 2 means the dialog was cancelled
            if (aSGProgressBarDlg.getOption() == 2) {
                return;
            }

            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            } else {
                aSGProgressBarDlg.enableStopOrCloseButton();

            }
        }

        public String getErrorString() {
            return aErrorMsg;
        }
    }

  /**
   * Saves the filtered list and reloads the tree. Only the top-level case, theParentProfileNumber
   * 0, does anything, and the stop button stays disabled throughout.
   */
  public void createFilterPeakList(SGProgressBarDlg theSGProgressBarDlg,
      int theParentProfileNumber,
      int thePeakListNodeNumber, Set theFilteredPeakListRowIndexSet) {
    theSGProgressBarDlg.disableStopOrCloseButton();
    theSGProgressBarDlg.setMessage("Saving PeakList");
    if (theParentProfileNumber == 0) {
      generatePeakList(theSGProgressBarDlg, theFilteredPeakListRowIndexSet,
          theParentProfileNumber, thePeakListNodeNumber);
      ResultSet aRSet = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
          .getLCMSDataAnalysisTreeNodeResultSet();
      if (aRSet != null) {
        List aAllParentProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
            .getAllParentProfileNo(17);
        boolean isLCMSNodeToSelect = true;
        if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded()) {
          boolean isToloadSelectedParent = false;
          itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet,
              isLCMSNodeToSelect, isToloadSelectedParent, null);
        }
        else {
          itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet,
              aAllParentProfileNoList, isLCMSNodeToSelect);
        }
        // The tree now shows the new nodes.
        itsIsTreeLoadingRequiredAfterStop = false;
      }
    }
  }

  /**
   * Builds a filtered copy of the peak list stored for the given node and saves it, with its
   * parent reference and profile nodes.
   */
  private void generatePeakList(SGProgressBarDlg theSGProgressBarDlg,
      Set thePeakListSelectedRowIndexSet,
      int theParentProfileNumber, int theParentPeakListNodeNumber) {
    // When set, raw files with no peak in any selected row are left out of the filtered list.
    boolean isRemovePeaklistWithNoPeak = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().isRemovePeaklistWithNoPeak();
    int aParentPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(theParentPeakListNodeNumber);
    String aPeakListParentType = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListType(aParentPeakListID);
    PeakList aAlignedPeakList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListObjectForSearchNode(aParentPeakListID);
    PeakList aFilterAlignedPeakList = null;
    String aBasePeakListIDList = "";
    Map aRelatedRowIndexMap = new HashMap();
    if (thePeakListSelectedRowIndexSet != null && !thePeakListSelectedRowIndexSet.isEmpty()) {
      // aRelatedRowIndexMap is filled with new-to-old parent row indexes for the profile copying
      // that follows.
      aFilterAlignedPeakList = getFilteredAlignedPeakListObject(aAlignedPeakList, thePeakListSelectedRowIndexSet, isRemovePeaklistWithNoPeak, aPeakListParentType, aRelatedRowIndexMap);
    }
    if (aPeakListParentType.equals("PeakListType")) {
      // For peak-list parents with file removal, the parent reference is rebuilt from the
      // peak-list ID of each remaining raw file, for example "[3, 8]"; otherwise the stored base
      // ID list is reused. Profile parents reuse their base profile IDs.
      if (isRemovePeaklistWithNoPeak) {
        List aBaseList = new ArrayList();
        for (int i = 0; i < aFilterAlignedPeakList.getRawDataFiles().length; i++) {
          String aRawFileName = aFilterAlignedPeakList.getRawDataFiles()[i].getName();
          int aBasePeakId = itsLCMSModule.getPeakListId(aRawFileName);
          aBaseList.add(aBasePeakId);
        }
        aBasePeakListIDList = aBaseList.toString();
      }
      else {
        aBasePeakListIDList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getBasePeaklistIDForPeakList(aParentPeakListID);
      }
    }
    else {
      aBasePeakListIDList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListBaseProfileID(aParentPeakListID);
    }
    if (aFilterAlignedPeakList != null && aFilterAlignedPeakList.getNumberOfRows() > 0) {
      try {
        // Replaces the shared settings with those stored for the parent node, so later operations
        // read them too.
        itsLCMSDataAnalysisParameter = itsLCMSModule.getLCMSDataAnalysisParameter(theParentPeakListNodeNumber, 16);
        // The same string serves as both parent name and parent number.
        int aPeakListNode = saveLCMSProcessedData(aFilterAlignedPeakList, aBasePeakListIDList.toString(), "", aBasePeakListIDList.toString());
        int aParentProfileNode = createProfileWithPeakList(theSGProgressBarDlg, aFilterAlignedPeakList, "", aPeakListNode, true, theParentProfileNumber, theParentPeakListNodeNumber, aRelatedRowIndexMap);
        theSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
        itsLCMSModule.updateLCMSDataAnalysisPeakTableForProfileInformation(aPeakListNode, aParentProfileNode);
        itsIsTreeLoadingRequiredAfterStop = true;
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Copies the selected rows into a new peak list and records, for each new row, which original
   * row it came from. With isRemovePeaklistWithNoPeak, only the raw files that have a peak in at
   * least one selected row are kept, in their original order.
   */
  public PeakList getFilteredAlignedPeakListObject(PeakList thePeakList, Set thePeakListSelectedIndexSet, boolean isRemovePeaklistWithNoPeak, String thePeakListParentType, Map theRelatedRowIndexMap) {
    Set aFilteredPeakListRowSet = new HashSet();
    int aCount = -1;
    RawDataFile[] aRawDataFile = (RawDataFile[]) null;
    if (isRemovePeaklistWithNoPeak) {
      Iterator aIterator = thePeakListSelectedIndexSet.iterator();
      Map aRawFileNameAndIndexMap = new LinkedHashMap();
      while (aIterator.hasNext()) {
        int aMByZRowIndex = new Integer(aIterator.next().toString()).intValue();
        PeakListRow peakListRow = thePeakList.getRow(aMByZRowIndex);
        int aPeakCount = 0;
        for (int i = 0; i < thePeakList.getRawDataFiles().length; i++) {
          ChromatographicPeak peak = (ChromatographicPeak) peakListRow.
              getPeak(thePeakList.getRawDataFiles()[i]);
          if (peak != null) {
            // Keyed by file object, so a file seen in several rows is recorded once.
            aRawFileNameAndIndexMap.put(thePeakList.getRawDataFiles()[i], i);
          }
        }
      }
      List aRawFilePeakList = new ArrayList();
      List aRawDataFileIndexList = new ArrayList(aRawFileNameAndIndexMap.values());
      // Sorting the indexes restores the original file order.
      Collections.sort(aRawDataFileIndexList);
      for (int aListIndex = 0; aListIndex < aRawDataFileIndexList.size(); aListIndex++) {
        aRawFilePeakList.add(thePeakList
            .getRawDataFiles()[ ( (Integer) aRawDataFileIndexList.get(aListIndex)).intValue()]);
      }
      RawDataFile[] aRawDataFiles = new RawDataFile[aRawFilePeakList.size()];
      aRawFilePeakList.toArray(aRawDataFiles);
      aRawDataFile = aRawDataFiles;
    }
    else {
      aRawDataFile = thePeakList.getRawDataFiles();
    }
    PeakList aFilteredAlignedPeakList = new SimplePeakList(thePeakList + "", aRawDataFile);
    // New parent indexes follow the set's iteration order; the callers here pass a TreeSet, so the
    // rows keep ascending order.
    Iterator aIterator = thePeakListSelectedIndexSet.iterator();
    while (aIterator.hasNext()) {
      int aMByZRowIndex = new Integer(aIterator.next().toString()).intValue();
      PeakListRow peakListRow = thePeakList.getRow(aMByZRowIndex);
      int aParentRowIndex = ( (SimplePeakListRow) peakListRow).getParentRowIndex();
      // The new row's ID is the original row position.
      PeakListRow newRow = new SimplePeakListRow(aMByZRowIndex);
      int isHighlightColor = 0;
      int aPeakCount = 0;
      for (int i = 0; i < aFilteredAlignedPeakList.getRawDataFiles().length; i++) {
        ChromatographicPeak peak = (ChromatographicPeak) peakListRow.
            getPeak(aFilteredAlignedPeakList.getRawDataFiles()[i]);
        if (peak != null) {
          aPeakCount++;
          // The peak objects themselves are reset and shared with the source list, not copied.
          peak.setNoOfHits(0);
          peak.setBaseFileName(aFilteredAlignedPeakList.getRawDataFiles()[i].getName());
          newRow.addPeak(aFilteredAlignedPeakList.getRawDataFiles()[i], peak);
        }
      }
      ( (SimplePeakListRow) newRow).setParentRowIndex( ++aCount);
      // Example: selecting rows 4 and 9 gives new parent indexes 0 and 1, and the map points 0 and
      // 1 at the parent indexes of rows 4 and 9.
      theRelatedRowIndexMap.put(aCount, aParentRowIndex);
      // 1: peak in every file, 3: peak in only one of more than two files, 2: otherwise
      if (aPeakCount == aFilteredAlignedPeakList.getRawDataFiles().length) {
        isHighlightColor = 1;
      }
      else if (aPeakCount == 1 && aFilteredAlignedPeakList.getRawDataFiles().length > 2) {
        isHighlightColor = 3;
      }
      else {
        isHighlightColor = 2;
      }
      newRow.setHightlightColor(isHighlightColor);
      aFilteredAlignedPeakList.addRow(newRow);
    }
    return aFilteredAlignedPeakList;
  }

  /**
   * Gathers, for each CID profile of the parent peak-list node, a list of [profile details, bytes
   * to read, map of each child MS/MS profile to its own [details, bytes]].
   * saveChildRTNodeForFilterPeakList reads the three positions in that order.
   */
  private Map getFilterProfileDetailMap(PeakList theFilterAlignedPeakList,
      int theParentPeakListNodeNumber, int thProfileNodeNo, String thePeakListParentType, Map theRelatedRowIndexMap) {
    Map aFilterProfileDetailMap = new LinkedHashMap();
    int aParentProfile = 0;
    try {
      int aParentPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(theParentPeakListNodeNumber);
      String aParentPeakListName = itsLCMSModule.getPeakListName(aParentPeakListID);
      // Stored details are read from the folder named after the profile number of the parent peak
      // list's name.
      String aPeakListFolderName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).
          getProfileNoByProfileName(aParentPeakListName.trim()) + "";
      List aProfileNoList = new ArrayList();
      for (int i = 0; i < theFilterAlignedPeakList.getNumberOfRows(); i++) {
        PeakListRow peakListRow = theFilterAlignedPeakList.getRow(i);
        int aParentRowIndex = ( (SimplePeakListRow) peakListRow).getParentRowIndex();
        // Peak-list parents: the first raw file with a peak decides the CID profile, and that
        // profile's stored details are reused with the row's parent index; a CID profile seen
        // again is overwritten by the later row.
        if (thePeakListParentType.equals("PeakListType")) {
          for (int j = 0; j < theFilterAlignedPeakList.getRawDataFiles().length; j++) {
            ChromatographicPeak peak = (ChromatographicPeak) peakListRow.
                getPeak(theFilterAlignedPeakList.getRawDataFiles()[j]);
            if (peak != null) {
              int aCIDProfileNo = ( (MSProfileModule) itsTopFrame.getProfileManager().
                  getProfileModule()).getProfileNoForCID(theParentPeakListNodeNumber,
                      peak.getCIDValue());
              List aProfileDetailSacnDetailList = getProfileDetailSacnDetailList(aCIDProfileNo,
                  aPeakListFolderName, aParentRowIndex, theRelatedRowIndexMap);
              if (aProfileDetailSacnDetailList != null) {
                List aChildList = ( (MSProfileModule) itsTopFrame.getProfileManager().
                    getProfileModule()).getChildProfileNoList(aCIDProfileNo);
                if (aChildList != null && aChildList.size() > 0) {
                  Map aFilterChildProfileDetailMap = new LinkedHashMap();
                  for (int k = 0; k < aChildList.size(); k++) {
                    int aChildProfileNo = ( (Integer) aChildList.get(k)).intValue();
                    List aChildProfileDetailSacnDetailList = getProfileDetailSacnDetailList(
                        aChildProfileNo, aPeakListFolderName, aParentRowIndex, theRelatedRowIndexMap);
                    aFilterChildProfileDetailMap.put(aChildProfileNo,
                        aChildProfileDetailSacnDetailList);
                  }
                  aProfileDetailSacnDetailList.add(aFilterChildProfileDetailMap);
                }
                else {
                  aProfileDetailSacnDetailList.add(new HashMap());
                }
                aFilterProfileDetailMap.put(aCIDProfileNo, aProfileDetailSacnDetailList);
              }
              // Only the first file with a peak is used for each row.
              break;
            }
          }
        }
        else {
          // Profile parents: only the first raw file is read, each CID profile is handled once,
          // and its details are rebuilt from the filtered rows of that CID.
          ChromatographicPeak peak = (ChromatographicPeak) peakListRow.getPeak(theFilterAlignedPeakList.getRawDataFiles()[0]);
          if (peak != null) {
            int aCIDProfileNo = ( (MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileNoForCID(theParentPeakListNodeNumber, peak.getCIDValue());
            if (!aProfileNoList.contains(aCIDProfileNo)) {
              aProfileNoList.add(aCIDProfileNo);
              List aProfileDetailSacnDetailList = getFilteredCIDPeakListObject(aCIDProfileNo, theFilterAlignedPeakList, peak.getCIDValue(), theRelatedRowIndexMap);
              // Children are copied only when the rebuilt details still contain an M+0 entry;
              // otherwise an empty map is attached.
              boolean aIsBaseIndexExist = ( (ProfileDetails) aProfileDetailSacnDetailList.get(0)).getIsotopeLabelList().contains("M+0");
              List aChildList = ( (MSProfileModule) itsTopFrame.getProfileManager().
                                 getProfileModule()).getChildProfileNoList(aCIDProfileNo);
              if (aChildList != null && (aChildList.size() > 0)
                  && aIsBaseIndexExist) {
                Map aFilterChildProfileDetailMap = new LinkedHashMap();
                for (int k = 0; k < aChildList.size(); k++) {
                  int aChildProfileNo = ( (Integer) aChildList.get(k)).intValue();
                    // A child already added under another CID profile is skipped.
                    if (!aProfileNoList.contains(aChildProfileNo)) {
                      aProfileNoList.add(aChildProfileNo);
                      List aChildProfileDetailSacnDetailList = getProfileDetailSacnDetailList(
                          aChildProfileNo, aPeakListFolderName, aParentRowIndex, theRelatedRowIndexMap);
                      aFilterChildProfileDetailMap.put(aChildProfileNo, aChildProfileDetailSacnDetailList);
                    }
                }
                aProfileDetailSacnDetailList.add(aFilterChildProfileDetailMap);
              }
              else {
                aProfileDetailSacnDetailList.add(new HashMap());
              }
              aFilterProfileDetailMap.put(aCIDProfileNo, aProfileDetailSacnDetailList);
            }
          }
        }
      }
      return aFilterProfileDetailMap;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return aFilterProfileDetailMap;
  }

  /**
   * Reads a profile's stored details and scan details and returns [details, bytes to read], with
   * every row index replaced by theParentRowIndex; for example, four m/z entries and index 7 give
   * [7, 7, 7, 7]. Returns an empty list if either read fails.
   */
  private List getProfileDetailSacnDetailList(int theProfileNo, String aPeakListFolderName, int theParentRowIndex, Map theRelatedRowIndexMap) {
    ProfileScanDetails aProfileScanDetails = null;
    ProfileDetails aProfileDetails = null;
    List aProfileDetailSacnDetailList = new ArrayList();
    try {
      Utility.itsIsPeaklistAlignment = itsLCMSDataAnalysisParameter.isRANSACAligner();
      aProfileDetails = Utility.readLCMSProfileDetails(theProfileNo,
          aPeakListFolderName + "");
      aProfileScanDetails = Utility.getProfileScanDetailsObj(theProfileNo, itsLCMSDataAnalysisParameter.isRANSACAligner(), true);
      Utility.itsIsPeaklistAlignment = itsLCMSDataAnalysisParameter.isRANSACAligner();
      if (aProfileDetails != null && aProfileScanDetails != null) {
        List aParentRowIndex = new ArrayList();
        for (int i = 0; i < aProfileDetails.getMByZList().size(); i++) {
          aParentRowIndex.add(theParentRowIndex);
        }
        aProfileDetails.setRowIndexList(aParentRowIndex);
        aProfileDetailSacnDetailList.add(aProfileDetails);
        aProfileDetailSacnDetailList.add(aProfileScanDetails.getProfileDetailsBytesToRead());
        return aProfileDetailSacnDetailList;
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return aProfileDetailSacnDetailList;
  }

    /**
     * Copies each CID profile to a new number under the new parent and writes its details with
     * write type 1, then copies each of its MS/MS children under the new CID node and writes them
     * with type 2. Numbers run on from lastProfileNo(); example: a last number of 200 gives CID A
     * 201, its children 202 and 203, and CID B 204. Finally, each peak's child list is mapped to
     * the new numbers and the peak list is stored.
     */
    private void saveChildRTNodeForFilterPeakList(PeakList thePeakList,
            Map theFilterProfileDetailMap, int theParent_Profile_PeakNode,
            String thePeakListName, String theParentPeakListOrProfileNumber,
            int thePeakListNodeNo, int theParentProfileNumber,
            int theParentPeakListNodeNumber) 
    {
        try {
            ProfileDetails aProfileDetails = null;

            String aPeakListName = "";

            aPeakListName = itsLCMSModule.getPeakListName(thePeakListNodeNo);

            Map aProfileNumberFromAndToMap = new HashMap();

            Iterator aFilterProfileDetailMapIterator = theFilterProfileDetailMap.keySet().iterator();

            int aMaxNodeNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).lastProfileNo();
            while (aFilterProfileDetailMapIterator.hasNext()) {
                aMaxNodeNo++;
                int aCIDProfileNo = ((Integer) aFilterProfileDetailMapIterator.next()).intValue();
                // Each value is [details, bytes to read, child map], as built by
                // getFilterProfileDetailMap.
                List aProfileDetailSacnDetailList = (List) theFilterProfileDetailMap.get(Integer.valueOf(aCIDProfileNo));
                int aParentCIDProfileNo = aMaxNodeNo;

                ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).copyCIDProfileForFilterPeaklistLCMSDataAnalysis(aCIDProfileNo, aMaxNodeNo, theParent_Profile_PeakNode, aPeakListName);

                Utility.itsIsPeaklistAlignment = itsLCMSDataAnalysisParameter.isRANSACAligner();
                aProfileDetails = (ProfileDetails) aProfileDetailSacnDetailList.get(0);

                int aProfileDetailsBytesToRead = ((Integer) aProfileDetailSacnDetailList.get(1)).intValue();

                Utility.writeLCMSProfileDetailsFile(aMaxNodeNo, aProfileDetails, 1, aProfileDetailsBytesToRead);

                Map aMSMSChildMap = (Map) aProfileDetailSacnDetailList.get(2);
                if ((aMSMSChildMap != null) && (aMSMSChildMap.size() > 0)) {
                    Iterator aFilterChildProfileDetailMapIterator = aMSMSChildMap.keySet().iterator();
                    while (aFilterChildProfileDetailMapIterator.hasNext()) {
                        int aChildMSMProfileNo = ((Integer) aFilterChildProfileDetailMapIterator.next()).intValue();
                        List aChildProfileDetailSacnDetailList = (List) aMSMSChildMap.get(Integer.valueOf(aChildMSMProfileNo));
                        aMaxNodeNo++;
                        // Records old-to-new child numbers for remapping the peaks' child lists.
                        aProfileNumberFromAndToMap.put(Integer.valueOf(aChildMSMProfileNo), Integer.valueOf(aMaxNodeNo));
                        ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).copyCIDProfileForFilterPeaklistLCMSDataAnalysis(aChildMSMProfileNo, aMaxNodeNo, aParentCIDProfileNo, aPeakListName);
                        Utility.itsIsPeaklistAlignment = itsLCMSDataAnalysisParameter.isRANSACAligner();
                        aProfileDetails = (ProfileDetails) aChildProfileDetailSacnDetailList.get(0);
                        aProfileDetailsBytesToRead = ((Integer) aChildProfileDetailSacnDetailList.get(1)).intValue();
                        Utility.writeLCMSProfileDetailsFile(aMaxNodeNo, aProfileDetails, 2, aProfileDetailsBytesToRead);
                    }
                }
            }

            // Replace the child profile numbers of each peak with the newly created node numbers
            for (int i = 0; i < thePeakList.getNumberOfRows(); i++) {
                PeakListRow aPeakListRow = thePeakList.getRow(i);
                for (ChromatographicPeak aPeak : aPeakListRow.getPeaks()) {
                    if (aPeak != null) {
                        List aChildProfileList = aPeak.getChildProfileNoList();
                        List aUpdatedChildProfileList = new ArrayList();
                        if ((aChildProfileList != null) && (aChildProfileList.size() > 0)) {
                            for (int j = 0; j < aChildProfileList.size(); j++) {
                                // Children that were not copied are dropped from the list.
                                if (aProfileNumberFromAndToMap.containsKey(aChildProfileList.get(j))) {
                                    aUpdatedChildProfileList.add(aProfileNumberFromAndToMap.get(aChildProfileList.get(j)));
                                }
                            }
                            aPeak.setChildProfileNoList(aUpdatedChildProfileList);
                        }
                    }
                }
            }

            this.itsLCMSModule.updatePeakListObj(thePeakListNodeNo, thePeakList);
        } catch (Exception anException) {
            anException.printStackTrace();
        }
    }

    /**
     * Collects the rows of one CID from the first raw file into a new list, converts them into
     * profile lists and returns [profile details, extra byte count].
     */
    public List getFilteredCIDPeakListObject(int theCIDProfileNo,
            PeakList thePeakList, int theCIDProfile, Map theRelatedRowIndexMap) {
        Set aPeakWithDifferentCIDValues = new HashSet();
        int aCount = -1;
        PeakList aFilteredAlignedPeakList = new SimplePeakList(thePeakList + "", thePeakList.getRawDataFiles());
        for (int i = 0; i < thePeakList.getNumberOfRows(); i++) {
            PeakListRow aPeakListRow = thePeakList.getRow(i);
            int aPeakCount = 0;
            ChromatographicPeak peak = aPeakListRow.getPeak(aFilteredAlignedPeakList.getRawDataFiles()[0]);
            if (peak != null) {
                // Stops at the first larger CID, relying on the rows being in ascending CID order
                // as saveChildRTNode_With_Iterative_RT stores them.
                if (peak.getCIDValue() > theCIDProfile) {
                    break;
                }
                if (peak.getCIDValue() == theCIDProfile) {
                    aPeakCount++;
                    PeakListRow newRow = new SimplePeakListRow(aPeakCount);
                    peak.setNoOfHits(0);
                    peak.setBaseFileName(aFilteredAlignedPeakList.getRawDataFiles()[0].getName());

                    newRow.addPeak(aFilteredAlignedPeakList.getRawDataFiles()[0], peak);
                    ((SimplePeakListRow) newRow).setParentRowIndex(((SimplePeakListRow) aPeakListRow).getParentRowIndex());

                    aFilteredAlignedPeakList.addRow(newRow);
                }
            }
        }

        // The converter's parallel lists fill the new ProfileDetails.
        PeakListToProfileConverter aPeakListToProfileConverter = new PeakListToProfileConverter(aFilteredAlignedPeakList);
        aPeakListToProfileConverter.convertPeakListToProfile(itsLCMSDataAnalysisParameter.isRANSACAligner());

        List aProfileDetailSacnDetailList = new ArrayList();

        ProfileDetails aProfileDetails = new ProfileDetails();
        aProfileDetails.setMByZList(aPeakListToProfileConverter.getFinalMZList());

        aProfileDetails.setIntensityList(aPeakListToProfileConverter.getFinalAverageItensityList());
        aProfileDetails.setChargeList(aPeakListToProfileConverter.getFinalAverageChargeStateList());
        aProfileDetails.setNoOfHitsList(aPeakListToProfileConverter.getFinalNoOfHitsList());
        aProfileDetails.setIonTypeList(aPeakListToProfileConverter.getIonTypeList());
        aProfileDetails.setCEFAdductList(aPeakListToProfileConverter.getCEFAdductList());
        aProfileDetails.setRetentionTimeList(aPeakListToProfileConverter.getRetentionTimeList());
        aProfileDetails.setMatchedMSMSDataFileCountList(aPeakListToProfileConverter.getMatchedMSMSDataFileCountList());
        aProfileDetails.setIsotopeLabelList(aPeakListToProfileConverter.getIsotopeLabelList());
        aProfileDetails.setBaseFileNameList(aPeakListToProfileConverter.getBaseFileNameList());
        aProfileDetails.setRowIndexList(aPeakListToProfileConverter.getRowIndexList());

        // Result holds the profile details followed by the extra byte count
        aProfileDetailSacnDetailList.add(aProfileDetails);
        aProfileDetailSacnDetailList.add(Integer.valueOf(aPeakListToProfileConverter.getExtraBytesCount()));

        aPeakListToProfileConverter = null;

        return aProfileDetailSacnDetailList;
    }
}
