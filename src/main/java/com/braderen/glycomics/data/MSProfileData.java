/*
 * Holds one point of a mass spectrum profile: an m/z value paired with its intensity, both doubles
 * that are zero until set.
 */
package com.braderen.glycomics.data;

public class MSProfileData
{
    private double itsMBYZ;

    private double itsIntensity;

    public void setMBYZ(double theMBYZ)
    {
        this.itsMBYZ = theMBYZ;
    }

    public double getMBYZ()
    {
        return itsMBYZ;
    }

    public void setIntensity(double theIntensity)
    {
        this.itsIntensity = theIntensity;
    }

    public double getIntensity()
    {
        return itsIntensity;
    }
}
