/*
 * A Swing tree node for a galmetia quantitation entry. It carries a number, a display name, its
 * parent's name and profile number, its own profile number, a DefaultParameter object, and file
 * type and search type strings. toString returns the name, so the name is the node's label.
 * Neither constructor sets the parameter object or the type strings, so their getters return null
 * until the setters are called.
 */
package com.braderen.glycomics.data;

import javax.swing.tree.DefaultMutableTreeNode;

public class GalmetiaQuantitationTreeNode extends DefaultMutableTreeNode {

	  private int itsGalmetiaQuantitationNodeNumber;
	  private String itsGalmetiaQuantitationNodeName;
	  private String itsParentName;
	  private int itsParentProfileNo;
	  private int itsProfileNumber;
	  private DefaultParameter itsDefaultParamObj;

	  private String itsFileType;
	  private String itsSearchType;

	  /**
	   * Writes out the values Java would give by default; the implicit super call builds a node
	   * with no user object that allows children.
	   */
	  public GalmetiaQuantitationTreeNode()
	  {
	    itsGalmetiaQuantitationNodeNumber = 0;
	    itsGalmetiaQuantitationNodeName = null;
	    itsParentName=null;
	    itsParentProfileNo=0;
	    itsProfileNumber=0;
	  }

	  /**
	   * Sets only the number and name; the parent name stays null and both profile numbers stay 0.
	   */
	  public GalmetiaQuantitationTreeNode(int theGalmetiaQuantitationNumber,
	                       String theGalmetiaQuantitationName)
	  {

	    itsGalmetiaQuantitationNodeNumber = theGalmetiaQuantitationNumber;
	    itsGalmetiaQuantitationNodeName = theGalmetiaQuantitationName;

	  }

	  /**
	   * JTree's default rendering uses toString for each node, so this name is the visible label;
	   * a node built with the no-arg constructor returns null here until a name is set.
	   */
	  public String toString()
	  {

	    return itsGalmetiaQuantitationNodeName;

	  }

	  public int getGalmetiaQuantitationNodeNumber()
	  {
	    return itsGalmetiaQuantitationNodeNumber;
	  }

	  public void setGalmetiaQuantitationNodeNumber(int theGalmetiaQuantitationNodeNumber)
	  {
	    this.itsGalmetiaQuantitationNodeNumber = theGalmetiaQuantitationNodeNumber;
	  }
	  public String getGalmetiaQuantitationNodeName()
	  {
	    return itsGalmetiaQuantitationNodeName;
	  }

	  public void setGalmetiaQuantitationNodeName(String theGalmetiaQuantitationNodeName)
	  {
	    this.itsGalmetiaQuantitationNodeName = theGalmetiaQuantitationNodeName;
	  }

	public String getParentName() {
		return itsParentName;
	}

	public void setParentName(String theParentName) {
		itsParentName = theParentName;
	}

	public int getParentProfileNo() {
		return itsParentProfileNo;
	}

	public void setParentProfileNo(int theParentProfileNo) {
		itsParentProfileNo = theParentProfileNo;
	}

	@Deprecated
	public int getProfileNumber() {
		return itsProfileNumber;
	}

	public void setProfileNumber(int theProfileNumber) {
		itsProfileNumber = theProfileNumber;
		
	}

	public DefaultParameter getDefaultParamObj() {
		return itsDefaultParamObj;
	}

	public void setDefaultParamObj(DefaultParameter theDefaultParamObj) {
		itsDefaultParamObj = theDefaultParamObj;
	}

	public String getFileType() {
		return itsFileType;
	}

	public void setFileType(String theFileType) {
		itsFileType = theFileType;
	}
	
	public String getSearchType() {
		return itsSearchType;
	}

	public void setSearchType(String theSearchType) {
		itsSearchType = theSearchType;
	}

}
