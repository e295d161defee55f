package com.braderen.glycomics.parser.data;

public class RLNodeInfo
{
	/**
	 * Fields are public, so they can be changed directly without going through these accessors.
	 */
	public String itsName;
	public double itsXcord;
	public double itsYcord;
	
	/**	
	 * Constructor 
	 */	
	public RLNodeInfo()
	{		
		// Starts as an empty name, so getNodeName returns "" and not null for a node made with
		// this constructor.
		itsName = new String();
		itsXcord = 0;
		itsYcord = 0;
	}
	
	/**	
	 * Constructor 
	 */	
	public RLNodeInfo(String theName, double theXCord, double theYCord)
	{	
		itsName = theName;
		itsXcord = theXCord;
		itsYcord = theYCord;
	}
	
	public String getNodeName()
	{
		return itsName;
	} // End of getNodeName
	
	public double getXcord()
	{
		return itsXcord;
	} // End of getXcord
	
	public double getYcord()
	{
		return itsYcord;
	} // End of getYcord

} // End of class RLNodeInfo
