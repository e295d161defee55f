/*
 * Serializable value holder for one adduct: its name, mass and charge states, a polarity code that
 * defaults to 2, and a flag plus UserDefAdductCombinationData for a user-defined combination.
 * toString prints every field on its own line.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.List;

public class AdductData implements Serializable {

	/**
	 * A fixed value keeps serialized instances readable after recompiling, as long as the fields
	 * stay compatible.
	 */
	static final long serialVersionUID = -3892839188490236848L;
	private String itsAdductName;

	private double itsAdductMass;

	private List itsChargeStateList;

	/**
	 * Written by setCombinedAdduct and read by isUserDefAdductCombination.
	 */
	private boolean isUserDefAdductCombination = false;

	/**
	 * Starts as an empty instance, so toString can print it before any setter runs.
	 */
	private UserDefAdductCombinationData itsUserDefAdductCombinationData = new UserDefAdductCombinationData();

	private int itsAdductPolarity = 2;

	/**
	 * @param theAdductName
	 *            the adduct's name to be set
	 */
	public void setAdductName(String theAdductName) {
		this.itsAdductName = theAdductName;
	}

	/**
	 * @return the adduct's name
	 */
	public String getAdductName() {
		return itsAdductName;
	}

	/**
	 * @param theAdductMass
	 *            the adduct mass to be set
	 */
	public void setAdductMass(double theAdductMass) {
		this.itsAdductMass = theAdductMass;
	}

	/**
	 * @return the adduct's mass
	 */
	public double getAdductMass() {
		return itsAdductMass;
	}

	/**
	 * @param theChargeStateList
	 *            the charge state list to be set
	 */
	public void setChargeStateList(List theChargeStateList) {
		this.itsChargeStateList = theChargeStateList;
	}

	/**
	 * @return the charge state list
	 */
	public List getChargeStateList() {
		return itsChargeStateList;
	}

	public boolean isUserDefAdductCombination() {
		return isUserDefAdductCombination;
	}

	/**
	 * Stores the flag that isUserDefAdductCombination returns.
	 */
	public void setCombinedAdduct(boolean theIsUserDefAdductCombinationForFragMatch) {
		this.isUserDefAdductCombination = theIsUserDefAdductCombinationForFragMatch;
	}

	public void setUserDefAdductCombinationData(UserDefAdductCombinationData theUserDefSearchAdductData) {
		itsUserDefAdductCombinationData = theUserDefSearchAdductData;
	}

	public UserDefAdductCombinationData getUserDefAdductCombinationData() {
		return itsUserDefAdductCombinationData;
	}

	/**
	 * Setter for itsAdductPolarity
	 * @param theAdductPolarity
	 */
	public void setAdductPolarity(int theAdductPolarity) {
		itsAdductPolarity = theAdductPolarity;
	}

	/**
	 * Getter for itsAdductPolarity
	 * @return itsAdductPolarity
	 */
	public int getAdductPolarity() {
		return itsAdductPolarity;
	}

	@Override
	public String toString() {
		String aStr = "";
		aStr += "\nAdduct:          " + itsAdductName + "\n";
		aStr += "Adduct Mass:       " + itsAdductMass + "\n";
		aStr += "Adduct Charges:    " + itsChargeStateList + "\n";
		aStr += "Is Combined:       " + isUserDefAdductCombination + "\n";
		aStr += "Adduct Polarity:       " + itsAdductPolarity + "\n";
		// The combination data must be non-null here, since its toString is called directly.
		aStr += "UserDefAdductCombinationData: " + this.itsUserDefAdductCombinationData.toString() + "\n";
		return aStr;
	}
}
