package com.braderen.glycomics.data;

/**
* This class stores the Pathway Info.
*/
public class PathwayInfo 
{	
	/**
	 * row number for the galmetia
	 */
	private int itsGalmetiaNo;
	
	/**
	 * name of the galmetia
	 */
	private String itsName = "";
	
	/**
	 * the page source 
	 */
	private String itsPageSource;

	/**
	 * This method sets the itsGalmetiaNo member .
     * 
     * @param theGalmetiaNo.
	 */	
	public void setGalmetiaNo(int theGalmetiaNo)
	{
	    // No range check; any int is stored.
	    itsGalmetiaNo = theGalmetiaNo;
	}

	/**
     * This method returns the itsGalmetiaNo.
     * 
     * @return - itsGalmetiaNo.
     */	
	public int getGalmetiaNo()
	{
	    return itsGalmetiaNo;
	}

	/**
	 * This method sets the itsName member .
	 * 
	 * @param theName.
	 */
	public void setName(String theName)
	{
	    // Null replaces the empty-string default.
	    itsName = theName;
	}

	/**
	 * This method returns the itsName.
	 * 
	 * @return - itsName.
	 */
	public String getName() 
	{
	    return itsName;
	}

	/**
	 * This method sets the itsPageSource member .
	 * 
	 * @param thePageSource.
	 */
	public void setPageSource(String thePageSource)
	{
	    itsPageSource = thePageSource;
	}

	/**
	 * This method returns the itsPageSource.
	 * 
	 * @return - itsPageSource.
	 */
	public String getPageSource() 
	{
	    return itsPageSource;
	}
	
	 /**
     * This method overrides toString method for the class PathwayInfo.
     * 
     * @return string - the string value for class PathwayInfo.
     */
	@Override
	public String toString()
	{
		// Null fields print as null.
		return "Name : " + itsName + " Page Source : " + itsPageSource;
	}
}
