/*
 * Presents a dialog that lists the compounds, or scans, read from one or more Agilent CEF files,
 * with one tab and one table per file, and collects the ones the user picks for loading as
 * profiles. The constructor stores the per-file row data and the file path list, then showUI picks
 * a mode. When a structure node is selected in the project tree, or in the glycopeptide case, each
 * table allows one pick through a radio button per row. Otherwise rows have check boxes and
 * editable m/z and charge-state cells. On Load Selection, setFileNameSelectedScanNoListMapList
 * walks every tab and fills itsFilePathSelectedScanInfoMap, and the caller reads the result
 * through the getters once itsOption is OK. Tab position is used as the index into the path list,
 * so the key order of the row-data map must match that list.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AgilentCEFSpecifyRangeParams;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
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
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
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

/**
 * The button listener, help button, help dialog, parent frame and itsOption used below are
 * inherited from PAbstractDlg; actions() receives every button and combo event, passed on by that
 * listener.
 */
public class LoadAgilentCEFScanDialog extends PAbstractDlg {

	private TopFrame itsTopFrame;

	/**
	 * Reassigned by createTable for each new tab and again by the Load pass, so it points at the
	 * table built or read most recently, which need not be the visible tab.
	 */
	private JTable itsScanTable;

	private JButton itsLoadScanButton;

	private JButton itsSelectAllButton;

	private JButton itsCancelButton;
	
	private JButton itsApplyButton;

	/**
	 * The first two are dialog-wide buttons that are never placed in a panel; createRowVector
	 * reads the "show only" one to decide whether to filter rows by MS level. itsShowOnlyRBTActual
	 * is the per-tab "show only" button of the current tab.
	 */
	private JRadioButton itsShowOnlyRadioButton, itsShowAllRadioButton, itsShowOnlyRBTActual;

	/**
	 * Indexed by tab number and filled by createRadioBtnPanel; the tab listener uses it to find
	 * the current tab's button.
	 */
	private JRadioButton itsShowOnlyRadioBtnList[];
	
	/**
	 * The MS-level combo of the tab now shown; the tab listener swaps it on every tab change.
	 */
	private JComboBox itsMSTypeCombo;
	
	/**
	 * One MS-level combo per tab, in tab order; its length is the number of file paths.
	 */
	private JComboBox itsMsTypeComboList[];

	/**
	 * True when the project tree's selection path contains the structure-drawing title; like the
	 * glycopeptide case, it switches the tables to single radio-button selection.
	 */
	private boolean isStructNodeSel = false;
	
	private boolean isGlycoPeptideCase = false;
	
	/**
	 * One group shared by the radio buttons of every row in every tab, so only one row in the
	 * whole dialog can be picked in single-selection mode.
	 */
	private ButtonGroup itsRadioButtonGroup;
	
	/**
	 * Holds the radio button created most recently by createRowVector.
	 */
	private JRadioButton itsRadioButton;
	
	/** key - file name, value - Vector of vector of table data */
	private Map itsFileNameTableDataVectorMap = new HashMap();

	/** key - file name, value - List of Integer scans */
	private Map itsFileNameAlreadyLoadedScanNoListMap;

	/**
	 * key - selected file's path name,
	 * value - Map with key - Integer scan no, value - list = [Float precIonMz, Integer chargeState, String retentionTime]
	 */
	private Map itsFilePathSelectedScanInfoMap = new LinkedHashMap();

	/**
	 * Parallel lists in tab order: the tables, the caller's file paths, and the file names used as
	 * tab titles and as keys into the row-data maps.
	 */
	private List itsTablesList, itsScanFilePathList, itsSelFileNameList;
	
	/**
	 * Its change listener keeps itsMSTypeCombo and itsShowOnlyRBTActual pointing at the current
	 * tab's controls.
	 */
	private JTabbedPane itsTabbedPane ;
	
	/**
	 * Charge state typed in the top Apply panel; Apply copies it into rows whose charge-state cell
	 * is blank.
	 */
	private IntegerField itsChargedStateTextFld;
	
	private FloatField itsPrecursorIonTxtFld; 
	
	/**
	 * Reset to true before each Load pass; set to false when a picked row has a positive charge
	 * but an m/z below MYZ_MIN.
	 */
	private boolean isProfilePrecIon_ChargeState_Validated = true;
	
	/**
	 * Reset to true before each Load pass; set to false when a picked row's default charge state
	 * is zero or negative.
	 */
	private boolean isProfile_ChargeState_Validated = true;
	
	/**
	 * Smallest m/z accepted for a picked row, and the lower bound of the m/z cell editor.
	 */
	private final float MYZ_MIN = 160.0F;
	
	private final float MYZ_MAX = 1000000.0F;
	
	/**
	 * MS level used by the "show only" filter; defaults to 2 and is kept in step with the combo,
	 * whose index is itsMSType - 1.
	 */
	private int itsMSType = 2;
	
	/**
	 * Sum of the scans picked across all files, reduced when the profile cap trims the selection.
	 */
	private int itsTotalNoOfScansToBeLoaded = 0;
	
	private JLabel itsChargeStateLbl, itsPrecsrIonLbl;
	
	/**
	 * Range settings per tab, written by the Specify Range dialog for the tab shown at the time; a
	 * slot stays null if that dialog was never confirmed on its tab.
	 */
	private AgilentCEFSpecifyRangeParams itsAgilentCEFSpecifyRangeParamsList[];
	
	/** key - selected file's path name,
	 * value - AgilentCEFSpecifyRangeParams */
	private Map itsFileNameAgilentCEFSpecifyRangeParamsMap;

	/**
	 * Constructor
	 *
	 * @param theTopFrame The top frame of the application(type frame)
	 * @param theScanFilePathList ArrayList with location of the scan file(type location)
	 * @param theFileNameTableDataVectorMap key - file name, value - Vector of vector of table data
	 * @param theFileNameAlreadyLoadedScanNoListMap key - file name, value - List of Integer scans
	 * @param theIsGlycoPeptideCase whether the dialog is opened for the glycopeptide case
	 */
	public LoadAgilentCEFScanDialog(TopFrame theTopFrame, List theScanFilePathList,
			Map theFileNameTableDataVectorMap, Map theFileNameAlreadyLoadedScanNoListMap, boolean theIsGlycoPeptideCase) {
		super(theTopFrame, MenuBundle.getValue("LOAD_COMPOUNDS_LBL"));
		itsTopFrame = theTopFrame;
		itsScanFilePathList = theScanFilePathList;
		itsFileNameTableDataVectorMap = theFileNameTableDataVectorMap;
		itsFileNameAlreadyLoadedScanNoListMap = theFileNameAlreadyLoadedScanNoListMap;
		isGlycoPeptideCase = theIsGlycoPeptideCase;
		// The per-tab arrays are sized by the path count, while tabs are made one per key of the
		// row-data map, so that map must not hold more files than the path list.
		itsMsTypeComboList = new JComboBox[itsScanFilePathList.size()];
		itsShowOnlyRadioBtnList = new JRadioButton[itsScanFilePathList.size()];
		itsAgilentCEFSpecifyRangeParamsList = new AgilentCEFSpecifyRangeParams[itsScanFilePathList.size()];
		// Must run after the arrays above exist, because building each tab writes into them.
		showUI();
	}

	/**
	 * Shows up the GUI
	 */
	private void showUI() {
		// Made before the tree is read, so createRowVector has the group even when the tree has
		// no selection.
		itsRadioButtonGroup = new ButtonGroup();
		// A tree with nothing selected gives a null path, so toString throws; the catch below
		// treats that case, like any other runtime failure, as "no structure node".
		try {
			if(itsTopFrame.itsProjectGUI.getProjectTreePanel().getProjectTree().getSelectionPath().
					toString().indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1) {
				isStructNodeSel = true;
			} else {
				isStructNodeSel = false;
			}
		} catch(RuntimeException anExcep) {
			isStructNodeSel = false;
		}
		// In structure mode the window's close button is ignored, so the dialog can be closed only
		// through its own buttons or Escape.
		if(isStructNodeSel)
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// initGUI builds the tables and panels; setLayout then sizes and centres the finished
		// dialog against the top frame.
		initGUI();
		setLayout();
	}

	/**
	 * Initializes various components of dialog
	 */
	private void initGUI() {
		JPanel aMainPanel = new JPanel(new BorderLayout());

		// These dialog-wide buttons have to exist before any table is built, because
		// createRowVector asks whether "show only" is selected; Show All starts selected, so each
		// first table holds every row.
		itsShowOnlyRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
		itsShowOnlyRadioButton.setMnemonic(KeyEvent.VK_W);
		itsShowAllRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
		itsShowAllRadioButton.setMnemonic(KeyEvent.VK_S);
		itsShowAllRadioButton.addActionListener(itsBtnListener);
		itsShowOnlyRadioButton.addActionListener(itsBtnListener);
        ButtonGroup aButtonGroup = new ButtonGroup();
        aButtonGroup.add(itsShowOnlyRadioButton);
        aButtonGroup.add(itsShowAllRadioButton);
        itsShowAllRadioButton.setSelected(true);

		itsTablesList = new ArrayList();
		// The Apply panel for a typed m/z and charge state appears only in check-box mode.
		if(!isStructNodeSel && !isGlycoPeptideCase) {
			aMainPanel.add(createTopPanel(),BorderLayout.NORTH);
		}
		
		itsSelFileNameList = new ArrayList();
		
		itsTabbedPane = new JTabbedPane();
		itsTabbedPane.addChangeListener(new LoadScanTabbedPaneListener());
		// Each key of the row-data map becomes one tab, with the key as its title; aTabbedPanesNo
		// is the tab's index into every per-tab array and list.
		Iterator aIt = itsFileNameTableDataVectorMap.keySet().iterator();
		int aTabbedPanesNo = 0;
		while(aIt.hasNext()) {
			String aFileName = (String)aIt.next();
			// createTable leaves the new table in itsScanTable, which the lines below wrap and
			// register.
			createTable(createRowVector((Vector)itsFileNameTableDataVectorMap.get(aFileName)));
			JScrollPane aScrollPane = new JScrollPane(itsScanTable);
			itsScanTable.setRowSelectionAllowed(true);
			itsScanTable.setColumnSelectionAllowed(false);
			JPanel aInnerPanel = new JPanel(new BorderLayout());
			aInnerPanel.setBorder(BorderFactory.createEtchedBorder());
			// The radio panel is built before addTab because adding the first tab selects it and
			// fires the tab listener, which reads the per-tab combo and button arrays filled here.
			aInnerPanel.add(createRadioBtnPanel(aTabbedPanesNo), BorderLayout.NORTH);
			aInnerPanel.add(aScrollPane, BorderLayout.CENTER);
			itsScanTable.setColumnSelectionAllowed(false);
			
			// Check-box mode gets Specify Range, Select All, Clear All and Reset buttons; the
			// single-pick modes get one-row selection.
			if(!isGlycoPeptideCase && !isStructNodeSel) {
				aInnerPanel.add(createTabSpecificBtnPanel(), BorderLayout.SOUTH);
			}
			else {
				itsScanTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
			
			// The table and file-name lists grow in step with the tabs, so tab index i addresses
			// entry i of each list.
			itsTabbedPane.addTab(aFileName, aInnerPanel);
			itsTablesList.add(itsScanTable);
			itsSelFileNameList.add(aFileName);
			aTabbedPanesNo++;
		}
		
		aMainPanel.add(itsTabbedPane, BorderLayout.CENTER);
		
		aMainPanel.add(createOKCancelButtonPanel(), BorderLayout.SOUTH);
		getContentPane().add(aMainPanel);
		// Enter triggers Load Selection.
		getRootPane().setDefaultButton(itsLoadScanButton);
	}
	
	/**
	 * Sets the basic layout of this dialog
	 */
	protected void setLayout() {
		// Fixed 790 by 480 size, with resizing turned off, because the table columns have fixed
		// widths.
		setSize(new Dimension(790, 480));
		setResizable(false);
		setLocation(itsTopFrame.getHorizontalLocation(getSize()), itsTopFrame.getVerticalLocation(getSize()));
	}

	/**
	 * Creates table
	 */
	private void createTable(Vector theRowDataVector) {
		Vector aColumnNameVector = createColumnNameVector();
		Vector aRowDataVector = theRowDataVector;
		
		// JTable rebuilds its columns whenever a model is set, which drops custom editors, so
		// setModel is overridden to fit the float m/z editor to column 2 and the integer charge
		// editor to column 4 after every model change in check-box mode.
		itsScanTable = new JTable(new MyTableModel(new Vector(),aColumnNameVector)) {
			public void setModel(TableModel dataModel) {
				super.setModel(dataModel);
				if(!isGlycoPeptideCase && !isStructNodeSel) {
					getColumnModel().getColumn(2).setCellEditor(new  InputTableCellEditor(2));
					getColumnModel().getColumn(4).setCellEditor(new  InputTableCellEditor(1));
				}
			}
		};

		((PDefaultTableModel)itsScanTable.getModel()).setModel(aRowDataVector);
		
		// The single-pick modes need the radio-button editor and renderer on column 9.
		if(isGlycoPeptideCase || isStructNodeSel) {
			createTableForGlycoPeptideCase(itsScanTable);
		}
		setTableHeaderProperties(itsScanTable);
	}

	/**
	 * Each repaint lets RadioButtonRenderer redraw the row buttons from the current row selection,
	 * since a button's picked state is taken from that selection. resetTableModel calls this again
	 * after every model swap, because new columns lose the editor and renderer.
	 */
	private JTable createTableForGlycoPeptideCase(JTable theTable) {
		JTable aGlycoPeptideTable = theTable;
		aGlycoPeptideTable.addMouseListener (
				new MouseAdapter() {
					public void mousePressed(MouseEvent theMouseEvent) {
						repaint();
					}
				});
		aGlycoPeptideTable.addMouseMotionListener (
				new MouseMotionAdapter() {
					public void mouseDragged (MouseEvent theMouseEvent){
						repaint();
					}
				} );
		aGlycoPeptideTable.addKeyListener(new KeyAdapter() {
					public void keyReleased (KeyEvent e) {
						repaint();
					}
					public void keyPressed (KeyEvent e) {
						repaint();
					}
				}
		);

		aGlycoPeptideTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		aGlycoPeptideTable.getTableHeader().setReorderingAllowed(false);
		// The column is found by its header label, so this lookup depends on
		// createColumnNameVector using the same bundle key.
		aGlycoPeptideTable.getColumn(MenuBundle.getValue("SELECT_COMPOUND_LBL")).
		setCellEditor(new RadioButtonEditor(new JCheckBox()));  
		aGlycoPeptideTable.getColumn(MenuBundle.getValue("SELECT_COMPOUND_LBL")).
		setCellRenderer(new RadioButtonRenderer());
		return aGlycoPeptideTable;
	}
	
	/**
	 * Called after every model change, because a new model brings new header columns without sort
	 * renderers or widths.
	 */
	private void setTableHeaderProperties(JTable theTable) {
		theTable.getTableHeader().setReorderingAllowed(false);
		((PDefaultTableModel)theTable.getModel()).addHeaderListener(theTable.getTableHeader());
		SortButtonRenderer aHeaderRenderer =
			((PDefaultTableModel)theTable.getModel()).getHeaderRenderer();
		// Sort arrows go only on columns 2 (m/z) and 4 (default charge), the same columns
		// MyTableModel.sortColumn will sort.
		for (int i = 0; i < theTable.getModel().getColumnCount(); i++) {
			if (i == 2 || i == 4) {
				theTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
				aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
			}
		}

		// The header tooltip shows the full name of the column under the mouse, since the fixed
		// widths below can cut titles short.
		final JTable aTable = theTable; 
		aTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {
		 		public void mouseMoved(MouseEvent theMouseEvent) {     
					aTable.getTableHeader().setToolTipText(aTable.getColumnName(
							aTable.getTableHeader().columnAtPoint(new Point(theMouseEvent.getX(), theMouseEvent.getY()))));	
				}			
		});
		setTableColumnWidth(theTable);

	}

	/**
	 * Min and max are set equal to fix each width; column 9 gets only a minimum, so it takes
	 * whatever width is left.
	 */
	private void setTableColumnWidth(JTable theTable) {
		theTable.getColumnModel().getColumn(0).setMaxWidth(90);
		theTable.getColumnModel().getColumn(0).setMinWidth(90);
		theTable.getColumnModel().getColumn(1).setMaxWidth(55);
		theTable.getColumnModel().getColumn(1).setMinWidth(55);
		theTable.getColumnModel().getColumn(2).setMaxWidth(85);
		theTable.getColumnModel().getColumn(2).setMinWidth(85);
		theTable.getColumnModel().getColumn(3).setMaxWidth(80);
		theTable.getColumnModel().getColumn(3).setMinWidth(80);
		if(!isStructNodeSel && !isGlycoPeptideCase) {
			theTable.getColumnModel().getColumn(4).setMaxWidth(80);
			theTable.getColumnModel().getColumn(4).setMinWidth(80);
		}
		else {
			// In the single-pick modes the default-charge column stays in the model but is shrunk
			// to zero width, which hides it.
			theTable.getColumnModel().getColumn(4).setMaxWidth(0);
			theTable.getColumnModel().getColumn(4).setMinWidth(0);
			theTable.getColumnModel().getColumn(4).setPreferredWidth(0);
		}
		theTable.getColumnModel().getColumn(5).setMaxWidth(90);
		theTable.getColumnModel().getColumn(5).setMinWidth(90);
		theTable.getColumnModel().getColumn(6).setMaxWidth(90);
		theTable.getColumnModel().getColumn(6).setMinWidth(90);
		
		theTable.getColumnModel().getColumn(7).setMaxWidth(90);
		theTable.getColumnModel().getColumn(7).setMinWidth(90);
		theTable.getColumnModel().getColumn(8).setMaxWidth(35);
		theTable.getColumnModel().getColumn(8).setMinWidth(35);
		
		theTable.getColumnModel().getColumn(9).setMinWidth(60);  
			
	}

	/**
	 * Creates vector of column names
	 */
	private Vector createColumnNameVector() {
		// Column order is fixed and used by index everywhere: 0 compound or scan number, 1 MS
		// level, 2 precursor m/z, 3 charge state, 4 default charge, 5 to 7 retention start, end
		// and time, 8 area, 9 the pick cell.
		Vector aColNameVector = new Vector();
		aColNameVector.add(MenuBundle.getValue("COMPOUND_ID_LBL"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL"));
		aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
		// Column 3 has a different title in check-box mode than in the single-pick modes.
		if(!isStructNodeSel && !isGlycoPeptideCase) {
			aColNameVector.add(MenuBundle.getValue("CHARGE_ST_FROM_FILE"));
		}
		else  {
			aColNameVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));
		}
		aColNameVector.add(MenuBundle.getValue("CHARGE_ST_DEFAULT"));
		aColNameVector.add(MenuBundle.getValue("RETENTION_TIME_START"));
		aColNameVector.add(MenuBundle.getValue("RETENTION_TIME_END"));
		aColNameVector.add(MenuBundle.getValue("RETENTION_TIME_HTML_LBL"));
		aColNameVector.add(MenuBundle.getValue("AREA"));
		
		aColNameVector.add(MenuBundle.getValue("SELECT_COMPOUND_LBL"));
		return aColNameVector;
	}

	/**
	 * Builds the Apply panel; the bounds of both fields come from a fresh
	 * GlycoPeptideSearchParameters. The fields start blank, so Apply does nothing until one is
	 * filled.
	 */
	private JPanel createTopPanel(){

		GlycoPeptideSearchParameters aGSParam = new GlycoPeptideSearchParameters();
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BorderLayout());

		aPanel.setBorder(
				BorderFactory.createTitledBorder(MenuBundle.getValue("APPLY_PANEL_BORDER_LBL"))
		);

		try
		{

			Dimension aTxtFldDimension = new Dimension(70,20);
			itsApplyButton = new JButton(MenuBundle.getValue("APPLY_BTN_LABEL"));
			itsApplyButton.setMnemonic(KeyEvent.VK_Y);
			itsApplyButton.addActionListener(itsBtnListener);
			itsApplyButton.setPreferredSize(aTxtFldDimension);
			
			itsChargedStateTextFld = new IntegerField(aGSParam.getChargeStateMin(), aGSParam.getChargeStateMin(), Integer.MAX_VALUE, Integer.MAX_VALUE, false);
			itsChargedStateTextFld.setText("");
			itsChargedStateTextFld.setPreferredSize(aTxtFldDimension);

			itsPrecursorIonTxtFld = new FloatField(aGSParam.getMYZ_min(),aGSParam.getMYZ_min(),aGSParam.getMYZ_max(),aGSParam.getMYZ_max(),8);
			itsPrecursorIonTxtFld.setText("");
			itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);  
			
			itsPrecsrIonLbl = new JLabel("<HTML>"+MenuBundle.getValue("PARENT_ION_MBYZ_DLG")+":");
			itsPrecsrIonLbl.setDisplayedMnemonic(KeyEvent.VK_M);
			itsPrecsrIonLbl.setLabelFor(itsPrecursorIonTxtFld);
			
			itsChargeStateLbl = new JLabel(MenuBundle.getValue("CHARGED_STATE") + ":");
			itsChargeStateLbl.setDisplayedMnemonic(KeyEvent.VK_G);
			itsChargeStateLbl.setLabelFor(itsChargedStateTextFld);
			
			JPanel aTxtPanel = new JPanel(new GridLayout(1 ,3 ) );
			JPanel aPrecIonTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aPrecIonTxtFldPanel.add(itsPrecsrIonLbl);  
			aPrecIonTxtFldPanel.add(itsPrecursorIonTxtFld);
			aTxtPanel.add(aPrecIonTxtFldPanel);

			JPanel aChargeStateTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aChargeStateTxtFldPanel.add(Box. createRigidArea(new Dimension(8,20)));
			aChargeStateTxtFldPanel.add(itsChargeStateLbl);
			aChargeStateTxtFldPanel.add(itsChargedStateTextFld);
			aTxtPanel.add(aChargeStateTxtFldPanel);

			JPanel aBTNPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aBTNPanel.add(itsApplyButton);
			aTxtPanel.add(aBTNPanel);  

			aPanel.add(aTxtPanel);			
		}catch(Exception theExc) {  theExc.printStackTrace(); }
		return aPanel;
	}  
	
	/**
	 * Creates panel containing OK and Cancel button
	 */
	private JPanel createOKCancelButtonPanel() {
		// actions() matches buttons by action command, which defaults to the button text, so each
		// label here also names its branch there.
		itsLoadScanButton = new JButton(MenuBundle.getValue("LOAD_SELECTION_LBL"));
		itsLoadScanButton.setMnemonic(KeyEvent.VK_L);
		itsLoadScanButton.addActionListener(itsBtnListener);
		itsCancelButton = new JButton(MenuBundle.getValue("CANCEL"));
		itsCancelButton.setMnemonic(KeyEvent.VK_C);
		itsCancelButton.addActionListener(itsBtnListener);
		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));

		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aTempPanel.add(itsLoadScanButton);
		aTempPanel.add(itsCancelButton);
		itsHelpBtn = new JButton(MenuBundle.getValue("HELP") ); 
		itsHelpBtn.addActionListener(itsBtnListener);
		itsHelpBtn.setMnemonic(KeyEvent.VK_H);
		itsHelpBtn.setPreferredSize(itsCancelButton.getPreferredSize()); 
		aTempPanel.add(itsHelpBtn);
		aButtonPanel.add(aTempPanel);
		return aButtonPanel;
	}

	/**
	 * Creates panel containing the select all and clear all button
	 */
	private JPanel createTabSpecificBtnPanel() {

		itsSelectAllButton = new JButton(MenuBundle.getValue("SELECT_ALL_LBL"));
		
		// Each tab gets its own set of buttons, all wired to the shared listener; actions() always
		// works on the tab selected when the button is pressed.
		JButton aSelectAllButton = new JButton(MenuBundle.getValue("SELECT_ALL_LBL"));
		aSelectAllButton.setMnemonic(KeyEvent.VK_A);
		aSelectAllButton.addActionListener(itsBtnListener);

		JButton aClearAllButton = new JButton(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
		aClearAllButton.setMnemonic(KeyEvent.VK_E);
		aClearAllButton.addActionListener(itsBtnListener);

		JButton aResetButton = new JButton(MenuBundle.getValue("RESET"));
		aResetButton.setMnemonic(KeyEvent.VK_R);  
		aResetButton.addActionListener(itsBtnListener);
		// Reset is given the Select All width so the two sides of the panel look alike.
		aResetButton.setPreferredSize(aSelectAllButton.getPreferredSize());
		
		JButton aSpecifyRangeButton = new JButton(MenuBundle.getValue("SPECIFY_RANGE"));
		aSpecifyRangeButton.addActionListener(itsBtnListener);
		aSpecifyRangeButton.setMnemonic(KeyEvent.VK_F);

		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));
		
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

	private JPanel createRadioBtnPanel(int theTabNo) {
		/** Radio buttons of table */
		JRadioButton aShowOnlyRadioButton =
			new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
		// The action commands are set to the labels, which are what actions() compares against, so
		// the per-tab buttons reach the same branches as the dialog-wide ones.
		aShowOnlyRadioButton.setActionCommand(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"));
		aShowOnlyRadioButton.setMnemonic(KeyEvent.VK_W);
		aShowOnlyRadioButton.addActionListener(itsBtnListener);
		JRadioButton aShowAllRadioButton = new JRadioButton(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
		aShowAllRadioButton.setActionCommand(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"));
		aShowAllRadioButton.setMnemonic(KeyEvent.VK_S);
		aShowAllRadioButton.addActionListener(itsBtnListener);
		ButtonGroup aButtonGroup = new ButtonGroup();
		aButtonGroup.add(aShowOnlyRadioButton);
		aButtonGroup.add(aShowAllRadioButton);
		aShowAllRadioButton.setSelected(true);

		// MS levels 1 to 9; with itsMSType at 2 the starting index is 1, which shows "2". The
		// combo stays disabled until "show only" is picked.
		String[] aMsTypes = {"1","2","3","4","5","6","7","8","9"};
		JComboBox aMsTypeSelectionCombo = new JComboBox(aMsTypes);
		aMsTypeSelectionCombo.setPreferredSize(new Dimension(40,20));
		aMsTypeSelectionCombo.setSelectedIndex(itsMSType-1);
		aMsTypeSelectionCombo.setEnabled(false);
		
		itsMsTypeComboList[theTabNo] = aMsTypeSelectionCombo;  
		itsShowOnlyRadioBtnList[theTabNo] = aShowOnlyRadioButton;
		
		// After each tab is built the current combo and button point back at tab 0, matching the
		// tab that is shown first.
		itsMSTypeCombo = itsMsTypeComboList[0];
		itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[0];
		itsMSTypeCombo.addActionListener(itsBtnListener);
		JPanel aTempPanel = new JPanel();
		aTempPanel.setLayout(new GridLayout(1, 2));
		aTempPanel.add(aShowAllRadioButton);
		
		JPanel aShowOnlyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aShowOnlyPanel.add(aShowOnlyRadioButton);
		aShowOnlyPanel.add(aMsTypeSelectionCombo);
		aShowOnlyPanel.add(new JLabel("only"));
		
		aTempPanel.add(aShowOnlyPanel);
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
		aPanel.add(aTempPanel);
		return aPanel;
	}
	/**
	 * @see com.braderen.product.gui.PAbstractDlg
	 */
	protected void actions(ActionEvent actionEvent) {
		// Select All and Clear All set or clear column 9 on every row of the current tab, then
		// swap itsSelectAllButton's label.
		if(actionEvent.getActionCommand().equals(MenuBundle.getValue("SELECT_ALL_LBL"))) {
			selectAll();
			itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
		} else if(actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"))) {
			clearAll();
			itsSelectAllButton.setText(MenuBundle.getValue("SELECT_ALL_LBL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
		} else if(actionEvent.getActionCommand().equals(MenuBundle.getValue("CANCEL"))) {
			dispose();
		} else if(actionEvent.getActionCommand().equals(MenuBundle.getValue("APPLY_BTN_LABEL"))) {
			// Apply copies the typed m/z and charge into blank cells of the current tab (see
			// resetTableModel(boolean)).
			resetTableModel(false);
		} else if(actionEvent.getActionCommand().equals(MenuBundle.getValue("RESET"))) {
			// Reset blanks the Apply fields, selects Show All and restores each row's m/z and
			// charge cells from the values kept in the row.
			itsPrecursorIonTxtFld.setText("");
			itsChargedStateTextFld.setText("");
			itsShowAllRadioButton.setSelected(true);
			resetTableModel(true);
			itsPrecursorIonTxtFld.requestFocus();
		} else if(actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS"))) {
			itsShowAllRadioButton.setSelected(true);
			itsShowOnlyRadioButton.setSelected(false);
			itsMSTypeCombo.setEnabled(false);
			resetTableModel();
			if(isGlycoPeptideCase || isStructNodeSel) {
				createTableForGlycoPeptideCase(itsScanTable);
			}
		} else if(actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY"))) {
			itsShowAllRadioButton.setSelected(false);
			itsShowOnlyRadioButton.setSelected(true);
			itsMSTypeCombo.setEnabled(true);
			// Reads the level from the current tab's combo before rebuilding, so the filter in
			// createRowVector uses it.
			itsMSType = Integer.parseInt(itsMSTypeCombo.getSelectedItem().toString());
			resetTableModel();
			if(isGlycoPeptideCase || isStructNodeSel) {
				createTableForGlycoPeptideCase(itsScanTable);
			}
		} else if(actionEvent.getSource().equals(itsMSTypeCombo)) {
			itsMSType = Integer.parseInt(itsMSTypeCombo.getSelectedItem().toString());
			itsShowOnlyRBTActual.doClick();
		}else if(actionEvent.getActionCommand().equals(MenuBundle.getValue("HELP"))) {
			itsHelpDialog = new HelpDialog(itsParentFrame, FileBundle.getValue("AGILENT_CEF_LOAD_SCAN_HELP_FILE") );
			itsHelpDialog.showHelp();
		}else if(actionEvent.getActionCommand().equals(MenuBundle.getValue("SPECIFY_RANGE"))) {
			// The range dialog is modal; it may check rows on the current tab and store that tab's
			// range settings.
			LoadAgilentCEFScanSpecifyRangeDlg aSpecifyRangeDlg = new LoadAgilentCEFScanSpecifyRangeDlg();
			aSpecifyRangeDlg.showDlg();
		}else if(actionEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SELECTION_LBL"))) {
			int aLoadedScans = 0;
			int aPreLoadedScans = 0;

			isProfilePrecIon_ChargeState_Validated = true;
			isProfile_ChargeState_Validated = true;
			// Both flags are reset first because the collection pass only ever clears them.
			setFileNameSelectedScanNoListMapList();
			
			if(!isProfilePrecIon_ChargeState_Validated) {
				JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			} 
			
			if(!isProfile_ChargeState_Validated) {
				JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// Empty when nothing is picked, or when every picked scan was already loaded in
			// check-box mode.
			if(itsFilePathSelectedScanInfoMap.isEmpty()) {
				JOptionPane.showMessageDialog(this, MSGBundle.getValue("SELECT_NEW_SCAN"), MenuBundle.getValue("LOAD_SCAN_LBL"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			Iterator aIt = itsFilePathSelectedScanInfoMap.keySet().iterator();
			while(aIt.hasNext()) {
				String aScanFilePath = (String)aIt.next();
				aLoadedScans += ((Map)itsFilePathSelectedScanInfoMap.get(aScanFilePath)).size();
			}
			// If the count of existing profiles can't be read, the failure is printed and the
			// count stays 0.
			try {
				//get the number of profiles already present in a project
				aPreLoadedScans  =
					itsTopFrame.getProfileManager().getProfileModule().getMaxProfileNumber();
			} catch (Exception theException) {
				theException.printStackTrace();
			}

			//if more than MAXIMUM_PROFILE can not be loaded into a project ask the user to select
			//whether he wishes to continue to load first MAXIMUM_PROFILE scans
			//or he wishes to change his selection 
			if ( (aLoadedScans + aPreLoadedScans) > ProfileManager.MAX_PROFILE_ALLOWED) {
				int aOption = JOptionPane.showConfirmDialog(
						this,  
						"In a project, you can load up to " + ProfileManager.MAX_PROFILE_ALLOWED +
						" profiles.\n" + aPreLoadedScans +
						" profiles are already loaded. You " +
						"can load " + (ProfileManager.MAX_PROFILE_ALLOWED - aPreLoadedScans) + " more.\n" +
						"Continue with the first " + ProfileManager.MAX_PROFILE_ALLOWED + " scans?",
						"Load Scan",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.ERROR_MESSAGE
				);
				if (aOption != JOptionPane.YES_OPTION) {
					return;
				}
				// The walk starts from the profiles already in the project, so only room left
				// under the cap is filled.
				aLoadedScans = aPreLoadedScans;
				ArrayList aToBeDeletedMapList = new ArrayList();
				aIt = itsFilePathSelectedScanInfoMap.keySet().iterator();
				while(aIt.hasNext()) {
					String aScanFilePath = (String)aIt.next();
					Set aSelectedScanNoSet = ((Map)itsFilePathSelectedScanInfoMap.get(aScanFilePath)).keySet();
					if(aLoadedScans < ProfileManager.MAX_PROFILE_ALLOWED) {
						if((aLoadedScans+aSelectedScanNoSet.size()) > ProfileManager.MAX_PROFILE_ALLOWED) {
							// The keys come from a TreeMap, so the scans kept are those with the
							// lowest numbers; the sublist is copied before removal, so the set is
							// not changed while it is being read.
							ArrayList aTempScanNoList = new ArrayList(new ArrayList(aSelectedScanNoSet).subList(
									(ProfileManager.MAX_PROFILE_ALLOWED-aLoadedScans), aSelectedScanNoSet.size()));
							itsTotalNoOfScansToBeLoaded -= aTempScanNoList.size();
							// Removing from a map's key set removes those entries from the map
							// itself, so the trimmed scans leave itsFilePathSelectedScanInfoMap.
							aSelectedScanNoSet.removeAll(aTempScanNoList);
							aLoadedScans++;
						} 
						aLoadedScans += aSelectedScanNoSet.size();
					}
					else {
						aToBeDeletedMapList.add(aScanFilePath);
						itsTotalNoOfScansToBeLoaded -= aSelectedScanNoSet.size();
					}
				}
				// Files with no room left are removed from both result maps only after the walk,
				// so the iterator above is not disturbed.
				for(int i=0; i < aToBeDeletedMapList.size(); i++) {
					itsFilePathSelectedScanInfoMap.remove(aToBeDeletedMapList.get(i));
					itsFileNameAgilentCEFSpecifyRangeParamsMap.remove((String)aToBeDeletedMapList.get(i));
				}
			}
			// OK tells the caller to read the getters; Cancel and Escape leave itsOption
			// unchanged.
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		}
	}
	
	/**
	 * Rebuilds both result maps and the total from nothing on each Load click, reading every tab
	 * in order. An invalid row ends the pass early with a flag cleared and the maps only partly
	 * filled.
	 */
	private void setFileNameSelectedScanNoListMapList() {

		List aAlreadySelScanNoList = new ArrayList();
		itsFilePathSelectedScanInfoMap = new LinkedHashMap();
		itsFileNameAgilentCEFSpecifyRangeParamsMap = new LinkedHashMap();
		itsTotalNoOfScansToBeLoaded = 0;
		for(int aTableCount=0; aTableCount < itsTablesList.size(); aTableCount++) {
			
			/**
			 * key - scan no(type Integer), value - ArrayList of {Float precIonMz, Integer chargeState, String retentionTime}
			 * Tree Map is to keep the scans in sorted order by scan number
			 */
			Map aSelScanNoMZChargeStateRTListTreeMap = new TreeMap();
			// itsScanTable is moved to each tab's table in turn, so after this pass it refers to
			// the last tab.
			itsScanTable = (JTable)itsTablesList.get(aTableCount);

			// Commits a cell still being edited, so a value typed but not confirmed is counted.
			updateCellEditedValue_IfAny(itsScanTable);
			String aSelFileName = (String)itsSelFileNameList.get(aTableCount);
			// Scan numbers of this file that are already in the project; consulted only in
			// check-box mode.
			aAlreadySelScanNoList = (List)itsFileNameAlreadyLoadedScanNoListMap.get(aSelFileName);
			for (int i = 0; i < ((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size(); i++) {
				boolean isSelected = false;
				if(!isGlycoPeptideCase && !isStructNodeSel) {
					// In check-box mode column 9 holds a Boolean; in the single-pick modes it
					// holds the row's radio button, whose state the renderer takes from the row
					// selection.
					isSelected = itsScanTable.getModel().getValueAt(i, 9).toString().trim().equals("true");
				}
				else {
					JRadioButton aRBObj = (JRadioButton)((PDefaultTableModel)itsScanTable.getModel()).getValueAt(i, 9);
					isSelected = aRBObj.isSelected();
				}
				if(isSelected) {
					// Column 0 must hold an integer, because it becomes the TreeMap key that sorts
					// the picked scans.
					Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
					String aDefChargeState = itsScanTable.getModel().getValueAt(i, 4).toString();
					String aPrecIonMz = itsScanTable.getModel().getValueAt(i, 2).toString();
					String aRetentionTime = itsScanTable.getModel().getValueAt(i, 7).toString();

					// Checks run only when a default charge is set. Charge "0" clears the charge
					// flag; charge "2" with m/z "150" (below 160) clears the m/z flag; a blank
					// charge skips both checks.
					if(aDefChargeState.trim().length() > 0) {
						if (Integer.parseInt(aDefChargeState) <= 0) {
							isProfile_ChargeState_Validated = false;
							return;
						}else if(aPrecIonMz.trim().length() > 0 && (Double.parseDouble(aPrecIonMz) < MYZ_MIN )) {
							isProfilePrecIon_ChargeState_Validated = false;
							return;
						}
					}

					boolean isToAddSelScan = true;
					/* for glycopeptide and struct CE/HCD, table is reset to load a new scan so it should have all the scans, no
					 * check should be done to see whether a scan is alreay selected */
					if(!isStructNodeSel && !isGlycoPeptideCase && aAlreadySelScanNoList.contains(aSelectedScanNo)) {
						isToAddSelScan = false;
					}
					if(isToAddSelScan) {
						List aTempPrecMZChargeStateRTList = new ArrayList();
						// set m/z
						if(aPrecIonMz.trim().length() > 0) {
							aTempPrecMZChargeStateRTList.add(new Float(aPrecIonMz));
						}
						else {
							aTempPrecMZChargeStateRTList.add(new Float(0.0F));
						}
						// set charge state
						if(aDefChargeState.trim().length() > 0 && Integer.parseInt(aDefChargeState) > 0) {
							aTempPrecMZChargeStateRTList.add(new Integer(aDefChargeState));
						}
						else {
							aTempPrecMZChargeStateRTList.add(new Integer(1));
						}
						// set retention time
						aTempPrecMZChargeStateRTList.add(aRetentionTime);

						aSelScanNoMZChargeStateRTListTreeMap.put(aSelectedScanNo, aTempPrecMZChargeStateRTList);
					} // end if to see whether a scan is already selected
				} // end if to see selected checkbox is selected 
			} // end of for loop
			// Only files with at least one new scan enter the maps, keyed by file path, along with
			// that tab's range settings, which may be null.
			if(!aSelScanNoMZChargeStateRTListTreeMap.isEmpty()) {
				itsTotalNoOfScansToBeLoaded += aSelScanNoMZChargeStateRTListTreeMap.size();
				itsFilePathSelectedScanInfoMap.put((String)itsScanFilePathList.get(aTableCount), aSelScanNoMZChargeStateRTListTreeMap);
				itsFileNameAgilentCEFSpecifyRangeParamsMap.put((String)itsScanFilePathList.get(aTableCount), itsAgilentCEFSpecifyRangeParamsList[aTableCount]);
			}
		} // end of for
	}
	
	
	/**
	 * Returns the map of selected file paths to the info of their selected scans
	 */
	public Map getFilePathSelectedScanInfoMap() {
		// Returns the field itself, as built by the last Load pass and trimmed by the cap.
		return itsFilePathSelectedScanInfoMap;
	}

	/**
	 * @return totalNo of scans to be loaded.
	 */
	public int getTotalNoOfScansToBeLoaded()
	{
		// Counts the scans kept after the cap trim, which callers can use before reading the map.
		return itsTotalNoOfScansToBeLoaded;
	}
	
	/**
	 * Range settings per file path, holding the same keys as the scan-info map after the Load
	 * pass.
	 */
	public Map getFileNameAgilentCEFSpecifyRangeParamsMap() {
		return itsFileNameAgilentCEFSpecifyRangeParamsMap;
	}
	
	/**
	 * Create Vector of row data
	 */	
	private Vector createRowVector(Vector theOrigionalDataVector) {
		// Each stored row is copied into a new Vector, so the table's own rows are separate from
		// the stored file data. Rows are filtered by MS level when "show only" is picked: with
		// itsMSType 2, a row whose column 1 is "1" is left out.
		Vector aRowDataVector = new Vector();
		for(int i=0; i < theOrigionalDataVector.size(); i++) {
			Vector aTempRowDataVector = (Vector)theOrigionalDataVector.get(i);
			Vector aRowVector = new Vector(aTempRowDataVector);
			if(isGlycoPeptideCase || isStructNodeSel) {
				// In the single-pick modes each rebuild puts a new, unpicked radio button in
				// column 9 and adds it to the shared group, so an earlier pick does not carry
				// over.
				itsRadioButton = new JRadioButton();
				itsRadioButton.setBackground(Color.white);
				itsRadioButton.setHorizontalAlignment( SwingConstants.CENTER );
				itsRadioButton.addActionListener(new RadioButtonListener());
				itsRadioButton.setSelected(false);
				aRowVector.set(9, itsRadioButton);
				itsRadioButtonGroup.add(itsRadioButton);
			}
			
			if(itsShowOnlyRadioButton.isSelected()) {
				int aMSLevel = Integer.parseInt(aRowVector.get(1).toString());
				if(aMSLevel == itsMSType) {
					aRowDataVector.add(aRowVector);
				}
			} else {
				aRowDataVector.add(aRowVector);
			}
		}
		return aRowDataVector;
	}

	/**
	 * Rebuilds only the current tab: it commits any open edit, builds a new model from the stored
	 * data, then restores the header settings and either refreshes the view or puts back the radio
	 * column.
	 */
	private void resetTableModel() {
		int aSelIndex = itsTabbedPane.getSelectedIndex();
		String aFileName = (String)itsSelFileNameList.get(aSelIndex);
		JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
		updateCellEditedValue_IfAny(aScanTable);
		MyTableModel aTableModel = new MyTableModel(new Vector(),createColumnNameVector());
		aTableModel.setModel(createRowVector((Vector)itsFileNameTableDataVectorMap.get(aFileName)));
		aScanTable.setModel(aTableModel);
		setTableHeaderProperties(aScanTable);
		if(!isStructNodeSel && !isGlycoPeptideCase) {
			((PDefaultTableModel)aScanTable.getModel()).fireTableDataChanged();
		}
		else {
			createTableForGlycoPeptideCase(aScanTable);
		}
	}
	
	/**
	 * Apply path (false): fills blank cells of the current tab from the top fields. Reset path
	 * (true): restores columns 2, 3 and 4 of every row from the row's elements 10, 12 and 11,
	 * which lie past the ten named columns.
	 */
	private void resetTableModel(boolean isForResetBtn) {
		
		double aPreIonMz = 0;
		int aCState = 0;
		String aPIMz = "";
		String aChargeState = "";
		
		if(isForResetBtn == false) {
			aPIMz = itsPrecursorIonTxtFld.getText();
			aChargeState = itsChargedStateTextFld.getText();
			try{
				// A charge below 1 is refused and the field cleared; a parse failure is only
				// printed, and the checks below go on.
				if(aChargeState.length() > 0 && Integer.parseInt(aChargeState) < 1) {
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsChargedStateTextFld.requestFocus();
					itsChargedStateTextFld.setText("");
					return;
				}
			}catch (Exception theE) {
				theE.printStackTrace();
			}
				
			// With both fields blank there is nothing to apply; an entry that fails its field's
			// own check also stops here.
			if(aPIMz.length() == 0 && aChargeState.length() == 0) return;
			
			if(aPIMz.length() > 0 && itsPrecursorIonTxtFld.validateText() == false) { return; }
			if(aChargeState.length() > 0 && itsChargedStateTextFld.validateText() == false) { return; }
			
			if(aPIMz.length() > 0) aPreIonMz = Double.parseDouble(aPIMz);
			if(aChargeState.length() > 0) aCState = Integer.parseInt(aChargeState);
		} 
		int aSelIndex = itsTabbedPane.getSelectedIndex();
		JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
		updateCellEditedValue_IfAny(aScanTable);


		
		// Only blank cells are filled. With charge "3" typed, a row with an empty column 4 gets
		// "3" in columns 4 and 3, and a row already holding "2" is left as is.
		for (int aI = 0; aI < aScanTable.getModel().getRowCount(); aI++) {
			if(isForResetBtn == false) {
				String aDefPreIonMz = aScanTable.getModel().getValueAt(aI,2).toString();
				// A typed m/z that parses to 0 is not applied.
				if(aDefPreIonMz.trim().length() < 1 && aPreIonMz != 0) {
					aScanTable.getModel().setValueAt(aPIMz + "",aI,2);
				}
				
				String aDefChargeState = aScanTable.getModel().getValueAt(aI,4).toString();
				if(aDefChargeState.trim().length() < 1 && aCState != 0){
					aScanTable.getModel().setValueAt(aChargeState + "",aI,4);
					aScanTable.getModel().setValueAt(aChargeState + "",aI,3);
				}
			}
			else {
				String aDefPreIonMz = aScanTable.getModel().getValueAt(aI,10).toString();
				String aDefChargeStateListStr = aScanTable.getModel().getValueAt(aI,11).toString();
				String aDefChargeState = aScanTable.getModel().getValueAt(aI,12).toString();
				aScanTable.getModel().setValueAt(aDefChargeState,aI,4);
				aScanTable.getModel().setValueAt(aDefChargeStateListStr,aI,3);
				aScanTable.getModel().setValueAt(aDefPreIonMz,aI,2);
			}
	    }
		((PDefaultTableModel)aScanTable.getModel()).fireTableDataChanged();
		
	}
	
	/**
	 * Reached only in check-box mode, where column 9 holds Booleans; it sets every row of the
	 * current tab.
	 */
	private void selectAll() {
		int aSelIndex = itsTabbedPane.getSelectedIndex();
		JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
		PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
		Vector aRowVector = aModel.getDataVector();
		for (int i = 0; i < aRowVector.size(); i++) {
			aScanTable.getModel().setValueAt(new Boolean(true), i, 9);
		}
	}

	private void clearAll() {
		int aSelIndex = itsTabbedPane.getSelectedIndex();
		JTable aScanTable = (JTable)itsTablesList.get(aSelIndex);
		PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
		Vector aRowVector = aModel.getDataVector();
		for (int i = 0; i < aRowVector.size(); i++) {
			aScanTable.getModel().setValueAt(new Boolean(false), i, 9);
		}
	}
	
	/**
	 * Only columns 2 and 4 have custom editors, and only in check-box mode; if one of them is the
	 * selected column, stopping its editor writes the typed text into the model.
	 */
	private void updateCellEditedValue_IfAny(JTable theTable) {
		if(!isGlycoPeptideCase && !isStructNodeSel) {
			int aCol = theTable.getSelectedColumn();
			if(aCol == 2 || aCol == 4)theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
			
		}
	}
	/**
	 * sets up ESCAPE as hotkey for closing the dialog box
	 */
	protected JRootPane createRootPane() {
		JRootPane rootPane = new JRootPane();
		KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
		Action actionListener = new AbstractAction() {
			public void actionPerformed(ActionEvent actionEvent) {
				setVisible(false);
			}
		};
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(stroke, "ESCAPE");
		rootPane.getActionMap().put("ESCAPE", actionListener);

		return rootPane;
	}
	
	/** Inner class
	 * A dialog box to specify range of attributes to select scans
	 */
	private class LoadAgilentCEFScanSpecifyRangeDlg extends PAbstractDlg{
		
		/**
		 * The scan-number fields accept whole numbers from 0 to 9999999; the precision field
		 * starts enabled because its radio button is picked by default.
		 */
		private IntegerField itsScanNoFromIntegerField, itsScanNoToIntegerField, itsPrecursorMZPecisionIntegerField;
		private DoubleField itsRetentionTimeFromField, itsRetentionTimeToField, itsPrecursorMByZFromField, itsPrecursorMByZToField, itsMSMByZFromDoubleField, itsMSMByZToDoubleField;
		private DoubleField itsMSMSMByZFromDoubleField, itsMSMSMByZToDoubleField, itsMSIntensityDoubleField, itsMSMSIntensityDoubleField, itsErrorTolearnceDoubleField;
		
		/** Maximum number of characters allowed in the retention time, m/z and abundance fields */
		private final int RETENTION_PRECURSOR_MAX_DIGITS_ALLOWED = 10;
		
		private final int TEXT_FIELDS_WIDTH = 70, TEXT_FIELDS_HEIGHT=20;
		/**
		 * Each range check box turns its fields on and off; the "ignore" box is usable only while
		 * the retention or precursor box is checked.
		 */
		private JCheckBox itsRetentionTimeCheckBox, itsScanNoCheckBox, itsPrecursorMByZCheckBox, itsIgnoreRTPrecursorMZCheckBox, itsMSMByZRangeCheckBox, itsMSIntensityCheckBox, itsMSMSMByZRangeCheckBox, itsMSMSIntensityCheckBox;
		/**
		 * Bounds read at OK and swapped into ascending order there; setValues copies them into the
		 * stored settings.
		 */
		private double itsMSMByZFromValue = 0.0, itsMSMByZToValue = 0.0, itsMSMSMByZFromValue = 0.0, itsMSMSMByZToValue = 0.0;
		private JRadioButton itsPrecursorMZPrecisionRadioButton, itsErrorToleranceRadioButton;

		/**
		 * Built and packed in the constructor; the outer dialog calls showDlg after creating it.
		 */
		private LoadAgilentCEFScanSpecifyRangeDlg() {
			super(LoadAgilentCEFScanDialog.this.itsTopFrame, MenuBundle.getValue("SPECIFY_RANGE_FRAME_TITLE"));
			setModal(true);
			initializeComponents();
			setLayout();
			pack();
		}
		/**
		 * Method for initialize components of the dialog.
		 */
		protected void initializeComponents() {
			// The base class call comes first, since the OK, Cancel and Help buttons that
			// setLayout adds are inherited from PAbstractDlg.
			super.initializeComponents();
			
			try
			{
				// Every range field starts disabled and is enabled only by its check box.
				itsRetentionTimeFromField = new DoubleField();
				itsRetentionTimeFromField.setMaximumAllowed(RETENTION_PRECURSOR_MAX_DIGITS_ALLOWED);
				itsRetentionTimeFromField.setPreferredSize( new Dimension( TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT ));
				itsRetentionTimeFromField.setEnabled(false);
				itsRetentionTimeToField = new DoubleField();
				itsRetentionTimeToField.setMaximumAllowed(RETENTION_PRECURSOR_MAX_DIGITS_ALLOWED);
				itsRetentionTimeToField.setPreferredSize( new Dimension( TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT ));
				itsRetentionTimeToField.setEnabled(false);
				itsScanNoFromIntegerField = new IntegerField(0, 9999999, false);
				itsScanNoFromIntegerField.setPreferredSize( new Dimension( TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT ));
				itsScanNoFromIntegerField.setEnabled(false);
				itsScanNoToIntegerField = new IntegerField(0, 9999999, false);
				itsScanNoToIntegerField.setPreferredSize( new Dimension( TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT ));
				itsScanNoToIntegerField.setEnabled(false);
				itsPrecursorMByZFromField = new DoubleField();
				itsPrecursorMByZFromField.setMaximumAllowed(RETENTION_PRECURSOR_MAX_DIGITS_ALLOWED);
				itsPrecursorMByZFromField.setPreferredSize( new Dimension( TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT ));
				itsPrecursorMByZFromField.setEnabled(false);
				itsPrecursorMByZToField = new DoubleField();
				itsPrecursorMByZToField.setMaximumAllowed(RETENTION_PRECURSOR_MAX_DIGITS_ALLOWED);
				itsPrecursorMByZToField.setPreferredSize( new Dimension( TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT ));
				itsPrecursorMByZToField.setEnabled(false);
				
				itsRetentionTimeCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME") + ":");
				itsRetentionTimeCheckBox.setMnemonic(KeyEvent.VK_R);
				// Unchecking clears both fields, so a stale value is never read at OK; the
				// "ignore" box is turned off only when the precursor box is unchecked as well.
				itsRetentionTimeCheckBox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent theItemEvent) {
						if(((JCheckBox)theItemEvent.getSource()).isSelected()) {	
							itsRetentionTimeFromField.setEnabled(true);
							itsRetentionTimeFromField.grabFocus();
							itsRetentionTimeToField.setEnabled(true);
							itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
						} else {
							itsRetentionTimeFromField.setEnabled(false);
							itsRetentionTimeFromField.setText("");
							itsRetentionTimeToField.setEnabled(false);
							itsRetentionTimeToField.setText("");
							if(!itsPrecursorMByZCheckBox.isSelected()) {
								itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
								itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
							}
						}
					}
				});
				itsScanNoCheckBox = new JCheckBox(MenuBundle.getValue("COMPOUND_ID_LBL") + ":");
				itsScanNoCheckBox.setMnemonic(KeyEvent.VK_U);
				itsScanNoCheckBox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent theItemEvent) {
						if(((JCheckBox)theItemEvent.getSource()).isSelected()) {	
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
				itsPrecursorMByZCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ")+ ":");
				itsPrecursorMByZCheckBox.setMnemonic(KeyEvent.VK_P);
				// Mirrors the retention-time listener, so the "ignore" box stays on while either
				// of the two boxes is checked.
				itsPrecursorMByZCheckBox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent theItemEvent) {
						if(((JCheckBox)theItemEvent.getSource()).isSelected()) {	
							itsPrecursorMByZFromField.setEnabled(true);
							itsPrecursorMByZFromField.grabFocus();
							itsPrecursorMByZToField.setEnabled(true);
							itsIgnoreRTPrecursorMZCheckBox.setEnabled(true);
						} else {	
							itsPrecursorMByZFromField.setEnabled(false);
							itsPrecursorMByZFromField.setText("");
							itsPrecursorMByZToField.setEnabled(false);
							itsPrecursorMByZToField.setText("");
							if(!itsRetentionTimeCheckBox.isSelected()) {
								itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
								itsIgnoreRTPrecursorMZCheckBox.setSelected(false);
							}
						}
					}
				});
				itsIgnoreRTPrecursorMZCheckBox = new JCheckBox(MenuBundle.getValue("RETENTION_TIME_OR_PRECURSOR_MZ_NOT_AVAILABLE_CHECK_BOX_LBL"));
				itsIgnoreRTPrecursorMZCheckBox.setMnemonic(KeyEvent.VK_G);
				itsIgnoreRTPrecursorMZCheckBox.setEnabled(false);
				itsMSMByZRangeCheckBox = new JCheckBox(MenuBundle.getValue("CHART_MBYZ_RANGE"));
				itsMSMByZRangeCheckBox.setMnemonic(KeyEvent.VK_Z);
				// These listeners use fields created further down; they run only after a user
				// click, by which time those fields exist.
				itsMSMByZRangeCheckBox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent theItemEvent) {
						if(((JCheckBox)theItemEvent.getSource()).isSelected()) {	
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
				itsMSMSMByZRangeCheckBox.setMnemonic(KeyEvent.VK_A);
				itsMSMSMByZRangeCheckBox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent theItemEvent) {
						if(((JCheckBox)theItemEvent.getSource()).isSelected()) {	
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
				itsMSIntensityCheckBox = new JCheckBox(MenuBundle.getValue("ABUNDANCE_LBL")+ " >=");
				itsMSIntensityCheckBox.setMnemonic(KeyEvent.VK_B);
				itsMSIntensityCheckBox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent theItemEvent) {
						if(((JCheckBox)theItemEvent.getSource()).isSelected()) {	
							itsMSIntensityDoubleField.setEnabled(true);
							itsMSIntensityDoubleField.grabFocus();
						} else {
							itsMSIntensityDoubleField.setEnabled(false);
							itsMSIntensityDoubleField.setText("");
						}
					}
				});
				itsMSMSIntensityCheckBox = new JCheckBox(MenuBundle.getValue("ABUNDANCE_LBL")+ " >=");
				itsMSMSIntensityCheckBox.setMnemonic(KeyEvent.VK_N);
				itsMSMSIntensityCheckBox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent theItemEvent) {
						if(((JCheckBox)theItemEvent.getSource()).isSelected()) {	
							itsMSMSIntensityDoubleField.setEnabled(true);
							itsMSMSIntensityDoubleField.grabFocus();
						} else {
							itsMSMSIntensityDoubleField.setEnabled(false);
							itsMSMSIntensityDoubleField.setText("");
						}
					}
				});

				itsMSMByZFromDoubleField = new DoubleField();
				itsMSMByZFromDoubleField.setMaximumAllowed(RETENTION_PRECURSOR_MAX_DIGITS_ALLOWED);
				itsMSMByZFromDoubleField.setPreferredSize( new Dimension( TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT ));
				itsMSMByZFromDoubleField.setEnabled(false);
				itsMSMByZToDoubleField = new DoubleField();
				itsMSMByZToDoubleField.setMaximumAllowed(RETENTION_PRECURSOR_MAX_DIGITS_ALLOWED);
				itsMSMByZToDoubleField.setPreferredSize( new Dimension( TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT ));
				itsMSMByZToDoubleField.setEnabled(false);
				itsMSMSMByZFromDoubleField = new DoubleField();
				itsMSMSMByZFromDoubleField.setMaximumAllowed(RETENTION_PRECURSOR_MAX_DIGITS_ALLOWED);
				itsMSMSMByZFromDoubleField.setPreferredSize( new Dimension( TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT ));
				itsMSMSMByZFromDoubleField.setEnabled(false);
				itsMSMSMByZToDoubleField = new DoubleField();
				itsMSMSMByZToDoubleField.setMaximumAllowed(RETENTION_PRECURSOR_MAX_DIGITS_ALLOWED);
				itsMSMSMByZToDoubleField.setPreferredSize( new Dimension( TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT ));
				itsMSMSMByZToDoubleField.setEnabled(false);
				itsMSIntensityDoubleField = new DoubleField();
				itsMSIntensityDoubleField.setMaximumAllowed(RETENTION_PRECURSOR_MAX_DIGITS_ALLOWED);
				itsMSIntensityDoubleField.setPreferredSize( new Dimension( TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT ));
				itsMSIntensityDoubleField.setEnabled(false);
				itsMSMSIntensityDoubleField = new DoubleField();
				itsMSMSIntensityDoubleField.setMaximumAllowed(RETENTION_PRECURSOR_MAX_DIGITS_ALLOWED);
				itsMSMSIntensityDoubleField.setPreferredSize( new Dimension( TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT ));
				itsMSMSIntensityDoubleField.setEnabled(false);
				
				// m/z precision field, preset to its default; the error-tolerance field next to it
				// starts disabled and blank, because precision is the picked option.
				itsPrecursorMZPecisionIntegerField = new IntegerField(4, 0, 8, 4, false);
				itsPrecursorMZPecisionIntegerField.setPreferredSize( new Dimension( TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT ));
				itsErrorTolearnceDoubleField = new DoubleField(.001, 0.0, 2.0, .001, 8);
				itsErrorTolearnceDoubleField.setPreferredSize( new Dimension( TEXT_FIELDS_WIDTH, TEXT_FIELDS_HEIGHT ));
				itsErrorTolearnceDoubleField.setEnabled(false);
				itsErrorTolearnceDoubleField.setText("");
			}
			catch (Exception theException) {
				theException.printStackTrace();
			}
			
			// The two radio buttons are exclusive: picking one enables its field, fills it with
			// the field's default if blank, and disables the other.
			itsPrecursorMZPrecisionRadioButton =
				new JRadioButton(MenuBundle.getValue("M/Z_PRECISION_LABEL").trim());
			itsPrecursorMZPrecisionRadioButton.setMnemonic(KeyEvent.VK_D);
			itsErrorToleranceRadioButton =
				new JRadioButton(MenuBundle.getValue("ERROR_TOL_PLUS_MIN") + ":");
			itsErrorToleranceRadioButton.setMnemonic(KeyEvent.VK_O);
			
			ButtonGroup aButtonGroup = new ButtonGroup();
			aButtonGroup.add(itsPrecursorMZPrecisionRadioButton);
			aButtonGroup.add(itsErrorToleranceRadioButton);
			itsPrecursorMZPrecisionRadioButton.setSelected(true);
			
			itsPrecursorMZPrecisionRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					itsPrecursorMZPecisionIntegerField.setEnabled(true);
					itsPrecursorMZPecisionIntegerField.grabFocus();
					if (itsPrecursorMZPecisionIntegerField.getText().equals("")) {
						itsPrecursorMZPecisionIntegerField.setText((itsPrecursorMZPecisionIntegerField.getDefaultValue())+"");
					}
					itsErrorTolearnceDoubleField.setEnabled(false);
				}
			});

			itsErrorToleranceRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					itsErrorTolearnceDoubleField.setEnabled(true);
					itsErrorTolearnceDoubleField.grabFocus();
					if (itsErrorTolearnceDoubleField.getText().equals("")) {
						itsErrorTolearnceDoubleField.setText((itsErrorTolearnceDoubleField.getDefaultValue())+"");
					}
					itsPrecursorMZPecisionIntegerField.setEnabled(false);
				}
			});
		}
			
		/**
		 * Sets the basic layout of this dialog
		 */
		protected void setLayout(){
			  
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
			JPanel aRTimeSNoPreMByZPanel = new JPanel(new GridLayout(3, 2));
			aRTimeSNoPreMByZPanel.add(itsRetentionTimeCheckBox);
			aRTimeSNoPreMByZPanel.add(aRetentionTimeFieldsPanel);
			aRTimeSNoPreMByZPanel.add(itsScanNoCheckBox);
			aRTimeSNoPreMByZPanel.add(aScanNoTxtFldPanel);
			aRTimeSNoPreMByZPanel.add(itsPrecursorMByZCheckBox);
			aRTimeSNoPreMByZPanel.add(aPrecursorMzFieldsPanel);
			
			JPanel aIgnoreRTPrecursorMZChkBxPanel = new JPanel(new BorderLayout());
			aIgnoreRTPrecursorMZChkBxPanel.add(itsIgnoreRTPrecursorMZCheckBox, BorderLayout.WEST);
			
			JPanel aCheckScanPanel = new JPanel(); 
			aCheckScanPanel.setLayout(new BoxLayout(aCheckScanPanel, BoxLayout.Y_AXIS));
			aCheckScanPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHECK_COMPOUNDS_LBL")));
			aCheckScanPanel.add(aRTimeSNoPreMByZPanel);
			aCheckScanPanel.add(aIgnoreRTPrecursorMZChkBxPanel);
			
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
			aMSMSDataFilterPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("MSMS_DATA_FILTER_LBL")));
			aMSMSDataFilterPanel.add(itsMSMSMByZRangeCheckBox);
			aMSMSDataFilterPanel.add(aMSMSMByZFloatFieldsPanel);
			aMSMSDataFilterPanel.add(itsMSMSIntensityCheckBox);
			aMSMSDataFilterPanel.add(aMSMSIntensityIntegerFieldPanel);
			
			JPanel aPrecursorMZPrecisionTxtFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aPrecursorMZPrecisionTxtFieldPanel.add(itsPrecursorMZPecisionIntegerField);
			
			JPanel aErrorToleranceTxtFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aErrorToleranceTxtFieldPanel.add(itsErrorTolearnceDoubleField);
			
			JPanel aMZFilterPanel = new JPanel(new GridLayout(2, 2));
			aMZFilterPanel.setBorder(BorderFactory.createTitledBorder("m/z Filter"));
			aMZFilterPanel.add(itsPrecursorMZPrecisionRadioButton);
			aMZFilterPanel.add(aPrecursorMZPrecisionTxtFieldPanel);
			aMZFilterPanel.add(itsErrorToleranceRadioButton);
			aMZFilterPanel.add(aErrorToleranceTxtFieldPanel);
			
			JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aButtonPanel.add(itsOkBtn);
			aButtonPanel.add(itsCancelBtn);
			aButtonPanel.add(itsHelpBtn);  
			
			JPanel aMainDlgPanel = new JPanel();
			aMainDlgPanel.setLayout(new BoxLayout(aMainDlgPanel, BoxLayout.Y_AXIS));
			aMainDlgPanel.add(aCheckScanPanel);
			aMainDlgPanel.add(aMSDataFilterPanel);
			aMainDlgPanel.add(aMSMSDataFilterPanel);
			aMainDlgPanel.add(aMZFilterPanel);
			aMainDlgPanel.add(aButtonPanel);
			
			add(aMainDlgPanel);
		}
				
		
		/**
		 * Overriding abstract method of PAbstractDlg.
		 */
		protected void actions(ActionEvent theActionEvent) {
			if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
				try {
					boolean aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected();
					boolean aIsScanNoSelected = itsScanNoCheckBox.isSelected();
					boolean aIsPrecursorMByZSelected = itsPrecursorMByZCheckBox.isSelected();
					String aValue = "";
					if(aIsRetentionTimeSelected) {
							aValue = itsRetentionTimeFromField.getText().trim();
							// A lone "." counts as empty, because it is not a number
							// Double.parseDouble can read later.
							if(aValue.length() == 0 || aValue.equals(".")) {
								JOptionPane.showMessageDialog(LoadAgilentCEFScanDialog.this.itsTopFrame,
										MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
								itsRetentionTimeFromField.grabFocus();
								return;
							}
							aValue = itsRetentionTimeToField.getText().trim();
							if(aValue.length() == 0 || aValue.equals(".")) {
								JOptionPane.showMessageDialog(LoadAgilentCEFScanDialog.this.itsTopFrame,
										MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
								itsRetentionTimeToField.grabFocus();
								return;
							}
					}
					if(aIsScanNoSelected) {
							if(itsScanNoFromIntegerField.getText().trim().length() == 0) {
								JOptionPane.showMessageDialog(LoadAgilentCEFScanDialog.this.itsTopFrame,
										MSGBundle.getValue("ENTER_COMPOUND_ID_MSG"),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsScanNoFromIntegerField.grabFocus();
								return;
							}
							if(itsScanNoToIntegerField.getText().trim().length() == 0) {
								JOptionPane.showMessageDialog(LoadAgilentCEFScanDialog.this.itsTopFrame,
										MSGBundle.getValue("ENTER_COMPOUND_ID_MSG"),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsScanNoToIntegerField.grabFocus();
								return;
							}
					}
					if(aIsPrecursorMByZSelected) {
							aValue = itsPrecursorMByZFromField.getText().trim();
							if(aValue.length() == 0 || aValue.equals(".")) {
								JOptionPane.showMessageDialog(LoadAgilentCEFScanDialog.this.itsTopFrame,
										MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
								itsPrecursorMByZFromField.grabFocus();
								return;
							}
							aValue = itsPrecursorMByZToField.getText().trim();
							if(aValue.length() == 0 || aValue.equals(".")) {
								JOptionPane.showMessageDialog(LoadAgilentCEFScanDialog.this.itsTopFrame,
										MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
								itsPrecursorMByZToField.grabFocus();
								return;
							}
					}
					
					if (itsMSMByZRangeCheckBox.isSelected()) {
						aValue = itsMSMByZFromDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(LoadAgilentCEFScanDialog.this.itsTopFrame,
									MSGBundle.getValue("ENTER_MBYZ_MSG"), PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							itsMSMByZFromDoubleField.grabFocus();
							return;
						}
						aValue = itsMSMByZToDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(LoadAgilentCEFScanDialog.this.itsTopFrame,
									MSGBundle.getValue("ENTER_MBYZ_MSG"), PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							itsMSMByZToDoubleField.grabFocus();
							return;
						}
						itsMSMByZFromValue = Double.parseDouble(itsMSMByZFromDoubleField.getText().trim());
						itsMSMByZToValue = Double.parseDouble(itsMSMByZToDoubleField.getText().trim());
						// Swap without a temporary: From 500, To 200 gives From 300, then To 500,
						// then From 200.
						if(itsMSMByZFromValue > itsMSMByZToValue) {
							//swap the set values
							itsMSMByZFromValue = itsMSMByZFromValue - itsMSMByZToValue;
							itsMSMByZToValue = itsMSMByZFromValue + itsMSMByZToValue;
							itsMSMByZFromValue = itsMSMByZToValue - itsMSMByZFromValue;
						}
					}
					if (itsMSIntensityCheckBox.isSelected()) {
						aValue = itsMSIntensityDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(LoadAgilentCEFScanDialog.this.itsTopFrame,
									MSGBundle.getValue("ENTER_ABUNDANCE_MSG"), PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							itsMSIntensityDoubleField.grabFocus();
							return;
						}
					}
					if (itsMSMSMByZRangeCheckBox.isSelected()) {
						aValue = itsMSMSMByZFromDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(LoadAgilentCEFScanDialog.this.itsTopFrame,
									MSGBundle.getValue("ENTER_MBYZ_MSG"), PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							itsMSMSMByZFromDoubleField.grabFocus();
							return;
						}
						aValue = itsMSMSMByZToDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(LoadAgilentCEFScanDialog.this.itsTopFrame,
									MSGBundle.getValue("ENTER_MBYZ_MSG"), PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							itsMSMSMByZToDoubleField.grabFocus();
							return;
						}
						itsMSMSMByZFromValue = Double.parseDouble(itsMSMSMByZFromDoubleField.getText().trim());
						itsMSMSMByZToValue= Double.parseDouble(itsMSMSMByZToDoubleField.getText().trim());
						if(itsMSMSMByZFromValue > itsMSMSMByZToValue) {
							//swap the set values
							itsMSMSMByZFromValue = itsMSMSMByZFromValue - itsMSMSMByZToValue;
							itsMSMSMByZToValue = itsMSMSMByZFromValue + itsMSMSMByZToValue;
							itsMSMSMByZFromValue = itsMSMSMByZToValue - itsMSMSMByZFromValue;
						}
					}
					if (itsMSMSIntensityCheckBox.isSelected()) {
						aValue = itsMSMSIntensityDoubleField.getText().trim();
						if (aValue.length() == 0 || aValue.equals(".")) {
							JOptionPane.showMessageDialog(LoadAgilentCEFScanDialog.this.itsTopFrame,
									MSGBundle.getValue("ENTER_ABUNDANCE_MSG"), PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							itsMSMSIntensityDoubleField.grabFocus();
							return;
						}
					}
					/* Check the unchecked scans that fall within all the specified ranges */
					if(aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected) {
						double aRetentionTimeFromValue = -1, aRetentionTimeToValue = -1, aPrecursorMzFromValue = -1, aPrecursorMzToValue = -1;
						int aScanNoFromValue= -1, aScanNoToValue = -1;
						if(aIsRetentionTimeSelected) {
							aRetentionTimeFromValue = Double.parseDouble(itsRetentionTimeFromField.getText().trim());
							aRetentionTimeToValue = Double.parseDouble(itsRetentionTimeToField.getText().trim());
							if(aRetentionTimeFromValue > aRetentionTimeToValue) {
								aRetentionTimeFromValue = aRetentionTimeFromValue - aRetentionTimeToValue;
								aRetentionTimeToValue = aRetentionTimeFromValue + aRetentionTimeToValue;
								aRetentionTimeFromValue = aRetentionTimeToValue - aRetentionTimeFromValue;     
							}
						}
						if(aIsScanNoSelected) {
							aScanNoFromValue = Integer.parseInt(itsScanNoFromIntegerField.getText().trim());
							aScanNoToValue = Integer.parseInt(itsScanNoToIntegerField.getText().trim());
							if(aScanNoFromValue > aScanNoToValue) {
								aScanNoFromValue = aScanNoFromValue - aScanNoToValue;
								aScanNoToValue = aScanNoFromValue + aScanNoToValue;
								aScanNoFromValue = aScanNoToValue - aScanNoFromValue;        
							}
						}
						if(aIsPrecursorMByZSelected) {
							aPrecursorMzFromValue = Double.parseDouble(itsPrecursorMByZFromField.getText().trim());
							aPrecursorMzToValue = Double.parseDouble(itsPrecursorMByZToField.getText().trim());
							if(aPrecursorMzFromValue > aPrecursorMzToValue) {
								aPrecursorMzFromValue = aPrecursorMzFromValue - aPrecursorMzToValue;
							aPrecursorMzToValue = aPrecursorMzFromValue + aPrecursorMzToValue;
							aPrecursorMzFromValue = aPrecursorMzToValue - aPrecursorMzFromValue;       
							}
						}
						// Acts on the outer dialog's current tab; this dialog is opened only in
						// check-box mode, where column 9 holds Booleans.
						DefaultTableModel aTableModel = (DefaultTableModel)((JTable)itsTablesList.get(itsTabbedPane.getSelectedIndex())).getModel();
						for (int i = 0; i < aTableModel.getRowCount(); i++) {
							// Rows already checked are left alone; a row is checked only when it
							// passes every active criterion.
							if (!(Boolean)aTableModel.getValueAt(i, 9)) {
								boolean aIsScanToBeChecked = true;
								if(aIsRetentionTimeSelected) {
									aValue = (String)aTableModel.getValueAt(i, 7);
									// A blank retention time passes unless "ignore" is checked.
									// With range 2.0 to 5.0, a row at "6.1" is left unchecked and
									// a row at "3.4" passes.
									if(!aValue.equals("")) {
										if(!(Double.parseDouble(aValue) >= aRetentionTimeFromValue && Double.parseDouble(aValue) <= aRetentionTimeToValue)) {
											aIsScanToBeChecked = false;
										}
									}
									else {
										if(itsIgnoreRTPrecursorMZCheckBox.isSelected()) {
											aIsScanToBeChecked = false ;
										}
									}
								}
								if(aIsScanNoSelected && aIsScanToBeChecked) {
									aValue = (String)aTableModel.getValueAt(i, 0);
									// Scan-number bounds are inclusive and read from column 0.
									if(Integer.parseInt(aValue) < aScanNoFromValue || Integer.parseInt(aValue) > aScanNoToValue) {
										aIsScanToBeChecked = false;
									}
								}
								if(aIsPrecursorMByZSelected && aIsScanToBeChecked) {
									// Precursor m/z comes from column 2, with the same rule as
									// above for blank cells and "ignore".
									aValue = (String)aTableModel.getValueAt(i, 2);
									if(!aValue.equals("")) {
										if(!(Double.parseDouble(aValue) >= aPrecursorMzFromValue && Double.parseDouble(aValue) <= aPrecursorMzToValue)) {
											aIsScanToBeChecked = false;
										}
									} else {
										if(itsIgnoreRTPrecursorMZCheckBox.isSelected()) {
											aIsScanToBeChecked = false ;
										}
									}
								}
								
								if(aIsScanToBeChecked) {
									aTableModel.setValueAt(true, i, 9);
								}
							}
						}
					} 
					// A blank precision field is allowed and stored as -1 by setValues; a filled
					// one must pass its field's own check.
					if(itsPrecursorMZPrecisionRadioButton.isSelected()) {
						if(!itsPrecursorMZPecisionIntegerField.getText().equals("")) {
							if ( ! itsPrecursorMZPecisionIntegerField.validateText()) {
								return;
							}
						}
					}
					if(itsErrorToleranceRadioButton.isSelected()) {
						if ( ! itsErrorTolearnceDoubleField.validateText()) {
							return;
						}
					}
					setValues();
					dispose();
				} catch(Exception theException) {
					theException.printStackTrace();
				}
			} else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("HELP"))) {
				itsHelpDialog = new HelpDialog(LoadAgilentCEFScanDialog.this.itsTopFrame, FileBundle.getValue("AGILENT_CEF_SPECIFY_RANGE_THREE_FILES_MODE_HELP_FILE") );
				itsHelpDialog.showHelp();
			}
		}
		
		/**
		 * Builds a new settings object on each OK and puts it in the slot of the tab shown,
		 * replacing any earlier one; the Load pass later attaches it to that tab's file path.
		 */
		private void setValues() {
			AgilentCEFSpecifyRangeParams aAgilentCEFSpecifyRangeParams = new AgilentCEFSpecifyRangeParams();
			if (itsMSMByZRangeCheckBox.isSelected()) {
				aAgilentCEFSpecifyRangeParams.setIsMSMByZRange(true);
				aAgilentCEFSpecifyRangeParams.setMSMByZFromValue(itsMSMByZFromValue);
				aAgilentCEFSpecifyRangeParams.setMSMByZToValue(itsMSMByZToValue);
			}
			if (itsMSIntensityCheckBox.isSelected()) {
				aAgilentCEFSpecifyRangeParams.setIsMSIntensity(true);
				// The text was checked at OK to be neither empty nor ".", so it can be parsed
				// here.
				aAgilentCEFSpecifyRangeParams.setMSIntensityValue(Double.parseDouble(itsMSIntensityDoubleField.getText()));
			}
			if (itsMSMSMByZRangeCheckBox.isSelected()) {
				aAgilentCEFSpecifyRangeParams.setIsMSMSMByZRange(true);
				aAgilentCEFSpecifyRangeParams.setMSMSMByZFromValue(itsMSMSMByZFromValue);
				aAgilentCEFSpecifyRangeParams.setMSMSMByZToValue(itsMSMSMByZToValue);
		    }
			if (itsMSMSIntensityCheckBox.isSelected()) {
				aAgilentCEFSpecifyRangeParams.setIsMSMSIntensity(true);
				aAgilentCEFSpecifyRangeParams.setMSMSIntensityValue(Double.parseDouble(itsMSMSIntensityDoubleField.getText()));
			}
			if (itsPrecursorMZPrecisionRadioButton.isSelected()) {
				aAgilentCEFSpecifyRangeParams.setIsPrecursorMZPrecision(true);
				if (itsPrecursorMZPecisionIntegerField.getText().equals("")) {
					aAgilentCEFSpecifyRangeParams.setPrecursorMZPrecisionValue(-1);
				}
				else {aAgilentCEFSpecifyRangeParams.setPrecursorMZPrecisionValue(Integer.parseInt(itsPrecursorMZPecisionIntegerField.getText()));}
			}
			else {
				aAgilentCEFSpecifyRangeParams.setIsPrecursorMZPrecision(false);
				// Tolerance mode stores only the tolerance; precision mode stores the precision,
				// or -1 when blank.
				aAgilentCEFSpecifyRangeParams.setErrorToleranceValue(Double.parseDouble(itsErrorTolearnceDoubleField.getText()));
			}
			itsAgilentCEFSpecifyRangeParamsList[itsTabbedPane.getSelectedIndex()] = aAgilentCEFSpecifyRangeParams;
		}
	}
	 
	/**
	 * Table model for the scan tables; it derives each column's class from row 0 and limits
	 * editing to the pick cell, plus the m/z and charge cells in check-box mode.
	 */
	private class MyTableModel extends PDefaultTableModel{
		
		private MyTableModel(Vector theRowData,Vector theColVector){
			super(theRowData, theColVector);
		}
		
		/**
		 * Basing the class on row 0's value lets JTable draw a Boolean column 9 as a check box; a
		 * null value in row 0 gives a null class.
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
		 * Single-pick modes allow editing only the radio column; check-box mode also allows m/z
		 * (2) and default charge (4), the cells Apply and Reset change.
		 */
		public boolean isCellEditable(int row, int col) {
			if(isGlycoPeptideCase || isStructNodeSel) {
				if(col == 9) {
					return true;
				}
				else {
					return false;
				}
			}
			else if(col == 2 || col == 4 || col == 9) {
				return true;
			}
			return false;
		}
		
		/**
		 * Only columns 2 and 4 sort, matching the header arrows set in setTableHeaderProperties;
		 * any other column is returned unsorted.
		 */
		public int sortColumn(int theCol) {
			if (theCol == 2 || theCol == 4) {
				setHeaderProperties(theCol);
				getRowComparator().setFromScanDlg(true);  
				sort(theCol, theCol);
			}
			return theCol;
		}
	}
	
	/**
	 * Text-field cell editor: type 1 takes an integer charge within GlycoPeptideSearchParameters'
	 * charge bounds, type 2 a float m/z from MYZ_MIN to MYZ_MAX. Any other type leaves the field
	 * null.
	 */
	private class InputTableCellEditor extends AbstractCellEditor implements TableCellEditor {

		PJTextField itsInputField;
		int itsFieldType;
		GlycoPeptideSearchParameters aGlycoPeptideSearchParameters = new GlycoPeptideSearchParameters();
		
		public  InputTableCellEditor() {
			
			try {
				itsInputField = new IntegerField();
				 
			} catch (Exception theE) {
				theE.printStackTrace();
			}
		}
		
		public InputTableCellEditor(int theFieldType) {
			itsFieldType = theFieldType;
			try {
				switch(itsFieldType) {
					case 1 : {
						itsInputField = new IntegerField(aGlycoPeptideSearchParameters.getChargeStateMin(), aGlycoPeptideSearchParameters.getChargeStateMax(), false);

						break;
					}
					case 2 : {
						itsInputField = new FloatField(MYZ_MIN, MYZ_MAX, 12);
						break;
					}
				}
			}catch (Exception theE) {
				theE.printStackTrace();
			}
		}
		
		/**
		 * Row and column of the cell being edited, recorded each time editing starts.
		 */
		int itsEditorRow=-1,itsEditorCol=-1;
		/* Returns the input field used to edit the cell, filled with the cell's value */
		public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected,
															int rowIndex, int colIndex ) {
			try {
				itsEditorRow=rowIndex;itsEditorCol=colIndex;
				// The field opens with the cell's current text.
				itsInputField.setText(value.toString());
			} catch (Exception theE) {
				theE.printStackTrace();
			}
			return itsInputField;
		}
	   
	    // Returns the text of the input field as the edited cell value
	    public Object getCellEditorValue() {
	    		// The value is the field's text, so edited cells hold Strings, which matches the
	    		// toString and parse calls used on these cells elsewhere.
	    		return itsInputField.getText();
	    }
	    public  boolean  stopCellEditing(){
	    	
	    	
	    	return super.stopCellEditing();
	    }
	}

	/**
	 * Keeps the current-tab pointers in step with the tab shown, so the combo and "show only"
	 * branches of actions() act on the visible tab.
	 */
	private class LoadScanTabbedPaneListener implements ChangeListener {

		public void stateChanged(ChangeEvent changeEvent) {
			itsMSTypeCombo = itsMsTypeComboList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];  
			itsShowOnlyRBTActual = itsShowOnlyRadioBtnList[((JTabbedPane)changeEvent.getSource()).getSelectedIndex()];
			// Registers the shared listener so a change on this tab's combo reaches actions().
			itsMSTypeCombo.addActionListener(itsBtnListener);
		}
		
		
	}
	
	 /**
	  * Draws the row's own radio button: the selected row's button is shown picked and
	  * highlighted, and every other row's is shown cleared, so the pick follows the table's
	  * single-row selection.
	  */
	 class RadioButtonRenderer implements TableCellRenderer {

		    public Component getTableCellRendererComponent(
			        JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			    if (value == null) return null;

			    if (isSelected) {
			        ((JRadioButton)value).setBackground(table.getSelectionBackground());
			        ((JRadioButton)value).setSelected(true);
			    }
			    else {
			        ((JRadioButton)value).setBackground(Color.white);
			        ((JRadioButton)value).setSelected(false);
			    }

			    return  (JRadioButton)value; 
			}
	}


	/**
	 * Edits column 9 by handing back the row's own radio button; the check box passed in is needed
	 * only by the DefaultCellEditor constructor.
	 */
	class RadioButtonEditor extends DefaultCellEditor  {
			    private JRadioButton button;
			    
			    public RadioButtonEditor(JCheckBox checkBox) {
			      super(checkBox);
			    }

			    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)  {
			      if (value == null) return null;
			      button = (JRadioButton)value;
			      return  (JRadioButton)value;
			      }

			    /**
			     * Returns the same button that was edited, so the model keeps the row's button
			     * object in column 9.
			     */
			    public Object getCellEditorValue() {
			      return button;
			  }
	}

	/**
	 * Shared by every row's radio button: a click repaints the dialog and highlights the button
	 * with the table's selection colour.
	 */
	public class RadioButtonListener  implements ActionListener {
		public void actionPerformed(ActionEvent actionEvent) {
			
			
			repaint();
			// Uses whichever table itsScanTable last pointed at to choose the highlight colour.
			if(itsScanTable!=null)  {
					((JRadioButton)actionEvent.getSource()).setBackground(itsScanTable.getSelectionBackground());
			    }
		} // end of action listener method 
	}  // end of radio button listener class
	
} //End of LoadAgilentCEFScanDialog
