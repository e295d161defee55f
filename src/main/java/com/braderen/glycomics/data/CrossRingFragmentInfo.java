package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * This class defines the datastructure for CrossRingFragment information
 */
public class CrossRingFragmentInfo extends FragmentInfo implements Serializable
{
    /**
     * to hold type of link to be cleaved during fragmentation for cross ring fragmentation B, C, Y, Z
     */
    public int itsClvgeType;

    /**
     * to hold monos no. 
     */
    public int itsMonos_No;

    /**
     *to hold monos name
     */
    public String itsMonos_Name;

    /**
     * to hold X coordinate
     */
    public int itsXcord;

    /**
     * to hold Y coordinate
     */
    public int itsYcord;

    /**
     * to hold intra ring link one
     */
    public int itsIntraRingLnkOne;

    /**
     * to hold intra ring link two
     */
    public int itsIntraRingLnkTwo;

    /**
     * to hold the isLinear Type link
     */
    public int itsIsLinear;

    /**
     * To hold drawing X coordinate 
     */
    public double itsDrawXcord;

    /**
     * To hold drawing Y coordinate
     */
    public double itsDrawYcord;

    /**
     * Fixed so serialized instances stay readable while the field layout stays compatible.
     */
    static final long serialVersionUID = -3892839188770236876L;

    /**
     * Default constructor
     */
    public CrossRingFragmentInfo()
    {
        itsFragmentName = new String();
        itsMass = 0;
        itsMbyZ = 0;
        itsClvgeType = 0;
        itsMonos_Name = new String();
        itsXcord = 0;
        itsYcord = 0;
        itsIntraRingLnkOne = 0;
        itsIntraRingLnkTwo = 0;
        itsIsLinear = 0;
        // Both constructors set fragment type 2 for cross ring fragments.
        itsFrag_Type = 2; 
    }

    /*
     * Constructor for drawing: initializes the drawing X,Y coordinates
     * instead of the integer coordinates.
     */
    public CrossRingFragmentInfo(boolean theDraw)
    {
        itsFragmentName = new String();
        itsMass = 0;
        itsMbyZ = 0;
        itsClvgeType = 0;
        itsMonos_Name = new String();
        // This constructor sets the drawing coordinates and leaves the integer coordinates at
        // their default of 0.
        itsDrawXcord = 0;
        itsDrawYcord = 0;
        itsIntraRingLnkOne = 0;
        itsIntraRingLnkTwo = 0;
        itsIsLinear = 0;
        itsFrag_Type = 2;
    }

    /**
     * method to get type of link to be cleaved during fragmentation (B,C,Y,Z)
     * @return int
     */
    public int getClvgeType()
    {
        return(itsClvgeType);
    }

    /**
     * method to get Mono saccharide number
     * @return int
     */
    public int getItsMonos_No()
    {
         return(itsMonos_No);
    }

    /**
     * method to set Mono saccharide number
     * @param theMonosNo
     */
    public void setMonos_No(int theMonosNo)
    {
        itsMonos_No = theMonosNo;
    }


    /**
     * method to get Mono saccharide name
     * @return String
     */
    public String getMonos_Name()
    {
        return(itsMonos_Name);
    }

    /**
     * method to get X co-ordinate
     * @return int
     */    
    public int getXcord()
    {
        return(itsXcord);
    }

    /**
     * method to get Y co-ordinate
     * @return int
     */ 
    public int getYcord()
    {
        return(itsYcord);
    }

    /**
     * method to get intra ring link type 1
     * @return int
     */ 
    public int getIntraRingLnkOne()
    {
        return(itsIntraRingLnkOne);
    }

    /**
     * method to get intra ring link type 2
     * @return int
     */ 
    public int getIntraRingLnkTwo()
    {
        return(itsIntraRingLnkTwo);
    }

    /**
     * method to get isLinear
     * @return int
     */ 
    public int getIsLinear()
    {
        return(itsIsLinear);
    }
}
