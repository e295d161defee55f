/*
 * Runs a two-page dialog that collects a GPQC high-throughput search. The first page builds the
 * peptide list, either generated from a protein ID or a typed sequence with an enzyme and missed
 * cleavages, or entered by hand and loaded from saved templates. The second page takes the global
 * search settings and the profiles or scans to search, picked through parent, MS level and child
 * combo boxes. Each added profile becomes a profile table row and an itsProfileDataMap entry keyed
 * by profile number, while peptides sit in itsSelectedPeptideInfoList and the peptide table in the
 * same order. Search runs executeSearch on a worker thread, which checks the data, fills
 * itsStandardSearchParameters and closes the dialog.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.manager.GPQCManager;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import java.awt.GridLayout;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.PeptideTemplateParameters;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.glycomics.utility.spanning_table.ColumnGroup;
import com.braderen.glycomics.utility.spanning_table.GroupableTableHeader;
import com.braderen.product.app.PApplication;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.ProteinDataBase;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Collections;
import javax.swing.ButtonGroup;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.toolkit300.help.HelpDialog;
import java.awt.Color;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import com.braderen.glycomics.data.GPQCPeptideParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import javax.swing.table.DefaultTableCellRenderer;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.product.gui.ViewLog;
import javax.swing.Box;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import com.braderen.glycomics.parser.control.PeptideGenerator;
import java.util.Arrays;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.product.gui.ProductTopFrame;

public class GPQCSearch_HTPDialog extends PAbstractDlg {

	/**
	 * Model index of the hidden min m/z column. initializeComponents sets it to 6 when the
	 * last-search column is off and 7 when it is on, and adds 1 in LCMS mode, so with both extra
	 * columns shown it is 8. Every row vector built in addProfilesScans must hold the profile's
	 * min m/z at this index, because the renderer and the add paths parse it from here.
	 */
	private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 7;
	
	/**
	 * Model index of the hidden profile number column. It is always one past the min m/z column,
	 * and the profile number is also the last element of every row vector.
	 * removeProfilesFromTable, executeSearch, the renderer and the quantitation checks read
	 * profile numbers from this index.
	 */
	private static int HIDDEN_COL_PROFILE_NO = 8;
	 
	/**
	 * Taken from the DISPLAY_PREVIOUS_SEARCH_PERFORMED config entry in initializeComponents. A
	 * missing entry counts as "1", so the column shows by default. When true, each row carries a
	 * last-search tag column just before the two hidden columns.
	 */
	private boolean isToDisplayLastSearch = false;

	private FloatField itsParentIonError;

	private FloatField itsPeaksErrorTol;

	private JButton itsAdvanceBtn;

	private JButton itsResetBtn;

	private JButton itsDefaultBtn;

	private JButton itsFragPatternBtn;

	private final int MAX_DIGITES = 12;

	/**
	 * The limit used when isValidProfilePeptideCountForSearch runs for a search. Each constructor
	 * sets it from its allowed profile count after the components are built.
	 */
	private int MAX_PROFILE_ALLOWED_FOR_SEARCH = 500;

	/**
	 * The working limit compared with the number of profiles times the number of glyco-sites.
	 * initializeComponents sets it to 10000 or 15000 from USE_HTP_PROFILE_LIMITS, but every
	 * constructor then overwrites it with the allowed profile count. A search-time check copies
	 * MAX_PROFILE_ALLOWED_FOR_SEARCH into it.
	 */
	private int MAX_PROFILE_ALLOWED = 500;

	private String itsHelpIndex = "";

	private String itsHelpAdvIndex = "";

	private AdvSearchDlg_GPQC itsAdvanceDlg;

	private JComboBox itsIonModeComboBox;

	private JComboBox itsDerivatizedComboBox;

	private JComboBox itsAdductComboBox;

	/**
	 * This object is replaced by the result of the error tolerance dialog whenever that dialog
	 * closes. setValues fills whichever object is current when Search succeeds, and getParameters
	 * hands that same object to the caller.
	 */
	public StandardSearchParameters itsStandardSearchParameters;

	private XMLParameter itsXMLParameter;

	private JComboBox itsProductChargeState;

	/**
	 * Maps a profile number, as a String, to that profile's own StandardSearchParameters. It is
	 * created on the first Add. addProfilesScans puts a key in for each profile it adds, and
	 * removals take keys out again. The combo box rebuilds use it to keep profiles that are
	 * already added out of the lists.
	 */
	private HashMap itsProfileDataMap;

	private GPQCManager itsGPQCManager;

	private PComboBox itsSelectProfileCmb;

	private PComboBox itsChildProfileCmb;

	/**
	 * Holds the MS level of each child combo item at the same index as the item. The first two
	 * entries are -1 for Select any and Select all. repopulateChildComboForMsLevel filters by it,
	 * so every add or remove on the child combo must be matched here.
	 */
	private Vector itsChildProfileMSLevelVector;

	private DoubleField itsPrecursorIonMZ;

	private PComboBox itsChargedStateCmb;

	private JTextArea itsProtienseqArea;

	private JTable itsDataTable;

	private JButton itsAddToBtn;

	private JButton itsRemoveToBtn;

	/**
	 * Maps each parent combo entry to the parent name used to find its children. A profile with no
	 * parent maps to the text "null", built by concatenating a null name, and
	 * createandUpdateCombobox treats that text as having no child list.
	 */
	private Map itsParentProfileNoIndex = null;

	/**
	 * ProfileData for every profile this dialog offers, loaded once by getProfileNames. The combo
	 * boxes are rebuilt from it as profiles are added and removed.
	 */
	private List itsProfileDetailsList = null;

	private PDefaultTableModel itsTableModel;

	private JCheckBox itsIncludeSubCheckBox = null;

	private JCheckBox itsGenerateReportChkBox;

	private JRadioButton itsHTMLRBttn;

	private JRadioButton itsCSVRBttn;

	private JButton itsEditBttn;

	private JCheckBox itsTemplateChkBox;

	private final float MYZ_MIN = 160;

	/**
	 * Row vectors whose precursor m/z came out empty. These rows never enter the table or the map.
	 * After an Add they are listed in a log and the vector is cleared.
	 */
	private Vector itsNoMZProfiles = new Vector();

	/**
	 * Shows the row count followed by the ADDED text, or a single blank when the table is empty.
	 */
	private JLabel itsProfileCountLbl = new JLabel(" ");

	private JButton itsCustomizeReportBtn;


	/**
	 * Maps a profile number, as a String, to its index in itsProfileDetailsList, for the children
	 * currently offered in the child combo box. removeProfilesFromTable checks it before it
	 * rebuilds the child list.
	 */
	private Map itsChildProfileNo_IndexMap;

	/**
	 * Maps a parent name to the list of ProfileData under it. The Select all path of
	 * addProfilesScans removes each added profile from its list and drops the parent from the
	 * combo box once that list is empty.
	 */
	private Map itsProfileNameDataMap;

	/**
	 * TreeSets with the names and numbers of rows for which isValidDeconvolutedMZ returned false.
	 * The renderer adds and removes entries as rows are painted, the add paths add to them, and
	 * executeSearch offers to drop the listed profiles from the search.
	 */
	private Set itsInvalidPIMZProfileNameSet = new TreeSet();

	private Set itsInvalidPIMZProfileNoSet = new TreeSet();

	private JRadioButton itsSwissProdProtienIDRbt;

	private JTextField itsSwissProdIDTxt;

	private PComboBox itsEnzymeUsedCmb;

	private JRadioButton itsProtienSeqRadioBtn;

	private JRadioButton itsLoadPeptideSeqRadioBtn;

	private JButton itsErrorTollerenceBtn;

	private JRadioButton itsLoadProtienInfoRadioBtn;

	private PComboBox itsN_TerminalCmb;

	private PComboBox itsC_TerminalCmb;

	private PComboBox itsCysteineCmb;

	private PComboBox itsMethionineCmb;

	private JButton itsGeneratePeptidesBtn;

	private Dimension itsAllCmbDimension;

	private Dimension itsTolCmbDimension;

	private PDefaultTableModel itsPeptideTableModel;

	private JTable itsPepDataTable;

	private JLabel itsEnzymeUsedLbl;

	private JLabel itsMiscleavageLbl;

	/**
	 * The PeptideInfo objects behind the peptide table, in row order. populatePeptideDataTable
	 * replaces it, and getUpdatedPeptideInfoList reads element i together with row i, so the list
	 * and the table must always change together.
	 */
	private List itsSelectedPeptideInfoList;

	/**
	 * Peptide table columns that hold the galmetia type of the first and second site. Only these
	 * columns get cell editors, and updateCellEditedValue_IfAny commits pending edits in them.
	 */
	private final int GALMETIA_TYPE_1_COL_INDEX = 4;

	private final int GALMETIA_TYPE_2_COL_INDEX = 6;

	private JButton itsNextBtn;

	private JButton itsPreviousBtn;

	private JPanel itsGalmetiaProfilePanel;

	private JPanel itsProtienPeptideInfoPanel;

	private Container itsContentPane;

	private JPanel itsChargeStatePanel;// holds the 'Charged State' field

	private JButton itsRemovePeptideBtn;

	private JButton itsEditPeptideBtn;

	private JButton itsSaveAsTemplateBtn;

	private JButton itsUpdateModificationBtn;

	/**
	 * Static, so every instance of the dialog shares it. It is set when peptides come from the
	 * user or from a template, and the edit branch of PeptideTableActionListener then lets the
	 * peptide dialog edit them.
	 */
	public static boolean itsIsSpecifiedPeptides = false;

	/**
	 * Static like itsIsSpecifiedPeptides. It is set when peptides come from the protein generator,
	 * and the edit branch then opens the peptide dialog read-only.
	 */
	public static boolean itsIsProtienVerifiedPeptides = false;

	/**
	 * Peptide table indexes. Column 7 holds the mass as text, which getPeptideMassList and
	 * updatePeptideDataTable read and write. Column 8 holds the clickable modification link.
	 */
	private final int PEPTIDE_MASS_COL_INDEX = 7;

	private final int PEPTIDE_MODIFICATION_COL_INDEX = 8;

	private final int PROFILE_NAME_COL_INDEX = 0;

	/**
	 * Column index 4 is also used by GALMETIA_TYPE_1_COL_INDEX, and column 5 by
	 * GALMETIA_SITE_2_COL_INDEX. These constants apply to different tables, so each must only be
	 * used with its own table model.
	 */
	private final int PRECURSORION_MZ_COL_INDEX = 4;

	private final int CHARGED_STATE_COL_INDEX = 5;

	/**
	 * More peptide table indexes: sequence in column 2, first site in 3, second site in 5, row
	 * number in 0. PROFILE_NAME_COL_INDEX belongs to the profile table instead.
	 */
	private final int GALMETIA_SEQUENCE_INDEX = 2;

	private final int GALMETIA_SITE_2_COL_INDEX = 5;

	private final int GALMETIA_SITE_1_COL_INDEX = 3;

	private final int ROW_NO_COL_INDEX = 0;

	/**
	 * Row indexes whose second-site cell is filled, as computed by getGSite2ValidInfoList.
	 * MyDefaultPeptideTableModel makes column 6 editable only for these rows, so the list is
	 * recomputed after every change to the peptide rows.
	 */
	private List itsGSyte2ValidInfoList;

	/**
	 * Snapshot of the enzyme, missed cleavage and four modification selections, taken by
	 * updateProtienModificationValues. validatePeptideModificationChanges compares the combos
	 * against it to find changes made after the peptides were built, and it also overwrites the
	 * four modification fields while it checks.
	 */
	private String itsEnzymeUsedValue;

	private String itsMiscleavageValue;

	private String itsNterminalValue;

	private String itsCterinalValue;

	private String itsCysteineValue;

	private String itsMithionineValue;

	/**
	 * Records which radio button of each pair was last active. actions handles a click only when
	 * its button was not already active, so a second click on the same button does nothing. When
	 * the user refuses to clear the table, the other button of the pair is selected again.
	 */
	private boolean itsSwissProtIDRdbState = true;

	private boolean itsProtienSeqRdbState = false;

	private boolean itsLoadProtnfoRbtState = true;

	private boolean itsLoadPepSeqRbtState = false;

	private JButton itsCancel1Btn;

	private JButton itsHelp1Btn;

	private JRadioButton itsNewPeptideSeqRbt;

	private JRadioButton itsSavedTemplateRbt;

	private JComboBox itsSavedTempComboBox;

	private JButton itsAddPeptideBtn;

	private JButton itsRemoveTemplateBtn;

	/**
	 * The same click guard for the new peptide and saved template radio buttons, used by
	 * PeptideTableActionListener.
	 */
	private boolean itsNewPeptideSeqRbtState = true;

	private boolean itsSavedTemplateRbtState = false;

	/**
	 * Maps a profile name to the peptide row indexes whose mass lies within the parent ion error
	 * of that profile's deconvoluted mass. getUnmatchedPeptidesAndProfilesInfoList fills it, and
	 * removeProfilesFromTable removes the profile's entry.
	 */
	Map itsTolCriteriaSpecialPepProfileMap = new TreeMap();

	/**
	 * The protein used for peptide generation: fetched by ID, built from the typed sequence, or
	 * set to null when the load peptide option is chosen.
	 */
	private ProteinDetailsInfo itsProteinDetailsInfo = null;

	private IntegerField itsIntenstiyFilterTextField;

	private JCheckBox itsIntensityFilterChkBox;
	
	private PComboBox itsMSLevelCombo;
	
	/**
	 * Read by isValidProfilePeptideCountForSearch. It starts false, and while it is false an Add
	 * that reaches the limit is still allowed as long as at least one profile fits.
	 */
	private boolean isAllowToAddMaxProfiles = false;

	//used for adding user defined adduct combinations
	private UserDefAdductCombinationPanel itsOtherAdductPanel;
	//for maintaining destination of peak error tolerence unit
	JRadioButton itsDaRbt=null;
	JRadioButton itsmDaRbt=null;
	JRadioButton itsPpmRbt=null;
	JRadioButton itsPeakErrorDaRbt=null,itsPeakErrormDaRbt =null,itsPeakErrorPpmRbt=null;
	
	private JCheckBox itsFirstNo_MisedcleavageChkBox;
    
    private JCheckBox itsSecondNo_MisedcleavageChkBox;

    private JCheckBox itsThirdNo_MisedcleavageChkBox;

    String[] itsNo_MissClv; ;

    private JCheckBox itsSearchSpecifiedIonCheckBx;

    private JButton itsIButton;

	//Agilent specific file type containing profiles
	private boolean isAgilentCEFFileType;
	
	private Map itsSelectedCEFProfilesMap;
	
	private HTPSelectProfilesSpecifyRangeParams itsHTPSelectProfilesSpecifyRangeParams;
	
	private Map itsSelectedOtherProfilesMap;// profiles of other file types

	/**
	 * Element 0 and element 1 of the counter list given to the other-file-type constructor.
	 */
	private int itsMSProfileCounter;

	private int itsMSMSProfileCounter;

	/**
	 * Set only by the other-file-type constructor. getProfileNames uses it to choose the profile
	 * loader.
	 */
	private boolean isOtherTypeHTP;

	/**
	 * Cached by isForLCMSHTPSearch. The constructors call that method before initializeComponents,
	 * because the ion species column, the hidden column indexes and the MS level default all
	 * depend on it.
	 */
	private boolean isForLCMSHTPSearch;

	

	/**
	 * The profiles found tied to quantitation nodes during an Add, with a node list for each and
	 * the profile numbers to remove. profileInvolvedInQuantitation fills them, and the Add clears
	 * the first two after showing the report.
	 */
	private Vector itsQuantitationRelatedProfileVector = new Vector();
	
	private List itsQuantitationNodesList = new ArrayList();
	
	private List itsAssociatedQuantitationNodeList = new ArrayList();

	private List itsProfileToBeDeleted = new ArrayList();
	
     private RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;
	
	

	/**
	 * Model index of the last-search column: 7 in LCMS mode, where the ion species column comes
	 * before it, and 6 otherwise. It is static, so all instances share it.
	 */
	public static int HTP_LAST_SEARCH_COL = 6;

	private Vector itsNoRTProfilesVector = new Vector();// names of the profiles that have no RT.
	
	/*
	 * Constructor. @param theFrame @param theHelpFileName @param
	 * theHelpAdvIndex @param theXMLParameter @param theGPQCManager
	 */
	public GPQCSearch_HTPDialog(TopFrame theFrame, String theHelpFileName,
			String theHelpAdvIndex, XMLParameter theXMLParameter,
			GPQCManager theGPQCManager, int theAllowedProfileCount) {
		super(theFrame, MenuBundle.getValue("SEARCH_PARAM_GPQC"));
		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;
		itsStandardSearchParameters = new StandardSearchParameters();
		itsGPQCManager = theGPQCManager;
		isAgilentCEFFileType = false;
		Utility.setDefaultCheckedMonosaccharides(itsXMLParameter,
				itsStandardSearchParameters.getAdvSrchParam());
		
		// Must run before initializeComponents, which reads the cached LCMS flag to add the ion
		// species column, shift the hidden column indexes and pick the MS level default.
		isForLCMSHTPSearch();
		
		initializeComponents();
		setLayout();
		pack();

		// Assigned after initializeComponents, so the caller's count replaces the config-based
		// value that initializeComponents set.
		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;
	}

	//Supports the Agilent specific file type containing profiles
	public GPQCSearch_HTPDialog(TopFrame theFrame, String theHelpFileName,
			String theHelpAdvIndex, XMLParameter theXMLParameter,
			GPQCManager theGPQCManager, Map theSelectedCEFProfilesMap,
			HTPSelectProfilesSpecifyRangeParams theHTPSelectProfilesSpecifyRangeParams, int theAllowedProfileCount) {
		super(theFrame, MenuBundle.getValue("SEARCH_PARAM_GPQC"));
		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;
		itsStandardSearchParameters = new StandardSearchParameters();
		itsGPQCManager = theGPQCManager;
		itsSelectedCEFProfilesMap = theSelectedCEFProfilesMap;
		itsHTPSelectProfilesSpecifyRangeParams=theHTPSelectProfilesSpecifyRangeParams;
		// Turns on CEF profile mode. Only MS level 2 is offered, the specified-ion check box and
		// info button are created, and getProfileNames loads profiles from the selected CEF map.
		isAgilentCEFFileType = true;
		
		
		Utility.setDefaultCheckedMonosaccharides(itsXMLParameter,itsStandardSearchParameters.getAdvSrchParam());
		
		isForLCMSHTPSearch();
		
		initializeComponents();
		setLayout();
		pack();

		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;
	}
	
	//Supports profiles of other file types
	public GPQCSearch_HTPDialog(TopFrame theFrame, String theHelpFileName,
			String theHelpAdvIndex, XMLParameter theXMLParameter,
			GPQCManager theGPQCManager, Map theSelectedOtherProfilesMap,
			HTPSelectProfilesSpecifyRangeParams theHTPSelectProfilesSpecifyRangeParams, int theAllowedProfileCount, List theProfileCountersList, boolean IsOtherTypeHTP) {
		super(theFrame, MenuBundle.getValue("SEARCH_PARAM_GPQC"));
		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;
		itsStandardSearchParameters = new StandardSearchParameters();
		itsGPQCManager = theGPQCManager;
		itsSelectedOtherProfilesMap = theSelectedOtherProfilesMap;
		itsHTPSelectProfilesSpecifyRangeParams=theHTPSelectProfilesSpecifyRangeParams;
		isAgilentCEFFileType = false;
		// Other file types: getProfileNames loads profiles from itsSelectedOtherProfilesMap
		// through the profile manager's loader for non-CEF profiles.
		isOtherTypeHTP=IsOtherTypeHTP;
		
		
		Utility.setDefaultCheckedMonosaccharides(itsXMLParameter,itsStandardSearchParameters.getAdvSrchParam());
		
		isForLCMSHTPSearch();
		
		initializeComponents();
		setLayout();
		pack();

		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;
		
		// The counter list must hold at least two Integers. They are read only after the layout is
		// built, so no component created above sees them.
		itsMSProfileCounter=(Integer)theProfileCountersList.get(0);
		itsMSMSProfileCounter=(Integer)theProfileCountersList.get(1);
	}

	/**
	 * Returns parameter object to caller.
	 * 
	 * @return StandardSearchParameters StandardSearchParameters Object
	 */
	public StandardSearchParameters getParameters() {
		return itsStandardSearchParameters;
	}

	/**
	 * Returns HashMap to caller.
	 * 
	 * @return HashMap Object
	 */
	public HashMap getProfileDataMap() {
		// Null until the first profile is added.
		return itsProfileDataMap;
	}

	/**
	 * Returns List that contains details of profiles like profile no., profile
	 * name etc.
	 * 
	 * @return List Object
	 */
	public List getProfileDetailsList() {
		return itsProfileDetailsList;
	}

	/**
	 * Set Layout of Dialog and Create MainScreen GUI.
	 */
	protected void setLayout() {
		itsContentPane = getContentPane();
		itsContentPane.setLayout(new BoxLayout(itsContentPane, BoxLayout.Y_AXIS));

		// The first page is built before the second. createSearchPanel creates
		// itsDerivatizedComboBox there, and createProfilePanel on the second page copies its size.
		itsProtienPeptideInfoPanel = createProtienPeptideInfoPanel();
		itsGalmetiaProfilePanel = createGalmetiaProfilePanel();

		itsContentPane.add(itsProtienPeptideInfoPanel);
		itsContentPane.add(itsGalmetiaProfilePanel);
		// The galmetia profile panel is added and then removed at once, so only the protein/peptide
		// panel shows at first; the galmetia panel is built here but shown later, presumably when
		// moving to the next page.
		itsContentPane.remove(itsGalmetiaProfilePanel);

		// listeners for the Advance, Default and Reset buttons
		itsAdvanceBtn.addActionListener(itsBtnListener);
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsResetBtn.addActionListener(itsBtnListener);

		//added to set enable the panel only of multiple adduct is selected
		if (((String) itsAdductComboBox.getSelectedItem())
				.equalsIgnoreCase("Multiple Adducts")) {

			//set enable the panel of custom adduct combinations
			itsOtherAdductPanel.setEnableOrDisable(true);
		} else {
			//desable the panel of custom adduct combinations
			itsOtherAdductPanel.setEnableOrDisable(false);
		}			
	}

	/**
	 * Creates the search panel
	 * 
	 * @return the search panel
	 */
	private JPanel createSearchPanel() {
		TitledBorder aSearchTitleBorder = BorderFactory
				.createTitledBorder(MenuBundle.getValue("GALMETIA_PARAM"));
		aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
		JPanel aSearchPanel = new JPanel();
		aSearchPanel.setLayout(new BoxLayout(aSearchPanel,
				BoxLayout.Y_AXIS));

		aSearchPanel.setBorder(aSearchTitleBorder);
		aSearchPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		
		// Built here rather than in initializeComponents. createProfilePanel later copies this
		// combo's preferred size for the profile combo boxes, which works because setLayout builds
		// the first page before the second.
		itsDerivatizedComboBox = new PComboBox(itsXMLParameter
				.getDerivatisationList().toArray());
		// Index 1 is the default derivatisation. executeSearch refuses index 0, and
		// setDefaultParameterForSearch returns to index 1.
		itsDerivatizedComboBox.setSelectedIndex(1);

		itsDerivatizedComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});

		
		JPanel aRedPanel = createRedPanel();
		// itsTolCmbDimension is 50x22, set in initializeComponents, so both tolerance fields get
		// the same narrow width.
		itsParentIonError.setPreferredSize(itsTolCmbDimension);
		itsPeaksErrorTol.setPreferredSize(itsTolCmbDimension);

		aSearchPanel.add(createProtienModificationPanel());
		aSearchPanel.add(aRedPanel); 
		aSearchPanel.add(createPeptidesInfoPanel());
		return aSearchPanel;
	}

	/**
	 * Create the profile selection panel
	 * 
	 * @return the profile panel
	 */
	private JPanel createProfilePanel() {

		// Starts empty. The m/z field and charge combo stay disabled until myItemListener sees a
		// real profile or scan chosen.
		itsPrecursorIonMZ.setText("");

		Border aProfileBorder = BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED);

		TitledBorder aProfileTitle = BorderFactory.createTitledBorder(
				aProfileBorder, MenuBundle.getValue("SELCT_PROFILE_TITLE"));
		aProfileTitle.setTitleJustification(TitledBorder.LEFT);

		JPanel aCompletePanel = new JPanel();
		aCompletePanel.setLayout(new BoxLayout(aCompletePanel,
				BoxLayout.Y_AXIS));
		JPanel aProfilePanel = new JPanel();
		aProfilePanel.setLayout(new BoxLayout(aProfilePanel, BoxLayout.X_AXIS));
		aCompletePanel.setBorder(aProfileTitle);

		JLabel aLabel = new JLabel(MenuBundle.getValue("SELECT_XLS_PROFILE")
				+ ":");

		JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aLabel);
		aLabel.setDisplayedMnemonic(KeyEvent.VK_L);
		aLabel.setLabelFor(itsSelectProfileCmb);
		JPanel aCmbPanel = new JPanel(new BorderLayout());
		aCmbPanel.add(itsSelectProfileCmb, BorderLayout.CENTER);
		aProfilePanel.add(aLabelPanel);
		aProfilePanel.add(aCmbPanel);
		//start: For Selecting MS level support
		JPanel aMsPanel = new JPanel(new BorderLayout());
		
		JLabel aMsLabel = new JLabel(MenuBundle.getValue("MS_LEVEL_LBL"));
		aMsLabel.setDisplayedMnemonic(KeyEvent.VK_COLON);
		aMsLabel.setLabelFor(itsMSLevelCombo);
		
		aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aMsLabel);
		
		aMsPanel.add(itsMSLevelCombo,BorderLayout.CENTER);
		
		

		
		
		aProfilePanel.add(aLabelPanel);
		aProfilePanel.add(aMsPanel);
		
		aCmbPanel = new JPanel(new BorderLayout());
		JLabel aJLabel = new JLabel(" " + MenuBundle.getValue("SCANS_HTP"));
		aJLabel.setDisplayedMnemonic(KeyEvent.VK_S);
		aJLabel.setLabelFor(itsChildProfileCmb);
		aProfilePanel.add(aJLabel);
		aProfilePanel.add(aCmbPanel);
		aCmbPanel.add(itsChildProfileCmb, BorderLayout.CENTER);
		
			aLabel = new JLabel("<html>"
				+ MenuBundle.getValue("PRECURSOR_HTP") + ":");
		aLabel.setDisplayedMnemonic(KeyEvent.VK_U);
		aLabel.setLabelFor(itsPrecursorIonMZ);
		aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aLabel);
		aProfilePanel.add(aLabelPanel);

		aCmbPanel = new JPanel(new BorderLayout());
		aCmbPanel.add(itsPrecursorIonMZ, BorderLayout.CENTER);
		aProfilePanel.add(aCmbPanel);

		aLabel = new JLabel(MenuBundle.getValue("CHARGE_HTP") + ":");
		aLabel.setDisplayedMnemonic(KeyEvent.VK_G);
		// add ChargeState ComboBox
		itsChargedStateCmb = new PComboBox();
		
		// added for making edittable
		itsChargedStateCmb.setEditable(true);

		JTextComponent aComboEditor = (JTextComponent) itsChargedStateCmb
				.getEditor().getEditorComponent();

		// only digits and backspace are accepted
		aComboEditor.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(final KeyEvent theKeyEvent) {
				final char aSelectedKeyChar = theKeyEvent.getKeyChar();

				if (!((aSelectedKeyChar >= '0' && aSelectedKeyChar <= '9') || (aSelectedKeyChar == KeyEvent.VK_BACK_SPACE))) {
					theKeyEvent.setKeyChar('\0');
				}
			}

		});

		aLabel.setLabelFor(itsChargedStateCmb);
		aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLabelPanel.add(aLabel);
		aProfilePanel.add(aLabelPanel);

		itsChargeStatePanel = new JPanel(new BorderLayout());
		itsChargeStatePanel.add(itsChargedStateCmb, BorderLayout.CENTER);
		aProfilePanel.add(itsChargeStatePanel);

		aCompletePanel.add(aProfilePanel);

		// Disabled until a specific profile is chosen, when myItemListener enables them. An Add
		// with Select all does not read them.
		itsPrecursorIonMZ.setEnabled(false);
		itsPrecursorIonMZ.setEditable(false);
		itsChargedStateCmb.setEnabled(false);
		itsChargedStateCmb.setEditable(false);

		itsChargedStateCmb.setPreferredSize(new Dimension(75,22));
		itsPrecursorIonMZ.setPreferredSize(new Dimension(75,22));
		// The profile combos take the size of the derivatisation combo, which createSearchPanel
		// has already created.
		itsChildProfileCmb.setPreferredSize(itsDerivatizedComboBox.getPreferredSize());
		itsSelectProfileCmb.setPreferredSize(itsDerivatizedComboBox.getPreferredSize());
		
		itsChargedStateCmb.setMinimumSize(new Dimension(75,22));
		itsPrecursorIonMZ.setMinimumSize(new Dimension(75,22));
		itsChildProfileCmb.setMinimumSize(itsDerivatizedComboBox.getPreferredSize());
		itsSelectProfileCmb.setMinimumSize(itsDerivatizedComboBox.getPreferredSize());
		
		itsChargedStateCmb.setMaximumSize(new Dimension(75,22));
		itsPrecursorIonMZ.setMaximumSize(new Dimension(75,22));
		itsChildProfileCmb.setMaximumSize(itsDerivatizedComboBox.getPreferredSize());
		itsSelectProfileCmb.setMaximumSize(itsDerivatizedComboBox.getPreferredSize());
		
		
		aCompletePanel.add(createAddedPanel());
		return aCompletePanel;
	}
	
	private JPanel createRedPanel()
	{
		Border aRedBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aRedTitle = BorderFactory.createTitledBorder(aRedBorder,MenuBundle.getValue("PROTIEN_PEPTIDE_DETAILS"));
		aRedTitle.setTitleJustification(TitledBorder.LEFT); 
		JPanel aRedPanel = new JPanel();
		aRedPanel.setLayout(new BoxLayout(aRedPanel, BoxLayout.PAGE_AXIS));
		JPanel aTempPanel_3 = new JPanel (new FlowLayout(FlowLayout.LEFT));
		
		JPanel aCenterPanel = new JPanel();
		aCenterPanel.setLayout(new BoxLayout(aCenterPanel, BoxLayout.LINE_AXIS));
		
		JLabel aBlankLbl = new JLabel("       ");
		aCenterPanel.add(aBlankLbl);
		aCenterPanel.add(createProtienSeqPanel());
		
		JPanel aTemp2Panel = new JPanel(new BorderLayout());
		aBlankLbl = new JLabel("        ");
		
		JPanel aGenPepBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// A FlowLayout panel ignores the BorderLayout constraint, so the button is simply
		// appended.
		aGenPepBtnPanel.add(itsGeneratePeptidesBtn,BorderLayout.CENTER);
		
		aTemp2Panel.add(createCleavageInfoPanel(),BorderLayout.NORTH);
		aTemp2Panel.add(aGenPepBtnPanel,BorderLayout.SOUTH);
		aCenterPanel.add(aTemp2Panel);

		aBlankLbl = new JLabel("                      ");
		
		// The radio button serves as the title of the border around its panel.
		ComponentTitledBorder aCompTitleBrdr2 = new ComponentTitledBorder(itsLoadPeptideSeqRadioBtn, aTempPanel_3, BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		aTempPanel_3.setBorder(aCompTitleBrdr2);
		aTempPanel_3.add(createSpecifyPeptidesPanel());
		
		JPanel aProtInfoRbtPanelfinal = new JPanel();
		aProtInfoRbtPanelfinal.setLayout(new BoxLayout(aProtInfoRbtPanelfinal, BoxLayout.PAGE_AXIS));
		
		ComponentTitledBorder aCompTitleBrdr = new ComponentTitledBorder(itsLoadProtienInfoRadioBtn, aProtInfoRbtPanelfinal, BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		aProtInfoRbtPanelfinal.setBorder(aCompTitleBrdr);
		
		aProtInfoRbtPanelfinal.add(aCenterPanel);
		
		aProtInfoRbtPanelfinal.add(aTempPanel_3);
		
		aRedPanel.add(aProtInfoRbtPanelfinal);
		aRedPanel.add(aTempPanel_3);
		
		JPanel aEditRemovePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aEditRemovePanel.add(itsEditPeptideBtn);
		aEditRemovePanel.add(itsRemovePeptideBtn);
		
		JPanel aSaveTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSaveTempPanel.add(itsSaveAsTemplateBtn);
		aSaveTempPanel.add(itsUpdateModificationBtn);
		
		JPanel aBottomPanel = new JPanel(new BorderLayout());
		aBottomPanel.add(aSaveTempPanel,BorderLayout.WEST);
		aBottomPanel.add(aEditRemovePanel,BorderLayout.EAST);
		
		aRedPanel.setBorder(aRedTitle);
		return aRedPanel;
	}
	
	private JPanel createSpecifyPeptidesPanel()
	{
		Border aOptionBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aOptionTitle = BorderFactory.createTitledBorder(aOptionBorder,"Options");
		aOptionTitle.setTitleJustification(TitledBorder.LEFT); 
		JPanel aUpperPanel = new JPanel();
		aUpperPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		aUpperPanel.add(itsNewPeptideSeqRbt);
		aUpperPanel.add(itsAddPeptideBtn);
		aUpperPanel.add(new JLabel("    "));
		aUpperPanel.add(itsSavedTemplateRbt);
		aUpperPanel.add(itsSavedTempComboBox);
		aUpperPanel.add(itsRemoveTemplateBtn);
		aUpperPanel.add(new JLabel("   "));
		
		JPanel aTemp4Panel = new JPanel();
		aTemp4Panel.setLayout(new BoxLayout(aTemp4Panel, BoxLayout.X_AXIS));
		JLabel aBlankLbl = new JLabel("       ");
		aTemp4Panel.add(aBlankLbl);
		aTemp4Panel.add(aUpperPanel);
		
		return aTemp4Panel;
	}
	
	private JPanel createAddedPanel()
	{
		JPanel aCompleteProfilesPanel = new JPanel();
		aCompleteProfilesPanel.setLayout(new BoxLayout(aCompleteProfilesPanel, BoxLayout.Y_AXIS));
		
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aLbl = new JLabel(MenuBundle.getValue("PROFILE_SCAN")+": ");
		aTempPanel.add(aLbl);
		aTempPanel.add(itsProfileCountLbl);
		aCompleteProfilesPanel.add(aTempPanel);
		
		JPanel aProfileTablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JScrollPane aPane = new JScrollPane();
		aPane.getViewport().add(itsDataTable);	
		// The table's scroll height depends on ServerInfo.isEE and CEF mode. For example, EE with
		// CEF profiles gives 610x75, and neither gives 610x163.
		if (ServerInfo.isEE)
			if (isAgilentCEFFileType)
				aPane.setPreferredSize(new Dimension(610, 75));
			else
				aPane.setPreferredSize(new Dimension(610, 110));
		else
			if (isAgilentCEFFileType)
				aPane.setPreferredSize(new Dimension(610, 130));
			else
				aPane.setPreferredSize(new Dimension(610, 163));
		
		// Widths for the first five view columns. The hidden columns were already taken out of the
		// view in initializeComponents.
		itsDataTable.getColumnModel().getColumn(0).setPreferredWidth(60);
		itsDataTable.getColumnModel().getColumn(1).setPreferredWidth(70);
		itsDataTable.getColumnModel().getColumn(2).setPreferredWidth(55);
		itsDataTable.getColumnModel().getColumn(3).setPreferredWidth(55);
		itsDataTable.getColumnModel().getColumn(4).setPreferredWidth(70);
		
		aProfileTablePanel.add(aPane);
		
		// Button panel.
		JPanel aBtnPnl = new JPanel(new GridLayout(3,1,5,5));
				
		ClassLoader aImageLoader = getClass().getClassLoader();
		PButton aInfoBtn = new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")),
				new ImageIcon(aImageLoader.getResource("images/info_2.png")),
				new ImageIcon(aImageLoader.getResource("images/info_1.png")));
		aInfoBtn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
		aInfoBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showModDlg();
			}
		});
		// The captions "Add" and "Remove" also serve as action commands, because a JButton's
		// action command defaults to its text, and actions compares against these literals.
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
		
		// Edit and Remove stay disabled until addProfilesScans puts a row in the table, and are
		// disabled again when the table empties.
		itsEditBttn.setEnabled(false);
		itsRemoveToBtn.setEnabled(false);
		aProfileTablePanel.add(new JPanel());
		aProfileTablePanel.add(aBtnPnl);
		
		aCompleteProfilesPanel.add(aProfileTablePanel);
		return aCompleteProfilesPanel;
	}
	
	protected JPanel createButtonPanel()
	{
		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		aButtonPanel.add(itsHelpBtn);
		
		// The focus manager inherited from the base dialog is told to ignore the H character and
		// the Escape key.
		char[] aIgnoreChar = { 'H' };
		int[] aIgnoreKey = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
		TKFldMouseListener aMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aMouseListener);
		
		JPanel aBtnPanel = new JPanel();
		aBtnPanel.setLayout(new BoxLayout(aBtnPanel, BoxLayout.Y_AXIS));
		aBtnPanel.add(aButtonPanel);
		return aBtnPanel;
	}

    class MSLevelItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent theEvent) {
            Object aItem = ((PComboBox) theEvent.getSource()).getSelectedItem();
            // Only SELECTED events refilter the list. The DESELECTED event for the previous item
            // is ignored, so one change filters once.
            if (theEvent.getStateChange() == ItemEvent.SELECTED) {
                repopulateChildComboForMsLevel(aItem);
            }
        }
    }

    /**
     * Profile table model. Cells are read-only, column classes come from the first row, and every
     * column but the name column can be sorted.
     */
    class MyDefaultProfileTableModel extends PDefaultTableModel {
        public MyDefaultProfileTableModel(Vector theRowData, Vector theColVector) {
            super(theRowData, theColVector);
        }

        public Class getColumnClass(int c) {
            // Classes come from row 0. addProfilesScans fills rows with Strings, so a filled table
            // reports String for each column.
            if (getValueAt(0, c) != null)
                return getValueAt(0, c).getClass();
            else
                return null;
        }

        public int sortColumn(int theCol) {
            if (theCol != 0) {
                setHeaderProperties(theCol);
                // The shared row comparator is switched to GPQC mode before sorting.
                getRowComparator().setGPQC(true);
                sort(theCol, theCol);
            }
            return theCol;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

    }

    protected void initializeComponents() {
        // The base class creates the OK, Cancel and Help buttons and itsBtnListener, which the
        // buttons built below use, so it must run first.
        super.initializeComponents();
        try {
            String aDISPLAY_PREVIOUS_SEARCH = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("DISPLAY_PREVIOUS_SEARCH_PERFORMED");
            if (aDISPLAY_PREVIOUS_SEARCH == null)
                aDISPLAY_PREVIOUS_SEARCH = "1"; // By default display will be there
            // For example, a config value of "0" puts the hidden min m/z column at 6 and the
            // profile number column at 7 with no last-search column. Any other value gives 7 and
            // 8.
            if (Utility.getIntFromString(aDISPLAY_PREVIOUS_SEARCH) == 0) {
                HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;
                HIDDEN_COL_PROFILE_NO = 7;
                isToDisplayLastSearch = false;
            } else {
                HIDDEN_COL_MIN_MZ_OF_PROFILE = 7;
                HIDDEN_COL_PROFILE_NO = 8;
                isToDisplayLastSearch = true;
            }
            // LCMS mode puts the ion species column before the last-search column, which moves
            // both hidden columns and the last-search column up by one.
            if (isForLCMSHTPSearch) {
                HIDDEN_COL_MIN_MZ_OF_PROFILE += 1;
                HIDDEN_COL_PROFILE_NO += 1;
                HTP_LAST_SEARCH_COL = 7;
            } else
                HTP_LAST_SEARCH_COL = 6;
            itsAllCmbDimension = new Dimension(100, 22);
            itsTolCmbDimension = new Dimension(50, 22);
            itsSwissProdIDTxt = new JTextField();
            itsSwissProdIDTxt.setPreferredSize(new Dimension(100, 22));
            itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCED"));
            itsAdvanceBtn.setMnemonic('F');
            itsAdvanceBtn.setDefaultCapable(false);
            itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));
            itsDefaultBtn.setMnemonic('D');
            itsDefaultBtn.setDefaultCapable(false);
            itsNextBtn = new JButton(MenuBundle.getValue("NEXT") + "  >>");
            itsNextBtn.setMnemonic('N');
            itsNextBtn.setDefaultCapable(false);
            itsNextBtn.addActionListener(itsBtnListener);
            itsPreviousBtn = new JButton("<<  " + MenuBundle.getValue("PREVIOUS"));
            itsPreviousBtn.setMnemonic('P');
            itsPreviousBtn.setDefaultCapable(false);
            itsPreviousBtn.addActionListener(itsBtnListener);
            itsGeneratePeptidesBtn = new JButton(MenuBundle.getValue("VERIFY_PROTEIN_BTN"));
            itsGeneratePeptidesBtn.setMnemonic('V');
            itsGeneratePeptidesBtn.addActionListener(itsBtnListener);
            itsResetBtn = new JButton(MenuBundle.getValue("RESET"));
            itsResetBtn.setMnemonic('R');
            itsResetBtn.setDefaultCapable(false);
            itsResetBtn.setEnabled(false);
            // FloatField arguments: a starting value from the XML defaults, then the min, max and
            // default from StandardSearchParameters, and a width of 12.
            itsParentIonError = new FloatField(itsXMLParameter.getDefaultParentIonError(),
                    itsStandardSearchParameters.getParent_Ion_Error_Min(),
                    itsStandardSearchParameters.getParent_Ion_Error_Max(),
                    itsStandardSearchParameters.getParent_Ion_Error_default(), 12);
            itsPeaksErrorTol = new FloatField(itsXMLParameter.getDefaultPeakTolerance(),
                    itsStandardSearchParameters.getPeak_tolerence_Min(),
                    itsStandardSearchParameters.getPeak_tolerence_Max(),
                    itsStandardSearchParameters.getPeak_tolerence_default(), 12);
            itsPrecursorIonMZ = new DoubleField(itsXMLParameter.getDefaultParentIon(),
                    itsStandardSearchParameters.getMYZ_Min(), itsStandardSearchParameters.getMYZ_Max(),
                    itsStandardSearchParameters.getMYZ_default(), 12);
            itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"), false);
            itsIncludeSubCheckBox.setMnemonic('B');
            if (isAgilentCEFFileType) {
                itsSearchSpecifiedIonCheckBx = new JCheckBox(MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH") + ".");
                itsSearchSpecifiedIonCheckBx.setMnemonic('B');
                ClassLoader aImageLoader = this.getClass().getClassLoader();
                itsIButton = new JButton(new ImageIcon(aImageLoader.getResource("images/Info.png")));
                itsIButton.setFocusPainted(false);
                itsIButton.setRolloverIcon(new ImageIcon(aImageLoader.getResource("images/Info_Rollover.png")));
                itsIButton.setPressedIcon(new ImageIcon(aImageLoader.getResource("images/Info_Pressed.png")));
                itsIButton.setBorderPainted(false);
                itsIButton.setPreferredSize(new Dimension(21, 21));
                itsIButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent theActionEvent) {
                        AgilentCEFSpecifiedIonMSGDlg aDlg = new AgilentCEFSpecifiedIonMSGDlg(itsParentFrame);
                        aDlg.showDlg();
                    }
                });
            }
            char[] aAllowedChar = {'A', 'R', 'N', 'D', 'C', 'E', 'Q', 'G', 'H', 'I', 'L', 'K', 'M', 'F', 'P', 'S', 'T',
                    'W', 'Y', 'V'};
            itsErrorTollerenceBtn = new JButton(MenuBundle.getValue("ERROR_TOLLERENCE_BTN"));
            itsErrorTollerenceBtn.setMnemonic('T');
            itsErrorTollerenceBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // the complete dialog will be initialized every time & not just its model
                    ErrorToleranceDlg aErrorTolranceDlg = new ErrorToleranceDlg(itsParentFrame,
                            itsStandardSearchParameters, itsXMLParameter);
                    aErrorTolranceDlg.showDlg();
                    // The error tolerance dialog's parameter object replaces this dialog's object,
                    // so all later reads and setValues go through the returned object.
                    itsStandardSearchParameters = aErrorTolranceDlg.getStandardParameter();
                }
            });
            itsErrorTollerenceBtn.setEnabled(true);
            ButtonGroup aButtonGroup = new ButtonGroup();
            ButtonGroup aButtonGroup_2 = new ButtonGroup();
            itsProtienSeqRadioBtn = new JRadioButton(MenuBundle.getValue("PROTIEN_SEQUENCE"));
            itsProtienSeqRadioBtn.setMnemonic('P');
            itsLoadPeptideSeqRadioBtn = new JRadioButton(MenuBundle.getValue("LOAD_PEPTIDE_SEQUENCE") + ":");
            itsSwissProdProtienIDRbt = new JRadioButton(MenuBundle.getValue("SWISS_PROT_PROTIEN_ID") + ":");
            itsSwissProdProtienIDRbt.setMnemonic('W');
            itsLoadProtienInfoRadioBtn = new JRadioButton(MenuBundle.getValue("PROTIEN_INFORMATION"));
            aButtonGroup.add(itsProtienSeqRadioBtn);
            aButtonGroup.add(itsSwissProdProtienIDRbt);
            aButtonGroup_2.add(itsLoadProtienInfoRadioBtn);
            aButtonGroup_2.add(itsLoadPeptideSeqRadioBtn);
            itsLoadProtienInfoRadioBtn.addActionListener(itsBtnListener);
            itsLoadPeptideSeqRadioBtn.addActionListener(itsBtnListener);
            // Load protein info and the protein ID option start selected, which matches the
            // initial true values of itsLoadProtnfoRbtState and itsSwissProtIDRdbState.
            itsLoadProtienInfoRadioBtn.setSelected(true);
            itsProtienSeqRadioBtn.addActionListener(itsBtnListener);
            itsSwissProdProtienIDRbt.addActionListener(itsBtnListener);
            itsParentIonError.validateOnFocusLost(true);
            itsPeaksErrorTol.validateOnFocusLost(true);
            itsPrecursorIonMZ.validateOnFocusLost(true);
            itsSwissProdProtienIDRbt.setSelected(true);
            // actions looks for the literal "Search", and a button's action command defaults to
            // its text, so the SEARCH caption must read Search.
            itsOkBtn.setText(MenuBundle.getValue("SEARCH"));
            // Entry 0 means the charge follows the precursor m/z. setValues stores it as product
            // charge 0 and parses the other entries as integers.
            String[] aChargeArr = {MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"), "1", "2", "3", "4", "5", "6", "7",
                    "8"};
            itsProductChargeState = new JComboBox(aChargeArr);
            itsProductChargeState.setSelectedItem(MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"));
            // getProfileNamesByThread loads the profiles on a worker thread behind a progress
            // dialog. The row count is at least five and grows with the item count, so every entry
            // shows without scrolling.
            itsSelectProfileCmb = new PComboBox(getProfileNamesByThread().toArray());
            itsSelectProfileCmb
                    .setMaximumRowCount(itsSelectProfileCmb.getItemCount() >= 5 ? itsSelectProfileCmb.getItemCount() : 5);
            itsChildProfileCmb = new PComboBox();
            itsChildProfileCmb.setEnabled(false);
            // Both combo boxes share myItemListener, which tells them apart by event source.
            itsSelectProfileCmb.addItemListener(new myItemListener());
            itsChildProfileCmb.addItemListener(new myItemListener());
            itsChildProfileMSLevelVector = new Vector();
            Vector aMsLevelVector = new Vector();
            // CEF mode offers only MS level 2. Otherwise the list is All, levels 1 to 7 and N/A,
            // and repopulateChildComboForMsLevel matches N/A to profiles with MS level 0.
            if (isAgilentCEFFileType)
                aMsLevelVector.add("2");
            else {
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
            // Index 2 is "2" in the full list, so LCMS mode starts filtered to MS level 2.
            if (isForLCMSHTPSearch)
                itsMSLevelCombo.setSelectedIndex(2);
            else
                itsMSLevelCombo.setSelectedIndex(0);
            itsMSLevelCombo.setEnabled(false);
            itsMSLevelCombo.setPreferredSize(new Dimension(48, 22));
            itsMSLevelCombo.setMaximumSize(new Dimension(48, 22));
            itsMSLevelCombo.setMinimumSize(new Dimension(48, 22));
            itsMSLevelCombo.addItemListener(new MSLevelItemListener());
            Vector aColVector = new Vector();
            Vector aDataVector = new Vector();
            aColVector.add(MenuBundle.getValue("PROFILE_NAME_DOUBLE"));
            aColVector.add(MenuBundle.getValue("RETENTION_TIME_COLUMN_LBL"));
            aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_DOUBLE"));
            aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL_DOUBLE"));
            aColVector.add(MenuBundle.getValue("PARENT_ION_MBYZ_DOUBLE"));
            aColVector.add(MenuBundle.getValue("CHARGE_HTP_DOUBLE"));
            // This column order fixes the row vector layout that addProfilesScans must follow:
            // name, retention time, scan number, MS level, precursor m/z and charge, then the
            // optional ion species and last-search columns, then min m/z and profile number.
            if (isForLCMSHTPSearch)
                aColVector.add(MenuBundle.getValue("ION_SPECIES"));
            if (isToDisplayLastSearch)
                aColVector.add(MenuBundle.getValue("LAST_SEARCH_DOUBLE"));
            aColVector.add("Min MZ of profile");
            aColVector.add("Profile No"); // COL for Profile No
            itsTableModel = new MyDefaultProfileTableModel(aDataVector, aColVector);
            // The 4x8 default model is replaced by setModel two lines below.
            itsDataTable = new JTable(4, 8);
            itsDataTable.getTableHeader().setReorderingAllowed(false);
            itsDataTable.setModel(itsTableModel);
            itsTableModel.addHeaderListener(itsDataTable.getTableHeader());
            setHeaderImages();
            // Hiding the Min MZ of profile column and then the Profile No column, which shifts into the same index.
            itsDataTable.removeColumn(itsDataTable.getColumnModel().getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE));
            itsDataTable.removeColumn(itsDataTable.getColumnModel().getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE));
            // Registered for Object.class, so it paints every cell of the profile table.
            TableCellRenderer aRenderer = new CustomTableCellRenderer();
            itsDataTable.setDefaultRenderer(Object.class, aRenderer);
            itsDataTable.getColumnModel().getColumn(0).setMinWidth(200);
            itsDataTable.getColumnModel().getColumn(0).setMaxWidth(450);
            // Added peptide table col.
            Vector aPepColVector = new Vector();
            Vector aPepDataVector = new Vector();
            aPepColVector.add("#");
            aPepColVector.add(MenuBundle.getValue("START_END"));
            aPepColVector.add(MenuBundle.getValue("PEPTIDE_SEQUENCE_1"));
            aPepColVector.add(MenuBundle.getValue("G_SITE_1_TBL_HEADER"));
            aPepColVector.add(MenuBundle.getValue("GALMETIA_T_1_TBL_HEADER"));
            aPepColVector.add(MenuBundle.getValue("G_SITE_2_TBL_HEADER"));
            aPepColVector.add(MenuBundle.getValue("GALMETIA_T_2_TBL_HEADER"));
            aPepColVector.add(MenuBundle.getValue("PEP_MASS"));
            aPepColVector.add(MenuBundle.getValue("PEPTIDE_MODIFICATION"));
            // Peptide columns: 0 row number, 1 start-end, 2 sequence, 3 and 4 first site and its
            // type, 5 and 6 second site and its type, 7 mass, 8 modification link.
            itsPeptideTableModel = new MyDefaultPeptideTableModel(aPepDataVector, aPepColVector);
            itsPepDataTable = new JTable(4, 7);
            itsPepDataTable.getTableHeader().setReorderingAllowed(false);
            itsPepDataTable.setModel(itsPeptideTableModel);
            TableCellRenderer aDefaultRenderer = new CustomPeptideTableCellRenderer();
            try {
                itsPepDataTable.setDefaultRenderer(Object.class, aDefaultRenderer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The grouped header must be installed first, because the column group below is added
            // to this header object.
            itsPepDataTable.setTableHeader(new GroupableTableHeader(itsPepDataTable.getColumnModel()));
            TableColumnModel aTabelColMod = itsPepDataTable.getColumnModel();
            ColumnGroup aColumnGrp = new ColumnGroup(MenuBundle.getValue("GPQC_PEPTIDE_TABLE_COL_SITES_OF_GLYCOSYLATION"));
            // Columns 3 to 6 (the two glycosylation sites and their galmetia types) share one
            // spanning header.
            aColumnGrp.add(aTabelColMod.getColumn(3));
            aColumnGrp.add(aTabelColMod.getColumn(4));
            aColumnGrp.add(aTabelColMod.getColumn(5));
            aColumnGrp.add(aTabelColMod.getColumn(6));
            GroupableTableHeader aGrpHeader = (GroupableTableHeader) itsPepDataTable.getTableHeader();
            aGrpHeader.addColumnGroup(aColumnGrp);
            // A height of 40 leaves room for the spanning group row above the column names.
            aGrpHeader.setPreferredSize(new Dimension(aGrpHeader.getSize().width, 40));
            itsPepDataTable.setTableHeader(aGrpHeader);
            itsPepDataTable.updateUI();
            itsPepDataTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() { // writing new mouse motion for pep table
                public void mouseMoved(MouseEvent me) {
                    itsPepDataTable.getTableHeader().setToolTipText(
                            itsPepDataTable.getColumnName(itsPepDataTable.getTableHeader().columnAtPoint(
                                    new Point(me.getX(), me.getY()))));
                }
            });
            itsPeptideTableModel.addHeaderListener(itsPepDataTable.getTableHeader());
            setHeaderImagesGPQC(); // Setting Glycomics Utility Table Images
            // Columns 0, 3 and 5 get the alternating-color renderer. Columns 4 and 6 get the
            // galmetia type editor and renderer, matching what MyDefaultPeptideTableModel lets the
            // user edit.
            itsPepDataTable.getColumnModel().getColumn(0).setCellRenderer(aDefaultRenderer);
            itsPepDataTable.getColumnModel().getColumn(3).setCellRenderer(aDefaultRenderer);
            itsPepDataTable.getColumnModel().getColumn(5).setCellRenderer(aDefaultRenderer);
            itsPepDataTable.getColumnModel().getColumn(4).setCellEditor(new GalmetiaTypeEditor());
            itsPepDataTable.getColumnModel().getColumn(4).setCellRenderer(new GalmetiaTypeRenderer());
            itsPepDataTable.getColumnModel().getColumn(6).setCellEditor(new GalmetiaTypeEditor());
            itsPepDataTable.getColumnModel().getColumn(6).setCellRenderer(new GalmetiaTypeRenderer());
            itsPepDataTable.getColumnModel().getColumn(2).setCellRenderer(new MyToolTipRenderrer());
            itsPepDataTable.getColumnModel().getColumn(8).setCellRenderer(
                    new PeptideModificationCustomTableCellRenderer());
            try {
                itsPepDataTable.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent theMouseEvent) {
                        int aColumnNo = itsPepDataTable.columnAtPoint(theMouseEvent.getPoint());
                        int aRowNo = itsPepDataTable.rowAtPoint(theMouseEvent.getPoint());
                        // Column 8 is the modification link. Before the dialog opens on the
                        // clicked row's peptide, any changed modification combos must be confirmed
                        // and applied, and a refusal stops the click.
                        if (aColumnNo == 8) {
                            if (!validatePeptideModificationChanges()) {
                                return; // return if couldn't be updated.
                            }
                            // The row index is used as the list index. populatePeptideDataTable
                            // keeps the two aligned by building both from the same list.
                            PeptideInfo aPeptideInfo = (PeptideInfo) itsSelectedPeptideInfoList.get(aRowNo);
                            PeptideModificationsCompositeData aPeptideStandardParam = itsGPQCManager.getPeptideModificationsCompositeDataObject(aPeptideInfo);
                            PeptideModificationDlg aDialog = new PeptideModificationDlg(itsParentFrame, "Help", "Help",
                                    itsXMLParameter, aPeptideInfo.getPeptideSeq(), aPeptideStandardParam, 4);
                            aDialog.showDlg();
                        }
                    }
                });
                itsPepDataTable.addMouseMotionListener(new MouseMotionAdapter() {
                    public void mouseMoved(MouseEvent theMouseEvent) {
                        int aColumnNo = itsPepDataTable.columnAtPoint(theMouseEvent.getPoint());
                        // The hand cursor shows only over the link column.
                        if (aColumnNo == 8)
                            itsPepDataTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
                        else
                            itsPepDataTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        super.mouseMoved(theMouseEvent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            itsEditBttn = new JButton(MenuBundle.getValue("EDIT_HTP"));
            itsEditBttn.setMnemonic('E');
            itsCustomizeReportBtn = new JButton(MenuBundle.getValue("EXPORT_PARAMETERS_BTN_TITLE"));
            itsCustomizeReportBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    itsParentFrame.launchHTPExportReportDlg(4, false, null);
                }
            });
            itsCustomizeReportBtn.setMnemonic('R');
            String[] ar = {MenuBundle.getValue("NEGATIVE"), MenuBundle.getValue("POSITIVE")};
            itsIonModeComboBox = new PComboBox(ar);
            // The list is copied so the XML parameter list stays unchanged. Its "Formate" entry is
            // shown with an ion suffix, and setValues maps that text back to "Formate".
            List aTempAdductList = new ArrayList(itsXMLParameter.getAdductList());
            aTempAdductList.set(aTempAdductList.indexOf("Formate"), "Formate (HCOO\u207B )");
            itsAdductComboBox = new PComboBox(aTempAdductList.toArray());
            // The combination panel gets the ion mode and adduct combo boxes, plus the combination
            // data, H-adduct flag and adduct currently held by the parameters.
            itsOtherAdductPanel = new UserDefAdductCombinationPanel(itsParentFrame, itsXMLParameter,
                    itsStandardSearchParameters.getUserDefAdductCombinationData(), itsIonModeComboBox, itsAdductComboBox,
                    itsStandardSearchParameters.isWithHydrogenAdduct(), itsStandardSearchParameters.getSelectedAdduct());
            itsFragPatternBtn = new JButton(MenuBundle.getValue("FRAGMENTATION_PATTERN"));
            itsFragPatternBtn.addActionListener(itsBtnListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception in the large block above is only printed, and this code still runs. Each
        // modification combo lists "None" first and then the sorted names from its XML map, so
        // index 0 means no modification everywhere in this class.
        List aNewTempList = new ArrayList();
        List aTempList = new ArrayList(itsXMLParameter.getNTerminalModificationMap().keySet());
        Collections.sort(aTempList);
        aNewTempList.add("None");
        aNewTempList.addAll(aTempList);
        itsN_TerminalCmb = new PComboBox(aNewTempList.toArray());
        itsN_TerminalCmb.setPreferredSize(new Dimension(115, 22));
        aNewTempList = new ArrayList();
        aTempList = new ArrayList(itsXMLParameter.getCTerminalModificationMap().keySet());
        Collections.sort(aTempList);
        aNewTempList.add("None");
        aNewTempList.addAll(aTempList);
        itsC_TerminalCmb = new PComboBox(aNewTempList.toArray());
        itsC_TerminalCmb.setPreferredSize(new Dimension(115, 22));
        aNewTempList = new ArrayList();
        aTempList = new ArrayList(itsXMLParameter.getCysteineModificationMap().keySet());
        Collections.sort(aTempList);
        aNewTempList.add("None");
        aNewTempList.addAll(aTempList);
        itsCysteineCmb = new PComboBox(aNewTempList.toArray());
        itsCysteineCmb.setPreferredSize(new Dimension(115, 22));
        aNewTempList = new ArrayList();
        aTempList = new ArrayList(itsXMLParameter.getMethionineModificationMap().keySet());
        Collections.sort(aTempList);
        aNewTempList.add("None");
        aNewTempList.addAll(aTempList);
        itsMethionineCmb = new PComboBox(aNewTempList.toArray());
        itsMethionineCmb.setPreferredSize(new Dimension(115, 22));
        // Twice as many columns as the protein ID field. It starts disabled because the protein ID
        // option is the default.
        itsProtienseqArea = new JTextArea(3, itsSwissProdIDTxt.getColumns() * 2);
        itsProtienseqArea.setLineWrap(true);
        itsProtienseqArea.setEnabled(false);
        itsProtienseqArea.setBackground(getParent().getBackground());
        // ProtienSequenceDocument keeps only amino acid letters and X, in upper case, no matter
        // how the text arrives.
        itsProtienseqArea.setDocument(new ProtienSequenceDocument());
        List aNewTempList1 = new ArrayList();
        // "Select any" comes before the enzymes, so index 0 means no enzyme, and peptide
        // generation refuses it.
        List aTempList1 = ProteinDataBase.getEnzymeNameList();
        aNewTempList1.add("Select any");
        aNewTempList1.addAll(aTempList1);
        itsEnzymeUsedCmb = new PComboBox(aNewTempList1.toArray());
        Object[] aMissClvgVal = null;
        List aMissClvgList = itsXMLParameter.getMissClvgList();
        if (aMissClvgList != null)
            aMissClvgVal = aMissClvgList.toArray();
        itsRemovePeptideBtn = new JButton(MenuBundle.getValue("REMOVE_PEPTIDES_GPQC"));
        itsRemovePeptideBtn.addActionListener(new PeptideTableActionListener());
        itsRemovePeptideBtn.setEnabled(false);
        itsRemovePeptideBtn.setMnemonic('R');
        itsEditPeptideBtn = new JButton(MenuBundle.getValue("EDIT_PEPTIDE_GPQC"));
        itsEditPeptideBtn.addActionListener(new PeptideTableActionListener());
        itsEditPeptideBtn.setEnabled(false);
        itsEditPeptideBtn.setPreferredSize(itsRemovePeptideBtn.getPreferredSize());
        itsEditPeptideBtn.setMnemonic('D');
        itsSaveAsTemplateBtn = new JButton(MenuBundle.getValue("SAVE_AS_TMP"));
        itsSaveAsTemplateBtn.addActionListener(new PeptideTableActionListener());
        itsSaveAsTemplateBtn.setEnabled(false);
        itsSaveAsTemplateBtn.setMnemonic('S');
        itsUpdateModificationBtn = new JButton(MenuBundle.getValue("UPDATE_MODIFICATION_GPQC"));
        itsUpdateModificationBtn.addActionListener(new PeptideTableActionListener());
        itsUpdateModificationBtn.setMnemonic('U');
        itsUpdateModificationBtn.setEnabled(false);
        // The first page's Cancel borrows the base Cancel button's command text and simply closes
        // the dialog.
        itsCancel1Btn = new JButton(itsCancelBtn.getActionCommand());
        itsCancel1Btn.setPreferredSize(itsNextBtn.getPreferredSize());
        itsCancel1Btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeDialog();
            }
        });
        // Help on the first page opens itsHelpIndex in actions, while the base Help button on the
        // second page opens a fixed help file.
        itsHelp1Btn = new JButton("Help");
        itsHelp1Btn.setMnemonic('H');
        itsHelp1Btn.setPreferredSize(itsNextBtn.getPreferredSize());
        itsHelp1Btn.addActionListener(itsBtnListener);
        ButtonGroup aButtonGroup = new ButtonGroup();
        itsNewPeptideSeqRbt = new JRadioButton(MenuBundle.getValue("NEW_PEPTIDE_SEQ") + ":");
        itsNewPeptideSeqRbt.setMnemonic('I');
        itsSavedTemplateRbt = new JRadioButton(MenuBundle.getValue("USE_SAVED_TMP") + ":");
        itsSavedTemplateRbt.setMnemonic('T');
        itsNewPeptideSeqRbt.addActionListener(new PeptideTableActionListener());
        itsSavedTemplateRbt.addActionListener(new PeptideTableActionListener());
        itsNewPeptideSeqRbt.setSelected(true);
        aButtonGroup.add(itsNewPeptideSeqRbt);
        aButtonGroup.add(itsSavedTemplateRbt);
        // The template names begin with "Select any", so a count of 1 means no saved template
        // exists and the template option is disabled.
        itsSavedTempComboBox = new PComboBox(getPeptideTemplateNames());
        itsSavedTempComboBox.setPreferredSize(new Dimension(130, 23));
        itsSavedTempComboBox.setSelectedIndex(0);
        itsSavedTempComboBox.addActionListener(new PeptideTableActionListener());
        itsSavedTempComboBox.setEnabled(false);
        if (itsSavedTempComboBox.getItemCount() == 1)
            itsSavedTemplateRbt.setEnabled(false);
        itsSavedTempComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                updateCellEditedValue_IfAny(itsPepDataTable); // Before Populating new values previous one should be saved.
                // An empty combo, as during a rebuild, is ignored.
                if (itsSavedTempComboBox.getItemCount() == 0)
                    return;
                // Choosing "Select any" while the template option is on empties the peptide table
                // and list, refreshes the buttons and resets the modification combos to None.
                if (itsSavedTempComboBox.getSelectedItem().equals("Select any")) {
                    if (itsSavedTemplateRbt.isSelected()) {
                        itsPeptideTableModel.getRowDataVector().removeAllElements();
                        itsPeptideTableModel.fireTableDataChanged();
                        if (itsSelectedPeptideInfoList != null) {
                            itsSelectedPeptideInfoList.clear();
                        }
                        setEnableDisableComponent();
                        setProteinModificationComboBoxes();
                    }
                } else {
                    // A named template replaces the peptide list with the template's peptides. The
                    // combos are set from the first peptide before the table is rebuilt, and the
                    // second-site rows are recomputed.
                    if (itsSavedTemplateRbt.isSelected()) {
                        itsIsSpecifiedPeptides = true;
                        itsIsProtienVerifiedPeptides = false;
                        String aTemplateName = ((PComboBox) e.getSource()).getSelectedItem().toString();
                        PeptideTemplateParameters aParameter = ManagerFactory.getGlycopeptideManager().getPeptideTemplateParam(
                                aTemplateName);
                        try {
                            itsSelectedPeptideInfoList = new ArrayList();
                            itsSelectedPeptideInfoList.addAll(aParameter.getPeptideInfoObjList());
                            setProteinModificationComboBoxes();
                            populatePeptideDataTable(itsSelectedPeptideInfoList);
                        } catch (Exception theExcep) {
                            theExcep.printStackTrace();
                        }
                        itsGSyte2ValidInfoList = getGSite2ValidInfoList();
                    }
                }
            }
        });
        itsRemoveTemplateBtn = new JButton(MenuBundle.getValue("EDIT_PEP_TEMPLATE"));
        itsRemoveTemplateBtn.setMnemonic('E');
        itsRemoveTemplateBtn.addActionListener(new PeptideTableActionListener());
        itsRemoveTemplateBtn.setEnabled(false);
        itsRemoveTemplateBtn.setPreferredSize(itsGeneratePeptidesBtn.getPreferredSize());
        itsAddPeptideBtn = new JButton(MenuBundle.getValue("ADD_PEPTIDE"));
        itsAddPeptideBtn.setMnemonic('A');
        itsAddPeptideBtn.addActionListener(new PeptideTableActionListener());
        // All peptide-entry controls start disabled, and choosing the load peptide option enables
        // them.
        itsNewPeptideSeqRbt.setEnabled(false);
        itsAddPeptideBtn.setEnabled(false);
        itsSavedTemplateRbt.setEnabled(false);
        itsSavedTempComboBox.setEnabled(false);
        itsRemoveTemplateBtn.setEnabled(false);
        // The captions are the missed-cleavage counts that updateNo_MisedcleavageArray collects.
        itsFirstNo_MisedcleavageChkBox = new JCheckBox("0");
        itsSecondNo_MisedcleavageChkBox = new JCheckBox("1");
        itsThirdNo_MisedcleavageChkBox = new JCheckBox("2");
        // Takes the first snapshot of the modification, enzyme and missed cleavage selections.
        updateProtienModificationValues();
        String aSHOW_HTP_PROFILE_LIMITS = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("USE_HTP_PROFILE_LIMITS");
        if (aSHOW_HTP_PROFILE_LIMITS == null)
            aSHOW_HTP_PROFILE_LIMITS = "1";
        // The constructor overwrites this value as soon as initializeComponents returns.
        if (Utility.getIntFromString(aSHOW_HTP_PROFILE_LIMITS) == 1) {
            MAX_PROFILE_ALLOWED = 10000;
        } else {
            MAX_PROFILE_ALLOWED = 15000;
        }
    }
                                         // unique peptide table  

    /**
     * This method is responisble to set width of the columns in table.
     */
    private void setColumnWidth()   
    {
        //Set Column Width for Monoisotopic Table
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
     * This method set the direction of the icon for row sorting.
     */
    private void setHeaderImagesGPQC()                  // set the direction of the icon for row sorting
    {
        // One SortButtonRenderer from the model paints every header, and each column is registered
        // with the down and up arrow images.
        SortButtonRenderer aHeaderRenderer =  ((PDefaultTableModel)itsPepDataTable.getModel()).getHeaderRenderer(); 

        for(int i=0;i<itsPepDataTable.getModel().getColumnCount();i++)        
        {
            itsPepDataTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
            aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
        }
    }
    
    /**
     * This method set the direction of the icon for row sorting.
     */
    private void setHeaderImages()                  // set the direction of the icon for row sorting
    {
        SortButtonRenderer aHeaderRenderer =  ((PDefaultTableModel)itsDataTable.getModel()).getHeaderRenderer(); 

        // Loops over the model's column count, so it must run while every column is still in the
        // view. initializeComponents calls it before removing the hidden columns.
        for(int i=0;i<itsDataTable.getModel().getColumnCount();i++)        
        {
            itsDataTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
            aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
        }
    }
   
	/**
     * This is a setter method for AdvSearchDlg_GPQC parameters
     * @param theAdvancedSearchParameters
     */
    public void setAdvanceParameters(AdvancedSearchParameters theAdvancedSearchParameters)
    {
    	        	
    	// A new advanced dialog is built from the current advanced parameters, and the saved
    	// selections in the argument are then pushed into its controls.
    	itsAdvanceDlg = new AdvSearchDlg_GPQC(itsParentFrame,itsHelpIndex, itsHelpAdvIndex, itsXMLParameter,itsStandardSearchParameters.getAdvSrchParam(),ManagerFactory.getGalmetiaManager().getDatabaseNames());
    	
    	itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
    	
        // A blank or null class or subclass falls back to index 0.
        if(theAdvancedSearchParameters.getSelectedClass() != null && theAdvancedSearchParameters.getSelectedClass().trim().length() > 0)
        {
            getAdvSearchDlg().getClassComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedClass());
        }
        else
        {
            getAdvSearchDlg().getClassComboBox().setSelectedIndex(0);
        }
                
        if(theAdvancedSearchParameters.getSelectedSubClass() != null && theAdvancedSearchParameters.getSelectedSubClass().trim().length() > 0)
        {
            getAdvSearchDlg().getSubClassComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedSubClass());
        }
        else
        {
            getAdvSearchDlg().getSubClassComboBox().setSelectedIndex(0);
        }

        int sourcesTempL = 0;
        
        if(theAdvancedSearchParameters.getSelectedSourceIndexList() != null)
        {
            // Source indexes are stored as Strings and parsed. Each one names a check box in the
            // sources list to select, and boxes not listed stay as the dialog built them.
            for(sourcesTempL = 0; sourcesTempL < theAdvancedSearchParameters.getSelectedSourceIndexList().size(); sourcesTempL++)
            {
                ((JCheckBox) getAdvSearchDlg().getSourcesCheckBoxList().getModel().getElementAt(Integer.parseInt((String)theAdvancedSearchParameters.getSelectedSourceIndexList().get(sourcesTempL)))).setSelected(true);
            }
        }
        if(theAdvancedSearchParameters.getSelectedPathway() != null && theAdvancedSearchParameters.getSelectedPathway().trim().length() > 0)
        {
            getAdvSearchDlg().getPathwayList().setSelectedItem(theAdvancedSearchParameters.getSelectedPathway());
        }
        else
        {
            getAdvSearchDlg().getPathwayList().setSelectedIndex(0);
        }
        // Match flags only turn check boxes on, when the status is 1. Other values leave the boxes
        // as built.
        if(theAdvancedSearchParameters.getClassMatchStatus()==1)
        {
            getAdvSearchDlg().getClassMatchCheckBox().setSelected(true);
        }
        if(theAdvancedSearchParameters.getSubClassMatchStatus()==1)
        {
            getAdvSearchDlg().getSubClassMatchCheckBox().setSelected(true);
        }
        if(theAdvancedSearchParameters.getSourceMatchStatus()==1)
        {
            getAdvSearchDlg().getSourceMatchCheckBox().setSelected(true);
        }
        if(theAdvancedSearchParameters.getPathwayMatchStatus()==1)
        {
            getAdvSearchDlg().getPathwayMatchCheckBox().setSelected(true);
        }
        // The structure, like the galmetia type below, is only set when non-null; an empty string is
        // still passed on.
        if(theAdvancedSearchParameters.getSelectedSearchStructure() != null)
        {
            getAdvSearchDlg().getSearchStructureComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedSearchStructure());
        }
        
        System.out.println("GPQCSearch_HTPDialog.setAdvanceParameters()");
        
        //set selected exclude monosaccharides as on previous search
        int excludeTempL = 0; // index of the exclude monosaccharide check box
              
        int excludeMonosaccharidesListSizeL =  getAdvSearchDlg().getExcludeMonosaccharidesCheckBoxList().getModel().getSize();
       
        // Every exclude box is set: checked when its index, as a String, is in the saved list, and
        // cleared otherwise. For example, a saved list of "0" and "3" with five boxes checks 0 and
        // 3 and clears 1, 2 and 4.
        if(theAdvancedSearchParameters.getSelectedExcludeMonosaccharideIndex() != null) 
        {
            JCheckBox aCheck = null;
            while( excludeTempL < excludeMonosaccharidesListSizeL)
            {                
                if(theAdvancedSearchParameters.getSelectedExcludeMonosaccharideIndex().contains(""+excludeTempL))
                {
                    aCheck = (JCheckBox)getAdvSearchDlg().getExcludeMonosaccharidesCheckBoxList().getModel().getElementAt(new Integer(excludeTempL));
                    
                    aCheck.setSelected(true);
                    
                    excludeTempL++;
                }
                else
                {
                    aCheck = (JCheckBox)getAdvSearchDlg().getExcludeMonosaccharidesCheckBoxList().getModel().getElementAt(new Integer(excludeTempL));
                    
                    aCheck.setSelected(false);
                    
                    excludeTempL++;
                }
            }
        }
        if(theAdvancedSearchParameters.getSelectedGalmetiaType() != null)
        {
            getAdvSearchDlg().getGlycantTypeComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedGalmetiaType());
        }
        // The reducing sugar index counts from one: 0 means none, and 2 checks element 1 of the
        // list.
        if(theAdvancedSearchParameters.getSelectedReducingSugarIndex()>0)
        {
            ((JCheckBox)getAdvSearchDlg().getReducingEndSugarCheckBoxList().getModel().getElementAt(theAdvancedSearchParameters.getSelectedReducingSugarIndex()-1)).setSelected(true);           
        }
        
        int i = 0; // store non reducing end sugar index
        int aNonReducingEndSugarSize = getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel().getSize();
       
        // The non-reducing sugar boxes follow the same rule as the exclude boxes.
        if(theAdvancedSearchParameters.getSeletedNonReducingSugarIndex() != null)
        {
            JCheckBox aCheck = null;
            while( i < aNonReducingEndSugarSize )
            {                
                if(theAdvancedSearchParameters.getSeletedNonReducingSugarIndex().contains(""+i))
                {
                    aCheck = (JCheckBox)getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel().getElementAt(new Integer(i));
                    
                    aCheck.setSelected(true);
                    
                    i++;
                }
                else
                {
                    aCheck = (JCheckBox)getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel().getElementAt(new Integer(i));
                    
                    aCheck.setSelected(false);
                    
                    i++;
                }
            }
        }
        if(theAdvancedSearchParameters.getisAGlycaIncluded())
        {
            getAdvSearchDlg().getAGlycaCheckBox().setSelected(true);
        }

    }

	protected void actions(ActionEvent theEvent) {
		// Add, Edit, Advanced and the fragmentation button wrap their work in Thread objects
		// passed to SwingUtilities.invokeLater. That runs each one on the event dispatch thread,
		// and no new thread starts. Each first checks that the four numeric fields hold valid
		// data.
		if (theEvent.getActionCommand().equals("Add")) {
			Thread aThread = new Thread() {
				public void run() {

					// Validations for All Fields
					if (itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData()
							&& itsPeaksErrorTol.isValidData()) {
						addProfilesScans();
					}
				}
			};
			SwingUtilities.invokeLater(aThread);
		}

		// Remove runs at once, under a wait cursor.
		if (theEvent.getActionCommand().equals("Remove")) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			removeProfilesFromTable();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

		if (theEvent.getActionCommand().equals(MenuBundle.getValue("EDIT_HTP"))) {
			Thread aThread = new Thread() {
				public void run() {
					if (itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData()
							&& itsPeaksErrorTol.isValidData()) {
						// Edit needs exactly one selected profile row.
						int[] aSelRows = itsDataTable.getSelectedRows();
						if (aSelRows.length < 1) {
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_ROW"), PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							return;
						} else if (aSelRows.length > 1) {
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("MORE_THAN_ONE_ROW_NOT_ALLOWED"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							return;
						}
						int aSelRow = aSelRows[0];
						// This is the model row vector. Its last element is the hidden profile
						// number, column 2 the scan number, 4 the m/z and 5 the charge.
						Vector aDataVector = (Vector) itsTableModel.getDataVector().get(aSelRow);
						String aProfile_ScanName = (String) aDataVector.get(0);
						String aScanNo = (String) aDataVector.get(2);
						int aProfileNo = Integer.parseInt((String) aDataVector.lastElement() + "");

						DefaultParameter aParam = ManagerFactory.getProfileManager().getDefaultParameters(aProfileNo);

						// Collect the selected charge state and the profile's other charge states
						int aSelChargeState = Integer.parseInt(aDataVector.get(5) + "");
						List aChargeStateList = new ArrayList();
						aChargeStateList.add(new Integer(aSelChargeState));
						// For example, a selected charge of 2 with saved charges 1, 2 and 3 gives
						// the list 2, 1, 3: the selected charge first and no duplicates.
						if (aParam != null && aParam.getChargeList() != null) {
							List aChargeStateList1 = aParam.getChargeList();
							for (int i = 0; i < aChargeStateList1.size(); i++) {
								String aCharge = aChargeStateList1.get(i).toString();
								Integer aInt = new Integer(aCharge);
								if (!aChargeStateList.contains(aInt)) {
									aChargeStateList.add(aInt);
								}
							}
						}

						// A blank m/z or retention time cell becomes 0.
						double aPrecursorMZ = 0.0d;
						if (!(new String(aDataVector.get(4) + "")).trim().equals("")) {
							aPrecursorMZ = (new Double(aDataVector.get(4) + "")).doubleValue();
						}

						// The profile's own parameters from itsProfileDataMap are edited in place,
						// so the search uses the edited m/z, charge and retention time.
						StandardSearchParameters aStandardSearchParameters = (StandardSearchParameters) itsProfileDataMap.get(aProfileNo + "");

						double aRetentionTime = 0.0d;
						if (!(new String(aDataVector.get(1) + "")).trim().equals("")) {
							aRetentionTime = Utility.getDoubleFromString(aDataVector.get(1).toString());
						}

						HtpEditDialog aHtpEditDialog = new HtpEditDialog(itsParentFrame, aProfile_ScanName, aPrecursorMZ, aChargeStateList,
								aSelChargeState, true, aParam, aStandardSearchParameters.getIsGlycoPepSearch(),
								aStandardSearchParameters.getUseTerminal(), aRetentionTime);
						if (aHtpEditDialog.showDlg() == JOptionPane.OK_OPTION) {
							// The edited values go through the galmetia manager first, and the row
							// is then refreshed from the manager's getters rather than straight
							// from the dialog.
							ManagerFactory.getGalmetiaManager().setHTPEditValues(aHtpEditDialog.getPrecursorIonMZ().doubleValue(),
									aHtpEditDialog.getchargeStateList(), Integer.valueOf(aHtpEditDialog.getChargeState()),
									aHtpEditDialog.getRetentionTime().doubleValue());

							// The edited profile is no longer listed as lacking a retention time
							if (itsNoRTProfilesVector.contains(aDataVector)) {
								itsNoRTProfilesVector.remove(aDataVector);
							}

							aDataVector.set(5, ManagerFactory.getGalmetiaManager().getHTPEditSelChargeState() + "");
							aDataVector.set(4, ManagerFactory.getGalmetiaManager().getHTPGPQAOnlyEditPrecursorIon() + "");
							aStandardSearchParameters.setParentIon(ManagerFactory.getGalmetiaManager().getHTPGPQAOnlyEditPrecursorIon());
							aStandardSearchParameters
									.setSelectedChargedItem(ManagerFactory.getGalmetiaManager().getHTPEditSelChargeState() + "");

							// A retention time of 0 shows as an empty cell, the same way
							// addProfilesScans fills the column.
							double aTempRT = ManagerFactory.getGalmetiaManager().getHTPGPQAOnlyEditRetentionTime();
							if (aTempRT != 0.0d) {
								aDataVector.set(1, BigDecimal.valueOf(aTempRT) + "");
							} else {
								aDataVector.set(1, "");
							}
							aStandardSearchParameters.setRetentionTimeVal(ManagerFactory.getGalmetiaManager()
									.getHTPGPQAOnlyEditRetentionTime());
							itsTableModel.fireTableDataChanged();
							itsDataTable.setRowSelectionInterval(aSelRow, aSelRow);
						}
					}
				}
			};
			SwingUtilities.invokeLater(aThread);
		}

		// The literal "Search" must match the OK button's action command.
		if (theEvent.getActionCommand().equals("Search")) {
			if (!itsParentIonError.isValidData()) {
				return;
			}

			if (!itsPeaksErrorTol.isValidData()) {
				return;
			}

			if (ServerInfo.isEE) {
				// A custom database search needs a valid retention time tolerance and at least one
				// chosen database.
				if (itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected()) {
					if (!itsRetentionTimeCustomDBSearchPanel.getRetentionTimeTolField().validateText()) {
						return;
					}

					if (itsStandardSearchParameters.getCustomDBInfoList() == null || itsStandardSearchParameters.getCustomDBInfoList().isEmpty()) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_CUSTOM_DB"), PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);

						itsRetentionTimeCustomDBSearchPanel.setFocusToSelectDBButton();
						return;
					}
				}
			}

			// The progress bar cannot be stopped. executeSearch runs on a new thread while the bar
			// shows, and that thread disposes the bar afterwards if the exit path left it visible.
			final SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsParentFrame, PApplication.APP_TITLE,
					MenuBundle.getValue("VERIFY"));
			aProgBar.disableStopOrCloseButton();

			// Copied into a final local so the anonymous thread can use it.
			final ActionEvent aEvent = theEvent;

			Thread aThread = new Thread() {
				public void run() {
					// Runs on this worker thread, not the event dispatch thread.
					executeSearch(aProgBar, aEvent);

					if (aProgBar.isVisible()) {
						aProgBar.dispose();
					}
				}
			};
			aThread.start();
			aProgBar.showSGProgressBarDlg();

		}

		if (theEvent.getActionCommand().equals(MenuBundle.getValue("ADVANCED"))) {
			Thread aThread = new Thread() {
				public void run() {

					// Validations for All Fields
					if (itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData()
							&& itsPeaksErrorTol.isValidData()) {
						showAdvSearchDlg();
					}
				}
			};
			SwingUtilities.invokeLater(aThread);

		}

		// Load Default Parameters
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("DEFAULT"))) {
			setDefaultParameterForSearch();
		}

		// The unit radio buttons reset the field's range and value to the chosen unit's defaults,
		// separately for parent ion error and peak tolerance.
		if (theEvent.getActionCommand().equals("Da") || theEvent.getActionCommand().equals("mDa") || theEvent.getActionCommand().equals("ppm")) {
			setMinMaxFor_DifferentUNIT(true, false);
		} else if (theEvent.getActionCommand().equals("PeakDa") || theEvent.getActionCommand().equals("PeakmDa")
				|| theEvent.getActionCommand().equals("Peakppm")) {
			setMinMaxFor_DifferentUNIT(false, true);
		}

		// itsHelp1Btn on the first page opens the index passed to the constructor, and itsHelpBtn
		// opens the second-part help file.
		if (theEvent.getSource().equals(itsHelp1Btn)) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);

				itsHelpDialog.showHelp();
			} catch (Exception theExcep) {
				theExcep.printStackTrace();
			}
		}

		// Show Help
		if (theEvent.getSource().equals(itsHelpBtn)) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, FileBundle.getValue("GENERATE_REPORT_HELP_FILE_GPQA_PART_2"));

				itsHelpDialog.showHelp();
			} catch (Exception theExcep) {
				theExcep.printStackTrace();
			}
		}

		if (theEvent.getSource().equals(itsGeneratePeptidesBtn)) {

			// Generating replaces the peptide table, so existing rows need confirmation. Answering
			// No ends the handler without changes.
			if (itsPepDataTable.getRowCount() > 0) {
				Object[] aOptions = { "Yes", "No" };
				int aOption = JOptionPane.showOptionDialog(itsParentFrame, MSGBundle.getValue("PREVIOUS_PEPTABBLE"),
						PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, aOptions, aOptions[1]);

				if (aOption == JOptionPane.YES_OPTION) {
					// Clear the currently generated peptides list
					itsPeptideTableModel.getRowDataVector().removeAllElements();
					itsPeptideTableModel.fireTableDataChanged();

					if (itsSelectedPeptideInfoList != null) {
						itsSelectedPeptideInfoList.clear();
					}

					setEnableDisableComponent();
				} else {
					return;
				}
			}

			// Checked in this order: protein ID text, typed sequence, enzyme, then at least one
			// missed cleavage count. Each failure focuses the offending input.
			if (itsSwissProdProtienIDRbt.isSelected() && itsSwissProdIDTxt.getText().trim().length() < 1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROTEIN_ENTER_PROTEIN_ID"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				itsSwissProdIDTxt.requestFocus();
				return;
			} else if (itsProtienSeqRadioBtn.isSelected() && itsProtienseqArea.getText().trim().length() < 1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROTEIN_SEQ_NOT_EXIST"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				itsProtienseqArea.requestFocus();
				return;
			} else if (itsEnzymeUsedCmb.getSelectedIndex() < 1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ENZYMEUSED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsEnzymeUsedCmb.requestFocus();
				return;
			}

			String[] aMissClv = updateNo_MisedcleavageArray();
			if (aMissClv.length < 1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_MISSCLVGE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsFirstNo_MisedcleavageChkBox.requestFocus();
				return;
			}

			// Protein ID path. The lookup can be cancelled through its progress dialog. The first
			// protein returned is used, and an empty result shows an error.
			if (itsSwissProdProtienIDRbt.isSelected()) {
				itsProteinDetailsInfo = null;
				SGProgressBarDlg aSgProgress = new SGProgressBarDlg(itsParentFrame, MSGBundle.getValue("LOADING_SEQ"),
						MenuBundle.getValue("RETRIEVING_PROTEIN_MESSAGE_LBL"));
				String aProteinID = itsSwissProdIDTxt.getText().trim();
				List aListOfProtiens = ManagerFactory.getGPQCManager().getUniprotProteinDetailInfoList(aProteinID, aSgProgress);
				if (aSgProgress.getOption() == javax.swing.JOptionPane.CANCEL_OPTION
						|| aSgProgress.getOption() == javax.swing.JOptionPane.NO_OPTION) {
					return;
				}

				// Take the first protein of the list, if any
				if ((aListOfProtiens != null) && !(aListOfProtiens.isEmpty())) {
					itsProteinDetailsInfo = (ProteinDetailsInfo) aListOfProtiens.get(0);
				}

				if (itsProteinDetailsInfo == null) {
					JOptionPane.showMessageDialog(itsParentFrame, new StringBuilder().append("\"").append(aProteinID).append("\"")
							.append(MSGBundle.getValue("NOT_EXISTS_ON_SERVER")).toString(), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsSwissProdIDTxt.requestFocus();
					return;
				}
			} else if (itsProtienSeqRadioBtn.isSelected()) {

				// Typed sequence path. Each glycosylation site position the manager finds becomes
				// a GSiteInformation. With no sites found, the details carry only the untrimmed
				// sequence.
				itsProteinDetailsInfo = new ProteinDetailsInfo();
				itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText());

				List aGSitePosList = ManagerFactory.getGPQCManager().findSiteOfGlycosylation(itsProtienseqArea.getText().trim());
				if (!aGSitePosList.isEmpty()) {
					List aGSiteList = new ArrayList();
					Iterator aIterator = aGSitePosList.iterator();
					while (aIterator.hasNext()) {
						Integer aPos = (Integer) aIterator.next();

						GSiteInformation aGSiteInfo = new GSiteInformation();
						aGSiteInfo.setGSite(aPos);
						// Every site found in a typed sequence is labelled as an N-galmetia.
						aGSiteInfo.setGalmetiaTypeValue("N-Galmetia");
						aGSiteList.add(aGSiteInfo);
					}
					itsProteinDetailsInfo.setGSiteList(aGSiteList);
					itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText().trim());
				} else {
					System.out.println("No GSite Found in this Sequence...");
				}

			}

			// Collect the user selected peptide modifications
			List aListOfModificationSelected = new ArrayList();
			// Four entries are built whatever the selections: N-terminal, C-terminal, cysteine and
			// methionine. An unselected one gets mass 0 and the "None" text, and a selected one
			// takes its delta mass from the XML map entry named by the combo text.
			if (itsN_TerminalCmb.getSelectedIndex() > 0) {
				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("N_Terminal");
				double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap().get((String) itsN_TerminalCmb.getSelectedItem()))
						.getModificationDeltaMass();
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {
				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("N_Terminal");
				aPepMod.setModMass(0.0d);
				aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}

			if (itsC_TerminalCmb.getSelectedIndex() > 0) {
				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("C_Terminal");
				double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap().get((String) itsC_TerminalCmb.getSelectedItem()))
						.getModificationDeltaMass();
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {
				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("C_Terminal");
				aPepMod.setModMass(0.0d);
				aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}

			if (itsCysteineCmb.getSelectedIndex() > 0) {
				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("Cysteine");
				double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap().get((String) itsCysteineCmb.getSelectedItem()))
						.getModificationDeltaMass();
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {
				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("Cysteine");
				aPepMod.setModMass(0.0d);
				aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}

			if (itsMethionineCmb.getSelectedIndex() > 0) {
				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("Methionine");
				double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap().get((String) itsMethionineCmb.getSelectedItem()))
						.getModificationDeltaMass();
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {

				PeptideModification aPepMod = new PeptideModification();
				aPepMod.setModType("Methionine");
				aPepMod.setModMass(0.0d);
				aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}

			// Setting Protien Enzyme and Miss Cleavage Values
			String[] aEnzyme = { itsEnzymeUsedCmb.getSelectedItem().toString() };
			// One enzyme, from the combo, and the checked missed cleavage counts are handed over
			// with the protein.
			itsProteinDetailsInfo.setEnzymes(aEnzyme);
			itsProteinDetailsInfo.setMissCleavage(aMissClv);

			// Calling Generate Peptide Dlg..
			GeneratePeptideDlg aDlg = new GeneratePeptideDlg(itsParentFrame, itsProteinDetailsInfo, aListOfModificationSelected);
			// set generate peptide List
			aDlg.setGeneratePeptideList(ManagerFactory.getGPQCManager().generatePeptides(itsProteinDetailsInfo, aListOfModificationSelected));

			aDlg.setGeneratePeptideList(ManagerFactory.getGPQCManager().generatePeptides(itsProteinDetailsInfo, aListOfModificationSelected));

			int aOption = aDlg.showDlg();

			// On OK the generated peptides minus duplicates fill the table, the selections are
			// snapshotted, and the peptides are marked as protein-verified. For a typed sequence,
			// the dialog's sequence replaces the text.
			if (aOption == JOptionPane.OK_OPTION) {
				// Filter peptide list
				List aFilteredList = filterGeneratedPeptidesList(aDlg.getGeneratedPeptidesList());

				populatePeptideDataTable(aFilteredList);

				updateProtienModificationValues();
				itsIsProtienVerifiedPeptides = true;
				itsIsSpecifiedPeptides = false;
				if (itsProtienSeqRadioBtn.isSelected()) {
					itsProtienseqArea.setText(aDlg.getProtProteinDetailsInfo().getSequence());
				}
				// The second-site rows must be recomputed after every table rebuild so that column
				// 6 editing stays correct.
				itsGSyte2ValidInfoList = getGSite2ValidInfoList();
			} else if (aOption == 5) {
				// Save the selected peptides as a template
				SavePeptideTemplateDlg aSavePeptideTemplateDlg = new SavePeptideTemplateDlg(itsParentFrame, MenuBundle
						.getValue("SAVE_PEPTIDE_TMP"), ManagerFactory.getGlycopeptideManager().getPeptideTemplateNames());

				if (aSavePeptideTemplateDlg.showDlg() == JOptionPane.OK_OPTION) {
					PeptideTemplateParameters peptideTemplateParametersL = new PeptideTemplateParameters();

					peptideTemplateParametersL.setPeptideTemplateName(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName());
					LinkedList aList = new LinkedList();
					aList.addAll(aDlg.getSelectedPeptidesList());
					peptideTemplateParametersL.setPeptideInfoObjList(aList);

					if (!ManagerFactory.getGlycopeptideManager().addPeptideTemplate(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName(),
							peptideTemplateParametersL)) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("TEMPLATE_NAME_EXIST"), ProductPApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						return;
					}
				}

			}
		}

		// Load Protien Information
		if (theEvent.getSource().equals(itsLoadProtienInfoRadioBtn)) {
			// The state flag stops repeat handling when the already-active option is clicked
			// again.
			if (!itsLoadProtnfoRbtState) {
				if (itsPepDataTable.getRowCount() > 0) {
					Object[] aOptions = { "Yes", "No" };
					int aOption = JOptionPane.showOptionDialog(itsParentFrame, MSGBundle.getValue("PREVIOUS_PEPTABBLE"),
							PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, aOptions, aOptions[1]);

					if (aOption == JOptionPane.YES_OPTION) {
						// Clear the currently generated peptides list
						itsPeptideTableModel.getRowDataVector().removeAllElements();
						itsPeptideTableModel.fireTableDataChanged();

						if (itsSelectedPeptideInfoList != null) {
							itsSelectedPeptideInfoList.clear();
						}

						setEnableDisableComponent();
					} else {
						itsLoadPeptideSeqRadioBtn.setSelected(true);
						return;
					}
				}

				// Reset State values of Load Protein Menu Options
				itsNewPeptideSeqRbt.setSelected(true);
				// Protein info mode. The peptide-entry controls are reset and disabled, and
				// updateProtienParametersPanel enables the protein inputs.
				itsNewPeptideSeqRbt.setEnabled(false);
				itsAddPeptideBtn.setEnabled(false);
				itsSavedTemplateRbt.setEnabled(false);
				itsSavedTempComboBox.setEnabled(false);
				itsRemoveTemplateBtn.setEnabled(false);

				updateProtienParametersPanel(true);
				itsLoadProtnfoRbtState = true;
				itsLoadPepSeqRbtState = false;
				itsProtienPeptideInfoPanel.repaint();

			}
		}

		// Load Peptide
		if (theEvent.getSource().equals(itsLoadPeptideSeqRadioBtn)) {
			if (!itsLoadPepSeqRbtState) {
				if (itsPepDataTable.getRowCount() > 0) {
					Object[] aOptions = { "Yes", "No" };
					int aOption = JOptionPane.showOptionDialog(itsParentFrame, MSGBundle.getValue("PREVIOUS_PEPTABBLE"),
							PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, aOptions, aOptions[1]);

					if (aOption == JOptionPane.YES_OPTION) {
						// Clear the currently generated peptides list
						itsPeptideTableModel.getRowDataVector().removeAllElements();
						itsPeptideTableModel.fireTableDataChanged();

						if (itsSelectedPeptideInfoList != null) {
							itsSelectedPeptideInfoList.clear();
						}

						setEnableDisableComponent();
					} else {
						itsLoadProtienInfoRadioBtn.setSelected(true);
						return;
					}
				}

				// Reset State values of Load Protein Menu Options
				itsNewPeptideSeqRbt.setEnabled(true);
				// Peptide mode. New peptide is selected and Add enabled; the template option is
				// enabled only when a saved template exists. The protein inputs are disabled and
				// the protein details dropped.
				itsNewPeptideSeqRbt.setSelected(true);
				itsSavedTemplateRbt.setSelected(false);
				itsSavedTemplateRbtState = false;
				itsAddPeptideBtn.setEnabled(true);
				if (itsSavedTempComboBox.getItemCount() > 1) {
					itsSavedTemplateRbt.setEnabled(true);
				} else {
					itsSavedTemplateRbt.setEnabled(false);
				}

				updateProtienParametersPanel(false);
				itsLoadPepSeqRbtState = true;
				itsLoadProtnfoRbtState = false;
				itsProtienPeptideInfoPanel.repaint();
				itsProteinDetailsInfo = null;
				
				itsAddPeptideBtn.grabFocus();

			}
		}

		if (theEvent.getSource().equals(itsSwissProdProtienIDRbt)) {
			if (!itsSwissProtIDRdbState) {
				if (itsPepDataTable.getRowCount() > 0) {
					Object[] aOptions = { "Yes", "No" };
					int aOption = JOptionPane.showOptionDialog(itsParentFrame, MSGBundle.getValue("PREVIOUS_PEPTABBLE"),
							PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, aOptions, aOptions[1]);

					if (aOption == JOptionPane.YES_OPTION) {
						// Clear the currently generated peptides list
						itsPeptideTableModel.getRowDataVector().removeAllElements();
						itsPeptideTableModel.fireTableDataChanged();

						if (itsSelectedPeptideInfoList != null) {
							itsSelectedPeptideInfoList.clear();
						}

						setEnableDisableComponent();

					} else {
						itsProtienSeqRadioBtn.setSelected(true);
						return;
					}
				}

				// Protein ID mode clears and disables the sequence area.
				itsSwissProdIDTxt.setEnabled(true);

				itsProtienseqArea.setText("");
				itsProtienseqArea.setEnabled(false);
				itsProtienseqArea.setBackground(getParent().getBackground());
				itsSwissProdIDTxt.requestFocus();
				itsProtienSeqRdbState = false;
				itsSwissProtIDRdbState = true;
			}
		}

		if (theEvent.getSource().equals(itsProtienSeqRadioBtn)) {
			if (!itsProtienSeqRdbState) {
				if (itsPepDataTable.getRowCount() > 0) {
					Object[] aOptions = { "Yes", "No" };
					int aOption = JOptionPane.showOptionDialog(itsParentFrame, MSGBundle.getValue("PREVIOUS_PEPTABBLE"),
							PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, aOptions, aOptions[1]);

					if (aOption == JOptionPane.YES_OPTION) {
						// Clear the currently generated peptides list
						itsPeptideTableModel.getRowDataVector().removeAllElements();
						itsPeptideTableModel.fireTableDataChanged();

						if (itsSelectedPeptideInfoList != null) {
							itsSelectedPeptideInfoList.clear();
						}

						setEnableDisableComponent();

					} else {
						itsSwissProdProtienIDRbt.setSelected(true);
						return;
					}
				}

				// Sequence mode clears and disables the ID field and enables the area with a white
				// background.
				itsSwissProdIDTxt.setText("");
				itsSwissProdIDTxt.setEnabled(false);
				itsProtienseqArea.setEnabled(true);
				itsProtienseqArea.setBackground(Color.white);
				itsProtienseqArea.requestFocus();
				itsSwissProtIDRdbState = false;
				itsProtienSeqRdbState = true;
			}
		}

		if (theEvent.getSource().equals(itsNextBtn)) {

			// Next requires at least one peptide.
			if (itsPepDataTable.getRowCount() <= 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PEPTIDE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			} else {
				// populate the selected peptide info list.
				itsSelectedPeptideInfoList = filterGeneratedPeptidesList(getUpdatedPeptideInfoList());
				// The list is synced from the table, stripped of duplicates and the rows rebuilt.
				// Changed modification selections must then be confirmed before the page can be
				// left.
				populatePeptideDataTable(itsSelectedPeptideInfoList);

				if (!validatePeptideModificationChanges()) {
					return;
				}
			}

			// Pages swap by removing one panel from the BoxLayout content pane and adding the
			// other.
			itsContentPane.remove(itsProtienPeptideInfoPanel);
			itsContentPane.add(itsGalmetiaProfilePanel);
			itsPreviousBtn.requestFocus();
			((JPanel) itsContentPane.getComponent(0)).updateUI();
		}

		if (theEvent.getSource().equals(itsPreviousBtn)) {
			itsContentPane.remove(itsGalmetiaProfilePanel);
			itsContentPane.add(itsProtienPeptideInfoPanel);
			itsNextBtn.requestFocus();
			((JPanel) itsContentPane.getComponent(0)).updateUI();
		}

		if (theEvent.getSource().equals(itsFragPatternBtn)) {

			Thread aThread = new Thread() {
				public void run() {

					// Validations for All Fields
					if (itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData()
							&& itsPeaksErrorTol.isValidData()) {
						// The fragmentation pattern data is replaced only when the dialog returns
						// OK.
						FragmentationPatternDialog aFragPatternDlg = new FragmentationPatternDialog(itsParentFrame, 4,
								itsStandardSearchParameters.getFragmentationPatternData(), itsHelpIndex);

						if (aFragPatternDlg.showDlg() == JOptionPane.OK_OPTION) {
							// set values;
							itsStandardSearchParameters.setFragmentationPatternData(aFragPatternDlg.getFragmentationPatternData());
						}
					}

				}
			};

			SwingUtilities.invokeLater(aThread);

		}
	}
	
	
	/*
	 * Returns false if any row's m/z value (column 4) is below 160 or cannot be parsed.
	 */
	private boolean isAllOK()
	{	
		// An empty m/z cell is read as 0 and fails too. The first failing row ends the scan.
		boolean aIsAllOK = true;
		
		try {
			Vector aDataVector = itsTableModel.getDataVector();
			for(int i=0; i < aDataVector.size(); i++){
				Vector aRowVector = (Vector)aDataVector.get(i);
				String aVal = (String)aRowVector.get(4)+"";
				if(aVal.equals("")){
					aVal = "0";
				}
				double aMZ  = Double.parseDouble(aVal);
				if(aMZ < 160){
					aIsAllOK = false;
					return aIsAllOK;
				}
			}
		} catch (Exception e) {
			aIsAllOK = false;
			e.printStackTrace();
		}
		return aIsAllOK;
	}

	private void updateChargeState(List theChargeList, boolean theFlag, int theDefSelChargeSt) {
		// With theFlag false the combo is just emptied. A null or empty list offers only "1".
		// Otherwise the charges are listed, and theDefSelChargeSt is selected when it is positive.
		if (theFlag) {
			itsChargedStateCmb.removeAllItems();
			if (theChargeList != null && !theChargeList.isEmpty()) {
				for (int i=0; i<theChargeList.size();i++)
					itsChargedStateCmb.addItem(theChargeList.get(i));

				if(theDefSelChargeSt > 0){
					itsChargedStateCmb.setSelectedItem(theDefSelChargeSt);
				}
			} else {
				itsChargedStateCmb.addItem("1");
			}
		} else{
			itsChargedStateCmb.removeAllItems();
		}
	}

	private void showAdvSearchDlg()
	{
		// A new advanced dialog is built each time from the current advanced parameters, which it
		// edits.
		itsAdvanceDlg = new AdvSearchDlg_GPQC(itsParentFrame,
											  itsHelpIndex,
											  itsHelpAdvIndex,
											  itsXMLParameter,
											  itsStandardSearchParameters.getAdvSrchParam(),
											  ManagerFactory.getGalmetiaManager().getDatabaseNames());

		itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
		// When a custom database search is selected, the dialog's database selection field is
		// turned off.
		if(ServerInfo.isEE)
		{
			if(itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected()) {
				itsAdvanceDlg.setDatabaseSelectionField(false);
			}else {
				itsAdvanceDlg.setDatabaseSelectionField(true);
			}
		}		

		itsAdvanceDlg.showDlg();
	}

	// fills the StandardSearchParameters from the dialog fields
	private boolean setValues()
	{
		try
		{
			// checkBounds validates only the field that has focus. Any exception further down is
			// printed, and setValues then returns false.
			boolean aValue = checkBounds();
			if(!aValue)
				return false;

			// unit codes: 1 = Da, 2 = mDa, 3 = ppm
			if(itsDaRbt.isSelected())
				itsStandardSearchParameters.setErrorTolUnit(1);
			else if (itsmDaRbt.isSelected()) {
				itsStandardSearchParameters.setErrorTolUnit(2);
			}else if (itsPpmRbt.isSelected()) {
				itsStandardSearchParameters.setErrorTolUnit(3);
			}
			
			// for peak tolerance set the unit
			if(itsPeakErrorDaRbt.isSelected())
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(1);
			else if (itsPeakErrormDaRbt.isSelected()) {
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(2);
			}else if (itsPeakErrorPpmRbt.isSelected()) {
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(3);
			}


			// ppm values are stored as typed. Da and mDa go through
			// Utility.getCalculated_ParentIonErrorForUnit with an m/z of 0, and the typed value is
			// also kept as the GUI value.
			if(itsStandardSearchParameters.getErrorTolUnit() == 3)
				itsStandardSearchParameters.setParentIonError(itsParentIonError.getValue());
			else
				itsStandardSearchParameters.setParentIonError((float)Utility.getCalculated_ParentIonErrorForUnit(0, itsParentIonError.getValue(), itsStandardSearchParameters.getErrorTolUnit()));
			itsStandardSearchParameters.setParentIonError_GUI(itsParentIonError.getValue());

			//For Peak Tolerance
			itsStandardSearchParameters.setPeakTolerance_GUI(itsPeaksErrorTol.getValue());
			if(itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 3)
				itsStandardSearchParameters.setPeakTolerance(itsPeaksErrorTol.getValue());
			else
				itsStandardSearchParameters.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(0, 
						itsPeaksErrorTol.getValue(), itsStandardSearchParameters.getPeak_Error_Tol_Unit()));

			itsStandardSearchParameters.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());

			// Formate forces ion mode 1. Otherwise the ion mode is the combo index: 0 for the
			// NEGATIVE entry and 1 for POSITIVE.
			if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )"))
			{
				itsStandardSearchParameters.setIonMode(1);
			}
			else
			{
				itsStandardSearchParameters.setIonMode(itsIonModeComboBox.getSelectedIndex());
			}

			// Multiple adducts stores the combination's text, formate its plain name, and any
			// other adduct the combo text.
			if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
			{
				itsStandardSearchParameters.setSelectedAdduct(itsOtherAdductPanel.getUserDefAdductCombinationData().toString());
			}
			else if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )"))
			{
				itsStandardSearchParameters.setSelectedAdduct("Formate");
			}
			else
			{
				itsStandardSearchParameters.setSelectedAdduct((String)itsAdductComboBox.getSelectedItem());
			}


			// The first combo entry means no fixed product charge and is stored as 0.
			if(!MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE").equalsIgnoreCase(itsProductChargeState.getSelectedItem().toString()))
			{
				itsStandardSearchParameters.setProductChargeState(new Integer(itsProductChargeState.getSelectedItem().toString()).intValue());
			}
			else
			{
				itsStandardSearchParameters.setProductChargeState(0);
			}

			if(itsIncludeSubCheckBox.isSelected())
				itsStandardSearchParameters.setIsSubstituentToBeIncluded(true);
			else
				itsStandardSearchParameters.setIsSubstituentToBeIncluded(false);

			itsStandardSearchParameters.setIsGPQCSearch(true);


			if(itsIntensityFilterChkBox.isSelected())
			{
				itsStandardSearchParameters.setIntenstiyFilterValue(Integer.parseInt(itsIntenstiyFilterTextField.getText()));
			}
			else
				itsStandardSearchParameters.setIntenstiyFilterValue(0);

			//get the selected peptides
			itsSelectedPeptideInfoList = getUpdatedPeptideInfoList();


			// One GPQCPeptideParameter per peptide, keyed by the IDs 1 to n that
			// getUpdatedPeptideInfoList has just assigned. Each one carries a site map keyed by
			// the site's relative position.
			Map<Integer,GPQCPeptideParameter> aPepParamMap = new TreeMap<Integer, GPQCPeptideParameter>();
			for(Iterator aIterator = itsSelectedPeptideInfoList.iterator(); aIterator.hasNext();)
			{
				PeptideInfo aPeptideInfo = (PeptideInfo) aIterator.next();
				GPQCPeptideParameter aPepParam = new GPQCPeptideParameter();
				aPepParam.setPeptideSeq(aPeptideInfo.getPeptideSeq());
				aPepParam.setPeptideID(aPeptideInfo.getPeptideID());
				aPepParam.setProteinID(aPeptideInfo.getProteinID());
				aPepParam.setPeptideMass(aPeptideInfo.getPeptideMass());

				Map aMap = new TreeMap<Integer, PepGSiteInformation>();
				for(Iterator aIterator2 = aPeptideInfo.getSiteOfGlyList().iterator(); aIterator2.hasNext();)
				{
					PepGSiteInformation aGSiteInformation = (PepGSiteInformation) aIterator2.next();
					aMap.put(new Integer(aGSiteInformation.getSiteOfGlyRel()), aGSiteInformation);
				}
				aPepParam.setGSiteGTypeMap(aMap);
				aPepParam.setEnzymeUsed(itsEnzymeUsedCmb.getSelectedItem().toString());
				aPepParam.setSelectedModificationsList(aPeptideInfo.getSelectedModificationsList());
				aPepParamMap.put(aPeptideInfo.getPeptideID(), aPepParam);
			}
			itsStandardSearchParameters.setPeptideParameterMap(aPepParamMap);
			itsStandardSearchParameters.setSelectedReducingTerString("Peptide");

			itsStandardSearchParameters.setProteinDetailsInfo(itsProteinDetailsInfo);

			// Any adduct other than multiple adducts stores an empty combination.
			if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
			{
				itsStandardSearchParameters.setUserDefAdductCombination(itsOtherAdductPanel.getUserDefAdductCombinationData());
			}else
			{
				itsStandardSearchParameters.setUserDefAdductCombination(new UserDefAdductCombinationData());
			}

			// Saves the intensity percent to the config map for next time.
			updateConfigDataMapFile();

			if (isAgilentCEFFileType)  {
				itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(itsSearchSpecifiedIonCheckBx.isSelected());
			}else {
				itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(false);
			}
			
			if (ServerInfo.isEE) {
				if(itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected()) {
					itsStandardSearchParameters.setSearchFromCustomDB(true);
					itsStandardSearchParameters.setRetentionTimeTolVal(itsRetentionTimeCustomDBSearchPanel.getRetentionTimeTolField().getValue());
				}else {
					itsStandardSearchParameters.setSearchFromCustomDB(false);
				}
				
			}

			itsStandardSearchParameters.setIsWithHydrogenAdduct(itsOtherAdductPanel.getIsHAdductChkBoxSelected());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public FloatField getParentIonErrorField()
	{
		return itsParentIonError;
	}

	public FloatField getPeakErrorToleranceField()
	{
		return itsPeaksErrorTol;
	}

	public JComboBox getAdductComboBox()
	{
		return itsAdductComboBox;
	}

	public JComboBox getIonModeComboBox()
	{
		return itsIonModeComboBox;
	}

	public JComboBox getDerivatizedComboBox()
	{
		return itsDerivatizedComboBox;
	}

	public AdvSearchDlg_GPQC getAdvSearchDlg()
	{
		return itsAdvanceDlg;
	}

	public void disableItemsOfDemoMode()
	{	
		// Without activation the dialog runs in demo mode: demo defaults are applied and most
		// inputs disabled, with white backgrounds kept on the disabled fields.
		if(!itsParentFrame.getApp().isActivated())
		{
			resetItemsAsPerDemoMode();
			//Global parameters
			getIonModeComboBox().setEnabled(false);
			getAdductComboBox().setEnabled(false);

			itsParentIonError.setEnabled(false);
			itsParentIonError.setBackground(Color.white);

			itsPeaksErrorTol.setEnabled(false);
			itsPeaksErrorTol.setBackground(Color.white);

			itsIncludeSubCheckBox.setEnabled(false);

			itsAdvanceBtn.setEnabled(false);
			itsDefaultBtn.setEnabled(false);


			//Parameters of panel2
			itsEditBttn.setEnabled(false);

			itsPrecursorIonMZ.setEnabled(false);
			itsPrecursorIonMZ.setBackground(Color.white);

			itsProductChargeState.setEnabled(false);
			itsChargedStateCmb.setEnabled(false);

			//Protien ID based search Parameteres
			itsSelectProfileCmb.setEnabled(false);
			itsSwissProdProtienIDRbt.setEnabled(false);
			itsSwissProdIDTxt.setEnabled(false);
			itsProtienseqArea.setEditable(false);
			itsProtienseqArea.setBackground(Color.white);
			itsEditPeptideBtn.setEnabled(false);
			itsRemovePeptideBtn.setEnabled(false);
		}   
    }
    
    public void resetItemsAsPerDemoMode()
    {   
    	// Selects "Select all" profiles when any exist, switches to the typed sequence option and
    	// loads the demo defaults.
    	if(itsSelectProfileCmb.getItemCount()>1)
    	{
    		itsSelectProfileCmb.setSelectedItem(MenuBundle.getValue("SELECT_ALL"));

    	}  
    	
    	itsProtienSeqRadioBtn.setSelected(true);
    	itsProtienSeqRadioBtn.requestFocus();   
    	updateDEMOModeParam();
    	
    }
    
    /**
     * Checks if the search parameters are in bounds. If all the parameters are correct, true is returned.
	 */
	private boolean checkBounds()
	{
		boolean aCheck = true;
		// Only the focus owner is checked. A string field shorter than its minimum moves focus to
		// OK and fails. A failing numeric field calls getValue, and the out-of-range exception
		// from that call is only printed.
		Component aComp = getFocusOwner();
		if (aComp instanceof PJTextField) {
			if (aComp instanceof StringField) {
				int aCount = ((StringField) aComp).getMinimumCharacters();
				if (((StringField) aComp).getText().length() < aCount) {
					itsOkBtn.requestFocus();
					return false;
				}
			}
			aCheck = ((PJTextField) aComp).validateText();
			try {
				if (!aCheck) {
					if (aComp instanceof IntegerField) {
						((IntegerField) aComp).getValue();
					}

					if (aComp instanceof FloatField) {
						((FloatField) aComp).getValue();
					}

				}
			} catch (TKOutOfRangeException theTKExcep) {
				theTKExcep.printStackTrace();
			}
		}
		return aCheck;
	}

	/*
	 * Shows the dialog; for OS type 2 all mnemonics are removed first.
	 */
	@Override
	public int showDlg()
	{
		// Demo restrictions are applied just before the dialog shows.
		disableItemsOfDemoMode();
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
		// executeSearch sets itsOption to 0 once the parameters are filled.
		return this.itsOption;
	}
	
	
	private Vector getProfileNames()
	{	
		// Two counters starting at 0, handed to the non-CEF loaders.
		List aMSLevelCounterList = new ArrayList();
		aMSLevelCounterList.add(new Integer(0));
		aMSLevelCounterList.add(new Integer(0));	

		// The loader is chosen by CEF mode first, then other file types, then LCMS mode.
		if(isAgilentCEFFileType)
		{
			itsProfileDetailsList = ManagerFactory.getProfileManager().getProfileNamesForHTPAgilentCEFSearch(itsSelectedCEFProfilesMap, itsHTPSelectProfilesSpecifyRangeParams);
		}else if(isOtherTypeHTP){
			itsProfileDetailsList = ManagerFactory.getProfileManager().getProfileDataListForOtherThanAgilentCEFProfiles(itsSelectedOtherProfilesMap, itsHTPSelectProfilesSpecifyRangeParams, aMSLevelCounterList);
		}else if(isForLCMSHTPSearch()){
			itsProfileDetailsList = ManagerFactory.getProfileManager().getOthersProfileParentInfoForHTPForLCMS(itsSelectedOtherProfilesMap, itsHTPSelectProfilesSpecifyRangeParams, aMSLevelCounterList);
		}

		ProfileData aProfileData = null;
		Vector aProfileNameVector = new Vector();

		// The first two combo entries are always Select any and Select all, each mapped to itself.
		itsParentProfileNoIndex = new HashMap();
		itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ANY"), MenuBundle.getValue("SELECT_ANY"));
		aProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));
		itsProfileNameDataMap = new HashMap();

		itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ALL"), MenuBundle.getValue("SELECT_ALL"));
		aProfileNameVector.add(MenuBundle.getValue("SELECT_ALL"));

		int aInitialValue = 0;

		for(int i = aInitialValue; i < itsProfileDetailsList.size(); i++)
		{
			aProfileData = (ProfileData) itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			String aProfileName = aProfileData.getProfileName();
			int aParent_profileno = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			int aProfileType = aProfileData.getProfile_Type();

			String aParentName = aProfileData.getParentName();
			// Type 0 profiles are listed under their own name and mapped to their parent name as
			// text, which is "null" when there is none. Other profiles with parent number 0 and a
			// non-zero file number add their parent name once.
			if(aProfileType == 0)
			{
				aProfileNameVector.add(aProfileName);
				itsParentProfileNoIndex.put(aProfileName, aParentName+"");
			}
			else if(aParent_profileno == 0 && aFile_no != 0){
				if(!aProfileNameVector.contains(aParentName)){
					aProfileNameVector.add(aParentName);
					itsParentProfileNoIndex.put(aParentName, aParentName);
				}
			}

			// group the profiles by parent name
			if(itsProfileNameDataMap.containsKey(aParentName)) {
				List aTempList = (List) itsProfileNameDataMap.get(aParentName);
				aTempList.add(aProfileData);
			}
			else {
				List<ProfileData> aTempList = new ArrayList<ProfileData>();
				aTempList.add(aProfileData);
				itsProfileNameDataMap.put(aParentName, aTempList);
			}
		}
		return aProfileNameVector;
	}

	private void createandUpdateCombobox()
	{
		String aSelProfileNo = null;
		try
		{
			try
			{
				// Looks up the parent name for the selected parent entry. Select any, or a lookup
				// that throws, leaves the child combo untouched.
				aSelProfileNo = (String) itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem());
				if(aSelProfileNo.equals(MenuBundle.getValue("SELECT_ANY")))
					return;
			}
			catch(RuntimeException anExcep)
			{
				return;
			}
			if (!aSelProfileNo.equals("null") && aSelProfileNo != null)
			{
				repopulateChildComboBoxNew(aSelProfileNo);
			}
			else
			{
				// Entries mapped to "null" have no children, so the child combo and MS level
				// filter are cleared and disabled.
				itsChildProfileCmb.removeAllItems();
				itsChildProfileCmb.setEnabled(false);
				itsChildProfileMSLevelVector.clear();
				itsMSLevelCombo.setEnabled(false);
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
	}

	private void repopulateParentComboBox()
	{
		// Iterate to check if the profile requires to be shown in combobox or not.
		Vector aProfileNameVector = new Vector();

		// Rebuilds the parent list from the profiles not yet in itsProfileDataMap. A profile with
		// a parent adds its parent name once, and one without adds its own name mapped to "null".
		itsParentProfileNoIndex = new HashMap();

		for (int i = 0; i < itsProfileDetailsList.size(); i++)
		{

			ProfileData aProfileData = (ProfileData) itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			String aProfileName = aProfileData.getProfileName();
			int aParent_profileno = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			int aProfileType = aProfileData.getProfile_Type();

			String aParentName = aProfileData.getParentName();
			// Condition to fetch all profile names which are not present in the
			// itsProfileDataMap

			if(!itsProfileDataMap.containsKey(aProfileNo+""))
			{
				if(aParentName != null)
				{
					if(!aProfileNameVector.contains(aParentName))
						aProfileNameVector.add(aParentName);
					itsParentProfileNoIndex.put(aParentName, aParentName);
				}
				else
				{
					aProfileNameVector.add(aProfileName);
					itsParentProfileNoIndex.put(aProfileName, aParentName+"");
				}
			}
		}

		itsSelectProfileCmb.removeAllItems();
		itsSelectProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsSelectProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));

		for (int i = 0; i < aProfileNameVector.size(); i++)
		{
			itsSelectProfileCmb.addItem(aProfileNameVector.get(i));
		}
		// Left disabled without activation.
		if(!itsParentFrame.getApp().isActivated())
		{
			itsSelectProfileCmb.setEnabled(false);
		}else{
			itsSelectProfileCmb.setEnabled(true);

		}

		itsSelectProfileCmb.repaint();
	}
	/**
	 * repopulate child profile.
	 * @param theSelProfileNo
	 * @param theSelProfileName
	 * @param theIsToAdd
	 */
	private void repopulateChildComboBox(String theSelProfileNo,String theSelProfileName,boolean theIsToAdd) {
		// Lists the non-type-0 profiles under the given parent that are not yet added, without
		// repeating names. With theIsToAdd false, the profile theSelProfileNo is skipped;
		// addProfilesScans uses this for the profile it has just added.
		String aSelProfileName = theSelProfileName;
		String aSelProfileNo = theSelProfileNo;
		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();
		itsChildProfileNo_IndexMap = new HashMap();

		for (int i=0; i < itsProfileDetailsList.size(); i++) {
			ProfileData aProfileData = (ProfileData)itsProfileDetailsList.get(i);
			
			int aProfileNo = aProfileData.getProfileNo();
			int aMSLevel = aProfileData.getMSLevel();
			String aProfileName=aProfileData.getProfileName();
			int aProfileType=aProfileData.getProfile_Type();
			String aParentName = aProfileData.getParentName();
			if(aProfileType==0)continue;
			if(aParentName.equals(aSelProfileName.trim())) {
				boolean aIsToAdd = true;
				if(!theIsToAdd&&(aProfileNo+"").equals(theSelProfileNo)){
					aIsToAdd = false;
				}
				if(aIsToAdd&&!itsProfileDataMap.containsKey(aProfileNo+"")){
					if(!aChildProfileNameVector.contains(aProfileName)){
						aChildProfileNameVector.add(aProfileName);
					}
					aChildProfileMSLevelVector.add(aMSLevel);
					itsChildProfileNo_IndexMap.put(aProfileNo+"", new Integer(i));
				}
				
			}
		}
		
		// Rebuilt with Select any and Select all first, each paired with MS level -1, so item
		// indexes and itsChildProfileMSLevelVector stay aligned.
		itsChildProfileCmb.removeAllItems();
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
		itsChildProfileMSLevelVector.clear();
		itsChildProfileMSLevelVector.add(-1);
		itsChildProfileMSLevelVector.add(-1);
		for (int i=0; i < aChildProfileNameVector.size(); i++) {
			itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
			itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
		}
		itsChildProfileCmb.setEnabled(true);
		itsMSLevelCombo.setEnabled(true);
		itsChildProfileCmb.repaint();
	}
	
	/**
	 * repopulate child profile.
	 * @param theSelProfileNo
	 */
	private void repopulateChildComboBoxNew(String theSelProfileNo) {
		// Like repopulateChildComboBox but with no profile to skip. A null itsProfileDataMap,
		// before the first Add, lets every child through, and names equal to a table row's column
		// 0 are left out.
		String aSelProfileNo = theSelProfileNo;
		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();
		itsChildProfileNo_IndexMap = new HashMap();
		for (int i=0; i < itsProfileDetailsList.size(); i++) {
			ProfileData aProfileData = (ProfileData)itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			String aProfileName=aProfileData.getProfileName();
			int aMSLevel = aProfileData.getMSLevel();
			int aParentNo=aProfileData.getParent_profileno();
			int aFileNo=aProfileData.getFile_no();
			int aProfileType=aProfileData.getProfile_Type();
			String aParentName = aProfileData.getParentName();
			if(aProfileType==0)continue;
			if(aParentName.equals(aSelProfileNo.trim())){
				if(itsProfileDataMap==null || (itsProfileDataMap!=null&&!itsProfileDataMap.containsKey((aProfileNo+"")))){
					if(!aChildProfileNameVector.contains(aProfileName)){
						aChildProfileNameVector.add(aProfileName);
					}
					aChildProfileMSLevelVector.add(aMSLevel);
					
					itsChildProfileNo_IndexMap.put(aProfileNo+"", new Integer(i));
				}	
				
			}
		}
		itsChildProfileCmb.removeAllItems();
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
		itsChildProfileMSLevelVector.clear();
		itsChildProfileMSLevelVector.add(-1);
		itsChildProfileMSLevelVector.add(-1);
		for (int i=0; i < aChildProfileNameVector.size(); i++) {
			if (itsTableModel.getRowCount() > 0) {
				boolean isAdded = true;
				for (int j = 0; j < itsTableModel.getRowCount(); j++) {
					if (itsTableModel.getValueAt(j, 0).toString().equals(
							aChildProfileNameVector.get(i).toString())) {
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
		itsChildProfileCmb.setEnabled(true);
		itsMSLevelCombo.setEnabled(true);
		itsChildProfileCmb.repaint();
	}
	
	/**
	 * Shared by the parent and child combos. A real profile enables the m/z and charge inputs and
	 * loads their defaults. Select any or Select all clears and disables them.
	 */
	class myItemListener implements ItemListener{
		public void itemStateChanged(ItemEvent theEvent) { 
			if((theEvent.getStateChange()) == ItemEvent.SELECTED && 
					!theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ANY")) && 
					!theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ALL")) ) {
				itsPrecursorIonMZ.setEnabled(true);
				itsPrecursorIonMZ.setEditable(true);
				itsChargedStateCmb.setEnabled(true);
				itsChargedStateCmb.setEditable(true);
				itsChildProfileCmb.setEnabled(true);
				itsMSLevelCombo.setEnabled(true);
				// Only the parent combo resets the MS level and refills the child list. LCMS mode
				// selects level 2 and filters; other modes select All and rebuild.
				if(theEvent.getSource().equals(itsSelectProfileCmb)){
					if(isForLCMSHTPSearch){
						itsMSLevelCombo.setSelectedIndex(2);
						repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
					} else{
						itsMSLevelCombo.setSelectedIndex(0);
						createandUpdateCombobox();
					}
				}
				updateDefaultParam();
				// Demo restrictions are applied again, since the enabling above would otherwise
				// undo them.
				disableItemsOfDemoMode();
			} else if((theEvent.getStateChange()) == ItemEvent.SELECTED && 
					(theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ANY")) || 
							theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ALL")))) {
				itsPrecursorIonMZ.setText("");
				itsChargedStateCmb.removeAllItems();
				itsPrecursorIonMZ.setEnabled(false);
				itsPrecursorIonMZ.setEditable(false);
				itsChargedStateCmb.setEnabled(false);
				itsChargedStateCmb.setEditable(false);
				// When a real parent is selected and its child combo shows Select any or Select
				// all, the method returns here and the child combo stays enabled. Only Select any
				// or Select all in the parent combo disables the children.
				if(itsSelectProfileCmb.getSelectedIndex() >1) return;
				if(itsChildProfileCmb.getItemCount()>0)itsChildProfileCmb.setSelectedIndex(0);
				itsChildProfileCmb.setEnabled(false);		
				if(isForLCMSHTPSearch){
					itsMSLevelCombo.setSelectedIndex(2);
				} else{
					itsMSLevelCombo.setSelectedIndex(0);
				}
				itsMSLevelCombo.setEnabled(false);
			}
		}
	}
	
	private void repopulateChildComboForMsLevel(Object theSelectedMSLevel){
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// The full child list for the selected parent is rebuilt first, so filtering starts from
		// all children rather than from an earlier filter.
		createandUpdateCombobox();
		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();
		int aMSLevel = -1;
		if(theSelectedMSLevel.toString().equals("All")){
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		// For example, "N/A" filters to MS level 0 and "3" to level 3, while "All" keeps the full
		// list.
		if(theSelectedMSLevel.toString().equals("N/A")){
			aMSLevel = 0;
		}else{
			aMSLevel =Integer.parseInt(theSelectedMSLevel.toString());
		}
		if(aMSLevel > -1){
			for (int i=0; i <itsChildProfileCmb.getItemCount(); i++) {
				if(!itsChildProfileCmb.getItemAt(i).toString().equals(MenuBundle.getValue("SELECT_ANY")) && 
						!itsChildProfileCmb.getItemAt(i).toString().equals(MenuBundle.getValue("SELECT_ALL"))){
					// Reads the MS level at the same index as the item, which the parallel vector
					// provides.
					int aChileProfileMSLevel = (Integer) itsChildProfileMSLevelVector.get(i);
					if(aChileProfileMSLevel == aMSLevel){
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
		for (int i=0; i < aChildProfileNameVector.size(); i++) {
			if (itsTableModel.getRowCount() > 0) {
				boolean isAdded = true;
				for (int j = 0; j < itsTableModel.getRowCount(); j++) {
					if (itsTableModel.getValueAt(j, 0).toString().equals(
							aChildProfileNameVector.get(i).toString())) {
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
		// Only Select any and Select all left means no scans at this level, so the child combo is
		// disabled.
		if(itsChildProfileCmb.getItemCount() <= 2){
			itsChildProfileCmb.setEnabled(false);
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * update Default parameter 
	 */
	private void updateDefaultParam() {		
		int aProfileNo=0;
		// An enabled child combo means a scan under the selected parent. Otherwise the parent
		// entry is the profile itself.
		if(itsChildProfileCmb.isEnabled()){
			aProfileNo = ManagerFactory.getProfileManager().getProfileNo(itsChildProfileCmb.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString());
		}else{
			aProfileNo = ManagerFactory.getProfileManager().getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);			
		}		
		DefaultParameter aParam=ManagerFactory.getProfileManager().getDefaultParameters(aProfileNo);
		
		if(aParam!=null){
			try{
				// A precursor m/z below 160 counts as missing, so the field and the charge list
				// are cleared.
				if(aParam.getPrecursorMbyZ()>=160){
					itsPrecursorIonMZ.setText(aParam.getPrecursorMbyZ()+"");
					updateChargeState(aParam.getChargeList(),true,aParam.getSelChargeState());
				}else{
					itsPrecursorIonMZ.setText("");
					updateChargeState(null,false,-1);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			itsPrecursorIonMZ.setText("");
			updateChargeState(null,false,-1);
		}
	}
	
	/**
	 * show modifications dlg
	 */
	private void showModDlg(){
		PeptideModInfoDlg aDlg=new PeptideModInfoDlg(itsParentFrame, itsXMLParameter);
		aDlg.showDlg();
	}
	
	/**
	 * Peptide table model. Sorting does nothing but return the column, and only the galmetia type
	 * columns can be edited.
	 */
	class MyDefaultPeptideTableModel extends PDefaultTableModel{
		Vector itsData ;
		public MyDefaultPeptideTableModel(Vector theRowData,Vector theColVector){
			super(theRowData,theColVector);
			itsData = theRowData;
		}

		public Class getColumnClass(int c) {
			if(getValueAt(0, c)!=null){
				return getValueAt(0, c).getClass();
			}else{
				return null;
			}
		}
		
		public int sortColumn(int theCol) {
			return theCol;
		}
		
		public boolean isCellEditable(int row, int col){
			// Column 4 is always editable. Column 6 is editable only for rows listed in
			// itsGSyte2ValidInfoList, that is, peptides with a second site. For example, if rows 0
			// and 2 are listed, column 6 of row 1 stays read-only.
			if(col != 4 && (col !=6 || itsGSyte2ValidInfoList.indexOf(row) == -1)){
				return false;
			}
			
			return true;
		}
	}
	
	private void updateDEMOModeParam(){
		try{
			// Demo defaults: the third enzyme from the end, zero missed cleavages, a built-in
			// sample sequence, and the second entry of both the adduct and ion mode lists.
			itsEnzymeUsedCmb.setSelectedIndex(itsEnzymeUsedCmb.getItemCount()-3);
			itsFirstNo_MisedcleavageChkBox.setSelected(true);
			String aProteinSeq = "MTMETQMSQNVCPRNLWLLQPLTVLLLLASADSQAAAPPKAVLKLEPPWINVLQEDSVTLTCQGARSPESDSIQWFHNGNLIPTHTQPSYRFKANNNDSGEYTCQTGQTSLSDPVHLTVLSEWLVLQTPHLEFQEGETIMLRCHSWKDKPLVKVTFFQNGKSQKFSHLDPTFSIPQANHSHSGDYHCTGNIGYTLFSSKPVTITVQVPSMGSSSPMGIIVAVVIATAVAAIVAAVVALIYCRKKRISARSTDPVKAAQFEPPGRQMIAIRKRQLEETNNDYETADGGYMTLNPRAPTDDDKNIYLTLPPNDHVNSNN";
			itsProtienseqArea.setText(aProteinSeq.trim());
			itsAdductComboBox.setSelectedIndex(1);
			itsIonModeComboBox.setSelectedIndex(1);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private boolean isValidDeconvolutedMZ(float thePrecIonMz, int theChargeState, int theProfileNo, float aMinMZ) {
		boolean isValid = true;
		if(isValid){
			return isValid;
		}
		return isValid;
	}
	
	/**
	 * Paints profile rows in alternating light yellow and light blue, with red text where
	 * isValidDeconvolutedMZ fails. It also keeps itsInvalidPIMZProfileNameSet and
	 * itsInvalidPIMZProfileNoSet in step with the rows it paints.
	 */
	private class CustomTableCellRenderer extends DefaultTableCellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			// Parses columns 4 and 5 and the two hidden columns of the model row, so each of those
			// cells must hold a parsable number for every row.
			if (!isValidDeconvolutedMZ(Float.parseFloat(table.getModel().getValueAt(row, 4).toString()), Integer.parseInt(table.getModel().getValueAt(row, 5).toString()), Integer.parseInt(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(table.getModel().getValueAt(row, HIDDEN_COL_MIN_MZ_OF_PROFILE).toString()))) {
				

				if (row % 2 == 0) {
					cell.setBackground(new Color(255, 255, 234));
				} else {
					cell.setBackground(new Color(237, 248, 255));
				}
				cell.setForeground(Color.red);
				itsInvalidPIMZProfileNameSet.add(table.getModel().getValueAt(row, 0).toString());
				itsInvalidPIMZProfileNoSet.add(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO).toString());
			} else {
				if (itsInvalidPIMZProfileNameSet.contains(table.getModel().getValueAt(row, 0))) {
					itsInvalidPIMZProfileNameSet.remove(table.getModel().getValueAt(row, 0));
				}
				if (itsInvalidPIMZProfileNoSet.contains(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO))) {
					itsInvalidPIMZProfileNoSet.remove(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO));
				}
				if (row % 2 == 0) {
					cell.setBackground(new Color(255, 255, 234));
				} else {
					cell.setBackground(new Color(237, 248, 255));
				}
				cell.setForeground(Color.black);
			}
			// Selection colors override both cases.
			if (isSelected) {
				cell.setForeground(Utility.getSelectionFGColor());
				cell.setBackground(Utility.getSelectionBGColor());
			}

			return cell;
		}
	}

	JRadioButton itsPeakErrormDaRbt = null;

	JRadioButton itsPeakErrorPpmRbt = null;



	/**
	 * This method is used for adding the selected Profile/Scans in the JTable.
	 */

	private void addProfilesScans()
	{
		// Created on the first Add.
		if (itsProfileDataMap == null)
		{
			itsProfileDataMap = new HashMap();
		}
		final List aNotLoadedList = new ArrayList();

		Utility.getDecimalFormatInstance("#0.0##");

		// Profile numbers, as Strings, linked to quantitation scans. Checked only when
		// ServerInfo.isEE or isTMT is set.
		List aTMTScanProfileNoList = ManagerFactory.getGalmetiaQuantitationManager().getAllScanProfileNo();

		// Refuses at once when there are no peptides or one more profile would break the profile
		// times site limit.
		if (!isValidProfilePeptideCountForSearch(itsProfileDataMap.size()+1,false))
		{
			return;
		}

		// isFlag is true for a single profile or scan: a parent entry when the child combo is
		// disabled, or any child entry except Select all. For example, an enabled child combo at
		// index 1 gives false, which is the bulk path.
		final boolean isFlag = !itsChildProfileCmb
		.isEnabled() && itsSelectProfileCmb.getSelectedIndex() != 1
		|| itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() != 1;

		// Select any in either active combo is refused.
		if (itsSelectProfileCmb.getSelectedIndex() == 0
				|| itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() == 0)
		{
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("SELECT_PROFILE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}

		// An MS level filter that left no scans disables the child combo, so this state is
		// refused.
		if (itsMSLevelCombo.isEnabled() && (!itsChildProfileCmb.isEnabled()))
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
					.getValue("SELECT_PROFILE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// A single addition needs an m/z and a non-empty charge.
		if (isFlag && itsPrecursorIonMZ.getText().equals(""))
		{
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("SELECT_MZ_VALUE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (isFlag && itsChargedStateCmb.getSelectedItem() == null)
		{
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("SELECT_CHARGE_STATE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (isFlag && itsChargedStateCmb.getSelectedItem().toString().equals(""))
		{
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("SELECT_CHARGE_STATE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}

		/*
		 * ProgressBar added to display the progress while loading
		 * Profiles/Scans in the JTable
		 */
		final int aDoNothingOnCloseOption = 0;
		// Modal progress dialog with its close button disabled. The worker disposes it at the end.
		final DownLoadPrgDlg aProgDlg = new DownLoadPrgDlg(itsParentFrame,MSGBundle.getValue("ADDING_PROFILES/SCANS_TITLE_STATUS"),aDoNothingOnCloseOption);
		aProgDlg.setModal(true);
		aProgDlg.getStopOrCloseButton().setEnabled(false);
		aProgDlg.setMessage(MSGBundle.getValue("ADDING_PROFILES/SCANS"));

		itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("ADDING_PROFILES/SCANS_TITLE_STATUS"));


		final Thread aThread = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// A missing or non-numeric charge becomes 1.
					int aSelChargeState = 0;
					try
					{
						aSelChargeState = Integer.parseInt(itsChargedStateCmb
								.getSelectedItem()
								.toString());
					}
					catch(Exception ae){}
					if(aSelChargeState <1)
					{
						aSelChargeState =1;
					}
					PeptideParameter aTempPepParam = null;
					boolean aIsToProceedforPepParam = true;
					if(itsSelectProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() > 1)
					{
						aIsToProceedforPepParam = true;
						if(itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() > 1)
						{
							aIsToProceedforPepParam = true;
						}
						else if(itsChildProfileCmb.getSelectedIndex()==1)
						{
							aIsToProceedforPepParam = false;
						}
					}
					else
					{
						aIsToProceedforPepParam = false;
					}

					// aParam holds the single profile's parameters, built from the input fields.
					// Only the single path stores it in itsProfileDataMap.
					StandardSearchParameters aParam = new StandardSearchParameters();
					if (isFlag)
					{
						aParam
						.setParentIon(itsPrecursorIonMZ.getValue());
						if(itsChildProfileCmb.getSelectedItem() != null && itsSelectProfileCmb.getSelectedItem() != null)
						{
							final int aSubProfileNo = ManagerFactory
							.getProfileManager().getProfileNo(
									itsChildProfileCmb.getSelectedItem().toString(),
									itsSelectProfileCmb.getSelectedItem().toString());
							DefaultParameter aParam1 = (ManagerFactory
									.getProfileManager())
									.getDefaultParameters(aSubProfileNo);
							// The retention time comes from the scan's defaults, and a missing or
							// empty value gives 0.
							if(aParam1.getRetentionTime() != null && !aParam1.getRetentionTime().isEmpty())
							{
								aParam
								.setRetentionTimeVal(Double
										.parseDouble(aParam1
												.getRetentionTime()));
							}
							else
							{
								aParam.setRetentionTimeVal(0);
							}
						}
						else
						{
							aParam.setRetentionTimeVal(0);
						}

						// Unit codes as in setValues: 1 Da, 2 mDa, 3 ppm.
						if(itsDaRbt.isSelected())
						{
							aParam.setErrorTolUnit(1);
						}
						else if (itsmDaRbt.isSelected())
						{
							aParam.setErrorTolUnit(2);
						}
						else if (itsPpmRbt.isSelected())
						{
							aParam.setErrorTolUnit(3);
						}

						if(itsPeakErrorDaRbt.isSelected())
						{
							aParam.setPeak_Error_Tol_Unit(1);
						}
						else if (itsPeakErrormDaRbt.isSelected())
						{
							aParam.setPeak_Error_Tol_Unit(2);
						}
						else if (itsPeakErrorPpmRbt.isSelected())
						{
							aParam.setPeak_Error_Tol_Unit(3);
						}
						if(aParam.getErrorTolUnit() == 3)
						{
							aParam.setParentIonError(itsParentIonError.getValue());
						}
						else
						{
							// Unlike setValues, non-ppm errors here are converted using this
							// profile's precursor m/z.
							aParam.setParentIonError((float)Utility.getCalculated_ParentIonErrorForUnit(itsPrecursorIonMZ.getValue(),itsParentIonError.getValue(),aParam.getErrorTolUnit()));
						}

						if(aParam.getPeak_Error_Tol_Unit() == 3)
						{
							aParam.setPeakTolerance(itsPeaksErrorTol.getValue());
						}
						else
						{
							aParam.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(itsPrecursorIonMZ.getValue(),itsPeaksErrorTol.getValue(),aParam.getPeak_Error_Tol_Unit()));
						}


						aParam
						.setSelectedChargedItem(aSelChargeState + "");
					}

					final Vector aAddVector = new Vector();

					DefaultParameter aParam1 = null;
					boolean aIsErrorInLoading = false;

					// Bulk over the children: each child item after the first two is added unless
					// already present, and the loop stops once the limit check fails.
					if (itsChildProfileCmb.isEnabled())
					{
						if (itsChildProfileCmb.getSelectedIndex() == 1)
						{
							aProgDlg.setProgressBarMaxValue(itsChildProfileCmb
									.getItemCount());
							final int noOfRec = 500;
							int n = 0;
							for (int i = 2; i < itsChildProfileCmb
									.getItemCount(); i++)
							{
								// stop once the maximum profile count is reached
								if(!isValidProfilePeptideCountForSearch(itsProfileDataMap.size()+1,false))
								{
									aProgDlg.dispose();
									break;
								}
								final int aSubProfileNo = ManagerFactory
								.getProfileManager().getProfileNo(itsChildProfileCmb.getItemAt(i).toString(), itsSelectProfileCmb.getSelectedItem().toString());

								if (itsProfileDataMap
										.containsKey(aSubProfileNo + ""))
								{
									continue;
								}

								final Vector aSubVector = new Vector();
								String aProfileName = "";
								// LCMS rows are named after the scan's parent profile, other rows
								// after the child, with the selected parent name following in
								// parentheses.
								if (isForLCMSHTPSearch)
								{
									final int parentProNo = ManagerFactory
									.getProfileManager()
									.getParentProfileNo(
											aSubProfileNo);
									aProfileName = ManagerFactory
									.getProfileManager()
									.getProfileName(
											parentProNo);

									aProfileName = aProfileName + " ("
									+ itsSelectProfileCmb
									.getSelectedItem()
									.toString()
									+ ")";

								}
								else
								{
									aProfileName = itsChildProfileCmb.getItemAt(i).toString()+ " ("
									+ itsSelectProfileCmb.getSelectedItem().toString()
									+ ")";
								}
								aSubVector.add(aProfileName);

								// The columns are filled in the order set in initializeComponents.
								// Missing defaults give empty cells and charge "1".
								aParam1 = (ManagerFactory
								.getProfileManager())
								.getDefaultParameters(aSubProfileNo);
								final StandardSearchParameters aTempParam = new StandardSearchParameters();
								if (aParam1 != null)
								{
									// For example, a retention time of 12.5 shows as "12.5", and 0
									// gives an empty cell.
									final double aTempRT = Utility.getDoubleFromString(aParam1.getRetentionTime());
									if (aTempRT != 0)
									{
										aSubVector
										.add(BigDecimal.valueOf(aTempRT)+"");
									}
									else
									{
										aSubVector.add("");
									}
									final int aSpecID = aParam1.getSpectrumId();
									if (aSpecID > 0)
									{
										aSubVector
										.add(aParam1.getSpectrumId()+"");
									}
									else
									{
										aSubVector.add("");
									}
									final int aMSLevel = aParam1.getMSLevel();
									if (aMSLevel > 0)
									{
										aSubVector
										.add(aParam1.getMSLevel()+"");
									}
									else
									{
										aSubVector.add("");
									}
									final double aMZ = aParam1.getPrecursorMbyZ();
									// An m/z below 160 gives an empty cell, which later sends the
									// row to itsNoMZProfiles.
									if (aMZ >= 160)
									{
										aSubVector
										.add(aParam1.getPrecursorMbyZ()+"");
									}
									else
									{
										aSubVector
										.add("");
									}

									// With no selected charge and no charge list the charge is 1.
									// Otherwise the selected charge is used as it is.
									if (aParam1.getSelChargeState() <= 0
											&& (aParam1.getChargeList() == null || aParam1
													.getChargeList().size() == 0))
									{
										aSubVector.add("1");

										aTempParam
										.setSelectedChargedItem("1");
									}
									else
									{
										aSubVector
										.add(aParam1.getSelChargeState()+"");
										aTempParam
										.setSelectedChargedItem(aParam1
												.getSelChargeState()+"");
									}
									aTempParam.setParentIon(aParam1
											.getPrecursorMbyZ());
									if(aParam1.getRetentionTime() != null && !aParam1.getRetentionTime().isEmpty())
									{
										aTempParam
										.setRetentionTimeVal(Double
												.parseDouble(aParam1
														.getRetentionTime()));
									}
									else
									{
										aTempParam.setRetentionTimeVal(0);
									}

									if(itsDaRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(1);
									}
									else if (itsmDaRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(2);
									}
									else if (itsPpmRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(3);
									}

									if(itsPeakErrorDaRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(1);
									}
									else if (itsPeakErrormDaRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(2);
									}
									else if (itsPeakErrorPpmRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(3);
									}

									if(aTempParam.getErrorTolUnit() == 3)
									{
										aTempParam.setParentIonError(itsParentIonError.getValue());
									}
									else
									{
										aTempParam.setParentIonError((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),itsParentIonError.getValue(),aTempParam.getErrorTolUnit()));
									}

									if(aTempParam.getPeak_Error_Tol_Unit() == 3)
									{
										aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
									}
									else
									{
										aTempParam.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),itsPeaksErrorTol.getValue(),aTempParam.getPeak_Error_Tol_Unit()));
									}
								}
								else
								{
									aSubVector
									.add("");
									aSubVector
									.add("");
									aSubVector
									.add("");
									aSubVector
									.add("");
									aSubVector.add("1");

									aTempParam
									.setSelectedChargedItem("1");
								}

								// LCMS mode parses the scan's ion type into an adduct for this
								// profile and appends the text between the brackets as the ion
								// species column.
								if (isForLCMSHTPSearch)
								{

									DefaultParameter defParamObj = ManagerFactory
									.getProfileManager().getDefaultParameters(
											aSubProfileNo);
									String adductName = defParamObj.getCEFMSMSIonType();
									if (!adductName.isEmpty())
									{
										// Keeps the text between the OPENING_BRKT and CLOSING_BRKT
										// bundle strings, then drops everything up to and
										// including the first M+ or M-. For example, an inner text
										// of "M+HCOO" leaves "HCOO", which is stored as "Formate".
										adductName = adductName
										.substring(adductName
												.indexOf(MenuBundle
														.getValue("OPENING_BRKT")) + 1,
														adductName.indexOf(MenuBundle
																.getValue("CLOSING_BRKT")));

										String tempAdduct = adductName;
										if (adductName.indexOf("M+") != -1)
										{
											tempAdduct = adductName.substring(adductName
													.indexOf("M+") + 2);
										} else if (adductName.indexOf("M-") != -1)
										{
											tempAdduct = adductName.substring(adductName
													.indexOf("M-") + 2);
										}
										// A trailing -H2O is cut off here and added back once the
										// adduct is resolved; for user-defined combinations the
										// water-loss flag is also set.
										boolean isContainH2O = false;
										if (tempAdduct.contains("-H2O"))
										{
											tempAdduct = tempAdduct.substring(0, tempAdduct
													.indexOf("-H2O"));
											isContainH2O = true;
										}
										int adductType = Utility.getAdductType(tempAdduct);
										// Type 10 is treated as a user-defined combination. A
										// space is put on each side of the first + or -, or " +
										// 0H" is appended, before formatting. For example, "2Na-H"
										// becomes "2Na - H".
										if ((int) 10 == adductType)// UserDef
										{
											if (tempAdduct.contains("+"))
												tempAdduct = tempAdduct.substring(0,
														tempAdduct.indexOf("+"))
														+ " + "
														+ tempAdduct.substring(tempAdduct
																.indexOf("+") + 1, tempAdduct
																.length());
											else if (tempAdduct.contains("-"))
												tempAdduct = tempAdduct.substring(0,
														tempAdduct.indexOf("-"))
														+ " - "
														+ tempAdduct.substring(tempAdduct
																.indexOf("-") + 1, tempAdduct
																.length());
											else
												tempAdduct = tempAdduct + " + " + "0H";

											tempAdduct = Utility
											.getUserDefFormattedAdductString(tempAdduct);

											UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
													tempAdduct);

											if (isContainH2O)
											{
												tempAdduct = tempAdduct + "-H2O";
												aUserDefAdductCombinationData
												.setIsWithWaterLoss(true);
											}

											aTempParam
											.setUserDefAdductCombination(aUserDefAdductCombinationData);
											aTempParam.setIonSpecies(tempAdduct);
											aTempParam
											.setSelectedAdduct(aUserDefAdductCombinationData
													.toString());
											aTempParam
											.setSelectedChargedItem(String
													.valueOf(aUserDefAdductCombinationData
															.getUserDefAdductCombinationChargeState()));

										} else
										{
											if (tempAdduct.equalsIgnoreCase("HCOO"))
											{
												tempAdduct = "Formate";
											}
											if (isContainH2O)
											{
												tempAdduct = tempAdduct + "-H2O";
											}
											aTempParam.setIonSpecies(tempAdduct);
											aTempParam.setSelectedAdduct(tempAdduct);
											// Adducts containing Mg get charge 2, and others take
											// the scan's selected charge.
											if (tempAdduct.contains("Mg"))
											{
												aTempParam.setSelectedChargedItem("2");
											} else
											{
												aTempParam
												.setSelectedChargedItem(String
														.valueOf(defParamObj
																.getSelChargeState()));
											}
										}
									}
									aSubVector.add(adductName);
								}

								// The row continues with the last-search tag when shown, then min
								// m/z, then the profile number as the last element.
								if (isToDisplayLastSearch)
								{
									aSubVector
									.add((ManagerFactory
											.getProfileManager())
											.getResultsSearchType_Tag(aSubProfileNo)+"");
								}


								aSubVector
								.add((ManagerFactory
										.getProfileManager())
										.getMinMZFromProfileInfo(aSubProfileNo)+"");

								aSubVector.add(aSubProfileNo+"");

								// Only rows with an m/z go into the map and aAddVector. The combo
								// item and its MS level are removed together, so the parallel
								// vectors stay aligned.
								if(aSubVector.get(4).toString().trim().length() > 0)
								{
									if(!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(4).toString()),Integer.parseInt(aSubVector.get(5).toString()),Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
									{
										itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement().toString().trim());
										itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString().trim());
									}

									aProgDlg.increasePRogressBarValue();
									itsProfileDataMap
									.put(aSubVector.lastElement(),
											aTempParam);
									aAddVector.add(aSubVector);

									// the item is removed, so the same index is visited again
									int indexToBeDeleted = i--;
									itsChildProfileCmb
									.removeItemAt(indexToBeDeleted);
									itsChildProfileMSLevelVector
									.remove(indexToBeDeleted);

									itsChildProfileNo_IndexMap.remove(aSubVector
											.lastElement());
								}

								else
								{
									itsNoMZProfiles.add(aSubVector);

								}

								// On EE or TMT servers, profiles linked to quantitation are
								// recorded for removal, and rows without a retention time are
								// noted for the custom database check.
								if(ServerInfo.isEE || ServerInfo.isTMT)
								{
									if(aTMTScanProfileNoList.contains(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()))
									{
										profileInvolvedInQuantitation(aSubVector,false);
									}
									if(aSubVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aSubVector) && !itsNoMZProfiles.contains(aSubVector))
									{
										itsNoRTProfilesVector.add(aSubVector);
									}
								}
							}

							if (++n == noOfRec)
							{
								Utility.getGC();
								n = 0;
							}

						}
						else // a single child profile is selected
						{
							aProgDlg.setProgressBarMaxValue(2);
							// Single child: only the name goes into aAddVector here, and the other
							// columns follow after the branches. A profile that is already added
							// ends the Add with a message.
							int aSubProfileNo = ManagerFactory
							.getProfileManager()
							.getProfileNo(
									itsChildProfileCmb
									.getSelectedItem()
									.toString(),
									itsSelectProfileCmb
									.getSelectedItem()
									.toString());
							if (isForLCMSHTPSearch)
							{
								final int aParentProfileNo = ManagerFactory
								.getProfileManager()
								.getParentProfileNo(
										aSubProfileNo);
								final String aParentProfileName = ManagerFactory
								.getProfileManager()
								.getProfileName(
										aParentProfileNo);
								aAddVector
								.add(aParentProfileName
										+ " ("
										+ itsSelectProfileCmb
										.getSelectedItem()
										.toString()
										+ ")");
							}
							else
							{
								aAddVector
								.add(itsChildProfileCmb
										.getSelectedItem()
										.toString()
										+ " ("
										+ itsSelectProfileCmb
										.getSelectedItem()
										.toString()
										+ ")");
							}
							if (itsProfileDataMap
									.containsKey(aSubProfileNo + ""))
							{
								aProgDlg.dispose();
								JOptionPane.showMessageDialog(itsParentFrame,
										MSGBundle.getValue("PROFILE_SELECTED"),
										PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
								return;
							}

							aParam1 = (ManagerFactory
									.getProfileManager())
									.getDefaultParameters(aSubProfileNo);
						}
					}
					else
					{
						if (itsSelectProfileCmb.getSelectedIndex() == 1)  // every profile in the list is added
						{
							// Bulk over every loaded profile, regardless of the combos. Each added
							// profile leaves the parent combo, and so does a parent whose list
							// becomes empty.
							aProgDlg.setProgressBarMaxValue(itsProfileDetailsList.size());
							final int noOfRec = 500;
							int n = 0;
							for (int i = 0; i < itsProfileDetailsList.size(); i++)
							{

								// stop once the maximum profile count is reached
								if(!isValidProfilePeptideCountForSearch(itsProfileDataMap.size()+1,false))
								{
									aProgDlg.dispose();
									break;
								}

								ProfileData profileDataObj = (ProfileData) itsProfileDetailsList.get(i);
								int aProfileNo = profileDataObj.getProfileNo();

								String profileName = "";
								if (isForLCMSHTPSearch)
								{
									int parentProNo = ManagerFactory
									.getProfileManager()
									.getParentProfileNo(
											aProfileNo);
									profileName = ManagerFactory
									.getProfileManager()
									.getProfileName(
											parentProNo);
								}
								else
								{
									profileName = profileDataObj
									.getProfileName();
								}
								// A parent name, when there is one, is appended in parentheses.
								if (profileDataObj.getParentName() != null
										&& profileDataObj.getParentName().length() > 0)
								{
									profileName = profileName
									+ " ("
									+ profileDataObj
									.getParentName()
									+ ")";
								}

								if (itsProfileDataMap
										.containsKey(aProfileNo + ""))
								{
									continue;
								}

								final Vector aSubVector = new Vector();
								aSubVector.add(profileName);
								int subProNo = aProfileNo;
								aParam1 = ManagerFactory
								.getProfileManager()
								.getDefaultParameters(
										subProNo);
								StandardSearchParameters aTempParam = new StandardSearchParameters();
								if (aParam1 != null)
								{

									final double aTempRT = Utility.getDoubleFromString(aParam1.getRetentionTime());
									if (aTempRT != 0)
									{
										aSubVector.add(BigDecimal.valueOf(aTempRT)+"");
									}
									else
									{
										aSubVector.add("");
									}

									int aSpecID = aParam1.getSpectrumId();
									if (aSpecID > 0)
									{
										aSubVector
										.add(aParam1.getSpectrumId()+"");
									}
									else
									{
										aSubVector.add("");
									}

									final int aMSLevel = aParam1.getMSLevel();
									if (aMSLevel > 0)
									{
										aSubVector
										.add(aParam1.getMSLevel()+"");
									}
									else
									{
										aSubVector.add("");
									}

									final double aMZ = aParam1.getPrecursorMbyZ();
									if (aMZ >= 160)
									{
										aSubVector
										.add(aParam1.getPrecursorMbyZ()+"");
									}
									else
									{
										aSubVector.add("");
									}

									if (aParam1.getSelChargeState() <= 0
											&& (aParam1.getChargeList() == null || aParam1
													.getChargeList().size() == 0))
									{
										aSubVector.add("1");

										aTempParam
										.setSelectedChargedItem("1");
									}
									else
									{
										aSubVector
										.add(aParam1.getSelChargeState()+"");
										aTempParam
										.setSelectedChargedItem(aParam1
												.getSelChargeState()+"");
									}
									aTempParam.setParentIon(aParam1
											.getPrecursorMbyZ());
									if(aParam1.getRetentionTime() != null && !aParam1.getRetentionTime().isEmpty())
									{
										aTempParam
										.setRetentionTimeVal(Double
												.parseDouble(aParam1
														.getRetentionTime()));
									}
									else
									{
										aTempParam.setRetentionTimeVal(0);
									}

									if(itsDaRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(1);
									}
									else if (itsmDaRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(2);
									}
									else if (itsPpmRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(3);
									}

									if(itsPeakErrorDaRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(1);
									}
									else if (itsPeakErrormDaRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(2);
									}
									else if (itsPeakErrorPpmRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(3);
									}

									if(aTempParam.getErrorTolUnit() == 3)
									{
										aTempParam.setParentIonError(itsParentIonError.getValue());
									}
									else
									{
										aTempParam.setParentIonError((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),itsParentIonError.getValue(),aTempParam.getErrorTolUnit()));
									}

									if(aTempParam.getPeak_Error_Tol_Unit() == 3)
									{
										aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
									}
									else
									{
										aTempParam.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),itsPeaksErrorTol.getValue(),aTempParam.getPeak_Error_Tol_Unit()));
									}

								}
								else
								{
									aSubVector.add("");
									aSubVector.add("");
									aSubVector.add("");
									aSubVector.add("");
									aSubVector.add("1");

									aTempParam.setSelectedChargedItem("1");

								}

								if (isForLCMSHTPSearch)
								{

									DefaultParameter defParamObj = ManagerFactory
									.getProfileManager().getDefaultParameters(
											subProNo);

									String adductName = defParamObj.getCEFMSMSIonType();
									if (!adductName.isEmpty())
									{
										adductName = adductName
										.substring(adductName
												.indexOf(MenuBundle
														.getValue("OPENING_BRKT")) + 1,
														adductName.indexOf(MenuBundle
																.getValue("CLOSING_BRKT")));

										String tempAdduct = adductName;
										if (adductName.indexOf("M+") != -1)
										{
											tempAdduct = adductName.substring(adductName
													.indexOf("M+") + 2);
										} else if (adductName.indexOf("M-") != -1)
										{
											tempAdduct = adductName.substring(adductName
													.indexOf("M-") + 2);
										}
										boolean isContainH2O = false;
										if (tempAdduct.contains("-H2O"))
										{
											tempAdduct = tempAdduct.substring(0, tempAdduct
													.indexOf("-H2O"));
											isContainH2O = true;
										}
										int adductType = Utility.getAdductType(tempAdduct);
										if ((int) 10 == adductType)// UserDef
										{
											if (tempAdduct.contains("+"))
												tempAdduct = tempAdduct.substring(0,
														tempAdduct.indexOf("+"))
														+ " + "
														+ tempAdduct.substring(tempAdduct
																.indexOf("+") + 1, tempAdduct
																.length());
											else if (tempAdduct.contains("-"))
												tempAdduct = tempAdduct.substring(0,
														tempAdduct.indexOf("-"))
														+ " - "
														+ tempAdduct.substring(tempAdduct
																.indexOf("-") + 1, tempAdduct
																.length());
											else
												tempAdduct = tempAdduct + " + " + "0H";

											tempAdduct = Utility
											.getUserDefFormattedAdductString(tempAdduct);

											UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
													tempAdduct);

											if (isContainH2O)
											{
												tempAdduct = tempAdduct + "-H2O";
												aUserDefAdductCombinationData
												.setIsWithWaterLoss(true);
											}

											aTempParam
											.setUserDefAdductCombination(aUserDefAdductCombinationData);
											aTempParam.setIonSpecies(tempAdduct);
											aTempParam
											.setSelectedAdduct(aUserDefAdductCombinationData
													.toString());
											aTempParam
											.setSelectedChargedItem(String
													.valueOf(aUserDefAdductCombinationData
															.getUserDefAdductCombinationChargeState()));

										} else
										{
											if (tempAdduct.equalsIgnoreCase("HCOO"))
											{
												tempAdduct = "Formate";
											}
											if (isContainH2O)
											{
												tempAdduct = tempAdduct + "-H2O";
											}
											aTempParam.setIonSpecies(tempAdduct);
											aTempParam.setSelectedAdduct(tempAdduct);
											if (tempAdduct.contains("Mg"))
											{
												aTempParam.setSelectedChargedItem("2");
											} else
											{
												aTempParam
												.setSelectedChargedItem(String
														.valueOf(defParamObj
																.getSelChargeState()));
											}
										}
									}
									aSubVector.add(adductName);

								}
								if (isToDisplayLastSearch)
								{
									aSubVector
									.add((ManagerFactory
											.getProfileManager())
											.getResultsSearchType_Tag(subProNo)+"");
								}

								aSubVector
								.add((ManagerFactory
										.getProfileManager())
										.getMinMZFromProfileInfo(subProNo)+"");

								aSubVector.add(subProNo + "");
								if(aSubVector.get(4).toString().trim().length() > 0)
								{
									if(!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(4).toString()),Integer.parseInt(aSubVector.get(5).toString()),Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
									{
										itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement().toString().trim());
										itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString().trim());
									}

									aProgDlg.increasePRogressBarValue();
									aAddVector.add(aSubVector);
									itsProfileDataMap
									.put(aSubVector.lastElement(),
											aTempParam);
									// The profile is removed from its parent's list in
									// itsProfileNameDataMap, and the parent leaves the combo
									// further down once that list is empty.
									ArrayList parentProfDataList = (ArrayList) itsProfileNameDataMap
									.get(profileDataObj
											.getParentName());
									parentProfDataList
									.remove(profileDataObj);
									itsSelectProfileCmb
									.removeItem(profileName);
									itsParentProfileNoIndex
									.remove(profileName);
								}
								else
								{
									itsNoMZProfiles.add(aSubVector);

								}

								if(ServerInfo.isEE || ServerInfo.isTMT)
								{
									if(aTMTScanProfileNoList.contains(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()))
									{
										profileInvolvedInQuantitation(aSubVector,true);
									}
									if(aSubVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aSubVector) && !itsNoMZProfiles.contains(aSubVector))
									{
										itsNoRTProfilesVector.add(aSubVector);
									}
								}

								if (((ArrayList) itsProfileNameDataMap.get(profileDataObj
										.getParentName()))
										.isEmpty())
								{
									itsSelectProfileCmb
									.removeItem(profileDataObj
											.getParentName());
									itsParentProfileNoIndex
									.remove(profileDataObj
											.getParentName());
								}
								// Utility.getGC is called after every 500 profiles.
								if (++n == noOfRec)
								{
									Utility.getGC();
									n = 0;
								}

							}

						}
						else
						{
							// Single parent-level profile: its name starts the row. A profile that
							// is already added ends the Add.
							aProgDlg.setProgressBarMaxValue(2);
							aAddVector
							.add(itsSelectProfileCmb.getSelectedItem().toString());  // select profile only

							int aSubProfileNo = ManagerFactory
							.getProfileManager().getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
							if (itsProfileDataMap
									.containsKey(aSubProfileNo + ""))
							{
								aProgDlg.dispose();
								JOptionPane.showMessageDialog(itsParentFrame,
										MSGBundle.getValue("PROFILE_SELECTED"),
										PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
								return;
							}

							aParam1 = (ManagerFactory
									.getProfileManager())
									.getDefaultParameters(aSubProfileNo);
						}
					}

					// On the single path the rest of the row comes from the defaults and inputs:
					// retention time, scan number and MS level, then the typed m/z (empty when
					// below 160), then the charge.
					if (isFlag && !aIsErrorInLoading)
					{
						if (aParam1 != null)
						{

							final double aTempRT = Utility.getDoubleFromString(aParam1.getRetentionTime());
							if (aTempRT != 0)
							{
								aAddVector.add(BigDecimal.valueOf(aTempRT)+"");
							}
							else
							{
								aAddVector.add("");
							}

							final int aSpecID = aParam1.getSpectrumId();
							if (aSpecID > 0)
							{
								aAddVector
								.add(aParam1.getSpectrumId()+"");
							}
							else
							{
								aAddVector.add("");
							}
							final int aMSLevel = aParam1.getMSLevel();
							if (aMSLevel > 0)
							{
								aAddVector
								.add(aParam1.getMSLevel()+"");
							}
							else
							{
								aAddVector.add("");
							}
						}
						else
						{
							aAddVector.add("");
							aAddVector.add("");
							aAddVector.add("");
						}


						float mass = new Float(itsPrecursorIonMZ.getText());
						if (mass >= 160)
						{
							aAddVector.add(itsPrecursorIonMZ.getText());
						}
						else
						{
							aAddVector.add("");
						}

						aAddVector
						.add(aSelChargeState + "");
					}

					// End of the single row: ion species in LCMS mode, the last-search tag, min
					// m/z and the profile number.
					if((itsChildProfileCmb.isEnabled()
							&& itsChildProfileCmb.getSelectedIndex() != 1))
					{
						final int aSubProfileNo = ManagerFactory
						.getProfileManager().getProfileNo(itsChildProfileCmb.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString());
						if (isForLCMSHTPSearch)
						{

							DefaultParameter defParamObj = ManagerFactory
							.getProfileManager().getDefaultParameters(
									aSubProfileNo);
							String adductName = defParamObj.getCEFMSMSIonType();
							if (!adductName.isEmpty())
							{
								adductName = adductName
								.substring(adductName
										.indexOf(MenuBundle
												.getValue("OPENING_BRKT")) + 1,
												adductName.indexOf(MenuBundle
														.getValue("CLOSING_BRKT")));

								String tempAdduct = adductName;
								if (adductName.indexOf("M+") != -1)
								{
									tempAdduct = adductName.substring(adductName
											.indexOf("M+") + 2);
								} else if (adductName.indexOf("M-") != -1)
								{
									tempAdduct = adductName.substring(adductName
											.indexOf("M-") + 2);
								}
								boolean isContainH2O = false;
								if (tempAdduct.contains("-H2O"))
								{
									tempAdduct = tempAdduct.substring(0, tempAdduct
											.indexOf("-H2O"));
									isContainH2O = true;
								}
								int adductType = Utility.getAdductType(tempAdduct);
								if ((int) 10 == adductType)// UserDef
								{
									if (tempAdduct.contains("+"))
										tempAdduct = tempAdduct.substring(0,
												tempAdduct.indexOf("+"))
												+ " + "
												+ tempAdduct.substring(tempAdduct
														.indexOf("+") + 1, tempAdduct
														.length());
									else if (tempAdduct.contains("-"))
										tempAdduct = tempAdduct.substring(0,
												tempAdduct.indexOf("-"))
												+ " - "
												+ tempAdduct.substring(tempAdduct
														.indexOf("-") + 1, tempAdduct
														.length());
									else
										tempAdduct = tempAdduct + " + " + "0H";

									tempAdduct = Utility
									.getUserDefFormattedAdductString(tempAdduct);

									UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
											tempAdduct);

									if (isContainH2O)
									{
										tempAdduct = tempAdduct + "-H2O";
										aUserDefAdductCombinationData
										.setIsWithWaterLoss(true);
									}

									aParam
									.setUserDefAdductCombination(aUserDefAdductCombinationData);
									aParam.setIonSpecies(tempAdduct);
									aParam
									.setSelectedAdduct(aUserDefAdductCombinationData
											.toString());
									aParam
									.setSelectedChargedItem(String
											.valueOf(aUserDefAdductCombinationData
													.getUserDefAdductCombinationChargeState()));

								} else
								{

									if (tempAdduct.equalsIgnoreCase("HCOO"))
									{
										tempAdduct = "Formate";
									}
									if (isContainH2O)
									{
										tempAdduct = tempAdduct + "-H2O";
									}
									aParam.setIonSpecies(tempAdduct);
									aParam.setSelectedAdduct(tempAdduct);
									if (tempAdduct.contains("Mg"))
									{
										aParam.setSelectedChargedItem("2");
									} else
									{
										aParam
										.setSelectedChargedItem(String
												.valueOf(defParamObj
														.getSelChargeState()));
									}
								}
							}

							aAddVector.add(adductName);
						}
						if (isToDisplayLastSearch)
						{
							aAddVector
							.add((ManagerFactory
									.getProfileManager())
									.getResultsSearchType_Tag(aSubProfileNo)+"");
						}
						aAddVector
						.add((ManagerFactory
								.getProfileManager())
								.getMinMZFromProfileInfo(aSubProfileNo)+"");
						aAddVector.add(aSubProfileNo + "");
					}
					else if (!itsChildProfileCmb
							.isEnabled()
							&& itsSelectProfileCmb
							.getSelectedIndex() != 1)
					{
						final int aSubProfileNo = ManagerFactory
						.getProfileManager().getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
						if (isForLCMSHTPSearch)
						{
							DefaultParameter defParamObj = ManagerFactory
							.getProfileManager().getDefaultParameters(
									aSubProfileNo);
							String adductName = defParamObj.getCEFMSMSIonType();
							if (!adductName.isEmpty())
							{
								adductName = adductName
								.substring(adductName
										.indexOf(MenuBundle
												.getValue("OPENING_BRKT")) + 1,
												adductName.indexOf(MenuBundle
														.getValue("CLOSING_BRKT")));

								String tempAdduct = adductName;
								if (adductName.indexOf("M+") != -1)
								{
									tempAdduct = adductName.substring(adductName
											.indexOf("M+") + 2);
								} else if (adductName.indexOf("M-") != -1)
								{
									tempAdduct = adductName.substring(adductName
											.indexOf("M-") + 2);
								}
								boolean isContainH2O = false;
								if (tempAdduct.contains("-H2O"))
								{
									tempAdduct = tempAdduct.substring(0, tempAdduct
											.indexOf("-H2O"));
									isContainH2O = true;
								}
								int adductType = Utility.getAdductType(tempAdduct);
								if ((int) 10 == adductType)// UserDef
								{
									if (tempAdduct.contains("+"))
										tempAdduct = tempAdduct.substring(0,
												tempAdduct.indexOf("+"))
												+ " + "
												+ tempAdduct.substring(tempAdduct
														.indexOf("+") + 1, tempAdduct
														.length());
									else if (tempAdduct.contains("-"))
										tempAdduct = tempAdduct.substring(0,
												tempAdduct.indexOf("-"))
												+ " - "
												+ tempAdduct.substring(tempAdduct
														.indexOf("-") + 1, tempAdduct
														.length());
									else
										tempAdduct = tempAdduct + " + " + "0H";

									tempAdduct = Utility
									.getUserDefFormattedAdductString(tempAdduct);

									UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
											tempAdduct);

									if (isContainH2O)
									{
										tempAdduct = tempAdduct + "-H2O";
										aUserDefAdductCombinationData
										.setIsWithWaterLoss(true);
									}

									aParam
									.setUserDefAdductCombination(aUserDefAdductCombinationData);
									aParam.setIonSpecies(tempAdduct);
									aParam
									.setSelectedAdduct(aUserDefAdductCombinationData
											.toString());
									aParam
									.setSelectedChargedItem(String
											.valueOf(aUserDefAdductCombinationData
													.getUserDefAdductCombinationChargeState()));

								} else
								{
									if (tempAdduct.equalsIgnoreCase("HCOO"))
									{
										tempAdduct = "Formate";
									}
									if (isContainH2O)
									{
										tempAdduct = tempAdduct + "-H2O";
									}
									aParam.setIonSpecies(tempAdduct);
									aParam.setSelectedAdduct(tempAdduct);
									if (tempAdduct.contains("Mg"))
									{
										aParam.setSelectedChargedItem("2");
									} else
									{
										aParam
										.setSelectedChargedItem(String
												.valueOf(defParamObj
														.getSelChargeState()));
									}
								}
							}

							aAddVector.add(adductName);
						}
						if (isToDisplayLastSearch)
						{
							aAddVector
							.add((ManagerFactory
									.getProfileManager())
									.getResultsSearchType_Tag(aSubProfileNo)+"");
						}
						aAddVector
						.add((ManagerFactory
								.getProfileManager())
								.getMinMZFromProfileInfo(aSubProfileNo)+"");
						aAddVector.add(aSubProfileNo	+ "");

					}

					// Bulk path: aAddVector holds row vectors that are already in
					// itsProfileDataMap, and the ones with an m/z become table rows.
					if (!isFlag)
					{
						aProgDlg.setProgressBarMaxValue(aAddVector.size());
						for (int i = 0; i < aAddVector.size(); i++)
						{
							try
							{
								final Vector aSubVector = (Vector) aAddVector
								.get(i);

								if(aSubVector.get(4).toString().trim().length() > 0)
								{
									itsTableModel.addRow(aSubVector);
								}
								else
								{
									itsNoMZProfiles.add(aSubVector);

								}


								if(aSubVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aSubVector) && !itsNoMZProfiles.contains(aSubVector))
								{
									itsNoRTProfilesVector.add(aSubVector);
								}
							}
							catch (Exception theexException)
							{
								break;
							}
						}
					}
					else
					{
						// Single path: aAddVector is the row itself and is added only when it has
						// an m/z, while aParam goes into the map under the row's profile number.
						aProgDlg.setProgressBarMaxValue(2);
						if(aAddVector.get(4).toString().trim().length() > 0)
						{
							itsTableModel.addRow(aAddVector);
							if(!isValidDeconvolutedMZ(Float.parseFloat(aAddVector.get(4).toString()),Integer.parseInt(aAddVector.get(5).toString()),Integer.parseInt(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aAddVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
							{
								itsInvalidPIMZProfileNameSet.add(aAddVector.firstElement().toString().trim());
								itsInvalidPIMZProfileNoSet.add(aAddVector.lastElement().toString().trim());
							}
							aProgDlg.increasePRogressBarValue();
							itsProfileDataMap.put(aAddVector.lastElement(), aParam);
						}
						else
						{
							itsNoMZProfiles.add(aAddVector);

						}

						if(ServerInfo.isEE || ServerInfo.isTMT)
						{
							if(aTMTScanProfileNoList.contains(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString()))
							{
								profileInvolvedInQuantitation(aAddVector,false);
							}
							if(aAddVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aAddVector) && !itsNoMZProfiles.contains(aAddVector))
							{
								itsNoRTProfilesVector.add(aAddVector);
							}
						}

					}

					// The count label and the Edit and Remove buttons follow the row count.
					itsTableModel.fireTableDataChanged();

					if (itsTableModel.getRowCount() > 0)
					{
						itsProfileCountLbl.setText(itsTableModel
								.getRowCount()
								+ MenuBundle.getValue("ADDED"));

						itsEditBttn.setEnabled(true);
						itsRemoveToBtn.setEnabled(true);
					}
					else
					{
						itsProfileCountLbl
						.setText(" ");

						itsEditBttn.setEnabled(false);
						itsRemoveToBtn.setEnabled(false);
					}
					if (aIsErrorInLoading)
					{
						ViewLog aVLObj = new ViewLog(itsParentFrame);
						PApplication.itsMessageDoc.clear();
						String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS");
						aMsg = aMsg + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_2");
						Iterator itrpepSequence = aNotLoadedList.iterator();
						while (itrpepSequence.hasNext())
						{
							aMsg = aMsg + (String) itrpepSequence.next()+"\n";
						}
						PApplication.itsMessageDoc
						.insertNormalMsg(aMsg);
						aProgDlg.dispose();
						aVLObj.showLog(false);
					}

					// Rows without an m/z are listed in a log and then dropped.
					if (!itsNoMZProfiles.isEmpty())
					{
						ViewLog aVLObj = new ViewLog(itsParentFrame);
						PApplication.itsMessageDoc.clear();
						String aMsg = MSGBundle.getValue("PLEASE_PROVIDE_MZ_VALUES") +"\n\n";
						final Iterator aIt = itsNoMZProfiles
						.iterator();
						while (aIt.hasNext())
						{
							final Vector aVector = (Vector) aIt.next();
							aMsg += aVector.get(0).toString() +"\n";
						}
						PApplication.itsMessageDoc.insertNormalMsg(aMsg);
						aProgDlg.dispose();
						aVLObj.showLog(false);
						itsNoMZProfiles.clear();
					}

					// Profiles tied to quantitation nodes are reported along with their node
					// names, then removed from the map and the table. If none remain, the table,
					// combos and buttons are reset.
					if(ServerInfo.isEE || ServerInfo.isTMT)
					{
						if (!itsQuantitationRelatedProfileVector.isEmpty())
						{
							ViewLog aVLObj = new ViewLog(itsParentFrame);
							PApplication.itsMessageDoc.clear();
							String aMsg = MSGBundle.getValue("GALMETIA_SEARCH_COND_1_FOR_HTP")+"\n";
							int ind=0;
							String quantitationName = "";
							final Iterator aIt = itsQuantitationRelatedProfileVector.iterator();
							while (aIt.hasNext())
							{
								final Vector aVector = (Vector) aIt.next();
								aMsg += " "+aVector.get(0).toString() +"\n";
								// The node list at position ind belongs to the ind-th reported
								// profile. Node names are joined with commas, skipping any name
								// the text already contains.
								List aTemp = (List) itsAssociatedQuantitationNodeList.get(ind);
								for(int pr=0;pr<aTemp.size();pr++)
								{
									int aProfileRelatedToQuan = (Integer) aTemp.get(pr);
									if(quantitationName.isEmpty())
									{
										quantitationName = ManagerFactory.getProfileManager().getProfileName(aProfileRelatedToQuan);
									}
									else
									{
										String aTempName= ManagerFactory.getProfileManager().getProfileName(aProfileRelatedToQuan);
										if(!quantitationName.contains(aTempName))
										{
											quantitationName += ", "+aTempName;
										}
									}
								}
								ind++;
							}
							aMsg += MSGBundle.getValue("GALMETIA_SEARCH_COND_2_FOR_HTP");
							aMsg += "\n"+" "+quantitationName;
							PApplication.itsMessageDoc.insertNormalMsg(aMsg);

							// drop the profiles that are tied to a quantitation from the table
							Vector aDataVector = new Vector();
							for(int aI=0;aI<itsTableModel.getDataVector().size();aI++)
							{
								final Vector tblVector = (Vector) itsTableModel.getDataVector().get(aI);
								String aProfileNo = (String) tblVector.get(HIDDEN_COL_PROFILE_NO);
								if(itsProfileToBeDeleted.contains(new Integer(aProfileNo)))
								{
									itsProfileDataMap.remove(aProfileNo);
								}
								else
								{
									aDataVector.add(tblVector);
								}
							}

							if(itsProfileDataMap.size()==0)
							{
								itsTableModel.getDataVector().removeAllElements();
								itsTableModel.fireTableDataChanged();
								repopulateParentComboBox();
								itsProfileCountLbl
								.setText(" ");

								itsEditBttn.setEnabled(false);
								itsRemoveToBtn.setEnabled(false);
								aProgDlg.dispose();
								aVLObj.showLog(false);
								PApplication.itsMessageDoc.clear();
								itsQuantitationRelatedProfileVector.removeAllElements();
								itsAssociatedQuantitationNodeList.clear();
								return;
							}
							else
							{
								repopulateParentComboBox();
								itsTableModel.getDataVector().removeAllElements();
								itsTableModel.setDataVector(aDataVector);
								itsTableModel.fireTableDataChanged();
								if (itsTableModel.getRowCount() > 0)
								{
									itsProfileCountLbl.setText(itsTableModel
											.getRowCount()
											+ MenuBundle.getValue("ADDED"));

									itsEditBttn.setEnabled(true);
									itsRemoveToBtn.setEnabled(true);
									if(!itsParentFrame.getApp().isActivated())
									{
										itsEditBttn.setEnabled(false);
									}
								}
								aProgDlg.dispose();
								aVLObj.showLog(false);
								PApplication.itsMessageDoc.clear();
								itsQuantitationRelatedProfileVector.removeAllElements();
								itsAssociatedQuantitationNodeList.clear();
							}
						}
					}
					// After a single child is added, the child list is rebuilt without it. If only
					// Select any and Select all remain, the parent itself is removed.
					if (itsChildProfileCmb.isEnabled()
							&& itsChildProfileCmb.getSelectedIndex() > 1)
					{
						final String aProfileNo = (String) aAddVector.lastElement();

						repopulateChildComboBox(aProfileNo + "",
								(String) itsParentProfileNoIndex .get(itsSelectProfileCmb.getSelectedItem()), false);

					}
					if (itsChildProfileCmb.getItemCount() == 2)
					{
						itsChildProfileCmb.removeAllItems();
						itsChildProfileCmb.setEnabled(false);
						itsChildProfileMSLevelVector.clear();
						itsMSLevelCombo.setEnabled(false);

						itsSelectProfileCmb.removeItemAt(itsSelectProfileCmb.getSelectedIndex());
						itsSelectProfileCmb.setSelectedIndex(0);
						repopulateParentComboBox();
					}
					// After a single parent-level profile is added, the selection moves to index 0
					// before the entry is removed, so the removal cannot select a neighbouring
					// profile. A list left with only the two fixed entries is emptied and
					// disabled.
					if (!itsChildProfileCmb.isEnabled()
							&& itsSelectProfileCmb.getSelectedIndex() > 1)
					{
						int aSelIndex = itsSelectProfileCmb.getSelectedIndex();
						itsSelectProfileCmb.setSelectedIndex(0);
						itsSelectProfileCmb.removeItemAt(aSelIndex);
						if (itsSelectProfileCmb.getItemCount() == 2)
						{
							itsSelectProfileCmb.removeAllItems();
							itsSelectProfileCmb.setEnabled(false);
						}


					}

				}
				catch (Exception theexException)
				{
					theexException.printStackTrace();
				}
				aProgDlg
				.setProgressBarMaxValue(aProgDlg.getProgressBarMaxValue() + 1);
				aProgDlg.dispose();

				itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));

			}

			// Records the profile when its quantitation node list is not empty. For a single
			// profile with no nodes, the report vector is emptied instead.
			private void profileInvolvedInQuantitation(Vector profileVector,	boolean isAllprofile)
			{
				int proNo = Utility.getIntFromString(profileVector.get(HIDDEN_COL_PROFILE_NO).toString());
				itsQuantitationNodesList = ManagerFactory.getGalmetiaQuantitationManager().getQuantitationRelatedNodeNoList(proNo);
				if(isAllprofile)
				{
					if(!itsQuantitationNodesList.isEmpty())
					{
						itsProfileToBeDeleted.add(proNo);
						itsQuantitationRelatedProfileVector.add(profileVector);
						itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
					}
				}
				else{
					if(!itsQuantitationNodesList.isEmpty())
					{
						itsProfileToBeDeleted.add(proNo);
						itsQuantitationRelatedProfileVector.add(profileVector);
						itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
					}
					else
					{
						itsQuantitationRelatedProfileVector.removeAllElements();
					}
				}
			}
		};
		aThread.start();
		// Shown after the worker starts. Afterwards the MS level filter and the child list are
		// refreshed for the current parent.
		aProgDlg.showDlg();
		if (!itsParentFrame.getApp().isActivated())
		{
			itsEditBttn.setEnabled(false);
		}
		if (isForLCMSHTPSearch)
		{
			itsMSLevelCombo.setSelectedIndex(2);
			repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
		}
		else
		{
			itsMSLevelCombo.setSelectedIndex(0);
			createandUpdateCombobox();
		}
	}
	


	private JPanel createErrotTolerancePanel(){

		Border aErrToleranceBorder =  BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		aErrToleranceBorder = BorderFactory.createTitledBorder(aErrToleranceBorder,MenuBundle.getValue("ERROR_TOLERANCE_HTP"));
		JPanel aErrTolerancePanel  = new JPanel(new GridLayout(1,1,0,0));
		aErrTolerancePanel.setBorder(aErrToleranceBorder);
		JPanel aSearchLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel aNameLabel = new JLabel(MenuBundle.getValue("PARENT_ION_ERROR_HTP")+":");
		aNameLabel.setDisplayedMnemonic('Z');
		aNameLabel.setLabelFor(itsParentIonError);
		aSearchLabelPanel.add(aNameLabel);
		// A FlowLayout panel ignores the BorderLayout constraint.
		aSearchLabelPanel.add(new JLabel("   +/-"),BorderLayout.WEST);
		aSearchLabelPanel.add(itsParentIonError);
		// The action commands Da, mDa and ppm, and PeakDa, PeakmDa and Peakppm below, are what
		// actions matches to rescale each field. Da starts selected in both groups.
		itsDaRbt = new JRadioButton("Da");
		itsmDaRbt = new JRadioButton("mDa");
		itsPpmRbt = new JRadioButton("ppm"); 
		itsDaRbt.setSelected( true );
		ButtonGroup aTolButtonGroup = new ButtonGroup();
		aTolButtonGroup.add( itsDaRbt );
		aTolButtonGroup.add( itsmDaRbt );
		aTolButtonGroup.add( itsPpmRbt );
		itsDaRbt.addActionListener( itsBtnListener );
		itsmDaRbt.addActionListener( itsBtnListener );
		itsPpmRbt.addActionListener( itsBtnListener );
		itsDaRbt.setActionCommand("Da");
		itsmDaRbt.setActionCommand("mDa");
		itsPpmRbt.setActionCommand("ppm");
		aSearchLabelPanel.add( itsDaRbt );
		aSearchLabelPanel.add( itsmDaRbt );
		aSearchLabelPanel.add( itsPpmRbt );

		//now adding error tolerance for Peaks Files
		aNameLabel = new JLabel("            "+MenuBundle.getValue("PEAK_TOLERANCE_HTP").trim());
		aNameLabel.setDisplayedMnemonic('K');
		JPanel aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		aSearchLabelPanel.add(aNameLabel);
		aSearchLabelPanel.add(new JLabel("   +/-"));
		aSearchLabelPanel.add(itsPeaksErrorTol);
		 itsPeakErrorDaRbt = new JRadioButton("Da");
		 itsPeakErrormDaRbt = new JRadioButton("mDa");
		 itsPeakErrorPpmRbt = new JRadioButton("ppm"); 
		itsPeakErrorDaRbt.setSelected( true );
		ButtonGroup aPeakErrorButtonGroup = new ButtonGroup();
		aPeakErrorButtonGroup.add( itsPeakErrorDaRbt );
		aPeakErrorButtonGroup.add( itsPeakErrormDaRbt );
		aPeakErrorButtonGroup.add( itsPeakErrorPpmRbt );
		itsPeakErrorDaRbt.addActionListener( itsBtnListener );
		itsPeakErrormDaRbt.addActionListener( itsBtnListener );
		itsPeakErrorPpmRbt.addActionListener( itsBtnListener );
		itsPeakErrorDaRbt.setActionCommand("PeakDa");
		itsPeakErrormDaRbt.setActionCommand("PeakmDa");
		itsPeakErrorPpmRbt.setActionCommand("Peakppm");
		aSearchLabelPanel.add( itsPeakErrorDaRbt );
		aSearchLabelPanel.add( itsPeakErrormDaRbt );
		aSearchLabelPanel.add( itsPeakErrorPpmRbt );
		aNameLabel.setLabelFor(itsPeaksErrorTol);

		JPanel aTemp_2Panel = new JPanel(new BorderLayout());
		aTemp_2Panel.add(aTmpPnl,BorderLayout.NORTH);
		JLabel aLable = new JLabel("          ");	
		aErrTolerancePanel.add(aSearchLabelPanel);
		return aErrTolerancePanel;
	}


	/**
	 * One row: the substituent check box on the left, and the Default, fragmentation and Advanced
	 * buttons on the right.
	 */
	private JPanel createFiltringPanel(){
		JPanel aLowerPanel = new JPanel();
		aLowerPanel.setLayout(new BoxLayout(aLowerPanel,BoxLayout.LINE_AXIS));
		JPanel aIncludeSubCheckBoxPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		aIncludeSubCheckBoxPnl.add(itsIncludeSubCheckBox);	
		aBtnPanel.add(itsDefaultBtn);
		aBtnPanel.add(itsFragPatternBtn);
		aBtnPanel.add(itsAdvanceBtn);


		aLowerPanel.add(aIncludeSubCheckBoxPnl);
		aLowerPanel.add(aBtnPanel);	
		return aLowerPanel;
	}


	private JPanel createProtienSeqPanel(){
		Border aProtSeqBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aProtSeqTitle = BorderFactory.createTitledBorder(aProtSeqBorder,MenuBundle.getValue("PROTIEN_SEQ"));
		aProtSeqTitle.setTitleJustification(TitledBorder.LEFT);
		JPanel aProtSeqPanel = new JPanel();
		aProtSeqPanel.setLayout(new BoxLayout(aProtSeqPanel, BoxLayout.PAGE_AXIS));
		aProtSeqPanel.setBorder(aProtSeqTitle);
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel aTemp2Panel = new JPanel();	
		aTemp2Panel.setLayout(new BoxLayout(aTemp2Panel,BoxLayout.LINE_AXIS));
		aTempPanel.add(itsSwissProdProtienIDRbt);	 
		aTempPanel.add(new JLabel("      "));		
		aTempPanel.add(itsSwissProdIDTxt);
		aProtSeqPanel.add(aTempPanel);	
		aTemp2Panel.add(new JLabel("  "));
		aTemp2Panel.add(itsProtienSeqRadioBtn);

		JScrollPane aProtienSeqScrollPane = new JScrollPane(itsProtienseqArea,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		aProtienSeqScrollPane.setViewportView(itsProtienseqArea);
		// The viewport size fixes the visible sequence area at 235x54.
		aProtienSeqScrollPane.getViewport().setPreferredSize( new Dimension(235,54) );
		aTemp2Panel.add(aProtienSeqScrollPane);
		aProtSeqPanel.add(aTemp2Panel);
		return aProtSeqPanel;

	}

	private JPanel createCleavageInfoPanel(){
		Border aCleavageInfoBorder =  BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aCleavageInfoTitle = BorderFactory.createTitledBorder(aCleavageInfoBorder,MenuBundle.getValue("CLEAVAGE_INFORMATION"));
		aCleavageInfoTitle.setTitleJustification(TitledBorder.LEFT);
		JPanel aCleavageInfoPanel = new JPanel();
		aCleavageInfoPanel.setLayout(new BoxLayout(aCleavageInfoPanel,BoxLayout.Y_AXIS));
		aCleavageInfoPanel.setBorder(aCleavageInfoTitle);
		JPanel aTempPanel = new JPanel(new FlowLayout(java.awt.FlowLayout.LEFT));
		JPanel aTemp2Panel = new JPanel(new FlowLayout(java.awt.FlowLayout.LEFT));
		itsEnzymeUsedLbl = new JLabel(MenuBundle.getValue("ENZYME_USED")+":");
		itsEnzymeUsedLbl.setDisplayedMnemonic('Z');
		itsEnzymeUsedCmb.setPreferredSize(new Dimension(130,20));
		itsEnzymeUsedLbl.setLabelFor(itsEnzymeUsedCmb);
		aTempPanel.add(itsEnzymeUsedLbl);
		aTempPanel.add(new JLabel("                   "));
		aTempPanel.add(itsEnzymeUsedCmb);
		itsMiscleavageLbl = new JLabel(MenuBundle.getValue("NO_OF_MISSED_CLVG")+":");
		itsMiscleavageLbl.setDisplayedMnemonic('M');
		JPanel aNo_MissedcleavagePanel = getNo_MisedCleavagePanel();
		itsMiscleavageLbl.setLabelFor(aNo_MissedcleavagePanel);
		// Adding the label here moves it out of the panel that getNo_MisedCleavagePanel put it in,
		// since a Swing component has only one parent.
		aTemp2Panel.add(itsMiscleavageLbl);
		aTemp2Panel.add(aNo_MissedcleavagePanel);
		aCleavageInfoPanel.add(aTempPanel);
		aCleavageInfoPanel.add(aTemp2Panel);
		return aCleavageInfoPanel;

	}

	private JPanel createProtienModificationPanel(){

		Border aProt_ModBorder =  BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aProt_ModTitle = BorderFactory.createTitledBorder(aProt_ModBorder,MenuBundle.getValue("PROTIEN_MODIFICATION"));
		aProt_ModTitle.setTitleJustification(TitledBorder.LEFT);
		JPanel aProtModPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel aNameLabel = new JLabel(MenuBundle.getValue("N_TERMINAL"));
		aNameLabel.setDisplayedMnemonic('L');
		aNameLabel.setLabelFor(itsN_TerminalCmb);
		JLabel aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel );
		aProtModPnl.add(itsN_TerminalCmb);
		aProtModPnl.add(aBlankLable);

		aNameLabel = new JLabel(MenuBundle.getValue("C_TERMINAL"));
		aNameLabel.setDisplayedMnemonic('C');
		aNameLabel.setLabelFor(itsC_TerminalCmb);
		aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel );
		aProtModPnl.add(itsC_TerminalCmb);
		aProtModPnl.add(aBlankLable);

		aNameLabel = new JLabel(MenuBundle.getValue("CYSTEININE"));
		aNameLabel.setDisplayedMnemonic('Y');
		aNameLabel.setLabelFor(itsCysteineCmb);
		aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel );
		aProtModPnl.add(itsCysteineCmb);
		aProtModPnl.add(aBlankLable);

		aNameLabel = new JLabel(MenuBundle.getValue("METHIONINE"));
		aNameLabel.setDisplayedMnemonic('O');
		aNameLabel.setLabelFor(itsMethionineCmb);
		aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel );
		aProtModPnl.add(itsMethionineCmb);
		aProtModPnl.add(aBlankLable);

		aProtModPnl.setBorder(aProt_ModTitle);
		return aProtModPnl;	
	}

	private JPanel createPeptidesInfoPanel(){


		Border aPep_AnalysisBorder =  BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aPep_AnalysisTitle = BorderFactory.createTitledBorder(aPep_AnalysisBorder,MenuBundle.getValue("PEPT_FR_ANALYSIS"));
		aPep_AnalysisTitle.setTitleJustification(TitledBorder.LEFT);	
		
		JPanel aAddedPanel = new JPanel();
		aAddedPanel.setLayout(new BoxLayout(aAddedPanel, BoxLayout.Y_AXIS));
		JScrollPane aPane = new JScrollPane();
		
		// Preferred widths are set in model order, columns 0 to 8, and the scroll area is 105
		// pixels high.
		aPane.getViewport().add(itsPepDataTable);
		itsPepDataTable.getColumnModel().getColumn(0).setPreferredWidth(20);
		itsPepDataTable.getColumnModel().getColumn(1).setPreferredWidth(50);
		itsPepDataTable.getColumnModel().getColumn(2).setPreferredWidth(180);
		itsPepDataTable.getColumnModel().getColumn(3).setPreferredWidth(40);
		itsPepDataTable.getColumnModel().getColumn(4).setPreferredWidth(70);
		itsPepDataTable.getColumnModel().getColumn(5).setPreferredWidth(40);
		itsPepDataTable.getColumnModel().getColumn(6).setPreferredWidth(70);
		itsPepDataTable.getColumnModel().getColumn(7).setPreferredWidth(60);
		itsPepDataTable.getColumnModel().getColumn(8).setPreferredWidth(135);
		
		aAddedPanel.setBorder(aPep_AnalysisTitle);
		
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
		aPanel.add(aPane);		
		aPanel.setPreferredSize(new Dimension(aAddedPanel.getWidth(),105) );
		aAddedPanel.add(aPanel);
		
		// A Swing component has one parent, and createRedPanel runs before this method inside
		// createSearchPanel, so these peptide buttons end up in this panel.
		JPanel aEditRemovePanel = new JPanel(new FlowLayout(java.awt.FlowLayout.RIGHT));
		aEditRemovePanel.add(itsEditPeptideBtn);
		aEditRemovePanel.add(itsRemovePeptideBtn);
		
		JPanel aSaveTempPanel = new JPanel(new FlowLayout(java.awt.FlowLayout.LEFT));
		aSaveTempPanel.add(itsSaveAsTemplateBtn);
		aSaveTempPanel.add(itsUpdateModificationBtn);		
		
		JPanel aBottomPanel = new JPanel(new BorderLayout());
		aBottomPanel.add(aSaveTempPanel,BorderLayout.WEST);
		aBottomPanel.add(aEditRemovePanel,BorderLayout.EAST);
		aAddedPanel.add(aBottomPanel);

		return aAddedPanel;

	}

	private void  populatePeptideDataTable(List thePeptidesList){
    	// A null list only refreshes the buttons. Otherwise itsSelectedPeptideInfoList becomes a
    	// new list holding the given peptides in row order.
    	if(thePeptidesList!=null){
    	itsSelectedPeptideInfoList = new ArrayList();
    	Vector aDataVector = new Vector();
    	Vector aRowVector ;
    	Iterator aIterator = thePeptidesList.iterator();
    	PeptideInfo aPeptideInfo;
    	while(aIterator.hasNext()){
    		aRowVector = new Vector();
    		aPeptideInfo = (PeptideInfo)aIterator.next();
    		itsSelectedPeptideInfoList.add(aPeptideInfo);
    		
    		// Column 0 starts empty and is numbered by updateFirstColumnOfPepDataTable.
    		aRowVector.add("");
    		aRowVector.add(aPeptideInfo.getStartEndPos());
    		aRowVector.add(aPeptideInfo.getPeptideSeq());
    		// For example, one site at position 3 of type N-Galmetia gives 3, N-Galmetia and two
    		// empty cells; two sites give both pairs; no sites give four empty cells.
    		if( aPeptideInfo.getSiteOfGlyList()!=null && !aPeptideInfo.getSiteOfGlyList().isEmpty()){
    		for(int i=0; i<aPeptideInfo.getSiteOfGlyList().size(); i++){
    			PepGSiteInformation aGsiteInfo = (PepGSiteInformation)aPeptideInfo.getSiteOfGlyList().get(i);
    			aRowVector.add(Integer.valueOf(aGsiteInfo.getSiteOfGlyRel()));
    		    aRowVector.add(aGsiteInfo.getGalmetiaType());
               	if(aPeptideInfo.getSiteOfGlyList().size()==1){
            		aRowVector.add("");
            		aRowVector.add("");
            	}
    		}
    			
    		}else{
    			aRowVector.add("");
        		aRowVector.add("");
        		aRowVector.add("");
        		aRowVector.add("");
    		}
    		// The mass is stored as text, which getPeptideMassList and updatePeptideDataTable read
    		// back.
    		aRowVector.add(""+aPeptideInfo.getPeptideMass());
    		aRowVector.add(MenuBundle.getValue("VIEW_PEPTIDE_MODIFICATION"));
    		aDataVector.add(aRowVector); 		
    	}
    	
      itsPeptideTableModel.getRowDataVector().removeAllElements();
      itsPeptideTableModel.setDataVector(aDataVector);
      itsPeptideTableModel.fireTableDataChanged();
      updateFirstColumnOfPepDataTable();
    }
    setEnableDisableComponent();
	}
	
	/**
	 * Enables or disables the protein inputs together and clears the active one. Without
	 * activation the ID option is blocked and the sample sequence is loaded into the area.
	 */
	public void updateProtienParametersPanel(boolean theFlag) {
		itsEnzymeUsedCmb.setEnabled(theFlag);
		itsFirstNo_MisedcleavageChkBox.setEnabled(theFlag);
		itsSecondNo_MisedcleavageChkBox.setEnabled(theFlag);
		itsThirdNo_MisedcleavageChkBox.setEnabled(theFlag);
		if( itsSwissProdProtienIDRbt.isSelected()) {
			itsSwissProdIDTxt.setText("");
			itsSwissProdIDTxt.setEnabled(theFlag);
			itsSwissProdIDTxt.requestFocus();
		}else{
			itsProtienseqArea.setText("");
			itsProtienseqArea.setEnabled( theFlag );
			if(theFlag){
				itsProtienseqArea.setBackground(Color.white);
				itsProtienseqArea.requestFocus();
			}else{
				itsProtienseqArea.setBackground(this.getParent().getBackground());
			}
			
		}
		itsSwissProdProtienIDRbt.setEnabled(theFlag);
		itsProtienSeqRadioBtn.setEnabled(theFlag);
		itsGeneratePeptidesBtn.setEnabled(theFlag);
		itsMiscleavageLbl.setEnabled(theFlag);
		itsEnzymeUsedLbl.setEnabled(theFlag);	
		// without activation only the built-in sample sequence can be used
		if (!itsParentFrame.getApp().isActivated()) {
			itsSwissProdProtienIDRbt.setEnabled(false);
			itsSwissProdIDTxt.setEnabled(false);
			itsProtienSeqRadioBtn.setSelected(true);
			itsProtienSeqRadioBtn.setEnabled(theFlag);
			itsProtienseqArea.setText("MTMETQMSQNVCPRNLWLLQPLTVLLLLASADSQAAAPPKAVLKLEPPWINVLQEDSVTLTCQGARSPESDSIQWFHNGNLIPTHTQPSYRFKANNNDSGEYTCQTGQTSLSDPVHLTVLSEWLVLQTPHLEFQEGETIMLRCHSWKDKPLVKVTFFQNGKSQKFSHLDPTFSIPQANHSHSGDYHCTGNIGYTLFSSKPVTITVQVPSMGSSSPMGIIVAVVIATAVAAIVAAVVALIYCRKKRISARSTDPVKAAQFEPPGRQMIAIRKRQLEETNNDYETADGGYMTLNPRAPTDDDKNIYLTLPPNDHVNSNN".trim());

		}
	}

  private JPanel createUpperPanel()
  {
    // Numeric constants: etched border 1 is LOWERED, BoxLayout 2 is LINE_AXIS and 3 is PAGE_AXIS,
    // FlowLayout 0 is LEFT and 3 is LEADING.
    Border aSearchBorder = BorderFactory.createEtchedBorder(1);
    JPanel aLeftLabelPanel = new JPanel();
    aLeftLabelPanel.setLayout(new BoxLayout(aLeftLabelPanel, 2));

    JPanel aAdductRowPanel = new JPanel(new FlowLayout(3));
    JLabel aNameLabel = new JLabel(MenuBundle.getValue("HIGH_ADDUCT") + ":    ");
    aNameLabel.setDisplayedMnemonic('C');

    this.itsAdductComboBox.setPreferredSize(new Dimension(120, 22));
    this.itsAdductComboBox.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent ie)
      {
        // Na, Li, K, Mg, NH4 and multiple adducts lock the ion mode to Positive, formate locks it
        // to Negative, and other adducts leave it free.
        if ((((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Na")) || (((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Li")) || (((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("K")) || (((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")) || (((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) || (((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("NH4")))
        {
          GPQCSearch_HTPDialog.this.itsIonModeComboBox.setSelectedItem("Positive");
          GPQCSearch_HTPDialog.this.itsIonModeComboBox.setEnabled(false);
        }

        else if (((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Formate (HCOO\u207B )"))
        {
          GPQCSearch_HTPDialog.this.itsIonModeComboBox.setSelectedItem("Negative");
          GPQCSearch_HTPDialog.this.itsIonModeComboBox.setEnabled(false);
        }
        else
        {
          GPQCSearch_HTPDialog.this.itsIonModeComboBox.setEnabled(true);
        }
        //---------------------------------------------------------------------------------------------
        //                              For User Defined Adducts Combinations
        //---------------------------------------------------------------------------------------------
        if (((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
        {
          // Multiple adducts enables the combination panel and fixes the product charge at the
          // first entry, which setValues stores as 0.
          GPQCSearch_HTPDialog.this.itsOtherAdductPanel.setEnableOrDisable(true);
          GPQCSearch_HTPDialog.this.itsProductChargeState.setSelectedIndex(0);
          GPQCSearch_HTPDialog.this.itsProductChargeState.setEnabled(false);
        }
        else
        {
          GPQCSearch_HTPDialog.this.itsOtherAdductPanel.setEnableOrDisable(false);  
          GPQCSearch_HTPDialog.this.itsProductChargeState.setEnabled(true);
        }
        // The combination panel is told the selected adduct on every change.
        GPQCSearch_HTPDialog.this.itsOtherAdductPanel.setSelectedAdduct((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem());
      }
    });
    aNameLabel.setLabelFor(this.itsAdductComboBox);

    aAdductRowPanel.add(aNameLabel);
    aAdductRowPanel.add(this.itsAdductComboBox);
    aLeftLabelPanel.add(aAdductRowPanel);

    //----------------------------------------------------------------------------------------
    //                                   for other adducts
    //----------------------------------------------------------------------------------------
    JPanel aMainSearchParameterPanel = new JPanel();
    aMainSearchParameterPanel.setLayout(new BoxLayout(aMainSearchParameterPanel, 3));
    aMainSearchParameterPanel.setBorder(aSearchBorder);

    JPanel aOtherAdductRowPanel = new JPanel();
    aOtherAdductRowPanel.setLayout(new BoxLayout(aOtherAdductRowPanel, 2));
    aNameLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS") + "      ");
    aOtherAdductRowPanel.add(aNameLabel);
    aOtherAdductRowPanel.add(this.itsOtherAdductPanel);
    JPanel aWestPanel = aOtherAdductRowPanel;
    aWestPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 0));

    JPanel aLeftLabelPanel_ION = new JPanel();
    aLeftLabelPanel_ION.setLayout(new BorderLayout());
    //-------------------------------------------------------------------------------------------
    //                                    For Ion mode combo box
    aNameLabel = new JLabel(MenuBundle.getValue("HIGH_ION_MODE") + ":");
    aNameLabel.setDisplayedMnemonic('I');

    this.itsIonModeComboBox.setPreferredSize(this.itsAllCmbDimension);
    this.itsIonModeComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        GPQCSearch_HTPDialog.this.itsIonModeComboBox.setToolTipText((String)GPQCSearch_HTPDialog.this.itsIonModeComboBox.getSelectedItem());
      }

    });
    aNameLabel.setLabelFor(this.itsIonModeComboBox);
    JLabel aPlaceHolderLabel = new JLabel("  ");

    JPanel aIonModePanel = new JPanel(new FlowLayout(0));
    aIonModePanel.add(aNameLabel);
    aIonModePanel.add(this.itsIonModeComboBox);

    aLeftLabelPanel.add(aIonModePanel);
    aLeftLabelPanel.add(Box.createHorizontalStrut(90));
    aLeftLabelPanel_ION.add(aWestPanel, "West");

    JPanel aProductChargeStatePanel = new JPanel(new FlowLayout(0));
    aNameLabel = new JLabel("    " + MenuBundle.getValue("PRODUCT_CHARGE_STATE"));
    aNameLabel.setDisplayedMnemonic('O');
    aNameLabel.setLabelFor(this.itsProductChargeState);
    
    aProductChargeStatePanel.add(aNameLabel);
    this.itsProductChargeState.setPreferredSize(new Dimension(160, 22));

    aProductChargeStatePanel.add(this.itsProductChargeState);
    aLeftLabelPanel_ION.add(aProductChargeStatePanel, "East");
    aMainSearchParameterPanel.add(aLeftLabelPanel);
    aMainSearchParameterPanel.add(aLeftLabelPanel_ION);

    JPanel aButtonRowPanel = new JPanel(new FlowLayout(0));

    JLabel aLabel = new JLabel(" ");
    aLabel.setPreferredSize(new Dimension(50, 20));
    aButtonRowPanel.add(aLabel);
    aButtonRowPanel.add(this.itsOtherAdductPanel.getSelectAdductBtn());

    aMainSearchParameterPanel.add(aButtonRowPanel);

    return aMainSearchParameterPanel;
  }

  private JPanel CreateNewSearchPanel()
  {
    JPanel aPanel = new JPanel();
    aPanel.setLayout(new BoxLayout(aPanel, 1));

    TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_PARAM"));
    // TitledBorder 1 is LEFT and BoxLayout 1 is Y_AXIS.
    aSearchTitleBorder.setTitleJustification(1);

    aPanel.setBorder(aSearchTitleBorder);
    aPanel.add(createUpperPanel());
    aPanel.add(createErrotTolerancePanel());
    
    // The retention time and custom database panel exists only with ServerInfo.isEE, so every
    // other use of it checks the same flag first.
    if(ServerInfo.isEE)
    {
    	try
    	{
    		this.itsRetentionTimeCustomDBSearchPanel = new RetentionTimeCustomDBSearchPanel(itsStandardSearchParameters, null, true, this.itsParentFrame, itsHelpIndex);
    		this.itsRetentionTimeCustomDBSearchPanel.setCustomDBList(ManagerFactory.getGalmetiaManager().getCustomDBParamList());
    		aPanel.add(this.itsRetentionTimeCustomDBSearchPanel);
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    aPanel.add(createFiltringPanel());
    aPanel.add(createProfilePanel());
    // createIntensityFilterPanel creates the intensity field that Add, Edit, Advanced and Search
    // validate.
    aPanel.add(createIntensityFilterPanel());
    return aPanel;
  }

  private JPanel createCustomizeButtonPanel()
  {
    // Report export check box. Unchecking it clears both format radios, and the radios and the
    // customize button follow its state.
    this.itsGenerateReportChkBox = new JCheckBox(MenuBundle.getValue("GENERATE_REPORT_GPQA"));
    this.itsGenerateReportChkBox.setMnemonic('N');
    this.itsGenerateReportChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        if (!GPQCSearch_HTPDialog.this.itsGenerateReportChkBox.isSelected())
        {
          GPQCSearch_HTPDialog.this.itsHTMLRBttn.setSelected(false);
          GPQCSearch_HTPDialog.this.itsCSVRBttn.setSelected(false);

        }
        GPQCSearch_HTPDialog.this.itsHTMLRBttn.setEnabled(GPQCSearch_HTPDialog.this.itsGenerateReportChkBox.isSelected());
        GPQCSearch_HTPDialog.this.itsCSVRBttn.setEnabled(GPQCSearch_HTPDialog.this.itsGenerateReportChkBox.isSelected());
        GPQCSearch_HTPDialog.this.itsCustomizeReportBtn.setEnabled(GPQCSearch_HTPDialog.this.itsGenerateReportChkBox.isSelected());
      }
    });
    this.itsHTMLRBttn = new JRadioButton(MenuBundle.getValue("HTML"));
    this.itsHTMLRBttn.setSelected(true);
    this.itsCSVRBttn = new JRadioButton(MenuBundle.getValue("CSV"));
    this.itsHTMLRBttn.setEnabled(this.itsGenerateReportChkBox.isSelected());
    this.itsCSVRBttn.setEnabled(this.itsGenerateReportChkBox.isSelected());

    ButtonGroup aBtnGrp = new ButtonGroup();
    aBtnGrp.add(this.itsHTMLRBttn);
    aBtnGrp.add(this.itsCSVRBttn);

    JPanel aExportPanel = new JPanel(new FlowLayout(0));
    aExportPanel.add(this.itsGenerateReportChkBox);
    aExportPanel.add(this.itsCustomizeReportBtn);

    return aExportPanel;
  }
  
  /**
   * First page: the search panel, then Next, Cancel and Help.
   */
  private JPanel createProtienPeptideInfoPanel()
  {
    JPanel aPanel = new JPanel();
    aPanel.setLayout(new BoxLayout(aPanel, 1));
    aPanel.add(createSearchPanel());
    aPanel.add(createNextBtnPanel());
    return aPanel;
  }

  /**
   * Second page: the galmetia search panel, then Previous and the base OK, Cancel and Help.
   */
  private JPanel createGalmetiaProfilePanel()
  {
    JPanel aPanel = new JPanel();
    aPanel.setLayout(new BoxLayout(aPanel, 1));
    aPanel.add(CreateNewSearchPanel());
    aPanel.add(createPreviousBtnPanel());

    return aPanel;
  }

  private JPanel createNextBtnPanel()
  {
    // FlowLayout 4 is TRAILING.
    JPanel aPanel = new JPanel(new FlowLayout(4));

    aPanel.add(this.itsNextBtn);
    aPanel.add(this.itsCancel1Btn);
    aPanel.add(this.itsHelp1Btn);
    return aPanel;
  }

  private JPanel createPreviousBtnPanel()
  {
    // FlowLayout 3 is LEADING and BoxLayout 2 is LINE_AXIS.
    JPanel aPanel = new JPanel(new FlowLayout(3));
    aPanel.add(this.itsPreviousBtn);

    JPanel aFinalPanel = new JPanel();
    aFinalPanel.setLayout(new BoxLayout(aFinalPanel, 2));
    aFinalPanel.add(aPanel);
    aFinalPanel.add(createButtonPanel());
    return aFinalPanel;
  }
  
  public List<Float> getPeptideMassList()
  {
	  // Parses the column 7 text of each peptide row as a Float.
	  List aList = new ArrayList<Float>();
	  for(int i = 0; i<itsPeptideTableModel.getRowCount() ; i++)
	  {
		  aList.add(Float.parseFloat(itsPeptideTableModel.getValueAt(i, 7).toString()));
	  }
	  return aList;
  }
   
  //---------------------------------------------------------------------------------
  //    This method will return the deconvoluted mass calculated for each profile row
  //---------------------------------------------------------------------------------
  public List getProfilesDeconvolutedMassList()
  {
	  List aList = new ArrayList<Object>();
	  for(int i = 0; i < itsTableModel.getRowCount(); i++)
	  {
		 // Column 4 must hold a number in every row, which holds because addProfilesScans keeps
		 // rows without an m/z out of the table.
		 double aPrecursurIon_MZ = Double.parseDouble(itsTableModel.getValueAt(i, 4).toString());
		 int aChargeState = Integer.parseInt(itsTableModel.getValueAt(i, 5).toString());
		 double aAdductMass = 0.000;
		 if(itsAdductComboBox.getSelectedItem().toString().equals("Multiple Adducts"))
		 {
			 // The adduct mass comes from the combination for multiple adducts and from the adduct
			 // name otherwise.
			 aAdductMass = Utility.getUserDefAdductCombinationMassNew(itsOtherAdductPanel.getUserDefAdductCombinationData());
		 }
		 else
		 {
			 aAdductMass = Utility.getAdductMassValue(itsAdductComboBox.getSelectedItem().toString());
		 }
		 // The ion mode is passed as combo index plus one: 1 for Negative and 2 for Positive,
		 // given the combo's order.
		 double aCalculatedDeconvulatedMass = Utility.calculateMass_From_MZ(aPrecursurIon_MZ, 
				                                                       aAdductMass, 
				                                                       false, "",
				                                                       0.000f, 
				                                                       aChargeState, 
				                                                       (itsIonModeComboBox.getSelectedIndex() + 1), 
				                                                       1,
				                                                       itsOtherAdductPanel.getUserDefAdductCombinationData());
		 aList.add(aCalculatedDeconvulatedMass);
	  }
	  return aList;
  }
  /**
   * One profile row that some peptides failed: its name, its row index, and the peptide row
   * indexes that missed both the tolerance check and the mass difference check.
   */
  class UnmatchedPeptidesAndProfilesInfo
  {
	  String itsProfName;
	  List itsUnMatchedRows;
	  int itsProfileRowIndex;
	  
	  public void setProfName(String theProfName)
	  {
		  itsProfName = theProfName;
	  }
	  public void SetUnMatchedRows(List theUnMatchedRows)
	  {
		  itsUnMatchedRows = theUnMatchedRows;
	  }
	  public String getprofnamString()
	  {
		  return itsProfName;
	  }
	  public List getUnChangedRows()
	  {
		  return itsUnMatchedRows;
	  }
	  public void setProfileRowIndex(int theProfileRowIndex)
	  {
		  itsProfileRowIndex = theProfileRowIndex;
	  }
	  public int getProfileRowIndex()
	  {
		  return itsProfileRowIndex;
	  }
	  public String toString()
	  {
		  return "itsProfileName = " +itsProfName  +"\n" +
		          "itsRowList = " +itsUnMatchedRows + "\n"+
		          "-----------------------------------------------------------------------------------------------------------  " ; 
	  }
  }
  //---------------------------------------------------------------
  //    This method will return the precursor ion mz list
  //---------------------------------------------------------------
  public List getPrecursorIonMzList()
  {
	  List aList = new ArrayList<Float>();
	  for(int i = 0; i<itsTableModel.getRowCount() ; i++)
	  {
		  aList.add(itsTableModel.getValueAt(i, 4));
	  }
	  return aList ;
  }
  public List getProfileChargeStateList()
  {
	  List aList = new ArrayList<Object>();
	  int aUserDefAdductCombination_ChargeState = 0;
	  // With multiple adducts every row gets the combination's charge; otherwise each row gets its
	  // column 5 value.
	  if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts"))
        {
        	aUserDefAdductCombination_ChargeState = itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState();
        }	  
	  for(int i = 0 ; i < itsTableModel.getRowCount() ; i++)
	  {
		  if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts"))
	        {
	        	aList.add(aUserDefAdductCombination_ChargeState);
	        }
	        else
	        {
	        	aList.add(itsTableModel.getValueAt(i, 5));
	        }
	  }
	  return aList;
  }
  
  public List getUnmatchedPeptidesAndProfilesInfoList()
  {
	  List aUnmatchedPeptideList = new ArrayList<UnmatchedPeptidesAndProfilesInfo>();
	  // Entry i of each list belongs to table row i, so the profile table must not change between
	  // these calls.
	  List aDeconvolutedMassList = getProfilesDeconvolutedMassList();
	  List aProfileChargeStateList = getProfileChargeStateList();
	  List aPeptideMassList = getPeptideMassList(); 
	  double aPower = 0.000;
	  
	  if((itsIonModeComboBox.getSelectedItem().toString().trim()).equalsIgnoreCase("Positive"))
	  {
		  aPower = 2.000;
	  }
	  else
	  {
		 aPower = 1.000;
	  }
	  double aAdductMass = 0.00;
	  if(itsAdductComboBox.getSelectedItem().toString().equals("Multiple Adducts"))
	  {
		  aAdductMass = Utility.getUserDefAdductCombinationMassNew(itsOtherAdductPanel.getUserDefAdductCombinationData());
	  }
	  else
	  {
		  aAdductMass = Utility.getAdductMassValue(itsAdductComboBox.getSelectedItem().toString());
	  }
      // For each profile row, peptides within the parent ion error field value of the deconvoluted
      // mass pass, and the rest go on to the mass difference check.
      for(int i = 0 ; i < aProfileChargeStateList.size(); i++)
      {
    	  UnmatchedPeptidesAndProfilesInfo aUnmatchedPeptidesAndProfilesInfo = new UnmatchedPeptidesAndProfilesInfo();
    	  aUnmatchedPeptidesAndProfilesInfo.setProfName((String)itsTableModel.getValueAt(i,0));
    	  aUnmatchedPeptidesAndProfilesInfo.setProfileRowIndex(i);
    	  List aFailedPeptideRowListForErrorToleranceCheck = new ArrayList();
    	  List aPassedRowList = new ArrayList();
    	  
    	//------------------------------------------------------------------
          //    First checking for error tolerance satisfying
          //------------------------------------------------------------------
    	  for(int j = 0 ; j < aPeptideMassList.size(); j++)
          {
        	  double aPeptideMass = Double.parseDouble(aPeptideMassList.get(j).toString());
        	try
        	{
	        	  // For example, a deconvoluted mass of 2500.4 against a peptide of 2500.0 with an
	        	  // error of 0.5 passes, while against 2400.0 it fails and goes to the next check.
	        	  if(Math.abs(Double.parseDouble(aDeconvolutedMassList.get(i).toString()) - aPeptideMass) > itsParentIonError.getValue())
	        	  {
	        		  aFailedPeptideRowListForErrorToleranceCheck.add(j);
	        	  }
	        	  else
	        	  {
	        		  aPassedRowList.add(j);
	        	  }
        	}
        	catch(Exception theException)
        	{
        		theException.printStackTrace();
        	}
          }
    	  //------------------------------------------------------------------
          //    If some peptides are in tolerance range, store the profile name
          //    & corresponding peptide row numbers (Satisfying the condition)
          //------------------------------------------------------------------
          if(aPassedRowList.size() > 0)
          {
        	  itsTolCriteriaSpecialPepProfileMap.put(aUnmatchedPeptidesAndProfilesInfo.getprofnamString(), aPassedRowList);
          }
          //------------------------------------------------------------------------------
          //       If some peptides do not match the tolerance factor
          //       then go for the next criteria i.e. the mass difference check. 
          //------------------------------------------------------------------------------
          if(aFailedPeptideRowListForErrorToleranceCheck.size() > 0)
          {
        	  List aFailedPeptideRowListForMassDiffCheck =new ArrayList<Integer>(); 
        	  for(int j = 0 ; j < aPeptideMassList.size(); j++)
        	  {
        		  if(aFailedPeptideRowListForErrorToleranceCheck.contains(j))
        		  {
        			  // The allowance for each failed peptide is 162.000 for an N-Galmetia type
        			  // and 132.0423 for any other, summed over both sites when column 6 is
        			  // filled.
        			  double aAllowableDifference = 0.000;
        			  //--------------------------------------------------------------------------------------------
        			  //                        Validation of individual mass difference 
        			  //--------------------------------------------------------------------------------------------
        			  if(!itsPeptideTableModel.getValueAt(j, 6).toString().trim().isEmpty())
                      {
                    	  // meaning the both type of Galmetia are present
                    	  double aAfdditinalDiff = 0.000;
                    	  
                    	  if((itsPeptideTableModel.getValueAt(j, 4).toString()).trim().equalsIgnoreCase("N-Galmetia"))
            			  {
            				  // N-Galmetia allows 162.000; any other type allows 132.0423. Example:
            				  // N-Galmetia in column 4 and another type in column 6 gives 162.000 +
            				  // 132.0423 = 294.0423.
            				  aAllowableDifference = 162.000;
            			  }
                    	  else
                    	  {
                    		  aAllowableDifference = 132.0423;
                    	  }
                    	  
                    	  if((itsPeptideTableModel.getValueAt(j, 6).toString()).trim().equalsIgnoreCase("N-Galmetia"))
				    	  {
                    		  aAfdditinalDiff = 162.000;
				    	  }
                    	  else
                    	  {
                    		  aAfdditinalDiff = 132.0423;
                    	  }
                    	  
                    	  aAllowableDifference = aAllowableDifference + aAfdditinalDiff  ;
                      }
                      else
                      {
                    	    if((itsPeptideTableModel.getValueAt(j, 4).toString()).trim().equalsIgnoreCase("N-Galmetia"))
			    			{
			    				aAllowableDifference = 162.000;
			    			}
			    			else
			    			{
			    				aAllowableDifference = 132.0423;
			    			}
                      }
        			  //--------------------------------------------------------------------------------------------          
        			  //                              To check whether peptide is satisfied
        			  //                               by the above calculated criteria or not
        			  //--------------------------------------------------------------------------------------------  
                      if(Double.parseDouble(aDeconvolutedMassList.get(i).toString()) - Double.parseDouble(aPeptideMassList.get(j).toString()) < aAllowableDifference)
						{
                    	  // A peptide stays unmatched when the profile's mass is above it by less
                    	  // than the allowance, or below it. For example, 2500 against 2400 with
                    	  // an N-Galmetia first site gives 100, under 162, so it is unmatched;
                    	  // against 2000 the gap of 500 clears it.
                    	  aFailedPeptideRowListForMassDiffCheck.add(j);
						}
                      
        		  }
             
        	  }
        	  // Only profiles with at least one unmatched peptide are returned.
        	  if(aFailedPeptideRowListForMassDiffCheck.size() > 0)
        	  {
        		  aUnmatchedPeptidesAndProfilesInfo.SetUnMatchedRows(aFailedPeptideRowListForMassDiffCheck);
        		  aUnmatchedPeptideList.add(aUnmatchedPeptidesAndProfilesInfo);
        	  }
          }
       }
      return aUnmatchedPeptideList;
  }
  
//---------------------------------------------------------------
//    This method will return the indices of the peptide rows
//    whose column 5 is not empty
//---------------------------------------------------------------
public List getGSite2ValidInfoList()
{
	  List aList = new ArrayList<Object>();
	  for(int i = 0; i<itsPeptideTableModel.getRowCount() ; i++)
	  {
		  // Column 5 holds either an Integer site or the empty String, so only rows with a second
		  // site are listed.
		  if(!"".equals(itsPeptideTableModel.getValueAt(i, 5)))
		  {
			  aList.add(i);
		  }
	  }
	  return aList ;
}
 
	/**
	 * This class is used to check the validation of the entered sequence for the Tabular format.
	 *
	 */
	class ProtienSequenceDocument extends PlainDocument
	{
		
		/**
		 *This method inserts only the valid characters of the string, in upper case.
		 *@param theOffset is an offset in that document
		 *@param theStr is a character string to insert
		 *@param theAttributeSet is an attribute
		 */
		public void insertString(int theOffset, String theStr, AttributeSet theAttributeSet) throws BadLocationException
		{
		     // Characters outside the allowed set are dropped and the rest uppercased. For
		     // example, pasting "mk3 tz" inserts "MKT".
		     int aCount = theStr.length();
		     StringBuffer aSourceStr = new StringBuffer();
		     for (int i=0; i< aCount; i++)
		     { 
		    	 if(isValidChar(theStr.charAt(i)))
		    	 {
		    	     aSourceStr.append(theStr.charAt(i));
		    	 }
		     } 
		     String aString = aSourceStr.toString();
		     aString=aSourceStr.toString().toUpperCase();
		     super.insertString(theOffset, aString, theAttributeSet);		
		 }
		
		public boolean isValidChar(char theChar)
		{
			// The twenty amino acid letters plus X are allowed, compared without regard to case.
			char aAllowedChar[]={'A','R','N','D','C','E','Q','G','H','I','L','K','M','F','P','S','T','W','Y','V','X'};
			String aStr=new String(aAllowedChar);
			      
		    if(aStr.trim().length()!=0)
		     {
		    	 int aIndex=aStr.toUpperCase().indexOf(Character.toUpperCase(theChar));
                
                
                 if(aIndex ==-1)
                 {
                	 return false;
                 }
       
		     }
		    	    	
		
			return true;
		}
		
		
	}
///itsProtienSequenceDocument
	
	class PeptideTableActionListener implements ActionListener{
		
	
		
		
		public void actionPerformed(ActionEvent theEvent)
		{
			
			if(theEvent.getSource().equals(itsEditPeptideBtn) )
			{   
				// A pending edit in a type column is committed before the rows are read.
				updateCellEditedValue_IfAny(itsPepDataTable);
				if(itsPepDataTable.getSelectedRow() == -1 )
				{
					JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_PEPTIDE_TO_EDIT"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					return;
				}
				int[] aMultiRow = itsPepDataTable.getSelectedRows();
				if( aMultiRow.length > 1 )
				{
					JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_ONLY_ONE_PEPTIDE"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					return;
				}
				int aSelectedRowIndex = itsPepDataTable.getSelectedRow();
			    if(!validatePeptideModificationChanges())
			    {   
			    	
			 	    return;
			    }
				int   aIndex = aSelectedRowIndex;
				LinkedList aList = new LinkedList();
				// The edit dialog receives the renumbered, table-synced list, so the peptide at
				// the selected row is read after the table's galmetia types have been applied.
				aList.addAll(getUpdatedPeptideInfoList());
				PeptideInfo aPeptideInfoObj = (PeptideInfo)aList.get(aIndex);
				PeptideInfoDialog aDialog = new PeptideInfoDialog(itsParentFrame,aPeptideInfoObj,itsXMLParameter,itsGPQCManager.getPeptideModificationsCompositeDataObject(aPeptideInfoObj),aList);
				// Specified peptides can be edited in the dialog, and protein-verified ones
				// cannot.
				if(itsIsSpecifiedPeptides)
				{
					aDialog.setEditablity(true);
				}
				if(itsIsProtienVerifiedPeptides)
				{
					aDialog.setEditablity(false);
				}
				int aResult = aDialog.showDlg();
				// 0 means OK. The edited peptide replaces the one at the same index, and the table
				// is rebuilt with that row selected.
				if(aResult == 0)
				{
					if(!itsSelectedPeptideInfoList.isEmpty())
					{
						itsSelectedPeptideInfoList.remove(aIndex);
					}
					itsSelectedPeptideInfoList.add(aIndex,aDialog.getPeptideInfoObj());
					populatePeptideDataTable(itsSelectedPeptideInfoList);
						
					itsPepDataTable.setRowSelectionInterval(aIndex,aIndex);
					updateProtienModificationValues();
				}
				itsGSyte2ValidInfoList=getGSite2ValidInfoList();
			}// Edit
			if(theEvent.getSource().equals(itsRemovePeptideBtn) )
			{
				removePeptidesFromTable(theEvent);
			}
			if(theEvent.getSource().equals(itsSaveAsTemplateBtn) )
			{
				updateCellEditedValue_IfAny(itsPepDataTable);
				// Saving needs at least one peptide. The template stores the renumbered list
				// synced from the table.
				if(itsSelectedPeptideInfoList.isEmpty() || itsPeptideTableModel.getRowCount()==0)
				{
					JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("ADD_PEPTIDES_TO_SAVE"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					return;
				}
				SavePeptideTemplateDlg aSavePeptideTemplateDlg = new SavePeptideTemplateDlg(itsParentFrame,MenuBundle.getValue("SAVE_PEPTIDE_TMP"),ManagerFactory.getGlycopeptideManager().getPeptideTemplateNames());
				int aResult = aSavePeptideTemplateDlg.showDlg();
				if(aResult == 0)
				{
		    		PeptideTemplateParameters aPeptideTemplateParameters = new PeptideTemplateParameters();			
	    			aPeptideTemplateParameters.setPeptideTemplateName(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName());
	    			
	    			LinkedList aList = new LinkedList();
	    			aList.addAll(getUpdatedPeptideInfoList());
	    			aPeptideTemplateParameters.setPeptideInfoObjList(aList);
	    			
	    			// A false return means a template with that name already exists.
	    			if(!ManagerFactory.getGlycopeptideManager().addPeptideTemplate(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName(),aPeptideTemplateParameters))
	    		 	{
						JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("TEMPLATE_NAME_EXIST"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
						return;
	    		 	}					
	 				rePopulatePeptideTemplateNames();
					itsSavedTempComboBox.setSelectedItem(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName().toString().trim());
					// The template option stays disabled in protein mode and is enabled in peptide
					// mode.
					if(itsLoadProtienInfoRadioBtn.isSelected())
					{
						itsSavedTemplateRbt.setEnabled(false);
					}
					if(itsLoadPeptideSeqRadioBtn.isSelected())
					{
						itsSavedTemplateRbt.setEnabled(true);
					}	
				}
			    itsGSyte2ValidInfoList=getGSite2ValidInfoList();		
			}
			if(theEvent.getSource().equals(itsUpdateModificationBtn))
			{
				// On Yes, the current modification selections are applied to every peptide and the
				// masses recomputed.
				int aResult = JOptionPane.showConfirmDialog(itsParentFrame,MSGBundle.getValue("UPDATE_SEL_PEPTIDE_MODIFICATIONS"),PApplication.APP_TITLE,JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
				if(aResult != 0 )
				{
					return;
				}
				itsParentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				if(itsSelectedPeptideInfoList != null )
				{
					updatePeptideSelectedModificationList(itsSelectedPeptideInfoList);
				}
				itsParentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
				
			}
			// New peptide mode: Add is enabled, and the template combo and its edit button are
			// disabled.
			if(theEvent.getSource().equals(itsNewPeptideSeqRbt) && (itsNewPeptideSeqRbtState == false))
			{
				itsAddPeptideBtn.setEnabled(true);				
				itsSavedTemplateRbt.setSelected(false);
				itsSavedTempComboBox.setEnabled(false);
				itsRemoveTemplateBtn.setEnabled(false);

				itsNewPeptideSeqRbtState  = true;
				itsSavedTemplateRbtState  = false;
				
			}
			
			if(theEvent.getSource().equals(itsSavedTemplateRbt) && (itsSavedTemplateRbtState == false))
			{
				// Switching to templates clears the existing peptides after confirmation, and
				// answering No reselects the new peptide option.
				if(itsPepDataTable.getRowCount()>0)
				{
					Object[]options={"Yes","No"};
					int aOption=JOptionPane.showOptionDialog(itsParentFrame,MSGBundle.getValue("PREVIOUS_PEPTABBLE"),PApplication.APP_TITLE,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,options,options[1]);
					
					if(aOption!=JOptionPane.YES_OPTION)
					{
						itsNewPeptideSeqRbt.setSelected(true);
						return;
					}
					itsPeptideTableModel.getRowDataVector().removeAllElements();
					itsPeptideTableModel.fireTableDataChanged();
					if(itsSelectedPeptideInfoList!=null)						
						itsSelectedPeptideInfoList.clear();
					setEnableDisableComponent();
				}
			    
				itsAddPeptideBtn.setEnabled(false);
				itsSavedTempComboBox.setEnabled(true);
				itsSavedTempComboBox.setSelectedIndex(0);
				itsRemoveTemplateBtn.setEnabled(true);

				itsNewPeptideSeqRbtState  = false;
				itsSavedTemplateRbtState  = true;
			}
			if(theEvent.getSource().equals(itsAddPeptideBtn))
			{
				updateCellEditedValue_IfAny(itsPepDataTable);
				// Without activation only one peptide can be added.
				if(!itsParentFrame.getApp().isActivated())
				{
					if(itsPepDataTable.getRowCount()>=1)
					{
						JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("PEPTIDE_CANNOT_BE_ADDED_IN_DEMO_MODE"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
						return;
					}
				}				
				
				// Existing peptides must accept any changed modification selections before another
				// one is added.
				if(itsPepDataTable.getRowCount()!=0 && !validatePeptideModificationChanges())
			    {   	
			 	  return;
			    }
				
				List aList = new ArrayList();
				PeptideInfoDialog aPepInfoDlg;
				if(itsSelectedPeptideInfoList != null && !itsSelectedPeptideInfoList.isEmpty())
				{
					aList.addAll(getUpdatedPeptideInfoList());
				 aPepInfoDlg = new PeptideInfoDialog(itsParentFrame,itsXMLParameter,getPeptideModificationsCompositeDataObject(),aList);
				
				}
				else
				{
					aPepInfoDlg = new PeptideInfoDialog(itsParentFrame,itsXMLParameter,getPeptideModificationsCompositeDataObject(),aList);
				}
				int aResult = aPepInfoDlg.showDlg();
				if(aResult == 0)
				{
					if(itsSelectedPeptideInfoList != null )
					{
						if(!itsSelectedPeptideInfoList.isEmpty())
						{
							// The selected list is replaced by the synced copy before the new
							// peptide is appended, so galmetia types edited in the table are not
							// lost.
							itsSelectedPeptideInfoList = getUpdatedPeptideInfoList();
						}
						itsSelectedPeptideInfoList.add(aPepInfoDlg.getPeptideInfoObj());
					}
					else
					{
						itsSelectedPeptideInfoList = new ArrayList();
						itsSelectedPeptideInfoList.add(aPepInfoDlg.getPeptideInfoObj());
					}
					// A peptide typed by the user marks the whole set as specified peptides.
					itsIsSpecifiedPeptides = true;
					itsIsProtienVerifiedPeptides = false;
					populatePeptideDataTable(itsSelectedPeptideInfoList);
					itsGSyte2ValidInfoList=getGSite2ValidInfoList();
					updateProtienModificationValues();
				}
				
				
			}
			
			if(theEvent.getSource().equals(itsRemoveTemplateBtn))
			{
				updateCellEditedValue_IfAny(itsPepDataTable);
				// The edit dialog reports whether a template is to be removed. If so, the combo is
				// refilled and the manager deletes the template.
				EditPeptideTemplateDlg aEditPeptideTemplateDlg = new EditPeptideTemplateDlg(itsParentFrame, ManagerFactory.getGlycopeptideManager().getPeptideTemplateNames());
				aEditPeptideTemplateDlg.showDlg();
				if(aEditPeptideTemplateDlg.getStatusFlag())
				{
					rePopulatePeptideTemplateNames();
					 ManagerFactory.getGalmetiaManager().deletePeptideTemplate(aEditPeptideTemplateDlg.getTemplateNameToBeRemoved());
				}
			    itsGSyte2ValidInfoList=getGSite2ValidInfoList();	
			}
		}// actionPerformed
	}
// PeptideTableActionListener
	
	
	/**
	 * This method Rrpopulates the peptide template added or removed by the user at run time.
	 */
	private void rePopulatePeptideTemplateNames()
	{
		itsSavedTempComboBox.removeAllItems();
		Object [] aItems = getPeptideTemplateNames();
		for (int i = 0; i < aItems.length; i++) 
		{
			itsSavedTempComboBox.addItem(aItems[i]);
		}
		// With only Select any left, the template controls are disabled and new peptide mode
		// chosen. Otherwise the first real template is selected.
		if(itsSavedTempComboBox.getItemCount()==1)
		{
			itsSavedTempComboBox.setSelectedIndex(0);
			itsSavedTempComboBox.setEnabled(false);
			itsNewPeptideSeqRbt.setSelected(true);
			itsAddPeptideBtn.setEnabled(true);
			itsSavedTemplateRbt.setEnabled(false);
			itsRemoveTemplateBtn.setEnabled(false);
		}
		if(itsSavedTempComboBox.getItemCount() > 1 )
		{
			itsSavedTemplateRbt.setEnabled(true);
 			itsSavedTempComboBox.setSelectedIndex(1);
		}
	}
	
	/**
	 * This method retrieve the peptide template names from the Manager.
	 *@return an array which contains "Select any" followed by the peptide template names, for the combo box.
	 */
	private Object[] getPeptideTemplateNames()
	{
		List aPeptideTemplateNamesList = new ArrayList();
		aPeptideTemplateNamesList.add("Select any");
		aPeptideTemplateNamesList.addAll(ManagerFactory.getGlycopeptideManager().getPeptideTemplateNames());
		return aPeptideTemplateNamesList.toArray();
		
	}
	
	/**
	 * Returns the selected peptides renumbered from 1, with the galmetia types of their sites
	 * taken from the corresponding table rows.
	 */
	public List getUpdatedPeptideInfoList()
	{	
		LinkedList aNewPeptideInfoList = new LinkedList();
		LinkedList aPeptideInfoList = new LinkedList();
		// Copying gives a new list, but the PeptideInfo objects inside are the same ones and are
		// changed in place.
		aPeptideInfoList.addAll(itsSelectedPeptideInfoList);			
		Vector aDataVector = itsPeptideTableModel.getDataVector();		
		for (int i = 0; i < aPeptideInfoList.size(); i++)
		{
			PeptideInfo aPeptideInfo = (PeptideInfo)aPeptideInfoList.get(i);
			// Precondition: row i of the table shows peptide i of the list.
			Vector aRowVector = (Vector)aDataVector.get(i);	
			List aList = aPeptideInfo.getSiteOfGlyList();
			LinkedList aPep_GSiteInfoList=new LinkedList();
			for (int j = 0; j < aList.size(); j++)
			{	
				PepGSiteInformation aPepInfo=(PepGSiteInformation)aList.get(j);
			    // Column 4 holds the galmetia type of a peptide's first site and column 6 the type
			    // of its second site, if any. Every site the loop walks over takes the column 4
			    // value unless column 6 is non-blank.
			    aPepInfo.setGalmetiaType(aRowVector.get(4).toString().trim());
	            aPep_GSiteInfoList.add(aPepInfo);
	            if(!aRowVector.get(6).toString().trim().isEmpty())
	            {
	                j++;
	                PepGSiteInformation aPepInfo2=(PepGSiteInformation)aList.get(j);
	                aPepInfo2.setGalmetiaType(aRowVector.get(6).toString().trim());
		            aPep_GSiteInfoList.add(aPepInfo2);
	            	
	            }
	        }
			// IDs are renumbered 1 to n in table order, and setValues uses them as map keys.
			aPeptideInfo.setPeptideID(i+1);
	        aPeptideInfo.setSiteOfGlyList(aPep_GSiteInfoList);
	        aNewPeptideInfoList.add(aPeptideInfo);
								
		}
		return aNewPeptideInfoList;
	}
	
	private void setEnableDisableComponent(){
		// The peptide buttons follow the row count. Without activation, edit, remove and the
		// protein ID inputs stay disabled.
		if(itsPeptideTableModel.getRowCount() == 0)
		{
			itsSaveAsTemplateBtn.setEnabled(false);
			itsEditPeptideBtn.setEnabled(false);
			itsRemovePeptideBtn.setEnabled(false);
			itsUpdateModificationBtn.setEnabled(false);

		}
		else
		{
			itsSaveAsTemplateBtn.setEnabled(true);
			itsEditPeptideBtn.setEnabled(true);
			itsRemovePeptideBtn.setEnabled(true);
			itsUpdateModificationBtn.setEnabled(true);
		}
		if(!itsParentFrame.getApp().isActivated())
		{
			itsEditPeptideBtn.setEnabled(false);
			itsRemovePeptideBtn.setEnabled(false);			
			itsSwissProdProtienIDRbt.setEnabled(false);
			itsSwissProdIDTxt.setEnabled(false);
		}
	
	}

    /**
     * Builds positioned modifications for one sequence: N-terminal at 1, C-terminal at the
     * sequence length, and one entry for each C or M residue at its one-based position. For
     * example, "ACMC" with cysteine and methionine chosen gives cysteine at 2 and 4 and methionine
     * at 3.
     */
    private List getListOfModificationSelected(String thePeptideSequence) {
        List aListOfModificationSelected = new ArrayList();

        if (itsN_TerminalCmb.getSelectedIndex() == 0 && itsC_TerminalCmb.getSelectedIndex() == 0
                && itsCysteineCmb.getSelectedIndex() == 0 && itsMethionineCmb.getSelectedIndex() == 0) {
            // return with empty list
            return aListOfModificationSelected;
        }

        if (itsN_TerminalCmb.getSelectedIndex() > 0) {
            // N_Terminal is selected
            PeptideModification aPepMod = new PeptideModification();
            aPepMod.setModType("N_Terminal");

            double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap()
                    .get(itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
            aPepMod.setModMass(aModMass);

            aPepMod.setModPos(1);
            aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());

            aListOfModificationSelected.add(aPepMod);
        }

        if (itsC_TerminalCmb.getSelectedIndex() > 0) {
            // C_Terminal is selected
            PeptideModification aPepMod = new PeptideModification();
            aPepMod.setModType("C_Terminal");

            double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap()
                    .get(itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
            aPepMod.setModMass(aModMass);

            aPepMod.setModPos(thePeptideSequence.length());
            aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());

            aListOfModificationSelected.add(aPepMod);
        }

        if (itsCysteineCmb.getSelectedIndex() > 0) {
            // cysteine is selected
            for (int i = 0; i < thePeptideSequence.length(); i++) {
                char aChar = thePeptideSequence.charAt(i);

                if (aChar == 'C') { // find character residue from peptide sequence
                    PeptideModification aPepMod = new PeptideModification();
                    aPepMod.setModType("Cysteine");

                    double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap()
                            .get(itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
                    aPepMod.setModMass(aModMass);

                    aPepMod.setModPos(i + 1);
                    aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());

                    aListOfModificationSelected.add(aPepMod);
                }
            }
        }

        if (itsMethionineCmb.getSelectedIndex() > 0) {
            // Methionine is selected
            for (int i = 0; i < thePeptideSequence.length(); i++) {
                char aChar = thePeptideSequence.charAt(i);

                if (aChar == 'M') { // find character residue from peptide sequence
                    PeptideModification aPepMod = new PeptideModification();
                    aPepMod.setModType("Methionine");

                    double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap()
                            .get(itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
                    aPepMod.setModMass(aModMass);

                    aPepMod.setModPos(i + 1);
                    aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());

                    aListOfModificationSelected.add(aPepMod);
                }
            }
        }

        return aListOfModificationSelected;
    }

    private void updatePeptideSelectedModificationList(List thePeptideList) {
        Iterator aIt = thePeptideList.iterator();
        while (aIt.hasNext()) {
            PeptideInfo aPeptideInfo = (PeptideInfo) aIt.next();

            // For a peptide with modifications, each existing entry is rewritten from the current
            // combos, with "None" giving mass 0, and missing types are added afterwards. A peptide
            // without any gets a fresh list.
            if (aPeptideInfo.hasModifications()) {
                boolean aNTermExist = false;
                boolean aCTermExist = false;
                boolean aCysExist = false;
                boolean aMetExist = false;

                Iterator aIterator = aPeptideInfo.getSelectedModificationsList().iterator();

                while (aIterator.hasNext()) {
                    PeptideModification aPeptideModification = (PeptideModification) aIterator.next();

                    if (aPeptideModification.getModType().equals("N_Terminal")) {
                        aNTermExist = true;

                        if (itsN_TerminalCmb.getSelectedIndex() > 0) // That mean N_terminal is selected
                        {
                            double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap()
                                    .get(itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
                            aPeptideModification.setModMass(aModMass);
                            aPeptideModification.setModDesc(itsN_TerminalCmb.getSelectedItem()
                                    .toString());
                        } else // Default value of selection is 0
                        {
                            aPeptideModification.setModMass(0.0);
                            aPeptideModification.setModDesc(itsN_TerminalCmb.getSelectedItem()
                                    .toString());
                        }
                    }

                    if (aPeptideModification.getModType().equals("C_Terminal")) {
                        aCTermExist = true;

                        if (itsC_TerminalCmb.getSelectedIndex() > 0) // That mean C_terminal is selected
                        {
                            double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap()
                                    .get(itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
                            aPeptideModification.setModMass(aModMass);
                            aPeptideModification.setModDesc(itsC_TerminalCmb.getSelectedItem()
                                    .toString());
                        } else // Default value of selection is 0
                        {
                            aPeptideModification.setModMass(0.0);
                            aPeptideModification.setModDesc(itsC_TerminalCmb.getSelectedItem()
                                    .toString());
                        }
                    }

                    if (aPeptideModification.getModType().equals("Cysteine")) {
                        aCysExist = true;

                        // Cysteine and methionine entries need a positive position to take a mass,
                        // and entries without one get 0.
                        if (itsCysteineCmb.getSelectedIndex() > 0 && aPeptideModification.getModPos() > 0) // That mean cysteine is selected
                        {
                            double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap()
                                    .get(itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
                            aPeptideModification.setModMass(aModMass);
                            aPeptideModification.setModDesc(itsCysteineCmb.getSelectedItem()
                                    .toString());
                        } else // default value of selection is 0
                        {
                            aPeptideModification.setModMass(0.0);
                            aPeptideModification.setModDesc(itsCysteineCmb.getSelectedItem()
                                    .toString());
                        }
                    }

                    if (aPeptideModification.getModType().equals("Methionine")) {
                        aMetExist = true;

                        if (itsMethionineCmb.getSelectedIndex() > 0 && aPeptideModification.getModPos() > 0) // That mean methionine is selected
                        {
                            double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap()
                                    .get(itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
                            aPeptideModification.setModMass(aModMass);
                            aPeptideModification.setModDesc(itsMethionineCmb.getSelectedItem()
                                    .toString());
                        } else // default value of selection is 0
                        {
                            aPeptideModification.setModMass(0.0);
                            aPeptideModification.setModDesc(itsMethionineCmb.getSelectedItem()
                                    .toString());
                        }
                    }
                }


                // add the selected modifications that the peptide does not have yet
                if (aNTermExist == false)
                    if (itsN_TerminalCmb.getSelectedIndex() > 0) // That mean N_terminal is selected
                    {
                        PeptideModification aPepMod = new PeptideModification();
                        aPepMod.setModType("N_Terminal");

                        double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap()
                                .get(itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
                        aPepMod.setModMass(aModMass);

                        aPepMod.setModPos(1);
                        aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
                        aPeptideInfo.getSelectedModificationsList().add(aPepMod);
                    }

                if (aCTermExist == false)
                    if (itsC_TerminalCmb.getSelectedIndex() > 0) // That mean C_terminal is selected
                    {
                        PeptideModification aPepMod = new PeptideModification();
                        aPepMod.setModType("C_Terminal");

                        double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap()
                                .get(itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
                        aPepMod.setModMass(aModMass);

                        aPepMod.setModPos(aPeptideInfo.getPeptideSeq().length());
                        aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
                        aPeptideInfo.getSelectedModificationsList().add(aPepMod);
                    }

                if (aCysExist == false)
                    if (itsCysteineCmb.getSelectedIndex() > 0) // That mean cysteine is selected
                        for (int i = 0; i < aPeptideInfo.getPeptideSeq().length(); i++) {
                            char aChar = aPeptideInfo.getPeptideSeq().charAt(i);

                            if (aChar == 'C') { // find character residue from peptide sequence
                                PeptideModification aPepMod = new PeptideModification();
                                aPepMod.setModType("Cysteine");

                                double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap()
                                        .get(itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
                                aPepMod.setModMass(aModMass);

                                aPepMod.setModPos(i + 1);
                                aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
                                aPeptideInfo.getSelectedModificationsList().add(aPepMod);
                            }
                        }

                if (aMetExist == false)
                    if (itsMethionineCmb.getSelectedIndex() > 0) // That mean Methionine is selected
                        for (int i = 0; i < aPeptideInfo.getPeptideSeq().length(); i++) {
                            char aChar = aPeptideInfo.getPeptideSeq().charAt(i);

                            if (aChar == 'M') { // find character residue from peptide sequence
                                PeptideModification aPepMod = new PeptideModification();
                                aPepMod.setModType("Methionine");

                                double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap().get(itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
                                aPepMod.setModMass(aModMass);

                                aPepMod.setModPos(i + 1);
                                aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
                                aPeptideInfo.getSelectedModificationsList().add(aPepMod);
                            }
                        }
            } else {
                List aSelectedModificationList = getListOfModificationSelected(aPeptideInfo.getPeptideSeq());
                aPeptideInfo.setSelectedModificationsList(aSelectedModificationList);
            }

            // The mass is recomputed for every peptide from its sequence and final modification
            // list.
            double aPeptideMass = PeptideGenerator.calcPeptideSeqMass(aPeptideInfo.getPeptideSeq(), aPeptideInfo.getSelectedModificationsList());
            aPeptideInfo.setPeptideMass(aPeptideMass);

        }

        // Writes the changed masses into the table rows, which must be in list order.
        updatePeptideDataTable(thePeptideList);
    }

    private void updatePeptideDataTable(List thePeptidesList) {
        if (thePeptidesList != null) {
            Vector aRowData = new Vector();
            int aRowCount = 0;
            Iterator aIterator = thePeptidesList.iterator();
            while (aIterator.hasNext()) {
                // Reads the mass in row aRowCount and writes the new one only when it differs.
                double aMass = Utility.getDoubleFromString((String) itsPeptideTableModel.getValueAt(
                        aRowCount, 7));
                PeptideInfo aPeptideInfo = (PeptideInfo) aIterator.next();
                if (aPeptideInfo.getPeptideMass() != aMass) {
                    itsPeptideTableModel.setValueAt(
                            new StringBuilder().append(aPeptideInfo.getPeptideMass()).toString(), aRowCount, 7);
                }

                aRowCount++;
            }
            itsPeptideTableModel.fireTableDataChanged();
        }

        // Refreshes the snapshot so the selections just applied no longer count as changes.
        updateProtienModificationValues();
        setEnableDisableComponent();
    }

    private void updateCellEditedValue_IfAny(JTable theTable) {
        int aCol = theTable.getSelectedColumn();

        // Only the two type columns have editors, so only they can hold an uncommitted value, and
        // stopCellEditing writes it to the model.
        if (aCol == 4 || aCol == 6) {
            // force to end editing and commit changes
            theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
        }
    }

    public void updateProtienModificationValues() {
        itsNterminalValue = itsN_TerminalCmb.getSelectedItem().toString();
        itsCterinalValue = itsC_TerminalCmb.getSelectedItem().toString();
        itsCysteineValue = itsCysteineCmb.getSelectedItem().toString();
        itsMithionineValue = itsMethionineCmb.getSelectedItem().toString();

        itsEnzymeUsedValue = itsEnzymeUsedCmb.getSelectedItem().toString();
        // Missed cleavages are kept as text; for example, boxes 0 and 1 give "[0, 1]", which
        // validatePeptideModificationChanges compares.
        String[] aMissClv = updateNo_MisedcleavageArray();

        String aMissClvStr = Arrays.toString(aMissClv);

        itsMiscleavageValue = aMissClvStr.toString();
    }

    private void setProteinModificationComboBoxes() {
        // The first peptide's modifications set the combos, and with no peptides the combos reset
        // to None.
        if (itsSelectedPeptideInfoList != null && itsSelectedPeptideInfoList.isEmpty() == false) {
            PeptideInfo aPeptideInfo = (PeptideInfo) itsSelectedPeptideInfoList.get(0);

            PeptideModificationsCompositeData aPeptideModificationsCompositeData = itsGPQCManager
                    .getPeptideModificationsCompositeDataObject(aPeptideInfo);

            itsN_TerminalCmb.setSelectedItem(aPeptideModificationsCompositeData.getSelectedNTerminal()
                    .toString().trim());
            itsC_TerminalCmb.setSelectedItem(aPeptideModificationsCompositeData.getSelectedCTerminal()
                    .toString().trim());
            itsCysteineCmb.setSelectedItem(aPeptideModificationsCompositeData.getSelectedCysteine()
                    .toString().trim());
            itsMethionineCmb.setSelectedItem(aPeptideModificationsCompositeData
                    .getSelectedMethionine().toString().trim());
        } else {
            itsN_TerminalCmb.setSelectedIndex(0);
            itsC_TerminalCmb.setSelectedIndex(0);
            itsCysteineCmb.setSelectedIndex(0);
            itsMethionineCmb.setSelectedIndex(0);
        }
        // store the current selection values
        updateProtienModificationValues();

    }

    /**
     * Builds composite data from the current combo texts with an empty user-defined list, for the
     * add peptide dialog.
     */
    private PeptideModificationsCompositeData getPeptideModificationsCompositeDataObject() {
        // build composite data from the current combo box selections
        PeptideModificationsCompositeData aPeptideModificationsCompositeData = new PeptideModificationsCompositeData();

        aPeptideModificationsCompositeData
                .setSelectedNTerminal(itsN_TerminalCmb.getSelectedItem().toString());
        aPeptideModificationsCompositeData
                .setSelectedCTerminal(itsC_TerminalCmb.getSelectedItem().toString());
        aPeptideModificationsCompositeData
                .setSelectedCysteine(itsCysteineCmb.getSelectedItem().toString());
        aPeptideModificationsCompositeData
                .setSelectedMethionine(itsMethionineCmb.getSelectedItem().toString());

        List aUserDefinedModList = new ArrayList();

        aPeptideModificationsCompositeData.setUserDefinedModificationList(aUserDefinedModList);

        return aPeptideModificationsCompositeData;
    }

    public void updateFirstColumnOfPepDataTable() {
        // Numbers the rows from 1 in view order, so it must run after every row change.
        for (int i = 0; i < itsPepDataTable.getRowCount(); i++)
            itsPepDataTable.setValueAt(i + 1, i, 0);
    }

    class CustomPeptideTableCellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row, int column) {

            Component cell = super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);

            // Selected rows use the table's own selection colors.
            if (isSelected) {
                cell.setBackground(table.getSelectionBackground());
                cell.setForeground(table.getSelectionForeground());
            } else {
                if (row % 2 == 0) {
                    cell.setBackground(new Color(255, 255, 234));
                } else {
                    cell.setBackground(new Color(237, 248, 255));
                }

                cell.setForeground(Color.black);
            }
            return cell;
        }
    }

	class PeptideModificationCustomTableCellRenderer extends DefaultTableCellRenderer{
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
			Component aCell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Column 8 Strings are wrapped in a panel with an underlined blue label and a tooltip,
			// so the cell looks like a link. The mouse listener in initializeComponents opens the
			// dialog when it is clicked.
			if(column == 8){
				if(value != null && value instanceof String){
					JLabel aLBL = new JLabel("<HTML> <U> <font color = \"blue\">"+value.toString()+"</U> </font>",JLabel.CENTER);
					if(row%2==0)
						aLBL.setBackground(new Color(255,255,234));
					else
						aLBL.setBackground(new Color(237,248,255));
					
					if(isSelected){
						aLBL.setForeground(Utility.getSelectionFGColor());
						aLBL.setBackground(Utility.getSelectionBGColor());
					}
					JPanel aPanel = new JPanel(new BorderLayout());
					aPanel.add(aLBL);
					aPanel.setToolTipText(MSGBundle.getValue("TOOLTIP_TO_VIEW_PEPTIDE_MODIFICATIONS"));
					aCell = aPanel;
				}
			}
			
			// The alternating and selection colors apply to whichever component is returned.
			if(row%2==0)
				aCell.setBackground(new Color(255,255,234));
			else
				aCell.setBackground(new Color(237,248,255));
			aCell.setForeground(Color.black);
			if(isSelected){
				aCell.setForeground(Utility.getSelectionFGColor());
				aCell.setBackground(Utility.getSelectionBGColor());
			}	
			return aCell;
		}
	}

	private boolean validatePeptideModificationChanges(){
		// Walks the peptides until one whose saved modifications differ from the combos, or, in
		// protein mode, whose enzyme or missed cleavages differ from the snapshot. If none differs
		// it returns true without asking.
		int i=0;
		String  aMissClvStr;
		for(i=0;;i++){
			// No peptide differs from the current selection: nothing to confirm
			if(i>=itsSelectedPeptideInfoList.size()){
				return true;
			}
			PeptideInfo aPeptideInfo = (PeptideInfo)itsSelectedPeptideInfoList.get(i);
			PeptideModificationsCompositeData aPepModStndrd = itsGPQCManager.getPeptideModificationsCompositeDataObject(aPeptideInfo);
			// The snapshot fields are overwritten with this peptide's values, so the message below
			// reports the first differing peptide's settings.
			itsNterminalValue = aPepModStndrd.getSelectedNTerminal();
			itsCterinalValue = aPepModStndrd.getSelectedCTerminal();
			itsCysteineValue = aPepModStndrd.getSelectedCysteine();
			itsMithionineValue = aPepModStndrd.getSelectedMethionine();

			String[] aMissClv = updateNo_MisedcleavageArray();
			aMissClvStr = Arrays.toString(aMissClv);
			if(!itsN_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsNterminalValue)||
					!itsC_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsCterinalValue)||		
					!itsCysteineCmb.getSelectedItem().toString().equalsIgnoreCase(itsCysteineValue)||
					!itsMethionineCmb.getSelectedItem().toString().equalsIgnoreCase(itsMithionineValue)||
					(itsLoadProtienInfoRadioBtn.isSelected() && !itsEnzymeUsedCmb.getSelectedItem().toString().equalsIgnoreCase(itsEnzymeUsedValue) ||
					(itsLoadProtienInfoRadioBtn.isSelected() && !aMissClvStr.toString().equalsIgnoreCase(itsMiscleavageValue)))){
				break;
			}
		}


		// For example, if peptide 2 has N-terminal "None" while the combo shows another entry, the
		// message names peptide (2) and has one numbered line.
		String aMsg = "     For peptide ("+(i+1)+")\n";
		int aMsgCount = 0;
		if(!itsN_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsNterminalValue)){
			aMsg += (++aMsgCount)+". "+MSGBundle.getValue("NTERMINAL_CHANGE")+"\""+itsNterminalValue+"\""+" to "+"\""+itsN_TerminalCmb.getSelectedItem().toString()+"\"" +"\n";
		}
		if(!itsC_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsCterinalValue)){
			aMsg +=  (++aMsgCount)+". "+MSGBundle.getValue("CTERMINAL_CHANGE")+"\""+itsCterinalValue+"\""+" to "+"\""+itsC_TerminalCmb.getSelectedItem().toString()+"\"" +"\n";
		}
		if(!itsCysteineCmb.getSelectedItem().toString().equalsIgnoreCase(itsCysteineValue)){
			aMsg +=  (++aMsgCount)+". "+MSGBundle.getValue("CYSTEINE_CHANGE")+"\""+itsCysteineValue+"\""+" to "+"\""+itsCysteineCmb.getSelectedItem().toString()+"\"" +"\n";
		}
		if(!itsMethionineCmb.getSelectedItem().toString().equalsIgnoreCase(itsMithionineValue)){
			aMsg +=  (++aMsgCount)+". "+MSGBundle.getValue("METHIONINE_CHANGE")+"\""+itsMithionineValue+"\""+" to "+"\""+itsMethionineCmb.getSelectedItem().toString()+"\"" +"\n";
		}
		if((itsLoadProtienInfoRadioBtn.isSelected() && !itsEnzymeUsedCmb.getSelectedItem().toString().equalsIgnoreCase(itsEnzymeUsedValue) )){
			aMsg +=  (++aMsgCount)+". "+MSGBundle.getValue("ENZYME_CHANGE")+"\""+itsEnzymeUsedValue+"\""+" to "+"\""+itsEnzymeUsedCmb.getSelectedItem().toString()+"\"" +"\n";
		}if((itsLoadProtienInfoRadioBtn.isSelected() && !aMissClvStr.toString().equalsIgnoreCase(itsMiscleavageValue))){
			aMsg +=  (++aMsgCount)+". "+MSGBundle.getValue("MISS_CLEAVAGE_CHANGE")+"\""+itsMiscleavageValue+"\""+" to "+"\""+aMissClvStr.toString()+"\"" +"\n";
		}
		aMsg += "\nDo you want to continue by updating the changes to all peptides?";
		ViewLog aLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);
		PApplication.itsMessageDoc.clear();		
		PApplication.itsMessageDoc.insertNormalMsg(aMsg.toString());
		aLog.setMessageOptions("Continue?");
		aLog.setOkCancelBtnTxt("Yes","No");
		int aOption = aLog.showLog(true);
		PApplication.itsMessageDoc.clear();
		// On Yes, an enzyme or missed cleavage change regenerates the peptides from the protein;
		// otherwise the modifications are applied to all peptides. Answering No returns false.
		if(aOption == JOptionPane.OK_OPTION){
			if(itsSelectedPeptideInfoList != null ){
				if((itsLoadProtienInfoRadioBtn.isSelected() && !itsEnzymeUsedCmb.getSelectedItem().toString().equalsIgnoreCase(itsEnzymeUsedValue) )||
						(itsLoadProtienInfoRadioBtn.isSelected() && !aMissClvStr.toString().equalsIgnoreCase(itsMiscleavageValue))){
					boolean aTempFlag = regeneratePetidesFromProtienSequence();
					return aTempFlag;
				}else{
					updatePeptideSelectedModificationList(itsSelectedPeptideInfoList);
				}
			}
		}
		else{
			return false;
		}
		return true;
	}

	public List getFilteredProfileList(List theUnmatchedList){

		// A profile counts as useless when its unmatched rows are at least as many as the peptide
		// rows, meaning no peptide fits it.
		List aUselessProfile=new ArrayList();
		for(int aI=0;aI<theUnmatchedList.size();aI++){
			UnmatchedPeptidesAndProfilesInfo aUnmatchedInfo=(UnmatchedPeptidesAndProfilesInfo)theUnmatchedList.get(aI);
			if(aUnmatchedInfo.getUnChangedRows().size()>=itsPepDataTable.getRowCount()){
				aUselessProfile.add(aUnmatchedInfo.getProfileRowIndex());
			}
		}
		return aUselessProfile;
	}

	public List getFilteredPeptidesList(List theUnmatchedList){
		int aPeptideCount=itsPepDataTable.getRowCount();
		List aUselessPeptideList=new ArrayList();

		// A peptide counts as useless when it is unmatched for at least as many profiles as the
		// table has rows. For example, with 3 profiles, a peptide unmatched in all 3 lists is
		// listed.
		for(int aI=0;aI<aPeptideCount;aI++){
			List aNumList=new ArrayList();
			for(int aJ=0;aJ<theUnmatchedList.size();aJ++){
				UnmatchedPeptidesAndProfilesInfo aUnmatchedInfo=(UnmatchedPeptidesAndProfilesInfo)theUnmatchedList.get(aJ);
				if(aUnmatchedInfo.getUnChangedRows().contains(aI)){
					aNumList.add(aJ);
				}
			}
			if(aNumList.size()>=itsDataTable.getRowCount()){
				aUselessPeptideList.add(aI);
			}
		}
		return aUselessPeptideList;
	}

	//Removing the profiles from Description table
	public void removeProfilesFromTable(){
		int[] aSelRow = itsDataTable.getSelectedRows();
		if(aSelRow.length < 1){
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ATLEAST_SELECT_ONE_ROW"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
			return;
		}
		for(int aI=0;aI<aSelRow.length;aI++)
		{
			// Selected rows come in ascending order, and each removal shifts the later rows up, so
			// the index drops by the number of rows already removed. For example, rows 2 and 5
			// remove row 2 and then row 4.
			String aProfileNo =(String)itsTableModel.getValueAt(aSelRow[aI]-aI, HIDDEN_COL_PROFILE_NO);
			// The profile leaves the map, the invalid sets, the tolerance map and the
			// no-retention-time list, so later checks no longer count it.
			itsProfileDataMap.remove(aProfileNo);
			itsInvalidPIMZProfileNoSet.remove(aProfileNo);

			itsInvalidPIMZProfileNameSet.remove((String)itsTableModel.getValueAt(aSelRow[aI]-aI, 0));
			itsTolCriteriaSpecialPepProfileMap.remove((String)itsTableModel.getValueAt(aSelRow[aI]-aI, 0));
			
			// The removed profile must also leave the list of profiles without RT
			for(int aIndex=0;aIndex<itsNoRTProfilesVector.size();aIndex++){
				Vector anVec = (Vector)itsNoRTProfilesVector.get(aIndex);
				if(aProfileNo.equals((String)anVec.get(HIDDEN_COL_PROFILE_NO))){
					itsNoRTProfilesVector.remove(anVec);
				}
			}

			// The combos are rebuilt so the removed profile can be chosen again.
			repopulateParentComboBox();
			if((!(itsChildProfileNo_IndexMap!=null && itsChildProfileNo_IndexMap.containsKey(aProfileNo)))
					&&(itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem())!=null)){
				repopulateChildComboBox(aProfileNo,(String)itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem()),true);
			
			}
			if(itsSelectProfileCmb.getSelectedIndex()<3){
				itsSelectProfileCmb.setSelectedIndex(0);
			}
			if(itsChildProfileCmb.getItemCount()<3 ){
				itsChildProfileCmb.removeAllItems();
				itsChildProfileMSLevelVector.clear();
				itsChildProfileCmb.setEnabled(false);
				itsSelectProfileCmb.setSelectedIndex(0);
				itsMSLevelCombo.setEnabled(false);
			}
			itsTableModel.removeRow(aSelRow[aI]-aI);
		}
		itsTableModel.fireTableDataChanged();
		if(itsTableModel.getRowCount()>0){
			itsProfileCountLbl.setText(new StringBuilder().append(itsTableModel.getRowCount()).append(MenuBundle.getValue("ADDED")).toString());
			itsEditBttn.setEnabled(true);
			itsRemoveToBtn.setEnabled(true);
		}else{
			itsProfileCountLbl.setText(" ");
			itsEditBttn.setEnabled(false);
			itsRemoveToBtn.setEnabled(false);
		}
		if(itsTableModel.getRowCount() < MAX_PROFILE_ALLOWED){
			itsAddToBtn.setEnabled(true);
		}
		disableItemsOfDemoMode();
	}
	/**
	 * Called when the user removes the selected peptides from the peptide list.
	 */
	public void removePeptidesFromTable(ActionEvent theEvent){
		updateCellEditedValue_IfAny(itsPepDataTable);
		if(itsPepDataTable.getSelectedRow()==-1){
			JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_PEPTIDE_TO_REMOVE"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);	
			return;
		}
		
			// Rows are removed from the highest index down, each from the table and from the list
			// at the same index, so lower indexes stay valid. For example, rows 1 and 3 remove 3
			// and then 1.
			int[] aMultiRow = itsPepDataTable.getSelectedRows();
			
		// The remove button asks first. Other callers, such as executeSearch dropping useless
		// peptides, remove without asking.
		if(theEvent.getSource().equals(itsRemovePeptideBtn)){
			int aResult = JOptionPane.showConfirmDialog(itsParentFrame, MSGBundle.getValue("DO_YOU_WANT_TO_REOMOVE_PEPTIDE"),PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
			switch(aResult){
			case JOptionPane.YES_OPTION:{
				for(int aR=aMultiRow.length;aR>0;aR--){
					itsPeptideTableModel.removeRow(aMultiRow[aR-1]);
					updateFirstColumnOfPepDataTable();
					try{
						itsSelectedPeptideInfoList.remove(aMultiRow[aR-1]);
					}catch(Exception theExcep){
						theExcep.printStackTrace();
					}
				}
				break;
			}
			case JOptionPane.NO_OPTION:{
				return;
			}
			case JOptionPane.CANCEL_OPTION:{
				return;
			}
			default:{
				return;
			}
			}//end of switch..
		}
		else{
			for(int aR=aMultiRow.length;aR>0;aR--){
				itsPeptideTableModel.removeRow(aMultiRow[aR-1]);
				updateFirstColumnOfPepDataTable();
				try{
					itsSelectedPeptideInfoList.remove(aMultiRow[aR-1]);
				}catch(Exception theExcep){
					theExcep.printStackTrace();
				}
			}
		}
		setEnableDisableComponent();

		itsGSyte2ValidInfoList=getGSite2ValidInfoList();
	}

	/**
	 * Returns TRUE if the number of profiles multiplied by the number of glyco-sites is below the maximum allowed limit.
	 * Otherwise informs the user of the allowed number of profiles, unless the limit is exceeded while not searching.
	 */
	private boolean isValidProfilePeptideCountForSearch(int theProfileCount, boolean isSearch){
		if(isSearch){
			MAX_PROFILE_ALLOWED = MAX_PROFILE_ALLOWED_FOR_SEARCH;
		}
		// With no peptides it refuses and shows a message.
		int aPeptides = itsPepDataTable.getRowCount();
		if(aPeptides<1){
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("SELECT_PEPTIDE"), PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);	
			return false;			
		}
		int aGsiteCount = 0;
		// Counts the filled type cells: one for each first site and one for each second site.
		for(int aI=0;aI<aPeptides;aI++){
			if(!itsPeptideTableModel.getValueAt(aI, 4).toString().trim().equals("")){
				aGsiteCount++;
			}
			if(!itsPeptideTableModel.getValueAt(aI, 6).toString().trim().equals("")){
				aGsiteCount++;
			}
		}
		// For example, 3 peptides with 5 sites and 100 profiles against a limit of 500 gives 500,
		// which is not below the limit, so 100 profiles are allowed, and a search with exactly 100
		// passes.
		int aProductValue = theProfileCount*aGsiteCount;
		if(aProductValue<MAX_PROFILE_ALLOWED){
			return true;
		}
		else{
			// With 0 sites the product is 0 and the method has already returned when the limit is
			// positive, so this division sees at least one site.
			int aAllowedCount = MAX_PROFILE_ALLOWED/aGsiteCount;
			if(aAllowedCount>0 && aAllowedCount==theProfileCount && isSearch){
				return true;
			}else{
				// Outside a search, with at least one allowed profile, both inner branches return
				// true.
				if(aAllowedCount>=1 && !isSearch){
					if(!(isSearch)&&!(isAllowToAddMaxProfiles)){
						return true;
					}
					if(!(isSearch)&&isAllowToAddMaxProfiles){
						return isAllowToAddMaxProfiles;
					}
					String aMsg  = MSGBundle.getValue("PEPTIDE_AND_PROFILE_LIMIT_MSG");
					aMsg += aAllowedCount+".\n";
					aMsg += MSGBundle.getValue("PLEASE_REMOVE_ADDITIONAL_PROFILES_MSG");
					aMsg += "\n\n"+MSGBundle.getValue("HINT_TO_REMOVE_ADDITIONAL_PROFILES_MSG");
					JOptionPane.showMessageDialog(itsParentFrame,
							aMsg, PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
				}else{
					String aMsg  = MSGBundle.getValue("PEPTIDE_AND_PROFILE_LIMIT_MSG");
					aMsg += aAllowedCount+".\n";
					aMsg += MSGBundle.getValue("PLEASE_REMOVE_ADDITIONAL_PROFILES_MSG");
					aMsg += "\n\n"+MSGBundle.getValue("HINT_TO_REMOVE_ADDITIONAL_PROFILES_MSG");
					JOptionPane.showMessageDialog(itsParentFrame,
							aMsg, PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
				}					
			}
		}
		return false;
	}

	private List filterGeneratedPeptidesList(List thePeptideInfoList) {
		List aFilteredList = new ArrayList();
		List aNewList = new ArrayList();
		// Drops later duplicates by equals and keeps the order in which items first appear. For
		// example, A, B, A, C gives A, B, C.
		for (int aI = 0; aI < thePeptideInfoList.size(); aI++) {
			if (aI > 0) {
				PeptideInfo aInfo = (PeptideInfo) thePeptideInfoList.get(aI);
				if (!aNewList.contains(aInfo)) {
					aNewList.add(aInfo);
				}
			} else {
				aNewList.add(thePeptideInfoList.get(aI));
			}
		}
		aFilteredList.addAll(aNewList);
		return aFilteredList;
	}
	//Returns the number of glyco-sites filled in the peptide table.
	public int getGSiteCountForSearch(){
		// For example, 3 peptides, one of them with two sites, give 4.
		int aPeptides = itsPepDataTable.getRowCount();
		int aGsiteCount = 0;
		for(int aI=0;aI<aPeptides;aI++){
			if(!itsPeptideTableModel.getValueAt(aI, 4).toString().trim().equals("")){
				aGsiteCount++;
			}
			if(!itsPeptideTableModel.getValueAt(aI, 6).toString().trim().equals("")){
				aGsiteCount++;
			}
		}
		return aGsiteCount;
	}
	
	private JPanel createIntensityFilterPanel()
	{
		itsIntensityFilterChkBox = new JCheckBox(MenuBundle.getValue("RELATIVE_INTENSITY_LBL"));
		itsIntensityFilterChkBox.setMnemonic(KeyEvent.VK_V);
		itsIntensityFilterChkBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				// Unchecked means a filter of 0, shown and locked. Checking restores the
				// configured percent when one is set.
				if(!itsIntensityFilterChkBox.isSelected())
				{
					itsIntenstiyFilterTextField.setText("0");
					itsIntenstiyFilterTextField.setEditable(false);
					itsIntenstiyFilterTextField.setEnabled(false);
				}
				else
				{
					String aRelIntesity = (String)PApplication.CONFIGURATION_DATA_MAP.get("RELATIVE_INTENSITY_PERCENT");
					if (aRelIntesity != null && aRelIntesity.length() > 0)
					{
						itsIntenstiyFilterTextField.setText(aRelIntesity);
					}
					itsIntenstiyFilterTextField.setEditable(true);
					itsIntenstiyFilterTextField.setEnabled(true);
				}
			}
		});
		String aRelIntesity = (String)PApplication.CONFIGURATION_DATA_MAP.get("RELATIVE_INTENSITY_PERCENT");
		int aRelIntesityValue = Utility.getIntFromString(aRelIntesity);

		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsIntensityFilterChkBox);
		try
		{
			
			// The range is 0 to 100. A configured value above 0 starts the filter on; otherwise it
			// starts off at 0.
			itsIntenstiyFilterTextField = new IntegerField(aRelIntesityValue, 0, 100, aRelIntesityValue);
			itsIntenstiyFilterTextField.validateOnFocusLost(true);
			itsIntenstiyFilterTextField.setPreferredSize(new Dimension(itsAllCmbDimension.width / 2,
					itsAllCmbDimension.height));
			if (aRelIntesityValue > 0)
			{
				itsIntensityFilterChkBox.setSelected(true);
			}
			else
			{
				itsIntensityFilterChkBox.setSelected(false);
				itsIntenstiyFilterTextField.setText("0");
				itsIntenstiyFilterTextField.setEditable(false);
				itsIntenstiyFilterTextField.setEnabled(false);
			}
		}
		catch (TKOutOfRangeException theEx)
		{
			theEx.printStackTrace();
		}
		aPanel.add(itsIntenstiyFilterTextField);
		aPanel.add(new JLabel(" % "));
		
		JPanel aDefaultPanel = new JPanel();	
		aDefaultPanel.setLayout(new BoxLayout(aDefaultPanel, BoxLayout.Y_AXIS));
		
		// CEF mode adds the specified-ion check box and its info button in a second row.
		if(isAgilentCEFFileType)
		{
			if(ServerInfo.isEE)
				aDefaultPanel.setLayout(new BoxLayout(aDefaultPanel, BoxLayout.Y_AXIS));	
			else
				aDefaultPanel.setLayout(new GridLayout(2, 1));
			
			JPanel aTempPanel = new JPanel();
			aTempPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			aTempPanel.add(itsSearchSpecifiedIonCheckBx);
			aTempPanel.add(itsIButton);
			
			aDefaultPanel.add(aPanel);
			aDefaultPanel.add(aTempPanel);

		}
		else
		{
			aDefaultPanel.add(aPanel);
		}

		return aDefaultPanel;
	}

	private void updateConfigDataMapFile()
	{
		ManagerFactory.getGalmetiaManager().updateConfigDataMapFile("RELATIVE_INTENSITY_PERCENT", itsIntenstiyFilterTextField.getText());
	}

	public boolean isToUpdateChargeState()
	{
		boolean isToUpdateChargeState = false;

		List aOtherAdductInfos = new ArrayList<>();

		// True when the charge in column 5 of any row differs from the multiple adduct
		// combination's charge.
		for (int i = 0; i < itsTableModel.getRowCount(); i++)
		{
			if (itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState() != Integer
					.parseInt(String.valueOf(itsTableModel.getValueAt(i, 5))))
			{
				isToUpdateChargeState = true;
				break;
			}
		}
		return isToUpdateChargeState;
	}

	public void setMinMaxFor_DifferentUNIT(boolean theIsParentError, boolean theIsPeakError)
	{
		try
		{
			// Each unit has its own min, max and default from the parameters, and switching units
			// replaces the typed value with that unit's default.
			if (theIsParentError)
			{
				if (itsDaRbt.isSelected())
				{
					itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_Max());
					itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_Min());
					itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default());
					itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default()));
					itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default());
				}
				else if (itsmDaRbt.isSelected())
				{
					itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_max_mDa());
					itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_min_mDa());
					itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default_mDa());
					itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default_mDa()));
					itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default_mDa());
				}
				else if (itsPpmRbt.isSelected())
				{
					itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_max_ppm());
					itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_min_ppm());
					itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default_ppm());
					itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default_ppm()));
					itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default_ppm());
				}
			}
			if (theIsPeakError)
			{
				if (itsPeakErrorDaRbt.isSelected())
				{
					itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_Max());
					itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_Min());
					itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default());
					itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default()));
					itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default());
				}
				else if (itsPeakErrormDaRbt.isSelected())
				{
					itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_max_mDa());
					itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_min_mDa());
					itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default_mDa());
					itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default_mDa()));
					itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default_mDa());
				}
				else if (itsPeakErrorPpmRbt.isSelected())
				{
					itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_max_ppm());
					itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_min_ppm());
					itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default_ppm());
					itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default_ppm()));
					itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default_ppm());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	public void setDefaultParameterForSearch()
	{
		// Defaults: the second derivatisation, adduct and ion mode entries, Da for both
		// tolerances, substituents off, and the intensity filter on at 5.
		itsDerivatizedComboBox.setSelectedIndex(1);
		itsIonModeComboBox.setSelectedIndex(1);
		itsAdductComboBox.setSelectedIndex(1);
		itsIncludeSubCheckBox.setSelected(false);

		itsDaRbt.setSelected(true);
		itsPeakErrorDaRbt.setSelected(true);
		setMinMaxFor_DifferentUNIT(true, true);

		itsIntensityFilterChkBox.setSelected(true);
		itsIntenstiyFilterTextField.setText("5");
		itsIntenstiyFilterTextField.setEditable(true);
		itsIntenstiyFilterTextField.setEnabled(true);
		if(ServerInfo.isEE && itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected())
		{
			itsRetentionTimeCustomDBSearchPanel.setCustomDBPanelParameterToDefault();
			repaint();
		}
		
	}

	// Builds the panel of missed-cleavage check boxes
	private JPanel getNo_MisedCleavagePanel()
	{
		JPanel aNo_MisedCleavagePanel=new JPanel();

		// Holds the three missed-cleavage boxes for the counts 0, 1 and 2.
		itsFirstNo_MisedcleavageChkBox.addActionListener(itsBtnListener);
		itsSecondNo_MisedcleavageChkBox.addActionListener(itsBtnListener);
		itsThirdNo_MisedcleavageChkBox.addActionListener(itsBtnListener);

		aNo_MisedCleavagePanel.add(itsMiscleavageLbl);
		itsFirstNo_MisedcleavageChkBox.setPreferredSize(new Dimension(45, 20));
		itsSecondNo_MisedcleavageChkBox.setPreferredSize(new Dimension(45, 20));
		aNo_MisedCleavagePanel.add(itsFirstNo_MisedcleavageChkBox);
		aNo_MisedCleavagePanel.add(itsSecondNo_MisedcleavageChkBox);
		aNo_MisedCleavagePanel.add(itsThirdNo_MisedcleavageChkBox);
		return aNo_MisedCleavagePanel;
	}

	public String[] updateNo_MisedcleavageArray()
	{
		List aTempNo_MisedcleavageList=new ArrayList< >();
		itsNo_MissClv=new String[3];
		// For example, boxes 0 and 2 checked give {"0", "2"}, and no box checked gives an empty
		// array, which generation refuses.
		if(itsFirstNo_MisedcleavageChkBox.isSelected())
			aTempNo_MisedcleavageList.add("0");
		if(itsSecondNo_MisedcleavageChkBox.isSelected())
			aTempNo_MisedcleavageList.add("1");
		if(itsThirdNo_MisedcleavageChkBox.isSelected())
			aTempNo_MisedcleavageList.add("2");
		String[] aNo_MisedcleavageArray=(String[])(aTempNo_MisedcleavageList.toArray(new String[0]));
		return aNo_MisedcleavageArray;
	}
	 /**
	    * To generate peptides for user specified parameters.
	    *
	    */
	private boolean regeneratePetidesFromProtienSequence()
	    {
	        //User should be aware that the previous generated modeks will be cleared.
	        if(itsPepDataTable .getRowCount() > 0)
	        {
	            // Regenerates the peptides after an enzyme or missed cleavage change: it clears
	            // the table after confirmation, checks the inputs, rebuilds the protein for a
	            // typed sequence and runs the generator dialog again.
	            Object [] aOptions = {"Yes", "No"};
	            int aOption = JOptionPane. showOptionDialog(itsParentFrame,
	                            MSGBundle .getValue("PREVIOUS_PEPTABBLE"),
	                            PApplication. APP_TITLE,
	                            JOptionPane. YES_NO_OPTION ,
	                            JOptionPane. QUESTION_MESSAGE ,
	                            null, // do not use a custom Icon
	                            aOptions, // the titles of buttons
	                            aOptions [1]); //default button title

	            if(aOption != 0)
	                return false;

	            itsPeptideTableModel.getRowDataVector().removeAllElements(); //Remove all the rows from peptide table.
	            itsPeptideTableModel.fireTableDataChanged();
	            if(itsSelectedPeptideInfoList != null )
	                itsSelectedPeptideInfoList.clear();
	            setEnableDisableComponent();
	        }

	        if(itsProtienSeqRadioBtn.isSelected() && itsProtienseqArea.getText(). trim().length() < 1)
	        {
	            JOptionPane.showMessageDialog (itsParentFrame ,
	                            MSGBundle.getValue("PROTEIN_SEQ_NOT_EXIST") ,
	                            PApplication. APP_TITLE, JOptionPane.ERROR_MESSAGE );
	            itsProtienseqArea.requestFocus();
	            return false;
	        }

	        if (itsEnzymeUsedCmb.getSelectedIndex() < 1)
	        {
	            JOptionPane.showMessageDialog(itsParentFrame,
	                            MSGBundle.getValue("SELECT_ENZYMEUSED"),
	                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	            itsEnzymeUsedCmb.requestFocus();
	            return false ;
	        }

	        String [] aMissClv = updateNo_MisedcleavageArray();
	        if(aMissClv.length < 1)
	        {
	            JOptionPane.showMessageDialog(itsParentFrame,
	                            MSGBundle.getValue("SELECT_MISSCLVGE"),
	                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	            itsFirstNo_MisedcleavageChkBox.requestFocus();
	            return false;
	        }

	        // For the protein ID option, the details fetched by the last generation are reused.
	        if (itsProtienSeqRadioBtn.isSelected() )
	        {
	            itsProteinDetailsInfo = new ProteinDetailsInfo();
	            itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText());

	            List aGSitePosList = ManagerFactory .getGPQCManager()
	                            .findSiteOfGlycosylation(
	                                            itsProtienseqArea.getText().trim());

	            if (!aGSitePosList.isEmpty())
	            {
	                List aGSiteList = new ArrayList();
	                for (Iterator aIterator2 = aGSitePosList.iterator(); aIterator2.hasNext();)
	                {
	                    Integer aPos = (Integer) aIterator2.next();
	                    GSiteInformation aGSiteInfo = new GSiteInformation();
	                    aGSiteInfo.setGSite(aPos);
	                    // Every site found in the sequence is labelled with the same galmetia type.
	                    aGSiteInfo.setGalmetiaTypeValue("N-Galmetia");
	                    aGSiteList.add(aGSiteInfo);
	                }

	                itsProteinDetailsInfo.setGSiteList(aGSiteList);
	                itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText().trim());
	            }
	            else
	            {
	                System.out.println("No GSite Found in this Sequence...");
	            }
	        }

	        List aListOfModificationSelected = new ArrayList();
	        if (itsN_TerminalCmb.getSelectedIndex() > 0) 	// If N_Terminal is selected i.e
	                                                     	// any modification
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("N_Terminal");

	            double aModMass = ((ModificationData) itsXMLParameter
	                            .getNTerminalModificationMap().get(
	                                            (String) itsN_TerminalCmb
	                                                            .getSelectedItem()))
	                            .getModificationDeltaMass();

	            aPepMod.setModMass(aModMass);
	            aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }
	        else
	        // If N_Terminal is none i.e no modifictaion
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("N_Terminal");
	            aPepMod.setModMass(0);
	            aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }

	        if (itsC_TerminalCmb.getSelectedIndex() > 0)
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("C_Terminal");

	            double aModMass = ((ModificationData) itsXMLParameter
	                            .getCTerminalModificationMap().get(
	                                            (String) itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();

	            aPepMod.setModMass(aModMass);
	            aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }
	        else
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("C_Terminal");
	            aPepMod.setModMass(0);
	            aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }

	        if (itsCysteineCmb.getSelectedIndex() > 0)
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("Cysteine");

	            double aModMass = ((ModificationData) itsXMLParameter
	                            .getCysteineModificationMap().get(
	                                            (String) itsCysteineCmb.getSelectedItem()))
	                            .getModificationDeltaMass();

	            aPepMod.setModMass(aModMass);
	            aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }
	        else
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("Cysteine");
	            aPepMod.setModMass(0);
	            aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }

	        if (itsMethionineCmb.getSelectedIndex() > 0)
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("Methionine");
	            double aModMass = ((ModificationData) itsXMLParameter
	                            .getMethionineModificationMap().get(
	                                            (String) itsMethionineCmb.getSelectedItem()))
	                            .getModificationDeltaMass();

	            aPepMod.setModMass(aModMass);
	            aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }
	        else
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("Methionine");
	            aPepMod.setModMass(0);
	            aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }

	        String [] aEnzyme = new String [1];
	        aEnzyme[0] = itsEnzymeUsedCmb.getSelectedItem().toString();
	        itsProteinDetailsInfo.setEnzymes(aEnzyme);
	        itsProteinDetailsInfo.setMissCleavage(aMissClv);

	        //GeneratePeptideDlg to genrate peptides for given parameters
	        GeneratePeptideDlg aDlg = new GeneratePeptideDlg(itsParentFrame, itsProteinDetailsInfo, aListOfModificationSelected);
	        aDlg.setGeneratePeptideList(ManagerFactory.getGPQCManager().
	                        generatePeptides(itsProteinDetailsInfo, aListOfModificationSelected));

	        int aOption = aDlg.showDlg();
	        // 0 means OK, as in actions, and 5 saves the selection as a template. Both return
	        // true; anything else returns false.
	        if(aOption == 0)
	        {
	            List aFilteredList = filterGeneratedPeptidesList(aDlg.getGeneratedPeptidesList());

	            populatePeptideDataTable(aFilteredList);
	            updateProtienModificationValues();
	            itsIsProtienVerifiedPeptides = true;
	            itsIsSpecifiedPeptides = false;

	            if(itsProtienSeqRadioBtn.isSelected())
	            	  itsProtienseqArea.setText(aDlg.getProtProteinDetailsInfo().getSequence());
	            
	            itsGSyte2ValidInfoList = getGSite2ValidInfoList();
	            return true;
	        }
	        else if(aOption == 5)
	        {
	        	SavePeptideTemplateDlg aSavePeptideTemplateDlg = new SavePeptideTemplateDlg(itsParentFrame,
	                            MenuBundle .getValue("SAVE_PEPTIDE_TMP"),
	                            ManagerFactory .getGlycopeptideManager()
	                            .getPeptideTemplateNames());

	            if(aSavePeptideTemplateDlg.showDlg() == 0)
	            {
	            	PeptideTemplateParameters peptideTemplateParametersL = new PeptideTemplateParameters();
	            	peptideTemplateParametersL.setPeptideTemplateName(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName());
	        		LinkedList aList = new LinkedList();
	        		aList.addAll(aDlg.getSelectedPeptidesList());
	        		peptideTemplateParametersL.setPeptideInfoObjList(aList);

	                if(! ManagerFactory.getGlycopeptideManager().
	                                addPeptideTemplate(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName(),peptideTemplateParametersL ))
	                {
	                    JOptionPane.showMessageDialog(itsParentFrame,
	                                    MSGBundle .getValue("TEMPLATE_NAME_EXIST"),
	                                    ProductPApplication .APP_TITLE,
	                                    JOptionPane.ERROR_MESSAGE );
	                    return false;
	                }
	            }
	            return true;
	        }

	        return false;
	    }
	 
	 /**
  	  * 
  	  * @return names of the profiles with an odd charge state, one per line.
  	  */
  	public String getOddChargeStateProfileNames()
  	{
  		String aProfileNameStr = "";
        List aOddChargeStateProfileNames = new ArrayList();
	    for(int i=0;i<itsTableModel.getRowCount(); i++)
	    {
	    	// For example, charges of 1, 2 and 3 list the first and third rows. executeSearch
	    	// refuses a Mg search when any row is listed.
	    	int aCharge = Integer.parseInt(itsTableModel.getValueAt(i,5)+"");
	    	if(aCharge%2!=0)
	    		aProfileNameStr = aProfileNameStr+itsTableModel.getValueAt(i,0)+"\n";
	    }
	  	return aProfileNameStr;
	  }
    /**
     * Borderless modal note about the specified-ion option, closed by clicking the close icon. Its
     * actions method does nothing.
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
            aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG1")),BorderLayout.CENTER);
            aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG2")+"\""+MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH")+"\""+MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG3")),BorderLayout.SOUTH);
            aMSGPanel.setBorder(BorderFactory.createEmptyBorder());

            JLabel aCloseBtn = new JLabel(new ImageIcon(getClass().getClassLoader().getResource("images/icon-close.gif")));
            aCloseBtn.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent theE)
                {
                    dispose();
                }
            });

            JPanel aClosePanel = new JPanel(new BorderLayout());
            aClosePanel.add (aCloseBtn ,BorderLayout.NORTH) ;
            aClosePanel.add (new JLabel(" ") ,BorderLayout.SOUTH) ;

            Color aClr = new Color(250,250,210);
            JPanel aMainPanel = new JPanel(new BorderLayout());
            aMainPanel.setBackground(aClr);
            aMSGPanel.setBackground(aClr);
            aClosePanel.setBackground(aClr);
            // A zero-size button in the layout: present but invisible.
            JButton aHiddenButton = new JButton();
            aHiddenButton.setPreferredSize(new Dimension(0,0));
            aMainPanel.add (aClosePanel ,BorderLayout.EAST) ;
            aMainPanel.add(new JLabel("        "), BorderLayout.CENTER);
            aMainPanel.add(aMSGPanel,BorderLayout.WEST);
            aMainPanel.setBorder(BorderFactory.createLineBorder(Color.black));
            aMainPanel.add(aHiddenButton, BorderLayout.SOUTH);
            getContentPane().add(aMainPanel);
        }

        protected void actions(ActionEvent theEvent)
        {

        }

    }

	/**
	 * @return true if the search is started from the LCMS data analysis node.
	 */
	public boolean isForLCMSHTPSearch()
	{
		// True when the selected tree node is an LCMS data analysis node, or the last component of
		// the selection path carries the LCMS node label. The result is also cached in the field.
		if((itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
  			|| itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().getSelectionPath().getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")))
		{
			isForLCMSHTPSearch = true;
		}
		else
		{
			isForLCMSHTPSearch = false;
		}
		
		return isForLCMSHTPSearch;
	}
	/**
	 * To get peptide table model
	 *
	 * @return itsPeptideTableModel
	 */
	public PDefaultTableModel getPeptideTableModel()
	    {
	        return itsPeptideTableModel;
	    }
	
	 /**
 	 * Collects the profile names on a worker thread while a progress dialog is shown.
 	 * @return the profile names
 	 */
 	private Vector getProfileNamesByThread()
  	{
  		final SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsParentFrame,
				PApplication.APP_TITLE,MSGBundle.getValue("LAUNCHING_GPQA_DLG_MSG"));
  		aProgBar.disableStopOrCloseButton();
  		// Filled by the worker, which disposes the progress bar in a finally block, so the bar
  		// closes even when loading throws.
  		final Vector aVector= new Vector();
  		Thread aThread = new Thread()
  		{
  			public void run()
  			{
  				try
  				{
  				aVector.addAll(getProfileNames());
  				Utility .getGC();
  				}
  				finally
  				{
  				aProgBar.dispose();
  				}
  			}
  		};
  		aThread.start();
  		aProgBar.showSGProgressBarDlg();
  		return aVector;
  	}

	private void executeSearch(SGProgressBarDlg theProgBar,
			ActionEvent theEvent) {

		// These first checks each dispose the progress bar and show a message: an empty table,
		// derivatisation or adduct at index 0, or an m/z below 160 stops the search.
		if (itsTableModel.getRowCount() == 0) {
			theProgBar.dispose();
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("NO_PROFILE_SELECTED_GPQC"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (itsDerivatizedComboBox.getSelectedIndex() == 0) {
			theProgBar.dispose();
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_DERIVATIZATION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return ;
		}
		if (itsAdductComboBox.getSelectedIndex() == 0) {

			theProgBar.dispose();
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ADDUCT"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			itsAdductComboBox.requestFocus();
			return ;
		}
		if (isAllOK() == false) {
			theProgBar.dispose();
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROVIDE_MZ_VALUES"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return ;
		}

		//If the user defines a multiplying factor for his/her defined adduct
		if ((itsAdductComboBox.getSelectedItem().toString()).equalsIgnoreCase("Multiple Adducts")) {
			// Multiple adducts needs both multiplicative factors to be non-zero. When row charges
			// differ from the combination's charge, Yes writes that charge into every profile that
			// has no ion species.
			if (itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1() == 0 || itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2() == 0) {
				theProgBar.dispose();
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (isToUpdateChargeState()) {
				int aUserDefChargeState = itsOtherAdductPanel
						.getUserDefAdductCombinationData()
						.getUserDefAdductCombinationChargeState();

				theProgBar.dispose();
				int aOption = JOptionPane
						.showConfirmDialog(
								itsParentFrame,
								MSGBundle
								.getValue("UPDATE_CHARGE_STATE_MSG")
								+ " (Charge State= "
								+ aUserDefChargeState
								+ ") " + "\nApply to all?",
								PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION,
								JOptionPane.INFORMATION_MESSAGE);

				if (aOption != 0/* YES_OPETION */) {
					return;
				}

				Iterator aIterator = itsProfileDataMap.keySet().iterator();
				while (aIterator.hasNext()) {					
					int aKey = Integer.parseInt(aIterator.next() + "");
					StandardSearchParameters aStandardSearchParameters_temp = (StandardSearchParameters)itsProfileDataMap.get(aKey + "");		
					if (aStandardSearchParameters_temp.getIonSpecies() != null
							&& !aStandardSearchParameters_temp.getIonSpecies().isEmpty()) {
						continue;
					}
					aStandardSearchParameters_temp.setSelectedChargedItem(
							aUserDefChargeState + "");
				}

			}
		}
		// Profiles that no peptide fits and peptides that no profile fits are found first. If
		// either group covers its whole table the search is refused; otherwise they are listed and
		// removed after a Yes.
		List aUnmatchedPeptidesAndProfilesInfoList = getUnmatchedPeptidesAndProfilesInfoList();
		if(aUnmatchedPeptidesAndProfilesInfoList!=null&&aUnmatchedPeptidesAndProfilesInfoList.size()>0){
			List aViewLogList= new ArrayList();
			String aViewLogString="";
			List aProfileFilterList=getFilteredProfileList(aUnmatchedPeptidesAndProfilesInfoList);
			List aPeptideFilterlist = getFilteredPeptidesList(aUnmatchedPeptidesAndProfilesInfoList);
			if(aProfileFilterList.size()>=itsDataTable.getRowCount()||aPeptideFilterlist.size()>=itsPepDataTable.getRowCount()){
				theProgBar.dispose();
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SEARCH_CANNOT_BE_PERFORMED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			if((aProfileFilterList.size()>0)||(aPeptideFilterlist.size()>0)){
				if(aProfileFilterList.size()>0){
					aViewLogString = aViewLogString+ MSGBundle.getValue("PROFILES_NOT_SATISFING_ANY_PEPTIDE_MSG_1");
					for(int aSno=0;aSno<aProfileFilterList.size();aSno++){
						aViewLogString=aViewLogString+itsTableModel.getValueAt(Integer.parseInt(aProfileFilterList.get(aSno).toString()),0)+"\n";
					}
					aViewLogString=aViewLogString+MSGBundle.getValue("PROFILES_NOT_SATISFING_ANY_PEPTIDE_MSG_2");

				}

				if(aPeptideFilterlist.size()>0){
					if(!aViewLogString.trim().equals("")){
						aViewLogString=aViewLogString+"\n";
					}
					aViewLogString=aViewLogString+MSGBundle.getValue("PEPTIDE_NOT_SATISFING_ANY_PROFILES_MSG_1");
					for(int aSno=0;aSno<aPeptideFilterlist.size();aSno++){
						aViewLogString=aViewLogString+itsPepDataTable.getValueAt(Integer.parseInt(aPeptideFilterlist.get(aSno).toString()),2)+"\n";
					}
					aViewLogString=aViewLogString+MSGBundle.getValue("PEPTIDE_NOT_SATISFING_ANY_PROFILES_MSG_2");
				}

				ViewLog aMatchLog = new ViewLog(itsParentFrame,PApplication.APP_TITLE);
				PApplication.itsMessageDoc.insertNormalMsg(aViewLogString);
				aMatchLog.setMessageOptions("Do u want to Continue?");
				aMatchLog.setOkCancelBtnTxt("Yes", "No");
				theProgBar.dispose();
				int aOption = aMatchLog.showLog(true);				
				PApplication.itsMessageDoc.clear();
				if(aOption!=0){
					return;
				}
				if(aProfileFilterList.size()>0){
					int j=Integer.parseInt(aProfileFilterList.get(0).toString());
					itsDataTable.clearSelection();
					for(int i=0;i<aProfileFilterList.size();i++){
						j=Integer.parseInt(aProfileFilterList.get(i).toString());
						itsDataTable.addRowSelectionInterval(j,j);
					}
					removeProfilesFromTable();
				}
				if(aPeptideFilterlist.size()>0){
					int j=Integer.parseInt(aPeptideFilterlist.get(0).toString());
					itsPepDataTable.clearSelection();
					for(int i=0;i<aPeptideFilterlist.size();i++){
						j=Integer.parseInt(aPeptideFilterlist.get(i).toString());
						itsPepDataTable.addRowSelectionInterval(j,j);
					}
					removePeptidesFromTable(theEvent);
				}
			}  
			// The check runs again after removal, and any remaining partial mismatches are listed
			// with one-based peptide numbers for another Yes.
			aViewLogList = getUnmatchedPeptidesAndProfilesInfoList();
			if(aViewLogList.size()>0){
				ViewLog aMatchLog = new ViewLog(itsParentFrame,PApplication.APP_TITLE);
				String aMsg=MSGBundle.getValue("PROFILE_MZ_DOESNT_MATCH")+"\n";
				int i;
				for( i=0;i<aViewLogList.size();i++)
				{
					aMsg=aMsg+"\n"+"Profile/Scan : ";

					List aList= ((UnmatchedPeptidesAndProfilesInfo)(aViewLogList.get(i))).getUnChangedRows();

					// row numbers shown to the user are 1-based
					List aUpdatedList=new ArrayList();
					for(int j=0;j<aList.size();j++)
					{
						int k=Integer.parseInt(aList.get(j).toString());
						String aupdatedRowNo=k+1+"";
						aUpdatedList.add(aupdatedRowNo);
					}

					aMsg=aMsg+((UnmatchedPeptidesAndProfilesInfo)(aViewLogList.get(i))).getprofnamString()+"\n";
					aMsg=aMsg+"Peptides #   : "+aUpdatedList+"\n\n";

				}
				PApplication.itsMessageDoc.clear();
				PApplication.itsMessageDoc.insertNormalMsg(aMsg);
				aMatchLog.setMessageOptions("Do u want to Continue?");
				aMatchLog.setOkCancelBtnTxt("Yes", "No");
				theProgBar.dispose();
				int aOption = aMatchLog.showLog(true);
				PApplication.itsMessageDoc.clear();
				if(aOption!=0){
					return;
				}
			}
		}
		
		// The profile manager reports profiles already involved elsewhere. Null stops the search;
		// a non-empty map drops those profiles and ends this run, so Search has to be pressed
		// again.
		Map aAlreadyInvolvedProfiles = ManagerFactory
				.getProfileManager().getErrorLogForGPQCAndHTPSearch(
						itsProfileDataMap);
		
		if (aAlreadyInvolvedProfiles == null) {
			theProgBar.dispose();
			return;
		}
		if (!aAlreadyInvolvedProfiles.isEmpty()) {
			Vector aDataVector = new Vector();
			for (int aI = 0; aI < itsTableModel.getDataVector().size(); aI++) {
				Vector aRowVector = (Vector) itsTableModel.getDataVector().get(aI);
				String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);
				if (aAlreadyInvolvedProfiles.keySet().contains(new Integer(aProfileNo))) {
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
				theProgBar.dispose();
				return;
			}
			repopulateParentComboBox();
			itsTableModel.getDataVector().removeAllElements();
			itsTableModel.setDataVector(aDataVector);
			itsTableModel.fireTableDataChanged();
			if(itsTableModel.getRowCount()>0){
				itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
				itsEditBttn.setEnabled(true);
				itsRemoveToBtn.setEnabled(true);
				if (!itsParentFrame.getApp().isActivated()) {
					itsEditBttn.setEnabled(false);
				}
			}
			theProgBar.dispose();
			return;
		} else if (itsInvalidPIMZProfileNameSet.size() > 0) {
			StringBuffer aProfileStr = new StringBuffer(
					MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG1") + "\n"
					+ "\n");
			ViewLog aLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);
			boolean isYesNoButtonForContinue = false;
			if(itsProfileDataMap.keySet().size() != itsInvalidPIMZProfileNoSet.size()){
				aProfileStr.append(
						MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG2") + " ");
				aLog.setMessageOptions("Continue?");isYesNoButtonForContinue = true;
				aLog.setOkCancelBtnTxt("Yes", "No");	
			}else{
				aLog.setOkCancelBtnTxt(" OK ", "");
			}

			aProfileStr.append(MSGBundle.getValue("NO_OF_PROFILES/SCANS") + " "
					+ itsInvalidPIMZProfileNameSet.size());
			aProfileStr.append("\n\n");
			Iterator aIterator = itsInvalidPIMZProfileNameSet.iterator();
			while (aIterator.hasNext()) {
				String aProfileName = (String) aIterator.next();
				aProfileStr.append(aProfileName.trim());
				aProfileStr.append("\n");
			}
			PApplication.itsMessageDoc.clear();
			PApplication.itsMessageDoc.insertNormalMsg(aProfileStr.toString());
			theProgBar.dispose();
			int aOption = aLog.showLog(isYesNoButtonForContinue);
			PApplication.itsMessageDoc.clear();
			if(!isYesNoButtonForContinue||aOption==1)
			{
				return;
			}
			if (aOption == 0) {
				itsProfileDataMap.keySet().removeAll(itsInvalidPIMZProfileNoSet);
			}
		}
		// The search-time limit uses MAX_PROFILE_ALLOWED_FOR_SEARCH with the current row count.
		if(!isValidProfilePeptideCountForSearch(itsDataTable
				.getRowCount(),true)){
			theProgBar.dispose();
			return;
		}

		//Divalent Mg ion & odd charge state not allowed
		if (itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Mg")) {
			// Mg with any row of odd charge stops the search and lists those rows.
			String aOddChargeProfiles = getOddChargeStateProfileNames();
			if (aOddChargeProfiles.trim().length() > 0) {
				ViewLog aMatchLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);
				String aMsg = MSGBundle.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG") + "\n";

				aMsg = aMsg + "\nFor the following profile/scan:\n"
						+ aOddChargeProfiles;

				PApplication.itsMessageDoc.clear();
				PApplication.itsMessageDoc.insertNormalMsg(aMsg);
				theProgBar.dispose();
				aMatchLog.showLog(false);
				PApplication.itsMessageDoc.clear();
				return;
			}
		}

		// For a custom database search, rows without a retention time are reported. If every row
		// lacks one the search stops; otherwise Yes removes them and continues.
		if(ServerInfo.isEE)
		{
			if(itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected())
			{
				if(!itsNoRTProfilesVector.isEmpty())
				{
					ViewLog aLog = new ViewLog(itsParentFrame,PApplication.APP_TITLE);
					PApplication.itsMessageDoc.clear();
					String aMsg;
					if(itsNoRTProfilesVector.size()==1){
						aMsg=MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG1")+"\n\n";
					}else{
						aMsg=MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG_MULTIPLE_SCANS")+"\n\n";
					}

					Iterator aIt = itsNoRTProfilesVector.iterator();
					while(aIt.hasNext())
					{
						Vector aVector = (Vector)aIt.next();
						aMsg+=aVector.get(0).toString()+"\n";
					}
					aMsg+="\n\n"+MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG2")+"\n\n";
					PApplication.itsMessageDoc.insertNormalMsg(aMsg);
					aLog.setOkCancelBtnTxt("Yes", "No");
					if(itsNoRTProfilesVector.size()==itsTableModel.getDataVector().size())
					{
						ViewLog aVLObj=new ViewLog(itsParentFrame);
						PApplication.itsMessageDoc.clear();
						String aRTMsg;
						if(itsNoRTProfilesVector.size()==1){
							aRTMsg=MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG1")+"\n\n";
						}else{
							aRTMsg=MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG_MULTIPLE_SCANS")+"\n\n";
						}

						Iterator aIt1 = itsNoRTProfilesVector.iterator();
						while(aIt1.hasNext())
						{
							Vector aVector = (Vector)aIt1.next();
							aRTMsg+=aVector.get(0).toString()+"\n";
						}
						aRTMsg+="\n"+MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG")+"\n\n";
						PApplication.itsMessageDoc.insertNormalMsg(aRTMsg);
						aVLObj.showLog(false);
						return;
					}
					else
					{

						int aOption = aLog.showLog(true);
						if (aOption != 0/* YES_OPETION */) {
							return;
						}
						
						Vector aProfileNoVector = new Vector();
						for(int aI=0;aI<itsNoRTProfilesVector.size();aI++)
						{
							Vector aRowVector =(Vector)itsNoRTProfilesVector.get(aI);
							String aProfileNo = (String)aRowVector.get(HIDDEN_COL_PROFILE_NO);
							aProfileNoVector.add(aProfileNo);
						}

						Vector aDataVector = new Vector();
						for(int aI=0;aI<itsTableModel.getDataVector().size();aI++)
						{
							Vector aRowVector =(Vector)itsTableModel.getDataVector().get(aI);
							String aProfileNo = (String)aRowVector.get(HIDDEN_COL_PROFILE_NO);
							if(aProfileNoVector.contains(aProfileNo))
							{
								itsProfileDataMap.remove(aProfileNo);
							}
							else
							{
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
							theProgBar.dispose();
							return;
						}
						repopulateParentComboBox();
						itsTableModel.getDataVector().removeAllElements();
						itsTableModel.setDataVector(aDataVector);
						itsTableModel.fireTableDataChanged();
						if(itsTableModel.getRowCount()>0){
							itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
							itsEditBttn.setEnabled(true);
							itsRemoveToBtn.setEnabled(true);
							if (!itsParentFrame.getApp().isActivated()) {
								itsEditBttn.setEnabled(false);
							}
						}
						itsNoRTProfilesVector.clear();
					}

				}
			}
		}

		// Fields left null in the advanced parameters get defaults before the search: "Unknown"
		// for class, pathway and source, "All" for structure and galmetia type, index -1 with an
		// empty label for reducing sugar, and empty lists for the exclude and non-reducing
		// selections.
		if (setValues() == true) {
			// itsOption 0 is the value showDlg returns to the caller.
			itsOption = 0;
			if (itsStandardSearchParameters.getAdvSrchParam()
					.getSelectedClass() == null) {
				itsStandardSearchParameters.getAdvSrchParam()
				.setSelectedClass(0, "Unknown");
			}
			if (itsStandardSearchParameters.getAdvSrchParam()
					.getSelectedPathway() == null) {
				itsStandardSearchParameters.getAdvSrchParam()
				.setSelectedPathway(0, "Unknown");
			}
			if (itsStandardSearchParameters.getAdvSrchParam()
					.getBiologicalSourceList() == null) {
				List sourceListL = new ArrayList();
				sourceListL.add("Unknown");
				itsStandardSearchParameters.getAdvSrchParam()
				.setBiologicalSourceList(sourceListL);
			}
			if (itsStandardSearchParameters.getAdvSrchParam()
					.getSelectedSearchStructure() == null) {
				itsStandardSearchParameters.getAdvSrchParam()
				.setSelectedSearchStructure(0, "All");
			}
			String[] strArrayL = null;
			strArrayL = new String[0];

			if (itsStandardSearchParameters.getAdvSrchParam()
					.getSelectedExcludeMonosaccharides() == null) {
				itsStandardSearchParameters.getAdvSrchParam()
				.setSelectedExcludeMonosaccharides(
						new ArrayList(), strArrayL);
			}

			if (itsStandardSearchParameters.getAdvSrchParam()
					.getSelectedGalmetiaType() == null) {
				itsStandardSearchParameters.getAdvSrchParam()
				.setSelectedGalmetiaType(0, "All");
			}
			if (itsStandardSearchParameters.getAdvSrchParam()
					.getSelectedReducingSugar() == null) {
				itsStandardSearchParameters.getAdvSrchParam()
				.setSelectedReducingSugar(-1, "");
			}

			String[] aStrArray = null;
			aStrArray = new String[0];
			if (itsStandardSearchParameters.getAdvSrchParam()
					.getSelectedNonReducingSugar() == null) {
				itsStandardSearchParameters
				.getAdvSrchParam().setSelectedNonReducingSugar(
						new ArrayList(), aStrArray);
			}
			this.dispose();
			
		}
	}
	  
}
