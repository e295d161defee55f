/*
 * Holds one named profile as a set of untyped lists (m/z, intensity, charges, retention and drift
 * times, ion types, hit counts, adducts, isotope labels, file names, row indexes) plus a flag for
 * whether the product-ion charge states came from a file. Setters store the caller's list
 * reference and getters hand it back, so both sides share one list object. Nothing checks element
 * types or nulls, or that the lists match in length. clearData releases the lists it names once
 * the profile is no longer needed.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.List;

public class ProfileDetails implements Serializable{
	
	/**
	 * Fixed so serialized instances stay readable while the field layout stays compatible;
	 * changing it makes streams written with the old value fail to load.
	 */
	static final long serialVersionUID=-8462384928232262119L;

	/**
	 * All fourteen lists start as null and stay null until their setter is called, so every list
	 * getter may return null.
	 */
	private List mByZList, intensityList, chargeList, averageChargeList,
	productIonChargeStateList, retentionTimeList, ionTypeList, numberOfHitsList,cefAdductList, matchedMSMSDataFileCountList,isotopeLabelList, baseFileNameList, rowIndexList, driftTimeList;
	private boolean isProductIonChargeStateFromFile = false;
	/**
	 * Starts empty rather than null, so getProfileName returns null only after
	 * setProfileName(null).
	 */
	private String profileName = "";
	
	public ProfileDetails()
	{
		
	}
	
	public String getProfileName(){
		return profileName;
	}
	
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
	
	public List getMByZList()
	{
		return mByZList;
	}
	
	public void setMByZList(List mByZList)
	{
		this.mByZList = mByZList;
	}
	
	public List getIntensityList()
	{
		return intensityList;
	}
	
	public void setIntensityList(List intensityList)
	{
		this.intensityList = intensityList;
	}
	
	/**
	 * The accessors are spelled Avarage but read and write averageChargeList; callers must use
	 * this spelling.
	 */
	public List getAvarageChargeList()
	{
		return averageChargeList;
	}
	
	public void setAvarageChargeList(List averageChargeList)
	{
		this.averageChargeList = averageChargeList;
	}
	
	public List getProductIonChargeStateList()
	{
		return productIonChargeStateList;
	}
	
	public void setProductIonChargeStateList(List productIonChargeStateList)
	{
		this.productIonChargeStateList = productIonChargeStateList;
	}
	
	public boolean getIsProductIonChargeStateFromFile()
	{
		return isProductIonChargeStateFromFile;
	}
	
	public void setIsProductIonChargeStateFromFile(boolean isProductIonChargeStateFromFile)
	{
		this.isProductIonChargeStateFromFile = isProductIonChargeStateFromFile;
	}
	
	public List getRetentionTimeList()
	{
		return retentionTimeList;
	}
	
	public void setRetentionTimeList(List retentionTimeList)
	{
		this.retentionTimeList = retentionTimeList;
	}
	
	public List getIonTypeList() {
		return ionTypeList;
	}
	
	public void setIonTypeList(List ionTypeList) {
		this.ionTypeList = ionTypeList;
	}
	
	public List getChargeList() {
		return chargeList;
	}
	
	public void setChargeList(List chargeList) {
		this.chargeList = chargeList;
	}

	/**
	 * @param numberOfHitsList   the numberOfHitsList to set
	 */
	public void setNoOfHitsList(List numberOfHitsList) {
		this.numberOfHitsList = numberOfHitsList;
	}
	
	/**
	 * @return the numberOfHitsList
	 */
	public List getNoOfHitsList() {
		return numberOfHitsList;
	}
	
	public void setCEFAdductList(List cefAdductList) {
		this.cefAdductList = cefAdductList;
	}
	
	public List getCEFAdductList() {
		return cefAdductList;
	}
	
	public void setMatchedMSMSDataFileCountList(List matchedMSMSDataFileCountList) {
		this.matchedMSMSDataFileCountList = matchedMSMSDataFileCountList;
	}

	public List getMatchedMSMSDataFileCountList() {
		return matchedMSMSDataFileCountList;
	}
	
	public void setIsotopeLabelList(List isotopeLabelList)
	{
		this.isotopeLabelList = isotopeLabelList;
	}
	
	public List getIsotopeLabelList()
	{
		return isotopeLabelList;
	}
	
	public void setBaseFileNameList(List baseFileNameList)
	{
		this.baseFileNameList = baseFileNameList;
	}
	
	public List getBaseFileNameList()
	{
		return baseFileNameList;
	}
	
	public void setRowIndexList(List rowIndexList)
	{
		this.rowIndexList = rowIndexList;
	}
	
	public List getRowIndexList()
	{
		return rowIndexList;
	}
	
	public void setDriftTimeList(List driftTimeList)
	{
		this.driftTimeList = driftTimeList;
	}
	
	public List getDriftTimeList()
	{
		return driftTimeList;
	}
	
	/**
	 * Each list is emptied with clear() before its reference is dropped. Because the setters keep
	 * the caller's object, this also empties any list the caller still holds, e.g. one passed to
	 * setMByZList. An unmodifiable list throws UnsupportedOperationException at that clear().
	 * Every step is null-guarded, so a second call, or a call on a fresh instance, does nothing,
	 * and afterwards those getters return null.
	 */
	public void clearData() {
		
		if(mByZList!=null) {
			mByZList.clear();
			mByZList = null;
			
		}
		
		if(intensityList!=null) {
			intensityList.clear();
			intensityList = null;
		}
		
		if(chargeList!=null) {
			chargeList.clear();
			chargeList = null;
		}
		
		if(productIonChargeStateList!=null) {
			productIonChargeStateList.clear();
			productIonChargeStateList = null;
		}
		
		if(numberOfHitsList!=null) {
			numberOfHitsList.clear();
			numberOfHitsList = null;
		}
		
		if(cefAdductList!=null) {
			cefAdductList.clear();
			cefAdductList = null;
		}
		
		if(retentionTimeList!=null) {
			retentionTimeList.clear();
			retentionTimeList = null;
		}
		if(ionTypeList!=null) {
			ionTypeList.clear();
			ionTypeList = null;
		}
		
		if(matchedMSMSDataFileCountList!=null) {
			matchedMSMSDataFileCountList.clear();
			matchedMSMSDataFileCountList = null;
		}
		
		if(isotopeLabelList!=null) {
			isotopeLabelList.clear();
			isotopeLabelList = null;
		}
		
		if(rowIndexList!=null) {
			rowIndexList.clear();
			rowIndexList = null;
		}
		
	}
	
}
