/*
 * Lets the user pick which scans (experiments within cycles) of one or more samples to load, then
 * parses the chosen scans' data from converted text files. The constructors store the samples and
 * mode, and initializeComponents builds one table per sample; these sit in sample tabs, which are
 * nested under file tabs when several files are loaded. The selected project tree node picks the
 * column layout. The normal layout has editable precursor m/z and charge columns plus check boxes.
 * A glycopeptide node with a single file gets a radio button column, and other glycopeptide or
 * structure cases get only check boxes. Clicking Load validates the rows, turns selected rows into
 * underscore-joined selection strings and sets the option to 0; getSelectedScanDataMap then hands
 * those strings to WiffMZIntensityParser and deletes each parsed file.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.WiffMZIntensityParser;
import com.braderen.glycomics.data.Cycle;
import com.braderen.glycomics.data.Experiment;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.Sample;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Dialog used for selecting Experiments under selected cycle (ms and ms/ms)
 * from the wiff file
 * 
 */

public class WiffSpectrumDialog extends PAbstractDlg {

	/**
	 * Model index of the selection column: 6 in the normal layout (after m/z at 4 and charge at
	 * 5), and 4 when a glycopeptide or structure node is selected. It is static, so all instances
	 * share it; initializeComponents reassigns it on every construction, and the m/z and charge
	 * columns are reached as SELECTION_COL_NO - 2 and - 1.
	 */
	private static int SELECTION_COL_NO = 6;

	private Sample itsSample;

	private int itsScanFileType = 0;

	/**
	 * String path of the wiff scan file
	 */
	private String itsScanFilePath;

	/**
	 * In single-file mode, one table per selected sample, indexed like itsSelSampleArray. In
	 * multi-file mode these arrays are rebuilt for each file and each finished table array is kept
	 * in itsTableArrayList, so after construction they hold only the last file's tables.
	 */
	private JTable[] itsTable;
	private JScrollPane[] itsScrollPane;

	private List itsSelParamList = null;

	/**
	 * This string is being passed for getting the index in help file for this
	 * UI
	 */
	private String itsHelpIndex = "";

	private JButton itsLoadScanButton;
	private JButton itsSelectAllButton;

	/**
	 * Selection strings for single-file mode, filled by getSelDataList on Load or replaced through
	 * setSelSpectrumList.
	 */
	private List itsSelDataList = null;
	/**
	 * When true, getSelectedScanDataMap re-reads the selection list or map through its getters
	 * before parsing.
	 */
	private boolean itsSelData = false;
	/**
	 * In single-file mode, maps Integer sample numbers to Sample objects; in multi-file mode, maps
	 * each file name to such a map.
	 */
	private Map itsSampleMap;

	/**
	 * Zero-based sample entries; the sample number used for map keys, tab titles and selection
	 * strings is each entry plus one.
	 */
	private int[] itsSelSampleArray;

	/**
	 * One Boolean per sample of the current file, set true once Select All or Clear All has been
	 * used on that sample; TabbedPaneListener reads it to label the Select All button.
	 */
	private List itsSelClearList;

	/**
	 * Maps the outer tab index of each file tab, as an Integer, to that file's itsSelClearList.
	 * Only files that received a tab are entered, so the keys match tab positions.
	 */
	private Map itsSelClearListMap;

	/**
	 * Starting value for every per-sample flag put into itsSelClearList.
	 */
	private boolean itsCondition = false;

	// 1. Keys : Tab place holder
	// 2. Values:< itsSelClearList

	JTabbedPane itsTabbedPane;

	/**
	 * Set when the project tree's selected node is a StructureTreeNode; this drops the m/z and
	 * charge columns and allows only one scan to be loaded.
	 */
	private boolean isStructueNodeSelected = false;

	/**
	 * True only for the two multi-file constructors; it chooses the nested file and sample tab
	 * layout and the map-based selection path.
	 */
	private boolean itsIsLoadMultipleFile = false;

	/**
	 * File name to the int array of selected sample entries for that file; table building,
	 * counting and selection all walk its keys in the same order.
	 */
	private Map itsSelSampleArrayMap = null;

	// It contains JTabbedPane added on itsTabbedPane
	private List itsTabbedPaneList;

	private String itsFolderLocation = "";

	/**
	 * One JTable array per file, appended in itsSelSampleArrayMap key order for every file, even
	 * one that gets no tab; InputTableCellEditor finds the right array through itsTabbedPaneList,
	 * whose positions match.
	 */
	private List itsTableArrayList;

	/**
	 * File name to that file's selection strings, kept in iteration order and holding only files
	 * with at least one selected row.
	 */
	private Map itsSelDataListMap = null;

	/**
	 * Built by getDataVectorSizeFromMap: one entry for each sample whose table has no rows, given
	 * as the file name plus the sample name in parentheses when a name is known.
	 */
	private List itsWiffErrorList;

	/**
	 * Set when the selected tree node is a GlycopeptideTreeNode; in single-file mode it turns the
	 * selection column into radio buttons so only one scan can be picked.
	 */
	private boolean itsIsGlycoPeptideCase = false;

	/**
	 * Groups every row's radio button across all sample tables in single-file glycopeptide mode;
	 * itsRadioButton holds only the most recently created button.
	 */
	ButtonGroup itsRadioButtonGroup;
	JRadioButton itsRadioButton;

	private JButton itsResetButton;

	private JButton itsApplyButton;

	/**
	 * Charge entered in the top panel; Apply copies it into empty charge cells of the shown table.
	 */
	private IntegerField itsChargedStateTextFld;

	private JLabel itsPrecsrIonLbl;

	/**
	 * Precursor m/z entered in the top panel; Apply copies it into empty m/z cells of the shown
	 * table.
	 */
	private FloatField itsPrecursorIonTxtFld;

	private JLabel itsChargeStateLbl;
	/**
	 * These two are the normal-mode model indices of the m/z and charge columns, i.e.
	 * 6 - 2 = 4 and 6 - 1 = 5. They do not depend on what the shared static held.
	 */
	private final int EDITABLE_PRECURSOR_ION_COL_INDEX = 4;
	private final int EDITABLE_CHARGE_STATE_COL_INDEX = 5;

	/**
	 * For identifying data row in selSampleList
	 */
	int itsTableIndex_Temp;

	/*
	 * Whether profile PrecIon & Charge state is validated
	 */
	private boolean isProfilePrecIon_ChargeState_Validated = true;

	/*
	 * Whether profile Charge state is validated
	 */
	private boolean isProfile_ChargeState_Validated = true;

	// MIN(m/y)
	private final float MYZ_MIN = 160;

	// MAX(m/y)
	public final float MYZ_MAX = 1000000;
	/**
	 * File name to a map from sample number as a String (entry plus one) to sample name, used only
	 * to label entries in itsWiffErrorList.
	 */
	private Map itsSelSampleArrayNameMap;

	private WiffSpectrumDialog(TopFrame theFrame, Sample theSample, String theScanFilePath, int theScanFileType,
			String theHelpIndex) {
		super(theFrame, "Select Scan");
		itsSample = theSample;
		// The option starts at 1, meaning cancelled, and becomes 0 only after a successful Load.
		itsOption = 1;
		itsScanFilePath = theScanFilePath;
		itsScanFileType = theScanFileType;
		itsHelpIndex = theHelpIndex;
		// initializeComponents reads the fields assigned above, so they must be set first; pack
		// sizes the dialog to the built content, and showDlg later uses that size to center it.
		initializeComponents();
		setLayout();
		pack();
	}

	/*
	 * In this constructor selSampleArray holds the selected samples
	 */
	public WiffSpectrumDialog(TopFrame theFrame, int[] theSelSampleArray, Map theSampleMap, String theScanFilePath,
			int theScanFileType, String theHelpIndex) {
		super(theFrame, "Select Scan");
		// Each entry plus one is the Integer key looked up in theSampleMap for that sample.
		itsSelSampleArray = theSelSampleArray;
		itsSampleMap = theSampleMap;
		itsOption = 1;
		itsScanFilePath = theScanFilePath;
		itsScanFileType = theScanFileType;
		itsHelpIndex = theHelpIndex;
		initializeComponents();
		setLayout();
		pack();
	}

	/*
	 * This constructor will be used when samples must be selected from more
	 * than one file
	 */
	public WiffSpectrumDialog(TopFrame theFrame, Map theSelSampleArrayMap, Map theSampleMap, String theScanFilePath,
			int theScanFileType, String theHelpIndex, String theFolderLocation) {
		super(theFrame, "Select Scan");
		// In this mode theSampleMap maps each file name to its own map of Integer sample number to
		// Sample.
		itsParentFrame = theFrame;
		this.itsSelSampleArrayMap = theSelSampleArrayMap;
		itsSampleMap = theSampleMap;
		itsOption = 1;
		itsScanFilePath = theScanFilePath;
		itsScanFileType = theScanFileType;
		itsHelpIndex = theHelpIndex;
		itsIsLoadMultipleFile = true;
		itsFolderLocation = theFolderLocation;
		// Sized to the file count; initializeComponents appends one tabbed pane and one table
		// array per file.
		itsTabbedPaneList = new ArrayList(itsSelSampleArrayMap.size());
		itsTableArrayList = new ArrayList(itsSelSampleArrayMap.size());
		initializeComponents();
		setLayout();
		pack();
	}

	/*
	 * This constructor will be used when samples must be selected from more
	 * than one file; also takes the sample names per file
	 */
	public WiffSpectrumDialog(TopFrame theFrame, Map theSelSampleArrayMap, Map theSelSampleNameArrayMap, Map theSampleMap, String theScanFilePath,
			int theScanFileType, String theHelpIndex, String theFolderLocation) {
		super(theFrame, "Select Scan");
		itsParentFrame = theFrame;
		this.itsSelSampleArrayMap = theSelSampleArrayMap;
		// Needed by getDataVectorSizeFromMap, which reads it for every file key.
		this.itsSelSampleArrayNameMap = theSelSampleNameArrayMap;
		itsSampleMap = theSampleMap;
		itsOption = 1;
		itsScanFilePath = theScanFilePath;
		itsScanFileType = theScanFileType;
		itsHelpIndex = theHelpIndex;
		itsIsLoadMultipleFile = true;
		itsFolderLocation = theFolderLocation;
		itsTabbedPaneList = new ArrayList(itsSelSampleArrayMap.size());
		itsTableArrayList = new ArrayList(itsSelSampleArrayMap.size());
		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 * Init Components
	 */

	protected void initializeComponents() {
		// Runs the base dialog's setup first; the button panels built below place itsCancelBtn and
		// itsHelpBtn from the base dialog.
		super.initializeComponents();
		itsTabbedPane = new JTabbedPane();
		itsSelClearList = new ArrayList();
		itsSelClearListMap = new HashMap();
		// The project tree selection fixes the layout for the whole dialog; when neither node type
		// is selected, the normal editable layout is used.
		if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
			isStructueNodeSelected = true;
		if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
			itsIsGlycoPeptideCase = true;

		// Sets the shared selection column to 4 when the m/z and charge columns are left out, and
		// to 6 otherwise.
		if (itsIsGlycoPeptideCase || isStructueNodeSelected)
			SELECTION_COL_NO = 4;
		else
			SELECTION_COL_NO = 6;

		if (!itsIsLoadMultipleFile) {
			if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
				itsRadioButtonGroup = new ButtonGroup();
				itsIsGlycoPeptideCase = true;
			}
			// Parallel arrays, one slot per selected sample.
			itsTable = new JTable[itsSelSampleArray.length];
			itsTableArrayList = new ArrayList();
			itsScrollPane = new JScrollPane[itsSelSampleArray.length];

			for (int k = 0; k < itsSelSampleArray.length; k++) {
				// Sample numbers in the map are the entry plus one, so entry 0 looks up key 1.
				ArrayList aCycleList = (ArrayList) ((Sample) itsSampleMap.get(new Integer((itsSelSampleArray[k] + 1)))).getCycleList();

				// Populate data
				Vector aDataVector = new Vector();

				// Vector for row
				Vector aRowVector;
				ArrayList aExpList = new ArrayList();

				Cycle aCycle;
				Experiment aExperiment;
				int aExpNo = 0;
				String aScanType;
				double aRetentionTime;

				for (int i = 0; i < aCycleList.size(); i++) {
					aCycle = (Cycle) aCycleList.get(i);
					aExpList = (ArrayList) aCycle.getExperimentList();
					for (int j = 0; j < aExpList.size(); j++) {
						aExperiment = (Experiment) aExpList.get(j);

						aExpNo = aExperiment.getExperimentNo();
						aScanType = aExperiment.getScanType();
						aRetentionTime = aExperiment.getRetentionTime();

						// Experiments without data get no row, so a sample can end up with an
						// empty table.
						if (aExperiment.isContainData()) {
							aRowVector = new Vector(5);

							// Columns 0 to 3 hold cycle number, experiment number, scan type and
							// retention time as strings; the selection strings later read them
							// back at positions 0, 1 and 3.
							aRowVector.add(new StringBuilder().append(aCycle.getCycleNo()).toString());
							aRowVector.add(new StringBuilder().append(aExpNo).toString());
							aRowVector.add(aScanType);
							aRowVector.add(new StringBuilder().append(aRetentionTime).toString());
							if (itsIsGlycoPeptideCase) {
								// Each row holds its own JRadioButton object as the cell value;
								// the renderer and editor return that object, and getSelDataList
								// later asks it whether it is selected.
								itsRadioButton = new JRadioButton();
								itsRadioButton.setBackground(Color.white);
								itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
								itsRadioButton.addActionListener( new RadioButtonListener());

								aRowVector.add(itsRadioButton);
								itsRadioButtonGroup.add(itsRadioButton);
							}
							else {
								// A zero or negative m/z or charge is shown as an empty cell; for
								// example, charge 0 gives an empty string while charge 2 gives
								// "2".
								if (!isStructueNodeSelected) {
									// PrecIonMz and ChargeState, as in the multiple file case
									aRowVector.add(aExperiment.getPrecursorIonMZ() > 0 ? new StringBuilder().append(aExperiment.getPrecursorIonMZ()).toString() : "");
									aRowVector.add(aExperiment.getChargeState() > 0 ? new StringBuilder().append(aExperiment.getChargeState()).toString() : "");
								}
							// The Boolean flag sits at SELECTION_COL_NO: position 6 after the two
							// numeric columns, or 4 for a structure node.
							aRowVector.add((Object) new Boolean(false));
							}

							aDataVector.add(aRowVector);
						}
					}
				}
				// Must be set before the JTable is built, because the JTable constructor calls the
				// overridden setModel, which hands this value to the cell editors as the sample's
				// table index.
				itsTableIndex_Temp = k;


				itsTable[k] = new JTable(new WiffTableModel(aDataVector, createColumnNameVector()))
				{
					// Runs during JTable construction and on any later model change; in the normal
					// layout it attaches the m/z editor (type 2) to column 4 and the charge editor
					// (type 1) to column 5.
					public void setModel(TableModel dataModel)
					{
						super.setModel(dataModel);
						if (!itsIsGlycoPeptideCase && !isStructueNodeSelected)
						{
							/*
							 * * 1. Last but 2(^) = PrecursorIon Text Field 2.
							 * Last but 1(^) = ChargeState Text Field
							 */
							getColumnModel().getColumn(EDITABLE_PRECURSOR_ION_COL_INDEX).setCellEditor(
									new InputTableCellEditor(2, itsTableIndex_Temp));
							getColumnModel().getColumn(EDITABLE_CHARGE_STATE_COL_INDEX).setCellEditor(
									new InputTableCellEditor(1, itsTableIndex_Temp));
						}
					}
				};
				if (itsIsGlycoPeptideCase) {
					// Repainting on press and drag makes RadioButtonRenderer re-mark each row's
					// button from the current row selection.
					itsTable[k].addMouseListener(new MouseAdapter() {
						public void mousePressed(MouseEvent theMouseEvent) {
							repaint();
						}
					});


					itsTable[k].addMouseMotionListener(new MouseMotionAdapter() {
						public void mouseDragged(MouseEvent theMouseEvent) {
							repaint();
						}
					});

					// Single row selection, together with the renderer, keeps at most one button
					// in this table shown as selected.
					itsTable[k].setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
					itsTable[k].getTableHeader().setReorderingAllowed(false);
					// The radio column is found by its header text, which createColumnNameVector
					// adds last.
					itsTable[k].getColumn(MenuBundle.getValue("WIFF_SCAN_SELECT_SPECTRUM")).setCellEditor(
							new RadioButtonEditor(new JCheckBox()));
					itsTable[k].getColumn(MenuBundle.getValue("WIFF_SCAN_SELECT_SPECTRUM")).setCellRenderer(
							new RadioButtonRenderer());
				}
				itsScrollPane[k] = new JScrollPane(itsTable[k]);
				// Tab titles use the sample number, entry plus one, so entry 2 is shown as Sample
				// 3.
				itsTabbedPane.addTab("Sample " + (itsSelSampleArray[k] + 1), itsScrollPane[k]);
				itsTableArrayList.add(itsTable[k]);
				// Inserted at position k, so the flag list stays parallel to the tables.
				itsSelClearList.add(k, new Boolean(itsCondition));

			}

			JPanel aInnerPanel = new JPanel();
			JLabel aSample = new JLabel("Text");

			Container aContentPane = getContentPane();
			aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));
			aContentPane.add(itsTabbedPane);
			// Single-file mode always uses this panel, whatever the node type.
			aContentPane.add(createAdvanceButtonPanel());
	
			// Relabels the Select All button when another sample tab is chosen.
			itsTabbedPane.addChangeListener(new TabbedPaneListener());

			/*
			 * In case load multiple hdb files
			 */
		} else {
			
			JTabbedPane aTabbedPane;
			// Each file that has at least one non-empty sample gets one outer tab, holding an
			// inner tabbed pane of sample tabs.
			Iterator aIt = itsSelSampleArrayMap.keySet().iterator();

			while (aIt.hasNext()) {
				aTabbedPane = new JTabbedPane();

				String aFileName = (String) aIt.next();
				
				Map aSampleMap = (Map)itsSampleMap.get(aFileName);
				
				// The entries here are the file's own sample map keys, parsed from their string
				// form, so they are used as keys and in tab titles without adding one.
				int[] aSelSampleArray = new int[aSampleMap.keySet().toArray().length];
				for(int i=0;i<aSelSampleArray.length;i++)
					aSelSampleArray[i] = Integer.parseInt(aSampleMap.keySet().toArray()[i].toString());
				
				// New arrays and a new flag list for each file; the finished array goes into
				// itsTableArrayList, and the flag list goes into itsSelClearListMap if the file
				// gets a tab.
				itsTable = new JTable[aSelSampleArray.length];
				itsScrollPane = new JScrollPane[aSelSampleArray.length];
				itsSelClearList = new ArrayList();
				for (int k = 0; k < aSelSampleArray.length; k++) {
					ArrayList aCycleList = (ArrayList) ((Sample) aSampleMap.get(new Integer((aSelSampleArray[k])))).getCycleList();
					// Populate data

					Vector aDataVector = new Vector();

					// Vector for row
					Vector aRowVector;
					ArrayList aExpList = new ArrayList();
					Cycle aCycle;
					Experiment aExperiment;
					int aExpNo = 0;
					String aScanType;
					double aRetentionTime;
					for (int i = 0; i < aCycleList.size(); i++) {
						aCycle = (Cycle) aCycleList.get(i);
						aExpList = (ArrayList) aCycle.getExperimentList();
						for (int j = 0; j < aExpList.size(); j++) {
							aExperiment = (Experiment) aExpList.get(j);

							aExpNo = aExperiment.getExperimentNo();
							aScanType = aExperiment.getScanType();
							aRetentionTime = aExperiment.getRetentionTime();
							/*
							 * Adding if experiment contains data only
							 */
							if (aExperiment.isContainData()) {
								// Cycle No, Experiment, Scan, Rt,
								// PrecIonMz,ChargeState,ChekSelect,
								// original PrecIonMz,ChargeState
								aRowVector = new Vector();

								aRowVector.add(new StringBuilder().append(aCycle.getCycleNo()).toString());
								aRowVector.add(new StringBuilder().append(aExpNo).toString());
								aRowVector.add(aScanType);
								aRowVector.add(new StringBuilder().append(aRetentionTime).toString());

								if (!itsIsGlycoPeptideCase && !isStructueNodeSelected) {

									// PrecIonMz
									if (aExperiment.getPrecursorIonMZ() > 0)
										aRowVector.add(new StringBuilder().append(aExperiment.getPrecursorIonMZ())
												.toString());
									else
										aRowVector.add("");
									// ChargeState
									if (aExperiment.getChargeState() > 0)
										aRowVector.add(new StringBuilder().append(aExperiment.getChargeState())
												.toString());
									else
										aRowVector.add("");
								}
								aRowVector.add(new Boolean(false));
								// This second copy lies beyond the seven named columns; edits
								// change only positions 4 and 5, so positions 7 and 8 keep the
								// starting values that Reset copies back.
								if (!itsIsGlycoPeptideCase && !isStructueNodeSelected) {

									// PrecIonMz
									if (aExperiment.getPrecursorIonMZ() > 0)
										aRowVector.add(new StringBuilder().append(aExperiment.getPrecursorIonMZ())
												.toString());
									else
										aRowVector.add("");
									// ChargeState
									if (aExperiment.getChargeState() > 0)
										aRowVector.add(new StringBuilder().append(aExperiment.getChargeState())
												.toString());
									else
										aRowVector.add("");
								}
								aDataVector.add(aRowVector);
							}
						}
					}
					
					/*
					 * For inner table row Index
					 */
					itsTableIndex_Temp = k;

					// Built with an empty vector and then filled through the model's setModel; as
					// above, itsTableIndex_Temp must equal k before this construction.
					itsTable[k] = new JTable(new WiffTableModel(new Vector(), createColumnNameVector()))
					{
						public void setModel(TableModel dataModel) {
							super.setModel(dataModel);
							if (!itsIsGlycoPeptideCase && !isStructueNodeSelected) {
								/*
								 * * 1. Last but 2(^) = PrecursorIon Text Field
								 * 2. Last but 1(^) = ChargeState Text Field
								 */
								getColumnModel().getColumn(EDITABLE_PRECURSOR_ION_COL_INDEX).setCellEditor(
										new InputTableCellEditor(2, itsTableIndex_Temp));
								getColumnModel().getColumn(EDITABLE_CHARGE_STATE_COL_INDEX).setCellEditor(
										new InputTableCellEditor(1, itsTableIndex_Temp));
							}
						}
					};

					((PDefaultTableModel) itsTable[k].getModel()).setModel(aDataVector);
					itsTable[k].getTableHeader().setReorderingAllowed(false);
					itsScrollPane[k] = new JScrollPane(itsTable[k]);

					// ScanPanel keeps a reference to its table, so Select All, Clear All, Apply
					// and Reset can reach the table from the selected tab.
					ScanPanel aInnerPanel = new ScanPanel(new BorderLayout(),itsTable[k]);
					aInnerPanel.add(itsScrollPane[k],BorderLayout.CENTER);
					
					if (!itsIsGlycoPeptideCase && !isStructueNodeSelected) {
						// In the normal layout every sample gets its own Select All, Clear All and
						// Reset buttons.
						aInnerPanel.add(createTabSpecificBtnPanel(),BorderLayout.SOUTH);
					}
					// A sample without rows gets no tab, so inner tab positions can differ from
					// positions in the table array.
					if(aDataVector.size() > 0)
					aTabbedPane.addTab("Sample " + aSelSampleArray[k], aInnerPanel);

					itsSelClearList.add(new Boolean(itsCondition));
				}
				// The key is the tab count before addTab, which is the index this file tab
				// receives; for example, the third file to get a tab is stored under key 2.
				if (aTabbedPane.getTabCount() > 0){
                                    itsSelClearListMap.put(new Integer(itsTabbedPane.getTabCount()), itsSelClearList);
                                    itsTabbedPane.addTab(aFileName,aTabbedPane);
                                }
				// Appended for every file, with or without a tab, so these lists follow
				// itsSelSampleArrayMap key order rather than tab positions.
				itsTabbedPaneList.add(aTabbedPane);
				itsTableArrayList.add(itsTable);

				aTabbedPane.addChangeListener(new TabbedPaneListener());
			}

			Container aContentPane = getContentPane();
			aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));
			// The apply panel for m/z and charge appears only in the normal layout.
			if (!itsIsGlycoPeptideCase && !isStructueNodeSelected)
				aContentPane.add(createTopPanel());
			aContentPane.add(itsTabbedPane);
			
			// The normal layout keeps Select All and Reset in each sample tab, so its bottom panel
			// holds only Load, Cancel and Help.
			if (!itsIsGlycoPeptideCase && !isStructueNodeSelected)
				aContentPane.add(createButtonPanel());
			else
				aContentPane.add(createAdvanceButtonPanel());

			
			itsTabbedPane.addChangeListener(new TabbedPaneListener());
		}

	}

	/**
	 * Header names in column order. The two numeric columns are left out exactly when the rows
	 * leave out their values, so names and row positions line up.
	 */
	private Vector createColumnNameVector() {
		Vector aColNameVector = new Vector();

		// Includes the Col Names
		aColNameVector.add(MenuBundle.getValue("WIFF_SCAN_CYCLE_NO"));
		aColNameVector.add(MenuBundle.getValue("WIFF_SCAN_EXPERIMENT_NO"));
		aColNameVector.add(MenuBundle.getValue("WIFF_SCAN"));
		aColNameVector.add(MenuBundle.getValue("WIFF_SCAN_RETENTION_TIME"));
		// Includes the Check Box/ PrecIonMz and ChargeSt.
		if (!isStructueNodeSelected && !itsIsGlycoPeptideCase) {
			aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
			aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));
		}
		aColNameVector.add(MenuBundle.getValue("WIFF_SCAN_SELECT_SPECTRUM"));

		return aColNameVector;
	}

	/**
	 * Returns an array of original selected samples
	 * 
	 * @return int[]
	 */
	public int[] getSelSampleArray() {
		return itsSelSampleArray;
	}

	public Map getSelSampleArrayMap() {
		return itsSelSampleArrayMap;
	}

	class WiffTableModel extends PDefaultTableModel {
		
		public WiffTableModel(Vector theRowData, Vector theColVector) {
			super(theRowData,theColVector);
		}

		/**
		 * Takes each column's class from the first row, which makes JTable render the Boolean flag
		 * column as check boxes.
		 */
		public Class getColumnClass(int c) {
			if ((getValueAt(0, c)) != null)
				return getValueAt(0, c).getClass();
			else
				return null;
		}

		/**
		 * In the normal layout, columns at or after SELECTION_COL_NO - 2 (m/z, charge and flag)
		 * are editable, for example 4 to 6 when SELECTION_COL_NO is 6. In other layouts only
		 * column 4, the flag or radio button, is editable.
		 */
		public boolean isCellEditable(int row, int col) {
			if (!itsIsGlycoPeptideCase && !isStructueNodeSelected) {
				if (col < SELECTION_COL_NO - 2)
					return false;
				else
					return true;
			} else {
				if (col != 4)
					return false;
				else
					return true;
			}
		}
	}

	/**
	 * Works on the selected inner tab of the selected file tab, so it needs the nested tab layout.
	 * It records the sample's flag and sets every row's flag column to true.
	 */
	private void selectAll() {

		int aSelectedTab = itsTabbedPane.getSelectedIndex();
		itsSelClearList = (ArrayList) itsSelClearListMap.get(new Integer(aSelectedTab));

		int aInnerSelTab = ((JTabbedPane) itsTabbedPane.getSelectedComponent()).getSelectedIndex();

		itsSelClearList.set(aInnerSelTab, new Boolean(true));

		// getComponent takes the inner tab position, which matches the ScanPanel's position among
		// the inner pane's children.
		JTable aScanTable = ((ScanPanel) ((JTabbedPane) itsTabbedPane.getSelectedComponent()).getComponent(aInnerSelTab))
				.getScanTable();

		PDefaultTableModel aModel = ((PDefaultTableModel) aScanTable.getModel());

		Vector aRowVector = aModel.getDataVector();
		for (int i = 0; i < aRowVector.size(); i++) {
			aModel.setValueAt(new Boolean(true), i, SELECTION_COL_NO);
		}
	}

	/**
	 * Same lookup as selectAll but writes false into each row's flag; the sample's entry in
	 * itsSelClearList is set to true here as well.
	 */
	private void clearAll() {

		int aSelectedTab = itsTabbedPane.getSelectedIndex();
		itsSelClearList = (ArrayList) itsSelClearListMap.get(new Integer(aSelectedTab));

		int aInnerSelTab = ((JTabbedPane) itsTabbedPane.getSelectedComponent()).getSelectedIndex();
		itsSelClearList.set(aInnerSelTab, new Boolean(true));

		JTable aScanTable = ((ScanPanel) ((JTabbedPane) itsTabbedPane.getSelectedComponent()).getComponent(aInnerSelTab))
				.getScanTable();

		PDefaultTableModel aModel = ((PDefaultTableModel) aScanTable.getModel());
		Vector aRowVector = aModel.getDataVector();
		for (int i = 0; i < aRowVector.size(); i++) {
			aModel.setValueAt(new Boolean(false), i, SELECTION_COL_NO);
		}
	}

	/**
	 * Creates Load_Cancel_Help Button Panel
	 * 
	 * @return JPanel
	 */

	protected JPanel createAdvanceButtonPanel() {

		// Builds the panel with the Reset area on the left and the main buttons on the right;
		// every button shares itsBtnListener, which dispatches on the button text in actions.
		JPanel aAllBtnPanel = new JPanel(new BorderLayout());

		JPanel aButtonPanel = new JPanel(new GridLayout(1, 4, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

		itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_BTTN"));
		itsLoadScanButton.setMnemonic(KeyEvent.VK_L);

		itsLoadScanButton.addActionListener(itsBtnListener);

		itsSelectAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
		itsSelectAllButton.setMnemonic(KeyEvent.VK_A);

		itsSelectAllButton.addActionListener(itsBtnListener);

		// Select All appears here only in the normal layout; actions switches its text between
		// Select All and Clear All on each click.
		if (!itsIsGlycoPeptideCase && !isStructueNodeSelected)
			aButtonPanel.add(itsSelectAllButton);
		aButtonPanel.add(itsLoadScanButton);
		aButtonPanel.add(itsCancelBtn);
		aButtonPanel.add(itsHelpBtn);

		// For Reset Button

		JPanel aDefaultPanel = new JPanel(new BorderLayout());
		if (!isStructueNodeSelected && !itsIsGlycoPeptideCase) {
			// Reset is given the Load button's preferred size so the two buttons match.
			itsResetButton = new JButton(MenuBundle.getValue("RESET"));
			itsResetButton.setMnemonic(KeyEvent.VK_R);

			itsResetButton.addActionListener(itsBtnListener);

			// For equal size w.r.t other buttons
			itsResetButton.setPreferredSize(itsLoadScanButton.getPreferredSize());

			JPanel aResetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aResetPanel.add(itsResetButton);

			aDefaultPanel.add(aResetPanel);
		}

		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
		aAllBtnPanel.add(aBtnPanel, BorderLayout.EAST);

		return aBtnPanel;
	}

	/**
	 * Returns list of selected scans
	 */
	public List getSelSpectrumList() {
		return itsSelDataList;
	}

	public void setSelSpectrumList(List theSelSpectrumList) {
		itsSelDataList = theSelSpectrumList;
	}
	
	public Map getSelSpectrumListMap() {
		return itsSelDataListMap;
	}

	public boolean getSelSpectrum() {
		return itsSelData;
	}

	public void setSelSpectrum(boolean theSelSpectrum) {
		itsSelData = theSelSpectrum;
	}

	public int getDataVectorSize() {

		// Total row count over the single-file tables; for example, tables of 3 and 5 rows give 8,
		// and 0 means no sample had scans with data.
		int aSize = 0;

		for (int i = 0; i < itsSelSampleArray.length; i++) {
			aSize = aSize + ((PDefaultTableModel) itsTable[i].getModel()).getDataVector().size();
		}
		return aSize;

	}

	public int getDataVectorSizeFromMap() {

		int aSize = 0;
		Map aSelSampleNameMap;
		// The error list is rebuilt on every call.
		itsWiffErrorList = new ArrayList();
		Iterator aIt = itsSelSampleArrayMap.keySet().iterator();
		JTable[] aTable;
		int aTableCount = 0;
		while (aIt.hasNext()) {
			String aFileName = (String) aIt.next();
			int[] aSelSampleArray = (int[]) itsSelSampleArrayMap.get(aFileName);
			aSelSampleNameMap = (Map) itsSelSampleArrayNameMap.get(aFileName);
			int aTempSize;
			// Tables are matched to files by position, which relies on itsTableArrayList having
			// been filled in the same key order.
			aTable = (JTable[]) itsTableArrayList.get(aTableCount);
			for (int i = 0; i < aSelSampleArray.length; i++) {
				aTempSize = ((PDefaultTableModel) aTable[i].getModel()).getDataVector().size();
				if(aTempSize < 1)
				{
					// Names are keyed by the entry plus one as a String. For example, file A,
					// entry 0 and name S1 give "A (S1)"; a blank or missing name gives just "A".
					String aSampleName = (String) aSelSampleNameMap.get(new StringBuilder(String.valueOf((aSelSampleArray[i] + 1))).toString());
					if (aSampleName != null && aSampleName.trim().length() > 0)
						itsWiffErrorList.add(new StringBuilder(String.valueOf(aFileName)).append(" (").append(aSampleName).append(")").toString());
					else
					itsWiffErrorList.add(aFileName);
				}
				aSize += aTempSize;
			}
			aTableCount ++;
		}
		return aSize;

	}

	private List getSelDataList() {
		List aSelDataList = new ArrayList();
		// Walks each sample table, committing any open m/z or charge edit first, and turns each
		// selected row into sampleNo_cycle_experiment_retentionTime.
		for (int k = 0; k < itsSelSampleArray.length; k++) {

			// Save last edited cell value if any
			updateCellEditedValue_IfAny((itsTable[k]));

			PDefaultTableModel aModel = ((PDefaultTableModel) itsTable[k].getModel());
			Vector aDataVector = aModel.getDataVector();			
			for (int i = 0; i < aDataVector.size(); i++) {
				Vector aRowVector = (Vector) aDataVector.get(i);
				// In the radio layout the choice is the button's own selected state, which the
				// renderer set from the row selection.
				if (itsIsGlycoPeptideCase) {
					JRadioButton aRBObj = (JRadioButton) ((PDefaultTableModel) itsTable[k].getModel()).getValueAt(i, 4);
					if (aRBObj.isSelected()) {
						String aCycleNo = (String) aRowVector.get(0);
						String aExpNo = (String) aRowVector.get(1);
						String aRetentionTime = (String) aRowVector.get(3);

						// For example, entry 0 with cycle 2, experiment 3 and retention time 1.5
						// gives 1_2_3_1.5.
						String aSelParam = new StringBuilder().append(itsSelSampleArray[k] + 1).append("_")
								.append(aCycleNo).append("_").append(aExpNo).append("_").append(aRetentionTime)
								.toString();
						aSelDataList.add(aSelParam);
					}
				} else {
					if (((Boolean) aRowVector.get(SELECTION_COL_NO)).booleanValue()) {
						String aCycleNo = (String) aRowVector.get(0);
						String aExpNo = (String) aRowVector.get(1);
						String aRetentionTime = (String) aRowVector.get(3);

						String aSelParam = new StringBuilder().append(itsSelSampleArray[k] + 1).append("_")
								.append(aCycleNo).append("_").append(aExpNo).append("_").append(aRetentionTime)
								.toString();
						aSelDataList.add(aSelParam);
					}
				}
			}
		}
		return aSelDataList;
	}

	/**
	 * 1. >Selection String format -> SampleNo_CycleNo_ExpNo_RetentionTime_PreIMZ_ChargeState
	 */
	private Map getSelDataListMap() {
		// A LinkedHashMap keeps files in iteration order, which the parse loop in
		// getSelectedScanDataMap then follows.
		Map aSelDataListMap = new LinkedHashMap();

		Iterator aIt = itsSelSampleArrayMap.keySet().iterator();
		JTable[] aTable;
		int aTableCount = 0;
		while (aIt.hasNext()) {
			String aFileName = (String) aIt.next();

			int[] aSelSampleArray = (int[]) itsSelSampleArrayMap.get(aFileName);

			List aSelDataList = new ArrayList();
			aTable = (JTable[]) itsTableArrayList.get(aTableCount);

			for (int k = 0; k < aSelSampleArray.length; k++) {
				// Save last edited cell value if any
				updateCellEditedValue_IfAny((aTable[k]));

				PDefaultTableModel aModel = ((PDefaultTableModel) aTable[k].getModel());
				Vector aDataVector = aModel.getDataVector();
				for (int i = 0; i < aDataVector.size(); i++) {
					Vector aRowVector = (Vector) aDataVector.get(i);
					// Only selected rows are validated, so bad values in unselected rows never
					// block Load.
					if (((Boolean) aRowVector.get(SELECTION_COL_NO)).booleanValue()) {
						String aCycleNo = (String) aRowVector.get(0);
						String aExpNo = (String) aRowVector.get(1);
						String aRetentionTime = (String) aRowVector.get(3);

						String aOtherParam = "";
						if (!isStructueNodeSelected && !itsIsGlycoPeptideCase) {
							String aPreIonMz = ((String) aRowVector.get(4)).trim();

							String aChargeSt = ((String) aRowVector.get(5)).trim();

							// On the first invalid value the method sets a flag and returns an
							// empty map at once. actions checks the flags to show the error, so
							// both flags must be reset to true before each call.
							if ((aChargeSt.length() > 0) && (Integer.parseInt(aChargeSt) <= 0)) {
								isProfile_ChargeState_Validated = false;
								return new HashMap();
							}
							// Blank values become 0 and 0.0 in the string; for example, m/z 512.3
							// with a blank charge gives the suffix _512.3_0.
							if (aChargeSt.length() < 1) {
								aChargeSt = "0";
							}

							// An m/z below MYZ_MIN (160), such as 150, is rejected.
							if (aPreIonMz.length() > 0 && Double.parseDouble(aPreIonMz) < MYZ_MIN) {
								isProfilePrecIon_ChargeState_Validated = false;
								return new HashMap();

							}
							if (aPreIonMz.length() < 1)
								aPreIonMz = "0.0";

							aOtherParam = new StringBuilder(String.valueOf(aOtherParam)).append("_").append(aPreIonMz)
									.append("_").append(aChargeSt).toString();
						}
						// The full string is sampleNo_cycle_experiment_retentionTime followed by
						// the suffix; for example, entry 2, cycle 5, experiment 1, time 3.2, blank
						// m/z and charge 2 give 3_5_1_3.2_0.0_2.
						String aSelParam = new StringBuilder().append(aSelSampleArray[k] + 1).append("_").append(
								aCycleNo).append("_").append(aExpNo).append("_").append(aRetentionTime).toString();
						aSelParam = new StringBuilder(String.valueOf(aSelParam)).append(aOtherParam).toString();
						aSelDataList.add(aSelParam);
					}
				}
			}
			// Files with no selected rows are left out, so an empty map means nothing was
			// selected.
			if (!aSelDataList.isEmpty())
				aSelDataListMap.put(aFileName, aSelDataList);

			aTableCount++;
		}
		return aSelDataListMap;
	}

	/**
	 * Returns 0 if the load button was clicked, 1 if the dialog was cancelled
	 */
	public int getOption() {
		return itsOption;
	}

	/**
	 * Action Performed
	 */

	protected void actions(ActionEvent actionEvent) {

		// Commands are compared with the localized button texts, so a button's label decides what
		// it does; the Select All button alternates between the two texts.
		if (actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"))) {
			selectAll();
			itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
		}

		else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"))) {
			clearAll();
			itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
		}

		else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_BTTN"))) {

			int aScanCount = 0;

			// Reset before reading the selection, because getSelDataListMap only ever sets these
			// to false.
			isProfilePrecIon_ChargeState_Validated = true;
			isProfile_ChargeState_Validated = true;
			if (itsIsLoadMultipleFile) {
				itsSelDataListMap = getSelDataListMap();
				

				/*
				 * Alert user about invalid Precursor ion & Charge state selection & cancels further process 
				 * if any found
				 */
				if(!isProfilePrecIon_ChargeState_Validated)
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return ;
				}
				
				/*
				 * Alert user about invalid Charge state selection & cancels further process 
				 * if any found
				 */
				if(!isProfile_ChargeState_Validated)
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return ;
				}
				
				// Counts all selection strings across files.
				for (Iterator aIte = itsSelDataListMap.keySet().iterator(); aIte.hasNext();) {
					ArrayList aScanNoList = (ArrayList) itsSelDataListMap.get(aIte.next());					
					aScanCount += aScanNoList.size();
				}
			} else {
				itsSelDataList = getSelDataList();
				
				aScanCount = itsSelDataList.size();
			}
			/*
			 * Validating if profiles user wants to load are within threshold # of profiles
			 */
			if(itsParentFrame.getProfileManager().checkProfileLoaded(aScanCount))
			{
				// When the profile manager's check reports true, the message shows the limit, how
				// many profiles are already loaded, their difference and the selected count, and
				// the dialog stays open.
				int aCount = itsParentFrame.getProfileManager().getTotalProfilesLoaded();
				JOptionPane.showMessageDialog(itsParentFrame, 
						"Maximum "+ProfileManager.MAX_PROFILE_ALLOWED+" profiles can be loaded in a project.\n" +
						aCount +" profiles " +
						"is already loaded so maximum you can load "+(ProfileManager.MAX_PROFILE_ALLOWED - aCount)+ " profiles more.\n" +
						"Whereas selected scans are "+aScanCount + ".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

				return ;
			
			}
			
			// Checked after the limit test; an empty selection shows an error and keeps the dialog
			// open.
			if ((!itsIsLoadMultipleFile && (itsSelDataList.size() < 1))
					|| (itsIsLoadMultipleFile && (itsSelDataListMap.size() < 1))) {
				JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}

			else if ((isStructueNodeSelected || itsIsGlycoPeptideCase) && aScanCount > 1) {
				// Structure and glycopeptide nodes accept only one scan.
				JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_SINGLE_LOADED"), "Load Scan", JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Only this path sets the option to 0 before closing.
			itsOption = 0;

			dispose();

		} else if (actionEvent.getActionCommand().equalsIgnoreCase("Cancel")) {
			// Cancel is matched ignoring case and sets the option back to 1.
			itsOption = 1;
			dispose();
		} else if (actionEvent.getActionCommand().equals("Help")) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex, "W1");
				itsHelpDialog.showHelp();
			} catch (Exception theExcep) {
				theExcep.printStackTrace();
			}
		}

		else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("APPLY_BTN_LABEL"))) {
			// Apply copies the m/z and charge from the top panel into the shown sample table,
			// changing only empty cells.
			String aPIMz = itsPrecursorIonTxtFld.getText();
			String aCargeState = itsChargedStateTextFld.getText();

			try {
				// A charge below 1 is refused and focus returns to the field; a value that does
				// not parse is printed, and the remaining checks go on.
				if (aCargeState.length() > 0 && Integer.parseInt(aCargeState) < 1) {
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsChargedStateTextFld.requestFocus();
					return;
				}
			} catch (Exception theE) {
				theE.printStackTrace();
			}
			// With both fields empty nothing happens; a non-empty field must also pass its own
			// validateText.
			if (aPIMz.length() < 1 && aCargeState.length() < 1)
				return;
			else {
				if (aPIMz.length() > 0 && !itsPrecursorIonTxtFld.validateText())
					return;
				if (aCargeState.length() > 0 && !itsChargedStateTextFld.validateText())
					return;
			}

			/*
			 * Code for setting PrecursorIon & ChargeState values in required
			 * columns
			 */

			// The table of the selected sample tab of the selected file tab. Files and samples
			// without rows have no tab, so tab positions are not list or array indexes.
			JTable aScanTable = ((ScanPanel) ((JTabbedPane) itsTabbedPane.getSelectedComponent()).getSelectedComponent())
					.getScanTable();

			PDefaultTableModel aModel = (PDefaultTableModel) aScanTable.getModel();

			for (int aRowCount = 0; aRowCount < aModel.getDataVector().size(); aRowCount++) {
				// For example, a row with empty m/z and charge 3, applied with m/z 500 and charge
				// 2, becomes m/z 500 and keeps charge 3.
				if (aModel.getValueAt(aRowCount, SELECTION_COL_NO - 2).equals("") && aPIMz.trim().length() > 0)
					aModel.setValueAt(aPIMz, aRowCount, SELECTION_COL_NO - 2);
				if (aModel.getValueAt(aRowCount, SELECTION_COL_NO - 1).equals("") && aCargeState.trim().length() > 0)
					aModel.setValueAt(aCargeState, aRowCount, SELECTION_COL_NO - 1);
			}
			// Notifies the table so the new values are drawn.
			aModel.fireTableDataChanged();

		} else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("RESET"))) {
			itsPrecursorIonTxtFld.setText("");
			itsChargedStateTextFld.setText("");

			// Committing an open edit before restoring keeps that edit from writing its value over
			// the restored cell afterwards.
			JTable aScanTable = ((ScanPanel) ((JTabbedPane) itsTabbedPane.getSelectedComponent()).getSelectedComponent())
					.getScanTable();

			//Code for saving values of edited cell if any
			updateCellEditedValue_IfAny(aScanTable);
			
			PDefaultTableModel aModel = (PDefaultTableModel) aScanTable.getModel();

			/*
			 * Setting back original values for precIon (SELECTION_COL_NO + 1)
			 * & ChargeState (SELECTION_COL_NO + 2)
			 */
			for (int aRowCount = 0; aRowCount < aModel.getDataVector().size(); aRowCount++) {
				// Positions SELECTION_COL_NO + 1 and + 2 (7 and 8) hold the starting values stored
				// when the rows were built; they are copied back into columns 4 and 5.
				aModel.setValueAt(aModel.getValueAt(aRowCount, SELECTION_COL_NO + 1), aRowCount, SELECTION_COL_NO - 2);
				aModel.setValueAt(aModel.getValueAt(aRowCount, SELECTION_COL_NO + 2), aRowCount, SELECTION_COL_NO - 1);
			}
			aModel.fireTableDataChanged();
			itsPrecursorIonTxtFld.requestFocus();
		}
	}

	/**
	 * Builds the ui components
	 * 
	 */
	protected void setLayout() {

	}

	/**
	 * 
	 * @return itsSelParamList
	 */
	public List getSelParamList() {
		// Each call replaces the stored list with a new empty list, so a list given to
		// setSelParamList is not returned.
		itsSelParamList = new ArrayList(3);
		return itsSelParamList;
	}

	/**
	 * 
	 * @param theList
	 */
	public void setSelParamList(List theList) {
		itsSelParamList = theList;
	}

	public Map getSelectedScanDataMap(SGProgressBarDlg theSGProgressBarDlg) throws Exception {
		Map aSelectedScanDataMap = new HashMap();

		if (itsSelData)
			// Parsing list
			itsSelDataList = (ArrayList) getSelSpectrumList();

		// The parser receives the selection strings built by getSelDataList, or those set through
		// setSelSpectrumList.
		WiffMZIntensityParser aWiffMZIntensityParser = new WiffMZIntensityParser(itsSelDataList);

		File aWiffToTxtFile = new File(itsScanFilePath);

		aSelectedScanDataMap = (Map) aWiffMZIntensityParser.parse(aWiffToTxtFile);

		// The text file at itsScanFilePath is deleted after parsing; the returned map is whatever
		// the parser produced.
		if (aWiffToTxtFile.exists())
			aWiffToTxtFile.delete();

		return aSelectedScanDataMap;
	}
	
	public Map getSelectedScanDataMap() throws Exception {
		Map aSelectedScanDataMap = new HashMap();

		if (itsSelData)
			// Parsing list
			itsSelDataListMap = getSelSpectrumListMap();

		// For each file with selections, parses the output folder string plus the file name plus
		// .txt (for example, folder F and file run1 give F + run1.txt) and then deletes that file;
		// files whose parse yields an empty map are left out.
		for (Iterator aIte = itsSelDataListMap.keySet().iterator(); aIte.hasNext();) {

			String aFileName = (String) aIte.next();

			List aSelDataList = (List) itsSelDataListMap.get(aFileName);

			WiffMZIntensityParser aWiffMZIntensityParser = new WiffMZIntensityParser(aSelDataList);

			String aScanFilePath = new StringBuilder(String.valueOf(itsParentFrame.getOutputFolder())).append(aFileName)
					.append(".txt").toString();

			File aWiffToTxtFile = new File(aScanFilePath);

			Map aTempSelScanDataMap = new HashMap();
			aTempSelScanDataMap = (Map) aWiffMZIntensityParser.parse(aWiffToTxtFile);
			if (aWiffToTxtFile.exists())
				aWiffToTxtFile.delete();
			if (aTempSelScanDataMap.size() > 0) {
				aSelectedScanDataMap.put(aFileName, aTempSelScanDataMap);
			}
		}
		return aSelectedScanDataMap;
	}

	public List getWiffErrorList() {
		return itsWiffErrorList;
	}

	public void setWiffErrorList(List theWiffErrorList) {
		itsWiffErrorList = theWiffErrorList;
	}

	/*
	 * Change Listener for changed tabs
	 */
	public class TabbedPaneListener implements ChangeListener {
		public void stateChanged(ChangeEvent changeEvent) {

			// Does nothing when no file tab is selected.
			if (((JTabbedPane) itsTabbedPane.getSelectedComponent()) != null) {
				int aSelectedTab = ((JTabbedPane) itsTabbedPane.getSelectedComponent())
						.getSelectedIndex();
				// The outer index keys itsSelClearListMap and the inner index picks the sample's
				// flag; a true flag means the button should offer Clear All.
				itsSelClearList = (ArrayList) itsSelClearListMap.get(new Integer(itsTabbedPane.getSelectedIndex()));
				boolean aCondition = ((Boolean) itsSelClearList.get(aSelectedTab)).booleanValue();

				if (aCondition) {
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				} else {
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
			}
		}
	}

	class RadioButtonRenderer implements TableCellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// The cell value is the row's own button, marked selected and gray exactly when its
			// row is selected in the table, so row selection decides which button getSelDataList
			// sees as chosen.
			if (value == null)
				return null;

			if (isSelected) {
				((JRadioButton) value).setBackground(Color.gray);
				((JRadioButton) value).setSelected(true);
			} else {
				((JRadioButton) value).setBackground(Color.white);
				((JRadioButton) value).setSelected(false);
			}

			return ((Component) value);
		}
	}

	class RadioButtonEditor extends DefaultCellEditor {
		private JRadioButton button;

		/**
		 * The check box only satisfies DefaultCellEditor; the editor shows and returns the row's
		 * own JRadioButton.
		 */
		public RadioButtonEditor(JCheckBox checkBox) {
			super(checkBox);

		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			if (value == null) {
				return null;
			}

			// Kept so that getCellEditorValue returns the same button object and the cell's value
			// stays unchanged when editing stops.
			button = ((JRadioButton) value);
			
			return ((Component) value);

		}

		public Object getCellEditorValue() {
			return button;
		}

		
	}

	public class RadioButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent actionEvent) {
			// Repaints the whole dialog so the renderer redraws the other rows, and grays the
			// clicked button.
			WiffSpectrumDialog.this.repaint();
			 ((JRadioButton) actionEvent.getSource()).setBackground(Color.gray);
		}
	}

	private JPanel createTopPanel() {

		// A fresh GlycoPeptideSearchParameters supplies the bounds for the two input fields.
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
			

			// The charge field runs from the parameters' minimum charge up to Integer.MAX_VALUE;
			// it starts empty so Apply can tell that it was left blank.
			itsChargedStateTextFld = new IntegerField(aGSParam.getChargeStateMin(), aGSParam.getChargeStateMin(),
					Integer.MAX_VALUE, Integer.MAX_VALUE, false);
			itsChargedStateTextFld.setText("");
			itsChargedStateTextFld.setPreferredSize(aTxtFldDimension);

			// The m/z field is bounded by the parameters' m/z minimum and maximum and also starts
			// empty.
			itsPrecursorIonTxtFld = new FloatField(aGSParam.getMYZ_min(), aGSParam.getMYZ_min(), aGSParam.getMYZ_max(),
					aGSParam.getMYZ_max(), 8);
			itsPrecursorIonTxtFld.setText("");
			itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);

			itsPrecsrIonLbl = new JLabel("<HTML>"+MenuBundle.getValue("PARENT_ION_MBYZ_DLG")+":");
			itsPrecsrIonLbl.setDisplayedMnemonic(KeyEvent.VK_M);
			itsPrecsrIonLbl.setLabelFor(itsPrecursorIonTxtFld);

			itsChargeStateLbl = new JLabel(MenuBundle.getValue("CHARGED_STATE") + ":");
			itsChargeStateLbl.setDisplayedMnemonic(KeyEvent.VK_G);
			itsChargeStateLbl.setLabelFor(itsChargedStateTextFld);

			JPanel aTxtPanel = new JPanel(new GridLayout(1, 3));
			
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
			aPanel.add(Box.createRigidArea(aTxtFldDimension),BorderLayout.CENTER);		
		
		} catch (Exception theExc) {
			// A failure while building is only printed, and the panel is returned as built so far.
			theExc.printStackTrace();
		}
		
		
		return aPanel;
	}

	public int showDlg() {
		Dimension aScreensize = Toolkit.getDefaultToolkit().getScreenSize();
		int aScrHeight = ((int) aScreensize.getHeight());
		int aScrWidth = ((int) aScreensize.getWidth());
		Dimension aDim = getSize();
		// Centers the packed width and places the dialog 20 pixels below vertical center, then
		// fixes the height at 520. For example, a 1920 by 1080 screen and a packed 800 by 600
		// dialog give x 560 and y 260.
		setBounds((aScrWidth) / 2 - (aDim.width) / 2, (aScrHeight) / 2 - (aDim.height) / 2 + 20, getWidth(), 520);

		return super.showDlg();
	}

	/**
	 * Creates Load_Cancel_Help Button Panel
	 * 
	 * @return JPanel
	 */

	protected JPanel createButtonPanel() {

		// Load, Cancel and Help only; the normal multi-file layout uses this panel because Select
		// All and Reset live in each sample tab. The empty left panel keeps the same shape as
		// createAdvanceButtonPanel.
		JPanel aAllBtnPanel = new JPanel(new BorderLayout());

		JPanel aButtonPanel = new JPanel(new GridLayout(1, 4, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

		itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_BTTN"));
		itsLoadScanButton.setMnemonic(KeyEvent.VK_L);

		itsLoadScanButton.addActionListener(itsBtnListener);

		aButtonPanel.add(itsLoadScanButton);
		aButtonPanel.add(itsCancelBtn);
		aButtonPanel.add(itsHelpBtn);

		JPanel aDefaultPanel = new JPanel(new BorderLayout());
		
		

		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
		aAllBtnPanel.add(aBtnPanel, BorderLayout.EAST);

		return aBtnPanel;
	}

	/**
	 * Creates tab specific Select ALL Clear ALL button panel & Reset button panel
	 * @return JPanel
	 */
	protected JPanel createTabSpecificBtnPanel() {

		// Called once for each sample table in the normal layout. Each call makes new buttons
		// wired to itsBtnListener, so itsResetButton ends up pointing at the last one made.
		JPanel aAllBtnPanel = new JPanel(new BorderLayout());

		JPanel aButtonPanel = new JPanel(new GridLayout(1, 4, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

		itsSelectAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
		
		JButton aSelectAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
		aSelectAllButton.setMnemonic(KeyEvent.VK_A);
		
		aSelectAllButton.addActionListener(itsBtnListener);
		
		aButtonPanel.add(aSelectAllButton);
		
		// Clear All gets its own button here, since the shared listener decides the action from
		// the label.
		JButton aClearAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
		aClearAllButton.setMnemonic(KeyEvent.VK_E);
		
		aClearAllButton.addActionListener(itsBtnListener);

		aButtonPanel.add(aClearAllButton);
		JPanel aDefaultPanel = new JPanel(new BorderLayout());
		

			itsResetButton = new JButton(MenuBundle.getValue("RESET"));
			itsResetButton.setMnemonic(KeyEvent.VK_R);

			itsResetButton.addActionListener(itsBtnListener);

			// For equal size w.r.t other buttons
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
	 * Provides custom cell editor for the editable table columns
	 */
	class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor {

		/**
		 * The field shown while editing: an IntegerField for charge (type 1), or a FloatField
		 * bounded by MYZ_MIN and MYZ_MAX for m/z (type 2).
		 */
		PJTextField itsInputField;

		int itsFieldType;

		/**
		 * For identifying data row in selSampleList
		 */
		int itsTableIndex;

		/**
		 * With no type given, an integer field is used.
		 */
		public InputTableCellEditor() {
			try {
				itsInputField = new IntegerField();
			} catch (Exception theE) {
				theE.printStackTrace();
			}
		}

		public InputTableCellEditor(int theFieldType, int theTableIndex) {
			itsFieldType = theFieldType;
			itsTableIndex = theTableIndex;
			try {
				// Only types 1 and 2 create a field.
				switch (itsFieldType) {
				case 1:// Integer
					itsInputField = new IntegerField();
					break;
				case 2:// Float
					itsInputField = new FloatField(MYZ_MIN, MYZ_MAX, 12);
					break;
				}

			} catch (Exception theE) {
				theE.printStackTrace();
			}
		}

		/**
		 * Row and column of the cell being edited, recorded so stopCellEditing writes back to the
		 * right cell; both are -1 before the first edit.
		 */
		int itsEditorRow = -1;

		int itsEditorCol = -1;

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
				int colIndex) {
			try {
				itsEditorRow = rowIndex;
				itsEditorCol = colIndex;
				// Shows the cell's current text in the field.
				itsInputField.setText((value).toString());
			} catch (Exception theE) {
				theE.printStackTrace();
			}
			return itsInputField;
		}

		public Object getCellEditorValue() {
			return itsInputField.getText();
		}
		
		public boolean stopCellEditing() {
			/*
			 * Overridden for storing the last edited value
			 */
			try {
				// the file's position in the lists, as files without rows have no tab
				int aSelectedTab = itsTabbedPaneList.indexOf(itsTabbedPane.getSelectedComponent());
				// itsTabbedPaneList positions match itsTableArrayList, so indexOf on the selected
				// file tab gives that file's table array, and itsTableIndex then picks the
				// sample's table.
				JTable[] aTableArray = (JTable[]) itsTableArrayList.get(aSelectedTab);
				
				// Writes the typed text straight into the table; super.stopCellEditing then
				// notifies listeners so the table ends editing.
				aTableArray[itsTableIndex].setValueAt(itsInputField.getText(), itsEditorRow, itsEditorCol);

			} catch (Exception  e) {
				e.printStackTrace();
			}
			return super.stopCellEditing();
		}
	}

	/**
	 * Checks it has cell editor then check it is edited 
	 * if yes then gets the edited value by calling cell editor's stopCellEditing()
	 * @param theTable
	 */
	private void updateCellEditedValue_IfAny(JTable theTable) {
		
		//if cell editable
		if (!itsIsGlycoPeptideCase && !isStructueNodeSelected) {
			/**
			 * Checking whether the column of any row is being edited.
			 */
			int aCol = theTable.isEditing() ? theTable.getEditingColumn() : -1;
			// Only the m/z and charge columns use InputTableCellEditor, so an edit is committed
			// only when the column being edited is one of them.
			if(aCol == EDITABLE_PRECURSOR_ION_COL_INDEX || aCol == EDITABLE_CHARGE_STATE_COL_INDEX)
			{
				// stopCellEditing on the column's InputTableCellEditor stores the text, so callers
				// then read the latest value from the model.
				theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
				
			}
		}
	
	}

	private class ScanPanel extends JPanel {
		
		JTable aScanTable;
		
		public ScanPanel(LayoutManager theLayout,JTable theTable) {
			super(theLayout);
			aScanTable = theTable;
		}
		
		public JTable getScanTable()
		{
			return 	aScanTable;
		}
		
	}
}
