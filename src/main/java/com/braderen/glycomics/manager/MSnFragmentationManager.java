/*
 * Runs multi-stage MS (MSn) fragmentation for a fragment picked in the annotation panel.
 * generateMSnFragments() checks the selected row, and launchMSnParamDlg collects parameters and
 * starts FragmentAndPerformMSMSThread. That thread loads the parent structure cut down to the
 * fragment, sets per-node delta masses for the cleavage and builds a galmetia model. It then waits
 * while the SGFetchFragmentsResults worker runs FragmentManager and parses its XML back into a
 * FragmentInfoDetail, saves the result with an MSnFragmentDetails record and calls performMSMS.
 * State passes through instance fields, so loadParsedGalmetiaInfo must come before
 * generateFragments, and overlapping runs on one instance share those fields.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragNodeInfo_DeltaMass;
import com.braderen.glycomics.data.FragmentDetails;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.fragmentation.manager.FragmentManager;
import com.braderen.glycomics.models.GalmetiaTreeModel;
import com.braderen.glycomics.gtree.data.TreeNodeInfo;
import com.braderen.glycomics.gui.MSnParametersDialog;
import com.braderen.glycomics.gui.PeptidePropDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.local.galmetia.GalmetiaCreator;
import com.braderen.glycomics.local.galmetia.data.ReactionCondInfo;
import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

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

import javax.swing.JOptionPane;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class MSnFragmentationManager {

	/**
	 * Owner for dialogs and source of the galmetia module, status bar and profile manager. Only
	 * the one-argument constructor sets it, so the dialog and fragmentation paths need that
	 * constructor.
	 */
	private TopFrame itsTopFrame;

	/**
	 * Loads structures, search parameters and delta masses, and stores MSn results. The
	 * no-argument constructor leaves it null, so loading, saving, checkIfNodeExistsAlready and
	 * getTempKCFFormat need the top-frame constructor.
	 */
	private GalmetiaModule itsGalmetiaModule;

	private PeptidePropDlg itsPeptidePropDlg;

	public StandardSearchParameters itsPepStructureFragmentParameter;

	/**
	 * Search parameters of the current run. FragmentAndPerformMSMSThread replaces them with the
	 * dialog's values, and getParsedGalmetiaInfo may reset their reducing end to "Free".
	 * loadParsedGalmetiaInfo then reads them for the reaction conditions, and createFragments
	 * hands them to FragmentManager.
	 */
	private StandardSearchParameters itsFragmentSearchParameter;

	public Thread aSrchAnalysisManagerThread;

	XMLParameter aXMLParameter;

	GalmetiaInfo itsGalmetiaInfo;

	/**
	 * Galmetia model built by createGalmetia from the parsed structure. getStructureInfoDetail
	 * sets it to null on failure, which is how generateGalmetiaInfo detects that creation failed.
	 * createFragments fragments it, and the MSn thread reads its sequence and composition for the
	 * saved record.
	 */
	com.braderen.glycomics.local.galmetia.data.GalmetiaInfo itsParsedGalmetiaInfo;

	/**
	 * Node and edge lists of the structure being fragmented. It is recreated at the start of each
	 * load, filled by getStructureInfoDetail, and saved under the selected fragment's ID in
	 * fragment mode.
	 */
	private StructureInfoDetail itsStructureInfoDetail;

	/**
	 * Recreated for each fragment-mode load with its carbon-number caches filled.
	 * getFragmentDetails and the cross-ring delta-mass calculation call it, including from the
	 * worker thread, which calls removeMaps on it when it is done.
	 */
	MonomerInfoDataModule itsMonomerInfoDataModule;

	/**
	 * Adduct, ion mode, derivatized status and permethylated status, copied from
	 * itsFragmentSearchParameter on each load. The permethylated status decides whether 14.01565
	 * is added to glycosidic cleavage delta masses.
	 */
	ReactionCondInfo itsReactionCondInfo;

	private FragmentInfoDetail itsFragInfoDetail;

	/**
	 * Progress dialog of the current run. generateFragments reuses the one passed in or creates
	 * its own, and reads its option after the worker ends to detect a cancel.
	 */
	private SGProgressBarDlg itsSGProgressBarDlg;

	/**
	 * Last value computed by calculateGalmetiaMass, read back through getPrecursorIon.
	 */
	private double itsGalmetiaMass;

	/**
	 * Only its peptide sequence is read here: createFragments treats an empty sequence as no
	 * peptide part.
	 */
	private PeptideParameter itsPeptideParameter;

	private int itsSearchOption = 0;

	/**
	 * True for whole-structure fragmentation and false for a selected fragment. It picks the
	 * complete parsed structure over the cut-down one, forces a new MonomerInfoDataModule in
	 * getStructureInfoDetail, and adds a prefix to the worker's output file name.
	 */
	private boolean isGalmetia;

	/**
	 * Fragment being taken to the next MS stage, or null in whole-structure mode, where
	 * getFragNodes_NewWithDeltaMasses then adds no cleavage delta masses.
	 */
	private FragmentInfo itsSelFragmentInfo;

	/**
	 * Set by getFragmentDetails from the cleavage types. When it is false and the search
	 * parameters name a reducing end other than "Free", getParsedGalmetiaInfo resets them to
	 * "Free".
	 */
	private boolean isSelFragment_IncludesReducingEnd = false;

	/**
	 * Formats the masses lowered by recalcMassAndMbyZ_ForDeltaMassDeduction before they are parsed
	 * back into Double.
	 */
	DecimalFormat itsDecimalFormat = Utility
			.getDecimalFormatInstance_FourDigits();

	/**
	 * Sum of the delta masses written onto the parsed nodes in this run; createFragments subtracts
	 * it from the mass and m/z that FragmentManager reports.
	 */
	private double itsTotalDeltaMass_SelFragment = 0;

	/**
	 * Custom monomer masses. They are passed to GalmetiaCreator and used as the fallback weight in
	 * calculateGalmetiaMass, and are loaded during loadParsedGalmetiaInfo.
	 */
	private Map itsNGOCMassMap;

	/**
	 * The galmetia module comes from the top frame. The new parameter and info objects let a load
	 * run with defaults until a dialog supplies real search parameters.
	 */
	public MSnFragmentationManager(TopFrame theTopFrame) {
		this.itsTopFrame = theTopFrame;
		this.itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
		this.itsGalmetiaInfo = new GalmetiaInfo();

		this.itsStructureInfoDetail = new StructureInfoDetail();

		this.itsReactionCondInfo = new ReactionCondInfo();

		this.itsFragmentSearchParameter = new StandardSearchParameters();
		this.itsPeptideParameter = new PeptideParameter();

	}

	/**
	 * The shared instance held by ManagerFactory; it has no top frame, so the galmetia module
	 * stays unset.
	 */
	public MSnFragmentationManager() {
		this.itsGalmetiaInfo = new GalmetiaInfo();
		this.itsStructureInfoDetail = new StructureInfoDetail();
		this.itsReactionCondInfo = new ReactionCondInfo();
		this.itsFragmentSearchParameter = new StandardSearchParameters();
		this.itsPeptideParameter = new PeptideParameter();
	}

	/**
	 * Entry point from the UI. With rows in the annotation table it needs a selected row whose
	 * fragment name (column 4) is non-empty, is not a TMT row and is not a peptide fragment, and
	 * then it opens the MSn parameter dialog. Each failed check shows an error and stops. With an
	 * empty table it runs performMSMS on the selected profile instead.
	 */
	public void generateMSnFragments() {
		int aProfileNo = itsTopFrame.getSelectedProfileNo();

		String aProfileName = itsTopFrame.getProfileManager()
				.getFormattedProfileName(aProfileNo);
		// find if table empty then need to peform first MS analysis
		if (!TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTableModel()
				.getDataVector().isEmpty()) {

			// finds the selected row from table from the MSAnnotationPanel
			if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTable()
					.getSelectedRow() > -1) {

				// find if any fragment selected if so get its frag det else
				// show message
				String aFragName = TopFrame.ACTIVE_FRAME
						.getMSAnnotationPanel()
						.getTableModel()
						.getValueAt(
								TopFrame.ACTIVE_FRAME.getMSAnnotationPanel()
										.getTable().getSelectedRow(), 4)
						.toString();

				boolean isTMTFrag = false;
				// The TMT flag sits in a hidden column that is read only when the quantitation
				// scan view panel exists; otherwise the row counts as non-TMT.
				if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {

					isTMTFrag = (Boolean) TopFrame.ACTIVE_FRAME
							.getMSAnnotationPanel()
							.getTableModel()
							.getValueAt(
									TopFrame.ACTIVE_FRAME
											.getMSAnnotationPanel().getTable()
											.getSelectedRow(),
									TopFrame.ACTIVE_FRAME
											.getMSAnnotationPanel().IS_TMT_HIDDEN_COL_INDEX);

				}

				if (aFragName == null || aFragName.length() < 1 || isTMTFrag) {
					// PLS SELECT ANY FRAGMENT
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
							.getValue("NO_FRAG_FOR_MBYZ"), PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					return;// break the flow until any one frag sel
				}

				// Following functionality to disable the for peptide fragments
				// For which new fragment to be performed
				if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel()
						.getDrawPeptideDlgMap().containsKey(
								aFragName.substring("<html>".length()))) {
					// The peptide drawing map is keyed by the name without its leading "<html>"
					// tag. FragmentAndPerformMSMSThread saves MSn fragment names with that tag.
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
							.getValue("PEPTIDE_FRAGMENT_NOT_SUPPORTED"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				launchMSnParamDlg(aProfileNo, aFragName);

			} else {
				// PLS SELECT ATLEAST ONE FRAQ
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
						.getValue("PLS_SELECT_ATLEAST_ONE_FRAG"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			}

		} else {
			// flagone is false and calls the performMSMS
			TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().performMSMS(false,
					aProfileNo, aProfileName);
		}

	}

	/**
	 * Checks that the selected fragment has details and asks before replacing MSn data that
	 * already hangs off it. It then loads the starting parameters and, if the dialog is accepted,
	 * starts FragmentAndPerformMSMSThread with a progress dialog that has its stop or close button
	 * disabled.
	 */
	private void launchMSnParamDlg(int theProfileNo, String theFragName) {
		int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel()
				.getSearchResultItemID();

		FragmentInfo aSelFragInfo = TopFrame.ACTIVE_FRAME
				.getMSAnnotationPanel().getSelFragmentInfoObj();

		if (aSelFragInfo == null) {
			javax.swing.JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
					.getValue("NO_FRAGMENT_DETAILS_AVAILABLE"),
					PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}

		// A true result means continuing makes the thread delete that stored child data first.
		boolean isFragmentAlreadyExistsInChain = checkIfNodeExistsAlready(
				aProfileGalmetiaID, aSelFragInfo.getFragID());
		boolean isToContinue = true;

		if (isFragmentAlreadyExistsInChain) {

			int aConfirmationStatus = javax.swing.JOptionPane
					.showConfirmDialog(itsTopFrame, MSGBundle
							.getValue("MSn_NODE_DELETE_CONFIRM_FOR_RE_MSn"),
							PApplication.APP_TITLE, javax.swing.JOptionPane.YES_NO_OPTION);

			if (aConfirmationStatus != javax.swing.JOptionPane.YES_OPTION) {
				isToContinue = false;
			}
		}

		if (!isToContinue) {
			return;
		}

		StandardSearchParameters aParams;
		int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel()
				.getSelectedParentFragID();

		// With a parent fragment selected, the parameters saved with that MSn stage are offered
		// again. At the first stage (-1) the profile's own search parameters of its parameter type
		// are used.
		if (aParentFragID != -1) {
			aParams = itsGalmetiaModule.getMSnFragmentSearchParameters(
					aProfileGalmetiaID, aParentFragID);
		} else {
			int aSearchOption = itsGalmetiaModule.getParamType(theProfileNo);
			aParams = itsGalmetiaModule.getSearchParameters(theProfileNo,
					aSearchOption);
		}

		// Launch Multiple Stage MS Dialog
		MSnParametersDialog aDlg = new MSnParametersDialog(itsTopFrame,
				aParams, true, "Multi_Stage_MS_Data_Analysis.htm", "");
		// Both a zero return from showDlg and a successful setValues are needed; because &&
		// short-circuits, setValues is not called when showDlg returns another value.
		if (aDlg.showDlg() == 0 && aDlg.setValues()) {

			// Launch Progress Dialog
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
					"Creating Fragments", MenuBundle.getValue("CREATE_NEW_FRAG"));
			itsSGProgressBarDlg.disableStopOrCloseButton();

			// The same dialog travels through the thread to generateFragments and the worker,
			// which set its message and close it.
			Thread aThread = new FragmentAndPerformMSMSThread(
					isFragmentAlreadyExistsInChain, aProfileGalmetiaID,
					aSelFragInfo, aDlg, itsSGProgressBarDlg);
			aThread.start();

			itsSGProgressBarDlg.showSGProgressBarDlg();
		}
	}

	/**
	 * Runs SGFetchFragmentsResults on its own thread and returns its FragmentInfoDetail, or null
	 * when the progress dialog ends with CANCEL or NO. Exceptions are printed, and the method
	 * returns whatever result had been read by then. It relies on the fields set by
	 * loadParsedGalmetiaInfo, so it must come after a successful load.
	 */
	private FragmentInfoDetail generateFragments(int theProfileGalmetiaID,
			int theFragID, SGProgressBarDlg theSGProgressBarDlg) {

		FragmentInfoDetail aFragmentInfoDetail = null;
		try {
			// A null dialog comes from the whole-structure path, which then creates and shows its
			// own.
			if (theSGProgressBarDlg == null) {
				itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
						"Creating Fragments", MenuBundle
								.getValue("CREATE_NEW_FRAG"));
			} else {
				itsSGProgressBarDlg = theSGProgressBarDlg;
			}

			itsSGProgressBarDlg.disableStopOrCloseButton();

			SGFetchFragmentsResults aFragmentResults = new SGFetchFragmentsResults(
					itsSGProgressBarDlg, theProfileGalmetiaID, theFragID);
			Thread aSearched = new Thread(aFragmentResults);

			itsTopFrame.getStatusBar().setStatusBarLbl(
					MenuBundle.getValue("CREATE_NEW_FRAG"));

			aSearched.start();

			// When the dialog is not showing yet, showing it blocks until the worker closes it.
			// When it is already showing (passed in from the MSn thread, whose dialog the event
			// thread shows, maybe only meanwhile), the show returns at once: the caller then
			// waits for the worker with join.
			if (!itsSGProgressBarDlg.isShowing()) {
				itsSGProgressBarDlg.showSGProgressBarDlg();
			}
			aSearched.join();

			aFragmentInfoDetail = aFragmentResults.getFragmentInfoDetails();

			// The option is read only after join, so a cancel discards the finished result and
			// resets the status bar.
			if ((itsSGProgressBarDlg.getOption()) == JOptionPane.CANCEL_OPTION
					|| (itsSGProgressBarDlg.getOption()) == JOptionPane.NO_OPTION) {
				aSearched.stop();
				itsTopFrame.getStatusBar().setStatusBarLbl(
						MSGBundle.getValue("READY"));
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return aFragmentInfoDetail;
	}

	/**
	 * Loads the parent structure, applies the delta masses of the selected cleavage to it, and
	 * builds the galmetia model used for fragmentation. It returns false when there is nothing to
	 * parse, no countable monomer, or the build fails. The reaction conditions are taken from
	 * itsFragmentSearchParameter, so that must be set before this call.
	 */
	private boolean loadParsedGalmetiaInfo(int theProfileGlycaID,
			int theParentFragID) {
		boolean isFragmentationDone = true;
		// A new detail object per load keeps the node and edge lists of an earlier run out of this
		// one.
		this.itsStructureInfoDetail = new StructureInfoDetail();

		ParsedGalmetiaInfo aParsedGalmetiaInfo = getParsedGalmetiaInfo(
				theProfileGlycaID, theParentFragID);

		if (aParsedGalmetiaInfo == null) {
			return false;
		}

		// getParsedGalmetiaInfo has already run and may have reset the reducing-end settings to
		// "Free", so the derivatized status read here reflects that reset.
		this.itsReactionCondInfo.setAdduct(itsFragmentSearchParameter
				.getAdductType());
		this.itsReactionCondInfo.setIonMode(itsFragmentSearchParameter
				.getSelectedIonMode());

		this.itsReactionCondInfo.setDerivatizedStatus(Utility
				.getTypeForRedEndChmclDeriv(itsFragmentSearchParameter
						.getSelectedReducingTerString()));

		// The derivatisation index is shifted down by one. For example, a selected value of 3
		// gives status 2, which makes getFragNodes_NewWithDeltaMasses add 14.01565 to glycosidic
		// cleavage entries.
		this.itsReactionCondInfo.setPermethylatedStatus(itsFragmentSearchParameter
				.getSelectedDerivitisation() - 1);

		// 1. Get the map of galmetia and fragment node numbers
		Map aGalmetiaAndFragment_NodeNoMap = this.itsGalmetiaModule
				.getGalmetiaAndFragment_NodeNoMap();

		// 2.Get Existing galmetia nodes that have NON ZERO delta masses
		Map aFragNodes_ExistingWithDeltaMasses_Map = getFragNodes_ExistingWithDeltaMasses(aParsedGalmetiaInfo);

		// 3. calculate delta masses of new frag nodes
		Map aFragNodes_NewWithDeltaMasses_Map = getFragNodes_NewWithDeltaMasses(aGalmetiaAndFragment_NodeNoMap);

		// 4. update delta masses of nodes in frag node info
		Map aFragNodes_AllUpdatedDeltaMasses = this
				.updateFragNodeInfo_Map(aFragNodes_ExistingWithDeltaMasses_Map,
						aFragNodes_NewWithDeltaMasses_Map);

		// 5. apply the updated delta masses to the parsed galmetia structure
		updateParsedGalmetiaInfo_ForFragNodeInfo_DeltaMass(
				aFragNodes_AllUpdatedDeltaMasses, aParsedGalmetiaInfo);

		// createGalmetia and calculateGalmetiaMass read this map, so it has to be loaded before
		// generateGalmetiaInfo runs.
		this.itsNGOCMassMap = com.braderen.product.database.MonomerInfoDataModule
				.getNGOCMap();

		List aNodeList = null;

		boolean aAtLeastOneMonoCond = false;
		aNodeList = aParsedGalmetiaInfo.getNodeInfoList();

		// Counted monomers are nodes whose type is neither "NGOC" nor "null", ignoring case. A
		// counted node with mass-loss type 0 verifies the structure. A lone counted monomer with
		// type 1 does not, so the load returns false and no fragmentation follows.
		boolean isMonomerVerified = false;
		int aMonomersCount = 0;
		for (int j = 0; j < aNodeList.size(); j++) {

			String aMonomerType = ((com.braderen.glycomics.parser.data.NodeInfo) aNodeList
					.get(j)).getMonomerType();

			if (!(aMonomerType.equalsIgnoreCase("NGOC") || aMonomerType
					.equalsIgnoreCase("null"))) {

				if (((NodeInfo) aNodeList.get(j)).getMassLoss_Type() == 0) {
					isMonomerVerified = true;
				}

				aAtLeastOneMonoCond = true;
				aMonomersCount++;

			}
		}

		// More than one counted monomer also verifies the structure, so two monomers that both
		// have mass-loss type 1 pass here. With no counted monomer the load fails.
		if (aAtLeastOneMonoCond && !isMonomerVerified && aMonomersCount > 1) {

			isMonomerVerified = true;

		}

		if (aAtLeastOneMonoCond && isMonomerVerified) {

			// Building the model also fills itsStructureInfoDetail and itsParsedGalmetiaInfo,
			// which the later steps read.
			if (generateGalmetiaInfo(theProfileGlycaID, aParsedGalmetiaInfo)) {
				isFragmentationDone = true;
			} else {
				isFragmentationDone = false;
			}

		} else {
			isFragmentationDone = false;
		}

		aNodeList = null;

		return isFragmentationDone;
	}

	/**
	 * Whole-structure mode fragments the complete stored structure with no parent (-1) and no
	 * selected fragment. So no cleavage delta masses are added and no structure is saved here; it
	 * returns null when loading fails.
	 */
	public FragmentInfoDetail generateMSnFragments(int theProfileGalmetiaId) {

		FragmentInfoDetail aFragmentInfoDetail = null;

		// Whole-galmetia mode: isGalmetia selects the complete parsed structure, and there is no
		// selected fragment.
		this.isGalmetia = true;
		this.itsSelFragmentInfo = null;

		int aParentFragID = -1;

		boolean isParentFragmentInfoLoaded = loadParsedGalmetiaInfo(
				theProfileGalmetiaId, aParentFragID);

		if (isParentFragmentInfoLoaded) {

			aFragmentInfoDetail = generateFragments(theProfileGalmetiaId,
					aParentFragID, null);

		}

		return aFragmentInfoDetail;
	}

	/**
	 * Fragment mode loads the parent structure cut down to theSelFragmentInfo, saves that
	 * structure under the fragment's ID, and fragments it using the given progress dialog. When
	 * loading fails it shows an error and returns null.
	 */
	public FragmentInfoDetail generateMSnFragments(int theProfileGalmetiaID,
			int theParentFragID, FragmentInfo theSelFragmentInfo,
			SGProgressBarDlg theSGProgressBarDlg) {
		long aStartTime = System.currentTimeMillis();

		FragmentInfoDetail aFragmentInfoDetail = null;

		this.isGalmetia = false;
		this.itsSelFragmentInfo = theSelFragmentInfo;

		boolean isParentFragmentInfoLoaded = loadParsedGalmetiaInfo(
				theProfileGalmetiaID, theParentFragID);

		if (isParentFragmentInfoLoaded) {

			try {

				// The structure is stored before fragmentation; a failed save is only printed, and
				// fragmentation still goes ahead.
				itsGalmetiaModule.addStructureInfo(itsStructureInfoDetail,
						theProfileGalmetiaID, itsSelFragmentInfo.getFragID());

			} catch (Exception theE) {
				theE.printStackTrace();
			}

			aFragmentInfoDetail = generateFragments(theProfileGalmetiaID,
					itsSelFragmentInfo.getFragID(), theSGProgressBarDlg);

		} else {

			// On this path no worker will close the dialog opened by launchMSnParamDlg, so it is
			// disposed here before the error message.
			if (theSGProgressBarDlg != null && theSGProgressBarDlg.isShowing()) {
				theSGProgressBarDlg.dispose();
			}

			javax.swing.JOptionPane.showMessageDialog(itsTopFrame,
					MSGBundle.getValue("NO_FURTHER_FRAGMENTATION_MSG"),
					PApplication.APP_TITLE, javax.swing.JOptionPane.ERROR_MESSAGE);

		}

		return aFragmentInfoDetail;
	}

	/**
	 * Returns the parsed structure to fragment, or null on failure or when a cross-ring fragment
	 * has no edges. In fragment mode it first reloads the carbon-number caches that
	 * getFragmentDetails reads. It may also rewrite the reducing-end settings of
	 * itsFragmentSearchParameter.
	 */
	private ParsedGalmetiaInfo getParsedGalmetiaInfo(int theProfileGalmetiaID,
			int theParentFragID) {

		ParsedGalmetiaInfo aParsedGalmetiaInfo = null;
		try {
			if (isGalmetia) {
				aParsedGalmetiaInfo = itsGalmetiaModule
						.getParsedGalmetiaInfo_Complete(theProfileGalmetiaID);
				return aParsedGalmetiaInfo;
			} else {
				// A new module per fragment run; getFragmentDetails below, and later the
				// cross-ring delta masses, are computed through it.
				itsMonomerInfoDataModule = new MonomerInfoDataModule();

				// 1 loads all the carbon for non redend to cache
				itsMonomerInfoDataModule.loadCarbonNoListForNonRed();

				// 2 loads all the carbon for red end to cache
				itsMonomerInfoDataModule.loadCarbonNoListForRed();

				// 3 loads all the Linear carbon for non red end to cache
				itsMonomerInfoDataModule.loadLinearCarbonNoListForNonRed();

				// 4 loads all the Linear carbon for red end to cache
				itsMonomerInfoDataModule.loadLinearCarbonNoListForRed();

				FragmentDetails aFragmentDetails = getFragmentDetails(
						itsSelFragmentInfo, theProfileGalmetiaID, theParentFragID);

				int aSelFragment_Type = itsSelFragmentInfo.getFragType();

				// Cross-ring types 2 and 4 need at least one fragment edge, while the other types
				// go ahead even with none. For example, a type 2 fragment with an empty edge list
				// returns null, which makes loadParsedGalmetiaInfo return false.
				if (aFragmentDetails.getFragmentEdgeNoList().size() >= 1
						|| (!(aSelFragment_Type == 2 || aSelFragment_Type == 4))) {

					// A null reducing-end string also counts as "Free".
					boolean isReducingEndType_FREE_InSearchParams = true;

					if (!(itsFragmentSearchParameter
							.getSelectedReducingTerString() == null || itsFragmentSearchParameter
							.getSelectedReducingTerString().equalsIgnoreCase(
									"Free"))) {
						isReducingEndType_FREE_InSearchParams = false;
					}

					aParsedGalmetiaInfo = itsGalmetiaModule
							.getParsedGalmetiaInfo_ForFragment(
									theProfileGalmetiaID, theParentFragID,
									aFragmentDetails.getFragmentNodeNoList(),
									aFragmentDetails.getFragmentEdgeNoList());

					// When the parameters name a non-Free reducing end but the fragment does not
					// include the reducing end, the reducing end becomes "Free" and the user
					// terminal is cleared. A glycopeptide search is also turned off with an empty
					// PeptideParameter. These changes stay in itsFragmentSearchParameter, which is
					// later saved with the MSn record.
					if (!isReducingEndType_FREE_InSearchParams
							&& !isSelFragment_IncludesReducingEnd) {

						itsFragmentSearchParameter
								.setSelectedReducingTerString("Free");
						itsFragmentSearchParameter
								.setUserTerminalStatus(false);
						itsFragmentSearchParameter.setUsrTerminal(0);
						itsFragmentSearchParameter
								.setReducingEndTerminalMass_UI(0);

						if (itsFragmentSearchParameter.getIsGlycoPepSearch()) {
							itsFragmentSearchParameter
									.setIsGlycoPepSearch(false);
							itsFragmentSearchParameter
									.setPeptideParameter(new PeptideParameter());
						}

					}

					return aParsedGalmetiaInfo;
				} else {
					return aParsedGalmetiaInfo;
				}

			}

		} catch (Exception theException) {

			theException.printStackTrace();
		}
		return aParsedGalmetiaInfo;
	}

	/**
	 * Asks itsMonomerInfoDataModule for the fragment's node and edge numbers, choosing the call by
	 * fragment type 1 to 4, and records whether the fragment includes the reducing end. An unknown
	 * type returns an empty FragmentDetails and leaves the flag unchanged.
	 * itsMonomerInfoDataModule must be set before this call.
	 */
	private FragmentDetails getFragmentDetails(FragmentInfo theFragmentInfo,
			int theProfileGalmetiaID, int theParentFragID) {

		FragmentDetails aFragmentDetails = new FragmentDetails();

		int aSelFragment_Type = theFragmentInfo.getFragType();

		switch (aSelFragment_Type) {
		case 1:

			GlycosidicFragmentInfo aGlycosidicFragmentInfo = (GlycosidicFragmentInfo) theFragmentInfo;

			boolean isReducing_Glycosidic_Fragments = isReducingTypeFragment(aGlycosidicFragmentInfo
					.getClvgeType());

			aFragmentDetails = itsMonomerInfoDataModule
					.getFragmentDetails_Glycosidic(theProfileGalmetiaID,
							theParentFragID,
							aGlycosidicFragmentInfo.itsLNodeNo,
							aGlycosidicFragmentInfo.itsRNodeNo,
							isReducing_Glycosidic_Fragments,
							aGlycosidicFragmentInfo.getNGOCLossList());

			// This flag is read later by getParsedGalmetiaInfo to decide whether the reducing-end
			// settings in the search parameters must be reset.
			isSelFragment_IncludesReducingEnd = isReducing_Glycosidic_Fragments;

			break;

		case 2:

			CrossRingFragmentInfo aCrossRingFragmentInfo = (CrossRingFragmentInfo) theFragmentInfo;

			boolean isReducing_CrossRing_Fragments = isReducingTypeFragment(aCrossRingFragmentInfo.getClvgeType());

			aFragmentDetails = itsMonomerInfoDataModule
					.getFragmentDetails_CrossRing(theProfileGalmetiaID,
							theParentFragID, aCrossRingFragmentInfo
									.getIntraRingLnkOne(),
							aCrossRingFragmentInfo.getIntraRingLnkTwo(),
							aCrossRingFragmentInfo.getItsMonos_No(),
							aCrossRingFragmentInfo.getMonos_Name(),
							isReducing_CrossRing_Fragments,
							aCrossRingFragmentInfo.getIsLinear(),
							aCrossRingFragmentInfo.getNGOCLossList());

			isSelFragment_IncludesReducingEnd = isReducing_CrossRing_Fragments;
			break;
		case 3:

			GlycosidicGlycosidicFragmentInfo aGlycosidicGlycosidicFragmentInfo = (GlycosidicGlycosidicFragmentInfo) theFragmentInfo;

			boolean isGlyFrag1_Red = isReducingTypeFragment(aGlycosidicGlycosidicFragmentInfo
					.getLeftFragmentClvgeType());
			boolean isGlyFrag2_Red = isReducingTypeFragment(aGlycosidicGlycosidicFragmentInfo
					.getRightFragmentClvgeType());

			aFragmentDetails = itsMonomerInfoDataModule
					.getFragmentDetails_Glycosidic_Glycosidic(
							theProfileGalmetiaID, theParentFragID,
							aGlycosidicGlycosidicFragmentInfo
									.getLeftFragmentLNodeNo(),
							aGlycosidicGlycosidicFragmentInfo
									.getLeftFragmentRNodeNo(),
							isGlyFrag1_Red,
							aGlycosidicGlycosidicFragmentInfo
									.getRightFragmentLNodeNo(),
							aGlycosidicGlycosidicFragmentInfo
									.getRightFragmentRNodeNo(),
							isGlyFrag2_Red,

							aGlycosidicGlycosidicFragmentInfo
									.getNGOCLossList());

			// For double cleavages the fragment counts as including the reducing end only when
			// both cleavages are reducing types.
			isSelFragment_IncludesReducingEnd = isGlyFrag1_Red
					&& isGlyFrag2_Red;

			break;
		case 4:

			CrossRingGlycosidicFragmentInfo aCrossRingGlycosidicFragmentInfo = (CrossRingGlycosidicFragmentInfo) theFragmentInfo;

			boolean isCrossRingFrag_Red = isReducingTypeFragment(aCrossRingGlycosidicFragmentInfo
					.getCRClvgeType());
			boolean isGlyFrag_Red = isReducingTypeFragment(aCrossRingGlycosidicFragmentInfo
					.getGlycosidicClvgeType());

			aFragmentDetails = itsMonomerInfoDataModule
					.getFragmentDetails_CrossRing_Glycosidic(
							theProfileGalmetiaID,
							theParentFragID,
							aCrossRingGlycosidicFragmentInfo
									.getCRIntraRingLnkOne(),
							aCrossRingGlycosidicFragmentInfo
									.getCRIntraRingLnkTwo(),
							aCrossRingGlycosidicFragmentInfo.getCRMonos_No(),
							aCrossRingGlycosidicFragmentInfo.getCRMonos_Name(),
							isCrossRingFrag_Red,
							aCrossRingGlycosidicFragmentInfo.getCRIsLinear(),
							aCrossRingGlycosidicFragmentInfo
									.getGlycosidicLNodeNo(),
							aCrossRingGlycosidicFragmentInfo
									.getGlycosidicRNodeNo(),
							isGlyFrag_Red,
							aCrossRingGlycosidicFragmentInfo.getNGOCLossList());

			isSelFragment_IncludesReducingEnd = isCrossRingFrag_Red
					&& isGlyFrag_Red;

			break;
		}

		return aFragmentDetails;
	}

	/**
	 * Types 13, 14 and 22 count as reducing, and 11, 12 and 21 as not reducing. Any other value
	 * prints a note and counts as not reducing.
	 */
	private boolean isReducingTypeFragment(int theFragClevgeType) {

		boolean isReducingTypeFragment = false;
		// Check Fragment clevage Type
		// for cross ring and glycosidic
		// fragments
		if (theFragClevgeType == 14
				|| theFragClevgeType == 13
				|| theFragClevgeType == 22) {
			isReducingTypeFragment = true;

		} else if (theFragClevgeType == 11
				|| theFragClevgeType == 12
				|| theFragClevgeType == 21) {
			isReducingTypeFragment = false;

		} else {
			// not sure
			System.out.println("NEED TO BE CHECKED FOR CLVG TYPE...");
		}

		return isReducingTypeFragment;
	}

	/**
	 * Returns false if building the structure details throws or leaves no galmetia model, and true
	 * otherwise.
	 */
	private boolean generateGalmetiaInfo(int theProfileGlycaID,
			ParsedGalmetiaInfo theParsedGInfo) {
		try {

			// get the Galmetia structure info from the ParsedGalmetiaInfo Object
			// and load in to StructureInfoDetail object
			this.getStructureInfoDetail(theProfileGlycaID, theParsedGInfo);

			// getStructureInfoDetail catches its own errors, so a null galmetia model is the only
			// sign here that creation failed.
			if (itsParsedGalmetiaInfo == null) {
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Builds the galmetia model, then copies the parsed nodes and edges into GalmetiaNodeInfo and
	 * GalmetiaEdgeInfo records tagged with theProfileGalmetiaID, and stores them in
	 * itsStructureInfoDetail. Any exception is printed and clears itsParsedGalmetiaInfo, which
	 * signals the failure to generateGalmetiaInfo.
	 */
	private void getStructureInfoDetail(int theProfileGalmetiaID,
			ParsedGalmetiaInfo theParsedGInfo) {
		try {

			List aGalmetiaNodeInfoList = new ArrayList();
			List aGalmetiaEdgeInfoList = new ArrayList();

			itsParsedGalmetiaInfo = this.createGalmetia(theParsedGInfo);
			List aNodeList = theParsedGInfo.getNodeInfoList();
			List aEdgeList = theParsedGInfo.getEdgeInfoList();

			// Fragment mode reuses the module whose caches getParsedGalmetiaInfo loaded;
			// whole-structure mode, or a missing module, gets a new one.
			if (isGalmetia || this.itsMonomerInfoDataModule == null)
				this.itsMonomerInfoDataModule = new MonomerInfoDataModule();

			List aNoOfBranchesList = new ArrayList();

			GalmetiaTreeModel aTreeModel = itsParsedGalmetiaInfo
					.getGalmetiaTreeModel();
			HashMap aNodeMap = aTreeModel.getTreeNodeInfoMap();
			Iterator aIt = aNodeMap.keySet().iterator();

			// Branch counts are collected in the iteration order of the tree model's node map and
			// assigned by position below, so the i-th count goes to the i-th parsed node.
			while (aIt.hasNext()) {

				Object aObj = aIt.next();
				TreeNodeInfo aTreeNodeInfo = (TreeNodeInfo) aNodeMap.get(aObj);
				aNoOfBranchesList.add(String.valueOf(aTreeNodeInfo
						.getNumberOfBranches()));

				String nodeID = aTreeNodeInfo.getMonosacchrideId();

			}

			for (int i = 0; i < aNodeList.size(); i++) {
				String aMonomerType = "";

				GalmetiaNodeInfo aGalmetiaNodeInfo = new GalmetiaNodeInfo();
				aGalmetiaNodeInfo.setGalmetiaNo(theProfileGalmetiaID);
				aGalmetiaNodeInfo
						.setNodeName(((NodeInfo) aNodeList.get(i)).getNodeName());
				aGalmetiaNodeInfo.setXCoordinate(String
						.valueOf(((NodeInfo) aNodeList.get(i)).getXCordinate()));
				aGalmetiaNodeInfo.setYCoordinate(String
						.valueOf(((NodeInfo) aNodeList.get(i)).getYCordinate()));

				aGalmetiaNodeInfo.setNodeNo(((NodeInfo) aNodeList.get(i))
						.getNodeNo());

				aMonomerType = (((NodeInfo) aNodeList.get(i))).getMonomerType();

				aGalmetiaNodeInfo.setMonomerType(aMonomerType);

				aGalmetiaNodeInfo.setNoOfAttachedBranches(aNoOfBranchesList.get(i)
						.toString());
				aGalmetiaNodeInfo
						.setDeltaMass(((NodeInfo) aNodeList.get(i)).getDeltaMass());

				aGalmetiaNodeInfo.setMassLoss_Type(((NodeInfo) aNodeList.get(i))
						.getMassLoss_Type());

				aGalmetiaNodeInfoList.add(aGalmetiaNodeInfo);
			}

			for (int j = 0; j < aEdgeList.size(); j++) {
				GalmetiaEdgeInfo aGalmetiaEdgeInfo = new GalmetiaEdgeInfo();
				aGalmetiaEdgeInfo.setGalmetiaNo(theProfileGalmetiaID);
				aGalmetiaEdgeInfo.setEdgeNo((((EdgeInfo) aEdgeList.get(j))
						.getEdgeNo()));
				aGalmetiaEdgeInfo.setLeftNode(String
						.valueOf((((EdgeInfo) aEdgeList.get(j)).getEdgeLeftNode())));
				// The monomer module turns the anomer type code into a character, which is then
				// made into a trimmed string.
				aGalmetiaEdgeInfo.setLeftAnnomericType(new String(new StringBuilder(
						String
								.valueOf(itsMonomerInfoDataModule
										.getCharForAnomerType((((EdgeInfo) aEdgeList
												.get(j)).getEdgeAnnomericType())))).toString().trim()));
				aGalmetiaEdgeInfo
						.setLeftCarbonNo(String.valueOf((((EdgeInfo) aEdgeList
								.get(j)).getLeftNodeCarbonNo())));

				aGalmetiaEdgeInfo
						.setRightNode(String.valueOf((((EdgeInfo) aEdgeList
								.get(j)).getEdgeRightNode())));
				aGalmetiaEdgeInfo
						.setRightAnnomericType(new String(new StringBuilder(
								String
										.valueOf(itsMonomerInfoDataModule
												.getCharForAnomerType((((EdgeInfo) aEdgeList
														.get(j))
														.getEdgeRightAnnomericType())))).toString().trim()));
				aGalmetiaEdgeInfo
						.setRightCarbonNo(String.valueOf((((EdgeInfo) aEdgeList
								.get(j)).getRightNodeCarbonNo())));
				aGalmetiaEdgeInfoList.add(aGalmetiaEdgeInfo);
			}
			// Replaces the lists of the detail object created at the start of the load.
			this.itsStructureInfoDetail.setNodeInfoList(aGalmetiaNodeInfoList);
			this.itsStructureInfoDetail.setEdgeInfoList(aGalmetiaEdgeInfoList);

		} catch (Exception e) {
			e.printStackTrace();
			itsParsedGalmetiaInfo = null;
		}
	}

	/**
	 * Builds the galmetia model with GalmetiaCreator, passing true and itsNGOCMassMap. On the
	 * loadParsedGalmetiaInfo path that map is loaded before this call.
	 */
	public com.braderen.glycomics.local.galmetia.data.GalmetiaInfo createGalmetia(
			ParsedGalmetiaInfo theParsedGalmetiaInfo) {

		GalmetiaCreator aGalmetiaCreator = new GalmetiaCreator();
		com.braderen.glycomics.local.galmetia.data.GalmetiaInfo aParsedGalmetiaInfo = aGalmetiaCreator
				.createGalmetia(theParsedGalmetiaInfo, true, itsNGOCMassMap);

		return aParsedGalmetiaInfo;
	}

	/**
	 * Sums the monomer weights by node name, subtracts 18.01 times one less than the counted
	 * monomers, rounds to two decimals and stores the result as the precursor ion. For example,
	 * names A, A and B weighing 100, 100 and 50 give 250 - 18.01 × 2 = 213.98. Any exception is
	 * printed, and the method returns 0.0 without storing anything.
	 */
	private double calculateGalmetiaMass(StructureInfoDetail theStructureInfoDetail) {
		double aGalmetiaMass = 0.0;
		try {
			List aNodeList = theStructureInfoDetail.getNodeInfoList();
			Map aNodeNameMap = new HashMap();
			Iterator aNodeNameMapIterator;
			String aMonomerName;
			int Value;
			String aNodeName = "";
			int aCount = 1;
			itsMonomerInfoDataModule = new MonomerInfoDataModule();
			for (int i = 0; i < aNodeList.size(); i++) {
				GalmetiaNodeInfo aNodeInfo = (GalmetiaNodeInfo) aNodeList.get(i);
				aNodeName = aNodeInfo.getNodeName();
				// Counts the occurrences of each node name; for A, B, A the map ends as A=2, B=1.
				if (aNodeNameMap.containsKey(aNodeName)) {
					aCount = ((Integer) aNodeNameMap.get(aNodeName)).intValue() + 1;
					aNodeNameMap.remove(aNodeName);
					aNodeNameMap.put(aNodeName, new Integer(aCount));
				} else {
					aCount = 1;
					aNodeNameMap.put(aNodeName, new Integer(aCount));
				}
			}
			aNodeNameMapIterator = aNodeNameMap.keySet().iterator();
			double aMonomerWeight = 0.0;

			int aMonomerCount = 0;
			while (aNodeNameMapIterator.hasNext()) {
				aMonomerName = (String) aNodeNameMapIterator.next();
				Value = (Integer) aNodeNameMap.get(aMonomerName);
				double aSingleMonomerWeight = itsMonomerInfoDataModule
						.getMonomerWeight(aMonomerName);

				// A zero weight from the monomer table is taken from itsNGOCMassMap instead. Such
				// names are not added to aMonomerCount, so they add weight without raising the
				// 18.01 deduction.
				if (aSingleMonomerWeight == 0.0) {// check in map
					// fetch from customized monomer table
					aSingleMonomerWeight = (Double) this.itsNGOCMassMap
							.get(aMonomerName);
				} else {
					aMonomerCount += Value;
				}
				aMonomerWeight += (aSingleMonomerWeight) * Value;
			}
			// With one counted monomer nothing is subtracted; with none, the factor is -1, so
			// 18.01 is added.
			aGalmetiaMass = aMonomerWeight - (18.01 * (aMonomerCount - 1));
			DecimalFormat aFormat = Utility.getDecimalFormatInstance("#.00");
			aGalmetiaMass = (Double.parseDouble(aFormat.format(aGalmetiaMass)));
			setPrecursorIon(aGalmetiaMass);
		} catch (Exception theExp) {
			theExp.printStackTrace();
		}
		return aGalmetiaMass;
	}

	/**
	 * Sets up FragmentManager with the user terminal value and a peptide flag, marks the model's
	 * reducing node, runs the fragmentation, and lowers the reported mass and m/z by
	 * itsTotalDeltaMass_SelFragment. On an exception it appends the galmetia ID to
	 * log/UnsupportedFragmentLogFile.txt under the working directory and still returns the
	 * manager.
	 */
	private FragmentManager createFragments() {

		double aUserDefVal = 0;
		// The user terminal value counts only while its status flag is set; otherwise 0 is passed.
		if (this.itsFragmentSearchParameter.getUseTerminalStatus()) {
			aUserDefVal = itsFragmentSearchParameter.getUseTerminal();
		}

		boolean aPepSeqExist = false;
		if (!(itsPeptideParameter.getPeptideSeq().equals(""))) {
			aPepSeqExist = true;
		}

		FragmentManager aManager = new FragmentManager(aUserDefVal, aPepSeqExist);

		try {
			HashMap aMap = itsParsedGalmetiaInfo.getGalmetiaTreeModel()
					.getTreeNodeInfoMap();
			Iterator aIte = aMap.keySet().iterator();
			while (aIte.hasNext()) {
				TreeNodeInfo aNode = (TreeNodeInfo) aMap.get(aIte.next());
				// The first node found at level 0 from the reducing end that is not functional
				// becomes the reducing node. The map is a HashMap, so with several such nodes the
				// choice follows its iteration order.
				if (aNode.getLevelfromRedEnd() == 0 && !aNode.getIsFuctional()) {
					itsParsedGalmetiaInfo
							.setReducingNodeName(aNode.getMonosacchrideId());
					break;
				}
			}
			aMap = null;
			aManager.createFragments(itsParsedGalmetiaInfo,
					this.itsReactionCondInfo, itsFragmentSearchParameter);

			// The delta masses applied to the nodes are taken back out. For example, a mass of
			// 500.0 with a total delta of 32.02625 is reported as 467.97375, and m/z is lowered by
			// the same amount.
			double aUpdatedMbyZ_SelFragment = aManager.getMbyZ()
					- itsTotalDeltaMass_SelFragment;
			double aUpdatedMass_SelFragment = aManager.getMass()
					- itsTotalDeltaMass_SelFragment;

			aManager.setMbyZ(aUpdatedMbyZ_SelFragment);
			aManager.setMass(aUpdatedMass_SelFragment);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(" Exception in fragmentation of    "
					+ itsParsedGalmetiaInfo.getGalmetiaID());
			// The log file is opened in append mode. If it cannot be written, that error is
			// printed as well, and the manager is returned anyway.
			try {

				// writing unsupported fragmentation logs
				String aUserDir = System.getProperty("user.dir");
				String aSeparator = System.getProperty("file.separator");
				String aPath = aUserDir + aSeparator + "log" + aSeparator
						+ "UnsupportedFragmentLogFile.txt";

				BufferedWriter out = new BufferedWriter(new FileWriter(aPath,
						true));
				out.write("Due to not support fragmentation Algorithm :  "
						+ itsParsedGalmetiaInfo.getGalmetiaID());
				out.newLine();
				out.close();
				// done logging of unsupported fragmentation
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}

		return aManager;
	}

	/**
	 * Serialises a DOM document into bytes with an identity transformer; transformer errors are
	 * printed and give null.
	 */
	public static byte[] getByteOfDocument(Document theObject) {
		try {
			Source source = new DOMSource(theObject);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			StringWriter aStringBuffer = new StringWriter();
			Result result = new StreamResult(out);
			TransformerFactory factory = TransformerFactory
					.newInstance();
			Transformer transformer = factory
					.newTransformer();
			transformer.transform(source, result);
			return out.toByteArray();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setPrecursorIon(double theGlycaMass) {
		this.itsGalmetiaMass = theGlycaMass;
	}

	public double getPrecursorIon() {
		return itsGalmetiaMass;
	}

	/**
	 * Worker that generateFragments runs on its own thread. It fragments the current model,
	 * round-trips the result through a temporary XML file to get a FragmentInfoDetail, deducts the
	 * stored node delta masses and updates the progress dialog. It reads the outer instance's
	 * fields, so they must not change while it runs.
	 */
	class SGFetchFragmentsResults implements Runnable {
		SGProgressBarDlg aSGProgressBarDlg;

		FragmentInfoDetail itsFragmentInfoDetail;

		int itsProfileGalmetiaID;

		int itsFragID;

		/**
		 * Maps node numbers to Float delta masses for this galmetia and fragment; loaded by
		 * updateFragInfoDetail_DeltaMass.
		 */
		Map itsDeltaMassMap;

		public SGFetchFragmentsResults(SGProgressBarDlg theSGProgressBarDlg,
				int theProfileGalmetiaID, int theFragID) {
			this.aSGProgressBarDlg = theSGProgressBarDlg;
			this.itsProfileGalmetiaID = theProfileGalmetiaID;
			this.itsFragID = theFragID;
		}

		public void run() {
			execute();
		}

		/**
		 * Errors are printed rather than thrown, so a failure leaves itsFragmentInfoDetail null or
		 * partly filled, and generateFragments returns that value.
		 */
		private void execute() {
			FragmentParser aFragmentParserObj = new FragmentParser();
			try {
				FragmentManager aMgr = createFragments();
				Document aDocument = aFragmentParserObj.getResponseDocumentObj(
						aMgr, itsProfileGalmetiaID, itsFragID);
				try {
					byte[] aByteArray = MSnFragmentationManager
							.getByteOfDocument(aDocument);

					// The random part gives each run its own file name in the working directory;
					// the file is deleted after parsing.
					String aOutputFragmentsFileName = "MSnFragments_"
							+ Math.random() + ".xml";

					// Whole-structure runs get an extra "GalmetiaFragments_" prefix.
					if (isGalmetia) {
						aOutputFragmentsFileName = "GalmetiaFragments_"
								+ aOutputFragmentsFileName;
					}

					FileOutputStream aFileOutputStream = new FileOutputStream(
							aOutputFragmentsFileName);
					aFileOutputStream.write(aByteArray);
					aFileOutputStream.close();
					File aFileToRead = new File(
							aOutputFragmentsFileName);
					itsFragmentInfoDetail = new FragmentInfoDetail();

					// Parsed fragments are numbered starting from the next free MSn fragment ID of
					// this galmetia.
					int aFragID_initialVal = itsGalmetiaModule
							.getNextMSnFragID(itsProfileGalmetiaID);
					itsFragmentInfoDetail = aFragmentParserObj.parse(
							aFileToRead, itsFragmentInfoDetail,
							aFragID_initialVal);
					// The delta-mass deduction below works on the parsed fragment objects, so it
					// has to follow parsing.
					aFileToRead.delete();

					// Deduct delta masses specific to node(position)
					updateFragInfoDetail_DeltaMass();

					aByteArray = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A non-null document sets the dialog to "Completed" with a "Close" button, even
				// if writing or parsing failed in the inner block.
				if (aDocument != null) {
					aSGProgressBarDlg.setProgressBarFinite();
					aSGProgressBarDlg.setMessage("Completed");
					aSGProgressBarDlg.setButtonTitle("Close");

					aDocument = null;
					aMgr.makeNullElements();
					aMgr = null;
					aFragmentParserObj = null;

					// removeMaps runs after updateFragInfoDetail_DeltaMass, which still calls
					// getFragmentDetails through this module.
					itsMonomerInfoDataModule.removeMaps();
				}

				// With the dialog's check box selected, the worker closes the dialog itself and
				// resets the status bar; otherwise the dialog stays open for the user to close.
				if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
					itsTopFrame.getStatusBar().setStatusBarLbl(
							MSGBundle.getValue("READY"));
					aSGProgressBarDlg.dispose();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Lowers the mass and m/z of each parsed fragment by the stored delta masses of the nodes
		 * it contains.
		 */
		public void updateFragInfoDetail_DeltaMass() {

			itsDeltaMassMap = itsGalmetiaModule.getDeltaMassMap(
					itsProfileGalmetiaID, itsFragID);

			// When no delta masses are stored for this galmetia and fragment, the parsed masses are
			// kept as they are.
			if (!(itsDeltaMassMap.isEmpty())) {
				Vector aGlycosidicVector = itsFragmentInfoDetail.itsGlycosidicVector;
				Vector aCrossRingVector = itsFragmentInfoDetail.itsCrossRingVector;

				Vector aGlycosidicDrawingVector = itsFragmentInfoDetail.itsGlycosidicDrawingVector;
				Vector aCrossRingDrawingVector = itsFragmentInfoDetail.itsCrossRingDrawingVector;

				int theIndex;

				// Each drawing vector is walked by index alongside its row vector, whose element 4
				// holds the fragment type as text. Glycosidic rows use "1" or "3" and cross-ring
				// rows "2" or "4"; rows of any other type are left unchanged.
				for (theIndex = 0; theIndex < aGlycosidicDrawingVector.size(); theIndex++) {

					if (((String) ((Vector) aGlycosidicVector.elementAt(theIndex))
							.get(4)).equals("1")) {
						recalcMassAndMbyZ_ForDeltaMassDeduction((GlycosidicFragmentInfo) aGlycosidicDrawingVector
								.elementAt(theIndex));
					} else if (((String) ((Vector) aGlycosidicVector
							.elementAt(theIndex)).get(4)).equals("3")) {
						recalcMassAndMbyZ_ForDeltaMassDeduction((GlycosidicGlycosidicFragmentInfo) aGlycosidicDrawingVector
								.elementAt(theIndex));
					}

				}

				for (theIndex = 0; theIndex < aCrossRingDrawingVector.size(); theIndex++) {

					if (((String) ((Vector) aCrossRingVector.elementAt(theIndex))
							.get(4)).equals("2")) {
						recalcMassAndMbyZ_ForDeltaMassDeduction((CrossRingFragmentInfo) aCrossRingDrawingVector
								.elementAt(theIndex));
					} else if (((String) ((Vector) aCrossRingVector
							.elementAt(theIndex)).get(4)).equals("4")) {
						recalcMassAndMbyZ_ForDeltaMassDeduction((CrossRingGlycosidicFragmentInfo) aCrossRingDrawingVector
								.elementAt(theIndex));
					}

				}

			}

		}

		/**
		 * Sums the stored delta masses of the fragment's nodes and subtracts the sum from its mass
		 * and m/z, reformatting both through itsDecimalFormat. For example, a mass of 500.5 whose
		 * nodes carry 18.0106 and no other entry becomes about 482.4894. A zero sum leaves the
		 * fragment unchanged.
		 */
		private void recalcMassAndMbyZ_ForDeltaMassDeduction(
				FragmentInfo theFragmentInfo) {

			double OLD_MASS = 0;
			double OLD_MZ = 0;
			double new_MZ = 0;
			double new_MASS = 0;

			OLD_MASS = theFragmentInfo.getMass();
			OLD_MZ = theFragmentInfo.getMbyZ();

			// The fragment is resolved against itsFragID as its parent. This call also rewrites
			// isSelFragment_IncludesReducingEnd on the outer instance.
			FragmentDetails aFragmentDetails = getFragmentDetails(
					theFragmentInfo, itsProfileGalmetiaID, itsFragID);

			List aFragNodeNoList = aFragmentDetails.getFragmentNodeNoList();

			float aDeltaMass = 0;

			for (int i = 0; i < aFragNodeNoList.size(); i++) {
				// Node numbers arrive as strings and are converted to Integer keys; nodes without
				// an entry add nothing.
				Float aDeltaMass_Obj = (Float) itsDeltaMassMap
						.get(new Integer((String) aFragNodeNoList.get(i)));

				if (!(aDeltaMass_Obj == null)) {
					aDeltaMass += (float) (aDeltaMass_Obj);
				}
			}

			if (!(aDeltaMass == 0)) {
				new_MZ = OLD_MZ - aDeltaMass;
				new_MASS = OLD_MASS - aDeltaMass;

				theFragmentInfo.itsMass = new Double(itsDecimalFormat
						.format(new_MASS));
				theFragmentInfo.itsMbyZ = new Double(itsDecimalFormat
						.format(new_MZ));
			}

			aFragNodeNoList = null;
			aFragmentDetails = null;

		}

		public FragmentInfoDetail getFragmentInfoDetails() {
			return itsFragmentInfoDetail;
		}
	}

	/**
	 * This builds a KCF-style text for a stored galmetia. It returns a list of three items: the line
	 * count (nodes + edges + 5), the text, and the name. isInterChange decides whether the left
	 * node or the right node is written first on each edge line. On any error the partly built
	 * text is returned with a count of 0.
	 */
	public ArrayList getTempKCFFormat(int theKey, boolean isInterChange) {

		StringBuffer aKCFFormat = new StringBuffer();
		String aName = "";
		String aID = "";
		int aCounter = 0;
		try {
			// This local holds the stored structure of theKey; the field of the same name is left
			// unchanged.
			StructureInfoDetail itsStructureInfoDetail = itsGalmetiaModule
					.getGalmetiaStructureInfo(theKey);
			List aNodeInfoList = itsStructureInfoDetail.getNodeInfoList();
			List aEdgeInfoList = itsStructureInfoDetail.getEdgeInfoList();
			GalmetiaInfo aGlyInfo = itsGalmetiaModule.getAllGalmetiaInfo(theKey);

			aName = aGlyInfo.getName();
			aID = aGlyInfo.getGalmetiaID();
			String aRightAnnomericType = "";
			String aLeftAnnomericType = "";
			String aRightCarbonNo = "";
			String aLeftCarbonNo = "";

			// The ENTRY line carries the ID, the fixed type "Galmetia" and the trimmed name,
			// separated by tabs.
			aKCFFormat.append("ENTRY\t\t" + aID + "\tGalmetia\t" + aName.trim()
					+ "\n");

			// Each optional header line is written only when its value is non-empty, or non-zero
			// in the case of MASS.
			if (!(aGlyInfo.getComposition().equals(""))) {
				aKCFFormat.append("COMPOSITION\t"
						+ aGlyInfo.getComposition().trim() + "\n");
			}
			if (aGlyInfo.getCompMass() != 0) {
				aKCFFormat.append("MASS\t\t" + aGlyInfo.getCompMass() + "\n");
			}
			if (!(aGlyInfo.getGalmetiaClass().equals(""))) {
				aKCFFormat.append("CLASS\t\t" + aGlyInfo.getGalmetiaClass().trim()
						+ "\n");
			}
			if (!(aGlyInfo.getReactionInfo().getName().equals(""))) {
				aKCFFormat.append("REACTION\t\t"
						+ aGlyInfo.getReactionInfo().getName().trim() + "\n");
			}
			if (!(aGlyInfo.getPathwayInfo().getName().equals(""))) {
				aKCFFormat.append("PATHWAY\t\t"
						+ aGlyInfo.getPathwayInfo().getName().trim() + "\n");
			}
			if (!(aGlyInfo.getEnzymeInfo().getName().equals(""))) {
				aKCFFormat.append("ENZYME\t\t"
						+ aGlyInfo.getEnzymeInfo().getName().trim() + "\n");
			}
			if (!(aGlyInfo.getOtherDBInfo().getName().equals(""))) {
				aKCFFormat
						.append("DBLINKS\t\t"
								+ aGlyInfo.getOtherDBInfo().getName().trim()
								+ "\n");
			}
			aKCFFormat.append("NODE\t\t" + aNodeInfoList.size() + "\n");
			for (int i = 0; i < aNodeInfoList.size(); i++) {
				GalmetiaNodeInfo aNodeInfo = (GalmetiaNodeInfo) aNodeInfoList
						.get(i);
				aKCFFormat.append("\t\t" + aNodeInfo.getNodeNo() + "\t"
						+ aNodeInfo.getNodeName().trim() + "\t"
						+ aNodeInfo.getXCoordinate() + "\t"
						+ aNodeInfo.getYCoordinate() + "\n");
			}

			aKCFFormat.append("EDGE\t\t" + aEdgeInfoList.size() + "\n");
			for (int i = 0; i < aEdgeInfoList.size(); i++) {
				GalmetiaEdgeInfo aEdgeInfo = (GalmetiaEdgeInfo) aEdgeInfoList.get(i);
				// An anomeric type of "0", or a carbon number that is "0" or starts with "-", is
				// left out. Such a side prints as just the node number and a colon plus whatever
				// part remains.
				if (!(aEdgeInfo.getRightAnnomericType().toString().trim()
						.equals("0"))) {
					aRightAnnomericType = aEdgeInfo.getRightAnnomericType();
				}
				if (!(aEdgeInfo.getLeftAnnomericType().toString().trim()
						.equals("0"))) {
					aLeftAnnomericType = aEdgeInfo.getLeftAnnomericType();
				}
				if (!(aEdgeInfo.getRightCarbonNo().toString().trim().equals("0"))
						&& !(aEdgeInfo.getRightCarbonNo().toString().trim()
								.startsWith("-"))) {
					aRightCarbonNo = aEdgeInfo.getRightCarbonNo();
				}
				if (!(aEdgeInfo.getLeftCarbonNo().toString().trim().equals("0"))
						&& !(aEdgeInfo.getLeftCarbonNo().toString().trim()
								.startsWith("-"))) {
					aLeftCarbonNo = aEdgeInfo.getLeftCarbonNo();
				}
				// For example, edge 1 from left node 2 (type "a", carbon 1) to right node 1 (type
				// "0", carbon 4) prints "1:4" then "2:a1" when isInterChange is false, and the
				// reverse order when it is true.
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
							+ aLeftAnnomericType + aLeftCarbonNo + "\t" + "\n");
				}
				// The assignments above are conditional, so these resets keep one edge's values
				// from carrying into the next.
				aRightAnnomericType = "";
				aLeftAnnomericType = "";
				aRightCarbonNo = "";
				aLeftCarbonNo = "";
			}

			aKCFFormat.append("///");
			aCounter = aNodeInfoList.size() + aEdgeInfoList.size() + 5;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The list is built even after an exception, so a count of 0 is how callers can tell the
		// text is incomplete.
		ArrayList aList = new ArrayList(3);
		aList.add(new Integer(aCounter));
		aList.add(aKCFFormat.toString());
		aList.add(aName);

		return aList;
	}

	/**
	 * True when stored MSn data already uses this fragment of the galmetia as a parent.
	 */
	private boolean checkIfNodeExistsAlready(int theProfileGalmetiaID,
			int theFragID) {
		return itsGalmetiaModule.isFragmentExistsAsParent(theProfileGalmetiaID,
				theFragID);
	}

	/**
	 * 
	 * @param theSavedAndNew_NodeNoMap:
	 *            contains the key value pairs of saved and new node No of
	 *            fragment nodes
	 * @return Map of new node numbers to the delta mass details of the
	 *         cleaved nodes of the selected fragment.
	 */
	private Map getFragNodes_NewWithDeltaMasses(Map theSavedAndNew_NodeNoMap) {

		// This builds the delta masses caused by cleaving the selected fragment, keyed by the node
		// numbers used in the fragment structure. Without itsSelFragmentInfo it returns an empty
		// map, and for the cross-ring types it needs itsMonomerInfoDataModule to be set. Unknown
		// fragment or cleavage types give an entry with node 0 or an empty map.
		if (itsSelFragmentInfo == null) {
			return new HashMap();
		}
		int aSelFragment_Type = itsSelFragmentInfo.getFragType();

		int aNodeNo_Saved = 0;
		int aNodeNo_New;

		String aNodeName = "";

		float aDeltaMass = 0;
		int aMassLoss_Type = 0; // No Removal

		Map aFragNodeInfo_DeltaMass_Map = new HashMap();
		FragNodeInfo_DeltaMass aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();

		switch (aSelFragment_Type) {

		case 1:

			GlycosidicFragmentInfo aGlycosidicFragmentInfo = (GlycosidicFragmentInfo) this.itsSelFragmentInfo;

			int aFragmentClvgeType = aGlycosidicFragmentInfo.getClvgeType();

			// Cleavages 11 and 12 mark the left node, and 13 and 14 the right node. 11 and 13 set
			// 18.0106 with mass-loss type 1, while 12 and 14 set 0 with type 0. Any other cleavage
			// type leaves node 0 with an empty name.
			switch (aFragmentClvgeType) {

			case 11:
				aNodeNo_Saved = aGlycosidicFragmentInfo.getLNodeNo();
				aNodeName = aGlycosidicFragmentInfo.getLname();
				aDeltaMass = 18.0106F;
				aMassLoss_Type = 1;
				break;

			case 12:
				aNodeNo_Saved = aGlycosidicFragmentInfo.getLNodeNo();
				aNodeName = aGlycosidicFragmentInfo.getLname();
				aDeltaMass = 0;
				break;

			case 13:
				aNodeNo_Saved = aGlycosidicFragmentInfo.getRNodeNo();
				aNodeName = aGlycosidicFragmentInfo.getRname();
				aDeltaMass = 18.0106F;
				aMassLoss_Type = 1;
				break;

			case 14:
				aNodeNo_Saved = aGlycosidicFragmentInfo.getRNodeNo();
				aNodeName = aGlycosidicFragmentInfo.getRname();
				aDeltaMass = 0;
				break;
			}

			// With permethylated status 2, a 14.01565 amount is added to the cleaved node. Status
			// is set in loadParsedGalmetiaInfo as the selected derivatisation minus 1.
			if (this.itsReactionCondInfo.getPermethylatedStatus() == 2) {
				aDeltaMass += 14.01565F;
			}

			// For example, cleavage 11 at permethylated status 2 stores 18.0106 + 14.01565 =
			// 32.02625 with mass-loss type 1, and cleavage 12 at the same status stores 14.01565
			// with type 0.
			aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
			aFragNodeInfo_DeltaMass.setNodeNo(aNodeNo_Saved);
			aFragNodeInfo_DeltaMass.setNodeName(aNodeName);
			aFragNodeInfo_DeltaMass.setDeltaMass(aDeltaMass);
			aFragNodeInfo_DeltaMass.setMassLoss_Type(aMassLoss_Type);

			Integer aNodeNo_New_Obj = (Integer) theSavedAndNew_NodeNoMap
					.get(new Integer(aNodeNo_Saved));

			// Saved node numbers that have no entry in the galmetia-to-fragment node number map are
			// dropped. In that case this cleavage contributes no delta mass.
			if (!(aNodeNo_New_Obj == null)) {

				aNodeNo_New = aNodeNo_New_Obj;
				aFragNodeInfo_DeltaMass_Map.put(new Integer(aNodeNo_New),
						aFragNodeInfo_DeltaMass);
			}

			break;

		case 2:

			CrossRingFragmentInfo aCrossRingFragmentInfo = (CrossRingFragmentInfo) this.itsSelFragmentInfo;

			int aCurrentNode_No = aCrossRingFragmentInfo.getItsMonos_No();
			String aCurrentNode_Name = aCrossRingFragmentInfo.getMonos_Name();

			int aIntraRingLkgOne = aCrossRingFragmentInfo.getIntraRingLnkOne();
			int aIntraRingLkgTwo = aCrossRingFragmentInfo.getIntraRingLnkTwo();

			aFragmentClvgeType = aCrossRingFragmentInfo.getClvgeType();

			// The cross-ring delta comes from getFC_DeltaMass, called with false for cleavage 21
			// and true for 22, and gets mass-loss type 3. Unlike the glycosidic cases, no
			// permethylation amount is added.
			switch (aFragmentClvgeType) {

			case 21:

				aNodeNo_Saved = aCurrentNode_No;
				aNodeName = aCurrentNode_Name;
				aDeltaMass = itsMonomerInfoDataModule.getFC_DeltaMass(
						itsReactionCondInfo,
						aCrossRingFragmentInfo.getMonos_Name(),
						aCrossRingFragmentInfo.getIntraRingLnkOne(),
						aCrossRingFragmentInfo.getIntraRingLnkTwo(), false,
						aCrossRingFragmentInfo.getIsLinear());

				aMassLoss_Type = 3;

				break;

			case 22:

				aNodeNo_Saved = aCurrentNode_No;
				aNodeName = aCurrentNode_Name;
				aDeltaMass = itsMonomerInfoDataModule.getFC_DeltaMass(
						itsReactionCondInfo,
						aCrossRingFragmentInfo.getMonos_Name(),
						aCrossRingFragmentInfo.getIntraRingLnkOne(),
						aCrossRingFragmentInfo.getIntraRingLnkTwo(), true,
						aCrossRingFragmentInfo.getIsLinear());
				aMassLoss_Type = 3;

				break;
			}

			aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
			aFragNodeInfo_DeltaMass.setNodeNo(aNodeNo_Saved);
			aFragNodeInfo_DeltaMass.setNodeName(aNodeName);
			aFragNodeInfo_DeltaMass.setDeltaMass(aDeltaMass);
			aFragNodeInfo_DeltaMass.setMassLoss_Type(aMassLoss_Type);

			aNodeNo_New_Obj = (Integer) theSavedAndNew_NodeNoMap
					.get(new Integer(aNodeNo_Saved));

			if (!(aNodeNo_New_Obj == null)) {

				aNodeNo_New = aNodeNo_New_Obj;
				aFragNodeInfo_DeltaMass_Map.put(new Integer(aNodeNo_New),
						aFragNodeInfo_DeltaMass);
			}

			break;

		case 3:

			GlycosidicGlycosidicFragmentInfo aGlycosidicGlycosidicFragmentInfo = (GlycosidicGlycosidicFragmentInfo) this.itsSelFragmentInfo;

			// The first cleavage's node, and whether it set 18.0106, are kept so that a second
			// cleavage on the same node adds to that entry instead of replacing it.
			boolean isGlycosidic_WARTERMass_Loss_For_First_Clvge = false;
			int aNodeNo_Saved_GlyGly_Clvge_1 = 0;

			aFragmentClvgeType = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentClvgeType();

			switch (aFragmentClvgeType) {

			case 11:
				aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentLNodeNo();
				aNodeName = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentLname();
				aDeltaMass = 18.0106F;
				aMassLoss_Type = 1;
				isGlycosidic_WARTERMass_Loss_For_First_Clvge = true;
				break;

			case 12:
				aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentLNodeNo();
				aNodeName = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentLname();
				aDeltaMass = 0;
				break;

			case 13:
				aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentRNodeNo();
				aNodeName = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentRname();
				aDeltaMass = 18.0106F;
				aMassLoss_Type = 1;
				isGlycosidic_WARTERMass_Loss_For_First_Clvge = true;
				break;

			case 14:
				aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentRNodeNo();
				aNodeName = aGlycosidicGlycosidicFragmentInfo.getLeftFragmentRname();
				aDeltaMass = 0;
				break;
			}

			if (this.itsReactionCondInfo.getPermethylatedStatus() == 2) {
				aDeltaMass += 14.01565F;
			}

			aNodeNo_Saved_GlyGly_Clvge_1 = aNodeNo_Saved;

			aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
			aFragNodeInfo_DeltaMass.setNodeNo(aNodeNo_Saved);
			aFragNodeInfo_DeltaMass.setNodeName(aNodeName);
			aFragNodeInfo_DeltaMass.setDeltaMass(aDeltaMass);
			aFragNodeInfo_DeltaMass.setMassLoss_Type(aMassLoss_Type);

			aNodeNo_New_Obj = (Integer) theSavedAndNew_NodeNoMap.get(new Integer(aNodeNo_Saved));

			if (!(aNodeNo_New_Obj == null)) {

				aNodeNo_New = aNodeNo_New_Obj;
				aFragNodeInfo_DeltaMass_Map.put(new Integer(aNodeNo_New), aFragNodeInfo_DeltaMass);
			}

			aFragmentClvgeType = aGlycosidicGlycosidicFragmentInfo.getRightFragmentClvgeType();

			// For 11 or 13 on the same node as the first cleavage, 18.0106 is added to the running
			// delta. For example, 11 then 13 both on node 3 at status 2 give 18.0106 + 14.01565 +
			// 18.0106 + 14.01565 = 64.0525 with type 2. On another node the delta restarts at
			// 18.0106 with type 1.
			switch (aFragmentClvgeType) {

			case 11:
				aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo.getRightFragmentLNodeNo();
				aNodeName = aGlycosidicGlycosidicFragmentInfo.getRightFragmentLname();

				if (aNodeNo_Saved == aNodeNo_Saved_GlyGly_Clvge_1) {

					aDeltaMass += 18.0106F;

					if (isGlycosidic_WARTERMass_Loss_For_First_Clvge) {
						aMassLoss_Type = 2; // twice removal
					} else {
						aMassLoss_Type = 1; // removal
					}

				} else {
					aDeltaMass = 18.0106F;
					aMassLoss_Type = 1;
				}

				break;

			case 12:
				aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo
						.getRightFragmentLNodeNo();
				aNodeName = aGlycosidicGlycosidicFragmentInfo
						.getRightFragmentLname();
				// For 12 or 14 on the same node, the first cleavage's delta and type stay, and
				// only the permethylation amount below is added; on another node both restart at
				// 0.
				if (aNodeNo_Saved == aNodeNo_Saved_GlyGly_Clvge_1) {
					aDeltaMass += 0;// no mass loss needs to consider
				} else {
					aDeltaMass = 0;
					aMassLoss_Type = 0; // No Removal
				}
				break;

			case 13:
				aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo
						.getRightFragmentRNodeNo();
				aNodeName = aGlycosidicGlycosidicFragmentInfo
						.getRightFragmentRname();
				if (aNodeNo_Saved == aNodeNo_Saved_GlyGly_Clvge_1) {
					aDeltaMass += 18.0106F;
					if (isGlycosidic_WARTERMass_Loss_For_First_Clvge) {
						aMassLoss_Type = 2; // twice removal
					} else {
						aMassLoss_Type = 1; // removal
					}
				} else {
					aDeltaMass = 18.0106F;
					aMassLoss_Type = 1;
				}
				break;

			case 14:
				aNodeNo_Saved = aGlycosidicGlycosidicFragmentInfo
						.getRightFragmentRNodeNo();
				aNodeName = aGlycosidicGlycosidicFragmentInfo
						.getRightFragmentRname();
				if (aNodeNo_Saved == aNodeNo_Saved_GlyGly_Clvge_1) {
					aDeltaMass += 0;// no mass loss needs to consider
				} else {
					aDeltaMass = 0;
					aMassLoss_Type = 0; // No Removal
				}
				break;
			}

			if (this.itsReactionCondInfo.getPermethylatedStatus() == 2) {
				aDeltaMass += 14.01565F;
			}

			aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
			aFragNodeInfo_DeltaMass.setNodeNo(aNodeNo_Saved);
			aFragNodeInfo_DeltaMass.setNodeName(aNodeName);
			aFragNodeInfo_DeltaMass.setDeltaMass(aDeltaMass);
			aFragNodeInfo_DeltaMass.setMassLoss_Type(aMassLoss_Type);

			aNodeNo_New_Obj = (Integer) theSavedAndNew_NodeNoMap
					.get(new Integer(aNodeNo_Saved));

			if (!(aNodeNo_New_Obj == null)) {
				aNodeNo_New = aNodeNo_New_Obj;

				// When both cleavages map to the same new node number, this put replaces the first
				// entry, whose amount is already included in this one.
				aFragNodeInfo_DeltaMass_Map.put(new Integer(aNodeNo_New),
						aFragNodeInfo_DeltaMass);
			}

			break;

		case 4:

			CrossRingGlycosidicFragmentInfo aCrossRingGlycosidicFragmentInfo = (CrossRingGlycosidicFragmentInfo) this.itsSelFragmentInfo;

			boolean isCrossRing_FCMass_Loss_For_First_Clvge = false;
			int aNodeNo_Saved_CRGly_Clvge_1 = 0;

			aFragmentClvgeType = aCrossRingGlycosidicFragmentInfo
					.getCRClvgeType();

			// The cross-ring part takes its getFC_DeltaMass value with type 3 and gets no
			// permethylation amount; that amount is added once, after the glycosidic part.
			switch (aFragmentClvgeType) {

			case 21:
				aNodeNo_Saved = aCrossRingGlycosidicFragmentInfo.getCRMonos_No();
				aNodeName = aCrossRingGlycosidicFragmentInfo.getCRMonos_Name();
				aDeltaMass = itsMonomerInfoDataModule.getFC_DeltaMass(
						itsReactionCondInfo,
						aCrossRingGlycosidicFragmentInfo.getCRMonos_Name(),
						aCrossRingGlycosidicFragmentInfo.getCRIntraRingLnkOne(),
						aCrossRingGlycosidicFragmentInfo.getCRIntraRingLnkTwo(),
						false,
						aCrossRingGlycosidicFragmentInfo.getCRIsLinear());

				aMassLoss_Type = 3;
				isCrossRing_FCMass_Loss_For_First_Clvge = true;
				break;

			case 22:
				aNodeNo_Saved = aCrossRingGlycosidicFragmentInfo.getCRMonos_No();
				aNodeName = aCrossRingGlycosidicFragmentInfo.getCRMonos_Name();
				aDeltaMass = itsMonomerInfoDataModule.getFC_DeltaMass(
						itsReactionCondInfo,
						aCrossRingGlycosidicFragmentInfo.getCRMonos_Name(),
						aCrossRingGlycosidicFragmentInfo.getCRIntraRingLnkOne(),
						aCrossRingGlycosidicFragmentInfo.getCRIntraRingLnkTwo(),
						true,
						aCrossRingGlycosidicFragmentInfo.getCRIsLinear());

				aMassLoss_Type = 3;
				isCrossRing_FCMass_Loss_For_First_Clvge = true;
				break;
			}

			aNodeNo_Saved_CRGly_Clvge_1 = aNodeNo_Saved;

			aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
			aFragNodeInfo_DeltaMass.setNodeNo(aNodeNo_Saved);
			aFragNodeInfo_DeltaMass.setNodeName(aNodeName);
			aFragNodeInfo_DeltaMass.setDeltaMass(aDeltaMass);
			aFragNodeInfo_DeltaMass.setMassLoss_Type(aMassLoss_Type);

			aNodeNo_New_Obj = (Integer) theSavedAndNew_NodeNoMap
					.get(new Integer(aNodeNo_Saved));

			if (!(aNodeNo_New_Obj == null)) {
				aNodeNo_New = aNodeNo_New_Obj;
				aFragNodeInfo_DeltaMass_Map.put(new Integer(aNodeNo_New),
						aFragNodeInfo_DeltaMass);
			}

			aFragmentClvgeType = aCrossRingGlycosidicFragmentInfo
					.getGlycosidicClvgeType();

			switch (aFragmentClvgeType) {

			case 11:

				aNodeNo_Saved = aCrossRingGlycosidicFragmentInfo
						.getGlycosidicLNodeNo();
				aNodeName = aCrossRingGlycosidicFragmentInfo
						.getGlycosidicLname();

				// After a cross-ring cleavage on the same node, 11 or 13 adds 18.0106 to that
				// delta and gives type 4; on another node the delta restarts at 18.0106 with type
				// 1. The flag is set by both 21 and 22. With another cross-ring type it stays
				// false, and 11 or 13 give 18.0106 with type 1.
				if (isCrossRing_FCMass_Loss_For_First_Clvge) {
					if (aNodeNo_Saved == aNodeNo_Saved_CRGly_Clvge_1) {
						aDeltaMass += 18.0106F;
						aMassLoss_Type = 4;
					} else {
						aDeltaMass = 18.0106F;
						aMassLoss_Type = 1;
					}
				} else {
					aDeltaMass = 18.0106F;
					aMassLoss_Type = 1;
				}

				break;

			case 12:

				aNodeNo_Saved = aCrossRingGlycosidicFragmentInfo
						.getGlycosidicLNodeNo();
				aNodeName = aCrossRingGlycosidicFragmentInfo
						.getGlycosidicLname();

				if (isCrossRing_FCMass_Loss_For_First_Clvge) {
					if (aNodeNo_Saved == aNodeNo_Saved_CRGly_Clvge_1) {
						aDeltaMass += 0;// no mass loss needs to consider
					} else {
						aDeltaMass = 0;
						aMassLoss_Type = 0; // No Removal
					}
				} else {
					aDeltaMass = 0;
					aMassLoss_Type = 0; // No Removal
				}

				break;

			case 13:

				aNodeNo_Saved = aCrossRingGlycosidicFragmentInfo
						.getGlycosidicRNodeNo();
				aNodeName = aCrossRingGlycosidicFragmentInfo
						.getGlycosidicRname();

				if (isCrossRing_FCMass_Loss_For_First_Clvge) {
					if (aNodeNo_Saved == aNodeNo_Saved_CRGly_Clvge_1) {
						aDeltaMass += 18.0106F;
						aMassLoss_Type = 4;
					} else {
						aDeltaMass = 18.0106F;
						aMassLoss_Type = 1;
					}
				} else {
					aDeltaMass = 18.0106F;
					aMassLoss_Type = 1;
				}
				break;

			case 14:

				aNodeNo_Saved = aCrossRingGlycosidicFragmentInfo
						.getGlycosidicRNodeNo();
				aNodeName = aCrossRingGlycosidicFragmentInfo
						.getGlycosidicRname();

				if (isCrossRing_FCMass_Loss_For_First_Clvge) {
					if (aNodeNo_Saved == aNodeNo_Saved_CRGly_Clvge_1) {
						aDeltaMass += 0;// no mass loss needs to consider
					} else {
						aDeltaMass = 0;
						aMassLoss_Type = 0; // No Removal
					}
				} else {
					aDeltaMass = 0;
					aMassLoss_Type = 0; // No Removal
				}

				break;
			}

			// The amount joins whichever delta the glycosidic part produced, so with a shared node
			// it is added on top of the cross-ring and glycosidic amounts.
			if (this.itsReactionCondInfo.getPermethylatedStatus() == 2) {
				aDeltaMass += 14.01565F;
			}

			aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
			aFragNodeInfo_DeltaMass.setNodeNo(aNodeNo_Saved);
			aFragNodeInfo_DeltaMass.setNodeName(aNodeName);
			aFragNodeInfo_DeltaMass.setDeltaMass(aDeltaMass);
			aFragNodeInfo_DeltaMass.setMassLoss_Type(aMassLoss_Type);

			aNodeNo_New_Obj = (Integer) theSavedAndNew_NodeNoMap
					.get(new Integer(aNodeNo_Saved));

			if (!(aNodeNo_New_Obj == null)) {
				aNodeNo_New = aNodeNo_New_Obj;
				aFragNodeInfo_DeltaMass_Map.put(new Integer(aNodeNo_New),
						aFragNodeInfo_DeltaMass);
			}

			break;
		}

		return aFragNodeInfo_DeltaMass_Map;
	}

	/**
	 * Collects the parsed nodes that already carry a non-zero delta mass, keyed by node number and
	 * kept with their mass-loss types, so that the new cleavage deltas can be merged onto them.
	 */
	private Map getFragNodes_ExistingWithDeltaMasses(
			ParsedGalmetiaInfo theParsedGalmetiaInfo) {

		Map aFragNodeInfo_DeltaMass_Map = new HashMap();

		List aGalmetiaNodeInfoList = theParsedGalmetiaInfo.getNodeInfoList();

		for (int i = 0; i < aGalmetiaNodeInfoList.size(); i++) {

			NodeInfo aNodeInfo = (NodeInfo) aGalmetiaNodeInfoList.get(i);

			if (!(aNodeInfo.getDeltaMass() == 0.0)) {

				FragNodeInfo_DeltaMass aFragNodeInfo_DeltaMass = new FragNodeInfo_DeltaMass();
				aFragNodeInfo_DeltaMass.setNodeNo(aNodeInfo.getNodeNo());
				aFragNodeInfo_DeltaMass.setNodeName(aNodeInfo.getNodeName());
				aFragNodeInfo_DeltaMass.setDeltaMass(aNodeInfo.getDeltaMass());
				aFragNodeInfo_DeltaMass.setMassLoss_Type(aNodeInfo
						.getMassLoss_Type());

				aFragNodeInfo_DeltaMass_Map.put(new Integer(
						aFragNodeInfo_DeltaMass.getNodeNo()),
						aFragNodeInfo_DeltaMass);
			}

		}

		return aFragNodeInfo_DeltaMass_Map;
	}

	/**
	 * 
	 * @param theFragNodeInfo_ExistingDeltaMass_Map
	 * @param theFragNodeInfo_NewDeltaMass_Map
	 * @return a copy of the existing map merged with the new delta masses
	 */
	private Map updateFragNodeInfo_Map(
			Map theFragNodeInfo_ExistingDeltaMass_Map,
			Map theFragNodeInfo_NewDeltaMass_Map) {

		// The existing map passed in is itself changed: new nodes are added to it and shared
		// entries are updated. The returned map is a separate HashMap holding the same entry
		// objects.
		Iterator aNewDeltaMass_MapKeyIterator = theFragNodeInfo_NewDeltaMass_Map
				.keySet().iterator();

		while (aNewDeltaMass_MapKeyIterator.hasNext()) {

			Integer aNodeNo = (Integer) aNewDeltaMass_MapKeyIterator.next();

			if (theFragNodeInfo_ExistingDeltaMass_Map.containsKey(aNodeNo)) {

				FragNodeInfo_DeltaMass aFragNodeInfo_DeltaMass_New = (FragNodeInfo_DeltaMass) theFragNodeInfo_NewDeltaMass_Map
						.get(aNodeNo);

				FragNodeInfo_DeltaMass aFragNodeInfo_DeltaMass_Existing = (FragNodeInfo_DeltaMass) theFragNodeInfo_ExistingDeltaMass_Map
						.get(aNodeNo);

				// A node present in both maps gets the new delta through updateDeltaMass and a
				// combined type from getUpdatedMassLossType; for example, existing type 1 and new
				// type 1 become 2.
				aFragNodeInfo_DeltaMass_Existing
						.updateDeltaMass(aFragNodeInfo_DeltaMass_New
								.getDeltaMass());

				aFragNodeInfo_DeltaMass_Existing
						.setMassLoss_Type(getUpdatedMassLossType(
								aFragNodeInfo_DeltaMass_Existing
										.getMassLoss_Type(),
								aFragNodeInfo_DeltaMass_New.getMassLoss_Type()));

			} else {

				theFragNodeInfo_ExistingDeltaMass_Map.put(aNodeNo,
						theFragNodeInfo_NewDeltaMass_Map.get(aNodeNo));
			}

		}

		Map aFragNodeInfo_DeltaMass_UpdatedMap = new HashMap(
				theFragNodeInfo_ExistingDeltaMass_Map);

		return aFragNodeInfo_DeltaMass_UpdatedMap;
	}

	/**
	 * Combines mass-loss types. Existing 0 takes the new type. With existing 1, new 1 gives 2 and
	 * new 2 gives 5; with existing 2, new 1 gives 5; with existing 3, new 1 gives 4 and new 2
	 * gives 6; with existing 4, new 1 gives 6. Any other new type keeps the existing one, and new
	 * type 3 also prints a note. An existing type outside 0 to 4 prints a note and returns 0.
	 */
	private int getUpdatedMassLossType(int theExistingMassLossType,
			int theNewMassLossType) {

		int aMassLossType = 0;

		switch (theExistingMassLossType) {

		case 0:
			aMassLossType = theNewMassLossType;
			break;

		case 1:
			if (theNewMassLossType == 1) {

				aMassLossType = 2;

			} else if (theNewMassLossType == 2) {

				aMassLossType = 5;

			} else {
				aMassLossType = theExistingMassLossType;
			}

			if (theNewMassLossType == 3) {

				System.out
						.println("NEED TO CHECK: Special Case-1  for MASS_LOSS_TYPE...");
			}

			break;

		case 2:

			if (theNewMassLossType == 1) {
				aMassLossType = 5;
			} else {
				aMassLossType = theExistingMassLossType;
			}

			if (theNewMassLossType == 3) {
				System.out
						.println("NEED TO CHECK: Special Case-4  for MASS_LOSS_TYPE...");

			}

			break;

		case 3:

			if (theNewMassLossType == 1) {

				aMassLossType = 4;

			} else if (theNewMassLossType == 2) {

				aMassLossType = 6;

			} else {
				aMassLossType = theExistingMassLossType;
			}

			if (theNewMassLossType == 3) {
				System.out
						.println("NEED TO CHECK: Special Case-2  for MASS_LOSS_TYPE...");
			}

			break;

		case 4:

			if (theNewMassLossType == 1) {

				aMassLossType = 6;

			} else {
				aMassLossType = theExistingMassLossType;
			}

			if (theNewMassLossType == 3) {
				System.out
						.println("NEED TO CHECK: Special Case-1  for MASS_LOSS_TYPE...");
			}

			break;

		default:
			// should not come here
			System.out
					.println("NEED TO CHECK: Special Case-3 for MASS_LOSS_TYPE...");
			break;
		}

		return aMassLossType;
	}

	/**
	 * Applies the updated delta masses and mass loss types to the matching
	 * nodes of the Parsed Galmetia Info and sums the applied delta masses.
	 * 
	 * @param theFragNodes_AllUpdatedDeltaMasses:
	 *            contains the node numbers and delta masses
	 * @param theParsedGalmetiaInfo:
	 *            Parsed Galmetia Info object to be updated with delta masses
	 *            details
	 */
	private void updateParsedGalmetiaInfo_ForFragNodeInfo_DeltaMass(
			Map theFragNodes_AllUpdatedDeltaMasses,
			ParsedGalmetiaInfo theParsedGalmetiaInfo) {

		// Reset on each load so that the deduction in createFragments covers only this run's
		// nodes.
		itsTotalDeltaMass_SelFragment = 0;

		// An empty map skips the loop and leaves the total at 0.
		if (!(theFragNodes_AllUpdatedDeltaMasses.isEmpty())) {

			List aNodeInfoList = theParsedGalmetiaInfo.getNodeInfoList();

			for (int i = 0; i < aNodeInfoList.size(); i++) {

				NodeInfo aNodeInfo = (NodeInfo) aNodeInfoList.get(i);

				Integer aNodeNo = new Integer(aNodeInfo.getNodeNo());

				if (theFragNodes_AllUpdatedDeltaMasses.containsKey(aNodeNo)) {

					FragNodeInfo_DeltaMass aFragNodeInfo_DeltaMass = (FragNodeInfo_DeltaMass) theFragNodes_AllUpdatedDeltaMasses
							.get(aNodeNo);

					aNodeInfo.setDeltaMass(aFragNodeInfo_DeltaMass
							.getDeltaMass());

					aNodeInfo.setMassLoss_Type(aFragNodeInfo_DeltaMass
							.getMassLoss_Type());

					// Summed as double from the float deltas, and it includes deltas already on
					// the parent's nodes as well as the new cleavage. For example, nodes carrying
					// 32.02625 and 14.01565 make a total of about 46.0419. Nodes absent from the
					// map keep their values and add nothing.
					itsTotalDeltaMass_SelFragment += (double) aFragNodeInfo_DeltaMass
							.getDeltaMass();
				}

			}

		}

	}

	/**
	 * Background step started by launchMSnParamDlg. It removes old child data when asked, takes
	 * the dialog's parameters and generates the fragments. It then saves them with an
	 * MSnFragmentDetails record under the updated chain ID and makes the annotation panel run
	 * MS/MS on them. It returns early when generation gives null or the progress dialog was
	 * cancelled.
	 */
	class FragmentAndPerformMSMSThread extends Thread {

		private boolean isFragmentAlreadyExistsInChain;

		private int aProfileGalmetiaID;

		private FragmentInfo aSelFragInfo;

		private MSnParametersDialog aDlg;

		private SGProgressBarDlg aSGProgressBarDlg;

		public FragmentAndPerformMSMSThread(
				boolean isFragmentExistsInChain, int theProfileGalmetiaID,
				FragmentInfo theSelFragInfo, MSnParametersDialog theDlg,
				SGProgressBarDlg theSGProgressBarDlg) {

			this.isFragmentAlreadyExistsInChain = isFragmentExistsInChain;
			this.aProfileGalmetiaID = theProfileGalmetiaID;
			this.aSelFragInfo = theSelFragInfo;
			this.aDlg = theDlg;
			this.aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {

			long aStartTime = System.currentTimeMillis();

			// Deletion uses the panel's current chain ID, read before updateChainID runs further
			// down.
			if ((this.isFragmentAlreadyExistsInChain)) {

				// CALL "Delete Child" method
				itsGalmetiaModule
						.deleteMSnFragDetails(this.aProfileGalmetiaID,
								this.aSelFragInfo.getFragID(), TopFrame.ACTIVE_FRAME
										.getMSAnnotationPanel().getChainID());

			}

			// find the ID of parent if it is a new current elements become
			// parents for new elements
			int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel()
					.getSelectedParentFragID();

			// get the parameter values
			itsFragmentSearchParameter = this.aDlg.getStandardSearchParameters();

			// Loading reads itsFragmentSearchParameter, which was replaced with the dialog's
			// values just before this call.
			FragmentInfoDetail aFragmentInfoDetail = generateMSnFragments(
					aProfileGalmetiaID, aParentFragID, this.aSelFragInfo,
					this.aSGProgressBarDlg);

			if (aFragmentInfoDetail == null) {
				return;
			}

			int aProfileNo = this.aDlg.getSelectedProfileNo();

			String aProfileName = itsTopFrame.getProfileManager()
					.getFormattedProfileName(aProfileNo);

			int aMSLevel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getMSLevel();

			// updateChainID runs before getChainID, so the record is saved under the updated chain
			// ID, while the deletion above used the earlier one.
			TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().updateChainID();
			int aChainID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getChainID();

			try {
				// stop if the progress dialog was cancelled while waiting for
				// the MSn result
				if ((this.aSGProgressBarDlg.getOption()) == JOptionPane.CANCEL_OPTION
						|| (this.aSGProgressBarDlg.getOption()) == JOptionPane.NO_OPTION) {
					return;
				}

				// The fragment list is saved with the selected fragment's ID as its parent and at
				// the panel's MS level.
				itsGalmetiaModule.addFragmentInfoDetails(this.aProfileGalmetiaID,
						aFragmentInfoDetail, this.aSelFragInfo.getFragID(),
						aMSLevel);

				// save the details of the fragment nodes for this particular
				// fragment
				MSnFragmentDetails aFragDetail = new MSnFragmentDetails();
				aFragDetail.setProfileGalmetiaID(this.aProfileGalmetiaID);
				aFragDetail.setProfileNo(aProfileNo);

				// The "<html>" prefix matches the form in which generateMSnFragments() reads
				// fragment names from the annotation table.
				aFragDetail.setFragName("<html>"
						+ this.aSelFragInfo.getFragmentName());

				// Sequence and composition come from the model built during this run's load.
				aFragDetail.setFragSequence(itsParsedGalmetiaInfo.getSequence());
				aFragDetail.setFragComposition(itsParsedGalmetiaInfo
						.getComposition());

				aFragDetail.setMSLevel(aMSLevel);

				aFragDetail.setFragID(this.aSelFragInfo.getFragID());
				aFragDetail.setParentFragID(aParentFragID);

				aFragDetail.setChainID(aChainID);

				// The saved parameters include any reducing-end reset made by
				// getParsedGalmetiaInfo.
				aFragDetail.setStandardSearchParameters(itsFragmentSearchParameter);

				itsGalmetiaModule.addMSnFragmentDetails(aFragDetail);

			} catch (Exception theE) {
				theE.printStackTrace();
			}

			// These panel updates run even if saving threw. Setting the selected fragment as the
			// parent means a following MSn round on one of the new fragments loads its parameters
			// and structure relative to it.
			TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().setFragmentInfoDetail(
					aFragmentInfoDetail);

			TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().setSelectedParentFragID(
					this.aSelFragInfo.getFragID());

			TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().performMSMS(false,
					this.aDlg.getSelectedProfileNo(), aProfileName);

		}
	}

	/**
	 * The stored MSn fragment of the chain at the given MS level with the given name.
	 */
	public MSnFragmentDetails getMSnFragDetails(int theSearchResultItemID, int theChainID, int theMS_LEVEL, String theFragName) {
		// Goes through DatabaseModuleFactory rather than itsGalmetiaModule, so it also works on
		// the instance built by the no-argument constructor.
		return DatabaseModuleFactory.getMSNFragmentDetailsModule().getMSnFragDetails(theSearchResultItemID, theChainID, theMS_LEVEL, theFragName);
	}

	/**
	 * Every stored MSn fragment of the chain, in pathway order.
	 */
	public List getMSnFragDetails(int theProfileGalmetiaID, int theChainID) {
		return DatabaseModuleFactory.getMSNFragmentDetailsModule().getMSnFragDetails(theProfileGalmetiaID, theChainID);
	}
}
