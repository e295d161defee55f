/*
 * Holds the data for one isotopic cluster used in monoisotope correction: m/z and intensity lists,
 * the cluster's total intensity, its charge state, target and base-peak isotope levels and a
 * relative-intensity list. Every member is a plain getter or setter except toString, and no method
 * reads or changes any other field. The lists, total and charge state are saved by Java
 * serialization, while the target and isotope-level fields are not.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.List;

/**
 * The lists are raw, untyped, and held by reference. Nothing here makes the two lists the same
 * length or makes the total match the sum of intensities; callers keep those in step.
 */
public class MonoisotopeCorrectionInfo implements Serializable
{

    /**
     * Changing this breaks reading back instances serialized before the change.
     */
    static final long serialVersionUID = -8462384928232262127L;

    private List itsMByZList;

    private List itsIntensityList;

    private double itsTotalIntensityOfIsotopicCluster;

    /**
     * Unlike the target and isotope-level fields below, the charge state is serialized, so it
     * survives a save and reload.
     */
    private int itsChargeState;

    /**
     * Transient, so after deserialization this reads 0.0 and the two isotope levels read 0 until
     * they are set again.
     */
    private transient double itsTargetMz;

    private transient int itsTargetMzIsotopeLevel;

    private transient int itsBasePeakMzIsotopeLevel;

    /**
     * Also transient, so it is null after deserialization; callers that read it must set it first
     * or handle null.
     */
    private transient List itsRelativeIntensityList;

    /**
     * @param theMByZList
     */
    public void setMByZList(List theMByZList)
    {
        this.itsMByZList = theMByZList;
    }

    /**
     * @return List
     */
    public List getMByZList()
    {
        return itsMByZList;
    }

    /**
     * @param theIntensityList
     */
    public void setIntensityList(List theIntensityList)
    {
        this.itsIntensityList = theIntensityList;
    }

    /**
     * @return List
     */
    public List getIntensityList()
    {
        return itsIntensityList;
    }

    /**
     * @param theTotalIntensityOfIsotopicCluster
     */
    public void setTotalIntensityOfIsotopicCluster(double theTotalIntensityOfIsotopicCluster)
    {
        this.itsTotalIntensityOfIsotopicCluster = theTotalIntensityOfIsotopicCluster;
    }

    /**
     * @return double
     */
    public double getTotalIntensityOfIsotopicCluster()
    {
        return itsTotalIntensityOfIsotopicCluster;
    }

    public int getChargeState()
    {
        return itsChargeState;
    }

    public void setChargeState(int theChargeState)
    {
        this.itsChargeState = theChargeState;
    }

    public double getTargetMz()
    {
        return itsTargetMz;
    }

    public void setTargetMz(double theTargetMz)
    {
        this.itsTargetMz = theTargetMz;
    }

    public int getTargetMzIsotopeLevel()
    {
        return itsTargetMzIsotopeLevel;
    }

    public void setTargetMzIsotopeLevel(int theTargetMzIsotopeLevel)
    {
        this.itsTargetMzIsotopeLevel = theTargetMzIsotopeLevel;
    }

    public int getBasePeakMzIsotopeLevel()
    {
        return itsBasePeakMzIsotopeLevel;
    }

    public void setBasePeakMzIsotopeLevel(int theBasePeakMzIsotopeLevel)
    {
        this.itsBasePeakMzIsotopeLevel = theBasePeakMzIsotopeLevel;
    }

    public List getRelativeIntensityList()
    {
        return itsRelativeIntensityList;
    }

    public void setRelativeIntensityList(List theRelativeIntensityList)
    {
        this.itsRelativeIntensityList = theRelativeIntensityList;
    }

    /**
     * Prints only the two lists and the total, leaving out the charge state and every transient
     * field, so two instances can print alike yet differ.
     */
    public String toString()
    {
        final StringBuilder aBuilder = new StringBuilder();

        // A list that was never set prints as the text null, because StringBuilder.append(Object)
        // accepts null.
        aBuilder.append(" MByZ List:  ").append(itsMByZList).append("\n").append(" Intensity List:  ")
                .append(itsIntensityList).append("\n").append(" Total Intensity:  ")
                .append(itsTotalIntensityOfIsotopicCluster);

        return aBuilder.toString();
    }
}
