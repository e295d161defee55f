package com.braderen.glycomics.data;

import com.braderen.product.data.MenuBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.braderen.ms.lcms.peakpicking.data.AdductType;

/**
 * Serializable bag of analysis settings. Its serialVersionUID has the same value as
 * LCMSAdductParameter's. Changing the field set without changing this value can make old
 * serialized copies deserialize with defaults for the new fields.
 */
public class LCMSDataAnalysisParameter implements Serializable {
	/**
	 * long serialVersionUID
	 */
	static final long serialVersionUID = -1981198418190239648L;

	/**
	 * Mass Detection
	 */
	private String itsMassDetector;
	/**
	 * Mass Detection
	 */
	private int itsMsLevel;
	/**
	 * Mass Detection
	 */
	private String itsMassListName;
	/**
	 * Mass Detection
	 */
	private double itsNoiseLevel;
	/**
	 * Chromatogram Builder
	 */
	private double itsMinTimeSpan;
	/**
	 * Chromatogram Builder
	 */
	private double itsMaxPeakDuration;
	/**
	 * Chromatogram Builder
	 */
	private double itsMinimumHeight;
	/**
	 * Chromatogram Builder
	 */
	private double itsMzTolerance;
	/**
	 * Chromatogram Builder
	 */
	private double itsPpmTolerance;
	/**
	 * Chromatogram Builder Suffix name of peak list
	 */
	private String itsSuffix;

	/**
	 * Selected Profile Name
	 */
	private String[] itsSelectedProfileName;

	/**
	 * Single profile name, separate from the selected-names array above. Only this one is printed
	 * by toString.
	 */
	private String itsProfileName;
	/**
	 * Mass Detection SmoothFilter
	 */
	private boolean itsIsToSmooth;
	/**
	 * Mass Detection SmoothFilter
	 */
	private int itsSmoothFilterWidth;
	/**
	 * Deconvolution algorithm
	 */
	private String itsDeconvoluteAlgo;
	/**
	 * Deconvolution minimum height
	 */
	private double itsDeconvoluteMinimumHeight;
	/**
	 * Deconvolution minimum peak
	 */
	private double itsDeconvoluteMinPeak;
	/**
	 * Deconvolution maximum peak
	 */
	private double itsDeconvoluteMaxPeak;
	/**
	 * Deconvolution baseline level
	 */
	private double itsDeconvoluteBaseLineLevel;

	/**
	 * RANSAC alignment and gap filling are independent flags. The gap-filling flag is not forced
	 * off when the aligner flag is false.
	 */
	private boolean itsIsRANSACAligner;
	/**
	 * FTMS Shoulder Peak filter
	 */
	private boolean itsFTMSShoulderPeakFilter;

	/**
	 * FTMS Mass resolution
	 */
	private double itsFTMSMassResolution;

	/**
	 * FTMS Peak model
	 */
	private String itsFTMSPeakModel;
	/**
	 * FTMS Suffix name
	 */
	private String itsFTMSSuffix;

	/**
	 * Adduct CPD Search
	 */
	private boolean itsIsChrmatogramWithAdductSearch;

	/**
	 * RANSAC aligner with gap filling
	 */
	private boolean itsIsRANSACWithGapFilling;

	/**
	 * This field holds is peak list selected.
	 */
	private boolean itsIsPeakListSelected;

	/**
	 * This field holds user selected peak list name.
	 */
	private List itsSelectedPeakListNames;

	/**
	 * These two retention-time values start at 0.0 until they are set. A zero cannot be told apart
	 * from an unset value.
	 */
	private double itsRetentionTimeBeforeCorrection;
	private double itsRetentionTimeAfterCorrection;

	/**
	 * This field holds deisotope peak.
	 */
	private boolean itsIsDeisotopePeaks;

	/**
	 * This field holds selected adduct type.
	 */
	private ArrayList<AdductType> itsAdductList;

	/**
	 * This field holds sample name.
	 */
	private String itsSampleName;
	/**
	 * This field holds ion mode.
	 */
	private int itsIonMode = 255;
	/**
	 * This field holds adduct Type.
	 */
	private AdductType itsDefaultAdductType;

	/**
	 * This field holds profile no and sample name map.
	 */
	private Map itsProfileNoSampleNameMap;

	/**
	 * This field holds peaklist no and samplename map
	 */
	private Map itsPeakListNoSampleNameMap;

	/**
	 * This field holds adduct reentention tolerance.
	 */
	private double itsAdductRetentionTol;

	/**
	 * This field holds adduct reentention absolute value selected or not
	 */
	private boolean itsIsAdductRetentionAbsoluteValue;

	/**
	 * This field holds Isotope Charge Value.
	 */
	private int itsIsotopeCharge;

	/**
	 * This field holds the adduct type map.
	 */
	private Map itsAdductTypeMap;

	/**
	 * A flag to indicate whether or not multiple adduct checkbox is checked.
	 */
	private boolean isMultipleAdductCheckBoxSeleted = false;

	/**
	 * This field holds UserDefAdductCombinationData object.
	 */
	private UserDefAdductCombinationData itsUserDefAdductCombinationData;

	/**
	 * itsPeakDetectorType
	 * 
	 */
	private String itsPeakDetectorType =MenuBundle.getValue("LOCAL_MINIMA");

	/**
	 * A flag to indicate whether or not Peak Detector type checkbox is checked.
	 */
	private boolean isPeakDetectorTypeSeleted = false;

	/**
	 * @return the massDetector
	 */
	public String getMassDetector() {
		return itsMassDetector;
	}

	/**
	 * @param theMassDetector
	 *            the massDetector to set
	 */
	public void setMassDetector(String theMassDetector) {
		itsMassDetector = theMassDetector;
	}

	/**
	 * @return the msLevel
	 */
	public int getMsLevel() {
		return itsMsLevel;
	}

	/**
	 * @param theMsLevel
	 *            the msLevel to set
	 */
	public void setMsLevel(int theMsLevel) {
		itsMsLevel = theMsLevel;
	}

	/**
	 * @return the massListName
	 */
	public String getMassListName() {
		return itsMassListName;
	}

	/**
	 * @param theMassListName
	 *            the massListName to set
	 */
	public void setMassListName(String theMassListName) {
		itsMassListName = theMassListName;
	}

	/**
	 * @return the noiseLevel
	 */
	public double getNoiseLevel() {
		return itsNoiseLevel;
	}

	/**
	 * @param theNoiseLevel
	 *            the noiseLevel to set
	 */
	public void setNoiseLevel(double theNoiseLevel) {
		itsNoiseLevel = theNoiseLevel;
	}

	/**
	 * @return the minTimeSpan
	 */
	public double getMinTimeSpan() {
		return itsMinTimeSpan;
	}

	/**
	 * @param theMinTimeSpan
	 *            the minTimeSpan to set
	 */
	public void setMinTimeSpan(double theMinTimeSpan) {
		itsMinTimeSpan = theMinTimeSpan;
	}

	/**
	 * @return the minimumHeight
	 */
	public double getMinimumHeight() {
		return itsMinimumHeight;
	}

	/**
	 * @param theMinimumHeight
	 *            the minimumHeight to set
	 */
	public void setMinimumHeight(double theMinimumHeight) {
		itsMinimumHeight = theMinimumHeight;
	}

	/**
	 * @return the mzTolerance
	 */
	public double getMzTolerance() {
		return itsMzTolerance;
	}

	/**
	 * @param theMzTolerance
	 *            the mzTolerance to set
	 */
	public void setMzTolerance(double theMzTolerance) {
		itsMzTolerance = theMzTolerance;
	}

	/**
	 * @return the ppmTolerance
	 */
	public double getPpmTolerance() {
		return itsPpmTolerance;
	}

	/**
	 * @param thePpmTolerance
	 *            the ppmTolerance to set
	 */
	public void setPpmTolerance(double thePpmTolerance) {
		itsPpmTolerance = thePpmTolerance;
	}

	/**
	 * @return the suffix
	 */
	public String getSuffix() {
		return itsSuffix;
	}

	/**
	 * @param theSuffix
	 *            the suffix to set
	 */
	public void setSuffix(String theSuffix) {
		itsSuffix = theSuffix;
	}

	/**
	 * @return the selectedProfileName
	 */
	public String[] getSelectedProfileName() {
		return itsSelectedProfileName;
	}

	/**
	 * @param theSelectedProfileName
	 *            the selectedProfileName to set
	 */
	public void setSelectedProfileName(String[] theSelectedProfileName) {
		itsSelectedProfileName = theSelectedProfileName;
	}

	/**
	 * @return the profileName
	 */
	public String getProfileName() {
		return itsProfileName;
	}

	/**
	 * @param theProfileName
	 *            the profileName to set
	 */
	public void setProfileName(String theProfileName) {
		itsProfileName = theProfileName;
	}

	/**
	 * @return the isToSmooth
	 */
	public boolean getIsToSmooth() {
		return itsIsToSmooth;
	}

	/**
	 * @param theIsToSmooth
	 *            the isToSmooth to set
	 */
	public void setIsToSmooth(boolean theIsToSmooth) {
		itsIsToSmooth = theIsToSmooth;
	}

	/**
	 * @return the smoothFilterWidth
	 */
	public int getSmoothFilterWidth() {
		return itsSmoothFilterWidth;
	}

	/**
	 * @param theSmoothFilterWidth
	 *            the smoothFilterWidth to set
	 */
	public void setSmoothFilterWidth(int theSmoothFilterWidth) {
		itsSmoothFilterWidth = theSmoothFilterWidth;
	}

	/**
	 * @return the deconvoluteAlgo
	 */
	public String getDeconvoluteAlgo() {
		return itsDeconvoluteAlgo;
	}

	/**
	 * @param theDeconvoluteAlgo
	 *            the deconvoluteAlgo to set
	 */
	public void setDeconvoluteAlgo(String theDeconvoluteAlgo) {
		itsDeconvoluteAlgo = theDeconvoluteAlgo;
	}

	/**
	 * @return the deconvoluteMinimumHeight
	 */
	public double getDeconvoluteMinimumHeight() {
		return itsDeconvoluteMinimumHeight;
	}

	/**
	 * @param theDeconvoluteMinimumHeight
	 *            the deconvoluteMinimumHeight to set
	 */
	public void setDeconvoluteMinimumHeight(double theDeconvoluteMinimumHeight) {
		itsDeconvoluteMinimumHeight = theDeconvoluteMinimumHeight;
	}

	/**
	 * @return the deconvoluteMinPeak
	 */
	public double getDeconvoluteMinPeak() {
		return itsDeconvoluteMinPeak;
	}

	/**
	 * @param theDeconvoluteMinPeak
	 *            the deconvoluteMinPeak to set
	 */
	public void setDeconvoluteMinPeak(double theDeconvoluteMinPeak) {
		itsDeconvoluteMinPeak = theDeconvoluteMinPeak;
	}

	/**
	 * @return the deconvoluteMaxPeak
	 */
	public double getDeconvoluteMaxPeak() {
		return itsDeconvoluteMaxPeak;
	}

	/**
	 * @param theDeconvoluteMaxPeak
	 *            the deconvoluteMaxPeak to set
	 */
	public void setDeconvoluteMaxPeak(double theDeconvoluteMaxPeak) {
		itsDeconvoluteMaxPeak = theDeconvoluteMaxPeak;
	}

	/**
	 * @return the deconvoluteBaseLineLevel
	 */
	public double getDeconvoluteBaseLineLevel() {
		return itsDeconvoluteBaseLineLevel;
	}

	/**
	 * @param theDeconvoluteBaseLineLevel
	 *            the deconvoluteBaseLineLevel to set
	 */
	public void setDeconvoluteBaseLineLevel(double theDeconvoluteBaseLineLevel) {
		itsDeconvoluteBaseLineLevel = theDeconvoluteBaseLineLevel;
	}

	/**
	 * @return the FTMSShoulderPeakFilter
	 */
	public boolean isFTMSShoulderPeakFilter() {
		return itsFTMSShoulderPeakFilter;
	}

	/**
	 * @param theFTMSShoulderPeakFilter
	 *            the FTMSShoulderPeakFilter to set
	 */
	public void setFTMSShoulderPeakFilter(boolean theFTMSShoulderPeakFilter) {
		itsFTMSShoulderPeakFilter = theFTMSShoulderPeakFilter;
	}

	/**
	 * @return the FTMSMassResolution
	 */
	public double getFTMSMassResolution() {
		return itsFTMSMassResolution;
	}

	/**
	 * @param theFTMSMassResolution
	 *            the FTMSMassResolution to set
	 */
	public void setFTMSMassResolution(double theFTMSMassResolution) {
		itsFTMSMassResolution = theFTMSMassResolution;
	}

	/**
	 * @return the FTMSPeakModel
	 */
	public String getFTMSPeakModel() {
		return itsFTMSPeakModel;
	}

	/**
	 * @param theFTMSPeakModel
	 *            the FTMSPeakModel to set
	 */
	public void setFTMSPeakModel(String theFTMSPeakModel) {
		itsFTMSPeakModel = theFTMSPeakModel;
	}

	/**
	 * @return the FTMSSuffix
	 */
	public String getFTMSSuffix() {
		return itsFTMSSuffix;
	}

	/**
	 * @param theFTMSSuffix
	 *            the FTMSSuffix to set
	 */
	public void setFTMSSuffix(String theFTMSSuffix) {
		itsFTMSSuffix = theFTMSSuffix;
	}

	/**
	 * Getter uses the is-prefix while the setter uses setIs, so bean introspection treats them as
	 * different properties.
	 */
	public boolean isRANSACAligner() {
		return itsIsRANSACAligner;
	}

	public void setIsRANSACAligner(boolean theIsRANSACAligner) {
		itsIsRANSACAligner = theIsRANSACAligner;
	}

	/**
	 * isChrmatogramWithAdductSearch
	 * 
	 * @return
	 */
	public boolean isChrmatogramWithAdductSearch() {
		return itsIsChrmatogramWithAdductSearch;
	}

	/**
	 * setIsChrmatogramWithAdductSearch
	 * 
	 * @param theIsChrmatogramWithAdductSearch
	 */
	public void setIsChrmatogramWithAdductSearch(
			boolean theIsChrmatogramWithAdductSearch) {
		itsIsChrmatogramWithAdductSearch = theIsChrmatogramWithAdductSearch;
	}

	public boolean isRANSACWithGapFilling() {
		return itsIsRANSACWithGapFilling;
	}

	public void setIsRANSACWithGapFilling(boolean theIsRANSACWithGapFilling) {
		itsIsRANSACWithGapFilling = theIsRANSACWithGapFilling;
	}

	/**
	 * isPeakListSelected
	 * 
	 * @return
	 */
	public boolean isPeakListSelected() {
		return itsIsPeakListSelected;
	}

	/**
	 * setIsPeakListSelected
	 * 
	 * @param itsIsPeakListSelected
	 */
	public void setIsPeakListSelected(boolean itsIsPeakListSelected) {
		// The parameter shadows the field, so the this-qualifier is what makes the assignment
		// reach the field.
		this.itsIsPeakListSelected = itsIsPeakListSelected;
	}

	/**
	 * getSelectedPeakListNames
	 * 
	 * @return
	 */
	public List getSelectedPeakListNames() {

		// Returns the stored raw List itself rather than a copy, so changes made by the caller are
		// visible to this object. It may be null if the setter was never called.
		return itsSelectedPeakListNames;
	}

	/**
	 * setSelectedPeakListNames
	 * 
	 * @param theSelectedPeakListNames
	 */
	public void setSelectedPeakListNames(List theSelectedPeakListNames) {
		itsSelectedPeakListNames = theSelectedPeakListNames;
	}

	public double getRetentionTimeBeforeCorrection() {
		return itsRetentionTimeBeforeCorrection;
	}

	public void setRetentionTimeBeforeCorrection(
			double theRetentionTimeBeforeCorrection) {
		itsRetentionTimeBeforeCorrection = theRetentionTimeBeforeCorrection;
	}

	public double getRetentionTimeAfterCorrection() {
		return itsRetentionTimeAfterCorrection;
	}

	public void setRetentionTimeAfterCorrection(
			double theRetentionTimeAfterCorrection) {
		itsRetentionTimeAfterCorrection = theRetentionTimeAfterCorrection;
	}

	/**
	 * isDeisotopePeaks
	 * 
	 * @return
	 */
	public boolean isDeisotopePeaks() {
		return itsIsDeisotopePeaks;
	}

	/**
	 * setIsDeisotopePeaks
	 * 
	 * @param theIsDeisotopePeaks
	 */
	public void setIsDeisotopePeaks(boolean theIsDeisotopePeaks) {
		itsIsDeisotopePeaks = theIsDeisotopePeaks;
	}

	/**
	 * getAdductList
	 * 
	 * @return
	 */
	public ArrayList<AdductType> getAdductList() {
		// Returns the live list, which may be null until setAdductList is called.
		return itsAdductList;
	}

	/**
	 * setAdductList
	 * 
	 * @param theAdductList
	 */
	public void setAdductList(ArrayList<AdductType> theAdductList) {
		// Keeps the caller's list reference, so later changes to that list show up here.
		itsAdductList = theAdductList;
	}

	public String getSampleName() {
		return itsSampleName;
	}

	public void setSampleName(String theSampleName) {
		itsSampleName = theSampleName;
	}

	/**
	 * Both sample-name maps are raw types with no key or value types, so their entries are
	 * unchecked at compile time. Readers must cast the entries.
	 */
	public Map getProfileNoSampleNameMap() {
		return itsProfileNoSampleNameMap;
	}

	public void setProfileNoSampleNameMap(Map theProfileNoSampleNameMap) {
		itsProfileNoSampleNameMap = theProfileNoSampleNameMap;
	}

	public Map getPeakListNoSampleNameMap() {
		return itsPeakListNoSampleNameMap;
	}

	public void setPeakListNoSampleNameMap(Map thePeakListNoSampleNameMap) {
		itsPeakListNoSampleNameMap = thePeakListNoSampleNameMap;
	}

	public double getAdductRetentionTol() {
		return itsAdductRetentionTol;
	}

	public void setAdductRetentionTol(double theAdductRetentionTol) {
		itsAdductRetentionTol = theAdductRetentionTol;
	}

	public boolean isAdductRetentionAbsoluteValue() {
		return itsIsAdductRetentionAbsoluteValue;
	}

	/**
	 * setAdductRetentionAbsoluteValue
	 * 
	 * @param theIsAdductRetentionAbsoluteValue
	 */
	public void setAdductRetentionAbsoluteValue(
			boolean theIsAdductRetentionAbsoluteValue) {
		itsIsAdductRetentionAbsoluteValue = theIsAdductRetentionAbsoluteValue;
	}

	public double getMaxPeakDuration() {
		return itsMaxPeakDuration;
	}

	public void setMaxPeakDuration(double theMaxPeakDuration) {
		itsMaxPeakDuration = theMaxPeakDuration;
	}

	/**
	 * getIsotopeCharge
	 * 
	 * @return
	 */
	public int getIsotopeCharge() {
		return itsIsotopeCharge;
	}

	/**
	 * setIsotopeCharge
	 * 
	 * @param theIsotopeCharge
	 */
	public void setIsotopeCharge(int theIsotopeCharge) {
		itsIsotopeCharge = theIsotopeCharge;
	}

	/**
	 * setIonMode
	 * 
	 * @param theIonMode
	 */
	public void setIonMode(int theIonMode) {
		// The ion mode defaults to 255 until it is set. The setter accepts any int.
		itsIonMode = theIonMode;
	}

	/**
	 * getIonMode
	 * 
	 * @return
	 */
	public int getIonMode() {
		return itsIonMode;
	}

	/**
	 * getDefaultAdductType
	 * 
	 * @return
	 */
	public AdductType getDefaultAdductType() {
		return itsDefaultAdductType;
	}

	/**
	 * setDefaultAdductType
	 * 
	 * @param theAdductType
	 */
	public void setDefaultAdductType(AdductType theAdductType) {
		itsDefaultAdductType = theAdductType;
	}

	/**
	 * Prints most fields in declaration order. It leaves out the selected-profile array, the
	 * peak-list sample map, the adduct tolerance settings, isotope charge, the adduct type map,
	 * the user-defined combination data and the peak detector settings, so logs do not show those
	 * values. The smoothing-width label uses a semicolon separator, and one line break after the
	 * gap-filling flag carries a trailing space.
	 */
	@Override
	public String toString() {
		StringBuilder aLCMSDataAnalysisParameter = new StringBuilder();
		aLCMSDataAnalysisParameter.append("itsMassDetector" + " : ").append(
				itsMassDetector).append("\n").append("itsMsLevel" + " : ")
				.append(itsMsLevel).append("\n").append(
						"itsMassListName" + " : ").append(itsMassListName)
				.append("\n").append("itsNoiseLevel" + " : ").append(
						itsNoiseLevel).append(" \n").append(
						"itsMinTimeSpan" + " : ").append(itsMinTimeSpan)
				.append("\n").append("itsMinimumHeight" + " : ").append(
						itsMinimumHeight).append("\n").append(
						"itsMzTolerance" + " : ").append(itsMzTolerance)
				.append("\n").append("itsPpmTolerance" + " : ").append(
						itsPpmTolerance).append("\n").append("itsSuffix" + " : ")
				.append(itsSuffix).append("\n").append("itsProfileName" + " : ")
				.append(itsProfileName).append("\n").append(
						"itsIsToSmooth" + " : ").append(itsIsToSmooth).append(
						"\n").append("itsSmoothFilterWidth" + " ; ").append(
				itsSmoothFilterWidth).append("\n").append(
				"itsDeconvoluteAlgo" + " : ").append(itsDeconvoluteAlgo)
				.append("\n").append("itsDeconvoluteMinimumHeight" + " : ")
				.append(itsDeconvoluteMinimumHeight).append("\n").append(
						"itsDeconvoluteMinPeak" + " : ").append(
						itsDeconvoluteMinPeak).append("\n").append(
						"itsDeconvoluteMaxPeak" + " : ").append(
						itsDeconvoluteMaxPeak).append("\n").append(
						"itsDeconvoluteBaseLineLevel" + " : ").append(
						itsDeconvoluteBaseLineLevel).append("\n").append(
						"itsIsRANSACAligner" + " : ").append(itsIsRANSACAligner)
				.append("\n").append("itsFTMSShoulderPeakFilter" + " : ")
				.append(itsFTMSShoulderPeakFilter).append("\n").append(
						"itsFTMSMassResolution" + " : ").append(
						itsFTMSMassResolution).append("\n").append(
						"itsFTMSPeakModel" + " : ").append(itsFTMSPeakModel)
				.append("\n").append("itsFTMSSuffix" + " : ").append(
						itsFTMSSuffix).append("\n").append(
						"itsIsChrmatogramWithAdductSearch" + " : ").append(
						itsIsChrmatogramWithAdductSearch).append("\n").append(
						"itsIsRANSACWithGapFilling" + " : ").append(
						itsIsRANSACWithGapFilling).append("\n ").append(
						"itsIsPeakListSelected" + " : ").append(
						itsIsPeakListSelected).append("\n").append(
						"itsSelectedPeakListNames" + " : ").append(
						itsSelectedPeakListNames).append("\n").append(
						"itsRetentionTimeBeforeCorrection" + " : ").append(
						itsRetentionTimeBeforeCorrection).append("\n").append(
						"itsRetentionTimeAfterCorrection" + " : ").append(
						itsRetentionTimeAfterCorrection).append("\n").append(
						"itsIsDeisotopePeaks" + " : ").append(
						itsIsDeisotopePeaks).append("\n").append(
						"itsAdductList" + " : ").append(itsAdductList).append(
						"\n").append("itsSampleName" + " : ").append(
						itsSampleName).append("\n").append("itsIonMode" + " : ")
				.append(itsIonMode).append("\n").append(
						"itsDefaultAdductType" + " : ").append(
						itsDefaultAdductType).append("\n").append(
						"itsProfileNoSampleNameMap" + " : ").append(
						itsProfileNoSampleNameMap);

		return aLCMSDataAnalysisParameter.toString();
	}

	/**
	 * getAdductTypeMap
	 * 
	 * @return the itsAdductTypeMap
	 */
	public Map getAdductTypeMap() {
		return itsAdductTypeMap;
	}

	/**
	 * setAdductTypeMap
	 * 
	 * @param theAdductTypeMap
	 *            the itsAdductTypeMap to set
	 */
	public void setAdductTypeMap(Map theAdductTypeMap) {
		// Stores the map reference directly. The adduct type map is not shown in toString.
		this.itsAdductTypeMap = theAdductTypeMap;
	}

	/**
	 * isMultipleAdductCheckBoxSeleted
	 * 
	 * @return the isMultipleAdductCheckBoxSeleted
	 */
	public boolean isMultipleAdductCheckBoxSeleted() {
		return isMultipleAdductCheckBoxSeleted;
	}

	/**
	 * setMultipleAdductCheckBoxSeleted
	 * 
	 * @param theIsMultipleAdductCheckBoxSeleted
	 *            the isMultipleAdductCheckBoxSeleted to set
	 */
	public void setMultipleAdductCheckBoxSeleted(
			boolean theIsMultipleAdductCheckBoxSeleted) {
		// The unqualified field name here matches the getter name, and the this-qualifier keeps
		// the assignment aimed at the field.
		this.isMultipleAdductCheckBoxSeleted = theIsMultipleAdductCheckBoxSeleted;
	}

	/**
	 * getUserDefAdductCombinationData
	 * 
	 * @return the itsUserDefAdductCombinationData
	 */
	public UserDefAdductCombinationData getUserDefAdductCombinationData() {
		return itsUserDefAdductCombinationData;
	}

	/**
	 * setUserDefAdductCombinationData
	 * 
	 * @param theUserDefAdductCombinationData
	 *            the itsUserDefAdductCombinationData to set
	 */
	public void setUserDefAdductCombinationData(
			UserDefAdductCombinationData theUserDefAdductCombinationData) {
		itsUserDefAdductCombinationData = theUserDefAdductCombinationData;
	}

	/**
	 * getPeakDetectorType
	 * 
	 * @return
	 */
	public String getPeakDetectorType() {
		// The default is read from MenuBundle when the object is created, so it follows that
		// bundle's value for the LOCAL_MINIMA key at that moment.
		return itsPeakDetectorType;
	}

	/**
	 * setPeakDetectorType
	 * 
	 * @param thePeakDetectorType
	 */
	public void setPeakDetectorType(String thePeakDetectorType) {
		itsPeakDetectorType = thePeakDetectorType;
	}

	/**
	 * isPeakDetectorTypeSeleted
	 * 
	 * @return
	 */
	public boolean isPeakDetectorTypeSeleted() {
		return isPeakDetectorTypeSeleted;
	}

	/**
	 * setPeakDetectorTypeSeletion
	 * 
	 * @param theIsPeakDetectorChkBxSeleted
	 */
	public void setPeakDetectorTypeSeletion(
			boolean theIsPeakDetectorChkBxSeleted) {
		// The setter name ends in Seletion while the getter is isPeakDetectorTypeSeleted, so bean
		// tools will not pair them as one property.
		this.isPeakDetectorTypeSeleted = theIsPeakDetectorChkBxSeleted;
	}

}
