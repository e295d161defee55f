/*
 * Holds one monomer's numeric ID, name, abbreviation and group ID; the name starts as an empty
 * string, while the abbreviation starts as null.
 */
package com.braderen.glycomics.data;

public class MonomerInfo
{

    private int itsMonomerID;

    private String itsMonomerName = "";

    private String itsMonomerAbbr;

    private int itsGroupID;

    public void setMonomerID(int theMonomerID)
    {
        this.itsMonomerID = theMonomerID;
    }

    public int getMonomerID()
    {
        return itsMonomerID;
    }

    public void setMonomerName(String theMonomerName)
    {
        this.itsMonomerName = theMonomerName;
    }

    public String getMonomerName()
    {
        return itsMonomerName;
    }

    public void setMonomerAbbr(String theMonomerAbbr)
    {
        this.itsMonomerAbbr = theMonomerAbbr;
    }

    public String getMonomerAbbr()
    {
        return itsMonomerAbbr;
    }

    public void setGroupID(int theGroupID)
    {
        this.itsGroupID = theGroupID;
    }

    public int getGroupID()
    {
        return itsGroupID;
    }

    @Override
    public String toString()
    {
        // Nothing separates the ID from the next label, so ID 7, name "Hexose", abbreviation "Hex"
        // and group 6 print as "Monomer ID : 7Monomer Name : Hexose Monomer ABBR : Hex Group ID :
        // 6".
        final String aStr =
                new StringBuilder("Monomer ID : ").append(itsMonomerID).append("Monomer Name : ")
                        .append(itsMonomerName).append(" Monomer ABBR : ").append(itsMonomerAbbr)
                        .append(" Group ID : ").append(itsGroupID).toString();
        return aStr;
    }

}
