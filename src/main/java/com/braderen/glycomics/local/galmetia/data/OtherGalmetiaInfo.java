/*
 * Holds one galmetia's descriptive text fields, each a String set and read through a matching
 * accessor pair. The fields are chemical name, composition, mass, class, compound, reaction,
 * pathway, enzyme, ortholog and database link. GalmetiaCreator copies all of them from the parsed
 * data except composition, which it builds from the tree. It then stores this object in
 * GalmetiaInfo as the other parameters.
 */
package com.braderen.glycomics.local.galmetia.data;

/**
 * This class stores some other galmetia parameters
 * 
 */

public class OtherGalmetiaInfo
{
	private String itsChemicalName;
	/**
	 * In GalmetiaCreator this is the tree composition followed by counts of node names not already
	 * in the full tree composition.
	 */
	private String itsComposition;	
	/**
	 * Mass is a string here while GalmetiaInfo keeps mass as a double; they are set from different
	 * sources and are not kept in step.
	 */
	private String itsMass;
	/**
	 * Reached through getGalmetiaClass and setGalmetiaClass rather than accessors named after the
	 * field.
	 */
	private String itsClass;
	
	/**
	 * These strings are stored exactly as given and start as null; nothing here checks, trims or
	 * parses them.
	 */
	private String itsCompound;
	private String itsReaction;
	private String itsPathway;
	private String itsEnzyme;
	private String itsOrtholog;
	private String itsDBLink;
	
	public String getChemicalName()
	{
                return this.itsChemicalName;
	}

	public void setChemicalName(final String aChemicalName)
	{
                this.itsChemicalName = aChemicalName;
	}
        
	public String getComposition()
	{
                return this.itsComposition;
	}

	/**
	 * Replaces the whole composition string; callers that want extra residue counts must build
	 * them into the text first, as GalmetiaCreator does.
	 */
	public void setComposition(final String aComposition)
	{
                this.itsComposition = aComposition;
	}

	public String getMass()
	{
                return itsMass;
	}

	public void setMass(final String aMass)
	{
                this.itsMass = aMass;
	}
    
	public String getGalmetiaClass()
	{
                return itsClass;
	}

	public void setGalmetiaClass(final String aClass)
	{
                this.itsClass = aClass;
	}

	public String getCompound()
	{
                return itsCompound;
	}

	public void setCompound(final String aCompound)
	{
                this.itsCompound = aCompound;
	}
	
	public String getReaction()
	{
                return itsReaction;
	}

	public void setReaction(final String aReaction)
	{
                this.itsReaction = aReaction;
	}

	public String getPathway()
	{
                return itsPathway;
	}

	public void setPathway(final String aPathway)
	{
                this.itsPathway = aPathway;
	}
	
	public String getEnzyme()
	{
                return itsEnzyme;
	}

	public void setEnzyme(final String aEnzyme)
	{
                this.itsEnzyme = aEnzyme;
	}
	
	public String getOrtholog()
	{
                return itsOrtholog;
	}

	public void setOrtholog(final String aOrtholog)
	{
                this.itsOrtholog = aOrtholog;
	}
	
	public String getDBLink()
	{
                return itsDBLink;
	}

	public void setDBLink(final String aDBLink)
	{
                this.itsDBLink = aDBLink;
	}
	
	@Override
        public String toString()
        {   
            // Joins every field into one tab-separated line; unset fields print as null, and the
            // last field has no trailing tab.
            return  "Chemical Name  : " + this.itsChemicalName + "\t" +
                    "Composition : " + this.itsComposition + "\t" +
                    "Mass : " + this.itsMass + "\t" +
                    "Class : " + this.itsClass + "\t" +
                    "Compound : " + this.itsCompound + "\t" +
                    "Reaction : " + this.itsReaction + "\t" +
                    "Pathway : " + this.itsPathway + "\t"+
                    "Enzyme : " + this.itsEnzyme + "\t" +
                    "Ortholog : " + this.itsOrtholog + "\t" +
                    "DBLink :" + this.itsDBLink;
        }    
    }
