/*
 * Shows a dialog that lists the scans of one or more Thermo RAW files, with one table per tab in
 * multi-file mode, and lets the user pick which scans to load as profiles. In the normal layout
 * each row has a selection checkbox plus editable precursor m/z and default charge cells. In the
 * glycopeptide or structure-node layout a single radio-button row is picked instead. Per-tab
 * controls are kept in arrays indexed by tab number, and a tab listener re-points the single
 * "current" fields at the selected tab's controls. Load validates the input, gathers the
 * selections into per-file scan lists capped by the profile limit, and sets isLoadScan.
 * getMultiFileSelScanDataMap then exports those scans through an external converter and parses its
 * text output.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;
import com.braderen.glycomics.data.ScanData;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import com.braderen.glycomics.control.ThermoMZIntensityParser;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.text.DecimalFormat;
import javax.swing.DefaultCellEditor;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.product.utility.SortButtonRenderer;
import java.awt.GridLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.PJTextField;
import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

public class LoadThermoRAWScanDialog extends PAbstractDlg {
    /**
     * Index of the Boolean selection column in the normal layout. The columns are scan number, MS
     * level, precursor m/z, charge states from the file, default charge, mass analyzer, retention
     * time, base peak intensity, total ion current, and then this column. The radio layout has
     * only one charge column, so its radio column sits at index 8 instead.
     */
    private static final int SELECTION_COL_NO = 9;
    /**
     * Column 3 holds the charge state list read from the file. sortColumn never sorts it, and
     * setTableHeaderProperties gives it no sort header renderer.
     */
    private static final int CHARGE_STATE_LIST_COL_NO = 3;

    private TopFrame itsTopFrame;
    private JButton itsLoadScanButton;
    private JButton itsSelectAllButton;
    private JButton itsCancelButton;
    private JRadioButton itsShowOnlyRadioButton;
    private JRadioButton itsShowAllRadioButton;
    private JTable itsScanTable;
    /**
     * In single-file mode this map goes from scan number to ScanData. In multi-file mode it goes
     * from file name to such a map. The constructors replace this empty map with the caller's map.
     */
    private Map itsScanDataMap = new HashMap();
    private Map itsSelectedScanDataMap = new HashMap();
    private int itsScanFileType = 0;
    private String itsScanFilePath;
    /**
     * Set to true only when a load ends with something selected. It is read through isLoadScan()
     * and cleared by Cancel.
     */
    public boolean isLoadScan = false;
    /**
     * This list has two shapes. In single-file mode it is a sorted list of scan numbers with
     * parent scans included. In multi-file mode it holds one single-entry map per file that still
     * has new selections, from the scan file path to that file's sorted scan numbers.
     */
    private ArrayList itsSelectedScanDataObjList;
    /**
     * True when the project tree selection path contains the drawing title. Together with
     * isGlycoPeptideCase it switches the dialog to single radio selection, without the charge,
     * range and LC-MS controls.
     */
    private boolean isStructNodeSel = false;
    private boolean itsIsMultipleFileUpload = false;
    private List itsTablesList;
    private List itsScanFilePathList;
    private List itsSelFileNameList;
    private List itsNewSelFileNameList;
    private JTabbedPane itsTabbedPane;
    /**
     * Scan numbers already loaded for the file being processed. getMultiFileSelScanNumberList
     * reloads it for each table, and createRowVector() reads it to pre-check rows.
     */
    private List itsAlreadySelScanNoList = new ArrayList();
    /**
     * One list per converted file, taken from the parser, of profile numbers still to be added to
     * the tree. The list is only created and filled when no selected file had any scan loaded
     * before.
     */
    private List itsToBeAddedInTreeProfileNoListsList;
    /**
     * Keyed by file name, or by itsActualFidFileName whenever that is not empty. Each value lists
     * the scan numbers already loaded for that file.
     */
    private Map itsAlreadyLoadedScanNoListMap;
    private boolean isGlycoPeptideCase;
    private ButtonGroup itsRadioButtonGroup;
    private JRadioButton itsRadioButton;
    /**
     * When not empty, this name replaces the file name both as the tab title and as the key into
     * itsAlreadyLoadedScanNoListMap. Cancel sets it to empty.
     */
    private String itsActualFidFileName;
    /**
     * One flag per tab recording whether all rows were last checked or cleared. It is written by
     * selectAll, clearAll and the all-profiles buttons, and read by the tab listener in the radio
     * layout.
     */
    private boolean[] itsIsSelectAll;
    private MSProfileModule itsProfileModule;

    // For ShowAllScan option
    private int itsLoadedScans;
    private JButton itsResetButton;
    private JButton itsApplyButton;
    private IntegerField itsChargedStateTextFld;
    private JLabel itsChargeStateLbl;
    private JLabel itsPrecsrIonLbl;
    private FloatField itsPrecursorIonTxtFld;
    private final int MSLEVEL_COL_INDEX = 1; // Column index for MS level scan
    private final int EDITABLE_PRECURSOR_ION_COL_INDEX = 2;
    private final int EDITABLE_CHARGE_STATE_COL_INDEX = 4;
    private final int RETENTION_TIME_COL_INDEX = 5;
    /**
     * Both flags are cleared by the scan collection methods when a selected row has a precursor
     * m/z below 160 or a default charge of zero or less. The Load action checks them after
     * collection and shows the matching error.
     */
    private boolean isProfilePrecIon_ChargeState_Validated = true;
    private boolean isProfile_ChargeState_Validated = true;
    private final float MYZ_MIN = 160;
    public final float MYZ_MAX = 1000000;
    private String itsFileType;
    /**
     * The MS level kept when "show only" is on. The default of 2 makes every MS level combo start
     * at index 1, which is the item "2".
     */
    private int itsMSType = 2;
    /**
     * The per-tab controls below live in arrays sized by the number of scan file paths and indexed
     * by tab number. Single fields such as itsMSTypeCombo and itsCentroidModeRbt point at the
     * entries of the selected tab.
     */
    private JComboBox[] itsMsTypeComboList;
    private JRadioButton[] itsShowOnlyRadioBtnList;
    private JComboBox itsMSTypeCombo;
    private JRadioButton itsShowOnlyRBTActual;
    /**
     * Set when the user stops conversion or parsing. The converter worker thread reads it so that
     * it can delete the text output and the scan number file.
     */
    public boolean isParsingStopped = false;

    // For Profile
    private boolean itsIsToCentroidData = false;
    private boolean itsIsProfileMode_LabelData_CustomPeakTops = false;
    private double itsCentroidPeakWidthValue = 0;
    private JComboBox[] itsProfileModeComboList;
    private JComboBox itsProfileModeCombo;
    private JRadioButton[] itsProfileModeRBtnList;
    private JRadioButton itsProfileModeRbt;
    private JRadioButton[] itsCentroidModeRBtnList;
    private JRadioButton itsCentroidModeRbt;
    private FloatField[] itsPeakWidthTxtFieldList;
    private FloatField itsPeakWidthTxtField;
    private boolean itsIsProfileModeLabelData;
    private JCheckBox itsLoadPeakTopsCheckBox;
    private JCheckBox[] itsLoadPeakTopsCheckBoxList;
    /**
     * Maps a file name to selected scan numbers that were set aside because label data without
     * peak tops was chosen for a non-FTMS scan. The Load action lists these scans to the user
     * before loading.
     */
    private Map itsFileNameOtherMassAnalyzerScanNoMap;
    private Map itsFileNameChildParentScanNoMap;
    /**
     * Maps a scan file path to the sorted parent scan numbers gathered while monoisotope
     * identification is on. These scans are exported together with the selected ones.
     */
    private Map itsFileNameParentScanNoListMap;
    /**
     * Maps a scan file path to a map from each selected child scan to the list of previous-level
     * scans just before it in row order. This map is passed to the parser.
     */
    private Map itsFileNameChildParentScanNoListMap;
    private JCheckBox itsIdentifyMonoisotopeCheckBox;
    private JCheckBox[] itsIdentifyMonoisotopeCheckBoxList;
    private JLabel itsToleranceLabel;
    private JLabel[] itsToleranceLabelList;
    private DoubleField itsToleranceDoubleField;
    private DoubleField[] itsToleranceDoubleFieldList;
    /**
     * Maps a scan file path to its tab index. getMultiFileSelScanDataMap uses it to find a file's
     * per-tab settings, because a file's position in the selection list can differ from its tab.
     */
    private Map itsScanFilePathTabIndexMap;
    /**
     * Stays -1 until the first tab change. The tab listener goes back to this index when the
     * tolerance field of the tab being left is invalid.
     */
    private int itsPreviousSelectedTabIndex = -1;
    /**
     * Intensity filter for each tab: a percent flag, a value and an operator. The Specify Range
     * dialog sets them and the parser receives them. initGUI sets the defaults to false, 0.0 and
     * ">=".
     */
    private boolean[] itsIsRelIntensityPercentCheckList;
    private double[] itsRelIntensityValueList;
    private String[] itsRelIntensityOperatorList;
    private JButton itsSelectAllScansProfileButton;

    // Related to peak detection
    private JCheckBox itsLCMSPeakDetectionCheckBox;
    private JButton itsLCMSPeakDetectionButton;
    /**
     * LC-MS peak detection parameters chosen before loading, keyed by file name. They are exposed
     * through getLCMSBeforeFileLoadingObjectMap.
     */
    private Map itsLCMSBeforeFileLoadingObjectMap = new HashMap();
    /**
     * Scratch flag for createRowVector(Map, ...). It is reset before each table is built and set
     * once an MS1 scan is seen.
     */
    private boolean aIsMSLevelOne = false;
    /**
     * One LC-MS checkbox and one LC-MS button per tab, added in tab order, so the list index is
     * the tab index.
     */
    private List itsLCMSCheckBoxList = new ArrayList();
    private List itsLCMSButtonList = new ArrayList();
    /**
     * Maps a file name to a Boolean telling whether the file has any MS1 scan. The LC-MS handler
     * refuses peak detection for a file without one.
     */
    private Map itsMSLevelMapForLCMS = new HashMap();
    /**
     * Per-tab "show only" and "show all" radios, in tab order. The Load action reads the show-only
     * radio of each tab.
     */
    private List itsShowOnlyRadioButtonList = new ArrayList();
    private List itsShowAllRadioButtonList = new ArrayList();

    /**
     * File names found in the peak detection templates folder, offered to the LC-MS dialog.
     */
    private List itsTemplateNamesList;

    // Constructor for GP
    public LoadThermoRAWScanDialog(TopFrame theTopFrame, List theScanFilePathList, int theScanFileType,
            Map theScanDataMap, boolean theIsMultipleFileUpload, Map theAlreadyLoadedScanNoMap,
            String theActualFidFileName, MSProfileModule theProfileModule, String theFidFilePath,
            boolean theIsGlycoPepCase, String theFileType) {
        // showUI runs last and reads most of the fields, so every field it needs must be assigned
        // before that call.
        super(theTopFrame, MenuBundle.getValue("LOAD_SCAN_DLG_TITLE"));

        this.itsTopFrame = theTopFrame;
        itsScanFilePathList = theScanFilePathList;
        itsScanDataMap = theScanDataMap;
        itsScanFileType = theScanFileType;
        itsIsMultipleFileUpload = theIsMultipleFileUpload;
        itsAlreadyLoadedScanNoListMap = theAlreadyLoadedScanNoMap;
        itsActualFidFileName = theActualFidFileName;
        itsProfileModule = theProfileModule;
        isGlycoPeptideCase = theIsGlycoPepCase;
        itsRadioButtonGroup = new ButtonGroup();
        itsFileType = theFileType;
        // One slot per scan file path. initGUI pairs tab n with path n, so each array holds the
        // controls of tab n at index n.
        itsMsTypeComboList = new JComboBox[itsScanFilePathList.size()];
        itsShowOnlyRadioBtnList = new JRadioButton[itsScanFilePathList.size()];
        itsProfileModeRBtnList = new JRadioButton[itsScanFilePathList.size()];
        itsProfileModeComboList = new JComboBox[itsScanFilePathList.size()];
        itsCentroidModeRBtnList = new JRadioButton[itsScanFilePathList.size()];
        itsPeakWidthTxtFieldList = new FloatField[itsScanFilePathList.size()];
        itsLoadPeakTopsCheckBoxList = new JCheckBox[itsScanFilePathList.size()];
        itsIdentifyMonoisotopeCheckBoxList = new JCheckBox[itsScanFilePathList.size()];
        itsToleranceLabelList = new JLabel[itsScanFilePathList.size()];
        itsToleranceDoubleFieldList = new DoubleField[itsScanFilePathList.size()];
        itsIsRelIntensityPercentCheckList = new boolean[itsScanFilePathList.size()];
        itsRelIntensityValueList = new double[itsScanFilePathList.size()];
        itsRelIntensityOperatorList = new String[itsScanFilePathList.size()];
        showUI();
    }

    /**
     * This constructor serves the non-glycopeptide case, so isGlycoPeptideCase keeps its default
     * of false. Like the GP constructor, it also allocates the monoisotope, tolerance and
     * relative-intensity arrays.
     */
    public LoadThermoRAWScanDialog(TopFrame theTopFrame, List theScanFilePathList, int theScanFileType,
            Map theScanDataMap, boolean theIsMultipleFileUpload, Map theAlreadyLoadedScanNoMap,
            String theActualFidFileName, MSProfileModule theProfileModule, String theFidFilePath,
            String theFileType) {
        super(theTopFrame, MenuBundle.getValue("LOAD_SCAN_DLG_TITLE"));

        this.itsTopFrame = theTopFrame;
        itsScanFilePathList = theScanFilePathList;
        itsScanDataMap = theScanDataMap;
        itsScanFileType = theScanFileType;
        itsIsMultipleFileUpload = theIsMultipleFileUpload;
        itsAlreadyLoadedScanNoListMap = theAlreadyLoadedScanNoMap;
        itsActualFidFileName = theActualFidFileName;
        itsProfileModule = theProfileModule;
        itsFileType = theFileType;
        itsMsTypeComboList = new JComboBox[itsScanFilePathList.size()];
        itsShowOnlyRadioBtnList = new JRadioButton[itsScanFilePathList.size()];
        itsProfileModeRBtnList = new JRadioButton[itsScanFilePathList.size()];
        itsProfileModeComboList = new JComboBox[itsScanFilePathList.size()];
        itsCentroidModeRBtnList = new JRadioButton[itsScanFilePathList.size()];
        itsPeakWidthTxtFieldList = new FloatField[itsScanFilePathList.size()];
        itsLoadPeakTopsCheckBoxList = new JCheckBox[itsScanFilePathList.size()];
        itsIdentifyMonoisotopeCheckBoxList = new JCheckBox[itsScanFilePathList.size()];
        itsToleranceLabelList = new JLabel[itsScanFilePathList.size()];
        itsToleranceDoubleFieldList = new DoubleField[itsScanFilePathList.size()];
        itsIsRelIntensityPercentCheckList = new boolean[itsScanFilePathList.size()];
        itsRelIntensityValueList = new double[itsScanFilePathList.size()];
        itsRelIntensityOperatorList = new String[itsScanFilePathList.size()];
        showUI();
    }

    public void showUI() {
        try {
            // The string form of the selection path is searched for the drawing title. Any runtime
            // failure here, such as a null selection path, leaves the flag false.
            this.isStructNodeSel = itsTopFrame.itsProjectGUI.getProjectTreePanel().getProjectTree().getSelectionPath()
                    .toString().indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1;
            itsRadioButtonGroup = new ButtonGroup();
        } catch (RuntimeException anExcep) {
            this.isStructNodeSel = false;
        }

        // When a galmetia-drawing node is selected, the window close button is disabled. The dialog
        // then has to be closed through its own buttons.
        if (isStructNodeSel) {
            // With the window close button disabled, the dialog has to be closed through its own
            // buttons or ESC.
            setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        }
        // The components must exist before setLayout sizes the dialog and makes it visible.
        initGUI();
        setLayout();
    }
































	/**
	 * Handles all actions for this dialog.
	 * 
	 * @param theAe
	 *            <code>ActionEvent</code>
	 */
	protected void actions(final ActionEvent theAe) {

		// Select all scan numbers.
		if (theAe.getActionCommand().equals(
				MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"))) {

			// The same button toggles between two roles. After checking all rows its text becomes
			// Clear All, and because the button has no explicit action command that text is what
			// the next branch matches.
			selectAll();

			// Set the text of button.
			itsSelectAllButton
					.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
		}
		// Deselect all scan numbers
		else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"))) {
			clearAll();

			// Set the text of button.
			itsSelectAllButton.setText(MenuBundle
					.getValue("LOAD_SCAN_SELECT_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);

			// Clearing also throws away the last collected selection and the parent maps, so a
			// later read of getSelectedScanDataObjList returns an empty list.
			itsSelectedScanDataObjList = new ArrayList();
			itsFileNameParentScanNoListMap = new LinkedHashMap();
			itsFileNameChildParentScanNoListMap = new LinkedHashMap();
		}
		// Load the selected scan numbers.
		else if (theAe.getActionCommand()
				.equals(MenuBundle.getValue("LOAD_SCAN_BTTN"))) {

			// Ask for LC-MS peak detection parameters of the checked profiles.
			if (!isStructNodeSel && !isGlycoPeptideCase
					&& itsTabbedPane.getTabCount() > 0) {
				// For each tab, asks for LC-MS parameters when the tab's checkbox is on and none
				// are saved yet. The tab is brought to the front first, so the user can see which
				// file the dialog is about.
				for (int i = 0; i < itsTabbedPane.getTabCount(); i++) {
					// When tab i shows only an MS level other than 1, its saved LC-MS parameters
					// are discarded, so they are asked for again below.
					if (((AbstractButton) itsShowOnlyRadioButtonList
							.get(i))
							.isSelected()
							&& Integer.parseInt(itsMsTypeComboList[i].getSelectedItem()
									.toString()) != 1
							&& itsLCMSBeforeFileLoadingObjectMap != null
							&& !itsLCMSBeforeFileLoadingObjectMap.isEmpty()) {
						// Saved parameters are dropped for a tab that shows only a level other
						// than 1, because peak detection works on MS1 scans.
						itsLCMSBeforeFileLoadingObjectMap.remove(itsTabbedPane
								.getTitleAt(i));
					}
					if (((AbstractButton) itsLCMSCheckBoxList.get(i))
							.isSelected()
							&& !itsLCMSBeforeFileLoadingObjectMap
									.containsKey(itsTabbedPane.getTitleAt(i))) {
						itsTabbedPane.setSelectedIndex(i);
						String aFileName = itsSelFileNameList.get(i).toString();
						LCMSPeakDetectionAndPickingDialog aLCMSDataAnalysisDlg = new LCMSPeakDetectionAndPickingDialog(
								itsTopFrame, aFileName, itsTemplateNamesList,
								FileBundle
										.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"),
								true, false);
						// A result of 0 means the user accepted. The parameters are then tagged
						// with the file name and saved. Any other result unchecks the tab's LC-MS
						// box, and loading goes on without peak detection for that file.
						if (aLCMSDataAnalysisDlg.showDlg() == 0) {
							aLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter()
									.getPeakDetectionAndPickingParameters().setProfileName(aFileName);
							itsLCMSBeforeFileLoadingObjectMap.put(aFileName,
									aLCMSDataAnalysisDlg
											.getLCMSDataAnalysisParameter());
						} else {
							((JCheckBox) itsLCMSCheckBoxList.get(i))
									.setSelected(false);
						}
					}
				}
			}

			// aLoadedScans counts the scans about to be loaded, and aPreLoadedScans the highest
			// profile number already in the module. Their sum is checked against the profile
			// limit.
			int aLoadedScans = 0;
			int aPreLoadedScans = 0;
			// Both flags are set back to true here, because the collection methods only ever clear
			// them.
			isProfilePrecIon_ChargeState_Validated = true;
			isProfile_ChargeState_Validated = true;
			// Multiple files and Multiple tables are associated with RAW
			// dialog.
			if (itsIsMultipleFileUpload) {
				// Every tab's peak width field must pass both checks before anything is collected.
				// The first tab that fails stops the load without collecting.
				int aTableCount = 0;
				while (aTableCount < itsTablesList.size()) {
					int aTabbedPaneIndex = aTableCount;
					if (!itsPeakWidthTxtFieldList[aTabbedPaneIndex]
							.isValidData()) { // Checking is valid or not
						return;
					} else if (!itsPeakWidthTxtFieldList[aTabbedPaneIndex]
							.validateText()) { // Checking is valid or not
						return;
					}
					aTableCount++;
				}

				// Only the current tab's tolerance field is checked, and only when its monoisotope
				// box is on.
				if (!isGlycoPeptideCase && !isStructNodeSel
						&& itsIdentifyMonoisotopeCheckBox.isSelected()) {

					if (!itsToleranceDoubleField.validateText()) {
						return;
					}

				}
				// Fills itsSelectedScanDataObjList, the parent maps and
				// itsFileNameOtherMassAnalyzerScanNoMap, and may clear the two validation flags.
				getMultiFileSelScanNumberList();

				// If data for selected scan numbers is not available, the
				// following dialog will come.
				if (itsFileNameOtherMassAnalyzerScanNoMap.size() > 0) {
					ViewLog aVLObj = null;
					String aMsg = MSGBundle
							.getValue("LABEL_DATA_NOT_AVAILABLE");

					Iterator aFileNamesSetIterator = itsFileNameOtherMassAnalyzerScanNoMap
							.keySet().iterator();
					String aFileName = null;

					while (aFileNamesSetIterator.hasNext()) {
						aFileName = aFileNamesSetIterator.next().toString();

						aMsg += "\n";
						aMsg += MenuBundle.getValue("FILE") + aFileName + "\n";
						// List.toString gives text such as "[12, 15]". Cutting off the first and
						// last character leaves "12, 15".
						aMsg += MenuBundle.getValue("SCANS")
								+ itsFileNameOtherMassAnalyzerScanNoMap.get(
										aFileName).toString().substring(
										1,
										itsFileNameOtherMassAnalyzerScanNoMap
												.get(aFileName).toString()
												.length() - 1) + "\n";
						aMsg += "\n";
					} // End while (aFileNamesSetIterator.hasNext())

					aVLObj = new ViewLog(itsTopFrame);

					PApplication.itsMessageDoc.clear();
					PApplication.itsMessageDoc.insertNormalMsg(aMsg);

					if (itsSelectedScanDataObjList.isEmpty()) {
						aVLObj.showLog(false);
						return;
					} else {
						aVLObj.setMessageOptions(MenuBundle
								.getValue("DO_YOU_WANT_TO_CONTINUE"));
						aVLObj.setOkCancelBtnTxt(MenuBundle
								.getValue("YES_LABEL"), MenuBundle
								.getValue("NO_LABEL"));
						// 0 stands for the Yes button. Any other answer aborts the load.
						int aOption = aVLObj.showLog(true);

						// Don't continue.
						if (aOption != 0) {
							return;
						}
					}
				} // End if (this.itsFileNameOtherMassAnalyzerScanNoMap.size()
					// > 0)

				if (!isProfilePrecIon_ChargeState_Validated) {
					JOptionPane
							.showMessageDialog(this, MSGBundle
									.getValue("INVALID_MZ_CHARGE_STATE"),
									PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
					return;
				}
				if (!isProfile_ChargeState_Validated) {
					JOptionPane.showMessageDialog(this, MSGBundle
							.getValue("INVALID_CHARGE_STATE"),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					return;
				}

				// Count the selected scans of all files.
				for (int i = 0; i < itsSelectedScanDataObjList.size(); i++) {
					Map aMap = (Map) itsSelectedScanDataObjList.get(i);
					itsScanFilePath = (String) aMap.keySet().iterator()
							.next();
					ArrayList aSelScanNoList = (ArrayList) aMap
							.get(itsScanFilePath);
					aLoadedScans += aSelScanNoList.size();
				}

				// Single file or Single table is associated with RAW dialog.
			} else {
				// Fills itsSelectedScanDataObjList with scan numbers. In the radio layout this
				// call may already close the dialog itself.
				getSelectedScanNumberList();
				if (!isProfilePrecIon_ChargeState_Validated) {
					JOptionPane
							.showMessageDialog(this, MSGBundle
									.getValue("INVALID_MZ_CHARGE_STATE"),
									PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
					return;
				}
				if (!isProfile_ChargeState_Validated) {
					JOptionPane.showMessageDialog(this, MSGBundle
							.getValue("INVALID_CHARGE_STATE"),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				// In single-file mode the selection list itself holds the scan numbers.
				aLoadedScans = itsSelectedScanDataObjList.size();
			}
			// Get selected profile count.
			try {
				// A failure here is printed and leaves aPreLoadedScans at 0.
				aPreLoadedScans = itsProfileModule.getMaxProfileNumber();
			} catch (Exception aEx) {
				aEx.printStackTrace();
			}
			// Over the limit, the user may load only the scans that still fit. Refusing aborts the
			// load.
			if ((aLoadedScans + aPreLoadedScans) > ProfileManager.MAX_PROFILE_ALLOWED) {
				int aOption = JOptionPane
						.showConfirmDialog(
								this,
								"In a project, you can load up to "
										+ ProfileManager.MAX_PROFILE_ALLOWED
										+ " profiles.\n"
										+ aPreLoadedScans
										+ " profiles are already loaded. You "
										+ "can load "
										+ (ProfileManager.MAX_PROFILE_ALLOWED - aPreLoadedScans)
										+ " more.\nContinue with the first "
										+ (ProfileManager.MAX_PROFILE_ALLOWED - aPreLoadedScans)
										+ " scans?", "Load Scan",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.ERROR_MESSAGE);
				if (aOption != JOptionPane.YES_OPTION) {
					return;
				}
				ArrayList aScanNoList;
				// Create new list of selected scan numbers.
				if (itsIsMultipleFileUpload) {
					// Trims the selection file by file, starting from the preloaded count. A file
					// whose scans overflow keeps only the first (limit - count) scans, and the
					// count is then raised by one more, so later files are dropped. Example with a
					// limit of 100 and 95 profiles preloaded: a first file with 10 scans keeps 5,
					// and the count becomes 95 + 1 + 5 = 101. The next file's map entry is then
					// removed, which leaves an empty map in the list.
					aLoadedScans = aPreLoadedScans;
					for (int i = 0; i < itsSelectedScanDataObjList.size(); i++) {
						Map aMap = (Map) itsSelectedScanDataObjList.get(i);
						itsScanFilePath = (String) aMap.keySet().iterator()
								.next();
						if (aLoadedScans <= ProfileManager.MAX_PROFILE_ALLOWED) {
							aScanNoList = (ArrayList) aMap.get(itsScanFilePath);
							if ((aLoadedScans + aScanNoList.size()) > ProfileManager.MAX_PROFILE_ALLOWED) {
								ArrayList aTempList = new ArrayList(
										aScanNoList.subList(
												(ProfileManager.MAX_PROFILE_ALLOWED - aLoadedScans),
												aScanNoList.size()));
								aScanNoList.removeAll(aTempList);
								aLoadedScans++;
							}
							aLoadedScans += aScanNoList.size();
						} else if (aLoadedScans > ProfileManager.MAX_PROFILE_ALLOWED) {
							aMap.remove(itsScanFilePath);
						}
					}
				} else {
					// In the single-file case the selection list is the scan number list itself,
					// not a list of maps, and it is cut in place to the space left.
					aScanNoList = itsSelectedScanDataObjList;
					// Keeps only the first (limit - preloaded) scan numbers in place. For example,
					// a limit of 100 with 98 profiles preloaded leaves the first 2.
					aScanNoList.subList(
							(ProfileManager.MAX_PROFILE_ALLOWED - aPreLoadedScans),
							aScanNoList.size()).clear();
				}
			}

			// Single file or single table is associated with RAW file.
			if (!isGlycoPeptideCase && !isStructNodeSel) {
				if (isCheckboxesSelcted()) {
					if (itsSelectedScanDataObjList.isEmpty()) {
						JOptionPane.showMessageDialog(this, MSGBundle
								.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan",
								JOptionPane.ERROR_MESSAGE);
					} else {
						isLoadScan = true;

						dispose();
					}
				} else {
					JOptionPane.showMessageDialog(this, MSGBundle
							.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan",
							JOptionPane.ERROR_MESSAGE);
					 
				}
			}
			// Glycopeptide or structure node case.
			else {
				// The radio layout needs one selected radio and a non-empty collected list before
				// the dialog closes with isLoadScan set.
				if (isRadioBttnSel()) {
					if (itsSelectedScanDataObjList.isEmpty()) {
						JOptionPane.showMessageDialog(this, MSGBundle
								.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan",
								JOptionPane.ERROR_MESSAGE);
					} else {
						isLoadScan = true;

						dispose();
					}
				} else {
					JOptionPane.showMessageDialog(this, MSGBundle
							.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan",
							JOptionPane.ERROR_MESSAGE);
				}
			}

		}
		// Cancel the dialog
		else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"))) {

			// Cancel clears the load flag and the fid name, removes the converted file for yep,
			// fid or baf inputs, and closes the dialog.
			this.isLoadScan = false;
			this.itsActualFidFileName = "";
			// Delete scan data file.
			deletemzXMLFileinOutput();
			dispose();
		}

		else if (theAe.getSource().equals(itsShowAllRadioButton)) {
			// These two source checks catch the top-level radios made in initGUI. In single-file
			// mode the whole model is rebuilt from itsScanDataMap. The normal layout then unchecks
			// all rows and resets the select button, and the radio layout gets its renderer and
			// editor attached again.
			if (this.itsIsMultipleFileUpload) {
				resetTableModel();
			} else {
				MyTableModel aTableModel = new MyTableModel(new Vector(),
						createColumnNameVector());
				aTableModel.setModel(createRowVector());
				this.itsScanTable.setModel(aTableModel);
				if (!isGlycoPeptideCase && !isStructNodeSel) {
					clearAll();
					// Set the text of button.
					this.itsSelectAllButton.setText(MenuBundle
							.getValue("LOAD_SCAN_SELECT_ALL"));
					this.itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				} else {
					createTableForGlycoPeptideCase(this.itsScanTable);
				}
			}

			// added for LC-MS peak detection
			if (!this.isStructNodeSel && !this.isGlycoPeptideCase
					&& this.itsTabbedPane.getTabCount() > 0
					&& this.itsLCMSButtonList.size() > 0) {
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setEnabled(true);
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setSelected(false);
			}
		} else if (theAe.getSource().equals(itsShowOnlyRadioButton)) {

			// Same rebuild as for show all. The row filter inside createRowVector reads this
			// radio's state.
			if (this.itsIsMultipleFileUpload) {
				resetTableModel();
			} else {
				MyTableModel aTableModel = new MyTableModel(new Vector(),
						createColumnNameVector());
				aTableModel.setModel(createRowVector());
				this.itsScanTable.setModel(aTableModel);
				if (!isGlycoPeptideCase && !isStructNodeSel) {
					clearAll();
					// Set the text of button.
					this.itsSelectAllButton.setText(MenuBundle
							.getValue("LOAD_SCAN_SELECT_ALL"));
					this.itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				} else {
					createTableForGlycoPeptideCase(this.itsScanTable);
				}
			}

			// added for LC-MS peak detection
			if (!this.isStructNodeSel && !this.isGlycoPeptideCase
					&& this.itsTabbedPane.getTabCount() > 0
					&& this.itsLCMSButtonList.size() > 0
					&& this.itsLCMSCheckBoxList.size() > 0) {
				((AbstractButton) this.itsLCMSButtonList.get(this.itsTabbedPane
						.getSelectedIndex())).setEnabled(false);
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setSelected(false);
			}
		}

		else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("APPLY_BTN_LABEL"))) {
			// Apply only acts in multi-file mode and only on the selected tab. The typed defaults
			// fill the blank precursor and charge cells there.
			if (this.itsIsMultipleFileUpload) {
				resetTableModel(false);
			}
		}

		else if (theAe.getActionCommand().equals(MenuBundle.getValue("RESET"))) {
			if (this.itsIsMultipleFileUpload) {
				// Clears the typed defaults, switches the shared radio to show all, restores the
				// original precursor and charge cells of the selected tab, and puts focus back on
				// the m/z field.
				this.itsPrecursorIonTxtFld.setText("");
				this.itsChargedStateTextFld.setText("");
				this.itsShowAllRadioButton.setSelected(true);

				resetTableModel(true);

				this.itsPrecursorIonTxtFld.requestFocus();
			}
		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"))) {
			// Both createRowVector methods filter on the shared itsShowOnlyRadioButton. So
			// flipping these shared radios, not the per-tab radio, decides which rows the rebuild
			// keeps.
			this.itsShowAllRadioButton.setSelected(true);
			this.itsShowOnlyRadioButton.setSelected(false);
			this.itsMSTypeCombo.setEnabled(false);

			if (this.itsIsMultipleFileUpload) {
				resetTableModel();
			} else {
				MyTableModel aTableModel = new MyTableModel(new Vector(),
						createColumnNameVector());
				aTableModel.setModel(createRowVector());
				this.itsScanTable.setModel(aTableModel);
				if (!isGlycoPeptideCase && !isStructNodeSel) {
					clearAll();
					// Set the text of button.
					this.itsSelectAllButton.setText(MenuBundle
							.getValue("LOAD_SCAN_SELECT_ALL"));
					this.itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				} else {
					createTableForGlycoPeptideCase(this.itsScanTable);
				}
			}

			// added for LC-MS peak detection
			if (!this.isStructNodeSel && !this.isGlycoPeptideCase
					&& this.itsTabbedPane.getTabCount() > 0
					&& this.itsLCMSCheckBoxList.size() > 0) {
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setEnabled(true);
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setSelected(false);

				// The box was just cleared above, so the tab's LC-MS button is disabled here.
				if (!((AbstractButton) this.itsLCMSCheckBoxList
						.get(this.itsTabbedPane.getSelectedIndex()))
						.isSelected()) {
					((AbstractButton) this.itsLCMSButtonList.get(this.itsTabbedPane
							.getSelectedIndex())).setEnabled(false);
				}
			}

		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"))) {


			// Peak detection needs MS1 data, so a level other than 1 clears and disables the tab's
			// LC-MS box. When this branch is reached from the MS type combo, itsMSType already
			// holds the new level.
			if (!this.isStructNodeSel && !this.isGlycoPeptideCase
					&& this.itsMSType != 1) {
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setSelected(false);
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setEnabled(false);
			}

			this.itsShowAllRadioButton.setSelected(false);
			this.itsShowOnlyRadioButton.setSelected(true);
			this.itsMSTypeCombo.setEnabled(true);

			// Rows are kept only when their MS level equals itsMSType. For example, choosing "3"
			// shows MS3 scans only.
			this.itsMSType = Integer.parseInt(this.itsMSTypeCombo
					.getSelectedItem().toString());

			if (this.itsIsMultipleFileUpload) {
				resetTableModel();
			} else {
				// In single-file mode the table is not rebuilt here. Only the checks are cleared.
				clearAll();
				// Set the text of button.
				this.itsSelectAllButton.setText(MenuBundle
						.getValue("LOAD_SCAN_SELECT_ALL"));
				this.itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
			}

			// added for LC-MS peak detection
			if (!this.isStructNodeSel && !this.isGlycoPeptideCase
					&& this.itsTabbedPane.getTabCount() > 0
					&& this.itsLCMSButtonList.size() > 0
					&& this.itsLCMSCheckBoxList.size() > 0) {
				((AbstractButton) this.itsLCMSButtonList.get(this.itsTabbedPane
						.getSelectedIndex())).setEnabled(false);
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setSelected(false);
			}

		} else if (theAe.getActionCommand()
				.equals(MenuBundle.getValue("HELP"))) {
			try {

				// Help problems are printed and do not affect the dialog.
				this.itsHelpDialog = new HelpDialog(this.itsParentFrame,
						"Thermo_Data_Files.htm");
				this.itsHelpDialog.showHelp();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (theAe.getSource().equals(itsMSTypeCombo)) {
			// Records the chosen level and then clicks the tab's show-only radio. That click runs
			// the show-selected-level branch, which rebuilds the table with the new level.
			this.itsMSType = Integer.parseInt(this.itsMSTypeCombo
					.getSelectedItem().toString());

			this.itsShowOnlyRBTActual.doClick();

			if (!this.isStructNodeSel && !this.isGlycoPeptideCase
					&& this.itsTabbedPane.getTabCount() > 0
					&& this.itsLCMSButtonList.size() > 0
					&& this.itsLCMSCheckBoxList.size() > 0) {
				((AbstractButton) this.itsLCMSCheckBoxList.get(this.itsTabbedPane
						.getSelectedIndex())).setSelected(false);

				// Only level 1 keeps the LC-MS box usable. Any other level disables both the box
				// and the button.
				if (Integer.parseInt(this.itsMsTypeComboList[this.itsTabbedPane
						.getSelectedIndex()].getSelectedItem().toString()) != 1) {
					((AbstractButton) this.itsLCMSButtonList.get(this.itsTabbedPane
							.getSelectedIndex())).setEnabled(false);
					((AbstractButton) this.itsLCMSCheckBoxList
							.get(this.itsTabbedPane.getSelectedIndex()))
							.setSelected(false);
					((AbstractButton) this.itsLCMSCheckBoxList
							.get(this.itsTabbedPane.getSelectedIndex()))
							.setEnabled(false);
				} else {
					((AbstractButton) this.itsLCMSCheckBoxList
							.get(this.itsTabbedPane.getSelectedIndex()))
							.setEnabled(true);
				}
			}
		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("PROFILE_MODE"))) {
			// Profile mode puts the combo back on its first item, label data, and disables the
			// peak width field, which only centroid mode uses.
			if (((JRadioButton) theAe.getSource()).isSelected()) {
				this.itsProfileModeCombo.setSelectedIndex(0);
				itsProfileModeCombo.setEnabled(true);

				this.itsPeakWidthTxtField.setEnabled(false);
			}
		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("CENTROID_MODE_WITH_PEAK_WIDTH"))) {
			if (((JRadioButton) theAe.getSource()).isSelected()) {
				try {
					// Centroid mode restores the default peak width. Peak tops do not apply in
					// this mode, so that box is cleared and disabled.
					this.itsPeakWidthTxtField.setValue(this.itsPeakWidthTxtField
							.getDefaultValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.itsPeakWidthTxtField.setEnabled(true);
				itsProfileModeCombo.setEnabled(false);

				this.itsLoadPeakTopsCheckBox.setSelected(false);
				this.itsLoadPeakTopsCheckBox.setEnabled(false);
				if (!this.isGlycoPeptideCase && !this.isStructNodeSel) {
					this.itsIdentifyMonoisotopeCheckBox.setEnabled(true);
				}
			}
		} else if (theAe.getSource().equals(this.itsProfileModeCombo)) {
			// The label-data item allows peak tops and checks that box by default. The other item
			// clears and disables peak tops, monoisotope identification and the tolerance.
			if (this.itsProfileModeCombo.getSelectedItem().toString().equals(
					MenuBundle.getValue("LABEL_DATA_COMBO_ITEM"))) {
				this.itsLoadPeakTopsCheckBox.setSelected(true);
				this.itsLoadPeakTopsCheckBox.setEnabled(true);
				if (!this.isGlycoPeptideCase && !this.isStructNodeSel) {
					this.itsIdentifyMonoisotopeCheckBox.setEnabled(true);
				}
			} else {
				this.itsLoadPeakTopsCheckBox.setSelected(false);
				this.itsLoadPeakTopsCheckBox.setEnabled(false);
				if (!this.isGlycoPeptideCase && !this.isStructNodeSel) {
					this.itsIdentifyMonoisotopeCheckBox.setSelected(false);
					this.itsIdentifyMonoisotopeCheckBox.setEnabled(false);
					this.itsToleranceLabel.setEnabled(false);
					this.itsToleranceDoubleField.setEnabled(false);
				}
			}
		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("SPECIFY_RANGE"))) {

			// The anonymous Thread is only used as a Runnable posted to the event queue. The range
			// dialog opens only when the current tab's peak width is valid.
			java.lang.Runnable r = new Thread() {
				public void run() {
					if (itsPeakWidthTxtFieldList[itsTabbedPane
							.getSelectedIndex()].isValidData()) { // Checking is
																	// valid or
																	// not
						LoadThermoRAWScanSpecifyRangeDlg aSpecifyRangeDlg = new LoadThermoRAWScanSpecifyRangeDlg();
						aSpecifyRangeDlg.showDlg();
					}
				}
			};

			SwingUtilities.invokeLater(r);

		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("IDENTIFY_MONOISOTOPE"))) {
			// The tolerance field is usable only while monoisotope identification is checked.
			if (this.itsIdentifyMonoisotopeCheckBox.isSelected()) {
				this.itsToleranceLabel.setEnabled(true);
				this.itsToleranceDoubleField.setEnabled(true);
				this.itsToleranceDoubleField.grabFocus();
			} else {
				this.itsToleranceLabel.setEnabled(false);
				this.itsToleranceDoubleField.setEnabled(false);
			}
		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"))) {

			// Checks every row of every tab. It then flips the button's text and action command,
			// so the next click reaches the clear-all-scans-of-all-profiles branch.
			for (int aTableIndex = 0; aTableIndex < this.itsTablesList.size(); aTableIndex++) {
				itsIsSelectAll[aTableIndex] = true;

				JTable aScanTable = (JTable) this.itsTablesList
						.get(aTableIndex);

				PDefaultTableModel aModel = (PDefaultTableModel) aScanTable
						.getModel();

				Vector aRowVector = aModel.getDataVector();

				for (int i = 0; i < aRowVector.size(); i++) {
					aModel.setValueAt(new Boolean(true), i, SELECTION_COL_NO);
				}
			}// End for int aTableIndex

			itsSelectAllScansProfileButton.setText(MenuBundle
					.getValue("CLEAR_ALL_SCANS_OF_ALL_PROFILES"));
			itsSelectAllScansProfileButton.setActionCommand(MenuBundle
					.getValue("CLEAR_ALL_SCANS_OF_ALL_PROFILES"));
		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("LC-MS_PEAK_DETECTION"))) {
			// The tab's LC-MS checkbox and its LC-MS button both carry this command, the button
			// through its text, so this branch runs for either one. The button is enabled only
			// while the box is checked and the file has an MS1 scan. In show-only mode, any level
			// other than 1 disables both.
			if (!isStructNodeSel && !isGlycoPeptideCase
					&& itsTabbedPane.getTabCount() > 0
					&& itsLCMSButtonList.size() > 0
					&& itsLCMSCheckBoxList.size() > 0) {
				if (!((AbstractButton) itsShowOnlyRadioButtonList
						.get(this.itsTabbedPane.getSelectedIndex()))
						.isSelected()) {
					// The map holds a Boolean per file, whose string form "true" means the file
					// has at least one MS1 scan. Without one, an error is shown and the box is
					// unchecked.
					if (this.itsMSLevelMapForLCMS.get(
							itsTabbedPane.getTitleAt(itsTabbedPane
									.getSelectedIndex())).toString().equals(
							"true")) {
						if (((AbstractButton) itsLCMSCheckBoxList
								.get(itsTabbedPane.getSelectedIndex()))
								.isSelected()) {
							((AbstractButton) itsLCMSButtonList
									.get(itsTabbedPane.getSelectedIndex()))
									.setEnabled(true);
						} else {
							((AbstractButton) itsLCMSButtonList
									.get(itsTabbedPane.getSelectedIndex()))
									.setEnabled(false);
						}
					} else {
						JOptionPane.showMessageDialog(this, MSGBundle
								.getValue("PROFILE_WITHOUT_MSLEVEL_ONE"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						((AbstractButton) itsLCMSCheckBoxList.get(itsTabbedPane
								.getSelectedIndex())).setSelected(false);
					}
				} else {
					if (Integer
							.parseInt(this.itsMsTypeComboList[itsTabbedPane
									.getSelectedIndex()].getSelectedItem()
									.toString()) != 1) {
						((AbstractButton) this.itsLCMSButtonList
								.get(this.itsTabbedPane.getSelectedIndex()))
								.setEnabled(false);
						((AbstractButton) this.itsLCMSCheckBoxList
								.get(this.itsTabbedPane.getSelectedIndex()))
								.setSelected(false);
						((AbstractButton) this.itsLCMSCheckBoxList
								.get(this.itsTabbedPane.getSelectedIndex()))
								.setEnabled(false);
					} else {
						((AbstractButton) this.itsLCMSCheckBoxList
								.get(this.itsTabbedPane.getSelectedIndex()))
								.setEnabled(true);
						if (this.itsMSLevelMapForLCMS.get(
								itsTabbedPane.getTitleAt(itsTabbedPane
										.getSelectedIndex())).toString()
								.equals("true")) {
							if (((AbstractButton) itsLCMSCheckBoxList
									.get(itsTabbedPane.getSelectedIndex()))
									.isSelected()) {
								((AbstractButton) itsLCMSButtonList
										.get(itsTabbedPane.getSelectedIndex()))
										.setEnabled(true);
							} else {
								((AbstractButton) itsLCMSButtonList
										.get(itsTabbedPane.getSelectedIndex()))
										.setEnabled(false);
							}
						} else {
							JOptionPane.showMessageDialog(this, MSGBundle
									.getValue("PROFILE_WITHOUT_MSLEVEL_ONE"),
									PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							((AbstractButton) itsLCMSCheckBoxList.get(itsTabbedPane
									.getSelectedIndex())).setSelected(false);
						}
					}
				}
			}
		} else if (theAe.getActionCommand().equals(
				MenuBundle.getValue("CLEAR_ALL_SCANS_OF_ALL_PROFILES"))) {

			// Mirror of the select-all-of-all-profiles branch: it unchecks every row and switches
			// the button back to select.
			for (int aTableIndex = 0; aTableIndex < this.itsTablesList.size(); aTableIndex++) {
				itsIsSelectAll[aTableIndex] = false;

				JTable aScanTable = (JTable) this.itsTablesList
						.get(aTableIndex);

				PDefaultTableModel aModel = (PDefaultTableModel) aScanTable
						.getModel();

				Vector aRowVector = aModel.getDataVector();

				for (int i = 0; i < aRowVector.size(); i++) {
					aModel.setValueAt(new Boolean(false), i, SELECTION_COL_NO);
				}
			}// End for int aTableIndex

			itsSelectAllScansProfileButton.setText(MenuBundle
					.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
			itsSelectAllScansProfileButton.setActionCommand(MenuBundle
					.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
		}
	}


		
		
		
	
		
		
		
						
				
		
		
		
		
		
		
						
		
		
				
		
				
		
		
		
		
		
		
		
		/**
		 * Rebuilds the model of the table in the selected tab from its scan data.
		 */
		private void resetTableModel() 
		{
			int selIndex = itsTabbedPane.getSelectedIndex();
			// The tab index is also the index into itsSelFileNameList, itsTablesList and the
			// per-tab control arrays.
			String fileName = (String)itsSelFileNameList.get(selIndex);
			
			Map scanDataMap = (Map)itsScanDataMap.get(fileName); 
			
			String tempFileName = fileName;
			
			if(!itsActualFidFileName.equals(""))
				tempFileName = itsActualFidFileName;
				
			// Looked up by the fid name when one is set, so every tab of a fid upload shares one
			// already-loaded list.
			List alreadySelScanNoList = (List)itsAlreadyLoadedScanNoListMap.get(tempFileName);
		
			JTable scanTable = (JTable) itsTablesList.get(selIndex);
			updateCellEditedValue_IfAny(scanTable);
			
				
			MyTableModel tableModel = new MyTableModel(new Vector(), createColumnNameVector());

			// Reset here so that itsMSLevelMapForLCMS is recomputed from scratch for this file.
			aIsMSLevelOne = false;

				
			// The rows are rebuilt from the ScanData objects. The user's checks are therefore
			// lost, and only already-loaded scans come back checked.
			tableModel.setModel(createRowVector(scanDataMap, alreadySelScanNoList, fileName));
			
						
			scanTable.setModel(tableModel);

					
			if(isStructNodeSel || isGlycoPeptideCase)
			{
				createTableForGlycoPeptideCase(scanTable);
			}
			else
			{	
				JTable table = scanTable;
				
				
				// The new model needs the sort header renderer and header listener installed
				// again.
				setTableHeaderProperties(table);
				
				((PDefaultTableModel) table.getModel()).fireTableDataChanged();
				
				// Applies any typed Apply defaults to the blank cells of the fresh rows. With both
				// fields empty it does nothing.
				resetTableModel(false);
		
			}
			
			
		}
			
		
		/**
		 * Method for setting the size and location of the dialog and showing it
		 */
		protected void setLayout()
		{
			
			// Uses 90% of the screen width, for example 1728 pixels on a 1920-pixel screen. The
			// radio layout is 400 pixels high and the normal one 480.
			int width = (int) (Toolkit.getDefaultToolkit().getScreenSize().width * 0.9);
			
			if(isGlycoPeptideCase || isStructNodeSel)
				setSize(new Dimension(width, 400));
			else
				setSize(new Dimension(width, 480));
			
			setResizable(false);
			setLocation(itsTopFrame.getHorizontalLocation(getSize()), 
					itsTopFrame.getVerticalLocation(getSize()));

			// The dialog is made visible last, after its size and position are set.
			setVisible(true);
			
		}
		
		/**
		 * Button Panel for the closing pane of the Dialog box.
		 * @return JPanel
		 */
		private JPanel createButtonPanel()
		{			
			
			itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_BTTN"));
			itsLoadScanButton.setMnemonic(KeyEvent.VK_L);	
			
			itsSelectAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
			
			itsCancelButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"));
			itsCancelButton.setMnemonic(KeyEvent.VK_C);
			
			itsSelectAllButton.addActionListener(itsBtnListener);
			itsCancelButton.addActionListener(itsBtnListener);
			itsLoadScanButton.addActionListener(itsBtnListener);
			
			itsLoadScanButton.setSize(new Dimension(50,50));
			
			itsResetButton = new JButton(MenuBundle.getValue("RESET"));
			itsResetButton.setMnemonic(KeyEvent.VK_R);
			itsResetButton.addActionListener(itsBtnListener);			
			itsResetButton.setPreferredSize(itsSelectAllButton.getPreferredSize());
						
			
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
						
			// MS levels 1 to 9. The combo starts on itsMSType and stays disabled until show-only
			// is chosen.
			String[] msTypes = {"1","2","3","4","5","6","7","8","9"};
			//This is for normal tabs
			JComboBox msTypeSelectionCombo = new JComboBox(msTypes);

			msTypeSelectionCombo.setPreferredSize(new Dimension(40, 20));
			msTypeSelectionCombo.setSelectedIndex(itsMSType - 1);
			msTypeSelectionCombo.setEnabled(false);
			
			// Slot 0 of the per-tab arrays receives this panel's combo and the top-level show-only
			// radio.
			itsMsTypeComboList[0] = msTypeSelectionCombo;
			itsShowOnlyRadioBtnList[0] = itsShowOnlyRadioButton;
			itsMSTypeCombo = itsMsTypeComboList[0];
			
			System.out.println("itsMSTypeCombo==>"+itsMSTypeCombo);
			itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[0];
			itsMSTypeCombo.addActionListener(itsBtnListener);

			
			JPanel tempPanel = new JPanel();
			
			tempPanel.add(itsShowAllRadioButton);
			tempPanel.add(new JLabel("      "));
			tempPanel.add(itsShowOnlyRadioButton);
			tempPanel.add(msTypeSelectionCombo);
			tempPanel.add(new JLabel("only"));
			
						
			buttonPanel.add(tempPanel);
			
			buttonPanel.add(Box.createRigidArea(new Dimension(100,0)));
			
				
			
			tempPanel = new JPanel(new FlowLayout());
			
			// Reset and Select All appear only in the normal layout. Cancel appears everywhere
			// except for a structure node.
			if(!(isStructNodeSel || isGlycoPeptideCase))
			{
				tempPanel.add(itsResetButton);				
			
				tempPanel.add(itsSelectAllButton);
			}
			
			tempPanel.add(itsLoadScanButton);
			
			if(!isStructNodeSel)				
				tempPanel.add(itsCancelButton);
			
			buttonPanel.add(tempPanel);
			
			return buttonPanel;
		}
			
		/**
		 * Method for initializing all the components of the GUI.
		 */	
		private void initGUI()
		{	
			
			JPanel mainPanel = new JPanel(new BorderLayout());									
					
			
			// These top-level radios also decide the row filtering in both createRowVector
			// methods, even in multi-file mode where each tab has its own radios.
			itsShowOnlyRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
			itsShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);
			
			itsShowAllRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
			itsShowAllRadioButton.setMnemonic(KeyEvent.VK_S);					
			itsShowAllRadioButton.addActionListener(itsBtnListener);
			itsShowOnlyRadioButton.addActionListener(itsBtnListener);
						
			ButtonGroup buttonGroup = new ButtonGroup();
			
			buttonGroup.add(itsShowOnlyRadioButton);
			buttonGroup.add(itsShowAllRadioButton);	
			
			itsShowAllRadioButton.setSelected(true);
			itsTablesList = new ArrayList();
			itsScanFilePathTabIndexMap = new HashMap();
			
			// The apply panel for default precursor m/z and charge exists only in the normal
			// layout.
			if(!isStructNodeSel && !isGlycoPeptideCase)	
				mainPanel.add(createTopPanel(), BorderLayout.NORTH);
			
			if(itsIsMultipleFileUpload)
			{			
				itsSelFileNameList = new ArrayList();
					
				itsTabbedPane = new JTabbedPane();
				itsTabbedPane.addChangeListener(new LoadScanTabbedPaneListener());
				
				// Tabs follow the key order of itsScanDataMap, while tab n is paired with entry n
				// of itsScanFilePathList, so both orders must agree.
				Iterator it = itsScanDataMap.keySet().iterator();
				int tabbedPanesNo = 0;
						
				while(it.hasNext())
				{
					String fileName = (String)it.next();
					
					Map scanDataMap = (Map)itsScanDataMap.get(fileName); 
					
					String tempFileName = fileName;
					
					if(!itsActualFidFileName.equals(""))
						tempFileName = itsActualFidFileName;
						
					List alreadySelScanNoList = (List)itsAlreadyLoadedScanNoListMap.get(tempFileName);
						
					// Cleared so that only this file's scans decide its MS1 entry.
					aIsMSLevelOne = false;
				
					// createTable leaves the new table in itsScanTable, which is then wrapped in a
					// scroll pane and recorded for this tab.
					createTable(createRowVector(scanDataMap, alreadySelScanNoList, fileName));
				
					JScrollPane scrollPane = new JScrollPane(itsScanTable);
				
					itsScanTable.setRowSelectionAllowed(true);
			
					itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					itsScanTable.setColumnSelectionAllowed(false);	
									
					JPanel innerPanel = new JPanel(new BorderLayout());
					
					innerPanel.setBorder(BorderFactory.createEtchedBorder());
			
					// createRadioBtnPanel fills index tabbedPanesNo of the mode and MS level
					// arrays. createTabSpecificBtnPanel then does the same for the monoisotope and
					// LC-MS controls.
					innerPanel.add(createRadioBtnPanel(tabbedPanesNo), BorderLayout.NORTH);
									
				
					innerPanel.add(scrollPane, BorderLayout.CENTER);
					
					if(!(isGlycoPeptideCase || isStructNodeSel))
						innerPanel.add(createTabSpecificBtnPanel(tabbedPanesNo), BorderLayout.SOUTH);
				
			
					// The tab title is the file name, or the fid name for every tab when one is
					// set.
					if(itsActualFidFileName.equals(""))
						itsTabbedPane.addTab(fileName, innerPanel);
					else
						itsTabbedPane.addTab(itsActualFidFileName, innerPanel);				
			
					itsTablesList.add(itsScanTable);
					
					itsSelFileNameList.add(fileName);
					
					// Links this tab's scan file path to its index, for the lookups in
					// getMultiFileSelScanDataMap.
					itsScanFilePathTabIndexMap.put((String)itsScanFilePathList.get(tabbedPanesNo), tabbedPanesNo);	
					
					if(!isStructNodeSel && !isGlycoPeptideCase)
					{
						itsIsRelIntensityPercentCheckList[tabbedPanesNo] = false;
						itsRelIntensityValueList[tabbedPanesNo] = 0.0d;
						itsRelIntensityOperatorList[tabbedPanesNo] = ">=";
					}
					
					tabbedPanesNo++;
					
					
				}	
				
				// All tabs start without a select-all state.
				itsIsSelectAll = new boolean[itsTabbedPane.getTabCount()];
				
				for(int i=0;i<itsTabbedPane.getTabCount();i++)
					itsIsSelectAll[i] = false;				
				
				mainPanel.add(itsTabbedPane, BorderLayout.CENTER);
			}
			else
			{
				// Single-file mode builds one table from itsScanDataMap keyed by scan number. It
				// is still added to itsTablesList so that the list-based code sees one table.
				createTable(createRowVector());
				
				JScrollPane scrollPane = new JScrollPane(itsScanTable);
				
				itsScanTable.setRowSelectionAllowed(true);
								
				itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				itsScanTable.setColumnSelectionAllowed(false);	
				
				mainPanel.add(scrollPane, BorderLayout.CENTER);
				
				itsTablesList.add(itsScanTable);
			}
			
			mainPanel.add(createOKCancelButtonPanel(), BorderLayout.SOUTH);			
			
			getContentPane().add(mainPanel);
			// Enter triggers Load. This is the Load button made in createOKCancelButtonPanel.
			getRootPane().setDefaultButton(itsLoadScanButton);			
			
					
		}
		
		/**
		 * Method for creating the scan table and filling it with the given rows.
		 */
		
		private void createTable(Vector theRowDataVector)
		{
			
			Vector columnNameVector = createColumnNameVector();	
			Vector rowDataVector;
			
			rowDataVector = theRowDataVector;
						
			// setModel is overridden so that the precursor and charge editors are attached again
			// whenever a new model replaces the columns. JTable's constructor also goes through
			// this override.
			itsScanTable = new JTable(new MyTableModel(new Vector(), columnNameVector))
			{
				public void setModel(TableModel dataModel)
				{
					super.setModel(dataModel);	
					
					if(!isGlycoPeptideCase && !isStructNodeSel)
					{
						// Editor type 2 edits the precursor m/z in column 2 as a float. Editor
						// type 1 edits the default charge in column 4 as an integer.
						getColumnModel().getColumn(2).setCellEditor(new InputTableCellEditor(2));
						getColumnModel().getColumn(4).setCellEditor(new InputTableCellEditor(1));
					}												
				}
			};
			
			
			((PDefaultTableModel)itsScanTable.getModel()).setModel(rowDataVector);			
			
			// Set again on the columns present after the rows are loaded.
			itsScanTable.getColumnModel().getColumn(2).setCellEditor(new InputTableCellEditor(2));
			itsScanTable.getColumnModel().getColumn(4).setCellEditor(new InputTableCellEditor(1));			
					
			if(isGlycoPeptideCase || isStructNodeSel)
				createTableForGlycoPeptideCase(itsScanTable);			
			
			setTableHeaderProperties(itsScanTable);			
		}
	
		/** Method to create column name vector
		 * @return column name vector
		 */
		private Vector createColumnNameVector()
		{
			Vector colNameVector =  new Vector();
			
			colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
			colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"));
			colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
			
			// The normal layout has two charge columns, one from the file and one editable
			// default, for 10 columns in all. The radio layout has one, for 9.
			if(!isStructNodeSel && !isGlycoPeptideCase)
			{
				colNameVector.add(MenuBundle.getValue("CHARGE_ST_FROM_FILE"));
				colNameVector.add(MenuBundle.getValue("CHARGE_ST_DEFAULT"));
			}
			else
			{
				colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));	
			}
						
			colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MASS_ANALYZER"));
			colNameVector.add(MenuBundle.getValue("WIFF_SCAN_RETENTION_TIME"));
			
			colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_BASE_PEAK_INTENSITY"));
				
			
			colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_TOTAL_ION_CURRENT"));
			
			colNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM"));
			
			return colNameVector;
		}
	
		
		/**
		 * Table model for the scan tables. Column classes come from row 0, which cells are
		 * editable depends on the layout, and sorting first commits any pending edit.
		 */
		class MyTableModel extends PDefaultTableModel
		{		
			
			public MyTableModel(Vector theRowData, Vector theColVector)
			{
				super(theRowData, theColVector);
			}
			
			/**
			 * The class of row 0's value decides how the column is rendered, so the Boolean
			 * selection column shows as checkboxes. A null in row 0 gives null.
			 */
			public Class getColumnClass(int column)
			{
				
				//if first row's value of a column is null, return null
				if(getValueAt(0, column)!= null)
					return getValueAt(0, column).getClass();
				else
					return null;
			}
				
			
	       public boolean isCellEditable(int row, int col)
	        {
	    	   // Normal layout: precursor m/z, default charge and the selection checkbox are
	    	   // editable. Radio layout: only the radio column is editable.
	    	   if(!isGlycoPeptideCase && !isStructNodeSel)
	    	   {
	    			   if((col == 2) || (col == 4) || (col == 9)) 
	    				   return true;
	    	   }
	    	   else
	    		   if(col == 8) return true;
	    	   
	    	   return false;
	        }
	       
	       /**updates the value at the last selected table if any and sorts the table.*/
			public int sortColumn(int theCol)
			{
				try
				{
					// Any failure here, such as having no tab pane in single-file mode, is ignored
					// so that sorting still runs.
					int selIndex = itsTabbedPane.getSelectedIndex();
					
					JTable scanTable;
					
					if(!itsTablesList.isEmpty())
					{
						scanTable = (JTable) itsTablesList.get(selIndex);
						if(scanTable!=null)
						{							
							updateCellEditedValue_IfAny(scanTable);
							
						}
					}
					
				}
				catch(Exception exp){}
				
			
				if(!isGlycoPeptideCase && !isStructNodeSel)
				{
					// Column 3, the charge list from the file, is never sorted, and nothing is
					// sorted in the radio layout.
					if(theCol != 3)
					{
						setHeaderProperties(theCol);
						
						getRowComparator().setFromScanDlg(true);
						getRowComparator().setIsLoadThermoScanDialog(true);
						
						sort(theCol, theCol);
					}
					else
						return theCol;
				}
				
				
				return theCol;
	        		
			}
	    
		}
		
		/**
		 * This is a method which handels actions for button "Select All". All the check boxes in 
		 * the table gets checked.
		 */
		private void selectAll()
		{
			// Writes Boolean true into the selection column of every row of the selected tab's
			// table, or of the only table in single-file mode.
			if(itsIsMultipleFileUpload)
			{
				int selIndex = itsTabbedPane.getSelectedIndex();
				
				// Recorded so the tab listener can label the select button for this tab.
				itsIsSelectAll[selIndex] = true;
				
				JTable scanTable = (JTable) itsTablesList.get(selIndex);
								
				PDefaultTableModel model = (PDefaultTableModel) scanTable.getModel();
				
				Vector rowVector = model.getDataVector();
				
				for(int i=0;i<rowVector.size();i++)			
					scanTable.getModel().setValueAt(new Boolean(true), i, SELECTION_COL_NO);
			}
			else
			{
				PDefaultTableModel model = (PDefaultTableModel) itsScanTable.getModel();
				
				Vector rowVector = model.getDataVector();
				
				for(int i=0;i<rowVector.size();i++)			
					itsScanTable.getModel().setValueAt(new Boolean(true), i, SELECTION_COL_NO);
			}
			
		}
		
		/**
		 * All the check boxes in the table are unchecked. 
		 */
		private void clearAll()
		{			
			// Writes Boolean false into every selection cell of the selected tab's table, or of
			// the only table.
			if(itsIsMultipleFileUpload)
			{
				int selIndex = itsTabbedPane.getSelectedIndex();
				
				itsIsSelectAll[selIndex] = false;
				
				JTable scanTable = (JTable) itsTablesList.get(selIndex);
								
				PDefaultTableModel model = (PDefaultTableModel) scanTable.getModel();
				
				Vector rowVector = model.getDataVector();
				
				for(int i=0;i<rowVector.size();i++)			
					scanTable.getModel().setValueAt(new Boolean(false), i, SELECTION_COL_NO);
			}
			else
			{
				PDefaultTableModel model = (PDefaultTableModel) itsScanTable.getModel();
				
				Vector rowVector = model.getDataVector();
				
				for(int i=0;i<rowVector.size();i++)			
					itsScanTable.getModel().setValueAt(new Boolean(false), i, SELECTION_COL_NO);
			}
			
		}
		
		public boolean isMSOnlySelected()
		{
			return itsShowOnlyRadioButton.isSelected();
		}
		
		public boolean isShowAllSelected()
		{
			return itsShowAllRadioButton.isSelected();
		}

		

/* -----For the Mass-Analyser Combo Box  END----- */
/* -----For the Centroid Mode RadioButton END----- */
	

	// Collects the scan numbers picked in the scan table and applies their charge, precursor and
	// centroid settings to the scan data.
	public ArrayList getSelectedScanNumberList()
	{
		// Each call starts from empty results.
		itsSelectedScanDataObjList = new ArrayList();
		itsFileNameParentScanNoListMap = new LinkedHashMap();		
		itsFileNameChildParentScanNoListMap = new LinkedHashMap();				
		Map aMSLevelScanNoMap = new LinkedHashMap();		
		Set aParentScanNoTreeSet = new TreeSet();		
		Set 	aTreeSet = new TreeSet();
		if(!isGlycoPeptideCase && !isStructNodeSel)
		{
			// A pending edit in column 2 or 4 is committed first, so the typed text is in the
			// model when it is read.
			updateCellEditedValue_IfAny(itsScanTable);
			Integer aSelectedScanNo = new Integer(-1);
			int aMSLevel = 0;
			String aMSLevleStr = "";
			boolean isSelected=false;
			for(int i = 0; i < ((PDefaultTableModel) itsScanTable.getModel()).getDataVector().size(); i++)
			{
				// The scan number comes from column 0 and the MS level from column 1, where a
				// blank cell means level 0.
				aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i,0).toString());
				aMSLevleStr = itsScanTable.getModel().getValueAt(i,1).toString();
				aMSLevel = 0;
				if(aMSLevleStr.trim().length() > 0)
				{
					aMSLevel = Integer.parseInt(aMSLevleStr);
				}
				// Records the most recent scan number seen at each MS level in row order. This
				// happens before the selection test, so unselected rows count too.
				aMSLevelScanNoMap.put(aMSLevel,aSelectedScanNo);
				isSelected = itsScanTable.getModel().getValueAt(i,SELECTION_COL_NO).toString().trim().equals("true");
				if(isSelected)
				{
					// In single-file mode itsScanDataMap is keyed directly by scan number.
					ScanData aScanData = (ScanData)itsScanDataMap.get(aSelectedScanNo);											
					// A blank default charge leaves the ScanData untouched. A number is stored and
					// added to the charge list as a string if missing. A value of zero or less
					// ends collection with an empty list and the charge error flag.
					String aDefChargeState =itsScanTable.getModel().getValueAt(i,4).toString();
					if(aDefChargeState.trim().length() > 0)
					{
						aScanData.setDefaultChargeState(Integer.parseInt(aDefChargeState));						
						if(Integer.parseInt(aDefChargeState)<=0)
						{
							isProfile_ChargeState_Validated = false;
							return new ArrayList();
						}
						if(null==aScanData.getChargeStateList())
						{
							List aList = new ArrayList();
							aList.add(""+aDefChargeState);
							aScanData.setChargeStateList(aList);
						}
						else if(!aScanData.getChargeStateList().contains(""+aDefChargeState))
						{
							aScanData.getChargeStateList().add(""+aDefChargeState);
						}
					}
					// A precursor m/z below 160 ends collection with an empty list and the m/z
					// error flag. For example, "150.2" fails and "160" passes.
					String aPrecIonMz =itsScanTable.getModel().getValueAt(i,2).toString();
					if(aPrecIonMz.trim().length() > 0)
					{
						if(Double.parseDouble(aPrecIonMz)<160)
						{
							isProfilePrecIon_ChargeState_Validated = false;
							return new ArrayList();
						}
						aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
					}
					// Centroid mode stores the peak width from the current tab's field. A failure
					// to read it is only printed.
					boolean aCentroidRadioBtnStatus = itsCentroidModeRbt.isSelected(); //return radio btn selected 
					if(aCentroidRadioBtnStatus)
					{ 
						try
						{
							aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus); 
							aScanData.setCentroidPeakWidth(itsPeakWidthTxtField.getValue()); 
						}
						catch(Exception theExcep)
						{
							theExcep.printStackTrace();
						}
					}
					else
					{
						aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);
						// Profile mode with the first combo item, label data, marks the scan for
						// custom peak tops.
						if(itsProfileModeCombo.getSelectedIndex() == 0)
						{
							aScanData.setIsProfileMode_LabelData_CustomPeakTops(true);
						}
						else
						{
							aScanData.setIsProfileMode_LabelData_CustomPeakTops(false);
						}
					}

					// A scan with a parent spec ID brings its parent into the set as well. The
					// TreeSet keeps the result sorted and free of duplicates: selecting 12 and 13,
					// both with parent 11, gives [11, 12, 13].
					if(aScanData.getParentSpecID() == 0)
					{
						aTreeSet.add(aSelectedScanNo);
					}
					else
					{
						aTreeSet.add(new Integer(aScanData.getParentSpecID()));
						aTreeSet.add(aSelectedScanNo);
					}
					if(aMSLevel > 1)
					{
						if((null == itsAlreadySelScanNoList) || !itsAlreadySelScanNoList.contains(aSelectedScanNo))
						{
							aParentScanNoTreeSet.add(aMSLevelScanNoMap.get(aMSLevel -1));
						}
					}
				}
			}
		}
		else
		{
			// Radio layout: the first row whose radio is selected is taken, and the loop stops
			// there.
			int i=0;
			for(; i < ((PDefaultTableModel)itsScanTable.getModel()).getRowCount(); i++) {
				JRadioButton aRBObj = (JRadioButton)((PDefaultTableModel)itsScanTable.getModel()).getValueAt(i, 8);
				
				if(aRBObj.isSelected()) {
					Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i,0).toString());
					ScanData aScanData = (ScanData)itsScanDataMap.get(aSelectedScanNo);
					
					boolean aCentroidRadioBtnStatus = itsCentroidModeRbt.isSelected(); //return radio btn selected 
					if(aCentroidRadioBtnStatus) { 
						try {
							aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus); 
							aScanData.setCentroidPeakWidth(itsPeakWidthTxtField.getValue()); 
						}
						catch(Exception theExcep) {
							theExcep.printStackTrace();
						}
					} else {
						aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);
						if(itsProfileModeCombo.getSelectedIndex() == 0) {
							aScanData.setIsProfileMode_LabelData_CustomPeakTops(true);
						}
						else {
							aScanData.setIsProfileMode_LabelData_CustomPeakTops(false);
						}
					}
	
					if(aScanData.getParentSpecID() == 0) {
						aTreeSet.add(aSelectedScanNo);
					}
					else {
						aTreeSet.add(new Integer(aScanData.getParentSpecID()));
						aTreeSet.add(aSelectedScanNo);
					}
					break;
				}
			}
			// i equals the row count only when the loop never broke, meaning no radio was
			// selected. Otherwise the dialog closes here with isLoadScan set.
			if(i == ((PDefaultTableModel)itsScanTable.getModel()).getRowCount())
			{
				JOptionPane.showMessageDialog(this,"Please select at least one new scan.","Load Scan",JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				isLoadScan = true;
				this.dispose();
			}
		}
		aMSLevelScanNoMap = null;
		// The result replaces the field, so the caller and getSelectedScanDataObjList see the same
		// sorted list.
		itsSelectedScanDataObjList = new ArrayList(aTreeSet);				
		return itsSelectedScanDataObjList;
	}
	
	public ArrayList getSelectedScanDataObjList()
	{
		return itsSelectedScanDataObjList;
	}
	
	public ArrayList getMultiFileSelScanNumberList()
	{
		// Walks every tab's table and builds one single-entry map per file with new selections,
		// from the scan file path to sorted scan numbers. Along the way it applies each selected
		// row's charge, precursor and extraction settings to its ScanData. It returns an empty
		// list, with a validation flag cleared, at the first bad charge or m/z.
		itsSelectedScanDataObjList = new ArrayList();
		itsFileNameParentScanNoListMap = new LinkedHashMap();
		itsFileNameChildParentScanNoListMap = new LinkedHashMap();
		itsNewSelFileNameList = new ArrayList();
		itsFileNameOtherMassAnalyzerScanNoMap = new HashMap();
		Map aMSLevelScanNoMap = null;
		Map aChildAndParentScanNoMap = null;
		Map aChildAndParentScanNoListMap = null;
		Map aMSLevelScanNoListMap = null;
		Set aParentScanNoTreeSet = null;
		int aMSLevel = -1;
		int aPreviousMSLevel = -1;		
		Integer aSelectedScanNo = null;
		Integer aParentScanNo = null;
		String aMSLevleStr = "";		
		List aTempScanNoList = null;
		boolean isSelected;
		boolean aIsIdentifyMonoisotopeCheckBoxChecked = false;

		for(int aTableCount=0; aTableCount < itsTablesList.size(); aTableCount++) {
			Set 	aTreeSet = new TreeSet();
			Map aMap = new HashMap();
			aParentScanNoTreeSet = new TreeSet();
			aMSLevelScanNoMap = new LinkedHashMap();		
			aMSLevelScanNoListMap = new LinkedHashMap();
			aChildAndParentScanNoMap = new LinkedHashMap();
			aChildAndParentScanNoListMap = new LinkedHashMap();
			aMSLevel = -1;
			aPreviousMSLevel = -1;
			// itsScanTable is re-pointed to each table in turn, so after this call it refers to
			// the last tab's table.
			itsScanTable = (JTable)itsTablesList.get(aTableCount);
			
			int aTabbedPaneIndex = aTableCount;
			if(!isGlycoPeptideCase && !isStructNodeSel) {
				// Parent tracking is done only for tabs whose monoisotope box is checked.
				aIsIdentifyMonoisotopeCheckBoxChecked = itsIdentifyMonoisotopeCheckBoxList[aTabbedPaneIndex].isSelected();	
			}
			
			updateCellEditedValue_IfAny(itsScanTable);
			String aSelFileName = (String)itsSelFileNameList.get(aTableCount);
			Map aScanDataObjMap =null;
			aScanDataObjMap = (Map)itsScanDataMap.get(aSelFileName);
			//Adding Actual FidFileName to It
			String aTempFileName = aSelFileName;
			if(!itsActualFidFileName.equals(""))
				aTempFileName = itsActualFidFileName;
			// The already-loaded list for this file, or for the fid name when one is set. It is
			// also used later when building rows.
			itsAlreadySelScanNoList =  (List)itsAlreadyLoadedScanNoListMap.get(aTempFileName);

			List aOtherMassAnalyzerScanNoList = new ArrayList();
			for(int i=0; i < ((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size(); i++) {
				isSelected = false;
				if(!isGlycoPeptideCase && !isStructNodeSel) {
					isSelected = itsScanTable.getModel().getValueAt(i,SELECTION_COL_NO).toString().trim().equals("true");
				}
				else {
					isSelected = ((JRadioButton)itsScanTable.getModel().getValueAt(i,8)).isSelected(); //Typcasting to JRadio Button
				}
				aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i,0).toString());
				// Groups consecutive rows of the same MS level. A level change starts a new list
				// that replaces the old one for that level. For levels 1, 2, 2, 1, 2 on scans 10
				// to 14, level 1 maps to [10] and then [13], and level 2 maps to [11, 12] and then
				// [14].
				if(!isGlycoPeptideCase && !isStructNodeSel && aIsIdentifyMonoisotopeCheckBoxChecked){
					//Parent _ ScanNo Making For All MSLevel
					aMSLevleStr = itsScanTable.getModel().getValueAt(i,1).toString();
					aPreviousMSLevel = aMSLevel;
					aMSLevel=0;
					
					if(aMSLevleStr.trim().length() > 0) {
						aMSLevel = Integer.parseInt(aMSLevleStr);
					}
					if(aMSLevel!=aPreviousMSLevel) {
						aTempScanNoList = new ArrayList();
						aTempScanNoList.add(aSelectedScanNo);
						aMSLevelScanNoListMap.put(aMSLevel,aTempScanNoList);
						aTempScanNoList=null;
					}
					else {
						aTempScanNoList = (List)aMSLevelScanNoListMap.get(aMSLevel);
						 aTempScanNoList.add(aSelectedScanNo);
					}
				}
				if(isSelected)
				{
					// Here itsScanDataMap is keyed by file name, and aScanDataObjMap by scan
					// number.
					ScanData aScanData = (ScanData)aScanDataObjMap.get(aSelectedScanNo);
					if(!isGlycoPeptideCase && !isStructNodeSel) {
						String aDefChargeState =itsScanTable.getModel().getValueAt(i,4).toString();
						if(aDefChargeState.trim().length() > 0)
						{
							
							// Checked before the value is stored. Zero or negative aborts with an
							// empty list.
							if(Integer.parseInt(aDefChargeState)<=0)
							{
								isProfile_ChargeState_Validated = false;
								return new ArrayList();
							}
							
							// With no list yet, a new one is made. For scan file type 1 a missing
							// value is added as a string and the list sorted. For type 2 the list
							// is rebuilt through a TreeSet with the value added as an Integer.
							// Other types leave an existing list as it is.
							aScanData.setDefaultChargeState(Integer.parseInt(aDefChargeState));						
							if(null==aScanData.getChargeStateList())
							{
								List aList = new ArrayList();
								aList.add(""+aDefChargeState);
								aScanData.setChargeStateList(aList);
							}
							else if(itsScanFileType==1 && !aScanData.getChargeStateList().contains(aDefChargeState))
							{
								aScanData.getChargeStateList().add(""+aDefChargeState);
								Collections.sort(aScanData.getChargeStateList());
							}
							else if(itsScanFileType==2)
							{
								
								Set aTrSet = new TreeSet();
								aTrSet.addAll(aScanData.getChargeStateList());
								aTrSet.add(new Integer(aDefChargeState));
								List aTempListOfCState = new ArrayList();
								aTempListOfCState.addAll(aTrSet);
								aScanData.setChargeStateList(aTempListOfCState);								
								
							}
						}
						String aPrecIonMz =itsScanTable.getModel().getValueAt(i,2).toString();
						if(aPrecIonMz.trim().length() > 0)
						{
							// A precursor m/z below 160 aborts with an empty list and the m/z
							// error flag.
							if(Double.parseDouble(aPrecIonMz)<160)
							{
								isProfilePrecIon_ChargeState_Validated = false;
								return new ArrayList();
							}
							aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
						}
						else
						{
							// A blank precursor cell stores 0, which replaces any earlier value.
							aScanData.setPrecursorMZ(0);			
						}
					}
					
					// Each tab's own extraction controls apply to its scans. Centroiding turns off
					// taking product ion charges from the file.
					boolean aCentroidRadioBtnStatus = itsCentroidModeRBtnList[aTabbedPaneIndex].isSelected();
					if(aCentroidRadioBtnStatus)
					{ 
						try
						{
							aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus); 
							aScanData.setCentroidPeakWidth(itsPeakWidthTxtFieldList[aTabbedPaneIndex].getValue()); 
													aScanData.setIsProductIonChargeStateFromFile(false);
						}
						catch(Exception theExcep)
						{
							theExcep.printStackTrace();
						}
					}
					else
					{
						aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);
						// Custom peak tops need both the label-data item and a checked peak tops
						// box.
						if(itsProfileModeComboList[aTabbedPaneIndex].getSelectedIndex() == 0 && itsLoadPeakTopsCheckBoxList[aTabbedPaneIndex].isSelected()){
							aScanData.setIsProfileMode_LabelData_CustomPeakTops(true);
						}
						else {
							aScanData.setIsProfileMode_LabelData_CustomPeakTops(false);
						}
	//FTMS scans in the first profile mode take the product ion charge states from the file
						if(itsProfileModeComboList[aTabbedPaneIndex].getSelectedIndex() == 0 && aScanData.getThermoMassAnalyzerType().toString().trim().equalsIgnoreCase(MenuBundle.getValue("FTMS")))
						{
							// Only FTMS scans in the first profile mode take product ion charge
							// states from the file.
							aScanData.setIsProductIonChargeStateFromFile(true);
						}
						else
						{
							aScanData.setIsProductIonChargeStateFromFile(false);
						}
					}
					
					// As in single-file mode, a child's parent spec ID joins the sorted selection.
					if(aScanData.getParentSpecID() == 0)
					{
						aTreeSet.add(aSelectedScanNo);
					}
					else
					{
						aTreeSet.add(new Integer(aScanData.getParentSpecID()));
						aTreeSet.add(aSelectedScanNo);
					}
					if(!isGlycoPeptideCase && !isStructNodeSel && aIsIdentifyMonoisotopeCheckBoxChecked) {
						if(aMSLevel > 1)
						{
							if((null == itsAlreadySelScanNoList) || !itsAlreadySelScanNoList.contains(aSelectedScanNo))
							{
								// The child gets the current run of previous-level scans as its
								// parent list; scan 14 in the example above gets [13]. Those scans
								// also join the file's parent set. Scans already loaded get no
								// parent entry.
								aTempScanNoList = (List)aMSLevelScanNoListMap.get(aMSLevel -1);
								if(aTempScanNoList != null) {
									aChildAndParentScanNoListMap.put(aSelectedScanNo,aTempScanNoList);
									aParentScanNoTreeSet.addAll(aTempScanNoList);
								}
							}
						}
					}
						
//Mass-Analyser START					
					if(itsProfileModeComboList[aTabbedPaneIndex].isEnabled())
					{
						// With label data chosen, peak tops unchecked and a non-FTMS analyzer, the
						// scan is set aside. In the normal layout this happens only when the file
						// has an already-loaded list and the scan is not in that list.
						if(itsProfileModeComboList[aTabbedPaneIndex].getSelectedItem().toString().equals(MenuBundle.getValue("LABEL_DATA_COMBO_ITEM")))
						{	
							if(!itsLoadPeakTopsCheckBoxList[aTabbedPaneIndex].isSelected() && !aScanData.getThermoMassAnalyzerType().equals(MenuBundle.getValue("FTMS")))
							{
								if(!isGlycoPeptideCase && !isStructNodeSel) {
									if((null!=itsAlreadySelScanNoList))	{	
										if(!itsAlreadySelScanNoList.contains(aSelectedScanNo))	aOtherMassAnalyzerScanNoList.add(aSelectedScanNo);
									}
								}
								else	{
									aOtherMassAnalyzerScanNoList.add(aSelectedScanNo);
								}
							}
						}	
					}
//Mass-Analyser END
				}
			}
			// Already-loaded scans are removed, so only new scans go on to loading.
			if(null!=itsAlreadySelScanNoList)
			{
				aTreeSet.removeAll(itsAlreadySelScanNoList);
			}
			// Set-aside scans are removed from both the selection and the parents, and recorded
			// under the file name for the Load action's message.
			if(aOtherMassAnalyzerScanNoList.size()>0)
			{
				itsFileNameOtherMassAnalyzerScanNoMap.put(aSelFileName,aOtherMassAnalyzerScanNoList);
				aTreeSet.removeAll(aOtherMassAnalyzerScanNoList);				
				if(!isGlycoPeptideCase && !isStructNodeSel && aIsIdentifyMonoisotopeCheckBoxChecked){
					aParentScanNoTreeSet.removeAll(aOtherMassAnalyzerScanNoList);
				}
			}	
			// Files left with nothing are skipped entirely. So index i of the returned list and of
			// itsNewSelFileNameList refer to the same file, but not necessarily to tab i.
			if(!aTreeSet.isEmpty()) {
				aMap.put((String)itsScanFilePathList.get(aTableCount),new ArrayList(aTreeSet));
				itsSelectedScanDataObjList.add(aMap);			
				itsNewSelFileNameList.add(aSelFileName);		
				if(!isGlycoPeptideCase && !isStructNodeSel) {
				itsFileNameParentScanNoListMap.put((String)itsScanFilePathList.get(aTableCount),new ArrayList(aParentScanNoTreeSet));			
				itsFileNameChildParentScanNoListMap.put((String)itsScanFilePathList.get(aTableCount),aChildAndParentScanNoListMap);
				}
			}
		}
		return itsSelectedScanDataObjList;
	}




  /**
   * Converts the selected scans of each Thermo RAW file to mz/intensity peak data. The scan numbers
   * are written to a CSV file, the ThermoMSFileReader executable exports the scans to a text file,
   * and that file is then parsed.
   * Returns a map of file name to the list of scans that failed to parse.
   */
  public Map getMultiFileSelScanDataMap(final SGProgressBarDlg theSGProgressBarDlg)throws Exception {
    // Collects, per file name, the scans the parser could not read.
    Map aErrorScanMap = new LinkedHashMap();
    Map aScanDataMap = null;
    Map aMap = null;
    List aSelectedScanNoList = null;
    List aSelectedScanDataObjList = null;
    List aParentScanNoList = null;
    List aScanNoList = null;
    String aTempFileName ="";
    int aScanNo = -1, aTabIndex = -1;

    Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();

    int aSpectrumType = 1; // 1 - all peaks, 2 - peak tops; passed to the parser

    if(!isGlycoPeptideCase && !isStructNodeSel){
      // If no file in the selection has any already-loaded scan, the parser's new-profile lists
      // are gathered into itsToBeAddedInTreeProfileNoListsList.
      boolean isAnyProfileAlreadyLoaded = false;
      for(int i=0; i<itsSelectedScanDataObjList.size(); i++) {
        // The file name list, the selection list and the per-file combo and checkbox arrays are
        // read by the same index i, so they must line up. Every lookup name (the fid name for a fid
        // upload) needs an entry in itsAlreadyLoadedScanNoListMap, or size() is called on null.
        if(((List)itsAlreadyLoadedScanNoListMap.get(itsActualFidFileName.equals("") ? (String)itsNewSelFileNameList.get(i) : itsActualFidFileName)).size()>0){
          isAnyProfileAlreadyLoaded = true;
          break;
        }
      }
      if(!isAnyProfileAlreadyLoaded){
        itsToBeAddedInTreeProfileNoListsList = new ArrayList();
      }

      for(int i=0; i<itsSelectedScanDataObjList.size(); i++) {
        String aSelFileName = (String)itsNewSelFileNameList.get(i);
        aScanDataMap = (Map)itsScanDataMap.get(aSelFileName);

        aMap = (Map)itsSelectedScanDataObjList.get(i);
        Iterator it = aMap.keySet().iterator();
        // A map emptied by the profile-limit trim in the Load action has no key and is skipped.
        if(it.hasNext()){
          itsScanFilePath = (String)aMap.keySet().iterator().next();
          aSelectedScanNoList =  (ArrayList)aMap.get(itsScanFilePath);
          aParentScanNoList = (ArrayList)itsFileNameParentScanNoListMap.get(itsScanFilePath);
          aTempFileName = aSelFileName;
          aSelectedScanDataObjList = new ArrayList();
          ScanData aScanData = null;
          // Starts with the parents, then adds every selected scan not already present, and sorts
          // so that the scan number file is in ascending order.
          aScanNoList = new ArrayList(aParentScanNoList);
          for(int j=0; j < aSelectedScanNoList.size(); j++){
            aScanNo = ((Integer)aSelectedScanNoList.get(j)).intValue();
            if(!aScanNoList.contains(aScanNo)){
              aScanNoList.add(aScanNo);
            }
            aScanData = (ScanData)aScanDataMap.get(aScanNo);
            aSelectedScanDataObjList.add(aScanData);
            // These fields are overwritten for every scan, so the last scan's settings reach the
            // command. All scans of one tab received them from the same controls.
            itsIsToCentroidData = aScanData.getIsRAWFileToBeCentroided();
            itsIsProfileMode_LabelData_CustomPeakTops = aScanData.getIsProfileMode_LabelData_CustomPeakTops();
            itsCentroidPeakWidthValue = aScanData.getCentroidPeakWidth();
          }

          Collections.sort(aScanNoList);
          aTabIndex = (Integer)itsScanFilePathTabIndexMap.get(itsScanFilePath);
          // The label-data flag for the converter is false only when the combo is enabled, set to
          // all peaks, and peak tops is unchecked.
          if(itsProfileModeComboList[aTabIndex].isEnabled() && itsProfileModeComboList[aTabIndex].getSelectedItem().toString().equals(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM")) &&
              !itsLoadPeakTopsCheckBoxList[aTabIndex].isSelected()){
            itsIsProfileModeLabelData = false;
          }else{
            itsIsProfileModeLabelData = true;
          }

          // Writes one scan number per line into a CSV in the output folder. Its path and the
          // count of scan numbers are passed to the converter.
          final String aScanNosFilePath = itsTopFrame.getOutputFolder()+aSelFileName+MenuBundle.getValue("DOT_CSV");
          final int aScanNoListSize = aScanNoList.size();
          BufferedWriter aBufferedWriter = new BufferedWriter(new FileWriter(aScanNosFilePath));
          int aCounter = 0;
          while(aCounter < aScanNoList.size()){
            aBufferedWriter.write(((Integer)aScanNoList.get(aCounter)).toString()+"\n");
            aCounter++;
          }
          aBufferedWriter.close();

          final SGProgressBarDlg aSGProgBarDlg = new SGProgressBarDlg(itsParentFrame,MenuBundle.getValue("READING_THERMO_FILES"),"Reading file "+"\"" + aSelFileName+".raw"+"\"" + "...");
          aSGProgBarDlg.setModal(true);
          Dimension aDlgSize = theSGProgressBarDlg.getSize();
          // The progress dialog is placed from the screen size and the outer progress dialog's
          // size. A 1920x1080 screen and a 300x150 dialog give x = 1280 - 200 = 1080 and y =
          // (int)(720 - 83.3) = 636.
          int aHorzLocation = (int)(aParentSize.width/1.5 - aDlgSize.width/1.5);
          int aVertLocation = (int)(aParentSize.height/1.5 - aDlgSize.height/1.8);
          aSGProgBarDlg.setLocation(aHorzLocation, aVertLocation);

          final String aSelectedFileName = aSelFileName;
          // The converter runs on a worker thread while the modal progress dialog is shown. The
          // worker disposes that dialog when the process output ends or an exception is caught.
          Thread aThread = new Thread(){
            public void run(){
              try {
                String isCentroidedData = MenuBundle.getValue("NO_PARAMETER");
                String isProfileModeLabelData = MenuBundle.getValue("NO_PARAMETER");
                String isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("NO_PARAMETER");

                if(itsIsToCentroidData){
                  isCentroidedData = MenuBundle.getValue("YES_PARAMETER");
                }
                if(itsIsProfileMode_LabelData_CustomPeakTops){
                  isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("YES_PARAMETER");
                }
                if(itsIsProfileModeLabelData){
                  isProfileModeLabelData = MenuBundle.getValue("YES_PARAMETER");
                }

                String aFileSep   = System.getProperty("file.separator");
                String aUserDir   = System.getProperty("user.dir");
                String aOutputFileName = itsTopFrame.getOutputFolder()+aSelectedFileName+MenuBundle.getValue("TXT_EXTENTION");
                String aThermoExeName = aUserDir+aFileSep+MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME")+aFileSep+MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")+aFileSep+itsTopFrame.getThermoMSFileReaderExeName();

                // Runtime.exec(String) splits the command on whitespace and keeps the quotes; the
                // converter reads the quoted paths as one argument each. The program's own name
                // is given bare, as ProfileManager gives it for the scan headers.
                String  aCommand = aThermoExeName + " -getScansData "+ "\""+ itsScanFilePath+"\""+" -o "+"\""+aOutputFileName+"\"" + " -isCentroidedData " + isCentroidedData + " -CentroidPeakWidth "+itsCentroidPeakWidthValue + " -isProfileModeLabelData "+isProfileModeLabelData +
                                     " -isProfileMode_LabelData_CustomTopPeaks "+isProfileMode_LabelData_CustomTopPeaks + " -TotalScans "+ aScanNoListSize+" -ScanNos "+"\""+aScanNosFilePath +"\"";


                Process aProcess = Runtime.getRuntime().exec(aCommand);
                BufferedReader aInputStream = new BufferedReader(
                new InputStreamReader( aProcess.getInputStream() ) );
                String aStr = "";
                // drain the converter's output until it finishes
                while((aStr = aInputStream.readLine())!=null);

                // If the user stopped the run in the meantime, the worker deletes the text output
                // and the scan number file itself.
                if(isParsingStopped){
                  final File aOutputFile = new File(aOutputFileName);
                  if(aOutputFile.exists()){
                    aOutputFile.delete();
                  }
                  File aScanNoFilePath = new File(aScanNosFilePath);
                  if(aScanNoFilePath.exists()){
                    aScanNoFilePath.delete();
                  }
                }
              } catch (Exception theException) {
                theException.printStackTrace();
              }
              aSGProgBarDlg.dispose();

            }
          };

          aThread.start();
          aSGProgBarDlg.showSGProgressBarDlgForThermo();

          // Cancel on either progress dialog, or No on the converter's dialog, marks
          // isParsingStopped and stops the whole run with an exception.
          if(aSGProgBarDlg.getOption() == JOptionPane.CANCEL_OPTION || theSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION){
            isParsingStopped = true;
            throw new Exception ("Stopped by user - While Converting Raw File to Txt file...");
          }else if(aSGProgBarDlg.getOption() == JOptionPane.NO_OPTION){
            isParsingStopped = true;
            throw new Exception ("Stopped by user - While Converting Raw File to Txt file...");
          }
          // This path must name the same text file the converter was told to write through
          // getOutputFolder and TXT_EXTENTION.
          String aOutputLocation = System.getProperty("user.dir") +
                                   System.getProperty("file.separator") +
                                   MenuBundle.getValue("OUTPUT_FOLDER_NAME")+System.getProperty("file.separator");
          final File aOutputFile = new File(aOutputLocation+aSelFileName+".txt");

          // The tab index is looked up by file path and can differ from i.
          aTabIndex = (Integer)itsScanFilePathTabIndexMap.get(itsScanFilePath);
          // The monoisotope tolerance defaults to 0.005. When the tab's box is checked, the tab's
          // field value is used instead.
          double aToleranceValue = 0.005d;
          if(itsIdentifyMonoisotopeCheckBoxList[aTabIndex].isSelected()){
            aToleranceValue = itsToleranceDoubleFieldList[aTabIndex].getValue();
          }
          // Spectrum type 1 when the profile combo is enabled and set to all peaks, and 2
          // otherwise.
          if(itsProfileModeComboList[aTabIndex].isEnabled() && itsProfileModeComboList[aTabIndex].getSelectedItem().toString().equals(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM"))){
            aSpectrumType = 1;
          }else{
            aSpectrumType = 2;
          }

          // The parser receives the selected scans, the parents, the child-to-parents map, the
          // monoisotope settings and this tab's intensity filter.
          ThermoMZIntensityParser aThermoMZIntensityParser = new ThermoMZIntensityParser(aSelectedScanDataObjList,aScanDataMap, aTempFileName,theSGProgressBarDlg, itsProfileModule,
                                                                                         aParentScanNoList, (Map)itsFileNameChildParentScanNoListMap.get(itsScanFilePath),itsIdentifyMonoisotopeCheckBoxList[aTabIndex].isSelected(),
                                                                                         true, aToleranceValue, isAnyProfileAlreadyLoaded, itsIsRelIntensityPercentCheckList[aTabIndex], itsRelIntensityValueList[aTabIndex],
                                                                                         itsRelIntensityOperatorList[aTabIndex], aSpectrumType);
          List aErrorScanList = aThermoMZIntensityParser.parse(aOutputFile);
          if(!isAnyProfileAlreadyLoaded){
            itsToBeAddedInTreeProfileNoListsList.add(aThermoMZIntensityParser.getToBeAddedInTreeProfileNoList());
          }

          // A cancel during parsing also stops the whole run.
          if(aSGProgBarDlg.getOption() == JOptionPane.CANCEL_OPTION || theSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION){
            isParsingStopped = true;
            throw new Exception ("Stopped by user - While Parsing MZ/Intensity values...");
          }
          if(aErrorScanList.size() > 0){
            aErrorScanMap.put(aSelFileName,aErrorScanList);
          }
          // Both temporary files are deleted once the file has been parsed.
          if(aOutputFile.exists()){
            aOutputFile.delete();
          }

          File aScanNoInputFilePath = new File(aScanNosFilePath);
          if(aScanNoInputFilePath.exists()){
            aScanNoInputFilePath.delete();
          }

        }
      }
    }else{
      // Radio layout: only the selected scans are exported, with no parent list, and the parser is
      // built with the short constructor, without tolerance or intensity filter.
      for(int i=0; i<itsSelectedScanDataObjList.size(); i++) {
        String aSelFileName = (String)itsNewSelFileNameList.get(i);
        aScanDataMap = (Map)itsScanDataMap.get(aSelFileName);

        aMap = (Map)itsSelectedScanDataObjList.get(i);
        Iterator it = aMap.keySet().iterator();
        if(it.hasNext()){
          itsScanFilePath = (String)aMap.keySet().iterator().next();
          aSelectedScanNoList =  (ArrayList)aMap.get(itsScanFilePath);

          aTempFileName = aSelFileName;
          aSelectedScanDataObjList = new ArrayList();
          ScanData aScanData = null;
          for(int j=0; j < aSelectedScanNoList.size(); j++){
            aScanData = (ScanData)aScanDataMap.get(aSelectedScanNoList.get(j));
            aSelectedScanDataObjList.add(aScanData);

            itsIsToCentroidData = aScanData.getIsRAWFileToBeCentroided();
            itsIsProfileMode_LabelData_CustomPeakTops = aScanData.getIsProfileMode_LabelData_CustomPeakTops();
            itsCentroidPeakWidthValue = aScanData.getCentroidPeakWidth();
          }

          aTabIndex = (Integer)itsScanFilePathTabIndexMap.get(itsScanFilePath);
          if(itsProfileModeComboList[aTabIndex].isEnabled() && itsProfileModeComboList[aTabIndex].getSelectedItem().toString().equals(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM")) &&
              !itsLoadPeakTopsCheckBoxList[aTabIndex].isSelected()){
            itsIsProfileModeLabelData = false;
          }else{
            itsIsProfileModeLabelData = true;
          }

          final String aScanNosFilePath = itsTopFrame.getOutputFolder()+aSelFileName+MenuBundle.getValue("DOT_CSV");
          // The count passed to the converter is the number of selected scans only.
          final int aScanNoListSize = aSelectedScanNoList.size();
          BufferedWriter aBufferedWriter = new BufferedWriter(new FileWriter(aScanNosFilePath));
          int aCounter = 0;
          while(aCounter < aSelectedScanNoList.size()){
            aBufferedWriter.write(((Integer)aSelectedScanNoList.get(aCounter)).toString()+"\n");
            aCounter++;
          }
          aBufferedWriter.close();

          final SGProgressBarDlg aSGProgBarDlg = new SGProgressBarDlg(itsParentFrame,MenuBundle.getValue("READING_THERMO_FILES"),"Reading file "+"\"" + aSelFileName+".raw"+"\"" + "...");
          aSGProgBarDlg.setModal(true);
          Dimension aDlgSize = theSGProgressBarDlg.getSize();
          int aHorzLocation = (int)(aParentSize.width/1.5 - aDlgSize.width/1.5);
          int aVertLocation = (int)(aParentSize.height/1.5 - aDlgSize.height/1.8);
          aSGProgBarDlg.setLocation(aHorzLocation, aVertLocation);

          final String aSelectedFileName = aSelFileName;
          Thread aThread = new Thread(){
            public void run(){
              try {
                String isCentroidedData = MenuBundle.getValue("NO_PARAMETER");
                String isProfileModeLabelData = MenuBundle.getValue("NO_PARAMETER");
                String isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("NO_PARAMETER");

                if(itsIsToCentroidData){
                  isCentroidedData = MenuBundle.getValue("YES_PARAMETER");
                }
                if(itsIsProfileMode_LabelData_CustomPeakTops){
                  isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("YES_PARAMETER");
                }
                if(itsIsProfileModeLabelData){
                  isProfileModeLabelData = MenuBundle.getValue("YES_PARAMETER");
                }

                String aFileSep   = System.getProperty("file.separator");
                String aUserDir   = System.getProperty("user.dir");
                String aOutputFileName = itsTopFrame.getOutputFolder()+aSelectedFileName+MenuBundle.getValue("TXT_EXTENTION");
                String aThermoExeName = aUserDir+aFileSep+MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME")+aFileSep+MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")+aFileSep+itsTopFrame.getThermoMSFileReaderExeName();
                String  aCommand = aThermoExeName + " -getScansData "+ "\""+ itsScanFilePath+"\""+" -o "+"\""+aOutputFileName+"\"" + " -isCentroidedData " + isCentroidedData + " -CentroidPeakWidth "+itsCentroidPeakWidthValue + " -isProfileModeLabelData "+isProfileModeLabelData +
                                     " -isProfileMode_LabelData_CustomTopPeaks "+isProfileMode_LabelData_CustomTopPeaks + " -TotalScans "+ aScanNoListSize+" -ScanNos "+"\""+aScanNosFilePath +"\"";
                Process aProcess = Runtime.getRuntime().exec(aCommand);
                BufferedReader aInputStream = new BufferedReader(
                new InputStreamReader( aProcess.getInputStream() ) );
                String aStr = "";
                // drain the converter's output until it finishes
                while((aStr = aInputStream.readLine())!=null);

                if(isParsingStopped){
                  final File aOutputFile = new File(aOutputFileName);
                  if(aOutputFile.exists()){
                    aOutputFile.delete();
                  }
                  File aScanNoFilePath = new File(aScanNosFilePath);
                  if(aScanNoFilePath.exists()){
                    aScanNoFilePath.delete();
                  }
                }
              } catch (Exception theException) {
                theException.printStackTrace();
              }
              aSGProgBarDlg.dispose();

            }
          };

          aThread.start();
          aSGProgBarDlg.showSGProgressBarDlgForThermo();
          if(aSGProgBarDlg.getOption() == JOptionPane.CANCEL_OPTION || theSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION){
            isParsingStopped = true;
            throw new Exception ("Stopped by user - While Converting Raw File to Txt file...");
          }else if(aSGProgBarDlg.getOption() == JOptionPane.NO_OPTION){
            isParsingStopped = true;
            throw new Exception ("Stopped by user - While Converting Raw File to Txt file...");
          }
          String aOutputLocation = System.getProperty("user.dir") +
                                   System.getProperty("file.separator") +
                                   MenuBundle.getValue("OUTPUT_FOLDER_NAME")+System.getProperty("file.separator");
          final File aOutputFile = new File(aOutputLocation+aSelFileName+".txt");

          // No monoisotope or intensity settings are passed in this layout.
          ThermoMZIntensityParser aThermoMZIntensityParser = new ThermoMZIntensityParser(aSelectedScanDataObjList,aScanDataMap, aTempFileName,theSGProgressBarDlg, itsProfileModule);
          List aErrorScanList = aThermoMZIntensityParser.parse(aOutputFile);
          if(aSGProgBarDlg.getOption() == JOptionPane.CANCEL_OPTION || theSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION){
            isParsingStopped = true;
            throw new Exception ("Stopped by user - While Parsing MZ/Intensity values...");
          }
          if(aErrorScanList.size() > 0){
            aErrorScanMap.put(aSelFileName,aErrorScanList);
          }
          if(aOutputFile.exists()){
            aOutputFile.delete();
          }

          File aScanNoInputFilePath = new File(aScanNosFilePath);
          if(aScanNoInputFilePath.exists()){
            aScanNoInputFilePath.delete();
          }

        }
      }
     }
      // An empty map means every scan of every file was parsed.
      return aErrorScanMap;
  }

   
 
   
    
    
    
    
    
    
    
    
    
    
    
    
   
    public List getToBeAddedInTreeProfileNoListsList()
    {
        return itsToBeAddedInTreeProfileNoListsList;
    }

    /**
     * Creates data vector for table data.
     *
     * @return data vector
     */
    private Vector createRowVector()
    {
        Vector aRowDataVector = new Vector();
        Iterator aIterator = itsScanDataMap.keySet().iterator();

        DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
        Integer aScanNo = null;
        ScanData aScanData = null;

        while (aIterator.hasNext())
        {
            Vector aRowVector = new Vector();
            // The key is converted through its string form to an Integer, which is also used to
            // look up the ScanData.
            aScanNo = new Integer(aIterator.next().toString());
            aScanData = (ScanData)itsScanDataMap.get(aScanNo);

            aRowVector.add(aScanNo + "");

            if (aScanData.getMSLevel() > 0)
            {
                aRowVector.add(new Integer(aScanData.getMSLevel()) + "");
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getPrecursorMZ() > 0)
            {
                aRowVector.add(new Double(aScanData.getPrecursorMZ()).
                    toString());
            }
            else
            {
                aRowVector.add("");
            }

            // The charge list is shown without brackets, so [2, 3] becomes "2, 3". The default
            // charge is shown only when the list is not empty.
            if (aScanData.getChargeStateList() != null)
            {
                String aChargeListString =  aScanData.getChargeStateList()
                                                     .toString().
                trim();
                aChargeListString = aChargeListString.substring(1,
                        aChargeListString.length() - 1);
                aRowVector.add(aChargeListString);

                if (!aScanData.getChargeStateList().isEmpty())
                {
                    aRowVector.add(aScanData.getDefaultChargeState() + "");
                }
                else
                {
                    aRowVector.add("");
                }
            }
            else
            {
                aRowVector.add("");
                aRowVector.add("");
            }

            aRowVector.add(aScanData.getThermoMassAnalyzerType());

            if (aScanData.getRetentionTime() > 0)
            {
                aRowVector.add(aDecimalFormat.format(aScanData.getRetentionTime()));
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getBasePeakIntensity() > 0)
            {
                aRowVector.add(aDecimalFormat.format(aScanData.getBasePeakIntensity()));
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getTotalIonCurrent() > 0)
            {
                aRowVector.add(aDecimalFormat.format(aScanData.getTotalIonCurrent()));
            }
            else
            {
                aRowVector.add("");
            }
            
            // Normal layout: a row is pre-checked when its scan is already loaded. Radio layout:
            // each row gets its own radio joined into the shared button group, so only one can be
            // selected.
            if(!isGlycoPeptideCase && !isStructNodeSel)
            {
                if (itsAlreadySelScanNoList.contains(aScanNo))
                {
                    aRowVector.add(new Boolean(true));
                }
                else
                {
                    aRowVector.add(new Boolean(false));
                }
            }
            else
            {
                itsRadioButton = new JRadioButton();
                itsRadioButton.setBackground(Color.white);
                itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
                itsRadioButton.addActionListener(new RadioButtonListener());
                aRowVector.add(itsRadioButton);
                itsRadioButtonGroup.add(itsRadioButton);
            }
            
            // With show-only on, only MS level 2 rows are added here.
            if(itsShowOnlyRadioButton.isSelected())
            {
                if(aScanData.getMSLevel() == 2)
                {
                    aRowDataVector.add(aRowVector);
                }
            }
            else
            {
                aRowDataVector.add(aRowVector);
            }            
        }

        return aRowDataVector;
    }
    
    private Vector createRowVector(Map theScanDataMap, List theAlreadySelScanNoList, String theFileName )
    {
        // Builds the rows of one file's table. It also records per file whether an MS1 scan
        // exists, and blanks the charge cells when the first charge is "0". In the normal layout
        // it appends three more values after the selection column: precursor m/z, charge list and
        // default charge.
        Vector aRowDataVector = new Vector();
        Iterator aIterator = theScanDataMap.keySet().iterator();

        DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
        Integer aScanNo = null;
        ScanData aScanData = null;

        while (aIterator.hasNext())
        {
            Vector aRowVector = new Vector();
            aScanNo = new Integer(aIterator.next().toString());
            aScanData = (ScanData)theScanDataMap.get(aScanNo);

            aRowVector.add(aScanNo + "");

            
            if (aScanData.getMSLevel() > 0)
            {    
                aRowVector.add(new Integer(aScanData.getMSLevel()) + "");
                
                // Once an MS1 scan is seen the flag stays true. Every later scan with a level
                // writes the current flag, so the file's final entry is true if any MS1 scan
                // exists.
                if(aScanData.getMSLevel() == 1 && !aIsMSLevelOne)
                {
                    aIsMSLevelOne = true;     
                    itsMSLevelMapForLCMS.put(theFileName,aIsMSLevelOne);
                }
                else
                {                                      
                    itsMSLevelMapForLCMS.put(theFileName,aIsMSLevelOne);
                }               
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getPrecursorMZ() > 0)
            {
                aRowVector.add(new Double(aScanData.getPrecursorMZ()).
                    toString());
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getChargeStateList() != null && 
                !aScanData.getChargeStateList().isEmpty())
            {
                List aList = aScanData.getChargeStateList();   
                // A first charge of "0" means no charge is known, so both charge cells stay blank.
                if(aList.get(0).equals("0"))
                {
                    aRowVector.add("");
                    aRowVector.add("");
                }
                else
                {
                    String aChargeListString =  aScanData.getChargeStateList()
                    .toString().
                    trim();
                    aChargeListString = aChargeListString.substring(1,
                            aChargeListString.length() - 1);
                    aRowVector.add(aChargeListString);
                    if (!isGlycoPeptideCase && !isStructNodeSel)
                    { 
                        if (!aScanData.getChargeStateList().isEmpty())
                        {
                            aRowVector.add(new String(aScanData.getDefaultChargeState() + ""));
                        }
                        else
                        {
                            aRowVector.add("");
                        }
                    }
                }               
            }
            else
            {
                aRowVector.add("");
                if (!isGlycoPeptideCase && !isStructNodeSel)
                {
                    aRowVector.add("");
                }
            }

            aRowVector.add(aScanData.getThermoMassAnalyzerType());

            if (aScanData.getRetentionTime() > 0)
            {
                aRowVector.add(aDecimalFormat.format(aScanData.getRetentionTime()));
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getBasePeakIntensity() > 0)
            {
                aRowVector.add(aDecimalFormat.format(aScanData.getBasePeakIntensity()));
            }
            else
            {
                aRowVector.add("");
            }

            if (aScanData.getTotalIonCurrent() > 0)
            {
                aRowVector.add(aDecimalFormat.format(aScanData.getTotalIonCurrent()));
            }
            else
            {
                aRowVector.add("");
            }
            
            if(!isGlycoPeptideCase && !isStructNodeSel)
            {
                // Checked when the scan is already loaded. A missing list leaves every row
                // unchecked.
                if (theAlreadySelScanNoList != null && theAlreadySelScanNoList.contains(aScanNo))
                {
                    aRowVector.add(new Boolean(true));
                }
                else
                {
                    aRowVector.add(new Boolean(false));
                }
               // These values fill columns 10 to 12, past the 10 named columns.
               // resetTableModel(true) copies them back into columns 2 to 4.
               if (aScanData.getPrecursorMZ() > 0)
                {
                    aRowVector.add(new Double(aScanData.getPrecursorMZ()).
                        toString());
                }
                else
                {
                    aRowVector.add("");
                }

                if (aScanData.getChargeStateList() != null && 
                    !aScanData.getChargeStateList().isEmpty())
                {
                    List aList = aScanData.getChargeStateList();   
                    if(aList.get(0).equals("0"))
                    {
                        aRowVector.add("");
                        aRowVector.add("");
                    }
                    else
                    {
                        String aChargeListString =  aScanData.getChargeStateList()
                        .toString().
                        trim();
                        aChargeListString = aChargeListString.substring(1,
                                aChargeListString.length() - 1);
                        aRowVector.add(aChargeListString);
                        if (!aScanData.getChargeStateList().isEmpty())
                        {
                            aRowVector.add(aScanData.getDefaultChargeState());
                        }
                        else
                        {
                            aRowVector.add("");
                        }
                    }
                }
                else
                {
                    aRowVector.add("");
                    aRowVector.add("");
                }
                
            }
            else
            {
                itsRadioButton = new JRadioButton();
                itsRadioButton.setBackground(Color.white);
                itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
                itsRadioButton.addActionListener(new RadioButtonListener());
                // In the radio layout the already-loaded scan starts selected.
                if (theAlreadySelScanNoList != null && theAlreadySelScanNoList.contains(aScanNo))
                {
                    itsRadioButton.setSelected(true);
                }
                else
                {
                    itsRadioButton.setSelected(false);
                }
                
                aRowVector.add(itsRadioButton);
                itsRadioButtonGroup.add(itsRadioButton);
            }
                
                       
            // With show-only on, a row is kept only when its MS level equals itsMSType.
            if(itsShowOnlyRadioButton.isSelected())
            {
                if(aScanData.getMSLevel() == itsMSType)
                {
                    aRowDataVector.add(aRowVector);
                }
            }
            else
            {
                aRowDataVector.add(aRowVector);
            }            
        }

        return aRowDataVector;
    }
    
    private boolean isCheckboxesSelcted()
    {
        // Returns true at the first checked selection cell, in any table in multi-file mode or in
        // the single table. Returns false when none is checked.
        boolean isChekBoxesSelected = false;

        if(itsIsMultipleFileUpload)
        {
            for(int aSelIndex = 0; aSelIndex < itsTablesList.size() ; aSelIndex++)
            {
                JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
                 
                for (int i = 0; 
                    i < ((PDefaultTableModel)(aScanTable).getModel()).getDataVector().size();
                    i++)
                {
                    if ((aScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().
                                trim().
                                equals("true")))
                    {
                        return true;
                    }
                }
            }           
        }
        else
        {
            for (int i = 0; i < ((PDefaultTableModel)itsScanTable.getModel()).
                                        getDataVector().
                                        size(); i++)
            {
                if (itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim().
                            equals("true"))
                {
                    return true;
                }
            }            
        }

        return isChekBoxesSelected;
    }
    
    private boolean isRadioBttnSel()
    {
        // Like isCheckboxesSelcted, but the radio layout tests the radio in column 8 instead of
        // the checkbox.
        boolean isRadioBttnSel = false;
         
        if(itsIsMultipleFileUpload)
        {
            for(int aSelIndex = 0; aSelIndex < itsTablesList.size() ; aSelIndex++)
            {
                JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
                 
                for (int i = 0; 
                    i < ((PDefaultTableModel)(aScanTable).getModel()).getDataVector().size();
                    i++)
                {
                    if(!isGlycoPeptideCase && !isStructNodeSel)
                    {
                        if ((aScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().
                                trim().
                                equals("true")))
                        {
                            return true;
                        }
                    }
                    else
                    {
                        if(((JRadioButton)aScanTable.getModel().getValueAt(i, 8)).isSelected())
                        {
                            return true;
                        }
                    }
                }
            }           
        }
        else
        {
            for (int i = 0; i < ((PDefaultTableModel)itsScanTable.getModel()).
                                        getDataVector().
                                        size(); i++)
            {
                if(!isGlycoPeptideCase && !isStructNodeSel)
                {
                    if (itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim().
                                equals("true"))
                    {
                        return true;
                    }
                }
                else
                {
                    if(((JRadioButton)itsScanTable.getModel().getValueAt(i, 8)).isSelected() )
                    {
                        return true;
                    }
                }
            }            
        }

        return isRadioBttnSel;
    }
    
    private JTable createTableForGlycoPeptideCase(JTable theTable)
    {
        // Prepares a table for radio selection. The renderer sets each radio from the row's
        // selection state, so mouse presses, drags and key events repaint the dialog to keep the
        // radios in step with the selected row.
        JTable aGlycoPeptideTable = theTable;
        aGlycoPeptideTable.addMouseListener(new java.awt.event.MouseAdapter()
            {
                public void mousePressed(java.awt.event.MouseEvent theMouseEvent)
                {
                    LoadThermoRAWScanDialog.this.repaint();
                }
            });

        aGlycoPeptideTable.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
            {
                public void mouseDragged(java.awt.event.MouseEvent theMouseEvent)
                {
                    LoadThermoRAWScanDialog.this.repaint();
                }
            });

        aGlycoPeptideTable.addKeyListener(new KeyAdapter()
            {
                public void keyReleased(KeyEvent e)
                {
                    LoadThermoRAWScanDialog.this.repaint();
                }

                public void keyPressed(KeyEvent e)
                {
                    LoadThermoRAWScanDialog.this.repaint();
                }
            });
 
        aGlycoPeptideTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
        
        aGlycoPeptideTable.getTableHeader().setReorderingAllowed(false);

        // The radio column is found by its header name, which is the spectrum column.
        aGlycoPeptideTable.getColumn( MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM")).
                            setCellEditor(new RadioButtonEditor(new JCheckBox()));
   
        aGlycoPeptideTable.getColumn( MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM")).
                            setCellRenderer(new RadioButtonRenderer());         

        return aGlycoPeptideTable;
    }
    
    public boolean isLoadScan()
    {
        return isLoadScan;
    }

    public void setIsLoadScan( boolean theIsLoadScan )
    {
        this.isLoadScan = theIsLoadScan;
    }
    
    class RadioButtonRenderer implements TableCellRenderer 
    {
        /**
         * Renders the JRadioButton stored as the cell value and sets its selected state from
         * whether the row is selected. Because the stored object itself is changed, painting is
         * what moves the radio selection that getSelectedScanNumberList later reads.
         */
        public Component getTableCellRendererComponent( JTable table, 
                                                        Object value, 
                                                        boolean isSelected,
                                                        boolean hasFocus, 
                                                        int row, 
                                                        int column)
        {
            if (value == null)
            {
                return null;
            }
 
            if(isSelected == true)
            {
                ((JRadioButton) value).setBackground(table.getSelectionBackground());
                ((JRadioButton) value).setSelected(true);
            }
            else
            {
                ((JRadioButton) value).setBackground(Color.white);
                ((JRadioButton) value).setSelected(false);
            }
            return (Component) value;
        }
    }
    
    class RadioButtonEditor extends DefaultCellEditor 
    {
        /**
         * Returns the stored radio itself as both the editor component and the value, so editing
         * leaves the same object in the model.
         */
        private JRadioButton button;
        public RadioButtonEditor(JCheckBox checkBox)
        {
            super(checkBox);
        }
        
        public Component getTableCellEditorComponent(   JTable table, 
                                                        Object value,
                                                        boolean isSelected, 
                                                        int row, 
                                                        int column)
        {
            if (value == null)
            {
                return null;
            }
            button = (JRadioButton) value;
              return (Component) value;
        }
        public Object getCellEditorValue() {
            return button;
        }       
    }
    
    public class RadioButtonListener implements ActionListener 
    {
        /**
         * Repaints and highlights the clicked radio with the table's selection colour.
         */
        public void actionPerformed(ActionEvent actionEvent) 
        {
            LoadThermoRAWScanDialog.this.repaint();   
            if(LoadThermoRAWScanDialog.this.itsScanTable != null)
            {
                ((JRadioButton)actionEvent.getSource()).
                    setBackground(
                      LoadThermoRAWScanDialog.this.itsScanTable.getSelectionBackground());
            }
        }
    }





    /**
     * Runs on every tab change. It first refuses to leave a tab whose tolerance is invalid, then
     * points the current-control fields at the new tab's controls.
     */
    class LoadScanTabbedPaneListener implements ChangeListener {

        public void stateChanged(ChangeEvent changeEvent) {
            if(!isGlycoPeptideCase && !isStructNodeSel && itsPreviousSelectedTabIndex != -1 && itsIdentifyMonoisotopeCheckBox.isSelected()) {
                String aToleranceValue = itsToleranceDoubleField.getText(); 
                // An empty or lone "." tolerance sends the pane back to the previous tab, and
                // validateText reports the problem.
                if(aToleranceValue.length() == 0 || aToleranceValue.equals(".")) {
                    ((JTabbedPane)changeEvent.getSource()).setSelectedIndex(itsPreviousSelectedTabIndex);
                    itsToleranceDoubleField.validateText();                    
                    return;
                }                                    
                float aToleranceFloatValue = Float.parseFloat(aToleranceValue);
                // A tolerance outside the field's own minimum and maximum also sends the pane
                // back.
                if(aToleranceFloatValue < itsToleranceDoubleField.getMinimumValue() || aToleranceFloatValue > itsToleranceDoubleField.getMaximumValue()) {
                    ((JTabbedPane)changeEvent.getSource()).setSelectedIndex(itsPreviousSelectedTabIndex);
                    itsToleranceDoubleField.validateText();  
                    return;
                }
            }
            // After this, the actions branches that use the single fields act on the newly
            // selected tab.
            itsMSTypeCombo = itsMsTypeComboList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            itsProfileModeRbt = itsProfileModeRBtnList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            itsProfileModeCombo = itsProfileModeComboList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            itsCentroidModeRbt = itsCentroidModeRBtnList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            itsPeakWidthTxtField = itsPeakWidthTxtFieldList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            itsProfileModeRbt.addActionListener(itsBtnListener);
            itsCentroidModeRbt.addActionListener(itsBtnListener);
            itsLoadPeakTopsCheckBox = itsLoadPeakTopsCheckBoxList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            itsProfileModeCombo.addActionListener(itsBtnListener);
            itsLoadPeakTopsCheckBox.addActionListener(itsBtnListener);
            itsMSTypeCombo.addActionListener(itsBtnListener);
            if(!isGlycoPeptideCase && !isStructNodeSel) {
                itsIdentifyMonoisotopeCheckBox = itsIdentifyMonoisotopeCheckBoxList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
                itsIdentifyMonoisotopeCheckBox.addActionListener(itsBtnListener);
                itsToleranceLabel = itsToleranceLabelList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
                itsToleranceDoubleField = itsToleranceDoubleFieldList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
            }
            if (itsIsSelectAll != null && (isGlycoPeptideCase ||isStructNodeSel) ) {
                // In the glycopeptide or structure-node case, label the button by whether all rows of the selected tab are selected.
                if(itsIsSelectAll[itsTabbedPane.getSelectedIndex()]) {
                    itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
                } else {
                    itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);   
                }
            }
            // Remembered so that the next change can go back to this tab.
            itsPreviousSelectedTabIndex =((JTabbedPane)changeEvent.getSource()).getSelectedIndex();
        }    
    }

    private JPanel createTopPanel() {

        // Builds the Apply panel for default precursor m/z and charge. Both fields take their
        // bounds from a default GlycoPeptideSearchParameters, and both start empty.
        GlycoPeptideSearchParameters aGSParam = new GlycoPeptideSearchParameters();

        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BorderLayout());
        aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("APPLY_PANEL_BORDER_LBL")));

        try {
            Dimension aTxtFldDimension = new Dimension(70, 20);                 

            itsApplyButton = new JButton(MenuBundle.getValue("APPLY_BTN_LABEL"));
            itsApplyButton.setMnemonic(KeyEvent.VK_Y);
            itsApplyButton.addActionListener(itsBtnListener);
            itsApplyButton.setPreferredSize(aTxtFldDimension);

            itsChargedStateTextFld = new IntegerField(aGSParam.getChargeStateMin(), aGSParam.getChargeStateMin(), Integer.MAX_VALUE,
                    Integer.MAX_VALUE, false);
            itsChargedStateTextFld.setText("");			
            itsChargedStateTextFld.setPreferredSize(aTxtFldDimension);		
            		
            itsPrecursorIonTxtFld = new FloatField(aGSParam.getMYZ_min(), aGSParam.getMYZ_min(),
                    aGSParam.getMYZ_max(), aGSParam.getMYZ_max(), 8);
            itsPrecursorIonTxtFld.setText(""); 
            itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);
           
            itsPrecsrIonLbl = new JLabel( "<HTML>" + MenuBundle.getValue("PARENT_ION_MBYZ_DLG") + ":");
            itsPrecsrIonLbl.setDisplayedMnemonic('M');
            itsPrecsrIonLbl.setLabelFor(itsPrecursorIonTxtFld);
			
            itsChargeStateLbl = new JLabel(MenuBundle.getValue("CHARGED_STATE") + ":");
            itsChargeStateLbl.setDisplayedMnemonic('G');
            itsChargeStateLbl.setLabelFor(itsChargedStateTextFld);
            
            JPanel aTxtPanel = new JPanel(new GridLayout(1, 3));
            JPanel aPrecIonTxtFldPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));  
            aPrecIonTxtFldPanel.add(itsPrecsrIonLbl);
            aPrecIonTxtFldPanel.add(itsPrecursorIonTxtFld);
            aTxtPanel.add(aPrecIonTxtFldPanel);

            JPanel aChargeStateTxtFldPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
            aChargeStateTxtFldPanel.add(Box.createRigidArea(new Dimension(8, 20)));
            aChargeStateTxtFldPanel.add(itsChargeStateLbl);
            aChargeStateTxtFldPanel.add(itsChargedStateTextFld);
            aTxtPanel.add(aChargeStateTxtFldPanel);
            
            JPanel aBTNPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aBTNPanel.add(itsApplyButton);
            aTxtPanel.add(aBTNPanel);
			
            aPanel.add(aTxtPanel, BorderLayout.WEST);
            aPanel.add(Box.createRigidArea(aTxtFldDimension), BorderLayout.CENTER);

        } catch (Exception theExc) {
            theExc.printStackTrace();
        }
        return aPanel;
    }


    private void resetTableModel(boolean isForResetBtn) {
        // With false (Apply), the typed m/z and charge fill only blank cells of the selected tab.
        // For example, m/z 500.5 and charge 2 put "500.5" into blank precursor cells and "2" into
        // both charge columns of rows with a blank default charge. With true (Reset), the hidden
        // columns 10 to 12 are copied back into columns 2 to 4.
        double aPreIonMz = 0.0;  
        int aCState = 0;
        String aPIMz = "";
        String aChargeState = "";

        if(!isForResetBtn) {
            aPIMz =  itsPrecursorIonTxtFld.getText();
            aChargeState = itsChargedStateTextFld.getText();

            try {
                // A charge below 1 is refused with a message. A parse failure is only printed, and
                // the validateText checks below then decide.
                if(aChargeState.length() > 0 && Integer.parseInt(aChargeState) < 1 ) {
                    JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsChargedStateTextFld.requestFocus();
                    return;
                }

            }catch(Exception theE) {
                theE.printStackTrace();
            }


            // With both fields empty, Apply changes nothing.
            if (aPIMz.length() == 0 && aChargeState.length() == 0) {
                return;
            } else if(aPIMz.length() > 0 && !itsPrecursorIonTxtFld.validateText()) {
                return;
            } else if(aChargeState.length() > 0 && !itsChargedStateTextFld.validateText()) {
                return;
            }

            if(aPIMz.length() > 0) {
                aPreIonMz = Double.parseDouble(aPIMz);
            }
            if(aChargeState.length() > 0) {
                aCState = Integer.parseInt(aChargeState);
            }
        }
      		
        int aSelIndex = itsTabbedPane.getSelectedIndex();		
        JTable aScanTable = (JTable)(itsTablesList.get(aSelIndex));
        // Commits a pending edit first, so typed cells count as not blank.
        updateCellEditedValue_IfAny(aScanTable);

        for(int aI = 0; aI < aScanTable.getModel().getRowCount(); aI++) {
            if(!isForResetBtn) {
                String aDefPreIonMz = aScanTable.getModel().getValueAt(aI, 2).toString();
                // Only a blank precursor cell is filled, and only when a non-zero m/z was typed.
                if(aDefPreIonMz.trim().length() < 1 && aPreIonMz != 0.0) {
                    aScanTable.getModel().setValueAt(aPIMz + "", aI, 2);
                }
				

                String aDefChargeSt = aScanTable.getModel().getValueAt(aI, 4).toString();
                // Both the file charge column and the default charge column receive the typed
                // charge.
                if(aDefChargeSt.trim().length() < 1 && aCState != 0) {
                    aScanTable.getModel().setValueAt(aChargeState + "", aI, 4);
                    aScanTable.getModel().setValueAt(aChargeState + "", aI, 3);
                }
            } else {
                // The original values saved by createRowVector(Map, ...) restore both charge
                // columns and the precursor m/z.
                String aDefPreIonMz = aScanTable.getModel().getValueAt(aI, 10).toString();
                String aDefChargeStListStr = aScanTable.getModel().getValueAt(aI, 11).toString();
                String aDefChargeSt = aScanTable.getModel().getValueAt(aI, 12).toString();
                aScanTable.getModel().setValueAt(aDefChargeSt, aI, 4);
                aScanTable.getModel().setValueAt(aDefChargeStListStr, aI, 3);
                aScanTable.getModel().setValueAt(aDefPreIonMz, aI, 2);
            }	
        }
		
        ((PDefaultTableModel)aScanTable.getModel()).fireTableDataChanged();
    }


    public void setTableHeaderProperties(JTable theTable) {

        // Normal layout only: locks the column order, lets the model listen to header clicks for
        // sorting, and gives every column except 3 the arrow header renderer.
        if (!isGlycoPeptideCase && !isStructNodeSel) {

            theTable.getTableHeader().setReorderingAllowed(false);
            ((PDefaultTableModel)theTable.getModel()).addHeaderListener(theTable.getTableHeader());
            SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)theTable.getModel()).getHeaderRenderer();

            for(int i = 0; i < theTable.getModel().getColumnCount(); i++) {
               if (i != 3) {  // Column 3 keeps its default header renderer
                  theTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
                  aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
               }
           }
        }
    }


    private JPanel createOKCancelButtonPanel() {
        // These buttons replace any Load and Cancel buttons made earlier. The Load button made
        // here becomes the default button in initGUI.
        itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_BTTN"));
        itsLoadScanButton.setMnemonic(KeyEvent.VK_L);
        itsLoadScanButton.addActionListener(itsBtnListener);

        itsCancelButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"));
        itsCancelButton.setMnemonic(KeyEvent.VK_C);
        itsCancelButton.addActionListener(itsBtnListener);

        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));

        JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aTempPanel.add(itsLoadScanButton);
        aTempPanel.add(itsCancelButton);
        itsHelpBtn = new JButton(MenuBundle.getValue("HELP"));
        itsHelpBtn.addActionListener(itsBtnListener);
        itsHelpBtn.setMnemonic(KeyEvent.VK_H);
        itsHelpBtn.setPreferredSize(itsCancelButton.getPreferredSize());
        aTempPanel.add(itsHelpBtn);
        
        // The all-profiles select button exists only in the normal layout with more than one tab.
        if(!isGlycoPeptideCase  && !isStructNodeSel  && itsTabbedPane != null && itsTabbedPane.getTabCount() > 1) {
      
            itsSelectAllScansProfileButton = new JButton(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
            itsSelectAllScansProfileButton.setActionCommand(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
            itsSelectAllScansProfileButton.addActionListener(itsBtnListener);

            JPanel aLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aLeftPanel.add(itsSelectAllScansProfileButton);
            aButtonPanel.add(aLeftPanel);
        } 
        aButtonPanel.add(aTempPanel);
        return aButtonPanel;
    }


    /**
     * Creates the button panel of the given tab
     * @param theTabNo index of the tab
     * @return the button panel
     */
    private JPanel createTabSpecificBtnPanel(int theTabNo){
        //Monoisotope identification
        JCheckBox aIdentifyMonoisotopeCheckBox = new JCheckBox(MenuBundle.getValue("IDENTIFY_MONOISOTOPE"));
        // Builds the bottom panel of one tab: monoisotope tolerance, Specify Range, Select All,
        // Clear All and LC-MS controls, each with its own per-tab slot.
        aIdentifyMonoisotopeCheckBox.setMnemonic(KeyEvent.VK_I);
        JLabel aToleranceLabel = new JLabel(MenuBundle.getValue("TOLERANCE_LBL")+" "+MenuBundle.getValue("PLUS_MINUS"));
        aToleranceLabel.setDisplayedMnemonic(KeyEvent.VK_O);
        aToleranceLabel.setEnabled(false);
        DoubleField aToleranceDoubleField = null;
        try {
            aToleranceDoubleField = new DoubleField(5.0E-03, 0.0, 0.5, 0.005, 7);
            aToleranceDoubleField.setColumns(6);
            aToleranceDoubleField.setEnabled(false);
        } catch (Exception theException) {
            theException.printStackTrace();
        }
        aToleranceLabel.setLabelFor(aToleranceDoubleField);
        // Stored at the tab's index. The current fields are then pointed at tab 0, the tab shown
        // first.
        itsIdentifyMonoisotopeCheckBoxList[theTabNo] = aIdentifyMonoisotopeCheckBox;
        itsToleranceLabelList[theTabNo] = aToleranceLabel;
        itsToleranceDoubleFieldList[theTabNo] = aToleranceDoubleField;
        itsIdentifyMonoisotopeCheckBox = itsIdentifyMonoisotopeCheckBoxList[0];
        itsIdentifyMonoisotopeCheckBox.addActionListener(itsBtnListener);
        itsToleranceLabel = itsToleranceLabelList[0];
        itsToleranceDoubleField = itsToleranceDoubleFieldList[0];
        itsSelectAllButton=new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
        JButton aSelectAllButton=new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
        aSelectAllButton.setMnemonic(KeyEvent.VK_A);
        // Select All and Clear All carry their labels as action commands, so they reach the
        // matching actions branches for the selected tab.
        aSelectAllButton.addActionListener(itsBtnListener);
        //Clear all button
        JButton aClearAllButton=new JButton(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
        aClearAllButton.setMnemonic(KeyEvent.VK_E);
        aClearAllButton.addActionListener(itsBtnListener);
        //LC MS Peak detection
        itsLCMSPeakDetectionCheckBox=new JCheckBox();
        itsLCMSPeakDetectionCheckBox.setActionCommand(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));
        JCheckBox aLCMSPeakDetectionCheckBox=new JCheckBox();
        aLCMSPeakDetectionCheckBox.setActionCommand(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));
        aLCMSPeakDetectionCheckBox.setMnemonic(KeyEvent.VK_C);
        aLCMSPeakDetectionCheckBox.addActionListener(itsBtnListener);
        // Added in tab order, so the list index matches the tab index.
        itsLCMSCheckBoxList.add(aLCMSPeakDetectionCheckBox);

        itsLCMSPeakDetectionButton=new JButton(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));
        JButton aLCMSPeakDetectionButton=new JButton(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));
        aLCMSPeakDetectionButton.setMnemonic(KeyEvent.VK_L);
        // Stays disabled until the tab's LC-MS box is checked and the file has an MS1 scan.
        aLCMSPeakDetectionButton.setEnabled(false);
        aLCMSPeakDetectionButton.addActionListener(itsBtnListener);
        itsLCMSButtonList.add(aLCMSPeakDetectionButton);
        //Load templates list
        String aLCMSPeakFolderPath =    (System.getProperty("user.dir")
                                        +System.getProperty("file.separator")
                                        +FileBundle.getValue("TEMPLATES_FOLDER")
                                        +System.getProperty("file.separator")
                                        +FileBundle.getValue("LCMS_SEARCH_FOLDER")
                                        +System.getProperty("file.separator")
                                        +FileBundle.getValue("PEAK_DETECTION_PICKING"));
        // The template names are read from the peak detection templates folder under the working
        // directory.
        itsTemplateNamesList = Utility.getFileNamesList(new File(aLCMSPeakFolderPath));

        new StringBuilder();
        aLCMSPeakDetectionButton.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // Saves accepted parameters under the selected tab's file name. Cancelling
                    // this dialog changes nothing.
                    String aFileName = itsSelFileNameList.get(itsTabbedPane.getSelectedIndex()).toString();
                    LCMSPeakDetectionAndPickingDialog itsLCMSDataAnalysisDlg = new LCMSPeakDetectionAndPickingDialog(
                                itsTopFrame,
                                aFileName,
                                itsTemplateNamesList,
                                FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"),
                                true,
                                false);
                    if(itsLCMSDataAnalysisDlg.showDlg() == 0){
                        itsLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter().getPeakDetectionAndPickingParameters().setProfileName(aFileName);
                        itsLCMSBeforeFileLoadingObjectMap.put(aFileName,itsLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter());
                    }
                }
            }
        );
        JPanel aLCMSPeakDetectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        aLCMSPeakDetectionPanel.add(new JLabel());
        aLCMSPeakDetectionPanel.add(aLCMSPeakDetectionCheckBox);
        aLCMSPeakDetectionPanel.add(aLCMSPeakDetectionButton);
        //Reset button
        JButton aResetButton=new JButton(MenuBundle.getValue("RESET"));
        aResetButton.setMnemonic(KeyEvent.VK_R);
        aResetButton.addActionListener(itsBtnListener);
        aResetButton.setPreferredSize(aSelectAllButton.getPreferredSize());
        //Specify Range button
        JButton aSpecifyRangeButton=new JButton(MenuBundle.getValue("SPECIFY_RANGE"));
        aSpecifyRangeButton.addActionListener(itsBtnListener);
        aSpecifyRangeButton.setMnemonic(KeyEvent.VK_F);

        //Panel for all tabs
        JPanel aTolerancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTolerancePanel.add(aToleranceLabel);
        aTolerancePanel.add(aToleranceDoubleField);
        JPanel aIdentifyMonoisotopePanel = new JPanel();
        aIdentifyMonoisotopePanel.setLayout(new BoxLayout(aIdentifyMonoisotopePanel, BoxLayout.X_AXIS));
        aIdentifyMonoisotopePanel.add(aIdentifyMonoisotopeCheckBox);
        aIdentifyMonoisotopePanel.add(Box.createHorizontalStrut(15));
        aIdentifyMonoisotopePanel.add(aTolerancePanel);

        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new BoxLayout(aButtonPanel,BoxLayout.X_AXIS));
        JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aTempPanel.add(aSpecifyRangeButton);
        aTempPanel.add(aSelectAllButton);
        aTempPanel.add(aClearAllButton);
        aTempPanel.add(aLCMSPeakDetectionPanel);
        JPanel aTempPanel2=new JPanel(new FlowLayout(FlowLayout.LEFT));
        aButtonPanel.add(aTempPanel2);
        aButtonPanel.add(aTempPanel);

        JPanel aMainPanel = new JPanel();
        aMainPanel.setLayout(new BoxLayout(aMainPanel,BoxLayout.Y_AXIS));
        aMainPanel.add(aButtonPanel);

        return aMainPanel;
    }

    private JPanel createRadioBtnPanel (int theTabNo){
        //Radio buttons for all tabs
        JRadioButton aShowOnlyRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
        aShowOnlyRadioButton.setActionCommand(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
        aShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);
        aShowOnlyRadioButton.addActionListener(itsBtnListener);
        // Kept per tab so that the Load action can check which tabs show only one level.
        itsShowOnlyRadioButtonList.add(aShowOnlyRadioButton);

        JRadioButton aShowAllRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
        aShowAllRadioButton.setActionCommand(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
        aShowAllRadioButton.setMnemonic(KeyEvent.VK_S);
        aShowAllRadioButton.addActionListener(itsBtnListener);
        itsShowAllRadioButtonList.add(aShowAllRadioButton);

        ButtonGroup aButtonGroup=new ButtonGroup();
        aButtonGroup.add(aShowOnlyRadioButton);
        aButtonGroup.add(aShowAllRadioButton);
        // Each tab starts by showing all scans.
        aShowAllRadioButton.setSelected(true);

        String aMsTypes[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
        JComboBox aMsTypeSelectinCombo = new JComboBox(aMsTypes);
        aMsTypeSelectinCombo.setPreferredSize(new Dimension(40, 20));
        // Starts on itsMSType; the default 2 selects index 1, the item "2".
        aMsTypeSelectinCombo.setSelectedIndex(itsMSType-1);
        aMsTypeSelectinCombo.setEnabled(false);
        itsMsTypeComboList[theTabNo] = aMsTypeSelectinCombo;
        itsShowOnlyRadioBtnList[theTabNo] = aShowOnlyRadioButton;
        // The current fields are pointed at tab 0 again after each tab is built.
        itsMSTypeCombo = itsMsTypeComboList[0];
        itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[0];
        itsMSTypeCombo.addActionListener(itsBtnListener);

        JPanel aTempPanel = new JPanel();
        aTempPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        aTempPanel.add(aShowAllRadioButton);
        aTempPanel.add(new JLabel("      "));
        aTempPanel.add(aShowOnlyRadioButton);
        aTempPanel.add(aMsTypeSelectinCombo);
        aTempPanel.add(new JLabel("only"));

        //Create Extract panel
        JLabel aExtractDataLbl = new JLabel(MenuBundle.getValue("EXTRACT_DATA_IN_LBL"));
        JRadioButton aProfileModeRbt = new JRadioButton(MenuBundle.getValue("PROFILE_MODE"));
        aProfileModeRbt.setMnemonic(KeyEvent.VK_P);
        JRadioButton aCentroidModeRbt = new JRadioButton(MenuBundle.getValue("CENTROID_MODE_WITH_PEAK_WIDTH"));
        aCentroidModeRbt.setMnemonic(KeyEvent.VK_D);
        ButtonGroup aExtractButtonGroup=new ButtonGroup();
        aExtractButtonGroup.add(aProfileModeRbt);
        aExtractButtonGroup.add(aCentroidModeRbt);
        // Profile mode is the default, with the first combo item, label data, and peak tops
        // checked.
        aProfileModeRbt.setSelected(true);
        JComboBox aProfileModeCombo = new JComboBox();
        aProfileModeCombo.addItem(MenuBundle.getValue("LABEL_DATA_COMBO_ITEM"));
        aProfileModeCombo.addItem(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM"));
        // Load Peak Tops check box
        JCheckBox aLoadPeakTopsCheckBox = new JCheckBox(MenuBundle.getValue("THERMO_LOAD_PEAK_TOPS_CHECK_BOX_LABEL"));
        JPanel aLoadPeakTopsCheckBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLoadPeakTopsCheckBox.setSelected(true);
        aLoadPeakTopsCheckBox.setMnemonic(KeyEvent.VK_T);
        aLoadPeakTopsCheckBoxPanel.add(aLoadPeakTopsCheckBox);
        FloatField aPeakWidthTxtField = null;
        try {
            aPeakWidthTxtField = new FloatField(0.05f,0.0f,1.0f,0.05f,4);
            aPeakWidthTxtField.validateOnFocusLost(true);
            aPeakWidthTxtField.setColumns(6);
            // The peak width field stays disabled until centroid mode is chosen.
            aPeakWidthTxtField.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JPanel aExtractTopPanel = new JPanel();
        aExtractTopPanel.setLayout(new BoxLayout(aExtractTopPanel,BoxLayout.Y_AXIS));
        aExtractTopPanel.setBorder(BorderFactory.createEtchedBorder());
        JPanel aFirstPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aFirstPanel.add(aExtractDataLbl);
        aFirstPanel.add(new JLabel("           "));
        aFirstPanel.add(aProfileModeRbt);
        aFirstPanel.add(aProfileModeCombo);
        aFirstPanel.add(new JLabel("          "));
        aFirstPanel.add(aCentroidModeRbt);
        aFirstPanel.add(aPeakWidthTxtField);
        aExtractTopPanel.add(aFirstPanel);

        aExtractTopPanel.add(aLoadPeakTopsCheckBoxPanel);

        // Stored at the tab's index so that the tab listener and the collection methods find this
        // tab's settings.
        itsProfileModeRBtnList[theTabNo] = aProfileModeRbt;
        itsProfileModeComboList[theTabNo] = aProfileModeCombo;
        itsCentroidModeRBtnList[theTabNo] = aCentroidModeRbt;
        itsPeakWidthTxtFieldList[theTabNo] = aPeakWidthTxtField;
        itsLoadPeakTopsCheckBoxList[theTabNo]=aLoadPeakTopsCheckBox;

        itsProfileModeRbt = itsProfileModeRBtnList[0];
        itsProfileModeRbt.addActionListener(itsBtnListener);
        itsProfileModeCombo = itsProfileModeComboList[0];
        itsProfileModeCombo.addActionListener(itsBtnListener);
        itsCentroidModeRbt = itsCentroidModeRBtnList[0];
        itsCentroidModeRbt.addActionListener(itsBtnListener);
        itsPeakWidthTxtField = itsPeakWidthTxtFieldList[0];
        itsLoadPeakTopsCheckBox=itsLoadPeakTopsCheckBoxList[0]; // Load Peak Tops

        itsLoadPeakTopsCheckBox.addActionListener(itsBtnListener); //For button selection

        //Creating panel in general
        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));

        aPanel.add(aTempPanel);
        aPanel.add(aExtractTopPanel);

        return aPanel;
    }

    /**
     * To make a column of the scan table as InputField
     * @param  theFieldType Type of Field( 1 is for Integer, 2 for Float)
     */
    class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor {
        PJTextField itsInputField;
        int itsFieldType = 0;
        /**
         * Without a type, the editor uses an integer field.
         */
        public InputTableCellEditor(){
            try{
                itsInputField = new IntegerField();
            }catch(Exception theE){
                theE.printStackTrace();
            }
        }
        public InputTableCellEditor(int theFieldType) {
            // Type 1 gives an integer field and type 2 a float field. Any other type leaves no
            // field.
            itsFieldType = theFieldType;
            try{
                switch (itsFieldType) {
                    case 1:
                        itsInputField = new IntegerField();
                        break;
                    case 2:
                        itsInputField = new FloatField(160f,1000000.0f,12);
                        break;
                    default:
                        break;
                }
            }catch(Exception theE){
                theE.printStackTrace();
            }
        }
        int itsEditorRow = -1;
        int itsEditorCol = -1;
        JTable itsEditorTable;
        public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int rowIndex, final int colIndex) {
            try{
                // Remembers the table, row and column being edited, so that stopCellEditing can
                // write the text back into that cell.
                itsEditorTable = table;
                itsEditorRow = rowIndex;
                itsEditorCol = colIndex;
                itsInputField.setText(value.toString());
            }catch(Exception theE){
                theE.printStackTrace();
            }
            return itsInputField;
        }
        public Object getCellEditorValue() {
            // The editor's value is always the raw field text.
            return itsInputField.getText();
        }
        public boolean stopCellEditing() {
            // The text is written straight into the edited table at the remembered cell before
            // the base class ends editing. The stored value is therefore always a String.
            itsEditorTable.setValueAt(itsInputField.getText(),itsEditorRow,itsEditorCol);
            return super.stopCellEditing();
        }
    }



    private void updateCellEditedValue_IfAny(JTable theTable) {
        // Ends an edit in progress in column 2 or 4, so the typed text is written into the model
        // before it is read. The radio layout has no such editors and returns at once.
        if (isGlycoPeptideCase || isStructNodeSel) {
            return;

        } else {
            int aCol = theTable.isEditing() ? theTable.getEditingColumn() : -1;
            // only columns 2 and 4 are committed here
            if (aCol == 2 || aCol == 4) {
                theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
            }
        }
        return;
    }

    public String getFileType() {
        return itsFileType;
    }

    public void setFileType(String theFileType) {
        itsFileType = theFileType;
    }

    /**
     * *************************************************************************
     *
     * This function deletes the mzXML file given by the first scan file path
     * for yep, fid and baf file types. It is called on closing the scan
     * dialog.
     *
     ***************************************************************************
     */
    private void deletemzXMLFileinOutput() {

        String aFilePath;
        File aTempFile;
        // These are substring tests, so any file type text containing yep, fid or baf qualifies.
        if ((itsFileType.indexOf("yep") != -1) || (itsFileType.indexOf("fid") != -1) || (itsFileType.indexOf("baf") != -1)) // these files are converted to mzxml firstly and then we have to
        // delete them in Output Directory
        {
            aFilePath = itsScanFilePathList.get(0).toString();
            aTempFile = new File(aFilePath);
            if (aTempFile.exists()) {
                aTempFile.delete();
            }
        }
    }

    private class AppWindowListener extends WindowAdapter {
        /**
         * *********************************************************************
         *
         * This function deletes the mzXML file on closing this dialog.
         *
         **********************************************************************
         */
        @Override
        public void windowClosing(WindowEvent theEvent) {
            deletemzXMLFileinOutput();
        }
    }

    /**
     * *********************************************************************
     *
     * Binds the ESC key to delete the converted mzXML file and hide the
     * dialog, and registers the window listener that deletes it on closing.
     *
     **********************************************************************
     */
    @Override
    protected JRootPane createRootPane() {

        JRootPane rootPane = new JRootPane();
        // Key strokes and Actions
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        // ESC hides the dialog without setting isLoadScan, so it ends like Cancel but keeps
        // itsActualFidFileName.
        Action actionListener = new AbstractAction() {

            public void actionPerformed(ActionEvent actionEvent) {
                deletemzXMLFileinOutput();
                setVisible(false);
            }
        };
        // The window listener also deletes the converted file when the window is closed.
        addWindowListener(new AppWindowListener());
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        rootPane.getActionMap().put("ESCAPE", actionListener);
        return rootPane;
    }

    /**
     * Definition for LoadThermoRAWScanSpecifyRangeDlg class
     */
    private class LoadThermoRAWScanSpecifyRangeDlg extends PAbstractDlg {

        private DoubleField itsRetentionTimeFromField;
        private DoubleField itsRetentionTimeToField;
        private DoubleField itsPrecursorMByZFromField;
        private DoubleField itsPrecursorMByZToField;
        private DoubleField itsRelIntensityField;
        private final int TEXT_FIELDS_WIDTH = 70;
        private final int TEXT_FIELDS_HEIGHT = 20;
        private final int MAX_DIGITS_ALLOWED = 10;
        private IntegerField itsScanNoFromIntegerField;
        private IntegerField itsScanNoToIntegerField;
        private JCheckBox itsRetentionTimeCheckBox;
        private JCheckBox itsScanNoCheckBox;
        private JCheckBox itsPrecursorMByZCheckBox;
        private JCheckBox itsIgnoreRTPrecursorMZCheckBox;
        private JRadioButton itsRelativeRadioBtn;
        private JRadioButton itsValueRadioBtn;
        private PComboBox itsAbsIntensityOperatorCombo;
        private JLabel itsIntensityLabel;
        private JLabel itsPercentLabel;

        public LoadThermoRAWScanSpecifyRangeDlg() {
            // The components are built before setLayout places them and pack sizes the dialog.
            super(LoadThermoRAWScanDialog.this.itsTopFrame, MenuBundle.getValue("SPECIFY_RANGE"));
            initializeComponents();
            setLayout();
            pack();
        }

        /**
         * Method for Dialog Specify Range
         */
        @Override
        protected void initializeComponents() {
            super.initializeComponents();
            try {
                // Every range field starts disabled and empty until its checkbox is ticked.
                itsRetentionTimeFromField = new DoubleField();
                itsRetentionTimeFromField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsRetentionTimeFromField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsRetentionTimeFromField.setEnabled(false);

                itsRetentionTimeToField = new DoubleField();
                itsRetentionTimeToField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsRetentionTimeToField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsRetentionTimeToField.setEnabled(false);

                itsScanNoFromIntegerField = new IntegerField(0, 9999999, false);
                itsScanNoFromIntegerField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsScanNoFromIntegerField.setEnabled(false);

                itsScanNoToIntegerField = new IntegerField(0, 9999999, false);
                itsScanNoToIntegerField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsScanNoToIntegerField.setEnabled(false);

                itsPrecursorMByZFromField = new DoubleField();
                itsPrecursorMByZFromField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsPrecursorMByZFromField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsPrecursorMByZFromField.setEnabled(false);

                itsPrecursorMByZToField = new DoubleField();
                itsPrecursorMByZToField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsPrecursorMByZToField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsPrecursorMByZToField.setEnabled(false);

                itsRetentionTimeCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME") + ":");
                itsRetentionTimeCheckBox.setMnemonic(KeyEvent.VK_E);
                itsRetentionTimeCheckBox.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent theItemEvent) {
                        JCheckBox aRetentionTimeCheckBox = (JCheckBox) theItemEvent.getSource();
                        // The ignore box applies to both retention time and precursor m/z, so it
                        // stays enabled while either of those boxes is checked. It is cleared only
                        // when both are unchecked.
                        if (aRetentionTimeCheckBox.isSelected()) {
                            itsRetentionTimeFromField.setEnabled(true);
                            itsRetentionTimeFromField.grabFocus();
                            itsRetentionTimeToField.setEnabled(true);
                            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
                        } else {
                            itsRetentionTimeFromField.setEnabled(false);
                            itsRetentionTimeFromField.setText("");
                            itsRetentionTimeToField.setEnabled(false);
                            itsRetentionTimeToField.setText("");
                            if (!itsPrecursorMByZCheckBox.isSelected()) {
                                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                                itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
                            }
                        }
                    }
                });
                itsScanNoCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO") + ":");
                itsScanNoCheckBox.setMnemonic(KeyEvent.VK_S);
                itsScanNoCheckBox.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent theItemEvent) {
                        JCheckBox aScanNoCheckBox = (JCheckBox) theItemEvent.getSource();
                        // Unchecking a range box also empties its fields.
                        if (aScanNoCheckBox.isSelected()) {
                            itsScanNoFromIntegerField.setEnabled(true);
                            itsScanNoFromIntegerField.grabFocus();
                            itsScanNoToIntegerField.setEnabled(true);
                        } else {
                            itsScanNoFromIntegerField.setEnabled(false);
                            itsScanNoFromIntegerField.setText("");
                            itsScanNoToIntegerField.setEnabled(false);
                            itsScanNoToIntegerField.setText("");
                        }
                    }
                });
                itsPrecursorMByZCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ") + ":");
                itsPrecursorMByZCheckBox.setMnemonic(KeyEvent.VK_P);
                itsPrecursorMByZCheckBox.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent theItemEvent) {
                        JCheckBox aPrecursorMByZCheckBox = (JCheckBox) theItemEvent.getSource();
                        if (aPrecursorMByZCheckBox.isSelected()) {
                            itsPrecursorMByZFromField.setEnabled(true);
                            itsPrecursorMByZFromField.grabFocus();
                            itsPrecursorMByZToField.setEnabled(true);
                            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);

                        } else {
                            itsPrecursorMByZFromField.setEnabled(false);
                            itsPrecursorMByZFromField.setText("");
                            itsPrecursorMByZToField.setEnabled(false);
                            itsPrecursorMByZToField.setText("");

                            if (!itsRetentionTimeCheckBox.isSelected()) {
                                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                                itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
                            }

                        }
                    }
                });
                itsIgnoreRTPrecursorMZCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_CHECK_BOX_LBL"));
                itsIgnoreRTPrecursorMZCheckBox.setMnemonic(KeyEvent.VK_G);
                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                itsRelativeRadioBtn = new JRadioButton(MenuBundle.getValue("RELATIVE_LBL"));
                itsRelativeRadioBtn.setMnemonic(KeyEvent.VK_R);
                itsRelativeRadioBtn.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent theActionEvent) {
                        try {
                            // A relative intensity is a percentage. The operator is fixed to ">="
                            // and the maximum set to 100.
                            itsAbsIntensityOperatorCombo.setSelectedItem(">=");
                            itsAbsIntensityOperatorCombo.setEnabled(false);
                            itsRelIntensityField.grabFocus();
                            itsPercentLabel.setEnabled(true);
                            itsRelIntensityField.setMaximumValue(100.0);
                        } catch (Exception theException) {
                            theException.printStackTrace();
                        }
                    }
                });
                itsValueRadioBtn = new JRadioButton(MenuBundle.getValue("VALUE_LBL"));
                itsValueRadioBtn.setSelected(true);
                itsValueRadioBtn.setMnemonic(KeyEvent.VK_V);
                itsValueRadioBtn.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent theActionEvent) {
                        try {
                            // An absolute value allows any operator and a large maximum.
                            itsAbsIntensityOperatorCombo.setEnabled(true);
                            itsRelIntensityField.grabFocus();
                            itsPercentLabel.setEnabled(false);
                            itsRelIntensityField.setMaximumValue(999999999.0);

                        } catch (Exception theException) {
                            theException.printStackTrace();
                        }
                    }
                });

                ButtonGroup aButtonGroup = new ButtonGroup();
                aButtonGroup.add(itsRelativeRadioBtn);
                aButtonGroup.add(itsValueRadioBtn);

                // Comparison operators offered for the intensity filter. ">=" is the default.
                String[] aRange = {">", "<", "=", ">=", "<="};
                itsAbsIntensityOperatorCombo = new PComboBox(aRange);
                itsAbsIntensityOperatorCombo.setSelectedItem(">=");
                itsAbsIntensityOperatorCombo.setPreferredSize(new Dimension(45, 20));

                itsRelIntensityField = new DoubleField(0.0, 0.0, 999999999.0, 0.0, 9);
                itsRelIntensityField.setPreferredSize(new Dimension(70, 20));

                itsIntensityLabel = new JLabel(MenuBundle.getValue("INTENSITY") + ":");
                itsIntensityLabel.setDisplayedMnemonic(KeyEvent.VK_I);
                itsIntensityLabel.setLabelFor(itsRelIntensityField);

                itsPercentLabel = new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN"));
                itsPercentLabel.setEnabled(false);
            } catch (Exception theException) {
                theException.printStackTrace();
            }
        }

		protected void actions(ActionEvent theActionEvent)
		{
			// Each checked range needs both ends filled in. A blank or lone "." shows a message,
			// focuses the field and keeps the dialog open.
			if(theActionEvent.getActionCommand().equals(itsOkBtn.getActionCommand()))
			{
				JTable                  aScanTable = (JTable) itsTablesList.get(itsTabbedPane.getSelectedIndex());
				boolean                 aIsRetentionTimeSelected;
				boolean                 aIsScanNoSelected;
				boolean                 aIsPrecursorMByZSelected;
				String                  aValue = "";

				aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected();
				aIsScanNoSelected = itsScanNoCheckBox.isSelected();
				aIsPrecursorMByZSelected = itsPrecursorMByZCheckBox.isSelected();

				if(aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected)
				{
					if(aIsRetentionTimeSelected)
					{
						aValue = itsRetentionTimeFromField.getText().trim();
						if(aValue.length() == 0 || aValue.equals("."))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsRetentionTimeFromField.grabFocus();
							return;
						}
						aValue = itsRetentionTimeToField.getText().trim();
						if(aValue.length() == 0 || aValue.equals("."))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsRetentionTimeToField.grabFocus();
							return;
						}
					}

					if(aIsScanNoSelected)
					{
						if(itsScanNoFromIntegerField.getText().trim().length() == 0)
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_SCAN_NO_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsScanNoFromIntegerField.grabFocus();
							return;
						}
						if(itsScanNoToIntegerField.getText().trim().length() == 0)
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_SCAN_NO_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsScanNoToIntegerField.grabFocus();
							return;
						}
					}

					if(aIsPrecursorMByZSelected)
					{
						aValue = itsPrecursorMByZFromField.getText().trim();
						if(aValue.length() == 0 || aValue.equals("."))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsPrecursorMByZFromField.grabFocus();
							return;
						}
						aValue = itsPrecursorMByZToField.getText().trim();
						if(aValue.length() == 0 || aValue.equals("."))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsPrecursorMByZToField.grabFocus();
							return;
						}
					}
				}
				// Continues only when the intensity field is empty or valid. An invalid value
				// keeps the dialog open.
				if(itsRelIntensityField.getText().equals("") || itsRelIntensityField.validateText())
				{
					if(aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected)
					{
						double          aRetentionTimeFromValue = -1.0;
						double          aRetentionTimeToValue = -1.0;
						double          aPrecursorMzFromValue = -1.0;
						double          aPrecursorMzToValue = -1.0;
						int             aScanNoFromValue = -1;
						int             aScanNoToValue = -1;

						if(aIsRetentionTimeSelected)
						{
							aRetentionTimeFromValue = Double.parseDouble(itsRetentionTimeFromField.getText().trim());
							aRetentionTimeToValue = Double.parseDouble(itsRetentionTimeToField.getText().trim());
							if(aRetentionTimeFromValue > aRetentionTimeToValue)
							{
								// Swaps the two ends when they are reversed. From = 10 and To = 5:
								// To is read as 5, then the inner assignment sets To to 10 and
								// yields 10, so From = 5 + (10 - 10) = 5. The range becomes 5 to
								// 10.
								aRetentionTimeFromValue = aRetentionTimeToValue + (aRetentionTimeFromValue - (aRetentionTimeToValue = aRetentionTimeFromValue));
							}
						}
						if(aIsScanNoSelected)
						{
							aScanNoFromValue = Integer.parseInt(itsScanNoFromIntegerField.getText().trim());
							aScanNoToValue = Integer.parseInt(itsScanNoToIntegerField.getText().trim());
							if(aScanNoFromValue > aScanNoToValue)
							{
								aScanNoFromValue = aScanNoToValue + (aScanNoFromValue - (aScanNoToValue = aScanNoFromValue));
							}
						}
						if(aIsPrecursorMByZSelected)
						{
							aPrecursorMzFromValue = Double.parseDouble(itsPrecursorMByZFromField.getText().trim());
							aPrecursorMzToValue = Double.parseDouble(itsPrecursorMByZToField.getText().trim());
							if(aPrecursorMzFromValue > aPrecursorMzToValue)
							{
								aPrecursorMzFromValue = aPrecursorMzToValue + (aPrecursorMzFromValue - (aPrecursorMzToValue = aPrecursorMzFromValue));
							}
						}

                        // Rows are taken from the selected tab's model. In the normal layout the
                        // retention time sits at column 6 there.
                        DefaultTableModel       aTableModel = (DefaultTableModel) ((JTable) itsTablesList.get(itsTabbedPane.getSelectedIndex())).getModel();
                        // column indexes in the scan table
                        int                     aSelectScanColIndex = SELECTION_COL_NO;
                        int                     aRetentionTimeColIndex = 6;
                        int                     aScanNoColIndex = 0;
                        int                     aPrecursorMByZColIndex = 2;

						for(int aRowIndex = 0; aRowIndex < aTableModel.getRowCount(); aRowIndex++)
						{
							// Only unchecked rows are tested. A row that passes every checked
							// range becomes checked, and no row is ever unchecked here.
							if(!((Boolean)aTableModel.getValueAt(aRowIndex, aSelectScanColIndex)).booleanValue())
							{
								boolean         aIsScanToBeChecked;
								
								aIsScanToBeChecked = true;
								if(aIsRetentionTimeSelected)
								{
									aValue = (String)aTableModel.getValueAt(aRowIndex, aRetentionTimeColIndex);
									// A blank retention time passes unless the ignore box is
									// checked. With a range of 10 to 20, a row at 15 or a blank
									// row qualifies and a row at 25 does not.
									if(!aValue.equals(""))
									{
										aIsScanToBeChecked = (Double.parseDouble(aValue) >= aRetentionTimeFromValue) && (Double.parseDouble(aValue) <= aRetentionTimeToValue);
									}
									else if(itsIgnoreRTPrecursorMZCheckBox.isSelected())
									{
										aIsScanToBeChecked = false;
									}
								}
								if(aIsScanNoSelected && aIsScanToBeChecked)
								{
									aValue = (String)aTableModel.getValueAt(aRowIndex, aScanNoColIndex);
									// Scan numbers are compared inclusively at both ends, so 5 to
									// 10 includes 5 and 10.
									aIsScanToBeChecked = (Integer.parseInt(aValue) >= aScanNoFromValue) && (Integer.parseInt(aValue) <= aScanNoToValue);
								}
								if(aIsPrecursorMByZSelected && aIsScanToBeChecked)
								{
									aValue = (String)aTableModel.getValueAt(aRowIndex, aPrecursorMByZColIndex);
									// The same blank rule as for retention time applies to a blank
									// precursor m/z.
									if(!aValue.equals(""))
									{
										aIsScanToBeChecked = (Double.parseDouble(aValue) >= aPrecursorMzFromValue) && (Double.parseDouble(aValue) <= aPrecursorMzToValue);
									}
									else if(itsIgnoreRTPrecursorMZCheckBox.isSelected())
									{
										aIsScanToBeChecked = false;
									}
								}
								if(aIsScanToBeChecked)
								{
									aTableModel.setValueAt(true, aRowIndex, aSelectScanColIndex);
								}
							}
						}
					}

					// The intensity filter values are stored even when no range box is checked.
					setValues();

					dispose();
				}
			}
		}

		private void setValues()
		{
			// Stores the filter for the selected tab, and getMultiFileSelScanDataMap passes it to
			// the parser. A blank value becomes 0.0.
			itsIsRelIntensityPercentCheckList[itsTabbedPane.getSelectedIndex()] = itsRelativeRadioBtn.isSelected();
			if(itsRelIntensityField.getText().equals(""))
			{
				itsRelIntensityValueList[itsTabbedPane.getSelectedIndex()] = 0.0;
			}
			else
			{
				itsRelIntensityValueList[itsTabbedPane.getSelectedIndex()] = Double.parseDouble(itsRelIntensityField.getText());
			}
			itsRelIntensityOperatorList[itsTabbedPane.getSelectedIndex()] = (String)itsAbsIntensityOperatorCombo.getSelectedItem();
			
			return;
		}

		protected void setLayout()
		{
			JPanel                  aOKButtonPanel;
			JPanel                  aMainPanel;
			
			{
				JPanel                  aRetentionTimePanel;
				
				// Each range row pairs a from field and a to field around a "to" label.
				aRetentionTimePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aRetentionTimePanel.add(itsRetentionTimeFromField);
				aRetentionTimePanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
				aRetentionTimePanel.add(itsRetentionTimeToField);
				
				JPanel                  aScanNoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aScanNoPanel.add(itsScanNoFromIntegerField);
				aScanNoPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
				aScanNoPanel.add(itsScanNoToIntegerField);
				
				JPanel                  aPrecursorMzPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aPrecursorMzPanel.add(itsPrecursorMByZFromField);
				aPrecursorMzPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
				aPrecursorMzPanel.add(itsPrecursorMByZToField);
				
				// create label panel to have 2 column grid with 3 rows for RT, scan no. and prec. m/z
				JPanel                  aRTScanNoPrecMZPanel = new JPanel(new GridLayout(3,2));
				aRTScanNoPrecMZPanel.add(itsRetentionTimeCheckBox);
				aRTScanNoPrecMZPanel.add(aRetentionTimePanel);
				aRTScanNoPrecMZPanel.add(itsScanNoCheckBox);
				aRTScanNoPrecMZPanel.add(aScanNoPanel);
				aRTScanNoPrecMZPanel.add(itsPrecursorMByZCheckBox);
				aRTScanNoPrecMZPanel.add(aPrecursorMzPanel);
				
				JPanel                  aCheckScansPanel;
				JPanel                  aIgnoreRTPrecursorMZChkBxPanel;
				
				aIgnoreRTPrecursorMZChkBxPanel = new JPanel(new BorderLayout());
				aIgnoreRTPrecursorMZChkBxPanel.add(itsIgnoreRTPrecursorMZCheckBox, BorderLayout.WEST);

				aCheckScansPanel = new JPanel();
				aCheckScansPanel.setLayout(new BoxLayout(aCheckScansPanel, BoxLayout.Y_AXIS));
				aCheckScansPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHECK_SCANS_LBL")));
				aCheckScansPanel.add(aRTScanNoPrecMZPanel);
				aCheckScansPanel.add(aIgnoreRTPrecursorMZChkBxPanel);

				JPanel                  aDataFilterPanel;
				JPanel                  aTempPanel;

				// The FlowLayout given here is replaced at once by the BoxLayout on the next line.
				aDataFilterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aDataFilterPanel.setLayout(new BoxLayout(aDataFilterPanel, BoxLayout.X_AXIS));
				aDataFilterPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("DATA_FILTER_LBL")));

				aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aTempPanel.add(itsIntensityLabel);
				aDataFilterPanel.add(aTempPanel);

				aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				aTempPanel.add(itsRelativeRadioBtn);
				aTempPanel.add(itsValueRadioBtn);
				aTempPanel.add(itsAbsIntensityOperatorCombo);
				aTempPanel.add(itsRelIntensityField);
				aDataFilterPanel.add(aTempPanel);

				aDataFilterPanel.add(itsPercentLabel);

				aOKButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				aOKButtonPanel.add(itsOkBtn);
				aOKButtonPanel.add(itsCancelBtn);
				
				aMainPanel = new JPanel();
				aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
				aMainPanel.add(aCheckScansPanel);
				aMainPanel.add(aDataFilterPanel);
				aMainPanel.add(aOKButtonPanel);
				add(aMainPanel);
			}

			return;
		}
    }

	
	
	public Map getLCMSBeforeFileLoadingObjectMap()
	{
		// Maps each file name to the LC-MS parameters accepted before loading.
		return itsLCMSBeforeFileLoadingObjectMap;
	}
	
}
