package com.braderen.ms.lcms.peakalignment.data;

import com.braderen.ms.lcms.data.PeakListRow;

/**
 * This class contains the alignment result for a pair of rows. It is needed for
 * RANSAC, in order to determine the linear function. It contains two rows, a
 * score, and an error message.
 * 
 */
public class RowVsRowScore implements Comparable<RowVsRowScore> {

    private PeakListRow peakListRow, alignedRow;
    private String errorMessage;
    double score;

    /**
     * Score is the sum of two closeness terms, each 1 at an exact match and 0 at the maximum
     * allowed difference. An m/z difference of half mzMaxDiff with no RT difference gives 0.5 + 1
     * = 1.5. The RT term uses correctedRT, not peakListRow's own RT.
     */
    public RowVsRowScore(PeakListRow peakListRow, PeakListRow alignedRow,
            double mzMaxDiff, double rtMaxDiff, double correctedRT)
            throws Exception {

        this.alignedRow = alignedRow;
        this.peakListRow = peakListRow;

        double mzDiffL = Math.abs(peakListRow.getAverageMZ()
                - alignedRow.getAverageMZ());
        double rtDiffL = Math.abs(correctedRT - alignedRow.getAverageRT());

        this.score = (1 - mzDiffL / mzMaxDiff)
                + (1 - rtDiffL / rtMaxDiff);
        
    }

    public PeakListRow getPeakListRow() {
        return peakListRow;
    }

    public PeakListRow getAlignedRow() {
        return alignedRow;
    }

    public double getScore() {
        return score;
    }

    String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Reversed order, so higher scores sort first.
     */
    @Override
    public int compareTo(RowVsRowScore object) {
        if (this.score < object.getScore()) {
            return 1;
        } else if (this.score == object.getScore()) {
            return 0;
        } else {
            return -1;
        }
    }

}
