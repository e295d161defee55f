/*
 * Shows the scans of one or more WIFF files in a two-level tab set, with an outer tab per file and
 * an inner tab per sample, so the user can check which scans to load as profiles. Each sample
 * table holds one row per experiment with data; the user can fill or edit precursor m/z and
 * charge, and the range dialog can check rows in bulk and store m/z and intensity filters per
 * file. On Load, getSelDataListMap turns the checked, not-yet-loaded rows into underscore-joined
 * entries per file, writes them to text files and validates them, and the dialog then closes with
 * itsOption 0. getSelectedScanDataMap must be called after that, with setWiffErrorList already
 * called, to run the parser for each file. Files are matched across itsTabbedPaneList,
 * itsTableArrayList, the MS-level lists and the range-parameter array by build position, and
 * getFileIndexOfTab maps an outer tab index to that position.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.WiffMZIntensityParser;
import com.braderen.glycomics.data.Cycle;
import com.braderen.glycomics.data.Experiment;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LoadProfileParameters;
import com.braderen.glycomics.data.LoadScansSpecifyRangeParams;
import com.braderen.glycomics.data.Sample;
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
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class LoadWiffScanDialog extends PAbstractDlg {

    private int itsScanFileType = 0;
    private String itsScanFilePath;
    /**
     * Table array of the file being built. initializeComponents replaces it once per file and
     * stores each array in itsTableArrayList, so after construction it refers to the last file's
     * tables.
     */
    private JTable[] itsTable;
    /**
     * Scroll panes matching itsTable, replaced per file in the same way.
     */
    private JScrollPane[] itsScrollPane;
    private String itsHelpIndex = "";
    private JButton itsLoadScanButton;
    private JButton itsSelectAllButton;
    private JButton itsSelectAllScansProfileButton;
    private JButton itsSpecifyRangeOfAllProfilesButton;
    /**
     * Keyed by file name. Each value maps sample keys to Sample objects, and their cycle and
     * experiment lists are the source of every table row.
     */
    private Map itsSampleMap;
    private int[] itsSelSampleArray;
    /**
     * One Boolean per sample of a file, recording that Select All or Clear All was last used on
     * that sub-tab. The field is repointed at whichever file's list is currently in use.
     */
    private List itsSelClearList;
    /**
     * Maps an outer tab index, as an Integer, to that file's per-sample flag list, so that lookup
     * by the visible outer tab finds the flags.
     */
    private Map itsSelClearListMap;
    /**
     * Starting value for every per-sample flag. Because it is false, each sub-tab first shows the
     * Select All label.
     */
    private boolean itsCondition = false;
    private JTabbedPane itsTabbedPane;
    /**
     * Model column of the selection Boolean. It is static and not final, and the range dialog
     * reads it through the class name.
     */
    private static int SELECTION_COL_NO = 7;
    /**
     * File name to an int[] of sample numbers. Its key order drives getDataVectorSizeFromMap and
     * getSelDataListMap, and its size sets the number of per-file slots.
     */
    private Map itsSelSampleArrayMap = null;
    /**
     * Inner tabbed pane of each file in build order, including files that got no outer tab.
     * getFileIndexOfTab finds a file position here by identity.
     */
    private List itsTabbedPaneList;
    private String itsFolderLocation = "";
    /**
     * JTable[] per file, in the same order as itsTabbedPaneList. Element i of an array is the
     * table of sample i of that file.
     */
    private List itsTableArrayList;
    /**
     * Result of the last Load click: file name to its list of encoded scan entries.
     * getSelectedScanDataMap iterates over it.
     */
    private Map itsSelDataListMap = null;

    /**
     * Names of files, or of files with a sample name in parentheses, that have problems. It is
     * supplied through setWiffErrorList and must be set before either method that adds to it runs.
     */
    private List itsWiffErrorList;

    private JButton itsResetButton;

    private JButton itsApplyButton;

    /**
     * Created only by createTopPanel, which runs only when neither a structure nor a glycopeptide
     * node is selected. Apply and Reset read and clear these fields.
     */
    private IntegerField itsChargedStateTextFld;
    private JLabel itsPrecsrIonLbl;
    private FloatField itsPrecursorIonTxtFld;
    private JLabel itsChargeStateLbl;
    /**
     * Both editable columns are defined relative to the selection column: precursor m/z is model
     * column 5 and charge state is model column 6.
     */
    private final int EDITABLE_PRECURSOR_ION_COL_INDEX = SELECTION_COL_NO - 2;
    private final int EDITABLE_CHARGE_STATE_COL_INDEX = SELECTION_COL_NO - 1;

    /**
     * Sample index of the table currently being constructed. The overridden setModel reads it when
     * it creates the cell editors.
     */
    private int itsTableIndex_Temp;

    /**
     * Cleared by getSelDataListMap when a checked row carries an m/z below MYZ_MIN. Each Load sets
     * it back to true first.
     */
    private boolean isProfilePrecIon_ChargeState_Validated = true;
    /**
     * Set once in initializeComponents from the project tree selection. When this flag or the
     * glycopeptide flag is true, the already-loaded lookup, the sort headers, the Apply panel and
     * the per-tab buttons are all skipped.
     */
    private boolean isStructueNodeSelected = false;

    private boolean isGlycoPeptideNodeSelected = false;
    /**
     * Cleared by getSelDataListMap when a checked row has a charge of zero or less. Each Load sets
     * it back to true first.
     */
    private boolean isProfile_ChargeState_Validated = true;

    /**
     * Set by getSelectedScanDataMap when a parser pass both adds profiles and reports an already
     * loaded file.
     */
    private boolean itsIsAnyWiffFileAlreadyLoaded = false;

    /**
     * Lowest and highest precursor m/z accepted by the table editor and by the load-time check.
     */
    private final float MYZ_MIN = 1.0f;
    public final float MYZ_MAX = 1000000.0f;

    /**
     * File name to a map from the sample number plus one, as a string, to that sample's display
     * name.
     */
    private Map itsSelSampleArrayNameMap;
    /**
     * One slot per file position. It is written by the range dialog's setValues and read by
     * getSelDataListMap.
     */
    private LoadScansSpecifyRangeParams[] itsLoadScansSpecifyRangeParamsArray;
    private TopFrame itsTopFrame;
    /**
     * Rebuilt on every getSelDataListMap call. getSelectedScanDataMap passes each file's entry on
     * to the parser.
     */
    private Map<String, LoadScansSpecifyRangeParams> itsFileNameLoadScansSpecifyRangeParamsMap;
    /**
     * Incremented once per entry written to a selection text file.
     */
    private int itsSelectedScanCount = 0;

    /**
     * Starts as an empty list and is replaced at the end of getSelectedScanDataMap by the profile
     * numbers gathered from all parser passes.
     */
    private List itsProfileNoListTobeAdded = null;

    public List getProfileNoListTobeAdded() {
        return itsProfileNoListTobeAdded;
    }

    /**
     * File name to the profile manager's map of already-loaded scan numbers per sample. It is
     * filled only in normal mode, so lookups in the structure and glycopeptide modes return null.
     */
    private Map itsAlreadySelectedFileSampleMap = null;
    /**
     * File name to the number of samples that had at least one new checked row. getSelDataListMap
     * writes it, and getSelectedScanDataMap runs that many parser passes per file.
     */
    private Map<String, Integer> itsFileNameSelectedSamplesCountMap = null;

    /**
     * One entry per file position that tells whether any MS level 1 scan was seen. The range
     * dialog enables its MS choice from it.
     */
    private List<Boolean> itsFileMSDataList;
    /**
     * The same flag for MS level 2 scans, used to enable the MS/MS choice.
     */
    private List<Boolean> itsFileMSMSDataList;

    /**
     * File name to a map from "Sample" plus the parser's last sample number to the scan numbers
     * that the parser reported as errors. Only files with errors get a key.
     */
    Map<String, Map<String, ArrayList<Integer>>> itsFileNameSampleNameScanNoErrorMap = null;

    /**
     * Stores the maps, paths and help topic, then builds every tab and table straight away, so all
     * maps must be complete when the dialog is created.
     */
    public LoadWiffScanDialog(TopFrame theFrame, Map theSelSampleArrayMap, Map theSelSampleNameArrayMap,
            Map theSampleMap, String theScanFilePath, int theScanFileType, String theHelpIndex,
            String theFolderLocation) {
        super(theFrame, "Select Scan");
        itsTopFrame = theFrame;
        itsSelSampleArrayMap = theSelSampleArrayMap;
        itsProfileNoListTobeAdded = new ArrayList();
        itsSelSampleArrayNameMap = theSelSampleNameArrayMap;
        itsSampleMap = theSampleMap;
        itsOption = 1;
        itsScanFilePath = theScanFilePath;
        itsScanFileType = theScanFileType;
        itsHelpIndex = theHelpIndex;
        itsFolderLocation = theFolderLocation;
        // Sized for one entry per file. initializeComponents appends exactly one pane and one
        // table array per file.
        itsTabbedPaneList = new ArrayList(itsSelSampleArrayMap.size());
        itsTableArrayList = new ArrayList(itsSelSampleArrayMap.size());
        itsAlreadySelectedFileSampleMap = new HashMap();
        itsFileNameSelectedSamplesCountMap = new HashMap();

        // One slot per file, indexed by the same file positions as itsTableArrayList.
        itsLoadScansSpecifyRangeParamsArray = new LoadScansSpecifyRangeParams[itsSelSampleArrayMap.size()];
        // Arrays.fill puts the same LoadScansSpecifyRangeParams object into every slot. setValues
        // replaces a slot with a new object rather than changing the shared one.
        Arrays.fill(itsLoadScansSpecifyRangeParamsArray, new LoadScansSpecifyRangeParams());
        // Must run after the maps and lists above are assigned, because it reads the maps and
        // appends to the lists.
        initializeComponents();
        setLayout();
        this.pack();
    }

    protected void initializeComponents() {
        super.initializeComponents();
        itsTabbedPane = new JTabbedPane();
        itsTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

        itsSelClearList = new ArrayList();
        itsSelClearListMap = new HashMap();

        itsFileMSDataList = new ArrayList<Boolean>();
        itsFileMSMSDataList = new ArrayList<Boolean>();

        // The selected project tree node decides the mode. With a structure or glycopeptide node
        // selected, the dialog shows only the tables and buttons, with no Apply panel, per-tab
        // buttons, sort headers or pre-checked rows.
        if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
            isStructueNodeSelected = true;
        }
        if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
            isGlycoPeptideNodeSelected = true;
        }

        // SELECTION_COL_NO is static and shared by every instance; it is set back to 7 on each
        // build.
        SELECTION_COL_NO = 7;
        // Visits files in the key order of itsSelSampleArrayMap. aFileCount counts them and serves
        // as the file position in the MS-level lists.
        Iterator aIt = itsSelSampleArrayMap.keySet().iterator();
        int aFileCount = 0;

        JTabbedPane aTabbedPane;
        // Retention times use a US decimal point and one to six fraction digits, so the range
        // dialog can parse them back with Double.parseDouble. For example, 3 becomes "3.0" and
        // 12.5 becomes "12.5".
        DecimalFormat aRTFormat = new DecimalFormat("#0.0#####", new DecimalFormatSymbols(Locale.US));

        boolean aIsMSData = false;
        boolean aIsMSMSData = false;

        // Stays null in the structure and glycopeptide modes, because it is assigned only in the
        // lookup branch below.
        Map aAlreadyLoadedScanMap = null;
        List aAlreadyLoadedScanNoList = null;
        Vector aDataVector;
        int aScanNo;

        while (aIt.hasNext()) {
            aTabbedPane = new JTabbedPane();
            aTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

            String aFileName = (String) aIt.next();

            // Both lists grow by one false entry per file, so a file without MS1 or MS2 scans
            // still has an entry at its position.
            itsFileMSDataList.add(false);
            itsFileMSMSDataList.add(false);
            // This file's sample map. Its keys form the sample array below and are also passed to
            // the already-loaded lookup.
            Map aSampleMap = (Map) itsSampleMap.get(aFileName);

            // Already-loaded scans are looked up only for project nodes that are not structure or
            // glycopeptide nodes. Otherwise no rows start checked.
            if (!isGlycoPeptideNodeSelected && !isStructueNodeSelected) {
                // Returns, for each sample key as an Integer, the scan numbers already loaded from
                // this file. Rows with those scan numbers start checked.
                aAlreadyLoadedScanMap = itsTopFrame.getProfileManager()
                        .getAlreadyLoadedScansForWiff(aFileName, aSampleMap.keySet());
                itsAlreadySelectedFileSampleMap.put(aFileName, aAlreadyLoadedScanMap);
            }
            // Sample keys are parsed back to ints in the iteration order of the key set. These
            // values are then used to look up the samples as Integer keys.
            int[] aSelSampleArray = new int[aSampleMap.keySet().toArray().length];
            for (int i = 0; i < aSelSampleArray.length; i++) {
                aSelSampleArray[i] = Integer.parseInt(aSampleMap.keySet().toArray()[i].toString());
            }

            // New arrays are created for every file. Their references go into itsTableArrayList
            // after the sample loop, so each earlier file keeps its own arrays.
            itsTable = new JTable[aSelSampleArray.length];
            itsScrollPane = new JScrollPane[aSelSampleArray.length];

            // A new flag list for this file, which gets one Boolean per sample at the end of each
            // sample's pass.
            itsSelClearList = new ArrayList();

            aIsMSData = false;
            aIsMSMSData = false;

            // Cleared per file. Within a file it is reassigned for each sample whenever a lookup
            // map exists, and that lookup may itself return null.
            aAlreadyLoadedScanNoList = null;

            for (int k = 0; k < aSelSampleArray.length; k++) {
                aScanNo = 1;
                // Samples are fetched with an Integer key, so the sample map must be keyed by
                // Integer even though the array was parsed from the keys' strings.
                ArrayList aCycleList = (ArrayList) ((Sample) aSampleMap.get(new Integer(aSelSampleArray[k])))
                        .getCycleList();
                aDataVector = new Vector();
                if (aAlreadyLoadedScanMap != null) {
                    aAlreadyLoadedScanNoList = (List) aAlreadyLoadedScanMap.get(new Integer(aSelSampleArray[k]));
                }
                // "Cycle No.","Exp. No.","S. No.","Retn. Time","MS Lvl",
                // "Parent Ion (m/z)","Charge State","Spectrum"
                for (int i = 0; i < aCycleList.size(); i++) {
                    Cycle aCycle = (Cycle) aCycleList.get(i);
                    ArrayList aExpList = (ArrayList) aCycle.getExperimentList();
                    for (int j = 0; j < aExpList.size(); j++) {
                        Experiment aExperiment = (Experiment) aExpList.get(j);
                        // Only experiments that report data become rows. Others add no row, so a
                        // table can have fewer rows than cycles times experiments.
                        if (aExperiment.isContainData()) {
                            // Each row holds ten elements: cycle, experiment, scan, retention
                            // time, MS level (an Integer), precursor m/z, charge state, the
                            // selection Boolean at SELECTION_COL_NO, and then the original m/z and
                            // charge. Only eight column names are supplied, so the last two
                            // elements are read only by index, as Reset does.
                            Vector aRowVector = new Vector();
                            aRowVector.add("" + aCycle.getCycleNo());
                            aRowVector.add("" + aExperiment.getExperimentNo());
                            aRowVector.add("" + aExperiment.getScanNo());
                            aRowVector.add("" + aRTFormat.format(aExperiment.getRetentionTime()));
                            // Stored as the value itself rather than as text. getColumnClass reads
                            // the class from row 0, and both getSelDataListMap and the range
                            // dialog cast this cell to Integer.
                            aRowVector.add(aExperiment.getMSLevel());
                            if (!aIsMSData && aExperiment.getMSLevel() == 1) {
                                // add(index, value) inserts rather than replaces. The true goes in
                                // ahead of the false appended for this file, so get(aFileCount)
                                // now returns true for this file.
                                itsFileMSDataList.add(aFileCount, true);
                                aIsMSData = true;
                            }
                            if (!aIsMSMSData && aExperiment.getMSLevel() == 2) {
                                itsFileMSMSDataList.add(aFileCount, true);
                                aIsMSMSData = true;
                            }
                            // An m/z of zero or less shows as a blank cell. Apply fills only blank
                            // cells, and getSelDataListMap encodes a blank as 0.0.
                            if (aExperiment.getPrecursorIonMZ() > 0.0) {
                                aRowVector.add("" + aExperiment.getPrecursorIonMZ());
                            } else {
                                aRowVector.add("");
                            }

                            // A charge of zero or less also shows as blank. getSelDataListMap
                            // encodes a blank charge as 0.
                            if (aExperiment.getChargeState() > 0) {
                                aRowVector.add("" + aExperiment.getChargeState());
                            } else {
                                aRowVector.add("");
                            }

                            // A row starts checked only when its scan number is in this sample's
                            // already-loaded list, so a null list leaves every row unchecked.
                            if (aAlreadyLoadedScanNoList != null
                                    && aAlreadyLoadedScanNoList.contains(aExperiment.getScanNo())) {
                                aRowVector.add(new Boolean(true));
                            } else {
                                aRowVector.add(new Boolean(false));
                            }

                            // Original precursor m/z and charge state, restored by Reset.
                            if (aExperiment.getPrecursorIonMZ() > 0.0) {
                                aRowVector.add("" + aExperiment.getPrecursorIonMZ());
                            } else {
                                aRowVector.add("");
                            }

                            if (aExperiment.getChargeState() > 0) {
                                aRowVector.add("" + aExperiment.getChargeState());
                            } else {
                                aRowVector.add("");
                            }

                            aDataVector.add(aRowVector);
                            aScanNo++;
                        }
                    }
                }
                itsTableIndex_Temp = k;

                // setModel is first called from inside the JTable constructor, so the editors read
                // itsTableIndex_Temp and itsTabbedPaneList.size() at that moment.
                // itsTableIndex_Temp must already hold k, and this file's tabbed pane must not be
                // in itsTabbedPaneList yet, so that its size equals this file's index.
                itsTable[k] = new JTable(new WiffTableModel(new Vector(), createColumnNameVector())) {
                    public void setModel(TableModel dataModel) {
                        super.setModel(dataModel);
                        getColumnModel().getColumn(EDITABLE_PRECURSOR_ION_COL_INDEX).setCellEditor(
                                new InputTableCellEditor(2, itsTableIndex_Temp, itsTabbedPaneList.size()));
                        getColumnModel().getColumn(EDITABLE_CHARGE_STATE_COL_INDEX).setCellEditor(
                                new InputTableCellEditor(1, itsTableIndex_Temp, itsTabbedPaneList.size()));
                    }
                };
                ((PDefaultTableModel) itsTable[k].getModel()).setModel(aDataVector);
                itsTable[k].getTableHeader().setReorderingAllowed(false);

                setTableHeaderProperties(itsTable[k]);
                // Column 1 is removed before column 0 so that index 0 still points at the cycle
                // column. From here on, a view column index is the model index minus two. For
                // example, model column 5 (precursor m/z) is view column 3.
                itsTable[k].removeColumn(itsTable[k].getColumnModel().getColumn(1));
                itsTable[k].removeColumn(itsTable[k].getColumnModel().getColumn(0));

                // The scroll pane wraps the table after the columns are removed, so it shows only
                // the remaining view columns.
                itsScrollPane[k] = new JScrollPane(itsTable[k]);

                JPanel aTabPanel = new JPanel(new BorderLayout());
                JPanel aSampleDataPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

                Sample aSample = new Sample();
                aSample = (Sample) aSampleMap.get(new Integer(aSelSampleArray[k]));

                // The text above each table shows the sample's polarity and instrument type, read
                // from the Sample object.
                JLabel aLabel = new JLabel(MenuBundle.getValue("SAMPLE_POLARITY") + " " + aSample.getPolarity()
                        + "          " + MenuBundle.getValue("SAMPLE_INSTRUMENT_TYPE") + " "
                        + aSample.getInstrumentType());
                aSampleDataPanel.add(aLabel);
                aTabPanel.add(aSampleDataPanel, BorderLayout.NORTH);

                // ScanPanel keeps a reference to its table, so the table can be reached from the
                // panel.
                JPanel aInnerPanel = new ScanPanel(new BorderLayout(), itsTable[k]);
                aInnerPanel.add(itsScrollPane[k], BorderLayout.CENTER);
                // The per-tab buttons are added only in normal mode. In the other modes the table
                // fills the panel alone.
                if (!isGlycoPeptideNodeSelected && !isStructueNodeSelected) {
                    aInnerPanel.add(createTabSpecificBtnPanel(), BorderLayout.SOUTH);

                }
                aTabPanel.add(aInnerPanel, BorderLayout.CENTER);
                // Samples with no scan data get no tab, but their table is still kept in itsTable,
                // so table positions follow the sample array rather than the visible sub-tabs.
                if (aDataVector.size() > 0) {
                    aTabbedPane.addTab("Sample " + aSelSampleArray[k], aTabPanel);
                }
                // Every sample gets a flag whether or not it got a tab, so the list has exactly
                // one entry per element of the sample array.
                itsSelClearList.add(new Boolean(itsCondition));
            }

            if (aTabbedPane.getTabCount() > 0) {
                // The key is the position this file's tab is about to take in the outer tabbed
                // pane. Files with no sample rows get no tab and no key.
                itsSelClearListMap.put(new Integer(itsTabbedPane.getTabCount()), itsSelClearList);
                itsTabbedPane.addTab(aFileName, aTabbedPane);
            }

            // One tabbed pane and one table array are added for every file, including files that
            // got no outer tab.
            itsTabbedPaneList.add(aTabbedPane);
            itsTableArrayList.add(itsTable);
            // Each inner pane gets its own listener, so switching between samples refreshes the
            // Select All label as well.
            aTabbedPane.addChangeListener(new TabbedPaneListener());
            aFileCount++;
        }

        Container aContentPane = getContentPane();
        aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));
        // The Apply panel goes on top only in normal mode. The file tabs and the bottom buttons
        // then follow, stacked vertically.
        if (!isGlycoPeptideNodeSelected && !isStructueNodeSelected) {
            aContentPane.add(createTopPanel());
        }
        aContentPane.add(itsTabbedPane);
        aContentPane.add(createButtonPanel());
        // The outer listener is added after all tabs exist, so adding the first tab during the
        // build does not trigger it.
        itsTabbedPane.addChangeListener(new TabbedPaneListener());
    }

    /**
     * Returns a new Vector on each call, so each table model gets its own list of column names.
     */
    private Vector createColumnNameVector() {
        Vector aColNameVector = new Vector();
        aColNameVector.add(MenuBundle.getValue("WIFF_SCAN_CYCLE_NO"));
        aColNameVector.add(MenuBundle.getValue("WIFF_SCAN_EXPERIMENT_NO"));
        aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
        aColNameVector.add(MenuBundle.getValue("WIFF_SCAN_RETENTION_TIME"));
        aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"));
        aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
        aColNameVector.add(MenuBundle.getValue("CHARGE_STATE_LBL"));
        aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM"));

        return aColNameVector;
    }

    public int[] getSelSampleArray() {
        return itsSelSampleArray;
    }

    /**
     * Returns the map given to the constructor itself, not a copy.
     */
    public Map getSelSampleArrayMap() {
        return itsSelSampleArrayMap;
    }

    /**
     * Checks every row of the visible sample table only, and marks that sub-tab as selected so the
     * toggle label stays right on tab change.
     */
    private void selectAll() {
        int aSelectedTab = itsTabbedPane.getSelectedIndex();
        // The flag list is looked up by outer tab index, which is the key it was stored under
        // during the build.
        itsSelClearList = (ArrayList) itsSelClearListMap.get(new Integer(aSelectedTab));
        // getFileIndexOfTab turns the outer tab index into a file position, because files without
        // a tab shift the tab indexes away from the list positions.
        int aInnerSelTab = ((JTabbedPane) itsTabbedPaneList.get(getFileIndexOfTab(aSelectedTab))).getSelectedIndex();
        JTable[] aTableArray = (JTable[]) itsTableArrayList.get(getFileIndexOfTab(aSelectedTab));
        // getSelectedTableIndex finds the table inside the visible inner tab. That index can
        // differ from the inner tab index when an earlier sample had no rows and got no tab.
        PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[getSelectedTableIndex(aSelectedTab)].getModel();

        itsSelClearList.set(aInnerSelTab, new Boolean(true));
        int aRowCount = aModel.getDataVector().size();

        for (int i = 0; i < aRowCount; i++) {
            // Every row is set, including rows that were already checked.
            aModel.setValueAt(new Boolean(true), i, SELECTION_COL_NO);
        }

    }

    /**
     * The flag is set to true here as well, just as in selectAll, so the same state is recorded
     * after clearing.
     */
    private void clearAll() {
        int aSelectedTab = itsTabbedPane.getSelectedIndex();
        itsSelClearList = (ArrayList) itsSelClearListMap.get(new Integer(aSelectedTab));
        int aInnerSelTab = ((JTabbedPane) itsTabbedPaneList.get(getFileIndexOfTab(aSelectedTab))).getSelectedIndex();
        JTable[] aTableArray = (JTable[]) itsTableArrayList.get(getFileIndexOfTab(aSelectedTab));

        itsSelClearList.set(aInnerSelTab, new Boolean(true));

        PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[getSelectedTableIndex(aSelectedTab)].getModel();
        int aRowCount = aModel.getDataVector().size();

        for (int i = 0; i < aRowCount; i++) {

            // Every row is unchecked, including rows that started checked because their scan was
            // already loaded.
            aModel.setValueAt(new Boolean(false), i, SELECTION_COL_NO);
        }
    }

    /**
     * Counts all table rows across files and samples. Each sample with no rows is added to
     * itsWiffErrorList, which must already be set. The sample name is looked up under the key of
     * the sample number plus one, as a string.
     */
    public long getDataVectorSizeFromMap() {
        // A long total, summed over every table of every file.
        long aSize = 0;

        Iterator aIt = itsSelSampleArrayMap.keySet().iterator();
        int aTableCount = 0;
        while (aIt.hasNext()) {
            String aFileName = (String) aIt.next();
            int[] aSelSampleArray = (int[]) itsSelSampleArrayMap.get(aFileName);
            Map aSelSampleNameMap = (Map) itsSelSampleArrayNameMap.get(aFileName);
            int aTempSize = 0;

            // Tables are matched to files by position, which assumes itsTableArrayList was filled
            // in the same key order as itsSelSampleArrayMap.
            JTable[] aTableArray = (JTable[]) itsTableArrayList.get(aTableCount);

            // Assumes that the int[] stored for the file has the same length and order as the
            // table array built from the sample map keys.
            for (int i = 0; i < aSelSampleArray.length; i++) {
                aTempSize = ((PDefaultTableModel) aTableArray[i].getModel()).getDataVector().size();
                if (aTempSize < 1) {

                    String aSampleName = (String) aSelSampleNameMap.get("" + (aSelSampleArray[i] + 1));

                    if (aSampleName != null && aSampleName.trim().length() > 0) {

                        itsWiffErrorList.add(aFileName + " (" + aSampleName + ")");

                    } else {

                        itsWiffErrorList.add(aFileName);
                    }
                }
                // An empty sample adds zero to the total but is still reported in the error list.
                aSize += aTempSize;

            }

            aTableCount++;
        }

        return aSize;

    }

    /**
     * Builds, per file in the iteration order of itsSelSampleArrayMap, the list of encoded entries
     * for the checked, not-yet-loaded rows. Files with no entries get no key. As a side effect it
     * records the per-file count of samples with at least one entry, and the range parameters
     * chosen for each file.
     */
    private Map getSelDataListMap() {
        // A LinkedHashMap keeps the files in iteration order, so the text files are written and
        // the parser passes run in that order.
        Map aSelDataListMap = new LinkedHashMap();

        Iterator aIt = itsSelSampleArrayMap.keySet().iterator();
        int aTableCount = 0;
        int aMSLevelOne = 1;
        int aMSLevelTwo = 2;
        Map aAlreadyLoadedScanMap = null;
        List aAlreadyLoadedScanNoList = null;

        boolean aIsSampleSelected = false;

        // Recreated on each call, so it always reflects the range settings current at this Load.
        itsFileNameLoadScansSpecifyRangeParamsMap = new HashMap<String, LoadScansSpecifyRangeParams>();

        while (aIt.hasNext()) {
            String aFileName = (String) aIt.next();
            // Null in the structure and glycopeptide modes. In that case no row counts as already
            // loaded.
            aAlreadyLoadedScanMap = (Map) itsAlreadySelectedFileSampleMap.get(aFileName);
            int[] aSelSampleArray = (int[]) itsSelSampleArrayMap.get(aFileName);
            ArrayList aSelDataList = new ArrayList();
            int aSampleCount = 0;

            JTable[] aTableArray = (JTable[]) itsTableArrayList.get(aTableCount);

            for (int k = 0; k < aSelSampleArray.length; k++) {
                // Commits any open cell edit first, so a value still being typed is included in
                // the row data read below.
                updateCellEditedValue_IfAny(aTableArray[k]);

                PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[k].getModel();

                Vector aDataVector = aModel.getDataVector();

                if (aAlreadyLoadedScanMap != null) {
                    // Here the sample key is the array value plus one, the same numbering that
                    // begins each encoded entry.
                    aAlreadyLoadedScanNoList = (List) aAlreadyLoadedScanMap.get(aSelSampleArray[k] + 1);
                }
                // Reset per sample, so the count below counts samples and not rows.
                aIsSampleSelected = false;

                for (int i = 0; i < aDataVector.size(); i++) {
                    Vector aRowVector = (Vector) aDataVector.get(i);

                    // Reads the model row directly, so the cast relies on every row's selection
                    // cell holding a Boolean.
                    if (((Boolean) aRowVector.get(SELECTION_COL_NO)).booleanValue()) {
                        String aCycleNo = (String) aRowVector.get(0);
                        String aExpNo = (String) aRowVector.get(1);
                        String aScanNo = (String) aRowVector.get(2);
                        String aRetentionTime = (String) aRowVector.get(3);
                        String aOtherParam = "";

                        // Cells are trimmed. A blank cell becomes "" and is handled below.
                        String aPreIonMz = ((String) aRowVector.get(5)).trim();
                        String aChargeSt = ((String) aRowVector.get(6)).trim();

                        // Model column 4 holds the MS level as an Integer, as it was stored during
                        // the build.
                        int aMSLevel = ((Integer) aRowVector.get(4)).intValue();

                        // A checked row whose scan number is already loaded for this sample is
                        // skipped silently. It is not validated and not added.
                        if (aAlreadyLoadedScanNoList == null
                                || !aAlreadyLoadedScanNoList.contains(Integer.parseInt(aScanNo))) {
                            // An explicit charge of zero or less aborts the whole collection: the
                            // flag is set and an empty map is returned. A non-numeric value throws
                            // NumberFormatException from here.
                            if (aChargeSt.length() > 0 && Integer.parseInt(aChargeSt) <= 0) {
                                isProfile_ChargeState_Validated = false;
                                return new HashMap();

                            } else if (aChargeSt.length() < 1) {

                                // A blank charge is encoded as 0.
                                aChargeSt = "0";
                            }

                            // Any entered m/z below MYZ_MIN (1.0) aborts the same way as a bad
                            // charge.
                            if (aPreIonMz.length() > 0 && Double.parseDouble(aPreIonMz) < MYZ_MIN) {

                                isProfilePrecIon_ChargeState_Validated = false;
                                return new HashMap();

                            }

                            else if (aPreIonMz.length() < 1) {
                                // A blank m/z is encoded as 0.0.
                                aPreIonMz = "0.0";
                            }

                            // A blank charge has already become "0" and a blank m/z "0.0", so this
                            // suffix always carries two tokens.
                            aOtherParam = aOtherParam + "_" + aPreIonMz + "_" + aChargeSt;
                            // Sample No._CycleNo._ExpNo._Retention_MSLevel_ScanNo_PIon_ChargeSt
                            /**
                             * First element always has sample no.
                             */
                            String aSelParam = (aSelSampleArray[k] + 1) + "_" + aCycleNo + "_" + aExpNo + "_"
                                    + aRetentionTime + "_" + aMSLevel + "_" + aScanNo;
                            aSelParam = aSelParam + aOtherParam;
                            aSelDataList.add(aSelParam);
                            aIsSampleSelected = true;

                        }
                    }
                }

                if (aIsSampleSelected) {
                    // Counts samples, not rows. getSelectedScanDataMap runs one parser pass per
                    // counted sample.
                    aSampleCount++;
                }
            }

            // Every file is recorded, with 0 when nothing new was checked in it.
            itsFileNameSelectedSamplesCountMap.put(aFileName, aSampleCount);

            if (!aSelDataList.isEmpty()) {
                // Only files with at least one entry get a key, so an empty map means nothing new
                // was selected anywhere.
                aSelDataListMap.put(aFileName, aSelDataList);
            }

            // Parameters are taken by file position. Slots never set through the Specify Range
            // dialog all share the single default instance filled in the constructor.
            LoadScansSpecifyRangeParams aLoadScansSpecifyRangeParams = itsLoadScansSpecifyRangeParamsArray[aTableCount];

            // Recorded for every file, including files with no entries.
            itsFileNameLoadScansSpecifyRangeParamsMap.put(aFileName, aLoadScansSpecifyRangeParams);

            aTableCount++;
        }

        return aSelDataListMap;

    }

    /**
     * Dispatches on the action command. Most buttons are matched by their MenuBundle label, Cancel
     * and Help by plain strings, and the select-all-scans button by its source object.
     */
    protected void actions(ActionEvent actionEvent) {

        // The Select All button swaps its own label between the two commands. The label is also
        // the action command that decides the next branch.
        if (actionEvent.getActionCommand().equals(MenuBundle.getValue("SELECT_ALL_LBL"))) {
            selectAll();
            itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
            itsSelectAllButton.setMnemonic('A');
        } else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"))) {
            clearAll();
            itsSelectAllButton.setText(MenuBundle.getValue("SELECT_ALL_LBL"));
            itsSelectAllButton.setMnemonic('A');
        } else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_LBL"))) {
            int aScanCount = 0;
            // Both flags start at true on every Load, so a failure from an earlier click does not
            // carry over.
            isProfilePrecIon_ChargeState_Validated = true;
            isProfile_ChargeState_Validated = true;

            // The selection is collected and written out before the validation flags are checked.
            // When validation fails the map is empty, so no text files are written.
            itsSelDataListMap = getSelDataListMap();

            createSelectedFiles_SampleTxtFile(itsSelDataListMap);

            if (!isProfilePrecIon_ChargeState_Validated) {
                JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (!isProfile_ChargeState_Validated) {
                JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Counts entries across all files. This is the number of scans about to be loaded.
            Iterator aIte = itsSelDataListMap.keySet().iterator();
            while (aIte.hasNext()) {
                aScanCount += ((ArrayList) itsSelDataListMap.get(aIte.next())).size();
            }

            // Checking for number of profiles in a project.
            boolean isLoadPrf = itsParentFrame.getProfileManager().checkProfileLoaded(aScanCount);
            // A true result from the manager stops the load. The message shows the cap, the
            // current total and what is left; for example, with a cap of 500 and 480 loaded, it
            // offers 20 more.
            if (isLoadPrf) {
                int aCount = itsParentFrame.getProfileManager().getTotalProfilesLoaded();
                JOptionPane.showMessageDialog(itsParentFrame,
                		"In a project, you can load up to "+ProfileManager.MAX_PROFILE_ALLOWED+" profiles.\n"+aCount
								+ " profiles "
                        + "are already loaded. You can load "+(ProfileManager.MAX_PROFILE_ALLOWED - aCount)+" more.",
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Also reached when every checked row was already loaded, because such rows add no
            // entry.
            if (itsSelDataListMap.size() < 1) {
                JOptionPane.showMessageDialog(this, MSGBundle.getValue("SELECT_NEW_SCAN"), PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                return;
            } else if (!(isStructueNodeSelected || isGlycoPeptideNodeSelected) || aScanCount <= 1) {
                // itsOption 0 marks a confirmed load. Cancel, and the constructor default, leave
                // it at 1.
                itsOption = 0;
                dispose();
            } else {
                JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_SINGLE_LOADED"), "Load Scan",
                        JOptionPane.ERROR_MESSAGE);

            }

        } else if (actionEvent.getActionCommand().equalsIgnoreCase("Cancel")) {
            itsOption = 1;
            dispose();
        } else if (actionEvent.getActionCommand().equals("Help")) {
            try {
                // The help opens at the topic given to the constructor. Any failure is only
                // printed.
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex, "W1");
                itsHelpDialog.showHelp();

            } catch (Exception theExcep) {
                theExcep.printStackTrace();
            }
        }

        else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("APPLY_BTN_LABEL"))) {
            // Apply fills only the blank m/z and charge cells of the visible sample table. Cells
            // that already hold a value are kept.
            String aPIMz = itsPrecursorIonTxtFld.getText();
            String aCargeState = itsChargedStateTextFld.getText();
            try {
                // A charge below 1 is rejected with a message. A parse error is only printed, and
                // processing continues to the checks below.
                if (aCargeState.length() > 0 && Integer.parseInt(aCargeState) < 1) {
                    JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsChargedStateTextFld.requestFocus();
                    return;
                }
            } catch (Exception theE) {
                theE.printStackTrace();
            }

            // Nothing to apply when both fields are empty.
            if (aPIMz.length() < 1 && aCargeState.length() < 1) {
                return;
            }
            // When the field's own check fails, Apply stops without changing the table.
            if (aPIMz.length() > 0 && !itsPrecursorIonTxtFld.validateText()) {
                return;
            }

            if (aCargeState.length() > 0 && !itsChargedStateTextFld.validateText()) {
                return;
            }

            // Apply works on the single table in the visible inner tab of the visible file.
            int aSelectedTab = itsTabbedPane.getSelectedIndex();
            int aInnerSelTab = getSelectedTableIndex(aSelectedTab);
            JTable[] aTableArray = (JTable[]) itsTableArrayList.get(getFileIndexOfTab(aSelectedTab));
            PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab].getModel();

            int aTotalRows = aModel.getDataVector().size();

            for (int aRowCount = 0; aRowCount < aTotalRows; aRowCount++) {
                // For example, with 500.2 entered, a row showing "" gets "500.2", while a row
                // showing "612.1" keeps its value.
                if (aModel.getValueAt(aRowCount, SELECTION_COL_NO - 2).equals("") && aPIMz.trim().length() > 0)
                    aModel.setValueAt(aPIMz, aRowCount, SELECTION_COL_NO - 2);

                if (aModel.getValueAt(aRowCount, SELECTION_COL_NO - 1).equals("") && aCargeState.trim().length() > 0)
                    aModel.setValueAt(aCargeState, aRowCount, SELECTION_COL_NO - 1);
            }
            // One full change event after the loop refreshes every row at once.
            aModel.fireTableDataChanged();

        } else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("RESET"))) {
            // Reset first clears the Apply fields, then restores the table.
            itsPrecursorIonTxtFld.setText("");
            itsChargedStateTextFld.setText("");

            int aSelectedTab = itsTabbedPane.getSelectedIndex();
            int aInnerSelTab = getSelectedTableIndex(aSelectedTab);
            JTable[] aTableArray = (JTable[]) itsTableArrayList.get(getFileIndexOfTab(aSelectedTab));
            // An open edit is committed first. Otherwise, stopping it later would write the typed
            // value over the restored original.
            updateCellEditedValue_IfAny(aTableArray[aInnerSelTab]);
            PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab].getModel();
            for (int aRowCount = 0; aRowCount < aModel.getDataVector().size(); aRowCount++) {
                // Copies the untouched originals from model columns 8 and 9 back into the editable
                // columns 5 and 6. Rows whose original was blank become blank again.
                aModel.setValueAt(aModel.getValueAt(aRowCount, SELECTION_COL_NO + 1), aRowCount, SELECTION_COL_NO - 2);
                // Set the value from original column.
                aModel.setValueAt(aModel.getValueAt(aRowCount, SELECTION_COL_NO + 2), aRowCount, SELECTION_COL_NO - 1);
            }
            aModel.fireTableDataChanged();
            // Focus returns to the m/z field, ready for a new Apply.
            itsPrecursorIonTxtFld.requestFocus();
        } else if (actionEvent.getSource().equals(itsSelectAllScansProfileButton)) {
            for (int aSelectedTab = 0; aSelectedTab < itsTabbedPane.getTabCount(); aSelectedTab++) {
                JTable[] aTableArray = (JTable[]) itsTableArrayList.get(getFileIndexOfTab(aSelectedTab));
                for (int aInnerSelTab = 0; aInnerSelTab < aTableArray.length; aInnerSelTab++) {
                    PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab].getModel();
                    for (int aRowCount = 0; aRowCount < aModel.getDataVector().size(); aRowCount++) {
                        aModel.setValueAt(new Boolean(true), aRowCount, SELECTION_COL_NO);
                    }
                }
            }
        } else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("SPECIFY_RANGE"))) {
            // true limits the range dialog to the current file; false applies it to all files.
            LoadWiffScanSpecifyRangeDlg aSpecifyRangeDlg = new LoadWiffScanSpecifyRangeDlg(true);
            aSpecifyRangeDlg.showDlg();
        } else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("SPECIFY_RANGE_OF_ALL_PROFILES"))) {
            // Opened with false, so its tests and its stored filters cover every file that has a
            // tab.
            LoadWiffScanSpecifyRangeDlg aSpecifyRangeDlg = new LoadWiffScanSpecifyRangeDlg(false);
            aSpecifyRangeDlg.showDlg();
        }

    }

    protected void setLayout() {
    }

    /**
     * Runs WiffMZIntensityParser over each file in itsSelDataListMap, once per counted sample, and
     * collects the profile numbers to add, the scans in error and the files in error. A Load must
     * have run first, and itsWiffErrorList must already be set.
     */
    public Map getSelectedScanDataMap(SGProgressBarDlg theSGPrgBarDlg) throws Exception {

        Map aSelectedScanDataMap = new LinkedHashMap();
        Iterator aIt = itsSelDataListMap.keySet().iterator();
        String aUnderscoreSample = MenuBundle.getValue("UNDERSCORE_SAMPLE");
        List aProfileNoToBeAddedList = new ArrayList();
        int aLastProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).lastProfileNo();
        itsFileNameSampleNameScanNoErrorMap = new LinkedHashMap<String, Map<String, ArrayList<Integer>>>();
        WiffMZIntensityParser aWiffMZIntensityParser;
        int aScanCount = 0;

        Map<String, ArrayList<Integer>> aSampleNameScanNoErrorMap = new LinkedHashMap<String, ArrayList<Integer>>(); 
        while (aIt.hasNext()) {
            // Reset per file. Within a file it carries the parser's running count from one pass to
            // the next.
            aScanCount = 0;
            String aFileName = (String) aIt.next();
            // This unboxing fails if getSelDataListMap has not recorded the file, so Load must
            // have run first.
            int aSampleCount = itsFileNameSelectedSamplesCountMap.get(aFileName).intValue();

            aSampleNameScanNoErrorMap = new LinkedHashMap<String, ArrayList<Integer>>();
            // Passes are numbered from 1. Pass i reads the text file named after the file plus the
            // UNDERSCORE_SAMPLE text plus i, in the parent frame's output folder.
            for (int i = 1; i <= aSampleCount; i++) {

                // Each pass gets the file's whole entry list and the file's range parameters,
                // together with the count reached by the previous pass.
                aWiffMZIntensityParser = new WiffMZIntensityParser((List) itsSelDataListMap.get(aFileName),
                        itsFileNameLoadScansSpecifyRangeParamsMap.get(aFileName), itsTopFrame, theSGPrgBarDlg,
                        aScanCount);
                File aWiffToTxtFile = new File(itsParentFrame.getOutputFolder() + aFileName + aUnderscoreSample + i
                        + ".txt");
                aWiffMZIntensityParser.parse(aWiffToTxtFile);

                // The next pass of this file continues from the count this pass reached.
                aScanCount = aWiffMZIntensityParser.getLastCount();

                // The per-sample text file is deleted once it has been parsed, whatever the parse
                // reported.
                if (aWiffToTxtFile.exists()) {

                    aWiffToTxtFile.delete();
                }
                aLastProfileNo = aWiffMZIntensityParser.getLastProfileNo();
                if (aWiffMZIntensityParser.getProfileNoToBeAddedList() != null
                        && aWiffMZIntensityParser.getProfileNoToBeAddedList().size() > 0) {
                    aProfileNoToBeAddedList.addAll(aWiffMZIntensityParser.getProfileNoToBeAddedList());
                }

                // Marks the dialog only when this pass both adds profiles and reports an already
                // loaded file.
                if (aWiffMZIntensityParser.getProfileNoToBeAddedList().size() > 0
                        && aWiffMZIntensityParser.isAnySelectedWiffFileAlreadyLoaded()) {

                    itsIsAnyWiffFileAlreadyLoaded = true;
                }

                if (aWiffMZIntensityParser.getScanNoErrorList().size() > 0) {
                	// Keyed by "Sample" plus the parser's last sample number, for example
                	// "Sample3".
                	aSampleNameScanNoErrorMap.put(("Sample"+aWiffMZIntensityParser.getLastSampleNo()), aWiffMZIntensityParser.getScanNoErrorList());
                }

                // Errors from every pass are added to the same list the caller supplied through
                // setWiffErrorList.
                if (aWiffMZIntensityParser.getWiffErrorList().size() > 0) {
                	itsWiffErrorList.addAll(aWiffMZIntensityParser.getWiffErrorList());
                }

            }
            if(aSampleNameScanNoErrorMap.size()>0){
            	itsFileNameSampleNameScanNoErrorMap.put(aFileName, aSampleNameScanNoErrorMap);
            }

        }
		// The accumulated error list goes to the profile manager once, after all files.
		itsTopFrame.getProfileManager().UpdateWiffErrorFileList(
				itsWiffErrorList);
        // Replaces the list returned by getProfileNoListTobeAdded, so callers must read it after
        // this method returns.
        itsProfileNoListTobeAdded = aProfileNoToBeAddedList;

        return aSelectedScanDataMap;

    }

    public List getWiffErrorList() {

        return itsWiffErrorList;
    }

    /**
     * Must be called before getDataVectorSizeFromMap or getSelectedScanDataMap, which both add to
     * this list.
     */
    public void setWiffErrorList(List theWiffErrorList) {

        itsWiffErrorList = theWiffErrorList;
    }

    private class TabbedPaneListener implements ChangeListener {

        /**
         * Updates the shared Select All button label from the remembered per-sub-tab flag whenever
         * either tab level changes.
         */
        public void stateChanged(ChangeEvent changeEvent) {
            // One listener class serves both tab levels, so a change at either level refreshes the
            // shared button label.
            if ((JTabbedPane) itsTabbedPaneList.get(getFileIndexOfTab(itsTabbedPane.getSelectedIndex())) != null) {
                if (!isGlycoPeptideNodeSelected && !isStructueNodeSelected) {
                    int aSelectedTab = ((JTabbedPane) itsTabbedPaneList.get(getFileIndexOfTab(itsTabbedPane.getSelectedIndex())))
                            .getSelectedIndex();
                    // The flag list is keyed by outer tab index, and the flag inside it is read by
                    // inner tab index.
                    itsSelClearList = (ArrayList) itsSelClearListMap.get(new Integer(itsTabbedPane.getSelectedIndex()));
                    boolean aState = ((Boolean) itsSelClearList.get(aSelectedTab)).booleanValue();
                    if (aState) {
                        itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
                        itsSelectAllButton.setMnemonic('A');
                    } else {
                        itsSelectAllButton.setText(MenuBundle.getValue("SELECT_ALL_LBL"));
                        itsSelectAllButton.setMnemonic('A');
                    }

                }
            }

        }

    }

    /**
     * Returns the position in itsTabbedPaneList and itsTableArrayList of the file shown at the
     * given outer tab.
     */
    private int getFileIndexOfTab(int theTabIndex) {
        // indexOf compares with equals, which is object identity for these panes. For example, if
        // the first of three files had no rows, outer tab 0 holds the second file's pane and the
        // result is 1.
        return itsTabbedPaneList.indexOf(itsTabbedPane.getComponentAt(theTabIndex));
    }

    /**
     * Returns the index in the file's table array of the table shown in the selected inner tab of
     * the given outer tab, or -1 if there is none.
     */
    private int getSelectedTableIndex(int theTabIndex) {
        int aFileIndex = getFileIndexOfTab(theTabIndex);
        // isDescendingFrom walks up the table's parents, so a table inside the ScanPanel and its
        // scroll pane counts as inside the inner tab's panel.
        Component aInnerTab = ((JTabbedPane) itsTabbedPaneList.get(aFileIndex)).getSelectedComponent();
        JTable[] aTableArray = (JTable[]) itsTableArrayList.get(aFileIndex);
        for (int i = 0; i < aTableArray.length; i++) {
            if (SwingUtilities.isDescendingFrom(aTableArray[i], aInnerTab)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Table model for one sample's scans. It reports column classes from row 0 and allows editing
     * only from model column 5 (precursor m/z) onwards.
     */
    private class WiffTableModel extends PDefaultTableModel {
        public WiffTableModel(Vector theRowData, Vector theColVector) {
            super(theRowData, theColVector);
        }

        /**
         * Uses the value in row 0 of each column to pick the renderer and editor class for that
         * column.
         */
        public Class getColumnClass(int c) {
            // The class comes from row 0, so the Boolean column shows as a check box and MS level
            // as an Integer.
            if (getValueAt(0, c) != null)
                return getValueAt(0, c).getClass();
            else
                return null;
        }

        public boolean isCellEditable(int row, int col) {
            // Note that the data/cell address is constant,
            // no matter where the cell appears onscreen.
            if (col < (SELECTION_COL_NO - 2)) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Returns the same view index it was given.
         */
        public int sortColumn(int theCol) {

            setHeaderProperties(theCol);
            getRowComparator().setFromScanDlg(false);

            // theCol is a view index. Adding 2 converts it to the model index of the same column.
            sort(theCol + 2, theCol);

            return theCol;
        }
    }

    /**
     * Range dialog that checks extra unchecked rows by MS level, retention time, scan number and
     * precursor m/z. It also stores the m/z range and intensity filters for the file or files it
     * was opened for.
     */
    private class LoadWiffScanSpecifyRangeDlg extends AbstractDlg {

        private IntegerField itsScanNoFromIntegerField;
        private IntegerField itsScanNoToIntegerField;
        private DoubleField itsRetentionTimeFromField;
        private DoubleField itsRetentionTimeToField;
        private DoubleField itsPrecursorMByZFromField;
        private DoubleField itsPrecursorMByZToField;

        private DoubleField itsMSMByZFromDoubleField;
        private DoubleField itsMSMByZToDoubleField;
        private DoubleField itsMSMSMByZFromDoubleField;
        private DoubleField itsMSMSMByZToDoubleField;

        private DoubleField itsMSIntensityDoubleField;
        private DoubleField itsMSMSIntensityDoubleField;

        /**
         * Digit limit applied to every DoubleField in this dialog.
         */
        private final int MAX_DIGITS_ALLOWED = 10;
        private final int TEXT_FIELDS_WIDTH = 70;
        private final int TEXT_FIELDS_HEIGHT = 20;

        private JCheckBox itsRetentionTimeCheckBox;
        private JCheckBox itsScanNoCheckBox;
        private JCheckBox itsPrecursorMByZCheckBox;
        private JCheckBox itsIgnoreRTPrecursorMZCheckBox;

        private JCheckBox itsMSMByZRangeCheckBox;
        private JCheckBox itsMSIntensityCheckBox;
        private JCheckBox itsMSMSMByZRangeCheckBox;
        private JCheckBox itsMSMSIntensityCheckBox;

        /**
         * Range bounds copied from the m/z fields on OK, put into ascending order, and read later
         * by setValues.
         */
        private double itsMSMByZFromValue = 0;
        private double itsMSMByZToValue = 0;
        private double itsMSMSMByZFromValue = 0;
        private double itsMSMSMByZToValue = 0;

        private JRadioButton itsMSDataRadioButton;
        private JRadioButton itsMSMSDataRadioButton;
        private JRadioButton itsAllMSLevelRadioButton;
        /**
         * True when opened from a sample tab's button. Its tests and stored filters then cover
         * only the visible file.
         */
        private boolean isSpecifyRangeFromInnerPanel;
        private boolean itsIsEnableMSDataRbt;
        private boolean itsIsEnableMSMSDataRbt;
        private boolean itsIsEnableAllMSDataRbt;

        /**
         * Modal, so the caller waits until the dialog closes.
         */
        public LoadWiffScanSpecifyRangeDlg(boolean theSpecifyRangeFromInnerPanel) {
            super(LoadWiffScanDialog.this.itsTopFrame, MenuBundle.getValue("SPECIFY_RANGE"));
            isSpecifyRangeFromInnerPanel = theSpecifyRangeFromInnerPanel;
            setModal(true);
            initializeComponents();
            setLayout();
            this.pack();
        }

        protected void initializeComponents() {
            super.initializeComponents();

            try {

                if (isSpecifyRangeFromInnerPanel) {
                    // Enables each MS-level choice only if the file has scans of that level, or
                    // any file has them when the dialog covers all files.
                    itsIsEnableMSDataRbt = itsFileMSDataList.get(getFileIndexOfTab(itsTabbedPane.getSelectedIndex()));
                    itsIsEnableMSMSDataRbt = itsFileMSMSDataList.get(getFileIndexOfTab(itsTabbedPane.getSelectedIndex()));
                    itsIsEnableAllMSDataRbt = (itsIsEnableMSDataRbt && itsIsEnableMSMSDataRbt);

                } else {
                    itsIsEnableMSDataRbt = itsFileMSDataList.contains(true);
                    itsIsEnableMSMSDataRbt = itsFileMSMSDataList.contains(true);
                    itsIsEnableAllMSDataRbt = (itsIsEnableMSDataRbt && itsIsEnableMSMSDataRbt);
                }

                itsMSDataRadioButton = new JRadioButton(MenuBundle.getValue("MS_DATA"));
                itsMSDataRadioButton.setMnemonic('M');
                // Choosing MS data enables only the MS filter boxes, checks the MS intensity box
                // and sets its threshold back to 0.01, while the MS/MS boxes are unchecked and
                // disabled.
                itsMSDataRadioButton.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent theActionEvent) {
                        itsMSMByZRangeCheckBox.setEnabled(true);
                        itsMSIntensityCheckBox.setEnabled(true);
                        itsMSIntensityCheckBox.setSelected(true);

                        itsMSMSMByZRangeCheckBox.setSelected(false);
                        itsMSMSMByZRangeCheckBox.setEnabled(false);
                        itsMSMSIntensityCheckBox.setSelected(false);
                        itsMSMSIntensityCheckBox.setEnabled(false);

                        try {
                            // setValue may throw TKOutOfRangeException. It is only printed, and
                            // the field keeps its previous value.
                            itsMSIntensityDoubleField.setValue(0.01d);
                        } catch (TKOutOfRangeException theTkOutOfRangeException) {
                            theTkOutOfRangeException.printStackTrace();
                        }
                    }

                });

                itsMSMSDataRadioButton = new JRadioButton(MenuBundle.getValue("MSMS_DATA"));
                itsMSMSDataRadioButton.setMnemonic('D');
                // The MS/MS choice mirrors the MS choice for the level 2 filter boxes.
                itsMSMSDataRadioButton.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent theActionEvent) {
                        itsMSMSMByZRangeCheckBox.setEnabled(true);
                        itsMSMSIntensityCheckBox.setEnabled(true);
                        itsMSMSIntensityCheckBox.setSelected(true);

                        itsMSMByZRangeCheckBox.setSelected(false);
                        itsMSMByZRangeCheckBox.setEnabled(false);
                        itsMSIntensityCheckBox.setSelected(false);
                        itsMSIntensityCheckBox.setEnabled(false);

                        try {
                            itsMSMSIntensityDoubleField.setValue(0.01d);

                        } catch (TKOutOfRangeException theTkOutOfRangeException) {
                            theTkOutOfRangeException.printStackTrace();
                        }
                    }

                });

                itsAllMSLevelRadioButton = new JRadioButton(MenuBundle.getValue("ALL_MS_LEVELS_LBL"));
                itsAllMSLevelRadioButton.setMnemonic('A');
                // Choosing all levels enables both filter sets and resets both thresholds to 0.01.
                // The m/z range boxes keep their checked state.
                itsAllMSLevelRadioButton.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent theActionEvent) {
                        itsMSMByZRangeCheckBox.setEnabled(true);
                        itsMSIntensityCheckBox.setEnabled(true);
                        itsMSIntensityCheckBox.setSelected(true);

                        itsMSMSMByZRangeCheckBox.setEnabled(true);
                        itsMSMSIntensityCheckBox.setEnabled(true);
                        itsMSMSIntensityCheckBox.setSelected(true);
                        try {
                            itsMSIntensityDoubleField.setValue(0.01d);
                            itsMSMSIntensityDoubleField.setValue(0.01d);
                            
                        } catch (TKOutOfRangeException theTkOutOfRangeException) {
                            theTkOutOfRangeException.printStackTrace();
                        }

                    }

                });

                // The group keeps at most one MS level choice selected.
                ButtonGroup aButtonGroup = new ButtonGroup();
                aButtonGroup.add(itsMSDataRadioButton);
                aButtonGroup.add(itsMSMSDataRadioButton);
                aButtonGroup.add(itsAllMSLevelRadioButton);

                /** Enabling/disabling as per selected file. */
                itsMSDataRadioButton.setEnabled(itsIsEnableMSDataRbt);
                itsMSMSDataRadioButton.setEnabled(itsIsEnableMSMSDataRbt);
                itsAllMSLevelRadioButton.setEnabled(itsIsEnableAllMSDataRbt);

                // Every range field starts disabled and is enabled by its own check box.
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
                itsRetentionTimeCheckBox.setMnemonic('E');
                itsRetentionTimeCheckBox.addItemListener(new ItemListener() {

                    // Checking the retention time box enables its fields and the
                    // ignore-when-missing box.
                    public void itemStateChanged(ItemEvent theItemEvent) {
                        if (((JCheckBox) theItemEvent.getSource()).isSelected()) {
                            itsRetentionTimeFromField.setEnabled(true);
                            itsRetentionTimeFromField.grabFocus();
                            itsRetentionTimeToField.setEnabled(true);
                            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
                        } else {
                            itsRetentionTimeFromField.setEnabled(false);
                            // Unchecking clears the text, so an old range is not reused when the
                            // box is checked again.
                            itsRetentionTimeFromField.setText("");
                            itsRetentionTimeToField.setEnabled(false);
                            itsRetentionTimeToField.setText("");
                            // The "ignore when missing" box stays usable while either retention
                            // time or precursor m/z is checked.
                            if (!itsPrecursorMByZCheckBox.isSelected()) {
                                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                                itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
                            }
                        }
                    }
                });

                itsScanNoCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO") + ":");
                itsScanNoCheckBox.setMnemonic('S');
                itsScanNoCheckBox.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent theItemEvent) {
                        if (((JCheckBox) theItemEvent.getSource()).isSelected()) {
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
                itsPrecursorMByZCheckBox.setMnemonic('P');
                itsPrecursorMByZCheckBox.addItemListener(new ItemListener() {

                    // Checking the precursor m/z box enables its fields and the
                    // ignore-when-missing box.
                    public void itemStateChanged(ItemEvent theItemEvent) {
                        if (((JCheckBox) theItemEvent.getSource()).isSelected()) {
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

                // Starts disabled. It becomes usable only while retention time or precursor m/z is
                // checked.
                itsIgnoreRTPrecursorMZCheckBox = new JCheckBox(
                        MenuBundle.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_CHECK_BOX_LBL"));
                itsIgnoreRTPrecursorMZCheckBox.setMnemonic('G');

                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);

                itsMSMByZRangeCheckBox = new JCheckBox(MenuBundle.getValue("CHART_MBYZ_RANGE"));
                itsMSMByZRangeCheckBox.setMnemonic('Z');
                itsMSMByZRangeCheckBox.addItemListener(new ItemListener() {

                    // Unchecking clears both MS bounds. setValues then stores no MS m/z range for
                    // this choice.
                    public void itemStateChanged(ItemEvent theItemEvent) {
                        if (((JCheckBox) theItemEvent.getSource()).isSelected()) {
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
                itsMSMSMByZRangeCheckBox.setMnemonic('R');
                itsMSMSMByZRangeCheckBox.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent theItemEvent) {
                        if (((JCheckBox) theItemEvent.getSource()).isSelected()) {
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

                itsMSIntensityCheckBox = new JCheckBox(MenuBundle.getValue("INTENSITY") + " >=");
                itsMSIntensityCheckBox.setMnemonic('I');
                itsMSIntensityCheckBox.addItemListener(new ItemListener() {

                    // The intensity threshold field is usable only while its box is checked.
                    // Unchecking clears its text.
                    public void itemStateChanged(ItemEvent theItemEvent) {
                        if (((JCheckBox) theItemEvent.getSource()).isSelected()) {
                            itsMSIntensityDoubleField.setEnabled(true);
                            itsMSIntensityDoubleField.grabFocus();
                        } else {
                            itsMSIntensityDoubleField.setEnabled(false);
                            itsMSIntensityDoubleField.setText("");
                        }
                    }
                });

                itsMSMSIntensityCheckBox = new JCheckBox(MenuBundle.getValue("INTENSITY") + " >=");
                itsMSMSIntensityCheckBox.setMnemonic('N');
                itsMSMSIntensityCheckBox.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent theItemEvent) {
                        if (((JCheckBox) theItemEvent.getSource()).isSelected()) {
                            itsMSMSIntensityDoubleField.setEnabled(true);
                            itsMSMSIntensityDoubleField.grabFocus();
                        } else {
                            itsMSMSIntensityDoubleField.setEnabled(false);
                            itsMSMSIntensityDoubleField.setText("");
                        }
                    }
                });

                itsMSMByZFromDoubleField = new DoubleField();
                itsMSMByZFromDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSMByZFromDoubleField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsMSMByZFromDoubleField.setEnabled(false);

                itsMSMByZToDoubleField = new DoubleField();
                itsMSMByZToDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSMByZToDoubleField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsMSMByZToDoubleField.setEnabled(false);

                itsMSMSMByZFromDoubleField = new DoubleField();
                itsMSMSMByZFromDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSMSMByZFromDoubleField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsMSMSMByZFromDoubleField.setEnabled(false);

                itsMSMSMByZToDoubleField = new DoubleField();
                itsMSMSMByZToDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSMSMByZToDoubleField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsMSMSMByZToDoubleField.setEnabled(false);

                itsMSIntensityDoubleField = new DoubleField();
                itsMSIntensityDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSIntensityDoubleField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsMSIntensityDoubleField.setEnabled(false);
                // The intensity threshold starts at 0.01 for both MS levels.
                itsMSIntensityDoubleField.setDefaultValue(0.01);
                itsMSIntensityDoubleField.setValue(0.01);

                itsMSMSIntensityDoubleField = new DoubleField();
                itsMSMSIntensityDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSMSIntensityDoubleField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsMSMSIntensityDoubleField.setEnabled(false);
                itsMSMSIntensityDoubleField.setDefaultValue(0.01);
                itsMSMSIntensityDoubleField.setValue(0.01);

                // Both intensity boxes start checked. The radio click below then unchecks and
                // disables the set that does not apply.
                itsMSIntensityCheckBox.setSelected(true);
                itsMSMSIntensityCheckBox.setSelected(true);
                
				// doClick runs the radio listener, which enables the matching filter boxes and
				// sets their intensity to 0.01. This is the starting state of the dialog. If
				// neither level is present, the MS/MS button is clicked even though it is
				// disabled.
				if (itsIsEnableAllMSDataRbt)
					itsAllMSLevelRadioButton.doClick();
				else if (itsIsEnableMSDataRbt) {
					itsMSDataRadioButton.doClick();
				} else {
					itsMSMSDataRadioButton.doClick();
				}

            } catch (Exception theException) {
                theException.printStackTrace();
            }
        }

        /**
         * Stacks, from top to bottom: the MS level choice, the scan check criteria, the MS filter,
         * the MS/MS filter, and then OK and Cancel.
         */
        protected void setLayout() {
            JPanel aMSLevelRadioButtonPanel = new JPanel(new GridLayout(1, 3));
            aMSLevelRadioButtonPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle
                    .getValue("SELECT_SCANS_FROM_LBL")));
            aMSLevelRadioButtonPanel.add(itsMSDataRadioButton);
            aMSLevelRadioButtonPanel.add(itsMSMSDataRadioButton);
            aMSLevelRadioButtonPanel.add(itsAllMSLevelRadioButton);

            JPanel aRetentionTimePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aRetentionTimePanel.add(itsRetentionTimeFromField);
            aRetentionTimePanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
            aRetentionTimePanel.add(itsRetentionTimeToField);

            JPanel aScanNoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aScanNoPanel.add(itsScanNoFromIntegerField);
            aScanNoPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
            aScanNoPanel.add(itsScanNoToIntegerField);

            JPanel aPrecursorMzPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aPrecursorMzPanel.add(itsPrecursorMByZFromField);
            aPrecursorMzPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
            aPrecursorMzPanel.add(itsPrecursorMByZToField);

            JPanel aRTScanNoPrecMZPanel = new JPanel(new GridLayout(3, 2));
            aRTScanNoPrecMZPanel.add(itsRetentionTimeCheckBox);
            aRTScanNoPrecMZPanel.add(aRetentionTimePanel);
            aRTScanNoPrecMZPanel.add(itsScanNoCheckBox);
            aRTScanNoPrecMZPanel.add(aScanNoPanel);
            aRTScanNoPrecMZPanel.add(itsPrecursorMByZCheckBox);
            aRTScanNoPrecMZPanel.add(aPrecursorMzPanel);

            JPanel aIgnoreRTPrecursorMZChkBxPanel = new JPanel(new BorderLayout());
            aIgnoreRTPrecursorMZChkBxPanel.add(itsIgnoreRTPrecursorMZCheckBox, BorderLayout.WEST);

            JPanel aCheckScansPanel = new JPanel();
            aCheckScansPanel.setLayout(new BoxLayout(aCheckScansPanel, BoxLayout.Y_AXIS));
            aCheckScansPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHECK_SCANS_LBL")));
            aCheckScansPanel.add(aRTScanNoPrecMZPanel);
            aCheckScansPanel.add(aIgnoreRTPrecursorMZChkBxPanel);

            JPanel aMSMByZFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aMSMByZFloatFieldsPanel.add(itsMSMByZFromDoubleField);
            aMSMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
            aMSMByZFloatFieldsPanel.add(itsMSMByZToDoubleField);

            JPanel aMSIntensityIntegerFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aMSIntensityIntegerFieldPanel.add(itsMSIntensityDoubleField);

            JPanel aMSDataFilterPanel = new JPanel(new GridLayout(2, 2));
            aMSDataFilterPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("MS_DATA_FILTER_LBL")));
            aMSDataFilterPanel.add(itsMSMByZRangeCheckBox);
            aMSDataFilterPanel.add(aMSMByZFloatFieldsPanel);
            aMSDataFilterPanel.add(itsMSIntensityCheckBox);
            aMSDataFilterPanel.add(aMSIntensityIntegerFieldPanel);

            JPanel aMSMSMByZFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aMSMSMByZFloatFieldsPanel.add(itsMSMSMByZFromDoubleField);
            aMSMSMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
            aMSMSMByZFloatFieldsPanel.add(itsMSMSMByZToDoubleField);

            JPanel aMSMSIntensityIntegerFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aMSMSIntensityIntegerFieldPanel.add(itsMSMSIntensityDoubleField);

            JPanel aMSMSDataFilterPanel = new JPanel(new GridLayout(2, 2));
            aMSMSDataFilterPanel
                    .setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("MSMS_DATA_FILTER_LBL")));
            aMSMSDataFilterPanel.add(itsMSMSMByZRangeCheckBox);
            aMSMSDataFilterPanel.add(aMSMSMByZFloatFieldsPanel);
            aMSMSDataFilterPanel.add(itsMSMSIntensityCheckBox);
            aMSMSDataFilterPanel.add(aMSMSIntensityIntegerFieldPanel);

            JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            aButtonPanel.add(itsOkBtn);
            aButtonPanel.add(itsCancelBtn);

            JPanel aMainDlgPanel = new JPanel();
            aMainDlgPanel.setLayout(new BoxLayout(aMainDlgPanel, BoxLayout.Y_AXIS));
            aMainDlgPanel.add(aMSLevelRadioButtonPanel);
            aMainDlgPanel.add(aCheckScansPanel);
            aMainDlgPanel.add(aMSDataFilterPanel);
            aMainDlgPanel.add(aMSMSDataFilterPanel);
            aMainDlgPanel.add(aButtonPanel);

            add(aMainDlgPanel);
        }

        /**
         * Only the OK command is handled in this method.
         */
        protected void actions(ActionEvent theActionEvent) {
            if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
                try {
                    boolean aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected();
                    boolean aIsScanNoSelected = itsScanNoCheckBox.isSelected();
                    boolean aIsPrecursorMByZSelected = itsPrecursorMByZCheckBox.isSelected();

                    String aValue = "";

                    // Each selected criterion needs both bounds. The first empty one shows a
                    // message, takes the focus and leaves the dialog open.
                    if (aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected) {
                        if (aIsRetentionTimeSelected) {
                            aValue = itsRetentionTimeFromField.getText().trim();

                            // A lone "." counts as empty, because it would not parse as a number.
                            if ((aValue.length() == 0) || (aValue.equals("."))) {
                                JOptionPane.showMessageDialog(itsParentFrame,
                                        MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), PApplication.APP_TITLE,
                                        JOptionPane.ERROR_MESSAGE);
                                itsRetentionTimeFromField.grabFocus();
                                return;
                            }

                            aValue = itsRetentionTimeToField.getText().trim();
                            if ((aValue.length() == 0) || (aValue.equals("."))) {
                                JOptionPane.showMessageDialog(itsParentFrame,
                                        MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), PApplication.APP_TITLE,
                                        JOptionPane.ERROR_MESSAGE);
                                itsRetentionTimeToField.grabFocus();
                                return;
                            }
                        }

                        if (aIsScanNoSelected) {
                            // For scan numbers, only empty text is checked.
                            if (itsScanNoFromIntegerField.getText().trim().length() == 0) {
                                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_SCAN_NO_MSG"),
                                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                                itsScanNoFromIntegerField.grabFocus();
                                return;
                            }

                            if (itsScanNoToIntegerField.getText().trim().length() == 0) {
                                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_SCAN_NO_MSG"),
                                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                                itsScanNoToIntegerField.grabFocus();
                                return;
                            }
                        }

                        if (aIsPrecursorMByZSelected) {
                            aValue = itsPrecursorMByZFromField.getText().trim();
                            if ((aValue.length() == 0) || (aValue.equals("."))) {
                                JOptionPane.showMessageDialog(itsParentFrame,
                                        MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), PApplication.APP_TITLE,
                                        JOptionPane.ERROR_MESSAGE);
                                itsPrecursorMByZFromField.grabFocus();
                                return;
                            }

                            aValue = itsPrecursorMByZToField.getText().trim();
                            if ((aValue.length() == 0) || (aValue.equals("."))) {
                                JOptionPane.showMessageDialog(itsParentFrame,
                                        MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), PApplication.APP_TITLE,
                                        JOptionPane.ERROR_MESSAGE);
                                itsPrecursorMByZToField.grabFocus();
                                return;
                            }
                        }
                    }

                    // The MS m/z bounds are checked and parsed whenever their box is checked, even
                    // if no scan criterion is selected.
                    if (itsMSMByZRangeCheckBox.isSelected()) {
                        aValue = itsMSMByZFromDoubleField.getText().trim();
                        if ((aValue.length() == 0) || (aValue.equals("."))) {
                            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"),
                                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                            itsMSMByZFromDoubleField.grabFocus();
                            return;
                        }

                        aValue = itsMSMByZToDoubleField.getText().trim();
                        if ((aValue.length() == 0) || (aValue.equals("."))) {
                            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"),
                                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                            itsMSMByZToDoubleField.grabFocus();
                            return;
                        }
                        itsMSMByZFromValue = Double.parseDouble(itsMSMByZFromDoubleField.getText().trim());
                        itsMSMByZToValue = Double.parseDouble(itsMSMByZToDoubleField.getText().trim());

                        // Swaps the bounds without a temporary when they were entered in reverse
                        // order. For example, from 500 and to 200 give from 300, then to 500, then
                        // from 200. The same swap is used for each of the ranges below.
                        if (itsMSMByZFromValue > itsMSMByZToValue) {
                            itsMSMByZFromValue = itsMSMByZFromValue - itsMSMByZToValue;
                            itsMSMByZToValue = itsMSMByZToValue + itsMSMByZFromValue;
                            itsMSMByZFromValue = itsMSMByZToValue - itsMSMByZFromValue;
                        }
                    }

                    // Only emptiness is checked here. setValues parses the value later.
                    if (itsMSIntensityCheckBox.isSelected()) {
                        aValue = itsMSIntensityDoubleField.getText().trim();
                        if ((aValue.length() == 0) || (aValue.equals("."))) {
                            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_INTENSITY_MSG"),
                                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                            itsMSIntensityDoubleField.grabFocus();
                            return;
                        }
                    }

                    if (itsMSMSMByZRangeCheckBox.isSelected()) {
                        aValue = itsMSMSMByZFromDoubleField.getText().trim();
                        if ((aValue.length() == 0) || (aValue.equals("."))) {
                            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"),
                                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                            itsMSMSMByZFromDoubleField.grabFocus();
                            return;
                        }

                        aValue = itsMSMSMByZToDoubleField.getText().trim();
                        if ((aValue.length() == 0) || (aValue.equals("."))) {
                            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"),
                                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                            itsMSMSMByZToDoubleField.grabFocus();
                            return;
                        }

                        itsMSMSMByZFromValue = Double.parseDouble(itsMSMSMByZFromDoubleField.getText().trim());
                        itsMSMSMByZToValue = Double.parseDouble(itsMSMSMByZToDoubleField.getText().trim());

                        if (itsMSMSMByZFromValue > itsMSMSMByZToValue) {
                            itsMSMSMByZFromValue = itsMSMSMByZFromValue - itsMSMSMByZToValue;
                            itsMSMSMByZToValue = itsMSMSMByZToValue + itsMSMSMByZFromValue;
                            itsMSMSMByZFromValue = itsMSMSMByZToValue - itsMSMSMByZFromValue;
                        }
                    }

                    if (itsMSMSIntensityCheckBox.isSelected()) {
                        aValue = itsMSMSIntensityDoubleField.getText().trim();
                        if ((aValue.length() == 0) || (aValue.equals("."))) {
                            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_INTENSITY_MSG"),
                                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                            itsMSMSIntensityDoubleField.grabFocus();
                            return;
                        }
                    }

                    // Row checking runs only when at least one of the three criteria is selected.
                    // The m/z and intensity filters are stored in any case by setValues below.
                    if (aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected) {

                        // -1 marks a bound that is not in use. Each bound is read only when its
                        // criterion is selected.
                        double aRetentionTimeFromValue = -1, aRetentionTimeToValue = -1, aPrecursorMzFromValue = -1, aPrecursorMzToValue = -1;
                        int aScanNoFromValue = -1, aScanNoToValue = -1;

                        if (aIsRetentionTimeSelected) {
                            aRetentionTimeFromValue = Double.parseDouble(itsRetentionTimeFromField.getText().trim());
                            aRetentionTimeToValue = Double.parseDouble(itsRetentionTimeToField.getText().trim());

                            if (aRetentionTimeFromValue > aRetentionTimeToValue) {
                                aRetentionTimeFromValue = aRetentionTimeFromValue - aRetentionTimeToValue;
                                aRetentionTimeToValue = aRetentionTimeToValue + aRetentionTimeFromValue;
                                aRetentionTimeFromValue = aRetentionTimeToValue - aRetentionTimeFromValue;
                            }
                        }

                        if (aIsScanNoSelected) {
                            aScanNoFromValue = Integer.parseInt(itsScanNoFromIntegerField.getText().trim());
                            aScanNoToValue = Integer.parseInt(itsScanNoToIntegerField.getText().trim());

                            if (aScanNoFromValue > aScanNoToValue) {
                                aScanNoFromValue = aScanNoFromValue - aScanNoToValue;
                                aScanNoToValue = aScanNoToValue + aScanNoFromValue;
                                aScanNoFromValue = aScanNoToValue - aScanNoFromValue;
                            }
                        }

                        if (aIsPrecursorMByZSelected) {
                            aPrecursorMzFromValue = Double.parseDouble(itsPrecursorMByZFromField.getText().trim());
                            aPrecursorMzToValue = Double.parseDouble(itsPrecursorMByZToField.getText().trim());

                            if (aPrecursorMzFromValue > aPrecursorMzToValue) {
                                aPrecursorMzFromValue = aPrecursorMzFromValue - aPrecursorMzToValue;
                                aPrecursorMzToValue = aPrecursorMzToValue + aPrecursorMzFromValue;
                                aPrecursorMzFromValue = aPrecursorMzToValue - aPrecursorMzFromValue;
                            }
                        }

                        JTable[] aTableArray;
                        // These are model indexes, since the model is read directly: 2 is the scan
                        // number, 3 the retention time, 4 the MS level and 5 the precursor m/z.
                        int aSelectScanColIndex = LoadWiffScanDialog.SELECTION_COL_NO;
                        int aRetentionTimeColIndex = 3;
                        int aScanNoColIndex = 2;
                        int aPrecursorMByZColIndex = 5;
                        int aMSLevelColIndex = 4;

                        if (!isSpecifyRangeFromInnerPanel) {
                            // Loops over the outer tabs, so files without a tab are skipped.
                            for (int aTabIndex = 0; aTabIndex < itsTabbedPane.getTabCount(); aTabIndex++) {
                                aTableArray = (JTable[]) itsTableArrayList.get(getFileIndexOfTab(aTabIndex));
                                for (int aInnerSelTab = 0; aInnerSelTab < aTableArray.length; aInnerSelTab++) {
                                    PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab]
                                            .getModel();
                                    for (int i = 0; i < aModel.getRowCount(); i++) {
                                        // Only unchecked rows are tested, so this dialog adds to
                                        // the current selection and never clears a check.
                                        if (!((Boolean) aModel.getValueAt(i, aSelectScanColIndex)).booleanValue()) {
                                            boolean aIsScanToBeChecked = true;
                                            if (!itsAllMSLevelRadioButton.isSelected()) {
                                                int aMSLevel = (Integer) aModel.getValueAt(i, aMSLevelColIndex);

                                                // With a single MS level chosen, rows of any other
                                                // level are left unchecked.
                                                if ((itsMSDataRadioButton.isSelected() && aMSLevel != 1)
                                                        || (itsMSMSDataRadioButton.isSelected() && aMSLevel != 2)) {
                                                    aIsScanToBeChecked = false;
                                                }
                                            }

                                            if (aIsRetentionTimeSelected == true && aIsScanToBeChecked) {
                                                aValue = (String) aModel.getValueAt(i, aRetentionTimeColIndex);
                                                // A blank retention time passes the test unless the
                                                // ignore box is checked, in which case the row is
                                                // left out. Blank precursor m/z below follows the
                                                // same rule.
                                                if (!aValue.equals("")) {
                                                    // Both ends are inclusive. For example, with a range
                                                    // of 10 to 20, a retention time of 20.0 passes and
                                                    // 20.5 does not.
                                                    if (!(Double.parseDouble(aValue) >= aRetentionTimeFromValue)
                                                            || !(Double.parseDouble(aValue) <= aRetentionTimeToValue)) {
                                                        aIsScanToBeChecked = false;
                                                    }
                                                } else if (itsIgnoreRTPrecursorMZCheckBox.isSelected()) {
                                                    aIsScanToBeChecked = false;
                                                }
                                            }

                                            if (aIsScanNoSelected && aIsScanToBeChecked) {
                                                aValue = (String) aModel.getValueAt(i, aScanNoColIndex);
                                                // The range is inclusive at both ends.
                                                if (!(Integer.parseInt(aValue) >= aScanNoFromValue)
                                                        || !(Integer.parseInt(aValue) <= aScanNoToValue)) {
                                                    aIsScanToBeChecked = false;
                                                }
                                            }

                                            if (aIsPrecursorMByZSelected && aIsScanToBeChecked) {
                                                aValue = (String) aModel.getValueAt(i, aPrecursorMByZColIndex);
                                                if (!aValue.equals("")) {
                                                    if (!(Double.parseDouble(aValue) >= aPrecursorMzFromValue)
                                                            || !(Double.parseDouble(aValue) <= aPrecursorMzToValue)) {
                                                        aIsScanToBeChecked = false;
                                                    }
                                                } else if (itsIgnoreRTPrecursorMZCheckBox.isSelected()) {
                                                    aIsScanToBeChecked = false;
                                                }
                                            }

                                            if (aIsScanToBeChecked) {
                                                // The checked value is written through the model, as
                                                // a Boolean object.
                                                aModel.setValueAt(true, i, aSelectScanColIndex);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Same tests as above, limited to the tables of the selected file.
                            aTableArray = (JTable[]) itsTableArrayList.get(getFileIndexOfTab(itsTabbedPane.getSelectedIndex()));
                            for (int aInnerSelTab = 0; aInnerSelTab < aTableArray.length; aInnerSelTab++) {
                                PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab].getModel();
                                for (int i = 0; i < aModel.getRowCount(); i++) {
                                    if (!((Boolean) aModel.getValueAt(i, aSelectScanColIndex)).booleanValue()) {
                                        boolean aIsScanToBeChecked = true;
                                        if (!itsAllMSLevelRadioButton.isSelected()) {
                                            int aMSLevel = (Integer) aModel.getValueAt(i, aMSLevelColIndex);

                                            if ((itsMSDataRadioButton.isSelected() && aMSLevel != 1)
                                                    || (itsMSMSDataRadioButton.isSelected() && aMSLevel != 2)) {
                                                aIsScanToBeChecked = false;
                                            }
                                        }

                                        if (aIsRetentionTimeSelected == true && aIsScanToBeChecked) {
                                            aValue = (String) aModel.getValueAt(i, aRetentionTimeColIndex);
                                            if (!aValue.equals("")) {
                                                if (!(Double.parseDouble(aValue) >= aRetentionTimeFromValue)
                                                        || !(Double.parseDouble(aValue) <= aRetentionTimeToValue)) {
                                                    aIsScanToBeChecked = false;
                                                }
                                            } else if (itsIgnoreRTPrecursorMZCheckBox.isSelected()) {
                                                aIsScanToBeChecked = false;
                                            }
                                        }

                                        if (aIsScanNoSelected && aIsScanToBeChecked) {
                                            aValue = (String) aModel.getValueAt(i, aScanNoColIndex);
                                            if (!(Integer.parseInt(aValue) >= aScanNoFromValue)
                                                    || !(Integer.parseInt(aValue) <= aScanNoToValue)) {
                                                aIsScanToBeChecked = false;
                                            }
                                        }

                                        if (aIsPrecursorMByZSelected && aIsScanToBeChecked) {
                                            aValue = (String) aModel.getValueAt(i, aPrecursorMByZColIndex);
                                            if (!aValue.equals("")) {
                                                if (!(Double.parseDouble(aValue) >= aPrecursorMzFromValue)
                                                        || !(Double.parseDouble(aValue) <= aPrecursorMzToValue)) {
                                                    aIsScanToBeChecked = false;
                                                }
                                            } else if (itsIgnoreRTPrecursorMZCheckBox.isSelected()) {
                                                aIsScanToBeChecked = false;
                                            }
                                        }

                                        if (aIsScanToBeChecked) {
                                            aModel.setValueAt(true, i, aSelectScanColIndex);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The params are stored by the file position of each outer tab, as
                    // getSelDataListMap reads them back by file position.
                    if (!isSpecifyRangeFromInnerPanel) {
                        for (int aTabIndex = 0; aTabIndex < itsTabbedPane.getTabCount(); aTabIndex++) {
                            setValues(aTabIndex);
                        }
                    } else {
                        setValues(itsTabbedPane.getSelectedIndex());
                    }
                    // Closes only after every check has passed. Any early return above leaves the
                    // dialog open for correction.
                    this.dispose();

                } catch (Exception theException) {
                    // A parse failure is only printed, and the dialog stays open.
                    theException.printStackTrace();
                }
            }
        }

        /**
         * Builds new parameters from the check boxes and stores them in the given slot, replacing
         * any earlier choice.
         */
        private void setValues(int theSelectedIndex) {
            // A new object on every call, so a slot never shares state with the constructor's
            // default.
            LoadScansSpecifyRangeParams aLoadScansSpecifyRangeParams = new LoadScansSpecifyRangeParams();

            if (itsMSMByZRangeCheckBox.isSelected()) {
                aLoadScansSpecifyRangeParams.setIsMSMByZRange(true);
                aLoadScansSpecifyRangeParams.setMSMByZFromValue(itsMSMByZFromValue);
                aLoadScansSpecifyRangeParams.setMSMByZToValue(itsMSMByZToValue);
            }

            if (itsMSIntensityCheckBox.isSelected()) {
                aLoadScansSpecifyRangeParams.setIsMSIntensity(true);
                // The text is parsed directly. An empty field throws, and the OK handler only
                // prints the exception, so the dialog stays open.
                aLoadScansSpecifyRangeParams.setMSIntensityValue(Double.parseDouble(itsMSIntensityDoubleField.getText()));
            } else {
                aLoadScansSpecifyRangeParams.setIsMSIntensity(false);
            }

            if (itsMSMSMByZRangeCheckBox.isSelected()) {
                aLoadScansSpecifyRangeParams.setIsMSMSMByZRange(true);
                aLoadScansSpecifyRangeParams.setMSMSMByZFromValue(itsMSMSMByZFromValue);
                aLoadScansSpecifyRangeParams.setMSMSMByZToValue(itsMSMSMByZToValue);
            }

            if (itsMSMSIntensityCheckBox.isSelected()) {
                aLoadScansSpecifyRangeParams.setIsMSMSIntensity(true);
                aLoadScansSpecifyRangeParams.setMSMSIntensityValue(Double.parseDouble(itsMSMSIntensityDoubleField
                        .getText()));
            } else {
                aLoadScansSpecifyRangeParams.setIsMSMSIntensity(false);
            }
            // The outer tab index is turned into the file position that getSelDataListMap reads
            // by.
            itsLoadScansSpecifyRangeParamsArray[getFileIndexOfTab(theSelectedIndex)] = aLoadScansSpecifyRangeParams;
        }

    }

    /**
     * Writes the selected scans of each file to a text file in the output folder.
     * 
     * @param theSelectedDataMap
     */
    private void createSelectedFiles_SampleTxtFile(Map<String, List<String>> theSelectedDataMap) {

        Iterator aSelectedFileMapIterator = theSelectedDataMap.keySet().iterator();

        // The path is the working directory, then the OUTPUT_FOLDER_NAME text, then the file name
        // plus "_Selected.txt". FileWriter replaces any existing file of that name.
        String aUserDir = System.getProperty("user.dir");
        String aFileSeparator = System.getProperty("file.separator");
        String aOutputFolderName = MenuBundle.getValue("OUTPUT_FOLDER_NAME");

        while (aSelectedFileMapIterator.hasNext()) {

            String aWiffFileName = aSelectedFileMapIterator.next().toString().trim();
            String aOutputTxtFilePath = aUserDir + aFileSeparator + aOutputFolderName + aFileSeparator;
            aOutputTxtFilePath += aWiffFileName + "_Selected";

            aOutputTxtFilePath += ".txt";
            FileWriter aFileWriter;
            BufferedWriter aBufferedWriter;

            try {

                aFileWriter = new FileWriter(new File(aOutputTxtFilePath));
                aBufferedWriter = new BufferedWriter(aFileWriter);

                List<String> aSelectedFileDataList = theSelectedDataMap.get(aWiffFileName);

                // A header line comes first, then one comma-separated line per entry with sample,
                // cycle, experiment and scan.
                aBufferedWriter.write("Sample" + "\t" + "Cycle No." + "\t" + "Experiment No." + "\t" + "Scan No." + "\n");
                for (int i = 0; i < aSelectedFileDataList.size(); i++) {
                    String aStartParam = aSelectedFileDataList.get(i).toString();

                    // Tokens follow the encoding from getSelDataListMap: sample, cycle,
                    // experiment, retention time, MS level, scan, m/z, charge. The last two are
                    // not read.
                    StringTokenizer aParamTokenizer = new StringTokenizer(aStartParam, "_");

                    int aSampleNo = Integer.parseInt(aParamTokenizer.nextToken());
                    int aCycleNo = Integer.parseInt(aParamTokenizer.nextToken());
                    // The experiment number is written one lower than in the table; for example,
                    // an entry with experiment 2 is written as 1. The retention time and MS level
                    // tokens are skipped.
                    int aExperimentNo = Integer.parseInt(aParamTokenizer.nextToken()) - 1;
                    aParamTokenizer.nextToken();
                    aParamTokenizer.nextToken();
                    int aScanNo = Integer.parseInt(aParamTokenizer.nextToken());

                    // For example, the entry "1_3_2_1.25_2_17_650.3_2" is written as "1,3,1,17".
                    aBufferedWriter.write(aSampleNo + "," + aCycleNo + "," + aExperimentNo + "," + aScanNo + "\n");

                    // The counter is never reset here, so it adds up across every Load click in
                    // the life of the dialog.
                    itsSelectedScanCount++;
                }
                aFileWriter.flush();
                aBufferedWriter.flush();
                aFileWriter.close();
                aBufferedWriter.close();
            } catch (Exception e) {
            }
        }

    }

    public int getSelectedScanCount() {

        return itsSelectedScanCount;
    }

    public boolean isAnySelectedWiffFileAlreadyLoaded() {

        return itsIsAnyWiffFileAlreadyLoaded;
    }

    /**
     * Null until getSelectedScanDataMap has run.
     */
    public Map geFileNameSampleScanNoMap() {

        return itsFileNameSampleNameScanNoErrorMap;
    }

    /**
     * Sort-header support is added only for project nodes that are not structure or glycopeptide
     * nodes. It must run before columns 0 and 1 are removed, so that every model column gets a
     * renderer.
     */
    public void setTableHeaderProperties(JTable theTable) {

        // If structure or glycopeptide node is selected then we are not adding header
        // listener and renderer.
        if (!isGlycoPeptideNodeSelected && !isStructueNodeSelected) {
            theTable.getTableHeader().setReorderingAllowed(false);
            ((PDefaultTableModel) theTable.getModel()).addHeaderListener(theTable.getTableHeader());
            SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel) theTable.getModel()).getHeaderRenderer();
            // Covers every model column, giving each header the shared renderer and a down and up
            // arrow image pair.
            for (int i = 0; i < theTable.getModel().getColumnCount(); i++) {
                theTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
                aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
            }
        }
    }

    private JPanel createTopPanel() {
        // A new LoadProfileParameters supplies the charge and m/z limits for both fields.
        LoadProfileParameters aGSParam = new LoadProfileParameters();

        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BorderLayout());
        aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("APPLY_PANEL_BORDER_LBL")));
        try {
            // One size is shared by both fields, the Apply button and the spacer.
            Dimension aTxtFldDimension = new Dimension(70, 20);

            itsApplyButton = new JButton(MenuBundle.getValue("APPLY_BTN_LABEL"));
            itsApplyButton.setMnemonic('Y');
            itsApplyButton.addActionListener(itsBtnListener);
            itsApplyButton.setPreferredSize(aTxtFldDimension);

            // The charge field is bounded by the charge-state limits and the m/z field by the m/z
            // limits of LoadProfileParameters. Empty text is allowed and means "leave as is".
            itsChargedStateTextFld = new IntegerField(aGSParam.getChargeStateMin(), aGSParam.getChargeStateMin(), aGSParam.getChargeStateMax(),
            		aGSParam.getChargeStateMax(),false);
            itsChargedStateTextFld.setText("");
            itsChargedStateTextFld.setPreferredSize(aTxtFldDimension);

            itsPrecursorIonTxtFld = new FloatField(aGSParam.getMYZ_min(),aGSParam.getMYZ_min(), aGSParam.getMYZ_max(),aGSParam.getMYZ_max(), 8);
            itsPrecursorIonTxtFld.setText("");
            itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);

            // The HTML prefix lets the label render any markup in the bundle text.
            itsPrecsrIonLbl = new JLabel("<HTML>" + MenuBundle.getValue("PARENT_ION_MBYZ_DLG") + ":");
            itsPrecsrIonLbl.setDisplayedMnemonic('M');

            itsPrecsrIonLbl.setLabelFor(itsPrecursorIonTxtFld);

            itsChargeStateLbl = new JLabel(MenuBundle.getValue("CHARGE_STATE_LBL") + ":");
            itsChargeStateLbl.setDisplayedMnemonic('G');
            itsChargeStateLbl.setLabelFor(itsChargedStateTextFld);

            // Three cells side by side: the m/z field, the charge field and the Apply button.
            JPanel aTxtPanel = new JPanel(new GridLayout(1, 3));

            JPanel aPrecIonTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

            aPrecIonTxtFldPanel.add(itsPrecsrIonLbl);
            aPrecIonTxtFldPanel.add(itsPrecursorIonTxtFld);

            aTxtPanel.add(aPrecIonTxtFldPanel);

            JPanel aChargeStateTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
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

    public int showDlg() {

        // Get the size of the computer screen
        Dimension aScreensize = Toolkit.getDefaultToolkit().getScreenSize();
        int aScrHeight = (int) aScreensize.getHeight();
        int aScrWidth = (int) aScreensize.getWidth();
        Dimension aDim = this.getSize();
        // Centers the dialog horizontally, shifts it 20 pixels down, and fixes its height at 520
        // while keeping the packed width.
        this.setBounds(aScrWidth / 2 - aDim.width / 2, aScrHeight / 2 - aDim.height / 2 + 20, this.getWidth(), 520);

        return super.showDlg();
    }

    private JPanel createButtonPanel() {

        JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

        // The button's label is also its action command, which actions matches against
        // LOAD_SCAN_LBL.
        itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_LBL"));
        itsLoadScanButton.setMnemonic('L');
        itsLoadScanButton.addActionListener(itsBtnListener);

        itsSelectAllScansProfileButton = new JButton(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
        itsSelectAllScansProfileButton.setMnemonic('N');
        itsSelectAllScansProfileButton.addActionListener(itsBtnListener);

        itsSpecifyRangeOfAllProfilesButton = new JButton(MenuBundle.getValue("SPECIFY_RANGE"));
        itsSpecifyRangeOfAllProfilesButton.setMnemonic('P');
        itsSpecifyRangeOfAllProfilesButton.addActionListener(itsBtnListener);
        // This button shows the same label as the per-tab Specify Range button but sends a
        // different command, so that it covers all files.
        itsSpecifyRangeOfAllProfilesButton.setActionCommand(MenuBundle.getValue("SPECIFY_RANGE_OF_ALL_PROFILES"));

        JPanel aSelScanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aSelScanPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

        // The select-all-scans button sits in its own left panel, shown only in normal mode.
        aSelScanPanel.add(itsSelectAllScansProfileButton);
        if (!isGlycoPeptideNodeSelected && !isStructueNodeSelected) {
            // The Specify Range button for all files is shown only in normal mode.
            aButtonPanel.add(itsSpecifyRangeOfAllProfilesButton);
        }
        aButtonPanel.add(itsLoadScanButton);
        aButtonPanel.add(itsCancelBtn);
        aButtonPanel.add(itsHelpBtn);

        JPanel aBtnPanel = new JPanel();
        aBtnPanel.setLayout(new BoxLayout(aBtnPanel, BoxLayout.X_AXIS));
        if (!isGlycoPeptideNodeSelected && !isStructueNodeSelected) {
            aBtnPanel.add(aSelScanPanel);
        }
        aBtnPanel.add(aButtonPanel);

        return aBtnPanel;

    }

    /**
     * Builds the Specify Range, Select All, Clear All and Reset buttons shown under one sample
     * table. Each call creates a new Select All button in itsSelectAllButton, so the field ends up
     * holding the one made last.
     */
    private JPanel createTabSpecificBtnPanel() {

        JPanel aAllBtnPanel = new JPanel(new BorderLayout());
        JPanel aButtonPanel = new JPanel(new GridLayout(1, 4, 5, 5));
        aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

        itsSelectAllButton = new JButton(MenuBundle.getValue("SELECT_ALL_LBL"));

        JButton aSpecifyRangeButton = new JButton(MenuBundle.getValue("SPECIFY_RANGE"));
        aSpecifyRangeButton.setMnemonic('S');
        aSpecifyRangeButton.addActionListener(itsBtnListener);
        aSpecifyRangeButton.setActionCommand(MenuBundle.getValue("SPECIFY_RANGE"));
        aButtonPanel.add(aSpecifyRangeButton);

        // Its label is its action command, which actions matches against SELECT_ALL_LBL.
        JButton aSelectAllButton = new JButton(MenuBundle.getValue("SELECT_ALL_LBL"));
        aSelectAllButton.setMnemonic('A');
        aSelectAllButton.addActionListener(itsBtnListener);
        aButtonPanel.add(aSelectAllButton);

        // Its label is its action command, which actions matches against LOAD_SCAN_CLEAR_ALL.
        JButton aClearAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
        aClearAllButton.setMnemonic('E');
        aClearAllButton.addActionListener(itsBtnListener);
        aButtonPanel.add(aClearAllButton);

        JPanel aDefaultPanel = new JPanel(new BorderLayout());
        itsResetButton = new JButton(MenuBundle.getValue("RESET"));
        itsResetButton.setMnemonic('R');
        itsResetButton.addActionListener(itsBtnListener);
        // Reset takes the same preferred size as Select All.
        itsResetButton.setPreferredSize(aSelectAllButton.getPreferredSize());
        JPanel aResetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aResetPanel.add(itsResetButton);
        aDefaultPanel.add(aResetPanel);

        JPanel aBtnPanel = new JPanel(new BorderLayout());
        aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
        aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
        aAllBtnPanel.add(aBtnPanel, BorderLayout.EAST);

        return aBtnPanel;
    }

    /**
     * Commits a pending edit in the precursor m/z or charge state column. The
     * view index is two less than the model index, since the first two model
     * columns are removed from the view.
     */
    private void updateCellEditedValue_IfAny(JTable theTable) {
        // An edit in the selection column is left open, since it matches neither editable column.
        int aCol = theTable.isEditing() ? theTable.getEditingColumn() : -1;
        // aCol is a view index. Subtracting 2 maps the model indexes of the editable columns to
        // their view positions.
        if (aCol == EDITABLE_PRECURSOR_ION_COL_INDEX - 2 || aCol == EDITABLE_CHARGE_STATE_COL_INDEX - 2) {
            theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
        }
    }

    /**
     * Text editor for the precursor m/z (type 2) and charge (type 1) cells. It holds the file
     * index and sample index captured when its table was built, so on stop it can write back into
     * that table.
     */
    private class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor {
        PJTextField itsInputField;
        /**
         * 1 makes an integer charge field, and 2 a float m/z field.
         */
        int itsFieldType;
        /**
         * Index of this editor's table within its file's table array.
         */
        int itsTableIndex;
        int itsEditorRow = -1;
        int itsEditorCol = -1;
        /**
         * File position, captured as the size of itsTabbedPaneList while the file was being built.
         * It indexes itsTableArrayList.
         */
        int itsTabIndex;

        JTable[] itsTableArray;

        /**
         * Supplies the charge limits for the charge field.
         */
        LoadProfileParameters aLoadProfileParameters = new LoadProfileParameters();

        private InputTableCellEditor() {
            try {
                itsInputField = new IntegerField();
            } catch (Exception theE) {
                theE.printStackTrace();
            }
        }

        private InputTableCellEditor(int theFieldType, int theTableIndex, int theTabIndex) {
            itsFieldType = theFieldType;
            itsTableIndex = theTableIndex;
            itsTabIndex = theTabIndex;

            try {
                switch (itsFieldType) {
                case 1:
                    // The charge field is bounded by the charge limits from LoadProfileParameters.
                    itsInputField = new IntegerField(aLoadProfileParameters.getChargeStateMin(),
                    		aLoadProfileParameters.getChargeStateMax(), false);
                    break;
                case 2:
                    // The m/z field is bounded by MYZ_MIN and MYZ_MAX.
                    itsInputField = new FloatField(MYZ_MIN, MYZ_MAX, 12);
                    break;
                default:
                    break;
                }
            } catch (Exception theE) {
                theE.printStackTrace();
            }
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
                int colIndex) {
            try {
                // The row and column are view indexes. JTable.setValueAt converts them back, so
                // the value lands in model column 5 or 6 even though those show as view columns 3
                // and 4.
                itsEditorRow = rowIndex;
                itsEditorCol = colIndex;
                // value is the current cell text. Blank cells hold "", not null.
                itsInputField.setText(value.toString());
            } catch (Exception theE) {
                theE.printStackTrace();
            }
            return itsInputField;
        }

        /**
         * Returns the raw text. JTable also reads this value when editing stops and writes it to
         * the edited cell.
         */
        public Object getCellEditorValue() {
            return itsInputField.getText();
        }

        public boolean stopCellEditing() {
            // The table array is looked up again on every stop, by the file position captured at
            // construction.
            itsTableArray = (JTable[]) itsTableArrayList.get(itsTabIndex);
            // The value is written to the model directly, before the base class ends editing. This
            // is what keeps the table through updateCellEditedValue_IfAny.
            itsTableArray[itsTableIndex].setValueAt(itsInputField.getText(), itsEditorRow, itsEditorCol);
            return super.stopCellEditing();
        }
    }

    /**
     * A panel that keeps a reference to the sample table it wraps, so the table can be reached
     * from the panel.
     */
    private class ScanPanel extends JPanel {
        JTable aScanTable;

        public ScanPanel(LayoutManager theLayout, JTable theTable) {
            super(theLayout);
            aScanTable = theTable;
        }

        public JTable getScanTable() {
            return aScanTable;
        }
    }
}
