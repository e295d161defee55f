/*
 * Holds the state of a fragment export: glycosidic and cross-ring models, full and selected
 * checkbox lists for glycosidic, cross-ring, peptide and glycopeptide fragments, drawing vectors,
 * parent-ion values, terminal maps and per-category selection flags. It only stores what callers
 * set, and no method derives one field from another. The constructor creates both models, the full
 * glycosidic and cross-ring checkbox lists and both drawing vectors. It sets the parent-ion values
 * to 0.0 and the fragment total to -1, and every other reference field stays null until its setter
 * runs. Getters return the stored objects themselves, so callers share them and may change them.
 */
package com.braderen.glycomics.report;

import com.braderen.glycomics.data.CrossRingModel;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.glycomics.data.StructureInfoDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ExportFragmentDetails
{
    /**
     * Null until setPeptideCheckBoxArray; kept apart from itsSelPepChkBoxArray, which has its own
     * accessors.
     */
    private List itsPeptideCheckBoxArray;

    //To get/set the models instances
    GlycosidicModel itsGlycosidicModel;
    /**
     * Both models have package access and are built in the constructor, so they are null only if a
     * setter passes null.
     */
    CrossRingModel itsCrossRingModel;

    /**
     * These start as empty ArrayLists, so callers may add to them without a null check, unlike the
     * Sel lists.
     */
    List itsGlycosidicCheckBoxArray,itsCrossRingCheckBoxArray;

    /**
     * Both start false; nothing here stops them being true at the same time.
     */
    boolean itsIsSelectAll,itsIsClearAll;

    /**
     * Both start at 0.0, which looks the same as a value actually set to zero.
     */
    double itsParentIonMass ;
    double itsParentIonMbyZ ;

    /**
     * Start as empty Vectors; the setters replace them outright and accept null.
     */
    Vector itsGlycosidicDrawingVector ;
    Vector itsCrossRingDrawingVector ;
    private Vector itsDlgVector ;

    private FragmentInfoDetail itsFragmentInfoDetail ;
    private StructureInfoDetail itsStructureInfoDetail ;


    /**
     * Selected lists stay null until set, in contrast to the full lists made in the constructor.
     */
    private List itsSelGlyChkBoxArray;
    private List itsSelCrossChkBoxArray;

    private List itsSelPepChkBoxArray;

    private List itsSelGlycoPeptideCheckBoxArray;
    private List itsGlycoPeptideCheckBoxArray;

    /**
     * Each flag is false until its setter is called and is not tied to any checkbox list.
     */
    private boolean itsIsSingleGlyChkSel =  false;
    private boolean itsIsGlyGlyChkSel =  false;
    private boolean itsIsSingleCrossChkSel =  false;
    private boolean itsIsCrossGlyChkSel =  false;
    private boolean itsIsLinearChkSel =  false;
    private boolean itsIsPepChkSel= false ;

    /**
     * Null until set; nothing here fills them.
     */
    private Map itsNTerminalMap = null;
    private Map itsCTerminalMap = null;

    /**
     * Null until set, unlike the drawing vectors, which start empty.
     */
    private Vector itsGlycosidicGlyPepFragVector = null;
    private Vector itsCrossRingGlyPepFragVector = null;
    /**
     * The constructor sets -1, so a reader can tell it apart from any count of zero or more that a
     * caller stores.
     */
    private int itsTotalFragment;
    //constructor
    public ExportFragmentDetails()
    {
        itsGlycosidicModel = new GlycosidicModel();
        itsCrossRingModel  = new CrossRingModel();
        itsGlycosidicCheckBoxArray = new ArrayList();
        itsCrossRingCheckBoxArray = new ArrayList();
        itsIsClearAll = false;
        itsIsSelectAll = false;

        itsParentIonMass = 0.0;
        itsParentIonMbyZ = 0.0;
        this.itsTotalFragment = -1;
        itsGlycosidicDrawingVector = new Vector();
        itsCrossRingDrawingVector = new Vector();
    }
    //To get/set drawing vectors of Glycosidic and CrossRing
    public Vector getGlycosidicDrawingVector(){	return itsGlycosidicDrawingVector; 	}
    public Vector getCrossRingDrawingVector(){	return itsCrossRingDrawingVector; 	}
    public void setCrossRingDrawingVector(Vector theCrossRingDrawingVector){  itsCrossRingDrawingVector = theCrossRingDrawingVector; }
    public void setGlycosidicDrawingVector(Vector theGlycosidicDrawingVector){ itsGlycosidicDrawingVector = theGlycosidicDrawingVector; }

    //To get/set the values of ParentIon
    public double getParentIonMbyZ(){ return itsParentIonMbyZ; }
    public double getParentIonMass(){ return itsParentIonMass; }
    /**
     * Mass and m/z are stored separately; neither setter changes the other.
     */
    public void setParentIonMass(double theParentIonMass){ itsParentIonMass = theParentIonMass; }
    public void setParentIonMbyZ(double theParentIonMbyZ) {itsParentIonMbyZ = theParentIonMbyZ; }

    //To get/set the models values
    public List getGlycosidicCheckBoxArray(){ return itsGlycosidicCheckBoxArray; }
    /**
     * Returns null until setSelGlyChkBoxArray is called, whereas getGlycosidicCheckBoxArray
     * returns the constructor's list.
     */
    public List getSelGlyCheckBoxArray(){ return itsSelGlyChkBoxArray; }
    public boolean getIsSelectAll(){ return itsIsSelectAll; }
    public boolean getIsClearAll(){ return itsIsClearAll; }
    public List getCrossRingCheckBoxArray(){ return itsCrossRingCheckBoxArray; }
    public List getSelCrossCheckBoxArray(){ return itsSelCrossChkBoxArray; }
    public CrossRingModel getCrossRingModel(){ return itsCrossRingModel;}
    public GlycosidicModel getGlycosidicModel(){ return itsGlycosidicModel;}

    /**
     * Replacing a model drops the constructor's instance; passing null makes the matching getter
     * return null.
     */
    public void setGlycosidicModel(GlycosidicModel theGlycosidicModel){ itsGlycosidicModel = theGlycosidicModel; }
    public void setIsSelectAll(boolean theIsSelectAll){  itsIsSelectAll = theIsSelectAll; }
    public void setIsClearAll(boolean theIsClearAll){  itsIsClearAll = theIsClearAll; }
    public void setCrossRingModel(CrossRingModel theCrossRingModel){ itsCrossRingModel = theCrossRingModel;}
    public void setCrossRingCheckBoxArray(List theCrossRingCheckBoxArray){ itsCrossRingCheckBoxArray = theCrossRingCheckBoxArray; }
    public void setGlycosidicCheckBoxArray(List theGlycosidicCheckBoxArray){ itsGlycosidicCheckBoxArray = theGlycosidicCheckBoxArray; }
    /**
     * Writes the selected cross-ring list, not the full one that setCrossRingCheckBoxArray writes.
     */
    public void setSelCrossCheckBoxArray(List theCrossRingCheckBoxArray){ itsSelCrossChkBoxArray = theCrossRingCheckBoxArray; }
    public void setSelGlyChkBoxArray(List theGlycosidicCheckBoxArray){ itsSelGlyChkBoxArray = theGlycosidicCheckBoxArray; }

    public  Vector getDlgVector(){ return itsDlgVector; }
    public void setDlgVector(Vector theDlgVector){ itsDlgVector = theDlgVector; }

    public StructureInfoDetail getStructureInfoDetail() {return itsStructureInfoDetail; }
    public void setStructureInfoDetail(StructureInfoDetail theStructureInfoDetail){ itsStructureInfoDetail = theStructureInfoDetail; }

    public FragmentInfoDetail getFragmentInfoDetail() { return itsFragmentInfoDetail ; }
    public void setFragmentInfoDetail(FragmentInfoDetail theFragmentInfoDetail){ itsFragmentInfoDetail = theFragmentInfoDetail;  }

    //To get/set checkBox change values
    public void setIsSingleGlyChkSel(boolean theValue ){ itsIsSingleGlyChkSel = theValue; }
    public void setIsSingleCrossChkSel(boolean theValue ){ itsIsSingleCrossChkSel = theValue; }
    public void setIsGlyGlyChkSel(boolean theValue ){ itsIsGlyGlyChkSel = theValue; }
    public void setIsCrossGlyChkSel(boolean theValue ){ itsIsCrossGlyChkSel = theValue; }
    public void setIsLinearChkSel(boolean theValue ){ itsIsLinearChkSel = theValue; }
    public void setIsPepChkSel(boolean theValue ){ itsIsPepChkSel = theValue; }

    //To get/set checkbox change values
    public boolean getIsSingleGlyChkSel( ){ return itsIsSingleGlyChkSel ; }
    public boolean getIsSingleCrossChkSel( ){ return itsIsSingleCrossChkSel ;}
    public boolean getIsGlyGlyChkSel( ){ return itsIsGlyGlyChkSel  ; }
    public boolean getIsCrossGlyChkSel( ){ return itsIsCrossGlyChkSel ; }
    public boolean getIsLinearChkSel( ){ return itsIsLinearChkSel  ; }
    public boolean getIsPepChkSel( ){ return itsIsPepChkSel  ; }

    //to display the values
    public String toString()
    {
        // Shows only the selected peptide list, printed as null if it was never set.
        return "itsSelPepChkBoxArray : "+itsSelPepChkBoxArray;
    }


    public void setTotalFragment(int theTotalFragment) {
        this.itsTotalFragment = theTotalFragment;
    }
    public int getTotalFragment() {
        return itsTotalFragment;
    }
    public Map getNTerminalMap() {
        return itsNTerminalMap;
    }
    public void setNTerminalMap(Map nTerminalMap) {
        this.itsNTerminalMap = nTerminalMap;
    }
    public Map getCTerminalMap() {
        return itsCTerminalMap;
    }
    public void setCTerminalMap(Map  cTerminalMap) {
        this.itsCTerminalMap = cTerminalMap;
    }
    public List getSelPepChkBoxArray() {
        return itsSelPepChkBoxArray;
    }
    public void setSelPepChkBoxArray(List  selPepChkBoxArray) {
        this.itsSelPepChkBoxArray = selPepChkBoxArray;
    }
    public List getPeptideCheckBoxArray() {
        return itsPeptideCheckBoxArray;
    }
    public void setPeptideCheckBoxArray(List  thePeptideCheckBoxArray) {
        this.itsPeptideCheckBoxArray = thePeptideCheckBoxArray;
    }
    /**
     * Writes the selected glycopeptide list, which getSelGlycoPeptideCheckBoxArray returns; the
     * peptide selection has its own setter, setSelPepChkBoxArray.
     */
    public void setSelGlycoPepChkBoxArray(List theSelPepChkBoxArray)
    {
        this.itsSelGlycoPeptideCheckBoxArray = theSelPepChkBoxArray;
    }
    
    public List getSelGlycoPeptideCheckBoxArray()
    {
        return this.itsSelGlycoPeptideCheckBoxArray;
    }
    
    /**
     * Full glycopeptide list, separate from the selected one set by setSelGlycoPepChkBoxArray.
     */
    public void setGlycoPeptideCheckBoxArray(List theGlycoPepChkBoxArray)
    {
        this.itsGlycoPeptideCheckBoxArray = theGlycoPepChkBoxArray;
    }
    
    public List getGlycoPeptideCheckBoxArray()
    {
        return this.itsGlycoPeptideCheckBoxArray;
    }
    
    /**
     * The vector is stored by reference, so later changes by the caller show through
     * getGlycosidicGlyPepFragVector.
     */
    public void setGlycosidicGlyPepFragVector(Vector theGlycosidicGlycoPeptideFragVector)
	{
    	this.itsGlycosidicGlyPepFragVector = theGlycosidicGlycoPeptideFragVector;
	}
    /**
     * Stored by reference like its glycosidic counterpart and returned unchanged by
     * getCrossRingGlyPepFragVector.
     */
    public void setCrossRingGlyPepFragVector(Vector theCrossRingGlycoPeptideFragVector)
	{
    	this.itsCrossRingGlyPepFragVector = theCrossRingGlycoPeptideFragVector;
	}
    
    public Vector getGlycosidicGlyPepFragVector()
	{
    	return this.itsGlycosidicGlyPepFragVector;
	}
    public Vector getCrossRingGlyPepFragVector()
	{
    	return this.itsCrossRingGlyPepFragVector;
	}
}
