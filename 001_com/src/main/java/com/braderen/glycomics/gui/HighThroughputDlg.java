/*
 * Collects the settings for a high-throughput search together with a table of profiles and scans,
 * and hands both to the caller once Search succeeds. The three constructors differ only in where
 * the profile list comes from. Each one calls initializeComponents to create the controls and then
 * setLayout to assemble the search, profile and button panels. Profiles are picked through the
 * parent, child and MS level combos. addProfilesScans turns each pick into a table row plus a
 * per-profile StandardSearchParameters entry in itsProfileDataMap, keyed by profile number as
 * text. Search runs executeSearch on a worker thread, which prunes rows that fail its checks,
 * fills itsStandardSearchParameters through setValues and closes the dialog with the OK option;
 * callers then read getParameters and getProfileDataMap.
 */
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
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.manager.ManagerFactory;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import java.awt.event.KeyAdapter;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.data.MSGBundle;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import javax.swing.table.TableCellRenderer;
import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.TemplateParameters;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;
import java.awt.Cursor;
import java.math.BigDecimal;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.toolkit300.utility.PJTextField;
import java.awt.Color;
import java.awt.Component;
import java.util.Iterator;
import com.braderen.glycomics.data.AminoAcidData;
import com.braderen.glycomics.data.ProfileData;
import javax.swing.table.DefaultTableCellRenderer;
import com.braderen.product.gui.ViewLog;
import java.util.LinkedHashMap;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.product.gui.ProductTopFrame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import com.braderen.glycomics.utility.ComponentTitledBorder;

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

	/**
	 * Derivatisation choice. It is created inside createSearchPanel rather than
	 * initializeComponents. createRedPanel and createProfilePanel copy its preferred size, so both
	 * depend on createSearchPanel having built it first. Its selected index is stored as the
	 * derivatisation, is passed to every reducing end mass calculation, and decides which reducing
	 * end entries are listed.
	 */
	private JComboBox itsDerivatizedComboBox;

	/**
	 * Reducing end modification list, built in createRedPanel from the XML reducing terminal list
	 * and refilled by the derivatisation listener. The entry equal to the USER_DEFINED label
	 * unlocks the delta mass field itsUsrRedTerminal; any other entry shows its computed mass
	 * read-only.
	 */
	private JComboBox itsReducingEndComboBox;

	/**
	 * Adduct choice, built in initializeComponents from the XML adduct list with the Formate entry
	 * relabelled. Its listener locks the ion mode for fixed-polarity adducts and switches the
	 * multiple adduct panel and the product charge state on or off. Index 0 counts as no adduct in
	 * executeSearch.
	 */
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
	 * Product charge state. Index 0 holds the PRECURSOR_MZ_CHARGE_STATE label, which setValues
	 * stores as 0; indexes 1 to 8 hold the numbers 1 to 8. The combo is forced to index 0 and
	 * locked while Multiple Adducts is chosen.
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

	/**
	 * Include-substituent option, built in initializeComponents and placed at the left of the
	 * lower button row. setValues and every row built in addProfilesScans copy its state.
	 */
	private JCheckBox itsIncludeSubCheckBox = null;

	/**
	 * Opens the peptide modification dialog. It is enabled only while the peptide sequence option
	 * is chosen, and it is locked again by the modification and peptide mass options.
	 */
	private JButton itsPepModificationBttn;

	/**
	 * Edits the precursor m/z, charge state and retention time of exactly one selected table row.
	 * It is enabled only while the table has rows, and it is disabled again whenever the
	 * application is not activated.
	 */
	private JButton itsEditBttn;

	/**
	 * Gates the template combo. Unchecking it puts the combo back on its "Select any" entry and
	 * disables it, which also swaps Reset back to disabled and Default to enabled.
	 */
	private JCheckBox itsTemplateChkBox;

	private final float MYZ_MIN = 160f;

	private PeptideParameter itsPeptideParameter;

	/** Vector to store the No m/z profiles list **/
	private Vector itsNoMZProfiles = new Vector();

	/**
	 * Shows how many rows the table holds, or a single blank when it is empty. Every add, remove
	 * and pruning path refreshes it.
	 */
	private JLabel itsProfileCountLbl = new JLabel(" ");

	private JButton itsCustomizeReportBtn;

	/**
	 * Maps a child profile number, as text, to its index in itsProfileDetailsList for the children
	 * currently offered. It is rebuilt whenever the child combo is repopulated and is consulted by
	 * the Remove action.
	 */
	private Map itsChildProfileNo_IndexMap;

	/**
	 * Groups the loaded ProfileData by parent name. The Select all path removes each added profile
	 * from its group and drops the parent name from the combo once the group is empty.
	 */
	private Map itsProfileNameDataMap;

	/**
	 * Names of table rows whose precursor m/z failed isValidDeconvolutedMZ. Being a TreeSet, it
	 * keeps each name once and in sorted order, which is the order executeSearch lists them in.
	 */
	private Set itsInvalidPIMZProfileNameSet = new TreeSet();

	/**
	 * Profile numbers, as text, matching the names in itsInvalidPIMZProfileNameSet. executeSearch
	 * compares its size with the number of added profiles to tell whether any valid profile is
	 * left.
	 */
	private Set itsInvalidPIMZProfileNoSet = new TreeSet();

	/**
	 * False only while derivatisation index 2 is chosen. It is passed to updateHTPPeptide so that
	 * picking a profile keeps the peptide options off under that derivatisation.
	 */
	private boolean itsIsDerivatizedComboBoxChecked = true;

	/**
	 * Param class that holds details of export image
	 */
	private ExportImageParam itsExportImageParam = null;

	/**
	 * MS level filter for the child combo. The CEF constructor offers only "2"; the others offer
	 * All, 1 to 7 and N/A. Index 2 is the default for LC-MS searches and index 0 otherwise.
	 */
	private PComboBox itsMSLevelCombo;

	/**
	 * Panel for user defined adduct combinations, enabled only while the adduct combo shows
	 * Multiple Adducts. Its combination data, charge state and hydrogen option feed setValues and
	 * executeSearch.
	 */
	private UserDefAdductCombinationPanel itsOtherAdductPanel;

	/**
	 * Static, so every dialog instance shares it and the most recent constructor sets it from the
	 * HTP_PROFILES_COMMON_REDUCING_END_MOD entry. When true, the reducing end and peptide checks
	 * move from Add time to Search time, and profiles that fail the peptide margin are still
	 * added.
	 */
	private static boolean itsIsToUseCommonRedEndModForHTPProfiles = true;

	/**
	 * Set by isForLCMSHTPSearch from the project tree selection. When true the table gains an ion
	 * species column, the MS level defaults to 2, and rows are named after the parent of the
	 * scan's parent.
	 */
	private boolean isForLCMSHTPSearch;

	/**
	 * Parent ion error unit buttons. Da, mDa and ppm are stored as units 1, 2 and 3 by setValues
	 * and by each added row.
	 */
	JRadioButton itsDaRbt = null;

	JRadioButton itsmDaRbt = null;

	JRadioButton itsPpmRbt = null;

	/**
	 * Peak tolerance unit buttons, stored as units 1, 2 and 3 in the same order as the parent ion
	 * error units.
	 */
	JRadioButton itsPeakErrorDaRbt = null;

	JRadioButton itsPeakErrormDaRbt = null;

	JRadioButton itsPeakErrorPpmRbt = null;

	/**
	 * Restores the default search settings. It is kept disabled while a template is chosen, when
	 * Reset is enabled instead.
	 */
	private JButton itsDefaultBtn;

	/**
	 * Created only by the CEF constructor, so every read of it is guarded by the CEF flag. Its
	 * state becomes the specified-ion search setting in setValues.
	 */
	private JCheckBox itsSearchSpecifiedIonCheckBx;

	/**
	 * Info button shown next to the CEF option; it opens the undecorated message dialog defined
	 * near the end of this class.
	 */
	private JButton itsIButton;

	/**
	 * True only when the dialog is built by the CEF constructor. It selects the profile source in
	 * getProfileNames, limits the MS level list and adds the specified-ion option row.
	 */
	private boolean isAgilentCEFFileType;

	/**
	 * Profile selection passed to the CEF constructor and forwarded, with the range parameters, to
	 * the profile manager in getProfileNames.
	 */
	private Map itsSelectedCEFProfilesMap;

	private HTPSelectProfilesSpecifyRangeParams itsHTPSelectProfilesSpecifyRangeParams;

	/**
	 * MS and MS/MS counts taken from entries 0 and 1 of the counter list given to the third
	 * constructor.
	 */
	private int itsMSProfileCounter;

	private int itsMSMSProfileCounter;

	/**
	 * Profile selection given to the third constructor. getProfileNames passes it for both the
	 * other-type and the LC-MS searches.
	 */
	private Map itsSelectedOtherProfilesMap;

	private boolean isOtherTypeHTP;

	/**
	 * Rows found to take part in a quantitation during one add. They are reported once the add
	 * ends and are then emptied.
	 */
	private Vector itsQuantitationRelatedProfileVector = new Vector();

	/**
	 * Quantitation node numbers last returned for one profile by profileInvolvedInQuantitation.
	 */
	private List itsQuantitationNodesList = new ArrayList();

	/**
	 * One node list per entry of itsQuantitationRelatedProfileVector, in the same order, so the
	 * report can name the related nodes.
	 */
	private List itsAssociatedQuantitationNodeList = new ArrayList();

	/**
	 * Profile numbers, as Integer, whose rows are dropped from the table after an add because they
	 * take part in a quantitation.
	 */
	private List itsProfileToBeDeleted = new ArrayList();

	/** Integer to hold the HTP last column */
	public static int HTP_LAST_SEARCH_COL = 6;

	/**
	 * Retention time and custom database panel, created only when ServerInfo.isEE is true. Every
	 * use in this class is guarded by the same flag.
	 */
	private RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;

	/**
	 * Row vectors whose retention time cell is empty, collected only on EE or TMT servers.
	 * executeSearch asks before dropping them when a custom database search is chosen. Rows are
	 * matched by content, so two equal rows count once.
	 */
	private Vector itsNoRTProfilesVector = new Vector();

	/**
	 * Additional reducing end option. Ticking it enables the combo and, unless the methylamidation
	 * item is chosen, the delta mass field.
	 */
	private JCheckBox additionalReducingEndTerminalCheckBox;

	private JComboBox additionalReducingEndTerminalComboBox;

	/**
	 * Delta mass for the additional reducing end, ranged by the search parameter limits. setValues
	 * reads it only when the option is ticked, and Search validates it only then.
	 */
	private FloatField additionalReducingEndTerminalValue;

	private JButton isotopicModificationButton;

	/**
	 * Modified carbohydrate residues option, drawn as the title of its own bordered panel.
	 */
	private JCheckBox modifiedCarbohydrateResiduesCheckBox;

	private JButton modificationDetailsButton;

	/**
	 * Modification type. The fixed item locks the minimum percentage field at its default value.
	 */
	private JComboBox modificationTypeComboBox;

	/**
	 * Minimum percentage of modified residues, an integer field carrying a custom out-of-range
	 * message. It is editable only for non-fixed types.
	 */
	private IntegerField minimnumPercentOfCarbohydrateResidues;

	private IsotopicModificationSearchParameters isotopicModificationParameters = null;

	private ModificationDetailsSearchParameters modificationDetailsParameters = null;

	/**
	 * Dialogs that edit the isotopic and modification detail parameters. They are rebuilt around
	 * new parameter objects whenever those objects are replaced.
	 */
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

		// The title comes from the SEARCH_PARAM_HIGH menu label. The parent frame is kept for
		// every child dialog opened later.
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
		itsManager = theManager;

		// The flag defaults to on. A missing config entry leaves aFileValue at 1, and only an
		// entry of 0 turns it off; a non-numeric entry makes parseInt throw out of the
		// constructor.
		int aFileValue = 1;

		if (PApplication.GLYCOMICS_CONFIG_DATA_MAP
			.containsKey("HTP_PROFILES_COMMON_REDUCING_END_MOD"))
		{
			aFileValue = Integer
				.parseInt(PApplication.GLYCOMICS_CONFIG_DATA_MAP.get(
					"HTP_PROFILES_COMMON_REDUCING_END_MOD")
					.toString());
		}

		if (aFileValue == 0)
		{
			itsIsToUseCommonRedEndModForHTPProfiles = false;
		}
		else
		{
			itsIsToUseCommonRedEndModForHTPProfiles = true;
		}

		// Marks the default monosaccharides in the advanced search parameters before the advanced
		// dialog is built from them in initializeComponents.
		Utility.setDefaultCheckedMonosaccharides(itsXMLParameter,
			itsStandardSearchParameters.getAdvSrchParam());

		isAgilentCEFFileType = false;

		// Must run before initializeComponents, which reads isForLCMSHTPSearch to lay out the
		// table columns and to pick the default MS level.
		isForLCMSHTPSearch();

		// calling method initialize components
		initializeComponents();

		// calling method setLayout
		setLayout();

		// packing the contents in dialog
		this.pack();

		// Assigned after initializeComponents, which sets MAX_PROFILE_ALLOWED from configuration,
		// so the count given by the caller is the one that holds for both limits.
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

		// Same setup as the first constructor, but for CEF profiles chosen beforehand; no galmetia
		// manager is kept here.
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

		if (aFileValue == 0)
		{
			itsIsToUseCommonRedEndModForHTPProfiles = false;
		}
		else
		{
			itsIsToUseCommonRedEndModForHTPProfiles = true;
		}

		// Marks this as a CEF search before the controls are built. initializeComponents then adds
		// the specified-ion option, and getProfileNames asks the profile manager for CEF profiles.
		isAgilentCEFFileType = true;
		itsSelectedCEFProfilesMap = theSelectedCEFProfilesMap;
		itsHTPSelectProfilesSpecifyRangeParams = theHTPSelectProfilesSpecifyRangeParams;
		Utility.setDefaultCheckedMonosaccharides(itsXMLParameter,
			itsStandardSearchParameters.getAdvSrchParam());
		isForLCMSHTPSearch();

		// calling method initialize components
		initializeComponents();

		// calling method setLayout
		setLayout();

		// packing the contents in dialog
		this.pack();

		// As in the first constructor, the caller's count overrides the configured limit.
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

		// Same setup again, for profiles of another file type chosen beforehand.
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
		// The other-type flag must be set before initializeComponents, since getProfileNames reads
		// it when the profile combo is filled.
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

		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;

		// Read after the controls exist. Entry 0 is unboxed as the MS count and entry 1 as the
		// MS/MS count, so the list must hold two Integer values.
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
		// Returns the live object, which setValues fills only when Search succeeds; callers should
		// read it after the dialog closes with the OK option.
		return itsStandardSearchParameters;
	} // end of method getParameters

	/**
	 * @return the profileDataMap
	 */
	public HashMap getProfileDataMap()
	{
		// Keyed by profile number as text, each value holding the per-profile parameters built
		// when its row was added. Null until the first Add.
		return itsProfileDataMap;
	} // end of method getProfileDataMap

	/**
	 * Method for arranging the components in the dialog box
	 */

	protected void setLayout()
	{
		// creating container for setting the layout
		Container aContentPane = getContentPane();
		// The three sections stack top to bottom. createSearchPanel must run before
		// createProfilePanel, which sizes its controls from the derivatisation combo built there.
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
	}
       
    /**
     * Builds the search parameter section of the dialog: the template and adduct rows,
     * the ion mode and derivatisation choices, and the parent and peak error tolerance fields.
     */
    private JPanel createSearchPanel() {
        Dimension aDim = new Dimension(400, 100);      
        Border aSearchBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_PARAM"));
        aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
        JPanel aSearchPanel = new JPanel();
        aSearchPanel.setLayout(new BoxLayout(aSearchPanel, BoxLayout.Y_AXIS));
        aSearchPanel.setBorder(aSearchTitleBorder);
        JPanel aUpperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel aSearchParameterPanel = new JPanel();
        aSearchParameterPanel.setLayout(new BoxLayout(aSearchParameterPanel, BoxLayout.PAGE_AXIS));
        JPanel aSearchParameterLeftPanel = new JPanel();
        aSearchParameterLeftPanel.setLayout(new BoxLayout(aSearchParameterLeftPanel, BoxLayout.LINE_AXIS));
        aSearchParameterLeftPanel.setBorder(BorderFactory.createEmptyBorder(0,3,0,3));
        JPanel aSearchParameterRightPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        Border borderL = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,2,0,2), aSearchBorder);
        aSearchParameterPanel.setBorder(borderL);
        // The template checkbox and combo head the panel; the combo stays disabled until the box
        // is ticked.
        itsTemplateChkBox = new JCheckBox("Template Name:");
        itsTemplateChkBox.setMnemonic(KeyEvent.VK_T);
        itsTemplateChkBox.setSelected(false);
        itsTemplateCmb.setEnabled(false);     
        itsTemplateCmb.setPreferredSize(new Dimension(125, 22));
        // A single item means only the "Select any" placeholder exists, so there is no template to
        // pick.
        if (itsTemplateCmb.getItemCount() == 1) {
            itsTemplateChkBox.setEnabled(false);
        }

        itsTemplateChkBox.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent e) {
                if (((JCheckBox) e.getSource()).isSelected()) {
                    itsTemplateCmb.setEnabled(true);
                } else {
                    itsTemplateCmb.setSelectedIndex(0);
                    itsTemplateCmb.setEnabled(false);
                }
                // Reset reloads the chosen template and Default restores defaults, so exactly one
                // of them is enabled: Reset only when the box is ticked and a real template (index
                // above 0) is chosen.
                boolean aIsEnabled = itsTemplateChkBox.isSelected() && itsTemplateCmb.getSelectedIndex() > 0;
                itsResetBtn.setEnabled(aIsEnabled);
                itsDefaultBtn.setEnabled(!aIsEnabled);

            }
        });
        aUpperPanel.add(itsTemplateChkBox);        
        aUpperPanel.add(itsTemplateCmb);
        JLabel aNameLabel=new JLabel("      ");
        aUpperPanel.add(aNameLabel);

        aNameLabel = new JLabel(MenuBundle.getValue("HIGH_ADDUCT") + ":  ");
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_C);       
        itsAdductComboBox.setPreferredSize(new Dimension(120, 22));
        itsAdductComboBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent ie) {
                // Fixed-polarity adducts force and lock the ion mode. Na, Li, K, Mg, NH4 and
                // Multiple Adducts select Positive, the Formate label selects Negative, and any
                // other adduct unlocks the combo.
                if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Na")
                        || ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Li")
                        || ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("K")
                        || ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")
                        || ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts") 
                        || ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("NH4")) {
                    itsIonModeComboBox.setSelectedItem("Positive");
                    itsIonModeComboBox.setEnabled(false);
                }else if(((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Formate (HCOO\u207B )")){
                    itsIonModeComboBox.setSelectedItem("Negative");
                    itsIonModeComboBox.setEnabled(false);               
                }else {
                    itsIonModeComboBox.setEnabled(true);
                }  
                
                // A multiple adduct combination carries its own charge state, so the product
                // charge state is reset to its first entry and locked; other adducts release it.
                if(((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")){
                    itsOtherAdductPanel.setEnableOrDisable(true);
                    itsProductChargeState.setSelectedIndex(0);
                    itsProductChargeState.setEnabled(false);
                }else{
                    itsOtherAdductPanel.setEnableOrDisable(false);
                    itsProductChargeState.setEnabled(true);
                }
                // The adduct panel is told the current adduct on every change so its own selection
                // follows the combo.
                itsOtherAdductPanel.setSelectedAdduct((String) itsAdductComboBox.getSelectedItem());
            }
        });
        aNameLabel.setLabelFor(itsAdductComboBox);        
        itsIonModeComboBox.setPreferredSize(new Dimension(80, 22));
        // Shows the chosen ion mode as the tooltip.
        itsIonModeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                itsIonModeComboBox.setToolTipText((String) itsIonModeComboBox.getSelectedItem());
            }
        });
        
        JPanel aAdductPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
        aAdductPanel.add(aNameLabel);
        aAdductPanel.add(itsAdductComboBox);
        
        aSearchParameterRightPanel.add(aAdductPanel);
        
        // The other adducts row sits on the left sub-panel, below the adduct and ion mode rows on
        // the right sub-panel.
        JPanel aOtherAdductsPanel = new JPanel();
        aOtherAdductsPanel.setLayout(new BoxLayout(aOtherAdductsPanel, BoxLayout.LINE_AXIS));         
        aNameLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS").trim()+"   ");        
        aNameLabel.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 1));        
        aOtherAdductsPanel.add(aNameLabel);       
        aOtherAdductsPanel.add(itsOtherAdductPanel);
        aOtherAdductsPanel.setBorder(BorderFactory.createEmptyBorder(4,0, 3,0));
        
        aSearchParameterLeftPanel.add(aOtherAdductsPanel);
       
        aNameLabel = new JLabel("               "+MenuBundle.getValue("HIGH_ION_MODE") + ":  ");
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_I);
        aNameLabel.setLabelFor(itsIonModeComboBox);
        
        JPanel aIonModePanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
        aIonModePanel.add(aNameLabel);
        aIonModePanel.add(itsIonModeComboBox);
        
        aSearchParameterRightPanel.add(aIonModePanel);
        
        JPanel aTmpPnl;
        Border aErrToleranceBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        aSearchTitleBorder = BorderFactory.createTitledBorder(aErrToleranceBorder, MenuBundle.getValue("ERROR_TOLERANCE_HTP"));
        aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
        JPanel aErrTolerancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));    
        aErrTolerancePanel.setBorder(aSearchTitleBorder);
        JPanel aSearchTextPanel = new JPanel();
        aSearchTextPanel.setLayout(new BoxLayout(aSearchTextPanel, BoxLayout.Y_AXIS));

        JPanel aSearchLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabel = new JLabel(MenuBundle.getValue("PARENT_ION_ERROR_HTP") + ":");
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_Z);
        aSearchLabelPanel.add(aNameLabel);
 
        aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(new JLabel("   +/-"), BorderLayout.WEST);
        JPanel aRadioTextPanel = new JPanel();
       
        // Da is preselected. The three buttons share one group and the dialog's listener, and
        // their action commands lead actions to setMinMaxFor_DifferentUNIT.
        itsDaRbt = new JRadioButton("Da");
        itsmDaRbt= new JRadioButton("mDa");
        itsPpmRbt = new JRadioButton("ppm");
        itsDaRbt.setSelected(true);

        ButtonGroup aTolButtonGroup = new ButtonGroup();
        aTolButtonGroup.add(itsDaRbt);
        aTolButtonGroup.add(itsmDaRbt);
        aTolButtonGroup.add(itsPpmRbt);
        itsDaRbt.addActionListener(itsBtnListener);
        itsmDaRbt.addActionListener(itsBtnListener);
        itsPpmRbt.addActionListener(itsBtnListener);
        itsDaRbt.setActionCommand("Da");
        itsmDaRbt.setActionCommand("mDa");
        itsPpmRbt.setActionCommand("ppm");

        aRadioTextPanel.add(itsParentIonError);
        aRadioTextPanel.add(itsDaRbt);
        aRadioTextPanel.add(itsmDaRbt);
        aRadioTextPanel.add(itsPpmRbt);
        aTmpPnl.add(aRadioTextPanel, BorderLayout.CENTER);
        aNameLabel.setLabelFor(itsParentIonError);
        aSearchLabelPanel.add(aTmpPnl);
        
        JLabel aNameLabel_Dervatisation = new JLabel("                "+MenuBundle.getValue("DERIVATISATION")+":");
        aNameLabel_Dervatisation.setDisplayedMnemonic(KeyEvent.VK_E);
        
        // Created here rather than in initializeComponents; its items come straight from the XML
        // derivatisation list.
        itsDerivatizedComboBox = new PComboBox(itsXMLParameter.getDerivatisationList().toArray());                
        itsDerivatizedComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {                
                itsDerivatizedComboBox.setToolTipText((String) itsDerivatizedComboBox.getSelectedItem());     
                // Index 2 limits the reducing end list to six entries: list positions 0, 1 and 2
                // plus those at size-6, size-4 and size-1. With ten entries that is positions 0,
                // 1, 2, 4, 6 and 9. The peptide options are then switched off.
                if (itsDerivatizedComboBox.getSelectedIndex()==2){
                    itsIsDerivatizedComboBoxChecked=false;
                    itsReducingEndComboBox.removeAllItems();
                    for (int i = 0; i <=2; i++) {
                        itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(i).toString());
                    }                  
                  itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(itsXMLParameter.getReducingTerminalList().size()-6).toString());
                  itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(itsXMLParameter.getReducingTerminalList().size()-4).toString());
                  itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(itsXMLParameter.getReducingTerminalList().size()-1).toString());
                  updateHTPPeptide(itsIsDerivatizedComboBoxChecked);
                }
                // Index 1 restores the full reducing end list, drops the OXYTMT_6 entry unless the
                // server is EE or TMT, and re-enables the peptide options.
                if (itsDerivatizedComboBox.getSelectedIndex()==1) {  
                    itsIsDerivatizedComboBoxChecked=true;
                        itsReducingEndComboBox.removeAllItems();                       
                        for (int i = 0; i < itsXMLParameter.getReducingTerminalList().size(); i++) {
                            itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(i));
                        }
                        if (!ServerInfo.isEE && !ServerInfo.isTMT) {
                            itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));
                        }
                        updateHTPPeptide(itsIsDerivatizedComboBoxChecked);
                } 
                // Index 0 leaves the reducing end list as it is and only re-enables the peptide
                // options.
                if (itsDerivatizedComboBox.getSelectedIndex()==0){
                    itsIsDerivatizedComboBoxChecked=true;                    
                    updateHTPPeptide(itsIsDerivatizedComboBoxChecked);
                }
                itsDerivatizedComboBox.requestFocus();
            }
        });
        itsDerivatizedComboBox.setPreferredSize(new Dimension(100, 22));
        itsDerivatizedComboBox.setToolTipText((String) itsDerivatizedComboBox.getSelectedItem());        
        aNameLabel_Dervatisation.setLabelFor(itsDerivatizedComboBox);
        aTmpPnl = new JPanel(new BorderLayout());        
        aTmpPnl.add(itsDerivatizedComboBox, BorderLayout.WEST);
        aTmpPnl.add(new JLabel("                   "));
        
        // The peak tolerance row mirrors the parent ion error row. Its unit commands carry a Peak
        // prefix so actions can tell the two groups apart.
        aNameLabel = new JLabel("            "+MenuBundle.getValue("PEAK_TOLERANCE_HTP").trim() );
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_K);
        aSearchLabelPanel.add(aNameLabel);
        aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(new JLabel("   +/-"), BorderLayout.WEST);
        JPanel aPeakErrorRadioTextPanel = new JPanel();
       
        itsPeakErrorDaRbt = new JRadioButton("Da");
        itsPeakErrormDaRbt= new JRadioButton("mDa");
        itsPeakErrorPpmRbt = new JRadioButton("ppm");
        itsPeakErrorDaRbt.setSelected(true);

        ButtonGroup aPeakErrorButtonGroup = new ButtonGroup();
        aPeakErrorButtonGroup.add(itsPeakErrorDaRbt);
        aPeakErrorButtonGroup.add(itsPeakErrormDaRbt);
        aPeakErrorButtonGroup.add(itsPeakErrorPpmRbt);
        itsPeakErrorDaRbt.addActionListener(itsBtnListener);
        itsPeakErrormDaRbt.addActionListener(itsBtnListener);
        itsPeakErrorPpmRbt.addActionListener(itsBtnListener);
        itsPeakErrorDaRbt.setActionCommand("PeakDa");
        itsPeakErrormDaRbt.setActionCommand("PeakmDa");
        itsPeakErrorPpmRbt.setActionCommand("Peakppm");

        aPeakErrorRadioTextPanel.add(itsPeaksErrorTol);
        aPeakErrorRadioTextPanel.add(itsPeakErrorDaRbt);
        aPeakErrorRadioTextPanel.add(itsPeakErrormDaRbt);
        aPeakErrorRadioTextPanel.add(itsPeakErrorPpmRbt);
        aTmpPnl.add(aPeakErrorRadioTextPanel, BorderLayout.CENTER);
        aNameLabel.setLabelFor(itsPeaksErrorTol);       
        aSearchLabelPanel.add(aTmpPnl);
        aTmpPnl = new JPanel(new BorderLayout());  
        aTmpPnl.add(new JLabel(" "), BorderLayout.WEST);   
        aSearchLabelPanel.add(aTmpPnl);
        
        // The product charge state sits on the left sub-panel beside the other adducts row.
        aNameLabel = new JLabel("     "+MenuBundle.getValue("PRODUCT_CHARGE_STATE"));
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_O);  
        aNameLabel.setLabelFor(itsProductChargeState);
        JPanel aProductChargeStatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aProductChargeStatePanel.add(aNameLabel);
        itsProductChargeState.setPreferredSize(new Dimension(160, 22));
        aProductChargeStatePanel.add(itsProductChargeState);  
        aSearchParameterLeftPanel.add(aProductChargeStatePanel);
        aSearchParameterLeftPanel.add(Box.createHorizontalStrut(85));
        
        JPanel aDerivatizedComboPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
        aDerivatizedComboPanel.add(aNameLabel_Dervatisation);
        aDerivatizedComboPanel.add(itsDerivatizedComboBox);
        aSearchParameterRightPanel.add(aDerivatizedComboPanel);
        
        aSearchTextPanel.add(aSearchLabelPanel);
        // Negative insets pull the error tolerance row closer to the panels above and below.
        aSearchTextPanel.setBorder(BorderFactory.createEmptyBorder(-8, 0, -5, 0));
        aErrTolerancePanel.add(aSearchTextPanel);
       
        // createRedPanel also builds itsReducingEndComboBox, which the derivatisation listener
        // above refills.
        JPanel aRedPanel = createRedPanel();       
        JPanel aLowerPanel = new JPanel(new BorderLayout());
     
        aLowerPanel.add(itsIncludeSubCheckBox, BorderLayout.WEST);
        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aTmpPnl.add(itsDefaultBtn);  
        aTmpPnl.add(itsResetBtn);      
        aTmpPnl.add(new JLabel("\t"));  
        aTmpPnl.add(itsFragPatternBtn);  
        aTmpPnl.add(itsAdvanceBtn);
        aLowerPanel.add(aTmpPnl, BorderLayout.EAST);  
        
        // Both error fields take the ion mode combo's preferred size so the two tolerance rows
        // line up.
        itsParentIonError.setPreferredSize(itsIonModeComboBox.getPreferredSize());
        itsPeaksErrorTol.setPreferredSize(itsIonModeComboBox.getPreferredSize());
        JPanel aMainSearchParameterPanel = new JPanel();
        aMainSearchParameterPanel.setLayout(new BoxLayout(aMainSearchParameterPanel, BoxLayout.PAGE_AXIS));
        aSearchParameterPanel.add(aSearchParameterRightPanel);     
        aSearchParameterPanel.add(aSearchParameterLeftPanel);  
        JPanel aSelectAdductPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel aLabel=new JLabel(" ");
        aLabel.setPreferredSize(new Dimension(45, 20));
        aSelectAdductPanel.add(aLabel);
        // The adduct panel's own select button gets a row of its own, indented by a 45-pixel
        // spacer label.
        aSelectAdductPanel.add(itsOtherAdductPanel.getSelectAdductBtn());
        aSelectAdductPanel.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));  
        aSearchParameterPanel.add(aSelectAdductPanel);  
        JPanel aPanel=new JPanel(new GridLayout(1,2));
        Border aBorder=BorderFactory.createEmptyBorder(5, 0, 2, 0);
        aPanel.setBorder(aBorder);       
        aPanel.add(new JLabel(""));    
        aMainSearchParameterPanel.add(aSearchParameterPanel);
        
        aUpperPanel.setBorder(BorderFactory.createEmptyBorder(0, -6, 0, 0));
        aSearchPanel.add(aUpperPanel);
        aSearchPanel.add(aMainSearchParameterPanel);
        aSearchPanel.add(aErrTolerancePanel);
        aSearchPanel.add(aRedPanel);
        aSearchPanel.add(createModifiedCarbohydrateResiduePanel());
        // The retention time and custom database panel exists only on EE servers. A failure while
        // building it is printed and the panel is left out.
        if(ServerInfo.isEE){
            try {
                boolean isHTP_GPQASearch=true;
                itsRetentionTimeCustomDBSearchPanel = new RetentionTimeCustomDBSearchPanel(itsStandardSearchParameters,null, true,  
                itsParentFrame, itsHelpIndex);
                itsRetentionTimeCustomDBSearchPanel.setCustomDBList(ManagerFactory.getGalmetiaManager().getCustomDBParamList());
                aSearchPanel.add(itsRetentionTimeCustomDBSearchPanel);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        
        aSearchPanel.add(aLowerPanel);
        return aSearchPanel;
    }

	private JPanel getSubstituentPanel() {
		JPanel aSubstituentRadioPanel = new JPanel();
		aSubstituentRadioPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"), false);
		itsIncludeSubCheckBox.setMnemonic(KeyEvent.VK_B);
		aSubstituentRadioPanel.add(itsIncludeSubCheckBox);
		return aSubstituentRadioPanel;
	}

	private JPanel createProfilePanel() {

		// The precursor field starts empty. It is filled when a profile is picked and is used only
		// when a single profile is added.
		itsPrecursorIonMZ.setText("");
		Border aProfileBorder = (Border) BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aProfileTitle = BorderFactory.createTitledBorder(aProfileBorder,
				(MenuBundle.getValue("SELCT_PROFILE_TITLE")));
		aProfileTitle.setTitleJustification(TitledBorder.LEFT);
		// panel bundling 'dataProfile, Precursor-ion...' together
		JPanel aCompletePanel = new JPanel();
		aCompletePanel.setLayout(new BoxLayout(aCompletePanel, BoxLayout.Y_AXIS));
		JPanel aProfilePanel = new JPanel();
		aProfilePanel.setLayout(new BoxLayout(aProfilePanel, BoxLayout.X_AXIS));
		aCompletePanel.setBorder(aProfileTitle);
		// add 'Select Profile' Panel
		JLabel aLabel = new JLabel((MenuBundle.getValue("SELECT_XLS_PROFILE")) + ":");
		JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aLabel);
		aLabel.setDisplayedMnemonic(KeyEvent.VK_L);
		aLabel.setLabelFor(itsSelectProfileCmb);
		JPanel aCmbPanel = new JPanel(new BorderLayout());
		aCmbPanel.add(itsSelectProfileCmb, BorderLayout.CENTER);
		aProfilePanel.add(aLabelPanel);
		aProfilePanel.add(aCmbPanel);

		//MS Level Combo
		JPanel aMsPanel = new JPanel(new BorderLayout());
		JLabel aMsLabel = new JLabel(MenuBundle.getValue("MS_LEVEL_LBL"));
		aMsLabel.setDisplayedMnemonic(KeyEvent.VK_COLON);
		aMsLabel.setLabelFor(itsMSLevelCombo);
		aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aMsLabel);
		aMsPanel.add(itsMSLevelCombo, BorderLayout.CENTER);
		aProfilePanel.add(aLabelPanel);
		aProfilePanel.add(aMsPanel);

		// add 'Select Scans' Panel
		aCmbPanel = new JPanel(new BorderLayout());
		JLabel aJLabel = new JLabel("  " + (MenuBundle.getValue("SCANS_HTP")));
		aJLabel.setDisplayedMnemonic(KeyEvent.VK_S);
		aJLabel.setLabelFor(itsChildProfileCmb);
		aProfilePanel.add(aJLabel);
		aProfilePanel.add(aCmbPanel);
		aCmbPanel.add(itsChildProfileCmb, BorderLayout.CENTER);

		// add Precursor
		aLabel = new JLabel("<html>" + "   " + (MenuBundle.getValue("PRECURSOR_HTP") + ":") + "");
		aLabel.setDisplayedMnemonic(KeyEvent.VK_U);
		aLabel.setLabelFor(itsPrecursorIonMZ);
		aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aLabel);
		aProfilePanel.add(aLabelPanel);
		aCmbPanel = new JPanel(new BorderLayout());
		aCmbPanel.add(itsPrecursorIonMZ, BorderLayout.CENTER);
		aProfilePanel.add(aCmbPanel);

		// add charged state
		aLabel = new JLabel(" " + (MenuBundle.getValue("CHARGE_HTP") + ":") + "");
		aLabel.setDisplayedMnemonic(KeyEvent.VK_G);
		// The charge combo is editable so a charge can be typed. Keys other than digits and
		// backspace are replaced with the null char, so the editor ignores them.
		itsChargedStateCmb = new PComboBox();
		itsChargedStateCmb.setEditable(true);
		// To allow only numbers
		JTextComponent aComboEditor = (JTextComponent) itsChargedStateCmb.getEditor().getEditorComponent();
		aComboEditor.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent theKeyEvent) {
				if ((theKeyEvent.getKeyChar() < '0' || theKeyEvent.getKeyChar() > '9') && theKeyEvent.getKeyChar() != '\b') {
					theKeyEvent.setKeyChar('\0');
				}
			}
		});
		aLabel.setLabelFor(itsChargedStateCmb);
		aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aLabel);
		aProfilePanel.add(aLabelPanel);
		aCmbPanel = new JPanel(new BorderLayout());
		aCmbPanel.add(itsChargedStateCmb, BorderLayout.CENTER);
		aProfilePanel.add(aCmbPanel);
		aCompletePanel.add(aProfilePanel);

		// Precursor m/z and charge stay disabled until myItemListener sees a real profile
		// selected.
		itsPrecursorIonMZ.setEnabled(false);
		itsPrecursorIonMZ.setEditable(false);

		itsChargedStateCmb.setEnabled(false);
		itsChargedStateCmb.setEditable(false);

		// Preferred, minimum and maximum sizes are pinned to the same values so the X-axis box
		// layout cannot stretch or shrink these controls.
		itsChargedStateCmb.setPreferredSize(itsAdductComboBox.getPreferredSize());
		itsPrecursorIonMZ.setPreferredSize(itsParentIonError.getPreferredSize());
		itsChildProfileCmb.setPreferredSize(itsDerivatizedComboBox.getPreferredSize());
		itsSelectProfileCmb.setPreferredSize(itsDerivatizedComboBox.getPreferredSize());

		itsChargedStateCmb.setMinimumSize(itsAdductComboBox.getPreferredSize());
		itsPrecursorIonMZ.setMinimumSize(itsParentIonError.getPreferredSize());
		itsChildProfileCmb.setMinimumSize(itsDerivatizedComboBox.getPreferredSize());
		itsSelectProfileCmb.setMinimumSize(itsDerivatizedComboBox.getPreferredSize());

		itsChargedStateCmb.setMaximumSize(itsAdductComboBox.getPreferredSize());
		itsPrecursorIonMZ.setMaximumSize(itsParentIonError.getPreferredSize());
		itsChildProfileCmb.setMaximumSize(itsDerivatizedComboBox.getPreferredSize());
		itsSelectProfileCmb.setMaximumSize(itsDerivatizedComboBox.getPreferredSize());

		// The row count label sits between the selectors and the table.
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aLbl = new JLabel(MenuBundle.getValue("PROFILE_SCAN") + ": ");
		aTempPanel.add(aLbl);
		aTempPanel.add(itsProfileCountLbl);
		aCompletePanel.add(aTempPanel);
		// add panel with the table of added items and its buttons
		aCompletePanel.add(createAddedPanel());

		return aCompletePanel;
	}

	/**
	 * Builds the reducing end section: a grid of option buttons, choice fields, delta mass and
	 * peptide fields, with the additional reducing end row and the modification button at the
	 * right. It also creates itsReducingEndComboBox.
	 */
	private JPanel createRedPanel() {

		Border aRedBorder = (Border) BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aRedTitle = BorderFactory.createTitledBorder(aRedBorder, (MenuBundle.getValue("RED_END_TITLE")));
		aRedTitle.setTitleJustification(TitledBorder.LEFT);
		// panel bundling all things together
		JPanel aRedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// panel containing first column of radio buttons
		JPanel aLblPanel = new JPanel(new GridLayout(2, 1, 0, 10));
		// panel containing first column of drop down and text boxes
		JPanel aTxtPanel = new JPanel(new GridLayout(2, 1, 0, 10));
		// panel containing blank spacer labels
		JPanel aBlnkLblPanel_1 = new JPanel(new GridLayout(2, 1, 0, 10));
		// panel containing second column of labels
		JPanel aLblPanel_1 = new JPanel(new GridLayout(2, 1, 0, 10));
		// panel containing second column of text boxes
		JPanel aTxtPanel_1 = new JPanel(new GridLayout(2, 1, 0, 10));

		aLblPanel.add(itsModificationRbt);
		aLblPanel.add(itsPeptideMassRbt);

		// Built from the XML list in its original order, so the derivatisation listener's
		// positional picks refer to the same entries.
		itsReducingEndComboBox = new PComboBox(itsXMLParameter.getReducingTerminalList().toArray());

		// Remove the OXYTMT_6 entry unless the server is EE or TMT.
		if (!ServerInfo.isEE && !ServerInfo.isTMT) {
			itsReducingEndComboBox.removeItem((MenuBundle.getValue("OXYTMT_6")));
		}

		itsReducingEndComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent theEvent) {
				itsReducingEndComboBox.setToolTipText((String) itsReducingEndComboBox.getSelectedItem());

				// The USER_DEFINED entry makes the delta mass editable, starting from 0.0 with
				// focus. Any other entry goes through setReducingVal, which writes that entry's
				// computed mass read-only.
				if (itsReducingEndComboBox.getSelectedItem() != null
						&& itsReducingEndComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("USER_DEFINED"))) {
					itsUsrRedTerminal.setEnabled(true);
					itsUsrRedTerminal.setEditable(true);
					itsUsrRedTerminal.setText("0.0");
					itsUsrRedTerminal.requestFocus();

				} else {
					setReducingVal();
				}

			}
		});
		itsReducingEndComboBox.setToolTipText((String) itsReducingEndComboBox.getSelectedItem());

		itsReducingEndComboBox.setPreferredSize(itsDerivatizedComboBox.getPreferredSize());
		JPanel aTmpPnl = new JPanel(new BorderLayout());
		aTmpPnl.add(itsReducingEndComboBox, BorderLayout.CENTER);
		aTxtPanel.add(aTmpPnl);
		// The user defined delta mass is editable only when the last entry is selected
		if (itsReducingEndComboBox.getSelectedIndex() == itsReducingEndComboBox.getItemCount() - 1) {
			itsUsrRedTerminal.setEnabled(true);
			itsUsrRedTerminal.setEditable(true);
		} else {
			itsUsrRedTerminal.setEnabled(false);
			itsUsrRedTerminal.setEditable(false);
		}

		aTmpPnl = new JPanel(new BorderLayout());
		aTmpPnl.add(itsPeptideMassTxf, BorderLayout.CENTER);
		aTxtPanel.add(aTmpPnl);

		// add column having the label and text field for User Reducing End
		aBlnkLblPanel_1.add(new JLabel("  "));
		aBlnkLblPanel_1.add(new JLabel("  "));

		JPanel aLblPnl = new JPanel(new BorderLayout());
		JLabel aMassLbl = new JLabel("  " + "Delta Mass:");
		aMassLbl.setDisplayedMnemonic(KeyEvent.VK_M);
		aMassLbl.setLabelFor(itsUsrRedTerminal);
		aLblPanel_1.add(aMassLbl);

		aLblPanel_1.add(itsPeptideSeqRbt);

		aTmpPnl = new JPanel(new BorderLayout());
		itsUsrRedTerminal.setPreferredSize(new Dimension(80, 22));
		aTmpPnl.add(itsUsrRedTerminal, BorderLayout.CENTER);
		aTxtPanel_1.add(aTmpPnl);

		aTmpPnl = new JPanel(new BorderLayout());
		itsPeptideMassTxf.setPreferredSize(new Dimension(80, 22));
		aTmpPnl.add(itsPeptideSeqTxf, BorderLayout.CENTER);
		aTxtPanel_1.add(aTmpPnl);

		aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTmpPnl.add(itsPepModificationBttn);

		// Two rows: the Da unit with the additional reducing end panel, then the peptide
		// modification button.
		JPanel aFinalPnl = new JPanel(new GridLayout(2, 1, 0, 0));

		// panel containing the 'Da' unit label and the additional galmetia reducing end panel
		JPanel additionalGalmetiaReducingPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
		additionalGalmetiaReducingPanelL.add(new JLabel("Da"));
		additionalGalmetiaReducingPanelL.add(createAdditionalGalmetiaReducingEndPanel());
		additionalGalmetiaReducingPanelL.setBorder(BorderFactory.createEmptyBorder(-4, 0, -6, 0));
		aFinalPnl.add(additionalGalmetiaReducingPanelL);
		aFinalPnl.add(aTmpPnl);

		aRedPanel.setBorder(aRedTitle);
		aRedPanel.add(aLblPanel);
		aRedPanel.add(aTxtPanel);
		aRedPanel.add(aBlnkLblPanel_1);
		aRedPanel.add(aLblPanel_1);
		aRedPanel.add(aTxtPanel_1);
		aRedPanel.add(aFinalPnl);

		return aRedPanel;
	}

	private JPanel createAddedPanel() {
		JPanel aAddedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JScrollPane aPane = new JScrollPane();
		aPane.getViewport().add(itsDataTable);
		// The width follows the dialog's preferred size at this point, less 100 pixels, with a
		// fixed height of 100 pixels.
		aPane.setPreferredSize(new Dimension(getPreferredSize().width - 100, 100));

		itsDataTable.getColumnModel().getColumn(0).setPreferredWidth(60);
		itsDataTable.getColumnModel().getColumn(1).setPreferredWidth(45);
		itsDataTable.getColumnModel().getColumn(2).setPreferredWidth(25);
		itsDataTable.getColumnModel().getColumn(3).setPreferredWidth(100);

		aAddedPanel.add(aPane);

		JPanel aBtnPnl = new JPanel(new GridLayout(3, 1, 5, 5));
		ClassLoader aImageLoader = getClass().getClassLoader();
		PButton aInfoBtn = new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")),
				new ImageIcon(aImageLoader.getResource("images/info_2.png")),
				new ImageIcon(aImageLoader.getResource("images/info_1.png")));
		aInfoBtn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
		aInfoBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent theEvent) {
				showModDlg();
			}
		});

		// Add, Edit and Remove share the dialog's listener; actions matches Add and Remove by
		// their literal labels and Edit by its menu label.
		itsAddToBtn = new JButton("Add");
		itsAddToBtn.setMnemonic(KeyEvent.VK_A);
		itsRemoveToBtn = new JButton("Remove");
		itsRemoveToBtn.setMnemonic(KeyEvent.VK_V);
		itsAddToBtn.setPreferredSize(itsRemoveToBtn.getPreferredSize());
		itsEditBttn.setPreferredSize(itsRemoveToBtn.getPreferredSize());
		itsAddToBtn.addActionListener(itsBtnListener);
		itsEditBttn.addActionListener(itsBtnListener);
		itsRemoveToBtn.addActionListener(itsBtnListener);
		aBtnPnl.add(itsAddToBtn);
		aBtnPnl.add(itsEditBttn);
		aBtnPnl.add(itsRemoveToBtn);
		// Edit and Remove start disabled because the table starts empty.
		itsEditBttn.setEnabled(false);
		itsRemoveToBtn.setEnabled(false);
		aAddedPanel.add(new JPanel());
		aAddedPanel.add(aBtnPnl);
		return aAddedPanel;
	}

	protected JPanel createButtonPanel() {
		JPanel defaultPanelL = new JPanel(new BorderLayout());
		JPanel buttonPanelL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// The specified-ion option and its info button exist only in CEF mode, so they are placed
		// only then.
		if (isAgilentCEFFileType) {
			JPanel tempPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
			tempPanelL.add(itsSearchSpecifiedIonCheckBx);
			tempPanelL.add(itsIButton);
			defaultPanelL.add(tempPanelL, BorderLayout.WEST);
		}
		buttonPanelL.add(itsOkBtn);
		buttonPanelL.add(itsCancelBtn);
		buttonPanelL.add(itsHelpBtn);
		defaultPanelL.add(buttonPanelL, BorderLayout.EAST);
		// To ignore shortcut key strokes
		char[] ignoreCharL = { 'H' };

		int[] ignoreKeyL = { KeyEvent.VK_ESCAPE };

		itsTKFldFocusManager.setIgnoreChars(ignoreCharL);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeyL);

		// The help button gets the toolkit's field mouse listener.
		TKFldMouseListener mouseListenerL = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(mouseListenerL);

		JPanel allButtonPanelL = new JPanel(new BorderLayout());
		allButtonPanelL.add(defaultPanelL, BorderLayout.SOUTH);
		return allButtonPanelL;
	}
//modification details dialog

	/**
	 * <code>MSLevelItemListener</code> ItemListener class which Controls the Child ProfileName combo
	 * box selection  on the basis of MS Level Box.
	 *  
	 */
	class MSLevelItemListener implements ItemListener
	{
		/**
         * Invoked when the MS Level selection changes.
         *
         * @param theEvent ItemEvent ItemEvent containing this Action event.
         */
        @Override
        public void itemStateChanged(ItemEvent theEvent)
        {
            /*
             * Following statement is used to get the selected MS level item from the
             * ComboBox.
             */
            Object aItem = ((PComboBox)theEvent.getSource()).getSelectedItem();

            // A change fires DESELECTED for the old item and SELECTED for the new one. Only the
            // SELECTED event repopulates, so each change filters the child list once.
            if (theEvent.getStateChange() == ItemEvent.SELECTED)
            {
				repopulateChildComboForMsLevel(aItem) ;              
            }
        }
	
	}
	
	class MyDefaultTableModel extends PDefaultTableModel {

        public MyDefaultTableModel(Vector theRowData,Vector theColVector) {
        	super(theRowData,theColVector);
        }
        
        @Override
        public Class getColumnClass(int c) {
            // The column class comes from row 0, which lets the table pick a renderer by type; a
            // null cell in row 0 yields null.
            if (this.getValueAt(0, c) != null) {
                return this.getValueAt(0, c).getClass();
            } else {
                return null;
            }
        }

      /**
       * Sort the table column
       * @param theCol column to be sorted
       * @return col index of the column sorted
       */
      public int sortColumn(int theCol)
      {
          // Column 0, the profile name, is not sorted. Any other column sorts with the row
          // comparator in HTP mode, and the index is returned unchanged.
          if(theCol != 0)
          {
              setHeaderProperties(theCol);
              getRowComparator().setIsHTP(true);
              this.sort(theCol, theCol);
          }

          return theCol;
      }        
    }
	//////////////////////////////////////////////////////////////

        @Override
	protected void initializeComponents()
	{
            // Builds every control the panels use, so it must run before setLayout. Most widgets
            // are created inside one try block; an exception there is printed and leaves the later
            // fields of that block null.
            super.initializeComponents();
            try
            {                
		// A missing DISPLAY_PREVIOUS_SEARCH_PERFORMED entry counts as 1, which shows the last
		// search column.
		String aDISPLAY_PREVIOUS_SEARCH=(String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("DISPLAY_PREVIOUS_SEARCH_PERFORMED");
		if(aDISPLAY_PREVIOUS_SEARCH==null){
			aDISPLAY_PREVIOUS_SEARCH="1";
		}		
		// The hidden columns sit after the visible ones. Name, retention time, scan, MS level, m/z
		// and charge take 0 to 5; without the last search column Min MZ is 6 and Profile No 7,
		// with it 7 and 8.
		if(Utility.getIntFromString(aDISPLAY_PREVIOUS_SEARCH)==0 ){
			HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;
			HIDDEN_COL_PROFILE_NO = 7;
			isToDisplayLastSearch =false;
		}
		else{
			HIDDEN_COL_MIN_MZ_OF_PROFILE = 7;
			HIDDEN_COL_PROFILE_NO = 8;
			isToDisplayLastSearch =true;
		}
		//increment by one for additional ION_SPECIES column		
		if(isForLCMSHTPSearch){
			HIDDEN_COL_MIN_MZ_OF_PROFILE++;
			HIDDEN_COL_PROFILE_NO++;
			HTP_LAST_SEARCH_COL = 7;
		}else{
			HTP_LAST_SEARCH_COL = 6;
		}
                /////////////////////////////////////////////
                itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCED"));
                itsAdvanceBtn.setMnemonic(KeyEvent.VK_F);
		itsAdvanceBtn.setDefaultCapable(false);
		itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));
                itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.setDefaultCapable(false);
                itsResetBtn = new JButton(MenuBundle.getValue("RESET"));
                itsResetBtn.setMnemonic(KeyEvent.VK_R);
		itsResetBtn.setDefaultCapable(false);
		itsResetBtn.setEnabled(false);
		
                // Each numeric field gets its value, minimum, maximum, default and the 12-digit
                // limit. The ranges come from a fresh StandardSearchParameters, in Da for both
                // error fields.
                itsParentIonError = new FloatField(itsXMLParameter.getDefaultParentIonError(),
                                                itsStandardSearchParameters.getParent_Ion_Error_Min(),
                                                itsStandardSearchParameters.getParent_Ion_Error_Max(),
                                                itsStandardSearchParameters.getParent_Ion_Error_default(),12);
		itsPeaksErrorTol = new FloatField(itsXMLParameter.getDefaultPeakTolerance(), 
                            itsStandardSearchParameters.getPeak_tolerence_Min(),
                            itsStandardSearchParameters.getPeak_tolerence_Max(),
                            itsStandardSearchParameters.getPeak_tolerence_default(),12);

                itsUsrRedTerminal = new FloatField(itsStandardSearchParameters.getReducingEndTerminalMass_UI(),
                                                  itsStandardSearchParameters.getUsrRedTerminal_Min(),
                                                  itsStandardSearchParameters.getUsrRedTerminal_Max(),
                                                  itsStandardSearchParameters.getUsrRedTerminal_Default(),12);
		
                itsPrecursorIonMZ = new DoubleField(itsXMLParameter.getDefaultParentIon(),
                                            itsStandardSearchParameters.getMYZ_Min(),
                                            itsStandardSearchParameters.getMYZ_Max(),
                                            itsStandardSearchParameters.getMYZ_default(),12);
                
                itsPeptideMassTxf = new FloatField(itsStandardSearchParameters.getPeptideParameter().getPeptideMass(),
                                itsStandardSearchParameters.getPeptideParameter().getMinPeptideMass(),
                                itsStandardSearchParameters.getPeptideParameter().getMaxPeptideMass(),
                                itsStandardSearchParameters.getPeptideParameter().getDefaultPeptideMass(),12);
                
                itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"),false);
		itsIncludeSubCheckBox.setMnemonic(KeyEvent.VK_B);
				
		// Only the CEF constructor creates the specified-ion option and its info button.
		if(isAgilentCEFFileType){
			itsSearchSpecifiedIonCheckBx= new JCheckBox(MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH")+".");
			itsSearchSpecifiedIonCheckBx.setMnemonic(KeyEvent.VK_B);							
			ClassLoader  aImageLoader = this.getClass().getClassLoader();
			itsIButton = new JButton(new ImageIcon(aImageLoader.getResource("images/Info.png")));
												
			itsIButton.setFocusPainted( false );
			itsIButton.setRolloverIcon(new ImageIcon(aImageLoader.getResource("images/Info_Rollover.png")));
			itsIButton.setPressedIcon(new ImageIcon(aImageLoader.getResource("images/Info_Pressed.png")));
			itsIButton.setBorderPainted(false);
			itsIButton.setPreferredSize(new Dimension(21, 21));
			itsIButton.addActionListener(new ActionListener() {
			
				@Override
				public void actionPerformed(ActionEvent theActionEvent)
				{					
					AgilentCEFSpecifiedIonMSGDlg aDlg = new AgilentCEFSpecifiedIonMSGDlg(itsParentFrame);
					aDlg.showDlg();
					
				}
			});
		}
               // The sequence field accepts only these twenty capital letters, from 1 to 40
               // characters. calculatePeptideMass looks each letter up in the XML amino acid map.
               char aAllowedChar[] ={'A','R','N','D','C','E','Q','G','H','I','L','K','M','F','P','S','T','W','Y','V'};
		itsPeptideSeqTxf = new StringField(aAllowedChar,1,40);
		itsPepModificationBttn = new JButton(MenuBundle.getValue("PEP_MODIFICATION"));
		itsPepModificationBttn.setMnemonic(KeyEvent.VK_D);
		itsPepModificationBttn.addActionListener(itsBtnListener);
		itsPepModificationBttn.setEnabled(false);
		
		// The three options share one group: reducing end modification, peptide sequence, or
		// peptide mass.
		ButtonGroup aButtonGroup = new ButtonGroup();
		itsModificationRbt = new JRadioButton(MenuBundle.getValue("MODIFICATION")+":",true);
		itsPeptideMassRbt = new JRadioButton(MenuBundle.getValue("PEPTIDE_MASS_REPORT")+":");
		itsPeptideSeqRbt = new JRadioButton(MenuBundle.getValue("PEPTIDE_SEQUENCE"));
		itsPeptideSeqRbt.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				itsPepModificationBttn.setEnabled(itsPeptideSeqRbt.isSelected());
			}
		
		});
		itsPeptideSeqTxf.setShowCaps(true);
		itsModificationRbt.setMnemonic(KeyEvent.VK_D);
		itsPeptideMassRbt.setMnemonic(KeyEvent.VK_P);
		itsPeptideSeqRbt.setMnemonic(KeyEvent.VK_Q);
		aButtonGroup.add(itsModificationRbt);
		aButtonGroup.add(itsPeptideMassRbt);
		aButtonGroup.add(itsPeptideSeqRbt);
		// These fields validate themselves when focus leaves them.
		itsUsrRedTerminal.validateOnFocusLost(true);
		itsParentIonError.validateOnFocusLost(true);
		itsPeaksErrorTol.validateOnFocusLost(true);
		itsPrecursorIonMZ.validateOnFocusLost(true);
		itsPeptideMassTxf.validateOnFocusLost(true);
		itsPeptideSeqTxf.setEnabled(false);
		itsPeptideMassTxf.setEnabled(false);
                // Choosing modification re-enables the reducing end combo. The delta mass is
                // editable only when the last entry is chosen, and both peptide inputs are locked.
                itsModificationRbt.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent theE)
			{
				itsReducingEndComboBox.setEnabled(true);
				if(itsReducingEndComboBox.getSelectedIndex() == itsReducingEndComboBox.getItemCount()-1)
				{
					itsUsrRedTerminal.setEnabled(true);
					itsUsrRedTerminal.setEditable(true);
				} 
				else
				{
					itsUsrRedTerminal.setEnabled(false);
					itsUsrRedTerminal.setEditable(false);
				}
				itsPeptideMassTxf.setEnabled(false);
				itsPeptideMassTxf.setEditable(false);
				itsPeptideSeqTxf.setEnabled(false);
				itsPeptideSeqTxf.setEditable(false);	
				itsPepModificationBttn.setEnabled(!itsModificationRbt.isSelected());
                                                                
			}
		});
		// A second listener on the sequence option, running next to the one above, sets the field
		// states through enableDisableComp.
		itsPeptideSeqRbt.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent theE)
			{
				enableDisableComp(true);	
			}
		});
		// Choosing peptide mass locks the reducing end controls and the sequence field and opens
		// the mass field.
		itsPeptideMassRbt.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent theE)
			{
				itsReducingEndComboBox.setEnabled(false);
				itsUsrRedTerminal.setEnabled(false);
				itsUsrRedTerminal.setEditable(false);
				itsPeptideMassTxf.setEnabled(true);
				itsPeptideMassTxf.setEditable(true);
				itsPeptideSeqTxf.setEnabled(false);
				itsPeptideSeqTxf.setEditable(false);
				itsPepModificationBttn.setEnabled(!itsPeptideMassRbt.isSelected());
			}
		});
		itsModificationRbt.setSelected(true);
                itsOkBtn.setText(MenuBundle.getValue("SEARCH"));
                // The first entry is the precursor charge label, followed by 1 to 8.
                String [] aChargeArr = {MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"),"1","2","3","4","5","6","7","8"};
                itsProductChargeState = new JComboBox(aChargeArr);
                itsProductChargeState.setSelectedItem(MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"));
                // Loading the profile list runs on a worker behind a progress dialog; its first
                // two entries are the Select any and Select all placeholders.
                itsSelectProfileCmb = new PComboBox(getProfileNamesByThread().toArray());
		// Shows at least five rows, or every item when there are more.
		itsSelectProfileCmb.setMaximumRowCount((itsSelectProfileCmb.getItemCount() >= 5)?itsSelectProfileCmb.getItemCount():5);
                itsChildProfileCmb = new PComboBox();
                itsChildProfileCmb.setEnabled(false);
		// One listener class serves both parent and child combos; it tells them apart by the event
		// source.
		itsSelectProfileCmb.addItemListener(new myItemListener());
		itsChildProfileCmb.addItemListener(new myItemListener());

                // Holds the MS level of each child combo item at the same index, with -1 for the
                // two placeholders, so repopulateChildComboForMsLevel can filter by index.
                itsChildProfileMSLevelVector = new Vector();
                Vector aMsLevelVector = new Vector();
                if(isAgilentCEFFileType)
                {
                    aMsLevelVector.add("2");  
                }
                else
                {
                    aMsLevelVector.add("All");
                    aMsLevelVector.add("1");
                    aMsLevelVector.add("2");
                    aMsLevelVector.add("3");
                    aMsLevelVector.add("4");
                    aMsLevelVector.add("5");
                    aMsLevelVector.add("6");
                    aMsLevelVector.add("7");
                    aMsLevelVector.add("N/A");
                }
                itsMSLevelCombo = new PComboBox(aMsLevelVector.toArray());
				// Index 2 is level 2 in the non-CEF list. The combo stays disabled until a parent
				// profile is chosen.
				if(isForLCMSHTPSearch){
					itsMSLevelCombo.setSelectedIndex(2);
				}else{
					itsMSLevelCombo.setSelectedIndex(0);
				}
				//Keep the MS level combo box narrow
				itsMSLevelCombo.setEnabled(false);
				itsMSLevelCombo.setPreferredSize(new Dimension(45,22));
				itsMSLevelCombo.setMaximumSize(new Dimension(45,22));
				itsMSLevelCombo.addItemListener( new MSLevelItemListener() );
                
                /** Columns of the profile table */
		Vector aColVector = new Vector();
		Vector aDataVector = new Vector();
		aColVector.add(MenuBundle.getValue("PROFILE_NAME_DOUBLE"));
		aColVector.add(MenuBundle.getValue("RETENTION_TIME_COLUMN_LBL"));
		aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_DOUBLE"));
		aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL_DOUBLE"));
                aColVector.add(MenuBundle.getValue("PARENT_ION_MBYZ_DOUBLE"));
                aColVector.add(MenuBundle.getValue("CHARGE_HTP_DOUBLE"));
			    if(isForLCMSHTPSearch){
									aColVector.add(MenuBundle.getValue("ION_SPECIES"));
								}
					//column only meant for LAST SEARCH PERFORMED					   
				if(isToDisplayLastSearch){
									aColVector.add(MenuBundle.getValue("LAST_SEARCH_DOUBLE"));
								}					   
                aColVector.add("Min MZ of profile");
		aColVector.add("Profile No");
		itsTableModel = new MyDefaultTableModel(aDataVector, aColVector);
		// The 4 by 9 default model is replaced at once by the custom model.
		itsDataTable = new JTable(4,9);
		//disable the reordering for all columns of high throughput table
		itsDataTable.getTableHeader().setReorderingAllowed(false);
		itsDataTable.setModel(itsTableModel);
		itsTableModel.addHeaderListener(itsDataTable.getTableHeader());
		// Header renderers are set for every model column before the hidden columns are removed
		// from the view.
		setHeaderImages();
                // removeColumn drops a column only from the view. After the Min MZ column goes,
                // Profile No slides into the same index, so removing that index twice hides both
                // while the model keeps their values.
                itsDataTable.removeColumn(itsDataTable.getColumnModel().
                        getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE));
                itsDataTable.removeColumn(itsDataTable.getColumnModel().
                        getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE));
                // The renderer for Object cells colours each row by its precursor m/z check.
                TableCellRenderer aRenderer = new CustomTableCellRenderer();
                itsDataTable.setDefaultRenderer(Object.class, aRenderer);
                itsDataTable.getColumnModel().getColumn(0).setMinWidth(200);
                itsDataTable.getColumnModel().getColumn(0).setMaxWidth(450);
                itsEditBttn = new JButton(MenuBundle.getValue("EDIT_HTP"));
                itsEditBttn.setMnemonic(KeyEvent.VK_E);
                // Template names from the glycopeptide manager, with "Select any" inserted at 0; a
                // lone placeholder means there are no templates.
                itsTemplateCmb = new PComboBox(ManagerFactory.getGlycopeptideManager().getTemplateNames());
                itsTemplateCmb.insertItemAt("Select any",0);
                itsTemplateCmb.setSelectedIndex(0);
				if(itsTemplateCmb.getItemCount() == 1){//no templates available
					itsTemplateCmb.setEnabled(false);
				}
                itsTemplateCmb.addItemListener(new ItemListener()
				{
					@Override
					public void itemStateChanged(ItemEvent e) {
						// Changing template applies its parameters at once and swaps which of
						// Reset and Default is enabled.
						updateTemplateParam(((PComboBox)e.getSource()).getSelectedItem().toString());
						final boolean aIsEnabled = itsTemplateChkBox.isSelected() && itsTemplateCmb.getSelectedIndex() > 0; 
						itsResetBtn.setEnabled(aIsEnabled);
						itsDefaultBtn.setEnabled(!aIsEnabled);
					}
				});
				itsCustomizeReportBtn = new JButton(MenuBundle.getValue("EXPORT_PARAMETERS_BTN_TITLE"));
				itsCustomizeReportBtn.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent ae)
					{
						itsParentFrame.launchHTPExportReportDlg(3, false, getExportImageParam());
					}
				});
				itsCustomizeReportBtn.setMnemonic(KeyEvent.VK_R);	
				//Limit of profiles shown in the HTP data table
				String aSHOW_HTP_PROFILE_LIMITS=(String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("USE_HTP_PROFILE_LIMITS");
				if(aSHOW_HTP_PROFILE_LIMITS==null){
					aSHOW_HTP_PROFILE_LIMITS="1";
				}
				if(Utility.getIntFromString(aSHOW_HTP_PROFILE_LIMITS)==1 ){
					MAX_PROFILE_ALLOWED =10000;	
				}else{
					MAX_PROFILE_ALLOWED =ProfileManager.MAX_PROFILE_ALLOWED;
				}
				// Ion mode index 0 is Negative and index 1 Positive; setValues stores this index.
				final String[] ar = new String[]{MenuBundle.getValue("NEGATIVE"),
						MenuBundle.getValue("POSITIVE")};
				itsIonModeComboBox = new PComboBox(ar);
				List aTempAdductList = new ArrayList(itsXMLParameter.getAdductList());
				// The plain Formate entry is shown with its ion formula. setValues and
				// updateTemplateParam map the label back to plain Formate.
				aTempAdductList.set(aTempAdductList.indexOf("Formate"),"Formate (HCOO\u207b )");
				itsAdductComboBox = new PComboBox(aTempAdductList.toArray());			
				itsOtherAdductPanel = new UserDefAdductCombinationPanel(itsParentFrame,itsXMLParameter,
				itsStandardSearchParameters.getUserDefAdductCombinationData(),
				itsIonModeComboBox,itsAdductComboBox,itsStandardSearchParameters.isWithHydrogenAdduct(),
				itsStandardSearchParameters.getSelectedAdduct());
						
            }
        	catch(Exception e)
            {            
            	e.printStackTrace();
            }
            // Created after the try block on the advanced parameters held by
            // itsStandardSearchParameters, so it edits those parameters in place.
            itsAdvanceDlg = new AdvSearchDlg(this.itsParentFrame, itsHelpIndex,itsHelpAdvIndex,itsXMLParameter,
			                    	itsStandardSearchParameters.getAdvSrchParam(),
            						ManagerFactory.getGalmetiaManager().getDatabaseNames());
	
	itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
	itsFragPatternBtn = new JButton(MenuBundle.getValue("FRAGMENTATION_PATTERN"));
	itsFragPatternBtn.addActionListener(itsBtnListener);

	//////////////////////////////////////////////////////////////

	try {
		// Value, default and range all come from the user defined additional mass; the text is
		// then set to the additional delta mass.
		additionalReducingEndTerminalValue = new FloatField(itsStandardSearchParameters.getGalmetiaReducingEndAdditionalUserDefined(),
				itsStandardSearchParameters.getGalmetiaReducingEndAdditionalUserDefinedMin(),
				itsStandardSearchParameters.getGalmetiaReducingEndAdditionalUserDefinedMax(),
				itsStandardSearchParameters.getGalmetiaReducingEndAdditionalUserDefined(),12);
		
		additionalReducingEndTerminalValue.setCustomErrorMessageInformation(true,MSGBundle.getValue("ENTER_VALID_DELTA_MASS_MESSAGE"));
        }
        catch(TKOutOfRangeException tkOutOfRangeException) {
            tkOutOfRangeException.printStackTrace();
        }
        additionalReducingEndTerminalValue.setText(Float.toString(itsStandardSearchParameters.getGalmetiaReducingEndAdditionalDeltaMass()));//set the default delta mass

		additionalReducingEndTerminalCheckBox = new JCheckBox(MenuBundle.getValue("ADDITIONAL") + ":");
		additionalReducingEndTerminalCheckBox.setSelected(false);//By default is not checked
		// Ticking or unticking first refreshes the value from the chosen item, then enables or
		// disables the row.
		additionalReducingEndTerminalCheckBox.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
                setAdditionalReducingValue();
				if(additionalReducingEndTerminalCheckBox.isSelected()){
					setEnabledAndDisableAdditionalReducingEndComponents(true);
				}
				else{
					setEnabledAndDisableAdditionalReducingEndComponents(false);
				}
			}

		});
		
		additionalReducingEndTerminalComboBox = new PComboBox(itsXMLParameter.getGalmetiaReducingEndAdditionalList().toArray());
		additionalReducingEndTerminalComboBox.setEnabled(false);// By default it's disabled because the additional terminal check box is not selected.
		additionalReducingEndTerminalComboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {				
                additionalReducingEndTerminalComboBox.setToolTipText((String)additionalReducingEndTerminalComboBox.getSelectedItem());
				// Any item other than methylamidation takes the user defined mass and focuses the
				// value field; methylamidation shows its fixed mass read-only through
				// setAdditionalReducingValue.
				if((additionalReducingEndTerminalComboBox.getSelectedItem() != null) 
						&& !additionalReducingEndTerminalComboBox.getSelectedItem().toString().equals(itsStandardSearchParameters.getGalmetiaAdditionalReducingEndMethylamidationItem())){
					additionalReducingEndTerminalValue.setText(Float.toString(itsStandardSearchParameters.getGalmetiaReducingEndAdditionalUserDefined()));
					setEnabledAndDisableAdditionalReducingEndComponents(true);
					additionalReducingEndTerminalValue.requestFocus();	
				}
				else{
                    setAdditionalReducingValue();
				}
				// Each change clears the glycopeptide search flag.
				itsStandardSearchParameters.setIsGlycoPepSearch(false);
			}
		});

		//////////////////////////////////////////////////////

		modifiedCarbohydrateResiduesCheckBox = new JCheckBox(MenuBundle.getValue("MODIFIED_CARBOHYDRATE_RESIDUE"));
		modifiedCarbohydrateResiduesCheckBox.setSelected(false);// By default is not checked
		modifiedCarbohydrateResiduesCheckBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				if(modifiedCarbohydrateResiduesCheckBox.isSelected()){
					setEnabledAndDisableCarbohydrateResiduesComponents(true);
				}
				else{
					setEnabledAndDisableCarbohydrateResiduesComponents(false);
				}
			}
		});
		
		isotopicModificationButton = new JButton(MenuBundle.getValue("ISOTOPIC_MODIFICATION"));
		isotopicModificationButton.addActionListener(itsBtnListener);

		///////////////////////////////////////////////////////////////

		modificationDetailsButton = new JButton(MenuBundle.getValue("MODIFICATION_DETAILS"));
		modificationDetailsButton.addActionListener(itsBtnListener);
		
		modificationTypeComboBox = new PComboBox(itsXMLParameter.getModificationTypeList().toArray());
		modificationTypeComboBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				
				// The fixed type disables the percentage field and puts back the default
				// percentage.
				if(modificationTypeComboBox.getSelectedItem().toString().equals(itsStandardSearchParameters.getCarbohydateModifiedResiduesFixedItem())){
					minimnumPercentOfCarbohydrateResidues.setEnabled(false);
					try {
						minimnumPercentOfCarbohydrateResidues.setValue(itsStandardSearchParameters.getMinModifiedCarbPercentage());
					} catch (TKOutOfRangeException tkOutOfRangeException) {
						tkOutOfRangeException.printStackTrace();
					}
				}
				else{
					minimnumPercentOfCarbohydrateResidues.setEnabled(true);
				}

			}
			
		});

		try {
			minimnumPercentOfCarbohydrateResidues = new IntegerField(itsStandardSearchParameters.getMinModifiedCarbPercentage(),
					itsStandardSearchParameters.getMinModifiedCarbPercentageMin(),
					itsStandardSearchParameters.getMinModifiedCarbPercentageMax(),
					itsStandardSearchParameters.getMinModifiedCarbPercentage(),false);
			
			String customErrorMessageL = MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MESSAGE");
            customErrorMessageL += itsStandardSearchParameters.getMinModifiedCarbPercentageMin();
			customErrorMessageL += " and ";
            customErrorMessageL += itsStandardSearchParameters.getMinModifiedCarbPercentageMax();
			customErrorMessageL += " for ";
			customErrorMessageL += MSGBundle.getValue("MINIMUM_PERCENTAGE_OF_MODIFIED_RESIDUES");
			minimnumPercentOfCarbohydrateResidues.setCustomErrorMessageInformation(true, customErrorMessageL);
        }
        catch(TKOutOfRangeException tkOutOfRangeException) {
            tkOutOfRangeException.printStackTrace();
        }
		minimnumPercentOfCarbohydrateResidues.setEnabled(false);// By default it's disabled 

		//////////////////////////////////////////////////////////////

		setEnabledAndDisableAdditionalReducingEndComponents(itsStandardSearchParameters.getGalmetiaReducingEndAdditionalChecked());
		setEnabledAndDisableCarbohydrateResiduesComponents(itsStandardSearchParameters.getModifiedCarbResidueChecked());

		// The detail dialogs are built here around the current parameter objects; later
		// replacements rebuild them.
		isotopicModificationDetailsDialog = new IsotopicModificationDetailsDialog(itsParentFrame,itsStandardSearchParameters.getIsotopicModificationParameters());
		
		modificationDetailsDialog = new ModificationDetailsDialog(itsParentFrame,itsXMLParameter,itsStandardSearchParameters.getModificationDetailsParameters());
		//////////////////////////////////////////////////////////////
	
	}
	
	/**
	 * Enabling with the methylamidation item keeps the value field disabled, since that item's
	 * mass is fixed. Disabling resets the combo to that item and clears the checked flag in the
	 * search parameters.
	 */
	private void setEnabledAndDisableAdditionalReducingEndComponents(boolean isEnabled) {
		additionalReducingEndTerminalComboBox.setEnabled(isEnabled);
		additionalReducingEndTerminalValue.setEnabled(isEnabled);
		if (isEnabled && additionalReducingEndTerminalComboBox.getSelectedItem().toString().equals(itsStandardSearchParameters.getGalmetiaAdditionalReducingEndMethylamidationItem())) {
			additionalReducingEndTerminalValue.setEnabled(false);
		} 
		
		if (!isEnabled) {
			additionalReducingEndTerminalComboBox.setSelectedItem(itsStandardSearchParameters.getGalmetiaAdditionalReducingEndMethylamidationItem());
			itsStandardSearchParameters.setGalmetiaReducingEndAdditionalChecked(isEnabled);
		}
	}
	
	/**
	 * Disabling resets the type to the fixed item, replaces the modification details with a new
	 * empty object, rebuilds the details dialog around it and clears the checked flag. Enabling
	 * fills default residues from the XML parameters only when no residue map exists yet, so a map
	 * already set is kept.
	 */
	private void setEnabledAndDisableCarbohydrateResiduesComponents
	(boolean isEnabled) {
		modificationDetailsButton.setEnabled(isEnabled);
		modificationTypeComboBox.setEnabled(isEnabled);
		minimnumPercentOfCarbohydrateResidues.setEnabled(isEnabled);
		
		if (isEnabled && modificationTypeComboBox.getSelectedItem().toString().equals(itsStandardSearchParameters
				.getCarbohydateModifiedResiduesFixedItem())) {
			minimnumPercentOfCarbohydrateResidues.setEnabled(false);			
		}
		if (!isEnabled) {
			modificationTypeComboBox.setSelectedItem(itsStandardSearchParameters
					.getCarbohydateModifiedResiduesFixedItem());
			itsStandardSearchParameters.setModificationDetailsParameters(null);
			itsStandardSearchParameters.setModificationDetailsParameters
			(new ModificationDetailsSearchParameters());
			modificationDetailsDialog = new ModificationDetailsDialog(itsParentFrame,
					itsXMLParameter, itsStandardSearchParameters.getModificationDetailsParameters());
			itsStandardSearchParameters.setModifiedCarbResidueChecked(isEnabled);
		}
		if (isEnabled) {
			ModificationDetailsSearchParameters  modificationDetailsParametersL=null;
			if (itsStandardSearchParameters.getModificationDetailsParameters()
					.getModifiedResidueDetailsMap() == null) {
				modificationDetailsParametersL = new ModificationDetailsSearchParameters();
			
				Utility.setDefaultSelectedCarbohydrateModifiedResidues(itsXMLParameter, 
					modificationDetailsParametersL);
				itsStandardSearchParameters
				.setModificationDetailsParameters
				(modificationDetailsParametersL);
				modificationDetailsDialog = new ModificationDetailsDialog(itsParentFrame,
						itsXMLParameter, itsStandardSearchParameters.getModificationDetailsParameters());
			}
		}
	}
	
	private void setColumnWidth() {
		itsDataTable.getColumnModel().getColumn(0).setMinWidth(250);
		itsDataTable.getColumnModel().getColumn(0).setMaxWidth(400);
		itsDataTable.getColumnModel().getColumn(1).setMinWidth(50);
		itsDataTable.getColumnModel().getColumn(1).setMaxWidth(100);
		itsDataTable.getColumnModel().getColumn(2).setMinWidth(50);
		itsDataTable.getColumnModel().getColumn(2).setMaxWidth(100);
		itsDataTable.getColumnModel().getColumn(3).setMinWidth(150);
		itsDataTable.getColumnModel().getColumn(3).setMaxWidth(200);
		itsDataTable.getColumnModel().getColumn(4).setMinWidth(50);
		itsDataTable.getColumnModel().getColumn(4).setMaxWidth(100);
	}

	/**
	 * One sort renderer is shared by every header; each column gets down and up arrow images.
	 */
	private void setHeaderImages() {
		SortButtonRenderer headerRendererL = ((PDefaultTableModel) itsDataTable.getModel()).getHeaderRenderer();
		for (int i = 0; (i < itsDataTable.getModel().getColumnCount()); i++) {
			itsDataTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRendererL);
			headerRendererL.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
		}
	}


	// Updates the form with the selected template parameters.
	private void updateTemplateParam(String theTemplateName) {

		// The placeholder resets only the advanced parameters to a fresh default set; the other
		// controls keep their values.
		if(theTemplateName.equals("Select any")) {
			StandardSearchParameters aTempStandardSearchParameters = new StandardSearchParameters();
			setAdvanceParameters(aTempStandardSearchParameters.getAdvSrchParam());
			return;
		}

		try {
			TemplateParameters aParam = ManagerFactory.getGlycopeptideManager().getTemplateParam(theTemplateName);
			// An unknown template name changes nothing.
			if(aParam == null)
				return;

			// Units 1, 2 and 3 select Da, mDa and ppm, matching what setValues writes.
			if(aParam.getErrorTolUnit() == 1) {
				itsDaRbt.setSelected(true);
		   } else if(aParam.getErrorTolUnit() == 2) {
		   	itsmDaRbt.setSelected(true);
		   } else if(aParam.getErrorTolUnit() == 3) {
			   	itsPpmRbt.setSelected(true);
			}
			if(aParam.getPeak_Error_Tol_Unit() == 1) {
				itsPeakErrorDaRbt.setSelected(true);
			}
			else if(aParam.getPeak_Error_Tol_Unit() == 2) {
				itsPeakErrormDaRbt.setSelected(true);
			}
			else if(aParam.getPeak_Error_Tol_Unit() == 3) {
				itsPeakErrorPpmRbt.setSelected(true);
			}
			
			// Ranges and defaults for the chosen units are set first, so the template values below
			// are checked against the right range.
			setMinMaxFor_DifferentUNIT(true, true);
			itsParentIonError.setValue(aParam.getParentIonError());
			itsPeaksErrorTol.setValue(aParam.getPeakTolerance());
			// Templates store derivatisation and ion mode counting from 1, so 1 is subtracted: a
			// stored ion mode of 2 selects index 1, Positive.
			itsDerivatizedComboBox.setSelectedIndex(aParam.getSelectedDerivitisation()-1);
			itsIonModeComboBox.setSelectedIndex(aParam.getSelectedIonMode()-1);
			
			// Multiple adduct templates load their combination into the adduct panel; a stored
			// Formate is mapped to its display label.
			if(aParam.isUserDefAdductCombinationForSearch()) {
				itsAdductComboBox.setSelectedItem("Multiple Adducts");
				itsOtherAdductPanel.setParameters(aParam.getUserDefAdductCombinationData());
			}
			else {
				if(aParam.getSelectedAdduct().equals("Formate")) {
				itsAdductComboBox.setSelectedItem("Formate (HCOO\u207B )");
			}else {
				itsAdductComboBox.setSelectedItem(aParam.getSelectedAdduct());
			}
		
		}
			itsProductChargeState.setSelectedIndex(aParam.getProductChargeState());
			setExportImageParam(aParam.getExportImageParam());
			
			// The stored option number picks the reducing end choice: 1 modification, 2 peptide
			// sequence, 3 peptide mass.
			if(aParam.getRBttnNoSel()==1)
			{	
				itsModificationRbt.setSelected(true);
				itsReducingEndComboBox.setEnabled(true);
				itsReducingEndComboBox.setSelectedItem(aParam.getSelReducingEnd());
				itsUsrRedTerminal.setText(aParam.getReducingEndTerminalMass_UI()+"");
				itsPeptideSeqTxf.setText("");
				itsPeptideMassTxf.setText("");
				itsPepModificationBttn.setEnabled(false);
				
			}
			else if(aParam.getRBttnNoSel()==2)
			{
				itsPeptideSeqRbt.setSelected(true);
				itsPeptideSeqTxf.setEnabled(true);
				itsReducingEndComboBox.setSelectedIndex(0);
				itsReducingEndComboBox.setEnabled(false);
				itsPeptideSeqTxf.setText(aParam.getPeptideParameter().getPeptideSeq());
				itsPepModificationBttn.setEnabled(true);
				itsPeptideParameter=aParam.getPeptideParameter();
				itsPeptideMassTxf.setText("");

			}
			else if(aParam.getRBttnNoSel()==3)
			{
				itsReducingEndComboBox.setSelectedIndex(0);
				itsPeptideSeqTxf.setText("");
				itsPeptideMassRbt.setSelected(true);
				itsPeptideMassTxf.setEnabled(true);
				itsPeptideMassTxf.setText(aParam.getUserDefinedMass()+"");
				itsPepModificationBttn.setEnabled(false);
				itsPeptideSeqTxf.setEnabled(false);
				itsReducingEndComboBox.setEnabled(false);
			}
			// The additional reducing end and modified residue groups follow the template's
			// checked flags. The residue helper runs before the type and percentage are set, so
			// its defaults do not overwrite the template values.
			additionalReducingEndTerminalCheckBox.setSelected(aParam.getGalmetiaReducingEndAdditionalChecked());
			additionalReducingEndTerminalComboBox.setEnabled(aParam.getGalmetiaReducingEndAdditionalChecked());
			if (aParam.getGalmetiaReducingEndAdditionalChecked()) {
				additionalReducingEndTerminalComboBox.setSelectedItem(aParam.getSelectedAdditionalModification());
				additionalReducingEndTerminalValue.setValue
				(aParam.getGalmetiaReducingEndAdditionalDeltaMass());
			}
			modifiedCarbohydrateResiduesCheckBox.setSelected(aParam.getModifiedCarbResidueChecked());
			setEnabledAndDisableCarbohydrateResiduesComponents(aParam.getModifiedCarbResidueChecked());
			if (aParam.getModifiedCarbResidueChecked()) {
				modificationTypeComboBox.setSelectedItem(aParam.getSelectedModificationType());
				minimnumPercentOfCarbohydrateResidues.setValue(aParam.getMinModifiedCarbPercentage());
			}
			// Finally the isotopic, modification detail and advanced parameters are replaced, each
			// rebuilding its dialog.
			setIsotopicModficationDetailsParameters(aParam.getIsotopicModificationParameters());
			setModificationDetailsParameters(aParam.getModificationDetailsParameters());
			setAdvanceParameters(aParam.getAdvancedSearchParameters());
		} catch (Exception exception) {

			exception.printStackTrace();
		}
	}
	// Rebuilds the advanced search dialog and fills it from the given parameters.
	public void setAdvanceParameters(AdvancedSearchParameters theAdvancedSearchParameters){
		// A new advanced dialog is built on the given parameters, which also become the ones held
		// by itsStandardSearchParameters; the selections below are then pushed into its controls.
		itsAdvanceDlg = new AdvSearchDlg(itsParentFrame,itsHelpIndex,itsHelpAdvIndex,itsXMLParameter,theAdvancedSearchParameters,ManagerFactory.getGalmetiaManager().getDatabaseNames());
		itsStandardSearchParameters.setAdvanceParameter(theAdvancedSearchParameters);
		
		if(theAdvancedSearchParameters.getSelectedClass()!= null && theAdvancedSearchParameters.getSelectedClass().trim().length() >0){
			getAdvSearchDlg().getClassComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedClass());
		}else{
			getAdvSearchDlg().getClassComboBox().setSelectedIndex(0);
		}
		if(theAdvancedSearchParameters.getSelectedSubClass() != null && theAdvancedSearchParameters.getSelectedSubClass().trim().length() >0){
			getAdvSearchDlg().getSubClassComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedSubClass());
		}else{
			getAdvSearchDlg().getSubClassComboBox().setSelectedIndex(0);
		}

		if(theAdvancedSearchParameters.getSelectedSourceIndexList() != null){
			// Source indexes are stored as text, so each is parsed to find its checkbox; only the
			// listed sources are ticked.
			for(int sourcesTempL = 0;sourcesTempL < theAdvancedSearchParameters.getSelectedSourceIndexList().size();sourcesTempL++){
				((JCheckBox)getAdvSearchDlg().getSourcesCheckBoxList().getModel().getElementAt(Integer.parseInt((String) theAdvancedSearchParameters.getSelectedSourceIndexList().get(sourcesTempL)))).setSelected(true);
			}
		}
		if(theAdvancedSearchParameters.getSelectedPathway() != null && theAdvancedSearchParameters.getSelectedPathway().trim().length() >0){
			getAdvSearchDlg().getPathwayList().setSelectedItem(theAdvancedSearchParameters.getSelectedPathway());
		}else{
			getAdvSearchDlg().getPathwayList().setSelectedIndex(0);
		}
		if(theAdvancedSearchParameters.getClassMatchStatus() == 1){
			getAdvSearchDlg().getClassMatchCheckBox().setSelected(true);
		}
		if(theAdvancedSearchParameters.getSubClassMatchStatus() == 1){
			getAdvSearchDlg().getSubClassMatchCheckBox().setSelected(true);
		}
		if(theAdvancedSearchParameters.getSourceMatchStatus() == 1){
			getAdvSearchDlg().getSourceMatchCheckBox().setSelected(true);
		}
		if(theAdvancedSearchParameters.getPathwayMatchStatus() == 1){
			getAdvSearchDlg().getPathwayMatchCheckBox().setSelected(true);
		}
		if(theAdvancedSearchParameters.getSelectedSearchStructure() != null){
			getAdvSearchDlg().getSearchStructureComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedSearchStructure());
		}

		// Exclude
		int excludeMonosaccharidesListSizeL = getAdvSearchDlg().getExcludeMonosaccharidesCheckBoxList().getModel().getSize();
		if(theAdvancedSearchParameters.getSelectedExcludeMonosaccharideIndex() != null) {
			// Exclude list entries hold indexes as text. Each checkbox is ticked when its index
			// text is in the list and cleared otherwise; with entries "0" and "3", boxes 0 and 3
			// are ticked.
			for(int excludeTempL=0; excludeTempL < excludeMonosaccharidesListSizeL; excludeTempL++) {
				JCheckBox aCheck = null;
				if (theAdvancedSearchParameters.getSelectedExcludeMonosaccharideIndex().contains(""+excludeTempL)) {
					aCheck =(JCheckBox) getAdvSearchDlg().getExcludeMonosaccharidesCheckBoxList().getModel().getElementAt(new Integer(excludeTempL));
					aCheck.setSelected(true);
				} else {
					aCheck =(JCheckBox) getAdvSearchDlg().getExcludeMonosaccharidesCheckBoxList().getModel().getElementAt(new Integer(excludeTempL));
					aCheck.setSelected(false);
				}
			}
		}
		if(theAdvancedSearchParameters.getSelectedGalmetiaType() != null){
			getAdvSearchDlg().getGlycantTypeComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedGalmetiaType());
		}
			
		// A negative index means no reducing end sugar was chosen.
		if(theAdvancedSearchParameters.getSelectedReducingSugarIndex() >= 0){
			((JCheckBox)getAdvSearchDlg().getReducingEndSugarCheckBoxList().getModel().getElementAt(theAdvancedSearchParameters.getSelectedReducingSugarIndex())).setSelected(true);
		}
		
			int aNonReducingEndSugarSize = getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel().getSize();
		// Non-reducing end sugars follow the same text index rule as the exclude list.
		if(theAdvancedSearchParameters.getSeletedNonReducingSugarIndex() != null) {
			for(int i=0; i < aNonReducingEndSugarSize; i++) {
				JCheckBox aCheck = null;
				if (theAdvancedSearchParameters.getSeletedNonReducingSugarIndex().contains(""+i)) {
					aCheck =(JCheckBox) getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel().getElementAt(new Integer(i));
					aCheck.setSelected(true);
				} else {
					aCheck =(JCheckBox) getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel().getElementAt(new Integer(i));
					aCheck.setSelected(false);
				}
			}
		}

		// The linkage percent field follows the filter option and may reject an out-of-range
		// value, which is printed.
		try {
			getAdvSearchDlg().getFilterCheckBox().setSelected(theAdvancedSearchParameters.isFilterSelected());
			getAdvSearchDlg().getLinkagePercentTextField().setEnabled(theAdvancedSearchParameters.isFilterSelected());
			
			getAdvSearchDlg().getLinkagePercentTextField().setValue(theAdvancedSearchParameters.getLinkagePercent());		
		} catch (TKOutOfRangeException theTkOutOfRangeException) {
			theTkOutOfRangeException.printStackTrace();
		}
		

		if(theAdvancedSearchParameters.getisAGlycaIncluded()){
			getAdvSearchDlg().getAGlycaCheckBox().setSelected(true);
		}
	}


	/**
	 *this method enabled and disabled text field and button as per radio button
	 */
	public void enableDisableComp(boolean theFlag) {
		itsReducingEndComboBox.setEnabled(false);
		itsUsrRedTerminal.setEnabled(false);
		itsUsrRedTerminal.setEditable(false);

		if(itsPeptideMassRbt.isSelected()) {
			itsPeptideSeqTxf.setEnabled(false);
		}
		else {
			itsPeptideMassTxf.setEnabled(itsPeptideMassRbt.isSelected());
			itsPeptideMassTxf.setEditable(itsPeptideMassRbt.isSelected());
			itsPeptideSeqTxf.setEnabled(itsPeptideSeqRbt.isSelected());
			itsPeptideSeqTxf.setEditable(itsPeptideSeqRbt.isSelected());
			itsPepModificationBttn.setEnabled(itsPeptideSeqRbt.isSelected());			
		}
	}
	
	/** Performs proper actions. */
	protected void actions(final ActionEvent theEvent)
	{
		if (theEvent.getActionCommand().equals("Add"))
		{
			// Add runs later on the event thread, and only when all five numeric fields hold valid
			// data.
			javax.swing.SwingUtilities.invokeLater(new Thread()
			{
				public void run()
				{
					if ((itsUsrRedTerminal.isValidData()) && (itsPrecursorIonMZ.isValidData())
							&& (itsParentIonError.isValidData()) && (itsPeaksErrorTol.isValidData())
							&& itsPeptideMassTxf.isValidData())
						addProfilesScans();
				}
			});
		}

		if (theEvent.getActionCommand().equals("Remove"))
		{
			// Remove: each selected row's profile leaves the map, the invalid sets and the
			// no-retention-time list, and then the row itself is dropped.
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			final int[] aSelRow = this.itsDataTable.getSelectedRows();
			if (aSelRow.length < 1)
			{
				JOptionPane.showMessageDialog(this.itsParentFrame, MSGBundle.getValue("ATLEAST_SELECT_ONE_ROW"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			for (int i = 0; i < aSelRow.length; i++)
			{
				// Rows shift up after each removal, so the i-th selected row is now at its index
				// minus i. Selecting rows 2 and 5 removes row 2, then row 4.
				String aProfileNo = (String) this.itsTableModel.getValueAt(aSelRow[i] - i, HIDDEN_COL_PROFILE_NO);
				this.itsProfileDataMap.remove(aProfileNo);
				this.itsInvalidPIMZProfileNoSet.remove(aProfileNo);
				this.itsInvalidPIMZProfileNameSet.remove((String)this.itsTableModel.getValueAt(aSelRow[i] - i, 0));

				for(int aI=0; aI<this.itsNoRTProfilesVector.size(); aI++)
				{
					Vector aRowVector = (Vector)this.itsNoRTProfilesVector.get(aI);
					if(aProfileNo.equals((String) aRowVector.get(HIDDEN_COL_PROFILE_NO)))
					{
						this.itsNoRTProfilesVector.remove(aRowVector);
					}
				}

				// The parent combo is rebuilt so the removed profile can be picked again.
				this.repopulateParentComboBox();
				// When the removed profile is not among the children on offer, the child combo is
				// rebuilt for the selected parent.
				if (this.itsChildProfileNo_IndexMap == null || !this.itsChildProfileNo_IndexMap.containsKey(aProfileNo))
				{
					if(this.itsParentProfileNoIndex.get(this.itsSelectProfileCmb.getSelectedItem()) != null)
					{
						repopulateChildComboBox(aProfileNo,(String)this.itsParentProfileNoIndex.get(this.itsSelectProfileCmb.getSelectedItem()),true);
					}
				}

				// With the parent combo on index 0, 1 or 2 it is moved back to Select any.
				if (this.itsSelectProfileCmb.getSelectedIndex() < 3)
					this.itsSelectProfileCmb.setSelectedIndex(0);

				// Fewer than three items means no child besides the placeholders, so the child and
				// MS level combos are cleared and disabled.
				if (this.itsChildProfileCmb.getItemCount() < 3)
				{
					this.itsChildProfileCmb.removeAllItems();
					this.itsChildProfileCmb.setEnabled(false);
					this.itsChildProfileMSLevelVector.clear();
					this.itsSelectProfileCmb.setSelectedIndex(0);
					this.itsMSLevelCombo.setEnabled(false);
				}
				this.itsTableModel.removeRow(aSelRow[i] - i);
			}
			itsTableModel.fireTableDataChanged();
			if (this.itsTableModel.getRowCount() > 0)
			{
				this.itsProfileCountLbl.setText(this.itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
				this.itsEditBttn.setEnabled(true);
				this.itsRemoveToBtn.setEnabled(true);
			}
			else
			{
				this.itsProfileCountLbl.setText(" ");
				this.itsEditBttn.setEnabled(false);
				this.itsRemoveToBtn.setEnabled(false);
			}

			// Removing rows frees room under MAX_PROFILE_ALLOWED, so Add is re-enabled.
			if (this.itsTableModel.getRowCount() < this.MAX_PROFILE_ALLOWED)
			{
				this.itsAddToBtn.setEnabled(true);
			}

			// Demo restrictions are reapplied after the button changes above.
			this.disableItemsOfDemoMode();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

		// Edit opens HtpEditDialog for exactly one selected row, seeded from that row and from the
		// profile manager's defaults.
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("EDIT_HTP")))
		{
			javax.swing.SwingUtilities.invokeLater(new Thread()
			{
				public void run()
				{
					if ((itsUsrRedTerminal.isValidData()) && (itsPrecursorIonMZ.isValidData())
							&& (itsParentIonError.isValidData()) && (itsPeaksErrorTol.isValidData())
							&& itsPeptideMassTxf.isValidData())
					{
						// Start editing
						int[] aSelRows = itsDataTable.getSelectedRows();
						if (aSelRows.length < 1)
						{
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_ROW"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							return;
						}
						if (aSelRows.length > 1)
						{
							JOptionPane.showMessageDialog(itsParentFrame,
									MSGBundle.getValue("MORE_THAN_ONE_ROW_NOT_ALLOWED"), PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							return;
						}
						// Retrive row data
						int aSelRow = aSelRows[0];

						Vector aDataVector = (Vector) itsTableModel.getDataVector().get(aSelRow);
						String aProfile_ScanName = (String) aDataVector.get(0);
						String aScanNo = (String) aDataVector.get(2);
						// Profile No is the last model column, so lastElement gives the profile
						// number.
						int aProfileNo = Integer.parseInt((String) aDataVector.lastElement() + "");
						// get profile data for
						DefaultParameter aParam1 = ManagerFactory.getProfileManager().getDefaultParameters(aProfileNo);

						// populate charge state values in combox
						int aSelChargeState = Integer.parseInt(aDataVector.get(5) + "");
						// The row's charge comes first, then each default charge not yet listed: a
						// row charge of 2 with defaults 1, 2, 3 gives 2, 1, 3.
						List aChargeStateList = new ArrayList();

						aChargeStateList.add(new Integer(aSelChargeState));
						if (null != aParam1 && null != aParam1.getChargeList())
						{
							List aChargeStateList1 = aParam1.getChargeList();
							for (int i = 0; i < aChargeStateList1.size(); i++)
							{
								String aCharge = aChargeStateList1.get(i).toString();
								Integer aInt = new Integer(aCharge);
								if (!aChargeStateList.contains(aInt))
									aChargeStateList.add(aInt);
							}
						}

						// get parent MZ value
						double aPrecursorMZ = 0.0;
						// An empty m/z cell counts as 0.
						if (new String(aDataVector.get(4) + "").trim().equals(""))
						{
							aPrecursorMZ = 0;
						}
						else
						{
							aPrecursorMZ = new Double(aDataVector.get(4) + "").doubleValue();
						}
						StandardSearchParameters aStandardSearchParameters = ((StandardSearchParameters) itsProfileDataMap
								.get(aProfileNo + ""));
						double aRetentionTime = 0.0;
						if (!new String(aDataVector.get(1) + "").trim().equals(""))
							aRetentionTime = Utility.getDoubleFromString((aDataVector.get(1).toString()));

						HtpEditDialog aHtpEditDialog = new HtpEditDialog(itsParentFrame, aProfile_ScanName,
								aPrecursorMZ, aChargeStateList, aSelChargeState, true, aParam1,
								aStandardSearchParameters.getIsGlycoPepSearch(),
								aStandardSearchParameters.getUseTerminal(), aRetentionTime);
						int aReturnValue = aHtpEditDialog.showDlg();
						if (aReturnValue == JOptionPane.OK_OPTION)
						{
							// On OK the edited m/z, charges, charge and retention time go to the
							// galmetia manager; the row and this profile's parameters are then
							// updated from its stored values.
							ManagerFactory.getGalmetiaManager().setHTPEditValues(
									aHtpEditDialog.getPrecursorIonMZ().doubleValue(),
									aHtpEditDialog.getchargeStateList(), Integer.valueOf(aHtpEditDialog.getChargeState()), aHtpEditDialog.getRetentionTime().doubleValue());

							// An edited row may now carry a retention time, so it leaves the
							// no-retention-time list.
							if(itsNoRTProfilesVector.contains(aDataVector))
								itsNoRTProfilesVector.remove(aDataVector);
							
							// The updated values are read back from the galmetia manager rather than
							// from the dialog. This relies on setHTPEditValues having stored them
							// just above.
							aDataVector.set(5, ManagerFactory.getGalmetiaManager()
									.getHTPEditSelChargeState() + "");
							aDataVector.set(4, ManagerFactory.getGalmetiaManager()
									.getHTPGPQAOnlyEditPrecursorIon()
									+ "");

							aStandardSearchParameters.setParentIon(ManagerFactory.getGalmetiaManager()
									.getHTPGPQAOnlyEditPrecursorIon());
							aStandardSearchParameters.setSelectedChargedItem(ManagerFactory.getGalmetiaManager()
									.getHTPEditSelChargeState()
									+ "");

							double aTempRT = ManagerFactory.getGalmetiaManager().getHTPGPQAOnlyEditRetentionTime();
							// A retention time of 0 is shown as an empty cell.
							if(aTempRT != 0)
							{
								aDataVector.set(1, BigDecimal.valueOf(aTempRT) + "");
							}
							else
							{
								aDataVector.set(1, "");
							}
							aStandardSearchParameters.setRetentionTimeVal(ManagerFactory.getGalmetiaManager()
									.getHTPGPQAOnlyEditRetentionTime());

							itsTableModel.fireTableDataChanged();
							// The row selection is restored after the table refresh.
							itsDataTable.setRowSelectionInterval(aSelRow, aSelRow);
						}
					}
				}
			});

		}
		// Search needs both error fields valid, any ticked additional mass or percentage field
		// valid, and on EE servers a custom database search needs a valid tolerance and at least
		// one database.
		if (theEvent.getActionCommand().equals("Search"))
		{
			if(!itsParentIonError.isValidData())
				return;
			if(!itsPeaksErrorTol.isValidData())
				return;

			if ((this.additionalReducingEndTerminalCheckBox.isSelected() && !this.additionalReducingEndTerminalValue.validateText())
					|| (this.modifiedCarbohydrateResiduesCheckBox.isSelected() && !this.minimnumPercentOfCarbohydrateResidues.validateText()))
				return;

			if (ServerInfo.isEE)
			{
				if (itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected())
				{
					if (itsRetentionTimeCustomDBSearchPanel.getRetentionTimeTolField().validateText())
					{
						if (itsStandardSearchParameters.getCustomDBInfoList() == null || itsStandardSearchParameters.getCustomDBInfoList().isEmpty())
						{
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_CUSTOM_DB"), PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							itsRetentionTimeCustomDBSearchPanel.setFocusToSelectDBButton();
							return;
						}
					}
					else
					{
						return;
					}
				}
			}

			// executeSearch runs on a worker behind a progress dialog whose stop button is
			// disabled; the worker disposes the dialog if executeSearch left it open.
			final SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsParentFrame, PApplication.APP_TITLE, MenuBundle
					.getValue("VERIFY"));
			aProgBar.disableStopOrCloseButton();
			Thread aThread = new Thread()
			{
				public void run()
				{
					executeSearch(aProgBar);
					if (aProgBar.isVisible())
						aProgBar.dispose();
				}
			};

			aThread.start();
			aProgBar.showSGProgressBarDlg();

		}

		// The fragmentation pattern dialog edits the current pattern data, which is stored back
		// only on OK.
		if (theEvent.getSource().equals(itsFragPatternBtn))
		{
			javax.swing.SwingUtilities.invokeLater(new Thread()
			{
				public void run()
				{
					if ((itsUsrRedTerminal.isValidData()) && (itsPrecursorIonMZ.isValidData())
							&& (itsParentIonError.isValidData()) && (itsPeaksErrorTol.isValidData())
							&& itsPeptideMassTxf.isValidData())
					{
						FragmentationPatternDialog aFragPatternDlg = new FragmentationPatternDialog(itsParentFrame,3,itsStandardSearchParameters.getFragmentationPatternData(),itsHelpIndex);

						if(aFragPatternDlg.showDlg() == JOptionPane.OK_OPTION)
						{
							itsStandardSearchParameters.setFragmentationPatternData(aFragPatternDlg.getFragmentationPatternData());
						}
					}
				}
			});
		}

		// The advanced dialog opens later on the event thread once the five fields are valid.
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("ADVANCED")))
		{
			javax.swing.SwingUtilities.invokeLater(new Thread()
			{
				public void run()
				{
					if ((itsUsrRedTerminal.isValidData()) && (itsPrecursorIonMZ.isValidData())
							&& (itsParentIonError.isValidData()) && (itsPeaksErrorTol.isValidData())
							&& itsPeptideMassTxf.isValidData())
						showAdvSearchDlg();
				}
			});
		}
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("DEFAULT")))
		{
			setDefaultParameterForSearch();
			repaint();
		}

		// Changing a parent ion unit resets that field's range and value to the unit's defaults;
		// the peak unit commands do the same for the peak tolerance.
		if (theEvent.getActionCommand().equals("Da") || theEvent.getActionCommand().equals("mDa")
				|| theEvent.getActionCommand().equals("ppm"))
		{
			setMinMaxFor_DifferentUNIT(true, false);
		}
		else
		{
			if (theEvent.getActionCommand().equals("PeakDa") || theEvent.getActionCommand().equals("PeakmDa")
					|| theEvent.getActionCommand().equals("Peakppm"))
			{
				setMinMaxFor_DifferentUNIT(false, true);
			}
		}
		// Reset reapplies the chosen template from scratch.
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("RESET")))
		{
			this.updateTemplateParam(this.itsTemplateCmb.getSelectedItem().toString());
		}
		if (theEvent.getActionCommand().equals("Help"))
		{
			try
			{
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
				itsHelpDialog.showHelp();
			}
			catch (Exception theExcep)
			{
				theExcep.printStackTrace();
			}
		}
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("PEP_MODIFICATION")))
		{
			// The length check passes only when the field is empty and the sequence option is
			// chosen, so only an empty sequence is reported here.
			if (this.itsPeptideSeqTxf.getText().length() < 1 && this.itsPeptideSeqRbt.isSelected()
					&& this.itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf.getMinimumCharacters())
			{
				String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
				JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG.getString("INVALID_TITLE"),
						JOptionPane.ERROR_MESSAGE);
				this.itsPeptideSeqTxf.requestFocus();
				return;
			}

			javax.swing.SwingUtilities.invokeLater(new Thread()
			{
				public void run()
				{
					if ((itsUsrRedTerminal.isValidData()) && (itsPrecursorIonMZ.isValidData())
							&& (itsParentIonError.isValidData()) && (itsPeaksErrorTol.isValidData())
							&& itsPeptideMassTxf.isValidData())
					{
						// The modification dialog edits the current sequence and the stored
						// peptide parameters, which are taken back when it closes.
						itsPeptideSequencs = itsPeptideSeqTxf.getText();
						boolean isForStructureNode = false;
						PeptideModificationDlg aPeptideModificationDlg = new PeptideModificationDlg(itsParentFrame,
								itsHelpIndex, itsHelpPepIndex, itsXMLParameter, itsPeptideSequencs, itsPeptideParameter,
								3, isForStructureNode);
						aPeptideModificationDlg.setVisible(true);
						itsPeptideParameter = aPeptideModificationDlg.getPeptideParameter();
					}
				}
			});
		}
		// Both detail dialogs open later on the event thread.
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("ISOTOPIC_MODIFICATION")))
		{
			Thread isotopicModificationDetailsDialogThreadL = new Thread()
			{
				public void run()
				{
					showIsotopicModificationDetailsDialog();
				}
			};

			SwingUtilities.invokeLater(isotopicModificationDetailsDialogThreadL);

		}
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("MODIFICATION_DETAILS")))
		{
			Thread modificationDetailsDialogThreadL = new Thread()
			{
				public void run()
				{
					showModificationDetailsDialog();
				}
			};

			SwingUtilities.invokeLater(modificationDetailsDialogThreadL);

		}

	}
//End Actions(ActionEvent)

	/** Returns false if any row has a precursor m/z below 160 or an unreadable value. */
	private boolean isAllOK()
	{

		// An empty m/z cell counts as 0 and fails. A row of 159.9 fails while 160 passes, and a
		// parse error also gives false.
		boolean aIsAllOK = true;
		try
		{
			Vector aDataVector = itsTableModel.getDataVector();
			for(int i=0; i< aDataVector.size(); i++)
			{
				Vector aRowVector = (Vector)aDataVector.get(i);
				String aVal = new String((String) aRowVector.get(4) + "");
				if(aVal.equals(""))
					aVal = 0 + "";
				double aMZ = Double.parseDouble(aVal);
				if(aMZ< 160)
				{
					aIsAllOK = false;
					break;
				}
			}
		}
		catch (Exception e)
		{
			aIsAllOK = false;
			e.printStackTrace();
		}
		return aIsAllOK;
	}

	/** Update charge state. */
	private void updateChargeState(final List theChargeList, final boolean theFlag, final int theDefSelChargeSt)
	{
		// In edit mode the list is refilled, falling back to a single 1 for an empty list, and a
		// positive default is selected; otherwise the list is just emptied.
		if (theFlag)
		{ // Edit mode true
			this.itsChargedStateCmb.removeAllItems();
			if(theChargeList == null || theChargeList.isEmpty())
				this.itsChargedStateCmb.addItem("1");
			else
			{
				for (int i = 0; i < theChargeList.size(); i++)
					this.itsChargedStateCmb.addItem(theChargeList.get(i));
				if (theDefSelChargeSt > 0)
					this.itsChargedStateCmb.setSelectedItem(theDefSelChargeSt);
			}
		}
		else if (false == theFlag)
		{
			this.itsChargedStateCmb.removeAllItems();
		}
	}
	
	

	private void showAdvSearchDlg()
	{
		// With no template chosen the dialog is rebuilt from the current advanced parameters. With
		// one, the dialog built for it by setAdvanceParameters is reused so its selections stay.
		if(itsTemplateCmb.getSelectedIndex() == 0)
		{
			itsAdvanceDlg = new AdvSearchDlg(itsParentFrame, itsHelpIndex,itsHelpAdvIndex,itsXMLParameter,itsStandardSearchParameters.getAdvSrchParam(),ManagerFactory.getGalmetiaManager().getDatabaseNames());
			itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
		}
		// A custom database search turns off the dialog's database choice.
		if(ServerInfo.isEE)
		{
			if(itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected())
			{
				itsAdvanceDlg.setDatabaseSelectionField(false);
			}
			else
			{
				itsAdvanceDlg.setDatabaseSelectionField(true);
			}
		}
		itsAdvanceDlg.showDlg();
	}

	private void showIsotopicModificationDetailsDialog()
	{
		// The same rule as the advanced dialog: rebuilt from current parameters only when no
		// template is chosen.
		if(itsTemplateCmb.getSelectedIndex() == 0)
		{
			isotopicModificationDetailsDialog = new IsotopicModificationDetailsDialog(itsParentFrame,itsStandardSearchParameters.getIsotopicModificationParameters());
		}
		isotopicModificationDetailsDialog.showDlg();
	}
	
	private void showModificationDetailsDialog()
	{
		if(itsTemplateCmb.getSelectedIndex() == 0)
		{
			modificationDetailsDialog = new ModificationDetailsDialog(itsParentFrame,itsXMLParameter, itsStandardSearchParameters.getModificationDetailsParameters());
		}
		modificationDetailsDialog.showDlg();
	}
	
	/**
	 * Sets the values in StandardSearchparameters Object
	 */

	private boolean setValues()
	{
		// Copies the dialog's state into itsStandardSearchParameters when Search succeeds. It
		// returns false if the focused field fails or a sequence is too short; any exception is
		// printed and also gives false.
		try
		{
			boolean aValue = checkBounds();
			if(aValue == false)
			{
				return false;
			}
			// Unit codes: 1 Da, 2 mDa, 3 ppm.
			if(itsDaRbt.isSelected())
			{
				itsStandardSearchParameters.setErrorTolUnit(1);
			}
			else
			{
				if(itsmDaRbt.isSelected())
				{
					itsStandardSearchParameters.setErrorTolUnit(2);
				}
				else
				{
					if(itsPpmRbt.isSelected())
					{
						itsStandardSearchParameters.setErrorTolUnit(3);
					}
				}
			}

			if(itsPeakErrorDaRbt.isSelected())
			{
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(1);
			}
			else
			{
				if(itsPeakErrormDaRbt.isSelected())
				{
					itsStandardSearchParameters.setPeak_Error_Tol_Unit(2);
				}
				else
				{
					if(itsPeakErrorPpmRbt.isSelected())
					{
						itsStandardSearchParameters.setPeak_Error_Tol_Unit(3);
					}
				}
			}

			// ppm is stored as typed; Da and mDa go through
			// Utility.getCalculated_ParentIonErrorForUnit with an m/z of 0, as no single precursor
			// applies here. The typed values are also kept as the GUI values.
			if(itsStandardSearchParameters.getErrorTolUnit() == 3)
			{
				itsStandardSearchParameters.setParentIonError(itsParentIonError.getValue());
			}
			else
			{
				itsStandardSearchParameters.setParentIonError((float) Utility.getCalculated_ParentIonErrorForUnit(0,itsParentIonError.getValue(),itsStandardSearchParameters.getErrorTolUnit()));
			}

			itsStandardSearchParameters.setParentIonError_GUI(itsParentIonError.getValue());

			itsStandardSearchParameters.setPeakTolerance_GUI(itsPeaksErrorTol.getValue());

			if(itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 3)
			{
				itsStandardSearchParameters.setPeakTolerance(itsPeaksErrorTol.getValue());
			}
			else
			{
				itsStandardSearchParameters.setPeakTolerance((float) Utility.getCalculated_ParentIonErrorForUnit(0,itsPeaksErrorTol.getValue(),itsStandardSearchParameters.getPeak_Error_Tol_Unit()));
			}

			itsStandardSearchParameters.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());
			// The Formate label forces ion mode 1 whatever the ion mode combo shows.
			if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207B )")) {
				itsStandardSearchParameters.setIonMode(1);
			} else {
				itsStandardSearchParameters.setIonMode(itsIonModeComboBox.getSelectedIndex());
			}

			// Multiple Adducts stores the combination's text as the adduct; the Formate label is
			// stored as plain Formate.
			if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
			{
				itsStandardSearchParameters.setSelectedAdduct(itsOtherAdductPanel.getUserDefAdductCombinationData().toString());
			}
			else
			{
				if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207B )")) {
					itsStandardSearchParameters.setSelectedAdduct("Formate");
				} else {
					itsStandardSearchParameters.setSelectedAdduct((String)itsAdductComboBox.getSelectedItem());
				}
			}

			// The precursor charge label stores 0; a number stores that number.
			if(!MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE").equalsIgnoreCase(itsProductChargeState.getSelectedItem().toString()))
			{
				itsStandardSearchParameters.setProductChargeState(new Integer(itsProductChargeState.getSelectedItem().toString()));
			}
			else
			{
				itsStandardSearchParameters.setProductChargeState(0);
			}

			if(itsIncludeSubCheckBox.isSelected())
			{
				itsStandardSearchParameters.setIsSubstituentToBeIncluded(true);
			}
			else
			{
				itsStandardSearchParameters.setIsSubstituentToBeIncluded(false);
			}
			//Check for all advance Search parameters values
			if(itsTemplateCmb.getSelectedIndex()>0)
			{

				itsAdvanceDlg.setValues();
			}
			// Single adducts store an empty combination so an earlier one does not linger.
			if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
			{
				itsStandardSearchParameters.setUserDefAdductCombination(itsOtherAdductPanel.getUserDefAdductCombinationData());
			}
			else
			{
				itsStandardSearchParameters.setUserDefAdductCombination(new UserDefAdductCombinationData());
			}
			
				// With a common reducing end the shared reducing end or peptide settings are
				// written here; otherwise each profile already carries its own from
				// addProfilesScans.
				if(itsIsToUseCommonRedEndModForHTPProfiles)
				{


					PeptideParameter aTempPepParam = null;
					double aPeptideMass =0.0;
					// A sequence without stored peptide parameters gets a fresh set using
					// calculatePeptideMass and glycosylation site 0.
					if(itsPeptideSeqRbt.isSelected())
					{
						if( itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf.getMinimumCharacters())
						{

							String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
							JOptionPane.showMessageDialog(itsParentFrame, aMsg, Application.RES_MSG.getString("INVALID_TITLE"),JOptionPane.ERROR_MESSAGE);
							itsPeptideSeqTxf.requestFocus();
							return false;
						}

						itsPeptideSequencs = itsPeptideSeqTxf.getText();
						aTempPepParam =  itsPeptideParameter;
						if(aTempPepParam == null)
						{
							aTempPepParam =  new PeptideParameter();
							aTempPepParam.setPeptideSeq(itsPeptideSequencs);
							aTempPepParam.setPeptideMass((float) calculatePeptideMass());
							aTempPepParam.setSiteOfGlycosylation(0);
						}
						aPeptideMass = aTempPepParam.getPeptideMass();

					}
					else if(itsPeptideMassRbt.isSelected())
					{
						aPeptideMass = itsPeptideMassTxf.getValue();
					}


					if(itsModificationRbt.isSelected())
					{
						itsStandardSearchParameters.setSelectedReducingTerString((String)itsReducingEndComboBox.getSelectedItem());
						// User defined terminals convert the typed delta mass with the
						// derivatisation index; listed terminals take the mass for that terminal
						// and derivatisation. The typed delta is kept as the UI value either way.
						if(itsReducingEndComboBox.getSelectedItem().toString().equalsIgnoreCase("User Defined"))
						{
							float aUserTerValue = Utility.getCalMassOfUserDefinedRedTerminal(itsUsrRedTerminal.getValue(),itsDerivatizedComboBox.getSelectedIndex());
							itsStandardSearchParameters.setUsrTerminal(aUserTerValue);
							itsStandardSearchParameters.setUserTerminalStatus(true);
						}
						else
						{
							float aUserTerValue =(float) Utility.getMassForRedEndChmclDeriv(itsReducingEndComboBox.getSelectedItem().toString(),itsDerivatizedComboBox.getSelectedIndex());
							itsStandardSearchParameters.setUsrTerminal(aUserTerValue);
							itsStandardSearchParameters.setUserTerminalStatus(false);
						}

						itsStandardSearchParameters.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());
					}
					else if(itsPeptideSeqRbt.isEnabled() && itsPeptideSeqRbt.isSelected())
					{
						itsStandardSearchParameters.setIsGlycoPepSearch(true);
						itsStandardSearchParameters.setSelectedReducingTerString("Peptide");
						itsStandardSearchParameters.setUsrTerminal((float)aPeptideMass);
						itsStandardSearchParameters.setReducingEndTerminalMass_UI((float)aPeptideMass);

						itsStandardSearchParameters.getPeptideParameter().setPeptideSeq(itsPeptideSeqTxf.getText());
						itsStandardSearchParameters.getPeptideParameter().setPeptideMass((float)aPeptideMass);


						itsStandardSearchParameters.getPeptideParameter().setIsSiteOfGlycosylation(aTempPepParam.isSiteOfGlycosylation());
						itsStandardSearchParameters.getPeptideParameter().setSiteOfGlycosylation(new Integer(aTempPepParam.getSiteOfGlycosylation()));
						itsStandardSearchParameters.getPeptideParameter().setSelectedNTerminal(aTempPepParam.getSelectedNTerminal());
						itsStandardSearchParameters.getPeptideParameter().setSelectedCTerminal(aTempPepParam.getSelectedCTerminal());
						itsStandardSearchParameters.getPeptideParameter().setSelectedCysteine(aTempPepParam.getSelectedCysteine());
						itsStandardSearchParameters.getPeptideParameter().setSelectedMethionine(aTempPepParam.getSelectedMethionine());
						itsStandardSearchParameters.getPeptideParameter().setPosOfModifiedCysteine(aTempPepParam.getPosOfModifiedCysteine());
						itsStandardSearchParameters.getPeptideParameter().setPosOfModifiedMethionine(aTempPepParam.getPosOfModifiedMethionine());

						itsStandardSearchParameters.setUserTerminalStatus(true);
					}
					else if(itsPeptideMassRbt.isEnabled() && itsPeptideMassRbt.isSelected())
					{
						itsStandardSearchParameters.setIsGlycoPepSearch(true);
						itsStandardSearchParameters.setSelectedReducingTerString("Peptide");
						itsStandardSearchParameters.setUsrTerminal((float)aPeptideMass);
						itsStandardSearchParameters.setReducingEndTerminalMass_UI((float)aPeptideMass);

						itsStandardSearchParameters.getPeptideParameter().setPeptideMass(itsPeptideMassTxf.getValue());
						itsStandardSearchParameters.getPeptideParameter().setPeptideSeq("");
						itsStandardSearchParameters.setUserTerminalStatus(true);
					}
				}

			// Only CEF mode can turn on the specified-ion search.
			if(isAgilentCEFFileType)
			{
				itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(itsSearchSpecifiedIonCheckBx.isSelected());
			}
			else
			{
				itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(false);
			}

			if(ServerInfo.isEE)
			{
				if(itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected())
				{
					itsStandardSearchParameters.setSearchFromCustomDB(true);
					itsStandardSearchParameters.setRetentionTimeTolVal(itsRetentionTimeCustomDBSearchPanel.getRetentionTimeTolField().getValue());
				}
				else
				{
					itsStandardSearchParameters.setSearchFromCustomDB(false);
				}
			}
			
			
			itsStandardSearchParameters.setIsWithHydrogenAdduct(itsOtherAdductPanel.getIsHAdductChkBoxSelected());
			// The additional reducing end and modified residue values are written only when
			// ticked; unticking was already recorded by the enable helpers.
			if(additionalReducingEndTerminalCheckBox.isSelected())
			{
				itsStandardSearchParameters.setGalmetiaReducingEndAdditionalChecked(additionalReducingEndTerminalCheckBox.isSelected());
				itsStandardSearchParameters.setSelectedAdditionalModification(additionalReducingEndTerminalComboBox.getSelectedItem().toString());
				itsStandardSearchParameters.setGalmetiaReducingEndAdditionalDeltaMass(additionalReducingEndTerminalValue.getValue());
			}
			if(modifiedCarbohydrateResiduesCheckBox.isSelected())
			{
				itsStandardSearchParameters.setModifiedCarbResidueChecked(modifiedCarbohydrateResiduesCheckBox.isSelected());
				itsStandardSearchParameters.setSelectedModificationType(modificationTypeComboBox.getSelectedItem().toString());
				itsStandardSearchParameters.setMinModifiedCarbPercentage(minimnumPercentOfCarbohydrateResidues.getValue());

			}
				return true;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			return false;
		}
	}

	/**
	 * Method used to get the Parent ion error field.
	 */
	public FloatField getParentIonErrorField()
	{
		return itsParentIonError;
	}

	/**
	 * Method used to get the peak error tolerance field.
	 */
	public FloatField getPeakErrorToleranceField()
	{
		return itsPeaksErrorTol;
	}

	/**
	 * Method used to get the Adduct Combo Box.
	 */
	public JComboBox getAdductComboBox()
	{
		return itsAdductComboBox;
	}

	/**
	 * Method used to get the Ion Mode Combo Box.
	 */
	public JComboBox getIonModeComboBox()
	{
		return itsIonModeComboBox;
	}

	/**
	 * Method used to get the Derivatized Combo Box.
	 */
	public JComboBox getDerivatizedComboBox()
	{
		return itsDerivatizedComboBox;
	}

	/**
	 * Method used to get the Reducing End Combo Box.
	 */
	public JComboBox getReducingEndComboBox()
	{
		return itsReducingEndComboBox;
	}

	/**
	 * Method used to get the AdvanceSearchDlg.
	 */
	public AdvSearchDlg getAdvSearchDlg()
	{
		return itsAdvanceDlg;
	}

	/**
	 * Method to disable items if in DEMO mode.
	 */
	public void disableItemsOfDemoMode()
	{
		// When the application is not activated, the demo setup is applied and most inputs are
		// locked.
		if(!itsParentFrame.getApp().isActivated())
		{
			resetItemsAsPerDemoMode();
			this.getDerivatizedComboBox().setEnabled(false);
			if (this.getReducingEndComboBox() != null) {
				this.getReducingEndComboBox().setEnabled(false);
			}
			this.getIonModeComboBox().setEnabled(false);
			this.getAdductComboBox().setEnabled(false);
			itsParentIonError.setEnabled(false);
			itsParentIonError.setBackground(Color.white);
			itsPeaksErrorTol.setEnabled(false);
			itsPeaksErrorTol.setBackground(Color.white);
			itsPeptideMassTxf.setEnabled(false);
			itsIncludeSubCheckBox.setEnabled(false);
			itsAdvanceBtn.setEnabled(false);
			itsDefaultBtn.setEnabled(false);
			itsEditBttn.setEnabled(false);
			itsPrecursorIonMZ.setEnabled(false);
			itsPrecursorIonMZ.setBackground(Color.white);
			itsProductChargeState.setEnabled(false);
			itsChargedStateCmb.setEnabled(false);
			itsSelectProfileCmb.setEnabled(false);
			itsReducingEndComboBox.setEnabled(false);
			itsModificationRbt.setEnabled(false);
			itsTemplateChkBox.setEnabled(false);
			itsTemplateCmb.setEnabled(false);
			itsResetBtn.setEnabled(false);
			itsPeptideSeqTxf.setEnabled(false);
			itsPeptideMassRbt.setEnabled(false);
		}
	}

	/**
	 * Method to reset items if in DEMO mode.
	 */
	public void resetItemsAsPerDemoMode()
	{
		// The demo setup selects the modification option, Select all when profiles exist, reducing
		// end index 1 and the demo template.
		itsModificationRbt.setSelected(true);
		if(itsSelectProfileCmb.getItemCount() > 1)
		{
			itsSelectProfileCmb.setSelectedItem(MenuBundle.getValue("SELECT_ALL"));
		}
		itsReducingEndComboBox.setSelectedIndex(1);
		updateDEMOTemplateParam();
	}

	/**
	 * Validates the text field that currently has the focus.
	 */
	private boolean checkBounds()
	{
		// Only the field holding focus is checked. A StringField shorter than its minimum moves
		// focus to the search button and fails; other text fields use validateText, and any other
		// focus owner passes.
		boolean aCheck = true;
		Component aComp = getFocusOwner();

		if(aComp instanceof PJTextField)
		{
			if(aComp instanceof StringField)
			{
				int aCount = ((StringField)aComp).getMinimumCharacters();
				if(((StringField)aComp).getText().length() < aCount)
				{
					itsOkBtn.requestFocus();
					return false;
				}
			}

			aCheck = ((PJTextField)aComp).validateText();

			try
			{
				if(aCheck == false)
				{

					if(aComp instanceof IntegerField)
					{
						int aVal = ((IntegerField)aComp).getValue();
					}
					if(aComp instanceof FloatField)
					{
						float aVal = ((FloatField)aComp).getValue();
					}
				}
			}
			catch(TKOutOfRangeException theTKExcep)
			{
				theTKExcep.printStackTrace();
			}
		}
		return aCheck;
	}

	/**
	 * Show the Dialog
	 */
	@Override
	public int showDlg()
	{
		// Demo restrictions are applied before the dialog shows. When PApplication.itsOS is 2,
		// mnemonics are removed first and setAction runs on the frame after setVisible returns.
		// The returned option is OK only after a successful search.
		this.disableItemsOfDemoMode();
		if(PApplication.itsOS == 2)
		{
			Utility.removeAllMNemonics(this);
			this.setVisible(true);
			this.itsParentFrame.setAction();
		}
		else
		{
			this.setVisible(true);
		}
		return itsOption;

	}

	
	private void setReducingVal()
	{
		// A listed entry writes its computed UI mass for the current derivatisation and locks the
		// field; the user defined entry or no selection unlocks it at 0.0 with focus.
		if (itsReducingEndComboBox.getSelectedItem() != null && !itsReducingEndComboBox.getSelectedItem().toString().equalsIgnoreCase(MenuBundle.getValue("USER_DEFINED"))) {
			itsUsrRedTerminal.setText(	""
					+ Utility.getMassForRedEndChmclDeriv_UI(itsReducingEndComboBox
							.getSelectedItem().toString(),
							itsDerivatizedComboBox.getSelectedIndex()));
			itsUsrRedTerminal.setEditable(false);
		} else {
			itsUsrRedTerminal.setEditable(true);
			itsUsrRedTerminal.setText("0.0");
			itsUsrRedTerminal.requestFocus();
		}
	}

	private void updateList(int[] theIndexArr,JCheckBoxList theCheckBox)
	{
		Object[] aMObj = new Object[theIndexArr.length];
		for(int i=0; i<aMObj.length; i++)
		{
			aMObj[i] = new JCheckBox(""+(theIndexArr[i]+1));
		}
		theCheckBox.setListData(aMObj);
		theCheckBox.updateUI();
	}

	/**
	 * Returns the positions at which theChar occurs in theArg.
	 */
	private int [] givePeptideIndex(String theArg, char theChar)
	{
		char [] aArg = theArg.toCharArray();
		ArrayList aList = new ArrayList();
		for(int i=0;i<aArg.length;i++)
		{
			if(aArg[i]== theChar)
			{
				aList.add(i+"");
			}
		}
		int[] aIndexArry = new int[aList.size()];
		Iterator anIt = aList.iterator();
		int anIndex = 0;
		while(anIt.hasNext())
		{
			aIndexArry[anIndex++] = Integer.parseInt((String)anIt.next());
		}
		return aIndexArry;
	}

    /**
     * Make profile names appear in the select profile combobox.
     * 
     * @return the profile names for the select profile combo box.
     */
    private Vector getProfileNames() {
        // Counter list handed to the profile manager, starting at two zeros.
        List aMSLevelCounterList = new ArrayList();
        aMSLevelCounterList.add(new Integer(0));
        aMSLevelCounterList.add(new Integer(0));

        // The profile source follows the constructor: CEF, other type, or LC-MS; only these three
        // fill itsProfileDetailsList.
        if (isAgilentCEFFileType) {
            itsProfileDetailsList = ManagerFactory.getProfileManager()
                    .getProfileNamesForHTPAgilentCEFSearch(itsSelectedCEFProfilesMap,
                            itsHTPSelectProfilesSpecifyRangeParams);
        }
        else if (isOtherTypeHTP) {
            itsProfileDetailsList = ManagerFactory.getProfileManager()
                    .getProfileDataListForOtherThanAgilentCEFProfiles(itsSelectedOtherProfilesMap,
                            itsHTPSelectProfilesSpecifyRangeParams, aMSLevelCounterList);
        }
        else if (isForLCMSHTPSearch()) {
            itsProfileDetailsList = ManagerFactory.getProfileManager()
                    .getOthersProfileParentInfoForHTPForLCMS(itsSelectedOtherProfilesMap,
                            itsHTPSelectProfilesSpecifyRangeParams, aMSLevelCounterList);
        }

        ProfileData aProfileData = null;
        Vector aProfileNameVector = new Vector();
        // Each combo name maps to the text used to find its children; the placeholders map to
        // themselves.
        itsParentProfileNoIndex = new HashMap();
        itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ANY"), MenuBundle.getValue("SELECT_ANY"));
        aProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));
        itsProfileNameDataMap = new HashMap();
        itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ALL"), MenuBundle.getValue("SELECT_ALL"));
        aProfileNameVector.add(MenuBundle.getValue("SELECT_ALL"));

        for (int i = 0; i < itsProfileDetailsList.size(); i++) {

            aProfileData = (ProfileData) itsProfileDetailsList.get(i);
            int aProfileNo = aProfileData.getProfileNo();
            String aProfileName = aProfileData.getProfileName();
            int aParent_profileno = aProfileData.getParent_profileno();
            int aFile_no = aProfileData.getFile_no();
            int aProfileType = aProfileData.getProfile_Type();
            String aParentName = aProfileData.getParentName();
            // Type 0 profiles are listed by their own name and map to their parent name as text,
            // so a null parent becomes the text "null", which createandUpdateCombobox reads as
            // having no children. Other profiles with parent number 0 and a file number add their
            // parent name once, mapped to itself.
            if (aProfileType == 0) {
                aProfileNameVector.add(aProfileName);
                itsParentProfileNoIndex.put(aProfileName, aParentName + "");
            }
            else if (aParent_profileno == 0 && aFile_no != 0 && (!aProfileNameVector.contains(aParentName))) {
                aProfileNameVector.add(aParentName);
                itsParentProfileNoIndex.put(aParentName, aParentName);
            }
            // Every profile, type 0 included, is grouped under its parent name.
            if (itsProfileNameDataMap.containsKey(aParentName)) {
                List aTempList = (List) itsProfileNameDataMap.get(aParentName);
                aTempList.add(aProfileData);
            }
            else {
                List aTempList = new ArrayList();
                aTempList.add(aProfileData);
                itsProfileNameDataMap.put(aParentName, aTempList);
            }

        }

        return aProfileNameVector;
    }

    private void createandUpdateCombobox() {

        int aProfileIndex = 0;
        String aSelProfileNo = null;
        try {

            // A name with no mapping makes equals throw, and the catch turns that into a quiet
            // return, as does Select any.
            aSelProfileNo = (String) itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem());
            if (aSelProfileNo.equals(MenuBundle.getValue("SELECT_ANY"))) {
                return;
            }

        }
        catch (RuntimeException anExcep) {
            return;
        }

        try {

            // Real parent names refill the child combo; the "null" mapping of a parentless profile
            // clears and disables the child and MS level combos.
            if (!aSelProfileNo.equals("null") && aSelProfileNo != null) {
                repopulateChildComboBoxNew(aSelProfileNo);
            }
            else {
                itsChildProfileCmb.removeAllItems();
                itsChildProfileCmb.setEnabled(false);
                itsChildProfileMSLevelVector.clear();
                itsMSLevelCombo.setEnabled(false);
            }

        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Repopulate the Parent combo box (item deleted from list after search
     * button, So repopulate the parent combo box)
     */
    private void repopulateParentComboBox() {

        // Rebuilds the parent list from the profiles not yet in the map, so added ones disappear
        // and removed ones return. Parent names appear once; profiles without a parent are listed
        // by their own name.
        Vector aProfileNameVector = new Vector();
        itsParentProfileNoIndex = new HashMap();

        for (int i = 0; i < itsProfileDetailsList.size(); i++) {
            ProfileData aProfileData = (ProfileData) itsProfileDetailsList.get(i);
            int aProfileNo = aProfileData.getProfileNo();
            String aProfileName = aProfileData.getProfileName();
            int aParent_profileno = aProfileData.getParent_profileno();
            int aFile_no = aProfileData.getFile_no();
            int aProfileType = aProfileData.getProfile_Type();
            String aParentName = aProfileData.getParentName();
            if (!itsProfileDataMap.containsKey(aProfileNo + "")) {
                if (aParentName != null) {

                    if (!aProfileNameVector.contains(aParentName)) {
                        aProfileNameVector.add(aParentName);
                    }
                    itsParentProfileNoIndex.put(aParentName, aParentName);
                }
                else {
                    aProfileNameVector.add(aProfileName);
                    itsParentProfileNoIndex.put(aProfileName, aParentName + "");
                }
            }
        }

        itsSelectProfileCmb.removeAllItems();
        itsSelectProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
        itsSelectProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
        for (int i = 0; i < aProfileNameVector.size(); i++) {
            itsSelectProfileCmb.addItem(aProfileNameVector.get(i));
        }

        // The combo stays disabled in demo mode.
        if (!itsParentFrame.getApp().isActivated()) {
            itsSelectProfileCmb.setEnabled(false);
        }
        else {
            itsSelectProfileCmb.setEnabled(true);
        }

        itsSelectProfileCmb.repaint();
    }

    /**
     * Repopulate the Child combo box (item deleted from list after search
     * button, So repopulate the Child combo box)
     */
    private void repopulateChildComboBox(String aSelProfileNo, String aSelProfileName, boolean isToAdd) {

        // Offers the children of the named parent that are not in the map; with isToAdd false the
        // given profile number is also left out. Names appear once, after the two placeholders
        // with level -1.
        String aSelProfileName1 = aSelProfileName;
        String aSelProfileNo1 = aSelProfileNo;
        Vector aChildProfileNameVector = new Vector();
        Vector aChildProfileMSLevelVector = new Vector();

        itsChildProfileNo_IndexMap = new HashMap();
        for (int i = 0; i < itsProfileDetailsList.size(); i++) {

            ProfileData aProfileData = (ProfileData) itsProfileDetailsList.get(i);
            int aProfileNo = aProfileData.getProfileNo();
            int aMSLevel = aProfileData.getMSLevel();
            String aProfileName = aProfileData.getProfileName();
            int aParent_profileno = aProfileData.getParent_profileno();
            int aFile_no = aProfileData.getFile_no();
            int aProfileType = aProfileData.getProfile_Type();
            String aParentName = aProfileData.getParentName();
            if (aProfileType != 0 && aParentName.equals(aSelProfileName1.trim())) {
                boolean add1 = true;

                if (!isToAdd && (aProfileNo + "").equals(aSelProfileNo)) {
                    add1 = false;
                }
                if (add1) {
                    if (!itsProfileDataMap.containsKey(aProfileNo + "")) {
                        if (!aChildProfileNameVector.contains(aProfileName)) {
                            aChildProfileNameVector.add(aProfileName);
                        }
                        aChildProfileMSLevelVector.add(new Integer(aMSLevel));
                        itsChildProfileNo_IndexMap.put(aProfileNo + "", new Integer(i));
                    }
                }
            }
        }

        itsChildProfileCmb.removeAllItems();
        itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
        itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
        itsChildProfileMSLevelVector.clear();
        itsChildProfileMSLevelVector.add(new Integer(-1));
        itsChildProfileMSLevelVector.add(new Integer(-1));
        for (int i = 0; i < aChildProfileNameVector.size(); i++) {
            itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
            itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
        }

        itsChildProfileCmb.setEnabled(true);
        itsMSLevelCombo.setEnabled(true);
        itsChildProfileCmb.repaint();
    }

    /**
     * Repopulate the Child combo box with the children of the given parent
     * that are neither searched nor already in the table.
     */
    private void repopulateChildComboBoxNew(String aSelProfileNo) {

        String aSelProfileNo1 = aSelProfileNo;
        Vector aChildProfileNameVector = new Vector();
        Vector aChildProfileMSLevelVector = new Vector();
        itsChildProfileNo_IndexMap = new HashMap();

        for (int i = 0; i < itsProfileDetailsList.size(); i++) {

            ProfileData aProfileData = (ProfileData) itsProfileDetailsList.get(i);
            int aProfileNo = aProfileData.getProfileNo();
            int aMSLevel = aProfileData.getMSLevel();
            String aProfileName = aProfileData.getProfileName();
            int aParent_profileno = aProfileData.getParent_profileno();
            int aFile_no = aProfileData.getFile_no();
            int aProfileType = aProfileData.getProfile_Type();
            String aParentName = aProfileData.getParentName();

            // Children of the parent whose profile numbers are not yet in the map are gathered,
            // each name once.
            if (aProfileType != 0 && aParentName.equals(aSelProfileNo1.trim())) {

                if (itsProfileDataMap == null
                        || (itsProfileDataMap != null && !itsProfileDataMap.containsKey(aProfileNo + ""))) {

                    if (!aChildProfileNameVector.contains(aProfileName)) {
                        aChildProfileNameVector.add(aProfileName);

                    }
                    aChildProfileMSLevelVector.add(new Integer(aMSLevel));
                    itsChildProfileNo_IndexMap.put(aProfileNo + "", new Integer(i));
                }
            }

        }
        itsChildProfileCmb.removeAllItems();
        itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
        itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
        itsChildProfileMSLevelVector.clear();
        itsChildProfileMSLevelVector.add(new Integer(-1));
        itsChildProfileMSLevelVector.add(new Integer(-1));

        for (int i = 0; i < aChildProfileNameVector.size(); i++) {

            // A child whose name equals a table row's name cell is skipped.
            if (itsTableModel.getRowCount() > 0) {

                boolean isAdded = true;
                for (int j = 0; j < itsTableModel.getRowCount(); j++) {
                    if (itsTableModel.getValueAt(j, 0).toString().equals(aChildProfileNameVector.get(i).toString())) {
                        isAdded = false;
                        break;
                    }
                }

                if (isAdded) {
                    itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
                    itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
                }
            }
            else {
                itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
                itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
            }
        }

        itsChildProfileCmb.setEnabled(true);
        itsMSLevelCombo.setEnabled(true);
        itsChildProfileCmb.repaint();

    }
 // End of repopulateChildComboBoxNew

    /**
     * Check whether the item (from ComboBox) is already added or not.
     * 
     * @param isParent
     *            if true, Checks the Parent ComboBox & if false, Child
     *            ComboBox.
     * @return true if item not already added.
     */
    private boolean checkAdded(boolean isParent) {
        try {
            // check whether the item is added in the table or not
            for (int i = 0; i < itsTableModel.getRowCount(); i++) {
                if (isParent) {
                    if (ManagerFactory.getProfileManager().getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(),
                            null) == Integer.parseInt(itsTableModel.getValueAt(i, 7).toString())) {
                        JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROFILE_SELECTED"),
                                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsSelectProfileCmb.setSelectedIndex(0);
                        return false;
                    }
                }
                else {

                    if (itsChildProfileCmb.getSelectedItem() != null) {
                        if (ManagerFactory.getProfileManager().getProfileNo(itsChildProfileCmb.getSelectedItem().toString(),
                                itsSelectProfileCmb.getSelectedItem().toString()) == Integer.parseInt(itsTableModel
                                .getValueAt(i, 7).toString())) {
                            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROFILE_SELECTED"),
                                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                            itsChildProfileCmb.setSelectedIndex(0);
                            if (isForLCMSHTPSearch) {
                                itsMSLevelCombo.setSelectedIndex(2);
                                return false;
                            }
                            else {
                                itsMSLevelCombo.setSelectedIndex(0);
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Calculate the monoisotopic mass of the peptide based on the input
     * sequence the user has given.
     * 
     * @return the calculated value of the mass
     */
    private double calculatePeptideMass() {
        double aAminoAcidMass = 0.0;
        double aPeptideMass;
        // Sums the residue masses from the XML amino acid map, then subtracts the 18.0095 water
        // mass once per peptide bond. For a three-residue sequence that takes off 2 × 18.0095 =
        // 36.019.
        int aPeptideLength = itsPeptideSequencs.length();
        Map aAminoAcidMassMap = itsXMLParameter.getAminoAcidMap();
        int aCistinePosCount = 0;
        int aMethoninePosCount = 0;

        // Terminal corrections, held at zero here.
        double aDNi = 0.0;
        double aDCj = 0.0;

        for (int i = 0; i < itsPeptideSequencs.length(); i++) {
            char aChar = itsPeptideSequencs.charAt(i);
            aAminoAcidMass += ((AminoAcidData) aAminoAcidMassMap.get(aChar + "")).getAminoAcidMass();

        }

        // one water mass is lost per peptide bond
        aPeptideMass = (aAminoAcidMass - ((aPeptideLength - 1) * 18.0095)) + (aDNi + aDCj);

        return (aPeptideMass);
    }

    /**
     * ItemListener for selectProfile combo box.
     */
    class myItemListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent theEvent) {
            // A real profile choice enables the precursor, charge, peptide, child and MS level
            // controls and loads that profile's defaults. For the parent combo it also resets the
            // MS level and refills the child list, filtering to level 2 at once for LC-MS.
            if (theEvent.getStateChange() == ItemEvent.SELECTED
                    && !theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ANY"))
                    && !theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ALL"))) {
                itsPrecursorIonMZ.setEnabled(true);
                itsPrecursorIonMZ.setEditable(true);
                itsChargedStateCmb.setEnabled(true);
                itsChargedStateCmb.setEditable(true);

                itsPeptideSeqRbt.setEnabled(true);
                itsPeptideMassRbt.setEnabled(true);
                itsPeptideMassTxf.setEnabled(true);
                itsPeptideSeqTxf.setEnabled(true);
                itsChildProfileCmb.setEnabled(true);
                itsMSLevelCombo.setEnabled(true);
                // Reapplies the derivatisation flag so derivatisation index 2 keeps the peptide
                // options off.
                updateHTPPeptide(itsIsDerivatizedComboBoxChecked);

                if (theEvent.getSource().equals(itsSelectProfileCmb)) {
                    if (isForLCMSHTPSearch) {
                        itsMSLevelCombo.setSelectedIndex(2);
                        repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
                    }
                    else {
                        itsMSLevelCombo.setSelectedIndex(0);
                        createandUpdateCombobox();
                    }
                }

                updateDefaultParam();

                // Demo mode locks what was just enabled.
                disableItemsOfDemoMode();
            }
            else if (theEvent.getStateChange() == ItemEvent.SELECTED
                    && (theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ANY")) || theEvent.getItem()
                            .toString().equals(MenuBundle.getValue("SELECT_ALL")))) {
                // Select any or Select all clears and locks the precursor and charge, since
                // several profiles share no single m/z; on the parent combo it also resets and
                // locks the child and MS level combos.
                itsPrecursorIonMZ.setText(""); // clear mass and charged state
                itsChargedStateCmb.removeAllItems();

                itsPrecursorIonMZ.setEnabled(false);
                itsPrecursorIonMZ.setEditable(false);
                itsChargedStateCmb.setEnabled(false);
                itsChargedStateCmb.setEditable(false);

                if (itsSelectProfileCmb.getSelectedIndex() <= 1) {
                    if (itsChildProfileCmb.getItemCount() > 0) {
                        itsChildProfileCmb.setSelectedIndex(0);
                    }
                    itsChildProfileCmb.setEnabled(false);

                    if (isForLCMSHTPSearch) {
                        itsMSLevelCombo.setSelectedIndex(2);
                    }
                    else {
                        itsMSLevelCombo.setSelectedIndex(0);
                    }
                    itsMSLevelCombo.setEnabled(false);
                }
            }
        }
    }


  /**
   * It is to populate Child Profile combo box when MS level combo is selected.
   */
  private void repopulateChildComboForMsLevel(Object theSelectedMSLevel) {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // Resets the child list to every available child of the parent first, so a new level filters
    // the full list rather than the last filtered one.
    createandUpdateCombobox();
    Vector aChildProfileNameVector = new Vector();
    Vector aChildProfileMSLevelVector = new Vector();
    int aMSLevel = -1;
    // All keeps the full list; N/A filters on level 0, and a number on that level.
    if (theSelectedMSLevel.toString().equals("All")) {
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

      return;
    } else if (theSelectedMSLevel.toString().equals("N/A")) {
      aMSLevel = 0;
    } else {
      aMSLevel = Integer.parseInt(theSelectedMSLevel.toString());
    }
    if (aMSLevel > -1) {
      // Items 0 and 1 are the placeholders; other items read their level from
      // itsChildProfileMSLevelVector at the same index.
      for (int i = 0; i < itsChildProfileCmb.getItemCount(); i++) {
        if (itsChildProfileCmb.getItemAt(i).toString().equals(MenuBundle.getValue("SELECT_ANY")) ||
            itsChildProfileCmb.getItemAt(i).toString().equals(MenuBundle.getValue("SELECT_ALL"))) {
          continue;
        } else {
          int aChileProfileMSLevel = ((Integer) itsChildProfileMSLevelVector.get(i)).intValue();
          if (aChileProfileMSLevel == aMSLevel) {
            aChildProfileNameVector.add(itsChildProfileCmb.getItemAt(i).toString());
            aChildProfileMSLevelVector.add(aChileProfileMSLevel);
          }
        }
      }
    }
    itsChildProfileCmb.removeAllItems();
    itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
    itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
    itsChildProfileMSLevelVector.clear();
    itsChildProfileMSLevelVector.add(-1);
    itsChildProfileMSLevelVector.add(-1);
    // Names already in the table's name cells are left out.
    for (int i = 0; i < aChildProfileNameVector.size(); i++) {
      if (itsTableModel.getRowCount() > 0) {
        boolean isAdded = true;
        for (int j = 0; j < itsTableModel.getRowCount(); j++) {
          if (itsTableModel.getValueAt(j, 0).toString().equals(aChildProfileNameVector.get(i).toString())) {
            isAdded = false;
            break;
          }
        }
        if (isAdded) {
          itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
          itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
        }
      } else {
        itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
        itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
      }
    }
    // Only the two placeholders left means nothing to choose, so the combo is disabled.
    if (itsChildProfileCmb.getItemCount() <= 2) {
      itsChildProfileCmb.setEnabled(false);
    }
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * It will populate the default parameters.
   */
  private void updateDefaultParam() {
    int aProfileNo = 0;
    // With the child combo enabled the profile is looked up by child and parent name, otherwise by
    // parent name alone.
    if (itsChildProfileCmb.isEnabled()) {
      aProfileNo = ManagerFactory.getProfileManager().getProfileNo(
          itsChildProfileCmb.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString());
    } else {
      aProfileNo = ManagerFactory.getProfileManager().getProfileNo(
          itsSelectProfileCmb.getSelectedItem().toString(), null);
    }
    DefaultParameter aParam = ManagerFactory.getProfileManager().getDefaultParameters(aProfileNo);
    if (aParam != null) {
      try {
        // An m/z below 160 is treated as missing: the field is cleared and the charge list
        // emptied.
        if (aParam.getPrecursorMbyZ() >= 160) {
          itsPrecursorIonMZ.setText("" + aParam.getPrecursorMbyZ());
          updateChargeState(aParam.getChargeList(), true, aParam.getSelChargeState());
        } else {
          itsPrecursorIonMZ.setText("");
          updateChargeState(null, false, -1);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      itsPrecursorIonMZ.setText("");
      updateChargeState(null, false, -1);
    }
  }


  /**
   * Shows the peptide modification dialog.
   */
  private void showModDlg() {
    PeptideModInfoDlg aDlg = new PeptideModInfoDlg(itsParentFrame, itsXMLParameter);
    aDlg.showDlg();
  }

  private void updateDEMOTemplateParam() {
    try {
      // Applies a fixed demo setup as if it were a template: derivatisation 2 and ion mode 1
      // (indexes 1 and 0 after subtracting one), the Na adduct, the Free reducing end and the
      // modification option.
      TemplateParameters aParam = new TemplateParameters();
      aParam.setDerivitisation(2);
      aParam.setIonMode(1);
      aParam.setSelectedAdduct("Na");
      aParam.setSelReducingEnd("Free");
      aParam.setRBttnNoSel(1);
      itsTemplateChkBox.setSelected(true);
      // The demo entry is added to the template combo and selected, which also fires the template
      // listener.
      itsTemplateCmb.addItem(MSGBundle.getValue("DEMO_TEMPLATE_NAME"));
      itsTemplateCmb.setSelectedItem(MSGBundle.getValue("DEMO_TEMPLATE_NAME"));
      itsDaRbt.setSelected(true);
      setMinMaxFor_DifferentUNIT(true, true);
      itsParentIonError.setValue(aParam.getParentIonError());
      itsPeaksErrorTol.setValue(aParam.getPeakTolerance());
      itsDerivatizedComboBox.setSelectedIndex(aParam.getSelectedDerivitisation() - 1);
      itsIonModeComboBox.setSelectedIndex(aParam.getSelectedIonMode() - 1);
      if (aParam.isUserDefAdductCombinationForSearch() == true) {
        itsAdductComboBox.setSelectedItem("Multiple Adducts");
      } else {
        itsAdductComboBox.setSelectedItem(aParam.getSelectedAdduct());
      }
      if (aParam.isUserDefAdductCombinationForSearch() == true) {
        itsOtherAdductPanel.setParameters(aParam.getUserDefAdductCombinationData());
      }
      itsProductChargeState.setSelectedIndex(0);
      if (aParam.getRBttnNoSel() == 1) {
        itsModificationRbt.setSelected(true);
        itsReducingEndComboBox.setEnabled(true);
        itsReducingEndComboBox.setSelectedItem(aParam.getSelReducingEnd());
        itsPeptideSeqTxf.setText("");
        itsPeptideMassTxf.setText("");
        // Under the demo setup both peptide options are locked.
        itsPeptideMassRbt.setEnabled(false);
        itsPeptideSeqRbt.setEnabled(false);
        itsPepModificationBttn.setEnabled(false);
      } else if (aParam.getRBttnNoSel() == 2) {
        itsPeptideSeqRbt.setSelected(true);
        itsPeptideSeqTxf.setEnabled(true);
        itsReducingEndComboBox.setSelectedIndex(0);
        itsReducingEndComboBox.setEnabled(false);
        itsPeptideSeqTxf.setText(aParam.getPeptideParameter().getPeptideSeq());
        itsPepModificationBttn.setEnabled(true);
        itsPeptideParameter = aParam.getPeptideParameter();
        itsPeptideMassTxf.setText("");
      } else if (aParam.getRBttnNoSel() == 3) {
        itsReducingEndComboBox.setSelectedIndex(0);
        itsPeptideSeqTxf.setText("");
        itsPeptideMassRbt.setSelected(true);
        itsPeptideMassTxf.setEnabled(true);
        itsPeptideMassTxf.setText(aParam.getUserDefinedMass() + "");
        itsPepModificationBttn.setEnabled(false);
        itsPeptideSeqTxf.setEnabled(false);
        itsReducingEndComboBox.setEnabled(false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private boolean isValidDeconvolutedMZ(float thePrecIonMz, int theChargeState, int theProfileNo, float aMinMZ) {
    boolean isValid = true;
    if (isValid) {
      return isValid;
    } else {
      return isValid;
    }

  }

  /**
   * It is cell renderer to highlight the cell of precursor mass.
   */
  private class CustomTableCellRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {
      // Reads m/z, charge and the two hidden columns from the model row rather than the view,
      // which hides them. Rows that fail the check are tinted and added to the invalid sets;
      // passing rows leave those sets. A selected row takes the selection colours.
      Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
          column);
      boolean isValid = isValidDeconvolutedMZ(Float.parseFloat(table.getModel().getValueAt(row, 4).toString()),
          Integer.parseInt(table.getModel().getValueAt(row, 5).toString()),
          Integer.parseInt(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO).toString()),
          Float.parseFloat(table.getModel().getValueAt(row, HIDDEN_COL_MIN_MZ_OF_PROFILE).toString()));
      if (!isValid) {
        cell.setBackground(new Color(255, 255, 234)); // #FFFFEA
        cell.setForeground(Color.red);
        itsInvalidPIMZProfileNameSet.add(table.getModel().getValueAt(row, 0).toString());
        itsInvalidPIMZProfileNoSet.add(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO)
            .toString());

      } else {
        if (itsInvalidPIMZProfileNameSet.contains(table.getModel().getValueAt(row, 0))) {
          itsInvalidPIMZProfileNameSet.remove(table.getModel().getValueAt(row, 0));
        }
        if (itsInvalidPIMZProfileNoSet
            .contains(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO))) {
          itsInvalidPIMZProfileNoSet.remove(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO));
        }
        cell.setBackground(new Color(237, 248, 255));
        cell.setForeground(Color.black);
      }
      if (isSelected) {
        cell.setForeground(Utility.getSelectionFGColor());
        cell.setBackground(Utility.getSelectionBGColor());
      }
      return cell;
    }
  }

    /**
     * Adds the chosen profile, child scan, all children of a parent, or every profile to the table
     * and records per-profile parameters in itsProfileDataMap. The work runs on a worker behind a
     * modal progress dialog; this method then resets the MS level and child list.
     */
    private void addProfilesScans() {

        if (itsProfileDataMap == null) {
            itsProfileDataMap = new HashMap();

        }
        final List aNotLoadedList = new ArrayList();
        Utility.getDecimalFormatInstance("#0.0##");

        // Profile numbers, as text, of the scans used in quantitation; consulted only on EE or TMT
        // servers.
        List aTMTScanProfileNoList = ManagerFactory.
                getGalmetiaQuantitationManager().getAllScanProfileNo();
        // True when one profile is added: either no child list and the parent is not on Select
        // all, or a child list not on Select all. Only then are the typed m/z and charge used.
        final boolean isFlag = (!itsChildProfileCmb.isEnabled() && itsSelectProfileCmb.
                getSelectedIndex() != 1) || (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.
                getSelectedIndex() != 1);

        // Select any on either combo, or an MS level filter that left no children, stops here.
        if (itsSelectProfileCmb.getSelectedIndex() == 0 || (itsChildProfileCmb.
                isEnabled() && itsChildProfileCmb.getSelectedIndex() == 0)) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                    getValue("SELECT_PROFILE"), PApplication.APP_TITLE,
                    JOptionPane.ERROR_MESSAGE);
            return;
        } else if (itsMSLevelCombo.isEnabled() && !itsChildProfileCmb.isEnabled()) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                    getValue("SELECT_PROFILE"), PApplication.APP_TITLE,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (isFlag && itsPrecursorIonMZ.getText().equals("")) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                    getValue("SELECT_MZ_VALUE"), PApplication.APP_TITLE,
                    JOptionPane.ERROR_MESSAGE);
            return;

        }
        if (isFlag && itsChargedStateCmb.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                    getValue("SELECT_CHARGE_STATE"), PApplication.APP_TITLE,
                    JOptionPane.ERROR_MESSAGE);
            return;

        }
        if (isFlag && itsChargedStateCmb.getSelectedItem().toString().equals("")) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                    getValue("SELECT_CHARGE_STATE"), PApplication.APP_TITLE,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Without a common reducing end each row carries its own settings now, so the reducing end
        // and peptide mass are checked here rather than at Search.
        if (!itsIsToUseCommonRedEndModForHTPProfiles) {
            if (itsModificationRbt.isSelected()) {
                if (itsReducingEndComboBox.getSelectedIndex() == 0) {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                            getValue("SELECT_REDUCING_TERMINAL"),
                            PApplication.APP_TITLE, JOptionPane.
                            ERROR_MESSAGE);
                    return;
                } else if (itsReducingEndComboBox.getSelectedItem().toString().
                        trim().equalsIgnoreCase("User Defined") && Float.
                        parseFloat(itsUsrRedTerminal.getText()) == 0.0f) {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                            getValue("SELECT_REDUCING_MASS"),
                            PApplication.APP_TITLE, JOptionPane.
                            ERROR_MESSAGE);
                    itsUsrRedTerminal.requestFocus();
                    return;
                }

            }
            if (itsPeptideMassRbt.isSelected()) {
                if (Float.parseFloat(itsPeptideMassTxf.getText()) == 0.0f) {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                            getValue("SELECT_PEPTIDE_MASS"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsPeptideMassTxf.requestFocus();
                    return;

                }
            }
        }

        int aDoNothingOnCloseOption = 0;
        final DownLoadPrgDlg aProgDlg = new DownLoadPrgDlg(itsParentFrame,
                MSGBundle.getValue("ADDING_PROFILES/SCANS_TITLE_STATUS"),
                aDoNothingOnCloseOption);
        // Modal with a disabled stop button; the worker disposes it when done.
        aProgDlg.setModal(true);
        aProgDlg.getStopOrCloseButton().setEnabled(false);
        aProgDlg.setMessage(MSGBundle.getValue("ADDING_PROFILES/SCANS"));
        itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue(
                "ADDING_PROFILES/SCANS_TITLE_STATUS"));

        Thread aThread = new Thread() {

            public void run() {
                try {
                    double aPeptideMass = 0.0d;
                    int aChargeState = 0;
                    // An unparsable or missing charge leaves 0, which is raised to 1.
                    try {
                        aChargeState = Integer.parseInt(itsChargedStateCmb.getSelectedItem().
                                toString());
                    } catch (Exception anEx) {
                    }
                    if (aChargeState < 1) {
                        aChargeState = 1;
                    }
                    PeptideParameter aTempPepParam = null;
                    boolean aIsToProceedforPepParam = true;
                    // The peptide mass check applies only to one profile: a real parent with
                    // either no child list or a real child chosen. Select all on either combo
                    // skips it.
                    if (itsSelectProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() > 1) {
                        aIsToProceedforPepParam = true;
                        if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() > 1) {
                            aIsToProceedforPepParam = true;
                        } else if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() == 1) {
                            aIsToProceedforPepParam = false;
                        }
                    } else {
                        aIsToProceedforPepParam = false;
                    }
                    if (itsPeptideSeqRbt.isSelected()) {
                        if (!itsIsToUseCommonRedEndModForHTPProfiles && itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf.getMinimumCharacters()) {
                            String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
                            aProgDlg.dispose();
                            JOptionPane.showMessageDialog(itsParentFrame, aMsg, Application.RES_MSG.
                                    getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
                            itsPeptideSeqTxf.requestFocus();
                            return;
                        }
                        itsPeptideSequencs = itsPeptideSeqTxf.getText();
                        aTempPepParam = itsPeptideParameter;
                        if (aTempPepParam == null) {
                            aTempPepParam = new PeptideParameter();
                            aTempPepParam.setPeptideSeq(itsPeptideSequencs);
                            aTempPepParam.setPeptideMass((float) calculatePeptideMass());
                            aTempPepParam.setSiteOfGlycosylation(0);
                        }
                        aPeptideMass = aTempPepParam.getPeptideMass();
                    } else if (itsPeptideMassRbt.isSelected()) {
                        aPeptideMass = itsPeptideMassTxf.getValue();
                    }
                    // Subtracts the peptide mass from m/z times charge. m/z 800 at charge 2 gives
                    // 1600; with a peptide of 1500 the 100 left is under 132.0423, so the add
                    // stops.
                    if (!itsModificationRbt.isSelected() && aIsToProceedforPepParam) {
                        double aTempParentToCharge = itsPrecursorIonMZ.getValue() * aChargeState;
                        if (!itsIsToUseCommonRedEndModForHTPProfiles && aTempParentToCharge - aPeptideMass < 132.0423) {
                            aProgDlg.dispose();
                            String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1");
                            JOptionPane.showMessageDialog(itsParentFrame, aMsg, Application.RES_MSG.
                                    getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                    }
                    // Parameters for a single added profile; the all-profile paths build one per
                    // profile instead.
                    StandardSearchParameters aParam = new StandardSearchParameters();
                    if (isFlag) {

                        aParam.setParentIon(itsPrecursorIonMZ.getValue());
                        if (itsChildProfileCmb.getSelectedItem() != null && itsSelectProfileCmb.getSelectedItem() != null) {
                            int aSubProfileNo = ManagerFactory.getProfileManager().
                                    getProfileNo(itsChildProfileCmb.getSelectedItem().toString(),
                                            itsSelectProfileCmb.getSelectedItem().toString());
                            DefaultParameter aParam1 = ManagerFactory.getProfileManager().
                                    getDefaultParameters(aSubProfileNo);
                            if (aParam1.getRetentionTime() != null && !aParam1.getRetentionTime().isEmpty()) {
                                aParam.setRetentionTimeVal(Double.parseDouble(aParam1.getRetentionTime()));
                            } else {
                                aParam.setRetentionTimeVal(0.0);
                            }
                        } else {
                            aParam.setRetentionTimeVal(0.0);
                        }

                        if (itsDaRbt.isSelected()) {
                            aParam.setErrorTolUnit(1);
                        } else if (itsmDaRbt.isSelected()) {
                            aParam.setErrorTolUnit(2);
                        } else if (itsPpmRbt.isSelected()) {
                            aParam.setErrorTolUnit(3);
                        }
                        if (itsPeakErrorDaRbt.isSelected()) {
                            aParam.setPeak_Error_Tol_Unit(1);
                        } else if (itsPeakErrormDaRbt.isSelected()) {
                            aParam.setPeak_Error_Tol_Unit(2);
                        } else if (itsPeakErrorPpmRbt.isSelected()) {
                            aParam.setPeak_Error_Tol_Unit(3);
                        }

                        if (aParam.getErrorTolUnit() == 3) {
                            aParam.setParentIonError(itsParentIonError.getValue());
                        } else {
                            // Da and mDa tolerances are converted with the typed precursor m/z
                            // here, unlike setValues, which passes 0.
                            aParam.setParentIonError((float) Utility.getCalculated_ParentIonErrorForUnit(itsPrecursorIonMZ.getValue(), itsParentIonError.getValue(), aParam.getErrorTolUnit()));
                        }
                        if (aParam.getPeak_Error_Tol_Unit() == 3) {
                            aParam.setPeakTolerance(itsPeaksErrorTol.getValue());
                        } else {
                            aParam.setPeakTolerance((float) Utility.getCalculated_ParentIonErrorForUnit(itsPrecursorIonMZ.getValue(), itsPeaksErrorTol.getValue(), aParam.getPeak_Error_Tol_Unit()));
                        }
                        aParam.setSelectedChargedItem(aChargeState + "");
                        aParam.setIsSubstituentToBeIncluded(itsIncludeSubCheckBox.isSelected());
                        if (itsModificationRbt.isSelected()) {
                            aParam.setSelectedReducingTerString(itsReducingEndComboBox.getSelectedItem().
                                    toString());
                            if (itsReducingEndComboBox.getSelectedItem().toString().
                                    equalsIgnoreCase("User Defined")) {
                                float aValue = Utility.
                                        getCalMassOfUserDefinedRedTerminal(itsUsrRedTerminal.
                                                getValue(), itsDerivatizedComboBox.getSelectedIndex());
                                aParam.setUsrTerminal(aValue);
                                aParam.setUserTerminalStatus(true);

                            } else {
                                float aValue = (float) Utility.
                                        getMassForRedEndChmclDeriv(itsReducingEndComboBox.
                                                getSelectedItem().toString(),
                                                itsDerivatizedComboBox.getSelectedIndex());
                                aParam.setUsrTerminal(aValue);
                                aParam.setUserTerminalStatus(false);

                            }
                            aParam.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());
                        } else if (itsPeptideSeqRbt.isEnabled() && itsPeptideSeqRbt.isSelected()) {
                            aParam.setIsGlycoPepSearch(true);
                            aParam.setSelectedReducingTerString("Peptide");
                            aParam.setUsrTerminal((float) aPeptideMass);
                            aParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                            aParam.getPeptideParameter().setPeptideSeq(itsPeptideSeqTxf.getText());
                            aParam.getPeptideParameter().setPeptideMass((float) aPeptideMass);
                            aParam.getPeptideParameter().setIsSiteOfGlycosylation(aTempPepParam.isSiteOfGlycosylation());
                            aParam.getPeptideParameter().setSiteOfGlycosylation(new Integer(aTempPepParam.getSiteOfGlycosylation()));
                            aParam.getPeptideParameter().setSelectedNTerminal(aTempPepParam.getSelectedNTerminal());
                            aParam.getPeptideParameter().setSelectedCTerminal(aTempPepParam.getSelectedCTerminal());
                            aParam.getPeptideParameter().setSelectedCysteine(aTempPepParam.getSelectedCysteine());
                            aParam.getPeptideParameter().setSelectedMethionine(aTempPepParam.getSelectedMethionine());
                            aParam.getPeptideParameter().setPosOfModifiedCysteine(aTempPepParam.getPosOfModifiedCysteine());
                            aParam.getPeptideParameter().setPosOfModifiedMethionine(aTempPepParam.getPosOfModifiedMethionine());
                            aParam.setUserTerminalStatus(true);

                        } else if (itsPeptideMassRbt.isEnabled() && itsPeptideMassRbt.isSelected()) {
                            aParam.setIsGlycoPepSearch(true);
                            aParam.setSelectedReducingTerString("Peptide");
                            aParam.setUsrTerminal((float) aPeptideMass);
                            aParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                            aParam.getPeptideParameter().setPeptideMass(itsPeptideMassTxf.getValue());
                            aParam.getPeptideParameter().setPeptideSeq("");
                            aParam.setUserTerminalStatus(true);
                        }
                        aParam.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());

                    }
                    // For one profile this becomes the row itself; for Select all on the parent
                    // combo it collects whole rows.
                    Vector aAddVector = new Vector();

                    DefaultParameter aParam1 = null;
                    boolean aIsErrorInLoading = false;
                    if (itsChildProfileCmb.isEnabled()) {
                        // Select all children: each remaining child, from combo index 2 upward,
                        // gets its own row and parameters.
                        if (itsChildProfileCmb.getSelectedIndex() == 1) {
                            aProgDlg.setProgressBarMaxValue(itsChildProfileCmb.getItemCount());
                            int aTemp = 0;
                            // Row layout must match the columns built in initializeComponents:
                            // name, retention time, spectrum id, MS level, m/z, charge, optional
                            // ion species, optional last search, min m/z, profile number.
                            for (int i = 2; i < itsChildProfileCmb.getItemCount(); i++) {
                                int aSubProfileNo = ManagerFactory.getProfileManager().
                                        getProfileNo(itsChildProfileCmb.getItemAt(i).toString(),
                                                itsSelectProfileCmb.getSelectedItem().toString());
                                if (!itsProfileDataMap.containsKey(aSubProfileNo + "")) {
                                    Vector aSubVector = new Vector();
                                    String aProfileName = "";
                                    // LC-MS rows are named after the scan parent's parent, others
                                    // after the child, each followed by the chosen parent in
                                    // brackets.
                                    if (isForLCMSHTPSearch) {
                                        int aParentProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(aSubProfileNo);
                                        aProfileName = ManagerFactory.getProfileManager().getProfileName(aParentProfileNo);
                                        aProfileName = aProfileName + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")";
                                    } else {
                                        aProfileName = itsChildProfileCmb.getItemAt(i).toString() + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")";
                                    }
                                    aSubVector.add(aProfileName);
                                    aParam1 = ManagerFactory.getProfileManager().
                                            getDefaultParameters(aSubProfileNo);
                                    StandardSearchParameters aTempParam = new StandardSearchParameters();
                                    if (aParam1 != null) {
                                        if (!itsModificationRbt.isSelected()) {

                                            int aTempChargeState = new Integer(aParam1.getSelChargeState() + "");
                                            double aTempParentToCharge = aParam1.getPrecursorMbyZ() * aTempChargeState;
                                            // Profiles failing the peptide margin are listed for
                                            // the log; without a common reducing end they are
                                            // skipped, with one they are still added and checked
                                            // at Search.
                                            if (aTempParentToCharge - aPeptideMass < 132.0423) {
                                                aNotLoadedList.add(itsChildProfileCmb.getItemAt(i).toString());
                                                if (!itsIsToUseCommonRedEndModForHTPProfiles) {
                                                    continue;
                                                }
                                            }
                                        }

                                        double aTempRT = Utility.
                                                getDoubleFromString(aParam1.getRetentionTime());
                                        if (aTempRT != 0) {
                                            aSubVector.add(BigDecimal.valueOf(aTempRT) + "");
                                        } else {
                                            aSubVector.add("");
                                        }
                                        // Non-positive spectrum ids and MS levels, and m/z below
                                        // 160, become empty cells.
                                        int aSpecID = aParam1.getSpectrumId();
                                        if (aSpecID > 0) {
                                            aSubVector.add(aParam1.getSpectrumId() + "");
                                        } else {
                                            aSubVector.add("");
                                        }
                                        int aMSLevel = aParam1.getMSLevel();
                                        if (aMSLevel > 0) {
                                            aSubVector.add(aParam1.getMSLevel() + "");
                                        } else {
                                            aSubVector.add("");
                                        }
                                        double aMZ = aParam1.getPrecursorMbyZ();
                                        if (aMZ >= 160.0) {
                                            aSubVector.add(aParam1.getPrecursorMbyZ() + "");
                                        } else {
                                            aSubVector.add("");
                                        }
                                        // No charge and no charge list gives charge 1.
                                        if (aParam1.getSelChargeState() <= 0 && (aParam1.getChargeList() == null || aParam1.getChargeList().size() == 0)) {
                                            aSubVector.add("1");
                                            aTempParam.setSelectedChargedItem("1");
                                        } else {
                                            aSubVector.add(aParam1.getSelChargeState() + "");
                                            aTempParam.setSelectedChargedItem(aParam1.
                                                    getSelChargeState() + "");
                                        }
                                        aTempParam.setParentIon(aParam1.getPrecursorMbyZ());
                                        if (aParam1.getRetentionTime() != null && !aParam1.getRetentionTime().isEmpty()) {
                                            aTempParam.setRetentionTimeVal(Double.parseDouble(aParam1.getRetentionTime()));
                                        } else {
                                            aTempParam.setRetentionTimeVal(0.0);
                                        }

                                        if (itsDaRbt.isSelected()) {
                                            aTempParam.setErrorTolUnit(1);
                                        } else if (itsmDaRbt.isSelected()) {
                                            aTempParam.setErrorTolUnit(2);
                                        } else if (itsPpmRbt.isSelected()) {
                                            aTempParam.setErrorTolUnit(3);
                                        }
                                        if (itsPeakErrorDaRbt.isSelected()) {
                                            aTempParam.setPeak_Error_Tol_Unit(1);
                                        } else if (itsPeakErrormDaRbt.isSelected()) {
                                            aTempParam.setPeak_Error_Tol_Unit(2);
                                        } else if (itsPeakErrorPpmRbt.isSelected()) {
                                            aTempParam.setPeak_Error_Tol_Unit(3);
                                        }

                                        if (aTempParam.getErrorTolUnit() == 3) {
                                            aTempParam.setParentIonError(itsParentIonError.getValue());
                                        } else {
                                            // Tolerances in Da or mDa are converted with this
                                            // profile's own m/z.
                                            aTempParam.setParentIonError((float) Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsParentIonError.getValue(), aTempParam.getErrorTolUnit()));
                                        }
                                        if (aTempParam.getPeak_Error_Tol_Unit() == 3) {
                                            aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
                                        } else {
                                            aTempParam.setPeakTolerance((float) Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsPeaksErrorTol.getValue(), aTempParam.getPeak_Error_Tol_Unit()));
                                        }
                                    } else {
                                        // With no default parameters the row gets empty cells and
                                        // charge 1, so it lands in the no-m/z list below.
                                        if (!itsModificationRbt.isSelected()) {
                                            aNotLoadedList.add(itsChildProfileCmb.getItemAt(i).toString());
                                            if (!itsIsToUseCommonRedEndModForHTPProfiles) {
                                                continue;
                                            }
                                        }
                                        aSubVector.add("");
                                        aSubVector.add("");
                                        aSubVector.add("");
                                        aSubVector.add("");
                                        aSubVector.add("1");
                                        aTempParam.setSelectedChargedItem("1");
                                    }
                                    // The ion species is the text between the bracket labels of
                                    // the MS/MS ion type, with its M+ or M- prefix removed.
                                    if (isForLCMSHTPSearch) {
                                        DefaultParameter aDefaultParameter = ManagerFactory.getProfileManager().
                                                getDefaultParameters(aSubProfileNo);
                                        String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
                                        if (!aIonSpecies.isEmpty()) {
                                            aIonSpecies = aIonSpecies.substring(aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1, aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
                                            String aTempStr = aIonSpecies;
                                            if (aIonSpecies.indexOf("M+") != -1) {
                                                aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                            } else if (aIonSpecies.indexOf("M-") != -1) {
                                                aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);

                                            }
                                            // A trailing -H2O is cut off and remembered as water
                                            // loss.
                                            boolean isContainH2O = false;
                                            if (aTempStr.contains("-H2O")) {
                                                aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                                isContainH2O = true;
                                            }
                                            // When Utility.getAdductType returns 10 the species
                                            // becomes a user defined combination: spaces go around
                                            // its first + or -, or " + 0H" is appended when it has
                                            // neither. A string Na+K taking this branch reads "Na
                                            // + K" before formatting.
                                            if (10 == Utility.getAdductType(aTempStr)) {
                                                if (aTempStr.contains("+")) {
                                                    aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+") + 1, aTempStr.length());
                                                } else if (aTempStr.contains("-")) {
                                                    aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-") + 1, aTempStr.length());
                                                } else {
                                                    aTempStr = aTempStr + " + " + "0H";
                                                }
                                                aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                                UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);
                                                if (isContainH2O) {
                                                    aTempStr = aTempStr + "-H2O";
                                                    aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                                }
                                                aTempParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                                aTempParam.setIonSpecies(aTempStr);
                                                aTempParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
                                                aTempParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState() + "");
                                            } else {
                                                // Other species are used as the adduct directly;
                                                // HCOO is renamed Formate and any Mg species forces
                                                // charge 2.
                                                if (aTempStr.equalsIgnoreCase("HCOO")) {
                                                    aTempStr = "Formate";
                                                }
                                                if (isContainH2O) {
                                                    aTempStr = aTempStr + "-H2O";
                                                }
                                                aTempParam.setIonSpecies(aTempStr);
                                                aTempParam.setSelectedAdduct(aTempStr);
                                                if (aTempStr.contains("Mg")) {
                                                    aTempParam.setSelectedChargedItem("2");
                                                } else {
                                                    aTempParam.setSelectedChargedItem(aDefaultParameter.getSelChargeState() + "");
                                                }
                                            }

                                        }
                                        aSubVector.add(aIonSpecies);
                                    }

                                    if (isToDisplayLastSearch) {

                                        aSubVector.
                                                add(ManagerFactory.getProfileManager().
                                                        getResultsSearchType_Tag(aSubProfileNo) + "");

                                    }

                                    aSubVector.add(ManagerFactory.getProfileManager().
                                            getMinMZFromProfileInfo(aSubProfileNo) + "");
                                    aSubVector.add(aSubProfileNo + "");
                                    if (itsModificationRbt.isSelected()) {
                                        aTempParam.setSelectedReducingTerString(itsReducingEndComboBox.getSelectedItem().
                                                toString());
                                        if (itsReducingEndComboBox.getSelectedItem().toString().
                                                equalsIgnoreCase("User Defined")) {
                                            float aValue = Utility.
                                                    getCalMassOfUserDefinedRedTerminal(itsUsrRedTerminal.
                                                            getValue(), itsDerivatizedComboBox.getSelectedIndex());
                                            aTempParam.setUsrTerminal(aValue);
                                            aTempParam.setUserTerminalStatus(true);

                                        } else {
                                            float aValue = (float) Utility.
                                                    getMassForRedEndChmclDeriv(itsReducingEndComboBox.
                                                            getSelectedItem().toString(),
                                                            itsDerivatizedComboBox.getSelectedIndex());
                                            aTempParam.setUsrTerminal(aValue);
                                            aTempParam.setUserTerminalStatus(false);

                                        }
                                        aTempParam.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());

                                    } else if (itsPeptideSeqRbt.isEnabled() && itsPeptideSeqRbt.isSelected()) {
                                        aTempParam.setIsGlycoPepSearch(true);
                                        aTempParam.setSelectedReducingTerString("Peptide");
                                        aTempParam.setUsrTerminal((float) aPeptideMass);
                                        aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                        aTempParam.getPeptideParameter().setPeptideSeq(itsPeptideSeqTxf.getText());
                                        aTempParam.getPeptideParameter().setPeptideMass((float) aPeptideMass);
                                        aTempParam.getPeptideParameter().setIsSiteOfGlycosylation(aTempPepParam.isSiteOfGlycosylation());
                                        aTempParam.getPeptideParameter().setSiteOfGlycosylation(new Integer(aTempPepParam.getSiteOfGlycosylation()));
                                        aTempParam.getPeptideParameter().setSelectedNTerminal(aTempPepParam.getSelectedNTerminal());
                                        aTempParam.getPeptideParameter().setSelectedCTerminal(aTempPepParam.getSelectedCTerminal());
                                        aTempParam.getPeptideParameter().setSelectedCysteine(aTempPepParam.getSelectedCysteine());
                                        aTempParam.getPeptideParameter().setSelectedMethionine(aTempPepParam.getSelectedMethionine());
                                        aTempParam.getPeptideParameter().setPosOfModifiedCysteine(aTempPepParam.getPosOfModifiedCysteine());
                                        aTempParam.getPeptideParameter().setPosOfModifiedMethionine(aTempPepParam.getPosOfModifiedMethionine());
                                        aTempParam.setUserTerminalStatus(true);

                                    } else if (itsPeptideMassRbt.isEnabled() && itsPeptideMassRbt.isSelected()) {
                                        aTempParam.setIsGlycoPepSearch(true);
                                        aTempParam.setSelectedReducingTerString("Peptide");
                                        aTempParam.setUsrTerminal((float) aPeptideMass);
                                        aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                        aTempParam.getPeptideParameter().setPeptideMass(itsPeptideMassTxf.getValue());
                                        aTempParam.getPeptideParameter().setPeptideSeq("");
                                        aTempParam.setUserTerminalStatus(true);
                                    }
                                    aTempParam.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());
                                    // Only rows with an m/z cell are recorded and removed from the
                                    // child combo; others go to itsNoMZProfiles for the log.
                                    if (aSubVector.get(4).toString().trim().length() > 0) {
                                        if (!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(4).toString()), Integer.parseInt(aSubVector.get(5).toString()), Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString()))) {
                                            itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement().toString().trim());
                                            itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString().trim());
                                        }
                                        aProgDlg.increasePRogressBarValue();
                                        itsProfileDataMap.
                                                put(aSubVector.lastElement(), aTempParam);
                                        aAddVector.add(aSubVector);

                                        // The post-decrement re-reads the same index next turn,
                                        // because removing the item shifts the following ones
                                        // down; the MS level vector shrinks in step.
                                        int aIndex = i--;
                                        itsChildProfileCmb.
                                                removeItemAt(aIndex);
                                        itsChildProfileMSLevelVector.remove(aIndex);
                                        itsChildProfileNo_IndexMap.remove(aSubVector.lastElement());
                                    } else {
                                        itsNoMZProfiles.add(aSubVector);
                                    }
                                    // On EE or TMT servers, rows used in quantitation are noted
                                    // and rows without retention time are remembered.
                                    if (ServerInfo.isEE || ServerInfo.isTMT) {
                                        if (aTMTScanProfileNoList.contains(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString())) {
                                            profileInvolvedInQuantitation(aSubVector, false);
                                        }
                                        if (aSubVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aSubVector)) {
                                            if (!itsNoMZProfiles.contains(aSubVector)) {
                                                itsNoRTProfilesVector.add(aSubVector);
                                            }
                                        }
                                    }
                                    // Every 500 rows Utility.getGC is called.
                                    if (++aTemp == 500) {
                                        Utility.getGC();
                                        aTemp = 0;
                                    }
                                }
                            }
                            if (aNotLoadedList.size() > 0) {
                                aIsErrorInLoading = true;
                            }
                        } else {
                            // A single child: the row starts with its name and the rest is filled
                            // after this branch. A child already in the map stops the add.
                            aProgDlg.setProgressBarMaxValue(2);
                            int aSubProfileNo = ManagerFactory.getProfileManager().
                                    getProfileNo(itsChildProfileCmb.getSelectedItem().toString(),
                                            itsSelectProfileCmb.getSelectedItem().toString());
                            if (isForLCMSHTPSearch) {
                                int aParentProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(aSubProfileNo);
                                String aParentProfileName = ManagerFactory.getProfileManager().getProfileName(aParentProfileNo);
                                aAddVector.add(aParentProfileName + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")");
                            } else {
                                aAddVector.add(itsChildProfileCmb.getSelectedItem().toString() + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")");
                            }
                            if (itsProfileDataMap.containsKey(aSubProfileNo + "")) {
                                aProgDlg.dispose();
                                JOptionPane.showMessageDialog(itsParentFrame,
                                        MSGBundle.getValue("PROFILE_SELECTED"),
                                        PApplication.APP_TITLE,
                                        JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                            aParam1 = ManagerFactory.getProfileManager().
                                    getDefaultParameters(aSubProfileNo);

                        }
                    } else if (itsSelectProfileCmb.getSelectedIndex() == 1) {
                        aProgDlg.setProgressBarMaxValue(itsProfileDetailsList.size());
                        int aTemp = 0;
                        for (int i = 0; i < itsProfileDetailsList.size(); i++) {
                            ProfileData aProfileData = (ProfileData) itsProfileDetailsList.get(i);
                            int aProfileNo = aProfileData.getProfileNo();
                            String aProfileName = "";
                            if (isForLCMSHTPSearch) {
                                int aParentProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(aProfileNo);
                                aProfileName = ManagerFactory.getProfileManager().getProfileName(aParentProfileNo);
                            } else {
                                aProfileName = aProfileData.getProfileName();
                            }
                            // Names carry the parent in brackets when there is one.
                            if (aProfileData.getParentName() != null && aProfileData.getParentName().length() > 0) {
                                aProfileName = aProfileName + " (" + aProfileData.getParentName() + ")";
                            }
                            if (!itsProfileDataMap.containsKey(aProfileNo + "")) {
                                Vector aSubVector = new Vector();
                                aSubVector.add(aProfileName);
                                int aSubProfileNo = aProfileNo;

                                aParam1 = ManagerFactory.getProfileManager().
                                        getDefaultParameters(aSubProfileNo);
                                StandardSearchParameters aTempParam = new StandardSearchParameters();
                                if (aParam1 != null) {
                                    if (!itsModificationRbt.isSelected()) {
                                        // Peptide mass check
                                        int aTempChargeState = new Integer(aParam1.getSelChargeState() + "");
                                        double aTempParentToCharge = aParam1.getPrecursorMbyZ() * aTempChargeState;
                                        if (aTempParentToCharge - aPeptideMass < 132.0423) {
                                            aNotLoadedList.add(aProfileName);
                                            if (!itsIsToUseCommonRedEndModForHTPProfiles) {
                                                continue;
                                            }
                                        }
                                    }
                                    double aTempRT = Utility.
                                            getDoubleFromString(aParam1.getRetentionTime());
                                    if (aTempRT != 0) {
                                        aSubVector.add(BigDecimal.valueOf(aTempRT) + "");
                                    } else {
                                        aSubVector.add("");
                                    }
                                    int aSpecID = aParam1.getSpectrumId();
                                    if (aSpecID > 0) {
                                        aSubVector.add(aParam1.getSpectrumId() + "");
                                    } else {
                                        aSubVector.add("");
                                    }
                                    int aMSLevel = aParam1.getMSLevel();
                                    if (aMSLevel > 0) {
                                        aSubVector.add(aParam1.getMSLevel() + "");
                                    } else {
                                        aSubVector.add("");
                                    }
                                    double aMZ = aParam1.getPrecursorMbyZ();
                                    if (aMZ >= 160.0) {
                                        aSubVector.add(aParam1.getPrecursorMbyZ() + "");
                                    } else {
                                        aSubVector.add("");
                                    }
                                    if (aParam1.getSelChargeState() <= 0
                                            && (aParam1.getChargeList() == null
                                            || aParam1.getChargeList().size() == 0)) {
                                        aSubVector.add("1");
                                        aTempParam.setSelectedChargedItem("1");
                                    } else {
                                        aSubVector.add(aParam1.getSelChargeState() + "");
                                        aTempParam.setSelectedChargedItem(aParam1.getSelChargeState() + "");
                                    }
                                    aTempParam.setParentIon(aParam1.getPrecursorMbyZ());
                                    if (aParam1.getRetentionTime() != null && !aParam1.getRetentionTime().isEmpty()) {
                                        aTempParam.setRetentionTimeVal(Double.parseDouble(aParam1.getRetentionTime()));
                                    } else {
                                        aTempParam.setRetentionTimeVal(0.0);
                                    }
                                    if (itsDaRbt.isSelected()) {
                                        aTempParam.setErrorTolUnit(1);
                                    } else if (itsmDaRbt.isSelected()) {
                                        aTempParam.setErrorTolUnit(2);
                                    } else if (itsPpmRbt.isSelected()) {
                                        aTempParam.setErrorTolUnit(3);
                                    }
                                    if (itsPeakErrorDaRbt.isSelected()) {
                                        aTempParam.setPeak_Error_Tol_Unit(1);
                                    } else if (itsPeakErrormDaRbt.isSelected()) {
                                        aTempParam.setPeak_Error_Tol_Unit(2);
                                    } else if (itsPeakErrorPpmRbt.isSelected()) {
                                        aTempParam.setPeak_Error_Tol_Unit(3);
                                    }

                                    if (aTempParam.getErrorTolUnit() == 3) {
                                        aTempParam.setParentIonError(itsParentIonError.getValue());
                                    } else {
                                        aTempParam.setParentIonError((float) Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsParentIonError.getValue(), aTempParam.getErrorTolUnit()));
                                    }
                                    if (aTempParam.getPeak_Error_Tol_Unit() == 3) {
                                        aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
                                    } else {
                                        aTempParam.setPeakTolerance((float) Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsPeaksErrorTol.getValue(), aTempParam.getPeak_Error_Tol_Unit()));
                                    }
                                } else {
                                    if (!itsModificationRbt.isSelected()) {
                                        aNotLoadedList.add(aProfileName);
                                        if (!itsIsToUseCommonRedEndModForHTPProfiles) {
                                            continue;
                                        }
                                    }
                                    aSubVector.add("");
                                    aSubVector.add("");
                                    aSubVector.add("");
                                    aSubVector.add("");
                                    aSubVector.add("1");
                                    aTempParam.setSelectedChargedItem("1");
                                }
                                if (isForLCMSHTPSearch) {
                                    DefaultParameter aDefaultParameter = ManagerFactory.getProfileManager().
                                            getDefaultParameters(aSubProfileNo);
                                    String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
                                    if (!aIonSpecies.isEmpty()) {
                                        aIonSpecies = aIonSpecies.substring(aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1, aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
                                        String aTempStr = aIonSpecies;
                                        if (aIonSpecies.indexOf("M+") != -1) {
                                            aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                        } else if (aIonSpecies.indexOf("M-") != -1) {
                                            aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);

                                        }
                                        boolean isContainH2O = false;
                                        if (aTempStr.contains("-H2O")) {
                                            aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                            isContainH2O = true;
                                        }
                                        if (10 == Utility.getAdductType(aTempStr)) {
                                            if (aTempStr.contains("+")) {
                                                aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+") + 1, aTempStr.length());
                                            } else if (aTempStr.contains("-")) {
                                                aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-") + 1, aTempStr.length());
                                            } else {
                                                aTempStr = aTempStr + " + " + "0H";
                                            }
                                            aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                            UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);
                                            if (isContainH2O) {
                                                aTempStr = aTempStr + "-H2O";
                                                aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                            }
                                            aTempParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                            aTempParam.setIonSpecies(aTempStr);
                                            aTempParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
                                            aTempParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState() + "");
                                        } else {
                                            if (aTempStr.equalsIgnoreCase("HCOO")) {
                                                aTempStr = "Formate";
                                            }
                                            if (isContainH2O) {
                                                aTempStr = aTempStr + "-H2O";
                                            }
                                            aTempParam.setIonSpecies(aTempStr);
                                            aTempParam.setSelectedAdduct(aTempStr);
                                            if (aTempStr.contains("Mg")) {
                                                aTempParam.setSelectedChargedItem("2");
                                            } else {
                                                aTempParam.setSelectedChargedItem(aDefaultParameter.getSelChargeState() + "");
                                            }
                                        }

                                    }
                                    aSubVector.add(aIonSpecies);
                                }
                                if (isToDisplayLastSearch) {
                                    aSubVector.
                                            add(ManagerFactory.getProfileManager().
                                                    getResultsSearchType_Tag(aSubProfileNo) + "");
                                }
                                aSubVector.
                                        add(ManagerFactory.getProfileManager().
                                                getMinMZFromProfileInfo(aSubProfileNo) + "");
                                aSubVector.add(aSubProfileNo + "");
                                if (itsModificationRbt.isSelected()) {
                                    aTempParam.setSelectedReducingTerString(itsReducingEndComboBox.getSelectedItem().
                                            toString());
                                    if (itsReducingEndComboBox.getSelectedItem().toString().
                                            equalsIgnoreCase("User Defined")) {
                                        float aValue = Utility.
                                                getCalMassOfUserDefinedRedTerminal(itsUsrRedTerminal.
                                                        getValue(), itsDerivatizedComboBox.getSelectedIndex());
                                        aTempParam.setUsrTerminal(aValue);
                                        aTempParam.setUserTerminalStatus(true);

                                    } else {
                                        float aValue = (float) Utility.
                                                getMassForRedEndChmclDeriv(itsReducingEndComboBox.
                                                        getSelectedItem().toString(),
                                                        itsDerivatizedComboBox.getSelectedIndex());
                                        aTempParam.setUsrTerminal(aValue);
                                        aTempParam.setUserTerminalStatus(false);

                                    }
                                    aTempParam.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());

                                } else if (itsPeptideSeqRbt.isEnabled() && itsPeptideSeqRbt.isSelected()) {
                                    aTempParam.setIsGlycoPepSearch(true);
                                    aTempParam.setSelectedReducingTerString("Peptide");
                                    aTempParam.setUsrTerminal((float) aPeptideMass);
                                    aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                    aTempParam.getPeptideParameter().setPeptideSeq(itsPeptideSeqTxf.getText());
                                    aTempParam.getPeptideParameter().setPeptideMass((float) aPeptideMass);
                                    aTempParam.getPeptideParameter().setIsSiteOfGlycosylation(aTempPepParam.isSiteOfGlycosylation());
                                    aTempParam.getPeptideParameter().setSiteOfGlycosylation(new Integer(aTempPepParam.getSiteOfGlycosylation()));
                                    aTempParam.getPeptideParameter().setSelectedNTerminal(aTempPepParam.getSelectedNTerminal());
                                    aTempParam.getPeptideParameter().setSelectedCTerminal(aTempPepParam.getSelectedCTerminal());
                                    aTempParam.getPeptideParameter().setSelectedCysteine(aTempPepParam.getSelectedCysteine());
                                    aTempParam.getPeptideParameter().setSelectedMethionine(aTempPepParam.getSelectedMethionine());
                                    aTempParam.getPeptideParameter().setPosOfModifiedCysteine(aTempPepParam.getPosOfModifiedCysteine());
                                    aTempParam.getPeptideParameter().setPosOfModifiedMethionine(aTempPepParam.getPosOfModifiedMethionine());
                                    aTempParam.setUserTerminalStatus(true);

                                } else if (itsPeptideMassRbt.isEnabled() && itsPeptideMassRbt.isSelected()) {
                                    aTempParam.setIsGlycoPepSearch(true);
                                    aTempParam.setSelectedReducingTerString("Peptide");
                                    aTempParam.setUsrTerminal((float) aPeptideMass);
                                    aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                    aTempParam.getPeptideParameter().setPeptideMass(itsPeptideMassTxf.getValue());
                                    aTempParam.getPeptideParameter().setPeptideSeq("");
                                    aTempParam.setUserTerminalStatus(true);
                                }

                                aTempParam.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());
                                if (aSubVector.get(4).toString().trim().length() > 0) {
                                    if (!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(4).toString()), Integer.parseInt(aSubVector.get(5).toString()), Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString()))) {
                                        itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement().toString().trim());
                                        itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString().trim());
                                    }
                                    aProgDlg.increasePRogressBarValue();
                                    aAddVector.add(aSubVector);
                                    itsProfileDataMap.
                                            put(aSubVector.lastElement(), aTempParam);
                                    ((ArrayList) itsProfileNameDataMap.get(aProfileData.getParentName())).remove(aProfileData);

                                    // The added name leaves the combo and the name map; once its
                                    // parent group is empty, the parent name does too.
                                    itsSelectProfileCmb.removeItem(aProfileName);
                                    itsParentProfileNoIndex.remove(aProfileName);
                                } else {
                                    itsNoMZProfiles.add(aSubVector);
                                }
                                if (ServerInfo.isEE || ServerInfo.isTMT) {
                                    if (aTMTScanProfileNoList.contains(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString())) {
                                        profileInvolvedInQuantitation(aSubVector, true);
                                    }
                                    if (aSubVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aSubVector)) {
                                        if (!itsNoMZProfiles.contains(aSubVector)) {
                                            itsNoRTProfilesVector.add(aSubVector);
                                        }
                                    }
                                }
                                if (((ArrayList) itsProfileNameDataMap.get(aProfileData.getParentName())).isEmpty()) {
                                    itsSelectProfileCmb.removeItem(aProfileData.getParentName());
                                    itsParentProfileNoIndex.remove(aProfileData.getParentName());
                                }
                                if (++aTemp == 500) {
                                    Utility.getGC();
                                    aTemp = 0;
                                }
                            }
                        }
                        if (aNotLoadedList.size() > 0) {
                            aIsErrorInLoading = true;
                        }
                    } else {
                        // A single parent with no child list: the row starts with its name, and a
                        // profile already in the map stops the add.
                        aProgDlg.setProgressBarMaxValue(2);
                        aAddVector.add(itsSelectProfileCmb.getSelectedItem().toString());
                        int aSubProfileNo = ManagerFactory.getProfileManager().
                                getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
                        if (itsProfileDataMap.containsKey(aSubProfileNo + "")) {
                            aProgDlg.dispose();
                            JOptionPane.showMessageDialog(itsParentFrame,
                                    MSGBundle.getValue("PROFILE_SELECTED"),
                                    PApplication.APP_TITLE,
                                    JOptionPane.INFORMATION_MESSAGE);
                            return;
                        }
                        aParam1 = ManagerFactory.getProfileManager().
                                getDefaultParameters(aSubProfileNo);

                    }
                    // For one profile the remaining cells come from its defaults and the typed m/z
                    // and charge; an m/z under 160 leaves the cell empty.
                    if (isFlag && !aIsErrorInLoading) {
                        if (aParam1 != null) {
                            double aTempRT = Utility.
                                    getDoubleFromString(aParam1.getRetentionTime());
                            if (aTempRT != 0) {
                                aAddVector.add(BigDecimal.valueOf(aTempRT) + "");
                            } else {
                                aAddVector.add("");

                            }
                            int aSpecID = aParam1.getSpectrumId();
                            if (aSpecID > 0) {
                                aAddVector.add(aParam1.getSpectrumId() + "");
                            } else {
                                aAddVector.add("");
                            }
                            int aMSLevel = aParam1.getMSLevel();
                            if (aMSLevel > 0) {
                                aAddVector.add(aParam1.getMSLevel() + "");
                            } else {
                                aAddVector.add("");
                            }


                        } else {
                            aAddVector.add("");
                            aAddVector.add("");
                            aAddVector.add("");
                        }
                        float aMZ = new Float(itsPrecursorIonMZ.getText());
                        if (aMZ >= 160.0F) {
                            aAddVector.add(itsPrecursorIonMZ.getText());
                        } else {
                            aAddVector.add("");
                        }

                        aAddVector.add(aChargeState + "");
                    } else {
                        if (itsPeptideSeqRbt.isSelected()) {
                        } else if (itsPeptideMassRbt.isSelected()) {
                        }
                    }
                    // Single child or single parent rows then get ion species, last search, min
                    // m/z and profile number, in column order.
                    if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() != 1) {
                        int aSubProfileNo = ManagerFactory.getProfileManager().
                                getProfileNo(itsChildProfileCmb.getSelectedItem().toString(),
                                        itsSelectProfileCmb.getSelectedItem().toString());
                        if (isForLCMSHTPSearch) {
                            DefaultParameter aDefaultParameter = ManagerFactory.getProfileManager().
                                    getDefaultParameters(aSubProfileNo);
                            String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
                            if (!aIonSpecies.isEmpty()) {
                                aIonSpecies = aIonSpecies.substring(aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1, aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
                                String aTempStr = aIonSpecies;
                                if (aIonSpecies.indexOf("M+") != -1) {
                                    aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                } else if (aIonSpecies.indexOf("M-") != -1) {
                                    aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);

                                }
                                boolean isContainH2O = false;
                                if (aTempStr.contains("-H2O")) {
                                    aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                    isContainH2O = true;
                                }
                                if (10 == Utility.getAdductType(aTempStr)) {
                                    if (aTempStr.contains("+")) {
                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+") + 1, aTempStr.length());
                                    } else if (aTempStr.contains("-")) {
                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-") + 1, aTempStr.length());
                                    } else {
                                        aTempStr = aTempStr + " + " + "0H";
                                    }
                                    aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                    UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);
                                    if (isContainH2O) {
                                        aTempStr = aTempStr + "-H2O";
                                        aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                    }
                                    aParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                    aParam.setIonSpecies(aTempStr);
                                    aParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
                                    aParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState() + "");
                                } else {
                                    if (aTempStr.equalsIgnoreCase("HCOO")) {
                                        aTempStr = "Formate";
                                    }
                                    if (isContainH2O) {
                                        aTempStr = aTempStr + "-H2O";
                                    }
                                    aParam.setIonSpecies(aTempStr);
                                    aParam.setSelectedAdduct(aTempStr);
                                    if (aTempStr.contains("Mg")) {
                                        aParam.setSelectedChargedItem("2");
                                    } else {
                                        aParam.setSelectedChargedItem(aDefaultParameter.getSelChargeState() + "");
                                    }
                                }

                            }
                            aAddVector.add(aIonSpecies);
                        }
                        if (isToDisplayLastSearch) {
                            aAddVector.
                                    add(ManagerFactory.getProfileManager().
                                            getResultsSearchType_Tag(aSubProfileNo) + "");
                        }
                        aAddVector.add(ManagerFactory.getProfileManager().
                                getMinMZFromProfileInfo(aSubProfileNo) + "");
                        aAddVector.add(aSubProfileNo + "");
                    } else if (!itsChildProfileCmb.isEnabled() && itsSelectProfileCmb.
                            getSelectedIndex() != 1) {
                        int aSubProfileNo = ManagerFactory.getProfileManager().
                                getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
                        if (isForLCMSHTPSearch) {
                            DefaultParameter aDefaultParameter = ManagerFactory.getProfileManager().
                                    getDefaultParameters(aSubProfileNo);
                            String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
                            if (!aIonSpecies.isEmpty()) {
                                aIonSpecies = aIonSpecies.substring(aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1, aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
                                String aTempStr = aIonSpecies;
                                if (aIonSpecies.indexOf("M+") != -1) {
                                    aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                } else if (aIonSpecies.indexOf("M-") != -1) {
                                    aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);

                                }
                                boolean isContainH2O = false;
                                if (aTempStr.contains("-H2O")) {
                                    aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                    isContainH2O = true;
                                }
                                if (10 == Utility.getAdductType(aTempStr)) {
                                    if (aTempStr.contains("+")) {
                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+") + 1, aTempStr.length());
                                    } else if (aTempStr.contains("-")) {
                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-") + 1, aTempStr.length());
                                    } else {
                                        aTempStr = aTempStr + " + " + "0H";
                                    }
                                    aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                    UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);
                                    if (isContainH2O) {
                                        aTempStr = aTempStr + "-H2O";
                                        aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                    }
                                    aParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                    aParam.setIonSpecies(aTempStr);
                                    aParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
                                    aParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState() + "");
                                } else {
                                    if (aTempStr.equalsIgnoreCase("HCOO")) {
                                        aTempStr = "Formate";
                                    }
                                    if (isContainH2O) {
                                        aTempStr = aTempStr + "-H2O";
                                    }
                                    aParam.setIonSpecies(aTempStr);
                                    aParam.setSelectedAdduct(aTempStr);
                                    if (aTempStr.contains("Mg")) {
                                        aParam.setSelectedChargedItem("2");
                                    } else {
                                        aParam.setSelectedChargedItem(aDefaultParameter.getSelChargeState() + "");
                                    }
                                }

                            }
                            aAddVector.add(aIonSpecies);
                        }
                        if (isToDisplayLastSearch) {
                            aAddVector.
                                    add(ManagerFactory.getProfileManager().
                                            getResultsSearchType_Tag(aSubProfileNo) + "");
                        }
                        aAddVector.add(ManagerFactory.getProfileManager().
                                getMinMZFromProfileInfo(aSubProfileNo) + "");
                        aAddVector.add(aSubProfileNo + "");

                    }
                    // Rows of a Select all go into the table if they have an m/z; each was already
                    // put in the map.
                    if (!isFlag) {
                        aProgDlg.setProgressBarMaxValue(aAddVector.size());
                        for (int i = 0; i < aAddVector.size(); i++) {
                            try {
                                Vector aSubVector = (Vector) aAddVector.get(i);
                                if (aSubVector.get(4).toString().trim().length() > 0) {
                                    itsTableModel.addRow(aSubVector);
                                } else {
                                    itsNoMZProfiles.add(aSubVector);
                                }
                                if (aSubVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aSubVector)) {
                                    if (!itsNoMZProfiles.contains(aSubVector)) {
                                        itsNoRTProfilesVector.add(aSubVector);
                                    }
                                }
                            } catch (Exception theexException) {
                                break;
                            }

                        }
                    } else {
                        // A single row is added and mapped to its parameters only when it has an
                        // m/z.
                        aProgDlg.setProgressBarMaxValue(2);
                        if (aAddVector.get(4).toString().trim().length() > 0) {
                            itsTableModel.addRow(aAddVector);
                            if (!isValidDeconvolutedMZ(Float.parseFloat(aAddVector.get(4).toString()), Integer.parseInt(aAddVector.get(5).toString()), Integer.parseInt(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aAddVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString()))) {
                                itsInvalidPIMZProfileNameSet.add(aAddVector.firstElement().toString().trim());
                                itsInvalidPIMZProfileNoSet.add(aAddVector.lastElement().toString().trim());
                            }
                            aProgDlg.increasePRogressBarValue();
                            itsProfileDataMap.
                                    put(aAddVector.lastElement(), aParam);
                        } else {
                            itsNoMZProfiles.add(aAddVector);
                        }
                        if (ServerInfo.isEE || ServerInfo.isTMT) {
                            if (aTMTScanProfileNoList.contains(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString())) {
                                profileInvolvedInQuantitation(aAddVector, false);
                            }
                            if (aAddVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aAddVector)) {
                                if (!itsNoMZProfiles.contains(aAddVector)) {
                                    itsNoRTProfilesVector.add(aAddVector);
                                }
                            }
                        }
                    }
                    itsTableModel.fireTableDataChanged();

                    if (itsTableModel.getRowCount() > 0) {
                        itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
                        itsEditBttn.setEnabled(true);
                        itsRemoveToBtn.setEnabled(true);
                    } else {
                        itsProfileCountLbl.setText(" ");
                        itsEditBttn.setEnabled(false);
                        itsRemoveToBtn.setEnabled(false);
                    }
                    // Profiles skipped for the peptide margin are listed in the log.
                    if (!itsIsToUseCommonRedEndModForHTPProfiles && aIsErrorInLoading) {
                        ViewLog aVLObj = new ViewLog(itsParentFrame);
                        PApplication.itsMessageDoc.clear();
                        String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_2");
                        for (String aStr : (List<String>) aNotLoadedList) {
                            aMsg = aMsg + aStr + "\n";
                        }
                        PApplication.itsMessageDoc.insertNormalMsg(aMsg);
                        aProgDlg.dispose();
                        aVLObj.showLog(false);
                    }
                    // Profiles without m/z are listed and the list is cleared.
                    if (!itsNoMZProfiles.isEmpty()) {
                        ViewLog aVLObj = new ViewLog(itsParentFrame);
                        PApplication.itsMessageDoc.clear();
                        String aMsg = MSGBundle.getValue("PLEASE_PROVIDE_MZ_VALUES") +
                                "\n\n";

                        for (Iterator aIt = itsNoMZProfiles.iterator(); aIt.hasNext();) {
                            Vector aVector = (Vector) aIt.next();
                            aMsg += aVector.get(0).toString() + "\n";
                        }
                        PApplication.itsMessageDoc.insertNormalMsg(aMsg);
                        aProgDlg.dispose();
                        aVLObj.showLog(false);
                        itsNoMZProfiles.clear();
                    }
                    // Rows used in quantitation are reported with the related profile names, then
                    // removed from the table and map. If that empties the map, the table is
                    // cleared and the method returns.
                    if ((ServerInfo.isEE || ServerInfo.isTMT) && !itsQuantitationRelatedProfileVector.isEmpty()) {
                        ViewLog aVLObj = new ViewLog(itsParentFrame);
                        PApplication.itsMessageDoc.clear();
                        String aMsg = (MSGBundle.getValue("GALMETIA_SEARCH_COND_1_FOR_HTP")) + "\n";
                        int i = 0;
                        String aTempStr = "";
                        for (Iterator aIt = itsQuantitationRelatedProfileVector.iterator(); aIt.hasNext();) {
                            Vector aVector = (Vector) aIt.next();
                            aMsg += " " + aVector.get(0).toString() + "\n";
                            List aTemp = (List) itsAssociatedQuantitationNodeList.get(i);
                            for (int j = 0; j < aTemp.size(); j++) {
                                int aPrfileNo = (Integer) aTemp.get(j);
                                if (aTempStr.isEmpty()) {
                                    aTempStr = ManagerFactory.getProfileManager().getProfileName(aPrfileNo);
                                } else {
                                    String aNewName = ManagerFactory.getProfileManager().getProfileName(aPrfileNo);
                                    if (!aTempStr.contains(aNewName)) {
                                        aTempStr += ", " + aNewName;
                                    }
                                }
                            }
                            i++;
                        }
                        aMsg += MSGBundle.getValue("GALMETIA_SEARCH_COND_2_FOR_HTP");
                        aMsg += "\n " + aTempStr;
                        PApplication.itsMessageDoc.insertNormalMsg(aMsg);
                        Vector aDataVector = new Vector();
                        for (int aI = 0; aI < itsTableModel.getDataVector().size(); aI++) {
                            Vector aRowVector = (Vector) itsTableModel.getDataVector().get(aI);
                            String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);
                            if (itsProfileToBeDeleted.contains(new Integer(aProfileNo))) {
                                itsProfileDataMap.remove(aProfileNo);
                            } else {
                                aDataVector.add(aRowVector);
                            }
                        }
                        if (itsProfileDataMap.size() == 0) {
                            itsTableModel.getDataVector().removeAllElements();
                            itsTableModel.fireTableDataChanged();
                            repopulateParentComboBox();
                            itsProfileCountLbl.setText(" ");
                            itsEditBttn.setEnabled(false);
                            itsRemoveToBtn.setEnabled(false);
                            aProgDlg.dispose();
                            aVLObj.showLog(false);
                            PApplication.itsMessageDoc.clear();
                            itsQuantitationRelatedProfileVector.removeAllElements();
                            itsAssociatedQuantitationNodeList.clear();
                            return;
                        }
                        repopulateParentComboBox();
                        itsTableModel.getDataVector().removeAllElements();
                        itsTableModel.setDataVector(aDataVector);
                        itsTableModel.fireTableDataChanged();
                        if (itsTableModel.getRowCount() > 0) {
                            itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
                            itsEditBttn.setEnabled(true);
                            itsRemoveToBtn.setEnabled(true);
                            if (!itsParentFrame.getApp().isActivated()) {
                                itsEditBttn.setEnabled(false);

                            }
                        }
                        aProgDlg.dispose();
                        aVLObj.showLog(false);
                        PApplication.itsMessageDoc.clear();
                        itsQuantitationRelatedProfileVector.removeAllElements();
                        itsAssociatedQuantitationNodeList.clear();
                    }
                    // The added child leaves the child list.
                    if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() > 1) {
                        String aProfileNo = (String) aAddVector.lastElement();
                        repopulateChildComboBox(aProfileNo + "", (String) itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem()), false);
                    }
                    // Once a parent has no children left, it is removed from the parent combo.
                    if (itsChildProfileCmb.getItemCount() == 2) {
                        itsChildProfileCmb.removeAllItems();
                        itsChildProfileMSLevelVector.clear();
                        itsChildProfileCmb.setEnabled(false);
                        itsMSLevelCombo.setEnabled(false);
                        itsSelectProfileCmb.removeItemAt(itsSelectProfileCmb.getSelectedIndex());
                        itsSelectProfileCmb.setSelectedIndex(0);
                        repopulateParentComboBox();
                    }
                    // A single parent without children leaves the parent combo; if only
                    // placeholders remain, the combo is emptied and locked.
                    if (!itsChildProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() > 1) {
                        int aSelIndex = itsSelectProfileCmb.getSelectedIndex();
                        itsSelectProfileCmb.setSelectedIndex(0);
                        itsSelectProfileCmb.removeItemAt(aSelIndex);
                        if (itsSelectProfileCmb.getItemCount() == 2) {
                            itsSelectProfileCmb.removeAllItems();
                            itsSelectProfileCmb.setEnabled(false);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                aProgDlg.setProgressBarMaxValue(aProgDlg.getProgressBarMaxValue() + 1);
                aProgDlg.dispose();
                itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.
                        getValue("READY"));
            }

            // Looks up the quantitation nodes of the row's profile. A non-empty list marks the
            // profile for removal and records the row with its nodes; in single-add mode an empty
            // list empties itsQuantitationRelatedProfileVector.
            private void profileInvolvedInQuantitation(Vector theSubVector, boolean theIsAddAllProfile) {
                int aProfileNo = Utility.getIntFromString(theSubVector.get(HIDDEN_COL_PROFILE_NO).toString());
                itsQuantitationNodesList = ManagerFactory.getGalmetiaQuantitationManager().getQuantitationRelatedNodeNoList(aProfileNo);
                if (theIsAddAllProfile) {
                    if (!itsQuantitationNodesList.isEmpty()) {
                        itsProfileToBeDeleted.add(aProfileNo);
                        itsQuantitationRelatedProfileVector.add(theSubVector);
                        itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
                    }
                } else {
                    if (!itsQuantitationNodesList.isEmpty()) {
                        itsProfileToBeDeleted.add(aProfileNo);
                        itsQuantitationRelatedProfileVector.add(theSubVector);
                        itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
                    } else {
                        itsQuantitationRelatedProfileVector.removeAllElements();
                    }
                }
            }
        };
        aThread.start();
        // Runs after the progress dialog returns; the MS level and child list are reset for the
        // next add.
        aProgDlg.showDlg();
        if (!itsParentFrame.getApp().isActivated()) {
            itsEditBttn.setEnabled(false);
        }
        if (isForLCMSHTPSearch) {
            itsMSLevelCombo.setSelectedIndex(2);
            repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
        } else {
            itsMSLevelCombo.setSelectedIndex(0);
            createandUpdateCombobox();
        }
        return;
    }

    /**
     * Enables or disables the peptide mass / sequence options.
     * When disabled and a peptide option was selected, the reducing end modification is selected instead.
     */
    public void updateHTPPeptide(boolean theFlag) {
        // False turns off both peptide inputs and, if a peptide option was chosen, moves to the
        // modification option with the reducing end combo enabled. True turns the inputs off only
        // when neither peptide option is chosen. Both peptide buttons then follow the flag.
        if (!theFlag) {
            itsPeptideMassTxf.setEnabled(theFlag);
            itsPeptideSeqTxf.setEnabled(theFlag);
            if (itsPeptideMassRbt.isSelected() || itsPeptideSeqRbt.isSelected()) {
                itsModificationRbt.setSelected(!theFlag);
                itsReducingEndComboBox.setEnabled(!theFlag);
            }
        } else if (!itsPeptideMassRbt.isSelected() && !itsPeptideSeqRbt.isSelected()) {
            itsPeptideMassTxf.setEnabled(!theFlag);
            itsPeptideSeqTxf.setEnabled(!theFlag);
        }
        itsPeptideSeqRbt.setEnabled(theFlag);
        itsPeptideMassRbt.setEnabled(theFlag);
    }

    public void setExportImageParam(ExportImageParam theExportImageParam) {
        itsExportImageParam = theExportImageParam;
    }

    public ExportImageParam getExportImageParam() {
        return itsExportImageParam;
    }

    public boolean isTemplateSelected() {
        return itsTemplateChkBox.isSelected();
    }

    /**
     * Returns true if any profile's charge state differs from the user defined adduct combination charge state.
     */
    public boolean isToUpdateChargeState() {
        // Compares each row's charge cell with the combination's charge and stops at the first
        // difference.
        boolean isToUpdateChargeState = false;
        ArrayList aProfileName = new ArrayList();
        for (int i = 0; i < itsTableModel.getRowCount(); i++) {
            if (itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState()
                    != Integer.parseInt(itsTableModel.getValueAt(i, 5) + "")) {
                isToUpdateChargeState = true;
                break;
            }
        }
        return isToUpdateChargeState;
    }

    public void setMinMaxFor_DifferentUNIT(boolean isParentError, boolean isPeakError) {
        try {
            // Each unit has its own maximum, minimum and default; the field takes them and is
            // reset to that default, so a typed value is lost on a unit change.
            if (isParentError) {
                if (itsDaRbt.isSelected()) {
                    itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_Max());
                    itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_Min());
                    itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default());
                    itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default()));
                    itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default());
                } else if (itsmDaRbt.isSelected()) {
                    itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_max_mDa());
                    itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_min_mDa());
                    itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default_mDa());
                    itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default_mDa()));
                    itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default_mDa());
                } else if (itsPpmRbt.isSelected()) {
                    itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_max_ppm());
                    itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_min_ppm());
                    itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default_ppm());
                    itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default_ppm()));
                    itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default_ppm());
                }
            }
            if (isPeakError) {
                if (itsPeakErrorDaRbt.isSelected()) {
                    itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_Max());
                    itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_Min());
                    itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default());
                    itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default()));
                    itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default());
                } else if (itsPeakErrormDaRbt.isSelected()) {
                    itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_max_mDa());
                    itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_min_mDa());
                    itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default_mDa());
                    itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default_mDa()));
                    itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default_mDa());
                } else if (itsPeakErrorPpmRbt.isSelected()) {
                    itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_max_ppm());
                    itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_min_ppm());
                    itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default_ppm());
                    itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default_ppm()));
                    itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default_ppm());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
//==================================== DEFAULT VALUE FOR WHOLE LOTS OF COMPONENTS ====================================	
    /*Resets the search configuration components to their default values:
     * Unit of Error - Da (Parent ion and Peak tolerence)
     * Reducing end modification selected, peptide mass and sequence fields disabled
     * Additional reducing end modification - unchecked
     * Modified carbohydrate residues - unchecked
     * **/

    
    public void setDefaultParameterForSearch()
    {
    	
    	// Index 1 is used for derivatisation, ion mode (Positive), adduct and reducing end; both
    	// units go back to Da with their defaults.
    	itsDerivatizedComboBox.setSelectedIndex(1);
        itsIonModeComboBox.setSelectedIndex(1);
        itsAdductComboBox.setSelectedIndex(1);
        
        itsIncludeSubCheckBox.setSelected(false);
        
        itsDaRbt.setSelected(true);
        itsPeakErrorDaRbt.setSelected(true);
        setMinMaxFor_DifferentUNIT(true, true);
        
        itsModificationRbt.setSelected(true);
    	itsReducingEndComboBox.setEnabled(true);
        itsReducingEndComboBox.setSelectedIndex(1);
        itsPepModificationBttn.setEnabled(false);
        itsPeptideMassTxf.setEnabled(false);
        itsPeptideSeqTxf.setEnabled(false);
        
        // The custom database panel is reset only when its search is chosen.
        if (ServerInfo.isEE && itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected()) {
        	itsRetentionTimeCustomDBSearchPanel.setCustomDBPanelParameterToDefault();
        	repaint();
        }
        
        additionalReducingEndTerminalCheckBox.setSelected(false);
        additionalReducingEndTerminalComboBox.setSelectedIndex(0);
        additionalReducingEndTerminalComboBox.setEnabled(false);
        // Fresh modification and isotopic parameter objects replace the old ones.
        itsStandardSearchParameters.setModificationDetailsParameters(new ModificationDetailsSearchParameters());
        itsStandardSearchParameters.setIsotopicModificationParameters(new IsotopicModificationSearchParameters());
        
        modifiedCarbohydrateResiduesCheckBox.setSelected(false);
        modificationTypeComboBox.setSelectedIndex(0);
        
        try {
			minimnumPercentOfCarbohydrateResidues.setValue(itsStandardSearchParameters.getMinModifiedCarbPercentage());
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
        // The helpers run last so the combos and fields match the unticked options.
        setEnabledAndDisableCarbohydrateResiduesComponents(false);
        setEnabledAndDisableAdditionalReducingEndComponents(false);
        setAdditionalReducingValue();
    }
    /**
     * Method to get the flag that is used for setting the common reducing terminal modification
     *
     */
    public boolean getIsToUseCommonRedEndModForHTPProfiles() {
    	return itsIsToUseCommonRedEndModForHTPProfiles;
    }
    
    private boolean validateCommonReducingEndForAllAddedProfiles()
    	{
    		// Runs before Search when the common reducing end is on: checks the reducing end or
    		// peptide input, then checks every row against the peptide mass.
    		boolean aFlag = true;	
    			try {
    			    if ((itsModificationRbt.isSelected()) && (itsReducingEndComboBox.getSelectedIndex() == 0)) {
    				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_TERMINAL"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
    				return false;
    			    } else if (itsModificationRbt.isSelected() && itsReducingEndComboBox.getSelectedItem().toString().trim().equalsIgnoreCase("User Defined") && (Float.parseFloat(itsUsrRedTerminal.getText()) == 0.0f)) {
    				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_MASS"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
    				itsUsrRedTerminal.requestFocus();
    				return false;
    			    } else if (itsPeptideMassRbt.isSelected() && (Float.parseFloat(itsPeptideMassTxf.getText()) == 0.0f)) {
    				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PEPTIDE_MASS"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
    				itsPeptideMassTxf.requestFocus();
    				return false;
    
    			    } else if (itsPeptideSeqRbt.isSelected() && (itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf.getMinimumCharacters())) {
    				String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
    				JOptionPane.showMessageDialog(itsParentFrame, aMsg, Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
    				itsPeptideSeqTxf.requestFocus();
    				return false;
    			    } else if (!itsModificationRbt.isSelected() && (itsPeptideSeqRbt.isSelected() || itsPeptideMassRbt.isSelected())) {
    				double aPeptideMass = 0.0;
    				if (itsPeptideSeqRbt.isSelected()) {
    				    itsPeptideSequencs = itsPeptideSeqTxf.getText();
    				    PeptideParameter aTempPepParam = itsPeptideParameter;
    				    if (aTempPepParam == null) {
    					aTempPepParam = new PeptideParameter();
    					aTempPepParam.setPeptideSeq(itsPeptideSequencs);
    					aTempPepParam.setPeptideMass((float) calculatePeptideMass());
    					aTempPepParam.setSiteOfGlycosylation(0);
    				    }
    				    aPeptideMass = aTempPepParam.getPeptideMass();
    				} else if (itsPeptideMassRbt.isSelected()) {
    				    try {
    					aPeptideMass = itsPeptideMassTxf.getValue();
    				    } catch (Exception e) {
    					e.printStackTrace();
    				    }
    				}
    				Map aInvalidProfileMap = new LinkedHashMap();
    				for (int i = 0; i < itsTableModel.getDataVector().size(); i++) { // A profile is invalid when its precursor mass (m/z times charge) minus the peptide mass is below 132.0423
    				    Vector aRowVector = (Vector) itsTableModel.getDataVector().get(i);
    				    String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);
    				    String aProfileName = (String) aRowVector.get(0);
    				    double aPrecursorMbyZ = Double.parseDouble((String) aRowVector.get(4));
    				    String aChargeState = (String) aRowVector.get(5);
    				    double aParentToCharge = 0.0;
    				    // An empty or 0 charge counts as 1.
    				    if (aChargeState.trim().equals("") || aChargeState.trim().equals("0")) {
    					aParentToCharge = aPrecursorMbyZ * 1;
    				    } else {
    					aParentToCharge = aPrecursorMbyZ * Integer.parseInt(aChargeState.trim());
    				    }
    				    
    				    // Below this margin the mass left for the galmetia after removing the
    				    // peptide is too small, so the profile is flagged. Example: m/z 700 at
    				    // charge 2 gives a precursor mass of 1400; with a peptide mass of 1300 the
    				    // remainder is 100, which is under 132.0423, so the profile is invalid.
    				    if((aParentToCharge - aPeptideMass) < 132.0423 )
    					{
    				    	aInvalidProfileMap.put(aProfileNo, aProfileName);
    					}
    				}
    				if (aInvalidProfileMap.size() > 0) { // list the invalid profiles and remove them if the user confirms
    				    ViewLog aVLObj = new ViewLog(itsParentFrame);
    				    PApplication.itsMessageDoc.clear();
    				    String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_4");
    				    Iterator aIterator = aInvalidProfileMap.keySet().iterator();
    				    while (aIterator.hasNext()) {
    					aMsg += aInvalidProfileMap.get(aIterator.next().toString().trim()) + "\n";
    				    }
    				    PApplication.itsMessageDoc.insertNormalMsg(aMsg);
    				    aVLObj.setMessageOptions("");
    				    aVLObj.setOkCancelBtnTxt("OK", "Cancel");
    				    // An option of 1 keeps the table and cancels the search; any other removes
    				    // the listed rows.
    				    int aOption = aVLObj.showLog(true);
    				    PApplication.itsMessageDoc.clear();
    				    if (aOption == 1) {
    					return false;
    				    }
    
    				    Vector aDataVector = new Vector();
    				    for (int aI = 0; aI < itsTableModel.getDataVector().size(); aI++) {
    					Vector aRowVector = (Vector) itsTableModel.getDataVector().get(aI);
    					String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);
    					if (aInvalidProfileMap.containsKey(aProfileNo.trim())) {
    					    itsProfileDataMap.remove(aProfileNo);
    					    itsInvalidPIMZProfileNoSet.remove(aProfileNo);
    					    itsInvalidPIMZProfileNameSet.remove((String) aRowVector.get(0));
    					} else {
    					    aDataVector.add(aRowVector);
    					}
    				    }
    				    if (itsProfileDataMap.size() == 0) {
    					itsTableModel.getDataVector().removeAllElements();
    					itsTableModel.fireTableDataChanged();
    					repopulateParentComboBox();
    				    }
    				    repopulateParentComboBox();
    				    itsTableModel.getDataVector().removeAllElements();
    				    itsTableModel.setDataVector(aDataVector);
    				    itsTableModel.fireTableDataChanged();
    				    if (itsTableModel.getRowCount() > 0) {
    					itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
    					itsEditBttn.setEnabled(true);
    					itsRemoveToBtn.setEnabled(true);
    					if (itsTableModel.getRowCount() < MAX_PROFILE_ALLOWED) {
    					    itsAddToBtn.setEnabled(true);
    					}
    					if (!itsParentFrame.getApp().isActivated()) {
    					    itsEditBttn.setEnabled(false);
    					}
    					// True continues the search with the remaining rows; an emptied table
    					// returns false.
    					return true;
    				    } else {
    					itsProfileCountLbl.setText(" ");
    					itsEditBttn.setEnabled(false);
    					itsRemoveToBtn.setEnabled(false);
    					return false;
    				    }
    				}
    		    	   return aFlag;	
    			    }
    		    	   return aFlag;	
    
    		    
    			} catch (Exception e) {
    			    aFlag = false;
    			    e.printStackTrace();
    		    }	  	
    		    return aFlag;
    		
    	}
    	
    

    /**
     * Sets the charge state column of every table row to the given charge state
     *
     */
    private void updateChargeStateInDataTable(int aChargeState) {
        // Writes the charge into column 5 of every model row and refreshes the table.
        if (itsTableModel == null || itsTableModel.getDataVector() == null) {
            return;
        }
        for (int i = 0; i < itsTableModel.getDataVector().size(); i++) {
            Vector aRowVector = (Vector) itsTableModel.getDataVector().get(i);
            aRowVector.set(5, aChargeState + "");
        }

        itsTableModel.fireTableDataChanged();
    }

    /**
     * Returns the names of the profiles whose charge state is odd, one per line.
     *
     */
    public String getOddChargeStateProfileNames() {
        // Charge 3 is listed, 2 is not; each name ends with a newline, so an empty result means
        // none.
        String aProfileNameStr = "";
        ArrayList aProfileName = new ArrayList();
        for (int i = 0; i < itsTableModel.getRowCount(); i++) {
            int aCharge = Integer.parseInt(itsTableModel.getValueAt(i, 5) + "");
            if (aCharge % 2 != 0) {
                aProfileNameStr += itsTableModel.getValueAt(i, 0) + "\n";
            }
        }
        return aProfileNameStr;
    }
	
	/**
	 * Undecorated modal message box explaining the specified-ion option, closed by clicking its
	 * close icon.
	 */
	private class AgilentCEFSpecifiedIonMSGDlg extends PAbstractDlg
	{
        public AgilentCEFSpecifiedIonMSGDlg(ProductTopFrame theTopFrame)
        {
            super(theTopFrame);
            
            setUndecorated(true);
            
            initializeComponents();
            
            setLayout();
            
            setModal(true);
            pack();
	    }
        
        protected void setLayout()
        {
            JPanel aMSGPanel = new JPanel(new BorderLayout());
            aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG1")), BorderLayout.CENTER);
            aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG2")+"\""+MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH")+"\""
                    +MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG3")), BorderLayout.SOUTH);
            
            aMSGPanel.setBorder(BorderFactory.createEmptyBorder());
            
            
           
            
            JLabel aCloseBtn = new JLabel(new ImageIcon(this.getClass().getClassLoader().getResource("images/icon-close.gif")));
			aCloseBtn.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent theE)
				{	
					dispose();
				}
			});
            
            JPanel aClosePanel = new JPanel(new BorderLayout());
            aClosePanel.add(aCloseBtn, BorderLayout.NORTH);
            aClosePanel.add(new JLabel(" "), BorderLayout.SOUTH);
            
            Color aClr = new Color(250, 250, 210);
            
            JPanel aMainPanel = new JPanel(new BorderLayout());
            aMainPanel.setBackground(aClr);
            aMSGPanel.setBackground(aClr);
            aClosePanel.setBackground(aClr);
            
            JButton aHiddenButton = new JButton();
        	aHiddenButton.setPreferredSize(new Dimension(0, 0));
            
            aMainPanel.add(aClosePanel, BorderLayout.EAST);
            aMainPanel.add(new JLabel("        "), BorderLayout.CENTER);
            aMainPanel.add(aMSGPanel, BorderLayout.WEST);
            aMainPanel.setBorder(BorderFactory.createLineBorder(java.awt.Color.black));
            
            aMainPanel.add(aHiddenButton, BorderLayout.SOUTH);
            
            getContentPane().add(aMainPanel);
            
        }
        /**
         * No actions: the box closes only through the icon listener.
         */
        protected void actions(ActionEvent theEvent)
        {
            
        }
    }
	
	 
	public List getProfileDetailsList() {
		return itsProfileDetailsList;
	}
	
    /**
     * True when the selected tree node is an LC-MS analysis node or the selected path ends at a
     * node labelled LCMS_DATA_ANALYSIS_NODE. It also stores the answer in the field, so each call
     * refreshes it from the current selection.
     */
    public boolean isForLCMSHTPSearch() {
		if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode 
				|| itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().getSelectionPath()
						.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")))
			isForLCMSHTPSearch = true;
		else
			isForLCMSHTPSearch = false;
		
		return isForLCMSHTPSearch;
	}

	private Vector getProfileNamesByThread()
    {
        // getProfileNames runs on a worker while the progress dialog shows; the worker disposes
        // the dialog in finally, and the filled vector is returned once showSGProgressBarDlg
        // returns.
        final SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsParentFrame, PApplication.APP_TITLE, MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
        aProgBar.disableStopOrCloseButton();
        
        final Vector aVector = new Vector();
        Thread aThread = new Thread()
        {
            public void run()
            {
                try
                {
                aVector.addAll(getProfileNames());
				
                Utility.getGC();
                }
                finally
                {
				//After the operation is over, closing the dialog
                aProgBar.dispose();
                }
            }
        };
        
        aThread.start();
        
        //Show the progress dialog.
        aProgBar.showSGProgressBarDlg();
        
        return aVector;
    }
    
	private void executeSearch(SGProgressBarDlg theProgBar)
	{
		// Runs on the search worker. Each failed check disposes the progress bar before its
		// message, so the dialog stays open for the user to fix the rows.
		if(itsTableModel.getRowCount() == 0)
		{
			theProgBar.dispose();
			
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("NO_PROFILE_SELECTED"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
			return;
		}
        
		// Index 0 of derivatisation or adduct counts as no choice.
		if(itsDerivatizedComboBox.getSelectedIndex() == 0)
		{
			theProgBar.dispose();
			
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_DERIVATIZATION"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
			return;
		}
		
		if(itsAdductComboBox.getSelectedIndex() == 0)
		{
			theProgBar.dispose();
			
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ADDUCT"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
			return;
		}
		
		if(!isAllOK()) 
		{
			theProgBar.dispose();
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROVIDE_MZ_VALUES"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
			return;	
		}
		
		// Multiple adducts need both factors non-zero.
		if (itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts")) 
		{
			if (itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1() == 0
					|| itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2() == 0)
			{
				theProgBar.dispose();
				
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"), PApplication.APP_TITLE,
						JOptionPane.OK_OPTION);
				return;
			}
			
			// Differing charges are replaced by the combination charge after confirmation, except
			// for profiles whose parameters carry an ion species.
			if (isToUpdateChargeState()) 
			{
				int aUserDefChargeState = itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState();
				
				theProgBar.dispose();
                
				int aOption = JOptionPane.showConfirmDialog(itsParentFrame, MSGBundle.getValue("UPDATE_CHARGE_STATE_MSG")+ " (Charge State= " + aUserDefChargeState + ") " + "\nApply to all?",
						PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
				if (aOption != JOptionPane.YES_OPTION)
					return;
				
				// Profiles with an ion species keep their own charge state
				for (Iterator aIterator = itsProfileDataMap.keySet().iterator(); aIterator.hasNext();) 
				{
					int aKey = Integer.parseInt(aIterator.next() + "");
					
					StandardSearchParameters aStandardSearchParameters_temp = (StandardSearchParameters)itsProfileDataMap.get(aKey+"");
					
					if (aStandardSearchParameters_temp.getIonSpecies() == null || aStandardSearchParameters_temp.getIonSpecies().isEmpty())
						aStandardSearchParameters_temp.setSelectedChargedItem(aUserDefChargeState+"");
				}
				updateChargeStateInDataTable(aUserDefChargeState);
			}
		}
		
		//validate the common reducing end of the added profiles when the flag is set
		if(itsIsToUseCommonRedEndModForHTPProfiles)
		{
			if(!validateCommonReducingEndForAllAddedProfiles() )
			{
				theProgBar.dispose();
				return;
			}
		}
		
		// Profiles the profile manager reports as already involved are dropped from the table and
		// map, and the search stops so the user sees the pruned list; a null result stops the
		// search with no change.
		Map aAlreadyInvolvedProfiles = ManagerFactory.getProfileManager().getErrorLogForGPQCAndHTPSearch(itsProfileDataMap);
		
		if(aAlreadyInvolvedProfiles == null)
		{
			theProgBar.dispose();
			return;
		}
		
		if(!aAlreadyInvolvedProfiles.isEmpty())
		{
			Vector aDataVector = new Vector();
			
			for(int aI = 0; aI < itsTableModel.getDataVector().size(); aI++)
			{
				Vector aRowVector = (Vector)itsTableModel.getDataVector().get(aI);
				
				String aProfileNo = (String)aRowVector.get(HIDDEN_COL_PROFILE_NO);
				
				if(aAlreadyInvolvedProfiles.keySet().contains(new Integer(aProfileNo)))
				{
					itsProfileDataMap.remove(aProfileNo);
				}
				
				else
				{
					aDataVector.add(aRowVector);
				}
			}
			
			//All the rows are removed
			if(itsProfileDataMap.size() == 0)
			{
				itsTableModel.getDataVector().removeAllElements();
				itsTableModel.fireTableDataChanged();
				
				repopulateParentComboBox();
				
				itsProfileCountLbl.setText(" ");
				itsEditBttn.setEnabled(false);
				itsRemoveToBtn.setEnabled(false);
				
				theProgBar.dispose();
				return;
			}
			
			repopulateParentComboBox();
			
			
			itsTableModel.getDataVector().removeAllElements();
			itsTableModel.setDataVector(aDataVector);
			itsTableModel.fireTableDataChanged();
		
			//Update profile count
			if(itsTableModel.getRowCount() > 0)
			{
				itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
				itsEditBttn.setEnabled(true);
				itsRemoveToBtn.setEnabled(true);
				
				if(!itsParentFrame.getApp().isActivated())
					itsEditBttn.setEnabled(false);
			}
			
			theProgBar.dispose();
			return;
		}
		
		// Rows with an invalid precursor m/z: if every added profile is invalid, only OK is
		// offered and the search stops; otherwise Yes drops them from the map, leaving their table
		// rows, and No stops.
		if(itsInvalidPIMZProfileNameSet.size() > 0)
		{
			StringBuffer aProfileStr = new StringBuffer(MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG1")+"\n\n");
			
			ViewLog aLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);
			
			boolean isYesNoButtonForContinue = false;
			if(itsProfileDataMap.keySet().size() != itsInvalidPIMZProfileNoSet.size())
			{
				aProfileStr.append(MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG2")+" ");
				
				aLog.setMessageOptions("Continue?");
				isYesNoButtonForContinue = true;
				aLog.setOkCancelBtnTxt("Yes", "No");
			}
			else
				aLog.setOkCancelBtnTxt(" OK ", "");
			
			aProfileStr.append(MSGBundle.getValue("NO_OF_PROFILES/SCANS") +" " + itsInvalidPIMZProfileNameSet.size());
			
			aProfileStr.append("\n\n");
			
			for (Iterator aIterator = itsInvalidPIMZProfileNameSet.iterator(); aIterator.hasNext();) 
			{
				String aProfileName = (String) aIterator.next();
				
				aProfileStr.append(aProfileName.trim());
				aProfileStr.append("\n");
			}
			
			PApplication.itsMessageDoc.clear();
			
			PApplication.itsMessageDoc.insertNormalMsg(aProfileStr.toString());

			int aOption = aLog.showLog(isYesNoButtonForContinue);
			
			PApplication.itsMessageDoc.clear();
			
			if(!isYesNoButtonForContinue || aOption == JOptionPane.NO_OPTION)
			{
				theProgBar.dispose();
				return;
			}
			
			if(aOption == JOptionPane.YES_OPTION)
			{
				itsProfileDataMap.keySet().removeAll(itsInvalidPIMZProfileNoSet);
			}
		}
		
		
		
		//Limit the number of profiles in one search batch
		if(itsTableModel.getRowCount() > MAX_PROFILE_ALLOWED_FOR_SEARCH)
		{
			String aMsg = MSGBundle.getValue("HIGH_THROUGHPUT_LIMIT1");
			aMsg += MAX_PROFILE_ALLOWED_FOR_SEARCH;
			aMsg += MSGBundle.getValue("HIGH_THROUGHPUT_LIMIT2");
			
			aMsg += "\n" + MSGBundle.getValue("PLEASE_REMOVE_ADDITIONAL_PROFILES_MSG");
			aMsg += "\n\n" + MSGBundle.getValue("HINT_TO_REMOVE_ADDITIONAL_PROFILES_MSG");
			
			theProgBar.dispose();
			JOptionPane.showMessageDialog(itsParentFrame, aMsg, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
			
		}
		//Warn about profiles whose charge state does not suit the divalent Mg ion
		
		if (itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Mg")) 
		{

			String aOddChargeProfiles = getOddChargeStateProfileNames();
			
			if (aOddChargeProfiles.trim().length() > 0) 
			{
				ViewLog aMatchLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);

				String aMsg = MSGBundle.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG") + "\n";

				aMsg += "\n" + "For the following profile/scan:\n" + aOddChargeProfiles;

				PApplication.itsMessageDoc.clear();
				PApplication.itsMessageDoc.insertNormalMsg(aMsg);

				theProgBar.dispose();
				aMatchLog.showLog(false);
				PApplication.itsMessageDoc.clear();
				return;
			}
		}
		
		// A custom database search needs retention times. When every row lacks one the search
		// stops; otherwise Yes drops those rows and No stops. Returns here leave the progress bar
		// to the worker, which disposes it.
		if (ServerInfo.isEE && itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected() && !itsNoRTProfilesVector.isEmpty()) 
		{
						
			ViewLog aLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);
			PApplication.itsMessageDoc.clear();
			
			String aMsg = "";
			
			if (itsNoRTProfilesVector.size() == 1)
				aMsg = MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG1") + "\n\n";
			else
				aMsg = MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG_MULTIPLE_SCANS") + "\n\n";

			for (Iterator aIt = itsNoRTProfilesVector.iterator(); aIt.hasNext();)
			{
				Vector aVector = (Vector) aIt.next();

				aMsg = aMsg + aVector.get(0).toString() + "\n";
			}

			aMsg = aMsg + "\n\n" + MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG2") + "\n\n";
			
			PApplication.itsMessageDoc.insertNormalMsg(aMsg);
			aLog.setOkCancelBtnTxt("Yes", "No");
			
			
			if (itsNoRTProfilesVector.size() == itsTableModel.getDataVector().size())
			{
				ViewLog aVLObj = new ViewLog(itsParentFrame);
				PApplication.itsMessageDoc.clear();
				
				String aRTMsg = "";
				
				if (itsNoRTProfilesVector.size() == 1)
					aRTMsg = MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG1") + "\n\n";
				else
					aRTMsg = MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG_MULTIPLE_SCANS") + "\n\n";

				for (int aI = 0; aI < itsNoRTProfilesVector.size(); aI++)
				{
					Vector aVector = (Vector) itsNoRTProfilesVector.get(aI);

					aRTMsg = aRTMsg + aVector.get(0).toString() + "\n";
				}

				aRTMsg = aRTMsg + "\n" + MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG") + "\n\n";
				
				PApplication.itsMessageDoc.insertNormalMsg(aRTMsg);
				
				aVLObj.showLog(false);
				return;
			}
			else
			{
				int aOption = aLog.showLog(true);
				
				if (aOption != JOptionPane.YES_OPTION) 
				{
					return;
				}
				
				Vector aProfileNoVector = new Vector();
				
				for (int aI = 0; aI < itsNoRTProfilesVector.size(); aI++) 
				{
					Vector aRowVector = (Vector) itsNoRTProfilesVector.get(aI);

					String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);

					aProfileNoVector.add(aProfileNo);
				}

				Vector aDataVector = new Vector();

				for (int aI = 0; aI < itsTableModel.getDataVector().size(); aI++)
				{
					Vector aRowVector = (Vector) itsTableModel.getDataVector().get(aI);

					String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);

					if (aProfileNoVector.contains(aProfileNo))
					{
						itsProfileDataMap.remove(aProfileNo);
					}
					else
					{
						aDataVector.add(aRowVector);
					}
				}

				if (itsProfileDataMap.size() == 0)
				{
					itsTableModel.getDataVector().removeAllElements();
					itsTableModel.fireTableDataChanged();

					repopulateParentComboBox();

					itsProfileCountLbl.setText(" ");
					itsEditBttn.setEnabled(false);
					
					itsRemoveToBtn.setEnabled(false);

					theProgBar.dispose();
					return;
				}

				repopulateParentComboBox();

				itsTableModel.getDataVector().removeAllElements();
				itsTableModel.setDataVector(aDataVector);
				itsTableModel.fireTableDataChanged();

				// Update profile count
				if (itsTableModel.getRowCount() > 0)
				{
					itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
					itsEditBttn.setEnabled(true);
					itsRemoveToBtn.setEnabled(true);

					if (!itsParentFrame.getApp().isActivated())
						itsEditBttn.setEnabled(false);
				}	

			}
			
			itsNoRTProfilesVector.clear();
		}


			

			
		
		// Only after setValues succeeds is the option set to OK. Missing advanced choices get
		// fallback values (Unknown, All, no reducing sugar, empty lists) before the dialog closes.
		if(setValues())
		{
			/**
			 * Before closing the dialog, setting the option to ok so that 
			 * it can be known whether the option is ok/cancel.
			 */
			itsOption = JOptionPane.OK_OPTION;
			
			if(itsStandardSearchParameters.getAdvSrchParam().getSelectedClass() == null)
			{
				itsStandardSearchParameters.getAdvSrchParam().setSelectedClass(0, "Unknown");
			}
			if(itsStandardSearchParameters.getAdvSrchParam().getSelectedPathway() == null)
			{
				itsStandardSearchParameters.getAdvSrchParam().setSelectedPathway(0, "Unknown");
			}
			if(itsStandardSearchParameters.getAdvSrchParam().getBiologicalSourceList() == null)
			{
				List sourceListL = new ArrayList();
				sourceListL.add("Unknown");
				itsStandardSearchParameters.getAdvSrchParam().setBiologicalSourceList(sourceListL);
			}
			
			if(itsStandardSearchParameters.getAdvSrchParam().getSelectedSearchStructure() == null)
			{
				itsStandardSearchParameters.getAdvSrchParam().setSelectedSearchStructure(0, "All");
			}
			
			String[] strArrayL = null;
			strArrayL = new String[0];
			if(itsStandardSearchParameters.getAdvSrchParam().getSelectedExcludeMonosaccharides() == null)
			{
				itsStandardSearchParameters.getAdvSrchParam().setSelectedExcludeMonosaccharides(new ArrayList(), strArrayL);
			}
			
			if(itsStandardSearchParameters.getAdvSrchParam().getSelectedGalmetiaType() == null)
			{
				itsStandardSearchParameters.getAdvSrchParam().setSelectedGalmetiaType(0, "All");
			}
			if(itsStandardSearchParameters.getAdvSrchParam().getSelectedReducingSugar() == null)
			{
				itsStandardSearchParameters.getAdvSrchParam().setSelectedReducingSugar(-1, "");
			}
			
			String[] aStrArray = null;
			aStrArray = new String[0];
			if(itsStandardSearchParameters.getAdvSrchParam().getSelectedNonReducingSugar() == null)
			{
				itsStandardSearchParameters.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(), aStrArray);
			}
			
			dispose();
			return;
		}
	}

	/**
	 * Replaces the isotopic parameters and rebuilds their dialog around the new object.
	 */
	private void setIsotopicModficationDetailsParameters(IsotopicModificationSearchParameters isotopicModificationParameters)
	{
		itsStandardSearchParameters.setIsotopicModificationParameters(isotopicModificationParameters);
		isotopicModificationDetailsDialog = new IsotopicModificationDetailsDialog(itsParentFrame,isotopicModificationParameters);
		
	}
	
	/**
	 * Replaces the modification details and rebuilds their dialog the same way.
	 */
	private void setModificationDetailsParameters(ModificationDetailsSearchParameters modificationDetailsParameters)
	{
		itsStandardSearchParameters.setModificationDetailsParameters(modificationDetailsParameters);
		modificationDetailsDialog  = new ModificationDetailsDialog(itsParentFrame,itsXMLParameter,modificationDetailsParameters);
	}
	
	
	
	
	
	
	
	/**
	 * The delta mass label's mnemonic focuses itsUsrRedTerminal. The combo takes the adduct
	 * combo's preferred size, and the value field is 40 pixels narrower.
	 */
	private JPanel createAdditionalGalmetiaReducingEndPanel() {
		JLabel additionalReducingTerminalDeltaMassLabelL = new JLabel(MenuBundle
				.getValue("DELTA_MASS") + ":");
		additionalReducingTerminalDeltaMassLabelL
		.setDisplayedMnemonic(KeyEvent.VK_A);
		additionalReducingTerminalDeltaMassLabelL
		.setBackground(Color.GREEN);
		additionalReducingTerminalDeltaMassLabelL
		.setLabelFor(itsUsrRedTerminal);

		
		Dimension preferredSizeL=itsAdductComboBox.getPreferredSize();
		
		additionalReducingEndTerminalComboBox.setPreferredSize(preferredSizeL);
		
		
		Dimension preferredSizeMassL=new Dimension(preferredSizeL.width-40,preferredSizeL.height);
		
		
		additionalReducingEndTerminalValue.setPreferredSize(preferredSizeMassL);
		
		isotopicModificationButton.setPreferredSize(new Dimension(isotopicModificationButton.getPreferredSize().width,preferredSizeL.height));
		
		JPanel additionalReducingTerminalPanelL = new JPanel(
				new FlowLayout(FlowLayout.RIGHT));
		additionalReducingTerminalPanelL.add(additionalReducingEndTerminalCheckBox);
		additionalReducingTerminalPanelL.add(additionalReducingEndTerminalComboBox);
		additionalReducingTerminalPanelL.add(additionalReducingTerminalDeltaMassLabelL);
		additionalReducingTerminalPanelL.add(additionalReducingEndTerminalValue);
		additionalReducingTerminalPanelL.add(new JLabel("  Da"));
		additionalReducingTerminalPanelL.add(isotopicModificationButton);
		
		
		return additionalReducingTerminalPanelL;
	}

	/**
	 * The checkbox is drawn in the panel's titled border by ComponentTitledBorder; the panel
	 * height is fixed at 64 pixels.
	 */
	private JPanel createModifiedCarbohydrateResiduePanel() {
	
		
		JPanel modifiedCarbohydrateResiduePanelL = new JPanel(
				new FlowLayout(FlowLayout.LEFT));
		modifiedCarbohydrateResiduePanelL.setPreferredSize(new Dimension(modifiedCarbohydrateResiduePanelL.getPreferredSize().width,64));
		
		ComponentTitledBorder componentBorderL=new ComponentTitledBorder(modifiedCarbohydrateResiduesCheckBox,modifiedCarbohydrateResiduePanelL,BorderFactory.createTitledBorder(""));
		
		javax.swing.border.Border borderL=BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,2,0,2), componentBorderL);
		
		modifiedCarbohydrateResiduePanelL.setBorder(borderL);
		
		
		Dimension preferredSizeL=itsAdductComboBox.getPreferredSize();
		
		JLabel modificationTypeL=new JLabel(MenuBundle
				.getValue("MODIFICATION_TYPE") + ":");
		
		modificationTypeL.setBorder(BorderFactory.createEmptyBorder(0,51,0,0));
		
		JLabel minimumPercentOfCarbohydrateResiduesL=new JLabel(MenuBundle
				.getValue("MINIMUM_PERCENT_OF_MODIFIED_CARBOHYDRATE_RESIDUES")+ ":");
		
		minimumPercentOfCarbohydrateResiduesL.setBorder(BorderFactory.createEmptyBorder(0,54,0,0));
		
		modificationDetailsButton.setPreferredSize(new Dimension(modificationDetailsButton.getPreferredSize().width,preferredSizeL.height));
		
		modificationTypeComboBox.setPreferredSize(preferredSizeL);
		
		Dimension preferredSizeMassL=new Dimension(preferredSizeL.width-40,preferredSizeL.height);
		
		minimnumPercentOfCarbohydrateResidues.setPreferredSize(preferredSizeMassL);
		
		modifiedCarbohydrateResiduePanelL.add(modificationDetailsButton);
		
		modifiedCarbohydrateResiduePanelL.add(modificationTypeL);

		modifiedCarbohydrateResiduePanelL.add(modificationTypeComboBox);
		
		modifiedCarbohydrateResiduePanelL.add(minimumPercentOfCarbohydrateResiduesL);

		modifiedCarbohydrateResiduePanelL.add(minimnumPercentOfCarbohydrateResidues);
		
		
		JLabel percentageL=new JLabel(MenuBundle.getValue("PERCENT_IN_CASE_OF_VARIABLE_MODIFICATION"));
		
		modifiedCarbohydrateResiduePanelL.add(percentageL);

		return modifiedCarbohydrateResiduePanelL;
	}

	
	/**
	 * With the methylamidation item the fixed delta mass is shown and locked; any other item
	 * unlocks the field with the user defined mass.
	 */
	private void setAdditionalReducingValue() {
		if ((additionalReducingEndTerminalComboBox.getSelectedItem()!=null)&&(additionalReducingEndTerminalComboBox.getSelectedItem().
				toString().equalsIgnoreCase(itsStandardSearchParameters.getGalmetiaAdditionalReducingEndMethylamidationItem()))) {
			additionalReducingEndTerminalValue.setText(Float.toString(itsStandardSearchParameters
					.getGalmetiaReducingEndAdditionalDeltaMass()));
			additionalReducingEndTerminalValue.setEnabled(false);
		} else {
			additionalReducingEndTerminalValue.setEnabled(true);
			additionalReducingEndTerminalValue
			.setText(Float.toString(itsStandardSearchParameters
					.getGalmetiaReducingEndAdditionalUserDefined()));
		}

	} // end of setLayout method
	
} // end of class HighThroughputDlg
