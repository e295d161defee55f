package com.braderen.ms.lcms.peakpicking.data;

import java.io.Serializable;

/**
 * An adduct the adduct search looks for: its name, the mass it adds, its charge state and, for a
 * multiple adduct (for example [2M+H]), the number of molecules it holds.
 */
public class AdductType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String itsName;
	private double itsMassDifference;
	private int itsChargestate;
	private int itsMassTypePrefix;
	private boolean isMultipleAdduct;

	/**
	 * A single adduct of charge 1.
	 */
	public AdductType(String theName, double theMassDifference) {
		// Charge state 1, mass type prefix 1, not a multiple adduct.
		this(theName, theMassDifference, 1, 1, false);
	}

	public AdductType(String theName, double theMassDifference, int theChargestate, int theMassTypePrefix,
			boolean theIsMultipleAdduct) {
		itsName = theName;
		itsMassDifference = theMassDifference;
		itsChargestate = theChargestate;
		itsMassTypePrefix = theMassTypePrefix;
		isMultipleAdduct = theIsMultipleAdduct;
	}

	public String getName() {
		return itsName;
	}

	public double getMassDifference() {
		return itsMassDifference;
	}

	public int getChargestate() {
		return itsChargestate;
	}

	public int getMassTypePrefix() {
		return itsMassTypePrefix;
	}

	public boolean isMultipleAdduct() {
		return isMultipleAdduct;
	}

	/**
	 * Two adducts are the same when name and mass difference agree.
	 */
	public boolean equals(Object theObject) {
		if (!(theObject instanceof AdductType)) {
			return false;
		}
		AdductType aAdductType = (AdductType) theObject;
		// The mass differences must be exactly equal as doubles. Charge state, prefix and the
		// multiple flag play no part, and a null name throws NullPointerException.
		return itsName.equals(aAdductType.getName()) && itsMassDifference == aAdductType.getMassDifference();
	}

	public int hashCode() {
		// Only the name is hashed, which stays consistent with equals because equal adducts share
		// the name.
		return itsName.hashCode();
	}

	public String toString() {
		return itsName;
	}
}
