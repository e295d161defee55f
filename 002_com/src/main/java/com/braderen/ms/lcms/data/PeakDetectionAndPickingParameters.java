/*
 * Carries the options for one LC-MS peak detection and picking run as a serializable bean. It is
 * made of private fields with plain getters and setters, plus a toString that prints them all. No
 * method checks or converts a value, so ranges, units and agreement between related flags and
 * numbers are left to the code that fills and reads the object. Defaults come from field
 * initializers, which run in declaration order at construction, and two of them are looked up
 * through LCMSMenuBundle. Collections, maps and arrays are stored and returned as the same
 * references, so a caller holding one can change these parameters without calling a setter.
 */
package com.braderen.ms.lcms.data;

import com.braderen.ms.lcms.peakpicking.data.AdductType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Every field can be changed through its setter and none is guarded or volatile, so a thread
 * reading an instance while another thread sets values has no visibility guarantee.
 */
public class PeakDetectionAndPickingParameters implements Serializable{

	/**
	 * Fixed stream version id; changing it makes Java serialization reject instances written with
	 * the old value.
	 */
	private static final long serialVersionUID = 8794286764048096476L;
	
	/**
	 * Instance field, not static, so it is serialized with each object. It must stay declared
	 * before adductMZTolerance, whose initializer reads it, because Java rejects that forward
	 * reference.
	 */
	private double MZ_TOLERANCE_DEFAULT_VALUE = 0.05;
	
	private double noiseLevel;
	
	private String massDetector;
	
	private boolean ftmsShoulderPeakFilter;
	
	private double ftmsMassResolution;
	
	private String ftmsPeakModel;
	
	private double maxPeakDuration;
	
	private double minimumHeight;
	
	private int isotopeCharge;
	
	private boolean isAdductRetentionAbsoluteValue;
	
	/**
	 * Kept separate from adductRetentionTol: setting either one never changes the other, so a
	 * caller switching between the two modes must update both.
	 */
	private double adductRetentionTol;
	
	/**
	 * Explicit false matches Java's default for boolean fields, as it does for the other flags
	 * initialized to false here.
	 */
	private boolean isDeisotopePeaks = false;
	
	private boolean isChrmatogramWithAdductSearch = false;
	
	/**
	 * Default fetched from LCMSMenuBundle each time an instance is constructed. A deserialized
	 * instance keeps its saved string instead, because field initializers of a Serializable class
	 * are not run on deserialization.
	 */
	private String deconvoluteIsomersType = LCMSMenuBundle.getValue("LOCAL_MINIMA");
	
	private boolean deconvoluteIsomersTypeSeleted = false;
	
	private double minTimeSpan;
	
	private boolean isToSmooth;
	
	/**
	 * Raw Map with no type arguments, so nothing checks what is put in, and readers must cast keys
	 * and values themselves.
	 */
	private Map  profileNoSampleNameMap;
	
	private String [] selectedProfileName;
	
	private String profileName;
	
	private String massListName;
	
	private String suffix;
	
	private String ftmsSuffix;
	
	/**
	 * Two-level lookup: an outer String key leads to a map from AdductType to a raw, untyped List.
	 */
	private Map<String,Map<AdductType,List>> adductListMap;
	
	private ArrayList<AdductType> adductList;
	
	/**
	 * Starts at 255 rather than Java's default of 0, so readers see 255 until setIonMode is
	 * called.
	 */
	private int ionMode = 255;
	
	private AdductType defaultAdductType;
	
	private boolean isRemovePeakWithLocalMaximaChecked;
	
	private boolean isRemovePeakWithBaseLineChecked;
	
	/**
	 * An int threshold, while its partner removePeakWithBaseLineValue is a double. The matching
	 * Checked flags are stored in separate fields and are not consulted when either value is set.
	 */
	private int removePeakWithLocalMaximaValue;
		
	private double removePeakWithBaseLineValue;
	
	private Map adductTypeMap;
	
	private boolean multipleAdductCheckBoxSeleted = false;
	
	/**
	 * Held by reference: the setter neither copies nor validates it, and a null is kept as given.
	 */
	private LCMSUserDefAdductCombinationData userDefAdductCombinationData; 
	
	private Map adductIdentificationMap;
	
	/**
	 * Defaults to 1.0 rather than 0, so an instance that never calls the setter still carries a
	 * nonzero value.
	 */
	private double minimumHeight_WRT_Base_Peak_Of_XIC = 1D;
	
	private int maximumFoldDiffOfHighAndLowPeak = 5;

	/**
	 * Starts equal to MZ_TOLERANCE_DEFAULT_VALUE, that is 0.05. The copy happens once at
	 * construction, so later changes to that field do not reach this one.
	 */
	private double adductMZTolerance = MZ_TOLERANCE_DEFAULT_VALUE;
	
	/**
	 * Unit label for adductMZTolerance, defaulting to the bundle value for the key "DA". The
	 * tolerance number itself is stored as given and never converted here.
	 */
	private String adductMZToleranceUnit = LCMSMenuBundle.getValue("DA");

	/**
	 * Starts true, unlike the other boolean flags in this class, which start false.
	 */
	private boolean maxFoldDiffChecked = true;
	
	public boolean isMaxFoldDiffChecked() {
		return maxFoldDiffChecked;
	}

	public void setMaxFoldDiffChecked(boolean isMaxFoldDiffChecked) {
		this.maxFoldDiffChecked = isMaxFoldDiffChecked;
	}

	public double getNoiseLevel() {
		return noiseLevel;
	}

	public String getMassDetector() {
		return massDetector;
	}
	
	public boolean isFTMSShoulderPeakFilter() {
		return ftmsShoulderPeakFilter;
	}

	public double getFTMSMassResolution() {
		return ftmsMassResolution;
	}

	public String getFTMSPeakModel() {
		return ftmsPeakModel;
	}
	
	public double getMaxPeakDuration() {
		return maxPeakDuration;
	}

	public double getMinimumHeight() {
		return minimumHeight;
	}
	
	public int getIsotopeCharge() {
		return isotopeCharge;
	}
	
	public boolean isAdductRetentionAbsoluteValue() {
		return isAdductRetentionAbsoluteValue;
	}

	public double getAdductRetentionTol() {
		return adductRetentionTol;
	}

	public boolean isDeisotopePeaks() {
		return isDeisotopePeaks;
	}

	public boolean isChrmatogramWithAdductSearch() {
		return isChrmatogramWithAdductSearch;
	}

	public String getDeconvoluteIsomersType() {
		return deconvoluteIsomersType;
	}
	
	public boolean getDeconvoluteIsomersTypeSeleted() {
		return deconvoluteIsomersTypeSeleted;
	}

	public double getMinTimeSpan() {
		return minTimeSpan;
	}

	public boolean getIsToSmooth() {
		return isToSmooth;
	}

	/**
	 * Accepts any string, including null. It is not compared with the bundle value used as the
	 * default.
	 */
	public void setDeconvoluteIsomersType(String deconvoluteIsomersType) {
		this.deconvoluteIsomersType = deconvoluteIsomersType;
	}

	public void setMassDetector(String massDetector) {
		this.massDetector = massDetector;
	}

	public void setNoiseLevel(double noiseLevel) {
		this.noiseLevel = noiseLevel;
	}

	public void setMinTimeSpan(double minTimeSpan) {
		this.minTimeSpan = minTimeSpan;
	}

	public void setMaxPeakDuration(double maxPeakDuration) {
		this.maxPeakDuration = maxPeakDuration;
	}
	
	public void setIsotopeCharge(int isotopeCharge) {
		this.isotopeCharge = isotopeCharge;
	}
	
	public void setIsToSmooth(boolean isToSmooth) {
		this.isToSmooth = isToSmooth;
	}
	
	public void setIsChrmatogramWithAdductSearch(boolean isChrmatogramWithAdductSearch) {
		this.isChrmatogramWithAdductSearch = isChrmatogramWithAdductSearch;
	}

	public void setAdductRetentionTol(double adductRetentionTol) {
		this.adductRetentionTol = adductRetentionTol;
	}

	public void setAdductRetentionAbsoluteValue(boolean isAdductRetentionAbsoluteValue) {
		this.isAdductRetentionAbsoluteValue = isAdductRetentionAbsoluteValue;
	}
	public void setIsDeisotopePeaks(boolean isDeisotopePeaks) {
		this.isDeisotopePeaks = isDeisotopePeaks;
	}

	public void setFTMSShoulderPeakFilter(boolean ftmsShoulderPeakFilter) {
		this.ftmsShoulderPeakFilter = ftmsShoulderPeakFilter;
	}

	public void setFTMSMassResolution(double ftmsMassResolution) {
		this.ftmsMassResolution = ftmsMassResolution;
	}

	public void setFTMSPeakModel(String ftmsPeakModel) {
		this.ftmsPeakModel = ftmsPeakModel;
	}
	
	public void setDeconvoluteIsomersTypeSeleted(boolean deconvoluteIsomersTypeSeleted) {
		this.deconvoluteIsomersTypeSeleted = deconvoluteIsomersTypeSeleted;
	}
	
	public void setMinimumHeight(double minimumHeight) {
		this.minimumHeight = minimumHeight;
	}
		
	public Map getProfileNoSampleNameMap() {
		return profileNoSampleNameMap;
	}

	public void setProfileNoSampleNameMap(Map profileNoSampleNameMap) {
		this.profileNoSampleNameMap = profileNoSampleNameMap;
	}

	/**
	 * Returns the stored array itself, so edits to its elements change these parameters directly.
	 */
	public String[] getSelectedProfileName() {
		return selectedProfileName;
	}

	/**
	 * Keeps the caller's array rather than a copy, so later edits by the caller show up here.
	 */
	public void setSelectedProfileName(String[] selectedProfileName) {
		this.selectedProfileName = selectedProfileName;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getMassListName() {
		return massListName;
	}

	public void setMassListName(String massListName) {
		this.massListName = massListName;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getFTMSSuffix() {
		return ftmsSuffix;
	}

	public void setFTMSSuffix(String ftmsSuffix) {
		this.ftmsSuffix = ftmsSuffix;
	}
	
	public void setIonMode(int ionMode) {
		this.ionMode = ionMode;
	}
	
	public int getIonMode() {
		return ionMode;
	}
	
	
	/**
	 * Null until setDefaultAdductType is called, since no default is assigned.
	 */
	public AdductType getDefaultAdductType() {
		return defaultAdductType;
	}

	public void setDefaultAdductType(AdductType defaultAdductType) {
		this.defaultAdductType = defaultAdductType;
	}

	/**
	 * Returns the held list itself, so adding or removing elements changes the parameters.
	 */
	public ArrayList<AdductType> getAdductList() {
		return adductList;
	}

	public void setAdductList(ArrayList<AdductType> adductList) {
		this.adductList = adductList;
	}
	
	/**
	 * Returns the live nested map, so changes to its inner maps or lists are shared with every
	 * holder of this object.
	 */
	public Map<String,Map<AdductType,List>> getAdductListMap() {
		return adductListMap;
	}

	public void setAdductListMap(
			Map<String,Map<AdductType,List>> adductListMap) {
		this.adductListMap = adductListMap;
	}
	
	
	public boolean isRemovePeakWithLocalMaximaChecked() {
		return isRemovePeakWithLocalMaximaChecked;
	}

	public void setRemovePeakWithLocalMaximaChecked(
			boolean isRemovePeakWithLocalMaximaChecked) {
		this.isRemovePeakWithLocalMaximaChecked = isRemovePeakWithLocalMaximaChecked;
	}

	public boolean isRemovePeakWithBaseLineChecked() {
		return isRemovePeakWithBaseLineChecked;
	}

	public void setRemovePeakWithBaseLineChecked(
			boolean isRemovePeakWithBaseLineChecked) {
		this.isRemovePeakWithBaseLineChecked = isRemovePeakWithBaseLineChecked;
	}

	public int getRemovePeakWithLocalMaximaValue() {
		return removePeakWithLocalMaximaValue;
	}

	public void setRemovePeakWithLocalMaximaValue(
			int removePeakWithLocalMaximaValue) {
		this.removePeakWithLocalMaximaValue = removePeakWithLocalMaximaValue;
	}

	public double getRemovePeakWithBaseLineValue() {
		return removePeakWithBaseLineValue;
	}

	public void setRemovePeakWithBaseLineValue(double removePeakWithBaseLineValue) {
		this.removePeakWithBaseLineValue = removePeakWithBaseLineValue;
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

	public void setUserDefAdductCombinationData(
			LCMSUserDefAdductCombinationData userDefAdductCombinationData) {
		this.userDefAdductCombinationData = userDefAdductCombinationData;
	}

	public Map getAdductIdentificationMap() {
		return adductIdentificationMap;
	}

	public void setAdductIdentificationMap(Map adductIdentificationMap) {
		this.adductIdentificationMap = adductIdentificationMap;
	}

	public void setMinimumHeight_WRT_Base_Peak_Of_XIC(
			double minimumHeight_WRT_Base_Peak_Of_XIC) {
		this.minimumHeight_WRT_Base_Peak_Of_XIC = minimumHeight_WRT_Base_Peak_Of_XIC;
	}
	
	public double getMinimumHeight_WRT_Base_Peak_Of_XIC() {
		return minimumHeight_WRT_Base_Peak_Of_XIC;
	}

	/**
	 * Defaults to 5. Setting it does not change maxFoldDiffChecked, which is stored and set on its
	 * own.
	 */
	public int getMaximumFoldDiffOfHighAndLowPeak() {
		return maximumFoldDiffOfHighAndLowPeak;
	}

	public void setMaximumFoldDiffOfHighAndLowPeak(
			int maximumFoldDiffOfHighAndLowPeak) {
		this.maximumFoldDiffOfHighAndLowPeak = maximumFoldDiffOfHighAndLowPeak;
	}
	
	/**
	 * Linked only by name to adductMZToleranceUnit. The two setters are independent, so changing
	 * one leaves the other as it was.
	 */
	public double getAdductMZTolerance() {
		return adductMZTolerance;
	}

	public void setAdductMZTolerance(double adductMZTolerance) {
		this.adductMZTolerance = adductMZTolerance;
	}

	public String getAdductMZToleranceUnit() {
		return adductMZToleranceUnit;
	}

	public void setAdductMZToleranceUnit(String adductMZToleranceUnit) {
		this.adductMZToleranceUnit = adductMZToleranceUnit;
	}
	
	/**
	 * Builds one line naming every field in declaration order, including
	 * MZ_TOLERANCE_DEFAULT_VALUE. Null fields print as "null", because StringBuilder.append and
	 * Arrays.toString both render null that way.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PeakDetectionAndPickingParameters [");
		builder.append("MZ_TOLERANCE_DEFAULT_VALUE=");
		builder.append(MZ_TOLERANCE_DEFAULT_VALUE);
		builder.append(", noiseLevel=");
		builder.append(noiseLevel);
		builder.append(", massDetector=");
		builder.append(massDetector);
		builder.append(", ftmsShoulderPeakFilter=");
		builder.append(ftmsShoulderPeakFilter);
		builder.append(", ftmsMassResolution=");
		builder.append(ftmsMassResolution);
		builder.append(", ftmsPeakModel=");
		builder.append(ftmsPeakModel);
		builder.append(", maxPeakDuration=");
		builder.append(maxPeakDuration);
		builder.append(", minimumHeight=");
		builder.append(minimumHeight);
		builder.append(", isotopeCharge=");
		builder.append(isotopeCharge);
		builder.append(", isAdductRetentionAbsoluteValue=");
		builder.append(isAdductRetentionAbsoluteValue);
		builder.append(", adductRetentionTol=");
		builder.append(adductRetentionTol);
		builder.append(", isDeisotopePeaks=");
		builder.append(isDeisotopePeaks);
		builder.append(", isChrmatogramWithAdductSearch=");
		builder.append(isChrmatogramWithAdductSearch);
		builder.append(", deconvoluteIsomersType=");
		builder.append(deconvoluteIsomersType);
		builder.append(", deconvoluteIsomersTypeSeleted=");
		builder.append(deconvoluteIsomersTypeSeleted);
		builder.append(", minTimeSpan=");
		builder.append(minTimeSpan);
		builder.append(", isToSmooth=");
		builder.append(isToSmooth);
		builder.append(", profileNoSampleNameMap=");
		builder.append(profileNoSampleNameMap);
		builder.append(", selectedProfileName=");
		// Arrays.toString lists the array's elements; appending the array directly would print
		// only its type and identity hash.
		builder.append(Arrays.toString(selectedProfileName));
		builder.append(", profileName=");
		builder.append(profileName);
		builder.append(", massListName=");
		builder.append(massListName);
		builder.append(", suffix=");
		builder.append(suffix);
		builder.append(", ftmsSuffix=");
		builder.append(ftmsSuffix);
		builder.append(", adductListMap=");
		// Maps and lists print through their own toString, so nested AdductType entries appear
		// however that class formats itself.
		builder.append(adductListMap);
		builder.append(", adductList=");
		builder.append(adductList);
		builder.append(", ionMode=");
		builder.append(ionMode);
		builder.append(", defaultAdductType=");
		builder.append(defaultAdductType);
		builder.append(", isRemovePeakWithLocalMaximaChecked=");
		builder.append(isRemovePeakWithLocalMaximaChecked);
		builder.append(", isRemovePeakWithBaseLineChecked=");
		builder.append(isRemovePeakWithBaseLineChecked);
		builder.append(", removePeakWithLocalMaximaValue=");
		builder.append(removePeakWithLocalMaximaValue);
		builder.append(", removePeakWithBaseLineValue=");
		builder.append(removePeakWithBaseLineValue);
		builder.append(", adductTypeMap=");
		builder.append(adductTypeMap);
		builder.append(", multipleAdductCheckBoxSeleted=");
		builder.append(multipleAdductCheckBoxSeleted);
		builder.append(", userDefAdductCombinationData=");
		builder.append(userDefAdductCombinationData);
		builder.append(", adductIdentificationMap=");
		builder.append(adductIdentificationMap);
		builder.append(", minimumHeight_WRT_Base_Peak_Of_XIC=");
		builder.append(minimumHeight_WRT_Base_Peak_Of_XIC);
		builder.append(", maximumFoldDiffOfHighAndLowPeak=");
		builder.append(maximumFoldDiffOfHighAndLowPeak);
		builder.append(", adductMZTolerance=");
		builder.append(adductMZTolerance);
		builder.append(", adductMZToleranceUnit=");
		builder.append(adductMZToleranceUnit);
		builder.append(", maxFoldDiffChecked=");
		builder.append(maxFoldDiffChecked);
		builder.append("]");
		return builder.toString();
	}
	
	
}
