package com.braderen.ms.lcms.peakpicking.control;

import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;

/**
 * Splits one chromatogram into its separate peaks. scanNumbers, retentionTimes and intensities
 * hold one entry per MS1 scan of the chromatogram's raw data file, index for index.
 */
public interface PeakResolver {

	/**
	 * The three arrays must have the same length; MinimumSearchPeakDetector reads them at the same
	 * index.
	 */
	ChromatographicPeak[] resolvePeaks(ChromatographicPeak chromatogram, int[] scanNumbers, double[] retentionTimes,
			double[] intensities, LCMSDataAnalysisParameter lcmsDataAnalysisParameter);

}
