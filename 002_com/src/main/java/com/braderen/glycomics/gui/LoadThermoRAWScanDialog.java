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

public class LoadThermoRAWScanDialog extends PAbstractDlg {
    /**
     * This is the table column holding the per-scan selection flag. It must match the column order
     * of the scan table model.
     */
    private static final int SELECTION_COL_NO = 9;
    private static final int CHARGE_STATE_LIST_COL_NO = 3;

    private TopFrame itsTopFrame;
    private JButton itsLoadScanButton;
    private JButton itsSelectAllButton;
    private JButton itsCancelButton;
    private JRadioButton itsShowOnlyRadioButton;
    private JRadioButton itsShowAllRadioButton;
    private JTable itsScanTable;
    private Map itsScanDataMap = new HashMap();
    private Map itsSelectedScanDataMap = new HashMap();
    private int itsScanFileType = 0;
    private String itsScanFilePath;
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
    /**
     * The column indices 1, 2, 4 and 5 refer to the same table model as SELECTION_COL_NO. They
     * must change together if columns are added or reordered.
     */
    private final int MSLEVEL_COL_INDEX = 1; // Column index for MS level scan
    private final int EDITABLE_PRECURSOR_ION_COL_INDEX = 2;
    private final int EDITABLE_CHARGE_STATE_COL_INDEX = 4;
    private final int RETENTION_TIME_COL_INDEX = 5;
    private boolean isProfilePrecIon_ChargeState_Validated = true;
    private boolean isProfile_ChargeState_Validated = true;
    /**
     * MYZ_MIN and MYZ_MAX give the accepted range for an entered precursor ion value, 160 to
     * 1000000.
     */
    private final float MYZ_MIN = 160;
    public final float MYZ_MAX = 1000000;
    private String itsFileType;
    private int itsMSType = 2;
    private JComboBox[] itsMsTypeComboList;
    private JRadioButton[] itsShowOnlyRadioBtnList;
    private JComboBox itsMSTypeCombo;
    private JRadioButton itsShowOnlyRBTActual;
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
    private Map itsFileNameOtherMassAnalyzerScanNoMap;
    private Map itsFileNameChildParentScanNoMap;
    private Map itsFileNameParentScanNoListMap;
    private Map itsFileNameChildParentScanNoListMap;
    private JCheckBox itsIdentifyMonoisotopeCheckBox;
    private JCheckBox[] itsIdentifyMonoisotopeCheckBoxList;
    private JLabel itsToleranceLabel;
    private JLabel[] itsToleranceLabelList;
    private DoubleField itsToleranceDoubleField;
    private DoubleField[] itsToleranceDoubleFieldList;
    private Map itsScanFilePathTabIndexMap;
    /**
     * A value of -1 means no tab has been selected yet, so the first tab change has no previous
     * tab to save.
     */
    private int itsPreviousSelectedTabIndex = -1;
    private boolean[] itsIsRelIntensityPercentCheckList;
    private double[] itsRelIntensityValueList;
    private String[] itsRelIntensityOperatorList;
    private JButton itsSelectAllScansProfileButton;

    // Related to peak detection
    private JCheckBox itsLCMSPeakDetectionCheckBox;
    private JButton itsLCMSPeakDetectionButton;
    private Map itsLCMSBeforeFileLoadingObjectMap = new HashMap();
    private boolean aIsMSLevelOne = false;
    private List itsLCMSCheckBoxList = new ArrayList();
    private List itsLCMSButtonList = new ArrayList();
    private Map itsMSLevelMapForLCMS = new HashMap();
    private List itsShowOnlyRadioButtonList = new ArrayList();
    private List itsShowAllRadioButtonList = new ArrayList();

    private List itsTemplateNamesList;

    // Constructor for GP
    public LoadThermoRAWScanDialog(TopFrame theTopFrame, List theScanFilePathList, int theScanFileType,
            Map theScanDataMap, boolean theIsMultipleFileUpload, Map theAlreadyLoadedScanNoMap,
            String theActualFidFileName, MSProfileModule theProfileModule, String theFidFilePath,
            boolean theIsGlycoPepCase, String theFileType) {
        super(theTopFrame, MenuBundle.getValue("LOAD_SCAN_DLG_TITLE"));

        this.itsTopFrame = theTopFrame;
        itsScanFilePathList = theScanFilePathList;
        // The caller's map is kept by reference, replacing the empty map from the field
        // initializer. Changes the dialog makes to it are visible to the caller.
        itsScanDataMap = theScanDataMap;
        itsScanFileType = theScanFileType;
        itsIsMultipleFileUpload = theIsMultipleFileUpload;
        // This field is always set from the caller. It may be null if the caller passes null,
        // since the shown code does not check it.
        itsAlreadyLoadedScanNoListMap = theAlreadyLoadedScanNoMap;
        itsActualFidFileName = theActualFidFileName;
        itsProfileModule = theProfileModule;
        isGlycoPeptideCase = theIsGlycoPepCase;
        itsRadioButtonGroup = new ButtonGroup();
        itsFileType = theFileType;
        // Each per-file control array has one slot per scan file path, so the tab for file i uses
        // index i. An empty path list gives zero-length arrays, and a null list throws here before
        // any UI is built.
        itsMsTypeComboList = new JComboBox[itsScanFilePathList.size()];
        itsShowOnlyRadioBtnList = new JRadioButton[itsScanFilePathList.size()];
        itsProfileModeRBtnList = new JRadioButton[itsScanFilePathList.size()];
        itsProfileModeComboList = new JComboBox[itsScanFilePathList.size()];
        itsCentroidModeRBtnList = new JRadioButton[itsScanFilePathList.size()];
        itsPeakWidthTxtFieldList = new FloatField[itsScanFilePathList.size()];
        itsLoadPeakTopsCheckBoxList = new JCheckBox[itsScanFilePathList.size()];
        showUI();
    }

    /**
     * This constructor serves the non-glycopeptide case, so isGlycoPeptideCase keeps its default
     * of false. Unlike the GP constructor, it also allocates the monoisotope, tolerance and
     * relative-intensity arrays. Code reaching those arrays on a dialog built by the GP
     * constructor will find them null.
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
            // The whole chain from the top frame down to the selected tree path is read inside the
            // try. If any link is null, including having no selection at all, the RuntimeException
            // handler treats the case as "no structure node selected".
            this.isStructNodeSel = itsTopFrame.itsProjectGUI.getProjectTreePanel().getProjectTree().getSelectionPath()
                    .toString().indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1;
            // This ButtonGroup is only replaced when the lookup above succeeds. When it throws,
            // the group built in the GP constructor stays in place, and the other constructor
            // leaves the field null.
            itsRadioButtonGroup = new ButtonGroup();
        } catch (RuntimeException anExcep) {
            this.isStructNodeSel = false;
        }

        // When a galmetia-drawing node is selected, the window close button is disabled. The dialog
        // then has to be closed through its own buttons.
        if (isStructNodeSel) {
            setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        }
        // initGUI must run before setLayout, since the layout arranges components that initGUI
        // creates. Both constructors call showUI last, so every field and per-file array is
        // already assigned when the GUI is built.
        initGUI();
        setLayout();
    }
}
