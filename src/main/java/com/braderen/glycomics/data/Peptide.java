package com.braderen.glycomics.data;

import java.util.List;

/**
 * This is the model class for assigning Peptide class properties.
 */
public class Peptide 
{
	private int itsPeptideId                  ;
	private String itsProteinId               ;
	private String itsSequence                ;
	private double itsPeptideMass             ;
	private double itsPeptideModifiedMass     ;
	/**
	 * Minus one is the value before any setter runs, which keeps it apart from a real count or
	 * position of zero.
	 */
	private int itsCys                         = -1;
	private int itsMeth                        = -1;
	private int itsLys                         = -1;
	private int itsNTerminal                   = -1;
	private int itsCTerminal                   = -1;
	/**
	 * Both site lists start null, not empty, so callers must check for null.
	 */
	private List itsFirstGSiteList             = null;
	private List itsSecondGSiteList            = null;
	/**
	 * Position list also starts null, and the setter keeps the caller's list by reference.
	 */
	private List itsPositionList               ;
	private String itsGSites                  ;
	private String itsAltProteinId           ;
	
	/**
	 * This method returns the GSites value.
	 * 
	 * @return - the GSites value.
	 */
	public String getGSites() 
	{
		return itsGSites;
	}

	/**
	 * This method sets theGSites value.
	 * 
	 * @param theSites - the GSites value.
	 */
	public void setGSites(String theSites) 
	{
		itsGSites=theSites;
	}

	/**
	 * This method returns the PositionList value.
	 * 
	 * @return - the PositionList value.
	 */
	
	public List getPositionList() 
	{
		// Returns the stored list itself, so changes made by callers affect this peptide.
		return itsPositionList;
	}

	/**
	 * This method sets theposition value.
	 * 
	 * @param thePosition - the position value.
	 */
	
	public void setPositionList(List thePosition) 
	{
		itsPositionList=thePosition;
	}

	/**
	 * This method returns the Peptide Id.
	 * 
	 * @return - the Peptide Id.
	 */
	public int getPeptideId() 
	{
		return itsPeptideId;
	}

	/**
	 * This method sets thePeptide Id.
	 * 
	 * @param thePeptideId - the Peptide Id.
	 */

	public void setPeptideId(int thePeptideId)
	{
		itsPeptideId = thePeptideId;
	}

	/**
	 * This method returns the ProteinId.
	 * 
	 * @return - the ProteinId.
	 */

	public String getProteinId()
	{
		return itsProteinId;
	}

	/**
     * This method sets theProteinId.
     * 
     * @param theProteinId - the ProteinId.
     */

	public void setProteinId(String theProteinId) 
	{
		itsProteinId = theProteinId;
	}

	/**
     * This method returns the Sequence.
     * 
     * @return - the Sequence.
     */

	public String getSequence()
	{
		return itsSequence;
	}

	/**
     * This method sets theSequence.
     * 
     * @param theSequence - the Sequence.
     */

	public void setSequence(String theSequence) 
	{
		itsSequence = theSequence;
	}

	/**
     * This method returns the PeptideMass.
     * 
     * @return - the PeptideMass.
     */

	public double getPeptideMass() 
	{
		return itsPeptideMass;
	}

	/**
     * This method sets thePeptideMass.
     * 
     * @param thePeptideMass - the PeptideMass.
     */

	public void setPeptideMass(double thePeptideMass) 
	{
		itsPeptideMass = thePeptideMass;
	}

	/**
     * This method returns the PeptideModifiedMass.
     * 
     * @return - the PeptideModifiedMass.
     */

	public double getPeptideModifiedMass() 
	{
		return itsPeptideModifiedMass;
	}

	/**
     * This method sets thePeptideModifiedMass.
     * 
     * @param thePeptideModifiedMass - the PeptideModifiedMass.
     */

	public void setPeptideModifiedMass(double thePeptideModifiedMass) 
	{
		itsPeptideModifiedMass = thePeptideModifiedMass;
	}

	/**
     * This method returns the Cys.
     * 
     * @return - the Cys.
     */


	public int getCys()
	{
		return itsCys;
	}

	/**
     * This method sets theCys.
     * 
     * @param theCys - the Cys.
     */


	public void setCys(int theCys) 
	{
		itsCys = theCys;
	}

	/**
     * This method returns the Meth.
     * 
     * @return - the Meth.
     */


	public int getMeth()
	{
		return itsMeth;
	}

	/**
     * This method sets theMeth.
     * 
     * @param theMeth - the Meth.
     */

	public void setMeth(int theMeth) 
	{
		itsMeth = theMeth;
	}

	/**
     * This method returns the Lys.
     * 
     * @return - the Lys.
     */

	public int getLys()
	{
		return itsLys;
	}

	/**
     * This method sets theLys.
     * 
     * @param theLys - the Lys.
     */

	public void setLys(int theLys) 
	{
		itsLys = theLys;
	}

	/**
     * This method returns the NTerminal.
     * 
     * @return - the NTerminal.
     */
	public int getNTerminal() 
	{
		return itsNTerminal;
	}

	/**
     * This method sets theTerminal.
     * 
     * @param theTerminal - the NTerminal.
     */

	public void setNTerminal(int theTerminal) 
	{
		itsNTerminal = theTerminal;
	}

	/**
     * This method returns the CTerminal.
     * 
     * @return - the CTerminal.
     */
	public int getCTerminal() 
	{
		return itsCTerminal;
	}

	/**
     * This method sets theTerminal.
     * 
     * @param theTerminal - the CTerminal.
     */

	public void setCTerminal(int theTerminal)
	{
		itsCTerminal = theTerminal;
	}

	/**
     * This method returns the FirstGSiteList.
     * 
     * @return - the FirstGSiteList.
     */

	public List getFirstGSiteList() 
	{
		// Null until it is set.
		return itsFirstGSiteList;
	}

	/**
     * This method sets theFirstGSiteList.
     * 
     * @param theFirstGSiteList - the FirstGSiteList.
     */
	
	public void setFirstGSiteList(List theFirstGSiteList) 
	{
		itsFirstGSiteList = theFirstGSiteList;
	}

	/**
     * This method returns the SecondGSiteList.
     * 
     * @return - the SecondGSiteList.
     */

	public List getSecondGSiteList() 
	{
		return itsSecondGSiteList;
	}

	/**
     * This method sets theSecondGSiteList.
     * 
     * @param theSecondGSiteList - the SecondGSiteList.
     */

	public void setSecondGSiteList(List theSecondGSiteList)
	{
		itsSecondGSiteList = theSecondGSiteList;
	}

	/**
     * This method returns the AltProteinId.
     * 
     * @return - the AltProteinId.
     */

	public String getAltProteinId() 
	{
		return itsAltProteinId;
	}

	/**
     * This method sets theAltProteinId.
     * 
     * @param theAltProteinId - the AltProteinId.
     */

	public void setAltProteinId(String theAltProteinId) 
	{
		itsAltProteinId = theAltProteinId;
	}


	/**
     * This method overrides toString method for the class Peptide.
     * 
     * @return - the string value for class Peptide.
     */

	@Override
	public String toString()
	{
		// Protein ID, G-sites and alternative protein ID are not all printed, so this string does
		// not identify a peptide fully.
		String aStr = "\n\n\n Peptide ID   :  " + itsPeptideId
		 + " \n ProteinId  :  " + itsProteinId
		 + "\nMass :  " + itsPeptideMass
		 + "\n PeptideModifiedMass :     " + itsPeptideModifiedMass 
		 + "\n Cys :     " + itsCys 
		 + "\n Meth :     " + itsMeth 
		 + "\n itsLys :     " + itsLys 
		 + "\n itsNTerminal :     " + itsNTerminal 
		 + "\n itsCTerminal :     " +  itsCTerminal 
		 + "\n itsFirstGSiteList :     " + itsFirstGSiteList 
		 + "\n itsSecondGSiteList :     " + itsSecondGSiteList 
		 + "\n Sequence :     " + itsSequence 
		 + "\n Position :     " + itsPositionList ; 
		return aStr;
	}
}
