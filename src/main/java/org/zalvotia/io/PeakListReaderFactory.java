package org.zalvotia.io;

/**
 * Makes the reader of one file format; the format is known by a regular expression on the file name.
 */
public interface PeakListReaderFactory {

    public PeakListReader newInstance(String fileName);

    /**
     * GenericPeakListReader matches this against the whole file name, ignoring case.
     */
    public String getRegularExpression();
}
