package com.braderen.ms.lcms.gui;

/**
 * The columns of the peak list table common to all raw data files.
 */
public enum PeakListColumns {

	/**
	 * Declaration order is the column order: LCMSTableModel indexes values() and uses the ordinal
	 * of COMMENT as its column index.
	 */
	AVERAGEMZ("Average m/z"), AVERAGERT("Average RT"), AVERAGEINTENSITY("Average intensity"), MAXINTENSITY(
			"Max intensity"), AVERAGEAREA("Average area"), IDENTITY("Identity"), COMMENT("Comment"), PEAKSHAPE("Peak shape");

	private final String itsColumnName;

	PeakListColumns(String theColumnName) {
		itsColumnName = theColumnName;
	}

	public String getColumnName() {
		return itsColumnName;
	}
}
