/*
 * Turns a drawn structure into a stored galmetia, then fragments it and stores the results.
 * getParsedList reads the selected structure's entry from the galmetia.txt that writeGalmetiaFile
 * wrote, loadNewGlycantoDB checks it and builds node and edge records plus a raw galmetia, and
 * saveGlycantoDB stores the record through the galmetia manager. theoreticalFragment then saves,
 * stores the parameters and runs SGFetchResults on its own thread behind a progress dialog. The
 * steps share state through fields: itsNGOCMassMap, itsRawGalmetiaInfo, itsStructureInfoDetail and
 * itsMonomerInfoDataModule are set during loading and read by saving, the mass methods and
 * fragmentation, so loading must come first. Most entry points take the project tree's selected
 * node when it is a StructureTreeNode and otherwise the active frame's node.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ReactionInfo;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.drawing.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.drawing.data.GalmetiaNodeInfo;
import com.braderen.glycomics.fragmentation.manager.FragmentManager;
import com.braderen.glycomics.gtree.data.TreeNodeInfo;
import com.braderen.glycomics.gui.CompExpMsDataDlg;
import com.braderen.glycomics.gui.GalmetiaInfoDlg;
import com.braderen.glycomics.gui.KCFDialog;
import com.braderen.glycomics.gui.MSProfilePanel;
import com.braderen.glycomics.gui.PeptideModificationDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SaveStructDlg;
import com.braderen.glycomics.gui.SearchDlg;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.gui.SequenceFragmentDlg;
import com.braderen.glycomics.local.galmetia.GalmetiaCreator;
import com.braderen.glycomics.local.galmetia.data.ReactionCondInfo;
import com.braderen.glycomics.models.GalmetiaTreeModel;
import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.glycomics.parser.manager.GFileProcessor;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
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
import java.util.Vector;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.springframework.stereotype.Service;
import org.w3c.dom.Document;

@Service("newGalmetiaDrawManager")
public class NewGalmetiaDrawManager extends AbstractManager implements Runnable {

	GalmetiaInfoDlg itsGalmetiaInfoDlg;

	/**
	 * Holds the one-element list last built by getGalmetiaInfoList in saveGlycantoDB; this is the
	 * list handed to addStructDetails.
	 */
	List aGalmetiaList;

	PeptideModificationDlg itsPeptideModificationDlg;

	/**
	 * The worker stores its parameter object here when itsSearchOption is not 0;
	 * resetSearchParamObjects sets it to null.
	 */
	public StandardSearchParameters itsPepStructureFragmentParameter;
	/**
	 * Parameters used for fragmentation: theoreticalFragment sets it to the stored set or a
	 * default object, the worker and createFragments read it, getGalmetiaInfoList uses it to
	 * choose how mass is computed, and resetSearchParamObjects sets it to null.
	 */
	private StandardSearchParameters itsStructureFragmentParameter;

	public Thread aSrchAnalysisManagerThread;

	XMLParameter aXMLParameter;
	SearchDlg aSearchDlg;

	private GFileProcessor itsGFileProcessor;

	/**
	 * Set true for each parsed galmetia checked in loadNewGlycantoDB and false when
	 * createFragments fails and appends to the unsupported-fragment log.
	 */
	private boolean logFileWriteStatus = true;

	/**
	 * Record that saveGlycantoDB and updateGalmetia persist. getGalmetiaInfoList fills its IDs,
	 * masses, composition and linked records, saveStructure replaces it with dialog or stored
	 * values, and resetSearchParamObjects starts a new one.
	 */
	GalmetiaInfo itsGalmetiaInfo;

	/**
	 * Built by GalmetiaCreator from the parsed entry; it supplies the tree model, sequence,
	 * composition and NGOC maps that saving, the mass methods and fragmentation read. It stays
	 * null until getStructureInfoDetail assigns it.
	 */
	com.braderen.glycomics.local.galmetia.data.GalmetiaInfo itsRawGalmetiaInfo;

	/**
	 * The reaction, pathway, enzyme and other-DB holders are reused across saves:
	 * getGalmetiaInfoList stamps each with the structure number and the name already on
	 * itsGalmetiaInfo, then attaches it.
	 */
	private ReactionInfo itsReactionInfo;
	private PathwayInfo itsPathwayInfo;
	private EnzymeInfo itsEnzymeInfo;
	private OtherDBInfo itsOtherDBInfo;
	private StructureInfoDetail itsStructureInfoDetail;
	/**
	 * Replaced by getStructureInfoDetail and by both node-based mass methods. The worker loads
	 * carbon-number lists into whichever instance is current and calls removeMaps on it at the
	 * end, so one of those methods must have run before the worker starts.
	 */
	private MonomerInfoDataModule itsMonomerInfoDataModule;
	/**
	 * getStructureInfoDetail creates a new node and edge object for each parsed node and edge and
	 * collects them in these lists, which then become the node and edge lists of
	 * itsStructureInfoDetail.
	 */
	private GalmetiaNodeInfo itsGalmetiaNodeInfo;
	private GalmetiaEdgeInfo itsGalmetiaEdgeInfo;
	private List itsNodeList;
	private List itsEdgeList;

	/**
	 * Fragmentation conditions; the worker sets adduct, ion mode, reducing-end derivatisation type
	 * and permethylated status from itsStructureFragmentParameter before createFragments passes
	 * this object to FragmentManager.
	 */
	private ReactionCondInfo itsReactionCondInfo;
	private FragmentInfoDetail itsFragInfoDetail;

	private SGProgressBarDlg itsSGProgressBarDlg;

	/**
	 * Last result of calculateGalmetiaMass, already rounded to two decimals, returned by
	 * getPrecursorIon.
	 */
	private double itsGalmetiaMass;

	/**
	 * addPeptideInfo may leave this null, which createFragments treats as having no peptide
	 * sequence. The worker replaces it with the stored peptide parameter when the stored
	 * parameters hold one.
	 */
	private PeptideParameter itsPeptideParameter;

	/**
	 * Parameter type passed to every parameter lookup and store here. theoreticalFragment copies
	 * it from the stored type, addPeptideInfo sets it to 1 before storing, and the worker reads it
	 * to pick which parameter field takes its object.
	 */
	private int itsSearchOption = 0;
	private SaveStructDlg itsSaveStructDlg;

	/**
	 * Gate for saveGlycantoDB: while false, saving stores nothing and the active frame key is left
	 * unchanged.
	 */
	private boolean itsGalmetiaToBeEdited = false;

	/**
	 * Set from MonomerInfoDataModule.getNGOCMap in loadNewGlycantoDB. GalmetiaCreator receives it,
	 * and calculateGalmetiaMass reads its Double values as masses for names that have no monomer
	 * weight.
	 */
	private Map itsNGOCMassMap;




	/**
	 * File type recorded for the structure after a dialog run: the compared profile's type or the
	 * dialog's file filter name.
	 */
	private String itsFiletype = null;

	/**
	 * Keeps the top frame that every dialog and tree lookup here goes through, then creates empty
	 * linked-record holders so getGalmetiaInfoList can stamp them without null checks.
	 */
	public NewGalmetiaDrawManager(TopFrame theTopFrame) {
		this.itsTopFrame = theTopFrame;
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
	 * Creates the same holders as the frame constructor but does not assign itsTopFrame itself.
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

	@Override
	public void run() {

	}

	public void load() {

	}

	

	public void export() {

	}

	public void clearResults() {

	}

	public void search() {
		/* not used in this class */
	}

	public void delete() {

	}

	public void deleteAll() {

	}

	public void addPeptideInfo() {
		// Takes the tree's selection when it is a structure node; otherwise the active frame's
		// node is used, and that node must not be null for the calls that follow.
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

		String aProfileName = aStructureTreeNode.getStructureName();
		// The structure number read first is replaced: the glycopeptide node's profile number is
		// looked up by structure name with the value 3, and this number keys every parameter read
		// and write below.
		aProfileNo = ManagerFactory.getProfileManager()
				.getProfileNoForGlycoPeptideNode(aProfileName, 3);
		// Decides the dialog branch: stored parameters with a peptide part prefill the dialog,
		// stored parameters without one give an empty sequence, and a null result also sets
		// itsPeptideParameter to null.
		StandardSearchParameters aStructureFragmentParameter = ManagerFactory
				.getGalmetiaManager().getSearchParameters(aProfileNo,
						itsSearchOption);
		aXMLParameter = ManagerFactory.getGalmetiaManager().getXMLParameter();

		// Starts from a blank peptide parameter, so a stale value from an earlier call is not
		// shown when stored parameters lack a peptide part.
		itsPeptideParameter = new PeptideParameter();
		if (aStructureFragmentParameter != null) {
			if (aStructureFragmentParameter.getPeptideParameter() != null) {
				itsPeptideParameter = aStructureFragmentParameter
						.getPeptideParameter();
				boolean isForStructureNode = true;
				// The dialog is built with the stored peptide parameter when one exists; otherwise
				// it is built empty, as when no parameters are stored.
				itsPeptideModificationDlg = new PeptideModificationDlg(
						itsTopFrame, "Parameterforglycopeptideprediction.html",
						"", aXMLParameter, itsPeptideParameter.getPeptideSeq(),
						itsPeptideParameter, 3,
						isForStructureNode);
			} else {
				boolean isForStructureNode = true;
				itsPeptideModificationDlg = new PeptideModificationDlg(
						itsTopFrame, "Parameterforglycopeptideprediction.html",
						"", aXMLParameter, "", null,
						3, isForStructureNode);
			}
		} else {
			itsPeptideParameter = null;
			boolean isForStructureNode = true;
			itsPeptideModificationDlg = new PeptideModificationDlg(
					itsTopFrame, "Parameterforglycopeptideprediction.html",
					"", aXMLParameter, "", itsPeptideParameter,
					3, isForStructureNode);
		}
		// Any result other than 0 skips storing and leaves the stored parameters as they were.
		if (itsPeptideModificationDlg.showDlg() == 0) { // OK PRESSED
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
					new Cursor(Cursor.DEFAULT_CURSOR));

			try {
				// The field is set to 1 before the last-parameter record, the result update and
				// the parameter store, so all three use option 1 and later calls on this manager
				// also see 1.
				itsSearchOption = 1;
				/* update the parameter type */
				ManagerFactory.getGalmetiaManager()
						.addLastSearchParameterInfo(aProfileNo,
								itsSearchOption);
				if (itsSearchOption != 3
						|| itsSearchOption != 4) {
					ManagerFactory.getGalmetiaManager()
							.updateResultSearchParameters(aProfileNo,
									itsSearchOption);
				}
				// Existing parameters keep their other settings and only take the dialog's peptide
				// parameter. With none stored, a new set is built as a glycopeptide search with
				// ion mode 0 and derivitisation 0 before it is stored.
				if (aStructureFragmentParameter != null) {
					aStructureFragmentParameter
							.setPeptideParameter(itsPeptideModificationDlg
									.getPeptideParameter());
					ManagerFactory.getGalmetiaManager()
							.addStandSearchParameterInfo(aProfileNo,
									aStructureFragmentParameter, itsSearchOption);
					aStructureFragmentParameter = null;
				} else {
					StandardSearchParameters itsStandardSearchParameters = new StandardSearchParameters();
					itsStandardSearchParameters.setIsGlycoPepSearch(true);
					itsStandardSearchParameters.setIonMode(0);
					itsStandardSearchParameters.setDerivitisation(0);
					itsStandardSearchParameters
							.setPeptideParameter(itsPeptideModificationDlg
									.getPeptideParameter());
					/* update the parameters */
					ManagerFactory.getGalmetiaManager()
							.addStandSearchParameterInfo(aProfileNo,
									itsStandardSearchParameters, itsSearchOption);
					itsStandardSearchParameters = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the try block, so the dialog is disposed both after a successful store
			// and after a printed failure.
			itsPeptideModificationDlg.dispose();
		}
	}

	@SuppressWarnings("unused")
	private void showPeptidePropGlg() {
		itsPeptideModificationDlg.showDlg();
	}

	/* Similar sequence fragmentation */
	public void searchSimilarSequence() {
		/* get XMLParameter information */
		aXMLParameter = ManagerFactory.getGalmetiaManager().getXMLParameter();
		// Shows the sequence-fragment dialog with the manager's database names. On OK the cursor
		// is reset, the dialog's parameters replace the local parameter object and the dialog is
		// disposed. Before that, the fragment parameters are reset to a default object.
		SequenceSearchParameter itsSequenceSearchParameter = new SequenceSearchParameter();

		itsStructureFragmentParameter = new StandardSearchParameters();

		/* Level B2 Dialog */
		SequenceFragmentDlg itsSequenceFragDlg = null;
		itsSequenceFragDlg = new SequenceFragmentDlg(itsTopFrame,
				"drawglycanstructure.html", "B2", itsSequenceSearchParameter,
				aXMLParameter, ManagerFactory.getGalmetiaManager()
						.getDatabaseNames());
		if (itsSequenceFragDlg.showDlg() == 0) { // OK Pressed
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
					new Cursor(Cursor.DEFAULT_CURSOR));
			SequenceSearchParameter aParam = itsSequenceFragDlg.getParameters();
			itsSequenceSearchParameter = aParam;
			/* dispose itsSequenceFragmentDlg */
			itsSequenceFragDlg.dispose();
		}
	}

	/* end of searchSimilarSequence() */

	public void theoreticalFragment(boolean isShow) {
		// Reads whether the MS profile panel in tab 0 already holds rows; the comparison dialog
		// receives this flag. The component at index 0 must be an MSProfilePanel or the cast
		// fails.
		boolean isMSProfileLoaded = ((MSProfilePanel) TopFrame.ACTIVE_FRAME
				.getTabbedPane().getComponentAt(0)).isRowAdded();
		aXMLParameter = ManagerFactory.getGalmetiaManager().getXMLParameter();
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
		// The search option comes from the stored parameter type for this structure. The fragment
		// parameters start as a default object and take the stored set only when one exists, so
		// createFragments never reads a null field from here.
		int aSearchOption = ManagerFactory.getGalmetiaManager().getParamType(
				aProfileNo);
		this.itsSearchOption = aSearchOption;
		StandardSearchParameters aStructureFragmentParameter = ManagerFactory
				.getGalmetiaManager()
				.getSearchParameters(aProfileNo, itsSearchOption);
		itsStructureFragmentParameter = new StandardSearchParameters();
		if (aStructureFragmentParameter != null)
			itsStructureFragmentParameter = aStructureFragmentParameter;

		// Tells the dialog whether the structure has a non-zero stored parameter type.
		boolean isCond = false;
		if (aSearchOption != 0) {
			isCond = true;
		}
		CompExpMsDataDlg aDlg = null;
		boolean isProceed = true;
		// With isShow false no dialog appears and aDlg stays null: fragmentation runs on the
		// stored or default parameters, relative intensity is not set, and the profile linking
		// after the run is skipped.
		if (isShow) { // calls to show GPQA dialog
			Vector profileNamesVector = ManagerFactory.getProfileManager()
					.getProfileNamesByThread(itsTopFrame,
							MSGBundle.getValue("LAUNCHING_GPQA_DLG_MSG"));
			aDlg = new CompExpMsDataDlg(itsTopFrame,
					"drawglycanstructure.html", "B1",
					itsStructureFragmentParameter, aXMLParameter,
					this.itsSearchOption, isMSProfileLoaded, isCond,
					profileNamesVector, ManagerFactory.getProfileManager()
							.getDefaultParameters(aProfileNo));
			// setParameters is called only when stored parameters exist.
			if (aStructureFragmentParameter != null)
				aDlg.setParameters();
			// The peptide mass is passed only when the active frame has a structure node.
			if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null)
				aDlg.setStructurePeptideMass(ManagerFactory.getGalmetiaManager()
						.getPeptideMass());

			isProceed = (aDlg.showDlg() == 0);
		}

		FragmentInfoDetail aFragmentInfoDetail = new FragmentInfoDetail();
		if (isProceed) {
			long aStart = System.currentTimeMillis();
			try {

				

						// Relative intensity is copied to the profile manager only when a dialog
						// was shown.
						if (aDlg != null)
							ManagerFactory.getProfileManager().setRelIntensity(
									aDlg.getRelativeIntensity());
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
								new Cursor(Cursor.DEFAULT_CURSOR));

						int aSelStructureNo = aStructureTreeNode
								.getStructureNumber();

						// The galmetia is saved before the parameters are stored and fragmentation
						// starts, so the worker reads the key that saveGlycantoDB puts on the
						// active frame.
						saveGlycantoDB();

						/* update the parameter type */
						ManagerFactory.getGalmetiaManager()
								.addLastSearchParameterInfo(aSelStructureNo,
										itsSearchOption);
						if (itsSearchOption != 3
								|| itsSearchOption != 4) {
							ManagerFactory.getGalmetiaManager()
									.updateResultSearchParameters(aSelStructureNo,
											itsSearchOption);
						}

						/* update the parameters */
						ManagerFactory.getGalmetiaManager()
								.addStandSearchParameterInfo(aSelStructureNo,
										itsStructureFragmentParameter,
										itsSearchOption);

						// The worker gets the current fragment parameters and the progress dialog.
						// Its option is read once showSGProgressBarDlg returns, and options 1 and
						// 2 end the run.
						itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
								"Creating Fragments",
								MenuBundle.getValue("CREATE_NEW_FRAG"));
						SGFetchResults aResults = new SGFetchResults(
								aFragmentInfoDetail, itsSGProgressBarDlg,
								itsStructureFragmentParameter);
						Thread aSearched = new Thread(aResults);
						itsTopFrame.getStatusBar().setStatusBarLbl(
								MenuBundle.getValue("NEW_FRAG_MESSAGE_LBL"));
						aSearched.start();
						itsSGProgressBarDlg.showSGProgressBarDlg();
						aFragmentInfoDetail = null;
						// On option 1 or 2 the worker thread is stopped, the status bar is set
						// back to ready, and the method returns before the sequence window and tab
						// updates.
						if ((itsSGProgressBarDlg.getOption() == 2)
								|| (itsSGProgressBarDlg.getOption() == 1)) {
							/* Fragmentation process is terminated */
							aSearched.stop();
							itsTopFrame.getStatusBar().setStatusBarLbl(
									MSGBundle.getValue("READY"));
							return;
						} else {
							if (isShow) {
								// Only after the run does the field take the dialog's
								// getParameters result; fragmentation above used the field as it
								// was before this line.
								itsStructureFragmentParameter = aDlg.getParameters();

								// Comparing with an existing profile links this structure to that
								// profile number and copies its file type.
								if (aDlg.getCompWithExisting().isSelected()
										&& aDlg.getCompWithExisting().isEnabled()) {
									int aProfieNo = aDlg.getSelectedProfileNo();
									itsFiletype = ManagerFactory
											.getProfileManager().getProfileType(
													aProfieNo);
									ManagerFactory.getProfileManager()
											.updateFileType(aSelStructureNo,
													itsFiletype);
									ManagerFactory.getProfileManager()
											.updateProfileDetailsId(aSelStructureNo,
													aProfieNo);
								} else if (aDlg.getCompWithNew().isSelected()
										&& aDlg.getCompWithNew().isEnabled()) {// files have to be loaded in this case
									// Comparing with new files renames the structure's profile
									// details file to a temp name first. For structure 12 the temp
									// name is the TEMP bundle value followed by 12. On a
									// successful load the temp .scan file is deleted and the
									// structure links to itself as profile; on failure the rename
									// is undone. An empty folder path skips both.
									itsFiletype = aDlg.getFileFilterName();
									String aTempFileName = new StringBuilder(
											FileBundle.getValue("TEMP"))
											.append(aSelStructureNo).toString();
									String aProfileDetailsFileFolderPath = Utility
											.renameProfileDetailsFile(
													new StringBuilder(String.valueOf(aSelStructureNo))
															.toString(),
													aTempFileName,
													3);
									File aTobeDeletedFile = null;

									boolean isProfileLoaded = ManagerFactory
											.getProfileManager()
											.loadMultipleFiles(aDlg.getPath());
									if (isProfileLoaded) {
										aTobeDeletedFile = new File(
												new StringBuilder(
														aProfileDetailsFileFolderPath)
														.append(aTempFileName)
														.append(FileBundle
																.getValue("DOT_SCAN_EXTENSION"))
														.toString());
										if ((!aProfileDetailsFileFolderPath
												.equals(""))
												&& (aTobeDeletedFile.exists())) {
											aTobeDeletedFile.delete();
										}

										ManagerFactory.getProfileManager()
												.updateFileType(aSelStructureNo,
														itsFiletype);
										ManagerFactory
												.getProfileManager()
												.updateProfileDetailsId(
														aSelStructureNo,
														aSelStructureNo);
									} else {
										if (!aProfileDetailsFileFolderPath
												.equals(""))
											Utility.renameProfileDetailsFile(
													aTempFileName,
													new StringBuilder(
															String.valueOf(aSelStructureNo))
															.toString(),
													3);
									}
								}
							}// show dialog if end
						}
						
						// Reached after a completed run whether or not a dialog was shown: the
						// structure is added to the sequence window, the annotation panel is
						// hidden and tab 4 is selected.
						itsTopFrame.getProjectGUIPanel().addToSequenceWin(
								aStructureTreeNode);
						TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().setDisplay(
								false);

						TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(4);
					
				

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Elapsed time is printed in seconds; 2500 ms prints 2.5.
			System.out.println("Fragmentation Time == "
					+ ((System.currentTimeMillis() - aStart) / 1000f));
		}
	}

	public int loadNewGlycantoDB() {
		/* structure info */
		List aParsedInfoList = getParsedList();
		// The NGOC map must be set before generateGalmetiaInfo, because createGalmetia passes it
		// to GalmetiaCreator and the mass fallback reads it.
		itsNGOCMassMap = MonomerInfoDataModule.getNGOCMap();
		List aNodeList = null;
		List aEdgeList = null;
		List aELeftList = null;
		boolean aAtLeastOneMonoCond = false;
		// Returns on the first parsed galmetia; a second entry in the list is never reached. Codes
		// returned: 1 when an unlinked node is found or the list is empty, 4 when every node is in
		// the NGOC map, 2 when building the galmetia fails, otherwise 0.
		for (int i = 0; i < aParsedInfoList.size(); i++) {
			aNodeList = ((ParsedGalmetiaInfo) aParsedInfoList.get(i))
					.getNodeInfoList();
			aEdgeList = ((ParsedGalmetiaInfo) aParsedInfoList.get(i))
					.getEdgeInfoList();
			logFileWriteStatus = true;
			// The left-node list is rebuilt for each galmetia; aAtLeastOneMonoCond is not reset, so
			// it carries over between entries.
			aELeftList = new ArrayList<>();
			int aDrawGalmetia = 0;
			// Collects every edge's left node number. Example: nodes 1, 2 and 3 with edges whose
			// left nodes are 2 and 3 pass, since the first node is exempt; if 3 were missing from
			// the left nodes, the method returns 1.
			for (int k = 0; k < aEdgeList.size(); k++) {
				aELeftList.add(new Integer(String
						.valueOf(((EdgeInfo) aEdgeList.get(k)).getEdgeLeftNode())));
			}
			for (int j = 0; j < aNodeList.size(); j++) {
				int aNodeNo = ((NodeInfo) aNodeList.get(j)).getNodeNo();
				String aNodeName = ((NodeInfo) aNodeList.get(j)).getNodeName();
				if (!aELeftList.contains(new Integer(aNodeNo))
						&& (j) > 0) {
					aDrawGalmetia = 1;
				}
				/*
				 * check whether the galmetia contains at least one
				 * monosaccharide that is not in the NGOC map
				 */
				if (!itsNGOCMassMap.containsKey(aNodeName))
					aAtLeastOneMonoCond = true;

			}
			if (aDrawGalmetia == 1) {
				aNodeList = null;
				aEdgeList = null;
				aELeftList = null;
				return aDrawGalmetia;
			}

			/* no monosaccharide outside the NGOC map */
			if (!(aAtLeastOneMonoCond)) {
				return 4;
			}
			if (generateGalmetiaInfo((ParsedGalmetiaInfo) aParsedInfoList.get(i))) {
				aNodeList = null;
				aEdgeList = null;
				aELeftList = null;
				return aDrawGalmetia;
			} else {
				aNodeList = null;
				aEdgeList = null;
				aELeftList = null;
				return 2;
			}
		}
		aNodeList = null;
		aEdgeList = null;
		aELeftList = null;
		return 1;
	}

	/**
	 * Returns an empty list when anything fails, which makes loadNewGlycantoDB return 1.
	 */
	public List getParsedList() {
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
			// The selected structure number, as a string, is the only ID in the filter list passed
			// to the loader.
			int aSelStructureNo = aStructureTreeNode.getStructureNumber();
			List aSelectedGIDLst = new ArrayList();
			aSelectedGIDLst.add(String.valueOf(aSelStructureNo));

			// Reads the galmetia.txt written by writeGalmetiaFile, keeping only the entry for the
			// selected structure number.
			String aPath = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ MenuBundle.getValue("OUTPUT")
					+ System.getProperty("file.separator") + "galmetia.txt";
			File[] aFile = { new File(aPath) };
			itsGFileProcessor = new GFileProcessor();
			itsParsedList = itsGFileProcessor.loadCompiledKCFFile(aFile[0],
					aSelectedGIDLst, null, itsTopFrame);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itsParsedList;
	}

	/**
	 * Succeeds only when createGalmetia produced a raw galmetia; getStructureInfoDetail also fills
	 * itsStructureInfoDetail as a side effect.
	 */
	private boolean generateGalmetiaInfo(ParsedGalmetiaInfo theParsedGInfo) {
		try {
			getStructureInfoDetail(theParsedGInfo);
			if (itsRawGalmetiaInfo == null) {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Saves only when the edit flag is set; it needs itsRawGalmetiaInfo from an earlier
	 * loadNewGlycantoDB, and stores the new key in the active frame.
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
			// While the edit flag is false, this method stores nothing and the active frame key
			// keeps its earlier value.
			boolean isGalmetiaEdit = getIsGalmetiaInfoEdit();
			if (isGalmetiaEdit) {
				// The ID comes from itsGalmetiaInfo, which holds dialog or stored values, while
				// sequence and composition come from the raw galmetia.
				String aGalmetiaId = itsGalmetiaInfo.getGalmetiaID();
				String aGalmetiaSeq = itsRawGalmetiaInfo.getSequence();
				String aGalmetiaComp = itsRawGalmetiaInfo.getComposition();
				aGalmetiaList = getGalmetiaInfoList(aGalmetiaId, aSelStructureNo,
						aGalmetiaSeq, itsStructureInfoDetail, aGalmetiaComp);
				// Passes 0 and the static image-edited flag. The returned ID becomes the active
				// frame's key, which the worker uses to attach fragment details and saveStructure
				// reads back for updateGalmetia.
				int aID = ManagerFactory.getGalmetiaManager().addStructDetails(
						aSelStructureNo, aGalmetiaList,
						0, TopFrame.isImageEdited);
				TopFrame.ACTIVE_FRAME.setKey(aID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private StructureInfoDetail getStructureInfoDetail(
			ParsedGalmetiaInfo theParsedGInfo) {
		StructureInfoDetail aStructureInfoDetail = new StructureInfoDetail();
		try {
			itsNodeList = new ArrayList();
			itsEdgeList = new ArrayList();

			// Retrive Parsed Galmetia Info and create galmetia info form it...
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

			// get no of attached branches for each node
			List aNoOfBranchesList = new ArrayList(); // List of No of Branches
														// of Node
			GalmetiaTreeModel aTreeModel = itsRawGalmetiaInfo.getGalmetiaTreeModel();
			@SuppressWarnings("unused")
			int galmetiaNo = itsRawGalmetiaInfo.getGalmetiaNo();
			// get galmetia tree node info objects from galmetia tree model
			HashMap theNodeMap = aTreeModel.getTreeNodeInfoMap();
			Iterator aIt = theNodeMap.keySet().iterator();
			while (aIt.hasNext()) {
				Object aObj = (Object) aIt.next();
				TreeNodeInfo aTreeNodeInfo = (TreeNodeInfo) theNodeMap.get(aObj);
				/*
				 * get no. of attached branches for Galmetia Node by using
				 * TreeNodeInfo objects
				 */
				aNoOfBranchesList.add(String.valueOf(aTreeNodeInfo
						.getNumberOfBranches()));
				@SuppressWarnings("unused")
				String aMonoId = aTreeNodeInfo.getMonosacchrideId();
			}

			// Each parsed node becomes a node record stamped with the structure number.
			// Coordinates are stored as strings, and the monomer type is set only when the module
			// returns a non-empty one.
			for (int i = 0; i < aNodeList.size(); i++) {
				String aMonomerType = "";
				itsGalmetiaNodeInfo = new GalmetiaNodeInfo();
				itsGalmetiaNodeInfo.setGalmetiaNo(aSelStructureNo);
				itsGalmetiaNodeInfo.setNodeName(((NodeInfo) aNodeList.get(i))
						.getNodeName());
				itsGalmetiaNodeInfo.setXCoordinate(String
						.valueOf(((NodeInfo) aNodeList.get(i)).getXCordinate()));
				itsGalmetiaNodeInfo.setYCoordinate(String
						.valueOf(((NodeInfo) aNodeList.get(i)).getYCordinate()));
				itsGalmetiaNodeInfo.setNodeNo(((NodeInfo) aNodeList.get(i))
						.getNodeNo());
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
			// Anomeric types are converted to the module's character form and trimmed; node and
			// carbon numbers are stored as strings. Left and right stay as parsed, and
			// getTempKCFFormat decides the order when writing.
			for (int j = 0; j < aEdgeList.size(); j++) {
				itsGalmetiaEdgeInfo = new GalmetiaEdgeInfo();

				itsGalmetiaEdgeInfo.setGalmetiaNo(aSelStructureNo);
				itsGalmetiaEdgeInfo.setEdgeNo(((EdgeInfo) aEdgeList.get(j))
						.getEdgeNo());
				itsGalmetiaEdgeInfo.setLeftNode(String
						.valueOf(((EdgeInfo) aEdgeList.get(j)).getEdgeLeftNode()));
				itsGalmetiaEdgeInfo.setLeftAnnomericType(new String(
						new StringBuilder(
								String.valueOf(itsMonomerInfoDataModule
										.getCharForAnomerType(((EdgeInfo) aEdgeList
												.get(j))
												.getEdgeAnnomericType())))
								.toString()).trim());
				itsGalmetiaEdgeInfo
						.setLeftCarbonNo(String
								.valueOf(((EdgeInfo) aEdgeList.get(j))
										.getLeftNodeCarbonNo()));
				itsGalmetiaEdgeInfo
						.setRightNode(String.valueOf(((EdgeInfo) aEdgeList
								.get(j)).getEdgeRightNode()));
				itsGalmetiaEdgeInfo.setRightAnnomericType(new String(
						new StringBuilder(
								String.valueOf(itsMonomerInfoDataModule
										.getCharForAnomerType(((EdgeInfo) aEdgeList
												.get(j))
												.getEdgeRightAnnomericType())))
								.toString()).trim());
				itsGalmetiaEdgeInfo.setRightCarbonNo(String
						.valueOf(((EdgeInfo) aEdgeList.get(j))
								.getRightNodeCarbonNo()));
				itsEdgeList.add(itsGalmetiaEdgeInfo);
			}
			// The lists go onto the shared itsStructureInfoDetail, which saveGlycantoDB passes on;
			// the local object returned by this method gets no lists.
			itsStructureInfoDetail.setNodeInfoList(itsNodeList);
			itsStructureInfoDetail.setEdgeInfoList(itsEdgeList);
			return aStructureInfoDetail;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aStructureInfoDetail;
	}

	public com.braderen.glycomics.local.galmetia.data.GalmetiaInfo createGalmetia(
			ParsedGalmetiaInfo theParsedGalmetiaInfo) {
		// A new creator is made on each call and receives true and the NGOC map from
		// loadNewGlycantoDB; a null result makes generateGalmetiaInfo return false.
		GalmetiaCreator itsGalmetiaCreator = new GalmetiaCreator();
		com.braderen.glycomics.local.galmetia.data.GalmetiaInfo aGalmetiaInfo = itsGalmetiaCreator
				.createGalmetia(theParsedGalmetiaInfo, Boolean.valueOf(true),
						itsNGOCMassMap);
		
		return aGalmetiaInfo;
	}

	/**
	 * Only the similar-structure button command, matched ignoring case against the bundle label,
	 * triggers searchSimilarSequence; other commands are ignored.
	 */
	class MyActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent ae) {
			String aActionCmd = ae.getActionCommand();
			if (aActionCmd.equalsIgnoreCase(MenuBundle
					.getValue("SEARCH_SIMILAR_STRUC_BTN"))) {
				searchSimilarSequence();
			}
		}
	}

	private List getGalmetiaInfoList(String theGalmetiaId, int theGalmetiaNo,
			String theGalmetiaSeq, StructureInfoDetail theStructureInfoDetail,
			String theComp) throws Exception {
		// Fills the shared itsGalmetiaInfo and returns it as the only element of a new list, so
		// the list holds the field's object itself.
		List itsGalmetiaInfoList = new ArrayList();
		try {
			String aTempStr = new String();
			StringBuffer itsData = new StringBuffer();
			aTempStr = itsData.toString();

			itsGalmetiaInfo.setName(itsGalmetiaInfo.getName());
			itsGalmetiaInfo.setGalmetiaID(theGalmetiaId);
			itsGalmetiaInfo.setGalmetiaSeq(theGalmetiaSeq);
			// The same ID is set as both the current and the new galmetia ID.
			itsGalmetiaInfo.setGalmetiaID_New(theGalmetiaId);
			MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();

			double aGalmetiaMass;
			double aCarbohydratesMass = 0.0;
			// Mass is taken from the raw galmetia under the chosen derivatisation (index shifted by
			// one) only when real search parameters exist; a default-constructed parameter object
			// falls back to summing the node weights.
			if ((itsStructureFragmentParameter != null)
					&& (!itsStructureFragmentParameter
							.equals(new StandardSearchParameters()))
					&& (itsRawGalmetiaInfo != null)) {

				// Example: a selected derivitisation of 2 passes index 1 to getMassOfParentIon.
				aGalmetiaMass = aMonomerInfoDataModule.getMassOfParentIon(
						itsRawGalmetiaInfo, itsStructureFragmentParameter.getSelectedDerivitisation() - 1);
			} else {

				aGalmetiaMass = calculateGalmetiaMass(theStructureInfoDetail);

			}

			// Parent-ion m/z and mass are zeroed here; after fragmentation the worker writes new
			// values through updateParentInfo.
			if (TopFrame.isImageEdited) {
				itsGalmetiaInfo.setParentIonMbyZ(0.0);
				itsGalmetiaInfo.setParentIonMass(0.0);
			}
			// The carbohydrate mass subtracts the NGOC parts from the unrounded mass and is stored
			// unrounded, while the galmetia mass is stored rounded to three decimals, so
			// 1234.56789 becomes 1234.568.
			aCarbohydratesMass = calculateaCarbohydratesMass(aGalmetiaMass,itsRawGalmetiaInfo);
			DecimalFormat aFormat = Utility.getDecimalFormatInstance("#.000");
			itsGalmetiaInfo
					.setMass(Double.parseDouble(aFormat.format(aGalmetiaMass)));
			itsGalmetiaInfo.setCompMass(aCarbohydratesMass);
			itsGalmetiaInfo.setGalmetiaClass(itsGalmetiaInfo.getGalmetiaClass());

			itsGalmetiaInfo.setComposition(theComp);

			// Each linked record keeps the name on itsGalmetiaInfo's current record, takes the
			// structure number and then replaces that record.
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

	private double calculateGalmetiaMass(
			StructureInfoDetail theStructureInfoDetail) {
		// Counts each node name, then adds count times weight. Names with zero monomer weight take
		// their mass from the NGOC map and are left out of the count, and each counted monomer
		// after the first subtracts 18.01. Example: name A twice at 180.16 and one NGOC name at
		// 42.0 give 360.32 + 42.0 - 18.01 = 384.31, which is also stored as the precursor ion.
		double aGalmetiaMass = 0;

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
			double aMonomerWeight = 0;
			String aMonomerName;
			double aSingleMonomerWeight;
			int aMonomerCount = 0;
			while (aNodeNameMapIterator.hasNext()) {

				aMonomerName = (String) aNodeNameMapIterator.next();

				int Value = ((Integer) aNodeNameMap.get(aMonomerName)).intValue();
				aSingleMonomerWeight = itsMonomerInfoDataModule
						.getMonomerWeight(aMonomerName);
				// A zero-weight name missing from the NGOC map ends in the catch, and the method
				// returns 0 without setting the precursor ion.
				if (aSingleMonomerWeight == 0) {
					aSingleMonomerWeight = ((Double) itsNGOCMassMap
							.get(aMonomerName)).doubleValue();
				} else {
					aMonomerCount = aMonomerCount + Value;
				}

				aMonomerWeight = aMonomerWeight + (aSingleMonomerWeight * Value);

			}
			aGalmetiaMass = aMonomerWeight - (18.01 * (aMonomerCount - 1));
			DecimalFormat aFormat = Utility.getDecimalFormatInstance("#.00");
			aGalmetiaMass = Double.parseDouble(aFormat.format(aGalmetiaMass));
			setPrecursorIon(aGalmetiaMass);
			return aGalmetiaMass;
		}

		catch (Exception theExp) {
			theExp.printStackTrace();
		}

		return aGalmetiaMass;
	}

	private FragmentManager createFragments() {
		double aUserDefVal = 0;
		// The terminal value is used only when its status flag is set; otherwise FragmentManager
		// gets 0.
		if (itsStructureFragmentParameter.getUseTerminalStatus()) {
			aUserDefVal = itsStructureFragmentParameter.getUseTerminal();
		}
		boolean aPepSeqExist = false;
		// A null itsPeptideParameter, which addPeptideInfo can leave, means no peptide sequence.
		if (itsPeptideParameter != null
				&& !itsPeptideParameter.getPeptideSeq().equals("")) {
			aPepSeqExist = true;
		}
		FragmentManager aManager = new FragmentManager(aUserDefVal, aPepSeqExist);
		try {

			// The reducing node name becomes the monosaccharide ID of the first node found at
			// level 0 that is not functional, in the map's iteration order; when none matches, the
			// earlier name stays.
			HashMap aMap = itsRawGalmetiaInfo.getGalmetiaTreeModel()
					.getTreeNodeInfoMap();
			Iterator aIte = aMap.keySet().iterator();
			while (aIte.hasNext()) {
				TreeNodeInfo aNode = (TreeNodeInfo) aMap.get(aIte.next());
				if (aNode.getLevelfromRedEnd() == 0) {
					if (!aNode.getIsFuctional()) {
						itsRawGalmetiaInfo.setReducingNodeName(aNode
								.getMonosacchrideId());
						break;
					}

				}
			}
			aMap = null;

			aManager.createFragments(itsRawGalmetiaInfo, this.itsReactionCondInfo,
					itsStructureFragmentParameter);
			return aManager;

		} catch (Exception e) {
			e.printStackTrace();
			// On failure the galmetia ID is appended to log/UnsupportedFragmentLogFile.txt under
			// the working directory, and the manager is still returned to the worker.
			logFileWriteStatus = false;
			try {
				String aUserDir = System.getProperty("user.dir");
				String aSeparator = System.getProperty("file.separator");
				String aPath = aUserDir + aSeparator + "log"
						+ aSeparator + "UnsupportedFragmentLogFile" + ".txt";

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

	public void setFragmentInfoDetail(FragmentInfoDetail theFragInfoDetail) {
		itsFragInfoDetail = theFragInfoDetail;
	}

	public FragmentInfoDetail getFragmentInfoDeatil() {
		return itsFragInfoDetail;
	}

	public static byte[] getByteOfDocument(Document theObject) {
		try {
			// Serialises the DOM to bytes with a default Transformer. It returns null when the
			// transformer cannot be created or the transform fails.
			Source source = new DOMSource(theObject);
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			StringWriter stringWriter = new StringWriter();

			Result result = new StreamResult(out);
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer;

			transformer = factory.newTransformer();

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
	 * Overwrites galmetia.txt in the output folder; getParsedList reads the same file.
	 */
	public void writeGalmetiaFile(String theGalmetia) {
		try {
			String aUserDir = System.getProperty("user.dir");
			String aSeparator = System.getProperty("file.separator");
			String aPath = aUserDir + aSeparator + MenuBundle.getValue("OUTPUT")
					+ aSeparator + "galmetia" + ".txt";

			// false opens the file in overwrite mode, so only the latest galmetia text remains,
			// followed by a line separator.
			BufferedWriter out = new BufferedWriter(new FileWriter(aPath, false));
			out.write(theGalmetia);
			out.newLine();
			out.close();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	public void setPrecursorIon(double theGlycaMass) {
		itsGalmetiaMass = theGlycaMass;
	}

	public double getPrecursorIon() {
		return itsGalmetiaMass;
	}

	public void setPeptideParameter(PeptideParameter thePeptideParameter) {
		itsPeptideParameter = thePeptideParameter;
	}

	public PeptideParameter getPeptideParameter() {
		return itsPeptideParameter;
	}

	public void setSearchOption(int theOption) {
		this.itsSearchOption = theOption;
	}

	/**
	 * Worker started by theoreticalFragment. It sets reaction conditions, runs createFragments,
	 * turns the result into a document, writes it to a temporary XML file and parses it back into
	 * fragment details, stores those details with parent-ion values and fragment counts, then
	 * updates the progress dialog. It reads and writes the outer manager's fields while the GUI
	 * thread waits on that dialog.
	 */
	class SGFetchResults implements Runnable {

		SGProgressBarDlg aSGProgressBarDlg;
		String aSimURL;

		String aOutputFilePath;
		FragmentInfoDetail aFragmentInfoDetail;
		private Object itsParamObj = null;

		public SGFetchResults(FragmentInfoDetail theObj,
				SGProgressBarDlg theSGProgressBarDlg, Object theParamObj) {
			aFragmentInfoDetail = theObj;
			itsParamObj = theParamObj;
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		private void execute() {

			FragmentParser aFragmentParserObj = new FragmentParser();
			try {
				StructureTreeNode aStructureTreeNode = null;
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
						.getSelectedNode() instanceof StructureTreeNode)
					aStructureTreeNode = (StructureTreeNode) itsTopFrame
							.getProjectGUIPanel().getProjectTreePanel()
							.getSelectedNode();
				else
					aStructureTreeNode = TopFrame.ACTIVE_FRAME
							.getStructureTreeNode();

				
					// As in addPeptideInfo, the profile number is looked up by structure name with
					// the value 3, and that number selects the stored parameter type and
					// parameters.
					int aProfileNo = aStructureTreeNode.getStructureNumber();
					String aProfileName = aStructureTreeNode.getStructureName();
					aProfileNo = ManagerFactory.getProfileManager()
							.getProfileNoForGlycoPeptideNode(aProfileName,
									3);
					int aSearchOption = ManagerFactory.getGalmetiaManager()
							.getParamType(aProfileNo);
					StandardSearchParameters aStandardSearchParameters = ManagerFactory
							.getGalmetiaManager().getSearchParameters(aProfileNo,
									aSearchOption);
					// The peptide parameter is replaced only when stored parameters carry one;
					// otherwise the current field stays, which may be null.
					if (aStandardSearchParameters != null
							&& aStandardSearchParameters.getPeptideParameter() != null) {
						itsPeptideParameter = ManagerFactory.getGalmetiaManager()
								.getSearchParameters(aProfileNo, aSearchOption)
								.getPeptideParameter();
					}
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
							new Cursor(Cursor.DEFAULT_CURSOR));

					itsReactionCondInfo.setAdduct(itsStructureFragmentParameter
							.getAdductType());
					itsReactionCondInfo
							.setIonMode(itsStructureFragmentParameter
									.getSelectedIonMode());
					itsReactionCondInfo
							.setDerivatizedStatus(Utility
									.getTypeForRedEndChmclDeriv(itsStructureFragmentParameter
											.getSelectedReducingTerString()));
					// Permethylated status uses the derivatisation index shifted by one, so
					// selection 1 gives 0, the same shift getGalmetiaInfoList uses.
					itsReactionCondInfo
							.setPermethylatedStatus(itsStructureFragmentParameter
									.getSelectedDerivitisation() - 1);

					// The carbon-number lists are loaded into the module that a mass or structure
					// method created last, before createFragments uses them; removeMaps clears
					// them after a document is produced.
					itsMonomerInfoDataModule.loadCarbonNoListForNonRed();
					itsMonomerInfoDataModule.loadCarbonNoListForRed();
					itsMonomerInfoDataModule.loadLinearCarbonNoListForNonRed();
					itsMonomerInfoDataModule.loadLinearCarbonNoListForRed();
					FragmentManager aMgr = createFragments();
				

				
					String aStructureName = aStructureTreeNode.getStructureName();
					// The profile galmetia ID for this structure name and profile keys the
					// response document, the parent-ion update and the fragment counts.
					int aProfileGalmetiaID = itsMonomerInfoDataModule.getProfileGalmetiaID(aStructureName,aProfileNo);
				

				// Stores the parameter object the worker was given, into the plain or peptide
				// field depending on the outer search option.
				if (itsSearchOption == 0) {
					itsStructureFragmentParameter = (StandardSearchParameters) itsParamObj;
				} else {
					itsPepStructureFragmentParameter = (StandardSearchParameters) itsParamObj;
				}

				Document aDocument = aFragmentParserObj.getResponseDocumentObj(
						aMgr, aProfileGalmetiaID);

				// Only one slot is used, since aCount stays 0.
				byte[][] aBArr = new byte[1][];
				FragmentInfoDetail aFragmentDetailInfoObj = new FragmentInfoDetail();
				int aCount = 0;
				try {
					// Parent-ion mass and m/z are written with two decimals; 1234.567 becomes
					// 1234.57.
					DecimalFormat aFormat = Utility
							.getDecimalFormatInstance("#.00");
					byte[] aByteArray = null;
					aByteArray = getByteOfDocument(aDocument);
					aBArr[aCount] = aByteArray;
					// A random suffix names the temporary file in the working directory, for
					// example DrawGalmetiaFragment_0.42.xml; it is written, parsed back and
					// deleted before anything is stored.
					aOutputFilePath = "DrawGalmetiaFragment_" + Math.random();
					File aFile = new File(aOutputFilePath + ".xml");

					FileOutputStream aFileOutputStream = new FileOutputStream(
							aFile);
					aFileOutputStream.write(aByteArray);
					aFileOutputStream.close();

					aFragmentDetailInfoObj = aFragmentParserObj.parse(aFile,
							aFragmentDetailInfoObj);

					aFile.delete();

					// A cancel seen here, option 1 or 2, returns before any detail, mass or count
					// is stored and before the progress dialog is updated.
					if ((aSGProgressBarDlg.getOption() == 2)
							|| (aSGProgressBarDlg.getOption() == 1)) {
						return;
					}

					// Details attach to the active frame's key, which saveGlycantoDB set before
					// this thread started. The active frame must be a SeqInternalFrame or the cast
					// fails.
					ManagerFactory
							.getGalmetiaManager()
							.addFragmentInfoDetails(
									((SeqInternalFrame) TopFrame.ACTIVE_FRAME).getKey(),
									aFragmentDetailInfoObj);

					// update parent ion mass and parent ion m/z
					ManagerFactory.getGalmetiaManager().updateParentInfo(
							aProfileGalmetiaID, aFormat.format(aMgr.getMass()),
							aFormat.format(aMgr.getMbyZ()));
					int aLinear = aFragmentParserObj.getLinearSingleCRCount();
					int aCRLinear = aFragmentParserObj.getCrossRingGlyCount();

					int aGlyFragListSize = aMgr.getGlyFGenFragList().size();

					int aCrossFragListSize = aMgr.getCRFGenFragList().size();
					int aGlyGlyFragListSize = aMgr.getGlyGlySGenFragList().size();
					int aCrossGlyFragListSize = aMgr.getCRGlySGenFragList().size();

					// Stores the parser's linear and cross-ring counts together with the sizes of
					// the manager's four generated fragment lists.
					ManagerFactory.getGalmetiaManager().UpdateFragCountForStruc(
							aProfileGalmetiaID, aLinear, aCRLinear,
							aGlyFragListSize, aCrossFragListSize, aGlyGlyFragListSize, aCrossGlyFragListSize);
					TopFrame.ACTIVE_FRAME.updateModel();
					aBArr = null;
					aByteArray = null;

				} catch (Exception e) {
					e.printStackTrace();
				}

				// With a document, the progress dialog switches to a finite bar with a Close
				// button, and the manager, parser and monomer maps are released.
				if (aDocument != null) {
					aSGProgressBarDlg.setProgressBarFinite();
					aSGProgressBarDlg.setMessage("Completed");
					aSGProgressBarDlg.setButtonTitle("Close");
					aDocument = null;
					aMgr.makeNullElements();
					aMgr = null;
					aFragmentParserObj = null; // for garbage collection
					itsMonomerInfoDataModule.removeMaps();

				}
				// When the dialog's checkbox is selected, the status bar goes back to ready and
				// the dialog is disposed here.
				if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
					itsTopFrame.getStatusBar().setStatusBarLbl(
							MSGBundle.getValue("READY"));
					aSGProgressBarDlg.dispose();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Builds text for the stored galmetia with this key: an ENTRY line, optional COMPOSITION,
	 * MASS, CLASS, REACTION, PATHWAY, ENZYME and DBLINKS lines that are skipped when empty or
	 * zero, a NODE count with rows, an EDGE count with rows, then ///. Returns a list of the
	 * counter, the text and the name.
	 */
	public ArrayList getTempKCFFormat(int theKey, boolean isInterChange) {
		StringBuffer aKCFFormat = new StringBuffer();
		String aName = "";
		String aID = "";
		int aCounter = 0;
		try {
			StructureInfoDetail itsStructureInfoDetail = ManagerFactory
					.getGalmetiaManager().getGalmetiaStructureInfo(theKey);
			List aNodeInfoList = itsStructureInfoDetail.getNodeInfoList();
			List aEdgeInfoList = itsStructureInfoDetail.getEdgeInfoList();

			GalmetiaInfo aGlyInfo = ManagerFactory.getGalmetiaManager()
					.getAllGalmetiaInfo(theKey);

			aName = aGlyInfo.getName();
			aID = aGlyInfo.getGalmetiaID();

			String aRightAnnomericType = "";
			String aLeftAnnomericType = "";
			String aRightCarbonNo = "";
			String aLeftCarbonNo = "";

			aKCFFormat.append("ENTRY" + "\t\t" + aID + "\t" + "Galmetia" + "\t"
					+ aName.trim() + "\n");

			if (!aGlyInfo.getComposition().equals("")) {
				aKCFFormat.append("COMPOSITION" + "\t"
						+ aGlyInfo.getComposition().trim() + "\n");
			}
			if (aGlyInfo.getCompMass() != 0) {
				aKCFFormat.append("MASS" + "\t\t" + aGlyInfo.getCompMass()
						+ "\n");
			}
			if (!aGlyInfo.getGalmetiaClass().equals("")) {
				aKCFFormat.append("CLASS" + "\t\t"
						+ aGlyInfo.getGalmetiaClass().trim() + "\n");
			}
			if (!aGlyInfo.getReactionInfo().getName().equals("")) {
				aKCFFormat.append("REACTION" + "\t\t"
						+ aGlyInfo.getReactionInfo().getName().trim() + "\n");
			}
			if (!aGlyInfo.getPathwayInfo().getName().equals("")) {
				aKCFFormat.append("PATHWAY" + "\t\t"
						+ aGlyInfo.getPathwayInfo().getName().trim() + "\n");
			}
			if (!aGlyInfo.getEnzymeInfo().getName().equals("")) {
				aKCFFormat.append("ENZYME" + "\t\t"
						+ aGlyInfo.getEnzymeInfo().getName().trim() + "\n");
			}
			if (!aGlyInfo.getOtherDBInfo().getName().equals("")) {
				aKCFFormat.append("DBLINKS" + "\t\t"
						+ aGlyInfo.getOtherDBInfo().getName().trim() + "\n");
			}
			aKCFFormat
					.append("NODE\t\t" + aNodeInfoList.size() + "\n");
			
			for (int i = 0; i < aNodeInfoList.size(); i++) {
				GalmetiaNodeInfo aNodeInfo = (GalmetiaNodeInfo) aNodeInfoList
						.get(i);
				aKCFFormat.append("\t\t" + aNodeInfo.getNodeNo() + "\t"
						+ aNodeInfo.getNodeName().trim() + "\t"
						+ aNodeInfo.getXCoordinate() + "\t"
						+ aNodeInfo.getYCoordinate() + "\n");
			}
			aKCFFormat
					.append("EDGE\t\t" + aEdgeInfoList.size() + "\n");
			for (int i = 0; i < aEdgeInfoList.size(); i++) {
				GalmetiaEdgeInfo aEdgeInfo = (GalmetiaEdgeInfo) aEdgeInfoList
						.get(i);
				// Anomeric types equal to 0 and carbon numbers that are 0 or negative are left
				// empty. Example: left node 2 with type a and carbon 3 is written 2:a3, and with
				// carbon -1 it is written 2:a. The holders are cleared after each edge so values
				// do not carry over.
				if (!(aEdgeInfo.getRightAnnomericType().toString().trim()
						.equals("0"))) {
					aRightAnnomericType = aEdgeInfo.getRightAnnomericType();
				}
				if (!(aEdgeInfo.getLeftAnnomericType().toString().trim()
						.equals("0"))) {
					aLeftAnnomericType = aEdgeInfo.getLeftAnnomericType();
				}
				if (!(aEdgeInfo.getRightCarbonNo().toString().trim()
						.equals("0"))
						&& !(aEdgeInfo.getRightCarbonNo().toString().trim()
								.startsWith("-"))) {
					aRightCarbonNo = aEdgeInfo.getRightCarbonNo();
				}
				if (!(aEdgeInfo.getLeftCarbonNo().toString().trim().equals("0"))
						&& !(aEdgeInfo.getLeftCarbonNo().toString().trim()
								.startsWith("-"))) {
					aLeftCarbonNo = aEdgeInfo.getLeftCarbonNo();
				}
				// interchange the left and right node of the edge if requested
				if (isInterChange) {
					// With isInterChange true the stored left node comes first in the row; with
					// false the right node comes first. getKCFFormat passes true.
					aKCFFormat.append("\t\t" + aEdgeInfo.getEdgeNo() + "\t"
							+ aEdgeInfo.getLeftNode() + ":" + aLeftAnnomericType
							+ aLeftCarbonNo + "\t" + aEdgeInfo.getRightNode()
							+ ":" + aRightAnnomericType + aRightCarbonNo + "\t"
							+ "\n");
				} else {
					aKCFFormat.append("\t\t" + aEdgeInfo.getEdgeNo() + "\t"
							+ aEdgeInfo.getRightNode() + ":" + aRightAnnomericType
							+ aRightCarbonNo + "\t" + aEdgeInfo.getLeftNode()
							+ ":" + aLeftAnnomericType + aLeftCarbonNo + "\t"
							+ "\n");
				}
				aRightAnnomericType = "";
				aLeftAnnomericType = "";
				aRightCarbonNo = "";
				aLeftCarbonNo = "";
			}
			aKCFFormat.append("///");
			

			// The counter is nodes plus edges plus 5, so 3 nodes and 2 edges give 10. It stays 0
			// when a step above fails, and the name may then be empty.
			aCounter = aNodeInfoList.size() + aEdgeInfoList.size() + 5;

		} catch (Exception e) {
			e.printStackTrace();
		}
		ArrayList aList = new ArrayList(3);
		aList.add(new Integer(aCounter));
		aList.add(aKCFFormat.toString());
		aList.add(aName);
		return aList;
	}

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
		int aSearchOption = ManagerFactory.getGalmetiaManager().getParamType(
				aSelStructureNo);
		int itsKey = -1;
		boolean isFlag = false;
		// The profile galmetia ID is looked up with 0; getGalmetiaNo returning -1 for it means no
		// galmetia is stored for the structure.
		int aProfileGalmetiaID = ManagerFactory.getGalmetiaManager()
				.getProfileGalmetiaId(aSelStructureNo, 0);
		boolean isGalmetiaTemp = ManagerFactory.getGalmetiaManager()
				.isGalmetiaIDTemp(aSelStructureNo, aProfileGalmetiaID);
		boolean isGalmetiaExist = ManagerFactory.getGalmetiaManager()
				.getGalmetiaNo(aProfileGalmetiaID)
				!= -1;

		if (isGalmetiaExist) {
			itsKey = TopFrame.ACTIVE_FRAME.getKey();

		}

		StandardSearchParameters aStructureFragmentParameter = ManagerFactory
				.getGalmetiaManager().getSearchParameters(aSelStructureNo,
						aSearchOption);

		// itsKey stays -1 when no galmetia exists; that object is then replaced before any edit
		// except the temporary-ID clear below.
		GalmetiaInfo aInfo = ManagerFactory.getGalmetiaManager().getAllGalmetiaInfo(
				itsKey);

		/* clear a temporary galmetia id */
		if (isGalmetiaTemp) {
			// aInfo is not null here only if getAllGalmetiaInfo returns an object for key -1.
			aInfo.setGalmetiaID("");
		}

		// With nothing stored, the save dialog opens on a new blank record with the list of all
		// galmetia IDs. OK saves through saveGlycantoDB and reads back the key it set.
		if (!isGalmetiaExist) {
			aInfo = new GalmetiaInfo();
			itsSaveStructDlg = new SaveStructDlg(itsTopFrame,
					"drawglycanstructure.html", "B2",
					aStructureFragmentParameter, aInfo, isEdit);
			itsSaveStructDlg.setGalmetiaIdList(ManagerFactory.getGalmetiaManager()
					.getAllGalmetiaIdList());
			isFlag = (itsSaveStructDlg.showDlg() == 0);
			if (isFlag) { // OK Pressed

				itsGalmetiaInfo = itsSaveStructDlg.getParameters();
				saveGlycantoDB();
				itsKey = TopFrame.ACTIVE_FRAME.getKey();
			}

		} else {

			// With a stored galmetia, the dialog opens for an edit, an empty ID or a temporary ID,
			// and OK keeps its values for updateGalmetia without calling saveGlycantoDB. Otherwise
			// the stored record is saved again as it is.
			if (isEdit || aInfo.getGalmetiaID().equals("") || (isGalmetiaTemp)) {
				itsSaveStructDlg = new SaveStructDlg(itsTopFrame,
						"drawglycanstructure.html", "B2",
						aStructureFragmentParameter, aInfo, isEdit);
				itsSaveStructDlg.setGalmetiaIdList(ManagerFactory
						.getGalmetiaManager().getAllGalmetiaIdList());
				isFlag = (itsSaveStructDlg.showDlg() == 0);
				if (isFlag) { // OK Pressed
					itsGalmetiaInfo = itsSaveStructDlg.getParameters();
				}

			} else {
				itsGalmetiaInfo = aInfo;
				saveGlycantoDB();
				isFlag = true;
				itsKey = TopFrame.ACTIVE_FRAME.getKey();
			}
		}
		// Match counts are zeroed on the object as read; when the dialog was used, the object that
		// gets saved is itsGalmetiaInfo, a different one.
		if (TopFrame.isImageEdited) {

			aInfo.setGGMatch(0);

			aInfo.setCGMatch(0);
			aInfo.setSGMatch(0);
			aInfo.setSCMatch(0);
			// Clearing the static flag means later saves no longer zero parent-ion values or pass
			// the flag as true until it is set again.
			TopFrame.isImageEdited = false;
		}
		// Previous results are removed only after the updated galmetia is saved.
		if (isFlag) {
			ManagerFactory.getGalmetiaManager().updateGalmetia(itsKey,
					itsGalmetiaInfo);
			// remove previous results from the database
			ManagerFactory.getGalmetiaManager().removePreResults(aSelStructureNo);
			TopFrame.ACTIVE_FRAME.updateModel();
			TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(3);
		}
		// The node's search type is recomputed on every call, even when the dialog was cancelled,
		// and the project tree is repainted.
		if ((aStructureTreeNode != null)
				&& (!aStructureTreeNode.getStructureName().isEmpty())) {
			Vector aSimilarStructureVector = ManagerFactory.getGalmetiaManager()
					.getStructureVectorForSmilarResult(aStructureTreeNode, 0);
			if ((aSimilarStructureVector == null)
					|| (aSimilarStructureVector.isEmpty())) {
				aStructureTreeNode.setStructureSearchType(-1);// parameter updated,
																// not executed
			} else {
				aStructureTreeNode.setStructureSearchType(0);// search
																// performed
			}

			itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
					.getProjectTree().repaint();
		}

	}

	/** Calculates and returns the carbohydrate mass. */
	private double calculateaCarbohydratesMass(
			StructureInfoDetail theStructureInfoDetail) {
		double aCarbohydrates = 0;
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
			double aMonomerWeight = 0;
			String aMonomerName;
			double aSingleMonomerWeight;
			int aMonomerCount = 0;
			while (aNodeNameMapIterator.hasNext()) {

				aMonomerName = (String) aNodeNameMapIterator.next();

				int Value = ((Integer) aNodeNameMap.get(aMonomerName)).intValue();
				aSingleMonomerWeight = itsMonomerInfoDataModule
						.getMonomerWeight(aMonomerName);
				// Example: names of weights 100 and 200 once each, plus one zero-weight name, give
				// 300 - 18.01 = 281.99.
				if (aSingleMonomerWeight != 0) {
					aMonomerCount = aMonomerCount + Value;
				}

				aMonomerWeight = aMonomerWeight + (aSingleMonomerWeight * Value);

			}
			// Same water rule as calculateGalmetiaMass, except names with no monomer weight add
			// nothing. With no weighted monomers the count is 0, so the result is +18.01.
			aCarbohydrates = aMonomerWeight - (18.01 * (aMonomerCount - 1));

			DecimalFormat aFormat = Utility.getDecimalFormatInstance("#.00");
			aCarbohydrates = Double.parseDouble(aFormat.format(aCarbohydrates));

			return aCarbohydrates;
		} catch (Exception theExp) {
			theExp.printStackTrace();
		}
		return aCarbohydrates;
	}

	/** RawGalmetiaInfo object */
	public com.braderen.glycomics.local.galmetia.data.GalmetiaInfo getRawGalmetiaInfo() {
		return itsRawGalmetiaInfo;
	}

	public void setIsGalmetiaInfoEdit(boolean theEditGalmetia) {
		itsGalmetiaToBeEdited = theEditGalmetia;
	}

	public boolean getIsGalmetiaInfoEdit() {
		return itsGalmetiaToBeEdited;
	}

	public void getKCFFormat(int theKey) {
		// Shows the text built with isInterChange true, so the left node leads each edge row.
		new KCFDialog(itsTopFrame, "KCF Format of Galmetia",
				getTempKCFFormat(theKey, true));
	}

	/**
	 * Subtracts the NGOC part from the whole mass: each NGOC mass key is multiplied by how many
	 * NGOC map values match it, ignoring case. Example: a key of mass 42.0 matched twice takes
	 * 84.0 off the galmetia mass.
	 */
	public double calculateaCarbohydratesMass(double theGalmetiaMass,com.braderen.glycomics.local.galmetia.data.GalmetiaInfo theGalmetiaInfo) {
		Map aNGOC_MASSMap = theGalmetiaInfo.getNGOCMassMap();
		Map aNGOC_Map = theGalmetiaInfo.getNGOCMap();
		Iterator aIterator = aNGOC_MASSMap.keySet().iterator();
		double aNGOCMass = 0.0;
		while (aIterator.hasNext()) {
			// Keys and values are compared as strings built by StringBuilder, so a null map value
			// is compared as the text null.
			String aKey = (String) (new StringBuilder().append(
					aIterator.next()).toString());
			Iterator aIterator_2 = aNGOC_Map.keySet().iterator();
			int aCount = 0;
			while (aIterator_2.hasNext()) {
				String aValue = (String) new StringBuilder().append(
						aNGOC_Map.get(aIterator_2.next())).toString();
				if (aValue.equalsIgnoreCase(aKey)) {
					aCount++;

				}
			}
			// A key with no matching value adds 0. The mass map value must parse as a double, or
			// NumberFormatException reaches the caller.
			aNGOCMass += Double.parseDouble(new StringBuilder().append(
					aNGOC_MASSMap.get(aKey)).toString())
					* aCount;

		}
		double aCarbohydrateMass = theGalmetiaMass - aNGOCMass;
		return aCarbohydrateMass;
	}
	
	/**
	 * Clears both parameter objects and starts a fresh GalmetiaInfo, so stale values do not reach
	 * the next save.
	 */
	public void resetSearchParamObjects() {
		itsStructureFragmentParameter = null;
	    itsPepStructureFragmentParameter = null;
	    itsGalmetiaInfo = new GalmetiaInfo();
	  }
	  
	  public GalmetiaInfo getGalmetiaInfo()
	  {
	    return itsGalmetiaInfo;
	  }


}
