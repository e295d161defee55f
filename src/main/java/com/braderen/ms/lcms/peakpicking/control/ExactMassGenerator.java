package com.braderen.ms.lcms.peakpicking.control;

import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.peakpicking.data.ExactMzDataPoint;
import com.braderen.ms.lcms.utility.DataPointSorter;
import com.braderen.ms.lcms.utility.SortingDirection;
import com.braderen.ms.lcms.utility.SortingProperty;

import java.util.ArrayList;
import java.util.TreeSet;

// This class implements formula for estimating the exact M/Z value associated
// with a chromatographic peak using the raw MS data.

public class ExactMassGenerator {
	
	// This method estimate the exact mass (or mz) values for all local maxima 
	// found in the given data points. The data points carrying the exact mass 
	// values are returned sorted by ascending M/Z.
	public DataPoint[] getExactMassValues(DataPoint[] orignalDataPoits, 
			double noiseLevel){
		DataPoint localMaximumCandidate;
		double exactMz;
		// The TreeSet uses the comparator for equality, so two results with the same M/Z keep only
		// the first one added.
		TreeSet<ExactMzDataPoint> mzPeaks= new TreeSet <ExactMzDataPoint> (
				new DataPointSorter(SortingProperty.MZ, 
						SortingDirection.Ascending));
		// Ordered by intensity, so peaks of equal intensity collapse to one candidate and the
		// others are never evaluated.
		TreeSet<ExactMzDataPoint> candidatePeaks= new TreeSet <ExactMzDataPoint> (
				new DataPointSorter(SortingProperty.Intensity, 
						SortingDirection.Descending));
		
		// Collect all the local maximum peak range above the 
		// noise level.
		getLocalMaxima(orignalDataPoits, candidatePeaks, noiseLevel);
		
		// Evaluate the exact mass for all the collected local maximum peaks.
		while(candidatePeaks.size()>0){
			ExactMzDataPoint currentCandidate=candidatePeaks.first();
			localMaximumCandidate=currentCandidate;
			// Candidates are processed from the most intense down; each result depends only on its
			// own raw range, so the order does not change the values.
			exactMz=calculateExactMass(currentCandidate);
			currentCandidate.setMZ(exactMz);
			mzPeaks.add(currentCandidate);
			// Removal happens after setMZ; since this set orders by intensity, changing the M/Z
			// does not move the element.
			candidatePeaks.remove(localMaximumCandidate);
		}
		
		return mzPeaks.toArray(new ExactMzDataPoint[0]);
	}
	
private void getLocalMaxima(DataPoint[] orignalDataPoits, 
			TreeSet<ExactMzDataPoint> candidatePeaks, 
			double noiseLevel) {
		DataPoint[] scanDataPoints;
		DataPoint localMaximum;
		ArrayList<DataPoint> rangeDataPoints;
		scanDataPoints = orignalDataPoits;
		boolean isIntensityBigger;
		boolean isIntensityZero;
		boolean isIntensityZeroCurrent;
		boolean ascending=true;

		if(scanDataPoints.length==0){
			return;
		}
		localMaximum=scanDataPoints[0];
		rangeDataPoints=new ArrayList <DataPoint> ();
		
		// The last point is added to a range only when a peak is still falling at the end of the
		// array; a peak still rising there is not reported.
		for(int i=0; i<scanDataPoints.length-1; i++){			
			// update the variables
			isIntensityBigger=scanDataPoints[i+1].getIntensity()>scanDataPoints[i].getIntensity();
			isIntensityZero=scanDataPoints[i+1].getIntensity()==0;
			isIntensityZeroCurrent=scanDataPoints[i].getIntensity()==0;
			
			// add data points to the local range list
			if(!isIntensityZeroCurrent){
				rangeDataPoints.add(scanDataPoints[i]);
				
				// find the local maximum value (above the noise level)
				if(ascending&&(!isIntensityBigger)){
					localMaximum=scanDataPoints[i];
					ascending=false;
				}
				if(!ascending&&(isIntensityBigger||isIntensityZero)){
					// The comparison is strict: an apex exactly at the noise level is dropped, but
					// its range is still cleared.
					if(localMaximum.getIntensity()>noiseLevel){
						DataPoint[] rawDataPoints = rangeDataPoints.toArray(new DataPoint[0]);
						candidatePeaks.add(new ExactMzDataPoint(localMaximum, rawDataPoints));
					}
					ascending=true;
					rangeDataPoints.clear();
				}
			}
		}
		if(!ascending&&localMaximum.getIntensity()>noiseLevel){
			rangeDataPoints.add(scanDataPoints[scanDataPoints.length-1]);
			candidatePeaks.add(new ExactMzDataPoint(localMaximum, rangeDataPoints.toArray(new DataPoint[0])));
		}
	}

	private double calculateExactMass(ExactMzDataPoint currentCandidate) {
		double xRight=-1, xLeft=-1, mRight, mLeft;
		double y1Left, y2Left, x1Left, x2Left;
		double y1Right, y2Right, x1Right, x2Right;
		DataPoint[] rangeDataPoints;
		double exactMass;
		double halfIntensity=currentCandidate.getIntensity()/2;
		rangeDataPoints=currentCandidate.getRawDataPoints();
		
		// Left and right crossings are found by linear interpolation at half the apex height.
		for(int i=0; i<rangeDataPoints.length-1; i++){
			if(rangeDataPoints[i].getIntensity()<=halfIntensity
					&&rangeDataPoints[i].getMZ()<currentCandidate.getMZ()
					&&rangeDataPoints[i+1].getIntensity()>=halfIntensity){
				// Algorithm for finding the point of intersection between 
				// a straight line (described by two points p and q present 
				// on it) and a horizontal line (y = c, i.e. a straight 
				// line with zero slope). Algebraically, it can be deduced 
				// that x = ((c-y1) (x2-x1))/(y2-y1)+x1.
				
				// Left exact mass (M/Z)
				y1Left=rangeDataPoints[i].getIntensity();
				x1Left=rangeDataPoints[i].getMZ();
				y2Left=rangeDataPoints[i+1].getIntensity();
				x2Left=rangeDataPoints[i+1].getMZ();
				// Equal intensities at both points make the slope zero and the division gives
				// infinity or NaN.
				mLeft=(y1Left-y2Left)/(x1Left-x2Left);
				// Example: points (100.0, 40) and (100.2, 120) with half height 60 give slope 400
				// and xLeft = 100.0 + 20/400 = 100.05.
				xLeft= x1Left + (halfIntensity - y1Left)/mLeft;
			}else if(rangeDataPoints[i].getIntensity()>=halfIntensity
					&&rangeDataPoints[i].getMZ()>=currentCandidate.getMZ()
					&&rangeDataPoints[i+1].getIntensity()<=halfIntensity){
				// Right exact mass (M/Z)
				y1Right=rangeDataPoints[i].getIntensity();
				x1Right=rangeDataPoints[i].getMZ();
				y2Right=rangeDataPoints[i+1].getIntensity();
				x2Right=rangeDataPoints[i+1].getMZ();
				mRight=(y1Right-y2Right)/(x1Right-x2Right);
				xRight= x1Right + (halfIntensity - y1Right)/mRight;	
				// Stops at the first right crossing; a later left crossing in the range would
				// otherwise replace xLeft.
				break;
			}
		}
		// -1 marks a side with no half-height crossing; the apex M/Z is then kept unchanged.
		if(xRight==-1||xLeft==-1){
			return currentCandidate.getMZ();
		}
		// Now we calculate the exact mass(M/Z) value. The definition 
		// of exact mass used in here is the average of right exact 
		// mass(M/Z) and left exact mass(M/Z).
		exactMass=(xLeft+xRight)/2;
		return exactMass;
	}
}
