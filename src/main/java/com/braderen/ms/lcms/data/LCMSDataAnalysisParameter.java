/*
 * Holds, as one serializable settings object, the parameters chosen for an LC-MS analysis run.
 * These cover m/z and ppm tolerances, smoothing width, deconvolution thresholds, alignment and
 * deisotoping switches, sample and peak-list selections, adduct options and a nested peak
 * detection parameter object. Values go in through setters and come out through getters with no
 * checks or conversions, so callers own every range and consistency rule. The constructor sets a
 * few defaults, and toString renders every instance field as one line of text.
 */
package com.braderen.ms.lcms.data;

import com.braderen.product.data.MenuBundle;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * LCMSDataAnalysisParameter holds all intermediate parameters to perform LCMS Data Analysis
 *
 */
public class LCMSDataAnalysisParameter implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes previously written instances
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -1865155700700030584L;

	private int msLevel;

    /**
     * Defaults to 10 and is read together with mzToleranceUnit; the class never converts between
     * this value and ppmTolerance, so the two can disagree.
     */
    private double mzTolerance = 10;

    /**
     * Field initializers run for each new instance before the constructor body, so the unit is
     * whatever text MenuBundle returns for the key at construction time. A serialized copy keeps
     * that text even if the bundle later returns something else.
     */
    private String mzToleranceUnit = MenuBundle.getValue("PPM");

    private double ppmTolerance;

    /**
     * Defaults to 15 and is stored as given, with no check for zero or negative widths.
     */
    private int smoothFilterWidth = 15;

    private String deconvoluteAlgo;

    private double deconvoluteMinimumHeight;

    private double deconvoluteMinPeak;

    private double deconvoluteMaxPeak;

    private double deconvoluteBaseLineLevel;

    /**
     * The alignment switches are independent booleans, so nothing here stops
     * isRANSACWithGapFilling from being true while isRANSACAligner is false.
     */
    private boolean isRANSACAligner;

    private String ftmsSuffix;

    private boolean isRANSACWithGapFilling;

    private boolean isPeakListSelected;

    /**
     * Raw collections: the compiler does not check element types, and for Java serialization every
     * element must itself be serializable, or writing fails with NotSerializableException.
     */
    private List selectedPeakListNames;

    private double retentionTimeBeforeCorrection;

    private double retentionTimeAfterCorrection;

    private boolean isDeisotopePeaks;

    private String sampleName;

    private int ionMode;

    /**
     * Held by reference: the setter stores the caller's map and the getter returns that same
     * object, so changes made on either side show on the other.
     */
    private Map profileNoSampleNameMap;

    private Map peakListNoSampleNameMap;

    private double adductRetentionTol;

    private boolean isAdductRetentionAbsoluteValue;

    private int isotopeCharge;

    private Map adductTypeMap;

    private boolean multipleAdductCheckBoxSeleted;

    /**
     * Java serialization writes this object and peakDetectionAndPickingParameters too, so their
     * classes must implement Serializable for this object to be written.
     */
    private LCMSUserDefAdductCombinationData userDefAdductCombinationData;

    /**
     * Never null right after construction, but the setter accepts null.
     */
    private PeakDetectionAndPickingParameters peakDetectionAndPickingParameters;

    private boolean isPeakAlignment;

    private String templateName;

    public LCMSDataAnalysisParameter() {
        // Starts the ion mode at 255 rather than Java's default of 0, so any caller comparing
        // modes must handle this value.
        ionMode = 255;
        // These two assignments repeat Java's default of false, which makes the starting state
        // explicit.
        multipleAdductCheckBoxSeleted = false;
        peakDetectionAndPickingParameters = new PeakDetectionAndPickingParameters();
        isPeakAlignment = false;
        // Uses an empty string rather than null, so toString prints nothing after the template
        // label instead of the word null.
        templateName = "";

    } //end constructor LCMSDataAnalysisParameter

    /**
     * Getters return fields directly, so reference-typed values come back as the same objects, not
     * copies.
     */
    public int getMsLevel() {
        return msLevel;
    }

    /**
     * Setters throughout store the argument unchanged, with no validation, range check or
     * notification.
     */
    public void setMsLevel(int msLevel) {
        this.msLevel = msLevel;
    }

    public String getMzToleranceUnit() {
        return mzToleranceUnit;
    }

    public void setMzToleranceUnit(String mzToleranceUnit) {
        this.mzToleranceUnit = mzToleranceUnit;
    }

    public double getMzTolerance() {
        return mzTolerance;
    }

    public void setMzTolerance(double mzTolerance) {
        this.mzTolerance = mzTolerance;
    }

    public double getPpmTolerance() {
        return ppmTolerance;
    }

    public void setPpmTolerance(double ppmTolerance) {
        this.ppmTolerance = ppmTolerance;
    }

    public int getSmoothFilterWidth() {
        return smoothFilterWidth;
    }

    public void setSmoothFilterWidth(int smoothFilterWidth) {
        this.smoothFilterWidth = smoothFilterWidth;
    }

    public String getDeconvoluteAlgo() {
        return deconvoluteAlgo;
    }

    public void setDeconvoluteAlgo(String deconvoluteAlgo) {
        this.deconvoluteAlgo = deconvoluteAlgo;
    }

    public double getDeconvoluteMinimumHeight() {
        return deconvoluteMinimumHeight;
    }

    public void setDeconvoluteMinimumHeight(double deconvoluteMinimumHeight) {
        this.deconvoluteMinimumHeight = deconvoluteMinimumHeight;
    }

    public double getDeconvoluteMinPeak() {
        return deconvoluteMinPeak;
    }

    public void setDeconvoluteMinPeak(double deconvoluteMinPeak) {
        this.deconvoluteMinPeak = deconvoluteMinPeak;
    }

    public double getDeconvoluteMaxPeak() {
        return deconvoluteMaxPeak;
    }

    public void setDeconvoluteMaxPeak(double deconvoluteMaxPeak) {
        this.deconvoluteMaxPeak = deconvoluteMaxPeak;
    }

    public double getDeconvoluteBaseLineLevel() {
        return deconvoluteBaseLineLevel;
    }

    public void setDeconvoluteBaseLineLevel(double deconvoluteBaseLineLevel) {
        this.deconvoluteBaseLineLevel = deconvoluteBaseLineLevel;
    }

    public String getFTMSSuffix() {
        return ftmsSuffix;
    }

    public void setFTMSSuffix(String ftmsSuffix) {
        this.ftmsSuffix = ftmsSuffix;
    }

    public boolean isRANSACAligner() {
        return isRANSACAligner;
    }

    public void setIsRANSACAligner(boolean RANSACAligner) {
        this.isRANSACAligner = RANSACAligner;
    }

    public boolean isRANSACWithGapFilling() {
        return isRANSACWithGapFilling;
    }

    public void setIsRANSACWithGapFilling(boolean RANSACWithGapFilling) {
        this.isRANSACWithGapFilling = RANSACWithGapFilling;
    }

    public boolean isPeakListSelected() {
        return isPeakListSelected;
    }

    public void setIsPeakListSelected(boolean isPeaklistSelected) {
        this.isPeakListSelected = isPeaklistSelected;
    }

    public List getSelectedPeakListNames() {
        return selectedPeakListNames;
    }

    /**
     * Stores the caller's list itself, so later edits by the caller change what
     * getSelectedPeakListNames returns.
     */
    public void setSelectedPeakListNames(List selectedPeakListNames) {
        this.selectedPeakListNames = selectedPeakListNames;
    }

    public double getRetentionTimeBeforeCorrection() {
        return retentionTimeBeforeCorrection;
    }

    public void setRetentionTimeBeforeCorrection(double retentionTimeBeforeCorrection) {
        this.retentionTimeBeforeCorrection = retentionTimeBeforeCorrection;
    }

    public double getRetentionTimeAfterCorrection() {
        return retentionTimeAfterCorrection;
    }

    public void setRetentionTimeAfterCorrection(double retentionTimeAfterCorrection) {
        this.retentionTimeAfterCorrection = retentionTimeAfterCorrection;
    }

    public boolean isDeisotopePeaks() {
        return isDeisotopePeaks;
    }

    public void setIsDeisotopePeaks(boolean deisotopePeaks) {
        this.isDeisotopePeaks = deisotopePeaks;
    }

    public String getSampleName() {
        return sampleName;
    }

    /**
     * Stays null until set, so a fresh object prints sampleName=null.
     */
    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    public Map getProfileNoSampleNameMap() {
        return profileNoSampleNameMap;
    }

    public void setProfileNoSampleNameMap(Map profileNoNameMap) {
        this.profileNoSampleNameMap = profileNoNameMap;
    }

    public Map getPeakListNoSampleNameMap() {
        return peakListNoSampleNameMap;
    }

    public void setPeakListNoSampleNameMap(Map peakListNoSampleNameMap) {
        this.peakListNoSampleNameMap = peakListNoSampleNameMap;
    }

    public double getAdductRetentionTol() {
        return adductRetentionTol;
    }

    public void setAdductRetentionTol(double adductRetentionTol) {
        this.adductRetentionTol = adductRetentionTol;
    }

    public boolean isAdductRetentionAbsoluteValue() {
        return isAdductRetentionAbsoluteValue;
    }

    public void setAdductRetentionAbsoluteValue(boolean adductRetentionAbsoluteValue) {
        this.isAdductRetentionAbsoluteValue = adductRetentionAbsoluteValue;
    }

    public int getIsotopeCharge() {
        return isotopeCharge;
    }

    public void setIsotopeCharge(int isotopeCharge) {
        this.isotopeCharge = isotopeCharge;
    }

    /**
     * Accepts any int, so a caller can replace the 255 default with any value.
     */
    public void setIonMode(int mode) {
        ionMode = mode;
    }

    public int getIonMode() {
        return ionMode;
    }

    public Map getAdductTypeMap() {
        return adductTypeMap;
    }

    public void setAdductTypeMap(Map adductTypeMap) {
        this.adductTypeMap = adductTypeMap;
    }

    public boolean isMultipleAdductCheckBoxSeleted() {
        return multipleAdductCheckBoxSeleted;
    }

    public void setMultipleAdductCheckBoxSeleted(boolean multipleAdductCheckBoxSeleted) {
        this.multipleAdductCheckBoxSeleted = multipleAdductCheckBoxSeleted;
    }

    public LCMSUserDefAdductCombinationData getUserDefAdductCombinationData() {
        return userDefAdductCombinationData;
    }

    public void setUserDefAdductCombinationData(LCMSUserDefAdductCombinationData userDefAdductCombinationData) {
        this.userDefAdductCombinationData = userDefAdductCombinationData;
    }

    public PeakDetectionAndPickingParameters getPeakDetectionAndPickingParameters() {
        return peakDetectionAndPickingParameters;
    }

    /**
     * Passing null replaces the instance made by the constructor, and callers of the getter must
     * then handle null.
     */
    public void setPeakDetectionAndPickingParameters(PeakDetectionAndPickingParameters peakDetectionAndPickingParameters) {
        this.peakDetectionAndPickingParameters = peakDetectionAndPickingParameters;
    }

    public boolean isPeakAlignment() {
        return isPeakAlignment;
    }

    /**
     * Starts false from the constructor and changes only through this setter.
     */
    public void setIsPeakAlignment(boolean isPeakAlignment) {
        this.isPeakAlignment = isPeakAlignment;
    }

    public String getTemplateName() {
        return templateName;
    }

    /**
     * Accepts null, after which toString prints null for the template name.
     */
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    @Override
    public String toString() {
        // Builds the text with one StringBuilder in field declaration order. Doubles print in
        // Java's default form, so a fresh object shows mzTolerance=10.0, smoothFilterWidth=15 and
        // ionMode=255.
        StringBuilder buf = new StringBuilder();
        buf.append("LCMSDataAnalysisParameter [msLevel=");
        buf.append(msLevel);
        buf.append(", mzTolerance=");
        buf.append(mzTolerance);
        buf.append(", mzToleranceUnit=");
        buf.append(mzToleranceUnit);
        buf.append(", ppmTolerance=");
        buf.append(ppmTolerance);
        buf.append(", smoothFilterWidth=");
        buf.append(smoothFilterWidth);
        buf.append(", deconvoluteAlgo=");
        buf.append(deconvoluteAlgo);
        buf.append(", deconvoluteMinimumHeight=");
        buf.append(deconvoluteMinimumHeight);
        buf.append(", deconvoluteMinPeak=");
        buf.append(deconvoluteMinPeak);
        buf.append(", deconvoluteMaxPeak=");
        buf.append(deconvoluteMaxPeak);
        buf.append(", deconvoluteBaseLineLevel=");
        buf.append(deconvoluteBaseLineLevel);
        buf.append(", isRANSACAligner=");
        buf.append(isRANSACAligner);
        buf.append(", ftmsSuffix=");
        buf.append(ftmsSuffix);
        buf.append(", isRANSACWithGapFilling=");
        buf.append(isRANSACWithGapFilling);
        buf.append(", isPeakListSelected=");
        buf.append(isPeakListSelected);
        buf.append(", selectedPeakListNames=");
        // Reference values go through StringBuilder.append(Object): null prints as null, while
        // lists, maps and nested parameter objects print through their own toString.
        buf.append(selectedPeakListNames);
        buf.append(", retentionTimeBeforeCorrection=");
        buf.append(retentionTimeBeforeCorrection);
        buf.append(", retentionTimeAfterCorrection=");
        buf.append(retentionTimeAfterCorrection);
        buf.append(", isDeisotopePeaks=");
        buf.append(isDeisotopePeaks);
        buf.append(", sampleName=");
        buf.append(sampleName);
        buf.append(", ionMode=");
        buf.append(ionMode);
        buf.append(", profileNoSampleNameMap=");
        buf.append(profileNoSampleNameMap);
        buf.append(", peakListNoSampleNameMap=");
        buf.append(peakListNoSampleNameMap);
        buf.append(", adductRetentionTol=");
        buf.append(adductRetentionTol);
        buf.append(", isAdductRetentionAbsoluteValue=");
        buf.append(isAdductRetentionAbsoluteValue);
        buf.append(", isotopeCharge=");
        buf.append(isotopeCharge);
        buf.append(", adductTypeMap=");
        buf.append(adductTypeMap);
        buf.append(", multipleAdductCheckBoxSeleted=");
        buf.append(multipleAdductCheckBoxSeleted);
        buf.append(", userDefAdductCombinationData=");
        buf.append(userDefAdductCombinationData);
        buf.append(", peakDetectionAndPickingParameters=");
        buf.append(peakDetectionAndPickingParameters);
        buf.append(", isPeakAlignment=");
        buf.append(isPeakAlignment);
        // The text is written out by hand, so any field added to the class needs its own pair of
        // appends here.
        buf.append(", TemplateName ");
        buf.append(templateName);
        buf.append("]");
        return buf.toString();
    }

}
