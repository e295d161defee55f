package com.braderen.glycomics.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a structure's node and edge lists as raw, untyped lists; both start empty, not null, until
 * a setter replaces them.
 */
public class StructureInfoDetail
{
	private List itsNodeInfoList = new ArrayList();
	private List itsEdgeInfoList = new ArrayList();
	
	/**
	 * This method is used to set node List.
	 * 
	 * @param theNodeInfoList
	*/
	public void setNodeInfoList(List theNodeInfoList)
	{
		// Stores the caller's list itself, so later changes by the caller show through here; null
		// is accepted as is.
		itsNodeInfoList = theNodeInfoList;
	}
	
	/**
	 * This method is used to set edge List.
 	 * @param theEdgeInfoList
	 */ 
	public void setEdgeInfoList(List theEdgeInfoList)
	{
		itsEdgeInfoList = theEdgeInfoList;
	}
	
	/**
	* This method is used to get Node List.
	*
	* @param None. 
	* @return It returns the Node List.
   	*/
	public List getNodeInfoList()
	{
		return itsNodeInfoList;
	}
	
  	/**
	*  This method is used to get Edge List.
	*
	* @param None.
	* @return It returns the edge List.
   	*/
	public List getEdgeInfoList()
   {
		return itsEdgeInfoList;
	}

	public String toString()
   {
		// A null list prints as "null" through string concatenation rather than failing.
		return "Node List  : " + itsNodeInfoList + " EdgeInfo List : " + itsEdgeInfoList;
	}
}
