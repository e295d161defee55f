package com.braderen.glycomics.parser.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @class PeptideInfo This class contains the information related to the peptide
 *        obtained after performing proteolytic cleavage of the Uniprot protein
 * 
 */
public class PeptideInfo implements Serializable  {

	private static final long serialVersionUID = -272136441806266070L;

	private String itsProteinID;

	private int itsEnzymeID;

	private int itsPeptideID;

	private String itsPeptideSeq;

	private int itsStartPos;

	private int itsEndPos;

	private int itsMissClvge;

	/**
	 * Null until setSiteOfGlyList is called; getGSiteInfo and toString throw until then, and the
	 * list is expected to hold only PepGSiteInformation.
	 */
	private LinkedList itsSiteOfGlyList;

	private int itsCysteineNo;

	private int itsMethionineNo;
	
	private double itsPeptideMass;
	
	private int itsUGlySite = 0;
	
	private int itsNoOfCLinked = 0;
	
	private int itsNoOfOLinked = 0;
	
	private int itsNoOfNLinked = 0;
	
	private int itsNoOfULinked = 0;
	
	private int itsLyseineNo;

	private java.lang.String itsStartEndPos;
	
	private double itsPeptideOriginalMass;
	
	private List itsSelectedModificationsList = new ArrayList();

	
	/**
	 * Constructor
	 */
	public PeptideInfo() {
		
	}

	/**
	 * @return the ProteinID
	 */
	public String getProteinID() {
		return this.itsProteinID;
	}

	/**
	 * @param theProteinID
	 *            the ProteinID to set
	 */
	public void setProteinID(String theProteinID) {
		this.itsProteinID = theProteinID;
	}

	/**
	 * @return EnzymeID
	 */
	public int getEnzymeID() {
		return this.itsEnzymeID;
	}

	/**
	 * @param theEnzymeID
	 *            the EnzymeID to set
	 */
	public void setEnzymeID(int theEnzymeID) {
		this.itsEnzymeID = theEnzymeID;
	}

	/**
	 * @return the PeptideID
	 */
	public int getPeptideID() {
		return this.itsPeptideID;
	}

	/**
	 * @param thePeptideID
	 *            the PeptideID to set
	 */
	public void setPeptideID(int thePeptideID) {
		this.itsPeptideID = thePeptideID;
	}

	/**
	 * 
	 * @return PeptideSeq
	 */
	public String getPeptideSeq() {
		return this.itsPeptideSeq;
	}

	/**
	 * Sets the sequence and counts its Cys, Met and Lys residues
	 * 
	 * @param thePeptideSeq
	 */
	public void setPeptideSeq(String thePeptideSeq) {
		// A null sequence throws in the loop after the field is already set. Counts are
		// case-insensitive, e.g. "CmKc" gives two Cys, one Met, one Lys, and they overwrite any
		// values set earlier through setCysteineNo, setMethionineNo or setLyseineNo.
		this.itsPeptideSeq = thePeptideSeq;
		int aC = 0, aM = 0,aL = 0;
		for (int i = 0; i < thePeptideSeq.length(); i++) {
			if (thePeptideSeq.charAt(i) == 'C' || thePeptideSeq.charAt(i) == 'c') {
				aC++;
			}

			if (thePeptideSeq.charAt(i) == 'M' || thePeptideSeq.charAt(i) == 'm') {
				aM++;
			}
			
			if (thePeptideSeq.charAt(i) == 'K' || thePeptideSeq.charAt(i) == 'k') {
				aL++;
			}
		}
		this.itsCysteineNo = aC;
		this.itsMethionineNo = aM;
		this.itsLyseineNo = aL;
	}

	/**
	 * @return StartPos
	 */
	public int getStartPos() {
		return this.itsStartPos;
	}

	/**
	 * @param theStartPos
	 *            the StartPos to set
	 */
	public void setStartPos(int theStartPos) {
		this.itsStartPos = theStartPos;
	}

	/**
	 * @return the EndPos
	 */
	public int getEndPos() {
		return this.itsEndPos;
	}

	/**
	 * @param theEndPos
	 *            the EndPos to set
	 */
	public void setEndPos(int theEndPos) {
		this.itsEndPos = theEndPos;
	}

	/**
	 * @return the MissClvge
	 */
	public int getMissClvge() {
		return this.itsMissClvge;
	}

	/**
	 * @param theMissClvge
	 *            the MissClvge to set
	 */
	public void setMissClvge(int theMissClvge) {
		this.itsMissClvge = theMissClvge;
	}

	/**
	 * @return list of site of Glycosylation
	 */
	public LinkedList getSiteOfGlyList() {
		return this.itsSiteOfGlyList;
	}

	/**
	 * @param theSiteOfGlyList
	 *            the list of site of glycosylation to set
	 */
	public void setSiteOfGlyList(LinkedList theSiteOfGlyList) {
		itsSiteOfGlyList = theSiteOfGlyList;
	}

	/**
	 * @return the peptide information details
	 */
	public String getPeptideInfo() {
		
		StringBuilder aBuf = new StringBuilder();
		// Comma-separated line with the protein id and sequence in double quotes; the quotes are
		// not escaped, so a value containing a quote breaks the field layout.
		aBuf.append(this.itsPeptideID).append(",")
				.append(this.itsEnzymeID).append(",\"")
				.append(this.itsProteinID).append("\",\"")
				.append(this.itsPeptideSeq).append("\",")
				.append(this.itsStartPos).append(",")
				.append(this.itsEndPos).append(",")
				.append(this.itsMissClvge);
		
		return aBuf.toString();
	}

	/**
	 * @return the glyosylation site detils
	 */
	public String getGSiteInfo() {

		StringBuffer aBuf = new StringBuffer();
		PepGSiteInformation aInfo;
		// Indexed get on a LinkedList walks from an end each time, so this is quadratic in the
		// number of sites.
		for (int i = 0; i < this.itsSiteOfGlyList.size(); i++) {
			aInfo = (PepGSiteInformation) this.itsSiteOfGlyList.get(i);
			
			// One line per site, each ending in a newline; an empty list yields "".
			aBuf.append(this.itsPeptideID).append(",").append(
					aInfo.getSiteOfGlyRel()).append(",\"").append(
					aInfo.getGID()).append("\"\n");
		}

		return aBuf.toString();
	}

	/**
	 * @return the no of Met residue
	 */
	public int getMethionineNo() {
		return this.itsMethionineNo;
	}

	/**
	 * @param theMethionineNo
	 *            the MethionineNo to set
	 */
	public void setMethionineNo(int theMethionineNo) {
		this.itsMethionineNo = theMethionineNo;
	}

	/**
	 * @return the no of Cys residue
	 */
	public int getCysteineNo() {
		return this.itsCysteineNo;
	}

	/**
	 * @param theCysteineNo
	 *            the CysteineNo to set
	 */
	public void setCysteineNo(int theCysteineNo) {
		this.itsCysteineNo = theCysteineNo;
	}
	
	
	/**
	 * @return the PeptideMass
	 */
	public double getPeptideMass() {
		return itsPeptideMass;
	}
	
	/**
	 * @param thePeptideMass the PeptideMass to set
	 */
	public void setPeptideMass(double thePeptideMass) {
		itsPeptideMass = thePeptideMass;
	}
	
	/**
	 * @return the UGlySite
	 */
	public int getUGlySite() {
		return itsUGlySite;
	}
	
	/**
	 * @param theUGlySite the UGlySite to set
	 */
	public void setUGlySite(int theUGlySite) {
		itsUGlySite = theUGlySite;
	}
	
	/**
	 * @return the NoOfCLinked
	 */
	public int getNoOfCLinked() {
		return itsNoOfCLinked;
	}
	
	/**
	 * @param theNoOfCLinked the NoOfCLinked to set
	 */
	public void setNoOfCLinked(int theNoOfCLinked) {
		itsNoOfCLinked = theNoOfCLinked;
	}
	
	/**
	 * @return the NoOfNLinked
	 */
	public int getNoOfNLinked() {
		return itsNoOfNLinked;
	}
	
	/**
	 * @param theNoOfNLinked the NoOfNLinked to set
	 */
	public void setNoOfNLinked(int theNoOfNLinked) {
		itsNoOfNLinked = theNoOfNLinked;
	}
	
	/**
	 * @return the NoOfOLinked
	 */
	public int getNoOfOLinked() {
		return itsNoOfOLinked;
	}
	
	/**
	 * @param theNoOfOLinked the NoOfOLinked to set
	 */
	public void setNoOfOLinked(int theNoOfOLinked) {
		itsNoOfOLinked = theNoOfOLinked;
	}
	/**
	 * @return the NoOfULinked
	 */
	public int getNoOfULinked() {
		return itsNoOfULinked;
	}
	
	/**
	 * @param theNoOfULinked the NoOfULinked to set
	 */
	public void setNoOfULinked(int theNoOfULinked) {
		itsNoOfULinked = theNoOfULinked;
	}
	
	/**
	 * @return the LyseineNo
	 */
	public int getLyseineNo() {
		return itsLyseineNo;
	}
	
	/**
	 * @param theLyseineNo the LyseineNo to set
	 */
	public void setLyseineNo(int theLyseineNo) {
		itsLyseineNo = theLyseineNo;
	}

	/**
	 * @return the peptide original mass
	 */
	public double getPeptideOriginalMass() {
		return this.itsPeptideOriginalMass;
	}
	/**
	 * @param thePeptideOriginalMass set the peptide original mass to set
	 */
	public void setPeptideOriginalMass(double thePeptideOriginalMass) {
		itsPeptideOriginalMass = thePeptideOriginalMass;
	}

	/**
	 * @param theSelectedModificationsList the SelectedModificationsList to set
	 */
	public void setSelectedModificationsList(List theSelectedModificationsList) {
		this.itsSelectedModificationsList = theSelectedModificationsList;
	}

	/**
	 * @return SelectedModificationsList
	 */
	public List getSelectedModificationsList() {
		return this.itsSelectedModificationsList;

	}

	public boolean hasModifications() {
		// Throws if setSelectedModificationsList was given null.
		return !itsSelectedModificationsList.isEmpty();
	}
	
	public java.lang.String getStartEndPos()
	{
		// Always built from the start and end positions, e.g. 12 and 30 give "12-30"; the value
		// stored by setStartEndPos is never read.
		return getStartPos()+"-"+getEndPos();
	}
	
	public void setStartEndPos(String theStartEnd)
	{
		this.itsStartEndPos = theStartEnd;
	}
	
	public String toString()
	{
		StringBuffer aBuf = new StringBuffer();
		aBuf.append("Peptide Seq:").append(this.itsPeptideSeq).append(";");
		for(int i=0; i<this.itsSiteOfGlyList.size(); i++)
		{
			aBuf.append(this.itsSiteOfGlyList.get(i).toString());
		}
		
		for(int j=0; j<this.itsSelectedModificationsList.size(); j++)
		{
			aBuf.append(this.itsSelectedModificationsList.get(j).toString());
		}
		
		return  aBuf.toString();
	}
	
	/**
	 * Equality is by toString text alone; a null argument, or a peptide whose site list is still
	 * null, compares unequal to anything but itself. Objects of another class can compare equal
	 * if their text matches. hashCode is derived from the same text.
	 */
	public boolean equals(Object theObj)
	{
	 if(this == theObj) return true;
	 if(theObj == null || this.itsSiteOfGlyList == null) return false;
	 if(theObj instanceof PeptideInfo && ((PeptideInfo) theObj).itsSiteOfGlyList == null) return false;
	 if(this.toString().equals(theObj.toString())) return true;
	 
	 return false;
	}

	public int hashCode()
	{
	 if(this.itsSiteOfGlyList == null) return 0;
	 return this.toString().hashCode();
	}
}
