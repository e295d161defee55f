/*
 * Holds one on/off flag for each column of a quantitation scan view, plus a separate flag for
 * whether a filter is applied. Callers read and write each flag through its is/set pair. The
 * constructor fixes the starting state. toString prints every flag under its field name, which
 * makes it handy for logging a stored setting.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

public class GalmetiaQuantitationScanViewColumnsParam implements Serializable{
	/**
	 * The twelve column flags below are independent: each is only stored and returned, and no
	 * method links one flag to another or to the filter flag.
	 */
	private boolean itsExperimentNo;
	private boolean itsReplicateNo;
	private boolean itsFileName;
	private boolean itsScanNo;
	private boolean itsRetentionTime;
	private boolean itsPrecursorMBYZ;
	private boolean itsChargeState;
	private boolean itsAdduct;
	private boolean itsGalmetiaRank;
	private boolean itsProximityScore;
	private boolean itsExtractedReporterIonIntensities;
	private boolean itsIdentifiedGlycans;
	/**
	 * Kept apart from the column flags because it says whether filtering is switched on, not
	 * whether a column is shown; its accessors come after the constructor.
	 */
	private boolean isApplyFilter;
	
	public boolean isExperimentNo() {
		return itsExperimentNo;
	}

	/**
	 * Each setter is a plain assignment with no validation or change notification, so anything
	 * showing these columns learns of a change only by calling the getter again.
	 */
	public void setExperimentNo(boolean theExperimentNo) {
		this.itsExperimentNo = theExperimentNo;
	}

	public boolean isReplicateNo() {
		return itsReplicateNo;
	}

	public void setReplicateNo(boolean theReplicateNo) {
		this.itsReplicateNo = theReplicateNo;
	}

	public boolean isFileName() {
		return itsFileName;
	}

	public void setFileName(boolean theFileName) {
		this.itsFileName = theFileName;
	}

	public boolean isScanNo() {
		return itsScanNo;
	}

	public void setScanNo(boolean theScanNo) {
		this.itsScanNo = theScanNo;
	}

	public boolean isRetentionTime() {
		return itsRetentionTime;
	}

	public void setRetentionTime(boolean theRetentionTime) {
		this.itsRetentionTime = theRetentionTime;
	}

	public boolean isPrecursorMBYZ() {
		return itsPrecursorMBYZ;
	}

	public void setPrecursorMBYZ(boolean thePrecursorMBYZ) {
		this.itsPrecursorMBYZ = thePrecursorMBYZ;
	}

	public boolean isChargeState() {
		return itsChargeState;
	}

	public void setChargeState(boolean theChargeState) {
		this.itsChargeState = theChargeState;
	}

	public boolean isAdduct() {
		return itsAdduct;
	}

	public void setAdduct(boolean theAdduct) {
		this.itsAdduct = theAdduct;
	}

	public boolean isGalmetiaRank() {
		return itsGalmetiaRank;
	}

	public void setGalmetiaRank(boolean theGalmetiaRank) {
		this.itsGalmetiaRank = theGalmetiaRank;
	}

	public boolean isProximityScore() {
		return itsProximityScore;
	}

	public void setProximityScore(boolean theProximityScore) {
		this.itsProximityScore = theProximityScore;
	}

	public boolean isExtractedReporterIonIntensities() {
		return itsExtractedReporterIonIntensities;
	}

	public void setExtractedReporterIonIntensities(
			boolean theExtractedReporterIonIntensities) {
		this.itsExtractedReporterIonIntensities = theExtractedReporterIonIntensities;
	}

	public boolean isIdentifiedGlycans() {
		return itsIdentifiedGlycans;
	}

	public void setIdentifiedGlycans(boolean theIdentifiedGlycans) {
		this.itsIdentifiedGlycans = theIdentifiedGlycans;
	}

	/**
	 * Every column starts visible except galmetia rank. The filter flag starts off, so a fresh
	 * object shows almost all columns and applies no filter.
	 */
	public GalmetiaQuantitationScanViewColumnsParam() {
		
		// All thirteen fields are set explicitly; without this Java would leave every boolean
		// false, which would hide every column.
		itsExperimentNo=true;
		itsReplicateNo=true;
		itsFileName=true;
		itsScanNo=true;
		itsRetentionTime=true;
		itsPrecursorMBYZ=true;
		itsChargeState=true;
		itsAdduct=true;
		itsGalmetiaRank=false;
		itsProximityScore=true;
		itsExtractedReporterIonIntensities=true;
		itsIdentifiedGlycans=true;
		isApplyFilter=false;
	}

	public boolean isApplyFilter() {
		return isApplyFilter;
	}

	public void setApplyFilter(boolean aApplyFilter) {
		isApplyFilter = aApplyFilter;
	}

	@Override
	public String toString() {
		// Built by plain concatenation with field names as labels rather than accessor names, so a
		// fresh object prints, for example, itsGalmetiaRank=false and isApplyFilter=false; adding
		// or renaming a field means editing this string by hand.
		return "GalmetiaQuantitationScanViewColumnsParam [itsExperimentNo=" + itsExperimentNo + ", itsReplicateNo="
				+ itsReplicateNo + ", itsFileName=" + itsFileName + ", itsScanNo=" + itsScanNo + ", itsRetentionTime="
				+ itsRetentionTime + ", itsPrecursorMBYZ=" + itsPrecursorMBYZ + ", itsChargeState=" + itsChargeState
				+ ", itsAdduct=" + itsAdduct + ", itsGalmetiaRank=" + itsGalmetiaRank + ", itsProximityScore="
				+ itsProximityScore + ", itsExtractedReporterIonIntensities=" + itsExtractedReporterIonIntensities
				+ ", itsIdentifiedGlycans=" + itsIdentifiedGlycans + ", isApplyFilter=" + isApplyFilter + "]";
	}

}
