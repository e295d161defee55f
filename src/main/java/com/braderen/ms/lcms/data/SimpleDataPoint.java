/*
 * Holds one mutable m/z and intensity pair. The second constructor copies another data point's two
 * values at call time, so later changes to either point do not reach the other.
 */
package com.braderen.ms.lcms.data;

import java.io.Serializable;

/**
 * A plain m/z and intensity pair.
 */
public class SimpleDataPoint implements DataPoint, Serializable {

	private static final long serialVersionUID = 1L;

	private double itsMZ;
	private double itsIntensity;

	public SimpleDataPoint(double theMZ, double theIntensity) {
		itsMZ = theMZ;
		itsIntensity = theIntensity;
	}

	public SimpleDataPoint(DataPoint theDataPoint) {
		this(theDataPoint.getMZ(), theDataPoint.getIntensity());
	}

	public double getMZ() {
		return itsMZ;
	}

	public double getIntensity() {
		return itsIntensity;
	}

	public void setMZ(double theMZ) {
		itsMZ = theMZ;
	}

	public void setIntensity(double theIntensity) {
		itsIntensity = theIntensity;
	}

	public String toString() {
		return "m/z: " + itsMZ + " intensity: " + itsIntensity;
	}
}
