/*
 * Holds a mutable set of eleven isotope-grouping settings for raw data, each starting from a fixed
 * default. Every getter and setter reads or writes one field directly, with no validation and no
 * link between fields. toString prints all eleven values in declaration order as one bracketed
 * line.
 */
package com.braderen.glycomics.data;

import com.braderen.product.data.MenuBundle;

public class RawDataIsotopeGroupingParameter {
	private int isotopeCharge = 4;
	/**
	 * Defaults to true for precursor ions, while the matching product-ion flag further down
	 * defaults to false.
	 */
	private boolean isToBeReadPrecursorIonChargeStateFromRawData = true;
	private int maximumIsotopicPeakValue = 6;
	private int maximumIsotopicComparisonPeakValue = 40;
	private double precursorMzToleranceValue = 10.0;
	/**
	 * Holds whatever text MenuBundle returns for the key PPM when the object is built, not the
	 * literal PPM, so any comparison against this unit should use the same lookup.
	 */
	private String precursorMzToleranceUnit = MenuBundle.getValue("PPM");
	/**
	 * The accessors for this flag add a Checked suffix that the field lacks, but toString prints
	 * the bare field name.
	 */
	private boolean isMaximumIsotopicComparisionPeak = true;
	private boolean isPrecursorMzToleranceChecked = true;
	private boolean isCollateDataFromMsScan = true;
	private int numberOfParentScansToBeCollated = 5;
	private boolean isToBeReadProductIonChargeStateFromRawData = false;
	

	public int getIsotopeCharge() {
		return isotopeCharge;
	}

	/**
	 * Stores any int as given, including zero or negative values, because the setters do no range
	 * checks.
	 */
	public void setIsotopeCharge(int isotopeCharge) {
		this.isotopeCharge = isotopeCharge;
	}
	
	public int getMaximumIsotopicPeakValue() {
		return maximumIsotopicPeakValue;
	}

	public void setMaximumIsotopicPeakValue(int maximumIsotopicPeakValue) {
		this.maximumIsotopicPeakValue = maximumIsotopicPeakValue;
	}

	
	public int getMaximumIsotopicComparisonPeakValue() {
		return maximumIsotopicComparisonPeakValue;
	}

	public void setMaximumIsotopicComparisonPeakValue(int maximumIsotopicComparisonPeakValue) {
		this.maximumIsotopicComparisonPeakValue = maximumIsotopicComparisonPeakValue;
	}

	
	public boolean getIsMaximumIsotopicComparisionPeakChecked() {
		return isMaximumIsotopicComparisionPeak;
	}

	public void setIsMaximumIsotopicComparisionPeakChecked(boolean isMaximumIsotopicComparisonPeak) {
		this.isMaximumIsotopicComparisionPeak = isMaximumIsotopicComparisonPeak;
	}

	public double getPrecursorMzToleranceValue() {
		return precursorMzToleranceValue;
	}

	public void setPrecursorMzToleranceValue(double precursorMzToleranceValue) {
		this.precursorMzToleranceValue = precursorMzToleranceValue;
	}

	public String getPrecursorMzToleranceUnit() {
		return precursorMzToleranceUnit;
	}

	/**
	 * Accepts null; toString then prints the word null for the unit, since StringBuilder.append
	 * renders a null String that way.
	 */
	public void setPrecursorMzToleranceUnit(String precursorMzToleranceUnit) {
		this.precursorMzToleranceUnit = precursorMzToleranceUnit;
	}

	public boolean getIsPrecursorMzToleranceChecked() {
		return isPrecursorMzToleranceChecked;
	}

	public void setIsPrecursorMzToleranceChecked(boolean isPrecursorMzToleranceChecked) {
		this.isPrecursorMzToleranceChecked = isPrecursorMzToleranceChecked;
	}

	public int getNumberOfParentScansToBeCollated() {
		return numberOfParentScansToBeCollated;
	}

	public void setNumberOfParentScansToBeCollated(int numberOfParentScansToBeCollated) {
		this.numberOfParentScansToBeCollated = numberOfParentScansToBeCollated;
	}

	public boolean getIsToBeReadPrecursorIonChargeStateFromRawData() {
		return isToBeReadPrecursorIonChargeStateFromRawData;
	}

	public void setIsToBeReadPrecursorIonChargeStateFromRawData(
			boolean isToBeReadPrecursorIonChargeStateFromRawData) {
		this.isToBeReadPrecursorIonChargeStateFromRawData = isToBeReadPrecursorIonChargeStateFromRawData;
	}

	public boolean getIsCollateDataFromMsScan() {
		return isCollateDataFromMsScan;
	}

	/**
	 * The parameter name says Collect, but it writes the isCollateDataFromMsScan flag.
	 */
	public void setIsCollateDataFromMsScan(boolean isCollectDataFromMsScan) {
		this.isCollateDataFromMsScan = isCollectDataFromMsScan;
	}

	public boolean getIsToBeReadProductIonChargeStateFromRawData() {
		return isToBeReadProductIonChargeStateFromRawData;
	}

	public void setIsToBeReadProductIonChargeStateFromRawData(boolean isToBeReadProductIonChargeStateFromRawData) {
		this.isToBeReadProductIonChargeStateFromRawData = isToBeReadProductIonChargeStateFromRawData;
	}

	@Override
	public String toString() {
		// With the defaults, the output begins "RawDataIsotopeGroupingParameter [isotopeCharge=4,
		// isToBeReadChargeStateFromRawDataForPrecursorMz=true, maximumIsotopicPeakValue=6" and
		// later shows precursorMzToleranceValue=10.0.
		StringBuilder returnString = new StringBuilder();
		
		returnString.append("RawDataIsotopeGroupingParameter [");
		returnString.append("isotopeCharge=").append(this.isotopeCharge);
		// This label differs from the field name isToBeReadPrecursorIonChargeStateFromRawData, so
		// searching the output for the field name will not find it.
		returnString.append(", isToBeReadChargeStateFromRawDataForPrecursorMz=")
				.append(this.isToBeReadPrecursorIonChargeStateFromRawData);
		returnString.append(", maximumIsotopicPeakValue=").append(this.maximumIsotopicPeakValue);
		returnString.append(", maximumIsotopicComparisonPeakValue=").append(this.maximumIsotopicComparisonPeakValue);
		returnString.append(", precursorMzToleranceValue=").append(this.precursorMzToleranceValue);
		returnString.append(", precursorMzToleranceUnit=").append(this.precursorMzToleranceUnit);
		returnString.append(", isMaximumIsotopicComparisionPeak=").append(this.isMaximumIsotopicComparisionPeak);
		returnString.append(", isPrecursorMzToleranceChecked=").append(this.isPrecursorMzToleranceChecked);
		returnString.append(", isCollateDataFromMsScan=").append(this.isCollateDataFromMsScan);
		returnString.append(", numberOfParentScansToBeCollated=").append(this.numberOfParentScansToBeCollated);
		// This label also differs from its field name, and the closing bracket is appended here
		// after the last value.
		returnString.append(", isToBeReadChargeStateFromRawDataForProductIons=")
				.append(this.isToBeReadProductIonChargeStateFromRawData).append("]");
		
		return returnString.toString();
	}
}
