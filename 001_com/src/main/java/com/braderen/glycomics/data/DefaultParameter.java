package com.braderen.glycomics.data;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable holder for one spectrum's acquisition and selection parameters. Every field starts
 * at a non-null default, so getters return zero, an empty string or an empty list until set. The
 * exceptions are deltaRTOfCIDAndMSMS, which starts at 0.0, and monoisotopeCorrectionInfo, which
 * starts null.
 */
public class DefaultParameter implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable while the field set is unchanged. Changing
	 * a field's type breaks deserialization of stored objects.
	 */
	private static final long serialVersionUID = 4992244817643440172L;

	/**
	 * Raw List with no element type. Callers must agree on what it holds.
	 */
	private List chargeList = new ArrayList();

	private int ionMode = 0;

	/**
	 * Starts at 1, unlike the other numeric fields, which start at 0.
	 */
	private int spectrumType = 1;

	private double precursorMbyZ = 0.0;

	private int spectrumId = 0;

	private int msLevel = 0;

	private int experimentNo = 0;

	private int cycleNo = 0;

	private double precursorIntensity = 0.0;

	private int peakCount = 0;

	private String retentionTime = "";

	private String polarity = "";

	private String instrumentType = "";

	private double basePeakIntensity = 0.0;

	private double basePeakMbyZ = 0.0;

	/**
	 * Starts at 1, so a charge state is always selected even if the user never chose one.
	 */
	private int selChargeState = 1;

	private double totalIonCurrent = 0.0;

	private String profileName = "";

	private String driftTime = "";

	/**
	 * The unit label comes from MenuBundle when the object is constructed. Objects created under
	 * different locales can therefore carry different unit strings.
	 */
	private String driftTimeUnit = MenuBundle.getValue("UNIT_SECONDS");

	private String cefMSMSIonType = "";

	private List cefIdentifiedAdductList = new ArrayList();

	/**
	 * Defaults to the same seconds label as driftTimeUnit. It is resolved through MenuBundle at
	 * construction.
	 */
	private String retentionTimeUnit = MenuBundle.getValue("UNIT_SECONDS");

	private int scanNo = 0;

	private String rawDataFileName = "";

	/**
	 * Has no explicit initializer, so it defaults to 0.0.
	 */
	private double deltaRTOfCIDAndMSMS;

	/**
	 * Package-private, unlike the other fields, so it can be set directly from within this
	 * package.
	 */
	boolean centroidedData = false;

	private int functionNo = 0;

	private String watersQqQFilesFunctionType = "";

	private int ceValue = 0;

	/**
	 * Stays null until set. Callers of the getter must handle null.
	 */
	private MonoisotopeCorrectionInfo monoisotopeCorrectionInfo = null;

	private int segmentNo = 0;

	private int eventNo = 0;
	private String lcdScanType = "";

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	/**
	 * @return int - the Charge state selected by the user for which to
	 *         calculate/assign isotope distribution
	 */
	public int getSelChargeState() {
		return selChargeState;
	}

	/**
	 * Sets the Charge state selected by the user for which to calculate/assign
	 * isotope distribution
	 * 
	 * @param selChargeState
	 */
	public void setSelChargeState(int selChargeState) {
		this.selChargeState = selChargeState;
	}

	/**
	 * @param chargeList
	 *            The chargeList to set.
	 */
	public void setChargeList(List chargeList) {
		this.chargeList = chargeList;
	}

	/**
	 * @return Returns the chargeList.
	 */
	public List getChargeList() {
		return chargeList;
	}

	/**
	 * @return Returns the precursorMbyZ.
	 */
	public double getPrecursorMbyZ() {

		// Returns the rounded form and leaves the stored value whole. For example, 1234.567891 is
		// read as 1234.5679, while getActualPrecursorMbyZ still gives 1234.567891.
		DecimalFormat decimalFormatL = Utility.getDecimalFormatInstance("#0.0###");
		// appropriately formatted to 4 decimal places for UI
		return new Double(decimalFormatL.format(precursorMbyZ));
	}

	/**
	 * @return Returns the actual no-appropriately-formatted precursorMbyZ.
	 */
	public double getActualPrecursorMbyZ() {
		return precursorMbyZ;
	}

	/**
	 * @param precursorMbyZ
	 *            The precursorMbyZ to set.
	 */
	public void setPrecursorMbyZ(String precursorMbyZ) {
		this.precursorMbyZ = Double.parseDouble(precursorMbyZ.trim());
	}

	public void setPrecursorMbyZ(double precursorMbyZ) {
		this.precursorMbyZ = precursorMbyZ;
	}

	/**
	 * @return Returns the ionMode.
	 */
	public int getIonMode() {
		return ionMode;
	}

	/**
	 * @param ionMode
	 *            The ionMode to set.
	 */
	public void setIonMode(int ionMode) {
		this.ionMode = ionMode;
	}

	/**
	 * @return Returns the basePeakMbyZ.
	 */
	public double getBasePeakMbyZ() {
		return basePeakMbyZ;
	}

	/**
	 * @param basePeakMbyZ
	 *            The basePeakMbyZ to set.
	 */
	public void setBasePeakMbyZ(double basePeakMbyZ) {
		this.basePeakMbyZ = basePeakMbyZ;
	}

	/**
	 * @return Returns the basePeakIntensity.
	 */
	public double getBasePeakIntensity() {
		return basePeakIntensity;
	}

	/**
	 * @param basePeakIntensity
	 *            The basePeakIntensity to set.
	 */
	public void setBasePeakIntensity(double basePeakIntensity) {
		this.basePeakIntensity = basePeakIntensity;
	}

	/**
	 * @return Returns the retentionTime.
	 */
	public String getRetentionTime() {
		return retentionTime;
	}

	/**
	 * @param retentionTime
	 *            The retentionTime to set.
	 */
	public void setRetentionTime(String retentionTime) {
		this.retentionTime = retentionTime;
	}

	/**
	 * @return Returns the peakCount.
	 */
	public int getPeakCount() {
		return peakCount;
	}

	/**
	 * @param peakCount
	 *            The peakCount to set.
	 */
	public void setPeakCount(int peakCount) {
		this.peakCount = peakCount;
	}

	/**
	 * @return Returns the precursorIntensity.
	 */
	public double getPrecursorIntensity() {
		return precursorIntensity;
	}

	/**
	 * @param precursorIntensity
	 *            The precursorIntensity to set.
	 */
	public void setPrecursorIntensity(String precursorIntensity) {
		this.precursorIntensity = Double.parseDouble(precursorIntensity.trim());
	}

	public void setPrecursorIntensity(double precursorIntensity) {
		this.precursorIntensity = precursorIntensity;
	}

	/**
	 * @return the mS level
	 */
	public int getMSLevel() {
		return msLevel;
	}

	/**
	 * @param level
	 *            the mS level to set
	 */
	public void setMSLevel(int level) {
		msLevel = level;
	}

	/**
	 * @return the spectrumId
	 */
	public int getSpectrumId() {
		return spectrumId;
	}

	/**
	 * @param spectrumId
	 *            the spectrumId to set
	 */
	public void setSpectrumId(int spectrumId) {
		this.spectrumId = spectrumId;
	}

	/**
	 * @return Returns the cefIdentifiedAdductList
	 */
	public List getCEFIdentifiedAdductList() {
		return cefIdentifiedAdductList;
	}

	/**
	 * @param cefIdentifiedAdductList
	 *            The cefIdentifiedAdductList to set
	 */
	public void setCEFIdentifiedAdductList(List cefIdentifiedAdductList) {
		this.cefIdentifiedAdductList = cefIdentifiedAdductList;
	}

	/**
	 * @return Returns the totalIonCurrent
	 */
	public double getTotalIonCurrent() {
		return totalIonCurrent;
	}

	/**
	 * @param totalIonCurrent
	 *            The totalIonCurrent to set
	 */
	public void setTotalIonCurrent(double totalIonCurrent) {
		this.totalIonCurrent = totalIonCurrent;
	}

	/**
	 * @return the spectrumType
	 */
	public int getSpectrumType() {
		return spectrumType;
	}

	/**
	 * @param spectrumType
	 *            the spectrumType to set
	 */
	public void setSpectrumType(int spectrumType) {
		this.spectrumType = spectrumType;
	}

	/**
	 * @return Returns the Drift Time value
	 */
	public String getDriftTime() {
		return driftTime;
	}

	/**
	 * @param driftTime
	 *            The driftTime to set
	 */
	public void setDriftTime(String driftTime) {
		this.driftTime = driftTime;
	}

	/**
	 * @return Returns the retentionTimeUnit - seconds or minutes
	 */
	public String getRetentionTimeUnit() {
		return retentionTimeUnit;
	}

	/**
	 * @param retentionTimeUnit
	 *            The retentionTimeUnit to set
	 */
	public void setRetentionTimeUnit(String retentionTimeUnit) {
		this.retentionTimeUnit = retentionTimeUnit;
	}

	public String getDriftTimeUnit() {
		return driftTimeUnit;
	}

	public void setDriftTimeUnit(String driftTimeUnit) {
		this.driftTimeUnit = driftTimeUnit;
	}

	/**
	 * @param cefMSMSIonType
	 *            the CEF MS/MS Ion type
	 */
	public void setCEFMSMSIonType(String cefMSMSIonType) {
		this.cefMSMSIonType = cefMSMSIonType;
	}

	/**
	 * @return the CEF Ms/MS Ion Type
	 */
	public String getCEFMSMSIonType() {
		return this.cefMSMSIonType;
	}

	/**
	 * @return Returns the scan number value
	 */
	public int getScanNo() {
		return scanNo;
	}

	/**
	 * @param scanNo
	 *            The scanNo to set
	 */
	public void setScanNo(int scanNo) {
		this.scanNo = scanNo;
	}

	/**
	 * @return Returns the raw data file name
	 */
	public String getRawDataFileName() {
		return rawDataFileName;
	}

	/**
	 * @param rawDataFileName
	 *            The rawDataFileName to set
	 */
	public void setRawDataFileName(String rawDataFileName) {
		this.rawDataFileName = rawDataFileName;
	}

	/**
	 * @return Returns the deltaRTOfCIDAndMSMS value
	 */
	public double getDeltaRTOfCIDAndMSMS() {
		return deltaRTOfCIDAndMSMS;
	}

	/**
	 * @param deltaRTOfCIDAndMSMS
	 *            The deltaRTOfCIDAndMSMS to set
	 */
	public void setDeltaRTOfCIDAndMSMS(double deltaRTOfCIDAndMSMS) {
		this.deltaRTOfCIDAndMSMS = deltaRTOfCIDAndMSMS;
	}

	/**
	 * @return the experimentNo
	 */
	public int getExperimentNo() {
		return experimentNo;
	}

	/**
	 * @param experimentNo
	 *            the experimentNo to set
	 */
	public void setExperimentNo(int experimentNo) {
		this.experimentNo = experimentNo;
	}

	/**
	 * @return the cycleNo
	 */
	public int getCycleNo() {
		return cycleNo;
	}

	/**
	 * @param cycleNo
	 *            the cycleNo to set
	 */
	public void setCycleNo(int cycleNo) {
		this.cycleNo = cycleNo;
	}

	/**
	 * @return the centroidedData
	 */
	public boolean isCentroidedData() {
		return centroidedData;
	}

	/**
	 * @param centroidedData
	 *            the centroidedData to set
	 */
	public void setCentroidedData(boolean centroidedData) {
		this.centroidedData = centroidedData;
	}

	/**
	 * @return the Polarity of the Spectrum
	 */
	public String getPolarity() {
		return polarity;
	}

	/**
	 * @param polarity
	 *            the polarity of the spectrum to set
	 */
	public void setPolarity(String polarity) {
		this.polarity = polarity;
	}

	/**
	 * @return the InstrumentType of the MS Machine
	 */
	public String getInstrumentType() {
		return instrumentType;
	}

	/**
	 * @param instrumentType
	 *            the InstrumentType of the MS Machine to set
	 */
	public void setInstrumentType(String instrumentType) {
		this.instrumentType = instrumentType;
	}

	/**
	 * @return the functionNo
	 */
	public int getFunctionNo() {
		return functionNo;
	}

	/**
	 * @param functionNo
	 *            the functionNo to set
	 */
	public void setFunctionNo(int functionNo) {
		this.functionNo = functionNo;
	}

	/**
	 * @return the WatersQqQFilesFunctionType
	 */
	public String getWaterQqQFilesFunctionType() {
		return watersQqQFilesFunctionType;
	}

	/**
	 * @param watersQqQFilesFunctionType
	 *            the WatersQqQFilesFunctionType to set
	 */
	public void setWaterQqQFilesFunctionType(String watersQqQFilesFunctionType) {
		this.watersQqQFilesFunctionType = watersQqQFilesFunctionType;
	}

	/**
	 * @return the CeValue
	 */
	public int getCeValue() {
		return ceValue;
	}

	/**
	 * @param ceValue
	 *            the CeValue to set
	 */
	public void setCeValue(int ceValue) {
		this.ceValue = ceValue;
	}

	/**
	 * @return the monoisotopeCorrectionInfo
	 */
	public MonoisotopeCorrectionInfo getMonoisotopeCorrectionInfo() {
		return monoisotopeCorrectionInfo;
	}

	/**
	 * @param monoisotopeCorrectionInfo
	 *            the monoisotopeCorrectionInfo to set
	 */
	public void setMonoisotopeCorrectionInfo(
			MonoisotopeCorrectionInfo monoisotopeCorrectionInfo) {
		this.monoisotopeCorrectionInfo = monoisotopeCorrectionInfo;
	}

	public int getSegmentNo() {
		return segmentNo;
	}

	public void setSegmentNo(int segmentNo) {
		this.segmentNo = segmentNo;
	}

	public int getEventNo() {
		return eventNo;
	}

	public void setEventNo(int eventNo) {
		this.eventNo = eventNo;
	}

	/**
	 * @return the lcdScanType
	 */
	public String getLcdScanType() {
		return lcdScanType;
	}

	/**
	 * @param lcdScanType the lcdScanType to set
	 */
	public void setLcdScanType(String lcdScanType) {
		this.lcdScanType = lcdScanType;
	}

	@Override
	public String toString() {

		return "DefaultParameter [chargeList=" + chargeList + ", ionMode=" + ionMode + ", spectrumType=" + spectrumType
				+ ", precursorMbyZ=" + precursorMbyZ + ", spectrumId=" + spectrumId + ", msLevel=" + msLevel
				+ ", experimentNo=" + experimentNo + ", cycleNo=" + cycleNo + ", precursorIntensity="
				+ precursorIntensity + ", peakCount=" + peakCount + ", retentionTime=" + retentionTime + ", polarity="
				+ polarity + ", instrumentType=" + instrumentType + ", basePeakIntensity=" + basePeakIntensity
				+ ", basePeakMbyZ=" + basePeakMbyZ + ", selChargeState=" + selChargeState + ", totalIonCurrent="
				+ totalIonCurrent + ", profileName=" + profileName + ", driftTime=" + driftTime + ", driftTimeUnit="
				+ driftTimeUnit + ", cefMSMSIonType=" + cefMSMSIonType + ", cefIdentifiedAdductList="
				+ cefIdentifiedAdductList + ", retentionTimeUnit=" + retentionTimeUnit + ", scanNo=" + scanNo
				+ ", rawDataFileName=" + rawDataFileName + ", deltaRTOfCIDAndMSMS=" + deltaRTOfCIDAndMSMS
				+ ", centroidedData=" + centroidedData + ", functionNo=" + functionNo + ", watersQqQFilesFunctionType="
				+ watersQqQFilesFunctionType + ", ceValue=" + ceValue + ", monoisotopeCorrectionInfo="
				+ monoisotopeCorrectionInfo + ", segmentNo=" + segmentNo + ", eventNo=" + eventNo + ", lcdScanType="
				+ lcdScanType + "]";
	}

}
