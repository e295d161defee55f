package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;

public class GalmetiaManager extends AbstractManager implements Runnable {
	private GalmetiaModule itsGalmetiaModule;

	/**
	 * Looks up the adduct mass from the search parameters of whichever tree node is active,
	 * checked in order: profile, sequence, structure, LCMS analysis, galmetia quantitation. Only the
	 * first non-null node is used. Returns 0 when no node is active and 0.0 after any exception,
	 * so callers cannot tell the two apart from a real zero mass.
	 */
	public double getAdductMass() {
		double aSelectedAdductMass = 0;
		int aProfileNo = 0;
		String aProfileName = null;
		try {
			int aSearchOption;
			StandardSearchParameters aStandardSearchParameters;
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				// The cast assumes the tree panel's selected node is the profile node; a different
				// selection type throws ClassCastException and the method returns 0.0.
				ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = aProfileTreeNode.getProfileNumber();
				aProfileName = aProfileTreeNode.getProfileName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aSelectedAdductMass = aStandardSearchParameters.getAdductMass();
			} else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
				SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = aSequenceTreeNode.getSequenceNumber();
				aProfileName = aSequenceTreeNode.getSequenceName();
				// Sequences have their own parameter type, looked up by sequence number with no
				// search option.
				SequenceSearchParameter aSequenceSearchParameter = this.itsGalmetiaModule.getSeqSearchParameters(aProfileNo);
				aSelectedAdductMass = aSequenceSearchParameter.getAdductMass();
			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
				// Unlike the other branches, the structure node is taken from the frame rather
				// than from the tree selection.
				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				aProfileName = aStructureTreeNode.getStructureName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				// Tab index 2 reads the structure's sequence-style parameters; every other tab
				// reads the standard parameters for the structure's search option.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					SequenceSearchParameter aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParametersForStructureSeq(aProfileNo);

					aSelectedAdductMass = aStructureFragmentParameter.getAdductMass();
				} else {
					StandardSearchParameters aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);

					aSelectedAdductMass = aStructureFragmentParameter.getAdductMass();
				}
			} else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
				LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				// For LCMS analysis the profile number comes from the top frame's selection, not
				// from the tree node.
				aProfileNo = this.itsTopFrame.getSelectedProfileNo();
				aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aSelectedAdductMass = aStandardSearchParameters.getAdductMass();
			} else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				aProfileNo = this.itsTopFrame.getSelectedProfileNo();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aSelectedAdductMass = aStandardSearchParameters.getAdductMass();
			}
			return aSelectedAdductMass;
		} catch (Exception e) {
			e.printStackTrace();
			return 0.0;
		}
	}

	/**
	 * Same node precedence as getAdductMass, returning the selected adduct label. Returns an empty
	 * string when no node is active or on any exception.
	 */
	public String getAdductStr() {
		String aSelectedAdductStr = "";
		int aProfileNo = 0;
		String aProfileName = null;
		try {
			int aSearchOption;
			StandardSearchParameters aStandardSearchParameters;
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = aProfileTreeNode.getProfileNumber();
				aProfileName = aProfileTreeNode.getProfileName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aSelectedAdductStr = aStandardSearchParameters.getSelectedAdduct();
			} else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
				SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = aSequenceTreeNode.getSequenceNumber();
				aProfileName = aSequenceTreeNode.getSequenceName();
				SequenceSearchParameter aSequenceSearchParameter = this.itsGalmetiaModule.getSeqSearchParameters(aProfileNo);
				aSelectedAdductStr = aSequenceSearchParameter.getSelectedAdduct();
			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				aProfileName = aStructureTreeNode.getStructureName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					SequenceSearchParameter aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParametersForStructureSeq(aProfileNo);

					aSelectedAdductStr = aStructureFragmentParameter.getSelectedAdduct();
				} else {
					StandardSearchParameters aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);

					aSelectedAdductStr = aStructureFragmentParameter.getSelectedAdduct();
				}
			} else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
				LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = this.itsTopFrame.getSelectedProfileNo();
				aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aSelectedAdductStr = aStandardSearchParameters.getSelectedAdduct();
			} else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				aProfileNo = this.itsTopFrame.getSelectedProfileNo();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aSelectedAdductStr = aStandardSearchParameters.getSelectedAdduct();
			}
			return aSelectedAdductStr;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Same node precedence as getAdductMass. Sequence-style parameters return a value that is
	 * turned into text with String.valueOf, while standard parameters already give a string.
	 * Returns an empty string when no node matches or on any exception.
	 */
	public String getChargeState() {
		String aChargeState = "";
		int aProfileNo = 0;
		String aProfileName = null;
		try {
			int aSearchOption;
			StandardSearchParameters aStandardSearchParameters;
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = aProfileTreeNode.getProfileNumber();
				aProfileName = aProfileTreeNode.getProfileName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aChargeState = aStandardSearchParameters.getSelectedChargedItem();
			} else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
				SequenceTreeNode aSequenceTreeNode = (SequenceTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = aSequenceTreeNode.getSequenceNumber();
				aProfileName = aSequenceTreeNode.getSequenceName();
				SequenceSearchParameter aSequenceSearchParameter = this.itsGalmetiaModule.getSeqSearchParameters(aProfileNo);
				// String.valueOf makes this text even if the stored item is null, which becomes
				// "null" rather than the empty string.
				aChargeState = new StringBuilder(String.valueOf(aSequenceSearchParameter.getSelectedChargedItem())).toString();
			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				aProfileName = aStructureTreeNode.getStructureName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					SequenceSearchParameter aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParametersForStructureSeq(aProfileNo);
					aChargeState = new StringBuilder(String.valueOf(aStructureFragmentParameter.getSelectedChargedItem())).toString();
				} else {
					StandardSearchParameters aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);

					aChargeState = aStructureFragmentParameter.getSelectedChargedItem();
				}
			} else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
				LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) this.itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				aProfileNo = this.itsTopFrame.getSelectedProfileNo();
				aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aChargeState = aStandardSearchParameters.getSelectedChargedItem();
			} else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				aProfileNo = this.itsTopFrame.getSelectedProfileNo();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
				aChargeState = aStandardSearchParameters.getSelectedChargedItem();
			}
			return aChargeState;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Peptide sequence follows the same node precedence as the adduct getters, but a Profile node
	 * and an LCMS node are tested in separate ifs, so when both are set the LCMS result overwrites
	 * the profile one. Never returns null, since a null sequence becomes the empty string, but an
	 * exception leaves whatever value was assigned before it was thrown.
	 */
	public String getPeptideSequence() {
		String aPeptideSequence = "";
		int aProfileNo = 0;
		String aProfileName = null;
		try {
			int aSearchOption;
			StandardSearchParameters aStandardSearchParameters;
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				boolean isPeptidedSequence_Retrieved = false;
				// On tab index 2 with a parent fragment selected, the MSn fragment's own
				// parameters take priority over the profile's stored search parameters.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					// A parent fragment ID of -1 means none is selected, so the fragment lookup is
					// skipped and the profile parameters are used.
					if (aParentFragID !=-1) {
						if ((aStandardSearchParameters = this.itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID
								)) != null) {
							// Fragment parameters from a non-glycopeptide search yield an empty
							// sequence rather than whatever peptide field they carry.
							if (aStandardSearchParameters.getIsGlycoPepSearch()) {
								aPeptideSequence = aStandardSearchParameters.getPeptideParameter().getPeptideSeq();
							} else {
								aPeptideSequence = "";
							}
							// Set only when the fragment lookup returned parameters; a null lookup
							// falls through to the profile parameters below.
							isPeptidedSequence_Retrieved = true;
						}
					}
				}
				if (!isPeptidedSequence_Retrieved) {
					ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) this.itsTopFrame.getProjectGUIPanel()
							.getProjectTreePanel().getSelectedNode();
					aProfileNo = aProfileTreeNode.getProfileNumber();
					aProfileName = aProfileTreeNode.getProfileName();
					aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
					aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					aPeptideSequence = aStandardSearchParameters.getPeptideParameter().getPeptideSeq();
				}
			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				aProfileName = aStructureTreeNode.getStructureName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				// On tab index 2 a structure has no peptide context, so the sequence is empty.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					aPeptideSequence = "";
				} else {
					StandardSearchParameters aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					aPeptideSequence = aStructureFragmentParameter.getPeptideParameter().getPeptideSeq();
				}
			}
			// This is a plain if, not an else-if, so it runs even after the Profile or Structure
			// branch has set a value, and its result wins.
			if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
				boolean isPeptidedSequence_Retrieved = false;
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if (aParentFragID !=-1) {
						if ((aStandardSearchParameters = this.itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID
								)) != null) {
							if (aStandardSearchParameters.getIsGlycoPepSearch()) {
								aPeptideSequence = aStandardSearchParameters.getPeptideParameter().getPeptideSeq();
							} else {
								aPeptideSequence = "";
							}
							isPeptidedSequence_Retrieved = true;
						}
					}
				}
				if (!isPeptidedSequence_Retrieved) {
					LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) this.itsTopFrame.getProjectGUIPanel()
							.getProjectTreePanel().getSelectedNode();
					aProfileNo = this.itsTopFrame.getSelectedProfileNo();
					aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
					aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
					aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					aPeptideSequence = aStandardSearchParameters.getPeptideParameter().getPeptideSeq();
				}
			}
			// A quantitation node always yields an empty sequence, overriding any value set by the
			// branches above.
			if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				aPeptideSequence = "";
			}
			// getPeptideSeq may give null; callers always get a non-null string from this path.
			if (aPeptideSequence != null) {
				return aPeptideSequence;
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return aPeptideSequence;
	}

	/**
	 * Resolves the peptide parameter by the same precedence as getPeptideSequence, including the
	 * LCMS branch overriding the profile result. Returns null when no node matches or when an
	 * exception is thrown before assignment.
	 */
	public PeptideParameter getPeptideParameter() {
		PeptideParameter aPeptideParameter = null;
		int aProfileNo = 0;
		String aProfileName = null;
		try {
			int aSearchOption;
			StandardSearchParameters aStandardSearchParameters;
			if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
				boolean isPeptidedParameter_Retrieved = false;
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if (aParentFragID !=-1) {
						if ((aStandardSearchParameters = this.itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID
								)) != null) {
							aPeptideParameter = aStandardSearchParameters.getPeptideParameter();
							isPeptidedParameter_Retrieved = true;
						}
					}
				}
				if (!isPeptidedParameter_Retrieved) {
					ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) this.itsTopFrame.getProjectGUIPanel()
							.getProjectTreePanel().getSelectedNode();
					aProfileNo = aProfileTreeNode.getProfileNumber();
					aProfileName = aProfileTreeNode.getProfileName();
					aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
					aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					aPeptideParameter = aStandardSearchParameters.getPeptideParameter();
				}
			} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
				StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				aProfileNo = aStructureTreeNode.getStructureNumber();
				aProfileName = aStructureTreeNode.getStructureName();
				aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
				// Tab index 2 on a structure yields a fresh default PeptideParameter instead of
				// null, so callers receive an object.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					aPeptideParameter = new PeptideParameter();
				} else {
					StandardSearchParameters aStructureFragmentParameter = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					aPeptideParameter = aStructureFragmentParameter.getPeptideParameter();
				}
			}
			// A plain if, like in getPeptideSequence: an LCMS node replaces any parameter chosen
			// above.
			if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
				boolean isPeptidedParameter_Retrieved = false;
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
					int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
					if (aParentFragID !=-1) {
						if ((aStandardSearchParameters = this.itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID
								)) != null) {
							aPeptideParameter = aStandardSearchParameters.getPeptideParameter();
							isPeptidedParameter_Retrieved = true;
						}
					}
				}
				// The profile number comes from the top frame's selection, not from the LCMS tree
				// node.
				if (!isPeptidedParameter_Retrieved) {
					aProfileNo = this.itsTopFrame.getSelectedProfileNo();
					aSearchOption = this.itsGalmetiaModule.getParamType(aProfileNo);
					aStandardSearchParameters = this.itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
					aPeptideParameter = aStandardSearchParameters.getPeptideParameter();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aPeptideParameter;
	}

}
