package com.braderen.ms.lcms.utility;

import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.Scan;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the data points of a scan.
 */
public class ScanUtils {

	/**
	 * Profile data draws each peak with several points at a regular m/z step; centroided data has
	 * one point per peak. The points are taken as centroided when, on average, a local maximum
	 * has fewer than three non-zero points around it. The points must be in ascending m/z order.
	 */
	public static boolean isCentroided(DataPoint[] theDataPoints) {
		int aNonZeroCount = 0;
		int aMaximumCount = 0;
		for (int i = 0; i < theDataPoints.length; i++) {
			double aIntensity = theDataPoints[i].getIntensity();
			if (aIntensity <= 0) {
				continue;
			}
			aNonZeroCount++;
			// The strict test on the left and >= on the right make a flat top of equal intensities
			// count once, at its first point.
			boolean isAboveLeft = i == 0 || aIntensity > theDataPoints[i - 1].getIntensity();
			boolean isAboveRight = i == theDataPoints.length - 1 || aIntensity >= theDataPoints[i + 1].getIntensity();
			if (isAboveLeft && isAboveRight) {
				aMaximumCount++;
			}
		}
		// With no maximum at all (empty or all zero) the points count as centroided. For example,
		// profile 0,5,9,5,0 gives 3 non-zero points and 1 maximum, 3 < 3 is false, so it is
		// profile. A single point per peak gives 1 < 3, so it is centroided.
		return aMaximumCount == 0 || aNonZeroCount < 3 * aMaximumCount;
	}

	/**
	 * Drops the zero-intensity points. In profile data, a zero point right next to a non-zero
	 * point is kept, so each peak keeps its edges.
	 */
	public static DataPoint[] removeZeroDataPoints(DataPoint[] theDataPoints, boolean theIsCentroided) {
		List<DataPoint> aKept = new ArrayList<DataPoint>();
		for (int i = 0; i < theDataPoints.length; i++) {
			if (isKept(theDataPoints, i, theIsCentroided)) {
				aKept.add(theDataPoints[i]);
			}
		}
		return aKept.toArray(new DataPoint[0]);
	}

	/**
	 * Same as removeZeroDataPoints(DataPoint[], boolean), keeping the charge state of each point
	 * beside it. The result holds the kept points (DataPoint[]) at index 0 and their charge states
	 * (int[]) at index 1.
	 */
	public static List<Object> removeZeroDataPoints(DataPoint[] theDataPoints, boolean theIsCentroided,
			List<Integer> theChargeStates) {
		List<DataPoint> aKept = new ArrayList<DataPoint>();
		List<Integer> aKeptChargeStates = new ArrayList<Integer>();
		for (int i = 0; i < theDataPoints.length; i++) {
			if (isKept(theDataPoints, i, theIsCentroided)) {
				aKept.add(theDataPoints[i]);
				// A point beyond the end of the charge state list gets charge state 0.
				aKeptChargeStates.add(i < theChargeStates.size() ? theChargeStates.get(i) : 0);
			}
		}
		int[] aChargeStateArray = new int[aKeptChargeStates.size()];
		for (int i = 0; i < aChargeStateArray.length; i++) {
			aChargeStateArray[i] = aKeptChargeStates.get(i);
		}
		List<Object> aResult = new ArrayList<Object>();
		aResult.add(aKept.toArray(new DataPoint[0]));
		aResult.add(aChargeStateArray);
		return aResult;
	}

	private static boolean isKept(DataPoint[] theDataPoints, int theIndex, boolean theIsCentroided) {
		if (theDataPoints[theIndex].getIntensity() > 0) {
			return true;
		}
		if (theIsCentroided) {
			return false;
		}
		// A zero point is kept when at least one neighbour is non-zero.
		return (theIndex > 0 && theDataPoints[theIndex - 1].getIntensity() > 0)
				|| (theIndex < theDataPoints.length - 1 && theDataPoints[theIndex + 1].getIntensity() > 0);
	}

	/**
	 * The most intense data point of the scan inside the m/z range, or null. With theIsInclusive
	 * the bounds of the range count as inside.
	 */
	public static DataPoint findBasePeak(Scan theScan, Range theMzRange, boolean theIsInclusive) {
		DataPoint aBasePeak = null;
		for (DataPoint aDataPoint : theScan.getDataPoints()) {
			double aMZ = aDataPoint.getMZ();
			// Without theIsInclusive both bounds are excluded.
			boolean isInside = theIsInclusive ? theMzRange.contains(aMZ) : aMZ > theMzRange.getMin() && aMZ < theMzRange.getMax();
			// The comparison is strict, so among equal intensities the first point in scan order
			// wins.
			if (isInside && (aBasePeak == null || aDataPoint.getIntensity() > aBasePeak.getIntensity())) {
				aBasePeak = aDataPoint;
			}
		}
		return aBasePeak;
	}
}
