/*
 * Holds the settings for an LC-MS analysis run as a serializable set of fields: tolerances,
 * smoothing width, deconvolution limits, alignment switches, peak-list selection, sample-name
 * maps, adduct options and a nested peak-detection parameter object. Every getter and setter
 * returns or stores the value as given, with no validation or copying, so callers share the same
 * list, map and nested objects held here. A few fields start with non-zero defaults, and toString
 * renders every instance field in declaration order for logging.
 */
package com.braderen.ms.lcms.data;

import com.braderen.product.data.MenuBundle;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LCMSDataAnalysisParameter implements Serializable{

	/**
	 * Fixed stream identifier for Java serialization; changing it makes streams written with the
	 * old value fail to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = -1865155700700030584L;
	
	private int msLevel;
	/**
	 * Default 10, read together with mzToleranceUnit; nothing in this class converts it into
	 * ppmTolerance or keeps the two in step.
	 */
	private double mzTolerance = 10;
	/**
	 * The unit is a display string looked up through MenuBundle when the instance is built, so a
	 * literal compared against it matches only if it equals what the bundle returned.
	 */
	private String mzToleranceUnit = MenuBundle.getValue("PPM");
	private double ppmTolerance;
	/**
	 * Default smoothing width of 15; the setter accepts any int, including zero or negative
	 * values.
	 */
	private int smoothFilterWidth = 15;

	/**
	 * The algorithm name defaults to null and the four numeric thresholds below to 0.0; nothing
	 * checks that deconvoluteMinPeak stays at or below deconvoluteMaxPeak.
	 */
	private String deconvoluteAlgo;
	private double deconvoluteMinimumHeight;
	private double deconvoluteMinPeak;
	private double deconvoluteMaxPeak;
	private double deconvoluteBaseLineLevel;
	
	/**
	 * Alignment switches, all false by default; isRANSACWithGapFilling is stored on its own, so it
	 * can be true while isRANSACAligner is false.
	 */
	private boolean isRANSACAligner;
	private String ftmsSuffix;
	private boolean isRANSACWithGapFilling;

	private boolean isPeakListSelected;
	/**
	 * Raw List, null until set; the getter hands back this same list, so changes made through it
	 * show up here and in toString.
	 */
	private List selectedPeakListNames;
	/**
	 * Both retention-time values are stored independently; nothing here computes one from the
	 * other.
	 */
	private double retentionTimeBeforeCorrection;
	private double retentionTimeAfterCorrection;
	private boolean isDeisotopePeaks;
	
	private String sampleName;
	/**
	 * Starts at 0xFF, printed as 255 by toString, rather than 0; setIonMode keeps any int without
	 * a range check.
	 */
	private int ionMode = 0xFF;
	
	/**
	 * Raw maps with no fixed key or value types, null until set; for serialization to succeed
	 * every entry must itself be serializable, otherwise writing throws NotSerializableException.
	 */
	private Map profileNoSampleNameMap;
	private Map peakListNoSampleNameMap;
	
	/**
	 * Defaults to 0.0 and the flag on the next line to false; this class never reads either one
	 * itself.
	 */
	private double adductRetentionTol;
	private boolean isAdductRetentionAbsoluteValue;
	
	/**
	 * Defaults to 0; any int, including negatives, is kept as given.
	 */
	private int isotopeCharge;
	
	private Map adductTypeMap;
	
	private boolean multipleAdductCheckBoxSeleted = false;
	/**
	 * Null until set; LCMSUserDefAdductCombinationData is Serializable, and its toString returns
	 * an empty string when both of its factors are 0, which is then what follows
	 * userDefAdductCombinationData= in this object's toString.
	 */
	private LCMSUserDefAdductCombinationData userDefAdductCombinationData;
	
	/**
	 * Created eagerly so the getter returns a usable object on a fresh instance; it becomes null
	 * only if null is passed to the setter.
	 */
	private PeakDetectionAndPickingParameters peakDetectionAndPickingParameters = new PeakDetectionAndPickingParameters();
	
	private boolean isPeakAlignment = false;
	
	
	public int getMsLevel() {
		return msLevel;
	}
	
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

	public void setFTMSSuffix(String suffix) {
		this.ftmsSuffix = suffix;
	}
	
	public boolean isRANSACAligner() {
		return isRANSACAligner;
	}

	public void setIsRANSACAligner(boolean isRANSACAligner) {
		this.isRANSACAligner = isRANSACAligner;
	}
	
	public boolean isRANSACWithGapFilling() {
		return isRANSACWithGapFilling;
	}

	public void setIsRANSACWithGapFilling(boolean isRANSACWithGapFilling) {
		this.isRANSACWithGapFilling = isRANSACWithGapFilling;
	}

	public boolean isPeakListSelected() {
		return isPeakListSelected;
	}

	public void setIsPeakListSelected(boolean isPeakListSelected) {
		this.isPeakListSelected = isPeakListSelected;
	}
	
	public List getSelectedPeakListNames() {
		return selectedPeakListNames;
	}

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
	
	public void setIsDeisotopePeaks(boolean isDeisotopePeaks) {
		this.isDeisotopePeaks = isDeisotopePeaks;
	}
	
	public String getSampleName() {
		return sampleName;
	}

	public void setSampleName(String sampleName) {
		this.sampleName = sampleName;
	}

	public Map getProfileNoSampleNameMap() {
		return profileNoSampleNameMap;
	}

	public void setProfileNoSampleNameMap(Map profileNoSampleNameMap) {
		this.profileNoSampleNameMap = profileNoSampleNameMap;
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

	public void setAdductRetentionAbsoluteValue(boolean isAdductRetentionAbsoluteValue) {
		this.isAdductRetentionAbsoluteValue = isAdductRetentionAbsoluteValue;
	}

	public int getIsotopeCharge() {
		return isotopeCharge;
	}

	public void setIsotopeCharge(int isotopeCharge) {
		this.isotopeCharge = isotopeCharge;
	}
	
	public void setIonMode(int ionMode) {
		this.ionMode = ionMode;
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

	public void setMultipleAdductCheckBoxSeleted(
			boolean isMultipleAdductCheckBoxSeleted) {
		this.multipleAdductCheckBoxSeleted = isMultipleAdductCheckBoxSeleted;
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
	 * Accepts null, after which the getter returns null instead of the default object.
	 */
	public void setPeakDetectionAndPickingParameters(
			PeakDetectionAndPickingParameters peakDetectionAndPickingParameters) {
		this.peakDetectionAndPickingParameters = peakDetectionAndPickingParameters;
	}

	public boolean isPeakAlignment() {
		return isPeakAlignment;
	}

	public void setIsPeakAlignment(boolean isPeakAlignment) {
		this.isPeakAlignment = isPeakAlignment;
	}
	
	/**
	 * Builds one line of the form "LCMSDataAnalysisParameter [msLevel=0, mzTolerance=10.0, ...]"
	 * for a fresh instance, with null fields printed as "null" and nested objects and collections
	 * rendered through their own toString; a new field appears here only if it is appended
	 * explicitly.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("LCMSDataAnalysisParameter [msLevel=");
		builder.append(msLevel);
		builder.append(", mzTolerance=");
		builder.append(mzTolerance);
		builder.append(", mzToleranceUnit=");
		builder.append(mzToleranceUnit);
		builder.append(", ppmTolerance=");
		builder.append(ppmTolerance);
		builder.append(", smoothFilterWidth=");
		builder.append(smoothFilterWidth);
		builder.append(", deconvoluteAlgo=");
		builder.append(deconvoluteAlgo);
		builder.append(", deconvoluteMinimumHeight=");
		builder.append(deconvoluteMinimumHeight);
		builder.append(", deconvoluteMinPeak=");
		builder.append(deconvoluteMinPeak);
		builder.append(", deconvoluteMaxPeak=");
		builder.append(deconvoluteMaxPeak);
		builder.append(", deconvoluteBaseLineLevel=");
		builder.append(deconvoluteBaseLineLevel);
		builder.append(", isRANSACAligner=");
		builder.append(isRANSACAligner);
		builder.append(", ftmsSuffix=");
		builder.append(ftmsSuffix);
		builder.append(", isRANSACWithGapFilling=");
		builder.append(isRANSACWithGapFilling);
		builder.append(", isPeakListSelected=");
		builder.append(isPeakListSelected);
		builder.append(", selectedPeakListNames=");
		builder.append(selectedPeakListNames);
		builder.append(", retentionTimeBeforeCorrection=");
		builder.append(retentionTimeBeforeCorrection);
		builder.append(", retentionTimeAfterCorrection=");
		builder.append(retentionTimeAfterCorrection);
		builder.append(", isDeisotopePeaks=");
		builder.append(isDeisotopePeaks);
		builder.append(", sampleName=");
		builder.append(sampleName);
		builder.append(", ionMode=");
		builder.append(ionMode);
		builder.append(", profileNoSampleNameMap=");
		builder.append(profileNoSampleNameMap);
		builder.append(", peakListNoSampleNameMap=");
		builder.append(peakListNoSampleNameMap);
		builder.append(", adductRetentionTol=");
		builder.append(adductRetentionTol);
		builder.append(", isAdductRetentionAbsoluteValue=");
		builder.append(isAdductRetentionAbsoluteValue);
		builder.append(", isotopeCharge=");
		builder.append(isotopeCharge);
		builder.append(", adductTypeMap=");
		builder.append(adductTypeMap);
		builder.append(", multipleAdductCheckBoxSeleted=");
		builder.append(multipleAdductCheckBoxSeleted);
		builder.append(", userDefAdductCombinationData=");
		builder.append(userDefAdductCombinationData);
		builder.append(", peakDetectionAndPickingParameters=");
		builder.append(peakDetectionAndPickingParameters);
		builder.append(", isPeakAlignment=");
		builder.append(isPeakAlignment);
		builder.append("]");
		return builder.toString();
	}

}
