/*
 * Holds one modification filter entry as name, value and type strings plus a mass, and toString
 * prints all four on one line.
 */
package com.braderen.glycomics.data;

public class ModificationFilterInfo
{

    private String itsName;

    private String itsValue;

    private String itsType;

    private double itsMass;

    public String getName()
    {
        return itsName;
    }

    public void setName(String theName)
    {
        this.itsName = theName;
    }

    public String getValue()
    {
        return itsValue;
    }

    public void setValue(String theValue)
    {
        this.itsValue = theValue;
    }

    public String getType()
    {
        return itsType;
    }

    public void setType(String theType)
    {
        this.itsType = theType;
    }

    public double getMass()
    {
        return itsMass;
    }

    public void setMass(double theMass)
    {
        this.itsMass = theMass;
    }

    @Override
    public String toString()
    {
        final StringBuilder aBuilder = new StringBuilder();

        // Produces " Name :  X, Value : Y, Type :  Z, Mass : M", with a leading space and two
        // spaces after the first and third colons. Null strings print as "null".
        aBuilder.append(" Name :  ").append(itsName).append(", Value : ").append(itsValue).append(", Type :  ")
                .append(itsType).append(", Mass : ").append(itsMass);

        return aBuilder.toString();
    }

}
