package com.braderen.ms.lcms.data;

import com.braderen.ms.lcms.control.LCMSRawDataFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of a peak list: the peaks of the same compound, at most one per raw data file, with
 * their averages, identities and the links the LC-MS pre-processing keeps between rows.
 */
public class PeakListRow implements Serializable {

	private static final long serialVersionUID = 1L;

	private int itsID;
	/**
	 * Keyed by file, so a row holds at most one peak per file. LCMSRawDataFile does not override
	 * equals, so keys match by reference. Insertion order is kept for getPeaks, getRawDataFiles
	 * and getRowCharge.
	 */
	private Map<LCMSRawDataFile, ChromatographicPeak> itsPeaks = new LinkedHashMap<LCMSRawDataFile, ChromatographicPeak>();
	private List<PeakIdentity> itsIdentities = new ArrayList<PeakIdentity>();
	private PeakIdentity itsPreferredIdentity;
	private String itsComment;
	/**
	 * The four indexes use -1 for "none" or "not set"; nothing here keeps them valid when rows are
	 * added or removed.
	 */
	private int itsParentRowIndex = -1;
	private int itsParentRowIndexForAdduct = -1;
	private int itsRowIndexAfterRTSort = -1;
	private int itsParentRowIndexForAdductAfterRTSort = -1;
	/**
	 * 0 until set, meaning no highlight.
	 */
	private int itsHightlightColor;

	public PeakListRow(int theID) {
		itsID = theID;
	}

	public int getID() {
		return itsID;
	}

	/**
	 * A peak for a raw data file already in the row replaces the older one.
	 */
	public void addPeak(LCMSRawDataFile theRawDataFile, ChromatographicPeak thePeak) {
		itsPeaks.put(theRawDataFile, thePeak);
	}

	public void removePeak(LCMSRawDataFile theRawDataFile) {
		itsPeaks.remove(theRawDataFile);
	}

	public ChromatographicPeak getPeak(LCMSRawDataFile theRawDataFile) {
		return itsPeaks.get(theRawDataFile);
	}

	public ChromatographicPeak[] getPeaks() {
		return itsPeaks.values().toArray(new ChromatographicPeak[0]);
	}

	public LCMSRawDataFile[] getRawDataFiles() {
		return itsPeaks.keySet().toArray(new LCMSRawDataFile[0]);
	}

	public int getNumberOfPeaks() {
		return itsPeaks.size();
	}

	public boolean hasPeak(LCMSRawDataFile theRawDataFile) {
		return itsPeaks.containsKey(theRawDataFile);
	}

	public boolean hasPeak(ChromatographicPeak thePeak) {
		// Uses the peak's equals and scans every peak.
		return itsPeaks.containsValue(thePeak);
	}

	public double getAverageMZ() {
		double aSum = 0;
		for (ChromatographicPeak aPeak : itsPeaks.values()) {
			aSum += aPeak.getMZ();
		}
		// An empty row gives 0 rather than the NaN of 0/0. For example, peaks at m/z 500.2 and
		// 500.4 give 500.3.
		return itsPeaks.isEmpty() ? 0 : aSum / itsPeaks.size();
	}

	public double getAverageRT() {
		double aSum = 0;
		for (ChromatographicPeak aPeak : itsPeaks.values()) {
			aSum += aPeak.getRT();
		}
		return itsPeaks.isEmpty() ? 0 : aSum / itsPeaks.size();
	}

	public double getAverageHeight() {
		double aSum = 0;
		for (ChromatographicPeak aPeak : itsPeaks.values()) {
			aSum += aPeak.getHeight();
		}
		return itsPeaks.isEmpty() ? 0 : aSum / itsPeaks.size();
	}

	public double getAverageArea() {
		double aSum = 0;
		for (ChromatographicPeak aPeak : itsPeaks.values()) {
			aSum += aPeak.getArea();
		}
		return itsPeaks.isEmpty() ? 0 : aSum / itsPeaks.size();
	}

	/**
	 * The highest data point intensity of the row's peaks (the largest peak height).
	 */
	public double getDataPointMaxIntensity() {
		// Starts at 0, so an empty row gives 0.
		double aMax = 0;
		for (ChromatographicPeak aPeak : itsPeaks.values()) {
			aMax = Math.max(aMax, aPeak.getHeight());
		}
		return aMax;
	}

	/**
	 * Charge of the first peak that has one, else 0.
	 */
	public int getRowCharge() {
		for (ChromatographicPeak aPeak : itsPeaks.values()) {
			// A charge of 0 or below counts as none; the first peak in insertion order with a
			// charge wins.
			if (aPeak.getCharge() > 0) {
				return aPeak.getCharge();
			}
		}
		return 0;
	}

	public String getComment() {
		return itsComment;
	}

	public void setComment(String theComment) {
		itsComment = theComment;
	}

	/**
	 * Adds an identity; the first one added, or one added as preferred, becomes the preferred
	 * identity.
	 */
	public void addPeakIdentity(PeakIdentity theIdentity, boolean theIsPreferred) {
		// An equal identity is not added twice, but it can still be made the preferred one.
		if (!itsIdentities.contains(theIdentity)) {
			itsIdentities.add(theIdentity);
		}
		// For example, adding A and then B (not preferred) keeps A preferred; adding B as
		// preferred switches to B.
		if (theIsPreferred || itsPreferredIdentity == null) {
			itsPreferredIdentity = theIdentity;
		}
	}

	public void removePeakIdentity(PeakIdentity theIdentity) {
		itsIdentities.remove(theIdentity);
		// Compared by reference; when the preferred identity goes, the oldest remaining one takes
		// its place, or null when none is left.
		if (itsPreferredIdentity == theIdentity) {
			itsPreferredIdentity = itsIdentities.isEmpty() ? null : itsIdentities.get(0);
		}
	}

	public PeakIdentity[] getPeakIdentities() {
		return itsIdentities.toArray(new PeakIdentity[0]);
	}

	public PeakIdentity getPreferredPeakIdentity() {
		return itsPreferredIdentity;
	}

	public void setPreferredPeakIdentity(PeakIdentity theIdentity) {
		// Also adds the identity to the list when it is not there yet.
		addPeakIdentity(theIdentity, true);
	}

	/**
	 * Index of the row this row was grouped under (for example the monoisotopic row of an
	 * isotope), -1 when it has none.
	 */
	public int getParentRowIndex() {
		return itsParentRowIndex;
	}

	public void setParentRowIndex(int theParentRowIndex) {
		itsParentRowIndex = theParentRowIndex;
	}

	/**
	 * Index of the row this row is an adduct of, -1 when it has none.
	 */
	public int getParentRowIndexForAdduct() {
		return itsParentRowIndexForAdduct;
	}

	public void setParentRowIndexForAdduct(int theParentRowIndexForAdduct) {
		itsParentRowIndexForAdduct = theParentRowIndexForAdduct;
	}

	/**
	 * Position of the row in the peak list sorted by retention time, -1 until it is set.
	 */
	public int getRowIndexAfterRTSort() {
		return itsRowIndexAfterRTSort;
	}

	public void setRowIndexAfterRTSort(int theRowIndex) {
		itsRowIndexAfterRTSort = theRowIndex;
	}

	/**
	 * The retention-time-sorted position of the row this row is an adduct of, -1 when it has none.
	 */
	public int getParentRowIndexForAdductAfterRTSort() {
		return itsParentRowIndexForAdductAfterRTSort;
	}

	public void setParentRowIndexForAdductAfterRTSort(int theRowIndex) {
		itsParentRowIndexForAdductAfterRTSort = theRowIndex;
	}

	/**
	 * Highlight code of the row in the peak list table (0 none; the isotope grouping sets 1 when
	 * every file has the peak, 3 when only one of more than two files has it, else 2).
	 */
	public int getHightlightColor() {
		return itsHightlightColor;
	}

	public void setHightlightColor(int theColor) {
		itsHightlightColor = theColor;
	}

	public String toString() {
		return "#" + itsID + " m/z " + getAverageMZ() + " RT " + getAverageRT();
	}
}
