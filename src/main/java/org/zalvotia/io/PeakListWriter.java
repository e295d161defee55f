package org.zalvotia.io;

/**
 * Writes peak lists to one file.
 */
public interface PeakListWriter {

    public void write(PeakList peakList);

    /**
     * Call this after the last write; the plain-text writer closes its file here.
     */
    public void close();
}
