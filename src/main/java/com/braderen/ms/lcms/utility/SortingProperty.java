package com.braderen.ms.lcms.utility;

/**
 * The value the LC-MS sorters compare: m/z, retention time, height, area, intensity or the CID
 * (MS/MS link) value of a peak.
 */
public enum SortingProperty {
	/**
	 * Intensity is read by DataPointSorter. The peak and row sorters treat it like Height.
	 */
	MZ, RT, Height, Area, Intensity, CID
}
