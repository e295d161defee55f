/*
 * A Swing tree node that stores a glycopeptide number and name and shows the name as its label
 * through toString.
 */
package com.braderen.glycomics.data;

import javax.swing.tree.DefaultMutableTreeNode;

public class GlycopeptideTreeNode extends DefaultMutableTreeNode {

  private int itsGlycopeptideNumber;
  private String itsGlycopeptideName;

  /**
   * Starts at number 0 with a null name, so toString returns null until setGlycopeptideName is
   * called.
   */
  public GlycopeptideTreeNode() {
	  
	    itsGlycopeptideNumber = 0;
	    itsGlycopeptideName = null;
	  }

  public GlycopeptideTreeNode(int theGlycopeptideNumber,
                        String theGlycopeptideName) {

    itsGlycopeptideNumber = theGlycopeptideNumber;
    itsGlycopeptideName = theGlycopeptideName;

  }

  public void setGlycopeptideName(String theGlycopeptideName) {
    itsGlycopeptideName = theGlycopeptideName;
  }

  public void setGlycopeptideNumber(int theGlycopeptideNumber) {
    itsGlycopeptideNumber = theGlycopeptideNumber;
  }

  public String getGlycopeptideName() {
    return itsGlycopeptideName;
  }

  public int getGlycopeptideNumber() {
    return itsGlycopeptideNumber;
  }

  public String toString() {

    return itsGlycopeptideName;
  }

}
