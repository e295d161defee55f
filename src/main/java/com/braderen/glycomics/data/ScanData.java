package com.braderen.glycomics.data;

import com.braderen.product.data.MenuBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the data class for the scan level information.
 */
public class ScanData
{
    
	// The scan number
	private int itsScanNo = 0;

	// The MS level information for this scan number
	private int itsMSLevel = 0;
	
	// The default precursor m/z for the scan
	private double itsPrecursorMZ = 0;
	
	// The Parent scan ID for the current scan ID
	private int itsParentSpecID = 0;

	// The precursor intensity for the current scan ID
	private double itsPrecursorIntensity = -1;
	
	// The charge state list of the precursor m/z
	private List itsChargeStateList = null;
	
	// The default charge state
	private int itsDefaultChargeState = 1;
    
    // The precursor m/z in the File
    private double itsFilePrecursorMZ = 0.0;
    
    // The charge state list found in the file.
    private List itsFileChargeStateList = null;
	
	// The retention time of the scan
	private double itsRetentionTime = 0;
	
	// The index number of the scan
	private int itsIndexNo = 0;
	
	// If the current RAW file is to be centroided or not.
	private boolean itsIsRAWFileToBeCentroided = false;
	
	// The peak width in centroided RAW file
	private float itsCentroidPeakWidth = 0;
	
	// If the scan is in profile mode or thermo label data or has only peaktops
	private boolean itsIsProfileMode_LabelData_CustomPeakTops = true;
        
    // The total ion current
	private double itsTotalIonCurrent = -1;
        
    // The base peak intensity
	private double itsBasePeakIntensity = -1;
    
    // The thermo mass analyzer type
    private String itsThermoMassAnalyzerType = "";    
    
    // Retention Time unit. Default at Seconds
    private String itsRetentionTimeUnit = MenuBundle.getValue("UNIT_SECONDS");
    
    // If the current Product ion charge state is from File or not
    private boolean itsIsProductIonChargeStateFromFile = false;
    
    // 1 - Spectrum, 2 - Group
    private int itsSpectrumType = 1;

	/**
	 * Empty string, not null, when no polarity is known.
	 */
	private String itsPolarity = "";

	public ScanData()
	{
	}

	public ScanData(double thePrecursorMZ, double thePrecursorIntensity, int theDefaultChargeState)
	{
		// Only these three fields are set; everything else keeps its field default.
		itsPrecursorMZ = thePrecursorMZ;
		itsPrecursorIntensity = thePrecursorIntensity;
		itsDefaultChargeState = theDefaultChargeState;
	}

	public String getPolarity()
	{
		return itsPolarity;
	}

	public void setPolarity(String thePolarity)
	{
		itsPolarity = thePolarity;
	}
    
	/**
	 * Returns the scan number
	 */	
	public int getScanNo() {
		return itsScanNo;
	}

	/**
	 * Sets the scan number
	 */
	public void setScanNo(int theScanNo) {
		itsScanNo = theScanNo;
	}

	/**
	 * Returns the MS level
	 */
	public int getMSLevel() {
		return itsMSLevel;
	}

	/**
	 * Sets the MS level
	 */
	public void setMSLevel(int theMSLevel) {
		itsMSLevel = theMSLevel;
	}

	/**
	 * Returns the Precursor m/z
	 */	
	public double getPrecursorMZ() {
		return itsPrecursorMZ;
	}

	/**
	 * Sets the precursor m/z
	 */	
	public void setPrecursorMZ(double thePrecursorMZ) {
		itsPrecursorMZ = thePrecursorMZ;
	}

	/**
	 * Returns the Parent spectrum ID
	 */	
	public int getParentSpecID() {
		return itsParentSpecID;
	}

	/**
	 * Sets the Parent spectrum ID
	 */	
	public void setParentSpecID(int theParentSpecID) {
		itsParentSpecID = theParentSpecID;
	}
	
	/**
	 * Returns the Precursor Intensity
	 */	
	public double getPrecursorIntensity() {
		// A value of -1, the initial value, means no precursor intensity has been set.
		return itsPrecursorIntensity;
	}

	/**
	 * Sets the Precursor Intensity
	 */	
	public void setPrecursorIntensity(double thePrecursorIntensity) {
		itsPrecursorIntensity = thePrecursorIntensity;
	}

	/**
	 * Returns the string value of the scan data
	 */
	public String toString() {
		
		StringBuilder aScanData = new StringBuilder();
		aScanData.append("itsScanNo : ");
		aScanData.append(itsScanNo);
		aScanData.append("\n");
		aScanData.append("itsPrecursorMZ : ");
		aScanData.append(itsPrecursorMZ);
		aScanData.append("\n");
		aScanData.append("itsMSLevel : ");
		aScanData.append(itsMSLevel);
		aScanData.append("\n");
		aScanData.append("itsParentSpecID : ");
		aScanData.append(itsParentSpecID);
		aScanData.append("\n");
		aScanData.append("itsPrecursorIntensity : ");
		aScanData.append(itsPrecursorIntensity);
		aScanData.append("\n");
		aScanData.append("itsChargeStateList : ");
		aScanData.append(itsChargeStateList);
		aScanData.append("\n");
		aScanData.append("itsDefaultChargeState : ");
		aScanData.append(itsDefaultChargeState);
		aScanData.append("\n");
		aScanData.append("itsIndexNo : ");
		aScanData.append(itsIndexNo);
		
		return aScanData.toString();
	}

	/**
	 * Returns the charge state List
	 */
	public List getChargeStateList() {
		return itsChargeStateList;
	}

	/**
	 * Sets the charge state List
	 */
	public void setChargeStateList(List theChargeStateList) {
                
                // If the charge state list is all 0 or -ve then create a new list
                boolean aIsChargeGreaterThanZeroExist = false;
                
                // Every element is parsed through its toString as an int, so a null list, a null
                // element or a non-numeric entry throws here before any assignment.
                for(int aCounter = 0; aCounter < theChargeStateList.size(); aCounter++) {
                    
                    int aCharge = Integer.parseInt(theChargeStateList.get(aCounter).toString());
                    if(aCharge > 0) {
                    	aIsChargeGreaterThanZeroExist = true;
                    }                    
                }
                
                // A list holding no positive charge, including an empty list, is replaced by a new
                // empty list, so callers see either at least one positive charge or nothing; a
                // list with one positive charge is kept whole, zeros and negatives included.
                if(!aIsChargeGreaterThanZeroExist) {
                    itsChargeStateList = new ArrayList();
                } else {
                    // The caller's list is kept by reference, not copied.
                    itsChargeStateList = theChargeStateList;
                }
	}
	
	/**
	 * Sets the default CHarge State
	 */	
	public void setDefaultChargeState(int theDefaultChargeState) {
		itsDefaultChargeState = theDefaultChargeState;  
	}
	
	/**
	 * Returns the default Charge State
	 */
	public int getDefaultChargeState() {
		return itsDefaultChargeState;
	}
        
    /**
    * Returns the File Precursor mass/charge
    */	
    public double getFilePrecursorMZ() {  
            return itsFilePrecursorMZ;
    }

    /**
    * Sets the File Precursor mass/charge
    */	
    public void setFilePrecursorMZ(double theFilePrecursorIntensity) {
            itsFilePrecursorMZ = theFilePrecursorIntensity;   
    }    
    
    public List getFileChargeStateList() {
        return itsFileChargeStateList;
    }

    /**
     * Unlike setChargeStateList, this stores the list as given with no check on its charges.
     */
    public void setFileChargeStateList(List theFileChargeStateList) {
        itsFileChargeStateList = theFileChargeStateList;
    }

    /**
	 * Returns the RetentionTime
	 */
	public double getRetentionTime() {
		return itsRetentionTime;
	}

	/**
	 * Sets the RetentionTime
	 */
	public void setRetentionTime(double theRetentionTime) {
		itsRetentionTime = theRetentionTime;
	}

	/**
	 * Returns the scan Index Number
	 */
	public int getIndexNo() {
		return itsIndexNo;
	}

	/**
	 * Sets the Scan Index Number
	 */
	public void setIndexNo(int theIndexNo) {
		itsIndexNo = theIndexNo;
	}

	/**
	 * Returns if the current RAW file to be centroided or not
	 */
	public boolean getIsRAWFileToBeCentroided() {
		return itsIsRAWFileToBeCentroided;
	}

	public void setIsRAWFileToBeCentroided(boolean theRAWFileToBeCentroided) {
		itsIsRAWFileToBeCentroided = theRAWFileToBeCentroided;
	}

	/**
	 *  Returns the Centroid peak width for each centroided peak
	 */
	public float getCentroidPeakWidth() {
		return itsCentroidPeakWidth;
	}

	/**
	 *  Sets the centroid peak width for each peak
	 */
	public void setCentroidPeakWidth(float theCentroidPeakWidth) {
		itsCentroidPeakWidth = theCentroidPeakWidth;
	}

  	/**
	 * Returns if the current scan is in profile mode or label data or has only peak tops
	 */
	public boolean getIsProfileMode_LabelData_CustomPeakTops() {
		return itsIsProfileMode_LabelData_CustomPeakTops;
	}

	/**
	 * The one flag covers profile mode, label data and peak-tops-only scans together, and it
	 * starts as true.
	 */
	public void setIsProfileMode_LabelData_CustomPeakTops(boolean theIsProfileModePeakTopsOnly) {
		itsIsProfileMode_LabelData_CustomPeakTops = theIsProfileModePeakTopsOnly;
	}

	/**
	 * Returns the base peak intensity
	 */
	public double getBasePeakIntensity() {
		// Both this and the total ion current start at -1, which marks a value not yet set.
		return itsBasePeakIntensity;
	}

	/**
	 * Sets the base peak intensity
	 */
	public void setBasePeakIntensity(double theBasePeakIntensity) {
		itsBasePeakIntensity = theBasePeakIntensity;
	}

	/**
	 * Returns the total ion current
	 */
	public double getTotalIonCurrent() {
		return itsTotalIonCurrent;
	}

	/**
	 * Sets the total ion current
	 */
	public void setTotalIonCurrent(double theTotalIonCurrent) {
		itsTotalIonCurrent = theTotalIonCurrent;
	} 
	
	 /**
	 * Returns the Thermo Mass analyzer type
	 */
	public String getThermoMassAnalyzerType() {
		return itsThermoMassAnalyzerType;
	}

	public void setThermoMassAnalyzerType(String theThermoMassAnalyzerType) {
		itsThermoMassAnalyzerType = theThermoMassAnalyzerType;
	}
        
    /**
     * Returns the Retention Time Unit
     */
    public String getRetentionTimeUnit() {
        
        return itsRetentionTimeUnit;
    }
    
    /**
     * Sets the Retention Time Unit
     */
    public void setRetentionTimeUnit(String theRetentionTimeUnit) {
        
        itsRetentionTimeUnit = theRetentionTimeUnit;
    }
    
    public boolean getIsProductIonChargeStateFromFile() {
        return itsIsProductIonChargeStateFromFile;
    }

    public void setIsProductIonChargeStateFromFile(boolean isProductIonChargeStateFromFile) {
        itsIsProductIonChargeStateFromFile = isProductIonChargeStateFromFile;
    }
    
    /**
     * 1 means spectrum and 2 means group, as the field comment states; no other value is checked.
     */
    public int getSpectrumType() {
        return itsSpectrumType;
    }

    public void setSpectrumType(int theSpectrumType) {
        itsSpectrumType = theSpectrumType;
    }    
}
