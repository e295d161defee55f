/*
 * Describes one N-terminal fragment by name, mass, m/z, cleavage type and lost amino acids, and
 * orders fragments by m/z. Numeric fields start at -1 and the name starts at null, so an unset
 * value reads back as -1 or null. toString prints only the name, mass and m/z, with mass and m/z
 * formatted by the shared default decimal format.
 */
package com.braderen.glycomics.data;

import com.braderen.product.data.IAppParameters;

import java.io.Serializable;

public class NTerminalFragmentInfo implements Serializable, Comparable
{

    static final long serialVersionUID = -3689188493892830248L;

    private String itsFragmentName = null;

    private double itsFragMbyZ = -1;

    private double itsFragMass = -1;

    private int itsClvgeType = -1;

    private String itsAminoAcidLoss = "";

    public String getFragmentName()
    {
        return itsFragmentName;
    }

    public void setFragmentName(String theFragmentName)
    {
        this.itsFragmentName = theFragmentName;
    }

    public double getFragMbyZ()
    {
        return itsFragMbyZ;
    }

    public void setFragMbyZ(double theFragMbyZ)
    {
        this.itsFragMbyZ = theFragMbyZ;
    }

    public double getFragMass()
    {
        return itsFragMass;
    }

    public void setFragMass(double theFragMass)
    {
        this.itsFragMass = theFragMass;
    }

    public String toString()
    {
        final StringBuilder aBuilder = new StringBuilder();

        aBuilder.append("\n").append("itsFragmentName : ").append(itsFragmentName).append("\n itsFragMass: ")
                .append(IAppParameters.DEFAULT_DECIMAL_FORMAT.format(itsFragMass)).append("\n itsFragMbyZ: ")
                .append(IAppParameters.DEFAULT_DECIMAL_FORMAT.format(itsFragMbyZ));

        aBuilder.append("\n");
        return aBuilder.toString();
    }

    public int getClvgeType()
    {
        return itsClvgeType;
    }

    public void setClvgeType(int theClvgeType)
    {
        itsClvgeType = theClvgeType;
    }


    public String getAminoAcidLoss()
    {
        return itsAminoAcidLoss;
    }

    public void setAminoAcidLoss(String theAminoAcidLoss)
    {
        itsAminoAcidLoss = theAminoAcidLoss;
    }

    @Override
    public int compareTo(final Object obj)
    {
        // Sorts ascending by m/z, so 500.2 against 612.3 gives -1. An argument that is not an
        // NTerminalFragmentInfo, including null, counts as equal and gives 0. A pair where either
        // m/z is NaN also gives 0, since both comparisons are false.
        if (obj instanceof NTerminalFragmentInfo)
        {
            final NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo)obj;

            if (itsFragMbyZ > aNTerminalFragmentInfo.getFragMbyZ())
            {
                return 1;
            }
            if (itsFragMbyZ < aNTerminalFragmentInfo.getFragMbyZ())
            {
                return -1;
            }

            return 0;
        }
        else
        {
            return 0;
        }

    }
}
