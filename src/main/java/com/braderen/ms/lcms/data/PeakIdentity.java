package com.braderen.ms.lcms.data;

/**
 * The identity given to a peak list row (for example an adduct found by the adduct search).
 */
public interface PeakIdentity {

	/**
	 * Name only; PeakListRow tests identities for equality, not by name.
	 */
	String getName();

}
