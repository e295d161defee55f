/*
 * Holds a closed interval whose minimum is never above its maximum when built; extendRange only
 * ever widens it, and the contains and overlap checks treat both bounds as inside.
 */
package com.braderen.ms.lcms.utility;

import java.io.Serializable;

/**
 * A closed range of double values (m/z, retention time or intensity).
 */
public class Range implements Serializable {

	private static final long serialVersionUID = 1L;

	private double itsMin, itsMax;

	public Range(double theValue) {
		this(theValue, theValue);
	}

	public Range(double theMin, double theMax) {
		// A reversed pair is rejected rather than swapped; a NaN bound passes this check because
		// every comparison with NaN is false.
		if (theMin > theMax) {
			throw new IllegalArgumentException("Range minimum (" + theMin + ") is larger than its maximum (" + theMax + ")");
		}
		itsMin = theMin;
		itsMax = theMax;
	}

	public Range(Range theRange) {
		this(theRange.getMin(), theRange.getMax());
	}

	public double getMin() {
		return itsMin;
	}

	public double getMax() {
		return itsMax;
	}

	public double getSize() {
		return itsMax - itsMin;
	}

	public double getAverage() {
		return (itsMin + itsMax) / 2;
	}

	public boolean contains(double theValue) {
		return theValue >= itsMin && theValue <= itsMax;
	}

	public boolean containsRange(Range theRange) {
		return theRange.getMin() >= itsMin && theRange.getMax() <= itsMax;
	}

	/**
	 * Touching ranges count as overlapping: [1, 2] and [2, 3] overlap because 3 >= 1 and 2 <= 2.
	 */
	public boolean hasOverlap(Range theRange) {
		return theRange.getMax() >= itsMin && theRange.getMin() <= itsMax;
	}

	/**
	 * Widens the range so that it holds the given value.
	 */
	public void extendRange(double theValue) {
		if (theValue < itsMin) {
			itsMin = theValue;
		}
		if (theValue > itsMax) {
			itsMax = theValue;
		}
	}

	/**
	 * Widens the range so that it holds the given range.
	 */
	public void extendRange(Range theRange) {
		extendRange(theRange.getMin());
		extendRange(theRange.getMax());
	}

	public boolean equals(Object theObject) {
		if (!(theObject instanceof Range)) {
			return false;
		}
		Range aRange = (Range) theObject;
		// Bounds are compared with exact double equality, so values that differ only by rounding
		// make ranges unequal; hashCode uses the same two bounds so equal ranges hash alike.
		return aRange.getMin() == itsMin && aRange.getMax() == itsMax;
	}

	public int hashCode() {
		return Double.hashCode(itsMin) * 31 + Double.hashCode(itsMax);
	}

	public String toString() {
		return itsMin + " - " + itsMax;
	}
}
