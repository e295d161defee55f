/*
 * Holds the choices for a profile export: flags for m/z, intensity, retention time, drift time,
 * charge state, hit count, file name, adduct, MS/MS data files and isotope label, plus an output
 * path and a file extension type. Every flag starts false, both strings start empty, and each
 * accessor only reads or writes its own field. toString lists every field for diagnostics.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

public class ExportProfileParam implements Serializable {

	/**
	 * Fixing the serial version keeps previously serialized instances readable while the class
	 * changes compatibly. Changing this number makes older streams fail to deserialize with an
	 * InvalidClassException.
	 */
	static final long serialVersionUID = -2928130418190156848L;
	private boolean itsMBYZ;
	private boolean itsIntensity;	
	private boolean itsRetentionTime;
	private boolean itsDriftTime;
	private boolean itsChargeState;
	private boolean itsNoOfHits;
	private boolean itsFileName;
	private boolean itsAdduct;
	private boolean itsMSMSDataFiles;
	private boolean itsIsotopeLabel;
	private String itsFilePath = "";
	/**
	 * Both strings start empty rather than null. Their setters accept any value, null included,
	 * without checking a format or extension.
	 */
	private String itsFileExtensionType = "";
	
    public boolean getMBYZ() {
		return itsMBYZ;
	}

	public void setMBYZ(boolean theMBYZ) {
		this.itsMBYZ = theMBYZ;
	}

	public boolean getIntensity() {
		return itsIntensity;
	}

	public void setIntensity(boolean theIntensity) {
		this.itsIntensity = theIntensity;
	}

	public boolean getRetentionTime() {
		return itsRetentionTime;
	}

	public void setRetentionTime(boolean theRetentionTime) {
		this.itsRetentionTime = theRetentionTime;
	}

	public boolean getDriftTime() {
		return itsDriftTime;
	}

	public void setDriftTime(boolean theDriftTime) {
		this.itsDriftTime = theDriftTime;
	}

	public boolean getChargeState() {
		return itsChargeState;
	}

	public void setChargeState(boolean theChargeState) {
		this.itsChargeState = theChargeState;
	}

	public boolean getNoOfHits() {
		return itsNoOfHits;
	}

	public void setNoOfHits(boolean theNoOfHits) {
		this.itsNoOfHits = theNoOfHits;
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
	
	public boolean getFileName() {
		return itsFileName;
	}

	public void setFileName(boolean theFileName) {
		this.itsFileName = theFileName;
	}
	
	public boolean getAdduct() {
		return itsAdduct;
	}

	public void setAdduct(boolean theAdduct) {
		this.itsAdduct = theAdduct;
	}
	
	public boolean getMSMSDataFiles() {
		return itsMSMSDataFiles;
	}

	public void setMSMSDataFiles(boolean theMSMSDataFiles) {
		this.itsMSMSDataFiles = theMSMSDataFiles;
	}
	
	public boolean getIsotopeLabel() {
		return itsIsotopeLabel;
	}

	public void setIsotopeLabel(boolean theIsotopeLabel) {
		this.itsIsotopeLabel = theIsotopeLabel;
	}
	
	@Override
	public String toString()
	{
		// Lists each field as its label, a colon and its value. The first entry ends with its own
		// newline and the next label starts with one, so a blank line follows itsMBYZ; the text
		// ends without a newline.
		String aStr = "itsMBYZ: " + itsMBYZ + "\n" +
					  "\nitsIntensity: " + itsIntensity +
					  "\nitsRetentionTime: " + itsRetentionTime +
					  "\nitsDriftTime: " + itsDriftTime +
					  "\nitsChargeState: " + itsChargeState +
					  "\nitsNoOfHits: " + itsNoOfHits +
					  "\nitsFilePath: " + itsFilePath +
					  "\nitsFileExtensionType: " + itsFileExtensionType +
					  "\nitsFileName: " + itsFileName +
					  "\nitsAdduct: " + itsAdduct +
					  "\nitsMSMSDataFiles: " + itsMSMSDataFiles +
					  "\nitsIsotopeLabel: " + itsIsotopeLabel;
		return aStr;
	}
    
    
}
