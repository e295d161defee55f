/*
 * Builds a dialog that gathers one set of search settings and applies it to many mass-spectrometry
 * profiles or scans. Each chosen profile becomes one table row and one StandardSearchParameters
 * entry in itsProfileDataMap, keyed by profile number. The constructor reads configuration flags
 * and decides the LCMS mode, then initializeComponents creates every widget and loads the profile
 * list on a worker thread before setLayout arranges them. The repopulate methods keep the parent
 * combo, child combo, MS-level combo and table in step as rows are added or removed. Search
 * validates the rows, fills itsStandardSearchParameters through setValues and disposes the dialog.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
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
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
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
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.product.utility.Utility;
import javax.swing.table.TableCellRenderer;
import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.TemplateParameters;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.ViewLog;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;
import java.util.Iterator;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import java.awt.Color;
import java.awt.Component;
import com.braderen.glycomics.data.AminoAcidData;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.database.MSProfileModule;
import java.awt.Cursor;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.WindowConstants;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashMap;

public class HighThroughputDlg extends PAbstractDlg {

	/**
	 * Model column index of the hidden min m/z value. It is static and initializeComponents
	 * rewrites it, so every open instance sees the value chosen by the last dialog built. It is 6
	 * when the last-search column is shown and LCMS mode is off. Hiding the last-search column
	 * makes it 5, and LCMS mode adds 1 for the ion species column.
	 */
	private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;

	/**
	 * Model column index of the profile number, always one past the min m/z column. Row vectors
	 * end with the profile number, so lastElement() and this index reach the same cell of a row.
	 */
	private static int HIDDEN_COL_PROFILE_NO = 7;

	/**
	 * True when the last-search column is in the header. initializeComponents sets it from
	 * DISPLAY_PREVIOUS_SEARCH_PERFORMED, and every row vector built in addProfilesScans gets that
	 * cell only while this is true, keeping rows and header the same width.
	 */
	private boolean isToDisplayLastSearch = false;

	/**
	 * Parent ion tolerance entry. setMinMaxFor_DifferentUNIT swaps its bounds and default whenever
	 * a Da, mDa or ppm button is chosen. setValues and addProfilesScans turn its value into the
	 * stored error for the run and for each profile.
	 */
	private FloatField itsParentIonError;

	/**
	 * Peak tolerance entry, handled like the parent ion field but driven by the Peak-prefixed unit
	 * buttons and stored through the peak tolerance setters.
	 */
	private FloatField itsPeaksErrorTol;

	private JButton itsAdvanceBtn;

	private JButton itsResetBtn;

	private JButton itsFragPatternBtn;

	private final int MAX_DIGITES = 12;

	/**
	 * Row limit checked when Search is pressed. The constructors overwrite it with their
	 * profile-count argument after the components are built.
	 */
	private int MAX_PROFILE_ALLOWED_FOR_SEARCH = 10000;

	/**
	 * Row limit used after removals to decide whether Add is enabled again. initializeComponents
	 * sets it from USE_HTP_PROFILE_LIMITS, but each constructor replaces it afterwards with its
	 * own argument, so that argument is the value in force.
	 */
	private int MAX_PROFILE_ALLOWED = 10000;

	private String itsHelpIndex = "";

	private String itsHelpAdvIndex = "";

	/**
	 * Advanced search dialog. setAdvanceParameters and showAdvSearchDlg replace it with a new
	 * instance, so a reference to it obtained earlier can point to an older dialog after a
	 * template change.
	 */
	private AdvSearchDlg itsAdvanceDlg;

	private JComboBox itsIonModeComboBox;

	private JComboBox itsDerivatizedComboBox;

	private JComboBox itsReducingEndComboBox;

	private JComboBox itsAdductComboBox;

	/**
	 * Settings for the whole run. setValues fills it when Search succeeds and callers read it
	 * through getParameters. The per-profile copies live in itsProfileDataMap.
	 */
	public StandardSearchParameters itsStandardSearchParameters;

	private XMLParameter itsXMLParameter;

	private FloatField itsUsrRedTerminal;

	/**
	 * Product charge choice. The first item stands for the precursor charge, which setValues
	 * stores as 0. The other items are the digits 1 to 8, stored as numbers.
	 */
	private JComboBox itsProductChargeState;

	private String itsHelpPepIndex = "";

	/**
	 * Profiles already added. Each key is a profile number as a String and each value is the
	 * StandardSearchParameters built for that profile. The first Add creates the map and it is
	 * null before then, which repopulateChildComboBoxNew allows for. Remove and the Search
	 * clean-ups drop entries together with their table rows.
	 */
	private HashMap itsProfileDataMap;

	private GalmetiaManager itsManager;

	private PComboBox itsSelectProfileCmb;

	private PComboBox itsChildProfileCmb;

	/**
	 * MS levels that run parallel to the items of itsChildProfileCmb. Entry i holds the level of
	 * item i, and the two leading Select Any and Select All items hold -1. Every method that adds
	 * or removes child combo items changes this vector at the same index.
	 */
	private Vector itsChildProfileMSLevelVector;

	private DoubleField itsPrecursorIonMZ;

	private PComboBox itsChargedStateCmb;

	private JRadioButton itsModificationRbt;

	private JRadioButton itsPeptideMassRbt;

	private JRadioButton itsPeptideSeqRbt;

	private FloatField itsPeptideMassTxf;

	private StringField itsPeptideSeqTxf;

	private JTable itsDataTable;

	private JButton itsAddToBtn;

	private JButton itsRemoveToBtn;

	private String itsPeptideSequencs = "";

	/**
	 * Maps each parent combo entry to a lookup value: a parent name for grouped entries, the
	 * parent name as a string for type-0 profiles, and each sentinel text to itself.
	 * createandUpdateCombobox reads it to decide what the child combo shows.
	 * repopulateParentComboBox rebuilds it without the sentinel keys.
	 */
	private Map itsParentProfileNoIndex = null;

	/**
	 * Every ProfileData loaded by getProfileNames. The list never shrinks, so the repopulate
	 * methods filter it against itsProfileDataMap to hide profiles that are already in the table.
	 */
	private List itsProfileDetailsList = null;

	private PDefaultTableModel itsTableModel;

	private PButton itsInfoButton;

	private boolean isInfoButtonAdded = false;

	/**
	 * Template names with Select any inserted at index 0. An index above 0 marks a real template,
	 * and setValues and showAdvSearchDlg test for that.
	 */
	PComboBox itsTemplateCmb;

	private JCheckBox itsIncludeSubCheckBox = null;

	private JButton itsPepModificationBttn;

	private JCheckBox itsGenerateReportChkBox;

	private JRadioButton itsHTMLRBttn;

	private JRadioButton itsCSVRBttn;

	private JButton itsEditBttn;

	private JCheckBox itsTemplateChkBox;

	private final float MYZ_MIN = 160f;

	private PeptideParameter itsPeptideParameter;

	/**
	 * Rows built during an Add whose precursor cell is blank. They are listed in a log at the end
	 * of the Add and then cleared.
	 */
	private Vector itsNoMZProfiles = new Vector();

	private JLabel itsProfileCountLbl = new JLabel(" ");

	private JButton itsCustomizeReportBtn;

	/**
	 * Maps a child profile number to its index in itsProfileDetailsList for the children currently
	 * offered. Every child repopulate rebuilds it, and Remove checks it to decide whether to
	 * rebuild the child combo.
	 */
	private Map itsChildProfileNo_IndexMap;

	/**
	 * Groups ProfileData by parent name. Parent Select All removes each added profile from its
	 * group and drops the parent combo entry once the group is empty.
	 */
	private Map itsProfileNameDataMap;

	/**
	 * Names of rows that isValidDeconvolutedMZ rejects. A TreeSet keeps them sorted for the Search
	 * log and ignores duplicates. The renderer and Add put names in; Remove, the renderer and
	 * common-end validation take them out.
	 */
	private Set itsInvalidPIMZProfileNameSet = new TreeSet();

	/**
	 * Profile numbers of rejected rows, as strings, kept alongside the name set. Search compares
	 * its size with the map to decide whether the user may continue.
	 */
	private Set itsInvalidPIMZProfileNoSet = new TreeSet();

	/**
	 * False only while derivatization index 2 is selected. It is passed to updateHTPPeptide to
	 * switch the peptide modes off and on.
	 */
	private boolean itsIsDerivatizedComboBoxChecked = true;

	private ExportImageParam itsExportImageParam = null;

	private PComboBox itsMSLevelCombo;

	private UserDefAdductCombinationPanel itsOtherAdductPanel;

	/**
	 * Static, so the value read by the most recently constructed dialog applies to every instance.
	 * When true, the reducing-end and peptide settings are checked once for all rows at Search.
	 * When false, they are checked and copied into each profile during Add.
	 */
	private static boolean itsIsToUseCommonRedEndModForHTPProfiles = true;

	/**
	 * Set by isForLCMSHTPSearch() from the project tree selection. It adds the ion species column,
	 * preselects MS level 2 and changes how row names are built.
	 */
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

	/**
	 * True only in the constructor that takes CEF profiles. The MS-level combo then offers only
	 * level 2, and the specified-ion checkbox and its info button appear.
	 */
	private boolean isAgilentCEFFileType;

	private Map itsSelectedCEFProfilesMap;

	private HTPSelectProfilesSpecifyRangeParams itsHTPSelectProfilesSpecifyRangeParams;

	private int itsMSProfileCounter;

	private int itsMSMSProfileCounter;

	private Map itsSelectedOtherProfilesMap;

	private boolean isOtherTypeHTP;

    /**
     * Rows whose profiles take part in quantitation, collected during one Add. Entry i matches
     * entry i of itsAssociatedQuantitationNodeList.
     */
    private Vector itsQuantitationRelatedProfileVector = new Vector();

	private List itsQuantitationNodesList = new ArrayList();

	/**
	 * Node profile-number lists for the rows in itsQuantitationRelatedProfileVector, in the same
	 * order, used to name the related profiles in the log.
	 */
	private List itsAssociatedQuantitationNodeList = new ArrayList();

	/**
	 * Integer profile numbers whose rows are taken out of the table and map after the quantitation
	 * log is shown.
	 */
	private List itsProfileToBeDeleted = new ArrayList();

	/**
	 * Builds the dialog with neither the CEF nor the other-type flag set, so getProfileNames loads
	 * profiles only through its LCMS branch. Only this constructor keeps theManager.
	 * isForLCMSHTPSearch() must run before initializeComponents, which reads the flag, and the
	 * profile limits are assigned last so that theAllowedProfileCount overrides the value
	 * initializeComponents set.
	 */
	public HighThroughputDlg(TopFrame theFrame, String theHelpFileName,
			String theHelpAdvIndex, XMLParameter theXMLParameter,
			GalmetiaManager theManager, int theAllowedProfileCount) {
		super(theFrame, MenuBundle.getValue("SEARCH_PARAM_HIGH"));

		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;
		itsStandardSearchParameters = new StandardSearchParameters();
		itsManager = theManager;

		// A missing HTP_PROFILES_COMMON_REDUCING_END_MOD key keeps 1. A present value goes through
		// Integer.parseInt, so a non-numeric entry throws NumberFormatException out of the
		// constructor. Only 0 turns the common mode off; any other number, such as 2, leaves it
		// on.
		int aFileValue = 1;//by default value is 1 => to use common reducing end mod for HTP profiles
		if (PApplication.GLYCOMICS_CONFIG_DATA_MAP.containsKey("HTP_PROFILES_COMMON_REDUCING_END_MOD")) {
			aFileValue = Integer.parseInt(PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("HTP_PROFILES_COMMON_REDUCING_END_MOD") + "");
		}

		if (aFileValue == 0) {
			itsIsToUseCommonRedEndModForHTPProfiles = false;
		} else {
			itsIsToUseCommonRedEndModForHTPProfiles = true;
		}

		isAgilentCEFFileType = false;

		// Called for its side effect of setting the isForLCMSHTPSearch field, which
		// initializeComponents reads to shift the hidden columns and pick the starting MS level.
		this.isForLCMSHTPSearch();

		// initializeComponents must come before setLayout, which places the fields it creates.
		// pack then sizes the window from the finished layout.
		initializeComponents();
		setLayout();
		pack();

		// Assigned after initializeComponents so the caller's limit replaces the one taken from
		// USE_HTP_PROFILE_LIMITS.
		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;
	}

	/**
	 * Builds the dialog for CEF profiles. The chosen CEF profiles and range parameters decide what
	 * getProfileNames loads, and the dialog shows the specified-ion option.
	 */
	public HighThroughputDlg(TopFrame theFrame, String theHelpFileName,
			String theHelpAdvIndex, XMLParameter theXMLParameter,
			Map theSelectedCEFProfilesMap,
			HTPSelectProfilesSpecifyRangeParams theHTPSelectProfilesSpecifyRangeParams,
			int theAllowedProfileCount) {

		super(theFrame, MenuBundle.getValue("SEARCH_PARAM_HIGH"));

		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;
		itsStandardSearchParameters = new StandardSearchParameters();

		int aFileValue = 1;//by default value is 1 => to use common reducing end mod for HTP profiles
		if (PApplication.GLYCOMICS_CONFIG_DATA_MAP.containsKey("HTP_PROFILES_COMMON_REDUCING_END_MOD")) {
			aFileValue = Integer.parseInt(PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("HTP_PROFILES_COMMON_REDUCING_END_MOD") + "");
		}

		if (aFileValue == 0) {
			itsIsToUseCommonRedEndModForHTPProfiles = false;
		} else {
			itsIsToUseCommonRedEndModForHTPProfiles = true;
		}

		// CEF mode is set before initializeComponents, which then offers only MS level 2 and
		// creates the specified-ion checkbox that createButtonPanel places.
		isAgilentCEFFileType = true;
		// getProfileNames passes these two to the CEF profile query during initializeComponents,
		// so they must be stored first.
		itsSelectedCEFProfilesMap = theSelectedCEFProfilesMap;
		itsHTPSelectProfilesSpecifyRangeParams = theHTPSelectProfilesSpecifyRangeParams;

		this.isForLCMSHTPSearch();

		initializeComponents();
		setLayout();
		pack();

		MAX_PROFILE_ALLOWED = theAllowedProfileCount;

		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;
	}

	/**
	 * Builds the dialog for profiles of other types. The selected profiles and range parameters
	 * feed the other-type query in getProfileNames, and the two profile counters are kept from
	 * theProfileCountersList.
	 */
	public HighThroughputDlg(TopFrame theFrame, String theHelpFileName,
			String theHelpAdvIndex, XMLParameter theXMLParameter,
			Map theSelectedOtherProfilesMap,
			HTPSelectProfilesSpecifyRangeParams theHTPSelectProfilesSpecifyRangeParams,
			int theAllowedProfileCount, List theProfileCountersList, boolean IsOtherTypeHTP) {

		super(theFrame, MenuBundle.getValue("SEARCH_PARAM_HIGH"));

		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;
		itsStandardSearchParameters = new StandardSearchParameters();

		int aFileValue = 1;//by default value is 1 => to use common reducing end mod for HTP profiles
		if (PApplication.GLYCOMICS_CONFIG_DATA_MAP.containsKey("HTP_PROFILES_COMMON_REDUCING_END_MOD")) {
			aFileValue = Integer.parseInt(PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("HTP_PROFILES_COMMON_REDUCING_END_MOD") + "");
		}

		if (aFileValue == 0) {
			itsIsToUseCommonRedEndModForHTPProfiles = false;
		} else {
			itsIsToUseCommonRedEndModForHTPProfiles = true;
		}

		isAgilentCEFFileType = false;
		itsSelectedOtherProfilesMap = theSelectedOtherProfilesMap;
		itsHTPSelectProfilesSpecifyRangeParams = theHTPSelectProfilesSpecifyRangeParams;
		// Must be set before initializeComponents, because getProfileNames picks the other-type
		// query from this flag.
		isOtherTypeHTP = IsOtherTypeHTP;
		this.isForLCMSHTPSearch();

		initializeComponents();
		setLayout();
		pack();

		MAX_PROFILE_ALLOWED = theAllowedProfileCount;

		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;

		// theProfileCountersList must hold at least two Integer values: the first becomes the MS
		// profile counter and the second the MS/MS one. A shorter list or another element type
		// throws here, after the dialog is already built.
		itsMSProfileCounter = (Integer) theProfileCountersList.get(0);
		itsMSMSProfileCounter = (Integer) theProfileCountersList.get(1);
	}

	public StandardSearchParameters getParameters() {
		return itsStandardSearchParameters;
	}

	/**
	 * Returns null until the first Add creates the map.
	 */
	public HashMap getProfileDataMap() {
		return itsProfileDataMap;
	}

	/**
	 * createSearchPanel must run before createProfilePanel, which copies preferred sizes from the
	 * adduct, parent ion error and derivatization widgets that createSearchPanel sizes. The final
	 * check sets the other-adduct panel to match the adduct the combo starts on, because its
	 * listener only reacts to later changes.
	 */
	protected void setLayout() {

		Container aContentPane = this.getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));

		aContentPane.add(createSearchPanel());
		aContentPane.add(createProfilePanel());

		aContentPane.add(createButtonPanel());

		itsAdvanceBtn.addActionListener(itsBtnListener);
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsResetBtn.addActionListener(itsBtnListener);

		if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) {
			itsOtherAdductPanel.setEnableOrDisable(true);
		} else {
			itsOtherAdductPanel.setEnableOrDisable(false);
		}

	}

    /**
     * Builds the top section: the template row, the adduct, ion mode and derivatization row, other
     * adducts with product charge, the two tolerance rows with their unit buttons, the
     * reducing-end panel, and the substituent checkbox with the Default, Reset, Fragmentation and
     * Advanced buttons. It also adds the listeners that keep ion mode, product charge and the
     * reducing-end list consistent with the chosen adduct and derivatization.
     */
    private JPanel createSearchPanel()
    {

        Border aSearchBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

        TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle
                        .getValue("GALMETIA_PARAM"));
        aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
        JPanel aSearchPanel = new JPanel();
        aSearchPanel.setLayout(new BoxLayout(aSearchPanel, BoxLayout.Y_AXIS));
        aSearchPanel.setBorder(aSearchTitleBorder);

        JPanel aUpperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JPanel aSearchParameterPanel = new JPanel();
        aSearchParameterPanel.setLayout(new BoxLayout(aSearchParameterPanel, BoxLayout.PAGE_AXIS));

        JPanel aChargeSearchPanel = new JPanel();
        aChargeSearchPanel.setLayout(new BoxLayout(aChargeSearchPanel, BoxLayout.LINE_AXIS));
        aChargeSearchPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));

        JPanel aAdductSearchPanel = new JPanel();
        aAdductSearchPanel.setLayout(new BoxLayout(aAdductSearchPanel, BoxLayout.LINE_AXIS));
        aSearchParameterPanel.setBorder(aSearchBorder);

        itsTemplateChkBox = new JCheckBox("Template Name:");
        itsTemplateChkBox.setMnemonic(KeyEvent.VK_T);
        itsTemplateChkBox.setSelected(false);

        // itsTemplateCmb already exists from initializeComponents. If it holds only Select any
        // there are no templates, so the checkbox is disabled as well.
        itsTemplateCmb.setEnabled(false);
        itsTemplateCmb.setPreferredSize(new Dimension(125, 22));
        if (itsTemplateCmb.getItemCount() == 1)
        {
            itsTemplateChkBox.setEnabled(false);
        }
        // Unchecking sets the template combo back to Select any, and that combo's own listener
        // then reloads the default advanced settings. Reset is enabled only while a real template
        // is both checked and selected, and Default gets the opposite state, so this listener
        // always leaves one of the two enabled.
        itsTemplateChkBox.addItemListener(new ItemListener()
        {

            @Override
            public void itemStateChanged(ItemEvent e)
            {
                if (((JCheckBox) e.getSource()).isSelected())
                {
                    itsTemplateCmb.setEnabled(true);
                }
                else
                {
                    itsTemplateCmb.setSelectedIndex(0);
                    itsTemplateCmb.setEnabled(false);
                }

                final boolean aIsEnabled = itsTemplateChkBox.isSelected()
                                && itsTemplateCmb.getSelectedIndex() > 0;
                itsResetBtn.setEnabled(aIsEnabled);
                itsDefaultBtn.setEnabled(!aIsEnabled);
            }
        });

        aUpperPanel.add(itsTemplateChkBox);
        aUpperPanel.add(itsTemplateCmb);

        JLabel aNameLabel = new JLabel("      ");
        aUpperPanel.add(aNameLabel);

        aNameLabel = new JLabel(MenuBundle.getValue("HIGH_ADDUCT") + ":  ");
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_C);

        // Copies the adduct list so the XMLParameter list is not changed, then replaces the plain
        // Formate entry with its display label. The list must contain Formate; otherwise indexOf
        // returns -1 and set throws IndexOutOfBoundsException.
        List aTempAdductList = new ArrayList(itsXMLParameter.getAdductList());
        aTempAdductList.set(aTempAdductList.indexOf("Formate"), "Formate (HCOO\u207b )");
        itsAdductComboBox = new PComboBox(aTempAdductList.toArray());
        itsAdductComboBox.setPreferredSize(new Dimension(120, 22));
        // Runs for both the deselect and the select event of a change, but it reads the current
        // selection each time, so both runs give the same result. Na, Li, K, Mg, NH4 and Multiple
        // Adducts lock ion mode to Positive, the Formate label locks it to Negative, and any other
        // adduct leaves ion mode editable.
        itsAdductComboBox.addItemListener(new ItemListener()
        {

            @Override
            public void itemStateChanged(ItemEvent ie)
            {
                if (((String) itsAdductComboBox.getSelectedItem())
                                .equalsIgnoreCase("Na") == false
                                && ((String) itsAdductComboBox.getSelectedItem())
                                                .equalsIgnoreCase("Li") == false
                                && ((String) itsAdductComboBox.getSelectedItem())
                                                .equalsIgnoreCase("K") == false
                                && ((String) itsAdductComboBox.getSelectedItem())
                                                .equalsIgnoreCase("Mg") == false
                                && ((String) itsAdductComboBox.getSelectedItem())
                                                .equalsIgnoreCase("Multiple Adducts") == false
                                && ((String) itsAdductComboBox.getSelectedItem())
                                                .equalsIgnoreCase("NH4") == false)
                {
                    if (((String) itsAdductComboBox.getSelectedItem())
                                    .equalsIgnoreCase("Formate (HCOO\u207b )"))
                    {

                        itsIonModeComboBox.setSelectedItem("Negative");
                        itsIonModeComboBox.setEnabled(false);
                    }
                    else
                    {
                        itsIonModeComboBox.setEnabled(true);
                    }
                }
                else
                {
                    itsIonModeComboBox.setSelectedItem("Positive");
                    itsIonModeComboBox.setEnabled(false);
                }

                // Multiple Adducts takes its charge from the combination panel, so product charge
                // is set back to its first item and locked. Other adducts unlock it again.
                if (((String) itsAdductComboBox.getSelectedItem())
                                .equalsIgnoreCase("Multiple Adducts"))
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
        }); // end of addItemListener

        aNameLabel.setLabelFor(itsAdductComboBox);

        // Index 0 is Negative and index 1 Positive, and setValues stores the selected index. The
        // adduct listener selects by the texts Negative and Positive, so these bundle values must
        // equal those texts for its selection to take effect.
        final String[] ionModes = { MenuBundle.getValue("NEGATIVE"), MenuBundle.getValue("POSITIVE") };

        itsIonModeComboBox = new PComboBox(ionModes);
        itsIonModeComboBox.setPreferredSize(new Dimension(80, 22));

        // The tooltip repeats the selection, which can be clipped in the narrow 80-pixel combo.
        itsIonModeComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
                itsIonModeComboBox.setToolTipText((String) itsIonModeComboBox.getSelectedItem());

            }
        });

        JPanel aAdductPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aAdductPanel.add(aNameLabel);
        aAdductPanel.add(itsAdductComboBox);
        aAdductSearchPanel.add(aAdductPanel);
        aAdductSearchPanel.add(Box.createHorizontalStrut(40));

        JPanel aOtherAdductLabelPanel = new JPanel();
        aOtherAdductLabelPanel.setLayout(new BoxLayout(aOtherAdductLabelPanel, BoxLayout.LINE_AXIS));
        aNameLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS").trim() + "    ");

        aOtherAdductLabelPanel.add(aNameLabel);
        aOtherAdductLabelPanel.add(itsOtherAdductPanel);
        aOtherAdductLabelPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 3, 0));
        aChargeSearchPanel.add(aOtherAdductLabelPanel);
        aChargeSearchPanel.add(Box.createHorizontalStrut(30));

        aNameLabel = new JLabel("    " + MenuBundle.getValue("HIGH_ION_MODE") + ":  ");
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_I);
        aNameLabel.setLabelFor(itsIonModeComboBox);

        final JPanel aIonModePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aIonModePanel.add(aNameLabel);
        aIonModePanel.add(itsIonModeComboBox);
        aAdductSearchPanel.add(aIonModePanel);

        final Border aErrToleranceBorder = BorderFactory
                        .createEtchedBorder(EtchedBorder.LOWERED);
        aSearchTitleBorder = BorderFactory.createTitledBorder(aErrToleranceBorder,
                        MenuBundle.getValue("ERROR_TOLERANCE_HTP"));
        aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
        final JPanel aErrTolerancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aErrTolerancePanel.setBorder(aSearchTitleBorder);

        final JPanel aSearchTextPanel = new JPanel();
        aSearchTextPanel.setLayout(new BoxLayout(aSearchTextPanel, BoxLayout.Y_AXIS));

        final JPanel aSearchLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // Parent Ion Errors
        aNameLabel = new JLabel(MenuBundle.getValue("PARENT_ION_ERROR_HTP") + ":");
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_Z);
        aSearchLabelPanel.add(aNameLabel);

        JPanel aTmpPnl = new JPanel(new BorderLayout());

        aTmpPnl.add(new JLabel("   +/-"), BorderLayout.WEST);
        final JPanel aRadioTextPanel = new JPanel();
        // Each unit button is routed through itsBtnListener to actions(), where its command Da,
        // mDa or ppm calls setMinMaxFor_DifferentUNIT(true, false) to load that unit's bounds and
        // default. Da starts selected, matching the Da bounds the field was built with.
        itsDaRbt = new JRadioButton("Da");
        itsmDaRbt = new JRadioButton("mDa");
        itsPpmRbt = new JRadioButton("ppm");

        itsDaRbt.setSelected(true);

        final ButtonGroup aTolButtonGroup = new ButtonGroup();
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

        // Derivatisation
        final JLabel aNameLabel_Dervatisation = new JLabel("     "
                        + MenuBundle.getValue("DERIVATISATION") + ":");
        aNameLabel_Dervatisation.setDisplayedMnemonic(KeyEvent.VK_E);

        // Index 2 narrows the reducing-end choices to six: the first three items plus the items 5,
        // 3 and 1 from the end, so ten items give indexes 0, 1, 2, 5, 7 and 9. It also turns the
        // peptide modes off, and the list must have at least five items. Index 1 restores the full
        // list, without OXYTMT_6 unless ServerInfo.isEE or isTMT is set, and turns the peptide
        // modes back on. Index 0 only turns the peptide modes back on.
        itsDerivatizedComboBox = new PComboBox(itsXMLParameter.getDerivatisationList().toArray());
        itsDerivatizedComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                itsDerivatizedComboBox.setToolTipText((String) itsDerivatizedComboBox.getSelectedItem());

                if (itsDerivatizedComboBox.getSelectedIndex() == 2)
                {
                    itsIsDerivatizedComboBoxChecked = false;
                    itsReducingEndComboBox.removeAllItems();

                    for (int i = 0; i <= 2; i++)
                    {
                        itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList()
                                .get(i).toString());
                    }
                    itsReducingEndComboBox
                                    .addItem(itsXMLParameter.getReducingTerminalList()
                                                    .get(itsXMLParameter.getReducingTerminalList().size() - 5)
                                                    .toString());
                    itsReducingEndComboBox
                                    .addItem(itsXMLParameter.getReducingTerminalList()
                                                    .get(itsXMLParameter.getReducingTerminalList().size() - 3)
                                                    .toString());
                    itsReducingEndComboBox
                                    .addItem(itsXMLParameter.getReducingTerminalList()
                                                    .get(itsXMLParameter.getReducingTerminalList().size() - 1)
                                                    .toString());
                    updateHTPPeptide(itsIsDerivatizedComboBoxChecked);
                }
                if (itsDerivatizedComboBox.getSelectedIndex() == 1)
                {
                    itsIsDerivatizedComboBoxChecked = true;
                    itsReducingEndComboBox.removeAllItems();
                    for (int i = 0; i < itsXMLParameter.getReducingTerminalList().size(); i++)
                    {
                        itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList()
                                .get(i));
                    }

                    if (!ServerInfo.isEE && !ServerInfo.isTMT){
                    	itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));
                	}
                    
                    updateHTPPeptide(itsIsDerivatizedComboBoxChecked);
                }
                if (itsDerivatizedComboBox.getSelectedIndex() == 0)
                {
                    itsIsDerivatizedComboBoxChecked = true;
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

        // Peak Error Tolerance
        aNameLabel = new JLabel("            "
                        + MenuBundle.getValue("PEAK_TOLERANCE_HTP").trim());
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_K);
        aSearchLabelPanel.add(aNameLabel);

        aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(new JLabel("   +/-"), BorderLayout.WEST);

        // Same arrangement as the parent ion buttons, but the Peak-prefixed commands let actions()
        // tell them apart and reset only the peak field.
        final JPanel aPeakErrorRadioPanel = new JPanel();
        itsPeakErrorDaRbt = new JRadioButton("Da");
        itsPeakErrormDaRbt = new JRadioButton("mDa");
        itsPeakErrorPpmRbt = new JRadioButton("ppm");

        itsPeakErrorDaRbt.setSelected(true);

        final ButtonGroup aPeakErrorButtonGroup = new ButtonGroup();
        aPeakErrorButtonGroup.add(itsPeakErrorDaRbt);
        aPeakErrorButtonGroup.add(itsPeakErrormDaRbt);
        aPeakErrorButtonGroup.add(itsPeakErrorPpmRbt);
        itsPeakErrorDaRbt.addActionListener(itsBtnListener);
        itsPeakErrormDaRbt.addActionListener(itsBtnListener);
        itsPeakErrorPpmRbt.addActionListener(itsBtnListener);

        itsPeakErrorDaRbt.setActionCommand("PeakDa");
        itsPeakErrormDaRbt.setActionCommand("PeakmDa");
        itsPeakErrorPpmRbt.setActionCommand("Peakppm");

        aPeakErrorRadioPanel.add(itsPeaksErrorTol);
        aPeakErrorRadioPanel.add(itsPeakErrorDaRbt);
        aPeakErrorRadioPanel.add(itsPeakErrormDaRbt);
        aPeakErrorRadioPanel.add(itsPeakErrorPpmRbt);

        aTmpPnl.add(aPeakErrorRadioPanel, BorderLayout.CENTER);
        aNameLabel.setLabelFor(itsPeaksErrorTol);

        aSearchLabelPanel.add(aTmpPnl);

        aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(new JLabel(" "), BorderLayout.WEST);

        aSearchLabelPanel.add(aTmpPnl);

        aNameLabel = new JLabel("     " + MenuBundle.getValue("PRODUCT_CHARGE_STATE"));
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_O);
        aNameLabel.setLabelFor(itsProductChargeState);
        JPanel aProductChargeStatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aProductChargeStatePanel.add(aNameLabel);

        itsProductChargeState.setPreferredSize(new Dimension(160, 22));
        aProductChargeStatePanel.add(itsProductChargeState);
        aChargeSearchPanel.add(aProductChargeStatePanel);
        aChargeSearchPanel.add(Box.createHorizontalStrut(85));

        JPanel aDerivatizedComboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aDerivatizedComboPanel.add(aNameLabel_Dervatisation);
        aDerivatizedComboPanel.add(itsDerivatizedComboBox);

        aAdductSearchPanel.add(Box.createHorizontalStrut(10));
        aAdductSearchPanel.add(aDerivatizedComboPanel);

        aSearchTextPanel.add(aSearchLabelPanel);

        aErrTolerancePanel.add(aSearchTextPanel);

        // createRedPanel also creates itsReducingEndComboBox. The derivatization listener above
        // uses that combo only when it fires, which is after this point.
        final JPanel aRedPanel = createRedPanel();

        final JPanel aLowerPanel = new JPanel(new BorderLayout());
        aLowerPanel.add(itsIncludeSubCheckBox, BorderLayout.WEST);

        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        // Buttons
        aTmpPnl.add(itsDefaultBtn);
        aTmpPnl.add(itsResetBtn);
        aTmpPnl.add(new JLabel("\t"));
        aTmpPnl.add(itsFragPatternBtn);
        aTmpPnl.add(itsAdvanceBtn);

        aLowerPanel.add(aTmpPnl, BorderLayout.EAST);

        // Both tolerance fields take the ion mode combo's preferred size, and createProfilePanel
        // later copies the parent ion field's size to the precursor field.
        itsParentIonError.setPreferredSize(itsIonModeComboBox.getPreferredSize());
        itsPeaksErrorTol.setPreferredSize(itsIonModeComboBox.getPreferredSize());

        JPanel aMainSearchParameterPanel = new JPanel();
        aMainSearchParameterPanel.setLayout(new BoxLayout(aMainSearchParameterPanel,
                        BoxLayout.PAGE_AXIS));

        aSearchParameterPanel.add(aAdductSearchPanel);

        aSearchParameterPanel.add(aChargeSearchPanel);

        JPanel aSelectAdductPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JLabel aLabel = new JLabel(" ");
        aLabel.setPreferredSize(new Dimension(45, 20));
        aSelectAdductPanel.add(aLabel);
        // The button that opens the adduct combination choices is placed on its own row, indented
        // by a 45-pixel spacer label.
        aSelectAdductPanel.add(itsOtherAdductPanel.getSelectAdductBtn());
        aSearchParameterPanel.add(aSelectAdductPanel);

        final JPanel aSpacerPanel = new JPanel(new GridLayout(1, 2));
        final Border aBorder = BorderFactory.createEmptyBorder(5, 0, 2, 0);
        aSpacerPanel.setBorder(aBorder);
        aSpacerPanel.add(new JLabel(""));

        aMainSearchParameterPanel.add(aSearchParameterPanel);
        aSearchPanel.add(aUpperPanel);
        aSearchPanel.add(aMainSearchParameterPanel);
        aSearchPanel.add(aErrTolerancePanel);
        aSearchPanel.add(aRedPanel);
        aSearchPanel.add(aLowerPanel);

        return aSearchPanel;
    }

    private JPanel getSubstituentPanel()
    {
        final JPanel aSubstituentRadioPanel = new JPanel();
        aSubstituentRadioPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"), false);
        itsIncludeSubCheckBox.setMnemonic(KeyEvent.VK_B);
        aSubstituentRadioPanel.add(itsIncludeSubCheckBox);

        return aSubstituentRadioPanel;
    }

    /**
     * Builds the profile section: the parent combo, MS level, child scan combo, precursor m/z and
     * charge inputs, a count label and the table from createAddedPanel. The precursor and charge
     * inputs start disabled and read-only, and myItemListener turns them on once a single profile
     * or scan is chosen.
     */
    private JPanel createProfilePanel(){
        itsPrecursorIonMZ.setText("");
        Border aProfileBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        TitledBorder aProfileTitle = BorderFactory.createTitledBorder(aProfileBorder , MenuBundle.getValue("SELCT_PROFILE_TITLE"));
        aProfileTitle.setTitleJustification(TitledBorder.LEFT);
        JPanel aCompletePanel = new JPanel();
        aCompletePanel.setLayout(new BoxLayout(aCompletePanel , BoxLayout.Y_AXIS));
        JPanel aProfilePanel = new JPanel();
        aProfilePanel.setLayout(new BoxLayout(aProfilePanel,BoxLayout.X_AXIS));
        aCompletePanel.setBorder(aProfileTitle);
        JLabel aLabel  = new JLabel(MenuBundle.getValue("SELECT_XLS_PROFILE")+":");
        JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLabelPanel.add(aLabel);
        aLabel.setDisplayedMnemonic(KeyEvent.VK_L);
        aLabel.setLabelFor(itsSelectProfileCmb);
        JPanel aCmbPanel = new JPanel(new BorderLayout());
        aCmbPanel.add(itsSelectProfileCmb, BorderLayout.CENTER);
        aProfilePanel.add(aLabelPanel);
        aProfilePanel.add(aCmbPanel);

        JPanel aMsPanel = new JPanel(new BorderLayout());

        JLabel aMsLabel  = new JLabel(MenuBundle.getValue("MS_LEVEL_LBL"));
        aMsLabel.setDisplayedMnemonic(KeyEvent.VK_COLON);
        aMsLabel.setLabelFor(itsMSLevelCombo);
        aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLabelPanel.add(aMsLabel);
        aMsPanel.add(itsMSLevelCombo, BorderLayout.CENTER);
        aProfilePanel.add(aLabelPanel);
        aProfilePanel.add(aMsPanel);


        aCmbPanel = new JPanel(new BorderLayout());

        JLabel aJLabel =new JLabel("  "+MenuBundle.getValue("SCANS_HTP"));
        aJLabel.setDisplayedMnemonic(KeyEvent.VK_S);
        aJLabel.setLabelFor(itsChildProfileCmb);
        aProfilePanel.add(aJLabel);
        aProfilePanel.add(aCmbPanel);
        aCmbPanel.add(itsChildProfileCmb, BorderLayout.CENTER);

        aLabel = new JLabel("<html>"+"   "+MenuBundle.getValue("PRECURSOR_HTP")+":");
        aLabel.setDisplayedMnemonic(KeyEvent.VK_U);
        aLabel.setLabelFor(itsPrecursorIonMZ);
        aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLabelPanel.add(aLabel);
        aProfilePanel.add(aLabelPanel);
        aCmbPanel = new JPanel(new BorderLayout());
        aCmbPanel.add(itsPrecursorIonMZ, BorderLayout.CENTER);
        aProfilePanel.add(aCmbPanel);

        aLabel = new JLabel(" "+MenuBundle.getValue("CHARGE_HTP")+":");
        aLabel.setDisplayedMnemonic(KeyEvent.VK_G);
        // The charge combo is created here rather than in initializeComponents, so setLayout must
        // run before any listener that fills it through updateChargeState.
        itsChargedStateCmb = new PComboBox();
        itsChargedStateCmb.setEditable(true);
        JTextComponent aComboEditor = (JTextComponent) itsChargedStateCmb.getEditor().getEditorComponent();
        // Only digits and backspace are accepted in the charge editor
        aComboEditor.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent theKeyEvent) {
                if ((theKeyEvent.getKeyChar() < KeyEvent.VK_0) || (theKeyEvent.getKeyChar() > KeyEvent.VK_9)) {
                    if (theKeyEvent.getKeyChar() != KeyEvent.VK_BACK_SPACE)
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

        itsPrecursorIonMZ.setEnabled(false);
        itsPrecursorIonMZ.setEditable(false);

        itsChargedStateCmb.setEnabled(false);
        itsChargedStateCmb.setEditable(false);
        // Preferred, minimum and maximum sizes are all set to the same values so the X-axis
        // BoxLayout can neither stretch nor squeeze these inputs.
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


        JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel aLbl = new JLabel(MenuBundle.getValue("PROFILE_SCAN")+": ");
        aTempPanel.add(aLbl);
        aTempPanel.add(itsProfileCountLbl);
        aCompletePanel.add(aTempPanel);
        aCompletePanel.add(createAddedPanel());

        return aCompletePanel;

    }

    /**
     * Builds the reducing-end section from grid columns: the Modification, Peptide Mass and
     * Peptide Sequence buttons, the reducing-end combo with its delta-mass field, the peptide mass
     * and sequence fields, and the peptide modification button. It creates itsReducingEndComboBox,
     * which the derivatization listener later refills.
     */
    private JPanel createRedPanel(){
        Border aRedBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        TitledBorder aRedTitle = BorderFactory.createTitledBorder(aRedBorder ,MenuBundle.getValue("RED_END_TITLE"));
        aRedTitle.setTitleJustification(TitledBorder.LEFT);
        JPanel aRedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel aLblPanel  = new JPanel(new GridLayout(2,1,0,10));
        JPanel aTxtPanel  = new JPanel(new GridLayout(2,1,0,10));
        JPanel aBlnkLblPanel_1  = new JPanel(new GridLayout(2,1,0,10));
        JPanel aLblPanel_1  = new JPanel(new GridLayout(2,1,0,10));
        JPanel aTxtPanel_1  = new JPanel(new GridLayout(2,1,0,10));
        aLblPanel.add(itsModificationRbt);
        aLblPanel.add(itsPeptideMassRbt);

        itsReducingEndComboBox = new PComboBox(itsXMLParameter.getReducingTerminalList().toArray());
        // OXYTMT_6 is offered only when ServerInfo.isEE or isTMT is set, the same rule the
        // derivatization listener applies when it refills this list.
        if(!(ServerInfo.isEE || ServerInfo.isTMT))
            itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));

        // Choosing UserDefined unlocks the delta-mass field, resets it to 0.0 and gives it focus.
        // Any other choice goes through setReducingVal, which writes that end's mass and locks the
        // field. The null check lets the listener handle an empty combo.
        itsReducingEndComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                itsReducingEndComboBox.setToolTipText((String) itsReducingEndComboBox.getSelectedItem());

                if (itsReducingEndComboBox.getSelectedItem() != null && itsReducingEndComboBox.getSelectedItem().toString().equals("UserDefined")) {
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
        aTmpPnl.add(itsReducingEndComboBox,  BorderLayout.CENTER);
        aTxtPanel.add(aTmpPnl);
        // The delta-mass field starts editable only when the last item is selected, which this
        // check treats as the user-defined entry. The Modification button listener uses the same
        // rule.
        if (itsReducingEndComboBox.getSelectedIndex() == itsReducingEndComboBox.getItemCount() - 1) {
            itsUsrRedTerminal.setEnabled(true);
            itsUsrRedTerminal.setEditable(true);
        } else {
            itsUsrRedTerminal.setEnabled(false);
            itsUsrRedTerminal.setEditable(false);
        }

        aTmpPnl = new JPanel(new BorderLayout());
        aTmpPnl.add(itsPeptideMassTxf,  BorderLayout.CENTER);
        aTxtPanel.add(aTmpPnl);
        aBlnkLblPanel_1.add(new JLabel("  "));
        aBlnkLblPanel_1.add(new JLabel("  "));
    
        new JPanel(new BorderLayout());
        JLabel aMassLbl = new JLabel("       Delta Mass:");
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
        aTmpPnl.add(itsPeptideSeqTxf,  BorderLayout.CENTER);
        aTxtPanel_1.add(aTmpPnl);


        aTmpPnl = new JPanel();
        aTmpPnl.add(itsPepModificationBttn);

        JPanel aFinalPnl = new JPanel(new GridLayout(2,1,0,0));
        aFinalPnl.add(new JLabel("Da"));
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

    /**
     * Wraps the profile table in a scroll pane, adds an info button that opens PeptideModInfoDlg,
     * and stacks the Add, Edit and Remove buttons. The three buttons reach actions() through their
     * labels, and Edit and Remove stay disabled until the table has a row.
     */
    private JPanel createAddedPanel(){
        JPanel aAddedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JScrollPane aPane = new JScrollPane();
        aPane.getViewport().add( itsDataTable );
        // The width comes from the dialog's preferred size while setLayout is still building the
        // content pane, so it reflects only the panels added so far.
        aPane.setPreferredSize(new Dimension(getPreferredSize().width-100, 170));
        itsDataTable.getColumnModel().getColumn(0).setPreferredWidth(60);
        itsDataTable.getColumnModel().getColumn(1).setPreferredWidth(45);
        itsDataTable.getColumnModel().getColumn(2).setPreferredWidth(25);
        itsDataTable.getColumnModel().getColumn(3).setPreferredWidth(100);
        aAddedPanel.add(aPane);

        JPanel aBtnPnl = new JPanel( new GridLayout(3, 1, 5, 5) );
        ClassLoader aImageLoader = this.getClass().getClassLoader();
        PButton aInfoBtn = new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")), new ImageIcon(aImageLoader.getResource("images/info_2.png")),new ImageIcon(aImageLoader.getResource("images/info_1.png")));
        aInfoBtn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
        aInfoBtn.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        showModDlg();
                    }
                });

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
        itsEditBttn.setEnabled(false);
        itsRemoveToBtn.setEnabled(false);
        aAddedPanel.add(new JPanel());
        aAddedPanel.add(aBtnPnl);

        return aAddedPanel;

    }

    
    /**
     * Builds the bottom row: Search, Cancel and Help on the right and, in CEF mode only, the
     * specified-ion checkbox with its info button on the left. It also creates the report checkbox
     * and the HTML and CSV buttons that setValues reads.
     */
    protected JPanel createButtonPanel() {

        JPanel aDefaultPanel = new JPanel(new BorderLayout());
        JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
        if(isAgilentCEFFileType) {
            JPanel aTempPanel = new JPanel();
            aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.X_AXIS));
            aTempPanel.add(itsSearchSpecifiedIonCheckBx);
            aTempPanel.add(itsIButton);
            aDefaultPanel.add(aTempPanel, BorderLayout.WEST);
        }
        aButtonPanel.add(itsOkBtn);
        aButtonPanel.add(itsCancelBtn);
        aButtonPanel.add(itsHelpBtn);
        aDefaultPanel.add(aButtonPanel, BorderLayout.EAST);

        char[] aIgnoreChar = {'H'};

        int[] aIgnoreKey = {KeyEvent.VK_ESCAPE}; // For esc key

        itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);

        itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);

        TKFldMouseListener aMouseListener = new TKFldMouseListener();

        itsHelpBtn.addMouseListener(aMouseListener);
        itsGenerateReportChkBox = new JCheckBox(MenuBundle.getValue("GENERATE_REPORT_HTP"));
        itsGenerateReportChkBox.setMnemonic(KeyEvent.VK_N);
        // Unchecking clears both format buttons. The format buttons and the Customize button are
        // enabled only while the checkbox is checked, and setValues reads the HTML choice only
        // when a report is requested.
        itsGenerateReportChkBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                if (!itsGenerateReportChkBox.isSelected()) {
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

        ButtonGroup aBtnGrp = new ButtonGroup();
        aBtnGrp.add(itsHTMLRBttn);
        aBtnGrp.add(itsCSVRBttn);

        JPanel aExportPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aExportPanel.add(itsGenerateReportChkBox);
        aExportPanel.add(itsHTMLRBttn);
        aExportPanel.add(itsCSVRBttn);
        aExportPanel.add(itsCustomizeReportBtn);
        JPanel aBtnPanel = new JPanel(new BorderLayout());

        aBtnPanel.add(aDefaultPanel, BorderLayout.SOUTH);

        return aBtnPanel;
    }

	/**
	 * Rebuilds the child list for the newly selected MS level. A combo change sends a DESELECTED
	 * event for the old item too, and ignoring it means each change is handled once.
	 */
	class MSLevelItemListener implements ItemListener {

		public void itemStateChanged(ItemEvent theEvent) {
			Object aSelectedMSLevelItem = ((PComboBox) theEvent.getSource()).getSelectedItem();
			if (theEvent.getStateChange() == ItemEvent.SELECTED) {
				repopulateChildComboForMsLevel(aSelectedMSLevelItem);
			}
		}

	}

	/**
	 * Table model for the profile rows. Column classes come from the first row, and header clicks
	 * sort through the row comparator in HTP mode.
	 */
	class MyDefaultTableModel extends PDefaultTableModel {

		public MyDefaultTableModel(Vector theRowData, Vector theColVector) {
			super(theRowData, theColVector);
		}

		/**
		 * Returns the class of the row 0 value in that column, or null when the table is empty or
		 * that cell is null.
		 */
		@Override
		public Class getColumnClass(int c) {
			if (getValueAt(0, c) != null) {
				return getValueAt(0, c).getClass();
			}
			return null;
		}

		// the first column (profile name) is not sortable
		public int sortColumn(int theCol) {
			// The column index is passed as both arguments of sort, and setHeaderProperties runs
			// first so the header reflects the sorted column.
			if (theCol != 0) {
				setHeaderProperties(theCol);
				getRowComparator().setIsHTP(true);
				sort(theCol, theCol);
			}
			return theCol;
		}
	}

	/**
	 * Creates every widget and listener before setLayout arranges them, and fixes the hidden
	 * column indexes for this session. Most of the work is in one try block, so an exception is
	 * printed and leaves later fields null. The advanced dialog and fragmentation button come
	 * after the catch, so they are always created.
	 */
	@Override
	protected void initializeComponents() {
		super.initializeComponents();
		try {
			// the hidden column indexes depend on which optional columns are shown
			String aDisplayScanTable = (String) PApplication.CONFIGURATION_DATA_MAP.get("DISPLAY_PREVIOUS_SEARCH_PERFORMED");

			// A missing DISPLAY_PREVIOUS_SEARCH_PERFORMED key counts as 1, which shows the
			// last-search column. Worked example: value 0 without LCMS puts min m/z at 5 and
			// profile number at 6; value 1 with LCMS gives 7 and 8, one extra slot for last search
			// and one for ion species.
			if (aDisplayScanTable == null) {
				aDisplayScanTable = "1";
			}
			if (Utility.getIntFromString(aDisplayScanTable) == 0) {
				HIDDEN_COL_MIN_MZ_OF_PROFILE = 5;
				HIDDEN_COL_PROFILE_NO = 6;
				isToDisplayLastSearch = false;

			} else {
				HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;
				HIDDEN_COL_PROFILE_NO = 7;
				isToDisplayLastSearch = true;
			}
			if (isForLCMSHTPSearch) {
				HIDDEN_COL_MIN_MZ_OF_PROFILE = HIDDEN_COL_MIN_MZ_OF_PROFILE + 1;
				HIDDEN_COL_PROFILE_NO = HIDDEN_COL_PROFILE_NO + 1;
			}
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

			// Each numeric field gets its current, minimum, maximum and default values and a
			// 12-character limit. The parent and peak fields start with Da bounds, matching the Da
			// buttons selected later.
			itsParentIonError = new FloatField(
					itsXMLParameter.getDefaultParentIonError(),
					itsStandardSearchParameters.getParent_Ion_Error_Min(),
					itsStandardSearchParameters.getParent_Ion_Error_Max(),
					itsStandardSearchParameters.getParent_Ion_Error_default(), 12);
			itsPeaksErrorTol = new FloatField(itsXMLParameter.getDefaultPeakTolerance(),
					itsStandardSearchParameters.getPeak_tolerence_Min(),
					itsStandardSearchParameters.getPeak_tolerence_Max(),
					itsStandardSearchParameters.getPeak_tolerence_default(), 12);
			// Delta-mass field for the reducing end. setValues and addProfilesScans convert its
			// typed value only when the combo shows UserDefined. For other ends setReducingVal
			// fills it with that end's mass, and its value is still stored as the UI mass.
			itsUsrRedTerminal = new FloatField(itsStandardSearchParameters.getReducingEndTerminalMass_UI(),
					itsStandardSearchParameters.getUsrRedTerminal_Min(),
					itsStandardSearchParameters.getUsrRedTerminal_Max(),
					itsStandardSearchParameters.getUsrRedTerminal_Default(), 12);
			// Precursor m/z entry for a single profile. updateDefaultParam fills it from stored
			// defaults, and Add reads it whenever one item is being added.
			itsPrecursorIonMZ = new DoubleField(itsXMLParameter.getDefaultParentIon(),
					itsStandardSearchParameters.getMYZ_Min(),
					itsStandardSearchParameters.getMYZ_Max(),
					itsStandardSearchParameters.getMYZ_default(), 12);

			itsPeptideMassTxf = new FloatField(itsStandardSearchParameters.getPeptideParameter().getPeptideMass(),
					itsStandardSearchParameters.getPeptideParameter().getMinPeptideMass(), 
					itsStandardSearchParameters.getPeptideParameter().getMaxPeptideMass(),
					itsStandardSearchParameters.getPeptideParameter().getDefaultPeptideMass(), 12);

			itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"), false);
			itsIncludeSubCheckBox.setMnemonic(KeyEvent.VK_B);
			
			// In CEF mode the info button opens a small note about the specified-ion option. The
			// button uses three icons for normal, rollover and pressed states and paints no
			// border.
			if (isAgilentCEFFileType) {
				itsSearchSpecifiedIonCheckBx = new JCheckBox(MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH") + ".");
				itsSearchSpecifiedIonCheckBx.setMnemonic(KeyEvent.VK_B);
				ClassLoader aClassLoader = getClass().getClassLoader();
				itsIButton = new JButton(new ImageIcon(aClassLoader.getResource("images/Info.png")));
			
				itsIButton.setFocusPainted(false);
				itsIButton.setRolloverIcon(new ImageIcon(aClassLoader.getResource("images/Info_Rollover.png")));
				itsIButton.setPressedIcon(new ImageIcon(aClassLoader.getResource("images/Info_Pressed.png")));
				itsIButton.setBorderPainted(false);
				itsIButton.setPreferredSize(new Dimension(21,21));
				
				itsIButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent theActionEvent) {
						AgilentCEFSpecifiedIonMSGDlg anAgilentCEFSpecifiedIonMSGDlg 
							= new AgilentCEFSpecifiedIonMSGDlg(itsParentFrame);
						anAgilentCEFSpecifiedIonMSGDlg.showDlg();
					}
				});
			}

			// Only these twenty amino acid letters are accepted, and 1 and 40 are given as the
			// field's character limits. calculatePeptideMass looks up each typed letter in the XML
			// amino acid map.
			char[] anAminoAcidArray = { 'A', 'R', 'N', 'D', 'C', 'E', 'Q', 'G', 'H', 'I', 'L', 'K', 'M', 'F', 'P', 'S',
					'T', 'W', 'Y', 'V', };
			itsPeptideSeqTxf = new StringField(anAminoAcidArray, 1, 40);
			itsPepModificationBttn = new JButton(MenuBundle.getValue("PEP_MODIFICATION"));
			itsPepModificationBttn.setMnemonic(KeyEvent.VK_D);
			itsPepModificationBttn.addActionListener(itsBtnListener);
			itsPepModificationBttn.setEnabled(false);// by default

			ButtonGroup aButtonGroup = new ButtonGroup();
			itsModificationRbt = new JRadioButton(MenuBundle.getValue("MODIFICATION") + ":", true);
			itsPeptideMassRbt = new JRadioButton(MenuBundle.getValue("PEPTIDE_MASS_REPORT") + ":");
			itsPeptideSeqRbt = new JRadioButton(MenuBundle.getValue("PEPTIDE_SEQUENCE"));
			// One of two listeners on the sequence button. This one only ties the modification
			// button to the sequence button's state; the second, added below, calls
			// enableDisableComp.
			itsPeptideSeqRbt.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {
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

			// validateOnFocusLost makes each numeric field check its range when focus leaves it.
			// The Add, Edit, Fragmentation, Advanced and Modification actions also require
			// isValidData on all five fields before they proceed.
			itsUsrRedTerminal.validateOnFocusLost(true);
			itsParentIonError.validateOnFocusLost(true);
			itsPeaksErrorTol.validateOnFocusLost(true);
			itsPrecursorIonMZ.validateOnFocusLost(true);
			itsPeptideMassTxf.validateOnFocusLost(true);
			itsPeptideSeqTxf.setEnabled(false);
			itsPeptideMassTxf.setEnabled(false);

			// Returning to manual modification turns the reducing-end combo back on and unlocks
			// the delta mass only when the last, user-defined entry is selected. Both peptide
			// fields lock, and the modification button turns off because this button is now
			// selected.
			itsModificationRbt.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent theE) {

					itsReducingEndComboBox.setEnabled(true);

					if (itsReducingEndComboBox.getSelectedIndex() == itsReducingEndComboBox.getItemCount() - 1) {
						itsUsrRedTerminal.setEnabled(true);
						itsUsrRedTerminal.setEditable(true);
					} else {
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
			itsPeptideSeqRbt.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent theE) {
					enableDisableComp(true);

				}
			});
			// Peptide mass mode locks the reducing-end inputs and the sequence field and unlocks
			// the mass field. The modification button turns off because it applies only to a
			// sequence.
			itsPeptideMassRbt.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent theE) {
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

			itsModificationRbt.setSelected(true);// by default
			itsOkBtn.setText(MenuBundle.getValue("SEARCH"));
			// The first item stands for each profile's precursor charge; setValues stores it as 0
			// and the digits 1 to 8 as numbers.
			String[] anItems = { MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"), "1", "2", "3", "4", "5", "6", "7",
					"8" };
			itsProductChargeState = new JComboBox(anItems);
			itsProductChargeState.setSelectedItem(MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"));

			// getProfileNamesByThread loads every profile and fills itsParentProfileNoIndex and
			// itsProfileNameDataMap before this combo is built. The drop-down shows at least 5
			// rows, or every entry when there are more.
			itsSelectProfileCmb = new PComboBox(getProfileNamesByThread().toArray());
			itsSelectProfileCmb
					.setMaximumRowCount(itsSelectProfileCmb.getItemCount() >= 5 ? itsSelectProfileCmb.getItemCount() : 5);

			itsChildProfileCmb = new PComboBox();
			itsChildProfileCmb.setEnabled(false);
			// The parent and child combos share one listener class, which tells them apart by the
			// event source.
			itsSelectProfileCmb.addItemListener(new myItemListener());
			itsChildProfileCmb.addItemListener(new myItemListener());

			itsChildProfileMSLevelVector = new Vector();

			Vector msLvlNoVector = new Vector();

			// CEF mode offers only level 2. Otherwise All, 1 to 7 and N/A are offered;
			// repopulateChildComboForMsLevel skips filtering for All and treats N/A as level 0.
			if (isAgilentCEFFileType) {
				msLvlNoVector.add("2");
			} else {
				msLvlNoVector.add("All"); 
				
				msLvlNoVector.add("1"); 
				msLvlNoVector.add("2"); 
				msLvlNoVector.add("3");
				msLvlNoVector.add("4"); 
				msLvlNoVector.add("5"); 
				msLvlNoVector.add("6"); 
				msLvlNoVector.add("7");
				msLvlNoVector.add("N/A");
			}
			itsMSLevelCombo = new PComboBox(msLvlNoVector.toArray());
			// LCMS mode starts at index 2, which is level 2 in the non-CEF list; other modes start
			// at All.
			if(isForLCMSHTPSearch) {
				int aSelectIndex =  2;
				itsMSLevelCombo.setSelectedIndex(aSelectIndex);
			}else {
				itsMSLevelCombo.setSelectedIndex(0);
			}
			itsMSLevelCombo.setEnabled(false); 
			itsMSLevelCombo.setPreferredSize(new Dimension(45, 22));
			itsMSLevelCombo.setMaximumSize(new Dimension(45, 22));
			itsMSLevelCombo.addItemListener(new MSLevelItemListener());

			// The column order here fixes the row layout that addProfilesScans builds: name, scan
			// number, MS level, precursor m/z, charge, then ion species in LCMS mode, last search
			// when shown, and the two hidden columns last.
			Vector colNmVector = new Vector();
			Vector rowDataVector = new Vector();
			colNmVector.add(MenuBundle.getValue("PROFILE_NAME_DOUBLE"));
			colNmVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_DOUBLE"));
			colNmVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL_DOUBLE"));
			colNmVector.add(MenuBundle.getValue("PARENT_ION_MBYZ_DOUBLE"));
			colNmVector.add(MenuBundle.getValue("CHARGE_HTP_DOUBLE"));

			if (isForLCMSHTPSearch) {
				colNmVector.add(MenuBundle.getValue("ION_SPECIES"));
			}

			if (isToDisplayLastSearch) {
				colNmVector.add(MenuBundle.getValue("LAST_SEARCH_DOUBLE"));
			}

			colNmVector.add("Min MZ of profile");
			colNmVector.add("Profile No");
			
			itsTableModel = new MyDefaultTableModel(rowDataVector, colNmVector);
			// The 4 by 8 table is given its real model on the next line, so only the model's
			// columns count.
			itsDataTable = new JTable(4, 8);
			itsDataTable.getTableHeader().setReorderingAllowed(false);
			itsDataTable.setModel(itsTableModel);
			// The header listener lets header clicks reach the model's sortColumn, and
			// setHeaderImages installs the arrow renderers. Both run while every model column is
			// still in the view.
			itsTableModel.addHeaderListener(itsDataTable.getTableHeader());
			setHeaderImages();
			// hides the min m/z and profile number columns, which are adjacent
			itsDataTable.removeColumn(itsDataTable.getColumnModel().getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE));
			itsDataTable.removeColumn(itsDataTable.getColumnModel().getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE)); 
			
			// Registered for Object, so every cell is drawn by CustomTableCellRenderer, which
			// colours rows by the validity check.
			TableCellRenderer anIconRender = new CustomTableCellRenderer();
			itsDataTable.setDefaultRenderer(Object.class, anIconRender);
			itsDataTable.getColumnModel().getColumn(0).setMinWidth(200);
			itsDataTable.getColumnModel().getColumn(0).setMaxWidth(450);

			itsEditBttn = new JButton(MenuBundle.getValue("EDIT_HTP"));
			itsEditBttn.setMnemonic(KeyEvent.VK_E);

			// Template names come from the module returned by getGalmetiaModule. Select any is
			// placed first so index 0 always means no template.
			itsTemplateCmb = new PComboBox(itsParentFrame.getGalmetiaModule().getTemplateNames());
			itsTemplateCmb.insertItemAt("Select any", 0);
			itsTemplateCmb.setSelectedIndex(0);
			if (itsTemplateCmb.getItemCount() == 1) {
				itsTemplateCmb.setEnabled(false);
			}

			// Every template change loads that template's values, including Select any, which
			// restores the default advanced settings. Reset and Default follow the same rule as in
			// the template checkbox listener.
			itsTemplateCmb.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent theEvent) {
					updateTemplateParam(((PComboBox) theEvent.getSource()).getSelectedItem().toString());
					boolean flag = itsTemplateChkBox.isSelected() && itsTemplateCmb.getSelectedIndex() > 0;
					itsResetBtn.setEnabled(flag);
					itsDefaultBtn.setEnabled(!flag);
					
				}

			});

			itsCustomizeReportBtn = new JButton(MenuBundle.getValue("EXPORT_PARAMETERS_BTN_TITLE"));

			// Opens the export report dialog with the ExportImageParam last set from a template,
			// which is null until a template supplies one.
			itsCustomizeReportBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {
					itsParentFrame.launchHTPExportReportDlg(3,false, getExportImageParam());
				}

			});
			itsCustomizeReportBtn.setMnemonic(KeyEvent.VK_R);
			// A missing USE_HTP_PROFILE_LIMITS key counts as 1, which gives 10000; any other
			// number takes ProfileManager.MAX_PROFILE_ALLOWED. The constructors overwrite the
			// result afterwards.
			String aShowProfiles = (String) PApplication.CONFIGURATION_DATA_MAP
					.get("USE_HTP_PROFILE_LIMITS");

			if (aShowProfiles == null) {
				aShowProfiles = "1";
			}

			if (Utility.getIntFromString(aShowProfiles) == 1) {
				MAX_PROFILE_ALLOWED = 10000;
			} else {
				MAX_PROFILE_ALLOWED = ProfileManager.MAX_PROFILE_ALLOWED;
			}
			
			// The panel starts from the adduct combination data of the new
			// StandardSearchParameters and holds the Multiple Adducts settings that setValues and
			// Search read.
			itsOtherAdductPanel=  
				new UserDefAdductCombinationPanel(itsParentFrame,itsXMLParameter,
						itsStandardSearchParameters.getUserDefAdductCombinationData());
		} catch (Exception aEx) {
			aEx.printStackTrace();
		}
		// Built outside the try so the advanced dialog exists even if creating the widgets failed.
		// It starts from the default advanced parameters of the new StandardSearchParameters.
		itsAdvanceDlg = new AdvSearchDlg(itsParentFrame, itsHelpIndex, itsHelpAdvIndex, itsXMLParameter,
				itsStandardSearchParameters.getAdvSrchParam());
		itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
		itsFragPatternBtn = new JButton(MenuBundle.getValue("FRAGMENTATION_PATTERN"));
		itsFragPatternBtn.addActionListener(itsBtnListener);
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
	 * Installs the model's sort-button renderer on every column and gives each column the arrow
	 * images. It runs before the hidden columns leave the view, so those columns get renderers
	 * too.
	 */
	private void setHeaderImages() {
		SortButtonRenderer aSortButtonRenderer = ((PDefaultTableModel) itsDataTable.getModel()).getHeaderRenderer();

		for (int i = 0; i < itsDataTable.getModel().getColumnCount(); i++) {
			itsDataTable.getColumnModel().getColumn(i).setHeaderRenderer(aSortButtonRenderer);
			aSortButtonRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
		}
	}

	/**
	 * This method is used to populate template data in correspondent fields.
	 *
	 * @param theTemplateName
	 */
	private void updateTemplateParam(String theTemplateName) {

		// Select any loads a fresh set of default advanced parameters and leaves the visible
		// fields as they are. Any other name is looked up through getGalmetiaModule, and a name
		// that finds no template changes nothing.
		if (theTemplateName.equals("Select any")) {
			StandardSearchParameters aTempStandardSearchParameters = new StandardSearchParameters();
			setAdvanceParameters(aTempStandardSearchParameters.getAdvSrchParam());
			return;
		}
		try {
			TemplateParameters aParam = itsParentFrame.getGalmetiaModule().getTemplateParam(theTemplateName);
			if (aParam == null) {
				return;
			}

			// units: 1 = Da, 2 = mDa, 3 = ppm
			if (aParam.getErrorTolUnit() == 1) {
				itsDaRbt.setSelected(true);
			} else if (aParam.getErrorTolUnit() == 2) {
				itsmDaRbt.setSelected(true);
			} else if (aParam.getErrorTolUnit() == 3) {
				itsPpmRbt.setSelected(true);
			}
			if (aParam.getPeak_Error_Tol_Unit() == 1) {
				itsPeakErrorDaRbt.setSelected(true);
			} else if (aParam.getPeak_Error_Tol_Unit() == 2) {
				itsPeakErrormDaRbt.setSelected(true);
			} else if (aParam.getPeak_Error_Tol_Unit() == 3) {
				itsPeakErrorPpmRbt.setSelected(true);
			}
			// Both tolerance fields are reset to the bounds and defaults of the units just
			// selected before the template's values are written. That way the values are checked
			// against the right range and are not replaced by the defaults.
			setMinMaxFor_DifferentUNIT(true, true);
			itsParentIonError.setValue(aParam.getParentIonError());
			itsPeaksErrorTol.setValue(aParam.getPeakTolerance());
			// Templates store derivatization and ion mode as 1-based numbers, so a stored 2
			// selects combo index 1.
			itsDerivatizedComboBox.setSelectedIndex(aParam.getSelectedDerivitisation() - 1);
			itsIonModeComboBox.setSelectedIndex(aParam.getSelectedIonMode() - 1);
			// A template with an adduct combination selects Multiple Adducts and loads the
			// combination into the panel. A stored plain Formate is mapped to its display label,
			// since only the label is in the combo.
			if (aParam.isUserDefAdductCombinationForSearch()) {
				itsAdductComboBox.setSelectedItem("Multiple Adducts");
				// set the parameters
				itsOtherAdductPanel.setParameters(aParam.getUserDefAdductCombinationData());
			} else if (aParam.getSelectedAdduct().equals("Formate")) {
				itsAdductComboBox.setSelectedItem("Formate (HCOO\u207B )");
			} else {
				itsAdductComboBox.setSelectedItem(aParam.getSelectedAdduct());
			}
			// Product charge is stored as the combo index, with 0 meaning the precursor charge
			// entry.
			itsProductChargeState.setSelectedIndex(aParam.getProductChargeState());

			setExportImageParam(aParam.getExportImageParam());
			// RBttnNoSel picks the reducing-end mode: 1 is manual modification, 2 is peptide
			// sequence and also keeps the template's PeptideParameter for Search and Add, and 3 is
			// peptide mass. Any other value leaves the mode as it was.
			if (aParam.getRBttnNoSel() == 1) {
				itsModificationRbt.setSelected(true);
				itsReducingEndComboBox.setEnabled(true);
				itsReducingEndComboBox.setSelectedItem(aParam.getSelReducingEnd());
				itsUsrRedTerminal.setText(aParam.getReducingEndTerminalMass_UI() + "");
				itsPeptideSeqTxf.setText("");
				itsPeptideMassTxf.setText("");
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
				itsPeptideMassTxf.setText("" + aParam.getUserDefinedMass());
				itsPepModificationBttn.setEnabled(false);
				itsPeptideSeqTxf.setEnabled(false);
				itsReducingEndComboBox.setEnabled(false);
			}

			// The advanced dialog is rebuilt from the template last, after the main fields are
			// set.
			setAdvanceParameters(aParam.getAdvancedSearchParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is responsible for setting the parameters to the advance search
	 * dialog while openning the dialog.
	 *
	 * @param theAdvancedSearchParameters
	 *
	 */
	public void setAdvanceParameters(AdvancedSearchParameters theAdvancedSearchParameters) {
		// Replaces the advanced dialog with a fresh one built from the current defaults, then
		// copies each stored setting into it. A blank class, subclass, source or pathway falls
		// back to index 0. Because the dialog is new, match checkboxes and options the stored
		// parameters leave off stay as the new dialog starts them.
		itsAdvanceDlg = new AdvSearchDlg(itsParentFrame, itsHelpIndex, itsHelpAdvIndex, itsXMLParameter,
				itsStandardSearchParameters.getAdvSrchParam());
		itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
		if (theAdvancedSearchParameters.getSelectedClass() != null
				&& theAdvancedSearchParameters.getSelectedClass().trim().length() > 0) {
			getAdvSearchDlg().getClassComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedClass());
		} else {
			getAdvSearchDlg().getClassComboBox().setSelectedIndex(0);
		}

		if (theAdvancedSearchParameters.getSelectedSubClass() != null
				&& theAdvancedSearchParameters.getSelectedSubClass().trim().length() > 0) {
			getAdvSearchDlg().getSubClassComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedSubClass());
		} else {
			getAdvSearchDlg().getSubClassComboBox().setSelectedIndex(0);
		}

		if (theAdvancedSearchParameters.getSelectedSource() != null
				&& theAdvancedSearchParameters.getSelectedSource().trim().length() > 0) {
			getAdvSearchDlg().getSourceList().setSelectedItem(theAdvancedSearchParameters.getSelectedSource());
		} else {
			getAdvSearchDlg().getSourceList().setSelectedIndex(0);
		}

		if (theAdvancedSearchParameters.getSelectedPathway() != null
				&& theAdvancedSearchParameters.getSelectedPathway().trim().length() > 0) {
			getAdvSearchDlg().getPathwayList().setSelectedItem(theAdvancedSearchParameters.getSelectedPathway());
		} else {
			getAdvSearchDlg().getPathwayList().setSelectedIndex(0);
		}

		if (theAdvancedSearchParameters.getClassMatchStatus() == 1) {
			getAdvSearchDlg().getClassMatchCheckBox().setSelected(true);
		}

		if (theAdvancedSearchParameters.getSubClassMatchStatus() == 1) {
			getAdvSearchDlg().getSubClassMatchCheckBox().setSelected(true);
		}

		if (theAdvancedSearchParameters.getSourceMatchStatus() == 1) {
			getAdvSearchDlg().getSourceMatchCheckBox().setSelected(true);
		}

		if (theAdvancedSearchParameters.getPathwayMatchStatus() == 1) {
			getAdvSearchDlg().getPathwayMatchCheckBox().setSelected(true);
		}

		if (theAdvancedSearchParameters.getSelectedSearchStructure() != null) {
			getAdvSearchDlg().getSearchStructureComboBox()
					.setSelectedItem(theAdvancedSearchParameters.getSelectedSearchStructure());
		}

		if (theAdvancedSearchParameters.getSelectedGalmetiaType() != null) {
			getAdvSearchDlg().getGlycantTypeComboBox()
					.setSelectedItem(theAdvancedSearchParameters.getSelectedGalmetiaType());
		}

		// A negative reducing-sugar index means none is stored, so no checkbox is touched.
		if (theAdvancedSearchParameters.getSelectedReducingSugarIndex() >= 0) {
			((JCheckBox) getAdvSearchDlg().getReducingEndSugarCheckBoxList().getModel()
					.getElementAt(theAdvancedSearchParameters.getSelectedReducingSugarIndex())).setSelected(true);
		}
		// When the database field exists, an empty stored name selects a fixed default database
		// name.
		if (getAdvSearchDlg().getDatabaseField() != null) {
			if (theAdvancedSearchParameters.getDatabaseName() != null
					&& !theAdvancedSearchParameters.getDatabaseName().equals("")) {
				getAdvSearchDlg().getDatabaseField().setSelectedItem(theAdvancedSearchParameters.getDatabaseName());
			} else {
				getAdvSearchDlg().getDatabaseField().setSelectedItem("Simglycan");
			}
		}
		// Selected non-reducing sugars are stored as a collection of index strings, so box i is
		// checked exactly when the collection contains the text of i. A stored 0 and 2 over four
		// boxes checks the first and third box and clears the others. A null collection leaves
		// every box untouched.
		int i = 0;
		int aNonReducingEndSugarSize = getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel().getSize();

		if (theAdvancedSearchParameters.getSeletedNonReducingSugarIndex() != null) {
			JCheckBox aCheck = null;
			while (i < aNonReducingEndSugarSize) {
				if (theAdvancedSearchParameters.getSeletedNonReducingSugarIndex().contains(i + "")) {
					aCheck = (JCheckBox) getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel()
							.getElementAt(new Integer(i));
					aCheck.setSelected(true);
					i++;
				} else {
					aCheck = (JCheckBox) getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel()
							.getElementAt(new Integer(i));
					aCheck.setSelected(false);
					i++;
				}
			}
		}

		// setValue can throw TKOutOfRangeException for a percent outside the field's range. It is
		// printed, and the options after it are still applied.
		try {
			getAdvSearchDlg().getFilterCheckBox().setSelected(theAdvancedSearchParameters.isFilterSelected());
			getAdvSearchDlg().getLinkagePercentTextField()
					.setEnabled(theAdvancedSearchParameters.isFilterSelected());
			getAdvSearchDlg().getLinkagePercentTextField()
					.setValue(theAdvancedSearchParameters.getLinkagePercent());
		} catch (TKOutOfRangeException theTkOutOfRangeException) {
			theTkOutOfRangeException.printStackTrace();
		}

		if (theAdvancedSearchParameters.getisAGlycaIncluded()) {
			getAdvSearchDlg().getAGlycaCheckBox().setSelected(true);
		}

		if (theAdvancedSearchParameters.getisBioSourceincluded()) {
			getAdvSearchDlg().getBiologicalSourceCheckBox().setSelected(true);
		}
	}

	/**
	 * This Method is used to disable or enables some components according to the
	 * selected radio buttons.
	 *
	 * @param theFlag
	 */

	public void enableDisableComp(boolean theFlag) {

		// Runs when the sequence button is chosen and always locks the reducing-end inputs. If the
		// mass button is selected instead, only the sequence field is locked. Otherwise each
		// peptide field and the modification button follow their own button, so sequence mode
		// unlocks the sequence field and the modification button.
		itsReducingEndComboBox.setEnabled(false);
		itsUsrRedTerminal.setEnabled(false);
		itsUsrRedTerminal.setEditable(false);

		if (itsPeptideMassRbt.isSelected()) {
			itsPeptideSeqTxf.setEnabled(false);
		} else {
			itsPeptideMassTxf.setEnabled(itsPeptideMassRbt.isSelected());
			itsPeptideMassTxf.setEditable(itsPeptideMassRbt.isSelected());
			itsPeptideSeqTxf.setEnabled(itsPeptideSeqRbt.isSelected());
			itsPeptideSeqTxf.setEditable(itsPeptideSeqRbt.isSelected());
			itsPepModificationBttn.setEnabled(itsPeptideSeqRbt.isSelected());
		}
	}
  
  
  
  /**
   * Handles every button of the dialog by action command. The commands are tested in separate ifs,
   * so one event is checked against all of them. Add, Edit, Fragmentation, Advanced and
   * Modification wrap their work in a Thread passed to SwingUtilities.invokeLater, which uses it
   * only as a Runnable, so run() executes later on the event dispatch thread rather than on a new
   * thread.
   */
  protected void actions(ActionEvent theEvent)
	  {
	    if (theEvent.getActionCommand().equals("Add"))
	    {
	      Thread aThread = new Thread()
	      {
	        public void run()
	        {
	          // All five numeric fields must hold valid data; an invalid field cancels the Add
	          // without a message from this code.
	          if (itsUsrRedTerminal.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData() && itsPeaksErrorTol.isValidData() && itsPeptideMassTxf.isValidData())
	          {
	        	  addProfilesScans();
	          }
	        } };
	      SwingUtilities.invokeLater(aThread);
	    }
	    /*
	     * if remove button is pressed.
	     */
	    if (theEvent.getActionCommand().equals("Remove"))
	    {
	      // Selected row indexes come in ascending order, and each removal moves later rows up by
	      // one, so the i-th removal targets aSelRow[i] - i. Selecting rows 2 and 5 removes model
	      // row 2, then model row 4, which was row 5.
	      int[] aSelRow = this.itsDataTable.getSelectedRows();
	      if (aSelRow.length < 1)
	      {
	        JOptionPane.showMessageDialog(this.itsParentFrame, MSGBundle.getValue("ATLEAST_SELECT_ONE_ROW"), PApplication.APP_TITLE, 
	          JOptionPane.ERROR_MESSAGE);
	        
	        return;
	      }
	      for (int i = 0; i < aSelRow.length; i++)
	      {
	    	// The profile number is read from the hidden model column, which the view no longer
	    	// shows but the model still holds.
	    	String aProfileNo = (String)this.itsTableModel.getValueAt(aSelRow[i] - i, HIDDEN_COL_PROFILE_NO);
	    	
	        this.itsProfileDataMap.remove(aProfileNo);
	        this.itsInvalidPIMZProfileNoSet.remove(aProfileNo);
	        this.itsInvalidPIMZProfileNameSet.remove((String)this.itsTableModel.getValueAt(aSelRow[i] - i, 0));
	        
	        // Rebuilding the parent combo makes the removed profile selectable again. If it is not
	        // among the children already offered, the child combo is rebuilt for the selected
	        // parent so it can appear there. After the rebuild the sentinel texts have no index
	        // key, so a Select Any or Select All selection skips that step.
	        repopulateParentComboBox();
	        if (this.itsChildProfileNo_IndexMap == null || !this.itsChildProfileNo_IndexMap.containsKey(aProfileNo))
	        {
	          if (this.itsParentProfileNoIndex.get(this.itsSelectProfileCmb.getSelectedItem()) != null)
	          {
	            repopulateChildComboBox(aProfileNo, (String)this.itsParentProfileNoIndex.get(this.itsSelectProfileCmb.getSelectedItem()), 
	              true);
	          }
	        }
	        // Parent indexes 0 to 2 are set back to Select Any. A child combo with fewer than
	        // three items holds only the two sentinels or nothing, so it is cleared and locked
	        // together with the MS level combo.
	        if (this.itsSelectProfileCmb.getSelectedIndex() < 3) {
	          this.itsSelectProfileCmb.setSelectedIndex(0);
	        }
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
	      // After all removals, the count label, Edit and Remove follow the row count. Add is
	      // enabled again while the count is below MAX_PROFILE_ALLOWED, and the demo restrictions
	      // are applied again because the steps above can turn controls back on.
	      this.itsTableModel.fireTableDataChanged();
	      if (this.itsTableModel.getRowCount() > 0)
	      {
	        this.itsProfileCountLbl.setText(new StringBuilder(String.valueOf(this.itsTableModel.getRowCount())).append(MenuBundle.getValue("ADDED")).toString());
	        
	        this.itsEditBttn.setEnabled(true);
	        this.itsRemoveToBtn.setEnabled(true);
	      }
	      else
	      {
	        this.itsProfileCountLbl.setText(" ");
	        this.itsEditBttn.setEnabled(false);
	        this.itsRemoveToBtn.setEnabled(false);
	      }
	      if (this.itsTableModel.getRowCount() < this.MAX_PROFILE_ALLOWED) {
	        this.itsAddToBtn.setEnabled(true);
	      }
	      disableItemsOfDemoMode();
	    }
	    // Edit works on exactly one selected row; no selection or several rows show an error and
	    // stop.
	    if (theEvent.getActionCommand().equals(MenuBundle.getValue("EDIT_HTP"))) {
	      Thread aThread = new Thread()
	      {
	        public void run()
	        {
	          if (itsUsrRedTerminal.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData() && itsPeaksErrorTol.isValidData() && itsPeptideMassTxf.isValidData())
	          {
	        	
	        	  int[] aSelRows = itsDataTable.getSelectedRows();
	            
	            if (aSelRows.length < 1)
	            {
	              JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_ROW"), PApplication.APP_TITLE, 
	                JOptionPane.ERROR_MESSAGE);
	              
	              return;
	            }
	            if (aSelRows.length > 1)
	            {
	              JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("MORE_THAN_ONE_ROW_NOT_ALLOWED"), PApplication.APP_TITLE, 
	                JOptionPane.ERROR_MESSAGE);
	              
	              return;
	            }
	            int aSelRow = aSelRows[0];
	            Vector aDataVector = itsTableModel.getDataVector().get(aSelRow);
	            
	            String aProfile_ScanName = (String)aDataVector.get(0);
	            String aScanNo = (String)aDataVector.get(1);
	            // The last element of the row vector is the profile number, the same hidden cell
	            // that HIDDEN_COL_PROFILE_NO points to.
	            int aProfileNo = Integer.parseInt(new StringBuilder(String.valueOf((String)aDataVector.lastElement())).toString());
	           
	            DefaultParameter aParam = itsParentFrame.getGalmetiaModule().getDefaultParameters(aProfileNo);
	            
	            int aSelChargeState = Integer.parseInt(new StringBuilder().append(aDataVector.get(4)).toString());
	            
	            // The charge list starts with the row's charge and then adds the profile's stored
	            // charges that are not in it yet. With row charge 2 and stored charges 1, 2 and 3
	            // the list becomes 2, 1, 3.
	            List aChargeStateList = new ArrayList();
	            
	            aChargeStateList.add(new Integer(aSelChargeState));
	            if ((aParam != null) && (aParam.getChargeList() != null))
	            {
	              List aChargeStateList1 = aParam.getChargeList();
	              for (int i = 0; i < aChargeStateList1.size(); i++)
	              {
	                String aCharge = aChargeStateList1.get(i).toString();
	                Integer aInt = new Integer(aCharge);
	                if (!aChargeStateList.contains(aInt)) {
	                  aChargeStateList.add(aInt);
	                }
	              }
	            }
	            // A blank precursor cell is passed to the edit dialog as 0.0.
	            double aPrecursorMZ = 0.0D;
	            if (!new String(new StringBuilder().append(aDataVector.get(3)).toString()).trim().equals("")) {
	              aPrecursorMZ = Double.parseDouble(new StringBuilder().append(aDataVector.get(3)).toString());
	            }
	            StandardSearchParameters aStandardSearchParameters = (StandardSearchParameters)itsProfileDataMap.get(new StringBuilder().append(aProfileNo).toString());
	            HtpEditDialog aHtpEditDialog = new HtpEditDialog(itsParentFrame, aProfile_ScanName, aPrecursorMZ, aChargeStateList, aSelChargeState, true, aParam, aStandardSearchParameters.getIsGlycoPepSearch(), aStandardSearchParameters.getUseTerminal());
	            // On Yes, the new charge and precursor are read back from the manager returned by
	            // getGalmetiaManager and written to both the table row and that profile's entry in
	            // itsProfileDataMap. The row is then selected again because fireTableDataChanged
	            // clears the selection.
	            if (aHtpEditDialog.showDlg() == JOptionPane.YES_OPTION)
	            {
	              aDataVector.set(4, new StringBuilder(String.valueOf(itsParentFrame.getGalmetiaManager().getHTPEditSelChargeState())).toString());
	              aDataVector.set(3, new StringBuilder(String.valueOf(itsParentFrame.getGalmetiaManager().getHTPGPQAOnlyEditPrecursorIon())).toString());
	              aStandardSearchParameters.setParentIon(itsParentFrame.getGalmetiaManager().getHTPGPQAOnlyEditPrecursorIon());
	              aStandardSearchParameters.setSelectedChargedItem(new StringBuilder().append(itsParentFrame.getGalmetiaManager().getHTPEditSelChargeState()).toString());
	              
	              itsTableModel.fireTableDataChanged();
	              itsDataTable.setRowSelectionInterval(aSelRow, aSelRow);
	            }
	          }
	        }
	      };
	      SwingUtilities.invokeLater(aThread);
	    }
	    /*
	     * Searching data.
	     */
	    if (theEvent.getActionCommand().equals("Search"))
	    {
	      // Search runs its checks in a fixed order and stops at the first failure: rows exist,
	      // derivatization and adduct chosen, precursor values valid, Multiple Adducts settings,
	      // common reducing end, profiles reported by the profile manager, invalid precursor
	      // values, the row limit, Mg charges, and finally setValues.
	      if (this.itsTableModel.getRowCount() == 0)
	      {
	        JOptionPane.showMessageDialog(this.itsParentFrame, MSGBundle.getValue("NO_PROFILE_SELECTED"), PApplication.APP_TITLE, 
	          JOptionPane.ERROR_MESSAGE);
	        
	        return;
	      }
	      // Index 0 of the derivatization and adduct combos counts as no choice.
	      if (this.itsDerivatizedComboBox.getSelectedIndex() == 0)
	      {
	        JOptionPane.showMessageDialog(this.itsParentFrame, MSGBundle.getValue("SELECT_DERIVATIZATION"), PApplication.APP_TITLE, 
	          JOptionPane.ERROR_MESSAGE);
	        
	        return;
	      }
	      if (this.itsAdductComboBox.getSelectedIndex() == 0)
	      {
	        JOptionPane.showMessageDialog(this.itsParentFrame, MSGBundle.getValue("SELECT_ADDUCT"), PApplication.APP_TITLE, 
	          JOptionPane.ERROR_MESSAGE);
	        
	        return;
	      }
	      // isAllOK requires every row's precursor m/z to be at least 160.
	      if (!isAllOK())
	      {
	        JOptionPane.showMessageDialog(this.itsParentFrame, MSGBundle.getValue("PROVIDE_MZ_VALUES"), PApplication.APP_TITLE, 
	          JOptionPane.ERROR_MESSAGE);
	        
	        return;
	      }
	      if (itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts"))
	      {
	        // Both multiplicative factors of the adduct combination must be non-zero.
	        if ((itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1() == 0) || (itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2() == 0))
	        {
	          JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"), PApplication.APP_TITLE, 
	            JOptionPane.ERROR_MESSAGE);
	          
	          return;
	        }
	        // If any row's charge differs from the combination's charge, the user must agree to
	        // apply it, and any answer but Yes cancels the search. The new charge goes to every
	        // map entry that has no ion species and to the charge column of every table row.
	        if (isToUpdateChargeState())
	        {
	          int aUserDefChargeState = itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState();
	          
	          
	          int aOption = JOptionPane.showConfirmDialog(itsParentFrame, 
	            new StringBuilder(String.valueOf(MSGBundle.getValue("UPDATE_CHARGE_STATE_MSG"))).append(" (Charge State= ").append(aUserDefChargeState).append(") ").append("\nApply to all?").toString(), PApplication.APP_TITLE, 
	            	      JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
	          if (aOption != JOptionPane.YES_OPTION) {
	            return;
	          }
	          Iterator aIterator = this.itsProfileDataMap.keySet().iterator();
	          while (aIterator.hasNext())
	          {
	            int aKey = Integer.parseInt(new StringBuilder().append(aIterator.next()).toString());
	            StandardSearchParameters aStandardSearchParameters_temp = (StandardSearchParameters)this.itsProfileDataMap.get(new StringBuilder(String.valueOf(aKey)).toString());
	            if ((aStandardSearchParameters_temp.getIonSpecies() == null) || (aStandardSearchParameters_temp.getIonSpecies().isEmpty())) {
	              aStandardSearchParameters_temp.setSelectedChargedItem(new StringBuilder(String.valueOf(aUserDefChargeState)).toString());
	            }
	          }
	          updateChargeStateInDataTable(aUserDefChargeState);
	        }
	      }
	      if ((itsIsToUseCommonRedEndModForHTPProfiles) && (!validateCommonReducingEndForAllAddedProfiles())) {
	        return;
	      }
	      // getErrorLogForGPQCAndHTPSearch returns profiles keyed by Integer profile number, or
	      // null, which stops the search. If any profiles come back they are removed from the map
	      // and table and the method returns, so the user presses Search again for the remaining
	      // rows.
	      Map aAlreadyInvolvedProfiles = this.itsParentFrame.getProfileManager().getErrorLogForGPQCAndHTPSearch(this.itsProfileDataMap);
	      if (aAlreadyInvolvedProfiles == null)
	      {
	        return;
	      }
	      if (!aAlreadyInvolvedProfiles.isEmpty())
	      {
	        Vector aDataVector = new Vector();
	        for (int aI = 0; aI < this.itsTableModel.getDataVector().size(); aI++)
	        {
	          Vector aRowVector = this.itsTableModel.getDataVector().get(aI);
	          String aProfileNo = (String)aRowVector.get(HIDDEN_COL_PROFILE_NO);
	         
	          // The returned keys are Integers while row cells hold strings, so the cell is boxed
	          // before the lookup.
	          if (aAlreadyInvolvedProfiles.keySet().contains(new Integer(aProfileNo)))
	          {
	            this.itsProfileDataMap.remove(aProfileNo);
	          }
	          else
	          {
	            aDataVector.add(aRowVector);
	          }
	        }
	        // When no profiles remain, the table and parent combo are reset and Edit and Remove
	        // turn off.
	        if (this.itsProfileDataMap.size() == 0)
	        {
	          this.itsTableModel.getDataVector().removeAllElements();
	          this.itsTableModel.fireTableDataChanged();
	          repopulateParentComboBox();
	          this.itsProfileCountLbl.setText(" ");
	          this.itsEditBttn.setEnabled(false);
	          this.itsRemoveToBtn.setEnabled(false);
	          return;
	        }
	        repopulateParentComboBox();
	        this.itsTableModel.getDataVector().removeAllElements();
	        this.itsTableModel.setDataVector(aDataVector);
	        this.itsTableModel.fireTableDataChanged();
	        if (this.itsTableModel.getRowCount() > 0)
	        {
	          this.itsProfileCountLbl.setText(new StringBuilder(String.valueOf(this.itsTableModel.getRowCount())).append(MenuBundle.getValue("ADDED")).toString());
	          
	          this.itsEditBttn.setEnabled(true);
	          this.itsRemoveToBtn.setEnabled(true);
	          if (!this.itsParentFrame.getApp().isActivated()) {
	            this.itsEditBttn.setEnabled(false);
	          }
	        }
	        return;
	      }
	      // When only some rows are flagged, the log offers Yes and No: Yes removes the flagged
	      // profiles from itsProfileDataMap and continues, No stops. When every row is flagged
	      // only OK is offered and the search stops. Removing from keySet deletes the map entries;
	      // the table rows stay.
	      if (this.itsInvalidPIMZProfileNameSet.size() > 0)
	      {
	        StringBuffer aProfileStr = new StringBuffer(new StringBuilder(String.valueOf(MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG1"))).append("\n\n").toString());
	        ViewLog aLog = new ViewLog(this.itsParentFrame, PApplication.APP_TITLE);
	        
	        boolean isYesNoButtonForContinue = false;
	        if (this.itsProfileDataMap.keySet().size() != this.itsInvalidPIMZProfileNoSet.size())
	        {
	          aProfileStr.append(new StringBuilder(String.valueOf(MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG2"))).append(" ").toString());
	          aLog.setMessageOptions("Continue?");
	          isYesNoButtonForContinue = true;
	          aLog.setOkCancelBtnTxt("Yes", "No");
	        }
	        else
	        {
	          aLog.setOkCancelBtnTxt(" OK ", "");
	        }
	        aProfileStr.append(new StringBuilder(String.valueOf(MSGBundle.getValue("NO_OF_PROFILES/SCANS"))).append(" ").append(this.itsInvalidPIMZProfileNameSet.size()).toString());
	        
	        aProfileStr.append("\n\n");
	        Iterator aIterator = this.itsInvalidPIMZProfileNameSet.iterator();
	        while (aIterator.hasNext())
	        {
	          String aProfileName = (String)aIterator.next();
	          aProfileStr.append(aProfileName.trim());
	          aProfileStr.append("\n");
	        }
	        // The shared message document is cleared before the text is written and again after
	        // the log closes, so no old text remains for the next log.
	        PApplication.itsMessageDoc.clear();
	        PApplication.itsMessageDoc.insertNormalMsg(aProfileStr.toString());
	        int aOption = aLog.showLog(isYesNoButtonForContinue);
	        
	        PApplication.itsMessageDoc.clear();
	        if ((!isYesNoButtonForContinue) || (aOption == JOptionPane.NO_OPTION)) {
	          return;
	        }
	        if (aOption == JOptionPane.YES_OPTION) {
	          this.itsProfileDataMap.keySet().removeAll(this.itsInvalidPIMZProfileNoSet);
	        }
	      }
	      // A row count above MAX_PROFILE_ALLOWED_FOR_SEARCH stops the search with a hint on
	      // removing profiles. The limit comes from the constructor.
	      if (this.itsTableModel.getRowCount() > this.MAX_PROFILE_ALLOWED_FOR_SEARCH)
	      {
	        String aMsg = MSGBundle.getValue("HIGH_THROUGHPUT_LIMIT1");
	        
	        aMsg = new StringBuilder(String.valueOf(aMsg)).append(this.MAX_PROFILE_ALLOWED_FOR_SEARCH).append(MSGBundle.getValue("HIGH_THROUGHPUT_LIMIT2")).toString();
	        
	        aMsg = new StringBuilder(String.valueOf(aMsg)).append("\n").append(MSGBundle.getValue("PLEASE_REMOVE_ADDITIONAL_PROFILES_MSG")).toString();
	        
	        aMsg = new StringBuilder(String.valueOf(aMsg)).append("\n\n").append(MSGBundle.getValue("HINT_TO_REMOVE_ADDITIONAL_PROFILES_MSG")).toString();
	        
	        JOptionPane.showMessageDialog(this.itsParentFrame, aMsg, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
	        
	        return;
	      }
	      // With the Mg adduct every row's charge must be even. Rows with odd charges such as 1 or
	      // 3 are listed and the search stops.
	      if (itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Mg"))
	      {
	        String aOddChargeProfiles = getOddChargeStateProfileNames();
	        if (aOddChargeProfiles.trim().length() > 0)
	        {
	          ViewLog aMatchLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);
	          String aMsg = new StringBuilder(String.valueOf(MSGBundle.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG"))).append("\n").toString();
	          aMsg = new StringBuilder(String.valueOf(aMsg)).append("\nFor the following profile/scan:\n").append(aOddChargeProfiles).toString();
	          PApplication.itsMessageDoc.clear();
	          PApplication.itsMessageDoc.insertNormalMsg(aMsg);
	          aMatchLog.showLog(false);
	          PApplication.itsMessageDoc.clear();
	          return;
	        }
	      }
	      // The dialog closes only if setValues succeeds. Before that, any unset advanced
	      // selections get defaults: "Unknown" for class, pathway and source, "All" for structure
	      // and galmetia type, -1 and an empty label for the reducing sugar, and an empty list for
	      // non-reducing sugars.
	      if (setValues())
	      {
	        // itsOption 0 is the value showDlg returns to the caller once dispose ends the dialog.
	        this.itsOption = 0;
	        if (this.itsStandardSearchParameters.getAdvSrchParam().getSelectedClass() == null) {
	          this.itsStandardSearchParameters.getAdvSrchParam().setSelectedClass(0, "Unknown");
	        }
	        if (this.itsStandardSearchParameters.getAdvSrchParam().getSelectedPathway() == null) {
	          this.itsStandardSearchParameters.getAdvSrchParam().setSelectedPathway(0, "Unknown");
	        }
	        if (this.itsStandardSearchParameters.getAdvSrchParam().getSelectedSource() == null) {
	          this.itsStandardSearchParameters.getAdvSrchParam().setSelectedSource(0, "Unknown");
	        }
	        if (this.itsStandardSearchParameters.getAdvSrchParam().getSelectedSearchStructure() == null) {
	          this.itsStandardSearchParameters.getAdvSrchParam().setSelectedSearchStructure(0, "All");
	        }
	        if (this.itsStandardSearchParameters.getAdvSrchParam().getSelectedGalmetiaType() == null) {
	          this.itsStandardSearchParameters.getAdvSrchParam().setSelectedGalmetiaType(0, "All");
	        }
	        if (this.itsStandardSearchParameters.getAdvSrchParam().getSelectedReducingSugar() == null) {
	          this.itsStandardSearchParameters.getAdvSrchParam().setSelectedReducingSugar(-1, "");
	        }
	        String[] aStrArray = (String[])null;
	        aStrArray = new String[0];
	        if (this.itsStandardSearchParameters.getAdvSrchParam().getSelectedNonReducingSugar() == null) {
	          this.itsStandardSearchParameters.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(), aStrArray);
	        }
	        dispose();
	      }
	    }
	    // Matched by source rather than by command, since the fragmentation button is compared
	    // directly.
	    if (theEvent.getSource().equals(this.itsFragPatternBtn))
	    {
	      Thread aThread = new Thread()
	      {
	        public void run()
	        {
	          if (itsUsrRedTerminal.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData() && itsPeaksErrorTol.isValidData() && itsPeptideMassTxf.isValidData())
	          {
	            // Edits the fragmentation pattern held in itsStandardSearchParameters, and only a
	            // Yes answer stores the dialog's result.
	            FragmentationPatternDialog aFragPatternDlg = new FragmentationPatternDialog(itsParentFrame, 3, itsStandardSearchParameters.getFragmentationPatternData(), itsHelpIndex);
	            
	            if (aFragPatternDlg.showDlg() == JOptionPane.YES_OPTION) {
	              itsStandardSearchParameters.setFragmentationPatternData(aFragPatternDlg.getFragmentationPatternData());
	            }
	          }
	        } };
	      SwingUtilities.invokeLater(aThread);
	    }
	    // Opens the advanced dialog later on the event thread, once the five numeric fields hold
	    // valid data.
	    if (theEvent.getActionCommand().equals(MenuBundle.getValue("ADVANCED")))
	    {
	      Thread aThread = new Thread()
	      {
	        public void run()
	        {
	          if (itsUsrRedTerminal.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData() && itsPeaksErrorTol.isValidData() && itsPeptideMassTxf.isValidData()) {
	            showAdvSearchDlg();
	          }
	        } };
	      SwingUtilities.invokeLater(aThread);
	    }
	    // Restores the fixed Default choices through setDefaultParameterForSearch.
	    if (theEvent.getActionCommand().equals(MenuBundle.getValue("DEFAULT"))) {
	      setDefaultParameterForSearch();
	    }
	    // A parent ion unit change resets only the parent ion field to that unit's bounds and
	    // default.
	    if ((theEvent.getActionCommand().equals("Da")) || (theEvent.getActionCommand().equals("mDa")) || 
	      (theEvent.getActionCommand().equals("ppm"))) {
	      setMinMaxFor_DifferentUNIT(true, false);
	    }
	    if ((theEvent.getActionCommand().equals("PeakDa")) || (theEvent.getActionCommand().equals("PeakmDa")) || 
	      (theEvent.getActionCommand().equals("Peakppm"))) {
	      setMinMaxFor_DifferentUNIT(false, true);
	    }
	    // Reset applies the selected template again, which puts back any fields edited since it
	    // was chosen.
	    if (theEvent.getActionCommand().equals(MenuBundle.getValue("RESET"))) {
	      updateTemplateParam(this.itsTemplateCmb.getSelectedItem().toString());
	    }
	    if (theEvent.getActionCommand().equals("Help")) {
	      try
	      {
	        this.itsHelpDialog = new HelpDialog(this.itsParentFrame, this.itsHelpIndex);
	        this.itsHelpDialog.showHelp();
	      }
	      catch (Exception theExcep)
	      {
	        theExcep.printStackTrace();
	      }
	    }
	    // The message appears only when the sequence field is empty, sequence mode is on and the
	    // text is shorter than the minimum. Otherwise the modification dialog opens later on the
	    // event thread with the current sequence and any earlier PeptideParameter, and its result
	    // replaces itsPeptideParameter.
	    if (theEvent.getActionCommand().equals(MenuBundle.getValue("PEP_MODIFICATION")))
	    {
	      if ((this.itsPeptideSeqTxf.getText().length() < 1) && (this.itsPeptideSeqRbt.isSelected())
	        && (this.itsPeptideSeqTxf.getText().length() < this.itsPeptideSeqTxf.getMinimumCharacters()))
	      {
	        String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
	        JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
	        this.itsPeptideSeqTxf.requestFocus();
	        return;
	      }
	      Thread aThread = new Thread()
	      {
	        public void run()
	        {
	          if (itsUsrRedTerminal.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData() && itsPeaksErrorTol.isValidData() && itsPeptideMassTxf.isValidData())
	          {
	            itsPeptideSequencs = itsPeptideSeqTxf.getText();
	            boolean isForStructureNode = false;
	            PeptideModificationDlg aPeptideModificationDlg = new PeptideModificationDlg(itsParentFrame, itsHelpIndex, itsHelpPepIndex, itsXMLParameter, itsPeptideSequencs, itsPeptideParameter, 3, isForStructureNode);
	            
	            aPeptideModificationDlg.setVisible(true);
	            itsPeptideParameter = aPeptideModificationDlg.getPeptideParameter();
	          }
	        } };
	      SwingUtilities.invokeLater(aThread);
	    }
	  }

	/**
	 * Checks that every row's precursor m/z in column 3 is at least 160; a blank cell counts as 0
	 * and fails. Rows holding 523.4 and then 159.9 give false at the second row. A cell that is
	 * not a number throws inside the try and also gives false.
	 */
	private boolean isAllOK() {
		boolean aIsAllOK = true;
		try {
			Vector aDataVector = itsTableModel.getDataVector();

			for (int i = 0; i < aDataVector.size(); i++) {
				Vector aRowVector = (Vector) aDataVector.get(i);

				String aVal = (String) aRowVector.get(3) + "";

				if (aVal.equals("")) {
					aVal = "0";
				}

				double aMZ = Double.parseDouble(aVal);
				if (aMZ < 160) {
					aIsAllOK = false;
					break;
				}
			}

			return aIsAllOK;

		} catch (Exception e) {
			aIsAllOK = false;
			e.printStackTrace();
		}
		return aIsAllOK;

	}

	/**
	 * It updates the charge state of the precursor ion while selecting the profile.
	 */
	private void updateChargeState(List theChargeList, boolean theFlag,
			int theDefSelChargeSt) {
		// With theFlag true, the combo is refilled from theChargeList and the default charge is
		// requested when it is above 0; a null or empty list gives a single 1. With theFlag false
		// the combo is only emptied.
		if (theFlag) {
			itsChargedStateCmb.removeAllItems();
			if (theChargeList != null && !theChargeList.isEmpty()) {
				for (int i = 0; i < theChargeList.size(); i++) {
					itsChargedStateCmb.addItem(theChargeList.get(i));
				}
				if (theDefSelChargeSt > 0)
					itsChargedStateCmb.setSelectedItem(theDefSelChargeSt);
			} else {
				itsChargedStateCmb.addItem("1");
			}
		} else {
			itsChargedStateCmb.removeAllItems();

		}

	}

	/**
	 * It displays the advanced seach dialog.
	 */
	private void showAdvSearchDlg() {

		// With no template selected, the advanced dialog is rebuilt from the current advanced
		// parameters each time it opens. With a template, the instance set up by
		// setAdvanceParameters is reused so the template's choices stay in it.
		if (itsTemplateCmb.getSelectedIndex() == 0) {
			itsAdvanceDlg = new AdvSearchDlg(itsParentFrame, itsHelpIndex,
					itsHelpAdvIndex, itsXMLParameter,
					itsStandardSearchParameters.getAdvSrchParam());
			itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters
					.getAdvSrchParam());
		}
		itsAdvanceDlg.showDlg();
	}

	/**
	 * It sets the parameters value according to the values specified in the fields.
	 *
	 * @return boolean
	 */
	private boolean setValues() {

		// Copies every field into itsStandardSearchParameters for the whole run and returns true.
		// False means the focused field failed checkBounds, a peptide sequence was too short, or
		// an exception was printed.
		try {
			boolean aValue = checkBounds();

			if (!aValue)
				return false;

			// The existing unit numbers are stored for the parent ion and peak tolerances, based
			// on which button in each group is selected.
			if (itsDaRbt.isSelected())
				itsStandardSearchParameters.setErrorTolUnit(1);
			else if (itsmDaRbt.isSelected())
				itsStandardSearchParameters.setErrorTolUnit(2);
			else if (itsPpmRbt.isSelected())
				itsStandardSearchParameters.setErrorTolUnit(3);

			if (itsPeakErrorDaRbt.isSelected())
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(1);
			else if (itsPeakErrormDaRbt.isSelected())
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(2);
			else if (itsPeakErrorPpmRbt.isSelected())
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(3);
			// A ppm tolerance is stored as entered. Da and mDa values go through
			// Utility.getCalculated_ParentIonErrorForUnit with 0 as its first argument, whereas
			// addProfilesScans passes each profile's precursor m/z there. The typed values are
			// also kept in the _GUI fields.
			if (itsStandardSearchParameters.getErrorTolUnit() == 3) {
				itsStandardSearchParameters.setParentIonError(itsParentIonError
						.getValue());
			} else {
				itsStandardSearchParameters
						.setParentIonError(Utility
								.getCalculated_ParentIonErrorForUnit(
										0,
										itsParentIonError.getValue(),
										itsStandardSearchParameters
												.getErrorTolUnit()));
			}
			itsStandardSearchParameters.setParentIonError_GUI(itsParentIonError
					.getValue());
			itsStandardSearchParameters.setPeakTolerance_GUI(itsPeaksErrorTol
					.getValue());
			if (itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 3) {

				itsStandardSearchParameters.setPeakTolerance(itsPeaksErrorTol
						.getValue());
			} else {
				itsStandardSearchParameters
						.setPeakTolerance(Utility
								.getCalculated_ParentIonErrorForUnit(
										0,
										itsPeaksErrorTol.getValue(),
										itsStandardSearchParameters
												.getPeak_Error_Tol_Unit()));
			}

			// The derivatization combo index is stored directly, so the index-0 no-choice entry is
			// excluded by the earlier Search check.
			itsStandardSearchParameters
					.setDerivitisation(itsDerivatizedComboBox
							.getSelectedIndex());
			// The Formate label forces ion mode 1 whatever the ion mode combo shows; other adducts
			// store the combo index.
			if (itsAdductComboBox.getSelectedItem().toString()
					.equalsIgnoreCase("Formate (HCOO\u207b )")) {
				itsStandardSearchParameters.setIonMode(1);
			}

			else {
				itsStandardSearchParameters.setIonMode(itsIonModeComboBox
						.getSelectedIndex());
			}
			// Multiple Adducts stores the combination's text, the Formate label is stored as plain
			// Formate, and every other adduct as shown.
			if (((String) itsAdductComboBox.getSelectedItem())
					.equalsIgnoreCase("Multiple Adducts")) {
				itsStandardSearchParameters.setSelectedAdduct(itsOtherAdductPanel
						.getUserDefAdductCombinationData().toString());
			} else if (itsAdductComboBox.getSelectedItem().toString()
					.equalsIgnoreCase("Formate (HCOO\u207b )")) {
				itsStandardSearchParameters.setSelectedAdduct("Formate");
			} else {
				itsStandardSearchParameters
						.setSelectedAdduct((String) itsAdductComboBox
								.getSelectedItem());
			}

			if (!MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE")
					.equalsIgnoreCase(
							itsProductChargeState.getSelectedItem().toString())) {
				itsStandardSearchParameters.setProductChargeState(Integer.parseInt(
						itsProductChargeState.getSelectedItem().toString()));
			} else {
				itsStandardSearchParameters.setProductChargeState(0);
			}
			if (itsIncludeSubCheckBox.isSelected())
				itsStandardSearchParameters.setIsSubstituentToBeIncluded(true);
			else
				itsStandardSearchParameters.setIsSubstituentToBeIncluded(false);

			// Report generate flag:

			if (itsGenerateReportChkBox.isSelected()) {
				itsStandardSearchParameters.setIsReportToBeGenerate(true);

				// HTML report flag:
				if (itsHTMLRBttn.isSelected()) {
					itsStandardSearchParameters.setIsGenerateHTMLReport(true);
				} else {
					itsStandardSearchParameters.setIsGenerateHTMLReport(false);
				}
			} else {
				itsStandardSearchParameters.setIsReportToBeGenerate(false);
			}

			// With a template selected, the advanced dialog's own setValues writes its choices
			// back before the search starts.
			if (itsTemplateCmb.getSelectedIndex() > 0) {
				itsAdvanceDlg.setValues();
			}

			// A run without Multiple Adducts gets a new, empty combination object rather than
			// keeping the panel's data.
			if (((String) itsAdductComboBox.getSelectedItem())
					.equalsIgnoreCase("Multiple Adducts")) {
				itsStandardSearchParameters
						.setUserDefAdductCombination(itsOtherAdductPanel
								.getUserDefAdductCombinationData());
			} else {
				itsStandardSearchParameters
						.setUserDefAdductCombination(new UserDefAdductCombinationData());
			}

			// Reducing-end and peptide settings are written to the run parameters only in common
			// mode; otherwise each profile already got its own in addProfilesScans.
			if (itsIsToUseCommonRedEndModForHTPProfiles) {
				PeptideParameter aTempPepParam = null;
				double aPeptideMass = 0d;
				// The peptide mass comes from the PeptideParameter set by the modification dialog
				// or a template. Without one, a new PeptideParameter is built from the sequence
				// with calculatePeptideMass and site 0.
				if (itsPeptideSeqRbt.isSelected()) {
					if (itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf
							.getMinimumCharacters()) {
						String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");

						JOptionPane.showMessageDialog(itsParentFrame, aMsg,
								Application.RES_MSG.getString("INVALID_TITLE"),
								JOptionPane.ERROR_MESSAGE);

						itsPeptideSeqTxf.requestFocus();

						return false;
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
				// if manual modification is selected:
				if (itsModificationRbt.isSelected()) {
					// UserDefined converts the typed delta mass for the chosen derivatization and
					// marks a user terminal. Other ends look up their mass for that
					// derivatization. Both store the field's typed value as the UI mass.
					itsStandardSearchParameters
							.setSelectedReducingTerString((String) itsReducingEndComboBox
									.getSelectedItem());
					if (itsReducingEndComboBox.getSelectedItem().toString()
							.equalsIgnoreCase("UserDefined")) {
						float aUserTerValue = Utility
								.getCalMassOfUserDefinedRedTerminal(
										itsUsrRedTerminal.getValue(),
										itsDerivatizedComboBox
												.getSelectedIndex());
						itsStandardSearchParameters
								.setUsrTerminal(aUserTerValue);
						itsStandardSearchParameters
								.setUserTerminalStatus(true);
					} else {
						float aUserTerValue = (float) Utility
								.getMassForRedEndChmclDeriv(
										itsReducingEndComboBox
												.getSelectedItem().toString(),
										itsDerivatizedComboBox
												.getSelectedIndex());
						itsStandardSearchParameters
								.setUsrTerminal(aUserTerValue);
						itsStandardSearchParameters
								.setUserTerminalStatus(false);
					}
					itsStandardSearchParameters
							.setReducingEndTerminalMass_UI(itsUsrRedTerminal
									.getValue());
				} else if (itsPeptideSeqRbt.isEnabled()
						&& itsPeptideSeqRbt.isSelected()) {// if peptide mode is
															// selected:--
					itsStandardSearchParameters.setIsGlycoPepSearch(true);
					itsStandardSearchParameters
							.setSelectedReducingTerString("Peptide");
					itsStandardSearchParameters
							.setUsrTerminal((float) aPeptideMass);
					itsStandardSearchParameters
							.setReducingEndTerminalMass_UI((float) aPeptideMass);
					itsStandardSearchParameters.getPeptideParameter()
							.setPeptideSeq(itsPeptideSeqTxf.getText());
					itsStandardSearchParameters.getPeptideParameter()
							.setPeptideMass((float) aPeptideMass);
					itsStandardSearchParameters.getPeptideParameter()
							.setIsSiteOfGlycosylation(
									aTempPepParam.isSiteOfGlycosylation());
					itsStandardSearchParameters
							.getPeptideParameter()
							.setSiteOfGlycosylation(
									new Integer(aTempPepParam
											.getSiteOfGlycosylation()));
					itsStandardSearchParameters.getPeptideParameter()
							.setSelectedNTerminal(
									aTempPepParam.getSelectedNTerminal());
					itsStandardSearchParameters.getPeptideParameter()
							.setSelectedCTerminal(
									aTempPepParam.getSelectedCTerminal());
					itsStandardSearchParameters.getPeptideParameter()
							.setSelectedCysteine(
									aTempPepParam.getSelectedCysteine());
					itsStandardSearchParameters.getPeptideParameter()
							.setSelectedMethionine(
									aTempPepParam.getSelectedMethionine());
					itsStandardSearchParameters.getPeptideParameter()
							.setPosOfModifiedCysteine(
									aTempPepParam.getPosOfModifiedCysteine());
					itsStandardSearchParameters.getPeptideParameter()
							.setPosOfModifiedMethionine(
									aTempPepParam.getPosOfModifiedMethionine());
					itsStandardSearchParameters.setUserTerminalStatus(true);
				} else if (itsPeptideMassRbt.isEnabled()
						&& itsPeptideMassRbt.isSelected()) {// if mass mode is
															// selected:----
					itsStandardSearchParameters.setIsGlycoPepSearch(true);
					itsStandardSearchParameters
							.setSelectedReducingTerString("Peptide");
					itsStandardSearchParameters
							.setUsrTerminal((float) aPeptideMass);
					itsStandardSearchParameters
							.setReducingEndTerminalMass_UI((float) aPeptideMass);
					itsStandardSearchParameters.getPeptideParameter()
							.setPeptideMass(itsPeptideMassTxf.getValue());
					itsStandardSearchParameters.getPeptideParameter()
							.setPeptideSeq("");
					itsStandardSearchParameters.setUserTerminalStatus(true);
				}
			}
  
			// Only CEF mode reads the specified-ion checkbox; every other mode stores false.
			if (isAgilentCEFFileType) {
				itsStandardSearchParameters
						.setIsCEFSpecifiedIonBasedSearch(itsSearchSpecifiedIonCheckBx
								.isSelected());
			} else {
				itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(false);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;

		}
	}

	/**
	 * It returns the text field for parent ion error tolerance.
	 *
	 * @return FloatField
	 */
	public FloatField getParentIonErrorField() {
		return itsParentIonError;
	}

	/**
	 * It returns the text field for peak error tolerance.
	 *
	 * @return FloatField
	 */
	public FloatField getPeakErrorToleranceField() {
		return itsPeaksErrorTol;
	}

	/**
	 * It returns the adduct combo box.
	 *
	 * @return JComboBox
	 */
	public JComboBox getAdductComboBox() {
		return itsAdductComboBox;
	}

	/**
	 * It returns the ion mode combo box.
	 *
	 * @return JComboBox
	 */
	public JComboBox getIonModeComboBox() {
		return itsIonModeComboBox;
	}

	/**
	 * It returns the derivatized combo box.
	 *
	 * @return JComboBox
	 */
	public JComboBox getDerivatizedComboBox() {
		return itsDerivatizedComboBox;
	}

	/**
	 * It returns the reducing combo box.
	 *
	 * @return JComboBox
	 */
	public JComboBox getReducingEndComboBox() {
		return itsReducingEndComboBox;
	}

	public AdvSearchDlg getAdvSearchDlg() {
		return itsAdvanceDlg;
	}

	/**
	 *
	 * It disables those items that are to be disabled when the application
	 * is not activated.
	 */
	public void disableItemsOfDemoMode() {
		// When the application is not activated, the form is first reset to the demo template and
		// then most inputs are locked, so only the fixed demo settings can be used. It runs again
		// after removals, profile selections and showDlg, because those steps can turn controls
		// back on.
		if (!itsParentFrame.getApp().isActivated()) {
			resetItemsAsPerDemoMode();
			getDerivatizedComboBox().setEnabled(false);
			if (getReducingEndComboBox() != null) {
				getReducingEndComboBox().setEnabled(false);
			}
			getIonModeComboBox().setEnabled(false);
			getAdductComboBox().setEnabled(false);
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

	public void resetItemsAsPerDemoMode() {
		// Selects manual modification, reducing end index 1 and, if any profiles exist, Select All
		// on the parent combo, then applies the demo template values.
		itsModificationRbt.setSelected(true);
		if (itsSelectProfileCmb.getItemCount() > 1) {
			itsSelectProfileCmb.setSelectedItem(MenuBundle
					.getValue("SELECT_ALL"));
		}

		itsReducingEndComboBox.setSelectedIndex(1);
		updateDEMOTemplateParam();

	}

	/**
	 * It checks the range of the text entered in the field when focus is changed.
	 *
	 * @return boolean
	 */
	private boolean checkBounds() {
		// Validates only the component that has focus, since the other fields validate themselves
		// when they lose focus. A StringField shorter than its minimum moves focus to the OK
		// button and fails. Other PJTextFields use validateText, and on failure getValue is called
		// on an IntegerField or FloatField, whose TKOutOfRangeException is printed.
		boolean aCheck = true;
		Component aComp = getFocusOwner();

		if (aComp instanceof PJTextField) {
			if (aComp instanceof StringField)// adding for string field
			{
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

	/**
	 * It shows this dialog.
	 *
	 * @return int
	 */

	@Override
	public int showDlg() {
		 // Demo restrictions are applied before the dialog appears. On OS code 2, mnemonics are
		 // removed first and setAction is called on the frame once setVisible returns. The
		 // returned itsOption becomes 0 only through a successful Search.
		 disableItemsOfDemoMode();

		if (PApplication.itsOS == 2) {
			Utility.removeAllMNemonics(this);

			this.setVisible(true);

			itsParentFrame.setAction();
		} else {
			this.setVisible(true);

		}
		return itsOption;
	}

	/**
	 * It sets the value of reducing residue mass in the field for its selected
	 * value.
	 */
	private void setReducingVal() {
		// For a named reducing end the field shows that end's UI mass for the current
		// derivatization and is locked. With no selection or UserDefined it is unlocked, reset to
		// 0.0 and focused.
		if (itsReducingEndComboBox.getSelectedItem() != null
				&& !itsReducingEndComboBox.getSelectedItem().toString()
						.equalsIgnoreCase("UserDefined")) {
			itsUsrRedTerminal.setText(Utility
					.getMassForRedEndChmclDeriv_UI(itsReducingEndComboBox
							.getSelectedItem().toString(),
							itsDerivatizedComboBox.getSelectedIndex())
					+ "");
			itsUsrRedTerminal.setEditable(false);

		} else {
			itsUsrRedTerminal.setEditable(true);
			itsUsrRedTerminal.setText("0.0");
			itsUsrRedTerminal.requestFocus();
		}
	}

	private void updateList(int[] theIndexArr, JCheckBoxList theCheckBox) {

		Object[] aMObj = new Object[theIndexArr.length];
		for (int i = 0; i < aMObj.length; i++) {
			aMObj[i] = new JCheckBox(theIndexArr[i] + 1 + "");
		}
		theCheckBox.setListData(aMObj);
		theCheckBox.updateUI();
	}

	private int[] givePeptideIndex(String theArg, char theChar) {
		char[] aArg = theArg.toCharArray();
		ArrayList aList = new ArrayList();
		for (int i = 0; i < aArg.length; i++) {
			if (aArg[i] == theChar) {
				aList.add(i + "");
			}
		}
		int[] aIndexArry = new int[aList.size()];
		Iterator anIt = aList.iterator();
		int anIndex = 0;
		while (anIt.hasNext()) {
			aIndexArry[anIndex++] = Integer.parseInt((String) anIt.next());

		}
		return aIndexArry;
	}

	private Vector getProfileNames() {
		// Loads the candidate profiles from the MS profile module using the first mode flag that
		// is set, checked in the order CEF, other type, LCMS, and builds the parent combo list.
		// The list starts with Select Any and Select All. Profiles of type 0 appear under their
		// own name; others appear once under their parent name when they are top level, meaning
		// parent number 0, and have a file number. Every profile is also grouped by parent name.
		List aMSLevelCounterList = new ArrayList();
		// Two zero counters are handed to the other-type and LCMS queries.
		aMSLevelCounterList.add(new Integer(0));
		aMSLevelCounterList.add(new Integer(0));

		if (isAgilentCEFFileType) {
			itsProfileDetailsList = ((MSProfileModule) itsParentFrame.getProfileManager().getProfileModule())
					.getProfileNamesForHTPAgilentCEFSearch(itsSelectedCEFProfilesMap,
							itsHTPSelectProfilesSpecifyRangeParams);
		} else if (isOtherTypeHTP) {
			itsProfileDetailsList = ((MSProfileModule) itsParentFrame.getProfileManager().getProfileModule())
					.getProfileDataListForOtherThanAgilentCEFProfiles(itsSelectedOtherProfilesMap,
							itsHTPSelectProfilesSpecifyRangeParams, aMSLevelCounterList);
		} else if (isForLCMSHTPSearch()) {
			itsProfileDetailsList = ((MSProfileModule) itsParentFrame.getProfileManager().getProfileModule())
					.getOthersProfileParentInfoForHTPForLCMS(itsSelectedOtherProfilesMap,
							itsHTPSelectProfilesSpecifyRangeParams, aMSLevelCounterList);
		}

		ProfileData aProfileData = null;
		Vector aProfileNameVector = new Vector();
		itsParentProfileNoIndex = new HashMap();

		itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ANY"),
				MenuBundle.getValue("SELECT_ANY"));
		aProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));

		itsProfileNameDataMap = new HashMap();

		itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ALL"),
				MenuBundle.getValue("SELECT_ALL"));
		aProfileNameVector.add(MenuBundle.getValue("SELECT_ALL"));

		int aProfileType = 0;
		int aParent_profileno = 0;
		int aFile_no = 0;
		String aParentName ="";

		for (int i = 0; i < itsProfileDetailsList.size(); i++) {
			aProfileData = (ProfileData) itsProfileDetailsList.get(i);
			String aProfileName = aProfileData.getProfileName();
			aParent_profileno = aProfileData.getParent_profileno();
			aFile_no = aProfileData.getFile_no();
			aProfileType = aProfileData.getProfile_Type();
			aParentName = aProfileData.getParentName();

			if(aProfileType == 0)  // profile type 0 is listed under its own name
			{
				aProfileNameVector.add(aProfileName);
				// A type-0 profile's index value is its parent name as a string, so a null parent
				// becomes the text null, which createandUpdateCombobox treats as having no
				// children.
				itsParentProfileNoIndex.put(aProfileName, aParentName + "");	
			}
			else if (aParent_profileno == 0 && aFile_no != 0 && !aProfileNameVector.contains(aParentName))
			{
				// The contains check lists each parent name once even when many children share it.
				aProfileNameVector.add(aParentName);
				itsParentProfileNoIndex.put(aParentName, aParentName);
			}

			// HashMap accepts a null key, so profiles without a parent name share one group.
			if (itsProfileNameDataMap.containsKey(aParentName)) {
				List aTempList = (List) itsProfileNameDataMap.get(aParentName);
				aTempList.add(aProfileData);
			} else {
				List aTempList = new ArrayList();
				aTempList.add(aProfileData);
				itsProfileNameDataMap.put(aParentName, aTempList);
			}
		}

		return aProfileNameVector;
	}
// end of method getProfileNames

	private void createandUpdateCombobox() {

		// Refreshes the child combo for the selected parent entry. Select Any returns at once, an
		// index value of the text null clears and locks the child and MS level combos, and any
		// other value rebuilds the child list with repopulateChildComboBoxNew. A missing index
		// key, as for sentinels after repopulateParentComboBox, makes equals throw
		// NullPointerException, and the first catch turns that into an early return.
		int aProfileIndex = 0;

		String aSelProfileNo = null;

		try {
			aSelProfileNo = (String) itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem());
			if(aSelProfileNo.equals(MenuBundle.getValue("SELECT_ANY"))){
				return;
			}
		} catch (RuntimeException anExcep) {
			return;
		}

		try {
			if (!aSelProfileNo.equals("null") && aSelProfileNo != null)
			{
					repopulateChildComboBoxNew(aSelProfileNo);

			} else {
				itsChildProfileCmb.removeAllItems();
				itsChildProfileCmb.setEnabled(false);
				itsChildProfileMSLevelVector.clear();
				itsMSLevelCombo.setEnabled(false);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	private void repopulateParentComboBox() {
		// Rebuilds the parent combo from itsProfileDetailsList, skipping profiles already in
		// itsProfileDataMap. A profile with a parent name adds that name once, and one without
		// adds its own name. The sentinels Select Any and Select All go back at the top but not
		// into itsParentProfileNoIndex. The combo is enabled only when the application is
		// activated.
		Vector aProfileNameVector = new Vector();
		itsParentProfileNoIndex = new HashMap(); //open new parent names list
		ProfileData aProfileData = null;

		for (int i = 0; i < itsProfileDetailsList.size(); i++) {

			aProfileData = (ProfileData) itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			String aProfileName = aProfileData.getProfileName();
			int aParent_profileno = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			int aProfileType = aProfileData.getProfile_Type();
			String aParentName = aProfileData.getParentName();

			if (!itsProfileDataMap.containsKey(""+aProfileNo)) {
				if (aParentName !=  null) {
					if (!aProfileNameVector.contains(aParentName)) {
						aProfileNameVector.add(aParentName);
					}
					itsParentProfileNoIndex.put(aParentName, aParentName); 
				}
				else {
					aProfileNameVector.add(aProfileName);
					// This branch runs only when the parent name is null, so the stored value is
					// always the text null.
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
		if (!(itsParentFrame.getApp().isActivated()))
			itsSelectProfileCmb.setEnabled(false);
		else
			itsSelectProfileCmb.setEnabled(true);
		itsSelectProfileCmb.repaint();
	}
// end of method

	private void repopulateChildComboBox(String theSelProfileNo,
			String theSelProfileName, boolean theIsToAdd) {
		// Rebuilds the child combo with the profiles that are not type 0 and whose parent name
		// equals theSelProfileName, leaving out profiles already in itsProfileDataMap. With
		// theIsToAdd false, the profile numbered theSelProfileNo is also left out, which Add uses
		// for the profile it just added. The level vector is rebuilt in step, with two -1 entries
		// for the sentinels first. theSelProfileName must not be null.
		int aProfileNo = 0;
		String aSelProfileName = theSelProfileName; 
		String aSelProfileNo = theSelProfileNo;

		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();
		itsChildProfileNo_IndexMap = new HashMap();

		ProfileData aProfileData = null;
		int aProfileType = 0;
		String aParentNoName = "";
		for (int i = 0; i < itsProfileDetailsList.size(); i++) {
			aProfileData = (ProfileData) itsProfileDetailsList.get(i);
			aProfileNo = aProfileData.getProfileNo();
			int aMSLevel = aProfileData.getMSLevel();
			String aProfileName = aProfileData.getProfileName();
			int aParent_profileno = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			aProfileType = aProfileData.getProfile_Type();
			aParentNoName = aProfileData.getParentName();

			if(aProfileType != 0 && aParentNoName.equals(aSelProfileName.trim()))  //show child profile names for selected parent profile
			{
				boolean aIsToAdd = true;
			
				if (!theIsToAdd
						&& ("" + aProfileNo).equals(theSelProfileNo)) {
					aIsToAdd = false;
				}
				
				if (aIsToAdd) {
					if (!itsProfileDataMap.containsKey("" + aProfileNo)) {
							if (!aChildProfileNameVector.contains(aProfileName)) {
								aChildProfileNameVector.add(aProfileName);
							}
							aChildProfileMSLevelVector.add(new Integer(aMSLevel));
							itsChildProfileNo_IndexMap.put("" + aProfileNo, new Integer(i));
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

		for (int i = 0; i < aChildProfileNameVector.size(); i++) {
			itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
			itsChildProfileMSLevelVector
					.add(aChildProfileMSLevelVector.get(i));
		}

		itsChildProfileCmb.setEnabled(true);
		itsMSLevelCombo.setEnabled(true);
		itsChildProfileCmb.repaint();
	}
// end of repopulateChildComboBox

	private void repopulateChildComboBoxNew(String theSelProfileNo) {
		// Lists the same children as repopulateChildComboBox, matched on parent name, but also
		// skips names already in column 0 of the table and works with a null itsProfileDataMap
		// before the first Add. The level vector is rebuilt in step with the combo.
		int aProfileNo = 0;
		String aSelProfileNo = theSelProfileNo;

		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();
		itsChildProfileNo_IndexMap = new HashMap();

		ProfileData aProfileData = null;
		int aProfileType = 0;
		String aParentNoName = "";
		boolean isAdded = false;
		for (int i = 0; i < itsProfileDetailsList.size(); i++) {
			aProfileData = (ProfileData) itsProfileDetailsList.get(i);
			aProfileNo = aProfileData.getProfileNo();
			int aMSLevel = aProfileData.getMSLevel();
			String aProfileName = aProfileData.getProfileName();
			int aParent_profileno = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			aProfileType = aProfileData.getProfile_Type();
			aParentNoName = aProfileData.getParentName();

			if(aProfileType != 0 && aParentNoName.equals(aSelProfileNo.trim()))  //show child profile names for selected parent profile
			{
					if (itsProfileDataMap == null || (itsProfileDataMap != null && !itsProfileDataMap.containsKey("" + aProfileNo))) {
						
						if (!aChildProfileNameVector.contains(aProfileName)) {
							aChildProfileNameVector.add(aProfileName);
						}
						aChildProfileMSLevelVector.add(new Integer(aMSLevel));
						itsChildProfileNo_IndexMap.put("" + aProfileNo, new Integer(i));
					}						
			}
		}

		itsChildProfileCmb.removeAllItems();
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
		itsChildProfileMSLevelVector.clear();
		itsChildProfileMSLevelVector.add(-1);
		itsChildProfileMSLevelVector.add(-1);

		for (int i = 0; i < aChildProfileNameVector.size(); i++) {
			if(itsTableModel.getRowCount() > 0) // should not be duplicates in the combo box, compare with the contents of the profile table
			{
				isAdded = true; // by default allowing to add into combo, unless checked equality with the profile name in the table
				for(int j=0; j< itsTableModel.getRowCount(); j++)
				{		
					if ( itsTableModel.getValueAt(j,0).toString().equals(aChildProfileNameVector.get(i).toString())){
						isAdded = false;
						break;
					}
				}

				if(isAdded)
				{
					itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
					itsChildProfileMSLevelVector
					.add(aChildProfileMSLevelVector.get(i));
				}	
			}
			else
			{
				itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
				itsChildProfileMSLevelVector
				.add(aChildProfileMSLevelVector.get(i));
			}				

		}

		itsChildProfileCmb.setEnabled(true);
		itsMSLevelCombo.setEnabled(true);
		itsChildProfileCmb.repaint();
	}
// end of repopulateChildComboBoxNew

	private boolean checkAdded(boolean isParent) {
		try {
		for (int i = 0; i < itsTableModel.getRowCount(); i++) {
			
				if (isParent
						&& itsParentFrame.getProfileManager().getProfileModule()
								.getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null) == Integer
								.parseInt(itsTableModel.getValueAt(i, 6).toString())) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
							.getValue("PROFILE_SELECTED"), PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					itsSelectProfileCmb.setSelectedIndex(0);
					return false;
				} else if (!isParent
						&& itsChildProfileCmb.getSelectedItem() != null 
						&& itsParentFrame.getProfileManager().getProfileModule()
								.getProfileNo(itsChildProfileCmb
										.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString()) == Integer
								.parseInt(itsTableModel.getValueAt(i, 6).toString())) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
							.getValue("PROFILE_SELECTED"), PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					itsChildProfileCmb.setSelectedIndex(0);
					if (isForLCMSHTPSearch)
						itsMSLevelCombo.setSelectedIndex(2);
					else
						itsMSLevelCombo.setSelectedIndex(0);
					return false;
				}

		}
		return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private double calculatePeptideMass() {
		// Adds up the residue mass of each letter of itsPeptideSequencs from the XML amino acid
		// map and subtracts 18.0106 per bond. A three-letter sequence gives its three residue
		// masses minus 2 × 18.0106, which is 36.0212. The two terminal corrections stay 0, and an
		// empty sequence returns +18.0106 because n - 1 is -1. A letter missing from the map
		// throws NullPointerException. itsPeptideSequencs must be set before the call.
		double aAminoAcidMass = 0.0;
		int n = itsPeptideSequencs.length();
		Map aAminoAcidMassMap = itsXMLParameter.getAminoAcidMap();
		int aCistinePosCount = 0;
		int aMethoninePosCount = 0;
		double aDNi = 0.0;
		double aDCj = 0.0;

		for (int i = 0; i < itsPeptideSequencs.length(); i++) {
			char aChar = itsPeptideSequencs.charAt(i);
			aAminoAcidMass += ((AminoAcidData) aAminoAcidMassMap.get("" + aChar)).getAminoAcidMass();
		}

		// one water mass is lost for each peptide bond
		return aAminoAcidMass - (n - 1) * 18.0106F + (aDNi + aDCj);
	}

	/**
	 * Shared by the parent and child combos. Choosing a real profile turns on the precursor,
	 * charge and peptide inputs, applies the derivatization rule to the peptide modes again,
	 * rebuilds the child list when the parent changed, and loads that profile's stored precursor
	 * and charge. Choosing a sentinel clears and locks precursor and charge, and on the parent
	 * also resets and locks the child and MS level combos.
	 */
	class myItemListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent theEvent) {
			if (theEvent.getStateChange() == ItemEvent.SELECTED
					&& (!(theEvent.getItem().toString()
							.equals(MenuBundle.getValue("SELECT_ANY"))))
					&& (!(theEvent.getItem().toString()
							.equals(MenuBundle.getValue("SELECT_ALL"))))) {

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
				
				updateHTPPeptide(itsIsDerivatizedComboBoxChecked);
				
				// A parent change resets the MS level: LCMS mode picks index 2 and filters the
				// children by it, and other modes pick All and rebuild the full child list.
				// Changing the MS level selection also fires MSLevelItemListener.
				if(theEvent.getSource().equals(itsSelectProfileCmb)) {
					if(isForLCMSHTPSearch) {
						itsMSLevelCombo.setSelectedIndex(2);
						repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
					} else {
					itsMSLevelCombo.setSelectedIndex(0);
					createandUpdateCombobox();
					}
				}
				
				// updateDefaultParam reads the combos after they were rebuilt, so the child
				// combo's enabled state decides whether a child or the parent is looked up.
				updateDefaultParam();
				disableItemsOfDemoMode();

			} else if (theEvent.getStateChange() == ItemEvent.SELECTED
					&& ((theEvent.getItem().toString()
							.equals(MenuBundle.getValue("SELECT_ANY"))) || (theEvent
							.getItem().toString().equals(MenuBundle.getValue("SELECT_ALL"))))) {

				itsPrecursorIonMZ.setText("");
				itsChargedStateCmb.removeAllItems();

				itsPrecursorIonMZ.setEnabled(false);
				itsPrecursorIonMZ.setEditable(false);
				itsChargedStateCmb.setEnabled(false);
				itsChargedStateCmb.setEditable(false);

				// A parent index of 0 or 1 is Select Any or Select All, so the child selection
				// goes back to Select Any and both lower combos lock.
				if (itsSelectProfileCmb.getSelectedIndex() <= 1) {
					if (itsChildProfileCmb.getItemCount() > 0) {
						itsChildProfileCmb.setSelectedIndex(0);
					}
					itsChildProfileCmb.setEnabled(false);
					if (isForLCMSHTPSearch)
						itsMSLevelCombo.setSelectedIndex(2);
					else
						itsMSLevelCombo.setSelectedIndex(0);
					itsMSLevelCombo.setEnabled(false);
				}
			}

		}// method end

	}

    private void repopulateChildComboForMsLevel(Object theSelectedMSLevel) {
        // Rebuilds the full child list with createandUpdateCombobox, then keeps only children
        // whose level equals the chosen one. All stops after the rebuild, and N/A is level 0. With
        // children at levels 1, 2 and 2 and level 2 chosen, two children remain after the two
        // sentinels. Names already in column 0 of the table are skipped, and a list holding only
        // the sentinels locks the combo. The wait cursor shows meanwhile.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        createandUpdateCombobox();
        Vector aChildProfileNameVector = new Vector();
        Vector aChildProfileMSLevelVector = new Vector();
        int aMSLevel = -1;
        if (theSelectedMSLevel.toString().equals(
                "All")) {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        if (theSelectedMSLevel.toString().equals("N/A")) {
            aMSLevel = 0;
        } else {
            aMSLevel = Integer.parseInt(theSelectedMSLevel.toString());
        }
        if (aMSLevel > -1) {
            // Index i of the combo and index i of the level vector refer to the same child, which
            // is why the level is read at i.
            for (int i = 0; i < itsChildProfileCmb.getItemCount(); i++) {
                if (!itsChildProfileCmb.getItemAt(i).toString().equals(
                        MenuBundle.getValue("SELECT_ANY"))
                        && !itsChildProfileCmb.getItemAt(i).toString().equals(MenuBundle.getValue("SELECT_ALL"))) {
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
        itsChildProfileMSLevelVector.removeAllElements();
        itsChildProfileMSLevelVector.add(-1);
        itsChildProfileMSLevelVector.add(-1);
        for (int i = 0; i < aChildProfileNameVector.size(); i++) {
            if (this.itsTableModel.getRowCount() > 0) {
                boolean isAdded = true;
                for (int j = 0; j < this.itsTableModel.getRowCount(); j++) {
                    if (this.itsTableModel.getValueAt(j, 0).toString().equals(aChildProfileNameVector.get(i).toString())) {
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
        if (itsChildProfileCmb.getItemCount() <= 2) {
            itsChildProfileCmb.setEnabled(false);
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void updateDefaultParam() {
        // Looks up the profile number from the child combo when it is enabled, passing the parent
        // entry too, and from the parent combo alone otherwise. It then fills precursor and charge
        // from that profile's defaults. A stored precursor below 160, or no defaults at all,
        // leaves the precursor blank and empties the charge combo. A stored 845.3 with charges 1
        // and 2 shows 845.3 and fills both charges.
        int aProfileNo = 0;
        if (itsChildProfileCmb.isEnabled()) {
            aProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(itsChildProfileCmb.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString());
        } else {
            aProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
        }
        DefaultParameter aParam = itsParentFrame.getGalmetiaModule().getDefaultParameters(aProfileNo);
        if (aParam != null) {
            try {
                if (aParam.getPrecursorMbyZ() >= 160) {
                    itsPrecursorIonMZ.setText(aParam.getPrecursorMbyZ() + "");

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


    private void showModDlg() {
        PeptideModInfoDlg aDlg = new PeptideModInfoDlg(itsParentFrame, itsXMLParameter);
        aDlg.showDlg();
    }


    private void updateDEMOTemplateParam() {
        // Applies a fixed demo template built in code: derivatization 2, ion mode 1, adduct Na,
        // reducing end Free and manual modification. It ticks the template checkbox, adds and
        // selects the demo template name, resets both tolerances to Da defaults, then sets the
        // fields as updateTemplateParam does and also disables both peptide buttons.
        try {
            TemplateParameters aParam = new TemplateParameters();
            aParam.setDerivitisation(2);
            aParam.setIonMode(1);
            aParam.setSelectedAdduct("Na");
            aParam.setSelReducingEnd("Free");
            aParam.setRBttnNoSel(1);
            itsTemplateChkBox.setSelected(true);
            itsTemplateCmb.addItem(MSGBundle.getValue("DEMO_TEMPLATE_NAME"));
            itsTemplateCmb.setSelectedItem(MSGBundle.getValue("DEMO_TEMPLATE_NAME"));
            itsDaRbt.setSelected(true);
            setMinMaxFor_DifferentUNIT(true, true);
            itsParentIonError.setValue(aParam.getParentIonError());
            itsPeaksErrorTol.setValue(aParam.getPeakTolerance());
            itsDerivatizedComboBox.setSelectedIndex(aParam.getSelectedDerivitisation() - 1);
            itsIonModeComboBox.setSelectedIndex(aParam.getSelectedIonMode() - 1);
            if (aParam.isUserDefAdductCombinationForSearch()) {
                itsAdductComboBox.setSelectedItem("Multiple Adducts");
            } else {
                itsAdductComboBox.setSelectedItem(aParam.getSelectedAdduct());
            }
            if(aParam.isUserDefAdductCombinationForSearch()){
                itsOtherAdductPanel.setParameters(aParam.getUserDefAdductCombinationData());
            }
            itsProductChargeState.setSelectedIndex(0);
            if (aParam.getRBttnNoSel() == 1) {
                itsModificationRbt.setSelected(true);
                itsReducingEndComboBox.setEnabled(true);
                itsReducingEndComboBox.setSelectedItem(aParam.getSelReducingEnd());
                itsPeptideSeqTxf.setText("");
                itsPeptideMassTxf.setText("");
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
            }else if(aParam.getRBttnNoSel()==3){
                itsReducingEndComboBox.setSelectedIndex(0);
                itsPeptideSeqTxf.setText("");
                itsPeptideMassRbt.setSelected(true);
                itsPeptideMassTxf.setEnabled(true);
                itsPeptideMassTxf.setText(aParam.getUserDefinedMass()+"");
                itsPepModificationBttn.setEnabled(false);
                itsPeptideSeqTxf.setEnabled(false);
                itsReducingEndComboBox.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Every value is currently treated as valid.
    private boolean isValidDeconvolutedMZ(float thePrecIonMz, int theChargeState, int theProfileNo, float aMinMZ) {
        boolean isValid = true;
        if (isValid) {
            return isValid;
        } else {
            return isValid;
        }
    }

    /**
     * Colours each cell by the validity check on its row, reading the precursor, the charge and
     * the two hidden columns from the model. Each of those cells must hold numeric text; Add only
     * puts rows with a precursor into the table. Drawing also keeps the two invalid sets up to
     * date for the rows that get drawn. Selection colours override both cases.
     */
    private class CustomTableCellRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {
            Component cell =
                    super.getTableCellRendererComponent(
                            table, value, isSelected, hasFocus, row, column);
            // Model indexes are used rather than view indexes, because the hidden columns exist
            // only in the model.
            if (!isValidDeconvolutedMZ(Float.parseFloat(table.getModel().getValueAt(row, 3).toString()),
                    Integer.parseInt(table.getModel().getValueAt(row, 4).toString()),
                    Integer.parseInt(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO).toString()),
                    Float.parseFloat(table.getModel().getValueAt(row, HIDDEN_COL_MIN_MZ_OF_PROFILE).toString()))) {
                // Rejected rows get a light yellow background with red text and accepted rows pale
                // blue with black text.
                cell.setBackground(new Color(255, 255, 234));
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
     * Adds the profile or profiles chosen in the parent and child combos to the table and to
     * itsProfileDataMap, each with its own StandardSearchParameters. Checks run first on the
     * calling thread, then a worker thread builds the rows behind a modal progress dialog, and
     * afterwards the combos are refreshed. There are three cases: one profile or scan, all
     * children of a parent through child Select All, or every loaded profile through parent Select
     * All.
     */
    private void addProfilesScans()
    {
        if (itsProfileDataMap == null)
        {
            itsProfileDataMap = new HashMap();
        }

        // Names of profiles that failed the peptide mass check, or had no defaults, while a
        // peptide mode was on. They are listed in a log when the common mode is off.
        List<String> aNotLoadedList = new ArrayList<String>();

        Utility.getDecimalFormatInstance("#0.0##");

        // Profile numbers, as strings, of scans used in quantitation. Each new row is checked
        // against them when ServerInfo.isEE or isTMT is set.
        List aTMTScanProfileNoList = itsParentFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule()
                .getAllScanProfileNo();

        // isFlag is true when a single item is added. It is false only when the active combo shows
        // Select All (index 1); the active combo is the child combo if enabled, otherwise the
        // parent. An enabled child at index 1 gives false, and a disabled child with the parent at
        // index 4 gives true.
        boolean isFlag = ((!itsChildProfileCmb.isEnabled()) && (itsSelectProfileCmb.getSelectedIndex() != 1))
                || ((itsChildProfileCmb.isEnabled()) && (itsChildProfileCmb.getSelectedIndex() != 1));

        // Nothing is added while the parent shows Select Any or an enabled child combo shows
        // Select Any; that case falls through to the error at the end.
        if ((itsSelectProfileCmb.getSelectedIndex() != 0) && ((itsChildProfileCmb.isEnabled()) ? (itsChildProfileCmb.getSelectedIndex() != 0) : true))
        {
            // An enabled MS level combo beside a disabled child combo, as after an MS level filter
            // leaves no scans, is rejected with the select-profile message.
            if (itsMSLevelCombo.isEnabled() && !itsChildProfileCmb.isEnabled())
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PROFILE"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            else if (isFlag && (itsPrecursorIonMZ.getText()).equals(""))
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_MZ_VALUE"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            else if (isFlag && (itsChargedStateCmb.getSelectedItem() == null))
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_CHARGE_STATE"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            else if (isFlag && (itsChargedStateCmb.getSelectedItem().toString().equals("")))
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_CHARGE_STATE"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            else if (!itsIsToUseCommonRedEndModForHTPProfiles && itsModificationRbt.isSelected() && (itsReducingEndComboBox.getSelectedIndex() == 0))
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_TERMINAL"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            else if (!itsIsToUseCommonRedEndModForHTPProfiles && itsModificationRbt.isSelected() && (itsReducingEndComboBox.getSelectedItem().toString().trim().equalsIgnoreCase("UserDefined"))
                    && ((Float.parseFloat(itsUsrRedTerminal.getText())) == 0F))
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_MASS"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsUsrRedTerminal.requestFocus();
                return;
            }

            else if (!itsIsToUseCommonRedEndModForHTPProfiles && itsPeptideMassRbt.isSelected() && (Float.parseFloat(itsPeptideMassTxf.getText())) == 0F)
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PEPTIDE_MASS"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsPeptideMassTxf.requestFocus();
                return;
            }

            // The progress dialog cannot be closed and its stop button is off. It is made modal,
            // so showing it below blocks the caller until the worker disposes it.
            int aDoNothingOnCloseOption = WindowConstants.DO_NOTHING_ON_CLOSE;
            final DownLoadPrgDlg aProgDlg = new DownLoadPrgDlg(itsParentFrame,
                    MSGBundle.getValue("ADDING_PROFILES/SCANS_TITLE_STATUS"), aDoNothingOnCloseOption);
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
                        double aPeptideMass = 0.0;
                        int aChargeState = 0;
                        try
                        {
                            // A charge that does not parse, or is below 1, becomes 1. Only the
                            // single-item path uses this value.
                            aChargeState = Integer.parseInt(itsChargedStateCmb.getSelectedItem().toString());
                        }
                        catch (Exception e)
                        {
                        }
                        if (aChargeState < 1)
                        {
                            aChargeState = 1;
                        }
                        PeptideParameter aTempPepParam = null;
                        boolean aIsToProceedforPepParam = true;
                        // aIsToProceedforPepParam ends true only for a single parent or a single
                        // child of it; either Select All leaves it false. The single-item peptide
                        // check below depends on it, while the Select All loops check each profile
                        // themselves.
                        if (itsSelectProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() > 1)
                        {
                            aIsToProceedforPepParam = true;
                            if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() > 1)
                            {
                                aIsToProceedforPepParam = true;
                            }
                            else if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() == 1)
                            {
                                aIsToProceedforPepParam = false;
                            }
                        }
                        else
                        {
                            aIsToProceedforPepParam = false;
                        }

                        // In sequence mode the peptide mass comes from the saved PeptideParameter
                        // or from calculatePeptideMass; in mass mode it is the typed mass.
                        if (itsPeptideSeqRbt.isSelected())
                        {
                            if (!itsIsToUseCommonRedEndModForHTPProfiles && (itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf.getMinimumCharacters()))
                            {
                                String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
                                aProgDlg.dispose();
                                JOptionPane.showMessageDialog(itsParentFrame, aMsg,
                                        Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
                                itsPeptideSeqTxf.requestFocus();
                                return;
                            }
                            itsPeptideSequencs = itsPeptideSeqTxf.getText();

                            aTempPepParam = itsPeptideParameter;
                            if (aTempPepParam == null)
                            {
                                aTempPepParam = new PeptideParameter();
                                aTempPepParam.setPeptideSeq(itsPeptideSequencs);
                                aTempPepParam.setPeptideMass((float) calculatePeptideMass());
                                aTempPepParam.setSiteOfGlycosylation(0);
                            }

                            aPeptideMass = aTempPepParam.getPeptideMass();
                        }
                        else if (itsPeptideMassRbt.isSelected())
                        {
                            aPeptideMass = itsPeptideMassTxf.getValue();
                        }
                        // Single-item peptide check: precursor m/z times charge minus the peptide
                        // mass must reach 132.0423 when the common mode is off. At m/z 1000.5 and
                        // charge 2 the product is 2001.0; with a 1900.0 peptide only 101.0
                        // remains, below the limit, so the Add is refused.
                        if (!itsModificationRbt.isSelected() && aIsToProceedforPepParam)
                        {
                            double aTempParentToCharge = itsPrecursorIonMZ.getValue() * aChargeState;
                            if (!itsIsToUseCommonRedEndModForHTPProfiles && ((aTempParentToCharge - aPeptideMass) < 132.0423))
                            {
                                aProgDlg.dispose();
                                String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS")
                                        + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1");
                                JOptionPane.showMessageDialog(itsParentFrame, aMsg,
                                        Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                        }

                        // aParam holds the settings for a single item and is filled only when
                        // isFlag is true. The Select All loops give each profile its own
                        // aTempParam instead.
                        StandardSearchParameters aParam = new StandardSearchParameters();

                        if (isFlag)
                        {
                            aParam.setParentIon(itsPrecursorIonMZ.getValue());
                            if (itsDaRbt.isSelected())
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

                            if (itsPeakErrorDaRbt.isSelected())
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

                            if (aParam.getErrorTolUnit() == 3)
                            {
                                aParam.setParentIonError(itsParentIonError.getValue());
                            }
                            else
                            {
                                // Da and mDa tolerances are converted using the typed precursor
                                // m/z; ppm values are stored as entered.
                                aParam.setParentIonError((float) Utility.getCalculated_ParentIonErrorForUnit(
                                        itsPrecursorIonMZ.getValue(), itsParentIonError.getValue(),
                                        aParam.getErrorTolUnit()));
                            }
                            if (aParam.getPeak_Error_Tol_Unit() == 3)
                            {
                                aParam.setPeakTolerance(itsPeaksErrorTol.getValue());
                            }
                            else
                            {
                                aParam.setPeakTolerance((float) Utility.getCalculated_ParentIonErrorForUnit(
                                        itsPrecursorIonMZ.getValue(), itsPeaksErrorTol.getValue(),
                                        aParam.getPeak_Error_Tol_Unit()));
                            }
                            aParam.setSelectedChargedItem("" + aChargeState);

                            aParam.setIsSubstituentToBeIncluded(itsIncludeSubCheckBox.isSelected());

                            if (itsModificationRbt.isSelected())
                            {
                                aParam.setSelectedReducingTerString(itsReducingEndComboBox.getSelectedItem().toString());
                                if (itsReducingEndComboBox.getSelectedItem().toString().equalsIgnoreCase("UserDefined"))
                                {
                                    float aValue = Utility.getCalMassOfUserDefinedRedTerminal(
                                            itsUsrRedTerminal.getValue(), itsDerivatizedComboBox.getSelectedIndex());
                                    aParam.setUsrTerminal(aValue);
                                    aParam.setUserTerminalStatus(true);
                                }
                                else
                                {
                                    float aValue = (float) Utility.getMassForRedEndChmclDeriv(
                                            itsReducingEndComboBox.getSelectedItem().toString(),
                                            itsDerivatizedComboBox.getSelectedIndex());
                                    aParam.setUsrTerminal(aValue);
                                    aParam.setUserTerminalStatus(false);
                                }
                                aParam.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());
                            }
                            else if (itsPeptideSeqRbt.isEnabled() && itsPeptideSeqRbt.isSelected())
                            {
                                aParam.setIsGlycoPepSearch(true);
                                aParam.setSelectedReducingTerString("Peptide");
                                aParam.setUsrTerminal((float) aPeptideMass);
                                aParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                aParam.getPeptideParameter().setPeptideSeq(itsPeptideSeqTxf.getText());
                                aParam.getPeptideParameter().setPeptideMass((float) aPeptideMass);
                                aParam.getPeptideParameter().setIsSiteOfGlycosylation(
                                        aTempPepParam.isSiteOfGlycosylation());
                                aParam.getPeptideParameter().setSiteOfGlycosylation(
                                        new Integer(aTempPepParam.getSiteOfGlycosylation()));

                                aParam.getPeptideParameter().setSelectedNTerminal(aTempPepParam.getSelectedNTerminal());
                                aParam.getPeptideParameter().setSelectedCTerminal(aTempPepParam.getSelectedCTerminal());

                                aParam.getPeptideParameter().setSelectedCysteine(aTempPepParam.getSelectedCysteine());
                                aParam.getPeptideParameter().setSelectedMethionine(aTempPepParam.getSelectedMethionine());

                                aParam.getPeptideParameter()
                                        .setPosOfModifiedCysteine(aTempPepParam.getPosOfModifiedCysteine());
                                aParam.getPeptideParameter().setPosOfModifiedMethionine(
                                        aTempPepParam.getPosOfModifiedMethionine());

                                aParam.setUserTerminalStatus(true);
                            }
                            else if (itsPeptideMassRbt.isEnabled() && itsPeptideMassRbt.isSelected())
                            {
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

                        Vector aAddVector = new Vector();
                        DefaultParameter aParam1 = null;

                        boolean aIsErrorInLoading = false;
                        // With the child combo enabled, Select All walks every offered child from
                        // index 2, past the sentinels. A single child only records its display
                        // name and defaults here and is completed further down.
                        if (itsChildProfileCmb.isEnabled())
                        {
                            if (itsChildProfileCmb.getSelectedIndex() == 1)
                            {
                                aProgDlg.setProgressBarMaxValue(itsChildProfileCmb.getItemCount());
                                int aTemp = 0;
                                for (int i = 2; i < itsChildProfileCmb.getItemCount(); i++)
                                {
                                    int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule()
                                            .getProfileNo(itsChildProfileCmb.getItemAt(i).toString(),
                                                    itsSelectProfileCmb.getSelectedItem().toString());
                                    if (!itsProfileDataMap.containsKey(aSubProfileNo
                                            + ""))
                                    {
                                        Vector aSubVector = new Vector();

                                        String aProfileName = "";

                                        // In LCMS mode the row name is the child's parent profile
                                        // name followed by the selected parent entry in brackets.
                                        // Otherwise it is the child name followed by that entry.
                                        if (isForLCMSHTPSearch)
                                        {

                                            int aParentProfileNo = ((MSProfileModule) (itsParentFrame
                                                    .getProfileManager().getProfileModule()))
                                                    .getParentProfileNo(aSubProfileNo);

                                            aProfileName = ((MSProfileModule) (itsParentFrame.getProfileManager()
                                                    .getProfileModule())).getProfileName(aParentProfileNo);

                                            aProfileName += " ("
                                                    + itsSelectProfileCmb.getSelectedItem().toString() + ")";
                                        }
                                        else
                                        {
                                            aProfileName = itsChildProfileCmb.getItemAt(i).toString() + " ("
                                                    + itsSelectProfileCmb.getSelectedItem().toString() + ")";
                                        }

                                        aSubVector.add(aProfileName);

                                        aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
                                        final StandardSearchParameters aTempParam = new StandardSearchParameters();
                                        if (aParam1 != null)
                                        {
                                            // In peptide modes each profile is checked with its
                                            // stored precursor and charge. A profile that fails is
                                            // listed and, without the common mode, skipped; in
                                            // common mode it is still added and checked again at
                                            // Search.
                                            if (!itsModificationRbt.isSelected())
                                            {
                                                int aTempChargeState = Integer.parseInt(aParam1.getSelChargeState() + "");
                                                double aTempParentToCharge = aParam1.getPrecursorMbyZ() * aTempChargeState;
                                                if ((aTempParentToCharge - aPeptideMass) < 132.0423)
                                                {
                                                    aNotLoadedList.add(itsChildProfileCmb.getItemAt(i).toString());

                                                    if (!itsIsToUseCommonRedEndModForHTPProfiles)
                                                    {
                                                        continue;
                                                    }
                                                }
                                            }

                                            // Spectrum id and MS level show blank when they are
                                            // not positive. A stored precursor below 160 also
                                            // shows blank, which later sends the row to the no-m/z
                                            // log.
                                            int aSpecID = aParam1.getSpectrumId();
                                            if (aSpecID > 0)
                                            {
                                                aSubVector.add(aParam1.getSpectrumId() + "");
                                            }
                                            else
                                            {
                                                aSubVector.add("");
                                            }

                                            int aMSLevel = aParam1.getMSLevel();
                                            if (aMSLevel > 0)
                                            {
                                                aSubVector.add(aParam1.getMSLevel() + "");
                                            }
                                            else
                                            {
                                                aSubVector.add("");
                                            }

                                            double aMZ = aParam1.getPrecursorMbyZ();

                                            if (aMZ >= 160)
                                            {
                                                aSubVector.add(aParam1.getPrecursorMbyZ() + "");
                                            }
                                            else
                                            {
                                                aSubVector.add("");
                                            }

                                            // The stored selected charge is used only when the
                                            // profile has a charge list; otherwise the charge is
                                            // 1.
                                            if ((aParam1.getChargeList() != null) && ((aParam1.getChargeList()).size() != 0))
                                            {
                                                aSubVector.add(aParam1.getSelChargeState() + "");
                                                aTempParam.setSelectedChargedItem(aParam1.getSelChargeState() + "");
                                            }
                                            else
                                            {
                                                aSubVector.add("1");
                                                aTempParam.setSelectedChargedItem("1");
                                            }
                                            // Tolerances for each child are converted using that
                                            // child's stored precursor m/z.
                                            aTempParam.setParentIon(aParam1.getPrecursorMbyZ());
                                            if (itsDaRbt.isSelected())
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

                                            if (itsPeakErrorDaRbt.isSelected())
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
                                            if (aTempParam.getErrorTolUnit() == 3)
                                            {
                                                aTempParam.setParentIonError(itsParentIonError.getValue());
                                            }
                                            else
                                            {
                                                aTempParam.setParentIonError((float) Utility
                                                        .getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),
                                                                itsParentIonError.getValue(),
                                                                aTempParam.getErrorTolUnit()));
                                            }

                                            if (aTempParam.getPeak_Error_Tol_Unit() == 3)
                                            {
                                                aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
                                            }
                                            else
                                            {
                                                aTempParam.setPeakTolerance((float) Utility
                                                        .getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),
                                                                itsPeaksErrorTol.getValue(),
                                                                aTempParam.getPeak_Error_Tol_Unit()));
                                            }
                                        }
                                        else
                                        {
                                            // A profile without defaults gets blank scan, level
                                            // and precursor cells and charge 1. In peptide modes
                                            // it is listed as not loaded and skipped unless the
                                            // common mode is on.
                                            if (!itsModificationRbt.isSelected())
                                            {
                                                aNotLoadedList.add(itsChildProfileCmb.getItemAt(i).toString());

                                                if (!itsIsToUseCommonRedEndModForHTPProfiles)
                                                {
                                                    continue;
                                                }
                                            }

                                            aSubVector.add("");
                                            aSubVector.add("");
                                            aSubVector.add("");
                                            aSubVector.add("1");
                                            aTempParam.setSelectedChargedItem("1");
                                        }

                                        // In LCMS mode the part of the ion type between the
                                        // bundle's opening and closing brackets is parsed. Text
                                        // after M+ or M- is kept, and a trailing -H2O is cut off
                                        // and remembered. When Utility.getAdductType returns 10,
                                        // the rest becomes an adduct combination with spaces
                                        // around its first sign, or with + 0H added when it has no
                                        // sign. Otherwise HCOO becomes Formate. The -H2O is then
                                        // put back.
                                        if (isForLCMSHTPSearch)
                                        {
                                            MSProfileModule aMsProfileModule = (MSProfileModule) (itsParentFrame
                                                    .getProfileManager().getProfileModule());

                                            DefaultParameter aDefaultParameter = aMsProfileModule
                                                    .getDefaultParameters(aSubProfileNo);

                                            String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();

                                            if (!aIonSpecies.isEmpty())
                                            {
                                                aIonSpecies = aIonSpecies.substring(aIonSpecies.indexOf(MenuBundle
                                                        .getValue("OPENING_BRKT")) + 1,
                                                        aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));

                                                // Outside the combination path, a bracketed M+Na-H2O
                                                // becomes Na with water loss noted, then Na-H2O as
                                                // ion species and adduct, with charge 1. Mg species
                                                // get charge 2, and combination species take the
                                                // combination's charge.
                                                String aTempStr = aIonSpecies;

                                                if ((aIonSpecies.indexOf("M+") != -1))
                                                {
                                                    aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                                }
                                                else if ((aIonSpecies.indexOf("M-") != -1))
                                                {
                                                    aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);
                                                }

                                                boolean isContainH2O = false;

                                                if (aTempStr.contains("-H2O"))
                                                {
                                                    aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                                    isContainH2O = true;
                                                }

                                                if (10 == Utility.getAdductType(aTempStr))
                                                {
                                                    if (aTempStr.contains("+"))
                                                    {
                                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + "
                                                                + aTempStr.substring(aTempStr.indexOf("+") + 1,
                                                                        aTempStr.length());
                                                    }
                                                    else if (aTempStr.contains("-"))
                                                    {
                                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - "
                                                                + aTempStr.substring(aTempStr.indexOf("-") + 1,
                                                                        aTempStr.length());
                                                    }
                                                    else
                                                    {
                                                        aTempStr += " + " + "0H";
                                                    }

                                                    aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                                    UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
                                                            aTempStr);
                                                    if (isContainH2O)
                                                    {
                                                        aTempStr += "-H2O";
                                                        aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                                    }

                                                    aTempParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                                    aTempParam.setIonSpecies(aTempStr);
                                                    aTempParam.setSelectedAdduct(
                                                            aUserDefAdductCombinationData.toString());
                                                    aTempParam.setSelectedChargedItem(aUserDefAdductCombinationData
                                                            .getUserDefAdductCombinationChargeState() + "");
                                                }
                                                else
                                                {
                                                    if (aTempStr.equalsIgnoreCase("HCOO"))
                                                    {
                                                        aTempStr = "Formate";
                                                    }
                                                    if (isContainH2O)
                                                    {
                                                        aTempStr = aTempStr + "-H2O";
                                                    }

                                                    aTempParam.setIonSpecies(aTempStr);
                                                    aTempParam.setSelectedAdduct(aTempStr);
                                                    if (aTempStr.contains("Mg"))
                                                    {
                                                        aTempParam.setSelectedChargedItem("2");
                                                    }
                                                    else
                                                    {
                                                        aTempParam.setSelectedChargedItem("1");
                                                    }
                                                }
                                            }

                                            // The ion species column gets the bracketed text
                                            // itself, such as M+Na-H2O, not the cleaned adduct.
                                            aSubVector.add(aIonSpecies);
                                        }
                                        // The last-search cell is added only when that column is
                                        // shown, keeping the row as wide as the header.
                                        if (isToDisplayLastSearch)
                                        {
                                            aSubVector.add(((MSProfileModule) (itsParentFrame.getProfileManager()
                                                    .getProfileModule()))
                                                            .getResultsSearchType_Tag(aSubProfileNo)
                                                    + "");
                                        }

                                        // The last two cells are the hidden min m/z and the
                                        // profile number, so the profile number is always the
                                        // row's last element.
                                        aSubVector.add(((MSProfileModule) (itsParentFrame.getProfileManager()
                                                .getProfileModule()))
                                                        .getMinMZFromProfileInfo(aSubProfileNo)
                                                + "");
                                        aSubVector.add(aSubProfileNo + "");
                                        // Each child gets the same reducing-end or peptide
                                        // settings as a single item, recomputed for the current
                                        // inputs.
                                        if (itsModificationRbt.isSelected())
                                        {
                                            aTempParam.setSelectedReducingTerString(
                                                    itsReducingEndComboBox.getSelectedItem().toString());
                                            if (itsReducingEndComboBox.getSelectedItem().toString()
                                                    .equalsIgnoreCase("UserDefined"))
                                            {
                                                float aValue = Utility.getCalMassOfUserDefinedRedTerminal(
                                                        itsUsrRedTerminal.getValue(),
                                                        itsDerivatizedComboBox.getSelectedIndex());
                                                aTempParam.setUsrTerminal(aValue);
                                                aTempParam.setUserTerminalStatus(true);
                                            }
                                            else
                                            {
                                                float aValue = (float) Utility.getMassForRedEndChmclDeriv(
                                                        itsReducingEndComboBox.getSelectedItem().toString(),
                                                        itsDerivatizedComboBox.getSelectedIndex());
                                                aTempParam.setUsrTerminal(aValue);
                                                aTempParam.setUserTerminalStatus(false);
                                            }
                                            aTempParam.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());
                                        }
                                        else if (itsPeptideSeqRbt.isEnabled() && itsPeptideSeqRbt.isSelected())
                                        {
                                            aTempParam.setIsGlycoPepSearch(true);
                                            aTempParam.setSelectedReducingTerString("Peptide");
                                            aTempParam.setUsrTerminal((float) aPeptideMass);
                                            aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                            aTempParam.getPeptideParameter().setPeptideSeq(itsPeptideSeqTxf.getText());
                                            aTempParam.getPeptideParameter().setPeptideMass((float) aPeptideMass);
                                            aTempParam.getPeptideParameter().setIsSiteOfGlycosylation(
                                                    aTempPepParam.isSiteOfGlycosylation());
                                            aTempParam.getPeptideParameter().setSiteOfGlycosylation(
                                                    new Integer(aTempPepParam.getSiteOfGlycosylation()));

                                            aTempParam.getPeptideParameter()
                                                    .setSelectedNTerminal(aTempPepParam.getSelectedNTerminal());
                                            aTempParam.getPeptideParameter()
                                                    .setSelectedCTerminal(aTempPepParam.getSelectedCTerminal());

                                            aTempParam.getPeptideParameter()
                                                    .setSelectedCysteine(aTempPepParam.getSelectedCysteine());
                                            aTempParam.getPeptideParameter()
                                                    .setSelectedMethionine(aTempPepParam.getSelectedMethionine());

                                            aTempParam.getPeptideParameter().setPosOfModifiedCysteine(
                                                    aTempPepParam.getPosOfModifiedCysteine());
                                            aTempParam.getPeptideParameter().setPosOfModifiedMethionine(
                                                    aTempPepParam.getPosOfModifiedMethionine());
                                            aTempParam.setUserTerminalStatus(true);
                                        }
                                        else if (itsPeptideMassRbt.isEnabled() && itsPeptideMassRbt.isSelected())
                                        {
                                            aTempParam.setIsGlycoPepSearch(true);
                                            aTempParam.setSelectedReducingTerString("Peptide");
                                            aTempParam.setUsrTerminal((float) aPeptideMass);
                                            aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                            aTempParam.getPeptideParameter().setPeptideMass(itsPeptideMassTxf.getValue());
                                            aTempParam.getPeptideParameter().setPeptideSeq("");
                                            aTempParam.setUserTerminalStatus(true);
                                        }
                                        aTempParam.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());

                                        // A row with a precursor is checked, stored under its
                                        // profile number and queued for the table, and the child
                                        // leaves the combo and the level vector at the same slot.
                                        // removeItemAt(i--) followed by remove(i + 1) deletes the
                                        // same original slot: at i = 3 both drop item 3, and the
                                        // loop's i++ comes back to 3 for the item that moved up.
                                        if (aSubVector.get(3).toString().trim().length() > 0)
                                        {
                                            if (!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(3).toString()),
                                                    Integer.parseInt(aSubVector.get(4).toString()),
                                                    Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()),
                                                    Float.parseFloat(
                                                            aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
                                            {
                                                itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement()
                                                        .toString().trim());
                                                itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString()
                                                        .trim());
                                            }

                                            aProgDlg.increasePRogressBarValue();
                                            itsProfileDataMap.put(aSubVector.lastElement(), aTempParam);
                                            aAddVector.add(aSubVector);
                                            itsChildProfileCmb.removeItemAt(i--);
                                            itsChildProfileMSLevelVector.remove(i + 1);
                                            itsChildProfileNo_IndexMap.remove(aSubVector.lastElement());
                                        }
                                        else
                                        {
                                            // Rows without a precursor are neither stored nor
                                            // queued, only listed in the no-m/z log.
                                            itsNoMZProfiles.add(aSubVector);
                                        }
                                        if (ServerInfo.isEE || ServerInfo.isTMT)
                                        {
                                            if (aTMTScanProfileNoList.contains(
                                                    aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()))
                                            {
                                                profileInvolvedInQuantitation(aSubVector, false);
                                            }
                                        }
                                        // Every 500 profiles Utility.getGC is called and the
                                        // counter starts again.
                                        aTemp++;

                                        if (aTemp == 500)
                                        {
                                            Utility.getGC();
                                            aTemp = 0;
                                        }
                                    }
                                }
                                // aIsErrorInLoading blocks the single-item cell filling below and
                                // triggers the not-loaded log.
                                if (aNotLoadedList.size() > 0)
                                {
                                    aIsErrorInLoading = true;
                                }
                            }
                            else
                            {
                                // For a single child the row starts with its display name. A child
                                // already in itsProfileDataMap closes the progress dialog and
                                // stops with a message. Its defaults are fetched for the cells
                                // filled below.
                                aProgDlg.setProgressBarMaxValue(2);
                                int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(
                                        itsChildProfileCmb.getSelectedItem().toString(),
                                        itsSelectProfileCmb.getSelectedItem().toString());
                                if (isForLCMSHTPSearch)
                                {
                                    int aParentProfileNo = ((MSProfileModule) (itsParentFrame.getProfileManager()
                                            .getProfileModule())).getParentProfileNo(aSubProfileNo);

                                    String aParentProfileName = ((MSProfileModule) (itsParentFrame.getProfileManager()
                                            .getProfileModule())).getProfileName(aParentProfileNo);

                                    aAddVector.add(aParentProfileName + " (" + itsSelectProfileCmb.getSelectedItem()
                                            .toString() + ")");
                                }
                                else
                                {
                                    aAddVector.add(itsChildProfileCmb.getSelectedItem().toString() + " ("
                                            + itsSelectProfileCmb.getSelectedItem().toString() + ")");
                                }
                                if (itsProfileDataMap.containsKey(aSubProfileNo
                                        + ""))
                                {
                                    aProgDlg.dispose();
                                    JOptionPane.showMessageDialog(itsParentFrame,
                                            MSGBundle.getValue("PROFILE_SELECTED"), PApplication.APP_TITLE,
                                            JOptionPane.INFORMATION_MESSAGE);
                                    return;
                                }
                                aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
                            }
                        }
                        else if (itsSelectProfileCmb.getSelectedIndex() == 1)
                        {
                            // Parent Select All walks every loaded profile not yet added. The
                            // display name is the profile name, or in LCMS mode its parent
                            // profile's name, followed by the ProfileData parent name in brackets
                            // when that name is present.
                            aProgDlg.setProgressBarMaxValue(itsProfileDetailsList.size());
                            int aTemp = 0;
                            for (int i = 0; i < itsProfileDetailsList.size(); i++)
                            {
                                ProfileData aProfileData = (ProfileData) itsProfileDetailsList.get(i);
                                int aProfileNo = aProfileData.getProfileNo();

                                String aProfileName = "";

                                if (isForLCMSHTPSearch)
                                {
                                    int aParentProfileNo = ((MSProfileModule) (itsParentFrame.getProfileManager()
                                            .getProfileModule())).getParentProfileNo(aProfileNo);

                                    aProfileName = ((MSProfileModule) (itsParentFrame.getProfileManager()
                                            .getProfileModule())).getProfileName(aParentProfileNo);
                                }
                                else
                                {
                                    aProfileName = aProfileData.getProfileName();
                                }

                                if (aProfileData.getParentName() != null && aProfileData.getParentName().length() > 0)
                                    aProfileName += " (" + aProfileData.getParentName() + ")";

                                if (!itsProfileDataMap.containsKey(aProfileNo
                                        + ""))
                                {
                                    Vector aSubVector = new Vector();
                                    aSubVector.add(aProfileName);
                                    int aSubProfileNo = aProfileNo;

                                    aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
                                    final StandardSearchParameters aTempParam = new StandardSearchParameters();
                                    if (aParam1 != null)
                                    {
                                        if (!itsModificationRbt.isSelected())
                                        {
                                            int aTempChargeState = Integer.parseInt(aParam1.getSelChargeState() + "");
                                            double aTempParentToCharge = aParam1.getPrecursorMbyZ() * aTempChargeState;

                                            if ((aTempParentToCharge - aPeptideMass) < 132.0423)
                                            {
                                                aNotLoadedList.add(aProfileName);

                                                if (!itsIsToUseCommonRedEndModForHTPProfiles)
                                                {
                                                    continue;
                                                }
                                            }
                                        }

                                        int aSpecID = aParam1.getSpectrumId();
                                        if (aSpecID > 0)
                                        {
                                            aSubVector.add(aParam1.getSpectrumId() + "");
                                        }
                                        else
                                        {
                                            aSubVector.add("");
                                        }

                                        int aMSLevel = aParam1.getMSLevel();
                                        if (aMSLevel > 0)
                                        {
                                            aSubVector.add(aParam1.getMSLevel() + "");
                                        }
                                        else
                                        {
                                            aSubVector.add("");
                                        }

                                        double aMZ = aParam1.getPrecursorMbyZ();

                                        if (aMZ >= 160)
                                        {
                                            aSubVector.add(aParam1.getPrecursorMbyZ() + "");
                                        }
                                        else
                                        {
                                            aSubVector.add("");
                                        }

                                        if ((aParam1.getChargeList() != null) && ((aParam1.getChargeList()).size() != 0))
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
                                        if (itsDaRbt.isSelected())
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
                                        if (itsPeakErrorDaRbt.isSelected())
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

                                        if (aTempParam.getErrorTolUnit() == 3)
                                        {
                                            aTempParam.setParentIonError(itsParentIonError.getValue());
                                        }
                                        else
                                        {
                                            aTempParam.setParentIonError((float) Utility
                                                    .getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),
                                                            itsParentIonError.getValue(),
                                                            aTempParam.getErrorTolUnit()));
                                        }
                                        if (aTempParam.getPeak_Error_Tol_Unit() == 3)
                                        {
                                            aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
                                        }
                                        else
                                        {
                                            aTempParam.setPeakTolerance((float) Utility
                                                    .getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),
                                                            itsPeaksErrorTol.getValue(),
                                                            aTempParam.getPeak_Error_Tol_Unit()));
                                        }
                                    }
                                    else
                                    {
                                        if (!itsModificationRbt.isSelected())
                                        {
                                            aNotLoadedList.add(aProfileName);

                                            if (!itsIsToUseCommonRedEndModForHTPProfiles)
                                            {
                                                continue;
                                            }
                                        }

                                        aSubVector.add("");
                                        aSubVector.add("");
                                        aSubVector.add("");
                                        aSubVector.add("1");
                                        aTempParam.setSelectedChargedItem("1");
                                    }

                                    if (isForLCMSHTPSearch)
                                    {
                                        MSProfileModule aMsProfileModule = (MSProfileModule) (itsParentFrame
                                                .getProfileManager().getProfileModule());

                                        DefaultParameter aDefaultParameter = aMsProfileModule
                                                .getDefaultParameters(aSubProfileNo);

                                        String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();

                                        if (!aIonSpecies.isEmpty())
                                        {
                                            aIonSpecies = aIonSpecies.substring(
                                                    aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1,
                                                    aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));

                                            String aTempStr = aIonSpecies;

                                            if ((aIonSpecies.indexOf("M+") != -1))
                                            {
                                                aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                            }
                                            else if ((aIonSpecies.indexOf("M-") != -1))
                                            {
                                                aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);
                                            }

                                            boolean isContainH2O = false;

                                            if (aTempStr.contains("-H2O"))
                                            {
                                                aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                                isContainH2O = true;
                                            }

                                            if (10 == Utility.getAdductType(aTempStr))
                                            {
                                                if (aTempStr.contains("+"))
                                                {
                                                    aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + "
                                                            + aTempStr.substring(aTempStr.indexOf("+") + 1,
                                                                    aTempStr.length());
                                                }
                                                else if (aTempStr.contains("-"))
                                                {
                                                    aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - "
                                                            + aTempStr.substring(aTempStr.indexOf("-") + 1,
                                                                    aTempStr.length());
                                                }
                                                else
                                                {
                                                    aTempStr += " + " + "0H";
                                                }

                                                aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                                UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
                                                        aTempStr);
                                                if (isContainH2O)
                                                {
                                                    aTempStr += "-H2O";
                                                    aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                                }

                                                aTempParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                                aTempParam.setIonSpecies(aTempStr);
                                                aTempParam
                                                        .setSelectedAdduct(aUserDefAdductCombinationData.toString());
                                                aTempParam.setSelectedChargedItem(aUserDefAdductCombinationData
                                                        .getUserDefAdductCombinationChargeState() + "");
                                            }
                                            else
                                            {
                                                if (aTempStr.equalsIgnoreCase("HCOO"))
                                                {
                                                    aTempStr = "Formate";
                                                }
                                                if (isContainH2O)
                                                {
                                                    aTempStr = aTempStr + "-H2O";
                                                }

                                                aTempParam.setIonSpecies(aTempStr);
                                                aTempParam.setSelectedAdduct(aTempStr);
                                                if (aTempStr.contains("Mg"))
                                                {
                                                    aTempParam.setSelectedChargedItem("2");
                                                }
                                                else
                                                {
                                                    aTempParam.setSelectedChargedItem("1");
                                                }
                                            }
                                        }

                                        aSubVector.add(aIonSpecies);
                                    }

                                    if (isToDisplayLastSearch)
                                    {
                                        aSubVector.add(((MSProfileModule) (itsParentFrame.getProfileManager()
                                                .getProfileModule()))
                                                        .getResultsSearchType_Tag(aSubProfileNo)
                                                + "");
                                    }
                                    aSubVector.add(((MSProfileModule) (itsParentFrame.getProfileManager()
                                            .getProfileModule())).getMinMZFromProfileInfo(aSubProfileNo) + "");
                                    aSubVector.add(aSubProfileNo + "");

                                    if (itsModificationRbt.isSelected())
                                    {
                                        aTempParam.setSelectedReducingTerString(
                                                itsReducingEndComboBox.getSelectedItem().toString());
                                        if (itsReducingEndComboBox.getSelectedItem().toString()
                                                .equalsIgnoreCase("UserDefined"))
                                        {
                                            float aValue = Utility.getCalMassOfUserDefinedRedTerminal(
                                                    itsUsrRedTerminal.getValue(),
                                                    itsDerivatizedComboBox.getSelectedIndex());
                                            aTempParam.setUsrTerminal(aValue);
                                            aTempParam.setUserTerminalStatus(true);
                                        }
                                        else
                                        {
                                            float aValue = (float) Utility.getMassForRedEndChmclDeriv(
                                                    itsReducingEndComboBox.getSelectedItem().toString(),
                                                    itsDerivatizedComboBox.getSelectedIndex());
                                            aTempParam.setUsrTerminal(aValue);
                                            aTempParam.setUserTerminalStatus(false);
                                        }
                                        aTempParam.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());
                                    }
                                    else if (itsPeptideSeqRbt.isEnabled() && itsPeptideSeqRbt.isSelected())
                                    {
                                        aTempParam.setIsGlycoPepSearch(true);
                                        aTempParam.setSelectedReducingTerString("Peptide");
                                        aTempParam.setUsrTerminal((float) aPeptideMass);
                                        aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                        aTempParam.getPeptideParameter().setPeptideSeq(itsPeptideSeqTxf.getText());
                                        aTempParam.getPeptideParameter().setPeptideMass((float) aPeptideMass);
                                        aTempParam.getPeptideParameter()
                                                .setIsSiteOfGlycosylation(aTempPepParam.isSiteOfGlycosylation());
                                        aTempParam.getPeptideParameter()
                                                .setSiteOfGlycosylation(new Integer(aTempPepParam.getSiteOfGlycosylation()));
                                        aTempParam.getPeptideParameter()
                                                .setSelectedNTerminal(aTempPepParam.getSelectedNTerminal());
                                        aTempParam.getPeptideParameter()
                                                .setSelectedCTerminal(aTempPepParam.getSelectedCTerminal());
                                        aTempParam.getPeptideParameter()
                                                .setSelectedCysteine(aTempPepParam.getSelectedCysteine());
                                        aTempParam.getPeptideParameter()
                                                .setSelectedMethionine(aTempPepParam.getSelectedMethionine());
                                        aTempParam.getPeptideParameter()
                                                .setPosOfModifiedCysteine(aTempPepParam.getPosOfModifiedCysteine());
                                        aTempParam.getPeptideParameter().setPosOfModifiedMethionine(
                                                aTempPepParam.getPosOfModifiedMethionine());
                                        aTempParam.setUserTerminalStatus(true);
                                    }
                                    else if (itsPeptideMassRbt.isEnabled() && itsPeptideMassRbt.isSelected())
                                    {
                                        aTempParam.setIsGlycoPepSearch(true);
                                        aTempParam.setSelectedReducingTerString("Peptide");
                                        aTempParam.setUsrTerminal((float) aPeptideMass);
                                        aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                        aTempParam.getPeptideParameter().setPeptideMass(itsPeptideMassTxf.getValue());
                                        aTempParam.getPeptideParameter().setPeptideSeq("");
                                        aTempParam.setUserTerminalStatus(true);
                                    }
                                    aTempParam.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());

                                    if (aSubVector.get(3).toString().trim().length() > 0)
                                    {
                                        if (!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(3).toString()),
                                                Integer.parseInt(aSubVector.get(4).toString()),
                                                Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()),
                                                Float.parseFloat(
                                                        aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
                                        {
                                            itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement().toString()
                                                    .trim());
                                            itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString().trim());
                                        }
                                        // Besides storing the row, each added profile is removed
                                        // from its parent group and its own entry leaves the
                                        // parent combo. Once a group is empty the parent entry
                                        // goes too.
                                        aProgDlg.increasePRogressBarValue();
                                        aAddVector.add(aSubVector);
                                        itsProfileDataMap.put(aSubVector.lastElement(), aTempParam);
                                        ((ArrayList) itsProfileNameDataMap.get(aProfileData.getParentName()))
                                                .remove(aProfileData);
                                        itsSelectProfileCmb.removeItem(aProfileName);
                                        itsParentProfileNoIndex.remove(aProfileName);
                                    }
                                    else
                                    {
                                        itsNoMZProfiles.add(aSubVector);
                                    }
                                    if (ServerInfo.isEE || ServerInfo.isTMT)
                                    {
                                        if (aTMTScanProfileNoList.contains(aSubVector.get(HIDDEN_COL_PROFILE_NO)
                                                .toString()))
                                        {
                                            profileInvolvedInQuantitation(aSubVector, true);
                                        }
                                    }
                                    if (((ArrayList) itsProfileNameDataMap.get(aProfileData.getParentName())).isEmpty())
                                    {
                                        itsSelectProfileCmb.removeItem(aProfileData.getParentName());
                                        itsParentProfileNoIndex.remove(aProfileData.getParentName());
                                    }
                                    aTemp++;

                                    if (aTemp == 500)
                                    {
                                        Utility.getGC();
                                        aTemp = 0;
                                    }
                                }
                            }
                            if (aNotLoadedList.size() > 0)
                            {
                                aIsErrorInLoading = true;
                            }
                        }
                        else
                        {
                            // For a single parent without a child list, the row starts with the
                            // parent entry's text. A profile already added stops with a message.
                            aProgDlg.setProgressBarMaxValue(2);
                            aAddVector.add(itsSelectProfileCmb.getSelectedItem().toString());
                            int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule()
                                    .getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);

                            if (itsProfileDataMap.containsKey(aSubProfileNo
                                    + ""))
                            {
                                aProgDlg.dispose();
                                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROFILE_SELECTED"),
                                        PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }

                            aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
                        }

                        // For a single item the next cells come from the profile's defaults and
                        // the inputs: spectrum id and level, the typed precursor (blank below
                        // 160), and the charge from the combo.
                        if (isFlag && !aIsErrorInLoading)
                        {
                            if (aParam1 != null)
                            {
                                int aSpecID = aParam1.getSpectrumId();
                                if (aSpecID > 0)
                                {
                                    aAddVector.add(aParam1.getSpectrumId() + "");
                                }
                                else
                                {
                                    aAddVector.add("");
                                }
                                int aMSLevel = aParam1.getMSLevel();
                                if (aMSLevel > 0)
                                {
                                    aAddVector.add(aParam1.getMSLevel() + "");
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
                            }

                            float aMZ = Float.parseFloat(itsPrecursorIonMZ.getText());

                            if (aMZ >= 160)
                            {
                                aAddVector.add(itsPrecursorIonMZ.getText());
                            }
                            else
                            {
                                aAddVector.add("");
                            }

                            aAddVector.add(aChargeState + "");

                        }
                        else if (!itsPeptideSeqRbt.isSelected())
                        {
                            itsPeptideMassRbt.isSelected();
                        }
                        // A single child gets its trailing cells: ion species in LCMS mode, which
                        // is also written into aParam, last search when shown, min m/z and profile
                        // number.
                        if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() != 1) // Child Profile
                        {
                            int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(
                                    itsChildProfileCmb.getSelectedItem().toString(),
                                    itsSelectProfileCmb.getSelectedItem().toString());
                            if (isForLCMSHTPSearch)
                            {
                                MSProfileModule aMsProfileModule = (MSProfileModule) (itsParentFrame
                                        .getProfileManager().getProfileModule());

                                DefaultParameter aDefaultParameter = aMsProfileModule
                                        .getDefaultParameters(aSubProfileNo);
                                String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
                                if (!aIonSpecies.isEmpty())
                                {
                                    aIonSpecies = aIonSpecies.substring(
                                            aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1,
                                            aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));

                                    String aTempStr = aIonSpecies;

                                    if ((aIonSpecies.indexOf("M+") != -1))
                                    {
                                        aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                    }
                                    else if ((aIonSpecies.indexOf("M-") != -1))
                                    {
                                        aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);
                                    }

                                    boolean isContainH2O = false;

                                    if (aTempStr.contains("-H2O"))
                                    {
                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                        isContainH2O = true;
                                    }

                                    if (10 == Utility.getAdductType(aTempStr))
                                    {
                                        if (aTempStr.contains("+"))
                                        {
                                            aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + "
                                                    + aTempStr.substring(aTempStr.indexOf("+") + 1, aTempStr.length());
                                        }
                                        else if (aTempStr.contains("-"))
                                        {
                                            aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - "
                                                    + aTempStr.substring(aTempStr.indexOf("-") + 1, aTempStr.length());
                                        }
                                        else
                                        {
                                            aTempStr += " + " + "0H";
                                        }

                                        aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                        UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
                                                aTempStr);
                                        if (isContainH2O)
                                        {
                                            aTempStr += "-H2O";
                                            aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                        }

                                        aParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                        aParam.setIonSpecies(aTempStr);
                                        aParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
                                        aParam.setSelectedChargedItem(aUserDefAdductCombinationData
                                                .getUserDefAdductCombinationChargeState() + "");
                                    }
                                    else
                                    {
                                        if (aTempStr.equalsIgnoreCase("HCOO"))
                                        {
                                            aTempStr = "Formate";
                                        }
                                        if (isContainH2O)
                                        {
                                            aTempStr = aTempStr + "-H2O";
                                        }

                                        aParam.setIonSpecies(aTempStr);
                                        aParam.setSelectedAdduct(aTempStr);
                                        if (aTempStr.contains("Mg"))
                                        {
                                            aParam.setSelectedChargedItem("2");
                                        }
                                        else
                                        {
                                            aParam.setSelectedChargedItem("1");
                                        }
                                    }
                                }

                                aAddVector.add(aIonSpecies);
                            }
                            if (isToDisplayLastSearch)
                            {
                                aAddVector.add(((MSProfileModule) (itsParentFrame.getProfileManager().getProfileModule()))
                                        .getResultsSearchType_Tag(aSubProfileNo) + "");
                            }
                            aAddVector.add(
                                    ((MSProfileModule) (itsParentFrame.getProfileManager().getProfileModule()))
                                            .getMinMZFromProfileInfo(aSubProfileNo)
                                            + "");
                            aAddVector.add(aSubProfileNo + "");
                        }

                        else if (!itsChildProfileCmb.isEnabled() && (itsSelectProfileCmb.getSelectedIndex() != 1)) // Parent Profile
                        {
                            int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule()
                                    .getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
                            if (isForLCMSHTPSearch)
                            {
                                MSProfileModule aMsProfileModule = (MSProfileModule) (itsParentFrame
                                        .getProfileManager().getProfileModule());

                                DefaultParameter aDefaultParameter = aMsProfileModule
                                        .getDefaultParameters(aSubProfileNo);
                                String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();

                                if (!aIonSpecies.isEmpty())
                                {
                                    aIonSpecies = aIonSpecies.substring(
                                            aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1,
                                            aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));

                                    String aTempStr = aIonSpecies;

                                    if ((aIonSpecies.indexOf("M+") != -1))
                                    {
                                        aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                    }
                                    else if ((aIonSpecies.indexOf("M-") != -1))
                                    {
                                        aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);
                                    }

                                    boolean isContainH2O = false;

                                    if (aTempStr.contains("-H2O"))
                                    {
                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                        isContainH2O = true;
                                    }

                                    if (10 == Utility.getAdductType(aTempStr))
                                    {
                                        if (aTempStr.contains("+"))
                                        {
                                            aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + "
                                                    + aTempStr.substring(aTempStr.indexOf("+") + 1, aTempStr.length());
                                        }
                                        else if (aTempStr.contains("-"))
                                        {
                                            aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - "
                                                    + aTempStr.substring(aTempStr.indexOf("-") + 1, aTempStr.length());
                                        }
                                        else
                                        {
                                            aTempStr += " + " + "0H";
                                        }

                                        aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                        UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
                                                aTempStr);
                                        if (isContainH2O)
                                        {
                                            aTempStr += "-H2O";
                                            aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                        }

                                        aParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                        aParam.setIonSpecies(aTempStr);
                                        aParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
                                        aParam.setSelectedChargedItem(aUserDefAdductCombinationData
                                                .getUserDefAdductCombinationChargeState() + "");
                                    }
                                    else
                                    {
                                        if (aTempStr.equalsIgnoreCase("HCOO"))
                                        {
                                            aTempStr = "Formate";
                                        }
                                        if (isContainH2O)
                                        {
                                            aTempStr = aTempStr + "-H2O";
                                        }

                                        aParam.setIonSpecies(aTempStr);
                                        aParam.setSelectedAdduct(aTempStr);
                                        if (aTempStr.contains("Mg"))
                                        {
                                            aParam.setSelectedChargedItem("2");
                                        }
                                        else
                                        {
                                            aParam.setSelectedChargedItem("1");
                                        }
                                    }
                                }

                                aAddVector.add(aIonSpecies);
                            }
                            if (isToDisplayLastSearch)
                            {
                                aAddVector.add(((MSProfileModule) (itsParentFrame.getProfileManager().getProfileModule()))
                                        .getResultsSearchType_Tag(aSubProfileNo) + "");
                            }
                            aAddVector.add(
                                    ((MSProfileModule) (itsParentFrame.getProfileManager().getProfileModule()))
                                            .getMinMZFromProfileInfo(aSubProfileNo)
                                            + "");
                            aAddVector.add(aSubProfileNo + "");
                        }

                        // Select All rows were already checked and stored in the loops, so here
                        // they are only added to the table. A row that throws ends the loop.
                        if (!isFlag)
                        {
                            aProgDlg.setProgressBarMaxValue(aAddVector.size());
                            for (int i = 0; i < aAddVector.size(); i++)
                            {
                                try
                                {
                                    Vector aSubVector = (Vector) aAddVector.get(i);
                                    if (aSubVector.get(3).toString().trim().length() > 0)
                                    {
                                        itsTableModel.addRow(aSubVector);
                                    }
                                    else
                                    {
                                        itsNoMZProfiles.add(aSubVector);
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
                            // A single row is added to the table and stored with aParam only when
                            // it has a precursor; otherwise it goes to the no-m/z log.
                            aProgDlg.setProgressBarMaxValue(2);
                            if (aAddVector.get(3).toString().trim().length() > 0)
                            {
                                itsTableModel.addRow(aAddVector);

                                if (!isValidDeconvolutedMZ(Float.parseFloat(aAddVector.get(3).toString()),
                                        Integer.parseInt(aAddVector.get(4).toString()),
                                        Integer.parseInt(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString()),
                                        Float.parseFloat(aAddVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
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
                            if (ServerInfo.isEE || ServerInfo.isTMT)
                            {
                                if (aTMTScanProfileNoList.contains(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString()))
                                {
                                    profileInvolvedInQuantitation(aAddVector, false);
                                }
                            }
                        }
                        // The count label and the Edit and Remove buttons follow the new row
                        // count.
                        itsTableModel.fireTableDataChanged();
                        if (itsTableModel.getRowCount() > 0)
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

                        // The not-loaded log appears only without the common mode and lists every
                        // profile that failed the peptide check.
                        if (!itsIsToUseCommonRedEndModForHTPProfiles && aIsErrorInLoading)
                        {
                            ViewLog aVLObj = new ViewLog(itsParentFrame);
                            PApplication.itsMessageDoc.clear();
                            String aMsg = "";
                            aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_2");
                            for (String aStr : aNotLoadedList)
                            {
                                aMsg += aStr + "\n";
                            }
                            PApplication.itsMessageDoc.insertNormalMsg(aMsg);
                            aProgDlg.dispose();
                            aVLObj.showLog(false);
                        }

                        // The no-m/z log lists the names collected during this Add, and the list
                        // is then cleared for the next Add.
                        if (!itsNoMZProfiles.isEmpty())
                        {
                            ViewLog aVLObj = new ViewLog(itsParentFrame);
                            PApplication.itsMessageDoc.clear();
                            String aMsg = "";
                            aMsg = MSGBundle.getValue("PLEASE_PROVIDE_MZ_VALUES") + "\n\n";

                            Iterator aIt = itsNoMZProfiles.iterator();
                            while (aIt.hasNext())
                            {
                                Vector aVector = (Vector) aIt.next();
                                aMsg += (aVector.get(0).toString() + "\n");
                            }
                            PApplication.itsMessageDoc.insertNormalMsg(aMsg);
                            aProgDlg.dispose();
                            aVLObj.showLog(false);
                            itsNoMZProfiles.clear();
                        }

                        // On EE or TMT servers, rows whose profiles take part in quantitation are
                        // listed with the names of the related profiles, then removed from the
                        // table and map. If no profiles remain, the table and parent combo are
                        // reset and the method returns early; the two lists are cleared on both
                        // paths.
                        if (ServerInfo.isEE || ServerInfo.isTMT)
                        {
                            if (!itsQuantitationRelatedProfileVector.isEmpty())
                            {
                                ViewLog aVLObj = new ViewLog(itsParentFrame);
                                PApplication.itsMessageDoc.clear();
                                String aMsg = "";
                                aMsg = MSGBundle.getValue("GALMETIA_SEARCH_COND_1_FOR_HTP") + "\n";
                                int i = 0;
                                String aTempStr = "";
                                Iterator aIt = itsQuantitationRelatedProfileVector.iterator();
                                while (aIt.hasNext())
                                {
                                    Vector aVector = (Vector) aIt.next();
                                    aMsg += " " + aVector.get(0).toString() + "\n";
                                    // Entry i of itsAssociatedQuantitationNodeList holds the node
                                    // profile numbers for row i. Names are joined with commas, and
                                    // a name already in the text is not added again.
                                    List aTemp = (List) itsAssociatedQuantitationNodeList.get(i);

                                    for (int j = 0; j < aTemp.size(); j++)
                                    {
                                        int aPrfileNo = (Integer) aTemp.get(j);
                                        if (aTempStr.isEmpty())
                                        {
                                            aTempStr = ((MSProfileModule) (itsParentFrame.getProfileManager()
                                                    .getProfileModule())).getProfileName(aPrfileNo);
                                        }
                                        else
                                        {
                                            String aNewName = ((MSProfileModule) (itsParentFrame.getProfileManager()
                                                    .getProfileModule())).getProfileName(aPrfileNo);
                                            if (!aTempStr.contains(aNewName))
                                            {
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

                                for (int aI = 0; aI < itsTableModel.getDataVector().size(); aI++)
                                {
                                    Vector aRowVector = itsTableModel.getDataVector().get(aI);
                                    String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);

                                    // itsProfileToBeDeleted holds Integers, so the row's string
                                    // profile number is boxed before the check.
                                    if (itsProfileToBeDeleted.contains(new Integer(aProfileNo)))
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
                                if (itsTableModel.getRowCount() > 0)
                                {
                                    itsProfileCountLbl
                                            .setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
                                    itsEditBttn.setEnabled(true);
                                    itsRemoveToBtn.setEnabled(true);
                                    if (!itsParentFrame.getApp().isActivated())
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

                        // Update the child profile combo after a profile is added.
                        if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() > 1)
                        {
                            String aProfileNo = (String) aAddVector.lastElement();
                            // Passing false leaves out the profile just added, whose number is the
                            // last element of aAddVector.
                            repopulateChildComboBox(aProfileNo + "",
                                    (String) itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem()), false);
                        }

                        // If only the two sentinels remain, the parent has nothing left to add.
                        // The child combo is cleared and locked, and the parent entry is removed
                        // before the parent combo is rebuilt.
                        if (itsChildProfileCmb.getItemCount() == 2)
                        {
                            itsChildProfileCmb.removeAllItems();
                            itsChildProfileMSLevelVector.clear();
                            itsChildProfileCmb.setEnabled(false);
                            itsMSLevelCombo.setEnabled(false);
                            itsSelectProfileCmb.removeItemAt(itsSelectProfileCmb.getSelectedIndex());
                            itsSelectProfileCmb.setSelectedIndex(0);
                            repopulateParentComboBox();
                        }

                        // Update the Select Profile combo box.
                        if (!itsChildProfileCmb.isEnabled() && (itsSelectProfileCmb.getSelectedIndex() > 1))
                        {
                            // Select Any is chosen before the added parent is removed, so removing
                            // it does not move the selection to a neighbouring profile and fire
                            // the listeners for it. With only the sentinels left, the parent combo
                            // is emptied and locked.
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
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // The dialog is disposed even after an exception, which ends the modal wait in
                    // the caller, and the status bar returns to ready.
                    aProgDlg.setProgressBarMaxValue(aProgDlg.getProgressBarMaxValue() + 1);
                    aProgDlg.dispose();
                    itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                }

                // Records a row whose profile has quantitation nodes: its number goes to
                // itsProfileToBeDeleted, and the row and its node list go to the two parallel
                // lists. With theIsAddAllProfile false, an empty node list instead clears the
                // collected rows.
                private void profileInvolvedInQuantitation(Vector theSubVector, boolean theIsAddAllProfile)
                {
                    int aProfileNo = Utility
                            .getIntFromString(theSubVector.get(HIDDEN_COL_PROFILE_NO).toString());
                    itsQuantitationNodesList = ((MSProfileModule) (itsParentFrame.getProfileManager()
                            .getProfileModule())).getQuantitationRelatedNodeNoList(aProfileNo);

                    if (theIsAddAllProfile)
                    {
                        if (!itsQuantitationNodesList.isEmpty())
                        {
                            itsProfileToBeDeleted.add(aProfileNo);
                            itsQuantitationRelatedProfileVector.add(theSubVector);
                            itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
                        }
                    }
                    else
                    {
                        if (!itsQuantitationNodesList.isEmpty())
                        {
                            itsProfileToBeDeleted.add(aProfileNo);
                            itsQuantitationRelatedProfileVector.add(theSubVector);
                            itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
                        }
                        else
                        {
                            itsQuantitationRelatedProfileVector.removeAllElements();
                        }
                    }
                }
            };
            // The worker starts before the modal dialog is shown, so the display waits until run()
            // disposes the dialog.
            aThread.start();
            aProgDlg.showDlg();
            // After the modal wait, Edit stays off in demo mode, and the MS level and child lists
            // are reset as on a parent change.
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
        else
        {
            // Reached when the parent or the enabled child combo shows Select Any.
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PROFILE"), PApplication.APP_TITLE,
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
    public void updateHTPPeptide(boolean theFlag) {
		// theFlag false, which means derivatization index 2, locks both peptide fields. If a
		// peptide mode was on, it switches back to manual modification with the reducing-end combo
		// enabled, and it disables both peptide buttons. theFlag true turns the buttons back on
		// and, when neither peptide mode is selected, locks the two fields.
		if (!theFlag) {
			itsPeptideMassTxf.setEnabled(theFlag);
			itsPeptideSeqTxf.setEnabled(theFlag);
			if (itsPeptideMassRbt.isSelected() || itsPeptideSeqRbt.isSelected()) {
				itsModificationRbt.setSelected(!theFlag);
				itsReducingEndComboBox.setEnabled(!theFlag);
			}

		} else {

			if (!itsPeptideMassRbt.isSelected() && !itsPeptideSeqRbt.isSelected()) {
				itsPeptideMassTxf.setEnabled(!theFlag);
				itsPeptideSeqTxf.setEnabled(!theFlag);
			}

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

	public boolean isToUpdateChargeState() {
		// Returns true as soon as one row's charge differs from the combination's charge. With
		// combination charge 2 over rows 2, 2 and 3 it stops at the third row with true. An empty
		// table gives false, and a charge cell that is not an integer throws
		// NumberFormatException.
		boolean isToUpdateChargeState = false;
		List aChargeStateList = new ArrayList();
		for (int i = 0; i < itsTableModel.getRowCount(); i++) {
			if (itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState() != Integer
					.parseInt(itsTableModel.getValueAt(i, 4) + "")) {
				isToUpdateChargeState = true;
				break;
			}
		}
		return isToUpdateChargeState;
	}
	
	public void setMinMaxFor_DifferentUNIT(boolean theIsParentError, boolean theIsPeakError) {
		// Loads the bounds and default of the selected unit into the parent field, the peak field
		// or both, then shows and sets that default, so switching units always discards the typed
		// value. If no unit button is selected the field is left alone; any exception is printed.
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
				}
			}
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
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setDefaultParameterForSearch() {
		// Derivatization is set before the reducing end because a change of derivatization refills
		// the reducing-end combo that index 1 then picks from. Both tolerances go back to Da with
		// their defaults, and the peptide inputs lock.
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
	}
	
	public boolean getIsToUseCommonRedEndModForHTPProfiles() {
		return itsIsToUseCommonRedEndModForHTPProfiles;
	}

	private boolean validateCommonReducingEndForAllAddedProfiles() {
		// Used at Search in common mode to check the shared reducing-end or peptide settings
		// against every row. Manual mode needs a reducing end and, for UserDefined, a non-zero
		// mass. Mass mode needs a non-zero mass and sequence mode a long enough sequence. Peptide
		// modes then flag every row whose precursor times charge, minus the peptide mass, is below
		// 132.0423.
		boolean aFlag = true;
		try {
			if (itsModificationRbt.isSelected() && itsReducingEndComboBox.getSelectedIndex() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_TERMINAL"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return false;
			} else if (itsModificationRbt.isSelected()
					&& itsReducingEndComboBox.getSelectedItem().toString().trim().equalsIgnoreCase("UserDefined")
					&& Float.parseFloat(itsUsrRedTerminal.getText()) == 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_MASS"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsUsrRedTerminal.requestFocus();
				return false;
			} else if (itsPeptideMassRbt.isSelected() && Float.parseFloat(itsPeptideMassTxf.getText()) == 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PEPTIDE_MASS"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsPeptideMassTxf.requestFocus();
				return false;
			} else if (itsPeptideSeqRbt.isSelected()
					&& itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf.getMinimumCharacters()) {
				String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
				JOptionPane.showMessageDialog(itsParentFrame, aMsg, Application.RES_MSG.getString("INVALID_TITLE"),
						JOptionPane.ERROR_MESSAGE);
				itsPeptideSeqTxf.requestFocus();
				return false;
			} else if (!itsModificationRbt.isSelected()
					&& (itsPeptideSeqRbt.isSelected() || itsPeptideMassRbt.isSelected())) {
				double aPeptideMass = 0.0d;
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
				for (int i = 0; i < itsTableModel.getDataVector().size(); i++) {
					Vector aRowVector = itsTableModel.getDataVector().get(i);
					String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);
					String aProfileName = (String) aRowVector.get(0);
					double aPrecursorMbyZ = Double.parseDouble((String) aRowVector.get(3));
					String aChargeState = (String) aRowVector.get(4);
					double aParentToCharge = 0.00d;
					// A blank or 0 charge counts as 1. At m/z 800.0 and charge 2 the product is
					// 1600.0; with a 1500.0 peptide only 100.0 remains, below the limit, so the
					// row is flagged.
					if (aChargeState.trim().equals("") || aChargeState.trim().equals("0")) {
						aParentToCharge = (aPrecursorMbyZ * 1.0);
					} else {
						aParentToCharge = (aPrecursorMbyZ * Integer.parseInt(aChargeState.trim()));
					}
					double aM_Z_Limit = 132.0423d;// Set Min Composition mass in this variable
					if ((aParentToCharge - aPeptideMass) < aM_Z_Limit) {
						aInvalidProfileMap.put(aProfileNo, aProfileName);
					}
				}
				if (aInvalidProfileMap.size() > 0) {
					ViewLog aVLObj = new ViewLog(itsParentFrame);
					PApplication.itsMessageDoc.clear();
					String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1")
							+ MSGBundle.getValue("INVALID_PEPTIDE_MASS_4");
					Iterator aIterator = aInvalidProfileMap.keySet().iterator();
					while (aIterator.hasNext()) {
						aMsg = aMsg + aInvalidProfileMap.get(aIterator.next().toString().trim()) + "\n";
					}
					PApplication.itsMessageDoc.insertNormalMsg(aMsg);
					aVLObj.setMessageOptions("");
					aVLObj.setOkCancelBtnTxt("OK", "Cancel");
					int aOption = aVLObj.showLog(true);
					PApplication.itsMessageDoc.clear();
					// showLog returning 1 cancels the search. Any other answer removes the flagged
					// rows from the table, the map and the invalid sets, and the search goes on
					// only if rows remain.
					if (aOption == 1) {
						return false;
					} else {
						Vector aDataVector = new Vector();

						for (int aI = 0; aI < itsTableModel.getDataVector().size(); aI++) {
							Vector aRowVector = itsTableModel.getDataVector().get(aI);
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

							itsProfileCountLbl
									.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
							itsEditBttn.setEnabled(true);
							itsRemoveToBtn.setEnabled(true);
							if (itsTableModel.getRowCount() < MAX_PROFILE_ALLOWED) {
								itsAddToBtn.setEnabled(true);
							}
							if (!itsParentFrame.getApp().isActivated()) {
								itsEditBttn.setEnabled(false);
							}
							return true;
						} else {
							itsProfileCountLbl.setText(" ");
							itsEditBttn.setEnabled(false);
							itsRemoveToBtn.setEnabled(false);
							return false;
						}
					}

				}
			}
		} catch (Exception e) {
			aFlag = false;
			e.printStackTrace();
		}
		// aFlag stays true when every check passed and no row was flagged. An exception, such as a
		// mass that does not parse, gives false.
		return aFlag;
	}

	private void updateChargeStateInDataTable(int aChargeState) {
		// Writes the same charge into column 4 of every row. A missing model or data vector leaves
		// the table as it is.
		if (itsTableModel == null || itsTableModel.getDataVector() == null) {
			return;
		}

		for (int i = 0; i < itsTableModel.getDataVector().size(); i++) {
			Vector aRowVector = itsTableModel.getDataVector().get(i);
			aRowVector.set(4, aChargeState + "");
		}
		itsTableModel.fireTableDataChanged();
	}

	/**
	 * Retrieves the names of the profiles that have an odd charge state.
	 * 
	 * @return the profile names, one per line
	 */
	public String getOddChargeStateProfileNames() {
		// Rows with charges 1, 2 and 3 give the first and third row names. Search uses this with
		// the Mg adduct, and a charge cell that is not an integer throws NumberFormatException.
		String aProfileNameStr = "";
		List aChargeStateList = new ArrayList();
		for (int i = 0; i < itsTableModel.getRowCount(); i++) {

			int aCharge = Integer.parseInt(itsTableModel.getValueAt(i, 4) + "");
			if (aCharge % 2 != 0) {
				aProfileNameStr = aProfileNameStr + itsTableModel.getValueAt(i, 0) + "\n";
			}
		}
		return aProfileNameStr;
	}
	
/**
 * Borderless modal note opened from the info button beside the specified-ion checkbox. It shows
 * the bundle messages with a close icon that disposes the dialog when clicked.
 */
private class AgilentCEFSpecifiedIonMSGDlg
        extends PAbstractDlg {

    public AgilentCEFSpecifiedIonMSGDlg(TopFrame theTopFrame) {

        super(theTopFrame);
        // setUndecorated must come before pack, because Swing refuses to change decorations once a
        // window is displayable.
        this.setUndecorated(true);
        initializeComponents();
        setLayout();
        setModal(true);
        pack();
    }

    /**
     * Sets the layout for this panel.
     */
    protected void setLayout() {
        JPanel aMSGPanel = new JPanel(new BorderLayout());
        aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG1")), BorderLayout.CENTER);
        aMSGPanel.add(new JLabel(
                MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG2")
                        + "\"" + MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH") + "\""
                        + MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG3")),
                BorderLayout.SOUTH);
        aMSGPanel.setBorder(BorderFactory.createEmptyBorder());
        JLabel aCloseBtn = new JLabel(new ImageIcon(getClass().getClassLoader().getResource("images/icon-close.gif")));
        aCloseBtn.addMouseListener(
                new MouseAdapter() {
                    public void mouseClicked(MouseEvent theE) {
                        dispose();
                    }
                }
        );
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
        aMainPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        aMainPanel.add(aHiddenButton, BorderLayout.SOUTH);
        getContentPane().add(aMainPanel);
    }

    protected void actions(ActionEvent theEvent) {
    }

}
public List getProfileDetailsList()
   {
       return itsProfileDetailsList;
   }
public boolean isForLCMSHTPSearch()
{
	// LCMS mode holds when the selected tree node is an LCMSDataAnalysisTreeNode, or when the last
	// component of the tree's selection path reads as the LCMS data analysis node label. The
	// result is also stored in the field. If the first test fails, the second dereferences
	// getSelectionPath(), so the tree must have a selection.
	if(itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode 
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

private Vector getProfileNamesByThread() {
	// Loads the profile list on a worker thread while a progress bar with its stop button disabled
	// is shown. The finally block disposes the bar even when loading fails, leaving the vector
	// with whatever was added before that.
	final SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsParentFrame, PApplication.APP_TITLE,
			MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
	aProgBar.disableStopOrCloseButton();
	final Vector aVector = new Vector();
	Thread aThread = new Thread() {
		public void run() {
			try {
				// getProfileNames also fills itsProfileDetailsList, itsParentProfileNoIndex and
				// itsProfileNameDataMap, which the combos and repopulate methods use from then on.
				aVector.addAll(getProfileNames());
				Utility.getGC();
			} finally {
				aProgBar.dispose();
			}
		}
	};
	aThread.start();
	aProgBar.showSGProgressBarDlg();

	// The vector is filled by the worker, so it is complete only if showSGProgressBarDlg returns
	// after the worker's dispose.
	return aVector;
}

}
