package com.braderen.glycomics.data;

/**
 * Header data for one scan. The string fields start empty rather than null, and data is assumed
 * centroided unless set otherwise.
 */
public class LcdScanHeaderInfo 
{
	private double retentionTime, precursorIonMz;
	private int chargeState, scanNo, msLevel;
	
	private String polarity =  "", instrumentType = "";
	/**
	 * Defaults to true, so a header never given this value is treated as centroided data.
	 */
	private boolean isCentroidData = true;
	private String lcdScanType = "";
	/**
	 * newScanNo and newEventNo sit beside the scanNo and eventNo values and are stored separately;
	 * nothing here links them.
	 */
	private  int newScanNo, eventNo, newEventNo;
	
	/**
	 * @return the retentionTime
	 */
	public double getRetentionTime() {
		return retentionTime;
	}
	/**
	 * @param retentionTime the retentionTime to set
	 */
	public void setRetentionTime(double retentionTime) {
		this.retentionTime = retentionTime;
	}
	/**
	 * @return the precursorIonMz
	 */
	public double getPrecursorIonMz() {
		return precursorIonMz;
	}
	/**
	 * @param precursorIonMz the precursorIonMz to set
	 */
	public void setPrecursorIonMz(double precursorIonMz) {
		this.precursorIonMz = precursorIonMz;
	}
	/**
	 * @return the chargeState
	 */
	public int getChargeState() {
		return chargeState;
	}
	/**
	 * @param chargeState the chargeState to set
	 */
	public void setChargeState(int chargeState) {
		this.chargeState = chargeState;
	}
	/**
	 * @return the scanNo
	 */
	public int getScanNo() {
		return scanNo;
	}
	/**
	 * @param scanNo the scanNo to set
	 */
	public void setScanNo(int scanNo) {
		this.scanNo = scanNo;
	}
	/**
	 * @return the polarity
	 */
	public String getPolarity() {
		return polarity;
	}
	
	public int getMsLevel() {
		return msLevel;
	}
	public void setMsLevel(int msLevel) {
		this.msLevel = msLevel;
	}
	
	/**
	 * @param polarity the polarity to set
	 */
	public void setPolarity(String polarity) {
		this.polarity = polarity;
	}
	
	public String getInstrumentType() {
		return instrumentType;
	}

	public void setInstrumentType(String instrumentType) {
		this.instrumentType = instrumentType;
	}
	
	public boolean getIsCentroidData() {
		return isCentroidData;
	}

	public void setIsCentroidData(boolean isCentroidData) {
		this.isCentroidData = isCentroidData;
	}
	
	public String getLcdScanType() {
		return lcdScanType;
	}

	public void setLcdScanType(String lcdScanType) {
		this.lcdScanType = lcdScanType;
	}
	/**
	 * @return the newScanNo
	 */
	public int getNewScanNo() {
		return newScanNo;
	}
	/**
	 * @param newScanNo the newScanNo to set
	 */
	public void setNewScanNo(int newScanNo) {
		this.newScanNo = newScanNo;
	}
	
	public int getEventNo() {
		return eventNo;
	}
	
	public void setEventNo(int eventNo) {
		this.eventNo = eventNo;
	}
	
	/**
	 * @return the newEventNo
	 */
	public int getNewEventNo() {
		return newEventNo;
	}

	/**
	 * @param newEventNo the newEventNo to set
	 */
	public void setNewEventNo(int newEventNo) {
		this.newEventNo = newEventNo;
	}

	/**
	 * Leaves out newScanNo, eventNo and newEventNo. The trailing newline lets a printed list show
	 * one header per line.
	 */
	@Override
	public String toString() {
		
		return "LcdScanHeaderInfo [retentionTime=" + retentionTime + ", precursorIonMz=" + precursorIonMz + ", chargeState="
		+ chargeState + ", scanNo=" + scanNo + ", msLevel=" + msLevel + ", polarity=" + polarity + ", instrumentType="+ instrumentType + ", isCentroidData=" + isCentroidData+ ", lcdScanType=" + lcdScanType +"]\n";
	}
}
