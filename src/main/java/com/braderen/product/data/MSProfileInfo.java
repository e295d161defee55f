package com.braderen.product.data;

import java.util.List;

/**
 *
 * Holds the MS Profile Information.
 *
 */
public class MSProfileInfo
{

    private int itsProfileNo;
    private String itsProfileName;
    /**
     * The m/z and intensity lists are expected to have matching entries for each point.
     */
    private List itsMassToChargeList;
    private List itsIntensityList;

    /**
     * Sets the Profile Number.
     * @param theProfileNo Profile Number of this Profile.
     */
    public void setProfileNo(int theProfileNo)
    {
        itsProfileNo = theProfileNo;
    }

    /**
     * Gives the Current Profile No.
     * @return Profile No of this Profile.
     */
    public int getProfileNo()
    {
        return itsProfileNo;
    }

    /**
     * Sets the Profile name.
     * @param theProfileName Name of this Profile.
     */
    public void setProfileName(String theProfileName)
    {
        itsProfileName = theProfileName;
    }

    /**
     * gives Profile Name of this Profile.
     * @return Profile Name of this Profile.
     */
    public String getProfileName()
    {
        return itsProfileName;
    }

    public void setMassToChargeList(List theMassToChargeList)
    {
        itsMassToChargeList = theMassToChargeList;
    }

    public List getMassToChargeList()
    {
        return itsMassToChargeList;
    }

    public void setIntensityList(List theIntensityList)
    {
        itsIntensityList = theIntensityList;
    }

    public List getIntensityList()
    {
        return itsIntensityList;
    }


    public MSProfileInfo()
    {
    }

    /**
     * Copies the values of the given profile; the lists are shared, not copied.
     * @param theProfile profile to copy from
     */
    public MSProfileInfo(MSProfileInfo theProfile)
    {
        // This is a shallow copy: a change to one profile's lists shows in the other.
        itsProfileNo = theProfile.getProfileNo();
        itsProfileName = theProfile.getProfileName();
        itsMassToChargeList = theProfile.getMassToChargeList();
        itsIntensityList = theProfile.getIntensityList();
    }

    /**
     * Both lists must be set, or this throws a NullPointerException.
     */
    public String toString()
    {
        String aMassToChargeStr = "";
        for(int i = 0; i < itsMassToChargeList.size(); i++)
        {
            // Every value, the last one too, is followed by " , ".
            aMassToChargeStr = aMassToChargeStr + itsMassToChargeList.get(i) + " , ";
        }

        String aIntensityStr = "";
        for(int i = 0; i < itsIntensityList.size(); i++)
        {
            aIntensityStr = aIntensityStr + itsIntensityList.get(i) + " , ";
        }

        String aMSProfileStr = "\nProfile No    :" + itsProfileNo
                                + "\nProfile Name  :" + itsProfileName
                                + "\nM/Z List      :" + aMassToChargeStr
                                + "\nIntensity List:" + aIntensityStr;

        return aMSProfileStr;
    }

}
