/*
 * A plain mutable holder for one graph edge, filled through its setters and read back through its
 * getters, with no constructor of its own. Until set, the two numbers read 0 and the six strings
 * read null. No setter checks or links values, so an edge can name nodes that are not in any node
 * list. The only derived output is the text row built by toString.
 */
package com.braderen.glycomics.data;

/**
 * One edge of a galmetia graph, joining a left node to a right node. Each end keeps its own anomeric
 * type and carbon number, all held as strings.
 */
public class GalmetiaEdgeInfo {
	
	private int itsGalmetiaNo;

	private int itsEdgeNo;
	
	private String itsLeftNode;
	
	private String itsLeftAnnomericType;
	
	private String itsLeftCarbonNo;
	
	private String itsRightNode;
	
	private String itsRightAnnomericType;
	
	private String itsRightCarbonNo;

	public int getGalmetiaNo() {
		return itsGalmetiaNo;
	}

	public int getEdgeNo() {
		return itsEdgeNo;
	}

	public String getLeftNode() {
		return itsLeftNode;
	}

	public String getLeftAnnomericType() {
		return itsLeftAnnomericType;
	}

	public String getLeftCarbonNo() {
		return itsLeftCarbonNo;
	}

	public String getRightNode() {
		return itsRightNode;
	}
	
	public String getRightAnnomericType() {
		return itsRightAnnomericType;
	}
	
	public String getRightCarbonNo() {
		return itsRightCarbonNo;
	}

	public void setGalmetiaNo(int theGalmetiaNo) {
		this.itsGalmetiaNo = theGalmetiaNo;
	}

	public void setEdgeNo(int theEdgeNo) {
		this.itsEdgeNo = theEdgeNo;
	}

	public void setLeftNode(String theLeftNode) {
		this.itsLeftNode = theLeftNode;
	}

	public void setLeftAnnomericType(String theLeftAnnomericType) {
		this.itsLeftAnnomericType = theLeftAnnomericType;
	}

	public void setLeftCarbonNo(String theLeftCarbonNo) {
		this.itsLeftCarbonNo = theLeftCarbonNo;
	}

	public void setRightNode(String theRightNode) {
		this.itsRightNode = theRightNode;
	}
	
	public void setRightAnnomericType(String theRightAnnomericType) {
		this.itsRightAnnomericType = theRightAnnomericType;
	}
	
	public void setRightCarbonNo(String theRightCarbonNo) {
		this.itsRightCarbonNo = theRightCarbonNo;
	}

	@Override
	public String toString() {
		// Prints a tab-led row of the edge number, then the right end, then the left end, right
		// before left. Each end is the node, a colon, then the anomeric type and carbon number
		// joined with no separator, ending in a tab and newline; for example edge 3 with right
		// node A, type b, carbon 4 gives "\t3\tA:b4\t…\t\n". A null string prints as "null".
		return new StringBuilder()
		.append("\t").append(itsEdgeNo)
		.append("\t").append(itsRightNode).append(":").append(itsRightAnnomericType).append(itsRightCarbonNo)
		.append("\t").append(itsLeftNode).append(":").append(itsLeftAnnomericType).append(itsLeftCarbonNo)
		.append("\t").append("\n").toString();
	}
}
