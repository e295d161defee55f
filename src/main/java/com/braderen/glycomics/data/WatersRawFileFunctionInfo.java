/*
 * Holds one acquisition function read from a Waters raw file, with its number and name, its list
 * of scan records, and settings such as polarity, function type, precursor m/z and collision
 * energy value. Instances are identified by function number alone, so sets and maps treat two
 * objects with the same number as one, whatever their scans or settings.
 */
package com.braderen.glycomics.data;

import java.util.ArrayList;
import java.util.List;

public class WatersRawFileFunctionInfo 
{	
	private int functionNo;
	private String functionName;
	private List<WatersRawFileScanInfo> scanList;
	private String polarity = "";
	
	private String instrumentType = "";
	private String functionType = "";
	private double precursorMbyZ = 0.00D;
	private float ceValue = 0.00F;

	
	
	
	public WatersRawFileFunctionInfo()
	{
		// Starting with an empty list means getScanList returns a non-null list until setScanList
		// replaces it.
		scanList = new ArrayList<WatersRawFileScanInfo>(); 
	}

	@Override
	public int hashCode() 
	{
		// Hashing the decimal string of functionNo gives equal hashes for equal numbers, which
		// matches equals below.
		return Integer.toString(functionNo).hashCode();
	}

	@Override
	public boolean equals(Object obj) 
    {
		if(obj instanceof WatersRawFileFunctionInfo)
		{
			WatersRawFileFunctionInfo functionaInfoL=(WatersRawFileFunctionInfo)obj;
			if(functionaInfoL.getFunctionNo()==functionNo) 
				return true;
			else
				return false;
		}
		else
		{
			return false;
		}
    }		

	public int getFunctionNo() 
	{
		return functionNo;
	}
	public void setfunctionNo(int functionNo) 
	{
		this.functionNo = functionNo;
	}

	/**
	 * Returns the stored list itself rather than a copy, so adding scans to the result changes
	 * this function.
	 */
	public List getScanList() 
	{
		return scanList;
	}

	public String getfunctionName() 
	{
		return functionName;
	}

	public void setfunctionName(String functionName) 
	{
		this.functionName = functionName;
	}

	public void setScanList(List scanList)
	{
		this.scanList = scanList;
	}
	
	public String getPolarity()
	{
		return polarity;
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
	
	public String getfunctionType() 
	{
		return functionType;
	}

	public void setfunctionType(String functionType)
	{
		this.functionType = functionType;
	}
	
	public double getPrecursorMbyZ() 
	{
		return precursorMbyZ;
	}

	public void setPrecursorMbyZ(double precursorMbyZ)
	{
		this.precursorMbyZ = precursorMbyZ;
	}
	
		
	@Override
	public String toString() 
	{
		return " functionName=" + functionName + " functionNo=" + functionNo + " scanList=" + scanList;
	}	
}
