/*
 * Holds one numbered, named node with x and y coordinates, a monomer type string, a delta mass and
 * a mass-loss type code. Three constructors differ in which of these they fill. Delta mass can be
 * replaced with setDeltaMass or accumulated with updateDeltaMass, so code that sums contributions
 * must use the latter.
 */
package com.braderen.glycomics.parser.data;

public class NodeInfo {

  private int itsNodeNo;

  private String itsNodeName;

   private double itsXCordinate, itsYCordinate;

   /**
    * A float, unlike the double coordinates, so sums built through updateDeltaMass carry float
    * rounding.
    */
   private float itsDeltaMass = 0.0f;
   
   private int itsMassLoss_Type;
   
   private String itsMonomerType = "";

  /**
   * Integer coordinates are widened to double; this form and the next leave the monomer type
   * empty, delta mass 0 and mass-loss type 0.
   */
  public NodeInfo(int theNodeNo, String theNodeName, int theXCordinate,
      int theYCordinate) {
    itsNodeNo = theNodeNo;
    itsNodeName = theNodeName;
    itsXCordinate = theXCordinate;
    itsYCordinate = theYCordinate;
  }

  public NodeInfo(int theNodeNo, String theNodeName, double theXCordinate,
                  double theYCordinate) {
    itsNodeNo = theNodeNo;
    itsNodeName = theNodeName;
    itsXCordinate = theXCordinate;
    itsYCordinate = theYCordinate;
  }

  public NodeInfo(int theNodeNo, String theNodeName, double theXCordinate,
          double theYCordinate,String theMonomerType, float theDeltaMass,
          int theMassLoss_Type) {
	  itsNodeNo = theNodeNo;
	  itsNodeName = theNodeName;
	  itsXCordinate = theXCordinate;
	  itsYCordinate = theYCordinate;
	  itsMonomerType = theMonomerType;
	  itsDeltaMass = theDeltaMass;
	  itsMassLoss_Type = theMassLoss_Type;
	}
  /**
   * @return Returns the itsNodeNo.
   */
  public int getNodeNo() {
    return itsNodeNo;
  }

  /**
   * @return Returns the itsNodeName.
   */
  public String getNodeName() {
    return itsNodeName;
  }

  public double getXCordinate() {
    return itsXCordinate;
  }

  public double getYCordinate() {
    return itsYCordinate;
  }

  public void setNodeNo(int theNodeNo) {
    itsNodeNo = theNodeNo;
  }
  
  public void setDeltaMass(float theDeltaMass) {
	  itsDeltaMass = theDeltaMass;
  }

  public float getDeltaMass() {
	  return itsDeltaMass;
  }
  
  /**
   * Adds to the current value rather than replacing it: starting from 0, adding 18.0 then -2.0
   * leaves 16.0.
   */
  public void updateDeltaMass(float theDeltaMass)
  {
	  itsDeltaMass += theDeltaMass;
  }
  
  public void setMassLoss_Type(int theMassLoss_Type) {
	  itsMassLoss_Type  = theMassLoss_Type;
  }
  public int getMassLoss_Type() {
	  return itsMassLoss_Type;
  }
  
  public void setMonomerType(String theMonomerType) {
	  itsMonomerType  = theMonomerType;
  }
  public String getMonomerType() {
	  return itsMonomerType;
  }
  
  /**
   * Every field, the last included, is followed by a tab, and the monomer type is not printed.
   */
  public String toString() {
    StringBuffer aStrBuf = new StringBuffer();
    aStrBuf.append(itsNodeNo).append("\t");
    aStrBuf.append(itsNodeName).append("\t");
    aStrBuf.append(itsXCordinate).append("\t");
    aStrBuf.append(itsYCordinate).append("\t");
    aStrBuf.append(itsDeltaMass).append("\t");
    aStrBuf.append(itsMassLoss_Type).append("\t");
    return aStrBuf.toString();
  }
}
