package com.braderen.ms.lcms.peakpicking.control;

import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.ms.lcms.peakpicking.data.Chromatogram;
import com.braderen.ms.lcms.utility.Range;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Savitzky-Golay peak detection: the second derivative of the chromatogram is taken with a
 * 5-point Savitzky-Golay filter. Every run of scans where it is negative (the concave top
 * of a peak) gives a peak, which is widened from its top to both sides while the intensity keeps
 * falling. A peak is kept when its top reaches the minimum height and its duration lies between
 * the minimum time span and the maximum peak duration.
 */
public class SavitzkyGolayPeakDetector implements PeakResolver {

	// 5-point quadratic Savitzky-Golay second derivative coefficients, divided by 7.
	private static final double[] SECOND_DERIVATIVE_COEFFICIENTS = { 2, -1, -2, -1, 2 };

	public ChromatographicPeak[] resolvePeaks(ChromatographicPeak chromatogram, int[] scanNumbers,
			double[] retentionTimes, double[] intensities, LCMSDataAnalysisParameter lcmsDataAnalysisParameter) {
		PeakDetectionAndPickingParameters aParameters = lcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters();
		double aMinPeakHeight = aParameters.getMinimumHeight();
		// Range throws when its minimum exceeds its maximum, so the two limits are ordered first.
		// A minimum time span above the maximum peak duration still gives a valid range.
		Range aPeakDuration = new Range(Math.min(aParameters.getMinTimeSpan(), aParameters.getMaxPeakDuration()),
				Math.max(aParameters.getMinTimeSpan(), aParameters.getMaxPeakDuration()));
		int aScanCount = intensities.length;
		double[] aSecondDerivative = new double[aScanCount];
		for (int i = 0; i < aScanCount; i++) {
			double aSum = 0;
			for (int j = -2; j <= 2; j++) {
				// Indexes past the ends are clamped, so the first and last intensities are
				// repeated. An empty intensities array gives no peaks.
				int aIndex = Math.min(aScanCount - 1, Math.max(0, i + j));
				aSum += SECOND_DERIVATIVE_COEFFICIENTS[j + 2] * intensities[aIndex];
			}
			// The coefficients sum to zero, so a flat stretch gives 0. For the window 0,1,3,1,0
			// around the 3, the sum is 0-1-6-1+0 = -8, and -8/7 ≈ -1.14 is negative at the top.
			aSecondDerivative[i] = aSum / 7;
		}

		// Each concave run gives its top; two runs with the same widened bounds are one peak.
		Set<String> aFoundBounds = new LinkedHashSet<String>();
		List<ChromatographicPeak> aResolvedPeaks = new ArrayList<ChromatographicPeak>();
		int i = 0;
		while (i < aScanCount) {
			if (aSecondDerivative[i] >= 0) {
				i++;
				continue;
			}
			int aTop = i;
			// i is moved past the whole concave run before any continue, so the outer loop never
			// reads the same run twice.
			while (i < aScanCount && aSecondDerivative[i] < 0) {
				if (intensities[i] > intensities[aTop]) {
					aTop = i;
				}
				i++;
			}
			if (intensities[aTop] < aMinPeakHeight) {
				continue;
			}
			int aStart = aTop;
			// Widening stops at the first point that does not strictly fall, such as a plateau or
			// a rise, or at a zero intensity.
			while (aStart > 0 && intensities[aStart - 1] < intensities[aStart] && intensities[aStart] > 0) {
				aStart--;
			}
			int aEnd = aTop;
			while (aEnd < aScanCount - 1 && intensities[aEnd + 1] < intensities[aEnd] && intensities[aEnd] > 0) {
				aEnd++;
			}
			double aDuration = retentionTimes[aEnd] - retentionTimes[aStart];
			// The bounds are recorded only for a duration inside the range, because || skips add
			// otherwise.
			if (!aPeakDuration.contains(aDuration) || !aFoundBounds.add(aStart + "-" + aEnd)) {
				continue;
			}
			Chromatogram aPeak = new Chromatogram(chromatogram.getDataFile());
			for (int j = aStart; j <= aEnd; j++) {
				// Scans without a data point in the chromatogram are left out of the peak.
				if (chromatogram.getDataPoint(scanNumbers[j]) != null) {
					aPeak.addMzPeak(scanNumbers[j], chromatogram.getDataPoint(scanNumbers[j]));
				}
			}
			aPeak.finishChromatogram();
			aPeak.setCharge(chromatogram.getCharge());
			aResolvedPeaks.add(aPeak);
		}
		return aResolvedPeaks.toArray(new ChromatographicPeak[0]);
	}
}
