/*
 * Holds the user's choices for an image export: boolean flags saying which result fields to
 * include, plus an output path, a format index, an image size and a predicted-structure text
 * setting. Each getter and setter reads or writes exactly one field, with no checks, so any value
 * passed in is stored as given. Fields declared public can also be written directly, and that
 * changes the same state a setter would. The class is Serializable, so Java object serialization
 * can save and restore an instance with all its non-static fields.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

public class ExportImageParam implements Serializable
{
    /**
     * Public flags like this one can be set directly or through their setter, and both routes
     * change the same field. Nothing validates or records the change.
     */
    public boolean itsGalmetiaID             = true;
    public boolean itsGalmetiaMass           = true;
    public boolean itsGalmetiaSequence       = false;
    public boolean itsComposition          = true;
    public boolean itsCompositionMass      = true;
    public boolean itsFagmentMass          = true;
    public boolean itsPrecursorIon         = true;
    public boolean itsIntensityScore       = true;
    public boolean itsGalmetiaRank           = true;
    public boolean itsClassItem            = false;
    public boolean itsNames                = false;
    public boolean itsReaction             = false;
    public boolean itsPathway              = false;
    public boolean itsOtherDB              = false;
    /**
     * The private fields that follow can be reached only through their accessors. The public
     * fields further down (format index, path, proximity score, deconvoluted m/z) can also be
     * written directly.
     */
    private boolean itsPrecursorIonMbyZ     = true;
    private boolean itsGalmetiaStructure      = true;
    private boolean itsPercentMatch         = true;
    private boolean itsEnzyme               = false;
    private boolean itsPepMass               = true;
    private boolean itsPepSeq                = true;
    private boolean itsSiteOfGlycosylation   = true;
    private boolean itsPepModifications      = true;
    /**
     * No range is checked here or in setFileFormatSelectionIndex. Any int, negatives included, is
     * stored as given, and the value is 0 until something sets it.
     */
    public int itsFileSelectedIndex;
    /**
     * Starts as an empty string rather than null, so getFilePath returns non-null until null is
     * passed to setFilePath or written to the field directly.
     */
    public String itsFilePath = "";
    private boolean itsIsCartoonView = false;
    private boolean itsIsPredictedStructure = true;
    /**
     * Kept as text, not a number. Nothing in the class parses or checks it, so
     * setPredictedStructText stores any string, null included.
     */
    private String itsPredictedStructText = "3";
    /**
     * Starts at 0 because it has no initializer, and setImageSize accepts any int without a bound.
     */
    private int itsImageSize;
    /**
     * Unlike the other peptide flags, this one has no initializer and so starts false.
     */
    private boolean itsPeptideMatch;
    public boolean itsProximityScore = false;
    private boolean itsIsFragmentStructure = false;
	/**
	 * Public and false by default. Its accessors are named getIsDeconvolutedMz and
	 * setIsDeconvolutedMz rather than after the field.
	 */
	public boolean itsDeconvolutedMz;
    /**
     * Does nothing, so a new instance keeps the initializer defaults. The ID, mass, composition,
     * fragment, precursor, score, rank, structure, percent-match, predicted-structure and peptide
     * mass, sequence, site and modification flags start on. The others start off, and the image
     * size and format index start at 0.
     */
    public ExportImageParam()
    {
        
    }

    /**
     * Writes itsGalmetiaID, and getGlyacnID reads the same field. This pair is the accessor route
     * for the ID flag even though its prefix differs from the field name.
     */
    public void setGlyacnID(boolean theValue)
    {
        this.itsGalmetiaID = theValue;
    }

    public boolean getGlyacnID()
    {
        return this.itsGalmetiaID;
    }

    /**
     * Setter is spelled setGlyacnStructure while its getter is getGalmetiaStructure, so the two
     * names do not pair by prefix.
     */
    public void setGlyacnStructure(boolean theValue)
    {
        this.itsGalmetiaStructure = theValue;
    }

    public boolean getGalmetiaStructure()
    {
        return this.itsGalmetiaStructure;
    }
    
    public void setEnzyme(boolean theValue)
    {
        this.itsEnzyme = theValue;
    }

    public boolean getEnzyme()
    {
        return this.itsEnzyme;
    }
    
    public void setReaction(boolean theValue)
    {
        this.itsReaction = theValue;
    }

    public boolean getReaction()
    {
        return this.itsReaction;
    }
    
    public void setPathway(boolean theValue)
    {
        this.itsPathway = theValue;
    }

    public boolean getPathway()
    {
        return this.itsPathway;
    }
    
    public void setOtherDB(boolean theValue)
    {
        this.itsOtherDB = theValue;
    }

    public boolean getOtherDB()
    {
        return this.itsOtherDB;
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
    
    /**
     * Stores into itsComposition, which getGlcyanCompostion returns. The composition-mass flag is
     * a separate field with its own accessors.
     */
    public void setGlcyanCompostion(boolean theValue)
    {
        this.itsComposition = theValue;
    }

    public boolean getGlcyanCompostion()
    {
        return this.itsComposition;
    }
    
    /**
     * Setter is named setGalmetiaCompostionMass while the getter is getCompositionMass.
     */
    public void setGalmetiaCompostionMass(boolean theValue)
    {
        this.itsCompositionMass = theValue;
    }

    public boolean getCompositionMass()
    {
        return this.itsCompositionMass;
    }
    
    /**
     * Writes itsFagmentMass, the field spelled without the r, and getFragmentMass reads it back.
     */
    public void setFragmentMass(boolean theValue)
    {
        this.itsFagmentMass = theValue;
    }

    public boolean getFragmentMass()
    {
        return this.itsFagmentMass;
    }
    
    /**
     * Targets itsPrecursorIonMbyZ, which is separate from the itsPrecursorIon flag written by
     * setPrecursorMass. Changing one leaves the other as it was.
     */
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
     * Writes itsPrecursorIon, not itsPrecursorIonMbyZ. To turn on both precursor values, a caller
     * must call setPrecursorMass and setPrecursorIonMz.
     */
    public void setPrecursorMass(boolean theValue)
    {
        this.itsPrecursorIon = theValue;
    }

    public boolean getPrecursorMass()
    {
        return this.itsPrecursorIon;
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
    
    /**
     * The method name is singular but the field is plural: this sets itsNames.
     */
    public void setName(boolean theValue)
    {
        this.itsNames = theValue;
    }

    public boolean getName()
    {
        return this.itsNames;
    }
    
    /**
     * The class attaches no meaning to the index and stores it exactly as passed.
     */
    public void setFileFormatSelectionIndex(int theValue)
    {
        this.itsFileSelectedIndex = theValue;
    }

    public int getFileFormatSelectionIndex()
    {
        return this.itsFileSelectedIndex;
    }
    
    /**
     * Replaces the empty-string default. Null is accepted, and toString then prints the word null
     * for the path.
     */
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

	public boolean getPercentMatch()
	{
		return itsPercentMatch;
	}

	public void setPercentMatch(boolean thePercentMatch)
	{
		this.itsPercentMatch = thePercentMatch;
	}

	public boolean getIsCartoonView()
	{
		return itsIsCartoonView;
	}

	public void setIsCartoonView(boolean theIsCartoonView)
	{
		this.itsIsCartoonView = theIsCartoonView;
	}

	public boolean getIsPredictedStructure()
	{
		return itsIsPredictedStructure;
	}

	public void setIsPredictedStructure(boolean theIsPredictedStructure)
	{
		this.itsIsPredictedStructure = theIsPredictedStructure;
	}

	public String getPredictedStructText()
	{
		return itsPredictedStructText;
	}

	public void setPredictedStructText(String thePredictedStructText)
	{
		this.itsPredictedStructText = thePredictedStructText;
	}

	public int getImageSize()
	{
		return itsImageSize;
	}

	public void setImageSize(int theImageSize)
	{
		this.itsImageSize = theImageSize;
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
	 * Sets the public itsProximityScore, which is off by default. toString prints it as the last
	 * entry, with no trailing newline.
	 */
	public void setProximityScore(boolean theValue)
	{
		this.itsProximityScore = theValue;
		
	}
	
	public boolean getProximityScore()
	{
		return this.itsProximityScore;
	}
	
	/**
	 * The text is for diagnostics only. The first two lines both print itsGalmetiaID, the second
	 * under the label itsGalmetiaMass, so the mass flag really appears on the third line. Some
	 * fields are left out entirely: reaction, composition-structure and view flags, image size and
	 * peptide match.
	 */
	@Override
	public String toString()
	{
		// Builds one label and value per line by string concatenation: each boolean becomes true
		// or false, and the int index becomes its decimal digits. The final ProximityScore entry
		// has no newline after it. itsIsFragmentStructure and itsDeconvolutedMz do not appear in
		// the text either.
		String aExportParam = "Galmetia ID =" + itsGalmetiaID + "\n"
							+ " itsGalmetiaMass ID =" + itsGalmetiaID + "\n"
							+ " itsGalmetiaMass ID =" + itsGalmetiaMass + "\n"
							+ " itsGalmetiaSequence ID =" + itsGalmetiaSequence + "\n"
							+ " itsComposition ID =" + itsComposition + "\n"
							+ " itsCompositionMass ID =" + itsCompositionMass + "\n"
							+ " itsFagmentMass ID =" + itsFagmentMass + "\n"
							+ " itsPrecursorIon ID =" + itsPrecursorIon + "\n"
							+ " itsIntensityScore ID =" + itsIntensityScore + "\n"
							+ " itsGalmetiaRank ID =" + itsGalmetiaRank + "\n"
							+ " itsClassItem ID =" + itsClassItem + "\n"
							+ " itsNames ID =" + itsNames + "\n"
							+ " itsOtherDB ID =" + itsOtherDB + "\n"
							+ " itsPathway ID =" + itsPathway + "\n"
							+ " itsPrecursorIonMbyZ ID =" + itsPrecursorIonMbyZ + "\n"
							+ " itsGalmetiaStructure ID =" + itsGalmetiaStructure + "\n"
							+ " itsPercentMatch ID =" + itsPercentMatch + "\n"
							+ " itsEnzyme ID =" + itsEnzyme + "\n"
							+ " itsPepMass ID =" + itsPepMass + "\n"
							+ " itsPepSeq ID =" + itsPepSeq + "\n"
							+ " itsSiteOfGlycosylation ID =" + itsSiteOfGlycosylation + "\n"
							+ " itsPepModifications ID =" + itsPepModifications + "\n"
							+ " itsFileSelectedIndex ID =" + itsFileSelectedIndex + "\n"
							+ " itsFilePath ID =" + itsFilePath + "\n"
							+ " itsIsPredictedStructure ID =" + itsIsPredictedStructure + "\n"
							+ " PredictedStructText =" + itsPredictedStructText + "\n"
							+ " ProximityScore =" + itsProximityScore ;
							
		return aExportParam;
	}

	/**
	 * Returns false until setIsFragmentStructure is called with true, since the field's
	 * initializer is false.
	 */
	public boolean getIsFragmentStructure()
	{
		return itsIsFragmentStructure;
	}

	public void setIsFragmentStructure(boolean theFragmentStructureCheck)
	{
		this.itsIsFragmentStructure = theFragmentStructureCheck;
	}

	public boolean getIsDeconvolutedMz()
	{
		return itsDeconvolutedMz;
	}

	/**
	 * The same field can equally be written directly, because itsDeconvolutedMz is public.
	 */
	public void setIsDeconvolutedMz(boolean theDeconvolutedMz) 
	{
		this.itsDeconvolutedMz = theDeconvolutedMz;
	}
}
