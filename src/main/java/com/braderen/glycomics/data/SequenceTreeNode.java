/*
 * Tree node that carries a sequence number and name beside DefaultMutableTreeNode's own user
 * object; toString returns the name, so a node made with the default constructor has number 0 and
 * a null name as its text.
 */
package com.braderen.glycomics.data;

import javax.swing.tree.DefaultMutableTreeNode;

public class SequenceTreeNode extends DefaultMutableTreeNode {

	private int 	itsSequenceNumber = 0;
	private String 	itsSequenceName = null;

	//default constructor
	public SequenceTreeNode() {

	}

	//constructor
	public SequenceTreeNode(int theSequenceNumber, String theSequenceName) {
			
		itsSequenceNumber = theSequenceNumber;
		itsSequenceName   = theSequenceName;
	}

	//methods
	public void setSequenceName(String theSequenceName) {

		itsSequenceName = theSequenceName;
	}

	public void setSequenceNumber(int theSequenceNumber) {

		itsSequenceNumber = theSequenceNumber;
	}

	public String getSequenceName() {

		return itsSequenceName;
	}

	public int getSequenceNumber() {

		return itsSequenceNumber;
	}

	public String toString() {
			
		return 	itsSequenceName;
	}
}
