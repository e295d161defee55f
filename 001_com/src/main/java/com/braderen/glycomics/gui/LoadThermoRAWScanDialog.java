/*
 * Shows a dialog that lists the scans of one or more Thermo RAW files in tables, lets the user
 * choose scans and extraction settings, and then loads the chosen scans through an external reader
 * process and ThermoMZIntensityParser. Each constructor calls showUI, which picks the mode (plain,
 * glycopeptide or structure node), builds one table per file with createRowVector and createTable,
 * and shows the dialog. Per-file controls are kept in arrays indexed by tab, while "current"
 * fields such as itsMSTypeCombo and itsProfileModeCombo point at the selected tab's controls;
 * LoadScanTabbedPaneListener moves them when the tab changes. The Load action runs
 * getSelectedScanNumberList or getMultiFileSelScanNumberList, which check the edited cells and
 * write the settings into each ScanData. A caller then reads isLoadScan and calls
 * getMultiFileSelScanDataMap, which writes a scan-number file, runs the reader for each file and
 * parses the text it produces.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.glycomics.database.MSProfileInfoModule;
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
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.ScanData;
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
import com.braderen.glycomics.control.MonoisotopicDataPreprocessing;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TreeSet;
import com.braderen.glycomics.control.ThermoMZIntensityParser;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import javax.swing.DefaultCellEditor;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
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

/**
 * The two mode flags decide the table layout. In plain mode column 9 holds a Boolean check cell
 * and columns 2 and 4 can be edited. In the glycopeptide and structure modes (the radio modes)
 * there is one charge column, so column 8 holds a JRadioButton for each row and is the only
 * editable column.
 */
public class LoadThermoRAWScanDialog extends PAbstractDlg {

 /**
  * Column of the selection checkbox in plain-mode tables; the methods below use the literal 9 for
  * the same column.
  */
 private final static int SELECTION_COL_NO = 9;      // selection column.
 /**
  * Column of the charge state list read from the file; sortColumn and setTableHeaderProperties use
  * the literal 3 to keep this column unsortable.
  */
 private final static int CHARGE_STATE_LIST_COL_NO = 3;

 private TopFrame itsTopFrame;
 private JButton itsLoadScanButton;

 private JButton itsSelectAllButton;
 private JButton itsCancelButton;
 private JRadioButton itsShowOnlyRadioButton;
 private JRadioButton itsShowAllRadioButton;

 
 /**
  * Table last built by createTable. getMultiFileSelScanNumberList also points it at each tab's
  * table in turn, so after that call it refers to the last tab's table.
  */
 private JTable itsScanTable;
 /**
  * In multi-file mode the keys are file names and each value maps scan number to ScanData; in
  * single-file mode the keys are the scan numbers themselves, which is how createRowVector() and
  * getSelectedScanNumberList read it.
  */
 private Map itsScanDataMap = new HashMap();
 private Map itsSelectedScanDataMap = new HashMap();

 /**
  * Chooses how a typed default charge is merged into a scan's charge list in
  * getMultiFileSelScanNumberList: 1 adds it as a string and sorts the list, 2 merges it as an
  * Integer through a TreeSet.
  */
 private int itsScanFileType = 0;
 /**
  * Working value for the path being processed; the Load action and getMultiFileSelScanDataMap
  * overwrite it for each file, and the reader thread reads it when it builds its command line.
  */
 private String itsScanFilePath;
 
 /**
  * Set to true only when a load is accepted with a non-empty selection and the dialog is disposed;
  * callers read it to decide whether to go on loading.
  */
 public boolean isLoadScan = false;

 /**
  * Result of the last selection pass: sorted scan numbers in single-file mode, or one single-entry
  * map per file (scan file path to its sorted scan numbers) in multi-file mode.
  */
 private ArrayList itsSelectedScanDataObjList;
 /**
  * True when the text of the selected project tree path contains the structure drawing title; set
  * once in showUI and never changed afterwards.
  */
 private boolean isStructNodeSel = false;

 private boolean itsIsMultipleFileUpload = false;
 /**
  * One JTable per tab, in tab order. The same index is used for itsSelFileNameList, the per-file
  * control arrays and itsScanFilePathList.
  */
 private List itsTablesList;

 private List itsScanFilePathList;

 /**
  * File names (keys of itsScanDataMap) in tab order.
  */
 private List itsSelFileNameList;

 /**
  * File names of only the tabs that gave a non-empty selection, parallel to
  * itsSelectedScanDataObjList after getMultiFileSelScanNumberList.
  */
 private List itsNewSelFileNameList;

 private JTabbedPane itsTabbedPane;
 /**
  * Already-loaded scan numbers of the file being handled. getMultiFileSelScanNumberList sets it
  * again for each table; createRowVector() and getSelectedScanNumberList read whatever value it
  * holds.
  */
 private List itsAlreadySelScanNoList = new ArrayList();

 /**
  * Filled by getMultiFileSelScanDataMap with one list per file from the parser, but only when no
  * selected file had profiles loaded before; otherwise it keeps its previous value, which may be
  * null.
  */
 private List itsToBeAddedInTreeProfileNoListsList;

 /**
  * Maps a file name, or the FID name when one is set, to the scan numbers already loaded for it.
  */
 private Map itsAlreadyLoadedScanNoListMap;

 /**
  * Set only by the second constructor; a dialog built with the first constructor stays in plain or
  * structure mode.
  */
 private boolean isGlycoPeptideCase;
 private ButtonGroup itsRadioButtonGroup;

 private JRadioButton itsRadioButton;

 /**
  * When non-empty, this name is used as every tab title and as the lookup key into
  * itsAlreadyLoadedScanNoListMap; Cancel sets it to empty.
  */
 private String itsActualFidFileName;

 /**
  * For each tab, whether its rows were last all selected or all cleared; the tab listener reads it
  * to relabel the select-all button in the radio modes.
  */
 private boolean itsIsSelectAll[];
 private MSProfileInfoModule itsProfileModule;

 private int itsLoadedScans;

 private JButton itsResetButton;

 private JButton itsApplyButton;

 /**
  * Charge state field of the plain-mode Apply panel; its value fills empty charge cells of the
  * selected tab.
  */
 private IntegerField itsChargedStateTextFld;

 private JLabel itsChargeStateLbl;

 private JLabel itsPrecsrIonLbl;

 /**
  * Precursor m/z field of the plain-mode Apply panel; its value fills empty m/z cells of the
  * selected tab.
  */
 private FloatField itsPrecursorIonTxtFld;

 private final int MSLEVEL_COL_INDEX = 1;
 private final int EDITABLE_PRECURSOR_ION_COL_INDEX = 2;
 private final int EDITABLE_CHARGE_STATE_COL_INDEX = 4;
 private final int RETENTION_TIME_COL_INDEX = 5;
 
 /**
  * The Load action sets this to true; a selection pass sets it to false when a checked row has a
  * precursor m/z below 160, and the Load action then shows an error and stops.
  */
 private boolean isProfilePrecIon_ChargeState_Validated = true;
 
 /**
  * Same pattern for a default charge state of zero or less in a checked row.
  */
 private boolean isProfile_ChargeState_Validated = true;
 
 /**
  * Same value as the lower m/z bound that the selection passes and the m/z cell editor write out
  * as the literal 160.
  */
 private final float MYZ_MIN = 160;
 
 public final float MYZ_MAX = 1000000;

 private String itsFileType;
 
 /**
  * MS level kept when show-only is on. It starts at 2, so each MS level combo opens on index
  * itsMSType - 1, the item "2".
  */
 private int itsMSType = 2;

 // per-file MS type controls
 private JComboBox[] itsMsTypeComboList;
 private JRadioButton[] itsShowOnlyRadioBtnList;
 /**
  * Points at the selected tab's MS level combo. createRadioBtnPanel first aims it at tab 0, and
  * LoadScanTabbedPaneListener moves it on every tab change.
  */
 private JComboBox itsMSTypeCombo;
 /**
  * Show-only radio button of the selected tab; the MS level combo branch clicks it so the table is
  * rebuilt for the new level.
  */
 private JRadioButton itsShowOnlyRBTActual; 
 
 /**
  * Set when the user stops either progress dialog; the reader thread, once its process output
  * ends, deletes the scan-number and text files if this is set.
  */
 public boolean isParsingStopped = false;
 
 /**
  * Copied from the selected ScanData objects of a file just before the reader thread starts; the
  * thread turns this and the next flag into YES or NO command parameters.
  */
 private boolean itsIsToCentroidData = false;
 
 /**
  * Custom-peak-tops flag taken from the last selected scan of the file being read, passed to the
  * reader as -isProfileMode_LabelData_CustomTopPeaks.
  */
 private boolean itsIsProfileMode_LabelData_CustomPeakTops = false; 
 
 private JComboBox[] itsProfileModeComboList;
 private JComboBox itsProfileModeCombo;
 private JRadioButton[] itsProfileModeRBtnList;
 private JRadioButton itsProfileModeRbt;
 private JRadioButton[] itsCentroidModeRBtnList;
 private JRadioButton itsCentroidModeRbt;
 /**
  * False only when the tab's profile combo is enabled, shows the all-peaks item and the peak tops
  * box is unchecked; true in every other case, including centroid mode where the combo is
  * disabled.
  */
 private boolean itsIsProfileModeLabelData;
 private JCheckBox itsLoadPeakTopsCheckBox;
 private JCheckBox[] itsLoadPeakTopsCheckBoxList;
 /**
  * File name to the scans left out because they use a mass analyzer other than FTMS while label
  * data without custom peak tops is chosen; the Load action lists them to the user.
  */
 private Map itsFileNameOtherMassAnalyzerScanNoMap;
 // tolerance controls
 private JLabel[] itsToleranceLabelList;
 /**
  * Tolerance fields, one per tab, created disabled by createTabSpecificBtnPanel.
  */
 private DoubleField[] itsToleranceDoubleFieldList;
 
 /**
  * Scan file path to tab index, so code that only has a path can reach that tab's controls.
  */
 private Map itsScanFilePathTabIndexMap;
 /**
  * Written by the tab listener with the index of the tab just selected.
  */
 private int itsPreviousSelectedTabIndex = -1;
 // parameters to filter data by relative intensity %
 private boolean[] itsIsRelIntensityPercentCheckList;
 /**
  * Per-tab intensity filter set by the range dialog and handed to the parser. Each tab starts with
  * no relative filter, value 0.0 and operator ">=".
  */
 private double[] itsRelIntensityValueList;
 private String[] itsRelIntensityOperatorList;
 private JButton itsSelectAllScansProfileButton;

 // LCMS peak detection
 private JCheckBox itsLCMSPeakDetectionCheckBox;
 private JButton itsLCMSPeakDetectionButton;
 /**
  * LC-MS parameters gathered before loading, keyed by file name. The LC-MS dialogs add entries;
  * the Load action removes the entry of any tab that shows only an MS level other than 1.
  */
 private Map itsLCMSBeforeFileLoadingObjectMap = new HashMap();
 /**
  * Working flag for createRowVector(Map, List, String). It is reset to false before each file's
  * rows are built and becomes true once that file shows an MS level 1 scan.
  */
 private boolean aIsMSLevelOne = false;
 /**
  * LC-MS checkboxes and buttons, one per tab and in tab order; the LC-MS branches of actions index
  * them by the selected tab.
  */
 private List itsLCMSCheckBoxList = new ArrayList();
 private List itsLCMSButtonList = new ArrayList();
 /**
  * File name to a Boolean telling whether an MS level 1 scan was seen in that file; the LC-MS
  * checkbox branch compares its text with "true".
  */
 private Map itsMSLevelMapForLCMS = new HashMap();
 private List itsShowOnlyRadioButtonList = new ArrayList();
 private List itsShowAllRadioButtonList = new ArrayList();
 /**
  * Names of the LC-MS peak detection templates, read from the templates folder by
  * createTabSpecificBtnPanel and passed to every LC-MS dialog.
  */
 private List itsTemplateNamesList;
 private JButton itsSpecifyRangeForAllProfileButton;
 /**
  * Polarity label for each tab, taken from the first scan of the file.
  */
 private JLabel[] itsPolarityLblList;

 /**
  * Scan file path to the parent scan numbers found by monoisotopic preprocessing;
  * getMultiFileSelScanDataMap adds them to the reader's scan list.
  */
 private Map<String, List<Integer>> fileNameParentScanNoListMap;
 
 /**
  * Scan file path to that file's child-to-parent scan map from preprocessing, passed to the
  * parser.
  */
 private Map<String, Map<Integer, List<Integer>>> fileNameChildParentScanNoListMap;
 
 /**
  * One isotope grouping parameter object shared by the precursor m/z correction panel and by every
  * MonoisotopicDataPreprocessing created in the selection pass.
  */
 private IsotopeGroupingParameters rawDataIsotopeGroupingParameter;
 /**
  * Panel whose tolerance check is the first step of the Load action and which is placed in the
  * bottom panel in plain mode.
  */
 private PrecursorMzCorrectionPanel precursorMzCorrectionPanel;

 
 /**
  * Stores the scan files, their scan data and the already-loaded scan numbers, sizes each per-file
  * control array to the number of scan file paths, and then builds and shows the dialog through
  * showUI.
  */
 public LoadThermoRAWScanDialog(TopFrame theTopFrame, List theScanFilePathList, int theScanFileType,
   Map theScanDataMap, boolean theIsMultipleFileUpload, Map theAlreadyLoadedScanNoMap, String theActualFidFileName, MSProfileInfoModule theProfileModule, String theFidFilePath
   , String theFileType) {
  super(theTopFrame, MenuBundle.getValue("LOAD_SCAN_DLG_TITLE"));
  this.itsTopFrame = theTopFrame;
  this.itsScanFilePathList = theScanFilePathList;
  this.itsScanDataMap = theScanDataMap;
  this.itsScanFileType = theScanFileType;
  this.itsIsMultipleFileUpload = theIsMultipleFileUpload;
  this.itsAlreadyLoadedScanNoListMap = theAlreadyLoadedScanNoMap;
  this.itsActualFidFileName = theActualFidFileName;
  this.itsProfileModule = theProfileModule;
  this.itsFileType = theFileType;
  // Each array has one slot per scan file path; the slot for tab i is filled when tab i is built.
  this.itsMsTypeComboList = new JComboBox[this.itsScanFilePathList.size()];
  this.itsShowOnlyRadioBtnList = new JRadioButton[this.itsScanFilePathList.size()];
  this.itsProfileModeRBtnList = new JRadioButton[this.itsScanFilePathList.size()];
  this.itsProfileModeComboList = new JComboBox[this.itsScanFilePathList.size()];
  this.itsCentroidModeRBtnList = new JRadioButton[this.itsScanFilePathList.size()];
  this.itsLoadPeakTopsCheckBoxList = new JCheckBox[this.itsScanFilePathList.size()];
  this.itsToleranceLabelList = new JLabel[this.itsScanFilePathList.size()];
  this.itsToleranceDoubleFieldList = new DoubleField[this.itsScanFilePathList.size()];
  this.itsIsRelIntensityPercentCheckList = new boolean[this.itsScanFilePathList.size()];
  this.itsRelIntensityValueList = new double[this.itsScanFilePathList.size()];
  this.itsRelIntensityOperatorList = new String[this.itsScanFilePathList.size()];
  this.itsPolarityLblList = new JLabel[this.itsScanFilePathList.size()];
  
  rawDataIsotopeGroupingParameter = new IsotopeGroupingParameters();
  // Precursor charge states are to be read from the raw data. Because the same object goes to the
  // correction panel and to every preprocessing object, a setting changed in the panel is seen by
  // the selection pass.
  rawDataIsotopeGroupingParameter.setIsToBeReadPrecursorIonChargeStateFromRawData(true); 
  precursorMzCorrectionPanel = new PrecursorMzCorrectionPanel(theTopFrame, rawDataIsotopeGroupingParameter);
  // showUI builds and shows the dialog from inside the constructor, so every field it reads must
  // be assigned before this call.
  showUI();
 }

 /**
  * Same as the first constructor, but also takes the glycopeptide flag and creates the radio
  * button group that the radio-mode rows join.
  */
 public LoadThermoRAWScanDialog(TopFrame theTopFrame, List theScanFilePathList, int theScanFileType,
   Map theScanDataMap, boolean theIsMultipleFileUpload, Map theAlreadyLoadedScanNoMap, String theActualFidFileName, MSProfileInfoModule theProfileModule, String theFidFilePath, boolean theIsGlycoPepCase
   , String theFileType) {
  super(theTopFrame, MenuBundle.getValue("LOAD_SCAN_DLG_TITLE"));

  this.itsTopFrame = theTopFrame;
  this.itsScanFilePathList = theScanFilePathList;
  this.itsScanDataMap = theScanDataMap;
  this.itsScanFileType = theScanFileType;
  this.itsIsMultipleFileUpload = theIsMultipleFileUpload;
  this.itsAlreadyLoadedScanNoListMap = theAlreadyLoadedScanNoMap;

  this.itsActualFidFileName = theActualFidFileName;
  this.itsProfileModule = theProfileModule;
  this.isGlycoPeptideCase = theIsGlycoPepCase;
  this.itsRadioButtonGroup = new ButtonGroup();
  this.itsFileType = theFileType;
  // As in the first constructor, each per-file array is sized to the number of scan files.
  this.itsMsTypeComboList = new JComboBox[this.itsScanFilePathList.size()];
  this.itsToleranceLabelList = new JLabel[this.itsScanFilePathList.size()];
  this.itsToleranceDoubleFieldList = new DoubleField[this.itsScanFilePathList.size()];
  this.itsIsRelIntensityPercentCheckList = new boolean[this.itsScanFilePathList.size()];
  this.itsRelIntensityValueList = new double[this.itsScanFilePathList.size()];
  this.itsRelIntensityOperatorList = new String[this.itsScanFilePathList.size()];
  this.itsShowOnlyRadioBtnList = new JRadioButton[this.itsScanFilePathList.size()];
  this.itsProfileModeRBtnList = new JRadioButton[this.itsScanFilePathList.size()];
  this.itsProfileModeComboList = new JComboBox[this.itsScanFilePathList.size()];
  this.itsCentroidModeRBtnList = new JRadioButton[this.itsScanFilePathList.size()];
  this.itsLoadPeakTopsCheckBoxList = new JCheckBox[this.itsScanFilePathList.size()];
  this.itsPolarityLblList = new JLabel[this.itsScanFilePathList.size()];
  
  rawDataIsotopeGroupingParameter = new IsotopeGroupingParameters();
  rawDataIsotopeGroupingParameter.setIsToBeReadPrecursorIonChargeStateFromRawData(true); 
  precursorMzCorrectionPanel = new PrecursorMzCorrectionPanel(theTopFrame, rawDataIsotopeGroupingParameter);
  
  showUI();
 }

 public void showUI() {

  try {
   // Structure mode is found from the text of the selected tree path. With no selection
   // getSelectionPath() returns null, and the runtime exception that follows is caught below as
   // plain mode.
   isStructNodeSel = ((itsTopFrame.itsProjectGUI.getProjectTreePanel().getProjectTree().getSelectionPath().toString())
     .indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1);
   // The radio group is created again only when the lookup succeeds; only the radio-mode rows use
   // it.
   this.itsRadioButtonGroup = new ButtonGroup();
  } catch (RuntimeException anExcep) {
   isStructNodeSel = false;
  }

  if (isStructNodeSel) {
   // 0 is DO_NOTHING_ON_CLOSE, so in structure mode the window's close button does not close the
   // dialog; the window listener still runs its cleanup.
   this.setDefaultCloseOperation(0);
  }

  // initGUI reads isStructNodeSel to choose the panels and columns, and setLayout then sizes the
  // dialog by mode and makes it visible, so these calls must come in this order.
  initGUI();
  setLayout();
 }






	
    


	
	
	
	
	/**
	 *Array to store select all button status, initially all set to false
	 */
	
	
	
	
	
	
	
	/** Combo-Box to show the profile type options  **/
	
	
	
	
	
	
	
	/**
	 * To handle all events like selection of Show All and Show Only button,
	 * upload button, Reset Button etc.
	 * 
	 * @param theArgEvent Event to be handled
	 */
	protected void actions(ActionEvent theArgEvent)
	{
		// Handles the dialog's actions by comparing the event's action command with MenuBundle
		// text, or by comparing its source. Because commands are compared as text, every control
		// whose command has the same text runs the same branch, which is how the per-tab buttons
		// reach the branches here.
		if (theArgEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL")))
		{
			// In multi-file mode only the selected tab's rows are checked, and that tab is marked
			// as all-selected.
			selectAll();
			itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
		}
		else if (theArgEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL")))
		{
			clearAll();
			itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
			// The selection list is emptied so that a later read does not see scans that were just
			// cleared.
			itsSelectedScanDataObjList = new ArrayList();
		}
		else if (theArgEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_BTTN")))
		{
			// The load stops before anything else when the precursor m/z correction panel rejects
			// its tolerance input.
			if(!this.precursorMzCorrectionPanel.getMzToleranceParameters()){
				return;
			}
			// Ask for the LC-MS parameters of each profile marked for LC-MS that has none yet
			
			if(!isStructNodeSel && !isGlycoPeptideCase && itsTabbedPane.getTabCount()>0) // If not structure
			{
				// Before loading, each plain-mode tab is checked for LC-MS peak detection
				// settings.
				for(int i=0;i<itsTabbedPane.getTabCount();i++)
				{
					// A tab in show-only mode with an MS level other than 1 loses any LC-MS
					// parameters stored under its title.
					if( ((AbstractButton)itsShowOnlyRadioButtonList.get(i)).isSelected() && Integer.parseInt(itsMsTypeComboList[i].getSelectedItem().toString()) != 1)
					{
						if(!(itsLCMSBeforeFileLoadingObjectMap == null || itsLCMSBeforeFileLoadingObjectMap.isEmpty()))
						{
							itsLCMSBeforeFileLoadingObjectMap.remove(itsTabbedPane.getTitleAt(i));
						}
					}
					if(((AbstractButton)itsLCMSCheckBoxList.get(i)).isSelected()) // If LC-MS selected for the file
					{
						
						// The LC-MS dialog opens only for a checked tab with no stored parameters,
						// so a tab already set up through its LC-MS button is not asked again.
						if(!itsLCMSBeforeFileLoadingObjectMap.containsKey(itsTabbedPane.getTitleAt(i)))
						{	
						itsTabbedPane.setSelectedIndex(i);
						String aFileName = itsSelFileNameList.get(i).toString();
						
						 LCMSPeakDetectionAndPickingDialog itsLCMSDataAnalysisDlg = new LCMSPeakDetectionAndPickingDialog(
									itsTopFrame, 
									aFileName,
									itsTemplateNamesList ,
									FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"),
									true,
									false);
						

					int optionLocal =itsLCMSDataAnalysisDlg.showDlg(); 
					// Option 0 counts as accepted: the profile name is set to the file name and
					// the parameters are stored under that name. Any other result unchecks the
					// tab's LC-MS box, so that file loads without LC-MS.
					if(optionLocal== 0) {
						itsLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter().getPeakDetectionAndPickingParameters().setProfileName(aFileName);
						itsLCMSBeforeFileLoadingObjectMap.put(aFileName, itsLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter());
					}
					else{
						((JCheckBox)itsLCMSCheckBoxList.get(i)).setSelected(false);
					}

						}
					}
				}
			}
			
			int aLoadedScans = 0;					
			int aPreLoadedScans = 0;
			
			// To Validate the Profile Charge and precursor ion
			isProfilePrecIon_ChargeState_Validated = true;
			// Both flags start as true; the selection pass sets one to false on an invalid cell
			// and returns an empty list, and the checks below turn that into an error message.
			isProfile_ChargeState_Validated = true;
			if(itsIsMultipleFileUpload)
			{
				if(itsIsMultipleFileUpload)
				{
					// Fills itsSelectedScanDataObjList, itsNewSelFileNameList and
					// itsFileNameOtherMassAnalyzerScanNoMap from all tabs.
					getMultiFileSelScanNumberList();	
				}
				
				// Scans left out for a non-FTMS analyzer are written to the message log. If
				// nothing else is selected the log is shown and loading stops; otherwise the user
				// is asked whether to continue without them.
				if(itsFileNameOtherMassAnalyzerScanNoMap.size()>0)
				{
					String aMsg = MSGBundle.getValue("LABEL_DATA_NOT_AVAILABLE");
					
					Iterator aFileNamesSetIterator = itsFileNameOtherMassAnalyzerScanNoMap.keySet().iterator();
					
					while(aFileNamesSetIterator.hasNext())
					{
						String aFileName = aFileNamesSetIterator.next().toString();
						aMsg += "\n"; 
						aMsg += (MenuBundle.getValue("FILE") + aFileName +"\n");
						// substring removes the brackets from List.toString(), so a list printed
						// as [12, 15] appears as 12, 15.
						aMsg += (MenuBundle.getValue("SCANS") + itsFileNameOtherMassAnalyzerScanNoMap.get(aFileName).toString().substring(1, (itsFileNameOtherMassAnalyzerScanNoMap.get(aFileName).toString().length()-1))) + "\n\n"; 
					}
					ViewLog aVLObj = new ViewLog(itsTopFrame);
					PApplication.itsMessageDoc.clear();
					PApplication.itsMessageDoc.insertNormalMsg(aMsg);
					if(itsSelectedScanDataObjList.isEmpty())
					{
						aVLObj.showLog(false);
						return;
					}else
					{
						aVLObj.setMessageOptions(MenuBundle.getValue("DO_YOU_WANT_TO_CONTINUE"));
						aVLObj.setOkCancelBtnTxt(MenuBundle.getValue("YES_LABEL"), MenuBundle.getValue("NO_LABEL"));
						int aOption = aVLObj.showLog(true);
						if(aOption != JOptionPane.OK_OPTION)
						{
							return;
						}
					}
				}
				// A precursor m/z below 160 or a charge state of zero or less in any checked row
				// stops the load with the matching error.
				if(!isProfilePrecIon_ChargeState_Validated)
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}else if(!isProfile_ChargeState_Validated)
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				 
				// Adds up the scans to be loaded over all files; each entry is a one-key map from
				// scan file path to that file's scan numbers.
				for(int i=0;i<itsSelectedScanDataObjList.size(); i++)
				{
					Map aMap = (Map)itsSelectedScanDataObjList.get(i);
					itsScanFilePath = (String) aMap.keySet().iterator().next();
				ArrayList aScanNoList = (ArrayList)aMap.get(itsScanFilePath);
				aLoadedScans += aScanNoList.size();
				}
				
			}else
			{
				getSelectedScanNumberList();
				if(!isProfilePrecIon_ChargeState_Validated)
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}else if(!isProfile_ChargeState_Validated)
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				// In the single-file case the selection list itself holds the scan numbers.
				aLoadedScans =  itsSelectedScanDataObjList.size();
			}
			
			
			try {
				// If the profile count cannot be read, the count of profiles already loaded stays
				// at 0.
				aPreLoadedScans = itsProfileModule.getMaxProfileNumber();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The project may not hold more than ProfileManager.MAX_PROFILE_ALLOWED profiles. The
			// user may choose to load only as many scans as still fit; any other answer stops the
			// load.
			if(aLoadedScans + aPreLoadedScans > ProfileManager.MAX_PROFILE_ALLOWED) {
				
				int aOption = JOptionPane.showConfirmDialog(this, 
						"In a project, you can load up to "+ProfileManager.MAX_PROFILE_ALLOWED+" profiles.\n"+
						aPreLoadedScans+" profiles are already loaded. You "+
						"can load "+(ProfileManager.MAX_PROFILE_ALLOWED-aPreLoadedScans)+" more.\n"+
						"Continue with the first "+(ProfileManager.MAX_PROFILE_ALLOWED-aPreLoadedScans)+" scans?", 
						"Load Scan", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
				if(aOption != JOptionPane.YES_OPTION) {
					return;
				} else {
					if(itsIsMultipleFileUpload) {
						// The running count starts at the number already loaded and goes through
						// the files in order. Example with a limit of 100 and 95 loaded: a file of
						// 10 scans is cut at index 5 and keeps 5, and the extra increment brings
						// the count to 101, so every later file has its map entry removed.
						aLoadedScans = aPreLoadedScans;
						for(int i=0;i<itsSelectedScanDataObjList.size(); i++)
						{
							Map aMap = (Map)itsSelectedScanDataObjList.get(i);
							itsScanFilePath = (String) aMap.keySet().iterator().next();
							if(aLoadedScans <= ProfileManager.MAX_PROFILE_ALLOWED ) {
								ArrayList aScanNoList = (ArrayList)aMap.get(itsScanFilePath);
								// A file that fits exactly leaves the count at the limit; the next
								// file then has its list cut to empty, and its map entry stays
								// with an empty list.
								if((aLoadedScans + aScanNoList.size()) > ProfileManager.MAX_PROFILE_ALLOWED) {
									ArrayList aTempList = new ArrayList(aScanNoList.subList(ProfileManager.MAX_PROFILE_ALLOWED - aLoadedScans, aScanNoList.size()));
									aScanNoList.removeAll(aTempList);
									aLoadedScans++;
								}
								aLoadedScans += aScanNoList.size();
							} else if (aLoadedScans > ProfileManager.MAX_PROFILE_ALLOWED){
								aMap.remove(itsScanFilePath);
							}
						}
					}else {
						// Keep only the scans that still fit into the project
						ArrayList aScanNoList = itsSelectedScanDataObjList;
						// Single-file mode keeps only the first scans that fit. With a limit of
						// 100, 90 loaded and 15 selected, subList(10, 15) is cleared and 10 scans
						// remain.
						aScanNoList.subList((ProfileManager.MAX_PROFILE_ALLOWED-aPreLoadedScans), aScanNoList.size()).clear();
					}
				}
			}
			
			// Plain mode needs at least one checked row, and the radio modes need a selected radio
			// button. In both cases the selection list must be non-empty before isLoadScan is set
			// and the dialog closes.
			if(!isGlycoPeptideCase && !isStructNodeSel)
			{	
				if(isCheckboxesSelcted() && !itsSelectedScanDataObjList.isEmpty())
				{
					isLoadScan = true;
					dispose();
				}
				else
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan", JOptionPane.ERROR_MESSAGE);
			}
			else
			{	
				if( isRadioBttnSel() && !itsSelectedScanDataObjList.isEmpty())
				{
					isLoadScan = true;
					dispose();
				}
				else
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan", JOptionPane.ERROR_MESSAGE);
			}
		} 
		else if (theArgEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN")))
		{
			// Cancel leaves isLoadScan false, clears the FID name, deletes the first scan file
			// path when the file type is yep, fid or baf, and closes the dialog.
			isLoadScan = false;
			itsActualFidFileName="";
			deletemzXMLFileinOutput();
			
			dispose();
		} 
		else if(theArgEvent .getSource().equals(itsShowAllRadioButton))
		{
			// Matched by source, this branch handles only the top-level show-all button made in
			// initGUI. The per-tab buttons have the same text as their action command but are
			// different sources, so they fall through to the command branches below.
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
			}else{
				
				// A new model drops any edits and checks; createRowVector() applies the MS level 2
				// filter when the top-level show-only button is selected.
				ThermoScansInfoTableModel aTableModel = new ThermoScansInfoTableModel(new Vector(), createColumnNameVector());
				aTableModel.setModel(createRowVector());
				itsScanTable.setModel(aTableModel);
				if(!isGlycoPeptideCase && !isStructNodeSel)
				{
					clearAll();
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
				else
					createTableForGlycoPeptideCase(itsScanTable);
			}
			// LC-MS controls
			if(!isStructNodeSel && !isGlycoPeptideCase && itsTabbedPane.getTabCount()>0 && itsLCMSButtonList.size()>0)
			{
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setEnabled(true);
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);
			}	
		} 
		else if(theArgEvent .getSource().equals(itsShowOnlyRadioButton)) 
		{
			// Same as the branch above, for the top-level show-only button; after the rebuild the
			// LC-MS button of the selected tab is disabled and its box unchecked.
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
			}else{
				
				ThermoScansInfoTableModel aTableModel = new ThermoScansInfoTableModel(new Vector(), createColumnNameVector());
				aTableModel.setModel(createRowVector());
				itsScanTable.setModel(aTableModel);
				if(!isGlycoPeptideCase && !isStructNodeSel)
				{
					clearAll();
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
				else
					createTableForGlycoPeptideCase(itsScanTable);
			}
			// LC-MS controls
			if(!isStructNodeSel && !isGlycoPeptideCase && itsTabbedPane.getTabCount()>0 && itsLCMSButtonList.size()>0 && itsLCMSCheckBoxList.size()>0)
			{
				((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);	
			}	
		}
		else if (theArgEvent.getActionCommand().equals(
				MenuBundle.getValue("APPLY_BTN_LABEL"))) {
			// Apply fills empty precursor m/z and charge cells of the selected tab with the values
			// from the top panel; it does nothing in single-file mode.
			if (itsIsMultipleFileUpload) {
				resetTableModel(false);
			}
		}
		else if(theArgEvent .getActionCommand().equals(MenuBundle.getValue("RESET")))
		{
			// Reset clears the fill-in fields, selects the top-level show-all button so later
			// rebuilds show every MS level, and copies back the original values kept in the hidden
			// row cells.
			if(itsIsMultipleFileUpload)
			{
				itsPrecursorIonTxtFld.setText("");
				itsChargedStateTextFld.setText("");
				itsShowAllRadioButton.setSelected(true);
				
				resetTableModel(true);
				itsPrecursorIonTxtFld.requestFocus();
				
			}
		}
		else if(theArgEvent .getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS")))
		{
			// Per-tab show-all: the top-level pair is switched as well, because the row builders
			// read itsShowOnlyRadioButton to decide whether to filter by MS level.
			itsShowAllRadioButton.setSelected(true);
			itsShowOnlyRadioButton.setSelected(false);
			// itsMSTypeCombo is the selected tab's combo; it is enabled only while show-only is
			// selected.
			itsMSTypeCombo.setEnabled(false);
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
			}else{
				
				ThermoScansInfoTableModel aTableModel = new ThermoScansInfoTableModel(new Vector(), createColumnNameVector());
				aTableModel.setModel(createRowVector());
				itsScanTable.setModel(aTableModel);
				if(!isGlycoPeptideCase && !isStructNodeSel)
				{
					clearAll();
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
				else
					createTableForGlycoPeptideCase(itsScanTable);
			}
			// LC-MS controls
			if(!isStructNodeSel && !isGlycoPeptideCase && itsTabbedPane.getTabCount()>0  && itsLCMSCheckBoxList.size()>0)
			{
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setEnabled(true);
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);
				// LCMS Data-Analysis button 
				if(!((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).isSelected())
				{
					((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
				}
			}
		}
		else if(theArgEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY")))
		{
			// Per-tab show-only: when itsMSType is not 1 the tab's LC-MS box is unchecked and
			// disabled, since LC-MS is only offered for MS level 1.
			if(!isStructNodeSel && !isGlycoPeptideCase)
			{
			   if(itsMSType != 1)  // If MStype not Equal to 1 then disable it
			    {
			 	 ((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);	
			    }
			}
			
			itsShowAllRadioButton.setSelected(false);
			itsShowOnlyRadioButton.setSelected(true);
			
			itsMSTypeCombo.setEnabled(true);
			// The level is read from the selected tab's combo before the rebuild, so only rows of
			// that MS level stay; choosing 3, for example, keeps only MS3 scans.
			itsMSType = Integer.parseInt(itsMSTypeCombo.getSelectedItem().toString());
				
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
				
			}else{
				// In single-file mode this branch only clears the check column; the rows are not
				// rebuilt.
				clearAll();
				itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
				itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
			}
			// LC-MS controls
			if(!isStructNodeSel && !isGlycoPeptideCase && itsTabbedPane.getTabCount()>0  && itsLCMSButtonList.size()>0 && itsLCMSCheckBoxList.size()>0)
			{
				((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);	
			}	
		}
		else if(theArgEvent .getActionCommand().equals(MenuBundle.getValue("HELP")))
		{
			try
			{
				// Opens the help page for Thermo data files; a failure is only printed.
				itsHelpDialog = new HelpDialog(itsParentFrame, "ThermoDataFiles.html");
		    	itsHelpDialog.showHelp();
			}
			catch (Exception theExcep)
			{
				theExcep.printStackTrace();
			}
		}
		else if(theArgEvent.getSource().equals(itsMSTypeCombo))
		{
			// A new MS level clicks the selected tab's show-only button, which fires that button's
			// action and makes the show-only branch rebuild the table for the new level.
			itsMSType = Integer.parseInt(itsMSTypeCombo.getSelectedItem().toString());
			itsShowOnlyRBTActual.doClick();
			// LC-MS controls
			if(!isStructNodeSel && !isGlycoPeptideCase && itsTabbedPane.getTabCount()>0 && itsLCMSButtonList.size()>0 && itsLCMSCheckBoxList.size()>0)
			{
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);
				// LC-MS stays available only when the tab's MS level is 1; for any other level the
				// box is unchecked and disabled and the LC-MS button is disabled.
				if(Integer.parseInt(itsMsTypeComboList[itsTabbedPane.getSelectedIndex()].getSelectedItem().toString())==1)
				{	
					((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setEnabled(true);
				}
				else
				{
					((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
					((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);	
					((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
				}
			}	
		}
		else if(theArgEvent.getActionCommand().equals(MenuBundle.getValue("PROFILE_MODE")) )
		{
		     // Profile mode enables the profile combo and selects index 0, the label-data item,
		     // which createRadioBtnPanel adds first.
		     if(((JRadioButton)theArgEvent.getSource()).isSelected())
		     {
		           
			      itsProfileModeCombo.setSelectedIndex(0);
			       
			       itsProfileModeCombo.setEnabled(true);
		     }
		}
		else if(theArgEvent.getActionCommand().equals(MenuBundle.getValue("CENTROID_MODE_WITH_PEAK_WIDTH")) )
		{
		    
			if(((JRadioButton)theArgEvent.getSource()).isSelected())
			{  
				 
			 // Centroid mode does not use the profile combo or peak tops, so both are disabled and
			 // the peak tops box is unchecked.
			 itsProfileModeCombo.setEnabled(false);
			 itsLoadPeakTopsCheckBox.setSelected(false);
		     itsLoadPeakTopsCheckBox.setEnabled(false);
			}
		}
		else if(theArgEvent.getSource().equals(itsProfileModeCombo))
		{
			 // Loading peak tops is only offered with the label-data item; choosing it checks the
			 // box again, and choosing all peaks unchecks and disables it.
			 if(itsProfileModeCombo.getSelectedItem().toString().equals(MenuBundle.getValue("LABEL_DATA_COMBO_ITEM")) )
		     {
		      itsLoadPeakTopsCheckBox.setSelected(true);
		      itsLoadPeakTopsCheckBox.setEnabled(true);
		     }
			 else
			 {
			      itsLoadPeakTopsCheckBox.setSelected(false);
			      itsLoadPeakTopsCheckBox.setEnabled(false);
			 }
		}
		// Specify range button
		else if(theArgEvent.getActionCommand().equals(MenuBundle.getValue("SPECIFY_RANGE"))){
			
			// The Thread is used only as a Runnable: invokeLater runs its run method on the event
			// thread after this event is handled, and no separate thread is started.
			Thread aThread = new Thread()
			{
			   public void run()
			   {
			       LoadThermoRAWScanSpecifyRangeDlg aSpecifyRangeDlg = new LoadThermoRAWScanSpecifyRangeDlg(false);
				   aSpecifyRangeDlg.showDlg();
			   }
			};
			SwingUtilities.invokeLater(aThread);
		}
		// Select all scans of all profiles
		else if(theArgEvent.getActionCommand().equals(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES")))
		{
			// Column 9 is the check column. Every row of every table is checked, each tab is
			// marked all-selected, and the button switches to its clear-all text and command so
			// the next click takes the clear branch below.
			int aSelectScanColumn = 9;
			for(int aTableIndex = 0; aTableIndex < itsTablesList.size(); aTableIndex++)
			{
						itsIsSelectAll[aTableIndex]=true;
				JTable aScanTable = (JTable)itsTablesList.get(aTableIndex);
				PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
				Vector aRowVector = aModel.getDataVector();
					for(int i=0; i< aRowVector.size();i++)
					{
						aModel.setValueAt(new Boolean(true), i, aSelectScanColumn);
						
					}
					}
						itsSelectAllScansProfileButton.setText(MenuBundle.getValue("CLEAR_ALL_SCANS_OF_ALL_PROFILES"));
						itsSelectAllScansProfileButton.setActionCommand(MenuBundle.getValue("CLEAR_ALL_SCANS_OF_ALL_PROFILES"));
						return;
		}
		else if(theArgEvent.getActionCommand().equals(MenuBundle.getValue("LC-MS_PEAK_DETECTION")))
			{  
				// Runs when a tab's LC-MS box is clicked. With show-all on, the box may stay
				// checked only if the file has an MS level 1 scan; with show-only on, the MS level
				// must also be 1. The LC-MS button is enabled exactly when the box stays checked.
				if( !isStructNodeSel && !isGlycoPeptideCase && itsTabbedPane.getTabCount() > 0 && itsLCMSButtonList.size() > 0 && itsLCMSCheckBoxList.size() > 0)
				{
				if(!((AbstractButton)itsShowOnlyRadioButtonList.get(itsTabbedPane.getSelectedIndex())).isSelected() ) // If not show only selected check for mslevel
				{
				// itsMSLevelMapForLCMS has an entry only for files whose rows had an MS level
				// above zero; the Boolean is compared through its text.
				if(itsMSLevelMapForLCMS.get(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex())).toString().equals("true")) // If MSLevel One present
				{
					if(((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).isSelected())
					{
					    ((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(true);
					}
					else
					{	
					    ((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
					}	
				}
				else
				{
					// A file without MS level 1 scans cannot use LC-MS peak detection, so the box
					// is unchecked after the message.
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("PROFILE_WITHOUT_MSLEVEL_ONE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);
				}
					return;
				}	
				else if(Integer.parseInt(itsMsTypeComboList[itsTabbedPane.getSelectedIndex()].getSelectedItem().toString())==1) // If MS type equal to one
				{
					((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setEnabled(true);
				    // With show-only on at MS level 1, the same MS level 1 check decides whether
				    // the LC-MS button is enabled.
				    if(itsMSLevelMapForLCMS.get(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex())).toString().equals("true")) // If MSLevel One present
					{
						if(((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).isSelected())
					{
					    ((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(true);
					}
					else
					{	
					    ((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
					}	
					}
				else    // If Mslevel not pressent
				 {
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("PROFILE_WITHOUT_MSLEVEL_ONE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);
		     	}
				}	
				else  // If MS type is not one, disable LC-MS
				{
					 ((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
					 ((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);	
					 ((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
				}
			    }
		    }
		else if(theArgEvent.getActionCommand().equals(MenuBundle.getValue("CLEAR_ALL_SCANS_OF_ALL_PROFILES")))
		{
			// Mirrors the select-all branch above: every check cell is set to false, each tab is
			// marked not all-selected, and the button switches back to its select-all text and
			// command.
			int aSelectScanColumn = 9;
			for(int aTableIndex = 0; aTableIndex < itsTablesList.size(); aTableIndex++)
			{
						itsIsSelectAll[aTableIndex]=false;
				JTable aScanTable = (JTable)itsTablesList.get(aTableIndex);
				PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
				Vector aRowVector = aModel.getDataVector();
					for(int i=0; i< aRowVector.size();i++)
					{
						aModel.setValueAt(new Boolean(false), i, aSelectScanColumn);
						
					}
					}
						itsSelectAllScansProfileButton.setText(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
						itsSelectAllScansProfileButton.setActionCommand(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
						return;
		}
		else if(theArgEvent.getSource().equals(itsSpecifyRangeForAllProfileButton))
		{  

	     // Unlike the per-tab Specify Range, this opens the range dialog directly, in the mode
	     // that applies ranges to every table.
	     LoadThermoRAWScanSpecifyRangeDlg aLoadScanSpecifyRangeDlg = new LoadThermoRAWScanSpecifyRangeDlg(true);
		 aLoadScanSpecifyRangeDlg.showDlg();
		}
	}












    
    
  /**
   * Table model for the scan tables: the column class follows the first row, editing depends on
   * the mode, and sorting first commits any open edit.
   */
  class ThermoScansInfoTableModel extends PDefaultTableModel {

    public ThermoScansInfoTableModel(Vector theRowData, Vector theColVector) {
      super(theRowData, theColVector);
    }

    public Class getColumnClass(int c) {
      // The class comes from the value in row 0, so the Boolean check column is drawn as a
      // checkbox; a null first cell gives no class.
      if (getValueAt(0, c) != null) {
        return getValueAt(0, c).getClass();
      } else {
        return null;
      }
    }

    public boolean isCellEditable(int row, int col) {

      // Plain mode lets the user edit precursor m/z (2), default charge state (4) and the check
      // column (9); the radio modes allow only the radio column 8.
      if (!isGlycoPeptideCase && !isStructNodeSel) {
        if (col == 2 || col == 4 || col == 9) {
          return true;
        } else {
          return false;
        }
      } else {
        if (col == 8) {
          return true;
        } else {
          return false;
        }
      }
    }   // end of isCellEditable function

    public int sortColumn(int theCol) {
      try {
        // An open edit is committed before sorting so the typed value moves with its row. Any
        // exception here, such as from a single-file dialog with no tab pane, is ignored and
        // sorting goes on.
        int aSelIndex = itsTabbedPane.getSelectedIndex();
        if (!itsTablesList.isEmpty()) {
          JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
          if (aScanTable != null) {
            updateCellEditedValue_IfAny(aScanTable);
          }
        }
      } catch (Exception e) {
      }

      if (!isGlycoPeptideCase && !isStructNodeSel) {
        // In plain mode the charge list column 3 is not sorted; in the radio modes no column is
        // sorted, because the method returns before sort.
        if (theCol == 3) {  // doNot allow charge constraints sort
          return theCol;
        }
      } else {
        return theCol;
      }

      setHeaderProperties(theCol);
      getRowComparator().setFromScanDlg(true);
      getRowComparator().setIsLoadThermoScanDialog(true);
      sort(theCol, theCol);
      return theCol;
    }   // end of sortColumn function
  }    // end of ThermoScansInfoTableModel class

  /**
   * Rebuilds the selected tab's table from its scan data, with the current MS level filter and
   * with already-loaded scans checked again.
   */
  private void resetTableModel() {

    int aSelIndex = itsTabbedPane.getSelectedIndex();
    String aFileName = (String) itsSelFileNameList.get(aSelIndex);
    Map aScanDataMap = (Map) itsScanDataMap.get(aFileName);
    String aTempFileName = aFileName;
    // With an FID file the already-loaded scans are looked up under the FID name, not the tab's
    // file name.
    if (!itsActualFidFileName.equals("")) {
      aTempFileName = itsActualFidFileName;
    }

    List aAlreadySelScanNoList = (List) itsAlreadyLoadedScanNoListMap.get(aTempFileName);
    JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
    // Any open m/z or charge edit is committed first, so the old model's value is not written into
    // the new model.
    updateCellEditedValue_IfAny(aScanTable);

    ThermoScansInfoTableModel aTableModel = new ThermoScansInfoTableModel(new Vector(), createColumnNameVector());
    // Reset so the MS level 1 flag recorded for this file depends only on this file's rows.
    aIsMSLevelOne = false;
    aTableModel.setModel(createRowVector(aScanDataMap, aAlreadySelScanNoList, aFileName));
    // Setting the model goes through the setModel override from createTable, which puts the m/z
    // and charge editors back on the rebuilt columns.
    aScanTable.setModel(aTableModel);

    if (!isStructNodeSel && !isGlycoPeptideCase) {
      // The sort headers are installed again for the new model, and resetTableModel(false) then
      // applies any values typed in the Apply panel to empty cells.
      setTableHeaderProperties(aScanTable);
      ((PDefaultTableModel) aScanTable.getModel()).fireTableDataChanged();
      resetTableModel(false);
    } else {
      // The radio modes instead get the radio renderer, editor and repaint listeners again.
      createTableForGlycoPeptideCase(aScanTable);
    }
  }

  /**
   * The width is 90% of the screen, for example 1728 pixels on a screen 1920 pixels wide. Plain
   * mode gets 550 pixels of height for its extra panels; the radio modes get 400.
   */
  protected void setLayout() {

    // dialog takes 90% of the screen width
    int aWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize().width * 0.9);
    if (!isGlycoPeptideCase && !isStructNodeSel) {
      setSize(new Dimension(aWidth, 550));
    } else {
      setSize(new Dimension(aWidth, 400));
    }
    setResizable(false);
    // The position comes from the top frame's location helpers for this size; the dialog becomes
    // visible at the end of construction.
    setLocation(itsTopFrame.getHorizontalLocation(getSize()), itsTopFrame.getVerticalLocation(getSize()));
    setVisible(true);
  }

  /**
   * Builds a row with the top-level show-all and show-only buttons, an MS level combo and the
   * Reset, Select All, Load and Cancel buttons, and makes its combo the current itsMSTypeCombo.
   */
  private JPanel createButtonPanel() {

    itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_BTTN"));
    itsLoadScanButton.setMnemonic(KeyEvent.VK_L);
    itsSelectAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
    itsCancelButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"));
    itsCancelButton.setMnemonic(KeyEvent.VK_C);

    itsSelectAllButton.addActionListener(itsBtnListener);
    itsCancelButton.addActionListener(itsBtnListener);
    itsLoadScanButton.addActionListener(itsBtnListener);
    itsLoadScanButton.setSize(new Dimension(50, 50));

    itsResetButton = new JButton(MenuBundle.getValue("RESET"));
    itsResetButton.setMnemonic(KeyEvent.VK_R);
    itsResetButton.addActionListener(itsBtnListener);
    itsResetButton.setPreferredSize(itsSelectAllButton.getPreferredSize());

    JPanel aButtonPanel = new JPanel();
    aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));

    // MS levels 1 to 9; the combo opens on itsMSType, which is at index itsMSType - 1.
    String[] aMsTypes = {"1", "2", "3","4","5","6","7","8","9"};
    JComboBox aMsTypeSelectionCombo = new JComboBox(aMsTypes);
    aMsTypeSelectionCombo.setPreferredSize(new Dimension(40, 20));
    aMsTypeSelectionCombo.setSelectedIndex(itsMSType - 1);
    aMsTypeSelectionCombo.setEnabled(false);

    // The combo is stored in slot 0 of the per-file array and becomes the current MS level combo.
    itsMsTypeComboList[0] = aMsTypeSelectionCombo;
    itsShowOnlyRadioBtnList[0] = itsShowOnlyRadioButton;
    itsMSTypeCombo = itsMsTypeComboList[0];
    System.out.println("itsMSTypeCombo==>"+itsMSTypeCombo);
      itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[0];
      
    itsMSTypeCombo.addActionListener(itsBtnListener);

    JPanel aTempPanel = new JPanel();
    aTempPanel.add(itsShowAllRadioButton);
    aTempPanel.add(new JLabel("      "));

    aTempPanel.add(itsShowOnlyRadioButton);
    aTempPanel.add(aMsTypeSelectionCombo);
    aTempPanel.add(new JLabel("only"));

    aButtonPanel.add(aTempPanel);
    aButtonPanel.add(Box.createRigidArea(new Dimension(100, 0)));

    aTempPanel = new JPanel(new FlowLayout());
    // Reset and Select All appear only in plain mode, and Cancel only when no structure node is
    // selected.
    if (!isStructNodeSel && !isGlycoPeptideCase) {
      aTempPanel.add(itsResetButton);
      aTempPanel.add(itsSelectAllButton);
    }
    aTempPanel.add(itsLoadScanButton);
    if (!isStructNodeSel) {
      aTempPanel.add(itsCancelButton);
    }

    aButtonPanel.add(aTempPanel);
    return aButtonPanel;
  }

  /**
   * Builds the top-level show-all and show-only pair that the row builders read, then one tab per
   * file (or a single table for one file), then the bottom button panel.
   */
  private void initGUI() {

    JPanel aMainPanel = new JPanel(new BorderLayout());

    //JRadioButton node
    itsShowOnlyRadioButton = new JRadioButton(MenuBundle.getValue(
        "LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
    itsShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);

    itsShowAllRadioButton = new JRadioButton(MenuBundle.getValue(
        "LOAD_SCAN_SHOW_ALL_SCANS"));
    itsShowAllRadioButton.setMnemonic(KeyEvent.VK_S);

    itsShowAllRadioButton.addActionListener(itsBtnListener);
    itsShowOnlyRadioButton.addActionListener(itsBtnListener);

    // The group keeps the top-level show-all and show-only buttons mutually exclusive.
    ButtonGroup aButtonGroup = new ButtonGroup();
    aButtonGroup.add(itsShowOnlyRadioButton);
    aButtonGroup.add(itsShowAllRadioButton);
    // Show-all is the default, so the first rows are built without an MS level filter.
    itsShowAllRadioButton.setSelected(true);

    itsTablesList = new ArrayList();
    itsScanFilePathTabIndexMap = new HashMap();

    if (!isStructNodeSel && !isGlycoPeptideCase) {
      // Only plain mode gets the Apply panel for filling in precursor m/z and charge state.
      JPanel aTopPanel = createTopPanel();
      aMainPanel.add(aTopPanel, BorderLayout.NORTH);
    }

    if (itsIsMultipleFileUpload) {

      itsSelFileNameList = new ArrayList();
      itsTabbedPane = new JTabbedPane();
      itsTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
      // The listener moves the current-control fields to the new tab each time the selection
      // changes.
      itsTabbedPane.addChangeListener(new LoadScanTabbedPaneListener());

      // Tabs follow the key order of itsScanDataMap, and tab i is paired below with
      // itsScanFilePathList.get(i), so both are expected to list the files in the same order.
      Iterator aIt = itsScanDataMap.keySet().iterator();

      int aTabbedPanesNo = 0;
      while (aIt.hasNext()) {

        String aFileName = (String) aIt.next();

        Map aScanDataMap = (Map) itsScanDataMap.get(aFileName);
        String aTempFileName = aFileName;
          itsPolarityLblList = new JLabel[itsScanFilePathList.size()];
        // The polarity comes from the first ScanData returned by the file's values iterator; an
        // empty scan map makes next() throw.
        Iterator<ScanData> aIterator=aScanDataMap.values().iterator();
        ScanData aData=aIterator.next();
        String aTemp=aData.getPolarity();
        itsPolarityLblList[aTabbedPanesNo]=new JLabel(aTemp);
        if (!itsActualFidFileName.equals("")) {
          aTempFileName = itsActualFidFileName;
        }

        // Already-loaded scans are looked up under the FID name when one is set, otherwise under
        // the file name.
        List aAlreadySelScanNoList = (List) itsAlreadyLoadedScanNoListMap.get(aTempFileName);
        // Reset before the rows are built so the MS level 1 flag recorded for this file does not
        // carry over from the previous file.
        aIsMSLevelOne = false;
        Vector aRowDataVector = createRowVector(aScanDataMap, aAlreadySelScanNoList,aFileName);
        // createTable assigns the new table to itsScanTable, which the lines below use.
        createTable(aRowDataVector);

        JScrollPane aScrollPane = new JScrollPane(itsScanTable);
        itsScanTable.setRowSelectionAllowed(true);
        itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itsScanTable.setColumnSelectionAllowed(false);
        JPanel aInnerPanel = new JPanel(new BorderLayout());
        aInnerPanel.setBorder(BorderFactory.createEtchedBorder());

        // Polarity, MS level filter and extraction mode controls for this tab, stored in slot
        // aTabbedPanesNo of the per-file arrays.
        aInnerPanel.add(createRadioBtnPanel(aTabbedPanesNo), BorderLayout.NORTH);
        aInnerPanel.add(aScrollPane, BorderLayout.CENTER);

        if (!isGlycoPeptideCase && !isStructNodeSel) {
          JPanel aTabSpecificPanel = createTabSpecificBtnPanel(aTabbedPanesNo);
          aInnerPanel.add(aTabSpecificPanel, BorderLayout.SOUTH);
        }

        // Every tab shows the FID name when one is set; otherwise it shows its own file name.
        if (itsActualFidFileName.equals("")) { // Normal FILE
          itsTabbedPane.addTab(aFileName, aInnerPanel);
        } else {  //  FID File
          itsTabbedPane.addTab(itsActualFidFileName, aInnerPanel);
        }

        itsTablesList.add(itsScanTable);
        itsSelFileNameList.add(aFileName);

        // Records which tab belongs to each scan file path, assuming the path list is in tab
        // order.
        itsScanFilePathTabIndexMap.put((String) itsScanFilePathList.get(aTabbedPanesNo),
            aTabbedPanesNo);

        if (!isStructNodeSel && !isGlycoPeptideCase) {
          // Each tab starts without an intensity filter: not relative, value 0.0, operator ">=".
          itsIsRelIntensityPercentCheckList[aTabbedPanesNo] = false;
          itsRelIntensityValueList[aTabbedPanesNo] = 0.0;
          itsRelIntensityOperatorList[aTabbedPanesNo] = ">=";
        }
        aTabbedPanesNo = aTabbedPanesNo + 1;

      }

//  SELECT ALL
//InitializeItsSelectList

      itsIsSelectAll = new boolean[itsTabbedPane.getTabCount()];

      // No tab starts as all-selected.
      for (int i = 0; i < itsTabbedPane.getTabCount(); i++) {
        itsIsSelectAll[i] = false;
      }

      aMainPanel.add(itsTabbedPane, BorderLayout.CENTER);

    } else {  // SINGLE FILE CASE

      // Single-file mode uses one table, built from itsScanDataMap keyed by scan number, with no
      // tab pane.
      createTable(createRowVector());

      JScrollPane aScrollPane = new JScrollPane(itsScanTable);
      itsScanTable.setRowSelectionAllowed(true);
      itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      itsScanTable.setColumnSelectionAllowed(false);
      aMainPanel.add(aScrollPane, BorderLayout.CENTER);
      itsTablesList.add(itsScanTable);
    }

    new GlycoPeptideSearchParameters();

    // The bottom panel is built after the tabs because it reads the tab count to decide whether to
    // add the all-profile buttons.
    JPanel OKcancelButtonPanel = createOKCancelButtonPanel();
    aMainPanel.add(OKcancelButtonPanel, BorderLayout.SOUTH);

    getContentPane().add(aMainPanel);
    // Pressing Enter triggers the Load button created in the bottom panel.
    getRootPane().setDefaultButton(itsLoadScanButton);

  }       // end of initGUI function

  /**
   * Creates itsScanTable with an empty model that already has the right columns, then loads the
   * given rows into it.
   */
  private void createTable(Vector theRowDataVector) {

    Vector aColumnNameVector = createColumnNameVector();
    Vector aRowDataVector = theRowDataVector;

    itsScanTable = new JTable(new ThermoScansInfoTableModel(new Vector(), aColumnNameVector)) {

      // A new model makes JTable rebuild its columns, which drops custom editors, so in plain mode
      // this override puts the m/z editor on column 2 and the integer charge editor on column 4
      // each time.
      public void setModel(TableModel dataModel) {

        super.setModel(dataModel);
        if (!isGlycoPeptideCase && !isStructNodeSel) {
          getColumnModel().getColumn(2).setCellEditor(new InputTableCellEditor(2));
          getColumnModel().getColumn(4).setCellEditor(new InputTableCellEditor(1));
        }
      }
    };

    ((PDefaultTableModel) itsScanTable.getModel()).setModel(aRowDataVector);

    // The editors are set again after the rows are loaded. In the radio modes columns 2 and 4 get
    // them as well, but isCellEditable keeps those cells read-only.
    itsScanTable.getColumnModel().getColumn(2).setCellEditor(new InputTableCellEditor(2));
    itsScanTable.getColumnModel().getColumn(4).setCellEditor(new InputTableCellEditor(1));

    // Radio-mode tables get the radio renderer and editor and the repaint listeners.
    if (isGlycoPeptideCase || isStructNodeSel) {
      createTableForGlycoPeptideCase(itsScanTable);
    }

    // Sort headers are added only in plain mode.
    setTableHeaderProperties(itsScanTable);

  }

  /**
   * create Vector of column names
   */
  private Vector createColumnNameVector() {

    // Plain mode has ten columns: scan number, MS level, precursor m/z, charge states from file,
    // default charge state, mass analyzer, retention time, base peak intensity, total ion current
    // and the check column. The radio modes have one charge column, so they have nine, with the
    // radio button at index 8.
    Vector aColNameVector = new Vector();
    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"));
    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
    if (!isStructNodeSel && !isGlycoPeptideCase) {

      aColNameVector.add(MenuBundle.getValue("CHARGE_ST_FROM_FILE"));
      aColNameVector.add(MenuBundle.getValue("CHARGE_ST_DEFAULT"));

    } else {
      aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));
    }

    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MASS_ANALYZER"));
    aColNameVector.add(MenuBundle.getValue("WIFF_SCAN_RETENTION_TIME"));
    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_BASE_PEAK_INTENSITY"));
    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_TOTAL_ION_CURRENT"));
    // createTableForGlycoPeptideCase finds the last column by this header text to install the
    // radio renderer and editor.
    aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM"));

    return aColNameVector;

  }

  /**
   * Writes Boolean true into column 9 of every row, in the selected tab's table in multi-file mode
   * or in the single table otherwise.
   */
  private void selectAll() {

    if (itsIsMultipleFileUpload) {
      int aSelIndex = itsTabbedPane.getSelectedIndex();

      itsIsSelectAll[aSelIndex] = true;
      JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
      PDefaultTableModel aModel = (PDefaultTableModel) aScanTable.getModel();
      Vector aRowVector = aModel.getDataVector();
      for (int i = 0; i < aRowVector.size(); i++) {
        aScanTable.getModel().setValueAt(new Boolean(true), i, 9);
      }
    } else {

     PDefaultTableModel aModel = (PDefaultTableModel) itsScanTable.getModel();
      Vector aRowVector = aModel.getDataVector();
      for (int i = 0; i < aRowVector.size(); i++) {
        itsScanTable.getModel().setValueAt(new Boolean(true), i, 9);
      }
    }
  }

  /**
   * Writes Boolean false into column 9 of every row, and in multi-file mode marks the selected tab
   * as not all-selected.
   */
  private void clearAll() {

    if (itsIsMultipleFileUpload) {
      int aSelIndex = itsTabbedPane.getSelectedIndex();

      itsIsSelectAll[aSelIndex] = false;
      JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
      PDefaultTableModel aModel = (PDefaultTableModel) aScanTable.getModel();
      Vector aRowVector = aModel.getDataVector();
      for (int i = 0; i < aRowVector.size(); i++) {
        aScanTable.getModel().setValueAt(new Boolean(false), i, 9);
      }

    } else {

      PDefaultTableModel aModel = (PDefaultTableModel) itsScanTable.getModel();
      Vector aRowVector = aModel.getDataVector();
      for (int i = 0; i < aRowVector.size(); i++) {
        itsScanTable.getModel().setValueAt(new Boolean(false), i, 9);
      }
    }
  }

  public boolean isMSOnlySelected() {
    return itsShowOnlyRadioButton.isSelected();
  }

  public boolean isShowAllSelected() {
    return itsShowAllRadioButton.isSelected();
  }



    /**
     * Selection pass for a single file. In plain mode it commits any open edit and, for each
     * checked row, writes the typed default charge, precursor m/z and extraction mode into the
     * ScanData and collects the scan with its parent. On a charge of zero or less or an m/z below
     * 160 it clears the matching validation flag and returns an empty list. The result is sorted
     * and has no duplicates: checked scans 12 (parent 10) and 5 (no parent) give [5, 10, 12].
     */
    public ArrayList getSelectedScanNumberList(){
        itsSelectedScanDataObjList = new ArrayList();
        // Holds, for each MS level, the last scan number seen so far in row order, so a checked
        // MSn row can find the MS(n-1) scan listed before it.
        Map aMSLevelScanNoMap = new LinkedHashMap();
        Set aParentScanNoTreeSet = new TreeSet();
        Set aTreeSet = new TreeSet();   
        if(!isGlycoPeptideCase&&!isStructNodeSel) {
            updateCellEditedValue_IfAny(itsScanTable);
        	Integer aScanNo = -1;            	
        	int aMSLevel = 0;
        	String aMSLevleStr = "";
        	for(int i=0;i<((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size();i++){
        		// Scan number and MS level are read as text; an empty MS level cell counts as
        		// level 0.
        		aScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
        		aMSLevleStr = itsScanTable.getModel().getValueAt(i, 1).toString();
        		aMSLevel = 0;
        		if(aMSLevleStr.trim().length() > 0) {
        			aMSLevel = Integer.parseInt(aMSLevleStr);
        		}            		
        		aMSLevelScanNoMap.put(aMSLevel, aScanNo);
        		// Column 9 holds a Boolean in plain mode; comparing its text with "true" gives the
        		// same answer for a Boolean or a String cell.
        		if(itsScanTable.getModel().getValueAt(i, 9).toString().trim().equals("true")) {
        			ScanData aScanData = (ScanData)itsScanDataMap.get(aScanNo);
        			String aDefChargeState = itsScanTable.getModel().getValueAt(i, 4).toString();        			
                    if(aDefChargeState.trim().length() > 0) {
                    	aScanData.setDefaultChargeState(Integer.parseInt(aDefChargeState));
                    	if(Integer.parseInt(aDefChargeState) <=0) {
                    		isProfile_ChargeState_Validated = false;
                    		return new ArrayList();
                    	}
                    	// A positive default charge is also added to the scan's charge list as a
                    	// string, unless the list already contains it; a scan with no list gets a
                    	// new one holding just that value.
                    	if(aScanData.getChargeStateList() == null) {
                    		List aList = new ArrayList();
                    		aList.add(aDefChargeState+"");
                    		aScanData.setChargeStateList(aList);
                    	}else if(!aScanData.getChargeStateList().contains(aDefChargeState+"")) {
                    		aScanData.getChargeStateList().add(aDefChargeState+"");
                    	}
                    }
                    String aPrecIonMz = itsScanTable.getModel().getValueAt(i, 2).toString();
                    if(aPrecIonMz.trim().length() > 0) {
                    	// A precursor m/z below 160 is rejected; an empty cell leaves the scan's
                    	// stored m/z as it was.
                    	if(Double.parseDouble(aPrecIonMz) < 160) {
                    		isProfilePrecIon_ChargeState_Validated = false;
                    		return new ArrayList();
                    	}
                    	aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
                    }
                    // Centroid mode marks the scan for centroiding; otherwise profile mode uses
                    // custom peak tops exactly when the profile combo shows its first item, label
                    // data.
                    boolean aCentroidRadioBtnStatus = itsCentroidModeRbt.isSelected();
                    if(aCentroidRadioBtnStatus){
                        try {
							aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);
						} catch(Exception theExcep) {
							theExcep.printStackTrace();
						}
                    } else {
                    	aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);//false
                    	if(itsProfileModeCombo.getSelectedIndex() == 0) {
                    		aScanData.setIsProfileMode_LabelData_CustomPeakTops(true);
                    	}else{
                    		aScanData.setIsProfileMode_LabelData_CustomPeakTops(false);
                    	}
                    }            
			        // Parent ID 0 means the scan has no parent; otherwise the parent is loaded
			        // too. The TreeSet keeps the numbers sorted and keeps a parent shared by two
			        // checked scans only once.
			        if(aScanData.getParentSpecID()==0) {
			        	aTreeSet.add(aScanNo);   
			        }else{
			        	aTreeSet.add(new Integer(aScanData.getParentSpecID()));
			        	aTreeSet.add(aScanNo);
			        }
			        if(aMSLevel>1) {
			        	if(itsAlreadySelScanNoList == null || (!itsAlreadySelScanNoList.contains(aScanNo))) {
			        		aParentScanNoTreeSet.add(aMSLevelScanNoMap.get(aMSLevel-1));
			        	}
			        }
        		}
        	}            	
        }else {
        	// Radio modes: only the first row whose radio button is selected counts. If one is
        	// found, this method itself sets isLoadScan and closes the dialog; if none is, the
        	// user is told to select a scan.
        	int i=0;
			for(;i<((PDefaultTableModel)itsScanTable.getModel()).getRowCount();i++){
			    JRadioButton aRBObj = (JRadioButton)((PDefaultTableModel)itsScanTable.getModel()).getValueAt(i, 8);
			    if(aRBObj.isSelected()){
			    	break;
			    }
            }
        	if(i < ((PDefaultTableModel)itsScanTable.getModel()).getRowCount()) {
	        	Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
	        	ScanData aScanData = (ScanData)itsScanDataMap.get(aSelectedScanNo);
	            boolean aCentroidRadioBtnStatus = itsCentroidModeRbt.isSelected();
	            if(aCentroidRadioBtnStatus) {
                    try {
						aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);
					} catch(Exception theExcep) {
						theExcep.printStackTrace();
					}
                } else {
                	aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);//false
                	if(itsProfileModeCombo.getSelectedIndex() == 0) {
                		aScanData.setIsProfileMode_LabelData_CustomPeakTops(true);
                	}else{
                		aScanData.setIsProfileMode_LabelData_CustomPeakTops(false);
                	}
                }
	            if(aScanData.getParentSpecID()==0) {
		        	aTreeSet.add(aSelectedScanNo);   
		        }else{
		        	aTreeSet.add(new Integer(aScanData.getParentSpecID()));
		        	aTreeSet.add(aSelectedScanNo);
		        }
	            isLoadScan = true;
	            dispose();
        	}else {
        		JOptionPane.showMessageDialog(this,"Please select at least one new scan.",
                		"Load Scan",JOptionPane.ERROR_MESSAGE);
        	}
        	
        }
        aMSLevelScanNoMap = null;
        // The returned list is also stored, so getSelectedScanDataObjList gives the same numbers
        // later.
        itsSelectedScanDataObjList = new ArrayList(aTreeSet);
        return itsSelectedScanDataObjList;
    }

    /**
     * Returns the list built by the last selection pass without building it again.
     */
    public ArrayList getSelectedScanDataObjList() {
		return itsSelectedScanDataObjList;
	}

	/**
	 * Selection pass over every tab. For each checked (or radio-selected) row it writes the typed
	 * values and the tab's extraction settings into the ScanData, adds the scan and its parent to
	 * a sorted set, and may feed the scan to monoisotopic preprocessing. Already-loaded scans and
	 * set-aside non-FTMS scans are then removed, and each file with scans left adds a one-entry
	 * map from its path to those numbers. An invalid charge or m/z ends the pass with an empty
	 * list and a cleared flag; entries already added for earlier tabs stay in the fields.
	 */
	public ArrayList getMultiFileSelScanNumberList() {
        MonoisotopicDataPreprocessing monoisotopicDataPreprocessingL = null;
    	// Rebuilt on each call and keyed by scan file path; filled only for files that end up with
    	// a selection.
    	fileNameParentScanNoListMap = new LinkedHashMap();
    	fileNameChildParentScanNoListMap = new LinkedHashMap();
        itsSelectedScanDataObjList = new ArrayList();
        itsNewSelFileNameList = new ArrayList();
        itsFileNameOtherMassAnalyzerScanNoMap = new HashMap();
        Map aMSLevelScanNoMap = null;
        Map aChildAndParentScanNoMap = null;
        Map aChildAndParentScanNoListMap = null;
        Map aMSLevelScanNoListMap = null;
        Set aParentScanNoTreeSet = null;
        int aMSLevel = -1;
        int aPreviousMSLevel = -1;
        Integer aParentScanNo = null;
        String aMSLevleStr = "";
        List aTempScanNoList = null;
        boolean aIsIdentifyMonoisotopeCheckBoxChecked = false;

        for(int aTableCount=0;aTableCount<itsTablesList.size();aTableCount++){
            Set aTreeSet = new TreeSet();
            Map aMap = new HashMap();
            aParentScanNoTreeSet = new TreeSet();
            aMSLevelScanNoMap = new LinkedHashMap();
            aMSLevelScanNoListMap = new LinkedHashMap();
            aChildAndParentScanNoMap = new LinkedHashMap();
            aChildAndParentScanNoListMap = new LinkedHashMap();
            aMSLevel = -1;
            aPreviousMSLevel = -1;
            // itsScanTable is pointed at each tab's table in turn; after the loop it holds the
            // last tab's table.
            itsScanTable = (JTable)itsTablesList.get(aTableCount);
            int aTabbedPaneIndex = aTableCount;
            if(!isGlycoPeptideCase&&!isStructNodeSel) {   
            	// A new preprocessing object for each file, sharing
            	// rawDataIsotopeGroupingParameter. It is created only in plain mode and used only
            	// there.
            	monoisotopicDataPreprocessingL = new MonoisotopicDataPreprocessing(rawDataIsotopeGroupingParameter);
            }
            updateCellEditedValue_IfAny(itsScanTable);
            String aSelFileName = (String)itsSelFileNameList.get(aTableCount);
            Map aScanDataObjMap = (Map)itsScanDataMap.get(aSelFileName);
            String aTempFileName = aSelFileName;
            if(!itsActualFidFileName.equals("")){
                aTempFileName = itsActualFidFileName; 
            }            
            // Looked up under the FID name when set. A file with no entry gives null, which the
            // null checks below allow for.
            itsAlreadySelScanNoList = (List)itsAlreadyLoadedScanNoListMap.get(aTempFileName);
            List aOtherMassAnalyzerScanNoList = new ArrayList();
            for(int i=0;i<((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size();i++){
            	boolean isSelected = false;
            	if(!isGlycoPeptideCase&&!isStructNodeSel) {            		
            		// Plain mode reads the Boolean check column 9; the radio modes read the
            		// JRadioButton in column 8.
            		isSelected = itsScanTable.getModel().getValueAt(i, 9).toString().trim().equals("true");
            	}else{
            		isSelected =  ((JRadioButton)itsScanTable.getModel().getValueAt(i, 8)).isSelected();            		
            	}
            	Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
            	if(isSelected&&!isGlycoPeptideCase&&!isStructNodeSel&&aIsIdentifyMonoisotopeCheckBoxChecked) {
            		aMSLevleStr = itsScanTable.getModel().getValueAt(i, 1).toString();
            		aPreviousMSLevel = aMSLevel;
            		aMSLevel = 0;
            		if(aMSLevleStr.trim().length() > 0) {
            			aMSLevel = Integer.parseInt(aMSLevleStr);
            		}
            		if(aMSLevelScanNoListMap.containsKey(aMSLevel)) {
            			aTempScanNoList = (List)aMSLevelScanNoListMap.get(aMSLevel);
            			aTempScanNoList.add(aSelectedScanNo);
            		}else{
            			aTempScanNoList = new ArrayList();
            			aTempScanNoList.add(aSelectedScanNo);
            			aMSLevelScanNoListMap.put(aMSLevel,aTempScanNoList);
            			aTempScanNoList = null;
            		}
            	}
                if(isSelected){        
                	ScanData aScanData = (ScanData)aScanDataObjMap.get(aSelectedScanNo);
                    if(!isGlycoPeptideCase&&!isStructNodeSel){
                        String aDefChargeState = itsScanTable.getModel().getValueAt(i, 4).toString();        			          			            			
                        if(aDefChargeState.trim().length() > 0) {
                        	// A default charge of zero or less ends the whole pass; for example, 0
                        	// typed in any checked row returns an empty list.
                        	if(Integer.parseInt(aDefChargeState) <=0) {
                        		isProfile_ChargeState_Validated = false;
                        		return new ArrayList();
                        	}
                        	aScanData.setDefaultChargeState(Integer.parseInt(aDefChargeState));                        	
                        	if(aScanData.getChargeStateList() == null) {
                        		List aList = new ArrayList();
                        		aList.add(aDefChargeState+"");
                        		aScanData.setChargeStateList(aList);
                        	}else if(itsScanFileType == 1) {
                        		if(!aScanData.getChargeStateList().contains(aDefChargeState)) {
                        			aScanData.getChargeStateList().add(aDefChargeState);
                        			Collections.sort(aScanData.getChargeStateList());
                        		}
                        	}else if(itsScanFileType == 2) {
                                // File type 2 merges through a TreeSet with the typed value as an
                                // Integer, which gives a sorted list without duplicates.
                                Set aTrSet = new TreeSet();
                                aTrSet.addAll(aScanData.getChargeStateList());
                                aTrSet.add(new Integer(aDefChargeState));
                                List aTempListOfCState = new ArrayList();
                                aTempListOfCState.addAll(aTrSet);
                                aScanData.setChargeStateList(aTempListOfCState);
                        	}
                        }
                        String aPrecIonMz = itsScanTable.getModel().getValueAt(i, 2).toString();
                        if(aPrecIonMz.trim().length() > 0) {
                        	if(Double.parseDouble(aPrecIonMz) < 160) {
                        		isProfilePrecIon_ChargeState_Validated = false;
                        		return new ArrayList();
                        	}
                        	aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
                        }else{
                        	// An empty m/z cell stores 0 in the scan; unlike the single-file pass,
                        	// this one always overwrites the stored value.
                        	aScanData.setPrecursorMZ(0);
                        }
                    }
                    // Extraction settings come from this tab's own controls by index, not from the
                    // current-tab fields, so each file keeps its own mode whichever tab is
                    // selected.
                    boolean aCentroidRadioBtnStatus = itsCentroidModeRBtnList[aTabbedPaneIndex].isSelected();
                    if(aCentroidRadioBtnStatus){
                        try {
							aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);
							aScanData.setIsProductIonChargeStateFromFile(false);
							                        //if Centroiding takes place then IsProductIonChargeStateFromFile flag will be set to false
						} catch(Exception theExcep) {
							theExcep.printStackTrace();
						}
                    } else {
                    	aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);//false
                    	// Custom peak tops apply only when the tab's combo shows label data (index
                    	// 0) and its peak tops box is checked.
                    	if(itsProfileModeComboList[aTabbedPaneIndex].getSelectedIndex() == 0&&itsLoadPeakTopsCheckBoxList[aTabbedPaneIndex].isSelected()) {
                    		aScanData.setIsProfileMode_LabelData_CustomPeakTops(true);
                    	}else{
                    		aScanData.setIsProfileMode_LabelData_CustomPeakTops(false);
                    	}
                    	// The product ion charge is read from the file only for label data on an
                    	// FTMS scan, matching the analyzer name to the FTMS text without regard to
                    	// case.
                    	if(itsProfileModeComboList[aTabbedPaneIndex].getSelectedIndex()==0&&aScanData.getThermoMassAnalyzerType().toString().trim().equalsIgnoreCase(MenuBundle.getValue("FTMS"))) {
                    		aScanData.setIsProductIonChargeStateFromFile(true);                        		
                    	}else{
                    		aScanData.setIsProductIonChargeStateFromFile(false);
                    	}
                    }            
			        if(aScanData.getParentSpecID()==0) {
			        	aTreeSet.add(aSelectedScanNo);   
			        }else{
			        	aTreeSet.add(new Integer(aScanData.getParentSpecID()));
			        	aTreeSet.add(aSelectedScanNo);
			        }
	        		// Preprocessing runs only when the precursor m/z tolerance option is on in the
	        		// shared parameters. It gets the scan's MS level, its number and the file's
	        		// already-loaded list, and builds the parent lists read after the loop.
	        		if(!isGlycoPeptideCase&&!isStructNodeSel&&rawDataIsotopeGroupingParameter.getIsPrecursorMzToleranceChecked()) {	        			
	        			monoisotopicDataPreprocessingL.dataProcessing(aScanData.getMSLevel(), aSelectedScanNo, itsAlreadySelScanNoList);
	        		}
                    if(itsProfileModeComboList[aTabbedPaneIndex].isEnabled()&&itsProfileModeComboList[aTabbedPaneIndex].getSelectedItem().toString().equals(MenuBundle.getValue("LABEL_DATA_COMBO_ITEM"))&&!itsLoadPeakTopsCheckBoxList[aTabbedPaneIndex].isSelected()&&!aScanData.getThermoMassAnalyzerType().equals(MenuBundle.getValue("FTMS"))) {//profile mode and combo item is Label Data and not load custom peak tops
                    	//for those data which have mass analyzer as other than FTMS, profile mode and combo item is Label Data, not load custom peak tops    
                    	if(!isGlycoPeptideCase&&!isStructNodeSel){
                    		// In plain mode a scan is set aside only when the file has an
                    		// already-loaded list that does not contain it; with no list, nothing
                    		// is set aside here. The radio modes always set it aside.
                    		if(itsAlreadySelScanNoList!=null&&!itsAlreadySelScanNoList.contains(aSelectedScanNo)){
                    			aOtherMassAnalyzerScanNoList.add(aSelectedScanNo);//scan no list whose mass analyzer is other than FTMS and profile mode
                    		}
                    	}else{
                    		aOtherMassAnalyzerScanNoList.add(aSelectedScanNo);
                    	}                    	
                    }
                }
                
            }
            // Scans loaded before are not loaded again, even when they entered the set as the
            // parent of a new scan.
            if(itsAlreadySelScanNoList!=null){
                aTreeSet.removeAll(itsAlreadySelScanNoList);
            }
            if(aOtherMassAnalyzerScanNoList.size()>0){
            	itsFileNameOtherMassAnalyzerScanNoMap.put(aSelFileName,aOtherMassAnalyzerScanNoList);
            	// Set-aside scans are removed from the load and recorded under the file name for
            	// the message shown by the Load action.
            	aTreeSet.removeAll(aOtherMassAnalyzerScanNoList);
            	if(!isGlycoPeptideCase&&!isStructNodeSel&&aIsIdentifyMonoisotopeCheckBoxChecked){
            		monoisotopicDataPreprocessingL.getParentScanNoTreeSet().removeAll(aOtherMassAnalyzerScanNoList);
            	}
            }
            // A file with nothing left adds no entry, so itsSelectedScanDataObjList and
            // itsNewSelFileNameList stay parallel and may be shorter than the list of tabs.
            if(!aTreeSet.isEmpty()) {
                aMap.put((String)itsScanFilePathList.get(aTableCount), new ArrayList(aTreeSet));
                itsSelectedScanDataObjList.add(aMap);                
                itsNewSelFileNameList.add(aSelFileName);
                if(!isGlycoPeptideCase&&!isStructNodeSel){
                	// The parent set is copied into a list for this file; the child-to-parent map
                	// is stored as returned by the preprocessing object.
                	fileNameParentScanNoListMap.put((String)itsScanFilePathList.get(aTableCount), new ArrayList(monoisotopicDataPreprocessingL.getParentScanNoTreeSet()));
                	fileNameChildParentScanNoListMap.put((String)itsScanFilePathList.get(aTableCount), monoisotopicDataPreprocessingL.getChildAndParentScanNoListMap());
                }
            }
        }
        return itsSelectedScanDataObjList;
    }



    /**
     * Loads the selected scans file by file. For each file it writes the scan numbers to a CSV
     * file, runs the external reader on a worker thread while a modal progress dialog shows,
     * parses the reader's text output with ThermoMZIntensityParser and deletes both temporary
     * files. It walks the lists built by getMultiFileSelScanNumberList, so that call must come
     * first. It returns file name to the scans that failed to parse, and throws when the user
     * stops either progress dialog.
     */
    public Map getMultiFileSelScanDataMap(SGProgressBarDlg theSGProgressBarDlg) throws Exception 
    {
        Map aErrorScanMap = new LinkedHashMap();
        Map aScanDataMap = null;
        Map aMap = null;
        List aSelectedScanNoList = null;
        List aSelectedScanDataObjList = null;
        List aParentScanNoList = null;
        List aScanNoList = null;
        String aTempFileName = "";
        int aScanNo = -1;
        int aTabIndex = -1;
        Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
        double centroidPeakWidthValueL = 0.0;
        int aSpectrumType = 1;

        // Neither a glycopeptide view nor a structure node is selected
        if (!isGlycoPeptideCase && !isStructNodeSel)
        {
            // A profile counts as already loaded when any selected file's already-loaded list is
            // non-empty. This decides whether tree profile lists are collected and is also passed
            // to the parser.
            boolean isAnyProfileAlreadyLoaded = false;
            for (int i = 0; i < itsSelectedScanDataObjList.size(); i++)
            {
                // Assumes every lookup name (the FID name for an FID upload) has an entry in
                // itsAlreadyLoadedScanNoListMap; a missing entry throws a NullPointerException here.
                if (((List) itsAlreadyLoadedScanNoListMap.get(itsActualFidFileName.equals("") ? (String) itsNewSelFileNameList.get(i) : itsActualFidFileName)).size() > 0)
                {
                    isAnyProfileAlreadyLoaded = true;
                    break;
                }
            }
            if (!isAnyProfileAlreadyLoaded)
                itsToBeAddedInTreeProfileNoListsList = new ArrayList();

            for (int i = 0; i < itsSelectedScanDataObjList.size(); i++)
            {
                String aSelFileName = (String) itsNewSelFileNameList.get(i);
                aScanDataMap = (Map) itsScanDataMap.get(aSelFileName);

                aMap = (Map) itsSelectedScanDataObjList.get(i);
                // Each entry holds exactly one key, so its first key is the file's scan path.
                if (aMap.keySet().iterator().hasNext()) {
                    itsScanFilePath = (String) aMap.keySet().iterator().next();
                    aSelectedScanNoList = (ArrayList) aMap.get(itsScanFilePath);
                    // Parent scans found by preprocessing for this path; that map is filled only
                    // in plain mode, which is the branch being run.
                    aParentScanNoList = (ArrayList)fileNameParentScanNoListMap.get(itsScanFilePath);
                    aTempFileName = aSelFileName;
                    aSelectedScanDataObjList = new ArrayList();
                    ScanData aScanData = null;

                    // The reader's list is the parent scans plus the selected scans, without
                    // repeats and sorted; parents [10] and selected [10, 12] give [10, 12]. Only
                    // the selected scans get ScanData objects for the parser.
                    aScanNoList = new ArrayList(aParentScanNoList);
                    for (int j = 0; j < aSelectedScanNoList.size(); j++) {
                        aScanNo = ((Integer) aSelectedScanNoList.get(j)).intValue();
                        if (!aScanNoList.contains(aScanNo))
                            aScanNoList.add(aScanNo);
                        aScanData = (ScanData)aScanDataMap.get(aScanNo);
                        aSelectedScanDataObjList.add(aScanData);
                        // Centroiding is set per tab, so every scan of one file has the same
                        // value; for the custom peak tops flag, the last scan's value is the one
                        // the reader command uses.
                        itsIsToCentroidData = aScanData.getIsRAWFileToBeCentroided();
                        itsIsProfileMode_LabelData_CustomPeakTops = aScanData.getIsProfileMode_LabelData_CustomPeakTops();
                    }

                    Collections.sort(aScanNoList);

                    // The tab index is found from the path so the tab's profile combo and peak
                    // tops box can be read.
                    aTabIndex = ((Integer)itsScanFilePathTabIndexMap.get(itsScanFilePath)).intValue();
                    // Label data is off only when the tab's enabled combo shows all peaks and peak
                    // tops are not loaded; a disabled combo, as in centroid mode, counts as label
                    // data.
                    if (itsProfileModeComboList[aTabIndex].isEnabled())
                    {
                        if (itsProfileModeComboList[aTabIndex].getSelectedItem().toString().equals(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM"))
                                && !itsLoadPeakTopsCheckBoxList[aTabIndex].isSelected())
                        {
                            itsIsProfileModeLabelData = false;
                        }
                        else
                        {
                            itsIsProfileModeLabelData = true;
                        }
                    }
                    else
                    {
                        itsIsProfileModeLabelData = true;
                    }
                    
                    // Here first we will create scanNolist and requested scans will
                    // be saved in a file
                    String aScanNosFilePath = itsTopFrame.getOutputFolder()
                                            + aSelFileName
                                            + MenuBundle.getValue("DOT_CSV");
                    
                    // The number of scans sent to the reader as -TotalScans.
                    int aScanNoListSize = aScanNoList.size();

                    // One scan number per line, in a file in the top frame's output folder named
                    // after the file with the DOT_CSV text appended; the reader gets its path as
                    // -ScanNos.
                    BufferedWriter aBufferedWriter = new BufferedWriter(new
                    							FileWriter(aScanNosFilePath));
                    
                    for(int aCounter = 0; aCounter < aScanNoList.size(); aCounter++)
                    {
                        aBufferedWriter.write(((Integer)aScanNoList.get(aCounter)).
                                                                   toString()+"\n");
                    }
                    
                    aBufferedWriter.close();
                    
                    //after finishing this will execute the Exe file with
                    //scanNolist file and parse it
                    
                    //After getting a scan to be parsed, its data will be read from 
                    //raw file and currently written in a temporary file

                    /////////////////////////////////////////////////////////
                    // Here we will show SGProgressBarDlg 
                    SGProgressBarDlg aSGProgBarDlg = new  SGProgressBarDlg(itsParentFrame,
                                        MenuBundle.getValue("READING_THERMO_FILES"),
                                        "Reading file \"" + aSelFileName + ".raw" +
                                        "\"" + "...");

                    // The per-file progress dialog is modal and is placed using the screen size
                    // and the size of the caller's progress dialog.
                    aSGProgBarDlg.setModal(true);
                    Dimension aDlgSize = theSGProgressBarDlg.getSize();
                    // With a 1920 by 1080 screen and a 400 by 150 dialog, x = (int)(1280 - 266.7)
                    // = 1013 and y = (int)(720 - 83.3) = 636.
                    int aHorzLocation =
                            (int) (aParentSize.width / 1.5 - aDlgSize.width / 1.5);

                    int aVertLocation =
                            (int) (aParentSize.height / 1.5 - aDlgSize.height / 1.8);

                    aSGProgBarDlg.setLocation(aHorzLocation, aVertLocation);
                    ///////////////////////////////////////////////////////////

                    //Here we will start the thread from which the GetScanData
                    //process will be started

                    Thread aThread = new Thread()
                    {

                        // Builds the reader command with the scan file, the output path, the three
                        // YES/NO flags, the scan count and the scan-number file; the centroid peak
                        // width is always sent as 0.0.
                        public void run()
                        {
                            try
                            {
                                String isCentroidedData = MenuBundle.getValue("NO_PARAMETER");
                                String isProfileModeLabelData = MenuBundle.getValue("NO_PARAMETER");
                                String isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("NO_PARAMETER");
                                if (itsIsToCentroidData)
                                    isCentroidedData = MenuBundle.getValue("YES_PARAMETER");

                                if (itsIsProfileMode_LabelData_CustomPeakTops)
                                    isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("YES_PARAMETER");

                                if (itsIsProfileModeLabelData)
                                    isProfileModeLabelData = MenuBundle.getValue("YES_PARAMETER");

                                String aFileSep = System.getProperty("file.separator");
                                String aUserDir = System.getProperty("user.dir");
                                String aOutputFileName = itsTopFrame.getOutputFolder()
                                                       + aSelFileName
                                                       + MenuBundle.getValue("TXT_EXTENTION");

                                // The reader sits in the native library folder under user.dir; its
                                // path and the file paths below are wrapped in double quotes in
                                // the command string.
                                String aThermoExeName = "\"" + aUserDir + aFileSep +
                                                        MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME") + aFileSep +
                                                        MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME") + aFileSep +
                                                        itsTopFrame.getThermoMSFileReaderExeName() + "\"";

                                String aCommand = aThermoExeName + " -getScansData "
                                                + "\"" + itsScanFilePath + "\"" + " -o " + "\""
                                                + aOutputFileName + "\"" + " -isCentroidedData "
                                                + isCentroidedData + " -CentroidPeakWidth "
                                                + 0.0 + " -isProfileModeLabelData "
                                                + isProfileModeLabelData + " -isProfileMode_LabelData_CustomTopPeaks "
                                                + isProfileMode_LabelData_CustomTopPeaks + " -TotalScans "
                                                + aScanNoListSize + " -ScanNos " + "\"" + aScanNosFilePath + "\"";
                                
                                Process aProcess = Runtime.getRuntime().exec(aCommand);
                                BufferedReader aBufferedReader =
                                    new BufferedReader(new InputStreamReader(aProcess.getInputStream()));

                                // Drain the reader's output until the process ends
                                String aStr = "";
                                // Reads the reader's standard output until it closes, so the
                                // process is not held up by a full pipe and this thread waits for
                                // the reader's output to end.
                                while ((aStr = aBufferedReader.readLine()) != null)
                                {
                                }

                                // After a stop request, the reader's text output and the
                                // scan-number file are removed.
                                if (isParsingStopped)
                                {
                                    File aOutputFile = new File(aOutputFileName);
                                    if (aOutputFile.exists())
                                        aOutputFile.delete();

                                    File aScanNoFilePath = new File(aScanNosFilePath);
                                    if (aScanNoFilePath.exists())
                                        aScanNoFilePath.delete();
                                }
                            }
                            catch (Exception theException)
                            {
                                theException.printStackTrace();
                            }

                            // The progress dialog is closed from this thread whether the reader
                            // succeeded or failed.
                            aSGProgBarDlg.dispose();
                        }
                    };

                    // The thread starts before the modal dialog is shown, so the reader runs while
                    // the dialog is displayed.
                    aThread.start();
                    aSGProgBarDlg.showSGProgressBarDlgForThermo();
                    
                    /////////////////////////////////////////////////////////
                    if (aSGProgBarDlg.getOption() == 2 || theSGProgressBarDlg.getOption() == 2) {
                        // Option 2 on either dialog, or option 1 on the per-file dialog, counts as
                        // a stop: the flag is set and the exception ends the whole load, skipping
                        // any remaining files.
                        isParsingStopped = true;
                        throw new Exception("Stopped by user - While Converting Raw File to Txt file...");
                    }
                    if (aSGProgBarDlg.getOption() == 1) {
                        isParsingStopped = true;
                        throw new Exception("Stopped by user - While Converting Raw File to Txt file...");
                    }
                    /////////////////////////////////////////////////////////

                    String aOutputLocation = System.getProperty("user.dir") +
                                             System.getProperty("file.separator") +
                                             MenuBundle.getValue("OUTPUT_FOLDER_NAME") +
                                             System.getProperty("file.separator");
                        
                    // The parser reads the text output from the output folder under user.dir,
                    // named after the file with .txt.
                    File aOutputFile = new File(aOutputLocation + aSelFileName + ".txt");
                    aTabIndex = ((Integer)itsScanFilePathTabIndexMap.get(itsScanFilePath)).intValue();
		    double aToleranceValue = 0.005;
                    // Spectrum type 1 means the tab's enabled combo shows all peaks; label data or
                    // a disabled combo (centroid mode) gives type 2.
                    if (itsProfileModeComboList[aTabIndex].isEnabled())
                    {
                        if (itsProfileModeComboList[aTabIndex].getSelectedItem().toString().equals(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM")))
                            aSpectrumType = 1;
                        else
                            aSpectrumType = 2;
                    }
                    else
                        aSpectrumType = 2;
		    
		    ////////////////////////////////////////////////////////////////
		    // Check which kind of tree node is selected
		    boolean aStructNodeSel = false;
		    boolean aGlycoPepNodeSel = false;
		    try{
		    	// The type of the selected tree node is passed to the parser; if reading it
		    	// throws, both flags stay false.
		    	if (this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
		    		aStructNodeSel = true;
		    	if (this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
		    		aGlycoPepNodeSel = true;
		    }
		    catch(RuntimeException anExcep)
		    {
		    	aStructNodeSel = false;
		    }
		    //////////////////////////////////////////////////////////////////
                    
                    ThermoMZIntensityParser aThermoMZIntensityParser = 
                                    new ThermoMZIntensityParser(aSelectedScanDataObjList, 
                                                                aScanDataMap, aTempFileName, 
                                                                theSGProgressBarDlg, itsProfileModule, 
                                                                aParentScanNoList,fileNameChildParentScanNoListMap.get(itsScanFilePath),
                                                                true, isAnyProfileAlreadyLoaded,
                                                                itsIsRelIntensityPercentCheckList[aTabIndex],
			    					        itsRelIntensityValueList[aTabIndex],
			    					        itsRelIntensityOperatorList[aTabIndex],
                                                                aSpectrumType, aStructNodeSel, aGlycoPepNodeSel, rawDataIsotopeGroupingParameter);
                
                    // Parses the reader's output into the scan data and returns the scans that
                    // could not be parsed.
                    List aErrorScanList = aThermoMZIntensityParser.parse(aOutputFile);
                    
                    if (!isAnyProfileAlreadyLoaded) {
                        // Collected only when no profile was loaded before, one list per file in
                        // the order the files are handled.
                        itsToBeAddedInTreeProfileNoListsList.add(aThermoMZIntensityParser.getToBeAddedInTreeProfileNoList());
                    }

                    //////////////////////////////////////////////////////////
                    if (aSGProgBarDlg.getOption() == 2 || theSGProgressBarDlg.getOption() == 2) {
                        isParsingStopped = true;
                        throw new Exception("Stopped by user - While Parsing MZ/Intensity values...");
                    }
                    //////////////////////////////////////////////////////////

                    if (aErrorScanList.size() > 0)
                        aErrorScanMap.put(aSelFileName, aErrorScanList);

                    // Both temporary files are deleted once the file has been parsed.
                    if (aOutputFile.exists())
                        aOutputFile.delete();

                    File aScanNoInputFilePath = new File(aScanNosFilePath);
                    if (aScanNoInputFilePath.exists())
                        aScanNoInputFilePath.delete();

                }
            }
        }
        else // Glycopeptide view or structure node selected: only the selected scans are read
        {
            // The radio modes send only the selected scans to the reader, with no parent list, and
            // use the shorter parser constructor.
            for (int i = 0; i < itsSelectedScanDataObjList.size(); i++) {
                String aSelFileName = (String) itsNewSelFileNameList.get(i);
                aScanDataMap = (Map) itsScanDataMap.get(aSelFileName);

                aMap = (Map) itsSelectedScanDataObjList.get(i);
                if (aMap.keySet().iterator().hasNext()) {
                    itsScanFilePath = (String) aMap.keySet().iterator().next();
                    aSelectedScanNoList = (ArrayList) aMap.get(itsScanFilePath);
                    aTempFileName = aSelFileName;
                    aSelectedScanDataObjList = new ArrayList();
                    ScanData aScanData = null;
                    for (int j = 0; j < aSelectedScanNoList.size(); j++) {
                        aScanData = (ScanData)aScanDataMap.get(aSelectedScanNoList.get(j));
                        aSelectedScanDataObjList.add(aScanData);
                        itsIsToCentroidData = aScanData.getIsRAWFileToBeCentroided();
                        itsIsProfileMode_LabelData_CustomPeakTops = aScanData.getIsProfileMode_LabelData_CustomPeakTops();
                    }
                    // here from combo we get master file selected option for profile mode
                    aTabIndex = ((Integer)itsScanFilePathTabIndexMap.get(itsScanFilePath)).intValue();
                    // Same label-data rule as in plain mode, taken from the tab that owns this
                    // path.
                    if (itsProfileModeComboList[aTabIndex].isEnabled())
                    {
                        if (itsProfileModeComboList[aTabIndex].getSelectedItem().toString().equals(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM"))
                                && !itsLoadPeakTopsCheckBoxList[aTabIndex].isSelected())
                        {
                            itsIsProfileModeLabelData = false;
                        }
                        else
                        {
                            itsIsProfileModeLabelData = true;
                        }
                    }
                    else
                    {
                        itsIsProfileModeLabelData = true;
                    }
                    
                    // Here first we will create scanNolist and requested scans will
                    // be saved in a file
                    String aScanNosFilePath = itsTopFrame.getOutputFolder()
                                            + aSelFileName
                                            + MenuBundle.getValue("DOT_CSV");
                    
                    // The reader gets exactly the selected scans, in the order stored in the map.
                    int aScanNoListSize = aSelectedScanNoList.size();

                    BufferedWriter aBufferedWriter = new BufferedWriter(new
                    							FileWriter(aScanNosFilePath));
                    
                    for(int aCounter = 0; aCounter < aSelectedScanNoList.size(); aCounter++)
                    {
                        aBufferedWriter.write(((Integer)aSelectedScanNoList.get(aCounter)).
                                                                   toString()+"\n");
                    }
                    
                    aBufferedWriter.close();
                    
                    /////////////////////////////////////////////////////////////////////////

                    //after finishing this will execute the Exe file with
                    //scanNolist file and parse it
                    
                    //After getting a scan to be parsed, its data will be read from 
                    //raw file and currently written in a temporary file

                    /////////////////////////////////////////////////////////
                    // Here we will show SGProgressBarDlg 
                    SGProgressBarDlg aSGProgBarDlg = new  SGProgressBarDlg(itsParentFrame,
                                        MenuBundle.getValue("READING_THERMO_FILES"),
                                        "Reading file \"" + aSelFileName + ".raw" +
                                        "\"" + "...");

                    aSGProgBarDlg.setModal(true);
                    Dimension aDlgSize = theSGProgressBarDlg.getSize();
                    int aHorzLocation =
                            (int) (aParentSize.width / 1.5 - aDlgSize.width / 1.5);

                    int aVertLocation =
                            (int) (aParentSize.height / 1.5 - aDlgSize.height / 1.8);

                    aSGProgBarDlg.setLocation(aHorzLocation, aVertLocation);
                    ///////////////////////////////////////////////////////////

                    //Here we will start the thread from which the GetScanData
                    //process will be started

                    Thread aThread = new Thread()
                    {

                        public void run()
                        {
                            try
                            {
                                String isCentroidedData = MenuBundle.getValue("NO_PARAMETER");
                                String isProfileModeLabelData = MenuBundle.getValue("NO_PARAMETER");
                                String isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("NO_PARAMETER");

                                if (itsIsToCentroidData)
                                    isCentroidedData = MenuBundle.getValue("YES_PARAMETER");

                                if (itsIsProfileMode_LabelData_CustomPeakTops)
                                    isProfileMode_LabelData_CustomTopPeaks = MenuBundle.getValue("YES_PARAMETER");

                                if (itsIsProfileModeLabelData)
                                    isProfileModeLabelData = MenuBundle.getValue("YES_PARAMETER");

                                String aFileSep = System.getProperty("file.separator");
                                String aUserDir = System.getProperty("user.dir");
                                String aOutputFileName = itsTopFrame.getOutputFolder()
                                                       + aSelFileName
                                                       + MenuBundle.getValue("TXT_EXTENTION");

                                String aThermoExeName = "\"" + aUserDir + aFileSep +
                                                        MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME") + aFileSep +
                                                        MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME") + aFileSep +
                                                        itsTopFrame.getThermoMSFileReaderExeName() + "\"";

                                String aCommand = aThermoExeName + " -getScansData "
                                                + "\"" + itsScanFilePath + "\"" + " -o " + "\""
                                                + aOutputFileName + "\"" + " -isCentroidedData "
                                                + isCentroidedData + " -CentroidPeakWidth "
                                                + 0.0 + " -isProfileModeLabelData "
                                                + isProfileModeLabelData + " -isProfileMode_LabelData_CustomTopPeaks "
                                                + isProfileMode_LabelData_CustomTopPeaks + " -TotalScans "
                                                + aScanNoListSize + " -ScanNos " + "\"" + aScanNosFilePath + "\"";
                                
                                Process aProcess = Runtime.getRuntime().exec(aCommand);
                                BufferedReader aBufferedReader =
                                    new BufferedReader(new InputStreamReader(aProcess.getInputStream()));

                                // Drain the reader's output until the process ends
                                String aStr = "";
                                while ((aStr = aBufferedReader.readLine()) != null)
                                {
                                }

                                if (isParsingStopped)
                                {
                                    File aOutputFile = new File(aOutputFileName);
                                    if (aOutputFile.exists())
                                        aOutputFile.delete();

                                    File aScanNoFilePath = new File(aScanNosFilePath);
                                    if (aScanNoFilePath.exists())
                                        aScanNoFilePath.delete();
                                }
                            }
                            catch (Exception theException)
                            {
                                theException.printStackTrace();
                            }

                            aSGProgBarDlg.dispose();
                        }
                    };

                    aThread.start();
                    aSGProgBarDlg.showSGProgressBarDlgForThermo();
                    
                    /////////////////////////////////////////////////////////
                    if (aSGProgBarDlg.getOption() == 2 || theSGProgressBarDlg.getOption() == 2) {
                        isParsingStopped = true;
                        throw new Exception("Stopped by user - While Converting Raw File to Txt file...");
                    }
                    if (aSGProgBarDlg.getOption() == 1) {
                        isParsingStopped = true;
                        throw new Exception("Stopped by user - While Converting Raw File to Txt file...");
                    }
                    /////////////////////////////////////////////////////////

                    String aOutputLocation = System.getProperty("user.dir") +
                                             System.getProperty("file.separator") +
                                             MenuBundle.getValue("OUTPUT_FOLDER_NAME") +
                                             System.getProperty("file.separator");
                        
                    File aOutputFile = new File(aOutputLocation + aSelFileName + ".txt");
                    // Same tree node check as in plain mode; it is passed to the shorter parser
                    // constructor.
                    boolean aStructNodeSel = false;
                    boolean aGlycoPepNodeSel = false;
                    try{
                        if (this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
                            aStructNodeSel = true;
                        if (this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
                            aGlycoPepNodeSel = true;
                    }
                    catch(RuntimeException anExcep)
                    {
                        aStructNodeSel = false;
                    }
                    //////////////////////////////////////////////////////////////////
                    
                    ThermoMZIntensityParser aThermoMZIntensityParser = 
                                    new ThermoMZIntensityParser(aSelectedScanDataObjList, aScanDataMap,
                                                               aTempFileName, theSGProgressBarDlg,
                                                               itsProfileModule, aStructNodeSel, aGlycoPepNodeSel);
                
                    // Parses the reader's output; the scans that failed are kept per file name.
                    List aErrorScanList = aThermoMZIntensityParser.parse(aOutputFile);
                    //////////////////////////////////////////////////////////
                    if (aSGProgBarDlg.getOption() == 2 || theSGProgressBarDlg.getOption() == 2) {
                        isParsingStopped = true;
                        throw new Exception("Stopped by user - While Parsing MZ/Intensity values...");
                    }
                    //////////////////////////////////////////////////////////

                    if (aErrorScanList.size() > 0)
                        aErrorScanMap.put(aSelFileName, aErrorScanList);

                    if (aOutputFile.exists())
                        aOutputFile.delete();

                    File aScanNoInputFilePath = new File(aScanNosFilePath);
                    if (aScanNoInputFilePath.exists())
                        aScanNoInputFilePath.delete();

                }
            }
        }
        
        // An empty map means every selected scan of every file was parsed.
        return aErrorScanMap;
    }
  


	/**
	 * Returns the lists collected by getMultiFileSelScanDataMap; it is unchanged, possibly null,
	 * when some file already had loaded profiles.
	 */
	public List getToBeAddedInTreeProfileNoListsList()
	{
		return itsToBeAddedInTreeProfileNoListsList;
	}

	//Create Row Vector for data view table
	private Vector createRowVector()
	{
		// Builds single-file rows from itsScanDataMap keyed by scan number. Numbers are stored as
		// text, zero or negative values are shown blank, and retention time and intensities keep
		// up to four decimals, so 12.345678 becomes 12.3457.
		Vector aRowDataVector = new Vector();
		Iterator aIterator = itsScanDataMap.keySet().iterator();
		//for formating RT , total and base peak intensities
		DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
		while (aIterator.hasNext())
		{
			//Creating Row Vector(combining the cell values in vectors)
			Vector aRowVector = new Vector();
			// The key is read back as text and turned into an Integer, which is also how the scan
			// is looked up in the map.
			Integer aScanNo = new Integer(aIterator.next().toString());
			ScanData aScanData = (ScanData) itsScanDataMap.get(aScanNo);
			//Accordingly adding value to the Row vectors
			//Scan No.
			aRowVector.add("" + aScanNo);
			//MS level
			if (aScanData.getMSLevel() > 0)
			{
				aRowVector.add("" + new Integer(aScanData.getMSLevel()));
			}
			else
			{
				aRowVector.add("");
			}
			//Precursor ion m/z
			if (aScanData.getPrecursorMZ() > 0.0)
			{
				aRowVector.add(new Double(aScanData.getPrecursorMZ()).toString());
			}
			else
			{
				aRowVector.add("");
			}
			//Charge state list
			if (aScanData.getChargeStateList() != null)
			{
				// The charge list is shown without brackets, so [2, 3] appears as 2, 3; the
				// default charge follows when the list is not empty.
				String aChargeListString = aScanData.getChargeStateList().toString().trim();
				aChargeListString = aChargeListString.substring(1, aChargeListString.length() - 1);
				aRowVector.add(aChargeListString);
				if (!aScanData.getChargeStateList().isEmpty())
				{
					aRowVector.add(aScanData.getDefaultChargeState()+"");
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
			//Mass Analyzer type
			aRowVector.add(aScanData.getThermoMassAnalyzerType());
			//Retention time
			if (aScanData.getRetentionTime() > 0.0)
			{
				aRowVector.add(aDecimalFormat.format(aScanData.getRetentionTime()));
			}
			else
			{
				aRowVector.add("");
			}
			//Base peak Intensity
			if (aScanData.getBasePeakIntensity() > 0.0)
			{
				aRowVector.add(aDecimalFormat.format(aScanData.getBasePeakIntensity()));
			}
			else
			{
				aRowVector.add("");
			}
			//Total ion Current
			if (aScanData.getTotalIonCurrent() > 0.0)
			{
				aRowVector.add(aDecimalFormat.format(aScanData.getTotalIonCurrent()));
			}
			else
			{
				aRowVector.add("");
			}
			// The radio modes put a new JRadioButton in the last cell and add it to the shared
			// itsRadioButtonGroup; plain mode puts a Boolean that is true for scans already
			// loaded.
			if(isGlycoPeptideCase || isStructNodeSel)
			{
				itsRadioButton = new JRadioButton();
				itsRadioButton.setBackground(Color.white);
				itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
				itsRadioButton.addActionListener(new RadioButtonListener());
				aRowVector.add(itsRadioButton);
				itsRadioButtonGroup.add(itsRadioButton);
			}
			else
			{
				if(itsAlreadySelScanNoList.contains(aScanNo))
				{
					aRowVector.add(new Boolean(true));
				}
				else
				{
					aRowVector.add(new Boolean(false));
				}
			}
			
			// With the top-level show-only button selected, this builder keeps only MS level 2
			// rows, whatever itsMSType holds.
			if (itsShowOnlyRadioButton.isSelected())
			{
				if (aScanData.getMSLevel() == 2)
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
	
	//Create Row Vector for data view table
	private Vector createRowVector(Map theScanDataMap,List theAlreadySelScanNoList,String theFileName)
	{
		// Builds the rows for one file in multi-file mode. Plain-mode rows get three extra cells
		// after the visible ones (precursor m/z, charge list and default charge) that
		// resetTableModel(true) copies back into columns 2 to 4. It also records in
		// itsMSLevelMapForLCMS whether the file has an MS level 1 scan, which relies on
		// aIsMSLevelOne being reset before the call.
		Vector aRowDataVector = new Vector();
		Iterator aIterator = theScanDataMap.keySet().iterator();
		//for formating RT , total and base peak intensities
		DecimalFormat aDecimalFormat = new DecimalFormat("0.####");
		while (aIterator.hasNext())
		{
			//Creating Row Vector(combining the cell values in vectors)
			Vector aRowVector = new Vector();
			Integer aScanNo = new Integer(aIterator.next().toString());
			ScanData aScanData = (ScanData) theScanDataMap.get(aScanNo);
			//Accordingly adding value to the Row vectors
			//Scan No.
			aRowVector.add("" + aScanNo);
			//MS level
			if (aScanData.getMSLevel() > 0)
			{
				// Every scan with an MS level above zero writes the current flag for this file, so
				// the entry exists once such a scan is seen.
				aRowVector.add("" + new Integer(aScanData.getMSLevel()));
				//Remember per file whether an MS level 1 scan was found
				if(aScanData.getMSLevel() == 1 && !aIsMSLevelOne)
				{
					aIsMSLevelOne = true;
					itsMSLevelMapForLCMS.put(theFileName, aIsMSLevelOne);
				}
				else
				{
					// Once true, the flag stays true for the rest of the file, so later scans
					// write true again.
					itsMSLevelMapForLCMS.put(theFileName, aIsMSLevelOne);
				}
			}
			else
			{
				aRowVector.add("");
			}
			//Precursor ion m/z
			if (aScanData.getPrecursorMZ() > 0.0)
			{
				aRowVector.add(new Double(aScanData.getPrecursorMZ()).toString());
			}
			else
			{
				aRowVector.add("");
			}
			//Charge state list
			if(aScanData.getChargeStateList() != null && !aScanData.getChargeStateList().isEmpty())
			{
				List aList = aScanData.getChargeStateList();
				// A charge list whose first entry is the string "0" is shown as blank charge
				// cells.
				if(aList.get(0).equals("0"))
				{
					aRowVector.add("");
					aRowVector.add("");
				}
				else
				{
					String aChargeListString = aScanData.getChargeStateList().toString().trim();
					aChargeListString = aChargeListString.substring(1, aChargeListString.length() - 1);
					aRowVector.add(aChargeListString);
					// Only plain mode has the separate default-charge column.
					if(!isGlycoPeptideCase && !isStructNodeSel)
					{
						if (!aScanData.getChargeStateList().isEmpty())
						{
							aRowVector.add(aScanData.getDefaultChargeState()+"");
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
				if(!isGlycoPeptideCase && !isStructNodeSel)
				{
					aRowVector.add("");	
				}
				
			}
			//Mass Analyzer type
			aRowVector.add(aScanData.getThermoMassAnalyzerType());
			//Retention time
			if (aScanData.getRetentionTime() > 0.0)
			{
				aRowVector.add(aDecimalFormat.format(aScanData.getRetentionTime()));
			}
			else
			{
				aRowVector.add("");
			}
			//Base peak Intensity
			if (aScanData.getBasePeakIntensity() > 0.0)
			{
				aRowVector.add(aDecimalFormat.format(aScanData.getBasePeakIntensity()));
			}
			else
			{
				aRowVector.add("");
			}
			//Total ion Current
			if (aScanData.getTotalIonCurrent() > 0.0)
			{
				aRowVector.add(aDecimalFormat.format(aScanData.getTotalIonCurrent()));
			}
			else
			{
				aRowVector.add("");
			}
			// The radio modes put a JRadioButton in the last visible cell, all in the one shared
			// group, so only one scan in the whole dialog can be chosen.
			if(isGlycoPeptideCase || isStructNodeSel)
			{
				itsRadioButton = new JRadioButton();
				itsRadioButton.setBackground(Color.white);
				itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
				itsRadioButton.addActionListener(new RadioButtonListener());
				//check in theAlreadySelScanNoList and accordingly set the radio button for that particular scanNo.
				if(theAlreadySelScanNoList != null && theAlreadySelScanNoList.contains(aScanNo))
				{
					// A scan that is already loaded starts with its radio button selected.
					itsRadioButton.setSelected(true);
				}
				else
				{
					itsRadioButton.setSelected(false);
				}
				aRowVector.add(itsRadioButton);
				itsRadioButtonGroup.add(itsRadioButton);
			}
			else
			{
				if(theAlreadySelScanNoList != null && theAlreadySelScanNoList.contains(aScanNo))
				{
					aRowVector.add(new Boolean(true));
				}
				else
				{
					aRowVector.add(new Boolean(false));
				}
				
				//Precursor ion m/z
				if(aScanData.getPrecursorMZ() > 0.0)
				{
					// These trailing cells keep the original precursor m/z, charge list and
					// default charge at indexes 10, 11 and 12 for the Reset action.
					aRowVector.add(new Double(aScanData.getPrecursorMZ()).toString());
				}
				else
				{
					aRowVector.add("");
				}
				//Charge state list
				if(aScanData.getChargeStateList() != null  && !aScanData.getChargeStateList().isEmpty())
				{
					List aList = aScanData.getChargeStateList();
					if(aList.get(0).equals("0"))
					{
						aRowVector.add("");
						aRowVector.add("");	
					}
					else
					{
						String aChargeListString = aScanData.getChargeStateList().toString().trim();
						aChargeListString = aChargeListString.substring(1, aChargeListString.length() - 1);
						aRowVector.add(aChargeListString);
						if (!aScanData.getChargeStateList().isEmpty())
						{
							// Stored here as the raw value returned by getDefaultChargeState,
							// while column 4 holds it as text.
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
			
			// With the top-level show-only button selected, only rows at the MS level in itsMSType
			// stay; 2, for example, keeps only MS2 scans.
			if (itsShowOnlyRadioButton.isSelected())
			{
				if (aScanData.getMSLevel() == itsMSType)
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

	/**
	 * This method checks that checkBoxes are selected or not
	 */
	private boolean isCheckboxesSelcted()
	{
		// Returns true at the first checked row found in any table; false when no row is checked
		// or the tables are empty.
		boolean isChekBoxesSelected = false;
		if(itsIsMultipleFileUpload)
		{
			//Multiple raw data tables
			for(int aSelIndex=0;aSelIndex<itsTablesList.size();aSelIndex++)
			{
				JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
				PDefaultTableModel aTableModel=(PDefaultTableModel)aScanTable.getModel();
				for(int i=0;i<aTableModel.getDataVector().size();i++)
				{
					if(aScanTable.getModel().getValueAt(i,9).toString().trim().equals("true")) {
						return true;
					}
				}
			}
		}
		else
		{
			PDefaultTableModel aTableModel=(PDefaultTableModel) itsScanTable.getModel();
			for(int i=0;i<aTableModel.getDataVector().size();i++)
			{
				if(itsScanTable.getModel().getValueAt(i,9).toString().trim().equals("true")) {
					return true;
				}
			}
		}
		
		return isChekBoxesSelected;
	}
	
	/**
	 * This method checks that radioButton is selected or not
	 */
	private boolean isRadioBttnSel()
	{
		// Same search, but in the radio modes it reads the JRadioButton in column 8 instead of the
		// check column.
		boolean isRadioBttnSel = false;
		if(itsIsMultipleFileUpload)
		{
			//Multiple raw data tables
			for(int aSelIndex=0;aSelIndex<itsTablesList.size();aSelIndex++)
			{
				JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
				PDefaultTableModel aTableModel=(PDefaultTableModel)aScanTable.getModel();
				for(int i=0;i<aTableModel.getDataVector().size();i++)
				{
					if(isGlycoPeptideCase || isStructNodeSel)
					{
						if(((JRadioButton)(aScanTable.getModel().getValueAt(i,8))).isSelected()) {
							return true;
						}
					}
					else
					{
						if(aScanTable.getModel().getValueAt(i,9).toString().trim().equals("true")) {
							return true;
						}	
					}
				}
			}
		}
		else
		{
			PDefaultTableModel aTableModel=(PDefaultTableModel) itsScanTable.getModel();
			for(int i=0;i<aTableModel.getDataVector().size();i++)
			{
				if(isGlycoPeptideCase || isStructNodeSel)
				{
					if(((JRadioButton)(itsScanTable.getModel().getValueAt(i,8))).isSelected()) {
						return true;
					}
						
				}
				else
				{
					if(itsScanTable.getModel().getValueAt(i,9).toString().trim().equals("true")) {
						return true;
					}	
				}
			}
		}
		
		return isRadioBttnSel;
	}



	/**
	 * This method will create Table For Glycopeptide case(when radio button is present on Index 8)
	 * @return Table
	 */
	private JTable createTableForGlycoPeptideCase(JTable theTable)
	{
		// Sets up a radio-mode table: repaint listeners, single row selection, fixed column order,
		// and the radio renderer and editor on the spectrum column, found by its header text. The
		// repaints matter because the renderer sets each radio button's state from the row
		// selection when the table is painted.
		JTable aGlycoPeptideTable = theTable;
		aGlycoPeptideTable.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent theMouseEvent)
			{
				repaint();
			}
		});
		aGlycoPeptideTable.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseDragged(MouseEvent theMouseEvent)
			{
				repaint();
			}
		});
		aGlycoPeptideTable.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				repaint();
			}
			public void keyPressed(KeyEvent e)
			{
				repaint();
			}		
		});
		aGlycoPeptideTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		aGlycoPeptideTable.getTableHeader().setReorderingAllowed(false);
		//Set Cell Renderer and Editor for 9th column for Radiobutton
		aGlycoPeptideTable.getColumn(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM")).setCellEditor(new RadioButtonEditor(new JCheckBox()));
		// The renderer draws the JRadioButton stored in each cell as the cell's component.
		aGlycoPeptideTable.getColumn(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM")).setCellRenderer(new RadioButtonRenderer());
		return aGlycoPeptideTable;
	}
	
	public boolean isLoadScan()
	{
		return isLoadScan;
	}

	public void setIsLoadScan(boolean theIsLoadScan)
	{
		isLoadScan = theIsLoadScan;
	}
	
	// RadioButtonRenderer Class
	class RadioButtonRenderer implements TableCellRenderer
	{

		/**
		 * The cell value is the row's JRadioButton itself. When the row is selected, painting
		 * marks the button selected with the selection colour; otherwise it clears it and uses
		 * white, so the radio state follows the table selection.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (value == null)
				return null;
			if (isSelected)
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

	// RadioButtonEditor internal class for the cell editor
	class RadioButtonEditor extends DefaultCellEditor
	{
		private JRadioButton button;
		public RadioButtonEditor(JCheckBox checkBox)
		{
			super(checkBox);
		}
		/**
		 * Hands back the cell's own JRadioButton as the editor component and as the edited value,
		 * so the model keeps the same button object after editing.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			if (value == null)
			{
				return null;
			}
			button = (JRadioButton) value;
			return (Component) value;
		}
		public Object getCellEditorValue()
		{
			return button;
		}
	}
	
	//Action performed on radio button
	public class RadioButtonListener implements ActionListener
	{
		/**
		 * Repaints the dialog and gives the clicked button the table's selection colour.
		 */
		public void actionPerformed(ActionEvent actionEvent)
		{
			repaint();
			if (itsScanTable != null)
				((JRadioButton) actionEvent.getSource()).setBackground(itsScanTable.getSelectionBackground());
		}
	}

	










    /**
     * Keeps the current-control fields on the selected tab: after a change, itsMSTypeCombo,
     * itsShowOnlyRBTActual, the extraction controls and the peak tops box are the ones at the new
     * index, so actions works on that tab.
     */
    class LoadScanTabbedPaneListener implements ChangeListener{

        @Override
        public void stateChanged(ChangeEvent e) {

            // Every per-tab array is indexed by the new tab index, matching the slot
            // createRadioBtnPanel filled for that tab.
            itsMSTypeCombo = itsMsTypeComboList[((JTabbedPane)e.getSource()).getSelectedIndex()];
            itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[((JTabbedPane)e.getSource()).getSelectedIndex()];
            itsProfileModeRbt = itsProfileModeRBtnList[((JTabbedPane)e.getSource()).getSelectedIndex()];
            itsProfileModeCombo = itsProfileModeComboList[((JTabbedPane)e.getSource()).getSelectedIndex()];
            itsCentroidModeRbt = itsCentroidModeRBtnList[((JTabbedPane)e.getSource()).getSelectedIndex()];
            //Add Action Listeners
            itsProfileModeRbt.addActionListener(itsBtnListener);
            itsCentroidModeRbt.addActionListener(itsBtnListener);
            itsLoadPeakTopsCheckBox = itsLoadPeakTopsCheckBoxList[((JTabbedPane)e.getSource()).getSelectedIndex()];
            itsProfileModeCombo.addActionListener(itsBtnListener);
            itsLoadPeakTopsCheckBox.addActionListener(itsBtnListener);
            itsMSTypeCombo.addActionListener(itsBtnListener);
            // The select-all button text is synced from itsIsSelectAll only in the radio modes.
            if( itsIsSelectAll != null && ( isGlycoPeptideCase || isStructNodeSel )) {
                if( itsIsSelectAll[itsTabbedPane.getSelectedIndex()] ) {
                    itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
                } else {
                    itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
                }
            }
            itsPreviousSelectedTabIndex = ((JTabbedPane)e.getSource()).getSelectedIndex();
        }
    }

    /**
     * Builds the plain-mode Apply panel: a precursor m/z field and a charge state field whose
     * bounds come from a default GlycoPeptideSearchParameters, and the Apply button, which fills
     * empty cells of the selected tab.
     */
    private JPanel createTopPanel(){

        final GlycoPeptideSearchParameters aGSParam
                = new GlycoPeptideSearchParameters();
        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BorderLayout());
        aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("APPLY_PANEL_BORDER_LBL")));
        try{
            Dimension aTxtFldDimension = new Dimension(70,20);
            itsApplyButton = new JButton(MenuBundle.getValue("APPLY_BTN_LABEL"));
            itsApplyButton.setMnemonic(KeyEvent.VK_Y);
            itsApplyButton.addActionListener(itsBtnListener);
            itsApplyButton.setPreferredSize(aTxtFldDimension);

            // The charge field's minimum is the parameters' minimum charge and its maximum is
            // Integer.MAX_VALUE; it starts empty.
            itsChargedStateTextFld
                    = new IntegerField(aGSParam.getChargeStateMin(),
                            aGSParam.getChargeStateMin(),               
                            Integer.MAX_VALUE, Integer.MAX_VALUE, false);
            itsChargedStateTextFld.setText("");
            itsChargedStateTextFld.setPreferredSize(aTxtFldDimension);

            itsPrecursorIonTxtFld
                    = new FloatField(aGSParam.getMYZ_min(),
                            aGSParam.getMYZ_min(),                                
                            aGSParam.getMYZ_max(), aGSParam.getMYZ_max(), 8);
            itsPrecursorIonTxtFld.setText("");
            itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);

            // The m/z label gives the m/z field its mnemonic; the field's bounds are the
            // parameters' m/z minimum and maximum.
            itsPrecsrIonLbl = new JLabel("<HTML>" + MenuBundle.getValue("PARENT_ION_MBYZ_DLG") +  ":");
            itsPrecsrIonLbl.setDisplayedMnemonic(KeyEvent.VK_M);
            itsPrecsrIonLbl.setLabelFor(itsPrecursorIonTxtFld);

            itsChargeStateLbl = new JLabel(MenuBundle.getValue("CHARGED_STATE") + ":");
            itsChargeStateLbl.setDisplayedMnemonic(KeyEvent.VK_G);
            itsChargeStateLbl.setLabelFor(itsChargedStateTextFld);

            JPanel aTxtPanel = new JPanel(new GridLayout(1,3));
            JPanel aPrecIonTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aPrecIonTxtFldPanel.add(itsPrecsrIonLbl);
            aPrecIonTxtFldPanel.add(itsPrecursorIonTxtFld);
            aTxtPanel.add(aPrecIonTxtFldPanel);

            JPanel aChargeStateTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aChargeStateTxtFldPanel.add(Box.createRigidArea(new Dimension(8,20)));
            aChargeStateTxtFldPanel.add(itsChargeStateLbl);
            aChargeStateTxtFldPanel.add(itsChargedStateTextFld);
            aTxtPanel.add(aChargeStateTxtFldPanel);

            JPanel aBTNPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aBTNPanel.add(itsApplyButton);
            aTxtPanel.add(aBTNPanel);

            aPanel.add(aTxtPanel, BorderLayout.WEST);
            aPanel.add(Box.createRigidArea(aTxtFldDimension), BorderLayout.CENTER);
        }catch(Exception theExc){
            theExc.printStackTrace();
        }
        return aPanel;
    }

    /**
     * Fills empty precursor m/z and charge state cells of the selected table with the
     * entered values, or restores the default values when called for the reset button.
     */
    private void resetTableModel(boolean isForResetBtn) {
        String aDefPreIonMz;
        String aDefChargeStListStr;
        String aDefChargeSt;

        double aPreIonMz = 0.0;
        int aCState = 0;

        String aPIMz = "";
        String aChargeState = "";

        if( !isForResetBtn) {
            aPIMz = itsPrecursorIonTxtFld.getText();
            aChargeState = itsChargedStateTextFld.getText();
            try{
                // A charge below 1 is refused with a message and the field gets the focus. Text
                // that does not parse is only printed here and left to validateText below.
                if( (aChargeState.length() > 0) && (Integer.parseInt(aChargeState) < 1) ){
                    JOptionPane.showMessageDialog(this,MSGBundle.getValue("INVALID_CHARGE_STATE"),
                                                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsChargedStateTextFld.requestFocus();
                    return;
                }
            }catch(Exception theE){
                theE.printStackTrace();
            }

            // Nothing to apply when both fields are empty; either field alone is enough.
            if( (aPIMz.length() == 0) && (aChargeState.length() == 0) ){
                return;
            }
            if( (aPIMz.length() > 0) && (!itsPrecursorIonTxtFld.validateText())){
                return;
            }
            if( (aChargeState.length() > 0) && (!itsChargedStateTextFld.validateText()) ){
                return;
            }
            if (aPIMz.length() > 0){
                aPreIonMz = Double.parseDouble(aPIMz);
            }

            if (aChargeState.length() > 0) {
                aCState = Integer.parseInt(aChargeState);
            }
        }

        // Works on the selected tab's table only.
        int aSelIndex = itsTabbedPane.getSelectedIndex();
        JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
        updateCellEditedValue_IfAny( aScanTable ); // Update the values that are edited in the table

        // Columns: 2 precursor m/z, 3 charge state list, 4 charge state, 10-12 their defaults
        for( int aI=0; aI < aScanTable.getModel().getRowCount(); aI++ ) {
            if( !isForResetBtn ) {
                aDefPreIonMz = aScanTable.getModel().getValueAt( aI, 2 ).toString();
                // Apply only fills empty cells: a row with no m/z gets the typed value, say
                // 500.25, while a row that already shows an m/z keeps its own; an m/z of 0 fills
                // nothing.
                if(( aDefPreIonMz.trim().length() < 1 ) && ( aPreIonMz != 0.0 )) {
                    aScanTable.getModel().setValueAt( "" + aPIMz, aI, 2 );
                }
                aDefChargeSt = aScanTable.getModel().getValueAt( aI, 4 ).toString();
                // A typed charge fills an empty default-charge cell and also puts the same value
                // in the charge list cell, so 2 goes into both columns 4 and 3.
                if(( aDefChargeSt.trim().length() < 1 ) && ( aCState != 0 )) {
                    aScanTable.getModel().setValueAt( "" + aChargeState, aI, 4 );
                    aScanTable.getModel().setValueAt( "" + aChargeState, aI, 3 );
                }
                continue;
            }

            // Reset copies the originals kept in cells 10 to 12 back into columns 2, 3 and 4,
            // dropping both edited and applied values.
            aDefPreIonMz = aScanTable.getModel().getValueAt( aI, 10 ).toString();
            aDefChargeStListStr = aScanTable.getModel().getValueAt( aI, 11 ).toString();
            aDefChargeSt = aScanTable.getModel().getValueAt( aI, 12 ).toString();

            aScanTable.getModel().setValueAt( aDefChargeSt, aI, 4 );
            aScanTable.getModel().setValueAt( aDefChargeStListStr, aI, 3 );
            aScanTable.getModel().setValueAt( aDefPreIonMz, aI, 2 );

        } // End of For loop

        ((PDefaultTableModel)aScanTable.getModel()).fireTableDataChanged();
    }

    /**
     * Sets table's header properties.
     *
     * Applicable for Non-GylcoPeptideCase
     * @param theTable
     */
    public void setTableHeaderProperties(JTable theTable) {

        // The radio modes get no sort headers.
        if( isGlycoPeptideCase || isStructNodeSel ) return;

        theTable.getTableHeader().setReorderingAllowed(false);
        // Header sorting
        ((PDefaultTableModel)theTable.getModel()).addHeaderListener(theTable.getTableHeader());
        // One sort renderer from the model is shared by every sortable column header.
        SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)theTable.getModel()).getHeaderRenderer();
        for( int i=0; i < theTable.getModel().getColumnCount(); i++ ) {
            // Column 3, the charge list, gets no sort header, matching sortColumn.
            if( i == 3 ) continue;
            theTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
            aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
        }
    }

    /**
     * Creates the bottom button panel.
     * @return
     */
    private JPanel createOKCancelButtonPanel(){
        // Builds Load, Cancel and Help on the right; the Load button made here is the one initGUI
        // makes the default button.
        itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_BTTN"));
        itsLoadScanButton.setMnemonic(KeyEvent.VK_L);
        itsLoadScanButton.addActionListener(itsBtnListener);

        itsCancelButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"));
        itsCancelButton.setMnemonic(KeyEvent.VK_C);
        itsCancelButton.addActionListener(itsBtnListener);

        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new BoxLayout(aButtonPanel,BoxLayout.X_AXIS));
        JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aTempPanel.add(itsLoadScanButton);
        aTempPanel.add(itsCancelButton);
        itsHelpBtn = new JButton(MenuBundle.getValue("HELP"));
        itsHelpBtn.addActionListener(itsBtnListener);
        itsHelpBtn.setMnemonic(KeyEvent.VK_H);
        itsHelpBtn.setPreferredSize(itsCancelButton.getPreferredSize());
        aTempPanel.add(itsHelpBtn);

        JPanel aLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));        
        // The all-profile buttons appear only in plain mode with more than one tab; the precursor
        // m/z correction panel appears in plain mode whatever the tab count.
        if( !isGlycoPeptideCase && !isStructNodeSel && itsTabbedPane != null && ((itsTabbedPane.getTabCount()) > 1 )){
            itsSelectAllScansProfileButton = new JButton(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));        	
            itsSelectAllScansProfileButton.setActionCommand(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
            itsSelectAllScansProfileButton.addActionListener(itsBtnListener);
            aLeftPanel.add(itsSelectAllScansProfileButton);

            itsSpecifyRangeForAllProfileButton = new JButton(MenuBundle.getValue("SPECIFY_RANGE_FOR_ALL_PROFILES"));
            itsSpecifyRangeForAllProfileButton.addActionListener(itsBtnListener);
            aLeftPanel.add(itsSpecifyRangeForAllProfileButton);
            aLeftPanel.add(precursorMzCorrectionPanel);
        }else if( !isGlycoPeptideCase && !isStructNodeSel ){
        	aLeftPanel.add(precursorMzCorrectionPanel);
        }
        
        aButtonPanel.add(aLeftPanel);
        aButtonPanel.add(aTempPanel);
        return aButtonPanel;
    }
    

















    /**
     * Builds the row under each plain-mode table with Specify Range, Select All, Clear All and the
     * LC-MS checkbox and button, which go into the per-tab lists in tab order. The tolerance label
     * and field are created disabled and kept in the per-tab arrays.
     */
    private JPanel createTabSpecificBtnPanel(int theTabNo) {
        //Tolerance
        JLabel aToleranceLabel = new JLabel(MenuBundle.getValue("TOLERANCE_LBL")+" "+MenuBundle.getValue("PLUS_MINUS"));
        aToleranceLabel.setDisplayedMnemonic(KeyEvent.VK_O);
        aToleranceLabel.setEnabled(false);
        DoubleField aToleranceDoubleField = null;
        try {
            // Tolerance defaults to 0.005, within 0 to 0.5.
            aToleranceDoubleField = new DoubleField(0.005, 0.0, 0.5, 0.005, 7);
            aToleranceDoubleField.setColumns(6);
            aToleranceDoubleField.setEnabled(false);
        }
        catch (Exception theException) {
            theException.printStackTrace();
        }
        aToleranceLabel.setLabelFor(aToleranceDoubleField);

        itsToleranceLabelList[theTabNo] = aToleranceLabel;
        itsToleranceDoubleFieldList[theTabNo] = aToleranceDoubleField;


        ///////////////////aselectallbtn/////////////////////////////////////
        itsSelectAllButton = new javax.swing.JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
        JButton aSelectAllButton = new javax.swing.JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
        aSelectAllButton.setMnemonic(KeyEvent.VK_A);

        // The per-tab Select All and Clear All reach the select-all and clear-all branches of
        // actions by their text, and those branches act on the selected tab.
        aSelectAllButton.addActionListener(itsBtnListener);

        //////////////////////ClearAllButton//////////////////////////////////////
        JButton aClearAllButton = new javax.swing.JButton(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
        aClearAllButton.setMnemonic(KeyEvent.VK_E);
        aClearAllButton.addActionListener(itsBtnListener);

        itsLCMSPeakDetectionCheckBox  = new JCheckBox();
        itsLCMSPeakDetectionCheckBox.setActionCommand(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));

        //This displays the LCMS Peak Detection CheckBox
        JCheckBox aLCMSPeakDetectionCheckBox  = new JCheckBox();
        aLCMSPeakDetectionCheckBox.setActionCommand(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));
        aLCMSPeakDetectionCheckBox.setMnemonic(KeyEvent.VK_C);
        aLCMSPeakDetectionCheckBox.addActionListener(itsBtnListener);
        // The checkbox's position in the list equals its tab index, which the LC-MS branches of
        // actions rely on.
        itsLCMSCheckBoxList.add(aLCMSPeakDetectionCheckBox);

        //LCMS Peak Detection Button
        itsLCMSPeakDetectionButton  = new JButton(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));
        JButton aLCMSPeakDetectionButton  = new JButton(MenuBundle.getValue("LC-MS_PEAK_DETECTION"));
        aLCMSPeakDetectionButton.setMnemonic(KeyEvent.VK_L);
        // The LC-MS button starts disabled; the checkbox branch enables it when the file
        // qualifies.
        aLCMSPeakDetectionButton.setEnabled(false);
        aLCMSPeakDetectionButton.addActionListener(itsBtnListener);
        itsLCMSButtonList.add(aLCMSPeakDetectionButton);


        String aLCMSPeakFolderPath = System.getProperty("user.dir")
                + System.getProperty("file.separator")
                + FileBundle.getValue("TEMPLATES_FOLDER")
                + System.getProperty("file.separator")
                + FileBundle.getValue("LCMS_SEARCH_FOLDER")
                + System.getProperty("file.separator")
                + FileBundle.getValue("PEAK_DETECTION_PICKING");

        // Template names for the LC-MS dialog come from the peak detection folder under the
        // templates folder in user.dir; the Load action uses the same list.
        itsTemplateNamesList = Utility.getFileNamesList(new File(aLCMSPeakFolderPath));

        final StringBuilder aLCMSTitle = new StringBuilder();
        // The button opens the LC-MS dialog for the selected tab's file and, on option 0, stores
        // the parameters under that file name, so the Load action does not ask for them again.
        aLCMSPeakDetectionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                //the file name of the currently selected tab
                Object aFileName=  itsSelFileNameList.get(itsTabbedPane.getSelectedIndex());

                LCMSPeakDetectionAndPickingDialog itsLCMSDataAnalysisDlg =
                        new LCMSPeakDetectionAndPickingDialog(itsTopFrame, aFileName.toString(),itsTemplateNamesList, FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"), true,false);

                if (itsLCMSDataAnalysisDlg.showDlg() == 0) {
                    itsLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter().getPeakDetectionAndPickingParameters().setProfileName(aFileName.toString());
                    itsLCMSBeforeFileLoadingObjectMap.put(aFileName.toString(),itsLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter());
                }
            }
        });


        JPanel aLCMSPeakDetectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLCMSPeakDetectionPanel.add(new JLabel());
        aLCMSPeakDetectionPanel.add(aLCMSPeakDetectionCheckBox);
        aLCMSPeakDetectionPanel.add(aLCMSPeakDetectionButton);



        //////////////RestButton///////////////////////////////////////////////////////////////
        JButton aResetButton = new javax.swing.JButton(MenuBundle.getValue("RESET"));

        aResetButton.setMnemonic(KeyEvent.VK_R);
        // The per-tab Reset uses the same command text as the main Reset and restores the selected
        // tab's original values.
        aResetButton.addActionListener(itsBtnListener);

        aResetButton.setPreferredSize(aSelectAllButton.getPreferredSize());


        ////////////////////SpecifyRange Btn////////////////////////////////////////////////
        JButton aSpecifyRangeButton = new javax.swing.JButton(MenuBundle.getValue("SPECIFY_RANGE"));

        // The per-tab Specify Range opens the range dialog for the selected tab only, through the
        // event queue.
        aSpecifyRangeButton.addActionListener(itsBtnListener);
        aSpecifyRangeButton.setMnemonic(KeyEvent.VK_F);


        //***********Tolerance*************//
        JPanel aTolerancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTolerancePanel.add(aToleranceLabel);
        aTolerancePanel.add(aToleranceDoubleField);

        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new BoxLayout(aButtonPanel,BoxLayout.X_AXIS));

        JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aTempPanel.add(aSpecifyRangeButton);
        aTempPanel.add(aSelectAllButton);
        aTempPanel.add(aClearAllButton);
        aTempPanel.add(aLCMSPeakDetectionPanel);

        JPanel aTempPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aButtonPanel.add(aTempPanel2);
        aButtonPanel.add(aTempPanel);

        JPanel aMainPanel = new JPanel();
        aMainPanel.setLayout(new BoxLayout(aMainPanel,BoxLayout.Y_AXIS));


        aMainPanel.add(aButtonPanel);
        return aMainPanel;
    }


    /**
     * Creates the polarity, MS level and data extraction panel for the given tab.
     */

    private JPanel createRadioBtnPanel(int theTabNo) {
        //***********Show SELECTED MS LEVEL only actual ***********//

        javax.swing.JRadioButton aShowOnlyRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
        // Both per-tab buttons set their action command explicitly, so they reach the command
        // branches of actions rather than the source branches for the top-level pair.
        aShowOnlyRadioButton.setActionCommand(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
        aShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);
        aShowOnlyRadioButton.addActionListener(itsBtnListener);
        itsShowOnlyRadioButtonList.add(aShowOnlyRadioButton);

        //***********Show all Scans For Selected Raw FIle (Below)************/
        javax.swing.JRadioButton aShowAllRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
        aShowAllRadioButton.setActionCommand(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
        aShowAllRadioButton.setMnemonic(java.awt.event.KeyEvent.VK_S);
        aShowAllRadioButton.addActionListener(itsBtnListener);
        itsShowAllRadioButtonList.add(aShowAllRadioButton);

        ButtonGroup aButtonGroup = new ButtonGroup();
        aButtonGroup.add(aShowOnlyRadioButton);
        aButtonGroup.add(aShowAllRadioButton);
        // Each tab starts by showing all scans.
        aShowAllRadioButton.setSelected(true);

        String[] aMsTypes = {"1","2","3","4","5","6","7","8","9"};
        JComboBox aMsTypeSelectionCombo = new JComboBox(aMsTypes);
        aMsTypeSelectionCombo.setPreferredSize(new Dimension(40,20));
        aMsTypeSelectionCombo.setSelectedIndex(itsMSType-1);
        // The MS level combo starts disabled and opens on itsMSType; only the show-only branch
        // enables it.
        aMsTypeSelectionCombo.setEnabled(false);

        itsMsTypeComboList[theTabNo] = aMsTypeSelectionCombo;
        itsShowOnlyRadioBtnList[theTabNo] = aShowOnlyRadioButton;

        // Each call points the current-control fields back at tab 0's controls, so after
        // construction they match the first tab, which is selected at start.
        itsMSTypeCombo = itsMsTypeComboList[0];
        itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[0];


        itsMSTypeCombo.addActionListener(itsBtnListener);

        JPanel aTempPanel = new JPanel();

        aTempPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        aTempPanel.add(aShowAllRadioButton);
        aTempPanel.add(new JLabel("      "));

        aTempPanel.add(aShowOnlyRadioButton);

        aTempPanel.add(aMsTypeSelectionCombo);

        aTempPanel.add(new JLabel("only"));

//////////////////////////////////////////////////////////////////////////////

        JLabel aExtractDataLbl = new JLabel(MenuBundle.getValue("EXTRACT_DATA_IN_LBL"));

        javax.swing.JRadioButton aProfileModeRbt = new JRadioButton( MenuBundle.getValue("PROFILE_MODE") );
        aProfileModeRbt.setMnemonic(java.awt.event.KeyEvent.VK_P);


        javax.swing.JRadioButton aCentroidModeRbt = new JRadioButton( MenuBundle.getValue("CENTROID_MODE_WITH_PEAK_WIDTH") );
        aCentroidModeRbt.setMnemonic(java.awt.event.KeyEvent.VK_D);

        ButtonGroup aExtractButtonGroup = new ButtonGroup();

        aExtractButtonGroup.add(aProfileModeRbt);
        aExtractButtonGroup.add(aCentroidModeRbt);

        // Profile mode is the default extraction mode, with label data, the first combo item,
        // preselected.
        aProfileModeRbt.setSelected(true);

        javax.swing.JComboBox aProfileModeCombo = new javax.swing.JComboBox();
        aProfileModeCombo.addItem(MenuBundle.getValue("LABEL_DATA_COMBO_ITEM"));
        aProfileModeCombo.addItem(MenuBundle.getValue("ALL_PEAKS_COMBO_ITEM"));

        JCheckBox aLoadPeakTopsCheckBox = new JCheckBox(MenuBundle.getValue("THERMO_LOAD_PEAK_TOPS_CHECK_BOX_LABEL"));

        JPanel aLoadPeakTopsCheckBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // Peak tops start checked, matching the label-data default.
        aLoadPeakTopsCheckBox.setSelected(true);
        aLoadPeakTopsCheckBox.setMnemonic(KeyEvent.VK_T);

        aLoadPeakTopsCheckBoxPanel.add(aLoadPeakTopsCheckBox);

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
        aExtractTopPanel.add(aFirstPanel);
        aExtractTopPanel.add(aLoadPeakTopsCheckBoxPanel);

        // This tab's extraction controls go into slot theTabNo, where the selection pass and the
        // load read them by tab index.
        itsProfileModeRBtnList[theTabNo] = aProfileModeRbt;
        itsProfileModeComboList[theTabNo] = aProfileModeCombo;
        itsCentroidModeRBtnList[theTabNo] = aCentroidModeRbt;
        itsLoadPeakTopsCheckBoxList[theTabNo] = aLoadPeakTopsCheckBox;


        itsProfileModeRbt = itsProfileModeRBtnList[0];
        itsProfileModeRbt.addActionListener(itsBtnListener);
        itsProfileModeCombo = itsProfileModeComboList[0];
        itsProfileModeCombo.addActionListener(itsBtnListener);
        itsCentroidModeRbt = itsCentroidModeRBtnList[0];
        itsCentroidModeRbt.addActionListener(itsBtnListener);

        itsLoadPeakTopsCheckBox = itsLoadPeakTopsCheckBoxList[0];
        itsLoadPeakTopsCheckBox.addActionListener(itsBtnListener);

        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));

        JPanel aPolarityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPolarityPanel.add(new JLabel(MenuBundle.getValue("SAMPLE_POLARITY")));
        // The polarity label was made in initGUI from the file's first scan.
        aPolarityPanel.add(itsPolarityLblList[theTabNo]);

        aPanel.add(aPolarityPanel);
        aPanel.add(aTempPanel);
        aPanel.add(aExtractTopPanel);

        return aPanel;
    }

    /*
     * Table cell editor that edits values with a numeric input field and writes
     * the edited text back into the scan table.
     */
    class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor{

        /**
         * Input field used for editing: an IntegerField for charge cells, a FloatField for m/z
         * cells.
         */
        PJTextField itsInputField;
        int itsFieldType;

        public InputTableCellEditor(){
            try{
                itsInputField= new IntegerField();
            }
            catch(Exception theE){
                theE.printStackTrace();
            }
        }

        /**
         * Field type 1 edits with an IntegerField (charge state) and 2 with a FloatField from 160
         * to 1E06 (precursor m/z); 3 creates no field.
         */
        public InputTableCellEditor(int theFieldType){
            itsFieldType=theFieldType;
            try{
                switch(itsFieldType){
                    case 1:
                        itsInputField= new IntegerField();
                        break;
                    case 2:
                        itsInputField= new FloatField(160.0F,1E06F,12);
                        break;
                    case 3:
                        break;
                }
            }catch(Exception theE){
                theE.printStackTrace();
            }
        }

        int itsEditorRow = -1;
        int itsEditorCol = -1;
        JTable itsEditorTable;
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int colIndex){
            try {
                itsEditorTable = table;
                itsEditorRow = rowIndex;
                itsEditorCol = colIndex;
                // The cell's text goes into the field, and the table, row and column are kept for
                // stopCellEditing.
                itsInputField.setText(value.toString());
            }
            catch(Exception theE) {
                theE.printStackTrace();
            }
            return itsInputField;
        }

        public Object getCellEditorValue(){
            return itsInputField.getText();			
        }

        public boolean stopCellEditing(){
            // Writes the field's text into the cell it came from, then finishes the edit the
            // standard way, which tells the table that editing stopped.
            itsEditorTable.setValueAt(itsInputField.getText(),itsEditorRow, itsEditorCol);
            
            return super.stopCellEditing();
        }

    }





    /**
     * Commits an open edit in the m/z (2) or charge (4) column of the given table, so code reading
     * the model sees text that was typed but not yet confirmed. Other columns and the radio modes
     * are left as they are.
     */
    private void updateCellEditedValue_IfAny(JTable theTable) {
        if (!isGlycoPeptideCase && !isStructNodeSel) {
            int aCol = theTable.isEditing() ? theTable.getEditingColumn() : -1;
            if (aCol == 2 || aCol == 4) {
                theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
            }
        }
    }


  
  
    public String getFileType() {
        return itsFileType;
    }

    public void setFileType(String theFileType) {
        itsFileType = theFileType;
    }
    
    /**
     * Deletes the first scan file path when itsFileType contains yep, fid or baf; other types
     * leave files alone. Cancel, Escape and window closing all call it.
     */
    private void deletemzXMLFileinOutput(){
    	if (itsFileType.indexOf("yep")!=-1 ||itsFileType.indexOf("fid")!=-1 ||
    		itsFileType.indexOf("baf")!=-1)
    	{
    		//Delete the mzxml file
    		String aFilePath = itsScanFilePathList.get(0).toString();
    		File aTempFile = new File (aFilePath);
    		if(aTempFile.exists()){
    			aTempFile.delete();
    		}
    	}
    }
    




    //---------------------------------------------------
    //Method Definition Section
    //---------------------------------------------------
    /**
    * Crestes the panel that serves as the root pane
    * @return <code>JRootPane</code> representing the root pane
    * @see JRootPane
    */
    protected JRootPane createRootPane()
    {
        // Builds the root pane with an Escape binding that runs the same cleanup as Cancel and
        // hides the dialog; unlike Cancel it does not clear the FID name.
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");

        Action actionListener = new AbstractAction()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                deletemzXMLFileinOutput();
                setVisible(false);
            }
        };

        // The window listener runs the same cleanup when the dialog is closed from its title bar.
        addWindowListener(new AppWindowListener());
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        rootPane.getActionMap().put("ESCAPE", actionListener);

        return rootPane;
    }

    /**
    * An inner class that acts as the window listener for this dialog
    */
    private class AppWindowListener extends WindowAdapter
    {
        /**
        * Action to be performed when closing this window
        */
        public void windowClosing(WindowEvent theEvent)
        {
            //Remove mzXML files which are unusful anymore
            deletemzXMLFileinOutput();
        }
    }


    /**
     * Dialog for specifying the ranges of the scans to load
     */
    private class LoadThermoRAWScanSpecifyRangeDlg extends PAbstractDlg
    {
        //Constants
        private final int TEXT_FIELDS_WIDTH      = 70;
        private final int TEXT_FIELDS_HEIGHT     = 20;
        private final int MAX_DIGITS_ALLOWED     = 10;

        //Components declaration
        private DoubleField itsRetentionTimeFromField;
        private DoubleField itsRetentionTimeToField;
        private DoubleField itsPrecursorMByZFromField;
        private DoubleField itsPrecursorMByZToField;
        private DoubleField itsRelIntensityField;
        private IntegerField itsScanNoFromIntegerField;
        private IntegerField itsScanNoToIntegerField;

        private JCheckBox      itsRetentionTimeCheckBox;
        private JCheckBox      itsScanNoCheckBox;
        private JCheckBox      itsPrecursorMByZCheckBox;
        private JCheckBox      itsIgnoreRTPrecursorMZCheckBox;
        private JRadioButton   itsRelativeRadioBtn;
        private JRadioButton   itsValueRadioBtn;
        private PComboBox       itsAbsIntensityOperatorCombo;
        private JLabel         itsIntensityLabel;
        private JLabel         itsPercentLabel;

        //Data Members declaration
        private boolean        itsIsSpecifyRangeForAllProfiles;


        /**
         * Constructor
         */
        public LoadThermoRAWScanSpecifyRangeDlg(boolean theIsSpecifyRangeForAllProfiles)
        {
            // Opened either for the selected tab (false) or for all profiles (true); the flag
            // decides whether ranges are applied to one table or to every table.
            super(itsTopFrame,MenuBundle.getValue("SPECIFY_RANGE"));

            //Assign to data members
            itsIsSpecifyRangeForAllProfiles = theIsSpecifyRangeForAllProfiles;

            //Initialize all components.
            initializeComponents();
            setLayout();

            //Pack this dialog to the preferred size of all its components.
            pack();
        }


        /**
         * @see PAbstractDlg#initializeComponents()
         */
        protected void initializeComponents()
        {
            //Invoke parent's method
            super.initializeComponents();

            // All range fields start disabled; each becomes usable only when its checkbox is
            // ticked.
            try
            {
                //Initialize On Retention Time Text Fields
                itsRetentionTimeFromField = new DoubleField();
                itsRetentionTimeFromField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsRetentionTimeFromField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
                itsRetentionTimeFromField.setEnabled(false);

                itsRetentionTimeToField = new DoubleField();
                itsRetentionTimeToField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsRetentionTimeToField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
                itsRetentionTimeToField.setEnabled(false);

                //Initialize on Scan No
                itsScanNoFromIntegerField = new IntegerField(0, 9999999, false);
                itsScanNoFromIntegerField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
                itsScanNoFromIntegerField.setEnabled(false);

                itsScanNoToIntegerField   = new IntegerField(0, 9999999, false);
                itsScanNoToIntegerField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
                itsScanNoToIntegerField.setEnabled(false);

                //Initialize On precursor M/Z Text Fields
                itsPrecursorMByZFromField = new DoubleField();
                itsPrecursorMByZFromField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsPrecursorMByZFromField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
                itsPrecursorMByZFromField.setEnabled(false);

                itsPrecursorMByZToField = new DoubleField();
                itsPrecursorMByZToField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsPrecursorMByZToField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
                itsPrecursorMByZToField.setEnabled(false);

                //Initialize On RetentionTime Check Box
                itsRetentionTimeCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME") + ":");
                itsRetentionTimeCheckBox.setMnemonic('E');
                itsRetentionTimeCheckBox.addItemListener(new ItemListener()
                {
                    // Ticking retention time enables its fields and the ignore-missing box.
                    // Unticking clears the fields, and disables and unticks the ignore box only
                    // when precursor m/z is also unticked.
                    public void itemStateChanged(ItemEvent theItemEvent)
                    {
                        //Retrieves check box whose set of state changed.
                        JCheckBox aCheckBox = (JCheckBox)theItemEvent.getSource();
                        //When the check box is selected whose state is
                        //displayed as selected
                        if (aCheckBox.isSelected())
                        {
                            //enable the fields which are associated with Retention Time Check Box
                            itsRetentionTimeFromField.setEnabled(true);
                            itsRetentionTimeFromField.grabFocus();

                            itsRetentionTimeToField.setEnabled(true);
                            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
                        }
                        else
                        {
                            // disable the fields which are associated with Retention Time Check Box
                            itsRetentionTimeFromField.setEnabled(false);
                            itsRetentionTimeFromField.setText("");
                            itsRetentionTimeToField.setEnabled(false);
                            itsRetentionTimeToField.setText("");

                            //Diable itsIgonreRTPrecursorMZCheckBox only when both Retention Time
                            //and Precursor M/Z Check Box are un-selected
                            if(!itsPrecursorMByZCheckBox.isSelected())
                            {
                                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                                itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
                            }
                        }
                    }
                });

                //Initialize On Scan No Check Box
                itsScanNoCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO") + ":");
                itsScanNoCheckBox.setMnemonic('S');
                itsScanNoCheckBox.addItemListener(new ItemListener()
                {
                    // Ticking scan number enables both scan fields; unticking disables and clears
                    // them.
                    public void itemStateChanged(ItemEvent theItemEvent)
                    {
                        //Retrieves check box whose set of state changed.
                        JCheckBox aCheckBox = (JCheckBox)theItemEvent.getSource();
                        //When the check box is selected whose state is
                        //displayed as selected
                        if (aCheckBox.isSelected())
                        {
                            //enable the fields which are associated with Scan No Check Box
                            itsScanNoFromIntegerField.setEnabled(true);
                            itsScanNoFromIntegerField.grabFocus();

                            itsScanNoToIntegerField.setEnabled(true);
                        }
                        else
                        {
                            // disable the fields which are associated with Scan No Check Box
                            itsScanNoFromIntegerField.setEnabled(false);
                            itsScanNoFromIntegerField.setText("");

                            itsScanNoToIntegerField.setEnabled(false);
                            itsScanNoToIntegerField.setText("");
                        }
                    }
                });

                //Initialize On precursorM/Z Check Box
                itsPrecursorMByZCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ") + ":");
                itsPrecursorMByZCheckBox.setMnemonic('P');
                itsPrecursorMByZCheckBox.addItemListener(new ItemListener()
                {
                    // Same as the retention time box, for precursor m/z: the ignore box is
                    // disabled only when retention time is also unticked.
                    public void itemStateChanged(ItemEvent theItemEvent)
                    {
                        //Retrieves check box whose set of state changed.
                        JCheckBox aCheckBox = (JCheckBox)theItemEvent.getSource();
                        //When the check box is selected whose state is
                        //displayed as selected
                        if (aCheckBox.isSelected())
                        {
                            //enable the fields which are associated with PrecursorM/Z
                            itsPrecursorMByZFromField.setEnabled(true);
                            itsPrecursorMByZFromField.grabFocus();

                            itsPrecursorMByZToField.setEnabled(true);
                            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
                        }
                        else
                        {
                            // disable the fields which are associated with PrecursorM/Z
                            itsPrecursorMByZFromField.setEnabled(false);
                            itsPrecursorMByZFromField.setText("");

                            itsPrecursorMByZToField.setEnabled(false);
                            itsPrecursorMByZToField.setText("");

                            //Diable itsIgonreRTPrecursorMZCheckBox only when both Retention Time
                            //and Precursor M/Z Check Box are un-selected
                            if(!itsRetentionTimeCheckBox.isSelected())
                            {
                                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                                itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
                            }
                        }
                    }
                });

                //Initialize on Retention Time or Precursor M/Z Not Available Check Box
                itsIgnoreRTPrecursorMZCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_CHECK_BOX_LBL"));
                itsIgnoreRTPrecursorMZCheckBox.setMnemonic('G');
                // The ignore box starts disabled; it makes rows with a missing retention time or
                // m/z fail the range check.
                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);

                //Instantiate Relative Radio Btn
                itsRelativeRadioBtn = new JRadioButton(MenuBundle.getValue("RELATIVE_LBL"));
                itsRelativeRadioBtn.setMnemonic('R');
                itsRelativeRadioBtn.addActionListener(new ActionListener()
                {
                    // A relative intensity is a percentage, so the operator is fixed to ">=" and
                    // the value is capped at 100.
                    public void actionPerformed(ActionEvent theActionEvent)
                    {
                        try
                        {
                            itsAbsIntensityOperatorCombo.setSelectedItem(">=");
                            itsAbsIntensityOperatorCombo.setEnabled(false);
                            itsRelIntensityField.grabFocus();
                            itsPercentLabel.setEnabled(true);
                            itsRelIntensityField.setMaximumValue(100.0);
                        }
                        catch (Exception theException)
                        {
                            theException.printStackTrace();
                        }
                    }
                });

                //Instantiate Value Radio Btn
                itsValueRadioBtn = new JRadioButton(MenuBundle.getValue("VALUE_LBL"));
                itsValueRadioBtn.setSelected(true);
                itsValueRadioBtn.setMnemonic('V');
                itsValueRadioBtn.addActionListener(new ActionListener()
                {
                    // An absolute value lets the user pick the operator and raises the cap to
                    // 999999999.
                    public void actionPerformed(ActionEvent theActionEvent)
                    {
                        try
                        {
                            itsAbsIntensityOperatorCombo.setEnabled(true);
                            itsRelIntensityField.grabFocus();
                            itsPercentLabel.setEnabled(false);
                            itsRelIntensityField.setMaximumValue(999999999);
                        }
                        catch (Exception theException)
                        {
                            theException.printStackTrace();
                        }
                    }
                });

                //Definition
                ButtonGroup aButtonGroup = new ButtonGroup();
                aButtonGroup.add(itsRelativeRadioBtn);
                aButtonGroup.add(itsValueRadioBtn);

                // Comparison operators offered for an absolute intensity; ">=" is the default.
                String[] aRange = {">", "<", "=", ">=", "<="};
                //instantiate
                itsAbsIntensityOperatorCombo = new PComboBox(aRange);
                //default
                itsAbsIntensityOperatorCombo.setSelectedItem(">=");

                //setting
                itsAbsIntensityOperatorCombo.setPreferredSize(new Dimension(45,20));

                //Declaration
                itsRelIntensityField  = new DoubleField(0.0,0,999999999,0.0,9);
                //Setting
                itsRelIntensityField.setPreferredSize(new Dimension(70,20));

                // The intensity label gives focus to the intensity field through its mnemonic.
                itsIntensityLabel = new JLabel(MenuBundle.getValue("INTENSITY") + ":");
                itsIntensityLabel.setDisplayedMnemonic('I');
                itsIntensityLabel.setLabelFor(itsRelIntensityField);

                itsPercentLabel = new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN"));
                itsPercentLabel.setEnabled(false);

            }catch (Exception theException){
                theException.printStackTrace();
            }


        }

		

		private void setValues () {
			
			// Stores the intensity filter for the selected tab only, even when the dialog was
			// opened for all profiles; an empty value is stored as 0. getMultiFileSelScanDataMap
			// later passes these values to the parser.
			itsIsRelIntensityPercentCheckList[itsTabbedPane.getSelectedIndex()] = itsRelativeRadioBtn.isSelected ();
			if (itsRelIntensityField.getText ().equals ("")) {
				
				itsRelIntensityValueList[itsTabbedPane.getSelectedIndex()] = 0;	
			}
			else {
				itsRelIntensityValueList[itsTabbedPane.getSelectedIndex()] = Double.parseDouble (itsRelIntensityField.getText());
			}
			itsRelIntensityOperatorList[itsTabbedPane.getSelectedIndex()] = (String) itsAbsIntensityOperatorCombo.getSelectedItem ();
			
		}
		
		/**
		 * Arranges the three range rows, the ignore-missing box, the intensity filter and the OK
		 * and Cancel buttons in one column.
		 */
		protected void setLayout() {

			JPanel aRetentionTimePanel = new JPanel (new FlowLayout (FlowLayout.LEFT));
			aRetentionTimePanel.add (itsRetentionTimeFromField); 
			aRetentionTimePanel.add (new JLabel (MenuBundle.getValue ("TO_LBL")));
			aRetentionTimePanel.add (itsRetentionTimeToField); 
			
			JPanel aScanNoPanel = new JPanel (new FlowLayout (FlowLayout.LEFT));
			aScanNoPanel.add (itsScanNoFromIntegerField); 
			aScanNoPanel.add (new JLabel (MenuBundle.getValue ("TO_LBL")));
			aScanNoPanel.add (itsScanNoToIntegerField);
			
			JPanel aPrecursorMzPanel = new JPanel (new FlowLayout (FlowLayout.LEFT));
			aPrecursorMzPanel.add (itsPrecursorMByZFromField);
			aPrecursorMzPanel.add (new JLabel (MenuBundle.getValue ("TO_LBL")));
			aPrecursorMzPanel.add (itsPrecursorMByZToField);
			
			JPanel aRTScanNoPrecMZPanel = new JPanel (new GridLayout (3, 2));
			aRTScanNoPrecMZPanel.add (itsRetentionTimeCheckBox);
			
			aRTScanNoPrecMZPanel.add (aRetentionTimePanel);
			
			aRTScanNoPrecMZPanel.add (itsScanNoCheckBox);
			
			aRTScanNoPrecMZPanel.add (aScanNoPanel);
			
			aRTScanNoPrecMZPanel.add (itsPrecursorMByZCheckBox);
			
			aRTScanNoPrecMZPanel.add (aPrecursorMzPanel);
			
			JPanel aIgnoreRTPrecursorMZChkBxPanel = new JPanel (new BorderLayout ());
			aIgnoreRTPrecursorMZChkBxPanel.add (itsIgnoreRTPrecursorMZCheckBox, BorderLayout.WEST);
						
			JPanel aCheckScansPanel = new JPanel ();
			aCheckScansPanel.setLayout (new BoxLayout (aCheckScansPanel, BoxLayout.Y_AXIS));
			aCheckScansPanel.setBorder (BorderFactory.createTitledBorder (MenuBundle.getValue ("CHECK_SCANS_LBL")));
			
			aCheckScansPanel.add (aRTScanNoPrecMZPanel);
			aCheckScansPanel.add (aIgnoreRTPrecursorMZChkBxPanel);
			
			JPanel aDataFilterPanel = new JPanel (new FlowLayout (FlowLayout.LEFT));
			aDataFilterPanel.setLayout (new BoxLayout (aDataFilterPanel, BoxLayout.X_AXIS));
			aDataFilterPanel.setBorder (BorderFactory.createTitledBorder (MenuBundle.getValue ("DATA_FILTER_LBL")));
			
			JPanel aTempPanel = new JPanel (new FlowLayout (FlowLayout.LEFT));
			aTempPanel.add (itsIntensityLabel);
			aDataFilterPanel.add (aTempPanel);
			aTempPanel = new JPanel (new FlowLayout (FlowLayout.RIGHT));
			aTempPanel.add (itsRelativeRadioBtn);
			aTempPanel.add (itsValueRadioBtn);
			aTempPanel.add (itsAbsIntensityOperatorCombo);
			aTempPanel.add (itsRelIntensityField);
			aDataFilterPanel.add (aTempPanel);
			aDataFilterPanel.add (itsPercentLabel);			

			JPanel aOKButtonPanel = new JPanel (new FlowLayout (FlowLayout.RIGHT));
			aOKButtonPanel.add (itsOkBtn);
			aOKButtonPanel.add (itsCancelBtn);
			
			JPanel aMainPanel = new JPanel ();
			aMainPanel.setLayout (new BoxLayout (aMainPanel, BoxLayout.Y_AXIS));
			
			aMainPanel.add (aCheckScansPanel);
			aMainPanel.add (aDataFilterPanel);
			aMainPanel.add (aOKButtonPanel);
			
			add (aMainPanel);
		}

		private void selectScanByspecifyingRange(DefaultTableModel theDefaultTableModel, 
				                                 double theRetentionTimeFromValue, 
				                                 double theRetentionTimeToValue, 
				                                 double thePrecursorMzFromValue, 
				                                 double thePrecursorMzToValue, 
				                                 int theScanNoFromValue, 
				                                 int theScanNoToValue) {
			
			// Checks every unchecked row that passes all enabled criteria; rows already checked
			// stay checked and no row is ever unchecked. An empty retention time or m/z passes
			// unless the ignore box is ticked. With retention time 10 to 20 and scans 30 to 50, an
			// unchecked row for scan 40 at 15.2 is checked, while one for scan 55 is not.
			boolean aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected();
			boolean aIsScanNoSelected = itsScanNoCheckBox.isSelected();
			boolean aIsPrecursorMByZSelected = itsPrecursorMByZCheckBox.isSelected();
						
			DefaultTableModel aTableModel = theDefaultTableModel;
			boolean aIsScanToBeChecked;

			Integer aScanNoValue = null;
			// Plain-mode columns: 9 check, 6 retention time, 0 scan number, 2 precursor m/z; the
			// cells are read as the text the row builders stored.
			int aSelectScanColIndex = 9;
			int aRetentionTimeColIndex = 6;
			int aScanNoColIndex = 0;
			int aPrecursorMByZColIndex = 2;
			
			for (int i = 0; i < aTableModel.getRowCount(); i++) {
				// Column 9 must hold a Boolean here, as plain-mode rows do.
				if (!(Boolean) aTableModel.getValueAt(i, aSelectScanColIndex)) {
					aIsScanToBeChecked = true;
					if (aIsRetentionTimeSelected) {
						String aValue = (String) aTableModel.getValueAt(i, aRetentionTimeColIndex);
						if (!aValue.equals("")) {
						    if ( !((Double.parseDouble(aValue) >= theRetentionTimeFromValue) &&
								   (Double.parseDouble(aValue) <= theRetentionTimeToValue))) {
									aIsScanToBeChecked = false;
								}
						}
						else { // retention time is missing for this scan and the ignore checkbox is selected.
							if (itsIgnoreRTPrecursorMZCheckBox.isSelected ()) {
								aIsScanToBeChecked = false;
							}
						}
					}

					// Later criteria are tested only while the row is still a candidate, so all
					// enabled ranges must hold.
					if (aIsScanNoSelected && aIsScanToBeChecked) {
						String aValue = (String) aTableModel.getValueAt(i, aScanNoColIndex);
						if (!((Integer.parseInt(aValue) >= theScanNoFromValue) &&	
						      (Integer.parseInt(aValue) <= theScanNoToValue))) {	  
							aIsScanToBeChecked = false;
						}
					}
					
					if (aIsPrecursorMByZSelected && aIsScanToBeChecked) {
						String aValue = (String) aTableModel.getValueAt(i, aPrecursorMByZColIndex);
						if (!aValue.equals("")) {
						    if ( !((Double.parseDouble(aValue) >= thePrecursorMzFromValue) &&
						    	   (Double.parseDouble(aValue) <= thePrecursorMzToValue))) {
						    		aIsScanToBeChecked = false;
						    	}
						}
						else {  // precursor m/z is missing for this scan and the ignore checkbox is selected.
							if (itsIgnoreRTPrecursorMZCheckBox.isSelected ()) {
								aIsScanToBeChecked = false;
							}
						}
					}

					if (aIsScanToBeChecked) { 
						aTableModel.setValueAt(true, i, aSelectScanColIndex);
					}

				}
			}
		}

		protected void actions(ActionEvent theActionEvent) {
			
			// On OK: each ticked range must have both ends (an empty field or a lone "." counts as
			// missing), the intensity value must pass validation, reversed ranges are put in
			// order, matching rows are checked, the filter is stored and the dialog closes.
			if (theActionEvent.getActionCommand ().equals (itsOkBtn.getActionCommand())) {
				boolean aIsRetentionTimeSelected;
				boolean aIsScanNoSelected;
				boolean aIsPrecursorMByZSelected;
				
				JTable aScanTable = (JTable) itsTablesList.get(itsTabbedPane.getSelectedIndex());
				aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected ();
				aIsScanNoSelected = itsScanNoCheckBox.isSelected ();
				aIsPrecursorMByZSelected = itsPrecursorMByZCheckBox.isSelected ();
				
				String aValue = "";
				
				if (aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected ) {
					if (aIsRetentionTimeSelected) {
						aValue = itsRetentionTimeFromField.getText().trim();
						// no value & "." both are treated as not entered.
						if (aValue.length() == 0 || aValue.equals (".")) {
							JOptionPane.showMessageDialog (LoadThermoRAWScanDialog.this.itsTopFrame,
									                       MSGBundle.getValue ("ENTER_RETENTION_TIME_MSG"),
							 	                           PApplication.APP_TITLE,
									                       JOptionPane.ERROR_MESSAGE);
							itsRetentionTimeFromField.grabFocus();
							return;
						}
			
						aValue = itsRetentionTimeToField.getText().trim();
			
						// no value & "." both are treated as not entered.
						if (aValue.length() == 0 || aValue.equals (".")) {
							JOptionPane.showMessageDialog (LoadThermoRAWScanDialog.this.itsTopFrame,
									                       MSGBundle.getValue ("ENTER_RETENTION_TIME_MSG"),
							 	                           PApplication.APP_TITLE,
									                       JOptionPane.ERROR_MESSAGE);
							itsRetentionTimeToField.grabFocus();
							return;
						}
					
					}
					
					if (aIsScanNoSelected) {
						if (itsScanNoFromIntegerField.getText().trim().length() == 0 ) {
							JOptionPane.showMessageDialog (LoadThermoRAWScanDialog.this.itsTopFrame,
									 					   MSGBundle.getValue ("ENTER_SCAN_NO_MSG"),
												           PApplication.APP_TITLE,
												           JOptionPane.ERROR_MESSAGE);
							itsScanNoFromIntegerField.grabFocus ();
							return;
						}
						if (itsScanNoToIntegerField.getText().trim().length() == 0 ) {
							JOptionPane.showMessageDialog (LoadThermoRAWScanDialog.this.itsTopFrame,
									 					   MSGBundle.getValue ("ENTER_SCAN_NO_MSG"),
												           PApplication.APP_TITLE,
												           JOptionPane.ERROR_MESSAGE);
							itsScanNoToIntegerField.grabFocus ();
							return;
						}
					}
					
					if (aIsPrecursorMByZSelected) {
						aValue = itsPrecursorMByZFromField.getText().trim(); 
						// no value & "." both are treated as not entered.
						if (aValue.length() == 0 || aValue.equals (".")) {
							JOptionPane.showMessageDialog (LoadThermoRAWScanDialog.this.itsTopFrame,
									                       MSGBundle.getValue ("ENTER_PRECURSOR_MZ_MSG"),
							 	                           PApplication.APP_TITLE,
									                       JOptionPane.ERROR_MESSAGE);
							itsPrecursorMByZFromField.grabFocus();
							return;
						}
			
						aValue = itsPrecursorMByZToField.getText().trim(); 
			
						// no value & "." both are treated as not entered.
						if (aValue.length() == 0 || aValue.equals (".")) {
							JOptionPane.showMessageDialog (LoadThermoRAWScanDialog.this.itsTopFrame,
									                       MSGBundle.getValue ("ENTER_PRECURSOR_MZ_MSG"),
							 	                           PApplication.APP_TITLE,
									                       JOptionPane.ERROR_MESSAGE);
							itsPrecursorMByZToField.grabFocus();
							return;
						}
					
					}
					
				}
				
				// The intensity value is validated only when something was entered.
				if (!itsRelIntensityField.getText ().equals ("")) { 				
					if (!itsRelIntensityField.validateText()) {
						return;
					}
				}
				
		
				if (aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected) {
					
					// Ranges that are not ticked stay at -1; selectScanByspecifyingRange reads the
					// checkboxes first, so it never uses them.
					double aRetentionTimeFromValue = -1, aRetentionTimeToValue = -1, 
                           aPrecursorMzFromValue   = -1, aPrecursorMzToValue   = -1;
					int    aScanNoFromValue = -1, aScanNoToValue = -1;

					if (aIsRetentionTimeSelected) {
						aRetentionTimeFromValue = Double.parseDouble(itsRetentionTimeFromField.getText().trim()); 
						aRetentionTimeToValue = Double.parseDouble(itsRetentionTimeToField.getText().trim()); 
			
						// swap so that the range runs from the smaller to the larger value
						if (aRetentionTimeFromValue > aRetentionTimeToValue) {
			                   // Swaps the ends without a temporary: from 20 and to 10 become from
			                   // = 20 - 10 = 10, to = 10 + 10 = 20, from = 20 - 10 = 10.
			                   aRetentionTimeFromValue = aRetentionTimeFromValue  - aRetentionTimeToValue;
			                   aRetentionTimeToValue = aRetentionTimeFromValue  + aRetentionTimeToValue;
			                   aRetentionTimeFromValue = aRetentionTimeToValue - aRetentionTimeFromValue;
						}
					}
		
					if (aIsScanNoSelected) {
						aScanNoFromValue = Integer.parseInt (itsScanNoFromIntegerField.getText ().trim ());
						aScanNoToValue = Integer.parseInt (itsScanNoToIntegerField.getText().trim ());
						// Same swap for scan numbers: from 50 and to 30 end as 30 and 50.
						if (aScanNoFromValue > aScanNoToValue) {
						   aScanNoFromValue = aScanNoFromValue  - aScanNoToValue;
						   aScanNoToValue = aScanNoFromValue  + aScanNoToValue;
						   aScanNoFromValue = aScanNoToValue - aScanNoFromValue;
						}
					}
					
					if (aIsPrecursorMByZSelected) {
						aPrecursorMzFromValue = Double.parseDouble (itsPrecursorMByZFromField.getText ().trim ());
						aPrecursorMzToValue = Double.parseDouble (itsPrecursorMByZToField.getText().trim ());
						// Same swap for precursor m/z, so the range always runs from the smaller
						// to the larger value.
						if (aPrecursorMzFromValue > aPrecursorMzToValue) {
							aPrecursorMzFromValue = aPrecursorMzFromValue  - aPrecursorMzToValue;
							aPrecursorMzToValue = aPrecursorMzFromValue  + aPrecursorMzToValue;
							aPrecursorMzFromValue = aPrecursorMzToValue - aPrecursorMzFromValue;
						}
					}
					
					DefaultTableModel aTableModel;
					if(itsIsSpecifyRangeForAllProfiles) { // Select Scan By Specifing Range For All Profiles
						for (int aTableIndex = 0; aTableIndex < itsTablesList.size(); aTableIndex++) {
							
							// Every tab is marked as all-selected after ranges are applied to all
							// profiles.
							itsIsSelectAll[aTableIndex] = true;
							JTable aSelectedScanTable = (JTable) itsTablesList.get(aTableIndex);	
							PDefaultTableModel aModel = (PDefaultTableModel)aSelectedScanTable.getModel();
							
							aModel.getDataVector(); 
							
							aTableModel = (DefaultTableModel) ((JTable) itsTablesList.get(aTableIndex)).getModel();
							selectScanByspecifyingRange(aTableModel, 
									aRetentionTimeFromValue, 
									aRetentionTimeToValue, 
									aPrecursorMzFromValue, aPrecursorMzToValue, 
									aScanNoFromValue, aScanNoToValue);
	
						}	
					}
					else { // Select Scan By Specifing Range For The Tab
							
					    aTableModel = (DefaultTableModel) ((JTable) itsTablesList.get(itsTabbedPane.getSelectedIndex())).getModel();
					    selectScanByspecifyingRange(aTableModel, 
                                aRetentionTimeFromValue, 
                                aRetentionTimeToValue, 
                                aPrecursorMzFromValue, aPrecursorMzToValue, 
                                aScanNoFromValue, aScanNoToValue);
					}
				}
				// setValues runs whether or not a range was applied, so OK with only an intensity
				// value still stores the filter.
				setValues();						
				dispose();
				return;				
			}
		}
    }









    /**
     * Returns the map of LC-MS parameters keyed by file name itself, not a copy, for use after the
     * dialog closes.
     */
    public Map getLCMSBeforeFileLoadingObjectMap () {
        return itsLCMSBeforeFileLoadingObjectMap;
    }

}
