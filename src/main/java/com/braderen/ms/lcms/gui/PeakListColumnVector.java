package com.braderen.ms.lcms.gui;

/**
 * The columns the peak list table shows: every common column, then every data file column for
 * each raw data file.
 */
public class PeakListColumnVector {

	/**
	 * Both arrays hold the enum constants in declaration order.
	 */
	public static final PeakListColumns[] COMMON_COLUMNS = PeakListColumns.values();

	public static final PeakListDataColumns[] DATA_FILE_COLUMNS = PeakListDataColumns.values();

}
