package com.braderen.glycomics.data;

/**
 * Describes one glycosylation site: its position plus the galmetia's type, name and mass.
 */
public class GSiteInformation {
	
	
	private int itsGSitePosition;
	
    private int itsGalmetiaType;
    
    /**
     * Package-private, so classes in this package can change it without going through the setter.
     */
    String itsGalmetiaName;
    
    private double itsGalmetiaMass;
    
    /**
     * Kept apart from the int galmetia type. It defaults to the string "4" and is not synchronized
     * with that field.
     */
    private String itsGalmetiaTypeValue = "4";

	public GSiteInformation() {
		
	}
	
	public int getGSite() {
		return itsGSitePosition;
	}

	public void setGSite(int theGSite) {
		this.itsGSitePosition = theGSite;
	}

	public int getGalmetiaType() {
		return itsGalmetiaType;
	}

	public void setGalmetiaType(int theGalmetiaType) {
		this.itsGalmetiaType = theGalmetiaType;
	}

	public String getGalmetiaName() {
		return itsGalmetiaName;
	}

	public void setGalmetiaName(String theGalmetiaName) {
		this.itsGalmetiaName = theGalmetiaName;
	}

	public void setGalmetiaMass(double theGalmetiaMass) {
		this.itsGalmetiaMass = theGalmetiaMass;
	}

	public double getGalmetiaMass() {
		return itsGalmetiaMass;
	}

	public void setGalmetiaTypeValue(String theValue) {
		this.itsGalmetiaTypeValue = theValue;
	}
	
	public String getGalmetiaTypeValue() {
		return itsGalmetiaTypeValue;
	}

}
