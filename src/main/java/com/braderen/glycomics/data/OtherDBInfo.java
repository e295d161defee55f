package com.braderen.glycomics.data;

/**
* This class stores the DB Info.
*/
public class OtherDBInfo 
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
	    // No range check; any int, including zero or negative, is stored.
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
	    // Null is accepted here and replaces the empty-string default, so getName can return null.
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
     * This method overrides toString method for the class OtherDBInfo.
     * 
     * @return string - the string value for class OtherDBInfo.
     */
	@Override
	public String toString()
	{
		// Null fields print as the text null rather than failing.
		return "Name : " + itsName + " Page Source : " + itsPageSource;
	}
}
