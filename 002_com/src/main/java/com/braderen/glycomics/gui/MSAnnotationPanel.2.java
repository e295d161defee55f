package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This class is used to annotate the spectrum with calculated fragments
 * corresponding to a matching entry of the search results and to show the
 * annotated peaklist. It shows m/z, intensity, relative intensity, fragment
 * name and charge values of the peaks. For GlycoPeptide this class performs
 * the same tasks with the glycopeptide fragment information.
 */
@SuppressWarnings({ "serial", "unchecked" })
public class MSAnnotationPanel extends ProductMSAnnotationPanel {

	/** TABLE MODEL */
	private PDefaultTableModel itsTableModel;

	/** FRAGMENT INFO DETAIL */
	private FragmentInfoDetail itsFragmentInfoDetail;

	/** TOP FRAME */
	private ProductTopFrame itsTopFrame;

	/** DRAW GALMETIA DIALOG MAP */
	private Map itsDrawGalmetiaDlgMap;

	/** DRAW PEPTIDE DIALOG MAP */
	private Map itsDrawPeptideDlgMap;

	/** DRAW GLYCOPEPTIDE DIALOG MAP */
	private Map itsDrawGlycoPeptideDlgMap;

	/** SEARCH RESULT ITEM ID */
	private int itsSearchResultItemID;

	/** PROGRESSBAR DIALOG */
	private SGProgressBarDlg itsSGProgressBarDlg;

	/** STORING PREVIOUS SELECTED INDEX */
	private int itsPreviousSelectedIndex;

	/** DECIMAL FORMAT */
	private DecimalFormat itsDecimalFormat;

	/** STORING PEPTIDE SQUENCE */
	private String itsPeptideSequence;

	/** TO MAKE THE FRAGMENT DISPLAY TO IF TRUE OR NOT IF FALSE */
	private static boolean isDisplay = true;

	/** PEPTIDE MASS */
	private double itsPepMass;

	/** FRAGMENT INFO DETAIL ARRAY */
	private FragmentInfoDetail[] itsFragmentInfoDetailArray;

	/** SEARCH RESULT ITEM ID LIST */
	private List itsSearchResultItemIDList;

	/** NTERM FRAGMENT INFO */
	private Map itsNTermFragInfo;

	/** CTERM FRAGMENT INFO */
	private Map itsCTermFragInfo;

	/** GLYCOPEPTIDE FRAGMENT INFO */
	private Vector itsGlycoPeptideFragInfo;

	/** GALMETIA ID ARRAY */
	private String[] itsGalmetiaIdArray;

	/** GLYCOSYLATED SITE ARRAY */
	private int[] itsGSiteArray;

	/** FRAGMENT ID HIDDEN COLUMN INDEX VALUE */
	private int FRAG_ID_HIDEEN_COL_INDEX = 7;

	/** FRAGMENT M/Z HIDDEN COLUMN INDEX VALUE */
	private int FRAG_MZ_HIDEEN_COL_INDEX = 8;

	/** is for GPQC SEARCH TYPE */
	private boolean isFor_GPQCSearchType = false;

	/** this vector stores the actual msannotation data */
	private Vector itsActualMsAnnotationDataVector;

	/** IS USER DEFINED ADDUCT SELECTED */
	private boolean itsIsUserDefinedAdductSelected = false;

	/** GALMETIA MASS ARRAY */
	private double itsGalmetiaMassArray[];

	/** SET THE GENERATED REPORT FUNCTIONALITY */
	private boolean isItsGenerateReport = false;

	/** SETS THE PROFILE ID REPORT */

	private int itsProfileIDforReport = 0;

	private int itsProfilePepID = 0;

	/** STANDARD SEARCH PARAMETERS */
	private StandardSearchParameters itsSearchParameters = null;

	/**
	 * @param theMsProfileList
	 * @param theFragmentInfoDetail
	 * @param theTopFrame
	 * @param theSearchResultItemID
	 * @param thePreviousSelectedIndex
	 * @param isUserDefSelectedAdduct
	 */
	public MSAnnotationPanel(List theMsProfileList,
			FragmentInfoDetail theFragmentInfoDetail,
			ProductTopFrame theTopFrame, int theSearchResultItemID,
			int thePreviousSelectedIndex, boolean isUserDefSelectedAdduct) {

		itsPreviousSelectedIndex = thePreviousSelectedIndex;

		// Getting the fragment info detail
		itsFragmentInfoDetail = theFragmentInfoDetail;

		// Getting the search result item id
		itsSearchResultItemID = theSearchResultItemID;

		// getting the top frame
		itsTopFrame = theTopFrame;

		// Setting all instance data from list fetched from system panel
		// m/z list
		List aMbYZList = (List) theMsProfileList.get(0);

		// intensity list
		List aIntensityList = (List) theMsProfileList.get(1);

		List aChargeStatePerMZList = null;

		String aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
				.get("USE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE");
		// A missing config key counts as "0", so the feature is off and getIntFromString never
		// sees null.
		if (aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE == null)
			aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = "0";

		String aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
				.get("USE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE");

		// As above: no key means Thermo charge-per-m/z is off.
		if (aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE == null)
			aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = "0";

		// charge per mz list
		int aProfileNo = ((StructureTreeNode) itsTopFrame
				.getProjectGUIPanel().getProjectTreePanel().getSelectedNode())
				.getStructureNumber();
		// The returned profile type is dereferenced in the charge test below, so it must not be
		// null for this profile number.
		String aProfileType = ManagerFactory.getProfileManager()
				.getProfileType(aProfileNo);
		// the charge per m/z list is used for Thermo RAW files, for all
		// applicable files or for Agilent CEF files
		if (theMsProfileList.size() > 2
				&& ((Utility
						.getIntFromString(aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE) == 1 && aProfileType
						.equalsIgnoreCase("Thermo RAW Files"))
						|| (Utility
								.getIntFromString(aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE) == 1 || aProfileType
								.equals(MenuBundle
										.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))))) {
			// The third entry of the profile list is read only when the list has more than two
			// entries and a charge rule applies. Thermo RAW needs both its flag set to 1 and a
			// matching profile type. The all-files flag alone, or an Agilent CEF profile type
			// alone, is enough. Otherwise the worker gets a null charge list.
			aChargeStatePerMZList = (List) theMsProfileList.get(2);
		}

		// Setting data to itsIsUserDefinedAdductSelected variable
		itsIsUserDefinedAdductSelected = isUserDefSelectedAdduct;

		// list size
		int aListSize = aMbYZList.size();

		// Initializing all instance variables
		itsDrawGalmetiaDlgMap = new LinkedHashMap();
		itsDrawPeptideDlgMap = new LinkedHashMap();

		// initialising the table model
		Vector aDataVector = new Vector();

		Vector aNameVector = new Vector();

		// get the column names from property file
		aNameVector.add(MenuBundle.getValue("SERIAL_NO"));
		aNameVector.add(MenuBundle.getValue("EDITORDLG_MBYZ"));
		aNameVector.add(MenuBundle.getValue("EDITORDLG_INTENSITY"));
		aNameVector.add(MenuBundle.getValue("RELATIVE_INTENSITY_REPORT"));
		aNameVector.add(MenuBundle.getValue("FRAGMENT_NAME"));
		aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));

		// The adduct column sits after the charge column, so the selection and hidden column
		// indices each move up by one. They must stay in step with the order of names added to
		// aNameVector.
		if (getIsUserDefinedAdductSelected()) {
			aNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
			FRAG_SELECTION_COL_INDEX = 7;
			FRAG_ID_HIDEEN_COL_INDEX = 8;
			FRAG_MZ_HIDEEN_COL_INDEX = 9;
			IS_TMT_HIDDEN_COL_INDEX = 10;
		}

		// The manual selection column is always added last, after the optional adduct column.
		aNameVector.add(MenuBundle.getValue("MANUAL_SELECTION"));

		// Decimal format
		itsDecimalFormat = new DecimalFormat("0.###");

		// creating table model
		itsTableModel = new MyDefaultTableModel(aDataVector, aNameVector, true);

		// init runs only after itsTableModel is assigned and the column indices are fixed.
		init();

		// With no fragment detail no worker runs and the table stays empty, but the layout is
		// still built below.
		if (itsFragmentInfoDetail != null) {

			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
					"Display Annotated Peaklist",
					MenuBundle.getValue("MSANNOTATION_MESSAGE_LBL"));

			SGGeneratePercentageMatchResults aPerMatchResults = new SGGeneratePercentageMatchResults(
					aMbYZList, aIntensityList, aChargeStatePerMZList,
					itsSGProgressBarDlg);
			// In the interactive path the Thread is never started. It is only handed to
			// invokeLater as a Runnable, so the fetch runs on the event dispatch thread. In the
			// report path execute is called directly, with no status text and no dialog.
			if (!isItsGenerateReport) {
				Thread aSearched = new Thread(aPerMatchResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(
						MenuBundle.getValue("MSANNOTATION_MESSAGE_LBL"));
				SwingUtilities.invokeLater(aSearched);
				itsSGProgressBarDlg.showSGProgressBarDlg();

				itsTopFrame.getStatusBar().setStatusBarLbl(
						MSGBundle.getValue("READY"));
				// Dialog options 1 and 2 both send the user back to the tab that was selected
				// before this panel opened.
				if (itsSGProgressBarDlg.getOption() == 2

						|| itsSGProgressBarDlg.getOption() == 1) {
					ProductTopFrame.ACTIVE_FRAME.getTabbedPane()
							.setSelectedIndex(itsPreviousSelectedIndex);
				}
			} else
				aPerMatchResults.execute();
		}

		// Which layout is used depends on whether the active frame holds a structure tree node.
		if (ProductTopFrame.ACTIVE_FRAME.getStructureTreeNode() != null)
			makePerMatchPanel();

		else

			setLayout();
		// isDisplay is static and shared by every instance. The first panel that sees it false
		// sets it back to true, pushes the percent list and switches to tab 1, so this happens
		// once each time the flag is cleared.
		if (isDisplay == false) {
			isDisplay = true;
			((SeqInternalFrame) TopFrame.ACTIVE_FRAME).getGalmetiaPanel()
					.setPercentList(getPercentList(),true);

			// This step assumes the active frame is a SeqInternalFrame, since it is cast without a
			// check.
			TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
		}

		// keeping a copy of the original annotation data
		itsActualMsAnnotationDataVector = new Vector(itsTableModel
				.getDataVector());
	}

	/**
	 * @param theMsProfileList
	 * @param theFragmentInfoDetail
	 * @param theNtermFragInfo
	 * @param theCtermFragInfo
	 * @param theGlycoPeptideFragInfo
	 * @param theTopFrame
	 * @param theProfileGlyIdList
	 * @param theGalmetiaId
	 * @param thePreviousSelectedIndex
	 * @param theGSiteArr
	 * @param theGalmetiaMassArr
	 * @param theGalmetiaSeqArr
	 * @param thePeptideSequence
	 * @param isForGPQC_SearchType
	 * @param isUserDefAdductCombinationSelected
	 */
	public MSAnnotationPanel(List theMsProfileList,
			final FragmentInfoDetail[] theFragmentInfoDetail,
			Map theNtermFragInfo, Map theCtermFragInfo,
			Vector theGlycoPeptideFragInfo, ProductTopFrame theTopFrame,
			List theProfileGlyIdList, final String[] theGalmetiaId,

			int thePreviousSelectedIndex, final int[] theGSiteArr,
			double[] theGalmetiaMassArr, String[] theGalmetiaSeqArr,
			String thePeptideSequence, boolean isForGPQC_SearchType,
			boolean isUserDefAdductCombinationSelected) {
		// This constructor builds the glycopeptide annotation and always shows a progress dialog
		// while fragments are matched.
		this.itsPeptideSequence = thePeptideSequence;

		// Getting the Nterminal fragmentation info map
		itsNTermFragInfo = theNtermFragInfo;
		// Getting the Cterminal fragmentation info map
		itsCTermFragInfo = theCtermFragInfo;

		// Getting the GlycoPeptide info map
		itsGlycoPeptideFragInfo = theGlycoPeptideFragInfo;

		itsPreviousSelectedIndex = thePreviousSelectedIndex;

		// Getting the fragment info details
		itsFragmentInfoDetailArray = theFragmentInfoDetail;

		// Getting the search result item id
		itsSearchResultItemIDList = theProfileGlyIdList;
		// Get the galmetia sequence Array
		setGalmetiaSequences(theGalmetiaSeqArr);
		// Galmetia id array
		itsGalmetiaIdArray = theGalmetiaId;
		// Get the glycosylated site array
		itsGSiteArray = theGSiteArr;
		itsGalmetiaMassArray = theGalmetiaMassArr;

		// getting the top frame
		this.itsTopFrame = theTopFrame;
		// The GPQC flag decides below where the profile number comes from.
		isFor_GPQCSearchType = isForGPQC_SearchType;

		// Setting data to itsIsUserDefinedAdductSelected variable
		itsIsUserDefinedAdductSelected = isUserDefAdductCombinationSelected;

		// Setting all instance data from list fetched from system panel
		// m/z list
		List<Double> aMbYZList = (List<Double>) theMsProfileList.get(0);
		// intensity list
		List aIntensityList = (List) theMsProfileList.get(1);

		List aChargeStatePerMZList = null;

		String aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
				.get("USE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE");
		if (aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE == null)
			aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = "0";

		String aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
				.get("USE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE");

		if (aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE == null)
			aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = "0";

		// charge per mz list
		int aProfileNo = 0;
		// For a GPQC search the profile number comes from the frame. Otherwise the selected tree
		// node must be a GlycopeptideTreeNode, or the cast fails.
		if (isForGPQC_SearchType) {

			aProfileNo = itsTopFrame.getSelectedProfileNo();
		} else {
			aProfileNo = ((GlycopeptideTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode()).getGlycopeptideNumber();
		}
		// As in the first constructor, the profile type is dereferenced below and must not be
		// null.
		String aProfileType = ManagerFactory.getProfileManager()
				.getProfileType(aProfileNo);

		// the charge per m/z list is used for Thermo RAW files, for all
		// applicable files or for Agilent CEF files
		if (theMsProfileList.size() > 2
				&& ((Utility
						.getIntFromString(aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE) == 1 && aProfileType
						.equalsIgnoreCase("Thermo RAW Files"))
						|| (Utility
								.getIntFromString(aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE) == 1 || aProfileType
								.equals(MenuBundle
										.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))))) {
			aChargeStatePerMZList = (List) theMsProfileList.get(2);
		}

		// Decimal format
		itsDecimalFormat = new DecimalFormat("0.###");

		// list size
		int aListSize = aMbYZList.size();
		// sorting of mz list
		Collections.sort(aMbYZList);

		// Initializing all instance variables
		itsDrawGalmetiaDlgMap = new LinkedHashMap();
		itsDrawGlycoPeptideDlgMap = new LinkedHashMap();

		// initialising the table model
		Vector aDataVector = new Vector();

		Vector aNameVector = new Vector();
		// get the column names from property file
		aNameVector.add(MenuBundle.getValue("SERIAL_NO"));
		aNameVector.add(MenuBundle.getValue("EDITORDLG_MBYZ"));
		aNameVector.add(MenuBundle.getValue("EDITORDLG_INTENSITY"));
		aNameVector.add(MenuBundle.getValue("RELATIVE_INTENSITY_REPORT"));
		aNameVector.add(MenuBundle.getValue("FRAGMENT_NAME"));
		aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));
		// In this constructor the adduct column is always present, whatever the adduct flag is.
		aNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
		// These indices are set before the table model is built, so initForGlycoPeptide sees this
		// layout.
		FRAG_SELECTION_COL_INDEX = 6;
		FRAG_ID_HIDEEN_COL_INDEX = 7;
		FRAG_MZ_HIDEEN_COL_INDEX = 8;
		IS_TMT_HIDDEN_COL_INDEX = 10;

		// to get only 0, 1 , 2, 3 precision digit with decimal places
		itsDecimalFormat = new DecimalFormat("0.###");

		// creating the table model
		itsTableModel = new MyDefaultTableModel(aDataVector, aNameVector, true);

		// initForGlycoPeptide runs after the model exists and before any rows are fetched.
		initForGlycoPeptide();
		// taking the flag to know that if the valid fragment date exist or not
		boolean isFragmentsExist = true;
		// A single null entry disables the whole fetch. An empty array counts as valid and still
		// starts the worker.
		for (int i = 0; i < itsFragmentInfoDetailArray.length; i++) {

			if (itsFragmentInfoDetailArray[i] == null) {
				isFragmentsExist = false;

			}

		}
		if (isFragmentsExist) // this case is executed when valid fragment info
								// data exist
		{
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
					"Display Annotated Peaklist",
					MenuBundle.getValue("MSANNOTATION_MESSAGE_LBL"));
			SGGlycoPeptideFetchResults aResults = new SGGlycoPeptideFetchResults(
					aMbYZList, aIntensityList, aChargeStatePerMZList,
					itsSGProgressBarDlg);
			// Unlike the first constructor, the worker is started on its own thread while the
			// progress dialog is shown.
			Thread aSearched = new Thread(aResults);
			itsTopFrame.getStatusBar().setStatusBarLbl(
					MenuBundle.getValue("MSANNOTATION_MESSAGE_LBL"));
			aSearched.start();
			itsSGProgressBarDlg.showSGProgressBarDlg();

			itsTopFrame.getStatusBar().setStatusBarLbl(
					MSGBundle.getValue("READY"));
			// Options 1 and 2 restore the previous tab and return early. That skips the layout and
			// leaves itsActualMsAnnotationDataVector null.
			if (itsSGProgressBarDlg.getOption() == 2

					|| itsSGProgressBarDlg.getOption() == 1) {
				ProductTopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(
						itsPreviousSelectedIndex);
				return;
			}
		} else // when valid fragment info data does not exist
		{
			// When fragment data is missing, the previous tab is restored and an error is shown.
			// The layout is still built below with an empty table.
			ProductTopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(
					itsPreviousSelectedIndex);
			JOptionPane.showMessageDialog(itsTopFrame,
					MSGBundle.getValue("OTHER_ERROR"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		}

		// The layout is built after the worker finishes, so the rows are already in the model.
		setLayoutForGlycoPeptide();
		// keeping a copy of the original annotation data
		itsActualMsAnnotationDataVector = new Vector(itsTableModel
				.getDataVector());
	}

	/**
	 * Builds the glycopeptide annotation without showing a progress dialog.
	 * 
	 * @param theMsProfileList
	 * @param theFragmentInfoDetail
	 * @param theNtermFragInfo
	 * @param theCtermFragInfo
	 * @param theGlycoPeptideFragInfo
	 * @param theTopFrame
	 * @param theProfileGlyIdList
	 * @param theGalmetiaId
	 * @param theGSiteArr
	 * @param theGalmetiaMassArr
	 * @param theGalmetiaSeqArr
	 * @param thePeptideSequence
	 * @param isForGPQC_SearchType
	 * @param isUserDefAdductCombinationSelected
	 * @param theProfileNumber
	 * @param theProfilePepID
	 * @param theStandardSearchParameters
	 * @param thePepMass
	 * @param theIsGenerateReport
	 */
	public MSAnnotationPanel(List theMsProfileList,
			final FragmentInfoDetail[] theFragmentInfoDetail,
			Map theNtermFragInfo, Map theCtermFragInfo,
			Vector theGlycoPeptideFragInfo, ProductTopFrame theTopFrame,
			List theProfileGlyIdList, final String[] theGalmetiaId,

			final int[] theGSiteArr, double[] theGalmetiaMassArr,
			String[] theGalmetiaSeqArr, String thePeptideSequence,
			boolean isForGPQC_SearchType,
			boolean isUserDefAdductCombinationSelected, int theProfileNumber,
			int theProfilePepID, StandardSearchParameters theStandardSearchParameters,
			double thePepMass, boolean theIsGenerateReport) {
		// This constructor is for report generation. It keeps the profile, peptide and search
		// details for later use and shows no dialog or status text.
		this.isItsGenerateReport = theIsGenerateReport;
		this.itsProfileIDforReport = theProfileNumber;
		this.itsPepMass = thePepMass;
		this.itsProfilePepID = theProfilePepID;
		itsSearchParameters = theStandardSearchParameters;

		this.itsPeptideSequence = thePeptideSequence;

		// Getting the Nterminal fragmentation info map
		itsNTermFragInfo = theNtermFragInfo;
		// Getting the Cterminal fragmentation info map
		itsCTermFragInfo = theCtermFragInfo;

		// Getting the GlycoPeptide info map
		itsGlycoPeptideFragInfo = theGlycoPeptideFragInfo;

		// Getting the fragment info details
		itsFragmentInfoDetailArray = theFragmentInfoDetail;

		// Getting the search result item id
		itsSearchResultItemIDList = theProfileGlyIdList;
		// Get the galmetia sequence Array
		setGalmetiaSequences(theGalmetiaSeqArr);
		// Galmetia id array
		itsGalmetiaIdArray = theGalmetiaId;
		// Get the glycosylated site array
		itsGSiteArray = theGSiteArr;
		itsGalmetiaMassArray = theGalmetiaMassArr;

		// getting the top frame
		this.itsTopFrame = theTopFrame;
		isFor_GPQCSearchType = isForGPQC_SearchType;

		// Setting data to itsIsUserDefinedAdductSelected variable
		itsIsUserDefinedAdductSelected = isUserDefAdductCombinationSelected;

		// Setting all instance data from list fetched from system panel
		// m/z list
		List<Double> aMbYZList = (List<Double>) theMsProfileList.get(0);
		// intensity list
		List aIntensityList = (List) theMsProfileList.get(1);

		List aChargeStatePerMZList = null;

		String aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
				.get("USE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE");
		if (aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE == null)
			aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = "0";

		String aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
				.get("USE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE");

		if (aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE == null)
			aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = "0";

		// charge per mz list
		int aProfileNo = theProfileNumber;

		String aProfileType = ManagerFactory.getProfileManager()
				.getProfileType(aProfileNo);

		// the charge per m/z list is used for Thermo RAW files, for all
		// applicable files or for Agilent CEF files
		if (theMsProfileList.size() > 2
				&& ((Utility
						.getIntFromString(aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE) == 1 && aProfileType
						.equalsIgnoreCase("Thermo RAW Files"))
						|| Utility
								.getIntFromString(aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE) == 1
						|| aProfileType.equals(MenuBundle
								.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE")))) {
			aChargeStatePerMZList = (List) theMsProfileList.get(2);
		}

		// Decimal format
		itsDecimalFormat = new DecimalFormat("0.###");

		// list size
		int aListSize = aMbYZList.size();
		// sorting of mz list
		Collections.sort(aMbYZList);

		// Initializing all instance variables
		itsDrawGalmetiaDlgMap = new LinkedHashMap();
		itsDrawGlycoPeptideDlgMap = new LinkedHashMap();

		// initialising the table model
		Vector aDataVector = new Vector();

		Vector aNameVector = new Vector();
		// get the column names from property file
		aNameVector.add(MenuBundle.getValue("SERIAL_NO"));
		aNameVector.add(MenuBundle.getValue("EDITORDLG_MBYZ"));
		aNameVector.add(MenuBundle.getValue("EDITORDLG_INTENSITY"));
		aNameVector.add(MenuBundle.getValue("RELATIVE_INTENSITY_REPORT"));
		aNameVector.add(MenuBundle.getValue("FRAGMENT_NAME"));
		aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));
		// Unlike the dialog constructor, the adduct column is added only when the flag is set.
		// When it is not, the index fields keep their earlier values.
		if (getIsUserDefinedAdductSelected()) {
			aNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
			FRAG_SELECTION_COL_INDEX = 7;
			FRAG_ID_HIDEEN_COL_INDEX = 8;
			FRAG_MZ_HIDEEN_COL_INDEX = 9;
			IS_TMT_HIDDEN_COL_INDEX = 10;
		}

		// Decimal format
		itsDecimalFormat = new DecimalFormat("0.###");

		// creating the table model
		itsTableModel = new MyDefaultTableModel(aDataVector, aNameVector, true);

		initForGlycoPeptide();
		// taking the flag to know that if the valid fragment date exist or not
		boolean isFragmentsExist = true;
		// As above, any null entry skips the fetch and an empty array does not.
		for (int i = 0; i < itsFragmentInfoDetailArray.length; i++) {

			if (itsFragmentInfoDetailArray[i] == null) {
				isFragmentsExist = false;

			}

		}
		if (isFragmentsExist) // this case is executed when valid fragment info
								// data exist
		{

			SGGlycoPeptideFetchResults aResults = new SGGlycoPeptideFetchResults(
					aMbYZList, aIntensityList, aChargeStatePerMZList,
					itsSGProgressBarDlg);
			// execute is called directly instead of on a thread, so the rows are in the model
			// before the snapshot below is taken.
			aResults.execute();

		}

		// keeping a copy of the original annotation data
		itsActualMsAnnotationDataVector = new Vector(itsTableModel
				.getDataVector());
	}
}
