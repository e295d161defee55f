/*
 * Holds one sample's number, name and cycle list, plus polarity and instrument type, as plain
 * state set and read through accessors with no checks; toString renders the number, the name and
 * the cycle list through the list's own text.
 */
package com.braderen.glycomics.data;

import java.util.List;

/**
 * Model class holding the sample information.
 */
public class Sample {
	
	// Sample Name
	private String			itsSampleName;

	// Sample number
	private int			itsSampleNo;

	// List of Cycles
	private List 			itsCycleList;

	public String getSampleName() {
		return itsSampleName;
	}

	public void setSampleName(String theSampleName) {
		itsSampleName = theSampleName;
	}

	public int getSampleNo() {
		return itsSampleNo;
	}
	public void setSampleNo(int theSampleNo) {
		itsSampleNo = theSampleNo;
	}
	
	public List getCycleList() {
		return itsCycleList;
	}

	public void setCycleList(List theCycleList) {
		// The list is kept by reference, not copied, so later changes by the caller show through
		// getCycleList and toString.
		itsCycleList = theCycleList;
	}
	
	public String toString() {
		
		StringBuilder aToString = new StringBuilder("Sample : \n");
		aToString.append("itsSampleNo: ");
		aToString.append(itsSampleNo);
		aToString.append("\n itsSampleName: ");
		aToString.append(itsSampleName);
		aToString.append("\n itsCycleList: \n ");
		// A null cycle list appears as the word null here, and polarity and instrument type are
		// not part of this text.
		aToString.append(itsCycleList);
		
		return aToString.toString();		
	}

	/**
	 * Polarity and instrument type of the sample; empty when the file gives none.
	 */
	private String			itsPolarity = "";

	private String			itsInstrumentType = "";

	public String getPolarity() {
		return itsPolarity;
	}

	public void setPolarity(String thePolarity) {
		itsPolarity = thePolarity;
	}

	public String getInstrumentType() {
		return itsInstrumentType;
	}

	public void setInstrumentType(String theInstrumentType) {
		itsInstrumentType = theInstrumentType;
	}
}
