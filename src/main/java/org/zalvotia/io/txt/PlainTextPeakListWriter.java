/*
 * Streams peak lists to a text file through one Writer opened at construction; write may be called
 * any number of times, and close must come last. Each I/O failure surfaces as an unchecked
 * RuntimeException.
 */
package org.zalvotia.io.txt;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.zalvotia.io.Peak;
import org.zalvotia.io.PeakList;
import org.zalvotia.io.PeakListWriter;

/**
 * Writes peak lists in the form PlainTextPeakListReader reads: the parent peak, when there is one, as
 * "m/z intensity charge", then one "m/z intensity" line per peak; a blank line follows each list.
 */
public class PlainTextPeakListWriter implements PeakListWriter {

    private String newline = "\n";
    private Writer writer;

    public PlainTextPeakListWriter(String filePathName) {
        try {
            // FileWriter creates the file or truncates an existing one, and uses the platform
            // default encoding.
            writer = new FileWriter(filePathName);
        } catch (IOException ex) {
            throw new RuntimeException("Cannot open peak list file " + filePathName, ex);
        }
    }

    public String getNewline() {
        return newline;
    }

    /**
     * Applies only to writes after the call; for example, "\r\n" gives Windows line ends.
     */
    public void setNewline(String newline) {
        this.newline = newline;
    }

    public void write(PeakList peakList) {
        try {
            Peak parentPeak = peakList.getParentPeak();
            if (parentPeak != null) {
                // For example, a parent at 1000.5 with intensity 0 and charge 2 gives 1000.5, tab,
                // 0.0, tab, 2.
                writer.write(parentPeak.getMassOverCharge() + "\t" + parentPeak.getIntensity() + "\t" + parentPeak.getCharge() + newline);
            }
            Peak[] peaks = peakList.getPeaks();
            for (int i = 0; i < peaks.length; i++) {
                writer.write(peaks[i].getMassOverCharge() + "\t" + peaks[i].getIntensity() + newline);
            }
            writer.write(newline);
        } catch (IOException ex) {
            throw new RuntimeException("Cannot write peak list", ex);
        }
    }

    public void close() {
        try {
            writer.close();
        } catch (Exception e) {
            throw new RuntimeException("Cannot close peak list file", e);
        }
    }
}
