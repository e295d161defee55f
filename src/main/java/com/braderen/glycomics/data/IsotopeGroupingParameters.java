/*
 * Holds the settings for grouping isotopic peaks as one serializable bean whose defaults are set
 * by field initializers. The settings cover charge values, isotopic peak counts, a precursor m/z
 * tolerance and its unit, scan collation, and whether precursor and product ion charge states are
 * read from raw data. Each property has a getter and setter that store the value as given, with no
 * range check and no check between related fields such as minimum and maximum values.
 */
package com.braderen.glycomics.data;

import com.braderen.product.data.MenuBundle;

import java.io.Serializable;

public class IsotopeGroupingParameters implements Serializable {
    /**
     * Keep this id when fields change compatibly, because a different value makes Java
     * serialization reject previously written instances with InvalidClassException.
     */
    private static final long serialVersionUID = -6790182850284896017L;
    private int isotopeCharge = 4;
    private int minimumIsotopeCharge = 1;
    private int minimumIsotopicPeakValue = 2;
    /**
     * Starts true while the product-ion flag below starts false, so the two charge-state flags
     * differ until a caller sets them.
     */
    private boolean isToBeReadPrecursorIonChargeStateFromRawData = true;
    private int maximumIsotopicPeakValue = 6;
    private int maximumIsotopicComparisonPeakValue = 40;
    private double precursorMzToleranceValue = 10;
    /**
     * The default unit comes from MenuBundle.getValue("PPM") when an instance is constructed, so
     * it is whatever that lookup returns then, paired with the default tolerance value of 10. A
     * deserialized instance does not run this initializer and keeps the unit string that was
     * serialized.
     */
    private String precursorMzToleranceUnit = MenuBundle.getValue("PPM");
    /**
     * Read and written through getIsMaximumIsotopicComparisionPeakChecked and its setter, whose
     * names end in "Checked" although the field name does not.
     */
    private boolean isMaximumIsotopicComparisionPeak = true;
    private boolean isPrecursorMzToleranceChecked = true;
    private boolean isCollateDataFromMsScan = true;
    private int numberOfParentScansToBeCollated = 5;
    private boolean isToBeReadProductIonChargeStateFromRawData = false;

    public int getIsotopeCharge() {
        return isotopeCharge;
    }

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

    /**
     * The parameter name differs from the field, but the value goes to
     * maximumIsotopicComparisonPeakValue.
     */
    public void setMaximumIsotopicComparisonPeakValue(int maximumIsotopicPeakComparisionValue) {
        this.maximumIsotopicComparisonPeakValue = maximumIsotopicPeakComparisionValue;
    }

    public boolean getIsMaximumIsotopicComparisionPeakChecked() {
        return isMaximumIsotopicComparisionPeak;
    }

    public void setIsMaximumIsotopicComparisionPeakChecked(boolean isMaximumIsotopicComparisionPeak) {
        this.isMaximumIsotopicComparisionPeak = isMaximumIsotopicComparisionPeak;
    }

    public double getPrecursorMzToleranceValue() {
        return precursorMzToleranceValue;
    }

    public void setPrecursorMzToleranceValue(double precursorMzTolerance) {
        this.precursorMzToleranceValue = precursorMzTolerance;
    }

    public String getPrecursorMzToleranceUnit() {
        return precursorMzToleranceUnit;
    }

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

    public void setIsToBeReadPrecursorIonChargeStateFromRawData(boolean isToBeReadPrecursorIonChargeStateFromRawData) {
        this.isToBeReadPrecursorIonChargeStateFromRawData = isToBeReadPrecursorIonChargeStateFromRawData;
    }

    public boolean getIsCollateDataFromMsScan() {
        return isCollateDataFromMsScan;
    }

    /**
     * The parameter is named for "collect", but it sets the collate flag read by
     * getIsCollateDataFromMsScan.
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


	public int getMinimumIsotopeCharge() {
		return minimumIsotopeCharge;
	}

	public void setMinimumIsotopeCharge(int minimumIsotopeCharge) {
		this.minimumIsotopeCharge = minimumIsotopeCharge;
	}

	public int getMinimumIsotopicPeakValue() {
		return minimumIsotopicPeakValue;
	}

	public void setMinimumIsotopicPeakValue(int minimumIsotopicPeakValue) {
		this.minimumIsotopicPeakValue = minimumIsotopicPeakValue;
	}

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null tolerance unit prints as "null"
        // instead of throwing. The prefix and some labels differ from the class and field names:
        // the text starts with RawDataIsotopeGroupingParameter, and the two charge-state flags
        // print as isToBeReadChargeStateFromRawDataForPrecursorMz and
        // isToBeReadChargeStateFromRawDataForProductIons. Log searches must use these printed
        // labels.
        return "RawDataIsotopeGroupingParameter [isotopeCharge=" + isotopeCharge + ", isToBeReadChargeStateFromRawDataForPrecursorMz=" + isToBeReadPrecursorIonChargeStateFromRawData + ", maximumIsotopicPeakValue=" + maximumIsotopicPeakValue + ", maximumIsotopicComparisonPeakValue=" + maximumIsotopicComparisonPeakValue + ", precursorMzToleranceValue=" + precursorMzToleranceValue + ", precursorMzToleranceUnit=" + precursorMzToleranceUnit + ", isMaximumIsotopicComparisionPeak=" + isMaximumIsotopicComparisionPeak + ", isPrecursorMzToleranceChecked=" + isPrecursorMzToleranceChecked + ", isCollateDataFromMsScan=" + isCollateDataFromMsScan + ", numberOfParentScansToBeCollated=" + numberOfParentScansToBeCollated + ", isToBeReadChargeStateFromRawDataForProductIons=" + isToBeReadProductIonChargeStateFromRawData + "]";
    }
}
