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

public class GPQCSearch_HTPDialog extends PAbstractDlg {

	/**
	 * These are column positions in the profile table model for values kept there but not shown.
	 * Changing them means changing every place that reads those columns.
	 */
	private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 6; 
    private static int HIDDEN_COL_PROFILE_NO = 7;
	   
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
	 * This is a floor on m/z values, held as a float. The name and value are used as they stand.
	 */
	private final float MYZ_MIN = 160.0f;
	private Vector itsNoMZProfiles = new Vector();
	private JLabel itsProfileCountLbl = new JLabel(" ");
	
	private JButton itsCustomizeReportBtn;
	private Map itsChildProfileNo_IndexMap;
	private Map itsProfileNameDataMap;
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
	private JPanel itsChargeStatePanel;
	private JButton itsRemovePeptideBtn;
	private JButton itsEditPeptideBtn;
	private JButton itsSaveAsTemplateBtn;
	private JButton itsUpdateModificationBtn;
	/**
	 * These flags are static, so their values are shared by every instance of this dialog and
	 * carry over from one use to the next.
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
	private boolean isAgilentCEFFileType;
	private Map itsSelectedCEFProfilesMap;
	private HTPSelectProfilesSpecifyRangeParams itsHTPSelectProfilesSpecifyRangeParams;
	private Map itsSelectedOtherProfilesMap;
	private int itsMSProfileCounter;
	private int itsMSMSProfileCounter;
	private boolean isOtherTypeHTP;
	private boolean isForLCMSHTPSearch;
	private Vector itsQuantitationRelatedProfileVector = new Vector();
	private List itsQuantitationNodesList = new ArrayList();
	private List itsAssociatedQuantitationNodeList = new ArrayList();
	private List itsProfileToBeDeleted = new ArrayList();
		
	

	
	public GPQCSearch_HTPDialog(final TopFrame theFrame, final String theHelpFileName,
			final String theHelpAdvIndex, final XMLParameter theXMLParameter,
			final GPQCManager theGPQCManager, int theAllowedProfileCount) {
		super(theFrame, MenuBundle.getValue("SEARCH_PARAM_GPQC"));
		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;
		itsStandardSearchParameters = new StandardSearchParameters();
		itsGPQCManager= theGPQCManager;
		isAgilentCEFFileType = false;
		// The result of isForLCMSHTPSearch() is discarded, so it is called here only for whatever
		// state it sets. It runs before initializeComponents in all three constructors, so that
		// work is in place before the components are created.
		isForLCMSHTPSearch();
		initializeComponents();
		setLayout();
		pack();
		// The profile limits are set only after the components are built and packed. Any code in
		// initializeComponents or setLayout that reads them still sees the field default of 500,
		// not theAllowedProfileCount.
		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;
	 }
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
		// This constructor is the only one that marks the dialog as the Agilent CEF file type. The
		// other two set the flag to false.
		isAgilentCEFFileType = true;
		isForLCMSHTPSearch();
		initializeComponents();
		setLayout();
		pack();
		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;
	 }
	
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
		// Only this constructor sets isOtherTypeHTP. The other two constructors leave it at its
		// default of false.
		isOtherTypeHTP = IsOtherTypeHTP;
		isForLCMSHTPSearch();
		initializeComponents();
		setLayout();
		pack();
		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;
		// The counters list must hold at least two Integer entries: index 0 is the MS profile
		// counter and index 1 is the MS/MS profile counter. A shorter list, or an element that is
		// not an Integer, throws here, after the dialog has already been built.
		itsMSProfileCounter = (Integer)theProfileCountersList.get(0);
		itsMSMSProfileCounter = (Integer)theProfileCountersList.get(1);
	 }
	
	public StandardSearchParameters getParameters() {
		return itsStandardSearchParameters;
	}
	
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
		// The adduct combo's selected item is cast to String, so every item in that combo must be
		// a String. The extra adduct panel is enabled only when "Multiple Adducts" is chosen,
		// matched without regard to case.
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
		
		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_PARAM"));
		aSearchTitleBorder.setTitleJustification(TitledBorder.CENTER);
		JPanel aSearchPanel = new JPanel();
		aSearchPanel.setLayout(new BoxLayout(aSearchPanel,BoxLayout.Y_AXIS));
		aSearchPanel.setBorder(aSearchTitleBorder);
	
		aSearchPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
		
		itsDerivatizedComboBox = new PComboBox(itsXMLParameter.getDerivatisationList()
        		.toArray());
        // Index 1 is selected by default, so the derivatisation list from the XML parameters must
        // hold at least two entries, or this call throws.
        itsDerivatizedComboBox.setSelectedIndex(1);
        itsDerivatizedComboBox.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				// nothing to do when the derivatisation changes
			}
        	
        });
        
       JPanel aRedPanel =  createRedPanel();
       // itsParentIonError, itsPeaksErrorTol and itsTolCmbDimension must already exist when this
       // panel is built. createRedPanel() is called first for that reason.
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
    	
		 // itsPrecursorIonMZ must already be created before this method runs. Its text is cleared
		 // so no earlier precursor m/z value shows when the panel is rebuilt.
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
			// The MS level label's mnemonic is the colon key rather than a letter.
			aMsLabel.setDisplayedMnemonic(KeyEvent.VK_COLON);
			aMsLabel.setLabelFor(itsMSLevelCombo);
			aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aLabelPanel.add(aMsLabel);
			aMsPanel.add(itsMSLevelCombo,BorderLayout.CENTER);
			aProfilePanel.add(aLabelPanel);
			aProfilePanel.add(aMsPanel);
			aCmbPanel = new JPanel(new BorderLayout());
			// A leading space is added to the scans label because it goes straight into the row
			// with no FlowLayout wrapper to pad it.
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
			// The charge state combo is made editable here so the digit filter can be fitted to
			// its editor component. Further down it is made non-editable again until it is enabled
			// elsewhere.
			itsChargedStateCmb = new PComboBox();
			itsChargedStateCmb.setEditable(true);
			JTextComponent aComboEditor = ((JTextComponent) itsChargedStateCmb.getEditor().getEditorComponent());
			// accept only digits and backspace in the charge state editor
			aComboEditor.addKeyListener(new KeyAdapter(){

				public void keyTyped(KeyEvent theKeyEvent) {
					// Any key other than 0 to 9 or backspace is swallowed by replacing its
					// character with char 0. The charge state editor therefore takes only
					// non-negative integers such as "2" or "3".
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
			// The precursor m/z field and the charge state combo start disabled and read-only.
			// Code elsewhere must enable them before the user can change them.
			itsPrecursorIonMZ.setEnabled(false);
			itsPrecursorIonMZ.setEditable(false);
			itsChargedStateCmb.setEnabled(false);
			itsChargedStateCmb.setEditable(false);
			
			// Preferred, minimum and maximum sizes are all set to the same 75 by 22 pixels, which
			// fixes the size under BoxLayout. The profile combos copy the derivatisation combo's
			// preferred size, so that combo must be created before this panel.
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
	
}
