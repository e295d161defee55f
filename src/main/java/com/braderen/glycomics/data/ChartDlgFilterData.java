package com.braderen.glycomics.data;

/**
 * Holds the filter choices of a chart dialog. The numeric ranges are not checked here, so a from
 * value above the to value is kept as given.
 */
public class ChartDlgFilterData
{
    /**
     * Fields have Java defaults until set: false, 0 and null for the strings.
     */
    private boolean itsIsMZRangeChkBoxSel;
    private boolean itsIsIntensityChkBoxSel;
    private double itsMZFromRange;
    private double itsMZToRange;
    /**
     * The intensity range is an int while the m/z bounds are doubles, so fractional intensity
     * thresholds cannot be stored.
     */
    private int itsIntensityRange;;
    private int itsMZToBeShown;
    private boolean itsIsRefPeakSel;
    private boolean itsIsGalmetiaFragSel;
    private boolean itsIsPepFragSel;
    /**
     * These selections stay null until set, so callers comparing them should guard against null.
     */
    private String itsFragTypeSel;
    private String itsGPFragTypeSel;

    /**
     * @return the itsIsMZRangeChkBoxSel
     */
    public boolean isMZRangeChkBoxSel()
    {
        return itsIsMZRangeChkBoxSel;
    }

    /**
     * @param theIsMZRangeChkBoxSel
     *            the theIsMZRangeChkBoxSel to set
     */
    public void setIsMZRangeChkBoxSel(boolean theIsMZRangeChkBoxSel)
    {
        this.itsIsMZRangeChkBoxSel = theIsMZRangeChkBoxSel;
    }

    /**
     * @return the itsIsIntensityChkBoxSel
     */
    public boolean isIntensityChkBoxSel()
    {
        return itsIsIntensityChkBoxSel;
    }

    /**
     * @param theIsIntensityChkBoxSel
     *            the theIsIntensityChkBoxSel to set
     */
    public void setIsIntensityChkBoxSel(boolean theIsIntensityChkBoxSel)
    {
        this.itsIsIntensityChkBoxSel = theIsIntensityChkBoxSel;
    }

    /**
     * @return the itsMZFromRange
     */
    public double getMZFromRange()
    {
        return itsMZFromRange;
    }

    /**
     * @param theMZFromRange
     *            the theMZFromRange to set
     */
    public void setMZFromRange(double theMZFromRange)
    {
        this.itsMZFromRange = theMZFromRange;
    }

    /**
     * @return the itsMZToRange
     */
    public double getMZToRange()
    {
        return itsMZToRange;
    }

    /**
     * @param theMZToRange
     *            the theMZToRange to set
     */
    public void setMZToRange(double theMZToRange)
    {
        this.itsMZToRange = theMZToRange;
    }

    /**
     * @return the itsIntensityRange
     */
    public int getIntensityRange()
    {
        return itsIntensityRange;
    }

    /**
     * @param theIntensityRange
     *            the theIntensityRange to set
     */
    public void setIntensityRange(int theIntensityRange)
    {
        this.itsIntensityRange = theIntensityRange;
    }

    /**
     * @return the itsMZToBeShown
     */
    public int getMZToBeShown()
    {
        return itsMZToBeShown;
    }

    /**
     * @param theMZToBeShown
     *            the theMZToBeShown to set
     */
    public void setMZToBeShown(int theMZToBeShown)
    {
        this.itsMZToBeShown = theMZToBeShown;
    }

    /**
     * @return the itsIsRefPeakSel
     */
    public boolean isRefPeakSel()
    {
        return itsIsRefPeakSel;
    }

    /**
     * @param theIsRefPeakSel
     *            the theIsRefPeakSel to set
     */
    public void setRefPeakSel(boolean theIsRefPeakSel)
    {
        this.itsIsRefPeakSel = theIsRefPeakSel;
    }

    /**
     * @return the itsIsGalmetiaFragSel
     */
    public boolean isGalmetiaFragSel()
    {
        return itsIsGalmetiaFragSel;
    }

    /**
     * @param theIsGalmetiaFragSel
     *            the theIsGalmetiaFragSel to set
     */
    public void setGalmetiaFragSel(boolean theIsGalmetiaFragSel)
    {
        this.itsIsGalmetiaFragSel = theIsGalmetiaFragSel;
    }

    /**
     * @return the itsIsPepFragSel
     */
    public boolean isPepFragSel()
    {
        return itsIsPepFragSel;
    }

    /**
     * @param theIsPepFragSel
     *            the theIsPepFragSel to set
     */
    public void setPepFragSel(boolean theIsPepFragSel)
    {
        this.itsIsPepFragSel = theIsPepFragSel;
    }

    /**
     * @return the itsFragTypeSel
     */
    public String getFragTypeSel()
    {
        return itsFragTypeSel;
    }

    /**
     * @param theFragTypeSel
     *            the theFragTypeSel to set
     */
    public void setFragTypeSel(String theFragTypeSel)
    {
        this.itsFragTypeSel = theFragTypeSel;
    }

    /**
     * @return the itsGPFragTypeSel
     */
    public String getGPFragTypeSel()
    {
        return itsGPFragTypeSel;
    }

    /**
     * @param theGPFragTypeSel
     *            the theGPFragTypeSel to set
     */
    public void setGPFragTypeSel(String theGPFragTypeSel)
    {
        this.itsGPFragTypeSel = theGPFragTypeSel;
    }

}
