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

public class HighThroughputDlg extends PAbstractDlg {

	/**
	 * Column indices 6 and 7 of the profile table hold the lowest m/z of each profile and its
	 * profile number. They are not shown to the user.
	 */
	private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;

	private static int HIDDEN_COL_PROFILE_NO = 7;

	private boolean isToDisplayLastSearch = false;

	private FloatField itsParentIonError;

	private FloatField itsPeaksErrorTol;

	private JButton itsAdvanceBtn;

	private JButton itsResetBtn;

	private JButton itsFragPatternBtn;

	private final int MAX_DIGITES = 12;

	/**
	 * Both limits start at 10000. Each constructor replaces them with its allowed count, but only
	 * after the components are built.
	 */
	private int MAX_PROFILE_ALLOWED_FOR_SEARCH = 10000;

	private int MAX_PROFILE_ALLOWED = 10000;

	private String itsHelpIndex = "";

	private String itsHelpAdvIndex = "";

	private AdvSearchDlg itsAdvanceDlg;

	private JComboBox itsIonModeComboBox;

	private JComboBox itsDerivatizedComboBox;

	private JComboBox itsReducingEndComboBox;

	private JComboBox itsAdductComboBox;

	public StandardSearchParameters itsStandardSearchParameters;

	private XMLParameter itsXMLParameter;

	private FloatField itsUsrRedTerminal;

	private JComboBox itsProductChargeState;

	private String itsHelpPepIndex = "";

	private HashMap itsProfileDataMap;

	private GalmetiaManager itsManager;

	private PComboBox itsSelectProfileCmb;

	private PComboBox itsChildProfileCmb;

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

	private Map itsParentProfileNoIndex = null;

	private List itsProfileDetailsList = null;

	private PDefaultTableModel itsTableModel;

	private PButton itsInfoButton;

	private boolean isInfoButtonAdded = false;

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

	private Vector itsNoMZProfiles = new Vector();

	private JLabel itsProfileCountLbl = new JLabel(" ");

	private JButton itsCustomizeReportBtn;

	private Map itsChildProfileNo_IndexMap;

	private Map itsProfileNameDataMap;

	private Set itsInvalidPIMZProfileNameSet = new TreeSet();

	private Set itsInvalidPIMZProfileNoSet = new TreeSet();

	private boolean itsIsDerivatizedComboBoxChecked = true;

	private ExportImageParam itsExportImageParam = null;

	private PComboBox itsMSLevelCombo;

	private UserDefAdductCombinationPanel itsOtherAdductPanel;

	/**
	 * This flag is static, so every new dialog overwrites it and all instances share the last
	 * value read from the configuration.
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

	private int itsMSProfileCounter;

	private int itsMSMSProfileCounter;

	private Map itsSelectedOtherProfilesMap;

	private boolean isOtherTypeHTP;

    private Vector itsQuantitationRelatedProfileVector = new Vector();

	private List itsQuantitationNodesList = new ArrayList();

	private List itsAssociatedQuantitationNodeList = new ArrayList();

	private List itsProfileToBeDeleted = new ArrayList();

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

		// A missing key keeps 1. Any non-zero value turns common reducing-end modification on and
		// only 0 turns it off. A value that is not an integer string makes parseInt throw
		// NumberFormatException, and the dialog is not built.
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

		this.isForLCMSHTPSearch();

		// The profile limits below are assigned after initializeComponents, setLayout and pack.
		// Any code run during those calls still sees the previous limit values, not
		// theAllowedProfileCount.
		initializeComponents();
		setLayout();
		pack();

		MAX_PROFILE_ALLOWED = theAllowedProfileCount;
		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;
	}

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

		// Only this constructor marks the source as an Agilent CEF file. The other two leave the
		// flag false.
		isAgilentCEFFileType = true;
		itsSelectedCEFProfilesMap = theSelectedCEFProfilesMap;
		itsHTPSelectProfilesSpecifyRangeParams = theHTPSelectProfilesSpecifyRangeParams;

		this.isForLCMSHTPSearch();

		initializeComponents();
		setLayout();
		pack();

		MAX_PROFILE_ALLOWED = theAllowedProfileCount;

		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;
	}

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

		// This constructor serves non-CEF sources, so the CEF map stays null and isOtherTypeHTP
		// comes from the caller.
		isAgilentCEFFileType = false;
		itsSelectedOtherProfilesMap = theSelectedOtherProfilesMap;
		itsHTPSelectProfilesSpecifyRangeParams = theHTPSelectProfilesSpecifyRangeParams;
		isOtherTypeHTP = IsOtherTypeHTP;
		this.isForLCMSHTPSearch();

		initializeComponents();
		setLayout();
		pack();

		MAX_PROFILE_ALLOWED = theAllowedProfileCount;

		MAX_PROFILE_ALLOWED_FOR_SEARCH = theAllowedProfileCount;

		// theProfileCountersList must hold at least two Integer entries: the MS profile counter at
		// index 0 and the MS/MS profile counter at index 1. A shorter list throws
		// IndexOutOfBoundsException. A non-Integer entry throws ClassCastException. Both counters
		// stay 0 until this point, so the component setup above cannot rely on them.
		itsMSProfileCounter = (Integer) theProfileCountersList.get(0);
		itsMSMSProfileCounter = (Integer) theProfileCountersList.get(1);
	}

	public StandardSearchParameters getParameters() {
		return itsStandardSearchParameters;
	}

	public HashMap getProfileDataMap() {
		return itsProfileDataMap;
	}

	protected void setLayout() {

		Container aContentPane = this.getContentPane();
		// Y_AXIS stacks the panels top to bottom in the order they are added: search, then
		// profile, then buttons.
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));

		aContentPane.add(createSearchPanel());
		aContentPane.add(createProfilePanel());

		aContentPane.add(createButtonPanel());

		// The advance, default and reset buttons must already exist when this line runs, because
		// addActionListener is called on them directly. A null button here throws
		// NullPointerException.
		itsAdvanceBtn.addActionListener(itsBtnListener);
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsResetBtn.addActionListener(itsBtnListener);

		// The selected adduct item must be a String, or the cast fails. The comparison ignores
		// case, so any casing of "Multiple Adducts" enables the user-defined adduct panel, and
		// every other choice disables it.
		if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) {
			itsOtherAdductPanel.setEnableOrDisable(true);
		} else {
			itsOtherAdductPanel.setEnableOrDisable(false);
		}

	}

}
