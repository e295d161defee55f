/*
 * Carries the inputs for one image export between callers: a selected-fragment count, a fragment
 * list, a profile number, export parameters and a target directory. Every field is set and read on
 * its own.
 */
package com.braderen.glycomics.data;

import java.util.List;

public class GPQCImageExportData {
	
	/**
	 * Not derived from the fragment list. A caller must keep it in step with the list size, since
	 * no setter updates the other.
	 */
	private int itsTotalSelectedFragCount;
	/**
	 * The explicit null is the same as Java's default for a field, so the getter returns null
	 * until the setter runs.
	 */
	private List itsPepGlycansFragList = null;
	private int itsProfileNo;
	private ExportImageParam itsExportImageParam;
	/**
	 * Held as a plain string with no check that the directory exists or ends with a separator.
	 */
	private String itsDirectoryPath;
	
	public GPQCImageExportData() {
		
	}	
	
	public int getTotalSelectedFragCount() {
		return itsTotalSelectedFragCount;
	}

	public void setTotalSelectedFragCount(int theTotalSelectedFragCount) {
		this.itsTotalSelectedFragCount = theTotalSelectedFragCount;
	}

	public List getPepGlycansFragList() {
		return itsPepGlycansFragList;
	}

	public void setPepGlycansFragList(List thePepGlycansFragList) {
		this.itsPepGlycansFragList = thePepGlycansFragList;
	}

	public int getProfileNo() {
		return itsProfileNo;
	}

	public void setProfileNo(int theProfileNo) {
		this.itsProfileNo = theProfileNo;
	}
	
	public ExportImageParam getExportImageParam() {
		return itsExportImageParam;
	}
	
	public void setExportImageParam(ExportImageParam theExportImageParam) {
		this.itsExportImageParam = theExportImageParam;
	}	
	
	public String getDirectoryPath() {
		return itsDirectoryPath;
	}

	public void setDirectoryPath(String theDirectoryPath) {
		this.itsDirectoryPath = theDirectoryPath;
	}

	/**
	 * Leaves out the export parameters. The "Galmetia1" and "Galmetia2" labels are plain text that
	 * sits next to the frag list and the profile number.
	 */
	public String toString() {
		String aStr = "\n itsTotalSelectedFragCount ID   :  " + itsTotalSelectedFragCount
				+ " \n itsPepGlycansFragList Galmetia1    :  " + itsPepGlycansFragList
				+ " \n itsProfileNo Galmetia2    :  " + itsProfileNo
				 + " \n itsDirectoryPath   :" + itsDirectoryPath + "\n";
		return aStr;
	}
}
