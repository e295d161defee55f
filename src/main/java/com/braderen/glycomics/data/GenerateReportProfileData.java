/*
 * Holds a profile's number, MS level, precursor m/z and intensity, and retention time, each set
 * and read through plain accessors, with toString rendering all five as labeled lines.
 */
package com.braderen.glycomics.data;

public class GenerateReportProfileData {
    /**
     * -1 marks a profile number not yet set; the other fields start at zero or an empty string.
     */
    private int itsProfileNo = -1;
    private int itsMSLevel = 0;
    /**
     * Kept as text, so it is shown exactly as given, with no numeric formatting.
     */
    private String itsRetentionTime = "";
    private float itsPrecursorIntensity = 0.0f;

    private double itsPrecursorMbyZ = 0.0;
    
    public int getProfileNo() {
        return itsProfileNo;
    }

    public void setProfileNo( int theProfileNo ) {
        this.itsProfileNo = theProfileNo;
    }

    public int getMSLevel() {
        return itsMSLevel;
    }

    public void setMSLevel(  int theMSLevel ) {
        this.itsMSLevel = theMSLevel;
    }

    public double getPrecursorMByZ() {
        return itsPrecursorMbyZ;
    }

    public void setPrecursorMByZ( double thePrecursorMByZ ) {
        this.itsPrecursorMbyZ = thePrecursorMByZ;
    }
    public float getPrecursorIntensity() {
        return itsPrecursorIntensity;
    }

    public void setPrecursorIntensity( float thePrecursorIntensity ) {
        this.itsPrecursorIntensity = thePrecursorIntensity;
    }

    public String getRetentionTime() {
        return itsRetentionTime;
    }

    public void setRetentionTime( String theRetentionTime ) {
        this.itsRetentionTime = theRetentionTime;
    }
    
    /**
     * Each field goes on its own line, led by a space and ended by a newline, so several results
     * can be joined directly.
     */
    public String toString() {
    	return " Profile No.:  "+itsProfileNo + "\n MSLevel:  "+itsMSLevel+ "\n Precursor MZ:  "+itsPrecursorMbyZ+ "\n Precursor Intensity:  "+itsPrecursorIntensity+ "\n Retention Time:  "+itsRetentionTime+"\n";
    }
}
