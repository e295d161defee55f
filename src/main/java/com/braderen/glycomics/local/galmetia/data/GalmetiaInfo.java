/*
 * Holds one galmetia's results, filled through setters. GalmetiaCreator sets the ID, tree model,
 * root index, edge list, parent-child map, both NGOC maps, the sequence, both compositions and the
 * OtherGalmetiaInfo. The remaining fields keep their defaults until some caller sets them. Getters
 * return the stored references, so lists and maps are shared with whoever passed them in.
 */
package com.braderen.glycomics.local.galmetia.data;

import com.braderen.glycomics.models.GalmetiaTreeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the results for one galmetia: identity, the linear sequence and composition strings, the
 * tree model with its edge and parent-child data, and the NGOC maps.
 */
public class GalmetiaInfo
{
    /**
     * A number kept apart from the string ID; it stays 0 unless setGalmetiaNo is called.
     */
    private int               itsGalmetiaNo;

    private String            itsGalmetiaID;

    private String            itsSequence;

    private String            itsComposition;
    
    private String            itsMSComposition;
    
    /**
     * Unlike the other fields, itsMbyZ and itsMass have package access, so classes in this package
     * can read and write them without the setters; both start at 0.0.
     */
    double                    itsMbyZ;

    double                    itsMass;

    /**
     * GalmetiaCreator sets this model's root to the same index it stores in itsRootIndex, so the
     * two must be changed together.
     */
    private GalmetiaTreeModel   itsGalmetiaTreeModel;      

    private OtherGalmetiaInfo   itsOtherParameters;
        
    /**
     * Reducing and non-reducing node names are null until their setters run; nothing here checks
     * them against the tree.
     */
    private String            itsNonReducingNodeName;
    
    private String            itsReducingNodeName;
        
    /**
     * Search type and galmetia type are plain int codes with no range check, and both stay 0 until
     * set.
     */
    private int               itsSearchType;
    
    private int               itsGalmetiaType;
    
    /**
     * Read and written only through getISIncludeDerivative and setISIncludeDerivative, as an int
     * with no range check.
     */
    private int               isIncludeDerivative;
    
    /**
     * Both NGOC maps start as empty HashMaps so their getters return a map before any setter runs;
     * a setter replaces the map object, and passing null makes the getter return null.
     */
    private Map               itsNGOCMap = new HashMap();
    
    private Map               itsNGOCMassMap = new HashMap();    
    
    /**
     * Root index starts at 0 until it is set; GalmetiaCreator sets it to the tree creator's root
     * index.
     */
    private int               itsRootIndex = 0;
    
    /**
     * The edge list and parent-child map have no default and stay null until set.
     */
    private List              itsEdgeList;
    
    private Map               itsParentChildMap;
    
    /**
     * GalmetiaCreator does not set this, so it is null until setMSSequence is called.
     */
    private String            itsMSSequence;
    
    public void setGalmetiaID(final String theGalmetiaID)
    {
        this.itsGalmetiaID = theGalmetiaID;
    }

    public void setSequence(final String theSequence)
    {
        this.itsSequence = theSequence;
    }

    public void setComposition(final String theComposition)
    {
        this.itsComposition = theComposition;
    }

    public void setMSComposition(final String theMSComposition)
    {
        this.itsMSComposition = theMSComposition;
    }
    
    public void setMbyZ(final double theMbyZ)
    {
        this.itsMbyZ = theMbyZ;
    }

    public void setMass(final double theMass)
    {
        this.itsMass = theMass;
    }

    public void setGalmetiaTreeModel(final GalmetiaTreeModel theGalmetiaTreeModel)
    {
        this.itsGalmetiaTreeModel = theGalmetiaTreeModel;
    }

    public String getGalmetiaID()
    {
        return this.itsGalmetiaID;
    }

    public String getSequence()
    {
        return this.itsSequence;
    }

    public String getComposition()
    {
        return this.itsComposition;
    }

    public String getMSComposition()
    {
        return this.itsMSComposition;
    }
    
    public double getMbyZ()
    {
        return this.itsMbyZ;
    }

    public double getMass()
    {
        return this.itsMass;
    }

    public GalmetiaTreeModel getGalmetiaTreeModel()
    {
        return this.itsGalmetiaTreeModel;
    }
    
    public void setGalmetiaNo(final int theGalmetiaNo)
    {
        this.itsGalmetiaNo = theGalmetiaNo;
    }
    
    public int getGalmetiaNo()
    {
        return this.itsGalmetiaNo;
    }
    
    public void setOtherParameters(final OtherGalmetiaInfo theOtherParameters)
    {
        this.itsOtherParameters = theOtherParameters;
    }
    
    public OtherGalmetiaInfo getOtherParameters()
    {
        return this.itsOtherParameters;
    }
    
    @Override
    public String toString()
    {   
        // Prints only the ID, sequence and NGOC mass map; the map appears through its own
        // toString, and a null field prints as null.
        return  "GalmetiaID    : " + this.itsGalmetiaID + "\t" +
                "Sequence      : " + this.itsSequence + "\n" +
                "MassMap      : " + this.itsNGOCMassMap + "\t";
    }

    public String getNonReducingNodeName()
    {
        return this.itsNonReducingNodeName;
    }

    public void setNonReducingNodeName(final String theNonReducingNodeName)
    {
        this.itsNonReducingNodeName = theNonReducingNodeName;
    }

    public int getSearchType()
    {
        return this.itsSearchType;
    }

    public void setSearchType(final int theSearchType)
    {
        this.itsSearchType = theSearchType;
    }

    public int getGalmetiaType()
    {
        return this.itsGalmetiaType;
    }

    public void setGalmetiaType(final int theGalmetiaType)
    {
        this.itsGalmetiaType = theGalmetiaType;
    }

    public String getReducingNodeName()
    {
        return this.itsReducingNodeName;
    }

    public void setReducingNodeName(final String theReducingNodeName)
    {
        this.itsReducingNodeName = theReducingNodeName;
    }

    public int getISIncludeDerivative()
    {
        return this.isIncludeDerivative;
    }

    public void setISIncludeDerivative(final int theIncludeDerivative)
    {
        this.isIncludeDerivative = theIncludeDerivative;
    }

    public void setNGOCMap(final Map  theNGOCMap)
    {
        // Stores the caller's map itself, not a copy, so later changes the caller makes to it show
        // here too.
        this.itsNGOCMap = theNGOCMap;
    }
    
    public Map getNGOCMap()
    {
        return this.itsNGOCMap;
    }
    
     public Map getNGOCMassMap()
    {
        return this.itsNGOCMassMap;
    }
    
    public void setNGOCMassMap(final Map theNGOCMassMap)
    {
        this.itsNGOCMassMap = theNGOCMassMap;
    }
    
    public int getRootIndex()
    {
        return this.itsRootIndex;
    }
    
    public void setRootIndex(final int theRootIndex)
    {
        this.itsRootIndex = theRootIndex;
    }
    
    public void setEdgeList(final List theEdgeList)
    {
        this.itsEdgeList = theEdgeList;
    }
    
    public List getEdgeList()
    {
        return this.itsEdgeList;
    }
    
    public void setParentChildMap(final Map theParentChildMap)
    {
        this.itsParentChildMap = theParentChildMap;
    }

    public Map getParentChildMap()
    {
        return this.itsParentChildMap;
    }
    
    public void setMSSequence(final String theMSSequence)
    {
        this.itsMSSequence = theMSSequence;
    }
    
    public String getMSSequence()
    {
        return this.itsMSSequence;
    }   
}
