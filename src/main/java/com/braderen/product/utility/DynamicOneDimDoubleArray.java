/*
 * Collects doubles in a growable array. Each add fills a backing buffer that grows by a fixed
 * increment when it is full, and a count tracks how many slots are in use. Reads copy or scan only
 * that used prefix.
 */
package com.braderen.product.utility;

import java.util.Arrays;

public class DynamicOneDimDoubleArray
{

    private static final int DEFAULT_LENGTH = 1;
    private static final int LENGTH_INCREMENT = 5000;

    private int lengthIncrement = LENGTH_INCREMENT;

    private double[] arrayData = null;
    private int length = 0;

    public DynamicOneDimDoubleArray()
    {
	arrayData = new double[DEFAULT_LENGTH];
    }

    public DynamicOneDimDoubleArray(int initialLength)
    {
	// Initial lengths of 1 or less, including zero and negatives, fall back to a one-slot buffer.
	if (initialLength > DEFAULT_LENGTH)
	{
	    arrayData = new double[initialLength];
	}
	else
	{
	    arrayData = new double[DEFAULT_LENGTH];
	}
    }

    public DynamicOneDimDoubleArray(int initialLength, int lengthIncrement)
    {
	this(initialLength);
	// A non-positive increment is ignored and 5000 is kept, so growing always adds room.
	if (lengthIncrement > 0)
	{
	    this.lengthIncrement = lengthIncrement;
	}
    }

    public void addElementToArray(double element)
    {
	// Grows only when full. For example, a full one-slot buffer with increment 5000 becomes 5001
	// slots, with the old values copied first.
	if (length == arrayData.length)
	{
	    double[] newArrayData = new double[arrayData.length
		    + lengthIncrement];
	    System.arraycopy(arrayData, 0, newArrayData, 0, arrayData.length);
	    newArrayData[length++] = element;
	    arrayData = newArrayData;
	}
	else
	{
	    arrayData[length++] = element;
	}
    }

    public double[] getArrayData()
    {
	// The copy is trimmed to the used length, so unused slots are left out.
	double[] newArrayData = new double[length];
	System.arraycopy(arrayData, 0, newArrayData, 0, length);
	return newArrayData;
    }

    public int getArrayLength()
    {
	return length;
    }

    public int getIndex(double element)
    {
	// Gives the first index whose value is == to the element, or -1 when there is no match.
	int index = -1;
	for (int i = 0; i < length; i++)
	{
	    if (element == arrayData[i])
	    {
		index = i;
		break;
	    }
	}
	return index;
    }

    public double getElementAt(int index)
    {
	return arrayData[index];
    }

    private void checkLength(int index)
    {
	if (index < 0 || index >= length)
	{
	    throw new ArrayIndexOutOfBoundsException(index);
	}
    }

    public String toString()
    {
	return Arrays.toString(getArrayData());
    }
}
