package com.braderen.glycomics.parser.data;

import java.io.Serializable;

/**
 * @class PepGSiteInformation This class holds the information related to the
 *        site of glycosylation such as GalmetiaId,SequonSite,ReducingEnd Mono
 *        filter,ReducingEnd Group filter.
 * 
 */
public class PepGSiteInformation implements Serializable {
	private static final long serialVersionUID = -3689188493892830248L;

	private int itsPeptideID;

	private int itsSiteOfGlyAbs;

	private int itsSiteOfGlyRel;

	private String itsGID; // galmetia id of the parser file

	private String itsSeq; // seq id of the parser file

	private String itsOriginalGalmetiaType;

	/**
	 * Stays "4" until setOriginalGalmetiaType or setGalmetiaType is called; setOriginalGalmetiaType
	 * always replaces it with one of the four named types.
	 */
	private String itsGalmetiaType = "4";

	private String itsReducingEndMonosFilter = "Unknown";

	private String itsReducingEndGroupFilter = "Unknown";
	
	private String itsAvailableCarbohydrates = "BOTH";

	/**
	 * Constructor
	 */
	public PepGSiteInformation() {
		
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
		itsPeptideID = thePeptideID;
	}

	/**
	 * @return SiteOfGlyAbs
	 */
	public int getSiteOfGlyAbs() {
		return this.itsSiteOfGlyAbs;
	}

	/**
	 * @param theSiteOfGlyAbs
	 *            the SiteOfGlyAbs to set
	 */
	public void setSiteOfGlyAbs(int theSiteOfGlyAbs) {
		this.itsSiteOfGlyAbs = theSiteOfGlyAbs;
	}

	/**
	 * @return SiteOfGlyRel
	 */
	public int getSiteOfGlyRel() {
		return this.itsSiteOfGlyRel;
	}

	/**
	 * @param theSiteOfGlyRel
	 *            the SiteOfGlyRel to set
	 */
	public void setSiteOfGlyRel(int theSiteOfGlyRel) {
		this.itsSiteOfGlyRel = theSiteOfGlyRel;
	}

	/**
	 * @return GID
	 */
	public String getGID() {
		return this.itsGID;
	}

	/**
	 * @param theGID
	 *            the GID to set
	 */
	public void setGID(String theGID) {
		this.itsGID = theGID;
	}

	public String getSeq() {
		return this.itsSeq;
	}

	public void setSeq(String theSeq) {
		this.itsSeq = theSeq;
	}

	/**
	 * @return the original galmetia type as it was given
	 */
	public String getOriginalGalmetiaType() {
		return this.itsOriginalGalmetiaType;
	}

	/**
	 * Stores the trimmed type and derives the galmetia type from it
	 * 
	 * @param theType
	 */
	public void setOriginalGalmetiaType(String theType) {
		// A null type throws here, since trim is called before any check. The checks are
		// case-sensitive substring matches tried in N, O, C order, so a text holding both
		// "N-linked" and "O-linked" becomes "N-Galmetia"; anything matching none becomes "Unknown".
		this.itsOriginalGalmetiaType = theType.trim();
		if (itsOriginalGalmetiaType.indexOf("N-linked") != -1
				|| this.itsOriginalGalmetiaType.indexOf("N-Galmetia") != -1) {
			this.setGalmetiaType("N-Galmetia");
		} else if (itsOriginalGalmetiaType.indexOf("O-linked") != -1
				|| this.itsOriginalGalmetiaType.indexOf("O-Galmetia") != -1) {
			this.setGalmetiaType("O-Galmetia");
		}else if (itsOriginalGalmetiaType.indexOf("C-linked") != -1
				|| this.itsOriginalGalmetiaType.indexOf("C-Galmetia") != -1) {
			this.setGalmetiaType("C-Galmetia");
		} else {
			this.setGalmetiaType("Unknown");
		}
	}

	/**
	 * Set the galmetia type
	 * 
	 * @param theGalmetiaType
	 */
	public void setGalmetiaType(String theGalmetiaType) {

		this.itsGalmetiaType = theGalmetiaType;
	}

	/**
	 * Gets the galmetia type
	 * 
	 * @return
	 */
	public String getGalmetiaType() {

		return this.itsGalmetiaType;
	}

	/**
	 * Set the ReducingEndFilter
	 * 
	 * @param theReducingEnd
	 */
	public void setReducingEndMonosFilter(String theReducingEnd) {

		// Null and empty input both fall back to "Unknown", so the getter never returns null or
		// "".
		if (theReducingEnd != null && theReducingEnd.length() > 0) {
			this.itsReducingEndMonosFilter = theReducingEnd;
		} else {
			this.itsReducingEndMonosFilter = "Unknown";
		}

	}

	/**
	 * Gets the ReducingEndFilter
	 * 
	 * @return
	 */
	public String getReducingEndMonosFilter() {

		return this.itsReducingEndMonosFilter;
	}

	public void setAvailableCarbohydrates(String theAvailableCarbohydrate){
		// Unlike the two filter setters, this stores null or empty as given, replacing the "BOTH"
		// default.
		this.itsAvailableCarbohydrates = theAvailableCarbohydrate;
	}
	
	/**
	 * @return the AvailableCarbohydrates
	 */
	public String getAvailableCarbohydrates() {
		return this.itsAvailableCarbohydrates;
	}
	/**
	 * Set the ReducingEndGroupFilter
	 * 
	 * @param theReducingEndGroup
	 */
	public void setReducingEndGroupFilter(String theReducingEndGroup) {

		// Same rule as the monosaccharide filter: null or empty stores "Unknown".
		if (theReducingEndGroup != null && theReducingEndGroup.length() > 0) {
			this.itsReducingEndGroupFilter = theReducingEndGroup;
		} else {
			this.itsReducingEndGroupFilter = "Unknown";
		}

	}

	/**
	 * Gets the ReducingEndGroupFilter
	 * 
	 * @return
	 */
	public String getReducingEndGroupFilter() {

		return this.itsReducingEndGroupFilter;
	}

	public String toString() {

		StringBuilder aBuf = new StringBuilder();

		// Only the relative site and galmetia type are printed; PeptideInfo.equals compares these
		// strings, so adding or dropping fields here changes which peptides count as equal.
		aBuf.append("GSite:").append(this.itsSiteOfGlyRel).append(";").append(
				"GType:").append(this.itsGalmetiaType).append(";");

		return aBuf.toString();
	}
	

}
