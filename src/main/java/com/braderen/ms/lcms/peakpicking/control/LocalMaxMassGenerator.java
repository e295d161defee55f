/*
 * Finds the peak tops of a spectrum by walking its points in order, returning the highest point of
 * each rise and fall whose intensity exceeds the noise level.
 */
package com.braderen.ms.lcms.peakpicking.control;

import com.braderen.ms.lcms.data.DataPoint;

import java.util.ArrayList;

/**
 * @description this class generates the local mazimum intensity values as the list of an array of mz ansd their
 * corresponding intensities
 */
public class LocalMaxMassGenerator {

    /**
     * Fewer than two points give an empty array, because the loop compares each point with the
     * next.
     */
    public DataPoint[] getLocalMaxMassValues(DataPoint[] theOrignalDataPoits,
            double theNoiseLevel) {

        double noiseLevel = theNoiseLevel;
        ArrayList<DataPoint> mzPeaks = new ArrayList<>();
        DataPoint[] dataPoints = theOrignalDataPoits;
        DataPoint currentMzPeakTop = null;
        boolean ascending = true;
        for (int i = 0; i < dataPoints.length - 1; i++) {

            boolean nextIsBigger = dataPoints[i + 1].getIntensity() > dataPoints[i].getIntensity();

            boolean nextIsZero = dataPoints[i + 1].getIntensity() == 0.0;

            boolean currentIsZero = dataPoints[i].getIntensity() == 0.0;

            // A zero-intensity point neither starts nor ends a peak.
            if ((!currentIsZero)) {
                if ((ascending) && (!nextIsBigger)) {
                    currentMzPeakTop = dataPoints[i];
                    ascending = false;

                }
                if (!ascending) {

                    assert currentMzPeakTop != null;

                    // A peak closes when the next point rises or drops to zero; for intensities 1,
                    // 5, 3, 0 with noise 2, the top 5 is recorded when 3 is followed by 0.
                    if (!ascending && (nextIsBigger || nextIsZero)) {
                        if (currentMzPeakTop.getIntensity() > noiseLevel) {
                            mzPeaks.add(currentMzPeakTop);
                        }
                        ascending = true;
                    }

                }
            }
        }

        // A peak still descending at the last point is kept as well.
        if (!ascending && currentMzPeakTop.getIntensity() > noiseLevel) {
            mzPeaks.add(currentMzPeakTop);
        }

        return mzPeaks.toArray(new DataPoint[0]);
    }

}
