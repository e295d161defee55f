/*
 * Shows the scans of one or more Waters raw files as tick-box tables, one outer tab per file. The
 * user can edit or bulk-fill the precursor m/z and charge state, and tick scans by hand or by
 * range. Ticked scans that are not yet loaded then become underscore-joined selection strings,
 * grouped by file name. The tabs are built from functionalMap, which maps a file name to function
 * names and then to WatersRawFileFunctionInfo. tabbedPaneList, tableArrayList, selClearListMap and
 * loadScansSpecifyRangeParamsArray are all addressed by outer tab position, in functionalMap
 * order. The Load action fills selDataListMap, writes a _Selected.txt per file, checks the profile
 * limit and sets itsOption to 0. After that the caller runs getSelectedScanDataMap, which feeds
 * each file to WatersRawFileMZIntensityParser and collects profile numbers, BPI and TIC maxima,
 * and errors for the getters.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.MonoisotopicDataPreprocessing;
import com.braderen.glycomics.control.WatersRawFileMZIntensityParser;
import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.glycomics.data.LoadProfileParameters;
import com.braderen.glycomics.data.WatersRawFileFunctionInfo;
import com.braderen.glycomics.data.WatersRawFileScanInfo;
import com.braderen.glycomics.data.WatersRawSpecifyRangeParams;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * itsOption, itsParentFrame, itsBtnListener, itsHelpDialog and the Cancel and Help buttons come
 * from the PAbstractDlg hierarchy. Every button built here is wired to itsBtnListener, and the
 * clicks are handled in actions. The fields below are filled while the tabs are built and when
 * Load is pressed, and the public getters read them once the dialog has closed.
 */
@SuppressWarnings("serial")
public class LoadWatersRawFileScanDialog extends PAbstractDlg {

	/**
	 * Model column of the Boolean selection flag. The edit, reset and apply code reaches the
	 * neighbouring columns by offset: -2 is the editable precursor m/z, -1 the editable charge
	 * state, +1 and +2 the original m/z and charge state kept for Reset.
	 */
	private static int SELECTION_COL_NO = 6; // Model column holding the scan selection flag
	/**
	 * Function tables of the normal file being built, one slot per function name. A new array is
	 * made for each file and stored in tableArrayList, so afterwards this field only refers to the
	 * last file's array.
	 */
	private JTable[] table;
	private JScrollPane[] scrollPane;
	private String helpIndex = "";
	/**
	 * selectAllButton is reassigned each time a tab button panel is built. The other buttons are
	 * created once in createButtonPanel.
	 */
	private JButton loadScanButton, selectAllButton, selectAllScansProfileButton, specifyRangeOfAllProfilesButton;
	/**
	 * File name to a map from function name to WatersRawFileFunctionInfo. Its key iteration order
	 * fixes the outer tab order and every table index used later, so it must not change while the
	 * dialog is open.
	 */
	private Map functionalMap;
	/**
	 * One Boolean per table slot of a file. It records whether Select all or Clear all has been
	 * used on that slot. The field is pointed at the list of whichever outer tab is current.
	 */
	private List selClearList;
	/**
	 * Outer tab index, as Integer, to that tab's selClearList. TabbedPaneListener reads it to
	 * choose the Select all or Clear all label.
	 */
	private Map selClearListMap;
	/**
	 * Initial value of every selClearList slot. Because it is false, every tab starts in the
	 * Select all state.
	 */
	private boolean condition = false;
	private JTabbedPane tabbedPane;
	/**
	 * One inner JTabbedPane per file in functionalMap order. It is added even when it got no inner
	 * tabs, as for other files, so list positions follow the files.
	 */
	private List tabbedPaneList;
	private String folderLocation = "";
	/**
	 * One JTable[] per file in functionalMap order. For other files each entry is the one-slot
	 * otherFiletable array of that file.
	 */
	private List tableArrayList;
	/**
	 * File name to its list of selection strings. Load sets it and getSelectedScanDataMap reads
	 * it, so it is null until Load has run.
	 */
	private Map selDataListMap = null;
	/**
	 * Supplied through setWatersQqQRawErrorList and added to by the size methods and by
	 * getSelectedScanDataMap, so it must be set before any of them runs. In the end it is passed
	 * to ProfileManager.updateWaterQqQErrorFileList.
	 */
	private List watersQqQRawErrorList;
	private JButton resetButton, applyButton;
	/**
	 * Top-panel inputs. Apply copies their text into empty m/z and charge cells of the visible
	 * table, and Reset clears them.
	 */
	private IntegerField chargedStateTextFld;
	private JLabel precsrIonLbl;
	private FloatField precursorIonTxtFld;
	private JLabel chargeStateLbl;
	/**
	 * These are model indices 4 and 5. They are used both to attach the cell editors and, in
	 * isCellEditable, as the start of the editable range.
	 */
	private final int EDITABLE_PRECURSOR_ION_COL_INDEX = SELECTION_COL_NO - 2,
			EDITABLE_CHARGE_STATE_COL_INDEX = SELECTION_COL_NO - 1;
	/**
	 * Shared by all tables. The value it holds when a JTable calls the overridden setModel becomes
	 * the slot that table's editors write to, so it only matters while the tabs are being built.
	 */
	private int tableIndex_Temp;
	/**
	 * Both flags are set back to true at each Load. The selection builders clear the first on a
	 * bad m/z and the second on a bad charge state, and Load shows an error for whichever is
	 * false.
	 */
	private boolean profilePrecIon_ChargeState_Validated = true,
			isProfile_ChargeState_Validated = true;
	/**
	 * Set by getSelectedScanDataMap when a parser returns profiles to add and also reports that a
	 * selected file was already loaded. Once set, it stays true.
	 */
	private boolean isAnyWatersQqQFileAlreadyLoaded = false;
	/**
	 * m/z bounds for table editing. MYZ_MIN is also the smallest typed m/z the selection builders
	 * accept, so a cell value of 0.9 aborts Load.
	 */
	private final float MYZ_MIN = 1.0f;
	public final float MYZ_MAX = 1000000;
	/**
	 * One range-parameter set per outer tab index, replaced by the Specify Range dialog. At Load
	 * each file takes the entry at its functionalMap position.
	 */
	private WatersRawSpecifyRangeParams[] loadScansSpecifyRangeParamsArray;
	private TopFrame topFrame;
	/**
	 * File name to its range parameters. It is rebuilt by whichever selection builder Load runs
	 * and passed to each parser.
	 */
	private Map<String,WatersRawSpecifyRangeParams> fileNameLoadScansSpecifyRangeParamsMap;
	/**
	 * Incremented once per line written to a _Selected.txt file and never reset, so pressing Load
	 * twice counts both runs.
	 */
	private int selectedScanCount = 0;
	/**
	 * Replaced at the end of getSelectedScanDataMap by the profile numbers gathered from all
	 * parsers.
	 */
	private List profileNoListTobeAdded = null;
	/**
	 * File name to ProfileManager's already-loaded scans. Normal files key the inner map by
	 * function name and other files by file name, and the inner lists are tested for scan numbers.
	 */
	private Map alreadySelectedFileSampleMap = null;
	/**
	 * File name to the function names that produced at least one new selection string. Normal
	 * files run one parser per listed function.
	 */
	private Map<String,List<String>> fileNameSelectedfunctionNameListMap = null;
	/**
	 * One MS and one MS/MS flag per file in functionalMap order. The Specify Range dialog reads
	 * them to enable its level radio buttons.
	 */
	private List<Boolean> fileMSDataList, fileMSMSDataList;
	/**
	 * File name to function name to scan numbers the parser reported as errors. Files without
	 * errors get no entry, and the field is null until getSelectedScanDataMap runs.
	 */
	Map<String, Map<String,ArrayList<Integer>>> fileNameSampleNameScanNoErrorMap = null;
	/**
	 * Accumulated over every parser run. maxBPIList and maxTICList gain one element per run, and
	 * loadedProfileNoList gains all of that run's selected profile numbers.
	 */
	private ArrayList<ArrayList> loadedProfileNoList, maxTICList, maxBPIList;
	private JLabel loadLabel;
	/**
	 * Load copies the Centroid button's state into isCentroidData. Profile data is selected at
	 * start, so the flag is false unless Centroid is chosen.
	 */
	private JRadioButton centroidRadiobutton, profileDataRadiobutton;
	private ButtonGroup radioButtonGroup;
	private boolean isCentroidData = false;
	private static final int MS_LEVEL_VALUE = 2;
	/**
	 * Copied once from topFrame. It chooses the table layout, the selection builder, the Apply and
	 * Reset target and the editor write-back for the whole dialog.
	 */
	private boolean isWatersOtherFile = false;
	/**
	 * One-slot array rebuilt for each other file. Slot ZEROTH_INDEX holds that file's only table.
	 */
	private JTable[] otherFiletable;
	private int ZEROTH_INDEX = 0;
	private int TABLE_ARRAY_SIZE_FOR_OTHER_FILES = 1;
	
	/**
	 * Filled only for other files while the precursor m/z tolerance option is on, and only for
	 * files with new selections. They map a file name to its parent scan numbers, and a file name
	 * to its child-to-parents map, from MonoisotopicDataPreprocessing, and are passed to the
	 * other-file parser.
	 */
	private Map<String, List<Integer>> fileNameParentScanNoListMap;
	private Map<String, Map<Integer,List<Integer>>> fileNameChildParentScanNoListMap;
	
	/**
	 * One settings object shared by the correction panel, which edits it, by each
	 * MonoisotopicDataPreprocessing instance and by the other-file parser.
	 */
	private IsotopeGroupingParameters rawDataIsotopeGroupingParameter;
	private PrecursorMzCorrectionPanel precursorMzCorrectionPanel;

	/**
	 * functionMap is kept by reference, and all tabs are built from it before the constructor
	 * returns. The caller reads the outcome through showDlg and itsOption.
	 */
	public LoadWatersRawFileScanDialog(TopFrame topFrame_, Map functionMap,
			String ScanFilePath,String helpIndex,
			String folderLocation) {

		super(topFrame_, MenuBundle.getValue("LOAD_SCAN_LBL"));

		this.topFrame = topFrame_;
		profileNoListTobeAdded = new ArrayList();
		this.loadedProfileNoList = new ArrayList<ArrayList>();
		this.maxTICList = new ArrayList<ArrayList>();
		this.maxBPIList = new ArrayList<ArrayList>();

		this.functionalMap = functionMap;

		// Dialog result: 1 means cancel and 0 means load. It stays 1 unless Load passes every
		// check.
		this.itsOption = 1; // cancel until scans are loaded

		this.helpIndex = helpIndex;

		this.folderLocation = folderLocation;

		// Sized by file count. These lists still grow one entry per file whatever the initial
		// capacity.
		this.tabbedPaneList = new ArrayList(functionalMap.size());
		this.tableArrayList = new ArrayList(functionalMap.size());
		this.alreadySelectedFileSampleMap = new HashMap();
		this.fileNameSelectedfunctionNameListMap = new HashMap<String, List<String>>();

		// Indexed by outer tab index when written and by functionalMap position when read. The two
		// agree while every file has its own outer tab.
		this.loadScansSpecifyRangeParamsArray = new WatersRawSpecifyRangeParams[functionalMap.size()];
		// Every slot holds the same default instance until the Specify Range dialog replaces a
		// slot with its own parameters.
		Arrays.fill(this.loadScansSpecifyRangeParamsArray,new WatersRawSpecifyRangeParams());

		// The file kind is fixed for the whole dialog. Every file in functionalMap is treated the
		// same way.
		if (topFrame.isWatersOthersFile()) {
			isWatersOtherFile = true;
		} else {
			isWatersOtherFile = false;
		}
		rawDataIsotopeGroupingParameter = new IsotopeGroupingParameters();
		// The panel gets the same parameter object, so tolerance settings it accepts on Load are
		// seen by the preprocessing and the parser.
		precursorMzCorrectionPanel = new PrecursorMzCorrectionPanel(topFrame, rawDataIsotopeGroupingParameter); 
		

		// Builds the tabs and panels first. setLayout is empty here, and pack then sizes the
		// dialog to its content.
		initializeComponents();
		setLayout();
		pack();
	}

	public List getProfileNoListTobeAdded() {
		return profileNoListTobeAdded;
	}

	public ArrayList<ArrayList> getLoadedProfileNoList() {
		return loadedProfileNoList;
	}

	public ArrayList<ArrayList> getMaxBPIList() {
		return maxBPIList;
	}

	public ArrayList<ArrayList> getMaxTICList() {
		return maxTICList;
	}

	/**
	 * Builds one outer tab per file. A normal file gets an inner tab per function, each with its
	 * own table. An "other" file gets a single table for its first function only. tabbedPaneList,
	 * tableArrayList and selClearListMap are all indexed by the outer tab position, so they must
	 * stay in step with tabbedPane.
	 */
	protected void initializeComponents() {
		super.initializeComponents();
		this.tabbedPane = new JTabbedPane();
		this.tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		selClearList = new ArrayList();
		selClearListMap = new HashMap();
		fileMSDataList = new ArrayList<Boolean>();
		fileMSMSDataList = new ArrayList<Boolean>();
		// Reassigned because the static field is shared by every instance of this dialog.
		SELECTION_COL_NO = 6;

		Iterator aIt = this.functionalMap.keySet().iterator();
		// Shows retention time with one to six decimals and a dot separator in every locale, so
		// the Specify Range dialog can run Double.parseDouble on the cell. For example 3 shows as
		// 3.0, and 12.5 shows as 12.5.
		DecimalFormat aRTFormat = new DecimalFormat("#0.0#####", new DecimalFormatSymbols(Locale.US));

		// Per-file guards so that the MS and MS/MS flags are recorded at most once per file.
		boolean aIsMSData = false, aIsMSMSData = false;

		loadLabel = new JLabel(MenuBundle.getValue("LOAD_LABEL"));
		centroidRadiobutton = new JRadioButton(MenuBundle
				.getValue("CENTROID_LABEL"));
		centroidRadiobutton.setMnemonic(KeyEvent.VK_F);
		profileDataRadiobutton = new JRadioButton(MenuBundle
				.getValue("PROFILE_DATA"), true);
		profileDataRadiobutton.setMnemonic(KeyEvent.VK_J);
		radioButtonGroup = new ButtonGroup();
		radioButtonGroup.add(centroidRadiobutton);
		radioButtonGroup.add(profileDataRadiobutton);

		List aAlreadyLoadedScanNoList = null;

		// Position of the current file in functionalMap. It keys the flag lists and the other-file
		// selClearListMap entry.
		int aFileCount = 0;
		Map aAlreadyLoadedScanMap = null;
		String[] selFnnArrayL;
		while (aIt.hasNext()) {
			JTabbedPane aTabbedPane = new JTabbedPane();
			aTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
			String aFileName = (String) aIt.next();
			// One MS and one MS/MS flag per file, read later by the Specify Range dialog through
			// the outer tab index to enable its level radio buttons.
			this.fileMSDataList.add(false);
			this.fileMSMSDataList.add(false);

			Map afunctionalMapL = (Map) functionalMap.get(aFileName);
			// May return null when nothing is loaded. Each lookup below checks for null, and the
			// result is also kept for Load.
			aAlreadyLoadedScanMap = ManagerFactory.getProfileManager()
					.getAlreadyLoadedScansForWatersRaw(aFileName,
							afunctionalMapL.keySet(),
							topFrame.isWatersQqQFile(), afunctionalMapL);

			// Scan numbers already loaded for this file are kept so rows can start ticked and so
			// Load can skip them.
			this.alreadySelectedFileSampleMap.put(aFileName,
					aAlreadyLoadedScanMap);

			// Function names in key-set order. Position i here is table slot i and selClearList
			// slot i.
			selFnnArrayL = new String[afunctionalMapL.keySet().toArray().length];

			for (int i = 0; i < selFnnArrayL.length; i++)
				selFnnArrayL[i] = afunctionalMapL.keySet().toArray()[i]
						.toString();

			// A fresh table array per file. It is stored in tableArrayList after the loop, so
			// earlier files keep their own arrays.
			if (isWatersOtherFile) {
				this.otherFiletable = new JTable[TABLE_ARRAY_SIZE_FOR_OTHER_FILES];
			} else {
				this.table = new JTable[selFnnArrayL.length];
			}
			scrollPane = new JScrollPane[selFnnArrayL.length];
			// A new flag list for each file, so files do not share selection state.
			selClearList = new ArrayList();
			aIsMSData = false;
			aIsMSMSData = false;
			aAlreadyLoadedScanNoList = null;
			// Normal files: one table per function, each shown in an inner tab titled by function.
			if (!isWatersOtherFile) {
				for (int k = 0; k < selFnnArrayL.length; k++) // for multiple
																// tabs
				{
					int aScanNo = -1;
					WatersRawFileFunctionInfo functionInfoL = (WatersRawFileFunctionInfo) afunctionalMapL
							.get(selFnnArrayL[k]);
					Vector aDataVector = new Vector();

					// The list is reset to null per file and stays null when ProfileManager
					// returned no map. A function missing from the map also gives null, so none of
					// its rows start ticked.
					if (aAlreadyLoadedScanMap != null) {
						aAlreadyLoadedScanNoList = (List) aAlreadyLoadedScanMap
								.get(selFnnArrayL[k]);
					}

					for (int i = 0; i < functionInfoL.getScanList().size(); i++) {

						WatersRawFileScanInfo watersQqQRawScanHeaderInfoL = (WatersRawFileScanInfo) functionInfoL
								.getScanList().get(i);
						// Row layout, 10 model columns: function no, scan no, retention time, MS
						// level (Integer), precursor m/z, charge state, selected flag, original
						// m/z, original charge state, scan no (Integer). Columns 7 to 9 duplicate
						// values so Reset can restore them after edits.
						Vector aRowVector = new Vector();
						// Function and scan numbers are stored as text. The builders later parse
						// column 1 with Integer.parseInt.
						aRowVector.add("" + functionInfoL.getFunctionNo());
						aRowVector.add("" + watersQqQRawScanHeaderInfoL.getScanNo());
						aRowVector.add(aRTFormat.format(watersQqQRawScanHeaderInfoL
								.getRetentionTime()));
						// Stored as an Integer. The range dialog casts this column to Integer when
						// it filters by level.
						aRowVector.add(watersQqQRawScanHeaderInfoL.getMsLevel());

						// Records the first MS-level-1 scan of this file. aIsMSData stops later
						// scans of the same file from recording it again.
						if (!aIsMSData
								&& watersQqQRawScanHeaderInfoL.getMsLevel() == 1) {
							this.fileMSDataList.add(aFileCount, true);
							aIsMSData = true;
						}

						if (!aIsMSMSData
								&& watersQqQRawScanHeaderInfoL.getMsLevel() == 2) {
							this.fileMSMSDataList.add(aFileCount, true);
							aIsMSMSData = true;
						}

						// A value of zero or less is shown as an empty cell. Later code treats an
						// empty cell as "not set", not as zero.
						if (watersQqQRawScanHeaderInfoL.getPrecursorIonMZ() > 0.0) {
							aRowVector.add(""
									+ watersQqQRawScanHeaderInfoL.getPrecursorIonMZ());
						} else {
							aRowVector.add("");
						}

						if (watersQqQRawScanHeaderInfoL.getChargeState() > 0) {
							aRowVector
									.add(""
											+ watersQqQRawScanHeaderInfoL
													.getChargeState());
						} else {
							aRowVector.add("");
						}

						// Rows whose scan is already loaded start ticked. Load skips them, so
						// ticking them again never reloads them.
						if (aAlreadyLoadedScanNoList != null
								&& aAlreadyLoadedScanNoList
										.contains(watersQqQRawScanHeaderInfoL.getScanNo()))
							aRowVector.add(new Boolean(true));
						else
							aRowVector.add(new Boolean(false));

						// Columns 7 and 8 repeat columns 4 and 5 as they were read from the file.
						// Reset copies them back over edited cells.
						if (watersQqQRawScanHeaderInfoL.getPrecursorIonMZ() > 0.0) {
							aRowVector.add(""
									+ watersQqQRawScanHeaderInfoL.getPrecursorIonMZ());
						} else {
							aRowVector.add("");
						}

						if (watersQqQRawScanHeaderInfoL.getChargeState() > 0) {
							aRowVector
									.add(""
											+ watersQqQRawScanHeaderInfoL
													.getChargeState());
						} else {
							aRowVector.add("");
						}

						// The Integer scan number is kept in hidden column 9.
						aRowVector.add(watersQqQRawScanHeaderInfoL.getScanNo());

						aDataVector.add(aRowVector);
						aScanNo++;
					}
					// Must be set before the JTable is built, because the JTable constructor calls
					// the overridden setModel, which creates the editors with the current value.
					tableIndex_Temp = k; // read by the cell editors created in setModel

					// Each function table is built empty and filled afterwards. Its editors get
					// created while the model is set, with this k as their slot.
					this.table[k] = new JTable(new WatersQqQRawTableModel(
							new Vector(), createColumnNameVector())) {
						// The editors are reattached on every model change because setting a model
						// rebuilds the column model and drops custom editors. The third editor
						// argument, tabbedPaneList.size(), is this file's outer tab index, because
						// this file's tabbed pane is added to the list only after the loop.
						public void setModel(TableModel dataModel) {
							super.setModel(dataModel);

							// Setting text field cell editors (2 = m/z, 1 = charge state)
							this
									.getColumnModel()
									.getColumn(
											EDITABLE_PRECURSOR_ION_COL_INDEX)
									.setCellEditor(
											new InputTableCellEditor(
													2,
													tableIndex_Temp,
													tabbedPaneList.size()));
							this
									.getColumnModel()
									.getColumn(
											EDITABLE_CHARGE_STATE_COL_INDEX)
									.setCellEditor(
											new InputTableCellEditor(
													1,
													tableIndex_Temp,
													tabbedPaneList.size()));
						}
					};

					((PDefaultTableModel) table[k].getModel()).setModel(aDataVector);
					// Column reordering is off, so view positions stay at the fixed offsets that
					// editing and update code rely on.
					table[k].getTableHeader().setReorderingAllowed(false);
					// Widths are set by view index before any column is removed. At this point
					// view index equals model index.
					table[k].getColumnModel().getColumn(1).setPreferredWidth(25);
					table[k].getColumnModel().getColumn(2).setPreferredWidth(90);
					table[k].getColumnModel().getColumn(3).setPreferredWidth(20);
					table[k].getColumnModel().getColumn(6).setPreferredWidth(41);
					table[k].getColumnModel().getColumn(5).setPreferredWidth(41);
					// Columns are removed from the view only, highest index first so the lower
					// indices stay valid: 9, 8, 7, then 0. The model keeps all 10 columns, and
					// every model index used elsewhere still refers to the layout above.
					table[k].removeColumn(table[k].getColumnModel().getColumn(9));

					table[k].removeColumn(table[k].getColumnModel().getColumn(8));

					table[k].removeColumn(table[k].getColumnModel().getColumn(7));

					table[k].removeColumn(table[k].getColumnModel().getColumn(0));

					// Each table has its own scroll pane, stored at slot k.
					scrollPane[k] = new JScrollPane(table[k]);
					JPanel aTabPanel = new JPanel(new BorderLayout());
					JPanel aEventDataPanel = new JPanel(new FlowLayout(
							FlowLayout.LEFT));
					JLabel aLabel = new JLabel(
							MenuBundle.getValue("SAMPLE_POLARITY")
									+ " "
									+ functionInfoL.getPolarity()
									+ "          "
									+ MenuBundle.getValue("FUNCTION_TYPE_IS")
									+ " "
									+ functionInfoL.getfunctionType()
									+ "          "
									+ MenuBundle
											.getValue("PRODUC_ION_MZ_LOSSES_OF_IS")
									+ " "
									+ functionInfoL.getPrecursorMbyZ());

					aEventDataPanel.add(aLabel);
					aTabPanel.add(aEventDataPanel, BorderLayout.NORTH);
					// ScanPanel keeps a reference to the table it shows.
					JPanel aInnerPanel = new ScanPanel(new BorderLayout(),
							table[k]);
					aInnerPanel.add(scrollPane[k], BorderLayout.CENTER);
					// A fresh row of tab buttons per inner tab. Every one of them sends its action
					// to the shared actions method.
					aInnerPanel.add(createTabSpecificBtnPanel(),
							BorderLayout.SOUTH);
					aTabPanel.add(aInnerPanel, BorderLayout.CENTER);
					// Inner tab title: the function number followed by optional parts, each made
					// of COLON_LBL and a value. The type is added when non-empty, the precursor
					// m/z when positive, and a polarity label when polarity matches the bundle's
					// POSITIVE or NEGATIVE text.
					String colonFunctionTypeL = "", colonPolarityL = "", colonMzL = "";
					String colonLableL = MenuBundle.getValue("COLON_LBL");
					if (functionInfoL.getfunctionType().length() > 0) {
						colonFunctionTypeL = colonLableL
								+ functionInfoL.getfunctionType();
					}
					String polarityL = functionInfoL.getPolarity();
					if (polarityL.length() > 0) {
						// Any polarity text other than the two bundle values adds nothing to the
						// title.
						if (polarityL.equals(MenuBundle.getValue("POSITIVE"))) {
							colonPolarityL = colonLableL
									+ MenuBundle.getValue("POSITIVE_POLARITY");
						} else if (polarityL.equals(MenuBundle
								.getValue("NEGATIVE"))) {
							colonPolarityL = colonLableL
									+ MenuBundle.getValue("NEGATIVE_POLARITY");
						}
					}
					if (functionInfoL.getPrecursorMbyZ() > 0.0) {
						colonMzL = colonLableL
								+ functionInfoL.getPrecursorMbyZ();
					}

					String formattedFunctionNameL = functionInfoL
							.getFunctionNo()
							+ colonFunctionTypeL + colonMzL + colonPolarityL;

					// A function with no scans gets no inner tab. Its table still occupies slot k
					// of the table array.
					if (aDataVector.size() > 0)
						aTabbedPane
								.addTab(formattedFunctionNameL, aTabPanel);

					// One flag per function slot, including functions with no inner tab, so flag
					// positions match table slots.
					selClearList.add(new Boolean(this.condition));

				}// for k
				// A file whose functions all have no scans gets no outer tab. The selection-state
				// list is keyed by the outer tab count at this moment, which is the index the new
				// tab receives.
				if(aTabbedPane.getTabCount()>0){
					selClearListMap.put(new Integer(this.tabbedPane.getTabCount()),
							selClearList);
					this.tabbedPane.addTab(aFileName, aTabbedPane);
				}

			} else {
				// Other files: the first function's scans fill a single table, and scans are
				// identified by their new scan number.
				Vector aDataVector = new Vector();
				int aScanNo = -1;

				// Here the already-loaded list is looked up by file name rather than by function
				// name.
				if (aAlreadyLoadedScanMap != null) {
					aAlreadyLoadedScanNoList = (List) aAlreadyLoadedScanMap
							.get(aFileName);
				}

				// only the first function is shown for these files
				for (Iterator iteratorL = afunctionalMapL.keySet().iterator(); iteratorL
						.hasNext();) {
					String functionNoL = (String) iteratorL.next();
					WatersRawFileFunctionInfo functionInfoL = (WatersRawFileFunctionInfo) afunctionalMapL
							.get(functionNoL);
					for (int i = 0; i < functionInfoL.getScanList().size(); i++) {

						WatersRawFileScanInfo watersQqQRawScanHeaderInfoL = (WatersRawFileScanInfo) functionInfoL
								.getScanList().get(i);
						Vector aRowVector = new Vector();
						// The function number comes from the scan's own info, not from the
						// function entry.
						aRowVector.add("" + watersQqQRawScanHeaderInfoL.getFunctionNo());
						// For these files column 1 shows the new scan number and hidden column 9
						// keeps the original scan number as text. Both go into the selection
						// string later.
						aRowVector.add("" + watersQqQRawScanHeaderInfoL.getNewScanNo());
						aRowVector.add(aRTFormat.format(watersQqQRawScanHeaderInfoL
								.getRetentionTime()));
						// MS level is stored as an Integer, as in the normal layout.
						aRowVector.add(watersQqQRawScanHeaderInfoL.getMsLevel());

						if (!aIsMSData
								&& watersQqQRawScanHeaderInfoL.getMsLevel() == 1) {
							this.fileMSDataList.add(aFileCount, true);
							aIsMSData = true;
						}

						if (!aIsMSMSData
								&& watersQqQRawScanHeaderInfoL.getMsLevel() == 2) {
							this.fileMSMSDataList.add(aFileCount, true);
							aIsMSMSData = true;
						}

						if (watersQqQRawScanHeaderInfoL.getPrecursorIonMZ() > 0.0) {
							aRowVector.add(""
									+ watersQqQRawScanHeaderInfoL.getPrecursorIonMZ());
						} else {
							aRowVector.add("");
						}

						if (watersQqQRawScanHeaderInfoL.getChargeState() > 0) {
							aRowVector
									.add(""
											+ watersQqQRawScanHeaderInfoL
													.getChargeState());
						} else {
							aRowVector.add("");
						}

						// The already-loaded test uses the new scan number, the same number shown
						// in column 1.
						if (aAlreadyLoadedScanNoList != null
								&& aAlreadyLoadedScanNoList
										.contains(watersQqQRawScanHeaderInfoL.getNewScanNo()))
							aRowVector.add(new Boolean(true));
						else
							aRowVector.add(new Boolean(false));

						if (watersQqQRawScanHeaderInfoL.getPrecursorIonMZ() > 0.0) {
							aRowVector.add(""
									+ watersQqQRawScanHeaderInfoL.getPrecursorIonMZ());
						} else {
							aRowVector.add("");
						}

						if (watersQqQRawScanHeaderInfoL.getChargeState() > 0) {
							aRowVector
									.add(""
											+ watersQqQRawScanHeaderInfoL
													.getChargeState());
						} else {
							aRowVector.add("");
						}
						// The original scan number is stored as text here. In the normal layout
						// column 9 holds an Integer.
						aRowVector.add("" + watersQqQRawScanHeaderInfoL.getScanNo());

						aDataVector.add(aRowVector);
					}

					// tableIndex_Temp is not set to a slot here. For other files stopCellEditing
					// writes to slot ZEROTH_INDEX whatever slot the editor holds.
					this.otherFiletable[ZEROTH_INDEX] = new JTable(
							new WatersQqQRawTableModel(new Vector(),
									createColumnNameVector())) {
						public void setModel(TableModel dataModel) {
							super.setModel(dataModel);

							// Setting text field cell editors (2 = m/z, 1 = charge state)
							this
									.getColumnModel()
									.getColumn(
											EDITABLE_PRECURSOR_ION_COL_INDEX)
									.setCellEditor(
											new InputTableCellEditor(
													2,
													tableIndex_Temp,
													tabbedPaneList.size()));
							this
									.getColumnModel()
									.getColumn(
											EDITABLE_CHARGE_STATE_COL_INDEX)
									.setCellEditor(
											new InputTableCellEditor(
													1,
													tableIndex_Temp,
													tabbedPaneList.size()));
						}
					};

					((PDefaultTableModel) this.otherFiletable[ZEROTH_INDEX]
							.getModel()).setModel(aDataVector);
					// Same view setup as the normal tables: no reordering, width hints by model
					// index, then hidden columns 9, 8, 7 and 0 removed.
					otherFiletable[ZEROTH_INDEX].getTableHeader()
							.setReorderingAllowed(false);
					otherFiletable[ZEROTH_INDEX].getColumnModel().getColumn(1)
							.setPreferredWidth(25);
					otherFiletable[ZEROTH_INDEX].getColumnModel().getColumn(2)
							.setPreferredWidth(90);
					otherFiletable[ZEROTH_INDEX].getColumnModel().getColumn(3)
							.setPreferredWidth(20);
					otherFiletable[ZEROTH_INDEX].getColumnModel().getColumn(6)
							.setPreferredWidth(41);
					otherFiletable[ZEROTH_INDEX].getColumnModel().getColumn(5)
							.setPreferredWidth(41);
					otherFiletable[ZEROTH_INDEX].removeColumn(otherFiletable[ZEROTH_INDEX]
							.getColumnModel().getColumn(9));

					otherFiletable[ZEROTH_INDEX].removeColumn(otherFiletable[ZEROTH_INDEX]
							.getColumnModel().getColumn(8));

					otherFiletable[ZEROTH_INDEX].removeColumn(otherFiletable[ZEROTH_INDEX]
							.getColumnModel().getColumn(7));

					otherFiletable[ZEROTH_INDEX].removeColumn(otherFiletable[ZEROTH_INDEX]
							.getColumnModel().getColumn(0));

					// Incremented after the editors are built, so the editors of this table read
					// the previous value.
					this.tableIndex_Temp++;
					JPanel aTabPanel = new JPanel(new BorderLayout());
					JScrollPane aPane = new JScrollPane(otherFiletable[ZEROTH_INDEX]);

					JPanel aInnerPanel = new ScanPanel(new BorderLayout(),
							otherFiletable[ZEROTH_INDEX]);
					aInnerPanel.add(aPane, BorderLayout.CENTER);
					aInnerPanel.add(createTabSpecificBtnPanel(),
							BorderLayout.SOUTH);
					aTabPanel.add(aInnerPanel, BorderLayout.CENTER);
					// A file with no scans in its first function gets no outer tab and no
					// selClearListMap entry.
					if (aDataVector.size() > 0) {
						selClearList.add(new Boolean(this.condition));
						// The flag list is keyed by the file's functionalMap position. This is its
						// outer tab index when every earlier file also got a tab.
						this.selClearListMap.put(aFileCount, selClearList);					
						this.tabbedPane.addTab(aFileName, aTabPanel);
					}
					// Only the first function is used, even if it has no rows.
					break;

				}

			}
			// Added for every file, including files with no outer tab, so list positions follow
			// functionalMap order.
			this.tabbedPaneList.add(aTabbedPane);
			if (isWatersOtherFile) {
				this.tableArrayList.add(otherFiletable);
			} else {
				this.tableArrayList.add(table);
			}
			// Inner tab changes update the Select all or Clear all label for the newly visible
			// function.
			aTabbedPane.addChangeListener(new TabbedPaneListener());
			aFileCount++;
		}

		Container aContentPane = this.getContentPane();

		// The content is stacked vertically: top panel, file tabs, button row.
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));
		aContentPane.add(createTopPanel());

		aContentPane.add(this.tabbedPane);

		aContentPane.add(createButtonPanel());
		// Added after all addTab calls, so the automatic selection of the first tab during
		// building does not reach the listener.
		this.tabbedPane.addChangeListener(new TabbedPaneListener());
	}

	/**
	 * Header names follow the row layout of 10 columns. Column 9 repeats the scan-number header
	 * because it holds the hidden copy.
	 */
	private Vector createColumnNameVector() {
		Vector aColNameVector = new Vector();
		aColNameVector.add(MenuBundle.getValue("WIFF_SCAN_EXPERIMENT_NO"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
		aColNameVector.add(MenuBundle.getValue("WIFF_SCAN_RETENTION_TIME"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
		aColNameVector.add(MenuBundle.getValue("CHARGE_STATE_LBL"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_PRECURSOR_MZ_HEADER"));
		aColNameVector.add(MenuBundle
				.getValue("LOAD_SCAN_CHARGE_STATE_HEADER"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
		return aColNameVector;
	}

	public Map getEventMap() {
		return this.functionalMap;
	}

	/**
	 * Ticks every row of the visible table and records the tab as fully selected, so the tab
	 * listener shows "Clear all" on return. For non-QqQ files the inner index stays 0.
	 */
	private void selectAll() {
		// Outer index of the visible file. It looks up both the flag list and the table array.
		int aSelectedTab = tabbedPane.getSelectedIndex();
		this.selClearList = (ArrayList) this.selClearListMap
				.get(new Integer(aSelectedTab));
		int aInnerSelTab = 0;
		if(topFrame.isWatersQqQFile())
			aInnerSelTab = getTableSlot((JTable[]) tableArrayList.get(aSelectedTab),
					((JTabbedPane) tabbedPaneList.get(aSelectedTab)).getSelectedIndex());
		JTable[] aTableArray = (JTable[]) tableArrayList.get(aSelectedTab);
		PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab]
				.getModel();
		// Marks the slot as used so a later tab switch shows Clear all for it.
		this.selClearList.set(aInnerSelTab, new Boolean(true));
		// Counts every model row, so rows that are already loaded are ticked too. Load still skips
		// those.
		int aRowCount = (aModel.getDataVector().size());
		for (int i = 0; i < aRowCount; i++) {
			aModel.setValueAt(new Boolean(true), i, this.SELECTION_COL_NO);
		}
	}

	/**
	 * Unticks every row. The tab is still recorded as true in selClearList, exactly as selectAll
	 * records it.
	 */
	private void clearAll() {
		// Read afresh on each call, since the user may have switched tabs since the last one.
		int aSelectedTab = tabbedPane.getSelectedIndex(); // this is important
															// as Tab changes
		this.selClearList = (ArrayList) this.selClearListMap
				.get(new Integer(aSelectedTab));
		int aInnerSelTab = 0;
		if(topFrame.isWatersQqQFile())
			aInnerSelTab = getTableSlot((JTable[]) tableArrayList.get(aSelectedTab),
					((JTabbedPane) tabbedPaneList.get(aSelectedTab)).getSelectedIndex());
		JTable[] aTableArray = (JTable[]) tableArrayList.get(aSelectedTab);
		// Marked true like selectAll, so the listener shows Clear all when the user returns to
		// this slot.
		this.selClearList.set(aInnerSelTab, new Boolean(true));
		PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab]
				.getModel();
		int aRowCount = (aModel.getDataVector().size());
		for (int i = 0; i < aRowCount; i++) {
			aModel.setValueAt(new Boolean(false), i, this.SELECTION_COL_NO);
		}
	}
	
	/**
	 * Returns the row count of the first table with any rows. Every empty table adds its file name
	 * to watersQqQRawErrorList, which must already be set through setWatersQqQRawErrorList.
	 */
	public long getDataVectorForOtherFileSizeFromMap() {
		long sizeL = 0;
		int tableCountL = 0;
		for (Iterator iteratorL = functionalMap.keySet().iterator(); iteratorL
				.hasNext();) {
			String fileNameL = (String) iteratorL.next();
			Map selFunctionNameMapL = (Map) functionalMap.get(fileNameL);
			List selFunctionListL = new ArrayList();
			selFunctionListL.addAll(selFunctionNameMapL.keySet());

			// Table arrays are taken by functionalMap position, matching how tableArrayList was
			// filled.
			JTable[] aTableArray = (JTable[]) this.tableArrayList.get(tableCountL);
			for (int i = 0; i<aTableArray.length; i++) {
				int tempSizeL = ((PDefaultTableModel) aTableArray[i].getModel())
						.getDataVector().size();
				// Each empty table adds the file name again. A file with two empty tables appears
				// twice.
				if (tempSizeL < 1) {
					watersQqQRawErrorList.add(fileNameL);
				}
				// sizeL only changes while it is zero, so it keeps the first non-zero count. For
				// example, tables of 0, 7 and 3 rows give 7 and one error entry.
				if (sizeL <= 0) {
					sizeL = tempSizeL;
				}
			}
			tableCountL = tableCountL + 1;
		}

		return sizeL;
	}



	/**
	 * Returns the first non-zero table row count found across all files, or 0 when all are empty.
	 * It also records each file with an empty table in the error list, once per empty table.
	 */
	public long getDataVectorSizeFromMap() {
		long aSize = 0;
		Iterator aIt = this.functionalMap.keySet().iterator();
		int aTableCount = 0;

		while (aIt.hasNext()) {
			String aFileName = (String) aIt.next();
			// Other files loop over their one-slot table array. Normal files loop over their
			// function names.
			if (isWatersOtherFile) {
				Map aSelFunctionNameMap = (Map) functionalMap.get(aFileName);

				JTable[] aTableArray = (JTable[]) this.tableArrayList
						.get(aTableCount);
				for (int i = 0; i < aTableArray.length; i++) {
					int aTempSize = ((PDefaultTableModel) aTableArray[i]
							.getModel()).getDataVector().size();
					if (aTempSize < 1)
						watersQqQRawErrorList.add(aFileName);
					if (aSize <= 0)
						aSize = aTempSize;
				}

			} else {
				Map aSelFunctionNameMap = (Map) functionalMap.get(aFileName);
				String[] aSelFunctionArray = new String[aSelFunctionNameMap
						.keySet().toArray().length];
				for (int i = 0; i < aSelFunctionArray.length; i++)
					aSelFunctionArray[i] = aSelFunctionNameMap.keySet()
							.toArray()[i].toString();

				JTable[] aTableArray = (JTable[]) this.tableArrayList
						.get(aTableCount);
				// Loops by function count. For normal files the table array has exactly one slot
				// per function name.
				for (int i = 0; i < aSelFunctionArray.length; i++) {
					int aTempSize = ((PDefaultTableModel) aTableArray[i]
							.getModel()).getDataVector().size();
					if (aTempSize < 1) {
						String functionName = aSelFunctionArray[i];
						WatersRawFileFunctionInfo functioninfoL = (WatersRawFileFunctionInfo) aSelFunctionNameMap
								.get(functionName);
						functionName = MenuBundle.getValue("FUNCTION")
								+ functioninfoL.getFunctionNo();
						watersQqQRawErrorList.add(aFileName);
					}
					// Tables of 0, 12 and 4 rows across files return 12 and add one error entry
					// for the empty table.
					if (aSize <= 0)
						aSize = aTempSize;
				}
			}
			aTableCount++;
		}
		return aSize;
	}

	/**
	 * Collects the ticked, not-yet-loaded scans of each "other" file as strings of the form
	 * function_RT_MSlevel_oldScanNo_newScanNo_mz_charge. For example, "1_12.5_2_145_37_500.25_2".
	 * It returns an empty map, with a flag cleared, as soon as one row has an invalid charge state
	 * or m/z. When the precursor m/z tolerance option is on, each selected scan is also passed to
	 * MonoisotopicDataPreprocessing, and the parent and child scan maps are kept per file.
	 */
	private Map getSelDataListForOtherMap() {
		MonoisotopicDataPreprocessing monoisotopicDataPreprocessingL = null;
		// Rebuilt on every Load, so parent maps from an earlier attempt do not carry over.
		this.fileNameParentScanNoListMap = new LinkedHashMap<String, List<Integer>>();
		this.fileNameChildParentScanNoListMap = new LinkedHashMap<String, Map<Integer,List<Integer>>>();
		
		// Insertion-ordered, so files are parsed in functionalMap order.
		Map aSelDataListMap = new LinkedHashMap();
		Iterator aIt = this.functionalMap.keySet().iterator();
		int aTableCount = 0, aMSLevelOne = 1, aMSLevelTwo = 2;
		Map aAlreadyLoadedScanMap = null;
		List aAlreadyLoadedScanNoList = null;
		boolean aIsEventSelected = false;
		List<String> selectedEventNamesList = null;
		// Rebuilt on every Load and filled with one entry per file, even when that file has no new
		// selections.
		this.fileNameLoadScansSpecifyRangeParamsMap = new HashMap<String, WatersRawSpecifyRangeParams>();
		while (aIt.hasNext()) {
			String aFileName = (String) aIt.next();
			aAlreadyLoadedScanMap = (Map) this.alreadySelectedFileSampleMap
					.get(aFileName);
			Map aEventMap = (Map) this.functionalMap.get(aFileName);

			List aSelDataList = new ArrayList();
			JTable[] aTableArray = (JTable[]) this.tableArrayList
					.get(aTableCount);
			int aEventCount = 0;
			selectedEventNamesList = new ArrayList<String>();
			// Commits a cell still being edited so its text is in the model before the rows are
			// read.
			updateCellEditedValue_IfAny(aTableArray[ZEROTH_INDEX]);
			// Other files have a single table, so only slot ZEROTH_INDEX is read.
			PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[ZEROTH_INDEX]
					.getModel();
			Vector aDataVector = aModel.getDataVector();
			// Tracks the last function seen. The already-loaded list is re-read only when a row's
			// function name differs from it.
			String previousFunctionL = "";
			// A new preprocessor for each file, so the parent and child scan sets it builds belong
			// to that file alone.
			monoisotopicDataPreprocessingL = new MonoisotopicDataPreprocessing(rawDataIsotopeGroupingParameter);
			for (int i = 0; i < aDataVector.size(); i++) // For every scan
			{
				Vector aRowVector = (Vector) aDataVector.get(i);
				// Column 6 holds a Boolean, so unticked rows are skipped before any cell is
				// parsed.
				if (((Boolean) aRowVector.get(this.SELECTION_COL_NO))
						.booleanValue()) // Is Scan Selected
				{
					String functionNoL = (String) aRowVector.get(0);// Column 0 = function no
					String aScanNo = (String) aRowVector
							.get(1);// Column 1 = scan no
					String aRetentionTime = (String) aRowVector
							.get(2);
					String aOtherParam = "";
					String aPreIonMz = ((String) aRowVector.get(4)).trim();
					String aChargeSt = ((String) aRowVector.get(5)).trim();
					int aMSLevel = ((Integer) aRowVector
							.get(3)).intValue();
					
					// The hidden original scan number from column 9, placed before the new scan
					// number in the selection string.
					String oldScanNoL = ((String) aRowVector.get(9));
					String functionameL = MenuBundle.getValue("FUNCTION") 
										+ functionNoL ;
					// The already-loaded list for these files is keyed by file name, and it is
					// re-read only when the function changes.
					if(!previousFunctionL.equals(functionameL)){
						if (aAlreadyLoadedScanMap != null) {
							aAlreadyLoadedScanNoList = (List) aAlreadyLoadedScanMap
									.get(aFileName);

						} else {
							aAlreadyLoadedScanNoList = null;
						}
					}
					// Compares the new scan number from column 1 with the already-loaded list. A
					// null list means nothing counts as loaded.
					if (aAlreadyLoadedScanNoList == null
							|| !aAlreadyLoadedScanNoList.contains(Integer
									.parseInt(aScanNo))) {

						// A charge state of zero or less aborts the whole selection. An empty cell
						// becomes "0".
						if (aChargeSt.length() > 0
								&& Integer.parseInt(aChargeSt) <= 0) {
							this.isProfile_ChargeState_Validated = false;
							return new HashMap();
						} else if (aChargeSt.length() < 1) { // If chargeState is empty
							aChargeSt = "0";
						}

						// An m/z below MYZ_MIN (1.0) aborts the whole selection. An empty cell
						// becomes "0.0".
						if (aPreIonMz.length() > 0
								&& Double.parseDouble(aPreIonMz) < LoadWatersRawFileScanDialog.this.MYZ_MIN) {
							this.profilePrecIon_ChargeState_Validated = false;
							return new HashMap();
						} else if (aPreIonMz.length() < 1) { // If PrecursorIonMZ is empty
							aPreIonMz = "0.0";
						}

						// For other files the function entry is only used in the sanity check
						// below, and that check runs for QqQ files only.
						WatersRawFileFunctionInfo functionInfoL;
						// QqQ files look up the row's own function. Other files always use
						// function 1.
						if(topFrame.isWatersQqQFile()){
							functionInfoL = (WatersRawFileFunctionInfo) aEventMap
								.get(MenuBundle.getValue("FUNCTION")
										+ functionNoL);
						} else {
							functionInfoL = (WatersRawFileFunctionInfo) aEventMap
							.get(MenuBundle.getValue("FUNCTION")
									+ 1);
						}

						// Consistency check only. A mismatch is printed to standard error and the
						// row is still collected.
						if ( topFrame.isWatersQqQFile() && !(functionInfoL
								.getFunctionNo() == Integer.parseInt(functionNoL))) {
							System.err
									.println(" MUST NOT COME HERE   !(eventInfo.getSegmentNo()==aSegmentNo && eventInfo.getEventNo()==aEventNo)");
						}
						// m/z and charge are appended after the defaults above, so a row with both
						// cells empty ends in "_0.0_0".
						aOtherParam = aOtherParam + "_"+ aPreIonMz + "_" + aChargeSt;
						// Cannot return as it Occurs also for ""
						// PrcIMZ or ChdgStt
						String aSelParam = functionNoL + "_"
								+ aRetentionTime + "_" + aMSLevel
								+ "_" + oldScanNoL + "_" + aScanNo;

						aSelParam = aSelParam + aOtherParam;
						// Strings are kept in table row order within the file.
						aSelDataList.add(aSelParam);

						aIsEventSelected = true;

						if (aIsEventSelected) {
							if (!selectedEventNamesList.contains(functionameL)) {
								selectedEventNamesList.add(functionameL);
							}
							aEventCount++;
						}
						// Set only after a new row is collected, so already-loaded rows do not
						// move the tracker.
						previousFunctionL = functionameL;
						// Only scans that are not yet loaded reach the preprocessor, together with
						// the already-loaded list for the file.
						if(rawDataIsotopeGroupingParameter.getIsPrecursorMzToleranceChecked()){								
							monoisotopicDataPreprocessingL.dataProcessing(aMSLevel, Integer.parseInt(aScanNo), aAlreadyLoadedScanNoList);
						}
					}
				}
			}

			// Recorded for every file, even with an empty list, so getSelectedScanDataMap finds an
			// entry.
			this.fileNameSelectedfunctionNameListMap.put(aFileName, selectedEventNamesList);
			// Files with no new ticked scans are left out of the result, and their parent maps are
			// not stored.
			if (!aSelDataList.isEmpty()) {
				aSelDataListMap.put(aFileName, aSelDataList);
				if(rawDataIsotopeGroupingParameter.getIsPrecursorMzToleranceChecked()){
					this.fileNameParentScanNoListMap.put(aFileName, new ArrayList<Integer>(monoisotopicDataPreprocessingL.getParentScanNoTreeSet()));
					this.fileNameChildParentScanNoListMap.put(aFileName, monoisotopicDataPreprocessingL.getChildAndParentScanNoListMap());
				}
			}
			// The range parameters are taken by table position, so the outer tab order must match
			// the iteration order of functionalMap.
			this.fileNameLoadScansSpecifyRangeParamsMap.put(aFileName, loadScansSpecifyRangeParamsArray[aTableCount]);
			aTableCount++;
		}

		return (aSelDataListMap);
	}

	/**
	 * Same collection for normal files, with one table per function and strings of the form
	 * function_RT_MSlevel_scanNo_mz_charge. For example, "3_12.5_2_145_500.25_2".
	 * selectedEventNamesList receives each function that has at least one new selected scan.
	 */
	private Map getSelDataListMap() {
		Map aSelDataListMap = new LinkedHashMap();
		Iterator aIt = this.functionalMap.keySet().iterator();
		int aTableCount = 0, aMSLevelOne = 1, aMSLevelTwo = 2;
		Map aAlreadyLoadedScanMap = null;
		List aAlreadyLoadedScanNoList = null;
		boolean aIsEventSelected = false;
		List<String> selectedEventNamesList = null;
		// Rebuilt on each Load with one entry per file. The entry comes from
		// loadScansSpecifyRangeParamsArray at the file's position.
		this.fileNameLoadScansSpecifyRangeParamsMap = new HashMap<String, WatersRawSpecifyRangeParams>();
		while (aIt.hasNext()) {
			String aFileName = (String) aIt.next();
			aAlreadyLoadedScanMap = (Map) this.alreadySelectedFileSampleMap
					.get(aFileName);
			Map aEventMap = (Map) this.functionalMap.get(aFileName);
			String[] aSelFunctionArray;
			if(isWatersOtherFile){
				aSelFunctionArray = new String[aEventMap.keySet().toArray().length];
			} else {
				aSelFunctionArray = new String[aEventMap.keySet().toArray().length];
			}
			// Function names in the same key-set order used when the tables were built, so slot k
			// matches name k.
			for (int i = 0; i < aSelFunctionArray.length; i++)
				aSelFunctionArray[i] = aEventMap.keySet().toArray()[i]
						.toString();
			List aSelDataList = new ArrayList();
			JTable[] aTableArray = (JTable[]) this.tableArrayList
					.get(aTableCount);
			int aEventCount = 0;
			selectedEventNamesList = new ArrayList<String>();
				// k is advanced at the end of the loop body rather than in the header.
				for (int k = 0; k < aSelFunctionArray.length;)// For every
																// function
				{
					// Commits any cell still being edited in this function's table before its rows
					// are read.
					updateCellEditedValue_IfAny(aTableArray[k]);
					PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[k]
							.getModel();
					Vector aDataVector = aModel.getDataVector();
					// The already-loaded list is per function name. When the map is null, no scan
					// is treated as already loaded.
					if(aAlreadyLoadedScanMap!=null) 
				{
						// For normal files the already-loaded list is per function name. It is
						// looked up again for every function.
						aAlreadyLoadedScanNoList = (List) aAlreadyLoadedScanMap
								.get(aSelFunctionArray[k]);
					} else {
						aAlreadyLoadedScanNoList = null;
					}
					// Reset per function, so a function is listed only when one of its own rows
					// produced a string.
					aIsEventSelected = false;
	
					for (int i = 0; i < aDataVector.size(); i++) // For every
																	// scan of
																	// the
																	// function
					{
						Vector aRowVector = (Vector) aDataVector.get(i);
						if (((Boolean) aRowVector.get(this.SELECTION_COL_NO))
								.booleanValue()) // Is Scan Selected
						{
							String functionNoL = (String) aRowVector.get(0);// Column 0 = function no
							String aScanNo = (String) aRowVector
									.get(1);// Column 1 = scan no
							String aRetentionTime = (String) aRowVector
									.get(2);
							String aOtherParam = "";
							String aPreIonMz = ((String) aRowVector.get(4)).trim();
							String aChargeSt = ((String) aRowVector.get(5)).trim();
							int aMSLevel = ((Integer) aRowVector
									.get(3)).intValue();
							// The scan number in column 1 is tested against the list. A null list
							// lets every ticked row through.
							if (aAlreadyLoadedScanNoList == null
									|| !aAlreadyLoadedScanNoList.contains(Integer
											.parseInt(aScanNo))) {
	
								// For example, a typed charge of 0 makes this return an empty map
								// at once. Load then shows INVALID_CHARGE_STATE and nothing is
								// loaded.
								if (aChargeSt.length() > 0
										&& Integer.parseInt(aChargeSt) <= 0) {
									this.isProfile_ChargeState_Validated = false;
									return new HashMap();
								} else if (aChargeSt.length() < 1) { // If chargeState
																		// is empty
									aChargeSt = "0";
								}
	
								// A typed m/z of 0.5 is below MYZ_MIN and aborts in the same way.
								// Load then shows INVALID_MZ_CHARGE_STATE.
								if (aPreIonMz.length() > 0
										&& Double.parseDouble(aPreIonMz) < LoadWatersRawFileScanDialog.this.MYZ_MIN) {
									this.profilePrecIon_ChargeState_Validated = false;
									return new HashMap();
								} else if (aPreIonMz.length() < 1) { // If
																		// PrecursorIonMZ
																		// is empty
									aPreIonMz = "0.0";
								}
								
								// Looked up by slot name, so the info belongs to the table being
								// read.
								WatersRawFileFunctionInfo functionInfoL = (WatersRawFileFunctionInfo) aEventMap
										.get(aSelFunctionArray[k]);
								
								// Checks that the row's function number matches its table. A
								// mismatch is only printed and collection goes on.
								if (!(functionInfoL.getFunctionNo() == Integer
										.parseInt(functionNoL))) {
									System.err
											.println(" MUST NOT COME HERE   !(eventInfo.getSegmentNo()==aSegmentNo && eventInfo.getEventNo()==aEventNo)");
								}
	
								aOtherParam = aOtherParam + "_" + aPreIonMz
										+ "_" + aChargeSt;
	
								// Cannot return as it Occurs also for "" PrcIMZ or
								// ChdgStt
								String aSelParam = functionNoL + "_"
										+ aRetentionTime + "_" + aMSLevel
										+ "_" + aScanNo;
	
								// For example, function 3, RT 12.5, level 2, scan 145, m/z 500.25
								// and charge 2 give "3_12.5_2_145" plus "_500.25_2".
								aSelParam = aSelParam + aOtherParam;
	
								aSelDataList.add(aSelParam);
								aIsEventSelected = true;
							}
						}
					}// For every scan of aSelFunctionArray[k]
	
					// Each function is added once, after all its rows, in table slot order.
					if (aIsEventSelected) {
							selectedEventNamesList.add(aSelFunctionArray[k]);
							aEventCount++;
					}
					k++;
				}// for every function in aSelFunctionArray
			this.fileNameSelectedfunctionNameListMap.put(aFileName, selectedEventNamesList);
			if (!aSelDataList.isEmpty()) {
				aSelDataListMap.put(aFileName, aSelDataList);
			}
			// Taken by functionalMap position, which equals the outer tab index the Specify Range
			// dialog wrote to when every file has a tab.
			this.fileNameLoadScansSpecifyRangeParamsMap.put(aFileName, loadScansSpecifyRangeParamsArray[aTableCount]);
			
			aTableCount++;
		}

		return (aSelDataListMap);
	}

	/**
	 * Handles every button of the dialog, dispatched by label text except the all-profiles
	 * selector, which is matched by source.
	 */
	protected void actions(ActionEvent actionEvent) {
		// Commands are compared with bundle label text. A JButton's action command defaults to its
		// label, which is how these buttons are told apart.
		if (actionEvent.getActionCommand().equals(
				MenuBundle.getValue("SELECT_ALL_LBL"))) {
			this.selectAll();
			// Only the shared selectAllButton field gets its label swapped. The per-tab Select all
			// and Clear all buttons keep their own labels.
			selectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
			selectAllButton.setMnemonic('A');
		} else if (actionEvent.getActionCommand().equals(
				MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"))) {
			this.clearAll();
			selectAllButton.setText(MenuBundle.getValue("SELECT_ALL_LBL"));
			selectAllButton.setMnemonic('A');
		} else if (actionEvent.getActionCommand().equals(
				MenuBundle.getValue("LOAD_SCAN_LBL"))) {
			// The tolerance panel validates its own fields. Load stops here if they are rejected.
			if (!precursorMzCorrectionPanel.getMzToleranceParameters()) {
				return;
			}
			// Counts every new selection string across files, for the profile-limit check.
			int aScanCount = 0;
			// Both flags are reset before the builder runs, so an error from an earlier attempt
			// does not block this one.
			this.profilePrecIon_ChargeState_Validated = true;
			this.isProfile_ChargeState_Validated = true;
			if(centroidRadiobutton.isSelected()){
				isCentroidData = true;
			} else {
				isCentroidData = false;
			}		
			// The builder also refreshes fileNameSelectedfunctionNameListMap and
			// fileNameLoadScansSpecifyRangeParamsMap, which getSelectedScanDataMap needs.
			if (isWatersOtherFile) {
				selDataListMap = this.getSelDataListForOtherMap();

			} else {
				selDataListMap = this.getSelDataListMap();
			}
			// The per-file "_Selected.txt" files are written before the validation flags are
			// checked. An invalid row yields an empty map, so nothing is written in that case.
			this.createSelectedFiles_FunctionTxtFile(selDataListMap);
			
			// At most one flag can be false, because each builder returns at the first bad row.
			if (!this.profilePrecIon_ChargeState_Validated) {
				JOptionPane
						.showMessageDialog(
								this,
								MSGBundle
										.getValue("INVALID_MZ_CHARGE_STATE"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
				return;
			} else if (!this.isProfile_ChargeState_Validated) {
				JOptionPane.showMessageDialog(this, MSGBundle
						.getValue("INVALID_CHARGE_STATE"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Total number of scans about to be loaded, summed over all files.
			Iterator aIte = selDataListMap.keySet().iterator();
			while (aIte.hasNext())
				aScanCount += ((ArrayList) selDataListMap.get(aIte.next()))
						.size();
			
			// Stops when the new scans would exceed ProfileManager.MAX_PROFILE_ALLOWED. For
			// example, with a limit of 100 and 95 already loaded, the message reports 5 more
			// allowed.
			if (ManagerFactory.getProfileManager().checkProfileLoaded(
					aScanCount)) {
				int aCount = ManagerFactory.getProfileManager().getTotalProfilesLoaded();

				JOptionPane.showMessageDialog(itsParentFrame,
						"In a project, you can load up to "
								+ ProfileManager.MAX_PROFILE_ALLOWED + " profiles.\n"
								+ aCount + " profiles "
								+ "are already loaded. You can load "
								+ (ProfileManager.MAX_PROFILE_ALLOWED - aCount)+ " more.", PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// An empty map here means nothing new was ticked: every ticked row was already loaded,
			// or no row was ticked.
			if (selDataListMap.size() < 1) {
				JOptionPane.showMessageDialog(this, MSGBundle
						.getValue("SELECT_NEW_SCAN"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			// 0 tells the caller to go on with getSelectedScanDataMap. The dialog closes with its
			// state intact for the getters.
			this.itsOption = 0; // OK
			this.dispose();
		} else if (actionEvent.getActionCommand().equalsIgnoreCase(
				"Cancel")) {
			// Cancel is matched case-insensitively against literal text. It keeps itsOption at 1
			// and closes.
			this.itsOption = 1; // cancel
			this.dispose();
		} else if (actionEvent.getActionCommand().equals(
				"Help")) {
			// A failure to open help is only printed, and the dialog stays usable.
			try {
				itsHelpDialog = new HelpDialog(this.itsParentFrame,
						helpIndex);
				itsHelpDialog.showHelp();

			} catch (Exception theExcep) {
				theExcep.printStackTrace();
			}
		}

		else if (actionEvent.getActionCommand().equals(
				MenuBundle.getValue("APPLY_BTN_LABEL"))) {
			
			// Apply: bulk-fills the visible table from the two top-panel fields.
			String aPIMz = precursorIonTxtFld.getText();
			String aCargeState = this.chargedStateTextFld.getText();
			
			try {
				// A charge state below 1 is rejected here. A non-numeric value is only printed as
				// a stack trace, and the field's own validation runs below.
				if (aCargeState.length() > 0 && Integer.parseInt(aCargeState) < 1) {
					JOptionPane.showMessageDialog(this, MSGBundle
							.getValue("INVALID_CHARGE_STATE"),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					this.chargedStateTextFld.requestFocus();
					return;
				}
			} catch (Exception theE) {
				theE.printStackTrace();
			}
			// Nothing to apply when both fields are empty.
			if (aPIMz.length() < 1 && aCargeState.length() < 1) // If both fields
																// are empty
				return;

			// validateText runs only for a non-empty field, and a failing field stops Apply before
			// any cell changes.
			if (!(aPIMz.length() <= 0) && !this.precursorIonTxtFld.validateText())
				return;
			if (!(aCargeState.length() <= 0)
					&& !this.chargedStateTextFld.validateText())
				return;

			// The visible outer tab picks the file. For normal files the visible inner tab is then
			// mapped to its table slot.
			int aSelectedTab = this.tabbedPane.getSelectedIndex();

			JTable[] aTableArray = (JTable[]) this.tableArrayList
					.get(aSelectedTab);
			int aInnerSelTab;
			PDefaultTableModel aModel;
			if (isWatersOtherFile) {
				aModel = (PDefaultTableModel) aTableArray[ZEROTH_INDEX]
						.getModel();
			} else {
				aInnerSelTab = getTableSlot(aTableArray, ((JTabbedPane) this.tabbedPaneList
						.get(aSelectedTab)).getSelectedIndex());
				aModel = (PDefaultTableModel) aTableArray[aInnerSelTab]
						.getModel();
			}

			int aCountTemp = aModel.getDataVector().size();

			// fill only the empty precursor m/z and charge state cells
			for (int aRowCount = 0; aRowCount < aCountTemp; aRowCount++) {
				// Only cells equal to "" are filled, meaning cells that were empty when built or
				// were cleared by editing. For example, m/z 500.2 with an empty charge field fills
				// empty m/z cells and leaves every charge cell as it was.
				if (aModel.getValueAt(aRowCount,
						(SELECTION_COL_NO - 2)).equals("")
						&& aPIMz.trim().length() > 0)
					aModel.setValueAt(aPIMz, aRowCount,
							(SELECTION_COL_NO - 2));

				if (aModel.getValueAt(aRowCount,
						(SELECTION_COL_NO - 1)).equals("")
						&& aCargeState.trim().length() > 0)
					aModel.setValueAt(aCargeState, aRowCount,
							(SELECTION_COL_NO - 1));
			}

			// Tells the view that many cells may have changed at once.
			aModel.fireTableDataChanged();

		}

		/*************** Reset button *****************************/
		else if (actionEvent.getActionCommand().equals(
				MenuBundle.getValue("RESET"))) {
			// Reset also clears the top-panel fields, and later applies start from empty input.
			precursorIonTxtFld.setText("");
			chargedStateTextFld.setText("");

			int aSelectedTab = this.tabbedPane.getSelectedIndex();

			JTable[] aTableArray = (JTable[]) this.tableArrayList
					.get(aSelectedTab);

			int aInnerSelTab;
			PDefaultTableModel aModel;
			if (isWatersOtherFile) {
				// Commits a pending edit first, so the restore below writes over the committed
				// value.
				updateCellEditedValue_IfAny(aTableArray[ZEROTH_INDEX]);
				aModel = (PDefaultTableModel) aTableArray[ZEROTH_INDEX]
						.getModel();
			} else {
				aInnerSelTab = getTableSlot(aTableArray, ((JTabbedPane) this.tabbedPaneList
						.get(aSelectedTab)).getSelectedIndex());
				updateCellEditedValue_IfAny(aTableArray[aInnerSelTab]);
				aModel = (PDefaultTableModel) aTableArray[aInnerSelTab]
						.getModel();
			}

			int aCountTemp = aModel.getDataVector().size();
			// restore the original values kept in the hidden columns
			for (int aRowCount = 0; aRowCount < aCountTemp; aRowCount++) {
				// Copies hidden column 7 back into column 4 and hidden column 8 into column 5 for
				// every row, including rows the user never edited.
				aModel.setValueAt(aModel.getValueAt(aRowCount,
						(SELECTION_COL_NO + 1)), aRowCount,
						(SELECTION_COL_NO - 2));
				// Charge state is restored from the hidden copy in the same row pass.
				aModel.setValueAt(aModel.getValueAt(aRowCount,
						(SELECTION_COL_NO + 2)), aRowCount,
						(SELECTION_COL_NO - 1));

			}

			// The whole table is refreshed after the restore.
			aModel.fireTableDataChanged();

			// Focus goes back to the top m/z field after the reset.
			this.precursorIonTxtFld.requestFocus();
		}
		/*****************Select ALL for all the scan of all profiles ***************/	
		else if (actionEvent.getSource().equals(this.selectAllScansProfileButton)) {
			// The button's own label decides the direction, and each click flips it. Every table
			// of every file with an outer tab is affected, including rows that are already loaded.
			if (this.selectAllScansProfileButton.getText().equals(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"))){ 
				// Loops over outer tabs and takes each tab's table array by the same index from
				// tableArrayList.
				for (int aSelectedTab = 0; aSelectedTab < this.tabbedPane.getTabCount(); aSelectedTab++) {
					JTable[] aTableArray = (JTable[]) this.tableArrayList.get(aSelectedTab);
					for (int aInnerSelTab = 0; aInnerSelTab < aTableArray.length; aInnerSelTab++) {
						PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab].getModel();
						for (int aRowCount = 0; aRowCount < aModel.getDataVector().size(); aRowCount++) {
							aModel.setValueAt(new Boolean(true), aRowCount, SELECTION_COL_NO);
						}		
					}
				}
				this.selectAllScansProfileButton.setText(MenuBundle.getValue("CLEAR_ALL_SCANS_OF_ALL_PROFILES"));

			} else{
				for (int aSelectedTab = 0; aSelectedTab < this.tabbedPane.getTabCount(); aSelectedTab++) {
					JTable[] aTableArray = (JTable[]) this.tableArrayList.get(aSelectedTab);
					for (int aInnerSelTab = 0; aInnerSelTab < aTableArray.length; aInnerSelTab++) {
						PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab].getModel();
						for (int aRowCount = 0; aRowCount < aModel.getDataVector().size(); aRowCount++) {
							aModel.setValueAt(new Boolean(false), aRowCount, SELECTION_COL_NO);
						}		
					}

				}
				this.selectAllScansProfileButton.setText(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
			}
		}
		
		/*****************Specify Range for the scan of given profiles ***************/	
		else if ((actionEvent.getActionCommand().equals(MenuBundle.getValue("SPECIFY_RANGE")))) {
			// true limits the range dialog to the visible file. Its result replaces only that
			// tab's range-parameter entry.
			LoadWatersQqQScanSpecifyRangeDlg aSpecifyRangeDlg = new LoadWatersQqQScanSpecifyRangeDlg(true);
			aSpecifyRangeDlg.showDlg();
		}
		/*****************Specify Range for the all the scan of all given profiles*************/
		else if ((actionEvent.getActionCommand().equals(MenuBundle.getValue("SPECIFY_RANGE_OF_ALL_PROFILES")))) {
			// false makes the range dialog apply to every tab, and its result goes into every
			// tab's entry.
			LoadWatersQqQScanSpecifyRangeDlg aSpecifyRangeDlg = new LoadWatersQqQScanSpecifyRangeDlg(false);
			aSpecifyRangeDlg.showDlg();
		}
	}

	protected void setLayout() {

	}
	
	 /**
	  * Parses each selected file through WatersRawFileMZIntensityParser. It needs the Load action
	  * to have filled selDataListMap and the per-file maps first. The returned map is always
	  * empty. The results go into loadedProfileNoList, maxBPIList, maxTICList,
	  * profileNoListTobeAdded and the error maps. Scan and load counters are passed from one
	  * parser to the next so progress covers all files. Each temporary text file is deleted after
	  * parsing.
	  */
	 public Map getSelectedScanDataMap(
			Map alreadySelectedFileFunctionMapL, SGProgressBarDlg theSGPrgBarDlg)
			throws Exception {
		Map aSelectedScanDataMap = new LinkedHashMap();

		// Files are handled in the insertion order of selDataListMap, which follows functionalMap.
		Iterator aIt = this.selDataListMap.keySet().iterator();
		// Bundle text placed between the file name and the function number in each temporary text
		// file name.
		String underScoreFunctionL = MenuBundle.getValue("UNDERSCORE_FUNCTION");
		List aProfileNoToBeAddedList = new ArrayList();
		int aLastProfileNo = (ManagerFactory.getProfileManager()).lastProfileNo();
		this.fileNameSampleNameScanNoErrorMap = new LinkedHashMap<String, Map<String,ArrayList<Integer>>>();
		Map<String, ArrayList<Integer>> aFunctionNameScanNoErrorMap = new LinkedHashMap<String, ArrayList<Integer>>();

		// Running counts handed from one parser to the next, so progress continues across files
		// and functions instead of restarting.
		int aScanLoaded = 0;
		int aTotalScanCount = 0;
		// Total selection strings across all files. Each parser receives it as the progress
		// denominator.
		Iterator aIte = this.selDataListMap.keySet().iterator();
		while (aIte.hasNext()) {
			aTotalScanCount += ((ArrayList) selDataListMap.get(aIte.next()))
					.size();
		}

		while (aIt.hasNext()) {
			int aScanCount = 0;
			String aFileName = (String) aIt.next();
			// Function names recorded by the selection builder for this file. Normal files run one
			// parser per name.
			List < String > selectedFunctionNamesList = this.fileNameSelectedfunctionNameListMap.get(aFileName);			
			// A new error map per file, so each file's scan errors stay separate.
			aFunctionNameScanNoErrorMap = new LinkedHashMap<String, ArrayList<Integer>>();
			List selectedScanNolistForFunctionListL = null;
			// Normal files: one parser run per selected function. Each run gets the whole file's
			// selection list, its range parameters and the running counters.
			if(!topFrame.isWatersOthersFile()){
				for (int i=0; i<selectedFunctionNamesList.size(); i++ ) {			
					WatersRawFileMZIntensityParser watersQqQRawMZIntensityParserL = new WatersRawFileMZIntensityParser(	(List) selDataListMap
							.get(aFileName),this.fileNameLoadScansSpecifyRangeParamsMap.get(aFileName), topFrame, theSGPrgBarDlg,
							aScanCount, aScanLoaded, aTotalScanCount, selectedScanNolistForFunctionListL);
				WatersRawFileFunctionInfo functionInfo = (WatersRawFileFunctionInfo) ((Map)this.functionalMap.get(aFileName)).get(selectedFunctionNamesList.get(i));
				// Temporary text file in topFrame's output folder: file name, UNDERSCORE_FUNCTION
				// text, function number, then .txt. It is deleted after parsing if it exists.
				File aWaterQqQToTxtFile = new File(topFrame
						.getOutputFolder()
						+ aFileName
						+ underScoreFunctionL + functionInfo.getFunctionNo() + ".txt");
				watersQqQRawMZIntensityParserL.parse(aWaterQqQToTxtFile);

				// The parser's final counters seed the next run.
				aScanCount = watersQqQRawMZIntensityParserL.getLastCount();

				if (aWaterQqQToTxtFile.exists()) {
					aWaterQqQToTxtFile.delete();
				}

				aLastProfileNo = watersQqQRawMZIntensityParserL
						.getLastProfileNo();

				// Profile numbers to add are gathered from every run. The combined list replaces
				// profileNoListTobeAdded at the end.
				if (watersQqQRawMZIntensityParserL.getProfileNoToBeAddedList() != null
						&& watersQqQRawMZIntensityParserL
								.getProfileNoToBeAddedList().size() > 0)
					aProfileNoToBeAddedList
							.addAll(watersQqQRawMZIntensityParserL
									.getProfileNoToBeAddedList());

				this.loadedProfileNoList
						.addAll(watersQqQRawMZIntensityParserL
								.getSelectedProfileNoList());
				// One BPI entry and one TIC entry per parser run, in run order.
				this.maxBPIList
						.add(watersQqQRawMZIntensityParserL
								.getMaxBPIListForSelectedScans());
				this.maxTICList
						.add(watersQqQRawMZIntensityParserL
								.getMaxTICListForSelectedScans());

				if (watersQqQRawMZIntensityParserL
						.getProfileNoToBeAddedList().size() > 0
						&& watersQqQRawMZIntensityParserL
								.isAnySelectedWatersQqQFileAlreadyLoaded()) {
					this.isAnyWatersQqQFileAlreadyLoaded = true;
				}

				// Scan errors are keyed by the parser's last function name. A later run reporting
				// the same name replaces the earlier list.
				if (watersQqQRawMZIntensityParserL.getScanNoErrorList().size() > 0) {
						aFunctionNameScanNoErrorMap.put(watersQqQRawMZIntensityParserL.getLastFunctionName(), watersQqQRawMZIntensityParserL.getScanNoErrorList());
				}

				if (watersQqQRawMZIntensityParserL.getWatersQqQErrorList().size() > 0) {
					watersQqQRawErrorList.addAll(watersQqQRawMZIntensityParserL.getWatersQqQErrorList());
				}
				aScanLoaded = watersQqQRawMZIntensityParserL.getLoadedScanCount();
				}
			} else {
				// For "other" files the already-selected scans are looked up by file name twice:
				// the outer map by file, and the inner map also by file.
				selectedScanNolistForFunctionListL = (List) ((Map) alreadySelectedFileFunctionMapL.get(aFileName)).get(aFileName);
				// Other files: a single parser run per file. It also gets the isotope grouping
				// settings and the parent and child scan maps, which are null for this file when
				// the tolerance option was off.
				WatersRawFileMZIntensityParser watersQqQRawMZIntensityParserL = new WatersRawFileMZIntensityParser(	(List) selDataListMap
					.get(aFileName),this.fileNameLoadScansSpecifyRangeParamsMap.get(aFileName), topFrame, theSGPrgBarDlg,
					aScanCount, aScanLoaded, aTotalScanCount, selectedScanNolistForFunctionListL, rawDataIsotopeGroupingParameter,
					this.fileNameParentScanNoListMap.get(aFileName), this.fileNameChildParentScanNoListMap.get(aFileName)); 

			// The temporary file has no function number: file name, UNDERSCORE_FUNCTION text, then
			// .txt.
			File aWaterQqQToTxtFile = new File(topFrame
						.getOutputFolder()
					+ aFileName
					+ underScoreFunctionL + ".txt");
			watersQqQRawMZIntensityParserL.parse(aWaterQqQToTxtFile);

			aScanCount = watersQqQRawMZIntensityParserL.getLastCount();

			if (aWaterQqQToTxtFile.exists()) {
				aWaterQqQToTxtFile.delete();
			}

			aLastProfileNo = watersQqQRawMZIntensityParserL
					.getLastProfileNo();

			if (watersQqQRawMZIntensityParserL.getProfileNoToBeAddedList() != null
					&& watersQqQRawMZIntensityParserL
							.getProfileNoToBeAddedList().size() > 0)
				aProfileNoToBeAddedList
						.addAll(watersQqQRawMZIntensityParserL
								.getProfileNoToBeAddedList());

			this.loadedProfileNoList
					.addAll(watersQqQRawMZIntensityParserL
							.getSelectedProfileNoList());
			this.maxBPIList
					.add(watersQqQRawMZIntensityParserL
							.getMaxBPIListForSelectedScans());
			this.maxTICList
					.add(watersQqQRawMZIntensityParserL
							.getMaxTICListForSelectedScans());

			if (watersQqQRawMZIntensityParserL
					.getProfileNoToBeAddedList().size() > 0
					&& watersQqQRawMZIntensityParserL
							.isAnySelectedWatersQqQFileAlreadyLoaded()) {
				this.isAnyWatersQqQFileAlreadyLoaded = true;
			}

			if (watersQqQRawMZIntensityParserL.getScanNoErrorList().size() > 0) {
					aFunctionNameScanNoErrorMap.put(watersQqQRawMZIntensityParserL.getLastFunctionName(), watersQqQRawMZIntensityParserL.getScanNoErrorList());
			}

			if (watersQqQRawMZIntensityParserL.getWatersQqQErrorList().size() > 0) {
				watersQqQRawErrorList.addAll(watersQqQRawMZIntensityParserL.getWatersQqQErrorList());
			}
			// Carried forward, so the next file's parser continues the loaded-scan count.
			aScanLoaded = watersQqQRawMZIntensityParserL.getLoadedScanCount();
		}

		// Only files with at least one scan error get an entry.
		if (aFunctionNameScanNoErrorMap.size() > 0) {
			// Stored per file once that file's runs are done.
			fileNameSampleNameScanNoErrorMap.put(aFileName,aFunctionNameScanNoErrorMap);
		}
		}

		// Hands the full error list to ProfileManager. It includes entries added earlier by the
		// size methods.
		ManagerFactory.getProfileManager().updateWaterQqQErrorFileList(
				watersQqQRawErrorList);

		// Replaces the getter's list with the profile numbers gathered in this call.
		this.profileNoListTobeAdded = aProfileNoToBeAddedList;
		return aSelectedScanDataMap;
	}

	public List getWatersQqQRawErrorList() {
		return watersQqQRawErrorList;
	}

	public void setWatersQqQRawErrorList(List WatersQqQRawErrorList) {
		this.watersQqQRawErrorList = WatersQqQRawErrorList;
	}

	 private JPanel createTopPanel() {

		// Supplies the charge-state and m/z ranges for the two top-panel fields.
		LoadProfileParameters aGSParam = new LoadProfileParameters();
		JPanel aPanel = new JPanel();

		aPanel.setLayout(new BorderLayout());
		aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("APPLY_PANEL_BORDER_LBL")));

		try {
			Dimension aTxtFldDimension = new Dimension(70, 20);
			// Apply is added to this panel, and its label doubles as the action command matched in
			// actions.
			applyButton = new JButton(MenuBundle.getValue("APPLY_BTN_LABEL"));
			applyButton.setMnemonic('Y');
			applyButton.addActionListener(itsBtnListener);
			applyButton.setPreferredSize(new Dimension(70, 23));

			// The top-panel charge state field is bounded by the LoadProfileParameters charge
			// state range, and the m/z field by its m/z range with 8 digits.
			chargedStateTextFld = new IntegerField(aGSParam.getChargeStateMin(),
					aGSParam.getChargeStateMin(), aGSParam.getChargeStateMax(),
					aGSParam.getChargeStateMax(), false);
			// Both fields start empty, which Apply treats as "leave those cells alone".
			chargedStateTextFld.setText("");
			chargedStateTextFld.setPreferredSize(aTxtFldDimension);

			precursorIonTxtFld = new FloatField(aGSParam.getMYZ_min(), aGSParam
					.getMYZ_min(), aGSParam.getMYZ_max(),
					aGSParam.getMYZ_max(), 8);
			precursorIonTxtFld.setText("");
			precursorIonTxtFld.setPreferredSize(aTxtFldDimension);

			// The HTML prefix lets the bundle label carry markup.
			precsrIonLbl = new JLabel("<HTML>"
					+ MenuBundle.getValue("PARENT_ION_MBYZ_DLG") + ":");
			precsrIonLbl.setDisplayedMnemonic('M');
			precsrIonLbl.setLabelFor(this.precursorIonTxtFld);
			chargeStateLbl = new JLabel(MenuBundle.getValue("CHARGE_STATE_LBL") + ":");
			chargeStateLbl.setDisplayedMnemonic('G');
			chargeStateLbl.setLabelFor(this.chargedStateTextFld);

			// Layout: m/z on the left, charge state in the middle, Apply on the right, and the
			// Centroid or Profile data choice below.
			JPanel aTxtPanel = new JPanel(new BorderLayout());
			JPanel aPrecIonTxtFldPanel = new JPanel(new FlowLayout(
					FlowLayout.LEFT));
			aPrecIonTxtFldPanel.add(precsrIonLbl);
			aPrecIonTxtFldPanel.add(Box.createHorizontalStrut(10));
			aPrecIonTxtFldPanel.add(precursorIonTxtFld);

			aTxtPanel.add(aPrecIonTxtFldPanel, BorderLayout.WEST);

			JPanel aChargeStateTxtFldPanel = new JPanel(new FlowLayout(
					FlowLayout.LEFT));
			aChargeStateTxtFldPanel.add(Box.createRigidArea(new Dimension(8, 20)));
			aChargeStateTxtFldPanel.add(Box.createHorizontalStrut(20));
			aChargeStateTxtFldPanel.add(chargeStateLbl);
			aChargeStateTxtFldPanel.add(Box.createHorizontalStrut(10));
			aChargeStateTxtFldPanel.add(chargedStateTextFld);

			aTxtPanel.add(aChargeStateTxtFldPanel, BorderLayout.CENTER);

			JPanel aBTNPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aBTNPanel.add(applyButton);
			aTxtPanel.add(aBTNPanel, BorderLayout.EAST);
			// The radio group makes Centroid and Profile data exclusive. Load reads Centroid only.
			JPanel aLoadParamPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aLoadParamPanel.add(this.loadLabel);
				aLoadParamPanel.add(Box.createHorizontalStrut(65));
				aLoadParamPanel.add(this.centroidRadiobutton);
				aLoadParamPanel.add(Box.createHorizontalStrut(130));
				aLoadParamPanel.add(this.profileDataRadiobutton);
			aTxtPanel.add(aLoadParamPanel, BorderLayout.SOUTH);

			aPanel.add(aTxtPanel);

		}

		catch (Exception theExc) {
			// Failures while building the fields are only printed. The panel is returned even if
			// it is incomplete.
			theExc.printStackTrace();
		}
		return aPanel;
	}

	public int showDlg() {

		// Screen size is used only for the first, centred position.
		Dimension aScreensize = Toolkit.getDefaultToolkit()
				.getScreenSize();
		int aScrHeight = (int) aScreensize.getHeight();
		int aScrWidth = (int) aScreensize.getWidth();
		Dimension aDim = this.getSize();
		// Centres the dialog at a fixed height of 520, then moves it to the position given by
		// topFrame.
		this.setBounds(((aScrWidth / 2) - (aDim.width / 2)),
				((aScrHeight / 2) - (aDim.height / 2)) + 20, this.getWidth(),
				520);

		this.setLocation(topFrame.getHorizontalLocation(this.getSize()),
				topFrame.getVerticalLocation(this.getSize()));
		// The superclass shows the dialog. This method only sets its bounds first.
		return super.showDlg();
	}

	private JPanel createButtonPanel() {
		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		loadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_LBL"));
		loadScanButton.setMnemonic('L');
		loadScanButton.addActionListener(itsBtnListener);

		// Toggle button for all tabs. actions compares it by source, so the label can change
		// freely.
		this.selectAllScansProfileButton = new JButton(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
		this.selectAllScansProfileButton.setMnemonic('N');
		this.selectAllScansProfileButton.addActionListener(itsBtnListener);
		this.selectAllScansProfileButton.setPreferredSize(new Dimension(173, 23));
		
		// Labelled SPECIFY_RANGE but given the SPECIFY_RANGE_OF_ALL_PROFILES command. actions
		// therefore opens the range dialog for every tab, while the per-tab button keeps
		// SPECIFY_RANGE and affects only the visible file.
		this.specifyRangeOfAllProfilesButton = new JButton(MenuBundle.getValue("SPECIFY_RANGE"));
		this.specifyRangeOfAllProfilesButton.setMnemonic('P');
		this.specifyRangeOfAllProfilesButton.addActionListener(itsBtnListener);
		this.specifyRangeOfAllProfilesButton.setActionCommand(MenuBundle.getValue("SPECIFY_RANGE_OF_ALL_PROFILES"));

		JPanel aSelScanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSelScanPanel.add(this.selectAllScansProfileButton);
		aSelScanPanel.add(specifyRangeOfAllProfilesButton);
		// The precursor m/z correction panel sits in the bottom row. Load asks it to validate
		// before anything else.
		aSelScanPanel.add(precursorMzCorrectionPanel);

		aButtonPanel.add(loadScanButton);
		// Cancel and Help come from the superclass. actions matches them by the texts "Cancel" and
		// "Help".
		aButtonPanel.add(this.itsCancelBtn);
		aButtonPanel.add(this.itsHelpBtn);

		JPanel aBtnPanel = new JPanel();
		aBtnPanel.setLayout(new BoxLayout(aBtnPanel, BoxLayout.X_AXIS));
		aBtnPanel.add(aSelScanPanel);
		aBtnPanel.add(aButtonPanel);

		return aBtnPanel;
	}

	/**
	 * Built once per inner tab. Each call replaces the selectAllButton field, so that field refers
	 * to the button panel built last.
	 */
	private JPanel createTabSpecificBtnPanel() {
		// Each call builds an independent button row, so each inner tab has its own buttons wired
		// to the shared listener.
		JPanel aAllBtnPanel = new JPanel(new BorderLayout());
		JPanel aButtonPanel = new JPanel(new GridLayout(1, 4, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
		selectAllButton = new JButton(MenuBundle.getValue("SELECT_ALL_LBL"));
		JButton aSpecifyRangeButton = new JButton(MenuBundle.getValue("SPECIFY_RANGE"));
		aSpecifyRangeButton.setMnemonic('S');
		aSpecifyRangeButton.addActionListener(itsBtnListener);	
		// The per-tab Specify Range command makes the range dialog act on the visible file only.
		aSpecifyRangeButton.setActionCommand(MenuBundle.getValue("SPECIFY_RANGE"));
		aButtonPanel.add(aSpecifyRangeButton);	

		// Select all and Clear all keep fixed labels, and actions tells them apart by label text.
		JButton aSelectAllButton = new JButton(MenuBundle
				.getValue("SELECT_ALL_LBL"));
		aSelectAllButton.setMnemonic('A');
		aSelectAllButton.addActionListener(itsBtnListener);
		aButtonPanel.add(aSelectAllButton);
		JButton aClearAllButton = new JButton(MenuBundle
				.getValue("LOAD_SCAN_CLEAR_ALL"));
		aClearAllButton.setMnemonic('E');
		aClearAllButton.addActionListener(itsBtnListener);
		aButtonPanel.add(aClearAllButton);

		JPanel aDefaultPanel = new JPanel(new BorderLayout());
		resetButton = new JButton(MenuBundle.getValue("RESET"));
		resetButton.setMnemonic('R');
		resetButton.addActionListener(itsBtnListener);
		// Reset takes Select all's preferred size so the two buttons line up.
		resetButton.setPreferredSize(aSelectAllButton.getPreferredSize());
		JPanel aResetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aResetPanel.add(resetButton);
		aDefaultPanel.add(aResetPanel);

		JPanel aBtnPanel = new JPanel(new BorderLayout());

		aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);

		aAllBtnPanel.add(aBtnPanel, BorderLayout.EAST);
		// The returned panel holds Reset on the left and the grid of Specify Range, Select all and
		// Clear all on the right.
		return aBtnPanel;
	}
	/**
	 * Commits an active cell edit by stopping the editor when the view column being edited equals
	 * one of the compared indices. Otherwise the text typed in the cell is not yet in the model.
	 */
	private void updateCellEditedValue_IfAny(JTable theTable) {
		// Gives -1 when nothing is being edited, which matches neither index, so nothing is
		// stopped. getEditingColumn gives a view index. With model column 0 hidden, model column 4
		// is view 3 and model column 5 is view 4, hence the minus 1.
		int aCol = theTable.isEditing() ? theTable.getEditingColumn() : -1;
		// If Editing Going on, i.e. if the SelectedTab's selected all col has
		// TextBox
		if (aCol == EDITABLE_PRECURSOR_ION_COL_INDEX - 1
				|| aCol == this.EDITABLE_CHARGE_STATE_COL_INDEX - 1) {
			// Update the changed value by stoppingCellEditing()
			theTable.getColumnModel().getColumn(aCol).getCellEditor()
					.stopCellEditing();
		}
	}

	/**
	 * Returns the table slot shown by the given inner tab. A function without scans has a table
	 * but no inner tab.
	 */
	private int getTableSlot(JTable[] theTableArray, int theInnerTab) {
		// Counts only tables with rows, because those are the only ones that got an inner tab.
		int aTabNo = -1;
		for (int i = 0; i < theTableArray.length; i++) {
			// For example, tables with 5, 0 and 3 rows and inner tab 1: slot 0 counts as tab 0,
			// slot 1 is skipped, and slot 2 counts as tab 1, so 2 is returned.
			if (theTableArray[i].getRowCount() > 0 && ++aTabNo == theInnerTab)
				return i;
		}
		// With no match, such as inner index -1, the inner tab index itself is returned.
		return theInnerTab;
	}

	//  Models for table Model========================================
	private class WatersQqQRawTableModel extends PDefaultTableModel {
		/**
		 * Rows and column names are passed straight to PDefaultTableModel.
		 */
		public WatersQqQRawTableModel(Vector theRowData, Vector theColVector) {
			super(theRowData, theColVector);
		}

		/**
		 * The column type is taken from row 0, so an empty table reports null.
		 */
		public Class getColumnClass(int c) {
			if (getValueAt(0, c) != null) {
				return getValueAt(0, c).getClass();
			}
			else {
				return null;
			}
		}

		/**
		 * Columns from precursor m/z (model index 4) upward are editable. This includes the
		 * selection tick box and the hidden copies.
		 */
		public boolean isCellEditable(int row, int col) {
			if (col < SELECTION_COL_NO - 2) {
				return false;
			} else {
				return true;
			}
		}
	
	}
	/**
	 * Updates the per-tab Select all / Clear all label from the stored state of the selected outer
	 * tab and, for normal files, its inner tab.
	 */
	private class TabbedPaneListener implements ChangeListener {

		public TabbedPaneListener() {
		}

		/**
		 * Runs for outer and inner tab changes alike. Both recompute the state from the current
		 * selection.
		 */
		public void stateChanged(ChangeEvent changeEvent) {

			if (LoadWatersRawFileScanDialog.this.tabbedPaneList.get(LoadWatersRawFileScanDialog.this.tabbedPane.getSelectedIndex()) != null) {
				int aSelectedTab = -1;
				// Normal files map the visible inner tab to its table slot, because selClearList
				// has one flag per slot.
				if(!isWatersOtherFile)
				 aSelectedTab = getTableSlot((JTable[]) LoadWatersRawFileScanDialog.this.tableArrayList
						.get(LoadWatersRawFileScanDialog.this.tabbedPane.getSelectedIndex()),
						((JTabbedPane) LoadWatersRawFileScanDialog.this.tabbedPaneList
						.get(LoadWatersRawFileScanDialog.this.tabbedPane.getSelectedIndex()))
						.getSelectedIndex());
		
				// The flag list is looked up by the visible outer tab index.
				LoadWatersRawFileScanDialog.this.selClearList = (ArrayList) selClearListMap
						.get(new Integer(LoadWatersRawFileScanDialog.this.tabbedPane
								.getSelectedIndex()));

					boolean isSelectedTabBooleanVlaueL;
				if (isWatersOtherFile) {
						// Other files have one flag, at slot ZEROTH_INDEX.
						isSelectedTabBooleanVlaueL = (Boolean) LoadWatersRawFileScanDialog.this.selClearList
								.get(ZEROTH_INDEX);
				} else {
					isSelectedTabBooleanVlaueL = (Boolean) LoadWatersRawFileScanDialog.this.selClearList
							.get(aSelectedTab);
				}
				// The label only follows the stored flag. The rows themselves are not checked.
				if (isSelectedTabBooleanVlaueL) {
					LoadWatersRawFileScanDialog.this.selectAllButton
								.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
					LoadWatersRawFileScanDialog.this.selectAllButton.setMnemonic('A');
				} else {
					LoadWatersRawFileScanDialog.this.selectAllButton
								.setText(MenuBundle.getValue("SELECT_ALL_LBL"));
					LoadWatersRawFileScanDialog.this.selectAllButton.setMnemonic('A');
				}

			}
		}
	}
	
	/********* Class To Set EDIT Option in the TABLE and edit values **************/
	/********** NOTE: This class Cannot be used without Parent Frame **************/
	private class InputTableCellEditor extends AbstractCellEditor implements
			TableCellEditor {
		/**
		 * The actual editing component: an IntegerField for charge state or a FloatField for m/z.
		 */
		PJTextField itsInputField;
		/**
		 * 1 for charge state, 2 for precursor m/z. Any other value leaves the field null.
		 */
		int itsFieldType;
		/**
		 * Table slot within the file, taken from tableIndex_Temp when the editor was made.
		 */
		int itsTableIndex;
		/**
		 * The value -1 marks "no cell edited yet".
		 */
		int itsEditorRow = -1, itsEditorCol = -1;// Important to initialize with
												 // -1
		int itsTabIndex;
		/**
		 * Reloaded from tableArrayList on every stopCellEditing, using the outer tab index fixed
		 * at construction.
		 */
		JTable[] itsTableArray;
		/**
		 * Source of the charge-state range for the type 1 field.
		 */
		LoadProfileParameters aLoadProfileParameters = new LoadProfileParameters();

		/**
		 * Fallback editor with a default IntegerField. The table editors use the three-argument
		 * constructor.
		 */
		private InputTableCellEditor() {
			try {
				itsInputField = new IntegerField();
			} catch (Exception theE) {
				theE.printStackTrace();
			}
		}

		private InputTableCellEditor(int theFieldType, int theTableIndex,
				int theTabIndex) {
			// Stores the column type, table slot and outer tab index before building the field
			// that matches the type.
			this.itsFieldType = theFieldType;
			itsTableIndex = theTableIndex;
			itsTabIndex = theTabIndex;

			try {
				//  Creation of Object depending on Which Type(Column) is Selected
				switch (itsFieldType) {
				// The charge-state field is bounded by the LoadProfileParameters minimum and
				// maximum charge.
				case 1:// Charge state
					itsInputField = new IntegerField(						
							this.aLoadProfileParameters.getChargeStateMin(),							
							this.aLoadProfileParameters.getChargeStateMax(),							
							false);
					break;

				case 2:// Precursor Ion
					// Limits m/z input to MYZ_MIN..MYZ_MAX, which is 1 to 1000000, with 12 digits.
					itsInputField = new FloatField(MYZ_MIN, MYZ_MAX, 12);
					break;
				}
				
			} catch (Exception theE) {
				theE.printStackTrace();
			}

		}

		/**
		 * Remembers which cell is being edited, so stopCellEditing can write back to the same row
		 * and column.
		 */
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int colIndex) {

			try {
				itsEditorRow = rowIndex;
				itsEditorCol = colIndex;

				// Shows the cell's current text in the field. A null cell value throws here and is
				// only printed.
				itsInputField.setText(value.toString());
			}

			catch (Exception theE) {
				theE.printStackTrace();
			}
			return itsInputField;
		}
		
		/**
		 * Returned as a String, so edited cells stay text, which the builders trim and parse.
		 */
		public Object getCellEditorValue() {
			return itsInputField.getText();
		}
		
		// Writes the edited text back into the table once editing stops
		public boolean stopCellEditing() {
			// Writes the field text into the editor's own table, found by outer tab index and
			// slot. The superclass call then notifies the table that editing stopped.
			itsTableArray = (JTable[]) LoadWatersRawFileScanDialog.this.tableArrayList
					.get(itsTabIndex);
			// For other files the write always goes to slot ZEROTH_INDEX.
			if (isWatersOtherFile) {
				itsTableArray[ZEROTH_INDEX].setValueAt(itsInputField.getText(),
						itsEditorRow, itsEditorCol);
			} else {
				itsTableArray[itsTableIndex].setValueAt(itsInputField.getText(),
						itsEditorRow, itsEditorCol);
			}
			return super.stopCellEditing();
		}
	}
	/**
	 * Panel that remembers the table it contains.
	 */
	private class ScanPanel extends JPanel {
		JTable aScanTable;

		public ScanPanel(LayoutManager theLayout, JTable theTable) {
			super(theLayout);
			this.aScanTable = theTable;
		}

		public JTable getScanTable() {
			return aScanTable;
		}
	}
	/**
	 * Range dialog. OK ticks the unselected rows that match every enabled criterion, then stores a
	 * WatersRawSpecifyRangeParams for the current tab or for all tabs. It never unticks rows.
	 */
	private class LoadWatersQqQScanSpecifyRangeDlg extends AbstractDlg {

		/**
		 * Level choice: MS, MS/MS or all levels. None is selected at start.
		 */
		private JRadioButton itsMSDataRadioButton,
				itsMSMSDataRadioButton,
				itsAllMSLevelRadioButton;

		/**
		 * Each criterion box enables its own input fields. The ignore box affects rows with empty
		 * retention time or m/z cells.
		 */
		private JCheckBox itsIgnoreRTPrecursorMZCheckBox,
				itsScanNoCheckBox,
				itsRetentionTimeCheckBox,
				itsPrecursorMByZCheckBox,
				itsMSMByZRangeCheckBox,
				itsMSIntensityCheckBox,
				itsMSMSMByZRangeCheckBox,
				itsMSMSIntensityCheckBox;

		private FloatField itsRetentionTimeFromFloatField,
				itsRetentionTimeToFloatField,
				itsPrecursorMByZFromFloatField,
				itsPrecursorMByZToFloatField;

		private IntegerField itsScanNoFromIntegerField,
				itsScanNoToIntegerField;

		private DoubleField itsMSIntensityDoubleField,
				itsMSMSIntensityDoubleField;

		private DoubleField itsMSMByZFromDoubleField,
				itsMSMByZToDoubleField;

		private DoubleField itsMSMSMByZFromDoubleField,
				itsMSMSMByZToDoubleField;

		// for TextBox DIMENSION
		private final int TXT_BOX_WIDTH = 70;

		private final int TXT_BOX_HEIGHT = 20;

		/**
		 * Digit limit passed to setMaximumAllowed for the retention time, m/z and intensity
		 * fields.
		 */
		private final int RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED = 10;

		/**
		 * Parsed and ordered bounds. actions fills them, and setValues copies them into the
		 * parameter object.
		 */
		private int itsScanNoFromValue = 0, itsScanNoToValue = 0;

		// Retention Time
		private float itsRetentionTimeFromValue = 0, itsRetentionTimeToValue = 0;

		// Precursor MZ Ion
		private float itsPrecursorMByZFromValue = 0, itsPrecursorMByZToValue = 0;

		// MS Data m/z range
		private double itsMSMByZFromValue = 0.0, itsMSMByZToValue = 0.0;

		// MSMS Data m/z range
		private double itsMSMSMByZFromValue = 0.0, itsMSMSMByZToValue = 0.0;

		/**
		 * Built fresh by setValues and copied into the outer dialog's range-parameter array on OK.
		 */
		private WatersRawSpecifyRangeParams itsWatersRawSpecifyRangeParams;
		private JRadioButton centroidRadioButton,
					profileDataRadioButton;
		private boolean isCentroidData = false;
		private boolean isSpecifyRangeFromInnerPanel, itsIsEnableMSDataRbt,
						itsIsEnableMSMSDataRbt, itsIsEnableAllMSDataRbt;

		/**
		 * true from a per-tab Specify Range button, false from the all-profiles button. It decides
		 * both which tables are ticked and which array slots are replaced.
		 */
		public LoadWatersQqQScanSpecifyRangeDlg(boolean theSpecifyRangeFromInnerPanel) {
			super(topFrame, MenuBundle.getValue("SPECIFY_RANGE"));
			this.isSpecifyRangeFromInnerPanel = theSpecifyRangeFromInnerPanel;			
			// Modal, so the call to showDlg in actions returns only once this dialog is closed.
			this.setModal(true);
			initializeComponents();
			setLayout();
			this.pack();
		}

		protected void initializeComponents() {
			super.initializeComponents();
			// From a tab the level buttons follow that file's flags. From the all-profiles button
			// they are enabled if any file has the level.
			if (isSpecifyRangeFromInnerPanel) {
				// Uses the visible outer tab index as the file position in the flag lists.
				itsIsEnableMSDataRbt = fileMSDataList
						.get(LoadWatersRawFileScanDialog.this.tabbedPane.getSelectedIndex());
				itsIsEnableMSMSDataRbt = fileMSMSDataList
						.get(LoadWatersRawFileScanDialog.this.tabbedPane.getSelectedIndex());
				itsIsEnableAllMSDataRbt = itsIsEnableMSDataRbt
						&& itsIsEnableMSMSDataRbt;
			} else {
				// For all profiles a level is offered when at least one file has it.
				itsIsEnableMSDataRbt = fileMSDataList.contains(true);
				itsIsEnableMSMSDataRbt = fileMSMSDataList.contains(true);
				itsIsEnableAllMSDataRbt = itsIsEnableMSDataRbt
						&& itsIsEnableMSMSDataRbt;
			}
			itsMSDataRadioButton = new JRadioButton(MenuBundle
					.getValue("MS_DATA"));
			itsMSDataRadioButton.setMnemonic('M');
			// Choosing MS enables the MS filters, and unticks and disables the MS/MS filters.
			itsMSDataRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					itsMSMByZRangeCheckBox.setEnabled(true);
					itsMSIntensityCheckBox.setEnabled(true);
					itsMSMSMByZRangeCheckBox.setSelected(false);
					itsMSMSMByZRangeCheckBox.setEnabled(false);
					itsMSMSIntensityCheckBox.setSelected(false);
					itsMSMSIntensityCheckBox.setEnabled(false);
					LoadWatersQqQScanSpecifyRangeDlg.this.repaint();
					try {
						// Choosing a level presets its intensity threshold to 0.01. A
						// TKOutOfRangeException is only printed.
						itsMSIntensityDoubleField.setValue(0.01);
					} catch (TKOutOfRangeException theTkOutOfRangeException) {
						theTkOutOfRangeException.printStackTrace();
					}
				}
			});

			itsMSMSDataRadioButton = new JRadioButton(MenuBundle
					.getValue("MSMS_DATA"));
			itsMSMSDataRadioButton.setMnemonic('D');
			// Choosing MS/MS does the opposite: MS/MS filters on, MS filters unticked and
			// disabled, with 0.01 preset in the MS/MS intensity field.
			itsMSMSDataRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {			
					itsMSMSMByZRangeCheckBox.setEnabled(true);
					itsMSMSIntensityCheckBox.setEnabled(true);
					itsMSMByZRangeCheckBox.setSelected(false);
					itsMSMByZRangeCheckBox.setEnabled(false);
					itsMSIntensityCheckBox.setSelected(false);
					itsMSIntensityCheckBox.setEnabled(false);
					LoadWatersQqQScanSpecifyRangeDlg.this.repaint();
					try {
						itsMSMSIntensityDoubleField.setValue(0.01);
					} catch (TKOutOfRangeException theTkOutOfRangeException) {
						theTkOutOfRangeException.printStackTrace();
					}
				}
			});

			itsAllMSLevelRadioButton = new JRadioButton(MenuBundle
					.getValue("ALL_MS_LEVELS_LBL"));
			itsAllMSLevelRadioButton.setMnemonic('A');
			// All levels enables both filter sets and presets both intensity fields to 0.01
			// without unticking anything.
			itsAllMSLevelRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					itsMSMByZRangeCheckBox.setEnabled(true);
					itsMSIntensityCheckBox.setEnabled(true);
					itsMSMSMByZRangeCheckBox.setEnabled(true);
					itsMSMSIntensityCheckBox.setEnabled(true);
					LoadWatersQqQScanSpecifyRangeDlg.this.repaint();
					try {
						itsMSIntensityDoubleField.setValue(0.01);
						itsMSMSIntensityDoubleField.setValue(0.01);
					} catch (TKOutOfRangeException theTkOutOfRangeException) {
						theTkOutOfRangeException.printStackTrace();
					}
				}
			});
			ButtonGroup aButtonGroup = new ButtonGroup();
			aButtonGroup.add(itsMSDataRadioButton);
			aButtonGroup.add(itsMSMSDataRadioButton);
			aButtonGroup.add(itsAllMSLevelRadioButton);

			// Levels not present in the data are disabled. With no level chosen, setValues records
			// level 3.
			itsMSDataRadioButton.setEnabled(itsIsEnableMSDataRbt);
			itsMSMSDataRadioButton.setEnabled(itsIsEnableMSMSDataRbt);
			itsAllMSLevelRadioButton.setEnabled(itsIsEnableAllMSDataRbt);

			// Check Box Initialization
			itsRetentionTimeCheckBox = new JCheckBox(MenuBundle
					.getValue("RETENTION_TIME")
					+ ":");
			itsRetentionTimeCheckBox.setMnemonic('E');
			// The ignore box stays enabled while retention time or precursor m/z is ticked.
			// Unticking the last of the two disables and unticks it, and clears the field text.
			itsRetentionTimeCheckBox.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent theItemEvent) {
					JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
					if (aCheckBox.isSelected()) {
						itsRetentionTimeFromFloatField.setEnabled(true);
						itsRetentionTimeFromFloatField.grabFocus();
						itsRetentionTimeToFloatField.setEnabled(true);
						itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
					} else {
						itsRetentionTimeFromFloatField.setEnabled(false);
						itsRetentionTimeFromFloatField.setText("");
						itsRetentionTimeToFloatField.setEnabled(false);
						itsRetentionTimeToFloatField.setText("");
						if (!itsPrecursorMByZCheckBox.isSelected()) {
							itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
							itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
						}
					}
				}
			});

			// Unticking clears both scan-number fields, so stale text is not validated on OK.
			itsScanNoCheckBox = new JCheckBox(MenuBundle
					.getValue("LOAD_SCAN_TABLE_SNO")
					+ ":");
			itsScanNoCheckBox.setMnemonic('U');
			itsScanNoCheckBox.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent theItemEvent) {
					JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
					if (aCheckBox.isSelected()) {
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

			// Mirrors the retention time listener for precursor m/z, including its share in the
			// ignore box state.
			itsPrecursorMByZCheckBox = new JCheckBox(MenuBundle
					.getValue("LOAD_SCAN_TABLE_P_MZ")
					+ ":");
			itsPrecursorMByZCheckBox.setMnemonic('P');
			itsPrecursorMByZCheckBox.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent theItemEvent) {
					JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
					if (aCheckBox.isSelected()) {
						itsPrecursorMByZFromFloatField.setEnabled(true);
						itsPrecursorMByZFromFloatField.grabFocus();
						itsPrecursorMByZToFloatField.setEnabled(true);
						itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
					} else {
						itsPrecursorMByZFromFloatField.setEnabled(false);
						itsPrecursorMByZFromFloatField.setText("");
						itsPrecursorMByZToFloatField.setEnabled(false);
						itsPrecursorMByZToFloatField.setText("");
						if (!itsRetentionTimeCheckBox.isSelected()) {
							itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
							itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
						}
					}
				}
			});

			// Starts disabled and is enabled only through the retention time or precursor m/z
			// boxes.
			itsIgnoreRTPrecursorMZCheckBox = new JCheckBox(MenuBundle
					.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_FOR_COMPOUND_CHECK_BOX_LBL"));
			itsIgnoreRTPrecursorMZCheckBox.setMnemonic('G');
			itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);

			// MS filter m/z range. It is enabled only through the level buttons and cleared when
			// unticked.
			itsMSMByZRangeCheckBox = new JCheckBox(MenuBundle
					.getValue("CHART_MBYZ_RANGE"));
			itsMSMByZRangeCheckBox.setMnemonic('Z');
			itsMSMByZRangeCheckBox.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent theItemEvent) {
					JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
					if (aCheckBox.isSelected()) {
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

			// MS/MS filter m/z range, handled like the MS one.
			itsMSMSMByZRangeCheckBox = new JCheckBox(MenuBundle
					.getValue("CHART_MBYZ_RANGE"));
			itsMSMSMByZRangeCheckBox.setMnemonic('R');
			itsMSMSMByZRangeCheckBox.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent theItemEvent) {
					JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
					if (aCheckBox.isSelected()) {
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

			// MS intensity threshold. Its value is parsed straight from the field text in
			// setValues.
			itsMSIntensityCheckBox = new JCheckBox(MenuBundle
					.getValue("INTENSITY")
					+ " >=");
			itsMSIntensityCheckBox.setMnemonic('B');
			itsMSIntensityCheckBox.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent theItemEvent) {
					JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
					if (aCheckBox.isSelected()) {
						itsMSIntensityDoubleField.setEnabled(true);
						itsMSIntensityDoubleField.grabFocus();
					} else {
						itsMSIntensityDoubleField.setEnabled(false);
						itsMSIntensityDoubleField.setText("");
					}
				}
			});

			itsMSMSIntensityCheckBox = new JCheckBox(MenuBundle
					.getValue("INTENSITY")
					+ " >=");
			itsMSMSIntensityCheckBox.setMnemonic('N');
			itsMSMSIntensityCheckBox.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent theItemEvent) {
					JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
					if (aCheckBox.isSelected()) {
						itsMSMSIntensityDoubleField.setEnabled(true);
						itsMSMSIntensityDoubleField.grabFocus();
					} else {
						itsMSMSIntensityDoubleField.setEnabled(false);
						itsMSMSIntensityDoubleField.setText("");
					}
				}
			});

			// All fields start disabled and are enabled by their check boxes. A failure while
			// building them is only printed.
			try {
				// Scan number bounds are 0 to 99999.
				itsScanNoFromIntegerField = new IntegerField(0, 99999, false);
				itsScanNoFromIntegerField
						.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
								TXT_BOX_HEIGHT));
				itsScanNoFromIntegerField.setEnabled(false);

				itsScanNoToIntegerField = new IntegerField(0, 99999, false);
				itsScanNoToIntegerField
						.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
								TXT_BOX_HEIGHT));
				itsScanNoToIntegerField.setEnabled(false);

				// Retention time and precursor m/z fields have no value bounds, only the digit
				// limit.
				itsRetentionTimeFromFloatField = new FloatField();
				itsRetentionTimeFromFloatField
						.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
				itsRetentionTimeFromFloatField
						.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
								TXT_BOX_HEIGHT));
				itsRetentionTimeFromFloatField.setEnabled(false);

				itsRetentionTimeToFloatField = new FloatField();
				itsRetentionTimeToFloatField
						.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
				itsRetentionTimeToFloatField
						.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
								TXT_BOX_HEIGHT));
				itsRetentionTimeToFloatField.setEnabled(false);

				itsPrecursorMByZFromFloatField = new FloatField();
				itsPrecursorMByZFromFloatField
						.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
				itsPrecursorMByZFromFloatField
						.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
								TXT_BOX_HEIGHT));
				itsPrecursorMByZFromFloatField.setEnabled(false);

				itsPrecursorMByZToFloatField = new FloatField();
				itsPrecursorMByZToFloatField
						.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
				itsPrecursorMByZToFloatField
						.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
								TXT_BOX_HEIGHT));
				itsPrecursorMByZToFloatField.setEnabled(false);
				
				//MS DATA
				itsMSMByZFromDoubleField = new DoubleField();
				// m/z and intensity filters use DoubleField, while retention time and precursor
				// m/z use FloatField.
				itsMSMByZFromDoubleField
						.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
				itsMSMByZFromDoubleField
						.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
								TXT_BOX_HEIGHT));
				itsMSMByZFromDoubleField.setEnabled(false);

				itsMSMByZToDoubleField = new DoubleField();
				itsMSMByZToDoubleField
						.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
				itsMSMByZToDoubleField
						.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
								TXT_BOX_HEIGHT));
				itsMSMByZToDoubleField.setEnabled(false);
				
			itsMSMSMByZFromDoubleField = new DoubleField();
				itsMSMSMByZFromDoubleField
						.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
				itsMSMSMByZFromDoubleField
						.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
								TXT_BOX_HEIGHT));
				itsMSMSMByZFromDoubleField.setEnabled(false);

				itsMSMSMByZToDoubleField = new DoubleField();
				itsMSMSMByZToDoubleField
						.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
				itsMSMSMByZToDoubleField
						.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
								TXT_BOX_HEIGHT));
				itsMSMSMByZToDoubleField.setEnabled(false);

				// MS-DATA
				itsMSIntensityDoubleField = new DoubleField();
				itsMSIntensityDoubleField
						.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
				itsMSIntensityDoubleField
						.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
								TXT_BOX_HEIGHT));
				itsMSIntensityDoubleField.setEnabled(false);
				
				//MS-MS-DATA
				itsMSMSIntensityDoubleField = new DoubleField();
				itsMSMSIntensityDoubleField
						.setMaximumAllowed(RETENTION_PRECURSOR_INTENSITY_MAX_DIGITS_ALLOWED);
				itsMSMSIntensityDoubleField
						.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
								TXT_BOX_HEIGHT));
				itsMSMSIntensityDoubleField.setEnabled(false);

			} catch (Exception theException) {
				theException.printStackTrace();
			}
		}// initializeComponent()
		
		/**
		 * Stacks the level buttons, compound criteria, MS filter, MS/MS filter and the OK and
		 * Cancel row vertically.
		 */
		protected void setLayout() {
			JPanel aMSLevelRadioButtonPanel = new JPanel(new GridLayout(1, 3));
			aMSLevelRadioButtonPanel.setBorder(BorderFactory
					.createTitledBorder(MenuBundle
							.getValue("SELECT_COMPOUNDS_FROM_LBL")));
			aMSLevelRadioButtonPanel.add(itsMSDataRadioButton);
			aMSLevelRadioButtonPanel.add(itsMSMSDataRadioButton);
			aMSLevelRadioButtonPanel.add(itsAllMSLevelRadioButton);

			JPanel aRetentionTimeFloatFieldsPanel = new JPanel(new FlowLayout(
					FlowLayout.LEFT));
			aRetentionTimeFloatFieldsPanel.add(itsRetentionTimeFromFloatField);
			aRetentionTimeFloatFieldsPanel
					.add(new JLabel(MenuBundle.getValue("TO_LBL")));
			aRetentionTimeFloatFieldsPanel.add(itsRetentionTimeToFloatField);

			JPanel aSNoIntegerFieldsPanel = new JPanel(new FlowLayout(
					FlowLayout.LEFT));
			aSNoIntegerFieldsPanel.add(itsScanNoFromIntegerField);
			aSNoIntegerFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
			aSNoIntegerFieldsPanel.add(itsScanNoToIntegerField);

			JPanel aPrecursorMByZFloatFieldsPanel = new JPanel(new FlowLayout(
					FlowLayout.LEFT));
			aPrecursorMByZFloatFieldsPanel.add(itsPrecursorMByZFromFloatField);
			aPrecursorMByZFloatFieldsPanel.add(new JLabel(MenuBundle
					.getValue("TO_LBL")));
			aPrecursorMByZFloatFieldsPanel.add(itsPrecursorMByZToFloatField);

			// Three rows of check box and field pair: retention time, scan number, precursor m/z.
			JPanel aRTimeSNoPreMByZPanel = new JPanel(new GridLayout(3, 2));
			aRTimeSNoPreMByZPanel.add(itsRetentionTimeCheckBox);
			aRTimeSNoPreMByZPanel.add(aRetentionTimeFloatFieldsPanel);
			aRTimeSNoPreMByZPanel.add(itsScanNoCheckBox);
			aRTimeSNoPreMByZPanel.add(aSNoIntegerFieldsPanel);
			aRTimeSNoPreMByZPanel.add(itsPrecursorMByZCheckBox);
			aRTimeSNoPreMByZPanel.add(aPrecursorMByZFloatFieldsPanel);

			JPanel aIgnoreRTPrecursorMZChkBxPanel = new JPanel(
					new BorderLayout());
			aIgnoreRTPrecursorMZChkBxPanel.add(itsIgnoreRTPrecursorMZCheckBox,
					BorderLayout.WEST);

			JPanel aCheckScanPanel = new JPanel();
			aCheckScanPanel.setLayout(new BoxLayout(aCheckScanPanel,
					BoxLayout.Y_AXIS));
			aCheckScanPanel.setBorder(BorderFactory
					.createTitledBorder(MenuBundle
							.getValue("CHECK_COMPOUNDS_LBL")));
			aCheckScanPanel.add(aRTimeSNoPreMByZPanel);
			aCheckScanPanel.add(aIgnoreRTPrecursorMZChkBxPanel);

			JPanel aMSMByZFloatFieldsPanel = new JPanel(new FlowLayout(
					FlowLayout.LEFT));
			aMSMByZFloatFieldsPanel.add(itsMSMByZFromDoubleField);
			aMSMByZFloatFieldsPanel.add(new JLabel(MenuBundle
					.getValue("TO_LBL")));
			aMSMByZFloatFieldsPanel.add(itsMSMByZToDoubleField);

			JPanel aMSIntensityIntegerFieldPanel = new JPanel(new FlowLayout(
					FlowLayout.LEFT));
			aMSIntensityIntegerFieldPanel.add(itsMSIntensityDoubleField);

			// Each filter panel is a two-by-two grid: m/z range box and fields, intensity box and
			// field.
			JPanel aMSDataFilterPanel = new JPanel(new GridLayout(2, 2));
			aMSDataFilterPanel.setBorder(BorderFactory
					.createTitledBorder(MenuBundle.getValue("MS_DATA_FILTER_LBL")));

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
					.createTitledBorder(MenuBundle.getValue("MSMS_DATA_FILTER_LBL")));

			aMSMSDataFilterPanel.add(itsMSMSMByZRangeCheckBox);
			aMSMSDataFilterPanel.add(aMSMSMByZFloatFieldsPanel);
			aMSMSDataFilterPanel.add(itsMSMSIntensityCheckBox);
			aMSMSDataFilterPanel.add(aMSMSIntensityIntegerFieldPanel);
			JPanel aSpecifyRangePanel = new JPanel();
			aSpecifyRangePanel.setLayout(new BoxLayout(aSpecifyRangePanel,
					BoxLayout.Y_AXIS));

			aSpecifyRangePanel.add(aMSLevelRadioButtonPanel);
			aSpecifyRangePanel.add(aCheckScanPanel);
			aSpecifyRangePanel.add(aMSDataFilterPanel); // Set the Filter Panel
			aSpecifyRangePanel.add(aMSMSDataFilterPanel); // Set the Filter
			// Panel

			// Starts setting layout for OK, Cancel Button

			JPanel aOKButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			// OK and Cancel come from AbstractDlg. OK is matched by the DIALOG_BUTTON_OK label in
			// actions.
			aOKButtonPanel.add(itsOkBtn);
			aOKButtonPanel.add(this.itsCancelBtn);

			JPanel aMainPanel = new JPanel();

			aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));

			aMainPanel.add(aSpecifyRangePanel);
			aMainPanel.add(aOKButtonPanel);
			add(aMainPanel);
		}
		
		protected void actions(ActionEvent theActionEvent) {
			if (theActionEvent.getActionCommand().equals(
					MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
				// Any exception in the OK handling is printed and the dialog stays open, since
				// dispose is the last step.
				try {    		                  					
					boolean aIsRetentionTimeSelected = itsRetentionTimeCheckBox
							.isSelected();

					boolean aIsScanNoSelected = itsScanNoCheckBox.isSelected();

					boolean aIsPrecursorMByZSelected = itsPrecursorMByZCheckBox
							.isSelected();

					String aValue = "";
					// Validates and parses only the criteria that are ticked. The first bad field
					// gets focus and stops OK.
					if (aIsRetentionTimeSelected || aIsScanNoSelected
							|| aIsPrecursorMByZSelected) {
						if (aIsRetentionTimeSelected) {
							aValue = itsRetentionTimeFromFloatField.getText()
									.trim();
							// Rejects empty text and a lone point or sign, which Float.parseFloat
							// would not accept.
							if (aValue.length() == 0 || aValue.equals(".")
									|| aValue.equals("+") || aValue.equals("-")) {
								JOptionPane.showMessageDialog(itsParentFrame,
										MSGBundle
												.getValue("ENTER_RETENTION_TIME_MSG"),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
								itsRetentionTimeFromFloatField.grabFocus();
								return;
							}

							aValue = itsRetentionTimeToFloatField.getText().trim();
							if (aValue.length() == 0 || aValue.equals(".")
									|| aValue.equals("+") || aValue.equals("-")) {
								JOptionPane.showMessageDialog(itsParentFrame,
										MSGBundle
												.getValue("ENTER_RETENTION_TIME_MSG"),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
								itsRetentionTimeToFloatField.grabFocus();
								return;
							}

							// Negative retention times are taken as positive.
							itsRetentionTimeFromValue = Math.abs(Float
									.parseFloat(itsRetentionTimeFromFloatField
											.getText().trim()));
							// The upper retention-time bound is also made positive, like the lower
							// one.
							itsRetentionTimeToValue = Math.abs(Float
									.parseFloat(itsRetentionTimeToFloatField
											.getText().trim()));

							// Swaps the bounds without a temporary so that from is not greater
							// than to. For example, from 5 and to 2 gives from 3, to 5, then from
							// 5 - 3 = 2.
							if (itsRetentionTimeFromValue > itsRetentionTimeToValue) {
								itsRetentionTimeFromValue -= itsRetentionTimeToValue;
								itsRetentionTimeToValue += itsRetentionTimeFromValue;
								itsRetentionTimeFromValue = itsRetentionTimeToValue
										- itsRetentionTimeFromValue;
							}
						}

						// Scan numbers need non-empty text only. IntegerField bounds them to 0 to
						// 99999.
						if (aIsScanNoSelected) {
							if (itsScanNoFromIntegerField.getText().trim().length() == 0) {
								JOptionPane.showMessageDialog(itsParentFrame,
										MSGBundle.getValue("ENTER_COMPOUND_ID_MSG"),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
								itsScanNoFromIntegerField.grabFocus();
								return;
							}

							if (itsScanNoToIntegerField.getText().trim().length() == 0) {
								JOptionPane.showMessageDialog(itsParentFrame,
										MSGBundle.getValue("ENTER_COMPOUND_ID_MSG"),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
								itsScanNoToIntegerField.grabFocus();
								return;
							}

							// Scan bounds are swapped the same way. For example, from 10 and to 4
							// give from 6, to 10, then from 10 - 6 = 4.
							itsScanNoFromValue = Integer
									.parseInt(itsScanNoFromIntegerField.getText());
							itsScanNoToValue = Integer.parseInt(itsScanNoToIntegerField
									.getText());

							if (itsScanNoFromValue > itsScanNoToValue) {
								itsScanNoFromValue -= itsScanNoToValue;
								itsScanNoToValue += itsScanNoFromValue;
								itsScanNoFromValue = itsScanNoToValue
										- itsScanNoFromValue;
							}
						}

						// Precursor m/z bounds get the same checks, absolute value and ordering as
						// retention time.
						if (aIsPrecursorMByZSelected) {
							aValue = itsPrecursorMByZFromFloatField.getText().trim();
							if (aValue.length() == 0 || aValue.equals(".")
									|| aValue.equals("+") || aValue.equals("-")) {
								JOptionPane.showMessageDialog(itsParentFrame,
										MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
								itsPrecursorMByZFromFloatField.grabFocus();
								return;
							}

							aValue = itsPrecursorMByZToFloatField.getText().trim();
							if (aValue.length() == 0 || aValue.equals(".")
									|| aValue.equals("+") || aValue.equals("-")) {
								JOptionPane.showMessageDialog(itsParentFrame,
										MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
								itsPrecursorMByZToFloatField.grabFocus();
								return;
							}

							itsPrecursorMByZFromValue = Math.abs(Float
									.parseFloat(itsPrecursorMByZFromFloatField
											.getText().trim()));
							itsPrecursorMByZToValue = Math
									.abs(Float.parseFloat(itsPrecursorMByZToFloatField
											.getText().trim()));

							if (itsPrecursorMByZFromValue > itsPrecursorMByZToValue) {
								itsPrecursorMByZFromValue -= itsPrecursorMByZToValue;
								itsPrecursorMByZToValue += itsPrecursorMByZFromValue;
								itsPrecursorMByZFromValue = itsPrecursorMByZToValue
										- itsPrecursorMByZFromValue;
							}
						}
					}

					// MS m/z bounds are parsed without Math.abs, so a negative bound stays
					// negative. They are ordered like the others.
					if (itsMSMByZRangeCheckBox.isSelected()) {
						aValue = itsMSMByZFromDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(itsParentFrame,
									MSGBundle.getValue("ENTER_MBYZ_MSG"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsMSMByZFromDoubleField.grabFocus();
							return;
						}

						aValue = itsMSMByZToDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(itsParentFrame,
									MSGBundle.getValue("ENTER_MBYZ_MSG"),
									PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
							itsMSMByZToDoubleField.grabFocus();
							return;
						}

						itsMSMByZFromValue = Double.parseDouble(itsMSMByZFromDoubleField
								.getText().trim());
						itsMSMByZToValue = Double.parseDouble(itsMSMByZToDoubleField
								.getText().trim());

						if (itsMSMByZFromValue > itsMSMByZToValue) {
							itsMSMByZFromValue -= itsMSMByZToValue;
							itsMSMByZToValue += itsMSMByZFromValue;
							itsMSMByZFromValue = itsMSMByZToValue - itsMSMByZFromValue;
						}
					}

					// The intensity text is only checked for presence here. setValues parses it.
					if (itsMSIntensityCheckBox.isSelected()) {
						aValue = itsMSIntensityDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(itsParentFrame,
									MSGBundle.getValue("ENTER_ABUNDANCE_MSG"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsMSIntensityDoubleField.grabFocus();
							return;
						}
					}
					//MSMS DATA
					if (itsMSMSMByZRangeCheckBox.isSelected()) {
							// MS/MS m/z bounds are validated and ordered like the MS ones.
							aValue = itsMSMSMByZFromDoubleField.getText().trim();
							if (aValue.length() == 0 || aValue.equals(".")) {
								JOptionPane.showMessageDialog(itsParentFrame,
										MSGBundle.getValue("ENTER_MBYZ_MSG"),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsMSMSMByZFromDoubleField.grabFocus();
								return;
							}

							aValue = itsMSMSMByZToDoubleField.getText().trim();
							if (aValue.length() == 0 || aValue.equals(".")) {
								JOptionPane.showMessageDialog(itsParentFrame,
										MSGBundle.getValue("ENTER_MBYZ_MSG"),
										PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
								itsMSMSMByZToDoubleField.grabFocus();
								return;
							}

							itsMSMSMByZFromValue = Double.parseDouble(itsMSMSMByZFromDoubleField
									.getText().trim());
							itsMSMSMByZToValue = Double.parseDouble(itsMSMSMByZToDoubleField
									.getText().trim());

							if (itsMSMSMByZFromValue > itsMSMSMByZToValue) {								
								itsMSMSMByZFromValue -= itsMSMSMByZToValue;
								itsMSMSMByZToValue += itsMSMSMByZFromValue;
								itsMSMSMByZFromValue = itsMSMSMByZToValue - itsMSMSMByZFromValue;
							}
					}
					
					// MS/MS intensity text is checked for presence only, like the MS field.
					if (itsMSMSIntensityCheckBox.isSelected()) {
						aValue = itsMSMSIntensityDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(itsParentFrame,
									MSGBundle.getValue("ENTER_ABUNDANCE_MSG"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsMSMSIntensityDoubleField.grabFocus();
							return;
						}
					}

					// Rows are ticked only when at least one of retention time, scan number or
					// precursor m/z is ticked. A level choice or filter alone ticks nothing but is
					// still saved.
					if (aIsRetentionTimeSelected || // field is selected
							aIsScanNoSelected || aIsPrecursorMByZSelected) {
						// Model indices from the row layout: selection 6, retention time 2, scan
						// number 1, precursor m/z 4, MS level 3.
						int aSelectScanColIndex = SELECTION_COL_NO;
						// These are model indices. getValueAt on the model is unaffected by the
						// view columns that were removed.
						int aRetentionTimeColIndex = 2;
						int aScanNoColIndex = 1;
						int aPrecursorMByZColIndex = 4;
						int aMSLevelColIndex = 3;

						// All-profiles mode: every outer tab and every table slot of each file.
						if (!this.isSpecifyRangeFromInnerPanel) {

							// Loops over outer tab count and takes each tab's table array by the
							// same index.
							for (int aTabIndex = 0; aTabIndex < LoadWatersRawFileScanDialog.this.tabbedPane.getTabCount(); aTabIndex++) {
								JTable[] aTableArray = (JTable[]) LoadWatersRawFileScanDialog.this.tableArrayList
										.get(aTabIndex);

								for (int aInnerSelTab = 0; aInnerSelTab < aTableArray.length; aInnerSelTab++) {
									PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab]
											.getModel();
									for (int i = 0; i < aModel.getRowCount(); i++) {
										// Only unticked rows are tested, so rows that are already
										// ticked stay ticked.
										if (!((Boolean) aModel.getValueAt(i,
												aSelectScanColIndex)).booleanValue()) {
											// A row starts as a candidate, and each enabled
											// criterion can rule it out.
											boolean aIsScanToBeChecked = true;
											// With MS chosen, rows whose level is not 1 are
											// excluded. With MS/MS chosen, rows whose level is not
											// 2 are excluded.
											if (!itsAllMSLevelRadioButton.isSelected()) {
												int aMSLevel = ((Integer) aModel
														.getValueAt(i, aMSLevelColIndex))
														.intValue();
												if ((itsMSDataRadioButton.isSelected() && (aMSLevel != 1))
														|| (itsMSMSDataRadioButton.isSelected() && (aMSLevel != 2))) {
													aIsScanToBeChecked = false;
												}

											}

											if (aIsRetentionTimeSelected
													&& aIsScanToBeChecked) {
												// Retention time cells hold text written by the
												// locale-fixed formatter, so Double.parseDouble
												// reads them.
												aValue = (String) aModel.getValueAt(i,
														aRetentionTimeColIndex);

												// An empty retention time or m/z cell passes the
												// test unless the ignore box is ticked, in which
												// case the row is excluded.
												if (!aValue.equals("")) {
													if (!(Double.parseDouble(aValue) >= itsRetentionTimeFromValue && Double
															.parseDouble(aValue) <= itsRetentionTimeToValue)) {
														aIsScanToBeChecked = false;
													}
												}
												else if (itsIgnoreRTPrecursorMZCheckBox
														.isSelected()) {
													aIsScanToBeChecked = false;

												}
											}

											if (aIsScanNoSelected && aIsScanToBeChecked) {
												aValue = (String) aModel.getValueAt(i,
														aScanNoColIndex);

												// Column 1 holds the scan number shown in the table,
												// which for other files is the new scan number.
												// Bounds are inclusive.
												if (!((Integer.parseInt(aValue) >= itsScanNoFromValue) && (Integer.parseInt(aValue) <= itsScanNoToValue))) {
													aIsScanToBeChecked = false;
												}
											}

											// Precursor m/z is compared inclusively. An empty cell
											// is handled by the ignore box as for retention time.
											if (aIsPrecursorMByZSelected
													&& aIsScanToBeChecked) { // if entered PMyz is in range
												aValue = (String) aModel.getValueAt(i,
														aPrecursorMByZColIndex);

												if (!aValue.equals(""))
												{

													if (!(Double.parseDouble(aValue) >= itsPrecursorMByZFromValue && Double
															.parseDouble(aValue) <= itsPrecursorMByZToValue)) {
														aIsScanToBeChecked = false;
													}
												}
												else if (itsIgnoreRTPrecursorMZCheckBox
														.isSelected()) {
													aIsScanToBeChecked = false;

												}
											}

											// Rows that pass every enabled criterion are ticked.
											// Rows that fail keep their current state.
											if (aIsScanToBeChecked) // if it has
												// value and
												// in required
												// field
												aModel.setValueAt(new Boolean(true), i,
														aSelectScanColIndex);
										}// to select only unselected values
									}
								}
							}
						} else { // Will add the currently opened tab
							// Single-tab mode: only the visible file's tables, with the same tests
							// as above.
							JTable[] aTableArray = (JTable[]) LoadWatersRawFileScanDialog.this.tableArrayList
									.get(LoadWatersRawFileScanDialog.this.tabbedPane
											.getSelectedIndex());

							for (int aInnerSelTab = 0; aInnerSelTab < aTableArray.length; aInnerSelTab++) {
								PDefaultTableModel aModel = (PDefaultTableModel) aTableArray[aInnerSelTab]
										.getModel();
								for (int i = 0; i < aModel.getRowCount(); i++) {
									if (!((Boolean) aModel.getValueAt(i,
											aSelectScanColIndex)).booleanValue()) {
										boolean aIsScanToBeChecked = true;
										if (!itsAllMSLevelRadioButton.isSelected()) {
											int aMSLevel = ((Integer) aModel.getValueAt(i,
													aMSLevelColIndex)).intValue();
											if ((itsMSDataRadioButton.isSelected() && (aMSLevel != 1))
													|| (itsMSMSDataRadioButton.isSelected() && (aMSLevel != 2))) {
												aIsScanToBeChecked = false;
											}

										}

										if (aIsRetentionTimeSelected
												&& aIsScanToBeChecked) {
											aValue = (String) aModel.getValueAt(i,
													aRetentionTimeColIndex);

											if (!aValue.equals("")) {
												if (!(Double.parseDouble(aValue) >= itsRetentionTimeFromValue && Double
														.parseDouble(aValue) <= itsRetentionTimeToValue)) {
													aIsScanToBeChecked = false;
												}
											}
											else if (itsIgnoreRTPrecursorMZCheckBox
													.isSelected()) {
												aIsScanToBeChecked = false;

											}
										}

										if (aIsScanNoSelected && aIsScanToBeChecked) {
											aValue = (String) aModel.getValueAt(i,
													aScanNoColIndex);

											if (!((Integer.parseInt(aValue) >= itsScanNoFromValue) && (Integer.parseInt(aValue) <= itsScanNoToValue))) {
												aIsScanToBeChecked = false;
											}
										}

										if (aIsPrecursorMByZSelected
												&& aIsScanToBeChecked) { // if entered PMyz is in range
											aValue = (String) aModel.getValueAt(i,
													aPrecursorMByZColIndex);

											if (!aValue.equals(""))
											{

												if (!(Double.parseDouble(aValue) >= itsPrecursorMByZFromValue && Double
														.parseDouble(aValue) <= itsPrecursorMByZToValue)) {
													aIsScanToBeChecked = false;
												}
											}
											else if (itsIgnoreRTPrecursorMZCheckBox
													.isSelected()) {
												aIsScanToBeChecked = false;

											}
										}

										if (aIsScanToBeChecked) // if it has
											// value and in
											// required field
											aModel.setValueAt(new Boolean(true), i,
													aSelectScanColIndex);
									}// to select only unselected values
								}
							}
						}
					}
					
					// The parameter object is built and stored even when no row was ticked above.
					List aLoadScanAndAverageParamsList = setValues();
					if (!this.isSpecifyRangeFromInnerPanel) {
						// Every outer tab gets the same parameter instance.
						for (int aTabIndex = 0; aTabIndex < LoadWatersRawFileScanDialog.this.tabbedPane.getTabCount(); aTabIndex++) {														
							// Slots at or beyond the tab count keep their earlier values.
							LoadWatersRawFileScanDialog.this.loadScansSpecifyRangeParamsArray[aTabIndex] = itsWatersRawSpecifyRangeParams = (WatersRawSpecifyRangeParams) aLoadScanAndAverageParamsList
							.get(0);
						}
					} else {						
						// Replaces only the visible tab's slot, which is later read as that file's
						// range parameters.
						LoadWatersRawFileScanDialog.this.loadScansSpecifyRangeParamsArray[LoadWatersRawFileScanDialog.this.tabbedPane.getSelectedIndex()] = itsWatersRawSpecifyRangeParams = (WatersRawSpecifyRangeParams) aLoadScanAndAverageParamsList
														.get(0);
					}
					
					// Closes only after validation, ticking and storing all succeeded.
					dispose();
				} catch (Exception theException) {
					theException.printStackTrace();
				}
			}
		}

		/**
		 * MS level to load: 1 for MS, 2 for MS/MS, 3 when neither is chosen (all levels). Ranges
		 * are stored only for ticked boxes, using the values parsed and ordered in actions.
		 */
		private List setValues() {

			// A new object on each OK, so criteria left unticked keep the
			// WatersRawSpecifyRangeParams defaults.
			itsWatersRawSpecifyRangeParams = new WatersRawSpecifyRangeParams();
			// Level 1 for MS, 2 for MS/MS, and 3 when All levels is chosen or no level button is
			// selected.
			if (itsMSDataRadioButton.isSelected()) {
				itsWatersRawSpecifyRangeParams.setMSLevelToBeLoaded(1);
			} else if (itsMSMSDataRadioButton.isSelected()) {
				itsWatersRawSpecifyRangeParams.setMSLevelToBeLoaded(2);
			} else {
				itsWatersRawSpecifyRangeParams.setMSLevelToBeLoaded(3);
			}
			if (itsRetentionTimeCheckBox.isSelected()) {
				itsWatersRawSpecifyRangeParams.setIsRetentionTime(true);
				itsWatersRawSpecifyRangeParams.setRetentionTimeFromValue(itsRetentionTimeFromValue);
				itsWatersRawSpecifyRangeParams.setRetentionTimeToValue(itsRetentionTimeToValue);
			}

			if (itsScanNoCheckBox.isSelected()) {
				itsWatersRawSpecifyRangeParams.setIsScanNo(true);
				itsWatersRawSpecifyRangeParams.setScanNoFromValue(itsScanNoFromValue);
				itsWatersRawSpecifyRangeParams.setScanNoToValue(itsScanNoToValue);
			}

			if (itsPrecursorMByZCheckBox.isSelected()) {
				itsWatersRawSpecifyRangeParams.setIsPrecursorMByZ(true);
				itsWatersRawSpecifyRangeParams.setPrecursorMByZFromValue(itsPrecursorMByZFromValue);
				itsWatersRawSpecifyRangeParams.setPrecursorMByZToValue(itsPrecursorMByZToValue);
			}			

			// Always copied, ticked or not, unlike the ranged criteria above.
			itsWatersRawSpecifyRangeParams.setIsIgnoreRTPrecusorMByZ(itsIgnoreRTPrecursorMZCheckBox.isSelected());
			if (itsMSMByZRangeCheckBox.isSelected()) {
				itsWatersRawSpecifyRangeParams.setIsMSMByZRange(true);
				itsWatersRawSpecifyRangeParams.setMSMByZFromValue(itsMSMByZFromValue);
				itsWatersRawSpecifyRangeParams.setMSMByZToValue(itsMSMByZToValue);
			}
			
			if (itsMSIntensityCheckBox.isSelected()) {
				itsWatersRawSpecifyRangeParams.setIsMSIntensity(true);
				// Parsed from the field text, which OK has already checked is non-empty and not a
				// lone point.
				itsWatersRawSpecifyRangeParams.setMSIntensityValue(Double
						.parseDouble(itsMSIntensityDoubleField.getText()));
			}
			
			if (itsMSMSMByZRangeCheckBox.isSelected()) {
				itsWatersRawSpecifyRangeParams.setIsMSMSMByZRange(true);
				itsWatersRawSpecifyRangeParams.setMSMSMByZFromValue(itsMSMSMByZFromValue);
				itsWatersRawSpecifyRangeParams.setMSMSMByZToValue(itsMSMSMByZToValue);
			}
			if (itsMSMSIntensityCheckBox.isSelected()) {
				itsWatersRawSpecifyRangeParams.setIsMSMSIntensity(true);
				itsWatersRawSpecifyRangeParams.setMSMSIntensityValue(Double
						.parseDouble(itsMSMSIntensityDoubleField.getText()));
			}
	
			// Wrapped in a one-element list. The caller reads element 0.
			List aLoadScansSpecifyRangeAndAverageProfilesParamsList = new ArrayList();
			aLoadScansSpecifyRangeAndAverageProfilesParamsList
					.add(itsWatersRawSpecifyRangeParams);
			return aLoadScansSpecifyRangeAndAverageProfilesParamsList;
		}
	}
	
	/**
	 * Writes one text file per file that has selections: a header, then one comma-separated line
	 * per selection string. Any exception ends that file's writing silently, and the loop moves on
	 * to the next file.
	 */
	private void createSelectedFiles_FunctionTxtFile(Map<String, List<String>> theSelectedDataMap){
		Iterator aSelectedFileMapIterator = theSelectedDataMap.keySet().iterator();
		// The output path is built from the working directory, the bundle's OUTPUT_FOLDER_NAME and
		// the file name followed by _Selected.txt.
		String aUserDir = System.getProperty("user.dir");
		String aFileSeparator = System.getProperty("file.separator");
		String aOutputFolderName = MenuBundle.getValue("OUTPUT_FOLDER_NAME");
		
		while (aSelectedFileMapIterator.hasNext()) {
			String aWatersQqQFileName = aSelectedFileMapIterator.next().toString().trim();
			String aOutputTxtFilePath = aUserDir	+ aFileSeparator + aOutputFolderName + aFileSeparator;
			aOutputTxtFilePath = aOutputTxtFilePath + aWatersQqQFileName + "_Selected" + ".txt";
			try {
			// FileWriter replaces any existing file of the same name.
			FileWriter aFileWriter = new FileWriter(new File(aOutputTxtFilePath));
			BufferedWriter aBufferedWriter = new BufferedWriter(aFileWriter);
			
			List < String > aSelectedFileDataList = theSelectedDataMap.get(aWatersQqQFileName);
			// QqQ files get two columns. All other files get three, with the new scan number
			// added.
			if(itsParentFrame.isWatersQqQFile()){
				aBufferedWriter.write("Function\tScanNo\n"); //header for the function scanno
			} else {
				aBufferedWriter.write("Function\tScanNo\tNewScanNo\n"); //header for the function scanno
			}
			int functionNoL,scanNo,newScanNoL;
			for (int i = 0; i < aSelectedFileDataList.size(); i++) {
				String aStartParam = aSelectedFileDataList.get(i).toString();
				StringTokenizer aParamTokenizer = new StringTokenizer(aStartParam,"_");			
				// The token order must match the selection strings built in getSelDataListMap and
				// getSelDataListForOtherMap.
				functionNoL= Integer.parseInt(aParamTokenizer.nextToken());
				aParamTokenizer.nextToken(); // skip retention time
				aParamTokenizer.nextToken(); // skip MS level
				// The fourth token is the scan number in the normal format and the original scan
				// number in the other-file format.
				scanNo =  Integer.parseInt(aParamTokenizer.nextToken());
				if(itsParentFrame.isWatersQqQFile()){
					aBufferedWriter.write("" + functionNoL + "," + scanNo + "\n");
				} else {				
					newScanNoL= Integer.parseInt(aParamTokenizer.nextToken());
					aBufferedWriter.write("" + functionNoL + "," + scanNo + "," + newScanNoL + "\n");
				}
				// Counted per written line across all files and across Load attempts.
				selectedScanCount++;
			}
			// The BufferedWriter is flushed before the FileWriter is closed, so every buffered
			// line reaches the file.
			aFileWriter.flush();
			aBufferedWriter.flush();
			aFileWriter.close();
			aBufferedWriter.close();
			} catch(Exception excpt){
				
			}
		}
	}

	/**
	 * Returns the running line count from createSelectedFiles_FunctionTxtFile.
	 */
	public int getSelectedScanCount(){
		return this.selectedScanCount;
	}
	
	/**
	 * True once any parser run reported an already-loaded file together with profiles to add.
	 */
	public boolean isAnyWatersQqQFileAlreadyLoaded(){
		return this.isAnyWatersQqQFileAlreadyLoaded;	
	}
	
	/**
	 * File name to function name to error scan numbers from the last getSelectedScanDataMap call.
	 * It is null before that call.
	 */
	public Map geFileNameSampleScanNoMap(){
		return this.fileNameSampleNameScanNoErrorMap;
	}

	/**
	 * Reflects the Centroid or Profile data choice at the last Load.
	 */
	public boolean isCentroidData() {
		return isCentroidData;
	}		
	 
	  /**
	   * Flattens all scans into a TreeMap ordered by new scan number. When two scans share a
	   * number, the later one replaces the earlier.
	   */
	  private Map sortByNewScanNo(Map functionalMap){
	        List listL = new ArrayList();        
	        Map mapL = new TreeMap();       
	    
	        for (Iterator itr = functionalMap.keySet().iterator(); itr.hasNext();) {
	            String functionNo = (String) itr.next();           
	            
	            WatersRawFileFunctionInfo functionInfo = (WatersRawFileFunctionInfo) functionalMap.get(functionNo);
	            for (int i=0;i<functionInfo.getScanList().size(); i++ ){
	                WatersRawFileScanInfo watersQqQRawScanHeaderInfoL = (WatersRawFileScanInfo) functionInfo.getScanList().get(i);
	                // The new scan number is autoboxed as the TreeMap key, so the map iterates in
	                // ascending new scan number.
	                mapL.put(watersQqQRawScanHeaderInfoL.getNewScanNo(), watersQqQRawScanHeaderInfoL);
	            }                          
	        }	
	        return mapL;
	    }  	
	  
	  /**
	   * Shows a single fixed message in the application's log view.
	   */
	  private void showMultipleFileScansErrorMessageLog(
				Map<String,Map<String,LinkedList>> fileNameFunctionMap) {
		
			ViewLog viewLogL = new ViewLog(topFrame);
			// Clears the shared message document first, so only this message is shown.
			PApplication.itsMessageDoc.clear();
			String messageL = "";
													
			messageL = MSGBundle.getValue("SCAN_NOT_LOADING_BECAUSE_OF_EMPTY_PRECURSOR_MZ") + "\n";						
			PApplication.itsMessageDoc.insertNormalMsg(messageL);			
			viewLogL.showLog(false);
		}

	 
}
