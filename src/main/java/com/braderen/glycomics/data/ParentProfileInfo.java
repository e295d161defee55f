package com.braderen.glycomics.data;

/**
 * This class stores the ParentProfileInfo.
 */
public class ParentProfileInfo 
{
	/**
	 * Fields are package-private, so classes in this package can set them without the setters.
	 */
	String itsParentName;
	String itsProfileName;
	String itsFileType;
	
	/**
	 * This method sets the ParentName .
	 * 
	 * @param theParentName
	 */
	public void setParentName(String theParentName) 
	{
		itsParentName = theParentName;
	}
	
	/**
	 * This method returns the ParentName.
	 * 
	 * @return - the ParentName.
	 */
	public String getParentName() 
	{
		return itsParentName;
	}
	
	/**
	 * This method sets the profile name .
	 * 
	 * @param theProfileName
	 */
	public void setProfileName(String theProfileName) 
	{
		itsProfileName = theProfileName;
	}
	
	/**
	 * This method returns the ProfileName.
	 * 
	 * @return - the ProfileName.
	 */
	public String getProfileName() 
	{
		return itsProfileName;
	}
	
	/**
	 * This method sets the FileType .
	 * 
	 * @param theFileType - the FileType.
	 */
	public void setFileType(String theFileType) 
	{
		itsFileType = theFileType;
	}
	
	/**
	 * This method returns the FileType.
	 * 
	 * @return - the FileType.
	 */
	public String getFileType() 
	{
		return itsFileType;
	}
	
	/**
     * This method overrides toString method for the class ParentProfileInfo.
     * 
     * @return string - the string value for class ParentProfileInfo.
     */
	@Override
	public String toString() 
	{
		// Each field is on its own line; a null field prints as null.
		return ("Parent name: " + itsParentName + "\n" + 
			    "Profile name: " + itsProfileName + "\n" + 
			    "File type: " + itsFileType);
	}

}
