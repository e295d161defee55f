package com.braderen.ms.lcms.utility;

import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.PeakListRow;

import java.util.Comparator;

/**
 * Orders peak list rows by average m/z, average retention time, average height, average area or
 * the CID value of the row's first peak.
 */
public class PeakListRowSorter implements Comparator<PeakListRow> {

	private SortingProperty itsProperty;
	private SortingDirection itsDirection;

	public PeakListRowSorter(SortingProperty theProperty, SortingDirection theDirection) {
		itsProperty = theProperty;
		itsDirection = theDirection;
	}

	public int compare(PeakListRow theRow1, PeakListRow theRow2) {
		int aResult = Double.compare(getValue(theRow1), getValue(theRow2));
		if (itsDirection == SortingDirection.Descending) {
			aResult = -aResult;
		}
		return aResult;
	}

	private double getValue(PeakListRow theRow) {
		switch (itsProperty) {
		// Both Height and Intensity fall to the default and sort by average height.
		case MZ:
			return theRow.getAverageMZ();
		case RT:
			return theRow.getAverageRT();
		case CID:
			ChromatographicPeak[] aPeaks = theRow.getPeaks();
			// A row without peaks compares as a CID value of 0.
			return aPeaks.length > 0 ? aPeaks[0].getCIDValue() : 0;
		case Area:
			return theRow.getAverageArea();
		default:
			return theRow.getAverageHeight();
		}
	}
}
