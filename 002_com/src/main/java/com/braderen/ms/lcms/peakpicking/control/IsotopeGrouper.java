/*
 * Groups the rows of a peak list into isotope clusters and copies the rows into a new deisotoped
 * peak list. Each peak in a cluster is labelled with a charge, an isotope level "M+k", the m/z of
 * its cluster's M+0 peak and a group number (CID). Without RANSAC alignment only raw file 0 is
 * read. For each row in RT order, the rows within the RT tolerance are scanned in m/z order for
 * neighbours about 1.0033/z apart, and only the cluster holding that row is kept; clusters are
 * then renumbered consecutively, and unmatched rows become one-peak groups. After alignment each
 * row is its own group numbered by RT position and gets a colour from how many raw files hold a
 * peak for it. performGrouping must run before getFinalPeakList, and the steps share state only
 * through the peaks' own labels and the itsFinalCIDValue counter.
 */
package com.braderen.ms.lcms.peakpicking.control;

import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.MZTolerance;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.data.RTTolerance;
import com.braderen.ms.lcms.utility.PeakListRowSorter;
import com.braderen.ms.lcms.utility.SortingDirection;
import com.braderen.ms.lcms.utility.SortingProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IsotopeGrouper {

    private static final double ISOTOPE_DISTANCE = 1.0033; /* Numeric value of 13C - 12C */

    private PeakList itsPeakList;
    /**
     * itsDeisotopedPeakList receives the output rows; it is created only when grouping runs, so it
     * stays null until performGrouping is called.
     */
    private PeakList itsDeisotopedPeakList,itsDeisotopedPeakListTemp;
    private int itsTotalPeaks;
    private String itsSuffix;
    private MZTolerance itsMZTolerance;
    private RTTolerance itsRTTolerance;
    private boolean isMonotonicShape;
    private boolean isRemoveOriginal;

    private boolean isChooseMostIntense;
    private boolean isRemoveIsotope;
    private boolean isAfterRTAlignment;
    private boolean isAfterGapFilling;
    private int itsMaximumCharge;
    /**
     * Isotope spacing at charge 1; the pairing loop divides it by z for higher charges and also
     * uses it as the widest m/z gap worth testing.
     */
    private double itsError_Charge_Constant = 1.0033;

    private HashMap<Integer, ArrayList<Integer>> itsGroupRtRangeMap; /* Stores Group and related RT Range in it */
    private HashMap<Integer, ArrayList<Integer>> itsFilterIsotopeGroupRtRangeMap; /* Matrix Thought, put Group inside RT Range */

    private int isHighlightColor = 1;
    private int itsCIDValue = 0;
    /**
     * Running count of final group numbers: the renumbering pass advances it, one-peak groups
     * continue from it, and without alignment it becomes the output list's maximum CID.
     */
    private int itsFinalCIDValue = 0;

    private List<Integer> itsAllotedCIDValueList;
    private Map<Integer, List> itsCIDRowIDMap = new LinkedHashMap<>();

    /**
     * The RT tolerance, maximum charge and deisotope flag come from the top-level parameters when
     * peak alignment is enabled and from the peak-detection parameters otherwise; the RANSAC
     * aligner flag alone decides which grouping path runs.
     */
    public IsotopeGrouper(PeakList peakList, LCMSDataAnalysisParameter theLCMSDataAnalysisParameter, boolean theIsAfterGapFilling, MZTolerance theMzTolerance) {
        this.itsPeakList = peakList;
        this.itsSuffix = "deisotoped";

        this.itsMZTolerance = theMzTolerance;
        if (theLCMSDataAnalysisParameter.isPeakAlignment()) {
            this.itsRTTolerance = new RTTolerance(theLCMSDataAnalysisParameter.isAdductRetentionAbsoluteValue(),
                    theLCMSDataAnalysisParameter.getAdductRetentionTol());
        } else {
            this.itsRTTolerance = new RTTolerance(theLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().isAdductRetentionAbsoluteValue(),
                    theLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getAdductRetentionTol());
        }

        this.isMonotonicShape = false;

        if (theLCMSDataAnalysisParameter.isPeakAlignment()) {
            this.itsMaximumCharge = theLCMSDataAnalysisParameter.getIsotopeCharge();
        } else {
            this.itsMaximumCharge = theLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getIsotopeCharge();
        }

        this.isChooseMostIntense = false;
        this.isRemoveOriginal = true;
        if (theLCMSDataAnalysisParameter.isPeakAlignment()) {
            this.isRemoveIsotope = theLCMSDataAnalysisParameter.isDeisotopePeaks();
        } else {
            this.isRemoveIsotope = theLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().isDeisotopePeaks();
        }
        this.isAfterRTAlignment = (theLCMSDataAnalysisParameter.isRANSACAligner()) ? true : false;
        this.isAfterGapFilling = theIsAfterGapFilling;

        this.itsGroupRtRangeMap = new LinkedHashMap<>();
        this.itsFilterIsotopeGroupRtRangeMap = new LinkedHashMap<>();
    }

    /**
     * Builds the output list first, then records its maximum CID, which depends on the path taken.
     */
    public void getDeisotopePeakList_Iterative_RT_Single_Aligned() {
        getDeisotopePeakList_Single_PeakList();

        itsPeakList.getRawDataFile(0);
        PeakListRow[] sortedPeaks = this.itsPeakList.getRows();

        if (isAfterRTAlignment) {
            Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.RT, SortingDirection.Ascending));
            itsTotalPeaks = sortedPeaks.length;

            int aGroup = 0;
            PeakListRow aBasePeak = sortedPeaks[0];
            int aStartPoint = 0;
            int aEndPoint = 0;
            // With RT alignment, every peak of a row in every raw file gets the row's 1-based
            // position in RT order as its CID, so the third-earliest row gets CID 3 and the
            // maximum equals the row count.
            for (int ind = 0; ind < this.itsTotalPeaks; ind++) {
                PeakListRow aPeakListRow = sortedPeaks[ind];
                if (aPeakListRow != null) {
                    for (int i = 0; i < this.itsPeakList.getRawDataFiles().length; i++) {
                        ChromatographicPeak peak = aPeakListRow.getPeak(this.itsPeakList.getRawDataFiles()[i]);
                        if (peak != null) {
                            peak.setCIDValue(ind + 1);
                        }
                    }
                }
            }

            this.itsDeisotopedPeakList.setMaxCIDNumber(this.itsPeakList.getNumberOfRows());
        } else {
            Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.CID, SortingDirection.Ascending));
            // Without alignment the CIDs have already been renumbered, so the highest one is the
            // counter itself.
            this.itsDeisotopedPeakList.setMaxCIDNumber(this.itsFinalCIDValue);
        }
    }

    /**
     * The unaligned path expects at least one row and a peak in raw file 0 for both the first and
     * the last row, because it reads their RT before any null check.
     */
    private void getDeisotopePeakList_Single_PeakList() {
        LCMSRawDataFile rawDataFiles = itsPeakList.getRawDataFile(0);
        this.itsDeisotopedPeakList = new PeakList(this.itsPeakList + " " + this.itsSuffix,
                itsPeakList.getRawDataFiles());
        this.itsDeisotopedPeakListTemp = new PeakList(this.itsPeakList + " " + this.itsSuffix,
                itsPeakList.getRawDataFiles());

        PeakListRow[] sortedPeaks = this.itsPeakList.getRows();
        Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.RT, SortingDirection.Ascending));
        itsTotalPeaks = sortedPeaks.length;

        if (!isAfterRTAlignment) {

            int aGroup = 0;
            PeakListRow aBasePeak = sortedPeaks[0];
            int aStartPoint = 0;
            int aEndPoint = 0;
            double aFirstRT = 0.0;
            double aLastRT = sortedPeaks[itsTotalPeaks - 1].getPeak(rawDataFiles).getRT();
            double aMinRT = 0.0;
            double aMaxRT = 0.0;

            // Arrays.sort on objects is stable, so sorting by m/z and then by RT leaves rows with
            // equal RT in ascending m/z order.
            Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.MZ, SortingDirection.Ascending));
            Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.RT, SortingDirection.Ascending));

            for (int i = 0; i < itsTotalPeaks; i++) {
                PeakListRow aPeakListRow = sortedPeaks[i];
                // Stores each row's RT position so the pairing loop can tell whether a pair
                // involves the row being processed, even after its window has been re-sorted by
                // m/z.
                aPeakListRow.setRowIndexAfterRTSort(i);
            }

            // Gives each peak a start and end index spanning the rows within the RT tolerance. For
            // example, with RTs 1.0, 1.2, 1.5, 2.0, 2.6 and tolerance 0.6, the row at 2.0 has
            // aMinRT 1.4, so its start is index 2 (RT 1.5), and 2.0 + 0.6 reaches the last RT, so
            // its end is index 4.
            for (int i = 0; i < itsTotalPeaks; i++) { /* Tell where to search the below to compare. */

                PeakListRow aPeakListRow = sortedPeaks[i];
                ChromatographicPeak aChromatographicPeak = aPeakListRow.getPeak(rawDataFiles);

                if (aChromatographicPeak != null) {

                    if (i == 0) {
                        aChromatographicPeak.setStartValue(0);
                        aFirstRT = aChromatographicPeak.getRT();
                    } else {
                        if (aChromatographicPeak.getRT() - this.itsRTTolerance.getTolerance() <= aFirstRT) {
                            aChromatographicPeak.setStartValue(0);
                        } else {
                            aMinRT = aChromatographicPeak.getRT() - this.itsRTTolerance.getTolerance();
                            for (int j = i; j > 0; j--) {
                                PeakListRow aNewPeakListRow = sortedPeaks[j];
                                ChromatographicPeak aNewChromatographicPeak = aNewPeakListRow.getPeak(rawDataFiles);

                                // Walking down from i, the start is set where RT crosses aMinRT,
                                // that is, at the first index whose RT is at least aMinRT while
                                // the one before it is below.
                                if (aNewChromatographicPeak.getRT() > aMinRT && sortedPeaks[j - 1].getPeak(rawDataFiles).getRT() > aMinRT) {
                                } else if (aNewChromatographicPeak.getRT() >= aMinRT && sortedPeaks[j - 1].getPeak(rawDataFiles).getRT() < aMinRT) {
                                    aChromatographicPeak.setStartValue(j);
                                }
                            }
                        }
                    }

                    if (i == itsTotalPeaks - 1) {
                        aChromatographicPeak.setEndValue(itsTotalPeaks - 1);
                        aLastRT = aChromatographicPeak.getRT();
                    } else {
                        // Rows whose upper bound reaches the last RT end at the final index;
                        // otherwise the walk upward sets the end at the last index whose RT does
                        // not exceed aMaxRT.
                        if (aChromatographicPeak.getRT() + this.itsRTTolerance.getTolerance() >= aLastRT) {
                            aChromatographicPeak.setEndValue(itsTotalPeaks - 1);
                        } else {
                            aMaxRT = aChromatographicPeak.getRT() + this.itsRTTolerance.getTolerance();
                            for (int j = i; j < itsTotalPeaks - 1; j++) {
                                PeakListRow aNewPeakListRow = sortedPeaks[j];
                                ChromatographicPeak aNewChromatographicPeak = aNewPeakListRow.getPeak(rawDataFiles);

                                if (aNewChromatographicPeak.getRT() < aMaxRT && sortedPeaks[j + 1].getPeak(rawDataFiles).getRT() < aMaxRT) {
                                } else if (aNewChromatographicPeak.getRT() <= aMaxRT && sortedPeaks[j + 1].getPeak(rawDataFiles).getRT() > aMaxRT) {
                                    aChromatographicPeak.setEndValue(j);
                                }
                            }
                        }
                    }
                }
            }

            Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.RT, SortingDirection.Ascending));
            int aMaxCIDValue = 0; /* Maximum Assigned CID value which is not overlap at all.Ever continous. and start from Zero */
            boolean isCIDValueExist = false;

            // Only rows still at CID -1 get a fresh grouping of their window; rows placed in a
            // group by an earlier window are passed over.
            for (int index = 0; index < itsTotalPeaks; index++) { /* Iterate experiment and get corresponding each peak */
                int aCIDWithSerialID = 0;
                isCIDValueExist = false;
                PeakListRow aPeakListRow = sortedPeaks[index];
                aStartPoint = aPeakListRow.getPeak(rawDataFiles).getStartValue(); /* Entered the current peakListRow from experiment index */
                aEndPoint = aPeakListRow.getPeak(rawDataFiles).getEndValue();

                if (sortedPeaks[index].getPeak(rawDataFiles).getCIDValue() == -1) { /* From the below lines, assign value replacing -1 */

                    PeakListRow[] aPeakListRowArray = new PeakListRow[aEndPoint - aStartPoint];
                    // The inclusive window is copied so that sorting it by m/z leaves the RT order
                    // of sortedPeaks intact, while the peaks themselves are shared and labelled in
                    // place.
                    aPeakListRowArray = Arrays.copyOfRange(sortedPeaks, aStartPoint, aEndPoint + 1);

                    Arrays.sort(aPeakListRowArray, 0, aEndPoint + 1 - aStartPoint, new PeakListRowSorter(SortingProperty.MZ, SortingDirection.Ascending));

                    for (int j = 0; j < aPeakListRowArray.length; j++) {
                        if (aPeakListRowArray[j].getPeak(rawDataFiles).getCIDValue() != -1) {
                            // Blanking already-grouped rows in the copy keeps them out of both the
                            // pairing and the reset below.
                            aPeakListRowArray[j] = null; /* Existing Data peakListRow is set to null */
                        }
                    }

                    int aMaxZ = itsMaximumCharge;
                    int aCharge = 0;
                    double aBaseMzForMSMSPrecursor = 0.0;

                    // Because i is below j in ascending m/z, the lower-m/z peak of a pair is
                    // always i and becomes the earlier isotope.
                    for (int i = 0; i < aPeakListRowArray.length - 1; i++) {
                        if (aPeakListRowArray[i] != null) {
                            for (int j = i + 1; j < aPeakListRowArray.length; j++) {

                                // A blank j is skipped, a gap within the m/z tolerance is treated
                                // as the same mass, and a gap beyond one charge-1 spacing plus
                                // tolerance ends the inner loop, since every later j lies farther
                                // away in m/z.
                                if (aPeakListRowArray[j] == null) {
                                } else if (Math.abs(aPeakListRowArray[j].getAverageMZ() - aPeakListRowArray[i].getAverageMZ()) <= this.itsMZTolerance.getMzTolerance()) {
                                } else if (Math.abs(aPeakListRowArray[j].getAverageMZ() - aPeakListRowArray[i].getAverageMZ()) - this.itsMZTolerance.getMzTolerance() > this.itsError_Charge_Constant) {
                                    break;
                                } else { /* MS Adjustart Peak */
                                    // A j that already carries a charge is not paired again.
                                    if (aPeakListRowArray[j].getPeak(rawDataFiles).getCharge() != 0) {
                                    } else {    /* Check for same charge, in the given mz tolerance range */

                                        // An i that is already charged is tested only at that
                                        // charge; an uncharged i tries charges 1 to
                                        // itsMaximumCharge.
                                        if (aPeakListRowArray[i].getPeak(rawDataFiles).getCharge() != 0) {
                                            aMaxZ = aPeakListRowArray[i].getPeak(rawDataFiles).getCharge();
                                            aCharge = aPeakListRowArray[i].getPeak(rawDataFiles).getCharge();
                                        } else {
                                            aMaxZ = this.itsMaximumCharge;
                                            aCharge = 1;
                                        }

                                        // Example: with i at 500.00, j at 500.50 and tolerance
                                        // 0.01, z = 1 misses by 0.5033 and continues; z = 2 gives
                                        // |0.50 − 0.50165| = 0.00165, which is within tolerance,
                                        // so both get charge 2.
                                        for (int z = aCharge; z <= aMaxZ; z++) {

                                            if (z > 1 && Math.abs(aPeakListRowArray[j].getAverageMZ() - aPeakListRowArray[i].getAverageMZ()) - this.itsMZTolerance.getMzTolerance() > this.itsError_Charge_Constant / z) {
                                                break; /* No higher charge can match this distance */
                                            } else if (Math.abs(Math.abs(aPeakListRowArray[j].getAverageMZ() - aPeakListRowArray[i].getAverageMZ()) - this.itsError_Charge_Constant / z) > this.itsMZTolerance.getMzTolerance()) {
                                                continue;
                                            } else {
                                                aPeakListRowArray[i].getPeak(rawDataFiles).setCharge(z);
                                                aPeakListRowArray[j].getPeak(rawDataFiles).setCharge(z);

                                                // Two unlabelled peaks open a new group: i becomes
                                                // M+0 under a new provisional CID, and j becomes M+1
                                                // with i's m/z as its base.
                                                if (aPeakListRowArray[i].getPeak(rawDataFiles).getIsotopeLevel() == null && aPeakListRowArray[j].getPeak(rawDataFiles).getIsotopeLevel() == null) {
                                                    aPeakListRowArray[i].getPeak(rawDataFiles).setIsotopeLevel("M+0");
                                                    aBaseMzForMSMSPrecursor = aPeakListRowArray[i].getPeak(rawDataFiles).getMZ();
                                                    aPeakListRowArray[j].getPeak(rawDataFiles).setIsotopeLevel("M+1");
                                                    aPeakListRowArray[j].getPeak(rawDataFiles).setBaseMzForMSMSPrecursor(aBaseMzForMSMSPrecursor);

                                                    aMaxCIDValue = aMaxCIDValue + 1;
                                                    aPeakListRowArray[i].getPeak(rawDataFiles).setCIDValue(aMaxCIDValue);
                                                    aPeakListRowArray[j].getPeak(rawDataFiles).setCIDValue(aMaxCIDValue);

                                                    // aCIDWithSerialID remembers the group containing
                                                    // the row whose window is being processed; only that
                                                    // group survives the reset below.
                                                    if (aPeakListRowArray[i].getRowIndexAfterRTSort() == index || aPeakListRowArray[j].getRowIndexAfterRTSort() == index) {
                                                        aCIDWithSerialID = aMaxCIDValue;
                                                    }
                                                } else if (aPeakListRowArray[i].getPeak(rawDataFiles).getIsotopeLevel() != null && aPeakListRowArray[j].getPeak(rawDataFiles).getIsotopeLevel() == null) {
                                                    // The level text is "M+k", so substring(2) yields k;
                                                    // for example, an i at M+1 makes j M+2 in i's group,
                                                    // with that group's M+0 m/z as j's base.
                                                    int aIsotopeLevel = Integer.parseInt(aPeakListRowArray[i].getPeak(rawDataFiles).getIsotopeLevel().substring(2));
                                                    aPeakListRowArray[j].getPeak(rawDataFiles).setIsotopeLevel("M+" + (aIsotopeLevel + 1));
                                                    aPeakListRowArray[j].getPeak(rawDataFiles).setBaseMzForMSMSPrecursor(getBaseMzOfGroup(aPeakListRowArray, aPeakListRowArray[i].getPeak(rawDataFiles).getCIDValue(), rawDataFiles));
                                                    aPeakListRowArray[j].getPeak(rawDataFiles).setCIDValue(aPeakListRowArray[i].getPeak(rawDataFiles).getCIDValue());

                                                    if (aPeakListRowArray[i].getRowIndexAfterRTSort() == index || aPeakListRowArray[j].getRowIndexAfterRTSort() == index) {
                                                        aCIDWithSerialID = aPeakListRowArray[i].getPeak(rawDataFiles).getCIDValue();
                                                    }
                                                }

                                                break;
                                            }
                                        }

                                        // After a match, i and j share a nonzero charge and the j
                                        // loop ends, so i links to one next isotope and the chain
                                        // continues when the outer loop reaches j; otherwise the
                                        // next j is tried.
                                        if (aPeakListRowArray[i].getPeak(rawDataFiles).getCharge() == 0 && aPeakListRowArray[j].getPeak(rawDataFiles).getCharge() == 0) {
                                        } else if (aPeakListRowArray[i].getPeak(rawDataFiles).getCharge() != aPeakListRowArray[j].getPeak(rawDataFiles).getCharge()) {
                                        } else {
                                            break;
                                        }

                                    }
                                }

                            }
                        }
                    }

                    // Groups formed here that leave out the current row are undone, so their rows
                    // return to -1 and get their own window later. If the current row matched
                    // nothing, aCIDWithSerialID stays 0, and since provisional CIDs start at 1,
                    // every group formed here is undone.
                    for (int k = 0; k < aPeakListRowArray.length; k++) {

                        if (aPeakListRowArray[k] != null) {
                            if (aPeakListRowArray[k].getPeak(rawDataFiles).getCIDValue() == -1) {
                            } else if (aPeakListRowArray[k].getPeak(rawDataFiles).getCIDValue() == aCIDWithSerialID) {
                            } else {
                                aPeakListRowArray[k].getPeak(rawDataFiles).setCIDValue(-1);
                                aPeakListRowArray[k].getPeak(rawDataFiles).setCharge(0);
                                aPeakListRowArray[k].getPeak(rawDataFiles).setIsotopeLevel(null);
                                aPeakListRowArray[k].getPeak(rawDataFiles).setBaseMzForMSMSPrecursor(0);
                            }
                        }
                    }
                }

            }

            /* From the below lines, assign serial id ranging 1 to n based on the CID value */
            Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.CID, SortingDirection.Ascending));
            // aCID starts at the lowest provisional CID, which is -1 whenever a row is still
            // unassigned; each later change of provisional CID advances itsFinalCIDValue, so after
            // a -1 row the values 4, 4, 9 become 1, 1, 2.
            int aCID = sortedPeaks[0].getPeak(rawDataFiles).getCIDValue();

            for (int ind = 0; ind < itsTotalPeaks; ind++) {
                PeakListRow aPeak = sortedPeaks[ind];

                if (aPeak == null) {
                } else if (aPeak.getPeak(rawDataFiles).getCIDValue() == -1) {
                } else {
                    if (aCID == sortedPeaks[ind].getPeak(rawDataFiles).getCIDValue()) {
                        sortedPeaks[ind].getPeak(rawDataFiles).setCIDValue(this.itsFinalCIDValue);
                    } else {
                        aCID = sortedPeaks[ind].getPeak(rawDataFiles).getCIDValue();
                        this.itsFinalCIDValue = this.itsFinalCIDValue + 1;
                        sortedPeaks[ind].getPeak(rawDataFiles).setCIDValue(this.itsFinalCIDValue);
                    }
                }
            }
            // Returning to RT order makes the one-peak groups below numbered by retention time.
            Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.RT, SortingDirection.Ascending));

            /* -1 is replaced by serial id from the next sequence ID 1 to n*/
            for (int ind = 0; ind < itsTotalPeaks; ind++) {
                PeakListRow aPeak = sortedPeaks[ind];

                if (aPeak == null) {
                } else if (aPeak.getPeak(rawDataFiles).getCIDValue() == -1) {
                    // A row that never matched becomes a one-peak group: M+0, charge 1, and the
                    // next final number.
                    sortedPeaks[ind].getPeak(rawDataFiles).setIsotopeLevel("M+0");
                    sortedPeaks[ind].getPeak(rawDataFiles).setCharge(1);
                    sortedPeaks[ind].getPeak(rawDataFiles).setCIDValue(++this.itsFinalCIDValue);
                }
            }

        }

        // This copy step is shared by both paths and walks sortedPeaks in RT order.
        int aPeakId = 1;
        int aIndex = 0;

        for (PeakListRow peak : sortedPeaks) {

            aIndex++;

            int aPeakCount = 0;
            if (peak != null) {
                PeakListRow newRow = new PeakListRow(aPeakId++);
                // newRow ends up referring to the input row itself, so the labels written above
                // and the colour set below travel into the output list.
                newRow = peak;

                if (isAfterRTAlignment) {

                    // Counts the raw files in which this aligned row has a peak, and labels any
                    // unlabelled peak as M+0 with charge 1.
                    for (int fileIndex = 0; fileIndex < this.itsPeakList.getRawDataFiles().length; fileIndex++) {
                        ChromatographicPeak aPeak = newRow.getPeak(this.itsPeakList.getRawDataFiles()[fileIndex]);
                        if (aPeak != null) {
                            ++aPeakCount;
                            if (aPeak.getIsotopeLevel() == null) {
                                aPeak.setIsotopeLevel("M+0");
                                aPeak.setCharge(1);
                            }
                        }
                    }

                    // Colour 1 means a peak in every file, 3 means a peak in only one of more than
                    // two files, and 2 covers the rest; with 4 files, 4 peaks give 1, 1 peak gives
                    // 3 and 2 peaks give 2, while with 2 files 1 peak gives 2.
                    if (aPeakCount == this.itsPeakList.getRawDataFiles().length) {
                        isHighlightColor = 1;
                    } else if (aPeakCount == 1 && this.itsPeakList.getRawDataFiles().length > 2) {
                        isHighlightColor = 3;
                    } else {
                        isHighlightColor = 2;
                    }

                    newRow.setHightlightColor(isHighlightColor);
                }

                this.itsDeisotopedPeakList.addRow(newRow);
            }
        }
    }

    /**
     * This must run before getFinalPeakList, whose list is null until then.
     */
    public void performGrouping() {
        getDeisotopePeakList_Iterative_RT_Single_Aligned();
    }

    /**
     * Returns the m/z of group theCID's M+0 peak among the non-blank rows of the window, or 0.0
     * when none is there.
     */
    private double getBaseMzOfGroup(PeakListRow[] theRows, int theCID, LCMSRawDataFile theFile) {
        for (PeakListRow aRow : theRows) {
            if (aRow != null && aRow.getPeak(theFile).getCIDValue() == theCID && "M+0".equals(aRow.getPeak(theFile).getIsotopeLevel())) {
                return aRow.getPeak(theFile).getMZ();
            }
        }
        return 0.0;
    }

    public PeakList getFinalPeakList() {
        return this.itsDeisotopedPeakList;
    }

}
