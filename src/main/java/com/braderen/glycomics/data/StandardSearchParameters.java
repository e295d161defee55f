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
 * The Class StandardSearchParameters.
 */
public class StandardSearchParameters implements Serializable
{
	/**
	 * Changing this breaks reading back instances that were serialized with the current value.
	 */
	static final long serialVersionUID = -3892839188490236848L;

// Constants
	public final float MYZ_DEFAULT = 160;
	/**
	 * These bounds are non-static instance fields, so each object carries its own copy and they
	 * are written out with it when serialized.
	 */
	public final float MYZ_MIN = 160;
	public final float MYZ_MAX = 1000000;
	public final float PARENT_ION_ERROR_DEFAULT = 1.0f;	
	
	/**
	 * The mDa and ppm sets are separate ranges from the unitless defaults above and are read only
	 * through their own getters.
	 */
	public final float PARENT_ION_ERROR_DEFAULT_MDA = 1000.0f;
	public final float PARENT_ION_ERROR_DEFAULT_PPM = 10.0f;
	
	public final float PARENT_ION_ERROR_MIN = 0.0f;
	
	public final float PARENT_ION_ERROR_MIN_MDA = 0.1f;
	public final float PARENT_ION_ERROR_MIN_PPM = 1.0f;
	
	public final float PARENT_ION_ERROR_MAX = 2.0f;
	
	public final float PARENT_ION_ERROR_MAX_MDA = 2000.0f;
	public final float PARENT_ION_ERROR_MAX_PPM = 20.0f;
	
	public final float PEAK_TOLERANCE_DEFAULT = 0.5f;
	
	public final float PEAK_TOLERANCE_DEFAULT_MDA = 1000.0f;
	public final float PEAK_TOLERANCE_DEFAULT_PPM = 10.0f;
	
	public final float PEAK_TOLERANCE_MIN = 0.0f;
	
	public final float PEAK_TOLERANCE_MIN_MDA = 0.1f;
	public final float PEAK_TOLERANCE_MIN_PPM = 1.0f;
	
	public final float PEAK_TOLERANCE_MAX = 2.0f;
	
	public final float PEAK_TOLERANCE_MAX_MDA = 2000.0f;
	public final float PEAK_TOLERANCE_MAX_PPM = 20.0f;
	
	public final float USR_DEFINED_RT_DEFAULT = 136.15f;
	public final float USR_DEFINED_RT_MIN = 0.0f;
	public final float USR_DEFINED_RT_MAX = 10000.0f;
	
	public static final transient int USER_DEF_REDUCING_TERMINAL_H = 99;
	
	public static final transient int USER_DEF_REDUCING_TERMINAL_NA = 100;
	
// Varaiables
	protected float itsUsrRedTer_default = USR_DEFINED_RT_DEFAULT;
	protected float itsUsrRedTer_min = USR_DEFINED_RT_MIN;
	protected float itsUsrRedTer_max =USR_DEFINED_RT_MAX;
	
	private float itsSelectedUsrTerminal;
	
	private float itsReducingEndTerminalMass_UI = 0;
	
	
	private boolean itsUsrTerminalStatus;
	
	protected float itsMYZ_default = MYZ_DEFAULT;
	protected float itsMYZ_min = MYZ_MIN;	
	protected float itsMYZ_max = MYZ_MAX;
	/**
	 * Starts at the minimum rather than the default, although both are 160.
	 */
	protected float itsMYZ = MYZ_MIN;// set for Parent Ion Para.
	
	protected float itsParent_Ion_Error_default = PARENT_ION_ERROR_DEFAULT;
	protected float itsParent_Ion_Error_min = PARENT_ION_ERROR_MIN;
	protected float itsParent_Ion_Error_max = PARENT_ION_ERROR_MAX;
	protected float itsParent_Ion_Error = PARENT_ION_ERROR_DEFAULT; 
	
	protected float itsPeak_tolerence_default = PEAK_TOLERANCE_DEFAULT;
	protected float itsPeak_tolerence_min = PEAK_TOLERANCE_MIN;	
	protected float itsPeak_tolerence_max = PEAK_TOLERANCE_MAX;
	protected float itsPeak_tolerence = PEAK_TOLERANCE_DEFAULT;
	
	private float itsParentIon;
	
	/**
	 * Zero marks this cache as not yet filled; see getParentIon.
	 */
	private double itsParentIon_New = 0; 	
	
	private float itsParentIonError = PARENT_ION_ERROR_DEFAULT;
	
	private float itsPeakTolerance = PEAK_TOLERANCE_DEFAULT;
	
	/**
	 * A starting value equal to the error default means the zero fallback in the getter applies
	 * only after an explicit set to 0.
	 */
	private float itsParentIonError_GUI = PARENT_ION_ERROR_DEFAULT;
	
	private float itsPeakTolerance_GUI = PEAK_TOLERANCE_DEFAULT;
	
	private AdvancedSearchParameters itsAdvanceParameter;
	
	private int itsSelectedDerivitisation;
	
	private String itsSelectedReducingString="";
	
	private int itsSelectedIonMode;
	
	private String itsSelectedAdduct;
	
	private List itsChargeList;
	
	private String itsSelectedChargedItem;
	
	private PeptideParameter itsPeptideParameter;
	
	boolean itsIsGlycoPepSearch = false;
	
	int itsProductChargeState = 1;
	
	private boolean itsIsSubstituentToBeIncluded = false;
	
	private boolean itsIsGenerateHTMLReport = true;
	
	private boolean itsIsReportToBeGenerate = true;
	
	private boolean itsIsGPQCSearch = false;
	
	private ProteinDetailsInfo itsProteinDetailsInfo = null; 
	
	Map<Integer, GPQCPeptideParameter> itsPeptideParameterMap;
	
	/** Data structure for holding all the details of UserDefAdductCombination */
	private UserDefAdductCombinationData itsUserDefAdductCombination;
	
	private int itsError_Tol_Unit;
	
	private int itsPeak_Error_Tol_Unit;
	
	// Get Intensity Filter Value default
	private int itsIntenstiyFilterValue = 0;
	
	/**
	 * Created eagerly, so it is non-null unless a setter replaces it with null.
	 */
	FragmentationPatternData itsFragmentationPatternData = new FragmentationPatternData();
	
	private boolean itsIsCEFSpecifiedIonBasedSearch;
	
	private String itsIonSpecies;
	
	/**
	 * Constructor
	 */
	public StandardSearchParameters()
	{
		// Both nested parameter objects exist from construction, so their getters do not return
		// null until replaced by a setter.
		itsAdvanceParameter = new AdvancedSearchParameters(); 
		
		itsPeptideParameter = new PeptideParameter();
		isotopicModificationParameters = new IsotopicModificationSearchParameters();
		modificationDetailsParameters = new ModificationDetailsSearchParameters();
	}
	
	/**
	 * Getting default value for M/Z.
	 * 
	 * @return Returns Default value of M/Z.
	 */
	public float getMYZ_default(){
		
		return itsMYZ_default;
	}		
	
	/**
	 * Getting Advance Parameter.
	 * 
	 * @return Returns AdvancedSearchParameters.
	 */
	public AdvancedSearchParameters getAdvSrchParam(){
		return itsAdvanceParameter;
	}	
	
	/**
	 * Getting Minimum M/Z value.
	 * 
	 * @return Returns Minimum M/Z value.
	 */
	public float getMYZ_Min(){
		return itsMYZ_min;
	}
	
	/**
	 * Getting Max M/Z value.
	 * 
	 * @return Returns Max M/Z value.
	 */
	public float getMYZ_Max(){
		return itsMYZ_max;
	}
	
	/**
	 * Getting Parent Ion Error default value.
	 * 
	 * @return Returns Parent Ion Error default value.
	 */
	public float getParent_Ion_Error_default(){
		return itsParent_Ion_Error_default;
	}
	
	/**
	 * Getting Parent Ion Error Minimum value.
	 * 
	 * @return Returns Parent Ion Error Minimum value.
	 */
	public float getParent_Ion_Error_Min(){
		return itsParent_Ion_Error_min;
	}
	
	/**
	 * Getting Parent Ion Error Max value.
	 * 
	 * @return Returns Parent Ion Error Max value.
	 */
	public float getParent_Ion_Error_Max(){
		return itsParent_Ion_Error_max;
	}
	
	/**
	 * Getting peak tolerance default value.
	 * 
	 * @return Returns Peak tolerance default value.
	 */
	public float getPeak_tolerence_default(){
		return itsPeak_tolerence_default;
	}
	
	/**
	 * Getting peak tolerance Min value.
	 * 
	 * @return Returns Peak tolerance min value.
	 */
	public float getPeak_tolerence_Min(){
		return itsPeak_tolerence_min;
	}
	
	/**
	 * Getting peak tolerance max value.
	 * 
	 * @return Returns Peak tolerance max value.
	 */
	public float getPeak_tolerence_Max(){
		return itsPeak_tolerence_max;
	}
	
	/**
	 * Getting UsrRedTerminal_Min default value.
	 * 
	 * @return Returns UsrRedTerminal_Min default value.
	 */
	public float getUsrRedTerminal_Min()
	{
		return itsUsrRedTer_min;
	}
	
	/**
	 * Getting UsrRedTerminal_Max default value.
	 * 
	 * @return Returns UsrRedTerminal_Max default value.
	 */
	public float getUsrRedTerminal_Max()
	{
		return itsUsrRedTer_max;
	}
	
	/**
	 * Getting UsrRedTerminal_Default default value.
	 * 
	 * @return Returns the UsrRedTerminal_Default value
	 */
	public float getUsrRedTerminal_Default()
	{
		return itsUsrRedTer_default;
	}
	
	/**
	 * set Parent Ion Value.
	 * 
	 * @param theParentIon value String Value.
	 */
	public void setParentIon(String theParentIon)
	{
		// Surrounding whitespace is trimmed. Text that is not a number throws
		// NumberFormatException, and null throws NullPointerException.
		itsParentIon = Float.valueOf(theParentIon.trim());
	}	
	
	/**
	 * set Parent Ion Value.
	 * 
	 * @param theParentIon double value.
	 */
	public void setParentIon(double theParentIon)
	{
		itsParentIon_New = theParentIon;
	}
	
	/**
	 * set Parent Ion Error Value.
	 * 
	 * @param theParentIonError String Value.
	 */
	public void setParentIonError(String theParentIonError)
	{
		// Same parsing rules as setParentIon(String); a value that does not parse leaves the
		// previous error in place.
		itsParentIonError = Float.valueOf(theParentIonError.trim());
	}
	
	/**
	 * set Parent Ion Error Value.
	 * 
	 * @param theParentIonError float Value.
	 */
	public void setParentIonError(float theParentIonError)
	{
		itsParentIonError = theParentIonError;
	}
	
	/**
	 * set Peak Tolerance Value.
	 * 
	 * @param thePeakTolerence String Value.
	 */
	public void setPeakTolerance(String thePeakTolerence)
	{
		// Same parsing rules as the other String setters.
		itsPeakTolerance = Float.valueOf(thePeakTolerence.trim());
	}
	
	/**
	 * set Peak Tolerance Value.
	 * 
	 * @param thePeakTolerence float Value.
	 */
	public void setPeakTolerance(float thePeakTolerence)
	{
		itsPeakTolerance = thePeakTolerence;
	}
	
	/**
	 * set Derivitisation Value.
	 * 
	 * @param theDerivitisationIndex int Value.
	 */
	public void setDerivitisation(int theDerivitisationIndex)
	{
		// The index is stored one-based, so a selection index of 0 is stored as 1 and an unset
		// value stays 0. getReducingEndTerminalMass_UI depends on this offset.
		itsSelectedDerivitisation = theDerivitisationIndex+1;
	}
	
	/**
	 * set Ion Mode Value.
	 * 
	 * @param theIonModeIndex int Value.
	 */
	public void setIonMode(int theIonModeIndex)
	{
		// Stored one-based like the derivitisation, so 0 means no mode has been selected.
		itsSelectedIonMode = theIonModeIndex+1;
	}	
	
	/**
	 * get Parent Ion Value.
	 * 
	 * @return returns the Parent value after modification.
	 */
	public double getParentIon()
	{
		// The value set through the String setter is rounded to at most four decimals before it is
		// returned, for example 523.12345 becomes about 523.1235.
		DecimalFormat itsDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");
		// Zero means no value has been cached yet. The first call copies the String-set value into
		// the cache, and later calls return that cached value, so a later setParentIon(String) is
		// not seen once the cache is non-zero. setParentIon(double) overwrites the cache directly.
		if(itsParentIon_New == 0)
		{
			itsParentIon_New = itsParentIon;
			// The float is parsed back from its formatted text so the double holds the rounded
			// decimal rather than the float's binary widening.
			itsParentIon_New = new Double(itsDecimalFormat.format(itsParentIon));
		}
		return itsParentIon_New;
	}
	
	/**
	 * get Parent Ion Error Value.
	 * 
	 * @return Returns Parent Ion Error Value.
	 */
	public float getParentIonError()
	{
		return itsParentIonError;
	}
	
	/**
	 * get Peak Tolerance Value.
	 * 
	 * @return Returns Peak Tolerance Value.
	 */
	public float getPeakTolerance()
	{
		return itsPeakTolerance;
	}
	
	/**
	 * get Selected Derivitisation Value.
	 * 
	 * @return Returns Selected Derivitisation Value.
	 */
	public int getSelectedDerivitisation()
	{
		return itsSelectedDerivitisation;		
	}
	
	/**
	 * get Selected Ion Mode Value.
	 * 
	 * @return Returns Selected Ion Mode Value.
	 */
	public int getSelectedIonMode()
	{
		return itsSelectedIonMode;
	}
	
	/**
	 * set Selected Adduct.
	 * 
	 * @param theSelectedAdduct AdductType.
	 */
	public void setSelectedAdduct(String theSelectedAdduct)
	{
		itsSelectedAdduct = theSelectedAdduct;
	}
	
	/**
	 * get Selected Adduct.
	 * 
	 * @return Returns Selected Adduct Value.
	 */
	public String getSelectedAdduct()
	{
		return itsSelectedAdduct;
	}
	
	/**
	 * get Selected Adduct type such as Combination ...
	 * 
	 * @return Return the Adduct Type.
	 */
	public int getAdductType()
	{
		// The adduct type is derived from the selected adduct name on every call and is not
		// stored.
		return Utility.getAdductType(itsSelectedAdduct);
	}
	
	/**
	 * Setting the user terminal flag status.
	 * @param  theUsrTerminalStatus
	 */
	public void setUserTerminalStatus(boolean theUsrTerminalStatus){
		itsUsrTerminalStatus =theUsrTerminalStatus;
	}
	
	/**
	 * To get user selected terminal flag
	 * @return Returns  the user selected terminal flag
	 */
	public boolean getUseTerminalStatus(){
		
		return itsUsrTerminalStatus;
	}
	
	/**
	 * User selected Terminal value
	 * @param theUsrterminal, Sets the user selected terminal value
	 */
	public void setUsrTerminal(float theUsrterminal){
		itsSelectedUsrTerminal = theUsrterminal;
		
	}
	
	/**
	 * User selected Terminal value
	 * @param theUsrterminal, Sets the user selected terminal value in String format
	 */
	public void setUsrTerminal(String theUsrterminal){
		
		// Same parsing rules; the terminal feeds the reducing end mass derivation.
		itsSelectedUsrTerminal = Float.valueOf(theUsrterminal.trim());
		
	}
	
	
	/**
	 * User selected Terminal value
	 *  @return Gets  the user selected terminal value.
	 */
	public float getUseTerminal(){
		
		return itsSelectedUsrTerminal;
	}
	
	/**
	 * Set the user value to default
	 */
	public void setUserDefinedValues()
	{
		// Restores the user terminal default and bounds to the class constants, discarding any
		// changed values.
		itsUsrRedTer_default = USR_DEFINED_RT_DEFAULT;
		itsUsrRedTer_max =USR_DEFINED_RT_MAX;
		itsUsrRedTer_min = USR_DEFINED_RT_MIN;
	}
	
	/**
	 * set Selected Charged Item
	 * 
	 * @param theSelectedChargedItem Selected Charged Item.
	 */
	public void setSelectedChargedItem(String theSelectedChargedItem)
	{
		itsSelectedChargedItem = theSelectedChargedItem;
	}
	
	/**
	 * get Selected Charged Item
	 * 
	 * @return Returns Selected Charged Item.
	 */
	public String getSelectedChargedItem()
	{
		return itsSelectedChargedItem;
	}
	
	/**
	 * set List of Charged Items.
	 * 
	 * @param theChargeList List of Charged Items.
	 */
	public void setChargeList(List theChargeList)
	{
		itsChargeList = theChargeList;
	}
	
	/**
	 * get List of Charged Items.
	 * 
	 * @return Returns List of Charged Items.
	 */
	public List getChargeList(){
		
		return itsChargeList;
	}
	
	/**
	 * getting the PeptideParameter.
	 * 
	 * @return returns the PeptideParameter.
	 */
	public PeptideParameter getPeptideParameter(){
		return itsPeptideParameter;
	}
	
	/**
	 * Setting the PeptideParameter.
	 * @param thePeptideParameter
	 */
	public void setPeptideParameter(PeptideParameter thePeptideParameter){
		itsPeptideParameter = thePeptideParameter;
	}
	
	/**
	 * Returns true/false flag if the search involves Glyco, else returns false value.
	 * 
	 * @return boolean value
	 * 				if search involves Glyco, else returns false value.
	 */
	public boolean getIsGlycoPepSearch(){
		return itsIsGlycoPepSearch;
	}
	
	/**
	 * Sets true/false flag if the search involves Glyco, else returns false value.
	 * @param theIsGlycoPepSearch
	 */
	public void setIsGlycoPepSearch(boolean theIsGlycoPepSearch){
		itsIsGlycoPepSearch = theIsGlycoPepSearch;
	}
	
	/**
	 * Sets  Reducing string value.
	 * @param theSelReducingTer, Gets String value of Selected Reducing value.
	 */
	public void setSelectedReducingTerString(String theSelReducingTer){
		itsSelectedReducingString = theSelReducingTer;
	}
	
	/**
	 * getting the Selected Reducing string value.
	 * 
	 * @return returns String of selected reducing value.
	 */
	public String getSelectedReducingTerString(){
		
		return itsSelectedReducingString;
	}
	
	/**
	 * getting the Product Charge State.
	 * 
	 * @return returns Product Charge State.
	 */
	public int getProductChargeState(){
		return itsProductChargeState;
	}
	
	/**
	 * Sets Product Charge State based on GUI.
	 * @param theProductChargeState
	 */
	public void setProductChargeState(int theProductChargeState){
		itsProductChargeState = theProductChargeState;
	}

	/**
	 * Returns IsSubstituentToBeIncluded.
	 * 
	 * @return IsSubstituentToBeIncluded.
	 */
	public boolean getIsSubstituentToBeIncluded() {
		
		return itsIsSubstituentToBeIncluded;
	}

	/**
	 * Sets IsSubstituentToBeIncluded based on getting selection from GUI.
	 * @param theIsSubstituentToBeIncluded
	 */
	public void setIsSubstituentToBeIncluded(
			boolean theIsSubstituentToBeIncluded) {
		itsIsSubstituentToBeIncluded = theIsSubstituentToBeIncluded;
	}

	/**
	 * Returns IsGenerateHTMLReport.
	 * 
	 * @return IsGenerateHTMLReport.
	 */
	public boolean getIsGenerateHTMLReport() {
		return itsIsGenerateHTMLReport;
	}

	/**
	 * Sets IsGenerateHTMLReport.
	 * 
	 * @param theIsGenerateHTMLReport the IsGenerateHTMLReport to set
	 */
	public void setIsGenerateHTMLReport(boolean theIsGenerateHTMLReport) {
		itsIsGenerateHTMLReport = theIsGenerateHTMLReport;
	}

	/**
	 * @return the IsReportToBeGenerate
	 */
	public boolean getIsReportToBeGenerate() {
		return itsIsReportToBeGenerate;
	}

	/**
	 * @param theIsReportToBeGenerate the IsReportToBeGenerate to set
	 */
	public void setIsReportToBeGenerate(boolean theIsReportToBeGenerate) {
		this.itsIsReportToBeGenerate = theIsReportToBeGenerate;
	}
	
	private int itsSelectedUserMSn = 0;
	
	/**
	 * Setting the User selected MSn Value
	 * @param theMSnUserSelected
	 */
	public void setSelectedUserMSn(int theMSnUserSelected){
		itsSelectedUserMSn = theMSnUserSelected;
	}
	
	/**
	 * Getting the User Value
	 * @return Returns the MSN User selected value
	 */
	public int getSelectedUserMSn(){
		return itsSelectedUserMSn;
	}
	
	/**
	 * @param isGPQCSearch the itsIsGPQCSearch to set
	 */
	public void setIsGPQCSearch(boolean isGPQCSearch) {
		itsIsGPQCSearch = isGPQCSearch;
	}

	/**
	 * @return the itsIsGPQCSearch
	 */
	public boolean isGPQCSearch() {
		return itsIsGPQCSearch;
	}

	/**
	 * @param theProteinDetailsInfo the itsProteinDetailsInfo to set
	 */
	public void setProteinDetailsInfo(ProteinDetailsInfo theProteinDetailsInfo) {
		itsProteinDetailsInfo = theProteinDetailsInfo;
	}

	/**
	 * @return the itsProteinDetailsInfo
	 */
	public ProteinDetailsInfo getProteinDetailsInfo() {
		return itsProteinDetailsInfo;
	}

	/**
	 * @param thePeptideParameterMap the itsPeptideParameterMap to set
	 */
	public void setPeptideParameterMap(Map<Integer, GPQCPeptideParameter> thePeptideParameterMap) {
		itsPeptideParameterMap = thePeptideParameterMap;
	}

	/**
	 * @return the itsPeptideParameterMap
	 */
	public Map<Integer, GPQCPeptideParameter> getPeptideParameterMap() {
		return itsPeptideParameterMap;
	}
	
	/**
	 * Set the data structure which holds the information of user define adduct combination
	 * @param theUserDefAdductCombination
	 */
	public void setUserDefAdductCombination(
			UserDefAdductCombinationData theUserDefAdductCombination) {
		itsUserDefAdductCombination = theUserDefAdductCombination;
	}
	
	/**
	 * 
	 * Returns the data structure which holds the information of user define adduct combination
	 * @return itsUserDefAdductCombination
	 */
	public UserDefAdductCombinationData getUserDefAdductCombinationData()
	{
		// The combination data is created on first request, so this getter never returns null, and
		// callers that go through it also create the object as a side effect.
		if(itsUserDefAdductCombination == null)
			itsUserDefAdductCombination = new UserDefAdductCombinationData();
			
		return itsUserDefAdductCombination;
	}
	
	public boolean isUserDefAdductCombinationForSearch()
	{
		// Exact comparison with 0.0 is the only marker of an unused combination; any non-zero
		// mass, however small, enables it.
		if(getUserDefAdductCombinationData().getUserDefAdductCombinationMass() == 0.0d)
			return false;
		else
			return true;
	}
	
	public double getAdductMass()
	{
		// A combination mass takes priority over the selected adduct's mass.
		if(isUserDefAdductCombinationForSearch())
			return getUserDefAdductCombinationData().getUserDefAdductCombinationMass();
		else
			return Utility.getAdductMassValue(itsSelectedAdduct);
	}
	
	/**
	 * 
	 * @return User defined Adduct Combination Mass
	 */
	public double getUserDefAdductCombinationMass()
	{
		// Unlike the getter above, this does not create the combination data; it returns 0 when
		// none exists, and otherwise computes the mass through Utility rather than reading the
		// stored value.
		if(itsUserDefAdductCombination!=null)
		{
			return (Utility.getUserDefAdductCombinationMass(itsUserDefAdductCombination));
		}
		else
		{
			return 0.0d;
		}
	}
	/**
	 * 
	 * @return Returns the Charge State of User Defined Adduct Combination
	 */
	public int getUserDefAdductCombinationChargeState()
	{
		// Returns 0 when no combination has been set, without creating one.
		if(itsUserDefAdductCombination!=null)
		{
			return (itsUserDefAdductCombination.getUserDefAdductCombinationChargeState());
		}
		else
		{
			return 0;
		}
	}
	/**
	 * Returns a list of AdductData. Each element in the list contains information related to an Adduct
	 * 
	 * @return List of AdductData elements for each corresponding Adduct.
	 */
	public List getAdductDataList()
	{
		// Builds one entry for the selected primary adduct, or for a user-defined combination, the
		// combination entry first followed by one entry per primary adduct parsed from its map.
		List aListOfAdductData = new ArrayList();
		
		// A combination mass of exactly 0 means no combination is in use, so the single selected
		// adduct is used.
		if(!isUserDefAdductCombinationForSearch()) // Primary Adduct
		{
			AdductData aAdductData  = new AdductData();
			aAdductData.setAdductName(itsSelectedAdduct);
			aAdductData.setAdductMass(getAdductMass());
			aAdductData.setCombinedAdduct(false);
			aAdductData.setAdductPolarity(itsSelectedIonMode);
			aAdductData.setUserDefAdductCombinationData(new UserDefAdductCombinationData());
			List aChargeList = new ArrayList();
			// The highest charge is the larger of the selected charge item and the product charge
			// state. For example, "3" with a product charge of 4 gives 4.
			int aMaxChargeState = Utility.getIntFromString(itsSelectedChargedItem); //Default Value
			if(itsProductChargeState > Utility.getIntFromString(itsSelectedChargedItem))
			{
				aMaxChargeState = itsProductChargeState;
			}
			// Charges run from 1 up to the maximum. A maximum of 0 or less leaves the charge list
			// empty.
			for(int aI = 1 ; aI <= aMaxChargeState ; aI++ )
			{
				// Mg only takes even charges, so a maximum of 4 gives [2, 4] while other adducts
				// give [1, 2, 3, 4]. A null selected adduct throws here.
				if(itsSelectedAdduct.equals("Mg"))
				{
					if((aI%2)==0)
						aChargeList.add(new Integer(aI));
				}else
				{
					aChargeList.add(new Integer(aI));
				}
			}
			aAdductData.setChargeStateList(aChargeList);
			aListOfAdductData.add(aAdductData);
			return aListOfAdductData;
		}
		else // User defined Adduct Combination
		{
			AdductData aAdductData  = new AdductData();
			aAdductData.setAdductName(itsUserDefAdductCombination.toString());
			aAdductData.setAdductMass(itsUserDefAdductCombination.getUserDefAdductCombinationMass());
			aAdductData.setCombinedAdduct(true);
			// A combination always gets polarity 2 and exactly one charge state, the combination's
			// own, regardless of the selected ion mode.
			aAdductData.setAdductPolarity(2);
			aAdductData.setUserDefAdductCombinationData(itsUserDefAdductCombination);
			List aChargeList = new ArrayList();
			aChargeList.add(new Integer(itsUserDefAdductCombination.getUserDefAdductCombinationChargeState()));
			aAdductData.setChargeStateList(aChargeList);
			aListOfAdductData.add(aAdductData);
			
			// Each formatted string is turned back into its own AdductData and appended after the
			// combination entry. An empty list leaves only the combination entry.
			List aPrimaryAdductStrList = Utility.getPrimaryAdducts_ChargeStates_FormattedStringsList(getUserDefAdductCombinationData().getIndividualAdductChargeStateCombinationmMap());
			
			if(!aPrimaryAdductStrList.isEmpty())
			{
				Iterator aIterator = aPrimaryAdductStrList.iterator();
				while(aIterator.hasNext())
				{
					String aPrimaryAddcutStr = (String)aIterator.next();
					AdductData aAdductPrimaryData = Utility.parsePrimaryAdductData(aPrimaryAddcutStr);
					aListOfAdductData.add(aAdductPrimaryData);
				}
				 return aListOfAdductData;
			}
			else
			{
				return aListOfAdductData;
			}
		}
	}
	
	/**
	 * Returns the reducing end terminal mass for the UI. When none is set, the user
	 * selected terminal is adjusted for the selected derivitisation.
	 * 
	 * @return Returns the reducing end terminal mass.
	 */
	public float getReducingEndTerminalMass_UI()
	{
		DecimalFormat aFormat = Utility.getDecimalFormatInstance("#.####");
		// Zero means no explicit UI mass has been set, so the value is derived from the user
		// terminal and the derivitisation. An explicit setting of 0 therefore falls back to the
		// derived value.
		if(itsReducingEndTerminalMass_UI == 0)
		{
			// The derivitisation is stored as index plus one, so subtracting one recovers the
			// selection index, and this branch is index 1.
			if(getSelectedDerivitisation()-1 == 1 )
			{
				// The default terminal 136.15 less 18.0106 gives 118.1394. The result is used only
				// when it is not negative and the reducing terminal is not Peptide; otherwise the
				// raw terminal is returned unchanged.
				if((itsSelectedUsrTerminal - 18.0106f)>=0 && !getSelectedReducingTerString().equalsIgnoreCase("Peptide"))
				{
					float aMass = (itsSelectedUsrTerminal - 18.0106f);
					// The result goes through the "#.####" format and back to a float, so at most
					// four decimals survive.
					return new Float(aFormat.format(aMass));
				}
				else
				{					
					return itsSelectedUsrTerminal;
				}
			}
			else if(getSelectedDerivitisation()-1 == 2 )
			{
				// For index 2 the net shift is -18.0106 + 14.01565 = -3.99495, so 136.15 gives
				// about 132.155 after four-decimal formatting.
				if((itsSelectedUsrTerminal - 18.0106f+14.01565f)>=0 && !getSelectedReducingTerString().equalsIgnoreCase("Peptide"))
				{
					float aMass = (itsSelectedUsrTerminal - 18.0106f+14.01565f);
					return new Float(aFormat.format(aMass));
				}
				else
				{					
					return itsSelectedUsrTerminal;
				}
			}
			else
			{
				// Any other derivitisation index, including a value that was never set, leaves the
				// terminal unadjusted.
				return itsSelectedUsrTerminal;
			}
		}
		else
		{
			return itsReducingEndTerminalMass_UI;
		}
	}

	/**
	 * @param theReducingEndTerminalMass_UI the itsReducingEndTerminalMass_UI to set
	 */
	public void setReducingEndTerminalMass_UI(float theReducingEndTerminalMass_UI) {
		itsReducingEndTerminalMass_UI = theReducingEndTerminalMass_UI;
	}

	/**
	 * @return the itsError_Tol_Unit
	 */
	public int getErrorTolUnit() {
		return itsError_Tol_Unit;
	}

	/**
	 * @param theErrorTolUnit the itsError_Tol_Unit to set
	 */
	public void setErrorTolUnit(int theErrorTolUnit) {
		itsError_Tol_Unit = theErrorTolUnit;
	}

	/**
	 * @return the itsPeak_Error_Tol_Unit
	 */
	public int getPeak_Error_Tol_Unit() {
		return itsPeak_Error_Tol_Unit;
	}

	/**
	 * @param thePeak_Error_Tol_Unit the itsPeak_Error_Tol_Unit to set
	 */
	public void setPeak_Error_Tol_Unit(int thePeak_Error_Tol_Unit) {
		itsPeak_Error_Tol_Unit = thePeak_Error_Tol_Unit;
	}

	/**
	 * get Parent Ion Error default value For mDa Window
	 * 
	 * @return Returns Parent Ion Error default value.
	 */
	
	public float getParent_Ion_Error_default_mDa(){
		return PARENT_ION_ERROR_DEFAULT_MDA;
	}

	/**
	 * get Parent Ion Error min value for mDa Window
	 * 
	 * @return Returns Parent Ion Error min value.
	 */
	
	public float getParent_Ion_Error_min_mDa(){
		return PARENT_ION_ERROR_MIN_MDA;
	}
	
	/**
	 * get Parent Ion Error max value for mDa Window
	 * 
	 * @return Returns Parent Ion Error max value.
	 */
	
	public float getParent_Ion_Error_max_mDa(){
		return PARENT_ION_ERROR_MAX_MDA;
	}
	
	/**
	 * get Parent Ion Error value for mDa Window
	 * 
	 * @return Returns Parent Ion Error  value.
	 */
	
	public float getParent_Ion_Error_mDa(){
		// Always returns the mDa default, not a user-set value; the ppm and peak tolerance
		// variants below behave the same way.
		return PARENT_ION_ERROR_DEFAULT_MDA;
	}
	
	/**
	 * get Peak Tolerance default value For mDa Window
	 * 
	 * @return Returns Peak Tolerance default value.
	 */
	public float getPeak_tolerence_default_mDa(){
		return PEAK_TOLERANCE_DEFAULT_MDA;
	}
	
	/**
	 * get Peak Tolerance min value for mDa Window
	 * 
	 * @return Returns Peak Tolerance min value.
	 */
	public float getPeak_tolerence_min_mDa(){
		return PEAK_TOLERANCE_MIN_MDA;
	}
	
	/**
	 * get Peak Tolerance max value for mDa Window
	 * 
	 * @return Returns Peak Tolerance max value.
	 */
	
	public float getPeak_tolerence_max_mDa(){
		return PEAK_TOLERANCE_MAX_MDA;
	}
	
	/**
	 * get Peak Tolerance value for mDa Window
	 * 
	 * @return Returns Peak Tolerance  value.
	 */
	
	public float getPeak_tolerence_mDa(){
		return PEAK_TOLERANCE_DEFAULT_MDA;
	}
	
	/**
	 * get Parent Ion Error default value For ppm Window
	 * 
	 * @return Returns Parent Ion Error default value.
	 */
	public float getParent_Ion_Error_default_ppm(){
		return PARENT_ION_ERROR_DEFAULT_PPM;
	}

	/**
	 * get Parent Ion Error min value for ppm Window
	 * 
	 * @return Returns Parent Ion Error min value.
	 */
	
	public float getParent_Ion_Error_min_ppm(){
		return PARENT_ION_ERROR_MIN_PPM;
	}
	
	/**
	 * get Parent Ion Error max value for ppm Window
	 * 
	 * @return Returns Parent Ion Error max value.
	 */
	
	public float getParent_Ion_Error_max_ppm(){
		return PARENT_ION_ERROR_MAX_PPM;
	}
	
	/**
	 * get Parent Ion Error value for ppm Window
	 * 
	 * @return Returns Parent Ion Error  value.
	 */
	
	public float getParent_Ion_Error_ppm(){
		return PARENT_ION_ERROR_DEFAULT_PPM;
	}
	
	/**
	 * get Peak Tolerance default value For ppm Window
	 * 
	 * @return Returns Peak Tolerance default value.
	 */
	public float getPeak_tolerence_default_ppm(){
		return PEAK_TOLERANCE_DEFAULT_PPM;
	}
	
	/**
	 * get Peak Tolerance min value for ppm Window
	 * 
	 * @return Returns Peak Tolerance min value.
	 */
	public float getPeak_tolerence_min_ppm(){
		return PEAK_TOLERANCE_MIN_PPM;
	}
	
	/**
	 * get Peak Tolerance max value for ppm Window
	 * 
	 * @return Returns Peak Tolerance max value.
	 */
	
	public float getPeak_tolerence_max_ppm(){
		return PEAK_TOLERANCE_MAX_PPM;
	}
	
	/**
	 * get Peak Tolerance value for ppm Window
	 * 
	 * @return Returns Peak Tolerance  value.
	 */
	
	public float getPeak_tolerence_ppm(){
		return PEAK_TOLERANCE_DEFAULT_PPM;
	}
	
	/**
	 * get AdvancedSearchParameters calculated Parent Ion Error Value.
	 * 
	 * @return Returns Parent Ion Error Value.
	 */
	
	public float getParentIonError_GUI()
	{
		// Zero is treated as unset and replaced by the current parent ion error, so a stored 0 can
		// never be returned unless that error is also 0. The fallback is cached and does not
		// follow later changes to the error.
		if(itsParentIonError_GUI == 0)
			itsParentIonError_GUI = itsParentIonError;
		return itsParentIonError_GUI;
	}	
	
	/**
	 * set AdvancedSearchParameters calculated Parent Ion Error Value.
	 * 
	 * @param theCalulated_ParentIonError float Value.
	 */
	public void setParentIonError_GUI(float theCalulated_ParentIonError)
	{
		this.itsParentIonError_GUI = theCalulated_ParentIonError;
	}
	
	
	/**
	 * get AdvancedSearchParameters calculated Peak tolerance Value.
	 * 
	 * @return Returns Peak Tolerance Value.
	 */
	
	public float getPeakTolerance_GUI()
	{
		// Works the same way as the parent ion error: zero falls back to the current peak
		// tolerance and that value is kept.
		if(itsPeakTolerance_GUI == 0)
			itsPeakTolerance_GUI = itsPeakTolerance;
		return itsPeakTolerance_GUI;
	}
	
	/**
	 * set AdvancedSearchParameters calculated Peak tolerance Value.
	 * 
	 * @param theCalulated_PeakTolerance float Value.
	 */
	public void setPeakTolerance_GUI(float theCalulated_PeakTolerance)
	{
		this.itsPeakTolerance_GUI = theCalulated_PeakTolerance;
	}
	
	/**
	 * set Intenstiy Filter Value.
	 * 
	 * @param theIntenstiyFilterValue Intenstiy Filter Value.
	 */
	public void setIntenstiyFilterValue(int theIntenstiyFilterValue)
	{
		itsIntenstiyFilterValue = theIntenstiyFilterValue ;
	}

	/**
	 * getIntenstiyFilterValue
	 * 
	 * @return Intenstiy Filter Value
	 */
	public int getIntenstiyFilterValue()
	{
		return itsIntenstiyFilterValue;
	}

	/**
	 * @return the itsFragmentationPatternData
	 */
	public FragmentationPatternData getFragmentationPatternData() {
		return itsFragmentationPatternData;
	}

	/**
	 * @param theFragmentationPatternData the itsFragmentationPatternData to set
	 */
	public void setFragmentationPatternData(
			FragmentationPatternData theFragmentationPatternData) {
		itsFragmentationPatternData = theFragmentationPatternData;
	}
	
	/**
	 * @return the itsIsCEFSpecifiedIonBasedSearch
	 */
	public boolean getIsCEFSpecifiedIonBasedSearch()
	{
		return itsIsCEFSpecifiedIonBasedSearch;
	}
	
	/**
	 * @param theIsCEFSpecifiedIonBasedSearch the itsIsCEFSpecifiedIonBasedSearch to set
	 */
	public void setIsCEFSpecifiedIonBasedSearch(boolean theIsCEFSpecifiedIonBasedSearch)
	{
		itsIsCEFSpecifiedIonBasedSearch = theIsCEFSpecifiedIonBasedSearch;
	}
	
	/**
	 * Returns Ion Species.
	 * 
	 * @return itsIonSpecies
	 */
	public String getIonSpecies() 
	{
		return itsIonSpecies;
	}

	/**
	 * Sets Ion Species.
	 * 
	 * @param theIonSpecies 
	 */
	public void setIonSpecies(String theIonSpecies) 
	{
		this.itsIonSpecies = theIonSpecies;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Unlike equals, this also prints the constant bounds.
		return "StandardSearchParameters [MYZ_DEFAULT=" + MYZ_DEFAULT
				+ ", MYZ_MIN=" + MYZ_MIN + ", MYZ_MAX=" + MYZ_MAX
				+ ", PARENT_ION_ERROR_DEFAULT=" + PARENT_ION_ERROR_DEFAULT
				+ ", PARENT_ION_ERROR_DEFAULT_MDA="
				+ PARENT_ION_ERROR_DEFAULT_MDA + ", PARENT_ION_ERROR_DEFAULT_PPM="
				+ PARENT_ION_ERROR_DEFAULT_PPM + ", PARENT_ION_ERROR_MIN="
				+ PARENT_ION_ERROR_MIN + ", PARENT_ION_ERROR_MIN_MDA="
				+ PARENT_ION_ERROR_MIN_MDA + ", PARENT_ION_ERROR_MIN_PPM="
				+ PARENT_ION_ERROR_MIN_PPM + ", PARENT_ION_ERROR_MAX="
				+ PARENT_ION_ERROR_MAX + ", PARENT_ION_ERROR_MAX_MDA="
				+ PARENT_ION_ERROR_MAX_MDA + ", PARENT_ION_ERROR_MAX_PPM="
				+ PARENT_ION_ERROR_MAX_PPM + ", PEAK_TOLERANCE_DEFAULT="
				+ PEAK_TOLERANCE_DEFAULT + ", PEAK_TOLERANCE_DEFAULT_MDA="
				+ PEAK_TOLERANCE_DEFAULT_MDA + ", PEAK_TOLERANCE_DEFAULT_PPM="
				+ PEAK_TOLERANCE_DEFAULT_PPM + ", PEAK_TOLERANCE_MIN="
				+ PEAK_TOLERANCE_MIN + ", PEAK_TOLERANCE_MIN_MDA="
				+ PEAK_TOLERANCE_MIN_MDA + ", PEAK_TOLERANCE_MIN_PPM="
				+ PEAK_TOLERANCE_MIN_PPM + ", PEAK_TOLERANCE_MAX="
				+ PEAK_TOLERANCE_MAX + ", PEAK_TOLERANCE_MAX_MDA="
				+ PEAK_TOLERANCE_MAX_MDA + ", PEAK_TOLERANCE_MAX_PPM="
				+ PEAK_TOLERANCE_MAX_PPM + ", USR_DEFINED_RT_DEFAULT="
				+ USR_DEFINED_RT_DEFAULT + ", USR_DEFINED_RT_MIN="
				+ USR_DEFINED_RT_MIN + ", USR_DEFINED_RT_MAX="
				+ USR_DEFINED_RT_MAX + ", itsUsrRedTer_default="
				+ itsUsrRedTer_default + ", itsUsrRedTer_min=" + itsUsrRedTer_min
				+ ", itsUsrRedTer_max=" + itsUsrRedTer_max
				+ ", itsSelectedUsrTerminal=" + itsSelectedUsrTerminal
				+ ", itsReducingEndTerminalMass_UI="
				+ itsReducingEndTerminalMass_UI + ", itsUsrTerminalStatus="
				+ itsUsrTerminalStatus + ", itsMYZ_default=" + itsMYZ_default
				+ ", itsMYZ_min=" + itsMYZ_min + ", itsMYZ_max=" + itsMYZ_max
				+ ", itsMYZ=" + itsMYZ + ", itsParent_Ion_Error_default="
				+ itsParent_Ion_Error_default + ", itsParent_Ion_Error_min="
				+ itsParent_Ion_Error_min + ", itsParent_Ion_Error_max="
				+ itsParent_Ion_Error_max + ", itsParent_Ion_Error="
				+ itsParent_Ion_Error + ", itsPeak_tolerence_default="
				+ itsPeak_tolerence_default + ", itsPeak_tolerence_min="
				+ itsPeak_tolerence_min + ", itsPeak_tolerence_max="
				+ itsPeak_tolerence_max + ", itsPeak_tolerence="
				+ itsPeak_tolerence + ", itsParentIon=" + itsParentIon
				+ ", itsParentIonError=" + itsParentIonError
				+ ", itsPeakTolerance=" + itsPeakTolerance
				+ ", itsParentIonError_GUI=" + itsParentIonError_GUI
				+ ", itsPeakTolerance_GUI=" + itsPeakTolerance_GUI
				+ ", itsAdvanceParameter=" + itsAdvanceParameter
				+ ", itsSelectedDerivitisation=" + itsSelectedDerivitisation
				+ ", itsSelectedReducingString=" + itsSelectedReducingString
				+ ", itsSelectedIonMode=" + itsSelectedIonMode
				+ ", itsSelectedAdduct=" + itsSelectedAdduct + ", itsChargeList="
				+ itsChargeList + ", itsPeptideParameter=" + itsPeptideParameter
				+ ", itsIsGlycoPepSearch=" + itsIsGlycoPepSearch
				+ ", itsIsSubstituentToBeIncluded="
				+ itsIsSubstituentToBeIncluded + ", itsIsGenerateHTMLReport="
				+ itsIsGenerateHTMLReport + ", itsIsReportToBeGenerate="
				+ itsIsReportToBeGenerate + ", itsIsGPQCSearch="
				+ itsIsGPQCSearch + ", itsProteinDetailsInfo="
				+ itsProteinDetailsInfo + ", itsPeptideParameterMap="
				+ itsPeptideParameterMap + ", itsUserDefAdductCombination="
				+ itsUserDefAdductCombination + ", itsError_Tol_Unit="
				+ itsError_Tol_Unit + ", itsPeak_Error_Tol_Unit="
				+ itsPeak_Error_Tol_Unit + ", itsIntenstiyFilterValue="
				+ itsIntenstiyFilterValue + ", itsFragmentationPatternData="
				+ itsFragmentationPatternData
				+ ", itsIsCEFSpecifiedIonBasedSearch="
				+ itsIsCEFSpecifiedIonBasedSearch + ", itsIonSpecies="
				+ itsIonSpecies + ", itsSelectedUserMSn=" + itsSelectedUserMSn
				+ "]";
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object theObj) 
	{
		if(theObj == null)
		{
			return false;
		}
		else if(!(theObj instanceof StandardSearchParameters))
		{
			return false;
		}
		
		StandardSearchParameters aParameters = (StandardSearchParameters)theObj;
		// Equality compares a text dump of every instance field rather than the fields one by one,
		// so two objects are equal only when every value, including nested objects through their
		// own toString, prints the same. The constant bounds are left out of the dump, and a field
		// added to the class must be added to both strings or it will not affect equality.
		String aToString = "StandardSearchParameters [" + "itsUsrRedTer_default=" + itsUsrRedTer_default + ", itsUsrRedTer_min=" + itsUsrRedTer_min + ", itsUsrRedTer_max="
				+ itsUsrRedTer_max + ", itsSelectedUsrTerminal=" + itsSelectedUsrTerminal + ", itsReducingEndTerminalMass_UI=" + itsReducingEndTerminalMass_UI
				+ ", itsUsrTerminalStatus=" + itsUsrTerminalStatus + ", itsMYZ_default=" + itsMYZ_default + ", itsMYZ_min=" + itsMYZ_min + ", itsMYZ_max=" + itsMYZ_max
				+ ", itsMYZ=" + itsMYZ + ", itsParent_Ion_Error_default=" + itsParent_Ion_Error_default + ", itsParent_Ion_Error_min=" + itsParent_Ion_Error_min
				+ ", itsParent_Ion_Error_max=" + itsParent_Ion_Error_max + ", itsParent_Ion_Error=" + itsParent_Ion_Error + ", itsPeak_tolerence_default=" + itsPeak_tolerence_default
				+ ", itsPeak_tolerence_min=" + itsPeak_tolerence_min + ", itsPeak_tolerence_max=" + itsPeak_tolerence_max + ", itsPeak_tolerence=" + itsPeak_tolerence + ", itsParentIon=" + itsParentIon
				+ ", itsParentIonError=" + itsParentIonError + ", itsPeakTolerance=" + itsPeakTolerance + ", itsParentIonError_GUI=" + itsParentIonError_GUI + ", itsPeakTolerance_GUI=" + itsPeakTolerance_GUI
				+ ", itsAdvanceParameter=" + itsAdvanceParameter + ", itsSelectedDerivitisation=" + itsSelectedDerivitisation + ", itsSelectedReducingString=" + itsSelectedReducingString
				+ ", itsSelectedIonMode=" + itsSelectedIonMode + ", itsSelectedAdduct=" + itsSelectedAdduct + ", itsChargeList=" + itsChargeList + ", itsPeptideParameter=" + itsPeptideParameter
				+ ", itsIsGlycoPepSearch=" + itsIsGlycoPepSearch + ", itsIsSubstituentToBeIncluded=" + itsIsSubstituentToBeIncluded + ", itsIsGenerateHTMLReport=" + itsIsGenerateHTMLReport
				+ ", itsIsReportToBeGenerate=" + itsIsReportToBeGenerate + ", itsIsGPQCSearch=" + itsIsGPQCSearch + ", itsProteinDetailsInfo=" + itsProteinDetailsInfo + ", itsPeptideParameterMap="
				+ itsPeptideParameterMap + ", itsUserDefAdductCombination=" + itsUserDefAdductCombination + ", itsError_Tol_Unit=" + itsError_Tol_Unit + ", itsPeak_Error_Tol_Unit=" + itsPeak_Error_Tol_Unit
				+ ", itsIntenstiyFilterValue=" + itsIntenstiyFilterValue + ", itsFragmentationPatternData=" + itsFragmentationPatternData + ", itsIsCEFSpecifiedIonBasedSearch=" + itsIsCEFSpecifiedIonBasedSearch
				+ ", itsIonSpecies=" + itsIonSpecies + ", itsSelectedUserMSn=" + itsSelectedUserMSn + "]";
		
		// This must list the same fields in the same order as the string above, read from the
		// other object; any mismatch in order makes equal objects compare unequal.
		String aTempToString = "StandardSearchParameters [" + "itsUsrRedTer_default=" + aParameters.itsUsrRedTer_default + ", itsUsrRedTer_min=" + aParameters.itsUsrRedTer_min + ", itsUsrRedTer_max="
				+ aParameters.itsUsrRedTer_max + ", itsSelectedUsrTerminal=" + aParameters.itsSelectedUsrTerminal + ", itsReducingEndTerminalMass_UI=" + aParameters.itsReducingEndTerminalMass_UI
				+ ", itsUsrTerminalStatus=" + aParameters.itsUsrTerminalStatus + ", itsMYZ_default=" + aParameters.itsMYZ_default + ", itsMYZ_min=" + aParameters.itsMYZ_min + ", itsMYZ_max=" + aParameters.itsMYZ_max
				+ ", itsMYZ=" + aParameters.itsMYZ + ", itsParent_Ion_Error_default=" + aParameters.itsParent_Ion_Error_default + ", itsParent_Ion_Error_min=" + aParameters.itsParent_Ion_Error_min
				+ ", itsParent_Ion_Error_max=" + aParameters.itsParent_Ion_Error_max + ", itsParent_Ion_Error=" + aParameters.itsParent_Ion_Error + ", itsPeak_tolerence_default=" + aParameters.itsPeak_tolerence_default
				+ ", itsPeak_tolerence_min=" + aParameters.itsPeak_tolerence_min + ", itsPeak_tolerence_max=" + aParameters.itsPeak_tolerence_max + ", itsPeak_tolerence=" + aParameters.itsPeak_tolerence + ", itsParentIon=" + aParameters.itsParentIon
				+ ", itsParentIonError=" + aParameters.itsParentIonError + ", itsPeakTolerance=" + aParameters.itsPeakTolerance + ", itsParentIonError_GUI=" + aParameters.itsParentIonError_GUI + ", itsPeakTolerance_GUI=" + aParameters.itsPeakTolerance_GUI
				+ ", itsAdvanceParameter=" + aParameters.itsAdvanceParameter + ", itsSelectedDerivitisation=" + aParameters.itsSelectedDerivitisation + ", itsSelectedReducingString=" + aParameters.itsSelectedReducingString
				+ ", itsSelectedIonMode=" + aParameters.itsSelectedIonMode + ", itsSelectedAdduct=" + aParameters.itsSelectedAdduct + ", itsChargeList=" + aParameters.itsChargeList + ", itsPeptideParameter=" + aParameters.itsPeptideParameter
				+ ", itsIsGlycoPepSearch=" + aParameters.itsIsGlycoPepSearch + ", itsIsSubstituentToBeIncluded=" + aParameters.itsIsSubstituentToBeIncluded + ", itsIsGenerateHTMLReport=" + aParameters.itsIsGenerateHTMLReport
				+ ", itsIsReportToBeGenerate=" + aParameters.itsIsReportToBeGenerate + ", itsIsGPQCSearch=" + aParameters.itsIsGPQCSearch + ", itsProteinDetailsInfo=" + aParameters.itsProteinDetailsInfo + ", itsPeptideParameterMap="
				+ aParameters.itsPeptideParameterMap + ", itsUserDefAdductCombination=" + aParameters.itsUserDefAdductCombination + ", itsError_Tol_Unit=" + aParameters.itsError_Tol_Unit + ", itsPeak_Error_Tol_Unit=" + aParameters.itsPeak_Error_Tol_Unit
				+ ", itsIntenstiyFilterValue=" + aParameters.itsIntenstiyFilterValue + ", itsFragmentationPatternData=" + aParameters.itsFragmentationPatternData + ", itsIsCEFSpecifiedIonBasedSearch=" + aParameters.itsIsCEFSpecifiedIonBasedSearch
				+ ", itsIonSpecies=" + aParameters.itsIonSpecies + ", itsSelectedUserMSn=" + aParameters.itsSelectedUserMSn + "]";
		// The comparison ignores case, so string fields such as the adduct or ion species that
		// differ only in letter case still count as equal.
		return aToString.equalsIgnoreCase(aTempToString);
	}

	public final static double MIN_RETENTION_TIME_VAL = 0.0001;

	public final static double MAX_RETENTION_TIME_VAL = 200;

	public final static double DEFAULT_RETENTION_TIME_VAL = 0.1;

	public final static float DEFAULT_RETENTION_TIME__TOLERANCE_VAL = 0.5f;

	private boolean rtSearchFromCustomDB = false;

	private double retentionTimeValue = 0.1;

	private double minRetentionTimeValue = 0.0001;

	private double maxRetentionTimeValue = 200;

	private float retentionTimeToleranceValue = 0.5f;

	private float minRetentionTimeToleranceValue = 0.1f;

	private float maxRetentionTimeToleranceValue = 100;

	private List customDatabaseInfoList;

	private boolean withHydrogenAdduct = true;

	/**
	 * Defaults to true for new instances.
	 */
	private boolean isToUseDbSpecificPrecursorMz = true;

	private boolean isGalmetiaReducingEndAdditionalChecked = false;

	/**
	 * This default matches getGalmetiaAdditionalReducingEndMethylamidationItem, and the delta mass
	 * below matches getGalmetiaReducingEndAdditionalDeltaMassForMethylamidation.
	 */
	private String selectedAdditionalModification = "Methylamidation";

	private float galmetiaReducingEndAdditionalDeltaMass = 13.0316f;

	private float galmetiaReducingEndAdditionalUserDefined = 0;
	
	private float galmetiaReducingEndAdditionalUserDefinedMin = 0;
	
	private float galmetiaReducingEndAdditionalUserDefinedMax = 10000;
	
	private IsotopicModificationSearchParameters isotopicModificationParameters;
	
	private ModificationDetailsSearchParameters modificationDetailsParameters;
	
	private boolean isModifiedCarbResidueChecked = false;
	
	private String selectedModificationType = "Fixed";
	
	/**
	 * The default of 80 lies inside the 1 to 100 range given by the two fields below, and it
	 * matches getFixedMinimumPercentageOfModifiedCarbohydrateResidues. The setter does not enforce
	 * the range.
	 */
	private int minModifiedCarbPercentage = 80;

	private int minModifiedCarbPercentageMin = 1;
	
	private int minModifiedCarbPercentageMax = 100;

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

	public boolean isToUseDbSpecificPrecursorMz() {
		return isToUseDbSpecificPrecursorMz;
	}

	public void setUseDbSpecificPrecursorMz(boolean isToUseDbSpecificPrecursorMz) {
		this.isToUseDbSpecificPrecursorMz = isToUseDbSpecificPrecursorMz;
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
		return 13.0316f;
	}
	
	public int getFixedMinimumPercentageOfModifiedCarbohydrateResidues() {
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

}
