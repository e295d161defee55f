package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.LoadScanMZMLParser;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.LoadScansSpecifyRangeParams;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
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
import java.awt.Toolkit;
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
import java.util.Arrays;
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Dialog whose behaviour forks on two flags fixed at construction, isGlycoPeptideCase and
 * isStructNodeSel. When both are false (the profile case), rows have nine visible columns ending
 * in a selection checkbox; otherwise rows have seven columns ending in a radio button. Many fields
 * are shared by two paths. The single-file path works on itsScanTable directly, and the multi-file
 * path works on the table of the selected tab in itsTablesList.
 */
@SuppressWarnings("serial")
public class LoadMZMLScanDialog extends PAbstractDlg{

	
	/**
	 * Model index of the selection checkbox in the profile layout. The columns before it are scan
	 * number, MS level, precursor m/z, charge states from file, default charge state, retention
	 * time, base peak intensity and total ion current.
	 */
	private static final int SELECTION_COL_NO = 8;
	private TopFrame itsTopFrame;
	private JButton itsLoadScanButton;
	private JButton itsSelectAllButton;
	private JButton itsCancelButton;
	private JRadioButton itsShowOnlyRadioButton;
	private JRadioButton itsShowAllRadioButton;
	private JTable itsScanTable;
	/**
	 * In single-file mode this maps scan number to ScanData. In multi-file mode it maps file name
	 * to such a per-file map, and its key order sets the order in which tabs are built.
	 */
	private Map itsScanDataMap = new HashMap();
	private Map itsSelectedScanDataMap = new HashMap();
	/**
	 * Chooses how getMultiFileSelScanNumberList merges a typed default charge into an existing
	 * charge list. A value of 1 appends it as text, 2 rebuilds a sorted Integer list, and any
	 * other value leaves the list unchanged.
	 */
	private int itsScanFileType = 0;
	private String itsScanFilePath;
	/**
	 * Set to true only just before the dialog disposes after a successful Load. Cancel sets it to
	 * false, and Escape and window closing leave it as it was, so callers test it to know whether
	 * to go on loading.
	 */
	public boolean isLoadScan = false;
	/**
	 * Result of the last selection pass. In single-file mode it is an ascending list of Integer
	 * scan numbers. In multi-file mode it is a list of one-entry maps from file path to that
	 * file's scan numbers, aligned by index with itsNewSelFileNameList.
	 */
	private ArrayList itsSelectedScanDataObjList;
	/**
	 * True when the text of the project tree's selection path contains the structure drawing
	 * title. It is set once in showUI and, together with isGlycoPeptideCase, picks the non-profile
	 * layout.
	 */
	private boolean isStructNodeSel = false;
	private boolean itsIsMultipleFileUpload = false;
	/**
	 * One JTable per tab, in tab order; in single-file mode it holds just itsScanTable.
	 */
	private List itsTablesList;
	private List itsScanFilePathList;
	/**
	 * File name, meaning the scan map key, of each tab, by tab index.
	 */
	private List itsSelFileNameList;
	/**
	 * File names of only those tabs that yielded new scans, parallel to
	 * itsSelectedScanDataObjList.
	 */
	private List itsNewSelFileNameList;
	/**
	 * List of profile-number lists, one per parsed file, that callers add to the project tree. It
	 * can stay null; getMultiFileSelScanDataMap decides when it is created.
	 */
	private List itsToBeAddedInTreeProfileNoListsList;
	/**
	 * Created only in multi-file mode and null otherwise; the code that reaches it in single-file
	 * mode either avoids it or catches the exception.
	 */
	private JTabbedPane itsTabbedPane;
	/**
	 * Starts empty so that the single-file row builder can call contains on it. The multi-file
	 * selection pass overwrites it, table by table, with that file's already-loaded list, which
	 * may be null.
	 */
	private List itsAlreadySelScanNoList = new ArrayList();
	/**
	 * Maps a file name, or the actual FID file name when one is set, to the scan numbers already
	 * loaded into the project.
	 */
	private Map itsAlreadyLoadedScanNoListMap;
	private boolean isGlycoPeptideCase;
	/**
	 * Group that holds every row radio button in the radio layout, so that only one can be on at a
	 * time.
	 */
	private ButtonGroup itsRadioButtonGroup;
	private JRadioButton itsRadioButton;
	/**
	 * When not empty, this name replaces every file name, both as the tab title and as the key
	 * into the already-loaded map. It is cleared on Cancel and after parsing.
	 */
	private String itsActualFidFileName;
	private String itsFidFilePath;
	/**
	 * Per-tab flag that Select All and range selection set and Clear All clears. The tab listener
	 * reads it to relabel the select-all button.
	 */
	private boolean[] itsIsSelectAll;
	/**
	 * Supplies the highest existing profile number for the cap check and is passed on to the
	 * parser.
	 */
	private MSProfileInfoModule itsProfileModule;
	private int itsLoadedScans;
	private JButton itsResetButton;
	private JButton itsApplyButton;
	/**
	 * Inputs of the Apply panel; they are created only in the profile case, so they stay null in
	 * the other layout.
	 */
	private IntegerField itsChargedStateTextFld;
	private JLabel itsChargeStateLbl;
	private JLabel itsPrecsrIonLbl;
	private FloatField itsPrecursorIonTxtFld;
	/**
	 * Model indices of the two cells users may retype. Both cells get an InputTableCellEditor and
	 * are read back on Load. Apply also writes into the charge-states-from-file cell through index
	 * 4 - 1.
	 */
	private final int EDITABLE_PRECURSOR_ION_COL_INDEX = 2;
	private final int EDITABLE_CHARGE_STATE_COL_INDEX = 4;
	/**
	 * Cleared by the selection passes when a ticked row has a precursor m/z below MYZ_MIN (first
	 * flag) or a default charge of zero or less (second flag). actions resets both to true before
	 * each pass and reports whichever one failed.
	 */
	private boolean isProfilePrecIon_ChargeState_Validated = true;
	private boolean isProfile_ChargeState_Validated = true;
	/**
	 * Lowest precursor m/z accepted, both by the m/z cell editor and by the selection passes;
	 * MYZ_MAX bounds the editor from above.
	 */
	private final float MYZ_MIN = 160;
	public final float MYZ_MAX = 1000000;
	/**
	 * File type text, tested for FID input in getMultiFileSelScanDataMap and for the markers
	 * checked by deletemzXMLFileinOutput.
	 */
	private String itsFileType;
	/**
	 * MS level shown while the show-only filter is on. It starts at 2, so each combo first shows
	 * the item at index 1, whose text is 2.
	 */
	private int itsMSType = 2;
	private final int MSTYPE_COMBO_LOCATION_COUNT = 3;
	/**
	 * Per-tab MS level combos and show-only radio buttons, indexed by tab. itsMSTypeCombo and
	 * itsShowOnlyRBTActual point at the current tab's pair, and the tab listener repoints them.
	 */
	private JComboBox[] itsMsTypeComboList;	
	private JRadioButton[] itsShowOnlyRadioBtnList;
	private JComboBox itsMSTypeCombo;
	private JRadioButton itsShowOnlyRBTActual;
	
	/**
	 * Model index of the retention time column in the profile layout, read by range selection.
	 */
	private static final int RETENTION_TIME_COL_NO = 5;
	/**
	 * Range filter parameters set through the Specify Range dialog, one slot per tab; a slot stays
	 * null until that dialog is confirmed for its tab.
	 */
	private LoadScansSpecifyRangeParams[] itsLoadScansSpecifyRangeParamsArray;
	
	
	/**
	 * Rebuilt on every multi-file selection pass. It maps each file path that has new scans to its
	 * tab's range parameters, and it is what the parser receives.
	 */
	private Map itsFilePathLoadScansSpecifyRangeParamsMap;
	/**
	 * Created only in the profile case when there is more than one tab; otherwise both buttons
	 * stay null.
	 */
	private JButton itsSelectAllScansProfileButton;
	private JButton itsSpecifyRangeForAllProfileButton;
	
	private JLabel itsPolarityLblActual;
	/**
	 * Polarity label of each tab, filled while the tabs are built.
	 */
	private JLabel[] itsPolarityLblList;
	/**
	 * Set when the progress dialog reports a stop during parsing, just before
	 * getMultiFileSelScanDataMap throws.
	 */
	private boolean isParsingStopped = false;
	
	
	/**
	 * Creates and shows the dialog; also prepares the specify range parameters per file.
	 */
	public LoadMZMLScanDialog(TopFrame theTopFrame, List theScanFilePathList, int theScanFileType, 
			Map theScanDataMap, boolean theIsMultipleFileUpload, 
			Map theAlreadyLoadedScanNoMap, String theActualFidFileName, 
			MSProfileInfoModule theProfileModule, String theFidFilePath, String theFileType) 
	{
		super(theTopFrame, MenuBundle.getValue("LOAD_SCAN_DLG_TITLE"));
		this.toString();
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
		
		// Per-tab arrays sized by the number of scan file paths; initGUI and createRadioBtnPanel
		// fill them slot by slot as each tab is built.
		itsMsTypeComboList = new JComboBox[itsScanFilePathList.size()];
		itsShowOnlyRadioBtnList = new JRadioButton[itsScanFilePathList.size()];
		// The range parameter array holds one entry per file.
		itsLoadScansSpecifyRangeParamsArray = new LoadScansSpecifyRangeParams[itsScanFilePathList.size()];
		itsPolarityLblList = new JLabel[itsScanFilePathList.size()];
		// showUI builds the components and then makes the dialog visible, so every field above
		// must be assigned first.
		showUI();
	}

	/**
	 * Creates and shows the dialog, with a flag for the glycopeptide case.
	 */
	public LoadMZMLScanDialog(TopFrame theTopFrame, List theScanFilePathList, int theScanFileType, 
			Map theScanDataMap, boolean theIsMultipleFileUpload, 
			Map theAlreadyLoadedScanNoMap, String theActualFidFileName, 
			MSProfileInfoModule theProfileModule, String theFidFilePath, 
			boolean theIsGlycoPepCase, String theFileType) 
	{
		super(theTopFrame, MenuBundle.getValue("LOAD_SCAN_DLG_TITLE"));
		itsTopFrame = theTopFrame;
		itsScanFilePathList = theScanFilePathList;
		itsScanDataMap = theScanDataMap;
		itsScanFileType = theScanFileType;
		itsIsMultipleFileUpload = theIsMultipleFileUpload;
		itsAlreadyLoadedScanNoListMap = theAlreadyLoadedScanNoMap;
		itsActualFidFileName = theActualFidFileName;
		itsProfileModule = theProfileModule;
		itsFidFilePath = theFidFilePath;
		// Only this constructor takes the glycopeptide flag, which switches the table to the
		// radio-button layout.
		isGlycoPeptideCase = theIsGlycoPepCase;
		// This group is replaced in showUI when the tree selection can be read; the row builders
		// add each row's radio button to whichever group is current.
		itsRadioButtonGroup = new ButtonGroup();
		itsFileType = theFileType;

		itsMsTypeComboList = new JComboBox[itsScanFilePathList.size()];
		itsShowOnlyRadioBtnList = new JRadioButton[itsScanFilePathList.size()];
		itsLoadScansSpecifyRangeParamsArray = new LoadScansSpecifyRangeParams[itsScanFilePathList.size()];
		itsPolarityLblList = new JLabel[itsScanFilePathList.size()];
		showUI();
	}

	/**
	 * Works out whether a structure drawing node is selected, then builds the dialog and shows it.
	 * Any RuntimeException while reading the tree selection, such as a null selection path, counts
	 * as no structure node.
	 */
	public void showUI()
	{
		try {
			isStructNodeSel = itsTopFrame.itsProjectGUI.getProjectTreePanel().getProjectTree()
			.getSelectionPath().toString().indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1;
			itsRadioButtonGroup = new ButtonGroup();
		} catch (RuntimeException anExcep) {
			isStructNodeSel = false;
		}
		if(isStructNodeSel){
			// With a structure node, the window's close control does nothing, so the dialog closes
			// through Load, Cancel or Escape.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		}
		// initGUI must run before setLayout, because setLayout sizes and shows the finished
		// dialog.
		initGUI();
		setLayout();
	}

	/**
	 * Dispatches every button, radio button and combo event of the dialog. Branches are tried in
	 * order, either by action command text or by event source. Per-tab buttons, whose commands
	 * equal their labels, therefore reach the same branches as the shared buttons and act on the
	 * selected tab.
	 */
	protected void actions(ActionEvent actionEvent) 
	{
		if (actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL")))
		{
			selectAll();
			itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
		}
		else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL")))
		{
			clearAll();
			itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
			// Clearing the ticks also drops the last selection result.
			itsSelectedScanDataObjList = new ArrayList();

		}
		else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_BTTN"))) 
		{ 
			// Scans to load: in multi-file mode the sum over each file's list, otherwise the size
			// of the single list.
			int aLoadedScans = 0;
			int aPreLoadedScans = 0;
			// The selection passes only ever clear these flags, so the flags must be reset before
			// each pass.
			isProfilePrecIon_ChargeState_Validated = true;
			isProfile_ChargeState_Validated = true;
			if(itsIsMultipleFileUpload)
			{
				// Rebuilds itsSelectedScanDataObjList from every tab and writes edited precursor
				// and charge values into the ScanData objects. On an invalid value it returns
				// early with an empty list and a cleared flag.
				getMultiFileSelScanNumberList();
				if(!isProfilePrecIon_ChargeState_Validated) 
				{
					JOptionPane.showMessageDialog(this, 
							MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"), 
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				else if(!isProfile_ChargeState_Validated) 
				{
					JOptionPane.showMessageDialog(this, 
							MSGBundle.getValue("INVALID_CHARGE_STATE"), 
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				for(int i = 0; i < itsSelectedScanDataObjList.size(); i++)
				{
					Map aMap = (Map) itsSelectedScanDataObjList.get(i);
					// Each entry is a one-key map from file path to scan numbers.
					itsScanFilePath = (String) aMap.keySet().iterator().next();
					ArrayList aScanNoList = (ArrayList) aMap.get(itsScanFilePath);
					aLoadedScans += aScanNoList.size();
				}
			}
			else{
				// Single-file pass; in the radio layout it can itself show a message or close the
				// dialog.
				getSelectedScanNumberList();
				if(!isProfilePrecIon_ChargeState_Validated) 
				{
					JOptionPane.showMessageDialog(this, 
							MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"), 
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				else if(!isProfile_ChargeState_Validated) 
				{
					JOptionPane.showMessageDialog(this, 
							MSGBundle.getValue("INVALID_CHARGE_STATE"), 
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				aLoadedScans = itsSelectedScanDataObjList.size();
			}
			try {
				// The highest profile number already in the project is used as the count of loaded
				// profiles. If reading it fails, the stack trace is printed and zero is assumed.
				aPreLoadedScans = itsProfileModule.getMaxProfileNumber();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Example with an illustrative cap of 100: 95 profiles already loaded and 10 scans
			// chosen give 105, so the user is asked whether to keep only the first 5.
			if(aLoadedScans + aPreLoadedScans > ProfileManager.MAX_PROFILE_ALLOWED)
			{
				int aOption = JOptionPane.showConfirmDialog(this, "In a project, you can load up to " 
						+ ProfileManager.MAX_PROFILE_ALLOWED + " profiles.\n" 
						+ aPreLoadedScans + " profiles are already loaded. You "
						+ "can load "+ (ProfileManager.MAX_PROFILE_ALLOWED-aPreLoadedScans) 
						+" more.\nContinue with the first "
						+ (ProfileManager.MAX_PROFILE_ALLOWED-aPreLoadedScans)+" scans?",
						"Load Scan", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
				// Declining returns at once, leaving the selection as it is and the dialog open.
				if(aOption == JOptionPane.YES_OPTION)
				{
					if(itsIsMultipleFileUpload)
					{
						// The counter restarts at the preloaded count, and files are trimmed in
						// order. With a cap of 100, 95 preloaded, file A with 3 scans and file B
						// with 4, file A brings the counter to 98. File B would reach 102, so its
						// list keeps its first 2 scans and the counter gains 1 plus 2, ending at
						// 101. Every later file's map entry is then removed, leaving an empty map
						// that getMultiFileSelScanDataMap skips.
						aLoadedScans = aPreLoadedScans;
						ArrayList aToBeDeletedSpecifyParamList = new ArrayList();
						for(int i = 0; i < itsSelectedScanDataObjList.size(); i++)
						{
							Map aMap = (Map) itsSelectedScanDataObjList.get(i);
							itsScanFilePath = (String) aMap.keySet().iterator().next();
							if(aLoadedScans <= ProfileManager.MAX_PROFILE_ALLOWED)
							{
								ArrayList aScanNoList = (ArrayList) aMap.get(itsScanFilePath);
								if ((aLoadedScans + aScanNoList.size()) > ProfileManager.MAX_PROFILE_ALLOWED)
								{
									// removeAll deletes by value, so the tail starting at index
									// cap minus count is cut off. The lists come from TreeSets and
									// hold unique scan numbers, so no entry before that index
									// matches.
									ArrayList aTempList = new ArrayList(aScanNoList.subList((ProfileManager.MAX_PROFILE_ALLOWED-aLoadedScans), aScanNoList.size()));
									aScanNoList.removeAll(aTempList);
									aLoadedScans += 1;
								}
								aLoadedScans += aScanNoList.size();
							}
							else if(aLoadedScans > ProfileManager.MAX_PROFILE_ALLOWED)
							{
								aMap.remove(itsScanFilePath);
							}
						}
						//Removing Unused Parameters for Specify Range
						for (int i = 0; i < aToBeDeletedSpecifyParamList.size(); i++) 
						{
							itsFilePathLoadScansSpecifyRangeParamsMap.remove((String)aToBeDeletedSpecifyParamList.get(i));
						}
					}
					else{
						// Single-file lists are ascending, so this keeps the lowest scan numbers
						// up to the remaining room.
						itsSelectedScanDataObjList = new ArrayList(itsSelectedScanDataObjList.subList(0, (ProfileManager.MAX_PROFILE_ALLOWED-aPreLoadedScans)));
					}
				}
				else
				{
					return;
				}
			}
			// The profile case checks for any ticked checkbox and the other layout for a selected
			// radio button. In multi-file mode a tick can still give an empty result when every
			// ticked scan was already loaded, because those scans are dropped; the same message is
			// shown then.
			if(!isGlycoPeptideCase && !isStructNodeSel){
				if(isCheckboxesSelcted())
				{
					if(itsSelectedScanDataObjList.isEmpty()) 
					{
						JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"), 
								"Load Scan", JOptionPane.ERROR_MESSAGE);
					}else 
					{
						// isLoadScan is set before dispose, so it is already true by the time the
						// dialog is gone.
						isLoadScan = true;
						dispose();
					}
				}
				else{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"), 
							"Load Scan", JOptionPane.ERROR_MESSAGE);
				}
			}
			else
			{
				if(isRadioBttnSel())
				{
					if(itsSelectedScanDataObjList.isEmpty()) 
					{
						JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"), 
								"Load Scan", JOptionPane.ERROR_MESSAGE);
					}else 
					{
						isLoadScan = true;
						dispose();
					}
				}
				else{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"), 
							"Load Scan", JOptionPane.ERROR_MESSAGE);
				}
			}
		} 
		else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"))) 
		{
			// Cancel clears the FID name and path, deletes the scan file for the file types that
			// deletemzXMLFileinOutput checks, and closes without loading.
			isLoadScan = false;
			itsActualFidFileName = "";
			itsFidFilePath = "";
			deletemzXMLFileinOutput();
			dispose();
		}
		else if(actionEvent.getSource().equals(itsShowAllRadioButton))
		{
			if (itsIsMultipleFileUpload) 
			{
				// Multi-file mode rebuilds only the current tab.
				resetTableModel();
			}else 
			{
				// A new model built from itsScanDataMap applies the current filter, and the
				// setModel override in createTable reinstalls the cell editors. Because the rows
				// are rebuilt, the profile case then clears every tick and resets the button
				// label.
				MyTableModel aTableModel = new MyTableModel(new Vector(), createColumnNameVector());
				aTableModel.setModel(createRowVector());
				itsScanTable.setModel(aTableModel);
				if(!isGlycoPeptideCase && !isStructNodeSel){
					clearAll();
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
				else{
					// The radio editor and renderer are installed again because setModel replaced
					// the table's columns.
					createTableForGlycoPeptideCase(itsScanTable);
				}
			}
		}
		else if(actionEvent.getSource().equals(itsShowOnlyRadioButton))
		{
			if (itsIsMultipleFileUpload) 
			{
				resetTableModel();
			}else 
			{
				MyTableModel aTableModel = new MyTableModel(new Vector(), createColumnNameVector());
				aTableModel.setModel(createRowVector());
				itsScanTable.setModel(aTableModel);
				if(!isGlycoPeptideCase && !isStructNodeSel){
					clearAll();
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
				else{
					createTableForGlycoPeptideCase(itsScanTable);
				}
			}
		}
		else if(actionEvent.getActionCommand().equals(MenuBundle.getValue("APPLY_BTN_LABEL"))) 
		{
			// Apply fills the blank precursor m/z and default charge cells of the current tab with
			// the values from the top panel.
			if (itsIsMultipleFileUpload) 
			{
				resetTableModel(false); //false -> for textfield
			}
		}
		else if(actionEvent.getActionCommand().equals(MenuBundle.getValue("RESET")))
		{
			// Reset clears the top-panel fields and marks show-all. setSelected fires no action
			// event, so no rebuild happens and the rows stay as they are. It then restores each
			// row's edited cells from their hidden original values.
			if (itsIsMultipleFileUpload) 
			{
				itsPrecursorIonTxtFld.setText("");
				itsChargedStateTextFld.setText("");
				itsShowAllRadioButton.setSelected(true);
				resetTableModel(true); //true -> for resetbutton
				itsPrecursorIonTxtFld.requestFocus();
			}
		}
		else if(actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS")))
		{
			// Per-tab show-all button. The shared radio buttons mirror it because createRowVector
			// reads itsShowOnlyRadioButton to decide the filter.
			itsShowAllRadioButton.setSelected(true);
			itsShowOnlyRadioButton.setSelected(false);
			itsMSTypeCombo.setEnabled(false);
			if (itsIsMultipleFileUpload) 
			{
				resetTableModel();
			}else 
			{
				MyTableModel aTableModel = new MyTableModel(new Vector(), createColumnNameVector());
				aTableModel.setModel(createRowVector());
				itsScanTable.setModel(aTableModel);
				if(!isGlycoPeptideCase && !isStructNodeSel){
					clearAll();
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
				else{
					createTableForGlycoPeptideCase(itsScanTable);
				}
			}
		}
		else if(actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY")))
		{
			itsShowAllRadioButton.setSelected(false);
			itsShowOnlyRadioButton.setSelected(true);
			// The current tab's combo is enabled and its level read before the rebuild, so the
			// filter uses the level shown; choosing 1, for example, keeps only the rows whose MS
			// level is 1.
			itsMSTypeCombo.setEnabled(true);
			itsMSType = Integer.parseInt(itsMSTypeCombo.getSelectedItem().toString());
			if (itsIsMultipleFileUpload) 
			{
				resetTableModel();
			}else 
			{
				MyTableModel aTableModel = new MyTableModel(new Vector(), createColumnNameVector());
				aTableModel.setModel(createRowVector());
				itsScanTable.setModel(aTableModel);
				if(!isGlycoPeptideCase && !isStructNodeSel){
					clearAll();
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
				else{
					createTableForGlycoPeptideCase(itsScanTable);
				}
			}
		}
		
		else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("HELP"))) 
		{
			try
			{
				// Opens the help page for loading profiles; a failure is printed and otherwise
				// ignored.
				itsHelpDialog = new HelpDialog(this.itsParentFrame, "OpennewMSMSprofile.html");
				itsHelpDialog.showHelp();
			}
			catch (Exception theExcep) 
			{
				theExcep.printStackTrace();
			}
		}
		else if(actionEvent.getSource().equals(itsMSTypeCombo)) //Only Multiple
		{
			// Choosing a level stores it and clicks the current tab's show-only button, which runs
			// the show-only branch above and rebuilds the filtered table.
			itsMSType = Integer.parseInt(itsMSTypeCombo.getSelectedItem().toString());
			itsShowOnlyRBTActual.doClick();
		}
		else if(actionEvent.getActionCommand().equals(MenuBundle.getValue("SPECIFY_RANGE")))
		{
			// Range dialog for the current tab only. It is modal and writes its filters into that
			// tab's slot of itsLoadScansSpecifyRangeParamsArray.
			LoadScanSpecifyRangeDlg aLoadScanSpecifyRangeDlg = new LoadScanSpecifyRangeDlg(itsTopFrame, false);
			aLoadScanSpecifyRangeDlg.showDlg();
		}
		else if(actionEvent.getSource().equals(itsSelectAllScansProfileButton))
		{
			int aSelectScanColumn = SELECTION_COL_NO;
			
			// Ticks every row in every tab and sets each tab's flag. Rows hidden by the MS level
			// filter are not in the model, so they stay unticked.
			for (int aTableIndex = 0; aTableIndex < itsTablesList.size(); aTableIndex++) 
			{
				itsIsSelectAll[aTableIndex] = true;
				JTable aScanTable = (JTable) itsTablesList.get(aTableIndex);
				
				PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
				Vector aRowVector = aModel.getDataVector();
				for (int i = 0; i < aRowVector.size(); i++) 
				{
					aModel.setValueAt(new Boolean(true), i, aSelectScanColumn);
				}
			}
		}
		else if(actionEvent.getSource().equals(itsSpecifyRangeForAllProfileButton))
		{
			// Same dialog, but its range selection and filters apply to every tab.
			LoadScanSpecifyRangeDlg aLoadScanSpecifyRangeDlg = new LoadScanSpecifyRangeDlg(itsTopFrame, true);
			aLoadScanSpecifyRangeDlg.showDlg();
		}
	}
	
	/**
	 * Rebuilds the current tab's table from its file's scan map, using the current MS level
	 * filter. Already loaded scans come back ticked and ticks made by hand are lost. Any open
	 * editor is committed first, before the model under it is replaced.
	 */
	private void resetTableModel() 
	{
		int aSelIndex = itsTabbedPane.getSelectedIndex();
		String aFileName = (String) itsSelFileNameList.get(aSelIndex);
		Map aScanDataMap = (Map) itsScanDataMap.get(aFileName);
		String aTempFileName = aFileName;
		// With an FID file, the already-loaded list is looked up by the FID name instead of the
		// tab's file name.
		if(!itsActualFidFileName.equals(""))
		{
			aTempFileName = itsActualFidFileName;
		}
		List aAlreadySelScanNoList = (List) itsAlreadyLoadedScanNoListMap.get(aTempFileName);
		JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
		updateCellEditedValue_IfAny( aScanTable);
		MyTableModel aTableModel = new MyTableModel(new Vector(), createColumnNameVector());
		aTableModel.setModel(createRowVector(aScanDataMap, aAlreadySelScanNoList));
		aScanTable.setModel(aTableModel);
		
		if(!isStructNodeSel && !isGlycoPeptideCase)
		{
			// A new model needs the sort header listener and the header renderers installed again.
			setTableHeaderProperties(aScanTable);
			
			((PDefaultTableModel) aScanTable.getModel()).fireTableDataChanged();
			// Re-applies the top-panel values to the blank cells of the new rows; with both top
			// fields empty it changes nothing.
			resetTableModel(false);
		}
		else{
			createTableForGlycoPeptideCase(aScanTable);
		}
	}

	/**
	 * Sizes the dialog to 90% of the screen width (for example 1728 pixels on a 1920-pixel screen)
	 * and to 480 or 400 pixels high depending on the layout. It places the dialog with the top
	 * frame's location helpers, fixes its size and shows it.
	 */
	protected void setLayout() 
	{	
		int aWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize().width*0.9);	
		if(!isGlycoPeptideCase && !isStructNodeSel){
			setSize(new Dimension(aWidth, 480));
		}
		else{
			setSize(new Dimension(aWidth, 400));
		}	
		setResizable(false);
		setLocation(itsTopFrame.getHorizontalLocation(getSize()), itsTopFrame.getVerticalLocation(getSize()));
		setVisible(true);
	}

	/**
	 * Builds a button row from the shared show-all and show-only buttons, an MS level combo stored
	 * in slot 0 of the per-tab arrays, and Reset, Select All, Load and Cancel, depending on the
	 * case. The shared radio buttons must exist before it is called.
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
		itsLoadScanButton.setSize(new Dimension(50, 50));

		//add reset button
		itsResetButton = new JButton(MenuBundle.getValue("RESET")); 
		itsResetButton.setMnemonic(KeyEvent.VK_R);
		itsResetButton.addActionListener(itsBtnListener);
		itsResetButton.setPreferredSize(itsSelectAllButton.getPreferredSize());
		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));
		
		// for MS only field
		String[] aMsTypes = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		JComboBox aMsTypeSelectionCombo = new JComboBox(aMsTypes);
		aMsTypeSelectionCombo.setPreferredSize(new Dimension(40, 20));
		// The index is the level minus one, so level 2 selects the second item, whose text is 2.
		aMsTypeSelectionCombo.setSelectedIndex(itsMSType - 1);
		aMsTypeSelectionCombo.setEnabled(false);
		itsMsTypeComboList[0] = aMsTypeSelectionCombo;
		itsShowOnlyRadioBtnList[0] = itsShowOnlyRadioButton;
		itsMSTypeCombo = itsMsTypeComboList[0];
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
		
		// for other button
		aTempPanel = new JPanel(new FlowLayout());
		if (!isStructNodeSel && !isGlycoPeptideCase) 
		{
			aTempPanel.add(itsResetButton); 
			aTempPanel.add(itsSelectAllButton);
		}
		aTempPanel.add(itsLoadScanButton);
		if (!isStructNodeSel) 
		{
			aTempPanel.add(itsCancelButton);
		}
		
		aButtonPanel.add(aTempPanel);
		return aButtonPanel;
	}

	/**
	 * Builds the content pane. The shared show radio buttons are created first because
	 * createRowVector reads them while building rows. In multi-file mode one tab is built per scan
	 * map key; otherwise a single table fills the centre.
	 */
	private void initGUI()
	{
		JPanel aMainPanel = new JPanel(new BorderLayout());
		itsShowOnlyRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
		itsShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);
		itsShowAllRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
		itsShowAllRadioButton.setMnemonic(KeyEvent.VK_S);
		itsShowAllRadioButton.addActionListener(itsBtnListener);
		itsShowOnlyRadioButton.addActionListener(itsBtnListener);
		ButtonGroup aButtonGroup = new ButtonGroup();
		aButtonGroup.add(itsShowOnlyRadioButton);
		aButtonGroup.add(itsShowAllRadioButton);
		itsShowAllRadioButton.setSelected(true);
		// Must exist before any table is built; tables are appended below in tab order.
		itsTablesList = new ArrayList();
		
		//precursor ion / charge state apply panel
		if(!isStructNodeSel && !isGlycoPeptideCase)
		{
			// Only the profile case gets the precursor m/z and charge state Apply panel, so its
			// fields stay null in the other layout.
			aMainPanel.add(createTopPanel(), BorderLayout.NORTH);
		}
		
		JScrollPane aScrollPane;
		if(itsIsMultipleFileUpload)
		{
			// Tab index i refers to slot i of itsSelFileNameList, itsTablesList and the per-tab
			// arrays throughout the class.
			itsSelFileNameList = new ArrayList();
			itsTabbedPane = new JTabbedPane();
			itsTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
			// Registered before any tab exists. Adding the first tab selects it and fires this
			// listener. The listener reads slot 0 of the combo arrays, which createRadioBtnPanel
			// has already filled for that tab, and it skips the select-all flags, which are still
			// null at that point.
			itsTabbedPane.addChangeListener(new LoadScanTabbedPaneListener());
			
			Iterator aIt = itsScanDataMap.keySet().iterator();
			int aTabbedPanesNo = 0;
			while(aIt.hasNext())
			{
				itsPolarityLblList = new JLabel[itsScanFilePathList.size()];
				String aFileName = (String) aIt.next();
				//Polarity Label - For MZML files
				String aTemp = (String) ManagerFactory.getProfileManager().getPolarityMapForMZML().get(aFileName);
				itsPolarityLblList[aTabbedPanesNo] = new JLabel(aTemp);
				
				Map aScanDataMap = (Map) itsScanDataMap.get(aFileName);
				String aTempFileName = aFileName;
				if(!itsActualFidFileName.equals(""))
				{
					aTempFileName = itsActualFidFileName;
				}
				// May be null when nothing from this file is loaded yet; the row builder accepts
				// null.
				List aAlreadySelScanNoList = (List) itsAlreadyLoadedScanNoListMap.get(aTempFileName);
				// createTable assigns itsScanTable, so the new table is read from that field right
				// after.
				createTable(createRowVector(aScanDataMap, aAlreadySelScanNoList));
				aScrollPane = new JScrollPane(itsScanTable);
				// Only one row can be selected at a time; in the radio layout that single row is
				// the chosen scan.
				itsScanTable.setRowSelectionAllowed(true);
				itsScanTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
				itsScanTable.setColumnSelectionAllowed(false);
				
				JPanel aInnerPanel = new JPanel();
				aInnerPanel.setLayout(new BoxLayout(aInnerPanel, BoxLayout.Y_AXIS));
				aInnerPanel.setBorder(BorderFactory.createEtchedBorder());
				
				JPanel aPolarityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aPolarityPanel.add(new JLabel(MenuBundle.getValue("SAMPLE_POLARITY")));
				itsPolarityLblActual = itsPolarityLblList[0];
				aPolarityPanel.add(itsPolarityLblList[aTabbedPanesNo]); //To Display different Polarity for one tab
				aInnerPanel.add(aPolarityPanel);
				
				// Must run before addTab, because the change event fired by adding the first tab
				// reads this tab's slot.
				aInnerPanel.add(createRadioBtnPanel(aTabbedPanesNo));
				aInnerPanel.add(aScrollPane);
				if(!isGlycoPeptideCase && !isStructNodeSel)
				{
					// Per-tab Select All, Clear All, Reset and Specify Range buttons exist only in
					// the profile case.
					aInnerPanel.add(createTabSpecificBtnPanel());
				}
				
				// With an FID file, every tab is titled with the FID name, while
				// itsSelFileNameList keeps the scan map key.
				if(itsActualFidFileName.equals(""))
				{
					itsTabbedPane.addTab(aFileName,aInnerPanel);
				}else{
					itsTabbedPane.addTab(itsActualFidFileName,aInnerPanel);
				}
				itsTablesList.add(itsScanTable);
				itsSelFileNameList.add(aFileName);
				aTabbedPanesNo++;
				
			}
			// One select-all flag per tab, all false at the start.
			itsIsSelectAll = new boolean[itsTabbedPane.getTabCount()];
			for (int i = 0; i < itsTabbedPane.getTabCount(); i++) 
			{
				itsIsSelectAll[i] = false;
			}
			aMainPanel.add(itsTabbedPane,BorderLayout.CENTER);
		}
		else{
			// Single-file mode: rows come straight from itsScanDataMap, keyed by scan number.
			createTable(createRowVector());
			aScrollPane = new JScrollPane(itsScanTable);
			itsScanTable.setRowSelectionAllowed(true);
			itsScanTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			itsScanTable.setColumnSelectionAllowed(false);
			aMainPanel.add(aScrollPane,BorderLayout.CENTER);
			itsTablesList.add(itsScanTable);
		}
		// Creating this panel replaces itsLoadScanButton, so the default button is set only after
		// it.
		aMainPanel.add(createOKCancelButtonPanel(), BorderLayout.SOUTH);
		
		getContentPane().add(aMainPanel);
		// Pressing Enter triggers Load.
		getRootPane().setDefaultButton(itsLoadScanButton);
	}

	/**
	 * Builds a table for the given rows and stores it in itsScanTable. It installs the precursor
	 * m/z editor (type 2, float) and the charge state editor (type 1, integer), then sets up
	 * sortable headers or radio-button rendering, depending on the case.
	 */
	private void createTable(Vector theRowDataVector) 
	{
		Vector aColumnNameVector = createColumnNameVector();
		Vector aRowDataVector = theRowDataVector;
		// the editable columns get their editors again whenever the model is replaced
		itsScanTable = new JTable(new MyTableModel(new Vector(), aColumnNameVector))
		{
			@Override
			public void setModel(TableModel dataModel) 
			{
				// JTable rebuilds its columns from every new model, which drops editors set on the
				// old columns; the lines below put them back in the profile case.
				super.setModel(dataModel);
				if (!isGlycoPeptideCase && !isStructNodeSel) 
				{
					getColumnModel().getColumn(2).setCellEditor(new InputTableCellEditor(2));
					getColumnModel().getColumn(4).setCellEditor(new InputTableCellEditor(1));
				}
			}
		};
		((PDefaultTableModel)itsScanTable.getModel()).setModel(aRowDataVector);
		// These assignments run in every layout, unlike the override above, which acts only in the
		// profile case.
		itsScanTable.getColumnModel().getColumn(EDITABLE_PRECURSOR_ION_COL_INDEX).setCellEditor(new InputTableCellEditor(2));
		itsScanTable.getColumnModel().getColumn(EDITABLE_CHARGE_STATE_COL_INDEX).setCellEditor(new InputTableCellEditor(1));
		if(isGlycoPeptideCase || isStructNodeSel)
		{
			createTableForGlycoPeptideCase(itsScanTable);
		}
		setTableHeaderProperties(itsScanTable);
	}

	/**
	 * Returns nine names in the profile case and seven otherwise. The order fixes every column
	 * index used elsewhere, such as 2 for precursor m/z and the last column (8 or 6) for the
	 * selection control.
	 */
	private Vector createColumnNameVector()
	{
		Vector aColNameVector = new Vector();
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
		//Charge states from file and editable default charge state
		if(!isStructNodeSel && !isGlycoPeptideCase){
			aColNameVector.add(MenuBundle.getValue("CHARGE_ST_FROM_FILE"));
			aColNameVector.add(MenuBundle.getValue("CHARGE_ST_DEFAULT"));
		}else{
			aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));
		}
		if(!isStructNodeSel && !isGlycoPeptideCase){
			aColNameVector.add(MenuBundle.getValue("RETENTION_TIME"));
		}
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_BASE_PEAK_INTENSITY"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_TOTAL_ION_CURRENT"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM"));

		return aColNameVector;
	}

	/**
	 * Table model whose editability and sorting follow the layout flags of the enclosing dialog.
	 */
	class MyTableModel extends PDefaultTableModel
	{ 
		public MyTableModel(Vector theRowData, Vector theColVector) 
		{
			super(theRowData,theColVector);
		}
		
		/**
		 * Takes each column's class from the value in row 0, so sorting and default renderers
		 * follow the type actually stored; for example, the Boolean in the selection column gives
		 * a checkbox. A null cell yields null.
		 */
		public Class getColumnClass(int c) 
		{
			if(getValueAt(0, c) != null){
				return getValueAt(0, c).getClass();
			}
			else{
				return null;
			}
		}

		/**
		 * In the profile case, scan number, MS level, charge states from file and retention time
		 * (columns 0, 1, 3 and 5) are read-only and every other column is editable. In the other
		 * layout only column 4 is editable.
		 */
		public boolean isCellEditable(int row, int col) 
		{
			if(!isGlycoPeptideCase && !isStructNodeSel){
				if (col == 0 || col == 1 || col == 3 || col == 5)
				{
					return false;
				} else
				{
					return true;
				}
			}
			else {
				if (col==4) {
					return true;
				}
				else{
					return false;
				}
			}

		}
		
		/**
		 * Commits any pending edit on the current tab before sorting, so the typed value moves
		 * with its row. In single-file mode itsTabbedPane is null, and the resulting exception is
		 * swallowed by the catch. Sorting happens only in the profile case and never on column 3;
		 * the column index is returned either way.
		 */
		public int sortColumn(int theCol)
		{ 
			try{
				int aSelIndex = itsTabbedPane.getSelectedIndex();
				if(!itsTablesList.isEmpty())
				{
					JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
					if(aScanTable != null)
					{
						updateCellEditedValue_IfAny(aScanTable);
					}
				}
			}
			catch(Exception theE)
			{
				//ignored, e.g. when there is no tabbed pane
			}
			if(!isGlycoPeptideCase && !isStructNodeSel && theCol != 3)
			{
				setHeaderProperties(theCol);
				getRowComparator().setFromScanDlg(false);
				getRowComparator().setItsIsLoadMZMLScanDialog(true);
				sort(theCol, theCol);
				return theCol;
			}
			else{
				return theCol;
			}			
		}
	}
	
	/**
	 * Ticks every row of the current tab in multi-file mode, or of itsScanTable otherwise, and
	 * records the tab's select-all flag. Rows filtered out by MS level are not in the model, so
	 * they remain unticked.
	 */
	private void selectAll() {
		if (itsIsMultipleFileUpload)
		{
			int aSelIndex = itsTabbedPane.getSelectedIndex();
			itsIsSelectAll[aSelIndex] = true;
			JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
			
			PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
			Vector aRowVector = aModel.getDataVector();
			for (int i = 0; i < aRowVector.size(); i++) 
			{
				aScanTable.getModel().setValueAt(new Boolean(true), i, SELECTION_COL_NO);
			}
		}
		else
		{
			PDefaultTableModel aModel = (PDefaultTableModel)itsScanTable.getModel();
			Vector aRowVector = aModel.getDataVector();
			for (int i = 0; i < aRowVector.size(); i++) 
			{
				itsScanTable.getModel().setValueAt(new Boolean(true), i, SELECTION_COL_NO);
			}
		}
	}

	/**
	 * Mirror of selectAll: unticks every row in the model and clears the tab's flag.
	 */
	private void clearAll() {
		if (itsIsMultipleFileUpload)
		{
			int aSelIndex = itsTabbedPane.getSelectedIndex();
			itsIsSelectAll[aSelIndex] = false;
			JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
			
			PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
			Vector aRowVector = aModel.getDataVector();
			for (int i = 0; i < aRowVector.size(); i++) 
			{
				aScanTable.getModel().setValueAt(new Boolean(false), i, SELECTION_COL_NO);
			}
		}
		else
		{
			PDefaultTableModel aModel = (PDefaultTableModel)itsScanTable.getModel();
			Vector aRowVector = aModel.getDataVector();
			for (int i = 0; i < aRowVector.size(); i++) 
			{
				itsScanTable.getModel().setValueAt(new Boolean(false), i, SELECTION_COL_NO);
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
	 * Single-file selection pass. In the profile case it walks the ticked rows, writes the edited
	 * default charge and precursor m/z into each ScanData, and collects the scan numbers together
	 * with their parent scans. In the other layout it takes the first row whose radio button is
	 * selected and then closes the dialog itself. The result is ascending and free of duplicates
	 * because it comes from a TreeSet.
	 */
	public ArrayList getSelectedScanNumberList(){
		itsSelectedScanDataObjList = new ArrayList();
		Set aTreeSet= new TreeSet();
		if(!isGlycoPeptideCase && !isStructNodeSel){
			updateCellEditedValue_IfAny(itsScanTable); //for last modified table value
			for(int i = 0; i < ((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size(); i++){
				// Rows are looked up through the text in column 0, turned into an Integer key, so
				// itsScanDataMap must be keyed by Integer scan numbers.
				if (itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim().equals("true"))
				{
					Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
					ScanData aScanData = (ScanData)itsScanDataMap.get(aSelectedScanNo);				
					String aDefChargeState = itsScanTable.getModel().getValueAt(i, 4).toString();
					
					if (aDefChargeState.trim().length() > 0) 
					{
						aScanData.setDefaultChargeState(Integer.parseInt(aDefChargeState));
						// A default of zero or less fails the whole pass: the flag is cleared and
						// an empty list is returned, which actions turns into an error message.
						if (Integer.parseInt(aDefChargeState) <= 0) {
							isProfile_ChargeState_Validated = false;
							return new ArrayList();
						}
						else 
						{
							// The typed default is added as text to the charge list unless it is
							// already there. For example, list [2, 3] with default 4 becomes [2,
							// 3, 4], and default 3 leaves it as it is. A null list becomes a
							// one-item list.
							if(aScanData.getChargeStateList() == null){
								List aList = new ArrayList();
								aList.add(aDefChargeState+"");
								aScanData.setChargeStateList(aList);
							}
							else if(!aScanData.getChargeStateList().contains(aDefChargeState+"")){
								aScanData.getChargeStateList().add(aDefChargeState+"");
							}
						}
					}
					
					//editable precursor ion
					String aPrecIonMz = itsScanTable.getModel().getValueAt(i, 2).toString();
					if (aPrecIonMz.trim().length() > 0) 
					{
						// Any precursor m/z below MYZ_MIN (160), such as 120.5, fails the pass; a
						// blank cell leaves the stored value untouched.
						if (Double.parseDouble(aPrecIonMz) < MYZ_MIN) {
							isProfilePrecIon_ChargeState_Validated = false;
							return new ArrayList();
						}
						else{
							aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
						}
					}
					
					// TreeSet to store MS1 <> MS2 relationship
					if(aScanData.getParentSpecID() == 0){
						aTreeSet.add(aSelectedScanNo);
					}
					else{
						// A parent ID of 0 means the scan has no parent here. Otherwise the parent
						// scan is added as well, so that it is loaded together with the child. For
						// example, scans 12 and 13 that both have parent 10 give [10, 12, 13].
						aTreeSet.add(new Integer(aScanData.getParentSpecID()));
						aTreeSet.add(aSelectedScanNo);
						
					}
				}
			}
		}
		else{
			int i;
			for(i=0; i < ((PDefaultTableModel)itsScanTable.getModel()).getRowCount() ; i++){
				// Column 6 holds the row's JRadioButton. RadioButtonRenderer keeps its selected
				// state in step with the table's row selection, so the first selected button found
				// is the chosen scan.
				JRadioButton aRBObj = (JRadioButton)((PDefaultTableModel)itsScanTable.getModel()).getValueAt(i, 6);
				if(aRBObj.isSelected())
				{
					Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
					ScanData aScanData = (ScanData)itsScanDataMap.get(aSelectedScanNo);
					if(aScanData.getParentSpecID() == 0){
						aTreeSet.add(aSelectedScanNo);
					}
					else{
						aTreeSet.add(new Integer(aScanData.getParentSpecID()));
						aTreeSet.add(aSelectedScanNo);

					}
					break;
				}
			}

			// Reaching the end of the loop means no radio button was selected. Otherwise the
			// dialog marks itself as loaded and closes here, before the checks in actions run.
			if(i == ((PDefaultTableModel)itsScanTable.getModel()).getRowCount()){
				JOptionPane.showMessageDialog(this, "Please select at least one new scan.", 
						"Load Scan", JOptionPane.ERROR_MESSAGE);
			}
			else{
				isLoadScan = true;
				dispose();
			}
		}

		// In the radio layout the set holds at most the chosen scan and its parent.
		itsSelectedScanDataObjList = new ArrayList(aTreeSet);
		return itsSelectedScanDataObjList;
	}


	public ArrayList getSelectedScanDataObjList() {
		return itsSelectedScanDataObjList;
	}

	/**
	 * Multi-file selection pass over every tab in order. For each table it commits any pending
	 * edit, validates the ticked rows and writes their edits into their ScanData, and collects
	 * scan numbers with their parents. It then drops scans already loaded for that file and, if
	 * any remain, records a one-entry map from the tab's file path to the list. The path comes
	 * from theScanFilePathList at the tab's index, so that list must follow the key order of the
	 * scan data map. The pass also leaves itsScanTable pointing at the last table.
	 */
	public ArrayList getMultiFileSelScanNumberList()
	{
		itsSelectedScanDataObjList = new ArrayList();
		itsNewSelFileNameList = new ArrayList();
		// Recreated on each pass, so only files that have new scans carry range parameters to the
		// parser.
		itsFilePathLoadScansSpecifyRangeParamsMap = new LinkedHashMap();
		for (int aTableCount=0;aTableCount < itsTablesList.size() ; aTableCount++)
		{
			Set aTreeSet = new TreeSet();
			Map aMap = new HashMap();
			itsScanTable = (JTable) itsTablesList.get(aTableCount);
			updateCellEditedValue_IfAny(itsScanTable); //for last modified table value
			String aSelFileName = (String) itsSelFileNameList.get(aTableCount);
			Map aScanDataObjMap = (Map) itsScanDataMap.get(aSelFileName);
			String aTempFileName = aSelFileName;
			if(!itsActualFidFileName.equals(""))
			{
				aTempFileName = itsActualFidFileName;
			}
			itsAlreadySelScanNoList = (List) itsAlreadyLoadedScanNoListMap.get(aTempFileName);
			for(int i=0; i < ((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size() ; i++)
			{
				boolean isSelected = false;
				if(!isGlycoPeptideCase && !isStructNodeSel){
					// Profile layout: the tick in the selection column decides whether the row is
					// selected.
					isSelected = itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim().equals("true");
				}
				else{
					// Radio layout: column 6 holds the JRadioButton.
					isSelected = ((JRadioButton)itsScanTable.getModel().getValueAt(i, 6)).isSelected();
				}
				if(isSelected) 
				{ 	
					Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());					
					// The row is looked up in this file's own scan map, keyed by Integer scan
					// number.
					ScanData aScanData = (ScanData)aScanDataObjMap.get(aSelectedScanNo);
					// Edited cells are read and validated only in the profile case.
					if(!isGlycoPeptideCase && !isStructNodeSel){
						String aDefChargeState = itsScanTable.getModel().getValueAt(i, 4).toString();
						if (aDefChargeState.trim().length() > 0) 
						{
							// A default of zero or less fails the whole pass with an empty list;
							// actions reports it.
							if (Integer.parseInt(aDefChargeState) <= 0) {
								isProfile_ChargeState_Validated = false;
								return new ArrayList();
							}
							else{
								aScanData.setDefaultChargeState(Integer.parseInt(aDefChargeState));
								if(aScanData.getChargeStateList() == null)
								{
									List aList = new ArrayList();
									aList.add(aDefChargeState+"");
									aScanData.setChargeStateList(aList);
								}
								else if (itsScanFileType == 1 && 
										!aScanData.getChargeStateList().contains(aDefChargeState)) 
								{
									aScanData.getChargeStateList().add(aDefChargeState+"");
								}
								else if(itsScanFileType == 2){
									Set aTrSet = new TreeSet();
									for (Iterator aChargeIt = aScanData.getChargeStateList().iterator(); aChargeIt.hasNext();)
									{
										aTrSet.add(new Integer(aChargeIt.next().toString().trim()));
									}
									aTrSet.add(new Integer(aDefChargeState));
									List aTempListOfCState = new ArrayList();
									aTempListOfCState.addAll(aTrSet);
									aScanData.setChargeStateList(aTempListOfCState);
								}
							}
						}
						String aPrecIonMz = itsScanTable.getModel().getValueAt(i, 2).toString();
						if (aPrecIonMz.trim().length() > 0) 
						{
							// A value below MYZ_MIN fails the pass; a valid value replaces the
							// stored precursor m/z.
							if (Double.parseDouble(aPrecIonMz) < MYZ_MIN) {
								isProfilePrecIon_ChargeState_Validated = false;
								return new ArrayList();
							}
							else{
								aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
							}
						}
						else
						{
							//if Empty Set No Precursor Ion Value
							aScanData.setPrecursorMZ(0);
						}
					}
					if(aScanData.getParentSpecID() == 0)
					{
						aTreeSet.add(aSelectedScanNo);
					}
					else
					{
						aTreeSet.add(new Integer(aScanData.getParentSpecID()));
						aTreeSet.add(aSelectedScanNo);
					}
				}
			}
			//Removing the existing scan nos
			if (itsAlreadySelScanNoList != null)
			{
				// Already loaded scan numbers are removed, parents included. For example, picks
				// {10, 12, 13} with scan 10 already loaded leave [12, 13]. If every pick was
				// already loaded the set is empty and the file is skipped.
				aTreeSet.removeAll(itsAlreadySelScanNoList);
			}
			// Selected parent ions and their children, mapped to their file path
			if(!aTreeSet.isEmpty())
			{
				aMap.put((String)itsScanFilePathList.get(aTableCount), new ArrayList(aTreeSet)); 
				itsSelectedScanDataObjList.add(aMap);
				itsNewSelFileNameList.add(aSelFileName);
				//Add parameters for Specify Range 
				//Exclude for Structure and GlycoPeptide Case
				if (!isStructNodeSel && !isGlycoPeptideCase)
				{
					// This file's path gets the range parameters from its tab's slot, which may be
					// null when Specify Range was never confirmed for that tab.
					itsFilePathLoadScansSpecifyRangeParamsMap.put((String)itsScanFilePathList.get(aTableCount), 
							itsLoadScansSpecifyRangeParamsArray[aTableCount]);
				}
			}
		}
		return itsSelectedScanDataObjList;
	}


	/**
	 * Parses the selected scans of each file.
	 * @return the scans that could not be loaded, keyed by file name
	 * @throws Exception when parsing is stopped
	 */
	public Map getMultiFileSelScanDataMap(SGProgressBarDlg theSGProgressBarDlg) throws Exception
	{
		// Captured once and compared below against the tree's LCMS analysis node.
		DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
		Map aSelectedScanDataMap = new HashMap();
		List aProfileListFromParser = new ArrayList();
		Map aErrorScanMap = new LinkedHashMap();
		boolean isAnyProfileAlreadyLoaded = false;
		boolean aIsProfileCase = false;
		itsToBeAddedInTreeProfileNoListsList = null;
		if(!isGlycoPeptideCase && !isStructNodeSel)
		{
			aIsProfileCase = true;
		}

		// The pre-check runs in the profile case, or when the selected node is of the LCMS
		// analysis type or is the LCMS analysis node. This method needs the last Load to have
		// filled itsSelectedScanDataObjList and itsNewSelFileNameList, which it reads by the same
		// index.
		if ((aIsProfileCase) || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()
			instanceof LCMSDataAnalysisTreeNode || 
			aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
			.getLCMSDataAnalysisTreeNode()))
		{
			//Check for Any Already Loaded Profile
			List aAlreadySelectedScanNoList = null;
			// A file whose already-loaded list is null also counts as loaded. The tree list is
			// therefore created up front only when every selected file has an empty, non-null
			// already-loaded list.
			for(int i = 0; i < itsSelectedScanDataObjList.size(); i++)
			{
				String aSelFileName = (String) itsNewSelFileNameList.get(i);
				aAlreadySelectedScanNoList = (List) itsAlreadyLoadedScanNoListMap.get(aSelFileName);
				//For FID and BAF
				if ((itsFileType.indexOf(MenuBundle.getValue("FID")) != -1) && 
						aAlreadySelectedScanNoList == null) 
				{
					// For FID input the lookup falls back to the title of the tab at the same
					// index.
					aAlreadySelectedScanNoList = (List) itsAlreadyLoadedScanNoListMap
					.get(itsTabbedPane.getTitleAt(i));
				}
				if(aAlreadySelectedScanNoList == null || aAlreadySelectedScanNoList.size() > 0)
				{
					isAnyProfileAlreadyLoaded = true;
					break;
				}
			}
			// itsToBeAddedInTreeProfileNoListsList stays null unless no selected file has loaded
			// profiles or an LCMS node gets profiles added. getToBeAddedInTreeProfileNoListsList
			// callers must handle null.
			if(!isAnyProfileAlreadyLoaded)
			{
				itsToBeAddedInTreeProfileNoListsList = new ArrayList();
			}
		}
		for(int i = 0; i < itsSelectedScanDataObjList.size(); i++)
		{
			//Getting the Scan Data Map
			String aSelFileName = (String) itsNewSelFileNameList.get(i);
			// This file's scan map, which is passed to the parser.
			aSelectedScanDataMap = (Map) itsScanDataMap.get(aSelFileName);
			//Getting the Mapping
			Map aMap = (Map)itsSelectedScanDataObjList.get(i);
			// Maps emptied by the cap trimming in actions have no key and are skipped.
			if(aMap.keySet().iterator().hasNext()) 
			{
				itsScanFilePath=(String) aMap.keySet().iterator().next();
				ArrayList aScanNoList = (ArrayList)aMap.get(itsScanFilePath);
				String aTempFileName = aSelFileName;	
				//For FID and BAF
				boolean isPeakListExists = false;
				// With an FID file, the FID name is passed to the parser in place of the file
				// name. The FID path is rewritten to the pdata\1 folder beside it, so run\fid
				// becomes run\pdata\1, and whether that folder exists is recorded.
				if(!itsActualFidFileName.equals(""))
				{
					aTempFileName = itsActualFidFileName;
					//Check for peak.list
					itsFidFilePath = itsFidFilePath.substring(0,itsFidFilePath
							.lastIndexOf("\\")+1)+"pdata\\1"; //For peak.list
					//Checking peak.list 
					if(new File(itsFidFilePath).exists()) 
					{
						isPeakListExists = true;
					}
				}
				boolean aStructNodeSel = false;
				boolean aGlycoPepNodeSel = false;
				// The selected node's type sets the parser flags and the stream mode below; a
				// RuntimeException while reading the selection leaves the structure flag false.
				try {
					if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
						aStructNodeSel = true;
					}
					if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
						aGlycoPepNodeSel = true;
					}
				} catch (RuntimeException anExcep) {
					aStructNodeSel = false;
				}
				// The parser receives the file path, its scan numbers, the progress dialog, the
				// file's scan map, the name to use, the profile module, the range parameters for
				// this path (null when none were stored) and the two node flags.
				LoadScanMZMLParser aMZMLParser = new LoadScanMZMLParser(itsScanFilePath, aScanNoList, theSGProgressBarDlg, 
						aSelectedScanDataMap, aTempFileName, itsProfileModule, 
						(LoadScansSpecifyRangeParams) itsFilePathLoadScansSpecifyRangeParamsMap.get(itsScanFilePath), 
						aStructNodeSel, aGlycoPepNodeSel);
				boolean aIsProfileNoListToPopulate = false;
				//Open stream for parsing
				if(aStructNodeSel) 
				{
					// A details stream is opened for each file, with a mode number chosen by node
					// type, and closed right after parse. Each open is therefore matched by a
					// close before the next file starts.
					Utility.openProfileDetailsStream(aSelFileName, 3);
				} else if(aGlycoPepNodeSel) {
					Utility.openProfileDetailsStream(aSelFileName, 5);
				}
				else 
				{
					Utility.openProfileDetailsStream(aSelFileName, 19);
				}
				// The structure or glycopeptide number of the selected node, or -1 for any other
				// node, is passed to parse.
				int selectedNodeNumber = -1 ; 
				if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) 
				{
					selectedNodeNumber = ((StructureTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
				} 
				else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) 
				{
					selectedNodeNumber = ((GlycopeptideTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();
				}
				List aErrorScanList = aMZMLParser.parse(aIsProfileNoListToPopulate, selectedNodeNumber);
				//close stream after parsing
				Utility.closeProfileDetailsStream();
					
				// Profile numbers the parser added for this file.
				List aTempProfileNoList = aMZMLParser.getSuccessfullyAddedProfileNoList();
				// By operator precedence this is (profile case && nothing preloaded && some
				// profiles added) || LCMS node selected || the LCMS node itself. In the LCMS
				// branches the list is created here when still null.
				if (aIsProfileCase && !isAnyProfileAlreadyLoaded && aTempProfileNoList.size() > 0 || 
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()
						instanceof LCMSDataAnalysisTreeNode || 
						aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
						.getLCMSDataAnalysisTreeNode())) 
				{
					// Created here when still null, so that parses under an LCMS node can add
					// their lists even when the pre-check left the list null.
					if (itsToBeAddedInTreeProfileNoListsList == null)
					{
						itsToBeAddedInTreeProfileNoListsList = new ArrayList();
					}
					itsToBeAddedInTreeProfileNoListsList.add(aTempProfileNoList);
				}
				// The stop check comes after this file's profile numbers were recorded, so
				// getToBeAddedInTreeProfileNoListsList still returns the files parsed so far.
				if(theSGProgressBarDlg.getOption() == 2) {
					isParsingStopped = true;
					throw new Exception("Stopped while Parsing...");
				}
				
				// Failed scan lists are kept per file name in selection order. Files without
				// failures are left out, so an empty map means every chosen scan loaded.
				if(aErrorScanList != null && !aErrorScanList.isEmpty())
				{
					aErrorScanMap.put(aSelFileName, aErrorScanList);
				}
			}
		}
		// The FID name and path are cleared so that later calls use plain file names.
		itsActualFidFileName = "";
		itsFidFilePath = "";
		return aErrorScanMap;
	}

	public List getToBeAddedInTreeProfileNoListsList()
	{
		return itsToBeAddedInTreeProfileNoListsList;
	}

	/**
	 * Get selected scan data map (always empty)
	 * @throws Exception 
	 */
	public Map getSelectedScanDataMap(SGProgressBarDlg theSGProgressBarDlg) throws Exception {
		Map aSelectedScanDataMap = new HashMap();
		return aSelectedScanDataMap;
	}

	/**
	 * Builds the single-file rows from itsScanDataMap. Each row holds text for the scan number,
	 * the MS level and the precursor m/z (blank when zero or less), then the charge list text. The
	 * profile case adds the default charge and retention time. Next come intensity and ion
	 * current, and finally a Boolean tick or a JRadioButton. Rows are kept only if they pass the
	 * MS level filter.
	 */
	private Vector createRowVector() 
	{
		Vector aRowDataVector = new Vector();
		Iterator aIterator = itsScanDataMap.keySet().iterator();
		while(aIterator.hasNext())
		{
			Vector aRowVector = new Vector();
			// The key is turned into an Integer through its text, and the lookup below uses that
			// Integer, so the map needs Integer keys.
			Integer aScanNo = new Integer(aIterator.next().toString());
			ScanData aScanData = (ScanData)itsScanDataMap.get(aScanNo);
			aRowVector.add(aScanNo+"");

			if (aScanData.getMSLevel() > 0) 
			{
				aRowVector.add(new Integer(aScanData.getMSLevel()) + "");
			} else 
			{
				aRowVector.add("");
			}
			if (aScanData.getPrecursorMZ() > 0.0)
			{
				aRowVector.add(new Double(aScanData.getPrecursorMZ()).toString());
			} else 
			{
				aRowVector.add("");
			}
			if(aScanData.getChargeStateList()!=null){
				String aChargeListString = aScanData.getChargeStateList().toString().trim();
				// The list text is stripped of its brackets: [2, 3] becomes 2, 3, and an empty
				// list becomes an empty string.
				aChargeListString = aChargeListString.substring(1, aChargeListString.length()-1);
				aRowVector.add(aChargeListString);
				if(!isGlycoPeptideCase && !isStructNodeSel){
					//default charge state
					if(!aScanData.getChargeStateList().isEmpty()){ 
						// The default charge is shown only when the charge list has entries;
						// otherwise the cell is left blank.
						aRowVector.add(aScanData.getDefaultChargeState()+"");
					}
					else{ // else blank
						aRowVector.add("");
					}
				}
			}
			else{ //add blank
				aRowVector.add("");
				if(!isGlycoPeptideCase && !isStructNodeSel){
					aRowVector.add("");
				}
			}
			if(!isGlycoPeptideCase && !isStructNodeSel){
				aRowVector.add(aScanData.getRetentionTime());
			}
			aRowVector.add(aScanData.getBasePeakIntensity());
			aRowVector.add(aScanData.getTotalIonCurrent());
			if(!isGlycoPeptideCase && !isStructNodeSel){
				// Scans found in itsAlreadySelScanNoList start ticked.
				if (itsAlreadySelScanNoList.contains(aScanNo)) 
				{
					aRowVector.add(new Boolean(true));
				} else
				{
					aRowVector.add(new Boolean(false));
				}
			}else{ 
				// Each row gets its own radio button, added to the shared group so that the choice
				// is exclusive across rows; buttons from earlier rebuilds stay in the group.
				itsRadioButton = new JRadioButton();
				itsRadioButton.setBackground(Color.white);
				itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
				itsRadioButton.addActionListener(new RadioButtonListener());
				aRowVector.add(itsRadioButton);
				itsRadioButtonGroup.add(itsRadioButton);
			}
				
			// Show-only keeps rows whose MS level equals itsMSType; with level 2, for example, an
			// MS1 row is left out. Show-all keeps every row.
			if (itsShowOnlyRadioButton.isSelected()) 
			{
				if (aScanData.getMSLevel() == itsMSType) {
					aRowDataVector.add(aRowVector);
				}
			} else 
			{
				aRowDataVector.add(aRowVector);
			}
		}
		return aRowDataVector;
	}

	/**
	 * Multi-file version of the row builder. In the profile case each row carries twelve values:
	 * the nine shown columns, plus hidden copies of precursor m/z (9), the charge list text (10)
	 * and the default charge (11) that Reset writes back. In the other layout the seven values end
	 * in a radio button, preselected when the scan is already loaded. A null already-loaded list
	 * means nothing is ticked or preselected.
	 */
	private Vector createRowVector(Map theScanDataMap, List theAlreadySelScanNoList) 
	{
		Vector aRowDataVector = new Vector();
		Iterator aIterator = theScanDataMap.keySet().iterator();
		while(aIterator.hasNext())
		{
			Vector aRowVector = new Vector();
			Integer aScanNo = new Integer(aIterator.next().toString());
			ScanData aScanData = (ScanData)theScanDataMap.get(aScanNo);
			// The first four or five cells follow the same rules as the single-file builder.
			aRowVector.add(aScanNo+"");

			if (aScanData.getMSLevel() > 0) 
			{
				aRowVector.add(new Integer(aScanData.getMSLevel()) + "");
			} else 
			{
				aRowVector.add("");
			}
			if (aScanData.getPrecursorMZ() > 0.0)
			{
				aRowVector.add(new Double(aScanData.getPrecursorMZ()).toString());
			} else 
			{
				aRowVector.add("");
			}
			if(aScanData.getChargeStateList()!=null){
				String aChargeListString = aScanData.getChargeStateList().toString().trim();
				aChargeListString = aChargeListString.substring(1, aChargeListString.length()-1);
				aRowVector.add(aChargeListString);
				if(!isGlycoPeptideCase && !isStructNodeSel){
					//default charge state
					if(!aScanData.getChargeStateList().isEmpty()){ 
						aRowVector.add(aScanData.getDefaultChargeState()+"");
					}
					else{ // else blank
						aRowVector.add("");
					}
				}

			}
			else{ //add blank
				aRowVector.add("");
				if(!isGlycoPeptideCase && !isStructNodeSel){
					aRowVector.add("");
				}
			}
			if(!isGlycoPeptideCase && !isStructNodeSel){
				if(!isStructNodeSel && !isGlycoPeptideCase){
					aRowVector.add(aScanData.getRetentionTime()); // Added For Retention Time
				}
				aRowVector.add(aScanData.getBasePeakIntensity());
				aRowVector.add(aScanData.getTotalIonCurrent());
				// A scan already loaded for this file starts ticked.
				if (theAlreadySelScanNoList != null && theAlreadySelScanNoList
						.contains(aScanNo)) 
				{
					aRowVector.add(new Boolean(true));
				} else
				{
					aRowVector.add(new Boolean(false));
				}
				//hidden copies of the original precursor ion and charge states, used by reset
				if (aScanData.getPrecursorMZ() > 0.0) 
				{
					aRowVector.add(new Double(aScanData.getPrecursorMZ()).toString());
				} 
				else 
				{
					aRowVector.add("");
				}
				if(aScanData.getChargeStateList()!=null){
					String aChargeListString = aScanData.getChargeStateList().toString().trim();
					aChargeListString = aChargeListString.substring(1, aChargeListString.length()-1);
					aRowVector.add(aChargeListString);
					//default charge state
					if(!aScanData.getChargeStateList().isEmpty()){ 
						// Stored here as a number, not text; resetTableModel reads it back through
						// toString.
						aRowVector.add(aScanData.getDefaultChargeState());
					}
					else{ // else blank
						aRowVector.add("");
					}
				}
				else{ //add blank
					aRowVector.add("");
					aRowVector.add("");
				}
			}
			else{
				itsRadioButton = new JRadioButton();
				itsRadioButton.setBackground(Color.white);
				itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
				itsRadioButton.addActionListener(new RadioButtonListener());
				// ButtonGroup.add clears a newly added button that is already selected when the
				// group has a selection, so among the preselected rows only the first one added
				// stays selected.
				if(theAlreadySelScanNoList != null && theAlreadySelScanNoList.contains(aScanNo)){
					itsRadioButton.setSelected(true);
				}
				else{
					itsRadioButton.setSelected(false);
				}
				aRowVector.add(aScanData.getBasePeakIntensity());
				aRowVector.add(aScanData.getTotalIonCurrent());
				aRowVector.add(itsRadioButton);
				itsRadioButtonGroup.add(itsRadioButton);
			}
			// The same MS level filter as in the single-file builder.
			if (itsShowOnlyRadioButton.isSelected()) 
			{
				if (aScanData.getMSLevel() == itsMSType) 
				{
					aRowDataVector.add(aRowVector);
				}
			} else 
			{
				aRowDataVector.add(aRowVector);
			}
		}
		return aRowDataVector;
	}

	/**
	 * Returns true as soon as any row of any tab in multi-file mode, or of itsScanTable otherwise,
	 * has a ticked selection cell. actions calls it only in the profile case.
	 */
	private boolean isCheckboxesSelcted(){

		boolean isChekBoxesSelected = false ;
		if (itsIsMultipleFileUpload) 
		{
			for (int aSelIndex = 0; aSelIndex < itsTablesList.size(); aSelIndex++) 
			{
				JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
				for(int i = 0; i < ((PDefaultTableModel)aScanTable.getModel())
						.getDataVector().size(); i++){
					if (aScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim().equals("true"))
					{
						return true;
					}
				}
			}
		}
		else{
			for(int i=0; i < ((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size();
			i++)
			{
				if (itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim().equals("true"))
				{
					return true;
				}
			}
		}
		return isChekBoxesSelected;
	}

	/**
	 * Same search for the radio layout, testing the JRadioButton in column 6; it also handles the
	 * checkbox layout, though actions calls it only for the radio layout.
	 */
	private boolean isRadioBttnSel() 
	{
		boolean isRadioBttnSel = false ;
		if (itsIsMultipleFileUpload) 
		{
			for (int aSelIndex = 0; aSelIndex < itsTablesList.size(); aSelIndex++) 
			{
				JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
				for(int i = 0; i < ((PDefaultTableModel)aScanTable.getModel())
						.getDataVector().size(); i++){
					if(!isGlycoPeptideCase && !isStructNodeSel){
						if (aScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim().equals("true"))
						{
							return true;
						}
					}
					else{
						if(((JRadioButton)aScanTable.getModel().getValueAt(i, 6)).isSelected()) 
						{
							return true;
						}
					}
				}
			}
		}
		else{
			for(int i=0; i < ((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size();
			i++)
			{
				if(!isGlycoPeptideCase && !isStructNodeSel){
					if (itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim().equals("true"))
					{
						return true;
					}

				}
				else{
					if(((JRadioButton)itsScanTable.getModel().getValueAt(i, 6)).isSelected())
					{
						return true;
					}
				}
			}
		}
		return isRadioBttnSel;
	}

	/**
	 * Prepares a table for the radio layout. It repaints on mouse press, mouse drag and key
	 * events, so RadioButtonRenderer redraws the buttons against the new row selection. It also
	 * forbids moving columns and puts the radio editor and renderer on the spectrum column.
	 * Returns the same table.
	 */
	private JTable createTableForGlycoPeptideCase(JTable theTable) {
		JTable aGlycoPeptideTable = theTable;
		aGlycoPeptideTable.addMouseListener(new MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent theMouseEvent) {
				repaint();
			}
		});

		aGlycoPeptideTable.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(java.awt.event.MouseEvent theMouseEvent) {
				repaint();
			}
		});

		aGlycoPeptideTable.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				repaint();
			}
			public void keyPressed(KeyEvent e) {
				repaint();
			}
		});

		aGlycoPeptideTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		aGlycoPeptideTable.getTableHeader().setReorderingAllowed(false);
		// The column is found by its header text, so that name must be unique among the headers.
		aGlycoPeptideTable.getColumn(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM"))
				.setCellEditor(new RadioButtonEditor(new JCheckBox()));
		aGlycoPeptideTable.getColumn(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM"))
				.setCellRenderer(new RadioButtonRenderer());
		return aGlycoPeptideTable;
	}

	public boolean isLoadScan() {
		return isLoadScan;
	}
	public void setIsLoadScan(boolean theIsLoadScan) {
		isLoadScan = theIsLoadScan;
	}

	public boolean isParsingStopped() {
		return isParsingStopped;
	}

	/**
	 * Paints the JRadioButton stored in the cell and sets its selected state from the row
	 * selection: the selected row's button is switched on and every other painted row's button
	 * off. Clicking a row therefore chooses its scan.
	 */
	class RadioButtonRenderer implements TableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, 
				boolean isSelected, boolean hasFocus, int row, int column) 
		{
			// Empty cells render nothing.
			if (value == null)
				return null;
			if (isSelected) {
				((JRadioButton)value).setBackground(table.getSelectionBackground());
				((JRadioButton)value).setSelected(true);
			}
			else {
				((JRadioButton)value).setBackground(Color.white);
				((JRadioButton)value).setSelected(false);
			}
			return ((JRadioButton)value);
		}
	}

	/**
	 * Editor that hands back the cell's own JRadioButton, so a finished edit stores the same
	 * object in the model. The checkbox given to the superclass only serves as its delegate.
	 */
	class RadioButtonEditor extends DefaultCellEditor {	
		private JRadioButton button;

		public RadioButtonEditor(JCheckBox checkBox) {
			super(checkBox);
		}

		public Component getTableCellEditorComponent(JTable table, Object value, 
				boolean isSelected, int row, int column)
		{
			if (value==null)
				return null;

			button = (JRadioButton)value;
			return button;
		}

		public Object getCellEditorValue() {
			return button;
		}
	}

	/**
	 * Repaints the dialog and gives the clicked button the selection background of itsScanTable,
	 * which in multi-file mode is whichever table was last assigned to that field.
	 */
	public class RadioButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent actionEvent){
			repaint();						
			if(itsScanTable != null){
				((JRadioButton)actionEvent.getSource()).setBackground(itsScanTable.getSelectionBackground());
			}
		}
	}

	
	/**
	 * On a tab change, points the shared combo and show-only references at the new tab's pair, so
	 * combo events act on the visible tab. The select-all label is switched only once the flags
	 * array exists, and only in the glycopeptide or structure layout.
	 */
	class LoadScanTabbedPaneListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent changeEvent)
		{
			int aSelectedIndex = ((JTabbedPane)changeEvent.getSource()).getSelectedIndex();
			itsMSTypeCombo = itsMsTypeComboList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
			itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
			itsMSTypeCombo.addActionListener(itsBtnListener);
			
			//Change Select All Button Name
			if(itsIsSelectAll != null && (isGlycoPeptideCase || isStructNodeSel))
			{
				if(itsIsSelectAll[itsTabbedPane.getSelectedIndex()])
				{
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}else
				{
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
			}
		}
	}

	/**
	 * Builds the Apply panel: an m/z field and a charge state field, both starting blank, with
	 * bounds taken from a fresh GlycoPeptideSearchParameters, plus the Apply button. Each label
	 * carries a mnemonic that moves focus to its field. Any exception is printed, and the panel is
	 * returned as far as it was built.
	 */
	private JPanel createTopPanel()
	{
		GlycoPeptideSearchParameters aGSParam = new GlycoPeptideSearchParameters();
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BorderLayout());
		aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("APPLY_PANEL_BORDER_LBL")));
		
		try 
		{
			Dimension aTxtFldDimension = new Dimension(70, 20);
			itsApplyButton = new JButton(MenuBundle.getValue("APPLY_BTN_LABEL"));
			itsApplyButton.setMnemonic(KeyEvent.VK_Y);
			itsApplyButton.addActionListener(itsBtnListener);
			itsApplyButton.setPreferredSize(aTxtFldDimension);
			//Insert integer field for charge state field
			itsChargedStateTextFld = new IntegerField(aGSParam.getChargeStateMin(),
					aGSParam.getChargeStateMin(),Integer.MAX_VALUE,Integer.MAX_VALUE,false);
			itsChargedStateTextFld.setText("");
			itsChargedStateTextFld.setPreferredSize(aTxtFldDimension);
			//Insert floatField for Precursor ion m/z field
			itsPrecursorIonTxtFld = new FloatField(aGSParam.getMYZ_min(),aGSParam.getMYZ_min(),
					aGSParam.getMYZ_max(),aGSParam.getMYZ_max(), 8);
			itsPrecursorIonTxtFld.setText("");
			itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);
			//Insert labels for both fields
			itsPrecsrIonLbl = new JLabel("<HTML>"+MenuBundle.getValue("PARENT_ION_MBYZ_DLG")+":");
			itsPrecsrIonLbl.setDisplayedMnemonic(KeyEvent.VK_M);
			itsPrecsrIonLbl.setLabelFor(itsPrecursorIonTxtFld);
			itsChargeStateLbl = new JLabel(MenuBundle.getValue("CHARGED_STATE")+":");
			itsChargeStateLbl.setDisplayedMnemonic(KeyEvent.VK_G);
			itsChargeStateLbl.setLabelFor(itsChargedStateTextFld);
			
			//Labels and text fields in separate panels
			JPanel aTxtPanel = new JPanel(new GridLayout(1,3));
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
			aPanel.add(aTxtPanel,BorderLayout.WEST);
			
			aPanel.add(Box.createRigidArea(aTxtFldDimension), BorderLayout.CENTER);
		}
		catch (Exception theExc)
		{
			theExc.printStackTrace();
		}
		
		return aPanel;
	}
	
	/**
	 * Apply (false) or Reset (true) on the current tab; it needs itsTabbedPane, so it works only
	 * in multi-file mode. Apply validates the top fields and writes them only into blank cells.
	 * Reset copies the hidden originals in columns 9 to 11 back into columns 2 to 4.
	 */
	private void resetTableModel(boolean isForResetBtn) 
	{
		double aPreIonMz = 0;
		int aCState = 0;
		String aPIMz = "";
		String aChargeState = "";
		if(!isForResetBtn)
		{
			aPIMz = itsPrecursorIonTxtFld.getText();
			aChargeState = itsChargedStateTextFld.getText();
			try{
				// A charge below 1 is refused with a message and focus returns to the field; text
				// that fails to parse is printed and checking goes on.
				if(aChargeState.length()>0 && Integer.parseInt(aChargeState)<1) 
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), 
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsChargedStateTextFld.requestFocus();		
					return;
				}
			}catch (Exception theE) 
			{
				theE.printStackTrace();
			}
			// With both fields blank there is nothing to apply.
			if(aPIMz.length() == 0 && aChargeState.length() == 0)
			{
				return;
			}
			else if((aPIMz.length()>0 && !itsPrecursorIonTxtFld.validateText())){
				return;
			}
			else if(aChargeState.length() > 0 && 
					!itsChargedStateTextFld.validateText()){
				return;
			}
			else{
				if(aPIMz.length() > 0){
					aPreIonMz = Double.parseDouble(aPIMz);
				}
				if(aChargeState.length() > 0)
				{
					aCState = Integer.parseInt(aChargeState);
				}
			}
		}
		int aSelIndex = itsTabbedPane.getSelectedIndex();
		JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
		// Any open editor is committed first, so its text is in the model before the blank test
		// reads the cells.
		updateCellEditedValue_IfAny( aScanTable);
		// Example: with m/z 500 and charge 2 typed, a row with a blank m/z and a blank default
		// gets 500 in column 2 and 2 in columns 3 and 4, while a row showing 812.4 keeps that
		// value.
		for (int aI = 0; aI < aScanTable.getModel().getRowCount(); aI++) 
		{
			if(!isForResetBtn)
			{
				String aDefPreIonMz = aScanTable.getModel().getValueAt(aI, EDITABLE_PRECURSOR_ION_COL_INDEX).toString();
				// An aPreIonMz of 0 means the m/z field was blank, so no m/z cell is filled.
				if ((aDefPreIonMz.trim().length() < 1) && (aPreIonMz != 0))
				{
					aScanTable.getModel().setValueAt(aPIMz+"",aI,EDITABLE_PRECURSOR_ION_COL_INDEX);
				}
				String aDefChargeSt = aScanTable.getModel().getValueAt(aI, EDITABLE_CHARGE_STATE_COL_INDEX).toString();
				if ((aDefChargeSt.trim().length() < 1) && (aCState != 0))
				{
					aScanTable.getModel().setValueAt(aChargeState+"",aI,EDITABLE_CHARGE_STATE_COL_INDEX);
					// The same value also replaces the charges-from-file text in column 3.
					aScanTable.getModel().setValueAt(aChargeState+"",aI,EDITABLE_CHARGE_STATE_COL_INDEX - 1);
				}
			}
			else
			{
				// Reset reads the hidden originals that createRowVector(Map, List) stored past the
				// visible columns.
				String aDefPreIonMz = aScanTable.getModel().getValueAt(aI, 9).toString();
				String aDefChargeStListStr = aScanTable.getModel().getValueAt(aI, 10).toString();
				String aDefChargeSt = aScanTable.getModel().getValueAt(aI, 11).toString();
				aScanTable.getModel().setValueAt(aDefChargeSt,aI,EDITABLE_CHARGE_STATE_COL_INDEX);
				aScanTable.getModel().setValueAt(aDefChargeStListStr,aI,EDITABLE_CHARGE_STATE_COL_INDEX - 1);
				aScanTable.getModel().setValueAt(aDefPreIonMz,aI,EDITABLE_PRECURSOR_ION_COL_INDEX);
			}
		}
		((PDefaultTableModel)aScanTable.getModel()).fireTableDataChanged();
	}

	/**
	 * set default table header properties
	 * @param theTable
	 */
	public void setTableHeaderProperties(JTable theTable)
	{
		//No sorting in the glycopeptide and structure case
		if(!isGlycoPeptideCase && !isStructNodeSel)
		{
			// Column reordering is disabled, so view and model indices stay equal;
			// updateCellEditedValue_IfAny and the fixed column constants rely on this.
			theTable.getTableHeader().setReorderingAllowed(false);
			((PDefaultTableModel)theTable.getModel()).addHeaderListener(theTable.getTableHeader());
			SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)theTable.getModel()).getHeaderRenderer();
			for(int i=0; i < theTable.getModel().getColumnCount() ; i++)
			{
				if(i != 3)//No sorting on the charge states from file column
				{
					theTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
					// Each sortable column gets the down and up arrow images.
					aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
				}
			}
		}
	}
	
	/**
	 * create action button panel
	 * @return the button panel
	 */
	private JPanel createOKCancelButtonPanel () 
	{
		// Creates new Load and Cancel buttons and assigns them to the fields, replacing any
		// created earlier.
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
		// The Help button takes the Cancel button's preferred size.
		itsHelpBtn = new JButton(MenuBundle.getValue("HELP"));			
		itsHelpBtn.addActionListener(itsBtnListener); 
		itsHelpBtn.setMnemonic(KeyEvent.VK_H);
		itsHelpBtn.setPreferredSize(itsCancelButton.getPreferredSize());
		aTempPanel.add(itsHelpBtn);

		// The multi-profile buttons appear only with more than one tab. A single file has no
		// tabbed pane, so they are not shown then.
		if(!isGlycoPeptideCase && !isStructNodeSel && itsTabbedPane != null && itsTabbedPane.getTabCount() > 1)
		{
			itsSelectAllScansProfileButton = new JButton(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
			itsSelectAllScansProfileButton.addActionListener(itsBtnListener);
			JPanel aLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aLeftPanel.add(itsSelectAllScansProfileButton);
			itsSpecifyRangeForAllProfileButton = new JButton(MenuBundle.getValue("SPECIFY_RANGE_FOR_ALL_PROFILES"));
			itsSpecifyRangeForAllProfileButton.addActionListener(itsBtnListener);
			aLeftPanel.add(itsSpecifyRangeForAllProfileButton);
			aButtonPanel.add(aLeftPanel);
		}
		aButtonPanel.add(aTempPanel);

		return aButtonPanel;
	}

	private JPanel createTabSpecificBtnPanel() 
	{
		itsSelectAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
		
		// Every tab gets its own Select All, Clear All, Reset and Specify Range buttons. Their
		// action commands equal their labels, so actions runs the matching branch against the
		// currently selected tab.
		JButton aSelectAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
		aSelectAllButton.setMnemonic(KeyEvent.VK_A);
		aSelectAllButton.addActionListener(itsBtnListener);
		
		JButton aClearAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
		aClearAllButton.setMnemonic(KeyEvent.VK_E);
		aClearAllButton.addActionListener(itsBtnListener);
		
		JButton aResetButton = new JButton(MenuBundle.getValue("RESET")); 
		aResetButton.setMnemonic(KeyEvent.VK_R);
		aResetButton.addActionListener(itsBtnListener);
		aResetButton.setPreferredSize(aSelectAllButton.getPreferredSize());
		
		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));
		
		// The command is set to the label explicitly, matching the Specify Range branch in
		// actions.
		JButton aSpecifyRangeButton = new JButton(MenuBundle.getValue("SPECIFY_RANGE"));
		aSpecifyRangeButton.setMnemonic(KeyEvent.VK_P);
		aSpecifyRangeButton.addActionListener(itsBtnListener);
		aSpecifyRangeButton.setActionCommand(MenuBundle.getValue("SPECIFY_RANGE"));
		
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));  
		aTempPanel.add(aSpecifyRangeButton);
		aTempPanel.add(aSelectAllButton);
		aTempPanel.add(aClearAllButton);
		JPanel aTempPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTempPanel2.add(aResetButton); 
		aButtonPanel.add(aTempPanel2);
		aButtonPanel.add(aTempPanel);
		
		return aButtonPanel;
	}

	/**
	 * Builds one tab's show-all and show-only pair and its MS level combo, stores the pair and
	 * combo in the tab's slots, and points the shared references back at slot 0, the tab shown
	 * first. Show-all starts selected and the combo starts disabled.
	 */
	private JPanel createRadioBtnPanel(int theTabNo)
	{
		JRadioButton aShowOnlyRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
		aShowOnlyRadioButton.setActionCommand(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
		aShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);
		aShowOnlyRadioButton.addActionListener(itsBtnListener);
		JRadioButton aShowAllRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
		aShowAllRadioButton.setActionCommand(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
		aShowAllRadioButton.setMnemonic(KeyEvent.VK_S);
		aShowAllRadioButton.addActionListener(itsBtnListener);
		ButtonGroup aButtonGroup = new ButtonGroup();
		aButtonGroup.add(aShowOnlyRadioButton);
		aButtonGroup.add(aShowAllRadioButton);
		aShowAllRadioButton.setSelected(true);

		// for MS only field
		String[] aMsTypes = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		JComboBox aMsTypeSelectionCombo = new JComboBox(aMsTypes);
		aMsTypeSelectionCombo.setPreferredSize(new Dimension(40, 20));
		// Starts at the current MS level, at index level minus one.
		aMsTypeSelectionCombo.setSelectedIndex(itsMSType - 1);
		aMsTypeSelectionCombo.setEnabled(false);
		itsMsTypeComboList[theTabNo] = aMsTypeSelectionCombo;
		itsShowOnlyRadioBtnList[theTabNo] = aShowOnlyRadioButton;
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

		return aTempPanel;
	}

	/**
	 * Cell editor for the editable columns, built on a validating field: type 1 gives an
	 * IntegerField, and type 2 a FloatField bounded by MYZ_MIN and MYZ_MAX with 12 as its last
	 * argument. Any other type leaves the field null.
	 */
	class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor
	{
		PJTextField itsInputField;
		int itsFieldType;
		JTable itsEditorTable;
		
		public InputTableCellEditor(){
			try{
				itsInputField = new IntegerField();
			}catch (Exception theE) 
			{
				theE.printStackTrace();
			}
		}
		public InputTableCellEditor(int theFieldType) 
		{
			itsFieldType = theFieldType;
			try{
				switch (itsFieldType) 
				{
					case 1:
						itsInputField = new IntegerField();
						break;
					case 2:
						itsInputField = new FloatField( MYZ_MIN, MYZ_MAX, 12);
						break;
				}
			}catch (Exception theE) 
			{
				theE.printStackTrace();
			}
		}
		
		int itsEditorRow = -1;
		int itsEditorCol = -1;
		/**
		 * Remembers the table and the cell being edited and loads the cell's text; a null value
		 * throws inside the try, the exception is printed, and the previous text stays.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int colIndex) 
		{
			try
			{
				itsEditorTable = table;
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

		public Object getCellEditorValue() 
		{
			return itsInputField.getText();
		}

		/**
		 * Writes the field text into the remembered cell, then lets the superclass notify
		 * listeners. JTable's own handling then stores getCellEditorValue, the same text, and
		 * removes the editor.
		 */
		public boolean stopCellEditing() 
		{
			JTable aTable = itsEditorTable != null ? itsEditorTable : itsScanTable;
			aTable.setValueAt(itsInputField.getText(), itsEditorRow, itsEditorCol);
			return super.stopCellEditing();
		}
	}

	/**
	 * commits a pending edit in the editable columns
	 */
	private void updateCellEditedValue_IfAny(JTable theTable)
	{
		if(!isGlycoPeptideCase && !isStructNodeSel)
		{
			// getEditingColumn returns a view index. It matches the model constants because
			// setTableHeaderProperties forbids column reordering.
			int aCol = theTable.isEditing() ? theTable.getEditingColumn() : -1;
			if(aCol == EDITABLE_PRECURSOR_ION_COL_INDEX || aCol == EDITABLE_CHARGE_STATE_COL_INDEX)
			{
				// Stopping the editor commits a half-typed cell into the model. Without it the
				// value read or sorted next would be the old one. This only applies when the
				// column being edited is one of the two editable ones.
				theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
			}
		}
	}
	
	public String getFileType() {
		return itsFileType ;
	}

	public void setFileType(String theFileType) {
		itsFileType = theFileType;
	}

	/**
	 * When the file type text contains yep, fid or baf, deletes the file at the first scan file
	 * path if it exists; other types leave files alone. It runs on Cancel, Escape and window
	 * closing. dispose does not fire windowClosing, so a successful Load keeps the file.
	 */
	private void deletemzXMLFileinOutput() 
	{
		if((itsFileType.indexOf("yep")!=-1) || (itsFileType.indexOf("fid")!=-1) ||(itsFileType.indexOf("baf")!=-1))
		{		
			String aFilePath = itsScanFilePathList.get(0).toString();
			File aTempFile = new File(aFilePath);
			if(aTempFile.exists()){
				aTempFile.delete();
			}
		}

	}
	/**
	 * JDialog calls this from its constructor, before this class's fields are assigned; the Escape
	 * action and the window listener only run later, once the fields are set. Escape deletes the
	 * same file as Cancel and hides the dialog without disposing it, leaving isLoadScan unchanged.
	 */
	@Override
	protected JRootPane createRootPane() {
		JRootPane rootPane = new JRootPane();
		KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
		Action actionListener = new AbstractAction() {
			public void actionPerformed(final ActionEvent actionEvent) {
				deletemzXMLFileinOutput();
				setVisible(false);
			}
		};

		addWindowListener(new AppWindowListener());
		InputMap inputMap = rootPane.getInputMap(
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(stroke, "ESCAPE");
		rootPane.getActionMap().put("ESCAPE", actionListener);
		return rootPane;
	}
	
	/**
	 * Deletes the same file when the window is closed through its close control.
	 */
	private class AppWindowListener extends WindowAdapter
	{
		public void windowClosing(WindowEvent theEvent)
		{
			deletemzXMLFileinOutput();
		}
	}
	
	/**
	 * class specify range dlg, for loading the scans in 
	 * specific range	
	 */
	private class LoadScanSpecifyRangeDlg extends PAbstractDlg
	{
		private IntegerField itsScanNoFromIntegerField;
		private IntegerField itsScanNoToIntegerField;
		private DoubleField itsPrecursorMByZFromField;
		private DoubleField itsPrecursorMByZToField;
		private DoubleField itsMSMByZFromDoubleField;
		private DoubleField itsMSMByZToDoubleField;
		private DoubleField itsMSMSMByZFromDoubleField;
		private DoubleField itsMSMSMByZToDoubleField;
		private DoubleField itsMSIntensityDoubleField;
		private DoubleField itsMSMSIntensityDoubleField;
		private final int MAX_DIGITS_ALLOWED = 10;
		private final int TEXT_FIELDS_WIDTH = 70;
		private final int TEXT_FIELDS_HEIGHT = 20;

		private JCheckBox itsScanNoCheckBox;
		private JCheckBox itsPrecursorMZCheckBx;
		private JCheckBox itsIgnoreRTPrecursorMZCheckBox;
		private JCheckBox itsMSMByZRangeCheckBox;
		private JCheckBox itsMSIntensityCheckBox;
		private JCheckBox itsMSMSMByZRangeCheckBox;
		private JCheckBox itsMSMSIntensityCheckBox;
		private JCheckBox itsRetentionTimeCheckBox;
		
		/**
		 * m/z bounds of the MS and MS/MS filters; actions parses them and puts them in order, and
		 * setValues stores them.
		 */
		private double itsMSMByZFromValue = 0;
		private double itsMSMByZToValue = 0;
		private double itsMSMSMByZFromValue = 0;
		private double itsMSMSMByZToValue = 0;

		private DoubleField itsRetentionTimeFromField;
		private DoubleField itsRetentionTimeToField;
		private JRadioButton itsMSDataRadioButton;
		private JRadioButton itsMSMSDataRadioButton;
		private JRadioButton itsAllMSLevelRadioButton;
		/**
		 * True when the dialog is opened by the all-profiles button; range selection and filters
		 * then go to every tab.
		 */
		private boolean isSpecifyRangeForAllProfiles;
				
		public LoadScanSpecifyRangeDlg(TopFrame theTopFrame, boolean theIsSpecifyRangeForAllProfiles) 
		{
			super(theTopFrame, MenuBundle.getValue("SPECIFY_RANGE"));
			// Made modal. The components are created before setLayout places them, and pack sizes
			// the window to them.
			this.setModal(true);
			isSpecifyRangeForAllProfiles = theIsSpecifyRangeForAllProfiles;
			initializeComponents();
			setLayout();
			pack();
		}
		
		/**
		 * initialize the componets
		 * from super class
		 */
		protected void initializeComponents() 
		{
			// The superclass creates the shared parts, including the OK and Cancel buttons used in
			// setLayout. The fields below start disabled, and each checkbox enables its own
			// fields. Unticking a box disables and clears them.
			super.initializeComponents();
			try {
				// The MS level radio buttons are shown disabled, with all levels selected.
				itsMSDataRadioButton = new JRadioButton(MenuBundle.getValue("MS_DATA"));
				itsMSDataRadioButton.setMnemonic(KeyEvent.VK_M);
				itsMSDataRadioButton.setEnabled(false);
				itsMSMSDataRadioButton = new JRadioButton(MenuBundle.getValue("MSMS_DATA"));
				itsMSMSDataRadioButton.setMnemonic(KeyEvent.VK_D);
				itsMSMSDataRadioButton.setEnabled(false);
				itsAllMSLevelRadioButton = new JRadioButton(MenuBundle.getValue("ALL_MS_LEVELS_LBL"));
				itsAllMSLevelRadioButton.setMnemonic(KeyEvent.VK_A);
				itsAllMSLevelRadioButton.setSelected(true);
				itsAllMSLevelRadioButton.setEnabled(false);
				ButtonGroup aButtonGroup = new ButtonGroup();
				aButtonGroup.add(itsMSDataRadioButton);
				aButtonGroup.add(itsMSMSDataRadioButton);
				aButtonGroup.add(itsAllMSLevelRadioButton);
				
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
				// The ignore box is enabled while retention time or precursor m/z is ticked. It is
				// cleared and disabled once both are off.
				itsIgnoreRTPrecursorMZCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_CHECK_BOX_LBL"));
				itsIgnoreRTPrecursorMZCheckBox.setMnemonic(KeyEvent.VK_G);
				itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
				itsRetentionTimeCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME")+":");
				itsRetentionTimeCheckBox.setMnemonic(KeyEvent.VK_E);
				itsRetentionTimeCheckBox.addItemListener(new ItemListener() 
				{
					public void itemStateChanged(ItemEvent theItemEvent) 
					{
						if (((JCheckBox)theItemEvent.getSource()).isSelected())
						{
							//enable needing fields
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
							// if precursor mz check box not checked, disable and deselect 'ignore' check box
							if (!itsPrecursorMZCheckBx.isSelected()) 
							{
								itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
								itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
							}
						}
					}
				});
				itsScanNoCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO")+":");
				itsScanNoCheckBox.setMnemonic(KeyEvent.VK_S);
				itsScanNoCheckBox.addActionListener(new ActionListener() 
				{
					public void actionPerformed(ActionEvent theActionEvent) 
					{
						if (((JCheckBox)theActionEvent.getSource()).isSelected()) 
						{
							itsScanNoFromIntegerField.setEnabled(true);
							itsScanNoToIntegerField.setEnabled(true);
							itsScanNoFromIntegerField.grabFocus();
						} 
						else 
						{
							itsScanNoFromIntegerField.setEnabled(false);
							itsScanNoToIntegerField.setEnabled(false);
							itsScanNoFromIntegerField.setText("");
							itsScanNoToIntegerField.setText("");
						}
					}
				});
				itsPrecursorMZCheckBx = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ")+":");
				itsPrecursorMZCheckBx.setMnemonic(KeyEvent.VK_P);
				itsPrecursorMZCheckBx.addActionListener(new ActionListener() 
				{
					public void actionPerformed(ActionEvent theActionEvent) 
					{
						if (((JCheckBox)theActionEvent.getSource()).isSelected()) {
							itsPrecursorMByZFromField.setEnabled(true);
							itsPrecursorMByZToField.setEnabled(true);
							itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
							itsPrecursorMByZFromField.grabFocus();
						} 
						else 
						{
							itsPrecursorMByZFromField.setEnabled(false);
							itsPrecursorMByZToField.setEnabled(false);
							itsPrecursorMByZFromField.setText("");
							itsPrecursorMByZToField.setText("");
							// if rt check box not checked, disable and deselect 'ignore' check box
							if (!itsRetentionTimeCheckBox.isSelected()) {
								itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
								itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
							}	
						}
					}
				});
				itsMSMByZRangeCheckBox = new JCheckBox(MenuBundle.getValue("CHART_MBYZ_RANGE"));
				itsMSMByZRangeCheckBox.setMnemonic(KeyEvent.VK_Z);
				// The m/z and intensity fields these listeners use are created further down. This
				// works because the listeners run only on later clicks.
				itsMSMByZRangeCheckBox.addItemListener(new ItemListener() 
				{
					public void itemStateChanged(ItemEvent theItemEvent) 
					{
						if (((JCheckBox)theItemEvent.getSource()).isSelected()) {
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
				itsMSMSMByZRangeCheckBox = new JCheckBox(MenuBundle.getValue("CHART_MBYZ_RANGE"));
				itsMSMSMByZRangeCheckBox.setMnemonic(KeyEvent.VK_R);
				itsMSMSMByZRangeCheckBox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent theItemEvent) {
						if (((JCheckBox)theItemEvent.getSource()).isSelected()) {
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
				itsMSIntensityCheckBox = new JCheckBox(MenuBundle.getValue("INTENSITY")+" >=");
				itsMSIntensityCheckBox.setMnemonic(KeyEvent.VK_I);
				itsMSIntensityCheckBox.addItemListener(new ItemListener() 
				{
					public void itemStateChanged(ItemEvent theItemEvent) 
					{
						if (((JCheckBox)theItemEvent.getSource()).isSelected()) 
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
				itsMSMSIntensityCheckBox = new JCheckBox(MenuBundle.getValue("INTENSITY")+" >=");
				itsMSMSIntensityCheckBox.setMnemonic(KeyEvent.VK_N);
				itsMSMSIntensityCheckBox.addItemListener(new ItemListener() 
				{
					public void itemStateChanged(ItemEvent theItemEvent) 
					{
						if (((JCheckBox)theItemEvent.getSource()).isSelected()) 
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
				itsMSMSIntensityDoubleField = new DoubleField();
				itsMSMSIntensityDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
				itsMSMSIntensityDoubleField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT));
				itsMSMSIntensityDoubleField.setEnabled(false);
			} catch (Exception theException) {
				theException.printStackTrace();
			}
		}
		
		/**
		 * set the layout of the diaog
		 */
		protected void setLayout()
		{
			/************ select scans from LBL panel ****************/
			JPanel aMSLevelRadioButtonPanel = new JPanel(new GridLayout(1, 3));
			aMSLevelRadioButtonPanel.setBorder(BorderFactory.createTitledBorder(
					MenuBundle.getValue("SELECT_SCANS_FROM_LBL")));
			aMSLevelRadioButtonPanel.add(itsMSDataRadioButton);
			aMSLevelRadioButtonPanel.add(itsMSMSDataRadioButton);
			aMSLevelRadioButtonPanel.add(itsAllMSLevelRadioButton);
			
			/************ check scans panel ****************/
			JPanel aRetentionTimeFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aRetentionTimeFieldsPanel.add(itsRetentionTimeFromField);
			aRetentionTimeFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
			aRetentionTimeFieldsPanel.add(itsRetentionTimeToField);
			
			JPanel aScanNoTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aScanNoTxtFldPanel.add(itsScanNoFromIntegerField);
			aScanNoTxtFldPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
			aScanNoTxtFldPanel.add(itsScanNoToIntegerField);
			
			JPanel aPrecursorMzFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aPrecursorMzFieldsPanel.add(itsPrecursorMByZFromField);
			aPrecursorMzFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
			aPrecursorMzFieldsPanel.add(itsPrecursorMByZToField);
			
			// A three-by-two grid pairs each checkbox with its from and to fields: retention time,
			// scan number and precursor m/z.
			JPanel aRTSNoPreMByZPanel = new JPanel(new GridLayout(3,2));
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
			aCheckScanPanel.setBorder(BorderFactory.createTitledBorder(
					MenuBundle.getValue("CHECK_SCANS_LBL")));
			aCheckScanPanel.add(aRTSNoPreMByZPanel);
			aCheckScanPanel.add(aIgnorePrecursorMZChkBxPanel);
			
			/************ MS data filter panel ****************/
			JPanel aMSMByZFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aMSMByZFloatFieldsPanel.add(itsMSMByZFromDoubleField);
			aMSMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
			aMSMByZFloatFieldsPanel.add(itsMSMByZToDoubleField);
			JPanel aMSIntensityIntegerFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aMSIntensityIntegerFieldPanel.add(itsMSIntensityDoubleField);
			
			JPanel aMSDataFilterPanel = new JPanel(new GridLayout(2, 2));
			aMSDataFilterPanel.setBorder(BorderFactory.createTitledBorder(
					MenuBundle.getValue("MS_DATA_FILTER_LBL")));
			aMSDataFilterPanel.add(itsMSMByZRangeCheckBox);
			aMSDataFilterPanel.add(aMSMByZFloatFieldsPanel);
			aMSDataFilterPanel.add(itsMSIntensityCheckBox);
			aMSDataFilterPanel.add(aMSIntensityIntegerFieldPanel);
			
			/************ MSMS data filter panel ****************/
			JPanel aMSMSMByZFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aMSMSMByZFloatFieldsPanel.add(itsMSMSMByZFromDoubleField);
			aMSMSMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
			aMSMSMByZFloatFieldsPanel.add(itsMSMSMByZToDoubleField);
			JPanel aMSMSIntensityIntegerFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aMSMSIntensityIntegerFieldPanel.add(itsMSMSIntensityDoubleField);
			
			JPanel aMSMSDataFilterPanel = new JPanel(new GridLayout(2, 2));
			aMSMSDataFilterPanel.setBorder(BorderFactory.createTitledBorder(
					MenuBundle.getValue("MSMS_DATA_FILTER_LBL")));
			aMSMSDataFilterPanel.add(itsMSMSMByZRangeCheckBox);
			aMSMSDataFilterPanel.add(aMSMSMByZFloatFieldsPanel);
			aMSMSDataFilterPanel.add(itsMSMSIntensityCheckBox);
			aMSMSDataFilterPanel.add(aMSMSIntensityIntegerFieldPanel);	
			
			/************ button panel ****************/
			JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			// itsOkBtn and itsCancelBtn come from the superclass.
			aButtonPanel.add(itsOkBtn);
			aButtonPanel.add(itsCancelBtn);
			
			/************ main dialog panel ****************/
			JPanel aMainDlgPanel = new JPanel();
			aMainDlgPanel.setLayout(new BoxLayout(aMainDlgPanel, BoxLayout.Y_AXIS));
			aMainDlgPanel.add(aMSLevelRadioButtonPanel);
			aMainDlgPanel.add(aCheckScanPanel);
			aMainDlgPanel.add(aMSDataFilterPanel);
			aMainDlgPanel.add(aMSMSDataFilterPanel);
			aMainDlgPanel.add(aButtonPanel);
			
			add(aMainDlgPanel);
		}
		
		/**
		 * Perform actions when button is clicked
		 */
		protected void actions(ActionEvent theActionEvent)
		{
			// Only OK is handled here. Each ticked criterion needs both bounds; a blank or a lone
			// decimal point shows a message, focuses the field and keeps the dialog open.
			if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
			{
				try
				{
					boolean aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected();
					boolean aIsScanNoSelected = itsScanNoCheckBox.isSelected();
					boolean aIsPrecursorMByZSelected = itsPrecursorMZCheckBx.isSelected();
					if (aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected)
					{
						String aValue = "";
						if (aIsRetentionTimeSelected) 
						{
							aValue = itsRetentionTimeFromField.getText().trim();
							if (aValue.length() == 0 || aValue.equals("."))
							{
								JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), 
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsRetentionTimeFromField.grabFocus();
								return;
							}
							aValue = itsRetentionTimeToField.getText().trim();
							if (aValue.length() == 0 || aValue.equals(".")) 
							{
								JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), 
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsRetentionTimeToField.grabFocus();
								return;
							}
						}
						if (aIsScanNoSelected)
						{
							if (itsScanNoFromIntegerField.getText().trim().length() == 0) 
							{
								JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_SCAN_NO_MSG"), 
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsScanNoFromIntegerField.grabFocus();
								return;
							}
							if (itsScanNoToIntegerField.getText().trim().length() == 0) 
							{
								JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_SCAN_NO_MSG"), 
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsScanNoToIntegerField.grabFocus();
								return;
							}
						}
						if (aIsPrecursorMByZSelected)
						{
							aValue = itsPrecursorMByZFromField.getText().trim();
							if (aValue.length() == 0 || aValue.equals(".")) 
							{
								JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), 
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsPrecursorMByZFromField.grabFocus();
								return;
							}
							aValue = itsPrecursorMByZToField.getText().trim();
							if (aValue.length() == 0 || aValue.equals(".")) 
							{
								JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), 
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsPrecursorMByZToField.grabFocus();
								return;
							}
						}
					}
					if (itsMSMByZRangeCheckBox.isSelected()) {
						String aValue = itsMSMByZFromDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"), 
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsMSMByZFromDoubleField.grabFocus();
							return;
						}
						aValue = itsMSMByZToDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"), 
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsMSMByZToDoubleField.grabFocus();
							return;
						}
						// The bounds are put in order by a three-step arithmetic exchange. From
						// 500 and to 300 first make from 200, then to 500, then from 300.
						itsMSMByZFromValue = Double.parseDouble(itsMSMByZFromDoubleField.getText().trim());
						itsMSMByZToValue = Double.parseDouble(itsMSMByZToDoubleField.getText().trim());
						// Swap values if from > to
						if (itsMSMByZFromValue > itsMSMByZToValue) {
							itsMSMByZFromValue = itsMSMByZFromValue - itsMSMByZToValue;
							itsMSMByZToValue = itsMSMByZFromValue + itsMSMByZToValue;
							itsMSMByZFromValue = itsMSMByZToValue - itsMSMByZFromValue;
						}
					}
					if (itsMSIntensityCheckBox.isSelected()) {
						String aValue = itsMSIntensityDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_INTENSITY_MSG"), 
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsMSIntensityDoubleField.grabFocus();
							return;
						}
					}
					if (itsMSMSMByZRangeCheckBox.isSelected()) {
						String aValue = itsMSMSMByZFromDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"), 
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsMSMSMByZFromDoubleField.grabFocus();
							return;
						}
						aValue = itsMSMSMByZToDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_MBYZ_MSG"), 
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsMSMSMByZToDoubleField.grabFocus();
							return;
						}
						itsMSMSMByZFromValue = Double.parseDouble(itsMSMSMByZFromDoubleField.getText().trim());
						itsMSMSMByZToValue = Double.parseDouble(itsMSMSMByZToDoubleField.getText().trim());
						// Swap values if from > to
						if (itsMSMSMByZFromValue > itsMSMSMByZToValue) {
							itsMSMSMByZFromValue = itsMSMSMByZFromValue - itsMSMSMByZToValue;
							itsMSMSMByZToValue = itsMSMSMByZFromValue + itsMSMSMByZToValue;
							itsMSMSMByZFromValue = itsMSMSMByZToValue - itsMSMSMByZFromValue;
						}
					}
					if (itsMSMSIntensityCheckBox.isSelected()) {
						String aValue = itsMSMSIntensityDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_INTENSITY_MSG"), 
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsMSMSIntensityDoubleField.grabFocus();
							return;
						}
					}
					// Unused criteria keep -1, but selectScanByspecifyingRange tests only the
					// ticked ones.
					if (aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected)
					{
						double aRetentionTimeFromValue = -1;
						double aRetentionTimeToValue = -1;
						double aPrecursorMzFromValue = -1;
						double aPrecursorMzToValue = -1;
						int aScanNoFromValue = -1;
						int aScanNoToValue = -1;
						if (aIsRetentionTimeSelected)
						{
							aRetentionTimeFromValue = Double.parseDouble(itsRetentionTimeFromField.getText().trim());
							aRetentionTimeToValue = Double.parseDouble(itsRetentionTimeToField.getText().trim());
							// Swap values if from > to
							if (aRetentionTimeFromValue > aRetentionTimeToValue) {
								aRetentionTimeFromValue = aRetentionTimeFromValue - aRetentionTimeToValue;
								aRetentionTimeToValue = aRetentionTimeFromValue + aRetentionTimeToValue;
								aRetentionTimeFromValue = aRetentionTimeToValue - aRetentionTimeFromValue;
							}
						}
						if (aIsScanNoSelected) 
						{
							aScanNoFromValue = Integer.parseInt(itsScanNoFromIntegerField.getText().trim());
							aScanNoToValue = Integer.parseInt(itsScanNoToIntegerField.getText().trim());
							// Swap values if from > to
							if (aScanNoFromValue > aScanNoToValue) 
							{
								aScanNoFromValue = aScanNoFromValue - aScanNoToValue;
								aScanNoToValue = aScanNoFromValue + aScanNoToValue;
								aScanNoFromValue = aScanNoToValue - aScanNoFromValue;
							}
						}
						if (aIsPrecursorMByZSelected)
						{
							aPrecursorMzFromValue = Double.parseDouble(itsPrecursorMByZFromField.getText().trim());
							aPrecursorMzToValue = Double.parseDouble(itsPrecursorMByZToField.getText().trim());
							// Swap values if from > to
							if (aPrecursorMzFromValue > aPrecursorMzToValue) 
							{
								aPrecursorMzFromValue = aPrecursorMzFromValue - aPrecursorMzToValue;
								aPrecursorMzToValue = aPrecursorMzFromValue + aPrecursorMzToValue;
								aPrecursorMzFromValue = aPrecursorMzToValue - aPrecursorMzFromValue;
							}
						}
						//Loop all table and select rows
						if(isSpecifyRangeForAllProfiles)
						{
							// With the all-profiles option, every tab's flag is set and every
							// table is range-selected; otherwise only the shown tab's table is.
							// itsTabbedPane exists here because the per-tab and all-profiles
							// buttons are built only in multi-file mode.
							for (int aTableIndex = 0; aTableIndex < itsTablesList.size(); aTableIndex++) 
							{
								itsIsSelectAll[aTableIndex] = true;
								JTable aScanTable = (JTable) itsTablesList.get(aTableIndex);
								
								PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
								Vector aRowVector = aModel.getDataVector();
								
								DefaultTableModel aTableModel = (DefaultTableModel)((JTable) itsTablesList.get(aTableIndex)).getModel();
								selectScanByspecifyingRange(aTableModel, 
										aRetentionTimeFromValue, aRetentionTimeToValue, 
										aPrecursorMzFromValue, aPrecursorMzToValue, aScanNoFromValue, aScanNoToValue);
							}
						}
						else
						{
							DefaultTableModel aTableModel = (DefaultTableModel)((JTable) itsTablesList.get(itsTabbedPane
									.getSelectedIndex())).getModel();
							selectScanByspecifyingRange(aTableModel, aRetentionTimeFromValue, aRetentionTimeToValue, 
									aPrecursorMzFromValue, aPrecursorMzToValue, aScanNoFromValue, aScanNoToValue);
						}
					}
					// Filters are stored only after every check has passed; an exception is
					// printed and leaves the dialog open.
					setValues();
					dispose();
				}
				catch (Exception theException)
				{
					theException.printStackTrace();
				}
			}
		}
		
		/**
		 * select scans by specifying given range
		 * @param theDefaultTableModel
		 * @param theRetentionTimeFromValue
		 * @param theRetentionTimeToValue
		 * @param thePrecursorMzFromValue
		 * @param thePrecursorMzToValue
		 * @param theScanNoFromValue
		 * @param theScanNoToValue
		 */
		private void selectScanByspecifyingRange(DefaultTableModel theDefaultTableModel, 
				double theRetentionTimeFromValue, double theRetentionTimeToValue, 
				double thePrecursorMzFromValue, double thePrecursorMzToValue, 
				int theScanNoFromValue, int theScanNoToValue)
		{
			// The criteria are read again from the checkboxes rather than passed in.
			boolean aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected();
			boolean aIsScanNoSelected = itsScanNoCheckBox.isSelected();
			boolean aIsPrecursorMByZSelected = itsPrecursorMZCheckBx.isSelected();
			
			DefaultTableModel aTableModel = theDefaultTableModel;
			Integer aScanNoValue = null;
			for (int i = 0; i < aTableModel.getRowCount(); i++) 
			{				
				// Rows already ticked are skipped, so a range only adds ticks and never removes
				// them. The tests combine with AND, and all bounds are inclusive. Example:
				// retention time 10 to 20 and scan number 1 to 30; scan 40 at time 15 passes the
				// first test, fails the second and stays unticked.
				if (!(Boolean)aTableModel.getValueAt(i, 8)) 
				{
					boolean aIsScanToBeChecked = true;
					if (aIsRetentionTimeSelected) 
					{
						String aValue = String.valueOf(aTableModel.getValueAt(i, RETENTION_TIME_COL_NO));
						if(!aValue.trim().equals("")){
							if (!(Double.parseDouble(aValue) >= theRetentionTimeFromValue) || 
									!(Double.parseDouble(aValue) <= theRetentionTimeToValue)) 
							{
								aIsScanToBeChecked = false;
							}
						}
						else //empty retention time: skip the scan only if 'ignore' is checked
						{
							if (itsIgnoreRTPrecursorMZCheckBox.isSelected()) 
							{
								aIsScanToBeChecked = false;
							}
						}						
					}						
					if (aIsScanNoSelected && aIsScanToBeChecked) 
					{
						// The scan number text in column 0 is parsed as an int.
						aScanNoValue = Integer.parseInt((String)aTableModel.getValueAt(i, 0));
						if (!(aScanNoValue >= theScanNoFromValue) || !(aScanNoValue <= theScanNoToValue))
						{
							aIsScanToBeChecked = false;
						}
					}
					if (aIsPrecursorMByZSelected && aIsScanToBeChecked)
					{
						// Column 2 holds the precursor m/z text, possibly edited by the user.
						String aValue = (String)aTableModel.getValueAt(i, 2);
						if (!aValue.equals("")) 
						{
							if (!(Double.parseDouble(aValue) >= thePrecursorMzFromValue) || 
									!(Double.parseDouble(aValue) <= thePrecursorMzToValue)) 
							{
								aIsScanToBeChecked = false;
							}	
						}
						else //empty precursor m/z: skip the scan only if 'ignore' is checked
						{
							if (itsIgnoreRTPrecursorMZCheckBox.isSelected()) 
							{
								aIsScanToBeChecked = false;
							}
						}
					}					
					if (aIsScanToBeChecked) 
					{
						aTableModel.setValueAt(true, i, SELECTION_COL_NO);
					}					
				}
			}
		}
		
		/**
		 * Packs the MS and MS/MS m/z ranges and minimum intensities of the ticked boxes into a new
		 * parameter object. Retention time, scan number and precursor m/z ranges only drive the
		 * ticking and are not stored. Unticked filters keep the object's defaults.
		 */
		private void setValues()
		{
			LoadScansSpecifyRangeParams aLoadScansSpecifyRangeParams = new LoadScansSpecifyRangeParams();
			if (itsMSMByZRangeCheckBox.isSelected()) 
			{
				aLoadScansSpecifyRangeParams.setIsMSMByZRange(true);
				aLoadScansSpecifyRangeParams.setMSMByZFromValue(itsMSMByZFromValue);
				aLoadScansSpecifyRangeParams.setMSMByZToValue(itsMSMByZToValue);
			}
			if (itsMSIntensityCheckBox.isSelected()) 
			{
				aLoadScansSpecifyRangeParams.setIsMSIntensity(true);
				// The intensity is parsed here, from the field text that actions already checked.
				aLoadScansSpecifyRangeParams.setMSIntensityValue(
						Double.parseDouble(itsMSIntensityDoubleField.getText()));
			}
			if (itsMSMSMByZRangeCheckBox.isSelected()) 
			{
				aLoadScansSpecifyRangeParams.setIsMSMSMByZRange(true);
				aLoadScansSpecifyRangeParams.setMSMSMByZFromValue(itsMSMSMByZFromValue);
				aLoadScansSpecifyRangeParams.setMSMSMByZToValue(itsMSMSMByZToValue);
			}
			if (itsMSMSIntensityCheckBox.isSelected()) 
			{
				aLoadScansSpecifyRangeParams.setIsMSMSIntensity(true);
				aLoadScansSpecifyRangeParams.setMSMSIntensityValue(
						Double.parseDouble(itsMSMSIntensityDoubleField.getText()));
			}			
			// One parameter object is shared by every table when the range is for all profiles;
			// otherwise only the shown tab's file gets the MS/MSMS filters.
			if (isSpecifyRangeForAllProfiles)
			{
				// Every slot gets the same object, so a later change to it would show in every
				// tab.
				for (int aTableIndex = 0; aTableIndex < itsTablesList.size(); aTableIndex++) 
				{
					itsLoadScansSpecifyRangeParamsArray[aTableIndex] = aLoadScansSpecifyRangeParams;
				}
			}
			else
			{
				itsLoadScansSpecifyRangeParamsArray[itsTabbedPane.getSelectedIndex()] = aLoadScansSpecifyRangeParams;
			}
		}
	}

	@Override
	public String toString()
	{
		// Joins most fields into one line of text, with arrays expanded by Arrays.toString.
		return "LoadMZMLScanDialog [itsTopFrame=" + itsTopFrame + ", itsLoadScanButton="
				+ itsLoadScanButton
				+ ", itsSelectAllButton=" + itsSelectAllButton + ", itsCancelButton=" + itsCancelButton
				+ ", itsShowOnlyRadioButton=" + itsShowOnlyRadioButton + ", itsShowAllRadioButton="
				+ itsShowAllRadioButton + ", itsScanTable=" + itsScanTable + ", itsScanDataMap="
				+ itsScanDataMap
				+ ", itsSelectedScanDataMap=" + itsSelectedScanDataMap + ", itsScanFileType=" + itsScanFileType
				+ ", itsScanFilePath=" + itsScanFilePath + ", isLoadScan=" + isLoadScan
				+ ", itsSelectedScanDataObjList=" + itsSelectedScanDataObjList + ", isStructNodeSel="
				+ isStructNodeSel
				+ ", itsIsMultipleFileUpload=" + itsIsMultipleFileUpload + ", itsTablesList=" + itsTablesList
				+ ", itsScanFilePathList=" + itsScanFilePathList + ", itsSelFileNameList=" + itsSelFileNameList
				+ ", itsNewSelFileNameList=" + itsNewSelFileNameList
				+ ", itsToBeAddedInTreeProfileNoListsList=" + itsToBeAddedInTreeProfileNoListsList
				+ ", itsTabbedPane=" + itsTabbedPane + ", itsAlreadySelScanNoList=" + itsAlreadySelScanNoList
				+ ", itsAlreadyLoadedScanNoListMap=" + itsAlreadyLoadedScanNoListMap
				+ ", isGlycoPeptideCase=" + isGlycoPeptideCase + ", itsRadioButtonGroup=" + itsRadioButtonGroup
				+ ", itsRadioButton=" + itsRadioButton + ", itsActualFidFileName=" + itsActualFidFileName
				+ ", itsFidFilePath=" + itsFidFilePath + ", itsIsSelectAll=" + Arrays.toString(itsIsSelectAll)
				+ ", itsProfileModule=" + itsProfileModule + ", itsLoadedScans="
				+ itsLoadedScans + ", itsResetButton=" + itsResetButton + ", itsApplyButton="
				+ itsApplyButton + ", itsChargedStateTextFld="
				+ itsChargedStateTextFld + ", itsChargeStateLbl=" + itsChargeStateLbl + ", itsPrecsrIonLbl="
				+ itsPrecsrIonLbl
				+ ", itsPrecursorIonTxtFld=" + itsPrecursorIonTxtFld+ ", EDITABLE_PRECURSOR_ION_COL_INDEX=" 
				+ EDITABLE_PRECURSOR_ION_COL_INDEX + ", EDITABLE_CHARGE_STATE_COL_INDEX=" 
				+ EDITABLE_CHARGE_STATE_COL_INDEX + ", isProfilePrecIon_ChargeState_Validated=" 
				+ isProfilePrecIon_ChargeState_Validated + ", isProfile_ChargeState_Validated=" 
				+ isProfile_ChargeState_Validated + ", MYZ_MIN=" + MYZ_MIN + ", MYZ_MAX=" + MYZ_MAX 
				+ ", itsFileType=" + itsFileType + ", itsMSType=" + itsMSType + ", MSTYPE_COMBO_LOCATION_COUNT=" 
				+ MSTYPE_COMBO_LOCATION_COUNT + ", itsMsTypeComboList=" + Arrays.toString(itsMsTypeComboList) 
				+ ", itsShowOnlyRadioBtnList=" + Arrays.toString(itsShowOnlyRadioBtnList) + ", itsMSTypeCombo=" 
				+ itsMSTypeCombo + ", itsShowOnlyRBTActual=" + itsShowOnlyRBTActual
				+ ", itsLoadScansSpecifyRangeParamsArray="
				+ Arrays.toString(itsLoadScansSpecifyRangeParamsArray)
				+ ", itsFilePathLoadScansSpecifyRangeParamsMap=" + itsFilePathLoadScansSpecifyRangeParamsMap
				+ ", itsSelectAllScansProfileButton=" + itsSelectAllScansProfileButton + "]";
	}

}
