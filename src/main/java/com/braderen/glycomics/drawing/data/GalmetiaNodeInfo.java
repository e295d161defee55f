/*
 * Holds one node record as a mutable bean: integer keys galmetiaNo and nodeNo, strings for name,
 * coordinates, branch count and monomer type, a float deltaMass and an int massLossType. Accessors
 * copy values in and out unchanged, with no parsing or validation.
 */
package com.braderen.glycomics.drawing.data;

public class GalmetiaNodeInfo{
	private int galmetiaNo;
	private int nodeNo;
	private String nodeName;
	/**
	 * Coordinates are stored as strings, so a caller drawing the node must parse them and handle
	 * null or non-numeric text itself.
	 */
	private String coordinateX;
	private String coordinateY;
	/**
	 * A count held as text; nothing here checks that it is a number.
	 */
	private String numberOfAttachedBranches;
	private String monomerType;
	/**
	 * Starts at 0f so a node whose mass was never set reports no change; the explicit initialiser
	 * matches Java's default.
	 */
	private float deltaMass=0f;
	private int massLossType;

	public int getNodeNo()
	{
		return nodeNo;
	}

	public String getNodeName()
	{
		return nodeName;
	}

	/**
	 * The accessor names use XCoordinate and YCoordinate while the fields are coordinateX and
	 * coordinateY.
	 */
	public String getXCoordinate()
	{
		return coordinateX;
	}

	public String getYCoordinate()
	{
		return coordinateY;
	}

	public String getNoOfAttachedBranches()
	{
		return numberOfAttachedBranches;
	}

	public String getMonomerType()
	{
		return monomerType;
	}

	public float getDeltaMass()
	{
		return deltaMass;
	}

	/**
	 * Returns 0 when never set, since massLossType has no initialiser.
	 */
	public int getMassLoss_Type()
	{
		return massLossType;
	}


	public void setNodeNo(int nodeNo)
	{
		this.nodeNo = nodeNo;
	}

	public void setNodeName(String nodeName)
	{
		this.nodeName = nodeName;
	}

	public void setXCoordinate(String xCoordinate)
	{
		this.coordinateX = xCoordinate;
	}

	public void setYCoordinate(String yCoordinate)
	{
		this.coordinateY = yCoordinate;
	}

	public void setNoOfAttachedBranches(String noOfAttachedBranches)
	{
		this.numberOfAttachedBranches = noOfAttachedBranches;
	}

	public void setMonomerType(String Type)
	{
		this.monomerType = Type;
	}

	public void setDeltaMass(float deltaMass)
	{
		this.deltaMass = deltaMass;
	}

	public void setMassLoss_Type(int massLossType) 
	{
		this.massLossType = massLossType;
	}


	public int getGalmetiaNo() {
		return galmetiaNo;
	}

	public void setGalmetiaNo(int galmetiaNo) {
		this.galmetiaNo = galmetiaNo;
	}

	@Override
	public String toString() {
        return "GalmetiaNodeInfo [nodeNo=" + nodeNo + ", nodeName=" + nodeName + ", coordinateX=" + coordinateX
                + ", coordinateY=" + coordinateY + ", numberOfAttachedBranches=" + numberOfAttachedBranches
                + ", monomerType=" + monomerType + ", deltaMass=" + deltaMass + ", massLossType=" + massLossType + "]";
    }
}
