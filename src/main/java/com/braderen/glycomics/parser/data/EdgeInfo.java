/*
 * Holds one link between two numbered nodes: its edge number, the left and right node numbers, an
 * anomeric type, the carbon number used on each node and an optional right-side anomeric type.
 * Node numbers and carbon numbers can be reassigned through setters, while the edge number and
 * both anomeric types stay as built. toString renders the edge as one tab-separated line.
 */
package com.braderen.glycomics.parser.data;

public class EdgeInfo {

  /**
   * All values are plain ints with no range check, so any int, negatives included, is stored as
   * given.
   */
  private int itsEdgeNo, itsEdgeLeftNode, itsEdgeRightNode, itsEdgeAnnomericType,
              itsLeftNodeCarbonNo, itsRightNodeCarbonNo, itsEdgeRightAnnomericType;
  /**
   * Public fields with no accessors that start false; other code reads and sets them directly.
   */
  public boolean isLeftChange = false;
  public boolean isRightChange = false;

  /**
   * The six-argument form leaves itsEdgeRightAnnomericType at its default of 0, so
   * getEdgeRightAnnomericType returns 0 for edges built this way.
   */
  public EdgeInfo(int theEdgeNo, int theEdgeFirstNode, int theEdgeSecondNode, int theEdgeAnnomericType,
                  int theLeftNodeCarbonNo, int theRightNodeCarbonNo) {
    itsEdgeNo = theEdgeNo;
    itsEdgeLeftNode = theEdgeFirstNode;
    itsEdgeRightNode = theEdgeSecondNode;
    itsEdgeAnnomericType = theEdgeAnnomericType;
    itsLeftNodeCarbonNo = theLeftNodeCarbonNo;
    itsRightNodeCarbonNo = theRightNodeCarbonNo;
  }

  public EdgeInfo(int theEdgeNo, int theEdgeFirstNode, int theEdgeSecondNode, int theEdgeAnnomericType,
                  int theLeftNodeCarbonNo, int theRightNodeCarbonNo, int theEdgeRightAnnomericType) {
    itsEdgeNo = theEdgeNo;
    itsEdgeLeftNode = theEdgeFirstNode;
    itsEdgeRightNode = theEdgeSecondNode;
    itsEdgeAnnomericType = theEdgeAnnomericType;
    itsLeftNodeCarbonNo = theLeftNodeCarbonNo;
    itsRightNodeCarbonNo = theRightNodeCarbonNo;
    itsEdgeRightAnnomericType = theEdgeRightAnnomericType;
  }

  /**
   * @return Returns the itsEdgeRightAnnomericType.
   */
  public int getEdgeRightAnnomericType(){
	return itsEdgeRightAnnomericType;
}
    /**
   * @return Returns the itsEdgeNo.
   */
  public int getEdgeNo() {
    return itsEdgeNo;
  }

  /**
   * @return Returns the EdgeLeftNode.
   */
  public int getEdgeLeftNode() {
    return itsEdgeLeftNode;
  }

  /**
   * @return Returns the itsEdgeRightNode.
   */
  public int getEdgeRightNode() {
    return itsEdgeRightNode;
  }

  /**
   * Changing an endpoint does not touch that side's carbon number, which needs its own setter call
   * if it should follow.
   */
  public void setEdgeLeftNode(int theEdgeLeftNode) {
    itsEdgeLeftNode = theEdgeLeftNode;
  }

  public void setEdgeRightNode(int theEdgeRightNode) {
    itsEdgeRightNode = theEdgeRightNode;
  }

  /**
   * @return Returns the itsEdgeAnnomericType.
   */
  public int getEdgeAnnomericType() {
    return itsEdgeAnnomericType;
  }

  /**
   * @return Returns the itsLeftNodeCarbonNo.
   */
  public int getLeftNodeCarbonNo() {
    return itsLeftNodeCarbonNo;
  }

  /**
   * @return Returns the itsRightNodeCarbonNo.
   */
  public int getRightNodeCarbonNo() {
    return itsRightNodeCarbonNo;
  }

  public void setLeftNodeCarbonNo(int theLeftCarbonNumber) {
    itsLeftNodeCarbonNo = theLeftCarbonNumber;
  }

  public void setRightNodeCarbonNo(int theRightCarbonNumber) {
    itsRightNodeCarbonNo = theRightCarbonNumber;
  }

  /**
   * The right anomeric type and both change flags are not printed, so edges differing only in
   * those give the same text.
   */
  public String toString() {
    StringBuffer aStrBuf = new StringBuffer();
    aStrBuf.append("EdgeNo    : ").append(itsEdgeNo).append("\t");
    aStrBuf.append("LeftNode  : ").append(itsEdgeLeftNode).append("\t");
    aStrBuf.append("RightNode : ").append(itsEdgeRightNode).append("\t");
    aStrBuf.append("Annomeric Type : ").append(itsEdgeAnnomericType).append(
    "\t");
    aStrBuf.append("LeftNodeCarbonNo : ").append(itsLeftNodeCarbonNo).append(
    "\t");
    aStrBuf.append("RightNodeCarbonNo : ").append(itsRightNodeCarbonNo);
    return aStrBuf.toString();
  }
}
