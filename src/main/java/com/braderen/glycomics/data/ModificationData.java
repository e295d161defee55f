/*
 * Stores one modification as a name, a notation string and a delta mass. Name and notation start
 * as empty strings and the mass starts at 0, so a new object returns non-null text until a setter
 * is passed null. The fixed serialVersionUID keeps the serialized form tied to this class across
 * rebuilds as long as the fields stay compatible.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

public class ModificationData implements Serializable
{

    /**
     * This field is package-private, not private; serialization reads it either way.
     */
    static final long serialVersionUID = -8462384928232262119L;

    /**
     * The modification name
     */
    private String itsModificationName = "";

    /**
     * itsNotation
     */
    private String itsNotation = "";

    /**
     * The modification delta mass
     */
    private double itsModificationDeltaMass = 0;

    /**
     * @return the modification name
     */
    public String getModificationName()
    {
        return itsModificationName;
    }

    /**
     * @param theModificationName
     */
    public void setModificationName(String theModificationName)
    {
        this.itsModificationName = theModificationName;
    }

    /**
     * @return the notation
     */
    public String getNotation()
    {
        return itsNotation;
    }

    /**
     * @param theNotation
     */
    public void setNotation(String theNotation)
    {
        this.itsNotation = theNotation;
    }

    /**
     * @return the delta mass
     */
    public double getModificationDeltaMass()
    {
        return itsModificationDeltaMass;
    }

    /**
     * @param theModificationDeltaMass
     */
    public void setModificationDeltaMass(double theModificationDeltaMass)
    {
        this.itsModificationDeltaMass = theModificationDeltaMass;
    }
}
