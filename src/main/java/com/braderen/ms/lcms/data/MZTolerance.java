package com.braderen.ms.lcms.data;

import java.io.Serializable;

/**
 * An m/z tolerance: the tolerance value (read in Da or ppm by the caller, after the m/z tolerance
 * unit of the analysis parameters) and the ppm tolerance of the analysis parameters.
 */
public class MZTolerance implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No unit is held here: whether this is Da or ppm is decided by the caller, and neither value
	 * is converted into the other.
	 */
	private double itsMzTolerance;
	private double itsPpmTolerance;

	public MZTolerance(double theMzTolerance, double thePpmTolerance) {
		itsMzTolerance = theMzTolerance;
		itsPpmTolerance = thePpmTolerance;
	}

	public double getMzTolerance() {
		return itsMzTolerance;
	}

	public double getPpmTolerance() {
		return itsPpmTolerance;
	}
}
