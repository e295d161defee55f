package com.braderen.glycomics.report;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds checkbox lists and detail maps gathered for an export, with one group of fields for galmetia
 * fragments and one for peptide and glycopeptide data.
 */
public class ExportData {
    /**
     * All checkbox lists start null and stay null until their setter is called.
     */
    private List itsGalmetiaSelChkBoxArray = null;
    private List itsSingleGlyChkBoxArray = null;
    private List itsSingleCrossChkBoxArray = null;
    private List itsGlyGlyChkBoxArray = null;
    private List itsCrossGlyChkBoxArray = null;
    private List itsAllChkBoxArray = null;
    private List itsLinearChkBoxArray = null;
    private List itsPepChkBoxArray = null;
    private List itsGlycoPepChkBoxArray = null;

    /**
     * Only the fragment and galmetia maps are created in the constructor; the peptide, glycopeptide
     * and profile maps remain null until set.
     */
    private Map itsExportFragmentDetailsMap;
    private Map itsExportGalmetiaDetailsMap;
    private Map itsExportPepDetailsMap;
    private Map itsGlycoPeptideExportDetailsMap;
    private Map itsProfilePepIDGlycansListMap;
    private int itsTotalSeletedFragCount;
    
    /***constructor***/
    public ExportData()
    {
	itsExportFragmentDetailsMap = new HashMap();
	// A TreeMap keeps galmetia details in key order, so its keys must be mutually comparable; a
	// setter can swap in a map with a different order.
	itsExportGalmetiaDetailsMap = new TreeMap();
    }

    //To get/set checkbox arrays
    public void setGalmetiaSelChkBoxArray(List theGalmetiaSelChkBoxArray) { itsGalmetiaSelChkBoxArray = theGalmetiaSelChkBoxArray; }
    /**
     * The setters store the caller's list reference, so later changes by the caller show up here.
     */
    public void setSingleCrossChkBoxArray(List theSingleCrossChkBoxArray) { itsSingleCrossChkBoxArray = theSingleCrossChkBoxArray; }
    public void setGlyGlyChkBoxArray(List theGlyGlyChkBoxArray) { itsGlyGlyChkBoxArray = theGlyGlyChkBoxArray; }
    public void setSingleGlyChkBoxArray(List theSingleGlyChkBoxArray) { itsSingleGlyChkBoxArray = theSingleGlyChkBoxArray; }
    public void setCrossGlyChkBoxArray(List theCrossGlyChkBoxArray) { itsCrossGlyChkBoxArray = theCrossGlyChkBoxArray; }
    public void setAllChkBoxArray(List theAllChkBoxArray) { itsAllChkBoxArray = theAllChkBoxArray; }
    public void setLinearChkBoxArray(List theLinearChkBoxArray) { itsLinearChkBoxArray = theLinearChkBoxArray; }

    public List getGalmetiaSelChkBoxArray() { return itsGalmetiaSelChkBoxArray; }
    public List getSingleGlyChkBoxArray() { return itsSingleGlyChkBoxArray; }
    public List getSingleCrossChkBoxArray() { return itsSingleCrossChkBoxArray; }
    public List getGlyGlyChkBoxArray() { return itsGlyGlyChkBoxArray; }
    public List getCrossGlyChkBoxArray() { return itsCrossGlyChkBoxArray; }
    public List getAllChkBoxArray() { return itsAllChkBoxArray; }
    public List getLinearChkBoxArray() { return itsLinearChkBoxArray; }

    //To get/set Export data
    public void setExportFragmentDetailsMap(Map theExportFragmentDetailsMap) { itsExportFragmentDetailsMap = theExportFragmentDetailsMap;   }
    public void setExportGalmetiaDetailsMap(Map theExportGalmetiaDetailsMap) { itsExportGalmetiaDetailsMap = theExportGalmetiaDetailsMap; }
    public Map getExportFragmentDetailsMap() { return itsExportFragmentDetailsMap; }
    public Map getExportGalmetiaDetailsMap() { return itsExportGalmetiaDetailsMap; }
    
    
    
    /********GlycoPeptide************/
    /**
     * To get/set peptide Seq checkbox arraylist 
     */
    public List getPepChkBoxArray() { return itsPepChkBoxArray; }
    /**
     * Setters in this section also keep the given reference rather than a copy.
     */
    public void setPepChkBoxArray(List thePepChkBoxArray) { itsPepChkBoxArray = thePepChkBoxArray; }
    public Map getExportPepDetailsMap() { return itsExportPepDetailsMap; }
    public void setExportPepDetailsMap(Map theExportPepDetailsMap){ itsExportPepDetailsMap = theExportPepDetailsMap; 	}
    
    public List getGlycoPepChkBoxArray() { return itsGlycoPepChkBoxArray; }
    public void setGlycoPepChkBoxArray(List thePepChkBoxArray) { itsGlycoPepChkBoxArray = thePepChkBoxArray; }

    public Map getExportGlycoPepDetailsMap() { return itsGlycoPeptideExportDetailsMap; }
    /**
     * The field name differs from the accessor names; both refer to the same glycopeptide details
     * map.
     */
    public void setExportGlycoPepDetailsMap(Map theExportGlycoPepDetailsMap){ itsGlycoPeptideExportDetailsMap = theExportGlycoPepDetailsMap; 	}
    public Map getProfilePepIDGlycansListMap(){return itsProfilePepIDGlycansListMap;}
    public void setProfilePepIDGlycansListMap(Map theProfilePepIDGlycansListMap)	{itsProfilePepIDGlycansListMap = theProfilePepIDGlycansListMap;}
    
    /********End....GlycoPeptide************/
    
    public int getTotalSeletedFragCount() {
        return itsTotalSeletedFragCount;
    }
    /**
     * Defaults to zero until set.
     */
    public void setTotalSeletedFragCount(int totalSeletedFragCount) {
        this.itsTotalSeletedFragCount = totalSeletedFragCount;
    }
}
