/*
 * Maps each peak to one double chosen by the sorting property, compares the two values with
 * Double.compare and reverses the result for descending order.
 */
package com.braderen.ms.lcms.utility;

import com.braderen.ms.lcms.data.ChromatographicPeak;

import java.util.Comparator;

/**
 * Orders chromatographic peaks by m/z, retention time, height, area or CID value.
 */
public class PeakSorter implements Comparator<ChromatographicPeak> {

	private SortingProperty itsProperty;
	private SortingDirection itsDirection;

	public PeakSorter(SortingProperty theProperty, SortingDirection theDirection) {
		itsProperty = theProperty;
		itsDirection = theDirection;
	}

	public int compare(ChromatographicPeak thePeak1, ChromatographicPeak thePeak2) {
		int aResult = Double.compare(getValue(thePeak1), getValue(thePeak2));
		if (itsDirection == SortingDirection.Descending) {
			aResult = -aResult;
		}
		return aResult;
	}

	/**
	 * Height, Intensity and any property not listed fall to the default and compare peak height; a
	 * null property makes this switch throw NullPointerException.
	 */
	private double getValue(ChromatographicPeak thePeak) {
		switch (itsProperty) {
		case MZ:
			return thePeak.getMZ();
		case RT:
			return thePeak.getRT();
		case CID:
			return thePeak.getCIDValue();
		case Area:
			return thePeak.getArea();
		default:
			return thePeak.getHeight();
		}
	}
}
