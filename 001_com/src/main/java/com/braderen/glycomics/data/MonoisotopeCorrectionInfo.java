/*
 * Carries the data of one isotopic cluster: its m/z and intensity lists, charge state and summed
 * intensity, plus working values such as the target m/z, isotope levels and relative intensities.
 * Every member is a plain getter or setter with no checks, and lists are stored and returned by
 * reference, so callers share the same list objects with this one.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.List;

public class MonoisotopeCorrectionInfo implements Serializable{
	static final long serialVersionUID=-8462384928232262127L;
	


	private List mByZList;
	private List intensityList;
	private int chargeState;
	private double totalIntensityOfIsotopicCluster;
	/**
	 * The transient fields are skipped by Java serialization, so after deserializing, targetMz and
	 * both isotope levels read 0 and relativeIntensityList reads null; only the four fields above
	 * survive.
	 */
	private transient double targetMz;
	private transient int targetMzIsotopeLevel;
	private transient int basePeakMzIsotopeLevel;
	private transient List relativeIntensityList;
	
	
	public MonoisotopeCorrectionInfo(){
		
	}

	public void setMByZList(List mByZList){
		this.mByZList = mByZList;
	}


	public List getMByZList(){
		return mByZList;
	}


	
	public void setIntensityList(List intensityList){
		this.intensityList = intensityList;
	}


	public List getIntensityList(){
		return intensityList;
	}


	
	public void setTotalIntensityOfIsotopicCluster(double totalIntensityOfIsotopicCluster){
		this.totalIntensityOfIsotopicCluster = totalIntensityOfIsotopicCluster;
	}
	

	
	public double getTotalIntensityOfIsotopicCluster(){
		return totalIntensityOfIsotopicCluster;
	}
	
	
	public int getChargeState() {
		return chargeState;
	}
	
	public void setChargeState(int chargeState) {
		this.chargeState = chargeState;
	}
	
	
	public double getTargetMz() {
		return targetMz;
	}

	public void setTargetMz(double targetMz) {
		this.targetMz = targetMz;
	}
	
	public int getTargetMzIsotopeLevel() {
		return targetMzIsotopeLevel;
	}

	public void setTargetMzIsotopeLevel(int targetMzIsotopeLevel) {
		this.targetMzIsotopeLevel = targetMzIsotopeLevel;
	}
	
	public int getBasePeakMzIsotopeLevel() {
		return basePeakMzIsotopeLevel;
	}

	public void setBasePeakMzIsotopeLevel(int basePeakMzIsotopeLevel) {
		this.basePeakMzIsotopeLevel = basePeakMzIsotopeLevel;
	}

	public List getRelativeIntensityList() {
		return relativeIntensityList;
	}

	public void setRelativeIntensityList(List relativeIntensityList) {
		this.relativeIntensityList = relativeIntensityList;
	}
	
	
	@Override
	public String toString() {
		
		
		// Each list prints through its own toString, and a list that was never set prints as
		// "null".
		return " MByZ List:  "+mByZList + "\n Intensity List:  "+intensityList+ "\n Total Intensity:  " + totalIntensityOfIsotopicCluster +
		"\n Target Mz "+targetMz+ "\n Target Mz Isotope Level "+targetMzIsotopeLevel+"\nBase Peak Mz Isotope Level "+ basePeakMzIsotopeLevel+"\nRelative Intensity List" + relativeIntensityList;
		  
	}
	
	
	
}
