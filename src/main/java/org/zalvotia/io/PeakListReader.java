package org.zalvotia.io;

/**
 * Reads a peak list from one file.
 */
public interface PeakListReader {

    /**
     * T2DPeakListReader returns null when the file cannot be read.
     */
    public PeakList getPeakList();

    /**
     * T2DPeakListReader does nothing here; it closes its own streams.
     */
    public void close();
}
