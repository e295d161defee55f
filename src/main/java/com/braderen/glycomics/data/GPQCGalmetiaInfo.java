/*
 * Plain mutable holder for one galmetia match of a peptide: setters store values as given, getters
 * return them, and nothing is checked or derived in between. The two lists are raw, so their
 * element types are fixed only by whoever fills them. The three fragment counts are ints that stay
 * 0 until set. Because nothing is computed here, how the object is filled and read is decided by
 * its callers.
 */
package com.braderen.glycomics.data;

import java.util.List;

/**
 * Holds one galmetia's match result for a peptide. Scores are kept as strings, so they are never
 * parsed or range-checked here.
 */
public class GPQCGalmetiaInfo {
	
	private String itsIndex;
	
	/**
	 * Raw List, stored by reference, so a caller who later changes its list also changes what the
	 * getter returns.
	 */
	private List itsGalmetiaPercentList;
	
	/**
	 * Also raw and held by reference. It stays null until its setter is called.
	 */
	private List itsPepPerMatch;
	
	private String itsRankScore;
	
	private String itsCombinedScore;
	
	private int itsPeptideFragCount;
	
	private int itsGlycoSidicGlyPepFragCount;
	
	private int itsCrossRingGlyPepFragCount;
	
	
	public GPQCGalmetiaInfo() {
		
	}
	
	public String getIndex() {
		return itsIndex;
	}

	public void setIndex(String theIndex) {
		this.itsIndex = theIndex;
	}

	public List getGalmetiaPercentList() {
		return itsGalmetiaPercentList;
	}

	public void setGalmetiaPercentList(List theGalmetiaPercentList) {
		this.itsGalmetiaPercentList = theGalmetiaPercentList;
	}

	public List getPepPerMatch() {
		return itsPepPerMatch;
	}

	public void setPepPerMatch(List thePepPerMatch) {
		this.itsPepPerMatch = thePepPerMatch;
	}

	public String getRankScore() {
		return itsRankScore;
	}

	public void setRankScore(String theRankScore) {
		this.itsRankScore = theRankScore;
	}

	public String getCombinedScore() {
		return itsCombinedScore;
	}

	public void setCombinedScore(String theCombinedScore) {
		this.itsCombinedScore = theCombinedScore;
	}

	public int getPeptideFragCount() {
		return itsPeptideFragCount;
	}

	public void setPeptideFragCount(int thePeptideFragCount) {
		this.itsPeptideFragCount = thePeptideFragCount;
	}

	public int getGlycoSidicGlyPepFragCount() {
		return itsGlycoSidicGlyPepFragCount;
	}

	public void setGlycoSidicGlyPepFragCount(int theGlycoSidicGlyPepFragCount) {
		this.itsGlycoSidicGlyPepFragCount = theGlycoSidicGlyPepFragCount;
	}

	public int getCrossRingGlyPepFragCount() {
		return itsCrossRingGlyPepFragCount;
	}

	public void setCrossRingGlyPepFragCount(int theCrossRingGlyPepFragCount) {
		this.itsCrossRingGlyPepFragCount = theCrossRingGlyPepFragCount;
	}

	/**
	 * Prints only the index, both lists and both scores; the three fragment counts are left out,
	 * and unset fields print as "null".
	 */
	public String toString() {
		String aStr = "\n Index  :  " + itsIndex
				+ " \n theGalmetiaPercentList  :  " + itsGalmetiaPercentList
				+ " \n itsPepPerMatch       :  " + itsPepPerMatch
				+ " \n itsRankScore         :  " + itsRankScore
				+ " \n itsCombinedScore     :  " + itsCombinedScore + "\n";
		return aStr;
	}
	
}
