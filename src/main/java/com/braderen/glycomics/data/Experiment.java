package com.braderen.glycomics.data;

/**
 * Class containing information about LCMS Analysis Experiment
 * 
 */

public class Experiment {

	/**
	 * Data member for experiment No. of the LC/MS Analysis
	 */
	private int itsExperimentNo;

	/**
	 * Data member for Scan Type of the LC/MS Analysis
	 */
	private String itsScanType;

	/**
	 * Data member for retention time of the LC/MS Analysis
	 */
	private double itsRetentionTime;
	
	/**
	 * Data member for storing whether the Experiment containing raw data or not
	 */
	private boolean itsIsContainData = false;
	
	/**
	 * Data member for precursor ion m/z 
	 */
	private double itsPrecursorIonMZ = 0.0;
	
	/**
	 * Data member for charge state
	 */
	private int itsChargeState = 0;
	
	public int getExperimentNo() {
		return itsExperimentNo;
	}

	public void setExperimentNo(int theExperimentNo) {
		this.itsExperimentNo = theExperimentNo;
	}

	public String getScanType() {
		return itsScanType;
	}

	public void setScanType(String theScanType) {
		this.itsScanType = theScanType;
	}

	public double getRetentionTime() {
		return itsRetentionTime;
	}

	public void setRetentionTime(double theRetentionTime) {
		this.itsRetentionTime = theRetentionTime;
	}
	
	/**
	 * Writing out the contents of the Experiment
	 */
	public String toString() {
		StringBuffer tmpbuf = new StringBuffer();

		// The retention time, precursor m/z and charge state are left out of this text.
		tmpbuf.append("Experiment : \n ");
		tmpbuf.append("itsExperimentNo: ").append(itsExperimentNo);
		tmpbuf.append(" itsScanType: ").append(itsScanType);
		tmpbuf.append(" itsIsContainData: ").append(itsIsContainData);

		return tmpbuf.toString();
	}

    /**
     * False unless setIsContainData(true) was called.
     */
    public boolean isContainData() {
        return itsIsContainData;
    }
    // Sets whether the Experiment contains raw data.
    public void setIsContainData(boolean theIsContainData) {
    	itsIsContainData = theIsContainData;
    }

	public double getPrecursorIonMZ() {
		return itsPrecursorIonMZ;
	}

	public int getChargeState() {
		return itsChargeState;
	}

	public void setPrecursorIonMZ(double thePrecursorIonMZ) {
		itsPrecursorIonMZ = thePrecursorIonMZ;
		
	}

	public void setChargeState(int theChargeState) {
		itsChargeState = theChargeState;
	}

	/**
	 * Scan number of the experiment in the file; 0 when the file gives none.
	 */
	private int itsScanNo = 0;

	/**
	 * MS level of the experiment; 0 when the file gives none.
	 */
	private int itsMSLevel = 0;

	public int getScanNo() {
		return itsScanNo;
	}

	public void setScanNo(int theScanNo) {
		itsScanNo = theScanNo;
	}

	public int getMSLevel() {
		return itsMSLevel;
	}

	public void setMSLevel(int theMSLevel) {
		itsMSLevel = theMSLevel;
	}
}
