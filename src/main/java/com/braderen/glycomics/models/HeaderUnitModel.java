package com.braderen.glycomics.models;

/**
 * Holds a column header, its unit and three icon paths for the down, up and plain sort states.
 */
public class HeaderUnitModel
{
	/**
	 * The no-argument constructor sets header and unit to an empty string, but the two-string
	 * constructor can store null.
	 */
	String itsHeader = null;
	
	String itsUnit = null;
	
	/**
	 * The three path fields default to an empty string when a constructor does not set them.
	 */
	String itsDownArrowPath = "";
	
	String itsUpArrowPath = "";
	
	String itsPlainPath = "";
	
	public HeaderUnitModel()
	{
		itsHeader = "";
		itsUnit = "";
	}
	
	public HeaderUnitModel( String theHeader )
	{
		itsHeader = theHeader;
		itsUnit = "";	
	}

	public HeaderUnitModel( String theHeader, String theUnit )
	{
		itsHeader = theHeader;
		itsUnit = theUnit;
	}
	
	public HeaderUnitModel( String theHeader, String theUnit,
							String theDownPath, String theUpPath, 
							String thePlainPath )
	{
		itsHeader = theHeader;
		itsUnit = theUnit;
		itsDownArrowPath = theDownPath;
		itsUpArrowPath = theUpPath;
		itsPlainPath = thePlainPath;
	}
	
	/**
	 * Constructors that take paths but no unit set the unit to an empty string.
	 */
	public HeaderUnitModel( String theDownPath, String theUpPath, 
							String thePlainPath )
	{
		itsHeader = "";
		itsUnit = "";
		itsDownArrowPath = theDownPath;
		itsUpArrowPath = theUpPath;
		itsPlainPath = thePlainPath;
	}
	
	public HeaderUnitModel( String theHeader,
							String theDownPath, String theUpPath, 
							String thePlainPath )
	{
		itsHeader = theHeader;
		itsUnit = "";
		itsDownArrowPath = theDownPath;
		itsUpArrowPath = theUpPath;
		itsPlainPath = thePlainPath;
	}
	
	/**
	 * get the column header
	 * 
	 * @return String the header
	 */
	public String getHeader()
	{
		return itsHeader;
	}

	/**
	 * get the header unit
	 * 
	 * @return String the unit
	 */
	public String getUnit()
	{
		return itsUnit;
	}
	
	@Override
	public String toString()
	{
		// A null header or unit is printed as the text null.
		String aObjStr = "Header : " + itsHeader + "   Unit : " + itsUnit;
		
		return aObjStr;
	}

	/**
	 * @return the itsDownArrowPath
	 */
	public String getDownPath() 
	{
		return itsDownArrowPath;
	}

	/**
	 * @return the itsUpArrowPath
	 */
	public String getUpPath() 
	{
		return itsUpArrowPath;
	}

	/**
	 * @return the Plain Arrow Path
	 */
	public String getPlainPath() 
	{
		return itsPlainPath;
	}
	
	/**
	 * @param theDownPath the path to be set
	 */
	public void setDownPath( String theDownPath )
	{
		itsDownArrowPath = theDownPath;
	}

	/**
	 * @param theUpPath the path to be set
	 */
	public void setUpPath( String theUpPath )
	{
		itsUpArrowPath = theUpPath;
	}
	
	/**
	 * @param thePlainPath the path to be set
	 */
	public void setPlainPath( String thePlainPath )
	{
		itsPlainPath = thePlainPath;
	}
}
