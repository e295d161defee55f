package com.braderen.glycomics.data;

import java.util.List;

/**
 * This class stores data for an alternate peptide.
 * 
 */
public class AlternatePeptideData {
    /**
     * itsProfileNo instance of declared int.
     */
    private int itsProfileNo;
    
    /**
     * itsAltCount instance of declared int.
     */
    private int itsAltCount;
    
    /**
     * itsSearchList instance of declared List.
     */
    private List itsSearchList;

    /**
     * itsPIMass instance of declared double.
     */
    private double itsPIMass;
    
    /**
     * itsRootProfileNo instance of declared int.
     */
    private int itsRootProfileNo;

    /**
     * This method is used to get the ProfileNo.
     * 
     * @return  Returns itsProfileNo
     */
    public int getProfileNo() {
        return itsProfileNo;
    }

    /**
     * This method is used to set the ProfileNo.
     * 
     * @param theProfileNo  Value to be set for itsProfileNo.
     */
    public void setProfileNo(int theProfileNo) {
        itsProfileNo = theProfileNo;
    }

    /**
     * This method is used to get the AltCount.
     * 
     * @return  Value returned when getAltCount is called.
     */
    public int getAltCount() {
        return itsAltCount;
    }

    /**
     * This method is used to set the AltCount.
     * 
     * @param theAltCount  Value to be set for setAltCount.
     */
    public void setAltCount(int theAltCount) {
        itsAltCount = theAltCount;
    }

    /**
     * This method is used to get the SearchList.
     * 
     * @return  Value returned when getSearchList is called.
     */
    public List getSearchList() {
        // The search list starts as null, so callers must allow for null until setSearchList is
        // called.
        return itsSearchList;
    }

    /**
     * This method is used to set the SearchList.
     * 
     * @param theSearchList  Value to be set for setSearchList.
     */
    public void setSearchList(List theSearchList) {
        // The list is kept by reference, so changes made by the caller after this call show
        // through here.
        itsSearchList = theSearchList;
    }
        

    /**
     * This method is used to get the PIMass.
     * 
     * @return  Value returned when getPIMass is called.
     */
    public double getPIMass() {
        return itsPIMass;
    }

    /**
     * This method is used to set the PIMass.
     * 
     * @param thePIMass  Value to be set for setPIMass.
     */
    public void setPIMass(double thePIMass) {
        itsPIMass = thePIMass;
    }
    
    /**
     * This method is used to get the itsRootProfileNo.
     * 
     * @return  Returns itsRootProfileNo
     */
    public int getRootProfileNo() {
        return itsRootProfileNo;
    }

    /**
     * This method is used to set the RootProfileNo.
     * 
     * @param theRootProfileNo  Value to be set for itsRootProfileNo.
     */
    public void setRootProfileNo(int theRootProfileNo) {
        // The root profile number is separate from the profile number; both default to 0.
        itsRootProfileNo = theRootProfileNo;
    }
}
