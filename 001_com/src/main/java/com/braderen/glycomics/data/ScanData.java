package com.braderen.glycomics.data;

import com.braderen.product.data.MenuBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * ScanData.java
 * <p>This class holds scan details data.</p>
 */
public class ScanData
{
	/**
	 * Scan number as set by the loader; 0 until setScanNo is called, so 0 cannot be told apart
	 * from an unset scan here.
	 */
	private int scanNo = 0;
	private int msLevel = 0;
	private double precursorMZ = 0;
	private int parentSpecID = 0;
	/**
	 * -1 marks an intensity that was never set; a real intensity of 0 stays distinct from
	 * "unknown".
	 */
	private double precursorIntensity = -1;
	/**
	 * Starts null, not empty; callers of getChargeStateList get null until setChargeStateList
	 * runs.
	 */
	private List chargeStateList = null;
	/**
	 * Used as the charge when no list is set; the three-argument constructor overrides it.
	 */
	private int defaultChargeState = 1;
	/**
	 * Kept apart from precursorMZ so the value read from the file survives later changes to
	 * precursorMZ.
	 */
	private double filePrecursorMZ = 0;
	/**
	 * Stored exactly as given with no filtering, unlike chargeStateList, so it may hold zero or
	 * negative charges.
	 */
	private List fileChargeStateList = null;
	private double retentionTime = 0;
	/**
	 * No initializer, so it is 0 until setIndexNo is called.
	 */
	private int indexNo;
	private boolean isRAWFileToBeCentroided = false;
	private boolean isProfileModeLabelDataCustomPeakTops = true;
	/**
	 * -1 marks a total ion current that was never set, as with basePeakIntensity below.
	 */
	private double totalIonCurrent = -1;	
	private double basePeakIntensity = -1;
	private String thermoMassAnalyzerType = "";
	/**
	 * The unit text comes from MenuBundle when the object is created, so it matches whatever
	 * UNIT_SECONDS resolves to at that time.
	 */
	private String retentionTimeUnit = MenuBundle.getValue("UNIT_SECONDS");// by default it is in seconds
	private boolean isProductIonChargeStateFromFile = false;
	// spectrum type, 1 by default
	private int spectrumType = 1;	
	
	/**
	 * Empty string, not null, when no polarity is known.
	 */
	private String polarity = "";
	
	/** Constructor */
	public ScanData()
	{
	}
	
	/** Constructor */
	public ScanData(double precursorMZ, double precursorIntensity, int defaultChargeState)
	{
		// Only these three fields are set; everything else keeps its field default.
		this.precursorMZ = precursorMZ;
		this.precursorIntensity = precursorIntensity;
		this.defaultChargeState = defaultChargeState;
	}
	
	/**
	 *  This method returns the ScanNo property. 
	 * 	
	 *  @return ScanNo 
	 */
	public int getScanNo()
	{
		return scanNo;
	}

	/**
	 *  This method sets the ScanNo property. 
	 * 	
	 *  @param scanNo 
	 */
	public void setScanNo(int scanNo)
	{
		this.scanNo = scanNo;
	}

	/**
	 *  This method returns the MSLevel property. 
	 * 	
	 *  @return MSLevel 
	 */
	public int getMSLevel()
	{
		return msLevel;
	}

	/**
	 *  This method sets the MSLevel property. 
	 * 	
	 *  @param msLevel 
	 */
	public void setMSLevel(int msLevel)
	{
		this.msLevel = msLevel;
	}

	/**
	 *  This method returns the PrecursorMZ property. 
	 * 	
	 *  @return PrecursorMZ 
	 */
	public double getPrecursorMZ()
	{
		return precursorMZ;
	}

	/**
	 *  This method sets the PrecursorMZ property. 
	 * 	
	 *  @param precursorMZ 
	 */
	public void setPrecursorMZ(double precursorMZ)
	{
		this.precursorMZ = precursorMZ;
	}

	
	/**
	 *  This method returns the ParentSpecID property. 
	 * 	
	 *  @return ParentSpecID 
	 */
	public int getParentSpecID()
	{
		return parentSpecID;
	}

	/**
	 *  This method sets the ParentSpecID property. 
	 * 	
	 *  @param parentSpecID 
	 */
	public void setParentSpecID(int parentSpecID)
	{
		this.parentSpecID = parentSpecID;
	}

	/**
	 *  This method returns the PrecursorIntensity property. 
	 * 	
	 *  @return PrecursorIntensity 
	 */
	public double getPrecursorIntensity()
	{
		return precursorIntensity;
	}

	/**
	 *  This method sets the PrecursorIntensity property. 
	 * 	
	 *  @param precursorIntensity 
	 */
	public void setPrecursorIntensity(double precursorIntensity)
	{
		this.precursorIntensity = precursorIntensity;
	}

	/**
	 *  This method returns the ChargeStateList property. 
	 * 	
	 *  @return ChargeStateList 
	 */
	public List getChargeStateList()
	{
		return chargeStateList;
	}

	/**
	 *  This method sets the ChargeStateList property. 
	 * 	
	 *  @param chargeStateList 
	 */
	public void setChargeStateList(List chargeStateList)
	{
		// Determine if any charge is greater than zero
		boolean isChargeGreaterThanZeroExistL = false;
		// Each element is read through toString and parsed, so the list may hold Integer or String
		// values; a null list throws NullPointerException, a null element throws
		// NullPointerException, and a non-integer element throws NumberFormatException before any
		// field changes.
		for(int cnt=0; cnt< chargeStateList.size(); cnt++)
		{
			// The loop does not stop at the first positive charge, so every element is parsed and
			// checked.
			int chargeL = Integer.parseInt(chargeStateList.get(cnt).toString());
			if(chargeL > 0)
			{
				isChargeGreaterThanZeroExistL = true;
			}
		}
		
		// A list whose charges are all 0 or negative, or an empty list, is replaced by a new empty
		// list; for example [0, -1] is stored as [] while [0, 2] is stored whole, zero included.
		if(!isChargeGreaterThanZeroExistL)
		{
			// no usable charge state, keep an empty list
			this.chargeStateList = new ArrayList();
		}
		else
		{
			// The caller's list is stored without copying, so later changes to it show through
			// getChargeStateList.
			this.chargeStateList = chargeStateList;
		}
	}
	
	/**
	 *  This method sets the defaultChargeState property. 
	 * 	
	 *  @param defaultChargeState 
	 */
	public void setDefaultChargeState(int defaultChargeState)
	{
		this.defaultChargeState = defaultChargeState;
	}
	
	/**
	 *  This method returns the defaultChargeState property. 
	 * 	
	 *  @return defaultChargeState 
	 */
	public int getDefaultChargeState()
	{
		return defaultChargeState;
	}
	
	/**
	 *  This method returns the FilePrecursorMZ property. 
	 * 
	 *  @return FilePrecursorMZ 
	 */
	public double getFilePrecursorMZ()
	{
		return filePrecursorMZ;
	}

	/**
	 *  This method sets the FilePrecursorMZ property. 
	 * 
	 *  @param filePrecursorMZ 
	 */
	public void setFilePrecursorMZ(double filePrecursorMZ)
	{
		this.filePrecursorMZ = filePrecursorMZ;
	}

	/**
	 *  This method returns the FileChargeStateList property. 
	 * 
	 *  @return FileChargeStateList 
	 */
	public List getFileChargeStateList()
	{
		return fileChargeStateList;
	}

	/**
	 *  This method sets the FileChargeStateList property. 
	 * 
	 *  @param fileChargeStateList 
	 */
	public void setFileChargeStateList(List fileChargeStateList)
	{
		this.fileChargeStateList = fileChargeStateList;
	}

	/**
	 *  This method returns the RetentionTime property. 
	 * 	
	 *  @return RetentionTime 
	 */
	public double getRetentionTime()
	{
		return retentionTime;
	}

	/**
	 *  This method sets the RetentionTime property. 
	 * 	
	 *  @param retentionTime 
	 */
	public void setRetentionTime(double retentionTime)
	{
		this.retentionTime = retentionTime;
	}

	/**
	 *  This method returns the IndexNo property. 
	 * 	
	 *  @return indexNo
	 */
	public int getIndexNo()
	{
		return indexNo;
	}

	/**
	 *  This method sets the IndexNo property. 
	 * 	
	 *  @param indexNo 
	 */
	public void setIndexNo(int indexNo)
	{
		this.indexNo = indexNo;
	}
	
	/**
	 *  This method returns the IsRAWFileToBeCentroided property. 
	 * 	
	 *  @return boolean 
	 */
	public boolean getIsRAWFileToBeCentroided()
	{
		return isRAWFileToBeCentroided;
	}

	/**
	 *  This method sets the IsRAWFileToBeCentroided property. 
	 * 	
	 *  @param isRAWFileToBeCentroided 
	 */
	public void setIsRAWFileToBeCentroided(boolean isRAWFileToBeCentroided)
	{
		this.isRAWFileToBeCentroided = isRAWFileToBeCentroided;
	}
	
	/**
	 *  This method returns the isProfileModeLabelDataCustomPeakTops property. 
	 * 	
	 *  @return boolean 
	 */
	public boolean getIsProfileMode_LabelData_CustomPeakTops()
	{
		return isProfileModeLabelDataCustomPeakTops;
	}

	/**
	 *  This method sets the isProfileModeLabelDataCustomPeakTops property. 
	 * 	
	 *  @param isProfileModeLabelDataCustomPeakTops 
	 */
	public void setIsProfileMode_LabelData_CustomPeakTops(boolean isProfileModeLabelDataCustomPeakTops)
	{
		this.isProfileModeLabelDataCustomPeakTops = isProfileModeLabelDataCustomPeakTops;
	}
	
	/**
	 *  This method returns the basePeakIntensity property. 
	 * 	
	 *  @return double 
	 */
	public double getBasePeakIntensity()
	{
		return basePeakIntensity;
	}

	/**
	 *  This method sets the basePeakIntensity property. 
	 * 	
	 *  @param basePeakIntensity 
	 */
	public void setBasePeakIntensity(double basePeakIntensity)
	{
		this.basePeakIntensity = basePeakIntensity;
	}

	/**
	 *  This method returns the TotalIonCurrent property. 
	 * 	
	 *  @return double 
	 */
	public double getTotalIonCurrent()
	{
		return totalIonCurrent;
	}

	/**
	 *  This method sets the TotalIonCurrent property. 
	 * 	
	 *  @param totalIonCurrent 
	 */
	public void setTotalIonCurrent(double totalIonCurrent)
	{
		this.totalIonCurrent = totalIonCurrent;
	}

	/**
	 *  This method returns the ThermoMassAnalyzerType property. 
	 * 	
	 *  @return String 
	 */
	public String getThermoMassAnalyzerType()
	{
		return thermoMassAnalyzerType;
	}

	/**
	 *  This method sets the ThermoMassAnalyzerType property. 
	 * 	
	 *  @param thermoMassAnalyzerType 
	 */
	public void setThermoMassAnalyzerType(String thermoMassAnalyzerType)
	{
		this.thermoMassAnalyzerType = thermoMassAnalyzerType;
	}
	
	/**
	 *  This method returns the RetentionTimeUnit property. 
	 * 
	 *  @return String
	 */
	public String getRetentionTimeUnit()
	{
		return retentionTimeUnit;
	}

	/**
	 *  This method sets the RetentionTimeUnit property. 
	 * 	
	 *  @param retentionTimeUnit 
	 */
	public void setRetentionTimeUnit(String retentionTimeUnit)
	{
		this.retentionTimeUnit = retentionTimeUnit;
	}
	
	/**
	 *  This method returns the IsProductIonChargeStateFromFile property. 
	 *  
	 *  @return boolean
	 */
	public boolean getIsProductIonChargeStateFromFile()
	{
		return isProductIonChargeStateFromFile;
	}

	/**
	 *  This method sets the IsProductIonChargeStateFromFile property. 
	 * 	
	 *  @param isProductIonChargeStateFromFile 
	 */
	public void setIsProductIonChargeStateFromFile(boolean isProductIonChargeStateFromFile)
	{
		this.isProductIonChargeStateFromFile = isProductIonChargeStateFromFile;
	}

	/**
	 *  This method returns the spectrumType property. 
	 *  
	 *  @return int  
	 */
	public int getSpectrumType()
	{
		return spectrumType;
	}

	/**
	 *  This method sets the spectrumType property. 
	 * 	
	 *  @param spectrumType 
	 */
	public void setSpectrumType(int spectrumType)
	{
		this.spectrumType = spectrumType;
	}
	
	/**
	 *  This method returns the polarity property. 
	 *  
	 *  @return String  
	 */
	public String getPolarity()
	{
		return polarity;
	}

	/**
	 *  This method sets the polarity property. 
	 * 	
	 *  @param polarity
	 */
	public void setPolarity(String polarity)
	{
		this.polarity = polarity;
	}
	
}
