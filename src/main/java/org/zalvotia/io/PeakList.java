package org.zalvotia.io;

/**
 * A list of peaks with an optional parent (precursor) peak.
 */
public interface PeakList {

    /**
     * May be empty, as in the .t2d list read for the precursor only.
     */
    public Peak[] getPeaks();

    /**
     * The parent peak, or null when the list has none.
     */
    public Peak getParentPeak();
}
