package com.braderen.glycomics.data;

/**
 * Class containing information about Enzyme
 */

public class EnzymeInfo {
	
	/**
	 * Name of the Enzyme
	 */
	private String itsName = "";

	/**
	 * GalmetiaNo of the enzyme
	 */
	private int itsGalmetiaNo;
	
	/**
	 * Page Source of the enzyme
	 */
	private String itsPageSource;
	
	public void setGalmetiaNo(int theGalmetiaNo) {
		itsGalmetiaNo = theGalmetiaNo;
	}

	public int getGalmetiaNo() {
		return itsGalmetiaNo; 
	}
	
	public void setName(String theName) {
		itsName = theName;
	}

	public String getName() {
		return itsName; 
	}

	public void setPageSource(String thePageSource) {
		itsPageSource = thePageSource;
	}

	public String getPageSource() {
		return itsPageSource; 
	}
	
	public String toString() {
		// A page source that was never set prints as "null".
		return "Name : " + itsName + " Page Source : " + itsPageSource;
	}

}
