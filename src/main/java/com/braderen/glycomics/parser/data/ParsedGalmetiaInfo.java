package com.braderen.glycomics.parser.data;

import java.util.List;

/**
 * One parsed galmetia entry: id, galmetia text, node and edge lists, a status int and text fields for
 * the other entry sections.
 */
public class ParsedGalmetiaInfo {

	private String itsGalmetiaID;

	private String itsGalmetia;

	private List itsNodeInfoList;

	private List itsEdgeInfoList;

	private int itsIonAminoAcidStatus;

	/**
	 * These text fields stay null unless set; in that case toString prints "null" for them.
	 */
	private String itsChemicalName, itsComposition, itsMass, itsClass,
			itsCompound, itsReaction, itsPathway, itsEnzyme, itsOrtholog,
			itsDBLink;

	public ParsedGalmetiaInfo() {
		super();
	}

	/**
	 * The lists are stored as given, not copied, so the caller and this object share them.
	 */
	public ParsedGalmetiaInfo(String theGalmetiaID, String theGalmetia,
			List theNodeInfoList, List theEdgeInfoList, int theIonAminoAcidStatus) {
		itsGalmetiaID = theGalmetiaID;
		itsGalmetia = theGalmetia;
		itsNodeInfoList = theNodeInfoList;
		itsEdgeInfoList = theEdgeInfoList;
		itsIonAminoAcidStatus = theIonAminoAcidStatus;
	}

	/**
	 * This form leaves the id, the galmetia text and every text field null, and the status at 0.
	 */
	public ParsedGalmetiaInfo(List theNodeInfoList, List theEdgeInfoList) {
		itsNodeInfoList = theNodeInfoList;
		itsEdgeInfoList = theEdgeInfoList;
	}

	/**
	 * @return Returns the itsGalmetiaID.
	 */
	public String getGalmetiaID() {
		return itsGalmetiaID;
	}

	/**
	 * @param theGalmetiaID
	 *            The itsGalmetiaID to set.
	 */
	public void setGalmetiaID(String theGalmetiaID) {
		itsGalmetiaID = theGalmetiaID;
	}

	/**
	 * @return Returns the itsGalmetia.
	 */
	public String getGalmetia() {
		return itsGalmetia;
	}

	/**
	 * @param theGalmetia
	 *            The itsGalmetia to set.
	 */
	public void setGalmetia(String theGalmetia) {
		itsGalmetia = theGalmetia;
	}

	/**
	 * @return Returns the itsNodeInfoList.
	 */
	public List getNodeInfoList() {
		return itsNodeInfoList;
	}

	/**
	 * @param theNodeInfoList
	 *            The itsNodeInfoList to set.
	 */
	public void setNodeInfoList(List theNodeInfoList) {
		itsNodeInfoList = theNodeInfoList;
	}

	/**
	 * @return Returns the itsEdgeInfoList.
	 */
	public List getEdgeInfoList() {
		return itsEdgeInfoList;
	}

	/**
	 * @param theEdgeInfoList
	 *            The itsEdgeInfoList to set.
	 */
	public void setEdgeInfoList(List theEdgeInfoList) {
		itsEdgeInfoList = theEdgeInfoList;
	}

	/**
	 * @return Returns the itsIonAminoAcidStatus.
	 */
	public int getIonAminoAcidStatus() {
		return itsIonAminoAcidStatus;
	}

	/**
	 * @param theIonAminoAcidStatus
	 *            The itsIonAminoAcidStatus to set.
	 */
	public void setIonAminoAcidStatus(int theIonAminoAcidStatus) {
		itsIonAminoAcidStatus = theIonAminoAcidStatus;
	}

	public String getChemicalName() {
		return itsChemicalName;
	}

	public void setChemicalName(String aChemicalName) {
		this.itsChemicalName = aChemicalName;
	}

	public String getComposition() {
		return itsComposition;
	}

	public void setComposition(String aComposition) {
		this.itsComposition = aComposition;
	}

	public String getMass() {
		return itsMass;
	}

	public void setMass(String aMass) {
		this.itsMass = aMass;
	}

	/**
	 * The accessors are named GalmetiaClass because getClass() is final on Object and cannot be
	 * declared again.
	 */
	public String getGalmetiaClass() {
		return itsClass;
	}

	public void setGalmetiaClass(String aClass) {
		this.itsClass = aClass;
	}

	public String getCompound() {
		return itsCompound;
	}

	public void setCompound(String aCompound) {
		this.itsCompound = aCompound;
	}

	public String getReaction() {
		return itsReaction;
	}

	public void setReaction(String aReaction) {
		this.itsReaction = aReaction;
	}

	public String getPathway() {
		return itsPathway;
	}

	public void setPathway(String aPathway) {
		this.itsPathway = aPathway;
	}

	public String getEnzyme() {
		return itsEnzyme;
	}

	public void setEnzyme(String aEnzyme) {
		this.itsEnzyme = aEnzyme;
	}

	public String getOrtholog() {
		return itsOrtholog;
	}

	public void setOrtholog(String aOrtholog) {
		this.itsOrtholog = aOrtholog;
	}

	public String getDBLink() {
		return itsDBLink;
	}

	public void setDBLink(String aDBLink) {
		this.itsDBLink = aDBLink;
	}

	/**
	 * @return Returns the galmetia entry as text.
	 */
	public String toString() {
		// Writes one entry as labelled lines, with the id and galmetia on the first line.
		StringBuffer aStrBuf = new StringBuffer();
		aStrBuf.append("Entry        ").append(itsGalmetiaID).append(
				"                      Galmetia       ").append(itsGalmetia)
				.append("\n");
		aStrBuf.append("Name         ").append(itsChemicalName).append("\n");
		aStrBuf.append("Composition  ").append(itsComposition).append("\n");
		aStrBuf.append("Mass         ").append(itsMass).append("\n");
		aStrBuf.append("Class        ").append(itsClass).append("\n");
		aStrBuf.append("Compound     ").append(itsCompound).append("\n");
		aStrBuf.append("Reaction     ").append(itsReaction).append("\n");
		aStrBuf.append("Pathway      ").append(itsPathway).append("\n");
		aStrBuf.append("Enzyme       ").append(itsEnzyme).append("\n");
		aStrBuf.append("DBLink       ").append(itsDBLink).append("\n");
		// Ortholog comes after DBLink here, even though the fields are declared the other way
		// round.
		aStrBuf.append("Ortholog     ").append(itsOrtholog).append("\n");
		// The lists print through List.toString and each element's own toString, for example
		// "[1\tName\t...]".
		aStrBuf.append("Node         ").append(itsNodeInfoList).append("\n");
		// Each entry ends with a "///" line.
		aStrBuf.append("Edge         ").append(itsEdgeInfoList).append("\n///");
		return aStrBuf.toString();
	}
}
