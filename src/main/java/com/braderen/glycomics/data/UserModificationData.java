/*
 * Mutable holder for one user modification: a name, a value kept as a String, a count and an int
 * type. The fields are package-private, so classes in this package can also set them directly,
 * bypassing the setters.
 */
package com.braderen.glycomics.data;

public class UserModificationData
{
	String itsModName;

	String itsModValue;

	int itsModCount;

	int itsModType;

	public String getModName()
	{
		return itsModName;
	}

	public void setModName(String theModName)
	{
		itsModName = theModName;
	}

	public String getModValue()
	{
		return itsModValue;
	}

	public void setModValue(String theModValue)
	{
		itsModValue = theModValue;
	}

	public int getModCount()
	{
		return itsModCount;
	}

	public void setModCount(int theModCount)
	{
		itsModCount = theModCount;
	}

	public int getModType()
	{
		return itsModType;
	}

	public void setModType(int theModType)
	{
		itsModType = theModType;
	}
}
