package com.braderen.glycomics.data;

import com.braderen.product.utility.Utility;

import java.io.Serializable;
import java.text.DecimalFormat;

public class TemplateParameters implements Serializable{

	static final long serialVersionUID = -3892839188490256743L;

	/**
	 * Not final, unlike its mDa and ppm variants, so it can be reassigned per instance.
	 */
	public float PARENT_ION_ERROR_DEFAULT = 1.0f;
	public final float PARENT_ION_ERROR_DEFAULT_MDA = 1000f;
	public final float PARENT_ION_ERROR_DEFAULT_PPM = 10f;
	public float PARENT_ION_ERROR_MIN = 0.0f;
	public final float PARENT_ION_ERROR_MIN_MDA = 0.1f;
	public final float PARENT_ION_ERROR_MIN_PPM = 1f;
	public final float PARENT_ION_ERROR_MAX = 2.0f;
	public final float PARENT_ION_ERROR_MAX_MDA = 2000f;
	public final float PARENT_ION_ERROR_MAX_PPM = 20f;
	public final float PEAK_TOLERANCE_DEFAULT = 0.5f;
	public final float PEAK_TOLERANCE_DEFAULT_MDA = 1000f;
	public final float PEAK_TOLERANCE_DEFAULT_PPM = 10f;
	public float PEAK_TOLERANCE_MIN = 0.0f;
	public final float PEAK_TOLERANCE_MIN_MDA = 0.1f;
	public final float PEAK_TOLERANCE_MIN_PPM = 1f;
	public final float PEAK_TOLERANCE_MAX = 2.0f;
	public final float PEAK_TOLERANCE_MAX_MDA = 2000f;
	public final float PEAK_TOLERANCE_MAX_PPM = 20f;
	
	/**
	 * The plain-unit error and tolerance start at their defaults and are never checked against the
	 * MIN and MAX bounds here.
	 */
	private float itsParentIonError = PARENT_ION_ERROR_DEFAULT;
	private float itsPeakTolerance = PEAK_TOLERANCE_DEFAULT;
	private int itsSelectedDerivitisation = 0;
	private int itsSelectedIonMode = 0;
	private String itsSelectedAdduct;
	private int itsProductChargeState = 1;
	private String itsSelReducingEnd;		
	private float itsSelectedUserTerminalValue;
	private float itsUserDefinedMass;
	private PeptideParameter itsPeptideParameter;
	private AdvancedSearchParameters itsAdvancedSearchParameters;
	private int itsRBttnNoSel;
	private ExportImageParam itsExportImageParam;
	private UserDefAdductCombinationData itsUserDefAdductCombination;
	private boolean isUserDefAdductCombinationForSearch = false;
	private float itsReducingEndTerminalMass_UI = 0.0f;
	private float itsParentIonError_GUI = PARENT_ION_ERROR_DEFAULT;
	private float itsPeakTolerance_GUI = PEAK_TOLERANCE_DEFAULT;
	private int itsError_Tol_Unit;
	private int itsPeak_Error_Tol_Unit;
	
		
	private boolean isAGlycaIncluded = false;
	private boolean isBioSourceIncluded = false;

	private boolean itsWithHydrogenAdduct = true;

	private boolean itsIsGalmetiaReducingEndAdditionalChecked = false;

	private String itsSelectedAdditionalModification = "Methylamidation";

	private float itsGalmetiaReducingEndAdditionalDeltaMass = 13.0316f;

	private float itsGalmetiaReducingEndAdditionalUserDefined = 0;

	private float itsGalmetiaReducingEndAdditionalUserDefinedMin = 0;

	private float itsGalmetiaReducingEndAdditionalUserDefinedMax = 10000;

	private IsotopicModificationSearchParameters itsIsotopicModificationParameters;

	private ModificationDetailsSearchParameters itsModificationDetailsParameters;

	private boolean itsIsModifiedCarbResidueChecked = false;

	private String itsSelectedModificationType = "Fixed";

	private int itsMinModifiedCarbPercentage = 80;

	private int itsMinModifiedCarbPercentageMin = 1;

	private int itsMinModifiedCarbPercentageMax = 100;

	public TemplateParameters()
	{
		itsIsotopicModificationParameters = new IsotopicModificationSearchParameters();
		itsModificationDetailsParameters = new ModificationDetailsSearchParameters();
	}
		
	
	/**
	 * This method is used to set Parent Ion Error mass value.
	 * 
	 * @param theParentIonError
	 *            ParentIonError mass UI value
	 * @return It does not return any value.
	 */
	public void setParentIonError(String theParentIonError)
	{
		// Throws NumberFormatException for non-numeric text and NullPointerException for null;
		// surrounding spaces are trimmed first.
		itsParentIonError = Float.parseFloat(theParentIonError.trim());
	}
	
	public void setParentIonError(float theParentIonError)
	{
		itsParentIonError = theParentIonError;
	}
	
	
	/**
	 * This method is used to set Peak Tolerance mass value.
	 * 
	 * @param thePeakTolerence
	 *            Peak Tolerance mass UI value.
	 * @return It does not return any value.
	 */
	public void setPeakTolerance(String thePeakTolerence)
	{
		itsPeakTolerance = Float.parseFloat(thePeakTolerence.trim());
	}	
	
	public void setPeakTolerance(float thePeakTolerence)
	{
		itsPeakTolerance = thePeakTolerence;
	}	
	
	/**
	 * This method is used to set Derivitisation value.
	 * 
	 * @param theDerivitisationIndex
	 *            Derivitisation UI index.
	 * @return this method not return any value.
	 */
	public void setDerivitisation(int theDerivitisationIndex)
	{
		// Stores index + 1, so UI index 0 becomes 1; the untouched default of 0 therefore means
		// none selected.
		itsSelectedDerivitisation = theDerivitisationIndex + 1;
	}	
	
	
	/**
	 * This method is used to set Ion Mode value.
	 * 
	 * @param theIonModeIndex
	 *            IonMode UI index.
	 * @return It does not return any value.
	 */
	public void setIonMode(int theIonModeIndex)
	{
		// Same index + 1 shift as the derivatisation setter.
		itsSelectedIonMode = theIonModeIndex+1;
	}
	
	/**
	 * This method is used to get Parent Ion Error mass value.
	 * 
	 * @param None.
	 * @return It returns the ParentIonError in mass value.
	 */
	public float getParentIonError()
	{
		return itsParentIonError;
	}
	
	/**
	 * This method is used to get tolerence mass value.
	 * 
	 * @param None.
	 * @return It returns the PeakTolerence in mass value.
	 */
	public float getPeakTolerance()
	{
		return itsPeakTolerance;
	}
	
	/**
	 * This method is used to get Derivitisation value.
	 * 
	 * @param None.
	 * @return It returns the Derivitisation value.
	 */
	public int getSelectedDerivitisation()
	{
		return itsSelectedDerivitisation;
	}
	
	/**
	 * This method is used to get the Ion Mode value.
	 * 
	 * @param None.
	 * @return It returns the IonMode value.
	 */
	public int getSelectedIonMode()
	{
		return itsSelectedIonMode;
	}
		
	
	/**
	 * This method is used to set selected Adduct value.
	 * 
	 * @param theSelectedAdduct
	 *            selected Adduct UI value.
	 * @return It does not return any value.
	 */
	public void setSelectedAdduct(String theSelectedAdduct)
	{
		itsSelectedAdduct = theSelectedAdduct;
	}
	
	public String getSelectedAdduct()
	{
		return itsSelectedAdduct;
	}
	
	/**
	 * This method is used to get Product Charge State value.
	 * 
	 * @param None.
	 * @return It returns the ProductChargeState value.
	 */
	public int getProductChargeState()
	{
		return itsProductChargeState;
	}
	
	/**
	 * This method is used to set Product Charge State value.
	 * 
	 * @param theProductChargeState
	 *            Product charge State value.
	 * @return It does not return any value.
	 */
	public void setProductChargeState(int theProductChargeState)
	{
		itsProductChargeState = theProductChargeState;
	}
		
		
	/**
	 * This method is used to get Selected Reducing End String value.
	 * 
	 * @param None.
	 * @return returns the SelReducingEnd String value.
	 */
	public String getSelReducingEnd()
	{
		return itsSelReducingEnd;
	}

	/**
	 * This method sets Selected Reducing End String value.
	 * 
	 * @param theSelRedEnd
	 *            Selected Reducing End String value.
	 * @return It does not return any value.
	 */
	public void setSelReducingEnd(String theSelRedEnd)
	{
		itsSelReducingEnd = theSelRedEnd;
	}

	/**
	 * This method is used to get User Defined Mass.
	 * 
	 * @param None.
	 * @return It returns the User Defined Mass.
	 */
	public float getUserDefinedMass()
	{
		return itsUserDefinedMass;
	}

	/**
	 * This method is used to set User Defined Mass
	 * 
	 * @param theMass
	 *            user Defined Mass.
	 * @return this method not return any value.
	 */
	public void setUserDefinedMass(float theMass)
	{
		itsUserDefinedMass = theMass;
	}
	
	
	/**
	 * This method is used to get the peptide parameter object
	 * 
	 * @param None.
	 * @return It returns the PeptideParameter objectValue.
	 */
	public PeptideParameter getPeptideParameter()
	{
		return itsPeptideParameter;
	}

	/**
	 * This method sets Peptide Parameter instance value.
	 * 
	 * @param thePeptideParameter
	 *            Peptide Parameter instance
	 * @return It does not return any value.
	 */
	public void setPeptideParameter(PeptideParameter thePeptideParameter)
	{
		itsPeptideParameter = thePeptideParameter;
	}


	/**
	 * @return the rBttnNoSel
	 */
	public int getRBttnNoSel()
	{
		return itsRBttnNoSel;
	}


	/**
	 * @param theRBttnSel the rBttnNoSel to set
	 */
	public void setRBttnNoSel(int theRBttnSel)
	{
		itsRBttnNoSel = theRBttnSel;
	}

	public AdvancedSearchParameters getAdvancedSearchParameters()
	{
		return itsAdvancedSearchParameters;
	}


	public void setAdvancedSearchParameters(AdvancedSearchParameters theAdvancedSearchParameters)
	{
		itsAdvancedSearchParameters = theAdvancedSearchParameters;
	}
	
	public void setExportImageParam(ExportImageParam theExportImageParam)
	{
		itsExportImageParam = theExportImageParam;		
	}
	
	public ExportImageParam getExportImageParam()
	{
		return itsExportImageParam;		
	}
	
	public void setUserDefAdductCombination(UserDefAdductCombinationData theUserDefAdductCombination)
	{
		itsUserDefAdductCombination = theUserDefAdductCombination;
	}

	public UserDefAdductCombinationData getUserDefAdductCombinationData()
	{
		// Created on first access, so this getter never returns null; the field itself may still
		// be null.
		if(itsUserDefAdductCombination == null)
		{
			itsUserDefAdductCombination = new UserDefAdductCombinationData();
		}
		return itsUserDefAdductCombination;
	}

	public boolean isUserDefAdductCombinationForSearch()	
	{
		// Exact comparison with zero: any nonzero combination mass, including a negative one,
		// switches the search to the combination.
		if (getUserDefAdductCombinationData().getUserDefAdductCombinationMass() == 0.0)
		{
			return false; 
		}
		else
		{
			return true; 
		}
	}
	
	/**
	 * The combination mass wins over the single selected adduct whenever it is nonzero.
	 */
	public double getAdductMass()
	{
		if(isUserDefAdductCombinationForSearch())
		{
			return getUserDefAdductCombinationData().getUserDefAdductCombinationMass();
		}
		else
		{
			return Utility.getAdductMassValue(itsSelectedAdduct);
		}
	}
	
	/**
	 * Unlike getUserDefAdductCombinationData, this does not create the combination, and returns
	 * 0.0 when it is absent.
	 */
	public double getUserDefAdductCombinationMass()
	{
		double aUserDefAdductCombinationMass = 0.0;
		
		if (itsUserDefAdductCombination != null)
		{
			aUserDefAdductCombinationMass = Utility.getUserDefAdductCombinationMass(itsUserDefAdductCombination);
		}

		return aUserDefAdductCombinationMass;

	}
	
	public void setSelectedUserTerminal(float theUsrterminal)
	{
		itsSelectedUserTerminalValue = theUsrterminal;	
	}
	
	public void setSelectedUserTerminal(String theUsrterminal)
	{
		itsSelectedUserTerminalValue = Float.parseFloat(theUsrterminal.trim());
	}
	
	public float getSelectedUserTerminalValue()
	{
		return itsSelectedUserTerminalValue;
	}
	
	/**
	 * An explicitly set UI mass overrides the derived value; 0 means unset, so a real value of 0
	 * cannot be stored.
	 */
	public float getReducingEndTerminalMass_UI()
	{
		DecimalFormat aFormat = Utility.getDecimalFormatInstance("#.####");
		
		if(itsReducingEndTerminalMass_UI == 0f)
		{
			// Undoing the +1 from setDerivitisation: this branch is UI index 1.
			if(getSelectedDerivitisation() - 1 == 1)
			{
				// subtract water mass
				if(((itsSelectedUserTerminalValue - 18.0106f) >= 0f) && (!getSelReducingEnd().equalsIgnoreCase("Peptide")))
				{
					float aMass = itsSelectedUserTerminalValue - 18.0106f;
					// Rounds to four decimals by formatting and reparsing, e.g. 100.12345 -
					// 18.0106 = 82.11285 becomes 82.1129 (float rounding may shift the last
					// digit).
					return Float.parseFloat(aFormat.format(aMass));
				}
				else
				{
					return itsSelectedUserTerminalValue;
				}
			}
			else if(getSelectedDerivitisation() - 1 == 2)
			{
				// subtract water mass and add CH2 mass
				if(((itsSelectedUserTerminalValue - 18.0106f + 14.01565f) >= 0f) && (!getSelReducingEnd().equalsIgnoreCase("Peptide")))
				{
					float aMass = itsSelectedUserTerminalValue - 18.0106f + 14.01565f;
					return Float.parseFloat(aFormat.format(aMass));
				}
				else
				{
					return itsSelectedUserTerminalValue;
				}
			}
			else
			{
				return itsSelectedUserTerminalValue;
			}
		}
		else
		{
			return itsReducingEndTerminalMass_UI;
		}
	}
	
	public void setReducingEndTerminalMass_UI(float theReducingEndTerminalMass_UI)
	{
		itsReducingEndTerminalMass_UI = theReducingEndTerminalMass_UI;
	}
	
	public float getParent_Ion_Error_default_mDa()
	{
		return PARENT_ION_ERROR_DEFAULT_MDA;
	}
	
	public float getParent_Ion_Error_min_mDa()
	{
		return PARENT_ION_ERROR_MIN_MDA;
	}
	
	public float getParent_Ion_Error_max_mDa()
	{
		return PARENT_ION_ERROR_MAX_MDA;
	}
	
	/**
	 * Returns the default, not a stored value; the ppm and tolerance variants below do the same.
	 */
	public float getParent_Ion_Error_mDa()
	{
		return PARENT_ION_ERROR_DEFAULT_MDA;
	}
	
	public float getPeak_tolerence_default_mDa()
	{
		return PEAK_TOLERANCE_DEFAULT_MDA;
	}
	
	public float getPeak_tolerence_min_mDa()
	{
		return PEAK_TOLERANCE_MIN_MDA;
	}
	
	public float getPeak_tolerence_max_mDa()
	{
		return PEAK_TOLERANCE_MAX_MDA;
	}
	
	public float getPeak_tolerence_mDa()
	{
		return PEAK_TOLERANCE_DEFAULT_MDA;
	}
	
	
	public float getParent_Ion_Error_default_ppm()
	{
		return PARENT_ION_ERROR_DEFAULT_PPM;
	}
	
	public float getParent_Ion_Error_min_ppm()
	{
		return PARENT_ION_ERROR_MIN_PPM;
	}
	
	public float getParent_Ion_Error_max_ppm()
	{
		return PARENT_ION_ERROR_MAX_PPM;
	}
	
	public float getParent_Ion_Error_ppm()
	{
		return PARENT_ION_ERROR_DEFAULT_PPM;
	}
	
	public float getPeak_tolerence_default_ppm()
	{
		return PEAK_TOLERANCE_DEFAULT_PPM;
	}
	
	public float getPeak_tolerence_min_ppm()
	{
		return PEAK_TOLERANCE_MIN_PPM;
	}
	
	public float getPeak_tolerence_max_ppm()
	{
		return PEAK_TOLERANCE_MAX_PPM;
	}
	
	public float getPeak_tolerence_ppm()
	{
		return PEAK_TOLERANCE_DEFAULT_PPM;
	}
	
	public float getParentIonError_GUI()
	{
		return itsParentIonError_GUI;
	}
	
	public void setParentIonError_GUI(float theCalulated_ParentIonError)
	{
		itsParentIonError_GUI = theCalulated_ParentIonError;
	}
	
		
	public float getPeakTolerance_GUI()
	{
		return itsPeakTolerance_GUI;
	}
	
	public void setPeakTolerance_GUI(float theCalulated_PeakTolerance)
	{
		itsPeakTolerance_GUI = theCalulated_PeakTolerance;
	}
	
	public int getErrorTolUnit()
	{
		return itsError_Tol_Unit;
	}
		
	public void setErrorTolUnit(int theErrorTolUnit)
	{
		itsError_Tol_Unit = theErrorTolUnit;
	}
	
	public int getPeak_Error_Tol_Unit()
	{
		return itsPeak_Error_Tol_Unit;
	}
			
	public void setPeak_Error_Tol_Unit(int thePeak_Error_Tol_Unit)
	{
		itsPeak_Error_Tol_Unit = thePeak_Error_Tol_Unit;
	}
	
	public void setisAGlycaIncluded(boolean theisAGlycaIncluded)
	{
		isAGlycaIncluded = theisAGlycaIncluded;
	}
	
	public boolean getisAGlycaIncluded()
	{
		return isAGlycaIncluded;
	}
	
	public void setisBioSourceIncluded(boolean theisBioSourceincluded)
	{
		isBioSourceIncluded = theisBioSourceincluded;
	}
	
	public boolean getisBioSourceincluded()
	{
		return isBioSourceIncluded;
	}
	
	public boolean isWithHydrogenAdduct()
	{
		return itsWithHydrogenAdduct;
	}

	public void setIsWithHydrogenAdduct(boolean theWithHydrogenAdduct)
	{
		itsWithHydrogenAdduct = theWithHydrogenAdduct;
	}

	public boolean getGalmetiaReducingEndAdditionalChecked()
	{
		return itsIsGalmetiaReducingEndAdditionalChecked;
	}

	public void setGalmetiaReducingEndAdditionalChecked(boolean theGalmetiaReducingEndAdditionalChecked)
	{
		itsIsGalmetiaReducingEndAdditionalChecked = theGalmetiaReducingEndAdditionalChecked;
	}

	public String getSelectedAdditionalModification()
	{
		return itsSelectedAdditionalModification;
	}

	public void setSelectedAdditionalModification(String theSelectedAdditionalModification)
	{
		itsSelectedAdditionalModification = theSelectedAdditionalModification;
	}

	public float getGalmetiaReducingEndAdditionalDeltaMass()
	{
		return itsGalmetiaReducingEndAdditionalDeltaMass;
	}

	public void setGalmetiaReducingEndAdditionalDeltaMass(float theGalmetiaReducingEndAdditionalDeltaMass)
	{
		itsGalmetiaReducingEndAdditionalDeltaMass = theGalmetiaReducingEndAdditionalDeltaMass;
	}

	public float getGalmetiaReducingEndAdditionalUserDefined()
	{
		return itsGalmetiaReducingEndAdditionalUserDefined;
	}

	public float getGalmetiaReducingEndAdditionalUserDefinedMin()
	{
		return itsGalmetiaReducingEndAdditionalUserDefinedMin;
	}

	public float getGalmetiaReducingEndAdditionalUserDefinedMax()
	{
		return itsGalmetiaReducingEndAdditionalUserDefinedMax;
	}

	public IsotopicModificationSearchParameters getIsotopicModificationParameters()
	{
		return itsIsotopicModificationParameters;
	}

	public void setIsotopicModificationParameters(IsotopicModificationSearchParameters theIsotopicModificationParameters)
	{
		itsIsotopicModificationParameters = theIsotopicModificationParameters;
	}

	public ModificationDetailsSearchParameters getModificationDetailsParameters()
	{
		return itsModificationDetailsParameters;
	}

	public void setModificationDetailsParameters(ModificationDetailsSearchParameters theModificationDetailsParameters)
	{
		itsModificationDetailsParameters = theModificationDetailsParameters;
	}

	public boolean getModifiedCarbResidueChecked()
	{
		return itsIsModifiedCarbResidueChecked;
	}

	public void setModifiedCarbResidueChecked(boolean theModifiedCarbResidueChecked)
	{
		itsIsModifiedCarbResidueChecked = theModifiedCarbResidueChecked;
	}

	public String getSelectedModificationType()
	{
		return itsSelectedModificationType;
	}

	public void setSelectedModificationType(String theSelectedModificationType)
	{
		itsSelectedModificationType = theSelectedModificationType;
	}

	public int getMinModifiedCarbPercentage()
	{
		return itsMinModifiedCarbPercentage;
	}

	public void setMinModifiedCarbPercentage(int theMinModifiedCarbPercentage)
	{
		itsMinModifiedCarbPercentage = theMinModifiedCarbPercentage;
	}

	public int getMinModifiedCarbPercentageMin()
	{
		return itsMinModifiedCarbPercentageMin;
	}

	public int getMinModifiedCarbPercentageMax()
	{
		return itsMinModifiedCarbPercentageMax;
	}

	public float getGalmetiaReducingEndAdditionalDeltaMassForMethylamidation()
	{
		return 13.0316f;
	}

	public int getFixedMinimumPercentageOfModifiedCarbohydrateResidues()
	{
		return 80;
	}

	public String getGalmetiaAdditionalReducingEndMethylamidationItem()
	{
		return "Methylamidation";
	}

	public String getCarbohydateModifiedResiduesFixedItem()
	{
		return "Fixed";
	}
		
}
