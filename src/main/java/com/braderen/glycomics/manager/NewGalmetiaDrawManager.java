/*
 * Turns a galmetia drawn by the user into stored database records and theoretical fragments.
 * writeGalmetiaFile writes the drawing's text to galmetia.txt, and getParsedList reads it back
 * through GFileProcessor. loadNewGlycantoDB checks the parsed drawing and builds
 * itsRawGalmetiaInfo and itsStructureInfoDetail. saveStructure and saveGlycantoDB then write these
 * to GalmetiaModule and set the active frame key. theoreticalFragment stores the search parameters
 * and starts SGFetchResults on a worker thread, which fragments itsRawGalmetiaInfo and stores the
 * fragments under that key. The UI thread and the worker share the manager's fields, so this order
 * of calls matters.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ReactionInfo;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.fragmentation.manager.FragmentManager;
import com.braderen.glycomics.models.GalmetiaTreeModel;
import com.braderen.glycomics.gtree.data.TreeNodeInfo;
import com.braderen.glycomics.gui.CompExpMsDataDlg;
import com.braderen.glycomics.gui.GalmetiaInfoDlg;
import com.braderen.glycomics.gui.KCFDialog;
import com.braderen.glycomics.gui.MSProfilePanel;
import com.braderen.glycomics.gui.PeptideModificationDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SaveStructDlg;
import com.braderen.glycomics.gui.SearchDlg;
import com.braderen.glycomics.gui.SequenceFragmentDlg;
import com.braderen.glycomics.local.galmetia.GalmetiaCreator;
import com.braderen.glycomics.local.galmetia.data.ReactionCondInfo;
import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.glycomics.parser.manager.GFileProcessor;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * This class implements methods for creating fragments for new galmetia.
 */
public class NewGalmetiaDrawManager implements Runnable {
	/**
	 * Frame that gives access to the project tree, the active frame, the status bar and the
	 * profile manager; the no-argument constructor leaves it null.
	 */
	private TopFrame itsTopFrame;
	GalmetiaInfoDlg itsGalmetiaInfoDlg;
	List aGalmetiaList;
	private GalmetiaModule itsGalmetiaModule;
	PeptideModificationDlg itsPeptideModificationDlg;
	/**
	 * Filled by the worker thread with its parameter object when the search option is non-zero.
	 */
	public StandardSearchParameters itsPepStructureFragmentParameter;
	/**
	 * Parameters used for fragmenting and for choosing how the mass is computed;
	 * resetSearchParamObjects sets it to null, and theoreticalFragment or searchSimilarSequence
	 * set it again.
	 */
	private StandardSearchParameters itsStructureFragmentParameter;
	public Thread aSrchAnalysisManagerThread;
	XMLParameter aXMLParameter;
	SearchDlg aSearchDlg;
	private GFileProcessor itsGFileProcessor;
	/**
	 * Reset to true for each parsed entry in loadNewGlycantoDB and set to false when fragment
	 * creation fails.
	 */
	private boolean logFileWriteStatus = true;
	/**
	 * Database-facing galmetia record filled from the save dialog and completed by
	 * getGalmetiaInfoList; resetSearchParamObjects replaces it with an empty one.
	 */
	GalmetiaInfo itsGalmetiaInfo;
	/**
	 * Galmetia built by createGalmetia from the parsed drawing; saveGlycantoDB,
	 * getGalmetiaInfoList and createFragments all read it.
	 */
	com.braderen.glycomics.local.galmetia.data.GalmetiaInfo itsRawGalmetiaInfo;
	private ReactionInfo itsReactionInfo;
	private PathwayInfo itsPathwayInfo;
	private EnzymeInfo itsEnzymeInfo;
	private OtherDBInfo itsOtherDBInfo;
	/**
	 * Shared node and edge rows filled by getStructureInfoDetail and handed to getGalmetiaInfoList
	 * when saving.
	 */
	private StructureInfoDetail itsStructureInfoDetail;
	MonomerInfoDataModule itsMonomerInfoDataModule;
	GalmetiaNodeInfo itsGalmetiaNodeInfo;
	GalmetiaEdgeInfo itsGalmetiaEdgeInfo;
	/**
	 * Node rows rebuilt on each getStructureInfoDetail call; the edge list below works the same
	 * way.
	 */
	List itsNodeList;
	List itsEdgeList;
	ReactionCondInfo itsReactionCondInfo;
	private FragmentInfoDetail itsFragInfoDetail;
	private SGProgressBarDlg itsSGProgressBarDlg;
	/**
	 * Rounded mass stored by calculateGalmetiaMass through setPrecursorIon; the parent-ion path of
	 * getGalmetiaInfoList does not set it.
	 */
	private double itsGalmetiaMass;
	/**
	 * May be null after addPeptideInfo finds no stored parameters; createFragments checks for null
	 * before reading the sequence.
	 */
	private PeptideParameter itsPeptideParameter;
	/**
	 * Key under which parameters are stored and looked up; addPeptideInfo sets it to 1,
	 * theoreticalFragment sets it from the stored parameter type, and the worker uses it to pick
	 * which field receives its parameters.
	 */
	private int itsSearchOption = 0;
	SaveStructDlg itsSaveStructDlg;
	/**
	 * When false, saveGlycantoDB writes nothing.
	 */
	private boolean itsGalmetiaToBeEdited = false;
	private CompExpMsDataDlg itsCompExpMsDataDlg;
	/**
	 * Non-galmetia component names mapped to their masses. loadNewGlycantoDB loads it, and
	 * createGalmetia and calculateGalmetiaMass read it.
	 */
	private Map itsNGOCMassMap;
	/**
	 * File type of the profile linked to the structure in theoreticalFragment.
	 */
	private String itsFiletype = null;

	/**
	 * Constructor Creates new NewGalmetiaDrawManager.
	 * 
	 * @param theTopFrame
	 *            TopFrame
	 */
	public NewGalmetiaDrawManager(TopFrame theTopFrame) {
		itsTopFrame = theTopFrame;
		// Needs a non-null frame; the module is taken once here and reused by every database call.
		itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
		itsGalmetiaInfo = new GalmetiaInfo();
		itsReactionInfo = new ReactionInfo();
		itsPathwayInfo = new PathwayInfo();
		itsEnzymeInfo = new EnzymeInfo();
		itsOtherDBInfo = new OtherDBInfo();
		itsStructureInfoDetail = new StructureInfoDetail();
		itsReactionCondInfo = new ReactionCondInfo();
		itsPeptideParameter = new PeptideParameter();
	}

	/**
	 * Leaves itsTopFrame and itsGalmetiaModule null, so any method that reaches the frame or the
	 * module throws on such an instance.
	 */
	public NewGalmetiaDrawManager() {
		itsGalmetiaInfo = new GalmetiaInfo();
		itsReactionInfo = new ReactionInfo();
		itsPathwayInfo = new PathwayInfo();
		itsEnzymeInfo = new EnzymeInfo();
		itsOtherDBInfo = new OtherDBInfo();
		itsStructureInfoDetail = new StructureInfoDetail();
		itsReactionCondInfo = new ReactionCondInfo();
		itsPeptideParameter = new PeptideParameter();
	}

	/**
	 * Runnable implementation; does nothing.
	 */
	public void run() {

	}

	/**
	 * Displays peptide modification dialog box.
	 */
	public void addPeptideInfo() {
		// The profile number is first read from the tree node, then replaced by a lookup of the
		// node's name with type 3.
		int aProfileNo;
		StructureTreeNode aStructureTreeNode = null;
		// The project tree selection wins when it is a structure node; otherwise the active
		// frame's structure node is used, as in every method here that resolves the current
		// structure.
		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof StructureTreeNode) {
			aStructureTreeNode = (StructureTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
		} else {
			aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
		}
		aProfileNo = aStructureTreeNode.getStructureNumber();
		String aProfileName = aStructureTreeNode.getStructureName();
		aProfileNo = itsGalmetiaModule.getProfileNo(aProfileName, 3);
		StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule
				.getSearchParameters(aProfileNo, itsSearchOption);
		aXMLParameter = itsTopFrame.getGalmetiaManager().getXMLParameter();

		// Starts from an empty peptide parameter, which the stored one replaces when present.
		itsPeptideParameter = new PeptideParameter();
		// With stored parameters but no peptide parameter, the dialog is built empty, as when no
		// parameters are stored.
		if (aStructureFragmentParameter != null) {
			if (aStructureFragmentParameter.getPeptideParameter() != null) {
				itsPeptideParameter = aStructureFragmentParameter
						.getPeptideParameter();

				// Stored peptide parameters pre-fill the dialog with their sequence and values.
				boolean isForStructureNode = true;
				itsPeptideModificationDlg = new PeptideModificationDlg(
						itsTopFrame, "Parameter_for_glycopeptide_prediction.htm", "",
						aXMLParameter, itsPeptideParameter.getPeptideSeq(),
						itsPeptideParameter, 3, isForStructureNode);
			} else {
				itsPeptideModificationDlg = new PeptideModificationDlg(itsTopFrame,
						"Parameter_for_glycopeptide_prediction.htm", "",
						aXMLParameter, "", null, 3, true);
			}
		} else {
			// With no stored search parameters, itsPeptideParameter is left null.
			itsPeptideParameter = null;
			boolean isForStructureNode = true;
			itsPeptideModificationDlg = new PeptideModificationDlg(itsTopFrame,
					"Parameter_for_glycopeptide_prediction.htm", "",
					aXMLParameter, "", itsPeptideParameter,
					3, isForStructureNode);
		}

		// Nothing is stored unless the dialog returns 0.
		if (itsPeptideModificationDlg.showDlg() == 0) {
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
					new Cursor(Cursor.DEFAULT_CURSOR));
			try {
				// The parameters are always recorded under option 1 here, whatever option was in
				// effect before.
				itsSearchOption = 1;
				itsGalmetiaModule.addLastSearchParameterInfo(aProfileNo,
						itsSearchOption);
				if (itsSearchOption != 3
						|| itsSearchOption != 4) {
					itsGalmetiaModule.updateResultSearchParameters(aProfileNo,
							itsSearchOption);
				}

				// Stored parameters keep their other settings and only take the new peptide
				// parameter.
				if (aStructureFragmentParameter != null) {
					aStructureFragmentParameter
							.setPeptideParameter(itsPeptideModificationDlg
									.getPeptideParameter());
					itsGalmetiaModule.addStandSearchParameterInfo(aProfileNo,
							aStructureFragmentParameter, itsSearchOption);
					aStructureFragmentParameter = null;
				} else {
					// Without stored parameters, a new set is made with glycopeptide search on,
					// ion mode 0 and derivatisation 0.
					StandardSearchParameters itsStandardSearchParameters = new StandardSearchParameters();
					itsStandardSearchParameters.setIsGlycoPepSearch(true);
					itsStandardSearchParameters.setIonMode(0);
					itsStandardSearchParameters.setDerivitisation(0);
					itsStandardSearchParameters
							.setPeptideParameter(itsPeptideModificationDlg
									.getPeptideParameter());
					itsGalmetiaModule.addStandSearchParameterInfo(aProfileNo,
							itsStandardSearchParameters, itsSearchOption);
					itsStandardSearchParameters = null;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only the confirmed path disposes the dialog here.
			itsPeptideModificationDlg.dispose();
		}
	}

	/**
	 * Displays the peptide modification dialog box.
	 */
	private void showPeptidePropGlg() {
		// Needs itsPeptideModificationDlg, which is only created by addPeptideInfo.
		itsPeptideModificationDlg.showDlg();
	}

	/**
	 * Displays similar sequence dialog box.
	 */
	public void searchSimilarSequence() {
		aXMLParameter = itsTopFrame.getGalmetiaManager().getXMLParameter();
		SequenceSearchParameter itsSequenceSearchParameter = new SequenceSearchParameter();
		// Replaces the fragment parameters with fresh defaults, which getGalmetiaInfoList treats
		// like absent parameters when it chooses how to compute the mass.
		itsStructureFragmentParameter = new StandardSearchParameters();
		SequenceFragmentDlg itsSequenceFragDlg = new SequenceFragmentDlg(
				itsTopFrame, "Draw_edit_tools.htm", "B2",
				itsSequenceSearchParameter, aXMLParameter);
		// The dialog result is read only when showDlg returns 0.
		if (itsSequenceFragDlg.showDlg() == 0) {
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
					new Cursor(Cursor.DEFAULT_CURSOR));
			SequenceSearchParameter aParam = itsSequenceFragDlg.getParameters();
			itsSequenceSearchParameter = aParam;
			itsSequenceFragDlg.dispose();
		}
	}

	/**
	 * Initial parameter dialog.
	 * 
	 * @param isShow
	 *            Boolean value to decide whether theoretical fragment dialog
	 *            need to show or not.
	 */
	public void theoreticalFragment(boolean isShow) {
		// Tab 0 of the active frame must be an MSProfilePanel; whether rows were added decides
		// what the compare dialog offers.
		boolean isMSProfileLoaded = ((MSProfilePanel) TopFrame.ACTIVE_FRAME
				.getTabbedPane().getComponentAt(0)).isRowAdded();
		aXMLParameter = itsTopFrame.getGalmetiaManager().getXMLParameter();
		StructureTreeNode aStructureTreeNode = null;

		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof StructureTreeNode) {
			aStructureTreeNode = (StructureTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
		} else {
			aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
		}
		int aProfileNo = aStructureTreeNode.getStructureNumber();

		// The stored parameter type becomes the search option, which keys both this lookup and the
		// later stores.
		int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
		itsSearchOption = aSearchOption;
		StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule
				.getSearchParameters(aProfileNo, aSearchOption);
		// Falls back to empty default parameters when nothing is stored, so the dialog and the
		// worker always get an object.
		itsStructureFragmentParameter = new StandardSearchParameters();
		if (aStructureFragmentParameter != null) {
			itsStructureFragmentParameter = aStructureFragmentParameter;
		}
		boolean isCond = false;
		// Any non-zero option marks the dialog as conditional.
		if (aSearchOption != 0) {
			isCond = true;
		}
		CompExpMsDataDlg aDlg = null;
		boolean isProceed = true;

		// When isShow is false, no dialog is shown and the stored or default parameters are used
		// as they are.
		if (isShow) {
			aDlg = new CompExpMsDataDlg(itsTopFrame, "Draw_edit_tools.htm",
					"B1", itsStructureFragmentParameter, aXMLParameter,
					itsSearchOption, isMSProfileLoaded, isCond);
			// Only stored parameters are loaded into the dialog.
			if (aStructureFragmentParameter != null) {
				aDlg.setParameters();
			}
			isProceed = (aDlg.showDlg() == 0);
		}

		FragmentInfoDetail aFragmentInfoDetail = new FragmentInfoDetail();

		if (isProceed) {
			// The elapsed time is printed in whole seconds; for example 2500 ms prints 2.
			long aStart = System.currentTimeMillis();
			try {
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
						new Cursor(Cursor.DEFAULT_CURSOR));

				int aSelStructureNo = aStructureTreeNode.getStructureNumber();
				// The galmetia must be saved first, because it sets the active frame key under which
				// the worker thread stores fragments.
				saveGlycantoDB();
				// Stores the last-search info and the parameters under the selected structure
				// number before the worker reads them back.
				itsGalmetiaModule.addLastSearchParameterInfo(aSelStructureNo,
						itsSearchOption);
				if (itsSearchOption != 3
						|| itsSearchOption != 4) {
					itsGalmetiaModule.updateResultSearchParameters(
							aSelStructureNo, itsSearchOption);
				}
				itsGalmetiaModule.addStandSearchParameterInfo(aSelStructureNo,
						itsStructureFragmentParameter, itsSearchOption);

				// The worker receives the same parameter object and writes it back to the field
				// for the current search option.
				itsSGProgressBarDlg = new SGProgressBarDlg(
						itsTopFrame,
						"Creating Fragments",
						MenuBundle.getValue("CREATE_NEW_FRAG"));
				SGFetchResults aResults = new SGFetchResults(
						aFragmentInfoDetail, itsSGProgressBarDlg,
						itsStructureFragmentParameter);
				Thread aSearched = new Thread(aResults);
				itsTopFrame.getStatusBar()
						.setStatusBarLbl(
								MenuBundle
										.getValue("NEW_FRAG_MESSAGE_LBL"));
				// The worker is started before the progress dialog is shown, and the dialog's
				// option is read only after showSGProgressBarDlg returns.
				aSearched.start();
				itsSGProgressBarDlg
						.showSGProgressBarDlg();
				aFragmentInfoDetail = null;
				// Options 1 and 2 stop the worker and return, so the profile comparison and the
				// tab switch are skipped.
				if (itsSGProgressBarDlg.getOption() == 2
						|| itsSGProgressBarDlg.getOption() == 1) {
					aSearched.stop();
					itsTopFrame.getStatusBar().setStatusBarLbl(
							MSGBundle.getValue("READY"));
					return;
				}

				// The compare settings come from the dialog, so they are applied only when it was
				// shown.
				if (isShow) {
					itsStructureFragmentParameter = aDlg.getParameters();
					// Comparing with an existing profile links the structure to that profile's
					// number and file type.
					if (aDlg.getCompWithExisting().isSelected()
							&& aDlg.getCompWithExisting().isEnabled()) {
						int aProfieNo = aDlg.getSelectedProfileNo();
						itsFiletype = itsTopFrame.getProfileManager()
								.getProfileModule().getProfileType(aProfieNo);
						itsTopFrame.getProfileManager().getProfileModule()
								.updateFileType(aSelStructureNo, itsFiletype);
						itsTopFrame.getProfileManager().getProfileModule()
								.updateProfileDetailsId(aSelStructureNo,
										aProfieNo);
					} else if (aDlg.getCompWithNew().isSelected()
							&& aDlg.getCompWithNew().isEnabled()) {
						// Comparing with new files first renames the structure's profile details
						// file to the TEMP name plus the structure number, so loading the new
						// files cannot overwrite it.
						itsFiletype = aDlg.getFileFilterName();
						String aTempFileName = FileBundle
								.getValue("TEMP")
								+ aSelStructureNo;
						String aProfileDetailsFileFolderPath = Utility
								.renameProfileDetailsFile(aSelStructureNo + "",
										aTempFileName, 3);
						File aTobeDeletedFile = null;
						boolean isProfileLoaded = itsTopFrame
								.getProfileManager().loadMultipleFiles(
										aDlg.getPath());
						// After a successful load, the temporary scan file is deleted and the
						// structure is linked to its own number; if loading fails, the old file is
						// renamed back.
						if (isProfileLoaded) {
							aTobeDeletedFile = new File(
									aProfileDetailsFileFolderPath
											+ aTempFileName
											+ FileBundle
													.getValue("DOT_SCAN_EXTENSION"));
							// An empty folder path from the rename skips the delete.
							if (!aProfileDetailsFileFolderPath.equals("")
									&& aTobeDeletedFile.exists()) {
								aTobeDeletedFile.delete();
							}
							itsTopFrame.getProfileManager().getProfileModule()
									.updateFileType(aSelStructureNo,
											itsFiletype);
							itsTopFrame
									.getProfileManager()
									.getProfileModule()
									.updateProfileDetailsId(aSelStructureNo,
											aSelStructureNo);
						} else if (!aProfileDetailsFileFolderPath.equals("")) {
							Utility.renameProfileDetailsFile(aTempFileName, aSelStructureNo
									+ "", 3);
						}
					}
				}
				// Shows the structure in the sequence window, hides the annotation display and
				// switches to tab 4.
				itsTopFrame.getProjectGUIPanel().addToSequenceWin(
						aStructureTreeNode);
				TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().setDisplay(false);
				TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(4);
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("Fragmentation Time == "
					+ (System.currentTimeMillis() - aStart) / 1000);
		}
	}

	/**
	 * Parses the drawn galmetia and checks that it can be created.
	 * 
	 * @return 0 on success, 1 if the drawing is not connected or nothing was
	 *         parsed, 2 if the galmetia could not be generated, 4 if every node
	 *         is a non-galmetia component
	 */
	public int loadNewGlycantoDB() {
		// Reads galmetia.txt as written by writeGalmetiaFile; an empty result falls through to
		// return 1.
		List aParsedInfoList = getParsedList();
		// The component map must be loaded before generateGalmetiaInfo, because createGalmetia and
		// the mass checks read it.
		itsNGOCMassMap = MonomerInfoDataModule.getNGOCMap();
		List aNodeList = null;
		List aEdgeList = null;
		List aELeftList = null;
		boolean aAtLeastOneMonoCond = false;

		/* This for loop actually run for only one time (user wise) */
		for (int i = 0; i < aParsedInfoList.size(); i++) {
			aNodeList = ((ParsedGalmetiaInfo) aParsedInfoList.get(i))
					.getNodeInfoList();
			aEdgeList = ((ParsedGalmetiaInfo) aParsedInfoList.get(i))
					.getEdgeInfoList();
			logFileWriteStatus = true;
			aELeftList = new ArrayList();
			int aDrawGalmetia = 0;
			// Collects the left node of every edge so each node's connectivity can be checked.
			for (int k = 0; k < aEdgeList.size(); k++) {
				aELeftList.add(new Integer(String
						.valueOf(((EdgeInfo) aEdgeList.get(k)).getEdgeLeftNode())));
			}

			// Every node after the first must be the left node of some edge; for example, with
			// nodes 1, 2, 3 and edges whose left nodes are only {2}, node 3 makes the result 1.
			for (int j = 0; j < aNodeList.size(); j++) {
				int aNodeNo = ((NodeInfo) aNodeList.get(j)).getNodeNo();
				String aNodeName = ((NodeInfo) aNodeList.get(j)).getNodeName();
				if (!aELeftList.contains(new Integer(aNodeNo)) && j > 0) {
					aDrawGalmetia = 1;
				}
				// Nodes absent from the non-galmetia component mass map count as monosaccharides; at
				// least one is needed to continue.
				if (!itsNGOCMassMap.containsKey(aNodeName)) {
					aAtLeastOneMonoCond = true;
				}
			}

			// A disconnected drawing returns 1 before the component and creation checks.
			if (aDrawGalmetia == 1) {
				aNodeList = null;
				aEdgeList = null;
				aELeftList = null;
				return aDrawGalmetia;
			}

			// If every node name is in the component map, 4 is returned.
			if (!aAtLeastOneMonoCond) {
				return 4;
			}

			// Success returns aDrawGalmetia, which is 0 here; every path returns inside the first
			// pass, so only the first parsed entry is used.
			if (generateGalmetiaInfo((ParsedGalmetiaInfo) aParsedInfoList.get(i))) {
				aNodeList = null;
				aEdgeList = null;
				aELeftList = null;
				return aDrawGalmetia;
			}

			aNodeList = null;
			aEdgeList = null;
			aELeftList = null;
			return 2;
		}
		aNodeList = null;
		aEdgeList = null;
		aELeftList = null;
		// Reached only when nothing was parsed.
		return 1;
	}

	/**
	 * get the list of parser objects
	 * 
	 * @return List
	 */
	public List getParsedList() {
		// Returns an empty list if building the path or parsing throws before the assignment.
		List itsParsedList = new ArrayList();
		try {
			StructureTreeNode aStructureTreeNode = null;
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode() instanceof StructureTreeNode) {
				aStructureTreeNode = (StructureTreeNode) itsTopFrame
						.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode();
			} else {
				aStructureTreeNode = TopFrame.ACTIVE_FRAME
						.getStructureTreeNode();
			}
			int aSelStructureNo = aStructureTreeNode.getStructureNumber();
			// The parser is limited to the one selected structure number, passed as text.
			List aSelectedGIDLst = new ArrayList();
			aSelectedGIDLst.add(String.valueOf(aSelStructureNo));
			// The parsed file is always "galmetia.txt" in the OUTPUT folder under the working
			// directory; writeGalmetiaFile writes that same path.
			String aPath = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ MenuBundle.getValue("OUTPUT")
					+ System.getProperty("file.separator") + "galmetia.txt";
			File[] aFile = new File[1];
			aFile[0] = new File(aPath);

			itsGFileProcessor = new GFileProcessor();
			// The null argument and the frame are passed to GFileProcessor as they are; the result
			// is a list of ParsedGalmetiaInfo.
			itsParsedList = itsGFileProcessor.loadCompiledKCFFile(aFile[0],
					aSelectedGIDLst, null, itsTopFrame);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itsParsedList;
	}

	/**
	 * Generates galmetia information
	 * 
	 * @param theParsedGInfo
	 *            ParsedGalmetiaInfo
	 */
	private boolean generateGalmetiaInfo(ParsedGalmetiaInfo theParsedGInfo) {
		try {
			// getStructureInfoDetail catches its own exceptions and still returns, so the result
			// depends on itsRawGalmetiaInfo as that call leaves it.
			getStructureInfoDetail(theParsedGInfo);
			// createGalmetia may return null, which is reported as failure even though no exception
			// was raised.
			if (itsRawGalmetiaInfo == null) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Saves the drawn galmetia's details to the database.
	 */
	public void saveGlycantoDB() {
		StructureTreeNode aStructureTreeNode = null;
		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof StructureTreeNode) {
			aStructureTreeNode = (StructureTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
		} else {
			aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
		}
		int aSelStructureNo = aStructureTreeNode.getStructureNumber();
		try {
			boolean isGalmetiaEdit = getIsGalmetiaInfoEdit();

			// The database is written only when the edit flag is set; otherwise this method does
			// nothing. It also needs itsRawGalmetiaInfo from an earlier loadNewGlycantoDB call.
			if (isGalmetiaEdit) {
				// The ID comes from itsGalmetiaInfo, filled by the save dialog, while the sequence
				// and composition come from the raw galmetia, so loadNewGlycantoDB must have run
				// first.
				String aGalmetiaId = itsGalmetiaInfo.getGalmetiaID();
				String aGalmetiaSeq = itsRawGalmetiaInfo.getSequence();
				String aGalmetiaComp = itsRawGalmetiaInfo.getComposition();
				aGalmetiaList = getGalmetiaInfoList(aGalmetiaId, aSelStructureNo,
						aGalmetiaSeq, itsStructureInfoDetail, aGalmetiaComp);

				// The ID returned by the module becomes the active frame key under which
				// SGFetchResults later stores fragments.
				int aID = itsGalmetiaModule.addStructDetails(aSelStructureNo,
						aGalmetiaList, 0, TopFrame.isImageEdited);
				TopFrame.ACTIVE_FRAME.setKey(aID);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the shared itsStructureInfoDetail with node and edge rows and creates
	 * itsRawGalmetiaInfo. The returned object stays empty and is never filled.
	 */
	private StructureInfoDetail getStructureInfoDetail(
			ParsedGalmetiaInfo theParsedGInfo) {
		StructureInfoDetail aStructureInfoDetail = new StructureInfoDetail();
		try {
			// Both lists are recreated on each call, so rows from an earlier drawing never
			// accumulate.
			itsNodeList = new ArrayList();
			itsEdgeList = new ArrayList();
			// The raw galmetia must exist first, because its tree model supplies the branch counts
			// below.
			itsRawGalmetiaInfo = createGalmetia(theParsedGInfo);
			List aNodeList = theParsedGInfo.getNodeInfoList();
			List aEdgeList = theParsedGInfo.getEdgeInfoList();
			StructureTreeNode aStructureTreeNode = null;
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode() instanceof StructureTreeNode) {
				aStructureTreeNode = (StructureTreeNode) itsTopFrame
						.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode();
			} else {
				aStructureTreeNode = TopFrame.ACTIVE_FRAME
						.getStructureTreeNode();
			}
			int aSelStructureNo = aStructureTreeNode.getStructureNumber();
			itsMonomerInfoDataModule = new MonomerInfoDataModule();
			List aNoOfBranchesList = new ArrayList();

			GalmetiaTreeModel aTreeModel = itsRawGalmetiaInfo.getGalmetiaTreeModel();
			itsRawGalmetiaInfo.getGalmetiaNo();
			HashMap theNodeMap = aTreeModel.getTreeNodeInfoMap();
			Iterator aIt = theNodeMap.keySet().iterator();

			while (aIt.hasNext()) {
				Object aObj = aIt.next();
				TreeNodeInfo aTreeNodeInfo = (TreeNodeInfo) theNodeMap.get(aObj);
				aNoOfBranchesList.add(String.valueOf(aTreeNodeInfo
						.getNumberOfBranches()));
				aTreeNodeInfo.getMonosacchrideId();
			}

			for (int i = 0; i < aNodeList.size(); i++) {
				String aMonomerType = "";
				itsGalmetiaNodeInfo = new GalmetiaNodeInfo();
				itsGalmetiaNodeInfo.setGalmetiaNo(aSelStructureNo);
				itsGalmetiaNodeInfo
						.setNodeName(((NodeInfo) aNodeList.get(i)).getNodeName());
				itsGalmetiaNodeInfo
						.setXCoordinate(String.valueOf(((NodeInfo) aNodeList
								.get(i)).getXCordinate()));
				itsGalmetiaNodeInfo
						.setYCoordinate(String.valueOf(((NodeInfo) aNodeList
								.get(i)).getYCordinate()));
				itsGalmetiaNodeInfo
						.setNodeNo(((NodeInfo) aNodeList.get(i)).getNodeNo());
				// A monomer type is set only when the module returns a non-empty one.
				aMonomerType = itsMonomerInfoDataModule
						.getMonomerType(((NodeInfo) aNodeList.get(i))
								.getNodeName());
				if (aMonomerType != null && !aMonomerType.equals("")) {
					itsGalmetiaNodeInfo.setMonomerType(aMonomerType);
				}

				itsGalmetiaNodeInfo.setNoOfAttachedBranches(aNoOfBranchesList
						.get(i).toString());
				itsNodeList.add(itsGalmetiaNodeInfo);
			}

			for (int j = 0; j < aEdgeList.size(); j++) {
				itsGalmetiaEdgeInfo = new GalmetiaEdgeInfo();
				itsGalmetiaEdgeInfo.setGalmetiaNo(aSelStructureNo);
				itsGalmetiaEdgeInfo.setEdgeNo(((EdgeInfo) aEdgeList.get(j))
						.getEdgeNo());
				itsGalmetiaEdgeInfo.setLeftNode(String
						.valueOf(((EdgeInfo) aEdgeList.get(j))
								.getEdgeLeftNode()));
				// The numeric anomer type is turned into its character form and trimmed; the right
				// anomer below is handled the same way.
				itsGalmetiaEdgeInfo
						.setLeftAnnomericType(new String(String.valueOf(
								itsMonomerInfoDataModule
										.getCharForAnomerType(((EdgeInfo) aEdgeList
												.get(j)).getEdgeAnnomericType())))
								.trim());
				itsGalmetiaEdgeInfo.setLeftCarbonNo(String
						.valueOf(((EdgeInfo) aEdgeList.get(j))
								.getLeftNodeCarbonNo()));
				itsGalmetiaEdgeInfo.setRightNode(String
						.valueOf(((EdgeInfo) aEdgeList.get(j))
								.getEdgeRightNode()));
				itsGalmetiaEdgeInfo
						.setRightAnnomericType(new String(String.valueOf(
								itsMonomerInfoDataModule
										.getCharForAnomerType(((EdgeInfo) aEdgeList
												.get(j))
												.getEdgeRightAnnomericType())))
								.trim());
				itsGalmetiaEdgeInfo.setRightCarbonNo(String
						.valueOf(((EdgeInfo) aEdgeList.get(j))
								.getRightNodeCarbonNo()));
				itsEdgeList.add(itsGalmetiaEdgeInfo);
			}
			// The rows go into the shared itsStructureInfoDetail, which saveGlycantoDB passes on
			// to getGalmetiaInfoList.
			itsStructureInfoDetail.setNodeInfoList(itsNodeList);
			itsStructureInfoDetail.setEdgeInfoList(itsEdgeList);
			return aStructureInfoDetail;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aStructureInfoDetail;
	}

	/**
	 * Creates a Galmetia based on the parsed details present in
	 * ParsedGalmetiaInfo.
	 * 
	 * @param theParsedGalmetiaInfo
	 *            theParsedGalmetiaInfo Parser Object which need to use for
	 *            creation of galmetia.
	 * @return the created galmetia object.
	 */
	public com.braderen.glycomics.local.galmetia.data.GalmetiaInfo createGalmetia(ParsedGalmetiaInfo theParsedGalmetiaInfo) {
		// Uses itsNGOCMassMap, which is null unless loadNewGlycantoDB has run.
		GalmetiaCreator itsGalmetiaCreator = new GalmetiaCreator();
		com.braderen.glycomics.local.galmetia.data.GalmetiaInfo aGalmetiaInfo = itsGalmetiaCreator.createGalmetia(
				theParsedGalmetiaInfo, true, itsNGOCMassMap);
		return aGalmetiaInfo;
	}

	/**
	 * Routes the search-similar button to searchSimilarSequence, comparing the command without
	 * regard to case; other commands are ignored.
	 */
	class MyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			String aActionCmd = ae.getActionCommand();
			if (aActionCmd.equalsIgnoreCase(MenuBundle.getValue("SEARCH_SIMILAR_STRUC_BTN"))) {
				searchSimilarSequence();
			}
		}
	}

	/**
	 * Returns the list of GalmetiaList.
	 * 
	 * @param theGalmetiaId
	 *            Input the galmetiaId of new galmetia.
	 * @param theGalmetiaNo
	 *            Input the Galmetia No of new galmetia.
	 * @param theGalmetiaSeq
	 *            Input the Galmetia Seq of new galmetia.
	 * @param theStructureInfoDetail
	 *            Information of structure of new galmetia.
	 * @param theComp
	 *            composition information of new galmetia.
	 * @return List of Galmetia.
	 */
	private List getGalmetiaInfoList(String theGalmetiaId, int theGalmetiaNo,
			String theGalmetiaSeq, StructureInfoDetail theStructureInfoDetail,
			String theComp) throws Exception {
		// Returns a list holding only itsGalmetiaInfo, or an empty list if any step throws, since
		// the add is the last step.
		List itsGalmetiaInfoList = new ArrayList();
		try {
			String aTempStr = new String();
			StringBuffer itsData = new StringBuffer();
			aTempStr = itsData.toString();
			itsGalmetiaInfo.setName(itsGalmetiaInfo.getName());
			itsGalmetiaInfo.setGalmetiaID(theGalmetiaId);
			itsGalmetiaInfo.setGalmetiaSeq(theGalmetiaSeq);
			itsGalmetiaInfo.setGalmetiaID_New(theGalmetiaId);
			MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();
			double aCarbohydratesMass = 0.0;
			double aGalmetiaMass;

			// Parameters that differ from fresh defaults use the raw galmetia's parent ion mass
			// with the derivatisation index minus 1; for example, a selected derivatisation of 1
			// passes 0. Otherwise the monomer masses are summed.
			if (itsStructureFragmentParameter != null
					&& !itsStructureFragmentParameter
							.equals(new StandardSearchParameters())) {
				if (itsRawGalmetiaInfo != null) {
					aGalmetiaMass = aMonomerInfoDataModule.getMassOfParentIon(
							itsRawGalmetiaInfo, itsStructureFragmentParameter
									.getSelectedDerivitisation() - 1);
				} else {
					aGalmetiaMass = calculateGalmetiaMass(theStructureInfoDetail);
				}
			} else {
				aGalmetiaMass = calculateGalmetiaMass(theStructureInfoDetail);
			}
			// An edited image clears the stored parent ion m/z and mass.
			if (TopFrame.isImageEdited) {
				itsGalmetiaInfo.setParentIonMbyZ(0.0);
				itsGalmetiaInfo.setParentIonMass(0.0);
			}
			// The carbohydrate mass is the galmetia mass minus the masses of the non-galmetia
			// components found in the raw galmetia.
			aCarbohydratesMass = calculateaCarbohydratesMass(aGalmetiaMass,
					itsRawGalmetiaInfo);
			DecimalFormat aFormat = Utility
					.getDecimalFormatInstance("#.000");
			// The mass is rounded to three decimals through format and parse, for example
			// 1234.56789 becomes 1234.568; the carbohydrate mass is stored as computed.
			itsGalmetiaInfo.setMass(Double.parseDouble((aFormat.format(aGalmetiaMass))));
			itsGalmetiaInfo.setCompMass(aCarbohydratesMass);
			itsGalmetiaInfo.setGalmetiaClass(itsGalmetiaInfo.getGalmetiaClass());
			itsGalmetiaInfo.setComposition(theComp);
			// The manager's own reaction, enzyme, pathway and other-database objects take this
			// galmetia number and the names the dialog set on itsGalmetiaInfo, then replace those
			// sub-objects.
			itsReactionInfo.setGalmetiaNo(theGalmetiaNo);
			itsReactionInfo.setName(itsGalmetiaInfo.getReactionInfo().getName());
			itsGalmetiaInfo.setReactionInfo(itsReactionInfo);
			itsEnzymeInfo.setGalmetiaNo(theGalmetiaNo);
			itsEnzymeInfo.setName(itsGalmetiaInfo.getEnzymeInfo().getName());
			itsGalmetiaInfo.setEnzymeInfo(itsEnzymeInfo);
			itsPathwayInfo.setGalmetiaNo(theGalmetiaNo);
			itsPathwayInfo.setName(itsGalmetiaInfo.getPathwayInfo().getName());
			itsGalmetiaInfo.setPathwayInfo(itsPathwayInfo);
			itsOtherDBInfo.setGalmetiaNo(theGalmetiaNo);
			itsOtherDBInfo.setName(itsGalmetiaInfo.getOtherDBInfo().getName());
			itsGalmetiaInfo.setOtherDBInfo(itsOtherDBInfo);
			itsGalmetiaInfo.setStructureInfo(theStructureInfoDetail);
			itsGalmetiaInfoList.add(itsGalmetiaInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itsGalmetiaInfoList;
	}

	/**
	 * The mass of specified input parameter present in struture node is added
	 * and set the result to itsGalmetiaMass.
	 * 
	 * @param theStructureInfoDetail
	 *            Specified Input structure is considered.
	 * @return aGalmetiaMass double Value which represent mass of galmetia
	 */
	private double calculateGalmetiaMass(StructureInfoDetail theStructureInfoDetail) {
		double aGalmetiaMass = 0.0;
		try {
			// Counts how often each node name occurs; for example, names A, A, B give {A=2, B=1}.
			List itsNodeList = theStructureInfoDetail.getNodeInfoList();
			Map aNodeNameMap = new HashMap();
			String aNodeName = "";
			int aCount = 1;
			itsMonomerInfoDataModule = new MonomerInfoDataModule();
			for (int i = 0; i < itsNodeList.size(); i++) {
				GalmetiaNodeInfo aNodeInfo = (GalmetiaNodeInfo) itsNodeList.get(i);
				aNodeName = aNodeInfo.getNodeName();
				if (aNodeNameMap.containsKey(aNodeName)) {
					aCount = ((Integer) aNodeNameMap.get(aNodeName)).intValue() + 1;
					aNodeNameMap.remove(aNodeName);
					aNodeNameMap.put(aNodeName, new Integer(aCount));
				} else {
					aCount = 1;
					aNodeNameMap.put(aNodeName, new Integer(aCount));
				}
			}
			Iterator aNodeNameMapIterator = aNodeNameMap.keySet().iterator();
			double aMonomerWeight = 0.00;
			int aMonomerCount = 0;
			while (aNodeNameMapIterator.hasNext()) {
				String aMonomerName = (String) aNodeNameMapIterator.next();
				int aMonomerOccurrence = ((Integer) aNodeNameMap.get(aMonomerName)).intValue();
				double aSingleMonomerWeight = itsMonomerInfoDataModule
						.getMonomerWeight(aMonomerName);
				// A monomer weight of 0 means the name is looked up in the non-galmetia component
				// mass map. Such components are added to the weight but not to the count of
				// glycosidic bonds. A name found in neither place throws when the null is unboxed.
				if (aSingleMonomerWeight == 0.0) {
					aSingleMonomerWeight = ((Double) itsNGOCMassMap
							.get(aMonomerName)).doubleValue();
				} else {
					aMonomerCount += aMonomerOccurrence;
				}
				aMonomerWeight += aSingleMonomerWeight * aMonomerOccurrence;
			}
			// Every glycosidic bond removes 18.01; for example, A=100 twice and B=200 once give
			// count 3 and 400 - 2*18.01 = 363.98, plus any component mass with no subtraction. A
			// single monomer loses nothing.
			aGalmetiaMass = aMonomerWeight - (aMonomerCount - 1) * 18.01;
			DecimalFormat aFormat = Utility
					.getDecimalFormatInstance("#.00");
			// Rounded to two decimals and stored as the precursor ion only on this path.
			aGalmetiaMass = Double.parseDouble(aFormat.format(aGalmetiaMass));
			setPrecursorIon(aGalmetiaMass);
			return aGalmetiaMass;
		} catch (Exception theExp) {
			theExp.printStackTrace();
		}
		return aGalmetiaMass;
	}

	/**
	 * Creates the fragments based on the parameters of itsStructureFragmentParameter.
	 * 
	 * @return aManager FragmentManager.
	 */
	private FragmentManager createFragments() {
		// The user-defined terminal value is used only when its status flag is set; otherwise 0 is
		// passed.
		double aUserDefVal = 0;
		if (itsStructureFragmentParameter.getUseTerminalStatus()) {
			aUserDefVal = itsStructureFragmentParameter.getUseTerminal();
		}
		boolean aPepSeqExist = false;
		// A peptide counts as present only when the parameter exists and its sequence is not
		// empty.
		if (itsPeptideParameter != null && !itsPeptideParameter.getPeptideSeq().equals("")) {
			aPepSeqExist = true;
		}
		FragmentManager aManager = new FragmentManager(aUserDefVal, aPepSeqExist);
		try {
			// The reducing node is the first non-functional node at level 0 from the reducing end
			// in the map's iteration order.
			HashMap aMap = itsRawGalmetiaInfo.getGalmetiaTreeModel()
					.getTreeNodeInfoMap();
			Iterator aIte = aMap.keySet().iterator();
			while (aIte.hasNext()) {
				TreeNodeInfo aNode = (TreeNodeInfo) aMap.get(aIte.next());
				if (aNode.getLevelfromRedEnd() == 0
						&& !aNode.getIsFuctional()) {
					itsRawGalmetiaInfo.setReducingNodeName(aNode
							.getMonosacchrideId());
					break; // break while loop
				}
			}
			aMap = null;
			// Fragments the raw galmetia with the reaction conditions that the worker set just
			// before this call.
			aManager.createFragments(itsRawGalmetiaInfo, itsReactionCondInfo,
					itsStructureFragmentParameter);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the galmetia ID is appended to log/UnsupportedFragmentLogFile.txt, and the
			// manager is still returned without fragments.
			logFileWriteStatus = false;
			System.out.println(" Exception in fragmentation of    "
					+ itsRawGalmetiaInfo.getGalmetiaID());
			try {
				String aUserDir = System.getProperty("user.dir");
				String aSeparator = System.getProperty("file.separator");
				String aPath = aUserDir
						+ aSeparator
						+ "log"
						+ aSeparator
						+ "UnsupportedFragmentLogFile.txt";
				BufferedWriter out = new BufferedWriter(new FileWriter(aPath,
						true));
				out.write("Due to not support fragmentation Algorithm :  "
						+ itsRawGalmetiaInfo.getGalmetiaID());
				out.newLine();
				out.close();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		return aManager;
	}

	/**
	 * Set the theFragInfoDetail into itsFragInfoDetail.
	 * 
	 * @param theFragInfoDetail
	 *            FragmentInfoDetail object passed.
	 */
	public void setFragmentInfoDetail(FragmentInfoDetail theFragInfoDetail) {
		itsFragInfoDetail = theFragInfoDetail;
	}

	/**
	 * Returns the itsFragInfoDetail.
	 * 
	 * @return itsFragInfoDetail FragmentInfoDetail.
	 */
	public FragmentInfoDetail getFragmentInfoDeatil() {
		return itsFragInfoDetail;
	}

	/**
	 * Creates the byte array of the input theObject(Document).
	 * 
	 * @param theObject
	 *            input object.
	 * @return byte[] byte array of document object.
	 */
	public static byte[] getByteOfDocument(Document theObject) {
		// An identity transform writes the DOM to a byte array; configuration or transform errors
		// return null.
		try {
			Source source = new DOMSource(theObject);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			StringWriter strWr = new StringWriter();
			Result result = new StreamResult(out);
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer();
			transformer.transform(source, result);
			return out.toByteArray();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * writing the galmetia output in to galmetia.txt file
	 * 
	 * @param theGalmetia
	 *            the text to write to galmetia.txt
	 */
	public void writeGalmetiaFile(String theGalmetia) {
		try {
			String aUserDir = System.getProperty("user.dir");
			String aSeparator = System.getProperty("file.separator");
			// The file is overwritten, not appended, and gets a trailing newline; if the OUTPUT
			// folder does not exist, FileWriter throws and only the stack trace is printed.
			String aPath = aUserDir + aSeparator
					+ MenuBundle.getValue("OUTPUT") + aSeparator + "galmetia.txt";
			BufferedWriter out = new BufferedWriter(
					new FileWriter(aPath, false));
			out.write(theGalmetia);
			out.newLine();
			out.close();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * Sets galmetia mass into the itsGalmetiaMass.
	 * 
	 * @param theGlycaMass
	 *            galmetiaMass which need to set.
	 */
	public void setPrecursorIon(double theGlycaMass) {
		itsGalmetiaMass = theGlycaMass;
	}

	/**
	 * Returns galmetia mass which is present in itsGalmetiaMass.
	 * 
	 * @return galmetia mass.
	 */
	public double getPrecursorIon() {
		return itsGalmetiaMass;
	}

	/**
	 * Sets PeptideParameter into itsPeptideParameter.
	 * 
	 * @param thePeptideParameter
	 *            Parameters which entered in the peptide naviagtion.
	 */
	public void setPeptideParameter(PeptideParameter thePeptideParameter) {
		itsPeptideParameter = thePeptideParameter;
	}

	/**
	 * Returns PeptideParameter objects.
	 * 
	 * @return aPeptideParameter PeptideParameter object.
	 */
	public PeptideParameter getPeptideParameter() {
		return itsPeptideParameter;
	}

	/**
	 * Sets the search option with theOption which "0" for Simple search and "1"
	 * for Peptide search.
	 * 
	 * @param theOption
	 *            "0" for Simple search and "1" for Peptide search.
	 */
	public void setSearchOption(int theOption) {
		itsSearchOption = theOption;
	}

	/*
	 * Creates the fragments of the drawn galmetia in a background thread, stores
	 * them in the database and updates the progress dialog.
	 */
	class SGFetchResults implements Runnable {
		SGProgressBarDlg aSGProgressBarDlg;
		String aSimURL;
		String aOutputFilePath;
		FragmentInfoDetail aFragmentInfoDetail;
		/**
		 * Parameter object from theoreticalFragment, written back to the field for the current
		 * search option once fragments are made.
		 */
		private Object itsParamObj = null;

		/**
		 * Constructor to create a SGFetchResults Object
		 */
		public SGFetchResults(FragmentInfoDetail theObj,
				SGProgressBarDlg theSGProgressBarDlg, Object theParamObj) {
			aFragmentInfoDetail = theObj;
			itsParamObj = theParamObj;
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		/**
		 * implementation for the Runnable method. This will start the
		 * fragment creation
		 */
		public void run() {
			execute();
		}

		/**
		 * Runs on the worker thread while the UI thread waits on the progress dialog; it reads and
		 * writes the outer manager's fields.
		 */
		private void execute() {
			FragmentParser aFragmentParserObj = new FragmentParser();
			try {
				StructureTreeNode aStructureTreeNode = null;
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode() instanceof StructureTreeNode) {
					aStructureTreeNode = (StructureTreeNode) itsTopFrame
							.getProjectGUIPanel().getProjectTreePanel()
							.getSelectedNode();
				} else {
					aStructureTreeNode = TopFrame.ACTIVE_FRAME
							.getStructureTreeNode();
				}
				int aProfileNo = aStructureTreeNode.getStructureNumber();
				String aProfileName = aStructureTreeNode.getStructureName();
				// The profile is found by the node's name with type 3, as in addPeptideInfo, not
				// by its structure number.
				aProfileNo = itsGalmetiaModule.getProfileNo(aProfileName, 3);
				int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getSearchParameters(aProfileNo, aSearchOption);
				if (aStandardSearchParameters != null
						&& aStandardSearchParameters.getPeptideParameter() != null) {
					// The peptide parameter is overwritten from the stored search parameters
					// before fragmenting, because createFragments reads its peptide sequence; if
					// no peptide parameter is stored, the value left by the caller is kept.
					itsPeptideParameter = itsGalmetiaModule.getSearchParameters(
							aProfileNo, aSearchOption).getPeptideParameter();
				}

				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
						new Cursor(Cursor.DEFAULT_CURSOR));

				// Reaction conditions come from itsStructureFragmentParameter, which
				// theoreticalFragment set to the same object passed in here; the permethylated
				// status is the derivatisation index minus 1.
				itsReactionCondInfo.setAdduct(itsStructureFragmentParameter
						.getAdductType());
				itsReactionCondInfo.setIonMode(itsStructureFragmentParameter
						.getSelectedIonMode());
				itsReactionCondInfo.setDerivatizedStatus(Utility
						.getTypeForRedEndChmclDeriv(itsStructureFragmentParameter
								.getSelectedReducingTerString()));
				itsReactionCondInfo
						.setPermethylatedStatus(itsStructureFragmentParameter
								.getSelectedDerivitisation() - 1);
				// The carbon number lists must be loaded into the current monomer module before
				// fragmenting; the module is the one created by the latest node or mass step.
				itsMonomerInfoDataModule.loadCarbonNoListForNonRed();
				itsMonomerInfoDataModule.loadCarbonNoListForRed();
				itsMonomerInfoDataModule.loadLinearCarbonNoListForNonRed();
				itsMonomerInfoDataModule.loadLinearCarbonNoListForRed();
				FragmentManager aMgr = createFragments();
				String aStructureName = aStructureTreeNode.getStructureName();
				// Looks up the profile galmetia ID by structure name; the fragment document is
				// tagged with it below.
				int aProfileGalmetiaID = itsMonomerInfoDataModule
						.getProfileGalmetiaID(aStructureName, aProfileNo);
				if (itsSearchOption == 0) {
					itsStructureFragmentParameter = (StandardSearchParameters) itsParamObj;
				} else {
					itsPepStructureFragmentParameter = (StandardSearchParameters) itsParamObj;
				}
				Document aDocument = aFragmentParserObj
						.getResponseDocumentObj(aMgr, aProfileGalmetiaID);
				byte[][] aBArr = new byte[1][];
				FragmentInfoDetail aFragmentDetailInfoObj = new FragmentInfoDetail();
				int aCount = 0;
				try {
					DecimalFormat aFormat = Utility
							.getDecimalFormatInstance("#.00");
					byte[] aByteArray = getByteOfDocument(aDocument);
					aBArr[aCount] = aByteArray;
					// A random suffix keeps concurrent runs from sharing one temporary file name,
					// for example "DrawGalmetiaFragment_0.4137.xml"; the file is deleted straight
					// after parsing.
					aOutputFilePath = "DrawGalmetiaFragment_" + Math.random();
					// The temporary file is created relative to the working directory.
					File aFile = new File(aOutputFilePath + ".xml");
					FileOutputStream aFileOutputStream = new FileOutputStream(
							aFile);
					aFileOutputStream.write(aByteArray);
					aFileOutputStream.close();
					aFragmentDetailInfoObj = aFragmentParserObj.parse(aFile,
							aFragmentDetailInfoObj);
					aFile.delete();
					// A cancel seen after parsing returns before anything is stored, so the dialog
					// is never set to completed.
					if (aSGProgressBarDlg.getOption() == 2
							|| aSGProgressBarDlg.getOption() == 1) {
						return;
					}
					// Fragments are stored under the key set by saveGlycantoDB, so
					// theoreticalFragment saves first.
					itsGalmetiaModule.addFragmentInfoDetails(TopFrame.ACTIVE_FRAME.getKey(),
							aFragmentDetailInfoObj);
					// Parent mass and m/z are stored as text with two decimals.
					itsGalmetiaModule.updateParentInfo(aProfileGalmetiaID, aFormat
							.format(aMgr.getMass()), aFormat.format(aMgr
							.getMbyZ()));
					int aLinear = aFragmentParserObj
							.getLinearSingleCRCount();
					int aCRLinear = aFragmentParserObj.getCrossRingGlyCount();
					itsGalmetiaModule.UpdateFragCountForStruc(aProfileGalmetiaID, aMgr,
							aLinear, aCRLinear);
					System.out.println("Adding Fragment Completed");
					TopFrame.ACTIVE_FRAME.updateModel();
					aBArr = null;
					aByteArray = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The progress dialog is only switched to completed, and memory released, when a
				// document was produced.
				if (aDocument != null) {
					aSGProgressBarDlg.setProgressBarFinite();
					aSGProgressBarDlg
							.setMessage("Completed");
					aSGProgressBarDlg
							.setButtonTitle("Close");
					aDocument = null;
					aMgr.makeNullElements();
					aMgr = null;
					aFragmentParserObj = null;
					itsMonomerInfoDataModule.removeMaps();
				}
				// With the dialog's check box selected, the status bar is reset and the dialog
				// closed straight away.
				if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
					itsTopFrame
							.getStatusBar()
							.setStatusBarLbl(
									MSGBundle.getValue("READY"));
					aSGProgressBarDlg.dispose();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the KCF text of the stored galmetia.
	 * 
	 * @return list holding the line count, the KCF text and the galmetia name
	 */
	public ArrayList getTempKCFFormat(int theKey, boolean isInterChange) {
		StringBuffer aKCFFormat = new StringBuffer();
		String aName = "";
		String aID = "";
		int aCounter = 0;
		try {
			// Reads the stored structure for theKey into a local that hides the shared field of
			// the same name.
			StructureInfoDetail itsStructureInfoDetail = itsGalmetiaModule
					.getGalmetiaStructureInfo(theKey);
			List aNodeInfoList = itsStructureInfoDetail.getNodeInfoList();
			List aEdgeInfoList = itsStructureInfoDetail.getEdgeInfoList();
			GalmetiaInfo aGlyInfo = itsGalmetiaModule
					.getAllGalmetiaInfo(theKey);
			aName = aGlyInfo.getName();
			aID = aGlyInfo.getGalmetiaID();
			String aRightAnnomericType = "";
			String aLeftAnnomericType = "";
			String aRightCarbonNo = "";
			String aLeftCarbonNo = "";
			// The ENTRY line always comes first; the optional lines after it are skipped when
			// empty, or for MASS when zero.
			aKCFFormat.append("ENTRY\t\t" + aID + "\tGalmetia\t"
					+ aName.trim() + "\n");
			if (!aGlyInfo.getComposition().equals("")) {
				aKCFFormat.append("COMPOSITION\t"
						+ aGlyInfo.getComposition().trim() + "\n");
			}
			if (aGlyInfo.getCompMass() != 0.0) {
				aKCFFormat.append("MASS\t\t" + aGlyInfo.getCompMass()
						+ "\n");
			}
			if (!aGlyInfo.getGalmetiaClass().equals("")) {
				aKCFFormat.append("CLASS\t\t"
						+ aGlyInfo.getGalmetiaClass().trim() + "\n");
			}
			if (!aGlyInfo.getReactionInfo().getName().equals("")) {
				aKCFFormat.append("REACTION\t\t"
						+ aGlyInfo.getReactionInfo().getName().trim() + "\n");
			}
			if (!aGlyInfo.getPathwayInfo().getName().equals("")) {
				aKCFFormat.append("PATHWAY\t\t"
						+ aGlyInfo.getPathwayInfo().getName().trim() + "\n");
			}
			if (!aGlyInfo.getEnzymeInfo().getName().equals("")) {
				aKCFFormat.append("ENZYME\t\t"
						+ aGlyInfo.getEnzymeInfo().getName().trim() + "\n");
			}
			if (!aGlyInfo.getOtherDBInfo().getName().equals("")) {
				aKCFFormat.append("DBLINKS\t\t"
						+ aGlyInfo.getOtherDBInfo().getName().trim() + "\n");
			}
			// NODE gives the count, then one tab-separated row per node with number, name and
			// coordinates.
			aKCFFormat.append("NODE\t\t" + aNodeInfoList.size() + "\n");
			for (int i = 0; i < aNodeInfoList.size(); i++) {
				GalmetiaNodeInfo aNodeInfo = (GalmetiaNodeInfo) aNodeInfoList
						.get(i);
				aKCFFormat.append("\t\t"
						+ aNodeInfo.getNodeNo()
						+ "\t"
						+ aNodeInfo.getNodeName().trim()
						+ "\t"
						+ aNodeInfo.getXCoordinate()
						+ "\t"
						+ aNodeInfo.getYCoordinate()	+ "\n");
			}
			aKCFFormat.append("EDGE\t\t" + aEdgeInfoList.size() + "\n");
			for (int i = 0; i < aEdgeInfoList.size(); i++) {
				GalmetiaEdgeInfo aEdgeInfo = (GalmetiaEdgeInfo) aEdgeInfoList
						.get(i);
				// Anomer types of "0" and carbon numbers of "0" or starting with "-" are written
				// as empty text.
				if (!aEdgeInfo.getRightAnnomericType().toString().trim()
						.equals("0")) {
					aRightAnnomericType = aEdgeInfo.getRightAnnomericType();
				}
				if (!aEdgeInfo.getLeftAnnomericType().toString().trim()
						.equals("0")) {
					aLeftAnnomericType = aEdgeInfo.getLeftAnnomericType();
				}
				if (!aEdgeInfo.getRightCarbonNo().toString().trim().equals("0")
						&& !aEdgeInfo.getRightCarbonNo().toString().trim()
								.startsWith("-")) {
					aRightCarbonNo = aEdgeInfo.getRightCarbonNo();
				}
				if (!aEdgeInfo.getLeftCarbonNo().toString().trim()
						.equals("0")
						&& !aEdgeInfo.getLeftCarbonNo().toString().trim()
								.startsWith("-")) {
					aLeftCarbonNo = aEdgeInfo.getLeftCarbonNo();
				}
				// With isInterChange the left node comes first; for example, edge 1 from node 2
				// (b, 1) to node 1 (0, 4) gives "1\t2:b1\t1:4\t", and without it gives
				// "1\t1:4\t2:b1\t".
				if (isInterChange) {
					aKCFFormat.append("\t\t" + aEdgeInfo.getEdgeNo() + "\t"
							+ aEdgeInfo.getLeftNode() + ":"
							+ aLeftAnnomericType + aLeftCarbonNo + "\t"
							+ aEdgeInfo.getRightNode() + ":"
							+ aRightAnnomericType + aRightCarbonNo + "\t"
							+ "\n");
				} else {
					aKCFFormat.append("\t\t" + aEdgeInfo.getEdgeNo() + "\t"
							+ aEdgeInfo.getRightNode() + ":"
							+ aRightAnnomericType + aRightCarbonNo + "\t"
							+ aEdgeInfo.getLeftNode() + ":"
							+ aLeftAnnomericType + aLeftCarbonNo + "\t"
							+ "\n");
				}
				// Cleared per edge so values from one edge never carry into the next.
				aRightAnnomericType = "";
				aLeftAnnomericType = "";
				aRightCarbonNo = "";
				aLeftCarbonNo = "";
			}
			aKCFFormat.append("///");
			// Counts the text lines, excluding the optional header lines; for example, 3 nodes and
			// 2 edges give 10. On an exception it stays 0 and the partial text is still returned.
			aCounter = (aNodeInfoList.size() + aEdgeInfoList.size() + 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The list order is fixed: line count, KCF text, name.
		ArrayList aList = new ArrayList(3);
		aList.add(new Integer(aCounter));
		aList.add(aKCFFormat.toString());
		aList.add(aName);
		return aList;
	}

	/**
	 * Displays the dalog(saveGlg) to Save the newly proposed galmetia to the
	 * Galmetia Database.
	 */
	public void saveStructure(boolean isEdit) {
		StructureTreeNode aStructureTreeNode = null;

		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof StructureTreeNode) {
			aStructureTreeNode = (StructureTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
		} else {
			aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
		}
		int aSelStructureNo = aStructureTreeNode.getStructureNumber();
		int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(
				aSelStructureNo);
		boolean isFlag = false;
		int itsKey = -1;

		// The galmetia exists when its number is not -1; otherwise itsKey stays -1 until
		// saveGlycantoDB sets the active frame key.
		int aProfileGalmetiaID = itsTopFrame.getGalmetiaModule()
				.getProfileGalmetiaId(aSelStructureNo,	0);
		boolean isGalmetiaTemp = itsTopFrame.getGalmetiaModule()
				.isGalmetiaIDTemp(aSelStructureNo, aProfileGalmetiaID);
		boolean isGalmetiaExist = (itsTopFrame.getGalmetiaModule()
				.getGalmetia_No(aProfileGalmetiaID) != -1);
		if (isGalmetiaExist) {
			itsKey = TopFrame.ACTIVE_FRAME.getKey();
		}
		StandardSearchParameters aStructureFragmentParameter = itsTopFrame
				.getGalmetiaModule().getSearchParameters(aSelStructureNo,
						aSearchOption);

		GalmetiaInfo aInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(
				itsKey);
		// A temporary galmetia ID is cleared so the dialog asks for a real one.
		if (isGalmetiaTemp) {
			aInfo.setGalmetiaID("");
		}
		// A new galmetia is saved to the database only after the dialog is confirmed. Existing
		// glycans being edited or lacking an ID only take the dialog values. Complete existing
		// glycans are saved without a dialog.
		if (!isGalmetiaExist) {
			aInfo = new GalmetiaInfo();
			itsSaveStructDlg = new SaveStructDlg(itsTopFrame,
					"Draw_edit_tools.htm", "B2",
					aStructureFragmentParameter, aInfo, isEdit);
			// The assignment inside the condition records whether the dialog was confirmed.
			if (isFlag = (itsSaveStructDlg.showDlg() == 0)) {
				itsGalmetiaInfo = itsSaveStructDlg.getParameters();
				saveGlycantoDB();
				itsKey = TopFrame.ACTIVE_FRAME.getKey();
			}
		} else if (isEdit || aInfo.getGalmetiaID().equals("") || isGalmetiaTemp) {
			itsSaveStructDlg = new SaveStructDlg(itsTopFrame,
					"Draw_edit_tools.htm", "B2",
					aStructureFragmentParameter, aInfo, isEdit);
			if (isFlag = (itsSaveStructDlg.showDlg() == 0)) {
				itsGalmetiaInfo = itsSaveStructDlg.getParameters();
			}
		} else {
			itsGalmetiaInfo = aInfo;
			saveGlycantoDB();
			isFlag = true;
			itsKey = TopFrame.ACTIVE_FRAME.getKey();
		}
		// An edited image resets the four match scores on aInfo and clears the global image-edited
		// flag.
		if (TopFrame.isImageEdited) {
			aInfo.setGGMatch(0.0);
			aInfo.setCGMatch(0.0);
			aInfo.setSGMatch(0.0);
			aInfo.setSCMatch(0.0);

			TopFrame.isImageEdited = false;
		}
		// Once confirmed, the galmetia is updated under itsKey, earlier results for the structure
		// are removed, and the view switches to tab 3.
		if (isFlag) {
			itsGalmetiaModule.updateGalmetia(itsKey,
					itsGalmetiaInfo);
			itsGalmetiaModule.removePreResults(aSelStructureNo);
			TopFrame.ACTIVE_FRAME.updateModel();
			TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(3);
		}
	}

	/**
	 * Sums the monomer masses of the structure's nodes and returns the
	 * carbohydrate mass.
	 * 
	 * @param theStructureInfoDetail
	 *            Specified Input structure is considered.
	 * @return double Value which represent the carbohydrate mass
	 */
	private double calculateaCarbohydratesMass(
			StructureInfoDetail theStructureInfoDetail) {
		// Counts node names the same way as calculateGalmetiaMass.
		double aCarbohydrates = 0.0;
		try {
			List itsNodeList = theStructureInfoDetail.getNodeInfoList();
			Map aNodeNameMap = new HashMap();
			String aNodeName = "";
			int aCount = 1;
			itsMonomerInfoDataModule = new MonomerInfoDataModule();
			for (int i = 0; i < itsNodeList.size(); i++) {
				GalmetiaNodeInfo aNodeInfo = (GalmetiaNodeInfo) itsNodeList.get(i);
				aNodeName = aNodeInfo.getNodeName();
				if (aNodeNameMap.containsKey(aNodeName)) {
					aCount = ((Integer) aNodeNameMap.get(aNodeName)).intValue() + 1;
					aNodeNameMap.remove(aNodeName);
					aNodeNameMap.put(aNodeName, new Integer(aCount));
				} else {
					aCount = 1;
					aNodeNameMap.put(aNodeName, new Integer(aCount));
				}
			}
			Iterator aNodeNameMapIterator = aNodeNameMap.keySet().iterator();
			double aMonomerWeight = 0.00;
			int aMonomerCount = 0;
			while (aNodeNameMapIterator.hasNext()) {
				String aMonomerName = (String) aNodeNameMapIterator.next();
				int aMonomerOccurrence = ((Integer) aNodeNameMap.get(aMonomerName)).intValue();
				double aSingleMonomerWeight = itsMonomerInfoDataModule
						.getMonomerWeight(aMonomerName);
				// The same bond-water rule as calculateGalmetiaMass is used, but non-galmetia
				// components add nothing here. A structure with no known monomers gets 18.01.
				if (aSingleMonomerWeight != 0.0) {
					aMonomerCount += aMonomerOccurrence;
				}
				aMonomerWeight += aSingleMonomerWeight * aMonomerOccurrence;
			}
			// For example, A=100 twice and an unknown name C give 200 - (2-1)*18.01 = 181.99.
			aCarbohydrates = aMonomerWeight - (aMonomerCount - 1) * 18.01;
			DecimalFormat aFormat = Utility
					.getDecimalFormatInstance("#.00");
			aCarbohydrates = Double.parseDouble(aFormat
					.format(aCarbohydrates));

			return aCarbohydrates;
		} catch (Exception theExp) {
			theExp.printStackTrace();
		}
		return aCarbohydrates;
	}

	/**
	 * returns the latest raw galmetia info object
	 * 
	 * @return the latest raw galmetia object
	 */
	public com.braderen.glycomics.local.galmetia.data.GalmetiaInfo getRawGalmetiaInfo() {
		return itsRawGalmetiaInfo;
	}

	/**
	 * sets the galmetia edit status
	 * 
	 * @param theEditGalmetia
	 *            edited or not
	 */
	public void setIsGalmetiaInfoEdit(boolean theEditGalmetia) {
		itsGalmetiaToBeEdited = theEditGalmetia;
	}

	/**
	 * returns the galmetia editing status
	 * 
	 * @return boolean
	 */
	public boolean getIsGalmetiaInfoEdit() {
		return itsGalmetiaToBeEdited;
	}

	public void getKCFFormat(int theKey) {
		// Uses the interchanged order, so each edge lists its left node first.
		new KCFDialog(itsTopFrame, "KCF Format of Galmetia", getTempKCFFormat(theKey, true));
	}

	/**
	 * Subtracts the mass of the non-galmetia components from the given galmetia
	 * mass.
	 * 
	 * @param theGalmetiaMass
	 *            mass of the galmetia.
	 * @param theGalmetiaInfo
	 *            galmetia holding the non-galmetia components.
	 * @return double Value which represent the carbohydrate mass
	 */
	public double calculateaCarbohydratesMass(double theGalmetiaMass,
			com.braderen.glycomics.local.galmetia.data.GalmetiaInfo theGalmetiaInfo) {
		// The mass map's keys are component names, and the second map's values are the names as
		// used in the galmetia; both come from the given raw galmetia.
		Map aNGOC_MASSMap = theGalmetiaInfo.getNGOCMassMap();
		Map aNGOC_Map = theGalmetiaInfo.getNGOCMap();
		Iterator aIterator = aNGOC_MASSMap.keySet().iterator();
		double aNGOCMass = 0.0;
		while (aIterator.hasNext()) {
			// Each non-galmetia mass is multiplied by the number of entries in the second map whose
			// value matches its name, ignoring case. For example, a mass of 42.01 appearing twice
			// subtracts 84.02.
			String aKey = new StringBuilder().append(aIterator.next()).toString();
			Iterator aIterator_2 = aNGOC_Map.keySet().iterator();
			int aCount = 0;
			while (aIterator_2.hasNext()) {
				String aValue = new StringBuilder().append(aNGOC_Map.get(aIterator_2.next())).toString();
				if (aValue.equalsIgnoreCase(aKey)) {
					aCount++;
				}
			}
			// The mass is parsed from its text form, so any numeric value stored in the map works.
			aNGOCMass = aNGOCMass
					+ (Double.parseDouble(new StringBuilder().append(aNGOC_MASSMap.get(aKey)).toString())
							* aCount);
		}
		return theGalmetiaMass - aNGOCMass;
	}

	/**
	 * Resets the search Para Objects creted for previously
	 */
	public void resetSearchParamObjects() {
		// After this, fragmenting needs theoreticalFragment to set the parameters again, and
		// saving needs the save dialog to refill itsGalmetiaInfo.
		itsStructureFragmentParameter = null;
		itsPepStructureFragmentParameter = null;
		itsGalmetiaInfo = new GalmetiaInfo();
	}

	/**
	 * Gets the GalmetiaInfo
	 * 
	 * @return GalmetiaInfo
	 */
	public GalmetiaInfo getGalmetiaInfo() {
		return itsGalmetiaInfo;
	}

}
