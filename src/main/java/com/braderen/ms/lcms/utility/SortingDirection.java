package com.braderen.ms.lcms.utility;

/**
 * Sort order used by the LC-MS sorters.
 */
public enum SortingDirection {
	/**
	 * Descending negates the comparison result; Ascending uses it as it is.
	 */
	Ascending, Descending
}
