package com.braderen.ms.lcms.peakpicking.data;

import com.braderen.ms.lcms.data.DataPoint;

import java.io.Serializable;

/**
 * A local maximum of a profile scan together with the raw data points of its peak, from which
 * the exact m/z is worked out; setMZ then stores it.
 */
public class ExactMzDataPoint implements DataPoint, Serializable {

	private static final long serialVersionUID = 1L;

	private double itsMZ;
	private double itsIntensity;
	private DataPoint[] itsRawDataPoints;

	/**
	 * The intensity is fixed by the local maximum; only the m/z can change later. The raw data
	 * points array is stored as given.
	 */
	public ExactMzDataPoint(DataPoint theLocalMaximum, DataPoint[] theRawDataPoints) {
		itsMZ = theLocalMaximum.getMZ();
		itsIntensity = theLocalMaximum.getIntensity();
		itsRawDataPoints = theRawDataPoints;
	}

	public double getMZ() {
		return itsMZ;
	}

	public void setMZ(double theMZ) {
		itsMZ = theMZ;
	}

	public double getIntensity() {
		return itsIntensity;
	}

	public DataPoint[] getRawDataPoints() {
		return itsRawDataPoints;
	}
}
