package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import java.util.List;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean named "galmetiaManager"; galmetiaInfoModule is injected, so instances built with new
 * have it null and every method that queries it fails.
 */
@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable
{

	public StandardSearchParameters pepStandardSearchParameters;

	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;

	private float htpEditPrecursorIon;
	private List htpEditChargeStateList;
	private int htpEditSelChargeState;
	private int counter = 0;
	private double htpGpqaOnlyEditPrecursorIon;
	private double htpGpQaOnlyEditRetentionTime;	

	/**
	 * Picks the search parameters for whatever node is active in the current frame. Node kinds are
	 * checked in fixed order: profile, LC-MS analysis, structure, then galmetia quantitation (only
	 * when ServerInfo.isEE or isTMT). Any exception is printed and null is returned, as it is when
	 * no node matches.
	 */
	public StandardSearchParameters getStandardSearchParameters()
	{
		StandardSearchParameters standardSearchParametersL = null;

		int profileNoL = 0;


		String profileNameL = null;

		try
		{
			if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null)
			{

				boolean isStandardSearchParametersRetrievedL = false;

				// Tab index 2 is the one where the MS annotation panel selection is used; on that
				// tab a selected parent fragment overrides the profile-level parameters.
				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
				{
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					// A parent fragment id of -1 means no fragment is selected, so the profile
					// parameters are used instead.
					if(parentFragIdL != -1)
					{
						//fragment search parameters 
						standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
						if(standardSearchParametersL != null) {
							isStandardSearchParametersRetrievedL = true;
						}
					}							
				}

				// Also reached when the fragment lookup returned null, so a missing fragment
				// record quietly falls back to the selected profile.
				if(isStandardSearchParametersRetrievedL == false) 
				{
					profileNoL = getTopFrame().getSelectedProfileNo();
					int searchOptionL = getParamType(profileNoL);
					standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);				
				}
			}
			
			else if(getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null)
			{

				boolean isStandardSearchParametersRetrievedL = false;

				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
				{
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if(parentFragIdL != -1)
					{
						//fragment search parameters 
						standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
						if(standardSearchParametersL != null) {
							isStandardSearchParametersRetrievedL = true;
						}
					}							
				}

				if(isStandardSearchParametersRetrievedL == false) 
				{
					profileNoL = getTopFrame().getSelectedProfileNo();
					int searchOptionL = getParamType(profileNoL);
					standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);				
				}
			}			
			else if(getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null)
			{
				// Structure nodes have no fragment override; the structure number takes the place
				// of the profile number when looking up the parameter type.
				StructureTreeNode structureTreeNodeL = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();

				profileNoL = structureTreeNodeL.getStructureNumber();
				profileNameL = structureTreeNodeL.getStructureName();

				int searchOptionL = getParamType(profileNoL);
				standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);
			}
			else if(ServerInfo.isEE || ServerInfo.isTMT)
			{
				// Without the isEE or isTMT flag a quantitation node is ignored here and the
				// method returns null.
				if(getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
				{						

					boolean isStandardSearchParametersRetrievedL = false;

					if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
					{
						int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
						int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
						if(parentFragIdL != -1)
						{
							//fragment search parameters 
							standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
							if(standardSearchParametersL != null) {
								isStandardSearchParametersRetrievedL = true;
							}
						}							
					}

					if(isStandardSearchParametersRetrievedL == false) 
					{
						profileNoL = getTopFrame().getSelectedProfileNo();
						int searchOptionL = getParamType(profileNoL);
						standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);				
					}													
				}
			}
		}
		catch(Exception exe)
		{
			exe.printStackTrace();
		}

		return standardSearchParametersL;
	}

	public float getHTPEditPrecursorIon() {
		return htpEditPrecursorIon;
	}

	public void setHTPEditPrecursorIon(float theHTPEditPrecursorIon) {
		this.htpEditPrecursorIon = theHTPEditPrecursorIon;
	}

	public double getHTPGPQAOnlyEditPrecursorIon() {
		return htpGpqaOnlyEditPrecursorIon;
	}	

	public int getHTPEditSelChargeState() {
		return htpEditSelChargeState;
	}

	public void setHTPEditSelChargeState(int theHTPEditSelChargeState) {
		this.htpEditSelChargeState = theHTPEditSelChargeState;
	}

	public List getHTPEditChargeStateList() {
		return htpEditChargeStateList;
	}

	public void setHTPEditChargeStateList(List theHTPEditChargeStateList) {
		this.htpEditChargeStateList = theHTPEditChargeStateList;
	}

	/**
	 * The float overload fills htpEditPrecursorIon and the double overload fills
	 * htpGpqaOnlyEditPrecursorIon; the two precursor fields are never set together, and the one
	 * not written keeps its old value. Both overloads share the charge list, selected charge and
	 * retention time.
	 */
	public void setHTPEditValues(float precursorIon, List chargeStateList, Integer selChargeState, double retentionTime)
	{
		htpEditPrecursorIon = precursorIon;
		htpEditChargeStateList = chargeStateList;
		// selChargeState is unboxed, so passing null throws NullPointerException.
		htpEditSelChargeState = selChargeState;
		htpGpQaOnlyEditRetentionTime = retentionTime;
	}

	public void setHTPEditValues(double precursorIon, List chargeStateList, Integer selChargeState, double retentionTime)
	{
		htpGpqaOnlyEditPrecursorIon = precursorIon;
		htpEditChargeStateList = chargeStateList;
		htpEditSelChargeState = selChargeState;
		htpGpQaOnlyEditRetentionTime = retentionTime;
	}	
	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	/**
	 * Returns the peptide mass for the active node, or 0.0f when none applies. Unlike the
	 * parameter lookup these blocks are not else-if and nothing is caught: a later block may
	 * overwrite the profile or LC-MS result, and a quantitation node always forces 0.
	 */
	public float getPeptideMass()
	{
		float peptideMassL = 0.0f;
		int profileNoL = 0;		

		if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null)
		{

			boolean isPeptideMassRetrievedL = false;

			if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
			{
				int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
				int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
				if(parentFragIdL != -1) 
				{
					//fragment search parameters 
					StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
					if(standardSearchParametersL != null) 
					{
						if(standardSearchParametersL.getPeptideParameter() != null)
						{
							peptideMassL = standardSearchParametersL.getPeptideParameter().getPeptideMass();	
						}																						
						// Marked as retrieved even when the fragment has no peptide parameter, so
						// the mass stays 0 rather than falling back to the profile.
						isPeptideMassRetrievedL = true;
					}
				}							
			}

			if(isPeptideMassRetrievedL == false) 
			{			
				// The selected tree node is cast directly, so it must really be a ProfileTreeNode
				// whenever a profile node is active, or a ClassCastException escapes.
				ProfileTreeNode profileTreeNodeL = (ProfileTreeNode)getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();						
				profileNoL = profileTreeNodeL.getProfileNumber();
				int searchOptionL = getParamType(profileNoL);				
				// Only search option 1 carries a peptide mass; any other option leaves 0. The
				// value comes from the pepStandardSearchParameters field, not from a fresh lookup
				// of this profile.
				if(searchOptionL == 1)
				{
					if(pepStandardSearchParameters != null) 
					{
						peptideMassL = pepStandardSearchParameters.getPeptideParameter().getPeptideMass();
					}
				}		
			}
		}

		if(getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null)
		{

			boolean isPeptideMassRetrievedL = false;

			if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
			{
				int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
				int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
				if(parentFragIdL != -1) 
				{
					//fragment search parameters 
					StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
					if(standardSearchParametersL != null) 
					{
						if(standardSearchParametersL.getPeptideParameter() != null)
						{
							peptideMassL = standardSearchParametersL.getPeptideParameter().getPeptideMass();	
						}																						
						isPeptideMassRetrievedL = true;
					}
				}							
			}

			if(isPeptideMassRetrievedL == false) 
			{
				LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = (LCMSDataAnalysisTreeNode)getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
				profileNoL = lcmsDataAnalysisTreeNodeL.getProfileNumber();
				// A parent profile number of 0 makes the profile number be read from the selected
				// row of the LC-MS results table instead of the tree node.
				int parentProfileNoL = ManagerFactory.getProfileManager().getParentProfileNo(profileNoL);
				if(parentProfileNoL == 0) {
					// column 14 of the search results table holds the profile number
					profileNoL = (Integer)TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel().getValueAt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(),14);
				}
				int searchOptionL = getParamType(profileNoL);				
				if(searchOptionL == 1)
				{
					if(pepStandardSearchParameters != null) 
					{
						peptideMassL = pepStandardSearchParameters.getPeptideParameter().getPeptideMass();
					}
				}			
			}
		}		

		if(getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
		{
			peptideMassL = 0.0f;
		}		
		else if(getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null)
		{
			StructureTreeNode structureTreeNodeL = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
			profileNoL = structureTreeNodeL.getStructureNumber();

			int searchOptionL = getParamType(profileNoL);

			// On tab index 2 a structure node always reports 0 peptide mass.
			if(getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
			{			
				peptideMassL = 0.0f;
			}
			else
			{
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);
				if(searchOptionL == 1)
				{
					if(standardSearchParametersL != null) {
						peptideMassL = standardSearchParametersL.getPeptideParameter().getPeptideMass();								
					}					
				}
			}
		}
		return peptideMassL;
	}

	/**
	 * Returns the peak tolerance for the active node, with the same fragment override as the other
	 * lookups. Any exception, including a null parameter set from getSearchParameters, makes it
	 * return 0.0f.
	 */
	public float getPeakToleranceVal()
	{
		float toleranceValL = 0.0f;
		int profileNoL = 0;

		try
		{	
			if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null)
			{
				boolean isPeakToleranceValRetrievedL = false;

				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
				{
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if(parentFragIdL != -1) 
					{
						//fragment search parameters 
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
						if(standardSearchParametersL != null) 
						{
							toleranceValL = standardSearchParametersL.getPeakTolerance();
							isPeakToleranceValRetrievedL = true;
						}
					}							
				}

				if(isPeakToleranceValRetrievedL == false) 
				{					
					ProfileTreeNode profileTreeNodeL = (ProfileTreeNode)getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();						
					profileNoL = profileTreeNodeL.getProfileNumber();
					int searchOptionL = getParamType(profileNoL);
					
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);	
					// No null check here: a missing parameter set throws, and the catch turns that
					// into 0.
					toleranceValL = standardSearchParametersL.getPeakTolerance();													
				}

				return toleranceValL;
			}
			else if(getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null)
			{
				boolean isPeakToleranceValRetrievedL = false;

				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
				{
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if(parentFragIdL != -1) 
					{
						//fragment search parameters 
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
						if(standardSearchParametersL != null) 
						{
							toleranceValL = standardSearchParametersL.getPeakTolerance();
							isPeakToleranceValRetrievedL = true;
						}
					}							
				}

				if(isPeakToleranceValRetrievedL == false) 
				{					
					LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = (LCMSDataAnalysisTreeNode)getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					profileNoL = lcmsDataAnalysisTreeNodeL.getProfileNumber();
					int parentProfileNoL = ManagerFactory.getProfileManager().getParentProfileNo(profileNoL);
					if(parentProfileNoL == 0) {
						// column 14 of the search results table holds the profile number
						profileNoL = (Integer)TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel().getValueAt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(),14);
					}
					int searchOptionL = getParamType(profileNoL);
					
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);	
					toleranceValL = standardSearchParametersL.getPeakTolerance();													
				}

				return toleranceValL;
			}			
			else if(getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
			{
				boolean isPeakToleranceValRetrievedL = false;

				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) 
				{
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if(parentFragIdL != -1) 
					{
						//fragment search parameters 
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);						
						if(standardSearchParametersL != null) 
						{
							toleranceValL = standardSearchParametersL.getPeakTolerance();
							isPeakToleranceValRetrievedL = true;
						}
					}							
				}

				if(isPeakToleranceValRetrievedL == false) 
				{					
					profileNoL = getTopFrame().getSelectedProfileNo();			
					int searchOptionL = getParamType(profileNoL);						
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);	
					toleranceValL = standardSearchParametersL.getPeakTolerance();													
				}

				return toleranceValL;
			}			
			else if(getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null)
			{
				StructureTreeNode structureTreeNodeL = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
				profileNoL = structureTreeNodeL.getStructureNumber();

				int searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL,searchOptionL);
				toleranceValL = standardSearchParametersL.getPeakTolerance();
			}
		}
		catch(Exception e)
		{
			return 0.0f;
		}
		return toleranceValL;
	}

	/**
	 * Thin passthroughs to galmetiaInfoModule; option values are handed on unchanged.
	 */
	public Vector getScoreDataVector(int theProfileNumber, int theOption)
	{
		return galmetiaInfoModule.getGlycansScore(theProfileNumber, theOption);
	}

	public Vector getSequenceVector(int sequenceNumber, int option)
	{
		// The second argument 0 requests the normal sequence data;
		// getStructureVectorForSmilarResult passes 1 for the similar-result set.
		Vector seqVectorL = galmetiaInfoModule.getSequenceData(sequenceNumber, 0, option);
		return seqVectorL;
	}

	/**
	 * Cuts each row down to five columns: 0 as Integer, 1 as String, then 2, 6 and 7 unchanged.
	 * Each row must have at least 8 entries and column 0 must parse as an integer, or
	 * NumberFormatException or ArrayIndexOutOfBoundsException is thrown. For example, a row ["12",
	 * "Hex", a, b, c, d, e, f] becomes [12, "Hex", a, e, f].
	 */
	public Vector getStructureVector(StructureTreeNode theStructureTreeNode, int option)
	{
		Vector struVectorL = galmetiaInfoModule.getSequenceData(theStructureTreeNode.getStructureNumber(),0,option);
		Vector filteredVector2L = new Vector();
		for(int i=0;i<struVectorL.size();i++)
		{
			Vector tempVectorL = (Vector)struVectorL.get(i);
			Vector filteredVector1L = new Vector();
			filteredVector1L.add(new Integer(tempVectorL.get(0).toString()));
			filteredVector1L.add(tempVectorL.get(1).toString());
			filteredVector1L.add(tempVectorL.get(2));
			filteredVector1L.add(tempVectorL.get(6));
			filteredVector1L.add(tempVectorL.get(7));			
			filteredVector2L.add(filteredVector1L);
		}
		return filteredVector2L;
	}

	/**
	 * Same five-column reduction as getStructureVector, but asks the module for data set 1 instead
	 * of 0.
	 */
	public Vector getStructureVectorForSmilarResult(StructureTreeNode theStructureTreeNode, int option)
	{
		Vector struVectorL = galmetiaInfoModule.getSequenceData(theStructureTreeNode.getStructureNumber(),1,option);
		Vector filteredVector2L = new Vector();
		for(int i=0;i<struVectorL.size();i++)
		{
			Vector tempVectorL = (Vector)struVectorL.get(i);
			Vector filteredVector1L = new Vector();
			filteredVector1L.add(new Integer(tempVectorL.get(0).toString()));
			filteredVector1L.add(tempVectorL.get(1).toString());
			filteredVector1L.add(tempVectorL.get(2));
			filteredVector1L.add(tempVectorL.get(6));
			filteredVector1L.add(tempVectorL.get(7));
			filteredVector2L.add(filteredVector1L);
		}
		return filteredVector2L;
	}

	public Vector getPropertiesVector(int selectedGalmetiaId)
	{
		return galmetiaInfoModule.getGalmetiaProperties(selectedGalmetiaId);
	}
}
