/*
 * Turns a retention time and a tolerance into a window centred on that time, with the half-width
 * either used as given or taken as a percentage of the time.
 */
package com.braderen.ms.lcms.data;

import com.braderen.ms.lcms.utility.Range;

import java.io.Serializable;

/**
 * A retention time tolerance, either absolute (minutes) or relative (percent of the retention
 * time).
 */
public class RTTolerance implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean isAbsolute;
	private double itsTolerance;

	public RTTolerance(boolean theIsAbsolute, double theTolerance) {
		isAbsolute = theIsAbsolute;
		itsTolerance = theTolerance;
	}

	public boolean isAbsolute() {
		return isAbsolute;
	}

	public double getTolerance() {
		return itsTolerance;
	}

	public Range getToleranceRange(double theRT) {
		// In the relative case, RT 20 with tolerance 5 gives 20 * 5 / 100 = 1, so the range is 19
		// to 21.
		double aTolerance = isAbsolute ? itsTolerance : theRT * itsTolerance / 100;
		return new Range(theRT - aTolerance, theRT + aTolerance);
	}

	public boolean checkWithinTolerance(double theRT1, double theRT2) {
		// The window is built around the first time, so with a relative tolerance, swapping the
		// arguments can change the answer.
		return getToleranceRange(theRT1).contains(theRT2);
	}
}
