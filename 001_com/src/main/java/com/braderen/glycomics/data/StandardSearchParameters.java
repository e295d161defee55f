/*
 * Holds every setting for one glycan search as a single Serializable bean: tolerance ranges in Da,
 * mDa and ppm, the adduct, charge and ion-mode choices, the derivatisation and reducing-end
 * options, retention-time windows, and several nested parameter objects. Most members are plain
 * accessors. Three methods derive values from the stored state: getParentIon rounds and caches the
 * precursor mass, getReducingEndTerminalMass_UI adjusts a typed reducing-end mass by the
 * derivatisation, and getAdductDataList expands the adduct and charge choices into AdductData
 * entries. Several fields use zero to mean "not set yet", so the order of setter calls decides
 * which value a getter returns.
 */
package com.braderen.glycomics.data;

import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.product.utility.Utility;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * Define all possible parameters required to search
 * 
 *
 */

public class StandardSearchParameters implements Serializable {

	/**
	 * Java serialization checks this value when reading a stream, so previously serialized
	 * parameter objects only load while it stays unchanged; changing it makes them fail with
	 * InvalidClassException.
	 */
	static final long serialVersionUID = -5346719212876492917L;

	/**
	 * These are instance finals, not statics, so every object carries them; the protected myz
	 * fields below are initialised from them, and the range getters read those fields rather than
	 * the constants.
	 */
	public final float MYZ_DEFAULT = 160;
	public final float MYZ_MIN = 160;
	public final float MYZ_MAX = 1000000;

	/**
	 * The unsuffixed error constants give the range in Da (default 1, 0..2); the _MDA and _PPM
	 * variants give the same range in the other units, and their getters further down return the
	 * constants directly.
	 */
	public final float PARENT_ION_ERROR_DEFAULT = 1;

	public final float PARENT_ION_ERROR_DEFAULT_MDA = 1000;
	public final float PARENT_ION_ERROR_DEFAULT_PPM = 10;

	public final float PARENT_ION_ERROR_MIN = 0;

	public final float PARENT_ION_ERROR_MIN_MDA = 0.1f;
	public final float PARENT_ION_ERROR_MIN_PPM = 1;

	public final float PARENT_ION_ERROR_MAX = 2;
	public final float PARENT_ION_ERROR_MAX_MDA = 2000;
	public final float PARENT_ION_ERROR_MAX_PPM = 500;

	/**
	 * Peak tolerance follows the same three-unit scheme as the parent ion error, with a Da default
	 * of 0.5 instead of 1.
	 */
	public final float PEAK_TOLERANCE_DEFAULT = 0.5f;
	public final float PEAK_TOLERANCE_DEFAULT_MDA = 1000;
	public final float PEAK_TOLERANCE_DEFAULT_PPM = 10;
	public final float PEAK_TOLERANCE_MIN = 0;
	public final float PEAK_TOLERANCE_MIN_MDA = 0.1f;
	public final float PEAK_TOLERANCE_MIN_PPM = 1;
	public final float PEAK_TOLERANCE_MAX = 2;
	public final float PEAK_TOLERANCE_MAX_MDA = 2000;
	public final float PEAK_TOLERANCE_MAX_PPM = 500;

	/**
	 * Default and limits for a user-typed reducing terminal mass; setUserDefinedValues copies
	 * these three values back into the fields below.
	 */
	public final float USR_DEFINED_RT_DEFAULT = 136.15f;
	public final float USR_DEFINED_RT_MIN = 0;
	public final float USR_DEFINED_RT_MAX = 10000;

	public transient final static int USER_DEF_REDUCING_TERMINAL_H = 99;
	
	public transient final static int USER_DEF_REDUCING_TERMINAL_NA = 100;

	/**
	 * Bounds that the reducing-terminal getters report; they are protected, so a subclass can
	 * narrow them without touching the constants.
	 */
	protected float userRedTerminalDefault = USR_DEFINED_RT_DEFAULT;
	protected float userRedTerminalMin = USR_DEFINED_RT_MIN;
	protected float itsUserRedTerminalMax = USR_DEFINED_RT_MAX;

	/**
	 * Raw reducing-end mass entered by the user, and the input that getReducingEndTerminalMass_UI
	 * adjusts by derivatisation.
	 */
	private float selectedUserTerminal;

	/**
	 * Zero means no override; any non-zero value is returned unchanged by
	 * getReducingEndTerminalMass_UI, bypassing the derivatisation adjustment.
	 */
	private float reducingEndTerminalMassUI = 0;

	private boolean isUserTerminalStatus;

	protected float myzDefault = MYZ_DEFAULT;
	protected float myzMin = MYZ_MIN;
	protected float myzMax = MYZ_MAX;
	protected float myz = MYZ_DEFAULT;

	/**
	 * Range values reported by the parent-ion-error getters; the value actually set and read for a
	 * search lives in parentIonErrors, not in parentIonError.
	 */
	protected float parentIonErrorDefault = PARENT_ION_ERROR_DEFAULT;
	protected float parentIonErrorMin = PARENT_ION_ERROR_MIN;
	protected float parentIonErrorMax = PARENT_ION_ERROR_MAX;

	protected float parentIonError = PARENT_ION_ERROR_DEFAULT;

	/**
	 * Range values reported by the peak-tolerance getters; the working value is the separate
	 * peakTolerance field.
	 */
	protected float peakTolerenceDefault = PEAK_TOLERANCE_DEFAULT;
	protected float peakTolerenceMin = PEAK_TOLERANCE_MIN;
	protected float peakMolerenceMax = PEAK_TOLERANCE_MAX;

	protected float peakTolerence = PEAK_TOLERANCE_DEFAULT;

	/**
	 * Written only by the deprecated String setter and read only when parentIonNew is still zero.
	 */
	private float parentIon;

	/**
	 * Zero means unset; getParentIon fills it from parentIon on first call and then keeps
	 * returning it.
	 */
	private double parentIonNew = 0;

	/**
	 * Backing field for setParentIonError and getParentIonError, starting at the Da default of 1.
	 */
	private float parentIonErrors = PARENT_ION_ERROR_DEFAULT;

	private float peakTolerance = PEAK_TOLERANCE_DEFAULT;

	/**
	 * Values for display; each starts at the Da default, and its getter falls back to the working
	 * value only when it has been set to zero.
	 */
	private float parentIonErrorGUI = PARENT_ION_ERROR_DEFAULT;
	private float peakToleranceGUI = PEAK_TOLERANCE_DEFAULT;

	private AdvancedSearchParameters advanceParameter;

	/**
	 * Holds the chosen index plus one, so zero means setDerivitisation was never called and 1
	 * means index 0.
	 */
	private int selectedDerivitisation;

	private String selectedReducingString = "";

	/**
	 * Same plus-one encoding as the derivatisation; this stored value is passed as the adduct
	 * polarity in getAdductDataList.
	 */
	private int selectedIonMode;

	private String selectedAdduct;

	private List chargeList;

	/**
	 * Parsed with Utility.getIntFromString to obtain the highest charge state to generate in
	 * getAdductDataList.
	 */
	private String selectedChargedItem;

	private PeptideParameter peptideParameter;

	private boolean isGlycoPeptideSearch = false;

	/**
	 * Starts at 1; if set higher than the selected charge item it raises the maximum charge that
	 * getAdductDataList generates.
	 */
	private int productChargeState = 1;

	private boolean isSubstituentToBeIncluded = false;

	private boolean isGPQCSearch = false;

	private ProteinDetailsInfo proteinDetailsInfo = null;

	Map<Integer, GPQCPeptideParameter> peptideParameterMap;

	/**
	 * Created lazily by getUserDefAdductCombinationData; a combination whose mass is non-zero
	 * switches the search to combined-adduct mode.
	 */
	private UserDefAdductCombinationData  userDefAdductCombination;
	
	private int errorToleranceUnit;// mda,ppm,mmu

	private int peakErrorToleranceUnit;// mda,ppm,mmu

	/**
	 * Starts at zero; this class only stores it and never interprets the value.
	 */
	private int intensityFilterValue = 0;

	/**
	 * Created eagerly, so getFragmentationPatternData returns an object until a caller sets null.
	 */
	FragmentationPatternData fragmentationPatternData = new FragmentationPatternData();
	
	private boolean isCEFSpecifiedIonBasedSearch;
	
	private String ionSpecies;
	
	/**
	 * Class-wide retention-time limits; the instance fields further down start with the same
	 * numbers but are changed independently through their setters.
	 */
	public final static double MIN_RETENTION_TIME_VAL = 0.0001;
	
	public final static double MAX_RETENTION_TIME_VAL = 200;
	
	public final static double DEFAULT_RETENTION_TIME_VAL = 0.1;
	
	private final float MIN_RETENTION_TIME_TOLERANCE_VAL = 0.1f;
	
	private final float MAX_RETENTION_TIME__TOLERANCE_VAL = 100;
	
	public final static float DEFAULT_RETENTION_TIME__TOLERANCE_VAL = 0.5f;

	private boolean rtSearchFromCustomDB = false;
	
	/**
	 * Per-search retention-time value and window bounds, initialised to the same figures as the
	 * static constants above.
	 */
	private double retentionTimeValue = 0.1;
	
	private double minRetentionTimeValue = 0.0001;
	
	private double maxRetentionTimeValue = 200;
	
	/**
	 * Per-search retention-time tolerance and its bounds, defaulting to 0.5 within 0.1..100.
	 */
	private float retentionTimeToleranceValue = 0.5f;
	
	private float minRetentionTimeToleranceValue = 0.1f;
	
	private float maxRetentionTimeToleranceValue = 100;
	
	private List customDatabaseInfoList;
	
	/**
	 * True by default, which makes getAdductDataList add a proton adduct beside any selected
	 * adduct other than "H".
	 */
	private boolean withHydrogenAdduct = true;

	private int selectedUserMSn = 0;
	
	/**
	 * Defaults to true; this class stores the flag and includes it in toString but not in equals.
	 */
	private boolean isToUseDbSpecificPrecursorMz = true;

	private boolean isGalmetiaReducingEndAdditionalChecked = false;

	/**
	 * This default matches getGalmetiaAdditionalReducingEndMethylamidationItem, and the delta mass
	 * below matches getGalmetiaReducingEndAdditionalDeltaMassForMethylamidation.
	 */
	private String selectedAdditionalModification = "Methylamidation";

	private float galmetiaReducingEndAdditionalDeltaMass = 13.0316f;

	/**
	 * The user-defined galmetia mass and its 0..10000 range have getters but no setters here, so
	 * they keep these initial values.
	 */
	private float galmetiaReducingEndAdditionalUserDefined = 0;
	
	private float galmetiaReducingEndAdditionalUserDefinedMin = 0;
	
	private float galmetiaReducingEndAdditionalUserDefinedMax = 10000;
	
	private IsotopicModificationSearchParameters isotopicModificationParameters;
	
	private ModificationDetailsSearchParameters modificationDetailsParameters;
	
	private boolean isModifiedCarbResidueChecked = false;
	
	private String selectedModificationType = "Fixed";
	
	/**
	 * Default 80 sits inside the 1..100 range given by the two fields below and matches
	 * getFixedMinimumPercentageOfModifiedCarbohydrateResidues.
	 */
	private int minModifiedCarbPercentage = 80;

	private int minModifiedCarbPercentageMin = 1;
	
	private int minModifiedCarbPercentageMax = 100;
	
	/**
	 * Constructor
	 */
	public StandardSearchParameters() {
		// All four nested parameter objects are created here, so their getters return non-null
		// values unless a setter later replaces them with null.
		advanceParameter = new AdvancedSearchParameters();
		peptideParameter = new PeptideParameter();
		isotopicModificationParameters = new IsotopicModificationSearchParameters();
		modificationDetailsParameters = new ModificationDetailsSearchParameters();
		
	}

	/**
	 * Get default mass to charge ratio (Mass / Charge)
	 * 
	 * @return mass to charge ratio (Mass / Charge)
	 */
	public float getMYZ_default() {
		// Returns the per-object copy, which starts at MYZ_DEFAULT (160).
		return this.myzDefault;
	}

	/**
	 * Get advanced parameters details for parsing
	 * 
	 * @return advanced parameters details
	 */
	public AdvancedSearchParameters getAdvSrchParam() {
		return this.advanceParameter;
	}
	
	public void setAdvanceParameter(AdvancedSearchParameters advanceParameter) {
		this.advanceParameter = advanceParameter;
	}
	
	
	/**
	 * Get minimum mass to charge ratio (Mass / Charge)
	 * 
	 * @return minimum mass to charge ratio (Mass / Charge)
	 */
	public float getMYZ_Min() {
		return this.myzMin;
	}

	/**
	 * Get maximum mass to charge ratio (Mass / Charge)
	 * 
	 * @return maximum mass to charge ratio (Mass / Charge)
	 */
	public float getMYZ_Max() {
		return this.myzMax;
	}

	/**
	 * Get default parent ion error
	 * 
	 * @return default parent ion error
	 */
	public float getParent_Ion_Error_default() {
		return this.parentIonErrorDefault;
	}

	/**
	 * Get minimum parent ion error
	 * 
	 * @return minimum parent ion error
	 */
	public float getParent_Ion_Error_Min() {
		return this.parentIonErrorMin;
	}

	/**
	 * Get maximum parent ion error
	 * 
	 * @return maximum parent ion error
	 */
	public float getParent_Ion_Error_Max() {
		return this.parentIonErrorMax;
	}

	/**
	 * Get default peak tolerance / error
	 * 
	 * @return default peak tolerance / error
	 */
	public float getPeak_tolerence_default() {
		return this.peakTolerenceDefault;
	}

	/**
	 * Get minimum peak tolerance / error
	 * 
	 * @return minimum peak tolerance / error
	 */
	public float getPeak_tolerence_Min() {
		return this.peakTolerenceMin;
	}

	/**
	 * Get maximum peak tolerance / error
	 * 
	 * @return maximum peak tolerance / error
	 */
	public float getPeak_tolerence_Max() {
		// Reads the field peakMolerenceMax, the one holding the peak-tolerance maximum (2 by
		// default).
		return this.peakMolerenceMax;
	}

	/**
	 * Get minimum user reducing terminal mass (U.R.T.M)
	 * 
	 * @return minimum user reducing terminal mass (U.R.T.M)
	 */
	public float getUsrRedTerminal_Min() {
		return userRedTerminalMin;
	}

	/**
	 * Get maximum user reducing terminal mass (U.R.T.M)
	 * 
	 * @return maximum user reducing terminal mass (U.R.T.M)
	 */
	public float getUsrRedTerminal_Max() {
		return itsUserRedTerminalMax;
	}

	/**
	 * Get default user reducing terminal mass (U.R.T.M)
	 * 
	 * @return default user reducing terminal mass (U.R.T.M)
	 */
	public float getUsrRedTerminal_Default() {
		return userRedTerminalDefault;
	}

	/**
	 * Set parent ion
	 * 
	 * @param parentIon
	 */
	@Deprecated
	public void setParentIon(String parentIon) {
		// Float.valueOf throws NumberFormatException on empty or non-numeric text, and a null
		// argument fails at trim with NullPointerException.
		this.parentIon = Float.valueOf(parentIon.trim()).floatValue();
	}

	/**
	 * Set parent ion
	 * 
	 * @param parentIonNew
	 */
	public void setParentIon(double parentIonNew) {
		// Any non-zero value set here takes precedence over the String setter, because
		// getParentIon only consults parentIon while parentIonNew is zero.
		this.parentIonNew = parentIonNew;
	}
	
	/**
	 * Set parent ion error
	 * 
	 * @param parentIonErrors
	 */
	public void setParentIonError(String parentIonErrors) {
		// Parses the trimmed text; blank or non-numeric input throws NumberFormatException and
		// leaves the previous error value in place.
		this.parentIonErrors = Float.valueOf(parentIonErrors.trim()).floatValue();
	}

	public void setParentIonError(float parentIonErrors) {
		this.parentIonErrors = parentIonErrors;
	}

	/**
	 * Set peak tolerance
	 * 
	 * @param peakTolerance
	 */
	public void setPeakTolerance(String peakTolerance) {
		// Same parsing rules as setParentIonError; on failure the old tolerance stays.
		this.peakTolerance = Float.valueOf(peakTolerance.trim()).floatValue();
	}

	public void setPeakTolerance(float peakTolerance) {
		this.peakTolerance = peakTolerance;
	}

	/**
	 * Set derivitisation option (stored one higher than the given index)
	 * 
	 * @param selectedDerivitisation
	 */
	public void setDerivitisation(int selectedDerivitisation) {
		// For example, passing index 0 stores 1; getReducingEndTerminalMass_UI subtracts the 1
		// again before comparing.
		this.selectedDerivitisation = selectedDerivitisation+1;
	}

	/**
	 * Set ion mode option (stored one higher than the given index)
	 * 
	 * @param selectedIonMode
	 */
	public void setIonMode(int selectedIonMode) {
		// For example, passing index 1 stores 2, the same value the code uses elsewhere as a fixed
		// polarity.
		this.selectedIonMode = selectedIonMode+1;
	}

	/**
	 * Get parent ion which is set by MS peak list used for parsing
	 * 
	 * @return parent ion
	 */
	public double getParentIon() {
		// The pattern keeps at least one decimal and at most four, so the float precursor is
		// trimmed to four places.
		DecimalFormat decimalFormatL = Utility.getDecimalFormatInstance("#0.0###");
		// Zero means no double value has been set; the float value is then converted once and
		// cached in parentIonNew.
		if(parentIonNew == 0) {
			parentIonNew = parentIon;
			// Round-trips through the formatted string; for example a parentIon of 1234.56789
			// becomes 1234.5679, discarding float noise beyond four decimals.
			parentIonNew = new Double(decimalFormatL.format(parentIon));
		}
		// After the first call the cached value is returned even if parentIon changes later; if
		// parentIon is also zero the conversion simply repeats on every call.
		return parentIonNew;
	}

	/**
	 * Get parent ion error which is input by the user
	 * 
	 * @return parent ion error
	 */
	public float getParentIonError() {
		return parentIonErrors;
	}

	/**
	 * Get peak ion error which is input by the user
	 * 
	 * @return peak ion error
	 */
	public float getPeakTolerance() {
		return peakTolerance;
	}

	/**
	 * Get selected derivitisation option which is selected by the user
	 * 
	 * @return selected derivitisation option
	 */
	public int getSelectedDerivitisation() {
		return selectedDerivitisation;
	}

	/**
	 * Get selected ion mode option which is selected by the user
	 * 
	 * @return selected ion mode
	 */
	public int getSelectedIonMode() {
		return selectedIonMode;
	}

	/**
	 * Set selected adduct
	 * 
	 * @param selectedAdduct
	 */
	public void setSelectedAdduct(String selectedAdduct) {
		this.selectedAdduct = selectedAdduct;
	}

	/**
	 * Get selected adduct
	 * 
	 * @return the selected adduct
	 */
	public String getSelectedAdduct() {
		return selectedAdduct;
	}

	/**
	 * Get the selected adduct type using Utility
	 * 
	 * @return selected adduct type
	 */
	public int getAdductType() {
		// The mapping from adduct name to type code belongs to Utility; this class passes the
		// stored name through unchanged.
		return Utility.getAdductType(selectedAdduct);
	}

	/**
	 * Set the user terminal status false(Default) true (If the user scanner<br>
	 * tries to input the reducing terminal mass by hand)
	 */
	public void setUserTerminalStatus(boolean isUserTerminalStatus) {
		this.isUserTerminalStatus = isUserTerminalStatus;
	}

	public boolean getUseTerminalStatus() {
		return isUserTerminalStatus;
	}

	public void setUsrTerminal(float selectedUserTerminal) {
		this.selectedUserTerminal = selectedUserTerminal;
	}

	public void setUsrTerminal(String selectedUserTerminal) {
		this.selectedUserTerminal = Float.valueOf(selectedUserTerminal.trim()).floatValue();
	}

	public float getUseTerminal() {
		return selectedUserTerminal;
	}

	/**
	 * Restores the default, minimum and maximum reducing-terminal values from the constants,
	 * undoing any change a subclass made.
	 */
	public void setUserDefinedValues() {
		userRedTerminalDefault = USR_DEFINED_RT_DEFAULT;
		itsUserRedTerminalMax = USR_DEFINED_RT_MAX;
		userRedTerminalMin = USR_DEFINED_RT_MIN;

	}

	public void setSelectedChargedItem(String selectedChargedItem) {
		this.selectedChargedItem = selectedChargedItem;
	}

	public String getSelectedChargedItem() {
		return selectedChargedItem;
	}

	public void setChargeList(List chargeList) {
		this.chargeList = chargeList;
	}

	public List getChargeList() {
		return chargeList;
	}

	public PeptideParameter getPeptideParameter() {
		return peptideParameter;
	}

	public void setPeptideParameter(PeptideParameter peptideParameter) {
		this.peptideParameter = peptideParameter;
	}

	public boolean getIsGlycoPepSearch() {
		return isGlycoPeptideSearch;
	}

	public void setIsGlycoPepSearch(boolean isGlycoPeptideSearch) {
		this.isGlycoPeptideSearch = isGlycoPeptideSearch;
	}

	public void setSelectedReducingTerString(String selectedReducingString) {
		this.selectedReducingString = selectedReducingString;
	}

	public String getSelectedReducingTerString() {
		return selectedReducingString;
	}

	public int getProductChargeState() {
		return productChargeState;
	}

	public void setProductChargeState(int productChargeState) {
		this.productChargeState = productChargeState;
	}

	/*
	 * if true, console will create an input file by including Dehydro Methylated
	 * B and ZDot ions in addition to default galmetia ions
	 */
	public boolean getIsSubstituentToBeIncluded() {
		return isSubstituentToBeIncluded;
	}

	public void setIsSubstituentToBeIncluded(boolean isSubstituentToBeIncluded) {
		this.isSubstituentToBeIncluded = isSubstituentToBeIncluded;
	}

	public void setSelectedUserMSn(int selectedUserMSn) {
		this.selectedUserMSn = selectedUserMSn;
	}

	public int getSelectedUserMSn() {
		return selectedUserMSn;
	}

	/**
	 * This method <code>setIsGPQCSearch</code> sets
	 * the flag which abstracts that this search is
	 * for GlycoPeptideQC
	 * @param isGPQCSearch the flag to decide
	 */
	public void setIsGPQCSearch(boolean isGPQCSearch) {
		this.isGPQCSearch = isGPQCSearch;
	}

	/**
	 * This method <code>isGPQCSearch</code> returns true
	 * if this is a GlycoPeptideQC search else return false
	 * @return true if this is a GlycoPeptideQC search else false
	 */
	public boolean isGPQCSearch() {
		return isGPQCSearch;
	}

	public void setProteinDetailsInfo(ProteinDetailsInfo proteinDetailsInfo) {
		this.proteinDetailsInfo = proteinDetailsInfo;
	}

	public ProteinDetailsInfo getProteinDetailsInfo() {
		return proteinDetailsInfo;
	}

	public void setPeptideParameterMap(Map<Integer, GPQCPeptideParameter> peptideParameterMap) {
		this.peptideParameterMap = peptideParameterMap;
	}

	public Map<Integer, GPQCPeptideParameter> getPeptideParameterMap() {
		return peptideParameterMap;
	}
	
	public void setUserDefAdductCombination(UserDefAdductCombinationData  userDefAdductCombination) {
		this.userDefAdductCombination = userDefAdductCombination;
	}
	
	public UserDefAdductCombinationData  getUserDefAdductCombinationData() {
		// Lazy creation means this getter never returns null, and calling it has the side effect
		// of filling the field.
		if(userDefAdductCombination == null) {
			userDefAdductCombination = new UserDefAdductCombinationData();
		}
		return userDefAdductCombination;
	}
	
	public boolean isUserDefAdductCombinationForSearch() {
		
		// A combination mass of exactly zero means no user-defined combination, so the single
		// selected adduct is used; any other mass, even a negative one, selects combination mode.
		if(getUserDefAdductCombinationData().getUserDefAdductCombinationMass() == 0) {
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * In combination mode the combination's own stored mass is returned; otherwise Utility looks
	 * up the mass for the selected adduct name.
	 */
	public double getAdductMass() {
		if(isUserDefAdductCombinationForSearch()) {
			return getUserDefAdductCombinationData().getUserDefAdductCombinationMass();
		}
		else {
			return Utility.getAdductMassValue(selectedAdduct);
		}
	}
	
	/**
	 * Unlike getAdductMass, this recomputes the mass through Utility from the combination object,
	 * and it returns 0 without creating a combination when none exists.
	 */
	public double getUserDefAdductCombinationMass() {
		if(userDefAdductCombination != null) {
			return Utility.getUserDefAdductCombinationMassNew(userDefAdductCombination);
		}
		else {
			return 0;
		}
	}
	
	/**
	 * Returns 0 instead of creating an empty combination when none has been set.
	 */
	public int getUserDefAdductCombinationChargeState() {
		if(userDefAdductCombination != null) {
			return userDefAdductCombination.getUserDefAdductCombinationChargeState();
		}
		else {
			return 0;
		}
	}
	
	public List getAdductDataList(){
		
		// Entries are appended in order: the primary adduct first, then either the proton adduct
		// or the parsed primary adducts of a combination.
		List listOfAdductDataL = new ArrayList();

		// isUserDefAdductCombinationForSearch also creates the combination object if it is
		// missing, which the else branch relies on when it reads the field directly.
		if (!isUserDefAdductCombinationForSearch()) {

			// Single-adduct path; selectedAdduct must be non-null here, because the equals calls
			// below are made on it.
			AdductData adductDataL = new AdductData();
			adductDataL.setAdductName(selectedAdduct);
			adductDataL.setAdductMass(getAdductMass());
			adductDataL.setCombinedAdduct(false);
			
			// Uses the stored plus-one ion mode value as the polarity.
			adductDataL.setAdductPolarity(selectedIonMode);
			adductDataL.setUserDefAdductCombinationData(new UserDefAdductCombinationData());
			
			List chargeListL = new ArrayList();
			
			// The maximum charge is the larger of the parsed charge item and productChargeState;
			// for example "3" with productChargeState 1 gives 3, while "2" with productChargeState
			// 4 gives 4.
			int maxChargeStateL = Utility.getIntFromString(selectedChargedItem);
			if (productChargeState > Utility.getIntFromString(selectedChargedItem)) {
				
				maxChargeStateL = productChargeState;
			}
			// Generates the charges 1..max inclusive, so "3" yields [1, 2, 3] for most adducts and
			// [2] for Mg; a max of 4 yields [2, 4] for Mg.
			for (int i = 1; i <= maxChargeStateL; i++) {
				/*
				   Only even charge states are used for the Mg adduct,
				   so the charge state list holds only even values for Mg
				 */
				if(selectedAdduct.equals("Mg"))
	     		{
					if(i % 2 ==0) {
					
						chargeListL.add(new Integer(i));
					}
	     		}
				else {
					
					chargeListL.add(new Integer(i));
				}
			}
			
			// A maximum below 1 leaves this list empty, yet the adduct entry is still added.
			adductDataL.setChargeStateList(chargeListL);
			listOfAdductDataL.add(adductDataL);
			
			// A proton adduct of mass 1.007276 is added beside the selected adduct unless the
			// selected adduct is already "H". It gets its own charge list holding every state from
			// 1 up to the same maximum, so the Mg even-only filtering does not apply to it.
			if(isWithHydrogenAdduct() && !selectedAdduct.equals("H")) {
				
				AdductData aAdductDataHL = new AdductData();
				aAdductDataHL.setAdductName("H");
				aAdductDataHL.setAdductMass(1.007276);
				aAdductDataHL.setCombinedAdduct(false);
				
				// The proton entry always gets polarity 2 when the selected adduct is Formate;
				// otherwise it shares the selected ion mode.
				if(selectedAdduct.equals("Formate"))
				{
					aAdductDataHL.setAdductPolarity(2);	
				}
				else {

					aAdductDataHL.setAdductPolarity(selectedIonMode);
				}
				aAdductDataHL.setUserDefAdductCombinationData(new UserDefAdductCombinationData());
				
				
				// Recomputes the same maximum as above, because maxChargeStateL may no longer hold
				// the bound after the Mg branch.
				maxChargeStateL = Utility.getIntFromString(selectedChargedItem);
				if (productChargeState > maxChargeStateL) {
					
					maxChargeStateL = productChargeState;
				}
				
				List chargeListHL = new ArrayList();
				for (int i = 1; i <= maxChargeStateL; i++) {
					chargeListHL.add(new Integer(i));
				}
				aAdductDataHL.setChargeStateList(chargeListHL);
				listOfAdductDataL.add(aAdductDataHL);				
			}
			
			return listOfAdductDataL;
			
		} else {

			// Combination path: one combined entry is built from the user-defined combination and
			// marked as combined.
			AdductData adductDataL = new AdductData();

			// The display name comes from the combination object's toString.
			adductDataL.setAdductName(userDefAdductCombination.toString());
			adductDataL.setAdductMass(userDefAdductCombination.getUserDefAdductCombinationMass());
			adductDataL.setCombinedAdduct(true);
			// Polarity is fixed at 2 here regardless of selectedIonMode.
			adductDataL.setAdductPolarity(2);
			adductDataL.setUserDefAdductCombinationData(userDefAdductCombination);

			List chargeListL = new ArrayList();

			// A combination carries exactly one charge state, so this list always has a single
			// element.
			chargeListL.add(new Integer(userDefAdductCombination.getUserDefAdductCombinationChargeState()));

			adductDataL.setChargeStateList(chargeListL);
			listOfAdductDataL.add(adductDataL);
			
			// Utility turns the per-adduct charge-state map into formatted strings, and each
			// string is parsed back into its own AdductData entry placed after the combined one.
			List primaryAdductStrListL = Utility.getPrimaryAdducts_ChargeStates_FormattedStringsList(
					getUserDefAdductCombinationData().getIndividualAdductChargeStateCombinationmMap());
			
			// Both returns yield the same list; when no primary adduct strings come back, it holds
			// only the combined entry.
			if(!primaryAdductStrListL.isEmpty()){

				for(Iterator iteratorL = primaryAdductStrListL.iterator(); iteratorL.hasNext();){
					String primaryAdductStrL =  (String)iteratorL.next();
					AdductData adductPrimaryDataL = Utility.parsePrimaryAdductDataNew(primaryAdductStrL);
					listOfAdductDataL.add(adductPrimaryDataL);
				}
				
				return listOfAdductDataL;
			}
			
			return listOfAdductDataL;
		}
	}

	public float getReducingEndTerminalMass_UI() {
		// Results are rounded to at most four decimals by formatting and reparsing.
		DecimalFormat formatL = Utility.getDecimalFormatInstance("#.####");
		// Only a zero override triggers the derivatisation-based calculation; the computed value
		// is returned but never stored.
		if (reducingEndTerminalMassUI == 0) {
			// Subtracting 1 undoes the plus-one storage, so this branch is derivatisation index 1.
			if ((getSelectedDerivitisation()-1) == 1) {
				// subtract the mass of H2O unless the reducing end is a peptide
				if (((selectedUserTerminal - 18.0095) >= 0)
						&& !getSelectedReducingTerString().equalsIgnoreCase("Peptide")) {
					// Subtracts water (18.0095); for example the default 136.15 becomes about
					// 118.1405.
					float massL = (float) (selectedUserTerminal
							- 18.0095);
					// Negative results and a "Peptide" reducing end (compared ignoring case) skip
					// the adjustment and return the raw value below.
					return Float.parseFloat(formatL.format(massL));
				} else {
					// Returned unadjusted and unrounded.
					return selectedUserTerminal;
				}
			} else if ((getSelectedDerivitisation()-1) == 2) {
				// subtract the mass of H2O and add the mass of CH2 unless the reducing end is a peptide
				if (((selectedUserTerminal
						- 18.0095
						+ 14.015649795532227) >= 0)
						&& !getSelectedReducingTerString().equalsIgnoreCase("Peptide")) {
					// Index 2 subtracts water and adds CH2, a net change of about -3.99385, so
					// 136.15 becomes about 132.156.
					float massL = (float) (selectedUserTerminal
							- 18.0095
							+ 14.015649795532227);
					return Float.parseFloat(formatL.format(massL));
				} else {
					// The same fallback as index 1 applies when the adjusted value would be
					// negative or the reducing end is "Peptide".
					return selectedUserTerminal;
				}
			} else {
				// Any other index, including 0 for a derivatisation never set, returns the typed
				// mass unchanged.
				return selectedUserTerminal;
			}
		} else {
			// A non-zero override wins over every derivatisation case.
			return reducingEndTerminalMassUI;
		}
	}

	public void setReducingEndTerminalMass_UI(float reducingEndTerminalMassUI) {
		this.reducingEndTerminalMassUI = reducingEndTerminalMassUI;
	}

	public int getErrorTolUnit() {
		return errorToleranceUnit;
	}

	public void setErrorTolUnit(int errorToleranceUnit) {
		this.errorToleranceUnit = errorToleranceUnit;
	}

	public int getPeak_Error_Tol_Unit() {
		return peakErrorToleranceUnit;
	}

	public void setPeak_Error_Tol_Unit(int peakErrorToleranceUnit) {
		this.peakErrorToleranceUnit = peakErrorToleranceUnit;
	}

	public float getParent_Ion_Error_default_mDa() {
		return PARENT_ION_ERROR_DEFAULT_MDA;
	}

	public float getParent_Ion_Error_min_mDa() {
		return PARENT_ION_ERROR_MIN_MDA;
	}

	public float getParent_Ion_Error_max_mDa() {
		return PARENT_ION_ERROR_MAX_MDA;
	}

	public float getParent_Ion_Error_mDa() {
		// Returns the default mDa constant, the same value as getParent_Ion_Error_default_mDa, not
		// a stored user value.
		return PARENT_ION_ERROR_DEFAULT_MDA;
	}

	public float getPeak_tolerence_default_mDa() {
		return PEAK_TOLERANCE_DEFAULT_MDA;
	}

	public float getPeak_tolerence_min_mDa() {
		return PEAK_TOLERANCE_MIN_MDA;
	}

	public float getPeak_tolerence_max_mDa() {
		return PEAK_TOLERANCE_MAX_MDA;
	}

	public float getPeak_tolerence_mDa() {
		// Like the parent-ion variant, returns the default mDa constant rather than a stored
		// tolerance.
		return PEAK_TOLERANCE_DEFAULT_MDA;
	}

	public float getParent_Ion_Error_default_ppm() {
		return PARENT_ION_ERROR_DEFAULT_PPM;
	}

	public float getParent_Ion_Error_min_ppm() {
		return PARENT_ION_ERROR_MIN_PPM;
	}

	public float getParent_Ion_Error_max_ppm() {
		return PARENT_ION_ERROR_MAX_PPM;
	}

	public float getParent_Ion_Error_ppm() {
		return PARENT_ION_ERROR_DEFAULT_PPM;
	}

	public float getPeak_tolerence_default_ppm() {
		return PEAK_TOLERANCE_DEFAULT_PPM;
	}

	public float getPeak_tolerence_min_ppm() {
		return PEAK_TOLERANCE_MIN_PPM;
	}

	public float getPeak_tolerence_max_ppm() {
		return PEAK_TOLERANCE_MAX_PPM;
	}

	public float getPeak_tolerence_ppm() {
		return PEAK_TOLERANCE_DEFAULT_PPM;
	}

	public float getParentIonError_GUI() {
		// The field starts at 1, so the fallback to parentIonErrors happens only after it was set
		// to zero; once copied, the value sticks until set again.
		if (parentIonErrorGUI == 0) {
			parentIonErrorGUI = parentIonErrors;
		}
		return parentIonErrorGUI;
	}

	public void setParentIonError_GUI(float parentIonErrorGUI) {
		this.parentIonErrorGUI = parentIonErrorGUI;
	}

	public float getPeakTolerance_GUI() {
		// Same rule as getParentIonError_GUI: zero means copy the working peak tolerance once and
		// keep it.
		if (peakToleranceGUI == 0) {
			peakToleranceGUI = peakTolerance;
		}
		return peakToleranceGUI;
	}

	public void setPeakTolerance_GUI(float peakToleranceGUI) {
		this.peakToleranceGUI = peakToleranceGUI;
	}

	public void setIntenstiyFilterValue(int intensityFilterValue) {
		this.intensityFilterValue = intensityFilterValue;
	}

	public int getIntenstiyFilterValue() {
		return intensityFilterValue;
	}

	public FragmentationPatternData getFragmentationPatternData() {
		return fragmentationPatternData;
	}

	public void setFragmentationPatternData(FragmentationPatternData fragmentationPatternData) {
		this.fragmentationPatternData = fragmentationPatternData;
	}

	public boolean getIsCEFSpecifiedIonBasedSearch() {
		return isCEFSpecifiedIonBasedSearch;
	}

	public void setIsCEFSpecifiedIonBasedSearch(boolean isCEFSpecifiedIonBasedSearch) {
		this.isCEFSpecifiedIonBasedSearch = isCEFSpecifiedIonBasedSearch;
	}

	public String getIonSpecies() {
		return ionSpecies;
	}

	public void setIonSpecies(String ionSpecies) {
		this.ionSpecies = ionSpecies;
	}

	public  boolean isSearchFromCustomDB() {
		return rtSearchFromCustomDB;
	}

	
	public  void setSearchFromCustomDB(boolean rtSearchFromCustomDB) {
		this.rtSearchFromCustomDB = rtSearchFromCustomDB;
	}

	public  double getRetentionTimeVal() {
		return retentionTimeValue;
	}

	public  void setRetentionTimeVal(double retentionTimeValue) {
		this.retentionTimeValue = retentionTimeValue;
	}

	public  float getRetentionTimeTolVal() {
		return retentionTimeToleranceValue;
	}

	public  void setRetentionTimeTolVal(float retentionTimeToleranceValue) {
		this.retentionTimeToleranceValue = retentionTimeToleranceValue;
	}

	public double getMinRetentionTimeVal() {
		return minRetentionTimeValue;
	}

	public void setMinRetentionTimeVal(double minRetentionTimeValue) {
		this.minRetentionTimeValue = minRetentionTimeValue;
	}

	public double getMaxRetentionTimeVal() {
		return maxRetentionTimeValue;
	}

	public void setMaxRetentionTimeVal(double maxRetentionTimeValue) {
		this.maxRetentionTimeValue = maxRetentionTimeValue;
	}

	public float getMinRetentionTimeTolVal() {
		return minRetentionTimeToleranceValue;
	}

	public void setMinRetentionTimeTolVal(float minRetentionTimeToleranceValue) {
		this.minRetentionTimeToleranceValue = minRetentionTimeToleranceValue;
	}

	public float getMaxRetentionTimeTolVal() {
		return maxRetentionTimeToleranceValue;
	}

	public void setMaxRetentionTimeTolVal(float maxRetentionTimeToleranceValue) {
		this.maxRetentionTimeToleranceValue = maxRetentionTimeToleranceValue;
	}
	
	public double getDefaultRetentionTimeVal() {
		// Returns the static default, unaffected by setRetentionTimeVal.
		return DEFAULT_RETENTION_TIME_VAL;
	}

	
	public float getDefaultRetentionTimeToleranceVal() {
		return DEFAULT_RETENTION_TIME__TOLERANCE_VAL;
	}

	public List getCustomDBInfoList() {
		return customDatabaseInfoList;
	}

	public void setCustomDBInfoList(List customDatabaseInfoList) {
		this.customDatabaseInfoList = customDatabaseInfoList;
	}

	public boolean isWithHydrogenAdduct() {
		return withHydrogenAdduct;
	}

	public void setIsWithHydrogenAdduct(boolean withHydrogenAdduct) {
		this.withHydrogenAdduct = withHydrogenAdduct;
	}
	
	public boolean getGalmetiaReducingEndAdditionalChecked(){
		return isGalmetiaReducingEndAdditionalChecked;
	}
	
	public void setGalmetiaReducingEndAdditionalChecked(boolean isGalmetiaReducingEndAdditionalChecked){
		this.isGalmetiaReducingEndAdditionalChecked = isGalmetiaReducingEndAdditionalChecked;
	}
	
	public String getSelectedAdditionalModification() {
		return selectedAdditionalModification;
	}

	
	public void setSelectedAdditionalModification(String selectedAdditionalModification) {
		this.selectedAdditionalModification = selectedAdditionalModification;
	}

	
	public float getGalmetiaReducingEndAdditionalDeltaMass() {
		return galmetiaReducingEndAdditionalDeltaMass;
	}

	
	public void setGalmetiaReducingEndAdditionalDeltaMass(float galmetiaReducingEndAdditionalDeltaMass) {
		this.galmetiaReducingEndAdditionalDeltaMass = galmetiaReducingEndAdditionalDeltaMass;
	}

	public float getGalmetiaReducingEndAdditionalUserDefined() {
		return galmetiaReducingEndAdditionalUserDefined;
	}
	
	public float getGalmetiaReducingEndAdditionalUserDefinedMin() {
		return galmetiaReducingEndAdditionalUserDefinedMin;
	}
	
	public float getGalmetiaReducingEndAdditionalUserDefinedMax() {
		return galmetiaReducingEndAdditionalUserDefinedMax;
	}
	
	public IsotopicModificationSearchParameters getIsotopicModificationParameters() {
		return isotopicModificationParameters;
	}
	
	public void setIsotopicModificationParameters(IsotopicModificationSearchParameters isotopicModificationParameters) {
		this.isotopicModificationParameters = isotopicModificationParameters;
	}

	
	public ModificationDetailsSearchParameters getModificationDetailsParameters() {
		return modificationDetailsParameters;
	}

	
	public void setModificationDetailsParameters(ModificationDetailsSearchParameters modificationDetailsParameters) {
		this.modificationDetailsParameters = modificationDetailsParameters;
	}
	
	public boolean getModifiedCarbResidueChecked(){
		return isModifiedCarbResidueChecked;
	}
	
	public void setModifiedCarbResidueChecked(boolean isModifiedCarbResidueChecked){
		this.isModifiedCarbResidueChecked = isModifiedCarbResidueChecked;
	}
	
	public String getSelectedModificationType() {
		return selectedModificationType;
	}

	
	public void setSelectedModificationType(String selectedModificationType) {
		this.selectedModificationType = selectedModificationType;
	}
	
	public int getMinModifiedCarbPercentage() {
		return minModifiedCarbPercentage;
	}
	
	public void setMinModifiedCarbPercentage(int minModifiedCarbPercentage) {
		this.minModifiedCarbPercentage = minModifiedCarbPercentage;
	}

	
	public int getMinModifiedCarbPercentageMin() {
		return minModifiedCarbPercentageMin;
	}

	
	public int getMinModifiedCarbPercentageMax() {
		return minModifiedCarbPercentageMax;
	}

	public float getGalmetiaReducingEndAdditionalDeltaMassForMethylamidation() {
		// Fixed value that matches the initial galmetiaReducingEndAdditionalDeltaMass.
		return 13.0316f;
	}
	
	public int getFixedMinimumPercentageOfModifiedCarbohydrateResidues() {
		// Matches the initial minModifiedCarbPercentage of 80.
		return 80;
	}
	
	public String getGalmetiaAdditionalReducingEndMethylamidationItem() {
		return "Methylamidation";
	}
	
	public String getCarbohydateModifiedResiduesFixedItem() {
		return "Fixed";
	}
	
	public String getCarbohydateModifiedResiduesVariableItem() {
		return "Variable";
	}
	
	@Override
	public String toString() {
		// Prints every field, constants included; nested objects and lists appear through their
		// own toString output.
		return "StandardSearchParameters [MYZ_DEFAULT=" + MYZ_DEFAULT + ", MYZ_MIN=" + MYZ_MIN + ", MYZ_MAX="
				+ MYZ_MAX + ", PARENT_ION_ERROR_DEFAULT=" + PARENT_ION_ERROR_DEFAULT
				+ ", PARENT_ION_ERROR_DEFAULT_MDA=" + PARENT_ION_ERROR_DEFAULT_MDA + ", PARENT_ION_ERROR_DEFAULT_PPM="
				+ PARENT_ION_ERROR_DEFAULT_PPM + ", PARENT_ION_ERROR_MIN=" + PARENT_ION_ERROR_MIN
				+ ", PARENT_ION_ERROR_MIN_MDA=" + PARENT_ION_ERROR_MIN_MDA + ", PARENT_ION_ERROR_MIN_PPM="
				+ PARENT_ION_ERROR_MIN_PPM + ", PARENT_ION_ERROR_MAX=" + PARENT_ION_ERROR_MAX
				+ ", PARENT_ION_ERROR_MAX_MDA=" + PARENT_ION_ERROR_MAX_MDA + ", PARENT_ION_ERROR_MAX_PPM="
				+ PARENT_ION_ERROR_MAX_PPM + ", PEAK_TOLERANCE_DEFAULT=" + PEAK_TOLERANCE_DEFAULT
				+ ", PEAK_TOLERANCE_DEFAULT_MDA=" + PEAK_TOLERANCE_DEFAULT_MDA + ", PEAK_TOLERANCE_DEFAULT_PPM="
				+ PEAK_TOLERANCE_DEFAULT_PPM + ", PEAK_TOLERANCE_MIN=" + PEAK_TOLERANCE_MIN + ", PEAK_TOLERANCE_MIN_MDA="
				+ PEAK_TOLERANCE_MIN_MDA + ", PEAK_TOLERANCE_MIN_PPM=" + PEAK_TOLERANCE_MIN_PPM
				+ ", PEAK_TOLERANCE_MAX=" + PEAK_TOLERANCE_MAX + ", PEAK_TOLERANCE_MAX_MDA=" + PEAK_TOLERANCE_MAX_MDA
				+ ", PEAK_TOLERANCE_MAX_PPM=" + PEAK_TOLERANCE_MAX_PPM + ", USR_DEFINED_RT_DEFAULT=" + USR_DEFINED_RT_DEFAULT
				+ ", USR_DEFINED_RT_MIN=" + USR_DEFINED_RT_MIN + ", USR_DEFINED_RT_MAX=" + USR_DEFINED_RT_MAX
				+ ", userRedTerminalDefault=" + userRedTerminalDefault + ", userRedTerminalMin=" + userRedTerminalMin
				+ ", itsUserRedTerminalMax=" + itsUserRedTerminalMax + ", selectedUserTerminal=" + selectedUserTerminal
				+ ", reducingEndTerminalMassUI=" + reducingEndTerminalMassUI + ", isUserTerminalStatus="
				+ isUserTerminalStatus + ", myzDefault=" + myzDefault + ", myzMin=" + myzMin + ", myzMax=" + myzMax
				+ ", myz=" + myz + ", parentIonErrorDefault=" + parentIonErrorDefault + ", parentIonErrorMin="
				+ parentIonErrorMin + ", parentIonErrorMax=" + parentIonErrorMax + ", parentIonError=" + parentIonError
				+ ", peakTolerenceDefault=" + peakTolerenceDefault + ", peakTolerenceMin=" + peakTolerenceMin
				+ ", peakMolerenceMax=" + peakMolerenceMax + ", peakTolerence=" + peakTolerence + ", parentIon="
				+ parentIon + ", parentIonNew=" + parentIonNew + ", parentIonErrors=" + parentIonErrors
				+ ", peakTolerance=" + peakTolerance + ", parentIonErrorGUI=" + parentIonErrorGUI + ", peakToleranceGUI="
				+ peakToleranceGUI + ", advanceParameter=" + advanceParameter + ", selectedDerivitisation="
				+ selectedDerivitisation + ", selectedReducingString=" + selectedReducingString + ", selectedIonMode="
				+ selectedIonMode + ", selectedAdduct=" + selectedAdduct + ", chargeList=" + chargeList + ", selectedChargedItem="
				+ selectedChargedItem + ", peptideParameter=" + peptideParameter + ", isGlycoPeptideSearch="
				+ isGlycoPeptideSearch + ", productChargeState=" + productChargeState + ", isSubstituentToBeIncluded="
				+ isSubstituentToBeIncluded + ", isGPQCSearch=" + isGPQCSearch + ", proteinDetailsInfo="
				+ proteinDetailsInfo + ", peptideParameterMap=" + peptideParameterMap + ", userDefAdductCombination="
				+ userDefAdductCombination + ", errorToleranceUnit=" + errorToleranceUnit
				+ ", peakErrorToleranceUnit=" + peakErrorToleranceUnit + ", intensityFilterValue=" + intensityFilterValue
				+ ", fragmentationPatternData=" + fragmentationPatternData + ", isCEFSpecifiedIonBasedSearch="
				+ isCEFSpecifiedIonBasedSearch + ", ionSpecies=" + ionSpecies + ", MIN_RETENTION_TIME_TOLERANCE_VAL="
				+ MIN_RETENTION_TIME_TOLERANCE_VAL + ", MAX_RETENTION_TIME__TOLERANCE_VAL="
				+ MAX_RETENTION_TIME__TOLERANCE_VAL + ", rtSearchFromCustomDB=" + rtSearchFromCustomDB
				+ ", retentionTimeValue=" + retentionTimeValue + ", minRetentionTimeValue=" + minRetentionTimeValue
				+ ", maxRetentionTimeValue=" + maxRetentionTimeValue + ", retentionTimeToleranceValue="
				+ retentionTimeToleranceValue + ", minRetentionTimeToleranceValue=" + minRetentionTimeToleranceValue
				+ ", maxRetentionTimeToleranceValue=" + maxRetentionTimeToleranceValue + ", customDatabaseInfoList="
				+ customDatabaseInfoList + ", withHydrogenAdduct=" + withHydrogenAdduct + ", selectedUserMSn="
				+ selectedUserMSn + ", isToUseDbSpecificPrecursorMz=" + isToUseDbSpecificPrecursorMz
				+ ", isGalmetiaReducingEndAdditionalChecked=" + isGalmetiaReducingEndAdditionalChecked
				+ ", selectedAdditionalModification=" + selectedAdditionalModification
				+ ", galmetiaReducingEndAdditionalDeltaMass=" + galmetiaReducingEndAdditionalDeltaMass
				+ ", galmetiaReducingEndAdditionalUserDefined=" + galmetiaReducingEndAdditionalUserDefined
				+ ", galmetiaReducingEndAdditionalUserDefinedMin=" + galmetiaReducingEndAdditionalUserDefinedMin
				+ ", galmetiaReducingEndAdditionalUserDefinedMax=" + galmetiaReducingEndAdditionalUserDefinedMax
				+ ", isotopicModificationParameters=" + isotopicModificationParameters
				+ ", modificationDetailsParameters=" + modificationDetailsParameters
				+ ", isModifiedCarbResidueChecked=" + isModifiedCarbResidueChecked + ", selectedModificationType="
				+ selectedModificationType + ", minModifiedCarbPercentage=" + minModifiedCarbPercentage
				+ ", minModifiedCarbPercentageMin=" + minModifiedCarbPercentageMin + ", minModifiedCarbPercentageMax="
				+ minModifiedCarbPercentageMax + "]";
	}

	public boolean isToUseDbSpecificPrecursorMz() {
		return isToUseDbSpecificPrecursorMz;
	}

	public void setUseDbSpecificPrecursorMz(boolean isToUseDbSpecificPrecursorMz) {
		this.isToUseDbSpecificPrecursorMz = isToUseDbSpecificPrecursorMz;
	}
	
	@Override
	public boolean equals(Object obj) {

		if (obj == null) {
			return false;
		}

		// The instanceof check also accepts subclasses, so a subclass instance can compare equal
		// to a base instance with the same listed values.
		if (!(obj instanceof StandardSearchParameters)) {
			return false;
		}

		StandardSearchParameters parametersL = (StandardSearchParameters) obj;

		// Builds a text snapshot of a chosen set of fields; retention-time settings,
		// withHydrogenAdduct, selectedChargedItem, productChargeState and the galmetia and
		// modification options do not appear, so they never affect equality.
		String toStringL = "StandardSearchParameters ["

				+ "itsUsrRedTer_default=" + userRedTerminalDefault + ", itsUsrRedTer_min=" + userRedTerminalMin
				+ ", itsUsrRedTer_max=" + itsUserRedTerminalMax + ", itsSelectedUsrTerminal=" + selectedUserTerminal
				+ ", itsReducingEndTerminalMass_UI=" + reducingEndTerminalMassUI + ", itsUsrTerminalStatus="
				+ isUserTerminalStatus + ", itsMYZ_default=" + myzDefault + ", itsMYZ_min=" + myzMin + ", itsMYZ_max="
				+ myzMax + ", itsMYZ=" + myz + ", itsParent_Ion_Error_default=" + parentIonErrorDefault
				+ ", itsParent_Ion_Error_min=" + parentIonErrorMin + ", itsParent_Ion_Error_max=" + parentIonErrorMax
				+ ", itsParent_Ion_Error=" + parentIonError + ", itsPeak_tolerence_default=" + peakTolerenceDefault
				+ ", itsPeak_tolerence_min=" + peakTolerenceMin + ", itsPeak_tolerence_max=" + peakMolerenceMax
				+ ", itsPeak_tolerence=" + peakTolerence + ", itsParentIon=" + parentIon + ", itsParentIonError="
				+ parentIonErrors + ", itsPeakTolerance=" + peakTolerance + ", itsParentIonError_GUI="
				+ parentIonErrorGUI + ", itsPeakTolerance_GUI=" + peakToleranceGUI + ", itsAdvanceParameter="
				+ advanceParameter + ", itsSelectedDerivitisation=" + selectedDerivitisation
				+ ", itsSelectedReducingString=" + selectedReducingString + ", itsSelectedIonMode=" + selectedIonMode
				+ ", itsSelectedAdduct=" + selectedAdduct + ", itsChargeList=" + chargeList + ", itsPeptideParameter="
				+ peptideParameter + ", itsIsGlycoPepSearch=" + isGlycoPeptideSearch + ", itsIsSubstituentToBeIncluded="
				+ isSubstituentToBeIncluded + ", itsIsGPQCSearch=" + isGPQCSearch + ", itsProteinDetailsInfo="
				+ proteinDetailsInfo + ", itsPeptideParameterMap=" + peptideParameterMap + ", itsUserDefAdductCombination="
				+ userDefAdductCombination + ", itsError_Tol_Unit=" + errorToleranceUnit + ", itsPeak_Error_Tol_Unit="
				+ peakErrorToleranceUnit + ", itsIntenstiyFilterValue=" + intensityFilterValue
				+ ", itsFragmentationPatternData=" + fragmentationPatternData + ", itsIsCEFSpecifiedIonBasedSearch="
				+ isCEFSpecifiedIonBasedSearch + ", itsIonSpecies=" + ionSpecies + ", itsSelectedUserMSn="
				+ selectedUserMSn + "]";

		// Mirrors the snapshot above field for field from the other object; the labels and their
		// order must stay in step with it, or equal objects would stop matching.
		String tempToStringL = "StandardSearchParameters ["

				+ "itsUsrRedTer_default=" + parametersL.userRedTerminalDefault + ", itsUsrRedTer_min="
				+ parametersL.userRedTerminalMin + ", itsUsrRedTer_max=" + parametersL.itsUserRedTerminalMax
				+ ", itsSelectedUsrTerminal=" + parametersL.selectedUserTerminal + ", itsReducingEndTerminalMass_UI="
				+ parametersL.reducingEndTerminalMassUI + ", itsUsrTerminalStatus=" + parametersL.isUserTerminalStatus
				+ ", itsMYZ_default=" + parametersL.myzDefault + ", itsMYZ_min=" + parametersL.myzMin + ", itsMYZ_max="
				+ parametersL.myzMax + ", itsMYZ=" + parametersL.myz + ", itsParent_Ion_Error_default="
				+ parametersL.parentIonErrorDefault + ", itsParent_Ion_Error_min=" + parametersL.parentIonErrorMin
				+ ", itsParent_Ion_Error_max=" + parametersL.parentIonErrorMax + ", itsParent_Ion_Error="
				+ parametersL.parentIonError + ", itsPeak_tolerence_default=" + parametersL.peakTolerenceDefault
				+ ", itsPeak_tolerence_min=" + parametersL.peakTolerenceMin + ", itsPeak_tolerence_max="
				+ parametersL.peakMolerenceMax + ", itsPeak_tolerence=" + parametersL.peakTolerence + ", itsParentIon="
				+ parametersL.parentIon + ", itsParentIonError=" + parametersL.parentIonErrors + ", itsPeakTolerance="
				+ parametersL.peakTolerance + ", itsParentIonError_GUI=" + parametersL.parentIonErrorGUI
				+ ", itsPeakTolerance_GUI=" + parametersL.peakToleranceGUI + ", itsAdvanceParameter="
				+ parametersL.advanceParameter + ", itsSelectedDerivitisation=" + parametersL.selectedDerivitisation
				+ ", itsSelectedReducingString=" + parametersL.selectedReducingString + ", itsSelectedIonMode="
				+ parametersL.selectedIonMode + ", itsSelectedAdduct=" + parametersL.selectedAdduct + ", itsChargeList="
				+ parametersL.chargeList + ", itsPeptideParameter=" + parametersL.peptideParameter
				+ ", itsIsGlycoPepSearch=" + parametersL.isGlycoPeptideSearch + ", itsIsSubstituentToBeIncluded="
				+ parametersL.isSubstituentToBeIncluded + ", itsIsGPQCSearch=" + parametersL.isGPQCSearch
				+ ", itsProteinDetailsInfo=" + parametersL.proteinDetailsInfo + ", itsPeptideParameterMap="
				+ parametersL.peptideParameterMap + ", itsUserDefAdductCombination=" + parametersL.userDefAdductCombination
				+ ", itsError_Tol_Unit=" + parametersL.errorToleranceUnit + ", itsPeak_Error_Tol_Unit="
				+ parametersL.peakErrorToleranceUnit + ", itsIntenstiyFilterValue=" + parametersL.intensityFilterValue
				+ ", itsFragmentationPatternData=" + parametersL.fragmentationPatternData
				+ ", itsIsCEFSpecifiedIonBasedSearch=" + parametersL.isCEFSpecifiedIonBasedSearch + ", itsIonSpecies="
				+ parametersL.ionSpecies + ", itsSelectedUserMSn=" + parametersL.selectedUserMSn + "]";

		// Comparison ignores case, so values differing only in letter case, such as adduct names,
		// count as equal, and nested objects compare through their toString output.
		return toStringL.equalsIgnoreCase(tempToStringL);

	}

}
