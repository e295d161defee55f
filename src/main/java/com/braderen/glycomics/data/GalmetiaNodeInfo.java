/*
 * A mutable holder for one graph node, filled by setters and read by getters, with no constructor
 * of its own. The node number, name and monomer type identify the node. The delta mass and
 * mass-loss type carry numeric adjustments and start at 0.
 */
package com.braderen.glycomics.data;

/**
 * One node of a galmetia graph. Coordinates and the branch count are kept as strings, so callers
 * must parse them before doing any arithmetic.
 */
public class GalmetiaNodeInfo {
	
	private int itsGalmetiaNo;

	private int itsNodeNo;
	
	private String itsNodeName;
	
	private String itsXCoordinate;
	
	private String itsYCoordinate;
	
	private String itsNoOfAttachedBranches;
	
	private String itsMonomerType;
	
	/**
	 * A float, so repeated updates gather float rounding. For example, adding 0.1 ten times to 0
	 * does not give exactly 1.0.
	 */
	private float itsDeltaMass = 0;
	
	private int itsMassLoss_Type;

	public int getGalmetiaNo() {
		return itsGalmetiaNo;
	}

	public int getNodeNo() {
		return itsNodeNo;
	}

	public String getNodeName() {
		return itsNodeName;
	}

	public String getXCoordinate() {
		return itsXCoordinate;
	}

	public String getYCoordinate() {
		return itsYCoordinate;
	}

	public String getNoOfAttachedBranches() {
		return itsNoOfAttachedBranches;
	}
	
	public String getMonomerType() {
		return itsMonomerType;
	}
	
	public void setGalmetiaNo(int theGalmetiaNo) {
		this.itsGalmetiaNo = theGalmetiaNo;
	}

	public void setNodeNo(int theNodeNo) {
		this.itsNodeNo = theNodeNo;
	}

	public void setNodeName(String theNodeName) {
		this.itsNodeName = theNodeName;
	}

	public void setXCoordinate(String theXCoord) {
		this.itsXCoordinate = theXCoord;
	}

	public void setYCoordinate(String theYCoord) {
		this.itsYCoordinate = theYCoord;
	}

	public void setNoOfAttachedBranches(String theNoOfAttachebranches) {
		this.itsNoOfAttachedBranches = theNoOfAttachebranches;
	}
	
	public void setMonomerType(String theMonomerType) {
		this.itsMonomerType = theMonomerType;
	}
	
	public void setDeltaMass(float theDeltaMass) {
		this.itsDeltaMass = theDeltaMass;
	}
	
	public float getDeltaMass() {
		return itsDeltaMass;
	}
	
	/**
	 * Adds to the current value instead of replacing it. setDeltaMass(1.5) then
	 * updateDeltaMass(-0.5) leaves 1.0, so call setDeltaMass first when the starting value must be
	 * reset.
	 */
	public void updateDeltaMass(float theDeltaMass) {
		this.itsDeltaMass = this.itsDeltaMass + theDeltaMass;
	}
	
	public void setMassLoss_Type(int theMassLoss_Type) {
		this.itsMassLoss_Type = theMassLoss_Type;
	}
	
	public int getMassLoss_Type() {
		return itsMassLoss_Type;
	}
	
	@Override
	public String toString() {
		// Reads the name through its getter and leaves out the coordinates, branch count and
		// monomer type. A name that was never set prints "null".
		return new StringBuilder().append("Monomer Name: ").append(getNodeName()).append("    Node No.: ").append(itsNodeNo)
		.append("    Delta Mass: ").append(itsDeltaMass).append("    MassLoss_Type: ").append(itsMassLoss_Type).toString();
	}
	
}
