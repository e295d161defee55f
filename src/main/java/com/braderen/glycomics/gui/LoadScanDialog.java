package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.LoadScanMZDataParser;
import com.braderen.glycomics.control.LoadScanMZXMLParser;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.LoadScansSpecifyRangeParams;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class displays a combo box for different data selection mechanisms and
 * also checkboxes for scan numbers.
 * 
 */
public class LoadScanDialog extends PAbstractDlg {

    /**
     * indicates selection column no.
     */
    private static final int SELECTION_COL_NO = 6;

    /**
     * private member variable to hold TopFrame.
     */
    private TopFrame itsTopFrame;

    /**
     * private member variable for Load Scan button.
     */
    private JButton itsLoadScanButton;

    /**
     * private member variable for Select All button.
     */
    private JButton itsSelectAllButton;

    /**
     * private member variable for Cancel button.
     */
    private JButton itsCancelButton;

    /**
     * private member variable for Show data of selected MS level only radio
     * button
     */
    private JRadioButton itsShowOnlyRadioButton;

    /**
     * private member variable for Show all scans radio button
     */
    private JRadioButton itsShowAllRadioButton;

    /**
     * private member variable for all scans for given mzXML or WIFF file.
     */
    private JTable itsScanTable;

    /**
     * private member variable for file name and scan data
     */
    private Map itsScanDataMap = new HashMap();

    /**
     * private member variable for file name and selected scan data
     */
    private Map itsSelectedScanDataMap = new HashMap();

    /**
     * private member variable to indicate file type.
     */
    private int itsScanFileType = 0;

    /**
     * private member variable to store scan file.
     */
    private String itsScanFilePath;

    /**
     * member variable to indicate clicked on Load Scan button.
     */
    public boolean isLoadScan = false;

    /**
     * private member variable to store selected scan number list.
     */
    private ArrayList itsSelectedScanDataObjList;

    /**
     * private member variable to store status of node selection.
     */
    private boolean isStructNodeSel = false;

    /**
     * Indicates single file or multiple file upload
     */
    private boolean itsIsMultipleFileUpload = false;

    /**
     * Holds the tables
     */
    private List itsTablesList;

    /**
     * holds the scan file path list
     */
    private List itsScanFilePathList;

    /**
     * holds the selected file names
     */
    private List itsSelFileNameList;

    /**
     * holds the selected file names after filterting the selected scans list
     */
    private List itsNewSelFileNameList;

    /**
     * holds the lists of profile numbers to be added in the tree in order of
     * these profile numbers
     */
    private List itsToBeAddedInTreeProfileNoListsList;

    /**
     * holds the Tabbed Panes
     */
    private JTabbedPane itsTabbedPane;

    /**
     * holds List which contain already selected scan numbers
     */
    private List itsAlreadySelScanNoList = new ArrayList();

    /**
     * holds Map of List which contain already selected scan numbers for
     * Multi-File Upload
     */
    private Map itsAlreadyLoadedScanNoListMap;

    /**
     * Indicates Scan was selected for Glycopeptide
     */
    private boolean isGlycoPeptideCase;

    /**
     * ButtonGroup for Radio Button
     */
    private ButtonGroup itsRadioButtonGroup;

    /**
     * RadioButton for Scan Table
     */
    private JRadioButton itsRadioButton;

    /**
     * holds the actual fid file name
     */
    private String itsActualFidFileName;

    /**
     * holds the fid file path
     */
    private String itsFidFilePath;

    /**
     * indicates Select All was performed on fileTab
     */
    private boolean itsIsSelectAll[];

    /**
     * ProfileInfoModule object
     */
    private MSProfileModule itsProfileModule;

    /**
     * indicates num of Loaded Scans
     */
    private int itsLoadedScans;

    /**
     * private variable for Reset button
     */
    private JButton itsResetButton;

    /**
     * Apply button
     */
    private JButton itsApplyButton;

    /**
     * Text field for Charged state.
     */
    private IntegerField itsChargedStateTextFld;

    /**
     * Label for charge state.
     */
    private JLabel itsChargeStateLbl;

    /**
     * Label for precursor ion.
     */
    private JLabel itsPrecsrIonLbl;

    /**
     * Text field for Precursor Ion.
     */
    private FloatField itsPrecursorIonTxtFld;

    /**
     * Indicates column index of precursor ion field in scan table for editing
     * purpose
     */
    private final int EDITABLE_PRECURSOR_ION_COL_INDEX = 2;

    /**
     * Indicates column index of charge state field in scan table for editing
     * purpose
     */
    private final int EDITABLE_CHARGE_STATE_COL_INDEX = 4;

    /**
     * holds the precursor ion and charge state validation status of selected
     * scans
     */
    private boolean isProfilePrecIon_ChargeState_Validated = true;

    /**
     * holds the charge state validation status of selected scans
     */
    private boolean isProfile_ChargeState_Validated = true;

    /**
     * minimum m/y defined by the system
     */
    private final float MYZ_MIN = 160;

    /**
     * maximum m/y defined by the system
     */
    public final float MYZ_MAX = 1000000;

    /**
     * holds the profile file type
     */
    private String itsFileType;

    /**
     * holds the choice selected in MS Type combo. initialize with 2 for MS/MS
     * choice
     */
    private int itsMSType = 2;

    /**
     * holds the static column index of MSType Selection Combo in radio button
     * panel
     */
    private final int MSTYPE_COMBO_LOCATION_COUNT = 3;

    /**
     * holds the array of ms type combo box
     */
    private JComboBox itsMsTypeComboList[];

    /**
     * holds the array of Show only radio buttons
     */
    private JRadioButton itsShowOnlyRadioBtnList[];

    /**
     * holds the selected MSType combo box
     */
    private JComboBox itsMSTypeCombo;

    /**
     * holds the selected Show Only radio button
     */
    private JRadioButton itsShowOnlyRBTActual;

    /**
     * indicates retention time column no.
     */
    private static final int RETENTION_TIME_COL_NO = 5;

    /**
     * holds LoadScansSpecifyRangeParams objects of specify range parameters with
     * respective to chart.
     */
    private LoadScansSpecifyRangeParams itsLoadScansSpecifyRangeParamsArray[];

    /**
     * holds FilePath and LoadScansSpecifyRangeParams object of specify range
     * parameters.
     */
    private Map itsFilePathLoadScansSpecifyRangeParamsMap;

    /**
     * button to select all scans of all profiles
     */
    private JButton itsSelectAllScansProfileButton;
    
    /**
     * Constructor - to retrieve the scan file name.
     * 
     * @param theTopFrame -
     *            top frame object
     * @param theScanFilePathList -
     *            path list where scan file name exists
     * @param theScanFileType -
     *            type of scan file
     * @param theScanDataMap -
     *            Map object
     *
     */
    public LoadScanDialog(TopFrame theTopFrame, List theScanFilePathList,
            int theScanFileType, Map theScanDataMap,
            boolean theIsMultipleFileUpload, Map theAlreadyLoadedScanNoMap,
            String theActualFidFileName, MSProfileModule theProfileModule,
            String theFidFilePath, String theFileType) {
        // Profile-mode constructor. One MS type combo, one Show Only button and one range
        // parameter slot are kept per file path, indexed by tab.
        super(theTopFrame, MenuBundle.getValue("LOAD_SCAN_DLG_TITLE"));

        // Initialize the variables members..
        itsTopFrame = theTopFrame;
        itsScanFilePathList = theScanFilePathList;
        itsScanDataMap = theScanDataMap;
        itsScanFileType = theScanFileType;
        itsIsMultipleFileUpload = theIsMultipleFileUpload;
        itsAlreadyLoadedScanNoListMap = theAlreadyLoadedScanNoMap;
        itsActualFidFileName = theActualFidFileName;
        itsProfileModule = theProfileModule;
        itsFidFilePath = theFidFilePath;
        itsFileType = theFileType;
        itsMsTypeComboList = new JComboBox[itsScanFilePathList.size()];
        itsShowOnlyRadioBtnList = new JRadioButton[itsScanFilePathList.size()];
        itsLoadScansSpecifyRangeParamsArray = new LoadScansSpecifyRangeParams[itsScanFilePathList
                .size()];

        // show UI
        showUI();
    }

    /**
     * Constructor - to retrieve the scan file name for Glycopeptide Case.
     * 
     * @param theTopFrame -
     *            top frame object
     * @param theScanFilePathList -
     *            path list where scan file name exists
     * @param theScanFileType -
     *            type of scan file
     * @param theScanDataMap -
     *            Map object
     * @param theIsMultipleFileUpload -
     *            Indicates Single File or Multiple File upload
     * @param theAlreadyLoadedScanNoMap -
     *            Map which contain list of already loaded scan numbers.
     * @param theActualFidFileName -
     *            Actual fid file name
     * @param theProfileModule -
     *            ProfileInfoModule
     * @param theFidFilePath -
     *            Fid file path
     * @param theIsGlycoPepCase - Glyco Case
     * @param theFileType - profile file type
     */
    public LoadScanDialog(TopFrame theTopFrame, List theScanFilePathList,
            int theScanFileType, Map theScanDataMap,
            boolean theIsMultipleFileUpload, Map theAlreadyLoadedScanNoMap,
            String theActualFidFileName, MSProfileModule theProfileModule,
            String theFidFilePath, boolean theIsGlycoPepCase, String theFileType) {
        // Glycopeptide constructor. No range parameter array is created, because Specify Range and
        // its parameters exist only in profile mode.
        super(theTopFrame, MenuBundle.getValue("LOAD_SCAN_DLG_TITLE"));

        // Initialize the variables members..
        itsTopFrame = theTopFrame;
        itsScanFilePathList = theScanFilePathList;
        itsScanDataMap = theScanDataMap;
        itsScanFileType = theScanFileType;
        itsIsMultipleFileUpload = theIsMultipleFileUpload;
        itsAlreadyLoadedScanNoListMap = theAlreadyLoadedScanNoMap;
        itsActualFidFileName = theActualFidFileName;
        itsProfileModule = theProfileModule;
        itsFidFilePath = theFidFilePath;
        isGlycoPeptideCase = theIsGlycoPepCase;
        itsRadioButtonGroup = new ButtonGroup();
        itsFileType = theFileType;
        itsMsTypeComboList = new JComboBox[itsScanFilePathList.size()];
        itsShowOnlyRadioBtnList = new JRadioButton[itsScanFilePathList.size()];

        // show UI
        showUI();
    }

    /**
     * This method shows UI.
     */
    public void showUI() {
        // Structure mode is on when the selected tree path contains the DRAW_GALMETIA_TITLE text.
        // Any runtime exception, such as no selection at all, counts as not structure mode.
        try {

            // get the selection path.
            isStructNodeSel = itsTopFrame.itsProjectGUI.getProjectTreePanel()
                    .getProjectTree().getSelectionPath().toString().indexOf(
                            MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1;
            // Button Group for Radio Buttons
            itsRadioButtonGroup = new ButtonGroup();
        } catch (RuntimeException anExcep) {
            isStructNodeSel = false;
        }

        // set setDefaultCloseOperation to do nothing when dialog box is
        // closed using mouse.
        if (isStructNodeSel) {
            // In structure mode the window cannot be closed with the close box.
            this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        }
        // initialize the GUI components
        initGUI();

        // set layout
        setLayout();
    }

    /**
     * Implementation of actions
     * 
     * @param actionEvent
     *            the actionEvent
     */
    protected void actions(ActionEvent actionEvent) {
        // Select All and Clear All are one button whose label is swapped. The label it shows
        // decides which branch runs on the next click.
        if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"))) {
            selectAll();

            // set the text clear all
            itsSelectAllButton.setText(MenuBundle
                    .getValue("LOAD_SCAN_CLEAR_ALL"));
            itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
        } else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"))) {
            clearAll();

            // set the text select all
            itsSelectAllButton.setText(MenuBundle
                    .getValue("LOAD_SCAN_SELECT_ALL"));
            itsSelectAllButton.setMnemonic(KeyEvent.VK_A);

            // clear the selected scan pulled earlier.
            itsSelectedScanDataObjList = new ArrayList();
        } else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("LOAD_SCAN_BTTN"))) {

            // get total already loaded scans
            int aLoadedScans = 0;
            int aPreLoadedScans = 0;

            // Reset Indicator attribute of precursor ion and charge state
            // validation to true
            isProfilePrecIon_ChargeState_Validated = true;
            isProfile_ChargeState_Validated = true;

            // Both validation flags are reset above because the selection methods only ever set
            // them to false. A failure from an earlier click would otherwise block this load.
            if (itsIsMultipleFileUpload) {
                getMultiFileSelScanNumberList();

                // If selected scan precursor ion and charge state is invalid,
                // inform user
                if (!isProfilePrecIon_ChargeState_Validated) {
                    JOptionPane.showMessageDialog(LoadScanDialog.this,
                            MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // If any selected scan have invalid charge state less than 1,
                // Inform to user and do not load scans
                if (!isProfile_ChargeState_Validated) {
                    JOptionPane.showMessageDialog(LoadScanDialog.this,
                            MSGBundle.getValue("INVALID_CHARGE_STATE"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // In multi-file mode every list element is a single-entry map from file path to
                // its ascending list of new scan numbers. The scans to load are the sum of those
                // list sizes.
                for (int i = 0; i < itsSelectedScanDataObjList.size(); i++) {
                    Map aMap = (Map) itsSelectedScanDataObjList.get(i);
                    itsScanFilePath = (String) aMap.keySet().iterator().next();
                    ArrayList aScanNoList = (ArrayList) aMap
                            .get(itsScanFilePath);
                    aLoadedScans += aScanNoList.size();
                }
            } else {
                getSelectedScanNumberList();

                // If selected scan precursor ion and charge state is invalid,
                // inform user
                if (!isProfilePrecIon_ChargeState_Validated) {
                    JOptionPane.showMessageDialog(LoadScanDialog.this,
                            MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // If any selected scan have invalid charge state less than 1,
                // Inform to user and do not load scans
                if (!isProfile_ChargeState_Validated) {
                    JOptionPane.showMessageDialog(LoadScanDialog.this,
                            MSGBundle.getValue("INVALID_CHARGE_STATE"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    return;
                }

                aLoadedScans = itsSelectedScanDataObjList.size();
            }

            // If the project's profile count cannot be read, the trace is printed and 0 is used
            // for the cap check.
            try {
                // get scans already loaded in project
                aPreLoadedScans = itsProfileModule.getMaxProfileNumber();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The cap covers both profiles already in the project and the scans about to be added.
            // If the cap were 10 with 8 already loaded and 5 selected, 13 is over the cap, and the
            // prompt offers to continue with the first 2. Answering No returns and leaves the
            // dialog open.
            if ((aLoadedScans + aPreLoadedScans) > ProfileManager.MAX_PROFILE_ALLOWED) {
                int aOption = JOptionPane.showConfirmDialog(
                        LoadScanDialog.this,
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
                        JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);

                if (aOption == JOptionPane.YES_OPTION) {
                    if (itsIsMultipleFileUpload) {
                        aLoadedScans = aPreLoadedScans;
                        ArrayList aToBeDeletedSpecifyParamList = new ArrayList();
                        for (int i = 0; i < itsSelectedScanDataObjList.size(); i++) {
                            Map aMap = (Map) itsSelectedScanDataObjList.get(i);
                            itsScanFilePath = (String) aMap.keySet().iterator()
                                    .next();
                            // The running count starts at the number of profiles already in the
                            // project. Files are taken in list order, so files earlier in
                            // itsSelectedScanDataObjList get their scans loaded first.
                            if (aLoadedScans <= ProfileManager.MAX_PROFILE_ALLOWED) {
                                ArrayList aScanNoList = (ArrayList) aMap
                                        .get(itsScanFilePath);

                                if ((aLoadedScans + aScanNoList.size()) > ProfileManager.MAX_PROFILE_ALLOWED) {
                                    // Worked example, if the cap were 10 with 7 profiles already
                                    // counted and this file had 5 selected scans: subList(3, 5)
                                    // holds the last two scan numbers, and removing them keeps the
                                    // first three. The lists come from a TreeSet, so the numbers
                                    // are unique and ascending, and removeAll takes away exactly
                                    // that tail.
                                    ArrayList aTempList = new ArrayList(
                                            aScanNoList
                                                    .subList(
                                                            ProfileManager.MAX_PROFILE_ALLOWED
                                                                    - aLoadedScans,
                                                            aScanNoList.size()));
                                    aScanNoList.removeAll(aTempList);
                                    // The extra increment runs only once a file has been cut to
                                    // fill the cap. It pushes the running count past the cap, so
                                    // every later file takes the removal branch below instead of
                                    // producing an empty list.
                                    aLoadedScans++;
                                }
                                aLoadedScans += aScanNoList.size();
                            } else if (aLoadedScans > ProfileManager.MAX_PROFILE_ALLOWED) {
                                // Once over the cap, the file's only entry is removed, leaving an
                                // empty map in the list. getMultiFileSelScanDataMap checks
                                // hasNext() on such maps and skips them.
                                aMap.remove(itsScanFilePath);
                            }
                        }
                        for (int i = 0; i < aToBeDeletedSpecifyParamList.size(); i++) {
                            itsFilePathLoadScansSpecifyRangeParamsMap
                                    .remove(aToBeDeletedSpecifyParamList.get(i));
                        }
                    } else {
                        itsSelectedScanDataObjList = new ArrayList(itsSelectedScanDataObjList.subList(0,
                                ProfileManager.MAX_PROFILE_ALLOWED
                                        - aPreLoadedScans));
                    }
                } else {
                    return;
                }
            }

            // Glycopeptide and structure modes need a selected radio button. Profile mode needs a
            // ticked box. In both, the dialog closes with isLoadScan true only when the selection
            // produced scans to load.
            if (isGlycoPeptideCase || isStructNodeSel) {
                if (isRadioBttnSel() && !itsSelectedScanDataObjList.isEmpty()) {
                    isLoadScan = true;
                    dispose();
                } else {
                    JOptionPane.showMessageDialog(LoadScanDialog.this,
                            MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"),
                            "Load Scan", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                if (isCheckboxesSelcted()
                        && !itsSelectedScanDataObjList.isEmpty()) {
                    isLoadScan = true;
                    dispose();
                } else {
                    JOptionPane.showMessageDialog(LoadScanDialog.this,
                            MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"),
                            "Load Scan", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"))) {
            // set the flag to false
            isLoadScan = false;
            // reset the actual file name
            itsActualFidFileName = "";
            // reset the fid file path
            itsFidFilePath = "";
            // delete the mzxml output file
            deletemzXMLFileinOutput();

            // dispose the dialog
            dispose();
        } else if (actionEvent.getSource().equals(itsShowAllRadioButton)) {
            
            // The top-level Show All and Show Only buttons are matched by source here, before the
            // command branches further down. A radio button with no explicit action command
            // reports its label as its command, and that label is the same key the per-tab buttons
            // use.
            if(itsIsMultipleFileUpload) {
                resetTableModel();
            } else {
                // create new model and set the row
                MyTableModel aTableModel = new MyTableModel(new Vector(),
                        createColumnNameVector());
                aTableModel.setModel(createRowVector());
                itsScanTable.setModel(aTableModel);

                // set the selections
                if (!(isGlycoPeptideCase || isStructNodeSel)) {

                    // clear the selected items.
                    clearAll();

                    // set the text select all
                    itsSelectAllButton.setText(MenuBundle
                            .getValue("LOAD_SCAN_SELECT_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
                } else {
                    createTableForGlycoPeptideCase(itsScanTable);
                }
            }            
        } else if (actionEvent.getSource().equals(itsShowOnlyRadioButton)) {
           
            if(itsIsMultipleFileUpload) {
                resetTableModel();
            } else {
                // create new model and set the row
                MyTableModel aTableModel = new MyTableModel(new Vector(),
                        createColumnNameVector());
                aTableModel.setModel(createRowVector());
                itsScanTable.setModel(aTableModel);

                // set the selections
                if (!(isGlycoPeptideCase || isStructNodeSel)) {
                    // clear the selected items.
                    clearAll();

                    // set the text select all
                    itsSelectAllButton.setText(MenuBundle
                            .getValue("LOAD_SCAN_SELECT_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
                } else {
                    createTableForGlycoPeptideCase(itsScanTable);
                }
            }            
        } else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("APPLY_BTN_LABEL"))) {
            // Apply and Reset act only in multi-file mode, where the top panel with the fields and
            // the per-tab tables exist.
            if (itsIsMultipleFileUpload) {
                resetTableModel(false);
            }
        } else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("RESET"))) {
            if (itsIsMultipleFileUpload) {
                // The fields are cleared before the reset so the values re-applied after
                // rebuilding are empty.
                itsPrecursorIonTxtFld.setText("");
                itsChargedStateTextFld.setText("");
                itsShowAllRadioButton.setSelected(true);
                resetTableModel(true);
                itsPrecursorIonTxtFld.requestFocus();               
            }
        } else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"))) {
            // create new model and set the row
            itsShowAllRadioButton.setSelected(true);
            itsShowOnlyRadioButton.setSelected(false);
            // Shared handler for the per-tab Show All buttons, which carry this command. Only the
            // selected tab's table is rebuilt.
            itsMSTypeCombo.setEnabled(false);

            if(itsIsMultipleFileUpload) {
                resetTableModel();
            } else {
                MyTableModel aTableModel = new MyTableModel(new Vector(),
                        createColumnNameVector());
                aTableModel.setModel(createRowVector());
                itsScanTable.setModel(aTableModel);
                if (!(isGlycoPeptideCase || isStructNodeSel)) {
                    // clear the selected items.
                    clearAll();
    
                    // set the text select all
                    itsSelectAllButton.setText(MenuBundle
                            .getValue("LOAD_SCAN_SELECT_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
                } else {
                    createTableForGlycoPeptideCase(itsScanTable);
                }
            }            
        } else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"))) {
            // create new model and set the row
            itsShowAllRadioButton.setSelected(false);
            itsShowOnlyRadioButton.setSelected(true);
            itsMSTypeCombo.setEnabled(true);
            // The MS level to show is read from the combo of the tab that is now active. The rows
            // kept are those whose MS level equals it exactly.
            itsMSType = Integer.parseInt(itsMSTypeCombo.getSelectedItem()
                    .toString());
            if(itsIsMultipleFileUpload) {
                resetTableModel();
            } else {
                MyTableModel aTableModel = new MyTableModel(new Vector(),
                        createColumnNameVector());
                aTableModel.setModel(createRowVector());
                itsScanTable.setModel(aTableModel);
    
                if (!(isGlycoPeptideCase || isStructNodeSel)) {
                    // clear the selected items.
                    clearAll();
    
                    // set the text select all
                    itsSelectAllButton.setText(MenuBundle
                            .getValue("LOAD_SCAN_SELECT_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
                } else {
                    createTableForGlycoPeptideCase(itsScanTable);
                }
            }           
        } else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("HELP"))) {
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame,
                        "OpennewMSMSprofile.html");
                itsHelpDialog.showHelp();
            } catch (Exception theExcep) {
                theExcep.printStackTrace();
            }
        } else if (actionEvent.getSource().equals(itsMSTypeCombo)) {
            // Choosing a level clicks that tab's Show Only button, which reads the combo again and
            // rebuilds the table through the branch above.
            itsMSType = Integer.parseInt(itsMSTypeCombo.getSelectedItem()
                    .toString());

            itsShowOnlyRBTActual.doClick();
        } else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("SPECIFY_RANGE"))) {

            LoadScanSpecifyRangeDlg aLoadScanSpecifyRangeDlg = new LoadScanSpecifyRangeDlg(
                    itsTopFrame);
            aLoadScanSpecifyRangeDlg.showDlg();
        
        } else if(actionEvent.getSource().equals(itsSelectAllScansProfileButton)){
            // Every row on every tab is ticked and every tab's select-all flag is set.
            // loop on number of tabs
            for(int aTableIndex = 0;aTableIndex < itsTablesList.size();aTableIndex++){
                itsIsSelectAll[aTableIndex] = true;
                JTable aScanTable = (JTable)itsTablesList.get(aTableIndex);
                PDefaultTableModel aModel = (PDefaultTableModel) aScanTable
                .getModel();
                Vector aRowVector = aModel.getDataVector();
                // Loop on each scan number 
                for (int i = 0; i < aRowVector.size(); i++) {
                    aModel.setValueAt(new Boolean(true), i, SELECTION_COL_NO);
                }
            }
        }
    }

    /*
     * This method reset the table model
     */
    private void resetTableModel() {
        // get the current selected tab index
        int aSelIndex = itsTabbedPane.getSelectedIndex();

        // get the current tab selected file
        String aFileName = (String) itsSelFileNameList.get(aSelIndex);

        // get the scan data map from file name
        Map aScanDataMap = (Map) itsScanDataMap.get(aFileName);

        // select the file name not from the temp file 
        String aTempFileName = aFileName;

        // check if actual file name is not empty
        if (!itsActualFidFileName.equals("")) {
            // When a fid name is set, it replaces every tab's file name for looking up loaded
            // scans, so all tabs share one list.
            aTempFileName = itsActualFidFileName;
        }

        // get the already selected scan no list
        List aAlreadySelScanNoList = (List) itsAlreadyLoadedScanNoListMap
                .get(aTempFileName);

        // get the respective table selcted from tabbed pane
        JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);

        // update cell edited value
        updateCellEditedValue_IfAny(aScanTable);

        // create new model and set the row
        MyTableModel aTableModel = new MyTableModel(new Vector(),
                createColumnNameVector());
        // Replacing the model discards ticks made by hand. Only scans already in the project come
        // back ticked. Values from the Apply fields are put back into blank cells afterwards.
        aTableModel.setModel(createRowVector(aScanDataMap,
                aAlreadySelScanNoList));
        aScanTable.setModel(aTableModel);

        // The header listener is registered on the model, so the new model needs
        // setTableHeaderProperties again for sorting to work.
        if (!isStructNodeSel && !isGlycoPeptideCase) {
            // set the table property
            setTableHeaderProperties(aScanTable);

            // fire the table data change event
            ((PDefaultTableModel) aScanTable.getModel()).fireTableDataChanged();

            // call the method from apply action which overwrite the
            // precursor ion and charge state value if they are present
            // in text fields.
            resetTableModel(false);
        } else {
            createTableForGlycoPeptideCase(aScanTable);
        }
    }

    /**
     * Method to display.
     */
    protected void setLayout() {
        if (isGlycoPeptideCase || isStructNodeSel) {
            this.setSize(new Dimension(550, 400));
        } else {
            this.setSize(new Dimension(720, 480));
        }
        this.setResizable(false);
        this.setLocation(itsTopFrame.getHorizontalLocation(this.getSize()),
                itsTopFrame.getVerticalLocation(this.getSize()));
        this.setVisible(true);
    }

    /**
     * This method creates panel of all buttons..
     * 
     * @return JPanel
     */
    private JPanel createButtonPanel() {
        // create buttons
        // create load scan button
        itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_BTTN"));
        itsLoadScanButton.setMnemonic(KeyEvent.VK_L);

        // create Select All button
        itsSelectAllButton = new JButton(MenuBundle
                .getValue("LOAD_SCAN_SELECT_ALL"));
        itsSelectAllButton.setMnemonic(KeyEvent.VK_A);

        // create Cancel button
        itsCancelButton = new JButton(MenuBundle
                .getValue("LOAD_SCAN_CANCEL_BTN"));
        itsCancelButton.setMnemonic(KeyEvent.VK_C);

        // register as action listener
        itsSelectAllButton.addActionListener(itsBtnListener);
        itsCancelButton.addActionListener(itsBtnListener);
        itsLoadScanButton.addActionListener(itsBtnListener);

        // change the size.
        itsLoadScanButton.setSize(new Dimension(50, 50));

        // create reset button
        itsResetButton = new JButton(MenuBundle.getValue("RESET"));
        itsResetButton.setMnemonic(KeyEvent.VK_R);

        // register as action listener
        itsResetButton.addActionListener(itsBtnListener);

        itsResetButton.setPreferredSize(itsSelectAllButton.getPreferredSize());

        // create panel and assign box layout to panel.
        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));

        // create combo and add values to display
        String[] aMsTypes = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };

        // create combo and add items
        JComboBox aMsTypeSelectionCombo = new JComboBox(aMsTypes);
        aMsTypeSelectionCombo.setPreferredSize(new Dimension(40, 20));
        aMsTypeSelectionCombo.setSelectedIndex(itsMSType - 1);

        // disabled until show only is selected
        aMsTypeSelectionCombo.setEnabled(false);

        // add to list
        itsMsTypeComboList[0] = aMsTypeSelectionCombo;
        itsShowOnlyRadioBtnList[0] = itsShowOnlyRadioButton;

        itsMSTypeCombo = itsMsTypeComboList[0];
        System.out.println("itsMSTypeCombo==>" + itsMSTypeCombo);
        itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[0];

        // add listener
        itsMSTypeCombo.addActionListener(itsBtnListener);

        // create panel and add
        // radio button and add to panel
        JPanel aTempPanel = new JPanel();

        aTempPanel.add(itsShowAllRadioButton);

        // create panel and add
        aTempPanel.add(new JLabel("      "));

        aTempPanel.add(itsShowOnlyRadioButton);

        // add combo box to panel
        aTempPanel.add(aMsTypeSelectionCombo);

        aTempPanel.add(new JLabel("only"));
        aButtonPanel.add(aTempPanel);

        // add horizontal spacing.
        aButtonPanel.add(Box.createRigidArea(new Dimension(100, 0)));

        // add button to panel..
        aTempPanel = new JPanel(new FlowLayout());
        if (!(isStructNodeSel || isGlycoPeptideCase)) {
            // add reset button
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
     * This method initializes all components for GUI.
     *  
     */
    private void initGUI() {
        JPanel aMainPanel = new JPanel(new BorderLayout());

        // create radio button and add label
        itsShowOnlyRadioButton = new JRadioButton(MenuBundle
                .getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
        itsShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);

        itsShowAllRadioButton = new JRadioButton(MenuBundle
                .getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
        itsShowAllRadioButton.setMnemonic(KeyEvent.VK_S);

        itsShowAllRadioButton.addActionListener(itsBtnListener);
        itsShowOnlyRadioButton.addActionListener(itsBtnListener);

        // Only one of Show All and Show Only can be on, and Show All is the default.
        ButtonGroup aButtonGroup = new ButtonGroup();
        aButtonGroup.add(itsShowOnlyRadioButton);
        aButtonGroup.add(itsShowAllRadioButton);
        itsShowAllRadioButton.setSelected(true);

        itsTablesList = new ArrayList();

        if (!isStructNodeSel && !isGlycoPeptideCase) {
            aMainPanel.add(createTopPanel(), BorderLayout.NORTH);
        }

        if (itsIsMultipleFileUpload) {

            itsSelFileNameList = new ArrayList();
            // get the Tabbed panes
            itsTabbedPane = new JTabbedPane();
            itsTabbedPane
                    .setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

            itsTabbedPane.addChangeListener(new LoadScanTabbedPaneListener());

            // loop through the all the map values and create table
            Iterator aIt = itsScanDataMap.keySet().iterator();

            // Counts tabs as they are added, so each tab's radio panel fills the matching slot in
            // the per-tab arrays.
            int aTabbedPanesNo = 0;

            while (aIt.hasNext()) {

                // get the file name
                String aFileName = (String) aIt.next();

                // get the scan data map from file name
                Map aScanDataMap = (Map) itsScanDataMap.get(aFileName);

                // select the file name not from the temp file 
                String aTempFileName = aFileName;

                // checks if actual file name is selected .
                if (!itsActualFidFileName.equals("")) {
                    aTempFileName = itsActualFidFileName;
                }

                // get the already selected scan no list.
                List aAlreadySelScanNoList = (List) itsAlreadyLoadedScanNoListMap
                        .get(aTempFileName);

                // create table
                createTable(createRowVector(aScanDataMap,
                        aAlreadySelScanNoList));

                // scroll bar
                JScrollPane aScrollPane = new JScrollPane(itsScanTable);

                // Allow only one row at a time.
                itsScanTable.setRowSelectionAllowed(true);
                itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                itsScanTable.setColumnSelectionAllowed(false);

                // create inner panel to hold sructures
                JPanel aInnerPanel = new JPanel(new BorderLayout());
                aInnerPanel.setBorder(BorderFactory.createEtchedBorder());

                // add radio button panel to panel
                aInnerPanel
                        .add(createRadioBtnPanel(aTabbedPanesNo), "North");

                // add the scrollable pane to panel
                aInnerPanel.add(aScrollPane, "Center");

                if (!isGlycoPeptideCase && !isStructNodeSel) {
                    // display Select All and Clear All buttons in
                    // southern region
                    aInnerPanel.add(createTabSpecificBtnPanel(), "South");
                }

                // add the inner panel to tab
                if (itsActualFidFileName.equals("")) {
                    // With a fid name set, every tab carries that name instead of the scan file
                    // name.
                    itsTabbedPane.addTab(aFileName, aInnerPanel);
                } else {
                    itsTabbedPane.addTab(itsActualFidFileName, aInnerPanel);
                }

                // add table to list
                itsTablesList.add(itsScanTable);

                // add file name to list
                itsSelFileNameList.add(aFileName);

                aTabbedPanesNo++;
            }

            // One flag per tab, all starting false.
            itsIsSelectAll = new boolean[itsTabbedPane.getTabCount()];

            // Initialize the all values of boolean array to false
            for (int i = 0; i < itsTabbedPane.getTabCount(); i++) {
                itsIsSelectAll[i] = false;
            }

            aMainPanel.add(itsTabbedPane, BorderLayout.CENTER);
        } else {
            // create table
            createTable(createRowVector());

            // scroll bar
            JScrollPane aScrollPane = new JScrollPane(itsScanTable);
            // Allow only one row at a time.
            itsScanTable.setRowSelectionAllowed(true);
            itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            itsScanTable.setColumnSelectionAllowed(false);

            aMainPanel.add(aScrollPane, BorderLayout.CENTER);
            itsTablesList.add(itsScanTable);
        }

        // add buttons to dialog
        aMainPanel.add(createOKCancelButtonPanel(), "South");

        // add the content
        this.getContentPane().add(aMainPanel);

        // The south panel built above replaced itsLoadScanButton, so Enter triggers the Load Scan
        // button that is on screen.
        this.getRootPane().setDefaultButton(itsLoadScanButton);
    }

    /**
     * This method creates table
     * 
     * @param theRowDataVector
     */
    private void createTable(Vector theRowDataVector) {
        // create column vector and rows
        Vector aColumnNameVector = createColumnNameVector();
        Vector aRowDataVector = theRowDataVector;

        // create table
        itsScanTable = new JTable(new MyTableModel(new Vector(),
                aColumnNameVector)) {
            // JTable.setModel rebuilds the TableColumn objects from the new model, which drops any
            // cell editor installed on the old columns. Every model swap (Show All, Show Only, tab
            // reset) therefore has to re-install the precursor and charge state editors, and this
            // override does it. Glycopeptide and structure tables are left out because their
            // column 4 is the radio button column.
            public void setModel(TableModel dataModel) {
                super.setModel(dataModel);
                // Do not add Cell Editor for Glycopeptide
                if (!isGlycoPeptideCase && !isStructNodeSel) {
                    this
                            .getColumnModel()
                            .getColumn(EDITABLE_PRECURSOR_ION_COL_INDEX)
                            .setCellEditor(
                                    new InputTableCellEditor(
                                            EDITABLE_PRECURSOR_ION_COL_INDEX));
                    // field type 1 : integer field
                    this
                            .getColumnModel()
                            .getColumn(EDITABLE_CHARGE_STATE_COL_INDEX)
                            .setCellEditor(
                                    new InputTableCellEditor(1));
                }
            }
        };

        ((PDefaultTableModel) itsScanTable.getModel()).setModel(aRowDataVector);

        // add the cell editors for precursor ion and charge state
        itsScanTable
                .getColumnModel()
                .getColumn(EDITABLE_PRECURSOR_ION_COL_INDEX)
                .setCellEditor(
                        new InputTableCellEditor(
                                EDITABLE_PRECURSOR_ION_COL_INDEX));
        // The editors are also installed here without the profile-mode condition, so glycopeptide
        // and structure tables get them too when first built. The override above does not do this
        // on later model swaps.
        itsScanTable
                .getColumnModel()
                .getColumn(EDITABLE_CHARGE_STATE_COL_INDEX)
                .setCellEditor(
                        new InputTableCellEditor(1));
        // get the sub table for glycopeptide .
        if (isGlycoPeptideCase || isStructNodeSel) {
            createTableForGlycoPeptideCase(itsScanTable);
        }

        // Add sorting functionality
        setTableHeaderProperties(itsScanTable);
    }

    /**
     * This method creates Column Name Vector
     * 
     * @return Vector
     */
    private Vector createColumnNameVector() {
        // Profile mode has seven columns: scan number, MS level, precursor m/z, charge state from
        // file, default charge state, retention time and selection. Glycopeptide and structure
        // mode has five, with a single charge state column before the radio button column.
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
        if (!isStructNodeSel && !isGlycoPeptideCase) {
            aColNameVector.add(MenuBundle.getValue("RETENTION_TIME"));
        }
        aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM"));

        return aColNameVector;
    }

    /**
     * 
     * Table model for the scan table.
     */
    class MyTableModel extends PDefaultTableModel {

        /**
         * Constructor: creates an object of the type MyTableModel
         * 
         * @param theRowData
         * @param theColVector
         */
        public MyTableModel(Vector theRowData, Vector theColVector) {
            super(theRowData, theColVector);
        }

        /**
         * This method returns columnclass to check if it is boolean or string
         * 
         * @param c
         * @return Class
         */
        public Class getColumnClass(int c) {

            // The column class is taken from row 0. The Boolean selection column therefore gets
            // JTable's check box renderer and editor without extra setup.
            if (getValueAt(0, c) != null) {
                return getValueAt(0, c).getClass();
            }
            return null;
        }

        /**
         * This method tells which cells of the table can be edited
         * 
         */
        public boolean isCellEditable(int row, int col) {
            // In profile mode columns 2, 4 and 6 (precursor, default charge, selection) are
            // editable. Scan number, MS level, charge list from file and retention time are not.
            // In glycopeptide or structure mode only the radio button column 4 is editable.
            if (!isGlycoPeptideCase && !isStructNodeSel) {
                // Do not set Cell Editable for (0, 1, 3, 5) columns.
                if (col == 0 || col == 1 || col == 3
                        || col == RETENTION_TIME_COL_NO) {
                    return false;
                }

                return true;
            } else {
                // only for the radio button column editable.
                if (col != 4) {
                    return false;
                }
                return true;
            }
        }

        /**
         * This method is sorts the column.
         * 
         * @param theCol
         */
        public int sortColumn(int theCol) {

            // In single-file mode itsTabbedPane is null and the exception is swallowed, so sorting
            // still goes ahead. In multi-file mode a pending edit is committed first, so the typed
            // value is sorted with its row.
            try {
                int aSelIndex = itsTabbedPane.getSelectedIndex();
                if (!itsTablesList.isEmpty()) {
                    JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
                    if (aScanTable != null) {
                        // Update value of Cell edited if any
                        updateCellEditedValue_IfAny(aScanTable);
                    }
                }
            } catch (Exception e) {
            }

            if (!isGlycoPeptideCase && !isStructNodeSel) {
                /*
                 * sort only those tables that contain the scan numbers the check
                 * is done to eliminate the sorting of
                 * glycopeptide(s)/galmetia(s)s
                 */
                if (theCol == 3) {
                    // Column 3 holds a comma-separated charge list and is never sorted.
                    // setTableHeaderProperties gives it no sort renderer either.
                    return theCol;
                }
                // set the sort icons
                setHeaderProperties(theCol);
                this.getRowComparator().setFromScanDlg(true);
                sort(theCol, theCol);
            }

            return theCol;
        }
    }

    /**
     * This method selects all checkboxes in the selection column of table
     *  
     */
    private void selectAll() {
        if (itsIsMultipleFileUpload) {
            int aSelIndex = itsTabbedPane.getSelectedIndex();
            // The per-tab flag records which tab was last fully ticked, for the tab change
            // listener.
            itsIsSelectAll[aSelIndex] = true;
            JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
            PDefaultTableModel aModel = (PDefaultTableModel) aScanTable
                    .getModel();
            Vector aRowVector = aModel.getDataVector();
            for (int i = 0; i < aRowVector.size(); i++) {
                aScanTable.getModel().setValueAt(new Boolean(true), i, SELECTION_COL_NO);
            }
        } else {
            PDefaultTableModel aModel = (PDefaultTableModel) itsScanTable
                    .getModel();
            Vector aRowVector = aModel.getDataVector();
            for (int i = 0; i < aRowVector.size(); i++) {
                itsScanTable.getModel().setValueAt(new Boolean(true), i, SELECTION_COL_NO);
            }
        }
    }

    /**
     * This method clears all checkboxes in the selection column of table
     *  
     */
    private void clearAll() {
        if (itsIsMultipleFileUpload) {
            int aSelIndex = itsTabbedPane.getSelectedIndex();
            itsIsSelectAll[aSelIndex] = false;
            JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
            PDefaultTableModel aModel = (PDefaultTableModel) aScanTable
                    .getModel();
            Vector aRowVector = aModel.getDataVector();
            for (int i = 0; i < aRowVector.size(); i++) {
                aScanTable.getModel().setValueAt(new Boolean(false), i, SELECTION_COL_NO);
            }
        } else {
            PDefaultTableModel aModel = (PDefaultTableModel) itsScanTable
                    .getModel();
            Vector aRowVector = aModel.getDataVector();
            for (int i = 0; i < aRowVector.size(); i++) {
                itsScanTable.getModel().setValueAt(new Boolean(false), i, SELECTION_COL_NO);
            }
        }
    }

    /**
     * This method returns the value of show only radio button
     * 
     * @return boolean
     */
    public boolean isMSOnlySelected() {
        return itsShowOnlyRadioButton.isSelected();
    }

    public boolean isShowAllSelected() {
        return itsShowAllRadioButton.isSelected();
    }

    /**
     * This method returns a list of Scan No. selected for single file table
     * 
     * @return List
     */
    public ArrayList getSelectedScanNumberList() {
        // The profile path returns the ascending scan numbers to load, including parent spectra.
        // The radio path loads at most one scan, since it stops at the first selected button.
        itsSelectedScanDataObjList = new ArrayList();
        Set aTreeSet = new TreeSet();

        if (!isGlycoPeptideCase && !isStructNodeSel) {
            // update cell edited value if any.
            updateCellEditedValue_IfAny(itsScanTable);
            for (int i = 0; i < ((PDefaultTableModel) itsScanTable.getModel())
                    .getDataVector().size(); i++) {
                if (itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim()
                        .equals("true")) {
                    // Updated or Selected ScanData object from itsScanDataMap
                    Integer aSelectedScanNo = new Integer(itsScanTable
                            .getModel().getValueAt(i, 0).toString());
                    ScanData aScanData = (ScanData) itsScanDataMap
                            .get(aSelectedScanNo);
                    // Update Default Charge State
                    String aDefChargeState = itsScanTable.getModel()
                            .getValueAt(i, 4).toString();
                    if (aDefChargeState.trim().length() > 0) {
                        aScanData.setDefaultChargeState(Integer
                                .parseInt(aDefChargeState));

                        // If any Default Charge State is invalid i.e. < 1 Then
                        // discard all selected Scan Data and make validation
                        // false
                        if (Integer.parseInt(aDefChargeState) <= 0) {
                            // The default charge state is written into ScanData before this check,
                            // so a rejected value stays in the object even though the load is
                            // abandoned.
                            isProfile_ChargeState_Validated = false;
                            return new ArrayList();
                        }

                        // Update Charge State List
                        if (aScanData.getChargeStateList() == null) {
                            List aList = new ArrayList();
                            aList.add(aDefChargeState + "");
                            aScanData.setChargeStateList(aList);
                        } else {
                            if (!aScanData.getChargeStateList().contains(
                                    aDefChargeState + "")) {
                                aScanData.getChargeStateList().add(
                                        aDefChargeState + "");
                            }
                        }
                    }

                    // Update Precursor Ion
                    String aPrecIonMz = itsScanTable.getModel().getValueAt(i, 2)
                            .toString();
                    if (aPrecIonMz.trim().length() > 0) {

                        // If any Precuror Ion is less than minimum m/y defined
                        // by the system Then discard all selected Scan Data
                        // and make validation false
                        if (Double.parseDouble(aPrecIonMz) < MYZ_MIN) {
                            // Any precursor below MYZ_MIN on any ticked row abandons the whole
                            // selection. The caller sees the cleared flag and shows
                            // INVALID_MZ_CHARGE_STATE.
                            isProfilePrecIon_ChargeState_Validated = false;
                            return new ArrayList();
                        }

                        aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
                    }

                    if (aScanData.getParentSpecID() == 0) {
                        aTreeSet.add(aSelectedScanNo);
                    } else {
                        aTreeSet
                                .add(new Integer(aScanData.getParentSpecID()));
                        aTreeSet.add(aSelectedScanNo);
                    }
                }
            }

        } else {
            int i = 0;
            for (i = 0; i < ((PDefaultTableModel) itsScanTable.getModel())
                    .getRowCount(); i++) {
                JRadioButton aRBObj = (JRadioButton) ((PDefaultTableModel) itsScanTable
                        .getModel()).getValueAt(i, 4);
                if (aRBObj.isSelected()) {
                    Integer aSelectedScanNo = new Integer(itsScanTable
                            .getModel().getValueAt(i, 0).toString());
                    ScanData aScanData = (ScanData) itsScanDataMap
                            .get(aSelectedScanNo);
                    if (aScanData.getParentSpecID() == 0) {
                        aTreeSet.add(aSelectedScanNo);
                    } else {
                        aTreeSet
                                .add(new Integer(aScanData.getParentSpecID()));
                        aTreeSet.add(aSelectedScanNo);
                    }
                    break;
                }
            }
            // The loop ran to the end only if no radio button was selected. Otherwise the dialog
            // closes here with isLoadScan true.
            if (i == ((PDefaultTableModel) itsScanTable.getModel())
                    .getRowCount()) {
                JOptionPane.showMessageDialog(LoadScanDialog.this,
                        "Please select at least one new scan.", "Load Scan",
                        JOptionPane.ERROR_MESSAGE);
            } else {
                isLoadScan = true;
                dispose();
            }
        }

        itsSelectedScanDataObjList = new ArrayList(aTreeSet);
        return itsSelectedScanDataObjList;
    }

    /**
     * This method returns a List of selected scan data objects.
     * 
     * @return List
     */
    public ArrayList getSelectedScanDataObjList() {
        return itsSelectedScanDataObjList;
    }

    /**
     * This method returns a list of Scan No. selected for multiple file table
     * 
     * @return List
     */
    public ArrayList getMultiFileSelScanNumberList() {
        // Rebuilds the selection from scratch on each call. The validation flags are set to false
        // here, and the empty list returned on failure must not be loaded.
        itsSelectedScanDataObjList = new ArrayList();
        itsNewSelFileNameList = new ArrayList();
        itsFilePathLoadScansSpecifyRangeParamsMap = new LinkedHashMap();

        for (int aTableCount = 0; aTableCount < itsTablesList.size(); aTableCount++) {
            Set aTreeSet = new TreeSet();
            Map aMap = new HashMap();
            // After this loop, itsScanTable refers to the last tab's table.
            itsScanTable = (JTable) itsTablesList.get(aTableCount);

            // update cell edited value if any.
            updateCellEditedValue_IfAny(itsScanTable);

            // get the file name
            String aSelFileName = (String) itsSelFileNameList.get(aTableCount);

            // get the scan data map from file name
            Map aScanDataObjMap = (Map) itsScanDataMap.get(aSelFileName);

            // select the file name not from the temp file name
            String aTempFileName = aSelFileName;

            // checks if the actual file name, if selected
            if (!itsActualFidFileName.equals("")) {
                aTempFileName = itsActualFidFileName;
            }

            // get the already selected scan no. list.
            itsAlreadySelScanNoList = (List) itsAlreadyLoadedScanNoListMap
                    .get(aTempFileName);

            // Profile mode reads the Boolean in column 6, and glycopeptide or structure mode reads
            // the radio button in column 4.
            for (int i = 0; i < ((PDefaultTableModel) itsScanTable.getModel())
                    .getDataVector().size(); i++) {

                boolean isSelected = false;

                if (!isGlycoPeptideCase && !isStructNodeSel) {
                    isSelected = itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO)
                            .toString().trim().equals("true");
                } else {
                    isSelected = ((JRadioButton) itsScanTable.getModel()
                            .getValueAt(i, 4)).isSelected();
                }

                if (isSelected) {
                    // Update or Selected ScanData object from itsScanDataMap
                    Integer aSelectedScanNo = new Integer(itsScanTable
                            .getModel().getValueAt(i, 0).toString());
                    ScanData aScanData = (ScanData) aScanDataObjMap
                            .get(aSelectedScanNo);

                    if (isGlycoPeptideCase || isStructNodeSel) {
                        /*
                         * Do nothing
                         */
                    } else {
                        // Update Default Charge State
                        String aDefChargeState = itsScanTable.getModel()
                                .getValueAt(i, 4).toString();
                        if (aDefChargeState.trim().length() > 0) {

                            // If any Default Charge State is invalid i.e. < 1
                            // Then discard all selected Scan Data and make
                            // validation false
                            if (Integer.parseInt(aDefChargeState) <= 0) {
                                // Rows earlier in this loop, and earlier tabs, have already been
                                // written into their ScanData when this returns. Only the list of
                                // scans to load is abandoned.
                                isProfile_ChargeState_Validated = false;
                                return new ArrayList();
                            }

                            // For scan file type 1 the charge list holds strings. The default
                            // charge is added as a string and sorted as text, so "10" sorts before
                            // "2".
                            aScanData.setDefaultChargeState(Integer
                                    .parseInt(aDefChargeState));

                            // Update Charge State List
                            if (aScanData.getChargeStateList() == null) {
                                List aList = new ArrayList();
                                aList.add(aDefChargeState + "");
                                aScanData.setChargeStateList(aList);
                            } else {
                                // scan file type 1 : charge state list does
                                // not contain the default charge state.
                                if (itsScanFileType == 1
                                        && !aScanData.getChargeStateList()
                                                .contains(aDefChargeState)) {
                                    // add default charge state in
                                    // aScanData.getChargeStateList() List
                                    aScanData.getChargeStateList().add(
                                            aDefChargeState);

                                    // Sort ascending order
                                    Collections.sort(aScanData
                                            .getChargeStateList());
                                } else if (itsScanFileType == 2) {
                                    // Parsing is from mzdata case Remove
                                    // duplicate entries from charge state list
                                    Set aTrSet = new TreeSet();
                                    // Lists for scan file type 2 are rebuilt through a TreeSet
                                    // with the default charge added as an Integer. This removes
                                    // duplicates and sorts numerically, so the existing entries
                                    // must be Integers too, or the TreeSet throws
                                    // ClassCastException.
                                    aTrSet.addAll(aScanData.getChargeStateList());
                                    aTrSet.add(new Integer(aDefChargeState));

                                    List aTempListOfCState = new ArrayList();
                                    aTempListOfCState.addAll(aTrSet);
                                    aScanData
                                            .setChargeStateList(aTempListOfCState);
                                }
                            }
                        }

                        // Update Precursor Ion
                        String aPrecIonMz = itsScanTable.getModel().getValueAt(
                                i, 2).toString();

                        if (aPrecIonMz.trim().length() > 0) {
                            // If any Precuror Ion is less than minimum m/y
                            // defined by the system Then discard all selected
                            // Scan Data and make validation false
                            if (Double.parseDouble(aPrecIonMz) < MYZ_MIN) {

                                isProfilePrecIon_ChargeState_Validated = false;
                                return new ArrayList();
                            }
                            aScanData
                                    .setPrecursorMZ(Double.parseDouble(aPrecIonMz));
                        } else {
                            // In the multi-file path an emptied precursor cell clears the stored
                            // m/z to 0.0. In the single-file path the stored value is left
                            // unchanged.
                            aScanData.setPrecursorMZ(0.0d);
                        }
                    }
                    // A scan that has a parent spectrum also brings in the parent's scan number.
                    // The TreeSet keeps both once and in ascending order, even when the parent was
                    // also ticked on its own row.
                    if (aScanData.getParentSpecID() == 0) {
                        aTreeSet.add(aSelectedScanNo);
                    } else {
                        aTreeSet
                                .add(new Integer(aScanData.getParentSpecID()));
                        aTreeSet.add(aSelectedScanNo);
                    }
                }
            }

            // remove the already selected scan numbers from TreeSet
            if (itsAlreadySelScanNoList != null) {
                // Scans that are already in the project are dropped here, so only new ones are
                // parsed. A file whose selected scans are all loaded already adds no entry at all.
                aTreeSet.removeAll(itsAlreadySelScanNoList);
            }

            if (!aTreeSet.isEmpty()) {
                // The path at index aTableCount is taken as the file of tab aTableCount.
                // itsScanFilePathList must therefore be in the same order as the iteration of
                // itsScanDataMap's keys, which is the order the tabs were built in.
                aMap.put((String) itsScanFilePathList.get(aTableCount),
                        new ArrayList(aTreeSet));
                itsSelectedScanDataObjList.add(aMap);
                // itsNewSelFileNameList runs parallel to itsSelectedScanDataObjList, one entry per
                // file that still has new scans. getMultiFileSelScanDataMap reads both lists by
                // the same index.
                itsNewSelFileNameList.add(aSelFileName);

                if (!isStructNodeSel && !isGlycoPeptideCase) {
                    // The range parameters are stored only for files that end up with scans to
                    // load. The value is null if Specify Range was never confirmed on that tab,
                    // and the parser then receives null.
                    itsFilePathLoadScansSpecifyRangeParamsMap.put((String)itsScanFilePathList.get(aTableCount), itsLoadScansSpecifyRangeParamsArray[aTableCount]);
                }
            }
        }

        return itsSelectedScanDataObjList;
    }

    /**
     * This method parses the selected scans of multiple files and returns a
     * map of file names and their error scans.
     * 
     * @param theSGProgressBarDlg
     * @return Map
     * @throws Exception
     */
    public Map getMultiFileSelScanDataMap(SGProgressBarDlg theSGProgressBarDlg)
            throws Exception {
        // Must run after getMultiFileSelScanNumberList. It walks itsSelectedScanDataObjList and
        // itsNewSelFileNameList by the same index and uses the range parameters stored there.
        DefaultMutableTreeNode aSelectedNode = itsTopFrame
                .getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
        List aAlreadySelectedScanNoList = null;
        Map aErrorScanMap = new LinkedHashMap();
        boolean isAnyProfileAlreadyLoaded = false;
        boolean aIsProfileCase = false;

        // Stays null unless profile mode finds no profile loaded before, or an LC-MS analysis node
        // is selected. Callers read null from getToBeAddedInTreeProfileNoListsList as "no ordered
        // list".
        itsToBeAddedInTreeProfileNoListsList = null;

        if (!isGlycoPeptideCase && !isStructNodeSel) {
            aIsProfileCase = true;
        }

        // check whether, is any profile is already loaded in the project
        if (aIsProfileCase
                || itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                        .getSelectedNode() instanceof LCMSDataAnalysisTreeNode
                || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel()
                        .getProjectTreePanel().getLCMSDataAnalysisTreeNode())) {
            for (int i = 0; i < itsSelectedScanDataObjList.size(); i++) {
                String aSelFileName = (String) itsNewSelFileNameList.get(i);
                aAlreadySelectedScanNoList = (List) itsAlreadyLoadedScanNoListMap
                        .get(aSelFileName);

                // for fid files look up the already selected scans by the tab
                // title if nothing is found by the file name
                if (itsFileType.indexOf(MenuBundle.getValue("FID")) != -1
                        && aAlreadySelectedScanNoList == null) {
                    aAlreadySelectedScanNoList = (List) itsAlreadyLoadedScanNoListMap
                            .get(itsTabbedPane.getTitleAt(i));
                }

                // checks if the selected scan is null or there are any
                // selected scans already present in this profile
                if (aAlreadySelectedScanNoList == null
                        || aAlreadySelectedScanNoList.size() > 0) {
                    // A file counts as loaded before if it has no entry in the map or a non-empty
                    // list. The ordered tree list is created only when every selected file has an
                    // empty list.
                    isAnyProfileAlreadyLoaded = true;
                    break;
                }
            }
            if (!isAnyProfileAlreadyLoaded) {
                itsToBeAddedInTreeProfileNoListsList = new ArrayList();
            }
        }

        for (int i = 0; i < itsSelectedScanDataObjList.size(); i++) {

            // get the file name
            String aSelFileName = (String) itsNewSelFileNameList.get(i);

            // get the scan data map from name
            Map aScanDataMap = (Map) itsScanDataMap.get(aSelFileName);
            Map aMap = (Map) itsSelectedScanDataObjList.get(i);

            // Maps emptied by the profile cap above have no key and are skipped.
            if (aMap.keySet().iterator().hasNext()) {
                itsScanFilePath = (String) aMap.keySet().iterator().next();

                ArrayList aScanNoList = (ArrayList) aMap.get(itsScanFilePath);

                // select the name not from the temp file
                String aTempFileName = aSelFileName;

                // flag to check if peak list exists
                boolean isPeakListExists = false;

                if (!itsActualFidFileName.equals("")) {
                    aTempFileName = itsActualFidFileName;
                    // Applies only when a fid name is set. The path is cut after its last
                    // separator and "pdata" + separator + "1" is appended, so "a/b/fid" becomes
                    // "a/b/pdata/1". isPeakListExists is set when that directory exists.
                    itsFidFilePath = itsFidFilePath.substring(0, itsFidFilePath
                            .lastIndexOf(File.separator) + 1);
                    itsFidFilePath += "pdata" + File.separator + "1";
                    if (new File(itsFidFilePath).exists()) {
                        isPeakListExists = true;
                    }
                }

                if (itsScanFileType == 1) {
                    // check the selected node type
                    boolean aStructNodeSel = false;
                    boolean aGlycoPepNodeSel = false;

                    try {
                        if (itsTopFrame.getProjectGUIPanel()
                                .getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                            aStructNodeSel = true;
                        }

                        if (itsTopFrame.getProjectGUIPanel()
                                .getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
                            aGlycoPepNodeSel = true;
                        }
                    } catch (RuntimeException anExcep) {
                        aStructNodeSel = false;
                    }

                    LoadScanMZXMLParser aMZXMLParser = new LoadScanMZXMLParser(
                            itsScanFilePath, (ArrayList) aMap
                                    .get(itsScanFilePath), theSGProgressBarDlg,
                            (Map) itsScanDataMap.get(aSelFileName),
                            aTempFileName, itsProfileModule, i,
                            (LoadScansSpecifyRangeParams)itsFilePathLoadScansSpecifyRangeParamsMap.get(itsScanFilePath));
                    aMZXMLParser.setIsPeakListExists(isPeakListExists);
                    aMZXMLParser.setFidFilePath(itsFidFilePath);

                    // flag to indicate whether profile loaded should be added
                    // in projecttree or not
                    boolean aIsProfileNoListToPopulate = false;

                    if ((aIsProfileCase && !isAnyProfileAlreadyLoaded)
                            || itsTopFrame.getProjectGUIPanel()
                                    .getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
                            || aSelectedNode.equals(itsTopFrame
                                    .getProjectGUIPanel().getProjectTreePanel()
                                    .getLCMSDataAnalysisTreeNode())) {
                        aIsProfileNoListToPopulate = true;
                    }

                    // open the profile details stream for the selected node
                    // type
                    if (aStructNodeSel) {
                        // The details stream is opened per file just before parse() and closed
                        // right after it. The mode passed depends on whether a structure node, a
                        // glycopeptide node or another node is selected.
                        Utility
                                .openProfileDetailsStream(aSelFileName, 3);
                    } else if (aGlycoPepNodeSel) {
                        Utility
                                .openProfileDetailsStream(aSelFileName, 5);
                    } else {
                        // the profiles of a .fid are stored under its sample name (aTempFileName): their peaks go there too
                        Utility.openProfileDetailsStream(aTempFileName, 2);
                    }

                    List aErrorScanList = aMZXMLParser
                            .parse(aIsProfileNoListToPopulate);

                    // Close profile details stream for Note and Profile Name
                    // file
                    Utility.closeProfileDetailsStream();

                    // get the profile nos list from parser
                    List aTempProfileNoList = aMZXMLParser
                            .getSuccessfullyAddedProfileNoList();

                    // if no other profile was loaded before, store the list of
                    // profile nos in itsToBeAddedInTreeProfileNoListsList to
                    // add these nos in projecttree in order of these profile
                    // nos
                    if ((aIsProfileCase && !isAnyProfileAlreadyLoaded && aTempProfileNoList
                            .size() > 0)
                            || itsTopFrame.getProjectGUIPanel()
                                    .getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
                            || aSelectedNode.equals(itsTopFrame
                                    .getProjectGUIPanel().getProjectTreePanel()
                                    .getLCMSDataAnalysisTreeNode())) {
                        // Each file's successfully added profile numbers are kept as one list, in
                        // file order, so the tree can add them in profile-number order.
                        if (itsToBeAddedInTreeProfileNoListsList == null) {
                            itsToBeAddedInTreeProfileNoListsList = new ArrayList();
                        }
                        itsToBeAddedInTreeProfileNoListsList
                                .add(aTempProfileNoList);
                    }

                    // If Error has occurred, Map with file name and List of
                    // error scans.
                    if (aErrorScanList != null && !aErrorScanList.isEmpty()) {
                        // Only files with at least one failed scan appear in the returned map,
                        // keyed by file name in load order.
                        aErrorScanMap.put(aSelFileName, aErrorScanList);
                    }
                    // delete the mzxml output file
                    deletemzXMLFileinOutput();

                } else if (itsScanFileType == 2) {
                    // check the selected node type
                    boolean aStructNodeSel = false;
                    boolean aGlycoPepNodeSel = false;

                    try {
                        if (itsTopFrame.getProjectGUIPanel()
                                .getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                            aStructNodeSel = true;
                        }

                        if (itsTopFrame.getProjectGUIPanel()
                                .getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
                            aGlycoPepNodeSel = true;
                        }
                    } catch (RuntimeException anExcep) {
                        aStructNodeSel = false;
                    }

                    // The mzData path builds the parser without the peak-list and fid path
                    // setters, and it does not delete an output file afterwards.
                    LoadScanMZDataParser aMZDataParser = new LoadScanMZDataParser(
                            itsScanFilePath, aScanNoList, theSGProgressBarDlg,
                            aScanDataMap, aTempFileName, itsProfileModule, i,
                            (LoadScansSpecifyRangeParams)itsFilePathLoadScansSpecifyRangeParamsMap.get(itsScanFilePath));

                    // flag to indicate whether profile loaded should be added
                    // in projecttree or not
                    boolean aIsProfileNoListToPopulate = false;

                    if ((aIsProfileCase && !isAnyProfileAlreadyLoaded)
                            || itsTopFrame.getProjectGUIPanel()
                                    .getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
                            || aSelectedNode.equals(itsTopFrame
                                    .getProjectGUIPanel().getProjectTreePanel()
                                    .getLCMSDataAnalysisTreeNode())) {
                        aIsProfileNoListToPopulate = true;
                    }

                    if (aStructNodeSel) {
                        Utility.openProfileDetailsStream(aSelFileName, 3);
                    } else if (aGlycoPepNodeSel) {
                        Utility
                                .openProfileDetailsStream(aSelFileName, 5);
                    } else {
                        Utility.openProfileDetailsStream(aSelFileName, 2);
                    }

                    List aErrorScanList = aMZDataParser
                            .parse(aIsProfileNoListToPopulate);
                    Utility.closeProfileDetailsStream();

                    // get the profile nos list from parser
                    List aTempProfileNoList = aMZDataParser
                            .getSuccessfullyAddedProfileNoList();

                    // if no other profile was loaded before, store the list of
                    // profile nos in itsToBeAddedInTreeProfileNoListsList to
                    // add these nos in projecttree in order of these profile
                    // nos
                    if ((aIsProfileCase && !isAnyProfileAlreadyLoaded && aTempProfileNoList
                            .size() > 0)
                            || itsTopFrame.getProjectGUIPanel()
                                    .getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
                            || aSelectedNode.equals(itsTopFrame
                                    .getProjectGUIPanel().getProjectTreePanel()
                                    .getLCMSDataAnalysisTreeNode())) {
                        if (itsToBeAddedInTreeProfileNoListsList == null) {
                            itsToBeAddedInTreeProfileNoListsList = new ArrayList();
                        }
                        itsToBeAddedInTreeProfileNoListsList
                                .add(aTempProfileNoList);
                    }

                    // If Error has occurred, Map with file name and List of
                    // error scans.
                    if (aErrorScanList != null && !aErrorScanList.isEmpty()) {
                        aErrorScanMap.put(aSelFileName, aErrorScanList);
                    }
                }
            }
        }
        // reset the actual file name
        itsActualFidFileName = "";
        // reset the fid file path
        itsFidFilePath = "";
        // return the error scan map
        return aErrorScanMap;
    }

    /**
     * returns list of profiles in order of profile nos
     * 
     * @return List
     */
    public List getToBeAddedInTreeProfileNoListsList() {
        return itsToBeAddedInTreeProfileNoListsList;
    }

    /**
     * This method returns an empty map of selected scan data objects.
     * 
     * @param theSGProgressBarDlg
     * @return Map
     * @throws Exception
     */
    public Map getSelectedScanDataMap(SGProgressBarDlg theSGProgressBarDlg)
            throws Exception {
        // Always returns a new empty map.
        Map aSelectedScanDataMap = new HashMap();

        return aSelectedScanDataMap;
    }

    /**
     * This method creates Row Vector for a particular Scan Data
     * 
     * @return Vector
     */
    private Vector createRowVector() {
        Vector aRowDataVector = new Vector();

        Iterator aIterator = itsScanDataMap.keySet().iterator();
        while (aIterator.hasNext()) {
            Vector aRowVector = new Vector();
            Integer aScanNo = new Integer(aIterator.next().toString());
            ScanData aScanData = (ScanData) itsScanDataMap.get(aScanNo);

            aRowVector.add(aScanNo + "");
            if (aScanData.getMSLevel() > 0) {
                aRowVector.add(new Integer(aScanData.getMSLevel()) + "");
            } else {
                aRowVector.add("");
            }
            if (aScanData.getPrecursorMZ() > 0) {
                aRowVector.add(new Double(aScanData.getPrecursorMZ())
                        .toString());
            } else {
                aRowVector.add("");
            }
            if (aScanData.getChargeStateList() != null) {
                String aChargeListString = aScanData.getChargeStateList()
                        .toString().trim();

                // remove surrounding Braces @ start and end
                aChargeListString = aChargeListString.substring(1,
                        aChargeListString.length() - 1);
                // Charge lists are shown without the brackets of List.toString(): [2, 3] becomes
                // "2, 3", and an empty list "[]" becomes "".
                aRowVector.add(aChargeListString);

                // update Default charge state column
                if (!aScanData.getChargeStateList().isEmpty()) {
                    aRowVector.add(aScanData.getDefaultChargeState() + "");
                } else {
                    aRowVector.add("");
                }
            } else {
                aRowVector.add("");
                aRowVector.add("");
            }
            if (!isGlycoPeptideCase && !isStructNodeSel) {
                if (itsAlreadySelScanNoList.contains(aScanNo)) {
                    aRowVector.add(new Boolean(true));
                } else {
                    aRowVector.add(new Boolean(false));
                }
            } else {
                itsRadioButton = new JRadioButton();
                itsRadioButton.setBackground(Color.white);
                itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
                itsRadioButton.addActionListener(new RadioButtonListener());
                aRowVector.add(itsRadioButton);
                itsRadioButtonGroup.add(itsRadioButton);
            }

            // add the row vector in accordance to selected Show radio button.
            if (itsShowOnlyRadioButton.isSelected()) {
                // Rows are built before this filter. In glycopeptide mode, the radio buttons of
                // rows filtered out have still joined itsRadioButtonGroup.
                if (aScanData.getMSLevel() == itsMSType) {
                    aRowDataVector.add(aRowVector);
                }
            } else {
                aRowDataVector.add(aRowVector);
            }

        }
        return aRowDataVector;
    }

    /**
     * This method creates Row Vector for a particular Scan Data Map
     * 
     * @param theScanDataMap
     * @return Vector
     */
    private Vector createRowVector(Map theScanDataMap,
            List theAlreadySelScanNoList) {
        // Builds one tab's rows. In profile mode the row layout is 0 scan number, 1 MS level, 2
        // precursor m/z, 3 charge list from file, 4 default charge, 5 retention time, 6 selection
        // flag, and 7 to 9 the values as first loaded, which Reset uses. In glycopeptide or
        // structure mode it is 0 to 3 as above followed by the radio button at 4.
        Vector aRowDataVector = new Vector();

        Iterator aIterator = theScanDataMap.keySet().iterator();
        while (aIterator.hasNext()) {
            Vector aRowVector = new Vector();
            Integer aScanNo = new Integer(aIterator.next().toString());
            ScanData aScanData = (ScanData) theScanDataMap.get(aScanNo);

            aRowVector.add(aScanNo + "");
            if (aScanData.getMSLevel() > 0) {
                aRowVector.add(new Integer(aScanData.getMSLevel()) + "");
            } else {
                aRowVector.add("");
            }
            if (aScanData.getPrecursorMZ() > 0) {
                aRowVector.add(new Double(aScanData.getPrecursorMZ())
                        .toString());
            } else {
                aRowVector.add("");
            }
            if (aScanData.getChargeStateList() != null) {
                String aChargeListString = aScanData.getChargeStateList()
                        .toString().trim();
                // remove sourrounding Braces @ start and end
                aChargeListString = aChargeListString.substring(1,
                        aChargeListString.length() - 1);
                aRowVector.add(aChargeListString);
                // update Default charge state column
                if (!isGlycoPeptideCase && !isStructNodeSel) {
                    if (!aScanData.getChargeStateList().isEmpty()) {
                        aRowVector.add(aScanData.getDefaultChargeState() + "");
                    } else {
                        aRowVector.add("");
                    }
                }
            } else {
                aRowVector.add("");
                if (!isGlycoPeptideCase && !isStructNodeSel) {
                    aRowVector.add("");
                }
            }
            if (!isGlycoPeptideCase && !isStructNodeSel) {
                if (!isStructNodeSel && !isGlycoPeptideCase) {
                    aRowVector.add(aScanData.getRetentionTime());
                }
                // Scans already in the project start ticked. A null list, when the file has no
                // entry in the loaded map, leaves every row unticked.
                if ((theAlreadySelScanNoList != null)
                        && (theAlreadySelScanNoList.contains(aScanNo))) {
                    aRowVector.add(new Boolean(true));
                } else {
                    aRowVector.add(new Boolean(false));
                }
                if (aScanData.getPrecursorMZ() > 0) {
                    aRowVector.add(new Double(aScanData.getPrecursorMZ())
                            .toString());
                } else {
                    aRowVector.add("");
                }
                if (aScanData.getChargeStateList() != null) {
                    String aChargeListString = aScanData.getChargeStateList()
                            .toString().trim();
                    // remove sourrounding Braces @ start and end
                    aChargeListString = aChargeListString.substring(1,
                            aChargeListString.length() - 1);
                    aRowVector.add(aChargeListString);
                    // update Default charge state column
                    if (!aScanData.getChargeStateList().isEmpty()) {
                        // This copy of the default charge state is stored as the int value, not a
                        // string. Readers use toString(), so Reset writes back the same digits.
                        aRowVector.add(aScanData.getDefaultChargeState());
                    } else {
                        aRowVector.add("");
                    }
                } else {
                    aRowVector.add("");
                    aRowVector.add("");
                }
            } else {
                itsRadioButton = new JRadioButton();
                itsRadioButton.setBackground(Color.white);
                itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
                itsRadioButton.addActionListener(new RadioButtonListener());
                // Already loaded scans start with their radio button selected, but the renderer
                // resets the flag to match row selection on the next paint.
                if ((theAlreadySelScanNoList != null)
                        && (theAlreadySelScanNoList.contains(aScanNo))) {
                    itsRadioButton.setSelected(true);
                } else {
                    itsRadioButton.setSelected(false);
                }
                aRowVector.add(itsRadioButton);
                itsRadioButtonGroup.add(itsRadioButton);
            }

            // add the row vector in accordance to selected Show radio button.
            if (itsShowOnlyRadioButton.isSelected()) {
                if (aScanData.getMSLevel() == itsMSType) {
                    aRowDataVector.add(aRowVector);
                }
            } else {
                aRowDataVector.add(aRowVector);
            }

        }
        return aRowDataVector;
    }

    /**
     * This method returns true if any checkbox is selected otherwise false.
     * 
     * @return boolean
     */
    private boolean isCheckboxesSelcted() {
        // Returns on the first ticked row found. Every tab is scanned in multi-file mode.
        boolean isChekBoxesSelected = false;

        if (itsIsMultipleFileUpload) {
            for (int aSelIndex = 0; aSelIndex < itsTablesList.size(); aSelIndex++) {
                JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);

                for (int i = 0; i < ((PDefaultTableModel) aScanTable.getModel())
                        .getDataVector().size(); i++) {
                    if (aScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString()
                            .trim().equals("true")) {
                        return true;
                    }
                }
            }
        } else {
            for (int i = 0; i < ((PDefaultTableModel) itsScanTable.getModel())
                    .getDataVector().size(); i++) {
                if (itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim()
                        .equals("true")) {
                    return true;
                }
            }
        }
        return isChekBoxesSelected;
    }

    /**
     * This method returns true if any radio button is selected in the column
     * and in the case of profile this returns true if a check box is selected
     * 
     * @return boolean
     */
    private boolean isRadioBttnSel() {
        // In profile mode this checks the tick boxes, like isCheckboxesSelcted. Otherwise it
        // checks the radio button column.
        boolean isRadioBttnSel = false;
        if (itsIsMultipleFileUpload) {
            for (int aSelIndex = 0; aSelIndex < itsTablesList.size(); aSelIndex++) {
                JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);

                for (int i = 0; i < ((PDefaultTableModel) aScanTable.getModel())
                        .getDataVector().size(); i++) {
                    if (isGlycoPeptideCase || isStructNodeSel) {
                        if (((JRadioButton) aScanTable.getModel().getValueAt(i,
                                4)).isSelected()) {
                            return true;
                        }
                    } else {
                        if (aScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString()
                                .trim().equals("true")) {
                            return true;
                        }
                    }

                }
            }
        } else {
            for (int i = 0; i < ((PDefaultTableModel) itsScanTable.getModel())
                    .getDataVector().size(); i++) {
                if (isGlycoPeptideCase || isStructNodeSel) {
                    if (((JRadioButton) itsScanTable.getModel()
                            .getValueAt(i, 4)).isSelected()) {
                        return true;
                    }
                } else {
                    if (itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString()
                            .trim().equals("true")) {
                        return true;
                    }
                }
            }
        }

        return isRadioBttnSel;
    }

    /**
     * This method creates a sub table for Glycopeptide.
     * 
     * @param theTable
     * @return JTable
     */
    private JTable createTableForGlycoPeptideCase(JTable theTable) {
        JTable aGlycoPeptideTable = theTable;

        // Add mouse listeener to component
        aGlycoPeptideTable.addMouseListener(new MouseAdapter() {
            // These listeners repaint on every press, drag and key event. That makes
            // RadioButtonRenderer run again and copy the new row selection into the buttons'
            // selected flags before they are read on load.
            public void mousePressed(MouseEvent theMouseEvent) {
                repaint();
            }
        });

        // Add mouse listeener to component
        aGlycoPeptideTable.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent theMouseEvent) {
                repaint();
            }
        });

        // To support keyboard navigation
        aGlycoPeptideTable.addKeyListener(new KeyAdapter() {

            // repaint on the key release
            public void keyReleased(KeyEvent e) {
                repaint();
            }

            // repaint on the key press
            public void keyPressed(KeyEvent e) {
                repaint();
            }
        });
        // One row at a time, and columns cannot be reordered, because the radio button column is
        // looked up by its header name below.
        aGlycoPeptideTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        aGlycoPeptideTable.getTableHeader().setReorderingAllowed(false);
        // DefaultCellEditor needs a component to wrap, so a throwaway JCheckBox is passed. The
        // editor then returns the row's own radio button, so the model keeps the same object.
        aGlycoPeptideTable.getColumn(MenuBundle
                .getValue("LOAD_SCAN_TABLE_SPECTRUM")).setCellEditor(
                new RadioButtonEditor(new JCheckBox()));
        aGlycoPeptideTable.getColumn(MenuBundle
                .getValue("LOAD_SCAN_TABLE_SPECTRUM"))
                .setCellRenderer(new RadioButtonRenderer());
        return aGlycoPeptideTable;
    }

    /**
     * This method is a getter for the attribute isLoadScan
     *  
     */
    public boolean isLoadScan() {
        return isLoadScan;
    }

    /**
     * This method is a setter for the field isLoadScan of type boolean
     * 
     * @param theIsLoadScan
     *            The itsIsLoadScan to set.
     */
    public void setIsLoadScan(boolean theIsLoadScan) {
        isLoadScan = theIsLoadScan;
    }

    /**
     * Renderer of Radio Buttons
     */
    class RadioButtonRenderer implements TableCellRenderer {
        /**
         * The radio button stored in the row is rendered with its selected flag forced to match
         * the row's table selection. Selecting a row is therefore what marks a scan as chosen.
         * getSelectedScanNumberList and isRadioBttnSel later read JRadioButton.isSelected() from
         * the model, so they see the state from the last repaint, not from a click on the button
         * itself.
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {

            if (value == null)
                return null;

            if (isSelected) {
                ((JRadioButton) value).setBackground(table
                        .getSelectionBackground());
                ((JRadioButton) value).setSelected(true);
            } else {
                ((JRadioButton) value).setBackground(Color.white);
                ((JRadioButton) value).setSelected(false);
            }

            return (Component) value;
        }
    }

    /**
     * Edit of Radio Buttons
     */
    class RadioButtonEditor extends DefaultCellEditor {
        private JRadioButton button;

        public RadioButtonEditor(JCheckBox checkBox) {
            super(checkBox);
        }

        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, int row, int column) {
            if (value == null)
                return null;

            button = (JRadioButton) value;

            return (Component) value;
        }

        /**
         * Returns the same button object, so ending an edit writes the row's own button back into
         * the model.
         */
        public Object getCellEditorValue() {
            return button;
        }
    }

    /**
     * This class is a Listener class for RadioButtons.
     */
    public class RadioButtonListener implements ActionListener {

        /**
         * Called with radio button is clicked.
         * 
         * @param actionEvent
         *            ActionEvent Object
         */
        public void actionPerformed(ActionEvent actionEvent) {
            // The clicked button takes the table's selection color to match the selected row.
            repaint();
            if (itsScanTable != null) {
                ((JRadioButton) actionEvent.getSource())
                        .setBackground(itsScanTable.getSelectionBackground());
            }

        }
    }

    /**
     * This class is a Listener class for Loaded File Tab.
     */
    class LoadScanTabbedPaneListener implements ChangeListener {

        /**
         * Called with selected tab
         * 
         * @param changeEvent
         *            ChangeEvent Object
         */
        public void stateChanged(ChangeEvent changeEvent) {
            // The Show Only handler reads itsMSTypeCombo and itsShowOnlyRBTActual, so they are
            // pointed at the newly selected tab's controls here.
            itsMSTypeCombo = itsMsTypeComboList[((JTabbedPane) changeEvent
                    .getSource()).getSelectedIndex()];
            itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[((JTabbedPane) changeEvent
                    .getSource()).getSelectedIndex()];

            itsMSTypeCombo.addActionListener(itsBtnListener);
            // The Select All label is restored from the per-tab flag only in glycopeptide or
            // structure mode.
            if (itsIsSelectAll != null && itsSelectAllButton != null && (isGlycoPeptideCase || isStructNodeSel)) {
                if (itsIsSelectAll[itsTabbedPane.getSelectedIndex()]) {
                    itsSelectAllButton.setText(MenuBundle
                            .getValue("LOAD_SCAN_CLEAR_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
                } else {
                    itsSelectAllButton.setText(MenuBundle
                            .getValue("LOAD_SCAN_SELECT_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
                }
            }
        }
    }

    /**
     * this method create the text fields and 'Apply' button panel
     * 
     * @return Panel
     */
    private JPanel createTopPanel() {
        // The field bounds come from the defaults of a new GlycoPeptideSearchParameters. The
        // charge state field accepts values from its minimum up to Integer.MAX_VALUE.
        GlycoPeptideSearchParameters aGSParam = new GlycoPeptideSearchParameters();

        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BorderLayout());
        aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle
                .getValue("APPLY_PANEL_BORDER_LBL")));
        try {
            // create new dimension for text fields and label
            Dimension aTxtFldDimension = new Dimension(70, 20);
            // create apply button width dimension object
            itsApplyButton = new JButton(MenuBundle.getValue("APPLY_BTN_LABEL"));
            itsApplyButton.setMnemonic(KeyEvent.VK_Y);
            itsApplyButton.addActionListener(itsBtnListener);
            itsApplyButton.setPreferredSize(aTxtFldDimension);

            // create text field for charged state.
            itsChargedStateTextFld = new IntegerField(aGSParam
                    .getChargeStateMin(), aGSParam.getChargeStateMin(),
                    Integer.MAX_VALUE, Integer.MAX_VALUE, false);
            itsChargedStateTextFld.setText("");
            itsChargedStateTextFld.setPreferredSize(aTxtFldDimension);
            // create text field for m/y text field.
            itsPrecursorIonTxtFld = new FloatField(aGSParam.getMYZ_min(),
                    aGSParam.getMYZ_min(), aGSParam.getMYZ_max(), aGSParam
                            .getMYZ_max(), 8);
            itsPrecursorIonTxtFld.setText("");
            itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);

            // create label for Precursor Ion label and text fld
        	itsPrecsrIonLbl = new JLabel("<HTML>"
                            + MenuBundle.getValue("PARENT_ION_MBYZ_DLG")
                            + ":");
        	// The label mnemonics move focus to the fields given through setLabelFor.
        	itsPrecsrIonLbl.setDisplayedMnemonic(
        			KeyEvent.VK_M);
        	itsPrecsrIonLbl.setLabelFor(itsPrecursorIonTxtFld);

            // create label for charge state
        	itsChargeStateLbl = new JLabel(MenuBundle.getValue("CHARGED_STATE")
                    + ":");
        	itsChargeStateLbl.setDisplayedMnemonic(
                     KeyEvent.VK_G);
        	itsChargeStateLbl.setLabelFor(itsChargedStateTextFld);

            // add all fields to panel
            // create grid for all text fields
            JPanel aTxtPanel = new JPanel(new GridLayout(1, 3));

            // add all fields to panel
            JPanel aPrecIonTxtFldPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aPrecIonTxtFldPanel.add(itsPrecsrIonLbl);
            aPrecIonTxtFldPanel.add(itsPrecursorIonTxtFld);
            aTxtPanel.add(aPrecIonTxtFldPanel);

            // add all fields to panel
            JPanel aChargeStateTxtFldPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aChargeStateTxtFldPanel.add(Box.createRigidArea(new Dimension(8,
                    20)));
            aChargeStateTxtFldPanel.add(itsChargeStateLbl);
            aChargeStateTxtFldPanel.add(itsChargedStateTextFld);
            aTxtPanel.add(aChargeStateTxtFldPanel);

            // add apply button
            JPanel aBTNPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aBTNPanel.add(itsApplyButton);
            aTxtPanel.add(aBTNPanel);

            // add all to panel
            aPanel.add(aTxtPanel, BorderLayout.WEST);
            aPanel.add(Box.createRigidArea(aTxtFldDimension),
                    BorderLayout.CENTER);

        } catch (Exception theExc) {
            theExc.printStackTrace();
        }
        return aPanel;
    }

    /**
     * This method reset all the table Models selected
     * 
     * @param isForResetBtn -
     * boolean is used when table is reset using reset button. 
     */
    private void resetTableModel(boolean isForResetBtn) {

        double aPreIonMz = 0d;
        int aCState = 0;
        String aPIMz = "";
        String aChargeState = "";

        if (!isForResetBtn) {

            aPIMz = itsPrecursorIonTxtFld.getText();
            aChargeState = itsChargedStateTextFld.getText();
            // A charge state below 1 is reported and nothing is applied. A parse failure is only
            // printed, and the field's own validateText() below decides.
            try {
                if (aChargeState.length() > 0) {
                    if (Integer.parseInt(aChargeState) < 1) {
                        JOptionPane.showMessageDialog(LoadScanDialog.this,
                                MSGBundle.getValue("INVALID_CHARGE_STATE"),
                                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsChargedStateTextFld.requestFocus();
                        return;
                    }
                }
            } catch (Exception theE) {
                theE.printStackTrace();
            }
            // With both fields empty, Apply does nothing. Reset calls this method with true and
            // skips this whole block.
            if (aPIMz.length() == 0 && aChargeState.length() == 0) {
                return;
            }
            // validate before updating
            if (aPIMz.length() > 0) {
                if (!itsPrecursorIonTxtFld.validateText()) {
                    return;
                }
            }
            // validate before updating
            if (aChargeState.length() > 0) {
                if (!itsChargedStateTextFld.validateText()) {
                    return;
                }
            }
            if (aPIMz.length() > 0) {
                aPreIonMz = Double.parseDouble(aPIMz);
            }
            if (aChargeState.length() > 0) {
                aCState = Integer.parseInt(aChargeState);
            }
        }

        // Apply and Reset affect only the selected tab.
        int aSelIndex = itsTabbedPane.getSelectedIndex();
        // get the respective table selcted from tabbed pane
        JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);

        // update cell edited value if any
        updateCellEditedValue_IfAny(aScanTable);

        String aDefPreIonMz; // holds default precursor ion
        String aDefChargeStListStr; // holds default chrge state list
        String aDefChargeSt; // holds default chrge state
        for (int aI = 0; aI < aScanTable.getModel().getRowCount(); aI++) {
            if (!isForResetBtn) {
                aDefPreIonMz = aScanTable.getModel().getValueAt(aI,
                        EDITABLE_PRECURSOR_ION_COL_INDEX).toString();

                // Apply only fills blank cells and never overwrites a value from the file or one
                // typed by the user. The text as typed is stored, not the parsed number, so
                // "500.5" in the field fills every blank precursor cell with "500.5".
                if (aDefPreIonMz.trim().length() < 1 && aPreIonMz != 0d) {
                    // if column has no value add new value
                    aScanTable.getModel().setValueAt(aPIMz + "", aI,
                            EDITABLE_PRECURSOR_ION_COL_INDEX);

                }
                aDefChargeSt = aScanTable.getModel().getValueAt(aI,
                        EDITABLE_CHARGE_STATE_COL_INDEX).toString();
                // A charge state applied to a blank row also replaces the charge list text in
                // column 3, so both columns show the same single value.
                if (aDefChargeSt.trim().length() < 1 && aCState != 0) {
                    // if column has no value add new value
                    aScanTable.getModel().setValueAt(aChargeState + "", aI,
                            EDITABLE_CHARGE_STATE_COL_INDEX);
                    // also update the charge state list column
                    aScanTable.getModel().setValueAt(aChargeState + "", aI, 3);
                }
            } else {
                // Reset restores from row entries 7, 8 and 9, which createRowVector(Map, List)
                // appends after the selection column. They copy the precursor m/z, the charge
                // state list text and the default charge state as first loaded. There are only
                // seven column names, so these entries are never displayed or edited, but
                // getValueAt still reads them straight from the row vector. The copies are written
                // back into columns 2, 3 and 4, undoing both Apply and manual edits.
                aDefPreIonMz = aScanTable.getModel().getValueAt(aI, 7)
                        .toString();

                aDefChargeStListStr = aScanTable.getModel().getValueAt(aI, 8)
                        .toString();
                aDefChargeSt = aScanTable.getModel().getValueAt(aI, 9)
                        .toString();

                aScanTable.getModel().setValueAt(aDefChargeSt, aI,
                        EDITABLE_CHARGE_STATE_COL_INDEX);

                aScanTable.getModel().setValueAt(aDefChargeStListStr, aI, 3);

                aScanTable.getModel().setValueAt(aDefPreIonMz, aI,
                        EDITABLE_PRECURSOR_ION_COL_INDEX);
            }
        }
        ((PDefaultTableModel) aScanTable.getModel()).fireTableDataChanged();

    }

    /**
     * This method, sets the attributes for columnheaders.
     * 
     * @param theTable -
     *            table object
     */
    public void setTableHeaderProperties(JTable theTable) {
        // No sorting in glycopeptide or structure mode, since those tables hold radio button
        // objects.
        if (isGlycoPeptideCase || isStructNodeSel) {
            /* Do not add sorting in Glycopeptide Case */
            return;
        }
        // Remove the ability of moving column.
        theTable.getTableHeader().setReorderingAllowed(false);

        // Add the tableheader listener to the table
        ((PDefaultTableModel) theTable.getModel())
                .addHeaderListener(theTable.getTableHeader());

        SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel) theTable
                .getModel()).getHeaderRenderer();

        // Make the table columns sortable except the charge state list
        // column.
        for (int i = 0; i < theTable.getModel().getColumnCount(); i++) {
            // Every column except the charge list column 3 gets the sort header. sortColumn also
            // ignores clicks on it.
            if (i != 3) {
                theTable.getColumnModel().getColumn(i).setHeaderRenderer(
                        aHeaderRenderer);
                aHeaderRenderer.setImages(i, "ArrowDown.gif",
                        "ArrowUp.gif", "");
            }
        }
    }

    /**
     * Creates panel of OK, Cancel, HELP buttons
     * 
     * @return JPanel.
     */
    private JPanel createOKCancelButtonPanel() {
        // create load scan button
        itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_BTTN"));
        itsLoadScanButton.setMnemonic(KeyEvent.VK_L);
        itsLoadScanButton.addActionListener(itsBtnListener);
        // create Cancel button
        itsCancelButton = new JButton(MenuBundle
                .getValue("LOAD_SCAN_CANCEL_BTN"));
        itsCancelButton.setMnemonic(KeyEvent.VK_C);
        itsCancelButton.addActionListener(itsBtnListener);
        // create panel and assign box layout to panel.
        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));
        // add buttons to panel..
        JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aTempPanel.add(itsLoadScanButton);
        aTempPanel.add(itsCancelButton);
        itsHelpBtn = new JButton(MenuBundle.getValue("HELP"));
        itsHelpBtn.addActionListener(itsBtnListener);
        itsHelpBtn.setMnemonic(KeyEvent.VK_H);
        itsHelpBtn.setPreferredSize(itsCancelButton.getPreferredSize());
        aTempPanel.add(itsHelpBtn);
        // The button that ticks every scan of every file appears only in profile mode with more
        // than one tab.
        if ((!isGlycoPeptideCase) && (!isStructNodeSel) && itsIsMultipleFileUpload && (itsTabbedPane.getTabCount() > 1)) {
            itsSelectAllScansProfileButton = new JButton(
                    MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
            itsSelectAllScansProfileButton.addActionListener(itsBtnListener);
            JPanel aLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aLeftPanel.add(itsSelectAllScansProfileButton);
            aButtonPanel.add(aLeftPanel);
        }
        aButtonPanel.add(aTempPanel);
        return aButtonPanel;
    }

    /**
     * Creates panel of Specify Range, Select All, Clear All and Reset buttons
     * 
     * @return JPanel.
     */
    private JPanel createTabSpecificBtnPanel() {
        // create Select All button
        itsSelectAllButton = new JButton(MenuBundle
                .getValue("LOAD_SCAN_SELECT_ALL"));
        // Each tab gets its own Select All, Clear All and Reset buttons. They share the dialog's
        // listener and act on whichever tab is selected.
        JButton aSelectAllButton = new JButton(MenuBundle
                .getValue("LOAD_SCAN_SELECT_ALL"));
        aSelectAllButton.setMnemonic(KeyEvent.VK_A);
        aSelectAllButton.addActionListener(itsBtnListener);
        // create Clear All button
        JButton aClearAllButton = new JButton(MenuBundle
                .getValue("LOAD_SCAN_CLEAR_ALL"));
        aClearAllButton.setMnemonic(KeyEvent.VK_E);
        aClearAllButton.addActionListener(itsBtnListener);
        // create Reset Button
        JButton aResetButton = new JButton(MenuBundle.getValue("RESET"));
        aResetButton.setMnemonic(KeyEvent.VK_R);
        aResetButton.addActionListener(itsBtnListener);
        aResetButton.setPreferredSize(aSelectAllButton.getPreferredSize());

        // create panel and assign box layout to panel.
        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));

        // Create Specify Range Button
        JButton aSpecifyRangeButton = new JButton(
                MenuBundle.getValue("SPECIFY_RANGE"));
        aSpecifyRangeButton.setMnemonic(KeyEvent.VK_P);
        aSpecifyRangeButton.addActionListener(itsBtnListener);
        // The command is set explicitly so actions() can match it to SPECIFY_RANGE.
        aSpecifyRangeButton.setActionCommand(MenuBundle
                .getValue("SPECIFY_RANGE"));

        // add buttons to panel..
        JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aTempPanel.add(aSpecifyRangeButton);
        aTempPanel.add(aSelectAllButton);
        aTempPanel.add(aClearAllButton);

        // Add Reset Button
        JPanel aTempPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTempPanel2.add(aResetButton);

        aButtonPanel.add(aTempPanel2);
        aButtonPanel.add(aTempPanel);

        return aButtonPanel;
    }

    /**
     * Builds one tab's Show All and Show Only controls and stores its combo and Show Only button
     * at index theTabNo.
     */
    private JPanel createRadioBtnPanel(int theTabNo) {
        // create radio button and add label
        JRadioButton aShowOnlyRadioButton = new JRadioButton(MenuBundle
                .getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
        aShowOnlyRadioButton.setActionCommand(MenuBundle
                .getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
        aShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);
        aShowOnlyRadioButton.addActionListener(itsBtnListener);

        // create radio button and add label
        JRadioButton aShowAllRadioButton = new JRadioButton(MenuBundle
                .getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
        aShowAllRadioButton.setActionCommand(MenuBundle
                .getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
        aShowAllRadioButton.setMnemonic(KeyEvent.VK_S);
        aShowAllRadioButton.addActionListener(itsBtnListener);

        // add them to button group
        ButtonGroup aButtonGroup = new ButtonGroup();
        aButtonGroup.add(aShowOnlyRadioButton);
        aButtonGroup.add(aShowAllRadioButton);
        aShowAllRadioButton.setSelected(true);

        // create combo and add values to display
        String[] aMsTypes = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };

        // create combo and add items
        JComboBox aMsTypeSelectionCombo = new JComboBox(aMsTypes);
        aMsTypeSelectionCombo.setPreferredSize(new Dimension(40, 20));
        // Index is level minus 1, so the default MS type 2 selects "2".
        aMsTypeSelectionCombo.setSelectedIndex(itsMSType - 1);

        // disabled until show only is selected
        aMsTypeSelectionCombo.setEnabled(false);

        // add to list
        itsMsTypeComboList[theTabNo] = aMsTypeSelectionCombo;
        itsShowOnlyRadioBtnList[theTabNo] = aShowOnlyRadioButton;

        // The current combo and button are reset to tab 0's on every call. After all tabs are
        // built they match the first tab, which is the one shown first.
        itsMSTypeCombo = itsMsTypeComboList[0];
        itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[0];

        // add listener
        itsMSTypeCombo.addActionListener(itsBtnListener);

        // create panel and add
        // radio button and add to panel
        JPanel aTempPanel = new JPanel();
        aTempPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        aTempPanel.add(aShowAllRadioButton);

        // create panel and add
        aTempPanel.add(new JLabel("      "));

        aTempPanel.add(aShowOnlyRadioButton);

        // add combo box to panel
        aTempPanel.add(aMsTypeSelectionCombo);
        aTempPanel.add(new JLabel("only"));

        return aTempPanel;
    }

    /**
     * this class modifies to the table to display the text field according to
     * the column
     */
    class InputTableCellEditor extends AbstractCellEditor implements
            TableCellEditor {

        PJTextField itsInputField; // integer or float text field

        int itsFieldType; // indicates the field type (1 : integer, 2 : float)

        public InputTableCellEditor() {
            try {
                itsInputField = new IntegerField();
            } catch (Exception theE) {
                theE.printStackTrace();
            }
        }

        public InputTableCellEditor(int theFieldType) {
            itsFieldType = theFieldType;
            try {
                switch (itsFieldType) {
                case 1:
                    itsInputField = new IntegerField();
                    break;
                case 2:
                    // Field type 2 is a float field bounded by MYZ_MIN and MYZ_MAX. Type 1 is an
                    // integer field. Any other type leaves itsInputField unset.
                    itsInputField = new FloatField(MYZ_MIN, MYZ_MAX, 12);
                    break;
                default:
                    break;
                }

            } catch (Exception theE) {
                theE.printStackTrace();
            }

        }

        int itsEditorRow = -1;

        int itsEditorCol = -1;

        JTable itsEditorTable;

        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, int rowIndex, int colIndex) {
            try {
                itsEditorRow = rowIndex;
                itsEditorCol = colIndex;
                itsEditorTable = table;
                itsInputField.setText(value.toString());
            } catch (Exception theE) {
                theE.printStackTrace();
            }
            return itsInputField;
        }

        public Object getCellEditorValue() {

            return itsInputField.getText();
        }

        /**
         * Writes the typed text into the table being edited, at the row and column recorded when
         * editing began.
         */
        public boolean stopCellEditing() {
            itsEditorTable.setValueAt(itsInputField.getText(), itsEditorRow,
                    itsEditorCol);
            return super.stopCellEditing();
        }

    }

    /*
     * This method updates the cell edited value if Precursor Ion and Charge
     * State is in edit mode
     */
    private void updateCellEditedValue_IfAny(JTable theTable) {

        // do for Profile Case only and do not do for structure case
        if (!isGlycoPeptideCase && !isStructNodeSel) {
            // A cell still being edited has not reached the model yet. Stopping the editor in
            // column 2 or 4 commits the typed text before the model is read or replaced.
            int aCol = theTable.isEditing() ? theTable.getEditingColumn() : -1;
            // if TextField of Precursor Ion or Charge State is active i.e.
            // selected by user
            if (aCol == 2 || aCol == 4) {
                theTable.getColumnModel().getColumn(aCol).getCellEditor()
                        .stopCellEditing();
            }
        }
    }

    /**
     * This method returns profile file type
     */
    public String getFileType() {
        return itsFileType;
    }

    /**
     * This method sets profile file type
     */
    public void setFileType(String theFileType) {
        itsFileType = theFileType;
    }

    /**
     * This method deletes the mzxml output file.
     */
    private void deletemzXMLFileinOutput() {

        // Only for yep, fid or baf file types (case-sensitive substring match on itsFileType).
        // Only the first path in itsScanFilePathList is deleted, if it exists.
        if (itsFileType.indexOf("yep") != -1
                || itsFileType.indexOf("fid") != -1
                || itsFileType.indexOf("baf") != -1) {

            String aFilePath = itsScanFilePathList.get(0).toString();

            File aTempFile = new File(aFilePath);

            if (aTempFile.exists()) {
                aTempFile.delete();
            }
        }
    }

    /**
     * Root Pane for Escape functionality.
     */
    protected JRootPane createRootPane() {
        // JDialog creates its root pane during construction, so Escape and the window listener are
        // bound before this dialog's own fields are set.
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        Action actionListener = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                // delete the mzxml file if it exists in output folder
                deletemzXMLFileinOutput();
                // Escape hides the dialog without changing isLoadScan, after deleting the output
                // file just as Cancel does.
                setVisible(false);
            }
        };
        addWindowListener(new AppWindowListener());
        InputMap inputMap = rootPane
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        rootPane.getActionMap().put("ESCAPE", actionListener);
        return rootPane;
    }

    /**
     * Private class for capturing Window events. Used to delete the mzxml
     * output file when the window is closed.
     */
    private class AppWindowListener extends WindowAdapter {

        /**
         * Invoked when a window is in the process of being closed.
         */
        public void windowClosing(WindowEvent theEvent) {
            // Closing the window deletes the output file as well. In structure mode the close box
            // does nothing, so this does not dispose the dialog.
            deletemzXMLFileinOutput();
        }
    }

    /**
     * This class is used for filtering the data based upon the given find
     * criterion.
     */
    private class LoadScanSpecifyRangeDlg extends PAbstractDlg {
        /**
         * holds the reference of IntegerField for scan number from.
         */
        private IntegerField itsScanNoFromIntegerField;

        /**
         * holds the reference of IntegerField for scan number to.
         */
        private IntegerField itsScanNoToIntegerField;

        /**
         * holds the reference of DoubleField for precursor m/z from.
         */
        private DoubleField itsPrecursorMByZFromField;

        /**
         * holds the reference of DoubleField for precursor m/z to.
         */
        private DoubleField itsPrecursorMByZToField;

        /**
         * holds the reference of DoubleField for MS m/y from.
         */
        private DoubleField itsMSMByZFromDoubleField;

        /**
         * holds the reference of DoubleField for MS m/y to.
         */
        private DoubleField itsMSMByZToDoubleField;

        /**
         * holds the reference of DoubleField for MSMS m/y from.
         */
        private DoubleField itsMSMSMByZFromDoubleField;

        /**
         * holds the reference of DoubleField for MSMS m/y to.
         */
        private DoubleField itsMSMSMByZToDoubleField;

        /**
         * holds the reference of DoubleField for MS intensity.
         */
        private DoubleField itsMSIntensityDoubleField;

        /**
         * holds the reference of DoubleField for MSMS intensity.
         */
        private DoubleField itsMSMSIntensityDoubleField;

        /**
         * indicates maximum no of digits that can be entered in TextField.
         */
        private final int MAX_DIGITS_ALLOWED = 10;

        /**
         * indicates the width of second column TextField control
         */
        private final int TEXT_FIELDS_WIDTH = 70;

        /**
         * indicates the height of second column TextField control
         */
        private final int TEXT_FIELDS_HEIGHT = 20;

        /**
         * holds the reference of CheckBox for Scan No. check.
         */
        private JCheckBox itsScanNoCheckBox;

        /**
         * holds the reference of CheckBox for Precursor m/y check.
         */
        private JCheckBox itsPrecursorMZCheckBx;
        
        /**
         * holds the reference of Ignore Retention time or precursor m/z not present in scans check box.
         */
        private JCheckBox itsIgnoreRTPrecursorMZCheckBox;

        /**
         * holds the reference of CheckBox for MS m/y range check.
         */
        private JCheckBox itsMSMByZRangeCheckBox;

        /**
         * holds the reference of CheckBox for MS intensity.
         */
        private JCheckBox itsMSIntensityCheckBox;

        /**
         * holds the reference of CheckBox for MSMS m/y range check.
         */
        private JCheckBox itsMSMSMByZRangeCheckBox;

        /**
         * holds the reference of CheckBox for MSMS intensity.
         */
        private JCheckBox itsMSMSIntensityCheckBox;

        /**
         * holds the reference of CheckBox for retention time.
         */
        private JCheckBox itsRetentionTimeCheckBox;

        /**
         * holds the value of MS m/y from.
         */
        private double itsMSMByZFromValue = 0d;

        /**
         * holds the value of MS m/y to.
         */
        private double itsMSMByZToValue = 0d;

        /**
         * holds the value of MSMS m/y from.
         */
        private double itsMSMSMByZFromValue = 0d;

        /**
         * holds the value of MSMS m/y to.
         */
        private double itsMSMSMByZToValue = 0d;
        
        /**
         * holds the reference of Retention time from field.
         */
        private DoubleField itsRetentionTimeFromField;

        /**
         * holds the reference of Retention time to field.
         */
        private DoubleField itsRetentionTimeToField;
        
        /**
         * holds the reference of MS Data RadioButton.
         */
        private JRadioButton itsMSDataRadioButton;

        /**
         * holds the reference of MSMS Data RadioButton.
         */
        private JRadioButton itsMSMSDataRadioButton;

        /**
         * holds the reference of All MS Levels RadioButton.
         */
        private JRadioButton itsAllMSLevelRadioButton;
                       
        /**
         * Constructor: creates an object of the type LoadScanSpecifyRangeDlg
         * 
         * @param theTopFrame
         *            The top frame to be the parent for this dialog.
         */
        public LoadScanSpecifyRangeDlg(TopFrame theTopFrame) {
            // The dialog is modal, so LoadScanDialog receives no input while it is open.
            super(theTopFrame, MenuBundle.getValue("SPECIFY_RANGE"));

            this.setModal(true);
            // create GUI for the dialog
            initializeComponents();
            // set layout for the dialog
            setLayout();
            // pack the dialog
            this.pack();
        }// End of method LoadScanSpecifyRangeDlg()

        /**
         * This method is used for creating GUI and adding the components to the
         * dialog.
         */
        protected void initializeComponents() {
            super.initializeComponents();
            try {
                itsMSDataRadioButton = new JRadioButton(MenuBundle.getValue("MS_DATA"));
                itsMSDataRadioButton.setMnemonic(KeyEvent.VK_M);
                itsMSDataRadioButton.setEnabled(false);
                
                itsMSMSDataRadioButton = new JRadioButton(MenuBundle.getValue("MSMS_DATA"));
                itsMSMSDataRadioButton.setMnemonic(KeyEvent.VK_D);
                itsMSMSDataRadioButton.setEnabled(false);
                         
                itsAllMSLevelRadioButton = new JRadioButton(MenuBundle.getValue("ALL_MS_LEVELS_LBL"));
                itsAllMSLevelRadioButton.setMnemonic(KeyEvent.VK_A);
                // The MS level choice is fixed at "all levels"; all three buttons are disabled.
                itsAllMSLevelRadioButton.setSelected(true);
                itsAllMSLevelRadioButton.setEnabled(false);
                
                ButtonGroup aButtonGroup = new ButtonGroup();
                aButtonGroup.add(itsMSDataRadioButton);
                aButtonGroup.add(itsMSMSDataRadioButton);
                aButtonGroup.add(itsAllMSLevelRadioButton);
                
                // create and initialize RetentionTime range text field.
                itsRetentionTimeFromField = new DoubleField();
                itsRetentionTimeFromField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsRetentionTimeFromField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsRetentionTimeFromField.setEnabled(false);
                
                itsRetentionTimeToField = new DoubleField();
                itsRetentionTimeToField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsRetentionTimeToField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsRetentionTimeToField.setEnabled(false);
                
                // create and initialize Scan No. range text field.
                itsScanNoFromIntegerField = new IntegerField(0, 9999999, false);
                // Scan numbers are bounded by the IntegerField limits given above, from 0 to
                // 9999999.
                itsScanNoFromIntegerField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH,
                        TEXT_FIELDS_HEIGHT));
                itsScanNoFromIntegerField.setEnabled(false);
                itsScanNoToIntegerField = new IntegerField(0, 9999999, false);
                itsScanNoToIntegerField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH,
                        TEXT_FIELDS_HEIGHT));
                itsScanNoToIntegerField.setEnabled(false);

                // create and initialize precursor mby Z range text field.
                itsPrecursorMByZFromField = new DoubleField();
                itsPrecursorMByZFromField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsPrecursorMByZFromField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH,
                        TEXT_FIELDS_HEIGHT));
                itsPrecursorMByZFromField.setEnabled(false);
                itsPrecursorMByZToField = new DoubleField();
                itsPrecursorMByZToField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsPrecursorMByZToField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH,
                        TEXT_FIELDS_HEIGHT));
                itsPrecursorMByZToField.setEnabled(false);
                
                // Create Check boxes for All scans.
                itsIgnoreRTPrecursorMZCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_CHECK_BOX_LBL"));
                itsIgnoreRTPrecursorMZCheckBox.setMnemonic(KeyEvent.VK_G);
                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                
                itsRetentionTimeCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME")+":");
                itsRetentionTimeCheckBox.setMnemonic(KeyEvent.VK_E);

                // add ItemListener.
                itsRetentionTimeCheckBox.addItemListener(new ItemListener() {
                    // Unticking the retention time box clears both fields, so stale bounds are
                    // never read when it is ticked again.
                    public void itemStateChanged(ItemEvent theItemEvent) {
                        if ((((JCheckBox) theItemEvent.getSource()))
                                .isSelected()) {
                            itsRetentionTimeFromField.setEnabled(true);
                            itsRetentionTimeFromField.grabFocus();
                            
                            itsRetentionTimeToField.setEnabled(true);
                            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
                            
                        } else {
                            itsRetentionTimeFromField.setEnabled(false);
                            itsRetentionTimeFromField.setText("");
                            
                            itsRetentionTimeToField.setEnabled(false);
                            itsRetentionTimeToField.setText("");
                            
                        
                            // The ignore box makes sense only while retention time or precursor
                            // m/z filtering is on. It is disabled and unticked only when both are
                            // off.
                            if(!itsPrecursorMZCheckBx.isSelected()) {
                                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                                itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
                            }
                        }
                    }
                });

                itsScanNoCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO")+":");
                itsScanNoCheckBox.setMnemonic(KeyEvent.VK_S);

                // add ActionListener.
                itsScanNoCheckBox.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent theActionEvent) {
                        if (itsScanNoCheckBox.isSelected()) {
                            itsScanNoFromIntegerField.setEnabled(true);
                            itsScanNoToIntegerField.setEnabled(true);
                            itsScanNoFromIntegerField.grabFocus();
                        } else {
                            itsScanNoFromIntegerField.setEnabled(false);
                            itsScanNoToIntegerField.setEnabled(false);
                            itsScanNoFromIntegerField.setText("");
                            itsScanNoToIntegerField.setText("");
                        }
                    }
                });

                itsPrecursorMZCheckBx = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ")+":");
                itsPrecursorMZCheckBx.setMnemonic(KeyEvent.VK_P);

                // add ActionListener.
                itsPrecursorMZCheckBx.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent theActionEvent) {
                        if (itsPrecursorMZCheckBx.isSelected()) {
                            itsPrecursorMByZFromField.setEnabled(true);
                            itsPrecursorMByZToField.setEnabled(true);
                            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
                            itsPrecursorMByZFromField.grabFocus();
                        } else {
                            itsPrecursorMByZFromField.setEnabled(false);
                            itsPrecursorMByZToField.setEnabled(false);
                            itsPrecursorMByZFromField.setText("");
                            itsPrecursorMByZToField.setText("");
                            
                            // Same rule from the precursor side: the ignore box stays enabled
                            // while retention time is still ticked.
                            if(!itsRetentionTimeCheckBox.isSelected()) {
                                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                                itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
                            }
                        }
                    }
                });
                
                // create check boxes for m/y.
                itsMSMByZRangeCheckBox = new JCheckBox(MenuBundle.getValue("CHART_MBYZ_RANGE"));
                itsMSMByZRangeCheckBox.setMnemonic(KeyEvent.VK_Z);

                // add ItemListener.
                itsMSMByZRangeCheckBox.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent theItemEvent) {
                        if ((((JCheckBox) theItemEvent.getSource()))
                                .isSelected()) {
                            itsMSMByZFromDoubleField.setEnabled(true);
                            itsMSMByZFromDoubleField.grabFocus();
                            itsMSMByZToDoubleField.setEnabled(true);
                        } else {
                            itsMSMByZFromDoubleField.setEnabled(false);
                            itsMSMByZFromDoubleField.setText("");
                            itsMSMByZToDoubleField.setEnabled(false);
                            itsMSMByZToDoubleField.setText("");
                        }
                    }
                });

                itsMSMSMByZRangeCheckBox = new JCheckBox(MenuBundle.getValue("CHART_MBYZ_RANGE"));
                itsMSMSMByZRangeCheckBox.setMnemonic(KeyEvent.VK_R);

                // add ItemListener.
                itsMSMSMByZRangeCheckBox.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent theItemEvent) {
                        if ((((JCheckBox) theItemEvent.getSource()))
                                .isSelected()) {
                            itsMSMSMByZFromDoubleField.setEnabled(true);
                            itsMSMSMByZFromDoubleField.grabFocus();
                            itsMSMSMByZToDoubleField.setEnabled(true);
                        } else {
                            itsMSMSMByZFromDoubleField.setEnabled(false);
                            itsMSMSMByZFromDoubleField.setText("");
                            itsMSMSMByZToDoubleField.setEnabled(false);
                            itsMSMSMByZToDoubleField.setText("");
                        }
                    }
                });

                itsMSIntensityCheckBox = new JCheckBox(MenuBundle.getValue("INTENSITY")+ " >="); 
                itsMSIntensityCheckBox.setMnemonic(KeyEvent.VK_I);

                // add ItemListener.
                itsMSIntensityCheckBox.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent theItemEvent) {
                        if ((((JCheckBox) theItemEvent.getSource()))
                                .isSelected()) {
                            itsMSIntensityDoubleField.setEnabled(true);
                            itsMSIntensityDoubleField.grabFocus();
                        } else {
                            itsMSIntensityDoubleField.setEnabled(false);
                            itsMSIntensityDoubleField.setText("");
                        }
                    }
                });

                itsMSMSIntensityCheckBox = new JCheckBox(MenuBundle.getValue("INTENSITY")+" >="); 
                itsMSMSIntensityCheckBox.setMnemonic(KeyEvent.VK_N);

                // add ItemListener.
                itsMSMSIntensityCheckBox.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent theItemEvent) {
                        if ((((JCheckBox) theItemEvent.getSource()))
                                .isSelected()) {
                            itsMSMSIntensityDoubleField.setEnabled(true);
                            itsMSMSIntensityDoubleField.grabFocus();
                        } else {
                            itsMSMSIntensityDoubleField.setEnabled(false);
                            itsMSMSIntensityDoubleField.setText("");
                        }
                    }
                });
                
                // create and initialize mby Z range DoubleField for MS.
                itsMSMByZFromDoubleField = new DoubleField();
                itsMSMByZFromDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSMByZFromDoubleField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH,
                        TEXT_FIELDS_HEIGHT));
                itsMSMByZFromDoubleField.setEnabled(false);
                itsMSMByZToDoubleField = new DoubleField();
                itsMSMByZToDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSMByZToDoubleField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH,
                        TEXT_FIELDS_HEIGHT));
                itsMSMByZToDoubleField.setEnabled(false);

                // create and initialize mby Z range DoubleField for MSMS.
                itsMSMSMByZFromDoubleField = new DoubleField();
                itsMSMSMByZFromDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSMSMByZFromDoubleField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH,
                        TEXT_FIELDS_HEIGHT));
                itsMSMSMByZFromDoubleField.setEnabled(false);
                itsMSMSMByZToDoubleField = new DoubleField();
                itsMSMSMByZToDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSMSMByZToDoubleField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH,
                        TEXT_FIELDS_HEIGHT));
                itsMSMSMByZToDoubleField.setEnabled(false);

                // create and initialize intensity DoubleField for MS.
                itsMSIntensityDoubleField = new DoubleField();
                itsMSIntensityDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSIntensityDoubleField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH,
                        TEXT_FIELDS_HEIGHT));
                itsMSIntensityDoubleField.setEnabled(false);

                // create and initialize intensity DoubleField for
                // MSMS.
                itsMSMSIntensityDoubleField = new DoubleField();
                itsMSMSIntensityDoubleField.setMaximumAllowed(
                        MAX_DIGITS_ALLOWED);
                itsMSMSIntensityDoubleField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH,
                        TEXT_FIELDS_HEIGHT));
                itsMSMSIntensityDoubleField.setEnabled(false);
            } catch (Exception theException) {
                theException.printStackTrace();
            }
        } // End of method initializeComponents()

        /**
         * This method is used for setting layout of the components of the
         * dialog.
         */
        protected void setLayout() {

            JPanel aMSLevelRadioButtonPanel = new JPanel(new GridLayout(1, 3));
            aMSLevelRadioButtonPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SELECT_SCANS_FROM_LBL")));
            aMSLevelRadioButtonPanel.add(itsMSDataRadioButton);
            aMSLevelRadioButtonPanel.add(itsMSMSDataRadioButton);
            aMSLevelRadioButtonPanel.add(itsAllMSLevelRadioButton);
            
            // add Retention time
            JPanel aRetentionTimeFieldsPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aRetentionTimeFieldsPanel.add(itsRetentionTimeFromField);
            aRetentionTimeFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
            aRetentionTimeFieldsPanel.add(itsRetentionTimeToField);
            
            // add scan no. objects to panel.
            JPanel aScanNoTxtFldPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aScanNoTxtFldPanel.add(itsScanNoFromIntegerField);
            aScanNoTxtFldPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
            aScanNoTxtFldPanel.add(itsScanNoToIntegerField);

            // add Precursor m/z objects to panel.
            JPanel aPrecursorMzFieldsPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aPrecursorMzFieldsPanel.add(itsPrecursorMByZFromField);
            aPrecursorMzFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
            aPrecursorMzFieldsPanel.add(itsPrecursorMByZToField);

            JPanel aRTSNoPreMByZPanel = new JPanel(new GridLayout(3, 2));
            aRTSNoPreMByZPanel.add(itsRetentionTimeCheckBox);
            aRTSNoPreMByZPanel.add(aRetentionTimeFieldsPanel);
            aRTSNoPreMByZPanel.add(itsScanNoCheckBox);
            aRTSNoPreMByZPanel.add(aScanNoTxtFldPanel);
            aRTSNoPreMByZPanel.add(itsPrecursorMZCheckBx);
            aRTSNoPreMByZPanel.add(aPrecursorMzFieldsPanel);
            
            JPanel aIgnorePrecursorMZChkBxPanel = new JPanel(new BorderLayout());
            aIgnorePrecursorMZChkBxPanel.add(itsIgnoreRTPrecursorMZCheckBox, BorderLayout.WEST);
            
            JPanel aCheckScanPanel = new JPanel();
            aCheckScanPanel.setLayout(new BoxLayout(aCheckScanPanel, BoxLayout.Y_AXIS));
            aCheckScanPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHECK_SCANS_LBL")));
            aCheckScanPanel.add(aRTSNoPreMByZPanel);
            aCheckScanPanel.add(aIgnorePrecursorMZChkBxPanel);
            
            // add mby Z range to panel for MS
            JPanel aMSMByZFloatFieldsPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aMSMByZFloatFieldsPanel.add(itsMSMByZFromDoubleField);
            aMSMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
            aMSMByZFloatFieldsPanel.add(itsMSMByZToDoubleField);

            // add intensity value to panel for MS
            JPanel aMSIntensityIntegerFieldPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aMSIntensityIntegerFieldPanel.add(itsMSIntensityDoubleField);

            // add all components to panel for MS data filter.
            JPanel aMSDataFilterPanel = new JPanel(new GridLayout(2, 2));
            aMSDataFilterPanel.setBorder(BorderFactory
                    .createTitledBorder(MenuBundle.getValue("MS_DATA_FILTER_LBL")));

            // add components to panel.
            aMSDataFilterPanel.add(itsMSMByZRangeCheckBox);
            aMSDataFilterPanel.add(aMSMByZFloatFieldsPanel);
            aMSDataFilterPanel.add(itsMSIntensityCheckBox);
            aMSDataFilterPanel.add(aMSIntensityIntegerFieldPanel);

            // add mby Z range to panel for MSMS
            JPanel aMSMSMByZFloatFieldsPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aMSMSMByZFloatFieldsPanel.add(itsMSMSMByZFromDoubleField);
            aMSMSMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
            aMSMSMByZFloatFieldsPanel.add(itsMSMSMByZToDoubleField);

            // add intensity value to panel for MSMS
            JPanel aMSMSIntensityIntegerFieldPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aMSMSIntensityIntegerFieldPanel.add(itsMSMSIntensityDoubleField);

            // add all components to panel for MSMS data filter.
            JPanel aMSMSDataFilterPanel = new JPanel(new GridLayout(2, 2));
            aMSMSDataFilterPanel.setBorder(BorderFactory
                    .createTitledBorder(MenuBundle.getValue("MSMS_DATA_FILTER_LBL")));

            // add components to panel.
            aMSMSDataFilterPanel.add(itsMSMSMByZRangeCheckBox);
            aMSMSDataFilterPanel.add(aMSMSMByZFloatFieldsPanel);
            aMSMSDataFilterPanel.add(itsMSMSIntensityCheckBox);
            aMSMSDataFilterPanel.add(aMSMSIntensityIntegerFieldPanel);

            // add ok and cancel buttons to panel
            JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            aButtonPanel.add(itsOkBtn);
            aButtonPanel.add(itsCancelBtn);

            // add all panels to main panel and add the main panel to dialog
            JPanel aMainDlgPanel = new JPanel();
            aMainDlgPanel.setLayout(new BoxLayout(aMainDlgPanel,
                    BoxLayout.Y_AXIS));
            
            aMainDlgPanel.add(aMSLevelRadioButtonPanel);
            aMainDlgPanel.add(aCheckScanPanel);
            aMainDlgPanel.add(aMSDataFilterPanel);
            aMainDlgPanel.add(aMSMSDataFilterPanel);
            aMainDlgPanel.add(aButtonPanel);
            add(aMainDlgPanel);
        }// End of method setLayout()

        protected void actions(ActionEvent theActionEvent) {
            // Cancel needs no branch here. Only OK validates, ticks rows and stores parameters.
            if (theActionEvent.getActionCommand().equals(
                    MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
                try {
                    // checks if the scan checkboxex are selected and validates
                    // fields to allow to filter the scans
                    boolean aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected();
                    boolean aIsScanNoSelected = itsScanNoCheckBox.isSelected();
                    boolean aIsPrecursorMByZSelected = itsPrecursorMZCheckBx.isSelected();

                    if (aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected) {
                        String aValue = "";
                        
                        if (aIsRetentionTimeSelected ) {
                            aValue = itsRetentionTimeFromField.getText().trim();
                            // A lone "." is rejected as well as an empty field, because
                            // Double.parseDouble(".") throws NumberFormatException.
                            if (aValue.length() == 0 || aValue.equals(".")) {
                                JOptionPane
                                        .showMessageDialog(
                                                LoadScanDialog.this.itsTopFrame,
                                                MSGBundle
                                                        .getValue("ENTER_RETENTION_TIME_MSG"),
                                                PApplication.APP_TITLE,
                                                JOptionPane.ERROR_MESSAGE);
                                itsRetentionTimeFromField.grabFocus();
                                return;
                            }
                            
                            aValue = itsRetentionTimeToField.getText().trim();
                            if (aValue.length() == 0 || aValue.equals(".")) {
                                JOptionPane
                                        .showMessageDialog(
                                                LoadScanDialog.this.itsTopFrame,
                                                MSGBundle
                                                        .getValue("ENTER_RETENTION_TIME_MSG"),
                                                PApplication.APP_TITLE,
                                                JOptionPane.ERROR_MESSAGE);
                                itsRetentionTimeToField.grabFocus();
                                return;
                            }
                        }
                        
                        if (aIsScanNoSelected ) {
                            if (itsScanNoFromIntegerField.getText().trim()
                                    .length() == 0) {
                                JOptionPane
                                        .showMessageDialog(
                                                LoadScanDialog.this.itsTopFrame,
                                                MSGBundle
                                                        .getValue("ENTER_SCAN_NO_MSG"),
                                                PApplication.APP_TITLE,
                                                JOptionPane.ERROR_MESSAGE);
                                itsScanNoFromIntegerField.grabFocus();
                                return;
                            }
                            if (itsScanNoToIntegerField.getText().trim()
                                    .length() == 0) {
                                JOptionPane
                                        .showMessageDialog(
                                                LoadScanDialog.this.itsTopFrame,
                                                MSGBundle
                                                        .getValue("ENTER_SCAN_NO_MSG"),
                                                PApplication.APP_TITLE,
                                                JOptionPane.ERROR_MESSAGE);
                                itsScanNoToIntegerField.grabFocus();
                                return;
                            }
                        }
                        
                        if (aIsPrecursorMByZSelected ) {
                            aValue = itsPrecursorMByZFromField.getText().trim();
                            if (aValue.length() == 0 || aValue.equals(".")) {
                                JOptionPane
                                        .showMessageDialog(
                                                LoadScanDialog.this.itsTopFrame,
                                                MSGBundle
                                                        .getValue("ENTER_PRECURSOR_MZ_MSG"),
                                                PApplication.APP_TITLE,
                                                JOptionPane.ERROR_MESSAGE);
                                itsPrecursorMByZFromField.grabFocus();
                                return;
                            }
                            aValue = itsPrecursorMByZToField.getText().trim();
                            if (aValue.length() == 0 || aValue.equals(".")) {
                                JOptionPane
                                        .showMessageDialog(
                                                LoadScanDialog.this.itsTopFrame,
                                                MSGBundle
                                                        .getValue("ENTER_PRECURSOR_MZ_MSG"),
                                                PApplication.APP_TITLE,
                                                JOptionPane.ERROR_MESSAGE);
                                itsPrecursorMByZToField.grabFocus();
                                return;
                            }
                        }
                    }
                    // checks if the mby Z checkboxes are checked and validates
                    // the textfields to allow mby Z range and intensity to
                    // filter the scans
                    if (itsMSMByZRangeCheckBox.isSelected()) {
                        String aValue = itsMSMByZFromDoubleField.getText()
                                .trim();
                        if (aValue.length() == 0 || aValue.equals(".")) {
                            JOptionPane
                                    .showMessageDialog(
                                            LoadScanDialog.this.itsTopFrame,
                                            MSGBundle.getValue("ENTER_MBYZ_MSG"),
                                            PApplication.APP_TITLE,
                                            JOptionPane.ERROR_MESSAGE);
                            itsMSMByZFromDoubleField.grabFocus();
                            return;
                        }
                        aValue = itsMSMByZToDoubleField.getText().trim();
                        if (aValue.length() == 0 || aValue.equals(".")) {
                            JOptionPane
                                    .showMessageDialog(
                                            LoadScanDialog.this.itsTopFrame,
                                            MSGBundle.getValue("ENTER_MBYZ_MSG"),
                                            PApplication.APP_TITLE,
                                            JOptionPane.ERROR_MESSAGE);
                            itsMSMByZToDoubleField.grabFocus();
                            return;
                        }
                        itsMSMByZFromValue = Double.parseDouble(itsMSMByZFromDoubleField.getText()
                                .trim());
                        itsMSMByZToValue = Double.parseDouble(itsMSMByZToDoubleField.getText()
                                .trim());                        
                        // Swap without a temporary so that from <= to. Worked example with from
                        // 500 and to 200: from becomes 300, to becomes 500, then from becomes 200.
                        if(itsMSMByZFromValue > itsMSMByZToValue) {
                            itsMSMByZFromValue -= itsMSMByZToValue;
                            itsMSMByZToValue = itsMSMByZFromValue + itsMSMByZToValue;
                            itsMSMByZFromValue = itsMSMByZToValue - itsMSMByZFromValue;
                        }
                    }
                    if (itsMSIntensityCheckBox.isSelected()) {
                        String aValue = itsMSIntensityDoubleField.getText()
                                .trim();
                        if (aValue.length() == 0 || aValue.equals(".")) {
                            JOptionPane.showMessageDialog(
                                    LoadScanDialog.this.itsTopFrame,
                                    MSGBundle.getValue("ENTER_INTENSITY_MSG"),
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                            itsMSIntensityDoubleField.grabFocus();
                            return;
                        }
                    }
                    // checks if the mby Z checkboxes are checked and validates
                    // the textfields to allow mby Z range and intensity to
                    // filter the scans
                    if (itsMSMSMByZRangeCheckBox.isSelected()) {
                        String aValue = itsMSMSMByZFromDoubleField.getText()
                                .trim();
                        if (aValue.length() == 0 || aValue.equals(".")) {
                            JOptionPane
                                    .showMessageDialog(
                                            LoadScanDialog.this.itsTopFrame,
                                            MSGBundle.getValue("ENTER_MBYZ_MSG"),
                                            PApplication.APP_TITLE,
                                            JOptionPane.ERROR_MESSAGE);
                            itsMSMSMByZFromDoubleField.grabFocus();
                            return;
                        }
                        aValue = itsMSMSMByZToDoubleField.getText().trim();
                        if (aValue.length() == 0 || aValue.equals(".")) {
                            JOptionPane
                                    .showMessageDialog(
                                            LoadScanDialog.this.itsTopFrame,
                                            MSGBundle.getValue("ENTER_MBYZ_MSG"),
                                            PApplication.APP_TITLE,
                                            JOptionPane.ERROR_MESSAGE);
                            itsMSMSMByZToDoubleField.grabFocus();
                            return;
                        }
                        itsMSMSMByZFromValue = Double.parseDouble(itsMSMSMByZFromDoubleField
                                .getText().trim());
                        itsMSMSMByZToValue = Double.parseDouble(itsMSMSMByZToDoubleField
                                .getText().trim());
                        if(itsMSMSMByZFromValue > itsMSMSMByZToValue) {
                            itsMSMSMByZFromValue -= itsMSMSMByZToValue;
                            itsMSMSMByZToValue = itsMSMSMByZFromValue + itsMSMSMByZToValue;
                            itsMSMSMByZFromValue = itsMSMSMByZToValue - itsMSMSMByZFromValue;
                        }
                    }
                    if (itsMSMSIntensityCheckBox.isSelected()) {
                        String aValue = itsMSMSIntensityDoubleField.getText()
                                .trim();
                        if (aValue.length() == 0 || aValue.equals(".")) {
                            JOptionPane.showMessageDialog(
                                    LoadScanDialog.this.itsTopFrame,
                                    MSGBundle.getValue("ENTER_INTENSITY_MSG"),
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                            itsMSMSIntensityDoubleField.grabFocus();
                            return;
                        }
                    }
                    
                    // filtering the scans
                    if (aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected) {
                        // values of the crieteria
                        double aRetentionTimeFromValue = -1;
                        // -1 is only a placeholder. A bound is read only when its check box is
                        // ticked, and then it has been parsed from its field.
                        double aRetentionTimeToValue = -1;
                        
                        double aPrecursorMzFromValue = -1;
                        double aPrecursorMzToValue = -1;
                        
                        int aScanNoFromValue = -1;
                        int aScanNoToValue = -1;
                        
                        if(aIsRetentionTimeSelected) {
                            aRetentionTimeFromValue = Double.parseDouble(itsRetentionTimeFromField.getText().trim());
                            aRetentionTimeToValue = Double.parseDouble(itsRetentionTimeToField.getText().trim());
                            if(aRetentionTimeFromValue > aRetentionTimeToValue) {
                                // The same swap written with +=. With from 5 and to 2: from
                                // becomes 3, to becomes 5, then from becomes 2.
                                aRetentionTimeFromValue -= aRetentionTimeToValue;
                                aRetentionTimeToValue += aRetentionTimeFromValue;
                                aRetentionTimeFromValue = aRetentionTimeToValue - aRetentionTimeFromValue;
                            }
                        }
                        if(aIsScanNoSelected) {
                            aScanNoFromValue = Integer.parseInt(itsScanNoFromIntegerField.getText().trim());
                            aScanNoToValue = Integer.parseInt(itsScanNoToIntegerField.getText().trim());
                            if(aScanNoFromValue > aScanNoToValue) {
                                aScanNoFromValue -= aScanNoToValue;
                                aScanNoToValue = aScanNoFromValue + aScanNoToValue;
                                aScanNoFromValue = aScanNoToValue - aScanNoFromValue;
                            }
                        }
                        if(aIsPrecursorMByZSelected) {
                            aPrecursorMzFromValue = Double.parseDouble(itsPrecursorMByZFromField.getText().trim());
                            aPrecursorMzToValue = Double.parseDouble(itsPrecursorMByZToField.getText().trim());
                            if(aPrecursorMzFromValue > aPrecursorMzToValue) {
                                aPrecursorMzFromValue -= aPrecursorMzToValue;
                                aPrecursorMzToValue = aPrecursorMzFromValue + aPrecursorMzToValue;
                                aPrecursorMzFromValue = aPrecursorMzToValue - aPrecursorMzFromValue;
                            }
                        }
                        
                        // Filtering and the stored parameters apply only to the tab selected when
                        // OK is pressed.
                        DefaultTableModel aTableModel = (DefaultTableModel) ((JTable) itsTablesList
                                .get(LoadScanDialog.this.itsTabbedPane.getSelectedIndex()))
                                .getModel();
                        
                        Integer aScanNoValue = null;
                        
                        for (int i = 0; i < aTableModel.getRowCount(); i++) {
                            // Only rows not yet ticked are tested, so Specify Range only ever adds
                            // ticks and never clears a selection the user made.
                            if (!((Boolean) aTableModel.getValueAt(i, SELECTION_COL_NO)).booleanValue()) {
                                boolean aIsScanToBeChecked = true;
                                
                                if (aIsRetentionTimeSelected) {
                                    String aValue = String.valueOf(aTableModel.getValueAt(i, RETENTION_TIME_COL_NO));
                                    // A blank retention time passes the test unless the ignore box
                                    // is ticked, in which case the row is skipped. The bounds are
                                    // inclusive, so with a range of 5 to 10, rows at 5.0 and 10.0
                                    // are both ticked.
                                    if(!aValue.trim().equals("")) {
                                        if (!((Double.parseDouble(aValue) >= aRetentionTimeFromValue) && (Double.parseDouble(aValue) <= aRetentionTimeToValue))) {
                                            aIsScanToBeChecked = false;
                                        }
                                    } else {
                                        if(itsIgnoreRTPrecursorMZCheckBox.isSelected()) {
                                            aIsScanToBeChecked = false;
                                        }
                                    }
                                }
                                
                                if (aIsScanNoSelected && aIsScanToBeChecked) {
                                    aScanNoValue = Integer.parseInt((String) aTableModel.getValueAt(i, 0));
                                    // All chosen criteria must hold together. A row outside any
                                    // one of them stays unticked.
                                    if(!((aScanNoValue.intValue() >= aScanNoFromValue) && (aScanNoValue.intValue() <= aScanNoToValue))) {
                                        aIsScanToBeChecked = false;
                                    }
                                }   
                                
                                if (aIsPrecursorMByZSelected && aIsScanToBeChecked) {
                                    String aValue = (String) aTableModel.getValueAt(i, 2);
                                    // The precursor test reads column 2 as currently shown, so
                                    // values typed in or applied count as well as values from the
                                    // file.
                                    if(!aValue.equals("")) {
                                        if(!((Double.parseDouble(aValue) >= aPrecursorMzFromValue) && (Double.parseDouble(aValue) <= aPrecursorMzToValue))) {
                                            aIsScanToBeChecked = false;
                                        }
                                    } else {
                                        if(itsIgnoreRTPrecursorMZCheckBox.isSelected()) {
                                            aIsScanToBeChecked = false;
                                        }
                                    }
                                }
                                
                                if (aIsScanToBeChecked) {
                                    aTableModel.setValueAt(true, i, SELECTION_COL_NO);
                                }
                            }
                        }
                    }
                    // setValues runs only once every check above has passed, because any failed
                    // field returns before it.
                    setValues();
                    // hides the dialog
                    dispose();
                } catch (Exception theException) {
                    theException.printStackTrace();
                }
            }
        }// End of method actions()

        
        /**
         * This method is used for setting values to LoadScansSpecifyRangeParams object.
         */
        private void setValues() {
            // A filter is stored only when its box is ticked. The m/z bounds stored have already
            // been put in ascending order.
            LoadScansSpecifyRangeParams aLoadScansSpecifyRangeParams = new LoadScansSpecifyRangeParams();
            
            if(itsMSMByZRangeCheckBox.isSelected()) {
                aLoadScansSpecifyRangeParams.setIsMSMByZRange(true);
                aLoadScansSpecifyRangeParams.setMSMByZFromValue(itsMSMByZFromValue);
                aLoadScansSpecifyRangeParams.setMSMByZToValue(itsMSMByZToValue);
            }
            
            if(itsMSIntensityCheckBox.isSelected()) {
                aLoadScansSpecifyRangeParams.setIsMSIntensity(true);
                aLoadScansSpecifyRangeParams.setMSIntensityValue(Double.parseDouble(itsMSIntensityDoubleField.getText()));
            }
            
            if(itsMSMSMByZRangeCheckBox.isSelected()) {
                aLoadScansSpecifyRangeParams.setIsMSMSMByZRange(true);
                aLoadScansSpecifyRangeParams.setMSMSMByZFromValue(itsMSMSMByZFromValue);
                aLoadScansSpecifyRangeParams.setMSMSMByZToValue(itsMSMSMByZToValue);
            }
            
            if(itsMSMSIntensityCheckBox.isSelected()) {                
                aLoadScansSpecifyRangeParams.setIsMSMSIntensity(true);
                aLoadScansSpecifyRangeParams.setMSMSIntensityValue(Double.parseDouble(itsMSMSIntensityDoubleField.getText()));
            }
            
            // Each OK replaces the tab's parameters with a new object. A filter whose box is now
            // unticked is therefore cleared, not kept from an earlier OK.
            itsLoadScansSpecifyRangeParamsArray[itsTabbedPane.getSelectedIndex()] = aLoadScansSpecifyRangeParams;
        }
    }
}
