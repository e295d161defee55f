package org.zalvotia.io.t2d;

import org.zalvotia.io.GenericPeakList;

/**
 * The peak list of a .t2d file, with the calibration constants of the file.
 */
public class T2DPeakList extends GenericPeakList {

    /**
     * Empty rather than null before it is set; the reader always sets at least six.
     */
    private double[] defaultCalibrationConstants = new double[0];

    /**
     * The file's calibration constants; see T2DPeakListReader for the meaning of each index.
     */
    public double[] getDefaultCalibrationConstants() {
        return defaultCalibrationConstants;
    }

    /**
     * Kept as given, not copied.
     */
    public void setDefaultCalibrationConstants(double[] defaultCalibrationConstants) {
        this.defaultCalibrationConstants = defaultCalibrationConstants;
    }
}
