/*
 * Holds the user's choices for a results export: boolean flags for each field to include, plus an
 * output path and a format index, with one getter and setter per field that only reads or writes
 * it. Compared with ExportImageParam, it has no image size or structure-view settings. It adds
 * protein ID, source and classification flags and a carbohydrate-mass flag, and it names its
 * precursor mass flag itsPrecursorIonMass. Every flag starts false and the path starts null,
 * because the no-argument constructor sets nothing. It is Serializable and does not override
 * toString, so printing an instance gives Object's class-name-and-hash form.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

public class ExportParam implements Serializable
{
    /**
     * Public flags can be set directly or through the matching setter, and both change the same
     * field.
     */
    public boolean itsGalmetiaID;
    public boolean itsGalmetiaMass;
    public boolean itsGalmetiaSequence;
    public boolean itsComposition;
    public boolean itsFagmentMass;
    public boolean itsPrecursorIonMbyZ;
    public boolean itsPrecursorIonMass;
    public boolean itsIntensityScore;
    public boolean itsGalmetiaRank;
    public boolean itsClassItem;
    public boolean itsNames;
    private boolean itsOtherDB;
    private boolean itsPathway;
    private boolean itsReaction;
    private boolean itsEnzyme;
    /**
     * These explicit false initializers give the same value an uninitialized boolean field would
     * already have.
     */
    private boolean itsPepMass              = false;
    private boolean itsPepSeq               = false;
    private boolean itsSiteOfGlycosylation  = false;
    private boolean itsPepModifications     = false;
    public int itsFileSelectedIndex;
    /**
     * Has no initializer, so getFilePath returns null until setFilePath or a direct write supplies
     * a path. In ExportImageParam the path starts as an empty string instead.
     */
    public String itsFilePath;
    private boolean itsProteinID               = false;
    private boolean itsProteinSource           = false;
    private boolean itsProteinClassification   = false;
    private boolean itsPeptideMatch;
	public boolean itsDeconvolutedMz;
	private boolean itsCarbohydrateMass;
	private boolean itsPercentMatch;
	private boolean itsProximityScore;
    
    
    public ExportParam()
    {
        
    }

    /**
     * Writes itsGalmetiaID, and getGlyacnID reads it back, so the method prefix does not follow
     * the field name.
     */
    public void setGlyacnID(boolean theValue)
    {
        this.itsGalmetiaID = theValue;
    }

    public boolean getGlyacnID()
    {
        return this.itsGalmetiaID;
    }
    
    public void setEnzyme(boolean theValue)
    {
        this.itsEnzyme = theValue;
    }

    public boolean getEnzyme()
    {
        return this.itsEnzyme;
    }
    
    public void setOtherDB(boolean theValue)
    {
        this.itsOtherDB = theValue;
    }

    public boolean getOtherDB()
    {
        return this.itsOtherDB;
    }

    public void setPathway(boolean theValue)
    {
        this.itsPathway = theValue;
    }

    public boolean getPathway()
    {
        return this.itsPathway;
    }
    
    public void setReaction(boolean theValue)
    {
        this.itsReaction = theValue;
    }

    public boolean getReaction()
    {
        return this.itsReaction;
    }
    
    public void setGalmetiaMass(boolean theValue)
    {
        this.itsGalmetiaMass = theValue;
    }

    public boolean getGalmetiaMass()
    {
        return this.itsGalmetiaMass;
    }
    
    public void setGalmetiaSequence(boolean theValue)
    {
        this.itsGalmetiaSequence = theValue;
    }

    public boolean getGalmetiaSequence()
    {
        return this.itsGalmetiaSequence;
    }
    
    public void setGlcyanCompostion(boolean theValue)
    {
        this.itsComposition = theValue;
    }

    public boolean getGlcyanCompostion()
    {
        return this.itsComposition;
    }
    
    public void setFragmentMass(boolean theValue)
    {
        this.itsFagmentMass = theValue;
    }

    public boolean getFragmentMass()
    {
        return this.itsFagmentMass;
    }
    
    public void setPrecursorIonMz(boolean theValue)
    {
        this.itsPrecursorIonMbyZ = theValue;
    }

    public boolean getPrecursorIonMz()
    {
        return this.itsPrecursorIonMbyZ;
    }
    
    public void setIntensityScore(boolean theValue)
    {
        this.itsIntensityScore = theValue;
    }

    public boolean getIntensityScore()
    {
        return this.itsIntensityScore;
    }
    
    /**
     * Sets itsPrecursorIonMass. The m/z flag is the separate itsPrecursorIonMbyZ, which
     * setPrecursorIonMz sets.
     */
    public void setPrecursorMass(boolean theValue)
    {
        this.itsPrecursorIonMass = theValue;
    }

    public boolean getPrecursorMass()
    {
        return this.itsPrecursorIonMass;
    }
    
    public void setGalmetiaRank(boolean theValue)
    {
        this.itsGalmetiaRank = theValue;
    }

    public boolean getGalmetiaRank()
    {
        return this.itsGalmetiaRank;
    }
    
    public void setClassItem(boolean theValue)
    {
        this.itsClassItem = theValue;
    }

    public boolean getClassItem()
    {
        return this.itsClassItem;
    }
    
    public void setName(boolean theValue)
    {
        this.itsNames = theValue;
    }

    public boolean getName()
    {
        return this.itsNames;
    }
    
    /**
     * Stores any int without a check; the value starts at 0.
     */
    public void setFileFormatSelectionIndex(int theValue)
    {
        this.itsFileSelectedIndex = theValue;
    }

    public int getFileFormatSelectionIndex()
    {
        return this.itsFileSelectedIndex;
    }
    
    public void setFilePath(String theValue)
    {
        this.itsFilePath = theValue;
    }

    public String getFilePath()
    {
        return this.itsFilePath;
    }

	public boolean getPepMass()
	{
		return itsPepMass;
	}

	public void setPepMass(boolean thePepMass)
	{
		this.itsPepMass = thePepMass;
	}

	public boolean getPepSeq()
	{
		return itsPepSeq;
	}

	public void setPepSeq(boolean thePepSeq)
	{
		this.itsPepSeq = thePepSeq;
	}

	public boolean getSiteOfGlycosylation()
	{
		return itsSiteOfGlycosylation;
	}

	public void setSiteOfGlycosylation(boolean theSiteOfGlycosylation)
	{
		this.itsSiteOfGlycosylation = theSiteOfGlycosylation;
	}

	public boolean getPepModifications()
	{
		return itsPepModifications;
	}

	public void setPepModifications(boolean thePepModifications)
	{
		this.itsPepModifications = thePepModifications;
	}

	/**
	 * The three protein flags use the is prefix for their getters, which JavaBeans-style tools
	 * accept for boolean properties. The other flags here use get.
	 */
	public void setProteinID(boolean theProteinID)
	{
		this.itsProteinID = theProteinID;	
	}

	public boolean isProteinID()
	{
		return this.itsProteinID;
	}
	
	public void setProteinSource(boolean theProteinSource)
	{
		this.itsProteinSource = theProteinSource;
	}

	public boolean isProteinSource()
	{
		return this.itsProteinSource;
	}

	public void setProteinClassification(boolean theProteinClassification)
	{
		this.itsProteinClassification = theProteinClassification;		
	}

	public boolean isProteinClassification()
	{
		return this.itsProteinClassification;
	}

	public boolean getPeptideMatch()
	{
		return itsPeptideMatch;
	}

	public void setPeptideMatch(boolean thePeptideMatch)
	{
		this.itsPeptideMatch = thePeptideMatch;
	}

	/**
	 * Reads and writes itsDeconvolutedMz, which is also public. In ExportImageParam, the accessors
	 * for the same flag have Is in their names.
	 */
	public boolean getDeconvolutedMz()
	{
		return this.itsDeconvolutedMz;
	}
	
	public void setDeconvolutedMz(boolean theDeconvolutedMz)
	{
		this.itsDeconvolutedMz = theDeconvolutedMz;
	}

	/**
	 * False by default like every other flag here, and no other method in the class reads it.
	 */
	public boolean getCarbohydrateMass()
	{
		return itsCarbohydrateMass;
	}

	public void setCarbohydrateMass(boolean theCarbohydrateMass)
	{
		this.itsCarbohydrateMass = theCarbohydrateMass;
	}
	
	public boolean getPercentMatch()
	{
		return itsPercentMatch;
	}

	public void setPercentMatch(boolean thePercentMatch)
	{
		this.itsPercentMatch = thePercentMatch;
	}

	public boolean getProximityScore()
	{
		return itsProximityScore;
	}

	public void setProximityScore(boolean theProximityScore)
	{
		this.itsProximityScore = theProximityScore;
	}
}
