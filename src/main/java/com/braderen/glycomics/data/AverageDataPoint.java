/*
 * Holds one point's mz, intensity, drift time and charge-state list as mutable fields; the single
 * constructor sets all four, accessors read or replace each, and toString renders them as one text
 * line.
 */
package com.braderen.glycomics.data;

import java.util.List;

public class AverageDataPoint {
	
    private double mz = 0d;
    private double intensity = 0d;
    private double driftTime = 1d;
    private List<Integer> chargeState = null;
    
	/**
	 * Keeps a reference to the caller's list, not a copy, so later edits to that list show here.
	 */
	public AverageDataPoint(double mz, double intensity, double driftTime, List<Integer> chargeState) {
		this.mz = mz;
		this.intensity = intensity;
		this.driftTime = driftTime;
		this.chargeState = chargeState;
	}
	public double getMz() {
		return mz;
	}

	public void setMz(double mz) {
		this.mz = mz;
	}

	public double getIntensity() {
		return intensity;
	}

	public void setIntensity(double intensity) {
		this.intensity = intensity;
	}

	public double getDriftTime() {
		return driftTime;
	}

	public void setDriftTime(double driftTime) {
		this.driftTime = driftTime;
	}

	public List<Integer> getChargeState() {
		return chargeState;
	}

	public void setChargeState(List<Integer> chargeState) {
		this.chargeState = chargeState;
	}
	@Override
	public String toString(){
		StringBuilder output = new StringBuilder();
		// The trailing newline puts concatenated points one per line; a null list prints as
		// "null".
		output.append("mz=").append(mz).append(", intensity=")
		.append(intensity).append(", driftTime=")
		.append(driftTime).append(", chargeState=")
		.append(chargeState).append("\n");
		return output.toString();
	}
}
