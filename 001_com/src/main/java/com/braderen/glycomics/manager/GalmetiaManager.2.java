package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import org.springframework.stereotype.Service;

/**
 * Spring bean named "galmetiaManager". Each getter resolves search parameters from whichever tree
 * node the active frame reports, checked in a fixed order: profile, sequence, structure, LC-MS
 * analysis, then galmetia quantitation. Only the first non-null node is used.
 */
@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable{
	

	/**
	 * Gets the adduct.
	 *
	 * @return the adduct
	 */
	public int getAdduct(){

		// Stays -1 when no known node is active, and is also returned when any lookup throws, so
		// callers cannot tell "no selection" from "failed".
		int selectedAdductTypeL = -1;
		int profileNoL          = 0;
		String profileNameL      = null;

		try{

			if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null){

				// The cast relies on the project tree's selected node being the same kind as the
				// active frame's node; a mismatch throws ClassCastException, caught below as -1.
				ProfileTreeNode profileTreeNodeL = (ProfileTreeNode)getTopFrame().getProjectGUIPanel().
						                            getProjectTreePanel().getSelectedNode();
				profileNoL     = profileTreeNodeL.getProfileNumber();
				profileNameL   = profileTreeNodeL.getProfileName();
				int searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = 
									getSearchParameters(profileNoL, searchOptionL);
				// A null parameter object throws here; the catch turns that into -1.
				selectedAdductTypeL    = standardSearchParametersL.getAdductType();
						
			}
			else if(getTopFrame().ACTIVE_FRAME.getSequenceTreeNode() != null){

				SequenceTreeNode sequenceTreeNodeL = (SequenceTreeNode)getTopFrame().getProjectGUIPanel().
						               				getProjectTreePanel().getSelectedNode();
				profileNoL     = sequenceTreeNodeL.getSequenceNumber();
				profileNameL   = sequenceTreeNodeL.getSequenceName();
				SequenceSearchParameter sequenceSearchParameterL = getSeqSearchParameters(profileNoL);
				selectedAdductTypeL     = sequenceSearchParameterL.getAdductType();
			}
			else if(getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null){
				StructureTreeNode structureTreeNodeL = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
				profileNoL     = structureTreeNodeL.getStructureNumber();
				profileNameL   = structureTreeNodeL.getStructureName();
				
				int searchOptionL = getParamType(profileNoL);

				// Tab index 2 on a structure node reads the structure's sequence parameters
				// instead of the standard ones; the ion mode, charge and glyco-peptide lookups
				// branch on the same index.
				if(getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){
					SequenceSearchParameter sequenceSearchParameterL = 
							                       getSearchParametersForStructureSeq(profileNoL);
					selectedAdductTypeL     = sequenceSearchParameterL.getAdductType();
				}
				else{
					StandardSearchParameters standardSearchParametersL = 
										getSearchParameters(profileNoL, searchOptionL);

					selectedAdductTypeL    = standardSearchParametersL.getAdductType();
				}


			}else if(getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null){

				LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = 
											(LCMSDataAnalysisTreeNode)getTopFrame().getProjectGUIPanel().
														                    getProjectTreePanel().getSelectedNode();
				// For LC-MS analysis the number comes from the frame's selected profile, not from
				// the node, which only supplies its name.
				profileNoL = getTopFrame().getSelectedProfileNo();
				profileNameL   = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeName();
				int searchOptionL = getParamType(profileNoL);

			    StandardSearchParameters standardSearchParametersL = 
									getSearchParameters(profileNoL, searchOptionL);
			    selectedAdductTypeL    = standardSearchParametersL.getAdductType();
			}
			else if(getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
			{
				// Quantitation nodes have no own parameters; the selected profile's standard
				// parameters are used.
				profileNoL = getTopFrame().getSelectedProfileNo();
				int searchOptionL = getParamType(profileNoL);
				
				StandardSearchParameters standardSearchParametersL = 
										getSearchParameters(profileNoL, searchOptionL);
				selectedAdductTypeL    = standardSearchParametersL.getAdductType();
			}
		}
		catch(Exception exe){
			exe.printStackTrace();
			return -1;
		}
		return selectedAdductTypeL;
	}


	/**
	 * Gets the ion mode.
	 *
	 * @return the ion mode
	 */
	public int getIonMode(){

		// Same fallback as the adduct: -1 for no node, an unmapped ion mode, or any exception.
		int selectedReducingL = -1;
		int profileNoL        = 0;
		String profileNameL   = null;

		try{

			if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null){

				ProfileTreeNode profileTreeNodeL = (ProfileTreeNode)getTopFrame().getProjectGUIPanel().
						                                         getProjectTreePanel().getSelectedNode();
				profileNoL     = profileTreeNodeL.getProfileNumber();
				profileNameL   = profileTreeNodeL.getProfileName();
				
				int searchOptionL = getParamType(profileNoL);
				
				StandardSearchParameters standardSearchParametersL = 
									getSearchParameters(profileNoL, searchOptionL);
				// Standard parameters already hold the integer code, so no text mapping is needed.
				selectedReducingL    = standardSearchParametersL.getSelectedIonMode();
			}else if(getTopFrame().ACTIVE_FRAME.getSequenceTreeNode() != null){    

				SequenceTreeNode sequenceTreeNodeL = (SequenceTreeNode)getTopFrame().getProjectGUIPanel().
						             getProjectTreePanel().getSelectedNode();

				profileNoL     = sequenceTreeNodeL.getSequenceNumber();
				profileNameL   = sequenceTreeNodeL.getSequenceName();
				SequenceSearchParameter sequenceSearchParameterL = getSeqSearchParameters(profileNoL);

				// Sequence parameters store the ion mode as text, so it is mapped to the integer
				// codes of the standard parameters: "Negative" gives 1 and "Positive" gives 2,
				// ignoring case. Any other text leaves the result at -1, and a null mode throws
				// and also yields -1.
				if((sequenceSearchParameterL.getSelIonMode()).equalsIgnoreCase("Negative")){
					selectedReducingL    = 1;
				}
				else if((sequenceSearchParameterL.getSelIonMode()).equalsIgnoreCase("Positive")){
					selectedReducingL    = 2;
				}
			}else if(getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null){

				StructureTreeNode structureTreeNodeL = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
				profileNoL     = structureTreeNodeL.getStructureNumber();
				profileNameL   = structureTreeNodeL.getStructureName();
				
				int searchOptionL = getParamType(profileNoL);

				if(getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){

					SequenceSearchParameter sequenceSearchParameterL = getSearchParametersForStructureSeq(profileNoL);

					if((sequenceSearchParameterL.getSelIonMode()).equalsIgnoreCase("Negative")){
						selectedReducingL    = 1;
					}
					else if((sequenceSearchParameterL.getSelIonMode()).equalsIgnoreCase("Positive")){
						selectedReducingL    = 2;
					}
				}
				else{
					StandardSearchParameters structureFragmentParameterL = getSearchParameters(profileNoL, searchOptionL);
					selectedReducingL    = structureFragmentParameterL.getSelectedIonMode();
				}
			}else if(getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null){

				LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = 
					(LCMSDataAnalysisTreeNode)getTopFrame().getProjectGUIPanel().
							                 getProjectTreePanel().getSelectedNode();


				profileNoL = getTopFrame().getSelectedProfileNo();

				profileNameL   = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeName();
				
				int searchOptionL = getParamType(profileNoL);
				
				StandardSearchParameters standardSearchParametersL =
				   		getSearchParameters(profileNoL, searchOptionL);
				selectedReducingL    = standardSearchParametersL.getSelectedIonMode();
			}else if(getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null){
				
				profileNoL = getTopFrame().getSelectedProfileNo();
			
				
				int searchOptionL = getParamType(profileNoL);
				
				
				StandardSearchParameters standardSearchParametersL =
			   		getSearchParameters(profileNoL, searchOptionL);
			
				selectedReducingL    = standardSearchParametersL.getSelectedIonMode();
				
			}
		}
		catch(Exception exe){
			exe.printStackTrace();
			return -1;
		}
		return selectedReducingL;
	}
	
	/**
	 * Checks if is glycopep search.
	 *
	 * @return true, if is glycopep search
	 */
	public boolean isGlycoPepSearch(){
		int profileNoL         = 0;
		String profileNameL    = null;
		boolean isGlycoPep = false;

		try{

			if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null){
				
				// Set once MSn fragment parameters supply the flag, so the profile-level
				// parameters are read only as a fallback.
				boolean isGlycoPepSearchRetrievedL = false;
				// On tab 2 the flag is taken first from the selected MSn parent fragment; -1 means
				// no fragment is selected.
				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2)
				{
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragIdL    = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					
					// Fragment parameters are looked up only for a valid parent fragment ID.
					if(parentFragIdL != -1)
					{
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);
						
						if(standardSearchParametersL != null)
						{
							isGlycoPep = standardSearchParametersL.getIsGlycoPepSearch();
							isGlycoPepSearchRetrievedL = true;
						}
					}
				}				
				// Reached when the tab is not 2, no fragment is selected, or the fragment has no
				// stored parameters.
				if(isGlycoPepSearchRetrievedL == false)
				{
					ProfileTreeNode profileTreeNodeL = (ProfileTreeNode)getTopFrame().getProjectGUIPanel().
																getProjectTreePanel().getSelectedNode();
					profileNameL   = profileTreeNodeL.getProfileName();
					profileNoL     = profileTreeNodeL.getProfileNumber();
					int searchOptionL = getParamType(profileNoL);
					StandardSearchParameters standardSearchParametersL = 
										getSearchParameters(profileNoL, searchOptionL);
					isGlycoPep    = standardSearchParametersL.getIsGlycoPepSearch();
				}
			}else if(getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null){

				StructureTreeNode structureTreeNodeL = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
				profileNameL   = structureTreeNodeL.getStructureName();
				profileNoL     = structureTreeNodeL.getStructureNumber();
				int searchOptionL = getParamType(profileNoL);

				if(getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){
					// Structure sequence searches are never treated as glyco-peptide searches.
					isGlycoPep = false;
				}else{

					StandardSearchParameters standardSearchParametersL = 
										getSearchParameters(profileNoL, searchOptionL);
					if(standardSearchParametersL != null)
						isGlycoPep    = standardSearchParametersL.getIsGlycoPepSearch();
				}
			}else if(getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null){

				if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2)
				{
					boolean isGlycoPepSearchRetrievedL = false;
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int parentFragIdL    = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					
					// Fragment parameters are looked up only for a valid parent fragment ID.
					if(parentFragIdL != -1)
					{
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(profileGalmetiaIdL, parentFragIdL);
						
						if(standardSearchParametersL != null)
						{
							isGlycoPep          = standardSearchParametersL.getIsGlycoPepSearch();
							isGlycoPepSearchRetrievedL = true;
						}
					}
					
					if(isGlycoPepSearchRetrievedL == false)
					{
						LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNode = 
							(LCMSDataAnalysisTreeNode)getTopFrame().getProjectGUIPanel().
									                 getProjectTreePanel().getSelectedNode();

						profileNameL   = lcmsDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
						profileNoL     = getTopFrame().getSelectedProfileNo();
						
						int searchOptionL = getParamType(profileNoL);
						
						StandardSearchParameters standardSearchParametersL =
								getSearchParameters(profileNoL, searchOptionL);
						
						if(standardSearchParametersL != null)
							isGlycoPep = standardSearchParametersL.getIsGlycoPepSearch();
					}
				}else
				{
					LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNode = 
							(LCMSDataAnalysisTreeNode)getTopFrame().getProjectGUIPanel().
									                 getProjectTreePanel().getSelectedNode();

					profileNameL   = lcmsDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
					profileNoL     = getTopFrame().getSelectedProfileNo();
					
					int searchOptionL = getParamType(profileNoL);
					
					StandardSearchParameters standardSearchParametersL =
							getSearchParameters(profileNoL, searchOptionL);
					
					if(standardSearchParametersL != null)
						isGlycoPep = standardSearchParametersL.getIsGlycoPepSearch();
				}
			}else if(getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null){
				// Quantitation nodes always report false.
				isGlycoPep = false;
			}
		}
		catch(Exception exe){
			// Unlike the int getters, failures fall through and return whatever isGlycoPep held,
			// false unless already set.
			exe.printStackTrace();
		}

		return isGlycoPep;
	}
	
	/**
	 * Gets the search charge state.
	 *
	 * @return the search charge state
	 */
	public int getSearchChargeState(){

		// Defaults to charge 1 when nothing parses, when the stored item is empty, or when no
		// parameters exist.
		int chargeStateL      = 1;
		int searchOptionL     = 0;
		int profileNoL        = 0;
		String profileNameL   = null;

		// Dispatches on the type of the tree's selected node rather than the active frame's node,
		// so no cast here can fail.
		if(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode){

			ProfileTreeNode profileTreeNodeL = (ProfileTreeNode)getTopFrame().getProjectGUIPanel().
											                            getProjectTreePanel().getSelectedNode();
			profileNoL     = profileTreeNodeL.getProfileNumber();
			searchOptionL = getParamType(profileNoL);
			StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
			try{
				// The charge is stored as text; a non-numeric value throws NumberFormatException,
				// is printed, and leaves the default of 1.
				if(standardSearchParametersL != null && (standardSearchParametersL.getSelectedChargedItem() != null)
					&& !standardSearchParametersL.getSelectedChargedItem().equals(""))
					chargeStateL = Integer.parseInt(standardSearchParametersL.getSelectedChargedItem());
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}
		else if(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode){

			SequenceTreeNode sequenceTreeNodeL = (SequenceTreeNode)getTopFrame().getProjectGUIPanel().
											                            getProjectTreePanel().getSelectedNode();
			profileNoL     = sequenceTreeNodeL.getSequenceNumber();
			profileNameL   = sequenceTreeNodeL.getSequenceName();

			SequenceSearchParameter sequenceSearchParameterL = getSeqSearchParameters(profileNoL);
			try{
				// Sequence parameters store the charge as an int; 0 means unset and keeps the
				// default. The round trip through a string just copies the value.
				if(sequenceSearchParameterL != null && (sequenceSearchParameterL.getSelectedChargedItem() != 0))
					chargeStateL = Integer.parseInt(sequenceSearchParameterL.getSelectedChargedItem()+"");
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}else if(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode){

			StructureTreeNode structureTreeNodeL = (StructureTreeNode)getTopFrame().getProjectGUIPanel().
											                            getProjectTreePanel().getSelectedNode();
			profileNoL     = structureTreeNodeL.getStructureNumber();
			searchOptionL = getParamType(profileNoL);

			// This branch alone checks ACTIVE_FRAME for null, because it is only needed to read
			// the tab index.
			if(getTopFrame().ACTIVE_FRAME != null && getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){

				SequenceSearchParameter sequenceSearchParameterL = getSearchParametersForStructureSeq(profileNoL);
				try{
					if(sequenceSearchParameterL != null && (sequenceSearchParameterL.getSelectedChargedItem() != 0))
						chargeStateL = Integer.parseInt(sequenceSearchParameterL.getSelectedChargedItem()+"");
				}catch(Exception exe){
					exe.printStackTrace();
				}
			}else{

				StandardSearchParameters structureFragmentParameterL = getSearchParameters(profileNoL, searchOptionL);
				try{
					if(structureFragmentParameterL != null && (structureFragmentParameterL.getSelectedChargedItem() != null)
							&& !structureFragmentParameterL.getSelectedChargedItem().equals(""))
						chargeStateL = Integer.parseInt(structureFragmentParameterL.getSelectedChargedItem());
				}catch(Exception exe){
					exe.printStackTrace();
				}
			}
		}
		

		// A separate if rather than else-if; since the node types differ, at most one branch still
		// applies.
		if(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode){

			// As in the other getters, LC-MS and quantitation nodes use the frame's selected
			// profile number.
			profileNoL = getTopFrame().getSelectedProfileNo();
			searchOptionL = getParamType(profileNoL);

			StandardSearchParameters lcmsFragmentParameterL = 
				getSearchParameters(profileNoL, searchOptionL);
			try{
				if(lcmsFragmentParameterL != null && (lcmsFragmentParameterL.getSelectedChargedItem() != null)
						&& !lcmsFragmentParameterL.getSelectedChargedItem().equals(""))
					chargeStateL = Integer.parseInt(lcmsFragmentParameterL.getSelectedChargedItem());
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}
		
		if(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode){

			profileNoL = getTopFrame().getSelectedProfileNo();
			searchOptionL = getParamType(profileNoL);

			StandardSearchParameters lcmsFragmentParameterL = 
				getSearchParameters(profileNoL, searchOptionL);
			try{
				if(lcmsFragmentParameterL != null && (lcmsFragmentParameterL.getSelectedChargedItem() != null)
						&& !lcmsFragmentParameterL.getSelectedChargedItem().equals(""))
					chargeStateL = Integer.parseInt(lcmsFragmentParameterL.getSelectedChargedItem());
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}
		
		return chargeStateL;
	}
	
}
