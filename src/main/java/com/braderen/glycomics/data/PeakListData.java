package com.braderen.glycomics.data;

/**
 * This class stores the PeakListData.
 */
public class PeakListData
{
	// The peak list id.
	private int itsPeakListID;

	// The peak list name.
	private String itsPeakListName = "";

	// The peak list type.
	private String itsPeakList_Type;

	/**
     *  This is a constructor for the class PeakListData.
     *  @param thePeakListID - the peak list id.
     *  @param thePeakListName - the peak list name.
     *  @param thePeakList_Type - the peak list type. 
     */
	public PeakListData(int thePeakListID, String thePeakListName, String thePeakList_Type)
	{
		// Values are stored as given; a null name overrides the empty-string default.
		itsPeakListID = thePeakListID;
		itsPeakListName = thePeakListName;
		itsPeakList_Type = thePeakList_Type;
	}
	
	/**
     * This method returns the peak list type.
     * 
     * @return - the peak list type.
     */
	public String getPeakList_Type()
	{
		return itsPeakList_Type;
	}

	/**
     * This method returns the peak list name.
     * 
     * @return - the peak list name.
     */
	public String getPeakListName()
	{
		return itsPeakListName;
	}

	/**
     * This method returns the peak list id.
     * 
     * @return - the peak list id.
     */
	public int getPeakListID()
	{
		// The ID has no default, so it is always whatever the constructor received.
		return itsPeakListID;
	}
	
	/**
     * This method sets the peak list type.
     * 
     * @param thePeakList_Type - the peak list type.
     */
	public void setPeakList_Type(String thePeakList_Type)
	{
		itsPeakList_Type = thePeakList_Type;
	}

	/**
     * This method sets the peak list name.
     * 
     * @param thePeakListName - the peak list name.
     */
	public void setPeakListName(String thePeakListName)
	{
		itsPeakListName = thePeakListName;
	}

	/**
     * This method sets the peak list id.
     * 
     * @param thePeakListID - the peak list id.
     */
	public void setPeakListID(int thePeakListID)
	{
		itsPeakListID = thePeakListID;
	}
}
