/*
 * Holds one adduct's settings as a serializable value: its name, its mass, whether it is selected,
 * and whether it belongs to user-defined adduct combination data. The constructor sets all four
 * fields at once, and each field can then be read or replaced on its own; toString renders all
 * four in one line.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * LCMSAdductParameter.
 */
public class LCMSAdductParameter implements Serializable {
	/**
	 * long serialVersionUID
	 */
	static final long serialVersionUID = -1981198418190239648L;
	/**
	 * May be null, because neither the constructor nor setAdductName checks the name.
	 */
	private String itsAdductName;
	private double itsAdductMass;
	private boolean itsIsSelected;
	private boolean itsIsUserDefAdductCombinationData;

	/**
	 * Constructor
	 * 
	 * @param theAdductName
	 * @param theAdductMass
	 * @param theIsSelected
	 * @param theIsUserDefAdductCombinationData
	 */
	public LCMSAdductParameter(String theAdductName, double theAdductMass,
			boolean theIsSelected, boolean theIsUserDefAdductCombinationData) {
		// Arguments are stored exactly as given, with no range or null checks.
		itsAdductName = theAdductName;
		itsAdductMass = theAdductMass;
		itsIsSelected = theIsSelected;
		itsIsUserDefAdductCombinationData = theIsUserDefAdductCombinationData;
	}

	/**
	 * @return the adductName
	 */
	public String getAdductName() {
		return itsAdductName;
	}

	/**
	 * @param theAdductName
	 *            the adductName to set
	 */
	public void setAdductName(String theAdductName) {
		itsAdductName = theAdductName;
	}

	/**
	 * @return the adductMass
	 */
	public double getAdductMass() {
		return itsAdductMass;
	}

	/**
	 * setAdductMass
	 * 
	 * @param theAdductMass
	 */
	public void setAdductMass(double theAdductMass) {
		itsAdductMass = theAdductMass;
	}

	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return itsIsSelected;
	}

	/**
	 * @param theIsSelected
	 *            the isSelected to set
	 */
	public void setSelected(boolean theIsSelected) {
		itsIsSelected = theIsSelected;
	}

	/**
	 * isUserDefAdductCombinationData
	 * @return
	 */
	public boolean isUserDefAdductCombinationData() {
		return itsIsUserDefAdductCombinationData;
	}

	/**
	 * setUserDefAdductCombinationData
	 * @param theIsUserDefAdductCombinationData
	 */
	public void setUserDefAdductCombinationData(
			boolean theIsUserDefAdductCombinationData) {
		itsIsUserDefAdductCombinationData = theIsUserDefAdductCombinationData;
	}

	@Override
	public String toString() {
		StringBuilder aLCMSAdductParameter = new StringBuilder();
		// For example, a name of M+Na, a mass of 22.989, a selected flag of true and a
		// user-defined flag of false give "AdductName=M+Na, AdductMass=22.989, IsSelected=true,
		// IsUserDefAdductCombinationData=false]"; the mass is printed in Java's default double
		// format.
		aLCMSAdductParameter.append("AdductName=").append(itsAdductName)
				.append(", AdductMass=").append(itsAdductMass)
				.append(", IsSelected=").append(itsIsSelected)
				.append(", IsUserDefAdductCombinationData=").append(
						itsIsUserDefAdductCombinationData).append("]");
		return aLCMSAdductParameter.toString();
	}
}
