package com.braderen.glycomics.data;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Data class for storing the default parameter settings.
 */

public class DefaultParameter implements Serializable {


	static final long serialVersionUID = -3892839188490236848L;
	
  /**
   * List of charge states for precursor ion.
   */
	private List itsChargeList = new ArrayList();
  /**
   * Ion mode for the precursor ion.
   */
	private int itsIonMode = 0;
  /**
   * Spectrum Type (Profile or Centroid)
   */
  private int itsSpectrumType = 1;
  /**
   * Mass to Charge ratio of the precursor ion.
   */
	private float itsPrecursorMbyZ = 0;
  /**
   * Mass to Charge ratio of the precursor ion, as a double.
   */
  private double itsPrecursorMbyZ_New = 0;
  /**
   * Spectrum id for the selected spectrum.
   */
	private int itsSpectrumId = 0;
  /**
   * MS level.
   */
	private int itsMSLevel = 0;
  /**
   * Intensity of the precursor ion.
   */
	private float itsPrecursorIntensity = 0;
  /**
   * Total number of peaks in the experiment.
   */
	private int itsPeakCount = 0;
  /**
   * Retention Time for the experiment.
   */
	private String itsRetentionTime = "";
  /**
   * Intensity of the peak with largest area (Base peak)
   */
	private double itsBasePeakIntensity = 0;
  /**
   * M/Z of the largest peak.
   */
	private double itsBasePeakMbyZ = 0;
  /**
   * Selected charge state for the precursor ion.
   */
	private int itsSelChargeState = 1;
  /**
   * Total ion current.
   */
	private double itsTotalIonCurrent = 0;
  /**
   * Profile Name.
   */
	private String itsProfileName = "";
  /**
   * Drift Time.
   */
	private String itsDriftTime ="";
  /**
   * Drift Time Unit.
   */
	private String itsDriftTimeUnit = MenuBundle.getValue("UNIT_SECONDS");
  /**
   * CEF MSMS Ion Type.
   */
	private String itsCEFMSMSIonType = "";
  /**
   * Identified Adduct List.
   */
	private List itsCEFIdentifiedAdductList = new ArrayList();

  /**
   * Retention Time Unit.
   */
	private String itsRetentionTimeUnit = MenuBundle.getValue("UNIT_SECONDS");
	
	private int itsScanNo = 0 ;
	
	private String itsRawDataFileName = "";
	
	private double itsDeltaRTOfCIDAndMSMS;
  
  public String getProfileName() {
    return itsProfileName;
  }
  public void setProfileName(String theProfileName) {
    this.itsProfileName = theProfileName;
  }
	
  public int getSelChargeState() {
    return itsSelChargeState;
  }
  public void setSelChargeState(int theSelChargeState) {
    this.itsSelChargeState = theSelChargeState;
  }
	
	public void setChargeList(List theChargeList) {
	  this.itsChargeList = theChargeList;
	}
	
	public List getChargeList() {
	  return itsChargeList;
	}
	
	/**
	 * @return the precursor m/Z, rounded to the m/Z format when not set directly
	 */
	public double getPrecursorMbyZ() {
    // After a string or float set, the float is read rounded to at most four decimals.
    // Example: 1234.56789f is read as 1234.5679. The stored value keeps its full precision.
    DecimalFormat itsDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");
    // Zero means "not set", so the float is rounded again on every call until a double set fills
    // itsPrecursorMbyZ_New.
    if(itsPrecursorMbyZ_New == 0){
    	// Parsing the formatted text only works when Utility's format uses '.' as the decimal
    	// separator. Otherwise Double throws NumberFormatException.
    	return Double.parseDouble(itsDecimalFormat.format(itsPrecursorMbyZ));//converting float into Double
    }
	  return itsPrecursorMbyZ_New;
	}
	public void setPrecursorMbyZ(String thePrecursorMbyZ) {
	  // Throws NullPointerException on a null argument and NumberFormatException on text that is
	  // not numeric. Surrounding spaces are allowed.
	  this.itsPrecursorMbyZ = Float.parseFloat(thePrecursorMbyZ.trim());
	  // The value from the double setter is dropped unless it equals the new one, as when the
	  // double setter has just set that value.
	  if(itsPrecursorMbyZ_New != Double.parseDouble(thePrecursorMbyZ.trim()))
	    this.itsPrecursorMbyZ_New = 0;
	}
  public void setPrecursorMbyZ(double thePrecursorMbyZ) {
    // This bypasses rounding and overrides any float value already set.
    this.itsPrecursorMbyZ_New = thePrecursorMbyZ;
  }
  /**
   * @return the precursor m/Z as it was set, without the m/Z format's rounding
   */
  public double getActualPrecursorMbyZ() {
    if(itsPrecursorMbyZ_New == 0){
      return itsPrecursorMbyZ;
    }
    return itsPrecursorMbyZ_New;
  }
	
	public int getIonMode() {
	  return itsIonMode;
	}
	public void setIonMode(int theIonMode) {
	  this.itsIonMode = theIonMode;
	}
	
	public double getBasePeakMbyZ() {
	  return itsBasePeakMbyZ;
	}
	public void setBasePeakMbyZ( double theBasePeakMbyZ) {
	  this.itsBasePeakMbyZ = theBasePeakMbyZ;
	}
	
	public double getBasePeakIntensity() {
	  return itsBasePeakIntensity;
	}
	public void setBasePeakIntensity(double theBasePeakIntensity) {
	  this.itsBasePeakIntensity = theBasePeakIntensity;
	}
	
	public String getRetentionTime() {
	  return itsRetentionTime;
	}
	public void setRetentionTime(String theRetentionTime) {
	  this.itsRetentionTime = theRetentionTime;
	}
	
	public int getPeakCount() {
	  return itsPeakCount;
	}
	public void setPeakCount(int thePeakCount) {
	  this.itsPeakCount = thePeakCount;
	}
	
	public float getPrecursorIntensity() {
	  return itsPrecursorIntensity;
	}
	public void setPrecursorIntensity(float thePrecursorIntensity) {
	  this.itsPrecursorIntensity = thePrecursorIntensity;
	}
	public void setPrecursorIntensity(double thePrecursorIntensity) {
	  this.itsPrecursorIntensity = (float) thePrecursorIntensity;
	}
	public void setPrecursorIntensity(String thePrecursorIntensity) {
	  // Same parsing rules as the string setter for m/z: it trims, then throws on null or
	  // non-numeric text.
	  this.itsPrecursorIntensity = Float.parseFloat(thePrecursorIntensity.trim());
	}
	public int getMSLevel() {
	  return itsMSLevel;
	}
	public void setMSLevel(int theMSLevel) {
	  this.itsMSLevel = theMSLevel;
	}
	public int getSpectrumId() {
	  return itsSpectrumId;
	}
	public void setSpectrumId(int theSpectrumId) {
	  this.itsSpectrumId = theSpectrumId;
	}
  /**
   * @return the Identified Adduct List
   */
  public List getCEFIdentifiedAdductList() {
    return itsCEFIdentifiedAdductList;
  }
  public void setCEFIdentifiedAdductList(List theCEFIdentifiedAdductList) {
    itsCEFIdentifiedAdductList = theCEFIdentifiedAdductList;
  }
  
  /**
   * Writing out the main contents of the DefaultParameter VO
   */
  public String toString() {
    StringBuffer tmpbuf = new StringBuffer();

    // Prints the raw float, not the rounded value that the getter returns.
    tmpbuf.append("PrecursorMbyZ=").append(itsPrecursorMbyZ).append("\n");
    tmpbuf.append("PrecursorIntensity=").append(itsPrecursorIntensity).append("\n");
    tmpbuf.append("SpectrumId=").append(itsSpectrumId).append("\n");
    tmpbuf.append("Charge List=").append(itsChargeList).append("\n");
    tmpbuf.append("Selected Charge State=").append(itsSelChargeState);

    return tmpbuf.toString();
  }
	public double getTotalIonCurrent() {
	  return itsTotalIonCurrent;
	}
	public void setTotalIonCurrent( double theTotalIonCurrent) {
	  this.itsTotalIonCurrent = theTotalIonCurrent;
	}
	public int getSpectrumType() {
	  return itsSpectrumType;
	}
	public void setSpectrumType(int theSpectrumType) {
	  this.itsSpectrumType = theSpectrumType;
	}
	
	/**
	 * @return itsDriftTime
	 */
	public String getDriftTime() {
		return itsDriftTime;
	}
	
	public void setDriftTime(String theDriftTime) {
		itsDriftTime = theDriftTime;
	}

	/**
	 * @return itsRetentionTimeUnit
	 */
	public String getRetentionTimeUnit() {
		return itsRetentionTimeUnit;
	}
	
	public void setRetentionTimeUnit(String theRetentionTimeUnit) {
		itsRetentionTimeUnit = theRetentionTimeUnit;
	}
	
	public String getDriftTimeUnit() {
		return itsDriftTimeUnit;
	}
	public void setDriftTimeUnit(String theDriftTimeUnit) {
		itsDriftTimeUnit = theDriftTimeUnit;
	}
	
	public void setCEFMSMSIonType(String theCEFMSMSIonType) {
		itsCEFMSMSIonType = theCEFMSMSIonType;
	}
	

	/**
	 * @return CEFMSMSIonType
	 */
	public String getCEFMSMSIonType() {
		return itsCEFMSMSIonType;
	}

	

	/**
	 * @return Scan No
	 */
	public int getScanNo() {
		return itsScanNo;
	}

	public void setScanNo(int theScanNo) {
		itsScanNo = theScanNo;
	}
	
	public String getRawDataFileName() {
		return itsRawDataFileName;
	}
	
	public void setRawDataFileName(String theRawDataFileName) {
		itsRawDataFileName = theRawDataFileName;
	}
	
	public double getDeltaRTOfCIDAndMSMS() {
		return itsDeltaRTOfCIDAndMSMS;
	}
	public void setDeltaRTOfCIDAndMSMS(double theDeltaRT_OfCIDAndMSMS) {
		itsDeltaRTOfCIDAndMSMS = theDeltaRT_OfCIDAndMSMS;
	}

	private int itsExperimentNo = 0;

	private int itsCycleNo = 0;

	private String itsPolarity = "";

	private String itsInstrumentType = "";

	private boolean itsCentroidedData = false;

	private int itsFunctionNo = 0;

	private String itsWatersQqQFilesFunctionType = "";

	private int itsCeValue = 0;

	/**
	 * Stays null until set. Callers of the getter must handle null.
	 */
	private MonoisotopeCorrectionInfo itsMonoisotopeCorrectionInfo = null;

	private int itsSegmentNo = 0;

	private int itsEventNo = 0;

	private String itsLcdScanType = "";

	public int getExperimentNo() {
		return itsExperimentNo;
	}
	public void setExperimentNo(int theExperimentNo) {
		itsExperimentNo = theExperimentNo;
	}

	public int getCycleNo() {
		return itsCycleNo;
	}
	public void setCycleNo(int theCycleNo) {
		itsCycleNo = theCycleNo;
	}

	public boolean isCentroidedData() {
		return itsCentroidedData;
	}
	public void setCentroidedData(boolean theCentroidedData) {
		itsCentroidedData = theCentroidedData;
	}

	public String getPolarity() {
		return itsPolarity;
	}
	public void setPolarity(String thePolarity) {
		itsPolarity = thePolarity;
	}

	public String getInstrumentType() {
		return itsInstrumentType;
	}
	public void setInstrumentType(String theInstrumentType) {
		itsInstrumentType = theInstrumentType;
	}

	public int getFunctionNo() {
		return itsFunctionNo;
	}
	public void setFunctionNo(int theFunctionNo) {
		itsFunctionNo = theFunctionNo;
	}

	public String getWaterQqQFilesFunctionType() {
		return itsWatersQqQFilesFunctionType;
	}
	public void setWaterQqQFilesFunctionType(String theWatersQqQFilesFunctionType) {
		itsWatersQqQFilesFunctionType = theWatersQqQFilesFunctionType;
	}

	public int getCeValue() {
		return itsCeValue;
	}
	public void setCeValue(int theCeValue) {
		itsCeValue = theCeValue;
	}

	public MonoisotopeCorrectionInfo getMonoisotopeCorrectionInfo() {
		return itsMonoisotopeCorrectionInfo;
	}
	public void setMonoisotopeCorrectionInfo(MonoisotopeCorrectionInfo theMonoisotopeCorrectionInfo) {
		itsMonoisotopeCorrectionInfo = theMonoisotopeCorrectionInfo;
	}

	public int getSegmentNo() {
		return itsSegmentNo;
	}
	public void setSegmentNo(int theSegmentNo) {
		itsSegmentNo = theSegmentNo;
	}

	public int getEventNo() {
		return itsEventNo;
	}
	public void setEventNo(int theEventNo) {
		itsEventNo = theEventNo;
	}

	public String getLcdScanType() {
		return itsLcdScanType;
	}
	public void setLcdScanType(String theLcdScanType) {
		itsLcdScanType = theLcdScanType;
	}

}
