package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.database.LCMSDataAnalysisNodeDetailsModule;
import com.braderen.glycomics.gui.AddTemplatePeakDetectionAndPickingDialog;
import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.MZTolerance;
import com.braderen.ms.lcms.data.PeakIdentity;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.peakalignment.control.RansacAlignment;
import com.braderen.ms.lcms.peakpicking.control.AdductSearch;
import com.braderen.ms.lcms.peakpicking.control.Deconvolution;
import com.braderen.ms.lcms.peakpicking.control.IsotopeGrouper;
import com.braderen.ms.lcms.peakpicking.control.MinimumSearchPeakDetector;
import com.braderen.ms.lcms.peakpicking.control.PeakResolver;
import com.braderen.ms.lcms.peakpicking.control.SameRangeProcess;
import com.braderen.ms.lcms.peakpicking.control.SavitzkyGolayPeakDetector;
import com.braderen.ms.lcms.peakpicking.control.Smoothing;
import com.braderen.ms.lcms.utility.Range;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.swing.JOptionPane;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("lcmsDataAnalysisManager")
public class LCMSDataAnalysisManager extends AbstractManager implements Runnable {
    private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
    private final String FILE_SEPARATOR = System.getProperty("file.separator");
    private final String USER_DIR = System.getProperty("user.dir");
    private boolean isShowViewChromatogram;
    private List<String> featureDetectionFileErrorList = new ArrayList<String>();

    /**
     * The processing methods read the raw data file name from this index of the input list.
     */
    private int RAW_DATA_FILE_INDEX_FORPEAKLIST = 0;

    @Autowired
    private LCMSDataAnalysisNodeDetailsModule lcmsDataAnalysisNodeDetailsModule;

    /**
     * Runs smoothing, deconvolution, peak filtering, de-isotoping and adduct search on the
     * given peak list as configured in the current analysis parameters.
     */
    public PeakList getProcessedPeakList(PeakList thePeakList, String profileName) {
        PeakResolver aPeakResolver = null;
        PeakList aPeakList = thePeakList;
        PeakList[] peakLists = new PeakList[1];
        try {
            MZTolerance aMzTolerance = new MZTolerance(itsLCMSDataAnalysisParameter.getMzTolerance(),
                    itsLCMSDataAnalysisParameter.getPpmTolerance());
            // Smoothing
            if (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getIsToSmooth()
                    && !itsLCMSDataAnalysisParameter.isRANSACAligner()) {
                Smoothing aSmoothingActivity = new Smoothing(aPeakList,
                        itsLCMSDataAnalysisParameter.getSmoothFilterWidth());
                aSmoothingActivity.performSmoothing();
                aPeakList = aSmoothingActivity.getFinalPeakList();
            }

            // Deconvolution applies only when a profile is processed and not a selected peak list.
            if (!itsLCMSDataAnalysisParameter.isPeakListSelected()
                    && itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters()
                    .getDeconvoluteIsomersTypeSeleted()) {
                // The deconvolution type is matched against the menu labels, ignoring case. Any
                // other value leaves the list unchanged.
                if (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getDeconvoluteIsomersType()
                        // Deconvolution
                        .equalsIgnoreCase(MenuBundle.getValue("SAVITZKY_GOLAY"))) {
                    aPeakResolver = new SavitzkyGolayPeakDetector();
                    Deconvolution aDeconvolutionActivity = new Deconvolution(
                            aPeakList, itsLCMSDataAnalysisParameter, true, aPeakResolver);
                    aDeconvolutionActivity.performDeconvolution();
                    aPeakList = aDeconvolutionActivity.getFinalPeakList();
                } else if (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters()
                        .getDeconvoluteIsomersType().equalsIgnoreCase(MenuBundle.getValue("LOCAL_MINIMA"))) {
                    aPeakResolver = new MinimumSearchPeakDetector();
                    Deconvolution aDeconvolutionActivity = new Deconvolution(
                            aPeakList, itsLCMSDataAnalysisParameter, true, aPeakResolver);
                    aDeconvolutionActivity.performDeconvolution();
                    aPeakList = aDeconvolutionActivity.getFinalPeakList();
                }
            }
            // Removing Peak Less Than Local Maximum Value
            // Removing Peak Group Which Have Peak Less Than Baseline
            if (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().isRemovePeakWithLocalMaximaChecked()) {
                aPeakList = removePeaksWithLocalMaxima(aPeakList,
                        itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters()
                        .getRemovePeakWithLocalMaximaValue());
            }
            if (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().isRemovePeakWithBaseLineChecked()) {
                aPeakList = removePeaksWithBaseline(aPeakList,
                        itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters()
                        .getRemovePeakWithBaseLineValue());
            }
            // Removing Peak Group Having Less Fold Difference
            if (itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().isMaxFoldDiffChecked()) {
                aPeakList = removePeaksWithCompoundDetectionRange(aPeakList,
                        itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters()
                        .getMaximumFoldDiffOfHighAndLowPeak());
            }
            // De-isotoping is skipped for RANSAC runs and for empty lists. A list that
            // de-isotoping empties records the profile name in featureDetectionFileErrorList.
            if (!itsLCMSDataAnalysisParameter.isRANSACAligner() && aPeakList.getNumberOfRows() > 0) {
                // DeIsotoping Peaks
                aPeakList = getDeIsotopicPeaks(aPeakList, aMzTolerance, itsLCMSDataAnalysisParameter);
                if (aPeakList != null && aPeakList.getNumberOfRows() == 0) {
                    featureDetectionFileErrorList.add(profileName);
                }
            }
            // Adduct search reads from this slot and not from aPeakList, so it always works on the
            // result of this point in the pipeline.
            peakLists[0] = aPeakList;

            boolean isAdductSearch = false;
            isAdductSearch = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters()
                    .isChrmatogramWithAdductSearch();
            Map aAdductListmap = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getAdductListMap();

            // Adduct search runs only when the name of the input list's raw data file at index 0
            // is a key of the adduct map. Its input is the list after de-isotoping, not after the
            // later steps.
            if (aAdductListmap
                    .containsKey(thePeakList.getRawDataFile(RAW_DATA_FILE_INDEX_FORPEAKLIST).getName())) {
                AdductSearch aAdductSearchActivity = new AdductSearch(itsLCMSDataAnalysisParameter, peakLists[0]);
                aAdductSearchActivity.performAdductSearch();
                aPeakList = aAdductSearchActivity.getFinalPeakList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception is printed and swallowed, so the caller gets the list produced by the last
        // step that completed. A failure part way through therefore returns a partly processed
        // list and not an error.
        return aPeakList;
    }

    /**
     * Within each RT group, gives all peaks of an isotope cluster (starting at an "M+0" peak)
     * the first peak identity found in that cluster.
     */
    private PeakList assignSameAdductToCluster(PeakList thePeakList) {
        PeakList aPeakList = thePeakList;
        // The cluster row list and the pending identity are declared outside the group loop, so a
        // cluster still open at the end of one RT group carries over into the next group.
        Iterator aKeyIterator = aPeakList.getRTGroupRangeMap().keySet().iterator();
        int aGroupStartIndex = 0, aGroupEndIndex = 0;
        ArrayList<Integer> aRTRangeList = null;
        if (aPeakList.getRTGroupRangeMap() != null && aPeakList.getRTGroupRangeMap().size() > 0) {
            List aClusterRowIndexList = new ArrayList();
            PeakIdentity aPeakIdentity = null;
            while (aKeyIterator.hasNext()) {
                int aRTGroupIndex = (Integer) aKeyIterator.next();
                aRTRangeList = (ArrayList<Integer>) aPeakList.getRTGroupRangeMap().get(aRTGroupIndex);
                aGroupStartIndex = aRTRangeList.get(0);
                aGroupEndIndex = aRTRangeList.get(1);
                // Group ranges in the RT group map are 1-based with an inclusive end, so they are
                // turned into 0-based row indexes here. For example, the range [3, 5] visits rows
                // 2, 3 and 4.
                for (int k = aGroupStartIndex - 1; k < aGroupEndIndex; k++) {
                    PeakListRow aPeakListRow = aPeakList.getRow(k);
                    for (ChromatographicPeak aPeak : aPeakListRow.getPeaks()) {
                        if (aPeak != null) {
                            String aIsotope = aPeak.getIsotopeLevel();
                            // An "M+0" peak starts a new cluster. The identity found so far is
                            // written to the cluster that just ended, and only when that cluster
                            // spans more than one row. A single-row cluster is left as it is.
                            if (aIsotope.equals("M+0")) {
                                if (aClusterRowIndexList.size() > 1 && aPeakIdentity != null) {
                                    for (int clusterIndex = 0; clusterIndex < aClusterRowIndexList.size(); clusterIndex++) {
                                        PeakListRow aRow = aPeakList.getRow((Integer) aClusterRowIndexList
                                                .get(clusterIndex));
                                        for (ChromatographicPeak aChromatographicPeak : aRow.getPeaks()) {
                                            if (aChromatographicPeak != null) {
                                                aChromatographicPeak.setPeakIdentity(aPeakIdentity);
                                            }
                                        }
                                    }
                                    aPeakIdentity = null;
                                } else {
                                    aPeakIdentity = null;
                                }
                                // Only the first non-null identity seen in a cluster is kept.
                                // Later identities in the same cluster never replace it.
                                if (aPeak.getPeakIdentity() != null && aPeakIdentity == null) {
                                    aPeakIdentity = aPeak.getPeakIdentity();
                                }
                                // A fresh list is started so the rows of the cluster that just
                                // ended are not stamped again.
                                aClusterRowIndexList = new ArrayList<>();
                                aClusterRowIndexList.add(k);
                            } else {
                                // Isotope peaks after the "M+0" peak can supply the cluster
                                // identity when the "M+0" peak itself has none.
                                if (aPeak.getPeakIdentity() != null && aPeakIdentity == null) {
                                    aPeakIdentity = aPeak.getPeakIdentity();
                                }
                                aClusterRowIndexList.add(k);
                            }
                        }
                    }
                }
            }
        }
        return aPeakList;
    }

    /**
     * Aligns the given peak lists with RANSAC and, if configured, fills the gaps of the
     * aligned list.
     */
    private PeakList getPeaklistAfterRANSACAlignment(PeakList[] theAllProcessedPeakListsForRansacAligner) {
        // This stays null if alignment throws. Without gap filling it is the aligned list; with
        // gap filling it is the output of the same-range process.
        PeakList aProcessedPeakList = null;
        try {
            MZTolerance aMzTolerance = new MZTolerance(itsLCMSDataAnalysisParameter.getMzTolerance(),
                    itsLCMSDataAnalysisParameter.getPpmTolerance());
            RansacAlignment aRansacAlignmentActivity = new RansacAlignment(theAllProcessedPeakListsForRansacAligner,
                    itsLCMSDataAnalysisParameter);
            aRansacAlignmentActivity.performAlignment();
            aProcessedPeakList = aRansacAlignmentActivity.getFinalPeakList();
            // Gap filling
            if (itsLCMSDataAnalysisParameter.isRANSACWithGapFilling()) {
                LCMSRawDataFile[] columns = aRansacAlignmentActivity.getFinalPeakList().getRawDataFiles();
                // Keying by scan number stores scans shared by several rows only once and keeps
                // them in ascending scan order.
                Map scanMap = new TreeMap();
                int totalRows = aRansacAlignmentActivity.getFinalPeakList().getNumberOfRows();
                for (int row = 0; row < totalRows; row++) {
                    PeakListRow sourceRow = aRansacAlignmentActivity.getFinalPeakList().getRow(row);
                    for (LCMSRawDataFile column : columns) {
                        Range rtRange = null;
                        // The RT range is the union of this row's peak ranges across every raw
                        // data file that has a peak in the row. For example, ranges 1.0–1.4 and
                        // 1.2–1.8 give 1.0–1.8.
                        for (LCMSRawDataFile dataFile : sourceRow.getRawDataFiles()) {
                            ChromatographicPeak peak = sourceRow.getPeak(dataFile);
                            if (rtRange == null) {
                                rtRange = new Range(peak.getRawDataPointsRTRange());
                            } else {
                                rtRange.extendRange(peak.getRawDataPointsRTRange());
                            }
                        }
                        // Scans are collected for every column over the same range, including
                        // columns where the row has no peak.
                        int[] scanNumbers = column.getScanNumbers(1, rtRange);
                        for (int scanNumber : scanNumbers) {
                            scanMap.put(scanNumber, ManagerFactory.getProfileManager().getScanInfo(scanNumber));
                        }
                    }
                }
                // Create the final GapFilled Peaklist
                SameRangeProcess aSameRangeProcess = new SameRangeProcess(aRansacAlignmentActivity.getFinalPeakList(),
                        aMzTolerance, scanMap);
                aSameRangeProcess.performSameRangeProcess();
                aProcessedPeakList = aSameRangeProcess.getFinalPeakList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aProcessedPeakList;
    }

    /**
     * Returns null if grouping throws, so callers must allow for a null list.
     */
    private PeakList getDeIsotopicPeaks(PeakList thePeakList, MZTolerance theMzTolerance,
            LCMSDataAnalysisParameter theLCMSDataAnalysisParameter) {
        IsotopeGrouper aIsotopeGroupingActivity = null;
        PeakList aProcessedPeakList = null;
        try {
            // RANSAC runs group with the general m/z tolerance and pass on the gap-filling flag.
            // Other runs use the adduct m/z tolerance with the general ppm value and always pass
            // false.
            if (theLCMSDataAnalysisParameter.isRANSACAligner()) {
                aIsotopeGroupingActivity = new IsotopeGrouper(thePeakList,
                        theLCMSDataAnalysisParameter, theLCMSDataAnalysisParameter.isRANSACWithGapFilling(),
                        theMzTolerance);
            } else {
                // Isotope grouping with the adduct m/z tolerance
                MZTolerance mzToleranceL = new MZTolerance(theLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getAdductMZTolerance(),
                        theLCMSDataAnalysisParameter.getPpmTolerance());
                aIsotopeGroupingActivity = new IsotopeGrouper(thePeakList,
                        theLCMSDataAnalysisParameter, false, mzToleranceL);
            }
            aIsotopeGroupingActivity.performGrouping();
            aProcessedPeakList = aIsotopeGroupingActivity.getFinalPeakList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aProcessedPeakList;
    }

    /**
     * Creates a new node for the processed peak list and names the peak list after it.
     *
     * @return the new node number, or -1 on failure
     */
    private int saveLCMSProcessedData(PeakList thePeakList, String theParentPeakListOrProfileName, String theSampleName,
            String theParentPeakListOrProfileNumber) {
        int aNodeNo = -1;
        try {
            String aParentType = "";
            String aListOfPeaklistID = "";
            String aListOfProfileID = "";
            // The parent name goes into either the peak list slot or the profile slot, depending
            // on what was selected. The other slot stays empty.
            if (itsLCMSDataAnalysisParameter.isPeakListSelected()) {
                aParentType = "PeakListType";
                aListOfPeaklistID = theParentPeakListOrProfileName;
            } else {
                aParentType = "ProfileType";
                aListOfProfileID = theParentPeakListOrProfileName;
            }
            aNodeNo = getNewLCMSSearchNodeNo(aParentType, aListOfPeaklistID, aListOfProfileID, theSampleName, theParentPeakListOrProfileNumber);
            // The peak list is renamed only after the node row has been added, so its name follows
            // the new node number.
            String aPeakListName = getPeakListName(aNodeNo);
            thePeakList.setName(aPeakListName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aNodeNo;
    }

    private int getNewLCMSSearchNodeNo(String theParentType, String theListOfPeaklistID, String theListOfProfileID,
            String theSampleName, String theParentPeakListOrProfileNumber) {
        int aMaxLCMSSearchNo = 0;
        int aMaxNodeNo = -1;
        try {
            // The new node number is one above the last stored peak list number. For example, if
            // the last is 41, the new node is 42.
            aMaxNodeNo = lcmsDataAnalysisNodeDetailsModule.lastPeakListNo();
            aMaxNodeNo++;
            String aParentName = "";
            // The parent number is parsed only for non-RANSAC runs, because RANSAC node names do
            // not use a parent name.
            if (!itsLCMSDataAnalysisParameter.isRANSACAligner()) {
                aParentName = ManagerFactory.getProfileManager()
                        .getParentName(Integer.parseInt(theParentPeakListOrProfileNumber));
            }
            String aLCMSSrchNodeName = "";
            if (itsLCMSDataAnalysisParameter.isRANSACAligner()) {
                // RANSAC nodes are named with the aligned-list label, a space and the number.
                // Others are named with the parent name, an underscore, the initials and the
                // number, such as "P_L42".
                aLCMSSrchNodeName = new StringBuilder(String.valueOf(MenuBundle.getValue("ALIGNED_LCMS_PEAK_LIST_NODE"))).append(" ")
                        .append(aMaxNodeNo).toString();
            } else {
                aLCMSSrchNodeName = new StringBuilder(String.valueOf(aParentName)).append("_").append(MenuBundle.getValue("LCMS_CHILDRENNODE_NAME_INITIALS")).append(aMaxNodeNo).toString();
            }
            lcmsDataAnalysisNodeDetailsModule.addLCMSDataAnalysisPeakNodeDetails(aMaxNodeNo,
                    aLCMSSrchNodeName, theParentType, theListOfPeaklistID, theListOfProfileID, theSampleName);
        } catch (Exception theSQLEx) {
            theSQLEx.printStackTrace();
        }
        return aMaxNodeNo;
    }

    private int getNewProfileSearchNodeNo(String thePeakListName, DefaultParameter theDefaultParameter,
            int theParent_ProfileNo, boolean isParent, String theParentName, int theMaxNode) {
        int aMaxNodeNo = -1;
        try {
            // A value of -1 means no base was given, so the last profile number is read. Otherwise
            // the caller's base is used, which lets callers number several nodes in a row without
            // reading the store each time.
            if (theMaxNode == -1) {
                aMaxNodeNo = ManagerFactory.getProfileManager().lastProfileNo();
            } else {
                aMaxNodeNo = theMaxNode;
            }

            // Always returns the base plus one. For example, a base of 7 yields node 8.
            aMaxNodeNo++;
            ManagerFactory.getProfileManager().addLCMSProfileSearchDetails(
                    aMaxNodeNo, theParent_ProfileNo, thePeakListName, theDefaultParameter, isParent, theParentName);
        } catch (Exception theSQLEx) {
            theSQLEx.printStackTrace();
        }
        return aMaxNodeNo;
    }

    /**
     * @param theIsShowViewChromatogram
     *            the isShowViewChromatogram to set
     */
    public void setIsShowViewChromatogram(boolean theIsShowViewChromatogram) {
        this.isShowViewChromatogram = theIsShowViewChromatogram;
    }

    /**
     * Opens the dialog for a new peak detection and picking template and saves it under the
     * templates folder. Returns true only if the file was written.
     */
    public boolean addLCMSPeakDetectionPickingTemplate() {
        boolean aIsSuccess = false;
        String aTemplateFolderPath = new StringBuilder(String.valueOf(USER_DIR)).append(FILE_SEPARATOR).append(
                FileBundle.getValue("TEMPLATES_FOLDER")).toString();

        String aLCMSPeakDetectionPickingFolderPath = new StringBuilder(String.valueOf(aTemplateFolderPath)).append(FILE_SEPARATOR).append(
                FileBundle.getValue("LCMS_SEARCH_FOLDER")).append(FILE_SEPARATOR).append(FileBundle.getValue("PEAK_DETECTION_PICKING"))
                .toString();
        File aLCMSDataFile = new File(aLCMSPeakDetectionPickingFolderPath);
        // Existing template names are given to the dialog, which receives them before any file is
        // written.
        List aTemplateNamesList = Utility.getFileNamesList(aLCMSDataFile);

        LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();

        AddTemplatePeakDetectionAndPickingDialog aDataPreProcessingDlg = new AddTemplatePeakDetectionAndPickingDialog(
                itsTopFrame, aTemplateNamesList, true, false,
                aLCMSDataAnalysisParameter, MenuBundle.getValue("ADD_LCMS_PEAK_DETECTION_PICKING_TEMPLATE_TITLE"));
        int aOption = aDataPreProcessingDlg.showDlg();

        // Option 0 is the confirming choice. Any other choice returns false without touching the
        // disk.
        if (aOption == 0) {
            // The folder may not exist yet on first use, so it is created before writing.
            if (!aLCMSDataFile.exists()) {
                aLCMSDataFile.mkdirs();
            }
            aDataPreProcessingDlg.dispose();
            String aTemplateFilePath = new StringBuilder(String.valueOf(aLCMSDataFile.getAbsolutePath()))
                    .append(FILE_SEPARATOR).append(aDataPreProcessingDlg.getTemplateName())
                    .append(MenuBundle.getValue("DAT_EXTENTION")).toString();
            File aTemplateFile = new File(aTemplateFilePath);
            // A template with the same name is deleted first, so saving under an existing name
            // replaces it.
            if (aTemplateFile.exists()) {
                aTemplateFile.delete();
            }
            aIsSuccess = writeObjectToFile(aDataPreProcessingDlg.getLCMSDataAnalysisParameter(), aTemplateFilePath);
            // The confirmation message is shown only when the write succeeds. A failed write
            // reports nothing here.
            if (aIsSuccess) {
                JOptionPane.showMessageDialog(this.itsTopFrame, MSGBundle.getValue("TEMPLATE_ADDED"),
                        PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            }
        }
        return aIsSuccess;
    }

}
