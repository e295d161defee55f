/*
 * Stores the filter settings for loading a Waters raw file: scan-number, retention-time and
 * precursor m/z bounds, MS and MS/MS m/z ranges, intensity thresholds, the MS level to load, and
 * an isotope grouping parameter object. Each field has a getter and setter that assign or return
 * it directly, with no checks and no link between fields, so flags and values can be set in any
 * order. The object is mutable, so every holder of a reference sees later changes. toString
 * reports the primitive fields.
 */
package com.braderen.glycomics.data;

/**
 * Holds the filters for loading a Waters raw file. Each isX flag switches on a range or threshold,
 * and its from/to or value fields apply only when that flag is true. Every field defaults to false
 * or 0.
 */
public class WatersRawSpecifyRangeParams 
{
	/**
	 * Integer bounds for the scan-number filter, paired with getIsScanNo. Both stay 0 until set,
	 * so turning on the flag alone leaves a 0 to 0 range.
	 */
	private int scanNoFromValue;
	private int scanNoToValue;
	/**
	 * Unlike the ranges, this has no matching on/off flag. It is stored as given and defaults to
	 * 0.
	 */
	private int msLevelToBeLoaded;
	
	/**
	 * These flags are independent of one another. Nothing here stops the retention-time and
	 * scan-number ranges from being enabled together.
	 */
	private boolean isRetentionTime;
	private boolean isScanNo;
	private boolean isPrecursorMByZ;
	private boolean isMSMByZRange;
	private boolean isMSMSMByZRange;
	private boolean isMSIntensity;
	private boolean isMSMSIntensity;
	private boolean isIgnoreRTPrecusorMByZ;
	/**
	 * Only a flag is kept for precursor m/z precision. This class holds no precision value to go
	 * with it.
	 */
	private boolean isPrecursorMZPrecision;
	
	/**
	 * Retention-time and precursor m/z bounds are floats, while the MS and MS/MS m/z ranges and
	 * intensities are doubles. Values pass through these setters unchanged, so a from value larger
	 * than its to value is not rejected.
	 */
	private float retentionTimeFromValue;
	private float retentionTimeToValue;
	/**
	 * Precursor m/z bounds are read together with getIsPrecursorMByZ.
	 */
	private float precursorMByZFromValue;
	private float precursorMByZToValue;
	
	/**
	 * MS-level m/z range, paired with getIsMSMByZRange.
	 */
	private double msMByZFromValue;
	private double msMByZToValue;
	/**
	 * MS/MS-level m/z range, paired with getIsMSMSMByZRange.
	 */
	private double msmsMByZFromValue;
	private double msmsMByZToValue;
	/**
	 * These are single threshold values, not ranges. They take effect only when getIsMSIntensity
	 * or getIsMSMSIntensity is true.
	 */
	private double msIntensityValue;
	private double msMSIntensityValue;
	/**
	 * The only object field. It is null until its setter is called, and it is held by reference,
	 * not copied.
	 */
	private IsotopeGroupingParameters rawDataIsotopeGroupingParameter;
	
	
	public boolean getIsRetentionTime() 
	{
		return isRetentionTime;
	}
	public void setIsRetentionTime(boolean isRetentionTime) 
	{
		this.isRetentionTime = isRetentionTime;
	}
	public boolean getIsScanNo()
	{
		return isScanNo;
	}
	public void setIsScanNo(boolean isScanNo) 
	{
		this.isScanNo = isScanNo;
	}
	public boolean getIsPrecursorMByZ() 
	{
		return isPrecursorMByZ;
	}
	public void setIsPrecursorMByZ(boolean isPrecursorMByZ) 
	{
		this.isPrecursorMByZ = isPrecursorMByZ;
	}
	public boolean getIsMSMByZRange() 
	{
		return isMSMByZRange;
	}
	public void setIsMSMByZRange(boolean isMSMByZRange) 
	{
		this.isMSMByZRange = isMSMByZRange;
	}
	public boolean getIsMSMSMByZRange() 
	{
		return isMSMSMByZRange;
	}
	public void setIsMSMSMByZRange(boolean isMSMSMByZRange) 
	{
		this.isMSMSMByZRange = isMSMSMByZRange;
	}
	public boolean getIsMSIntensity() 
	{
		return isMSIntensity;
	}
	public void setIsMSIntensity(boolean isMSIntensity)
	{
		this.isMSIntensity = isMSIntensity;
	}
	public boolean getIsMSMSIntensity() 
	{
		return isMSMSIntensity;
	}
	public void setIsMSMSIntensity(boolean isMSMSIntensity) 
	{
		this.isMSMSIntensity = isMSMSIntensity;
	}
	public boolean getIsIgnoreRTPrecusorMByZ() 
	{
		return isIgnoreRTPrecusorMByZ;
	}
	public void setIsIgnoreRTPrecusorMByZ(boolean isIgnoreRTPrecusorMByZ) 
	{
		this.isIgnoreRTPrecusorMByZ = isIgnoreRTPrecusorMByZ;
	}
	/**
	 * The retention-time fields are floats, so a double from the caller must be cast and keeps
	 * only float precision: 12.345678901 is stored as about 12.345679.
	 */
	public float getRetentionTimeFromValue()
	{
		return retentionTimeFromValue;
	}
	public void setRetentionTimeFromValue(float retentionTimeFromValue) 
	{
		this.retentionTimeFromValue = retentionTimeFromValue;
	}
	public float getRetentionTimeToValue()
	{
		return retentionTimeToValue;
	}
	public void setRetentionTimeToValue(float retentionTimeToValue) 
	{
		this.retentionTimeToValue = retentionTimeToValue;
	}
	public float getPrecursorMByZFromValue() 
	{
		return precursorMByZFromValue;
	}
	public void setPrecursorMByZFromValue(float precursorMByZFromValue)
	{
		this.precursorMByZFromValue = precursorMByZFromValue;
	}
	public float getPrecursorMByZToValue() 
	{
		return precursorMByZToValue;
	}
	public void setPrecursorMByZToValue(float precursorMByZToValue) 
	{
		this.precursorMByZToValue = precursorMByZToValue;
	}
	/**
	 * The scan bounds are plain ints. Negative values and a from value above the to value are
	 * stored unchanged.
	 */
	public int getScanNoFromValue()
	{
		return scanNoFromValue;
	}
	public void setScanNoFromValue(int scanNoFromValue)
	{
		this.scanNoFromValue = scanNoFromValue;
	}
	public int getScanNoToValue()
	{
		return scanNoToValue;
	}
	public void setScanNoToValue(int scanNoToValue) 
	{
		this.scanNoToValue = scanNoToValue;
	}
	
	/**
	 * The getter and setter names use MSMS while the field is msMSIntensityValue. All of them
	 * refer to the same MS/MS threshold.
	 */
	public double getMSIntensityValue()
	{
		return msIntensityValue;
	}
	public void setMSIntensityValue(double msIntensityValue)
	{
		this.msIntensityValue = msIntensityValue;
	}
	public double getMSMSIntensityValue()
	{
		return msMSIntensityValue;
	}
	public void setMSMSIntensityValue(double msMSIntensityValue)
	{
		this.msMSIntensityValue = msMSIntensityValue;
	}

	/**
	 * Returns the stored level, 0 if it was never set.
	 */
	public int getMSLevelToBeLoaded()
	{
		return msLevelToBeLoaded;
	}
	public void setMSLevelToBeLoaded(int msLevelToBeLoaded) 
	{
		this.msLevelToBeLoaded = msLevelToBeLoaded;
	}
	
	public double getMSMByZFromValue() 
	{
		return msMByZFromValue;
	}
	public void setMSMByZFromValue(double msMByZFromValue) 
	{
		this.msMByZFromValue = msMByZFromValue;
	}
	public double getMSMByZToValue() 
	{
		return msMByZToValue;
	}
	public void setMSMByZToValue(double msMByZToValue) 
	{
		this.msMByZToValue = msMByZToValue;
	}
	
	public double getMSMSMByZFromValue()
	{
		return msmsMByZFromValue;
	}
	public void setMSMSMByZFromValue(double msmsMByZFromValue) 
	{
		this.msmsMByZFromValue = msmsMByZFromValue;
	}
	public double getMSMSMByZToValue() 
	{
		return msmsMByZToValue;
	}
	public void setMSMSMByZToValue(double msmsMByZToValue)
	{
		this.msmsMByZToValue = msmsMByZToValue;
	}
	
	public boolean getIsPrecursorMZPrecision() 
	{
		return isPrecursorMZPrecision;
	}
	public void setIsPrecursorMZPrecision(boolean isPrecursorMZPrecision)
	{
		this.isPrecursorMZPrecision = isPrecursorMZPrecision;
	}	

	/**
	 * Returns the same reference that was set, or null if none was. Changes made through it alter
	 * the object this class holds.
	 */
	public IsotopeGroupingParameters getRawDataIsotopeGroupingParameter()
	{
		return rawDataIsotopeGroupingParameter;
	}

	/**
	 * Stores the caller's object as is. Later changes the caller makes to it show up here too, and
	 * passing null clears it.
	 */
	public void setRawDataIsotopeGroupingParameter(
			IsotopeGroupingParameters rawDataIsotopeGroupingParameter)
	{
		this.rawDataIsotopeGroupingParameter = rawDataIsotopeGroupingParameter;
	}

	/**
	 * rawDataIsotopeGroupingParameter is not part of the string, so two objects that differ only
	 * in grouping parameters print the same.
	 */
	@Override
	public String toString() 
	{
		// The label names a different class, so logs from this method show that name rather than
		// WatersRawSpecifyRangeParams.
		return "AgilentCEFSpecifyRangeParams [scanNoFromValue=" + scanNoFromValue + 
		", scanNoToValue=" + scanNoToValue + ", msLevelToBeLoaded=" + msLevelToBeLoaded + ", isRetentionTime=" + isRetentionTime +
		", isScanNo=" + isScanNo + ", isPrecursorMByZ=" + isPrecursorMByZ + ", isMSMByZRange=" + isMSMByZRange + ", isMSMSMByZRange=" + 
		isMSMSMByZRange + ", isMSIntensity=" + isMSIntensity + ", isMSMSIntensity=" + isMSMSIntensity + ", isIgnoreRTPrecusorMByZ=" + isIgnoreRTPrecusorMByZ + 
		", isPrecursorMZPrecision=" + isPrecursorMZPrecision + ", retentionTimeFromValue=" + retentionTimeFromValue + ", retentionTimeToValue=" + retentionTimeToValue + ", precursorMByZFromValue=" + precursorMByZFromValue + ", precursorMByZToValue=" + precursorMByZToValue + ", msMByZFromValue=" + msMByZFromValue + ", msMByZToValue=" + msMByZToValue + 
		", msmsMByZFromValue=" + msmsMByZFromValue + ", msmsMByZToValue=" + msmsMByZToValue + ", msIntensityValue=" + msIntensityValue + ", msMSIntensityValue=" 
		+ msMSIntensityValue + "]";
	}
}
