/*
 * A serializable set of column switches for a generated quantitation report, paired with an output
 * file path and extension type. Every flag starts true and both strings start as "", so a fresh
 * instance asks for all columns. Each setter overwrites one field with no check.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * Compared with the galmetia-view column class, this one has no charge-state, average-rank or
 * filter-column switch. It also does not override toString, so printing an instance gives the
 * default Object text rather than the field values.
 */
public class GalmetiaQuantitationGenerateReportParam implements Serializable {
	
	private boolean isGalmetiaID = true;
	
	private boolean isAvgRT = true;
	
	private boolean isMbyZ = true;
	
	private boolean isAdduct = true;
	
	private boolean isComposition = true;
	
	private boolean isMass = true;
	
	private boolean isGSC = true;
	
	private boolean isAvgScore = true;
		
	private boolean isTotalReporterIonIntensity = true;
	
	private boolean isRatio = true;
	
	private boolean isLog = true;
	
	/**
	 * Starts as "" rather than null, so callers must treat an empty path as "not chosen". The
	 * extension type below follows the same rule.
	 */
	private String itsFilePath = "";
	
	private String itsFileExtensionType = "";

	public boolean isGalmetiaID() {
		return isGalmetiaID;
	}

	public void setGalmetiaID(boolean theIsGalmetiaID) {
		this.isGalmetiaID = theIsGalmetiaID;
	}

	public boolean isAvgRT() {
		return isAvgRT;
	}

	public void setAvgRT(boolean theIsAvgRT) {
		this.isAvgRT = theIsAvgRT;
	}

	/**
	 * Spelled isMbyZ here but isMByZ in the galmetia-view column class, so code that maps one class
	 * onto the other by name must allow for the case difference.
	 */
	public boolean isMbyZ() {
		return isMbyZ;
	}

	public void setMbyZ(boolean theIsMbyZ) {
		this.isMbyZ = theIsMbyZ;
	}

	public boolean isAdduct() {
		return isAdduct;
	}

	public void setAdduct(boolean theIsAdduct) {
		this.isAdduct = theIsAdduct;
	}

	public boolean isComposition() {
		return isComposition;
	}

	public void setComposition(boolean theIsComposition) {
		this.isComposition = theIsComposition;
	}

	public boolean isMass() {
		return isMass;
	}

	public void setMass(boolean theIsMass) {
		this.isMass = theIsMass;
	}

	public boolean isGSC() {
		return isGSC;
	}

	public void setGSC(boolean theIsGSC) {
		this.isGSC = theIsGSC;
	}

	public boolean isAvgScore() {
		return isAvgScore;
	}

	public void setAvgScore(boolean theIsAvgScore) {
		this.isAvgScore = theIsAvgScore;
	}
	
	public boolean isTotalReporterIonIntensity() {
		return isTotalReporterIonIntensity;
	}

	public void setTotalReporterIonIntensity(
			boolean theIsTotalReporterIonIntensity) {
		this.isTotalReporterIonIntensity = theIsTotalReporterIonIntensity;
	}

	public boolean isRatio() {
		return isRatio;
	}

	public void setRatio(boolean theIsRatio) {
		this.isRatio = theIsRatio;
	}

	public boolean isLog() {
		return isLog;
	}

	public void setLog(boolean theIsLog) {
		this.isLog = theIsLog;
	}

	public String getFilePath() {
		return itsFilePath;
	}

	public void setFilePath(String theFilePath) {
		this.itsFilePath = theFilePath;
	}

	public String getFileExtensionType() {
		return itsFileExtensionType;
	}

	public void setFileExtensionType(String theFileExtensionType) {
		this.itsFileExtensionType = theFileExtensionType;
	}
	
} // class end
