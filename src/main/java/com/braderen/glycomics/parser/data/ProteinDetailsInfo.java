/*
 * Holds one protein record as plain fields behind getters and setters that do no checking. Lists
 * and arrays are kept and handed back by reference, so a caller changing a returned list or array
 * changes this object too. Java serialization writes the string, number and array fields but skips
 * the feature and site lists.
 */
package com.braderen.glycomics.parser.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @class ProteinDetailsInfo This class contains all the informations of an
 *        individual protein obtained from the Uniport database.
 *        AccessionNumber is a "List" as a protein may have many
 *        AccessionNumbers.
 */
public class ProteinDetailsInfo implements Serializable{
	
	/**
	 * Serialization compares this value when reading; changing it makes instances written earlier
	 * fail to load with an InvalidClassException.
	 */
	static final long serialVersionUID = -4552839185490237873L;
	
	/**
	 * Starts as an empty list so callers can add accession numbers without calling the setter
	 * first; the setter replaces the reference and stores a null as given.
	 */
	private List itsAccessionNumber = new ArrayList();
	private String itsDescription = "";

	private String itsSource = "";

	private String itsClassification = "";

	private String itsSequence = "";

	/**
	 * Transient, so serialization does not write it. A deserialized instance holds null here, not
	 * an empty list, because field initializers do not run during deserialization, and toString
	 * then prints null.
	 */
	private transient List itsFeatureList = new ArrayList();
	
	/**
	 * Behaves like the feature list: it is empty on construction and null after deserialization.
	 */
	private transient List itsGSiteList = new ArrayList();

	private String itsDBReference = "";

	private String itsProteinId = "";

	/**
	 * Null until setEnzymes is called. Later changes to the caller's array show through getEnzymes
	 * because the array is not copied.
	 */
	private String itsEnzymes[] = null;

	private String itsMissCleavage[] = null;

	/**
	 * Defaults to "SimGalmetia" when no database is set.
	 */
	private String itsDataBase = "SimGalmetia";

	private int itsPID;

	/**
	 * Unlike the other string fields, this one and the next start as null rather than an empty
	 * string.
	 */
	private String itsGSite;

	private String itsModPos;
	
	private int itsDBID = 0;
	
	public ProteinDetailsInfo() {

	}

	public List getAccessionNumber() {
		return itsAccessionNumber;
	}

	public void setAccessionNumber(List theAcessionNumber) {
		this.itsAccessionNumber = theAcessionNumber;
	}

	public String getDescription() {
		return itsDescription;
	}

	public void setDescription(String theDescription) {
		this.itsDescription = theDescription;
	}

	public String getSource() {
		return itsSource;
	}

	public void setSource(String theSource) {
		this.itsSource = theSource;
	}

	public String getClassification() {
		return itsClassification;
	}

	public void setClassification(String theClassification) {
		this.itsClassification = theClassification;
	}

	public String getSequence() {
		return itsSequence;
	}

	public void setSequence(String theSequence) {
		this.itsSequence = theSequence;
	}

	public List getFeatureList() {
		return itsFeatureList;
	}

	public void setFeatureList(List theFeatureList) {
		this.itsFeatureList = theFeatureList;
	}

	public List getGSiteList() {
		return itsGSiteList;
	}

	public void setGSiteList(List theSiteList) {
		this.itsGSiteList = theSiteList;
	}

	public String getDBReference() {
		return itsDBReference;
	}

	public void setDBReference(String theDBReference) {
		this.itsDBReference = theDBReference;
	}

	public String getProteinId() {
		return itsProteinId;
	}

	public void setProteinId(String theProteinId) {
		this.itsProteinId = theProteinId;
	}

	/**
	 * @return the Enzymes
	 */
	public String[] getEnzymes() {

		return this.itsEnzymes;
	}

	/**
	 * @param theEnzymes
	 *            the Enzymes to set
	 */
	public void setEnzymes(String[] theEnzymes) {

		this.itsEnzymes = theEnzymes;
	}

	/**
	 * @return the MissCleavage
	 */
	public String[] getMissCleavage() {

		return this.itsMissCleavage;
	}

	/**
	 * @param theMissCleavage
	 *            the MissCleavage to set
	 */
	public void setMissCleavage(String[] theMissCleavage) {

		this.itsMissCleavage = theMissCleavage;
	}

	/**
	 * @param theDatabase
	 *            the DataBase to set
	 */
	public void setDataBase(String theDatabase) {

		this.itsDataBase = theDatabase;
	}

	/**
	 * @return the DataBase
	 */
	public String getDataBase() {

		return this.itsDataBase;
	}

	/**
	 * @return the PID
	 */
	public int getPID() {
		return itsPID;
	}

	/**
	 * @param thePID
	 *            the PID to set
	 */
	public void setPID(int thePID) {
		itsPID = thePID;
	}

	public String getGSite() {
		return itsGSite;
	}

	public void setGSite(String theGSite) {
		this.itsGSite = theGSite;
	}

	public String getModPos() {
		return itsModPos;
	}

	public void setModPos(String theModPos) {
		this.itsModPos = theModPos;
	}
	
	public int getDBID() {
		return itsDBID;
	}
	
	public void setDBID(int theDBID) {
		this.itsDBID = theDBID;
	}

	public String toString() {

		// Each list is rendered by its own toString. Accession numbers, enzymes, miss cleavages,
		// the site and modification strings and DBID are left out, so two records differing only
		// in those print the same text.
		String aS = "\nUniport Id : " + this.itsProteinId + "\n" + "Description : "
				+ this.itsDescription + "\n" + "Source : " + this.itsSource
				+ "\n" + "Classification : " + this.itsClassification + "\n"
				+ "Sequence : " + this.itsSequence + "\n" + "FeatureList "
				+ this.itsFeatureList + "\n" + "GalmetiaList "
				+ this.itsGSiteList + "\n" + "DBReference "
				+ this.itsDBReference + "\n" + "Database : " + this.itsDataBase
				+ "\n" + "PID : " + this.itsPID;
		return aS;
	}
}
