package com.braderen.product.utility;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ProjectFileFilter extends FileFilter 
{
	private String itsPrjExtension = ""; 
	private String itsAppName      = "";
	
	/****************************************************************************
	 * C'tor
	 ****************************************************************************/
	public ProjectFileFilter( String theAppName,
						 	  String thePrjExt  )
	{
		// Both values are stored as given; a null extension makes accept throw and the description
		// read "null".
		itsAppName      = theAppName;
		itsPrjExtension = thePrjExt;
	}
	/****************************************************************************
	 * method to return whether the file with the attached file format should
	 * be accepted or not.
	 ****************************************************************************/
	public boolean accept( File theFile )
	{
		// Always show directories
		if( theFile.isDirectory( ) )
		{
			// Directories are accepted so the user can still browse into folders.
			return( true );
		}
		String aExtension = getExtension(theFile);
	
		// The match is case-sensitive, so "PRJ" does not match "prj".
		if( aExtension.equals( this.itsPrjExtension ) )
		{
			return( true );
		}
		return( false );
	}
	/****************************************************************************
	 * Method to return the file extension of the file
	 ****************************************************************************/
	public String getExtension( File theFile )
	{
		String theFileName = theFile.getName( );
		String aExtension = "";
		int    aIndex     = theFileName.lastIndexOf( "." );
	
		// A leading dot, as in ".hidden", is not taken as an extension, and a name with no dot
		// yields an empty string.
		if( aIndex > 0 )
		{
			// For "data.tar.gz" only "gz" is returned, because the last dot is used.
			aExtension = theFileName.substring( aIndex + 1 );
		}
		return( aExtension );
	}
	/****************************************************************************
	 * Method to return the description for the file filter
	 ****************************************************************************/
	public String getDescription( )
	{
		// For app "Foo" and extension "prj" this gives "Foo Projects (*.prj)".
		String aTitle =  itsAppName + " Projects (*." + this.itsPrjExtension + ")";
		return( aTitle );
	}
}
