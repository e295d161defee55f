/*
 * Holds one scan in memory: its place in the raw data file, MS level, retention time, precursor
 * and fragment links, and its data points. Setting the data points always recomputes the base peak
 * and the total ion current from them. Those two values follow the array as it was given, not
 * later edits inside it. Mass lists are kept by name, and adding one under an existing name
 * replaces the older one.
 */
package com.braderen.ms.lcms.data;

import com.braderen.ms.lcms.control.LCMSRawDataFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A scan held in memory.
 */
public class SimpleScan implements Scan, Serializable {

	private static final long serialVersionUID = 1L;

	private LCMSRawDataFile itsDataFile;
	private int itsScanNumber;
	private int itsMSLevel;
	private double itsRetentionTime;
	private int itsParentScan;
	private double itsPrecursorMZ;
	private int itsPrecursorCharge;
	private int[] itsFragmentScans;
	private DataPoint[] itsDataPoints;
	private int[] itsChargeState;
	private DataPoint itsBasePeak;
	private double itsTIC;
	private boolean isCentroided;
	/**
	 * The constructor does not set this flag, so it stays false until setIsProfileData is called;
	 * it is independent of isCentroided.
	 */
	private boolean isProfileData;
	private List<MassList> itsMassLists = new ArrayList<MassList>();

	public SimpleScan(LCMSRawDataFile theDataFile, int theScanNumber, int theMSLevel, double theRetentionTime,
			int theParentScan, double thePrecursorMZ, int thePrecursorCharge, int[] theFragmentScans,
			DataPoint[] theDataPoints, boolean theIsCentroided) {
		itsDataFile = theDataFile;
		itsScanNumber = theScanNumber;
		itsMSLevel = theMSLevel;
		itsRetentionTime = theRetentionTime;
		itsParentScan = theParentScan;
		itsPrecursorMZ = thePrecursorMZ;
		itsPrecursorCharge = thePrecursorCharge;
		itsFragmentScans = theFragmentScans;
		isCentroided = theIsCentroided;
		// Going through setDataPoints fills the base peak and the total ion current at
		// construction; the data point array must not be null, because the loop there reads it.
		setDataPoints(theDataPoints);
	}

	public void setDataFile(LCMSRawDataFile theDataFile) {
		itsDataFile = theDataFile;
	}

	public LCMSRawDataFile getDataFile() {
		return itsDataFile;
	}

	public int getScanNumber() {
		return itsScanNumber;
	}

	public int getMSLevel() {
		return itsMSLevel;
	}

	public double getRetentionTime() {
		return itsRetentionTime;
	}

	public int getParentScanNumber() {
		return itsParentScan;
	}

	public double getPrecursorMZ() {
		return itsPrecursorMZ;
	}

	public void setPrecursorMZ(double thePrecursorMZ) {
		itsPrecursorMZ = thePrecursorMZ;
	}

	public int getPrecursorCharge() {
		return itsPrecursorCharge;
	}

	public void setPrecursorCharge(int thePrecursorCharge) {
		itsPrecursorCharge = thePrecursorCharge;
	}

	public int[] getFragmentScanNumbers() {
		return itsFragmentScans;
	}

	public DataPoint[] getDataPoints() {
		return itsDataPoints;
	}

	/**
	 * Replaces the data points and works out the base peak and the total ion current again.
	 */
	public void setDataPoints(DataPoint[] theDataPoints) {
		itsDataPoints = theDataPoints;
		itsBasePeak = null;
		itsTIC = 0;
		// One pass finds the most intense point and sums all intensities. With intensities 5, 9, 9
		// the base peak is the first 9, since the test is strictly greater, and the TIC is 23. An
		// empty array leaves the base peak null and the TIC 0.
		for (DataPoint aDataPoint : theDataPoints) {
			if (itsBasePeak == null || aDataPoint.getIntensity() > itsBasePeak.getIntensity()) {
				itsBasePeak = aDataPoint;
			}
			itsTIC += aDataPoint.getIntensity();
		}
	}

	public DataPoint getBasePeak() {
		return itsBasePeak;
	}

	public double getTIC() {
		return itsTIC;
	}

	public boolean isCentroided() {
		return isCentroided;
	}

	public void setCentroided(boolean theIsCentroided) {
		isCentroided = theIsCentroided;
	}

	public boolean isProfileData() {
		return isProfileData;
	}

	public void setIsProfileData(boolean theIsProfileData) {
		isProfileData = theIsProfileData;
	}

	public int[] getChargeState() {
		return itsChargeState;
	}

	public void setChargeState(int[] theChargeState) {
		itsChargeState = theChargeState;
	}

	public MassList getMassList(String theName) {
		for (MassList aMassList : itsMassLists) {
			if (aMassList.getName().equals(theName)) {
				return aMassList;
			}
		}
		return null;
	}

	public MassList[] getMassLists() {
		// Returns a new array, so changing it does not change the held list.
		return itsMassLists.toArray(new MassList[0]);
	}

	/**
	 * A mass list with the same name as one already held replaces it.
	 */
	public void addMassList(MassList theMassList) {
		MassList aOldMassList = getMassList(theMassList.getName());
		if (aOldMassList != null) {
			// Removing before adding puts the replacing list last.
			itsMassLists.remove(aOldMassList);
		}
		itsMassLists.add(theMassList);
	}

	public String toString() {
		return "#" + itsScanNumber + " @" + itsRetentionTime + " MS" + itsMSLevel;
	}
}
