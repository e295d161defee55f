/*
 * Describes one monosaccharide record: an id, a name, an abbreviation, element counts held in a
 * CarboHydInfo, a molecular weight, an OH count, a cleavage list and a type string. Three
 * constructors fill different subsets of these, and every field has a setter, so a record can also
 * be built empty and filled later. The formula and list are kept as the references passed in.
 */
package com.braderen.glycomics.parser.data;

import java.util.List;

public class MonosacchridesInfo {

  private int itsMonosacchrideID;

  private String itsMonosacchrideName;

  private String itsAbbrevation;

  /**
   * Supplies the counts of carbon, hydrogen, oxygen, nitrogen, sulphur and phosphorus; if null,
   * toString prints "null" here.
   */
  private CarboHydInfo itsChemicalFormula;

  private double itsMolecularWeight;

  private int itsNoOfOH;

  /**
   * Raw List with no element type; it is null for records built without it.
   */
  private List itsMonoClvgeList;

  /**
   * No constructor sets this, so it stays null until setType is called.
   */
  private String itsType;
  
  /**
   * The list reference is stored, so later changes the caller makes to that list show through
   * getMonosClvgeList.
   */
  public MonosacchridesInfo(int theMonosacchrideID, String theMonosacchrideName,
      String theAbbrevation, CarboHydInfo theChemicalFormula,
      double theMolecularWeight, int theNoOfOH, List theMonoClvgeList) {
    super();

    itsMonosacchrideID = theMonosacchrideID;
    itsMonosacchrideName = theMonosacchrideName;
    itsAbbrevation = theAbbrevation;
    itsChemicalFormula = theChemicalFormula;
    itsMolecularWeight = theMolecularWeight;
    itsNoOfOH = theNoOfOH;
    itsMonoClvgeList=theMonoClvgeList;
  }

  /**
   * Builds a record without an id or cleavage list: the id stays 0 and the list stays null, so
   * readers of the list must handle null.
   */
  public MonosacchridesInfo(String theMonosacchrideName,
      String theAbbrevation, CarboHydInfo theChemicalFormula,
      double theMolecularWeight, int theNoOfOH) {
    super();

    itsMonosacchrideName = theMonosacchrideName;
    itsAbbrevation = theAbbrevation;
    itsChemicalFormula = theChemicalFormula;
    itsMolecularWeight = theMolecularWeight;
    itsNoOfOH = theNoOfOH;
  }

  /**
   * Every field keeps its default of 0, 0.0 or null until the setters fill it.
   */
  public MonosacchridesInfo() {
    super();
  }

  /**
   * @return Returns the itsMonosacchrideID.
   */
  public int getMonosacchrideID() {
    return itsMonosacchrideID;
  }

  /**
   * @param theMonosacchrideID The itsMonosacchrideID to set.
   */
  public void setMonosacchrideID(int theMonosacchrideID) {
    itsMonosacchrideID = theMonosacchrideID;
  }
  
  
  
  public List getMonosClvgeList() {
	return itsMonoClvgeList;
}

public void setMonosClvgeList(List itsMonoClvgeList) {
	this.itsMonoClvgeList = itsMonoClvgeList;
}

public void setType(String theType){
	this.itsType=theType;
}

public String getType(){
	return itsType;
}

/**
   * @return Returns the itsMonosacchrideName.
   */
  public String getMonosacchrideName() {
    return itsMonosacchrideName;
  }

  /**
   * @param theMonosacchrideName The itsMonosacchrideName to set.
   */
  public void setMonosacchrideName(String theMonosacchrideName) {
    itsMonosacchrideName = theMonosacchrideName;
  }

  /**
   * @return Returns the itsAbbrevation.
   */
  public String getAbbrevation() {
    return itsAbbrevation;
  }

  /**
   * @param theAbbrevation The itsAbbrevation to set.
   */
  public void setAbbrevation(String theAbbrevation) {
    itsAbbrevation = theAbbrevation;
  }

  /**
   * @return Returns the itsChemicalFormula.
   */
  public CarboHydInfo getChemicalFormula() {
    return itsChemicalFormula;
  }

  /**
   * @param theChemicalFormula The itsChemicalFormula to set.
   */
  public void setChemicalFormula(CarboHydInfo theChemicalFormula) {
    itsChemicalFormula = theChemicalFormula;
  }

  /**
   * @return Returns the itsMolecularWeight.
   */
  public double getMolecularWeight() {
    return itsMolecularWeight;
  }

  /**
   * @param theMolecularWeight The itsMolecularWeight to set.
   */
  public void setMolecularWeight(double theMolecularWeight) {
    itsMolecularWeight = theMolecularWeight;
  }

  /**
   * @param theNoOfOH The itsNoOfOH to set.
   */
  public void setNoOfOH(int theNoOfOH) {
    itsNoOfOH = theNoOfOH;
  }

  /**
   * @return Returns the itsNoOfOH.
   */
  public int getNoOfOH() {
    return itsNoOfOH;
  }

  /**
   * The formula is printed through CarboHydInfo.toString, which spans several lines itself, so the
   * output is not one line per field; the cleavage list and the type are left out.
   */
  public String toString() {
    StringBuffer aStrBuf = new StringBuffer();
    aStrBuf.append("MonosacchrideID ").append(itsMonosacchrideID).append("\n");
    aStrBuf.append("MonosacchrideName ").append(itsMonosacchrideName).append(
        "\n");
    aStrBuf.append("Abbrevation ").append(itsAbbrevation).append("\n");
    aStrBuf.append("ChemicalFormula ").append(itsChemicalFormula).append("\n");
    aStrBuf.append("MolecularWeight ").append(itsMolecularWeight).append("\n");
    aStrBuf.append("NoOfOH ").append(itsNoOfOH).append("\n");
    return aStrBuf.toString();
  }
}
