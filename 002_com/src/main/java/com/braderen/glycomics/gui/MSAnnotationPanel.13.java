package com.braderen.glycomics.gui;
import com.braderen.product.gui.TopFrame;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Panel state for MS annotation, holding one ordered fragment set per fragment label and giving
 * the shared display, percent and galmetia accessors a concrete form.
 */
public class MSAnnotationPanel extends ProductMSAnnotationPanel {
    
    /**
     * Each set starts empty, so its getter returns an empty set rather than null until a setter
     * stores something else. LinkedHashSet keeps insertion order, so the fragments come back in
     * the order they were added, and repeated fragments are kept only once.
     */
    private LinkedHashSet itsXBFragSet = new LinkedHashSet ();
            
    private LinkedHashSet itsXCFragSet = new LinkedHashSet ();
            
    private LinkedHashSet itsPAFragSet = new LinkedHashSet ();

    private LinkedHashSet itsPBFragSet = new LinkedHashSet ();

    private LinkedHashSet itsPCFragSet = new LinkedHashSet ();

    private LinkedHashSet itsPHAFragSet = new LinkedHashSet ();

    private LinkedHashSet itsPHBFragSet = new LinkedHashSet ();

    private LinkedHashSet itsPAAFragSet = new LinkedHashSet ();

    private LinkedHashSet itsPABFragSet = new LinkedHashSet ();

    private LinkedHashSet itsPXFragSet = new LinkedHashSet ();

    private LinkedHashSet itsPYFragSet = new LinkedHashSet ();

    private LinkedHashSet itsPZFragSet = new LinkedHashSet ();

    private LinkedHashSet itsPHYFragSet = new LinkedHashSet ();

    private LinkedHashSet itsPAYFragSet = new LinkedHashSet ();

    private LinkedHashSet itsYAPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsYAAPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsYHAPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsYBPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsYABPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsYHBPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsYCPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsYXPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsYYPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsYAYPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsYHYPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsYZPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsZAPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsZAAPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsZHAPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsZBPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsZABPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsZHBPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsZCPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsZXPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsZYPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsZAYPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsZHYPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsZZPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsXAPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsXAAPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsXHAPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsXBPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsXABPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsXHBPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsXCPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsXXPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsXYPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsXAYPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsXHYPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsXZPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsAAPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsAAAPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsAHAPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsABPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsACPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsAXPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsAYPepFragSet = new LinkedHashSet ();

    private LinkedHashSet itsAZPepFragSet = new LinkedHashSet ();
    
    /**
     * This flag is static, so it is shared by every instance. Turning display off through one
     * panel turns it off for all of them.
     */
    private static boolean isDisplay = true;
    
    /**
     * The setters store the caller's set itself, not a copy. Later changes the caller makes to
     * that set show up in this panel, and the reverse is also true. A null argument is accepted
     * and stored, and the matching getter then returns null.
     */
    public void setXBFragSet (LinkedHashSet theXBFragSet) {
        itsXBFragSet = theXBFragSet;
    }

    /**
     * The getters return the live set, so any change a caller makes to it changes this panel's
     * state directly.
     */
    public LinkedHashSet getXCFragSet () {
        return (itsXCFragSet);
    }

    public void setXCFragSet (LinkedHashSet theXCFragSet) {
        itsXCFragSet = theXCFragSet;
    }

    public LinkedHashSet getPAFragSet () {
        return (itsPAFragSet);
    }

    public void setPAFragSet (LinkedHashSet thePAFragSet) {
        itsPAFragSet = thePAFragSet;
    }

    public LinkedHashSet getPBFragSet () {
        return (itsPBFragSet);
    }

    public void setPBFragSet (LinkedHashSet thePBFragSet) {
        itsPBFragSet = thePBFragSet;
    }

    public LinkedHashSet getPCFragSet () {
        return (itsPCFragSet);
    }

    public void setPCFragSet (LinkedHashSet thePCFragSet) {
        itsPCFragSet = thePCFragSet;
    }

    public LinkedHashSet getPHAFragSet () {
        return (itsPHAFragSet);
    }

    public void setPHAFragSet (LinkedHashSet thePHAFragSet) {
        itsPHAFragSet = thePHAFragSet;
    }

    public LinkedHashSet getPHBFragSet () {
        return (itsPHBFragSet);
    }

    public void setPHBFragSet (LinkedHashSet thePHBFragSet) {
        itsPHBFragSet = thePHBFragSet;
    }

    public LinkedHashSet getPAAFragSet () {
        return (itsPAAFragSet);
    }

    public void setPAAFragSet (LinkedHashSet thePAAFragSet) {
        itsPAAFragSet = thePAAFragSet;
    }

    public LinkedHashSet getPABFragSet () {
        return (itsPABFragSet);
    }

    public void setPABFragSet (LinkedHashSet thePABFragSet) {
        itsPABFragSet = thePABFragSet;
    }

    public LinkedHashSet getPXFragSet () {
        return (itsPXFragSet);
    }

    public void setPXFragSet (LinkedHashSet thePXFragSet) {
        itsPXFragSet = thePXFragSet;
    }

    public LinkedHashSet getPYFragSet () {
        return (itsPYFragSet);
    }

    public void setPYFragSet (LinkedHashSet thePYFragSet) {
        itsPYFragSet = thePYFragSet;
    }

    public LinkedHashSet getPZFragSet () {
        return (itsPZFragSet);
    }

    public void setPZFragSet (LinkedHashSet thePZFragSet) {
        itsPZFragSet = thePZFragSet;
    }

    public LinkedHashSet getPHYFragSet () {
        return (itsPHYFragSet);
    }

    public void setPHYFragSet (LinkedHashSet thePHYFragSet) {
        itsPHYFragSet = thePHYFragSet;
    }

    public LinkedHashSet getPAYFragSet () {
        return (itsPAYFragSet);
    }

    public void setPAYFragSet (LinkedHashSet thePAYFragSet) {
        itsPAYFragSet = thePAYFragSet;
    }

    public LinkedHashSet getYAPepFragSet () {
        return (itsYAPepFragSet);
    }

    public void setYAPepFragSet (LinkedHashSet theYAPepFragSet) {
        itsYAPepFragSet = theYAPepFragSet;
    }

    public LinkedHashSet getYAAPepFragSet () {
        return (itsYAAPepFragSet);
    }

    public void setYAAPepFragSet (LinkedHashSet theYAAPepFragSet) {
        itsYAAPepFragSet = theYAAPepFragSet;
    }

    public LinkedHashSet getYHAPepFragSet () {
        return (itsYHAPepFragSet);
    }

    public void setYHAPepFragSet (LinkedHashSet theYHAPepFragSet) {
        itsYHAPepFragSet = theYHAPepFragSet;
    }

    public LinkedHashSet getYBPepFragSet () {
        return (itsYBPepFragSet);
    }

    public void setYBPepFragSet (LinkedHashSet theYBPepFragSet) {
        itsYBPepFragSet = theYBPepFragSet;
    }

    public LinkedHashSet getYCPepFragSet () {
        return (itsYCPepFragSet);
    }

    public void setYCPepFragSet (LinkedHashSet theYCPepFragSet) {
        itsYCPepFragSet = theYCPepFragSet;
    }

    public LinkedHashSet getYXPepFragSet () {
        return (itsYXPepFragSet);
    }

    public void setYXPepFragSet (LinkedHashSet theYXPepFragSet) {
        itsYXPepFragSet = theYXPepFragSet;
    }

    public LinkedHashSet getYYPepFragSet () {
        return (itsYYPepFragSet);
    }

    public void setYYPepFragSet (LinkedHashSet theYYPepFragSet) {
        itsYYPepFragSet = theYYPepFragSet;
    }

    public LinkedHashSet getYZPepFragSet () {
        return (itsYZPepFragSet);
    }

    public void setYZPepFragSet (LinkedHashSet theYZPepFragSet) {
        itsYZPepFragSet = theYZPepFragSet;
    }

    public LinkedHashSet getZAPepFragSet () {
        return (itsZAPepFragSet);
    }

    public void setZAPepFragSet (LinkedHashSet theZAPepFragSet) {
        itsZAPepFragSet = theZAPepFragSet;
    }

    public LinkedHashSet getZBPepFragSet () {
        return (itsZBPepFragSet);
    }

    public void setZBPepFragSet (LinkedHashSet theZBPepFragSet) {
        itsZBPepFragSet = theZBPepFragSet;
    }

    public LinkedHashSet getZCPepFragSet () {
        return (itsZCPepFragSet);
    }

    public void setZCPepFragSet (LinkedHashSet theZCPepFragSet) {
        itsZCPepFragSet = theZCPepFragSet;
    }

    public LinkedHashSet getZXPepFragSet () {
        return (itsZXPepFragSet);
    }

    public void setZXPepFragSet (LinkedHashSet theZXPepFragSet) {
        itsZXPepFragSet = theZXPepFragSet;
    }

    public LinkedHashSet getZYPepFragSet () {
        return (itsZYPepFragSet);
    }

    public void setZYPepFragSet (LinkedHashSet theZYPepFragSet) {
        itsZYPepFragSet = theZYPepFragSet;
    }

    public LinkedHashSet getZZPepFragSet () {
        return (itsZZPepFragSet);
    }

    public void setZZPepFragSet (LinkedHashSet theZZPepFragSet) {
        itsZZPepFragSet = theZZPepFragSet;
    }

    public LinkedHashSet getXAPepFragSet () {
        return (itsXAPepFragSet);
    }

    public void setXAPepFragSet (LinkedHashSet theXAPepFragSet) {
        itsXAPepFragSet = theXAPepFragSet;
    }

    public LinkedHashSet getXBPepFragSet () {
        return (itsXBPepFragSet);
    }

    public void setXBPepFragSet (LinkedHashSet theXBPepFragSet) {
        itsXBPepFragSet = theXBPepFragSet;
    }

    public LinkedHashSet getXCPepFragSet () {
        return (itsXCPepFragSet);
    }

    public void setXCPepFragSet (LinkedHashSet theXCPepFragSet) {
        itsXCPepFragSet = theXCPepFragSet;
    }

    public LinkedHashSet getXXPepFragSet () {
        return (itsXXPepFragSet);
    }

    public void setXXPepFragSet (LinkedHashSet theXXPepFragSet) {
        itsXXPepFragSet = theXXPepFragSet;
    }

    public LinkedHashSet getXYPepFragSet () {
        return (itsXYPepFragSet);
    }

    public void setXYPepFragSet (LinkedHashSet theXYPepFragSet) {
        itsXYPepFragSet = theXYPepFragSet;
    }

    public LinkedHashSet getXZPepFragSet () {
        return (itsXZPepFragSet);
    }

    public void setXZPepFragSet (LinkedHashSet theXZPepFragSet) {
        itsXZPepFragSet = theXZPepFragSet;
    }

    public LinkedHashSet getAAPepFragSet () {
        return (itsAAPepFragSet);
    }

    public void setAAPepFragSet (LinkedHashSet theAAPepFragSet) {
        itsAAPepFragSet = theAAPepFragSet;
    }

    public LinkedHashSet getABPepFragSet () {
        return (itsABPepFragSet);
    }

    public void setABPepFragSet (LinkedHashSet theABPepFragSet) {
        itsABPepFragSet = theABPepFragSet;
    }

    public LinkedHashSet getACPepFragSet () {
        return (itsACPepFragSet);
    }

    public void setACPepFragSet (LinkedHashSet theACPepFragSet) {
        itsACPepFragSet = theACPepFragSet;
    }

    public LinkedHashSet getAXPepFragSet () {
        return (itsAXPepFragSet);
    }

    public void setAXPepFragSet (LinkedHashSet theAXPepFragSet) {
        itsAXPepFragSet = theAXPepFragSet;
    }

    public LinkedHashSet getAYPepFragSet () {
        return (itsAYPepFragSet);
    }

    public void setAYPepFragSet (LinkedHashSet theAYPepFragSet) {
        itsAYPepFragSet = theAYPepFragSet;
    }

    public LinkedHashSet getAZPepFragSet () {
        return (itsAZPepFragSet);
    }

    public void setAZPepFragSet (LinkedHashSet theAZPepFragSet) {
        itsAZPepFragSet = theAZPepFragSet;
    }

    public LinkedHashSet getYABPepFragSet () {
        return (itsYABPepFragSet);
    }

    public void setYABPepFragSet (LinkedHashSet theYABPepFragSet) {
        itsYABPepFragSet = theYABPepFragSet;
    }

    public LinkedHashSet getYHBPepFragSet () {
        return (itsYHBPepFragSet);
    }

    public void setYHBPepFragSet (LinkedHashSet theYHBPepFragSet) {
        itsYHBPepFragSet = theYHBPepFragSet;
    }

    public LinkedHashSet getYAYPepFragSet () {
        return (itsYAYPepFragSet);
    }

    public void setYAYPepFragSet (LinkedHashSet theYAYPepFragSet) {
        itsYAYPepFragSet = theYAYPepFragSet;
    }

    public LinkedHashSet getYHYPepFragSet () {
        return (itsYHYPepFragSet);
    }

    public void setYHYPepFragSet (LinkedHashSet theYHYPepFragSet) {
        itsYHYPepFragSet = theYHYPepFragSet;
    }

    public LinkedHashSet getZAAPepFragSet () {
        return (itsZAAPepFragSet);
    }

    public void setZAAPepFragSet (LinkedHashSet theZAAPepFragSet) {
        itsZAAPepFragSet = theZAAPepFragSet;
    }

    public LinkedHashSet getZHAPepFragSet () {
        return (itsZHAPepFragSet);
    }

    public void setZHAPepFragSet (LinkedHashSet theZHAPepFragSet) {
        itsZHAPepFragSet = theZHAPepFragSet;
    }

    public LinkedHashSet getZABPepFragSet () {
        return (itsZABPepFragSet);
    }

    public void setZABPepFragSet (LinkedHashSet theZABPepFragSet) {
        itsZABPepFragSet = theZABPepFragSet;
    }

    public LinkedHashSet getZHBPepFragSet () {
        return (itsZHBPepFragSet);
    }

    public void setZHBPepFragSet (LinkedHashSet theZHBPepFragSet) {
        itsZHBPepFragSet = theZHBPepFragSet;
    }

    public LinkedHashSet getZAYPepFragSet () {
        return (itsZAYPepFragSet);
    }

    public void setZAYPepFragSet (LinkedHashSet theZAYPepFragSet) {
        itsZAYPepFragSet = theZAYPepFragSet;
    }

    public LinkedHashSet getZHYPepFragSet () {
        return (itsZHYPepFragSet);
    }

    public void setZHYPepFragSet (LinkedHashSet theZHYPepFragSet) {
        itsZHYPepFragSet = theZHYPepFragSet;
    }

    public LinkedHashSet getXAAPepFragSet () {
        return (itsXAAPepFragSet);
    }

    public void setXAAPepFragSet (LinkedHashSet theXAAPepFragSet) {
        itsXAAPepFragSet = theXAAPepFragSet;
    }

    public LinkedHashSet getXHAPepFragSet () {
        return (itsXHAPepFragSet);
    }

    public void setXHAPepFragSet (LinkedHashSet theXHAPepFragSet) {
        itsXHAPepFragSet = theXHAPepFragSet;
    }

    public LinkedHashSet getXABPepFragSet () {
        return (itsXABPepFragSet);
    }

    public void setXABPepFragSet (LinkedHashSet theXABPepFragSet) {
        itsXABPepFragSet = theXABPepFragSet;
    }

    public LinkedHashSet getXHBPepFragSet () {
        return (itsXHBPepFragSet);
    }

    public void setXHBPepFragSet (LinkedHashSet theXHBPepFragSet) {
        itsXHBPepFragSet = theXHBPepFragSet;
    }

    public LinkedHashSet getXAYPepFragSet () {
        return (itsXAYPepFragSet);
    }

    public void setXAYPepFragSet (LinkedHashSet theXAYPepFragSet) {
        itsXAYPepFragSet = theXAYPepFragSet;
    }

    public LinkedHashSet getXHYPepFragSet () {
        return (itsXHYPepFragSet);
    }

    public void setXHYPepFragSet (LinkedHashSet theXHYPepFragSet) {
        itsXHYPepFragSet = theXHYPepFragSet;
    }

    public LinkedHashSet getAAAPepFragSet () {
        return (itsAAAPepFragSet);
    }

    public void setAAAPepFragSet (LinkedHashSet theAAAPepFragSet) {
        itsAAAPepFragSet = theAAAPepFragSet;
    }

    public LinkedHashSet getAHAPepFragSet () {
        return (itsAHAPepFragSet);
    }

    public void setAHAPepFragSet (LinkedHashSet theAHAPepFragSet) {
        itsAHAPepFragSet = theAHAPepFragSet;
    }

    public LinkedHashSet getAABPepFragSet () {
        return (itsAABPepFragSet);
    }

    public void setAABPepFragSet (LinkedHashSet theAABPepFragSet) {
        itsAABPepFragSet = theAABPepFragSet;
    }

    public LinkedHashSet getAHBPepFragSet () {
        return (itsAHBPepFragSet);
    }

    public void setAHBPepFragSet (LinkedHashSet theAHBPepFragSet) {
        itsAHBPepFragSet = theAHBPepFragSet;
    }

    public LinkedHashSet getAAYPepFragSet () {
        return (itsAAYPepFragSet);
    }

    public void setAAYPepFragSet (LinkedHashSet theAAYPepFragSet) {
        itsAAYPepFragSet = theAAYPepFragSet;
    }

    public LinkedHashSet getAHYPepFragSet () {
        return (itsAHYPepFragSet);
    }

    public void setAHYPepFragSet (LinkedHashSet theAHYPepFragSet) {
        itsAHYPepFragSet = theAHYPepFragSet;
    }

    /**
     * This writes the static flag, so the change reaches every MSAnnotationPanel and not only this
     * one.
     */
    @Override
    public void setDisplay (boolean theDisplay) {
        isDisplay = theDisplay;
    }
    
    /**
     * Builds the match percentages as formatted strings in a fixed order: galmetia, galmetia-galmetia,
     * cross-ring, then cross-galmetia. These first four entries are always present.
     */
    public List getPercentList () {
        List aList = new ArrayList ();
        aList.add(itsDecimalFormat.format(itsGlyMatchValue));
        aList.add(itsDecimalFormat.format(itsGlyGlyMatchValue));
        aList.add(itsDecimalFormat.format(itsCrossRingMatchValue));
        aList.add(itsDecimalFormat.format(itsCrossGlyMatchValue));
        // The peptide match is added only when it is non-zero, so the list has either four or five
        // entries. Callers must not assume there is a fifth entry. A peptide match of exactly 0
        // looks the same as having no peptide value at all.
        if (itsPepMatch != 0) {
            aList.add(itsDecimalFormat.format(itsPepMatch));
        }
        return aList;
    }
    
    @Override
    public TopFrame getOwner() {
        // The cast fails with ClassCastException if itsTopFrame holds something that is not a
        // TopFrame.
        return (TopFrame) itsTopFrame;
    }
    
    @Override
    public String [] getGalmetiaIDArray () {
        return (itsGalmetiaIdArray);
    }
    
    @Override
    public List getSearchResultItemIDList () {
        return (itsSearchResultItemIDList);
    }
    
    /**
     * This field keeps its default value of 0 unless something assigns it. While it stays 0,
     * getPercentList leaves the peptide entry out.
     */
    private double itsPepMatch;
    
    /**
     * The array is stored by reference. Later writes to the caller's array are seen through
     * getGalmetiaSequences.
     */
    public void setGalmetiaSequences (String [] galmetiaSequences) {
        itsGalmetiaSequences = galmetiaSequences;
    }
    
    @Override
    public String [] getGalmetiaSequences () {
        return (itsGalmetiaSequences);
    }

    @Override
    public int getSelectedGalmetiaIndex () {
        return (itsSelectedGalmetiaIndex);
    }
    
    // Fragment names containing 'X' are of type 2, all others of type 1
    @Override
    public int getGlycoPeptideFragmentType (String theFragName) {
        // The check looks only for an uppercase 'X', so a lowercase 'x' still gives type 1. For
        // example, "XBPep" and "YXPep" give 2, while "YAPep" and "ZZPep" give 1. A null name
        // throws NullPointerException when indexOf is called. An empty name gives 1.
        int aFragType = 1;
        if (theFragName.indexOf('X') != -1) {
            aFragType = 2;
        }
        return aFragType;
    }
    
    @Override
    public Map getDrawGalmetiaDlgMap (int theIndex) {
        // The looked-up map is also cached in itsDrawGalmetiaDlgMap as a side effect, so it replaces
        // whatever map was there before this call. theIndex must be a valid position in
        // itsDlgMapList. The element there must be a Map, or the cast throws ClassCastException.
        itsDrawGalmetiaDlgMap = (Map) itsDlgMapList.get(theIndex);
        return itsDrawGalmetiaDlgMap;
    }

}
