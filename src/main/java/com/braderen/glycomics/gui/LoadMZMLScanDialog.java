/*
 * Lists the scans of one or more scan files in tables and lets the user pick which ones to load as
 * profiles, then parses the picked scans with LoadScanMZMLParser. Single-file mode shows one table
 * over itsScanDataMap; multi-file mode adds one tab per file, and itsTablesList,
 * itsSelFileNameList and the per-tab arrays share the tab index. Profile mode uses a checkbox
 * column plus editable precursor m/z and charge cells; glycopeptide or structure-node mode uses
 * one radio button per row. Load collects and validates the choice, caps it against
 * ProfileManager.MAX_PROFILE_ALLOWED, sets isLoadScan and disposes. The caller then calls
 * getMultiFileSelScanDataMap to parse and collect failed scans.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.LoadScanMZMLParser;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.LoadScansSpecifyRangeParams;
import com.braderen.glycomics.data.ScanData;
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
 * Two flags pick the layout: with isGlycoPeptideCase and isStructNodeSel both false the dialog
 * runs in profile mode, and with either true it runs in single-choice radio mode. Almost every
 * builder and handler branches on that pair.
 */
public class LoadMZMLScanDialog extends PAbstractDlg 
{
	/**
	 * This field maintains the column index of the selection column.
	 */
	private static final int SELECTION_COL_NO = 8;

	/**
	 * This field stores the reference
	 * of the TopFrame.
	 */
	private TopFrame itsTopFrame;

	/**
	 * This field stores the reference
	 * of the Load Scan button.
	 */
	private JButton itsLoadScanButton;

	/**
	 * This field stores the reference
	 * of the Select All button.
	 */
	private JButton itsSelectAllButton;

	/**
	 * This field stores the reference
	 * of the Cancel button.
	 */
	private JButton itsCancelButton;

	/**
	 * This field stores the reference
	 * of the Show Only MS Level Scans rb.
	 */
	private JRadioButton itsShowOnlyRadioButton;

	/**
	 * This field stores the reference
	 * of the Show All Scans rb.
	 */
	private JRadioButton itsShowAllRadioButton;

	/**
	 * This field stores the reference
	 * of the Scan Table.
	 */
	private JTable itsScanTable;

	/**
	 * This field stores the reference
	 * of the Scan Data map.
	 */
	private Map itsScanDataMap = new HashMap();

	/**
	 * This field stores the reference
	 * of the selected Scan Data map.
	 */
	private Map itsSelectedScanDataMap = new HashMap();

	/**
	 * This field stores the type of file to be loaded.
	 */
	private int itsScanFileType = 0;

	/**
	 * This field stores the file path
	 * of the scan file to be loaded.
	 */
	private String itsScanFilePath;

	/**
	 * This field decides whether the scan laoding
	 * operation is to be proceeded.
	 */
	public boolean isLoadScan = false;
	
	/**
	 * This field stores the list of selectedScanDataObject.
	 */
	private ArrayList itsSelectedScanDataObjList;
	
	/**
	 * This stores whether a struct node is selected in the tree.
	 */
	private boolean isStructNodeSel = false;
	
	
	/**
	 * This stores whether multiple files of scans are
	 * to be loaded in the current dialog.
	 */
	private boolean itsIsMultipleFileUpload = false;
	
	/**
	 * This stores the tables for all the Scan files
	 * loaded.
	 */
	private List itsTablesList;
	
	/**
	 * This stores scan file path list.
	 */
	private List itsScanFilePathList;
	
	/**
	 * This stores new selected file name List.
	 */
	private List itsSelFileNameList;
	
	/**
	 *  This stores selected file name List, which is set while getting selected scan number List.
	 */
	private List itsNewSelFileNameList;
	
	/**
	 * This stores the lists of profile numbers to be added in the tree.
	 */
	private List itsToBeAddedInTreeProfileNoListsList;
	
	/**
	 * This stores the JTabbedPane.
	 */
	private JTabbedPane itsTabbedPane;
	
	/**
	 * This stores selected scan List which are already loaded in project
	 * for the perticular file name.
	 */
	private List itsAlreadySelScanNoList = new ArrayList();
	
	/**
	 * This stores map with key as file path and value is
	 * List of already loaded scan Numbers.
	 */
	private Map itsAlreadyLoadedScanNoListMap;
	
	/**
	 * Tells whether glyco peptide case is there.
	 * If glyco peptide case dialog will contains radiobuttons for selecting one scan instead of checkbox
	 * for multiple selection of scans.
	 */
	private boolean isGlycoPeptideCase;
	
	/**
	 * This groups the radio buttons of the scan rows.
	 */
	private ButtonGroup itsRadioButtonGroup;
	
	/**
	 * This stores the radio button last created for a scan row.
	 */
	private JRadioButton itsRadioButton;
	
	/**
	 * This field maintains the actual name of the FID file.
	 */
	private String itsActualFidFileName ;
	
	/**
	 * This field maintains the path of the FID file,which is to be loaded.
	 */
	private String itsFidFilePath;
	
	/**
	 * This field maintains whether select all button is selected for all tables or not.
	 */
	private boolean[] itsIsSelectAll;
	
	/**
	 * This field stores the MSProfileModule object.
	 */
	private MSProfileModule itsProfileModule;
	
	
	/**
	 * This field maintains the total number of
	 * scans loaded right now.
	 */
	private int itsLoadedScans;
	
	/**
	 * This field stores the reference
	 * of Reset button.
	 */
	private JButton itsResetButton;

	/**
	 * This field stores the reference
	 * of Apply button.
	 */
	private JButton itsApplyButton;
	
	/**
	 * This field specifies the IntegerField for the Charged state Text field.
	 */
	private IntegerField itsChargedStateTextFld;

	/**
	 *  This field specifies the Label for the Charged state Text field.
	 */
	private JLabel itsChargeStateLbl;


	/**
	 * This field specifies the Label for the Precursor ion Text field.
	 */
	private JLabel itsPrecsrIonLbl;
	
	/**
	 * This field specifies the FloatField for the Precursor ion Text field.
	 */
	private FloatField itsPrecursorIonTxtFld;

	/**
	 * This maintains the column index of table whose
	 * value is to be editable for Applicable mb/z column.
	 */
	private final int EDITABLE_PRECURSOR_ION_COL_INDEX = 2;

	/**
	 * This maintains the column index of table whose
	 * value is to be editable for Applicable Charge state column.
	 */
	private final int EDITABLE_CHARGE_STATE_COL_INDEX = 4;

	/**
	 * This maintains whether pri ion values are validated for profiles or not.
	 */
	private boolean isProfilePrecIon_ChargeState_Validated = true;

	/**
	 * This maintains whether charge states are validated for profiles or not.
	 */
	private boolean isProfile_ChargeState_Validated = true;

	/**
	 * This field maintains Min allowed value for mb/z.
	 */
	private final float MYZ_MIN = 160.0f;

	/**
	 * This field maintains Max allowed value for mb/z.
	 */
	public final float MYZ_MAX = 1000000.0f;

	/**
	 * This field maintains the file type whether it is fid,.wiff or .baf or.yep  etc.
	 */
	private String itsFileType;
	/**
	 * This field stores the MS level of the Scan.
	 */
	private int itsMSType = 2;

	/**
	 * This field maintains the locations count of the ms type combo box in
	 * this dailog.
	 */
	private final int MSTYPE_COMBO_LOCATION_COUNT = 3;

	/**
	 * This field stores the array of ms type Selection combo boxes.
	 */
	private JComboBox itsMsTypeComboList[];
	
	/**
	 * This array stores the show only radio buttons.
	 */
	private JRadioButton itsShowOnlyRadioBtnList[];
	
	/**
	 * This field stores the reference of actual
	 * MS type Selection combo box.
	 */
	private JComboBox itsMSTypeCombo;
	
	/**
	 * This field stores the reference of actual
	 * show only RadioButton.
	 */
	private JRadioButton itsShowOnlyRBTActual;
	
	/**
	 * This field maintains the column index of the retention Time Column.
	 */
	private static final int RETENTION_TIME_COL_NO = 5;
	
	/**
	 * This field stores the reference of array of objects of loadScansSpecifyRangeParams.
	 */
	private LoadScansSpecifyRangeParams itsLoadScansSpecifyRangeParamsArray[];
	
	/**
	 * This field stores the reference of map of loaded file path LoadScansSpecifyRangeParams.
	 */
	private Map itsFilePathLoadScansSpecifyRangeParamsMap;
	
	/**
	 * This field stores the reference of SelectAllScansForBtnProfile button.
	 */
	private JButton itsSelectAllScansProfileButton;

	/**
	 * This field stores the reference of SpecifyRange for button Profile button.
	 */
	private JButton itsSpecifyRangeForAllProfileButton;
	
	/**
	 * This field maintains the polarityLabelActual.
	 */
	private JLabel itsPolarityLblActual;
	
	/**
	 * This field maintains the polarityLabelList.
	 */
	private JLabel itsPolarityLblList[];
	
	/**
	 * This field maintains whether the user has stopped
	 * parsing operation. 
	 */
	private boolean isParsingStopped = false;
	
	/**
	 * Constructor.
	 *
	 * @param theTopFrame the TopFrame.
	 * @param theScanFilePathList the Scan file path list.
	 * @param theScanFileType the file type.
	 * @param theScanDataMap the Scan Data map.
	 */
	public LoadMZMLScanDialog(TopFrame theTopFrame, List theScanFilePathList, int theScanFileType, Map theScanDataMap, boolean theIsMultipleFileUpload, Map theAlreadyLoadedScanNoMap,String theActualFidFileName, MSProfileModule theProfileModule, String theFidFilePath,String theFileType) 
	{
		// Called with the path list and matching scan data before any Swing layout.
		// isGlycoPeptideCase keeps its default of false here, so this constructor always yields
		// profile mode unless a structure node is selected in the project tree.
		super(theTopFrame, MenuBundle.getValue("LOAD_SCAN_DLG_TITLE"));		
		toString();
		itsTopFrame = theTopFrame;
		itsScanFilePathList = theScanFilePathList;
		itsScanDataMap = theScanDataMap;
		itsScanFileType = theScanFileType;
		itsIsMultipleFileUpload = theIsMultipleFileUpload;
		itsAlreadyLoadedScanNoListMap = theAlreadyLoadedScanNoMap;
		itsActualFidFileName = theActualFidFileName;
		itsProfileModule = theProfileModule;
		itsFidFilePath =theFidFilePath;
		itsFileType=theFileType;
		// The per-tab arrays are sized by the number of file paths. createRadioBtnPanel,
		// LoadScanTabbedPaneListener and setValues index them by tab position, and tabs come from
		// the keys of itsScanDataMap, so that map must not have more keys than the path list has
		// entries.
		itsMsTypeComboList = new JComboBox[itsScanFilePathList.size()];
		itsShowOnlyRadioBtnList = new JRadioButton[itsScanFilePathList.size()]; 
		itsLoadScansSpecifyRangeParamsArray = new LoadScansSpecifyRangeParams[itsScanFilePathList.size()];
		itsPolarityLblList = new JLabel[itsScanFilePathList.size()];
		// Must come last: showUI reads every field set above while it builds the tables and
		// panels.
		showUI();
	}

	/**
	 * Constructor.
	 *
	 * @param theTopFrame the TopFrame.
	 * @param theScanFilePathList the Scan file path list.
	 * @param theScanFileType the file type.
	 * @param theScanDataMap the Scan Data map.
	 * @param theIsGlycoPepCase tells that glyco peptide case.
	 */
	public LoadMZMLScanDialog(TopFrame theTopFrame, List theScanFilePathList, int theScanFileType, Map theScanDataMap, boolean theIsMultipleFileUpload, Map theAlreadyLoadedScanNoMap,String theActualFidFileName, MSProfileModule theProfileModule, String theFidFilePath, boolean theIsGlycoPepCase,String theFileType) 
	{
		// Same as the other constructor, plus the glycopeptide flag that switches the tables to
		// one radio button per row.
		super(theTopFrame, MenuBundle.getValue("LOAD_SCAN_DLG_TITLE"));
		itsTopFrame = theTopFrame;
		itsScanFilePathList = theScanFilePathList;
		itsScanDataMap = theScanDataMap;
		itsScanFileType = theScanFileType;
		itsIsMultipleFileUpload = theIsMultipleFileUpload;
		itsAlreadyLoadedScanNoListMap = theAlreadyLoadedScanNoMap;
		itsActualFidFileName = theActualFidFileName;
		itsProfileModule = theProfileModule;
		itsFidFilePath =theFidFilePath;
		isGlycoPeptideCase = theIsGlycoPepCase;
		// showUI replaces this group when the tree selection can be read. This group is the one in
		// use when that read throws.
		itsRadioButtonGroup = new ButtonGroup();
		itsFileType = theFileType;
		itsMsTypeComboList = new JComboBox[itsScanFilePathList.size()];
		itsShowOnlyRadioBtnList = new JRadioButton[itsScanFilePathList.size()];
		itsLoadScansSpecifyRangeParamsArray = new LoadScansSpecifyRangeParams[itsScanFilePathList.size()];
		itsPolarityLblList = new JLabel[itsScanFilePathList.size()];
		// The glycopeptide flag is already set at this point, so initGUI builds the radio-button
		// layout.
		showUI();
	}

	/**
	 * This method builds and shows the dialog.
	 */
	public void showUI() 
	{									 
		try
		{	
			// The tree selection path is turned to text and searched for the draw-galmetia title.
			// When nothing is selected, the resulting RuntimeException is caught and the flag
			// becomes false.
			isStructNodeSel = itsTopFrame.itsProjectGUI.getProjectTreePanel().getProjectTree().getSelectionPath().toString().indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1;
			// Reached only when the tree selection was read without an exception, so rows built
			// afterwards join this fresh group.
			itsRadioButtonGroup = new ButtonGroup();
		}
		catch(RuntimeException anExcep)
		{
			isStructNodeSel = false;
		}
		
		// When a structure node is selected the window's close button is ignored. The dialog then
		// goes away through its buttons, Escape, or getSelectedScanNumberList disposing it.
		if(isStructNodeSel)
		{
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		}
		
		// initGUI must finish before setLayout, because setLayout sizes the dialog from its
		// content and makes it visible.
		initGUI();
		setLayout();
	}

	/**
	 * This method is used to handle all the button actions
	 * in the dialog.
	 *
	 * @param theActionEvent the Action Event.
	 */
	protected void actions(ActionEvent theActionEvent) 
	{
		// Branches match the action command against bundle labels, so every control sharing a
		// label takes the same branch. For example, the Select All button of every tab reaches
		// selectAll, which acts on the tab that is selected.
		if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"))) 
		{
			// After all rows are checked, the main toggle button's label flips to Clear All, so
			// its next click takes the clear branch below.
			selectAll();
			itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
		}
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"))) 
		{
			clearAll();
			itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
			// Clearing also drops any earlier collected selection, so a later read of
			// getSelectedScanDataObjList sees an empty list.
			itsSelectedScanDataObjList = new ArrayList();
		}
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_BTTN"))) 
		{
			// aLoadedScans counts the scans picked now and aPreLoadedScans counts the profiles the
			// project already has. Their sum is checked against the profile limit below.
			int aLoadedScans = 0;
			int aPreLoadedScans = 0;
			// Both flags start true because the collectors only ever set them to false, on the
			// first bad cell they meet.
			isProfilePrecIon_ChargeState_Validated = true;
			isProfile_ChargeState_Validated = true;

			if(itsIsMultipleFileUpload)
			{
				// Rebuilds itsSelectedScanDataObjList as a list of one-entry maps, each mapping a
				// file path to its picked scan numbers. It returns early, leaving a flag false, on
				// a charge state of zero or less or an m/z below MYZ_MIN.
				getMultiFileSelScanNumberList();
				if (!isProfilePrecIon_ChargeState_Validated) {
					JOptionPane.showMessageDialog(this, MSGBundle
							.getValue("INVALID_MZ_CHARGE_STATE"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}

				if (!isProfile_ChargeState_Validated) {
					JOptionPane.showMessageDialog(this, MSGBundle
							.getValue("INVALID_CHARGE_STATE"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}

				// Adds up the scan lists of all files. For example, two files with 3 and 5 picked
				// scans give aLoadedScans = 8. itsScanFilePath ends on the last file's path.
				for (int i = 0; i < itsSelectedScanDataObjList.size(); i++) {
					Map aMap = (Map) itsSelectedScanDataObjList.get(i);
					itsScanFilePath = (String) aMap.keySet().iterator().next();
					ArrayList aScanNoList = (ArrayList) aMap.get(itsScanFilePath);

					aLoadedScans += aScanNoList.size();
				}
			}
			else
			{
				// Single-file collector. It returns a sorted list of scan numbers that includes
				// the parent scan of each picked MSn scan.
				getSelectedScanNumberList();
				if (!isProfilePrecIon_ChargeState_Validated) {
					JOptionPane.showMessageDialog(this, MSGBundle
							.getValue("INVALID_MZ_CHARGE_STATE"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}

				if (!isProfile_ChargeState_Validated) {
					JOptionPane.showMessageDialog(this, MSGBundle
							.getValue("INVALID_CHARGE_STATE"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}

				// In single-file mode each list entry is one scan number, so the list size is the
				// count.
				aLoadedScans = itsSelectedScanDataObjList.size();
			}

			/*
			 * Validate No. of profile allowed
			 * -- Begin
			 */

			try
			{
				// The highest stored profile number stands in for the count of profiles already
				// loaded. If the lookup throws, the count stays 0.
				aPreLoadedScans = itsProfileModule.getMaxProfileNumber();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			// With a limit L, P profiles loaded and S scans picked, the user is asked to go on
			// only when S + P > L. For example, with L = 100 and P = 95, picking 7 scans prompts
			// to continue with the first 5.
			if(aLoadedScans+aPreLoadedScans > ProfileManager.MAX_PROFILE_ALLOWED){
				int  aOption = JOptionPane.showConfirmDialog(this,(
						"In a project, you can load up to "+ProfileManager.MAX_PROFILE_ALLOWED+" profiles.\n"+
						aPreLoadedScans+" profiles are already loaded. You "+
						"can load "+(ProfileManager.MAX_PROFILE_ALLOWED-aPreLoadedScans)+" more.\n"+
						"Continue with the first "+(ProfileManager.MAX_PROFILE_ALLOWED-aPreLoadedScans)+" scans?")
								, "Load Scan",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.ERROR_MESSAGE);

				if (aOption == JOptionPane.YES_OPTION)
				{
					if(itsIsMultipleFileUpload)
					{
						// The running count restarts at the preloaded number, and the files are
						// walked in the order of the collected list.
						aLoadedScans =aPreLoadedScans;
						Map aMap = null;
						ArrayList aTempList = null;
						ArrayList aScanNoList = null;
						ArrayList aToBeDeletedSpecifyParamList = new ArrayList();
						
						for (int i = 0; i < itsSelectedScanDataObjList.size(); i++) {
							aMap = (Map) itsSelectedScanDataObjList.get(i);
							itsScanFilePath = (String) aMap.keySet().iterator().next();
							// Trace with L = 100 and a start of 95: a file with 3 scans gives 98
							// and keeps all 3. A next file with 4 scans exceeds the limit, so
							// everything from index 100 - 98 = 2 on is dropped, leaving 2 scans.
							// The count then becomes 99 + 2 = 101, so each later file has its
							// entry removed.
							if(aLoadedScans<=ProfileManager.MAX_PROFILE_ALLOWED)
							{
								aScanNoList = (ArrayList) aMap.get(itsScanFilePath);
								if((aLoadedScans+aScanNoList.size())>ProfileManager.MAX_PROFILE_ALLOWED){
									aTempList = new ArrayList(aScanNoList.subList((ProfileManager.MAX_PROFILE_ALLOWED-aLoadedScans), aScanNoList.size()));
									aScanNoList.removeAll(aTempList);
									aLoadedScans++;
								}
								aLoadedScans += aScanNoList.size();
							}
							else if(aLoadedScans>ProfileManager.MAX_PROFILE_ALLOWED){
								// Removing the only key leaves an empty map in the list.
								// getMultiFileSelScanDataMap skips such maps by checking for a key
								// first.
								aMap.remove(itsScanFilePath);
							}
						}
						//Removing those LoadScansSpecifyRangeParams from Map which are there for skipped profiles .
						for(int i=0;i<aToBeDeletedSpecifyParamList.size();i++)
							itsFilePathLoadScansSpecifyRangeParamsMap.remove(aToBeDeletedSpecifyParamList.get(i));
					}
					else
					{
						// Keeps the first L - P scan numbers of the sorted list. For example, L =
						// 100 and P = 95 keep the five lowest.
						itsSelectedScanDataObjList = new ArrayList(itsSelectedScanDataObjList.subList(0, ProfileManager.MAX_PROFILE_ALLOWED-aPreLoadedScans));
					}
				}
				else
				{
					// Answering No leaves the dialog open with its checkmarks unchanged.
					return;
				}
			}

			/*
			 * Validate No. of profile allowed
			 * -- End
			 */

			if(!isGlycoPeptideCase && !isStructNodeSel)
			{
				// In profile mode a checked row must exist in any table, and the collected list
				// must be non-empty. The list can be empty when every checked scan was already
				// loaded, since those are removed per file.
				if (isCheckboxesSelcted() && !itsSelectedScanDataObjList.isEmpty())
				{
					isLoadScan = true;
					dispose();
				} else 
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan", JOptionPane.ERROR_MESSAGE);
				}
			}
			else
			{
				// In radio mode the single-file collector has already set isLoadScan and disposed
				// the dialog when a radio was selected. This test then only repeats that outcome.
				if (isRadioBttnSel() && !itsSelectedScanDataObjList.isEmpty()) 
				{
					isLoadScan = true;
					dispose();
				} 
				else 
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan", JOptionPane.ERROR_MESSAGE);
				}
			}
		} 
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"))) 
		{
			// Cancel clears the FID name and path and removes the file at the first scan path for
			// yep, fid and baf types, so nothing is kept for a later load.
			isLoadScan = false;
			itsActualFidFileName="";
			itsFidFilePath="";
			deletemzXMLFileinOutput();
			dispose();
		} 
		else if (theActionEvent.getSource().equals(itsShowAllRadioButton)) 
		{
			// The source test matches only the main Show All radio. Per-tab radios have a
			// different source and fall through to the command branches further down.
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
			}
			else
			{
				// A new model is built on each filter change. The table's overridden setModel
				// reattaches the m/z and charge editors to the freshly created columns.
				MyTableModel aTableModel = new MyTableModel(new Vector(),
						createColumnNameVector());
				aTableModel.setModel(createRowVector());
				itsScanTable.setModel(aTableModel);
				
				if(isGlycoPeptideCase || isStructNodeSel)
				{
					// The new model's Spectrum column needs the radio renderer and editor again,
					// and createTableForGlycoPeptideCase installs them.
					createTableForGlycoPeptideCase(itsScanTable);
				}
				else
				{
					// In profile mode the rebuilt rows are unchecked, including rows pre-checked
					// because their scans were already loaded, and the toggle returns to Select
					// All.
					clearAll();
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
			}
		} 
		else if (theActionEvent.getSource().equals(itsShowOnlyRadioButton)) 
		{
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
			}
			else
			{
				MyTableModel aTableModel = new MyTableModel(new Vector(),
						createColumnNameVector());
				aTableModel.setModel(createRowVector());
				itsScanTable.setModel(aTableModel);

				if(isGlycoPeptideCase || isStructNodeSel)
				{
					createTableForGlycoPeptideCase(itsScanTable);
				}
				else
				{
					clearAll();
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
			}
		}
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("APPLY_BTN_LABEL")))
		{
			// Apply writes the precursor m/z and charge from the top fields into the blank cells
			// of the tab that is selected.
			if(itsIsMultipleFileUpload)
			{
				resetTableModel(false);
			}
		}
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("RESET"))) 
		{
			if(itsIsMultipleFileUpload)
			{
				// Reset empties both input fields and restores the tab's rows from the values kept
				// in their hidden columns.
				itsPrecursorIonTxtFld.setText("");
				itsChargedStateTextFld.setText("");
				// setSelected does not fire an action, so Show All is only marked here. The
				// rebuild comes from resetTableModel(true).
				itsShowAllRadioButton.setSelected(true);
				resetTableModel(true);
				itsPrecursorIonTxtFld.requestFocus();
			}
		}
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"))) 
		{
			// Reached by the per-tab Show All radios through their action command. The main radio
			// pair is updated too because createRowVector filters on itsShowOnlyRadioButton, not
			// on the tab's own radio.
			itsShowAllRadioButton.setSelected(true);
			itsShowOnlyRadioButton.setSelected(false);
			// itsMSTypeCombo is the combo of the tab that is selected, as set by
			// LoadScanTabbedPaneListener.
			itsMSTypeCombo.setEnabled(false);

			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
			}
			else
			{
				MyTableModel aTableModel = new MyTableModel(new Vector(),
						createColumnNameVector());
				aTableModel.setModel(createRowVector());
				itsScanTable.setModel(aTableModel);
				
				if(isGlycoPeptideCase || isStructNodeSel)
				{
					createTableForGlycoPeptideCase(itsScanTable);
				}
				else
				{
					clearAll();
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
			}
		} 
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"))) 
		{
			itsShowAllRadioButton.setSelected(false);
			itsShowOnlyRadioButton.setSelected(true);
			itsMSTypeCombo.setEnabled(true);
			// The level is read before the rebuild because createRowVector keeps only rows whose
			// MS level equals itsMSType. Choosing "3" in the combo makes itsMSType 3.
			itsMSType = Integer.parseInt(itsMSTypeCombo.getSelectedItem().toString());
			
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
			}
			else
			{
				MyTableModel aTableModel = new MyTableModel(new Vector(),
						createColumnNameVector());
				aTableModel.setModel(createRowVector());
				itsScanTable.setModel(aTableModel);
				
				if(isGlycoPeptideCase || isStructNodeSel)
				{
					createTableForGlycoPeptideCase(itsScanTable);
				}
				else
				{					
					clearAll();
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
			}
		}
		/** This event is actually when Help button is clicked. */

		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("HELP"))) 
		{
			try 
			{
				// Opens the help page tied to this dialog. Any failure is printed and the dialog
				// stays as it was.
				itsHelpDialog = new HelpDialog(itsParentFrame, "Open_newMSMSprofile.html");
				itsHelpDialog.showHelp();	
			} 
			catch (Exception theExcep)
			{
				theExcep.printStackTrace();
			}

		}
		//Event when user chnages msLevel
		else if (theActionEvent.getSource().equals(itsMSTypeCombo)) 
		{	
			// A level change stores the new level and clicks the tab's Show Only radio. That click
			// re-enters this method through the Show Only command branch, which rebuilds the
			// table.
			itsMSType = Integer.parseInt(itsMSTypeCombo.getSelectedItem().toString());
			itsShowOnlyRBTActual.doClick();
		}
		else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("SPECIFY_RANGE")))
		{
			// Opens the range dialog for the selected tab only. Its OK handler checks rows and
			// stores filter parameters at that tab's index.
			LoadScanSpecifyRangeDlg aLoadScanSpecifyRangeDlg = new LoadScanSpecifyRangeDlg(itsTopFrame,false);
			aLoadScanSpecifyRangeDlg.showDlg();
		}
		else 
		{
			if ( theActionEvent.getSource().equals(itsSelectAllScansProfileButton))
			{
				// Checks every row of every tab and marks each tab's select-all flag.
				for(int aTableIndex = 0; aTableIndex < itsTablesList.size();aTableIndex++){
					itsIsSelectAll[aTableIndex] = true;
					JTable aScanTable = (JTable)itsTablesList.get(aTableIndex);
					PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
					Vector aRowVector = aModel.getDataVector();
					for(int i = 0; i < aRowVector.size(); i++){
						aModel.setValueAt(new Boolean(true),i,SELECTION_COL_NO);
					}	
				}
			}
			else if(theActionEvent.getSource().equals(itsSpecifyRangeForAllProfileButton))
			{
				// Opens the same range dialog in all-profiles mode, so its row selection and
				// filter parameters go to every tab.
				LoadScanSpecifyRangeDlg aLoadScanSpecifyRangeDlg = new LoadScanSpecifyRangeDlg(itsTopFrame,true);
				aLoadScanSpecifyRangeDlg.showDlg();
			}
		}
	}

	/**
	 * For resetting table Model.
	 */
	private void resetTableModel(){
		// Rebuilds the selected tab from its own file's scan data. itsSelFileNameList holds file
		// names at the same index as the tabs.
		int aSelIndex = itsTabbedPane.getSelectedIndex();

		String aFileName = (String)itsSelFileNameList.get(aSelIndex);

		Map aScanDataMap = (Map)itsScanDataMap.get(aFileName);
		String aTempFileName = aFileName;
		// When a FID file name is set, already-loaded scans are looked up under that name instead
		// of the tab's file name.
		if(!itsActualFidFileName.equals("")){
			aTempFileName = itsActualFidFileName;
		}

		List aAlreadySelScanNoList = (List)itsAlreadyLoadedScanNoListMap.get(aTempFileName);
		
		JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
		// Closes an open m/z or charge editor before the model is replaced, so the editor does not
		// stay on a table whose model is gone.
		updateCellEditedValue_IfAny(aScanTable);

		MyTableModel aTableModel = new MyTableModel(new Vector(), createColumnNameVector());
		aTableModel.setModel(createRowVector(aScanDataMap,aAlreadySelScanNoList));
		aScanTable.setModel(aTableModel);

		if(!isStructNodeSel && !isGlycoPeptideCase){ //Put Condition as no need to reset model in case glycopeptide.
			// The new model needs its sort header listener and arrow renderer again.
			// resetTableModel(false) then refills blank cells from the Apply fields, if they hold
			// values.
			setTableHeaderProperties(aScanTable);
			((PDefaultTableModel)aScanTable.getModel()).fireTableDataChanged();
			resetTableModel(false);
		}
		else{
			// In radio mode the Spectrum column gets its radio renderer and editor back instead.
			createTableForGlycoPeptideCase(aScanTable);
		}
	}

	/**
	 * This method is used to set the layout of the loadScan dialog.
	 */
	protected void setLayout() 
	{
		// The width is 90% of the screen. For example, a 1920-pixel wide screen gives 1728.
		// Profile mode is taller (480) to make room for the Apply panel shown only there.
		int aWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize().width * .9);
		
		if(!isGlycoPeptideCase && !isStructNodeSel)
		{
			setSize(new Dimension(aWidth, 480));
		}
		else
		{
			setSize(new Dimension(aWidth, 400));
		}
		setResizable(false);
		// The position comes from TopFrame helpers given the final size, so the size must be set
		// first.
		setLocation(itsTopFrame.getHorizontalLocation(this.getSize()), itsTopFrame.getVerticalLocation(this.getSize()));
		setVisible(true);
	}

	/**
	 * Builds the Show All / Show Only filter bar with its level combo, and a button row whose
	 * buttons depend on the mode. A structure node gets only Load; glycopeptide mode gets Load and
	 * Cancel; profile mode also gets Reset and Select All.
	 */
	private JPanel createButtonPanel()
	{
		itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SCAN_BTTN"));
		itsLoadScanButton.setMnemonic(KeyEvent.VK_L);
		itsSelectAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
		itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
		itsCancelButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN"));
		itsCancelButton.setMnemonic(KeyEvent.VK_C);
		//Add Action Listeners
		itsSelectAllButton.addActionListener(itsBtnListener);
		itsCancelButton.addActionListener(itsBtnListener);
		itsLoadScanButton.addActionListener(itsBtnListener);
		itsLoadScanButton.setSize(new Dimension(50, 50));

		itsResetButton = new JButton(MenuBundle.getValue("RESET"));
		itsResetButton.setMnemonic(KeyEvent.VK_R);
		itsResetButton.addActionListener(itsBtnListener);
		itsResetButton.setPreferredSize(itsSelectAllButton.getPreferredSize());

		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setLayout(new BoxLayout(aButtonPanel,BoxLayout.X_AXIS));

		
		/**
		 * Display ms Level Combo box in button panel.
		 */
		String[] aMsTypes = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };

		JComboBox aMsTypeSelectionCombo = new JComboBox(aMsTypes);
		aMsTypeSelectionCombo.setPreferredSize(new Dimension(40, 20));
	
		//To set default selection to 2.
		aMsTypeSelectionCombo.setSelectedIndex(itsMSType-1);
		aMsTypeSelectionCombo.setEnabled(false);
	
		// The combo and the main Show Only radio go into slot 0 and become the current pair that
		// actions() works with. itsShowOnlyRadioButton must already exist at this point.
		itsMsTypeComboList[0]= aMsTypeSelectionCombo;
	
		itsShowOnlyRadioBtnList[0]=itsShowOnlyRadioButton;
	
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
		if (!isStructNodeSel )
		{
			if(!isGlycoPeptideCase)
			{
				aTempPanel.add(itsResetButton);
				aTempPanel.add(itsSelectAllButton);
			}
		}
		aTempPanel.add(itsLoadScanButton);

		if (!isStructNodeSel )
		{
			aTempPanel.add(itsCancelButton);
		}
		
		aButtonPanel.add(aTempPanel);

		return aButtonPanel;
	}

	/**
	 * for initialising the GUI
	 */
	private void initGUI() 
	{
		
		// Creates the main filter radios, then the Apply panel (profile mode only), then one table
		// per file or a single table, and finally the bottom button row.
		JPanel aMainPanel = new JPanel(new BorderLayout());

		// The main radios must exist before any table is built, because createRowVector reads
		// itsShowOnlyRadioButton to decide which rows to keep.
		itsShowOnlyRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
		itsShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);
		
		itsShowAllRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
		itsShowAllRadioButton.setMnemonic(KeyEvent.VK_S);
		itsShowAllRadioButton.addActionListener(itsBtnListener);
		itsShowOnlyRadioButton.addActionListener(itsBtnListener);
	
		// Grouping keeps exactly one of the two main radios selected. Show All starts selected, so
		// the first tables list every scan.
		ButtonGroup aButtonGroup = new ButtonGroup();
		aButtonGroup.add(itsShowOnlyRadioButton);
		aButtonGroup.add(itsShowAllRadioButton);
		//by default it is happen new dialog should be as below
		itsShowAllRadioButton.setSelected(true);
		
		// Holds one JTable per tab, in tab order. In single-file mode it holds the one table.
		itsTablesList = new ArrayList();

		if(!isStructNodeSel && !isGlycoPeptideCase)
		{
			// The Apply panel with the precursor m/z and charge fields is built only in profile
			// mode. Apply and Reset use its fields.
			aMainPanel.add(createTopPanel(),BorderLayout.NORTH);
		}
		
		if(itsIsMultipleFileUpload)
		{
			itsSelFileNameList = new ArrayList();
			itsTabbedPane = new JTabbedPane();
			itsTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
			itsTabbedPane.addChangeListener(new LoadScanTabbedPaneListener());
			// Tabs follow the key order of itsScanDataMap. itsTablesList and itsSelFileNameList
			// are appended in the same loop, so entry i of each belongs to tab i.
			Iterator aIt = itsScanDataMap.keySet().iterator();
			int aTabbedPanesNo = 0;
			JScrollPane aScrollPane;
			
			while(aIt.hasNext())
			{
				itsPolarityLblList = new JLabel[itsScanFilePathList.size()];
				String aFileName = (String) aIt.next();
				// The polarity text for the tab comes from ProfileManager's mzML polarity map,
				// keyed by file name.
				String aTemp = (String)itsTopFrame.getProfileManager().getPolarityMapForMZML().get(aFileName);
				
				itsPolarityLblList[aTabbedPanesNo] = new JLabel(aTemp);
				
				Map aScanDataMap = (Map)itsScanDataMap.get(aFileName);
				String aTempFileName = aFileName;
				if(!itsActualFidFileName.equals("")){
					aTempFileName = itsActualFidFileName;
				}
				List aAlreadySelScanNoList = (List)itsAlreadyLoadedScanNoListMap.get(aTempFileName);
				// createTable assigns the new table to itsScanTable, which the following lines
				// wrap and configure, so it must come first.
				createTable(createRowVector(aScanDataMap,aAlreadySelScanNoList));

				aScrollPane = new JScrollPane(itsScanTable);

				itsScanTable.setRowSelectionAllowed(true);
				itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				itsScanTable.setColumnSelectionAllowed(false);

				JPanel aInnerPanel = new JPanel();
				aInnerPanel.setLayout(new BoxLayout(aInnerPanel,BoxLayout.Y_AXIS));
				aInnerPanel.setBorder(BorderFactory.createEtchedBorder());
				
				JPanel aPolarityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

				aPolarityPanel.add(new JLabel(MenuBundle.getValue("SAMPLE_POLARITY")));

				itsPolarityLblActual = itsPolarityLblList[0];
				aPolarityPanel.add(itsPolarityLblList[aTabbedPanesNo]);
				
				aInnerPanel.add(aPolarityPanel);					

				// Each tab gets its own Show All / Show Only radios and level combo, stored in the
				// per-tab arrays at this tab's index.
				aInnerPanel.add(createRadioBtnPanel(aTabbedPanesNo));
				aInnerPanel.add(aScrollPane);

				// Select All, Clear All, Reset and Specify Range apply per tab and are shown only
				// in profile mode.
				if(!isGlycoPeptideCase && !isStructNodeSel)
				{
					aInnerPanel.add(createTabSpecificBtnPanel());
				}

				// The tab shows the file name, or the FID name when one was given. The FID name is
				// also the key for already-loaded scans.
				if(itsActualFidFileName.equals("")) 
				{
					itsTabbedPane.addTab(aFileName, aInnerPanel);
				}
				else
					itsTabbedPane.addTab(itsActualFidFileName, aInnerPanel);
				
				itsTablesList.add(itsScanTable);
				itsSelFileNameList.add(aFileName);
				aTabbedPanesNo++;
			}
			// One select-all flag per tab, all starting false. The tab listener and the range
			// dialog read and set these flags.
			itsIsSelectAll = new boolean[itsTabbedPane.getTabCount()];
			for(int i=0;i<itsTabbedPane.getTabCount();i++){
				itsIsSelectAll[i] = false;
			}

			aMainPanel.add(itsTabbedPane, BorderLayout.CENTER);
		}
		else
		{
			// Single-file mode builds one table straight from itsScanDataMap, whose keys are scan
			// numbers here rather than file names.
			createTable(createRowVector());
			JScrollPane aScrollPane = new JScrollPane(itsScanTable);

			itsScanTable.setRowSelectionAllowed(true);
			itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			itsScanTable.setColumnSelectionAllowed(false);
			aMainPanel.add(aScrollPane, BorderLayout.CENTER);
			itsTablesList.add(itsScanTable);
		}
		// The bottom row is built after the tabs exist because it adds the all-profiles buttons
		// only when there is more than one tab.
		aMainPanel.add(createOKCancelButtonPanel(), BorderLayout.SOUTH);

		getContentPane().add(aMainPanel);
		// Pressing Enter in the dialog triggers Load.
		getRootPane().setDefaultButton(itsLoadScanButton);
	}

	/**
	 * for creating table.
	 */

	private void createTable(Vector theRowDataVector)
	{
		Vector aColumnNameVector = createColumnNameVector();

		Vector aRowDataVector = theRowDataVector;
		// JTable rebuilds its columns whenever setModel is called, which drops custom editors. The
		// override puts the m/z (2) and default charge (4) editors back after each model change in
		// profile mode.
		itsScanTable = new JTable(new MyTableModel(new Vector(), aColumnNameVector))
		{
			public void setModel(TableModel dataModel) 
			{
				super.setModel(dataModel);
				if (!isGlycoPeptideCase && !isStructNodeSel)
				{
					//To make one cell editable
					this.getColumnModel().getColumn(EDITABLE_PRECURSOR_ION_COL_INDEX).setCellEditor(new InputTableCellEditor(2));//applicable m/z column
					this.getColumnModel().getColumn(EDITABLE_CHARGE_STATE_COL_INDEX).setCellEditor(new InputTableCellEditor(1));//applicable charge state column
				}
			}
		};

		((PDefaultTableModel) itsScanTable.getModel()).setModel(aRowDataVector);
		// The editors are attached once more here in every mode, after the first rows are loaded
		// into the model.
		itsScanTable.getColumnModel().getColumn(EDITABLE_PRECURSOR_ION_COL_INDEX).setCellEditor(new InputTableCellEditor(2));
		itsScanTable.getColumnModel().getColumn(EDITABLE_CHARGE_STATE_COL_INDEX).setCellEditor(new InputTableCellEditor(1));

		if (isGlycoPeptideCase || isStructNodeSel )
		{
			createTableForGlycoPeptideCase(itsScanTable);
		}

		// Sorting headers are added only in profile mode. setTableHeaderProperties does nothing
		// otherwise.
		setTableHeaderProperties(itsScanTable);
	}

	/**
	 * for creating column name vector.
	 */

	private Vector createColumnNameVector() 
	{
		// Profile mode yields 9 columns: 0 scan no, 1 MS level, 2 precursor m/z, 3 charges from
		// file, 4 default charge, 5 retention time, 6 base peak intensity, 7 total ion current, 8
		// selection. Radio mode yields 7 columns: scan no, level, m/z, charge, base peak
		// intensity, total ion current, and the radio at 6.
		Vector aColNameVector = new Vector();

		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));

		if(isStructNodeSel || isGlycoPeptideCase)
		{
			aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));
		}
		else
		{
			aColNameVector.add(MenuBundle.getValue("CHARGE_ST_FROM_FILE"));
			aColNameVector.add(MenuBundle.getValue("CHARGE_ST_DEFAULT"));
		}

		if(!isStructNodeSel && !isGlycoPeptideCase)
			aColNameVector.add(MenuBundle.getValue("RETENTION_TIME"));
		
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_BASE_PEAK_INTENSITY"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_TOTAL_ION_CURRENT"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM"));
	
		return aColNameVector;
	}

	/**
	 * This is the inner class for setting the table model.
	 * It decides which cells are editable and how columns are sorted.
	 */
	class MyTableModel extends PDefaultTableModel 
	{
		/**
		 * Adds editable-cell rules and sorting on top of PDefaultTableModel. Every table in the
		 * dialog uses this model.
		 */
		public MyTableModel(Vector theRowData, Vector theColVector) 
		{
			super(theRowData, theColVector);
		}

		public Class getColumnClass(int c) 
		{
			// The column class is taken from the row 0 value. For example, the selection column
			// reports Boolean, which makes JTable draw a checkbox there.
			if (getValueAt(0, c) != null)
			{
				return getValueAt(0, c).getClass();
			} 
			else
			{
				return null;
			}
		}

		public boolean isCellEditable(int row, int col)
		{
			// In profile mode scan number, MS level, charges from file and retention time are
			// read-only, and columns 2, 4, 6, 7 and 8 can be edited. In radio mode only column 4
			// is editable.
			if ( !isGlycoPeptideCase && !isStructNodeSel )
			{
				if (col == 0 || col == 1 || col == 3 || col == 5) 
				{
					return false;
				} 
				else 
				{
					return true;
				}
			}
			else
			{
				if (col == 4)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}

		public int sortColumn(int theCol)
		{
			// Commits an open edit in the selected tab before sorting, so the typed value moves
			// with its row. In single-file mode itsTabbedPane is null, and the resulting exception
			// is caught and ignored.
			try{
				int aSelIndex = itsTabbedPane.getSelectedIndex(); 
				if(!itsTablesList.isEmpty()){
					JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
					if(aScanTable != null){
						updateCellEditedValue_IfAny(aScanTable);
					}
				}
			}
			catch(Exception e){
			}
			// Column 3 (charges from file) is not sorted, which matches setTableHeaderProperties
			// giving it no sort arrows. In radio mode no column is sorted.
			if ( !isGlycoPeptideCase && !isStructNodeSel && theCol !=3)
			{
				setHeaderProperties(theCol);

				// The row comparator is told the rows come from this dialog before sort runs.
				getRowComparator().setFromScanDlg(false);
				getRowComparator().setItsIsLoadMZMLScanDialog(true);
				sort(theCol, theCol);

				return theCol;
			}
			else
			{
				return theCol;
			}
		}
	}

	/**
	 * This mehtod is used to select all scans in the table.
	 */
	private void selectAll() 
	{
		// In multi-file mode only the selected tab is checked, and that tab's select-all flag is
		// set so the tab listener can restore the button label.
		if(itsIsMultipleFileUpload)
		{
			int aSelIndex = itsTabbedPane.getSelectedIndex();
			itsIsSelectAll[aSelIndex] = true;
			JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
			PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
			Vector aRowVector = aModel.getDataVector();
			for(int i = 0; i < aRowVector.size(); i++){
				// Writes Boolean.TRUE into the selection column (index 8) of each row.
				aScanTable.getModel().setValueAt(new Boolean(true),i,SELECTION_COL_NO);
			}
			return;
		}

		// Single-file mode works on itsScanTable directly.
		PDefaultTableModel aModel = (PDefaultTableModel)itsScanTable.getModel();
		Vector aRowVector = aModel.getDataVector();
		for(int i = 0; i < aRowVector.size(); i++){
			itsScanTable.getModel().setValueAt(new Boolean(true),i,SELECTION_COL_NO);
		}	
	}

	/**
	 * This mehtod is used to clear all scans in the table.
	 */
	private void clearAll() 
	{
		// Mirrors selectAll: only the selected tab is unchecked and its flag cleared.
		if(itsIsMultipleFileUpload)
		{
			int aSelIndex = itsTabbedPane.getSelectedIndex();
			itsIsSelectAll[aSelIndex] = false;
			JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
			PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
			Vector aRowVector = aModel.getDataVector();
			for(int i = 0; i < aRowVector.size(); i++){
				aScanTable.getModel().setValueAt(new Boolean(false),i,SELECTION_COL_NO);
			}
			return;
		}
		PDefaultTableModel aModel = (PDefaultTableModel)itsScanTable.getModel();
		Vector aRowVector = aModel.getDataVector();
		for(int i = 0; i < aRowVector.size(); i++){
			itsScanTable.getModel().setValueAt(new Boolean(false),i,SELECTION_COL_NO);
		}
	}

	/**
	 * This function checks if we Show MSOnly Scans is Selected.
	 *
	 * @return boolean whether Show MSOnly Scans is Selected or not
	 */
	public boolean isMSOnlySelected() 
	{
		// Reports the main Show Only radio, which is also the state createRowVector filters on.
		return itsShowOnlyRadioButton.isSelected();
		
	}

	/**
	 * This function checks if we Show AllScans is Selected.
	 *
	 * @return boolean whether Show All Scans is Selected or not
	 */
	public boolean isShowAllSelected()
	{
		return itsShowAllRadioButton.isSelected();
	}

	/**
	 * This mehtod is used to get list of selected
	 * scan number.
	 *
	 * @return aSelectedScanNoList 
	 */
	public ArrayList getSelectedScanNumberList() 
	{
		// The TreeSet keeps scan numbers unique and ascending. For example, picking scan 12 with
		// parent 10 and scan 15 with no parent gives [10, 12, 15].
		itsSelectedScanDataObjList = new ArrayList();
		Set aTreeSet = new TreeSet();
		
		if ( !isGlycoPeptideCase && !isStructNodeSel)
		{
			// Commits an m/z or charge cell still being edited, so its text is read below.
			updateCellEditedValue_IfAny(itsScanTable);
			for (int i = 0; i < ((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size(); i++)
			{
				// The selection cell holds a Boolean, and its text "true" marks a checked row.
				if (itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim().equals("true"))
				{
					Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
					// In single-file mode itsScanDataMap maps each Integer scan number straight to
					// its ScanData.
					ScanData aScanData = (ScanData) itsScanDataMap.get(aSelectedScanNo);
					String aDefChargeState = itsScanTable.getModel().getValueAt(i, 4).toString();
					if(aDefChargeState.trim().length()>0){
						// The default charge is written to the ScanData before the check. A value
						// of 0 or less stops the walk with an empty list and the charge flag
						// false, and the Load branch then shows INVALID_CHARGE_STATE.
						aScanData.setDefaultChargeState(Integer.parseInt(aDefChargeState));
						if(Integer.parseInt(aDefChargeState)<=0){
							isProfile_ChargeState_Validated = false;
							return new ArrayList();
						}
						
						// The charge is added to the scan's charge list as text, only when the
						// list lacks it. A missing list is created with just that charge.
						if (aScanData.getChargeStateList() == null)
						{
							List aList = new ArrayList();
							aList.add(aDefChargeState+"");
							aScanData.setChargeStateList(aList);
						}
						else if(!aScanData.getChargeStateList().contains(aDefChargeState+"")){
							aScanData.getChargeStateList().add(aDefChargeState+"");	
						}
					}
					
					String aPrecIonMz = itsScanTable.getModel().getValueAt(i, 2).toString();
					if(aPrecIonMz.trim().length()>0){
						// An m/z below MYZ_MIN (160) stops the walk with the m/z flag false. A
						// valid value replaces the scan's precursor m/z, and a blank cell leaves
						// it unchanged.
						if(Double.parseDouble(aPrecIonMz)<MYZ_MIN){//If less than 160 then myz invalid
							isProfilePrecIon_ChargeState_Validated = false;
							return new ArrayList();
						}
						else{
							aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
						}
					}

					// A parent ID of 0 adds only the scan. Any other ID also adds the parent scan,
					// so MSn scans are loaded together with their precursor scan.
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
		}
		else
		{
			// Radio mode takes the first row whose radio in column 6 is selected, plus its parent
			// scan, and stops looking.
			int i = 0;
			for(i = 0; i < ((PDefaultTableModel)itsScanTable.getModel()).getRowCount(); i++)
			{
				JRadioButton aRBObj = (JRadioButton)((PDefaultTableModel)itsScanTable.getModel()).getValueAt(i,6);
				if(!aRBObj.isSelected())
				{
					continue;
				}
				else
				{
					Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
					ScanData aScanData = (ScanData) itsScanDataMap.get(aSelectedScanNo);
					if(aScanData.getParentSpecID() == 0)
					{
						aTreeSet.add(aSelectedScanNo);
					}
					else
					{
						aTreeSet.add(new Integer(aScanData.getParentSpecID()));
						aTreeSet.add(aSelectedScanNo);
					}
					break;
				}
			}

			// The index reaches the row count only when no radio was selected. Otherwise the
			// choice is accepted here, setting isLoadScan and disposing the dialog.
			if ( i == ((PDefaultTableModel)itsScanTable.getModel()).getRowCount())
			{
				JOptionPane.showMessageDialog(this, "Please select at least one new scan.", "Load Scan", JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				isLoadScan = true;
				dispose();
			}
		}
		// The stored list is replaced with the sorted set's contents, so callers get ascending
		// scan numbers.
		itsSelectedScanDataObjList = new ArrayList(aTreeSet);
		return itsSelectedScanDataObjList;
	}
	
	/**
	 * Returns whatever the last collector built. After the single-file collector it holds Integer
	 * scan numbers; after the multi-file one it holds one-entry maps of file path to scan list.
	 */
	public ArrayList getSelectedScanDataObjList()
	{
		return itsSelectedScanDataObjList;
	}

	/**
	 * Walks every tab in order. For each file with new picks it adds a path-to-scans map to
	 * itsSelectedScanDataObjList, the file name to itsNewSelFileNameList at the same index, and,
	 * in profile mode, the tab's range parameters under the path.
	 */
	public ArrayList getMultiFileSelScanNumberList()
	{
		itsSelectedScanDataObjList = new ArrayList();
		itsNewSelFileNameList = new ArrayList();
		itsFilePathLoadScansSpecifyRangeParamsMap = new LinkedHashMap(); 
		for(int aTableCount = 0; aTableCount < itsTablesList.size(); aTableCount++)
		{
			Set aTreeSet = new TreeSet();
			Map aMap = new HashMap();
			// itsScanTable is pointed at each tab's table in turn. After the call it refers to the
			// last tab's table, which RadioButtonListener then uses.
			itsScanTable = (JTable)itsTablesList.get(aTableCount);
			updateCellEditedValue_IfAny(itsScanTable);
			String aSelFileName = (String)itsSelFileNameList.get(aTableCount);

			/**
			 * Scan data of the file shown in this table.
			 */
			Map aScanDataObjMap = (Map)itsScanDataMap.get(aSelFileName);

			String aTempFileName = aSelFileName;
			if(!itsActualFidFileName.equals("")){
				aTempFileName = itsActualFidFileName;
			}
			// The already-loaded list for the file replaces itsAlreadySelScanNoList. It may be
			// null when the map has no entry for the name.
			itsAlreadySelScanNoList = (List)itsAlreadyLoadedScanNoListMap.get(aTempFileName);

			for(int i = 0; i < ((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size(); i++)
			{
				boolean isSelected = false;

				if(!isGlycoPeptideCase && !isStructNodeSel)
				{
					// Profile mode reads the checkbox column; radio mode reads the radio stored in
					// column 6.
					isSelected = itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim().equals("true");
				}
				else
				{
					isSelected = ((JRadioButton)itsScanTable.getModel().getValueAt(i,6)).isSelected();
				}

				if(isSelected)
				{
					Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
					ScanData aScanData = (ScanData)aScanDataObjMap.get(aSelectedScanNo);

					if(!isGlycoPeptideCase && !isStructNodeSel)
					{
						String aDefChargeState = itsScanTable.getModel().getValueAt(i, 4).toString();
						if(aDefChargeState.trim().length()>0)
						{
							// A charge of 0 or less stops the whole walk with an empty result,
							// even if earlier tabs had valid picks.
							if(Integer.parseInt(aDefChargeState)<=0)
							{
								isProfile_ChargeState_Validated = false;
								return new ArrayList();
							}
							aScanData.setDefaultChargeState(Integer.parseInt(aDefChargeState));

							if(aScanData.getChargeStateList() == null)
							{
								List aList = new ArrayList();
								aList.add(aDefChargeState+"");
								aScanData.setChargeStateList(aList);
							}
							else if(itsScanFileType==1 && !aScanData.getChargeStateList().contains(aDefChargeState))
							{
								aScanData.getChargeStateList().add(aDefChargeState+"");
							}
							else if(itsScanFileType==2)
							{
								Set aTrSet = new TreeSet();
								for (Iterator aChargeIt = aScanData.getChargeStateList().iterator(); aChargeIt.hasNext();)
									aTrSet.add(new Integer(aChargeIt.next().toString().trim()));
								aTrSet.add(new Integer(aDefChargeState));
								List aTempListOfCState = new ArrayList();
								aTempListOfCState.addAll(aTrSet);
								aScanData.setChargeStateList(aTempListOfCState);
							}	
						}
						String aPrecIonMz = itsScanTable.getModel().getValueAt(i,2).toString();
												
						if(aPrecIonMz.trim().length()>0)
						{
							// An m/z below MYZ_MIN aborts the walk. A valid one becomes the scan's
							// precursor m/z, and a blank cell sets it to 0.0.
							if(Double.parseDouble(aPrecIonMz)<MYZ_MIN)
							{
								isProfilePrecIon_ChargeState_Validated = false;
								return new ArrayList();
							}
							else
							{
								aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
							}
						}
						else
						{
							aScanData.setPrecursorMZ(0.0);
						}
					}
					
					// As in the single-file collector, an MSn scan brings its parent scan number
					// along.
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

			// Scans already loaded for this file are dropped, so a tab whose checked rows are all
			// loaded contributes nothing.
			if(itsAlreadySelScanNoList!=null)
			{
				aTreeSet.removeAll(itsAlreadySelScanNoList);
			}
			if(!aTreeSet.isEmpty())
			{
				// The path comes from itsScanFilePathList at the table's index, so that list's
				// order must match the tab order taken from the scan data map's keys.
				aMap.put((String)itsScanFilePathList.get(aTableCount), new ArrayList(aTreeSet));
				itsSelectedScanDataObjList.add(aMap);
				itsNewSelFileNameList.add(aSelFileName);
				// Range parameters are stored only in profile mode. The entry is null for a tab
				// whose range dialog was never confirmed.
				if(!isStructNodeSel && !isGlycoPeptideCase)
					itsFilePathLoadScansSpecifyRangeParamsMap.put((String)itsScanFilePathList.get(aTableCount),itsLoadScansSpecifyRangeParamsArray[aTableCount]);
			}
		}
		return itsSelectedScanDataObjList;
	}
	
	
	/**
	 * Parses the selected scans of every file and returns the failed scans
	 * keyed by file name.
	 */
	public Map getMultiFileSelScanDataMap(SGProgressBarDlg theSGProgressBarDlg) throws Exception
	{
		// Call after Load has been accepted. It parses the picked scans of each file with
		// LoadScanMZMLParser and returns the failed scans keyed by file name. It throws once the
		// progress dialog has been cancelled.
		DefaultMutableTreeNode aSelectedNode =  itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

		Map aErrorScanMap = new LinkedHashMap();
		ArrayList aScanNoList = null;
		List aAlreadySelectedScanNoList  = null;
		List aErrorScanList = null;
		List aTempProfileNoList = null;
		LoadScanMZMLParser aMZMLParser = null;
		boolean isAnyProfileAlreadyLoaded = false;
		boolean aIsProfileNoListToPopulate ;
		boolean aIsProfileCase=false;
		boolean isPeakListExists;
		String aTempFileName;
		itsToBeAddedInTreeProfileNoListsList = null;
		
		if(!isGlycoPeptideCase && !isStructNodeSel){
			aIsProfileCase=true;
		}

		// Checks whether any picked file already has loaded profiles. When none has, an empty list
		// of profile-number lists is prepared for the tree update.
		if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
		{
			for(int i = 0; i < itsSelectedScanDataObjList.size(); i++)
			{
				String aSelFileName = (String)itsNewSelFileNameList.get(i);
				aAlreadySelectedScanNoList = (java.util.List)itsAlreadyLoadedScanNoListMap.get(aSelFileName);
								
				// For FID files whose name has no entry, the lookup retries with the title of the
				// tab at the same index.
				if(itsFileType.indexOf(MenuBundle.getValue("FID"))!=-1)
				{
					if(aAlreadySelectedScanNoList==null ){
						aAlreadySelectedScanNoList = (java.util.List)itsAlreadyLoadedScanNoListMap.get(itsTabbedPane.getTitleAt(i));
					}
				}

				// Only an empty list counts as nothing loaded. A missing entry (null) or a
				// non-empty one marks the run as having profiles loaded before.
				if(aAlreadySelectedScanNoList== null || aAlreadySelectedScanNoList.size()>0){
					isAnyProfileAlreadyLoaded = true;
					break;
				}
			}
			if(!isAnyProfileAlreadyLoaded){
				itsToBeAddedInTreeProfileNoListsList = new ArrayList();
			}
		}
		
		for(int i = 0; i < itsSelectedScanDataObjList.size(); i++){
			String aSelFileName = (String)itsNewSelFileNameList.get(i);
			
			Map aScanDataMap = (Map)itsScanDataMap.get(aSelFileName);
			Map aMap = (Map)itsSelectedScanDataObjList.get(i);
			
			// Maps emptied by the profile-limit trimming have no key and are skipped.
			if(aMap.keySet().iterator().hasNext())
			{
				itsScanFilePath = (String)aMap.keySet().iterator().next();
				aScanNoList = (ArrayList) aMap.get(itsScanFilePath);
				aTempFileName = aSelFileName;
				isPeakListExists = false;
				// With a FID name set, the part of the path after its last backslash is replaced
				// by pdata\1. For example, C:\run\fid becomes C:\run\pdata\1, and the flag records
				// whether that folder exists.
				if(!itsActualFidFileName.equals(""))
				{
					aTempFileName = itsActualFidFileName;
					itsFidFilePath = itsFidFilePath.substring(0, itsFidFilePath.lastIndexOf("\\") + 1) + "pdata\\1";
					File aFile =new File(itsFidFilePath);
					if(aFile.exists()){
						isPeakListExists = true;
					}
				}
			
				// The parser gets the path, the scan numbers, the progress dialog, the file's
				// ScanData map, the display name, the profile module and the file's range
				// parameters. The range parameters are null when none were stored for that path.
				aMZMLParser = new LoadScanMZMLParser(itsScanFilePath,aScanNoList,theSGProgressBarDlg,aScanDataMap, aTempFileName,itsProfileModule,(LoadScansSpecifyRangeParams)itsFilePathLoadScansSpecifyRangeParamsMap.get(itsScanFilePath));
				aIsProfileNoListToPopulate = false;
				
				// The profile details stream is opened for this file just before parsing and
				// closed right after.
				Utility.openProfileDetailsStream(aSelFileName,19);
				aErrorScanList =aMZMLParser.parse(aIsProfileNoListToPopulate); 
				Utility.closeProfileDetailsStream();
				/**
				 * gets profile number list successfully parsed.
				 */
				aTempProfileNoList = aMZMLParser.getSuccessfullyAddedProfileNoList();
				
				
				/**
				 * In the profile case the list is populated only
				 * when not all profiles of the file failed.
				 */
				if((aIsProfileCase && (!isAnyProfileAlreadyLoaded && aTempProfileNoList.size()>0)) || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
				{
					// Created on first use, so a list exists whenever at least one file met the
					// condition above.
					if (itsToBeAddedInTreeProfileNoListsList == null)
						itsToBeAddedInTreeProfileNoListsList = new ArrayList();
					itsToBeAddedInTreeProfileNoListsList.add(aTempProfileNoList);
				}
				
				// Cancellation is checked only after a file has been parsed. The file being parsed
				// finishes, then isParsingStopped is set and the exception ends the run.
				if(theSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
				{
					/**
					 * dialog is stopped By the User.
					 */
					isParsingStopped = true;
					throw new Exception("Stopped while Parsing...");
				}
				// Only files with failed scans get an entry, so an empty map means every picked
				// scan parsed.
				if(aErrorScanList!=null && !aErrorScanList.isEmpty())
				{
					aErrorScanMap.put(aSelFileName,aErrorScanList);
				}
			}
		}
		// The FID name and path are cleared once all files are done, so they do not carry over to
		// a later run.
		itsActualFidFileName="";
		itsFidFilePath="";
		return aErrorScanMap;
	}

	/**
	 * Method to fetch the list of profile number lists which would be added to tree.
	 */

	public List getToBeAddedInTreeProfileNoListsList()
	{
		// Holds one profile-number list per parsed file that qualified. It is null when
		// getMultiFileSelScanDataMap found profiles loaded before in profile mode and no file
		// qualified.
		return itsToBeAddedInTreeProfileNoListsList;
	}

	/**
	 * Returns an empty map.
	 */
	public Map getSelectedScanDataMap(SGProgressBarDlg theSGProgressBarDlg) throws Exception
	{
		return new HashMap();
	}	

	/**
	 * For creating row Vector.
	 *
	 * @return aRowDataVector is the created rowVector value
	 */
	private Vector createRowVector() 
	{
		// Builds single-file rows from itsScanDataMap. In profile mode each row holds scan no,
		// level, m/z, charges, default charge, retention time, base peak, total ion current, and a
		// checkbox value. In radio mode a row has no default charge or retention time and ends
		// with a radio button.
		Vector aRowDataVector = new Vector();
		Iterator aIterator = itsScanDataMap.keySet().iterator();

		while (aIterator.hasNext()) 
		{
			Vector aRowVector = new Vector();
			// The key's text is parsed as the scan number, so the map keys must print as integers.
			Integer aScanNo = new Integer(aIterator.next().toString());
			ScanData aScanData = (ScanData) itsScanDataMap.get(aScanNo);
			aRowVector.add(aScanNo + "");

			// A level or precursor m/z of 0 or less is shown as an empty cell.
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
				aRowVector.add(new Double(aScanData.getPrecursorMZ()).toString());
			} 
			else 
			{
				aRowVector.add("");
			}

			if (aScanData.getChargeStateList() != null)
			{
				String aChargeListString = (aScanData.getChargeStateList()).toString().trim();
				// Strips the brackets from the list's text, so [2, 3] shows as "2, 3" and an empty
				// list shows as "".
				aChargeListString = aChargeListString.substring(1, aChargeListString.length()-1);
				
			aRowVector.add(aChargeListString);
				// the glycopeptide and structure layout has no default charge column
				if (!isGlycoPeptideCase && !isStructNodeSel && !aScanData.getChargeStateList().isEmpty())
				{
					aRowVector.add(aScanData.getDefaultChargeState()+"");
				}
				else if (!isGlycoPeptideCase && !isStructNodeSel)
				{
					aRowVector.add("");
				}
			} 
			else 
			{
				aRowVector.add("");
				if(!isGlycoPeptideCase && !isStructNodeSel)
					aRowVector.add("");
			}

			if(!isGlycoPeptideCase && !isStructNodeSel)
				aRowVector.add(aScanData.getRetentionTime());
			aRowVector.add(aScanData.getBasePeakIntensity());
			aRowVector.add(aScanData.getTotalIonCurrent());

			if(!isGlycoPeptideCase && !isStructNodeSel)
			{
				// Scans already loaded start checked. In single-file mode itsAlreadySelScanNoList
				// starts as an empty list.
				if (itsAlreadySelScanNoList.contains(aScanNo)){
					aRowVector.add(new Boolean(true));	
				}
				else{
					aRowVector.add(new Boolean(false));
				}
			}
			else
			{
				// Each row gets its own radio button in the shared group, so selecting one
				// unselects the radio of any other row.
				itsRadioButton = new JRadioButton();
				itsRadioButton.setBackground(Color.white);
				itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
				itsRadioButton.addActionListener(new RadioButtonListener());
				aRowVector.add(itsRadioButton);
				itsRadioButtonGroup.add(itsRadioButton);
			}
			
			// With Show Only selected, only rows whose level equals itsMSType are kept. For
			// example, itsMSType 2 drops every MS1 scan.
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
	 * For creating Row Vector.
	 * 
	 * @param theScanDataMap
	 *            scan Data map.
	 * @param theAlreadySelScanNoList
	 *            theList for selected scans already loaded
	 */
	private Vector createRowVector(Map theScanDataMap,
			List theAlreadySelScanNoList) {
		// Multi-file variant. In profile mode each row carries 12 values: the 9 shown columns
		// followed by copies of precursor m/z, charge list text and default charge at indexes 9 to
		// 11. Reset restores those copies.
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
				aRowVector.add(new Double(aScanData.getPrecursorMZ()).toString());
			} else {
				aRowVector.add("");
			}

			if (aScanData.getChargeStateList() != null) {
				String aChargeListString = (aScanData.getChargeStateList())
						.toString().trim();
				aChargeListString = aChargeListString.substring(1,
						aChargeListString.length() - 1);

				aRowVector.add(aChargeListString);

				if (!isGlycoPeptideCase && !isStructNodeSel) {
					if (!aScanData.getChargeStateList().isEmpty()) {
						// Scan 12 with precursor 850.4, charges [2, 3] and default 2 starts as
						// "12", "2", "850.4", "2, 3", "2" and later repeats "850.4", "2, 3" and 2
						// in the hidden cells.
						aRowVector
								.add(aScanData.getDefaultChargeState() + "");
					} else {
						aRowVector.add("");
					}
				}
			} 
			else 
			{
				aRowVector.add("");
				if (!isGlycoPeptideCase && !isStructNodeSel) {
					aRowVector.add("");
				}
			}

			if (!isGlycoPeptideCase && !isStructNodeSel) {
				if (!isStructNodeSel && !isGlycoPeptideCase) // Retention time is shown only in the profile case.
				{
					aRowVector.add(aScanData.getRetentionTime());
				}
				aRowVector.add(aScanData.getBasePeakIntensity());
				aRowVector.add(aScanData.getTotalIonCurrent());
				
				// A file with no already-loaded list gets every checkbox unchecked.
				if (theAlreadySelScanNoList != null
						&& theAlreadySelScanNoList.contains(aScanNo)) {
					aRowVector.add(new Boolean(true));
				} else {
					aRowVector.add(new Boolean(false));
				}

				// These hidden copies are taken from the ScanData, not from the cells, so Apply
				// and cell edits do not change what Reset brings back.
				if (aScanData.getPrecursorMZ() > 0) {
					aRowVector.add(new Double(aScanData.getPrecursorMZ())
							.toString());
				} else {
					aRowVector.add("");
				}

				if (aScanData.getChargeStateList() != null) {
					String aChargeListString = (aScanData.getChargeStateList())
							.toString().trim();
					aChargeListString = aChargeListString.substring(1,
							aChargeListString.length() - 1);

					aRowVector.add(aChargeListString);

					if (!aScanData.getChargeStateList().isEmpty()) {
						aRowVector.add(aScanData.getDefaultChargeState());
					} else {
						aRowVector.add("");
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
				// In radio mode a scan already loaded starts with its radio selected. The row then
				// holds base peak, total ion current and the radio, with no hidden cells.
				itsRadioButton = new JRadioButton();
				itsRadioButton.setBackground(Color.white);
				itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
				itsRadioButton.addActionListener(new RadioButtonListener());
				if (theAlreadySelScanNoList != null
						&& theAlreadySelScanNoList.contains(aScanNo)) {
					itsRadioButton.setSelected(true);
				} else {
					itsRadioButton.setSelected(false);
				}
				aRowVector.add(aScanData.getBasePeakIntensity());
				aRowVector.add(aScanData.getTotalIonCurrent());
				aRowVector.add(itsRadioButton);
				itsRadioButtonGroup.add(itsRadioButton);
			}

			// The level filter reads the main Show Only radio, which the per-tab radio branches
			// keep in step.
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
	 * Method to confirm whether any profile is selected or not.
	 * 
	 * @return boolean : True if at least on Row isselected.
	 */
	private boolean isCheckboxesSelcted() {
		// In multi-file mode returns true at the first checked row of any tab; otherwise it checks
		// the single table. It returns false when no row is checked.
		boolean isChekBoxesSelected = false;

		if (itsIsMultipleFileUpload) {
			for (int aSelIndex = 0; aSelIndex < itsTablesList.size(); aSelIndex++) {
				JTable aScanTable = (JTable) itsTablesList.get(aSelIndex);
				for (int i = 0; i < ((PDefaultTableModel) aScanTable
						.getModel()).getDataVector().size(); i++) {
					if (aScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim()
							.equals("true")) {
						return true;
					}
				}
			}
			return isChekBoxesSelected;
		}

		for (int i = 0; i < ((PDefaultTableModel) itsScanTable.getModel())
				.getDataVector().size(); i++) {
			if (itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim()
					.equals("true")) {
				return true;
			}
		}
		return isChekBoxesSelected;
	}

	/**
	 * Method to confirm whether any profile is selected or not in case of struct node selection.
	 */
	
	private boolean isRadioBttnSel(){
		// The same scan as isCheckboxesSelcted, except that in radio mode it looks at the radio in
		// column 6 instead of the checkbox column.
		boolean isRadioBttnSel = false;

		if(itsIsMultipleFileUpload)
		{
			for(int aSelIndex = 0; aSelIndex < itsTablesList.size(); aSelIndex++){
				JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
				for (int i = 0; i <((PDefaultTableModel)aScanTable.getModel()).getDataVector().size() ; i++)
				{
					if(!isGlycoPeptideCase && !isStructNodeSel){
						if (aScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim().equals("true"))
						{
							return true;
						}
					}
					else{
						if(((JRadioButton)aScanTable.getModel().getValueAt(i, 6)).isSelected())
							return true;
					}
				}
			}
			return isRadioBttnSel;	
		}

		for (int i = 0; i <((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size() ; i++)
		{
			if(!isGlycoPeptideCase && !isStructNodeSel){
				if ( itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim().equals("true"))
				{
					return true;
				}
			}
			else{		
				if (((JRadioButton) itsScanTable.getModel().getValueAt(i, 6)).isSelected())
				{
					return true;
				}
			}
		}
		return isRadioBttnSel;
	}

	/**
	 * Method to create table for glyco Peptide Case.
	 * @param theTable : the table for which settings are to be done when glyco peptide case.
	 */
	private JTable createTableForGlycoPeptideCase(JTable theTable){
		// The radios are drawn as cell components, so they change on screen only when the dialog
		// repaints. These listeners repaint on mouse press, drag and key events.
		JTable aGlycoPeptideTable = theTable;

		aGlycoPeptideTable.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent theMouseEvent) {
				repaint();
			}
		});

		aGlycoPeptideTable.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent theMouseEvent) {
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

		// Single row selection matches the renderer, which shows a radio as selected only when its
		// row is selected.
		aGlycoPeptideTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		aGlycoPeptideTable.getTableHeader().setReorderingAllowed(false);
		// The Spectrum column is found by its header text. JTable throws IllegalArgumentException
		// when no column has that header.
		aGlycoPeptideTable.getColumn(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM"))
				.setCellEditor(new RadioButtonEditor(new JCheckBox()));

		aGlycoPeptideTable.getColumn(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM"))
				.setCellRenderer(new RadioButtonRenderer());

		return aGlycoPeptideTable;
	}
	
	/**
	 * True only after Load accepted a selection, or after the radio-mode collector accepted one.
	 * Cancel sets it false.
	 */
	public boolean isLoadScan() {
		return isLoadScan;
	}

	public void setIsLoadScan(boolean theIsLoadScan) {
		this.isLoadScan = theIsLoadScan;
	}

	/**
	 * Set when the progress dialog was cancelled during getMultiFileSelScanDataMap.
	 */
	public boolean isParsingStopped() {
		return isParsingStopped;
	}

	/**
	 * Renders the radio button held in a table cell.
	 */

	class RadioButtonRenderer implements TableCellRenderer {

		/**
		 * The cell value is the JRadioButton itself. Its selected state and background follow the
		 * row selection, so the selected row decides which radio looks chosen.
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

	/**
	 * Edits the radio button held in a table cell.
	 */

	class RadioButtonEditor extends DefaultCellEditor
	{
		/**
		 * Remembers the radio being edited and returns it as the edited value, so the cell keeps
		 * holding the same button object.
		 */
		private JRadioButton button;

		public RadioButtonEditor(JCheckBox checkBox)
		{
			super(checkBox);
		}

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


	/**
	 * Inner class to listen on the radio buttons,
	 * repainting the dialog and highlighting the
	 * clicked button.
	 */

	public class RadioButtonListener implements ActionListener 
	{
		/**
		 * Repaints so the cell radios redraw, and gives the clicked radio the selection background
		 * of itsScanTable. After a multi-file collect that is the last tab's table.
		 */
		public void actionPerformed(ActionEvent actionEvent) 
		{
			repaint();
			if (itsScanTable != null) 
			{
				((JRadioButton) actionEvent.getSource()).setBackground(itsScanTable.getSelectionBackground());
			}
		}
	}
	
	/**
	 * This class is used to when a Tab is changed in the Load scan dialog.
	 */
	class LoadScanTabbedPaneListener implements ChangeListener
	{
		/**
		 * Switching tabs makes that tab's level combo and Show Only radio current, so level
		 * changes and doClick act on the visible tab.
		 */
		public void stateChanged(ChangeEvent theChangeEvent) 
		{
			itsMSTypeCombo = itsMsTypeComboList[((JTabbedPane)theChangeEvent.getSource()).getSelectedIndex()];
			itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[((JTabbedPane)theChangeEvent.getSource()).getSelectedIndex()];
			itsMSTypeCombo.addActionListener(itsBtnListener);
			
			// In radio mode the Select All label is set from the new tab's select-all flag: Clear
			// All when the flag is set, Select All when it is not.
			if(itsIsSelectAll!=null )
			{
				if(isGlycoPeptideCase || isStructNodeSel) 
				{
					if(itsIsSelectAll[itsTabbedPane.getSelectedIndex()])
					{
						itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
						itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
					}
					else 
					{
						itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
						itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
					}
				}
			}
		}
	}
	
	/**
	 * This method is used to create topPanel. 
	 * 
	 * @return The panel with the precursor m/z and charge state fields. 
	 */
	private JPanel createTopPanel()
	{
		// A fresh GlycoPeptideSearchParameters supplies the lower and upper bounds given to the
		// charge and m/z input fields.
		GlycoPeptideSearchParameters aGSParam = new GlycoPeptideSearchParameters(); // Used to get MIN and Max value for mb/z and Charge state.

		JPanel aPanel = new JPanel();
	
		aPanel.setLayout(new BorderLayout());
		aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("APPLY_PANEL_BORDER_LBL")));

		try {

			Dimension aTxtFldDimension = new Dimension(70, 20);

			itsApplyButton = new JButton(MenuBundle.getValue("APPLY_BTN_LABEL"));
			itsApplyButton.setMnemonic(KeyEvent.VK_Y);
			itsApplyButton.addActionListener(itsBtnListener);
			itsApplyButton.setPreferredSize(aTxtFldDimension);

			// The charge field uses the parameter object's minimum charge as its lower bound and
			// Integer.MAX_VALUE as its upper bound.
			itsChargedStateTextFld = new IntegerField(aGSParam.getChargeStateMin(), aGSParam.getChargeStateMin(), Integer.MAX_VALUE, Integer.MAX_VALUE, false);
			itsChargedStateTextFld.setText("");
			itsChargedStateTextFld.setPreferredSize(aTxtFldDimension);

			
			// The m/z field takes its bounds from the parameter object's m/z minimum and maximum.
			itsPrecursorIonTxtFld = new FloatField(aGSParam.getMYZ_min(), aGSParam.getMYZ_min(), aGSParam.getMYZ_max(), aGSParam.getMYZ_max(), 8);
			itsPrecursorIonTxtFld.setText("");
			itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);
			
			// The <HTML> prefix makes Swing render the label text as HTML.
			itsPrecsrIonLbl = new JLabel("<HTML>" + MenuBundle.getValue("PARENT_ION_MBYZ_DLG") + ":");
			itsPrecsrIonLbl.setDisplayedMnemonic(KeyEvent.VK_M);
			// setLabelFor lets the label's mnemonic move focus to the field.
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
			aChargeStateTxtFldPanel.add(Box.createRigidArea(new Dimension(8, 20)));
			aChargeStateTxtFldPanel.add(itsChargeStateLbl);
			aChargeStateTxtFldPanel.add(itsChargedStateTextFld);
			aTxtPanel.add(aChargeStateTxtFldPanel);
						
			JPanel aBTNPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aBTNPanel.add(itsApplyButton);
			aTxtPanel.add(aBTNPanel);

			// "West" and "Center" are the BorderLayout constraint strings; the rigid area keeps
			// the fields at their preferred width.
			aPanel.add(aTxtPanel, "West");

			aPanel.add(Box.createRigidArea(aTxtFldDimension), "Center");
		}
		catch (Exception theExc) {
			theExc.printStackTrace();
		}

		return aPanel;
	}

	/**
	 * This mehtod is used for resetting table.
	 * 
	 * @param isForResetBtn
	 *            : isForResetBtn : takes whether in Tab table model is to be
	 *            reset or not .
	 */
	private void resetTableModel(boolean isForResetBtn)
	{
		// With false it acts as Apply, filling blank m/z and charge cells of the selected tab from
		// the top fields. With true it acts as Reset, restoring each row from its hidden cells.
		double aPreIonMz = 0;
		int aCState = 0;
		String aPIMz = "";
		String aChargeState = "";
		
		if(!isForResetBtn)
		{
			aPIMz = itsPrecursorIonTxtFld.getText();
			aChargeState = itsChargedStateTextFld.getText();
			
			try
			{
				// A charge below 1 shows INVALID_CHARGE_STATE and returns with focus on the field.
				// Non-numeric text makes parseInt throw, which is printed, and the method goes on
				// to the checks below.
				if(aChargeState.length()>0)
				{
					if(Integer.parseInt(aChargeState)<1)
					{
						JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsChargedStateTextFld.requestFocus();
						return;
					}			
				}

			}
			catch(Exception theE)
			{
				theE.printStackTrace();
			}
			
			// With both fields empty there is nothing to apply.
			if(aPIMz.length() == 0 && aChargeState.length() == 0)
			{
				return;
			}
			// The field's own validation must pass before its text is used. On failure the method
			// returns without touching any row.
			if(aPIMz.length()>0 && !itsPrecursorIonTxtFld.validateText() )
			{
				return;
			}
			
			if(aChargeState.length()>0 && !itsChargedStateTextFld.validateText() )
			{
				return;
			}
				
			if(aPIMz.length() >0)
			{
				aPreIonMz = Double.parseDouble(aPIMz);	
			}

			
			if(aChargeState.length() >0)
			{
				aCState = Integer.parseInt(aChargeState);	
			}
		}
		
		int aSelIndex = itsTabbedPane.getSelectedIndex();
		
		JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
		updateCellEditedValue_IfAny(aScanTable);
		
		// Apply fills only blank cells. For example, with 500 typed, a row showing "" gets "500"
		// and a row showing "850.4" keeps it. A typed charge goes into both the default and the
		// from-file columns of rows with no default charge.
		for(int aI=0;aI<aScanTable.getModel().getRowCount();aI++)
		{
			
			if(!isForResetBtn)
			{
				String aDefPreIonMz = aScanTable.getModel().getValueAt(aI, 2).toString();
				if(aDefPreIonMz.trim().length()<1)
				{
					// A nonzero value means m/z text was entered, since aPreIonMz stays 0 when the
					// field is empty.
					if(aPreIonMz != 0){
						aScanTable.getModel().setValueAt(aPIMz+"", aI, 2);
					}
				}
				
				String aDefChargeSt = aScanTable.getModel().getValueAt(aI, 4).toString();
				if(aDefChargeSt.trim().length()<1){
					if(aCState != 0){
						aScanTable.getModel().setValueAt(aChargeState+"", aI, 4);
						aScanTable.getModel().setValueAt(aChargeState+"", aI,3);
					}
				}
			
			}
			else
			{

				// Reset assumes each row has cells 9 to 11, as built by the multi-file
				// createRowVector in profile mode.
				String aDefPreIonMz = aScanTable.getModel().getValueAt(aI, 9).toString();//String value at column 9 used in hidden manner, for storing default precursor m/z
				String aDefChargeStListStr = aScanTable.getModel().getValueAt(aI, 10).toString();//String value at column 10 used in hidden manner, for storing charge state list
				String aDefChargeSt = aScanTable.getModel().getValueAt(aI, 11).toString();//String value at column  11 used in hidden manner, for storing default charge state
			
				//For default charge state
				aScanTable.getModel().setValueAt(aDefChargeSt, aI, 4);
				
				//for charge state list
				aScanTable.getModel().setValueAt(aDefChargeStListStr, aI,3);
				
				//for default precursor m/z
				aScanTable.getModel().setValueAt(aDefPreIonMz, aI, 2);
			}
		}
		
		((PDefaultTableModel)aScanTable.getModel()).fireTableDataChanged();
	}
	
	/**
	 * This to set Table header properties.
	 * @param theTable : JTable for whicj setting has to be done.
	 */
	
	public void setTableHeaderProperties(JTable theTable){
		// Profile mode only: blocks column dragging and wires header clicks to the model's sort.
		// Every column except 3 gets the down and up arrow images.
		if(!isGlycoPeptideCase && !isStructNodeSel){
			
			//Disable reordering of columns in table.
			
			theTable.getTableHeader().setReorderingAllowed(false);
			
			//For sorting Scan Table
			((PDefaultTableModel)theTable.getModel()).addHeaderListener(theTable.getTableHeader());
			// One header renderer from the model is shared by all sortable columns. setImages
			// registers the arrows per column index.
			SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)theTable.getModel()).getHeaderRenderer();
			for(int i = 0; i < theTable.getModel().getColumnCount(); i++){
				if(i != 3){
					theTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
					aHeaderRenderer.setImages(i,"ArrowDown.gif","ArrowUp.gif","");
				}
			}
		}
	}
	
	/**
	 * For creating okcancel buttonpanel.
	 */
	private JPanel createOKCancelButtonPanel()
	{
		// Builds the bottom row: Load, Cancel and Help on the right, and, in profile mode with
		// more than one tab, the two all-profiles buttons on the left.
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
		// The Help button is sized to match Cancel.
		itsHelpBtn.setPreferredSize(itsCancelButton.getPreferredSize());
		aTempPanel.add(itsHelpBtn);

		if(!isGlycoPeptideCase && !isStructNodeSel)
		{
			// The tabbed pane exists only when several files are loaded.
			if(itsTabbedPane != null && itsTabbedPane.getTabCount() > 1)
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
		}

		aButtonPanel.add(aTempPanel);

		return aButtonPanel;
	}
	
	/**
	 * For creating tab specific button panel.
	 */
	private JPanel createTabSpecificBtnPanel()
	{
		itsSelectAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
		
		// These per-tab buttons keep fixed labels. Their clicks match the Select All, Clear All,
		// Reset and Specify Range branches of actions(), which act on the selected tab.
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
		
		JButton aSpecifyRangeButton = new JButton(MenuBundle.getValue("SPECIFY_RANGE"));
		aSpecifyRangeButton.setMnemonic(KeyEvent.VK_P);
		aSpecifyRangeButton.addActionListener(itsBtnListener);
		// The command is set explicitly so actions() can match it against the bundle's
		// SPECIFY_RANGE label.
		aSpecifyRangeButton.setActionCommand(MenuBundle.getValue("SPECIFY_RANGE"));

		JPanel	aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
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
	 * For creating the radio button panel of a tab.
	 */
	private JPanel createRadioBtnPanel(int theTabNo)
	{
		// Per-tab radios carry their labels as action commands, so actions() routes them to the
		// command branches that update the main radios and rebuild the selected tab.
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

		// by default it is happen new dialog should be as below
		aShowAllRadioButton.setSelected(true);

		// Same level list as the main combo: level n sits at index n - 1, and the combo stays
		// disabled until Show Only is chosen.
		String[] aMsTypes = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };

		JComboBox aMsTypeSelectionCombo = new JComboBox(aMsTypes);
		aMsTypeSelectionCombo.setPreferredSize(new Dimension(40, 20));
		//To set default selection to 2.
		aMsTypeSelectionCombo.setSelectedIndex(itsMSType-1);
		aMsTypeSelectionCombo.setEnabled(false);

		// Registers this tab's combo and Show Only radio at the tab's index, where
		// LoadScanTabbedPaneListener picks them up.
		itsMsTypeComboList[theTabNo]= aMsTypeSelectionCombo;

		itsShowOnlyRadioBtnList[theTabNo]=aShowOnlyRadioButton;

		// After each tab is built the current pair points back to tab 0, which is the tab shown
		// first.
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
	  * Text-field editor for the m/z and charge cells. It remembers the cell it opened on and
	  * writes the text back to that cell when editing stops.
	  */
	 class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor 
	 {
	       PJTextField itsInputField;
	       /**
	        * Type 1 builds an IntegerField and type 2 a FloatField. Any other type leaves
	        * itsInputField null.
	        */
	       int itsFieldType;				//1 for Int field and 2 for Float Field

		 /**
		  * The no-argument form always uses an integer field.
		  */
		 public InputTableCellEditor()
		 {
			 try{
				 itsInputField = new IntegerField();
			 }
			 catch(Exception theE)
			 {
				 theE.printStackTrace();
			 }
		 }
	         public InputTableCellEditor(int theFieldType)
	         {
	        	 itsFieldType = theFieldType;
	        	 try{
	        		 switch(itsFieldType){
	        		 case 1: itsInputField = new IntegerField(); break;
	        		 // The float bounds equal MYZ_MIN and MYZ_MAX, so typed m/z values stay within
	        		 // the same range the collectors check.
	        		 case 2: itsInputField = new FloatField(160.0f, 1000000.0f, 12); break;
	        		 }
	        	 }
	        	 catch(Exception theE)
	        	 {
	        		 theE.printStackTrace();
	        	 }
	         }

	         
	         /**
	          * Both indexes stay -1 until the editor is first opened on a cell.
	          */
	         int itsEditorRow = -1;
	         int itsEditorCol = -1;
	         JTable itsEditorTable;
	         
	         /**
	          * Records the table, row and column so stopCellEditing writes to the cell that was
	          * opened, even after a sort or tab switch.
	          */
	         public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int rowIndex, int colIndex)
	         {
	        	try{
					itsEditorTable = table;
					itsEditorRow = rowIndex;
					itsEditorCol = colIndex;
					// A null cell value throws here and the exception is printed. The field then
					// keeps the text of the previous edit.
					itsInputField.setText(value.toString());
	        	}
	        	catch(Exception theE)
	        	{
	        		theE.printStackTrace();
	        	}	
	            return itsInputField;
	         }

	         public Object getCellEditorValue()
	         {
	              // Returns the raw text, so an edited cell always holds a String, even in an
	              // integer column.
	              return itsInputField.getText();
	         }
	         
	         public boolean stopCellEditing() {
	        	 // The edited text is written back to the cell that was remembered when the editor
	        	 // opened, in the table it was opened in (before any edit, itsScanTable).
	        	 (itsEditorTable != null ? itsEditorTable : itsScanTable).setValueAt(itsInputField.getText(), itsEditorRow, itsEditorCol);
		             // The parent fires editingStopped, and JTable then stores getCellEditorValue
		             // into the same cell and removes the editor.
		             return super.stopCellEditing();
	         }
	  }
	 
		/**
		 * This method is used to update the value in the editable cell in the case when cell content is updated and finally user
		 * clicks any button
		 * without focus lost event.
		 */
		private void updateCellEditedValue_IfAny(JTable theTable) {
			// Only an open editor on column 2 or 4 is committed; an editor open on any other
			// column stays open. Nothing happens in radio mode.
			if(!isGlycoPeptideCase && !isStructNodeSel){
				int aCol = theTable.isEditing() ? theTable.getEditingColumn() : -1;
				if(aCol == EDITABLE_PRECURSOR_ION_COL_INDEX || aCol == EDITABLE_CHARGE_STATE_COL_INDEX){
					theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
				}
			}
		}
		
		/**
		  * This field specifies the File type of the  file
		  * to be loaded.
		  *
		  *@return File type.
		  */
	      public String getFileType() 
	        {
	            // Returns the type text given to the constructor or set later, which
	            // deletemzXMLFileinOutput tests for yep, fid and baf.
	            return itsFileType;
	        }
	        /**
	         * This field specifies the File type of the  file
	         * to be loaded.
	         *
	         *@param theFileType The File type of the  file
	         *to be loaded.
	         */
	        
	        public void setFileType(String theFileType) 
	        {
	            itsFileType = theFileType;
	        }
	        
	        /**
	    	 * This method deletes the first scan file of the list when a .yep, .fid
	    	 * or .baf file was opened.
	    	 */
	        private void deletemzXMLFileinOutput() 
	        {
	        	// Deletes the file at the first path of itsScanFilePathList when the type text
	        	// contains "yep", "fid" or "baf". The test is case-sensitive, so ".fid" matches
	        	// and ".FID" does not.
	        	File aTempFile;
	        	String aFilePath;

	    		if(itsFileType.indexOf("yep") != -1 || itsFileType.indexOf("fid") != -1 || itsFileType.indexOf("baf") != -1)
	    		{
	    			aFilePath = itsScanFilePathList.get(0).toString();
	    			
	    			aTempFile = new File(aFilePath);

	    			if(aTempFile.exists()) {
	    				// A missing file is skipped, and the result of delete is not checked.
	    				aTempFile.delete();
	    			}
	    		}
	        }
		
	    /**
	     * JDialog calls createRootPane while its own constructor runs, before this class's
	     * constructor body sets any field. The Escape action and window listener therefore read
	     * fields only when they fire.
	     */
	    protected JRootPane createRootPane() 
		{
            JRootPane rootPane = new JRootPane();
       		KeyStroke aStroke = KeyStroke.getKeyStroke("ESCAPE");
       		
       		// Escape deletes the file as Cancel does, but only hides the dialog instead of
       		// disposing it, and leaves isLoadScan unchanged.
       		Action aActionListener = new AbstractAction() 
       				{
                        public void actionPerformed( ActionEvent actionEvent ) 
                        {
                        	deletemzXMLFileinOutput();
                            setVisible( false );
       	                }
       	       		};
       	        
       			// The listener runs on the window's close request even when the close operation is
       			// DO_NOTHING_ON_CLOSE, so the file is deleted while the dialog stays open.
       			addWindowListener(new AppWindowListener() );
       	        InputMap inputMap = rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW );
                inputMap.put( aStroke, "ESCAPE" );
                rootPane.getActionMap().put( "ESCAPE", aActionListener );
       		return rootPane;
  		}
	    /**
	     * Deletes the same file as Cancel when the user closes the window.
	     */
	    private class AppWindowListener extends WindowAdapter 
		{
	    	public void windowClosing(WindowEvent theEvent) 
	    	{
	    		deletemzXMLFileinOutput();
	    	}
	    }
		/**
		 * Dialog that checks rows by retention time, scan number and precursor m/z ranges, and
		 * stores MS and MSMS m/z and intensity filters as LoadScansSpecifyRangeParams for the
		 * selected tab or for all tabs.
		 */
		private class LoadScanSpecifyRangeDlg extends PAbstractDlg
		{
			/**
			*This field specifies IntegerField for Scan No From.
			*/
			private IntegerField itsScanNoFromIntegerField;
			
			/**
			*This field specifies IntegerField for Scan No To.
			*/
			private IntegerField itsScanNoToIntegerField;
			
			/**
			*This field specifies DoubleField for Precursor mb/z From.
			*/
			private DoubleField itsPrecursorMByZFromField;
			
			/**
			*This field specifies DoubleField for Precursor mb/z To.
			*/
			private DoubleField itsPrecursorMByZToField;

			/**
			 *This field specifies DoubleField for MS MbYZ From.
			 */
			private DoubleField itsMSMByZFromDoubleField;

			/**
			 *This field specifies DoubleField for MS MbYZ To.
			 */
			private DoubleField itsMSMByZToDoubleField;

			/**
			 *This field specifies DoubleField for MS MS MbYZ From.
			 */
			private DoubleField itsMSMSMByZFromDoubleField;

			/**
			 *This field specifies DoubleField for MS MS MbYZ To.
			 */
			private DoubleField itsMSMSMByZToDoubleField;
			
			/**
			*This field specifies DoubleField for MS Table's Intensity column.
			*/
			private DoubleField itsMSIntensityDoubleField;
			
			/**
			*This field specifies DoubleField for MS MS Table's Intensity column.
			*/
			private DoubleField itsMSMSIntensityDoubleField;
			
			/**
			* This constant stores the max no of digits that can be entered in the DoubleField objects.
			*/
			private final int MAX_DIGITS_ALLOWED = 10;
			
			/**
			* This constant stores the width of the TextFields.
			*/
			private final int TEXT_FIELDS_WIDTH =  70;
			
			/**
			* This constant stores the height of the TextFields.
			*/
			private final int TEXT_FIELDS_HEIGHT = 20;
			
			/**
			*This field specifies CheckBox for Scan No column.
			*/
			private JCheckBox itsScanNoCheckBox;
			
			/**
			*This field specifies CheckBox for Precursor mb/z column.
			*/
			private JCheckBox itsPrecursorMZCheckBx;

			/**
			*This field specifies CheckBox for ignore mb/z and retention time row which are empty.
			*/
			private JCheckBox itsIgnoreRTPrecursorMZCheckBox;

			/**
			 *This field specifies CheckBox for MSMBy Z range.
			 */
			private JCheckBox itsMSMByZRangeCheckBox;

			/**
			 *This field specifies CheckBox for MSIntensityCheckBox.
			 */
			private JCheckBox itsMSIntensityCheckBox;

			/**
			 *This field specifies CheckBox for MSMSMBy Z range.
			 */
			private JCheckBox itsMSMSMByZRangeCheckBox;

			/**
			 *This field specifies CheckBox for MSMSIntensityCheckBox.
			 */
			private JCheckBox itsMSMSIntensityCheckBox;

			/**
			*This field specifies CheckBox for Retention Time column.
			*/
			private JCheckBox itsRetentionTimeCheckBox;
			
			/**
			*This field stores min value of MS m/z range.
			*/
			private double itsMSMByZFromValue = 0;
			
			/**
			*This field stores max value of MS m/z range.
			*/
			private double itsMSMByZToValue = 0;
			
			/**
			*This field stores min value of MSMS m/z range.
			*/
			private double itsMSMSMByZFromValue = 0;
			
			/**
			*This field stores max value of MSMS m/z range.
			*/
			private double itsMSMSMByZToValue = 0;

			/**
			*This field specifies DoubleField for Retention Time From.
			*/
			private DoubleField itsRetentionTimeFromField;
			
			/**
			*This field specifies DoubleField for Retention Time To.
			*/
			private DoubleField itsRetentionTimeToField;

			/**
			 * This field stores the radio button for MS data.
			 */
			private JRadioButton itsMSDataRadioButton;
			
			/**
			 * This field stores the radio button for MSMS data.
			 */
			private JRadioButton itsMSMSDataRadioButton;
			
			/**
			 * This field stores the radio button for all MS levels data.
			 */
			private JRadioButton itsAllMSLevelRadioButton;

			/**
			 * This field denotes condition for apply specify range for all profile.
			 */
			private boolean isSpecifyRangeForAllProfiles;
			/**
			 * Constructor.
			 */
			public LoadScanSpecifyRangeDlg(TopFrame theTopFrame, boolean theIsSpecifyRangeForAllProfiles) 
			{
				// Modal, so the caller's showDlg blocks until OK or Cancel. The components are
				// created first, then laid out, then the window is sized to fit them.
				super(theTopFrame, MenuBundle.getValue("SPECIFY_RANGE"));
				setModal(true);
				isSpecifyRangeForAllProfiles = theIsSpecifyRangeForAllProfiles;
				initializeComponents();
				setLayout();
				pack();
			}
			
			/**
			 * Method to initialise the GUI components.
	         */
			protected void initializeComponents()
			{
				super.initializeComponents();
				try
				{
					// The three MS-level radios are created disabled, with All Levels selected and
					// no way to change it.
					itsMSDataRadioButton =  new JRadioButton(MenuBundle.getValue("MS_DATA"));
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
					itsRetentionTimeFromField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
					itsRetentionTimeFromField.setEnabled(false);
					itsRetentionTimeToField = new DoubleField();
					itsRetentionTimeToField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
					itsRetentionTimeToField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
					itsRetentionTimeToField.setEnabled(false);

					itsScanNoFromIntegerField = new IntegerField(0,9999999,false);
					itsScanNoFromIntegerField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
					itsScanNoFromIntegerField.setEnabled(false);

					itsScanNoToIntegerField = new IntegerField(0,9999999,false);
					itsScanNoToIntegerField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
					itsScanNoToIntegerField.setEnabled(false);

					itsPrecursorMByZFromField = new DoubleField();
					itsPrecursorMByZFromField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
					itsPrecursorMByZFromField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
					itsPrecursorMByZFromField.setEnabled(false);
					itsPrecursorMByZToField = new DoubleField();
					itsPrecursorMByZToField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
					itsPrecursorMByZToField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
					itsPrecursorMByZToField.setEnabled(false);

					itsIgnoreRTPrecursorMZCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_CHECK_BOX_LBL"));
					itsIgnoreRTPrecursorMZCheckBox.setMnemonic(KeyEvent.VK_G);
					itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
					
					itsRetentionTimeCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME") +":");
					itsRetentionTimeCheckBox.setMnemonic(KeyEvent.VK_E);
					// Checking enables the retention time fields and the ignore-blank box.
					// Unchecking clears the fields, and disables the ignore box only when the
					// precursor m/z box is also unchecked, because that box serves both filters.
					itsRetentionTimeCheckBox.addItemListener(new ItemListener()
					{
						public void itemStateChanged(final ItemEvent theItemEvent)
						{
							if (((JCheckBox)theItemEvent.getSource()).isSelected())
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
								if(!itsPrecursorMZCheckBx.isSelected())
								{
									itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
									itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
								}

							}
						}
					});

					itsScanNoCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO") +":");
					itsScanNoCheckBox.setMnemonic(KeyEvent.VK_S);
					// Checking enables both scan number fields; unchecking disables and empties
					// them.
					itsScanNoCheckBox.addActionListener (new ActionListener()
					{
						public void actionPerformed(ActionEvent theActionEvent){
							if(itsScanNoCheckBox.isSelected())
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
					}
					);
					
					itsPrecursorMZCheckBx = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ")+ ":");
					itsPrecursorMZCheckBx.setMnemonic(KeyEvent.VK_P);
					// Mirrors the retention time listener: the ignore-blank box stays enabled
					// while either of the two filters is checked.
					itsPrecursorMZCheckBx.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent theActionEvent)
						{
							if(itsPrecursorMZCheckBx.isSelected())
							{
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
								if(!itsRetentionTimeCheckBox.isSelected())
								{
									itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
									itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
								}
							}
						}
					});
					
					// The MS and MSMS range boxes share one label. Their panels, MS data filter
					// and MSMS data filter, tell them apart.
					itsMSMByZRangeCheckBox = new JCheckBox(MenuBundle.getValue("CHART_MBYZ_RANGE"));
					itsMSMByZRangeCheckBox.setMnemonic(KeyEvent.VK_Z);
					itsMSMByZRangeCheckBox.addItemListener(new ItemListener()
					{
						public void itemStateChanged(final ItemEvent theItemEvent)
						{
							if (((JCheckBox)theItemEvent.getSource()).isSelected())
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
					
					itsMSMSMByZRangeCheckBox = new JCheckBox(MenuBundle.getValue("CHART_MBYZ_RANGE"));
					itsMSMSMByZRangeCheckBox.setMnemonic(KeyEvent.VK_R);
					itsMSMSMByZRangeCheckBox.addItemListener(new ItemListener()
					{
						public void itemStateChanged(final ItemEvent theItemEvent)
						{
							if (((JCheckBox)theItemEvent.getSource()).isSelected())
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
					
					// Checking enables the single threshold field, which the label marks as a
					// minimum (>=). Unchecking clears it.
					itsMSIntensityCheckBox = new JCheckBox(MenuBundle.getValue("INTENSITY") +" >=");
					itsMSIntensityCheckBox.setMnemonic(KeyEvent.VK_I);
					itsMSIntensityCheckBox.addItemListener(new ItemListener()
					{
						public void itemStateChanged(final ItemEvent theItemEvent)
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
					
					itsMSMSIntensityCheckBox = new JCheckBox(MenuBundle.getValue("INTENSITY") +" >=");
					itsMSMSIntensityCheckBox.setMnemonic(KeyEvent.VK_N);
					itsMSMSIntensityCheckBox.addItemListener(new ItemListener()
					{
						public void itemStateChanged(final ItemEvent theItemEvent)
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
					
					// The fields are created after the listeners that use them. The listeners read
					// them only when a box is toggled, which happens after this method returns.
					itsMSMByZFromDoubleField = new DoubleField();
					itsMSMByZFromDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
					itsMSMByZFromDoubleField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
					itsMSMByZFromDoubleField.setEnabled(false);

					itsMSMByZToDoubleField = new DoubleField();
					itsMSMByZToDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
					itsMSMByZToDoubleField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
					itsMSMByZToDoubleField.setEnabled(false);
					
					itsMSMSMByZFromDoubleField = new DoubleField();
					itsMSMSMByZFromDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
					itsMSMSMByZFromDoubleField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
					itsMSMSMByZFromDoubleField.setEnabled(false);

					itsMSMSMByZToDoubleField = new DoubleField();
					itsMSMSMByZToDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
					itsMSMSMByZToDoubleField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
					itsMSMSMByZToDoubleField.setEnabled(false);
					
					itsMSIntensityDoubleField = new DoubleField();
					itsMSIntensityDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
					itsMSIntensityDoubleField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
					itsMSIntensityDoubleField.setEnabled(false);
					
					itsMSMSIntensityDoubleField = new DoubleField();
					itsMSMSIntensityDoubleField.setMaximumAllowed(MAX_DIGITS_ALLOWED);
					itsMSMSIntensityDoubleField.setPreferredSize(new Dimension(TEXT_FIELDS_WIDTH,TEXT_FIELDS_HEIGHT));
					itsMSMSIntensityDoubleField.setEnabled(false);
				}
				catch(Exception theException)
				{
					theException.printStackTrace();
				}
			}
			
			/**
			 * Method to set the Layout of the dialog box.
	         */
			protected void setLayout()
			{
				/**
				* This panel contains MSLevel Radiobutton.
				*/
				
				JPanel aMSLevelRadioButtonPanel = new JPanel(new GridLayout(1,3));
				// Stacks four titled sections (MS level, row checks, MS data filter, MSMS data
				// filter) above the OK and Cancel buttons.
				aMSLevelRadioButtonPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SELECT_SCANS_FROM_LBL")));
				aMSLevelRadioButtonPanel.add(itsMSDataRadioButton);
				aMSLevelRadioButtonPanel.add(itsMSMSDataRadioButton);
				aMSLevelRadioButtonPanel.add(itsAllMSLevelRadioButton);

				/**
				* This panel contains itsRetentionTimeFromField & itsRetentionTimeToField.
				*/
				JPanel aRetentionTimeFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aRetentionTimeFieldsPanel.add(itsRetentionTimeFromField);
				aRetentionTimeFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
				aRetentionTimeFieldsPanel.add(itsRetentionTimeToField);

				/**
				* This panel contains itsScanNoFromIntegerField & itsScanNoToIntegerField.
				*/
				JPanel aScanNoTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aScanNoTxtFldPanel.add(itsScanNoFromIntegerField);
				aScanNoTxtFldPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
				aScanNoTxtFldPanel.add(itsScanNoToIntegerField);

				/**
				* This panel contains itsPrecursorMByZFromField & itsPrecursorMByZToField.
				*/
				JPanel aPrecursorMzFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aPrecursorMzFieldsPanel.add(itsPrecursorMByZFromField);
				aPrecursorMzFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
				aPrecursorMzFieldsPanel.add(itsPrecursorMByZToField);
				
				/**
				* This panel contains the CheckBoxes with their fields.
				*/
				JPanel aRTSNoPreMByZPanel = new JPanel(new GridLayout(3,2));	
				aRTSNoPreMByZPanel.add(itsRetentionTimeCheckBox);
				aRTSNoPreMByZPanel.add(aRetentionTimeFieldsPanel);
				aRTSNoPreMByZPanel.add(itsScanNoCheckBox);				
				aRTSNoPreMByZPanel.add(aScanNoTxtFldPanel);
				aRTSNoPreMByZPanel.add(itsPrecursorMZCheckBx);
				aRTSNoPreMByZPanel.add(aPrecursorMzFieldsPanel);

				JPanel aIgnorePrecursorMZChkBxPanel = new JPanel(new BorderLayout());
				aIgnorePrecursorMZChkBxPanel.add(itsIgnoreRTPrecursorMZCheckBox,"West");

				JPanel aCheckScanPanel = new JPanel();
				aCheckScanPanel.setLayout(new BoxLayout(aCheckScanPanel,BoxLayout.Y_AXIS));
				aCheckScanPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHECK_SCANS_LBL")));
				aCheckScanPanel.add(aRTSNoPreMByZPanel);
				aCheckScanPanel.add(aIgnorePrecursorMZChkBxPanel);

				JPanel aMSMByZFloatFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aMSMByZFloatFieldsPanel.add(itsMSMByZFromDoubleField);
				aMSMByZFloatFieldsPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
				aMSMByZFloatFieldsPanel.add(itsMSMByZToDoubleField);
				
				JPanel aMSIntensityIntegerFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aMSIntensityIntegerFieldPanel.add(itsMSIntensityDoubleField);

				JPanel aMSDataFilterPanel = new JPanel(new GridLayout(2,2));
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

				JPanel aMSMSDataFilterPanel = new JPanel(new GridLayout(2,2));
				aMSMSDataFilterPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("MSMS_DATA_FILTER_LBL")));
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
				aMainDlgPanel.add(aCheckScanPanel);
				aMainDlgPanel.add(aMSDataFilterPanel);
				aMainDlgPanel.add(aMSMSDataFilterPanel);
				aMainDlgPanel.add(aButtonPanel);
				
				add(aMainDlgPanel);
			}
			
			/**
			  * @see com.braderen.product.gui.PAbstractDlg#actions(java.awt.event.ActionEvent)
			  */
			protected void actions(ActionEvent theActionEvent) {
				// Checks that every ticked filter has both bounds, rejecting blank text and a lone
				// ".". It then orders each pair, checks matching rows, stores the filter
				// parameters and closes. Any exception is printed and the dialog stays open.
				if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) 
				{
					try
					{
						boolean aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected();
						boolean aIsScanNoSelected = itsScanNoCheckBox.isSelected();
						boolean aIsPrecursorMByZSelected = itsPrecursorMZCheckBx.isSelected();
						
						if(aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected)
						{
							String aValue = "";
							if(aIsRetentionTimeSelected)
							{
								aValue = itsRetentionTimeFromField.getText().trim();
								// Focus goes to the first field that fails, and the dialog stays
								// open for correction.
								if(aValue.length() == 0 || aValue.equals(".")) 
								{
									JOptionPane.showMessageDialog(itsTopFrame,  MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
									itsRetentionTimeFromField.grabFocus();
									return;
								}
								aValue = itsRetentionTimeToField.getText().trim();
								if(aValue.length() == 0 || aValue.equals("."))
								{
									JOptionPane.showMessageDialog(itsTopFrame,  MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
									itsRetentionTimeToField.grabFocus();
									return;
								}	
							}
							if(aIsScanNoSelected)
							{
								if (itsScanNoFromIntegerField.getText().trim().length() == 0)
								{
									JOptionPane.showMessageDialog(itsTopFrame,  MSGBundle.getValue("ENTER_SCAN_NO_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
									itsScanNoFromIntegerField.grabFocus();
									return;
								}
								if (itsScanNoToIntegerField.getText().trim().length() == 0)
								{
									JOptionPane.showMessageDialog(itsTopFrame,  MSGBundle.getValue("ENTER_SCAN_NO_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
									itsScanNoToIntegerField.grabFocus();
									return;
								}
							}
							if(aIsPrecursorMByZSelected)
							{
								aValue = itsPrecursorMByZFromField.getText().trim();
				
								if(aValue.length() == 0 || aValue.equals("."))
								{
									JOptionPane.showMessageDialog(itsTopFrame,  MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
									itsPrecursorMByZFromField.grabFocus();
									return;
								}
								aValue = itsPrecursorMByZToField.getText().trim();
					
								if(aValue.length() == 0 || aValue.equals("."))
								{
									JOptionPane.showMessageDialog(itsTopFrame,  MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
									itsPrecursorMByZToField.grabFocus();
									return;
								}
							}
						}
						
						if (itsMSMByZRangeCheckBox.isSelected())
						{
							String aValue  = itsMSMByZFromDoubleField.getText().trim();
							if(aValue.length() == 0 || aValue.equals(".")) 
							{
								JOptionPane.showMessageDialog(itsTopFrame,  MSGBundle.getValue("ENTER_MBYZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsMSMByZFromDoubleField.grabFocus();
								return;
							}
							aValue = itsMSMByZToDoubleField.getText().trim();
							if(aValue.length() == 0 || aValue.equals(".")) 
							{
								JOptionPane.showMessageDialog(itsTopFrame,  MSGBundle.getValue("ENTER_MBYZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsMSMByZToDoubleField.grabFocus();
								return;
							}

							itsMSMByZFromValue = Double.parseDouble(itsMSMByZFromDoubleField.getText().trim());
							itsMSMByZToValue = Double.parseDouble(itsMSMByZToDoubleField.getText().trim());

							if(itsMSMByZFromValue > itsMSMByZToValue)
							{
								// Swaps a reversed pair without a temporary variable. For example,
								// from 700 and to 300 become from 400, then to 700, then from 300.
								itsMSMByZFromValue = itsMSMByZFromValue - itsMSMByZToValue;
								itsMSMByZToValue = itsMSMByZFromValue + itsMSMByZToValue;
								itsMSMByZFromValue = itsMSMByZToValue - itsMSMByZFromValue;
							}
						}
						if (itsMSIntensityCheckBox.isSelected())
						{
							String aValue = itsMSIntensityDoubleField.getText().trim();
							if(aValue.length() == 0 || aValue.equals(".")) 
							{
								JOptionPane.showMessageDialog(itsTopFrame,  MSGBundle.getValue("ENTER_INTENSITY_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsMSIntensityDoubleField.grabFocus();
								return;
							}
						}
						
						if (itsMSMSMByZRangeCheckBox.isSelected())
						{
							String aValue = itsMSMSMByZFromDoubleField.getText().trim();
							if(aValue.length() == 0 || aValue.equals(".")) 
							{
								JOptionPane.showMessageDialog(itsTopFrame,  MSGBundle.getValue("ENTER_MBYZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsMSMSMByZFromDoubleField.grabFocus();
								return;
							}
							aValue = itsMSMSMByZToDoubleField.getText().trim();
							if(aValue.length() == 0 || aValue.equals(".")) 
							{
								JOptionPane.showMessageDialog(itsTopFrame,  MSGBundle.getValue("ENTER_MBYZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsMSMSMByZToDoubleField.grabFocus();
								return;
							}

							itsMSMSMByZFromValue = Double.parseDouble(itsMSMSMByZFromDoubleField.getText().trim());
							itsMSMSMByZToValue = Double.parseDouble(itsMSMSMByZToDoubleField.getText().trim());

							if(itsMSMSMByZFromValue > itsMSMSMByZToValue)
							{
								itsMSMSMByZFromValue = itsMSMSMByZFromValue - itsMSMSMByZToValue;
								itsMSMSMByZToValue = itsMSMSMByZFromValue + itsMSMSMByZToValue;
								itsMSMSMByZFromValue = itsMSMSMByZToValue - itsMSMSMByZFromValue;
							}
						}
						if (itsMSMSIntensityCheckBox.isSelected())
						{
							String aValue = itsMSMSIntensityDoubleField.getText().trim();
							if(aValue.length() == 0 || aValue.equals(".")) 
							{
								JOptionPane.showMessageDialog(itsTopFrame,  MSGBundle.getValue("ENTER_INTENSITY_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsMSMSIntensityDoubleField.grabFocus();
								return;
							}
						}
						// Row checking runs only when a row filter (retention time, scan number or
						// m/z) is ticked. The data filters are stored by setValues either way.
						if(aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected)
						{
							// The -1 values stand for unused bounds; they are never compared,
							// because the matching checkbox is off.
							double aRetentionTimeFromValue = -1;
							double aRetentionTimeToValue = -1;
							double aPrecursorMzFromValue = -1;
							double aPrecursorMzToValue = -1;
							int aScanNoFromValue = -1;
							int aScanNoToValue = -1;

							if(aIsRetentionTimeSelected)
							{
								aRetentionTimeFromValue = Double.parseDouble(itsRetentionTimeFromField.getText().trim());
								aRetentionTimeToValue = Double.parseDouble(itsRetentionTimeToField.getText().trim());
							
								if(aRetentionTimeFromValue > aRetentionTimeToValue)
								{
									aRetentionTimeFromValue = aRetentionTimeFromValue - aRetentionTimeToValue;
									aRetentionTimeToValue = aRetentionTimeFromValue + aRetentionTimeToValue;
									aRetentionTimeFromValue = aRetentionTimeToValue - aRetentionTimeFromValue;
								}
							}
							
							if(aIsScanNoSelected)
							{
								aScanNoFromValue = Integer.parseInt(itsScanNoFromIntegerField.getText().trim());
								aScanNoToValue = Integer.parseInt(itsScanNoToIntegerField.getText().trim());
								if(aScanNoFromValue > aScanNoToValue)
								{
									aScanNoFromValue = (aScanNoFromValue - aScanNoToValue);
									aScanNoToValue = (aScanNoFromValue+aScanNoToValue);
									aScanNoFromValue =(aScanNoToValue -aScanNoFromValue) ;
								}
							}
							
							if(aIsPrecursorMByZSelected)
							{
								aPrecursorMzFromValue = Double.parseDouble(itsPrecursorMByZFromField.getText().trim());
								aPrecursorMzToValue = Double.parseDouble(itsPrecursorMByZToField.getText().trim());
								if(aPrecursorMzFromValue > aPrecursorMzToValue)
								{
									aPrecursorMzFromValue = aPrecursorMzFromValue - aPrecursorMzToValue;
									aPrecursorMzToValue = aPrecursorMzFromValue + aPrecursorMzToValue;
									aPrecursorMzFromValue = aPrecursorMzToValue - aPrecursorMzFromValue;
								}
							}
							if(isSpecifyRangeForAllProfiles)
							{
								// In all-profiles mode every tab's select-all flag is set and the
								// same range is applied to each table.
								for(int aTableIndex = 0; aTableIndex < itsTablesList.size();aTableIndex++)
								{
									itsIsSelectAll[aTableIndex] = true;
									JTable aScanTable = (JTable)itsTablesList.get(aTableIndex);
									
									DefaultTableModel aTableModel = (DefaultTableModel)aScanTable.getModel();
									selectScanByspecifyingRange(aTableModel,aRetentionTimeFromValue,aRetentionTimeToValue,aPrecursorMzFromValue,aPrecursorMzToValue,aScanNoFromValue,aScanNoToValue);
								}
							}
							else
							{
								// Otherwise only the selected tab's rows are checked.
								DefaultTableModel aTableModel = (DefaultTableModel)((JTable)itsTablesList.get(itsTabbedPane.getSelectedIndex())).getModel();
								selectScanByspecifyingRange(aTableModel,aRetentionTimeFromValue,aRetentionTimeToValue,aPrecursorMzFromValue,aPrecursorMzToValue,aScanNoFromValue,aScanNoToValue);
							}
						}
						// The filter parameters are stored even when no row filter was ticked, so
						// an OK with nothing ticked still sets an empty parameter object.
						setValues();
						dispose();
					}
					catch(Exception theException)
					{
						theException.printStackTrace();
					}
				}
			}
			
			/**
			* This Method Checks the CheckBoxes according to the Specified Range.
			* @param theDefaultTableModel the DefaultTableModel Object.
			* @param theRetentionTimeFromValue the double value for retentionTime From Field.
			* @param theRetentionTimeToValue the double value for retentionTime To Field.
			* @param thePrecursorMzFromValue the double value for precursorMByZ From Field.
			* @param thePrecursorMzToValue the double value for precursorMByZ To Field.
			* @param theScanNoFromValue the int value for ScanNo From Field.
			* @param theScanNoToValue the int value for ScanNo To Field.
			* 	
			*/
			private void selectScanByspecifyingRange(DefaultTableModel theDefaultTableModel,double theRetentionTimeFromValue,double theRetentionTimeToValue,double thePrecursorMzFromValue,double thePrecursorMzToValue,int theScanNoFromValue,int theScanNoToValue){
				
				// Reads the checkbox states again, so the same filters as in actions() decide
				// which rows pass.
				boolean aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected();
				boolean aIsScanNoSelected = itsScanNoCheckBox.isSelected();
				boolean aIsPrecursorMByZSelected = itsPrecursorMZCheckBx.isSelected();
				
				DefaultTableModel aTableModel = theDefaultTableModel;
				Integer aScanNoValue = null;
				
				for(int i = 0; i < aTableModel.getRowCount(); i++)
				{
					// Only unchecked rows are tested. Rows already checked stay checked, because
					// this method never unchecks a row.
					if((Boolean)aTableModel.getValueAt(i,SELECTION_COL_NO) == false){
						boolean aIsScanToBeChecked = true;
						if(aIsRetentionTimeSelected)
						{
							// Retention time is read from column 5. A blank value passes unless
							// the ignore-blank box is ticked. For example, with a range 10 to 20,
							// 15 passes, 25 fails, and a blank passes unless that box is ticked.
							String aValue = String.valueOf(aTableModel.getValueAt(i,5));
							if(!aValue.trim().equals(""))
							{
								if(!(Double.parseDouble(aValue) >= theRetentionTimeFromValue && Double.parseDouble(aValue) <= theRetentionTimeToValue))
								{
									aIsScanToBeChecked = false;
								}
							}
							else if(itsIgnoreRTPrecursorMZCheckBox.isSelected())
							{
								aIsScanToBeChecked = false;
							}
						}
						if(aIsScanNoSelected && aIsScanToBeChecked)
						{
							// The scan number cell holds text, so it is parsed before the range
							// test. The from and to bounds are inclusive.
							aScanNoValue = Integer.parseInt((String)aTableModel.getValueAt(i, 0));
							if (!(aScanNoValue>= theScanNoFromValue  && aScanNoValue<= theScanNoToValue))
							{
								aIsScanToBeChecked = false;
							}
						}
						if(aIsPrecursorMByZSelected && aIsScanToBeChecked)
						{
							// The m/z cell is read as text from column 2; a blank is handled as
							// for retention time.
							String aValue = (String)aTableModel.getValueAt(i,2);
							if(!aValue.equals(""))
							{
								if(!(Double.parseDouble(aValue) >= thePrecursorMzFromValue && Double.parseDouble(aValue) <= thePrecursorMzToValue))
								{
									aIsScanToBeChecked = false;
								}
							}
							else if(itsIgnoreRTPrecursorMZCheckBox.isSelected())
							{
								aIsScanToBeChecked = false;
							}
						}
						// A row that passed every ticked filter is checked.
						if(aIsScanToBeChecked)
{
								aTableModel.setValueAt(true, i, SELECTION_COL_NO);
							}
					}
				}
			}
		
			private void setValues(){
				
				// A fresh parameter object is built on each OK. Only ticked filters are marked and
				// given values; the rest stay at the object's defaults.
				LoadScansSpecifyRangeParams aLoadScansSpecifyRangeParams = new LoadScansSpecifyRangeParams();
				
				if(itsMSMByZRangeCheckBox.isSelected())
				{
					aLoadScansSpecifyRangeParams.setIsMSMByZRange(true);
					aLoadScansSpecifyRangeParams.setMSMByZFromValue(itsMSMByZFromValue);
					aLoadScansSpecifyRangeParams.setMSMByZToValue(itsMSMByZToValue);
				}
				if(itsMSIntensityCheckBox.isSelected())
				{
					aLoadScansSpecifyRangeParams.setIsMSIntensity(true);
					// The intensity text was checked for blank and "." in actions(), so it is
					// parsed here as a double.
					aLoadScansSpecifyRangeParams.setMSIntensityValue(Double.parseDouble(itsMSIntensityDoubleField.getText()));
				}
				if(itsMSMSMByZRangeCheckBox.isSelected())
				{
					aLoadScansSpecifyRangeParams.setIsMSMSMByZRange(true);
					aLoadScansSpecifyRangeParams.setMSMSMByZFromValue(itsMSMSMByZFromValue);
					aLoadScansSpecifyRangeParams.setMSMSMByZToValue(itsMSMSMByZToValue);
				}
				if(itsMSMSIntensityCheckBox.isSelected())
				{
					aLoadScansSpecifyRangeParams.setIsMSMSIntensity(true);
					aLoadScansSpecifyRangeParams.setMSMSIntensityValue(Double.parseDouble(itsMSMSIntensityDoubleField.getText()));
				}
				if(isSpecifyRangeForAllProfiles)
				{
					for(int aTableIndex = 0; aTableIndex < itsTablesList.size();aTableIndex++)
					{
						// Every tab receives the same parameter object when the range is
						// applied to all profiles.
						itsLoadScansSpecifyRangeParamsArray[aTableIndex] = aLoadScansSpecifyRangeParams;
					}
				}
				else
				{
					// Stored at the selected tab's index. getMultiFileSelScanNumberList copies it
					// into the path-keyed map for files that have picks.
					itsLoadScansSpecifyRangeParamsArray[itsTabbedPane.getSelectedIndex()] = aLoadScansSpecifyRangeParams;
				}
			}
		}
		
		/**
		 * Joins most fields into one line, printing arrays element by element with
		 * Arrays.toString.
		 */
		public String toString() {
			return "LoadMZMLScanDialog [itsTopFrame=" + itsTopFrame
					+ ", itsLoadScanButton=" + itsLoadScanButton
					+ ", itsSelectAllButton=" + itsSelectAllButton
					+ ", itsCancelButton=" + itsCancelButton
					+ ", itsShowOnlyRadioButton=" + itsShowOnlyRadioButton
					+ ", itsShowAllRadioButton=" + itsShowAllRadioButton
					+ ", itsScanTable=" + itsScanTable + ", itsScanDataMap="
					+ itsScanDataMap + ", itsSelectedScanDataMap="
					+ itsSelectedScanDataMap + ", itsScanFileType="
					+ itsScanFileType + ", itsScanFilePath=" + itsScanFilePath
					+ ", isLoadScan=" + isLoadScan
					+ ", itsSelectedScanDataObjList="
					+ itsSelectedScanDataObjList + ", isStructNodeSel="
					+ isStructNodeSel + ", itsIsMultipleFileUpload="
					+ itsIsMultipleFileUpload + ", itsTablesList="
					+ itsTablesList + ", itsScanFilePathList="
					+ itsScanFilePathList + ", itsSelFileNameList="
					+ itsSelFileNameList + ", itsNewSelFileNameList="
					+ itsNewSelFileNameList
					+ ", itsToBeAddedInTreeProfileNoListsList="
					+ itsToBeAddedInTreeProfileNoListsList + ", itsTabbedPane="
					+ itsTabbedPane + ", itsAlreadySelScanNoList="
					+ itsAlreadySelScanNoList
					+ ", itsAlreadyLoadedScanNoListMap="
					+ itsAlreadyLoadedScanNoListMap + ", isGlycoPeptideCase="
					+ isGlycoPeptideCase + ", itsRadioButtonGroup="
					+ itsRadioButtonGroup + ", itsRadioButton=" + itsRadioButton
					+ ", itsActualFidFileName=" + itsActualFidFileName
					+ ", itsFidFilePath=" + itsFidFilePath + ", itsIsSelectAll="
					+ Arrays.toString(itsIsSelectAll) + ", itsProfileModule="
					+ itsProfileModule + ", itsLoadedScans=" + itsLoadedScans
					+ ", itsResetButton=" + itsResetButton + ", itsApplyButton="
					+ itsApplyButton + ", itsChargedStateTextFld="
					+ itsChargedStateTextFld + ", itsChargeStateLbl="
					+ itsChargeStateLbl + ", itsPrecsrIonLbl=" + itsPrecsrIonLbl
					+ ", itsPrecursorIonTxtFld=" + itsPrecursorIonTxtFld
					+ ", EDITABLE_PRECURSOR_ION_COL_INDEX="
					+ EDITABLE_PRECURSOR_ION_COL_INDEX
					+ ", EDITABLE_CHARGE_STATE_COL_INDEX="
					+ EDITABLE_CHARGE_STATE_COL_INDEX
					+ ", isProfilePrecIon_ChargeState_Validated="
					+ isProfilePrecIon_ChargeState_Validated
					+ ", isProfile_ChargeState_Validated="
					+ isProfile_ChargeState_Validated + ", MYZ_MIN=" + MYZ_MIN
					+ ", MYZ_MAX=" + MYZ_MAX + ", itsFileType=" + itsFileType
					+ ", itsMSType=" + itsMSType
					+ ", MSTYPE_COMBO_LOCATION_COUNT="
					+ MSTYPE_COMBO_LOCATION_COUNT + ", itsMsTypeComboList="
					+ Arrays.toString(itsMsTypeComboList)
					+ ", itsShowOnlyRadioBtnList="
					+ Arrays.toString(itsShowOnlyRadioBtnList)
					+ ", itsMSTypeCombo=" + itsMSTypeCombo
					+ ", itsShowOnlyRBTActual=" + itsShowOnlyRBTActual
					+ ", itsLoadScansSpecifyRangeParamsArray="
					+ Arrays.toString(itsLoadScansSpecifyRangeParamsArray)
					+ ", itsFilePathLoadScansSpecifyRangeParamsMap="
					+ itsFilePathLoadScansSpecifyRangeParamsMap
					+ ", itsSelectAllScansProfileButton="
					+ itsSelectAllScansProfileButton + "]";
		}
}
