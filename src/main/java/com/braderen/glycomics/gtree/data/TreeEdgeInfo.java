/*
 * Holds one edge between tree nodes as plain int fields, each with a getter and setter that do no
 * checks: the edge number, anomericType and rightAnomericType, this end's carbon number, and the
 * next node's number and carbon number.
 */
package com.braderen.glycomics.gtree.data;

public class TreeEdgeInfo
{
	private int edgeNo;
	/**
	 * These fields have package access, so code in this package can change them without calling
	 * the setters.
	 */
	int anomericType;
	int nextNodeNo;
	
	int nextNodeCarbonNo;
	int carbonNo;
	int rightAnomericType;
	
	public void setAnomericType(int anomeric)
	{
		this.anomericType = anomeric;
	}
		
	public void setRightAnomericType(int anomeric)
	{
		this.rightAnomericType = anomeric;
	}
	
	public void setNextNodeNo(int nextNodeNo)
	{
		this.nextNodeNo = nextNodeNo;
	}

	public void setNextNodeCarbonNo(int nextNodeCarbonNo) 
	{
		this.nextNodeCarbonNo = nextNodeCarbonNo;
	}
	
	public void setCarbonNo(int carbonNo)
	{
		this.carbonNo = carbonNo;
	}
		
	public int getAnomericType() 
	{
		return anomericType;
	}

	public int getRightAnomericType() 
	{
		return rightAnomericType;
	}

	public int getNextNodeNo() 
	{
		return nextNodeNo;
	}

	public int getNextNodeCarbonNo() 
	{
		return nextNodeCarbonNo;
	}

	public int getCarbonNo() 
	{
		return carbonNo;
	}
	
	/**
	 * Prints only the anomeric type and the two next-node fields.
	 */
	public String toString()
	{
		String strL;
		
		strL = "  AnomericType           : " + anomericType+"\t"+
			   "  itsNextNodeNo          : " + nextNodeNo+"\t"+
			   "  itsNextNodeCarbonNo    : " + nextNodeCarbonNo+"\t";
		
		return strL;
	}

	public void setEdgeNo(int edgeNo) 
	{
		this.edgeNo = edgeNo;
	}

	public int getEdgeNo() 
	{
		return edgeNo;
	}
}
