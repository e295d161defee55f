package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;

/**
 * Reads the search settings for the currently selected tree node: charge
 * state, ion mode, glycopeptide flag and adduct type.
 */
public class GalmetiaManager extends AbstractManager implements
		java.lang.Runnable {
	
	private GalmetiaModule itsGalmetiaModule;
	
	/**
	 * Returns the charge state for the selected tree node. It starts at 1 and stays 1 when no
	 * parameters are stored, the stored item is empty or zero, or the stored text does not parse
	 * as an integer.
	 */
	public int getSearchChargeState() {
		int aChargeState = 1;
		// The node type is tested with instanceof on the tree selection, so only one branch below
		// can match for any selection. Any other node type leaves the default of 1.
		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
			ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
			int aProfileNo = aProfileTreeNode.getProfileNumber();
			int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
			StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
					.getSearchParameters(aProfileNo, aSearchOption);

			// A NumberFormatException from parseInt is caught here and printed. The charge state
			// then keeps its earlier value instead of reaching the caller.
			try {
				if (aStandardSearchParameters != null
						&& aStandardSearchParameters.getSelectedChargedItem() != null
						&& !aStandardSearchParameters.getSelectedChargedItem()
								.equals("")) {
					aChargeState = Integer
							.parseInt(aStandardSearchParameters
									.getSelectedChargedItem());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof SequenceTreeNode) {

			SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
			int aProfileNo = aSequenceTreeNode.getSequenceNumber();
			String aProfileName = aSequenceTreeNode.getSequenceName();

			SequenceSearchParameter aSequenceSearchParameter = itsGalmetiaModule
					.getSeqSearchParameters(aProfileNo);
			// In sequence parameters the charge item is an int. Zero counts as "not set" and keeps
			// the default of 1, in the same way an empty string does for the standard parameters.
			try {
				if (aSequenceSearchParameter != null
						&& aSequenceSearchParameter.getSelectedChargedItem() != 0) {
					aChargeState = Integer
							.parseInt(""
									+ aSequenceSearchParameter
											.getSelectedChargedItem());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof StructureTreeNode) {
			StructureTreeNode aStructureTreeNode = (StructureTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
			int aProfileNo = aStructureTreeNode.getStructureNumber();
			String aProfileName = aStructureTreeNode.getStructureName();

			int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
			
			// Tab index 2 of the active frame switches a structure node to its structure-sequence
			// parameters. Every other tab uses the standard parameters found through getParamType.
			if (TopFrame.ACTIVE_FRAME != null
					&& TopFrame.ACTIVE_FRAME.getTabbedPane()
					.getSelectedIndex() == 2) {
				
				SequenceSearchParameter aStructureFragmentParameter = itsGalmetiaModule
				.getSearchParametersForStructureSeq(aProfileNo);

				try {
					if (aStructureFragmentParameter != null
							&& aStructureFragmentParameter
									.getSelectedChargedItem() != 0) {
						aChargeState = Integer
								.parseInt(""
										+ aStructureFragmentParameter
												.getSelectedChargedItem());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else {
				StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule
				.getSearchParameters(aProfileNo, aSearchOption);

				try {
					if (aStructureFragmentParameter != null
							&& aStructureFragmentParameter
									.getSelectedChargedItem() != null
							&& !aStructureFragmentParameter
									.getSelectedChargedItem().equals("")) {
						aChargeState = Integer
								.parseInt(aStructureFragmentParameter
										.getSelectedChargedItem());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// LC-MS analysis and quantitation nodes carry no profile number of their own. They use the
		// profile currently selected in the top frame.
		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {

			int aProfileNo = itsTopFrame.getSelectedProfileNo();
			int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
			StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
					.getSearchParameters(aProfileNo, aSearchOption);
			try {
				if (aStandardSearchParameters != null
						&& aStandardSearchParameters.getSelectedChargedItem() != null
						&& !aStandardSearchParameters.getSelectedChargedItem()
								.equals("")) {
					aChargeState = Integer
							.parseInt(aStandardSearchParameters
									.getSelectedChargedItem());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {

			int aProfileNo = itsTopFrame.getSelectedProfileNo();
			int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
			StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
					.getSearchParameters(aProfileNo, aSearchOption);
			try {
				if (aStandardSearchParameters != null
						&& aStandardSearchParameters.getSelectedChargedItem() != null
						&& !aStandardSearchParameters.getSelectedChargedItem()
								.equals("")) {
					aChargeState = Integer
							.parseInt(aStandardSearchParameters
									.getSelectedChargedItem());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return aChargeState;
	}

	/**
	 * Returns the ion mode for the active node, or -1 when no branch matches or anything in the
	 * lookup throws. Standard parameters return their stored mode directly. Sequence-style
	 * parameters map "Negative" to 1 and "Positive" to 2, ignoring case.
	 */
	public int getIonMode() {
		int aSelectedReducing = -1;
		int aProfileNo = 0;
		String aProfileName = null;
		try {
			// The branch is chosen from which node getter on TopFrame.ACTIVE_FRAME is non-null,
			// tested in this order. If several are set, the first one wins. The node itself is
			// then read from the tree selection, so a cast here throws when the two disagree, and
			// the method returns -1.
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame
						.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode();
				aProfileNo = aProfileTreeNode.getProfileNumber();
				aProfileName = aProfileTreeNode.getProfileName();

				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getSearchParameters(aProfileNo, aSearchOption);

				aSelectedReducing = aStandardSearchParameters
						.getSelectedIonMode();

			} else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
				SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame
						.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode();

				aProfileNo = aSequenceTreeNode.getSequenceNumber();
				aProfileName = aSequenceTreeNode.getSequenceName();

				SequenceSearchParameter aSequenceSearchParameter = itsGalmetiaModule
						.getSeqSearchParameters(aProfileNo);

				// An ion mode string other than the two recognised values leaves the result at -1.
				if (aSequenceSearchParameter.getSelIonMode()
						.equalsIgnoreCase("Negative")) {
					aSelectedReducing = 1;
				} else if (aSequenceSearchParameter.getSelIonMode()
						.equalsIgnoreCase("Positive")) {
					aSelectedReducing = 2;
				}

			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {

				// Unlike the other branches, this one reads the structure node from the active
				// frame rather than from the tree selection.
				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				aProfileName = aStructureTreeNode.getStructureName();

				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);

				if (TopFrame.ACTIVE_FRAME.getTabbedPane()
						.getSelectedIndex() == 2) {

					SequenceSearchParameter aStructureFragmentParameter = itsGalmetiaModule
							.getSearchParametersForStructureSeq(aProfileNo);
					
					if (aStructureFragmentParameter.getSelIonMode()
							.equalsIgnoreCase("Negative")) {
						aSelectedReducing = 1;
					} else if (aStructureFragmentParameter.getSelIonMode()
							.equalsIgnoreCase("Positive")) {
						aSelectedReducing = 2;
					}

				} else {
					StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule
							.getSearchParameters(aProfileNo, aSearchOption);

					aSelectedReducing = aStructureFragmentParameter
							.getSelectedIonMode();

				}

			} else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame
				.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode();
				
				aProfileNo = itsTopFrame.getSelectedProfileNo();
				aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getSearchParameters(aProfileNo, aSearchOption);

				aSelectedReducing = aStandardSearchParameters
						.getSelectedIonMode();

			} else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {

				aProfileNo = itsTopFrame.getSelectedProfileNo();
				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getSearchParameters(aProfileNo, aSearchOption);

				aSelectedReducing = aStandardSearchParameters
						.getSelectedIonMode();

			}
			// A null parameter object raises an exception inside this try block. That exception is
			// caught below, and the method falls through to -1.
			return aSelectedReducing;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Returns whether the search is a glycopeptide search. The result is false for sequence nodes,
	 * for quantitation nodes, for structure nodes on tab 2, and whenever the lookup throws.
	 */
	public boolean isGlycoPepSearch() {
		int aProfileNo = 0;
		String aProfileName = null;

		boolean isGlycoPep = false;

		try {
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				
				boolean isGlycoPepSearch_Retrieved = false;
				
				// On tab 2 with a parent fragment selected, the MSn fragment parameters for that
				// fragment take precedence. A parent fragment id of -1 means none is selected.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane()
						.getSelectedIndex() == 2) {
					
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					
					if (aParentFragID != -1) {
						StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
						
						if (aStandardSearchParameters != null) {
							isGlycoPep = aStandardSearchParameters.getIsGlycoPepSearch();
							isGlycoPepSearch_Retrieved = true;
						}
					}
					
				}
				
				// This flag is set only when fragment parameters were actually found. Otherwise
				// the node-level search parameters are used as a fallback.
				if (!isGlycoPepSearch_Retrieved) {
					
					ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
					
					aProfileName = aProfileTreeNode.getProfileName();
					aProfileNo = aProfileTreeNode.getProfileNumber();

					int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
					StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
							.getSearchParameters(aProfileNo, aSearchOption);

					// There is no null check on this parameter object, unlike the other branches.
					// A null here is caught below and the method returns false.
					isGlycoPep = aStandardSearchParameters
							.getIsGlycoPepSearch();
				}

			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {

				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME
				.getStructureTreeNode();
				aProfileName = aStructureTreeNode.getStructureName();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);

				if (TopFrame.ACTIVE_FRAME.getTabbedPane()
						.getSelectedIndex() == 2) {
					
					// Structure searches on tab 2 use sequence-style parameters, and in this
					// method they are always reported as not glycopeptide.
					isGlycoPep = false;
					
				} else {
			
					StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule
					.getSearchParameters(aProfileNo, aSearchOption);
					
					if (aStructureFragmentParameter != null) {
						isGlycoPep = aStructureFragmentParameter.getIsGlycoPepSearch();
					}
					
				}

			} else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				// This follows the same fragment-first and node-fallback order as the profile
				// branch, but the fallback uses the profile selected in the top frame.
				boolean isGlycoPepSearch_Retrieved = false;
				
				if (TopFrame.ACTIVE_FRAME.getTabbedPane()
						.getSelectedIndex() == 2) {
					
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					
					if (aParentFragID != -1) {
						StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
						
						if (aStandardSearchParameters != null) {
							isGlycoPep = aStandardSearchParameters.getIsGlycoPepSearch();
							isGlycoPepSearch_Retrieved = true;
						}
					}
				}
				
				if (!isGlycoPepSearch_Retrieved) {
				
					LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
					
					aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
					aProfileNo = itsTopFrame.getSelectedProfileNo();
					int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
					
					StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
					.getSearchParameters(aProfileNo, aSearchOption);
					
					if (aStandardSearchParameters != null) {
						isGlycoPep = aStandardSearchParameters
								.getIsGlycoPepSearch();				
					}
				}

			} else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				
				isGlycoPep = false;

			}
			
			return isGlycoPep;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isGlycoPep;
	}
	
	/**
	 * Returns the adduct type for the active node, or -1 when no branch matches or the lookup
	 * throws. The branch order and the tab-2 rule for structure nodes match getIonMode.
	 */
	public int getAdduct() {
		int aSelectedAdductType = -1;
		int aProfileNo = 0;
		String aProfileName = null;
		try {
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame
						.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode();
				aProfileNo = aProfileTreeNode.getProfileNumber();
				aProfileName = aProfileTreeNode.getProfileName();

				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getSearchParameters(aProfileNo, aSearchOption);

				aSelectedAdductType = aStandardSearchParameters
						.getAdductType();

			} else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
				SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) itsTopFrame
						.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode();

				aProfileNo = aSequenceTreeNode.getSequenceNumber();
				aProfileName = aSequenceTreeNode.getSequenceName();

				SequenceSearchParameter aSequenceSearchParameter = itsGalmetiaModule
						.getSeqSearchParameters(aProfileNo);

				// Sequence parameters already store the adduct type as an int, so it is passed
				// through unmapped, unlike the ion mode.
				aSelectedAdductType = aSequenceSearchParameter
						.getAdductType();

			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {

				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME
				.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				aProfileName = aStructureTreeNode.getStructureName();
				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);

				if (TopFrame.ACTIVE_FRAME.getTabbedPane()
						.getSelectedIndex() == 2) {
					
					SequenceSearchParameter aStructureFragmentParameter = itsGalmetiaModule
					.getSearchParametersForStructureSeq(aProfileNo);
					
					aSelectedAdductType = aStructureFragmentParameter.getAdductType();
					
				} else {
			
					StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule
					.getSearchParameters(aProfileNo, aSearchOption);

					aSelectedAdductType = aStructureFragmentParameter
							.getAdductType();
					
				}

			} else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame
				.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode();
				
				aProfileNo = itsTopFrame.getSelectedProfileNo();
				aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getSearchParameters(aProfileNo, aSearchOption);

				aSelectedAdductType = aStandardSearchParameters
						.getAdductType();

			} else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {

				aProfileNo = itsTopFrame.getSelectedProfileNo();
				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getSearchParameters(aProfileNo, aSearchOption);

				aSelectedAdductType = aStandardSearchParameters
						.getAdductType();

			}
			return aSelectedAdductType;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
}
