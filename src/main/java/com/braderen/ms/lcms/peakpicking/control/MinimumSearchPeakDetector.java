package com.braderen.ms.lcms.peakpicking.control;

import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.ms.lcms.peakpicking.data.Chromatogram;
import com.braderen.ms.lcms.utility.Range;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Local minimum search: a chromatogram is cut at the scans whose intensity is the lowest within
 * the search retention time range (the minimum time span) and wherever it falls under the
 * chromatographic threshold. Each piece is a peak when its top reaches the minimum height, its
 * duration lies between the minimum time span and the maximum peak duration, and its top is high
 * enough against its edges.
 */
public class MinimumSearchPeakDetector implements PeakResolver {

	// The fixed values the pre-processing always used for this detector.
	private static final double CHROMATOGRAPHIC_THRESHOLD_LEVEL = 0.001;
	private static final double MIN_RELATIVE_HEIGHT = 0.002;
	private static final double MIN_RATIO = 0.5;

	public ChromatographicPeak[] resolvePeaks(ChromatographicPeak chromatogram, int[] scanNumbers,
			double[] retentionTimes, double[] intensities, LCMSDataAnalysisParameter lcmsDataAnalysisParameter) {
		PeakDetectionAndPickingParameters aParameters = lcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters();
		double aSearchRTRange = aParameters.getMinTimeSpan();
		double aMinAbsoluteHeight = aParameters.getMinimumHeight();
		// The bounds are ordered, so a maximum duration below the minimum time span still gives a
		// valid range.
		Range aPeakDuration = new Range(Math.min(aParameters.getMinTimeSpan(), aParameters.getMaxPeakDuration()),
				Math.max(aParameters.getMinTimeSpan(), aParameters.getMaxPeakDuration()));
		int aScanCount = scanNumbers.length;
		List<ChromatographicPeak> aResolvedPeaks = new ArrayList<ChromatographicPeak>();
		// Checked before the quantile lookups, which would index an empty array.
		if (aScanCount == 0) {
			return new ChromatographicPeak[0];
		}

		// Intensities under the given quantile count as zero.
		double[] aSorted = intensities.clone();
		Arrays.sort(aSorted);
		// Example: 500 scans give index floor(0.001 * 499) = 0, the lowest intensity; from 1001
		// scans on, the index is at least 1.
		double aThreshold = aSorted[(int) Math.floor(CHROMATOGRAPHIC_THRESHOLD_LEVEL * (aScanCount - 1))];
		double aMaxIntensity = aSorted[aScanCount - 1];
		// Example: top 1000000 and minimum height 1000 give max(1000, 2000) = 2000.
		double aMinHeight = Math.max(aMinAbsoluteHeight, MIN_RELATIVE_HEIGHT * aMaxIntensity);

		int aStart = -1;
		// The extra pass at i == aScanCount counts as below threshold and closes a piece begun at
		// the last scan.
		for (int i = 0; i <= aScanCount; i++) {
			// Strictly above: a scan equal to the threshold ends a piece.
			boolean isAboveThreshold = i < aScanCount && intensities[i] > aThreshold;
			if (aStart < 0) {
				if (isAboveThreshold) {
					aStart = i;
				}
				continue;
			}
			boolean isEnd = !isAboveThreshold || i == aScanCount - 1 || isLocalMinimum(i, retentionTimes, intensities, aSearchRTRange);
			if (!isEnd) {
				continue;
			}
			// A drop below the threshold ends the piece at the scan before it; a local minimum or
			// the last scan ends it at that scan.
			int aEnd = isAboveThreshold ? i : i - 1;
			addPeak(chromatogram, scanNumbers, retentionTimes, intensities, aStart, aEnd, aMinHeight, aPeakDuration,
					aResolvedPeaks);
			// A local minimum is shared by the piece it ends and the piece it starts.
			aStart = isAboveThreshold && i < aScanCount - 1 ? i : -1;
		}
		return aResolvedPeaks.toArray(new ChromatographicPeak[0]);
	}

	/**
	 * A minimum needs no lower scan within half the search range on either side and at least one
	 * higher scan on each side. A flat stretch, or a side with no scan in range, is not a minimum.
	 */
	private boolean isLocalMinimum(int theIndex, double[] theRetentionTimes, double[] theIntensities, double theSearchRTRange) {
		// Example: a minimum time span of 0.2 looks 0.1 to each side.
		double aHalfRange = theSearchRTRange / 2;
		boolean hasHigherLeft = false, hasHigherRight = false;
		for (int j = theIndex - 1; j >= 0 && theRetentionTimes[theIndex] - theRetentionTimes[j] <= aHalfRange; j--) {
			if (theIntensities[j] < theIntensities[theIndex]) {
				return false;
			}
			hasHigherLeft |= theIntensities[j] > theIntensities[theIndex];
		}
		for (int j = theIndex + 1; j < theIntensities.length && theRetentionTimes[j] - theRetentionTimes[theIndex] <= aHalfRange; j++) {
			if (theIntensities[j] < theIntensities[theIndex]) {
				return false;
			}
			hasHigherRight |= theIntensities[j] > theIntensities[theIndex];
		}
		return hasHigherLeft && hasHigherRight;
	}

	private void addPeak(ChromatographicPeak theChromatogram, int[] theScanNumbers, double[] theRetentionTimes,
			double[] theIntensities, int theStart, int theEnd, double theMinHeight, Range thePeakDuration,
			List<ChromatographicPeak> theResolvedPeaks) {
		double aTop = 0;
		for (int i = theStart; i <= theEnd; i++) {
			aTop = Math.max(aTop, theIntensities[i]);
		}
		// The higher of the two end intensities.
		double aEdge = Math.max(theIntensities[theStart], theIntensities[theEnd]);
		double aDuration = theRetentionTimes[theEnd] - theRetentionTimes[theStart];
		// An edge of zero skips the ratio test, which would divide by zero.
		if (aTop < theMinHeight || !thePeakDuration.contains(aDuration) || (aEdge > 0 && aTop / aEdge < MIN_RATIO)) {
			return;
		}
		Chromatogram aPeak = new Chromatogram(theChromatogram.getDataFile());
		for (int i = theStart; i <= theEnd; i++) {
			// Scans where the chromatogram has no data point are left out of the peak.
			if (theChromatogram.getDataPoint(theScanNumbers[i]) != null) {
				aPeak.addMzPeak(theScanNumbers[i], theChromatogram.getDataPoint(theScanNumbers[i]));
			}
		}
		aPeak.finishChromatogram();
		aPeak.setCharge(theChromatogram.getCharge());
		theResolvedPeaks.add(aPeak);
	}
}
