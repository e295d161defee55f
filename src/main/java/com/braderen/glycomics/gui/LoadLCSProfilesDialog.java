package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.LCSFileParser;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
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
import com.braderen.toolkit300.help.HelpDialog;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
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
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

@SuppressWarnings("serial")
public class LoadLCSProfilesDialog extends PAbstractDlg
{
	/**
	 * Scan data keyed by scan number for a single file, or keyed by file name with a per-file scan
	 * map as the value when several files are uploaded.
	 */
	private Map itsScanDataMap = new HashMap();
	public boolean isLoadScan = false;
	private ArrayList itsSelectedScanDataObjList;
	private TopFrame itsTopFrame;
	/**
	 * Scan numbers already loaded for the single-file case; rows with these numbers start out
	 * checked.
	 */
	private List itsAlreadySelScanNoList = new ArrayList();
	private boolean itsIsMultipleFileUpload = false;
	private List itsScanFilePathList;
	private int itsScanFileType = 0;
	private String itsScanFilePath;
	private JLabel itsChargeStateLbl;
	private JLabel itsPrecsrIonLbl;
	private ButtonGroup itsRadioButtonGroup;
	/** Button to be used as radio button element in table */
	private JRadioButton itsRadioButton;
	private boolean isStructNodeSel = false;
	private JTabbedPane itsTabbedPane;
	private List itsTablesList;
	private List itsSelFileNameList;
	private List itsToBeAddedInTreeProfileNoListsList; 
	/**
	 * One flag per tab recording whether that tab's Select All was pressed last; indexed by the
	 * tabbed pane's selected index.
	 */
	private boolean itsIsSelectAll[];	
	private JButton itsResetButton;
	/**
	 * Maps a file name, or the actual fid file name when one is set, to the list of scan numbers
	 * already loaded from it.
	 */
	private Map itsAlreadyLoadedScanNoListMap;
	private String itsActualFidFileName, itsFidFilePath;
	private MSProfileModule itsProfileModule;
	private List itsNewSelFileNameList;
	private boolean isProfile_ChargeState_Validated = true;
	private boolean isProfilePrecIon_ChargeState_Validated = true;
	/**
	 * Bounds for the precursor m/z cell editor. MYZ_MIN is also the lower limit checked when the
	 * selection is taken over.
	 */
	private final float MYZ_MAX = 1000000;
	private final float MYZ_MIN = 160;
	private FloatField itsPrecursorIonTxtFld;
	private IntegerField itsChargedStateTextFld;
	private boolean isGlycoPeptideCase;
	private JButton itsApplyButton;
	/**
	 * Column layout for the profile case: 0 scan no, 1 retention time, 2 precursor m/z, 3 charge
	 * states from file, 4 default charge state, 5 precursor intensity, 6 selection check box. In
	 * the multi-file builder, columns 7 to 9 are hidden copies of columns 2, 3 and 4 that Reset
	 * reads back.
	 */
	private final int EDITABLE_CHARGE_STATE_COL_INDEX = 4;
	private final int EDITABLE_PRECURSOR_ION_COL_INDEX = 2;
	private JButton itsLoadScanButton;
	private JButton itsCancelButton;
	private JButton itsSelectAllButton;
	private JTable itsScanTable;
	/**
	 * In the glycopeptide and structure node layouts there is no default charge column, so the
	 * radio button sits at SELECTION_COL_NO - 1, which is 5.
	 */
	private static final int SELECTION_COL_NO = 6;
	private JRadioButton itsShowAllRadioButton;
	private JRadioButton itsShowOnlyRadioButton;

	/**
	 * The dialog constructor
	 * @param theTopFrame the parent frame reference
	 * @param theScanFilePathList the analyst file list 
	 * @param theScanFileType the scan file type
	 * @param theScanDataMap the scan data object map
	 * @param theIsMultipleFileUpload flag to denote whether multiple analyst files
	 * are to be uploaded or single
	 * @param theAlreadyLoadedScanNoMap map of already loaded scans
	 * @param theActualFidFileName actual fid file name
	 * @param theProfileModule reference to the profile module
	 * @param theFidFilePath actual fid file path
	 */
	public LoadLCSProfilesDialog(TopFrame theTopFrame, List theScanFilePathList, int theScanFileType, Map theScanDataMap, boolean theIsMultipleFileUpload, Map theAlreadyLoadedScanNoMap, String theActualFidFileName, MSProfileModule theProfileModule, String theFidFilePath)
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
		showUI();
	}
	
	/**
	 * The dialog constructor
	 * @param theTopFrame the parent frame reference
	 * @param theScanFilePathList the analyst file list 
	 * @param theScanFileType the scan file type
	 * @param theScanDataMap the scan data object map
	 * @param theIsMultipleFileUpload flag to denote whether multiple analyst files
	 * are to be uploaded or single
	 * @param theAlreadyLoadedScanNoMap map of already loaded scans
	 * @param theActualFidFileName actual fid file name
	 * @param theProfileModule reference to the profile module
	 * @param theFidFilePath actual fid file path
	 * @param theIsGlycoPepCase flag to denote whether it is glycopeptide case or not
	 */
	public LoadLCSProfilesDialog(TopFrame theTopFrame, List theScanFilePathList, int theScanFileType, Map theScanDataMap, boolean theIsMultipleFileUpload, Map theAlreadyLoadedScanNoMap, String theActualFidFileName, MSProfileModule theProfileModule, String theFidFilePath, boolean theIsGlycoPepCase)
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
		isGlycoPeptideCase = theIsGlycoPepCase;
		// Created before showUI so that createRowVector can add every row's radio button to one
		// group, allowing only one scan to be picked at a time.
		itsRadioButtonGroup = new ButtonGroup();
		showUI();
	}
	
	/**
	 * The dialog constructor
	 * @param theTopFrame the parent frame reference
	 * @param theScanFilePath the scan file path
	 * @param theScanFileType the scan file type
	 * @param theScanDataMap the scan data object map 
	 */
	private LoadLCSProfilesDialog(TopFrame theTopFrame, String theScanFilePath, int theScanFileType, Map theScanDataMap)
	{
		super(theTopFrame, MenuBundle.getValue("LOAD_SCAN_DLG_TITLE"));
		itsTopFrame = theTopFrame;
		itsScanFilePath = theScanFilePath;
		itsScanDataMap = theScanDataMap;
		itsScanFileType = theScanFileType;
		showUI();
	}

	/**
	 * The dialog constructor
	 * @param theTopFrame the parent frame reference
	 * @param theScanFilePath the scan file path
	 * @param theScanFileType the scan file type
	 * @param theScanDataMap the scan data object map
	 * @param theIsGlycoPeptideCase the glycopeptide case flag 
	 */
	private LoadLCSProfilesDialog(TopFrame theTopFrame, String theScanFilePath, int theScanFileType, Map theScanDataMap, boolean theIsGlycoPeptideCase)
	{
		super(theTopFrame, MenuBundle.getValue("LOAD_SCAN_DLG_TITLE"));
		itsTopFrame = theTopFrame;
		itsScanFilePath = theScanFilePath;
		itsScanDataMap = theScanDataMap;
		itsScanFileType = theScanFileType;
		isGlycoPeptideCase = theIsGlycoPeptideCase;
		itsRadioButtonGroup = new ButtonGroup();
		showUI();
	}

	/**
	 * The dialogue constructor
	 * @param theTopFrame the parent frame reference
	 * @param theScanFilePath the scan file path
	 * @param theScanFileType the scan file type
	 * @param theScanDataMap the scan data object map
	 * @param theAlreadySelScanNoList the already selected/loaded scan number list
	 */
	private LoadLCSProfilesDialog(TopFrame theTopFrame, String theScanFilePath, int theScanFileType, Map theScanDataMap, List theAlreadySelScanNoList)
	{
		super(theTopFrame, MenuBundle.getValue("LOAD_SCAN_DLG_TITLE"));
		itsTopFrame = theTopFrame;
		itsScanFilePath = theScanFilePath;
		itsScanDataMap = theScanDataMap;
		itsScanFileType = theScanFileType;
		itsAlreadySelScanNoList = theAlreadySelScanNoList;
		showUI();

	}

	/**
	 * A method to clear all
	 */
	private void clearAll()
	{
		// Only the current tab is cleared; the other tabs keep their check marks.
		if(itsIsMultipleFileUpload)
		{
			int aSelIndex = itsTabbedPane.getSelectedIndex();
			// Keeps the per-tab Select All flag in step so the button label is right when the user
			// comes back to this tab.
			itsIsSelectAll[aSelIndex] = false;
			JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
		    PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
		    Vector aRowVector = (Vector)aModel.getDataVector();
		    for(int i=0; i<aRowVector.size(); i++)
			    aScanTable.getModel().setValueAt(new Boolean(false), i, SELECTION_COL_NO);
		}
		else
		{
			PDefaultTableModel aModel = (PDefaultTableModel)itsScanTable.getModel();
		    Vector aRowVector = (Vector)aModel.getDataVector();
		    for(int i=0; i<aRowVector.size(); i++)
			    itsScanTable.getModel().setValueAt(new Boolean(false), i, SELECTION_COL_NO);
		}
	}

	/**
	 * A method to create button panel
	 * @return the button panel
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
		itsResetButton = new JButton(MenuBundle.getValue("RESET"));
		itsResetButton.setMnemonic(KeyEvent.VK_R);
		itsResetButton.addActionListener(itsBtnListener);
		itsResetButton.setPreferredSize(itsSelectAllButton.getPreferredSize());
		
		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));
		
		JPanel aTempPanel = new JPanel(new GridLayout(2, 1));
		aTempPanel.add(itsShowOnlyRadioButton);
		aTempPanel.add(itsShowAllRadioButton);
		aButtonPanel.add(aTempPanel);
		
		aButtonPanel.add(Box.createRigidArea(new Dimension(100, 0)));
		
		// Reset and Select All only apply to the check box layout; in the glycopeptide and
		// structure node layouts exactly one scan is picked with a radio button.
		aTempPanel = new JPanel(new FlowLayout());
		// add reset and select all button only if it is neither a structure node nor the glycopeptide case
		if(!isStructNodeSel && !isGlycoPeptideCase)
		{
			aTempPanel.add(itsResetButton);			
			aTempPanel.add(itsSelectAllButton);
		}
		aTempPanel.add(itsLoadScanButton);
		// With a structure node the window cannot be closed (see showUI), so Load is the only way
		// out and no Cancel button is added.
		if(!isStructNodeSel)
			aTempPanel.add(itsCancelButton);
		aButtonPanel.add(aTempPanel);
		
		return aButtonPanel;
	}


	/**
	 * A method to create column name vector
	 * @return the column name vector
	 */
	private Vector createColumnNameVector()
	{
		Vector aColNameVector = new Vector();
		aColNameVector.add(MenuBundle.getValue("SERIAL_NO"));
		aColNameVector.add(MenuBundle.getValue("WIFF_SCAN_RETENTION_TIME"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
		// The profile layout splits charge state into the values read from the file and an
		// editable default. The other layouts show a single charge column, which moves intensity
		// and spectrum one column to the left.
		if(!isStructNodeSel && !isGlycoPeptideCase)
		{
			aColNameVector.add(MenuBundle.getValue("CHARGE_ST_FROM_FILE"));			
			aColNameVector.add(MenuBundle.getValue("CHARGE_ST_DEFAULT"));
		}
		else
			aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));			
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_PRECURSOR_INTENSITY"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM"));
		
		return aColNameVector;
	}

	/**
	 * A method to create button panel containing okay, cancel and help button
	 * @return the button panel
	 */
	private JPanel createOKCancelButtonPanel()
	{
		// Replaces any Load and Cancel buttons made earlier; the fields always refer to the
		// buttons that were placed last.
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
		itsHelpBtn.setPreferredSize(itsCancelButton.getPreferredSize());
		aTempPanel.add(itsHelpBtn);
		aButtonPanel.add(aTempPanel);
		
		return aButtonPanel;
	}

	/**
	 * A method to create radio button panel containing the show only and show all radio buttons
	 * @return the radio button panel
	 */
	private JPanel createRadioBtnPanel()
	{
		JRadioButton aShowOnlyRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_MS_ONLY"));
		aShowOnlyRadioButton.setActionCommand(MenuBundle.getValue("LOAD_SCAN_SHOW_MS_ONLY"));
		aShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);
		aShowOnlyRadioButton.addActionListener(itsBtnListener);
		
		JRadioButton aShowAllRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL"));
		aShowAllRadioButton.setActionCommand(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL"));
		aShowAllRadioButton.setMnemonic(KeyEvent.VK_S);
		aShowAllRadioButton.addActionListener(itsBtnListener);
		
		ButtonGroup aButtonGroup = new ButtonGroup();
		aButtonGroup.add(aShowOnlyRadioButton);
		aButtonGroup.add(aShowAllRadioButton);
		aShowAllRadioButton.setSelected(true);
		
		JPanel aTempPanel = new JPanel(new GridLayout(2, 1));
		aTempPanel.add(aShowOnlyRadioButton);
		aTempPanel.add(aShowAllRadioButton);
		
		return aTempPanel;
	}

	/**
	 * A method to create the row vector from the scan data map of the single file
	 * @return the row vector
	 */
	private Vector createRowVector()
	{
		Vector aRowDataVector = new Vector();
		Iterator aIterator = itsScanDataMap.keySet().iterator();
		while(aIterator.hasNext())
		{
			Vector aRowVector = new Vector();
			// Going through toString lets keys of any numeric type be looked up as Integer; the
			// map has to be keyed by Integer, or get returns null.
			Integer aScanNo = new Integer(aIterator.next().toString());
			ScanData aScanData = (ScanData)itsScanDataMap.get(aScanNo);
			aRowVector.add(aScanNo + "");
			aRowVector.add(aScanData.getRetentionTime() + "");
			// A negative precursor m/z means none was recorded, and the cell is left blank.
			if(aScanData.getPrecursorMZ() > -1)
				aRowVector.add((new Double(aScanData.getPrecursorMZ())).toString());
			else
				aRowVector.add("");
			if(aScanData.getChargeStateList() != null)
			{
				String aChargeListString = aScanData.getChargeStateList().toString().trim();
				// Removes the brackets from the list's toString form. Example: [2, 3] becomes "2,
				// 3", and an empty list "[]" becomes "".
				aChargeListString = aChargeListString.substring(1,aChargeListString.length()-1);
				aRowVector.add(aChargeListString);
				// The default charge is shown only when the file gave at least one charge state.
				if((!isGlycoPeptideCase) && (!isStructNodeSel))
				{
					if(!aScanData.getChargeStateList().isEmpty())
						aRowVector.add(aScanData.getDefaultChargeState() + "");
					else	// default charge state is not determined
						aRowVector.add("");
				}
			}
			else
			{
				aRowVector.add("");
				if((!isGlycoPeptideCase) && (!isStructNodeSel))
					aRowVector.add("");
			}
			aRowVector.add(aScanData.getPrecursorIntensity() + "");
			// Each row gets its own radio button object as the cell value; the shared group lets
			// only one row stay selected.
			if(isGlycoPeptideCase || isStructNodeSel)
			{	
				itsRadioButton = new JRadioButton();
				itsRadioButton.setBackground(Color.white);
				itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER) ;
				itsRadioButton.addActionListener(new RadioButtonListener());
				aRowVector.add(itsRadioButton);
				itsRadioButtonGroup.add(itsRadioButton);
			}
			else
			{
				// if the scan is previously selected, check its checkbox
				if(itsAlreadySelScanNoList.contains(aScanNo))
					aRowVector.add(new Boolean(true));
				else
					aRowVector.add(new Boolean(false));
			}
			// Show Only keeps MS/MS rows (MS level 2). Show All keeps every scan. The filter is
			// read from the radio button, so that button must exist before the rows are built.
			if(itsShowOnlyRadioButton.isSelected())
			{
				if(aScanData.getMSLevel()==2)
					aRowDataVector.add(aRowVector);
			}
			else
				aRowDataVector.add(aRowVector);
		}
		return aRowDataVector;
	}

	/**
	 * A method to create row vector
	 * @param theScanDataMap the scan data map for a particular file
	 * @param theAlreadySelScanNoList alreadyselected scan number list
	 * @return the row vector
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
			aRowVector.add(aScanNo + "");
			aRowVector.add(aScanData.getRetentionTime() + "");			
			if(aScanData.getPrecursorMZ() > -1)
				aRowVector.add((new Double(aScanData.getPrecursorMZ())).toString());
			else
				aRowVector.add("");
			if(aScanData.getChargeStateList() != null)
			{
				String aChargeListString = aScanData.getChargeStateList().toString().trim();
				aChargeListString = aChargeListString.substring(1, aChargeListString.length() - 1);
				aRowVector.add(aChargeListString);
				
				// The number of cells added here must match createColumnNameVector, or every later
				// column shifts by one.
				if((!isGlycoPeptideCase) && (!isStructNodeSel))
				{
					if(!aScanData.getChargeStateList().isEmpty())
						aRowVector.add(aScanData.getDefaultChargeState() + "");
					else	// default charge state is not determined
						aRowVector.add("");
				}
			}
			else
			{
				aRowVector.add("");
				if((!isGlycoPeptideCase) && (!isStructNodeSel))
					aRowVector.add("");
			}
			aRowVector.add(aScanData.getPrecursorIntensity() + "");
			if(isGlycoPeptideCase || isStructNodeSel)
			{	
				itsRadioButton = new JRadioButton();
				itsRadioButton.setBackground(Color.white);
				itsRadioButton.setHorizontalAlignment(SwingConstants.CENTER) ;
				itsRadioButton.addActionListener(new RadioButtonListener());
				// The list may be null when nothing was loaded from this file before.
				if(theAlreadySelScanNoList != null && theAlreadySelScanNoList.contains(aScanNo))
					itsRadioButton.setSelected(true);
				else
					itsRadioButton.setSelected(false);
				aRowVector.add(itsRadioButton);
				itsRadioButtonGroup.add(itsRadioButton);
			}
			else
			{
				// if theAlreadySelScanNoList is not NULL and the scan is previously selected, check its checkbox
				if(theAlreadySelScanNoList != null && theAlreadySelScanNoList.contains(aScanNo))				
					aRowVector.add(new Boolean(true));
				else
					aRowVector.add(new Boolean(false));
				
				// hidden columns keeping the original values for the reset button
				if(aScanData.getPrecursorMZ() > -1)
					aRowVector.add((new Double(aScanData.getPrecursorMZ())).toString());
				else
					aRowVector.add("");
				if(aScanData.getChargeStateList() != null)
				{
					String aChargeListString = aScanData.getChargeStateList().toString().trim();
					aChargeListString = aChargeListString.substring(1, aChargeListString.length() - 1);
					aRowVector.add(aChargeListString);

					if(!aScanData.getChargeStateList().isEmpty())
						aRowVector.add(Integer.valueOf(aScanData.getDefaultChargeState()));
					else	// default charge state is not determined
						aRowVector.add("");
				}
				else
				{
					aRowVector.add("");
					aRowVector.add("");
				}
			}
			if(itsShowOnlyRadioButton.isSelected())
			{
				if(aScanData.getMSLevel() == 2)
					aRowDataVector.add(aRowVector);
			}
			else
				aRowDataVector.add(aRowVector);
		}
		return aRowDataVector;
	}

	/**
	 * A method to create table by taking column name vector and all row vector as the input
	 * @param theRowDataVector row vector
	 */
	private void createTable(Vector theRowDataVector)
	{
		Vector aColumnNameVector = createColumnNameVector();
		Vector aRowDataVector = theRowDataVector;
		// The model starts empty and the rows are set afterwards, so the overridden setModel has
		// already run once with the real column model.
		itsScanTable = new JTable(new LCSProfilesTableModel(new Vector(),aColumnNameVector))
		{
			/**
			 * Overriding this function so that the charge state column and precursor ion
			 * column values become editable
			 */
			public void setModel (TableModel dataModel) 
			{
		        super.setModel(dataModel);
		        if(!isGlycoPeptideCase && !isStructNodeSel)
		        {
		        	// Field type 2 builds a float editor bounded by MYZ_MIN..MYZ_MAX; type 1
		        	// builds an integer editor.
		        	getColumnModel().getColumn(EDITABLE_PRECURSOR_ION_COL_INDEX).setCellEditor(new InputTableCellEditor(2));
		        	getColumnModel().getColumn(EDITABLE_CHARGE_STATE_COL_INDEX).setCellEditor(new InputTableCellEditor(1));
		        }
		    }
		};		
		((PDefaultTableModel)itsScanTable.getModel()).setModel(aRowDataVector);
		// Setting cell editor to make charge state and p.mz columns editable
		itsScanTable.getColumnModel().getColumn(EDITABLE_PRECURSOR_ION_COL_INDEX).setCellEditor(new InputTableCellEditor(2));
		itsScanTable.getColumnModel().getColumn(EDITABLE_CHARGE_STATE_COL_INDEX).setCellEditor(new InputTableCellEditor(1));

		if(isGlycoPeptideCase || isStructNodeSel)
			createTableForGlycoPeptideCase(itsScanTable);
		setTableHeaderProperties(itsScanTable);
	}

	/**
	 * A method to create a table for the case of glycopeptide case
	 * @param theTable the reference to the table
	 * @return the table
	 */
	private JTable createTableForGlycoPeptideCase(JTable theTable)
	{
		JTable aGlycoPeptideTable = theTable;
		aGlycoPeptideTable.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent theMouseEvent)
			{
				// Repaints the dialog on mouse and key activity so that the radio buttons, which
				// are drawn from row selection, follow the selected row.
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
        // The column is looked up by its header text, so the header must match the
        // LOAD_SCAN_TABLE_SPECTRUM bundle value.
        aGlycoPeptideTable.getColumn(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM")).setCellEditor(new RadioButtonEditor(new JCheckBox()));
        aGlycoPeptideTable.getColumn(MenuBundle.getValue("LOAD_SCAN_TABLE_SPECTRUM")).setCellRenderer(new RadioButtonRenderer());
        return aGlycoPeptideTable;
	}

	/**
	 * A method to create panel containing select all, clear all and reset button
	 * @return the button panel
	 */
	private JPanel createTabSpecificBtnPanel()
	{
		// itsSelectAllButton is only a placeholder in the multi-file case. Each tab gets its own
		// Select All button, which starts the same action through the shared listener.
		itsSelectAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
		JButton aSelectAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
		aSelectAllButton.setMnemonic(KeyEvent.VK_A);
		aSelectAllButton.addActionListener(itsBtnListener);
		
		JButton aClearAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
		// Clear All gets its own button here. In the single-file case, Select All swaps its label
		// to Clear All instead.
		aClearAllButton.setMnemonic(KeyEvent.VK_E);
		aClearAllButton.addActionListener(itsBtnListener);
		
		JButton aResetButton = new JButton(MenuBundle.getValue("RESET"));
		aResetButton.setMnemonic(KeyEvent.VK_R);
		aResetButton.addActionListener(itsBtnListener);
		aResetButton.setPreferredSize(aSelectAllButton.getPreferredSize());
		
		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));
		
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aTempPanel.add(aSelectAllButton);		
		aTempPanel.add(aClearAllButton);
		JPanel aTempPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTempPanel2.add(aResetButton);
		aButtonPanel.add(aTempPanel2);		
		aButtonPanel.add(aTempPanel);
		
		return aButtonPanel;
	}
	
	/**
	 * A method to create top panel
	 * @return the top Panel
	 */
	private JPanel createTopPanel()
	{
		// Supplies the charge state and m/z limits used by the Apply fields.
		GlycoPeptideSearchParameters aGSParam = new GlycoPeptideSearchParameters();
			
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BorderLayout());
		aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("APPLY_PANEL_BORDER_LBL")));
		try
		{
			Dimension aTxtFldDimension = new Dimension(70,20);
			
			itsApplyButton = new JButton(MenuBundle.getValue("APPLY_BTN_LABEL"));
			itsApplyButton.setMnemonic(KeyEvent.VK_Y);
			itsApplyButton.addActionListener(itsBtnListener);
			itsApplyButton.setPreferredSize(aTxtFldDimension);
	
			// The charge field's lower bound is the search parameters' minimum charge, with no
			// practical upper bound.
			itsChargedStateTextFld = new IntegerField(aGSParam.getChargeStateMin(), aGSParam.getChargeStateMin(), Integer.MAX_VALUE, Integer.MAX_VALUE, false);
			itsChargedStateTextFld.setText("");
			itsChargedStateTextFld.setPreferredSize(aTxtFldDimension);
			
			itsPrecursorIonTxtFld = new FloatField(aGSParam.getMYZ_min(), aGSParam.getMYZ_min(), aGSParam.getMYZ_max(), aGSParam.getMYZ_max(), 8);
			itsPrecursorIonTxtFld.setText("");
			itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);
			
			// The HTML prefix lets the label show markup from the bundle text.
			itsPrecsrIonLbl = new JLabel("<HTML>" + MenuBundle.getValue("PARENT_ION_MBYZ_DLG") + ":");			
			itsPrecsrIonLbl.setDisplayedMnemonic(KeyEvent.VK_M);
			itsPrecsrIonLbl.setLabelFor(itsPrecursorIonTxtFld);

			itsChargeStateLbl = new JLabel(MenuBundle.getValue("CHARGED_STATE") + ":");
			itsChargeStateLbl.setDisplayedMnemonic(KeyEvent.VK_G);
			itsChargeStateLbl.setLabelFor(itsChargedStateTextFld);
			
			/**
			 * Panel containing precursor ion text field and charge state text field.
			 */
			JPanel aTxtPanel = new JPanel(new GridLayout(1 ,3));
			
			JPanel aPrecIonTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aPrecIonTxtFldPanel.add(itsPrecsrIonLbl);
			aPrecIonTxtFldPanel.add(itsPrecursorIonTxtFld);
			aTxtPanel.add(aPrecIonTxtFldPanel);
			
			JPanel aChargeStateTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aChargeStateTxtFldPanel.add(Box.createRigidArea(new Dimension(8,20)));
			aChargeStateTxtFldPanel.add(itsChargeStateLbl);
			aChargeStateTxtFldPanel.add(itsChargedStateTextFld);			
			aTxtPanel.add(aChargeStateTxtFldPanel);

			// Panel containing the apply button
			JPanel aBTNPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aBTNPanel.add(itsApplyButton);
			aTxtPanel.add(aBTNPanel);
			
			// Values typed here are applied by Apply only to blank cells of the current tab (see
			// resetTableModel(boolean)).
			aPanel.add(aTxtPanel,BorderLayout.WEST);
			aPanel.add(Box.createRigidArea(aTxtFldDimension),BorderLayout.CENTER);
		}
		catch(Exception theExc)
		{
			theExc.printStackTrace();
		}
		return aPanel;
	}	

	/**
	 * A method to initialize the GUI
	 */
	private void initGUI()
	{
		// Initializing the GUI
		JPanel aMainPanel = new JPanel(new BorderLayout());
		// These are the Show Only / Show All buttons that createRowVector reads. Show All is
		// selected by default, so every scan is listed at first.
		itsShowOnlyRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_MS_ONLY"));
		itsShowOnlyRadioButton.setMnemonic(KeyEvent.VK_H);
		itsShowAllRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL"));
		itsShowAllRadioButton.setMnemonic(KeyEvent.VK_S);
		itsShowAllRadioButton.addActionListener(itsBtnListener);
		itsShowOnlyRadioButton.addActionListener(itsBtnListener);
		ButtonGroup aButtonGroup = new ButtonGroup();
		aButtonGroup.add(itsShowOnlyRadioButton);
		aButtonGroup.add(itsShowAllRadioButton);
		itsShowAllRadioButton.setSelected(true);
		itsTablesList = new ArrayList();
				
		// Creating and adding the panel
		if(!isStructNodeSel && !isGlycoPeptideCase)
			aMainPanel.add(createTopPanel(), BorderLayout.NORTH);
		// if multiple fid/ser file is selected then instead of the scan table create
		// a tabbed pane containing as many scan tables as the number of files
		if(itsIsMultipleFileUpload)
		{
			itsSelFileNameList = new ArrayList();						

			itsTabbedPane = new JTabbedPane();
			itsTabbedPane.addChangeListener(new LoadScanTabbedPaneListener());
			// One tab and one table per file. itsTablesList and itsSelFileNameList are filled in
			// the same order, so a tab index looks up both.
			Iterator aIt = itsScanDataMap.keySet().iterator();
			while(aIt.hasNext())
			{
				String aFileName = (String)aIt.next();
				Map aScanDataMap = (Map)itsScanDataMap.get(aFileName);
				List aAlreadySelScanNoList = null;
				// When an actual fid file name is set, it replaces the file name both as the
				// already-loaded lookup key and as the tab title.
				String aTempFileName = aFileName;
				if(!itsActualFidFileName.equals(""))
					aTempFileName = itsActualFidFileName;
				aAlreadySelScanNoList = (List)itsAlreadyLoadedScanNoListMap.get(aTempFileName);
				createTable(createRowVector(aScanDataMap, aAlreadySelScanNoList));								

				JScrollPane aScrollPane = new JScrollPane(itsScanTable);
				itsScanTable.setRowSelectionAllowed(true);
				itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				itsScanTable.setColumnSelectionAllowed(false);

				JPanel aInnerPanel = new JPanel(new BorderLayout());
				aInnerPanel.add(aScrollPane, BorderLayout.CENTER);
				if(!isGlycoPeptideCase && !isStructNodeSel)
					aInnerPanel.add(createTabSpecificBtnPanel(), BorderLayout.SOUTH);				
				
				if(itsActualFidFileName.equals(""))
					itsTabbedPane.addTab(aFileName, aInnerPanel);
				else
					itsTabbedPane.addTab(itsActualFidFileName, aInnerPanel);
				itsTablesList.add(itsScanTable);
				itsSelFileNameList.add(aFileName);
			}
			// Sized after all tabs are added, so that there is one flag per tab.
			itsIsSelectAll = new boolean[itsTabbedPane.getTabCount()];
			for(int i=0; i<itsTabbedPane.getTabCount(); i++)
				itsIsSelectAll[i] = false;

			aMainPanel.add(itsTabbedPane, BorderLayout.CENTER);
		}
		else
		{
			createTable(createRowVector());
			JScrollPane aScrollPane = new JScrollPane(itsScanTable);
			itsScanTable.setRowSelectionAllowed(true);
			itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			itsScanTable.setColumnSelectionAllowed(false);
			aMainPanel.add(aScrollPane, BorderLayout.CENTER);
			itsTablesList.add(itsScanTable);
		}
		if(!isGlycoPeptideCase && !isStructNodeSel)
			aMainPanel.add(createOKCancelButtonPanel(), BorderLayout.SOUTH);
		else
			aMainPanel.add(createButtonPanel(), BorderLayout.SOUTH);
		getContentPane().add(aMainPanel);
		// Enter starts Load.
		getRootPane().setDefaultButton(itsLoadScanButton);
	}

	/**
	 * A method to check all the checkboxes
	 * @return true if any one checkbox is selected, else false
	 */
	private boolean isCheckboxesSelcted()
	{
		// Iterating over al the tables displayed in the tabbed pane
		// if a single table case then only that table get iterated through

		boolean isChekBoxesSelected = false;
		JTable aScanTable;
		if(itsIsMultipleFileUpload)
		{
			for(int aSelIndex=0; aSelIndex<itsTablesList.size(); aSelIndex++)
			{
				aScanTable = (JTable)itsTablesList.get(aSelIndex);
				for(int i=0; i<((PDefaultTableModel)aScanTable.getModel()).getDataVector().size(); i++)
					if((aScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim()).equals("true"))
						return true;
			}
		}
		else
		{
			for(int i=0; i<((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size(); i++)
				if((itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim()).equals("true"))
					return true;
		}
		return isChekBoxesSelected;
	}

	/**
	 * A method to check whether any radio button is clicked/selected
	 * @return true if any radio button is clicked otherwise false
	 */
	private boolean isRadioBttnSel()
	{
		boolean isRadioBttnSel = false;
		JTable aScanTable;
		if(itsIsMultipleFileUpload)
		{
			for(int aSelIndex=0; aSelIndex<itsTablesList.size(); aSelIndex++)
			{
				aScanTable = (JTable)itsTablesList.get(aSelIndex);
				for(int i=0; i<((PDefaultTableModel)aScanTable.getModel()).getDataVector().size(); i++)
				{
					if(!isGlycoPeptideCase && !isStructNodeSel)
					{
						if((aScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim()).equals("true"))
							return true;
					}
					else
						if(((JRadioButton)aScanTable.getModel().getValueAt(i, SELECTION_COL_NO-1)).isSelected())
							return true;
				}
			}
		}// end of if
		else
		{
			for(int i=0; i<((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size(); i++)
			{
				if(!isGlycoPeptideCase && !isStructNodeSel)
				{
					if((itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim()).equals("true"))
						return true;
				}
				else				
					if(((JRadioButton)itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO-1)).isSelected())
						return true;
			}
		}// end of else
		return isRadioBttnSel;
	}

	/**
	 * A method to reset the table model
	 */
	private void resetTableModel()
	{		
		int aSelIndex = itsTabbedPane.getSelectedIndex();
		String aFileName = (String)itsSelFileNameList.get(aSelIndex);
		Map aScanDataMap = (Map)itsScanDataMap.get(aFileName);
		List aAlreadySelScanNoList = null;
		String aTempFileName = aFileName;
		if(!itsActualFidFileName.equals(""))
			aTempFileName = itsActualFidFileName;
		aAlreadySelScanNoList = (List)itsAlreadyLoadedScanNoListMap.get(aTempFileName);
		
		JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);

		// A pending edit is committed first, so the old editor does not write into the new model.
		updateCellEditedValue_IfAny(aScanTable);

		LCSProfilesTableModel aTableModel = new LCSProfilesTableModel(new Vector(), createColumnNameVector());
		aTableModel.setModel(createRowVector(aScanDataMap, aAlreadySelScanNoList));
		aScanTable.setModel(aTableModel);
		
		 if(!isStructNodeSel && !isGlycoPeptideCase)
		 {
			 setTableHeaderProperties(aScanTable);
			 ((PDefaultTableModel)aScanTable.getModel()).fireTableDataChanged();
			 // After the rebuild, the values in the Apply fields are filled again into the blank
			 // cells.
			 resetTableModel(false);
		 }
		else
			createTableForGlycoPeptideCase(aScanTable);
	}

	/**
	 * A method to reset the table model by resetting precursor ion, charge state fields
	 * @param isForResetBtn true, if it is case of reset button else false for apply button.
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
			try
			{
				// A charge state below 1 is rejected with a message before any cell is changed.
				// Any parse failure is only logged, and validateText below deals with it.
				if((aChargeState.length() > 0) && (Integer.parseInt(aChargeState) < 1))
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsChargedStateTextFld.requestFocus();
					return;
				}
			}
			catch(Exception theE)
			{
				theE.printStackTrace();
			}
			// If both fields are empty, nothing is applied.
			if((aPIMz.length() == 0) && (aChargeState.length() == 0))
				return;
			if((aPIMz.length() > 0)  && (!itsPrecursorIonTxtFld.validateText()))
				return;
			if((aChargeState.length() > 0)  && (!itsChargedStateTextFld.validateText()))
				return;
			if(aPIMz.length() > 0)
				aPreIonMz = Double.parseDouble(aPIMz);
			if(aChargeState.length() > 0)
				aCState = Integer.parseInt(aChargeState);
		}
		
		int aSelIndex = itsTabbedPane.getSelectedIndex();		
		
		JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
		
		updateCellEditedValue_IfAny(aScanTable);
		
		String aDefPreIonMz, aDefChargeStListStr, aDefChargeSt;
		// Filling in a blank row with charge 2, for example, writes "2" into both the default
		// column 4 and the from-file column 3.
		for(int aI=0; aI<aScanTable.getModel().getRowCount(); aI++)
		{			
			if(!isForResetBtn)
			{
				aDefPreIonMz = aScanTable.getModel().getValueAt(aI, EDITABLE_PRECURSOR_ION_COL_INDEX).toString();
				// Cells that already hold a value are left alone; zero is treated as "not
				// entered".
				if((aDefPreIonMz.trim()).length() < 1 && aPreIonMz != 0.0)			
					aScanTable.getModel().setValueAt(aPIMz+"", aI, EDITABLE_PRECURSOR_ION_COL_INDEX);
				aDefChargeSt = aScanTable.getModel().getValueAt(aI, EDITABLE_CHARGE_STATE_COL_INDEX).toString();			
				if((aDefChargeSt.trim()).length() < 1  && aCState != 0)			
				{
					aScanTable.getModel().setValueAt(aChargeState+"", aI, EDITABLE_CHARGE_STATE_COL_INDEX);			
					aScanTable.getModel().setValueAt(aChargeState+"", aI, EDITABLE_CHARGE_STATE_COL_INDEX - 1);
				}
			}
			else 
			{				
				// EDITABLE_CHARGE_STATE_COL_INDEX + 3, + 4 and + 5 are 7, 8 and 9: the original
				// m/z, the original charge list and the original default charge.
				aDefPreIonMz = aScanTable.getModel().getValueAt(aI, EDITABLE_CHARGE_STATE_COL_INDEX + 3).toString();
				aDefChargeStListStr = aScanTable.getModel().getValueAt(aI, EDITABLE_CHARGE_STATE_COL_INDEX + 4).toString();
				aDefChargeSt = aScanTable.getModel().getValueAt(aI, EDITABLE_CHARGE_STATE_COL_INDEX + 5).toString();
				aScanTable.getModel().setValueAt(aDefChargeSt, aI, EDITABLE_CHARGE_STATE_COL_INDEX);
				aScanTable.getModel().setValueAt(aDefChargeStListStr, aI, EDITABLE_CHARGE_STATE_COL_INDEX - 1);
				aScanTable.getModel().setValueAt(aDefPreIonMz, aI, EDITABLE_PRECURSOR_ION_COL_INDEX);
			}
		}
		((PDefaultTableModel)aScanTable.getModel()).fireTableDataChanged();
	}
	
	/**
	 * A method to select all rows
	 */
	private void selectAll()
	{
		//selecting all the rows and then updating the model of that tab
		if(itsIsMultipleFileUpload)
		{
			int aSelIndex = itsTabbedPane.getSelectedIndex();
			itsIsSelectAll[aSelIndex] = true;
			JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
		    PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
		    Vector aRowVector = (Vector)aModel.getDataVector();
		    for(int i=0; i<aRowVector.size(); i++)
			    aScanTable.getModel().setValueAt(new Boolean(true), i, SELECTION_COL_NO);
		}
		else
		{
			PDefaultTableModel aModel = (PDefaultTableModel)itsScanTable.getModel();
		    Vector aRowVector = (Vector)aModel.getDataVector();
		    for(int i=0; i<aRowVector.size(); i++)
			    itsScanTable.getModel().setValueAt(new Boolean(true), i, SELECTION_COL_NO);
		}
	}

	/**
	 * A method to stop any cell editing going on in the editable columns of the table,
	 * so that the edited value is committed to the table
	 * @param theTable the target table
	 */
	private void updateCellEditedValue_IfAny(JTable theTable)
	{
		if(!isGlycoPeptideCase && !isStructNodeSel)
		{
			// if already cell editing is going on then the cursor remains in 
			// editable text field. so stop the cell editing before resetting the table model
			int aCol = theTable.getSelectedColumn();
			if(aCol == EDITABLE_PRECURSOR_ION_COL_INDEX || aCol == EDITABLE_CHARGE_STATE_COL_INDEX)
				theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();	
		}
	}
	
	/**
	 * A method to parse the selected scans of every file into the profile module
	 * @param theSGProgressBarDlg the progress bar dialog
	 * @param theFormatPrecursorIonInfo precursor ion format information
	 * @param theFormatProductIonInfo product ion format information
	 * @return the map of file name to its list of error scans
	 * @throws Exception
	 */
	public Map getMultiFileSelScanDataMap(SGProgressBarDlg theSGProgressBarDlg, List theFormatPrecursorIonInfo, List theFormatProductIonInfo)throws Exception
	{		
		 boolean aIsProfileLoadingCase = false;
		 /*
		 * Contains the file name list along with their corresponding list of error scan no list
		 * as the value. 
		 */
		 Map aErrorScanMap = new LinkedHashMap();;
		 
		 // are we loading profile first time?
			if(!isGlycoPeptideCase && !isStructNodeSel)
				aIsProfileLoadingCase = true;
			
			// if it is not the case of profile loading first time
			if(!aIsProfileLoadingCase)
			{
					for(int i=0; i< itsSelectedScanDataObjList.size(); i++)
					{
						String aSelFileName = (String)itsNewSelFileNameList.get(i);
						Map aScanDataMap = (Map)itsScanDataMap.get(aSelFileName);
						Map aMap = (Map) itsSelectedScanDataObjList.get(i);	
						// Each selection map holds a single entry: scan file path to sorted scan
						// numbers.
						itsScanFilePath = (String)aMap.keySet().iterator().next();
						ArrayList aScanNoList = (ArrayList)aMap.get(itsScanFilePath);
					
						String aTempFileName = aSelFileName; 
			
						
						if(!itsActualFidFileName.equals(""))
						{
							aTempFileName = itsActualFidFileName;						
							// Swaps the last path segment for pdata\1. The path is cut at the last
							// backslash, so a Windows-style separator is assumed.
							itsFidFilePath = itsFidFilePath.substring(0,itsFidFilePath.lastIndexOf("\\") + 1) + "pdata\\1";	
							File aPeakListFile = new File(itsFidFilePath);
							boolean isPeakListExists = false;						
							if(aPeakListFile.exists())
								isPeakListExists = true;
						}
						LCSFileParser aLCSFileParser = new LCSFileParser(itsScanFilePath, aScanNoList, theSGProgressBarDlg, aScanDataMap, aTempFileName,itsProfileModule, i);
						aLCSFileParser.setFormatPrecursorIonInfo(theFormatPrecursorIonInfo);
						aLCSFileParser.setFormatProductIonInfo(theFormatProductIonInfo);
						List aErrorScanList = aLCSFileParser.parse();
						if(aErrorScanList != null && !aErrorScanList.isEmpty())
							aErrorScanMap.put(aSelFileName, aErrorScanList);
				
					} // end of for
			} // end of if(!aIsProfileLoadingCase)
			
			else
			{
				// Tree profile number lists are only collected when none of the selected files has
				// any scan loaded yet. A file with no entry counts as having none loaded.
				boolean isAnyProfileAlreadyLoaded = false;
				boolean aIsProfileNoListToPopulate = false;
				for(int i=0; i<itsSelectedScanDataObjList.size(); i++)
				{					
					String aTempFileName = (String)itsNewSelFileNameList.get(i);
					if(!itsActualFidFileName.equals(""))
						aTempFileName = itsActualFidFileName;
					List aAlreadyLoadedScanNoList = (List)itsAlreadyLoadedScanNoListMap.get(aTempFileName);

					if(aAlreadyLoadedScanNoList != null && aAlreadyLoadedScanNoList.size() > 0)
					{
						isAnyProfileAlreadyLoaded = true;
						break;
					}
				}
				
				// create the profile no. list for which the profiles are created in the
				// current set. This list will be added to the corresponding tree nodes
				// only if no profile is already loaded for this fid file
				if(!isAnyProfileAlreadyLoaded)
				{	
					aIsProfileNoListToPopulate = true;
					itsToBeAddedInTreeProfileNoListsList = new ArrayList();
				}
				for(int i=0; i<itsSelectedScanDataObjList.size(); i++)
				{
					String aSelFileName = (String)itsNewSelFileNameList.get(i);
					Map aScanDataMap = (Map)itsScanDataMap.get(aSelFileName);
					Map aMap = (Map) itsSelectedScanDataObjList.get(i);
					
					// A map can be empty after the profile cap removed its entry.
					if(aMap.keySet().iterator().hasNext())
					{
						itsScanFilePath = (String)aMap.keySet().iterator().next();
						ArrayList aScanNoList = (ArrayList)aMap.get(itsScanFilePath);
						String aTempFileName = aSelFileName;
						
						if(!itsActualFidFileName.equals(""))
						{
							aTempFileName = itsActualFidFileName;

							itsFidFilePath = itsFidFilePath.substring(0,itsFidFilePath.lastIndexOf("\\") + 1) + "pdata\\1";		
							File aPeakListFile = new File(itsFidFilePath);
							boolean isPeakListExists = false;
							
							if(aPeakListFile.exists())
								isPeakListExists = true;					
						}
						LCSFileParser aLCSFileParser = new LCSFileParser(itsScanFilePath, aScanNoList, theSGProgressBarDlg, aScanDataMap, aTempFileName,itsProfileModule, i, aIsProfileNoListToPopulate);
						aLCSFileParser.setFormatPrecursorIonInfo(theFormatPrecursorIonInfo);
						aLCSFileParser.setFormatProductIonInfo(theFormatProductIonInfo);
						List aErrorScanList = aLCSFileParser.parse();
						// One list per parsed file, in the same order as itsNewSelFileNameList.
						if(aIsProfileNoListToPopulate)
							itsToBeAddedInTreeProfileNoListsList.add(aLCSFileParser.getToBeAddedInTreeProfileNoList());
						if(aErrorScanList != null && !aErrorScanList.isEmpty())
							aErrorScanMap.put(aSelFileName, aErrorScanList);
					}
										
				} // end of for
			} // end of else
	
			// The fid names apply to a single load and are cleared afterwards, so that the next
			// dialog does not reuse them.
			itsActualFidFileName = "";
			itsFidFilePath = "";
			
			return aErrorScanMap;
		
	}
	
	/**
	 * A method to get newly included profile no. lists
	 * @return newly included profile no. lists
	 */
	public List getToBeAddedInTreeProfileNoListsList()
	{
		return itsToBeAddedInTreeProfileNoListsList;	
	}
	
	/**
	 * A method to return list containing maps(filepath, selected scan number list) 
	 * @return the selected scan object list
	 */
	public ArrayList getMultiFileSelScanNumberList()
	{
		itsSelectedScanDataObjList = new ArrayList();
		itsNewSelFileNameList = new ArrayList();		
		for(int aTableCount = 0; aTableCount<itsTablesList.size(); aTableCount++)
		{
			Set aTreeSet = new TreeSet();
			Map aMap = new HashMap();
			// itsScanTable is repointed to each table in turn, and it is left on the last one
			// after the loop.
			itsScanTable = (JTable)itsTablesList.get(aTableCount);
	
			updateCellEditedValue_IfAny(itsScanTable);
			
			String aSelFileName = (String)itsSelFileNameList.get(aTableCount);
			Map aScanDataObjMap = (Map)itsScanDataMap.get(aSelFileName);
			String aTempFileName = aSelFileName;
			if(!itsActualFidFileName.equals(""))
				aTempFileName = itsActualFidFileName;
			itsAlreadySelScanNoList = (List)itsAlreadyLoadedScanNoListMap.get(aTempFileName);		
				
			for(int i=0; i<((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size(); i++)
			{
				boolean isSelected = false;
				if(!isGlycoPeptideCase && !isStructNodeSel)
					isSelected = (itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim()).equals("true");
				else
					isSelected = ((JRadioButton)itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO-1)).isSelected();
				
				if(isSelected)
				{		
					// Column 0 holds the scan number as text, and it is used as the Integer key
					// into the file's scan map.
					Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
					ScanData aScanData = (ScanData)aScanDataObjMap.get(aSelectedScanNo);
					
					// take over the edited precursor ion m/z and charge state values
					if(!isGlycoPeptideCase && !isStructNodeSel)
					{
						String aDefChargeState = itsScanTable.getModel().getValueAt(i, EDITABLE_CHARGE_STATE_COL_INDEX).toString();					
						if(aDefChargeState.trim().length() > 0)
						{
							// This check runs before anything is written to the ScanData, so a
							// rejected value leaves the scan unchanged.
							if(Integer.parseInt(aDefChargeState) <= 0)
							{
								isProfile_ChargeState_Validated = false;
								return new ArrayList();
							}
							aScanData.setDefaultChargeState(Integer.parseInt(aDefChargeState));
							if(aScanData.getChargeStateList() == null)
							{
								// With no charge list from the file, the list is created holding
								// the edited charge as a String.
								List aList = new ArrayList();
								aList.add(aDefChargeState+"");
								aScanData.setChargeStateList(aList);
							}//end of if
							else if(itsScanFileType == 1)
							{
								if(!aScanData.getChargeStateList().contains(new Integer(aDefChargeState)))
								{
									aScanData.getChargeStateList().add(new Integer(aDefChargeState));
									Collections.sort(aScanData.getChargeStateList());
								}
							}//end of else if
							else if(itsScanFileType == 2)
							{
								// For file type 2 a TreeSet merges the charges with duplicates
								// removed and in ascending order, giving a new list.
								Set aTrSet = new TreeSet();
								aTrSet.addAll(aScanData.getChargeStateList());
								aTrSet.add(new Integer(aDefChargeState));
								List aTempListOfCState = new ArrayList();
								aTempListOfCState.addAll(aTrSet);
								aScanData.setChargeStateList(aTempListOfCState);
							}
						}// end of if(aDefChargeState.trim().length() > 0)
						
						String aPrecIonMz = itsScanTable.getModel().getValueAt(i, EDITABLE_PRECURSOR_ION_COL_INDEX).toString();
						if(aPrecIonMz.trim().length() > 0)
						{
							if(Double.parseDouble(aPrecIonMz) < MYZ_MIN)
							{
								isProfilePrecIon_ChargeState_Validated = false;
								return new ArrayList();								
							}
							aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
						}
						else
							aScanData.setPrecursorMZ(0.0);
					}// end of if(!isGlycoPeptideCase && !isStructNodeSel)
					// A parent ID of 0 means no parent scan. Otherwise the parent scan is loaded
					// together with the child. The TreeSet keeps the numbers sorted and lists a
					// parent shared by several children only once.
					if(aScanData.getParentSpecID() == 0)
						aTreeSet.add(aSelectedScanNo);
					else
					{
						aTreeSet.add(new Integer(aScanData.getParentSpecID()));
						aTreeSet.add(aSelectedScanNo);
					}//end of else
				}//end of if(isSelected)
			}// end of for
			// if the scan is previously selected then remove it from the treeset
			if(itsAlreadySelScanNoList != null)
				aTreeSet.removeAll(itsAlreadySelScanNoList);
			// Files that have nothing new are left out, so the index lists stay in step and
			// contain only files that need parsing.
			if(!aTreeSet.isEmpty())
			{
				// The scan file path list must be in the same order as the tabs.
				aMap.put((String)itsScanFilePathList.get(aTableCount), new ArrayList(aTreeSet));				
				itsSelectedScanDataObjList.add(aMap);				
				itsNewSelFileNameList.add(aSelFileName);
			}
		} // end of for		
		return itsSelectedScanDataObjList;
	}

	/**
	 * A method to return the already selected scan data obj list 
	 * @return already selected scan data obj list
	 */
	public ArrayList getSelectedScanDataObjList()
	{
		return itsSelectedScanDataObjList;
	}
	
	/**
	 * A method to return the selected scan number list
	 * @return the scan number list
	 */
	public ArrayList getSelectedScanNumberList()
	{
		itsSelectedScanDataObjList = new ArrayList();
		Set aTreeSet = new TreeSet();
		if(!isGlycoPeptideCase && !isStructNodeSel)
		{
			updateCellEditedValue_IfAny(itsScanTable);
			
			for(int i=0; i<((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size(); i++)
			{
				if((itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().trim()).equals("true"))
				{
					Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
					ScanData aScanData = (ScanData)itsScanDataMap.get(aSelectedScanNo);
					
					// take over the edited precursor ion m/z and charge state values
					String aDefChargeState = itsScanTable.getModel().getValueAt(i, EDITABLE_CHARGE_STATE_COL_INDEX).toString();
					
					if(aDefChargeState.trim().length() > 0)
					{
						// The default charge is stored before the <= 0 check, so a rejected value
						// is still written to the ScanData.
						aScanData.setDefaultChargeState(Integer.parseInt(aDefChargeState));
						if(Integer.parseInt(aDefChargeState) <= 0)
						{
							isProfile_ChargeState_Validated = false;
							return new ArrayList();
						}
						if(aScanData.getChargeStateList() == null)
						{
							List aList = new ArrayList();
							aList.add(aDefChargeState+"");
							aScanData.setChargeStateList(aList);
						}//end of if
						else if(!aScanData.getChargeStateList().contains(aDefChargeState+""))
							aScanData.getChargeStateList().add(aDefChargeState+"");
					}
					String aPrecIonMz = itsScanTable.getModel().getValueAt(i, EDITABLE_PRECURSOR_ION_COL_INDEX).toString();
					if(aPrecIonMz.trim().length() > 0)
					{
						if(Double.parseDouble(aPrecIonMz) < MYZ_MIN)
						{
							isProfilePrecIon_ChargeState_Validated = false;
							return new ArrayList();								
						}
						aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
					}
					
					// a scan having a parent scan also brings its parent scan number along
					if(aScanData.getParentSpecID() == 0)
						aTreeSet.add(aSelectedScanNo);
					else
					{
						aTreeSet.add(new Integer(aScanData.getParentSpecID()));
						aTreeSet.add(aSelectedScanNo);
					}   
					
				}//end of if(itsScanTable.getModel().getValueAt(i, SELECTION_COL_NO).toString().equals("true"))
			}// end of for
		}
		else
		{
			// i is declared outside the loop so that a run with no selection can be told apart by
			// i reaching the row count.
			int i=0;
			for(i=0; i<((PDefaultTableModel)itsScanTable.getModel()).getRowCount(); i++)
			{
				JRadioButton aRBObj = (JRadioButton)((PDefaultTableModel)itsScanTable.getModel()).getValueAt(i, SELECTION_COL_NO-1);
				if(aRBObj.isSelected())
				{
					Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
					ScanData aScanData = (ScanData)itsScanDataMap.get(aSelectedScanNo);
					
					// a scan having a parent scan also brings its parent scan number along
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
			}// end of for
			if(i == ((PDefaultTableModel)itsScanTable.getModel()).getRowCount())
				JOptionPane.showMessageDialog(this, "Please select at least one new scan.", "Load Scan", JOptionPane.ERROR_MESSAGE);			
			else
			{
				isLoadScan = true;
				dispose();
			}
		}// end of else

		// Holds scan numbers here, whereas the multi-file getter holds path-to-list maps.
		itsSelectedScanDataObjList = new ArrayList(aTreeSet);
		return itsSelectedScanDataObjList;
	}

	/**
	 * A method to return the value of the flag denoting whether to load the scan or not
	 * @return the load scan flag
	 */
	public boolean isLoadScan()
	{
		return isLoadScan;
	}

	/**
	 * A method to show only radio button is selected or not
	 * @return true/false
	 */
	public boolean isMSOnlySelected()
	{
		return itsShowOnlyRadioButton.isSelected();
	}

	/**
	 * A method to show all radio button is selected or not
	 * @return true/false
	 */
	public boolean isShowAllSelected()
	{
		return itsShowAllRadioButton.isSelected();
	}

	/**
	 * A method to set the flag default value
	 * @param theIsLoadScan the flag value
	 */
	public void setIsLoadScan(boolean theIsLoadScan)
	{
		isLoadScan = theIsLoadScan;
	}
	
	/**
	 * A method to set the table header properties
	 * @param theTable the table reference
	 */
	public void setTableHeaderProperties(JTable theTable)
	{
		// Sortable headers are only set up in the profile layout.
		if(isGlycoPeptideCase || isStructNodeSel)
			return;
		theTable.getTableHeader().setReorderingAllowed(false);
		
		((PDefaultTableModel)theTable.getModel()).addHeaderListener(theTable.getTableHeader());
		SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)theTable.getModel()).getHeaderRenderer();

		for(int i=0; i<theTable.getModel().getColumnCount(); i++)
		{
			// Columns 1 (retention time) and 3 (charge states from file) keep the default header,
			// matching the columns that sortColumn skips.
			if(i!=1 && 
					i!=LoadLCSProfilesDialog.this.EDITABLE_CHARGE_STATE_COL_INDEX - 1)
			{
				theTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
				aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");							
			}
		}
	}
	/**
	 * A method to determine the structure node case, build the GUI and show the dialog
	 */
	public void showUI()
	{
		try
		{
			String aSelPath = itsTopFrame.itsProjectGUI.getProjectTreePanel().getProjectTree().getSelectionPath().toString();
			isStructNodeSel = aSelPath.indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1;
			itsRadioButtonGroup = new ButtonGroup();
		}
		catch(RuntimeException anExcep)
		{
			isStructNodeSel = false;
		}
		// In the structure node case the window cannot be closed, so a scan has to be loaded.
		if(isStructNodeSel)
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// initGUI builds the components and setLayout shows the dialog. Because it is shown from
		// the constructor, a modal dialog blocks here until it is closed.
		initGUI();
		setLayout();
	}
	
	/**
	 * A method to provide user actions on the various components of the dialog
	 * @param ae the action
	 */
	protected void actions(ActionEvent ae)
	{
		// Commands are matched against localized bundle text. Select All and Clear All share one
		// button whose label decides which command it sends.
		if(ae.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL")))
		{
			selectAll();
			itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
		}
		else if(ae.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL")))
		{
			clearAll();
			itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
			itsSelectedScanDataObjList = new ArrayList();
		}
		else if(ae.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_BTTN")))
		{
			// if the scan number selected exceeds the max profiles allowed then ask whether to continue,
			// keep only the maximum profiles and then parse them
			int aLoadedScans = 0;
			int aPreLoadedScans = 0;

			// Reset before gathering, because the getters only ever clear these flags.
			isProfilePrecIon_ChargeState_Validated = true;
			isProfile_ChargeState_Validated = true;
			
			
			if(itsIsMultipleFileUpload)
			{
				getMultiFileSelScanNumberList();
				if(!isProfilePrecIon_ChargeState_Validated)
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				if(!isProfile_ChargeState_Validated)
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						return;
				}
				for(int i=0; i<itsSelectedScanDataObjList.size(); i++)
				{
					Map aMap = (Map) itsSelectedScanDataObjList.get(i);
					itsScanFilePath = (String)aMap.keySet().iterator().next();
					ArrayList aScanNoList = (ArrayList)aMap.get(itsScanFilePath);
					aLoadedScans += aScanNoList.size();
				}			
			}
			else
			{
				getSelectedScanNumberList();
				if(!isProfilePrecIon_ChargeState_Validated)
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				if(!isProfile_ChargeState_Validated)
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				aLoadedScans = itsSelectedScanDataObjList.size();
			}
			try
			{
				aPreLoadedScans = itsProfileModule.getMaxProfileNumber();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Keeps the total within ProfileManager.MAX_PROFILE_ALLOWED. Example with a maximum of
			// 100, 90 already loaded and 15 selected in a single file: the user is asked, and the
			// first 10 scans (subList 0..10) are kept.
			if(aLoadedScans + aPreLoadedScans > ProfileManager.MAX_PROFILE_ALLOWED)
			{
				int aOption = JOptionPane.showConfirmDialog(this, "In a project, you can load up to "+ ProfileManager.MAX_PROFILE_ALLOWED + " profiles.\n" + aPreLoadedScans + " profiles are already loaded. You " + "can load " + (ProfileManager.MAX_PROFILE_ALLOWED - aPreLoadedScans) + " more.\n" + "Continue with the first " + (ProfileManager.MAX_PROFILE_ALLOWED - aPreLoadedScans) + " scans?", "Load Scan", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
				if(aOption == JOptionPane.YES_OPTION)
				{
					if(itsIsMultipleFileUpload)
					{
						// Multi-file trimming walks the files in order, counting from the
						// preloaded total. Example: maximum 100, 95 loaded, the first file has 8
						// scans. Scans 5..8 are removed, leaving 5. The extra increment makes the
						// count 101, so every later file's entry is removed.
						aLoadedScans = aPreLoadedScans;
						for(int i=0; i<itsSelectedScanDataObjList.size(); i++)
						{
							Map aMap = (Map) itsSelectedScanDataObjList.get(i);
							itsScanFilePath = (String)aMap.keySet().iterator().next();
							if(aLoadedScans <=  ProfileManager.MAX_PROFILE_ALLOWED)
							{
								ArrayList aScanNoList = (ArrayList)aMap.get(itsScanFilePath);
								if(aLoadedScans + aScanNoList.size() > ProfileManager.MAX_PROFILE_ALLOWED)
								{
									// The removed part is copied first, and removeAll then takes
									// those values out of the live list inside the map.
									ArrayList aTempList = new ArrayList(aScanNoList.subList(ProfileManager.MAX_PROFILE_ALLOWED - (aLoadedScans), aScanNoList.size()));
									aScanNoList.removeAll(aTempList);
									aLoadedScans++;
								}
								aLoadedScans += aScanNoList.size();
							}	
							else if(aLoadedScans > ProfileManager.MAX_PROFILE_ALLOWED)
							{
								aMap.remove(itsScanFilePath);
							}
						}
					}
					else
						itsSelectedScanDataObjList = new ArrayList(itsSelectedScanDataObjList.subList(0, Math.max(0, ProfileManager.MAX_PROFILE_ALLOWED-aPreLoadedScans)));
				}
				else 
					return;
			}

			if(!isGlycoPeptideCase && !isStructNodeSel)
			{
				// This check is repeated because the cap can leave the selection empty.
				if(!isCheckboxesSelcted() || itsSelectedScanDataObjList.isEmpty())
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan", JOptionPane.ERROR_MESSAGE);
					return;
				}
				else
				{
					isLoadScan = true;
					dispose();
				}
			}
			else
			{
				if(!isRadioBttnSel() || itsSelectedScanDataObjList.isEmpty())
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan", JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					isLoadScan = true;
					dispose();
				}

			}
		}
		else if(ae.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN")))
		{
			isLoadScan = false;
			// Clearing the fid names on cancel keeps them from being used on a later load.
			itsActualFidFileName = "";
			itsFidFilePath = "";
			dispose();
		}
		else if(ae.getSource().equals(itsShowAllRadioButton))
		{
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
			} // end of if(itsIsMultipleFileUpload)
			else
			{
				// A new model rebuilds the rows with the new Show filter. The overridden setModel
				// puts the editors back, and the check marks are then cleared.
				LCSProfilesTableModel aTableModel = new LCSProfilesTableModel(new Vector(), createColumnNameVector());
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
			}// end of else
		}// end of else if(ae.getSource().equals(itsShowAllRadioButton))
		else if(ae.getSource().equals(itsShowOnlyRadioButton))
		{			
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
			} // end of if(itsIsMultipleFileUpload)
			else
			{
				LCSProfilesTableModel aTableModel = new LCSProfilesTableModel(new Vector(), createColumnNameVector());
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
			}// end of else
		}// end of else if(ae.getSource().equals(itsShowOnlyRadioButton))
		else if(ae.getActionCommand().equals(MenuBundle.getValue("APPLY_BTN_LABEL")))
		{
			// Apply and Reset work only on tabs, since resetTableModel reads the tabbed pane.
			if(itsIsMultipleFileUpload)
			{
				resetTableModel(false);
			} // end of if(itsIsMultipleFileUpload)
		}
		else if(ae.getActionCommand().equals(MenuBundle.getValue("RESET")))
		{
			if(itsIsMultipleFileUpload)
			{
				itsPrecursorIonTxtFld.setText("");
				itsChargedStateTextFld.setText("");
				// Reset also goes back to showing all scans before restoring the original values.
				itsShowAllRadioButton.setSelected(true);
				resetTableModel(true);
				itsPrecursorIonTxtFld.requestFocus();
			} // end of if(itsIsMultipleFileUpload)
		}
		
		else if(ae.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL")))
		{
			itsShowAllRadioButton.setSelected(true);
			itsShowOnlyRadioButton.setSelected(false);
			
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
			} // end of if(itsIsMultipleFileUpload)
			else
			{
				LCSProfilesTableModel aTableModel = new LCSProfilesTableModel(new Vector(), createColumnNameVector());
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
			}// end of else
		}
		else if(ae.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SHOW_MS_ONLY")))
		{
			itsShowAllRadioButton.setSelected(false);
			itsShowOnlyRadioButton.setSelected(true);
			
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
			} // end of if(itsIsMultipleFileUpload)
			else
			{
				LCSProfilesTableModel aTableModel = new LCSProfilesTableModel(new Vector(), createColumnNameVector());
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
			}// end of else
		}
		else if(ae.getActionCommand().equals(MenuBundle.getValue("HELP")))
		{
			try
			{
				itsHelpDialog = new HelpDialog(itsParentFrame, "Open_newMSMSprofile.html");
				itsHelpDialog.showHelp();
			}
			catch (Exception theExcep)
			{
				theExcep.printStackTrace();
			}
		}
	}
	
	/**
	 * A method to set the layout
	 */
	protected void setLayout()
	{
		if(!isGlycoPeptideCase && !isStructNodeSel)
			setSize(new Dimension(780, 480));
		else
			setSize(new Dimension(600, 400));
		setResizable(false);
		setLocation(itsTopFrame.getHorizontalLocation(getSize()), itsTopFrame.getVerticalLocation(getSize()));
		setVisible(true);
	}

	class LoadScanTabbedPaneListener implements ChangeListener
	{
		/**
		 * changing the select all/clear button as per the situation
		 */
		public void stateChanged(ChangeEvent theChangeEvent)
		{
			// The label is only changed in the glycopeptide and structure node layouts.
			if(itsIsSelectAll != null && (isGlycoPeptideCase || isStructNodeSel))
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
	
	/**
	 * A table model class
	 *
	 */
	class LCSProfilesTableModel extends PDefaultTableModel
	{
		public LCSProfilesTableModel(Vector theRowData, Vector theColVector)
		{
			super(theRowData, theColVector);
		}

		/**
		 * A method to return the column class
		 */
		public Class getColumnClass(int c) {
	        // The column class comes from row 0, so the Boolean selection column is drawn as a
	        // check box. An empty model gives null.
	        if (getValueAt(0, c) != null) {
	            return (getValueAt(0, c).getClass());
	        }
	        else {
	            return null;
	        }
	    }
        
        /**
         * A method to set the cell as editable
         */
		public boolean isCellEditable(int row, int col)
		{
			//Note that the data/cell address is constant,
			//no matter where the cell appears onscreen.
			if(!isGlycoPeptideCase && !isStructNodeSel)
			{
				// In the profile layout, only the scan number, retention time, charge from file
				// and intensity columns are read-only. In the other layouts, only the radio column
				// can be edited.
				if (col != 0 && col != 1 && col != EDITABLE_CHARGE_STATE_COL_INDEX - 1 && col != SELECTION_COL_NO - 1)
					return true;
				else
					return false;
			}
			else
			{
				if (col != SELECTION_COL_NO - 1)			
					return false;
				else
					return true;
			}
		}

		/**
		 * A method to sort the column
		 * @param theCol the index of the column to be sorted
		 */
		public int sortColumn(int theCol)
		{			
			// A pending edit is committed before sorting, so the value stays with its row. In the
			// single-file case there is no tabbed pane, and the exception is ignored.
			try
			{
				int aSelIndex = itsTabbedPane.getSelectedIndex();						
				if(!itsTablesList.isEmpty())
				{
					JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
					if(aScanTable != null)
						updateCellEditedValue_IfAny(aScanTable);	
				}
			}
			catch (Exception e) {}
			// Unsortable columns return without sorting, matching the headers left plain in
			// setTableHeaderProperties.
			if(isGlycoPeptideCase || isStructNodeSel || theCol == 1 || theCol == EDITABLE_CHARGE_STATE_COL_INDEX - 1)
				return theCol;
			
			setHeaderProperties(theCol);
			getRowComparator().setFromScanDlg(true);
		    sort(theCol, theCol);
		    return theCol;
		}
	}
	/**
	 * Named inner class to handle radio button clicks 
	 *
	 */
	public class RadioButtonListener implements ActionListener 
	{
	    public void actionPerformed(ActionEvent ae) 
		{
			// changing the background color of the selected row as radio bttn.
	    	repaint();
	    	// The clicked button takes the selection color to match its highlighted row.
	    	if(itsScanTable != null)
	    		((JRadioButton)ae.getSource()).setBackground(itsScanTable.getSelectionBackground());
	    }
	}

	/**
	 * Inner class that defines the editor for the radio button's container cell.
	 */
	class RadioButtonEditor extends DefaultCellEditor
	{
		private JRadioButton button;
			
	/**
	 * Constructor taking the checkbox used by the default cell editor
	 * @param theCheckBox the checkbox
	 */
		public RadioButtonEditor(JCheckBox theCheckBox)
		{
			super(theCheckBox);
		}

		/**
		 * A method to return the button editor value
		 * @return the button
		 */
		public Object getCellEditorValue()
		{
			// The edited value is the radio button itself, so the cell keeps its button object and
			// its group membership.
			return button;
		}

		/**
		 * A method to return the table cell component editor
		 * @param theTable the current table reference
		 * @param theValue the value
		 * @param theIsSelected the is selected flag 
		 * @param theRow the row no.
		 * @param theColumn the column no.
		 * @return the component
		 */
		public Component getTableCellEditorComponent(JTable theTable, Object theValue, boolean theIsSelected, int theRow, int theColumn)
		{
			if (theValue == null)
			   return null;
			button = (JRadioButton)theValue;		
			return (Component)theValue;
		}
	}

	/**
	 * Inner class that defines the renderer for the radio button's container cell.
	 *
	 */
	class RadioButtonRenderer implements TableCellRenderer
	{
		/**
		 * A method to return the table cell component renderer
		 * @param theTable the current table reference
		 * @param theValue the value
		 * @param theIsSelected the is selected flag 
		 * @param theIsFocused the has focus flag
		 * @param theRow the row no.
		 * @param theColumn the column no.
		 * @return the component
		 */
		public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean theIsSelected, boolean theIsFocused, int theRow, int theColumn)
		{
			if(theValue == null)
				return null;
			// A radio button's checked state follows row selection, so selecting a row picks that
			// scan.
			if (theIsSelected)
			{
			   ((JRadioButton)theValue).setBackground(theTable.getSelectionBackground());
			   ((JRadioButton)theValue).setSelected(true);
			}
			else
			{
			   ((JRadioButton)theValue).setBackground(Color.white);
			   ((JRadioButton)theValue).setSelected(false);
			}
			return (Component)theValue;
		}
	}

	/**
	 * Class to make table cell editable
	 * (field type 1 - charge state, 2 - precursor m/z)
	 */
	class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor
	{
		PJTextField itsInputField;
		int itsEditorCol = -1, itsEditorRow = -1;
		int itsFieldType;
		JTable itsEditorTable;
		
		public InputTableCellEditor()
		{
			try
			{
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
			try
			{
				switch(itsFieldType)
				{
					case 1 :	itsInputField = new IntegerField();
								break;
					case 2 :	itsInputField = new FloatField(MYZ_MIN, MYZ_MAX, 12);
								break;
				}
			}
			catch(Exception theE)
			{
				theE.printStackTrace();
			}
		}


		public Object getCellEditorValue()
		{
			return itsInputField.getText();
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int colIndex)
		{
			try
			{
				itsEditorRow = rowIndex;
				itsEditorCol = colIndex;
				itsEditorTable = table;
				// The cell text is shown as is; a blank cell gives an empty field.
				itsInputField.setText(value.toString());
			}
			catch(Exception theE)
			{
				theE.printStackTrace();
			}
			
			return itsInputField;
		}
		
		public boolean stopCellEditing()
		{
			// The typed text is written into the edited table before the edit ends.
			JTable aTable = (itsEditorTable != null) ? itsEditorTable : itsScanTable;
			aTable.setValueAt(itsInputField.getText(), itsEditorRow, itsEditorCol);
			return super.stopCellEditing();
		}
	}
	
@Override
	protected JRootPane createRootPane()
	{
		JRootPane rootPane = new JRootPane();
	    // Escape works like Cancel: no load, and the fid names are cleared.
	    KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
	    Action actionListener = new AbstractAction()
	    {
	        public void actionPerformed(ActionEvent actionEvent)
	        {
	 			isLoadScan = false;
				itsActualFidFileName = "";
				itsFidFilePath = "";
				dispose();
	        }
	    };
	    // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component has focus.
	    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
	    inputMap.put(stroke, "ESCAPE");
	    rootPane.getActionMap().put("ESCAPE", actionListener);
	    return rootPane;
	}
}
