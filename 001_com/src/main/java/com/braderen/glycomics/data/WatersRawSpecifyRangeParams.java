package com.braderen.glycomics.data;

/**
 * WatersRawSpecifyRangeParams.java
 */
public class WatersRawSpecifyRangeParams
{	
	/**
	 * With no initializers every field starts at false, 0 or null; the
	 * rawDataIsotopeGroupingParameter getter returns null until it is set.
	 */
	private int scanNoFromValue;
	private int scanNoToValue;
	private int msLevelToBeLoaded;
	/**
	 * Each is* flag switches on its matching range or threshold; the values are stored whatever
	 * the flags hold, and this class ties the two together nowhere.
	 */
	private boolean isRetentionTime;
	private boolean isScanNo;
	private boolean isPrecursorMByZ;
	private boolean isMSMByZRange;	
	private boolean isMSMSMByZRange;
	private boolean isMSIntensity;	
	private boolean isMSMSIntensity;
	/**
	 * The field name keeps the spelling "Precusor"; the getter and setter follow it, so a rename
	 * must change all three.
	 */
	private boolean isIgnoreRTPrecusorMByZ;
	private boolean isPrecursorMZPrecision;
	/**
	 * Retention time and precursor m/z bounds are float, while the MS and MS/MS m/z bounds and
	 * intensities are double; values passed as double must be narrowed when set here.
	 */
	private float retentionTimeFromValue;
	private float retentionTimeToValue;	
	private float precursorMByZFromValue;
	private float precursorMByZToValue;
	/**
	 * MS m/z range, switched on by isMSMByZRange.
	 */
	private double msMByZFromValue;
	private double msMByZToValue;
	/**
	 * MS/MS m/z range, switched on by isMSMSMByZRange.
	 */
	private double msmsMByZFromValue;
	private double msmsMByZToValue;
	/**
	 * Intensity thresholds, switched on by isMSIntensity and isMSMSIntensity.
	 */
	private double msIntensityValue;
	private double msMSIntensityValue;
	/**
	 * Kept by reference: the setter stores the caller's object and the getter hands it back, so
	 * changes made through either are shared.
	 */
	private IsotopeGroupingParameters rawDataIsotopeGroupingParameter;

	/**
	 *  This method returns the IsRetentionTime property. 
	 * 	
	 *  @return IsRetentionTime 
	 */
	public boolean getIsRetentionTime()
	{
		return isRetentionTime;
	}

	/**
	 *  This method sets the IsRetentionTime property. 
	 * 	
	 *  @param isRetentionTime 
	 */
	public void setIsRetentionTime(boolean isRetentionTime)
	{
		this.isRetentionTime = isRetentionTime;
	}

	/**
	 *  This method returns the IsScanNo property. 
	 * 	
	 *  @return IsScanNo 
	 */
	public boolean getIsScanNo()
	{
		return isScanNo;
	}

	/**
	 *  This method sets the IsScanNo property. 
	 * 	
	 *  @param isScanNo 
	 */
	public void setIsScanNo(boolean isScanNo)
	{
		this.isScanNo = isScanNo;
	}

	/**
	 *  This method returns the IsPrecursorMByZ property. 
	 * 	
	 *  @return IsPrecursorMByZ 
	 */
	public boolean getIsPrecursorMByZ()
	{
		return isPrecursorMByZ;
	}

	/**
	 *  This method sets the IsPrecursorMByZ property. 
	 * 	
	 *  @param isPrecursorMByZ 
	 */
	public void setIsPrecursorMByZ(boolean isPrecursorMByZ)
	{
		this.isPrecursorMByZ = isPrecursorMByZ;
	}
	
	/**
	 *  This method returns the IsMSMByZRange property. 
	 * 	
	 *  @return IsMSMByZRange 
	 */
	public boolean getIsMSMByZRange()
	{
		return isMSMByZRange;
	}

	/**
	 *  This method sets the IsMSMByZRange property. 
	 * 	
	 *  @param isMSMByZRange 
	 */
	public void setIsMSMByZRange(boolean isMSMByZRange)
	{
		this.isMSMByZRange = isMSMByZRange;
	}
	
	/**
	 *  This method returns the IsMSMSMByZRange property. 
	 * 	
	 *  @return IsMSMSMByZRange 
	 */
	public boolean getIsMSMSMByZRange()
	{
		return isMSMSMByZRange;
	}

	/**
	 *  This method sets the IsMSMSMByZRange property. 
	 * 	
	 *  @param isMSMSMByZRange 
	 */
	public void setIsMSMSMByZRange(boolean isMSMSMByZRange)
	{
		this.isMSMSMByZRange = isMSMSMByZRange;
	}
	
	/**
	 *  This method returns the IsMSIntensity property. 
	 * 	
	 *  @return boolean 
	 */
	public boolean getIsMSIntensity()
	{
		return isMSIntensity;
	}

	/**
	 *  This method sets the IsMSIntensity property. 
	 * 	
	 *  @param isMSIntensity 
	 */
	public void setIsMSIntensity(boolean isMSIntensity)
	{
		this.isMSIntensity = isMSIntensity;
	}
	
	/**
	 *  This method returns the IsMSMSIntensity property. 
	 * 	
	 *  @return boolean 
	 */
	public boolean getIsMSMSIntensity()
	{
		return isMSMSIntensity;
	}

	/**
	 *  This method sets the IsMSMSIntensity property. 
	 * 	
	 *  @param isMSMSIntensity 
	 */
	public void setIsMSMSIntensity(boolean isMSMSIntensity)
	{
		this.isMSMSIntensity = isMSMSIntensity;
	}
	
	/**
	 *  This method returns the IsIgnoreRTPrecusorMByZ property. 
	 * 	
	 *  @return boolean 
	 */
	public boolean getIsIgnoreRTPrecusorMByZ()
	{
		return isIgnoreRTPrecusorMByZ;
	}

	/**
	 *  This method sets the IsIgnoreRTPrecusorMByZ property. 
	 * 	
	 *  @param isIgnoreRTPrecusorMByZ 
	 */
	public void setIsIgnoreRTPrecusorMByZ(boolean isIgnoreRTPrecusorMByZ)
	{
		this.isIgnoreRTPrecusorMByZ = isIgnoreRTPrecusorMByZ;
	}

	/**
	 *  This method returns the RetentionTimeFromValue property. 
	 * 	
	 *  @return float 
	 */
	public float getRetentionTimeFromValue()
	{
		return retentionTimeFromValue;
	}

	/**
	 *  This method sets the RetentionTimeFromValue property. 
	 * 	
	 *  @param retentionTimeFromValue 
	 */
	public void setRetentionTimeFromValue(float retentionTimeFromValue)
	{
		this.retentionTimeFromValue = retentionTimeFromValue;
	}

	/**
	 *  This method returns the RetentionTimeToValue property. 
	 * 	
	 *  @return float 
	 */
	public float getRetentionTimeToValue()
	{
		return retentionTimeToValue;
	}

	/**
	 *  This method sets the RetentionTimeToValue property. 
	 * 	
	 *  @param retentionTimeToValue 
	 */
	public void setRetentionTimeToValue(float retentionTimeToValue)
	{
		this.retentionTimeToValue = retentionTimeToValue;
	}

	/**
	 *  This method returns the PrecursorMByZFromValue property. 
	 * 	
	 *  @return float 
	 */
	public float getPrecursorMByZFromValue()
	{
		return precursorMByZFromValue;
	}

	/**
	 *  This method sets the PrecursorMByZFromValue property. 
	 * 	
	 *  @param precursorMByZFromValue 
	 */
	public void setPrecursorMByZFromValue(float precursorMByZFromValue)
	{
		this.precursorMByZFromValue = precursorMByZFromValue;
	}

	/**
	 *  This method returns the PrecursorMByZToValue property. 
	 * 	
	 *  @return float 
	 */
	public float getPrecursorMByZToValue()
	{
		return precursorMByZToValue;
	}

	/**
	 *  This method sets the PrecursorMByZToValue property. 
	 * 	
	 *  @param precursorMByZToValue 
	 */
	public void setPrecursorMByZToValue(float precursorMByZToValue)
	{
		this.precursorMByZToValue = precursorMByZToValue;
	}

	/**
	 *  This method returns the ScanNoFromValue property. 
	 * 	
	 *  @return int 
	 */
	public int getScanNoFromValue()
	{
		return scanNoFromValue;
	}

	/**
	 *  This method sets the ScanNoFromValue property. 
	 * 	
	 *  @param scanNoFromValue 
	 */
	public void setScanNoFromValue(int scanNoFromValue)
	{
		this.scanNoFromValue = scanNoFromValue;
	}

	/**
	 *  This method returns the ScanNoToValue property. 
	 * 	
	 *  @return int 
	 */
	public int getScanNoToValue()
	{
		return scanNoToValue;
	}

	/**
	 *  This method sets the ScanNoToValue property. 
	 * 	
	 *  @param scanNoToValue 
	 */
	public void setScanNoToValue(int scanNoToValue)
	{
		this.scanNoToValue = scanNoToValue;
	}
	
	/**
	 *  This method returns the MSIntensityValue property. 
	 * 	
	 *  @return double 
	 */
	public double getMSIntensityValue()
	{
		return msIntensityValue;
	}

	/**
	 *  This method sets the MSIntensityValue property. 
	 * 	
	 *  @param msIntensityValue 
	 */
	public void setMSIntensityValue(double msIntensityValue)
	{
		this.msIntensityValue = msIntensityValue;
	}
	
	/**
	 *  This method returns the MSMSIntensityValue property. 
	 * 	
	 *  @return double 
	 */
	public double getMSMSIntensityValue()
	{
		return msMSIntensityValue;
	}

	/**
	 *  This method sets the MSMSIntensityValue property. 
	 * 	
	 *  @param msMSIntensityValue 
	 */
	public void setMSMSIntensityValue(double msMSIntensityValue)
	{
		this.msMSIntensityValue = msMSIntensityValue;
	}

	/**
	 *  This method returns the MSLevelToBeLoaded property. 
	 * 	
	 *  @return int 
	 */
	public int getMSLevelToBeLoaded()
	{
		return msLevelToBeLoaded;
	}

	/**
	 *  This method sets the MSLevelToBeLoaded property. 
	 * 	
	 *  @param msLevelToBeLoaded 
	 */
	public void setMSLevelToBeLoaded(int msLevelToBeLoaded)
	{
		this.msLevelToBeLoaded = msLevelToBeLoaded;
	}
	
	/**
	 *  This method returns the MSMByZFromValue property. 
	 * 	
	 *  @return double 
	 */
	public double getMSMByZFromValue()
	{
		return msMByZFromValue;
	}

	/**
	 *  This method sets the MSMByZFromValue property. 
	 * 	
	 *  @param msMByZFromValue 
	 */
	public void setMSMByZFromValue(double msMByZFromValue)
	{
		this.msMByZFromValue = msMByZFromValue;
	}

	/**
	 *  This method returns the MSMByZToValue property. 
	 * 	
	 *  @return double 
	 */
	public double getMSMByZToValue()
	{
		return msMByZToValue;
	}

	/**
	 *  This method sets the MSMByZToValue property. 
	 * 	
	 *  @param msMByZToValue 
	 */
	public void setMSMByZToValue(double msMByZToValue)
	{
		this.msMByZToValue = msMByZToValue;
	}
	
	/**
	 *  This method returns the MSMSMByZFromValue property. 
	 * 	
	 *  @return double 
	 */
	public double getMSMSMByZFromValue()
	{
		return msmsMByZFromValue;
	}

	/**
	 *  This method sets the MSMSMByZFromValue property. 
	 * 	
	 *  @param msmsMByZFromValue 
	 */
	public void setMSMSMByZFromValue(double msmsMByZFromValue)
	{
		this.msmsMByZFromValue = msmsMByZFromValue;
	}

	/**
	 *  This method returns the MSMSMByZToValue property. 
	 * 	
	 *  @return double 
	 */
	public double getMSMSMByZToValue()
	{
		return msmsMByZToValue;
	}

	/**
	 *  This method sets the MSMSMByZToValue property. 
	 * 	
	 *  @param msmsMByZToValue 
	 */
	public void setMSMSMByZToValue(double msmsMByZToValue)
	{
		this.msmsMByZToValue = msmsMByZToValue;
	}

	/**
	 *  This method returns the IsPrecursorMZPrecision property. 
	 * 	
	 *  @return boolean 
	 */
	public boolean getIsPrecursorMZPrecision()
	{
		return isPrecursorMZPrecision;
	}

	/**
	 *  This method sets the IsPrecursorMZPrecision property. 
	 * 	
	 *  @param isPrecursorMZPrecision 
	 */
	public void setIsPrecursorMZPrecision(boolean isPrecursorMZPrecision)
	{
		this.isPrecursorMZPrecision = isPrecursorMZPrecision;
	}
	
	/**
	 *  This method returns the RawDataIsotopeGroupingParameter property. 
	 * 	
	 *  @return IsotopeGroupingParameters
	 */
	public IsotopeGroupingParameters getRawDataIsotopeGroupingParameter()
	{
		return rawDataIsotopeGroupingParameter;
	}

	/**
	 *  This method sets the RawDataIsotopeGroupingParameter property. 
	 * 	
	 *  @param rawDataIsotopeGroupingParameter
	 */
	public void setRawDataIsotopeGroupingParameter(
			IsotopeGroupingParameters rawDataIsotopeGroupingParameter)
	{
		this.rawDataIsotopeGroupingParameter = rawDataIsotopeGroupingParameter;
	}


	/**
	 * Lists every range field and flag, but leaves out rawDataIsotopeGroupingParameter.
	 */
	@Override
	public String toString()
	{
		// The text starts with "AgilentCEFSpecifyRangeParams", not with this class's name, so log
		// searches on the class name will not match it.
		return "AgilentCEFSpecifyRangeParams [scanNoFromValue=" + scanNoFromValue + ", scanNoToValue=" + scanNoToValue + ", msLevelToBeLoaded=" + msLevelToBeLoaded + ", isRetentionTime=" + isRetentionTime + ", isScanNo=" + isScanNo + ", isPrecursorMByZ=" + isPrecursorMByZ + ", isMSMByZRange=" + isMSMByZRange + ", isMSMSMByZRange=" + isMSMSMByZRange + ", isMSIntensity=" + isMSIntensity + ", isMSMSIntensity=" + isMSMSIntensity + ", isIgnoreRTPrecusorMByZ=" + isIgnoreRTPrecusorMByZ + ", isPrecursorMZPrecision=" + isPrecursorMZPrecision + ", retentionTimeFromValue=" + retentionTimeFromValue + ", retentionTimeToValue=" + retentionTimeToValue + ", precursorMByZFromValue=" + precursorMByZFromValue + ", precursorMByZToValue=" + precursorMByZToValue + ", msMByZFromValue=" + msMByZFromValue + ", msMByZToValue=" + msMByZToValue + ", msmsMByZFromValue=" + msmsMByZFromValue + ", msmsMByZToValue=" + msmsMByZToValue + ", msIntensityValue=" + msIntensityValue + ", msMSIntensityValue=" + msMSIntensityValue + "]";
	}

}
