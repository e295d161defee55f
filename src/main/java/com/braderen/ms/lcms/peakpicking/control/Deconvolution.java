package com.braderen.ms.lcms.peakpicking.control;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;

/**
 * Splits each chromatogram of the first raw data file into separate peaks with a PeakResolver, one
 * row per resolved peak.
 */
public class Deconvolution {

	private final PeakList originalPeakList;
	private PeakList newPeakList;
	private final LCMSDataAnalysisParameter lcmsDataAnalysisParameter;
	private PeakResolver peakResolver = null;

	public Deconvolution(
			final PeakList rawPeakList,
			final LCMSDataAnalysisParameter lcmsDataAnalysisParameter,
			boolean massResearch, PeakResolver peakResolver) {
		this.lcmsDataAnalysisParameter = lcmsDataAnalysisParameter;
		this.originalPeakList = rawPeakList;
		// Stays null until performDeconvolution has run.
		this.newPeakList = null;
		this.peakResolver = peakResolver;

	}

	/**
	 * @return resolved peaks list
	 */
	public PeakList getFinalPeakList() {
		return newPeakList;
	}

	/**
	 * Resolves the peaks of the original peak list.
	 */
	public void performDeconvolution() {
		newPeakList = this.resolveWithPramaterPeaks(originalPeakList,
				lcmsDataAnalysisParameter);
	}

	/**
	 * Resolves every chromatogram of the given peak list into separate peaks.
	 * 
	 * @return new peak list with one row per resolved peak
	 */
	public PeakList resolveWithPramaterPeaks(PeakList peakList,
			final LCMSDataAnalysisParameter lcmsDataAnalysisParameter) {

		// Only the first raw data file is resolved, and the new list holds only that file.
		final LCMSRawDataFile rawDataFile = peakList
				.getRawDataFile(0);

		// Position i in retentionTimes and in each intensities array refers to scanNumbers[i]; the
		// resolver relies on this alignment.
		final int[] scanNumbers = rawDataFile
				.getScanNumbers(1);
		final int numScans = scanNumbers.length;
		final double[] retentionTimes = new double[numScans];
		for (int i = 0; i < numScans; i++) {
			retentionTimes[i] = rawDataFile.getScan(scanNumbers[i])
					.getRetentionTime();
		}

		// Create the peak list for the resolved peaks
		PeakList resolvedPeakList = new PeakList(peakList + " "
				+ "Deconvoluted", rawDataFile);
		int newPeakID = 1;

		// Loop through all chromatograms
		for (final ChromatographicPeak chromatogram : peakList
				.getPeaks(rawDataFile)) {

			// Get intensities
			final double[] intensities = new double[numScans];
			for (int i = 0; i < numScans; i++) {
				final DataPoint dataPoint = chromatogram
						.getDataPoint(scanNumbers[i]);
				// Scans where the chromatogram has no data point count as intensity 0, so the
				// arrays keep one entry per scan.
				intensities[i] = (dataPoint != null) ? dataPoint
						.getIntensity() : 0;
			}

			// Resolve overlapping peaks
			final ChromatographicPeak peaks[] = peakResolver
					.resolvePeaks(chromatogram, scanNumbers, retentionTimes,
							intensities, lcmsDataAnalysisParameter);

			// Add all peaks to the peaklist
			for (final ChromatographicPeak p : peaks) {
				// IDs start at 1 and keep rising across all chromatograms, so they are unique in
				// the new list; chromatograms resolving into 3 and 2 peaks get IDs 1-3 and 4-5.
				final PeakListRow newRow = new PeakListRow(newPeakID++);
				newRow.addPeak(rawDataFile, p);
				resolvedPeakList.addRow(newRow);
			}
		}

		return resolvedPeakList;
	}
}
