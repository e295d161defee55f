/*
 * Reads one peak list from a whitespace-separated text file, with one peak per line giving m/z,
 * intensity and an optional charge. The constructor opens the file. Each getPeakList call reads
 * lines from the shared reader up to the next blank line, so repeated calls move through
 * successive blank-separated blocks. close releases both readers.
 */
package org.zalvotia.io.txt;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

import org.zalvotia.io.GenericPeak;
import org.zalvotia.io.GenericPeakList;
import org.zalvotia.io.GenericPeakListReader;
import org.zalvotia.io.Peak;
import org.zalvotia.io.PeakList;

public class PlainTextPeakListReader extends GenericPeakListReader {

    FileReader fileReader;
    BufferedReader bufferedReader;

    /**
     * A missing or unreadable file is raised as an unchecked RuntimeException that wraps the
     * IOException.
     */
    public PlainTextPeakListReader(String fileName) {
        super(fileName);
        try {
            fileReader = new FileReader(fileName);
            bufferedReader = new BufferedReader(fileReader);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Each close failure is swallowed so that the second close still runs.
     */
    public void close() {
        try {
            bufferedReader.close();
        } catch(Exception e) {};
        try {
            fileReader.close();
        } catch(Exception e) {}
    }

    public PeakList getPeakList() {
        GenericPeakList peakList = new GenericPeakList();
        LinkedList peaks = new LinkedList();
        String line = "";
        try {
            line = bufferedReader.readLine();
            // Leading blank lines are skipped. If the file ends first, line is null and an empty
            // list with no parent peak is returned.
            while(line!=null && line.trim().equals("")) {
                line = bufferedReader.readLine();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
                // The split is on single whitespace characters, so two spaces in a row give an
                // empty token that fails to parse. A first line with three or more tokens is taken
                // as the parent peak; for example, 812.4 1500 2 gives m/z 812.4, intensity 1500
                // and charge 2.
                String[] sline = line == null ? new String[0] : line.split("\\s");
                if(sline.length > 2) {
                    GenericPeak parentPeak = new GenericPeak();
                    peakList.setParentPeak(parentPeak);
                    try {
                        parentPeak.setMassOverCharge(Double.parseDouble(sline[0]));
                    } catch(Exception e) {};
                    try {
                        parentPeak.setIntensity(Double.parseDouble(sline[1]));
                    } catch(Exception e) {};
                    try {
                        parentPeak.setCharge(Integer.parseInt(sline[2]));
                        // The next line is fetched only when the charge parses. Otherwise the same
                        // line is read again below as the first ordinary peak.
                        line = bufferedReader.readLine();
                    } catch(Exception e) {};
                }
        try {
            // Reading stops at the first blank line or at end of file. An IOException is printed,
            // and the peaks read so far are still returned.
            while (line != null && line!=null && !line.trim().equals("")) {
                // A peak is added for every non-blank line, even when none of its fields parse;
                // the setter is simply not called for a field that fails.
                GenericPeak peak = new GenericPeak();
                peaks.add(peak);
                String[] splitTabs = line.split("\\s");
                if (splitTabs.length > 0) {
                    Double mZ = null;
                    try {
                        mZ = Double.parseDouble(splitTabs[0]);
                        peak.setMassOverCharge(mZ);
                    } catch (Exception e) {
                    }
                }
                if (splitTabs.length > 1) {
                    Double intensity = null;
                    try {
                        intensity = Double.parseDouble(splitTabs[1]);
                        peak.setIntensity(intensity);
                    } catch (Exception e) {
                    }
                }
                if(splitTabs.length > 2) {
                    Integer charge = null;
                    try {
                        charge = Integer.parseInt(splitTabs[2]);
                        peak.setCharge(charge);
                    } catch (Exception e) {
                    }
                }
                line = bufferedReader.readLine();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Peak[] peakArray = (Peak[])peaks.toArray(new Peak[0]);
        peakList.setPeaks(peakArray);
        return peakList;
    }
}
