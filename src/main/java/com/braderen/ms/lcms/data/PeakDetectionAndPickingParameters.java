/*
 * Holds the settings for one LC-MS peak detection and picking run as a single mutable bean:
 * thresholds and tolerances, on/off flags, integer option codes, names and adduct maps. Each field
 * has a getter and setter that read or write it directly, with no checks and no link between
 * fields, so callers may set values in any order. Several string defaults come from
 * MenuBundle.getValue when an instance is constructed. Each instance also gets its own
 * LcmsPreferredMzListParameters object and an empty insertion-ordered adduct map. toString renders
 * the stored state on one line.
 */
package com.braderen.ms.lcms.data;

import com.braderen.ms.lcms.peakpicking.data.AdductType;
import com.braderen.product.data.MenuBundle;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable so the whole parameter set can be written and read as one object. Serializing
 * succeeds only if every non-null referenced object (adduct types, the nested m/z list parameters,
 * map contents) is serializable too; otherwise Java throws NotSerializableException.
 */
public class PeakDetectionAndPickingParameters implements Serializable{

	/**
	 * Fixed stream version id. Changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private final static long serialVersionUID = 8794286764048096476L;
	/**
	 * Starting thresholds for a fresh instance are a noise level of 5, a maximum peak duration of
	 * 2 and a minimum height of 10000. This class fixes no units for them.
	 */
	private double noiseLevel = 5;
	/**
	 * Looked up once per newly constructed instance, so the default is whatever MenuBundle returns
	 * for the key at that moment. Field initializers do not run on deserialization, so a
	 * deserialized object keeps its stored string.
	 */
	private String massDetector = MenuBundle.getValue("EXACT_MASS");
	/**
	 * The FTMS settings have no initializer, so they start as false, 0.0 and null until their
	 * setters are called.
	 */
	private boolean ftmsShoulderPeakFilter;
	private double ftmsMassResolution;
	private String ftmsPeakModel;
	private double maxPeakDuration = 2;
	private double minimumHeight = 10000;
	/**
	 * Works alongside minimumIsotopeCharge, which defaults to 1, so the defaults span charges 1 to
	 * 3. Neither setter checks that the minimum stays at or below this value.
	 */
	private int isotopeCharge = 3;
	/**
	 * Starts true, paired with a retention tolerance of 0.1. The flag and the tolerance are
	 * separate getters, so callers decide how the flag changes the meaning of the number.
	 */
	private boolean isAdductRetentionAbsoluteValue = true;
	private double adductRetentionTol = 0.1;
	private boolean isDeisotopePeaks = false;
	private boolean isChrmatogramWithAdductSearch = false;
	/**
	 * The isomer deconvolution type string comes from MenuBundle. The selection flag below starts
	 * true.
	 */
	private String deconvoluteIsomersType = MenuBundle.getValue("LOCAL_MINIMA");
	private boolean deconvoluteIsomersTypeSeleted = true;
	private double minTimeSpan = 0.3;
	private boolean isToSmooth = true;
	/**
	 * Raw Map with no type arguments, so the compiler checks no key or value types. The getter
	 * hands out this same map instance, so changes made by callers show up here.
	 */
	private Map profileNoSampleNameMap;
	/**
	 * Stored and returned by reference with no copy, so a caller editing the array's elements
	 * changes this object's state.
	 */
	private String[] selectedProfileName;
	private String profileName;
	private String massListName = MenuBundle.getValue("MASS_LIST_NAME");
	private String suffix = MenuBundle.getValue("CHROMATOGRAMS");
	private String ftmsSuffix;
	/**
	 * Three-level lookup from a string key, then an integer key, to a list of adduct types. It
	 * stays null until setAdductListMap is called.
	 */
	private Map<String,Map<Integer,List<AdductType>>> adductListMap;
	/**
	 * Default ion mode code of 255, kept as a plain int; this class attaches no meaning to it.
	 */
	private int ionMode = 255;
	private AdductType defaultAdductType;
	/**
	 * Both removal filters start off, but their values (3 for local maxima, 50.0 for baseline) are
	 * kept regardless. Turning a flag on therefore uses whatever value was last set.
	 */
	private boolean isRemovePeakWithLocalMaximaChecked = false;
	private boolean isRemovePeakWithBaseLineChecked = false;
	private int removePeakWithLocalMaximaValue = 3;
	private double removePeakWithBaseLineValue = 50.0d;
	private Map adductTypeMap;
	/**
	 * Defaults are 1.0 here and a fold limit of 5 below, with maxFoldDiffChecked starting true.
	 */
	private double minimumHeight_WRT_Base_Peak_Of_XIC = 1.0;
	private int maximumFoldDiffOfHighAndLowPeak = 5;
	/**
	 * A tolerance of 10.0 paired with a unit string from MenuBundle. The number is only meaningful
	 * with its unit, so change both together.
	 */
	private double adductMZTolerance = 10.0 ;
	private String adductMZToleranceUnit = MenuBundle.getValue("PPM"); 
	private boolean maxFoldDiffChecked = true;
	/**
	 * Each instance builds its own nested object, so two parameter sets share one only if the
	 * setter installs the same instance in both.
	 */
	private LcmsPreferredMzListParameters lcmsPreferredMzListParametersObj = new LcmsPreferredMzListParameters();
	/**
	 * Drift-time peak width window, 0.3 to 3.3 by default. The bounds are separate fields, and no
	 * ordering between them is checked here.
	 */
	private double driftTimePeakWidthFromValue = 0.3;
	private double driftTimePeakWidthToValue = 3.3;
	/**
	 * Mass range option 1 with a window of 400 to 1200. The bounds are ints, so fractional limits
	 * cannot be stored, and the setters do not check that from stays below to.
	 */
	private int massRangeOption = 1;
	private int massRangeFromValue = 400;
	private int massRangeToValue = 1200;
	/**
	 * Drift-time tolerance, 0.33 by default, held as a double separate from the peak width window
	 * above.
	 */
	private double driftTimeToleranceValue = 0.33D;
	/**
	 * The maximum of 6 here pairs with minimumIsotopicPeakValue, which defaults to 2. Nothing here
	 * enforces that the minimum stays at or below the maximum.
	 */
	private int maximumIsotopicPeakValue = 6;
	/**
	 * Exposed through getIsMaximumIsotopicComparisonPeakChecked and its setter rather than
	 * accessors named after the field. It starts true alongside a comparison peak value of 40.
	 */
	private boolean isMaximumIsotopicComparisonPeak = true; 
	private int maximumIsotopicComparisonPeakValue = 40;
	private boolean isReadProductIonChargeStateFromRawData = true; 
	/**
	 * Option code 2 by default, stored as a plain int with no range check.
	 */
	private int isotopeClusterOption = 2;
	/**
	 * Integer percentage, 50 by default, next to a neighboring-scan count of 5. Neither setter
	 * limits its range.
	 */
	private int collateScansPercentageOfXicValue = 50;
	private int collateNeighboringScansOfXicValue = 5;
	/**
	 * Created empty, so it is non-null by default, unlike adductListMap. The setter can still
	 * replace it with null or with a map of any ordering.
	 */
	private Map<Integer,List<String>> mutlipleAdductList = new LinkedHashMap<>();
	private int minimumIsotopeCharge = 1;
	private int minimumIsotopicPeakValue = 2;
	 
	
	public boolean isMaxFoldDiffChecked() {
		return maxFoldDiffChecked;
	}
	 
	public void setMaxFoldDiffChecked(boolean isMaxFoldDiffChecked) {
		this.maxFoldDiffChecked = isMaxFoldDiffChecked;
	}

	public double getNoiseLevel(){
		return noiseLevel;
	}
	
	public String getMassDetector(){
		return massDetector;
	}
	
	public boolean isFTMSShoulderPeakFilter(){
		return ftmsShoulderPeakFilter;
	}
	
	public double getFTMSMassResolution(){
		return ftmsMassResolution;
	}
	
	public String getFTMSPeakModel(){
		return ftmsPeakModel;
	}
	
	public double getMaxPeakDuration(){
		return maxPeakDuration;
	}
	
	public double getMinimumHeight(){
		return minimumHeight;
	}
	
	public int getIsotopeCharge(){
		return isotopeCharge;
	}
	
	public int getMinimumIsotopeCharge() {
		return minimumIsotopeCharge;
	}
 
	public void setMinimumIsotopeCharge(int minimumIsotopeCharge) {
		this.minimumIsotopeCharge = minimumIsotopeCharge;
	}

	public boolean isAdductRetentionAbsoluteValue(){
		return isAdductRetentionAbsoluteValue;
	}
	
	public double getAdductRetentionTol(){
		return adductRetentionTol;
	}
	
	public boolean isDeisotopePeaks(){
		return isDeisotopePeaks;
	}
	
	public boolean isChrmatogramWithAdductSearch(){
		return isChrmatogramWithAdductSearch;
	}
	
	public String getDeconvoluteIsomersType(){
		return deconvoluteIsomersType;
	}
	
	public boolean getDeconvoluteIsomersTypeSeleted(){
		return deconvoluteIsomersTypeSeleted;
	}
	
	public double getMinTimeSpan() {
		return minTimeSpan;
	}
	
	public boolean getIsToSmooth() {
		return isToSmooth;
	}
	
	public void setDeconvoluteIsomersType(String deconvoluteIsomersType) {
		this.deconvoluteIsomersType = deconvoluteIsomersType;
	}
	
	public void setMassDetector(String massDetector){
		this.massDetector=massDetector;
	}
	
	public void setNoiseLevel(double noiseLevel){
		this.noiseLevel=noiseLevel;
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

	public void setIsChrmatogramWithAdductSearch(boolean isChrmatogramWithAdductSearch){
		this.isChrmatogramWithAdductSearch=isChrmatogramWithAdductSearch;
	}
	
	public void setAdductRetentionTol(double adductRetentionTol){
		this.adductRetentionTol=adductRetentionTol;
	}
	
	public void setAdductRetentionAbsoluteValue(boolean isAdductRetentionAbsoluteValue){
		this.isAdductRetentionAbsoluteValue=isAdductRetentionAbsoluteValue;
	}

	public void setIsDeisotopePeaks(boolean isDeisotopePeaks){
		this.isDeisotopePeaks=isDeisotopePeaks;
	}
	
	public void setFTMSShoulderPeakFilter(boolean ftmsShoulderPeakFilter){
		this.ftmsShoulderPeakFilter=ftmsShoulderPeakFilter;
	}
	
	public void setFTMSMassResolution(double ftmsMassResolution){
		this.ftmsMassResolution=ftmsMassResolution;
	}
	
	public void setFTMSPeakModel(String ftmsPeakModel){
		this.ftmsPeakModel=ftmsPeakModel;
	}
	
	public void setDeconvoluteIsomersTypeSeleted(boolean deconvoluteIsomersTypeSeleted){
		this.deconvoluteIsomersTypeSeleted=deconvoluteIsomersTypeSeleted;
	}
	
	public void setMinimumHeight(double minimumHeight){
		this.minimumHeight=minimumHeight;
	}
	
	/**
	 * Returns the live map, or null if it was never set.
	 */
	public Map getProfileNoSampleNameMap() {
		return profileNoSampleNameMap;
	}

	public void setProfileNoSampleNameMap(Map profileNoSampleNameMap) {
		this.profileNoSampleNameMap = profileNoSampleNameMap;
	}
	
	/**
	 * Returns the stored array itself, or null if it was never set.
	 */
	public String[] getSelectedProfileName() {
		return selectedProfileName;
	}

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
	
	public void setIonMode(int ionMode){
		this.ionMode=ionMode;
	}
	
	public int getIonMode(){
		return ionMode;
	}
	
	public AdductType getDefaultAdductType() {
		return defaultAdductType;
	}

	public void setDefaultAdductType(AdductType adductType) {
		this.defaultAdductType = adductType;
	}
	
	/**
	 * Returns the live nested map, which is null until setAdductListMap runs. Edits made through
	 * it change this object.
	 */
	public Map<String,Map<Integer,List<AdductType>>> getAdductListMap() {
		return adductListMap;
	}

	public void setAdductListMap(Map<String,Map<Integer,List<AdductType>>> adductListMap) {
		this.adductListMap = adductListMap;
	}
	
	public boolean isRemovePeakWithLocalMaximaChecked () {
		return isRemovePeakWithLocalMaximaChecked;
	}

	public void setRemovePeakWithLocalMaximaChecked (boolean isRemovePeakWithLocalMaximaChecked) {
		this.isRemovePeakWithLocalMaximaChecked = isRemovePeakWithLocalMaximaChecked;
	}
	
	public boolean isRemovePeakWithBaseLineChecked () {
		return isRemovePeakWithBaseLineChecked;
	}
	
	public void setRemovePeakWithBaseLineChecked (boolean isRemovePeakWithBaseLineChecked) {
		this.isRemovePeakWithBaseLineChecked = isRemovePeakWithBaseLineChecked;
	}
	
	public int getRemovePeakWithLocalMaximaValue () {
		return removePeakWithLocalMaximaValue;
	}
	
	public void setRemovePeakWithLocalMaximaValue ( int removePeakWithLocalMaximaValue) {
		this.removePeakWithLocalMaximaValue = removePeakWithLocalMaximaValue;
	}
	
	public double getRemovePeakWithBaseLineValue() {
		return removePeakWithBaseLineValue;
	}
	
	public void setRemovePeakWithBaseLineValue(double removePeakWithBaseLineValue) {
		this.removePeakWithBaseLineValue = removePeakWithBaseLineValue;
	}

	/**
	 * Returns the raw live map, so callers must cast its entries themselves.
	 */
	public Map getAdductTypeMap() {
		return adductTypeMap;
	}

	public void setAdductTypeMap( Map adductTypeMap ) {
		this.adductTypeMap = adductTypeMap;
	}
	
	public void setMinimumHeight_WRT_Base_Peak_Of_XIC(double minimumHeight_WRT_Base_Peak_Of_XIC ) {
		this.minimumHeight_WRT_Base_Peak_Of_XIC = minimumHeight_WRT_Base_Peak_Of_XIC;
	}
	
	public double getMinimumHeight_WRT_Base_Peak_Of_XIC() {
		return this.minimumHeight_WRT_Base_Peak_Of_XIC;
	}
	
	public int getMaximumFoldDiffOfHighAndLowPeak() {
		return this.maximumFoldDiffOfHighAndLowPeak ;
	}

	public void setMaximumFoldDiffOfHighAndLowPeak(int maximumFoldDiffOfHighAndLowPeak) {
		this.maximumFoldDiffOfHighAndLowPeak = maximumFoldDiffOfHighAndLowPeak;
	}
	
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
	 * Returns the nested object itself, so setting values on it changes this parameter set.
	 */
	public LcmsPreferredMzListParameters getLcmsPreferredMzListParameters(){
		return lcmsPreferredMzListParametersObj;
	}
	
	/**
	 * Accepts null. The getter then returns null and toString prints null for it.
	 */
	public void setLcmsPreferredMzListParameters ( LcmsPreferredMzListParameters lcmsPreferredMzListParametersObj ) {
		this.lcmsPreferredMzListParametersObj = lcmsPreferredMzListParametersObj;
	}
	
	public double getDriftTimePeakWidthFromValue(){
		return driftTimePeakWidthFromValue;
	}
	
	public void setDriftTimePeakWidthFromValue ( double driftTimePeakWidthFromValue ) {
		this.driftTimePeakWidthFromValue = driftTimePeakWidthFromValue;
	}
	public double getDriftTimePeakWidthToValue(){
		return driftTimePeakWidthToValue;
	}
	
	public void setDriftTimePeakWidthToValue ( double driftTimePeakWidthToValue ) {
		this.driftTimePeakWidthToValue = driftTimePeakWidthToValue;
	}
	
	public int getMassRangeOption() {
		return massRangeOption;
	}

	public void setMassRangeOption(int massRangeOption) {
		this.massRangeOption = massRangeOption;
	}
	
	public int getMassRangeFromValue(){
		return massRangeFromValue;
	}

	/**
	 * The parameter name massRangeFrom differs from the field; it writes massRangeFromValue.
	 */
	public void setMassRangeFromValue(int massRangeFrom) {
		this.massRangeFromValue = massRangeFrom;
	}
	
	public int getMassRangeToValue(){
		return massRangeToValue;
	}

	public void setMassRangeToValue(int massRangeTo) {
		this.massRangeToValue = massRangeTo;
	}

	public double getDriftTimeToleranceValue(){
		return driftTimeToleranceValue;
	}
	
	public void setDriftTimeToleranceValue(double driftTimeToleranceValue) {
		this.driftTimeToleranceValue = driftTimeToleranceValue;
	}
	
	public int getMaximumIsotopicPeakValue(){
		return maximumIsotopicPeakValue;
	}
	
	public void setMaximumIsotopicPeakValue(int maximumIsotopicPeakValue) {
		this.maximumIsotopicPeakValue = maximumIsotopicPeakValue;
	}

	public int getMinimumIsotopicPeakValue() {
		return minimumIsotopicPeakValue;
	}

	public void setMinimumIsotopicPeakValue(int minimumIsotopicPeakValue) {
		this.minimumIsotopicPeakValue = minimumIsotopicPeakValue;
	}

	/**
	 * The accessor names end in Checked while the field is isMaximumIsotopicComparisonPeak, and
	 * toString prints it under the field name.
	 */
	public boolean getIsMaximumIsotopicComparisonPeakChecked(){
		return isMaximumIsotopicComparisonPeak;
	}
	
	public void setIsMaximumIsotopicComparisonPeakChecked(boolean isMaximumIsotopicComparisonPeak) {
		this.isMaximumIsotopicComparisonPeak = isMaximumIsotopicComparisonPeak;
	}

	public int getMaximumIsotopicComparisonPeakValue() {
		return maximumIsotopicComparisonPeakValue;
	}
	
	public void setMaximumIsotopicComparisonPeakValue(int maximumIsotopicComparisonPeakValue) {
		this.maximumIsotopicComparisonPeakValue = maximumIsotopicComparisonPeakValue;
	}
	
	public boolean getIsReadProductIonChargeStateFromRawData(){
		return isReadProductIonChargeStateFromRawData;
	}

	public void setIsReadProductIonChargeStateFromRawData(boolean isReadProductIonChargeStateFromRawData) {
		this.isReadProductIonChargeStateFromRawData = isReadProductIonChargeStateFromRawData;
	}
	
	public int getIsotopeClusterOption(){
		return isotopeClusterOption;
	}
	
	public void setIsotopeClusterOption(int isotopeClusterOption) {
		this.isotopeClusterOption = isotopeClusterOption;
	}
	
	public int getCollateScansPercentageOfXicValue(){
		return collateScansPercentageOfXicValue;
	}
	
	public void setCollateScansPercentageOfXicValue(int collateScansPercentageOfXicValue){
		this.collateScansPercentageOfXicValue = collateScansPercentageOfXicValue;
	}
		
	public int getCollateNeighboringScansOfXicValue(){
		return collateNeighboringScansOfXicValue;
	}
	
	public void setCollateNeighboringScansOfXicValue(int collateNeighboringScansOfXicValue){
		this.collateNeighboringScansOfXicValue =collateNeighboringScansOfXicValue; 
	}

	/**
	 * Returns the live map, so callers can add entries without calling the setter; insertion order
	 * is kept while the default LinkedHashMap is in place.
	 */
	public Map<Integer,List<String>> getMutlipleAdductList() {
		return mutlipleAdductList;
	}

	public void setMutlipleAdductList(Map<Integer,List<String>> mutlipleAdductList) {
		this.mutlipleAdductList = mutlipleAdductList;
	}

	@Override
	public String toString() {
		// Builds the text by plain string concatenation, so each null field prints as null, and
		// maps and nested objects print through their own toString. The array goes through
		// Arrays.toString so its elements appear rather than an identity hash. A field appears
		// only if it is named here, so a new field must be added by hand to show up.
		return "PeakDetectionAndPickingParameters ["
				+ "noiseLevel=" + noiseLevel + ", massDetector=" + massDetector 
				+ ", ftmsShoulderPeakFilter=" + ftmsShoulderPeakFilter + ", ftmsMassResolution=" + ftmsMassResolution 
				+ ", ftmsPeakModel=" + ftmsPeakModel + ", maxPeakDuration=" + maxPeakDuration 
				+ ", minimumHeight=" + minimumHeight + ", isotopeCharge=" + isotopeCharge 
				+ ", isAdductRetentionAbsoluteValue=" + isAdductRetentionAbsoluteValue + ", adductRetentionTol=" + adductRetentionTol 
				+ ", isDeisotopePeaks=" + isDeisotopePeaks + ", isChrmatogramWithAdductSearch=" + isChrmatogramWithAdductSearch 
				+ ", deconvoluteIsomersType=" + deconvoluteIsomersType + ", deconvoluteIsomersTypeSeleted=" + deconvoluteIsomersTypeSeleted 
				+ ", minTimeSpan=" + minTimeSpan + ", isToSmooth=" + isToSmooth
				+ ", profileNoSampleNameMap=" + profileNoSampleNameMap + ", selectedProfileName=" + Arrays.toString(selectedProfileName)
				+ ", profileName=" + profileName + ", massListName=" + massListName
				+ ", suffix=" + suffix + ", ftmsSuffix=" + ftmsSuffix + ", adductListMap=" + adductListMap
				+ ", ionMode=" + ionMode + ", defaultAdductType=" + defaultAdductType
				+ ", isRemovePeakWithLocalMaximaChecked=" + isRemovePeakWithLocalMaximaChecked + ", isRemovePeakWithBaseLineChecked=" + isRemovePeakWithBaseLineChecked 
				+ ", removePeakWithLocalMaximaValue=" + removePeakWithLocalMaximaValue + ", removePeakWithBaseLineValue=" + removePeakWithBaseLineValue
				+ ", adductTypeMap=" + adductTypeMap + ", minimumHeight_WRT_Base_Peak_Of_XIC=" + minimumHeight_WRT_Base_Peak_Of_XIC
				+ ", maximumFoldDiffOfHighAndLowPeak=" + maximumFoldDiffOfHighAndLowPeak
				+ ", adductMZTolerance=" + adductMZTolerance + ", adductMZToleranceUnit=" + adductMZToleranceUnit
				+ ", maxFoldDiffChecked=" + maxFoldDiffChecked
				+ ", lcmsPreferredMzListParametersObj=" + lcmsPreferredMzListParametersObj
				+ ", driftTimePeakWidthFromValue=" + driftTimePeakWidthFromValue
				+ ", driftTimePeakWidthToValue=" + driftTimePeakWidthToValue
				+ ", massRangeOption=" + massRangeOption + ", massRangeFromValue=" + massRangeFromValue
				+ ", massRangeToValue=" + massRangeToValue + ", driftTimeToleranceValue=" + driftTimeToleranceValue
				+ ", maximumIsotopicPeakValue=" + maximumIsotopicPeakValue + ", isMaximumIsotopicComparisonPeak=" + isMaximumIsotopicComparisonPeak 
				+ ", maximumIsotopicComparisonPeakValue=" + maximumIsotopicComparisonPeakValue + ", isReadProductIonChargeStateFromRawData=" + isReadProductIonChargeStateFromRawData
				+ ", isotopeClusterOption=" + isotopeClusterOption
				+ ", collateScansPercentageOfXicValue=" + collateScansPercentageOfXicValue + ", collateNeighboringScansOfXicValue=" + collateNeighboringScansOfXicValue
				+ "]";
	}
	 	
	
}
