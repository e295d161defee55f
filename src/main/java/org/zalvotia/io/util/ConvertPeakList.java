/*
 * Reads peak lists from files, letting GenericPeakListReader pick a reader from each file name.
 * mergePeakLists loops over the sources and overwrites its result on each read, so it returns the
 * list from the last source whose format was recognised. convertPeakList is the single-file case
 * of that loop. getPrecursorMZ runs the same loop over precursor m/z lists. A source with an
 * unrecognised format is reported on standard error and skipped.
 */
package org.zalvotia.io.util;

import org.zalvotia.io.GenericPeakListReader;
import org.zalvotia.io.PeakList;
import org.zalvotia.io.PeakListReader;
import org.zalvotia.io.UnknownFileFormatException;
import org.zalvotia.io.t2d.T2DPeakListReader;

public class ConvertPeakList {

    private boolean split = false;
    /**
     * This is on by default and is read by both loops when checking whether a list has no peaks.
     */
    private boolean skipEmptyPeakLists = true;

    public PeakList convertPeakList(String sourceFile) {
        // Wraps the one path in an array so that the merge loop's lookup and error handling apply
        // to it.
        return this.mergePeakLists(new String[]{sourceFile});
    }

    /**
     * Reads the precursor m/z peak list of each source; the sources must be
     * read by a T2DPeakListReader.
     */
    public PeakList getPrecursorMZ(String[] sources) {
        PeakList peakList = null;
        for (int i = 0; i < sources.length; i++) {
            try {
                // this is the file name
                PeakListReader peakListReader =
                        GenericPeakListReader.getPeakListReader(sources[i]);
                // The cast throws ClassCastException for any other reader type, and the catch
                // below does not handle that exception.
                peakList = ((T2DPeakListReader) peakListReader).getPeakListForPrecursorMZ();
                if (peakList != null) {
                    if (!isSkipEmptyPeakLists() || peakList.getPeaks().length != 0) {
                        if (peakList.getParentPeak() != null) {
                            if(peakList == null) {
                                System.err.println("Bad peak list, skipping.");
                            }
                        }
                    }
                }
            } catch (UnknownFileFormatException ex) {
                ex.printStackTrace();
            }
        }
        return peakList;
    }

    public PeakList mergePeakLists(String[] sources) {
        PeakList peakList = null;
        for (int i = 0; i < sources.length; i++) {
            try {
                // this is the file name
                PeakListReader peakListReader =
                        GenericPeakListReader.getPeakListReader(sources[i]);
                    peakList = peakListReader.getPeakList();
                    if(peakList != null) {
                        if(!isSkipEmptyPeakLists() || peakList.getPeaks().length != 0) {
                            if (peakList.getParentPeak() != null) {
                                if(peakList == null) {
                                    System.err.println("Bad peak list, skipping.");
                                }
                            }
                        }
                    }
            } catch (UnknownFileFormatException ex) {
                ex.printStackTrace();
            }
        }
        return peakList;
    }

    public boolean isSkipEmptyPeakLists() {
        return skipEmptyPeakLists;
    }

    public void setSkipEmptyPeakLists(boolean skipEmptyPeakLists) {
        this.skipEmptyPeakLists = skipEmptyPeakLists;
    }
}
