/*
 * Holds a pair of peak list rows with one retention time taken from each, plus flags recording
 * alignment and RANSAC inlier status. The class also serves as its own comparator, ordering pairs
 * by the first retention time.
 */
package com.braderen.ms.lcms.peakalignment.data;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.PeakListRow;

import java.util.Comparator;

/**
 * Structure for aligning small molecule
 */
public class AlignStructMol implements Comparator<AlignStructMol> {

    public PeakListRow peakListRow1;
    public PeakListRow peakListRow2;
    public double rt1;
    public double rt2;
    public boolean isAligned = false;
    public boolean isRansacMaybeInLiers;
    public boolean isRansacAlsoInLiers;
    
    public AlignStructMol(PeakListRow peakListRow1, PeakListRow peakListRow2) {
        this.peakListRow1 = peakListRow1;
        this.peakListRow2 = peakListRow2;
        rt1 = peakListRow1.getAverageRT();
        rt2 = peakListRow2.getAverageRT();
    }

    /**
     * Prefers the peak's own retention time in the given raw data file and falls back to the row
     * average when the row has no peak in that file.
     */
    public AlignStructMol(PeakListRow peakListRow1, PeakListRow peakListRow2, LCMSRawDataFile rawDataFile1, LCMSRawDataFile rawDataFile2) {
        this.peakListRow1 = peakListRow1;
        this.peakListRow2 = peakListRow2;
        if (peakListRow1.getPeak(rawDataFile1) != null) {
            rt1 = peakListRow1.getPeak(rawDataFile1).getRT();
        }
        else
        rt1 = peakListRow1.getAverageRT();
        if (peakListRow2.getPeak(rawDataFile2) != null) {
            rt2 = peakListRow2.getPeak(rawDataFile2).getRT();
        }
        else
            rt2 = peakListRow2.getAverageRT();
    }

    /**
     * Leaves both rows null and both retention times at zero.
     */
    public AlignStructMol() {
    }

    @Override
    public int compare(AlignStructMol arg0, AlignStructMol arg1) {
        // Only rt1 decides the order, so two pairs with equal rt1 compare as 0 whatever their rt2.
        if (arg0.rt1 < arg1.rt1) {
            return -1;
        } else if (arg0.rt1 == arg1.rt1) {
            return 0;
        } else {
            return 1;
        }
    }
}
