/*
 * Shows a picker of scans for one or more wiff files: an outer tab per file and an inner tab per
 * sample, each with a table of the sample's scans (cycle, experiment, scan no., retention time, MS
 * level, precursor m/z, charge state and a selection tick). The user ticks rows by hand, with
 * Select All, or through the nested range dialog, and can fill in or restore m/z and charge
 * values. Load Scan turns the ticked rows that are not loaded yet into underscore-joined strings
 * per file, writes one selection text file per file and closes with option 0. The caller then
 * calls getSelectedScanDataMap for each file, which parses per-sample text files and collects
 * profile nos. and errors into fields.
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
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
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
import java.awt.event.KeyEvent;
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

/**
 * Several structures share one position per file: itsTabbedPaneList, itsTableArrayList and
 * itsLoadScansSpecifyRangeParamsArray follow the key order of the selected sample map and get an
 * entry for every file. Outer tab indexes skip files whose samples have no rows at all, so the
 * code turns a tab index into a file position through getFileIndexOfTab before it indexes these
 * structures.
 */
public class LoadWiffScanDialog extends PAbstractDlg
{
    /**
     * Model column of the Boolean selection tick. Each row vector holds ten values: 0 cycle, 1
     * experiment, 2 scan no., 3 retention time, 4 MS level, 5 precursor m/z, 6 charge state, 7
     * selection, 8 original m/z, 9 original charge state. The editable, Apply and Reset columns
     * are written as offsets from this value (5, 6, 8 and 9), so moving the tick column means
     * changing every one of those offsets too.
     */
    private static int SELECTION_COL_NO = 7;

    private int itsScanFileType = 0;

    private String itsScanFilePath;

    /**
     * Table to show the content.
     */
    private JTable[] itsTable;

    /**
     * Scroll Pane
     */
    private JScrollPane[] itsScrollPane;

    // Help index
    private String itsHelpIndex = "";

    /**
     * Load Scan button
     */
    private JButton itsLoadScanButton;

    /**
     * Select all button
     */
    private JButton itsSelectAllButton;

    /**
     * Select all scans of all profiles button
     */
    private JButton itsSelectAllScansProfileButton;

    /**
     * Specify range of all profiles button
     */
    private JButton itsSpecifyRangeOfAllProfilesButton;

    /**
     * Sample map per file name
     */
    private Map itsSampleMap;
    private int[] itsSelSampleArray;
    /**
     * Select Clear All list
     */
    private List itsSelClearList;

    /**
     * Maps an outer tab index to a list of Boolean flags, one per sample of that file, recording
     * whether Select All or Clear All was used. TabbedPaneListener reads it to choose the text of
     * the Select All button. A file without an outer tab gets no entry.
     */
    private Map itsSelClearListMap;
    /**
     * Initial select/clear state of each sample tab.
     */
    private boolean itsCondition = false;

    /**
     * Table Tabbed pane
     */
    private JTabbedPane itsTabbedPane;

    /**
     * Map contaning no.of selected samples corresponding to each file name
     */
    private Map itsSelSampleArrayMap = null;

    /**
     * List containing table tabbed panes.
     */
    private List itsTabbedPaneList;

    /**
     * Folder Location
     */
    private String itsFolderLocation = "";

    /**
     * List containing 2-D table array.
     */
    private List itsTableArrayList;

    /**
     * Map containing data vector to be loaded.
     */
    private Map itsSelDataListMap = null;

    /**
     * list contaning al wiff Error File.
     */
    private List itsWiffErrorList;

    private JButton itsResetButton;

    private JButton itsApplyButton;

    /**
     * Top-panel charge state field whose value Apply copies into the empty charge state cells of
     * the table on screen.
     */
    private IntegerField itsChargedStateTextFld;

    private JLabel itsPrecsrIonLbl;

    /**
     * Top-panel precursor m/z field whose value Apply copies into the empty m/z cells of the table
     * on screen.
     */
    private FloatField itsPrecursorIonTxtFld;

    private JLabel itsChargeStateLbl;

    /**
     * Model indexes of the two value columns the user can edit, 5 for precursor m/z and 6 for
     * charge state. They are computed when the instance is built, from the static value 7.
     */
    private final int EDITABLE_PRECURSOR_ION_COL_INDEX = SELECTION_COL_NO - 2;

    private final int EDITABLE_CHARGE_STATE_COL_INDEX = SELECTION_COL_NO - 1;

    /**
     * Sample index handed to the cell editors that the anonymous JTable's setModel creates. That
     * override runs inside the JTable constructor, before any constructor argument could reach it,
     * so this field must hold the table's index just before each table is built.
     */
    private int itsTableIndex_Temp;

    /**
     * Set to false by getSelDataListMap when a ticked row that is not loaded yet has a precursor
     * m/z below MYZ_MIN. Load Scan sets it back to true before each attempt and shows the m/z and
     * charge state error when it is false.
     */
    private boolean isProfilePrecIon_ChargeState_Validated = true;

    /**
     * True when the project tree selection is a StructureTreeNode. In that mode, and in the
     * glycopeptide mode below, the lookup of loaded scans, the top panel, the per-tab buttons, the
     * range buttons and header sorting are left out, and Load Scan accepts only one scan.
     */
    private boolean isStructueNodeSelected = false;

    private boolean isGlycoPeptideNodeSelected = false;

    /**
     * Set to false by getSelDataListMap when a ticked row that is not loaded yet has a charge
     * state of 0 or less. Load Scan sets it back to true before each attempt.
     */
    private boolean isProfile_ChargeState_Validated = true;
    
    /**
     * Set by getSelectedScanDataMap when a parser reports profiles to add and reports that a
     * selected wiff file was loaded before. This class never sets it back to false.
     */
    private boolean itsIsAnyWiffFileAlreadyLoaded = false;
	
	/**
	 * Lower bound of the precursor m/z cell editor, and the lowest m/z that Load Scan accepts when
	 * it builds the selection strings.
	 */
	private final float MYZ_MIN = 1.0f;
	/**
	 * Upper bound of the precursor m/z cell editor. The selection strings are not checked against
	 * it.
	 */
	public final float MYZ_MAX = 1000000.0f;

    private TopFrame itsTopFrame;

    /*
     * To contain the list of profile no which are selected
     */
    private List itsProfileNoListTobeAdded = null;

    /**
     * Maps a file name to a map from the one-based sample number, as text, to the sample name. It
     * is used only to label empty samples in the wiff error list.
     */
    private Map itsSelSampleArrayNameMap;
    /**
     * Maps a file name to the profile manager's map of scans already loaded, keyed by sample. Rows
     * whose scan no. appears there start ticked and are left out of the selection.
     */
    private Map itsAlreadySelectedFileSampleMap = null;
    /**
     * Maps a file name to the number of its samples that have at least one newly selected scan.
     * getSelDataListMap fills it, and getSelectedScanDataMap runs one parser pass per counted
     * sample.
     */
    private Map<String, Integer> itsFileNameSelectedSamplesCountMap = null;

    // Specify range parameters, one per wiff file.
    private LoadScansSpecifyRangeParams[] itsLoadScansSpecifyRangeParamsArray;

    /**
     * One flag per file, set once the first scan with data at MS level 1 is met. The range dialog
     * reads it to decide whether its MS Data radio button is enabled.
     */
    private List<Boolean> itsFileMSDataList;

    /**
     * Same as the list above for MS level 2. It drives the MSMS Data radio button.
     */
    private List<Boolean> itsFileMSMSDataList;

    /*
     * Per file name, the scan nos. of each sample which could not be parsed.
     */
    Map<String, Map<String, ArrayList<Integer>>> itsFileNameSampleNameScanNoErrorMap = null;

    /**
     * Maps a file name to the number of rows written to its selection text file. It is rebuilt on
     * every Load Scan and stays null before the first one.
     */
    private Map<String, Integer> fileNameTotalScanMap = null;

    // Specify range parameters keyed by file name.
    private Map<String, LoadScansSpecifyRangeParams> itsFileNameLoadScansSpecifyRangeParamsMap;

    /**
     * Constructor.
     */
    public LoadWiffScanDialog(TopFrame theFrame, Map theSelSampleArrayMap,
            Map theSelSampleNameArrayMap, Map theSampleMap,
            String theScanFilePath, int theScanFileType, String theHelpIndex,
            String theFolderLocation)
    {
        super(theFrame, "Select Scan");

        itsTopFrame = theFrame;

        itsSelSampleArrayMap = theSelSampleArrayMap;

        itsProfileNoListTobeAdded = new ArrayList();

        itsSelSampleArrayNameMap = theSelSampleNameArrayMap;

        itsSampleMap = theSampleMap;

        // Option 1 means the dialog was cancelled. It stays 1 until Load Scan passes every check
        // and sets 0; Cancel sets 1 again.
        itsOption = 1;

        itsScanFilePath = theScanFilePath;

        itsScanFileType = theScanFileType;

        itsHelpIndex = theHelpIndex;

        itsFolderLocation = theFolderLocation;

        // Each list gets one entry per file, in the key order of the selected sample map. Outer
        // tab indexes are mapped to these positions through getFileIndexOfTab.
        itsTabbedPaneList = new ArrayList(itsSelSampleArrayMap.size());

        itsTableArrayList = new ArrayList(itsSelSampleArrayMap.size());

        // Filled in initializeComponents only when neither a structure nor a glycopeptide node is
        // selected. Otherwise lookups return null and every row starts unticked.
        itsAlreadySelectedFileSampleMap = new HashMap();

        itsFileNameSelectedSamplesCountMap = new HashMap<String, Integer>();

        // One slot per file, in the key order of the selected sample map, matching
        // itsTableArrayList.
        itsLoadScansSpecifyRangeParamsArray = new LoadScansSpecifyRangeParams[itsSelSampleArrayMap
                .size()];

        itsFileNameSampleNameScanNoErrorMap = new LinkedHashMap<String, Map<String, ArrayList<Integer>>>();

        // Every slot refers to one shared default parameters object. setValues in the range dialog
        // replaces a file's slot with a new object rather than changing the shared one, and
        // getSelDataListMap copies each file's slot into a map keyed by file name.
        Arrays.fill(itsLoadScansSpecifyRangeParamsArray,
                new LoadScansSpecifyRangeParams());

        // The lists and maps above must exist before this call, because building the tabs fills
        // them.
        initializeComponents();

        setLayout();

        // Sizes the dialog to its contents. showDlg then keeps this width but fixes the height to
        // 520.
        pack();
    }

    /**
     * Returns the list of profile nos. to be added.
     */
    public List getProfileNoListTobeAdded()
    {
        return itsProfileNoListTobeAdded;
    }

    /**
     * Overridden method to initialise components
     */
    protected void initializeComponents()
    {
        super.initializeComponents();

        itsTabbedPane = new JTabbedPane();

        itsTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

        itsSelClearList = new ArrayList();

        itsSelClearListMap = new HashMap();

        itsFileMSDataList = new ArrayList<Boolean>();

        itsFileMSMSDataList = new ArrayList<Boolean>();

        // The node selected in the project tree decides the mode. A structure or glycopeptide node
        // cuts the dialog down to a plain pick of one scan.
        if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
                .getSelectedNode() instanceof StructureTreeNode)
        {
            isStructueNodeSelected = true;
        }
        if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
                .getSelectedNode() instanceof GlycopeptideTreeNode)
        {
            isGlycoPeptideNodeSelected = true;
        }

        // The column number is a static, non-final field, so it is set to 7 again for every dialog
        // built.
        SELECTION_COL_NO = 7;

        // Visits the files in the key order of the selected sample map. Every per-file list below
        // gets one entry per file in this order, even when the file ends up without a tab.
        Iterator aIt = itsSelSampleArrayMap.keySet().iterator();

        // Formats retention times with a dot as the decimal separator whatever the default locale,
        // with one to six decimals: 3 becomes 3.0, 12.5 stays 12.5 and 1.23456789 becomes
        // 1.234568. The range dialog later reads the text back with Double.parseDouble.
        DecimalFormat aRTFormat = new DecimalFormat("#0.0#####",
                new DecimalFormatSymbols(Locale.US));

        boolean aIsMSData = false;

        boolean aIsMSMSData = false;

        Map aAlreadyLoadedScanMap = null;

        List aAlreadyLoadedScanNoList = null;

        int aFileCount = 0;

        while (aIt.hasNext())
        {
            JTabbedPane aTabbedPane = new JTabbedPane();

            aTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

            String aFileName = (String) aIt.next();

            // Both flags start false for this file. At most one further add per flag can follow
            // for the file, made for its first MS1 or MS2 scan.
            itsFileMSDataList.add(false);

            itsFileMSMSDataList.add(false);

            Map aSampleMap = (Map) itsSampleMap.get(aFileName);

            // Scans already loaded are looked up only in profile mode. In structure or
            // glycopeptide mode the map stays null and no row starts ticked.
            if (!isGlycoPeptideNodeSelected && !isStructueNodeSelected)
            {
            	 aAlreadyLoadedScanMap = ManagerFactory.getProfileManager()
                    .getAlreadyLoadedScansForWiff(aFileName,
                            aSampleMap.keySet());
                 itsAlreadySelectedFileSampleMap.put(aFileName,
                         aAlreadyLoadedScanMap);
            }

            // Sample keys of this file, parsed to int from the key objects. Their order is the
            // map's key order, and it decides both the table indexes and the order of the inner
            // tabs.
            int[] aSelSampleArray = new int[aSampleMap.keySet().toArray().length];

            for (int i = 0; i < aSelSampleArray.length; i++)
            {

                aSelSampleArray[i] = Integer.parseInt(aSampleMap.keySet()
                        .toArray()[i].toString());
            }

            // The arrays are created afresh for each file and then stored in itsTableArrayList, so
            // every file keeps its own array of tables.
            itsTable = new JTable[aSelSampleArray.length];

            itsScrollPane = new JScrollPane[aSelSampleArray.length];

            // A new list of select/clear flags for this file's samples.
            itsSelClearList = new ArrayList();

            aIsMSData = false;

            aIsMSMSData = false;

            aAlreadyLoadedScanNoList = null;

            for (int k = 0; k < aSelSampleArray.length; k++)
            {
                int aScanNo = 1;

                ArrayList aCycleList = (ArrayList) ((Sample) aSampleMap
                        .get(new Integer(aSelSampleArray[k]))).getCycleList();

                Vector aDataVector = new Vector();

                // One map serves every sample of the file. A sample missing from it gives a null
                // list, and none of its rows start ticked.
                if (aAlreadyLoadedScanMap != null)
                {
                    aAlreadyLoadedScanNoList = (List) aAlreadyLoadedScanMap
                            .get(new Integer(aSelSampleArray[k]));
                }

                for (int i = 0; i < aCycleList.size(); i++)
                {
                    Cycle aCycle = (Cycle) aCycleList.get(i);

                    ArrayList aExpList = (ArrayList) aCycle.getExperimentList();

                    for (int j = 0; j < aExpList.size(); j++)
                    {
                        Experiment aExperiment = (Experiment) aExpList.get(j);

                        // Only experiments that hold data become rows. A sample with no such
                        // experiment ends up with an empty table and no inner tab.
                        if (aExperiment.isContainData())
                        {
                            Vector aRowVector = new Vector();

                            // Numbers are stored as strings, except MS level, which stays an
                            // Integer so that getColumnClass reports it as a number.
                            // getSelDataListMap and the range dialog read these cells back by
                            // casting to String and Integer.
                            aRowVector.add(new StringBuilder().append(
                                    aCycle.getCycleNo()).toString());
                            aRowVector.add(new StringBuilder().append(
                                    aExperiment.getExperimentNo()).toString());
                            aRowVector.add(new StringBuilder().append(
                                    aExperiment.getScanNo()).toString());
                            aRowVector.add(aRTFormat.format(aExperiment
                                    .getRetentionTime()));
                            aRowVector.add((Integer) aExperiment.getMSLevel());

                            // The local flags let only the first MS1 and the first MS2 experiment
                            // of a file reach these adds.
                            if (!aIsMSData && aExperiment.getMSLevel() == 1)
                            {
                                itsFileMSDataList.add(aFileCount, true);
                                aIsMSData = true;
                            }
                            if (!aIsMSMSData && aExperiment.getMSLevel() == 2)
                            {
                                itsFileMSMSDataList.add(aFileCount, true);
                                aIsMSMSData = true;
                            }

                            // A precursor m/z or charge state of 0 or less is shown as an empty
                            // cell. Apply treats such a cell as blank, and Load Scan turns it into
                            // 0.0 or 0.
                            if (aExperiment.getPrecursorIonMZ() > 0)
                            {
                                aRowVector.add(new StringBuilder().append(
                                        aExperiment.getPrecursorIonMZ())
                                        .toString());
                            }
                            else
                            {
                                aRowVector.add("");
                            }
                            if (aExperiment.getChargeState() > 0)
                            {
                                aRowVector.add(new StringBuilder().append(
                                        aExperiment.getChargeState())
                                        .toString()); // charge state
                            }
                            else
                            {
                                aRowVector.add("");
                            }

                            // A scan already loaded for this sample starts ticked, and
                            // getSelDataListMap skips it when it collects the selection.
                            if (aAlreadyLoadedScanNoList != null &&aAlreadyLoadedScanNoList.contains(aExperiment.getScanNo()))
                            {
                                aRowVector.add(new Boolean(true));
                            }
                            else
                            {
                                aRowVector.add(new Boolean(false));
                            }

                            // Original precursor m/z and charge state, used by Reset
                            if (aExperiment.getPrecursorIonMZ() > 0)
                            {
                                aRowVector
                                        .add(new StringBuilder()
                                                .append(
                                                        aExperiment
                                                                .getPrecursorIonMZ())
                                                .toString());
                            }
                            else
                            {
                                aRowVector.add("");
                            }
                            if (aExperiment.getChargeState() > 0)
                            {
                                aRowVector.add(new StringBuilder()
                                        .append(
                                                aExperiment
                                                        .getChargeState())
                                        .toString()); // charge state
                            }
                            else
                            {
                                aRowVector.add("");
                            }

                            // Each row ends up with ten values: eight shown or hidden columns plus
                            // the two originals that Reset restores.
                            aDataVector.add(aRowVector);

                            aScanNo++;
                        }
                    }
                }
                // Must be set before the new JTable below, because its setModel override reads the
                // field while the constructor runs.
                itsTableIndex_Temp = k;

                // The anonymous subclass overrides setModel, which the JTable constructor calls,
                // so the m/z and charge state editors are fitted while the table is being built.
                // itsTabbedPaneList.size() equals this file's position because the file's pane is
                // appended only after all its samples are done. Type 2 gives a float m/z editor
                // and type 1 an integer charge editor.
                itsTable[k] = new JTable(new WiffTableModel(new Vector(),
                        createColumnNameVector()))
                {

                    public void setModel(TableModel dataModel)
                    {
                        super.setModel(dataModel);

                        getColumnModel()
                                .getColumn(
                                        EDITABLE_PRECURSOR_ION_COL_INDEX)
                                .setCellEditor(
                                        new InputTableCellEditor(
                                                2,
                                                itsTableIndex_Temp,
                                                itsTabbedPaneList.size()));
                        getColumnModel()
                                .getColumn(EDITABLE_CHARGE_STATE_COL_INDEX)
                                .setCellEditor(
                                        new InputTableCellEditor(
                                                1,
                                                itsTableIndex_Temp,
                                                itsTabbedPaneList.size()));
                    }
                };

                ((PDefaultTableModel) itsTable[k].getModel()).setModel(aDataVector);

                itsTable[k].getTableHeader().setReorderingAllowed(false);
                // Must run before the two removeColumn calls. It walks column model indexes 0 up
                // to the model's column count, and those indexes all exist only while the column
                // model still holds every column.
                setTableHeaderProperties(itsTable[k]);

                // Hides cycle no. and experiment no. from view; the model keeps them. Column 1 is
                // removed first: removing column 0 first would shift experiment to index 0, and
                // the second call would then hide the scan no. column. After this, view column v
                // shows model column v + 2, which sortColumn and updateCellEditedValue_IfAny rely
                // on.
                itsTable[k].removeColumn(itsTable[k].getColumnModel().getColumn(
                        1));
                itsTable[k].removeColumn(itsTable[k].getColumnModel().getColumn(
                        0));

                itsScrollPane[k] = new JScrollPane(itsTable[k]);
                JPanel aTabPanel = new JPanel(new BorderLayout());
                JPanel aSampleDataPanel = new JPanel(new FlowLayout(
                        FlowLayout.LEFT));
                Sample aSample = new Sample();
                aSample = (Sample) aSampleMap.get(new Integer(aSelSampleArray[k]));

                // Shows the sample's polarity and instrument type above its table.
                JLabel aLabel = new JLabel(
                        new StringBuilder()
                                .append(
                                        MenuBundle
                                                .getValue("SAMPLE_POLARITY"))
                                .append(" ")
                                .append(aSample.getPolarity())
                                .append(
                                        "          ")
                                .append(
                                        MenuBundle
                                                .getValue("SAMPLE_INSTRUMENT_TYPE"))
                                .append(" ")
                                .append(aSample.getInstrumentType()).toString());
                aSampleDataPanel.add(aLabel);
                aTabPanel.add(aSampleDataPanel, BorderLayout.NORTH);
                // ScanPanel keeps a reference to the table it wraps.
                JPanel aInnerPanel = new ScanPanel(new BorderLayout(),
                        itsTable[k]);
                aInnerPanel.add(itsScrollPane[k], BorderLayout.CENTER);

                // Select All, Clear All, Reset and Specify Range for a single tab exist only in
                // profile mode.
                if (!isGlycoPeptideNodeSelected && !isStructueNodeSelected)
                {
                    aInnerPanel.add(createTabSpecificBtnPanel(),
                            BorderLayout.SOUTH);
                }
                aTabPanel.add(aInnerPanel, BorderLayout.CENTER);

                // For Drawing Sample Panel
                if (aDataVector.size() > 0)
                    aTabbedPane.addTab(
                            new StringBuilder().append("Sample").append(" ")
                                    .append(aSelSampleArray[k]).toString(),
                            aTabPanel);

                // One flag per sample, including samples without a tab, so positions in this list
                // follow aSelSampleArray rather than inner tab indexes.
                itsSelClearList.add(new Boolean(itsCondition));
            }

            // The key is the outer index this file's tab is about to get, read before addTab. A
            // file with no rows in any sample gets neither a tab nor a map entry, but it still
            // gets the list entries below, which is why getFileIndexOfTab is needed.
            if (aTabbedPane.getTabCount() > 0)
            {
                itsSelClearListMap.put(new Integer(itsTabbedPane.getTabCount()),
                        itsSelClearList);

                itsTabbedPane.addTab(aFileName, aTabbedPane);
            }

            itsTabbedPaneList.add(aTabbedPane);

            itsTableArrayList.add(itsTable);

            // A change of inner tab refreshes the Select All button text. The outer pane gets the
            // same listener after the loop.
            aTabbedPane.addChangeListener(new TabbedPaneListener());

            aFileCount = aFileCount + 1;
        }

        Container aContentPane = getContentPane();
        // Stacks, from top to bottom: the Apply panel (profile mode only), the file tabs and the
        // button row.
        aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));

        if (!isGlycoPeptideNodeSelected && !isStructueNodeSelected)
        {
            aContentPane.add(createTopPanel());
        }

        aContentPane.add(itsTabbedPane);
        aContentPane.add(createButtonPanel());
        itsTabbedPane.addChangeListener(new TabbedPaneListener());
    }

    /**
     * Create column names vector.
     */
    private Vector createColumnNameVector()
    {
        // Eight names, for model columns 0 to 7. The two columns of original values at 8 and 9
        // have no name.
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

    /**
     * Method used to return itsSelSampleArray
     */

    public int[] getSelSampleArray()
    {
        return itsSelSampleArray;
    }

    /**
     * Method used to return itsSelSampleArrayMap
     */
    public Map getSelSampleArrayMap()
    {
        return itsSelSampleArrayMap;
    }

    /**
     * Method used to set data for selection of all the rows of table.
     */
    private void selectAll()
    {
        // Acts on the selected outer tab. That index keys itsSelClearListMap directly, while the
        // table array and the inner pane are found through getFileIndexOfTab, and the table itself
        // through getSelectedTableIndex, because inner tab positions skip empty samples.
        int aSelectedTab = itsTabbedPane.getSelectedIndex();

        itsSelClearList = (ArrayList) itsSelClearListMap.get(new Integer(
                aSelectedTab));

        int aInnerSelTab = ((JTabbedPane) itsTabbedPaneList.get(getFileIndexOfTab(aSelectedTab)))
                .getSelectedIndex();

        JTable[] aTableArray = (JTable[]) itsTableArrayList.get(getFileIndexOfTab(aSelectedTab));

        PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[getSelectedTableIndex(aSelectedTab)].getModel();

        // Records the Select All press so that TabbedPaneListener shows the Clear All text when
        // the user comes back to this tab.
        itsSelClearList.set(aInnerSelTab, new Boolean(true));

        int aRowCount = aModel.getDataVector().size();

        // Ticks every row, including scans already loaded, which getSelDataListMap skips anyway.
        for (int i = 0; i < aRowCount; i++)
        {
            aModel.setValueAt(new Boolean(true), i, SELECTION_COL_NO);
        }

    }

    /**
     * Method used to clear data.
     */
    private void clearAll()
    {
        // Uses the same lookups as selectAll, then unticks every row of the table on screen,
        // including scans already loaded.
        int aSelectedTab = itsTabbedPane.getSelectedIndex();

        itsSelClearList = (ArrayList) itsSelClearListMap.get(new Integer(
                aSelectedTab));

        int aInnerSelTab = ((JTabbedPane) itsTabbedPaneList.get(getFileIndexOfTab(aSelectedTab)))
                .getSelectedIndex();

        JTable[] aTableArray = (JTable[]) itsTableArrayList.get(getFileIndexOfTab(aSelectedTab));

        itsSelClearList.set(aInnerSelTab, new Boolean(true));

        PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[getSelectedTableIndex(aSelectedTab)].getModel();

        int aRowCount = aModel.getDataVector().size();

        for (int i = 0; i < aRowCount; i++)
        {
            aModel.setValueAt(new Boolean(false), i, SELECTION_COL_NO);
        }
    }
    
    /*This method is to see the size of selected samples data
     * if any sample is empty then its file (and sample name) is
     * added to the wiff error list.
     */
    public long getDataVectorSizeFromMap()
    {
        // Adds up the rows of every table. For each table without rows it appends an entry to
        // itsWiffErrorList, so setWiffErrorList must have been given a list first, since this
        // class never creates one.
        long aSize = 0;
        Iterator aIt = itsSelSampleArrayMap.keySet().iterator();
        int aTableCount = 0;
        while (aIt.hasNext())
        {
            String aFileName = (String) aIt.next();
            // Table i of the file is taken to belong to sample aSelSampleArray[i]. This array and
            // the sample map keys used to build the tables must therefore list the same samples in
            // the same order.
            int[] aSelSampleArray = (int[]) itsSelSampleArrayMap.get(aFileName);
            Map aSelSampleNameMap = (Map) itsSelSampleArrayNameMap
                    .get(aFileName);
            JTable[] aTableArray = (JTable[]) itsTableArrayList
                    .get(aTableCount);
            for (int i = 0; i < aSelSampleArray.length; i++)
            {
                int aTempSize = ((PDefaultTableModel) aTableArray[i].getModel())
                        .getDataVector().size();
                if (aTempSize < 1)
                {
                    // Names are keyed by the one-based sample number as text. Sample 0 of a.wiff
                    // with the name map {"1" -> "Blank"} adds "a.wiff (Blank)"; a missing or blank
                    // name adds just "a.wiff".
                    String aSampleName = (String) aSelSampleNameMap
                            .get(new StringBuilder().append(
                                    aSelSampleArray[i] + 1).toString());
                    if (aSampleName != null && aSampleName.trim().length() > 0)
                    {
                        itsWiffErrorList
                                .add(new StringBuilder().append(aFileName)
                                        .append(" (").append(aSampleName)
                                        .append(")").toString());
                    }
                    else
                    {
                        itsWiffErrorList.add(aFileName);
                    }
                }
                aSize = aSize + aTempSize;
            }
            aTableCount++;
        }
        return aSize;
    }

    /*
     * Map contain all the selected files as a key & corresponding value will be list of
     * "sampleNo_cycleNo_expNo_rt_msLevel_scanNo_precursorMz_chargeState" strings for the
     * selected scans that are not loaded yet.
     * Returns an empty map if a precursor m/z or charge state is invalid.
     */
    private Map getSelDataListMap()
    {
        // A linked map keeps the files in the order of the selected sample map.
        Map aSelDataListMap = new LinkedHashMap();
        Iterator aIt = itsSelSampleArrayMap.keySet().iterator();
        int aTableCount = 0;
        int aMSLevelOne = 1;
        int aMSLevelTwo = 2;

        Map aAlreadyLoadedScanMap = null;
        List aAlreadyLoadedScanNoList = null;

        boolean aIsSampleSelected = false;

        // Rebuilt on every Load Scan, so it pairs each file name with the range parameters
        // currently stored at that file's position.
        itsFileNameLoadScansSpecifyRangeParamsMap = new HashMap<String, LoadScansSpecifyRangeParams>();

        while (aIt.hasNext())
        {
            String aFileName = (String) aIt.next();

            aAlreadyLoadedScanMap = (Map) itsAlreadySelectedFileSampleMap
                    .get(aFileName);

            int[] aSelSampleArray = (int[]) itsSelSampleArrayMap.get(aFileName);

            List aSelDataList = new ArrayList();

            JTable[] aTableArray = (JTable[]) itsTableArrayList
                    .get(aTableCount);

            int aSampleCount = 0;

            for (int k = 0; k < aSelSampleArray.length; k++)
            {
                // Commits an open cell edit first. Otherwise text typed into an m/z or charge
                // state cell, but not yet confirmed, would not be in the model and would be missed
                // here.
                updateCellEditedValue_IfAny(aTableArray[k]);

                PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[k].getModel();

                Vector aDataVector = aModel.getDataVector();

                if (aAlreadyLoadedScanMap != null)
                {
                    aAlreadyLoadedScanNoList = (List) aAlreadyLoadedScanMap
                            .get(((Integer) aSelSampleArray[k]).intValue() + 1);
                }

                aIsSampleSelected = false;

                for (int i = 0; i < aDataVector.size(); i++)
                {
                    Vector aRowVector = (Vector) aDataVector.get(i);

                    // Only ticked rows are considered. Among them, a row whose scan no. is in the
                    // loaded list is skipped without being validated.
                    if (((Boolean) aRowVector.get(SELECTION_COL_NO))
                            .booleanValue())
                    {
                        String aCycleNo = (String) aRowVector.get(0); // cycle no
                        String aExpNo = (String) aRowVector.get(1); // exp no
                        String aScanNo = (String) aRowVector.get(2); // scan no
                        String aRetentionTime = (String) aRowVector.get(3); //retention time;

                        // Precursor m/z and charge state as shown (and possibly edited) in the table
                        String aOtherParam = "";
                        String aPreIonMz = ((String) aRowVector.get(5)).trim();
                        String aChargeSt = ((String) aRowVector.get(6)).trim();

                        int aMSLevel = ((Integer) aRowVector.get(4)).intValue();

                        if (aAlreadyLoadedScanNoList == null
                                || !aAlreadyLoadedScanNoList
                                        .contains(Integer.parseInt(aScanNo)))
                        {
                            // Validation stops at the first bad row: a charge state of 0 or less,
                            // or a precursor m/z under MYZ_MIN (1.0), clears the matching flag and
                            // returns an empty map. Load Scan reads the error from the flags, not
                            // from the map. Blank values become 0 and 0.0, so every string has
                            // eight fields.
                            if (aChargeSt.length() > 0
                                    && Integer.parseInt(aChargeSt) <= 0)
                            {
                                isProfile_ChargeState_Validated = false;
                                return new HashMap();
                            }
                            if (aChargeSt.length() < 1)
                            {
                                aChargeSt = "0";
                            }

							if (aPreIonMz.length() > 0
									&& Double.parseDouble(aPreIonMz) < MYZ_MIN)
							{
								isProfilePrecIon_ChargeState_Validated = false;
                                return new HashMap();
                            }
                            if (aPreIonMz.length() < 1)
                            {
                                aPreIonMz = "0.0";
                            }

                            aOtherParam = new StringBuilder().append(aOtherParam)
                                    .append("_")
                                    .append(aPreIonMz).append(
                                            "_")
                                    .append(aChargeSt).toString();
                            // For example, sample index 0, cycle 3, experiment 2, retention time
                            // 12.5, MS level 2, scan 57, m/z 650.3 and charge 2 give
                            // 1_3_2_12.5_2_57_650.3_2. The sample is written one-based, and
                            // createSelectedFiles_SampleTxtFile splits this string on the
                            // underscores.
                            String aSelParam = new StringBuilder().append(
                                    aSelSampleArray[k] + 1).append(
                                    "_").append(
                                    aCycleNo).append(
                                    "_").append(
                                    aExpNo).append(
                                    "_").append(
                                    aRetentionTime).append(
                                    "_").append(
                                    aMSLevel).append(
                                    "_").append(
                                    aScanNo).toString();
                            aSelParam = new StringBuilder().append(aSelParam)
                                    .append(aOtherParam).toString();
                            aSelDataList.add(aSelParam);
                            aIsSampleSelected = true;
                        }

                    }
                }
                // A sample counts once, however many of its rows were added.
                if (aIsSampleSelected)
                    aSampleCount++;
            }

            // Stored even when nothing in the file was selected. A file with an empty list is left
            // out of the result map, so the map's size counts only files with something to load.
            itsFileNameSelectedSamplesCountMap.put(aFileName, aSampleCount);
            if (!aSelDataList.isEmpty())
                aSelDataListMap.put(aFileName, aSelDataList);

            // The parameters are taken by position aTableCount, the same position used for
            // itsTableArrayList.
            itsFileNameLoadScansSpecifyRangeParamsMap.put(aFileName,
                    itsLoadScansSpecifyRangeParamsArray[aTableCount]);

            aTableCount++;
        }
        return aSelDataListMap;
    }

    /**
     * Perform the action
     */
    protected void actions(ActionEvent actionEvent)
    {
        // Commands are matched against the localized labels, so a button's label or its explicit
        // action command decides which branch runs. The two Specify Range buttons share a label
        // but carry different commands.
        if (actionEvent.getActionCommand().equals(MenuBundle.getValue(
                "SELECT_ALL_LBL")))
        {
            // Changes the button text to Clear All, so the next press of this button runs
            // clearAll.
            selectAll();
            itsSelectAllButton.setText(MenuBundle
                    .getValue("LOAD_SCAN_CLEAR_ALL"));
            itsSelectAllButton.setMnemonic(KeyEvent.VK_A);

        }
        else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL")))
        {
            clearAll();
            itsSelectAllButton.setText(MenuBundle.getValue("SELECT_ALL_LBL"));
            itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
        }
        else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("LOAD_SCAN_LBL")))
        {
			// Load Scan runs in this order: reset both flags, build the selection (which also
			// commits edits and fills the per-file counts and range map), write the selection
			// files, then refuse bad values, too many profiles, an empty selection, or more than
			// one scan in structure or glycopeptide mode, and finally close with option 0.
			int aScanCount = 0;
            isProfilePrecIon_ChargeState_Validated = true;
            isProfile_ChargeState_Validated = true;
            itsSelDataListMap = getSelDataListMap();
            // Runs before the flags are checked. On a validation failure the map is empty, so no
            // file is written.
            createSelectedFiles_SampleTxtFile(itsSelDataListMap);

            // Only one flag can be false, because getSelDataListMap returns at the first invalid
            // value.
            if (!isProfilePrecIon_ChargeState_Validated)
            {
                JOptionPane.showMessageDialog(this, MSGBundle
                        .getValue("INVALID_MZ_CHARGE_STATE"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            else if (!isProfile_ChargeState_Validated)
            {
                JOptionPane.showMessageDialog(this, MSGBundle
                        .getValue("INVALID_CHARGE_STATE"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }

			// Total number of newly selected scans over all files, one per selection string.
			Iterator aIte = itsSelDataListMap.keySet().iterator();
			while (aIte.hasNext())
			{
				aScanCount = aScanCount + ((ArrayList)itsSelDataListMap.get(aIte.next())).size();
			}
			
            // A true result from checkProfileLoaded for this scan count stops the load. With, say,
            // a limit of 50 and 45 profiles loaded, the message says 5 more can be loaded.
            if (ManagerFactory.getProfileManager().checkProfileLoaded(aScanCount))
            {
                int aCount = ManagerFactory.getProfileManager().getTotalProfilesLoaded();
                JOptionPane.showMessageDialog(itsParentFrame,
                        "In a project, you can load up to "
                                + ProfileManager.MAX_PROFILE_ALLOWED
                                + " profiles.\n" + aCount + " profiles "
                                + "are already loaded. You can load "
                                + (ProfileManager.MAX_PROFILE_ALLOWED - aCount)
                                + " more.", PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Reached when every ticked row is already loaded, or when nothing is ticked.
            if (itsSelDataListMap.size() < 1)
            {
                JOptionPane.showMessageDialog(this, MSGBundle
                        .getValue("SELECT_NEW_SCAN"), PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Structure and glycopeptide modes accept exactly one scan; two selected scans in any
            // files are refused.
            if (isStructueNodeSelected || isGlycoPeptideNodeSelected )
            {
              if (aScanCount > 1)
              {
                  JOptionPane.showMessageDialog(this, MSGBundle
                          .getValue("WIFF_SINGLE_LOADED"), "Load Scan",
                          JOptionPane.ERROR_MESSAGE);
                  return;
              }
            }

			// Option 0 tells the caller to go on and load the selection kept in itsSelDataListMap.
			itsOption = 0;
			dispose();

        }
        else if (actionEvent.getActionCommand().equalsIgnoreCase("Cancel"))
        {
            itsOption = 1;
            dispose();
        }
        else if (actionEvent.getActionCommand().equals("Help"))
        {
            try
            {
                // Opens help at the index passed to the constructor. A failure is only printed.
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex,
                        "W1");

                itsHelpDialog.showHelp();
            }
            catch (Exception theExcep)
            {
                theExcep.printStackTrace();
            }
        }
        else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("APPLY_BTN_LABEL")))
        {
            // Apply fills the blank m/z and charge state cells of the table on screen from the top
            // panel.
            String aPIMz = itsPrecursorIonTxtFld.getText();
            String aCargeState = itsChargedStateTextFld.getText();
            try
            {
                // A charge state below 1 is refused with a message and focus moves to the field.
                // Text that does not parse as an integer is only logged here and is then left to
                // validateText below.
                if (aCargeState.length() > 0
                        && Integer.parseInt(aCargeState) < 1)
                {
                    JOptionPane.showMessageDialog(this, MSGBundle
                            .getValue("INVALID_CHARGE_STATE"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsChargedStateTextFld.requestFocus();
                    return;
                }
            }
            catch (Exception theE)
            {
                theE.printStackTrace();
            }

            // With both fields blank nothing changes. A filled field that fails its own validation
            // stops the whole Apply.
            if (aPIMz.length() < 1 && aCargeState.length() < 1)
            {
                return;
            }
            else if (aPIMz.length() > 0 && !itsPrecursorIonTxtFld.validateText())
            {
                return;
            }
            else if (aCargeState.length() > 0
                    && !itsChargedStateTextFld.validateText())
            {
                return;
            }

            int aSelectedTab = itsTabbedPane.getSelectedIndex();

            int aInnerSelTab = getSelectedTableIndex(aSelectedTab);

            JTable[] aTableArray = (JTable[]) itsTableArrayList
                    .get(getFileIndexOfTab(aSelectedTab));

            PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab].getModel();

            int aTotalRows = aModel.getDataVector().size();

            // Fills only blank cells and keeps any value already there. A row with no m/z and
            // charge 2, given m/z 500.2 and charge 3, ends up with 500.2 and 2. Columns 5 and 6
            // are model indexes, so the hidden columns do not shift them.
            for (int aRowCount = 0; aRowCount < aTotalRows; aRowCount++)
            {
                if (aModel.getValueAt(aRowCount, SELECTION_COL_NO - 2).equals(
                        "")
                        && aPIMz.trim().length() > 0)
                {
                    aModel.setValueAt(aPIMz, aRowCount, SELECTION_COL_NO - 2);
                }

                if (aModel.getValueAt(aRowCount, SELECTION_COL_NO - 1).equals(
                        "")
                        && aCargeState.trim().length() > 0)
                {
                    aModel
                            .setValueAt(aCargeState, aRowCount,
                                    SELECTION_COL_NO - 1);
                }
            }
            // Repaints every row at once after the cell-by-cell updates.
            aModel.fireTableDataChanged();
        }
        else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("RESET")))
        {
            // Reset empties the top fields and puts back the values each row had when the dialog
            // was built.
            itsPrecursorIonTxtFld.setText("");
            itsChargedStateTextFld.setText("");

            int aSelectedTab = itsTabbedPane.getSelectedIndex();

            int aInnerSelTab = getSelectedTableIndex(aSelectedTab);

            JTable[] aTableArray = (JTable[]) itsTableArrayList
                    .get(getFileIndexOfTab(aSelectedTab));

            // Commits an open edit first, so that the typed text is not written over the restored
            // value when that edit ends later.
            updateCellEditedValue_IfAny(aTableArray[aInnerSelTab]);

            PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab]
                    .getModel();

            // Copies the originals kept in model columns 8 and 9 back into 5 and 6, undoing both
            // hand edits and Apply. Ticks in column 7 stay as they are.
            for (int aRowCount = 0; aRowCount < aModel.getDataVector().size(); aRowCount++)
            {
                aModel
                        .setValueAt(
                                aModel.getValueAt(aRowCount,
                                        SELECTION_COL_NO + 1), aRowCount,
                                SELECTION_COL_NO - 2);

                aModel.setValueAt(aModel.getValueAt(aRowCount,
                        SELECTION_COL_NO + 2), aRowCount,
                        SELECTION_COL_NO - 1);

            }
            aModel.fireTableDataChanged();
            // Leaves focus in the m/z field, ready for new values.
            itsPrecursorIonTxtFld.requestFocus();
        }
        else if (actionEvent.getSource().equals(itsSelectAllScansProfileButton))
        {
            // Matched by source rather than by command. Ticks every row of every table of every
            // file that has an outer tab. The select/clear flags are not changed, so the text of
            // the Select All button is not updated.
            for (int aSelectedTab = 0; aSelectedTab < itsTabbedPane
                    .getTabCount(); aSelectedTab++)
            {
                JTable[] aTableArray = (JTable[]) itsTableArrayList
                        .get(getFileIndexOfTab(aSelectedTab));

                for (int aInnerSelTab = 0; aInnerSelTab < aTableArray.length; aInnerSelTab++)
                {
                    PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab].getModel();

                    for (int aRowCount = 0; aRowCount < aModel.getDataVector()
                            .size(); aRowCount++)
                    {
                        aModel.setValueAt(new Boolean(true), aRowCount,
                                SELECTION_COL_NO);
                    }
                }
            }
        }
        else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("SPECIFY_RANGE")))
        {

            // true limits the range dialog to the file on screen.
            LoadWiffScanSpecifyRangeDlg aSpecifyRangeDlg = new LoadWiffScanSpecifyRangeDlg(
                    true);
            aSpecifyRangeDlg.showDlg();
        }
        else if (actionEvent.getActionCommand().equals(
                MenuBundle.getValue("SPECIFY_RANGE_OF_ALL_PROFILES")))
        {
            // false makes the range dialog act on every file that has a tab, and store parameters
            // for each of them.
            LoadWiffScanSpecifyRangeDlg aSpecifyRangeDlg = new LoadWiffScanSpecifyRangeDlg(
                    false);
            aSpecifyRangeDlg.showDlg();
        }
    }

    /**
     * Method used to set layout of the components
     */
    protected void setLayout()
    {
    }

    /**
     * Parses the selected scans of the given wiff file and collects the
     * profile nos. to be added and any scan errors.
     */
    public Map getSelectedScanDataMap(SGProgressBarDlg theSGPrgBarDlg,
            String theFileName) throws Exception
    {

        // Part of the name of the per-sample text files parsed below.
        String aUnderscoreSample = MenuBundle.getValue("UNDERSCORE_SAMPLE");

        List aProfileNoToBeAddedList = new ArrayList();

        int aLastProfileNo = ManagerFactory.getProfileManager()
                .lastProfileNo();

        // Cleared on every call, so after several files it holds only the errors of the file
        // passed last.
        itsFileNameSampleNameScanNoErrorMap = new LinkedHashMap<String, Map<String, ArrayList<Integer>>>();

        // A file with nothing to load skips parsing; the error list update and the replacement of
        // the profile list below still happen.
        if (itsSelDataListMap.containsKey(theFileName))
        {
             int aSelDataListMapSize = ((ArrayList) itsSelDataListMap
                    .get(theFileName)).size();
            int aScanCount = 0;
            // One parser pass per sample that has a newly selected scan. Passes are numbered 1 up
            // to that count, and the number picks the text file.
            int aSampleCount = (itsFileNameSelectedSamplesCountMap.get(theFileName))
                    .intValue();
            Map<String, ArrayList<Integer>> aSampleNameScanNoErrorMap = new LinkedHashMap<String, ArrayList<Integer>>();
            for (int i = 1; i <= aSampleCount; i++)
            {
                // Every pass gets the file's whole selection list and the running scan count,
                // which getLastCount then hands on to the next pass.
                WiffMZIntensityParser aWiffMzIntensityParser = new WiffMZIntensityParser(
                        (List) itsSelDataListMap.get(theFileName),
                        itsFileNameLoadScansSpecifyRangeParamsMap
                                .get(theFileName), itsTopFrame, theSGPrgBarDlg,
                        aScanCount);

                // Text file in the parent frame's output folder, named from the wiff file name,
                // the UNDERSCORE_SAMPLE text and the pass number. It is deleted once parsed.
                File aWiffToTxtFile = new File(new StringBuilder().append(
                        itsParentFrame.getOutputFolder()).append(theFileName)
                        .append(aUnderscoreSample).append(i).append(
                                ".txt").toString());
                // Parse the file & get intensities
                
                aWiffMzIntensityParser.parse(aWiffToTxtFile);
                aScanCount = aWiffMzIntensityParser.getLastCount();
                if (aWiffToTxtFile.exists())
                {
                    aWiffToTxtFile.delete();
                }

                aLastProfileNo = aWiffMzIntensityParser.getLastProfileNo();
                // Profile nos. from every pass are gathered into one list.
                if (aWiffMzIntensityParser.getProfileNoToBeAddedList() != null)
                {
                    if (aWiffMzIntensityParser.getProfileNoToBeAddedList()
                            .size() > 0)
                    {
                        aProfileNoToBeAddedList
                                .addAll(aWiffMzIntensityParser
                                        .getProfileNoToBeAddedList());
                    }

                }
                if (aWiffMzIntensityParser.getProfileNoToBeAddedList().size() > 0
                        && aWiffMzIntensityParser
                                .isAnySelectedWiffFileAlreadyLoaded())
                    itsIsAnyWiffFileAlreadyLoaded = true;

                // Errors are keyed by "Sample" followed by the last sample no. the parser handled.
                if (aWiffMzIntensityParser.getScanNoErrorList().size() > 0)
                    aSampleNameScanNoErrorMap.put(
                            new StringBuilder().append("Sample")
                                    .append(aWiffMzIntensityParser.getLastSampleNo()).toString(),
                            aWiffMzIntensityParser
                                    .getScanNoErrorList());
                if (aWiffMzIntensityParser.getWiffErrorList().size() > 0)
                    itsWiffErrorList.addAll(aWiffMzIntensityParser
                            .getWiffErrorList());
            }

            if (aSampleNameScanNoErrorMap.size() > 0)
                itsFileNameSampleNameScanNoErrorMap.put(theFileName,
                        aSampleNameScanNoErrorMap);
        }

        // Passes the whole accumulated error list, including entries added before this call, to
        // the profile manager.
        ManagerFactory.getProfileManager().UpdateWiffErrorFileList(
                itsWiffErrorList);

        // Replaces the list left by an earlier call instead of adding to it.
        itsProfileNoListTobeAdded = aProfileNoToBeAddedList;

        // The returned map is always new and empty. Callers read the results through
        // getProfileNoListTobeAdded, getWiffErrorList, geFileNameSampleScanNoMap and
        // isAnySelectedWiffFileAlreadyLoaded.
        Map aSelectedScanDataMap = new LinkedHashMap();

        return aSelectedScanDataMap;
    }

    /*
     * Returns the list of wiff files (and samples) which do not have any data.
     */
    public List getWiffErrorList()
    {
        return itsWiffErrorList;
    }

    /*
     * Sets the list of wiff files (and samples) which do not have any data.
     */
    public void setWiffErrorList(List theWiffErrorList)
    {
        // Must be called before getDataVectorSizeFromMap or getSelectedScanDataMap, which append
        // to this list.
        itsWiffErrorList = theWiffErrorList;
    }

    /**
     * Method used to create the top panel to apply the parameters to the table rows.
     * @return Top Panel
     */
    private JPanel createTopPanel()
    {
        // The bounds of the charge state and m/z fields come from a default LoadProfileParameters.
        LoadProfileParameters aGSParam = new LoadProfileParameters();
        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BorderLayout());
        aPanel.setBorder(BorderFactory
                .createTitledBorder(MenuBundle.getValue("APPLY_PANEL_BORDER_LBL")));

        // Building the fields can throw. The exception is printed and a partly built panel is
        // returned.
        try
        {
            Dimension aTxtFldDimension = new Dimension(70, 20);
            itsApplyButton = new JButton(MenuBundle
                    .getValue("APPLY_BTN_LABEL"));

            itsApplyButton.setMnemonic(KeyEvent.VK_Y);
            itsApplyButton.addActionListener(itsBtnListener);
            itsApplyButton.setPreferredSize(aTxtFldDimension);

            itsChargedStateTextFld = new IntegerField(aGSParam
                    .getChargeStateMin(), aGSParam.getChargeStateMin(),
                    aGSParam.getChargeStateMax(), aGSParam.getChargeStateMax(),
                    false);
            itsChargedStateTextFld.setText("");
            itsChargedStateTextFld.setPreferredSize(aTxtFldDimension);

            itsPrecursorIonTxtFld = new FloatField(aGSParam.getMYZ_min(),
                    aGSParam.getMYZ_min(), aGSParam.getMYZ_max(), aGSParam
                            .getMYZ_max(), 8);
            itsPrecursorIonTxtFld.setText("");
            itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);

            // The <HTML> prefix makes the JLabel render its text as HTML.
            itsPrecsrIonLbl = new JLabel(new StringBuilder().append("<HTML>")
                    .append(MenuBundle.getValue("PARENT_ION_MBYZ_DLG"))
                    .append(":").toString());
            // The mnemonic together with setLabelFor moves keyboard focus to the paired field.
            itsPrecsrIonLbl.setDisplayedMnemonic(KeyEvent.VK_M);
            itsPrecsrIonLbl.setLabelFor(itsPrecursorIonTxtFld);

            itsChargeStateLbl = new JLabel(new StringBuilder().append(
                    MenuBundle.getValue("CHARGE_STATE_LBL")).append(":")
                    .toString());
            itsChargeStateLbl.setDisplayedMnemonic(KeyEvent.VK_G);
            itsChargeStateLbl.setLabelFor(itsChargedStateTextFld);

            // Three equal cells: m/z label and field, charge state label and field, then Apply.
            JPanel aTxtPanel = new JPanel(new GridLayout(1, 3));
            JPanel aPrecIonTxtFldPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aPrecIonTxtFldPanel.add(itsPrecsrIonLbl);
            aPrecIonTxtFldPanel.add(itsPrecursorIonTxtFld);

            aTxtPanel.add(aPrecIonTxtFldPanel);

            JPanel aChargeStateTxtFldPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aChargeStateTxtFldPanel.add(Box.createRigidArea(new Dimension(8,
                    20)));
            aChargeStateTxtFldPanel.add(itsChargeStateLbl);
            aChargeStateTxtFldPanel.add(itsChargedStateTextFld);
            aTxtPanel.add(aChargeStateTxtFldPanel);
            JPanel aBTNPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aBTNPanel.add(itsApplyButton);
            aTxtPanel.add(aBTNPanel);

            aPanel.add(aTxtPanel, BorderLayout.WEST);
            aPanel.add(Box.createRigidArea(aTxtFldDimension),
                    BorderLayout.CENTER);
        }
        catch (Exception theExc)
        {
            theExc.printStackTrace();
        }

        return aPanel;
    }

    /**
     * Show the dialog.
     */
    public int showDlg()
    {
        // Centres the dialog using its packed size, pushes it 20 pixels down and fixes the height
        // at 520. On a 1920x1080 screen a packed size of 800x600 gives x = 960 - 400 = 560, y =
        // 540 - 300 + 20 = 260, and a size of 800x520.
        Dimension aScreensize = Toolkit.getDefaultToolkit().getScreenSize();
        int aScrHeight = (int) aScreensize.getHeight();
        int aScrWidth = (int) aScreensize.getWidth();
        Dimension aDim = this.getSize();

        this.setBounds(aScrWidth / 2 - aDim.width / 2, aScrHeight / 2
                - aDim.height / 2 + 20, this.getWidth(), 520);

        return super.showDlg();
    }

    /**
     * Method used to create the button panel.
     * @return aBtnPanel created button panel.
     */
    private JPanel createButtonPanel()
    {
        JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

        itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_LBL"));
        itsLoadScanButton.setMnemonic(KeyEvent.VK_L);
        itsLoadScanButton.addActionListener(itsBtnListener);

        itsSelectAllScansProfileButton = new JButton(MenuBundle
                .getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
        itsSelectAllScansProfileButton.setMnemonic(KeyEvent.VK_N);
        itsSelectAllScansProfileButton.addActionListener(itsBtnListener);

        // Labelled like the per-tab Specify Range button but given its own action command, so
        // actions opens the range dialog for all files rather than only the file on screen.
        itsSpecifyRangeOfAllProfilesButton = new JButton(MenuBundle
                .getValue("SPECIFY_RANGE"));
        itsSpecifyRangeOfAllProfilesButton.setMnemonic(KeyEvent.VK_P);
        itsSpecifyRangeOfAllProfilesButton.addActionListener(itsBtnListener);
        itsSpecifyRangeOfAllProfilesButton.setActionCommand(MenuBundle
                .getValue("SPECIFY_RANGE_OF_ALL_PROFILES"));
        JPanel aSelScanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aSelScanPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
        aSelScanPanel.add(itsSelectAllScansProfileButton);
        // The file-wide range button and Select All Scans of All Profiles appear only in profile
        // mode.
        if (!isGlycoPeptideNodeSelected && !isStructueNodeSelected)
        {
            aButtonPanel.add(itsSpecifyRangeOfAllProfilesButton);
        }
        aButtonPanel.add(itsLoadScanButton);
        aButtonPanel.add(itsCancelBtn);
        aButtonPanel.add(itsHelpBtn);

        JPanel aBtnPanel = new JPanel();
        aBtnPanel.setLayout(new BoxLayout(aBtnPanel, BoxLayout.X_AXIS));
        if (!isGlycoPeptideNodeSelected && !isStructueNodeSelected)
        {
            aBtnPanel.add(aSelScanPanel);
        }

        aBtnPanel.add(aButtonPanel);

        return aBtnPanel;
    }

    /**
     * Method used to create the button panel.
     * @return aBtnPanel created button panel.
     */
    private JPanel createTabSpecificBtnPanel()
    {
        // Built once per sample table, so every inner tab has its own buttons, all sharing
        // itsBtnListener. The tab on screen when a button is pressed decides which table it acts
        // on.
        JPanel aAllBtnPanel = new JPanel(new BorderLayout());

        JPanel aButtonPanel = new JPanel(new GridLayout(1, 4, 5, 5));
        aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

        itsSelectAllButton = new JButton(MenuBundle.getValue("SELECT_ALL_LBL"));

        /* Specify range button */
        JButton aSpecifyRangeButton = new JButton(MenuBundle
                .getValue("SPECIFY_RANGE"));
        aSpecifyRangeButton.setMnemonic(KeyEvent.VK_S);
        aSpecifyRangeButton.addActionListener(itsBtnListener);
        // This command leads to the range dialog limited to the file on screen.
        aSpecifyRangeButton.setActionCommand(MenuBundle
                .getValue("SPECIFY_RANGE"));
        aButtonPanel.add(aSpecifyRangeButton);

        JButton aSelectAllButton = new JButton(MenuBundle
                .getValue("SELECT_ALL_LBL"));
        aSelectAllButton.setMnemonic(KeyEvent.VK_A);
        aSelectAllButton.addActionListener(itsBtnListener);
        aButtonPanel.add(aSelectAllButton);

        JButton aClearAllButton = new JButton(MenuBundle
                .getValue("LOAD_SCAN_CLEAR_ALL"));
        aClearAllButton.setMnemonic(KeyEvent.VK_E);
        aClearAllButton.addActionListener(itsBtnListener);
        aButtonPanel.add(aClearAllButton);

        JPanel aDefaultPanel = new JPanel(new BorderLayout());
        itsResetButton = new JButton(MenuBundle.getValue("RESET"));
        itsResetButton.setMnemonic(KeyEvent.VK_R);
        itsResetButton.addActionListener(itsBtnListener);
        // Reset is given the same size as Select All.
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
     * Commits a pending edit in the precursor m/z or charge state column
     * of the table, if any.
     */
    private void updateCellEditedValue_IfAny(JTable theTable)
    {
        // The column being edited is a view index. The view has dropped model columns 0 and 1, so the
        // editable model columns 5 and 6 show up as view columns 3 and 4. That is why both indexes
        // are compared after subtracting 2.
        int aCol = theTable.isEditing() ? theTable.getEditingColumn() : -1;

        if (aCol == EDITABLE_PRECURSOR_ION_COL_INDEX - 2
                || aCol == EDITABLE_CHARGE_STATE_COL_INDEX - 2)
        {
            // Stopping the editor writes its text into the table through
            // InputTableCellEditor.stopCellEditing.
            theTable.getColumnModel().getColumn(aCol).getCellEditor()
                    .stopCellEditing();
        }
    }

    /**
     * Returns the position in itsTabbedPaneList and itsTableArrayList of the
     * file shown at the given outer tab.
     */
    private int getFileIndexOfTab(int theTabIndex)
    {
        // Looks up the outer tab's component in itsTabbedPaneList. With file A (no rows) and file
        // B, B's outer tab 0 maps to position 1. A pane not in the list gives -1.
        return itsTabbedPaneList.indexOf(itsTabbedPane
                .getComponentAt(theTabIndex));
    }

    /**
     * Returns the index in the file's table array of the table shown in the
     * selected inner tab of the given outer tab, or -1 if there is none.
     */
    private int getSelectedTableIndex(int theTabIndex)
    {
        // Inner tab positions skip samples without rows, so the table is found by containment
        // instead. If sample 0 has no rows and sample 1 does, inner tab 0 holds table 1.
        int aFileIndex = getFileIndexOfTab(theTabIndex);
        Component aInnerTab = ((JTabbedPane) itsTabbedPaneList.get(aFileIndex))
                .getSelectedComponent();
        JTable[] aTableArray = (JTable[]) itsTableArrayList.get(aFileIndex);
        for (int i = 0; i < aTableArray.length; i++)
        {
            if (SwingUtilities.isDescendingFrom(aTableArray[i], aInnerTab))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Inner class to override the TableModel
     */
    private class WiffTableModel extends PDefaultTableModel
    {

        /**
         * Constructor
         */
        public WiffTableModel(Vector rowVector, Vector colVector)
        {
            super(rowVector, colVector);
        }

        /**
         * Get the class name of the cell.
         */
        public Class getColumnClass(int c)
        {
            // The column class is taken from the first row, so the Boolean selection column is
            // drawn as a check box and the Integer MS level as a number.
            if (getValueAt(0, c) != null)
            {
                return getValueAt(0, c).getClass();
            }
            else
            {
                return null;
            }
        }

        /**
         * @see javax.swing.table.TableModel#isCellEditable(int, int)
         */
        public boolean isCellEditable(int row, int col)
        {
            // Model columns 5 and up can be edited: m/z, charge state and the selection tick.
            // Columns 0 to 4 are read-only.
            if (col < SELECTION_COL_NO - 2)
                return false;
            else
                return true;
        }

        public int sortColumn(int col)
        {
            // col is a view index. The first argument adds 2 to skip the hidden cycle and
            // experiment columns, so clicking view column 1 sorts on model column 3, retention
            // time.
            setHeaderProperties(col);
            getRowComparator().setFromScanDlg(false);
            sort(col + 2, col);

            return col;
        }

    } // End of inner class WiffTableModel

    /**
     * Inner class to override the ChangeListener
     */
    private class TabbedPaneListener implements ChangeListener
    {

        /*
         * Detects a tab change on the tabbed pane and sets the select all / clear all button appropriate text.
         */
        public void stateChanged(ChangeEvent changeEvent)
        {
            // The outer selection index is mapped to the file's list position to look up its
            // inner pane.
            if ((JTabbedPane) itsTabbedPaneList.get(getFileIndexOfTab(itsTabbedPane
                    .getSelectedIndex())) == null)
            {
                return;
            }

            // Only profile mode has per-tab Select All buttons. The selected inner index picks the
            // flag from the file's select/clear list: true shows Clear All, false shows Select
            // All.
            if (!isGlycoPeptideNodeSelected && !isStructueNodeSelected)
            {
                int aSelectedTab = ((JTabbedPane) itsTabbedPaneList
                        .get(getFileIndexOfTab(itsTabbedPane.getSelectedIndex())))
                        .getSelectedIndex();
                itsSelClearList = (ArrayList) itsSelClearListMap
                        .get(new Integer(itsTabbedPane.getSelectedIndex()));

                if (((Boolean) itsSelClearList.get(aSelectedTab))
                        .booleanValue())
                {
                    itsSelectAllButton.setText(MenuBundle
                            .getValue("LOAD_SCAN_CLEAR_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);

                }
                else
                {
                    itsSelectAllButton.setText(MenuBundle
                            .getValue("SELECT_ALL_LBL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
                }
            }
        }
    }

    /**
     * Inner class to override the TableCellEditor
     */
    private class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor
    {

        PJTextField itsInputField;

        /**
         * Field type: 1 for charge state (integer), 2 for precursor m/z (float)
         */
        int itsFieldType;

        /**
         * Table Arrya Index
         */
        int itsTableIndex;

        /**
         * Row and column last passed to getTableCellEditorComponent, as view indexes;
         * stopCellEditing writes back to that cell.
         */
        int itsEditorRow = -1, itsEditorCol = -1;

        /**
         * Position of the editor's file in itsTableArrayList, taken when the table was built.
         */
        int itsTabIndex;

        JTable[] itsTableArray;

        LoadProfileParameters aLoadProfileParameters = new LoadProfileParameters();

        /**
         * Constructor
         */
        private InputTableCellEditor()
        {
            try
            {
                itsInputField = new IntegerField();
            }
            catch (Exception theE)
            {
                theE.printStackTrace();
            }
        }

        /**
         * Constructor
         */
        private InputTableCellEditor(int theFieldType, int theTableIndex,
                int theTabIndex)
        {
            itsFieldType = theFieldType;
            itsTableIndex = theTableIndex;
            itsTabIndex = theTabIndex;
            try
            {
                // Type 1 builds an integer field bounded by the default charge state limits. Type
                // 2 builds a float field between MYZ_MIN and MYZ_MAX. Only these two types are
                // handled.
                switch (itsFieldType)
                {

                case 1:
                    itsInputField = new IntegerField(aLoadProfileParameters
                            .getChargeStateMin(), aLoadProfileParameters
                            .getChargeStateMax(), false);

                    break;

                case 2:
                    itsInputField = new FloatField(MYZ_MIN,
                            MYZ_MAX, 12);
                }
            }
            catch (Exception theE)
            {
                theE.printStackTrace();
            }
        }

        /**
         * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(JTable, Object, boolean, int, int)
         */
        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, int rowIndex, int colIndex)
        {
            try
            {
                // Remembers the cell and loads its current text into the editor's single field,
                // which is reused for every cell of the column.
                itsEditorRow = rowIndex;
                itsEditorCol = colIndex;
                itsInputField.setText(value.toString());
            }
            catch (Exception theE)
            {
                theE.printStackTrace();
            }

            return itsInputField;
        }

        /**
         * @see javax.swing.CellEditor#getCellEditorValue()
         */
        public Object getCellEditorValue()
        {

            return itsInputField.getText();
        }

        /**
         * @see javax.swing.CellEditor#stopCellEditing()
         */
        public boolean stopCellEditing()
        {
            // Writes the text to the table first, then lets AbstractCellEditor notify its
            // listeners; JTable then stores getCellEditorValue at the same cell again. The table
            // is found from the file and sample indexes captured when the editor was made.
            itsTableArray = (JTable[]) itsTableArrayList.get(itsTabIndex);
            itsTableArray[itsTableIndex].setValueAt(itsInputField.getText(),
                    itsEditorRow, itsEditorCol);
            return super.stopCellEditing();
        }

    }

    /**
     * Panel which keeps a reference to its scan table.
     */
    private class ScanPanel extends JPanel
    {
        JTable aScanTable;

        public ScanPanel(LayoutManager theLayout, JTable theTable)
        {
            super(theLayout);
            // The table wrapped by this panel.
            aScanTable = theTable;
        }

        public JTable getScanTable()
        {
            return aScanTable;
        }

    }

    /**
     * This dialog class contains options to specify range for loading scan.
     * 
     */
    private class LoadWiffScanSpecifyRangeDlg extends AbstractDlg
    {

        /**
         * Text field for accepting Scan No.
         */
        private IntegerField itsScanNoFromIntegerField, itsScanNoToIntegerField;

        /**
         * Text Fields for accepting Retention Time.
         */
        private DoubleField itsRetentionTimeFromField, itsRetentionTimeToField;

        /**
         * Text Fields for accepting Parent Ion M/Z values.
         */
        private DoubleField itsPrecursorMByZFromField, itsPrecursorMByZToField;

        /**
         * Text Fields for accepting M/Z Range values.
         */
        private DoubleField itsMSMByZFromDoubleField, itsMSMByZToDoubleField,
                itsMSMSMByZFromDoubleField, itsMSMSMByZToDoubleField;

        /**
         * Text Field for accepting Intensity field for MS & MSMS
         */
        private DoubleField itsMSIntensityDoubleField,
                itsMSMSIntensityDoubleField;

        private final int MAX_DIGITS_ALLOWED = 10;

        private final int TEXT_FIELDS_WIDTH = 70;

        private final int TEXT_FIELDS_HEIGHT = 20;

        /**
         * CheckBox to check for Retention Time.
         */
        private JCheckBox itsRetentionTimeCheckBox;

        /**
         * CheckBox to check for Scan No.
         */
        private JCheckBox itsScanNoCheckBox;

        /**
         * CheckBox to check for Precuror Mby Z.
         */
        private JCheckBox itsPrecursorMByZCheckBox;

        /**
         * CheckBox to Ignore/Maitain Precuror Mby Z & retention time.
         */
        private JCheckBox itsIgnoreRTPrecursorMZCheckBox;

        /**
         * CheckBox for MS M/Z range;
         */
        private JCheckBox itsMSMByZRangeCheckBox;

        /**
         * CheckBox for MS Intensity range;
         */
        private JCheckBox itsMSIntensityCheckBox;

        /**
         * CheckBox for MSMS M/Z range;
         */
        private JCheckBox itsMSMSMByZRangeCheckBox;

        /**
         * CheckBox for MSMS Intensity range;
         */
        private JCheckBox itsMSMSIntensityCheckBox;

        /**
         * Variables to contain the MByZ Range Values
         */
        private double itsMSMByZFromValue = 0, itsMSMByZToValue = 0;

        private double itsMSMSMByZFromValue = 0, itsMSMSMByZToValue = 0;

        /**
         * RadioButtons for MS/MSMS/All MS Levels
         */
        private JRadioButton itsMSDataRadioButton, itsMSMSDataRadioButton,
                itsAllMSLevelRadioButton;

        /**
         * True when the dialog was opened from a sample tab's button. Enablement and ticking then
         * use only the file on screen; false covers every file that has a tab.
         */
        private boolean isSpecifyRangeFromInnerPanel;

        private boolean itsIsEnableMSDataRbt, itsIsEnableMSMSDataRbt,
                itsIsEnableAllMSDataRbt;

        /**
         * Constructor
         */
        public LoadWiffScanSpecifyRangeDlg(boolean theSpecifyRangeFromInnerPanel)
        {

            // Modal, and built fully in the constructor, so showDlg only has to display it.
            super(LoadWiffScanDialog.this.itsTopFrame, MenuBundle.getValue("SPECIFY_RANGE"));
            isSpecifyRangeFromInnerPanel = theSpecifyRangeFromInnerPanel;
            setModal(true);
            initializeComponents();
            setLayout();
            pack();
        }

        /**
         * Overriding the initializeComponents() class
         */
        protected void initializeComponents()
        {
            super.initializeComponents();
            try
            {
                if (isSpecifyRangeFromInnerPanel)
                {

                    // The MS and MSMS radio buttons follow the flags of the file on screen; All MS
                    // Levels needs both.
                    itsIsEnableMSDataRbt = ((Boolean) itsFileMSDataList
                            .get(getFileIndexOfTab(itsTabbedPane.getSelectedIndex())))
                            .booleanValue();
                    itsIsEnableMSMSDataRbt = ((Boolean) itsFileMSMSDataList
                            .get(getFileIndexOfTab(itsTabbedPane.getSelectedIndex())))
                            .booleanValue();
                    itsIsEnableAllMSDataRbt = itsIsEnableMSDataRbt
                            && itsIsEnableMSMSDataRbt;
                }
                else
                {
                    // A level is offered when any file has it.
                    itsIsEnableMSDataRbt = itsFileMSDataList.contains(true);
                    itsIsEnableMSMSDataRbt = itsFileMSMSDataList.contains(true);
                    itsIsEnableAllMSDataRbt = itsIsEnableMSDataRbt
                            && itsIsEnableMSMSDataRbt;
                }

                itsMSDataRadioButton = new JRadioButton(MenuBundle
                        .getValue("MS_DATA"));
                itsMSDataRadioButton.setMnemonic(KeyEvent.VK_M);
                itsMSDataRadioButton.addActionListener(new ActionListener()
                {

                    // MS Data enables the MS filters, turns on MS intensity with 0.01, and unticks
                    // and disables both MSMS filters.
                    public void actionPerformed(ActionEvent theActionEvent)
                    {
                        itsMSMByZRangeCheckBox.setEnabled(true);
                        itsMSIntensityCheckBox.setEnabled(true);
                        itsMSIntensityCheckBox.setSelected(true);

                        itsMSMSMByZRangeCheckBox.setSelected(false);
                        itsMSMSMByZRangeCheckBox.setEnabled(false);

                        itsMSMSIntensityCheckBox.setSelected(false);
                        itsMSMSIntensityCheckBox.setEnabled(false);
                        try
                        {
                            itsMSIntensityDoubleField.setValue(.01);
                        }
                        catch (TKOutOfRangeException theTkOutOfRangeException)
                        {
                            theTkOutOfRangeException.printStackTrace();
                        }
                    }
                });
                itsMSMSDataRadioButton = new JRadioButton(MenuBundle
                        .getValue("MSMS_DATA"));
                itsMSMSDataRadioButton.setMnemonic(KeyEvent.VK_D);
                itsMSMSDataRadioButton.addActionListener(new ActionListener()
                {
                    // MSMS Data is the mirror image: MSMS filters on with intensity 0.01, MS
                    // filters unticked and disabled.
                    public void actionPerformed(ActionEvent theActionEvent)
                    {
                        itsMSMSMByZRangeCheckBox.setEnabled(true);
                        itsMSMSIntensityCheckBox.setEnabled(true);
                        itsMSMSIntensityCheckBox.setSelected(true);

                        itsMSMByZRangeCheckBox.setSelected(false);
                        itsMSMByZRangeCheckBox.setEnabled(false);

                        itsMSIntensityCheckBox.setSelected(false);
                        itsMSIntensityCheckBox.setEnabled(false);
                        try
                        {
                            itsMSMSIntensityDoubleField.setValue(.01);
                        }
                        catch (TKOutOfRangeException theTkOutOfRangeException)
                        {
                            theTkOutOfRangeException.printStackTrace();
                        }
                    }
                });
                itsAllMSLevelRadioButton = new JRadioButton(MenuBundle
                        .getValue("ALL_MS_LEVELS_LBL"));
                itsAllMSLevelRadioButton.setMnemonic(KeyEvent.VK_A);
                itsAllMSLevelRadioButton.addActionListener(new ActionListener()
                {
                    // All MS Levels enables both sets of filters and sets both intensities to
                    // 0.01.
                    public void actionPerformed(ActionEvent theActionEvent)
                    {
                        itsMSMByZRangeCheckBox.setEnabled(true);
                        itsMSIntensityCheckBox.setEnabled(true);
                        itsMSIntensityCheckBox.setSelected(true);

                        itsMSMSMByZRangeCheckBox.setEnabled(true);
                        itsMSMSIntensityCheckBox.setEnabled(true);
                        itsMSMSIntensityCheckBox.setSelected(true);
                        try
                        {
                            itsMSIntensityDoubleField.setValue(.01);
                            itsMSMSIntensityDoubleField.setValue(.01);
                        }
                        catch (TKOutOfRangeException theTkOutOfRangeException)
                        {
                            theTkOutOfRangeException.printStackTrace();
                        }
                    }
                });

                // The group lets only one level be chosen at a time.
                ButtonGroup aButtonGroup = new ButtonGroup();
                aButtonGroup.add(itsMSDataRadioButton);
                aButtonGroup.add(itsMSMSDataRadioButton);
                aButtonGroup.add(itsAllMSLevelRadioButton);

                itsMSDataRadioButton.setEnabled(itsIsEnableMSDataRbt);
                itsMSMSDataRadioButton.setEnabled(itsIsEnableMSMSDataRbt);
                itsAllMSLevelRadioButton.setEnabled(itsIsEnableAllMSDataRbt);

                itsRetentionTimeFromField = new DoubleField();
                itsRetentionTimeFromField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsRetentionTimeFromField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsRetentionTimeFromField.setEnabled(false);

                itsRetentionTimeToField = new DoubleField();
                itsRetentionTimeToField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsRetentionTimeToField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsRetentionTimeToField.setEnabled(false);

                // Scan numbers are entered as integers from 0 to 9999999.
                itsScanNoFromIntegerField = new IntegerField(0,
                        9999999, false);
                itsScanNoFromIntegerField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsScanNoFromIntegerField.setEnabled(false);

                itsScanNoToIntegerField = new IntegerField(0,
                        9999999, false);
                itsScanNoToIntegerField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsScanNoToIntegerField.setEnabled(false);

                itsPrecursorMByZFromField = new DoubleField();
                itsPrecursorMByZFromField
                        .setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsPrecursorMByZFromField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsPrecursorMByZFromField.setEnabled(false);

                itsPrecursorMByZToField = new DoubleField();
                itsPrecursorMByZToField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsPrecursorMByZToField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsPrecursorMByZToField.setEnabled(false);

                itsRetentionTimeCheckBox = new JCheckBox(new StringBuilder()
                        .append(MenuBundle.getValue("RETENTION_TIME"))
                        .append(":").toString());
                itsRetentionTimeCheckBox.setMnemonic(KeyEvent.VK_E);
                itsRetentionTimeCheckBox.addItemListener(new ItemListener()
                {
                    // Ticking enables the fields and the shared ignore box. Unticking clears and
                    // disables the fields, and it disables and clears the ignore box only when
                    // precursor m/z is unticked as well, since that box governs both filters.
                    public void itemStateChanged(ItemEvent theItemEvent)
                    {
                        if (((JCheckBox) theItemEvent.getSource()).isSelected())
                        {
                            itsRetentionTimeFromField.setEnabled(true);
                            itsRetentionTimeFromField.grabFocus();

                            itsRetentionTimeToField.setEnabled(true);

                            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
                        }
                        else
                        {
                            itsRetentionTimeFromField.setEnabled(false);
                            itsRetentionTimeFromField.setText("");

                            itsRetentionTimeToField.setEnabled(false);
                            itsRetentionTimeToField.setText("");

                            if (!itsPrecursorMByZCheckBox.isSelected())
                            {
                                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                                itsIgnoreRTPrecursorMZCheckBox
                                        .setSelected(false);
                            }
                        }
                    }
                });

                itsScanNoCheckBox = new JCheckBox(new StringBuilder().append(
                        MenuBundle.getValue("LOAD_SCAN_TABLE_SNO")).append(
                        ":").toString());
                itsScanNoCheckBox.setMnemonic(KeyEvent.VK_S);
                itsScanNoCheckBox.addItemListener(new ItemListener()
                {
                    // Ticking enables the scan no. fields. Unticking clears and disables them.
                    public void itemStateChanged(ItemEvent theItemEvent)
                    {

                        if (((JCheckBox) theItemEvent.getSource()).isSelected())
                        {
                            itsScanNoFromIntegerField.setEnabled(true);
                            itsScanNoFromIntegerField.grabFocus();

                            itsScanNoToIntegerField.setEnabled(true);
                        }
                        else
                        {
                            itsScanNoFromIntegerField.setEnabled(false);
                            itsScanNoFromIntegerField.setText("");

                            itsScanNoToIntegerField.setEnabled(false);
                            itsScanNoToIntegerField.setText("");
                        }

                    }
                });

                itsPrecursorMByZCheckBox = new JCheckBox(new StringBuilder()
                        .append(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"))
                        .append(":").toString());
                itsPrecursorMByZCheckBox.setMnemonic(KeyEvent.VK_P);
                itsPrecursorMByZCheckBox.addItemListener(new ItemListener()
                {
                    // Mirror of the retention time listener, for precursor m/z.
                    public void itemStateChanged(ItemEvent theItemEvent)
                    {
                        if (((JCheckBox) theItemEvent.getSource()).isSelected())
                        {
                            itsPrecursorMByZFromField.setEnabled(true);
                            itsPrecursorMByZFromField.grabFocus();

                            itsPrecursorMByZToField.setEnabled(true);

                            itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
                        }
                        else
                        {
                            itsPrecursorMByZFromField.setEnabled(false);
                            itsPrecursorMByZFromField.setText("");

                            itsPrecursorMByZToField.setEnabled(false);
                            itsPrecursorMByZToField.setText("");

                            if (!itsRetentionTimeCheckBox.isSelected())
                            {
                                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
                                itsIgnoreRTPrecursorMZCheckBox
                                        .setSelected(false);
                            }
                        }

                    }
                });

                // Covers rows whose retention time or m/z cell is empty. When ticked, such rows
                // are not ticked by that range; when not ticked, an empty cell passes that test.
                itsIgnoreRTPrecursorMZCheckBox = new JCheckBox(MenuBundle
                        .getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_CHECK_BOX_LBL"));
                itsIgnoreRTPrecursorMZCheckBox.setMnemonic(KeyEvent.VK_G);
                itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);

                itsMSMByZRangeCheckBox = new JCheckBox(MenuBundle
                        .getValue("CHART_MBYZ_RANGE"));
                itsMSMByZRangeCheckBox.setMnemonic(KeyEvent.VK_Z);
                // Ticking enables the MS m/z range fields; unticking clears and disables them.
                itsMSMByZRangeCheckBox.addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent theItemEvent)
                    {
                        if (((JCheckBox) theItemEvent.getSource()).isSelected())
                        {
                            itsMSMByZFromDoubleField.setEnabled(true);
                            itsMSMByZFromDoubleField.grabFocus();

                            itsMSMByZToDoubleField.setEnabled(true);
                        }
                        else
                        {
                            itsMSMByZFromDoubleField.setEnabled(false);
                            itsMSMByZFromDoubleField.setText("");

                            itsMSMByZToDoubleField.setEnabled(false);
                            itsMSMByZToDoubleField.setText("");
                        }
                    }
                });

                itsMSMSMByZRangeCheckBox = new JCheckBox(MenuBundle
                        .getValue("CHART_MBYZ_RANGE"));
                itsMSMSMByZRangeCheckBox.setMnemonic(KeyEvent.VK_R);
                // Same behaviour for the MSMS m/z range fields.
                itsMSMSMByZRangeCheckBox.addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent theItemEvent)
                    {
                        if (((JCheckBox) theItemEvent.getSource()).isSelected())
                        {
                            itsMSMSMByZFromDoubleField.setEnabled(true);
                            itsMSMSMByZFromDoubleField.grabFocus();

                            itsMSMSMByZToDoubleField.setEnabled(true);
                        }
                        else
                        {
                            itsMSMSMByZFromDoubleField.setEnabled(false);
                            itsMSMSMByZFromDoubleField.setText("");

                            itsMSMSMByZToDoubleField.setEnabled(false);
                            itsMSMSMByZToDoubleField.setText("");
                        }
                    }
                });
                itsMSIntensityCheckBox = new JCheckBox(new StringBuilder()
                        .append(MenuBundle.getValue("INTENSITY"))
                        .append(" >=").toString());
                itsMSIntensityCheckBox.setMnemonic(KeyEvent.VK_I);
                // Ticking enables and focuses the MS intensity field; unticking clears and
                // disables it.
                itsMSIntensityCheckBox.addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent theItemEvent)
                    {
                        if (((JCheckBox) theItemEvent.getSource()).isSelected())
                        {
                            itsMSIntensityDoubleField.setEnabled(true);
                            itsMSIntensityDoubleField.grabFocus();
                        }
                        else
                        {
                            itsMSIntensityDoubleField.setEnabled(false);
                            itsMSIntensityDoubleField.setText("");
                        }
                    }
                });

                itsMSMSIntensityCheckBox = new JCheckBox(new StringBuilder()
                        .append(MenuBundle.getValue("INTENSITY")).append(" >=")
                        .toString());
                itsMSMSIntensityCheckBox.setMnemonic(KeyEvent.VK_N);
                // Same behaviour for the MSMS intensity field.
                itsMSMSIntensityCheckBox.addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent theItemEvent)
                    {
                        if (((JCheckBox) theItemEvent.getSource()).isSelected())
                        {
                            itsMSMSIntensityDoubleField.setEnabled(true);
                            itsMSMSIntensityDoubleField.grabFocus();
                        }
                        else
                        {
                            itsMSMSIntensityDoubleField.setEnabled(false);
                            itsMSMSIntensityDoubleField.setText("");
                        }
                    }
                });

                itsMSMByZFromDoubleField = new DoubleField();
                itsMSMByZFromDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSMByZFromDoubleField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsMSMByZFromDoubleField.setEnabled(false);

                itsMSMByZToDoubleField = new DoubleField();
                itsMSMByZToDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSMByZToDoubleField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsMSMByZToDoubleField.setEnabled(false);

                itsMSMSMByZFromDoubleField = new DoubleField();
                itsMSMSMByZFromDoubleField
                        .setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSMSMByZFromDoubleField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsMSMSMByZFromDoubleField.setEnabled(false);

                itsMSMSMByZToDoubleField = new DoubleField();
                itsMSMSMByZToDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSMSMByZToDoubleField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsMSMSMByZToDoubleField.setEnabled(false);

                itsMSIntensityDoubleField = new DoubleField();
                itsMSIntensityDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSIntensityDoubleField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsMSIntensityDoubleField.setEnabled(false);
                // Intensity thresholds start at 0.01.
                itsMSIntensityDoubleField.setDefaultValue(0.01);
                itsMSIntensityDoubleField.setValue(.01);

                itsMSMSIntensityDoubleField = new DoubleField();
                itsMSMSIntensityDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
                itsMSMSIntensityDoubleField.setPreferredSize(new Dimension(
                        TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
                itsMSMSIntensityDoubleField.setEnabled(false);
                itsMSMSIntensityDoubleField.setDefaultValue(0.01);
                itsMSMSIntensityDoubleField.setValue(.01);

                // Both intensity filters start ticked. The radio click below then unticks and
                // disables the set that does not apply.
                itsMSIntensityCheckBox.setSelected(true);
                itsMSMSIntensityCheckBox.setSelected(true);

                // doClick fires the radio listeners, so the filter boxes are enabled or disabled
                // to match the default level: All MS Levels when both levels exist, otherwise MS
                // Data, otherwise MSMS Data.
                if (itsIsEnableAllMSDataRbt)
                {
                    itsAllMSLevelRadioButton.doClick();
                }
                else if (itsIsEnableMSDataRbt)
                {
                    itsMSDataRadioButton.doClick();
                }
                else
                {
                    itsMSMSDataRadioButton.doClick();
                }
            }
            catch (Exception theException)
            {
                theException.printStackTrace();
            }
        }

        /**
         * Overriding the setLayout() Class
         */
        protected void setLayout()
        {
            // Stacked from top to bottom: MS level choice, the scan checks, MS filters, MSMS
            // filters, then OK and Cancel.
            JPanel aMSLevelRadioButtonPanel = new JPanel(new GridLayout(1, 3));
            aMSLevelRadioButtonPanel.setBorder(BorderFactory
                    .createTitledBorder(MenuBundle
                            .getValue("SELECT_SCANS_FROM_LBL")));
            aMSLevelRadioButtonPanel.add(itsMSDataRadioButton);
            aMSLevelRadioButtonPanel.add(itsMSMSDataRadioButton);
            aMSLevelRadioButtonPanel.add(itsAllMSLevelRadioButton);

            JPanel aRetentionTimePanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aRetentionTimePanel.add(itsRetentionTimeFromField);
            aRetentionTimePanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
            aRetentionTimePanel.add(itsRetentionTimeToField);

            JPanel aScanNoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aScanNoPanel.add(itsScanNoFromIntegerField);
            aScanNoPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
            aScanNoPanel.add(itsScanNoToIntegerField);

            JPanel aPrecursorMzPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aPrecursorMzPanel.add(itsPrecursorMByZFromField);
            aPrecursorMzPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
            aPrecursorMzPanel.add(itsPrecursorMByZToField);

            // Three rows of check box and range: retention time, scan no., precursor m/z.
            JPanel aRTScanNoPrecMZPanel = new JPanel(new GridLayout(3, 2));
            aRTScanNoPrecMZPanel.add(itsRetentionTimeCheckBox);
            aRTScanNoPrecMZPanel.add(aRetentionTimePanel);

            aRTScanNoPrecMZPanel.add(itsScanNoCheckBox);
            aRTScanNoPrecMZPanel.add(aScanNoPanel);

            aRTScanNoPrecMZPanel.add(itsPrecursorMByZCheckBox);
            aRTScanNoPrecMZPanel.add(aPrecursorMzPanel);

            JPanel aIgnoreRTPrecursorMZChkBxPanel = new JPanel(
                    new BorderLayout());
            aIgnoreRTPrecursorMZChkBxPanel.add(itsIgnoreRTPrecursorMZCheckBox,
                    BorderLayout.WEST);

            JPanel aCheckScansPanel = new JPanel();
            aCheckScansPanel.setLayout(new BoxLayout(aCheckScansPanel,
                    BoxLayout.Y_AXIS));
            aCheckScansPanel.setBorder(BorderFactory
                    .createTitledBorder(MenuBundle
                            .getValue("CHECK_SCANS_LBL")));
            aCheckScansPanel.add(aRTScanNoPrecMZPanel);
            aCheckScansPanel.add(aIgnoreRTPrecursorMZChkBxPanel);

            JPanel aMSMByZFloatFieldsPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aMSMByZFloatFieldsPanel.add(itsMSMByZFromDoubleField);
            aMSMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
            aMSMByZFloatFieldsPanel.add(itsMSMByZToDoubleField);

            JPanel aMSIntensityIntegerFieldPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aMSIntensityIntegerFieldPanel.add(itsMSIntensityDoubleField);

            JPanel aMSDataFilterPanel = new JPanel(new GridLayout(2, 2));
            aMSDataFilterPanel.setBorder(BorderFactory
                    .createTitledBorder(MenuBundle
                            .getValue("MS_DATA_FILTER_LBL")));
            aMSDataFilterPanel.add(itsMSMByZRangeCheckBox);
            aMSDataFilterPanel.add(aMSMByZFloatFieldsPanel);
            aMSDataFilterPanel.add(itsMSIntensityCheckBox);
            aMSDataFilterPanel.add(aMSIntensityIntegerFieldPanel);

            JPanel aMSMSMByZFloatFieldsPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aMSMSMByZFloatFieldsPanel.add(itsMSMSMByZFromDoubleField);
            aMSMSMByZFloatFieldsPanel.add(new JLabel(MenuBundle
                    .getValue("TO_LBL")));
            aMSMSMByZFloatFieldsPanel.add(itsMSMSMByZToDoubleField);

            JPanel aMSMSIntensityIntegerFieldPanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            aMSMSIntensityIntegerFieldPanel.add(itsMSMSIntensityDoubleField);

            JPanel aMSMSDataFilterPanel = new JPanel(new GridLayout(2, 2));
            aMSMSDataFilterPanel.setBorder(BorderFactory
                    .createTitledBorder(MenuBundle
                            .getValue("MSMS_DATA_FILTER_LBL")));
            aMSMSDataFilterPanel.add(itsMSMSMByZRangeCheckBox);
            aMSMSDataFilterPanel.add(aMSMSMByZFloatFieldsPanel);
            aMSMSDataFilterPanel.add(itsMSMSIntensityCheckBox);
            aMSMSDataFilterPanel.add(aMSMSIntensityIntegerFieldPanel);

            JPanel aButtonPanel = new JPanel(new FlowLayout(
                    FlowLayout.RIGHT));
            aButtonPanel.add(itsOkBtn);
            aButtonPanel.add(itsCancelBtn);

            JPanel aMainDlgPanel = new JPanel();
            aMainDlgPanel
                    .setLayout(new BoxLayout(aMainDlgPanel, BoxLayout.Y_AXIS));
            aMainDlgPanel.add(aMSLevelRadioButtonPanel);
            aMainDlgPanel.add(aCheckScansPanel);
            aMainDlgPanel.add(aMSDataFilterPanel);
            aMainDlgPanel.add(aMSMSDataFilterPanel);
            aMainDlgPanel.add(aButtonPanel);

            this.add(aMainDlgPanel);
        }

        /**
         * Validates the entered ranges, checks the matching scans and stores
         * the filter parameters.
         */
        protected void actions(ActionEvent theActionEvent)
        {
            // Only OK is handled here. Every ticked filter must have both of its values; then
            // matching rows are ticked, the filter values are stored and the dialog closes. Any
            // exception is printed and the dialog stays open.
            if (theActionEvent.getActionCommand().equals(
                    MenuBundle.getValue("DIALOG_BUTTON_OK")))
            {
                try
                {
                    boolean aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected();
                    boolean aIsScanNoSelected = itsScanNoCheckBox.isSelected();
                    boolean aIsPrecursorMByZSelected = itsPrecursorMByZCheckBox.isSelected();

                    String aValue = "";
                    if (aIsRetentionTimeSelected || aIsScanNoSelected
                            || aIsPrecursorMByZSelected)
                    {
                        if (aIsRetentionTimeSelected)
                        {
                            aValue = itsRetentionTimeFromField.getText().trim();
                            // A lone dot counts as empty, because it cannot be parsed as a number.
                            if (aValue.length() == 0
                                    || aValue
                                            .equals("."))
                            {
                                JOptionPane.showMessageDialog(itsParentFrame,
                                        MSGBundle
                                                .getValue("ENTER_RETENTION_TIME_MSG"),
                                        PApplication.APP_TITLE,
                                        JOptionPane.ERROR_MESSAGE);
                                itsRetentionTimeFromField.grabFocus();
                                return;
                            }
                            aValue = itsRetentionTimeToField.getText().trim();
                            if (aValue.length() == 0
                                    || aValue
                                            .equals("."))
                            {
                                JOptionPane.showMessageDialog(itsParentFrame,
                                        MSGBundle
                                                .getValue("ENTER_RETENTION_TIME_MSG"),
                                        PApplication.APP_TITLE,
                                        JOptionPane.ERROR_MESSAGE);
                                itsRetentionTimeToField.grabFocus();
                                return;
                            }
                        }
                        if (aIsScanNoSelected)
                        {
                            if (itsScanNoFromIntegerField.getText().trim()
                                    .length() == 0)
                            {
                                JOptionPane
                                        .showMessageDialog(
                                                itsParentFrame,
                                                MSGBundle
                                                        .getValue("ENTER_SCAN_NO_MSG"),
                                                PApplication.APP_TITLE,
                                                JOptionPane.ERROR_MESSAGE);
                                itsScanNoFromIntegerField.grabFocus();
                                return;
                            }
                            if (itsScanNoToIntegerField.getText().trim()
                                    .length() == 0)
                            {
                                JOptionPane
                                        .showMessageDialog(
                                                itsParentFrame,
                                                MSGBundle
                                                        .getValue("ENTER_SCAN_NO_MSG"),
                                                PApplication.APP_TITLE,
                                                JOptionPane.ERROR_MESSAGE);
                                itsScanNoToIntegerField.grabFocus();
                                return;
                            }
                        }
                        if (aIsPrecursorMByZSelected)
                        {
                            aValue = itsPrecursorMByZFromField.getText().trim();
                            if (aValue.length() == 0
                                    || aValue
                                            .equals("."))
                            {
                                JOptionPane
                                        .showMessageDialog(
                                                itsParentFrame,
                                                MSGBundle
                                                        .getValue("ENTER_PRECURSOR_MZ_MSG"),
                                                PApplication.APP_TITLE,
                                                JOptionPane.ERROR_MESSAGE);
                                itsPrecursorMByZFromField.grabFocus();
                                return;
                            }
                            aValue = itsPrecursorMByZToField.getText().trim();
                            if (aValue.length() == 0
                                    || aValue
                                            .equals("."))
                            {
                                JOptionPane
                                        .showMessageDialog(
                                                itsParentFrame,
                                                MSGBundle
                                                        .getValue("ENTER_PRECURSOR_MZ_MSG"),
                                                PApplication.APP_TITLE,
                                                JOptionPane.ERROR_MESSAGE);
                                itsPrecursorMByZToField.grabFocus();
                                return;
                            }
                        }
                    }

                    if (itsMSMByZRangeCheckBox.isSelected())
                    {
                        aValue = itsMSMByZFromDoubleField.getText().trim();
                        if (aValue.length() == 0
                                || aValue.equals("."))
                        {
                            JOptionPane.showMessageDialog(itsParentFrame,
                                    MSGBundle.getValue("ENTER_MBYZ_MSG"),
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                            itsMSMByZFromDoubleField.grabFocus();
                            return;
                        }
                        aValue = itsMSMByZToDoubleField.getText().trim();
                        if (aValue.length() == 0
                                || aValue.equals("."))
                        {
                            JOptionPane.showMessageDialog(itsParentFrame,
                                    MSGBundle.getValue("ENTER_MBYZ_MSG"),
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                            itsMSMByZToDoubleField.grabFocus();
                            return;
                        }

                        // When From is above To the pair is swapped by arithmetic: 500 and 200
                        // become 300 and 500, then 200 and 500. The same swap is used for every
                        // range below.
                        itsMSMByZFromValue = Double
                                .parseDouble(itsMSMByZFromDoubleField.getText()
                                        .trim());
                        itsMSMByZToValue = Double.parseDouble(itsMSMByZToDoubleField
                                .getText().trim());
                        if (itsMSMByZFromValue > itsMSMByZToValue)
                        {
                            itsMSMByZFromValue = itsMSMByZFromValue
                                    - itsMSMByZToValue;
                            itsMSMByZToValue = itsMSMByZFromValue
                                    + itsMSMByZToValue;
                            itsMSMByZFromValue = itsMSMByZToValue
                                    - itsMSMByZFromValue;
                        }
                    }

                    if (itsMSIntensityCheckBox.isSelected())
                    {
                        aValue = itsMSIntensityDoubleField.getText().trim();
                        if (aValue.length() == 0
                                || aValue.equals("."))
                        {
                            JOptionPane
                                    .showMessageDialog(
                                            itsParentFrame,
                                            MSGBundle
                                                    .getValue("ENTER_INTENSITY_MSG"),
                                            PApplication.APP_TITLE,
                                            JOptionPane.ERROR_MESSAGE);
                            itsMSIntensityDoubleField.grabFocus();
                            return;
                        }
                    }

                    if (itsMSMSMByZRangeCheckBox.isSelected())
                    {
                        aValue = itsMSMSMByZFromDoubleField.getText().trim();
                        if (aValue.length() == 0
                                || aValue.equals("."))
                        {
                            JOptionPane.showMessageDialog(itsParentFrame,
                                    MSGBundle.getValue("ENTER_MBYZ_MSG"),
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                            itsMSMSMByZFromDoubleField.grabFocus();
                            return;
                        }
                        aValue = itsMSMSMByZToDoubleField.getText().trim();
                        if (aValue.length() == 0
                                || aValue.equals("."))
                        {
                            JOptionPane.showMessageDialog(itsParentFrame,
                                    MSGBundle.getValue("ENTER_MBYZ_MSG"),
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                            itsMSMSMByZToDoubleField.grabFocus();
                            return;
                        }
                        itsMSMSMByZFromValue = Double
                                .parseDouble(itsMSMSMByZFromDoubleField
                                        .getText().trim());
                        itsMSMSMByZToValue = Double
                                .parseDouble(itsMSMSMByZToDoubleField.getText()
                                        .trim());
                        if (itsMSMSMByZFromValue > itsMSMSMByZToValue)
                        {
                            itsMSMSMByZFromValue = itsMSMSMByZFromValue
                                    - itsMSMSMByZToValue;
                            itsMSMSMByZToValue = itsMSMSMByZFromValue
                                    + itsMSMSMByZToValue;
                            itsMSMSMByZFromValue = itsMSMSMByZToValue
                                    - itsMSMSMByZFromValue;
                        }
                    }

                    if (itsMSMSIntensityCheckBox.isSelected())
                    {
                        aValue = itsMSMSIntensityDoubleField.getText().trim();
                        if (aValue.length() == 0
                                || aValue.equals("."))
                        {
                            JOptionPane
                                    .showMessageDialog(
                                            itsParentFrame,
                                            MSGBundle
                                                    .getValue("ENTER_INTENSITY_MSG"),
                                            PApplication.APP_TITLE,
                                            JOptionPane.ERROR_MESSAGE);
                            itsMSMSIntensityDoubleField.grabFocus();
                            return;
                        }
                    }

                    // Rows are ticked only when retention time, scan no. or precursor m/z is
                    // ticked. With only the level and m/z or intensity filters set, no rows change
                    // and only the stored parameters are updated.
                    if (aIsRetentionTimeSelected || aIsScanNoSelected
                            || aIsPrecursorMByZSelected)
                    {
                        // -1 marks an unused bound; a bound is read only when its filter is
                        // ticked.
                        double aRetentionTimeFromValue = -1, aRetentionTimeToValue = -1;
                        double aPrecursorMzFromValue = -1, aPrecursorMzToValue = -1;
                        int aScanNoFromValue = -1, aScanNoToValue = -1;
                        if (aIsRetentionTimeSelected)
                        {
                            aRetentionTimeFromValue = Double
                                    .parseDouble(itsRetentionTimeFromField
                                            .getText().trim());
                            aRetentionTimeToValue = Double
                                    .parseDouble(itsRetentionTimeToField
                                            .getText().trim());
                            if (aRetentionTimeFromValue > aRetentionTimeToValue)
                            {
                                aRetentionTimeFromValue = aRetentionTimeFromValue
                                        - aRetentionTimeToValue;
                                aRetentionTimeToValue = aRetentionTimeFromValue
                                        + aRetentionTimeToValue;
                                aRetentionTimeFromValue = aRetentionTimeToValue
                                        - aRetentionTimeFromValue;
                            }
                        }
                        if (aIsScanNoSelected)
                        {
                            aScanNoFromValue = Integer
                                    .parseInt(itsScanNoFromIntegerField
                                            .getText().trim());
                            aScanNoToValue = Integer.parseInt(itsScanNoToIntegerField
                                    .getText().trim());
                            if (aScanNoFromValue > aScanNoToValue)
                            {
                                aScanNoFromValue = aScanNoFromValue
                                        - aScanNoToValue;
                                aScanNoToValue = aScanNoFromValue + aScanNoToValue;
                                aScanNoFromValue = aScanNoToValue
                                        - aScanNoFromValue;
                            }
                        }
                        if (aIsPrecursorMByZSelected)
                        {
                            aPrecursorMzFromValue = Double
                                    .parseDouble(itsPrecursorMByZFromField
                                            .getText().trim());
                            aPrecursorMzToValue = Double
                                    .parseDouble(itsPrecursorMByZToField
                                            .getText().trim());
                            if (aPrecursorMzFromValue > aPrecursorMzToValue)
                            {
                                aPrecursorMzFromValue = aPrecursorMzFromValue
                                        - aPrecursorMzToValue;
                                aPrecursorMzToValue = aPrecursorMzFromValue
                                        + aPrecursorMzToValue;
                                aPrecursorMzFromValue = aPrecursorMzToValue
                                        - aPrecursorMzFromValue;
                            }
                        }

                        // Model indexes: 7 selection, 3 retention time, 2 scan no., 5 precursor
                        // m/z, 4 MS level.
                        int aSelectScanColIndex = SELECTION_COL_NO;
                        int aRetentionTimeColIndex = 3;
                        int aScanNoColIndex = 2;
                        int aPrecursorMByZColIndex = 5;

                        int aMSLevelColIndex = 4;
                        boolean aIsScanToBeChecked = true;
                        int aMSLevel = -1;

                        if (!isSpecifyRangeFromInnerPanel)
                        {
                            // Visits every file that has an outer tab and every table of that
                            // file, including tables of samples without a tab.
                            for (int aTabIndex = 0; aTabIndex < itsTabbedPane
                                    .getTabCount(); aTabIndex++)
                            {
                                JTable[] aTableArray = (JTable[]) itsTableArrayList
                                        .get(getFileIndexOfTab(aTabIndex));

                                for (int aInnerSelTab = 0; aInnerSelTab < aTableArray.length; aInnerSelTab++)
                                {
                                    PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab].getModel();

                                    for (int i = 0; i < aModel.getRowCount(); i++)
                                    {
                                        // Rows already ticked stay ticked; the range only adds
                                        // ticks and never removes any.
                                        if (((Boolean) aModel.getValueAt(i,
                                                aSelectScanColIndex))
                                                .booleanValue())
                                        {
                                            continue;// cell already checked
                                        }

                                        aIsScanToBeChecked = true;

                                        // With MS Data chosen only level 1 rows qualify, and with
                                        // MSMS Data only level 2 rows.
                                        if (!itsAllMSLevelRadioButton
                                                .isSelected())
                                        {
                                            aMSLevel = ((Integer) aModel
                                                    .getValueAt(i,
                                                            aMSLevelColIndex))
                                                    .intValue();

                                            if ((itsMSDataRadioButton
                                                    .isSelected() && aMSLevel != 1)
                                                    || (itsMSMSDataRadioButton
                                                            .isSelected() && aMSLevel != 2))
                                            {
                                                aIsScanToBeChecked = false;
                                            }
                                        }

                                        // Bounds include both ends: with 10 to 20, a row at 20.0
                                        // is ticked and one at 20.1 is not. An empty retention
                                        // time passes unless the ignore box is ticked.
                                        if (aIsRetentionTimeSelected
                                                && aIsScanToBeChecked)
                                        {
                                            aValue = (String) aModel.getValueAt(i,
                                                    aRetentionTimeColIndex);
                                            if (!aValue.equals(""))
                                            {
                                                if (!(Double.parseDouble(aValue) >= aRetentionTimeFromValue && Double
                                                                .parseDouble(aValue) <= aRetentionTimeToValue))
                                                {
                                                    aIsScanToBeChecked = false;
                                                }
                                            }
                                            else if (itsIgnoreRTPrecursorMZCheckBox
                                                    .isSelected())
                                            {
                                                aIsScanToBeChecked = false;
                                            }
                                        }

                                        // Scan no. bounds include both ends too: 5 to 9 ticks
                                        // scans 5 and 9.
                                        if (aIsScanNoSelected
                                                && aIsScanToBeChecked)
                                        {
                                            aValue = (String) aModel.getValueAt(i,
                                                    aScanNoColIndex);
                                            if ((Integer.parseInt(aValue) < aScanNoFromValue || Integer
                                                    .parseInt(aValue) > aScanNoToValue))
                                            {
                                                aIsScanToBeChecked = false;
                                            }
                                        }

                                        // Precursor m/z follows the same rules as retention time,
                                        // including the handling of empty cells.
                                        if (aIsPrecursorMByZSelected
                                                && aIsScanToBeChecked)
                                        {
                                            aValue = (String) aModel.getValueAt(i,
                                                    aPrecursorMByZColIndex);
                                            if (!aValue.equals(""))
                                            {
                                                if (!(Double.parseDouble(aValue) >= aPrecursorMzFromValue && Double
                                                                .parseDouble(aValue) <= aPrecursorMzToValue))
                                                {
                                                    aIsScanToBeChecked = false;
                                                }
                                            }
                                            else if (itsIgnoreRTPrecursorMZCheckBox
                                                    .isSelected())
                                            {
                                                aIsScanToBeChecked = false;
                                            }
                                        }

                                        if (aIsScanToBeChecked)
                                        {
                                            aModel.setValueAt(true, i,
                                                    aSelectScanColIndex);
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            // The same tests, applied only to the file on screen, over all of its
                            // tables whichever inner tab is showing.
                            JTable[] aTableArray = (JTable[]) itsTableArrayList
                                    .get(getFileIndexOfTab(itsTabbedPane.getSelectedIndex()));

                            for (int aInnerSelTab = 0; aInnerSelTab < aTableArray.length; aInnerSelTab++)
                            {
                                PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab]
                                        .getModel();

                                for (int i = 0; i < aModel.getRowCount(); i++)
                                {
                                    if (((Boolean) aModel.getValueAt(i,
                                            aSelectScanColIndex)).booleanValue())
                                    {
                                        continue;// cell already checked
                                    }

                                    aIsScanToBeChecked = true;

                                    if (!itsAllMSLevelRadioButton.isSelected())
                                    {
                                        aMSLevel = ((Integer) aModel.getValueAt(
                                                i, aMSLevelColIndex)).intValue();

                                        if ((itsMSDataRadioButton.isSelected() && aMSLevel != 1)
                                                || (itsMSMSDataRadioButton
                                                        .isSelected() && aMSLevel != 2))
                                        {
                                            aIsScanToBeChecked = false;
                                        }
                                    }

                                    if (aIsRetentionTimeSelected
                                            && aIsScanToBeChecked)
                                    {
                                        aValue = (String) aModel.getValueAt(i,
                                                aRetentionTimeColIndex);
                                        if (!aValue.equals(""))
                                        {
                                            if (!(Double.parseDouble(aValue) >= aRetentionTimeFromValue && Double
                                                            .parseDouble(aValue) <= aRetentionTimeToValue))
                                            {
                                                aIsScanToBeChecked = false;
                                            }
                                        }
                                        else if (itsIgnoreRTPrecursorMZCheckBox
                                                .isSelected())
                                        {
                                            aIsScanToBeChecked = false;
                                        }
                                    }

                                    if (aIsScanNoSelected && aIsScanToBeChecked)
                                    {
                                        aValue = (String) aModel.getValueAt(i,
                                                aScanNoColIndex);
                                        if ((Integer.parseInt(aValue) < aScanNoFromValue || Integer
                                                .parseInt(aValue) > aScanNoToValue))
                                        {
                                            aIsScanToBeChecked = false;
                                        }
                                    }

                                    if (aIsPrecursorMByZSelected
                                            && aIsScanToBeChecked)
                                    {
                                        aValue = (String) aModel.getValueAt(i,
                                                aPrecursorMByZColIndex);
                                        if (!aValue.equals(""))
                                        {
                                            if (!(Double.parseDouble(aValue) >= aPrecursorMzFromValue && Double
                                                            .parseDouble(aValue) <= aPrecursorMzToValue))
                                            {
                                                aIsScanToBeChecked = false;
                                            }
                                        }
                                        else if (itsIgnoreRTPrecursorMZCheckBox
                                                .isSelected())
                                        {
                                            aIsScanToBeChecked = false;
                                        }
                                    }

                                    if (aIsScanToBeChecked)
                                    {
                                        aModel.setValueAt(true, i,
                                                aSelectScanColIndex);
                                    }
                                }
                            }
                        }
                    }

                    // Store the filter parameters for the affected file tabs.
                    if (!isSpecifyRangeFromInnerPanel)
                    {
                        // Writes a new parameters object for each file that has an outer tab.
                        // Files without a tab keep their earlier slot.
                        for (int aTabIndex = 0; aTabIndex < itsTabbedPane
                                .getTabCount(); aTabIndex++)
                        {
                            setValues(aTabIndex);
                        }
                    }
                    else
                    {
                        setValues(itsTabbedPane.getSelectedIndex());
                    }

                    dispose();
                }
                catch (Exception theException)
                {
                    theException.printStackTrace();
                }
            }
        }

        /**
         * Builds a new parameters object from the check boxes and stores it at the file's
         * position, replacing any earlier one, so the next Load Scan picks it up through
         * getSelDataListMap. The m/z range values are the ones actions computed and put in order.
         */
        private void setValues(int theSelectedIndex)
        {
            LoadScansSpecifyRangeParams aLoadScansSpecifyRangeParams = new LoadScansSpecifyRangeParams();
            // When a range is unticked its values are not set and the new object's defaults
            // remain.
            if (itsMSMByZRangeCheckBox.isSelected())
            {
                aLoadScansSpecifyRangeParams.setIsMSMByZRange(true);
                aLoadScansSpecifyRangeParams.setMSMByZFromValue(itsMSMByZFromValue);
                aLoadScansSpecifyRangeParams.setMSMByZToValue(itsMSMByZToValue);
            }

            if (itsMSIntensityCheckBox.isSelected())
            {
                aLoadScansSpecifyRangeParams.setIsMSIntensity(true);
                // The intensity text is parsed again here; actions has already checked that it is
                // neither empty nor a lone dot.
                aLoadScansSpecifyRangeParams
                        .setMSIntensityValue(Double
                                .parseDouble(itsMSIntensityDoubleField
                                        .getText()));
            }
            else
            {
                aLoadScansSpecifyRangeParams.setIsMSIntensity(false);
            }

            if (itsMSMSMByZRangeCheckBox.isSelected())
            {
                aLoadScansSpecifyRangeParams.setIsMSMSMByZRange(true);
                aLoadScansSpecifyRangeParams
                        .setMSMSMByZFromValue(itsMSMSMByZFromValue);
                aLoadScansSpecifyRangeParams.setMSMSMByZToValue(itsMSMSMByZToValue);
            }

            if (itsMSMSIntensityCheckBox.isSelected())
            {
                aLoadScansSpecifyRangeParams.setIsMSMSIntensity(true);
                aLoadScansSpecifyRangeParams
                        .setMSMSIntensityValue(Double
                                .parseDouble(itsMSMSIntensityDoubleField
                                        .getText()));
            }
            else
            {
                aLoadScansSpecifyRangeParams.setIsMSMSIntensity(false);
            }

            itsLoadScansSpecifyRangeParamsArray[getFileIndexOfTab(theSelectedIndex)] = aLoadScansSpecifyRangeParams;
        }
    }

    /**
     * Method to create Data Selected Data Selected Text file for the entire Sample Selected.
     * @param  theSelectedDataMap                Map containing Selected Data 
     */
    private void createSelectedFiles_SampleTxtFile(
            Map<String, List<String>> theSelectedDataMap)
    {

        Iterator aSelectedFileMapIterator = theSelectedDataMap.keySet()
                .iterator();

        // Files go to the output folder under the process's working directory, named after the
        // wiff file with _Selected_2.txt appended.
        String aUserDir = System
                .getProperty("user.dir");

        String aFileSeparator = System
                .getProperty("file.separator");

        String aOutputFolderName = MenuBundle.getValue("OUTPUT_FOLDER_NAME");

        fileNameTotalScanMap = new HashMap<String, Integer>();

        while (aSelectedFileMapIterator.hasNext())
        {
            String aWiffFileName = aSelectedFileMapIterator.next().toString()
                    .trim();

            String aOutputTxtFilePath = new StringBuilder().append(aUserDir)
                    .append(aFileSeparator).append(aOutputFolderName).append(
                            aFileSeparator).toString();

            aOutputTxtFilePath = new StringBuilder().append(aOutputTxtFilePath)
                    .append(aWiffFileName).append(
                            "_Selected_2").append(".txt")
                    .toString();

            try
            {
                int selectedScanCount = 0;

                // FileWriter replaces any earlier file with the same name.
                FileWriter aFileWriter = new FileWriter(new File(
                        aOutputTxtFilePath));

                BufferedWriter aBufferedWriter = new BufferedWriter(aFileWriter);

                List<String> aSelectedFileDataList = theSelectedDataMap
                        .get(aWiffFileName);

                // The header is tab-separated, while the data lines below use commas.
                aBufferedWriter
                        .write(new StringBuilder().append("Sample").append(
                                "\t").append(
                                "Cycle No.").append(
                                "\t").append(
                                "Experiment No.").append(
                                "\t").append(
                                "Scan No.").append("\n").toString());

                for (int i = 0; i < aSelectedFileDataList.size(); i++)
                {
                    String aStartParam = aSelectedFileDataList.get(i)
                            .toString();

                    StringTokenizer aParamTokenizer = new StringTokenizer(
                            aStartParam, "_");

                    // From 1_3_2_12.5_2_57_650.3_2 it writes 1,3,1,57: sample 1, cycle 3,
                    // experiment 2 minus one, and scan 57. Retention time and MS level are
                    // skipped, and m/z and charge state are never read.
                    int aSampleNo = Integer.parseInt(aParamTokenizer
                            .nextToken());
                    int aCycleNo = Integer.parseInt(aParamTokenizer.nextToken());
                    int aExperimentNo = Integer.parseInt(aParamTokenizer
                            .nextToken()) - 1;
                    aParamTokenizer.nextToken();
                    aParamTokenizer.nextToken();

                    int aScanNo = Integer.parseInt(aParamTokenizer.nextToken());

                    aBufferedWriter.write(new StringBuilder().append(aSampleNo)
                            .append(",")
                            .append(aCycleNo).append(
                                    ",")
                            .append(aExperimentNo).append(
                                    ",")
                            .append(aScanNo).append("\n").toString());

                    selectedScanCount++;
                }

                // Counts the data lines written for this file.
                fileNameTotalScanMap.put(aWiffFileName, selectedScanCount);

                aFileWriter.flush();
                aBufferedWriter.flush();

                aFileWriter.close();
                aBufferedWriter.close();
            }
            catch (Exception ex)
            {
                // A failure for one file, such as a missing folder or a string that does not split
                // as expected, drops that file's count from fileNameTotalScanMap and moves on to
                // the next file.
                continue;
            }
        }
    }

    /**
     * Returns true if any selected wiff file is already loaded else false 
     */

    public boolean isAnySelectedWiffFileAlreadyLoaded()
    {
        return itsIsAnyWiffFileAlreadyLoaded;
    }

    /**
     * Returns map of file name to a map of sample name and the scan nos.
     * which could not be parsed
     */

    public Map geFileNameSampleScanNoMap()
    {
        // Holds the errors of the file passed to the latest getSelectedScanDataMap call only.
        return itsFileNameSampleNameScanNoErrorMap;
    }

    /**
     * Returns map which contains Wiff file name as a key and the no. of scans
     * selected in the file as value
     */

    public Map<String, Integer> getFileNameTotalScanMap()
    {
        // null until Load Scan has run at least once.
        return fileNameTotalScanMap;
    }

    public void setTableHeaderProperties(JTable theTable)
    {
        // Structure and glycopeptide modes get no sortable headers.
        if (isGlycoPeptideNodeSelected || isStructueNodeSelected)
        {
            return;
        }
        theTable.getTableHeader().setReorderingAllowed(false);

        ((PDefaultTableModel) theTable.getModel()).addHeaderListener(theTable
                .getTableHeader());
        SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel) theTable
                .getModel()).getHeaderRenderer();
        
            // Loops over the model's column count, eight, so all eight columns must still be in
            // the column model. initializeComponents calls it before removing the first two.
            for (int i = 0; i < theTable.getModel().getColumnCount(); i++)
            {
                theTable.getColumnModel().getColumn(i)
                        .setHeaderRenderer(aHeaderRenderer);
                aHeaderRenderer.setImages(i,
                        "ArrowDown.gif",
                        "ArrowUp.gif", "");
            }
    }

}
