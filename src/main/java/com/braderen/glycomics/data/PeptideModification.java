package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * This class stores the PeptideModification .
 */

public class PeptideModification implements Serializable{
	
	
	private static final long serialVersionUID = -3689188493892831248L;
	/**
	 * Type constants to compare against itsModType; toString checks for USER_DEFINED.
	 */
	public static final String METHIONINE = "Methionine";
	public static final String CYSTEINE = "Cysteine";
	public static final String LYSINE = "Lysine";
	public static final String N_TERMINAL = "N_Terminal";
	public static final String C_TERMINAL = "C_Terminal";
	public static final String USER_DEFINED = "User_Defined";
    
	/**
	 * Package-private fields, so other classes in this package can set them without the setters.
	 */
	int itsPeptideId;
	String itsModDesc;
	int itsModPos;
	double itsModMass;
	private String itsModType;
	/**
	 * This method returns the the peptide id.
	 * 
	 * @return - the peptide id.
	 */
	public int getPeptideId() {
		return itsPeptideId;
	}

	/**
	 * This method sets the peptide id.
	 * 
	 * @param thePeptideId - the peptide id.
	 */

	public void setPeptideId(int thePeptideId)
	{
		itsPeptideId = thePeptideId;
	}
	
	/**
	 * This method returns the itsmoddesc.
	 * 
	 * @return - the itsmoddesc.
	 */
	public String getModDesc() {
		return itsModDesc;
	}

	/**
	 * This method sets the itsmoddesc.
	 * 
	 * @param theModDesc - the itsmoddesc.
	 */

	public void setModDesc(String theModDesc)
	{
		itsModDesc = theModDesc;
	}

	/**
	 * This method returns the itsmodPos.
	 * 
	 * @return - the itsmodPos.
	 */
	public int getModPos() {
		return itsModPos;
	}

	/**
	 * This method sets the itsmodPos.
	 * 
	 * @param theModPos - the itsmodPos.
	 */

	public void setModPos(int theModPos)
	{
		itsModPos = theModPos;
	}

	/**
	 * This method returns the itsModMass.
	 * 
	 * @return - the itsModMass.
	 */
	public double getModMass() {
		return itsModMass;
	}

	/**
	 * This method sets the itsModMass.
	 * 
	 * @param theModMass - the itsModMass.
	 */

	public void setModMass(double theModMass)
	{
		itsModMass = theModMass;
	}

	/**
	 * This method returns the itsModType.
	 * 
	 * @return - the itsModType.
	 */
	public String getModType() 
	{
		return itsModType;
	}

	/**
	 * This method sets the itsModType.
	 * 
	 * @param theModDesc - the itsModType.
	 */
	

	public void setModType(String theModDesc)
	{
		itsModType = theModDesc;
	}
	
	/**
	 * This method returns the String value for the class.
	 * 
	 * @return - the String value for the class.
	 */

	@Override
	public String toString()
	{
		// itsModType must be set first; if it is null this line throws NullPointerException.
		if( !itsModType.equals(USER_DEFINED))
		{
			// A non-user mass of zero or below gives an empty string, so such entries disappear
			// from joined output.
			if(itsModMass>0)
			{
		     return "ModDesc:" + itsModDesc + ";" +
		     		"itsModPos:"+itsModPos+";"+
		     		"itsModType:"+itsModType+";"+
		     		"itsModMass:"+itsModMass+";";
			}
			else 
			return "";
		}
		else 
		{
			// User-defined entries print only position and type, whatever their mass or
			// description.
			return "itsModPos:"+itsModPos+";"+
			"itsModType:"+itsModType+";";
		}	
	}
	 
}
