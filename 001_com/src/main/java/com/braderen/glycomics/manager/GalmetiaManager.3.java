package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import org.springframework.stereotype.Service;

// Reads adduct, charge and peptide values from the search parameters of whichever tree node is active.
@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable {

	public double getAdductMass() {

		double selectedAdductMassL = 0;

		int searchOptionL = 0;
		int profileNoL = 0;
		String profileNameL = null;

		try {

			// The branches are tried in a fixed order: profile, sequence, structure, LCMS, then
			// quantitation. Only the first non-null node is used. If none is set, the method
			// returns 0.
			if (getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null) {

				// This casts the project tree's selected node, not the frame's profile node. If
				// the selection is another node type, the cast throws and the catch returns 0.
				final ProfileTreeNode profileTreeNodeL = (ProfileTreeNode) getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();

				profileNoL = profileTreeNodeL.getProfileNumber();
				profileNameL = profileTreeNodeL.getProfileName();

				// The parameter type from getParamType decides which stored standard parameters
				// getSearchParameters returns for this number.
				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				selectedAdductMassL = standardSearchParametersL.getAdductMass();

			} else if (getTopFrame().ACTIVE_FRAME.getSequenceTreeNode() != null) {

				final SequenceTreeNode sequenceTreeNodeL = (SequenceTreeNode) getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();

				profileNoL = sequenceTreeNodeL.getSequenceNumber();
				profileNameL = sequenceTreeNodeL.getSequenceName();

				SequenceSearchParameter sequenceSearchParameterL = getSeqSearchParameters(profileNoL);

				selectedAdductMassL = sequenceSearchParameterL.getAdductMass();

			} else if (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null) {

				// Structure nodes are read from the active frame itself rather than from the tree
				// selection, unlike the profile and sequence branches.
				final StructureTreeNode structureTreeNodeL = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				profileNoL = structureTreeNodeL.getStructureNumber();
				profileNameL = structureTreeNodeL.getStructureName();

				searchOptionL = getParamType(profileNoL);

				// Tab index 2 picks the structure sequence parameters, which come from a different
				// lookup than the standard ones. Moving that tab changes which parameters are read
				// here and in the other getters.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {

					// //// Structure Sequence Search Parameters ////
					SequenceSearchParameter sequenceSearchParameterL = getSearchParametersForStructureSeq(profileNoL);

					selectedAdductMassL = sequenceSearchParameterL.getAdductMass();
				} else {
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					selectedAdductMassL = standardSearchParametersL.getAdductMass();
				}

			} else if (getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				final LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = (LCMSDataAnalysisTreeNode) getTopFrame()
						.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

				// LCMS and quantitation nodes take the profile number from the frame's selected
				// profile, not from the node.
				profileNoL = getTopFrame().getSelectedProfileNo();
				profileNameL = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeName();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				selectedAdductMassL = standardSearchParametersL.getAdductMass();

			} else if (getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {

				profileNoL = getTopFrame().getSelectedProfileNo();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				selectedAdductMassL = standardSearchParametersL.getAdductMass();

			}

			return selectedAdductMassL;

		} catch (Exception exe) {
			exe.printStackTrace();
			return 0;
		}
	}

	public String getAdductStr() {

		String selectedAdductStrL = "";

		int searchOptionL = 0;
		int profileNoL = 0;
		String profileNameL = null;

		try {

			// The branch order and node lookups are the same as in getAdductMass. The result is an
			// empty string when no node is set or a lookup fails.
			if (getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null) {

				final ProfileTreeNode profileTreeNodeL = (ProfileTreeNode) getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();

				profileNoL = profileTreeNodeL.getProfileNumber();
				profileNameL = profileTreeNodeL.getProfileName();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				selectedAdductStrL = standardSearchParametersL.getSelectedAdduct();
			} else if (getTopFrame().ACTIVE_FRAME.getSequenceTreeNode() != null) {

				final SequenceTreeNode sequenceTreeNodeL = (SequenceTreeNode) getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();

				profileNoL = sequenceTreeNodeL.getSequenceNumber();
				profileNameL = sequenceTreeNodeL.getSequenceName();

				SequenceSearchParameter sequenceSearchParameterL = getSeqSearchParameters(profileNoL);
				selectedAdductStrL = sequenceSearchParameterL.getSelectedAdduct();

			} else if (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null) {

				final StructureTreeNode structureTreeNodeL = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				profileNoL = structureTreeNodeL.getStructureNumber();
				profileNameL = structureTreeNodeL.getStructureName();

				searchOptionL = getParamType(profileNoL);

				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {

					// //// Structure Sequence Search Parameters ////
					SequenceSearchParameter sequenceSearchParameterL = getSearchParametersForStructureSeq(profileNoL);

					selectedAdductStrL = sequenceSearchParameterL.getSelectedAdduct();
				} else {
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					selectedAdductStrL = standardSearchParametersL.getSelectedAdduct();
				}

			} else if (getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				final LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = (LCMSDataAnalysisTreeNode) getTopFrame()
						.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

				profileNoL = getTopFrame().getSelectedProfileNo();
				profileNameL = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeName();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				selectedAdductStrL = standardSearchParametersL.getSelectedAdduct();

			} else if (getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {

				profileNoL = getTopFrame().getSelectedProfileNo();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				selectedAdductStrL = standardSearchParametersL.getSelectedAdduct();

			}

			return selectedAdductStrL;

		} catch (Exception exe) {

			exe.printStackTrace();
			return "";
		}
	}

	/**
	 * The sequence parameters' charge item is turned into a string by concatenation, so its type
	 * may differ from the standard parameters' string value.
	 */
	public String getChargeState() {

		String chargeStateL = "";

		int searchOptionL = 0;
		int profileNoL = 0;
		String profileNameL = null;

		try {

			if (getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null) {

				final ProfileTreeNode profileTreeNodeL = (ProfileTreeNode) getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();

				profileNoL = profileTreeNodeL.getProfileNumber();
				profileNameL = profileTreeNodeL.getProfileName();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				chargeStateL = standardSearchParametersL.getSelectedChargedItem();

			} else if (getTopFrame().ACTIVE_FRAME.getSequenceTreeNode() != null) {

				final SequenceTreeNode sequenceTreeNodeL = (SequenceTreeNode) getTopFrame().getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();

				profileNoL = sequenceTreeNodeL.getSequenceNumber();
				profileNameL = sequenceTreeNodeL.getSequenceName();

				SequenceSearchParameter sequenceSearchParameterL = getSeqSearchParameters(profileNoL);
				// Concatenating with "" turns a null into the text "null", not an empty string.
				chargeStateL = "" + sequenceSearchParameterL.getSelectedChargedItem();

			} else if (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null) {

				final StructureTreeNode structureTreeNodeL = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				profileNoL = structureTreeNodeL.getStructureNumber();
				profileNameL = structureTreeNodeL.getStructureName();

				searchOptionL = getParamType(profileNoL);

				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {

					// //// Structure Sequence Search Parameters ////
					SequenceSearchParameter sequenceSearchParameterL = getSearchParametersForStructureSeq(profileNoL);

					chargeStateL = "" + sequenceSearchParameterL.getSelectedChargedItem();
				} else {
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					chargeStateL = standardSearchParametersL.getSelectedChargedItem();
				}

			} else if (getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				final LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = (LCMSDataAnalysisTreeNode) getTopFrame()
						.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

				profileNoL = getTopFrame().getSelectedProfileNo();
				profileNameL = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeName();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				chargeStateL = standardSearchParametersL.getSelectedChargedItem();

			} else if (getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {

				profileNoL = getTopFrame().getSelectedProfileNo();

				searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				chargeStateL = standardSearchParametersL.getSelectedChargedItem();

			}

			return chargeStateL;

		} catch (Exception exe) {
			exe.printStackTrace();
			return "";
		}
	}

	/**
	 * There is no sequence tree node branch here. With only a sequence node active, the result is
	 * an empty string.
	 */
	public String getPeptideSequence() {

		String peptideSequenceL = "";
		int searchOptionL = 0;
		int profileNoL = 0;
		String profileNameL = null;

		try {

			if (getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null) {

				boolean isPeptidedSequenceRetrievedL = false;

				// On tab 2 with a fragment chosen, the fragment's own search parameters win over
				// the profile's. If that lookup gives null, the code falls through to the profile
				// parameters below.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) // MSAnnotationtab
				{

					// The search result item id is passed as the galmetia id for the fragment
					// lookup.
					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID(); // reused
																													// id
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();

					// A parent fragment id of -1 means no fragment is chosen, so the fragment
					// lookup is skipped.
					if (parentFragIdL != -1) {
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(
								profileGalmetiaIdL, parentFragIdL);

						if (standardSearchParametersL != null) {

							// A non glycopeptide fragment search yields an empty sequence rather
							// than whatever its peptide parameter holds. It still counts as
							// retrieved, so the profile fallback is not used.
							if (standardSearchParametersL.getIsGlycoPepSearch()) {
								peptideSequenceL = standardSearchParametersL.getPeptideParameter().getPeptideSeq();
							} else {
								peptideSequenceL = "";
							}
							isPeptidedSequenceRetrievedL = true;
						}
					}
				}

				if (!isPeptidedSequenceRetrievedL) {

					final ProfileTreeNode profileTreeNodeL = (ProfileTreeNode) getTopFrame().getProjectGUIPanel()
							.getProjectTreePanel().getSelectedNode();

					profileNoL = profileTreeNodeL.getProfileNumber();
					profileNameL = profileTreeNodeL.getProfileName();

					searchOptionL = getParamType(profileNoL);
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					// If the stored parameters have no peptide parameter, this throws and the
					// catch returns the current empty string.
					peptideSequenceL = standardSearchParametersL.getPeptideParameter().getPeptideSeq();
				}

			} else if (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null) {

				final StructureTreeNode structureTreeNodeL = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				profileNoL = structureTreeNodeL.getStructureNumber();
				profileNameL = structureTreeNodeL.getStructureName();

				searchOptionL = getParamType(profileNoL);

				// The structure sequence tab carries no peptide data.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					peptideSequenceL = "";
				} else {
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					peptideSequenceL = standardSearchParametersL.getPeptideParameter().getPeptideSeq();
				}
			}

			// This is a separate if, not an else branch, so it also runs after the profile or
			// structure branch above. When several tree nodes are set on the active frame, the
			// LCMS result overwrites the earlier one.
			if (getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				boolean isPeptidedSequenceRetrievedL = false;

				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) // MSAnnotationtab
				{

					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID(); // reused
																													// id
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();

					if (parentFragIdL != -1) {
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(
								profileGalmetiaIdL, parentFragIdL);

						if (standardSearchParametersL != null) {

							if (standardSearchParametersL.getIsGlycoPepSearch()) {
								peptideSequenceL = standardSearchParametersL.getPeptideParameter().getPeptideSeq();
							} else {
								peptideSequenceL = "";
							}
							isPeptidedSequenceRetrievedL = true;
						}
					}

				}

				if (!isPeptidedSequenceRetrievedL) {

					final LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = (LCMSDataAnalysisTreeNode) getTopFrame()
							.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

					profileNoL = getTopFrame().getSelectedProfileNo();
					profileNameL = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeName();

					searchOptionL = getParamType(profileNoL);
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					peptideSequenceL = standardSearchParametersL.getPeptideParameter().getPeptideSeq();

				}

			}

			// This check also runs after all the branches above and forces an empty sequence
			// whenever a quantitation node is set, whatever was found before.
			if (getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {

				peptideSequenceL = "";
			}

			// The parameter object may return a null sequence. Callers always get a non-null
			// string on the normal path.
			if (peptideSequenceL != null) {
				return peptideSequenceL;
			}

			return "";
		} catch (Exception exe) {
			exe.printStackTrace();
			return peptideSequenceL;
		}
	}

	/**
	 * This method follows getPeptideSequence, but returns the parameter object itself and may
	 * return null: when no node matches, when a lookup yields null, or on an exception.
	 */
	public PeptideParameter getPeptideParameter() {
		PeptideParameter peptideParameterL = null;
		int searchOptionL = 0;
		int profileNoL = 0;
		String profileNameL = null;

		try {

			if (getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null) {

				boolean isPeptidedParameterRetrievedL = false;

				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) // MSAnnotationtab
				{

					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID(); // reused
																													// id
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();

					if (parentFragIdL != -1) {
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(
								profileGalmetiaIdL, parentFragIdL);

						// A non-null fragment result is used as is, even if its peptide parameter
						// is null, and the profile fallback is then skipped.
						if (standardSearchParametersL != null) {
							peptideParameterL = standardSearchParametersL.getPeptideParameter();
							isPeptidedParameterRetrievedL = true;
						}
					}
				}

				if (!isPeptidedParameterRetrievedL) {
					final ProfileTreeNode profileTreeNodeL = (ProfileTreeNode) getTopFrame().getProjectGUIPanel()
							.getProjectTreePanel().getSelectedNode();

					profileNoL = profileTreeNodeL.getProfileNumber();
					profileNameL = profileTreeNodeL.getProfileName();

					searchOptionL = getParamType(profileNoL);
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					peptideParameterL = standardSearchParametersL.getPeptideParameter();
				}
			}

			else if (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null) {

				final StructureTreeNode structureTreeNodeL = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				profileNoL = structureTreeNodeL.getStructureNumber();
				profileNameL = structureTreeNodeL.getStructureName();

				searchOptionL = getParamType(profileNoL);

				// The structure sequence tab carries no peptide data.
				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
					// A structure on tab 2 gets a fresh PeptideParameter, so callers get a
					// non-null object there.
					peptideParameterL = new PeptideParameter();
				} else {
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					peptideParameterL = standardSearchParametersL.getPeptideParameter();
				}

			}

			// Like getPeptideSequence, this if also runs after the branches above. There is no
			// quantitation check here, so a quantitation node alone returns null.
			if (getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

				boolean isPeptidedParameterRetrievedL = false;

				if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) // MSAnnotationtab
				{

					int profileGalmetiaIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID(); // reused
																													// id
					int parentFragIdL = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();

					if (parentFragIdL != -1) {
						StandardSearchParameters standardSearchParametersL = getMSnFragmentSearchParameters(
								profileGalmetiaIdL, parentFragIdL);

						if (standardSearchParametersL != null) {
							peptideParameterL = standardSearchParametersL.getPeptideParameter();
							isPeptidedParameterRetrievedL = true;
						}
					}

				}

				if (!isPeptidedParameterRetrievedL) {

					// Unlike the other LCMS branches, this one does not read the selected tree
					// node, so a non-LCMS selection does not make it fail.
					profileNoL = getTopFrame().getSelectedProfileNo();

					searchOptionL = getParamType(profileNoL);
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					peptideParameterL = standardSearchParametersL.getPeptideParameter();

				}

			}

			return peptideParameterL;

		} catch (Exception exe) {

			exe.printStackTrace();
			return peptideParameterL;
		}
	}

}
