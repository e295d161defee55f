package com.braderen.ms.lcms.peakpicking.data;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.Scan;
import com.braderen.ms.lcms.data.SimpleChromatographicPeak;
import com.braderen.ms.lcms.utility.Range;

import java.util.Map;
import java.util.TreeMap;

/**
 * A chromatogram built scan by scan: addMzPeak adds the data point of a scan, finishChromatogram
 * works out m/z, retention time, height, area and the ranges of the added points.
 */
public class Chromatogram extends SimpleChromatographicPeak {

	private static final long serialVersionUID = 1L;

	/**
	 * The TreeMap keeps the points in ascending scan-number order for the area sum. Adding a scan
	 * again replaces its point.
	 */
	private TreeMap<Integer, DataPoint> itsBuildingPoints = new TreeMap<Integer, DataPoint>();

	public Chromatogram(LCMSRawDataFile theDataFile) {
		super(theDataFile);
	}

	public void addMzPeak(int theScanNumber, DataPoint theDataPoint) {
		itsBuildingPoints.put(theScanNumber, theDataPoint);
	}

	/**
	 * The m/z is that of the most intense data point.
	 */
	public void finishChromatogram() {
		finishChromatogram(-1);
	}

	/**
	 * Sets the peak values from the added points; the given m/z is used when it is not negative.
	 * The area is the trapezoid integral of intensity over retention time. The ranges stay null
	 * when no point was added.
	 */
	public void finishChromatogram(double theMZ) {
		// Every result is reset first, so the method can run again after more points are added.
		itsScanNumbers = new int[itsBuildingPoints.size()];
		itsDataPointMap.clear();
		itsHeight = 0;
		itsArea = 0;
		itsRTRange = null;
		itsMZRange = null;
		itsIntensityRange = null;
		DataPoint aTopPoint = null;
		double aPreviousRT = 0;
		double aPreviousIntensity = 0;
		int i = 0;
		for (Map.Entry<Integer, DataPoint> aEntry : itsBuildingPoints.entrySet()) {
			int aScanNumber = aEntry.getKey();
			DataPoint aDataPoint = aEntry.getValue();
			itsScanNumbers[i] = aScanNumber;
			itsDataPointMap.put(aScanNumber, aDataPoint);
			// With no data file, or a scan the file does not know, the retention time is 0.
			double aRT = getRetentionTime(aScanNumber);
			// A null point counts as zero intensity in the area but widens no range and cannot be
			// the top.
			double aIntensity = aDataPoint == null ? 0 : aDataPoint.getIntensity();
			if (i > 0) {
				// For example, RT 1.0 at intensity 100 followed by RT 1.5 at intensity 300 adds
				// 0.5 × 400 / 2 = 100.
				itsArea += (aRT - aPreviousRT) * (aIntensity + aPreviousIntensity) / 2;
			}
			aPreviousRT = aRT;
			aPreviousIntensity = aIntensity;
			i++;
			if (aDataPoint == null) {
				continue;
			}
			if (itsRTRange == null) {
				itsRTRange = new Range(aRT);
				itsMZRange = new Range(aDataPoint.getMZ());
				itsIntensityRange = new Range(aIntensity);
			} else {
				itsRTRange.extendRange(aRT);
				itsMZRange.extendRange(aDataPoint.getMZ());
				itsIntensityRange.extendRange(aIntensity);
			}
			// The comparison is strict, so among equal maxima the earliest scan stays the top.
			if (aTopPoint == null || aIntensity > aTopPoint.getIntensity()) {
				aTopPoint = aDataPoint;
				itsRepresentativeScan = aScanNumber;
				itsRT = aRT;
				itsHeight = aIntensity;
			}
		}
		if (aTopPoint != null) {
			// With no non-null point, itsMZ keeps whatever value it had before.
			itsMZ = theMZ >= 0 ? theMZ : aTopPoint.getMZ();
		}
		// This must come after the loop, because the search reads itsMZRange.
		itsFragmentScan = findMostIntenseFragmentScan();
	}

	/**
	 * The scan numbers at which the chromatogram has a data point.
	 */
	public int[] getScanNumbersOfPeak() {
		int aCount = 0;
		int[] aScanNumbers = new int[itsScanNumbers.length];
		for (int aScanNumber : itsScanNumbers) {
			if (itsDataPointMap.get(aScanNumber) != null) {
				aScanNumbers[aCount++] = aScanNumber;
			}
		}
		return java.util.Arrays.copyOf(aScanNumbers, aCount);
	}

	private double getRetentionTime(int theScanNumber) {
		Scan aScan = itsDataFile == null ? null : itsDataFile.getScan(theScanNumber);
		return aScan == null ? 0 : aScan.getRetentionTime();
	}

	/**
	 * The MS/MS scan with the highest total ion current whose parent scan lies in this
	 * chromatogram and whose precursor m/z lies in its m/z range, or -1.
	 */
	private int findMostIntenseFragmentScan() {
		int aFragmentScan = -1;
		if (itsDataFile == null || itsMZRange == null) {
			return aFragmentScan;
		}
		// Starting at 0 means a fragment scan with a TIC of 0 is never chosen.
		double aBestTIC = 0;
		for (int aScanNumber : itsDataFile.getScanNumbers(2)) {
			Scan aScan = itsDataFile.getScan(aScanNumber);
			if (itsDataPointMap.get(aScan.getParentScanNumber()) != null && itsMZRange.contains(aScan.getPrecursorMZ())
					&& aScan.getTIC() > aBestTIC) {
				aBestTIC = aScan.getTIC();
				aFragmentScan = aScanNumber;
			}
		}
		return aFragmentScan;
	}
}
