package com.braderen.glycomics.data;

import java.util.Map;

/**
 * Holds the per-peptide result. The galmetia info map is keyed by string and stays null until it is
 * set.
 */
public class GPQCPeptideInfo {
	
	
	private int itsPeptideId;

	private String itsProteinId;

	private String itsSequence;

	private String itsGSites;

	/**
	 * Starts as an empty string, so getErrMessage returns non-null unless null is passed to the
	 * setter.
	 */
	private String itsErrString = "";
	
	private Map<String, GPQCGalmetiaInfo> itsGPQCGalmetiaInfoMap;
	
	private double itsPeptideMass;
	
	private int itsGSite1;
	
	private int itsGSite2;
	
	/**
	 * Both site galmetia types default to an empty string instead of null, for the same reason.
	 */
	private String itsGSite1_GalmetiaType = "";
	
	private String itsGSite2_GalmetiaType = "";
	
	
	public GPQCPeptideInfo() {			
		
	}
	
	public String getGSites() {
		return itsGSites;
	}

	public void setGSites(String theSites) {
		this.itsGSites = theSites;
	}


	public int getPeptideId() {
		return itsPeptideId;
	}

	public void setPeptideId(int thePeptideId) {
		this.itsPeptideId = thePeptideId;
	}

	public String getProteinId() {
		return itsProteinId;
	}

	public void setProteinId(String theProteinId) {
		this.itsProteinId = theProteinId;
	}

	public String getSequence() {
		return itsSequence;
	}

	public void setSequence(String theSequence) {
		this.itsSequence = theSequence;
	}

	public String getErrMessage() {
		return itsErrString;
	}

	public void setErrMessage(String theErrMessage) {
		this.itsErrString = theErrMessage;
	}
	
	public Map getGPQCGalmetiaInfoMap() {
		return itsGPQCGalmetiaInfoMap;
	}

	/**
	 * Takes a raw Map. Nothing here checks that its values are GPQCGalmetiaInfo, so a wrong entry
	 * only fails when a caller reads it.
	 */
	public void setGPQCGalmetiaInfoMap(Map theGPQCGalmetiaInfoMap) {
		this.itsGPQCGalmetiaInfoMap = theGPQCGalmetiaInfoMap;
	}
	
	public double getPeptideMass() {
		return itsPeptideMass;
	}

	public void setPeptideMass(double thePeptideMass) {
		this.itsPeptideMass = thePeptideMass;
	}
		
	public int getGSite1() {
		return itsGSite1;
	}

	public void setGSite1(int itsGSite1) {
		this.itsGSite1 = itsGSite1;
	}

	public int getGSite2() {
		return itsGSite2;
	}

	public void setGSite2(int itsGSite2) {
		this.itsGSite2 = itsGSite2;
	}
	
	public void setGSite1_GalmetiaType(String theGSite1_GalmetiaType) {
		this.itsGSite1_GalmetiaType = theGSite1_GalmetiaType;
	}
	
	public void setGSite2_GalmetiaType(String theGSite2_GalmetiaType) {
		this.itsGSite2_GalmetiaType = theGSite2_GalmetiaType;
	}
	
	public String getGSite1_GalmetiaType() {
		return itsGSite1_GalmetiaType;
	}
	
	public String getGSite2_GalmetiaType() {
		return itsGSite2_GalmetiaType;
	}
	
	/**
	 * Prints only the id, sequence, site string and error text. Mass, site positions and the
	 * galmetia map are left out.
	 */
	public String toString() {
		String aStr = "\n Peptide ID   :  " + itsPeptideId
				+ " \n itsSequence     :  " + itsSequence
				+					 " \n itsGSites       :  " + itsGSites
				+					 " \n itsErrString    :  " + itsErrString + "\n";
		return aStr;
	}
	
}
