/*
 * Swing tree node that adds a structure number and name to DefaultMutableTreeNode; toString
 * returns the name, which JTree's default renderer shows as the node label, and it is null after
 * the no-argument constructor until setStructureName runs.
 */
package com.braderen.glycomics.data;

import javax.swing.tree.DefaultMutableTreeNode;

public class StructureTreeNode extends DefaultMutableTreeNode
{
	private int itsStructureNumber = 0;
	private String itsStructureName = null;
	
	public StructureTreeNode()
	{
	}
	
	public StructureTreeNode(int theStructureNumber, String theStructureName)
	{
		itsStructureNumber = theStructureNumber;
		itsStructureName = theStructureName;
	}
	
	public void setStructureName(String theStructureName)
	{
		itsStructureName = theStructureName;
	}
	
	public void setStructureNumber(int theStructureNumber)
	{
		itsStructureNumber = theStructureNumber;
	}
	
	public String getStructureName()
	{
		return itsStructureName;
	}
	
	public int getStructureNumber()
	{
		return itsStructureNumber;
	}
	
	public String toString()
	{
		return itsStructureName;
	}
}
