package com.braderen.ms.lcms.data;

/**
 * The masses detected in one scan, under a name (the mass list name of the peak detection
 * parameters).
 */
public interface MassList {

	String getName();

	Scan getScan();

	/**
	 * The masses found in the scan, apart from the scan's raw data points.
	 */
	DataPoint[] getDataPoints();

}
