/*
 * Holds one exported galmetia search result as a mutable bean: scores, masses, descriptive text,
 * isotopic tag details and links to structure, fragment and peptide objects. Callers fill it
 * through the setters and read it back through the getters. Apart from toString, no method reads
 * state written by another. toString dereferences the peptide fragment, so setPeptideFragment must
 * be called before it.
 */
package com.braderen.glycomics.report;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.data.StructureInfoDetail;

/**
 * One exported galmetia search result, holding its scores, masses, descriptive text and linked
 * structure, fragment and peptide data.
 */
public class ExportGalmetiaDetails {

	/**
	 * Stays false until setIsGalmetiaSelected is called; the constructor sets it explicitly.
	 */
	private boolean itsIsGalmetiaSelected;

	private String itsGalmetiaID;

	private String itsSequence;

	private int itsFragMassScore;

	private int itsIntensityScore;

	private int itsGalmetiaRank;

	private String itsName;

	/**
	 * The galmetia mass, the parent ion m/z and the parent ion mass are stored independently.
	 * Setting one never updates the others, so callers must keep them consistent.
	 */
	private double itsGalmetiaMass;

	private String itsComposition;

	private double itsParentIonMbyZ;

	private double itsParentIonMass;

	private String itsClass;

	/**
	 * The three linked objects start null and are only assigned by their setters. The getters can
	 * therefore return null on a fresh instance.
	 */
	private StructureInfoDetail itsStructureInfoDetail;

	private FragmentInfoDetail itsFragmentInfoDetail;

	private PeptideFragment itsPeptideFragment;

	private double itsProximityScore;
	
	/**
	 * Initialised to an empty string, so getSubstituents returns non-null text even when
	 * setSubstituents is never called.
	 */
	private String itsSubtituents = "";
	
	private double itsCompMass;

	/**
	 * These four fields are public and the constructor leaves them null. Code can write them
	 * either directly or through their setters, with the same effect.
	 */
	public String itsGalmetiaReaction;

	public String itsGalmetiaPathway;

	public String itsGalmetiaOtherDB;

	public String itsGalmetiaEnzyme;
	
	/**
	 * Keeps Java's default of 0 until setSrchResultItemId is called.
	 */
	private int itsSrchResultItemID;

	/**
	 * The constructor sets the text fields to empty strings, so their getters return empty text
	 * rather than null. It does not touch the four public strings, the linked objects, the
	 * composition mass or the tag details, which keep Java defaults (null or 0).
	 */
	public ExportGalmetiaDetails() {
		itsIsGalmetiaSelected = false;
		itsGalmetiaMass = 0;
		itsParentIonMass = 0;
		itsParentIonMbyZ = 0;
		itsFragMassScore = 0;
		itsGalmetiaRank = 0;
		itsIntensityScore = 0;
		itsClass = new String();
		itsComposition = new String();
		itsGalmetiaID = new String();
		itsName = new String();
		itsSequence = new String();
		double itsCompositionMass = 0;
		itsProximityScore = 0;
	}

	public String getSequence() {
		return itsSequence;
	}

	public String getName() {
		return itsName;
	}

	public String getGalmetiaID() {
		return itsGalmetiaID;
	}

	public String getComposition() {
		return itsComposition;
	}

	public String getGalmetiaClass() {
		return itsClass;
	}

	public int getIntensityScore() {
		return itsIntensityScore;
	}

	public int getGalmetiaRank() {
		return itsGalmetiaRank;
	}

	public int getFragMassScore() {
		return itsFragMassScore;
	}

	public double getParentIonMbyZ() {
		return itsParentIonMbyZ;
	}

	public double getParentIonMass() {
		return itsParentIonMass;
	}

	public double getGalmetiaMass() {
		return itsGalmetiaMass;
	}

	public boolean getIsGalmetiaSelected() {
		return itsIsGalmetiaSelected;
	}

	public String getGalmetiaReaction() {
		return itsGalmetiaReaction;
	}

	public String getGalmetiaEnzyme() {
		return itsGalmetiaEnzyme;
	}

	public String getGalmetiaPathway() {
		return itsGalmetiaPathway;
	}

	public String getGalmetiaOtherDB() {
		return itsGalmetiaOtherDB;
	}

	public StructureInfoDetail getStructureInfoDetail() {
		return itsStructureInfoDetail;
	}

	public FragmentInfoDetail getFragmentInfoDetail() {
		return itsFragmentInfoDetail;
	}

	
	public double getProximityScore() {
		return itsProximityScore;
	}

	public void setProximityScore(double theProximityScore) {
		itsProximityScore = theProximityScore;
	}

	public void setStructureInfoDetail(StructureInfoDetail theStructureInfoDetail) {
		itsStructureInfoDetail = theStructureInfoDetail;
	}

	public void setFragmentInfoDetail(FragmentInfoDetail theFragmentInfoDetail) {
		itsFragmentInfoDetail = theFragmentInfoDetail;
	}

	public void setSequence(String theSequence) {
		itsSequence = theSequence;
	}

	public void setName(String theName) {
		itsName = theName;
	}

	public void setGalmetiaID(String theGalmetiaID) {
		itsGalmetiaID = theGalmetiaID;
	}

	public void setComposition(String theComposition) {
		itsComposition = theComposition;
	}

	/**
	 * The setter is named setClass while its getter is getGalmetiaClass. Both use the same field.
	 */
	public void setClass(String theClass) {
		itsClass = theClass;
	}

	public void setIntensityScore(int theIntensityScore) {
		itsIntensityScore = theIntensityScore;
	}

	public void setGalmetiaRank(int theGalmetiaRank) {
		itsGalmetiaRank = theGalmetiaRank;
	}

	public void setFragMassScore(int theFragMassScore) {
		itsFragMassScore = theFragMassScore;
	}

	public void setParentIonMbyZ(double theParentIonMbyZ) {
		itsParentIonMbyZ = theParentIonMbyZ;
	}

	public void setParentIonMass(double theParentIonMass) {
		itsParentIonMass = theParentIonMass;
	}

	public void setGalmetiaMass(double theGalmetiaMass) {
		itsGalmetiaMass = theGalmetiaMass;
	}

	public void setIsGalmetiaSelected(boolean theIsGalmetiaSelected) {
		itsIsGalmetiaSelected = theIsGalmetiaSelected;
	}

	public void setGalmetiaReaction(String theGalmetiaReaction) {
		itsGalmetiaReaction = theGalmetiaReaction;
	}

	public void setGalmetiaPathway(String theGalmetiaPathway) {
		itsGalmetiaPathway = theGalmetiaPathway;
	}

	public void setGalmetiaOtherDB(String theGalmetiaOtherDB) {
		itsGalmetiaOtherDB = theGalmetiaOtherDB;
	}

	public void setGalmetiaEnzyme(String theGalmetiaEnzyme) {
		itsGalmetiaEnzyme = theGalmetiaEnzyme;
	}

	/**
	 * Both accessors are spelled with "Id", but they use the field itsSrchResultItemID.
	 */
	public void setSrchResultItemId(int theSrchResultItemID) {
		itsSrchResultItemID = theSrchResultItemID;
	}

	public int getSrchResultItemId() {
		return itsSrchResultItemID;
	}
	
	/**
	 * The output joins the ID, the header and the N-terminal map. For ID "G1" the text starts
	 * "GalmetiaID : G1itsPep NTERMINAL", followed by the map's string form after the newline.
	 */
	public String toString() {
		StringBuilder strBuild = new StringBuilder("");
		strBuild.append("GalmetiaID : ").append(itsGalmetiaID);
		// The header has no separator before it, so it follows the galmetia ID directly on the same
		// line.
		strBuild.append("itsPep NTERMINAL ::::::::::::::::::::::::: \n");
		// Throws NullPointerException when no peptide fragment has been set, since the field is
		// dereferenced without a check.
		strBuild.append(itsPeptideFragment.getNTerminalFragMap());
		return strBuild.toString();
	}

	public PeptideFragment getPeptideFragment() {
		return itsPeptideFragment;
	}

	public void setPeptideFragment(PeptideFragment thePeptideFragment) {
		itsPeptideFragment = thePeptideFragment;
	}

	public void setSubstituents(String theSubstituents) {
		itsSubtituents = theSubstituents;
	}

	public String getSubstituents() {
		return itsSubtituents;
	}

	public void setCompMass(double theCompMass) {
		itsCompMass = theCompMass;
	}

	public double getCompMass() {
		return itsCompMass;
	}

	// isotopic labelling details of the galmetia: tag name, mass shift and count of modified residues
	private String itsTagName;

	/**
	 * The mass shift and the residue count are stored only as given. Nothing in this class
	 * combines them with the galmetia or composition masses.
	 */
	private double itsMassShift;

	private int itsNumberOfModifiedResidues;

	public void setTagName(String theTagName) {
		itsTagName = theTagName;
	}

	public void setMassShift(double theMassShift) {
		itsMassShift = theMassShift;
	}

	public void setNumberOfModifiedResidues(int theNumberOfModifiedResidues) {
		itsNumberOfModifiedResidues = theNumberOfModifiedResidues;
	}

}
