/*
 * Holds a reaction's number, name and page source as plain mutable fields, and toString joins the
 * name and page source into one line.
 */
package com.braderen.glycomics.data;

public class ReactionInfo {
    /**
     * Stays 0 until setGalmetiaNo is called.
     */
    private int itsGalmetiaNo;
    /**
     * Both strings start empty, so toString never prints null for them unless null is set
     * explicitly.
     */
    private String itsName = "";
    private String itsPageSource = "";

    public void setGalmetiaNo(int theGalmetiaNo) {
        this.itsGalmetiaNo = theGalmetiaNo;
    }

    public int getGalmetiaNo() {
        return itsGalmetiaNo;
    }

    public void setName(String theName) {
        this.itsName = theName;
    }

    public String getName() {
        return itsName;
    }

    public void setPageSource(String thePageSource) {
        this.itsPageSource = thePageSource;
    }

    public String getPageSource() {
        return itsPageSource;
    }

    /**
     * Leaves out the number, so name "A" and page source "B" give "Name : A Page Source : B".
     */
    public String toString(){
        return "Name : "+itsName+" Page Source : "+itsPageSource;
    }
}
