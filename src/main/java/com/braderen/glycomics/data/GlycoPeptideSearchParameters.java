package com.braderen.glycomics.data;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class holds the input parameters of a glycopeptide search.
 *
 */
public class    GlycoPeptideSearchParameters implements Serializable
{
	/**
	 * Changing this value makes instances serialized before the change fail to deserialize.
	 */
	static final long	serialVersionUID	= -3892839188490231234L;

	/**
	 * These constant limits are per-instance final fields and not static, so each object carries
	 * its own copy; the min, max and default getters below read the matching protected fields,
	 * which start at the same values.
	 */
	public final float	MYZ_DEFAULT	= 160.0f;
	public final float	MYZ_MIN		= 160.0f;
	public final float	MYZ_MAX		= 1.0e6f;

	public final float	PARENT_ION_ERROR_DEFAULT		= 1.0f;
	/**
	 * The MDA and PPM sets give the same tolerance limits in milli-daltons and parts per million;
	 * 1000.0 mDa is 1.0 Da.
	 */
	public final float	PARENT_ION_ERROR_DEFAULT_MDA	= 1000.0f;
	public final float	PARENT_ION_ERROR_DEFAULT_PPM	= 10.0f;

	public final float	PARENT_ION_ERROR_MIN		= 0.0f;
	public final float	PARENT_ION_ERROR_MIN_MDA	= 0.1f;
	public final float	PARENT_ION_ERROR_MIN_PPM	= 1.0f;

	public final float	PARENT_ION_ERROR_MAX		= 5.0f;
	public final float	PARENT_ION_ERROR_MAX_MDA	= 2000.0f;
	public final float	PARENT_ION_ERROR_MAX_PPM	= 20.0f;

	public final float	PEAK_TOLERANCE_DEFAULT		= 0.5f;
	public final float	PEAK_TOLERANCE_DEFAULT_MDA	= 1000.0f;
	public final float	PEAK_TOLERANCE_DEFAULT_PPM	= 10.0f;

	public final float	PEAK_TOLERANCE_MIN		= 0.0f;
	public final float	PEAK_TOLERANCE_MIN_MDA	= 0.1f;
	public final float	PEAK_TOLERANCE_MIN_PPM	= 1.0f;

	public final float	PEAK_TOLERANCE_MAX		= 2.0f;
	public final float	PEAK_TOLERANCE_MAX_MDA	= 2000.0f;
	public final float	PEAK_TOLERANCE_MAX_PPM	= 20.0f;

	public final int	CHARGE_STATE_MIN	= 1;
	public final int	CHARGE_STATE_MAX	= 10;

	public final String	DEFAULT_DATABASE	= "All";

	protected float		itsMYZ_default					= 160.0f;
	protected float		itsMYZ_min						= 160.0f;
	protected float		itsMYZ_max						= 1.0e6f;
	protected float		itsParent_Ion_Error_default		= 1.0f;
	protected float		itsParent_Ion_Error_min			= 0.0f;
	protected float		itsParent_Ion_Error_max			= 5.0f;
	protected float		itsPeak_tolerence_default		= 0.5f;
	protected float		itsPeak_tolerence_min			= 0.0f;
	protected float		itsPeak_tolerence_max			= 2.0f;
	protected int		itsChargeStateMin				= 1;
	protected int		itsChargeStateMax				= 10;
	private float		itsPrecursorIonMByZ;
	private double		itsPrecursorIonMByZ_New			= 0.0;
	private float		itsPrecursorIonMByZErrTlrnce;
	private float		itsPeakErrTolerance				= (float) 0.5;
	private int			itsChargeState;
	private String		itsEnzymeUsed;
	private int			itsNoOfMissClvge;
	private String		itsSelectedAdduct;
	private String		itsSelectedIonMode;
	private double		itsAdductMass;

	private int			itsEnzymeUsedIndex;
	private int			itsNoOfMissClvgeIndex;
	private int			itsSelectedIonModeIndex;

	private String		itsNTrmlModftnVal;
	private int			itsNTrmlModftnValIndex;
	private int			itsNTrmlSelectedModification = 0;
	private double		itsNTrmlModificationDeltaMass;
	private String		itsCysteineModftnVal;
	private int			itsCysteineModftnValIndex;
	private int			itsCysteineSelectedModification			= 0;
	private double		itsCysteineModificationDeltaMass;
	private String		itsCTrmlModftnVal;
	private int			itsCTrmlModftnValIndex;
	private int			itsCTrmlSelectedModification = 0;
	private double		itsCTrmlModificationDeltaMass;
	private String		itsMethionineModftnVal;
	private int			itsMethionineModftnValIndex;
	private int			itsMethionineSelectedModification		= 0;
	private double		itsMethionineModificationDeltaMass;
	private String		itsLysineModftnVal;
	private int			itsLysineModftnValIndex;
	private int			itsLysineSelectedModification			= 0;
	private double		itsLysineModificationDeltaMass;
	private String		itsOrganismSource;
	private String		itsOrganismClassification;
	private boolean itsIsOrgSrcExactlySelected						= false;
	private boolean itsIsOrgClaExactlySelected						= false;
	private int		itsOrganismSourceIndex		= 0;
	private int		itsOrganismClassificationIndex	= 0;

	private int			itsProductChargeState					= 0;
	/**
	 * An index of -1 marks that no product charge state has been chosen.
	 */
	private int			itsProductChargeStateIndex				= -1;

	private String		itsGlycosylationSiteComboValue;
	/**
	 * An index of -1 marks that no glycosylation site has been chosen.
	 */
	private int			itsGlycosylatioSiteComboIndex			= -1;

	//Peptide_Search_Range
	private String		itsPeptideStartRange;
	private String		itsPeptideEndRange;
	private boolean itsIsPepSearchRangeCheckBoxSel			= false;

	//ComboBox Galmetia Type
	private String		itsGalmetiaTypeValue;
	private int			itsGalmetiaTypeIndex;

	private boolean itsIsSubstituentToBeIncluded					= false;

	/**
	 * Starts at "All" with index zero until setDatabase is called.
	 */
	private String		itsDatabase								= DEFAULT_DATABASE;
	private int			itsDatabaseIndex						= 0;
	private UserDefAdductCombinationData itsUserDefAdductCombination;
	private List		itsPrimaryAdductStrList					= new ArrayList();

	/**
	 * The unit codes start at 1; which unit each value means is decided by the callers that read
	 * them.
	 */
	private int		itsError_Tol_Unit				= 1;
	private int	itsPeak_Error_Tol_Unit			= 1;

	private float	itsPrecursorIonMByZErrTlrnce_GUI	= 1.0f;

	private boolean	isAGlycaIncluded					= false;

	private boolean	isBioSourceincluded					= false;

	/**
	 * getter method to get the organism classification
	 * 
	 * @return String
	 */
	public String getOrganismClassification()
	{
		return itsOrganismClassification;
	}

	/**
	 * @return int
	 */
	public int getOrganismClassificationIndex()
	{
		return itsOrganismClassificationIndex;
	}

	/**
	 * setter method to set the organism classification and its index
	 */
	public void setOrganismClassification(String theOrganismClassification, int theOrganismClassificationIndex)
	{
		itsOrganismClassification = theOrganismClassification;
		itsOrganismClassificationIndex = theOrganismClassificationIndex;
	}

	/**
	 * getter method to get the organism source
	 * 
	 * @return String
	 */
	public String getOrganismSource()
	{
		return itsOrganismSource;
	}

	/**
	 * @return int
	 */
	public int getOrganismSourceIndex()
	{
		return itsOrganismSourceIndex;
	}

	/**
	 * setter method to set the organism source and its index
	 */
	public void setOrganismSource(String theOrganismSource, int theOrganismSourceIndex)
	{
		itsOrganismSource = theOrganismSource;
		itsOrganismSourceIndex = theOrganismSourceIndex;
	}

	/**
	 * getter method to get the C-Terminal Selected Modification
	 * 
	 * @return int
	 */
	public int getCTrmlSelectedModification()
	{
		return itsCTrmlSelectedModification;
	}

	/**
	 * setter method to set the C-Terminal Selected Modification
	 */
	public void setCTrmlSelectedModification(int theCTrmlSelectedModification)
	{
		itsCTrmlSelectedModification = theCTrmlSelectedModification;
	}

	/**
	 * getter method to get the N-Terminal Selected Modification
	 * 
	 * @return int
	 */
	public int getNTrmlSelectedModification()
	{
		return itsNTrmlSelectedModification;
	}

	/**
	 * setter method to set the N-Terminal Selected Modification
	 */
	public void setNTrmlSelectedModification(int theCTrmlSelectedModification)
	{
		// The parameter name says C-terminal but the value is stored as the N-terminal selection.
		itsNTrmlSelectedModification = theCTrmlSelectedModification;
	}

	/**
	 * getter method to get the Cysteine Selected Modification
	 * 
	 * @return int
	 */
	public int getCysteineSelectedModification()
	{
		return itsCysteineSelectedModification;
	}

	/**
	 * setter method to set the Cysteine Selected Modification
	 */
	public void setCysteineSelectedModification(int theCysteineSelectedModification)
	{
		itsCysteineSelectedModification = theCysteineSelectedModification;
	}

	/**
	 * getter method to get the organism classification is exactly selected or not
	 * 
	 * @return itsIsOrgClaExactlySelected
	 */
	public boolean getIsOrgClaExactlySelected()
	{
		return itsIsOrgClaExactlySelected;
	}

	/**
	 * setter method to set the organism classification is exactly selected or not
	 */
	public void setIsOrgClaExactlySelected(boolean theIsOrgClaExactlySelected)
	{
		itsIsOrgClaExactlySelected = theIsOrgClaExactlySelected;
	}

	/**
	 * getter method to get the organism source is exactly selected or not
	 * 
	 * @return itsIsOrgSrcExactlySelected
	 */
	public boolean getIsOrgSrcExactlySelected()
	{
		return itsIsOrgSrcExactlySelected;
	}

	/**
	 * setter method to set the organism source is exactly selected or not
	 */
	public void setIsOrgSrcExactlySelected(boolean theIsOrgSrcExactlySelected)
	{
		itsIsOrgSrcExactlySelected = theIsOrgSrcExactlySelected;
	}

	/**
	 * getter method to get the Lysine Selected Modification
	 * 
	 * @return int
	 */
	public int getLysineSelectedModification()
	{
		return itsLysineSelectedModification;
	}

	/**
	 * @return double
	 */
	public double getLysineModificationDeltaMass()
	{
		return itsLysineModificationDeltaMass;
	}

	/**
	 * setter method to set the Lysine Selected Modification
	 */
	public void setLysineSelectedModification(int theLysineSelectedModification)
	{
		itsLysineSelectedModification = theLysineSelectedModification;
	}

	/**
	 * getter methods to get the Methionine Selected Modification
	 * 
	 * @return int
	 */
	public int getMethionineSelectedModification()
	{
		return itsMethionineSelectedModification;
	}

	/**
	 * @return double
	 */
	public double getMethionineModificationDeltaMass()
	{
		return itsMethionineModificationDeltaMass;
	}

	/**
	 * setter methods to set the Methionine Selected Modification
	 */
	public void setMethionineSelectedModification(int theMethionineSelectedModification)
	{
		itsMethionineSelectedModification = theMethionineSelectedModification;
	}

	/**
	 * getter methods to get the Charge State Max
	 * 
	 * @return int
	 */
	public int getChargeStateMax()
	{
		return itsChargeStateMax;
	}

	/**
	 * return Minimum Charge State
	 * 
	 * @return int
	 */
	public int getChargeStateMin()
	{
		return itsChargeStateMin;
	}

	/**
	 * getter methods to get the Charge State
	 * 
	 * @return int
	 */
	public int getChargeState()
	{
		return itsChargeState;
	}

	/**
	 * setter methods to set the Charge State
	 */
	public void setChargeState(int theChargeState)
	{
		itsChargeState = theChargeState;
	}

	/**
	 * getter methods to get the C terminal modification value
	 * 
	 * @return String
	 */
	public String getCTrmlModftnVal()
	{
		return itsCTrmlModftnVal;
	}

	/**
	 * @return int
	 */
	public int getCTrmlModftnValIndex()
	{
		return itsCTrmlModftnValIndex;
	}

	/**
	 * @return double
	 */
	public double getCTrmlModificationDeltaMass()
	{
		return itsCTrmlModificationDeltaMass;
	}

	/**
	 * setter method to set the C terminal modification values
	 */
	public void setCTrmlModftnVal(String theCTrmlModftnVal, int theCTrmlModftnValIndex, double theCTrmlModificationDeltaMass)
	{
		itsCTrmlModftnVal = theCTrmlModftnVal;
		itsCTrmlModftnValIndex = theCTrmlModftnValIndex;
		itsCTrmlModificationDeltaMass = theCTrmlModificationDeltaMass;
	}

	/**
	 * getter methods to get the Cysteine Modification Value
	 * 
	 * @return String
	 */
	public String getCysteineModftnVal()
	{
		return itsCysteineModftnVal;
	}

	/**
	 * @return int
	 */
	public int getCysteineModftnValIndex()
	{
		return itsCysteineModftnValIndex;
	}

	/**
	 * @return double
	 */
	public double getCysteineModificationDeltaMass()
	{
		return itsCysteineModificationDeltaMass;
	}

	/**
	 * setter method to set the Cysteine Modification Values
	 */
	public void setCysteineModftnVal(String theCysteineModftnVal, int theCysteineModftnValIndex, double theCysteineModificationDeltaMass)
	{
		itsCysteineModftnVal = theCysteineModftnVal;
		itsCysteineModftnValIndex = theCysteineModftnValIndex;
		itsCysteineModificationDeltaMass = theCysteineModificationDeltaMass;
	}

	/**
	 * getter methods to get the Enzyme Used
	 * 
	 * @return String
	 */
	public String getEnzymeUsed()
	{
		return itsEnzymeUsed;
	}

	/**
	 * @return int
	 */
	public int getEnzymeUsedIndex()
	{
		return itsEnzymeUsedIndex;
	}

	/**
	 * setter method to set the Enzyme Used
	 */
	public void setEnzymeUsed(String theEnzymeUsed, int theEnzymeUsedIndex)
	{
		itsEnzymeUsed = theEnzymeUsed;
		itsEnzymeUsedIndex = theEnzymeUsedIndex;
	}

	/**
	 * getter method to get the Lysine Modification Value
	 * 
	 * @return String
	 */
	public String getLysineModftnVal()
	{
		return itsLysineModftnVal;
	}

	/**
	 * @return int
	 */
	public int getLysineModftnValIndex()
	{
		return itsLysineModftnValIndex;
	}

	/**
	 * setter method to set the Lysine Modification Value
	 */
	public void setLysineModftnVal(String theLysineModftnVal, int theLysineModftnValIndex, double theLysineModificationDeltaMass)
	{
		itsLysineModftnVal = theLysineModftnVal;
		itsLysineModftnValIndex = theLysineModftnValIndex;
		itsLysineModificationDeltaMass = theLysineModificationDeltaMass;
	}

	/**
	 * getter methods to get the Methionine Modification Value
	 * 
	 * @return String
	 */
	public String getMethionineModftnVal()
	{
		return itsMethionineModftnVal;
	}

	/**
	 * return methionine modification value index
	 */
	public int getMethionineModftnValIndex()
	{
		return itsMethionineModftnValIndex;
	}

	/**
	 * Setter methods to set the methionine modification
	 */
	public void setMethionineModftnVal(String theMethionineModftnVal, int theMethionineModftnValIndex,
			double theMethionineModificationDeltaMass)
	{
		itsMethionineModftnVal = theMethionineModftnVal;
		itsMethionineModftnValIndex = theMethionineModftnValIndex;
		itsMethionineModificationDeltaMass = theMethionineModificationDeltaMass;
	}

	/**
	 * Getter methods to get the Default Value
	 * 
	 * @return float
	 */
	public float getMYZ_default()
	{
		return itsMYZ_default;
	}

	/**
	 * Getter methods to get the Maximum Value
	 * 
	 * @return float
	 */
	public float getMYZ_max()
	{
		return itsMYZ_max;
	}

	/**
	 * Getter methods to get the Minimum Value
	 * 
	 * @return float
	 */
	public float getMYZ_min()
	{
		return itsMYZ_min;
	}

	/**
	 * Getter methods to get the number of miss cleavage
	 * 
	 * @return int
	 */
	public int getNoOfMissClvge()
	{
		return itsNoOfMissClvge;
	}

	/**
	 * @return int
	 */
	public int getNoOfMissClvgeIndex()
	{
		return itsNoOfMissClvgeIndex;
	}

	/**
	 * setter method to set the number of miss cleavage
	 */
	public void setNoOfMissClvge(int theNoOfMissClvge, int theNoOfMissClvgeIndex)
	{
		itsNoOfMissClvge = theNoOfMissClvge;
		itsNoOfMissClvgeIndex = theNoOfMissClvgeIndex;
	}

	/**
	 * getter methods to get the N-Terminal Modification
	 * 
	 * @return String
	 */
	public String getNTrmlModftnVal()
	{
		return itsNTrmlModftnVal;
	}

	/**
	 * @return int
	 */
	public int getNTrmlModftnValIndex()
	{
		return itsNTrmlModftnValIndex;
	}

	/**
	 * @return double
	 */
	public double getNTrmlModificationDeltaMass()
	{
		return itsNTrmlModificationDeltaMass;
	}

	/**
	 * setter method to set the N-Terminal Modification Values
	 */
	public void setNTrmlModftnVal(String theNTrmlModftnVal, int theNTrmlModftnValIndex, double theNTrmlModificationDeltaMass)
	{
		itsNTrmlModftnVal = theNTrmlModftnVal;
		itsNTrmlModftnValIndex = theNTrmlModftnValIndex;
		itsNTrmlModificationDeltaMass = theNTrmlModificationDeltaMass;
	}

	/**
	 * getter methods to get the Parent_Ion_Error_default
	 * 
	 * @return float
	 */
	public float getParent_Ion_Error_default()
	{
		return itsParent_Ion_Error_default;
	}

	/**
	 * getter methods to get the Parent_Ion_Error_max
	 * 
	 * @return float
	 */
	public float getParent_Ion_Error_max()
	{
		return itsParent_Ion_Error_max;
	}

	/**
	 * getter methods to get the Parent_Ion_Error_min
	 * 
	 * @return float
	 */
	public float getParent_Ion_Error_min()
	{
		return itsParent_Ion_Error_min;
	}

	/**
	 * Getter methods to get the tolerance_default value
	 * 
	 * @return float
	 */
	public float getPeak_tolerence_default()
	{
		return itsPeak_tolerence_default;
	}

	/**
	 * Getter Methods to get the Peak_tolerence_max value
	 * 
	 * @return float
	 */
	public float getPeak_tolerence_max()
	{
		return itsPeak_tolerence_max;
	}

	/**
	 * Getter methods to get the Peak_tolerence_min values
	 * 
	 * @return float
	 */
	public float getPeak_tolerence_min()
	{
		return itsPeak_tolerence_min;
	}

	/**
	 * @return PeakErrTolerance
	 */
	public float getPeakErrTolerance()
	{
		return itsPeakErrTolerance;
	}

	/**
	 * set the PeakErrTolerance
	 */
	public void setPeakErrTolerance(float thePeakErrTolerance)
	{

		itsPeakErrTolerance = thePeakErrTolerance;
	}

	/**
	 * getter methods to get the Precursor Ion MByZ
	 * 
	 * @return double
	 */
	public double getPrecursorIonMByZ()
	{
		DecimalFormat itsDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");
		// A stored value of exactly 0.0 means the double has not been set, so it is filled from
		// the float field, rounded to at most four decimals through the "#0.0###" pattern.
		if (itsPrecursorIonMByZ_New == 0.0)
		{
			itsPrecursorIonMByZ_New = itsPrecursorIonMByZ;
			// The formatted text is parsed back with Double, so the format instance must not use a
			// locale whose decimal separator is a comma, or the parse fails.
			itsPrecursorIonMByZ_New = new Double(itsDecimalFormat.format(itsPrecursorIonMByZ));
		}
		return itsPrecursorIonMByZ_New;
	}

	/**
	 * Setter methods to set the Precursor Ion
	 */
	public void setPrecursorIonMByZ(double thePrecursorIon)
	{
		// Setting 0.0 here is indistinguishable from unset, and the next get replaces it with the
		// rounded float field.
		itsPrecursorIonMByZ_New = thePrecursorIon;
	}

	/**
	 * getter methods to get the precursor error tolerance
	 * 
	 * @return float
	 */
	public float getPrecursorIonMByZErrTlrnce()
	{
		return itsPrecursorIonMByZErrTlrnce;
	}

	/**
	 * setter method to set the precursor error tolerance
	 */
	public void setPrecursorIonMByZErrTlrnce(float thePrecursorIonErrTlrnce)
	{

		itsPrecursorIonMByZErrTlrnce = thePrecursorIonErrTlrnce;
	}

	/**
	 * getter methods to get the Selected Adduct
	 * 
	 * @return String
	 */
	public String getSelectedAdduct()
	{
		return itsSelectedAdduct;
	}

	/**
	 * setter method to set the selected adduct
	 */
	public void setSelectedAdduct(String theSelectedAdduct)
	{
		itsSelectedAdduct = theSelectedAdduct;
	}

	/**
	 * getter method to get the selected ion mode
	 * 
	 * @return String
	 */
	public String getSelectedIonMode()
	{
		return itsSelectedIonMode;
	}

	/**
	 * return selected Ion Mode Index
	 * 
	 * @return int
	 */
	public int getSelectedIonModeIndex()
	{
		return itsSelectedIonModeIndex;
	}

	/**
	 * setter method to set the selected ion mode
	 */
	public void setSelectedIonMode(String theSelectedIonMode, int theSelectedIonModeIndex)
	{
		itsSelectedIonMode = theSelectedIonMode;
		itsSelectedIonModeIndex = theSelectedIonModeIndex;
	}

	/**
	 * Method to set Product ChargeState And Index
	 */

	public void setProductChargeStateAndIndex(int theProductChargeState, int theProductChargeStateIndex)
	{
		itsProductChargeState = theProductChargeState;
		itsProductChargeStateIndex = theProductChargeStateIndex;
	}

	/**
	 * Method to get ProductChargeState
	 * 
	 * @return int
	 */
	public int getProductChargeState()
	{
		return itsProductChargeState;
	}

	/**
	 * Method to get ProductChargeState Index
	 * 
	 * @return int
	 */
	public int getProductChargeStateIndex()
	{
		return itsProductChargeStateIndex;
	}

	/**
	 * method to set the Glycosylation Site Combo Value and Index
	 * 
	 * @param String
	 *            theValue
	 * @param int
	 *            theIndex
	 */
	public void setGlycosylationSiteValueAndIndex(String theValue, int theIndex)
	{
		itsGlycosylationSiteComboValue = theValue;
		itsGlycosylatioSiteComboIndex = theIndex;
	}

	/**
	 * method to return Glycosylation Site Combo Value
	 * 
	 * @return String
	 */
	public String getGlycosylationSiteComboValue()
	{
		return itsGlycosylationSiteComboValue;
	}

	/**
	 * Method to get Glycosylation Site Combo Index
	 * 
	 * @return int
	 */

	public int getGlycosylatioSiteComboIndex()
	{
		return itsGlycosylatioSiteComboIndex;
	}

	/**
	 * method to set the Peptide Start Range
	 * 
	 * @param String
	 *            theStartRange
	 */
	public void setPeptideStartRange(String theStartRange)
	{
		itsPeptideStartRange = theStartRange;
	}

	/**
	 * Method to get the Peptide Start Range
	 * 
	 * @return String
	 */

	public String getPeptideStartRange()
	{
		return itsPeptideStartRange;
	}

	/**
	 * Method to set the Peptide End Range
	 * 
	 * @param String
	 *            theEndRange
	 */
	public void setPeptideEndRange(String theEndRange)
	{
		itsPeptideEndRange = theEndRange;
	}

	/**
	 * Method to get the Peptide End Range
	 * 
	 * @return String
	 */

	public String getPeptideEndRange()
	{
		return itsPeptideEndRange;
	}

	/**
	 * Method to set the PepSearchRangeCheckBoxSel flag
	 * 
	 * @param boolean
	 *            theFlag
	 */
	public void setIsPepSearchRangeCheckBoxSel(boolean theFlag)
	{
		itsIsPepSearchRangeCheckBoxSel = theFlag;
	}

	/**
	 * @return boolean
	 */
	public boolean getIsPepSearchRangeCheckBoxSel()
	{
		return itsIsPepSearchRangeCheckBoxSel;
	}

	/**
	 * Method to set the Galmetia Type Value and Index
	 */
	public void setGalmetiaTypeValueAndIndex(String theGalmetiaTypeValue, int theGalmetiaTypeIndex)
	{
		itsGalmetiaTypeValue = theGalmetiaTypeValue;
		itsGalmetiaTypeIndex = theGalmetiaTypeIndex;
	}

	/**
	 * Method to get the Galmetia Type Index
	 * 
	 * @return int
	 */

	public int getGalmetiaTypeIndex()
	{
		return itsGalmetiaTypeIndex;
	}

	/**
	 * Method to get the Galmetia Type Value
	 * 
	 * @return String
	 */

	public String getGalmetiaTypeValue()
	{
		return itsGalmetiaTypeValue;
	}

	/**
	 * Method to get if substituent to be included
	 * 
	 * @return boolean
	 */
	public boolean getIsSubstituentToBeIncluded()
	{
		return itsIsSubstituentToBeIncluded;
	}

	/**
	 * Method to set the substituent to be included
	 */
	public void setIsSubstituentToBeIncluded(boolean theIsSubstituentToBeIncluded)
	{
		itsIsSubstituentToBeIncluded = theIsSubstituentToBeIncluded;
	}

	/**
	 * Method to set the database name and index
	 */
	public void setDatabase(String theDatabase, int theDatabaseIndex)
	{
		itsDatabase = theDatabase;
		itsDatabaseIndex = theDatabaseIndex;
	}

	/**
	 * Method to set the database name
	 */
	public void setDatabase(String theDatabase)
	{
		// Only the name changes here; the stored index stays as it was and may no longer match the
		// name.
		itsDatabase = theDatabase;

	}

	/**
	 * Method to get the database name
	 * 
	 * @return String
	 */

	public String getDatabase()
	{
		return itsDatabase;
	}

	/**
	 * Method to set the database index
	 */
	public void setDatabaseIndex(int theDatabaseIndex)
	{

		itsDatabaseIndex = theDatabaseIndex;
	}

	/**
	 * Method to get the database index
	 * 
	 * @return int
	 */

	public int getDatabaseIndex()
	{
		return itsDatabaseIndex;
	}

	public int getAdductType()
	{
		String theAdductType = itsSelectedAdduct;
		// The adduct type is worked out from the selected adduct name alone, ignoring any
		// user-defined combination.
		return Utility.getAdductType(theAdductType);
	}

	public void setUserDefAdductCombination(UserDefAdductCombinationData theUserDefAdductCombination)
	{
		itsUserDefAdductCombination = theUserDefAdductCombination;
	}

	public UserDefAdductCombinationData getUserDefAdductCombinationData()
	{
		// Created on first access, so callers never get null from this getter.
		if (itsUserDefAdductCombination == null)
		{
			itsUserDefAdductCombination = new UserDefAdductCombinationData();
		}
		return itsUserDefAdductCombination;
	}

	public double getUserDefAdductCombinationMass()
	{
		// Unlike the check above, this does not create a combination when none is set; it returns
		// zero instead.
		if (itsUserDefAdductCombination != null)
		{
			return Utility.getUserDefAdductCombinationMass(itsUserDefAdductCombination);
		}
		return 0.0;
	}

	public boolean isUserDefAdductCombinationForSearch()
	{
		// The on-demand getter is used so that this check never meets a null combination, but it
		// leaves an empty combination stored as a side effect.
		if (getUserDefAdductCombinationData().getUserDefAdductCombinationMass() == 0.0)
		{
			return false;
		}
		return true;

	}

	public double getAdductMass()
	{
		// A combination mass of zero falls back to the mass of the selected adduct name.
		if (isUserDefAdductCombinationForSearch())
		{
			return getUserDefAdductCombinationData().getUserDefAdductCombinationMass();
		}
		else
		{
			return Utility.getAdductMassValue(itsSelectedAdduct);
		}

	}

	
	public int getUserDefAdductCombinationChargeState()
	{
		// Returns zero when no combination has been set, and does not create one.
		if (itsUserDefAdductCombination != null)
		{
			return itsUserDefAdductCombination.getUserDefAdductCombinationChargeState();
		}
		return 0;
	}

 /**
  * Package-private and not transient, so the cached list is serialized with the object and can be
  * replaced from the same package.
  */
 List itsAdductDataList = null;	

	/**
	 * Builds the adduct data list once and caches it for later calls.
	 */
	public List getAdductDataList()
	{
		// The adduct list is built on the first call and cached; later changes to the selected
		// adduct, ion mode, charge states, primary adduct strings or user-defined combination are
		// not reflected until this field is set back to null.
		if (itsAdductDataList != null)
		{
			return itsAdductDataList;
		}
		List aListOfAdductData = new ArrayList();

		// When the user-defined combination has a nonzero mass, it takes the place of the selected
		// adduct, and each primary adduct string is appended after it as its own entry.
		if (isUserDefAdductCombinationForSearch())
		{
			AdductData aAdductData = new AdductData();
			// The combination is known to be non-null here because the check above creates it on
			// demand through getUserDefAdductCombinationData.
			aAdductData.setAdductName(itsUserDefAdductCombination.toString());
			aAdductData.setAdductMass(itsUserDefAdductCombination.getUserDefAdductCombinationMass());
			aAdductData.setCombinedAdduct(true);
			// 2: positive polarity
			aAdductData.setAdductPolarity(2);
			aAdductData.setUserDefAdductCombinationData(itsUserDefAdductCombination);
			List aChargeList = new ArrayList();
			// A combined adduct is given exactly one charge state, the one stored in the
			// combination, rather than a range.
			aChargeList.add(new Integer(itsUserDefAdductCombination.getUserDefAdductCombinationChargeState()));
			aAdductData.setChargeStateList(aChargeList);
			aListOfAdductData.add(aAdductData);
			// Entries keep the order of the primary adduct string list, after the combined adduct,
			// which is always at index zero.
			Iterator aIterator = itsPrimaryAdductStrList.iterator();
			while (aIterator.hasNext())
			{
				String aPrimaryAddcutStr = (String) aIterator.next();
				AdductData aAdductPrimaryData = Utility.parsePrimaryAdductData(aPrimaryAddcutStr);
				aListOfAdductData.add(aAdductPrimaryData);

			}
		}//End of if
		else
		{
			AdductData aAdductData = new AdductData();
			aAdductData.setAdductName(itsSelectedAdduct);
			aAdductData.setAdductMass(getAdductMass());
			aAdductData.setCombinedAdduct(false);
			// 2: positive polarity, 1: negative polarity
			int aIonMode = 2;
			// Any ion mode other than the localized negative label, including an unrecognised one,
			// is treated as positive; a null ion mode throws here.
			if (itsSelectedIonMode.equalsIgnoreCase(MenuBundle.getValue("NEGATIVE")))
			{
				aIonMode = 1;
			}
			aAdductData.setAdductPolarity(aIonMode);
			aAdductData.setUserDefAdductCombinationData(new UserDefAdductCombinationData());
			List aChargeList = new ArrayList();
			// The charge range runs from 1 up to the larger of the precursor and product charge
			// states, for example precursor 3 and product 5 gives 1 to 5.
			int aMaxChargeState = itsChargeState;
			if (itsProductChargeState > itsChargeState)
			{
				aMaxChargeState = itsProductChargeState;
			}

			// Mg adducts only carry even charge states
			for (int aI = 1; aI <= aMaxChargeState; aI++)
			{
				// For "Mg" only even values are kept, so a maximum of 5 yields 2 and 4; a maximum
				// of 1 leaves the list empty. A null selected adduct throws here.
				if (itsSelectedAdduct.equals("Mg"))
				{
					if (aI % 2 == 0)
					{
						aChargeList.add(new Integer(aI));
					}
				}
				else
				{
					// If both charge states are zero or negative, the loop does not run and the
					// adduct carries an empty charge list.
					aChargeList.add(new Integer(aI));
				}
			}

			aAdductData.setChargeStateList(aChargeList);
			aListOfAdductData.add(aAdductData);
		}
		itsAdductDataList = aListOfAdductData;
		return aListOfAdductData;
	}
	
	public List getPrimaryAdductStrList()
	{
		return itsPrimaryAdductStrList;
	}
	
	public void setPrimaryAdductStrList(List thePrimaryAdductStrList)
	{
		// The list is stored as given, not copied, so changes the caller makes afterwards are seen
		// by a later first build of the adduct list.
		itsPrimaryAdductStrList = thePrimaryAdductStrList;
	}

	/**
	 * Method to get the Parent_Ion_Error_default Default value as in milliDa 
	 */
	public float getParent_Ion_Error_default_mDa()
	{
		return PARENT_ION_ERROR_DEFAULT_MDA;
	}

	/**
	 * Method to get the Minimum Parent_Ion_Error as in milliDa
	 */
	public float getParent_Ion_Error_min_mDa()
	{
		return PARENT_ION_ERROR_MIN_MDA;
	}

	/**
	 * Method to get the Maximum Parent_Ion_Error as in milliDa
	 */
	public float getParent_Ion_Error_max_mDa()
	{
		return PARENT_ION_ERROR_MAX_MDA;
	}

	/**
	 * Method to get the Parent_Ion_Error_default Default value as in PPM 
	 */
	public float getParent_Ion_Error_default_ppm()
	{
		return PARENT_ION_ERROR_DEFAULT_PPM;
	}

	/**
	 * Method to get the Minimum Parent_Ion_Error as in PPM
	 */
	public float getParent_Ion_Error_min_ppm()
	{
		return PARENT_ION_ERROR_MIN_PPM;
	}

	/**
	 * Method to get the Maximum Parent_Ion_Error as in PPM
	 */
	public float getParent_Ion_Error_max_ppm()
	{
		return PARENT_ION_ERROR_MAX_PPM;
	}

	/**
	 * @return The ErrorTolUnit
	 */
	public int getErrorTolUnit()
	{
		return itsError_Tol_Unit;
	}

	/**
	 * @param theErrorTolUnit
	 *            Method to set theErrorTolUnit
	 */
	public void setErrorTolUnit(int theErrorTolUnit)
	{
		itsError_Tol_Unit = theErrorTolUnit;
	}

	/**
	 * @return the Peak_Error_Tol_Unit
	 */
	public int getPeak_Error_Tol_Unit()
	{
		return itsPeak_Error_Tol_Unit;
	}

	/**
	 * @param thePeak_Error_Tol_Unit
	 *            Method to set thePeak_Error_Tol_Unit
	 */
	public void setPeak_Error_Tol_Unit(int thePeak_Error_Tol_Unit)
	{
		itsPeak_Error_Tol_Unit = thePeak_Error_Tol_Unit;
	}

	/**
	 * Method to get the Precursor error shown in the GUI, falling back to the precursor error tolerance when unset
	 */
	public float getPrecursorIonMByZErrTlrnce_GUI()
	{
		// Zero counts as unset, so a zero GUI value is replaced on first read by the precursor
		// error tolerance and then kept, even if that tolerance changes later.
		if (itsPrecursorIonMByZErrTlrnce_GUI == 0.0)
		{
			itsPrecursorIonMByZErrTlrnce_GUI = itsPrecursorIonMByZErrTlrnce;
		}
		return itsPrecursorIonMByZErrTlrnce_GUI;
	}

	/**
	 * Method to set the Precursor Error shown in the GUI
	 */
	public void setPrecursorIonMByZErrTlrnce_GUI(float thePrecursorIonMByZErrTlrnce_GUI)
	{
		itsPrecursorIonMByZErrTlrnce_GUI = thePrecursorIonMByZErrTlrnce_GUI;
	}

	/**
	 * Method to get the Peaktolerence_default Default value as in milliDa
	 */
	public float getPeak_tolerence_default_mDa()
	{
		return PEAK_TOLERANCE_DEFAULT_MDA;
	}

	/**
	 * Method to get the MinimumPeaktolerence as in milliDa
	 */
	public float getPeak_tolerence_min_mDa()
	{
		return PEAK_TOLERANCE_MIN_MDA;
	}

	/**
	 * Method to get the MaximumPeaktolerence as in milliDa
	 */
	public float getPeak_tolerence_max_mDa()
	{
		return PEAK_TOLERANCE_MAX_MDA;
	}

	/**
	 * Method to get Peak tolerence in milli Da (the default value)
	 */
	public float getPeak_tolerence_mDa()
	{
		// Always returns the fixed default in milli-daltons, not a tolerance the user has set.
		return PEAK_TOLERANCE_DEFAULT_MDA;
	}

	/**
	 * Method to get the Peaktolerence_default Default value as in PPM
	 */
	public float getPeak_tolerence_default_ppm()
	{
		return PEAK_TOLERANCE_DEFAULT_PPM;
	}

	/**
	 * Method to get the MinimumPeaktolerence as in PPM
	 */
	public float getPeak_tolerence_min_ppm()
	{
		return PEAK_TOLERANCE_MIN_PPM;
	}

	/**
	 * Method to get the MaximumPeaktolerence as in PPM
	 */
	public float getPeak_tolerence_max_ppm()
	{
		return PEAK_TOLERANCE_MAX_PPM;
	}

	/**
	 * Method to get Peak tolerence in PPM (the default value)
	 */
	public float getPeak_tolerence_ppm()
	{
		// Always returns the fixed default in parts per million, not a tolerance the user has set.
		return PEAK_TOLERANCE_DEFAULT_PPM;
	}

	/**
	 * Method to set if AGlyca is included
	 */
	public void setisAGlycaIncluded(boolean theisAGlycaIncluded)
	{
		isAGlycaIncluded = theisAGlycaIncluded;
	}

	/**
	 * @return boolean
	 */
	public boolean getisAGlycaIncluded()
	{
		return isAGlycaIncluded;
	}

	/**
	 * Method to set if Bioorganism source included or not
	 */
	public void setisBioSourceIncluded(boolean theisBioSourceincluded)
	{
		isBioSourceincluded = theisBioSourceincluded;
	}

	/**
	 * @return boolean
	 */
	public boolean getisBioSourceincluded()
	{
		return isBioSourceincluded;
	}

}
