package com.braderen.ms.lcms.gui;

/**
 * The columns of the peak list table repeated for each raw data file.
 */
public enum PeakListDataColumns {

	/**
	 * Declaration order is the order within each file's block of columns; LCMSTableModel sends
	 * LOGNORMALIZEDINTENSITY, not named in its switch, to the default case.
	 */
	MZ("m/z"), RT("RT"), DURATION("Duration"), HEIGHT("Height"), AREA("Area"), ISOTOPELABEL("Isotope"), CHARGE(
			"Charge"), ADDUCT_COL("Adduct"), MATCHED_MSMS_DATA_FILE_COUNT("Matched MS/MS files"), NORMALIZEDINTENSITY(
			"Normalized intensity"), LOGNORMALIZEDINTENSITY("Log normalized intensity");

	private final String itsColumnName;

	PeakListDataColumns(String theColumnName) {
		itsColumnName = theColumnName;
	}

	public String getColumnName() {
		return itsColumnName;
	}
}
