/*
 * Describes one fragment chosen in an MSn search: its profile and chain identifiers, MS level,
 * parent fragment, sequence, composition, display name and the search parameters it came from.
 * toString builds a label from the search parameters and the name. compareTo orders fragments by
 * MS level alone. toString needs both the name and the search parameters to be set to non-null
 * values before it is called.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

public class MSnFragmentDetails implements Serializable, Comparable
{

    private static final long serialVersionUID = -3387043470230621134L;

    private int itsProfileGalmetiaID;

    private int itsProfileNo;

    private int itsFragID;

    private int itsMSLevel;

    private int itsChainID;

    /**
     * Starts at 0, which is the value returned for a fragment whose parent was never set.
     */
    private int itsParentFragID = 0;

    private String itsFragSequence;

    private String itsFragComposition;

    private String itsFragName;

    private StandardSearchParameters itsStandardSearchParameters;

    /**
     * This field is public, so callers may read or write it directly as well as through
     * getFragParentIonM_Z and setFragParentIonM_Z.
     */
    public double itsFragmentParentIonM_Z;

    /**
     * @return itsStandardSearchParameters
     */
    public StandardSearchParameters getStandardSearchParameters()
    {
        return itsStandardSearchParameters;
    }

    /**
     * @param theStandardSearchParameters
     */
    public void setStandardSearchParameters(StandardSearchParameters theStandardSearchParameters)
    {
        this.itsStandardSearchParameters = theStandardSearchParameters;
    }

    /**
     * @return itsFragName
     */
    public String getFragName()
    {
        return itsFragName;
    }

    /**
     * @param theFragName
     */
    public void setFragName(String theFragName)
    {
        this.itsFragName = theFragName;
    }

    /**
     * @param theProfileGalmetiaID
     */
    public void setProfileGalmetiaID(int theProfileGalmetiaID)
    {
        this.itsProfileGalmetiaID = theProfileGalmetiaID;
    }

    /**
     * @return itsProfileGalmetiaID
     */
    public int getProfileGalmetiaID()
    {
        return itsProfileGalmetiaID;
    }

    /**
     * @param theProfileNo
     */
    public void setProfileNo(int theProfileNo)
    {
        this.itsProfileNo = theProfileNo;
    }

    /**
     * @return itsProfileNo
     */
    public int getProfileNo()
    {
        return itsProfileNo;
    }

    /**
     * @param theFragID
     */
    public void setFragID(int theFragID)
    {
        this.itsFragID = theFragID;
    }

    /**
     * @return itsFragID
     */
    public int getFragID()
    {
        return itsFragID;
    }

    /**
     * @param theMSLevel
     */
    public void setMSLevel(int theMSLevel)
    {
        this.itsMSLevel = theMSLevel;
    }

    /**
     * @return itsMSLevel
     */
    public int getMSLevel()
    {
        return itsMSLevel;
    }

    /**
     * @param thechainID
     */
    public void setChainID(int thechainID)
    {
        this.itsChainID = thechainID;
    }

    /**
     * @return itsChainID
     */
    public int getChainID()
    {
        return itsChainID;
    }

    public int getParentFragID()
    {
        return itsParentFragID;
    }

    /**
     * @param theParentFragId
     */
    public void setParentFragID(int theParentFragId)
    {
        this.itsParentFragID = theParentFragId;
    }

    @Override
    public String toString()
    {
        // Drops the first six characters, the length of "<html>", whatever they are; "<html>Y2"
        // becomes "Y2". A null name throws NullPointerException, and a name shorter than six
        // characters throws StringIndexOutOfBoundsException.
        String aFragName = itsFragName.substring("<html>".length());
        // Joins "MS", the selected MSn, the parent ion, the selected charged item and the trimmed
        // name with underscores. If the three getters return 3, 1024.5 and 2, the result is
        // "MS3_1024.5_2_Y2". Null search parameters throw NullPointerException.
        String aTempString =
                new StringBuilder("MS").append(itsStandardSearchParameters.getSelectedUserMSn()).append("_")
                        .append(itsStandardSearchParameters.getParentIon()).append("_")
                        .append(itsStandardSearchParameters.getSelectedChargedItem()).append("_").append(aFragName)
                        .toString();
        return aTempString;
    }

    @Override
    public int compareTo(Object theO)
    {
        // Compares MS level only, so two fragments at the same level return 0 even when every
        // other field differs; level 2 against level 3 gives -1. The argument is cast without a
        // type check, so an argument of another type throws ClassCastException and null throws
        // NullPointerException.
        if (itsMSLevel > ((MSnFragmentDetails)theO).getMSLevel())
        {
            return 1;
        }
        else if (itsMSLevel < ((MSnFragmentDetails)theO).getMSLevel())
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }

    /**
     * @return itsFragSequence
     */
    public String getFragSequence()
    {
        return itsFragSequence;
    }

    /**
     * @param theFragSequence
     */
    public void setFragSequence(String theFragSequence)
    {
        this.itsFragSequence = theFragSequence;
    }

    /**
     * @return itsFragComposition
     */
    public String getFragComposition()
    {
        return itsFragComposition;
    }

    /**
     * @param theFragComposition
     */
    public void setFragComposition(String theFragComposition)
    {
        this.itsFragComposition = theFragComposition;
    }

    /**
     * @param theFragmentParentIonM_Z
     */
    public void setFragParentIonM_Z(double theFragmentParentIonM_Z)
    {
        this.itsFragmentParentIonM_Z = theFragmentParentIonM_Z;
    }

    /**
     * @return itsFragmentParentIonM_Z
     */
    public double getFragParentIonM_Z()
    {
        return itsFragmentParentIonM_Z;
    }
}
