package com.braderen.glycomics.data;

/**
 * Holds additional information about a galmetia: its name and its source.
 */
public class Galmetia_OtherInfo {

	/**
	 * Both text fields start with a placeholder rather than null, so toString never prints null
	 * unless a setter is given null.
	 */
	private int itsGalmetiaNo;
	//Name of Galmetia
	private String itsA_Glyca = "DEFAULT CLINT"; 

	//Source
	private String itsBioSource = "DEFAULT CLINT"; 

	//Database name
	private String itsDatabaseName = "";

	// Set Galmetia No.
	public void setGalmetiaNo(int theGalmetiaNo){
		itsGalmetiaNo = theGalmetiaNo;
	}
	// Get Galmetia No.
	public int getGalmetiaNo(){
		return itsGalmetiaNo;
	}

	// Set Name of Galmetia
	public void setA_Glyca(String theA_Glyca){
		itsA_Glyca = theA_Glyca;
	}
	// Get Name of Galmetia
	public String getA_Glyca(){
		return itsA_Glyca;
	}

	// Set Sources
	public void setBioSource(String theBioSource){
		itsBioSource = theBioSource;
	}
	// Get Sources
	public String getBioSource(){
		return itsBioSource;
	}

	// Get Database name
	public String getDatabaseName(){
		return itsDatabaseName;
	}

	// Returns name of Galmetia and its source
	public String toString()
	{
		// The label printed for the source is "Page Source".
		return "A_Glyca : " +itsA_Glyca  +" Page Source : "+ itsBioSource ;
	}

}
