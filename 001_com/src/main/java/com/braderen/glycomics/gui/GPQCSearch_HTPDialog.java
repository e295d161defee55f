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

public class GPQCSearch_HTPDialog extends PAbstractDlg {

	/**
	 * Column indexes in the profile table model for values kept but not shown: the minimum m/z of
	 * a profile and the profile number.
	 */
	private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 7;
	
	private static int HIDDEN_COL_PROFILE_NO = 8;
	 
	private boolean isToDisplayLastSearch = false;

	private FloatField itsParentIonError;

	private FloatField itsPeaksErrorTol;

	private JButton itsAdvanceBtn;

	private JButton itsResetBtn;

	private JButton itsDefaultBtn;

	private JButton itsFragPatternBtn;

	private final int MAX_DIGITES = 12;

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

	private HashMap itsProfileDataMap;

	private GPQCManager itsGPQCManager;

	private PComboBox itsSelectProfileCmb;

	private PComboBox itsChildProfileCmb;

	private Vector itsChildProfileMSLevelVector;

	private DoubleField itsPrecursorIonMZ;

	private PComboBox itsChargedStateCmb;

	private JTextArea itsProtienseqArea;

	private JTable itsDataTable;

	private JButton itsAddToBtn;

	private JButton itsRemoveToBtn;

	private Map itsParentProfileNoIndex = null;

	private List itsProfileDetailsList = null;

	private PDefaultTableModel itsTableModel;

	private JCheckBox itsIncludeSubCheckBox = null;

	private JCheckBox itsGenerateReportChkBox;

	private JRadioButton itsHTMLRBttn;

	private JRadioButton itsCSVRBttn;

	private JButton itsEditBttn;

	private JCheckBox itsTemplateChkBox;

	/**
	 * m/z threshold value of 160.
	 */
	private final float MYZ_MIN = 160;

	private Vector itsNoMZProfiles = new Vector();

	private JLabel itsProfileCountLbl = new JLabel(" ");

	private JButton itsCustomizeReportBtn;


	private Map itsChildProfileNo_IndexMap;

	private Map itsProfileNameDataMap;

	/**
	 * TreeSet keeps the profile names and numbers sorted and without duplicates, so the entries
	 * need to be mutually comparable.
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

	private List itsSelectedPeptideInfoList;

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
	 * These static flags are shared by every instance of the dialog, not kept per dialog.
	 */
	public static boolean itsIsSpecifiedPeptides = false;

	public static boolean itsIsProtienVerifiedPeptides = false;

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

	private final int GALMETIA_SEQUENCE_INDEX = 2;

	private final int GALMETIA_SITE_2_COL_INDEX = 5;

	private final int GALMETIA_SITE_1_COL_INDEX = 3;

	private final int ROW_NO_COL_INDEX = 0;

	private List itsGSyte2ValidInfoList;

	private String itsEnzymeUsedValue;

	private String itsMiscleavageValue;

	private String itsNterminalValue;

	private String itsCterinalValue;

	private String itsCysteineValue;

	private String itsMithionineValue;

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

	Map itsTolCriteriaSpecialPepProfileMap = new TreeMap();

	private ProteinDetailsInfo itsProteinDetailsInfo = null;

	private IntegerField itsIntenstiyFilterTextField;

	private JCheckBox itsIntensityFilterChkBox;
	
	private PComboBox itsMSLevelCombo;
	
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

	private int itsMSProfileCounter;

	private int itsMSMSProfileCounter;

	private boolean isOtherTypeHTP;

	private boolean isForLCMSHTPSearch;

	

	private Vector itsQuantitationRelatedProfileVector = new Vector();
	
	private List itsQuantitationNodesList = new ArrayList();
	
	private List itsAssociatedQuantitationNodeList = new ArrayList();

	private List itsProfileToBeDeleted = new ArrayList();
	
     private RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;
	
	

	/**
	 * Column index used for the HTP last-search data.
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
		// Applies the default monosaccharide selection to the advanced search parameters of the
		// new StandardSearchParameters, so it must come after that object is created.
		Utility.setDefaultCheckedMonosaccharides(itsXMLParameter,
				itsStandardSearchParameters.getAdvSrchParam());
		
		// Called before initializeComponents, so whatever it sets is already in place when the
		// components are created.
		isForLCMSHTPSearch();
		
		initializeComponents();
		setLayout();
		pack();

		// The profile limits are set only after the components are built and laid out, so anything
		// inside initializeComponents or setLayout that reads MAX_PROFILE_ALLOWED or
		// MAX_PROFILE_ALLOWED_FOR_SEARCH still sees the default of 500, not
		// theAllowedProfileCount.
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
		// Only this constructor sets the CEF flag to true; the other two set it to false.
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
		// Only this constructor sets isOtherTypeHTP and the MS and MS/MS profile counters; the
		// other constructors leave them false and 0.
		isOtherTypeHTP=IsOtherTypeHTP;
		
		
		Utility.setDefaultCheckedMonosaccharides(itsXMLParameter,itsStandardSearchParameters.getAdvSrchParam());
		
		isForLCMSHTPSearch();
		
		initializeComponents();
		setLayout();
		pack();

		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;
		
		// theProfileCountersList must hold at least two Integer entries: index 0 is the MS profile
		// counter and index 1 is the MS/MS counter. A shorter list throws
		// IndexOutOfBoundsException, and a null entry throws NullPointerException on unboxing.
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
		
		itsDerivatizedComboBox = new PComboBox(itsXMLParameter
				.getDerivatisationList().toArray());
		// Index 1 is selected by default, so the derivatisation list must have at least two
		// entries, or setSelectedIndex throws IllegalArgumentException.
		itsDerivatizedComboBox.setSelectedIndex(1);

		itsDerivatizedComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});

		
		JPanel aRedPanel = createRedPanel();
		// itsParentIonError, itsPeaksErrorTol and itsTolCmbDimension are used here without being
		// created in this method, so they must already be set before createSearchPanel runs.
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

		// The precursor m/z field is cleared every time this panel is built; itsPrecursorIonMZ
		// must already exist.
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
		// The MS level label uses the colon key as its mnemonic.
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
		
			// The "<html>" prefix makes Swing render this label text as HTML.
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

		// The editor component is cast to JTextComponent so a key listener can be attached. This
		// depends on the combo box's editor being text-based.
		JTextComponent aComboEditor = (JTextComponent) itsChargedStateCmb
				.getEditor().getEditorComponent();

		// only digits and backspace are accepted
		aComboEditor.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(final KeyEvent theKeyEvent) {
				final char aSelectedKeyChar = theKeyEvent.getKeyChar();

				// Any key other than a digit or backspace is replaced with the null character, so
				// typed text in the charge-state editor can hold only digits. Pasted text does not
				// go through keyTyped and is not filtered here.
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

		// Precursor m/z and charge state start disabled and read-only, even though the charge
		// combo was made editable above, so the user cannot change them until something re-enables
		// them.
		itsPrecursorIonMZ.setEnabled(false);
		itsPrecursorIonMZ.setEditable(false);
		itsChargedStateCmb.setEnabled(false);
		itsChargedStateCmb.setEditable(false);

		// Preferred, minimum and maximum sizes are all 75x22, which fixes the width of both fields
		// in the horizontal BoxLayout.
		itsChargedStateCmb.setPreferredSize(new Dimension(75,22));
		itsPrecursorIonMZ.setPreferredSize(new Dimension(75,22));
		// The profile and scan combos take the derivatisation combo's preferred size as their
		// preferred, minimum and maximum size, so the derivatisation combo must be created first.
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
	  
}
