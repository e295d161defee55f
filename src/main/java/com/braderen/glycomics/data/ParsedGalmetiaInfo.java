package com.braderen.glycomics.data;

import java.util.List;

/**
* This class stores the parsed galmetia info.
*/
public class ParsedGalmetiaInfo 
{
	/**
	 * The galmetia ID.
	 */
	private String itsGalmetiaID;

	/**
	 * The galmetia.
	 */
	private String itsGalmetia;

	/**
	 * The list of node info.
	 */
	private List itsNodeInfoList;

	/**
	 * The list of edge info.
	 */
	private List itsEdgeInfoList;

	/**
	 * The Ion amino acid status.
	 */
	private int itsIonAminoAcidStatus;
	
	/**
	 * These descriptive fields are all strings, mass included, and stay null unless a setter is
	 * called.
	 */
	private String itsChemicalName;
	private String itsComposition;
	private String itsMass;
	private String itsClass;
	private String itsCompound;
	private String itsReaction;
	private String itsPathway;
	private String itsEnzyme;
	private String itsOrtholog;
	private String itsDBLink;
	
	
	/**
	 * No-argument constructor leaves every field null and the status zero.
	 */
	public ParsedGalmetiaInfo() {}
	
	/**
	 * This is a constructor for the class ParsedGalmetiaInfo.
	 * 
	 * @param theGalmetiaID - the galmetia ID.
	 * @param theGalmetia - the galmetia.
	 * @param theNodeInfoList - the list of node info.
	 * @param theEdgeInfoList - the list of edge info.
	 * @param theIonAminoAcidStatus - the ion amino acid status.
	 */
	public ParsedGalmetiaInfo(final String theGalmetiaID, 
			                final String theGalmetia, 															
			                List theNodeInfoList,  
							List theEdgeInfoList,														
							int  theIonAminoAcidStatus)
	{
		// The lists are stored by reference, so later changes by the caller show up here.
		this.itsGalmetiaID               = theGalmetiaID;
		this.itsGalmetia                 = theGalmetia;
		this.itsNodeInfoList           = theNodeInfoList;
		this.itsEdgeInfoList           = theEdgeInfoList;
		this.itsIonAminoAcidStatus     = theIonAminoAcidStatus;
		

	}

	/**
	 * This is a constructor for the class ParsedGalmetiaInfo.
	 * 
	 * @param theNodeInfoList - the list of node info.
	 * @param theEdgeInfoList - the list of edge info.
	 */
	public ParsedGalmetiaInfo(List theNodeInfoList, List theEdgeInfoList)
	{
		// Only the lists are set; the ID and galmetia stay null and the status stays zero.
		this.itsNodeInfoList           = theNodeInfoList;
		this.itsEdgeInfoList           = theEdgeInfoList;
	}
	
	/**
	 * This method returns the Galmetia ID.
	 * 
	 * @return - the Galmetia ID.
	 */
	public String getGalmetiaID() 
	{
		return itsGalmetiaID;
	}

	/**
	 * This method sets the Galmetia ID.
	 * 
	 * @param theGalmetiaID - the Galmetia ID.
	 */
	public void setGalmetiaID(String theGalmetiaID) 
	{
		this.itsGalmetiaID = theGalmetiaID;
	}

	/**
	 * This method returns the galmetia.
	 * 
	 * @return - the galmetia.
	 */
	public String getGalmetia() 
	{
		return itsGalmetia;
	}

	/**
	 * This method sets the galmetia.
	 * 
	 * @param theGalmetia - the galmetia.
	 */
	public void setGalmetia(String theGalmetia) 
	{
		this.itsGalmetia = theGalmetia;
	}

	/**
	 * This method returns the NodeInfoList.
	 * 
	 * @return - the NodeInfoList.
	 */
	public List getNodeInfoList() 
	{
		// Returns the stored list itself, not a copy, so callers can change this object's
		// contents.
		return itsNodeInfoList;
	}

	/**
	 * This method sets the NodeInfoList.
	 * 
	 * @param theNodeInfoList - the NodeInfoList.
	 */
	public void setNodeInfoList(List theNodeInfoList) 
	{
		this.itsNodeInfoList = theNodeInfoList;
	}


	/**
	 * This method returns the EdgeInfoList.
	 * 
	 * @return - the EdgeInfoList.
	 */
	public List getEdgeInfoList() 
	{
		return itsEdgeInfoList;
	}

	/**
	 * This method sets the EdgeInfoList.
	 * 
	 * @param theEdgeInfoList - the EdgeInfoList.
	 */
	public void setEdgeInfoList(List theEdgeInfoList) 
	{
		this.itsEdgeInfoList = theEdgeInfoList;
	}

	/**
	 * This method returns the IonAminoAcid status.
	 * 
	 * @return - the IonAminoAcid status.
	 */
	public int getIonAminoAcidStatus() 
	{
		return itsIonAminoAcidStatus;
	}

	/**
	 * This method sets the IonAminoAcid status.
	 * 
	 * @param theIonAminoAcidStatus - the IonAminoAcid status.
	 */
	public void setIonAminoAcidStatus(int theIonAminoAcidStatus) 
	{
		this.itsIonAminoAcidStatus = theIonAminoAcidStatus;
	}
	
	public String getChemicalName() 
	{
	    return itsChemicalName;
	}

	public void setChemicalName(String aChemicalName) 
	{
		itsChemicalName = aChemicalName;
	}
	
	public String getComposition() 
	{
	    return itsComposition;
	}

	public void setComposition(String aComposition) 
	{
		itsComposition = aComposition;
	}
	
	public String getMass() 
	{
	    return itsMass;
	}

	public void setMass(String aMass) 
	{
		itsMass = aMass;
	}
	
	/**
	 * Named getGalmetiaClass rather than getClass, which Object already declares as final.
	 */
	public String getGalmetiaClass() 
	{
	    return itsClass;
	}

	public void setGalmetiaClass(String aClass) 
	{
		itsClass = aClass;
	}
	
	public String getCompound() 
	{
	    return itsCompound;
	}

	public void setCompound(String aCompound) 
	{
		itsCompound = aCompound;
	}
	
	public String getReaction() 
	{
	    return itsReaction;
	}

	public void setReaction(String aReaction) 
	{
		itsReaction = aReaction;
	}
	
	public String getPathway() 
	{
	    return itsPathway;
	}

	public void setPathway(String aPathway) 
	{
		itsPathway = aPathway;
	}
	
	public String getEnzyme() 
	{
	    return itsEnzyme;
	}

	public void setEnzyme(String aEnzyme) 
	{
		itsEnzyme = aEnzyme;
	}
	
	public String getOrtholog() 
	{
	    return itsOrtholog;
	}

	public void setOrtholog(String aOrtholog) 
	{
		itsOrtholog = aOrtholog;
	}
	
	public String getDBLink() 
	{
	    return itsDBLink;
	}

	public void setDBLink(String aDBLink) 
	{
		itsDBLink = aDBLink;
	}

	@Override
	public String toString() 
	{
		// Lists print through their own toString, and null fields print as null.
		return ("GalmetiaID    : " + itsGalmetiaID + "\t" + 
				"Galmetia      : " + itsGalmetia + "\t" +
				"NodeInfoList : " + itsNodeInfoList + "\t\t" +
				"EdgeInfoList : " + itsEdgeInfoList + "\t" + 
				"IonAminoAcidStatus : " + itsIonAminoAcidStatus + "\t" +				
				"Chemical Name  : " + itsChemicalName + "\t" +
				"Composition : " + itsComposition + "\t" +
				"Mass : " + itsMass + "\t" +
				"Class : " + itsClass + "\t" +
				"Compound : " + itsCompound + "\t" +
				"Reaction : " + itsReaction + "\t" +
				"Pathway : " + itsPathway + "\t" +
				"Enzyme : " + itsEnzyme + "\t" +
				"Ortholog : " + itsOrtholog + "\t" +
				"DBLink :" + itsDBLink);
	}
}
