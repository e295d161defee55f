/*
 * Runs a two-screen search dialog. The first screen gathers peptides: they are generated from a
 * protein (fetched by ID or pasted as a sequence) through GeneratePeptideDlg, or entered one by
 * one, or loaded from saved templates. The second screen collects galmetia search settings and the
 * profiles or scans to search. Peptide rows in itsPepDataTable stay index-aligned with
 * itsSelectedPeptideInfoList, and each profile row in itsDataTable is keyed by its hidden profile
 * number into itsProfileDataMap, which holds one StandardSearchParameters per row. actions
 * dispatches the buttons, and on Search it runs a chain of checks before setValues fills
 * itsStandardSearchParameters and the dialog closes with itsOption set to OK.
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
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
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
import com.braderen.toolkit300.utility.TKFldMouseListener;
import java.awt.GridLayout;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.PeptideTemplateParameters;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.glycomics.utility.spanning_table.ColumnGroup;
import com.braderen.glycomics.utility.spanning_table.GroupableTableHeader;
import com.braderen.product.app.PApplication;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;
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
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.ViewLog;
import com.braderen.toolkit300.help.HelpDialog;
import java.awt.Color;
import java.util.Iterator;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import com.braderen.glycomics.data.GPQCPeptideParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.awt.Component;
import javax.swing.table.DefaultTableCellRenderer;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.utility.ServerInfo;
import javax.swing.WindowConstants;
import javax.swing.ScrollPaneConstants;
import javax.swing.Box;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import java.util.LinkedList;
import com.braderen.glycomics.parser.control.PeptideGenerator;
import java.util.Arrays;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;

/**
 * Extends PAbstractDlg, which supplies itsOkBtn, itsCancelBtn, itsHelpBtn, itsBtnListener,
 * itsOption, itsParentFrame and the focus manager used throughout. The constructors must call
 * isForLCMSHTPSearch, initializeComponents and setLayout in that order, because each step reads
 * fields the one before it sets.
 */
public class GPQCSearch_HTPDialog extends PAbstractDlg {

	/**
	 * Model index of the hidden "Min MZ of profile" column in each profile row. It is static, so
	 * initializeComponents in any instance resets it for every instance. It is 5 without the
	 * last-search column and 6 with it, plus 1 in LCMS mode. Row vectors built in addProfilesScans
	 * must put the minimum m/z at exactly this position.
	 */
	private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 6; 
    /**
     * Model index of the hidden profile-number column. It is always one past
     * HIDDEN_COL_MIN_MZ_OF_PROFILE and is the last element of every row. Code reads it either by
     * this index or with lastElement(), so the two must agree.
     */
    private static int HIDDEN_COL_PROFILE_NO = 7;
	   
    /**
     * Set from the DISPLAY_PREVIOUS_SEARCH_PERFORMED configuration entry. When true, every profile
     * row has an extra last-search column placed before the two hidden columns.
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
	 * MAX_PROFILE_ALLOWED is the limit on profile count times glycosylation-site count that
	 * isValidProfilePeptideCountForSearch checks. A search check copies
	 * MAX_PROFILE_ALLOWED_FOR_SEARCH into it. The constructors overwrite both with their
	 * allowed-count argument after initializeComponents has run.
	 */
	private int MAX_PROFILE_ALLOWED_FOR_SEARCH = 500;


	private int MAX_PROFILE_ALLOWED = 500;


	private String itsHelpIndex = "";
	private String itsHelpAdvIndex = "";
	private AdvSearchDlg_GPQC itsAdvanceDlg;
	private JComboBox itsIonModeComboBox;
	private JComboBox itsDerivatizedComboBox;

	private JComboBox itsAdductComboBox;

	public StandardSearchParameters itsStandardSearchParameters;
	private XMLParameter itsXMLParameter;
	private JComboBox itsProductChargeState;
	/**
	 * Keys are profile numbers as strings (the hidden last column of each row); values are the
	 * StandardSearchParameters for that row. addProfilesScans creates the map on first use, so it
	 * is null until the first Add. A key present here means the profile is in the table, and the
	 * combo rebuilds leave it out.
	 */
	private HashMap itsProfileDataMap;
	private GPQCManager itsGPQCManager;
	private PComboBox itsSelectProfileCmb;
	private PComboBox itsChildProfileCmb;
	/**
	 * Parallel to the items of itsChildProfileCmb: entry i is the MS level of item i, and the
	 * leading SELECT_ANY and SELECT_ALL items get -1. Every change to the combo's items must make
	 * the same change here, because repopulateChildComboForMsLevel and addProfilesScans use the
	 * same index for both.
	 */
	private Vector itsChildProfileMSLevelVector;
	private DoubleField itsPrecursorIonMZ;
	private PComboBox itsChargedStateCmb;
	private JTextArea itsProtienseqArea;
	private JTable itsDataTable;
	private JButton itsAddToBtn;
	
	private JButton itsRemoveToBtn;
	/**
	 * Maps each name shown in itsSelectProfileCmb to the parent name used to find its children. A
	 * profile without a parent maps to the text "null", built by string concatenation, and
	 * createandUpdateCombobox treats that as having no children.
	 */
	private Map itsParentProfileNoIndex = null;
	/**
	 * ProfileData for every candidate profile or scan, loaded once by getProfileNames and never
	 * trimmed. Combo contents are derived from it by skipping profiles that are already keys of
	 * itsProfileDataMap.
	 */
	private List itsProfileDetailsList = null;
	private PDefaultTableModel itsTableModel;
	 
	private JCheckBox itsIncludeSubCheckBox = null;
	private JCheckBox itsGenerateReportChkBox;
	private JRadioButton itsHTMLRBttn;
	
	private JRadioButton itsCSVRBttn;
	
	private JButton itsEditBttn;
	private JCheckBox itsTemplateChkBox;
	private final float MYZ_MIN = 160.0f;
	/**
	 * Rows built during one Add whose precursor m/z cell is blank. They are listed in a log at the
	 * end of the add, and the vector is then cleared.
	 */
	private Vector itsNoMZProfiles = new Vector();
	/**
	 * Shows how many profile rows the table holds, or a single space when it holds none.
	 */
	private JLabel itsProfileCountLbl = new JLabel(" ");
	
	private JButton itsCustomizeReportBtn;
	/**
	 * Maps a child profile number, as a string, to its index in itsProfileDetailsList for the
	 * children currently offered. It is rebuilt on every child repopulation and pruned as children
	 * are added.
	 */
	private Map itsChildProfileNo_IndexMap;
	/**
	 * Groups ProfileData by parent name, so the select-all add can drop a parent name from the
	 * combo once its last child has been added.
	 */
	private Map itsProfileNameDataMap;
	/**
	 * Names and numbers of rows rejected by isValidDeconvolutedMZ. Both addProfilesScans and
	 * CustomTableCellRenderer update them, and Search reads them to show a confirmation log and
	 * drop the listed profiles from the map.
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
	 * Peptides behind the rows of itsPepDataTable, in the same order, so entry i belongs to row i.
	 * populatePeptideDataTable rebuilds it from the list it receives, and every row removal
	 * removes the same index here.
	 */
	private List itsSelectedPeptideInfoList;
	private final int GALMETIA_TYPE_1_COL_INDEX = 4;
	private final int GALMETIA_TYPE_2_COL_INDEX = 6;
	private JButton itsNextBtn;
	private JButton itsPreviousBtn;
	private JPanel itsGalmetiaProfilePanel;
	private JPanel itsProtienPeptideInfoPanel;
	private Container itsContentPane;
	private JPanel itsChargeStatePanel;
	private JButton itsRemovePeptideBtn;
	private JButton itsEditPeptideBtn;
	private JButton itsSaveAsTemplateBtn;
	private JButton itsUpdateModificationBtn;
	/**
	 * Static, so shared by every instance. Each time peptides are loaded, this flag and
	 * itsIsProtienVerifiedPeptides are set as a pair: this one is true for entered or templated
	 * peptides, the other for peptides generated from a protein.
	 */
	public static boolean itsIsSpecifiedPeptides =false;
	public static boolean itsIsProtienVerifiedPeptides =false;
	private final int PEPTIDE_MASS_COL_INDEX = 7;
	private final int PEPTIDE_MODIFICATION_COL_INDEX = 8;
	private final int PROFILE_NAME_COL_INDEX = 0;
	private final int PRECURSORION_MZ_COL_INDEX = 3;
	private final int CHARGED_STATE_COL_INDEX = 4;
	private final int GALMETIA_SEQUENCE_INDEX = 2;
	private final int GALMETIA_SITE_2_COL_INDEX = 5;
	private final int GALMETIA_SITE_1_COL_INDEX = 3;
	private final int ROW_NO_COL_INDEX = 0;
	/**
	 * Row indices (as Integer) of peptide rows that have a second glycosylation site.
	 * MyDefaultPeptideTableModel lets column 6 be edited only in these rows, so the list is
	 * recomputed after each change to the peptide table.
	 */
	private List itsGSyte2ValidInfoList;
	/**
	 * Baseline values of the cleavage and modification controls, taken by
	 * updateProtienModificationValues. validatePeptideModificationChanges compares the current
	 * selections against them to detect changes not yet applied to the peptides.
	 */
	private String itsEnzymeUsedValue;
	private String itsMiscleavageValue;
	private String itsNterminalValue;
	private String itsCterinalValue;
	private String itsCysteineValue;
	private String itsMithionineValue;
	/**
	 * These flags record which radio button of each pair was last acted on. A click on a button
	 * that is already active then does not ask to clear the peptide table again.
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
	private boolean itsNewPeptideSeqRbtState = true;
	private boolean itsSavedTemplateRbtState = false;
	/**
	 * Maps a profile name to the peptide row indices whose mass lies within the parent ion error
	 * of that profile's deconvoluted mass. getUnmatchedPeptidesAndProfilesInfoList fills it, and
	 * removeProfilesFromTable removes the profile's entry.
	 */
	Map itsTolCriteriaSpecialPepProfileMap = new TreeMap();
	/**
	 * The protein used for peptide generation, either fetched by ID or built from the pasted
	 * sequence. regeneratePetidesFromProtienSequence reuses it, and setValues stores it in the
	 * search parameters. Switching to load-peptide mode sets it to null.
	 */
	private ProteinDetailsInfo itsProteinDetailsInfo=null;
	private IntegerField itsIntenstiyFilterTextField;
	private JCheckBox itsIntensityFilterChkBox;
	private PComboBox itsMSLevelCombo;
	private boolean isAllowToAddMaxProfiles = false;
	private UserDefAdductCombinationPanel itsOtherAdductPanel;
	JRadioButton itsDaRbt = null;
	JRadioButton itsmDaRbt = null;
	JRadioButton itsPpmRbt = null;
	JRadioButton itsPeakErrorDaRbt = null;
	JRadioButton itsPeakErrormDaRbt = null;
	JRadioButton itsPeakErrorPpmRbt = null;
	private JCheckBox itsFirstNo_MisedcleavageChkBox;
	private JCheckBox itsSecondNo_MisedcleavageChkBox;
	private JCheckBox itsThirdNo_MisedcleavageChkBox;
	String[] itsNo_MissClv;
	private JCheckBox itsSearchSpecifiedIonCheckBx;
	private JButton itsIButton;
	/**
	 * True only when the constructor taking a CEF profile map was used. It restricts the MS level
	 * list to "2", shortens the profile table and adds the specified-ion controls.
	 */
	private boolean isAgilentCEFFileType;
	/**
	 * Selection maps and range parameters passed in by the constructors. getProfileNames hands
	 * them to the profile module to build itsProfileDetailsList.
	 */
	private Map itsSelectedCEFProfilesMap;
	private HTPSelectProfilesSpecifyRangeParams itsHTPSelectProfilesSpecifyRangeParams;
	private Map itsSelectedOtherProfilesMap;
	private int itsMSProfileCounter;
	private int itsMSMSProfileCounter;
	/**
	 * isForLCMSHTPSearch is set by the method of the same name from the project tree selection.
	 * When it is true, rows get an ion-species column, names come from the parent profile, and the
	 * MS level combo starts at index 2.
	 */
	private boolean isOtherTypeHTP;
	private boolean isForLCMSHTPSearch;
	/**
	 * Filled while adding rows tied to quantitation nodes. itsQuantitationRelatedProfileVector and
	 * itsAssociatedQuantitationNodeList are parallel (row i goes with node list i), and
	 * itsProfileToBeDeleted holds those profile numbers so the rows can be taken back out of the
	 * table.
	 */
	private Vector itsQuantitationRelatedProfileVector = new Vector();
	private List itsQuantitationNodesList = new ArrayList();
	private List itsAssociatedQuantitationNodeList = new ArrayList();
	private List itsProfileToBeDeleted = new ArrayList();
		
	

	
	/**
	 * Builds the dialog without a profile selection map. Fields read during initialization are
	 * assigned first, and the allowed profile count is applied last, so it replaces the limit
	 * initializeComponents chose from configuration.
	 */
	public GPQCSearch_HTPDialog(final TopFrame theFrame, final String theHelpFileName,
			final String theHelpAdvIndex, final XMLParameter theXMLParameter,
			final GPQCManager theGPQCManager, int theAllowedProfileCount) {
		super(theFrame, MenuBundle.getValue("SEARCH_PARAM_GPQC"));
		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;
		// Each dialog starts with its own parameter object, which setValues fills on Search and
		// getParameters returns.
		itsStandardSearchParameters = new StandardSearchParameters();
		itsGPQCManager= theGPQCManager;
		isAgilentCEFFileType = false;
		// Must run before initializeComponents. It sets isForLCMSHTPSearch, which decides the
		// hidden column indices, the ion-species column and the MS level default. It reads
		// itsParentFrame, which is assigned just above.
		isForLCMSHTPSearch();
		initializeComponents();
		setLayout();
		pack();
		// Assigned after initializeComponents, so this count replaces the 10000 or 15000 chosen
		// there from USE_HTP_PROFILE_LIMITS.
		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;
	 }
	/**
	 * Variant for CEF profiles. The selected map and range parameters are stored before
	 * initializeComponents because getProfileNames, reached through getProfileNamesByThread,
	 * passes them to the profile module.
	 */
	public GPQCSearch_HTPDialog(final TopFrame theFrame, final String theHelpFileName,
			final String theHelpAdvIndex, final XMLParameter theXMLParameter,
			final GPQCManager theGPQCManager,final Map theSelectedCEFProfilesMap,HTPSelectProfilesSpecifyRangeParams theHTPSelectProfilesSpecifyRangeParams
			,int theAllowedProfileCount) {
		super(theFrame, MenuBundle.getValue("SEARCH_PARAM_GPQC"));
		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;
		itsStandardSearchParameters = new StandardSearchParameters();
		itsGPQCManager= theGPQCManager;
		itsSelectedCEFProfilesMap = theSelectedCEFProfilesMap;
		itsHTPSelectProfilesSpecifyRangeParams = theHTPSelectProfilesSpecifyRangeParams;
		isAgilentCEFFileType = true;
		isForLCMSHTPSearch();
		initializeComponents();
		setLayout();
		pack();
		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;
	 }
	
	/**
	 * Variant for other profile types and LCMS batches. theProfileCountersList must hold at least
	 * two Integers, read after the layout is built; the first is the MS profile count and the
	 * second the MS/MS count.
	 */
	public GPQCSearch_HTPDialog(final TopFrame theFrame, final String theHelpFileName,
			final String theHelpAdvIndex, final XMLParameter theXMLParameter,
			final GPQCManager theGPQCManager,final Map theSelectedOtherProfilesMap,HTPSelectProfilesSpecifyRangeParams theHTPSelectProfilesSpecifyRangeParams
			,int theAllowedProfileCount,List theProfileCountersList,boolean IsOtherTypeHTP) {
		super(theFrame, MenuBundle.getValue("SEARCH_PARAM_GPQC"));
		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;
		itsStandardSearchParameters = new StandardSearchParameters();
		itsGPQCManager= theGPQCManager;
		itsSelectedOtherProfilesMap = theSelectedOtherProfilesMap;
		itsHTPSelectProfilesSpecifyRangeParams = theHTPSelectProfilesSpecifyRangeParams;
		isAgilentCEFFileType = false;
		isOtherTypeHTP = IsOtherTypeHTP;
		isForLCMSHTPSearch();
		initializeComponents();
		setLayout();
		pack();
		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;
		// The counters are read only after pack(), so nothing during construction sees them.
		itsMSProfileCounter = (Integer)theProfileCountersList.get(0);
		itsMSMSProfileCounter = (Integer)theProfileCountersList.get(1);
	 }
	
	/**
	 * Returns the shared parameter object that setValues fills. Callers read it after showDlg has
	 * returned OK.
	 */
	public StandardSearchParameters getParameters() {
		return itsStandardSearchParameters;
	}
	
	/**
	 * Null until the first Add creates the map.
	 */
	public HashMap getProfileDataMap() {
		return itsProfileDataMap;
	}

	public List getProfileDetailsList() {
		return itsProfileDetailsList;
	}
	
	/**
     * Sets layout for the enitre Dialog Box
     * 
     */

	protected  void setLayout() {
	
		 // Builds both screens. The protein/peptide panel must be built first: createSearchPanel
		 // creates itsDerivatizedComboBox, and createProfilePanel copies its preferred size while
		 // the galmetia panel is built. Both panels are added and the galmetia one removed again,
		 // so only the first screen shows at start.
		 itsContentPane = getContentPane();
		itsContentPane.setLayout(new BoxLayout(itsContentPane, BoxLayout.Y_AXIS));
		itsProtienPeptideInfoPanel = createProtienPeptideInfoPanel();
		itsGalmetiaProfilePanel = createGalmetiaProfilePanel();
		itsContentPane.add(itsProtienPeptideInfoPanel); 
		itsContentPane.add(itsGalmetiaProfilePanel); 
		// Adding and then at once removing the galmetia profile panel leaves only the
		// protein/peptide panel on screen. The galmetia panel is still built here so its fields
		// exist, and it can be shown later by adding it back to the content pane.
		itsContentPane.remove(itsGalmetiaProfilePanel);
		//add actionlisteneres to the buttons
		itsAdvanceBtn.addActionListener(itsBtnListener);
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsResetBtn.addActionListener(itsBtnListener);
		// itsAdductComboBox and itsOtherAdductPanel exist only after createUpperPanel has run
		// inside createGalmetiaProfilePanel. This syncs the user-defined adduct panel with the
		// initial adduct before any item event has fired.
		if(((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")){
			itsOtherAdductPanel.setEnableOrDisable(true);	
		} else {
			itsOtherAdductPanel.setEnableOrDisable(false);
		}
		
						
	} // end of setLayout()
	
	/**
     * Create Search param panel
     * 
     */
	private JPanel createSearchPanel(){
		
		// Builds the first screen's parameter panel from the modification row, the protein/peptide
		// source panel and the peptide table panel. It creates itsDerivatizedComboBox at index 1,
		// because Search rejects index 0.
		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_PARAM"));
		aSearchTitleBorder.setTitleJustification(TitledBorder.CENTER);
		JPanel aSearchPanel = new JPanel();
		aSearchPanel.setLayout(new BoxLayout(aSearchPanel,BoxLayout.Y_AXIS));
		aSearchPanel.setBorder(aSearchTitleBorder);
	
		aSearchPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
		
		itsDerivatizedComboBox = new PComboBox(itsXMLParameter.getDerivatisationList()
        		.toArray());
        itsDerivatizedComboBox.setSelectedIndex(1);
        itsDerivatizedComboBox.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				// nothing to do when the derivatisation changes
			}
        	
        });
        
       // createRedPanel runs before createPeptidesInfoPanel, and both add the edit, remove, save
       // and update buttons to their own panels. A Swing component has only one parent, so the
       // buttons end up where createPeptidesInfoPanel puts them.
       JPanel aRedPanel =  createRedPanel();
       // itsTolCmbDimension is set in initializeComponents. The tolerance fields are sized here,
       // before createErrotTolerancePanel places them on the second screen.
       itsParentIonError.setPreferredSize(itsTolCmbDimension);
       itsPeaksErrorTol.setPreferredSize(itsTolCmbDimension);
       
       aSearchPanel.add(createProtienModificationPanel());     
        aSearchPanel.add(aRedPanel);     
        aSearchPanel.add(createPeptidesInfoPanel()); 
        
		return aSearchPanel;
		
	}
	/**
     * Create Profile Panel
     * 
     */
	 private JPanel createProfilePanel() {
    	
		 // Starts with an empty precursor m/z, so Add reports a missing value until a profile with
		 // usable default parameters is chosen.
		 itsPrecursorIonMZ.setText("");
		 Border aProfileBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
	     TitledBorder aProfileTitle = BorderFactory.createTitledBorder(aProfileBorder,
	    		 								MenuBundle.getValue("SELCT_PROFILE_TITLE"));
	     aProfileTitle.setTitleJustification(TitledBorder.CENTER);
	     JPanel aCompletePanel = new JPanel();
	     aCompletePanel.setLayout(new BoxLayout(aCompletePanel,BoxLayout.Y_AXIS));
	     
	     JPanel aProfilePanel = new JPanel();
	     aProfilePanel.setLayout(new BoxLayout(aProfilePanel,BoxLayout.X_AXIS));
		 aCompletePanel.setBorder(aProfileTitle);
		 JLabel aLabel = new JLabel(MenuBundle.getValue("SELECT_XLS_PROFILE")
					+ ":");
		 JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		 aLabelPanel.add(aLabel);
		 aLabel.setDisplayedMnemonic('L');
		 aLabel.setLabelFor(itsSelectProfileCmb);
			
			JPanel aCmbPanel = new JPanel(new BorderLayout());
			
			aCmbPanel.add(itsSelectProfileCmb,BorderLayout.CENTER);
			aProfilePanel.add(aLabelPanel);
			aProfilePanel.add(aCmbPanel);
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
			JLabel aJLabel = new JLabel(new StringBuilder(" ").append(MenuBundle.getValue("SCANS_HTP")).toString());
			aJLabel.setDisplayedMnemonic('S');
			aJLabel.setLabelFor(itsChildProfileCmb);
			aProfilePanel.add(aJLabel);
			aProfilePanel.add(aCmbPanel);
			aCmbPanel.add(itsChildProfileCmb,BorderLayout.CENTER);
			
			
			aLabel = new JLabel("<html>"+MenuBundle.getValue("PRECURSOR_HTP")
					+":");
			
			aLabel.setDisplayedMnemonic('U');
			aLabel.setLabelFor(itsPrecursorIonMZ);
			aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aLabelPanel.add(aLabel);
			aProfilePanel.add(aLabelPanel);
			aCmbPanel = new JPanel(new BorderLayout());
			aCmbPanel.add(itsPrecursorIonMZ,BorderLayout.CENTER);
			aProfilePanel.add(aCmbPanel);
			
			
			aLabel = new JLabel(MenuBundle.getValue("CHARGE_HTP")
					+ ":");
			aLabel.setDisplayedMnemonic('G');
			// itsChargedStateCmb is created here, not in initializeComponents, so nothing may use
			// it before the galmetia panel is built.
			itsChargedStateCmb = new PComboBox();
			itsChargedStateCmb.setEditable(true);
			// An editable combo's editor component is a text component, and typed keys arrive
			// there.
			JTextComponent aComboEditor = ((JTextComponent) itsChargedStateCmb.getEditor().getEditorComponent());
			// accept only digits and backspace in the charge state editor
			aComboEditor.addKeyListener(new KeyAdapter(){

				public void keyTyped(KeyEvent theKeyEvent) {
					// Swing's default typed-key action skips control characters, so replacing a
					// non-digit with char 0 stops it from being inserted. Backspace still gets
					// through.
					if((theKeyEvent.getKeyChar() <'0' ||	theKeyEvent.getKeyChar() > '9') && (theKeyEvent.getKeyChar() != KeyEvent.VK_BACK_SPACE)){									
						theKeyEvent.setKeyChar((char)0);
					}
				}
				
			});
			aLabel.setLabelFor(itsChargedStateCmb);
			aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aLabelPanel.add(aLabel);
			aProfilePanel.add(aLabelPanel);
			itsChargeStatePanel = new JPanel(new BorderLayout());
			itsChargeStatePanel.add(itsChargedStateCmb,BorderLayout.CENTER);
			aProfilePanel.add(itsChargeStatePanel);
			
			
			
			aCompletePanel.add(aProfilePanel);
			// Precursor m/z and charge stay disabled until myItemListener sees a specific profile
			// or scan selected.
			itsPrecursorIonMZ.setEnabled(false);
			itsPrecursorIonMZ.setEditable(false);
			itsChargedStateCmb.setEnabled(false);
			itsChargedStateCmb.setEditable(false);
			
			// The same fixed size is set as preferred, minimum and maximum, which stops the
			// BoxLayout row from stretching these fields. The profile combos copy the
			// derivatisation combo's size in the same way.
			itsChargedStateCmb.setPreferredSize(new Dimension(75,22));
			itsPrecursorIonMZ.setPreferredSize(new Dimension(75,22));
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
  
  
  
 /**
  * Lays out the protein input, cleavage settings and Verify button inside a frame titled by the
  * protein-information radio button. It then adds the peptide-entry options in a frame titled by
  * the load-peptide radio button.
  */
 private JPanel createRedPanel() {
	    Border aRedBorder = BorderFactory.createEtchedBorder(BevelBorder.LOWERED);
	    TitledBorder aRedTitle = BorderFactory.createTitledBorder(aRedBorder,
	    		MenuBundle.getValue("PROTIEN_PEPTIDE_DETAILS"));
	    aRedTitle.setTitleJustification(TitledBorder.LEFT);
	    
	    JPanel aRedPanel = new JPanel();
	    aRedPanel.setLayout(new BoxLayout(aRedPanel,BoxLayout.PAGE_AXIS));
	    
	    JPanel aTempPanel_3=new JPanel(new FlowLayout(FlowLayout.LEFT));
	
	    JPanel aCenterPanel=new JPanel();
	    aCenterPanel.setLayout(new BoxLayout(aCenterPanel,BoxLayout.LINE_AXIS));
	   
	    JLabel aBlankLbl=new JLabel("       ");
	    aCenterPanel.add(aBlankLbl);
	    
	    aCenterPanel.add(createProtienSeqPanel());
	    
	    JPanel aTemp2Panel=new JPanel(new BorderLayout());
	     aBlankLbl=new JLabel("        ");
	   
	    JPanel aGenPepBtnPanel=new JPanel(new FlowLayout(FlowLayout.LEADING));
	    aGenPepBtnPanel.add(itsGeneratePeptidesBtn,BorderLayout.CENTER);
	    
	    aTemp2Panel.add(createCleavageInfoPanel(),BorderLayout.NORTH);
	    aTemp2Panel.add(aGenPepBtnPanel,BorderLayout.SOUTH);
	    aCenterPanel.add(aTemp2Panel);
	    aBlankLbl=new JLabel("                      ");
	    
	    
	    // ComponentTitledBorder puts the radio button itself in the border's title, so each
	    // load-mode radio sits on the frame of the inputs it enables.
	    ComponentTitledBorder aCompTitleBrdr2 =
	      new ComponentTitledBorder(itsLoadPeptideSeqRadioBtn, aTempPanel_3,
	                                BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
	    aTempPanel_3.setBorder(aCompTitleBrdr2);
	    aTempPanel_3.add(createSpecifyPeptidesPanel());
	    
	   
	     JPanel aProtInfoRbtPanelfinal = new JPanel();
	     aProtInfoRbtPanelfinal.setLayout(new BoxLayout(aProtInfoRbtPanelfinal,
	    		 BoxLayout.PAGE_AXIS));
	     
	    ComponentTitledBorder aCompTitleBrdr =
	        new ComponentTitledBorder(itsLoadProtienInfoRadioBtn, aProtInfoRbtPanelfinal,BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
	    aProtInfoRbtPanelfinal.setBorder(aCompTitleBrdr);
	    aProtInfoRbtPanelfinal.add(aCenterPanel);
	    aProtInfoRbtPanelfinal.add(aTempPanel_3);
	    aRedPanel.add(aProtInfoRbtPanelfinal);
	    	    
	    // aTempPanel_3 was added to aProtInfoRbtPanelfinal above. Adding it here moves it, because
	    // a Swing component has one parent, so the peptide options panel ends up directly below
	    // the protein panel.
	    aRedPanel.add(aTempPanel_3);
	   
	    JPanel aEditRemovePanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));

	    aEditRemovePanel.add(itsEditPeptideBtn);
	    aEditRemovePanel.add(itsRemovePeptideBtn);
	    
	    JPanel aSaveTempPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
	    
	    aSaveTempPanel.add(itsSaveAsTemplateBtn);
	    aSaveTempPanel.add(itsUpdateModificationBtn);
	    
	    
	    
	    JPanel aBottomPanel=new JPanel(new BorderLayout());
	    aBottomPanel.add(aSaveTempPanel,BorderLayout.WEST);
	    aBottomPanel.add(aEditRemovePanel,BorderLayout.EAST);
	    
	    aRedPanel.setBorder(aRedTitle);
	    
	    return aRedPanel;
	
	  }
 
 /**
  * One row: the new-peptide radio and its Add button, then the saved-template radio, the template
  * combo and the template edit button. initializeComponents disables all of them until
  * load-peptide mode is chosen.
  */
 private JPanel createSpecifyPeptidesPanel() {


	    Border aOptionBorder = BorderFactory.createEtchedBorder(BevelBorder.LOWERED);
	    TitledBorder aOptionTitle = BorderFactory.createTitledBorder(aOptionBorder,
	                                "Options");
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

	   JPanel aTemp4Panel=new JPanel();
	   aTemp4Panel.setLayout(new BoxLayout(aTemp4Panel,BoxLayout.X_AXIS));
	   JLabel aBlankLbl=new JLabel("       ");
	   aTemp4Panel.add(aBlankLbl);
	   aTemp4Panel.add(aUpperPanel);

	   return aTemp4Panel;

	  }
	
  
  /**
   * Builds the profile table area with its count label, an info button and the Add, Edit and
   * Remove buttons. Add and Remove are created here, so they exist only once the galmetia panel
   * has been built.
   */
  private JPanel createAddedPanel() {
    JPanel aCompleteProfilesPanel = new JPanel();
    aCompleteProfilesPanel.setLayout(new BoxLayout(aCompleteProfilesPanel, BoxLayout.Y_AXIS));

    JLabel aLbl;
    
    JPanel aTempPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
 
    aLbl=new JLabel(MenuBundle.getValue("PROFILE_SCAN")+": ");
   
    aTempPanel.add(aLbl);
    aTempPanel.add(itsProfileCountLbl);
    aCompleteProfilesPanel.add(aTempPanel);
    JPanel aProfileTablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    
    JScrollPane aPane=new JScrollPane();
    aPane.getViewport().add(itsDataTable);
    // The CEF layout adds a specified-ion row further down, so the table is given less height
    // there.
    if(isAgilentCEFFileType) {
    	aPane.setPreferredSize(new Dimension(610,130));
    	
    }else {
    	aPane.setPreferredSize(new Dimension(610,163));
    	
    }   
    
    // View columns 0 to 3 are name, scan number, MS level and precursor m/z. The hidden columns
    // were removed from the column model in initializeComponents, so these view indices are not
    // affected by them.
    itsDataTable.getColumnModel().getColumn(0).setPreferredWidth(60);
    itsDataTable.getColumnModel().getColumn(1).setPreferredWidth(45);
    itsDataTable.getColumnModel().getColumn(2).setPreferredWidth(25);
    itsDataTable.getColumnModel().getColumn(3).setPreferredWidth(100);

    aProfileTablePanel.add(aPane);

    JPanel aBtnPnl = new JPanel(new GridLayout(3, 1, 5, 5));
    
    ClassLoader aImageLoader = this.getClass().getClassLoader();
    PButton aInfoBtn=new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")),
    		   new ImageIcon(aImageLoader.getResource("images/info_2.png")),
    		   new ImageIcon(aImageLoader.getResource("images/info_1.png")));
    
    aInfoBtn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
    aInfoBtn.addActionListener(new ActionListener(){
    	@Override
    	public void actionPerformed(ActionEvent e) {
    		showModDlg();
        }
    });
    
    // The labels "Add" and "Remove" are also the action commands that actions compares against, so
    // changing the text changes the dispatch.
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
    
    // Edit and Remove stay disabled until a row exists. addProfilesScans, removeProfilesFromTable
    // and the Search pruning toggle them with the row count.
    itsEditBttn.setEnabled(false);
    itsRemoveToBtn.setEnabled(false);
    aProfileTablePanel.add(new JPanel());
    aProfileTablePanel.add(aBtnPnl);

    aCompleteProfilesPanel.add(aProfileTablePanel);
    
    return aCompleteProfilesPanel;
  }

  
  /**
   * Holds Search (the relabelled OK button), Cancel and Help for the second screen. It also tells
   * the field focus manager to ignore the H character and the Escape key.
   */
  protected JPanel createButtonPanel() {
	  
	    
	    JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	    aButtonPanel.add(itsOkBtn);
	    aButtonPanel.add(itsCancelBtn);
	    aButtonPanel.add(itsHelpBtn);
	    
	    char[] aIgnoreChar = {'H'};
	    int[] aIgnoreKey = {KeyEvent.VK_ESCAPE};
	    itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
	    itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
	    
	    TKFldMouseListener aMouseListener = new TKFldMouseListener();
	    itsHelpBtn.addMouseListener(aMouseListener);
	    
	    JPanel aBtnPanel = new JPanel();
		aBtnPanel.setLayout(new BoxLayout(aBtnPanel,BoxLayout.Y_AXIS));
		aBtnPanel.add(aButtonPanel);
		
		
	    return aBtnPanel;
	  }

	/**
	 * Refilters the child combo only on the SELECTED event. The DESELECTED event fired for the
	 * previous item is ignored.
	 */
	class MSLevelItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent theEvent) {
			Object aItem = ((PComboBox) theEvent.getSource()).getSelectedItem();
			if (theEvent.getStateChange() == ItemEvent.SELECTED) {
				repopulateChildComboForMsLevel(aItem);
			}
		}
	}
	/**
	 * Model for the profile table. It is read-only and sorts in HTP mode; the hidden columns are
	 * kept in the model even though the view drops them.
	 */
	class MyDefaultProfileTableModel extends PDefaultTableModel {

		public MyDefaultProfileTableModel(Vector theRowData, Vector theColVector) {
			super(theRowData, theColVector);

		}

		/**
		 * Takes each column's class from row 0. A null first cell gives null.
		 */
		public Class getColumnClass(int c) {
			if (getValueAt(0, c) != null) {
				return getValueAt(0, c).getClass();
			}
			return null;
		}

		/**
		 * Column 0, the profile name, is not sorted. Any other column sets header state, switches
		 * the row comparator to HTP mode and sorts on that column.
		 */
		public int sortColumn(int theCol) {
			if (theCol != 0) {
				setHeaderProperties(theCol);
				getRowComparator().setIsHTP(true);
				sort(theCol, theCol);
			}
			return theCol;
		}

		/**
		 * The profile table is read-only. Charge and m/z are changed through the Edit button's
		 * dialog, which writes both the row and the stored parameters.
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}

	}

	/**
	 * Creates every shared control and both tables. The hidden column indices are fixed first,
	 * because the profile table's columns and every row vector built later follow them.
	 */
	protected void initializeComponents() {
		super.initializeComponents();

		try {
			// A missing DISPLAY_PREVIOUS_SEARCH_PERFORMED entry counts as "1", so the last-search
			// column is shown by default.
			String aDISPLAY_PREVIOUS_SEARCH = (String) PApplication.CONFIGURATION_DATA_MAP.get("DISPLAY_PREVIOUS_SEARCH_PERFORMED");
			if (aDISPLAY_PREVIOUS_SEARCH == null) {
				aDISPLAY_PREVIOUS_SEARCH = "1";
			}
			if (Utility.getIntFromString(aDISPLAY_PREVIOUS_SEARCH) == 0) {
				HIDDEN_COL_MIN_MZ_OF_PROFILE = 5;
				HIDDEN_COL_PROFILE_NO = 6;
				isToDisplayLastSearch = false;
			} else {
				HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;
				HIDDEN_COL_PROFILE_NO = 7;
				isToDisplayLastSearch = true;
			}
			// LCMS mode adds an ion-species column before the hidden ones. For example, with last
			// search shown and LCMS the columns are name, scan, level, m/z, charge, ion species
			// and last search, with min m/z at 7 and profile number at 8.
			if(isForLCMSHTPSearch){
				HIDDEN_COL_MIN_MZ_OF_PROFILE++;
				HIDDEN_COL_PROFILE_NO++;
			}
			itsAllCmbDimension=new Dimension(100, 22);
			itsTolCmbDimension=new Dimension(50, 22);
			itsSwissProdIDTxt=new JTextField();
			itsSwissProdIDTxt.setPreferredSize(new Dimension(100, 22));
			itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCED"));
			itsAdvanceBtn.setMnemonic(KeyEvent.VK_F);
			itsAdvanceBtn.setDefaultCapable(false);
			itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));
			itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
			itsDefaultBtn.setDefaultCapable(false);
			
			itsNextBtn = new JButton("" + MenuBundle.getValue("NEXT") + "  >>");
			itsNextBtn.setMnemonic(KeyEvent.VK_N);
			itsNextBtn.setDefaultCapable(false);
			itsNextBtn.addActionListener(itsBtnListener);
			
			itsPreviousBtn = new JButton("<<" + "  "+ MenuBundle.getValue("PREVIOUS") + "");
			itsPreviousBtn.setMnemonic(KeyEvent.VK_P);
			itsPreviousBtn.setDefaultCapable(false);
			itsPreviousBtn.addActionListener(itsBtnListener);
			
			itsGeneratePeptidesBtn = new JButton(MenuBundle.getValue("VERIFY_PROTEIN_BTN"));
			itsGeneratePeptidesBtn.setMnemonic(KeyEvent.VK_V);
			itsGeneratePeptidesBtn.addActionListener(itsBtnListener);

			itsResetBtn = new JButton(MenuBundle.getValue("RESET"));
			itsResetBtn.setMnemonic(KeyEvent.VK_R);
			itsResetBtn.setDefaultCapable(false);
			itsResetBtn.setEnabled(false);

			// Tolerance fields are range-checked floats seeded from the XML defaults, with the Da
			// minimum, maximum and default. setMinMaxFor_DifferentUNIT swaps those bounds when
			// another unit is chosen.
			itsParentIonError = new FloatField(itsXMLParameter.getDefaultParentIonError(), itsStandardSearchParameters.getParent_Ion_Error_Min(), itsStandardSearchParameters.getParent_Ion_Error_Max(), itsStandardSearchParameters.getParent_Ion_Error_default(), 12);
			itsPeaksErrorTol = new FloatField(itsXMLParameter.getDefaultPeakTolerance(), itsStandardSearchParameters.getPeak_tolerence_Min(), itsStandardSearchParameters.getPeak_tolerence_Max(), itsStandardSearchParameters.getPeak_tolerence_default(), 12);
			
			itsPrecursorIonMZ = new DoubleField(itsXMLParameter.getDefaultParentIon(), itsStandardSearchParameters.getMYZ_Min(), itsStandardSearchParameters.getMYZ_Max(), itsStandardSearchParameters.getMYZ_default(), 12);
			//Checkbox to include substituents
			itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"), false);
			itsIncludeSubCheckBox.setMnemonic(KeyEvent.VK_B);
			// The specified-ion checkbox and info button exist only for CEF data. setValues and
			// createIntensityFilterPanel check isAgilentCEFFileType before they use them.
			if (isAgilentCEFFileType) {
				//Added search specified ion check box
				itsSearchSpecifiedIonCheckBx=new JCheckBox(MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH")+".");
				itsSearchSpecifiedIonCheckBx.setMnemonic(KeyEvent.VK_B);
				ClassLoader aImageLoader=this.getClass().getClassLoader();
				itsIButton=new JButton(new ImageIcon(aImageLoader.getResource("images/Info.png")));
				itsIButton.setFocusPainted(false);
				itsIButton.setRolloverIcon(new ImageIcon(aImageLoader.getResource("images/Info_Rollover.png")));
				itsIButton.setPressedIcon(new ImageIcon(aImageLoader.getResource("images/Info_Pressed.png")));
				itsIButton.setBorderPainted(false);
				itsIButton.setPreferredSize(new Dimension(21, 21));
				itsIButton.addActionListener((new ActionListener(){
					public void actionPerformed(ActionEvent theActionEvent) {
						AgilentCEFSpecifiedIonMSGDlg aDlg=new AgilentCEFSpecifiedIonMSGDlg(itsParentFrame);
						aDlg.showDlg();
					}
				}));
			}

			char[] aAllowedChar = {'A', 'R', 'N', 'D', 'C', 'E', 'Q', 'G', 'H', 'I', 'L', 'K', 'M', 'F', 'P', 'S', 'T', 'W', 'Y', 'V'};

			itsErrorTollerenceBtn=new JButton(MenuBundle.getValue("ERROR_TOLLERENCE_BTN"));
			itsErrorTollerenceBtn.setMnemonic(KeyEvent.VK_T);
			itsErrorTollerenceBtn.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					ErrorToleranceDlg aErrorTolranceDlg=new ErrorToleranceDlg(itsParentFrame, itsStandardSearchParameters, itsXMLParameter);
					aErrorTolranceDlg.showDlg();
					itsStandardSearchParameters=aErrorTolranceDlg.getStandardParameter();
				}
			});
			itsErrorTollerenceBtn.setEnabled(true);
			
			// Two independent groups: protein ID versus pasted sequence, and protein-information
			// mode versus load-peptide mode. All four radios report to itsBtnListener, so actions
			// handles the switches.
			ButtonGroup aButtonGroup = new ButtonGroup();
			ButtonGroup aButtonGroup_2 = new ButtonGroup();
			itsProtienSeqRadioBtn = new JRadioButton(MenuBundle.getValue("PROTIEN_SEQUENCE"));
			itsProtienSeqRadioBtn.setMnemonic(KeyEvent.VK_P);
			itsLoadPeptideSeqRadioBtn = new JRadioButton(MenuBundle.getValue("LOAD_PEPTIDE_SEQUENCE")+":");
			itsSwissProdProtienIDRbt = new JRadioButton(MenuBundle.getValue("SWISS_PROT_PROTIEN_ID")+":");
			itsSwissProdProtienIDRbt.setMnemonic(KeyEvent.VK_W);
			itsLoadProtienInfoRadioBtn = new JRadioButton(MenuBundle.getValue("PROTIEN_INFORMATION"));

			
			aButtonGroup.add(itsProtienSeqRadioBtn);
			aButtonGroup.add(itsSwissProdProtienIDRbt);
			aButtonGroup_2.add(itsLoadProtienInfoRadioBtn);
			aButtonGroup_2.add(itsLoadPeptideSeqRadioBtn);
			
			itsLoadProtienInfoRadioBtn.addActionListener(itsBtnListener);
			itsLoadPeptideSeqRadioBtn.addActionListener(itsBtnListener);
			// Protein-information mode and protein-ID input are the starting selections, matching
			// the initial values of the radio state flags.
			itsLoadProtienInfoRadioBtn.setSelected(true);
			itsProtienSeqRadioBtn.addActionListener(itsBtnListener);
			itsSwissProdProtienIDRbt.addActionListener(itsBtnListener);
			

			itsParentIonError.validateOnFocusLost(true);
			itsPeaksErrorTol.validateOnFocusLost(true);
			itsPrecursorIonMZ.validateOnFocusLost(true);
			

			itsSwissProdProtienIDRbt.setSelected(true);
			// actions tests the literal command "Search", so this label must resolve to that text
			// for the Search branch to run.
			itsOkBtn.setText(MenuBundle.getValue("SEARCH"));
			// Item 0 is a label for the precursor's own charge. setValues stores 0 for it and
			// otherwise the chosen number from 1 to 8.
			String[] aChargeArr = { MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"), "1", "2", "3", "4", "5", "6", "7", "8" };
			itsProductChargeState = new JComboBox(aChargeArr);
			
			itsProductChargeState.setSelectedItem(MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"));
			// The parent combo is filled once here from getProfileNamesByThread. The drop-down
			// shows as many rows as there are items, and at least 5.
			itsSelectProfileCmb = new PComboBox(getProfileNamesByThread().toArray());
			itsSelectProfileCmb.setMaximumRowCount(itsSelectProfileCmb.getItemCount() >= 5 ? itsSelectProfileCmb.getItemCount() : 5);
			itsChildProfileCmb = new PComboBox();
			itsChildProfileCmb.setEnabled(false);
			itsSelectProfileCmb.addItemListener(new myItemListener());
			itsChildProfileCmb.addItemListener(new myItemListener());
			 itsChildProfileMSLevelVector = new Vector();
			 Vector aMsLevelVector = new Vector();
                         // CEF data offers only level 2. Other data offers All, levels 1 to 7 and
                         // N/A, and N/A filters for level 0 in repopulateChildComboForMsLevel.
                         if(isAgilentCEFFileType){
                            aMsLevelVector.add("2");
                         }else{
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
			// Index 2 is "2" in the non-CEF list. LCMS searches start filtered to that level;
			// other searches show all levels.
			if(isForLCMSHTPSearch) {
				itsMSLevelCombo.setSelectedIndex(2);
			} else {
				itsMSLevelCombo.setSelectedIndex(0);
			}
			itsMSLevelCombo.setEnabled(false);
			itsMSLevelCombo.setPreferredSize(new Dimension(48,22));
			itsMSLevelCombo.setMaximumSize(new Dimension(48,22));
			itsMSLevelCombo.setMinimumSize(new Dimension(48,22));
			itsMSLevelCombo.addItemListener(new MSLevelItemListener());
			
			// The column order here is the row layout addProfilesScans builds: name, scan number,
			// MS level, precursor m/z, charge, the optional ion species and last search, then min
			// m/z and profile number.
			Vector aColVector = new Vector();
			Vector aDataVector = new Vector();

			aColVector.add(MenuBundle.getValue("PROFILE_NAME_DOUBLE"));
			aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_DOUBLE"));
			aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL_DOUBLE"));
			aColVector.add(MenuBundle.getValue("PARENT_ION_MBYZ_DOUBLE"));
			aColVector.add(MenuBundle.getValue("CHARGE_HTP_DOUBLE"));
			if (isForLCMSHTPSearch) {
				aColVector.add(MenuBundle.getValue("ION_SPECIES"));
			}

			if (isToDisplayLastSearch) {
				aColVector.add(MenuBundle.getValue("LAST_SEARCH_DOUBLE"));
			}
			aColVector.add("Min MZ of profile");
			aColVector.add("Profile No");
			itsTableModel = new MyDefaultProfileTableModel(aDataVector, aColVector);
			// The initial 4 by 7 model is replaced by setModel right after.
			itsDataTable = new JTable(4, 7);
			itsDataTable.getTableHeader().setReorderingAllowed(false);
			itsDataTable.setModel(itsTableModel);
			itsTableModel.addHeaderListener(itsDataTable.getTableHeader());
			setHeaderImages();
			// hides the "Min MZ of profile" column and the "Profile No" column that follows it
			itsDataTable.removeColumn(itsDataTable.getColumnModel().getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE));
			itsDataTable.removeColumn(itsDataTable.getColumnModel().getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE));

			// Registered for Object, so it paints every profile cell. It reads the hidden columns
			// from the model, which still holds them after they were removed from the view.
			TableCellRenderer aRenderer = new CustomTableCellRenderer();
			itsDataTable.setDefaultRenderer(Object.class, aRenderer);
			itsDataTable.getColumnModel().getColumn(0).setMinWidth(200);
			itsDataTable.getColumnModel().getColumn(0).setMaxWidth(450);
		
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

			// Peptide model: columns 3 to 6 hold two site/type pairs, column 7 the mass and column
			// 8 a link text that opens the modification dialog.
			itsPeptideTableModel = new MyDefaultPeptideTableModel(aPepDataVector, aPepColVector);
			itsPepDataTable = new JTable(4, 7);
			itsPepDataTable.getTableHeader().setReorderingAllowed(false);
			itsPepDataTable.setModel(itsPeptideTableModel);
			
			// For the sites of glycosylation
			TableCellRenderer aDefaultRenderer = new CustomPeptideTableCellRenderer();
			try {
				itsPepDataTable.setDefaultRenderer(Object.class, aDefaultRenderer);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The groupable header is installed first so the column group below is built against
			// this table's column model.
			itsPepDataTable.setTableHeader(new GroupableTableHeader(itsPepDataTable.getColumnModel()));
			TableColumnModel aTabelColMod = itsPepDataTable.getColumnModel();
			
			// Defining the group header
			ColumnGroup aColumnGrp = new ColumnGroup(MenuBundle.getValue("GPQC_PEPTIDE_TABLE_COL_SITES_OF_GLYCOSYLATION"));
			// Columns 3 to 6 are the two site and galmetia type pairs that sit under the shared
			// group header. They must stay next to each other and in this order.
			aColumnGrp.add(aTabelColMod.getColumn(3));
			aColumnGrp.add(aTabelColMod.getColumn(4));
			aColumnGrp.add(aTabelColMod.getColumn(5));
			aColumnGrp.add(aTabelColMod.getColumn(6));
			
			GroupableTableHeader aGrpHeader = (GroupableTableHeader) itsPepDataTable.getTableHeader();
			aGrpHeader.addColumnGroup(aColumnGrp);
			// A 40-pixel header leaves room for the group title row above the column names.
			aGrpHeader.setPreferredSize(new Dimension(aGrpHeader.getSize().width, 40));
			itsPepDataTable.setTableHeader(aGrpHeader);
			itsPepDataTable.updateUI();
			// Sets the header tooltip to the name of whichever column is under the pointer.
			itsPepDataTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {

				public void mouseMoved(MouseEvent me) {

					itsPepDataTable.getTableHeader().setToolTipText(itsPepDataTable.getColumnName(itsPepDataTable.getTableHeader()
							.columnAtPoint(new Point(me.getX(), me.getY()))));

				}

			});
			itsPeptideTableModel.addHeaderListener(itsPepDataTable.getTableHeader());

			setHeaderImagesGPQC();
			itsPepDataTable.getColumnModel().getColumn(0).setCellRenderer(aDefaultRenderer);
			itsPepDataTable.getColumnModel().getColumn(3).setCellRenderer(aDefaultRenderer);
			itsPepDataTable.getColumnModel().getColumn(5).setCellRenderer(aDefaultRenderer);
			// Only the two galmetia type columns get an editor. MyDefaultPeptideTableModel decides
			// row by row whether they can be edited.
			itsPepDataTable.getColumnModel().getColumn(4).setCellEditor(new GalmetiaTypeEditor());
			itsPepDataTable.getColumnModel().getColumn(4).setCellRenderer((new GalmetiaTypeRenderer()));
			itsPepDataTable.getColumnModel().getColumn(6).setCellEditor(new GalmetiaTypeEditor());
			itsPepDataTable.getColumnModel().getColumn(6).setCellRenderer((new GalmetiaTypeRenderer()));
			itsPepDataTable.getColumnModel().getColumn(2).setCellRenderer(new MyToolTipRenderrer());
			itsPepDataTable.getColumnModel().getColumn(8).setCellRenderer(new PeptideModificationCustomTableCellRenderer());
			try {
				itsPepDataTable.addMouseListener(new MouseAdapter() {

					@Override
					public void mouseClicked(MouseEvent theMouseEvent) {
						// A click in column 8 opens the modification dialog for that peptide.
						// Pending combo changes are applied first through
						// validatePeptideModificationChanges, and if the user declines, nothing
						// opens. The row index is used directly into itsSelectedPeptideInfoList,
						// which relies on the table and the list staying aligned.
						int aColumnNo = itsPepDataTable.columnAtPoint(theMouseEvent.getPoint());
						int aRowNo = itsPepDataTable.rowAtPoint(theMouseEvent.getPoint());
						if (aColumnNo == 8) 
						{	
							if(!validatePeptideModificationChanges())
								return ;
							
							PeptideInfo aPeptideInfo = (PeptideInfo) itsSelectedPeptideInfoList.get(aRowNo);
							PeptideModificationsCompositeData aPeptideStandardParam =  (itsGPQCManager.getPeptideModificationsCompositeDataObject(aPeptideInfo));
							PeptideModificationDlg aDialog = new PeptideModificationDlg(itsParentFrame, "Help", "Help",itsXMLParameter, aPeptideInfo.getPeptideSeq(), aPeptideStandardParam,4);
							aDialog.showDlg();
						}
					}
				});
			
				// Shows a hand cursor over column 8, where the clickable link is drawn.
				itsPepDataTable.addMouseMotionListener(new MouseMotionAdapter() {

					@Override
					public void mouseMoved(MouseEvent theMouseEvent) {
						int aColumnNo = itsPepDataTable.columnAtPoint(theMouseEvent.getPoint());
						if (aColumnNo == 8) {
							itsPepDataTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
						} else {
							itsPepDataTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						super.mouseMoved(theMouseEvent);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

			// itsEditBttn is created here, before createAddedPanel sizes it to match Remove and
			// adds its listener.
			itsEditBttn=new JButton(MenuBundle.getValue("EDIT_HTP"));
			itsEditBttn.setMnemonic(KeyEvent.VK_E);
		
			itsCustomizeReportBtn = new JButton(MenuBundle.getValue("EXPORT_PARAMETERS_BTN_TITLE"));
			itsCustomizeReportBtn.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent ae) {
					
					itsParentFrame.launchHTPExportReportDlg(4, false, null);
				}
			});
			itsCustomizeReportBtn.setMnemonic(KeyEvent.VK_R);
			
			// The adduct panel starts from the user-defined combination held by the current
			// parameter object.
			itsOtherAdductPanel = new UserDefAdductCombinationPanel(itsParentFrame,itsXMLParameter,itsStandardSearchParameters.getUserDefAdductCombinationData());
			
			itsFragPatternBtn = new JButton(MenuBundle.getValue("FRAGMENTATION_PATTERN"));
			itsFragPatternBtn.addActionListener(itsBtnListener);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each modification combo lists "None" first and the sorted map keys after it. Index 0
		// therefore means no modification, and any other item is a key into the matching
		// XMLParameter map.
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

		// to add "None" in Combo Box 
		aNewTempList = new ArrayList();
		aTempList = new ArrayList(itsXMLParameter.getCysteineModificationMap().keySet());
		Collections.sort(aTempList);
		aNewTempList.add("None");
		aNewTempList.addAll(aTempList);
		itsCysteineCmb = new PComboBox(aNewTempList.toArray());
		itsCysteineCmb.setPreferredSize(new Dimension(115, 22));

		// to add "None" in Combo Box 
		aNewTempList = new ArrayList();
		aTempList = new ArrayList(itsXMLParameter.getMethionineModificationMap().keySet());
		Collections.sort(aTempList);
		aNewTempList.add("None");
		aNewTempList.addAll(aTempList);
		itsMethionineCmb = new PComboBox(aNewTempList.toArray());
		itsMethionineCmb.setPreferredSize(new Dimension(115, 22));
		// The sequence area is twice as wide as the ID field's column count. It starts disabled
		// with the parent's background because protein-ID input is selected at start.
		itsProtienseqArea = new JTextArea(3, (itsSwissProdIDTxt.getColumns()) * 2);
		itsProtienseqArea.setLineWrap(true);
		itsProtienseqArea.setEnabled(false);
		itsProtienseqArea.setBackground(this.getParent().getBackground());
		// ProtienSequenceDocument filters and uppercases every insertion, including setText and
		// paste.
		itsProtienseqArea.setDocument(new ProtienSequenceDocument());

		List aNewTempList1 = new ArrayList();
	
		List aTempList1 = ProteinDataBase.getEnzymeNameList();
        
		// Index 0 is a placeholder, and peptide generation refuses to run while it is selected.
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
		itsRemovePeptideBtn.setMnemonic(KeyEvent.VK_R);

		itsEditPeptideBtn=new JButton(MenuBundle.getValue("EDIT_PEPTIDE_GPQC"));
		itsEditPeptideBtn.addActionListener(new PeptideTableActionListener());
		itsEditPeptideBtn.setEnabled(false);
		itsEditPeptideBtn.setPreferredSize(itsRemovePeptideBtn.getPreferredSize());
		itsEditPeptideBtn.setMnemonic(KeyEvent.VK_D);

		itsSaveAsTemplateBtn = new JButton(MenuBundle.getValue("SAVE_AS_TMP"));
		itsSaveAsTemplateBtn.addActionListener(new PeptideTableActionListener());
		itsSaveAsTemplateBtn.setEnabled(false);
		itsSaveAsTemplateBtn.setMnemonic(KeyEvent.VK_S);

		
		itsUpdateModificationBtn = new JButton(MenuBundle.getValue("UPDATE_MODIFICATION_GPQC"));
		itsUpdateModificationBtn.addActionListener(new PeptideTableActionListener());
		itsUpdateModificationBtn.setMnemonic(KeyEvent.VK_U);
		itsUpdateModificationBtn.setEnabled(false);
		// The first screen's Cancel takes its label from the main Cancel's action command and
		// closes the dialog directly.
		itsCancel1Btn = new JButton(itsCancelBtn.getActionCommand());
		itsCancel1Btn.setPreferredSize(itsNextBtn.getPreferredSize());
		itsCancel1Btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		});

		itsHelp1Btn = new JButton("Help");
		itsHelp1Btn.setMnemonic(KeyEvent.VK_H);
		itsHelp1Btn.setPreferredSize(itsNextBtn.getPreferredSize());
		itsHelp1Btn.addActionListener(itsBtnListener);
		ButtonGroup aButtonGroup = new ButtonGroup();
		itsNewPeptideSeqRbt = new JRadioButton(MenuBundle.getValue("NEW_PEPTIDE_SEQ") + ":");
		itsNewPeptideSeqRbt.setMnemonic(KeyEvent.VK_I);
		itsSavedTemplateRbt = new JRadioButton(MenuBundle.getValue("USE_SAVED_TMP") + ":");
		itsSavedTemplateRbt.setMnemonic(KeyEvent.VK_T);
		itsNewPeptideSeqRbt.addActionListener(new PeptideTableActionListener());
		itsSavedTemplateRbt.addActionListener(new PeptideTableActionListener());
	
		itsNewPeptideSeqRbt.setSelected(true);
		aButtonGroup.add(itsNewPeptideSeqRbt);
		aButtonGroup.add(itsSavedTemplateRbt);
		// Index 0 is always "Select any", so a count of 1 means there are no saved templates and
		// the template radio starts disabled.
		itsSavedTempComboBox = new PComboBox(getPeptideTemplateNames());
		itsSavedTempComboBox.setPreferredSize(new Dimension(130, 23));
		itsSavedTempComboBox.setSelectedIndex(0);
		itsSavedTempComboBox.addActionListener(new PeptideTableActionListener());
		itsSavedTempComboBox.setEnabled(false);
		if (itsSavedTempComboBox.getItemCount() == 1) {
			itsSavedTemplateRbt.setEnabled(false);
		}
		// Loads or clears the peptide table when a template is picked, but only while the
		// saved-template radio is selected. Any open type-cell edit is committed first so it is
		// not lost.
		itsSavedTempComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updateCellEditedValue_IfAny(itsPepDataTable);
				if (itsSavedTempComboBox.getItemCount() == 0) return;
				// Choosing "Select any" again empties the table and the list and resets the
				// modification combos to None.
				if (itsSavedTempComboBox.getSelectedItem().equals("Select any")) {
					if (itsSavedTemplateRbt.isSelected()) {
						itsPeptideTableModel.getRowDataVector().removeAllElements();
						itsPeptideTableModel.fireTableDataChanged();
						if (itsSelectedPeptideInfoList != null)
							itsSelectedPeptideInfoList.clear();
						setEnableDisableComponent();
						setProteinModificationComboBoxes();
					}
				} else {
					if (itsSavedTemplateRbt.isSelected()) {
						itsIsSpecifiedPeptides = true;
						itsIsProtienVerifiedPeptides = false;
						// A template's peptides are copied into a fresh list. The combos are set
						// from the first peptide before the table is filled, so the baseline
						// matches the loaded peptides.
						String aTemplateName = ((PComboBox) e.getSource()).getSelectedItem().toString();
						PeptideTemplateParameters aParameter = itsParentFrame.getGalmetiaModule().getPeptideTemplateParam(aTemplateName);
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
		itsRemoveTemplateBtn.setMnemonic(KeyEvent.VK_E);
		itsRemoveTemplateBtn.addActionListener(new PeptideTableActionListener());
		itsRemoveTemplateBtn.setEnabled(false);
		itsRemoveTemplateBtn.setPreferredSize(itsGeneratePeptidesBtn.getPreferredSize());

		itsAddPeptideBtn = new JButton(MenuBundle.getValue("ADD_PEPTIDE"));
		itsAddPeptideBtn.setMnemonic(KeyEvent.VK_A);
		itsAddPeptideBtn.addActionListener(new PeptideTableActionListener());

		// The load-peptide controls start disabled because protein-information mode is selected at
		// start. The load-peptide radio handler enables them.
		itsNewPeptideSeqRbt.setEnabled(false);
		itsAddPeptideBtn.setEnabled(false);
		itsSavedTemplateRbt.setEnabled(false);
		itsSavedTempComboBox.setEnabled(false);
		itsRemoveTemplateBtn.setEnabled(false);
		// The checkbox texts 0, 1 and 2 are the missed-cleavage counts that
		// updateNo_MisedcleavageArray collects.
		itsFirstNo_MisedcleavageChkBox = new JCheckBox("0");
		itsSecondNo_MisedcleavageChkBox = new JCheckBox("1");
		itsThirdNo_MisedcleavageChkBox = new JCheckBox("2");
		// Takes the initial baseline for validatePeptideModificationChanges.
		updateProtienModificationValues();
		
		
		// A missing USE_HTP_PROFILE_LIMITS counts as "1". The value chosen here is replaced when
		// the constructor assigns its allowed count after this method returns.
		String aSHOW_HTP_PROFILE_LIMITS = (String) PApplication.CONFIGURATION_DATA_MAP.get("USE_HTP_PROFILE_LIMITS");
		if (aSHOW_HTP_PROFILE_LIMITS == null) {
			aSHOW_HTP_PROFILE_LIMITS = "1";
		}
		if (Utility.getIntFromString(aSHOW_HTP_PROFILE_LIMITS) == 1) {
			MAX_PROFILE_ALLOWED = 10000;
		} else {
			MAX_PROFILE_ALLOWED = 15000;
		}
	
	}
	/**
	 * Sets the column width. setMinWidth () and setMaxWidth () setting the
	 * minimum width and maximum width of the first five columns
	 * 
	 **/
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
	 * Method to set column header images for the peptide data table
	 */

	private void setHeaderImagesGPQC() {

		// One SortButtonRenderer from the model serves every header, and its images are set per
		// column index.
		SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel) itsPepDataTable.getModel())
				.getHeaderRenderer();

		for (int i = 0; i < itsPepDataTable.getModel().getColumnCount(); i++) {

			/**
			 * set the header renderer of the column
			 */
			itsPepDataTable.getColumnModel().getColumn(i)
					.setHeaderRenderer(aHeaderRenderer);

			/**
			 * set the asc and desc and none images
			 * 
			 */
			aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
		}

	}

	/**
	 * Method to set column header images
	 * 
	 * 
	 */
	private void setHeaderImages() {

		// Same header setup for the profile table. It runs before the hidden columns are removed,
		// so every model column gets images.
		SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel) itsDataTable
				.getModel()).getHeaderRenderer();

		for (int i = 0; i < itsDataTable.getModel().getColumnCount(); i++) {

			/**
			 * set the header renderer of the column
			 */
			itsDataTable.getColumnModel().getColumn(i)
					.setHeaderRenderer(aHeaderRenderer);

			/**
			 * set the asc and desc and none images
			 * 
			 */
			aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
		}

	}

	/**
	 * Creates the advance search dialog and fills it with the given
	 * parameters
	 * 
	 * @param theAdvancedSearchParameters
	 */

	public void setAdvanceParameters(
			AdvancedSearchParameters theAdvancedSearchParameters) {

		// Replaces itsAdvanceDlg with a fresh dialog bound to the advanced parameter object inside
		// itsStandardSearchParameters, then copies theAdvancedSearchParameters into its controls.
		// A blank or null class, subclass, source or pathway selects index 0.
		itsAdvanceDlg = new AdvSearchDlg_GPQC(itsParentFrame, itsHelpIndex,
				itsHelpAdvIndex, itsXMLParameter, itsStandardSearchParameters
						.getAdvSrchParam());
		itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters
				.getAdvSrchParam());

		if (theAdvancedSearchParameters.getSelectedClass() != null
				&& theAdvancedSearchParameters.getSelectedClass().trim()
						.length() > 0) {
			/**
			 * show selected Compound class
			 * 
			 */
			getAdvSearchDlg().getClassComboBox().setSelectedItem(
					theAdvancedSearchParameters.getSelectedClass());
		} else
			getAdvSearchDlg().getClassComboBox().setSelectedIndex(0);

		if (theAdvancedSearchParameters.getSelectedSubClass() != null
				&& theAdvancedSearchParameters.getSelectedSubClass().trim()
						.length() > 0)
			/**
			 * show selected Compound subclass
			 * 
			 */
			getAdvSearchDlg().getSubClassComboBox().setSelectedItem(
					theAdvancedSearchParameters.getSelectedSubClass());
		else
			getAdvSearchDlg().getSubClassComboBox().setSelectedIndex(0);

		if (theAdvancedSearchParameters.getSelectedSource() != null
				&& theAdvancedSearchParameters.getSelectedSource().trim()
						.length() > 0)

			/**
			 * show selected Compound source
			 * 
			 */
			getAdvSearchDlg().getSourceList().setSelectedItem(
					theAdvancedSearchParameters.getSelectedSource());
		else
			getAdvSearchDlg().getSourceList().setSelectedIndex(0);

		if (theAdvancedSearchParameters.getSelectedPathway() != null
				&& theAdvancedSearchParameters.getSelectedPathway().trim()
						.length() > 0)

			/**
			 * show selected Compound pathway
			 * 
			 */
			getAdvSearchDlg().getPathwayList().setSelectedItem(
					theAdvancedSearchParameters.getSelectedPathway());
		else
			getAdvSearchDlg().getPathwayList().setSelectedIndex(0);

		/**
		 * if the match status is one then check the check box
		 */
		if (theAdvancedSearchParameters.getClassMatchStatus() == 1)
			getAdvSearchDlg().getClassMatchCheckBox().setSelected(true);

		/**
		 * if the match status is one then check the check box
		 */
		if (theAdvancedSearchParameters.getSubClassMatchStatus() == 1)
			getAdvSearchDlg().getSubClassMatchCheckBox().setSelected(true);

		/**
		 * if the match status is one then check the check box
		 */
		if (theAdvancedSearchParameters.getSourceMatchStatus() == 1)
			getAdvSearchDlg().getSourceMatchCheckBox().setSelected(true);

		/**
		 * if the match status is one then check the check box
		 */
		if (theAdvancedSearchParameters.getPathwayMatchStatus() == 1)
			getAdvSearchDlg().getPathwayMatchCheckBox().setSelected(true);

		/**
		 * if the selected value of the SearchStructure combobox is not null
		 * then,
		 */
		if (theAdvancedSearchParameters.getSelectedSearchStructure() != null)
			/**
			 * show selected SearchStructure item value from AdvancedSearch
			 * Parameters classs
			 */
			getAdvSearchDlg().getSearchStructureComboBox().setSelectedItem(
					theAdvancedSearchParameters.getSelectedSearchStructure());

		// A null galmetia type, like a null search structure above, leaves the combo at its initial
		// selection.
		if (theAdvancedSearchParameters.getSelectedGalmetiaType() != null)

			/**
			 * show selected glycantType item value from AdvancedSearch
			 * Parameters class
			 */
			getAdvSearchDlg().getGlycantTypeComboBox().setSelectedItem(
					theAdvancedSearchParameters.getSelectedGalmetiaType());

		// The stored reducing sugar index is one-based, with 0 meaning none. For example, 3 checks
		// list element 2.
		if (theAdvancedSearchParameters.getSelectedReducingSugarIndex() > 0) {
			/**
			 * show selected reducing sugar item list value from
			 * AdvancedSearchParameters class
			 */
			((JCheckBox) getAdvSearchDlg().getReducingEndSugarCheckBoxList()
					.getModel().getElementAt(
							theAdvancedSearchParameters
									.getSelectedReducingSugarIndex() - 1))
					.setSelected(true);
		}

		// A null field means the dialog has no database selector. An empty stored name selects a
		// fixed default entry.
		if (getAdvSearchDlg().getDatabaseField() != null) {

			if (theAdvancedSearchParameters.getDatabaseName() != null
					&& !theAdvancedSearchParameters.getDatabaseName().equals(
							"")) {
				getAdvSearchDlg().getDatabaseField().setSelectedItem(
						theAdvancedSearchParameters.getDatabaseName());
			} else {
				getAdvSearchDlg()
						.getDatabaseField()
						.setSelectedItem("Simglycan");
			}

		}

		/**
		 * get the index value of non-reducing end sugar list from the
		 * AdvancedSearchParamter and set that value in advance search dialog.
		 * 
		 */
		int i = 0;
		int aNonReducingEndSugarSize = getAdvSearchDlg()
				.getNonReducingEndSugarCheckBoxList().getModel().getSize();
		JCheckBox aCheck = null;

		/**
		 * Get Non Reducing checkbox index from advance search parameters class
		 * and set the check box in advance seaarch dialog.
		 * 
		 */
		if (theAdvancedSearchParameters.getSeletedNonReducingSugarIndex() != null) {
			// Each checkbox i is set from whether the index list holds the string form of i. For
			// example, with indices {"0","2"} and four boxes, boxes 0 and 2 are checked and boxes
			// 1 and 3 cleared.
			while (i < aNonReducingEndSugarSize) {
				if (theAdvancedSearchParameters
						.getSeletedNonReducingSugarIndex().contains(
								new StringBuilder(String.valueOf(i)).toString())) {
					aCheck = (JCheckBox) getAdvSearchDlg()
							.getNonReducingEndSugarCheckBoxList().getModel()
							.getElementAt(new Integer(i));
					aCheck.setSelected(true);
					i++;
				} else {
					aCheck = (JCheckBox) getAdvSearchDlg()
							.getNonReducingEndSugarCheckBoxList().getModel()
							.getElementAt(new Integer(i));
					aCheck.setSelected(false);
					i++;
				}

			}
		}

		if (theAdvancedSearchParameters.getisAGlycaIncluded()) {
			getAdvSearchDlg().getAGlycaCheckBox().setSelected(true);

		}

		if (theAdvancedSearchParameters.getisBioSourceincluded()) {
			getAdvSearchDlg().getBiologicalSourceCheckBox().setSelected(true);

		}

	}
	
	/**
	 * Dispatches on the action command for the text buttons and on the event source for the rest.
	 * Several branches wrap work in a Thread but pass it to SwingUtilities.invokeLater, which
	 * calls its run method later on the event thread; no new thread is started.
	 */
	protected void actions(final ActionEvent theEvent) {
		if(theEvent.getActionCommand().equals("Add")) {
			Thread aThread = new Thread() {
				public void run() {
					// An add runs only when the intensity, precursor m/z and both tolerance fields
					// hold valid values.
					if(itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData()  
							&& itsParentIonError.isValidData() &&  itsPeaksErrorTol.isValidData() )  {
						addProfilesScans();	
					}
				}
			};
			SwingUtilities.invokeLater(aThread);
		}
		if(theEvent.getActionCommand().equals("Remove")) {
			removeProfilesFromTable();
		}
			
		if(theEvent.getActionCommand().equals(MenuBundle.getValue("EDIT_HTP"))) {
			Thread aThread = new Thread() {
				public void run() {
					if(itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData()  
							&& itsParentIonError.isValidData() &&  itsPeaksErrorTol.isValidData() )  {
						// Exactly one profile row must be selected.
						int[] aSelRows =  itsDataTable.getSelectedRows();
						if(aSelRows.length < 1) {
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_ROW"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
							return;
						} else {
							if(aSelRows.length > 1) {
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("MORE_THAN_ONE_ROW_NOT_ALLOWED"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
								return;
							}
						}
						int aSelRow = aSelRows[0];
						Vector aDataVector =  itsTableModel.getDataVector().get(aSelRow);
						String aProfile_ScanName  =  (String) aDataVector.get(0);
						String aScanNo  =  (String) aDataVector.get(1);
						
						// The profile number is the last element of the row, the hidden
						// profile-number column.
						int aProfileNo =  Integer.parseInt(new StringBuilder(String.valueOf((String) aDataVector.lastElement())).toString());
						DefaultParameter aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aProfileNo);
						// The offered charges start with the row's current charge, then add each
						// distinct charge from the profile's defaults. For example, row charge 2
						// with defaults [1, 2, 3] gives [2, 1, 3].
						int aSelChargeState =  Integer.parseInt(new StringBuilder().append(aDataVector.get(4)).toString());
						List aChargeStateList = new ArrayList();
						aChargeStateList.add(new Integer(aSelChargeState));
						
						if(aParam1 != null && aParam1.getChargeList() != null) {
							List aChargeStateList1 = aParam1.getChargeList();
							for(int i=0; i<aChargeStateList1.size(); i++) {
									String aCharge =  aChargeStateList1.get(i).toString();
									Integer aInt = new Integer(aCharge);
									if(!aChargeStateList.contains(aInt)) {
										aChargeStateList.add(aInt);
									}
							
							} 	
								
						 }
							
						// A blank m/z cell is passed to the dialog as 0.0.
						double aPrecursorMZ = 0.0d;
						if(!(new String(new StringBuilder().append(aDataVector.get(3)).toString())).trim().equals("")) {
							aPrecursorMZ  =  Double.parseDouble(new StringBuilder().append(aDataVector.get(3)).toString());
						}
						
						// The stored parameters for this row, found by profile number string. Its
						// glycopeptide and terminal flags configure the edit dialog.
						StandardSearchParameters aStandardSearchParameters = (StandardSearchParameters) itsProfileDataMap.get(new StringBuilder().append(aProfileNo).toString());
						HtpEditDialog aHtpEditDialog =  new HtpEditDialog(itsParentFrame, aProfile_ScanName, aPrecursorMZ,
								aChargeStateList, aSelChargeState, true, aParam1,
								aStandardSearchParameters.getIsGlycoPepSearch(),
								aStandardSearchParameters.getUseTerminal());
						
						int anOption = aHtpEditDialog.showDlg();
						if(anOption == JOptionPane.OK_OPTION) {
							// The edit results are read from the galmetia manager, not from the
							// dialog. They update both the visible row (columns 4 and 3) and the
							// stored search parameters, keeping the two in step.
							aDataVector.set(4 , new StringBuilder().append(itsParentFrame.getGalmetiaManager().getHTPEditSelChargeState()).toString());
							aDataVector.set(3 , new StringBuilder().append(itsParentFrame.getGalmetiaManager().getHTPGPQAOnlyEditPrecursorIon()).toString());
							aStandardSearchParameters.setParentIon(itsParentFrame.getGalmetiaManager().getHTPGPQAOnlyEditPrecursorIon());
							aStandardSearchParameters.setSelectedChargedItem((new StringBuilder()).append(itsParentFrame.getGalmetiaManager().getHTPEditSelChargeState()).toString());
							
							itsTableModel.fireTableDataChanged();
							itsDataTable.setRowSelectionInterval(aSelRow,aSelRow);
						}
					}
				}
			};
			SwingUtilities.invokeLater(aThread);
			
		
		}
		
		// Search checks in this order: rows exist, derivatisation and adduct are chosen, every m/z
		// is at least 160, user adduct factors are non-zero, charges agree, peptide and profile
		// masses fit, no profile is already involved elsewhere, m/z range, count limit, and even
		// charges for Mg. Any failure returns with the dialog still open.
		if(theEvent.getActionCommand().equals("Search")) {
			
			if(itsTableModel.getRowCount()==0) {
				JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("NO_PROFILE_SELECTED_GPQC"), PApplication.APP_TITLE,JOptionPane.OK_OPTION);
				return;
			}
			if(itsDerivatizedComboBox.getSelectedIndex() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_DERIVATIZATION"), PApplication.APP_TITLE,JOptionPane.OK_OPTION);
				return;
			}
			
			if(itsAdductComboBox.getSelectedIndex() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_ADDUCT"), PApplication.APP_TITLE,JOptionPane.OK_OPTION);				
				itsAdductComboBox.requestFocus();
				return;
			}
			
			if(!isAllOK()) {
				JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("PROVIDE_MZ_VALUES"), PApplication.APP_TITLE,JOptionPane.OK_OPTION);				
				return;
			}
			
			if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts")) {
				
				if(((itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1() == 0 ) || (itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2() == 0 ))) {
					JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"), PApplication.APP_TITLE,JOptionPane.OK_OPTION);				
					return;
				}
				
				// When any row's charge differs from the user combination's charge, the user must
				// confirm applying it. Only stored parameters without an ion species are changed;
				// the table's charge column keeps its old text.
				if(isToUpdateChargeState() == true) {
					int aUserDefChargeState = itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState();
					
					int aOption = JOptionPane.showConfirmDialog(itsParentFrame,MSGBundle.getValue("UPDATE_CHARGE_STATE_MSG") +" (Charge State= "+ aUserDefChargeState + ") " + "\nApply to all?", PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);				
					if(aOption != JOptionPane.OK_OPTION) {
						return;
					}
					
					Iterator aIterator = itsProfileDataMap.keySet().iterator();
					while(aIterator.hasNext()) {
						// Map keys are profile number strings, so parsing a key and turning it
						// back into a string gives the same key.
						int aKey = Integer.parseInt(new StringBuilder().append(aIterator.next()).toString());
						StandardSearchParameters aStandardSearchParameters_temp = (StandardSearchParameters)  itsProfileDataMap.get(new StringBuilder(String.valueOf(aKey)).toString());
						if(aStandardSearchParameters_temp.getIonSpecies() == null || aStandardSearchParameters_temp.getIonSpecies().isEmpty()) {
							aStandardSearchParameters_temp.setSelectedChargedItem(new StringBuilder(String.valueOf(aUserDefChargeState)).toString());
						}
					}
				}
			}
			
			// Each entry names a profile and the peptide rows whose mass does not fit it.
			List aUnmatchedPeptidesAndProfilesInfoList = getUnmatchedPeptidesAndProfilesInfoList();
			if(aUnmatchedPeptidesAndProfilesInfoList != null && aUnmatchedPeptidesAndProfilesInfoList.size() > 0 ) {
				List aViewLogList = new ArrayList();
				String aViewLogString = "";
				List aProfileFilterList = getFilteredProfileList(aUnmatchedPeptidesAndProfilesInfoList);
				List aPeptideFilterlist = getFilteredPeptidesList(aUnmatchedPeptidesAndProfilesInfoList);
				
				// If every profile row or every peptide row would be dropped, no search is left,
				// so it stops here.
				if(aProfileFilterList.size() >= itsDataTable.getRowCount() || aPeptideFilterlist.size() >= itsPepDataTable.getRowCount()) {
					JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SEARCH_CANNOT_BE_PERFORMED"), PApplication.APP_TITLE,JOptionPane.OK_OPTION);				
					return;
				} else {
					if(aProfileFilterList.size() > 0 || aPeptideFilterlist.size() > 0) {
						if(aProfileFilterList.size() > 0) {
							aViewLogString = aViewLogString +  MSGBundle.getValue("PROFILES_NOT_SATISFING_ANY_PEPTIDE_MSG_1");
						    for(int aSno =0; aSno<aProfileFilterList.size(); aSno++) {
						    	// Profiles are named by table column 0 and peptides by the
						    	// sequence in peptide column 2.
						    	aViewLogString = aViewLogString +  itsTableModel.getValueAt(Integer.parseInt(aProfileFilterList.get(aSno).toString()), 0) + "\n";
						    }
						    aViewLogString = aViewLogString +  MSGBundle.getValue("PROFILES_NOT_SATISFING_ANY_PEPTIDE_MSG_2");
						}
						if(aPeptideFilterlist.size() > 0) {
							if(!aViewLogString.trim().equals("")) {
								aViewLogString = aViewLogString + "\n";
							}
							aViewLogString = aViewLogString +  MSGBundle.getValue("PEPTIDE_NOT_SATISFING_ANY_PROFILES_MSG_1") ;
						    for(int aSno =0; aSno<aPeptideFilterlist.size(); aSno++) {
						    	aViewLogString = aViewLogString +  itsPepDataTable.getValueAt(Integer.parseInt(aPeptideFilterlist.get(aSno).toString()), 2) + "\n" ;
						    }
						    aViewLogString = aViewLogString +  MSGBundle.getValue("PEPTIDE_NOT_SATISFING_ANY_PROFILES_MSG_2") ;
						}
						ViewLog aMatchLog = new ViewLog(itsParentFrame,PApplication.APP_TITLE);
						PApplication.itsMessageDoc.insertNormalMsg(aViewLogString);
						aMatchLog.setMessageOptions("Do u want to Continue?");
						aMatchLog.setOkCancelBtnTxt("Yes","No");
						int aOption = aMatchLog.showLog(true);
						PApplication.itsMessageDoc.clear();
						if(aOption != JOptionPane.OK_OPTION) {
							return;
						} else {
							if(aProfileFilterList.size() > 0) {
								// To get first row of profile
								int j = Integer.parseInt(aProfileFilterList.get(0).toString());
								itsDataTable.clearSelection();
								// The useless profile rows are selected and passed to
								// removeProfilesFromTable, which works from the current selection
								// in ascending order.
								for(int i=0; i< aProfileFilterList.size(); i++) {
									j = Integer.parseInt(aProfileFilterList.get(i).toString());
									itsDataTable.addRowSelectionInterval(j,j);
								}	
								removeProfilesFromTable();
							}
							
							if(aPeptideFilterlist.size() > 0) {
								// To get first row of peptide
								int j = Integer.parseInt(aPeptideFilterlist.get(0).toString());
								itsPepDataTable.clearSelection();
								for(int i=0; i< aPeptideFilterlist.size(); i++) {
									j = Integer.parseInt(aPeptideFilterlist.get(i).toString());
									itsPepDataTable.addRowSelectionInterval(j,j);
								}	
								// Passes the search event, not the remove button's event, so
								// removePeptidesFromTable skips its own confirmation.
								removePeptidesFromTable(theEvent);
							}
						}
					}
				}
				
				// The check runs again after the removals. The remaining mismatches are listed per
				// profile, with peptide numbers shown one-based.
				aViewLogList = getUnmatchedPeptidesAndProfilesInfoList();
				if(aViewLogList.size()>0) {
					ViewLog aMatchLog = new ViewLog(itsParentFrame,PApplication.APP_TITLE);
				    String aMsg = MSGBundle.getValue("PROFILE_MZ_DOESNT_MATCH") +  "\n";
				                  for(int i=0; i<aViewLogList.size(); i++) {
										aMsg = aMsg + "\n" + "Profile/Scan : " ; 
										List aList = ((UnmatchedPeptidesAndProfilesInfo) aViewLogList.get(i)).getUnChangedRows();
										List aUpdatedList = new ArrayList();
										for(int j=0; j<aList.size(); j++){
											int k = Integer.parseInt(aList.get(j).toString());
											// Zero-based row indices become the numbers in the #
											// column; for example, unmatched rows [0, 4] are shown
											// as [1, 5].
											aUpdatedList.add(new StringBuilder(String.valueOf((k+1))).toString());
										}
										aMsg = aMsg + ((UnmatchedPeptidesAndProfilesInfo) aViewLogList.get(i)).getprofnamString() +  "\n" ;
										aMsg = aMsg + "Peptides #   : "+ aUpdatedList + "\n\n";
			            }
			                PApplication.itsMessageDoc.clear();
			                PApplication.itsMessageDoc.insertNormalMsg(aMsg);
			                aMatchLog.setMessageOptions("Do u want to Continue?");
			                aMatchLog.setOkCancelBtnTxt("Yes","No");
			                int aOption = aMatchLog.showLog(true);
			                PApplication.itsMessageDoc.clear();
			                if(aOption != JOptionPane.OK_OPTION) {
								  return;
							  } 
			     }
			}
			
			// The profile manager reports profiles already involved elsewhere, keyed by Integer
			// profile number. A null result aborts. A non-empty result drops those rows and their
			// map entries, refreshes the table and returns without searching.
			Map aAlreadyInvolvedProfiles = itsParentFrame.getProfileManager().getErrorLogForGPQCAndHTPSearch(itsProfileDataMap);
			if(aAlreadyInvolvedProfiles== null) {
				return;
			} else if(!aAlreadyInvolvedProfiles.isEmpty()) {
				Vector aDataVector = new Vector();
				for(int aI=0; aI<itsTableModel.getDataVector().size(); aI++) {
					Vector aRowVector = itsTableModel.getDataVector().get(aI);
					// Rows hold the profile number as a string, so it is boxed to Integer to test
					// the manager's keys, while the map removal uses the string key.
					String aProfileNo = (String)aRowVector.get(HIDDEN_COL_PROFILE_NO);
					if(aAlreadyInvolvedProfiles.keySet().contains(new Integer(aProfileNo))) {
						itsProfileDataMap.remove(aProfileNo);
					} else {
						aDataVector.add(aRowVector);
					}
				}
				
				if(itsProfileDataMap.size() == 0) {
					itsTableModel.getDataVector().removeAllElements();
					itsTableModel.fireTableDataChanged();
					repopulateParentComboBox();
					itsProfileCountLbl.setText(" ");
					itsEditBttn.setEnabled(false);
					itsRemoveToBtn.setEnabled(false);
				}
				else {
					repopulateParentComboBox();
					itsTableModel.getDataVector().removeAllElements();
					itsTableModel.setDataVector(aDataVector);
					itsTableModel.fireTableDataChanged();
					if(itsTableModel.getRowCount() > 0) {
						itsProfileCountLbl.setText(new StringBuilder(String.valueOf(itsTableModel.getRowCount())).append(MenuBundle.getValue("ADDED")).toString());
						itsEditBttn.setEnabled(true);
						itsRemoveToBtn.setEnabled(true);
						if(!itsParentFrame.getApp().isActivated()) {
							itsEditBttn.setEnabled(false);
						}
					}
				}
				return;
			}
			
			// When every stored profile is out of range, the log offers only OK and the search
			// stops. Otherwise Yes drops the invalid profiles from itsProfileDataMap, leaving
			// their table rows in place.
			if(itsInvalidPIMZProfileNameSet.size() > 0) {
				StringBuffer aProfileStr = new StringBuffer(MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG1") +"\n\n");
				ViewLog aLog =  new ViewLog(itsParentFrame,PApplication.APP_TITLE);
				boolean isYesNoButtonForContinue = false;
				if(itsProfileDataMap.keySet().size() != itsInvalidPIMZProfileNoSet.size()) {
					aProfileStr.append(MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG2") + " ");
					aLog.setMessageOptions("Continue?");
					isYesNoButtonForContinue = true;
					aLog.setOkCancelBtnTxt("Yes","No");
				} else {
					aLog.setOkCancelBtnTxt(" OK ","");
				}
				aProfileStr.append(MSGBundle.getValue("NO_OF_PROFILES/SCANS") + " " + itsInvalidPIMZProfileNameSet.size());
				aProfileStr.append("\n\n");
				
				Iterator aIterator = itsInvalidPIMZProfileNameSet.iterator();
				while(aIterator.hasNext()) {
					String aProfileName = (String)aIterator.next();
					aProfileStr.append(aProfileName.trim());
					aProfileStr.append("\n");
				}
				PApplication.itsMessageDoc.clear();
				PApplication.itsMessageDoc.insertNormalMsg(aProfileStr.toString());
				int aOption = aLog.showLog(isYesNoButtonForContinue);
				PApplication.itsMessageDoc.clear();
				if(!isYesNoButtonForContinue || aOption == JOptionPane.NO_OPTION) {
					return;
				}
			
				if(aOption == JOptionPane.OK_OPTION) {
					// Removing from keySet removes the entries from the map itself.
					itsProfileDataMap.keySet().removeAll(itsInvalidPIMZProfileNoSet);
				}
			}
			
			//Checking is entered profile count for peptide search
			if(!isValidProfilePeptideCountForSearch(itsDataTable.getRowCount(), true)) {
				return;
			}
			
			//For "Mg" adduct all profiles should have 2,4,6 etc. charge state.
			if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Mg")) {
				String aOddChargeProfiles = getOddChargeStateProfileNames();
				if(aOddChargeProfiles.trim().length() > 0) {
					ViewLog aMatchLog = new ViewLog(itsParentFrame,PApplication.APP_TITLE);
				    String aMsg = MSGBundle.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG") +  "\n";
				    aMsg = aMsg + "\nFor the following profile/scan:\n" + aOddChargeProfiles;
					PApplication.itsMessageDoc.clear();
				    PApplication.itsMessageDoc.insertNormalMsg(aMsg);
				    aMatchLog.showLog(false);
					PApplication.itsMessageDoc.clear();
					return;
				}
			}
			// setValues returns false when the focused field fails its bounds or any step throws;
			// the dialog then stays open.
			if(setValues()) {
				itsOption = JOptionPane.OK_OPTION;
				// Unset advanced selections get fallback values: index 0 with "Unknown" or "All",
				// a reducing sugar of -1 with an empty name, and an empty non-reducing list.
				if(itsStandardSearchParameters.getAdvSrchParam().getSelectedClass() == null ) {
					itsStandardSearchParameters.getAdvSrchParam().setSelectedClass(0,"Unknown");
				}
				
				if(itsStandardSearchParameters.getAdvSrchParam().getSelectedPathway() == null) {
					itsStandardSearchParameters.getAdvSrchParam().setSelectedPathway(0,"Unknown");
				}
				if(itsStandardSearchParameters.getAdvSrchParam().getSelectedSource() == null ) {
					itsStandardSearchParameters.getAdvSrchParam().setSelectedSource(0,"Unknown");
				}
				if(itsStandardSearchParameters.getAdvSrchParam().getSelectedSearchStructure() == null) {
					itsStandardSearchParameters.getAdvSrchParam().setSelectedSearchStructure(0,"All");
				}
				if(itsStandardSearchParameters.getAdvSrchParam().getSelectedGalmetiaType() == null) {
					itsStandardSearchParameters.getAdvSrchParam().setSelectedGalmetiaType(0,"All");
				}
				if(itsStandardSearchParameters.getAdvSrchParam().getSelectedReducingSugar() == null ) {
					itsStandardSearchParameters.getAdvSrchParam().setSelectedReducingSugar(-1,"");
				}
				String [] aStrArray =(String [])null;
				aStrArray = new String [0];
				if(itsStandardSearchParameters.getAdvSrchParam().getSelectedNonReducingSugar() == null ) {
					itsStandardSearchParameters.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(),aStrArray);
				}
				// The dialog closes only after itsOption is set to OK, which showDlg then returns.
				dispose();
			}
		}
			
		
		if(theEvent.getActionCommand().equals(MenuBundle.getValue("ADVANCED"))) {
			Thread aThread = new Thread() {
				public void run() {
					if(itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData()  
							&& itsParentIonError.isValidData() &&  itsPeaksErrorTol.isValidData() )  {
						showAdvSearchDlg();
					}
				}
			};
			SwingUtilities.invokeLater(aThread);
	}
		
		if(theEvent.getActionCommand().equals(MenuBundle.getValue("DEFAULT"))) {
			setDefaultParameterForSearch();
		}
		
		// The unit radio buttons use the commands set in createErrotTolerancePanel. The "Peak"
		// prefix tells the two unit groups apart.
		if(theEvent.getActionCommand().equals("Da") || theEvent.getActionCommand().equals("mDa") || theEvent.getActionCommand().equals("ppm")) {
			setMinMaxFor_DifferentUNIT(true, false);
		}
		if(theEvent.getActionCommand().equals("PeakDa") || theEvent.getActionCommand().equals("PeakmDa") || theEvent.getActionCommand().equals("Peakppm")) {
			setMinMaxFor_DifferentUNIT(false, true);
		}
		//*******************Peptide Details Panel Key Actions****************/
		
		if(theEvent.getSource().equals(itsHelp1Btn)) {
			// The first screen's Help opens the help index passed to the constructor; the second
			// screen's Help opens a fixed help file from FileBundle.
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpIndex);
	            itsHelpDialog.showHelp();	
			} catch(Exception theExcep) {
				theExcep.printStackTrace();
			}
		}
		if(theEvent.getSource().equals(itsHelpBtn)) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame,FileBundle.getValue("GENERATE_REPORT_HELP_FILE_GPQA_PART_2"));
	            itsHelpDialog.showHelp();	
			} catch(Exception theExcep) {
				theExcep.printStackTrace();
			}
		}
		
		// Verify: optionally clears an existing peptide table, checks the protein input, enzyme
		// and missed-cleavage choices, builds the protein record, and passes it with the
		// modification choices to GeneratePeptideDlg.
		if(theEvent.getSource().equals(itsGeneratePeptidesBtn)) {
			// ...........Check for previously added peptide table........//
			if(itsPepDataTable.getRowCount() > 0) {
				Object[] aOptions = { "Yes", "No"};
				int aOption = JOptionPane.showOptionDialog(itsParentFrame,
						MSGBundle.getValue("PREVIOUS_PEPTABBLE"), PApplication.APP_TITLE,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
						aOptions, aOptions[1]);
				if (aOption != JOptionPane.YES_OPTION) {
					return;
				}
				itsPeptideTableModel.getRowDataVector().removeAllElements();
				itsPeptideTableModel.fireTableDataChanged();
				if (itsSelectedPeptideInfoList != null) {
					itsSelectedPeptideInfoList.clear();
				}
				setEnableDisableComponent();
			}

			// ......Validation Part................//
            if(itsSwissProdProtienIDRbt.isSelected() && itsSwissProdIDTxt.getText().trim().length() < 1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROTEIN_ENTER_PROTEIN_ID"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
				itsSwissProdIDTxt.requestFocus();
				return;
			}
			
			if(itsProtienSeqRadioBtn.isSelected() && itsProtienseqArea.getText().trim().length() < 1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROTEIN_SEQ_NOT_EXIST"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
				itsProtienseqArea.requestFocus();
				return;
			}
			
			if(itsEnzymeUsedCmb.getSelectedIndex()<1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ENZYMEUSED"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
				itsEnzymeUsedCmb.requestFocus();
				return;
			}
			
			String[] aMissClv =  updateNo_MisedcleavageArray();
			
			if(aMissClv.length < 1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_MISSCLVGE"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
				itsFirstNo_MisedcleavageChkBox.requestFocus();
				return;
			}
			
			// Only the first protein returned for the ID is used. A progress option of 1 or 2 ends
			// the action without a message, and an empty result shows a not-found message.
			if(itsSwissProdProtienIDRbt.isSelected()) {
				itsProteinDetailsInfo = null;
				SGProgressBarDlg aSgProgress = new SGProgressBarDlg(itsParentFrame,MSGBundle.getValue("LOADING_SEQ"),
						MenuBundle.getValue("RETRIEVING_PROTEIN_MESSAGE_LBL"));
				String aProteinID =  itsSwissProdIDTxt.getText().trim();
				List aListOfProtiens= itsParentFrame.getGPQCManager().getUniprotProteinDetailInfoList(aProteinID,aSgProgress);
				if(aSgProgress.getOption() == 2 || aSgProgress.getOption() == 1){
					return;
				} else {
					if(aListOfProtiens != null && !aListOfProtiens.isEmpty()) {
						itsProteinDetailsInfo = (ProteinDetailsInfo) aListOfProtiens.get(0);
					}
				}
				
				if(itsProteinDetailsInfo == null) {
					JOptionPane.showMessageDialog(itsParentFrame, "\"" + aProteinID + "\"" +MSGBundle.getValue("NOT_EXISTS_ON_SERVER"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
					itsSwissProdIDTxt.requestFocus();
					return;
				}
			}else if(itsProtienSeqRadioBtn.isSelected()) {
				// For a pasted sequence, every site found is recorded as an N-galmetia site. The
				// sequence is stored untrimmed first and trimmed only when sites are found.
				itsProteinDetailsInfo =  new ProteinDetailsInfo();
				
				itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText());
				List aGSitePosList = itsParentFrame.getGPQCManager().findSiteOfGlycosylation(itsProtienseqArea.getText().trim());
				if(!aGSitePosList.isEmpty()) {
					List  aGSiteList = new ArrayList();
					Iterator aIterator = aGSitePosList.iterator();
					while(aIterator.hasNext()) {
						Integer aPos = (Integer) aIterator.next() ;
						GSiteInformation aGSiteInfo = new GSiteInformation();
						aGSiteInfo.setGSite(aPos);
						aGSiteInfo.setGalmetiaTypeValue("N-Galmetia");
						aGSiteList.add(aGSiteInfo);
					}
					itsProteinDetailsInfo.setGSiteList(aGSiteList);
					itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText().trim());
				}else {
					System.out.println("No GSite Found in this Sequence...");
				}
				
			}
			
			// Exactly four entries are passed, one per modification type in a fixed order. A
			// "None" choice still adds its entry, with mass 0 and "None" as the description.
			List  aListOfModificationSelected = new ArrayList();
			PeptideModification aPepMod = null;
			if(itsN_TerminalCmb.getSelectedIndex() > 0) {
				aPepMod = new PeptideModification();
				aPepMod.setModType("N_Terminal");
				double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap().get((String) itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
				//N-Terminal
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {
				aPepMod = new PeptideModification();
				aPepMod.setModType("N_Terminal");
				//N-Terminal
				aPepMod.setModMass(0.0);
				aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}
			
			if(itsC_TerminalCmb.getSelectedIndex() > 0) {
				aPepMod = new PeptideModification();
				aPepMod.setModType("C_Terminal");
				double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap().get((String) itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
				//C-Terminal
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {
				aPepMod = new PeptideModification();
				aPepMod.setModType("C_Terminal");
				//C-Terminal
				aPepMod.setModMass(0.0);
				aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}

	if(itsCysteineCmb.getSelectedIndex() > 0) {
				aPepMod = new PeptideModification();
				aPepMod.setModType("Cysteine");
				double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap().get((String) itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
				//Cysteine
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {
				aPepMod = new PeptideModification();
				aPepMod.setModType("Cysteine");
				//Cysteine
				aPepMod.setModMass(0.0);
				aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}
			
			if(itsMethionineCmb.getSelectedIndex() > 0) {
				aPepMod = new PeptideModification();
				aPepMod.setModType("Methionine");
				double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap().get((String) itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
				//Methionine
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {
				aPepMod = new PeptideModification();
				aPepMod.setModType("Methionine");
				//Methionine
				aPepMod.setModMass(0.0);
				aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}
			
			// Only the selected enzyme is sent, as a one-element array.
			String[] aEnzyme = new String[]{ new StringBuilder().append(itsEnzymeUsedCmb.getSelectedItem()).toString()};
			itsProteinDetailsInfo.setEnzymes(aEnzyme);
			itsProteinDetailsInfo.setMissCleavage(aMissClv);
			
			
			
			GeneratePeptideDlg aDlg = new GeneratePeptideDlg(
					itsParentFrame, itsProteinDetailsInfo, aListOfModificationSelected);
			int aOption = aDlg.showDlg();
			if (aOption == JOptionPane.OK_OPTION) {

				// ........Check for Unique Peptides..............//
				List aFilteredList = filterGeneratedPeptidesList(aDlg.getGeneratedPeptidesList());
				System.out.println("Peptides count after removing duplicate peptides(if any) : " + aFilteredList.size());
				
				// Transferring the data into Main Panel
				populatePeptideDataTable(aFilteredList);
				// Records the combo values used for this generation as the baseline that later
				// changes are compared against.
				updateProtienModificationValues();
				itsIsProtienVerifiedPeptides = true;
				itsIsSpecifiedPeptides = false;
				//To set Protein Sequence Area
				
				if(itsProtienSeqRadioBtn.isSelected()) {
					// The area is refilled with the sequence held by the dialog's protein record.
					itsProtienseqArea.setText(aDlg.getProtProteinDetailsInfo().getSequence());
				}
				// Rows with a second site decide where column 6 may be edited.
				itsGSyte2ValidInfoList = getGSite2ValidInfoList();
			}
		}

		// Switches to protein-information mode. The state flag skips the work when this radio was
		// already active. Declining to clear the table reselects the other radio and returns with
		// the flags unchanged.
		if(theEvent.getSource().equals(itsLoadProtienInfoRadioBtn) && itsLoadProtnfoRbtState == false) {
			if (itsPepDataTable.getRowCount() > 0) {
				Object[] aOptions = { "Yes", "No" };
				int aOption = JOptionPane.showOptionDialog(itsParentFrame,
						MSGBundle.getValue("PREVIOUS_PEPTABBLE"), PApplication.APP_TITLE,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
						aOptions, aOptions[1]);
				if (aOption != JOptionPane.YES_OPTION) {
					itsLoadPeptideSeqRadioBtn.setSelected(true);
					return;
				}
				itsPeptideTableModel.getRowDataVector().removeAllElements();
				itsPeptideTableModel.fireTableDataChanged();
				if (itsSelectedPeptideInfoList != null) {
					itsSelectedPeptideInfoList.clear();
				}
				setEnableDisableComponent();
			}
			itsNewPeptideSeqRbt.setSelected(true);
			itsNewPeptideSeqRbt.setEnabled(false);
			itsAddPeptideBtn.setEnabled(false);
			itsSavedTemplateRbt.setEnabled(false);
			itsSavedTempComboBox.setEnabled(false);
			itsRemoveTemplateBtn.setEnabled(false);
			// Enables the protein inputs and clears whichever protein input is active.
			updateProtienParametersPanel(true);
			itsLoadProtnfoRbtState = true;
			itsLoadPepSeqRbtState = false;
			itsProtienPeptideInfoPanel.repaint();
			
		}
		// Switches to load-peptide mode. It enables new-peptide entry, offers saved templates only
		// when at least one exists, and sets the protein record to null, so setValues later stores
		// no protein details.
		if(theEvent.getSource().equals(itsLoadPeptideSeqRadioBtn) && itsLoadPepSeqRbtState == false) {
			if (itsPepDataTable.getRowCount() > 0) {
				Object[] aOptions = { "Yes", "No" };
				int aOption = JOptionPane.showOptionDialog(itsParentFrame,
						MSGBundle.getValue("PREVIOUS_PEPTABBLE"), PApplication.APP_TITLE,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
						aOptions, aOptions[1]);
				if (aOption != JOptionPane.YES_OPTION) {
					itsLoadProtienInfoRadioBtn.setSelected(true);
					return;
				}
				itsPeptideTableModel.getRowDataVector().removeAllElements();
				itsPeptideTableModel.fireTableDataChanged();
				if (itsSelectedPeptideInfoList != null) {
					itsSelectedPeptideInfoList.clear();
				}
				setEnableDisableComponent();
			}
			itsNewPeptideSeqRbt.setEnabled(true);
			itsNewPeptideSeqRbt.setSelected(true);
			itsSavedTemplateRbt.setSelected(false);
			itsSavedTemplateRbtState = false;
			itsAddPeptideBtn.setEnabled(true);
			if(itsSavedTempComboBox.getItemCount() > 1) {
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
		// Switching the protein input to ID clears and disables the sequence area.
		if(theEvent.getSource().equals(itsSwissProdProtienIDRbt) && itsSwissProtIDRdbState == false) {
			if (itsPepDataTable.getRowCount() > 0) {
				Object[] aOptions = { "Yes", "No" };
				int aOption = JOptionPane.showOptionDialog(itsParentFrame,
						MSGBundle.getValue("PREVIOUS_PEPTABBLE"), PApplication.APP_TITLE,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
						aOptions, aOptions[1]);
				if (aOption != JOptionPane.YES_OPTION) {
					itsProtienSeqRadioBtn.setSelected(true);
					return;
				}
				itsPeptideTableModel.getRowDataVector().removeAllElements();
				itsPeptideTableModel.fireTableDataChanged();
				if (itsSelectedPeptideInfoList != null) {
					itsSelectedPeptideInfoList.clear();
				}
				setEnableDisableComponent();
			}
			itsSwissProdIDTxt.setEnabled(true);
			itsProtienseqArea.setText("");
			itsProtienseqArea.setEnabled(false);
			itsProtienseqArea.setBackground(getParent().getBackground());
			itsSwissProdIDTxt.requestFocus();
			itsProtienSeqRdbState =  false;
			itsSwissProtIDRdbState =  true;
		}
		
		// Switching to a pasted sequence clears and disables the ID field.
		if(theEvent.getSource().equals(itsProtienSeqRadioBtn) && itsProtienSeqRdbState == false) {
			if (itsPepDataTable.getRowCount() > 0) {
				Object[] aOptions = { "Yes", "No" };
				int aOption = JOptionPane.showOptionDialog(itsParentFrame,
						MSGBundle.getValue("PREVIOUS_PEPTABBLE"), PApplication.APP_TITLE,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
						aOptions, aOptions[1]);
				if (aOption != JOptionPane.YES_OPTION) {
					itsSwissProdProtienIDRbt.setSelected(true);
					return;
				}
				itsPeptideTableModel.getRowDataVector().removeAllElements();
				itsPeptideTableModel.fireTableDataChanged();
				if (itsSelectedPeptideInfoList != null) {
					itsSelectedPeptideInfoList.clear();
				}
				setEnableDisableComponent();
			}
			itsSwissProdIDTxt.setText("");
			itsSwissProdIDTxt.setEnabled(false);
			itsProtienseqArea.setEnabled(true);
			itsProtienseqArea.setBackground(Color.white);
			itsProtienseqArea.requestFocus();
			itsSwissProtIDRdbState = false;
			itsProtienSeqRdbState =  true;
		}
		
		// Next moves to the galmetia screen only when there is at least one peptide and pending
		// modification or cleavage changes have been applied or accepted.
		if(theEvent.getSource().equals(itsNextBtn)) {
		if(itsPepDataTable.getRowCount() <=0 ) {
				JOptionPane.showMessageDialog(itsParentFrame, 
						                       MSGBundle.getValue("SELECT_PEPTIDE"),
						                       PApplication.APP_TITLE,
						                       JOptionPane.OK_OPTION);
				return;
			}
			// Duplicates are removed before the table is refilled, and the filtered list becomes
			// the peptides carried into the galmetia profile panel.
			itsSelectedPeptideInfoList = filterGeneratedPeptidesList(getUpdatedPeptideInfoList());
			
			
			// The table is refilled from the filtered list so the rows and the list are aligned
			// before any check reads them.
			populatePeptideDataTable(itsSelectedPeptideInfoList);
			if(!validatePeptideModificationChanges()) {
				return;
			}
		// Swaps the panels in the content pane. The panel left is component 0, which is then
		// refreshed.
		itsContentPane.remove(itsProtienPeptideInfoPanel);
		itsContentPane.add(itsGalmetiaProfilePanel);
		itsPreviousBtn.requestFocus();
		((JPanel)itsContentPane.getComponent(0)).updateUI();
		}
		
		if(theEvent.getSource().equals(itsPreviousBtn)) {
			itsContentPane.remove(itsGalmetiaProfilePanel);
			itsContentPane.add(itsProtienPeptideInfoPanel);
			itsNextBtn.requestFocus();
			((JPanel)itsContentPane.getComponent(0)).updateUI();
		}
		if(theEvent.getSource().equals(itsFragPatternBtn)) {
			
			Thread aThread = new Thread() {
				public void run() {
					if(itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData()  
							&& itsParentIonError.isValidData() &&  itsPeaksErrorTol.isValidData() ) {
				// The fragmentation pattern lives on itsStandardSearchParameters and is replaced
				// only when the dialog returns OK.
				FragmentationPatternDialog aFragPatternDlg = new FragmentationPatternDialog(itsParentFrame,4,
						itsStandardSearchParameters.getFragmentationPatternData(), itsHelpIndex);
				
				if(aFragPatternDlg.showDlg() == JOptionPane.OK_OPTION) {
					itsStandardSearchParameters.setFragmentationPatternData(aFragPatternDlg.getFragmentationPatternData());
				}
			}
				}
			};
			SwingUtilities.invokeLater(aThread);
			}
	}
	  
	  /**
	   * Returns false if any row's precursor m/z (column 3) is below 160 or cannot be parsed. A
	   * blank cell counts as 0 and so fails. For example, 150.2 fails and 160.0 passes.
	   */
	  private boolean isAllOK() {
		  
		  boolean aIsAllOK=true;
		  try{
			Vector aDataVector=itsTableModel.getDataVector(); 	
		  for(int i=0;i<aDataVector.size();i++){
			Vector aRowVector=(Vector)aDataVector.get(i);
			String aVal=((String)aRowVector.get(3))+"";
			if(aVal.equals(""))
				aVal="0";

			double aMZ=Double.parseDouble(aVal);
			if(aMZ<160){
				aIsAllOK=false;
				
				return aIsAllOK;
			}
			
		}
		  }catch(Exception e){
			  aIsAllOK=false;
				e.printStackTrace();
			}
		return aIsAllOK;
		    
	  }
//end isAllOK();
	  
	  
	  
	  private void updateChargeState(List theChargeList, boolean aFlag, int theDefSelChargeSt){
	    
		    // With aFlag false the combo is emptied. Otherwise it lists the given charges, or "1"
		    // when there are none, and preselects theDefSelChargeSt when it is positive.
		    if(aFlag){
		      itsChargedStateCmb.removeAllItems();
		      if (theChargeList == null || theChargeList.isEmpty()){
		    	  itsChargedStateCmb.addItem("1");
		      }else{
		    	 for (int i = 0; i < theChargeList.size(); i++){
		    		 itsChargedStateCmb.addItem(theChargeList.get(i));
			        }
		        if (theDefSelChargeSt > 0)
		        	itsChargedStateCmb.setSelectedItem(theDefSelChargeSt);
			    }
		    }
		    else{
		    	itsChargedStateCmb.removeAllItems();
		    }
	     }
	  
	    
	    private void showAdvSearchDlg(){
	     
	    	// Builds a fresh dialog each time and gives it the advanced parameter object held by
	    	// itsStandardSearchParameters.
	    	itsAdvanceDlg = new AdvSearchDlg_GPQC(itsParentFrame,itsHelpIndex,itsHelpAdvIndex,itsXMLParameter,itsStandardSearchParameters.getAdvSrchParam());
	    	itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
	    	itsAdvanceDlg.showDlg();
	     }
	    
	   
	    // sets the values from the dialog into StandardSearchParameters
	    private boolean setValues() {
	    	
	    	
	    	try{
	    		// Copies the second screen's controls and the peptide list into
	    		// itsStandardSearchParameters. The focused field's bounds are checked first, and
	    		// any exception is printed and returns false.
	    		boolean aValue = checkBounds();
	    		if (!aValue) {
	    			return false;
	    		}
	    		
	    		// Units are coded 1 for Da, 2 for mDa and 3 for ppm, for both tolerances.
	    		if(itsDaRbt.isSelected())
	    			itsStandardSearchParameters.setErrorTolUnit(1);
	    		else if(itsmDaRbt.isSelected())
	    			itsStandardSearchParameters.setErrorTolUnit(2);
	    		else if(itsPpmRbt.isSelected())
	    			itsStandardSearchParameters.setErrorTolUnit(3);
	    		if(itsPeakErrorDaRbt.isSelected())
	    			itsStandardSearchParameters.setPeak_Error_Tol_Unit(1);
	    		else if(itsPeakErrormDaRbt.isSelected())
	    			itsStandardSearchParameters.setPeak_Error_Tol_Unit(2);
	    		else if(itsPeakErrorPpmRbt.isSelected())
	    			itsStandardSearchParameters.setPeak_Error_Tol_Unit(3);
	    		
	    		// A ppm tolerance is stored as entered. Da and mDa values go through
	    		// Utility.getCalculated_ParentIonErrorForUnit with an m/z of 0.0. The raw field
	    		// values are also stored as the _GUI values.
	    		if(itsStandardSearchParameters.getErrorTolUnit()==3)
	    			itsStandardSearchParameters.setParentIonError(itsParentIonError.getValue());
	    		else
	    			itsStandardSearchParameters.setParentIonError((float)Utility.getCalculated_ParentIonErrorForUnit(0.0, itsParentIonError.getValue(),itsStandardSearchParameters.getErrorTolUnit()));
	    		itsStandardSearchParameters.setParentIonError_GUI(itsParentIonError.getValue());
	    		itsStandardSearchParameters.setPeakTolerance_GUI(itsPeaksErrorTol.getValue());
	    		if(itsStandardSearchParameters.getPeak_Error_Tol_Unit()==3)
	    			itsStandardSearchParameters.setPeakTolerance(itsPeaksErrorTol.getValue());
	    		else
	    			itsStandardSearchParameters.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(0.0, itsPeaksErrorTol.getValue(),itsStandardSearchParameters.getPeak_Error_Tol_Unit()));
	    		itsStandardSearchParameters.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());
	    		
	    		// The Formate label must match the text built in createUpperPanel exactly. It
	    		// forces ion mode 1 and is stored as plain "Formate".
	    		if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )"))
	    			itsStandardSearchParameters.setIonMode(1);
	    		else
	    			itsStandardSearchParameters.setIonMode(itsIonModeComboBox.getSelectedIndex());
	    		
	    		
	    		// Multiple adducts are stored as the user combination's text; any other adduct as
	    		// its combo text.
	    		if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
	    			itsStandardSearchParameters.setSelectedAdduct(itsOtherAdductPanel.getUserDefAdductCombinationData().toString());
	                else if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )"))
	    			itsStandardSearchParameters.setSelectedAdduct("Formate");
	    		else
	    			itsStandardSearchParameters.setSelectedAdduct((String) itsAdductComboBox.getSelectedItem());
	    		
	    		// The first product charge item means no fixed charge and is stored as 0.
	    		if(!MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE").equalsIgnoreCase((itsProductChargeState.getSelectedItem().toString()))){
	    			itsStandardSearchParameters.setProductChargeState(Integer.parseInt(itsProductChargeState.getSelectedItem().toString()));
	    			
	    		}
	    		else{
	    			itsStandardSearchParameters.setProductChargeState(0);
	    		}
	    		if(itsIncludeSubCheckBox.isSelected()){
	    			itsStandardSearchParameters.setIsSubstituentToBeIncluded(true);
	    		}
	    		else{
	    			itsStandardSearchParameters.setIsSubstituentToBeIncluded(false);
	    		}
	    		itsStandardSearchParameters.setIsReportToBeGenerate(false);
	    		itsStandardSearchParameters.setIsGPQCSearch(true);
	    		
	    		//IntensityFilterInformation
	    	   if(itsIntensityFilterChkBox.isSelected()){
	    		   // Integer.parseInt reads the field text. Non-numeric text throws, and setValues
	    		   // then returns false.
	    		   itsStandardSearchParameters.setIntenstiyFilterValue(Integer.parseInt(itsIntenstiyFilterTextField.getText()));	
	    	   }else{
	    		   itsStandardSearchParameters.setIntenstiyFilterValue(0);
	    	   }
	    	   
	    		// Refreshes the list from the table first, which writes edited galmetia types into
	    		// the site objects and renumbers the peptide IDs from 1 to n.
	    		itsSelectedPeptideInfoList=getUpdatedPeptideInfoList();
	    		    		
				// create PeptideParameter Map and put it into StandardSearchParameters
	    		Map<Integer, GPQCPeptideParameter> aPepParamMap = new TreeMap<Integer, GPQCPeptideParameter>();    		
	    		// The map is keyed by peptide ID, so its order follows the renumbered table order.
	    		Iterator aIterator = itsSelectedPeptideInfoList.iterator();
	    		
				while(aIterator.hasNext()){
					PeptideInfo aPeptideInfo = (PeptideInfo)aIterator.next();
					GPQCPeptideParameter aPepParam = new GPQCPeptideParameter();
					aPepParam.setPeptideSeq(aPeptideInfo.getPeptideSeq());
					aPepParam.setPeptideID(aPeptideInfo.getPeptideID());
					aPepParam.setProteinID(aPeptideInfo.getProteinID());
					aPepParam.setPeptideMass(aPeptideInfo.getPeptideMass());
					
					// Sites are keyed by their position relative to the peptide.
					Map aMap = new TreeMap();
					Iterator aIterator2 = aPeptideInfo.getSiteOfGlyList().iterator();
					
					while(aIterator2.hasNext()){
						PepGSiteInformation aGSiteInformation = (PepGSiteInformation)aIterator2.next();						
						aMap.put(new Integer(aGSiteInformation.getSiteOfGlyRel()),aGSiteInformation);
					}
					aPepParam.setGSiteGTypeMap(aMap);
					aPepParam.setEnzymeUsed(itsEnzymeUsedCmb.getSelectedItem().toString());
		    		aPepParam.setSelectedModificationsList(aPeptideInfo.getSelectedModificationsList());
							
					aPepParamMap.put(aPeptideInfo.getPeptideID(), aPepParam);
				}
				itsStandardSearchParameters.setPeptideParameterMap(aPepParamMap);
								
				itsStandardSearchParameters.setSelectedReducingTerString("Peptide");
				itsStandardSearchParameters.setProteinDetailsInfo(itsProteinDetailsInfo);
				
				if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
					itsStandardSearchParameters.setUserDefAdductCombination(itsOtherAdductPanel.getUserDefAdductCombinationData());	
				else
					itsStandardSearchParameters.setUserDefAdductCombination(new UserDefAdductCombinationData());
				
				// Persists the intensity percentage so the next dialog starts with it.
				updateConfigDataMapFile();
				
				if(isAgilentCEFFileType){
					itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(itsSearchSpecifiedIonCheckBx.isSelected());
				}else{
					itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(false);
				}
				
	    		return true;
	    	}
	    	catch (Exception e) {
	    		e.printStackTrace();
			}		
			return false;
	    }

		
	public FloatField getParentIonErrorField() {
			return itsParentIonError;
		}

	public FloatField getPeakErrorToleranceField(){
		return itsPeaksErrorTol;
	}
		
	public JComboBox getAdductComboBox() {
			return itsAdductComboBox;
		}
	public JComboBox getIonModeComboBox() {
		return itsIonModeComboBox;
	}
	public JComboBox getDerivatizedComboBox() {
		return itsDerivatizedComboBox;
	}
	
	
	public AdvSearchDlg_GPQC getAdvSearchDlg(){
	     return itsAdvanceDlg;
	}
	
	//method will disable Fields as per demo mode
	public void disableItemsOfDemoMode(){
		// When the application is not activated, the demo defaults are applied first and then most
		// inputs are disabled. Several of the disabled fields get a white background.
		if (!itsParentFrame.getApp().isActivated()){
			resetItemsAsPerDemoMode();
			getIonModeComboBox().setEnabled(false);
			getAdductComboBox().setEnabled(false);
			itsParentIonError.setEnabled(false);
			itsParentIonError.setBackground(Color.white);
			itsPeaksErrorTol.setEnabled(false);
			itsPeaksErrorTol.setBackground(Color.white);
			itsIncludeSubCheckBox.setEnabled(false);
			itsAdvanceBtn.setEnabled(false);
			itsDefaultBtn.setEnabled(false);
			itsEditBttn.setEnabled(false);
		    itsPrecursorIonMZ.setEnabled(false);
		    itsPrecursorIonMZ.setBackground(Color.white);
		    itsProductChargeState.setEnabled(false);
		    itsChargedStateCmb.setEnabled(false);
			itsSelectProfileCmb.setEnabled(false);
			itsSwissProdProtienIDRbt.setEnabled(false);
			itsSwissProdIDTxt.setEnabled(false);
		    itsProtienseqArea.setEditable(false);
		    itsProtienseqArea.setBackground(Color.white);
		    itsEditPeptideBtn.setEnabled(false);
		    itsRemovePeptideBtn.setEnabled(false);
		}
	}

	/**
	 * Selects all parents when the combo has more than one item, switches to pasted-sequence input
	 * and applies the fixed demo values.
	 */
	public void resetItemsAsPerDemoMode(){
		if (itsSelectProfileCmb.getItemCount() > 1){
			itsSelectProfileCmb.setSelectedItem(MenuBundle.getValue("SELECT_ALL")); 
		}
		itsProtienSeqRadioBtn.setSelected(true);
		itsProtienSeqRadioBtn.requestFocus();
		updateDEMOModeParam();
	}

	/**
	 * Only the focused component is checked here; the other fields were set to validate on focus
	 * loss in initializeComponents. A StringField shorter than its minimum moves focus to OK and
	 * fails. Otherwise validateText decides, and for an invalid numeric field getValue is called;
	 * a TKOutOfRangeException from it is printed.
	 */
	private boolean checkBounds() {
		boolean aCheck = true;	
		Component aComp = getFocusOwner();
		if (aComp instanceof PJTextField) {
			if (aComp instanceof StringField) {
				int aCount = ((StringField)aComp).getMinimumCharacters();
				if (((StringField)aComp).getText().length() < aCount) {
					itsOkBtn.requestFocus();
					return false;
				}
			}
			aCheck = ((PJTextField)aComp).validateText();
			try {
				if (!aCheck) {
					if (aComp instanceof IntegerField) {
						((IntegerField)aComp).getValue();
					}
					if (aComp instanceof FloatField) {
						((FloatField)aComp).getValue();
					}
				}
			}
			catch (TKOutOfRangeException theTKExcep) {
				theTKExcep.printStackTrace();
			}
		}
		return aCheck;
	}

	/**
	 * Applies demo restrictions before showing. itsOption keeps its initial value unless Search
	 * succeeded. On OS code 2, mnemonics are stripped and the parent frame's action state is
	 * refreshed once setVisible returns.
	 */
	@Override
	public int showDlg() {	    
		disableItemsOfDemoMode();	   
		if(PApplication.itsOS == 2){
			Utility.removeAllMNemonics(this);
			this.setVisible(true);
			itsParentFrame.setAction();
		}else{
			this.setVisible(true);
		}
		return itsOption;
	}

	/**
	 * Fetches the profile details of the selected profiles and returns the vector
	 * of profile names to be shown in the parent profile combo box.
	 */
	private Vector getProfileNames() {
		
		// Loads itsProfileDetailsList from the profile module for the current mode (CEF, other
		// type or LCMS) and returns the names for the parent combo. Two zero counters are passed
		// along with the selection.
		List aMSLevelCounterList = new ArrayList();
		aMSLevelCounterList.add(new Integer(0));
		aMSLevelCounterList.add(new Integer(0));
		
		//Setting details for GPQC HTP toolbar for Agilent_CEF profiles
		if(isAgilentCEFFileType){
			itsProfileDetailsList = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileNamesForHTPAgilentCEFSearch(itsSelectedCEFProfilesMap,itsHTPSelectProfilesSpecifyRangeParams);
		}
		
		//Setting details for GPQC HTP toolbar for Other profiles other than Agilent_CEF
		else if(isOtherTypeHTP){
        	itsProfileDetailsList = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileDataListForOtherThanAgilentCEFProfiles(itsSelectedOtherProfilesMap,itsHTPSelectProfilesSpecifyRangeParams,aMSLevelCounterList);	        							
		}
		//Setting details for GPQC batch for LCMS profiles
		else if(isForLCMSHTPSearch()){
			itsProfileDetailsList = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getOthersProfileParentInfoForHTPForLCMS(itsSelectedOtherProfilesMap,itsHTPSelectProfilesSpecifyRangeParams,aMSLevelCounterList);	        							
		}
                        
        ProfileData aProfileData = null;               
        Vector aProfileNameVector = new Vector();
        itsParentProfileNoIndex = new HashMap(); // maps each profile name to its parent name
        itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ANY"), MenuBundle.getValue("SELECT_ANY"));
        aProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));
        itsProfileNameDataMap = new HashMap();
        
        itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ALL"), MenuBundle.getValue("SELECT_ALL"));
        aProfileNameVector.add(MenuBundle.getValue("SELECT_ALL"));
        
        int aInitialValue = 0;
        // A top-level profile (type 0) appears under its own name and maps to its parent name as
        // text, which is "null" when it has none. Any other entry with parent number 0 and a
        // non-zero file number adds its parent name once. Every entry is also grouped by parent
        // name in itsProfileNameDataMap.
        for (int i = aInitialValue; i < itsProfileDetailsList.size(); i++) {
             aProfileData = (ProfileData)itsProfileDetailsList.get(i);
             aProfileData.getProfileNo();
             String aProfileName = aProfileData.getProfileName();
             int aParent_profileno = aProfileData.getParent_profileno();
             int aFile_no = aProfileData.getFile_no();
             int aProfileType = aProfileData.getProfile_Type();
             String aParentName = aProfileData.getParentName(); 
             if (aProfileType == 0) {
            	 aProfileNameVector.add(aProfileName);
            	 itsParentProfileNoIndex.put(aProfileName,aParentName+"");
             }
             else if (aParent_profileno == 0 && aFile_no != 0) {
            	 if(!aProfileNameVector.contains(aParentName)){
            		 aProfileNameVector.add(aParentName);
            		 itsParentProfileNoIndex.put(aParentName,aParentName);
            	 }
             }
             
             // creating map for profilenames against profileData 
             if(itsProfileNameDataMap.containsKey(aParentName)){
            	 List aTempList = (List) itsProfileNameDataMap.get(aParentName);
            	 aTempList.add(aProfileData);
            	 
             }else{
            	 List aTempList = new ArrayList();
            	 aTempList.add(aProfileData);
            	 itsProfileNameDataMap.put(aParentName,aTempList);
            	 
             }
         }       
         return aProfileNameVector;
     }
 

	/**
	 * Repopulates the child profile combo box for the selected parent profile,
	 * or clears and disables it when the selection has no parent.
	 */
	private void createandUpdateCombobox() {
		// An unknown selection makes the lookup return null, and the NullPointerException is
		// caught so nothing changes. The SELECT_ANY placeholder also returns early.
		String aSelProfileNo = null; 
		try {
			aSelProfileNo = (String) itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem());
			
			if (aSelProfileNo.equals(MenuBundle.getValue("SELECT_ANY"))) {
				return;
			}
		}
		catch (RuntimeException anExcep) {
			return;
		}
	
		try {
			// The text "null" comes from concatenating a missing parent name in getProfileNames
			// and marks a selection without children.
			if(aSelProfileNo.equals("null") || aSelProfileNo == null){
				itsChildProfileCmb.removeAllItems();
				itsChildProfileCmb.setEnabled(false);
				itsChildProfileMSLevelVector.clear();
				itsMSLevelCombo.setEnabled(false);
			
			}else{
				repopulateChildComboBoxNew(aSelProfileNo);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}	
	}
//end createandUpdateCombobox()

	private void repopulateParentComboBox() {
		
		// Rebuilds the parent combo from itsProfileDetailsList, leaving out profiles already in
		// itsProfileDataMap. Entries with a parent add the parent name once; entries without one
		// appear under their own name. Unlike getProfileNames, no type or file-number filter
		// applies, and the placeholders are not put in itsParentProfileNoIndex.
		Vector aProfileNameVector = new Vector();
        itsParentProfileNoIndex = new HashMap();
        for (int i = 0; i < itsProfileDetailsList.size(); i++) {
            ProfileData aProfileData = (ProfileData)itsProfileDetailsList.get(i);
            int aProfileNo = aProfileData.getProfileNo();
            String aProfileName = aProfileData.getProfileName();
            aProfileData.getParent_profileno();
            aProfileData.getFile_no();
            aProfileData.getProfile_Type();
            String aParentName = aProfileData.getParentName();
           if(itsProfileDataMap.containsKey(aProfileNo+"")) continue;
               if(aParentName != null){
                   if (!aProfileNameVector.contains(aParentName)){
                	   aProfileNameVector.add(aParentName);
                   }
                   itsParentProfileNoIndex.put(aParentName,aParentName);
               }else{ 
                   aProfileNameVector.add(aProfileName);
                   itsParentProfileNoIndex.put(aProfileName,aParentName+"");
               }
           
        }
        itsSelectProfileCmb.removeAllItems();
        itsSelectProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
        itsSelectProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
        for (int i = 0; i < aProfileNameVector.size(); i++) {
        	itsSelectProfileCmb.addItem(aProfileNameVector.get(i));
        }
        // The combo stays disabled in demo mode.
        if(!itsParentFrame.getApp().isActivated()){
            itsSelectProfileCmb.setEnabled(false);
        }else{
            itsSelectProfileCmb.setEnabled(true);
        }                   
         itsSelectProfileCmb.repaint();      
	}
	
		
	/**
	 * Lists the children of theSelProfileName (entries that are not top-level and whose parent
	 * name matches). It skips profiles already in the table map and, when theIsToAdd is false, the
	 * profile just added. It rebuilds the combo with the two placeholders and the parallel MS
	 * level vector.
	 */
	private void repopulateChildComboBox(String theSelProfileNo,String theSelProfileName,boolean theIsToAdd){

		String aSelProfileName = theSelProfileName;
		String aSelProfileNo = theSelProfileNo;

		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();

		itsChildProfileNo_IndexMap = new HashMap();
		for (int i=0; i<itsProfileDetailsList.size(); i++) {
			ProfileData aProfileData = (ProfileData)itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			int aMSLevel = aProfileData.getMSLevel();
			String aProfileName = aProfileData.getProfileName(); 
			int aProfileType = aProfileData.getProfile_Type();
			String aParentName = aProfileData.getParentName();
			if(aProfileType != 0 
					&& aParentName.equals(aSelProfileName.trim())){
				boolean aIsToAdd = true;
				// Profile numbers are compared as strings because theSelProfileNo comes from a
				// table cell.
				if(!theIsToAdd && new StringBuilder(String.valueOf(aProfileNo)).toString().equals(theSelProfileNo))
					aIsToAdd = false;
				if(aIsToAdd && !itsProfileDataMap.containsKey(new StringBuilder(String.valueOf(aProfileNo)).toString())){
					if(!aChildProfileNameVector.contains(aProfileName))
						aChildProfileNameVector.add(aProfileName);
					aChildProfileMSLevelVector.add(aMSLevel);
					itsChildProfileNo_IndexMap.put(new StringBuilder(String.valueOf(aProfileNo)).toString(), new Integer(i));
				}
			}
		}
		
		itsChildProfileCmb.removeAllItems();
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
		itsChildProfileMSLevelVector.clear();
		itsChildProfileMSLevelVector.add(-1);  // For SELECT_ANY
		itsChildProfileMSLevelVector.add(-1);  // For SELECT_ALL
		for(int i=0; i<aChildProfileNameVector.size(); i++){
			itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
			itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
		}
		itsChildProfileCmb.setEnabled(true);
		itsMSLevelCombo.setEnabled(true);
		itsChildProfileCmb.repaint();
	
	}
	
	
	/**
	 * Like repopulateChildComboBox, but the parent name comes from itsParentProfileNoIndex, and
	 * when rows exist, names already in table column 0 are skipped too.
	 */
	private void repopulateChildComboBoxNew(String theSelProfileNo){

		String aSelProfileNo = theSelProfileNo;

		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();

		itsChildProfileNo_IndexMap = new HashMap();
		for (int i=0; i<itsProfileDetailsList.size(); i++) {
			ProfileData aProfileData = (ProfileData)itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			String aProfileName = aProfileData.getProfileName();
			int aMSLevel = aProfileData.getMSLevel();
			int aParent_ProfileNo = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			int aProfileType = aProfileData.getProfile_Type();
			String aParentName = aProfileData.getParentName();
			if(aProfileType != 0 
					&& aParentName.equals(aSelProfileNo.trim())){
				boolean aIsToAdd = true;
				// The null test lets this run before the first Add has created the map.
				if(itsProfileDataMap != null && itsProfileDataMap.containsKey(new StringBuilder(String.valueOf(aProfileNo)).toString()))
					aIsToAdd = false;
				if(aIsToAdd){
					if(!aChildProfileNameVector.contains(aProfileName))
						aChildProfileNameVector.add(aProfileName);
					aChildProfileMSLevelVector.add(aMSLevel);
					itsChildProfileNo_IndexMap.put(new StringBuilder(String.valueOf(aProfileNo)).toString(), new Integer(i));
				}
			}
		}

		itsChildProfileCmb.removeAllItems();
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
		itsChildProfileMSLevelVector.clear();
		itsChildProfileMSLevelVector.add(-1);  // For SELECT_ANY
		itsChildProfileMSLevelVector.add(-1);  // For SELECT_ALL
		for(int i=0; i<aChildProfileNameVector.size(); i++){
			if(itsTableModel.getRowCount()>0){
				boolean isAdded = true;
				for (int j=0; j<itsTableModel.getRowCount(); j++) {
					if(itsTableModel.getValueAt(j, 0).toString().equals(aChildProfileNameVector.get(i).toString())){
						isAdded = false;
						break;
					}
				}
				if(isAdded){
					itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
					itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
				}
			}
			else{
				itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
				itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
			}
		}

		itsChildProfileCmb.setEnabled(true);
		itsMSLevelCombo.setEnabled(true);
		itsChildProfileCmb.repaint();
	}

		
	/**
	 * Shared by the parent and child combos. A real selection enables the m/z, charge, child and
	 * MS level controls and loads the chosen profile's defaults; a placeholder selection clears
	 * them. Only a parent change resets the MS level filter and rebuilds the children.
	 */
	class myItemListener implements ItemListener{
	    public void itemStateChanged(ItemEvent theEvent) {
			if (theEvent.getStateChange() == ItemEvent.SELECTED && 
					!theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ANY"))
					&&
					!theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ALL"))
			) {
				itsPrecursorIonMZ.setEnabled(true);
				itsPrecursorIonMZ.setEditable(true);

				itsChargedStateCmb.setEnabled(true);
				itsChargedStateCmb.setEditable(true);
				itsChildProfileCmb.setEnabled(true);
				itsMSLevelCombo.setEnabled(true);
				if(theEvent.getSource().equals(itsSelectProfileCmb)){
					if(isForLCMSHTPSearch){
						// Setting the level fires MSLevelItemListener only if the index actually
						// changes, so the rebuild is also requested here.
						itsMSLevelCombo.setSelectedIndex(2);
						repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
					}else{
						itsMSLevelCombo.setSelectedIndex(0);
						createandUpdateCombobox();
					}
				}
				// Fills m/z and charge from the profile's default parameters, then reapplies the
				// demo restrictions.
				updateDefaultParam();
				disableItemsOfDemoMode();
		    }
			else if (theEvent.getStateChange() == ItemEvent.SELECTED && 
					(theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ANY")) 
							|| theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ALL")))
			) {
				itsPrecursorIonMZ.setText("");
				itsChargedStateCmb.removeAllItems();
				itsPrecursorIonMZ.setEnabled(false);
				itsPrecursorIonMZ.setEditable(false);
				
				itsChargedStateCmb.setEnabled(false);
				itsChargedStateCmb.setEditable(false);
				// The child and MS level controls are reset and disabled only when the parent
				// itself is a placeholder (index 0 or 1). A placeholder in the child combo leaves
				// them usable.
				if(itsSelectProfileCmb.getSelectedIndex() <= 1){
					if(itsChildProfileCmb.getItemCount() > 0)
						itsChildProfileCmb.setSelectedIndex(0);
					itsChildProfileCmb.setEnabled(false);
					if(isForLCMSHTPSearch)
						itsMSLevelCombo.setSelectedIndex(2);
					else 
						itsMSLevelCombo.setSelectedIndex(0);
					itsMSLevelCombo.setEnabled(false);
				}
			}
	    }
	}
	
	/**
	 * Rebuilds the full child list for the current parent, then keeps only the children at the
	 * chosen level. "All" stops after the rebuild, and "N/A" matches level 0. For example, levels
	 * [-1, -1, 2, 1, 2] with "2" keep items 2 and 4. Names already in the table are dropped, and
	 * the combo is disabled when only the two placeholders remain.
	 */
	private void repopulateChildComboForMsLevel(Object theSelectedMSLevel){
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		createandUpdateCombobox();
		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();

		int aMSLevel = -1;
		if(theSelectedMSLevel.toString().equals("All")){
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}else if(theSelectedMSLevel.toString().equals("N/A")){
			aMSLevel = 0;
		}else{
			aMSLevel = Integer.parseInt(theSelectedMSLevel.toString());
		}
		if(aMSLevel > -1){
			for (int i = 0; i < itsChildProfileCmb.getItemCount(); i++) {
				if(itsChildProfileCmb.getItemAt(i).toString().equals(MenuBundle.getValue("SELECT_ANY")) 
						|| itsChildProfileCmb.getItemAt(i).toString().equals(MenuBundle.getValue("SELECT_ALL")))
					continue;
				// The level is read at the same index as the item, which relies on the parallel
				// vector.
				int aChileProfileMSLevel = (Integer)itsChildProfileMSLevelVector.get(i);
				if(aChileProfileMSLevel == aMSLevel){
					aChildProfileNameVector.add(itsChildProfileCmb.getItemAt(i).toString());
					aChildProfileMSLevelVector.add(aChileProfileMSLevel);
				}
			}
		}
		
		itsChildProfileCmb.removeAllItems();
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
		itsChildProfileMSLevelVector.clear();
		itsChildProfileMSLevelVector.add(-1);  // For SELECT_ANY
		itsChildProfileMSLevelVector.add(-1);  // For SELECT_ALL
		for(int i=0; i<aChildProfileNameVector.size(); i++){
			if(itsTableModel.getRowCount()>0){
				boolean isAdded = true;
				for (int j=0; j<itsTableModel.getRowCount(); j++) {
					if(itsTableModel.getValueAt(j, 0).toString().equals(aChildProfileNameVector.get(i).toString())){
						isAdded = false;
						break;
					}
				}
				if(isAdded){
					itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
					itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
				}
			}
			else{
				itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
				itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
			}
		}
		if(itsChildProfileCmb.getItemCount() <= 2)
			itsChildProfileCmb.setEnabled(false);
		
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Looks up the profile number from the child and parent names when the child combo is enabled,
	 * or from the parent name alone otherwise. It then shows the profile's default precursor m/z
	 * and charges. A default below 160, or no defaults at all, clears both.
	 */
	private void updateDefaultParam() {
		int aProfileNo = 0;
		if(itsChildProfileCmb.isEnabled())
			aProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(
				itsChildProfileCmb.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString());
		else 
			aProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(
					itsSelectProfileCmb.getSelectedItem().toString(), null);
		DefaultParameter aParam = itsParentFrame.getGalmetiaModule().getDefaultParameters(aProfileNo);
		if (aParam != null) {
			try {
				if (aParam.getPrecursorMbyZ() >= 160){
					itsPrecursorIonMZ.setText(new StringBuilder().append(aParam.getPrecursorMbyZ()).toString());
					updateChargeState(aParam.getChargeList(),true,aParam.getSelChargeState());
				}
				else{
					itsPrecursorIonMZ.setText("");
					updateChargeState(null,false,-1);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			itsPrecursorIonMZ.setText("");
			updateChargeState(null,false,-1);
		}
	}

	private void showModDlg() {

        PeptideModInfoDlg aDlg= new PeptideModInfoDlg(itsParentFrame, itsXMLParameter);
		aDlg.showDlg();
	}
 
	
	
	class MyDefaultPeptideTableModel extends PDefaultTableModel{
    	
		Vector itsData;
    	public MyDefaultPeptideTableModel(Vector theRowData, Vector theColVector) {
    		super(theRowData, theColVector);
    		itsData = theRowData;
    	}
       
        public Class getColumnClass(int c) {
        	if (getValueAt(0, c) != null) {
	            return getValueAt(0, c).getClass();
            }
            else
            	return null;
        }
        
        /**
         * Does no sorting, which keeps peptide rows aligned with itsSelectedPeptideInfoList.
         */
        public int sortColumn(int theCol){
			return theCol;
		}
                
        public boolean isCellEditable(int row, int col) {
        	// Column 4 is always editable; column 6 only in rows listed in itsGSyte2ValidInfoList.
        	// indexOf boxes row to an Integer, matching the Integers that getGSite2ValidInfoList
        	// stores.
        	if(col == 4 || (col == 6 && itsGSyte2ValidInfoList.indexOf(row)!= -1)){
        		return true;
        	}
        	else
        		return false;
        }
    }
	
	
	
	/**
	 * Fixed demo inputs: the third enzyme from the end, zero missed cleavages, a built-in protein
	 * sequence, and index 1 for both adduct and ion mode. Any failure is printed and ignored.
	 */
	private void updateDEMOModeParam() {
		try {				
			itsEnzymeUsedCmb.setSelectedIndex(itsEnzymeUsedCmb.getItemCount() - 3);
			itsFirstNo_MisedcleavageChkBox.setSelected(true);
			String aProteinSeq = "MTMETQMSQNVCPRNLWLLQPLTVLLLLASADSQAAAPPKAVLKLEPPWINVLQEDSVTLTCQGARSPESDSIQWFHNGNLIPTHTQPSYRFKANNNDSGEYTCQTGQTSLSDPVHLTVLSEWLVLQTPHLEFQEGETIMLRCHSWKDKPLVKVTFFQNGKSQKFSHLDPTFSIPQANHSHSGDYHCTGNIGYTLFSSKPVTITVQVPSMGSSSPMGIIVAVVIATAVAAIVAAVVALIYCRKKRISARSTDPVKAAQFEPPGRQMIAIRKRQLEETNNDYETADGGYMTLNPRAPTDDDKNIYLTLPPNDHVNSNN";
			itsProtienseqArea.setText(aProteinSeq.trim());
			itsAdductComboBox.setSelectedIndex(1);
			itsIonModeComboBox.setSelectedIndex(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Accepts every combination of arguments; none of the parameters is consulted. Callers still
	 * pass the row's m/z, charge, profile number and minimum m/z, and they update the invalid sets
	 * from its answer.
	 */
	private boolean isValidDeconvolutedMZ(float thePrecIonMz,
            int theChargeState, int theProfileNo, float aMinMZ) {
		boolean isValid = true;
		// No restrictions are applied yet
		if(isValid)
			return isValid;
		return isValid;
	}
	
	/**
	 * Paints profile rows with two alternating light backgrounds, red text for rows
	 * isValidDeconvolutedMZ rejects, and selection colours on top. It also updates the invalid
	 * name and number sets as rows paint. Every row it reads has a numeric m/z and charge, because
	 * rows with a blank m/z are not added to the table.
	 */
	private class CustomTableCellRenderer extends DefaultTableCellRenderer{
		public Component getTableCellRendererComponent(
				JTable table,Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Values come from the model, so the hidden columns are reached by their model indices
			// even though the view lacks them.
			if(!isValidDeconvolutedMZ(Float.parseFloat(table.getModel().getValueAt(row, 3).toString()), 
					Integer.parseInt(table.getModel().getValueAt(row, 4).toString()),
					Integer.parseInt(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO).toString()),
					Float.parseFloat(table.getModel().getValueAt(row, HIDDEN_COL_MIN_MZ_OF_PROFILE).toString()))){
				if (row % 2 == 0){
					cell.setBackground(new Color(255, 255, 234));
				} 
				else{
					cell.setBackground(new Color(237, 248, 255));
				}
				cell.setForeground(Color.red);
				itsInvalidPIMZProfileNameSet.add(table.getModel().getValueAt(row, 0).toString());
				itsInvalidPIMZProfileNoSet.add(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO).toString());
			}else{
				if(itsInvalidPIMZProfileNameSet.contains(table.getModel().getValueAt(row, 0)))
					itsInvalidPIMZProfileNameSet.remove(table.getModel().getValueAt(row, 0));
				if(itsInvalidPIMZProfileNoSet.contains(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO)))
					itsInvalidPIMZProfileNoSet.remove(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO));
				if (row % 2 == 0){
					cell.setBackground(new Color(255, 255, 234));
				} 
				else{
					cell.setBackground(new Color(237, 248, 255));
				}
				cell.setForeground(Color.black);
				
			}
			if(isSelected){
				cell.setForeground(Utility.getSelectionFGColor());
				cell.setBackground(Utility.getSelectionBGColor());
			}
			return cell;
		}
	}
	
	//========================================================================
	//
	//End of the members
	//
	//========================================================================
	
	private void addProfilesScans()
	{
		// Adds the selected profile or scan, or all of them, to the table. It runs on the event
		// thread through invokeLater. The work happens in a background thread while a modal
		// progress dialog blocks here, and the combos are refreshed once that dialog closes.
		if(itsProfileDataMap == null){
			itsProfileDataMap = new HashMap();
		}
		
		
		List<String> aNotLoadedList = new ArrayList();
		
		Utility.getDecimalFormatInstance("#0.0##");
		
		// Profile numbers, as strings, of scans involved in quantitation. They are consulted only
		// when ServerInfo.isEE or ServerInfo.isTMT is set.
		List aTMTScanProfileNoList = itsParentFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getAllScanProfileNo();
		// Checks that one more profile still fits the limit before anything is built.
		if(!isValidProfilePeptideCountForSearch((itsProfileDataMap.size() + 1),false))
		{
			
			return;
		}
		
		// True when a single profile/scan is selected rather than "all"
		boolean isFlag = (!itsChildProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() != 1)
				|| (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() != 1);
		
		// A placeholder parent, or a placeholder child while children are offered, is refused. For
		// example, parent index 3 with the child combo disabled makes isFlag true; the child combo
		// enabled at index 1 makes it false and adds every listed child.
		if(itsSelectProfileCmb.getSelectedIndex() == 0 || (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() == 0))
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PROFILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		else if(itsMSLevelCombo.isEnabled() && !itsChildProfileCmb.isEnabled())
		{
			
			
			// An enabled level filter with a disabled child combo means no child is available, as
			// happens after a level filter leaves only the placeholders.
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PROFILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		else if(isFlag && itsPrecursorIonMZ.getText().equals(""))
		{
			// A single selection needs a precursor m/z and a non-empty charge.
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_MZ_VALUE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		else if(isFlag && itsChargedStateCmb.getSelectedItem() == null)
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		else if(isFlag && itsChargedStateCmb.getSelectedItem().toString().equals(""))
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		
		int aDoNothingOnCloseOption = WindowConstants.DO_NOTHING_ON_CLOSE;
		// Closing the window does nothing and Stop is disabled, so the dialog stays until the
		// worker disposes it.
		final DownLoadPrgDlg aProgDlg = new DownLoadPrgDlg(itsParentFrame, MSGBundle.getValue("ADDING_PROFILES/SCANS_TITLE_STATUS"), aDoNothingOnCloseOption);
		aProgDlg.setModal(true);
		aProgDlg.getStopOrCloseButton().setEnabled(false);
		aProgDlg.setMessage(MSGBundle.getValue("ADDING_PROFILES/SCANS"));
		itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("ADDING_PROFILES/SCANS_TITLE_STATUS"));
		Thread aThread = new Thread()
		{
			public void run()
			{
				try
				{
					int aChargeState = 0;
					
					try
					{
						// Parse failures are swallowed, so an odd charge text cannot stop the add.
						aChargeState = Integer.parseInt(itsChargedStateCmb.getSelectedItem().toString());
					}
					catch(Exception anExp){}
					
					// Charge state defaults to 1
					
					if(aChargeState < 1) aChargeState =1;
					
					PeptideParameter aTempPepParam = null;
					
					boolean aIsToProceedforPepParam = true;
					
					if(itsSelectProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() > 1)
					{
						aIsToProceedforPepParam = true;
						
						if(itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() > 1)
						{
							aIsToProceedforPepParam = true;
						}
						else if(itsChildProfileCmb.getSelectedIndex() == 1)
						{
							aIsToProceedforPepParam = false;
						}
					}
					else 
					{
						aIsToProceedforPepParam = false;
					}
					
					// Parameters for a single selection, filled only when isFlag is true.
					// Tolerances are converted with the entered precursor m/z, whereas setValues
					// passes 0.0.
					StandardSearchParameters aParam = new StandardSearchParameters();
					
					// Error tolerance units: 1 = Da, 2 = mDa, 3 = ppm
					if(isFlag)
					{
						aParam.setParentIon(itsPrecursorIonMZ.getValue());
						
						if(itsDaRbt.isSelected())
						{
							aParam.setErrorTolUnit(1);
						}
						else if(itsmDaRbt.isSelected())
						{
							aParam.setErrorTolUnit(2);
						}
						else if(itsPpmRbt.isSelected())
						{
							aParam.setErrorTolUnit(3);
						}
						
						if(itsPeakErrorDaRbt.isSelected())
						{
							aParam.setPeak_Error_Tol_Unit(1);
						}
						else if(itsPeakErrormDaRbt.isSelected())
						{
							aParam.setPeak_Error_Tol_Unit(2);
						}
						else if(itsPeakErrorPpmRbt.isSelected())
						{
							aParam.setPeak_Error_Tol_Unit(3);
						}
						
						if(aParam.getErrorTolUnit() == 3)
						{
							aParam.setParentIonError(itsParentIonError.getValue());
						}
						else
						{
							aParam.setParentIonError((float) Utility.getCalculated_ParentIonErrorForUnit(itsPrecursorIonMZ.getValue(), itsParentIonError.getValue(), aParam.getErrorTolUnit()));
						}
						
						if(aParam.getPeak_Error_Tol_Unit() == 3)
						{
							aParam.setPeakTolerance(itsPeaksErrorTol.getValue());
						}
						else
						{
							aParam.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(itsPrecursorIonMZ.getValue(), itsPeaksErrorTol.getValue(), aParam.getPeak_Error_Tol_Unit()));
						}
						
						aParam.setSelectedChargedItem(aChargeState + "");
					}
					
					Vector aAddVector = new Vector();
					DefaultParameter aParam1 = null;
					boolean aIsErrorInLoading = false;
					
					// Three cases follow: all children of one parent, one child, or, with the
					// child combo disabled, all parents or one parent.
					if(itsChildProfileCmb.isEnabled())
					{
						if(itsChildProfileCmb.getSelectedIndex() == 1)
						{
							aProgDlg.setProgressBarMaxValue(itsChildProfileCmb.getItemCount());
							int aTemp = 0;
							
							// Starts at 2 to skip the two placeholders.
							for(int i = 2; i < itsChildProfileCmb.getItemCount(); i++)
							{
								// Once one more profile would break the limit, it stops adding and
								// closes the progress dialog; rows already added stay.
								if(!isValidProfilePeptideCountForSearch((itsProfileDataMap.size() + 1),false)){
									
									aProgDlg.dispose();
									break;
									
								}
								
								// The child name together with the parent name identifies the
								// scan's profile number.
								int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(itsChildProfileCmb.getItemAt(i).toString(), itsSelectProfileCmb.getSelectedItem().toString());
								
								if(!itsProfileDataMap.containsKey("" + aSubProfileNo))
								{
									Vector aSubVector = new Vector();
									
									String aProfileName="";
									// In LCMS mode the row is named after the scan's parent
									// profile rather than the combo item. Either way the selected
									// parent follows in brackets.
									if(isForLCMSHTPSearch){
										int aParentProfileNo = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getParentProfileNo(aSubProfileNo);
										aProfileName = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileName(aParentProfileNo);
										aProfileName = aProfileName + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")";
									}
									else{
										aProfileName = itsChildProfileCmb.getItemAt(i).toString() + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")";
									}
									aSubVector.add(aProfileName);
									// Default parameters give spectrum ID, MS level, m/z and
									// charge. Values of 0, or an m/z below 160, become blank
									// cells.
									aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
									
									StandardSearchParameters aTempParam = new StandardSearchParameters();
									
									int aMSLevel;
									int aSpecID;  
									
									if(aParam1 != null)
									{
										aSpecID =  aParam1.getSpectrumId();
										
										if(aSpecID > 0)
											aSubVector.add(aParam1.getSpectrumId() + "");
										else
											aSubVector.add("");
										
										aMSLevel =  aParam1.getMSLevel();
										
										if(aMSLevel > 0)
											aSubVector.add(aParam1.getMSLevel() + "");
										else
											aSubVector.add("");
										
										double aMZ = aParam1.getPrecursorMbyZ();
										
										if(aMZ >= 160.0)
											aSubVector.add(aParam1.getPrecursorMbyZ() + "");
										else
											aSubVector.add("");
										
										// The default's selected charge is used only when a charge
										// list exists; otherwise the charge is 1.
										if(aParam1.getChargeList() != null && aParam1.getChargeList().size() != 0)
										{
											aSubVector.add(aParam1.getSelChargeState() + "");
											aTempParam.setSelectedChargedItem(aParam1.getSelChargeState() + "");
										}
										else
										{
											aSubVector.add("1");
											aTempParam.setSelectedChargedItem("1");
										}
										
										aTempParam.setParentIon(aParam1.getPrecursorMbyZ());
										
										if(itsDaRbt.isSelected())
										{
											aTempParam.setErrorTolUnit(1);
										}
										else if(itsmDaRbt.isSelected())
										{
											aTempParam.setErrorTolUnit(2);
										}
										else if(itsPpmRbt.isSelected())
										{
											aTempParam.setErrorTolUnit(3);
										}
										
										if(itsPeakErrorDaRbt.isSelected())
										{
											aTempParam.setPeak_Error_Tol_Unit(1);
										}
										else if(itsPeakErrormDaRbt.isSelected())
										{
											aTempParam.setPeak_Error_Tol_Unit(2);
										}
										else if(itsPeakErrorPpmRbt.isSelected())
										{
											aTempParam.setPeak_Error_Tol_Unit(3);
										}
										
										if(aTempParam.getErrorTolUnit() == 3)
										{
											aTempParam.setParentIonError(itsParentIonError.getValue());
										}
										else
										{
											// Tolerance conversion uses this scan's own default
											// m/z.
											aTempParam.setParentIonError((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsParentIonError.getValue(), aTempParam.getErrorTolUnit()));
										}
										
										if(aTempParam.getPeak_Error_Tol_Unit() == 3)
										{
											aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
										}
										else
										{
											aTempParam.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsPeaksErrorTol.getValue(), aTempParam.getPeak_Error_Tol_Unit()));
										}
									}
									else
									{
										// Without defaults the cells are blank and the charge is
										// 1, so the row later goes to the no-m/z list.
										aSubVector.add("");
										aSubVector.add("");
										aSubVector.add("");
										aSubVector.add("1");
										aTempParam.setSelectedChargedItem("1");
									}
									
									// Ion species parsing keeps the text between the bracket
									// tokens for the table cell. From that text, everything up to
									// "M+" or "M-" is cut and a "-H2O" suffix set aside. If
									// Utility.getAdductType returns 10, the rest becomes a
									// user-defined combination whose charge is used. Otherwise
									// "HCOO" becomes "Formate", anything containing Mg gets charge
									// 2 and the rest charge 1. The suffix is then put back.
									if(isForLCMSHTPSearch){
										MSProfileModule aMsProfileModule = 	(MSProfileModule)itsParentFrame.getProfileManager().getProfileModule();
										DefaultParameter aDefaultParameter = aMsProfileModule.getDefaultParameters(aSubProfileNo);
										// getCEFMSMSIonType must not return null here. An empty
										// text skips parsing but still adds an empty ion-species
										// cell.
										String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
										
										if(!aIonSpecies.isEmpty()){
											aIonSpecies = aIonSpecies.substring((aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT"))+1),aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
											
											// For example, "M+Na-H2O" gives "Na-H2O" after the
											// "M+" cut and "Na" once the suffix is set aside.
											String aTempStr = new String(aIonSpecies);
											
											if(aIonSpecies.indexOf("M+") != -1){
												
												aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M+")+2));
											}
											else if(aIonSpecies.indexOf("M-") != -1){
												aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M-")+2));
											}

											boolean isContainH2O = false;
											if(aTempStr.contains("-H2O")){
												aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
												isContainH2O=true;
											}
											
											// 10: user defined adduct type
											if(10 == Utility.getAdductType(aTempStr))
											{
												if(aTempStr.contains("+"))
												{
													// Splits at the first sign and pads it with spaces,
													// so "Na+K" becomes "Na + K". Text without a sign
													// gets " + 0H" appended.
													aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+")+1, aTempStr.length());
												}
												else if(aTempStr.contains("-"))
												{
													aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-")+1, aTempStr.length());
													
												}
												else
												{
													aTempStr = aTempStr + " + "  + "0H";
												}

												aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
												UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);
												
												if(isContainH2O){
													aTempStr=aTempStr+"-H2O";
													aUserDefAdductCombinationData.setIsWithWaterLoss(true);
												}

												aTempParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
												aTempParam.setIonSpecies(aTempStr);
												aTempParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
												aTempParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState()+"");
											}
											else{
												
												if(aTempStr.equalsIgnoreCase("HCOO"))
													aTempStr = "Formate";
												
												if(isContainH2O)
													aTempStr=aTempStr+"-H2O";
												
												aTempParam.setIonSpecies(aTempStr);
												
												aTempParam.setSelectedAdduct(aTempStr);
												
												if(aTempStr.contains("Mg"))
													aTempParam.setSelectedChargedItem("2");
												else
													aTempParam.setSelectedChargedItem("1");
											}
										}
										
										aSubVector.add(aIonSpecies);
									}
									
									
									// Optional columns are appended in the same order as the table
									// headers, so the hidden indices line up.
									if(isToDisplayLastSearch)
									{
										aSubVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getResultsSearchType_Tag(aSubProfileNo) + "");
									}
									
									// The last two elements are the hidden minimum m/z and the
									// profile number; lastElement is the profile number used as
									// the map key.
									aSubVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getMinMZFromProfileInfo(aSubProfileNo) + "");
									
									aSubVector.add(aSubProfileNo + "");
									
									// Only rows with an m/z are stored and removed from the combo;
									// the others are logged as needing an m/z.
									if(aSubVector.get(3).toString().trim().length() > 0)
									{
										if(!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(3).toString()), Integer.parseInt(aSubVector.get(4).toString()), Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
										{
											itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement().toString().trim());
											itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString().trim());
										}
										
										aProgDlg.increasePRogressBarValue();
										itsProfileDataMap.put(aSubVector.lastElement(), aTempParam);
										aAddVector.add(aSubVector);
										
										// i-- keeps the loop at the same index after the item is
										// removed, since later items shift down by one. For
										// example, removing item 3 moves item 4 to index 3, which
										// is visited next.
										int aIndex = i--;
										itsChildProfileCmb.removeItemAt(aIndex);
										// The MS level vector is shortened at the same index so it
										// stays parallel.
										itsChildProfileMSLevelVector.remove(aIndex);
										itsChildProfileNo_IndexMap.remove(aSubVector.lastElement());
									}
									else
									{
										itsNoMZProfiles.add(aSubVector);
									}
									
									// Scan rows tied to quantitation nodes are recorded here and
									// taken back out of the table later.
									if(ServerInfo.isEE || ServerInfo.isTMT)
									{
										// Checks for scan profiles involved in quantitation
										if(aTMTScanProfileNoList.contains(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()))
										{
											profileInvolvedInQuantitation(aSubVector, false);
											
										}
									}
									
								}
							}
							
							// The counter resets after reaching 500, calling Utility.getGC each
							// time.
							if(++aTemp == 500)
							{
								Utility.getGC();
								
								aTemp = 0;
							}
						}
						else
						{
							// A single child: only the name goes in now. Its values are appended
							// after these branches, from aParam1 and the entered m/z.
							aProgDlg.setProgressBarMaxValue(2);
							
							int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(itsChildProfileCmb.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString());
							
							if(isForLCMSHTPSearch){
								int aParentProfileNo = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getParentProfileNo(aSubProfileNo);
								String aParentProfileName = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileName(aParentProfileNo);
								
								aAddVector.add(aParentProfileName + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")");
							}
							else{
								aAddVector.add(itsChildProfileCmb.getSelectedItem().toString() + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")");
							}
							
							// A scan already in the table is refused with a message.
							if(itsProfileDataMap.containsKey("" + aSubProfileNo))
							{
								aProgDlg.dispose();
								
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROFILE_SELECTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
								
								return;
							}
							
							aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
						}
					}
					else if(itsSelectProfileCmb.getSelectedIndex() == 1)
					{
						// All parents: every profile in itsProfileDetailsList is considered, not
						// only those under a name shown in the combo.
						aProgDlg.setProgressBarMaxValue(itsProfileDetailsList.size());
						int aTemp = 0;
						
						for(int i = 0; i < itsProfileDetailsList.size(); i++)
						{
							if(!isValidProfilePeptideCountForSearch((itsProfileDataMap.size() + 1),false))
							{
								aProgDlg.dispose();
								break;
							}

							ProfileData aProfileData = (ProfileData)itsProfileDetailsList.get(i);
							int aProfileNo = aProfileData.getProfileNo();
							
							String aProfileName = "";
							
							if(isForLCMSHTPSearch){
								int aParentProfileNo = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getParentProfileNo(aProfileNo);
								aProfileName = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileName(aParentProfileNo);
							}
							else{
								aProfileName = aProfileData.getProfileName();
							}
							
							// The parent name is appended in brackets when there is one, matching
							// the naming of children.
							if(aProfileData.getParentName() != null && aProfileData.getParentName().length() > 0)
								aProfileName = aProfileName + " (" + aProfileData.getParentName() + ")";
							
							if(!itsProfileDataMap.containsKey("" + aProfileNo))
							{
								Vector aSubVector = new Vector();
								aSubVector.add(aProfileName);
								
								int aSubProfileNo = aProfileNo;
								aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
								
								StandardSearchParameters aTempParam = new StandardSearchParameters();
								
								int aMSLevel;
								int aSpecID;  
								
								if(aParam1 != null)
								{
									aSpecID =  aParam1.getSpectrumId();
									
									if(aSpecID > 0)
										aSubVector.add(aParam1.getSpectrumId() + "");
									else
										aSubVector.add("");
									
									aMSLevel =  aParam1.getMSLevel();
									
									if(aMSLevel > 0)
										aSubVector.add(aParam1.getMSLevel() + "");
									else
										aSubVector.add("");
									
									double aMZ = aParam1.getPrecursorMbyZ();
									
									if(aMZ >= 160.0)
										aSubVector.add(aParam1.getPrecursorMbyZ() + "");
									else
										aSubVector.add("");
									
									if(aParam1.getChargeList() != null && aParam1.getChargeList().size() != 0)
									{
										aSubVector.add(aParam1.getSelChargeState() + "");
										aTempParam.setSelectedChargedItem(aParam1.getSelChargeState() + "");
									}
									else
									{
										aSubVector.add("1");
										aTempParam.setSelectedChargedItem("1");
									}
									
									aTempParam.setParentIon(aParam1.getPrecursorMbyZ());
									
									if(itsDaRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(1);
									}
									else if(itsmDaRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(2);
									}
									else if(itsPpmRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(3);
									}
									
									if(itsPeakErrorDaRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(1);
									}
									else if(itsPeakErrormDaRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(2);
									}
									else if(itsPeakErrorPpmRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(3);
									}
									
									if(aTempParam.getErrorTolUnit() == 3)
									{
										aTempParam.setParentIonError(itsParentIonError.getValue());
									}
									else
									{
										aTempParam.setParentIonError((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsParentIonError.getValue(), aTempParam.getErrorTolUnit()));
									}
									
									if(aTempParam.getPeak_Error_Tol_Unit() == 3)
									{
										aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
									}
									else
									{
										aTempParam.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsPeaksErrorTol.getValue(), aTempParam.getPeak_Error_Tol_Unit()));
									}
								}
								else
								{
									aSubVector.add("");
									aSubVector.add("");
									aSubVector.add("");
									aSubVector.add("1");
									aTempParam.setSelectedChargedItem("1");
								}
								
								if(isForLCMSHTPSearch){
									MSProfileModule aMsProfileModule = 	(MSProfileModule)itsParentFrame.getProfileManager().getProfileModule();
									DefaultParameter aDefaultParameter = aMsProfileModule.getDefaultParameters(aSubProfileNo);
									String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
									
									if(!aIonSpecies.isEmpty()){
										aIonSpecies = aIonSpecies.substring((aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT"))+1),aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
										
										String aTempStr = new String(aIonSpecies);
										
										if(aIonSpecies.indexOf("M+") != -1){
											
											aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M+")+2));
										}
										else if(aIonSpecies.indexOf("M-") != -1){
											aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M-")+2));
										}

										boolean isContainH2O = false;
										if(aTempStr.contains("-H2O")){
											aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
											isContainH2O = true;
										}
										
										if(10 == Utility.getAdductType(aTempStr)){
											
											if(aTempStr.contains("+"))
											{
												aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+")+1, aTempStr.length());
											}
											else if(aTempStr.contains("-"))
											{
												aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-")+1, aTempStr.length());
												
											}
											else
											{
												aTempStr = aTempStr + " + "  + "0H";
											}
											
											aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
											UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);

											if(isContainH2O){
												aTempStr=aTempStr+"-H2O";
												aUserDefAdductCombinationData.setIsWithWaterLoss(true);
											}

											aTempParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
											aTempParam.setIonSpecies(aTempStr);
											aTempParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
											aTempParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState()+"");
											
										}
										else{
											
											if(aTempStr.equalsIgnoreCase("HCOO"))
												aTempStr = "Formate";
											
											if(isContainH2O)
												aTempStr=aTempStr+"-H2O";
											
											aTempParam.setIonSpecies(aTempStr);
											
											aTempParam.setSelectedAdduct(aTempStr);
											
											if(aTempStr.contains("Mg"))
												aTempParam.setSelectedChargedItem("2");
											else
												aTempParam.setSelectedChargedItem("1");
										}
									}
									
									aSubVector.add(aIonSpecies);
								}
								
								
								
								if(isToDisplayLastSearch)
								{
									aSubVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getResultsSearchType_Tag(aSubProfileNo) + "");
								}
								
								aSubVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getMinMZFromProfileInfo(aSubProfileNo) + "");
								aSubVector.add(aSubProfileNo + "");
								
								if(aSubVector.get(3).toString().trim().length() > 0)
								{
									// Check for invalid precursor m/z of deconvoluted scans
									// aSubVector.get(HIDDEN_COL_PROFILE_NO).toString() : Represents the index of Profile No in the Vector which is a hidden column
									//aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString() : Represents the index of Min MZ of the Profile o which the Scan belongs to in
									// the Vector whichis a hidden column 
									
									//aSubVector.get(3).toString() : Precursor m/z Value
									// aSubVector.get(4).toString() : Spectrum Charge 
									
									if(!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(3).toString()), Integer.parseInt(aSubVector.get(4).toString()), Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
									{
										// Storing invalid profile Names and Profile numbers to display the message stating invalid deconvoluted Scans
										
										itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement().toString().trim());
										itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString().trim());
									}
									
									aProgDlg.increasePRogressBarValue();
									aAddVector.add(aSubVector);
									itsProfileDataMap.put(aSubVector.lastElement(), aTempParam);
									((ArrayList)itsProfileNameDataMap.get(aProfileData.getParentName())).remove(aProfileData);
									// The profile was dropped from its parent's group; its name is
									// now removed from the parent combo, and the parent name goes
									// too when the group is empty.
									itsSelectProfileCmb.removeItem(aProfileName);
									itsParentProfileNoIndex.remove(aProfileName);
								}
								else
								{
									itsNoMZProfiles.add(aSubVector);
								}
								
								
								// Checks for scan profiles involved in quantitation
								if(ServerInfo.isEE || ServerInfo.isTMT)
								{
									if(aTMTScanProfileNoList.contains(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()))
											{
										profileInvolvedInQuantitation(aSubVector, true);
										
											}
								}
								
								if(((ArrayList)itsProfileNameDataMap.get(aProfileData.getParentName())).isEmpty())
								{
									itsSelectProfileCmb.removeItem(aProfileData.getParentName());
									itsParentProfileNoIndex.remove(aProfileData.getParentName());
								}
								
								// Garbage collection every 500 profiles
								
								if(++aTemp == 500)
								{
									Utility.getGC();
									
									aTemp = 0;
								}
							}
						}
					}
					else
					{
						// A single parent without children: the combo text names the row, and the
						// profile number is looked up with no parent.
						aProgDlg.setProgressBarMaxValue(2);
						
						aAddVector.add(itsSelectProfileCmb.getSelectedItem().toString());
						
						int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
						
						if(itsProfileDataMap.containsKey("" + aSubProfileNo))
						{
							aProgDlg.dispose();
							
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROFILE_SELECTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
							
							return;
						}
						
						aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
					}

					// For a single selection, add spectrum ID, MS level, precursor m/z and charge state
					if(isFlag && !aIsErrorInLoading)
					{
						// For single selections the spectrum ID and MS level come from the
						// defaults, but the m/z and charge come from the fields, so user-entered
						// values are what is stored.
						if(aParam1 != null)
						{
							int aSpecID =  aParam1.getSpectrumId();
							
							if(aSpecID > 0)
								aAddVector.add(aParam1.getSpectrumId() +"");
							else
								aAddVector.add("");
							
							int aMSLevel =  aParam1.getMSLevel();
							
							if(aMSLevel > 0)
								aAddVector.add(aParam1.getMSLevel() + "");
							else
								aAddVector.add("");
						}
						else
						{
							aAddVector.add("");
							aAddVector.add("");
						}
						
						// The field was checked non-empty above. A value below 160 is stored as a
						// blank cell, which sends the row to the no-m/z list.
						float aMZ = Float.parseFloat(itsPrecursorIonMZ.getText());
						
						if(aMZ >= 160.0F)
							aAddVector.add(itsPrecursorIonMZ.getText());
						else
							aAddVector.add("");
						
						aAddVector.add(aChargeState + "");
					}
						
					// Optional and hidden columns for a single child, in the same order as in the
					// loops. Parsed ion species settings go into aParam and replace the charge set
					// from the combo.
					if(itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() != 1)
					{
						int aSubProfileNo = 
							itsParentFrame.getProfileManager().getProfileModule().getProfileNo(itsChildProfileCmb.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString());
						
						if(isForLCMSHTPSearch){
							MSProfileModule aMsProfileModule = 	(MSProfileModule)itsParentFrame.getProfileManager().getProfileModule();
							DefaultParameter aDefaultParameter = aMsProfileModule.getDefaultParameters(aSubProfileNo);
							String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
							
							if(!aIonSpecies.isEmpty()){
								aIonSpecies = aIonSpecies.substring((aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT"))+1),aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
								
								String aTempStr = new String(aIonSpecies);
								
								if(aIonSpecies.indexOf("M+") != -1){
									
									aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M+")+2));
								}
								else if(aIonSpecies.indexOf("M-") != -1){
									aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M-")+2));
								}

								boolean isContainH2O = false;
								if(aTempStr.contains("-H2O")){
									aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
									isContainH2O = true;
								}
								
								if(10 == Utility.getAdductType(aTempStr)){
									
									if(aTempStr.contains("+"))
									{
										aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+")+1, aTempStr.length());
									}
									else if(aTempStr.contains("-"))
									{
										aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-")+1, aTempStr.length());
										
									}
									else
									{
										aTempStr = aTempStr + " + "  + "0H";
									}
									
									aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
									
									UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);

									if(isContainH2O){
										aTempStr=aTempStr+"-H2O";
										aUserDefAdductCombinationData.setIsWithWaterLoss(true);
									}
									
									aParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
									aParam.setIonSpecies(aTempStr);
									aParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
									aParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState()+"");
									
								}
								else{
									
									if(aTempStr.equalsIgnoreCase("HCOO"))
										aTempStr = "Formate";
									
									if(isContainH2O)
										aTempStr=aTempStr+"-H2O";
									
									aParam.setIonSpecies(aTempStr);
									
									aParam.setSelectedAdduct(aTempStr);
									
									if(aTempStr.contains("Mg"))
										aParam.setSelectedChargedItem("2");
									else
										aParam.setSelectedChargedItem("1");
								}
							}
							
							aAddVector.add(aIonSpecies);
						}
						
						
						if(isToDisplayLastSearch)
						{
							aAddVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getResultsSearchType_Tag(aSubProfileNo) + "");
						}
						
						aAddVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getMinMZFromProfileInfo(aSubProfileNo) + "");
						aAddVector.add(aSubProfileNo + "");
					}
					else if(!itsChildProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() != 1)
					{
						// The same columns for a single parent without children, with the profile
						// number looked up by name alone.
						int aSubProfileNo = 
							itsParentFrame.getProfileManager().getProfileModule().getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
						
						if(isForLCMSHTPSearch){
							MSProfileModule aMsProfileModule = 	(MSProfileModule)itsParentFrame.getProfileManager().getProfileModule();
							DefaultParameter aDefaultParameter = aMsProfileModule.getDefaultParameters(aSubProfileNo);
							String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
							
							if(!aIonSpecies.isEmpty()){
								aIonSpecies = aIonSpecies.substring((aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT"))+1),aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
								
								String aTempStr = new String(aIonSpecies);
								
								if(aIonSpecies.indexOf("M+") != -1){
									
									aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M+")+2));
								}
								else if(aIonSpecies.indexOf("M-") != -1){
									aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M-")+2));
								}

								boolean isContainH2O = false;
								if(aTempStr.contains("-H2O")){
									aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
									isContainH2O = true;
								}
								
								if(10 == Utility.getAdductType(aTempStr)){
									
									if(aTempStr.contains("+"))
									{
										aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+")+1, aTempStr.length());
									}
									else if(aTempStr.contains("-"))
									{
										aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-")+1, aTempStr.length());
										
									}
									else
									{
										aTempStr = aTempStr + " + "  + "0H";
									}
									
									aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);

									UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);

									if(isContainH2O)
									{
										aTempStr=aTempStr+"-H2O";
										aUserDefAdductCombinationData.setIsWithWaterLoss(true);
									}

									aParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
									aParam.setIonSpecies(aTempStr);
									aParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
									aParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState()+"");
									
								}
								else{
									
									if(aTempStr.equalsIgnoreCase("HCOO"))
										aTempStr = "Formate";
									
									if(isContainH2O)
										aTempStr=aTempStr+"-H2O";
									
									aParam.setIonSpecies(aTempStr);
									
									aParam.setSelectedAdduct(aTempStr);
									
									if(aTempStr.contains("Mg"))
										aParam.setSelectedChargedItem("2");
									else
										aParam.setSelectedChargedItem("1");
								}
							}
							
							aAddVector.add(aIonSpecies);
						}
						
						if(isToDisplayLastSearch)
						{
							aAddVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getResultsSearchType_Tag(aSubProfileNo) + "");
						}
						
						aAddVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getMinMZFromProfileInfo(aSubProfileNo) + "");
						aAddVector.add(aSubProfileNo + "");
					}
					
					// Multi-selection rows are added to the table in this second pass; their map
					// entries were written in the first.
					if(!isFlag)
					{
						aProgDlg.setProgressBarMaxValue(aAddVector.size());
						
						for(int i = 0; i < aAddVector.size(); i++)
						{
							try
							{
								Vector aSubVector = (Vector)aAddVector.get(i);
								
								// A row without an m/z does not reach the table, which keeps every
								// table row parseable for CustomTableCellRenderer.
								if(aSubVector.get(3).toString().trim().length() > 0)
								{
									itsTableModel.addRow(aSubVector);
								}
								else
								{
									itsNoMZProfiles.add(aSubVector);
								}
							}
							catch(Exception theexException)
							{
								break;
								
							}
						}
					}
					else
					{
						// Single row: added with aParam as its stored parameters when it has an
						// m/z.
						aProgDlg.setProgressBarMaxValue(2);
						
						
						
						if(aAddVector.get(3).toString().trim().length() > 0)
						{
							itsTableModel.addRow(aAddVector);
							
							
							// Check for invalid precursor m/z of deconvoluted scans
							// aSubVector.get(HIDDEN_COL_PROFILE_NO).toString() : Represents the index of Profile No in the Vector which is a hidden column
							//aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString() : Represents the index of Min MZ of the Profile o which the Scan belongs to in
							// the Vector whichis a hidden column 
							
							//aSubVector.get(3).toString() : Precursor m/z Value
							// aSubVector.get(4).toString() : Spectrum Charge 
							
							if(!isValidDeconvolutedMZ(Float.parseFloat(aAddVector.get(3).toString()), Integer.parseInt(aAddVector.get(4).toString()), Integer.parseInt(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aAddVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
							{
								// Storing invalid profile Names and Profile numbers to display the message stating invalid deconvoluted Scans
								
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
									profileInvolvedInQuantitation(aAddVector, false);
									
									}
							}
						
					}
					
					// The count label and the Edit and Remove buttons follow the new row count.
					itsTableModel.fireTableDataChanged();
					
					if(itsTableModel.getRowCount() > 0)
					{
						itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
						itsEditBttn.setEnabled(true);
						itsRemoveToBtn.setEnabled(true);
					}
					else
					{
						itsProfileCountLbl.setText(" ");
						itsEditBttn.setEnabled(false);
						itsRemoveToBtn.setEnabled(false);
					}
					
					if(aIsErrorInLoading)
					{
						ViewLog aVLObj = new ViewLog(itsParentFrame);
						PApplication.itsMessageDoc.clear();
						
						String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_2");
						
						for(String aStr : aNotLoadedList)
						{
							aMsg = aMsg + aStr + "\n";
						}
						
						PApplication.itsMessageDoc.insertNormalMsg(aMsg);
						aProgDlg.dispose();
						aVLObj.showLog(false);
					}
					
					// Lists every row skipped for lack of an m/z, then clears the list for the
					// next add.
					if(!itsNoMZProfiles.isEmpty())
					{
						ViewLog aVLObj = new ViewLog(itsParentFrame);
						PApplication.itsMessageDoc.clear();
						
						String aMsg = MSGBundle.getValue("PLEASE_PROVIDE_MZ_VALUES") + "\n\n";
						Iterator aIt = itsNoMZProfiles.iterator();
						
						while(aIt.hasNext())
						{
							Vector aVector = (Vector)aIt.next();
							aMsg = aMsg + aVector.get(0).toString() + "\n";
						}
						
						PApplication.itsMessageDoc.insertNormalMsg(aMsg);
						aProgDlg.dispose();
						aVLObj.showLog(false);
						
						itsNoMZProfiles.clear();
					}
					
					// Rows tied to quantitation nodes are reported with the names of all related
					// profiles, then removed from the table and the map. If no rows remain,
					// everything is reset and the method returns early, skipping the combo refresh
					// below.
					if((ServerInfo.isEE || ServerInfo.isTMT) && !itsQuantitationRelatedProfileVector.isEmpty()){
					ViewLog aVLObj = new ViewLog(itsParentFrame);					
					PApplication.itsMessageDoc.clear();
				 
					String aMsg = MSGBundle.getValue("GALMETIA_SEARCH_COND_1_FOR_HTP")+ "\n";
                
					int i=0;
                String aTempStr = "";
					
					for(Iterator aIt = itsQuantitationRelatedProfileVector.iterator();aIt.hasNext();){
						
						Vector aVector = (Vector)aIt.next();
						
						aMsg = aMsg + " " + aVector.get(0).toString()
						
						+ "\n";
                        
                        // Index i pairs each recorded row with its node list.
                        List aTemp = (List) itsAssociatedQuantitationNodeList.get(i);
                        
                        for(int j=0; j < aTemp.size(); j++){
                        	
                        	int aPrfileNo = (Integer) aTemp.get(j);
							
							if(aTempStr.isEmpty()){
                                	
								aTempStr = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileName(aPrfileNo);
                                	
							}else{
								
								String aNewName = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileName(aPrfileNo);
									
								if(!aTempStr.contains(aNewName)){
                                		
									// Each related profile name is added once, separated by
									// commas.
									aTempStr = aTempStr + ", " + aNewName;
                                }
                                
							}
							
                        }
                            
						
						i++;
						
                    }
					
					aMsg = aMsg + MSGBundle.getValue("GALMETIA_SEARCH_COND_2_FOR_HTP");
				
					aMsg = aMsg + "\n " + aTempStr ;

					PApplication.itsMessageDoc.insertNormalMsg(aMsg);
                        
					Vector aDataVector = new  Vector();
                        
					for(int aI=0; aI < itsTableModel.getDataVector().size(); aI++ ){
                            
						Vector aRowVector = itsTableModel.getDataVector().get(aI);
							
						String aProfileNo = (String)aRowVector.get(HIDDEN_COL_PROFILE_NO) ;
								
						// A row is kept unless its profile number, boxed to Integer, was marked
						// for deletion.
						if(itsProfileToBeDeleted.contains(new Integer(aProfileNo))){
                               	
							//Remove from Map
							itsProfileDataMap.remove(aProfileNo);
                         
                        }else {
                        	
							aDataVector.add(aRowVector);
                            
						}
							
					}
						
						
						if(itsProfileDataMap.size() == 0){
							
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
                         
						
						
						if(itsTableModel.getRowCount() > 0)
						{
							itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
							itsEditBttn.setEnabled(true);
							itsRemoveToBtn.setEnabled(true);
							
							if(!itsParentFrame.getApp().isActivated()){
								
								itsEditBttn.setEnabled(false);
									
							}
								
								
						}
						
						aProgDlg.dispose();
						aVLObj.showLog(false);
						PApplication.itsMessageDoc.clear();
						itsQuantitationRelatedProfileVector.removeAllElements();
						itsAssociatedQuantitationNodeList.clear();
					}
					
					// After one child is added, the child list is rebuilt without it.
					if(itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() > 1)
					{
						String aProfileNo = (String)aAddVector.lastElement();
						repopulateChildComboBox("" + aProfileNo, (String)itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem()),false);
					}
					
					// Only the two placeholders left means every child was added, so the parent
					// entry is removed and the parent combo rebuilt.
					if(itsChildProfileCmb.getItemCount() == 2)
					{
						itsChildProfileCmb.removeAllItems();
						itsChildProfileCmb.setEnabled(false);
						itsChildProfileMSLevelVector.clear();
						itsMSLevelCombo.setEnabled(false);
						itsSelectProfileCmb.removeItemAt(itsSelectProfileCmb.getSelectedIndex());
						itsSelectProfileCmb.setSelectedIndex(0);
						repopulateParentComboBox();
					}
					
					// A single childless parent is removed from the combo after the selection
					// moves to index 0. When only placeholders remain, the combo is cleared and
					// disabled.
					if(!itsChildProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() > 1)
					{
						int aSelIndex = itsSelectProfileCmb.getSelectedIndex();
						itsSelectProfileCmb.setSelectedIndex(0);
						itsSelectProfileCmb.removeItemAt(aSelIndex);
						
						if(itsSelectProfileCmb.getItemCount() == 2)
						{
							itsSelectProfileCmb.removeAllItems();
							itsSelectProfileCmb.setEnabled(false);
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				aProgDlg.setProgressBarMaxValue(aProgDlg.getProgressBarMaxValue() + 1);
				// Also runs after an exception, so the modal dialog closes and the status bar
				// returns to ready.
				aProgDlg.dispose();
				itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
			
			// Asks the profile module for the quantitation nodes tied to this profile. If there
			// are any, the profile is marked for deletion and the row and its node list are
			// recorded as a pair. For a single add with no nodes, the recorded rows are cleared
			// instead.
			private void profileInvolvedInQuantitation(Vector theSubVector, boolean theIsAddAllProfile) {
				
				int aProfileNo = Utility.getIntFromString(theSubVector.get(HIDDEN_COL_PROFILE_NO).toString());
				itsQuantitationNodesList =((MSProfileModule) itsParentFrame.getProfileManager().getProfileModule()).getQuantitationRelatedNodeNoList(aProfileNo);
				if(theIsAddAllProfile){
				if(!itsQuantitationNodesList.isEmpty()){
						itsProfileToBeDeleted.add(aProfileNo);
							itsQuantitationRelatedProfileVector.add(theSubVector);
							itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
								
							}
						
			}
				else{
				if(!itsQuantitationNodesList.isEmpty()){
					itsProfileToBeDeleted.add(aProfileNo);
					System.out.println("11111 aProfileNo  " + aProfileNo);
					itsQuantitationRelatedProfileVector.add(theSubVector);
					itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
						
					}
					else{
						
						itsQuantitationRelatedProfileVector.removeAllElements();
						}
					
				}		
			}
		};
		
		aThread.start();
		// Blocks until the worker disposes the dialog, since it was made modal above.
		aProgDlg.showDlg();
		
		// Editing is disabled while the application is not activated
		
		if(!itsParentFrame.getApp().isActivated())
		{
			itsEditBttn.setEnabled(false);
		}
		
		// Refreshes the child list with the remaining profiles, using the LCMS level filter or all
		// levels.
		if(isForLCMSHTPSearch){
			itsMSLevelCombo.setSelectedIndex(2);
			repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
		}
		else{
			itsMSLevelCombo.setSelectedIndex(0);
			createandUpdateCombobox();
		}
	}
	

	
	/**
	 * 
	 * This method will create the Error Tolerance Panel, which holds the
	 * parent ion error and the peak tolerance parameters.
	 * 
	 * This will also provide Da ,mDa,ppm unit for the the both type of the
	 * ERROR TOLERANCE PARAMETER.
	 * 
	 * default value will be DA fot both the error tolerance parameters.
	 */
	private JPanel createErrotTolerancePanel() {
		// Builds the parent ion error and peak tolerance rows, each with its own Da/mDa/ppm group.
		// Da is selected by default, matching the Da bounds the fields were created with.
		Border aErrToleranceBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		aErrToleranceBorder = BorderFactory.createTitledBorder(
				aErrToleranceBorder, MenuBundle.getValue("ERROR_TOLERANCE_HTP"));
		
		JPanel aErrTolerancePanel = new JPanel(new GridLayout(1, 1, 0, 0));		
		aErrTolerancePanel.setBorder(aErrToleranceBorder);
		JPanel aSearchLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel aNameLabel = new JLabel(new StringBuilder().append(MenuBundle.getValue("PARENT_ION_ERROR_HTP")).append(":").toString());
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_Z);
		
		aNameLabel.setLabelFor(itsParentIonError);
		
		aSearchLabelPanel.add(aNameLabel);
		aSearchLabelPanel.add(new JLabel("   +/-"), BorderLayout.WEST);
		
		aSearchLabelPanel.add(itsParentIonError);
		
		itsDaRbt = new JRadioButton("Da");
		itsmDaRbt = new JRadioButton("mDa");
		itsPpmRbt = new JRadioButton("ppm");
		
		itsDaRbt.setSelected(true);
		
		// creates button group for error errorTolerance unit for parent-ion-error
		ButtonGroup aTolButtonGroup = new ButtonGroup();
		
		aTolButtonGroup.add(itsDaRbt);
		aTolButtonGroup.add(itsmDaRbt);
		aTolButtonGroup.add(itsPpmRbt);

		// adds listener for radio button
		itsDaRbt.addActionListener(itsBtnListener);
		itsmDaRbt.addActionListener(itsBtnListener);
		itsPpmRbt.addActionListener(itsBtnListener);
		
		// sets action commands
		itsDaRbt.setActionCommand("Da");
		// These commands are what actions matches to call setMinMaxFor_DifferentUNIT for the right
		// field.
		itsmDaRbt.setActionCommand("mDa");
		itsPpmRbt.setActionCommand("ppm");
		
		aSearchLabelPanel.add(itsDaRbt);
		aSearchLabelPanel.add(itsmDaRbt);
		aSearchLabelPanel.add(itsPpmRbt);
		
		aNameLabel = new JLabel(new StringBuilder().append("            ").append(
				MenuBundle.getValue("PEAK_TOLERANCE_HTP").trim()).toString());

		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_K);
		JPanel aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		aSearchLabelPanel.add(aNameLabel);
		aSearchLabelPanel.add(new JLabel("   +/-"));
		aSearchLabelPanel.add(itsPeaksErrorTol);
		
		itsPeakErrorDaRbt = new JRadioButton("Da");
		itsPeakErrormDaRbt = new JRadioButton("mDa");
		itsPeakErrorPpmRbt = new JRadioButton("ppm");
		itsPeakErrorDaRbt.setSelected(true);
		
		// creates button group for error errorTolerance unit for peak error
		ButtonGroup aPeakErrorButtonGroup = new ButtonGroup();
		
		aPeakErrorButtonGroup.add(itsPeakErrorDaRbt);
		aPeakErrorButtonGroup.add(itsPeakErrormDaRbt);
		aPeakErrorButtonGroup.add(itsPeakErrorPpmRbt);

		// adds listener for radio button
		itsPeakErrorDaRbt.addActionListener(itsBtnListener);
		itsPeakErrormDaRbt.addActionListener(itsBtnListener);
		itsPeakErrorPpmRbt.addActionListener(itsBtnListener);
		
		// sets action commands
		itsPeakErrorDaRbt.setActionCommand("PeakDa");
		itsPeakErrormDaRbt.setActionCommand("PeakmDa");
		itsPeakErrorPpmRbt.setActionCommand("Peakppm");
		
		aSearchLabelPanel.add(itsPeakErrorDaRbt);
		aSearchLabelPanel.add(itsPeakErrormDaRbt);
		aSearchLabelPanel.add(itsPeakErrorPpmRbt);
		
		aNameLabel.setLabelFor(itsPeaksErrorTol);

		JPanel aTemp_2Panel = new JPanel(new BorderLayout());
		aTemp_2Panel.add(aTmpPnl, BorderLayout.NORTH);
		JLabel aNewLabel = new JLabel("          ");

		aErrTolerancePanel.add(aSearchLabelPanel);

		return aErrTolerancePanel;
	}

	/**
	 * this panel will provide field for include sub tree, and the default,
	 * fragmentation pattern and advance buttons.
	 */
	private JPanel createFiltringPanel() {
		// Puts the substituent checkbox on the left and the Default, Fragmentation pattern and
		// Advanced buttons on the right.
		JPanel aLowerPanel = new JPanel();
		aLowerPanel.setLayout(new javax.swing.BoxLayout(aLowerPanel, BoxLayout.LINE_AXIS));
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

	/**
	 * This panel will include the panel for the protien sequence and the
	 * SwissProt protien id.
	 */
	private JPanel createProtienSeqPanel() {
		/* PROTIEN SEQ panel */
		Border aProtSeqBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		// The ID field sits next to its radio; the sequence area sits in a scroll pane next to the
		// pasted-sequence radio.
		TitledBorder aProtSeqTitle = BorderFactory.createTitledBorder(aProtSeqBorder, MenuBundle.getValue("PROTIEN_SEQ"));

		aProtSeqTitle.setTitleJustification(TitledBorder.LEFT);
		JPanel aProtSeqPanel = new JPanel();
		aProtSeqPanel.setLayout(new javax.swing.BoxLayout(aProtSeqPanel, BoxLayout.PAGE_AXIS));
		aProtSeqPanel.setBorder(aProtSeqTitle);
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel aTemp2Panel = new JPanel();
		aTemp2Panel.setLayout(new javax.swing.BoxLayout(aTemp2Panel, BoxLayout.LINE_AXIS));
		aTempPanel.add(itsSwissProdProtienIDRbt);
		aTempPanel.add(new JLabel("      "));
		aTempPanel.add(itsSwissProdIDTxt);

		aProtSeqPanel.add(aTempPanel);
		aTemp2Panel.add(new JLabel("  "));

		/* PROTIEN SEQ AREA */
		aTemp2Panel.add(itsProtienSeqRadioBtn);
		JScrollPane aProtienSeqScrollPane = new JScrollPane(itsProtienseqArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		aProtienSeqScrollPane.setViewportView(itsProtienseqArea);
		aProtienSeqScrollPane.getViewport().setPreferredSize(new Dimension(235, 54));
		aTemp2Panel.add(aProtienSeqScrollPane);
		aProtSeqPanel.add(aTemp2Panel);
		return aProtSeqPanel;
	}

	/**
	 * This panel will include the Enzyme used and the Miscleavage.
	 */
	private JPanel createCleavageInfoPanel() {
		/* cleavage information panel */
		Border aCleavageInfoBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		// Enzyme row and missed-cleavage row for peptide generation.
		TitledBorder aCleavageInfoTitle = BorderFactory.createTitledBorder(aCleavageInfoBorder, MenuBundle.getValue("CLEAVAGE_INFORMATION"));

		aCleavageInfoTitle.setTitleJustification(TitledBorder.LEFT);
		JPanel aCleavageInfoPanel = new JPanel();
		aCleavageInfoPanel.setLayout(new javax.swing.BoxLayout(aCleavageInfoPanel, BoxLayout.Y_AXIS));
		aCleavageInfoPanel.setBorder(aCleavageInfoTitle);
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel aTemp2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		itsEnzymeUsedLbl = new JLabel(new StringBuilder().append(MenuBundle.getValue("ENZYME_USED")).append(":").toString());
		itsEnzymeUsedLbl.setDisplayedMnemonic(KeyEvent.VK_Z);

		itsEnzymeUsedCmb.setPreferredSize(new Dimension(130, 20));
		itsEnzymeUsedLbl.setLabelFor(itsEnzymeUsedCmb);
		aTempPanel.add(itsEnzymeUsedLbl);
		aTempPanel.add(new JLabel("                   "));
		aTempPanel.add(itsEnzymeUsedCmb);

		itsMiscleavageLbl = new JLabel(new StringBuilder().append(MenuBundle.getValue("NO_OF_MISSED_CLVG")).append(":").toString());

		itsMiscleavageLbl.setDisplayedMnemonic(KeyEvent.VK_M);

		// getNo_MisedCleavagePanel puts itsMiscleavageLbl in its own panel. Adding the label to
		// aTemp2Panel just below moves it, because a Swing component has one parent.
		JPanel aNo_MissedcleavagePanel = getNo_MisedCleavagePanel();
		itsMiscleavageLbl.setLabelFor(aNo_MissedcleavagePanel);

		aTemp2Panel.add(itsMiscleavageLbl);
		aTemp2Panel.add(aNo_MissedcleavagePanel);

		/* Enzyme used and Miscleavage rows */
		aCleavageInfoPanel.add(aTempPanel);
		aCleavageInfoPanel.add(aTemp2Panel);
		return aCleavageInfoPanel;
	}

	private JPanel createProtienModificationPanel() {
		// Four labelled combos. Their selections feed peptide generation and the change check in
		// validatePeptideModificationChanges.
		Border aProt_ModBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aProt_ModTitle = BorderFactory.createTitledBorder(aProt_ModBorder, MenuBundle.getValue("PROTIEN_MODIFICATION"));

		aProt_ModTitle.setTitleJustification(TitledBorder.LEFT);

		JPanel aProtModPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));

		JLabel aNameLabel = new JLabel(MenuBundle.getValue("N_TERMINAL"));
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_L);
		aNameLabel.setLabelFor(itsN_TerminalCmb);
		JLabel aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel);
		aProtModPnl.add(itsN_TerminalCmb);
		aProtModPnl.add(aBlankLable);

		aNameLabel = new JLabel(MenuBundle.getValue("C_TERMINAL"));
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_C);
		aNameLabel.setLabelFor(itsC_TerminalCmb);
		aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel);
		aProtModPnl.add(itsC_TerminalCmb);
		aProtModPnl.add(aBlankLable);

		aNameLabel = new JLabel(MenuBundle.getValue("CYSTEININE"));
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_Y);
		aNameLabel.setLabelFor(itsCysteineCmb);
		aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel);
		aProtModPnl.add(itsCysteineCmb);
		aProtModPnl.add(aBlankLable);

		aNameLabel = new JLabel(MenuBundle.getValue("METHIONINE"));
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_O);
		aNameLabel.setLabelFor(itsMethionineCmb);
		aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel);
		aProtModPnl.add(itsMethionineCmb);
		aProtModPnl.add(aBlankLable);

		aProtModPnl.setBorder(aProt_ModTitle);

		return aProtModPnl;
	}

	/**
	 * method to create the peptide information panel
	 */
	private JPanel createPeptidesInfoPanel() {

		// Puts the peptide table in a 105-pixel-high area, with Save as template and Update
		// modification on the left and Edit and Remove on the right. This is built after
		// createRedPanel, so these are the panels the buttons end up in.
		Border aPep_AnalysisBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aPep_AnalysisTitle = BorderFactory
				.createTitledBorder(aPep_AnalysisBorder, MenuBundle
						.getValue("PEPT_FR_ANALYSIS"));
		aPep_AnalysisTitle.setTitleJustification(TitledBorder.LEFT);

		JPanel aAddedPanel = new JPanel();
		aAddedPanel.setLayout(new javax.swing.BoxLayout(aAddedPanel,BoxLayout.Y_AXIS));

		JScrollPane aPane = new JScrollPane();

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
		aPanel.setPreferredSize(new Dimension(aAddedPanel.getWidth(),105));

		aAddedPanel.add(aPanel);
		JPanel aEditRemovePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aEditRemovePanel.add(itsEditPeptideBtn);
		aEditRemovePanel.add(itsRemovePeptideBtn);
		
		JPanel aSaveTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSaveTempPanel.add(itsSaveAsTemplateBtn);
		aSaveTempPanel.add(itsUpdateModificationBtn);
		
		JPanel aBottomPanel = new JPanel(new BorderLayout());
		aBottomPanel.add(aSaveTempPanel,BorderLayout.WEST);
		aBottomPanel.add(aEditRemovePanel,BorderLayout.EAST);
		
		aAddedPanel.add(aBottomPanel);

		return aAddedPanel;
	}

	/**
	 * This method will populate the peptide information panel it will add
	 * the data of peptide information as per the retrieved peptide list.
	 * @param thePeptidesList
	 */
	private void populatePeptideDataTable(List thePeptidesList) {
		// based on the peptides list populate the list and add theat as row in
		// the table
		if (thePeptidesList != null) {
			// Rebuilds both the table rows and itsSelectedPeptideInfoList from thePeptidesList in
			// one pass, so row i and list entry i are the same peptide. Row layout: blank number,
			// start-end, sequence, site and type for up to two sites with blanks where missing,
			// the mass as text, and the link label.
			itsSelectedPeptideInfoList = new ArrayList();
			Vector aDataVector = new Vector();
			Iterator aIterator = thePeptidesList.iterator();
			while (aIterator.hasNext()) {
				Vector aRowVector = new Vector();
				PeptideInfo aPeptideInfo = (PeptideInfo) aIterator.next();

				itsSelectedPeptideInfoList.add(aPeptideInfo);
				aRowVector.add("");
				aRowVector.add(aPeptideInfo.getStartEndPos());
				aRowVector.add(aPeptideInfo.getPeptideSeq());

				// For example, one site at relative position 3 of type "N-Galmetia" gives the
				// cells 3, "N-Galmetia", "", "". A peptide with no sites gives four blanks.
				if (aPeptideInfo.getSiteOfGlyList() != null && !aPeptideInfo.getSiteOfGlyList().isEmpty()) {
					for (int i = 0; i < aPeptideInfo.getSiteOfGlyList().size(); i++) {

						PepGSiteInformation aGsiteInfo = (PepGSiteInformation) aPeptideInfo.getSiteOfGlyList().get(i);

						aRowVector.add(aGsiteInfo.getSiteOfGlyRel());
						aRowVector.add(aGsiteInfo.getGalmetiaType());

						// if the glycosite info is 1 only
						if (aPeptideInfo.getSiteOfGlyList().size() == 1) {
							aRowVector.add("");
							aRowVector.add("");
						}

					}
				}

				else {
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");

				}

				aRowVector.add(new StringBuilder().append(aPeptideInfo.getPeptideMass()).toString());
				aRowVector.add(MenuBundle.getValue("VIEW_PEPTIDE_MODIFICATION"));

				aDataVector.add(aRowVector);

			}

			itsPeptideTableModel.getRowDataVector().removeAllElements();
			itsPeptideTableModel.setDataVector(aDataVector);
			itsPeptideTableModel.fireTableDataChanged();
			// Fills column 0 with 1 to n after the data change.
			updateFirstColumnOfPepDataTable();

			
		}
		// Runs even for a null list, so the button states always follow the row count.
		setEnableDisableComponent();
	}
	
	/**
	 * This method enables or disables the protein parameter components.
	 * @param theFlag
	 */
	public void updateProtienParametersPanel(boolean theFlag) {

		// Enables or disables the protein inputs together, clearing the text of the active protein
		// input. In demo mode the ID input stays off, and the pasted-sequence radio is selected
		// with a fixed sequence.
		itsEnzymeUsedCmb.setEnabled(theFlag);

		itsFirstNo_MisedcleavageChkBox.setEnabled(theFlag);
		itsSecondNo_MisedcleavageChkBox.setEnabled(theFlag);
		itsThirdNo_MisedcleavageChkBox.setEnabled(theFlag);
		
		if (itsSwissProdProtienIDRbt.isSelected()) {
			itsSwissProdIDTxt.setText("");
			itsSwissProdIDTxt.setEnabled(theFlag);
			itsSwissProdIDTxt.requestFocus();
		}

		else {
			itsProtienseqArea.setText("");
			itsProtienseqArea.setEnabled(theFlag);
			if(theFlag){
				itsProtienseqArea.setBackground(Color.white);
				itsProtienseqArea.requestFocus();
			}
			else
				itsProtienseqArea.setBackground(getParent().getBackground());
		}

		itsSwissProdProtienIDRbt.setEnabled(theFlag);
		itsProtienSeqRadioBtn.setEnabled(theFlag);
		itsGeneratePeptidesBtn.setEnabled(theFlag);
		itsMiscleavageLbl.setEnabled(theFlag);
		itsEnzymeUsedLbl.setEnabled(theFlag);
		
		if (!itsParentFrame.getApp().isActivated()) { // if not activated, only a fixed sample sequence is offered
			itsSwissProdProtienIDRbt.setEnabled(false);
			itsSwissProdIDTxt.setEnabled(false);

			itsProtienSeqRadioBtn.setSelected(true);
			itsProtienSeqRadioBtn.setEnabled(theFlag);
			itsProtienseqArea.setText("MTMETQMSQNVCPRNLWLLQPLTVLLLLASADSQAAAPPKAVLKLEPPWINVLQEDSVTLTCQGARSPESDSIQWFHNGNLIPTHTQPSYRFKANNNDSGEYTCQTGQTSLSDPVHLTVLSEWLVLQTPHLEFQEGETIMLRCHSWKDKPLVKVTFFQNGKSQKFSHLDPTFSIPQANHSHSGDYHCTGNIGYTLFSSKPVTITVQVPSMGSSSPMGIIVAVVIATAVAAIVAAVVALIYCRKKRISARSTDPVKAAQFEPPGRQMIAIRKRQLEETNNDYETADGGYMTLNPRAPTDDDKNIYLTLPPNDHVNSNN".trim());
						}
	}
	
	/**
	 * Creates the upper panel
	 * @return the panel with adduct, ion mode and product charge state selection
	 */
	private JPanel createUpperPanel()
	{
		// Creates itsAdductComboBox and itsIonModeComboBox, which setLayout, setValues and the
		// Search checks read, so it must run before them.
		final Border aSearchBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

		final JPanel aLeftLabelPanel = new JPanel();
		aLeftLabelPanel.setLayout(new BoxLayout(aLeftLabelPanel, BoxLayout.LINE_AXIS));

		/** Select Adduct by Combo Box*/
		JPanel aLeftLabelPanel_1 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel aNameLabel = new JLabel(MenuBundle.getValue("HIGH_ADDUCT") + ":" + "    ");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_C);
		// Precondition: the XML adduct list contains "Formate"; otherwise indexOf gives -1 and set
		// throws. The label replaces that entry, and setValues maps it back to "Formate".
		List aTempAdductList = new ArrayList(itsXMLParameter.getAdductList());
		aTempAdductList.set(aTempAdductList.indexOf("Formate"), "Formate (HCOO⁻ )");

		itsAdductComboBox = new PComboBox(aTempAdductList.toArray());
		itsAdductComboBox.setPreferredSize(new Dimension(120, 22));
		// The adducts listed here force positive ion mode, Formate forces negative, and any other
		// adduct leaves the ion mode free. Multiple adducts also enables the user combination
		// panel and fixes the product charge at item 0.
		itsAdductComboBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent ie)
			{
				if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Na") ||
						((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Li") ||
						((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("K") ||
						((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")||
						((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")||
                                                ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("NH4"))
				{
					itsIonModeComboBox.setSelectedItem("Positive");
					itsIonModeComboBox.setEnabled(false);
				}
				else if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Formate (HCOO⁻ )"))
				{
					itsIonModeComboBox.setSelectedItem("Negative");
					itsIonModeComboBox.setEnabled(false);
				}
				else
				{
					itsIonModeComboBox.setEnabled(true);
				}
				if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
				{
					itsOtherAdductPanel.setEnableOrDisable(true);

					itsProductChargeState.setSelectedIndex(0);
					itsProductChargeState.setEnabled(false);
				}
				else
				{
					itsOtherAdductPanel.setEnableOrDisable(false);

					itsProductChargeState.setEnabled(true);
				}
			}
		});

		aNameLabel.setLabelFor(itsAdductComboBox);
		aLeftLabelPanel_1.add(aNameLabel);
		aLeftLabelPanel_1.add(itsAdductComboBox);
		aLeftLabelPanel.add(aLeftLabelPanel_1);

		/** Miscellaneous Section*/
		final JPanel aMainSearchParameterPanel = new JPanel();
		aMainSearchParameterPanel.setLayout(new BoxLayout(aMainSearchParameterPanel, BoxLayout.PAGE_AXIS));
		aMainSearchParameterPanel.setBorder(aSearchBorder);

		/** Other Adducts*/
		JPanel aPanel_1 = new JPanel();
		aPanel_1.setLayout(new BoxLayout(aPanel_1, BoxLayout.LINE_AXIS));
		aNameLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS") + "      ");
		aPanel_1.add(aNameLabel);
		aPanel_1.add(itsOtherAdductPanel);

		final JPanel aLeftPanel_2 = aPanel_1;
		aLeftPanel_2.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 0));

		/** SEctions FOr Ion Mode */
		JPanel aLeftLabelPanel_ION = new JPanel();
		aLeftLabelPanel_ION.setLayout(new BorderLayout());
		aNameLabel = new JLabel(MenuBundle.getValue("HIGH_ION_MODE") + ":");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_I);
		// Index 0 is negative and 1 positive. setValues stores this index, and the mass functions
		// pass index + 1.
		String ar[] =
		{
				MenuBundle.getValue("NEGATIVE"), MenuBundle.getValue("POSITIVE")
		};
		itsIonModeComboBox = new PComboBox(ar);
		itsIonModeComboBox.setPreferredSize(itsAllCmbDimension);
		itsIonModeComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				itsIonModeComboBox.setToolTipText((String) itsIonModeComboBox.getSelectedItem());
			}
		});

		aNameLabel.setLabelFor(itsIonModeComboBox);
		final JLabel aN3 = new JLabel("  ");
		final JPanel aIonModePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aIonModePanel.add(aNameLabel);
		aIonModePanel.add(itsIonModeComboBox);
		aLeftLabelPanel.add(aIonModePanel);
		aLeftLabelPanel.add(Box.createHorizontalStrut(210));

		aLeftLabelPanel_ION.add(aLeftPanel_2, BorderLayout.WEST);

		aNameLabel = new JLabel("    " + MenuBundle.getValue("PRODUCT_CHARGE_STATE"));
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_O);
		aNameLabel.setLabelFor(itsProductChargeState);
		final JPanel aProductChargeStatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aProductChargeStatePanel.add(aNameLabel);
		itsProductChargeState.setPreferredSize(new Dimension(160, 22));
		aProductChargeStatePanel.add(itsProductChargeState);
		aLeftLabelPanel_ION.add(aProductChargeStatePanel, BorderLayout.EAST);

		aMainSearchParameterPanel.add(aLeftLabelPanel);
		aMainSearchParameterPanel.add(aLeftLabelPanel_ION);

		final JPanel aSearchParameterPanel_3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aLabel = new JLabel(" ");
		aLabel.setPreferredSize(new Dimension(50, 20));
		aSearchParameterPanel_3.add(aLabel);
		aSearchParameterPanel_3.add(itsOtherAdductPanel.getSelectAdductBtn());

		aMainSearchParameterPanel.add(aSearchParameterPanel_3);

		return aMainSearchParameterPanel;
	}

	
        /**
         * Creates the galmetia parameter panel.
         * @return the titled panel holding the galmetia search parameters
         */
        private JPanel CreateNewSearchPanel()
	{

            // Builds the galmetia screen's parameters from top to bottom: adduct and ion mode,
            // tolerances, filter buttons, profile selection, then intensity filter.
            // createUpperPanel must come first because it creates the adduct and ion mode combos
            // that the later listeners read.
            final JPanel aPanel = new JPanel();

            aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));

            final TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_PARAM"));
            aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
            aPanel.setBorder(aSearchTitleBorder);

            aPanel.add(createUpperPanel());
            aPanel.add(createErrotTolerancePanel());      // Create error-tolerance Pane
            aPanel.add(createFiltringPanel());           // Create Filtring Panel
            aPanel.add(createProfilePanel());            // Create Profile Panel
            aPanel.add(createIntensityFilterPanel());    // Create Intensity Filter Panel

            return aPanel;
	}
        

       /**
	 * Creates the panel holding the report generation controls.
	 * 
	 * @return JPanel
	 */
	private JPanel createCustomizeButtonPanel()
	{

		// Report export options: the HTML and CSV radios and the customise button are enabled only
		// while Generate report is checked, and unchecking it clears both radios.
		itsGenerateReportChkBox = new JCheckBox(MenuBundle.getValue("GENERATE_REPORT_GPQA"));
		itsGenerateReportChkBox.setMnemonic(KeyEvent.VK_N);

		itsGenerateReportChkBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
                            if(!itsGenerateReportChkBox.isSelected())
                            {
                                itsHTMLRBttn.setSelected(false);
                                itsCSVRBttn.setSelected(false);
                            }
                            itsHTMLRBttn.setEnabled(itsGenerateReportChkBox.isSelected());
                            itsCSVRBttn.setEnabled(itsGenerateReportChkBox.isSelected());

                            itsCustomizeReportBtn.setEnabled(itsGenerateReportChkBox.isSelected());
                        }
		});

		itsHTMLRBttn = new JRadioButton(MenuBundle.getValue("HTML"));
		itsHTMLRBttn.setSelected(true);

		itsCSVRBttn = new JRadioButton(MenuBundle.getValue("CSV"));

		itsHTMLRBttn.setEnabled(itsGenerateReportChkBox.isSelected());
		itsCSVRBttn.setEnabled(itsGenerateReportChkBox.isSelected());

		final ButtonGroup aBtnGrp = new ButtonGroup();

		aBtnGrp.add(itsHTMLRBttn);
		aBtnGrp.add(itsCSVRBttn);

		final JPanel aExportPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aExportPanel.add(itsGenerateReportChkBox);
                
		aExportPanel.add(itsCustomizeReportBtn);
		
		return aExportPanel;
	}


        private JPanel createProtienPeptideInfoPanel()
        {
            // First screen: protein, cleavage and peptide panels, then Next, Cancel and Help.
            final JPanel aPanel = new JPanel();
            aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
            aPanel.add(createSearchPanel());
            aPanel.add(createNextBtnPanel());
            return aPanel;
        }

        private JPanel createGalmetiaProfilePanel()
        {
            // Second screen: galmetia parameters, then Previous alongside Search, Cancel and Help.
            final JPanel aPanel = new JPanel();
            aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
            aPanel.add(CreateNewSearchPanel());
            aPanel.add(createPreviousBtnPanel());
            return aPanel;
	}
        
        private JPanel createNextBtnPanel()
        {
            final JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
            aPanel.add(itsNextBtn);
            aPanel.add(itsCancel1Btn);
            aPanel.add(itsHelp1Btn);

            return aPanel;
        }

        private JPanel createPreviousBtnPanel()
        {
            final JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            aPanel.add(itsPreviousBtn);

            JPanel aFinalPanel = new JPanel();
            aFinalPanel.setLayout(new BoxLayout(aFinalPanel, BoxLayout.LINE_AXIS));
            aFinalPanel.add(aPanel);
            aFinalPanel.add(createButtonPanel());
            return aFinalPanel;
        }

	public List<Float>getPeptideMassList()
	{
		// Reads column 7 of every peptide row as a float; the list follows the row order.
		List aList = new ArrayList();

		for(int i = 0; i < itsPeptideTableModel.getRowCount(); i++)
		{
			aList.add(Float.parseFloat(itsPeptideTableModel.getValueAt(i,7).toString()));
		}

		return aList;
	}

	public List getProfilesDeconvolutedMassList()
	{
		// For each profile row, converts precursor m/z (column 3) and charge (column 4) to a mass
		// with Utility.calculateMass_From_MZ. It uses the mass of the chosen adduct or user
		// combination and the ion mode index plus one.
		List aList = new ArrayList();

		for(int i = 0; i < itsTableModel.getRowCount(); i++)
		{
			double aPrecursurIon_MZ = Double.parseDouble(itsTableModel.getValueAt(i,3).toString());
			int aChargeState = Integer.parseInt(itsTableModel.getValueAt(i,4).toString());

			//Get correct Adduct Mass
			double aAdductMass = 0.0;
			if(((itsAdductComboBox.getSelectedItem().toString()).equals("Multiple Adducts")))
			{
				aAdductMass = Utility.getUserDefAdductCombinationMass(itsOtherAdductPanel.getUserDefAdductCombinationData());
			}
			else
			{
				aAdductMass = Utility.getAdductMassValue((itsAdductComboBox.getSelectedItem().toString()));
			}

			double aCalculatedDeconvulatedMass = Utility.calculateMass_From_MZ(aPrecursurIon_MZ, aAdductMass, false, "", 0.0f
					, aChargeState, (itsIonModeComboBox.getSelectedIndex() + 1), 1, itsOtherAdductPanel.getUserDefAdductCombinationData());

                        aList.add(aCalculatedDeconvulatedMass);
		}

		return aList;
	}

	/**
	 * One profile row's mismatch record: its name, its row index in the profile table, and the
	 * peptide row indices that failed both the tolerance check and the mass difference check.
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
			StringBuffer aStrBufr = new StringBuffer();
			aStrBufr.append("itsProfileName = " + itsProfName + "\n");
                        aStrBufr.append("itsRowList = " + itsUnMatchedRows + "\n");
			aStrBufr.append("-----------------------------------------------------------------------------------------------------------  ");
			return aStrBufr.toString();
		}
	}

	/**
	 * Column 3 values as stored, one per profile row.
	 */
	public List getPrecursorIonMzList()
	{
		List aList = new ArrayList();
		for(int i = 0; i < itsTableModel.getRowCount(); i++)
		{
			aList.add(itsTableModel.getValueAt(i,3));
		}
		return aList;
	}

	/**
	 * With Multiple Adducts, every row reports the user combination's charge; otherwise each row
	 * reports its column 4 text. The list's size sets how many profiles
	 * getUnmatchedPeptidesAndProfilesInfoList checks.
	 */
	public List getProfileChargeStateList()
	{
		List aList = new ArrayList();
                int aUserDefAdductCombination_ChargeState = 0;
                //Get ProductChargeState
                if((itsAdductComboBox.getSelectedItem().toString()).equalsIgnoreCase("Multiple Adducts"))
                {
                    aUserDefAdductCombination_ChargeState = itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState();
                }

		for(int i = 0; i < itsTableModel.getRowCount(); i++)
		{
			if((itsAdductComboBox.getSelectedItem().toString()).equalsIgnoreCase("Multiple Adducts"))
			{
                            aList.add(aUserDefAdductCombination_ChargeState);
			}
			else
			{
                            aList.add(itsTableModel.getValueAt(i,4));
			}
		}

		return aList;
	}

        public List getUnmatchedPeptidesAndProfilesInfoList()
	{
            // For each profile row, compares its deconvoluted mass with every peptide mass.
            // Peptides within the parent ion error field's value pass and are stored in
            // itsTolCriteriaSpecialPepProfileMap; the value is compared as entered, whatever unit
            // is selected. A failed peptide is kept as unmatched only when the profile mass
            // exceeds it by less than the allowed difference.
            List aUnmatchedPeptideList = new ArrayList();

            List aDeconvolutedMassList = getProfilesDeconvolutedMassList();
            List aProfileChargeStateList = getProfileChargeStateList();

            List aPeptideMassList = getPeptideMassList();

            double aIonModeType_One_OR_Two = 0.0d;
            if(((itsIonModeComboBox.getSelectedItem().toString()).trim().equalsIgnoreCase("Positive")))
            {
                aIonModeType_One_OR_Two = 2.0d;
            }
            else
            {
                aIonModeType_One_OR_Two = 1.0d;
            }

            //Get correct Adduct Mass
            double aAdductMass = 0.0;
            if(((itsAdductComboBox.getSelectedItem().toString()).equals("Multiple Adducts")))
            {
               aAdductMass = Utility.getUserDefAdductCombinationMass(itsOtherAdductPanel.getUserDefAdductCombinationData());
            }
            else
            {
               aAdductMass = Utility.getAdductMassValue((itsAdductComboBox.getSelectedItem().toString()));
            }


            for(int i = 0;  i < aProfileChargeStateList.size();  i++)
            {
                UnmatchedPeptidesAndProfilesInfo aUnmatchedPeptidesAndProfilesInfo = new UnmatchedPeptidesAndProfilesInfo();
                aUnmatchedPeptidesAndProfilesInfo.setProfName((String)itsTableModel.getValueAt(i,0));
                aUnmatchedPeptidesAndProfilesInfo.setProfileRowIndex(i);
                /***************************** Get Unmatched Rows on Tolerance criteria *******************************************/
                List aFailedPeptideRowListForErrorToleranceCheck = new ArrayList();
                List aPassedRowList = new ArrayList();
                for(int j = 0;  j < aPeptideMassList.size();  j++)
                {
                    double aPeptideMass = Double.parseDouble(aPeptideMassList.get(j).toString());

                    try
                    {
                        // For example, profile mass 2000.0, peptide mass 1999.7 and a field value
                        // of 0.5 give a difference of 0.3, which passes.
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
                //Put all passed peptide rows into the map, keyed by profile name.
                if(aPassedRowList.size() > 0)
                {
                    itsTolCriteriaSpecialPepProfileMap.put(aUnmatchedPeptidesAndProfilesInfo.getprofnamString(),aPassedRowList);
                }
                /****************  Check Mass Difference Contraint only for failed rows of tolerance constraint ************************/
                if(aFailedPeptideRowListForErrorToleranceCheck.size() > 0)
                {
                    List aFailedPeptideRowListForMassDiffCheck = new ArrayList();
                    for(int j = 0;  j < aPeptideMassList.size();  j++)
                    {
                        if(aFailedPeptideRowListForErrorToleranceCheck.contains(j))
                        {
                            double aAllowableDifference = 0.0d;
                            // When column 6 is filled, the allowed difference is the sum of two
                            // terms, one from column 4 and one from column 6. Each term is 162.0
                            // for "N-Galmetia" and 132.0423 for anything else. For example, N-Galmetia
                            // in both columns gives 324.0, and mixed values give 294.0423.
                            if(!itsPeptideTableModel.getValueAt(j, 6).toString().trim().isEmpty())
                            {
                                double aAllowableDifference1, aAllowableDifference2;
                                if(itsPeptideTableModel.getValueAt(j, 4).toString().trim().equalsIgnoreCase("N-Galmetia"))
                                {
                                    aAllowableDifference1 = 162.0d;
                                }
                                else
                                {
                                    aAllowableDifference1 = 132.0423d;
                                }

                                if(itsPeptideTableModel.getValueAt(j, 6).toString().trim().equalsIgnoreCase("N-Galmetia"))
                                {
                                    aAllowableDifference2 = 162.0d;
                                }
                                else
                                {
                                    aAllowableDifference2 = 132.0423d;
                                }

                                aAllowableDifference = aAllowableDifference1 + aAllowableDifference2;
                            }
                            else
                            {
                                if(itsPeptideTableModel.getValueAt(j, 4).toString().trim().equalsIgnoreCase("N-Galmetia"))
                                {
                                    aAllowableDifference = 162.0d;
                                }
                                else
                                {
                                    aAllowableDifference = 132.0423d;
                                }
                            }

                            // For example, profile 2000 and peptide 1900 with only a first type of
                            // "N-Galmetia": 100 is below 162.0, so the peptide is unmatched; with
                            // a profile of 2200 the difference of 300 is not. A profile lighter
                            // than the peptide always counts as unmatched.
                            if(Double.parseDouble(aDeconvolutedMassList.get(i).toString()) - Double.parseDouble(aPeptideMassList.get(j).toString()) < aAllowableDifference)
                            {
                                aFailedPeptideRowListForMassDiffCheck.add(j);
                            }
                        }
                    }

                    if(aFailedPeptideRowListForMassDiffCheck.size() > 0)
                    {
                        aUnmatchedPeptidesAndProfilesInfo.SetUnMatchedRows(aFailedPeptideRowListForMassDiffCheck);
                        aUnmatchedPeptideList.add(aUnmatchedPeptidesAndProfilesInfo);
                    }
                }
            }

            return aUnmatchedPeptideList;
	}

	/**
	 * @return The indices of the peptide rows whose column 5 is not empty.
	 */
	public List getGSite2ValidInfoList()
	{
		// A filled second-site cell holds the site value, so only the "" that
		// populatePeptideDataTable writes counts as empty.
		List aList = new ArrayList();

		for(int i = 0; i < itsPeptideTableModel.getRowCount(); i++)
		{
			if(!"".equals(itsPeptideTableModel.getValueAt(i, 5)))
                        {
                            aList.add(i);
                        }
		}

		return aList;
	}

	/**
	 * This is used as the model for the ProtienSequence.
	 */
	class ProtienSequenceDocument extends PlainDocument
	{

		/*
		 * (non-Javadoc)
		 *
		 * @see javax.swing.text.AbstractDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
		 */
		public void insertString(int theOffset, String theStr, AttributeSet theAttributeSet) throws BadLocationException
		{
			// Drops characters outside the allowed amino acid set, then uppercases the rest before
			// inserting. For example, pasting "ab1c" inserts "AC".
			int aCount = theStr.length();
			StringBuffer aSourceStr = new StringBuffer();
			for (int i = 0; i < aCount; i++)
			{
				if (isValidChar(theStr.charAt(i)))
				{
					aSourceStr.append(theStr.charAt(i));
				}
			}

			String aString = aSourceStr.toString();
			aString = aSourceStr.toString().toUpperCase();

			super.insertString(theOffset, aString, theAttributeSet);

		}

		/**
		 * Checks for the valid character of the peptide sequence.
		 *
		 * @param theChar
		 * @return true if the character is an allowed amino acid code
		 */
		public boolean isValidChar(char theChar)
		{
			// Case-insensitive membership test against the allowed set, which also admits X.
			char[] aAllowedChar =
			{
					'A', 'R', 'N', 'D', 'C', 'E', 'Q', 'G', 'H', 'I', 'L', 'K', 'M', 'F', 'P', 'S', 'T', 'W', 'Y', 'V', 'X'
			};
			String aStr = new String(aAllowedChar);
			if (aStr.trim().length() != 0)
			{
				int aIndex = aStr.toUpperCase().indexOf(Character.toUpperCase(theChar));
				if (aIndex == -1)
				{
					return false;
				}
			}
			return true;
		}
	}

/**
 * One listener class for the peptide buttons, the two peptide-source radios and the template
 * combo, dispatching on the event source.
 */
class PeptideTableActionListener implements ActionListener{
		
		public void actionPerformed(ActionEvent theEvent)
		{
			if(theEvent.getSource().equals(itsEditPeptideBtn))
			{
				// Commits any open cell edit first, so the galmetia type columns read by
				// getUpdatedPeptideInfoList include the value being typed.
				updateCellEditedValue_IfAny(itsPepDataTable);
				
				// Exactly one peptide row must be selected.
				if(itsPepDataTable.getSelectedRow() == -1)
				{
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PEPTIDE_TO_EDIT"), 
							                      PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				int aMultiRow[] = itsPepDataTable.getSelectedRows();
				if(aMultiRow.length > 1)
				{
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ONLY_ONE_PEPTIDE"), 
			                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				int aSelectedRowIndex = itsPepDataTable.getSelectedRow();
				
				if(!validatePeptideModificationChanges())
				{
					return;
				}
				int aIndex = aSelectedRowIndex;
				List aList=new LinkedList();
				// The dialog gets a copy of the current list with table edits applied, and the
				// peptide at the selected index is edited.
				aList.addAll(getUpdatedPeptideInfoList());
				
				PeptideInfo aPeptideInfoObj = (PeptideInfo) aList.get(aIndex);
				PeptideInfoDialog aDialog = new PeptideInfoDialog(itsParentFrame, aPeptideInfoObj,itsXMLParameter,
						                                     itsGPQCManager.getPeptideModificationsCompositeDataObject(aPeptideInfoObj),aList);
				aDialog.setEditablity();
				int aResult = aDialog.showDlg();
				
				// On 0, the edited peptide replaces the one at the same index and the table is
				// rebuilt, keeping the alignment; the row is then selected again.
				if(aResult == 0)
				{
					if(!itsSelectedPeptideInfoList.isEmpty()) {
						itsSelectedPeptideInfoList.remove(aIndex);
					}
					itsSelectedPeptideInfoList.add(aIndex, aDialog.getPeptideInfoObj());					
					populatePeptideDataTable(itsSelectedPeptideInfoList);
					itsPepDataTable.setRowSelectionInterval(aIndex, aIndex);
					
					updateProtienModificationValues();					
				}
				itsGSyte2ValidInfoList=getGSite2ValidInfoList();
				
			}
			if(theEvent.getSource().equals(itsRemovePeptideBtn))
			{
				removePeptidesFromTable(theEvent);
			}
			
			if(theEvent.getSource().equals(itsSaveAsTemplateBtn)){
				updateCellEditedValue_IfAny(itsPepDataTable);
				// Saving needs peptides in both the list and the table.
				if(itsSelectedPeptideInfoList.isEmpty() || itsPeptideTableModel.getRowCount()==0)
				{
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ADD_PEPTIDES_TO_SAVE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				SavePeptideTemplateDlg aSavePeptideTemplateDlg = new SavePeptideTemplateDlg(itsParentFrame,MenuBundle.getValue("SAVE_PEPTIDE_TMP"));
				 if(aSavePeptideTemplateDlg.showDlg()==0){
				 	PeptideTemplateParameters aPeptideTemplateParameters = new PeptideTemplateParameters();
				 	aPeptideTemplateParameters.setPeptideTemplateName(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName());
				 	
				 	LinkedList aList = new LinkedList();
				    aList.addAll(getUpdatedPeptideInfoList());
					
					aPeptideTemplateParameters.setPeptideInfoObjList(aList);
					// A false result means the name already exists, and nothing is saved.
					if(!itsParentFrame.getGalmetiaModule().addPeptideTemplate(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName(),aPeptideTemplateParameters)){
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("TEMPLATE_NAME_EXIST"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						return;
					}
					rePopulatePeptideTemplateNames();
					// Selecting the new template fires the combo's item listener, which reloads it
					// only while the saved-template radio is selected.
					itsSavedTempComboBox.setSelectedItem(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName().toString().trim());
					if(itsLoadProtienInfoRadioBtn.isSelected()){
						itsSavedTemplateRbt.setEnabled(false);
					}
					if(itsLoadPeptideSeqRadioBtn.isSelected()){
						itsSavedTemplateRbt.setEnabled(true);
					}				 	
				 }
				itsGSyte2ValidInfoList=getGSite2ValidInfoList();
			}
			
			if(theEvent.getSource().equals(itsUpdateModificationBtn)){
				// Applies the current modification combos to every peptide and recomputes their
				// masses.
				int aResult = JOptionPane.showConfirmDialog(itsParentFrame,
						MSGBundle.getValue("UPDATE_SEL_PEPTIDE_MODIFICATIONS"), PApplication.APP_TITLE,JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE);
				if(aResult != JOptionPane.YES_OPTION)
				{
					return;
				}
				itsParentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				if(itsSelectedPeptideInfoList != null){
					updatePeptideSelectedModificationList(itsSelectedPeptideInfoList);
				}
				itsParentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			
			// Switching to new-peptide entry keeps the table and enables Add.
			if(theEvent.getSource().equals(itsNewPeptideSeqRbt) && !itsNewPeptideSeqRbtState)
			{
				itsAddPeptideBtn.setEnabled(true);
				itsSavedTemplateRbt.setSelected(false);
				itsSavedTempComboBox.setEnabled(false);
				itsRemoveTemplateBtn.setEnabled(false);
				itsNewPeptideSeqRbtState = true;
				itsSavedTemplateRbtState = false;
			}
			
			// Switching to saved templates asks before clearing a non-empty table; declining
			// reselects new-peptide entry. The template combo is reset to "Select any".
			if(theEvent.getSource().equals(itsSavedTemplateRbt) && !itsSavedTemplateRbtState)
			{
				if(itsPepDataTable.getRowCount()>0){
					Object[] aOptions = { "Yes", "No" };
					int aOption = JOptionPane.showOptionDialog(itsParentFrame,
							MSGBundle.getValue("PREVIOUS_PEPTABBLE"), PApplication.APP_TITLE,
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,null, aOptions, aOptions[1]);
					if (aOption != JOptionPane.YES_OPTION) {
						itsNewPeptideSeqRbt.setSelected(true);
						return;
					}
					itsPeptideTableModel.getRowDataVector().removeAllElements();
					itsPeptideTableModel.fireTableDataChanged();
					if(itsSelectedPeptideInfoList != null){
						itsSelectedPeptideInfoList.clear();
					}
					setEnableDisableComponent();
				}
				itsAddPeptideBtn.setEnabled(false);
				itsSavedTempComboBox.setEnabled(true);
				itsSavedTempComboBox.setSelectedIndex(0);
				itsRemoveTemplateBtn.setEnabled(true);
				itsNewPeptideSeqRbtState = false;
				itsSavedTemplateRbtState = true;
			}
			
			if(theEvent.getSource().equals(itsAddPeptideBtn)){
				
				updateCellEditedValue_IfAny(itsPepDataTable);
				
				// In demo mode only one peptide may be entered.
				if(!itsParentFrame.getApp().isActivated() && (itsPepDataTable.getRowCount()>=1)){
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PEPTIDE_CANNOT_BE_ADDED_IN_DEMO_MODE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Pending combo changes are checked only when peptides already exist.
				if(itsPepDataTable.getRowCount()==0){}
				else{
					if(!validatePeptideModificationChanges())
					{
						return;
					}
				}
				
				List aList = new ArrayList();
				PeptideInfoDialog aPepInfoDlg;
				// The dialog receives the current peptides, with table edits applied, and a
				// modification set built from the combos.
				if(itsSelectedPeptideInfoList != null && !itsSelectedPeptideInfoList.isEmpty()){
					aList.addAll(getUpdatedPeptideInfoList());
					aPepInfoDlg = new PeptideInfoDialog(itsParentFrame,itsXMLParameter,
	                                                 getPeptideModificationsCompositeDataObject(), aList);
				}else{
					aPepInfoDlg = new PeptideInfoDialog(itsParentFrame,itsXMLParameter,
		                    getPeptideModificationsCompositeDataObject(), aList);
				}
				
				if(aPepInfoDlg.showDlg() == 0)
				{
					if(itsSelectedPeptideInfoList != null){
						if(!itsSelectedPeptideInfoList.isEmpty()){
							// Takes the table's galmetia type edits into the list before the new
							// peptide is appended.
							itsSelectedPeptideInfoList = getUpdatedPeptideInfoList();
						}
                        // The new peptide is appended and becomes the last row after repopulation.
                        itsSelectedPeptideInfoList.add(aPepInfoDlg.getPeptideInfoObj());
					}else{
						itsSelectedPeptideInfoList = new ArrayList();
						itsSelectedPeptideInfoList.add(aPepInfoDlg.getPeptideInfoObj());
					}
					
					GPQCSearch_HTPDialog.itsIsSpecifiedPeptides = true;
					GPQCSearch_HTPDialog.itsIsProtienVerifiedPeptides = false;
					populatePeptideDataTable(itsSelectedPeptideInfoList);
					itsGSyte2ValidInfoList=getGSite2ValidInfoList();
					updateProtienModificationValues();
				}
			}
			
			if(theEvent.getSource().equals(itsRemoveTemplateBtn)){
				updateCellEditedValue_IfAny(itsPepDataTable);
				// When the template editor reports a change, the template names are reloaded.
				EditPeptideTemplateDlg aEditPeptideTemplateDlg = new EditPeptideTemplateDlg(itsParentFrame);
				aEditPeptideTemplateDlg.showDlg();
				if(aEditPeptideTemplateDlg.getStatusFlag())
			    {
					rePopulatePeptideTemplateNames();
			    }				
				itsGSyte2ValidInfoList=getGSite2ValidInfoList();
			}
		}
	}
	
	/**
	 * Reloads the template names. With only "Select any" left, the template controls are turned
	 * off and new-peptide entry is selected. With templates present, the first real one (index 1)
	 * is selected, which fires the combo's item listener.
	 */
	private void rePopulatePeptideTemplateNames() {
		itsSavedTempComboBox.removeAllItems();
		Object aItems[] = getPeptideTemplateNames();
		for(int i = 0 ; i < aItems.length ; i++)
		{
			itsSavedTempComboBox.addItem(aItems[i]);
		}
		if(itsSavedTempComboBox.getItemCount() == 1){
			itsSavedTempComboBox.setSelectedIndex(0);
			itsSavedTempComboBox.setEnabled(false);
			itsNewPeptideSeqRbt.setSelected(true);
			itsAddPeptideBtn.setEnabled(true);
			itsSavedTemplateRbt.setEnabled(false);
			itsRemoveTemplateBtn.setEnabled(false);
		}
			
		if(itsSavedTempComboBox.getItemCount() > 1)
		{
			itsSavedTemplateRbt.setEnabled(true);
			itsSavedTempComboBox.setSelectedIndex(1);
		}		
	}
	
	/**
	 * The placeholder comes first, so index 0 never names a template.
	 */
	private Object[] getPeptideTemplateNames(){
		List aPeptideTemplateNamesList = new ArrayList();
		aPeptideTemplateNamesList.add("Select any");
		
		aPeptideTemplateNamesList.addAll(itsParentFrame.getGalmetiaModule().getPeptideTemplateNames());
		return aPeptideTemplateNamesList.toArray();
	}
	
	/**
	 * Writes the table's galmetia type cells back into each peptide's site objects and renumbers
	 * the peptide IDs 1 to n in table order. It requires itsSelectedPeptideInfoList to be non-null
	 * and aligned with the table rows. The returned list holds the same PeptideInfo objects, so
	 * the changes are also visible through itsSelectedPeptideInfoList.
	 */
	public List getUpdatedPeptideInfoList(){
		LinkedList aNewPeptideInfoList = new LinkedList();
		LinkedList aPeptideInfoList = new LinkedList();
		aPeptideInfoList.addAll(itsSelectedPeptideInfoList);
		Vector aDataVector =  itsPeptideTableModel.getDataVector();
		for(int i=0;i < aPeptideInfoList.size();i++){

			PeptideInfo aPeptideInfo = (PeptideInfo)aPeptideInfoList.get(i);
			Vector aRowVector = (Vector)aDataVector.get(i);
			List aList = aPeptideInfo.getSiteOfGlyList();
			LinkedList aPep_GSiteInfoList = new LinkedList();
			// For example, with two sites and "N-Galmetia" in columns 4 and 6: at j=0 the first
			// site takes column 4, then j becomes 1 and the second takes column 6, which ends the
			// loop.
			for(int j = 0 ; j < aList.size() ; j++){
				PepGSiteInformation aPepInfo = (PepGSiteInformation)aList.get(j);
				// Column 4 of the row holds the galmetia type for the first site. Any edit in the
				// table is written back into the shared PepGSiteInformation object itself.
				aPepInfo.setGalmetiaType((aRowVector.get(4)).toString().trim());
				aPep_GSiteInfoList.add(aPepInfo);
				// A non-empty column 6 means the row shows a second glycosylation site. The next
				// site in the list is consumed here and takes its galmetia type from column 6. If
				// the list has no further site, get(j) throws.
				if(!(aRowVector.get(6)).toString().trim().isEmpty()){
					j++;
					PepGSiteInformation aPepInfo2 = (PepGSiteInformation)aList.get(j);
					aPepInfo2.setGalmetiaType((aRowVector.get(6)).toString().trim());
					aPep_GSiteInfoList.add(aPepInfo2);
 				}
			}
			// IDs follow table order, and setValues keys its peptide map by them.
			aPeptideInfo.setPeptideID(i+1);
			aPeptideInfo.setSiteOfGlyList(aPep_GSiteInfoList);
			aNewPeptideInfoList.add(aPeptideInfo);
		}
		return aNewPeptideInfoList;
	}

	/**
	 * Save, Edit, Remove and Update follow whether the peptide table has rows. Demo mode then
	 * forces Edit, Remove and the ID input off.
	 */
	private void setEnableDisableComponent(){
		
		if(itsPeptideTableModel.getRowCount()==0){
			itsSaveAsTemplateBtn.setEnabled(false);
			itsEditPeptideBtn.setEnabled(false);
			itsRemovePeptideBtn.setEnabled(false);
			itsUpdateModificationBtn.setEnabled(false);
		}else{
			itsSaveAsTemplateBtn.setEnabled(true);
			itsEditPeptideBtn.setEnabled(true);
			itsRemovePeptideBtn.setEnabled(true);
			itsUpdateModificationBtn.setEnabled(true);
		}
		
		if(!itsParentFrame.getApp().isActivated()){
			itsEditPeptideBtn.setEnabled(false);
			itsRemovePeptideBtn.setEnabled(false);
			itsSwissProdProtienIDRbt.setEnabled(false);
			itsSwissProdIDTxt.setEnabled(false);
		}
	}

    private List getListOfModificationSelected(String thePeptideSequence)
    {
        // Builds positioned modifications for one sequence: N-terminal at 1, C-terminal at the
        // sequence length, and one entry for each C or M at its 1-based position. For "ACMC" with
        // all four chosen: N at 1, C-term at 4, cysteine at 2 and 4, methionine at 3. All "None"
        // gives an empty list.
        List aListOfModificationSelected = new ArrayList();

        if (itsN_TerminalCmb.getSelectedIndex() == 0 && itsC_TerminalCmb.getSelectedIndex() == 0
          && itsCysteineCmb.getSelectedIndex() == 0 && itsMethionineCmb.getSelectedIndex() == 0)
        {
            return aListOfModificationSelected;
        }

        if (itsN_TerminalCmb.getSelectedIndex() > 0)
        {
            PeptideModification aPepMod = new PeptideModification();
            aPepMod.setModType("N_Terminal");

            double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap().
              get((String) itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();

            aPepMod.setModMass(aModMass);
            aPepMod.setModPos(1);
            aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());

            aListOfModificationSelected.add(aPepMod);
        }

        if (itsC_TerminalCmb.getSelectedIndex() > 0)
        {
            PeptideModification aPepMod = new PeptideModification();

            aPepMod.setModType("C_Terminal");

            double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap().
              get((String) itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();

            aPepMod.setModMass(aModMass);
            aPepMod.setModPos(thePeptideSequence.length());
            aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());

            aListOfModificationSelected.add(aPepMod);
        }

        if (itsCysteineCmb.getSelectedIndex() > 0)
        {
            for (int i = 0; i < thePeptideSequence.length(); i++)
            {
                char aChar = thePeptideSequence.charAt(i);
                if (aChar == 'C')
                {
                    PeptideModification aPepMod = new PeptideModification();
                    aPepMod.setModType("Cysteine");
                    double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap().
                      get((String) itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
                    aPepMod.setModMass(aModMass);
                    aPepMod.setModPos(i + 1);
                    aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
                    aListOfModificationSelected.add(aPepMod);
                }
            }
        }

        if (itsMethionineCmb.getSelectedIndex() > 0)
        {
            for (int i = 0; i < thePeptideSequence.length(); i++)
            {
                char aChar = thePeptideSequence.charAt(i);
                if (aChar == 'M')
                {
                    PeptideModification aPepMod = new PeptideModification();
                    aPepMod.setModType("Methionine");

                    double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap().
                      get((String) itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();

                    aPepMod.setModMass(aModMass);
                    aPepMod.setModPos(i + 1);
                    aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());

                    aListOfModificationSelected.add(aPepMod);
                }
            }
            return aListOfModificationSelected;
        }
        return aListOfModificationSelected;
    }

    private void updatePeptideSelectedModificationList(List thePeptideList)
    {
        Iterator aIt = thePeptideList.iterator();
        while (aIt.hasNext())
        {
            boolean aNTermExist = false;
            boolean aCTermExist = false;
            boolean aCysExist = false;
            boolean aMetExist = false;
            PeptideInfo aPeptideInfo = (PeptideInfo) aIt.next();

            if (aPeptideInfo.hasModifications())
            {
            	Iterator aIterator = aPeptideInfo.getSelectedModificationsList().iterator();
            	while (aIterator.hasNext())
            	{
            		PeptideModification aPeptideModification = (PeptideModification) aIterator.next();
            		if (aPeptideModification.getModType().equals("N_Terminal"))
            		{
            			aNTermExist = true;
            			if (itsN_TerminalCmb.getSelectedIndex() > 0)
            			{
            				double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap().
                                        get((String) itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
            				aPeptideModification.setModMass(aModMass);
            				aPeptideModification.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
            			} 
            			else
            			{
            				aPeptideModification.setModMass(0.0);
            				aPeptideModification.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
            			}
            		}

        			if (aPeptideModification.getModType().equals("C_Terminal"))
        			{
        				aCTermExist = true;
        				if (itsC_TerminalCmb.getSelectedIndex() > 0)
        				{
        					double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap().
        							get((String) itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
        					aPeptideModification.setModMass(aModMass);
        					aPeptideModification.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
        				}
        				else
        				{
        					aPeptideModification.setModMass(0.0);
        					aPeptideModification.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
        				}
        			}

        			if (aPeptideModification.getModType().equals("Cysteine"))
        			{
        				aCysExist = true;
        				if (itsCysteineCmb.getSelectedIndex() > 0 && aPeptideModification.getModPos() > 0)
        				{
        					double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap().
        							get((String) itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
        					aPeptideModification.setModMass(aModMass);
        					aPeptideModification.setModDesc(itsCysteineCmb.getSelectedItem().toString());
        				}
        				else
        				{
        					aPeptideModification.setModMass(0.0);
        					aPeptideModification.setModDesc(itsCysteineCmb.getSelectedItem().toString());
        				}
        			}

        			if (aPeptideModification.getModType().equals("Methionine"))
        			{
        				aMetExist = true;
        				if (itsMethionineCmb.getSelectedIndex() > 0 && aPeptideModification.getModPos() > 0)
        				{
        					double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap().
        							get((String) itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
        					aPeptideModification.setModMass(aModMass);
        					aPeptideModification.setModDesc(itsMethionineCmb.getSelectedItem().toString());
        				}
        				else
        				{
        					aPeptideModification.setModMass(0.0);
        					aPeptideModification.setModDesc(itsMethionineCmb.getSelectedItem().toString());
        				}
        			}
            	}

            	if (!aNTermExist)
            	{
            		if (itsN_TerminalCmb.getSelectedIndex() > 0)
            		{
            			PeptideModification aPepMod = new PeptideModification();
            			aPepMod.setModType("N_Terminal");
            			double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap().
            					get((String) itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
            			aPepMod.setModMass(aModMass);
            			aPepMod.setModPos(1);
            			aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
            			aPeptideInfo.getSelectedModificationsList().add(aPepMod);
            		}
            	}

            	if (!aCTermExist)
            	{
            		if (itsC_TerminalCmb.getSelectedIndex() > 0)
            		{
            			PeptideModification aPepMod = new PeptideModification();
            			aPepMod.setModType("C_Terminal");
            			double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap().
            					get((String) itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
            			aPepMod.setModMass(aModMass);
            			aPepMod.setModPos(aPeptideInfo.getPeptideSeq().length());
            			aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
            			aPeptideInfo.getSelectedModificationsList().add(aPepMod);
            		}
            	}

            	if (!aCysExist)
            	{
            		if (itsCysteineCmb.getSelectedIndex() > 0)
            		{
            			for (int i = 0; i < aPeptideInfo.getPeptideSeq().length(); i++)
            			{
            				char aChar = aPeptideInfo.getPeptideSeq().charAt(i);
            				if (aChar == 'C')
            				{
            					PeptideModification aPepMod = new PeptideModification();
            					aPepMod.setModType("Cysteine");
            					double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap().
            							get((String) itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
            					aPepMod.setModMass(aModMass);
            					aPepMod.setModPos(i + 1);
            					aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
            					aPeptideInfo.getSelectedModificationsList().add(aPepMod);
            				}
            			}
            		}
            	}

            	if (!aMetExist)
            	{
            		if (itsMethionineCmb.getSelectedIndex() > 0)
            		{
            			for (int i = 0; i < aPeptideInfo.getPeptideSeq().length(); i++)
            			{
            				char aChar = aPeptideInfo.getPeptideSeq().charAt(i);
            				if (aChar == 'M')
            				{
            					PeptideModification aPepMod = new PeptideModification();
            					aPepMod.setModType("Methionine");
            					double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap().
            							get((String) itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
            					aPepMod.setModMass(aModMass);
            					aPepMod.setModPos(i + 1);
            					aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
            					aPeptideInfo.getSelectedModificationsList().add(aPepMod);
            				}
            			}
            		}
            	}
            } else
            {
            	aPeptideInfo.setSelectedModificationsList(getListOfModificationSelected(aPeptideInfo.getPeptideSeq()));
            }

            // The mass is recomputed by PeptideGenerator from the sequence and the final
            // modification list.
            aPeptideInfo.setPeptideMass(
              PeptideGenerator.calcPeptideSeqMass(aPeptideInfo.getPeptideSeq(), 
              aPeptideInfo.getSelectedModificationsList()));
        }
        
        updatePeptideDataTable(thePeptideList);
    }

     /*
      * Updates the values in the peptide data table.
      */
    private void updatePeptideDataTable(List thePeptidesList)
    {
        // Walks the list and the rows together; row n gets new mass text only when it differs,
        // which needs the list aligned with the table.
        if (thePeptidesList != null) 
        {
            new Vector();
            int aRowCount = 0;

            for (Iterator aIterator = thePeptidesList.iterator(); aIterator.hasNext();) 
            {
                double aMass = Utility.getDoubleFromString((String) itsPeptideTableModel.getValueAt(aRowCount, 7));
                PeptideInfo aPeptideInfo = (PeptideInfo) aIterator.next();

                if (aPeptideInfo.getPeptideMass() != aMass)
                    itsPeptideTableModel.setValueAt(aPeptideInfo.getPeptideMass() + "", aRowCount, 7);

                aRowCount++;
            }
            itsPeptideTableModel.fireTableDataChanged();
        }

        updateProtienModificationValues();
        setEnableDisableComponent();
    }

     /*
      * If the currently selected cell in column 4 or 6 has been edited but not committed,
	  * this method commits the changed value.
      */
    private void updateCellEditedValue_IfAny(JTable theTable)
    {
        // Only the selected column is checked; for columns 4 and 6, getCellEditor returns the
        // GalmetiaTypeEditor set on them.
        int aCol = theTable.getSelectedColumn();
        if (aCol == 4 || aCol == 6)
            theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
    }

     /*
      * Updates the protein modification data.
     */
    public void updateProtienModificationValues()
    {
        // Snapshots the four modification combos, the enzyme and the missed-cleavage choice. The
        // missed-cleavage value is the array's text; for example, boxes 0 and 2 give "[0, 2]".
        itsNterminalValue = itsN_TerminalCmb.getSelectedItem().toString();
        itsCterinalValue = itsC_TerminalCmb.getSelectedItem().toString();
        itsCysteineValue = itsCysteineCmb.getSelectedItem().toString();
        itsMithionineValue = itsMethionineCmb.getSelectedItem().toString();

        itsEnzymeUsedValue = itsEnzymeUsedCmb.getSelectedItem().toString();
        String[] aMissClv = updateNo_MisedcleavageArray();
        String aMissClvStr = Arrays.toString(aMissClv);
        itsMiscleavageValue = aMissClvStr.toString();
    }

     /*
      * Set the values for the modification combo boxes
      */
    private void setProteinModificationComboBoxes()
    {
        // Sets the combos from the first peptide's modification set, or to "None" when there are
        // no peptides, then takes a new snapshot.
        if (itsSelectedPeptideInfoList != null && !itsSelectedPeptideInfoList.isEmpty())
        {
        	PeptideInfo aPeptideInfo = (PeptideInfo) itsSelectedPeptideInfoList.get(0);

        	PeptideModificationsCompositeData aPeptideModificationsCompositeData 
        		= itsGPQCManager.getPeptideModificationsCompositeDataObject(aPeptideInfo);

        	itsN_TerminalCmb.setSelectedItem(aPeptideModificationsCompositeData.getSelectedNTerminal().toString().trim());
        	itsC_TerminalCmb.setSelectedItem(aPeptideModificationsCompositeData.getSelectedCTerminal().toString().trim());
        	itsCysteineCmb.setSelectedItem(aPeptideModificationsCompositeData.getSelectedCysteine().toString().trim());
        	itsMethionineCmb.setSelectedItem(aPeptideModificationsCompositeData.getSelectedMethionine().toString().trim());
        }
        else
        {
        	itsN_TerminalCmb.setSelectedIndex(0);
        	itsC_TerminalCmb.setSelectedIndex(0);
        	itsCysteineCmb.setSelectedIndex(0);
        	itsMethionineCmb.setSelectedIndex(0);        	
        }
        updateProtienModificationValues();
    }

    private PeptideModificationsCompositeData getPeptideModificationsCompositeDataObject()
    {
        // Modification set built from the current combos, with an empty user-defined list, for a
        // new peptide.
        PeptideModificationsCompositeData aPeptideModificationsCompositeData = new PeptideModificationsCompositeData();
        aPeptideModificationsCompositeData.setSelectedNTerminal(itsN_TerminalCmb.getSelectedItem().toString());
        aPeptideModificationsCompositeData.setSelectedCTerminal(itsC_TerminalCmb.getSelectedItem().toString());
        aPeptideModificationsCompositeData.setSelectedCysteine(itsCysteineCmb.getSelectedItem().toString());
        aPeptideModificationsCompositeData.setSelectedMethionine(itsMethionineCmb.getSelectedItem().toString());
        List aUserDefinedModList = new ArrayList();
        aPeptideModificationsCompositeData.setUserDefinedModificationList(aUserDefinedModList);
        return aPeptideModificationsCompositeData;
    }

    /*
     * Updates the first column to contain the numbers from 1 to the table's row count
     */
    public void updateFirstColumnOfPepDataTable()
    {
    	// Writes the Integers 1 to n through the table. View and model indices agree because the
    	// peptide table neither sorts nor hides columns.
    	for (int i = 0; i < itsPepDataTable.getRowCount(); i++)
    	{
    		itsPepDataTable.setValueAt(Integer.valueOf((i + 1)), i, 0);
    	}
    }

     /*
      * Renders peptide table rows with alternating background colours.
      */
    class CustomPeptideTableCellRenderer extends DefaultTableCellRenderer 
    {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
        {
            // Selected rows use the table's selection colours; other rows alternate two light
            // backgrounds with black text.
            Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (isSelected)
            {
                cell.setBackground(table.getSelectionBackground());
                cell.setForeground(table.getSelectionForeground());
            }
            else
            {
                if (row % 2 == 0)
                    cell.setBackground(new Color(255,255,234));
                else
                    cell.setBackground(new Color(237,248,255));
                cell.setForeground(Color.black);
            }
            return cell;
        }
    }

    /*
     * Validates changes in peptide modifications, enzyme used and missed cleavage.
     */
    private boolean validatePeptideModificationChanges()
    {
    	// Finds the first peptide whose stored modification set differs from the combos or, in
    	// protein-information mode, whose enzyme or missed-cleavage choice differs from the
    	// snapshot. No difference, or an empty list, returns true. Otherwise the differences are
    	// listed and, on Yes, applied: a cleavage change regenerates the peptides and a
    	// modification change updates them. No returns false.
    	PeptideInfo aPeptideInfo;
    	PeptideModificationsCompositeData aPepModStndrd;
    	int i;
    	String aMissClvStr = null;
    	// Checking if any change in any peptide modification
    	for (i = 0; i < itsSelectedPeptideInfoList.size(); i++)
    	{
    		aPeptideInfo = (PeptideInfo) itsSelectedPeptideInfoList.get(i);

    		aPepModStndrd = itsGPQCManager.getPeptideModificationsCompositeDataObject(aPeptideInfo);
    		// The modification baseline is overwritten per peptide from that peptide's own stored
    		// set; the enzyme and missed-cleavage baseline stays from the last snapshot.
    		itsNterminalValue = aPepModStndrd.getSelectedNTerminal();
    		itsCterinalValue = aPepModStndrd.getSelectedCTerminal();
    		itsCysteineValue = aPepModStndrd.getSelectedCysteine();
    		itsMithionineValue = aPepModStndrd.getSelectedMethionine();

    		String[] aMissClv = updateNo_MisedcleavageArray();
    		aMissClvStr = Arrays.toString(aMissClv);

    		if (!itsN_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsNterminalValue)
                    || !itsC_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsCterinalValue) 
                    || !itsCysteineCmb.getSelectedItem().toString().equalsIgnoreCase(itsCysteineValue)
                    || !itsMethionineCmb.getSelectedItem().toString().equalsIgnoreCase(itsMithionineValue) 
                    || (itsLoadProtienInfoRadioBtn.isSelected() 
                      && (!itsEnzymeUsedCmb.getSelectedItem().toString().equalsIgnoreCase(itsEnzymeUsedValue) 
                      || !aMissClvStr.toString().equalsIgnoreCase(itsMiscleavageValue)))) 
    		{
    			break;
    		}
    	}

    	// No peptide has any change
    	if (i >= itsSelectedPeptideInfoList.size())
    	{
    		return true;
    	}

    	// Peptide numbers in the message are one-based.
    	String aMsg = "     For peptide (" + (i + 1) + ")" + "\n";

    	int aMsgCount = 0;
    	if (!itsN_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsNterminalValue))
    	{
    		aMsg += (++aMsgCount) + ". " + MSGBundle.getValue("NTERMINAL_CHANGE") + "\"" + itsNterminalValue + "\"" + " to " + "\"" + itsN_TerminalCmb.getSelectedItem().toString() + "\"" + "\n";
    	}

    	if (!itsC_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsCterinalValue)) 
    	{
    		aMsg += (++aMsgCount) + ". " + MSGBundle.getValue("CTERMINAL_CHANGE") + "\"" + itsCterinalValue + "\"" + " to " + "\"" + itsC_TerminalCmb.getSelectedItem().toString() + "\"" + "\n";
    	}

    	if (!itsCysteineCmb.getSelectedItem().toString().equalsIgnoreCase(itsCysteineValue))
    	{
    		aMsg += (++aMsgCount) + ". " + MSGBundle.getValue("CYSTEINE_CHANGE") + "\"" + itsCysteineValue + "\"" + " to " + "\"" + itsCysteineCmb.getSelectedItem().toString() + "\"" + "\n";
    	}


    	if (!itsMethionineCmb.getSelectedItem().toString().equalsIgnoreCase(itsMithionineValue))
    	{
    		aMsg += (++aMsgCount) + ". " + MSGBundle.getValue("METHIONINE_CHANGE") + "\"" + itsMithionineValue + "\"" + " to " + "\"" + itsMethionineCmb.getSelectedItem().toString() + "\"" + "\n";
    	}

    	if (itsLoadProtienInfoRadioBtn.isSelected() && !itsEnzymeUsedCmb.getSelectedItem().toString().equalsIgnoreCase(itsEnzymeUsedValue))
    	{
    		aMsg += (++aMsgCount) + ". " + MSGBundle.getValue("ENZYME_CHANGE") + "\"" + itsEnzymeUsedValue + "\"" + " to "  + "\"" + itsEnzymeUsedCmb.getSelectedItem().toString() + "\"" + "\n";
    	}

    	if (itsLoadProtienInfoRadioBtn.isSelected() && !aMissClvStr.toString().equalsIgnoreCase(itsMiscleavageValue))
    	{
    		aMsg += (++aMsgCount) + ". " + MSGBundle.getValue("MISS_CLEAVAGE_CHANGE") + "\"" + itsMiscleavageValue + "\"" + " to " + "\"" + aMissClvStr.toString() + "\"" + "\n";
    	}

    	aMsg += "\n" + "Do you want to continue by updating the changes to all peptides?" ;

    	ViewLog aLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);
    	PApplication.itsMessageDoc.clear();
    	PApplication.itsMessageDoc.insertNormalMsg(aMsg.toString());
    	aLog.setMessageOptions("Continue?");
    	aLog.setOkCancelBtnTxt("Yes", "No");
    	int aOption = aLog.showLog(true);
    	PApplication.itsMessageDoc.clear();
    	if (aOption == 0)
    	{
    		if (itsSelectedPeptideInfoList != null)
    		{
    			if ((itsLoadProtienInfoRadioBtn.isSelected() && !itsEnzymeUsedCmb.getSelectedItem().toString().equalsIgnoreCase(itsEnzymeUsedValue))
    					|| (itsLoadProtienInfoRadioBtn.isSelected() && !aMissClvStr.toString().equalsIgnoreCase(itsMiscleavageValue)))
    			{
    				// Regeneration may still be refused or cancelled, and its result is returned.
    				return regeneratePetidesFromProtienSequence();
    			} 
    			else
    			{
    				updatePeptideSelectedModificationList(itsSelectedPeptideInfoList);
    			}
    		}
    		return true;
    	} else
    		return false;
    }

    class PeptideModificationCustomTableCellRenderer extends DefaultTableCellRenderer
    {
        /**
         * For string values in column 8, returns a panel with an underlined blue label and a
         * tooltip instead of the default cell. Every cell then gets the alternating background
         * and, when selected, the selection colours.
         */
        public Component getTableCellRendererComponent(   JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
        {
            Component aCell = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column ) ;
            if( column == 8 )
            {
                if( value != null )
                {
                    if( value instanceof String )
                    {
                        JLabel aLBL = new JLabel("<HTML> <U> <font color = \"blue\">" + value.toString() +"</U> </font>",JLabel.CENTER);
                        if( row % 2 == 0 )
                        {
                            aLBL.setBackground( new Color( 255, 255, 234 ) );
                        }
                        else
                        {
                            aLBL.setBackground( new Color( 237, 248, 255 ) );
                        }
                        if( isSelected )
                        {
                            aLBL.setForeground( Utility.getSelectionFGColor() ) ;
                            aLBL.setBackground( Utility.getSelectionBGColor() );
                        }

                        JPanel aPanel = new JPanel(new BorderLayout());
                        aPanel.add( aLBL );
                        aPanel.setToolTipText(MSGBundle.getValue("TOOLTIP_TO_VIEW_PEPTIDE_MODIFICATIONS"));
                        aCell = aPanel;
                    }
                }
            }
            if( row % 2 == 0 )
            {
                aCell.setBackground( new Color( 255, 255, 234 ) );
            }
            else
            {
                aCell.setBackground( new Color( 237, 248, 255 ) );
            }
            aCell.setForeground( Color.black ) ;
            if( isSelected )
            {
                aCell.setForeground( Utility.getSelectionFGColor() ) ;
                aCell.setBackground( Utility.getSelectionBGColor() );
            }
            return aCell ;
        }
    }


    /***********************************************************************************************
     * Returns the row indexes of the profiles whose unchanged rows cover every peptide row.
     *
     * @param aUnmatchedList
     **********************************************************************************************/
    public List getFilteredProfileList( List aUnmatchedList )
    {
        // A profile is useless when its unmatched list covers at least as many peptides as the
        // table has. For example, with 4 peptides, a profile whose unmatched rows are [0, 1, 2, 3]
        // is listed by its row index.
        List aUselessProfile = new ArrayList() ;

        for( int i=0; i<aUnmatchedList.size(); i++ )
        {
            UnmatchedPeptidesAndProfilesInfo aUnmatchedInfo = (UnmatchedPeptidesAndProfilesInfo)aUnmatchedList.get( i );
            if( aUnmatchedInfo.getUnChangedRows().size() >= itsPepDataTable.getRowCount() )
            {
                aUselessProfile.add( new Integer( aUnmatchedInfo.getProfileRowIndex() ) );
            }
        }

        return aUselessProfile ;
    }

    /***********************************************************************************************
     * Returns the row indexes of the peptides that stay unchanged for every profile row.
     *
     * @param aUnmatchedList
     **********************************************************************************************/
    public List getFilteredPeptidesList( List aUnmatchedList )
    {
        // A peptide is useless when it appears in as many unmatched entries as the profile table
        // has rows, so no profile fits it. For example, with 3 profiles that all list peptide 1,
        // peptide 1 is useless.
        int aPeptideCount = itsPepDataTable.getRowCount() ;
        List aUselessPeptideList = new ArrayList() ;

        for( int i=0; i<aPeptideCount; i++ )
        {
            List aNumList = new ArrayList() ;

            for( int j=0; j<aUnmatchedList.size(); j++ )
            {
                UnmatchedPeptidesAndProfilesInfo aUnmatchedInfo = (UnmatchedPeptidesAndProfilesInfo)aUnmatchedList.get( j );
                if( aUnmatchedInfo.getUnChangedRows().contains( i ) )
                {
                    aNumList.add( new Integer( j ) ) ;
                }
            }

            if( aNumList.size() >= itsDataTable.getRowCount() )
            {
                aUselessPeptideList.add( new Integer( i ) );
            }
        }

        return aUselessPeptideList ;

    }

    /***********************************************************************************************
     * Removes the selected profiles from the profile table and refreshes the combo boxes.
     **********************************************************************************************/
    public void removeProfilesFromTable()
    {
        // Removes the selected rows one at a time. getSelectedRows is ascending, so each index is
        // shifted down by the number already removed: a selection of [1, 3, 4] removes model rows
        // 1, 2 and 2. Each removal frees the profile from the map, the invalid sets and the
        // tolerance map, and rebuilds the combos so the profile can be picked again.
        int[] aSelRow = itsDataTable.getSelectedRows() ;

        if( aSelRow.length < 1 )
        {
            JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ATLEAST_SELECT_ONE_ROW" )
                    , PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
            return ;
        }
        for( int i=0; i<aSelRow.length; i++ )
        {
            String aProfileNo = (String)itsTableModel.getValueAt(  aSelRow[i]-i,  HIDDEN_COL_PROFILE_NO ) ;
            itsProfileDataMap.remove( aProfileNo ) ;
            itsInvalidPIMZProfileNoSet.remove( aProfileNo ) ;
            itsInvalidPIMZProfileNameSet.remove( (String)itsTableModel.getValueAt(  aSelRow[i]-i, 0 ) ) ;
            itsTolCriteriaSpecialPepProfileMap.remove( (String)itsTableModel.getValueAt(  aSelRow[i]-i, 0 ) ) ;
            // Rebuilding after the map removal puts the freed profile's name back in the parent
            // combo.
            repopulateParentComboBox() ;
            if( itsChildProfileNo_IndexMap == null || !itsChildProfileNo_IndexMap.containsKey( aProfileNo ) )
            {
                if( itsParentProfileNoIndex.get( itsSelectProfileCmb.getSelectedItem() ) != null )
                {
                    repopulateChildComboBox( aProfileNo
                            , ( String )itsParentProfileNoIndex.get( itsSelectProfileCmb.getSelectedItem() )
                            , true
                    ) ;
                }
            }

            // A parent selection at index 0, 1 or 2 is reset to the placeholder.
            if( itsSelectProfileCmb.getSelectedIndex() < 3 )
            {
                itsSelectProfileCmb.setSelectedIndex( 0 );
            }
            // Fewer than three items means no real child remains, so the child and level controls
            // are cleared and disabled.
            if( itsChildProfileCmb.getItemCount() < 3 )
            {
                itsChildProfileCmb.removeAllItems() ;
                itsChildProfileMSLevelVector.clear() ;
                itsChildProfileCmb.setEnabled(false);
                itsSelectProfileCmb.setSelectedIndex( 0 );
                itsMSLevelCombo.setEnabled(false);
            }
            itsTableModel.removeRow( aSelRow[i]-i ) ;
        }
        itsTableModel.fireTableDataChanged();
         if( itsTableModel.getRowCount() > 0 )
         {
             itsProfileCountLbl.setText( itsTableModel.getRowCount() + MenuBundle.getValue( "ADDED" ) ) ;
             itsEditBttn.setEnabled( true );
             itsRemoveToBtn.setEnabled( true ) ;
         }
         else
         {
             itsProfileCountLbl.setText( " " ) ;
             itsEditBttn.setEnabled( false );
             itsRemoveToBtn.setEnabled( false ) ;
         }
         // Re-enables Add when the row count is below MAX_PROFILE_ALLOWED.
         if( itsTableModel.getRowCount() < MAX_PROFILE_ALLOWED )
         {
             itsAddToBtn.setEnabled( true ) ;
         }
         disableItemsOfDemoMode() ;
     }

     /***********************************************************************************************
      * Removes the selected peptides; asks for confirmation when triggered by the remove button.
      *
      * @param theEvent
      **********************************************************************************************/
     public void removePeptidesFromTable( ActionEvent theEvent )
     {
         // Commits any open type edit, then removes the selected peptide rows from the highest
         // index down so earlier indices stay valid, removing the same index from
         // itsSelectedPeptideInfoList. Only the remove button asks for confirmation; the Search
         // flow passes its own event.
         updateCellEditedValue_IfAny( itsPepDataTable );

         if( itsPepDataTable.getSelectedRow() == -1 )
         {
             JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "SELECT_PEPTIDE_TO_REMOVE" ), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
             return ;
         }
         int[] aMultiRow = itsPepDataTable.getSelectedRows();

         if( theEvent.getSource().equals( itsRemovePeptideBtn ) )
         {
             int aResult =  JOptionPane.showConfirmDialog( itsParentFrame, MSGBundle.getValue( "DO_YOU_WANT_TO_REOMOVE_PEPTIDE" ), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE );
             switch( aResult )
             {
                 case JOptionPane.YES_OPTION:

                     // For example, a selection of [1, 3] removes row 3 and then row 1.
                     for( int i=aMultiRow.length; i>0; i-- )
                     {
                         itsPeptideTableModel.removeRow( aMultiRow[ i-1 ] );
                         updateFirstColumnOfPepDataTable() ;
                         try
                         {
                             itsSelectedPeptideInfoList.remove( aMultiRow[ i-1 ] );
                         }
                         catch( Exception theExcep )
                         {
                             theExcep.printStackTrace();
                         }

                     }
                     break ;
                 case JOptionPane.NO_OPTION:
                 default:
                     return;
             }
         }
         else
         {
             for( int i=aMultiRow.length; i>0; i-- )
             {
                 itsPeptideTableModel.removeRow( aMultiRow[ i-1 ] );
                 updateFirstColumnOfPepDataTable() ;
                 try
                 {
                     itsSelectedPeptideInfoList.remove( aMultiRow[ i-1 ] );
                 }
                 catch( Exception theExcep )
                 {
                     theExcep.printStackTrace();
                 }
             }
         }
         setEnableDisableComponent();
         itsGSyte2ValidInfoList = getGSite2ValidInfoList();
     }


     /**
      * Limits profile count times the number of filled galmetia type cells (columns 4 and 6). A
      * product below MAX_PROFILE_ALLOWED passes. Otherwise the allowed profile count is MAX
      * divided by the site count: a search passes only when the count equals it exactly, and an
      * add passes when at least one profile fits. Example: MAX 500, 4 sites and 126 profiles give
      * 504 and an allowed 125, so a search fails with 125 in the message.
      */
     private boolean isValidProfilePeptideCountForSearch( int theProfileCount, boolean isSearch )
     {
         if( isSearch )
         {
             // A search check leaves MAX_PROFILE_ALLOWED set to the search limit for later add
             // checks.
             MAX_PROFILE_ALLOWED = MAX_PROFILE_ALLOWED_FOR_SEARCH ;
         }
         int aPeptides = itsPepDataTable.getRowCount() ;

         // Without peptides there is nothing to count, so both adds and searches are refused.
         if( aPeptides < 1 )
         {
             JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "SELECT_PEPTIDE" ), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
             return false ;
         }

         int aAllowedCount = 0 ;
         int aGsiteCount = 0 ;

         for( int aI=0; aI<aPeptides; aI++ )
         {
             if( ! itsPeptideTableModel.getValueAt( aI, 4 ).toString().trim().equals( "" ) )
             {
                 aGsiteCount++ ;
             }
             if( ! itsPeptideTableModel.getValueAt( aI, 6 ).toString().trim().equals( "" ) )
             {
                 aGsiteCount++ ;
             }
         }

         int aProductValue = theProfileCount * aGsiteCount ;

         if(  aProductValue < MAX_PROFILE_ALLOWED )
         {
             return true ;
         }
         else
         {
             aAllowedCount =  MAX_PROFILE_ALLOWED / aGsiteCount ;
             if( aAllowedCount > 0 && aAllowedCount == theProfileCount && isSearch )
             {
                 return true ;
             }
             if( aAllowedCount >= 1 && !isSearch )
             {
                 if( !isAllowToAddMaxProfiles )
                 {
                     return true;
                 }
                 return isAllowToAddMaxProfiles;
             }
             String aMsg = MSGBundle.getValue( "PEPTIDE_AND_PROFILE_LIMIT_MSG" ) ;
             aMsg += aAllowedCount +".\n" ;
             aMsg += MSGBundle.getValue( "PLEASE_REMOVE_ADDITIONAL_PROFILES_MSG" );
             aMsg += "\n\n" ;
             aMsg += MSGBundle.getValue( "HINT_TO_REMOVE_ADDITIONAL_PROFILES_MSG" );
             JOptionPane.showMessageDialog( itsParentFrame, aMsg  , PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
         }

         return false ;
     }

     /***********************************************************************************************
     * Returns the peptide list without duplicate entries, keeping the first occurrence.
     *
     * @param thePeptideInfoList
     **********************************************************************************************/
    private List filterGeneratedPeptidesList( List thePeptideInfoList )
    {
        // Keeps the first occurrence of each peptide, in order. Duplicates are found with
        // contains, which uses PeptideInfo.equals.
        List aFilteredList = new ArrayList() ;
        List aNewList = new ArrayList() ;

        for( int i=0; i<thePeptideInfoList.size(); i++ )
        {
            if( i == 0 )
            {
                aNewList.add( thePeptideInfoList.get( i ) ) ;
            }
            else
            {
                PeptideInfo aInfo = ( PeptideInfo )thePeptideInfoList.get( i );
                if( ! aNewList.contains( aInfo ) )
                {
                    aNewList.add( aInfo ) ;
                }
            }
        }

        aFilteredList.addAll( aNewList );

        return aFilteredList ;
    }

    /***********************************************************************************************
     * Counts the non-empty glycosylation site cells (columns 4 and 6) of the peptide table.
     **********************************************************************************************/
    public int getGSiteCountForSearch()
    {
        // The same site count that isValidProfilePeptideCountForSearch multiplies by the profile
        // count.
        int aPeptides = itsPepDataTable.getRowCount() ;
        int aGsiteCount = 0 ;
        for( int aI=0; aI<aPeptides; aI++ )
        {
            if( ! itsPeptideTableModel.getValueAt( aI, 4 ).toString().trim().equals( "" ) )
            {
                aGsiteCount++ ;
            }
            if( ! itsPeptideTableModel.getValueAt( aI, 6 ).toString().trim().equals( "" ) )
            {
                aGsiteCount++ ;
            }
        }
        return aGsiteCount ;
    }


    /********************************************************************************************
     * Create and set the Intensity filter options, plus the specified ion options for Agilent CEF files.
     *******************************************************************************************/
     private JPanel createIntensityFilterPanel()
     {
         // Unchecking sets the percentage to 0 and locks the field; checking restores the
         // configured RELATIVE_INTENSITY_PERCENT when there is one.
         itsIntensityFilterChkBox = new JCheckBox( MenuBundle.getValue( "RELATIVE_INTENSITY_LBL" ) );
         itsIntensityFilterChkBox.setMnemonic( KeyEvent.VK_V );
         itsIntensityFilterChkBox.addActionListener( new ActionListener()
         {
             public void actionPerformed(ActionEvent ae)
             {
                 if( !itsIntensityFilterChkBox.isSelected() )
                 {
                     itsIntenstiyFilterTextField.setText( "0" );
                     itsIntenstiyFilterTextField.setEditable( false );
                     itsIntenstiyFilterTextField.setEnabled( false );
                 }
                 else
                 {
                     String aRelIntesity = (String)PApplication.CONFIGURATION_DATA_MAP.get( "RELATIVE_INTENSITY_PERCENT" );

                     if( aRelIntesity != null && aRelIntesity.length() > 0 )
                     {
                         itsIntenstiyFilterTextField.setText( aRelIntesity );
                     }

                     itsIntenstiyFilterTextField.setEditable( true );
                     itsIntenstiyFilterTextField.setEnabled( true );
                 }
             }
         });

         String aRelIntesity = (String)PApplication.CONFIGURATION_DATA_MAP.get( "RELATIVE_INTENSITY_PERCENT" );
         int aRelIntesityValue = Utility.getIntFromString( aRelIntesity );
         JPanel aPanel = new JPanel( new FlowLayout( FlowLayout.LEFT) );
         aPanel.add( itsIntensityFilterChkBox );

         try
         {
             // The field accepts 0 to 100 and starts at the configured value; a positive value
             // starts with the checkbox checked.
             itsIntenstiyFilterTextField = new IntegerField(aRelIntesityValue, 0, 100, aRelIntesityValue);
             itsIntenstiyFilterTextField.validateOnFocusLost(true);
             itsIntenstiyFilterTextField.setPreferredSize(new Dimension( itsAllCmbDimension.width / 2, itsAllCmbDimension.height));

             if( aRelIntesityValue > 0 )
             {
                 itsIntensityFilterChkBox.setSelected( true );
             }
             else
             {
                 itsIntensityFilterChkBox.setSelected( false );
                 itsIntenstiyFilterTextField.setText( "0" );
                 itsIntenstiyFilterTextField.setEditable( false );
                 itsIntenstiyFilterTextField.setEnabled( false );
             }
         }
         catch( TKOutOfRangeException theEx )
         {
             theEx.printStackTrace();
         }
         aPanel.add( itsIntenstiyFilterTextField );
         aPanel.add( new JLabel(" % ") );

         JPanel aDefaultPanel = new JPanel();
         aDefaultPanel.setLayout( new BoxLayout( aDefaultPanel, BoxLayout.Y_AXIS ) );

         // CEF data adds a second row with the specified-ion checkbox and its info button.
         if( isAgilentCEFFileType )
         {
             aDefaultPanel.setLayout( new GridLayout( 2, 1   ) );

             JPanel aTempPanel = new JPanel();
             aTempPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );

             aTempPanel.add( itsSearchSpecifiedIonCheckBx );
             aTempPanel.add( itsIButton );

             aDefaultPanel.add( aPanel );
             aDefaultPanel.add( aTempPanel );
         }
         else
         {
             aDefaultPanel.add( aPanel );
         }

         return aDefaultPanel;
     }

     /********************************************************************************************
      * Stores the current relative intensity percentage in the configuration data.
      *******************************************************************************************/
     private void updateConfigDataMapFile()
     {
         // Writes the field text under RELATIVE_INTENSITY_PERCENT, the key
         // createIntensityFilterPanel reads when the dialog is next built.
         itsParentFrame.getGalmetiaManager().updateConfigDataMapFile("RELATIVE_INTENSITY_PERCENT", itsIntenstiyFilterTextField.getText());
     }


    public boolean isToUpdateChargeState()
    {
        // True when any profile row's charge differs from the user combination's charge.
        boolean isToUpdateChargeState  = false;

        List aList = new ArrayList();
        for(int i=0;i< itsTableModel.getRowCount();i++)
        {
            if(itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState() != Integer.parseInt(itsTableModel.getValueAt(i, 4) +""))
            {
               isToUpdateChargeState =  true;
               break;
            }
        }

        return isToUpdateChargeState;
    }

	
	
	/**  
	 * This is used to set GUI min max for different unit(mDa, Da, ppm)
	 * 
	 * @param theIsParentError parent ion error.
	 * @param theIsPeakError peak tolerance.
	 */

	public void setMinMaxFor_DifferentUNIT(boolean theIsParentError,
			boolean theIsPeakError) {

		// For the chosen field or fields, loads the minimum, maximum and default of the selected
		// unit from itsStandardSearchParameters and resets the value to that default, so a value
		// entered in one unit is not carried into another. For example, choosing ppm for the
		// parent error shows the ppm default.
		try {
			if (theIsParentError) {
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
				}// ppm unit
			}// parent error

			if (theIsPeakError) {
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
				}// ppm unit
			}// peak error
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Default Value		
	//This function is use to set the default value of combobox of standard Run.
	public void setDefaultParameterForSearch() 
	{
		// Resets the second screen: index 1 for derivatisation, ion mode and adduct, no
		// substituents, Da for both tolerances with their defaults, and a 5 percent intensity
		// filter.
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
	}



	private JPanel getNo_MisedCleavagePanel() 
	{
		// Connects the three checkboxes to itsBtnListener and lines them up. The label added here
		// is moved out again by createCleavageInfoPanel.
		JPanel aNo_MisedCleavagePanel = new JPanel() ;


		itsFirstNo_MisedcleavageChkBox.addActionListener(itsBtnListener);
		itsSecondNo_MisedcleavageChkBox.addActionListener(itsBtnListener);
		itsThirdNo_MisedcleavageChkBox.addActionListener(itsBtnListener);


		aNo_MisedCleavagePanel.add(itsMiscleavageLbl);
		itsFirstNo_MisedcleavageChkBox.setPreferredSize(new Dimension(45, 20));
		itsSecondNo_MisedcleavageChkBox.setPreferredSize(new Dimension(45, 20));
		aNo_MisedCleavagePanel.add(itsFirstNo_MisedcleavageChkBox);
		aNo_MisedCleavagePanel.add(itsSecondNo_MisedcleavageChkBox);
		aNo_MisedCleavagePanel.add(itsThirdNo_MisedcleavageChkBox);

		return aNo_MisedCleavagePanel ;
	}

	/**  
	 * This use to  create Misclevage Array.
	 */
	
	public String[] updateNo_MisedcleavageArray() 
	{

		// Returns the checked counts in the order 0, 1, 2; for example, boxes 1 and 2 give {"1",
		// "2"}. None checked gives an empty array, which both generate paths refuse.
		List aTempNo_MisedcleavageList = new ArrayList();
		itsNo_MissClv = new String[3] ;

		if(itsFirstNo_MisedcleavageChkBox.isSelected())	
			aTempNo_MisedcleavageList.add("0");

		if(itsSecondNo_MisedcleavageChkBox.isSelected())	
			aTempNo_MisedcleavageList.add("1");


		if(itsThirdNo_MisedcleavageChkBox.isSelected())	
			aTempNo_MisedcleavageList.add("2");


		String[] aNo_MisedcleavageArray = (String[])aTempNo_MisedcleavageList.toArray(new String[0]);



		return aNo_MisedcleavageArray ;
	}


	/** 
	 * This is for regenerating the peptides from the protein's sequence.
	 * 
	 * @return boolean value
	 */
	private boolean regeneratePetidesFromProtienSequence() 
	{
		// Regenerates peptides with the current enzyme and missed-cleavage choices after a change
		// was accepted. For ID input it reuses itsProteinDetailsInfo from the last generation; for
		// pasted input it rebuilds it. Returns false when the clear is declined, an input is
		// missing or the generator dialog is not confirmed.
		System.out.println("---regeneratePetidesFromProtienSequence()-----");

		if(itsPepDataTable.getRowCount()>0)
		{
			Object[] aOptions = { "Yes", "No" };
			int aOption = JOptionPane.showOptionDialog(itsParentFrame, MSGBundle.getValue("PREVIOUS_PEPTABBLE"), PApplication.APP_TITLE,JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, aOptions, aOptions[1]);
			if (aOption != JOptionPane.YES_OPTION) 
			{
				return false;
			}
			else
			{
				itsPeptideTableModel.getRowDataVector().removeAllElements() ;
				itsPeptideTableModel.fireTableDataChanged();
				if(itsSelectedPeptideInfoList != null)
				{
					itsSelectedPeptideInfoList.clear();
				}
				setEnableDisableComponent() ;
			}
		}

		if(itsProtienSeqRadioBtn.isSelected() && itsProtienseqArea.getText().trim().length() < 1 )
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROTEIN_SEQ_NOT_EXIST"), PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
			itsProtienseqArea.requestFocus();
			return false ;
		}

		if(itsEnzymeUsedCmb.getSelectedIndex() < 1)
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ENZYMEUSED"), PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
			itsEnzymeUsedCmb.requestFocus();
			return false ;
		}

		String aMissClv[] = updateNo_MisedcleavageArray(); 

		if(aMissClv.length < 1)
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_MISSCLVGE"), PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
			itsFirstNo_MisedcleavageChkBox.requestFocus();
			return false ;
		}



		if(itsProtienSeqRadioBtn.isSelected() )
		{
			itsProteinDetailsInfo = new ProteinDetailsInfo() ;
			itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText());
			List aGSitePosList = itsParentFrame.getGPQCManager().findSiteOfGlycosylation(itsProtienseqArea.getText().trim()) ;


			if(!aGSitePosList.isEmpty())
			{
				List aGSiteList = new ArrayList();
				Iterator aIterator2 = aGSitePosList.iterator();
				while(aIterator2.hasNext())
				{
					Integer aPos = (Integer)aIterator2.next() ;
					GSiteInformation aGSiteInfo =  new GSiteInformation() ;
					aGSiteInfo.setGSite(aPos); 
					// Every site found from a pasted sequence is recorded as an N-galmetia.
					aGSiteInfo.setGalmetiaTypeValue("N-Galmetia");
					aGSiteList.add(aGSiteInfo);
				}// while
				itsProteinDetailsInfo.setGSiteList(aGSiteList);
				itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText().trim());
			}
			else
			{
				System.out.println("No GSite Found in this Sequence...");
			}
		}

		// Four entries, as in the Verify path, with mass 0 for "None".
		List aListOfModificationSelected = new ArrayList();
		if(itsN_TerminalCmb.getSelectedIndex() > 0)
		{
			PeptideModification aPepMod = new PeptideModification();
			aPepMod.setModType("N_Terminal");
			double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap().get((String) itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
			aPepMod.setModMass(aModMass);
			aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
			aListOfModificationSelected.add(aPepMod);
		}
		else
		{
			PeptideModification aPepMod = new PeptideModification();
			aPepMod.setModType("N_Terminal");
			aPepMod.setModMass(0);
			aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
			aListOfModificationSelected.add(aPepMod);
		}

		if(itsC_TerminalCmb.getSelectedIndex() > 0)
		{
			PeptideModification aPepMod = new PeptideModification();
			aPepMod.setModType("C_Terminal");
			double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap().get((String) itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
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

		if(itsCysteineCmb.getSelectedIndex() > 0)
		{
			PeptideModification aPepMod = new PeptideModification();
			aPepMod.setModType("Cysteine");
			double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap().get((String) itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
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

		if(itsMethionineCmb.getSelectedIndex() > 0)
		{
			PeptideModification aPepMod = new PeptideModification();
			aPepMod.setModType("Methionine");
			double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap().get((String) itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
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

		String[] aEnzyme = {itsEnzymeUsedCmb.getSelectedItem() + ""} ;
		itsProteinDetailsInfo.setEnzymes(aEnzyme);
		itsProteinDetailsInfo.setMissCleavage(aMissClv);

		GeneratePeptideDlg aDlg = new GeneratePeptideDlg(itsParentFrame,itsProteinDetailsInfo,aListOfModificationSelected);
		int aOption = aDlg.showDlg() ;
		// 0 is JOptionPane.OK_OPTION.
		if(aOption == 0)
		{
			List aFilteredList = filterGeneratedPeptidesList(aDlg.getGeneratedPeptidesList());
			System.out.println("Peptides count after removing duplicate peptides(if any) : "+aFilteredList.size());
			populatePeptideDataTable(aFilteredList);
			updateProtienModificationValues() ;
			itsIsProtienVerifiedPeptides = true ;
			itsIsSpecifiedPeptides = false ;
			if(itsProtienSeqRadioBtn.isSelected())
			{
				itsProtienseqArea.setText(aDlg.getProtProteinDetailsInfo().getSequence());
			}

			itsGSyte2ValidInfoList = getGSite2ValidInfoList() ;
		}
		else
			return false;

		return true;
	}


	public String getOddChargeStateProfileNames()
	{
		// Names every row whose charge is odd, one per line; for example, charges 1, 2, 3 list
		// rows 0 and 2. Search uses it to demand even charges for the Mg adduct.
		String aProfileNameStr = "";

		List aOddChargeStatedProfilesVector = new ArrayList();

		for (int i = 0; i < itsTableModel.getRowCount(); i++) 
		{
			int aCharge = Integer.parseInt(itsTableModel.getValueAt(i, 4) + "");
			if(aCharge % 2 != 0)
			{
				aProfileNameStr += itsTableModel.getValueAt(i, 0)+"\n" ;
			}
		}
		return aProfileNameStr ;
	}



	/**  
	 * This is used for showing the warning message.
	 * 
	 * 
	 */
	
	private class AgilentCEFSpecifiedIonMSGDlg extends PAbstractDlg
	{
		/**  
		 * This is constructor for warning message.
		 * 
		 * @param theTopFrame refers to TopFrame gui
		 */
		
		public AgilentCEFSpecifiedIonMSGDlg(TopFrame theTopFrame)
		{
			// An undecorated modal note about the specified-ion option; clicking the close icon
			// disposes it.
			super(theTopFrame);
			setUndecorated(true);
			initializeComponents();
			setLayout();
			setModal(true);
			pack();
		}

		/**  
		 * This is used to set the layout.
		 * 
		 */
		
		protected void setLayout()
		{
			JPanel aMSGPanel =  new JPanel(new BorderLayout()) ;
			aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG1")) , BorderLayout.CENTER);
			aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG2")+"\""+MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH")+"\""+MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG3")) , BorderLayout.SOUTH);
			aMSGPanel.setBorder(BorderFactory.createEmptyBorder());

			JLabel aCloseBtn= new JLabel(new ImageIcon(this.getClass().getClassLoader().getResource("images/icon-close.gif")));
			aCloseBtn.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent theE)
				{
					dispose();
				}
			});
			JPanel aClosePanel = new JPanel(new BorderLayout());
			aClosePanel.add(aCloseBtn, BorderLayout.NORTH);
			aClosePanel.add(new JLabel(" "), BorderLayout.SOUTH);
			Color aClr = new Color(250,250,210);

			JPanel aMainPanel = new JPanel(new BorderLayout());
			aMainPanel.setBackground(aClr);
			aMSGPanel.setBackground(aClr);
			aClosePanel.setBackground(aClr);


			JButton aHiddenButton = new JButton();
			aHiddenButton.setPreferredSize(new Dimension(0, 0));

			aMainPanel.add(aClosePanel,BorderLayout.EAST);
			aMainPanel.add(new JLabel("        "), BorderLayout.CENTER);
			aMainPanel.add(aMSGPanel,BorderLayout.WEST);
			aMainPanel.setBorder(BorderFactory.createLineBorder(Color.black));
			aMainPanel.add(aHiddenButton, BorderLayout.SOUTH);
			getContentPane().add(aMainPanel);
		}

		/**  
		 *  
		 * This function perform various actions on the<code>theEvent</code>
		 *  <P>
		 * Method: actions(ActionEvent theEvent)
		 * <P>
		 * @see com.braderen.product.gui.PAbstractDlg#actions(java.awt.event.ActionEvent)
		 * 
		 * Purpose: perform various actions on the<code>theEvent</code>
		 * 
		 */
		 
		protected void actions(ActionEvent theEvent) 
		{

		}

	}

	public boolean isForLCMSHTPSearch() {

		// Stores and returns whether the project tree's selection is an LCMS analysis node, tested
		// by node type or by the text of the last path component. It needs itsParentFrame, and a
		// non-null selection path when the node is not of that type.
		if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof LCMSDataAnalysisTreeNode
				|| (itsParentFrame
						.getProjectGUIPanel()
						.getProjectTreePanel().getProjectTree()
						.getSelectionPath().getLastPathComponent()
						.toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"))))
			isForLCMSHTPSearch = true;
		else
			isForLCMSHTPSearch = false;

		return isForLCMSHTPSearch;
	}
	
	public PDefaultTableModel getPeptideTableModel()
	{
		return itsPeptideTableModel ;
	}
	
	private Vector getProfileNamesByThread() 
	{
		// Loads profile names on a worker thread behind a progress dialog with Stop disabled. The
		// vector is returned as soon as showSGProgressBarDlg returns, so it holds all names only
		// if that call blocks until the worker's finally block disposes the dialog.
		final SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsParentFrame,PApplication.APP_TITLE, MSGBundle.getValue("LAUNCHING_GPQA_DLG_MSG"));
		aProgBar.disableStopOrCloseButton();
		final Vector aVector = new Vector();
		Thread aThread = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					aVector.addAll(getProfileNames());
					Utility.getGC();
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
	
}
