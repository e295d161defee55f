package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.IsotopicModificationSearchParameters;
import com.braderen.glycomics.data.ModificationDetailsSearchParameters;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;

/**
 * Dialog holding the search parameters and the profiles of a high-throughput
 * search.
 */
public class HighThroughputDlg extends PAbstractDlg
{
	
	/** Minimum m/z index of MS profile */
	private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 7;

	/** Profile count index MS profile */
	private static int HIDDEN_COL_PROFILE_NO = 8;

	/** Flag to prompt dialog with last HTP parameter */
	private boolean isToDisplayLastSearch = false;

	/** Label of Parent Ion Error */
	private FloatField itsParentIonError;

	/** Peaks Error Tolerance label */
	private FloatField itsPeaksErrorTol;

	/** Advance Button */
	private JButton itsAdvanceBtn;

	/** Reset Button to reset the search parameters */
	private JButton itsResetBtn;

	/** Fragmentation pattern button */
	private JButton itsFragPatternBtn;

	/** Maximum digits are allowed in textfields */
	private final int MAX_DIGITES = 12;

	/** Maximum profiles are allowed for loading */
	private int MAX_PROFILE_ALLOWED_FOR_SEARCH = 10000;

	/** Maximum profiles allowed */
	private int MAX_PROFILE_ALLOWED = 10000;

	/** Help topic index object of the HighThroughputDlg */
	private String itsHelpIndex = "";

	/** Help topic index object of the HighThroughputAdvDlg */
	private String itsHelpAdvIndex = "";

	/** AdvanceDialog dialog object */
	private AdvSearchDlg itsAdvanceDlg;

	/**
	 * ItsIonModeComboBox is Combo box displaying list of Ion modes to be added
	 * as search parameters
	 */

	private JComboBox itsIonModeComboBox;

	private JComboBox itsDerivatizedComboBox;

	private JComboBox itsReducingEndComboBox;

	private JComboBox itsAdductComboBox;

	/**
	 * Object of class StandardSearchParameters to hold the standard search
	 * parameters
	 */
	public StandardSearchParameters itsStandardSearchParameters;

	/**
	 * Object of class XMLParameter to get parameters from the XML file
	 */
	private XMLParameter itsXMLParameter;

	/**
	 * User defined terminal modification
	 */

	private FloatField itsUsrRedTerminal;

	/**
	 * Combo box for the product ion charge state.
	 */
	private JComboBox itsProductChargeState;

	/** Help topic index for the peptide search */
	private String itsHelpPepIndex = "";

	/**
	 * Hash map to store FileName (as key) and ProfileData (as Value)
	 * information of MS profiles
	 */
	private HashMap itsProfileDataMap;

	/** Object of class GalmetiaManager */
	private GalmetiaManager itsManager;

	/** Select profile combo-box */
	private PComboBox itsSelectProfileCmb;

	/** Child Combo box */
	private PComboBox itsChildProfileCmb;

	/** MS levels of the child profiles */
	private Vector itsChildProfileMSLevelVector;

	/** Parent Ion mz Text Field */
	private DoubleField itsPrecursorIonMZ;

	/** Charged State combo-box */
	private PComboBox itsChargedStateCmb;

	/** Modification Radio Button */
	private JRadioButton itsModificationRbt;

	/** Peptide Mass Radio Button */
	private JRadioButton itsPeptideMassRbt;

	/** Peptide Sequence Radio Button */
	private JRadioButton itsPeptideSeqRbt;

	/** Peptide Mass Text Field */
	private FloatField itsPeptideMassTxf;

	/** Peptide Sequence Text Field */
	private StringField itsPeptideSeqTxf;

	/** DataTable to show the data of the profiles */
	private JTable itsDataTable;

	/** AddTo button */
	private JButton itsAddToBtn;

	/** RemoveFrom Button */
	private JButton itsRemoveToBtn;

	/** String to hold the modification for the peptide sequence */
	private String itsPeptideSequencs = "";

	/** Map of parent profile numbers to their indexes */
	private Map itsParentProfileNoIndex = null;

	/**
	 * List to store the data of the selected profiles (LC-MS/MS(high)
	 * Profiles)
	 */
	private List itsProfileDetailsList = null;

	/** Custom table model for DataTable */
	private PDefaultTableModel itsTableModel;

	/** Information button for peptide sequence search */
	private PButton itsInfoButton;

	/** flag to check whether info button addded */
	private boolean isInfoButtonAdded = false;

	/** Combo box to handle template to load. */
	PComboBox itsTemplateCmb;

	private JCheckBox itsIncludeSubCheckBox = null;

	private JButton itsPepModificationBttn;

	private JButton itsEditBttn;

	private JCheckBox itsTemplateChkBox;

	/**
	 * Lower m/z limit used by this dialog.
	 */
	private final float MYZ_MIN = 160f;

	private PeptideParameter itsPeptideParameter;

	/** Vector to store the No m/z profiles list **/
	private Vector itsNoMZProfiles = new Vector();

	private JLabel itsProfileCountLbl = new JLabel(" ");

	private JButton itsCustomizeReportBtn;

	/**
	 * Maps child profile numbers to their table indexes.
	 */
	private Map itsChildProfileNo_IndexMap;

	private Map itsProfileNameDataMap;

	/**
	 * TreeSet keeps the invalid precursor-ion m/z profile names sorted and free of duplicates.
	 */
	private Set itsInvalidPIMZProfileNameSet = new TreeSet();

	/**
	 * TreeSet keeps the invalid precursor-ion m/z profile numbers sorted and free of duplicates.
	 */
	private Set itsInvalidPIMZProfileNoSet = new TreeSet();

	private boolean itsIsDerivatizedComboBoxChecked = true;

	/**
	 * Param class that holds details of export image
	 */
	private ExportImageParam itsExportImageParam = null;

	private PComboBox itsMSLevelCombo;

	private UserDefAdductCombinationPanel itsOtherAdductPanel;

	/**
	 * Shared by all instances and overwritten by every constructor from the configuration map.
	 */
	private static boolean itsIsToUseCommonRedEndModForHTPProfiles = true;

	private boolean isForLCMSHTPSearch;

	JRadioButton itsDaRbt = null;

	JRadioButton itsmDaRbt = null;

	JRadioButton itsPpmRbt = null;

	JRadioButton itsPeakErrorDaRbt = null;

	JRadioButton itsPeakErrormDaRbt = null;

	JRadioButton itsPeakErrorPpmRbt = null;

	private JButton itsDefaultBtn;

	private JCheckBox itsSearchSpecifiedIonCheckBx;

	private JButton itsIButton;

	private boolean isAgilentCEFFileType;

	private Map itsSelectedCEFProfilesMap;

	private HTPSelectProfilesSpecifyRangeParams itsHTPSelectProfilesSpecifyRangeParams;

	/**
	 * Set only by the other-file-type constructor from element 0 of the counters list; it stays 0
	 * otherwise.
	 */
	private int itsMSProfileCounter;

	/**
	 * Set only by the other-file-type constructor from element 1 of the counters list; it stays 0
	 * otherwise.
	 */
	private int itsMSMSProfileCounter;

	private Map itsSelectedOtherProfilesMap;

	private boolean isOtherTypeHTP;

	private Vector itsQuantitationRelatedProfileVector = new Vector();

	private List itsQuantitationNodesList = new ArrayList();

	private List itsAssociatedQuantitationNodeList = new ArrayList();

	private List itsProfileToBeDeleted = new ArrayList();

	/** Integer to hold the HTP last column */
	public static int HTP_LAST_SEARCH_COL = 6;

	private RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;

	private Vector itsNoRTProfilesVector = new Vector();

	private JCheckBox additionalReducingEndTerminalCheckBox;

	private JComboBox additionalReducingEndTerminalComboBox;

	private FloatField additionalReducingEndTerminalValue;

	private JButton isotopicModificationButton;

	private JCheckBox modifiedCarbohydrateResiduesCheckBox;

	private JButton modificationDetailsButton;

	private JComboBox modificationTypeComboBox;

	private IntegerField minimnumPercentOfCarbohydrateResidues;

	private IsotopicModificationSearchParameters isotopicModificationParameters = null;

	private ModificationDetailsSearchParameters modificationDetailsParameters = null;

	private IsotopicModificationDetailsDialog isotopicModificationDetailsDialog = null;

	private ModificationDetailsDialog modificationDetailsDialog = null;

	/**
	 * Constructor to build the dialog with search parameters and initialize the
	 * components
	 * @param theFrame
	 *            top frame
	 * @param theHelpFileName
	 *            Help topic index of the dialog
	 * @param theHelpAdvIndex
	 *            Help topic index of the advanced dialog
	 * @param theXMLParameter
	 *            XML file parameters
	 * @param theManager
	 *            Object of class GalmetiaManager
	 * @param theAllowedProfileCount
	 *            maximum number of profiles allowed
	 */

	public HighThroughputDlg(TopFrame theFrame, String theHelpFileName,
		String theHelpAdvIndex, XMLParameter theXMLParameter,
		GalmetiaManager theManager, int theAllowedProfileCount)
	{

		super(theFrame, MenuBundle.getValue("SEARCH_PARAM_HIGH"));
		// set help index
		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;

		// initialize object of StandardSearchParameters
		itsStandardSearchParameters = new StandardSearchParameters();

		// A fresh isotopic-modification parameter object is created per dialog, so the settings
		// are not shared between instances.
		isotopicModificationParameters = new IsotopicModificationSearchParameters();
		

		// set HTP profile parameter values
		itsManager = theManager;

		int aFileValue = 1;

		if (PApplication.GLYCOMICS_CONFIG_DATA_MAP
			.containsKey("HTP_PROFILES_COMMON_REDUCING_END_MOD"))
		{
			// The config value is parsed as an integer, so a non-numeric entry throws
			// NumberFormatException out of the constructor; a missing key leaves the default of 1.
			aFileValue = Integer
				.parseInt(PApplication.GLYCOMICS_CONFIG_DATA_MAP.get(
					"HTP_PROFILES_COMMON_REDUCING_END_MOD")
					.toString());
		}

		// Only an exact 0 turns the common reducing-end modification off; any other number,
		// including negatives, turns it on. The flag is static, so the last dialog constructed
		// sets it for every instance.
		if (aFileValue == 0)
		{
			itsIsToUseCommonRedEndModForHTPProfiles = false;
		}
		else
		{
			itsIsToUseCommonRedEndModForHTPProfiles = true;
		}

		// Default monosaccharides are checked in the advanced parameters before the components are
		// built, so the controls created afterwards start from these defaults.
		Utility.setDefaultCheckedMonosaccharides(itsXMLParameter,
			itsStandardSearchParameters.getAdvSrchParam());

		// This constructor always marks the search as not from a CEF file; only the CEF
		// constructor sets the flag to true.
		isAgilentCEFFileType = false;

		// Called before initializeComponents, so the LC-MS state it sets is in place when the
		// components are created.
		isForLCMSHTPSearch();

		// calling method initialize components
		initializeComponents();

		// calling method setLayout
		setLayout();

		// packing the contents in dialog
		this.pack();

		// The profile limits are assigned only after the components are built and packed, so
		// anything read from them during initializeComponents or setLayout still sees the field
		// default of 10000 rather than theAllowedProfileCount.
		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;

	} // end of constructor

	/**
	 * Constructor for CEF file type HTP search
	 * @param theFrame
	 * @param theHelpFileName
	 * @param theHelpAdvIndex
	 * @param theXMLParameter
	 * @param theSelectedCEFProfilesMap
	 * @param theHTPSelectProfilesSpecifyRangeParams
	 * @param theAllowedProfileCount
	 * @param databaseNamesVector
	 */


	public HighThroughputDlg(TopFrame theFrame, String theHelpFileName,
		String theHelpAdvIndex, XMLParameter theXMLParameter,
		Map theSelectedCEFProfilesMap,
		HTPSelectProfilesSpecifyRangeParams theHTPSelectProfilesSpecifyRangeParams,
		int theAllowedProfileCount, Vector databaseNamesVector)
	{

		super(theFrame, MenuBundle.getValue("SEARCH_PARAM_HIGH"));
		// set help index
		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;

		// initialize object of StandardSearchParameters
		itsStandardSearchParameters = new StandardSearchParameters();

		isotopicModificationParameters = new IsotopicModificationSearchParameters();
		// set HTP profile parameter values

		int aFileValue = 1;

		if (PApplication.GLYCOMICS_CONFIG_DATA_MAP
			.containsKey("HTP_PROFILES_COMMON_REDUCING_END_MOD"))
		{
			aFileValue = Integer
				.parseInt(PApplication.GLYCOMICS_CONFIG_DATA_MAP.get(
					"HTP_PROFILES_COMMON_REDUCING_END_MOD")
					.toString());
		}

		// Only an exact 0 turns the common reducing-end modification off; any other number turns
		// it on. The flag is static, so the last dialog constructed sets it for every instance.
		if (aFileValue == 0)
		{
			itsIsToUseCommonRedEndModForHTPProfiles = false;
		}
		else
		{
			itsIsToUseCommonRedEndModForHTPProfiles = true;
		}

		isAgilentCEFFileType = true;
		itsSelectedCEFProfilesMap = theSelectedCEFProfilesMap;
		itsHTPSelectProfilesSpecifyRangeParams = theHTPSelectProfilesSpecifyRangeParams;
		// The CEF map and range parameters are stored before the default monosaccharides are set
		// and the components are built, so initialization already sees this constructor's CEF
		// state.
		Utility.setDefaultCheckedMonosaccharides(itsXMLParameter,
			itsStandardSearchParameters.getAdvSrchParam());
		isForLCMSHTPSearch();

		// calling method initialize components
		initializeComponents();

		// calling method setLayout
		setLayout();

		// packing the contents in dialog
		this.pack();

		// The profile limits are assigned only after the components are built and packed, so
		// anything read from them during initializeComponents or setLayout still sees the field
		// default of 10000 rather than theAllowedProfileCount.
		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;

	} // end of constructor

	/**
	 * Constructor for other file type HTP search
	 * @param theFrame
	 * @param theHelpFileName
	 * @param theHelpAdvIndex
	 * @param theXMLParameter
	 * @param theSelectedOtherProfilesMap
	 * @param theHTPSelectProfilesSpecifyRangeParams
	 * @param theAllowedProfileCount
	 * @param theProfileCountersList
	 *            MS and MS/MS profile counters
	 * @param IsOtherTypeHTP
	 * @param databaseNamesVector
	 */

	public HighThroughputDlg(TopFrame theFrame, String theHelpFileName,
		String theHelpAdvIndex, XMLParameter theXMLParameter,
		Map theSelectedOtherProfilesMap,
		HTPSelectProfilesSpecifyRangeParams theHTPSelectProfilesSpecifyRangeParams,
		int theAllowedProfileCount, List theProfileCountersList,
		boolean IsOtherTypeHTP, Vector databaseNamesVector)
	{

		super(theFrame, MenuBundle.getValue("SEARCH_PARAM_HIGH"));
		// set help index
		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;
		// initialize object of StandardSearchParameters
		itsStandardSearchParameters = new StandardSearchParameters();

		isotopicModificationParameters = new IsotopicModificationSearchParameters();

		// set HTP profile parameter values

		int aFileValue = 1;

		if (PApplication.GLYCOMICS_CONFIG_DATA_MAP
			.containsKey("HTP_PROFILES_COMMON_REDUCING_END_MOD"))
		{
			aFileValue = Integer
				.parseInt(PApplication.GLYCOMICS_CONFIG_DATA_MAP.get(
					"HTP_PROFILES_COMMON_REDUCING_END_MOD")
					.toString());
		}

		// Only an exact 0 turns the common reducing-end modification off; any other number turns
		// it on. The flag is static, so the last dialog constructed sets it for every instance.
		if (aFileValue == 0)
		{
			itsIsToUseCommonRedEndModForHTPProfiles = false;
		}
		else
		{
			itsIsToUseCommonRedEndModForHTPProfiles = true;
		}

		isAgilentCEFFileType = false;
		itsSelectedOtherProfilesMap = theSelectedOtherProfilesMap;
		itsHTPSelectProfilesSpecifyRangeParams = theHTPSelectProfilesSpecifyRangeParams;
		// The file-type flags and profile maps are set before initializeComponents runs, so
		// component creation can branch on the other-file-type search.
		isOtherTypeHTP = IsOtherTypeHTP;
		Utility.setDefaultCheckedMonosaccharides(itsXMLParameter,
			itsStandardSearchParameters.getAdvSrchParam());
		isForLCMSHTPSearch();

		// calling method initialize components
		initializeComponents();

		// calling method setLayout
		setLayout();

		// packing the contents in dialog
		this.pack();

		// The profile limits are assigned only after the components are built and packed, so
		// anything read from them during initializeComponents or setLayout still sees the field
		// default of 10000 rather than theAllowedProfileCount.
		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;

		// Element 0 is the MS profile counter and element 1 the MS/MS counter, so the list must
		// hold at least two Integer values in that order; a shorter list throws
		// IndexOutOfBoundsException and a non-Integer element throws ClassCastException.
		itsMSProfileCounter = (Integer) theProfileCountersList.get(0);

		itsMSMSProfileCounter = (Integer) theProfileCountersList.get(1);

	} // end of constructor


	/**
	 * This method will return the search parameters object containing all the
	 * search parameters as set by the user
	 * @return StandardSearchParameters object containing all the set search
	 */
	public StandardSearchParameters getParameters()
	{
		return itsStandardSearchParameters;
	} // end of method getParameters

	/**
	 * @return the profileDataMap
	 */
	public HashMap getProfileDataMap()
	{
		return itsProfileDataMap;
	} // end of method getProfileDataMap

	/**
	 * Method for arranging the components in the dialog box
	 */

	protected void setLayout()
	{
		// creating container for setting the layout
		Container aContentPane = getContentPane();
		// The search, profile and button panels are stacked top to bottom in the order they are
		// added.
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));

		// adding components to the panel
		aContentPane.add(createSearchPanel());
		aContentPane.add(createProfilePanel());

		aContentPane.add(createButtonPanel());
		// actionListener for the components of dialog

		itsAdvanceBtn.addActionListener(itsBtnListener);
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsResetBtn.addActionListener(itsBtnListener);

		// if user selects multiple adducts
		if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase(
			"Multiple Adducts"))
		{
			itsOtherAdductPanel.setEnableOrDisable(true);
		}
		else
		{
			itsOtherAdductPanel.setEnableOrDisable(false);
		}
	} // end of setLayout method
	
} // end of class HighThroughputDlg
