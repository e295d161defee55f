package com.braderen.glycomics.data;

/**
 * Plain holder for one process's identifiers. The numeric fields start at -1 and the ID at an
 * empty string, so a value of -1 means the setter was never called. Setters do not validate their
 * input.
 */
public class HTPProcessData {
	/** This field holds process ID. */
	private String itsProcessID = "";

	/** This field holds process no. */
	private int itsProcessNo = -1;

	/** This field holds profile no. */
	private int itsProfileNo = -1;

	/** This field holds search process type. */
	private int itsSearchProcessType = -1;

	/**
	 * @return the processID
	 */
	public String getProcessID() {
		return itsProcessID;
	}

	/**
	 * @return the processNo
	 */
	public int getProcessNo() {
		return itsProcessNo;
	}

	/**
	 * @return the profileNo
	 */
	public int getProfileNo() {
		return itsProfileNo;
	}

	/**
	 * @return the searchProcessType
	 */
	public int getSearchProcessType() {
		return itsSearchProcessType;
	}

	/**
	 * @param theProcessID
	 *            the processID to set
	 */
	public void setProcessID(String theProcessID) {
		// Stores the reference as given, so null is accepted and will replace the empty-string
		// default.
		itsProcessID = theProcessID;
	}

	/**
	 * @param theProcessNo
	 *            the processNo to set
	 */
	public void setProcessNo(int theProcessNo) {
		itsProcessNo = theProcessNo;
	}

	/**
	 * @param theProfileNo
	 *            the profileNo to set
	 */
	public void setProfileNo(int theProfileNo) {
		itsProfileNo = theProfileNo;
	}

	/**
	 * @param theSearchProcessType
	 *            the searchProcessType to set
	 */
	public void setSearchProcessType(int theSearchProcessType) {
		itsSearchProcessType = theSearchProcessType;
	}

}
