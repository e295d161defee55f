package com.braderen.glycomics.data;

import com.braderen.ms.lcms.peakpicking.data.AdductType;
import com.braderen.product.data.MenuBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * PeakDetectionAndPickingParameters is a user defined parameter for peak detection and peak picking which
 * will be used by manual peak detection algorithms
 */
public class PeakDetectionAndPickingParameters implements Serializable {

	/**
	 * Instance field rather than constant, so it is set before the field that uses it; field
	 * initializers run in declaration order, and moving this below itsAdductMZTolerance would
	 * leave that tolerance at 0.0.
	 */
	private double MZ_TOLERANCE_DEFAULT_VALUE = 0.05;
	private double itsNoiseLevel;
	private String itsMassDetector;
	private boolean itsFTMSShoulderPeakFilter;
	private double itsFTMSMassResolution;
	private String itsFTMSPeakModel;
	private double itsMaxPeakDuration;

	private double itsMinimumHeight;
	private int itsIsotopeCharge;
	private boolean itsIsAdductRetentionAbsoluteValue;
	private double itsAdductRetentionTol;
	/**
	 * Deisotoping, chromatogram adduct search, isomer selection and multiple-adduct search all
	 * start off and must be enabled explicitly.
	 */
	private boolean itsIsDeisotopePeaks = false;
	private boolean itsIsChrmatogramWithAdductSearch = false;
	/**
	 * Default comes from MenuBundle at construction, so the stored type is a display string;
	 * checks against it must use the same bundle key.
	 */
	private String itsDeconvoluteIsomersType = MenuBundle.getValue("LOCAL_MINIMA");
	private boolean isDeconvoluteIsomersTypeSeleted = false;

	private double itsMinTimeSpan;
	private boolean itsIsToSmooth;

	/**
	 * Raw Maps hold no type checks, so callers must agree on key and value types themselves.
	 */
	private Map itsProfileNoSampleNameMap;
	private String[] itsSelectedProfileName;
	private String itsProfileName;
	private String itsMassListName;
	private String itsSuffix;
	private String itsFTMSSuffix;

	/**
	 * Keyed by profile name; each value maps an adduct type to a raw List whose element type the
	 * class does not fix.
	 */
	private Map<String, Map<AdductType, List>> itsAdductListMap;
	private ArrayList<AdductType> itsAdductList;

	/**
	 * 255 is the ion mode a new instance starts with; setIonMode stores any int without range
	 * checking.
	 */
	private int itsIonMode = 255;
	private AdductType itsDefaultAdductType;
	private boolean isRemovePeakWithLocalMaximaChecked;
	private boolean isRemovePeakWithBaseLineChecked;
	private int itsRemovePeakWithLocalMaximaValue;
	private double itsRemovePeakWithBaseLineValue;
	private Map itsAdductTypeMap;

	private boolean isMultipleAdductCheckBoxSeleted = false;
	private UserDefAdductCombinationData itsUserDefAdductCombinationData;
	private Map itsAdductIdentificationMap;
	/**
	 * Starts at 1.0 and is kept apart from itsMinimumHeight; the two thresholds are set and read
	 * separately.
	 */
	private double itsMinimumHeight_WRT_Base_Peak_Of_XIC = 1.0;
	/**
	 * Starts at 5 and is stored as an int, so fractional fold limits cannot be held here.
	 */
	private int itsMaximumFoldDiffOfHighAndLowPeak = 5;



	/**
	 * Starts at MZ_TOLERANCE_DEFAULT_VALUE (0.05) and is read with itsAdductMZToleranceUnit, so
	 * 0.05 means 0.05 in whatever unit that string names.
	 */
	private double itsAdductMZTolerance = MZ_TOLERANCE_DEFAULT_VALUE;
	/**
	 * The unit is a localized label from MenuBundle, so any code comparing it must compare against
	 * MenuBundle.getValue("DA") and not a literal.
	 */
	private String itsAdductMZToleranceUnit = MenuBundle.getValue("DA");

	/**
	 * Starts true, so a new instance already has the fold-difference limit switched on.
	 */
	private boolean isMaxFoldDiffChecked = true;

	/**
	 * @return the isMaxFoldDiffChecked
	 */
	public boolean isMaxFoldDiffChecked() {
		return isMaxFoldDiffChecked;
	}

	/**
	 * @param theisMaxFoldDiffChecked the isMaxFoldDiffChecked to set
	 */
	public void setMaxFoldDiffChecked(boolean theisMaxFoldDiffChecked) {
		isMaxFoldDiffChecked = theisMaxFoldDiffChecked;
	}

	/**
	 * Gets noise level. So that peak picking algorithm will consider only the peaks above the specified noise level.
	 * @return noise level
	 */
	public double getNoiseLevel() {
		return itsNoiseLevel;
	}

	/**
	 * Gets type of mass detecor to be used.
	 * @return mass detector type.
	 */
	public String getMassDetector() {
		return itsMassDetector;
	}

	public boolean isFTMSShoulderPeakFilter() {
		return itsFTMSShoulderPeakFilter;
	}

	public double getFTMSMassResolution() {
		return itsFTMSMassResolution;
	}

	public String getFTMSPeakModel() {
		return itsFTMSPeakModel;
	}

	/**
	 * Gets maximum retention time span.
	 * @return  maximum elution of peak
	 */
	public double getMaxPeakDuration() {
		return itsMaxPeakDuration;
	}

	/**
	 * Gets minimum height of the peak
	 * @return   minimum peak height
	 */
	public double getMinimumHeight() {
		return itsMinimumHeight;
	}

	/**
	 * Gets value of maximum isotope charge.
	 * @return  charge
	 */
	public int getIsotopeCharge() {
		return itsIsotopeCharge;
	}

	/**
	 * Tells whether it is absolute adduct retention time tolerance specified by the user.
	 * @return   true if adduct retention time is absolute value,
	 * 			 false otherwise.
	 */
	public boolean isAdductRetentionAbsoluteValue() {
		return itsIsAdductRetentionAbsoluteValue;
	}

	/**
	 * Gets adduct retention time tolerance in minutes or percentage specified by the user.
	 * @return adduct retention time tolerance
	 */
	public double getAdductRetentionTol() {
		return itsAdductRetentionTol;
	}

	/**
	 * Tells whether it is to deisotope peaks.
	 * @return  true if deisotope peaks,
	 * 			false otherwise
	 */
	public boolean isDeisotopePeaks() {
		return itsIsDeisotopePeaks;
	}

	/**
	 * Tells whether it is to search for Adducts on chromatogram.
	 * @return true if Chromatogram with adduct search,
	 * 		   false otherwise
	 */
	public boolean isChrmatogramWithAdductSearch() {
		return itsIsChrmatogramWithAdductSearch;
	}

	/**
	 * Gets type of Deconvolute Isomers.
	 * @return type of  Deconvolute Isomers
	 */
	public String getDeconvoluteIsomersType() {
		return itsDeconvoluteIsomersType;
	}

	/**
	 * Tells whether it is to consider isomers.
	 * @return  true if isomers has to be considered,
	 * 		   false otherwise
	 */
	public boolean getDeconvoluteIsomersTypeSeleted() {
		return isDeconvoluteIsomersTypeSeleted;
	}

	/**
	 * Gets minimum time span above which further adduct search is done
	 * @return minimum time span
	 */
	public double getMinTimeSpan() {
		return itsMinTimeSpan;
	}

	/**
	 * @return  true if it is to smooth,
	 * 			false otherwise
	 */
	public boolean getIsToSmooth() {
		return itsIsToSmooth;
	}

	/**
	 * sets type of Deconvolute Isomers
	 * @param theDeconvoluteIsomersType DeconvoluteIsomers Type
	 */
	public void setDeconvoluteIsomersType(String theDeconvoluteIsomersType) {
		this.itsDeconvoluteIsomersType = theDeconvoluteIsomersType;
	}

	/**
	 * Sets type of Mass Detector
	 * @param theMassDetector
	 */
	public void setMassDetector(String theMassDetector) {
		this.itsMassDetector = theMassDetector;
	}

	/**
	 * Sets noise level, so that peaks above this level are taken for peak detection.
	 * @param theNoiseLevel
	 */
	public void setNoiseLevel(double theNoiseLevel) {
		this.itsNoiseLevel = theNoiseLevel;
	}

	/**
	 * Sets minimum retention time span, above which for adduct search is enabled.
	 * 
	 * @param theMinTimeSpan
	 */
	public void setMinTimeSpan(double theMinTimeSpan) {
		this.itsMinTimeSpan = theMinTimeSpan;
	}

	/**
	 * Sets maximum time span for retention time, above which adduct search is disabled.
	 * @param theMaxPeakDuration
	 */
	public void setMaxPeakDuration(double theMaxPeakDuration) {
		this.itsMaxPeakDuration = theMaxPeakDuration;
	}

	/**
	 * Sets maximum charge for isotope.
	 * 
	 * @param theIsotopeCharge
	 */
	public void setIsotopeCharge(int theIsotopeCharge) {
		this.itsIsotopeCharge = theIsotopeCharge;
	}

	/**
	 * Sets true if it is to Smooth.
	 * @param theIsToSmooth
	 */
	public void setIsToSmooth(boolean theIsToSmooth) {
		this.itsIsToSmooth = theIsToSmooth;
	}

	/**
	 * sets  to true if it is to search for adducts using chromatogram.
	 * @param theIsChrmatogramWithAdductSearch
	 */
	public void setIsChrmatogramWithAdductSearch(boolean theIsChrmatogramWithAdductSearch) {
		this.itsIsChrmatogramWithAdductSearch = theIsChrmatogramWithAdductSearch;
	}

	/**
	 * Sets adduct retention time tolerance in minutes or percentage
	 * @param theAdductRetentionTol
	 */
	public void setAdductRetentionTol(double theAdductRetentionTol) {
		this.itsAdductRetentionTol = theAdductRetentionTol;
	}

	/**
	 * Sets adduct retention time is absolue value
	 * @param theIsAdductRetentionAbsoluteValue
	 */
	public void setAdductRetentionAbsoluteValue(boolean theIsAdductRetentionAbsoluteValue) {
		this.itsIsAdductRetentionAbsoluteValue = theIsAdductRetentionAbsoluteValue;
	}

	/**
	 * Sets to true if it is to deisotope peaks.
	 * @param theIsDeisotopePeaks
	 */
	public void setIsDeisotopePeaks(boolean theIsDeisotopePeaks) {
		this.itsIsDeisotopePeaks = theIsDeisotopePeaks;
	}

	/**
	 * sets true if shoulder peak filter is enabled for FTMS.
	 * @param theFTMSShoulderPeakFilter
	 */
	public void setFTMSShoulderPeakFilter(boolean theFTMSShoulderPeakFilter) {
		this.itsFTMSShoulderPeakFilter = theFTMSShoulderPeakFilter;
	}

	/**
	 * Sets FTMS spectra resolution.
	 * @param theFTMSMassResolution
	 */
	public void setFTMSMassResolution(double theFTMSMassResolution) {
		this.itsFTMSMassResolution = theFTMSMassResolution;
	}

	/**
	 * Sets FTMS Peak Model.
	 * @param theFTMSPeakModel
	 */
	public void setFTMSPeakModel(String theFTMSPeakModel) {
		this.itsFTMSPeakModel = theFTMSPeakModel;
	}

	/**
	 * sets true if isomers is to be considered.
	 * @param theDeconvoluteIsomersTypeSeleted
	 */
	public void setDeconvoluteIsomersTypeSeleted(boolean theDeconvoluteIsomersTypeSeleted) {
		this.isDeconvoluteIsomersTypeSeleted = theDeconvoluteIsomersTypeSeleted;
	}

	/**
	 * Sets minimum height.
	 * 
	 * @param theMinimumHeight
	 */
	public void setMinimumHeight(double theMinimumHeight) {
		this.itsMinimumHeight = theMinimumHeight;
	}

	/**
	 * Gets Map of profile number vs sample name.
	 * @return map of profile number vs sample name
	 */
	public Map getProfileNoSampleNameMap() {
		return itsProfileNoSampleNameMap;
	}

	/**
	 * sets Map of profile number vs sample name.
	 * @param theProfileNoSampleNameMap
	 */
	public void setProfileNoSampleNameMap(Map theProfileNoSampleNameMap) {
		this.itsProfileNoSampleNameMap = theProfileNoSampleNameMap;
	}

	/**
	 * Gets array of selected profile names.
	 * @return selected profile names
	 */
	public String[] getSelectedProfileName() {
		// The stored array itself is returned, not a copy.
		return itsSelectedProfileName;
	}

	/**
	 * sets array of selected profile names
	 * @param theSelectedProfileName
	 */
	public void setSelectedProfileName(String[] theSelectedProfileName) {
		this.itsSelectedProfileName = theSelectedProfileName;
	}

	/**
	 * Gets profile name/trace.
	 * @return  name/trace
	 */
	public String getProfileName() {
		return itsProfileName;
	}

	/**
	 * Sets profile name/trace
	 * @param theProfileName
	 */
	public void setProfileName(String theProfileName) {
		this.itsProfileName = theProfileName;
	}

	/**
	 * Gets mass list name.
	 * @return mass list name
	 */
	public String getMassListName() {
		return itsMassListName;
	}

	/**
	 * sets mass list name.
	 * @param theMassListName  mass list name
	 */
	public void setMassListName(String theMassListName) {
		this.itsMassListName = theMassListName;
	}

	/**
	 * Gets suffix to be added to peak located in the mass list name.
	 * @return suffix
	 */
	public String getSuffix() {
		return itsSuffix;
	}

	/**
	 * Sets suffix to be added to peak located in the mass list name.
	 * @param theSuffix
	 */
	public void setSuffix(String theSuffix) {
		this.itsSuffix = theSuffix;
	}

	/**
	 * Gets suffix to be added to peak located in the mass list, in case of FTMS spectra.
	 * @return FTMS suffix
	 */
	public String getFTMSSuffix() {
		return itsFTMSSuffix;
	}

	/**
	 * Sets suffix to be added to peak located in the mass list, in case of FTMS spectra.
	 * @param theFTMSSuffix
	 */
	public void setFTMSSuffix(String theFTMSSuffix) {
		this.itsFTMSSuffix = theFTMSSuffix;
	}

	/**
	 * Sets Ion mode i.e. positive, negative mode.
	 * @param theIonMode
	 */
	public void setIonMode(int theIonMode) {
		this.itsIonMode = theIonMode;
	}

	/**
	 * Gets selected ionization mode.
	 * @return  ionization mode
	 */
	public int getIonMode() {
		return itsIonMode;
	}

	/**
	 * Gets selected ionization mode default adduct.
	 * @return  default adduct
	 */
	public AdductType getDefaultAdductType() {
		return itsDefaultAdductType;
	}

	/**
	 * sets selected default adduct
	 * @param theAdductType
	 */
	public void setDefaultAdductType(AdductType theAdductType) {
		this.itsDefaultAdductType = theAdductType;
	}

	/**
	 * Gets list of selected adducts.
	 * @return list of selected adducts.
	 */
	public ArrayList<AdductType> getAdductList() {
		// The stored list itself is returned, so changes made by the caller show up in these
		// parameters.
		return itsAdductList;
	}

	/**
	 * Sets list of selected adducts.
	 * @param theAdductList
	 */
	public void setAdductList(ArrayList<AdductType> theAdductList) {
		this.itsAdductList = theAdductList;
	}

	/**
	 * Gets map of adduct list vs profile name/trace used by contaminent removing algorithm.
	 * @return map of adduct list vs profile name/trace
	 */
	public Map<String, Map<AdductType, List>> getAdductListMap() {
		return itsAdductListMap;
	}

	/**
	 * Sets map of adduct list vs profile name/trace used by contaminent removing algorithm.
	 * @param theAdductListMap
	 */
	public void setAdductListMap(Map<String, Map<AdductType, List>> theAdductListMap) {
		this.itsAdductListMap = theAdductListMap;
	}

	/**
	 * @return  true if peak with local maxima is to be removed,
	 * 			false otherwise
	 */
	public boolean isRemovePeakWithLocalMaximaChecked() {
		return isRemovePeakWithLocalMaximaChecked;
	}

	/**
	 * sets true if peak with local maxima is to be removed.
	 * @param theRemovePeakWithLocalMaximaChecked
	 */
	public void setRemovePeakWithLocalMaximaChecked(boolean theRemovePeakWithLocalMaximaChecked) {
		this.isRemovePeakWithLocalMaximaChecked = theRemovePeakWithLocalMaximaChecked;
	}

	/**
	 * @return   true if peak with baseline above the threshold level is to be removed,
	 * 			 false otherwise
	 */
	public boolean isRemovePeakWithBaseLineChecked() {
		return isRemovePeakWithBaseLineChecked;
	}

	/**
	 * sets true if peak with baseline above the threshold level is to be removed.
	 * @param theRemovePeakWithBaseLineChecked
	 */
	public void setRemovePeakWithBaseLineChecked(boolean theRemovePeakWithBaseLineChecked) {
		this.isRemovePeakWithBaseLineChecked = theRemovePeakWithBaseLineChecked;
	}

	/**
	 * Gets value of local maxima.
	 * @return  local maxima value
	 */
	public int getRemovePeakWithLocalMaximaValue() {
		return itsRemovePeakWithLocalMaximaValue;
	}

	/**
	 * Sets local maxima for peak to be removed.
	 * @param theRemovePeakWithLocalMaximaValue
	 */
	public void setRemovePeakWithLocalMaximaValue(int theRemovePeakWithLocalMaximaValue) {
		this.itsRemovePeakWithLocalMaximaValue = theRemovePeakWithLocalMaximaValue;
	}

	/**
	 * Gets baseline threshold value above which peak is to be removed.
	 * @return   base line threshold value
	 */
	public double getRemovePeakWithBaseLineValue() {
		return itsRemovePeakWithBaseLineValue;
	}

	/**
	 * Sets baseline threshold value above which peaks are to be removed.
	 * @param theRemovePeakWithBaseLineValue
	 */
	public void setRemovePeakWithBaseLineValue(double theRemovePeakWithBaseLineValue) {
		this.itsRemovePeakWithBaseLineValue = theRemovePeakWithBaseLineValue;
	}

	public Map getAdductTypeMap() {
		return itsAdductTypeMap;
	}

	public void setAdductTypeMap(Map theAdductTypeMap) {
		this.itsAdductTypeMap = theAdductTypeMap;
	}

	/**
	 * @return  true if it is in case of multiple adduct
	 * 			false if it is single adduct search
	 */
	public boolean isMultipleAdductCheckBoxSeleted() {
		return isMultipleAdductCheckBoxSeleted;
	}

	/**
	 * sets true if it is in case of multiple adduct search.
	 * @param theIsMultipleAdductCheckBoxSeleted
	 */
	public void setMultipleAdductCheckBoxSeleted(boolean theIsMultipleAdductCheckBoxSeleted) {
		this.isMultipleAdductCheckBoxSeleted = theIsMultipleAdductCheckBoxSeleted;
	}

	/**
	 * Gets user defined adduct combination data .
	 * @return user defined adduct combination data
	 */
	public UserDefAdductCombinationData getUserDefAdductCombinationData() {
		return itsUserDefAdductCombinationData;
	}

	/**
	 * Sets user defined adduct combination data.
	 * @param theUserDefAdductCombinationData
	 */
	public void setUserDefAdductCombinationData(UserDefAdductCombinationData theUserDefAdductCombinationData) {
		this.itsUserDefAdductCombinationData = theUserDefAdductCombinationData;
	}

	/**
	 * @return  Map which has mapping details for each ion with all the adduct ions corresponding to that Ion.
	 */
	public Map getAdductIdentificationMap() {
		return itsAdductIdentificationMap;
	}

	/**
	 * sets map of which has mapping details for each ion with all the adduct ions corresponding to that Ion.
	 * @param theAdductIdentificationMap
	 */
	public void setAdductIdentificationMap(Map theAdductIdentificationMap) {
		this.itsAdductIdentificationMap = theAdductIdentificationMap;
	}

	/**
	 * Sets Minimum Height Of Peak With Respect To Base Peak Absolute Value 
	 * @param theMinimumHeight_WRT_Base_Peak_Of_XIC
	 */
	public void setMinimumHeight_WRT_Base_Peak_Of_XIC(double theMinimumHeight_WRT_Base_Peak_Of_XIC) {
		this.itsMinimumHeight_WRT_Base_Peak_Of_XIC = theMinimumHeight_WRT_Base_Peak_Of_XIC;
	}

	/**
	 * Gets Minimum Height Of Peak With Respect To Base Peak Absolute Value
	 * @return   Minimum Height Of Peak With Respect To Base Peak Absolute Value
	 */
	public double getMinimumHeight_WRT_Base_Peak_Of_XIC() {
		return itsMinimumHeight_WRT_Base_Peak_Of_XIC;
	}

	/**
	 * Gets Maximum Fold Diff Of High And Low Peak
	 * @return  maximum fold diff of high and low peak
	 */
	public int getMaximumFoldDiffOfHighAndLowPeak() {
		return itsMaximumFoldDiffOfHighAndLowPeak;
	}

	/**
	 * Sets Maximum Fold Diff Of High And Low Peak
	 * @param theMaximumFoldDiffOfHighAndLowPeak
	 */
	public void setMaximumFoldDiffOfHighAndLowPeak(int theMaximumFoldDiffOfHighAndLowPeak) {
		this.itsMaximumFoldDiffOfHighAndLowPeak = theMaximumFoldDiffOfHighAndLowPeak;
	}

	/**
	 * gets adduct mz tolerance
	 * @return adduct mz tolerance
	 */
	public double getAdductMZTolerance() {
		return itsAdductMZTolerance;
	}

	/**
	 * Sets adduct mz tolerance
	 * @param theAdductMZTolerance
	 */
	public void setAdductMZTolerance(double theAdductMZTolerance) {
		this.itsAdductMZTolerance = theAdductMZTolerance;
	}

	/**
	 * @return adduct mz tolerance unit
	 */
	public String getAdductMZToleranceUnit() {
		return itsAdductMZToleranceUnit;
	}

	/**
	 * sets adduct mz tolerance unit.
	 * @param theAdductMZToleranceUnit
	 */
	public void setAdductMZToleranceUnit(String theAdductMZToleranceUnit) {
		this.itsAdductMZToleranceUnit = theAdductMZToleranceUnit;
	}

	/**
	 * Output is for display only; the array field prints as its identity string rather than its
	 * contents, and adduct type map, identification map and combination data are left out.
	 */
	@Override
	public String toString() {
		// "IsDeisotopePeaks" has no newline after its value, so the next label follows on the same
		// line.
		String aStr = "NoiseLevel:" + itsNoiseLevel + "\n" + "MassDetector:" + itsMassDetector + "\n"
				+ "FTMSShoulderPeakFilter:" + itsFTMSShoulderPeakFilter + "\n" + "FTMSMassResolution:"
				+ itsFTMSMassResolution + "\n" + "FTMSPeakModel:" + itsFTMSPeakModel + "\n" + "MaxPeakDuration:"
				+ itsMaxPeakDuration + "\n" + "\n" + "MinimumHeight:" + itsMinimumHeight + "\n" + "IsotopeCharge:"
				+ itsIsotopeCharge + "\n" + "AdductRetentionAbsoluteValue:" + itsIsAdductRetentionAbsoluteValue + "\n"
				+ "AdductRetentionTol:" + itsAdductRetentionTol + "\n" + "IsDeisotopePeaks:" + itsIsDeisotopePeaks
				+ "IsChrmatogramWithAdductSearch:" + itsIsChrmatogramWithAdductSearch + "\n"
				+ "DeconvoluteIsomersType:" + itsDeconvoluteIsomersType + "\n" + "DeconvoluteIsomersTypeSeleted:"
				+ isDeconvoluteIsomersTypeSeleted + "\n" + "itsMinTimeSpan:" + itsMinTimeSpan + "\n" + "Smooth:"
				+ itsIsToSmooth + "\n" + "ProfileNoSampleNameMap:" + itsProfileNoSampleNameMap + "\n"
				+ " itsSelectedProfileName" + itsSelectedProfileName + "\n" + "itsProfileName:" + itsProfileName + "\n" + "MassListName:"
				+ itsMassListName + "\n" + "Suffix:" + itsSuffix + "\n" + "FTMSSuffix:" + itsFTMSSuffix + "\n"
				+ "itsIonMode: " + itsIonMode + "\n" + " itsDefaultAdductType:" + itsDefaultAdductType + "\n" 
				+ "itsAdductList:" + itsAdductList + "\n" + "AdductListMap:" + itsAdductListMap + "\n" +
				"RemovePeakWithLocalMaximaChecked:"+ isRemovePeakWithLocalMaximaChecked
				+"\n"+"RemovePeakWithBaseLineChecked:"+ isRemovePeakWithBaseLineChecked +"\n"
				+"RemovePeakWithLocalMaximaValue:"+itsRemovePeakWithLocalMaximaValue+"\n"
				+"RemovePeakWithBaseLine:"+itsRemovePeakWithBaseLineValue;

		// Appended separately; new fields belong here so they reach the output.
		aStr = aStr +
		"\nitsMinimumHeight_WRT_Base_Peak_Of_XIC " + itsMinimumHeight_WRT_Base_Peak_Of_XIC +"\n" +
		"isMaxFoldDiffChecked " + isMaxFoldDiffChecked +"\n" +
		"itsMaximumFoldDiffOfHighAndLowPeak " + itsMaximumFoldDiffOfHighAndLowPeak +"\n" +
		"itsAdductMZTolerance " + itsAdductMZTolerance +"\n" +
		"itsAdductMZToleranceUnit " + itsAdductMZToleranceUnit +"\n";

		return aStr;
	}
}
