package com.braderen.ms.lcms.peakpicking.data;

import com.braderen.ms.lcms.data.PeakIdentity;
import com.braderen.ms.lcms.data.PeakListRow;

import java.io.Serializable;

/**
 * The identity the adduct search gives a row: the name of the adduct found for it.
 */
public class AdductIdentity implements PeakIdentity, Serializable {

	private static final long serialVersionUID = 1L;

	private PeakListRow itsRow;
	private String itsAdductName;

	public AdductIdentity(PeakListRow theRow, String theAdductName) {
		itsRow = theRow;
		itsAdductName = theAdductName;
	}

	/**
	 * getName and toString both give the adduct name as it was passed in, null included.
	 */
	public String getName() {
		return itsAdductName;
	}

	public PeakListRow getRow() {
		return itsRow;
	}

	public String toString() {
		return itsAdductName;
	}
}
