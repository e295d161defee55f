package com.braderen.glycomics.data;

/**
 * Mutable holder for the range filters used when selecting profiles. Each range has a boolean
 * switch and a from/to pair. Nothing here checks that from is not greater than to, or that the
 * switches agree with each other.
 */
public class HTPSelectProfilesSpecifyRangeParams {

	/**
	 * itsMSLevelToBeLoaded value
	 * */
	private int itsMSLevelToBeLoaded;
	/**
	 * itsIsRetentionTime value
	 * */
	private boolean itsIsRetentionTime;
	/**
	 * itsIsScanNo value
	 * */
	private boolean itsIsScanNo;
	/**
	 * itsIsPrecursorMByZ value
	 * */
	private boolean itsIsPrecursorMByZ;
	/**
	 * This field is not in the documented group above and has no default, so it starts false. Its
	 * getter and setter keep the same spelling, and callers must use that spelling.
	 */
	private boolean itsIsIgnoreRTPrecusorMByZ;
	/**
	 * itsRetentionTimeFromValue value
	 * */
	private float itsRetentionTimeFromValue;
	/**
	 * itsRetentionTimeToValue value
	 * */
	private float itsRetentionTimeToValue;
	/**
	 * itsPrecursorMByZFromValue value
	 * */
	private float itsPrecursorMByZFromValue;
	/**
	 * itsPrecursorMByZToValue value
	 * */
	private float itsPrecursorMByZToValue;
	/**
	 * itsScanNoFromValue value
	 * */
	private int itsScanNoFromValue;
	/**
	 * itsScanNoToValue value
	 * */
	private int itsScanNoToValue;

	/**
	 * The two cluster-choice flags default to highest intensity on and nearest retention time off.
	 * The setters do not keep them exclusive, so both can be true at once.
	 */
	private boolean itsIsHighestIntensityCluster = true;
	private boolean itsIsNearestRTCluster = false;

	/**
	 * @return the mSLevelToBeLoaded
	 */
	public int getMSLevelToBeLoaded() {
		return itsMSLevelToBeLoaded;
	}

	/**
	 * @param theMSLevelToBeLoaded
	 *            the mSLevelToBeLoaded to set
	 */
	public void setMSLevelToBeLoaded(int theMSLevelToBeLoaded) {
		itsMSLevelToBeLoaded = theMSLevelToBeLoaded;
	}

	/**
	 * @return the isRetentionTime
	 */
	public boolean getIsRetentionTime() {
		return itsIsRetentionTime;
	}

	/**
	 * @param theIsRetentionTime
	 *            the isRetentionTime to set
	 */
	public void setIsRetentionTime(boolean theIsRetentionTime) {
		itsIsRetentionTime = theIsRetentionTime;
	}

	/**
	 * @return the isScanNo
	 */
	public boolean getIsScanNo() {
		return itsIsScanNo;
	}

	/**
	 * @param theIsScanNo
	 *            the isScanNo to set
	 */
	public void setIsScanNo(boolean theIsScanNo) {
		itsIsScanNo = theIsScanNo;
	}

	/**
	 * @return the isPrecursorMByZ
	 */
	public boolean getIsPrecursorMByZ() {
		return itsIsPrecursorMByZ;
	}

	/**
	 * @param theIsPrecursorMByZ
	 *            the isPrecursorMByZ to set
	 */
	public void setIsPrecursorMByZ(boolean theIsPrecursorMByZ) {
		itsIsPrecursorMByZ = theIsPrecursorMByZ;
	}

	/**
	 * The accessor name is spelled the same way as the field, so any rename must change the field,
	 * the getter, the setter and every caller together.
	 */
	public boolean getIsIgnoreRTPrecusorMByZ() {
		return itsIsIgnoreRTPrecusorMByZ;
	}

	public void setIsIgnoreRTPrecusorMByZ(boolean theIsIgnoreRTPrecusorMByZ) {
		itsIsIgnoreRTPrecusorMByZ = theIsIgnoreRTPrecusorMByZ;
	}

	/**
	 * @return the retentionTimeFromValue
	 */
	public float getRetentionTimeFromValue() {
		return itsRetentionTimeFromValue;
	}

	/**
	 * @param theRetentionTimeFromValue
	 *            the retentionTimeFromValue to set
	 */
	public void setRetentionTimeFromValue(float theRetentionTimeFromValue) {
		itsRetentionTimeFromValue = theRetentionTimeFromValue;
	}

	/**
	 * @return the retentionTimeToValue
	 */
	public float getRetentionTimeToValue() {
		return itsRetentionTimeToValue;
	}

	/**
	 * @param theRetentionTimeToValue
	 *            the retentionTimeToValue to set
	 */
	public void setRetentionTimeToValue(float theRetentionTimeToValue) {
		itsRetentionTimeToValue = theRetentionTimeToValue;
	}

	/**
	 * @return the precursorMByZFromValue
	 */
	public float getPrecursorMByZFromValue() {
		return itsPrecursorMByZFromValue;
	}

	/**
	 * @param thePrecursorMByZFromValue
	 *            the precursorMByZFromValue to set
	 */
	public void setPrecursorMByZFromValue(float thePrecursorMByZFromValue) {
		itsPrecursorMByZFromValue = thePrecursorMByZFromValue;
	}

	/**
	 * @return the precursorMByZToValue
	 */
	public float getPrecursorMByZToValue() {
		return itsPrecursorMByZToValue;
	}

	/**
	 * @param thePrecursorMByZToValue
	 *            the precursorMByZToValue to set
	 */
	public void setPrecursorMByZToValue(float thePrecursorMByZToValue) {
		itsPrecursorMByZToValue = thePrecursorMByZToValue;
	}

	/**
	 * @return the scanNoFromValue
	 */
	public int getScanNoFromValue() {
		return itsScanNoFromValue;
	}

	/**
	 * @param theScanNoFromValue
	 *            the scanNoFromValue to set
	 */
	public void setScanNoFromValue(int theScanNoFromValue) {
		itsScanNoFromValue = theScanNoFromValue;
	}

	/**
	 * @return the scanNoToValue
	 */
	public int getScanNoToValue() {
		return itsScanNoToValue;
	}

	/**
	 * @param theScanNoToValue
	 *            the scanNoToValue to set
	 */
	public void setScanNoToValue(int theScanNoToValue) {
		itsScanNoToValue = theScanNoToValue;
	}

	/**
	 * Multi-line dump of every field, one per line, in a fixed order. The output for the cluster
	 * flags reflects their defaults even if the setters were never called.
	 */
	@Override
	public String toString() {
		StringBuilder aHTPSelectProfilesSpecifyRangeParams = new StringBuilder();
		aHTPSelectProfilesSpecifyRangeParams.append("itsMSLevelToBeLoaded: ")
				.append(itsMSLevelToBeLoaded).append("\n")
				.append("IsRetentionTime: ").append(itsIsRetentionTime)
				.append("\n").append("itsRetentionTimeFromValue: ")
				.append(itsRetentionTimeFromValue).append("\n")
				.append("itsRetentionTimeToValue: ")
				.append(itsRetentionTimeToValue).append("\n")
				.append("IsScanNo: ").append(itsIsScanNo).append("\n")
				.append("itsScanNoFromValue: ").append(itsScanNoFromValue)
				.append("\n").append("itsScanNoToValue: ")
				.append(itsScanNoToValue).append("\n")
				.append("IsPrecursorMByZ: ").append(itsIsPrecursorMByZ)
				.append("\n").append("itsPrecursorMByZFromValue: ")
				.append(itsPrecursorMByZFromValue).append("\n")
				.append("itsPrecursorMByZToValue: ")
				.append(itsPrecursorMByZToValue).append("\n")
				.append("itsIsIgnoreRTPrecusorMByZ: ")
				.append(itsIsIgnoreRTPrecusorMByZ).append("\n")
				.append("itsIsHighestIntensityCluster: ")
				.append(itsIsHighestIntensityCluster).append("\n")
				.append("itsIsNearestRTCluster: ")
				.append(itsIsNearestRTCluster).append("\n");
		return aHTPSelectProfilesSpecifyRangeParams.toString();
	}

	/**
	 * @param isHighestIntensityCluster
	 */
	public void setIsHighestIntensityCluster(boolean isHighestIntensityCluster) {
		this.itsIsHighestIntensityCluster = isHighestIntensityCluster;
	}

	/**
	 * Uses the is-prefix, unlike the other boolean getters here, which use getIs. Bean-style
	 * tooling will see this property under a different name pattern.
	 */
	public boolean isHighestIntensityCluster() {
		return itsIsHighestIntensityCluster;
	}

	/**
	 * @param isNearestRTCluster
	 */
	public void setIsNearestRTCluster(boolean isNearestRTCluster) {
		this.itsIsNearestRTCluster = isNearestRTCluster;
	}

	public boolean isNearestRTCluster() {
		return itsIsNearestRTCluster;
	}

	/**
	 * @return whether the MS/MS scans are to be clustered, by highest intensity or by nearest
	 *         retention time
	 */
	public boolean getIsClusterMsMsScanSelected() {
		return itsIsHighestIntensityCluster || itsIsNearestRTCluster;
	}

}
