package com.braderen.ms.lcms.data;

import com.braderen.ms.lcms.control.LCMSRawDataFile;

/**
 * One spectrum of an LC-MS raw data file: its scan number, MS level, retention time, data points
 * and the mass lists detected in it.
 */
public interface Scan {

	LCMSRawDataFile getDataFile();

	int getScanNumber();

	int getMSLevel();

	double getRetentionTime();

	int getParentScanNumber();

	double getPrecursorMZ();

	int getPrecursorCharge();

	int[] getFragmentScanNumbers();

	DataPoint[] getDataPoints();

	/**
	 * The most intense data point, or null when the scan has none.
	 */
	DataPoint getBasePeak();

	/**
	 * Total ion current of the scan.
	 */
	double getTIC();

	boolean isCentroided();

	boolean isProfileData();

	/**
	 * Charge state of each data point, index for index.
	 */
	int[] getChargeState();

	/**
	 * Looked up by name, such as the mass list name of the peak detection parameters.
	 */
	MassList getMassList(String theName);

	MassList[] getMassLists();

	void addMassList(MassList theMassList);

}
