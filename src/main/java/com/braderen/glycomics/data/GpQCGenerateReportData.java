package com.braderen.glycomics.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * This class holds data related to each column of report.
 */
public class GpQCGenerateReportData
{
    // Instance Variables
    /**
     * Instance variable : file name
     */
    private String itsFileName;

    /**
     * Instance variable : precursor intensity
     */
    private double itsIntensity;

    /**
     * Instance variable : precursor area
     */
    private double itsArea;

    /**
     * Instance variable : precursor retention time
     */
    private double itsRetentionTime;

    /**
     * Instance variable : precursor rank
     */
    private int itsRank;

    /**
     * Instance variable : peptide
     */
    private String itsPeptide;

    /**
     * Instance variable : protein id
     */
    private String itsProteinID;

    /**
     * Instance variable : organism source
     */
    private String itsOrganismSource;

    /**
     * Instance variable : peptide sequence
     */
    private String itsPeptideSequence;

    /**
     * Instance variable : peptide modification
     */
    private List itsPeptideModification;

    /**
     * Instance variable : peptide mass
     */
    private double itsPeptideMass;
    
    /**
     * Instance variable : proximity score
     */
    private double itsProximityScore;
    
    /**
     * Instance variable : glycosylation site
     */
    private List itsGlycosylationSites;

    /**
     * Instance variable : glycopeptide mass
     */
    private double itsGlycoPeptideMass;
    
    /**
     * Instance variable : precursor m/z
     */
    private double itsPrecursorMZ;

    /**
     * Instance variable : charge State
     */
    private int itsChargeState;
    
    /**
     * Instance variable : Scan NO
     */
    private int itsScanNo;
    
    /**
     * Instance variable : glycosidic match
     */
    private String itsGlycosidicMatch;

    /**
     * Instance variable : galmetia mass
     */
    private double itsGalmetiaMass;
    
    /**
     * Instance variable : carbohydrate mass
     */
    private double itsCarbohyfrateMass;

      /**
     * Instance variable : cross ring match
     */
    private double itsCrossRingMatch;

    /**
     * Instance variable : glycosidic match
     */
    private String itsGlycosidicMatch2;

    /**
     * Instance variable : peptide glycosidic match
     */
    private double itsPeptideGlycosidicMatch;

    /**
     * Instance variable : peptide cross ring match
     */
    private double itsPeptideCrossRingMatch;

    /**
     * Instance variable : peptide fragment match
     */
    private double itsPeptideFragmentMatch;

    /**
     * Instance variable : galmetia peptide fragment match
     */
    private double itsGalmetiaPeptideFragmentMatch;

    /**
     * Instance variable : profile no
     */
    private int itsProfileNo;
    
    /**
     * Instance variable : itsProfilePeptideID
     */
    private int itsProfilePeptideID;
    
    /**
     * Instance variable : itsProfileGalmetiaID
     */
    private int itsProfileGalmetiaID;
    
    /**
     * Instance variable : itsProfileGalmetiaID2
     */
    private int itsProfileGalmetiaID2;
    
    /**
     * Instance variable : GPQC peptide info
     */
    private  GPQCPeptideInfo itsGPQCPeptideInfo;
    
    /**
     * Instance variable : galmetia info list
     */
    private List itsGalmetiaInfoList;
    
    /**
     * Instance variable : itsChemicalFormula
     */
    private ArrayList itsChemicalFormula;
    
    /**
     * Instance variable : itsPeptidePercentageList
     */
    private ArrayList itsPeptidePercentageList;
    
    
    /**
     * Instance variable : itsGalmetiaPercentageList
     */
    private ArrayList itsGalmetiaPercentageList;
     
    
    /**
     * Instance variable : itsGalmetiaIdArray
     */
    private String[] itsGalmetiaIdArray;
     
    /**
     * Instance variable : itsProfileGalmetiaID1
     */
    private int itsProfileGalmetiaID1;
    
    
    /**
     * Instance variable : itsPercentageMap
     */
    private Map itsPercentageMap;
         
    /**
     * Instance variable : itsCID
     */
    private int itsCID;
    
    /**
     * Instance variable : itsDeltaMass
     */
    private double itsDeltaMass;

    /** Get file name */
    public String getFileName()
    {
        // Every field starts at its Java default: null for objects, 0 for numbers; a report row
        // has only the values its setters were given.
        return itsFileName;
    }
    
    /** Set file name */
    public void setFileName(String theFileName)
    {
        itsFileName = theFileName;
    }
    
    /** Get intensity */
    public double getIntensity()
    {
        return itsIntensity;
    }
    
    /** Set intensity */
    public void setIntensity(double theIntensity)
    {
        itsIntensity = theIntensity;
    }
    
    /** Get area */
    public double getArea()
    {
        return itsArea;
    }
    
    /** Set area */
    public void setArea(double theArea)
    {
        itsArea = theArea;
    }
    
    /** Get retention time */
    public double getRetentionTime()
    {
        return itsRetentionTime;
    }
    
    /** Set retention time */
    public void setRetentionTime(double theRetentionTime)
    {
        itsRetentionTime = theRetentionTime;
    }
    
    /** Get Rank */
    public int getRank()
    {
        return itsRank;
    }
    
    /** Set Rank */
    public void setRank(int theRank)
    {
        itsRank = theRank;
    }
    
    /** Get peptide */
    public String getPeptide()
    {
        return itsPeptide;
    }
    
    /** Set peptide */
    public void setPeptide(String thePeptide)
    {
        itsPeptide = thePeptide;
    }
    
    /** Get protein id */
    public String getProteinID()
    {
        return itsProteinID;
    }
    
    /** Set protein id */
    public void setProteinID(String theProteinID)
    {
        itsProteinID = theProteinID;
    }
    
    /** Get organism source */
    public String getOrganismSource()
    {
        return itsOrganismSource;
    }
    
    /** Set organism source */
    public void setOrganismSource(String theOrganismSource)
    {
        itsOrganismSource = theOrganismSource;
    }
    
    /** Get PeptideModification */
    public List getPeptideModification()
    {
        // The list is stored and returned as the same reference with no copy, so changes made
        // through the returned list show up in this object.
        return itsPeptideModification;
    }
    
    /** Set PeptideModification */
    public void setPeptideModification(List theModificationList)
    {
        itsPeptideModification = theModificationList;
    }
    
    /** Get PeptideMass */
    public double getPeptideMass()
    {
        return itsPeptideMass;
    }
    
    /** Set PeptideMass */
    public void setPeptideMass(double thePeptideMass)
    {
        itsPeptideMass = thePeptideMass;
    }
        
    /** Get ProximityScore */
    public double getProximityScore()
    {
        return itsProximityScore;
    }
    
    /** Set ProximityScore */
    public void setProximityScore(double theProximityScore)
    {
        itsProximityScore = theProximityScore;
    }
    
    /** Get GlycosylationSiteList */
    public List getGlycosylationSiteList()
    {
        // The same list is shared with the caller in both directions; the getter and setter here
        // use the "SiteList" name while the field is itsGlycosylationSites.
        return itsGlycosylationSites;
    }
    
    /** Set GlycosylationSiteList */
    public void setGlycosylationSiteList(List theGlycosylationSites)
    {
        itsGlycosylationSites = theGlycosylationSites;
    }
    
    /** Get GlycoPeptideMass */
    public double getGlycoPeptideMass()
    {
        return itsGlycoPeptideMass;
    }
    
    /** Set GlycoPeptideMass */
    public void setGlycoPeptideMass(double theGlycoPeptideMass)
    {
        itsGlycoPeptideMass  = theGlycoPeptideMass;
    }
    
    /** Get PrecursorMZ */
    public double getPrecursorMZ()
    {
        return itsPrecursorMZ;
    }
    
    /** Set PrecursorMZ */
    public void setPrecursorMZ(double thePrecursorMZ)
    {
        itsPrecursorMZ = thePrecursorMZ;
    }
        
    /** Get ChargeState */
    public int getChargeState()
    {
        return itsChargeState;
    }
    
    /** Set ChargeState */
    public void setChargeState(int theChargeState)
    {
        itsChargeState = theChargeState;
    }
    
    /** Get itsGlycosidicMatch */
    public String getGlycosidicMatch()
    {
        return itsGlycosidicMatch;
    }
    
    /** Set itsGlycosidicMatch */
    public void setGlycosidicMatch(String theGlycosidicMatch)
    {
        itsGlycosidicMatch = theGlycosidicMatch;
    }
    
    /** Get GalmetiaMass */
    public double getGalmetiaMass()
    {
        return itsGalmetiaMass;
    }
    
    /** Set GalmetiaMass */
    public void setGalmetiaMass(double theGalmetiaMass)
    {
        itsGalmetiaMass = theGalmetiaMass;
    }
    
    /** Get Carbohyfrate Mass */
    public double getCarbohyfrateMass()
    {
        return itsCarbohyfrateMass;
    }
    
    /** Set Carbohyfrate Mass */
    public void setCarbohyfrateMass2(double theCarbohyfrateMass)
    {
        // The setter name ends in 2 while the getter does not; both read and write the single
        // field itsCarbohyfrateMass.
        itsCarbohyfrateMass = theCarbohyfrateMass;
    }
    
     /** Get cross ring match */
    public double getCrossRingMatch()
    {
        return itsCrossRingMatch;
    }

    /** Set cross ring match*/
    public void setCrossRingMatch( double theCrossRingMatch2)
    {
        itsCrossRingMatch = theCrossRingMatch2;
    }

    /** Get peptide glycosidic match */
    public double getPepGlycosidicMatch()
    {
        return itsPeptideGlycosidicMatch;
    }

    /** Set peptide glycosidic match */
    public void setPepGlycosidicMatch( double theGlycosidicMatch)
    {
        itsPeptideGlycosidicMatch = theGlycosidicMatch;
    }

     /** Get peptide cross ring match*/
    public double getPepCrossRingMatch()
    {
        return itsPeptideCrossRingMatch;
    }

    /** Set peptide cross ring match */
    public void setPepCrossRingMatch( double theCrossRingMatch)
    {
        itsPeptideCrossRingMatch = theCrossRingMatch;
    }

    /** Get PeptideFragmentMatch */
    public double getPeptideFragmentMatch()
    {
        return itsPeptideFragmentMatch;
    }
    
    /** Set PeptideFragmentMatch */
    public void setPeptideFragmentMatch(double thePeptideFragmentMatch)
    {
        itsPeptideFragmentMatch = thePeptideFragmentMatch;
    }
    
    /** Get GalmetiaPeptideFragmentMatch */
    public double getGalmetiaPeptideFragmentMatch()
    {
        return itsGalmetiaPeptideFragmentMatch;
    }
    
    /** Set GalmetiaPeptideFragmentMatch */
    public void setGalmetiaPeptideFragmentMatch( double theGalmetiaPeptideFragmentMatch )
    {
        itsGalmetiaPeptideFragmentMatch = theGalmetiaPeptideFragmentMatch;
    }

    /** Get PeptideSequence */
    public String getPeptideSequence()
    {
        return itsPeptideSequence;
    }
    
    /** Set PeptideSequence */
    public void setPeptideSequence( String thePeptideSequence )
    {
        itsPeptideSequence = thePeptideSequence;
    }
    

    /** Get profile No */
    public int getProfileNo()
    {
        return itsProfileNo;
    }
    
    /** Set profile No */
    public void setProfileNo( int theProfileNo )
    {
        itsProfileNo = theProfileNo;
    }
    
    /** Get itsProfilePeptideID */
    public int getProfilePeptideID()
    {
        return itsProfilePeptideID;
    }

    /** Set itsProfilePeptideID */
    public void setProfilePeptideID( int theProfilePeptideID1 )
    {
        itsProfilePeptideID = theProfilePeptideID1;
    }

    /** Get itsProfileGalmetiaID1 */
    public int getProfileGalmetiaID1()
    {
        // The getter and setter here work on itsProfileGalmetiaID1; itsProfileGalmetiaID is a separate
        // field with no accessor here, so it stays 0 and only shows in toString.
        return itsProfileGalmetiaID1;
    }

    /** Set itsProfileGalmetiaID1 */
    public void setProfileGalmetiaID1( int theProfileGalmetiaID1)
    {
        itsProfileGalmetiaID1 = theProfileGalmetiaID1;
    }

    /** Get itsProfileGalmetiaID2 */
    public int getProfileGalmetiaID2()
    {
        return itsProfileGalmetiaID2;
    }

    /** Set itsProfileGalmetiaID2 */
    public void setProfileGalmetiaID2( int theProfileGalmetiaID2)
    {
        itsProfileGalmetiaID2 = theProfileGalmetiaID2;
    }

    /** Get GPQCPeptideInfo */
    public GPQCPeptideInfo getGPQCPeptideInfo()
    {
        return itsGPQCPeptideInfo;
    }
    
    /** Set GPQCPeptideInfo */
    public void setGPQCPeptideInfo( GPQCPeptideInfo theGPQCPeptideInfo )
    {
        itsGPQCPeptideInfo = theGPQCPeptideInfo;
    }    
            
    /** Get itsGalmetiaInfoList */
    public List getGalmetiaInfoList()
    {
        return itsGalmetiaInfoList;
    }
    
    /** Set itsGalmetiaInfoList */
    public void setGalmetiaInfoList( List theGalmetiaInfoList)
    {
        itsGalmetiaInfoList = theGalmetiaInfoList;
    }
    
    /** Get Chemical Formula */
    public ArrayList getChemicalFormula()
    {
        // The stored ArrayList is returned as the same reference, so a caller that edits it
        // changes this row's data.
        return itsChemicalFormula;
    }
    
    /** Set Chemical Formula */
    public void setChemicalFormula( ArrayList theChemicalFormula)
    {
        itsChemicalFormula = theChemicalFormula;
    }
    
    
    /**get PeptidePercentageList */
    public ArrayList getPeptidePercentageList()
    {
        return itsPeptidePercentageList;
    }
    
   
    /**get itsGalmetiaPercentageList */
    public ArrayList getGalmetiaPercentageList()
    {
        return itsGalmetiaPercentageList;
    }
    
    /** Set GalmetiaPercentageList */
    public void setGalmetiaPercentageList( ArrayList theGalmetiaPercentageList  )
    {
        itsGalmetiaPercentageList = theGalmetiaPercentageList;
    }
        
             
    /**Set PeptidePercentageList */
    public void setPeptidePercentageList( ArrayList thePeptidePercentageList )
    {
        itsPeptidePercentageList = thePeptidePercentageList;
    }
    
    /**Set GalmetiaIdArray */
    public void setGalmetiaIdArray( String[] theGalmetiaIdArray )
    {
        // The array is stored by reference; later writes to the caller's array change this
        // object's contents.
        itsGalmetiaIdArray = theGalmetiaIdArray;
    }
    
    /**get GalmetiaIdArray */
    public String[] getGalmetiaIdArray( )
    {
        return itsGalmetiaIdArray;
    }
    
    
     /**get itsPercentageMap */
    public Map getPercentageMap( )
    {
        return itsPercentageMap;
    }
    
    /** Set itsPercentageMap */
    public void setPercentageMap( Map thePercentageMap)
    {
        itsPercentageMap = thePercentageMap;
    }


    /** Get itsCID */
    public int getCID( )
    {
        return itsCID;
    }

    /**Set itsCID*/
    public void setCID( int theCID)
    {
        itsCID = theCID;
    }

    /**get itsDeltaMass  */
    public double getDeltaMass()
    {
        return itsDeltaMass;
    }

    /**Set itsDeltaMass */
    public void setDeltaMass( double theDeltaMass )
    {
        itsDeltaMass = theDeltaMass;
    }
    
    /**Sets ScanNo*/
    public void setScanNo(int theScanNo) {
        itsScanNo = theScanNo;
    }

    /**Gets ScanNo*/
    public int getScanNo() {
        return itsScanNo;
    }

    @Override
    public String toString()
    {
        // itsProfileNo is printed first, not in field order. itsScanNo, itsPercentageMap, itsCID
        // and itsDeltaMass are left out, so two rows that differ only in those fields print the
        // same.
        return  "GpQCGenerateReportData [itsProfileNo=" + itsProfileNo + ", itsFileName=" + itsFileName 
        + ", itsIntensity=" + itsIntensity + ", itsArea=" + itsArea + ", itsRetentionTime=" + itsRetentionTime 
        + ", itsRank=" + itsRank + ", itsPeptide=" + itsPeptide + ", itsProteinID=" + itsProteinID 
        + ", itsOrganismSource=" + itsOrganismSource + ", itsPeptideSequence=" + itsPeptideSequence 
        + ", itsPeptideModification=" + itsPeptideModification + ", itsPeptideMass=" + itsPeptideMass 
        + ", itsProximityScore=" + itsProximityScore + ", itsGlycosylationSite=" + itsGlycosylationSites 
        + ", itsGlycoPeptideMass=" + itsGlycoPeptideMass + ", itsPrecursorMZ="+ itsPrecursorMZ 
        + ", itsChargeState=" + itsChargeState + ", itsGlycosidicMatch=" + itsGlycosidicMatch 
        + ", itsGalmetiaMass=" + itsGalmetiaMass +  ", itsCarbohyfrateMass=" + itsCarbohyfrateMass 
        + ", itsCrossRingMatch=" + itsCrossRingMatch
        + ", itsGlycosidicMatch2=" + itsGlycosidicMatch2 
        + ", itsPeptideGlycosidicMatch=" + itsPeptideGlycosidicMatch
        + ", itsPeptideCrossRingMatch=" + itsPeptideCrossRingMatch 
        + ", itsPeptideFragmentMatch=" + itsPeptideFragmentMatch 
        + ", itsGalmetiaPeptideFragmentMatch=" + itsGalmetiaPeptideFragmentMatch 
        + ", itsProfilePeptideID=" + itsProfilePeptideID
        + ", itsProfileGalmetiaID=" + itsProfileGalmetiaID
        + ", itsProfileGalmetiaID2=" + itsProfileGalmetiaID2
        + ", itsGPQCPeptideInfo=" + itsGPQCPeptideInfo
        + ", itsGalmetiaInfoList=" + itsGalmetiaInfoList 
        + ", itsChemicalFormula=" + itsChemicalFormula
        + ", itsPeptidePercentageList=" + itsPeptidePercentageList
        + ", itsGalmetiaPercentageList=" + itsGalmetiaPercentageList 
        + ", itsGalmetiaIdArray=" + Arrays.toString(itsGalmetiaIdArray) 
        + ", itsProfileGalmetiaID1=" + itsProfileGalmetiaID1 +"]";
    }
    
}
