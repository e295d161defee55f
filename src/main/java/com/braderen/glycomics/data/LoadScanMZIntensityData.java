/*
 * Holds what is read for one mass spectrometry scan. This covers the scan number, peak count, ion
 * mode, retention time as text, base peak intensity and m/z, and raw lists of m/z values,
 * intensities and charge states. Each setter stores the given list reference as is, and each
 * getter returns that same reference, so a caller's changes to a list show through here. Nothing
 * keeps the peak count in step with the list sizes, or checks that the m/z and intensity lists
 * have the same length.
 */
package com.braderen.glycomics.data;

import java.util.List;

public class LoadScanMZIntensityData {

    /**
     * @return itsScanNo
     */
    public int getScanNo() {
        return itsScanNo;
    }
    
    public void setScanNo(final int theScanNo) {
        this.itsScanNo = theScanNo;
    }
    
    /**
     * @return itsPeaksCount
     */
    public int getPeaksCount() {
        return itsPeaksCount;
    }
    
    public void setPeaksCount(final int thePeaksCount) {
        this.itsPeaksCount = thePeaksCount;
    }
    
    /**
     * @return itsIonMode
     */
    public int getIonMode() {
        return itsIonMode;
    }
    
    public void setIonMode(final int theIonMode) {
        this.itsIonMode = theIonMode;
    }
    
    /**
     * @return itsRetentionTime
     */
    public String getRetentionTime() {
        // Kept as a string, empty by default, so a caller must parse it before using it as a
        // number.
        return itsRetentionTime;
    }
    
    public void setRetentionTime(final String theRetentionTime) {
        this.itsRetentionTime = theRetentionTime;
    }
    
    /**
     * @return itsMbyZList
     */
    public List getMbyZList() {
        // Returns the stored list itself, or null until setMbyZList is called. The raw List type
        // lets any element type in.
        return itsMbyZList;
    }
    
    public void setMbyZList(final List theMbyZList) {
        this.itsMbyZList = theMbyZList;
    }
    
    /**
     * @return itsIntensityList
     */
    public List getIntensityList() {
        return itsIntensityList;
    }
    
    public void setIntensityList(final List theIntensityList) {
        this.itsIntensityList = theIntensityList;
    }
    
    
    /**
     * Stays -1.0 until setBasePeakIntensity is called; the base peak m/z also starts at -1.0.
     */
    public double getBasePeakIntensity() {
        return itsBasePeakIntensity;
    }
    
    public void setBasePeakIntensity(final double theBasePeakIntensity) {
        this.itsBasePeakIntensity = theBasePeakIntensity;
    }
    
    public double getBasePeakMZ() {
        return itsBasePeakMZ;
    }
    
    
    public void setBasePeakMZ(final double theBasePeakMZ) {
        this.itsBasePeakMZ = theBasePeakMZ;
    }
    
    /**
     * @return itsAverageChargeList
     */
    public List getAverageChargeList() {
        return itsAverageChargeList;
    }
    
    public void setAverageChargeList(final List theAverageChargeList) {
        this.itsAverageChargeList = theAverageChargeList;
    }
    
    /**
     * @return itsProductIonChargeStateList
     */
    public List getProductIonChargeStateList() {
        return itsProductIonChargeStateList;
    }
    
    public void setProductIonChargeStateList(final List theProductIonChargeStateList) {
        this.itsProductIonChargeStateList = theProductIonChargeStateList;
    }

    
    
    /**
     * @return the itsChargeStateList
     */
    public List getChargeStateList() {
        return itsChargeStateList;
    }

    
    /**
     * @param theChargeStateList the itsChargeStateList to set
     */
    public void setChargeStateList(List theChargeStateList) {
        this.itsChargeStateList = theChargeStateList;
    }
 
    @Override
    public String toString() {
        // Prints the scan fields and the m/z and intensity lists. The three charge lists are left
        // out, and an unset list prints as null.
        return "itsScan No " + itsScanNo + "\n itsBasePeakIntensity "+ itsBasePeakIntensity + "\n itsBasePeakMZ "+ itsBasePeakMZ+ "\n itsIonMode "+ itsIonMode + "\nitsPeaksCount "+ itsPeaksCount + "\nitsRetentionTime "+ itsRetentionTime
                + "\nitsIntensityList "+ itsIntensityList + "\nitsMbyZList "+ itsMbyZList;
    }

    //variable declaration
    private int itsScanNo = 0;
    private int itsPeaksCount = 0;
    private int itsIonMode = 0;
    private String itsRetentionTime = "";
    /**
     * Every list starts as null, not empty, so callers must test for null before iterating.
     */
    private List itsMbyZList = null;
    private List itsIntensityList = null; 
    private List itsAverageChargeList = null;
    private double itsBasePeakIntensity = -1.0;
    private double itsBasePeakMZ = -1.0;
    private List itsProductIonChargeStateList = null;
    private List itsChargeStateList = null;
    
}
