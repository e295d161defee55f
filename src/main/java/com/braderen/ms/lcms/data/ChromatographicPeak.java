/*
 * Declares the contract for one detected chromatographic peak: its m/z, retention time, height and
 * area, the raw data file and scan numbers behind it, and its per-scan data points. Beyond these
 * measures it carries mutable annotation state that implementations keep and later processing
 * reads back through the paired getters. That state includes charge, isotope level, identity,
 * normalization result, hit counts, and offset and byte-count values.
 */
package com.braderen.ms.lcms.data;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.utility.Range;

import java.util.List;
import java.util.Map;

/**
 * Represents chromatographic peak
 */
public interface ChromatographicPeak {

	double getMZ();

	double getRT();

	double getHeight();

	double getArea();

	LCMSRawDataFile getDataFile();
	
	int[] getScanNumbers();

	int getRepresentativeScanNumber();

	/**
	 * Returns the data point of this chromatographic peak for the given scan
	 * number.
	 * 
	 * @param scanNum
	 */
	DataPoint getDataPoint(int scanNum);

	/**
	 * Returns the RT range of the underlying raw data points
	 */
	Range getRawDataPointsRTRange();

	Range getRawDataPointsMZRange();

	Range getRawDataPointsIntensityRange();
	
	/**
	 * The explicit public changes nothing, because interface methods are public either way.
	 */
	public int getMostIntenseFragmentScanNumber();

	int getCharge();

	void setCharge(int chargeState);

	/**
	 * Returns the isotope level information of this peak.
	 */
	String getIsotopeLevel();

	void setIsotopeLevel(String isotopeLvl);

	String getBaseFileName();

	void setBaseFileName(String midPeakFileName);

	void setNoOfHits(int removeCount);

	int getNoOfHits();

	void setMatchedMSMSDataFileCount(int matchedMSMSPeakCount);

	int getMatchedMSMSDataFileCount();
	
	NormalizationResultInfo getNormalizationResultInfo();
	
	void setNormalizationResultInfo(NormalizationResultInfo resultInfo);

	PeakIdentity getPeakIdentity();

	void setPeakIdentity(PeakIdentity peakIdentity);

	/**
	 * Uses a raw List, so the compiler does not check the element types.
	 */
	void setChildProfileNoList(List childProfileNoList);

	List getChildProfileNoList();

	void setCidBeforeAdductSearch(int cidBeforeAdductSearch);

	int getCidBeforeAdductSearch();

	void setCIDValue(int isCIDValue);

	int getCIDValue();

	void setBaseMzForMSMSPrecursor(double parentIonMz);

	double getBaseMzForMSMSPrecursor();

	DataPoint[] getDataPointsPerScan();

	void setOffset(long offsetValue);

	long getOffset();

	void setScanCount(int scancount);

	int getScanCount();

	long getByteToRead();

	void setByteToRead(long byteToRead);

	void removeScanMzIntensityPair();

	void setDataPoint(Map<Integer, DataPoint> dataPointMap);

	void setMZ(double mzValue);
}
