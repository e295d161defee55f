package com.braderen.glycomics.parser.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds element counts for one formula, plus a reducing-terminal flag and an NGOC mass and count;
 * every field is mutable through its setter.
 */
public class CarboHydInfo implements Serializable {

  private int itsNoOfCarbon;

  private int itsNoOfHydrogen;

  private int itsNoOfOxygen;

  private int itsNoOfNitrogen;

  private int itsNoOfSulphar;

  private int itsNoOfPhosphorus;

  private boolean isReducingTerminal = false;

  private double itsNGOCMass = 0;
  
  private int itsNGOCCount = 0;

  public CarboHydInfo() {
    super();
  }

  /**
   * @param theFC counts of carbon, hydrogen, oxygen, nitrogen, sulphur and phosphorus, in that order
   */
  public CarboHydInfo(List theFC) {
    // Elements are read by position 0 to 5, so the list must hold at least six Integer values in
    // this order; a shorter list throws IndexOutOfBoundsException and a non-Integer element throws
    // ClassCastException.
    itsNoOfCarbon = ((Integer) theFC.get(0)).intValue();
    itsNoOfHydrogen = ((Integer) theFC.get(1)).intValue();
    itsNoOfOxygen = ((Integer) theFC.get(2)).intValue();
    itsNoOfNitrogen = ((Integer) theFC.get(3)).intValue();
    itsNoOfSulphar = ((Integer) theFC.get(4)).intValue();
    itsNoOfPhosphorus = ((Integer) theFC.get(5)).intValue();
  }

  /**
   * Arguments follow the same carbon, hydrogen, oxygen, nitrogen, sulphur, phosphorus order as the
   * list constructor; the NGOC values and the reducing flag keep their defaults.
   */
  public CarboHydInfo(int theNoOfCarbon, int theNoOfHydrogen,
      int theNoOfOxygen, int theNoOfNitrogen, int theNoOfSulphar,
      int theNoOfPhosphorus) {
    itsNoOfCarbon = theNoOfCarbon;
    itsNoOfHydrogen = theNoOfHydrogen;
    itsNoOfOxygen = theNoOfOxygen;
    itsNoOfNitrogen = theNoOfNitrogen;
    itsNoOfSulphar = theNoOfSulphar;
    itsNoOfPhosphorus = theNoOfPhosphorus;
  }

  /**
   * @return Returns the itsNoOfCarbon.
   */
  public int getNoOfCarbon() {
    return itsNoOfCarbon;
  }

  /**
   * @param theNoOfCarbon The itsNoOfCarbon to set.
   */
  public void setNoOfCarbon(int theNoOfCarbon) {
    itsNoOfCarbon = theNoOfCarbon;
  }

  /**
   * @return Returns the itsNoOfHydrogen.
   */
  public int getNoOfHydrogen() {
    return itsNoOfHydrogen;
  }

  /**
   * @param theNoOfHydrogen The itsNoOfHydrogen to set.
   */
  public void setNoOfHydrogen(int theNoOfHydrogen) {
    itsNoOfHydrogen = theNoOfHydrogen;
  }

  /**
   * @return Returns the itsNoOfOxygen.
   */
  public int getNoOfOxygen() {
    return itsNoOfOxygen;
  }

  /**
   * @param theNoOfOxygen The itsNoOfOxygen to set.
   */
  public void setNoOfOxygen(int theNoOfOxygen) {
    itsNoOfOxygen = theNoOfOxygen;
  }

  /**
   * @return Returns the itsNoOfNitrogen.
   */
  public int getNoOfNitrogen() {
    return itsNoOfNitrogen;
  }

  /**
   * @param theNoOfNitrogen The itsNoOfNitrogen to set.
   */
  public void setNoOfNitrogen(int theNoOfNitrogen) {
    itsNoOfNitrogen = theNoOfNitrogen;
  }

  /**
   * @return Returns the itsNoOfSulphar.
   */
  public int getNoOfSulphar() {
    return itsNoOfSulphar;
  }

  /**
   * @param theNoOfSulphar The itsNoOfSulphar to set.
   */
  public void setNoOfSulphar(int theNoOfSulphar) {
    itsNoOfSulphar = theNoOfSulphar;
  }

  /**
   * @return Returns the itsNoOfPhosphorus.
   */
  public int getNoOfPhosphorus() {
    return itsNoOfPhosphorus;
  }

  /**
   * @param theNoOfPhosphorus The itsNoOfPhosphorus to set.
   */
  public void setNoOfPhosphorus(int theNoOfPhosphorus) {
    itsNoOfPhosphorus = theNoOfPhosphorus;
  }

  /**
   * void setter method for NGOC Mass
   */
  public void setNGOCMass(double theNGOCMass ) {
    itsNGOCMass = theNGOCMass;
  }

  /**
   * double getter method for NGOC Mass
   */
  public double getNGOCMass() {
    return itsNGOCMass;
  }

  /**
   * void setter method for NGOC count
   */
  public void setNGOCCount(int theNGOCCount ) {
    itsNGOCCount = theNGOCCount;
  }

  /**
   * int getter method for NGOC Count
   */
  public int getNGOCCount(){
    return itsNGOCCount;
  }
  /**
   * @return Returns the CompositionInfo.
   */
  public String getCompositionInfo() {

    // The list is built in the same order the list constructor reads, so the printed form such as
    // "[6, 12, 6, 0, 0, 0]" lists counts in constructor order.
    List aCompositionList = new ArrayList();

    aCompositionList.add(new Integer(itsNoOfCarbon));
    aCompositionList.add(new Integer(itsNoOfHydrogen));
    aCompositionList.add(new Integer(itsNoOfOxygen));
    aCompositionList.add(new Integer(itsNoOfNitrogen));
    aCompositionList.add(new Integer(itsNoOfSulphar));
    aCompositionList.add(new Integer(itsNoOfPhosphorus));

    return aCompositionList.toString();
  }

  /**
   * @return Returns the TotalCount.
   */
  public int getTotalCount() {
    int itsTotalCount;

    // Sums every atom count, for example 6 + 12 + 6 = 24 for counts 6, 12, 6, 0, 0, 0; the NGOC
    // count is not included, and large counts can overflow int.
    itsTotalCount = itsNoOfCarbon + itsNoOfHydrogen + itsNoOfNitrogen
    + itsNoOfOxygen + itsNoOfPhosphorus + itsNoOfSulphar;

    return itsTotalCount;
  }

  /**
   * boolean getter Method for Reducing terminal
   */
  public boolean getIsReducingTerminal() {
    return isReducingTerminal;
  }

  /**
   * void Setter Method for Reducing Terminal 
   */
  public void setIsReducingTerminal(boolean theReducingTerminal) {
    isReducingTerminal = theReducingTerminal;
  }
  /**
   * @return Returns the Carbohydrate Composition.
   */
  public String toString() {
    // NGOC count is not printed here, only NGOC mass.
    StringBuffer aStrBuf = new StringBuffer();
    aStrBuf.append("No of carbon : ").append(itsNoOfCarbon).append("\n");
    aStrBuf.append("No of Hydrogen : ").append(itsNoOfHydrogen).append("\n");
    aStrBuf.append("No of Oxygen : ").append(itsNoOfOxygen).append("\n");
    aStrBuf.append("No of Nitrogen: ").append(itsNoOfNitrogen).append("\n");
    aStrBuf.append("No of Sulphar : ").append(itsNoOfSulphar).append("\n");
    aStrBuf.append("No of Phosphorus : ").append(itsNoOfPhosphorus).append(
    "\n");
    aStrBuf.append("isReducingTerminal : ").append(isReducingTerminal).append(
    "\n");
    aStrBuf.append("NGOC Mass : ").append(itsNGOCMass).append("\n");
    return aStrBuf.toString();
  }
}
