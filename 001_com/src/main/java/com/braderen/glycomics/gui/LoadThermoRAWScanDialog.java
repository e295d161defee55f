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

public class LoadThermoRAWScanDialog extends PAbstractDlg {

 /**
  * Table column indexes; changing a table's column order means updating these constants to match.
  */
 private final static int SELECTION_COL_NO = 9;      // selection column.
 private final static int CHARGE_STATE_LIST_COL_NO = 3;

 private TopFrame itsTopFrame;
 private JButton itsLoadScanButton;

 private JButton itsSelectAllButton;
 private JButton itsCancelButton;
 private JRadioButton itsShowOnlyRadioButton;
 private JRadioButton itsShowAllRadioButton;

 
 private JTable itsScanTable;
 private Map itsScanDataMap = new HashMap();
 private Map itsSelectedScanDataMap = new HashMap();

 /**
  * The default is 0 until a constructor sets the file type that was passed in.
  */
 private int itsScanFileType = 0;
 private String itsScanFilePath;
 
 /**
  * Public so the caller can read, once the dialog closes, whether the scans were chosen to be
  * loaded.
  */
 public boolean isLoadScan = false;

 private ArrayList itsSelectedScanDataObjList;
 private boolean isStructNodeSel = false;

 private boolean itsIsMultipleFileUpload = false;
 private List itsTablesList;

 private List itsScanFilePathList;

 private List itsSelFileNameList;

 private List itsNewSelFileNameList;

 private JTabbedPane itsTabbedPane;
 private List itsAlreadySelScanNoList = new ArrayList();

 private List itsToBeAddedInTreeProfileNoListsList;

 private Map itsAlreadyLoadedScanNoListMap;

 private boolean isGlycoPeptideCase;
 private ButtonGroup itsRadioButtonGroup;

 private JRadioButton itsRadioButton;

 private String itsActualFidFileName;

 private boolean itsIsSelectAll[];
 private MSProfileInfoModule itsProfileModule;

 private int itsLoadedScans;

 private JButton itsResetButton;

 private JButton itsApplyButton;

 private IntegerField itsChargedStateTextFld;

 private JLabel itsChargeStateLbl;

 private JLabel itsPrecsrIonLbl;

 private FloatField itsPrecursorIonTxtFld;

 private final int MSLEVEL_COL_INDEX = 1;
 private final int EDITABLE_PRECURSOR_ION_COL_INDEX = 2;
 private final int EDITABLE_CHARGE_STATE_COL_INDEX = 4;
 private final int RETENTION_TIME_COL_INDEX = 5;
 
 /**
  * Both flags start true, so a profile counts as valid until a check fails.
  */
 private boolean isProfilePrecIon_ChargeState_Validated = true;
 
 private boolean isProfile_ChargeState_Validated = true;
 
 /**
  * The m/z limits used for precursor ion values, from 160 to 1,000,000.
  */
 private final float MYZ_MIN = 160;
 
 public final float MYZ_MAX = 1000000;

 private String itsFileType;
 
 /**
  * Defaults to MS type 2 until a per-file combo sets another value.
  */
 private int itsMSType = 2;

 // per-file MS type controls
 private JComboBox[] itsMsTypeComboList;
 private JRadioButton[] itsShowOnlyRadioBtnList;
 private JComboBox itsMSTypeCombo;
 private JRadioButton itsShowOnlyRBTActual; 
 
 /**
  * Public so that other code can see whether parsing was stopped before it finished.
  */
 public boolean isParsingStopped = false;
 
 private boolean itsIsToCentroidData = false;
 
 private boolean itsIsProfileMode_LabelData_CustomPeakTops = false; 
 
 private JComboBox[] itsProfileModeComboList;
 private JComboBox itsProfileModeCombo;
 private JRadioButton[] itsProfileModeRBtnList;
 private JRadioButton itsProfileModeRbt;
 private JRadioButton[] itsCentroidModeRBtnList;
 private JRadioButton itsCentroidModeRbt;
 private boolean itsIsProfileModeLabelData;
 private JCheckBox itsLoadPeakTopsCheckBox;
 private JCheckBox[] itsLoadPeakTopsCheckBoxList;
 private Map itsFileNameOtherMassAnalyzerScanNoMap;
 // tolerance controls
 private JLabel[] itsToleranceLabelList;
 private DoubleField[] itsToleranceDoubleFieldList;
 
 private Map itsScanFilePathTabIndexMap;
 /**
  * A value of -1 means no tab has been selected yet.
  */
 private int itsPreviousSelectedTabIndex = -1;
 // parameters to filter data by relative intensity %
 private boolean[] itsIsRelIntensityPercentCheckList;
 private double[] itsRelIntensityValueList;
 private String[] itsRelIntensityOperatorList;
 private JButton itsSelectAllScansProfileButton;

 // LCMS peak detection
 private JCheckBox itsLCMSPeakDetectionCheckBox;
 private JButton itsLCMSPeakDetectionButton;
 private Map itsLCMSBeforeFileLoadingObjectMap = new HashMap();
 /**
  * Set when the data for LC-MS peak detection is at MS level one.
  */
 private boolean aIsMSLevelOne = false;
 private List itsLCMSCheckBoxList = new ArrayList();
 private List itsLCMSButtonList = new ArrayList();
 private Map itsMSLevelMapForLCMS = new HashMap();
 private List itsShowOnlyRadioButtonList = new ArrayList();
 private List itsShowAllRadioButtonList = new ArrayList();
 private List itsTemplateNamesList;
 private JButton itsSpecifyRangeForAllProfileButton;
 private JLabel[] itsPolarityLblList;

 private Map<String, List<Integer>> fileNameParentScanNoListMap;
 
 private Map<String, Map<Integer, List<Integer>>> fileNameChildParentScanNoListMap;
 
 private IsotopeGroupingParameters rawDataIsotopeGroupingParameter;
 private PrecursorMzCorrectionPanel precursorMzCorrectionPanel;

 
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
  // Each per-file control array is sized to the number of scan files, so index i in any of them
  // refers to the i-th path in itsScanFilePathList; an empty list gives zero-length arrays.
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
  // Precursor ion charge states are read from the raw data by default; the correction panel below
  // receives this same parameter object, so its settings act on the dialog's grouping parameters.
  rawDataIsotopeGroupingParameter.setIsToBeReadPrecursorIonChargeStateFromRawData(true); 
  precursorMzCorrectionPanel = new PrecursorMzCorrectionPanel(theTopFrame, rawDataIsotopeGroupingParameter);
  // The UI is built last, after every per-file array and the correction panel exist, because
  // building the UI may read them.
  showUI();
 }

 /**
  * Same as the other constructor, but it also records whether this is the glycopeptide case and
  * creates the radio button group here.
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
  // Unlike the first constructor, this one leaves the tolerance, relative-intensity and show-only
  // per-file arrays unallocated, so code that indexes them per file must not assume they exist on
  // this path.
  this.itsMsTypeComboList = new JComboBox[this.itsScanFilePathList.size()];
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
   // Any break in the chain (no project GUI, no tree, or no selection path) throws a
   // RuntimeException such as NullPointerException, which is caught below and treated as "no
   // structure node selected".
   isStructNodeSel = ((itsTopFrame.itsProjectGUI.getProjectTreePanel().getProjectTree().getSelectionPath().toString())
     .indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1);
   // This runs only if the selection lookup succeeded, so a failed lookup keeps whatever radio
   // button group the constructor left, which is null for the first constructor.
   this.itsRadioButtonGroup = new ButtonGroup();
  } catch (RuntimeException anExcep) {
   isStructNodeSel = false;
  }

  if (isStructNodeSel) {
   // Close operation 0 is WindowConstants.DO_NOTHING_ON_CLOSE, so while a structure-drawing node
   // is selected the window's close button does nothing and the dialog must be left through its
   // own buttons.
   this.setDefaultCloseOperation(0);
  }

  // The components must be built before layout, because setLayout places the widgets that initGUI
  // creates.
  initGUI();
  setLayout();
 }

}
