/*
 * Holds isotope-grouping settings as plain fields with defaults, each read and written through its
 * own getter and setter; nothing here computes with them or checks one against another. Integer
 * bounds come in pairs (charge and minimum charge, maximum and minimum isotopic peak), the
 * precursor m/z tolerance is a number plus a unit string, and several boolean flags sit beside
 * them. Instances are Serializable, and toString lists the fields for logging.
 */
package com.braderen.glycomics.data;

import com.braderen.product.data.MenuBundle;

import java.io.Serializable;

public class IsotopeGroupingParameters implements Serializable{

	/**
	 * Kept fixed so that instances saved before a field was added still deserialise; a field
	 * absent from the saved form then gets Java's default (0, false or null), not the initial
	 * value written below.
	 */
	private static final long serialVersionUID = -6790182850284896017L;

	/**
	 * Starts at 3, while minimumIsotopeCharge starts at 1; the setters store any int, so nothing
	 * keeps the minimum at or below this value.
	 */
	private int isotopeCharge = 3;
	
	private int minimumIsotopeCharge = 1;
	
	private boolean isToBeReadPrecursorIonChargeStateFromRawData = false;

	/**
	 * Default peak bounds are 6 and 2; the two setters never compare the pair, so a caller taking
	 * user input must check minimum <= maximum itself.
	 */
	private int maximumIsotopicPeakValue = 6;
	
	private int minimumIsotopicPeakValue = 2;
	
	/**
	 * Starts at 40; the boolean isMaximumIsotopicComparisionPeak is a separate field, so clearing
	 * it leaves this number stored unchanged.
	 */
	private int maximumIsotopicComparisonPeakValue = 40;

	/**
	 * A bare number read with the unit string below; nothing converts it when the unit changes, so
	 * changing only one of the two changes the tolerance meant.
	 */
	private double precursorMzToleranceValue = 10;
	
	/**
	 * Looked up through MenuBundle.getValue each time an instance is constructed, so it holds
	 * whatever text that bundle maps the PPM key to; a deserialised object keeps its saved text
	 * instead, since field initialisers do not run then.
	 */
	private String precursorMzToleranceUnit = MenuBundle.getValue("PPM");	
	
	private boolean isMaximumIsotopicComparisionPeak = true;
	
	private boolean isPrecursorMzToleranceChecked = true;
	
	private boolean isCollateDataFromMsScan = true;
	
	/**
	 * Default 5; stored independently of isCollateDataFromMsScan above, so it keeps its value
	 * while that flag is false.
	 */
	private int numberOfParentScansToBeCollated = 5;
	
	private boolean isToBeReadProductIonChargeStateFromRawData = false;
	
	/**
	 * @return the isotopeCharge
	 */
	public int getIsotopeCharge() {
		return isotopeCharge;
	}

	/**
	 * @param isotopeCharge the isotopeCharge to set
	 */
	public void setIsotopeCharge(int isotopeCharge) {
		// Stores the value as given with no range check, so zero or negative charges pass through
		// to whatever reads them.
		this.isotopeCharge = isotopeCharge;
	}

	/**
	 * @return the minimumIsotopeCharge
	 */
	public int getMinimumIsotopeCharge() {
		return minimumIsotopeCharge;
	}

	/**
	 * @param minimumIsotopeCharge the minimumIsotopeCharge to set
	 */
	public void setMinimumIsotopeCharge(int minimumIsotopeCharge) {
		this.minimumIsotopeCharge = minimumIsotopeCharge;
	}

	/**
	 * @return the maximumIsotopicPeakValue
	 */
	public int getMaximumIsotopicPeakValue() {
		return maximumIsotopicPeakValue;
	}

	/**
	 * @param maximumIsotopicPeakValue the maximumIsotopicPeakValue to set
	 */
	public void setMaximumIsotopicPeakValue(int maximumIsotopicPeakValue) {
		this.maximumIsotopicPeakValue = maximumIsotopicPeakValue;
	}

	/**
	 * @return the maximumIsotopicComparisonPeakValue
	 */
	public int getMaximumIsotopicComparisonPeakValue() {
		return maximumIsotopicComparisonPeakValue;
	}

	/**
	 * @param maximumIsotopicComparisonPeakValue the maximumIsotopicComparisonPeakValue to set
	 */
	public void setMaximumIsotopicComparisonPeakValue(
			int maximumIsotopicComparisonPeakValue) {
		this.maximumIsotopicComparisonPeakValue = maximumIsotopicComparisonPeakValue;
	}

	/**
	 * @return the isMaximumIsotopicComparisionPeak
	 */
	public boolean getIsMaximumIsotopicComparisionPeakChecked() {
		// Returns the isMaximumIsotopicComparisionPeak field; the getter and setter names end in
		// Checked while the field name does not, so search by both when tracing it.
		return isMaximumIsotopicComparisionPeak;
	}

	/**
	 * @param isMaximumIsotopicComparisonPeak the isMaximumIsotopicComparisionPeak to set
	 */
	public void setIsMaximumIsotopicComparisionPeakChecked(
			boolean isMaximumIsotopicComparisonPeak) {
		this.isMaximumIsotopicComparisionPeak = isMaximumIsotopicComparisonPeak;
	}

	/**
	 * @return the precursorMzToleranceValue
	 */
	public double getPrecursorMzToleranceValue() {
		return precursorMzToleranceValue;
	}

	/**
	 * @param precursorMzToleranceValue the precursorMzToleranceValue to set
	 */
	public void setPrecursorMzToleranceValue(double precursorMzToleranceValue) {
		this.precursorMzToleranceValue = precursorMzToleranceValue;
	}

	/**
	 * @return the precursorMzToleranceUnit
	 */
	public String getPrecursorMzToleranceUnit() {
		return precursorMzToleranceUnit;
	}

	/**
	 * @param precursorMzToleranceUnit the precursorMzToleranceUnit to set
	 */
	public void setPrecursorMzToleranceUnit(String precursorMzToleranceUnit) {
		this.precursorMzToleranceUnit = precursorMzToleranceUnit;
	}

	/**
	 * @return the isPrecursorMzToleranceChecked
	 */
	public boolean getIsPrecursorMzToleranceChecked() {
		return isPrecursorMzToleranceChecked;
	}

	/**
	 * @param isPrecursorMzToleranceChecked the isPrecursorMzToleranceChecked to set
	 */
	public void setIsPrecursorMzToleranceChecked(
			boolean isPrecursorMzToleranceChecked) {
		this.isPrecursorMzToleranceChecked = isPrecursorMzToleranceChecked;
	}
	
	/**
	 * @return the numberOfParentScansToBeCollated
	 */
	public int getNumberOfParentScansToBeCollated() {
		return numberOfParentScansToBeCollated;
	}

	/**
	 * @param numberOfParentScansToBeCollated the numberOfParentScansToBeCollated to set
	 */
	public void setNumberOfParentScansToBeCollated(
			int numberOfParentScansToBeCollated) {
		this.numberOfParentScansToBeCollated = numberOfParentScansToBeCollated;
	}
	
	/**
	 * @return the isToBeReadPrecursorIonChargeStateFromRawData
	 */
	public boolean getIsToBeReadPrecursorIonChargeStateFromRawData() {
		return isToBeReadPrecursorIonChargeStateFromRawData;
	}	
	
	/**
	 * @param isToBeReadPrecursorIonChargeStateFromRawData the isToBeReadPrecursorIonChargeStateFromRawData to set
	 */
	public void setIsToBeReadPrecursorIonChargeStateFromRawData(
			boolean isToBeReadPrecursorIonChargeStateFromRawData) {
		this.isToBeReadPrecursorIonChargeStateFromRawData = isToBeReadPrecursorIonChargeStateFromRawData;
	}

	/**
	 * @return the isCollateDataFromMsScan
	 */
	public boolean getIsCollateDataFromMsScan() {
		return isCollateDataFromMsScan;
	}

	/**
	 * @param isCollectDataFromMsScan the isCollateDataFromMsScan to set
	 */
	public void setIsCollateDataFromMsScan(boolean isCollectDataFromMsScan) {
		this.isCollateDataFromMsScan = isCollectDataFromMsScan;
	}
	
	/**
	 * @return the isToBeReadProductIonChargeStateFromRawData
	 */
	public boolean getIsToBeReadProductIonChargeStateFromRawData() {
		return isToBeReadProductIonChargeStateFromRawData;
	}	
	
	/**
	 * @param isToBeReadProductIonChargeStateFromRawData the isToBeReadProductIonChargeStateFromRawData to set
	 */
	public void setIsToBeReadProductIonChargeStateFromRawData(
			boolean isToBeReadProductIonChargeStateFromRawData) {
		this.isToBeReadProductIonChargeStateFromRawData = isToBeReadProductIonChargeStateFromRawData;
	}

	/**
	 * @return the minimumIsotopicPeakValue
	 */
	public int getMinimumIsotopicPeakValue() {
		return minimumIsotopicPeakValue;
	}

	/**
	 * @param minimumIsotopicPeakValue the minimumIsotopicPeakValue to set
	 */
	public void setMinimumIsotopicPeakValue(int minimumIsotopicPeakValue) {
		this.minimumIsotopicPeakValue = minimumIsotopicPeakValue;
	}

	@Override
	public String toString() {
		// Lists every field except serialVersionUID, in declaration order; a field added to the
		// class appears in this text only once it is added here too.
		return "IsotopeGroupingParameters [isotopeCharge=" + isotopeCharge
				+ ", minimumIsotopeCharge=" + minimumIsotopeCharge
				+ ", isToBeReadPrecursorIonChargeStateFromRawData="
				+ isToBeReadPrecursorIonChargeStateFromRawData
				+ ", maximumIsotopicPeakValue=" + maximumIsotopicPeakValue
				+ ", minimumIsotopicPeakValue=" + minimumIsotopicPeakValue
				+ ", maximumIsotopicComparisonPeakValue="
				+ maximumIsotopicComparisonPeakValue
				+ ", precursorMzToleranceValue=" + precursorMzToleranceValue
				+ ", precursorMzToleranceUnit=" + precursorMzToleranceUnit
				+ ", isMaximumIsotopicComparisionPeak="
				+ isMaximumIsotopicComparisionPeak
				+ ", isPrecursorMzToleranceChecked="
				+ isPrecursorMzToleranceChecked + ", isCollateDataFromMsScan="
				+ isCollateDataFromMsScan + ", numberOfParentScansToBeCollated="
				+ numberOfParentScansToBeCollated
				+ ", isToBeReadProductIonChargeStateFromRawData="
				+ isToBeReadProductIonChargeStateFromRawData + "]";
	}

}
