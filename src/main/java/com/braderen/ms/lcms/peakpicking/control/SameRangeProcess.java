package com.braderen.ms.lcms.peakpicking.control;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.MZTolerance;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.data.Scan;
import com.braderen.ms.lcms.peakpicking.data.Chromatogram;
import com.braderen.ms.lcms.utility.Range;
import com.braderen.ms.lcms.utility.ScanUtils;

import java.util.Map;

/**
 * Same-range gap filling of an aligned peak list: where a row has no peak in a raw data file, a
 * peak is built from that file's MS1 scans in the retention time range of the row's peaks, taking
 * in each scan the most intense point in the m/z range of the row's peaks (widened by the ppm
 * tolerance). The scans come from the scan map (scan number to scan), else from the raw data
 * file. A row whose gap gives no signal keeps its gap.
 */
public class SameRangeProcess {

	private final PeakList itsPeakList;
	private final MZTolerance itsMzTolerance;
	private final Map itsScanMap;
	private PeakList itsFinalPeakList;

	public SameRangeProcess(PeakList thePeakList, MZTolerance theMzTolerance, Map theScanMap) {
		itsPeakList = thePeakList;
		itsMzTolerance = theMzTolerance;
		itsScanMap = theScanMap;
	}

	public void performSameRangeProcess() {
		itsFinalPeakList = new PeakList(itsPeakList.getName() + " gap-filled", itsPeakList.getRawDataFiles());
		for (PeakListRow aRow : itsPeakList.getRows()) {
			// The row ID is kept, so a row of the result has the same ID as its source row.
			PeakListRow aNewRow = new PeakListRow(aRow.getID());
			Range aRTRange = null, aMZRange = null;
			for (LCMSRawDataFile aRawDataFile : aRow.getRawDataFiles()) {
				ChromatographicPeak aPeak = aRow.getPeak(aRawDataFile);
				aNewRow.addPeak(aRawDataFile, aPeak);
				// A peak without raw ranges counts as its single retention time or m/z.
				Range aPeakRTRange = aPeak.getRawDataPointsRTRange() != null ? aPeak.getRawDataPointsRTRange() : new Range(aPeak.getRT());
				Range aPeakMZRange = aPeak.getRawDataPointsMZRange() != null ? aPeak.getRawDataPointsMZRange() : new Range(aPeak.getMZ());
				if (aRTRange == null) {
					aRTRange = new Range(aPeakRTRange);
					aMZRange = new Range(aPeakMZRange);
				} else {
					aRTRange.extendRange(aPeakRTRange);
					aMZRange.extendRange(aPeakMZRange);
				}
			}
			// A row with no peaks has no ranges and is added as it is, with nothing filled.
			if (aRTRange != null) {
				// Example: an m/z range centred on 400 and 5 ppm widen each side by 400 * 5 /
				// 1000000 = 0.002.
				double aWidening = aMZRange.getAverage() * itsMzTolerance.getPpmTolerance() / 1000000;
				aMZRange = new Range(aMZRange.getMin() - aWidening, aMZRange.getMax() + aWidening);
				for (LCMSRawDataFile aRawDataFile : itsPeakList.getRawDataFiles()) {
					// Peaks the row already holds are kept, not rebuilt.
					if (aNewRow.hasPeak(aRawDataFile)) {
						continue;
					}
					Chromatogram aFilledPeak = new Chromatogram(aRawDataFile);
					boolean hasSignal = false;
					for (int aScanNumber : aRawDataFile.getScanNumbers(1, aRTRange)) {
						// The key is the autoboxed Integer scan number. A missing entry, or one
						// that is not a Scan, falls back to the raw data file.
						Object aMapScan = itsScanMap == null ? null : itsScanMap.get(aScanNumber);
						Scan aScan = aMapScan instanceof Scan ? (Scan) aMapScan : aRawDataFile.getScan(aScanNumber);
						DataPoint aDataPoint = aScan == null ? null : ScanUtils.findBasePeak(aScan, aMZRange, true);
						if (aDataPoint != null) {
							aFilledPeak.addMzPeak(aScanNumber, aDataPoint);
							// Points of zero intensity are still added, but a gap made only of
							// them stays unfilled.
							hasSignal |= aDataPoint.getIntensity() > 0;
						}
					}
					if (hasSignal) {
						aFilledPeak.finishChromatogram();
						aNewRow.addPeak(aRawDataFile, aFilledPeak);
					}
				}
			}
			itsFinalPeakList.addRow(aNewRow);
		}
	}

	public PeakList getFinalPeakList() {
		return itsFinalPeakList;
	}
}
