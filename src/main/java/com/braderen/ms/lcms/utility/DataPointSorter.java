/*
 * Compares data points on one value picked at construction and flips the sign for descending
 * order, so sorting with it puts the largest value first.
 */
package com.braderen.ms.lcms.utility;

import com.braderen.ms.lcms.data.DataPoint;

import java.util.Comparator;

/**
 * Orders data points by m/z or by intensity.
 */
public class DataPointSorter implements Comparator<DataPoint> {

	private SortingProperty itsProperty;
	private SortingDirection itsDirection;

	public DataPointSorter(SortingProperty theProperty, SortingDirection theDirection) {
		itsProperty = theProperty;
		itsDirection = theDirection;
	}

	public int compare(DataPoint theDataPoint1, DataPoint theDataPoint2) {
		int aResult;
		// Only MZ selects m/z; every other property, including null, compares intensity.
		if (itsProperty == SortingProperty.MZ) {
			aResult = Double.compare(theDataPoint1.getMZ(), theDataPoint2.getMZ());
		} else {
			aResult = Double.compare(theDataPoint1.getIntensity(), theDataPoint2.getIntensity());
		}
		if (itsDirection == SortingDirection.Descending) {
			aResult = -aResult;
		}
		return aResult;
	}
}
