package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * Column visibility for the galmetia quantitation view. It holds the report flags plus charge state,
 * average rank and a filter column. All flags start true except the filter column, which starts
 * false.
 */
public class GalmetiaQuantitationGalmetiaViewColumnsParam implements Serializable {
	
	private boolean isGalmetiaID = true;
	
	private boolean isAvgRT = true;
	
	/**
	 * Capitalised as MByZ here, unlike isMbyZ in the report parameter class. Keep each name as it
	 * stands when copying values between the two classes.
	 */
	private boolean isMByZ = true;
	
	private boolean isAdduct = true;
	
	private boolean isChargeState = true;
	
	private boolean isComposition = true;
	
	private boolean isMass = true;
	
	private boolean isGSC = true;
	
	private boolean isAvgRank = true;
	
	private boolean isAvgScore = true;
	
	private boolean isTotalReporterIonIntensity = true;
	
	private boolean isRatio = true;
	
	private boolean isLog = true;
	
	/**
	 * The only flag that starts false, so a new instance hides the filter column while showing
	 * every other column.
	 */
	private boolean isFilterColumn = false;
	
	/**
	 * The path and extension start empty rather than null, so getters return "" until set.
	 */
	private String itsFilePath = "";
	
	private String itsFileExtensionType = "";

	public boolean isGalmetiaID() {
		
		return isGalmetiaID;
		
	} // method end

	public void setGalmetiaID(boolean theIsGalmetiaID) {
		
		this.isGalmetiaID = theIsGalmetiaID;
		
	} // method end

	public boolean isAvgRT() {
		
		return isAvgRT;
		
	} // method end

	public void setAvgRT(boolean theIsAvgRT) {
		
		this.isAvgRT = theIsAvgRT;
		
	} // method end

	public boolean isMByZ() {
		
		return isMByZ;
		
	} // method end

	public void setMByZ(boolean theIsMByZ) {
		
		this.isMByZ = theIsMByZ;
		
	} // method end

	public boolean isAdduct() {
		
		return isAdduct;
		
	} // method end

	public void setAdduct(boolean theIsAdduct) {
		
		this.isAdduct = theIsAdduct;
		
	} // method end

	public boolean isChargeState() {
		
		return isChargeState;
		
	} // method end
	
	public void setChargeState(boolean theIsChargeState) {
		
		this.isChargeState = theIsChargeState;
		
	} // method end
	
	public boolean isComposition() {
		
		return isComposition;
		
	} // method end

	public void setComposition(boolean theIsComposition) {
		
		this.isComposition = theIsComposition;
		
	} // method end

	public boolean isMass() {
		
		return isMass;
		
	} // method end

	public void setMass(boolean theIsMass) {
		
		this.isMass = theIsMass;
		
	} // method end

	public boolean isGSC() {
		
		return isGSC;
		
	} // method end

	public void setGSC(boolean theIsGSC) {
		
		this.isGSC = theIsGSC;
		
	} // method end

	public boolean isAvgRank() {
		
		return isAvgRank;
		
	} // method end
	
	public void setAvgRank(boolean theIsAvgRank) {
		
		this.isAvgRank = theIsAvgRank;
		
	} // method end
	
	public boolean isAvgScore() {
		
		return isAvgScore;
		
	} // method end

	public void setAvgScore(boolean theIsAvgScore) {
		
		this.isAvgScore = theIsAvgScore;
		
	} // method end
	
	public boolean isTotalReporterIonIntensity() {
		
		return isTotalReporterIonIntensity;
		
	} // method end

	public void setTotalReporterIonIntensity(
			boolean theIsTotalReporterIonIntensity) {
		
		this.isTotalReporterIonIntensity = theIsTotalReporterIonIntensity;
		
	} // method end

	public boolean isRatio() {
		
		return isRatio;
		
	} // method end

	public void setRatio(boolean theIsRatio) {
		
		this.isRatio = theIsRatio;
		
	} // method end

	public boolean isLog() {
		
		return isLog;
		
	} // method end

	public void setLog(boolean theIsLog) {
		
		this.isLog = theIsLog;
		
	} // method end

	public String getFilePath() {
		
		return itsFilePath;
		
	} // method end

	public void setFilePath(String theFilePath) {
		
		this.itsFilePath = theFilePath;
		
	} // method end

	public String getFileExtensionType() {
		
		return itsFileExtensionType;
		
	} // method end

	public void setFileExtensionType(String theFileExtensionType) {
		
		this.itsFileExtensionType = theFileExtensionType;
		
	} // method end
	
	public boolean isFilterColumn() {
		
		return isFilterColumn;
		
	} // method end

	/**
	 * The parameter prefix differs from the "theIs" form used by the other setters, but the method
	 * behaves the same way: it replaces the flag.
	 */
	public void setFilterColumn(boolean aFilterColumn) {
		
		this.isFilterColumn = aFilterColumn;
		
	} // method end
	
	@Override
	public String toString() {
		
		// Lists every field, including the path and extension, so the output changes whenever any
		// setting changes. Keep it in step when fields are added, because it is the only full dump
		// of this class.
		return "GalmetiaQuantitationGalmetiaViewColumnsParam [isGalmetiaID="
				+ isGalmetiaID + ", isAvgRT=" + isAvgRT + ", isMByZ=" + isMByZ
				+ ", isAdduct=" + isAdduct + ", isChargeState="
				+ isChargeState + ", isComposition=" + isComposition
				+ ", isMass=" + isMass + ", isGSC=" + isGSC + ", isAvgRank="
				+ isAvgRank + ", isAvgScore=" + isAvgScore
				+ ", isTotalReporterIonIntensity="
				+ isTotalReporterIonIntensity + ", isRatio=" + isRatio
				+ ", isLog=" + isLog + ", isFilterColumn=" + isFilterColumn
				+ ", itsFilePath=" + itsFilePath + ", itsFileExtensionType="
				+ itsFileExtensionType + "]";
		
	} // method end

} // class end
