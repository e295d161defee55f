package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.List;

/**
 * This class holds details of only profile.
 */
public class ProfileDetails implements Serializable{
	
	/** The Constant serialVersionUID. */
	final static long serialVersionUID = -8462384928232262119L;
	
	/** The profile name. */
	private String itsProfileName = "";
	
	/** The m by z list. */
	private List itsMByZList;
	
	/** The intensity list. */
	private List itsIntensityList;
	
	/** The avarage charge list. */
	private List itsAvarageChargeList;
	
	/** The product ion charge state list. */
	private List itsProductIonChargeStateList;

	/** Whether the product ion charge state is from file. */
	private boolean itsIsProductIonChargeStateFromFile = false;
	
	/** The retention time list. */
	private List itsRetentionTimeList;
	
	/** The ion type list. */
	private List itsIonTypeList;
	
	/** The charge list. */
	private List itsChargeList;
	
	/** The no of hits list. */
	private List itsNoOfHitsList;
	
	/** The cef adduct list. */
	private List itsCEFAdductList;
	
	/** The matched ms ms data file count list. */
	private List itsMatchedMSMSDataFileCountList;
	
	/** The isotope label list. */
	private List itsIsotopeLabelList;
	
	/** The base file name list. */
	private List itsBaseFileNameList;
	
	/** The row index list. */
	private List itsRowIndexList;
	
	/** The drift time list. */
	private List itsDriftTimeList;

	/**
	 * Gets the profile name.
	 * 
	 * @return the profile name
	 */
	public String getProfileName() {
		// Starts as an empty string, not null.
		return itsProfileName;
	}

	/**
	 * Sets the profile name.
	 * 
	 * @param theProfileName
	 *            the new profile name
	 */
	public void setProfileName(String theProfileName) {
		itsProfileName = theProfileName;
	}

	/**
	 * Gets the m by z list.
	 * 
	 * @return the m by z list
	 */
	public List getMByZList() {
		// Every list getter in this class returns null until its setter is called. It hands back
		// the same List reference that was stored, not a copy.
		return itsMByZList;
	}

	/**
	 * Sets the m by z list.
	 * 
	 * @param theMByZList
	 *            the new m by z list
	 */
	public void setMByZList(List theMByZList) {
		// The list is stored as given, so later changes by the caller show up here.
		itsMByZList = theMByZList;
	}

	/**
	 * Gets the intensity list.
	 * 
	 * @return the intensity list
	 */
	public List getIntensityList() {
		return itsIntensityList;
	}

	/**
	 * Sets the intensity list.
	 * 
	 * @param theIntensityList
	 *            the new intensity list
	 */
	public void setIntensityList(List theIntensityList) {
		itsIntensityList = theIntensityList;
	}

	/**
	 * Gets the avarage charge list.
	 * 
	 * @return the avarage charge list
	 */
	public List getAvarageChargeList() {
		return itsAvarageChargeList;
	}

	/**
	 * Sets the avarage charge list.
	 * 
	 * @param theAvarageChargeList
	 *            the new avarage charge list
	 */
	public void setAvarageChargeList(List theAvarageChargeList) {
		itsAvarageChargeList = theAvarageChargeList;
	}

	/**
	 * Gets the product ion charge state list.
	 * 
	 * @return the product ion charge state list
	 */
	public List getProductIonChargeStateList() {
		return itsProductIonChargeStateList;
	}

	/**
	 * Sets the product ion charge state list.
	 * 
	 * @param theProductIonChargeStateList
	 *            the new product ion charge state list
	 */
	public void setProductIonChargeStateList(List theProductIonChargeStateList) {
		itsProductIonChargeStateList = theProductIonChargeStateList;
	}

	/**
	 * Gets whether the product ion charge state is from file.
	 * 
	 * @return true, if the product ion charge state is from file
	 */
	public boolean getIsProductIonChargeStateFromFile() {
		// Stays false unless the setter is called.
		return itsIsProductIonChargeStateFromFile;
	}

	/**
	 * Sets whether the product ion charge state is from file.
	 * 
	 * @param isProductIonChargeStateFromFile
	 *            the new value
	 */
	public void setIsProductIonChargeStateFromFile(
			boolean isProductIonChargeStateFromFile) {
		itsIsProductIonChargeStateFromFile = isProductIonChargeStateFromFile;
	}

	/**
	 * Gets the retention time list.
	 * 
	 * @return the retention time list
	 */
	public List getRetentionTimeList() {
		return itsRetentionTimeList;
	}

	/**
	 * Sets the retention time list.
	 * 
	 * @param theRetentionTimeList
	 *            the new retention time list
	 */
	public void setRetentionTimeList(List theRetentionTimeList) {
		itsRetentionTimeList = theRetentionTimeList;
	}

	/**
	 * Gets the ion type list.
	 * 
	 * @return the ion type list
	 */
	public List getIonTypeList() {
		return itsIonTypeList;
	}

	/**
	 * Sets the ion type list.
	 * 
	 * @param theIonTypeList
	 *            the new ion type list
	 */
	public void setIonTypeList(List theIonTypeList) {
		itsIonTypeList = theIonTypeList;
	}

	/**
	 * Gets the charge list.
	 * 
	 * @return the charge list
	 */
	public List getChargeList() {
		return itsChargeList;
	}

	/**
	 * Sets the charge list.
	 * 
	 * @param theChargeList
	 *            the new charge list
	 */
	public void setChargeList(List theChargeList) {
		itsChargeList = theChargeList;
	}

	/**
	 * Sets the no of hits list.
	 * 
	 * @param theNoOfHitsList
	 *            the new no of hits list
	 */
	public void setNoOfHitsList(List theNoOfHitsList) {
		itsNoOfHitsList = theNoOfHitsList;
	}

	/**
	 * Gets the no of hits list.
	 * 
	 * @return the no of hits list
	 */
	public List getNoOfHitsList() {
		return itsNoOfHitsList;
	}

	/**
	 * Sets the cEF adduct list.
	 * 
	 * @param theCEFAdductList
	 *            the new cEF adduct list
	 */
	public void setCEFAdductList(List theCEFAdductList) {
		itsCEFAdductList = theCEFAdductList;
	}

	/**
	 * Gets the cEF adduct list.
	 * 
	 * @return the cEF adduct list
	 */
	public List getCEFAdductList() {
		return itsCEFAdductList;
	}

	/**
	 * Sets the matched ms ms data file count list.
	 * 
	 * @param theMatchedMSMSDataFileCountList
	 *            the new matched ms ms data file count list
	 */
	public void setMatchedMSMSDataFileCountList(
			List theMatchedMSMSDataFileCountList) {
		itsMatchedMSMSDataFileCountList = theMatchedMSMSDataFileCountList;
	}

	/**
	 * Gets the matched ms ms data file count list.
	 * 
	 * @return the matched ms ms data file count list
	 */
	public List getMatchedMSMSDataFileCountList() {
		return itsMatchedMSMSDataFileCountList;
	}

	/**
	 * Sets the isotope label list.
	 * 
	 * @param theIsotopeLabelList
	 *            the new isotope label list
	 */
	public void setIsotopeLabelList(List theIsotopeLabelList) {
		itsIsotopeLabelList = theIsotopeLabelList;
	}

	/**
	 * Gets the isotope label list.
	 * 
	 * @return the isotope label list
	 */
	public List getIsotopeLabelList() {
		return itsIsotopeLabelList;
	}

	/**
	 * Sets the base file name list.
	 * 
	 * @param theBaseFileNameList
	 *            the new base file name list
	 */
	public void setBaseFileNameList(List theBaseFileNameList) {
		itsBaseFileNameList = theBaseFileNameList;
	}

	/**
	 * Gets the base file name list.
	 * 
	 * @return the base file name list
	 */
	public List getBaseFileNameList() {
		return itsBaseFileNameList;
	}

	/**
	 * Sets the row index list.
	 * 
	 * @param theRowIndexList
	 *            the new row index list
	 */
	public void setRowIndexList(List theRowIndexList) {
		itsRowIndexList = theRowIndexList;
	}

	/**
	 * Gets the row index list.
	 * 
	 * @return the row index list
	 */
	public List getRowIndexList() {
		return itsRowIndexList;
	}

	/**
	 * Sets the drift time list.
	 * 
	 * @param theDriftTimeList
	 *            the new driftTime list
	 */
	public void setDriftTimeList(List theDriftTimeList) {
		itsDriftTimeList = theDriftTimeList;
	}

	/**
	 * Gets the drift time list.
	 * 
	 * @return the drift time list
	 */
	public List getDriftTimeList() {
		return itsDriftTimeList;
	}

	/**
	 * Empties and drops the lists so that their memory can be freed.
	 */
	public void clearData() {
		if(itsMByZList!=null) {
			itsMByZList.clear();
			itsMByZList = null;
		}
		if(itsIntensityList!=null) {
			itsIntensityList.clear();
			itsIntensityList = null;
		}
		if(itsChargeList!=null) {
			itsChargeList.clear();
			itsChargeList = null;
		}
		if(itsProductIonChargeStateList!=null) {
			itsProductIonChargeStateList.clear();
			itsProductIonChargeStateList = null;
		}
		if(itsNoOfHitsList!=null) {
			itsNoOfHitsList.clear();
			itsNoOfHitsList = null;
		}
		if(itsCEFAdductList!=null) {
			itsCEFAdductList.clear();
			itsCEFAdductList = null;
		}
		if(itsRetentionTimeList!=null) {
			itsRetentionTimeList.clear();
			itsRetentionTimeList = null;
		}
		if(itsIonTypeList!=null) {
			itsIonTypeList.clear();
			itsIonTypeList = null;
		}
		if(itsMatchedMSMSDataFileCountList!=null) {
			itsMatchedMSMSDataFileCountList.clear();
			itsMatchedMSMSDataFileCountList = null;
		}
		if(itsIsotopeLabelList!=null) {
			itsIsotopeLabelList.clear();
			itsIsotopeLabelList = null;
		}
		if(itsRowIndexList!=null) {
			itsRowIndexList.clear();
			itsRowIndexList = null;
		}
	}

}
