package com.braderen.ms.lcms.peakpicking.control;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.data.SimpleDataPoint;
import com.braderen.ms.lcms.peakpicking.data.Chromatogram;

/**
 * Savitzky-Golay smoothing (quadratic, filter width = number of scans in the window) of every
 * chromatogram of a peak list. Each smoothed chromatogram keeps the scans and m/z values of the
 * original; a smoothed intensity under zero becomes zero.
 */
public class Smoothing {

	private final PeakList itsPeakList;
	private final int itsFilterWidth;
	private PeakList itsFinalPeakList;

	/**
	 * theFilterWidth is the number of scans in the smoothing window.
	 */
	public Smoothing(PeakList thePeakList, int theFilterWidth) {
		itsPeakList = thePeakList;
		itsFilterWidth = theFilterWidth;
	}

	public void performSmoothing() {
		// For a width under 5 the weights are {1} and the half width is 0, so only the clamp to
		// zero changes a value.
		double[] aWeights = getWeights(itsFilterWidth);
		int aHalfWidth = aWeights.length / 2;
		itsFinalPeakList = new PeakList(itsPeakList.getName(), itsPeakList.getRawDataFiles());
		for (PeakListRow aRow : itsPeakList.getRows()) {
			PeakListRow aNewRow = new PeakListRow(aRow.getID());
			for (LCMSRawDataFile aRawDataFile : aRow.getRawDataFiles()) {
				ChromatographicPeak aPeak = aRow.getPeak(aRawDataFile);
				int[] aScanNumbers = aPeak.getScanNumbers();
				double[] aIntensities = new double[aScanNumbers.length];
				for (int i = 0; i < aScanNumbers.length; i++) {
					DataPoint aDataPoint = aPeak.getDataPoint(aScanNumbers[i]);
					// A scan with no data point counts as intensity 0 in its neighbours' windows,
					// but gets no smoothed point of its own.
					aIntensities[i] = aDataPoint == null ? 0 : aDataPoint.getIntensity();
				}
				Chromatogram aSmoothedPeak = new Chromatogram(aPeak.getDataFile());
				for (int i = 0; i < aScanNumbers.length; i++) {
					DataPoint aDataPoint = aPeak.getDataPoint(aScanNumbers[i]);
					if (aDataPoint == null) {
						continue;
					}
					double aSum = 0;
					for (int j = -aHalfWidth; j <= aHalfWidth; j++) {
						// At the ends the first and last intensities are repeated.
						int aIndex = Math.min(aScanNumbers.length - 1, Math.max(0, i + j));
						aSum += aWeights[j + aHalfWidth] * aIntensities[aIndex];
					}
					// The outer weights are negative, so the sum can drop under zero near a steep
					// edge.
					aSmoothedPeak.addMzPeak(aScanNumbers[i], new SimpleDataPoint(aDataPoint.getMZ(), Math.max(0, aSum)));
				}
				// The smoothed peak keeps the m/z of the original instead of the m/z of its
				// tallest smoothed point.
				aSmoothedPeak.finishChromatogram(aPeak.getMZ());
				aSmoothedPeak.setCharge(aPeak.getCharge());
				aSmoothedPeak.setIsotopeLevel(aPeak.getIsotopeLevel());
				aNewRow.addPeak(aRawDataFile, aSmoothedPeak);
			}
			itsFinalPeakList.addRow(aNewRow);
		}
	}

	/**
	 * Null until performSmoothing has run.
	 */
	public PeakList getFinalPeakList() {
		return itsFinalPeakList;
	}

	/**
	 * Quadratic Savitzky-Golay smoothing weights for an odd window (an even width is taken as the
	 * next odd one; a width under 5 leaves the values as they are).
	 */
	private static double[] getWeights(int theFilterWidth) {
		int aHalfWidth = theFilterWidth / 2;
		if (aHalfWidth < 2) {
			return new double[] { 1 };
		}
		double aM = aHalfWidth;
		// Width 5 gives m = 2 and norm 3·5·7 = 105. The weights are (51 - 15j²)/105, which is -3,
		// 12, 17, 12, -3 over 35 and sums to 1.
		double aNorm = (2 * aM - 1) * (2 * aM + 1) * (2 * aM + 3);
		double[] aWeights = new double[2 * aHalfWidth + 1];
		for (int j = -aHalfWidth; j <= aHalfWidth; j++) {
			aWeights[j + aHalfWidth] = (3 * (3 * aM * aM + 3 * aM - 1) - 15.0 * j * j) / aNorm;
		}
		return aWeights;
	}
}
