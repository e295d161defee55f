package com.braderen.product.utility;

import java.util.Comparator;

import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.RTTolerance;
import com.braderen.ms.lcms.utility.SortingDirection;
import com.braderen.ms.lcms.utility.SortingProperty;

/**
 * PeakList comparator
 * NOTE: Comparator are inconsistent with equals
 */
public class PeakListSorter implements Comparator<ChromatographicPeak> {

	private SortingProperty property;
	private SortingDirection direction;
	private ChromatographicPeak itsBasePeak;
	private RTTolerance itsRTTolerance;

	/**
	 * Create the sorter for the given property using the given direction
	 * 
	 * @param property
	 * @param direction
	 */
	public PeakListSorter(SortingProperty property, SortingDirection direction, 
			ChromatographicPeak theBasePeak, RTTolerance theRTTolerance) {
		this.property = property;
		this.direction = direction;
		itsBasePeak = theBasePeak;
		itsRTTolerance = theRTTolerance;
	}

	/**
	 * Only numeric (double) comparison
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(ChromatographicPeak peak1, ChromatographicPeak peak2) {

		int aCompVal = 0;
		//Get the Compare Values..
		Double peak1Value = getValue(peak1);
		Double peak2Value = getValue(peak2);
		// Prints on every comparison, which is once per comparison made during a sort.
		System.out.println(peak1Value+"--"+peak1.getRT()+"--"+"PeakSorter.compare()----"+peak2Value+"---"+peak2.getRT());

		try {
			//call the stdCompare() for the sorting...
			aCompVal = stdCompare(peak1, peak2);
		} catch ( Exception theNPExcep ) {
			theNPExcep.printStackTrace();
		}							
		return aCompVal;
	}

	/**
	 * Comparing the object value with the base peak value, 
	 * and compared between the two peaks...
	 * @param peak1
	 * @param peak2
	 * @return
	 */
	public int stdCompare(ChromatographicPeak peak1, ChromatographicPeak peak2) {
		
		int aCompVal = 0;
		/*Get the Compare Values..*/
		Double peak1Value = getValue(peak1);
		Double peak2Value = getValue(peak2);
		/*Get the difference between the base peak and the compared values */
		double aPeak1RTDifference = peak1.getRT()- itsBasePeak.getRT();
		double aPeak2RTDifference = peak2.getRT()- itsBasePeak.getRT();			
		
		// Only two peaks both within tolerance of the base are compared by value. Otherwise the
		// peaks are ordered by RT and the base stays, so every comparison agrees with the others.
		// For example, with tolerance 0.5 and base RT 10, peaks at 10.2 and 10.4 are ordered by
		// value, while a peak at 11 comes after both and a peak at 9 before both.
		if( (Math.abs(aPeak1RTDifference) < itsRTTolerance.getTolerance()) && (Math.abs(aPeak2RTDifference) < itsRTTolerance.getTolerance()) )
		{
			/*Comparing the differences of the values within the aserted value..*/
			aCompVal = compare(peak1Value, peak2Value);
	    }
		else //if either difference is beyond the rt tolerance value, the earlier peak comes first
			aCompVal = Double.compare(peak1.getRT(), peak2.getRT());
		
		return aCompVal;
	}
	
	/**
	 * returns the compare between the two Double objects... 
	 * @param o1
	 * @param o2
	 * @return
	 */
	public int compare(Double o1, Double o2) {
		// Any direction other than Ascending sorts in reverse order.
		if (direction == SortingDirection.Ascending)			
			return o1.compareTo(o2);
		else {			
			return o2.compareTo(o1);
		}
	}


	/**
	 * The primitive double is auto-boxed into the Double locals in the callers. A property outside
	 * the four handled ones throws.
	 */
	private double getValue(ChromatographicPeak peak) {

		switch (property) {

		case MZ:
			return peak.getMZ();
		case RT:
			return peak.getRT();
		case Height:
			return peak.getHeight();
		case Area:
			return peak.getArea();		
		default:
			throw new IllegalStateException();
		}

	}
}
