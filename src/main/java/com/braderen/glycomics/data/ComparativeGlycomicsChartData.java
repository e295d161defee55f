package com.braderen.glycomics.data;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is to hold whole detail of ComparativeGlycomics Chart Data.
 */
public class ComparativeGlycomicsChartData
{
    /**
     * to hold Galmetia ID
     */
    private String itsGalmetiaID;

    /**
     * to hold Average Retention Time
     */
    private double itsAvgRT;

    /**
     * to hold M/Z
     */
    private double itsMByZ;

    /**
     * to hold Adduct
     */
    private String itsAdduct;

    /**
     * to hold ChargeState
     */
    private int itsChargeState;

    /**
     * to hold composition of Galmetia
     */
    private String itsComposition;

    /**
     * to hold Mass of Galmetia
     */
    private double itsMass;

    /**
     * to hold GSC of the Galmetia
     */
    private int itsGSC;

    /**
     * to hold Average Ranks of the Galmetia
     */
    private int itsAvgRank;

    /**
     * to hold Average Score of the Galmetia
     */
    private double itsAvgScore;

    /**
     * to hold TotalIonIntensity List of the Galmetia
     */
    private List itsTotalIonIntensityList;

    /**
     * to hold Ratio List of the Galmetia
     */
    private List itsRatioList;

    /**
     * to hold Log2 List of the Galmetia
     */
    private List itsLog2List;

    /**
     * Default Constructor
     */
    public ComparativeGlycomicsChartData()
    {
        /**
         * to hold Galmetia ID
         */
        itsGalmetiaID = "";

        /**
         * to hold Average Retention Time
         */
        itsAvgRT = 0.0;

        /**
         * to hold M/Z
         */
        itsMByZ = 0.0;

        /**
         * to hold Adduct
         */
        itsAdduct = "";

        /**
         * to hold ChargeState
         */
        itsChargeState = 1;

        /**
         * to hold composition of Galmetia
         */
        itsComposition = "";

        /**
         * to hold Mass of Galmetia
         */
        itsMass = 0.0;

        /**
         * to hold GSC of the Galmetia
         */
        itsGSC = 0;

        /**
         * to hold Average Ranks of the Galmetia
         */
        itsAvgRank = 0;

        /**
         * to hold Average Score of the Galmetia
         */
        itsAvgScore = 0.0;

        /**
         * to hold TotalIonIntensity List of the Galmetia
         */
        itsTotalIonIntensityList = new ArrayList();

        /**
         * to hold Ratio List of the Galmetia
         */
        itsRatioList = new ArrayList();

        /**
         * to hold Log2 List of the Galmetia
         */
        itsLog2List = new ArrayList();
    }

    /**
     * @return the itsGalmetiaID
     */
    public String getGalmetiaID()
    {
        // May return the empty string from the default constructor rather than null.
        return itsGalmetiaID;
    }

    /**
     * @param theGalmetiaID
     *            the theGalmetiaID to set
     */
    public void setGalmetiaID(String theGalmetiaID)
    {
        this.itsGalmetiaID = theGalmetiaID;
    }

    /**
     * @return the itsAvgRT
     */
    public double getAvgRT()
    {
        return itsAvgRT;
    }

    /**
     * @param theAvgRT
     *            the theAvgRT to set
     */
    public void setAvgRT(double theAvgRT)
    {
        this.itsAvgRT = theAvgRT;
    }

    /**
     * @return the itsMByZ
     */
    public double getMByZ()
    {
        return itsMByZ;
    }

    /**
     * @param theMByZ
     *            the theMByZ to set
     */
    public void setMByZ(double theMByZ)
    {
        this.itsMByZ = theMByZ;
    }

    /**
     * @return the itsAdduct
     */
    public String getAdduct()
    {
        return itsAdduct;
    }

    /**
     * @param theAdduct
     *            the theAdduct to set
     */
    public void setAdduct(String theAdduct)
    {
        this.itsAdduct = theAdduct;
    }

    /**
     * @return the itsChargeState
     */
    public int getChargeState()
    {
        return itsChargeState;
    }

    /**
     * @param theChargeState
     *            the theChargeState to set
     */
    public void setChargeState(int theChargeState)
    {
        // Defaults to 1, not 0, so unset data behaves as singly charged.
        this.itsChargeState = theChargeState;
    }

    /**
     * @return the itsComposition
     */
    public String getComposition()
    {
        return itsComposition;
    }

    /**
     * @param theComposition
     *            the theComposition to set
     */
    public void setComposition(String theComposition)
    {
        this.itsComposition = theComposition;
    }

    /**
     * @return the itsMass
     */
    public double getMass()
    {
        return itsMass;
    }

    /**
     * @param theMass
     *            the theMass to set
     */
    public void setMass(double theMass)
    {
        this.itsMass = theMass;
    }

    /**
     * @return the itsGSC
     */
    public int getGSC()
    {
        return itsGSC;
    }

    /**
     * @param theGSC
     *            the theGSC to set
     */
    public void setGSC(int theGSC)
    {
        this.itsGSC = theGSC;
    }

    /**
     * @return the shade of blue for the GSC of the Galmetia: the higher the spectral count, the
     *         deeper the blue, from a pale blue for a count of 0 to full blue from a count of 11
     */
    public Color getColor()
    {
        int aShade = Math.max(0, 220 - 20 * itsGSC);
        return new Color(aShade, aShade, 255);
    }

    /**
     * @return the itsAvgRank
     */
    public int getAvgRank()
    {
        return itsAvgRank;
    }

    /**
     * @param theAvgRank
     *            the theAvgRank to set
     */
    public void setAvgRank(int theAvgRank)
    {
        this.itsAvgRank = theAvgRank;
    }

    /**
     * @return the itsAvgScore
     */
    public double getAvgScore()
    {
        return itsAvgScore;
    }

    /**
     * @param theAvgScore
     *            the theAvgScore to set
     */
    public void setAvgScore(double theAvgScore)
    {
        this.itsAvgScore = theAvgScore;
    }

    /**
     * @return the itsTotalIonIntensityList
     */
    public List getTotalIonIntensityList()
    {
        // Returns the held list itself, so changes by the caller are seen by this object.
        return itsTotalIonIntensityList;
    }

    /**
     * @param theTotalIonIntensityList
     *            the theTotalIonIntensityList to set
     */
    public void setTotalIonIntensityList(List theTotalIonIntensityList)
    {
        // Stores the given list reference; passing null replaces the default empty list.
        this.itsTotalIonIntensityList = theTotalIonIntensityList;
    }

    /**
     * @return the itsRatioList
     */
    public List getRatioList()
    {
        // Returns the held list itself, so changes by the caller are seen by this object.
        return itsRatioList;
    }

    /**
     * @param theRatioList
     *            the theRatioList to set
     */
    public void setRatioList(List theRatioList)
    {
        this.itsRatioList = theRatioList;
    }

    /**
     * @return the itsLog2List
     */
    public List getLog2List()
    {
        // Returns the held list itself, so changes by the caller are seen by this object.
        return itsLog2List;
    }

    /**
     * @param theLog2List
     *            the theLog2List to set
     */
    public void setLog2List(List theLog2List)
    {
        this.itsLog2List = theLog2List;
    }

    @Override
    public String toString()
    {
        // Each field goes on its own line, with the three lists printed through their own
        // toString.
        StringBuilder aStringBuilder = new StringBuilder();
        aStringBuilder.append("ComparativeGlycomicsChartData [");
        aStringBuilder.append("itsGalmetiaID=");
        aStringBuilder.append(this.itsGalmetiaID);
        aStringBuilder.append("\n itsAvgRT=");
        aStringBuilder.append(this.itsAvgRT);
        aStringBuilder.append("\n itsMByZ=");
        aStringBuilder.append(this.itsMByZ);
        aStringBuilder.append("\n itsAdduct=");
        aStringBuilder.append(this.itsAdduct);
        aStringBuilder.append("\n itsChargeState=");
        aStringBuilder.append(this.itsChargeState);
        aStringBuilder.append("\n itsComposition=");
        aStringBuilder.append(this.itsComposition);
        aStringBuilder.append("\n itsMass=");
        aStringBuilder.append(this.itsMass);
        aStringBuilder.append("\n itsGSC=");
        aStringBuilder.append(this.itsGSC);
        aStringBuilder.append("\n itsAvgRank=");
        aStringBuilder.append(this.itsAvgRank);
        aStringBuilder.append("\n itsAvgScore=");
        aStringBuilder.append(this.itsAvgScore);
        aStringBuilder.append("\n itsTotalIonIntensityList=");
        aStringBuilder.append(this.itsTotalIonIntensityList);
        aStringBuilder.append("\n itsRatioList=");
        aStringBuilder.append(this.itsRatioList);
        aStringBuilder.append("\n itsLog2List=");
        aStringBuilder.append(this.itsLog2List);
        aStringBuilder.append("]");
        return aStringBuilder.toString();
    }
}
