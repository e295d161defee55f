package com.braderen.toolkit300.utility;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The class is the custom file filter to filter
 * files by a given extension.
 */
public class CustomFileFilter extends FileFilter
{
	/**
	 * Description
	 */
	private String itsDesc;	
	
	/**
	 * Extension
	 */
	private String itsExtension;
	
	/**
	 * No parameter constructor
	 */
	public CustomFileFilter()
	{
		
	}
	
	/**
	 * Constructor with 2 parameters
	 * @param String theDesc
	 * @param String theExtension
	 */
	public CustomFileFilter(String theDesc, String theExtension)
	{
		itsDesc = theDesc;
		itsExtension = theExtension;	
	}
	
	/**
	 *This method overrides the method accept in file filter.
	 *This method returns false if the file is not accepted.
	 */
	public boolean accept(File theFile)
	{
		//this method accepts all directories and files ending with the extension

		//if it is not a directory return true if the extension matches
		if(theFile.isDirectory())
		{
			// Directories are always accepted, so the user can still move through folders.
			return true;
		} 
		String aExtension = getExtension(theFile);
		// A null extension never matches, so only directories pass.
		if(aExtension.equalsIgnoreCase(itsExtension))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Check the file extension and return just the extension if any
	 * otherwise return empty string. 
	 */
	private String getExtension(File theFile)
	{
			String theFileName = theFile.getName();
 
			String aExtension = "";
			int aIndex = theFileName.lastIndexOf(".");
 
			// Requiring an index above 0 means a leading dot is not an extension: ".profile" gives
			// "" and "a.tar.gz" gives "gz".
			if(aIndex > 0)
			{
				aExtension = theFileName.substring(aIndex + 1);
			}
			return aExtension;
	}//end of method getExtension
	
	/**
	 * Return description
	 * @return String
	 */
	public String getDescription()
	{
		return itsDesc;
	}
	
	/**
	 * Set Description
	 * @param String
	 */
	public void setDescription(String theDesc)
	{
		itsDesc = theDesc;
	}
	
	/**
	 * Return extension
	 * @return String
	 */
	public String getExtension()
	{
		return itsExtension;	
	}
	
	/**
	 * Set extension
	 * @param String
	 */
	public void setExtension(String theExtension)
	{
		itsExtension = theExtension;
	}	
}//end of class
