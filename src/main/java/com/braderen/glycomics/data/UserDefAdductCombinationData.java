/*
 * Holds two adducts, each with an integer count, joined by "+" or "-". The string constructor
 * reads the "count*adduct+count*adduct" form that getParseableAdductString writes. Charge,
 * polarity and mass are computed from the _ForCalculations counts, in which Mg counts double, and
 * unit masses come from Utility.getAdductMassValue.
 */
package com.braderen.glycomics.data;

import com.braderen.product.utility.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDefAdductCombinationData implements Serializable {

	static final long serialVersionUID = -3892839188490236848L;

	/**
	 * Defaults of H and Li with zero counts joined by "+" make a fresh instance print as an empty
	 * string with a combined mass of 0.
	 */
	private String itsAdduct1 = "H";
	private int itsMultiplicativeFactor1 = 0;
	private String itsAdduct2 = "Li";
	private int itsMultiplicativeFactor2 = 0;
	private String itsJoiningIonMode = "+";
	private Map itsIndividualAdductChargeStateCombinationmMap = new HashMap();
	private List itsTotalSelectedAdductList = new ArrayList();
	private boolean isDefaultIndividualAdductChargeStateCombinationmMap = true;
	/**
	 * When set, getUserDefAdductCombinationMass subtracts one water mass from the combined total.
	 */
	private boolean isWithWaterLoss = false;

	public UserDefAdductCombinationData() {
	}

	/**
	 * Parses "2*Na+1*H" as 2 Na plus 1 H: count 1 precedes the first "*", adduct 1 runs to the
	 * sign, count 2 lies between the sign and the last "*", and adduct 2 follows it. "+" is tried
	 * before "-"; with neither sign the adduct names keep their defaults. Input without "*" makes
	 * substring throw.
	 */
	public UserDefAdductCombinationData(String theFormattedAdductName) {
		String aFirstFactor = theFormattedAdductName.substring(0, theFormattedAdductName.indexOf("*"));
		String aSecondFactor = "";

		if (theFormattedAdductName.indexOf("+") != -1) {
			aSecondFactor = theFormattedAdductName.substring(theFormattedAdductName.indexOf("+") + 1,
					theFormattedAdductName.lastIndexOf("*"));
			itsJoiningIonMode = "+";
			itsAdduct1 = theFormattedAdductName.substring(theFormattedAdductName.indexOf("*") + 1,
					theFormattedAdductName.indexOf("+")).trim();
			itsAdduct2 = theFormattedAdductName
					.substring(theFormattedAdductName.lastIndexOf("*") + 1).trim();
		} else if (theFormattedAdductName.indexOf("-") != -1) {
			itsJoiningIonMode = "-";
			aSecondFactor = theFormattedAdductName.substring(theFormattedAdductName.indexOf("-") + 1,
					theFormattedAdductName.lastIndexOf("*"));
			itsAdduct1 = theFormattedAdductName.substring(theFormattedAdductName.indexOf("*") + 1,
					theFormattedAdductName.indexOf("-")).trim();
			itsAdduct2 = theFormattedAdductName
					.substring(theFormattedAdductName.lastIndexOf("*") + 1).trim();
		}
		itsMultiplicativeFactor1 = Utility.getIntFromString(aFirstFactor.trim());
		itsMultiplicativeFactor2 = Utility.getIntFromString(aSecondFactor.trim());
	}

	public String getAdduct1() {
		return itsAdduct1;
	}

	public int getMultiplicativeFactor1() {
		return itsMultiplicativeFactor1;
	}

	/**
	 * An Mg count is doubled here, so 3 Mg contributes 6 to charge and mass while
	 * getMultiplicativeFactor1 still returns 3.
	 */
	public int getMultiplicativeFactor1_ForCalculations() {
		if (itsAdduct1.equals("Mg")) {
			return itsMultiplicativeFactor1 * 2;
		} else {
			return itsMultiplicativeFactor1;
		}
	}

	public String getAdduct2() {
		return itsAdduct2;
	}

	public int getMultiplicativeFactor2() {
		return itsMultiplicativeFactor2;
	}

	public int getMultiplicativeFactor2_ForCalculations() {
		if (itsAdduct2.equals("Mg")) {
			return itsMultiplicativeFactor2 * 2;
		} else {
			return itsMultiplicativeFactor2;
		}
	}

	public String getJoiningIonMode() {
		return itsJoiningIonMode;
	}

	public void setAdduct1(String theAdduct1) {
		itsAdduct1 = theAdduct1;
	}

	public void setMultiplicativeFactor1(int theMultiplicativeFactor1) {
		itsMultiplicativeFactor1 = theMultiplicativeFactor1;
	}

	public void setAdduct2(String theAdduct2) {
		itsAdduct2 = theAdduct2;
	}

	public void setMultiplicativeFactor2(int theMultiplicativeFactor2) {
		itsMultiplicativeFactor2 = theMultiplicativeFactor2;
	}

	public void setJoiningIonMode(String theJoiningIonMode) {
		itsJoiningIonMode = theJoiningIonMode;
	}

	/**
	 * Branches are checked in order: with Formate as adduct 1, "-" adds the counts and "+"
	 * subtracts them; otherwise "+" adds unless adduct 2 is Formate, and all other cases subtract.
	 * For example 1 Na + 1 Mg gives 1+2=3, and 1 H - 2 Na gives -1.
	 */
	public int getUserDefAdductCombinationChargeState() {
		int aCharge = 0;
		if (itsJoiningIonMode.equals("-") && itsAdduct1.equals("Formate")) {
			aCharge = getMultiplicativeFactor1_ForCalculations()
					+ getMultiplicativeFactor2_ForCalculations();
		} else if (itsJoiningIonMode.equals("+") && itsAdduct1.equals("Formate")) {
			aCharge = getMultiplicativeFactor1_ForCalculations()
					- getMultiplicativeFactor2_ForCalculations();
		} else if (itsJoiningIonMode.equals("+") && !itsAdduct2.equals("Formate")) {
			aCharge = getMultiplicativeFactor1_ForCalculations()
					+ getMultiplicativeFactor2_ForCalculations();
		} else {
			aCharge = getMultiplicativeFactor1_ForCalculations()
					- getMultiplicativeFactor2_ForCalculations();
		}
		// Zero is reported as 1 and a negative total by its magnitude, so the -1 above becomes 1.
		if (aCharge == 0)
			return 1;
		else if (aCharge > 0)
			return aCharge;
		else
			return Math.abs(aCharge);
	}

	/**
	 * Builds display text such as "2Na + H": a count of 1 drops the number and a count of zero or
	 * below drops the adduct. The sign precedes adduct 2 under "-" or after a printed adduct 1, so
	 * 0 H + 2 Li gives "2Li".
	 */
	public String toString() {
		String aStr = "";
		if (getMultiplicativeFactor1() != 0 || getMultiplicativeFactor2() != 0) {
			if ((getMultiplicativeFactor1() > 1) && (itsAdduct1 != null)) {
				aStr += getMultiplicativeFactor1() + itsAdduct1;
			} else if ((getMultiplicativeFactor1() == 1) && (itsAdduct1 != null)) {
				aStr += itsAdduct1;
			}
			if (((getMultiplicativeFactor2() > 1) && (itsAdduct2 != null))) {
				if (itsJoiningIonMode.equals("-")) {
					aStr += " " + itsJoiningIonMode + " " + getMultiplicativeFactor2() + itsAdduct2;
				} else if (getMultiplicativeFactor1() > 0 && itsAdduct1 != null) {
					aStr += " " + itsJoiningIonMode + " " + getMultiplicativeFactor2() + itsAdduct2;
				} else {
					aStr += getMultiplicativeFactor2() + itsAdduct2;
				}
			} else if ((getMultiplicativeFactor2() == 1) && (itsAdduct2 != null)) {
				if (itsJoiningIonMode.equals("-")) {
					aStr += " " + itsJoiningIonMode + " " + itsAdduct2;
				} else if (getMultiplicativeFactor1() > 0 && itsAdduct1 != null) {
					aStr += " " + itsJoiningIonMode + " " + itsAdduct2;
				} else {
					aStr += itsAdduct2;
				}
			}
		} else {
			aStr = "";
		}
		return aStr;
	}

	/**
	 * Writes all counts, zeros included, e.g. "2*Na+1*H", which the string constructor reads back;
	 * the sign is written only when adduct 1 is non-null.
	 */
	public String getParseableAdductString() {
		String aStr = "";
		if (itsAdduct1 != null) {
			aStr += getMultiplicativeFactor1() + "*" + itsAdduct1;
			aStr += itsJoiningIonMode;
		}
		if (itsAdduct2 != null) {
			aStr += getMultiplicativeFactor2() + "*" + itsAdduct2;
		}
		return aStr;
	}

	/**
	 * Ignores Formate, adding the counts under "+" and subtracting otherwise; a total of zero or
	 * more returns 2 and a negative one returns 1.
	 */
	public int getPolarity() {
		int aCharge;
		if (itsJoiningIonMode.equals("+")) {
			aCharge = getMultiplicativeFactor1_ForCalculations()
					+ getMultiplicativeFactor2_ForCalculations();
		} else {
			aCharge = getMultiplicativeFactor1_ForCalculations()
					- getMultiplicativeFactor2_ForCalculations();
		}
		if (aCharge >= 0) {
			return 2;
		} else {
			return 1;
		}
	}

	
	/**
	 * Multiplies each count by its unit mass, adding the second term under "+" and subtracting it
	 * under "-"; any other sign gives 0. TemplateParameters treats exactly 0.0 as no user
	 * combination and falls back to the selected adduct.
	 */
	public double getUserDefAdductCombinationMass()
	{
		double aUserDefAdductCombinationMass = 0;
		
		
		if (itsJoiningIonMode.equals("+")) 
		{
			aUserDefAdductCombinationMass = getMultiplicativeFactor1_ForCalculations() * Utility.getAdductMassValue(itsAdduct1) + getMultiplicativeFactor2_ForCalculations() * Utility.getAdductMassValue(itsAdduct2);
		} else if (itsJoiningIonMode.equals("-")) 
		{
			aUserDefAdductCombinationMass = getMultiplicativeFactor1_ForCalculations() * Utility.getAdductMassValue(itsAdduct1) - getMultiplicativeFactor2_ForCalculations() * Utility.getAdductMassValue(itsAdduct2);
		}

		if(isWithWaterLoss)
		{
			// water mass
			aUserDefAdductCombinationMass -= 18.0106f;
		}
		return aUserDefAdductCombinationMass;

	}
	
	/**
	 * Returns the unit mass only, without the count or the Mg doubling; 0.0 when the count is not
	 * positive.
	 */
	public double getAdduct1Mass()
	{
		if (getMultiplicativeFactor1() > 0) 
		{
			return Utility.getAdductMassValue(itsAdduct1);
		}
		else
		{
			return 0.0;
		}
		
	}
	
	public double getAdduct2Mass()
	{
		if (getMultiplicativeFactor2() > 0) 
		{
			return Utility.getAdductMassValue(itsAdduct2);
		}
		else
		{
			return 0.0;
		}
			
	}
	
	/**
	 * Keeps the caller's map itself, not a copy, so later edits to it show through the getter.
	 */
	public void setIndividualAdductChargeStateCombinationmMap(Map theIndividualAdductChargeStateCombinationmMap)
	{
		itsIndividualAdductChargeStateCombinationmMap = theIndividualAdductChargeStateCombinationmMap;
	}
	
	public Map getIndividualAdductChargeStateCombinationmMap()
	{
		return itsIndividualAdductChargeStateCombinationmMap; 
	}
	
	public List getTotalSelectedAdductList()
	{
		return itsTotalSelectedAdductList;
	}
	
	public void setTotalSelectedAdductList(List theTotalSelectedAdductList)
	{
		itsTotalSelectedAdductList = theTotalSelectedAdductList;
	}
	
	public void setIsDefaultIndividualAdductChargeStateCombinationmMap(
			boolean theIsDefaultIndividualAdductChargeStateCombinationmMap) {
		isDefaultIndividualAdductChargeStateCombinationmMap = theIsDefaultIndividualAdductChargeStateCombinationmMap;
	}
	
	public boolean getIsDefaultIndividualAdductChargeStateCombinationmMap()
	{
		return isDefaultIndividualAdductChargeStateCombinationmMap;
	}
	
	public void setIsWithWaterLoss(boolean theIsWithWaterLoss)
	{
		isWithWaterLoss = theIsWithWaterLoss;
	}
	
	public boolean isWithWaterLoss()
	{
		return isWithWaterLoss;
	}
}
