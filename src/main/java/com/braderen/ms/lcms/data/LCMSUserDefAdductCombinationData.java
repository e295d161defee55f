/*
 * Models a user-defined combination of two adducts, each with a multiplier, joined by "+" or "-",
 * defaulting to 0 of H and 0 of Li joined by "+". The string constructor parses the compact
 * "n*A+m*B" form that getParseableAdductString writes. Charge state, polarity and combined mass
 * all use factors from the *_ForCalculations methods, where Mg counts double. The two collections
 * and the default flag are stored alongside with no link to the adduct fields.
 */
package com.braderen.ms.lcms.data;

import com.braderen.product.utility.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LCMSUserDefAdductCombinationData implements Serializable{

	static final long serialVersionUID = -3892839188490236848L;
	
	/**
	 * Return values of getPolarity; a net charge of exactly zero yields POS_ION_MODE.
	 */
	public static final int NEG_ION_MODE = 1;
	public static final int POS_ION_MODE = 2;
	
	private String adduct1 = "H";
	private int multiplicativeFactor1 = 0;
	private String adduct2 = "Li";
	private int multiplicativeFactor2 = 0;
	private String joiningIonMode = "+";
	
	private Map individualAdductChargeStateCombinationmMap = new HashMap();
	private List totalSelectedAdductList = new ArrayList();
	
	/**
	 * Starts true and changes only through its setter, never when the map is replaced.
	 */
	private boolean defaultIndividualAdductChargeStateCombinationmMap = true;
	
	private boolean withWaterLoss = false;

	public LCMSUserDefAdductCombinationData() {

	}
	
	/**
	 * Parses, for example, "2*Na+1*H": text before the first "*" gives factor 2, text between "+"
	 * and the last "*" gives factor 1, adduct1 is "Na" and adduct2 is "H". "+" is checked before
	 * "-", so a string holding both splits at "+"; with neither, the default adducts and "+" stay
	 * and the second factor text is empty; a string with no "*" throws
	 * StringIndexOutOfBoundsException from substring(0, -1).
	 */
	public LCMSUserDefAdductCombinationData(String formattedAdductName) {
		
		String firstFactorL = formattedAdductName.substring(0, formattedAdductName.indexOf("*"));
		String secondFactorL = ""; 
		
		if (formattedAdductName.indexOf("+") != -1) {
			secondFactorL = formattedAdductName.substring(formattedAdductName.indexOf("+") + 1, formattedAdductName.lastIndexOf("*"));
			joiningIonMode = "+";
			adduct1 = formattedAdductName.substring(formattedAdductName.indexOf("*") + 1, formattedAdductName.indexOf("+")).trim();
			adduct2 = formattedAdductName.substring(formattedAdductName.lastIndexOf("*") + 1).trim(); 
		}
		else if (formattedAdductName.indexOf("-") != -1) {
			
			joiningIonMode = "-";
			secondFactorL = formattedAdductName.substring(formattedAdductName.indexOf("-") + 1, formattedAdductName.lastIndexOf("*"));
			adduct1 = formattedAdductName.substring(formattedAdductName.indexOf("*") + 1, formattedAdductName.indexOf("-")).trim();
			
			adduct2 = formattedAdductName.substring(formattedAdductName.lastIndexOf("*") + 1).trim();
		}
		
		multiplicativeFactor1 = Utility.getIntFromString(firstFactorL.trim());
		multiplicativeFactor2 = Utility.getIntFromString(secondFactorL.trim());
	}

	public String getAdduct1() {
		return adduct1;
	}

	public int getMultiplicativeFactor1() {
		return multiplicativeFactor1;
	}
	
	/**
	 * Mg doubles the factor, so 3 of Mg gives 6; the charge, polarity and combined-mass
	 * computations all use this rather than the raw factor.
	 */
	public int getMultiplicativeFactor1_ForCalculations() {

		if (adduct1.equals("Mg"))
			return (multiplicativeFactor1 * 2);
		else
			return multiplicativeFactor1;
	}

	public String getAdduct2() {
		return adduct2;
	}

	public int getMultiplicativeFactor2() {
		return multiplicativeFactor2;
	}
	
	public int getMultiplicativeFactor2_ForCalculations() {

		if (adduct2.equals("Mg"))
			return (multiplicativeFactor2 * 2);
		else
			return multiplicativeFactor2;
	}

	public String getJoiningIonMode() {
		return joiningIonMode;
	}

	public void setAdduct1(String adduct1) {
		this.adduct1 = adduct1;
	}

	public void setMultiplicativeFactor1(int multiplicativeFactor1) {
		this.multiplicativeFactor1 = multiplicativeFactor1;
	}

	public void setAdduct2(String adduct2) {
		this.adduct2 = adduct2;
	}

	public void setMultiplicativeFactor2(int multiplicativeFactor2) {
		this.multiplicativeFactor2 = multiplicativeFactor2;
	}

	public void setJoiningIonMode(String joiningIonMode) {
		this.joiningIonMode = joiningIonMode;
	}
	
	/**
	 * "-" with Formate as adduct1 adds the adjusted factors, "+" with Formate in either slot
	 * subtracts, any other "+" adds, and every other case subtracts. The result is made positive
	 * and 0 becomes 1: 2*Na+1*H gives 3, 1*H-1*Na gives 0 and so 1, 1*H-3*Na gives -2 and so 2.
	 */
	public int getUserDefAdductCombinationChargeState() {
		
		int chargeL = 0;
		
		if(joiningIonMode.equals("-") && adduct1.equals("Formate")){
			chargeL = (getMultiplicativeFactor1_ForCalculations() + getMultiplicativeFactor2_ForCalculations());
		}
		else if(joiningIonMode.equals("+") && adduct1.equals("Formate")){
			chargeL = (getMultiplicativeFactor1_ForCalculations() - getMultiplicativeFactor2_ForCalculations());
		}
		else if(joiningIonMode.equals("+") && (!adduct2.equals("Formate"))){
			chargeL = (getMultiplicativeFactor1_ForCalculations() + getMultiplicativeFactor2_ForCalculations());
		}
		else if(joiningIonMode.equals("+") && adduct2.equals("Formate")){
			chargeL = (getMultiplicativeFactor1_ForCalculations() - getMultiplicativeFactor2_ForCalculations());
		}
		else
			chargeL = (getMultiplicativeFactor1_ForCalculations() - getMultiplicativeFactor2_ForCalculations());
		
		if(chargeL == 0)
			return 1;
		else if(chargeL > 0)
			return chargeL;
		else
			return Math.abs(chargeL);
	}
	
	
	/**
	 * Omits a factor of 0 and writes a factor of 1 as the bare name, so 2 Na plus 1 H gives "2Na +
	 * H"; with factor1 at 0 and "+", the second adduct stands alone ("H"), while "-" always keeps
	 * the separator (" - H"); both factors 0 give an empty string.
	 */
	@Override
	public String toString() {
	
		String strL = "";

		if (getMultiplicativeFactor1() == 0 && getMultiplicativeFactor2() == 0)
			return strL;
		
		if (getMultiplicativeFactor1() > 1 && adduct1 != null)
			strL = strL + getMultiplicativeFactor1() + adduct1;
		else if (getMultiplicativeFactor1() == 1 && adduct1 != null)
			strL = strL + adduct1;

		if (getMultiplicativeFactor2() > 1 && adduct2 != null) {

			if(joiningIonMode.equals("-")){
				
				strL = strL + " " + joiningIonMode + " " + getMultiplicativeFactor2() + adduct2;
			}
			else if(getMultiplicativeFactor1() > 0 && adduct1 != null)
				strL = strL + " " + joiningIonMode + " " + getMultiplicativeFactor2() + adduct2;
			else
				strL = strL + getMultiplicativeFactor2() + adduct2;
		}
		else if (getMultiplicativeFactor2() == 1 && adduct2 != null) {
			
			if(joiningIonMode.equals("-")){
				
				strL = strL + " " + joiningIonMode + " " + adduct2;
			}
			else if(getMultiplicativeFactor1() > 0 && adduct1 != null)
				strL = strL + " " + joiningIonMode + " " + adduct2;
			else
				strL = strL + adduct2;
		}

		return strL;
	}
	
	
	/**
	 * Writes the form the string constructor parses, with no spaces, e.g. "2*Na+1*H"; unlike
	 * toString, zero factors are kept.
	 */
	public String getParseableAdductString(){

		String strL = "";

		if (adduct1 != null){
			
			strL = strL + getMultiplicativeFactor1() + "*" + adduct1;
			strL = strL + joiningIonMode;
		}
	
		if (adduct2 != null){

			strL = strL + getMultiplicativeFactor2() + "*" + adduct2;
		}
			
		return strL;
	}
	
	/**
	 * "+" sums the adjusted factors and anything else subtracts them, so 1*H-2*Na gives -1 and
	 * therefore NEG_ION_MODE.
	 */
	public int getPolarity() {
		
		int chargeL = 0;
		
		if(joiningIonMode.equals("+")){
			chargeL = (getMultiplicativeFactor1_ForCalculations() + getMultiplicativeFactor2_ForCalculations());
		}
		else
			chargeL = (getMultiplicativeFactor1_ForCalculations() - getMultiplicativeFactor2_ForCalculations());
		
		if(chargeL >= 0)
			return POS_ION_MODE;
		else
			return NEG_ION_MODE;
	}
	
	/**
	 * Multiplies each adjusted factor by Utility.getAdductMassValue for its adduct, then adds or
	 * subtracts according to joiningIonMode; a mode other than "+" or "-" leaves 0.0 before the
	 * water-loss step.
	 */
	public double getUserDefAdductCombinationMass() {
		
		double userDefAdductCombinationMassL = 0.0d;
		
		if(joiningIonMode.equals("+")){
			
			userDefAdductCombinationMassL = (getMultiplicativeFactor1_ForCalculations() * Utility.getAdductMassValue(adduct1)) + 
				(getMultiplicativeFactor2_ForCalculations() * Utility.getAdductMassValue(adduct2));
		}
		else if(joiningIonMode.equals("-")){
			
			userDefAdductCombinationMassL = (getMultiplicativeFactor1_ForCalculations() * Utility.getAdductMassValue(adduct1)) - 
				(getMultiplicativeFactor2_ForCalculations() * Utility.getAdductMassValue(adduct2));
		}
		
		if(withWaterLoss){
			
			// subtract the mass of water
			userDefAdductCombinationMassL = userDefAdductCombinationMassL - 18.0095;
		}
		
		return userDefAdductCombinationMassL;
	}
	
	/**
	 * Per-unit mass of adduct1, not scaled by the factor, and 0 when the raw factor is 0 or
	 * negative.
	 */
	public double getAdduct1Mass() {
		
		if(getMultiplicativeFactor1() > 0)
			return Utility.getAdductMassValue(adduct1);
		else
			return 0;
	}
	
	public double getAdduct2Mass() {
		
		if(getMultiplicativeFactor2() > 0)
			return Utility.getAdductMassValue(adduct2);
		else
			return 0;
	}
	
	/**
	 * Replaces the map reference outright; nothing here checks it against the adduct fields or the
	 * default flag, which keeps its own value.
	 */
	public void setIndividualAdductChargeStateCombinationmMap(Map individualAdductChargeStateCombinationmMap) {
		this.individualAdductChargeStateCombinationmMap = individualAdductChargeStateCombinationmMap;
	}
	
	public Map getIndividualAdductChargeStateCombinationmMap() {
		return individualAdductChargeStateCombinationmMap;
	}
	
	
	public List getTotalSelectedAdductList() {
		return totalSelectedAdductList;
	}
	
	public void setTotalSelectedAdductList(List totalSelectedAdductList) {
		this.totalSelectedAdductList = totalSelectedAdductList;
	}
	
	public void setIsDefaultIndividualAdductChargeStateCombinationmMap(boolean isDefaultIndividualAdductChargeStateCombinationmMap) {
		this.defaultIndividualAdductChargeStateCombinationmMap = isDefaultIndividualAdductChargeStateCombinationmMap;
	}
	
	public boolean getIsDefaultIndividualAdductChargeStateCombinationmMap() {
		return defaultIndividualAdductChargeStateCombinationmMap;
	}
	
	public void setIsWithWaterLoss(boolean withWaterLoss) {
		 this.withWaterLoss = withWaterLoss;
	}
		
	public boolean isWithWaterLoss() {
		return withWaterLoss;
	}
}
