/*
 * Carries the choices for one generated peak-list report: many boolean flags, each with its own
 * getter and setter, plus an output file path, a file extension and an image size. Most flags
 * default to true, so a fresh instance has nearly every option switched on;
 * itsCarbonDoubleBondCount, isRTAlignmentNode and itsPepModification start false. No method checks
 * a value or ties one field to another. toString prints most values on one line for logging. The
 * class implements Serializable with a fixed serialVersionUID, so instances can be written and
 * read back with Java object streams.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

public class LCMSPeakListGenerateReportParam implements Serializable {
    /*
     * Generate File Name
     */
    public boolean getFileName() {
        // Returns a flag, not a name; the path of the report file is kept separately and read
        // through getFilePath.
        return itsFileName;
    }

    /**
     * The boolean accessors here use a get prefix rather than is. java.beans introspection accepts
     * get for a boolean read method, so getFileName and setFileName still form one property.
     */
    public void setFileName(final boolean theFileName) {
        this.itsFileName = theFileName;
    }

    /*
     * Generate Avg Retention Time
     */
    public boolean getAvgRetentionTime() {
        return itsAvgRetentionTime;
    }

    /**
     * The parameter is a flag despite its name: it turns the average retention time option on or
     * off. It is separate from the observed retention time flag set through setObsrvdRetTime.
     */
    public void setAvgRetentionTime(final boolean theRetentionTime) {
        this.itsAvgRetentionTime = theRetentionTime;
    }

    /*
     * Generate Observed M/Z
     */
    public boolean getObservedMZ() {
        return itsObservedMZ;
    }

    public void setObservedMZ(final boolean theObservedMZ) {
        this.itsObservedMZ = theObservedMZ;
    }

    /*
     * Generate Intensity
     */
    public boolean getIntensity() {
        return itsIntensity;
    }

    public void setIntensity(final boolean theIntensity) {
        this.itsIntensity = theIntensity;
    }

    /*
     * Generate Area
     */
    public boolean getArea() {
        return itsArea;
    }

    public void setArea(final boolean theArea) {
        this.itsArea = theArea;
    }

    /*
     * Generate Common Name
     */
    public boolean getCommanName() {
        // The field and both accessors share the Comman spelling, so callers, and anything that
        // looks up the property by name, must use getCommanName and setCommanName.
        return itsCommanName;
    }

    public void setCommanName(final boolean theCommanName) {
        this.itsCommanName = theCommanName;
    }

    /*
     * Generate No Of MSMS DataFiles
     */
    public boolean getNoOfMSMSDataFiles() {
        return itsNoOfMSMSDataFiles;
    }

    public void setNoOfMSMSDataFiles(final boolean theNoOfMSMSDataFiles) {
        this.itsNoOfMSMSDataFiles = theNoOfMSMSDataFiles;
    }

    /*
     * Generate Delta Mass
     */
    public boolean getDeltaMass() {
        return itsDeltaMass;
    }

    public void setDeltaMass(final boolean theDeltaMass) {
        this.itsDeltaMass = theDeltaMass;
    }

    /*
     * Generate Score
     */
    public boolean getScore() {
        return itsScore;
    }

    public void setScore(final boolean theScore) {
        this.itsScore = theScore;
    }

    /*
     * Generate Metabolite Class
     */
    public boolean getMetaboliteClass() {
        return itsMetaboliteClass;
    }

    public void setMetaboliteClass(final boolean theMetaboliteClass) {
        this.itsMetaboliteClass = theMetaboliteClass;
    }

    /*
     * Generate Abbreviation
     */
    public boolean getAbbreviation() {
        return itsAbbreviation;
    }

    public void setAbbreviation(final boolean theAbbreviation) {
        this.itsAbbreviation = theAbbreviation;
    }

    /*
     * Generate Carbon DoubleBond
     */
    public boolean getCarbonDoubleBondCount() {
        // Unlike most flags this one starts false, so it stays off until
        // setCarbonDoubleBondCount(true) is called.
        return itsCarbonDoubleBondCount;
    }

    public void setCarbonDoubleBondCount(final boolean theCarbonDoubleBondCount) {
        this.itsCarbonDoubleBondCount = theCarbonDoubleBondCount;
    }

    /*
     * Generate Composition
     */
    public boolean getComposition() {
        return itsComposition;
    }

    public void setComposition(final boolean theComposition) {
        this.itsComposition = theComposition;
    }
    
    /*
     * Generate Matched Ions
     */
    public boolean getMatchedIons() {
        return itsMatchedIons;
    }

    public void setMatchedIons(boolean theMatchedIons) {
        this.itsMatchedIons = theMatchedIons;
    }

    /**
     * @return file path
     */
    public String getFilePath() {
        // Starts as an empty string rather than null. The setter stores whatever it is given, so
        // after setFilePath(null) this returns null and toString prints the text null.
        return itsFilePath;
    }

    
    /**
     * @param theFilePath file path
     */
    public void setFilePath(final String theFilePath) {
        this.itsFilePath = theFilePath;
    }
    
    /**
     * @return file extension type
     */
    public String getFileExtensionType() {
        // Also an empty string by default. Like the path, it is stored exactly as given, with no
        // check of a leading dot or of case.
        return itsFileExtensionType;
    }

    
    /**
     * @param theFileExtensionType file extension type
     */
    public void setFileExtensionType(final String theFileExtensionType) {
        itsFileExtensionType = theFileExtensionType;
    }

    
    
    /**
     * @return itsCID
     */
    public boolean getCID() {
        return itsCID;
    }

    
    /**
     * @param theCID the itsCID to set
     */
    public void setCID(final boolean theCID) {
        this.itsCID = theCID;
    }

    
    /**
     * @return itsGalmetiaID
     */
    public boolean getGalmetiaID() {
        return itsGalmetiaID;
    }

    
    /**
     * @param theGalmetiaID the itsGalmetiaID to set
     */
    public void setGalmetiaID(boolean theGalmetiaID) {
        this.itsGalmetiaID = theGalmetiaID;
    }

    
    /**
     * @return itsGalmetiaSeq
     */
    public boolean getGalmetiaSeq() {
        return itsGalmetiaSeq;
    }

    
    /**
     * @param theGalmetiaSeq the itsGalmetiaSeq to set
     */
    public void setGalmetiaSeq(boolean theGalmetiaSeq) {
        this.itsGalmetiaSeq = theGalmetiaSeq;
    }

    
    /**
     * @return itsChemicalFrm
     */
    public boolean getChemicalFrm() {
        return itsChemicalFrm;
    }

    
    /**
     * @param theChemicalFrm the itsChemicalFrm to set
     */
    public void setChemicalFrm(boolean theChemicalFrm) {
        this.itsChemicalFrm = theChemicalFrm;
    }

    
    /**
     * @return itsGalmetiaMass
     */
    public boolean getGalmetiaMass() {
        return itsGalmetiaMass;
    }

    
    /**
     * @param theGalmetiaMass the itsGalmetiaMass to set
     */
    public void setGalmetiaMass(boolean theGalmetiaMass) {
        this.itsGalmetiaMass = theGalmetiaMass;
    }

    
    /**
     * @return itsReaction
     */
    public boolean getReaction() {
        return itsReaction;
    }

    
    /**
     * @param theReaction the itsReaction to set
     */
    public void setReaction(boolean theReaction) {
        this.itsReaction = theReaction;
    }

    
    /**
     * @return itsPathway
     */
    public boolean getPathway() {
        return itsPathway;
    }

    
    /**
     * @param thePathway the itsPathway to set
     */
    public void setPathway(boolean thePathway) {
        this.itsPathway = thePathway;
    }

    
    /**
     * @return itsEnzyme
     */
    public boolean getEnzyme() {
        return itsEnzyme;
    }

    
    /**
     * @param theEnzyme the itsEnzyme to set
     */
    public void setEnzyme(boolean theEnzyme) {
        this.itsEnzyme = theEnzyme;
    }

    
    /**
     * @return itsOtherDB
     */
    public boolean getOtherDB() {
        return itsOtherDB;
    }

    
    /**
     * @param theOtherDB the itsOtherDB to set
     */
    public void setOtherDB(boolean theOtherDB) {
        this.itsOtherDB = theOtherDB;
    }
    
    public boolean getGlyMatch() {
        return itsGlyMatch;
    }
    
    public void setGlyMatch(boolean theGlyMatch) {
        this.itsGlyMatch = theGlyMatch;
    }
    
    public boolean getCrossRingMtch() {
        return itsCrossRingMtch;
    }
    
    public void setCrossRingMtch(boolean theCrossRingMtch) {
        this.itsCrossRingMtch = theCrossRingMtch;
    }
    
    public boolean getObsrvdRetTime() {
        return itsObsrvdRetTime;
    }
    
    public void setObsrvdRetTime(boolean theObsrvdRetTime) {
        // Independent of the average retention time flag; both start true and each changes only
        // through its own setter.
        this.itsObsrvdRetTime = theObsrvdRetTime;
    }
    
    public boolean getAverageMBYZ() {
        return itsAverageMBYZ;
    }
    
    public void setAverageMBYZ(boolean theAverageMBYZ) {
        this.itsAverageMBYZ = theAverageMBYZ;
    }
    
    public boolean getGlyClass() {
        // The getter is named getGlyClass while its setter is setClass, and both work on the
        // single itsClass field. A search for setGlyClass or getClass will not find the partner of
        // either method.
        return  this.itsClass;
    }
    
    public void setClass(boolean theClass) {
        this.itsClass  = theClass;
    }

    public boolean getPepMass() {
        // itsPepMass is a separate field from itsPeptideMass, which getPeptideMass reads. Setting
        // one leaves the other unchanged, and toString prints only this one.
        return  this.itsPepMass;
    }
    
    public void setPepMass(boolean thePepMass) {
        this.itsPepMass   = thePepMass;
    }

    public boolean getPepSeq() {
        return itsPepSeq;
    }
    
    public void setPepSeq(boolean thePepSeq) {
        this.itsPepSeq = thePepSeq;
    }

    public boolean getSiteOfGlycosylation() {
        return itsSiteOfGlycosylation;
    }
    
    public void setSiteOfGlycosylation(boolean theSiteOfGlycosylation) {
        this.itsSiteOfGlycosylation = theSiteOfGlycosylation;
    }
    
    /**
     * @param theisRTAlignmentNode the isRTAlignmentNode to set
     */
    public void setIsRTAlignmentNode(boolean theisRTAlignmentNode) {
        // Starts false, unlike the flags around it. The accessor pair keeps "Is" inside the name,
        // as setIsRTAlignmentNode and getIsRTAlignmentNode.
        this.isRTAlignmentNode = theisRTAlignmentNode;
    }
    
    public boolean getIsRTAlignmentNode() {
        return isRTAlignmentNode;
    }
    
    
    
    
    public boolean getRank() {
        return itsRank;
    }
    
    public void setRank(final boolean theRank) {
        this.itsRank = theRank;
    }

    
    
    public boolean getPeptideMass() {
        return itsPeptideMass;
    }
    
    public void setPeptideMass(boolean thePeptideMass) {
        this.itsPeptideMass = thePeptideMass;
    }
    
    
    
    /**
     * @return itsProteinID
     */
    public boolean getProteinID() {
        return itsProteinID;
    }
    
    /**
     * @param theProteinID set value to itsProteinID
     */
    public void setProteinID(final boolean theProteinID) {
        this.itsProteinID = theProteinID;
    }

    
    
    /**
     * @return itsOrganismSource
     */
    public boolean getOrganismSource() {
        return itsOrganismSource;
    }
    
    public void setOrganismSource(final boolean theOrganismSource) {
        this.itsOrganismSource = theOrganismSource;
    }
    
    
    /**
     * @return itsGlyPepMass
     */
    public boolean getGlyPepMass() {
        return itsGlyPepMass;
    }
    
    /**
     * @param theGlyPepMass set itsGlyPepMass
     */
    public void setGlyPepMass(final boolean theGlyPepMass) {
        this.itsGlyPepMass = theGlyPepMass;
    }

    
    /**
     * @return itsPepModification
     */
    public boolean getPepModification() {
        // Starts false, so this option is off until it is set, while the other peptide flags all
        // start true.
        return itsPepModification;
    }
    
    /**
     * @param thePepModification set Method for itsPepModification
     */
    public void setPepModification(final boolean thePepModification) {
        this.itsPepModification = thePepModification;
    }
    
    /**
     * @return itsPepFragMatch
     */
    public boolean getPepFragMatch() {
        return itsPepFragMatch;
    }
    
    /**
     * @param thePepFragMatch set Method for itsPepFragMatch
     */
    public void setPepFragMatch(final boolean thePepFragMatch) {
        this.itsPepFragMatch = thePepFragMatch;
    }
    
    /**
     * @return itsGlyPepFragmentMatch
     */
    public boolean getGlyPepFragmentMatch() {
        return itsGlyPepFragmentMatch;
    }
    
    public void setGlyPepFragmentMatch(final boolean theGlyPepFragmentMatch) {
        // Kept apart from the peptide fragment match flag set through setPepFragMatch; both start
        // true and change independently.
        this.itsGlyPepFragmentMatch = theGlyPepFragmentMatch;
    }
    
    
    /**
     * @return scan no
     */
    public boolean getScanNo() {
        return itsScanNo;
    }
    
    public void setScanNo(final boolean theScanNo) {
        this.itsScanNo = theScanNo;
    }
    
    
    
    /**
     * Anomeric linkage info, cartoon view and galmetia structure are display options and default to
     * true.
     */
    public boolean isWithAnomericLinkageInfo() {
        return isWithAnomericLinkageInfo;
    }

    
    public void setWithAnomericLinkageInfo(boolean theIsWithAnomericLinkageInfo) {
        this.isWithAnomericLinkageInfo = theIsWithAnomericLinkageInfo;
    }
    
    
    
    /**
     * @return itsGalmetiaStructure
     */
    public boolean getGalmetiaStructure() {
        return itsGalmetiaStructure;
    }
    
    public void setGalmetiaStructure(final boolean theGalmetiaStructure) {
        this.itsGalmetiaStructure = theGalmetiaStructure;
    }
    
    /**
     * @return the isCartoonView
     */
    public boolean isCartoonView() {
        return isCartoonView;
    }

    
    /**
     * @param theIsCartoonView the isCartoonView to set
     */
    public void setCartoonView(boolean theIsCartoonView) {
        this.isCartoonView = theIsCartoonView;
    }
    
    
    
    
    
    /**
     * @return the itsImageSize
     */
    public int getImageSize() {
        // Returns -4 until setImageSize is called. The setter stores any int, including zero and
        // negatives, without a range check.
        return itsImageSize;
    }

    
    /**
     * @param theImageSize the itsImageSize to set
     */
    public void setImageSize(int theImageSize) {
        this.itsImageSize = theImageSize;
    }

    @Override
    public String toString() {
        // Lists most flags, plus file path and extension, for logging. The scan number, peptide
        // mass, anomeric linkage, cartoon view, galmetia structure and image size fields are not
        // printed.
        return "LCMSPeakListGenerateReportParam [itsFileName=" + itsFileName + ", itsAvgRetentionTime="
                + itsAvgRetentionTime + ", itsObservedMZ=" + itsObservedMZ + ", itsIntensity=" + itsIntensity
                + ", itsArea=" + itsArea + ", itsCommanName=" + itsCommanName + ", itsNoOfMSMSDataFiles="
                + itsNoOfMSMSDataFiles + ", itsDeltaMass=" + itsDeltaMass + ", itsScore=" + itsScore
                + ", itsMetaboliteClass=" + itsMetaboliteClass + ", itsAbbreviation=" + itsAbbreviation
                + ", itsCarbonDoubleBondCount=" + itsCarbonDoubleBondCount + ", itsComposition=" + itsComposition
                + ", itsMetaboliteStructure=" + itsMetaboliteStructure + ", itsMatchedIons=" + itsMatchedIons
                + ", itsCID=" + itsCID + ", itsGalmetiaID=" + itsGalmetiaID + ", itsGalmetiaSeq=" + itsGalmetiaSeq
                + ", itsChemicalFrm=" + itsChemicalFrm + ", itsGalmetiaMass=" + itsGalmetiaMass + ", itsReaction="
                + itsReaction + ", itsPathway=" + itsPathway + ", itsEnzyme=" + itsEnzyme + ", itsOtherDB="
                + itsOtherDB + ", itsGlyMatch=" + itsGlyMatch + ", itsCrossRingMtch=" + itsCrossRingMtch
                + ", itsObsrvdRetTime=" + itsObsrvdRetTime + ", itsAverageMBYZ=" + itsAverageMBYZ + ", itsClass="
                + itsClass + ", itsPepMass=" + itsPepMass + ", itsPepSeq=" + itsPepSeq + ", itsSiteOfGlycosylation="
                + itsSiteOfGlycosylation + ", isRTAlignmentNode=" + isRTAlignmentNode + ", itsRank=" + itsRank
                + ", itsProteinID=" + itsProteinID + ", itsOrganismSource=" + itsOrganismSource
                + ", itsPepModification=" + itsPepModification + ", itsGlyPepMass=" + itsGlyPepMass
                + ", itsPepFragMatch=" + itsPepFragMatch + ", itsGlyPepFragmentMatch=" + itsGlyPepFragmentMatch
                + ", itsFilePath=" + itsFilePath + ", itsFileExtensionType=" + itsFileExtensionType + "]";
    }


    /**
     * Fixing the UID keeps streams written before compatible class edits, such as added fields,
     * readable. Changing the type of an existing field still makes reading an older stream fail.
     */
    private static final long serialVersionUID = -2407897214547641893L;
    
    // Variable Declaration
    private boolean itsFileName = true;
    /**
     * These initializers run only when an instance is built with new. Java deserialization does
     * not run them, so a field missing from an older stream comes back as false, 0 or null. For
     * example, an image size missing from the stream reads as 0 rather than -4.
     */
    private boolean itsAvgRetentionTime = true;
    private boolean itsObservedMZ = true;
    private boolean itsIntensity = true;
    private boolean itsArea = true;
    private boolean itsCommanName = true;
    private boolean itsNoOfMSMSDataFiles = true;
    private boolean itsDeltaMass = true;
    private boolean itsScore = true;
    private boolean itsMetaboliteClass = true;
    private boolean itsAbbreviation = true;
    /**
     * One of the three flags that start false.
     */
    private boolean itsCarbonDoubleBondCount = false;
    private boolean itsComposition = true;
    private boolean itsMetaboliteStructure = true;
    private boolean itsMatchedIons = true;
    private boolean itsCID = true;
    private boolean itsGalmetiaID = true;
    private boolean itsGalmetiaSeq = true;
    private boolean itsChemicalFrm = true;
    private boolean itsGalmetiaMass = true;
    private boolean itsReaction = true;
    private boolean itsPathway = true;
    private boolean itsEnzyme = true;
    private boolean itsOtherDB = true;
    private boolean itsGlyMatch = true;
    private boolean itsCrossRingMtch = true;
    private boolean itsObsrvdRetTime = true;
    private boolean itsAverageMBYZ = true;
    private boolean itsClass = true;
    private boolean itsPepMass = true;
    private boolean itsPepSeq = true;
    private boolean itsSiteOfGlycosylation = true;
    /**
     * Starts false.
     */
    private boolean isRTAlignmentNode = false;
    private boolean itsRank = true;
    private boolean itsProteinID = true;
    private boolean itsOrganismSource = true;
    /**
     * Starts false.
     */
    private boolean itsPepModification = false;
    private boolean itsGlyPepMass = true;
    private boolean itsPepFragMatch = true;
    private boolean itsGlyPepFragmentMatch = true;
    private boolean itsPeptideMass = true;
    private boolean itsScanNo = true;
    /**
     * Both strings start empty rather than null, so getters and toString give text until a setter
     * replaces them.
     */
    private String itsFilePath = "";
    private String itsFileExtensionType = "";
    private boolean isWithAnomericLinkageInfo = true;
    private boolean isCartoonView = true;
    //whether the galmetia structure is included in the report
    private boolean itsGalmetiaStructure = true;
    //image size for the report
    private int itsImageSize = -4;

}
