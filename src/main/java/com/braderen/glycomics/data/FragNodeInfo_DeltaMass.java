/*
 * Records one node's fragment data: a node number and name, a cleavage type code, a mass-loss type
 * code and a delta mass. updateDeltaMass adds to the stored mass rather than replacing it.
 */
package com.braderen.glycomics.data;

public class FragNodeInfo_DeltaMass 
{
	private int				itsNodeNo;
	private String			itsNodeName;
	private	int				itsFragment_Cleavage_Type;
	/**
	 * Both type codes are plain ints with no validation. With the no-argument constructor, the
	 * mass-loss type starts at 0.
	 */
	private int				itsMassLoss_Type			= 0;	// By Default its 0
	private float			itsDeltaMass				= 0;
	
	
	public FragNodeInfo_DeltaMass()
	{
		
	}
	
	/**
	 * Sets every field except the name, which stays null until setNodeName is called. Until then,
	 * toString prints null as the monomer name.
	 */
	public FragNodeInfo_DeltaMass(int theNodeNo, int theFragment_Cleavage_Type,
								  int theMassLoss_Type, float theDeltaMass)
	{
		itsNodeNo = theNodeNo;
		itsFragment_Cleavage_Type = theFragment_Cleavage_Type;
		itsMassLoss_Type = theMassLoss_Type;
		itsDeltaMass = theDeltaMass;
	}
	
	public void setNodeNo(int theNodeNo)
	{
		this.itsNodeNo = theNodeNo;
	}
	
	public int getNodeNo()
	{
		return this.itsNodeNo;
	}
 
	public void setNodeName(String theNodeName)
	{
		itsNodeName = theNodeName;
	}

	public String getNodeName()
	{
		return itsNodeName;
	}
	
	public void setFragment_Cleavage_Type(int theFragment_Cleavage_Type)
	{
		this.itsFragment_Cleavage_Type = theFragment_Cleavage_Type;
	}
	
	public int getFragment_Cleavage_Type()
	{
		return this.itsFragment_Cleavage_Type;
	}
	
	public void setMassLoss_Type(int theMassLoss_Type)
	{
		this.itsMassLoss_Type = theMassLoss_Type;
	}
	
	public int getMassLoss_Type()
	{
		return this.itsMassLoss_Type;
	}
	
	public void setDeltaMass(float theDeltaMass)
	{
		this.itsDeltaMass = theDeltaMass;
	}
	
	public float getDeltaMass()
	{
		return this.itsDeltaMass;
	}
	
	/**
	 * Accumulates in float: a mass of 1.5 updated with 2.25 becomes 3.75, and many repeated calls
	 * can gather float rounding error.
	 */
	public void updateDeltaMass(float theDeltaMass)
	{
		this.itsDeltaMass = itsDeltaMass + theDeltaMass;
	}

	@Override
	public String toString()
	{
		return "Node No.: " + itsNodeNo + "     Monomer Name: " + getNodeName() +
			   "     DeltaMass: " + itsDeltaMass + "     Fragment_Cleavage Type: " + itsFragment_Cleavage_Type + 
			   "     MassLoss Type: " + itsMassLoss_Type;
	}
	
}
