package com.braderen.glycomics.data;

/**
 * This class stores the PeptideData.
 */
public class PeptideData
{
	// The peptide id.
	private int itsPeptideId;

	// The protein id.
	private String itsProteinId;

	// The peptide sequence.
	private String itsSequence;

	// The peptide index.
	private int itsPeptideIndex;

	// The peptide modifications.
	private String itsModifications;

	// The peptide mass.
	private String itsPeptideMass;

	/**
     * This method returns the itsPeptideId.
     * 
     * @return - the itsPeptideId.
     */

	public int getPeptideId()
	{
		// Zero until it is set; zero cannot be told apart from an ID that really is zero.
		return itsPeptideId;
	}

	/**
	 * This method sets theitsPeptideId.
	 * 
	 * @param thePeptideId - the itsPeptideId.
	 */

	public void setPeptideId(int thePeptideId)
	{
		itsPeptideId = thePeptideId;
	}

	/**
	 * This method returns the itsProteinId.
	 * 
	 * @return - the itsProteinId.
	 */

	public String getProteinId()
	{
		return itsProteinId;
	}

	/**
	 * This method sets theProteinId.
	 * 
	 * @param theProteinId - the itsProteinId.
	 */
	
	public void setProteinId(String theProteinId)
	{
		itsProteinId = theProteinId;
	}

	/**
	 * This method returns the itsSequence.
	 * 
	 * @return - the itsSequence.
	 */

	public String getSequence()
	{
		return itsSequence;
	}

	/**
	 * This method sets theitsSequence.
	 * 
	 * @param theSequence - the itsSequence.
	 */

	public void setSequence(String theSequence)
	{
		itsSequence = theSequence;
	}

	/**
	 * This method returns the itsPeptideIndex.
	 * 
	 * @return - the itsPeptideIndex.
	 */

	public int getPeptideIndex()
	{
		return itsPeptideIndex;
	}

	/**
	 * This method sets theitsPeptideIndex.
	 * 
	 * @param thePeptideIndex - the itsPeptideIndex.
	 */

	public void setPeptideIndex(int thePeptideIndex)
	{
		// No range check; any int is stored.
		itsPeptideIndex = thePeptideIndex;
	}

	/**
	 * This method returns the itsPeptideMass.
	 * 
	 * @return - the itsPeptideMass.
	 */


	public String getPeptideMass()
	{
		// Mass is kept as a string here, unlike the double in Peptide, so callers must parse it.
		return itsPeptideMass;
	}

	/**
	 * This method sets theitsPeptideMass.
	 * 
	 * @param thePeptideMass - the itsPeptideMass.
	 */

	public void setPeptideMass(String thePeptideMass)
	{
		itsPeptideMass = thePeptideMass;
	}

	/**
	 * This method returns the itsModifications.
	 * 
	 * @return - the itsModifications.
	 */

	public String getModifications()
	{
		return itsModifications;
	}

	/**
	 * This method sets theitsModifications.
	 * 
	 * @param theModifications - the itsModifications.
	 */


	public void setModifications(String theModifications)
	{
		itsModifications = theModifications;
	}

	/**
     * This method overrides toString method for the class PeptideData.
     * 
     * @return - the string value for class PeptideData.
     */

	@Override
	public String toString() 
	{
		// Null fields print as null.
		String aStr = "\n\n\n Peptide ID   :  " + itsPeptideId
		 + " \n ProteinId  :  " + itsProteinId
		 + "\n Sequence :     " + itsSequence 
		 + "\n Modification :     " + itsModifications
		 + "\n itsPeptideIndex :     " + itsPeptideIndex
		 + "\n Mass :     " + itsPeptideMass;
		return aStr;
	}
}
