package org.zalvotia.io.t2d;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.zalvotia.io.GenericPeak;
import org.zalvotia.io.GenericPeakListReader;
import org.zalvotia.io.Peak;
import org.zalvotia.io.PeakList;

/**
 * Reads the spectrum of a .t2d file. The layout read here (all numbers big-endian):
 * <pre>
 *   int32    N, the number of calibration constants (at least 6)
 *   float64  N calibration constants:
 *              [0] a, [1] b, [2] c   m/z of a point = a*t*t + b*t + c
 *              [3] precursor m/z (0 for an MS spectrum)
 *              [4] t0, [5] dt        time of point i: t = t0 + i*dt
 *   int32    P, the number of points
 *   float32  P intensities
 * </pre>
 * A file shorter than its counts say, or with fewer than 6 constants, gives no peak list (null).
 */
public class T2DPeakListReader extends GenericPeakListReader {

    public static final int CONSTANT_COUNT = 6;

    public T2DPeakListReader(String fileName) {
        super(fileName);
    }

    /**
     * There is nothing to release: each read opens and closes its own stream.
     */
    public void close() {
    }

    private double[] readCalibrationConstants(DataInputStream in) throws IOException {
        int count = in.readInt();
        // Checked before indices 3 to 5 are read; a negative count also ends here.
        if (count < CONSTANT_COUNT) {
            throw new IOException("A .t2d file needs " + CONSTANT_COUNT + " calibration constants, found " + count);
        }
        double[] constants = new double[count];
        for (int i = 0; i < count; i++) {
            constants[i] = in.readDouble();
        }
        return constants;
    }

    private static GenericPeak parentPeak(double[] constants) {
        // 0, the value for an MS spectrum, and negative values give no parent peak.
        if (constants[3] <= 0) {
            return null;
        }
        // The file gives no precursor intensity, so it is 0; the charge stays 0 (unknown).
        return new GenericPeak(constants[3], 0);
    }

    /**
     * The file's spectrum: one peak per point, with the precursor m/z as parent peak when there is one.
     */
    public PeakList getPeakList() {
        // A new stream on each call, so the list can be read more than once.
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(getFileName())));
            double[] constants = readCalibrationConstants(in);
            int count = in.readInt();
            // Without this, new Peak[count] would throw NegativeArraySizeException, which the
            // IOException handler does not catch.
            if (count < 0) {
                throw new IOException("Negative point count in " + getFileName());
            }
            Peak[] peaks = new Peak[count];
            for (int i = 0; i < count; i++) {
                // Example: t0 = 2, dt = 0.5 and i = 4 give t = 4; with a = 1, b = 0 and c = 10,
                // the m/z is 16 + 10 = 26.
                double t = constants[4] + i * constants[5];
                double mz = constants[0] * t * t + constants[1] * t + constants[2];
                // A file ending early raises EOFException, an IOException, so the result is null.
                peaks[i] = new GenericPeak(mz, in.readFloat());
            }
            T2DPeakList peakList = new T2DPeakList();
            peakList.setDefaultCalibrationConstants(constants);
            peakList.setPeaks(peaks);
            peakList.setParentPeak(parentPeak(constants));
            return peakList;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                // Closed on success and on failure; an error while closing is ignored.
                if (in != null) in.close();
            } catch (IOException e) {}
        }
    }

    /**
     * Reads only the calibration constants: a list with no peaks whose parent peak is the precursor m/z.
     */
    public PeakList getPeakListForPrecursorMZ() {
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(getFileName())));
            // Stops after the constants; the points are never read.
            double[] constants = readCalibrationConstants(in);
            T2DPeakList peakList = new T2DPeakList();
            peakList.setDefaultCalibrationConstants(constants);
            peakList.setParentPeak(parentPeak(constants));
            return peakList;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {}
        }
    }
}
