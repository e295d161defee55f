package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.List;
import java.util.TreeMap;

/**
 * This class stores the PeptideModificationsCompositeData.
 * This is used to encapsulate the peptide modification data.
 */
public class PeptideModificationsCompositeData implements Serializable 
{
	
	/**
	 * Fixed serial version; changing it breaks previously serialized instances.
	 */
	static final long serialVersionUID = -3689188493892845048L;

	/**
	 * the selected nterminal
	 */
	private String itsSelectedNTerminal;
	
	/**
	 * the selected cterminal
	 */
	private String itsSelectedCTerminal;
	
	/**
	 * the selected cysteine
	 */
	private String itsSelectedCysteine;
	
	/**
	 * the selected methionine
	 */
	private String itsSelectedMethionine;
	
	/**
	 * the  peptide sequence 
	 */
	private String itsPeptideSeq = "";
	
	/**
	 * the positions of the cysteine
	 */
	private TreeMap itsPosOfModifiedCysteine;
	
	/**
	 * the positions of methionine
	 */
	private TreeMap itsPosOfModifiedMethionine;
	
	/**
	 * The user defined modifications
	 */
	private List itsUserDefinedModificationList;
	
	
	/**
	 * constructor for the class
	 */
	public PeptideModificationsCompositeData()
	{
		
	}
	
	/**
     *  This is a constructor for the class PeptideModificationsCompositeData.
     *  It takes the data in the peptide parameter and assigns values to its data members.
     *  @param theParameter - the peptide parameter.
     */
	
	public PeptideModificationsCompositeData(PeptideParameter theParameter)
	{
		// Copies the selections and position maps from the parameter; the user-defined list is not
		// copied and stays null.
		itsSelectedCTerminal = theParameter.getSelectedCTerminal();
		itsSelectedNTerminal = theParameter.getSelectedNTerminal();
		itsSelectedCysteine = theParameter.getSelectedCysteine();
		itsSelectedMethionine = theParameter.getSelectedMethionine();
		// The TreeMaps are shared by reference with the parameter, so changes on either side show
		// up on both.
		itsPosOfModifiedCysteine = theParameter.getPosOfModifiedCysteine();
		itsPosOfModifiedMethionine = theParameter.getPosOfModifiedMethionine();
		// A null sequence from the parameter replaces the empty-string default.
		itsPeptideSeq = theParameter.getPeptideSeq();
	}
	
	/**
     * This method returns the selected NTerminal.
     * 
     * @return - the selected NTerminal.
     */
	
	public String getSelectedNTerminal() 
	{
		return itsSelectedNTerminal;
	}

	/**
     * This method sets the selected NTerminal.
     * 
     * @param theSelectedNTerminal - the selected NTerminal.
     */
	
	public void setSelectedNTerminal(String theSelectedNTerminal) 
	{
		itsSelectedNTerminal = theSelectedNTerminal;
	}

	/**
     * This method returns the selected CTerminal.
     * 
     * @return - the selected CTerminal.
     */
	
	public String getSelectedCTerminal() 
	{
		return itsSelectedCTerminal;
	}

	/**
     * This method sets the selected CTerminal.
     * 
     * @param theSelectedCTerminal - the selected CTerminal.
     */
	
	public void setSelectedCTerminal(String theSelectedCTerminal) 
	{
		itsSelectedCTerminal = theSelectedCTerminal;
	}

	/**
     * This method returns the selected Cysteine.
     * 
     * @return - the selected Cysteine.
     */
	
	public String getSelectedCysteine() 
	{
		return itsSelectedCysteine;
	}

	/**
     * This method sets the selected Cysteine.
     * 
     * @param theSelectedCysteine - the selected Cysteine.
     */
	
	public void setSelectedCysteine(String theSelectedCysteine) 
	{
		itsSelectedCysteine = theSelectedCysteine;
	}

	/**
     * This method returns the selected Methionine.
     * 
     * @return - the selected Methionine.
     */
	
	public String getSelectedMethionine() 
	{
		return itsSelectedMethionine;
	}

	/**
     * This method sets the selected Methionine.
     * 
     * @param theSelectedMethionine - the selected Methionine.
     */
	
	public void setSelectedMethionine(String theSelectedMethionine) 
	{
		itsSelectedMethionine = theSelectedMethionine;
	}

	/**
     * This method returns the peptide sequence.
     * 
     * @return - the peptide sequence.
     */
	
	public String getPeptideSeq() 
	{
		return itsPeptideSeq;
	}

	/**
     * This method sets the  peptide sequence.
     * 
     * @param thePeptideSeq - the  peptide sequence.
     */
	
	public void setPeptideSeq(String thePeptideSeq) 
	{
		itsPeptideSeq = thePeptideSeq;
	}

	/**
     * This method returns the positions of the modified Methionine.
     * 
     * @return - the positions of the modified Methionine.
     */
	
	public TreeMap getPosOfModifiedMethionine() 
	{
		// Returns the shared map itself, not a copy.
		return itsPosOfModifiedMethionine;
	}

	/**
     * This method sets the positions of the modified Methionine.
     * 
     * @param thePosOfModifiedMethionine - the positions of the modified Methionine.
     */
	
	public void setPosOfModifiedMethionine(TreeMap thePosOfModifiedMethionine) 
	{
		// Stored by reference; the caller's map and this object stay linked.
		itsPosOfModifiedMethionine = thePosOfModifiedMethionine;
	}

	/**
     * This method returns the positions of the modified Cysteine.
     * 
     * @return - the positions of the modified Cysteine.
     */
	
	public TreeMap getPosOfModifiedCysteine() 
	{
		return itsPosOfModifiedCysteine;
	}

	/**
     * This method sets the positions of the modified Cysteine.
     * 
     * @param thePosOfModifiedCysteine - the positions of the modified Cysteine.
     */
	
	public void setPosOfModifiedCysteine(TreeMap thePosOfModifiedCysteine) 
	{
		itsPosOfModifiedCysteine = thePosOfModifiedCysteine;
	}

	/**
     * This method returns the user defined Modifications list.
     * 
     * @return - the user defined Modifications list.
     */
	
	public List getUserDefinedModificationList() 
	{
		// Null unless set through the setter; the parameter constructor does not fill it.
		return itsUserDefinedModificationList;
	}

	/**
     * This method sets the user defined Modifications list.
     * 
     * @param theUserDefinedModificationList - the user defined Modifications list.
     */
	
	public void setUserDefinedModificationList(List theUserDefinedModificationList) 
	{
		itsUserDefinedModificationList = theUserDefinedModificationList;
	}

	/**
     * This method overrides toString method for the class PeptideModificationsCompositeData.
     * 
     * @return string - the string value for class PeptideModificationsCompositeData.
     */

	@Override
	public String toString() 
	{
		// The user-defined modification list is not printed. A null map prints as null.
		String aTempString = "itsSelectedNTerminal=="+itsSelectedNTerminal+"\n"+
				             "itsSelectedCTerminal=="+itsSelectedCTerminal+"\n"+
				             "itsSelectedCysteine=="+itsSelectedCysteine+"\n"+
				             "itsSelectedMethionine=="+itsSelectedMethionine+"\n"+
				             "itsPeptideSeq=="+itsPeptideSeq+"\n"+
				             "itsPosOfModifiedCysteine=="+itsPosOfModifiedCysteine+"\n"+
				             "itsPosOfModifiedMethionine;=="+itsPosOfModifiedMethionine;
		return aTempString;
	}
	
	

}
