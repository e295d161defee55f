/*
 * Holds one peak found in a raw data file. Its m/z, retention time, height, area, spanned scans
 * with one data point each, and the retention time, m/z and intensity ranges are set by the public
 * constructor. The other fields are filled later through setters. Scan numbers and data points are
 * stored apart: the array keeps scan order, and the map finds a scan's point. getDataPointsPerScan
 * rebuilds the per-scan array by walking the array through the map. The protected constructor sets
 * only the data file and leaves the rest at the field defaults, for a subclass to set through the
 * protected fields.
 */
package com.braderen.ms.lcms.data;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.utility.Range;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A chromatographic peak with fixed values: m/z, retention time, height, area, the data point of
 * each scan it spans and the ranges of those data points.
 */
public class SimpleChromatographicPeak implements ChromatographicPeak, Serializable {

	private static final long serialVersionUID = 1L;

	protected LCMSRawDataFile itsDataFile;
	protected double itsMZ, itsRT, itsHeight, itsArea;
	/**
	 * Empty by default, so getDataPointsPerScan returns an empty array after the protected
	 * constructor instead of failing.
	 */
	protected int[] itsScanNumbers = new int[0];
	/**
	 * Maps a scan number to its data point, in the order the points were put in.
	 */
	protected Map<Integer, DataPoint> itsDataPointMap = new LinkedHashMap<Integer, DataPoint>();
	protected int itsRepresentativeScan = -1;
	protected int itsFragmentScan = -1;
	protected Range itsRTRange, itsMZRange, itsIntensityRange;

	private int itsCharge;
	private String itsIsotopeLevel;
	private String itsBaseFileName;
	private int itsNoOfHits;
	private int itsMatchedMSMSDataFileCount;
	private NormalizationResultInfo itsNormalizationResultInfo;
	private PeakIdentity itsPeakIdentity;
	private List itsChildProfileNoList;
	private int itsCidBeforeAdductSearch;
	private int itsCIDValue;
	private double itsBaseMzForMSMSPrecursor;
	private long itsOffset;
	private int itsScanCount;
	private long itsByteToRead;

	/**
	 * theDataPointsPerScan holds one data point (or null) for each entry of theScanNumbers.
	 */
	public SimpleChromatographicPeak(LCMSRawDataFile theDataFile, double theMZ, double theRT, double theHeight,
			double theArea, int[] theScanNumbers, DataPoint[] theDataPointsPerScan, int theRepresentativeScan,
			int theFragmentScan, Range theRTRange, Range theMZRange, Range theIntensityRange) {
		itsDataFile = theDataFile;
		itsMZ = theMZ;
		itsRT = theRT;
		itsHeight = theHeight;
		itsArea = theArea;
		// Keeps the caller's array itself, so changing it later changes the peak's scan list.
		itsScanNumbers = theScanNumbers;
		// theDataPointsPerScan must be at least as long as theScanNumbers, or an
		// ArrayIndexOutOfBoundsException is thrown; for a repeated scan number, the later point is
		// kept.
		for (int i = 0; i < theScanNumbers.length; i++) {
			itsDataPointMap.put(theScanNumbers[i], theDataPointsPerScan[i]);
		}
		itsRepresentativeScan = theRepresentativeScan;
		itsFragmentScan = theFragmentScan;
		itsRTRange = theRTRange;
		itsMZRange = theMZRange;
		itsIntensityRange = theIntensityRange;
	}

	protected SimpleChromatographicPeak(LCMSRawDataFile theDataFile) {
		itsDataFile = theDataFile;
	}

	public double getMZ() {
		return itsMZ;
	}

	public void setMZ(double theMZ) {
		itsMZ = theMZ;
	}

	public double getRT() {
		return itsRT;
	}

	public double getHeight() {
		return itsHeight;
	}

	public double getArea() {
		return itsArea;
	}

	public LCMSRawDataFile getDataFile() {
		return itsDataFile;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public int[] getScanNumbers() {
		return itsScanNumbers;
	}

	public int getRepresentativeScanNumber() {
		return itsRepresentativeScan;
	}

	/**
	 * Gives null both for a scan the peak does not span and for a scan stored with a null point.
	 */
	public DataPoint getDataPoint(int theScanNumber) {
		return itsDataPointMap.get(theScanNumber);
	}

	public DataPoint[] getDataPointsPerScan() {
		DataPoint[] aDataPoints = new DataPoint[itsScanNumbers.length];
		for (int i = 0; i < itsScanNumbers.length; i++) {
			// A scan missing from the map gives null, so the result always has one entry per scan
			// number. For example, scans 5, 6, 7 with points stored for 5 and 7 give a, null, c.
			aDataPoints[i] = itsDataPointMap.get(itsScanNumbers[i]);
		}
		return aDataPoints;
	}

	public void setDataPoint(Map<Integer, DataPoint> theDataPointMap) {
		// Copies the given map. The scan number array is not changed, so a key not in it can be
		// read through getDataPoint but does not appear in getDataPointsPerScan.
		itsDataPointMap = new LinkedHashMap<Integer, DataPoint>(theDataPointMap);
	}

	public void removeScanMzIntensityPair() {
		// Drops the points but keeps the scan numbers, so getDataPointsPerScan then returns only
		// nulls, at the same length as before.
		itsDataPointMap = new LinkedHashMap<Integer, DataPoint>();
	}

	/**
	 * Null after the protected constructor; PeakList.getRTGroupRangeMap then falls back to a range
	 * around getRT.
	 */
	public Range getRawDataPointsRTRange() {
		return itsRTRange;
	}

	public Range getRawDataPointsMZRange() {
		return itsMZRange;
	}

	public Range getRawDataPointsIntensityRange() {
		return itsIntensityRange;
	}

	public int getMostIntenseFragmentScanNumber() {
		return itsFragmentScan;
	}

	/**
	 * 0 until set; PeakListRow.getRowCharge skips peaks whose charge is not above 0.
	 */
	public int getCharge() {
		return itsCharge;
	}

	public void setCharge(int theCharge) {
		itsCharge = theCharge;
	}

	public String getIsotopeLevel() {
		return itsIsotopeLevel;
	}

	public void setIsotopeLevel(String theIsotopeLevel) {
		itsIsotopeLevel = theIsotopeLevel;
	}

	public String getBaseFileName() {
		return itsBaseFileName;
	}

	public void setBaseFileName(String theBaseFileName) {
		itsBaseFileName = theBaseFileName;
	}

	public void setNoOfHits(int theNoOfHits) {
		itsNoOfHits = theNoOfHits;
	}

	public int getNoOfHits() {
		return itsNoOfHits;
	}

	public void setMatchedMSMSDataFileCount(int theMatchedMSMSDataFileCount) {
		itsMatchedMSMSDataFileCount = theMatchedMSMSDataFileCount;
	}

	public int getMatchedMSMSDataFileCount() {
		return itsMatchedMSMSDataFileCount;
	}

	public NormalizationResultInfo getNormalizationResultInfo() {
		return itsNormalizationResultInfo;
	}

	public void setNormalizationResultInfo(NormalizationResultInfo theNormalizationResultInfo) {
		itsNormalizationResultInfo = theNormalizationResultInfo;
	}

	public PeakIdentity getPeakIdentity() {
		return itsPeakIdentity;
	}

	public void setPeakIdentity(PeakIdentity thePeakIdentity) {
		itsPeakIdentity = thePeakIdentity;
	}

	public void setChildProfileNoList(List theChildProfileNoList) {
		itsChildProfileNoList = theChildProfileNoList;
	}

	public List getChildProfileNoList() {
		return itsChildProfileNoList;
	}

	public void setCidBeforeAdductSearch(int theCidBeforeAdductSearch) {
		itsCidBeforeAdductSearch = theCidBeforeAdductSearch;
	}

	public int getCidBeforeAdductSearch() {
		return itsCidBeforeAdductSearch;
	}

	public void setCIDValue(int theCIDValue) {
		itsCIDValue = theCIDValue;
	}

	public int getCIDValue() {
		return itsCIDValue;
	}

	public void setBaseMzForMSMSPrecursor(double theMz) {
		itsBaseMzForMSMSPrecursor = theMz;
	}

	public double getBaseMzForMSMSPrecursor() {
		return itsBaseMzForMSMSPrecursor;
	}

	public void setOffset(long theOffset) {
		itsOffset = theOffset;
	}

	public long getOffset() {
		return itsOffset;
	}

	public void setScanCount(int theScanCount) {
		itsScanCount = theScanCount;
	}

	public int getScanCount() {
		return itsScanCount;
	}

	public long getByteToRead() {
		return itsByteToRead;
	}

	public void setByteToRead(long theByteToRead) {
		itsByteToRead = theByteToRead;
	}

	public String toString() {
		return "m/z " + itsMZ + " RT " + itsRT + " (" + itsDataFile + ")";
	}
}
