package com.braderen.ms.lcms.control;

import com.braderen.ms.lcms.data.Scan;
import com.braderen.ms.lcms.data.SimpleScan;
import com.braderen.ms.lcms.utility.Range;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * The scans of one LC-MS profile, built from the project's stored scans and kept by scan number.
 */
public class LCMSRawDataFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String itsName;
	/**
	 * The TreeMap keeps one scan per number and returns numbers in ascending order, which every
	 * getScanNumbers result relies on.
	 */
	private TreeMap<Integer, Scan> itsScans = new TreeMap<Integer, Scan>();

	public LCMSRawDataFile(String theName) {
		itsName = theName;
	}

	public String getName() {
		return itsName;
	}

	public void setName(String theName) {
		itsName = theName;
	}

	/**
	 * A scan with a scan number already held replaces the older one.
	 */
	public void addScan(Scan theScan) {
		// Only a SimpleScan without a file is linked to this one; scans that already have a file
		// keep it.
		if (theScan instanceof SimpleScan && theScan.getDataFile() == null) {
			((SimpleScan) theScan).setDataFile(this);
		}
		itsScans.put(theScan.getScanNumber(), theScan);
	}

	/**
	 * Ends the adding of scans and returns the finished file.
	 */
	public LCMSRawDataFile finishWriting() {
		// Nothing is closed or flushed; returning this lets a build step end in one expression.
		return this;
	}

	public Scan getScan(int theScanNumber) {
		return itsScans.get(theScanNumber);
	}

	public int getNumOfScans() {
		return itsScans.size();
	}

	/**
	 * All scan numbers in ascending order.
	 */
	public int[] getScanNumbers() {
		int[] aScanNumbers = new int[itsScans.size()];
		int i = 0;
		for (Integer aScanNumber : itsScans.keySet()) {
			aScanNumbers[i++] = aScanNumber;
		}
		return aScanNumbers;
	}

	/**
	 * Scan numbers of the given MS level in ascending order.
	 */
	public int[] getScanNumbers(int theMsLevel) {
		List<Integer> aScanNumbers = new ArrayList<Integer>();
		for (Scan aScan : itsScans.values()) {
			if (aScan.getMSLevel() == theMsLevel) {
				aScanNumbers.add(aScan.getScanNumber());
			}
		}
		int[] aResult = new int[aScanNumbers.size()];
		for (int i = 0; i < aResult.length; i++) {
			aResult[i] = aScanNumbers.get(i);
		}
		return aResult;
	}

	/**
	 * Scan numbers of the given MS level whose retention time lies in the range.
	 */
	public int[] getScanNumbers(int theMsLevel, Range theRtRange) {
		// The array is a new one, so it is compacted in place; the kept numbers stay ascending.
		int[] aScanNumbers = getScanNumbers(theMsLevel);
		int aCount = 0;
		for (int i = 0; i < aScanNumbers.length; i++) {
			// getScan cannot return null here, since every number came from the map.
			if (theRtRange.contains(getScan(aScanNumbers[i]).getRetentionTime())) {
				aScanNumbers[aCount++] = aScanNumbers[i];
			}
		}
		return Arrays.copyOf(aScanNumbers, aCount);
	}

	/**
	 * Retention time range of the scans of the given MS level, or null when there are none.
	 */
	public Range getDataRTRange(int theMsLevel) {
		// Stays null when no scan has the level, so callers must test for null before using it.
		Range aRange = null;
		for (Scan aScan : itsScans.values()) {
			if (aScan.getMSLevel() != theMsLevel) {
				continue;
			}
			if (aRange == null) {
				aRange = new Range(aScan.getRetentionTime());
			} else {
				aRange.extendRange(aScan.getRetentionTime());
			}
		}
		return aRange;
	}

	public String toString() {
		return itsName;
	}
}
