package org.zalvotia.io;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A plain peak list. A new list has no peaks and no parent peak.
 */
public class GenericPeakList implements PeakList {

    /**
     * An empty array, not null, so getPeaks and getPeaksAsList work on a new list.
     */
    private Peak[] peaks = new Peak[0];
    private Peak parentPeak = null;

    public Peak[] getPeaks() {
        return peaks;
    }

    public void setPeaks(Peak[] peaks) {
        // The array is kept as given, not copied; null here makes getPeaksAsList throw.
        this.peaks = peaks;
    }

    /**
     * The peaks in list order, as a new list.
     */
    public List getPeaksAsList() {
        // Callers may add or remove entries without touching the array; the peak objects are
        // shared.
        return new ArrayList(Arrays.asList(peaks));
    }

    public Peak getParentPeak() {
        return parentPeak;
    }

    public void setParentPeak(Peak parentPeak) {
        this.parentPeak = parentPeak;
    }
}
