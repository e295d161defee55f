/*
 * Holds the user's choices for limiting which scans are loaded: on/off flags, each paired with a
 * from/to range or a single threshold, plus the MS level to load. The class only stores and
 * returns values. It checks no ranges and does not tie any flag to its values, so a caller reading
 * a range must test the matching flag first. Nothing here requires a from value to be at most its
 * to value, and every field holds Java's default of false or zero until its setter runs. toString
 * writes all fields, one per line.
 */
package com.braderen.glycomics.data;

public class LoadScansSpecifyRangeParams
{

    /**
     * Lower and upper scan numbers, read together with itsIsScanNo and stored as given with no
     * ordering check.
     */
    private int itsScanNoFromValue;

    private int itsScanNoToValue;

    /**
     * MS level to load; it starts at 0 and is not limited to any range here.
     */
    private int itsMSLevelToBeLoaded;

    /**
     * Each itsIs flag switches one filter on or off; the matching range or threshold fields keep
     * their values when the flag is false.
     */
    private boolean itsIsRetentionTime;

    private boolean itsIsScanNo;

    private boolean itsIsPrecursorMByZ;

    /**
     * The MS and MS/MS m/z windows have separate flags, so each level can be filtered on its own
     * with its own bounds.
     */
    private boolean itsIsMSMByZRange;

    private boolean itsIsMSMSMByZRange;

    private boolean itsIsMSIntensity;

    private boolean itsIsMSMSIntensity;

    /**
     * The name keeps the spelling "Precusor", and so do its getter, its setter and its toString
     * label, so a rename must cover all of them.
     */
    private boolean itsIsIgnoreRTPrecusorMByZ;

    /**
     * Retention time and precursor m/z bounds are float, while the MS and MS/MS m/z bounds below
     * are double, so values passed through the float setters keep only about seven significant
     * digits.
     */
    private float itsRetentionTimeFromValue;

    private float itsRetentionTimeToValue;

    private float itsPrecursorMByZFromValue;

    private float itsPrecursorMByZToValue;

    private double itsMSMByZFromValue;

    private double itsMSMByZToValue;

    private double itsMSMSMByZFromValue;

    private double itsMSMSMByZToValue;

    /**
     * These are single thresholds, not ranges; each pairs with itsIsMSIntensity or
     * itsIsMSMSIntensity.
     */
    private double itsMSIntensityValue;

    private double itsMSMSIntensityValue;

    public boolean getIsRetentionTime()
    {
        return itsIsRetentionTime;
    }

    public void setIsRetentionTime(final boolean theIsRetentionTime)
    {
        itsIsRetentionTime = theIsRetentionTime;
    }

    public boolean getIsScanNo()
    {
        return itsIsScanNo;
    }

    public void setIsScanNo(final boolean theIsScanNo)
    {
        itsIsScanNo = theIsScanNo;
    }

    public boolean getIsPrecursorMByZ()
    {
        return itsIsPrecursorMByZ;
    }

    public void setIsPrecursorMByZ(final boolean theIsPrecursorMByZ)
    {
        itsIsPrecursorMByZ = theIsPrecursorMByZ;
    }

    public boolean getIsMSMByZRange()
    {
        return itsIsMSMByZRange;
    }

    public void setIsMSMByZRange(final boolean theIsMSMByZRange)
    {
        itsIsMSMByZRange = theIsMSMByZRange;
    }

    public boolean getIsMSMSMByZRange()
    {
        return itsIsMSMSMByZRange;
    }

    public void setIsMSMSMByZRange(final boolean theIsMSMSMByZRange)
    {
        itsIsMSMSMByZRange = theIsMSMSMByZRange;
    }

    public boolean getIsMSIntensity()
    {
        return itsIsMSIntensity;
    }

    public void setIsMSIntensity(final boolean theIsMSIntensity)
    {
        itsIsMSIntensity = theIsMSIntensity;
    }

    public boolean getIsMSMSIntensity()
    {
        return itsIsMSMSIntensity;
    }

    public void setIsMSMSIntensity(final boolean theIsMSMSIntensity)
    {
        itsIsMSMSIntensity = theIsMSMSIntensity;
    }

    public boolean getIsIgnoreRTPrecusorMByZ()
    {
        return itsIsIgnoreRTPrecusorMByZ;
    }

    public void setIsIgnoreRTPrecusorMByZ(final boolean theIsIgnoreRTPrecusorMByZ)
    {
        itsIsIgnoreRTPrecusorMByZ = theIsIgnoreRTPrecusorMByZ;
    }

    public float getRetentionTimeFromValue()
    {
        return itsRetentionTimeFromValue;
    }

    public void setRetentionTimeFromValue(final float theRetentionTimeFromValue)
    {
        itsRetentionTimeFromValue = theRetentionTimeFromValue;
    }

    public float getRetentionTimeToValue()
    {
        return itsRetentionTimeToValue;
    }

    public void setRetentionTimeToValue(final float theRetentionTimeToValue)
    {
        itsRetentionTimeToValue = theRetentionTimeToValue;
    }

    public float getPrecursorMByZFromValue()
    {
        return itsPrecursorMByZFromValue;
    }

    public void setPrecursorMByZFromValue(final float thePrecursorMByZFromValue)
    {
        itsPrecursorMByZFromValue = thePrecursorMByZFromValue;
    }

    public float getPrecursorMByZToValue()
    {
        return itsPrecursorMByZToValue;
    }

    public void setPrecursorMByZToValue(final float thePrecursorMByZToValue)
    {
        itsPrecursorMByZToValue = thePrecursorMByZToValue;
    }

    public int getScanNoFromValue()
    {
        return itsScanNoFromValue;
    }

    public void setScanNoFromValue(final int theScanNoFromValue)
    {
        itsScanNoFromValue = theScanNoFromValue;
    }

    public int getScanNoToValue()
    {
        return itsScanNoToValue;
    }

    public void setScanNoToValue(final int theScanNoToValue)
    {
        itsScanNoToValue = theScanNoToValue;
    }

    public double getMSIntensityValue()
    {
        return itsMSIntensityValue;
    }

    public void setMSIntensityValue(final double theMSIntensityValue)
    {
        itsMSIntensityValue = theMSIntensityValue;
    }

    public double getMSMSIntensityValue()
    {
        return itsMSMSIntensityValue;
    }

    public void setMSMSIntensityValue(final double theMSMSIntensityValue)
    {
        itsMSMSIntensityValue = theMSMSIntensityValue;
    }

    public int getMSLevelToBeLoaded()
    {
        return itsMSLevelToBeLoaded;
    }

    public void setMSLevelToBeLoaded(int theMSLevelToBeLoaded)
    {
        this.itsMSLevelToBeLoaded = theMSLevelToBeLoaded;
    }

    public double getMSMByZFromValue()
    {
        return itsMSMByZFromValue;
    }

    public void setMSMByZFromValue(double theMSMByZFromValue)
    {
        this.itsMSMByZFromValue = theMSMByZFromValue;
    }

    public double getMSMByZToValue()
    {
        return itsMSMByZToValue;
    }

    public void setMSMByZToValue(double theMSMByZToValue)
    {
        this.itsMSMByZToValue = theMSMByZToValue;
    }

    public double getMSMSMByZFromValue()
    {
        return itsMSMSMByZFromValue;
    }

    public void setMSMSMByZFromValue(double theMSMSMByZFromValue)
    {
        this.itsMSMSMByZFromValue = theMSMSMByZFromValue;
    }

    public double getMSMSMByZToValue()
    {
        return itsMSMSMByZToValue;
    }

    public void setMSMSMByZToValue(double theMSMSMByZToValue)
    {
        this.itsMSMSMByZToValue = theMSMSMByZToValue;
    }

    @Override
    public String toString()
    {
        // Writes one "label: value" pair per line in a fixed order that groups each flag with its
        // values rather than following the field declarations. Some labels keep the its prefix and
        // some drop it, so any text matching on this output must use them exactly as written.
        final StringBuilder aBuilder = new StringBuilder();

        aBuilder.append("itsMSLevelToBeLoaded: ").append(itsMSLevelToBeLoaded).append("\n");
        aBuilder.append("IsRetentionTime: ").append(itsIsRetentionTime).append("\n");
        aBuilder.append("itsRetentionTimeFromValue: ").append(itsRetentionTimeFromValue).append("\n");
        aBuilder.append("itsRetentionTimeToValue: ").append(itsRetentionTimeToValue).append("\n");
        aBuilder.append("IsScanNo: ").append(itsIsScanNo).append("\n");
        aBuilder.append("itsScanNoFromValue: ").append(itsScanNoFromValue).append("\n");
        aBuilder.append("itsScanNoToValue: ").append(itsScanNoToValue).append("\n");
        aBuilder.append("IsPrecursorMByZ: ").append(itsIsPrecursorMByZ).append("\n");
        aBuilder.append("itsPrecursorMByZFromValue: ").append(itsPrecursorMByZFromValue).append("\n");
        aBuilder.append("itsPrecursorMByZToValue: ").append(itsPrecursorMByZToValue).append("\n");
        aBuilder.append("itsIsIgnoreRTPrecusorMByZ: ").append(itsIsIgnoreRTPrecusorMByZ).append("\n");
        aBuilder.append("itsIsMSMByZRange: ").append(itsIsMSMByZRange).append("\n");
        aBuilder.append("itsMSMByZFromValue: ").append(itsMSMByZFromValue).append("\n");
        aBuilder.append("itsMSMByZToValue: ").append(itsMSMByZToValue).append("\n");
        aBuilder.append("itsIsMSIntensity: ").append(itsIsMSIntensity).append("\n");
        aBuilder.append("itsMSIntensityValue: ").append(itsMSIntensityValue).append("\n");
        aBuilder.append("itsIsMSMSMByZRange: ").append(itsIsMSMSMByZRange).append("\n");
        aBuilder.append("itsMSMSMByZFromValue: ").append(itsMSMSMByZFromValue).append("\n");
        aBuilder.append("itsMSMSMByZToValue: ").append(itsMSMSMByZToValue).append("\n");
        aBuilder.append("itsIsMSMSIntensity: ").append(itsIsMSMSIntensity).append("\n");
        // No newline is appended here, so the result does not end with a line break.
        aBuilder.append("itsMSMSIntensityValue: ").append(itsMSMSIntensityValue);

        return aBuilder.toString();
    }
}
