package com.braderen.glycomics.parser.data;

/**
 * Holds an enzyme id and name, six named position strings with an int flag for each, and a pattern
 * string.
 */
public class EnzymeDetailsInfo {

  private int itsEnzymeID;

  private String itsEnzymeName;

  /**
   * Position strings start null until set.
   */
  private String P4, P3, P2, P1, P1X, P2X;

    //P4 Dummy Flag
	private int P4Flag =1;
	//P3 Dummy Flag
	private int P3Flag =1;
	//P2 Dummy Flag
	private int P2Flag =1;
	//P1 Dummy Flag
	private int P1Flag =1;
	//P1X Dummy Flag
	private int P1XFlag =1;
	//P2X Dummy Flag
	private int P2XFlag =1;

	/**
	 * The pattern starts as an empty string rather than null.
	 */
	private String itsPattern="";
	/*
	 * 
	 * -1-->dash([-])
	 * -2-->[\1-\100]
	 * -3-->[^]
	 * -4-->\98
	 * -5-->\99
	 * -6-->ERROR
	 */

	/**
     * @return Returns the P4.
     */
    public String getP4() {
        return P4;
    }

    /**
     * @param P4 The P4 to set.
     */
    public void setP4(String P4) {
        this.P4 = P4;
    }

    /**
     * @return Returns the P3.
     */
    public String getP3() {
        return P3;
    }

    /**
     * @param P3 The P3 to set.
     */
    public void setP3(String P3) {
        this.P3 = P3;
    }

    /**
     * @return Returns the P2.
     */
    public String getP2() {
        return P2;
    }

    /**
     * @param P2 The P2 to set.
     */
    public void setP2(String P2) {
        this.P2 = P2;
    }

    /**
     * @return Returns the P1.
     */
    public String getP1() {
        return P1;
    }

    /**
     * @param P1 The P1 to set.
     */
    public void setP1(String P1) {
        this.P1 = P1;
    }

    public String getP1X() {
        return P1X;
    }

    /**
     * @param P1X The P1X to set.
     */
    public void setP1X(String P1X) {
        this.P1X = P1X;
    }

    /**
     * @return Returns the P2X.
     */
    public String getP2X() {
        return P2X;
    }

    /**
     * @param P2X The P2X to set.
     */
    public void setP2X(String P2X) {
        this.P2X = P2X;
    }

    /**
     * Despite the "is" prefix, these return the int flag, which starts at 1.
     */
    public int isP4Flag() {
        return P4Flag;
    }

    public void setP4Flag(int P4Flag) {
        this.P4Flag = P4Flag;
    }

    public int isP3Flag() {
        return P3Flag;
    }

    public void setP3Flag(int P3Flag) {
        this.P3Flag = P3Flag;
    }

    public int isP2Flag() {
        return P2Flag;
    }

    public void setP2Flag(int P2Flag) {
        this.P2Flag = P2Flag;
    }

    public int isP1Flag() {
        return P1Flag;
    }

    public void setP1Flag(int P1Flag) {
        this.P1Flag = P1Flag;
    }

    public int isP1XFlag() {
        return P1XFlag;
    }

    public void setP1XFlag(int P1XFlag) {
        this.P1XFlag = P1XFlag;
    }

    public int isP2XFlag() {
        return P2XFlag;
    }

    public void setP2XFlag(int P2XFlag) {
        this.P2XFlag = P2XFlag;
    }

    public String getEnzymeName() {
    return itsEnzymeName;
  }

  public void setEnzymeName(String theEnzymeName) {
    itsEnzymeName = theEnzymeName;
  }

  public int getEnzymeID() {
    return itsEnzymeID;
  }

  public void setEnzymeID(int theEnzymeID) {
    itsEnzymeID = theEnzymeID;
  }
 
  public String getPattern() {
	    return itsPattern;
	  }
 
  public void setPattern(String thePattern) {
	  	itsPattern = thePattern;
	  }
  
    /**
     * @return Returns the EnzymeDetailsinfo.
     */
    public String toString() {
        String aOutput;

        // Only the id and name are printed; positions, flags and pattern are left out.
        aOutput = itsEnzymeID + "," + itsEnzymeName + "\n";

        return aOutput;
    }

}
