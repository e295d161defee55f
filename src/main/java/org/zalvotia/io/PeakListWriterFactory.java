package org.zalvotia.io;

/**
 * Makes the writer of one file format.
 */
public interface PeakListWriterFactory {

    public String getFileExtension();

    public String getName();

    /**
     * Each call makes a new writer that has its own close().
     */
    public PeakListWriter newInstance(String fileLocation);
}
