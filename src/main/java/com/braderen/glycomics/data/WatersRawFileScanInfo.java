/*
 * Holds the header of one scan from a Waters raw file: retention time, precursor m/z and charge,
 * scan and function numbers, MS level, polarity, collision energy value, function type and a
 * centroid flag. The only constructor takes no arguments, so every field is filled through setters
 * and keeps its default until set. There is no equals or hashCode override, so two scans are equal
 * only when they are the same object, and list lookups and removals match by identity.
 */
package com.braderen.glycomics.data;

public class WatersRawFileScanInfo 
{
	private double retentionTime;
	private double precursorIonMZ = 0.0D;
	private int chargeState = 0;
	private int scanNo;
	private int functionNo;
	/**
	 * Stored separately from scanNo, and nothing here derives one from the other; both start at
	 * zero.
	 */
	private int newScanNo;
	private int msLevel;
	private String polarity = "";
	private float ceValue = 0.00F;
	/**
	 * Defaults to true, so a scan counts as centroid data unless setCentroidData(false) is called.
	 */
	private boolean isCentroidData = true;
	private String functionType = "";
	
	public WatersRawFileScanInfo()
	{
		
	}
	
	public double getRetentionTime() 
	{
		return retentionTime;
	}

	public void setRetentionTime(double rentionTime) 
	{
		this.retentionTime = rentionTime;
	}

	public double getPrecursorIonMZ()
	{
		return precursorIonMZ;
	}

	public void setPrecursorIonMZ(double precursorIonMZ) 
	{
		this.precursorIonMZ = precursorIonMZ;
	}

	public int getChargeState() 
	{
		return chargeState;
	}

	public void setChargeState(int chargeState)
	{
		this.chargeState = chargeState;
	}

	public int getScanNo() 
	{
		return scanNo;
	}

	public void setScanNo(int scanNo) 
	{
		this.scanNo = scanNo;
	}
	
	public int getNewScanNo() 
	{
		return newScanNo;
	}

	public void setNewScanNo(int newScanNo) 
	{
		this.newScanNo = newScanNo;
	}
	
	public int getFunctionNo() 
	{
		return functionNo;
	}

	public void setFunctionNo(int functionNo) 
	{
		this.functionNo = functionNo;
	}
	
	public String getPolarity() 
	{
		return polarity;
	}

	public int getMsLevel() 
	{
		return msLevel;
	}

	public void setMsLevel(int msLevel) 
	{
		this.msLevel = msLevel;
	}
	
	public void setPolarity(String polarity)
	{
		this.polarity = polarity;
	}
	
	
	public float getCEValue() 
	{
		return ceValue;
	}

	public void setCEValue(float ceValue)
	{
		this.ceValue = ceValue;
	}

	public boolean getCentroidData()
	{
		return isCentroidData;
	}
	
	public void setCentroidData(boolean centroidProfileData)
	{
		this.isCentroidData = centroidProfileData;
	}
	
	public String getFunctionType() 
	{
		return functionType;
	}

	public void setFunctionType(String functionType)
	{
		this.functionType = functionType;
	}
	
	@Override
	public String toString() 
	{
		// The text includes timing, precursor, numbering, level, polarity, energy and the centroid
		// flag, but not functionNo or functionType.
		return "WatersQqQRawScanHeaderInfo [retentionTime=" + retentionTime + 
			   ", precursorIonMZ=" + precursorIonMZ + ", chargeState=" + chargeState + 
			   ", scanNo="+ scanNo + ", newScanNo= " + newScanNo + ", msLevel=" + msLevel +
			   ", polarity=" + polarity + ", ceValue=" + ceValue + ", isCentroidData=" + isCentroidData + "]";
	}
}
