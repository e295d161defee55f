package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serializable, so every field must hold serializable content. That includes the values stored in
 * the site map and the modification list.
 */
public class GPQCPeptideParameter  implements Serializable {

	/**
	 * Keep this value fixed. Changing it makes streams written earlier fail to deserialize.
	 */
	static final long serialVersionUID = -3689188493892830248L;
	
	private double itsPeptideMass = 0.0;
	
	private String itsPeptideSeq = "";

	/**
	 * A value of -1 means no id has been set yet. The miss-cleavage count uses the same default.
	 */
	private int itsPeptideID = -1;

	private String itsProteinID = "";

	private String itsEnzymeUsed = "";

	private int itsNoOfMissCleaveages = -1;

	/**
	 * Stays null until it is set. getNoOfGSites treats null as zero sites.
	 */
	private Map itsGSiteGTypeMap;
	
	/**
	 * List of <code>Modification</code> elements indicating which peptide
	 * positions are modified and with what modification
	 */
	private List itsSelectedModificationsList = new ArrayList();
	
	
	public GPQCPeptideParameter() {
		
	}
	
	/**
	 * Sets the peptide mass.
	 * 
	 * @param thePeptideMass
	 *            the peptide mass.
	 */
	public void setPeptideMass(double thePeptideMass) {
		itsPeptideMass = thePeptideMass;
	}
	/**
	 * Return the peptide mass.
	 * 
	 * @return the peptide mass.
	 */
	public double getPeptideMass() {
		return itsPeptideMass;
	}

	// Sets the peptidesequence.		
	public void setPeptideSeq(String thePeptideSeq) {
		itsPeptideSeq = thePeptideSeq;
	}
	// return the peptidesequence.
	public String getPeptideSeq() {
		return itsPeptideSeq;
	}

	// Sets the peptide ID.
	public void setPeptideID(int thePeptideID) {
		itsPeptideID = thePeptideID;
	}
	//Return Peptide ID
	public int getPeptideID() {
		return itsPeptideID;
	}

	//Sets the Protein ID.
	public void setProteinID(String theProteinID) {
		itsProteinID = theProteinID;
	}
	//Return the Protein ID
	public String getProteinID() {
		return itsProteinID;
	}

	//Sets the Enzyme used.
	public void setEnzymeUsed(String theEnzymeUsed) {
		itsEnzymeUsed = theEnzymeUsed;
	}
	//Return the Enzyme used
	public String getEnzymeUsed() {
		return itsEnzymeUsed;
	}

	//Sets the No Of Miss Cleaveages.
	public void setNoOfMissCleaveages(int theNoOfMissCleaveages) {
		itsNoOfMissCleaveages = theNoOfMissCleaveages;
	}
	//return the no of miss cleavages
	public int getNoOfMissCleaveages() {
		return itsNoOfMissCleaveages;
	}

	// Sets the G Site and Galmetia type
	public void setGSiteGTypeMap(Map theGSiteGTypeMap) {
		this.itsGSiteGTypeMap = theGSiteGTypeMap;
	}
	//Return G Site Galmetia Type Map
	public Map getGSiteGTypeMap() {
		return itsGSiteGTypeMap;
	}

	/**
	 * Returns the number of gsites specified by the peptide annotation.
	 * 
	 * @return the number of gsites specified by the peptide annotation.
	 */
	public int getNoOfGSites() {
		int aGSiteCount = 0;
		if (itsGSiteGTypeMap != null) {
			aGSiteCount = itsGSiteGTypeMap.size();			
		}
		return aGSiteCount;
	}
	
	/**
	 * Sets the <code>Modification</code> elements indicating the amino acid
	 * positions of which peptide are modified and with what <code>Modification</code>.
	 * 
	 * @param theSelectedModificationsList
	 *            list of <code>Modification</code> elements that indicate the
	 *            position within the peptide that is modified.
	 */
	public void setSelectedModificationsList(List theSelectedModificationsList) {
		itsSelectedModificationsList = theSelectedModificationsList;
	}

	/**
	 * Return the <code>SelectedModifications</code> elements indicating the
	 * amino acid positions of which peptide are modified and with what
	 * <code>Modification</code>.
	 * 
	 * @return list of <code>Modification</code> elements that indicate the
	 *         position within the peptide that is modified.
	 */
	public List getSelectedModificationsList() {
		return itsSelectedModificationsList;
	}

	/**
	 * Tell whether the given peptide is modified or not with post-translational
	 * modifications.
	 * 
	 * @return true if the modification list is not empty
	 */
	public boolean hasModifications() {
		return !itsSelectedModificationsList.isEmpty();
	}

	public String toString() {
		String aTempString =				
			"\nitsPeptideID==" +itsPeptideID+			
			"\nitsProteinID==" +itsProteinID+
			"\nitsEnzymeUsed==" +itsEnzymeUsed+
			"\nitsitsNoOfMissCleaveages==" +itsNoOfMissCleaveages+
			"\nitsGSiteGTypeMap==" +itsGSiteGTypeMap+
			"\nitsPeptideMass==" +itsPeptideMass+	
			"\nitsPeptideSeq==" +itsPeptideSeq +
			"\nitsPeptideModifications==" +itsSelectedModificationsList;
		
		return aTempString;
	}	
}
