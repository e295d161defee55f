/*
 * Builds and runs a Swing dialog that collects settings for one of two LC-MS workflows: aligning
 * stored peak lists, or detecting and picking peaks in chosen profiles. The constructor's type
 * argument picks the workflow. The constructor stores its inputs, initializeComponents creates the
 * widgets and wires their listeners, and setLayout assembles the panels, showing only those that
 * belong to the current mode. Users tick names in a checkbox list and move them into a selected
 * table with Add and Remove; each table row also carries a hidden sample name and ID. On OK,
 * actions checks the visible fields and setValues copies them into the parameter object that
 * getLCMSDataAnalysisParameter returns.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.GalmetiaLCMSParamXMLParser;
import com.braderen.glycomics.data.PeakListData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import java.util.Arrays;

/**
 * Dialogue box for selecting glycomics profiles or peak lists and
 * setting various parameters for LCMS Data Analysis. 
 */

@SuppressWarnings({"unchecked","rawtypes"})
public class LCMSDataAnalysisDlg extends PAbstractDlg{
	
	// Holds the caller's PeakListData entries. createPeakListNameVector turns them into the peak
	// list checkboxes. A null or empty list leaves only the select-all entry.
	private List itsPeakListDetailsList = null;
	
	/**
	 * Stores the available search template and was selected template from Menu.
	 */
	private List itsTemplateNameList;
	
	/**
	 * The parameters set by the user in the GUI.
	 */
	private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
	
	private JLabel itsSelectProfileLabel;
	private JLabel itsThresholdIntensityLabel;
	private JLabel itsMassListLabel;
	private JLabel itsFTMSPeakModelFunctionLabel;
	private JLabel itsMzToleranceLabel;
	private JLabel itsMinTimeSpanLabel;
	private JLabel itsSampleNameLabel;
	private JLabel itsPeakListSampleNameLabel;
	private JLabel itsRetentionTimeBeforeCorrectionLabel;
	private JLabel itsRetentionTimeAfterCorrectionLabel;
	private JLabel itsRetensionTimeAligmentNoteLabel;
	private JLabel itsPeakListLabel;
	private JLabel itsMassResolutionLabel;
	private JLabel itsIsotopeChargeLabel;
	private JLabel itsIsotopeRetensionTimeLabel;
	private JLabel itsMaxPeakDurationLabel;
	private JLabel itsSmoothChromatogramLabel;
	
	private JLabel itsAlignedRTToleranceLabel;
	
	private JLabel itsPercentageSignLabel;
	private JLabel itsAlignedPercentageSignLabel;
	
	private PComboBox itsTemplateNameComboBx;
	
	private DoubleField itsMassResolutionFieldValue;
	private DoubleField itsMzPPMToleranceFieldValue;
	private DoubleField itsMzAbsoluteToleranceFieldValue;
	private DoubleField itsMinTimeSpanFieldValue;
	private DoubleField itsRetentionTimeBeforeCorrectionFieldValue;
	private DoubleField itsRetentionTimeAfterCorrectionFieldValue;
	private DoubleField itsMaxPeakDurationValue;
	private DoubleField itsThresholdIntensityTextField;
	private IntegerField itsIsotopeChargeValue;
	
	private JRadioButton itsRelativeRadioButton;
	private JRadioButton itsValueRadioButton;
	private JRadioButton itsAlignedRelativeRadioButton;
	private JRadioButton itsAlignedValueRadioButton;
	private JRadioButton itsAbsoulteMzToleranceButton;
	private JRadioButton itsPPMMzToleranceButton;
	private JRadioButton itsPeakListRadioButton;
	private JRadioButton itsLCMSDataRadioButton;
	
	private DoubleField itsRTToleranceTextField;
	private DoubleField itsAlignedRTToleranceTextField;
	
	private JComboBox itsMassListComboBx;
	private JComboBox itsFTMSPeakModelFunctionComboBx;
	private JComboBox itsSmoothChromatogramFieldWidthComboBx;

	
	private JCheckBox itsTemplateNameChkBx;
	private JCheckBox itsFTMSShoulderPeakChkBx;
	private JCheckBox itsSmoothChromatogramChkBx;
	
	private JCheckBox itsGapFillingCheckBox;
	private JCheckBox itsRetensionTimeAligmentCheckBox;
	private JCheckBox itsDeisotopePeakCheckBox;
	private JCheckBox itsIdentifyAdductBox;
	
	
	private final int TXT_BOX_WIDTH = 70;
	private final int TXT_BOX_HEIGHT = 20;
	// Fixed width of the template combo. Its height uses TXT_BOX_HEIGHT, so the preferred, minimum
	// and maximum sizes are all the same.
	private final int TEMPLATE_CMB_BOX_WIDTH = 120;
	
	/**
	 * The no. of decimal digits allowed in the Text Field. 
	 */
	private final int NO_OF_DIGITS_ALLOWED = 10;
	
	// Radio button groups; each one makes its own buttons mutually exclusive.
	private ButtonGroup itsButtonGroup;
	private	ButtonGroup itsRTTolButtonGroup;
	private ButtonGroup itsAlignedRTTolButtonGroup;
	
	private JScrollPane itsProfileCheckBoxScrollPane;
	private JScrollPane itsTableScrollPane;
	
	private JScrollPane itsPeakListCheckBoxScrollPane;
	private JScrollPane itsPeakListTableScrollPane;
	
	
	// Entry 0 of each checkbox list is the select-all box, and entries 1 to n hold one box per
	// name. Loops over names therefore start at index 1 and run up to the size of the matching
	// name map.
	private JCheckBoxList itsProfileCheckBoxList;
	private JCheckBoxList itsPeakListCheckBoxList;
	
	private StringField itsSampleNameTextField;
	private StringField itsPeakListSampleNameTextField;
	
	private JButton itsAddButton;
	private JButton itsRemoveButton;
	private JButton itsSelectAdduct;
	
	private JButton itsPeakListAddButton;
	private JButton itsPeakListRemoveButton;
	
	// Starts as the empty data vector given to the table model. Each Add then builds a new vector
	// per row and hands it to the model, so the field ends up holding only the last row added.
	private Vector itsSelectedProfileVector;
	private Vector itsSelectedPeakListVector;
	
	private PDefaultTableModel itsDefaultTableModel;
	private PDefaultTableModel itsPeakListDefaultTableModel;
	private JTable itsSelectedProfileTable;
	private JTable itsSelectedPeakListTable;
	
	private ProfileNameCheckBoxListener itsProfileNameCheckBoxListener;
	private PeakListNameCheckBoxListener itsPeakListNameCheckBoxListener;
	// The JCheckBox objects shown in the lists. Add, Remove and the listeners read and change
	// these same instances, so their selected and enabled flags carry the list state.
	private Vector itsProfileNamesCheckBoxVector;
	private Vector itsPeakListNamesCheckBoxVector;
	
	
	// Changed by the item listeners: +1 when a name box becomes selected and -1 when it is
	// cleared. This includes changes made by select-all and by Remove.
	private int  itsSelectedProfileCounter = 0;
	private int  itsSelectedPeakListCounter = 0;
	// Upper bound on the rows in whichever selected table is used. actions refuses OK when the row
	// count is above it.
	private int itsMaxProfileOrPeaklistSelectionAllowed;
	
	
	/**
	 * To store the profile name as the key and profile number as the value.
	 */
	private Map itsProfileNameNumberMap = new LinkedHashMap();
	// Maps each peak list name to its ID, filled by createPeakListNameVector in list order; a name
	// seen again keeps its first ID. Its size equals the number of name checkboxes, which the Add
	// and Remove loops rely on.
	private Map itsPeakListNameNumberMap;
	
	private JPanel itsAllPeakListPanel;
	private JPanel itsSelectProfilePanel;
	private JPanel itsMassDetectionPanel;
	private JPanel itsPeakListParameterPanel;
	private JPanel itsDeIsotopeIdentifyAdductPanel;
	private JPanel itsRetentiontimeTimeAlignmentPanel;
	
	// True only for type 1 from the constructor. It picks the title, the panels shown at first,
	// the template sub-folder, whether setParameter fills any field, and whether the alignment
	// checkbox starts enabled.
	private boolean itsIsPeakDetectionAndPicking = false;
	
	// Bounds quoted in the retention tolerance error messages. actions compares only against the
	// maximum: 100 when Relative is chosen and 9999999999 when Value is chosen.
	private final double  RT_ERROR_TOL_MIN_VALUE = 0.0;
	private final double  RT_ERROR_TOL_RELATIVE_MAX_VALUE = 100.0;
	private final double  RT_ERROR_TOL_VALUE_MAX_VALUE = 9999999999.0;
	
	/**
	 * The name of the help file.
	 */
	private String itsHelpFileName = "";
	// Shared by the first-column headers of both tables. After initializeComponents it refers to
	// the peak list table's renderer.
	private SortButtonRenderer itsHeaderRenderer;
	
	private JComboBox itsPeakDetectorComboBox;
	private JLabel itsPeakDetectorLabel;
	private JCheckBox itsPeakDetectorChkBx;
	private JLabel itsMinPeakHeightLabel;
	private DoubleField itsMinPeakHeightValue;

	
	/**
     * Creates and initializes the <code>LCMSDataAnalysisDlg</code> object
     * with the <code>theFrame</code> as the parent of the new Dialog.
	 * 
	 * @param theFrame				the parent frame of this dialog
	 * @param theProfileNameNumberMap	the profile names mapped to their profile numbers
	 * @param theHelpFileName		the name of the help file
	 * @param theMaxProfileOrPeaklistSelectionAllowed the maximum no. of profiles or peak lists allowed for search
	 */
	public LCMSDataAnalysisDlg(ProductTopFrame theFrame, Map theProfileNameNumberMap,  int theLCMSDataAnalysisType, List thePeakListDetailsList, List theTemplateNamesList, String theHelpFileName, int theMaxProfileOrPeaklistSelectionAllowed,XMLParameter xmlParameter) {
		super(theFrame, MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"));
		
		itsParentFrame = (TopFrame) theFrame;
		
		/**
		 * Getting the maximum no. of profiles or peak lists allowed for search.
		 */
		itsMaxProfileOrPeaklistSelectionAllowed = theMaxProfileOrPeaklistSelectionAllowed;
		
		// Kept for the adduct sub-dialog; addAdductInfoLCMSDataAnalysis passes it on.
		this.xmlParameter =xmlParameter;
		
		// Replaces the empty map created in the field declaration, so the profile list shows
		// exactly the caller's keys in that map's iteration order.
		itsProfileNameNumberMap = theProfileNameNumberMap;
		
		// Any value other than 1 keeps the peak alignment mode and its title.
		if(theLCMSDataAnalysisType ==1){
			itsIsPeakDetectionAndPicking = true;
			setTitle(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
		}
		
		itsPeakListDetailsList = thePeakListDetailsList;
		
		// A fresh parameter object for each dialog. A template load or the adduct dialog may later
		// swap it for another instance.
		itsLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();
		
		itsTemplateNameList = theTemplateNamesList;
		
		/**
		 * Storing the name of the help file.
		 */
		itsHelpFileName = theHelpFileName;
		
		// Every field above must be set first, because initializeComponents reads the mode flag,
		// the name map, the peak list details and the template list. setLayout then places the
		// components it created, and pack sizes the dialog to that layout.
		initializeComponents();
		setLayout();
				
		pack();
	}
	
	
	// When this flag is true, initializeComponents shows only itsSelectedFileName as a fixed,
	// preselected profile. The profile table's selection then no longer enables Remove, and OK can
	// close after setValues alone.
	private boolean itsIsLCMSBeforeFileLoading = false;
	private boolean itsIsOrbitrap = false;
	private String itsSelectedFileName = "";
	
	public void initializeComponents(){
		super.initializeComponents();

		// Everything is built inside one try block. An exception midway is printed, and every
		// component after that point stays null.
		try{
			
			 //Peak Detection
			
			itsPeakDetectorLabel = new JLabel(MenuBundle.getValue("PEAK_DETECTOR_TYPE"));

			// The peak detector types are setting to Local Minimum and Savitzky-Golay Type.
			String[] aPeakDetectorTypeArray = {MenuBundle.getValue("LOCAL_MINIMA"),MenuBundle.getValue("SAVITZKY_GOLAY")};
			
			// Index 0 is local minima, which setLCMSDefaultParam restores. setValues stores the
			// chosen label only while the detector checkbox is ticked.
			itsPeakDetectorComboBox = new JComboBox(aPeakDetectorTypeArray);
			
			// Enabling the peak detector
			itsPeakDetectorComboBox.setEnabled(true);
			// No branch of actions matches this command, so choosing a detector only changes the
			// selection that setValues reads later.
			itsPeakDetectorComboBox.setActionCommand(MenuBundle.getValue("LOCAL_MINIMA"));
			itsPeakDetectorComboBox.addActionListener(itsBtnListener);
			
			// Its command matches a branch in actions that enables the filter-width combo only
			// while this box is ticked.
			itsSmoothChromatogramChkBx = new JCheckBox(MenuBundle.getValue("SMOOTH_PEAKLIST")+":");
			//By Default it is selected.
			itsSmoothChromatogramChkBx.setSelected(true);
			itsSmoothChromatogramChkBx.addActionListener(itsBtnListener);
			itsSmoothChromatogramChkBx.setActionCommand(MenuBundle.getValue("SMOOTH_PEAKLIST"));
			
			// Ticking or clearing this box enables or disables the detector combo through the
			// matching branch in actions.
			itsPeakDetectorChkBx = new JCheckBox(MenuBundle.getValue("PEAK_DETECTOR_TYPE"));
			itsPeakDetectorChkBx.setSelected(true);
			itsPeakDetectorChkBx.addActionListener(itsBtnListener);
			itsPeakDetectorChkBx.setActionCommand(MenuBundle.getValue("PEAK_DETECTOR_TYPE"));
			
			itsPeakListRadioButton = new JRadioButton(MenuBundle.getValue("PEAK_LIST"));
			itsLCMSDataRadioButton = new JRadioButton(MenuBundle.getValue("LCMS_DATA"));
			
			// Each button gets its own listener instance. The listener tells the buttons apart by
			// their text and swaps the visible panels.
			itsPeakListRadioButton.addActionListener(new LCMSDataAnalysisRadioButtonActionListener());
			itsLCMSDataRadioButton.addActionListener(new LCMSDataAnalysisRadioButtonActionListener());
			
			itsButtonGroup = new ButtonGroup();
			itsButtonGroup.add(itsPeakListRadioButton);
			itsButtonGroup.add(itsLCMSDataRadioButton);
			
			// The data type starts on LC-MS data in peak detection mode and on peak lists
			// otherwise.
			itsLCMSDataRadioButton.setSelected(itsIsPeakDetectionAndPicking);
			itsPeakListRadioButton.setSelected(!itsIsPeakDetectionAndPicking);
			
			itsSelectProfileLabel = new JLabel(MenuBundle.getValue("SELECT_PROFILE_QUANTITATION"));
			itsPeakListLabel = new JLabel(MenuBundle.getValue("SELECT_PEAK_LIST"));
			
			itsAddButton = new JButton(MenuBundle.getValue("ADD_INTO_LIST"));
			// actions routes clicks by action command, not by label. The peak list buttons show
			// the same labels as these but carry their own commands, so the two tables are handled
			// separately.
			itsAddButton.setActionCommand(MenuBundle.getValue("ADD_INTO_LIST"));
			
			itsRemoveButton = new JButton(MenuBundle.getValue("REMOVE"));
			itsRemoveButton.setActionCommand(MenuBundle.getValue("REMOVE"));
			itsRemoveButton.setPreferredSize(new Dimension(55,20));
			
			itsAddButton.setPreferredSize(new Dimension(55,20));
			
			itsAddButton.addActionListener(itsBtnListener);
			itsRemoveButton.addActionListener(itsBtnListener);
			
			itsPeakListAddButton = new JButton(MenuBundle.getValue("ADD_INTO_LIST"));
			itsPeakListAddButton.setActionCommand(MenuBundle.getValue("PEAKLISTADD"));
			
			itsPeakListRemoveButton = new JButton(MenuBundle.getValue("REMOVE"));
			itsPeakListRemoveButton.setActionCommand(MenuBundle.getValue("PEAKLISTREMOVE"));
			itsPeakListRemoveButton.setPreferredSize(new Dimension(55,20));
			
			itsPeakListAddButton.setPreferredSize(new Dimension(55,20));
			
			itsPeakListAddButton.addActionListener(itsBtnListener);
			itsPeakListRemoveButton.addActionListener(itsBtnListener);
			
			
			itsSampleNameLabel = new JLabel(MenuBundle.getValue("SAMPLE_NAME").trim()+":");
			// Sample name field that starts disabled. Its key listener enables Add only when the
			// trimmed text is not empty, checked on every key release.
			itsSampleNameTextField = new StringField("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890_ ",1,100);
			itsSampleNameTextField.setPreferredSize(new Dimension(130,20));	
			itsSampleNameTextField.setEnabled(false);
			itsSampleNameTextField.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent theKeyEvent) {
			
					if(itsSampleNameTextField.getText().trim().equals("")){
						itsAddButton.setEnabled(false);
						
					}else{
						itsAddButton.setEnabled(true);
					
					}
				}
			});
			
			// Initializing the sample name text field and labels for peak list
			itsPeakListSampleNameLabel = new JLabel(MenuBundle.getValue("SAMPLE_NAME").trim()+":");
			// Its trimmed text becomes the sample name of every peak list row added. It may be
			// empty, because the checkbox listener can enable Add whatever this field holds.
			itsPeakListSampleNameTextField = new StringField("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890_ ",1,100);
			itsPeakListSampleNameTextField.setPreferredSize(new Dimension(130,20));	
			itsPeakListSampleNameTextField.setEnabled(false);
			itsPeakListSampleNameTextField.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent theKeyEvent) {
			
					if(itsPeakListSampleNameTextField.getText().trim().equals("")){
						itsPeakListAddButton.setEnabled(false);
						
					}else{
						itsPeakListAddButton.setEnabled(true);
					
					}
				}
			});
			
			
			// Add and Remove start disabled on both sides. The checkbox listeners enable Add, and
			// the table selection listeners enable Remove.
			itsAddButton.setEnabled(false);
			itsRemoveButton.setEnabled(false);
			itsPeakListAddButton.setEnabled(false);
			itsPeakListRemoveButton.setEnabled(false);
			
			itsSelectProfileLabel.setLabelFor(itsProfileCheckBoxList);
			itsPeakListLabel.setLabelFor(itsPeakListCheckBoxList);
			itsSampleNameLabel.setLabelFor(itsSampleNameTextField);
			
			itsPeakListSampleNameLabel.setLabelFor(itsPeakListSampleNameTextField);
			
			
			itsSelectedProfileVector = new Vector();
			
			 
			// Three model columns: profile name, sample name and profile number. The last two are
			// removed from the view below but stay in the model, where setValues reads them.
			Vector aHeaderVector = new Vector();
			aHeaderVector.add(MenuBundle.getValue("SELECTED_PROFILE"));
			aHeaderVector.add("");
			aHeaderVector.add("");
			
			
			itsDefaultTableModel = new PDefaultTableModel();
			itsDefaultTableModel.setDataVector(itsSelectedProfileVector, aHeaderVector);

			itsSelectedProfileTable = new JTable(itsDefaultTableModel);
			
			
			/**
			 * Setting the table index used by the row comparator for sorting.
			 */
			itsDefaultTableModel.getRowComparator().setSelectedTableIndex(22); 
			
			//To make Selected Profile scrollpane fixed if mouse hovers on the table.
			itsSelectedProfileTable.setFocusable(false);
			
			TableCellRenderer aTableCellRenderer = (TableCellRenderer) new CustomTableCellRenderer();
			itsSelectedProfileTable.setDefaultRenderer(Object.class, aTableCellRenderer);

			
			// In the before-file-loading case this listener does nothing, so Remove stays disabled
			// for the fixed profile row.
			itsSelectedProfileTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() { 
				public void valueChanged(ListSelectionEvent e) { 
					
					if (!itsIsLCMSBeforeFileLoading) {
						if (itsSelectedProfileTable.getSelectedRow() != -1) {
							itsRemoveButton.setEnabled(true);
						}else {
							itsRemoveButton.setEnabled(false);
						}
					}
				} }); 


			
			// Column order is fixed, so view column 0 always shows the name.
			itsSelectedProfileTable.getTableHeader().setReorderingAllowed(false);
			itsSelectedProfileTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter(){

				public void mouseMoved(MouseEvent theMouseevent)
				{
					/**
					 * Displaying the column name of the corresponding column when the mouse moves on the column header.
					 */
					itsSelectedProfileTable.getTableHeader().setToolTipText(
							itsSelectedProfileTable.getColumnName(itsSelectedProfileTable.getTableHeader().columnAtPoint(new Point(theMouseevent.getX(), theMouseevent.getY()))));
				}
			});

			
			
			// Index 2 is removed before index 1 so the second index stays valid: after the first
			// removal, the original column 1 is still at index 1. Only the view loses these
			// columns, so getValueAt on the model still reaches the sample name and the ID.
			itsSelectedProfileTable.removeColumn(itsSelectedProfileTable.getColumnModel().getColumn(2));
			itsSelectedProfileTable.removeColumn(itsSelectedProfileTable.getColumnModel().getColumn(1));
			
			itsTableScrollPane = new JScrollPane(itsSelectedProfileTable);
			
			itsDefaultTableModel.addHeaderListener(itsSelectedProfileTable.getTableHeader());
			
			itsHeaderRenderer = ((PDefaultTableModel) itsSelectedProfileTable.getModel()).getHeaderRenderer();			
			itsSelectedProfileTable.getColumnModel().getColumn(0).setHeaderRenderer(itsHeaderRenderer);	
			itsHeaderRenderer.setImages(0,"ArrowDown.gif","ArrowUp.gif", "");
			
			itsTableScrollPane.setPreferredSize(new Dimension(170,77));
			
			
			itsSelectedPeakListVector = new Vector();
			
			 
			// Peak list model columns: name, sample name and peak list ID. They follow the profile
			// table's layout, so setValues reads both tables the same way.
			Vector aPeakListHeaderVector = new Vector();
			aPeakListHeaderVector.add(MenuBundle.getValue("SELECTED_PEAK_LIST"));
			aPeakListHeaderVector.add(MenuBundle.getValue("SAMPLE_NAME"));
			aPeakListHeaderVector.add(MenuBundle.getValue("PEAKLIST_ID"));
			
			
			itsPeakListDefaultTableModel = new PDefaultTableModel();
			itsPeakListDefaultTableModel.setDataVector(itsSelectedPeakListVector, aPeakListHeaderVector);

			itsSelectedPeakListTable = new JTable(itsPeakListDefaultTableModel);
			
			
			/**
			 * Setting the table index used by the row comparator for sorting.
			 */
			itsPeakListDefaultTableModel.getRowComparator().setSelectedTableIndex(23);
			
			//To make Selected Profile scrollpane fixed if mouse hovers on the table.
			itsSelectedPeakListTable.setFocusable(false);
			
			TableCellRenderer aPeakListTableCellRenderer = (TableCellRenderer) new CustomTableCellRenderer();
			itsSelectedPeakListTable.setDefaultRenderer(Object.class, aPeakListTableCellRenderer);

			
			// Unlike the profile table's listener, this one has no before-file-loading guard.
			itsSelectedPeakListTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() { 
				public void valueChanged(ListSelectionEvent e) { 
					
						if (itsSelectedPeakListTable.getSelectedRow() != -1) {
							itsPeakListRemoveButton.setEnabled(true);
						}
						else {
							itsPeakListRemoveButton.setEnabled(false);
						}
				} }); 

			
			itsSelectedPeakListTable.getTableHeader().setReorderingAllowed(false);
			itsSelectedPeakListTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter(){

				public void mouseMoved(MouseEvent theMouseevent)
				{
					/**
					 * Displaying the column name of the corresponding column when the mouse moves on the column header.
					 */
					itsSelectedPeakListTable.getTableHeader().setToolTipText(
							itsSelectedPeakListTable.getColumnName(itsSelectedPeakListTable.getTableHeader().columnAtPoint(new Point(theMouseevent.getX(), theMouseevent.getY()))));
				}
			});

			
			
			// Same column removal as in the profile table: only the peak list name stays visible.
			itsSelectedPeakListTable.removeColumn(itsSelectedPeakListTable.getColumnModel().getColumn(2));
			itsSelectedPeakListTable.removeColumn(itsSelectedPeakListTable.getColumnModel().getColumn(1));
			
			itsPeakListTableScrollPane = new JScrollPane(itsSelectedPeakListTable);
			
			itsPeakListDefaultTableModel.addHeaderListener(itsSelectedPeakListTable.getTableHeader());
			
			itsHeaderRenderer = ((PDefaultTableModel) itsSelectedPeakListTable.getModel()).getHeaderRenderer();			
			itsSelectedPeakListTable.getColumnModel().getColumn(0).setHeaderRenderer(itsHeaderRenderer);	
			itsHeaderRenderer.setImages(0,"ArrowDown.gif","ArrowUp.gif", "");
			
			itsPeakListTableScrollPane.setPreferredSize(new Dimension(170,100));
	
			
			itsTemplateNameChkBx = new JCheckBox(MenuBundle.getValue("TEMPLATE_NAME"));
			itsTemplateNameChkBx.setMnemonic(KeyEvent.VK_N);
			
			// Puts the select-any entry at index 0 of the caller's own list unless it is already
			// there, so reusing that list adds it only once. The combo listener treats index 0 as
			// no template.
			if(!itsTemplateNameList.contains(MenuBundle.getValue("SELECT_ANY_LBL"))){
				itsTemplateNameList.add(0, MenuBundle.getValue("SELECT_ANY_LBL"));
			}

			//If user has purshased the product and if templates are found.
			if(itsTemplateNameList.size() > 1 && itsParentFrame.getApp().isActivated()){
				itsTemplateNameChkBx.setEnabled(true);
			}else{
				itsTemplateNameChkBx.setEnabled(false);
			}

			
			Object[] aTemplateName = itsTemplateNameList.toArray();
			// Built from an array snapshot, so later changes to the list do not reach the combo.
			// The combo starts disabled until the template checkbox is ticked.
			itsTemplateNameComboBx = new PComboBox(aTemplateName);
			itsTemplateNameComboBx.setPreferredSize(new Dimension(TEMPLATE_CMB_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsTemplateNameComboBx.setMaximumSize(new Dimension(TEMPLATE_CMB_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsTemplateNameComboBx.setMinimumSize(new Dimension(TEMPLATE_CMB_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsTemplateNameComboBx.setEnabled(false);
			
			
			itsTemplateNameChkBx.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					// Clearing the box moves the combo back to index 0 before disabling it, then
					// restores the defaults. setValues reads the template name only while the
					// combo is enabled.
					if(itsTemplateNameChkBx.isSelected()){
						itsTemplateNameComboBx.setEnabled(true);
					}else{
						itsTemplateNameComboBx.setSelectedIndex(0);
						itsTemplateNameComboBx.setEnabled(false);
						/**
						 * Calling the setLCMSDefaultParam() method
						 * if Templates  CheckBox are not selected.
						 */
						setLCMSDefaultParam();
					}
				}
			});
			
			
			itsTemplateNameComboBx.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					// Selection changes made while the combo is disabled are ignored.
					if(itsTemplateNameComboBx.isEnabled()){
						if(itsTemplateNameComboBx.getSelectedIndex() > 0){
							
							// The file path is user.dir, the templates folder, the LC-MS search
							// folder, then a peak detection or peak alignment folder by mode, then
							// the selected name plus the DAT extension from the bundle.
							String aTemplateFolderPath = System.getProperty("user.dir")+System.getProperty("file.separator")+FileBundle.getValue("TEMPLATES_FOLDER");
							String aLCMSPeakFolderPath = "";
							if(itsIsPeakDetectionAndPicking){
								aLCMSPeakFolderPath = aTemplateFolderPath+System.getProperty("file.separator")+FileBundle.getValue("LCMS_SEARCH_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("PEAK_DETECTION_PICKING");
							}else{
								aLCMSPeakFolderPath = aTemplateFolderPath+System.getProperty("file.separator")+FileBundle.getValue("LCMS_SEARCH_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("PEAK_ALIGNMENT");
							}
							File aMSSearchFile = new File(aLCMSPeakFolderPath);
							
							String aTemplateFilePath = aMSSearchFile.getAbsolutePath()+System.getProperty("file.separator")+(String)itsTemplateNameComboBx.getSelectedItem()+MenuBundle.getValue("DAT_EXTENTION");
							// readObjectFromFile returns null on any failure, and then the
							// current parameter object is kept.
							LCMSDataAnalysisParameter aLoadedParameter = (LCMSDataAnalysisParameter)readObjectFromFile(aTemplateFilePath);
							if(aLoadedParameter != null){
								itsLCMSDataAnalysisParameter = aLoadedParameter;
							}
							// setParameter fills fields only in alignment mode. In peak detection
							// mode the loaded object replaces the parameter but the fields keep
							// their values, and on OK setValues writes those field values into the
							// loaded object.
							setParameter();
							repaint();
						}else{
							/**
							 * Calling the setLCMSDefaultParam() method
							 * if Select Any Option is selected in the Templates ComboBox
							 */
							setLCMSDefaultParam();
						}
					}
				}
			});
			
			
			// The field itself limits the threshold to 0 to 100. actions checks only that it is
			// not blank or a lone dot.
			itsThresholdIntensityTextField = new DoubleField(5.0);
			itsThresholdIntensityTextField.setMinimumValue(0.0);
			itsThresholdIntensityTextField.setMaximumValue(100.0);
			itsThresholdIntensityTextField.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsThresholdIntensityTextField.setPreferredSize(new Dimension(119,TXT_BOX_HEIGHT));
			itsThresholdIntensityTextField.setNineDecimalFormat();
			
			itsThresholdIntensityLabel = new JLabel(MenuBundle.getValue("THRESHOLD_INTENSITY_LABEL")+" >");
			itsThresholdIntensityLabel.setDisplayedMnemonic(KeyEvent.VK_T);
			itsThresholdIntensityLabel.setLabelFor(itsThresholdIntensityTextField);
			
			itsMassListLabel = new JLabel(MenuBundle.getValue("MASS_LIST_LABEL")+":");
			itsMassListLabel.setDisplayedMnemonic(KeyEvent.VK_F);
			
			
			// Index 0 is exact mass, which setLCMSDefaultParam restores. setValues stores the
			// selected label as the mass detector.
			String[] aMassListArray = {MenuBundle.getValue("EXACT_MASS"),MenuBundle.getValue("LOCAL_MAXIMA")};
			itsMassListComboBx = new JComboBox(aMassListArray);		
			itsMassListComboBx.setPreferredSize(new Dimension(90,TXT_BOX_HEIGHT));
			itsMassListLabel.setLabelFor(itsMassListComboBx);
			
			// The shoulder filter box controls the peak model combo and the mass resolution field,
			// which start disabled and follow it through the listener below. actions checks the
			// resolution, and setValues stores both values, only while this box is ticked.
			itsFTMSShoulderPeakChkBx =  new JCheckBox(MenuBundle.getValue("FTMS_SHOULDER"));
			itsFTMSPeakModelFunctionLabel = new JLabel(MenuBundle.getValue("PEAK_MODEL")+":");
			itsFTMSPeakModelFunctionLabel.setDisplayedMnemonic(KeyEvent.VK_P);
			
			// The model names are literal strings, not bundle values, and setValues stores the
			// selected string as it is.
			String[] aFTMSPeakModelFunctionArray = {"Gaussian","Lorentzian"};
			itsFTMSPeakModelFunctionComboBx = new JComboBox(aFTMSPeakModelFunctionArray);		
			itsFTMSPeakModelFunctionComboBx.setPreferredSize(new Dimension(120,TXT_BOX_HEIGHT));
			itsFTMSPeakModelFunctionLabel.setLabelFor(itsFTMSPeakModelFunctionComboBx);
			
			itsMassResolutionLabel = new JLabel(MenuBundle.getValue("MASS_RESOLUTION")+":");
			itsMassResolutionLabel.setDisplayedMnemonic(KeyEvent.VK_M);
			itsMassResolutionFieldValue = new DoubleField(1000.0);
			itsMassResolutionFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMassResolutionFieldValue.setPreferredSize(new Dimension(70,20));
			itsMassResolutionFieldValue.setNineDecimalFormat();
			itsMassResolutionLabel.setLabelFor(itsMassResolutionFieldValue);
			
			itsFTMSPeakModelFunctionComboBx.setEnabled(false);
			itsMassResolutionFieldValue.setEnabled(false);
		
			itsFTMSShoulderPeakChkBx.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					if(itsFTMSShoulderPeakChkBx.isSelected()){
						itsFTMSPeakModelFunctionComboBx.setEnabled(true);
						itsMassResolutionFieldValue.setEnabled(true);
					}else{
						itsFTMSPeakModelFunctionComboBx.setEnabled(false);
						itsMassResolutionFieldValue.setEnabled(false);
					}
				}
			});
			
			
			itsMzToleranceLabel = new JLabel(MenuBundle.getValue("MZ_TOLERANCE")+":");
			itsMzToleranceLabel.setDisplayedMnemonic(KeyEvent.VK_Z);
			
			// Absolute starts selected. setValues turns the choice into the bundle's DA or PPM
			// unit, while the tolerance value always comes from the absolute field.
			itsAbsoulteMzToleranceButton = new JRadioButton(MenuBundle.getValue("ABSOLUTE"));
			itsAbsoulteMzToleranceButton.setSelected(true);
			itsPPMMzToleranceButton = new JRadioButton(MenuBundle.getValue("SINGLE_SPACE")+MenuBundle.getValue("PPM"));
			
			// Reassigns the field to a new group for the m/z buttons. The data-type group built
			// earlier stays in effect, because each of its buttons' models keeps a reference to
			// it.
			itsButtonGroup = new ButtonGroup();
			itsButtonGroup.add(itsAbsoulteMzToleranceButton);
			itsButtonGroup.add(itsPPMMzToleranceButton);
			
			itsMzAbsoluteToleranceFieldValue = new DoubleField(0.001);
			itsMzAbsoluteToleranceFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMzAbsoluteToleranceFieldValue.setPreferredSize(new Dimension(70,20));
			itsMzAbsoluteToleranceFieldValue.setNineDecimalFormat();
			itsMzToleranceLabel.setLabelFor(itsMzAbsoluteToleranceFieldValue);
			
			itsMinTimeSpanLabel = new JLabel(MenuBundle.getValue("MIN_TIME_SPAN")+":");
			itsMinTimeSpanLabel.setDisplayedMnemonic(KeyEvent.VK_I);
			// The default 0.3 is below the 2.0 default of the maximum peak duration, which fits
			// the rule in actions that the duration must not be smaller than the minimum span.
			itsMinTimeSpanFieldValue = new DoubleField(0.3);
			itsMinTimeSpanFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMinTimeSpanFieldValue.setPreferredSize(new Dimension(70,20));
			itsMinTimeSpanFieldValue.setNineDecimalFormat();
			itsMinTimeSpanLabel.setLabelFor(itsMinTimeSpanFieldValue);
			
			itsSmoothChromatogramLabel = new JLabel(MenuBundle.getValue("SMOOTH_PEAKLIST")+":");
			itsSmoothChromatogramLabel.setDisplayedMnemonic(KeyEvent.VK_W);
			
			itsMaxPeakDurationLabel = new JLabel(MenuBundle.getValue("MAX_PEAK_DURATION")+":");
			itsMaxPeakDurationLabel.setDisplayedMnemonic(KeyEvent.VK_X);
			
			itsMaxPeakDurationValue = new DoubleField(2.0);
			itsMaxPeakDurationValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMaxPeakDurationValue.setPreferredSize(new Dimension(70,20));
			itsMaxPeakDurationValue.setNineDecimalFormat();
			itsMaxPeakDurationLabel.setLabelFor(itsMaxPeakDurationValue);
			
			// Odd widths from 5 to 25. setValues parses the selected string to an int, so index 0
			// gives a width of 5.
			String[] aSmoothChromatogramArray = {"5","7","9","11","13","15","17","19","21","23","25"};
			itsSmoothChromatogramFieldWidthComboBx = new JComboBox(aSmoothChromatogramArray);		
			itsSmoothChromatogramFieldWidthComboBx.setPreferredSize(new Dimension(55,20));
			itsSmoothChromatogramFieldWidthComboBx.setEnabled(true);
			itsSmoothChromatogramLabel.setLabelFor(itsSmoothChromatogramFieldWidthComboBx);
			
			
			itsMinPeakHeightLabel = new JLabel(MenuBundle.getValue("MIN_PEAK_HEIGHT")+":");
			// The bounds 1 and 10000000000 given here match the range actions checks on OK. The
			// other arguments are passed as given.
			itsMinPeakHeightValue = new DoubleField(10000.0,1,10000000000.0,10000.0,10);
			itsMinPeakHeightValue.setNineDecimalFormat();
			itsMinPeakHeightLabel.setDisplayedMnemonic(KeyEvent.VK_A);
			itsMinPeakHeightLabel.setLabelFor(itsMinPeakHeightValue);
			
			itsMinPeakHeightValue.setPreferredSize(new Dimension(70,20));

			
			// Charge field with default 3 and a cap of 99. actions checks only that it is not
			// empty.
			itsIsotopeChargeValue = new IntegerField(3);
			itsIsotopeChargeValue.setMaximumValue(99);
			itsIsotopeChargeValue.setPreferredSize(new Dimension(70,20));
			
			itsIsotopeChargeLabel = new JLabel(MenuBundle.getValue("MAXIMUM_CHARGE")+":");
			itsIsotopeChargeLabel.setDisplayedMnemonic(KeyEvent.VK_C);
			itsIsotopeChargeLabel.setLabelFor(itsIsotopeChargeValue);
		
			itsIsotopeRetensionTimeLabel = new JLabel(MenuBundle.getValue("ISOTOPE_RETENTION_TIME")+":");
			itsIsotopeRetensionTimeLabel.setDisplayedMnemonic(KeyEvent.VK_E);
			
			itsRelativeRadioButton = new JRadioButton(MenuBundle.getValue("RELATIVE"));
			itsRelativeRadioButton.setMnemonic(KeyEvent.VK_R);
			itsValueRadioButton = new JRadioButton(MenuBundle.getValue("VALUE"));
			itsValueRadioButton.setMnemonic(KeyEvent.VK_V);
			itsValueRadioButton.setSelected(true);
			
			itsRTTolButtonGroup = new ButtonGroup();
			itsRTTolButtonGroup.add(itsRelativeRadioButton);
			itsRTTolButtonGroup.add(itsValueRadioButton);
			
			// Choosing Relative enables the percent sign and puts 10 in the field; choosing Value
			// disables the sign and puts 0.1. The field thus always holds a value within the range
			// actions checks for that mode. The label is created further down, but these listeners
			// run only on later clicks.
			itsRelativeRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					if(itsRelativeRadioButton.isSelected()){
						itsPercentageSignLabel.setEnabled(true);
					}
					itsRTToleranceTextField.grabFocus();
					itsRTToleranceTextField.setText("10");
				}
			});
				
			itsValueRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					if(itsValueRadioButton.isSelected()){
						itsPercentageSignLabel.setEnabled(false);
					}
					
					itsRTToleranceTextField.grabFocus();
					itsRTToleranceTextField.setText("0.1");
				}
			});
			
			
			// Field in the deconvolution panel. actions checks it in LC-MS data mode, and
			// setValues reads it as the isotope retention tolerance unless peak list alignment is
			// chosen.
			itsRTToleranceTextField = new DoubleField(0.1f);
			itsRTToleranceTextField.setPreferredSize(new Dimension(70,20));
			itsRTToleranceTextField.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsRTToleranceTextField.setNineDecimalFormat();
			itsIsotopeRetensionTimeLabel.setLabelFor(itsRTToleranceTextField);
			
			itsPercentageSignLabel = new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN"));
			itsPercentageSignLabel.setEnabled(false);
			
			
			// A separate copy of the retention tolerance controls for the alignment panel. It uses
			// the same 10 and 0.1 defaults and the same range checks, but setValues reads it only
			// when peak lists and alignment are both chosen.
			itsAlignedRelativeRadioButton = new JRadioButton(MenuBundle.getValue("RELATIVE"));
			itsAlignedRelativeRadioButton.setMnemonic(KeyEvent.VK_E);
			itsAlignedValueRadioButton = new JRadioButton(MenuBundle.getValue("VALUE"));
			itsAlignedValueRadioButton.setMnemonic(KeyEvent.VK_V);
			itsAlignedValueRadioButton.setSelected(true);
			
			itsAlignedRTTolButtonGroup = new ButtonGroup();
			itsAlignedRTTolButtonGroup.add(itsAlignedRelativeRadioButton);
			itsAlignedRTTolButtonGroup.add(itsAlignedValueRadioButton);
			
			itsAlignedRelativeRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					if(itsAlignedRelativeRadioButton.isSelected()){
						itsAlignedPercentageSignLabel.setEnabled(true);
					}
					itsAlignedRTToleranceTextField.grabFocus();
					itsAlignedRTToleranceTextField.setText("10");
				}
			});
				
			itsAlignedValueRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					if(itsAlignedValueRadioButton.isSelected()){
						itsAlignedPercentageSignLabel.setEnabled(false);
					}
					
					itsAlignedRTToleranceTextField.grabFocus();
					itsAlignedRTToleranceTextField.setText("0.1");
				}
			});
			
			
			itsAlignedRTToleranceTextField = new DoubleField(0.1f);
			itsAlignedRTToleranceTextField.setPreferredSize(new Dimension(70,20));
			itsAlignedRTToleranceTextField.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsAlignedRTToleranceTextField.setNineDecimalFormat();
			
			itsAlignedRTToleranceLabel = new JLabel(MenuBundle.getValue("ISOTOPE_RETENTION_TIME")+":");
			itsAlignedRTToleranceLabel.setDisplayedMnemonic(KeyEvent.VK_T);
			itsAlignedRTToleranceLabel.setLabelFor(itsAlignedRTToleranceTextField);
			
			itsAlignedPercentageSignLabel = new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN"));
			itsAlignedPercentageSignLabel.setEnabled(false);
			
			
			
			// setValues stores this as gap filling only when peak lists and alignment are both
			// chosen. setParameter restores it from a template in alignment mode.
			itsGapFillingCheckBox = new JCheckBox(MenuBundle.getValue("GAP_FILLER"));
			itsGapFillingCheckBox.setMnemonic(KeyEvent.VK_G);
			
			// The normal path builds one checkbox per profile map key. The before-file-loading
			// path shows a single fixed profile and also adds its table row, which is why the
			// profile table must already exist here.
			if(!itsIsLCMSBeforeFileLoading){
				createProfileNamesVector();
				createPeakListNameVector();
			}else{
				createProfileNamesVector(itsSelectedFileName);
				createPeakListNameVector();
			}

			itsProfileCheckBoxList = new JCheckBoxList();
			itsProfileCheckBoxList.setCellRenderer(new ProfileCheckBoxListRenderer());
			itsProfileCheckBoxList.setListData(itsProfileNamesCheckBoxVector);
			
			itsProfileCheckBoxScrollPane = new JScrollPane(itsProfileCheckBoxList);
			itsProfileCheckBoxScrollPane.setPreferredSize(new Dimension(180,80));
			
			itsPeakListCheckBoxList = new JCheckBoxList();
			itsPeakListCheckBoxList.setCellRenderer(new PeakListCheckBoxListRenderer());
			itsPeakListCheckBoxList.setListData(itsPeakListNamesCheckBoxVector);
			
			itsPeakListCheckBoxScrollPane = new JScrollPane(itsPeakListCheckBoxList);
			itsPeakListCheckBoxScrollPane.setPreferredSize(new Dimension(170,100));
			
			
			// Disabled in peak detection mode. In alignment mode it starts enabled and ticked, so
			// the correction fields start enabled too.
			itsRetensionTimeAligmentCheckBox = new JCheckBox(MenuBundle.getValue("RETENSION_TECHNIQUE"));
			
			if(itsIsPeakDetectionAndPicking == true){
				itsRetensionTimeAligmentCheckBox.setEnabled(false);
			}else{
				itsRetensionTimeAligmentCheckBox.setEnabled(true);
				itsRetensionTimeAligmentCheckBox.setSelected(true);
			}
			
			// Default 1.0 minute. The field stays enabled only while the alignment box is ticked.
			itsRetentionTimeBeforeCorrectionLabel = new JLabel(MenuBundle.getValue("MAX_RT_DRIFT_RUNS")+":");
			itsRetentionTimeBeforeCorrectionLabel.setDisplayedMnemonic(KeyEvent.VK_M);
			itsRetentionTimeBeforeCorrectionFieldValue = new DoubleField(1.0);
			itsRetentionTimeBeforeCorrectionFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsRetentionTimeBeforeCorrectionFieldValue.setPreferredSize(new Dimension(70,20));
			itsRetentionTimeBeforeCorrectionFieldValue.setNineDecimalFormat();
			itsRetentionTimeBeforeCorrectionLabel.setLabelFor(itsRetentionTimeBeforeCorrectionFieldValue);
			
			
			// Default 0.5 minute. Like the field above, it follows the alignment box.
			itsRetentionTimeAfterCorrectionLabel = new JLabel(MenuBundle.getValue("RT_TOLERANCE_AFTER_CORRECTION")+":");
			itsRetentionTimeAfterCorrectionLabel.setDisplayedMnemonic(KeyEvent.VK_R);
			itsRetentionTimeAfterCorrectionFieldValue = new DoubleField(0.5);
			itsRetentionTimeAfterCorrectionFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsRetentionTimeAfterCorrectionLabel.setLabelFor(itsRetentionTimeAfterCorrectionFieldValue);
			itsRetentionTimeAfterCorrectionFieldValue.setPreferredSize(new Dimension(70,20));
			itsRetentionTimeAfterCorrectionFieldValue.setNineDecimalFormat();
			
			// Only the two correction fields follow this box. The aligned tolerance and the gap
			// filling controls stay enabled whatever its state.
			itsRetensionTimeAligmentCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					if(itsRetensionTimeAligmentCheckBox.isSelected()){
						itsRetentionTimeBeforeCorrectionFieldValue.setEnabled(true);
						itsRetentionTimeAfterCorrectionFieldValue.setEnabled(true);
					}else{
						itsRetentionTimeBeforeCorrectionFieldValue.setEnabled(false);
						itsRetentionTimeAfterCorrectionFieldValue.setEnabled(false);
					}
				}
			});
				
			
			itsDeisotopePeakCheckBox = new JCheckBox(MenuBundle.getValue("DEISOTOPE_PEAKS"));
			itsDeisotopePeakCheckBox.setMnemonic(KeyEvent.VK_D);
				
			
			itsIdentifyAdductBox = new JCheckBox(MenuBundle.getValue("IDENTIFY_ADDUCT"));
			itsIdentifyAdductBox.setMnemonic(KeyEvent.VK_U);
			
			// Opens the adduct dialog through the SELECT_ADDUCT branch in actions. It stays
			// disabled until Identify Adduct is ticked.
			itsSelectAdduct = new JButton(MenuBundle.getValue("SELECT_ADDUCT_BUTTON_LABEL"));
			itsSelectAdduct.setMnemonic(KeyEvent.VK_L);
			itsSelectAdduct.setActionCommand(MenuBundle.getValue("SELECT_ADDUCT"));
			itsSelectAdduct.addActionListener(itsBtnListener);
			
			itsSelectAdduct.setEnabled(false);
			
			itsIdentifyAdductBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					if(itsIdentifyAdductBox.isSelected()){
						itsSelectAdduct.setEnabled(true);
					}else{
						itsSelectAdduct.setEnabled(false);
					}
				}
			});
			
			
			itsRetensionTimeAligmentNoteLabel = new JLabel(MenuBundle.getValue("ALIGNMENT_PEAKLIST_NOTE"));
			
			// Applies the starting mode's enable state: mass detection controls on and the
			// alignment box off for peak detection, the reverse for alignment. This matches the
			// alignment box state set above.
			if(itsIsPeakDetectionAndPicking){
					//enabling the mass detection components
					enableDisableMassDetectionComponenets(true);
					}else{
						//disabling the mass detection components
						enableDisableMassDetectionComponenets(false);
				}
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	/**
     * This method invokes the <code>Dialog</code> window.  
     * @return the option selected by the user
     */
	public int showDlg(){
		// Returns whatever itsOption holds once setVisible returns; actions sets it to 0 when OK
		// succeeds. When itsOS is 2, the parent frame's setAction is also called afterwards.
		if (ProductPApplication.itsOS == 2) {
			setVisible(true);
			itsParentFrame.setAction();
		}
		else {
			setVisible(true);
		}
	  return itsOption;
	}
	
	
	/**
	* This method contains the logic for setting the layout of the dialog box.
	* It is called from the constructor.
	*/
	public void setLayout(){		
		
		// Stacks the parameter panel above a right-aligned button row. OK copies Cancel's sizes so
		// the two buttons match.
		Container aContentPane = getContentPane();
		aContentPane.setLayout( new BoxLayout(aContentPane, BoxLayout.Y_AXIS));
		
		JPanel aFinalPanel = getLCMSDataAnalysisPanel();
		
		JPanel aButtonPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsOkBtn.setMinimumSize(itsCancelBtn.getMinimumSize());
		itsOkBtn.setMaximumSize(itsCancelBtn.getMaximumSize());
		aButtonPnl.add(itsOkBtn);
		aButtonPnl.add(itsCancelBtn);
		aButtonPnl.add(itsHelpBtn);
				
		aContentPane.add(aFinalPanel);
		aContentPane.add(aButtonPnl);
		
	}

	
	/**
	 * This method contains the logic for performing the
 	 * desired operations on invoking the event handlers added to the Components of the <code>Dialog</code>.
	 * 
	 * @param theActionEvent
	 *            the event occurred
	 */
	protected void actions(ActionEvent theActionEvent){
		if(theActionEvent.getSource().equals(itsOkBtn)){
			// With the before-file-loading flag set, a successful setValues closes the dialog at
			// once, without any field checks; if setValues fails, the checks below run as usual.
			// Without the flag, && stops early and setValues is not called here.
			if(itsIsLCMSBeforeFileLoading && setValues()){
				itsOption=0;
				dispose();
				return;
			}else{
			
			try{
			
				// Peak list checks run in this order and stop at the first failure with one
				// message: two rows up to the maximum, m/z tolerance, both correction times, then
				// the aligned tolerance. A blank or a single dot counts as empty, since neither
				// parses as a number.
				if(itsPeakListRadioButton.isSelected()){ //if PeakList is selected
					if (itsSelectedPeakListTable.getRowCount( ) < 2) 		{	
						
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_TWO_PEAKLIST"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						return;	
					}	
					
					// Both modes use the same constructor bound. The message names the alignment
					// limit here and the peak detection limit in the profile branch.
					if (itsSelectedPeakListTable.getRowCount( ) > itsMaxProfileOrPeaklistSelectionAllowed) 		{	
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ONLY")+" "+itsMaxProfileOrPeaklistSelectionAllowed+MSGBundle.getValue("LCMS_MAX_FILE_ALIGNMENT"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						return;	
					}
					
					
					// m/z tolerance is required in both modes. The field is blanked and focused so
					// the user can type a fresh value.
					if(itsMzAbsoluteToleranceFieldValue.getText().trim().equals("") || itsMzAbsoluteToleranceFieldValue.getText().trim().equals("."))		{
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MZ_TOLERANCE_VALUE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMzAbsoluteToleranceFieldValue.setText("");
						itsMzAbsoluteToleranceFieldValue.grabFocus();
						return;
					}
					
					if(itsRetentionTimeBeforeCorrectionFieldValue.getText().trim().equals("") || itsRetentionTimeBeforeCorrectionFieldValue.getText().trim().equals("."))		{
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MAXIMUM_RETENTION_TIME_DRIFT"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsRetentionTimeBeforeCorrectionFieldValue.setText("");
						itsRetentionTimeBeforeCorrectionFieldValue.grabFocus();
						return;
					}
					
					
					if(itsRetentionTimeAfterCorrectionFieldValue.getText().trim().equals("") || itsRetentionTimeAfterCorrectionFieldValue.getText().trim().equals("."))		{
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_TOLERANCE_AFTER_CORRECTION"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsRetentionTimeAfterCorrectionFieldValue.setText("");
						itsRetentionTimeAfterCorrectionFieldValue.grabFocus();
						return;
					}
					
					if(itsAlignedRTToleranceTextField.getText().trim().equals("") || itsAlignedRTToleranceTextField.getText().trim().equals("."))		{
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_RT_ERROR_TOLERANCE_VALUE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsAlignedRTToleranceTextField.setText("");
						itsAlignedRTToleranceTextField.grabFocus();
						return;
					}else if(itsAlignedRelativeRadioButton.isSelected()){ //if Relative True
						// Relative tolerances above 100 are refused: 150 shows the 0.0 to 100.0
						// message, while 50 passes. Text that is not a number makes parseDouble
						// throw; the catch below prints it and the dialog stays open.
						if(Double.parseDouble(itsAlignedRTToleranceTextField.getText()) > RT_ERROR_TOL_RELATIVE_MAX_VALUE){
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG")+" "+RT_ERROR_TOL_MIN_VALUE+MSGBundle.getValue("AND")+RT_ERROR_TOL_RELATIVE_MAX_VALUE+".", ProductPApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
							itsAlignedRTToleranceTextField.grabFocus();
							return;
						}
					}else if(Double.parseDouble(itsAlignedRTToleranceTextField.getText()) > RT_ERROR_TOL_VALUE_MAX_VALUE){
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG")+" "+RT_ERROR_TOL_MIN_VALUE+MSGBundle.getValue("AND")+RT_ERROR_TOL_VALUE_MAX_VALUE+".", ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsAlignedRTToleranceTextField.grabFocus();
						return;
					}
						
						
				}else{ //Here if Profile is selected
					
					// LC-MS data checks: at least one profile row and no more than the maximum,
					// then each field in turn, stopping at the first failure.
					if (itsSelectedProfileTable.getRowCount( ) == 0) 		{	
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_AT_LEAST_ONE_PROFILE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						return;	
					}
					
					if (itsSelectedProfileTable.getRowCount( ) > itsMaxProfileOrPeaklistSelectionAllowed) 		{	
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ONLY")+" "+itsMaxProfileOrPeaklistSelectionAllowed+MSGBundle.getValue("LCMS_MAX_FILE_PEAK_DETECTION"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						return;	
					}
					
					if(itsMzAbsoluteToleranceFieldValue.getText().trim().equals("") || itsMzAbsoluteToleranceFieldValue.getText().trim().equals(".")){
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MZ_TOLERANCE_VALUE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						
						itsMzAbsoluteToleranceFieldValue.setText("");
						itsMzAbsoluteToleranceFieldValue.grabFocus();
						return;
					}
					
					if(itsThresholdIntensityTextField.getText().trim().equals("") || itsThresholdIntensityTextField.getText().trim().equals(".")){
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_THRESHOLD_INTENSITY_VALUE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						
						itsThresholdIntensityTextField.setText("");
						itsThresholdIntensityTextField.grabFocus();
						return;
					}
					
					// Mass resolution is checked only while the shoulder filter is on, the same
					// condition under which setValues reads it.
					if(itsFTMSShoulderPeakChkBx.isSelected()){
						if(itsMassResolutionFieldValue.getText().trim().equals("") || itsMassResolutionFieldValue.getText().trim().equals(".")){
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MASS_RESOLUTION_VALUE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							
							itsMassResolutionFieldValue.setText("");
							itsMassResolutionFieldValue.grabFocus();
							return;
						}
					}
					
					if(itsMinTimeSpanFieldValue.getText().trim().equals("") || itsMinTimeSpanFieldValue.getText().trim().equals(".")){
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MINIMUM_TIME_SPAN_VALUE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						
						itsMinTimeSpanFieldValue.setText("");
						itsMinTimeSpanFieldValue.grabFocus();
						return;
					}
					
					if(itsMaxPeakDurationValue.getText().trim().equals("") || itsMaxPeakDurationValue.getText().trim().equals(".")){
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_PEAK_DURATION_VALUE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

						itsMaxPeakDurationValue.setText("");
						itsMaxPeakDurationValue.grabFocus();
						return;
					}
						
					// Refuses a maximum duration shorter than the minimum span: span 0.3 with
					// duration 0.2 fails, while equal values pass. Focus goes to the span field,
					// and its text is kept.
					if(Double.parseDouble(itsMaxPeakDurationValue.getText()) < Double.parseDouble(itsMinTimeSpanFieldValue.getText())){
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PEAK_DURATION_GREATER_THAN_MINIMUM_TIME_SPAN"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						
						itsMinTimeSpanFieldValue.grabFocus();
						return;
					}
	
					// Only emptiness is checked here. A value the field does not hold as a number
					// is left to parseInt in setValues.
					if(itsIsotopeChargeValue.getText().trim().equals("")){
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_CHARGE_VALUE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						
						itsIsotopeChargeValue.setText("");
						itsIsotopeChargeValue.grabFocus();
						return;
					}
					
					if(itsRTToleranceTextField.getText().trim().equals("") || itsRTToleranceTextField.getText().trim().equals(".")){
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_RT_ERROR_TOLERANCE_VALUE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						
						itsRTToleranceTextField.setText("");
						itsRTToleranceTextField.grabFocus();
						return;
					}else if(itsRelativeRadioButton.isSelected()){
						if(Double.parseDouble(itsRTToleranceTextField.getText()) > RT_ERROR_TOL_RELATIVE_MAX_VALUE){
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG")+" "+RT_ERROR_TOL_MIN_VALUE+MSGBundle.getValue("AND")+RT_ERROR_TOL_RELATIVE_MAX_VALUE+".", ProductPApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
							
							
							itsRTToleranceTextField.grabFocus();
							return;
						}
					}else if(Double.parseDouble(itsRTToleranceTextField.getText()) > RT_ERROR_TOL_VALUE_MAX_VALUE){
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG")+" "+RT_ERROR_TOL_MIN_VALUE+MSGBundle.getValue("AND")+RT_ERROR_TOL_VALUE_MAX_VALUE+".", ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						
						itsRTToleranceTextField.grabFocus();
						return;
					}
					
					
					// Minimum height must be present and between 1 and 10000000000. For example,
					// 0.5 or 2e10 shows the range message and keeps the text.
					if(itsMinPeakHeightValue.getText().trim().length() == 0){
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SPECIFY_MIN_PEAK_HEIGHT_VALUE"), ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMinPeakHeightValue.grabFocus();
						return;
					}else if((Double.parseDouble(itsMinPeakHeightValue.getText().trim()) <1)
						|| (Double.parseDouble(itsMinPeakHeightValue.getText().trim()) >10000000000.0)){
							String aErrorMsg = MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG")+
									" "+1.0+MSGBundle.getValue("AND")+10000000000.0+".";
					JOptionPane.showMessageDialog(itsParentFrame, aErrorMsg, ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsMinPeakHeightValue.grabFocus();
					return;
					}
					
					
				}
				
				// Reached only when every check for the mode has passed. If setValues returns
				// false, the dialog stays open and itsOption is unchanged.
				if(setValues()){
					itsOption=0;
					dispose();
				}
			}catch (Exception theException) {
				theException.printStackTrace();
			}
			}
		}
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("ADD_INTO_LIST"))){
			addSelectedProfileToTable();
		}
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("REMOVE"))){
			removeProfiles();	
		}
		
		// Defining actions for peak list add and remove buttons
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("PEAKLISTADD"))){
			addSelectedPeakListToTable();
		}
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("PEAKLISTREMOVE"))){
			removePeakLists();	
		}
		
		else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("SELECT_ADDUCT"))) {
			// The adduct dialog gets the current parameter object, and its result replaces it. On
			// cancel the same object comes back.
			itsLCMSDataAnalysisParameter = addAdductInfoLCMSDataAnalysis(itsLCMSDataAnalysisParameter,true);
			
		}
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("HELP"))) {
			// A new help dialog is built for each Help click, using the file name given to the
			// constructor.
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
			itsHelpDialog.showHelp();
			
		}else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("SMOOTH_PEAKLIST"))){
			itsSmoothChromatogramFieldWidthComboBx.setEnabled(itsSmoothChromatogramChkBx.isSelected());
		}
		
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("PEAK_DETECTOR_TYPE"))){
			
			itsPeakDetectorComboBox.setEnabled(itsPeakDetectorChkBx.isSelected());
		}
	}
	
	// Both are read once per dialog instance, when the field initialisers run.
	private final String FILE_SEPARATOR = System.getProperty("file.separator");
	private final String USER_DIR = System.getProperty("user.dir");
	private  XMLParameter xmlParameter ;
	/**
	 * Method is used to call new LCMS Data analysis add adduct info dialog.   
	 */
	public LCMSDataAnalysisParameter addAdductInfoLCMSDataAnalysis(LCMSDataAnalysisParameter theLCMSDataAnalysisParameter,boolean theIsLaunchedFromLCMSDataAnalysisDlg){
		// The help file name is left empty when the adduct dialog is opened from this dialog, and
		// taken from the bundle otherwise.
		String aHelpFileName ="" ;
		if(!theIsLaunchedFromLCMSDataAnalysisDlg) {
			 aHelpFileName = FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE");
		}
		GalmetiaLCMSParamXMLParser aMetaboliteParamXMLParser = new GalmetiaLCMSParamXMLParser();
		String aMetaboliteParamFileName = USER_DIR+FILE_SEPARATOR+MenuBundle.getValue("DATA_FILES_FOLDER")+FILE_SEPARATOR+FileBundle.getValue("GALMETIA_LCMS_PARAMS_FILE");
		// The XML parameter file is parsed again on every call, so edits to it take effect the
		// next time the adduct dialog opens.
		aMetaboliteParamXMLParser.executeParser(aMetaboliteParamFileName);
		  		
		LCMSDataAnalysisAddAdductInfoDlg aAddAdductInfoLCMSDataAnalysisDlg = new LCMSDataAnalysisAddAdductInfoDlg(itsParentFrame,aHelpFileName, aMetaboliteParamXMLParser,theLCMSDataAnalysisParameter,theIsLaunchedFromLCMSDataAnalysisDlg,xmlParameter);
		int  aOption = aAddAdductInfoLCMSDataAnalysisDlg.showDlg();
		LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = theLCMSDataAnalysisParameter;
		// Option 0 takes the sub-dialog's parameters; any other result returns the argument
		// unchanged.
		if(aOption == 0){
				aAddAdductInfoLCMSDataAnalysisDlg.dispose();
				/*Set the values to newly created search dialog object from the params of AddAdductInfo dialog.*/
				aLCMSDataAnalysisParameter = aAddAdductInfoLCMSDataAnalysisDlg.getSearchParams();
			}
		return aLCMSDataAnalysisParameter;
	}
	
	/**
	 * This method sets the selected peak lists and other parameters chosen
	 * by the user.
	 * 
	 * @return  true if it succeeds in setting the values
	 */
	public boolean setValues(){						
		try{
			Map aPeakListNameNumberMap = new LinkedHashMap();
			
			// The peak list mode fills the selected names and the ID-to-sample map; the LC-MS data
			// mode fills the profile ID-to-sample map and the peak detection settings, which the
			// analysis reads from the peak detection parameters.
			if(!itsPeakListRadioButton.isSelected()){
				// The peak detection settings are written into the object held by the current
				// parameter, so they go into whichever instance a template or the adduct dialog
				// last supplied.
				PeakDetectionAndPickingParameters aPeakDetectionParameters = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters();
				
				// With the before-file-loading flag set, the profile map and names are not
				// rebuilt, because that table row holds only a name.
				if(!itsIsLCMSBeforeFileLoading){
					Map aProfileNoSampleNameMap = new LinkedHashMap();
					String []aSelectedProfile = new String[itsSelectedProfileTable.getRowCount()];
					// Each value is a two-element list, sample name first, keyed by the profile
					// ID in the hidden model column 2, in table row order.
					for(int i=0;i<itsSelectedProfileTable.getRowCount();i++) {
						List aSampleProfileNameList = new ArrayList();
						aSampleProfileNameList.add(itsDefaultTableModel.getValueAt(i, 1).toString());
						aSampleProfileNameList.add(itsDefaultTableModel.getValueAt(i, 0).toString());
						aSelectedProfile[i] = itsDefaultTableModel.getValueAt(i, 0).toString();
						// For example, a row added for profile name P with number 7 gives key 7
						// mapped to the list Sample, P, because the profile Add always writes the
						// fixed sample name Sample.
						aProfileNoSampleNameMap.put(itsDefaultTableModel.getValueAt(i, 2), aSampleProfileNameList);
					}
					aPeakDetectionParameters.setProfileNoSampleNameMap(aProfileNoSampleNameMap);
					aPeakDetectionParameters.setSelectedProfileName(aSelectedProfile);
				}
				
				aPeakDetectionParameters.setMassDetector(itsMassListComboBx.getSelectedItem().toString());
				// These parses rely on the checks in actions. If a field still fails to parse, the
				// catch returns false; settings already written stay in the object and later ones
				// are skipped.
				aPeakDetectionParameters.setNoiseLevel(Double.parseDouble(itsThresholdIntensityTextField.getText()));
				aPeakDetectionParameters.setFTMSShoulderPeakFilter(itsFTMSShoulderPeakChkBx.isSelected());
				if(itsFTMSShoulderPeakChkBx.isSelected()){
					aPeakDetectionParameters.setFTMSMassResolution(Double.parseDouble(itsMassResolutionFieldValue.getText()));
					aPeakDetectionParameters.setFTMSPeakModel(itsFTMSPeakModelFunctionComboBx.getSelectedItem().toString());
				}
				aPeakDetectionParameters.setMinTimeSpan(Double.parseDouble(itsMinTimeSpanFieldValue.getText()));
				aPeakDetectionParameters.setMaxPeakDuration(Double.parseDouble(itsMaxPeakDurationValue.getText()));
				aPeakDetectionParameters.setIsToSmooth(itsSmoothChromatogramChkBx.isSelected());
				if(itsSmoothChromatogramChkBx.isSelected()){
					// The width goes on the top-level parameter, not on the peak detection
					// parameters. It keeps its earlier value while smoothing is off.
					itsLCMSDataAnalysisParameter.setSmoothFilterWidth(Integer.parseInt(itsSmoothChromatogramFieldWidthComboBx.getSelectedItem().toString()));
				}
				aPeakDetectionParameters.setDeconvoluteIsomersTypeSeleted(itsPeakDetectorChkBx.isSelected());
				if(itsPeakDetectorChkBx.isSelected()){
					aPeakDetectionParameters.setDeconvoluteIsomersType(itsPeakDetectorComboBox.getSelectedItem().toString());
				}
				aPeakDetectionParameters.setMinimumHeight(Double.parseDouble(itsMinPeakHeightValue.getText().trim()));
				aPeakDetectionParameters.setIsotopeCharge(Integer.parseInt(itsIsotopeChargeValue.getText()));
				// Stored as a raw number. The next line's flag says whether it is an absolute
				// value (Value) or a relative one shown with a percent sign (Relative).
				aPeakDetectionParameters.setAdductRetentionTol(Double.parseDouble(itsRTToleranceTextField.getText()));
				aPeakDetectionParameters.setAdductRetentionAbsoluteValue(itsValueRadioButton.isSelected());
				aPeakDetectionParameters.setIsDeisotopePeaks(itsDeisotopePeakCheckBox.isSelected());
			}
			else { //For table
				
				Map aPeakListNoSampleNameMap = new LinkedHashMap();
				List aSelectedPeakLists = new ArrayList();
				
				String []aSelectedPeakList = new String[itsSelectedPeakListTable.getRowCount()];
				
				if(!itsIsLCMSBeforeFileLoading){
						for(int i=0;i<itsSelectedPeakListTable.getRowCount();i++) {
							List aSamplePeakListNameList = new ArrayList();	    
							String aPeakListSampleName = itsPeakListDefaultTableModel.getValueAt(i, 1).toString();
							String aPeakListName = itsPeakListDefaultTableModel.getValueAt(i, 0).toString();
							
							aSamplePeakListNameList.add(aPeakListSampleName);
							aSamplePeakListNameList.add(aPeakListName);
							aSelectedPeakList[i] = aPeakListName;
							
							// The cast expects the ID that addSelectedPeakListToTable placed in
							// the row to be an Integer. Any other type throws, and setValues
							// returns false.
							int aPeakListNo =  (Integer)itsPeakListDefaultTableModel.getValueAt(i, 2);
							
							// Names are unique across rows, because an added name's checkbox is
							// disabled. Each row therefore gets its own key unless two names share
							// an ID.
							aPeakListNoSampleNameMap.put(aPeakListNo, aSamplePeakListNameList); 				
						}
						
						// Arrays.asList wraps the array, so the stored list has a fixed size.
						itsLCMSDataAnalysisParameter.setSelectedPeakListNames(Arrays.asList(aSelectedPeakList));
						
						itsLCMSDataAnalysisParameter.setPeakListNoSampleNameMap(aPeakListNoSampleNameMap);
						
				}
				
				
			}
			
			
			// The settings from here on are written in both modes.
			itsLCMSDataAnalysisParameter.setMsLevel(1);
			// Parsed in both modes from the deconvolution panel's charge field.
			itsLCMSDataAnalysisParameter.setIsotopeCharge(Integer.parseInt(itsIsotopeChargeValue.getText()));
			itsLCMSDataAnalysisParameter.setMzToleranceUnit(MenuBundle.getValue(itsAbsoulteMzToleranceButton.isSelected() ? "DA" : "PPM"));
			itsLCMSDataAnalysisParameter.setMzTolerance(Double.parseDouble(itsMzAbsoluteToleranceFieldValue.getText()));
			// A fixed 0.1, whichever m/z unit button is selected.
			itsLCMSDataAnalysisParameter.setPpmTolerance(0.1);
			
			// True only for peak lists with alignment ticked. LC-MS data mode gives false even if
			// the hidden alignment box is ticked.
			itsLCMSDataAnalysisParameter.setIsRANSACAligner(itsPeakListRadioButton.isSelected() && itsRetensionTimeAligmentCheckBox.isSelected());
			
			// With peak lists chosen and alignment ticked, the retention tolerance comes from the
			// alignment panel; otherwise it comes from the deconvolution panel's isotope field. LC-MS
			// data always uses the isotope field, even when the alignment box, hidden and disabled
			// there, is still ticked.
			if(itsPeakListRadioButton.isSelected() && itsRetensionTimeAligmentCheckBox.isSelected()){
			
			itsLCMSDataAnalysisParameter.setRetentionTimeBeforeCorrection(Double.parseDouble(itsRetentionTimeBeforeCorrectionFieldValue.getText()));
			itsLCMSDataAnalysisParameter.setRetentionTimeAfterCorrection(Double.parseDouble(itsRetentionTimeAfterCorrectionFieldValue.getText()));
			
			itsLCMSDataAnalysisParameter.setIsRANSACWithGapFilling(itsGapFillingCheckBox.isSelected());
			itsLCMSDataAnalysisParameter.setAdductRetentionTol(Double.parseDouble(itsAlignedRTToleranceTextField.getText()));
			itsLCMSDataAnalysisParameter.setAdductRetentionAbsoluteValue(itsAlignedValueRadioButton.isSelected());
			}else{
				
				itsLCMSDataAnalysisParameter.setAdductRetentionTol(Double.parseDouble(itsRTToleranceTextField.getText()));
				itsLCMSDataAnalysisParameter.setAdductRetentionAbsoluteValue(itsValueRadioButton.isSelected());
			}
			
			
			// Records which data type was chosen; only that mode's selection map was filled above.
			itsLCMSDataAnalysisParameter.setIsPeakListSelected(itsPeakListRadioButton.isSelected());
			itsLCMSDataAnalysisParameter.setIsDeisotopePeaks(itsDeisotopePeakCheckBox.isSelected());
			
			// Taken from the profile sample name field in both modes.
			itsLCMSDataAnalysisParameter.setSampleName(itsSampleNameTextField.getText());
			// Always true, whichever mode is shown.
			itsLCMSDataAnalysisParameter.setIsPeakAlignment(true);
			
			// The name is stored only while the combo is enabled, which happens only while the
			// template box is ticked. At index 0 the select-any label itself is stored.
			if(itsTemplateNameComboBx.isEnabled()){
				itsLCMSDataAnalysisParameter.setTemplateName(itsTemplateNameComboBx.getSelectedItem().toString());
			}else{
				itsLCMSDataAnalysisParameter.setTemplateName("");
			}
			
			return true;
		}
		catch (Exception theException ) {
			theException.printStackTrace();
			return false;
		}
	}

	// Includes the select-all entry, so n profiles give n + 1.
	public int getProfileCheckBoxListSize() {
		return itsProfileCheckBoxList.getModel().getSize();
	}
	
	public LCMSDataAnalysisParameter getLCMSDataAnalysisParameter() {
		return itsLCMSDataAnalysisParameter;
	}


	// Builds a new listener and checkbox vector: the select-all box first, then one box per
	// profile map key in iteration order. All boxes share one listener, which recognises
	// select-all by its text.
	private void createProfileNamesVector() {

		itsProfileNamesCheckBoxVector = new Vector();

		itsProfileNameCheckBoxListener = new ProfileNameCheckBoxListener();

		JCheckBox aProfileNameCheckBox = new JCheckBox(MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.setName(MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);

		itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);
		
		
		Iterator aIt = itsProfileNameNumberMap.keySet().iterator();

		while (aIt.hasNext()) {
			String aParentName = (String) aIt.next();
			aProfileNameCheckBox = new JCheckBox(aParentName);
			aProfileNameCheckBox.setName(aParentName);
			itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);
			aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);
		}
	}
	
	
	// Same layout as the profile list, built from PeakListData. A repeated name adds no new box,
	// and the map keeps its first ID: entries A(1), B(2), A(3) give the boxes select-all, A and B,
	// with A mapped to 1 and B to 2.
	private void createPeakListNameVector() {

		PeakListData aPeakListData = null;
		
		Vector aPeakListNameVector = new Vector();
		
		int aInitialValue = 0;
		
		itsPeakListNamesCheckBoxVector = new Vector();
		
		itsPeakListNameNumberMap = new LinkedHashMap();

		itsPeakListNameCheckBoxListener = new PeakListNameCheckBoxListener();

		JCheckBox aPeakListNameCheckBox = new JCheckBox(MenuBundle.getValue("SELECT_ALL_LBL"));
		aPeakListNameCheckBox.setName(MenuBundle.getValue("SELECT_ALL_LBL"));
		aPeakListNameCheckBox.addItemListener(itsPeakListNameCheckBoxListener);

		
		
		itsPeakListNamesCheckBoxVector.add(aPeakListNameCheckBox);
		if(itsPeakListDetailsList != null && itsPeakListDetailsList.size()>0){
			for (int i = aInitialValue; i < itsPeakListDetailsList.size(); i++) {
				aPeakListData = (PeakListData)itsPeakListDetailsList.get(i);
				aPeakListData.getPeakListID();
				String aPeakListName = aPeakListData.getPeakListName();
				aPeakListData.getPeakList_Type();
				
				if(!aPeakListNameVector.contains(aPeakListName)){
					aPeakListNameCheckBox = new JCheckBox(aPeakListName);
					aPeakListNameCheckBox.setName(aPeakListName);
					itsPeakListNameNumberMap.put(aPeakListData.getPeakListName(), aPeakListData.getPeakListID());
					itsPeakListNamesCheckBoxVector.add(aPeakListNameCheckBox);
					aPeakListNameVector.add(aPeakListName);
				}
				aPeakListNameCheckBox.addItemListener(itsPeakListNameCheckBoxListener);
				
			}
		}
	}
	
	

	// Moves every enabled, ticked profile box into the table as a row of name, the fixed sample
	// name Sample and the profile number, then disables the box so it cannot be added twice. The
	// counter counts boxes added now plus boxes already disabled; with 4 profiles, 2 added earlier
	// and 2 now, it reaches 4 and select-all is locked ticked.
	private void addSelectedProfileToTable() {
		int aSelectedProfileCounter = 0;
		for(int i=1;i<=itsProfileNameNumberMap.size();i++){
		// Entry i matches the map's i-th key, because the list was built by iterating the same
		// map.
		JCheckBox aCheckBox = (JCheckBox) itsProfileCheckBoxList.getModel().getElementAt(i);
			if(aCheckBox.isEnabled()) {
				if(aCheckBox.isSelected()) {
					
					itsSelectedProfileVector = new Vector();
					itsSelectedProfileVector.add(aCheckBox.getText());
					itsSelectedProfileVector.add("Sample");
					itsSelectedProfileVector.add(itsProfileNameNumberMap.get(aCheckBox.getText()));
					  
					aCheckBox.setEnabled(false);
					((DefaultTableModel)itsSelectedProfileTable.getModel()).addRow(itsSelectedProfileVector);
					aSelectedProfileCounter ++;
				}
			}else{
				aSelectedProfileCounter ++;
			}
		}
		if(aSelectedProfileCounter == itsProfileNameNumberMap.size()){
			// Ticking select-all here runs its listener, which can enable Add again; Add is
			// disabled only afterwards, at the end of the method.
			JCheckBox aSelectAllCheckBox = (JCheckBox) itsProfileCheckBoxList.getModel().getElementAt(0);
			aSelectAllCheckBox.setEnabled(false);
			aSelectAllCheckBox.setSelected(true);
		}else{
			// If select-all was ticked, clearing it runs its listener, which also unticks any
			// boxes that are still enabled.
			JCheckBox aSelectAllCheckBox = (JCheckBox) itsProfileCheckBoxList.getModel().getElementAt(0);
			if(aSelectAllCheckBox.isSelected()){
				aSelectAllCheckBox.setSelected(false);
			}
		}
		
		itsProfileCheckBoxList.revalidate();
		itsProfileCheckBoxList.repaint();
		itsAddButton.setEnabled(false);
	}

	// Same steps as the profile Add, except that the sample name comes from the peak list sample
	// field and the ID from the peak list name map.
	private void addSelectedPeakListToTable() {
		int aSelectedPeakListCounter = 0;
		for(int i=1;i<=itsPeakListNameNumberMap.size();i++){
		JCheckBox aCheckBox = (JCheckBox) itsPeakListCheckBoxList.getModel().getElementAt(i);
			if(aCheckBox.isEnabled()) {
				if(aCheckBox.isSelected()) {
					
					itsSelectedPeakListVector = new Vector();
					itsSelectedPeakListVector.add(aCheckBox.getText());
					itsSelectedPeakListVector.add(itsPeakListSampleNameTextField.getText().trim());
					itsSelectedPeakListVector.add(itsPeakListNameNumberMap.get(aCheckBox.getText()));
					  
					aCheckBox.setEnabled(false);
					((DefaultTableModel)itsSelectedPeakListTable.getModel()).addRow(itsSelectedPeakListVector);
					aSelectedPeakListCounter ++;
				}
			}else{
				aSelectedPeakListCounter ++;
			}
		}
		if(aSelectedPeakListCounter == itsPeakListNameNumberMap.size()){
			JCheckBox aSelectAllCheckBox = (JCheckBox) itsPeakListCheckBoxList.getModel().getElementAt(0);
			aSelectAllCheckBox.setEnabled(false);
			aSelectAllCheckBox.setSelected(true);
		}else{
			JCheckBox aSelectAllCheckBox = (JCheckBox) itsPeakListCheckBoxList.getModel().getElementAt(0);
			if(aSelectAllCheckBox.isSelected()){
				aSelectAllCheckBox.setSelected(false);
			}
		}
		
		itsPeakListCheckBoxList.revalidate();
		itsPeakListCheckBoxList.repaint();
		itsPeakListAddButton.setEnabled(false);
	}
		
	
	

	// Removes one row per selected row, always taking the lowest selected row. Removing a row
	// moves the remaining selection up: with rows 1 and 3 selected, row 1 goes first, then the row
	// now at 2. Each removed name's box is enabled and cleared again.
	private void removeProfiles() {
		if (itsSelectedProfileTable.getSelectedRow() != -1) {
			int[] aSelectedRowsIndex = itsSelectedProfileTable.getSelectedRows();
			String aProfileRemovedValue = "";
			for (int i = 0; i < aSelectedRowsIndex.length; i++) {
				aProfileRemovedValue = itsSelectedProfileTable.getValueAt(itsSelectedProfileTable.getSelectedRow(), 0).toString();
				for(int j=1;j<=itsProfileNameNumberMap.size();j++){
				JCheckBox aCheckBox = (JCheckBox) itsProfileCheckBoxList.getModel().getElementAt(j);
				if (aProfileRemovedValue.equals(aCheckBox.getText())) {
					aCheckBox.setEnabled(true);
					aCheckBox.setSelected(false);
					}
				}
				((DefaultTableModel) itsSelectedProfileTable.getModel()).removeRow(itsSelectedProfileTable.getSelectedRow());
			}
			// Select-all is cleared and enabled, since at least one profile can now be added. If
			// it was ticked, its listener also unticks the other enabled boxes and disables Add.
			JCheckBox aSelectAllCheckBox = (JCheckBox) itsProfileCheckBoxList.getModel().getElementAt(0);
				aSelectAllCheckBox.setSelected(false);
				aSelectAllCheckBox.setEnabled(true);
			itsProfileCheckBoxList.revalidate();
			itsProfileCheckBoxList.repaint();
		}
	}

	// Same steps as removeProfiles, applied to the peak list table and its checkbox list.
	private void removePeakLists() {
		if (itsSelectedPeakListTable.getSelectedRow() != -1) {
			int[] aSelectedRowsIndex = itsSelectedPeakListTable.getSelectedRows();
			String aPeakListRemovedValue = "";
			for (int i = 0; i < aSelectedRowsIndex.length; i++) {
				aPeakListRemovedValue = itsSelectedPeakListTable.getValueAt(itsSelectedPeakListTable.getSelectedRow(), 0).toString();
				for(int j=1;j<=itsPeakListNameNumberMap.size();j++){
				JCheckBox aCheckBox = (JCheckBox) itsPeakListCheckBoxList.getModel().getElementAt(j);
				if (aPeakListRemovedValue.equals(aCheckBox.getText())) {
					aCheckBox.setEnabled(true);
					aCheckBox.setSelected(false);
					}
				}
				((DefaultTableModel) itsSelectedPeakListTable.getModel()).removeRow(itsSelectedPeakListTable.getSelectedRow());
			}
			JCheckBox aSelectAllCheckBox = (JCheckBox) itsPeakListCheckBoxList.getModel().getElementAt(0);
				aSelectAllCheckBox.setSelected(false);
				aSelectAllCheckBox.setEnabled(true);
			itsPeakListCheckBoxList.revalidate();
			itsPeakListCheckBoxList.repaint();
		}
	}
	
	// Stacks the six section panels and the template row vertically, then shows only the set for
	// the starting mode. The radio button listener later toggles the same fields. The template row
	// is always shown.
	private JPanel getLCMSDataAnalysisPanel(){
				
		JPanel aLCMSDataAnalysisPanel  = new JPanel();
		aLCMSDataAnalysisPanel.setLayout(new BoxLayout(aLCMSDataAnalysisPanel, BoxLayout.Y_AXIS));
		
		
		itsAllPeakListPanel = getAllPeakListPanel();
		itsSelectProfilePanel = getSelectProfilePanel();
		itsMassDetectionPanel = getMassDetectionPanel(); 
		itsPeakListParameterPanel = getChromatogramBuilderPanel();
		itsDeIsotopeIdentifyAdductPanel = getChromatogramDeconvolutionTechniquePanel();
		itsRetentiontimeTimeAlignmentPanel = getRetensionTimeAligmentTechniquePanel();
		
		aLCMSDataAnalysisPanel.add(itsAllPeakListPanel);
		aLCMSDataAnalysisPanel.add(itsSelectProfilePanel);
		aLCMSDataAnalysisPanel.add(this.getTemplateNameMZTolerancePanel());
		aLCMSDataAnalysisPanel.add(itsMassDetectionPanel);
		aLCMSDataAnalysisPanel.add(itsPeakListParameterPanel);
		aLCMSDataAnalysisPanel.add(itsDeIsotopeIdentifyAdductPanel);
		aLCMSDataAnalysisPanel.add(itsRetentiontimeTimeAlignmentPanel);
		
		if(itsIsPeakDetectionAndPicking==true)
		{
			itsAllPeakListPanel.setVisible(false);
			itsSelectProfilePanel.setVisible(true);
			itsMassDetectionPanel.setVisible(true);
			itsPeakListParameterPanel.setVisible(true);		
			itsDeIsotopeIdentifyAdductPanel.setVisible(true);
			itsRetentiontimeTimeAlignmentPanel.setVisible(false);
		}else{
			itsAllPeakListPanel.setVisible(true);
			itsSelectProfilePanel.setVisible(false);
			itsMassDetectionPanel.setVisible(false);
			itsPeakListParameterPanel.setVisible(false);
			itsDeIsotopeIdentifyAdductPanel.setVisible(false);

			itsRetentiontimeTimeAlignmentPanel.setVisible(true);
		}
		
		
		return aLCMSDataAnalysisPanel;
		
	}
	
	// Places the two data-type radio buttons side by side under a titled border.
	private JPanel getMassSpectometicDataProfilePanel(){
		JPanel aMassSpectometicDataProfilePanel = new JPanel(new GridLayout(1,2));
		
		aMassSpectometicDataProfilePanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("DATA_TYPE_TITLED_BORDER")));
		
		aMassSpectometicDataProfilePanel.add(itsPeakListRadioButton);
		aMassSpectometicDataProfilePanel.add(itsLCMSDataRadioButton);
		
		return aMassSpectometicDataProfilePanel;
	}
	
	
	// Row from left to right: label, checkbox list, Add and Remove stacked between glue, then the
	// selected table. The empty one-cell grid panel above the list only takes up space.
	private JPanel getAllPeakListPanel() {
		
		
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));	
		aTempPanel.add(itsPeakListLabel);
				
		JPanel aPeakListSampleScanLabelPanel = new JPanel(new GridLayout(1,1));
				
		JPanel aProfileSelectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aProfileSelectionPanel.add(itsPeakListCheckBoxScrollPane);	
		
		
		JPanel aPeakSamplePanel = new JPanel();
		aPeakSamplePanel.setLayout(new BoxLayout(aPeakSamplePanel, BoxLayout.Y_AXIS));
		aPeakSamplePanel.add(aPeakListSampleScanLabelPanel);
		
		aPeakSamplePanel.add(aProfileSelectionPanel);
				
		JPanel aPeakListAddRemoveBtnPanel = new JPanel();
		aPeakListAddRemoveBtnPanel.setLayout(new BoxLayout(aPeakListAddRemoveBtnPanel, BoxLayout.Y_AXIS));
		aPeakListAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		aPeakListAddRemoveBtnPanel.add(itsPeakListAddButton);
		aPeakListAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		aPeakListAddRemoveBtnPanel.add(itsPeakListRemoveButton);
		aPeakListAddRemoveBtnPanel.add(Box.createVerticalStrut(15));

		
		JPanel aSelectedPeakListPanel = new JPanel();
		aSelectedPeakListPanel.setLayout(new BoxLayout(aSelectedPeakListPanel, BoxLayout.X_AXIS));
		aSelectedPeakListPanel.add(itsPeakListTableScrollPane);
		itsSelectedPeakListTable.setVisible(true);
		
		JPanel aMSDataPanel = new JPanel();
		aMSDataPanel.setLayout(new BoxLayout(aMSDataPanel, BoxLayout.X_AXIS));
		aMSDataPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PEAK_LISTS")));
		
		aMSDataPanel.add(aTempPanel);
		aMSDataPanel.add(aPeakSamplePanel);
		aMSDataPanel.add(Box.createHorizontalGlue());
		aMSDataPanel.add(aPeakListAddRemoveBtnPanel);
		aMSDataPanel.add(Box.createHorizontalGlue());
		aMSDataPanel.add(aSelectedPeakListPanel);
		
		
		return aMSDataPanel;
	}
	
	
	
	// Same arrangement as the peak list panel, built from the profile list, buttons and table.
	private JPanel getSelectProfilePanel() {
		
		
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));	
		aTempPanel.add(itsSelectProfileLabel);
				
		JPanel aProfileSampleScanLabelPanel = new JPanel(new GridLayout(1,1));
				
		JPanel aProfileSelectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aProfileSelectionPanel.add(itsProfileCheckBoxScrollPane);	
		
		
		JPanel aProfileSamplePanel = new JPanel();
		aProfileSamplePanel.setLayout(new BoxLayout(aProfileSamplePanel, BoxLayout.Y_AXIS));
		aProfileSamplePanel.add(aProfileSampleScanLabelPanel);
		
		aProfileSamplePanel.add(aProfileSelectionPanel);
				
		JPanel aAddRemoveBtnPanel = new JPanel();
		aAddRemoveBtnPanel.setLayout(new BoxLayout(aAddRemoveBtnPanel, BoxLayout.Y_AXIS));
		aAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		aAddRemoveBtnPanel.add(itsAddButton);
		aAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		aAddRemoveBtnPanel.add(itsRemoveButton);
		aAddRemoveBtnPanel.add(Box.createVerticalStrut(15));

		
		JPanel aSelectedFilepanel = new JPanel();
		aSelectedFilepanel.setLayout(new BoxLayout(aSelectedFilepanel, BoxLayout.X_AXIS));
		aSelectedFilepanel.add(itsTableScrollPane);
		itsSelectedProfileTable.setVisible(true);
		
		JPanel aMSDataPanel = new JPanel();
		aMSDataPanel.setLayout(new BoxLayout(aMSDataPanel, BoxLayout.X_AXIS));
		aMSDataPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PROFILES")));
		
		aMSDataPanel.add(aTempPanel);
		aMSDataPanel.add(aProfileSamplePanel);
		aMSDataPanel.add(Box.createHorizontalGlue());
		aMSDataPanel.add(aAddRemoveBtnPanel);
		aMSDataPanel.add(Box.createHorizontalGlue());
		aMSDataPanel.add(aSelectedFilepanel);
		
		
		return aMSDataPanel;
	}
	
	// Places the template checkbox and combo beside the m/z tolerance field in a two-cell grid
	// titled Template. Only the strut widths differ between the modes, and the grid itself is
	// returned.
	private JPanel getTemplateNameMZTolerancePanel(){
		
		JPanel aTemplateMZPanel = new JPanel();
		JPanel aTemplateNameMZTolerancePanel = new JPanel(new GridLayout(1,2));
		aTemplateNameMZTolerancePanel.setBorder(BorderFactory.createTitledBorder("Template"));
		JPanel aTemplateNameComboPanel = null;
		JPanel aMZTolerancePanel = null;
		
		if(itsIsPeakDetectionAndPicking){
			aTemplateNameComboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aTemplateNameComboPanel.add(itsTemplateNameChkBx);
			aTemplateNameComboPanel.add(Box.createHorizontalStrut(43));
			aTemplateNameComboPanel.add(itsTemplateNameComboBx);
			
			aMZTolerancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aMZTolerancePanel.add(Box.createHorizontalStrut(3));
			aMZTolerancePanel.add(itsMzToleranceLabel);
			aMZTolerancePanel.add(Box.createHorizontalStrut(47));	
			aMZTolerancePanel.add(itsMzAbsoluteToleranceFieldValue);
			
			
		}else{
			aTemplateNameComboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aTemplateNameComboPanel.add(itsTemplateNameChkBx);
			aTemplateNameComboPanel.add(itsTemplateNameComboBx);
			
			aMZTolerancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aMZTolerancePanel.add(Box.createHorizontalStrut(55));
			aMZTolerancePanel.add(itsMzToleranceLabel);
			aMZTolerancePanel.add(Box.createHorizontalStrut(20));	
			aMZTolerancePanel.add(itsMzAbsoluteToleranceFieldValue);
		}
		
		aTemplateNameMZTolerancePanel.add(aTemplateNameComboPanel);
		aTemplateNameMZTolerancePanel.add(aMZTolerancePanel);
		
		aTemplateMZPanel.add(aTemplateNameMZTolerancePanel,"Center");
		
		return aTemplateNameMZTolerancePanel;
	}
	
	
	
	
	// Threshold and mass list share the first row. The second row groups the peak model and
	// resolution under a border whose title is the shoulder checkbox itself. The FlowLayout set on
	// the next line replaces the panel's GridLayout.
	private JPanel getMassDetectionPanel(){
		
		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("MASS_DETECTION_PARAMETERS"));
		aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
		
		
		JPanel aThresholdIntensityMassListPanel = new JPanel(new GridLayout(1,2));
		
		JPanel aThresholdIntensityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));		
		aThresholdIntensityPanel.add(Box.createHorizontalStrut(2));
		aThresholdIntensityPanel.add(itsThresholdIntensityLabel);
		aThresholdIntensityPanel.add(Box.createHorizontalStrut(35));
		aThresholdIntensityPanel.add(itsThresholdIntensityTextField);
		
		JPanel aContinousMassListPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aContinousMassListPanel.add(Box.createHorizontalStrut(3));	
		aContinousMassListPanel.add(itsMassListLabel);
		aContinousMassListPanel.add(Box.createHorizontalStrut(1));
		aContinousMassListPanel.add(itsMassListComboBx);		
		
		aThresholdIntensityMassListPanel.add(aThresholdIntensityPanel);
		aThresholdIntensityMassListPanel.add(aContinousMassListPanel);
		
		JPanel aFTMSShoulderPeakPanel = new JPanel(new GridLayout(1,2));
		
		aFTMSShoulderPeakPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		ComponentTitledBorder aCompTitleBrdr2 = new ComponentTitledBorder(itsFTMSShoulderPeakChkBx, aFTMSShoulderPeakPanel, BorderFactory.createTitledBorder(""));		
		aFTMSShoulderPeakPanel.setBorder(aCompTitleBrdr2);
	
		JPanel aFTMSPeakModelFunctionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aFTMSPeakModelFunctionPanel.add(itsFTMSPeakModelFunctionLabel);
		aFTMSPeakModelFunctionPanel.add(Box.createHorizontalStrut(38));
		aFTMSPeakModelFunctionPanel.add(itsFTMSPeakModelFunctionComboBx);
		
		JPanel aMassResolutionFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aMassResolutionFieldPanel.add(Box.createHorizontalStrut(3));
		aMassResolutionFieldPanel.add(Box.createRigidArea(new Dimension(50,30)));
		aMassResolutionFieldPanel.add(itsMassResolutionLabel);
		aMassResolutionFieldPanel.add(Box.createHorizontalStrut(38));	
		aMassResolutionFieldPanel.add(itsMassResolutionFieldValue);
		
		aFTMSPeakModelFunctionPanel.setBorder(BorderFactory.createEmptyBorder());
		aMassResolutionFieldPanel.setBorder(BorderFactory.createEmptyBorder());
		
		aFTMSShoulderPeakPanel.add(aFTMSPeakModelFunctionPanel);
		aFTMSShoulderPeakPanel.add(aMassResolutionFieldPanel);
		
		
		JPanel aMassDetectionPanel = new JPanel();
		aMassDetectionPanel.setLayout(new BoxLayout(aMassDetectionPanel, BoxLayout.Y_AXIS));
		aMassDetectionPanel.setBorder(aSearchTitleBorder);
		
		aMassDetectionPanel.add(aThresholdIntensityMassListPanel);
		
		aMassDetectionPanel.add(aFTMSShoulderPeakPanel);
		
		
		return aMassDetectionPanel;
		
	}
	
	
	
	// Three rows: minimum span with maximum duration, then the smoothing and detector choices,
	// then the minimum peak height.
	private JPanel getChromatogramBuilderPanel(){
		
		
		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("PEAK_DETECTION_PARAMETERS"));
		aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
		
		
		JPanel aFirstPanel = 	new JPanel(new FlowLayout(FlowLayout.LEFT));	
		aFirstPanel.add(Box.createHorizontalStrut(2));
		aFirstPanel.add(itsMinTimeSpanLabel);
		aFirstPanel.add(Box.createHorizontalStrut(11));
		aFirstPanel.add(itsMinTimeSpanFieldValue);
		aFirstPanel.add(Box.createHorizontalStrut(122));
		aFirstPanel.add(itsMaxPeakDurationLabel);
		aFirstPanel.add(Box.createHorizontalStrut(1));
		aFirstPanel.add(itsMaxPeakDurationValue);
		
		
		JPanel aSecondPanel = 	new JPanel(new FlowLayout(FlowLayout.LEFT));	
		aSecondPanel.add(itsSmoothChromatogramChkBx);
		aSecondPanel.add(Box.createHorizontalStrut(6));	
		aSecondPanel.add(itsSmoothChromatogramFieldWidthComboBx);
		
		aSecondPanel.add(new JLabel("        "));	
		
		aSecondPanel.add(itsPeakDetectorChkBx);
		/**
		 * adding peak detector type combo box
		 */
		aSecondPanel.add(itsPeakDetectorComboBox);
		
		JPanel aThirdPanel = 	new JPanel(new FlowLayout(FlowLayout.LEFT));	
		aThirdPanel.add(Box.createHorizontalStrut(2));
		aThirdPanel.add(itsMinPeakHeightLabel);
		aThirdPanel.add(Box.createHorizontalStrut(6));
		aThirdPanel.add(itsMinPeakHeightValue);
		
	
		
		JPanel aMinimumTimeSmoothChromatogramPanel = new JPanel();
		aMinimumTimeSmoothChromatogramPanel.setLayout(new BoxLayout(aMinimumTimeSmoothChromatogramPanel, BoxLayout.Y_AXIS));
		aMinimumTimeSmoothChromatogramPanel.add(aFirstPanel);
		aMinimumTimeSmoothChromatogramPanel.add(aSecondPanel);
		aMinimumTimeSmoothChromatogramPanel.add(aThirdPanel);
		aMinimumTimeSmoothChromatogramPanel.setBorder(aSearchTitleBorder);
		
		return aMinimumTimeSmoothChromatogramPanel;
		
	}
	
	
	// A two-by-two grid filled row by row: charge and isotope retention tolerance first, then the
	// deisotope and adduct controls.
	private JPanel getChromatogramDeconvolutionTechniquePanel(){
			
		
		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder("Chromatogram Deconvolution Technique");
		aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
					
		JPanel aDeconvolutionIsotopePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aDeconvolutionIsotopePanel.add(itsDeisotopePeakCheckBox);
		
		JPanel aAdductPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aAdductPanel.add(Box.createHorizontalStrut(1));
		aAdductPanel.add(itsIdentifyAdductBox);
		aAdductPanel.add(Box.createHorizontalStrut(100));
		aAdductPanel.add(itsSelectAdduct);
		
		JPanel aChargePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));	
		aChargePanel.add(Box.createHorizontalStrut(1));
		aChargePanel.add(itsIsotopeChargeLabel);
		aChargePanel.add(Box.createHorizontalStrut(55));
		aChargePanel.add(itsIsotopeChargeValue);
		
		JPanel aRTPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));	
		aRTPanel.add(Box.createHorizontalStrut(2));
		aRTPanel.add(itsIsotopeRetensionTimeLabel);
		aRTPanel.add(itsRelativeRadioButton);
		aRTPanel.add(itsValueRadioButton);
		aRTPanel.add(itsRTToleranceTextField);
		aRTPanel.add(itsPercentageSignLabel);
				
		JPanel aChromatogramDeconvolutionPanel = new JPanel(new GridLayout(2,2));
		
		aChromatogramDeconvolutionPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("FEATURE_DETECTION_PARAMETERS")));
		aChromatogramDeconvolutionPanel.add(aChargePanel);
		aChromatogramDeconvolutionPanel.add(aRTPanel);
		
		aChromatogramDeconvolutionPanel.add(aDeconvolutionIsotopePanel);
		aChromatogramDeconvolutionPanel.add(aAdductPanel);
		
		return aChromatogramDeconvolutionPanel;
	}
	
	
	// Rows in order: the two correction times with their minute units, the aligned tolerance with
	// its radio buttons and percent sign, gap filling, then the note label.
	private JPanel getRetensionTimeAligmentTechniquePanel(){
		
		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("RETENSION_TECHNIQUE"));
		aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
		
		JPanel aRetensionTimeAligmentTechniquePanel = new JPanel();
		aRetensionTimeAligmentTechniquePanel.setLayout(new BoxLayout(aRetensionTimeAligmentTechniquePanel, BoxLayout.Y_AXIS));
		aRetensionTimeAligmentTechniquePanel.setBorder(aSearchTitleBorder);
		
		JPanel aRetentionTimeBeforeCorrectionPanel = new JPanel(new GridLayout(1,2));
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		aPanel.add(itsRetentionTimeBeforeCorrectionLabel);
		aRetentionTimeBeforeCorrectionPanel.add(aPanel);
		
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(Box.createHorizontalStrut(54));
		aPanel.add(itsRetentionTimeBeforeCorrectionFieldValue);
		aPanel.add(new JLabel(MenuBundle.getValue("UNIT_MINUTES")));
		aRetentionTimeBeforeCorrectionPanel.add(aPanel);

		JPanel aRetentionTimeBefore_DeisotopePanel = new JPanel(new GridLayout(1,1));
		aRetentionTimeBefore_DeisotopePanel.add(aRetentionTimeBeforeCorrectionPanel);
	
		JPanel aRetentionTimeAfterCorrectionPanel = new JPanel(new GridLayout(1,2));
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsRetentionTimeAfterCorrectionLabel);
		aRetentionTimeAfterCorrectionPanel.add(aPanel);
		
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(Box.createHorizontalStrut(54));
		aPanel.add(itsRetentionTimeAfterCorrectionFieldValue);
		aPanel.add(new JLabel(MenuBundle.getValue("UNIT_MINUTES")));
		aRetentionTimeAfterCorrectionPanel.add(aPanel);
		
		JPanel aRetentionTimeAfter_AdductPanel = new JPanel(new GridLayout(1,1));
		aRetentionTimeAfter_AdductPanel.add(aRetentionTimeAfterCorrectionPanel);
		
		JPanel aAlignedRTTolerancePanel = new JPanel(new GridLayout(1,2));
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsAlignedRTToleranceLabel);
		
		aPanel.add(itsAlignedRelativeRadioButton);
		aPanel.add(itsAlignedValueRadioButton);
		
		aAlignedRTTolerancePanel.add(aPanel);
		
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(Box.createHorizontalStrut(54));
		aPanel.add(itsAlignedRTToleranceTextField);
		aPanel.add(itsAlignedPercentageSignLabel);
		aAlignedRTTolerancePanel.add(aPanel);
		
		JPanel aCompleteRTTolerancePanel = new JPanel(new GridLayout(1,1));
		aCompleteRTTolerancePanel.add(aAlignedRTTolerancePanel);

		
		
		JPanel aDeconvolutionMinimumHeight_Gap_Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aDeconvolutionMinimumHeight_Gap_Panel.add(itsGapFillingCheckBox);
	
		JPanel aRetentionTimeNotePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aRetentionTimeNotePanel.add(itsRetensionTimeAligmentNoteLabel);
	
		aRetensionTimeAligmentTechniquePanel.add(aRetentionTimeBefore_DeisotopePanel);
		aRetensionTimeAligmentTechniquePanel.add(aRetentionTimeAfter_AdductPanel);
		aRetensionTimeAligmentTechniquePanel.add(aCompleteRTTolerancePanel);
		aRetensionTimeAligmentTechniquePanel.add(aDeconvolutionMinimumHeight_Gap_Panel);
		aRetensionTimeAligmentTechniquePanel.add(aRetentionTimeNotePanel);	
	
		return aRetensionTimeAligmentTechniquePanel;
		
			
		
	}
	
	
	
	// Paints every cell with a light cyan background and black text, and selected cells grey with
	// white text, in place of the look-and-feel colours.
	private class CustomTableCellRenderer extends DefaultTableCellRenderer{ 
		
		public Component getTableCellRendererComponent(JTable table, 
		Object value, boolean isSelected, boolean hasFocus, 
		int row, int column) { 
			Component cell = super.getTableCellRendererComponent( 
				table, value, isSelected, hasFocus, row, column); 
			cell.setBackground(new Color(234,255,255)); 
			cell.setForeground(Color.black);
			if (isSelected){ 
				cell.setForeground(Color.white);
				cell.setBackground(new Color(178,180,191)); 
			} 
			return cell; 
		} 
	} 
	
	
	//Inner classes related to the ProfileCheckBoxList
	
	private class ProfileNameCheckBoxListener implements ItemListener{

		/**
		 * When select-all is ticked, every box is selected, including boxes already moved to the
		 * table, and Add stays enabled. When select-all is cleared, only enabled boxes are
		 * unticked and Add is disabled. A name box changes the counter and enables Add while any
		 * enabled box is ticked.
		 */
		public void  itemStateChanged(ItemEvent theItemEvent)
		{	
			JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
			boolean aIsAnyCheckBoxEnableAndSelected = true;
			
			
			
			if(aCheckBox.getText().equals(MenuBundle.getValue("SELECT_ALL_LBL")))
			{
				if(aCheckBox.isSelected())
				{
					// Each setSelected here fires this same listener for that box, so the counter
					// and the Add state are also updated box by box.
					for(int i=0;i<itsProfileCheckBoxList.getModel().getSize();i++)
					{
						JCheckBox aTempCheckBox = (JCheckBox) itsProfileCheckBoxList.getModel().getElementAt(i);
						
						if(!aTempCheckBox.isSelected()){
							aTempCheckBox.setSelected(true);
						}
					}
				}
				else
				{
					for(int i=1;i<itsProfileCheckBoxList.getModel().getSize();i++)
					{
						JCheckBox aTempCheckBox = (JCheckBox) itsProfileCheckBoxList.getModel().getElementAt(i);
						
						if(aTempCheckBox.isEnabled()){
							if(aTempCheckBox.isSelected()) aTempCheckBox.setSelected(false);
						}	
					}
					
					aIsAnyCheckBoxEnableAndSelected = false;
				}
				
			}
			else
			{
				
				
				if(aCheckBox.isSelected() == true){
					itsSelectedProfileCounter = itsSelectedProfileCounter+1;
				}
				else
					itsSelectedProfileCounter = itsSelectedProfileCounter-1;
				
				aIsAnyCheckBoxEnableAndSelected = isAnyCheckBoxEnableAndSelected();
				
			}
			
			if(aIsAnyCheckBoxEnableAndSelected){
				itsAddButton.setEnabled(true);
				
				// Focus moves to Add so the keyboard can activate it next.
				itsAddButton.grabFocus();
			}else{
				itsAddButton.setEnabled(false);
			}
			
		}
		
		/**
		 * Skips index 0 and disabled boxes; disabled boxes stand for names already in the table.
		 */
		private boolean isAnyCheckBoxEnableAndSelected(){
			for(int i=1;i<itsProfileCheckBoxList.getModel().getSize();i++)
			{
				JCheckBox aTempCheckBox = (JCheckBox) itsProfileCheckBoxList.getModel().getElementAt(i);
				
				if(aTempCheckBox.isEnabled()){
					if(aTempCheckBox.isSelected())
						return true;
				}	
			}
			return false;
		}
		
	}
	
		
	/**
	 * ProfileCheckBoxListRenderer
	 *
	 */
	
	private class ProfileCheckBoxListRenderer extends JList  implements ListCellRenderer{
		/**
		 * Extends JList only to borrow its selection background and font. The list's own checkbox
		 * is returned as the cell, so the background shows the tick state and the border shows the
		 * list selection.
		 */
		protected Border noFocusBorder = new EmptyBorder (1,1,1,1);

		public Component   getListCellRendererComponent(
			JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
		{
			JCheckBox checkbox = (JCheckBox)value;
			checkbox.setBackground(checkbox.isSelected() ? getSelectionBackground() : getBackground());
			checkbox.setEnabled(checkbox.isEnabled());
			checkbox.setFont(getFont());
			checkbox.setFocusPainted(false);
			checkbox.setBorder(isSelected ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
			return checkbox;
		}
	}
	
	
	// Inner classes related to the PeakListCheckBoxList
	
		private class PeakListNameCheckBoxListener implements ItemListener{

			/**
			 * Same rules as the profile listener, applied to the peak list checkboxes, their
			 * counter and the peak list Add button.
			 */
			public void  itemStateChanged(ItemEvent theItemEvent)
			{	
				JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
				boolean aIsAnyCheckBoxEnableAndSelected = true;
				
				
				
				if(aCheckBox.getText().equals(MenuBundle.getValue("SELECT_ALL_LBL")))
				{
					if(aCheckBox.isSelected())
					{
						for(int i=0;i<itsPeakListCheckBoxList.getModel().getSize();i++)
						{
							JCheckBox aTempCheckBox = (JCheckBox) itsPeakListCheckBoxList.getModel().getElementAt(i);
							
							if(!aTempCheckBox.isSelected()){
								aTempCheckBox.setSelected(true);
							}
						}
					}
					else
					{
						for(int i=1;i<itsPeakListCheckBoxList.getModel().getSize();i++)
						{
							JCheckBox aTempCheckBox = (JCheckBox) itsPeakListCheckBoxList.getModel().getElementAt(i);
							
							if(aTempCheckBox.isEnabled()){
								if(aTempCheckBox.isSelected()) aTempCheckBox.setSelected(false);
							}	
						}
						
						aIsAnyCheckBoxEnableAndSelected = false;
					}
					
				}
				else
				{
					
					
					if(aCheckBox.isSelected() == true){
						itsSelectedPeakListCounter = itsSelectedPeakListCounter+1;
					}
					else
						itsSelectedPeakListCounter = itsSelectedPeakListCounter-1;
					
					aIsAnyCheckBoxEnableAndSelected = isAnyCheckBoxEnableAndSelected();
					
				}
				
				if(aIsAnyCheckBoxEnableAndSelected){
					itsPeakListAddButton.setEnabled(true);
					
					itsPeakListAddButton.grabFocus();
				}else{
					itsPeakListAddButton.setEnabled(false);
				}
				
			}
			
			private boolean isAnyCheckBoxEnableAndSelected(){
				for(int i=1;i<itsPeakListCheckBoxList.getModel().getSize();i++)
				{
					JCheckBox aTempCheckBox = (JCheckBox) itsPeakListCheckBoxList.getModel().getElementAt(i);
					
					if(aTempCheckBox.isEnabled()){
						if(aTempCheckBox.isSelected())
							return true;
					}	
				}
				return false;
			}
			
		}
		
		
		/**
		 * PeakListCheckBoxListRenderer
		 *
		 */
		
		private class PeakListCheckBoxListRenderer extends JList  implements ListCellRenderer{
			/**
			 * Same as the profile list renderer, for the peak list checkboxes.
			 */
			protected Border noFocusBorder = new EmptyBorder (1,1,1,1);

			public Component   getListCellRendererComponent(
				JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus)
			{
				JCheckBox checkbox = (JCheckBox)value;
				checkbox.setBackground(checkbox.isSelected() ? getSelectionBackground() : getBackground());
				checkbox.setEnabled(checkbox.isEnabled());
				checkbox.setFont(getFont());
				checkbox.setFocusPainted(false);
				checkbox.setBorder(isSelected ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
				return checkbox;
			}
		}
	
	
	// Tells the buttons apart by comparing their text with the bundle labels. Peak lists show the
	// peak list and alignment panels; LC-MS data shows the profile, mass detection, peak detection
	// and deconvolution panels, the same split the dialog starts with.
	private class LCMSDataAnalysisRadioButtonActionListener implements ActionListener {
		
		public LCMSDataAnalysisRadioButtonActionListener() {
		}
		public void actionPerformed(ActionEvent theActionEvent) {
		
			JRadioButton aRadioButton = (JRadioButton) theActionEvent.getSource();
			try {	
				/**
				 * If Profile or Peak list data radio button  is selected .
				 */
				if(MenuBundle.getValue("PEAK_LIST").equals(aRadioButton.getText()) ) {
					
					itsAllPeakListPanel.setVisible(true);
					itsSelectProfilePanel.setVisible(false);
					itsMassDetectionPanel.setVisible(false);
					itsPeakListParameterPanel.setVisible(false);
					itsDeIsotopeIdentifyAdductPanel.setVisible(false);
					itsRetentiontimeTimeAlignmentPanel.setVisible(true);	
					// Mass detection controls are disabled and the alignment box enabled; the
					// LC-MS data branch below does the reverse.
					enableDisableMassDetectionComponenets(false);
					
				
				}else if(MenuBundle.getValue("LCMS_DATA").equals(aRadioButton.getText())) {
					
					itsAllPeakListPanel.setVisible(false);
					itsSelectProfilePanel.setVisible(true);
					itsMassDetectionPanel.setVisible(true);
					itsPeakListParameterPanel.setVisible(true);
					itsDeIsotopeIdentifyAdductPanel.setVisible(true);
					itsRetentiontimeTimeAlignmentPanel.setVisible(false);	
					enableDisableMassDetectionComponenets(true);
				}
				
			}catch(Exception theException) {
				theException.printStackTrace();
			}
		}
	}
	
	// The alignment box always takes the opposite state, so it can be used only when mass
	// detection cannot. The shoulder filter's dependent fields are left alone and keep the state
	// set by the shoulder listener.
	private void enableDisableMassDetectionComponenets(boolean isEnable){
		itsThresholdIntensityTextField.setEnabled(isEnable);
		itsMassListComboBx.setEnabled(isEnable);
		itsFTMSShoulderPeakChkBx.setEnabled(isEnable);
		itsRetensionTimeAligmentCheckBox.setEnabled(!isEnable);
		
		
	}
	
	// In alignment mode, copies the current parameter object into the m/z tolerance, both
	// correction times, gap filling and the aligned tolerance with its Relative or Value choice;
	// in peak detection mode it changes nothing. setSelected does not fire the radio buttons'
	// action listeners, so the percent sign is set here and the tolerance text comes from the
	// object.
	public void setParameter(){
		try{
			if(!itsIsPeakDetectionAndPicking){
				
				itsMzAbsoluteToleranceFieldValue.setValue(itsLCMSDataAnalysisParameter.getMzTolerance());
				itsRetentionTimeBeforeCorrectionFieldValue.setValue(itsLCMSDataAnalysisParameter.getRetentionTimeBeforeCorrection());
				itsRetentionTimeAfterCorrectionFieldValue.setValue(itsLCMSDataAnalysisParameter.getRetentionTimeAfterCorrection());
				itsGapFillingCheckBox.setSelected(itsLCMSDataAnalysisParameter.isRANSACWithGapFilling());
				
				itsAlignedRelativeRadioButton.setSelected(!itsLCMSDataAnalysisParameter.isAdductRetentionAbsoluteValue());
				itsAlignedValueRadioButton.setSelected(itsLCMSDataAnalysisParameter.isAdductRetentionAbsoluteValue());
				
				if(itsAlignedRelativeRadioButton.isSelected()){
					itsAlignedPercentageSignLabel.setEnabled(true);
				}else{
					itsAlignedPercentageSignLabel.setEnabled(false);
				}
				
				itsAlignedRTToleranceTextField.setValue(itsLCMSDataAnalysisParameter.getAdductRetentionTol());
			}
		}catch(Exception theException){
			theException.printStackTrace();
			
		}
		
	}
	
	
	// Reads one object with Java serialisation. Any exception, such as a missing file or an
	// incompatible class, gives null, and the template listener then keeps the current parameters.
	private Object readObjectFromFile(String theFilePath){
	    try
	    {
	        ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(theFilePath));
	        Object aReadObject = aIn.readObject();
	        aIn.close();

	        return aReadObject;
	    }
	    catch (Exception theEx)
	    {
	        return null;
	    }
	}
	
	
	// Shows a single profile as fixed: select-all and the one name box are ticked before their
	// listener is attached, so no item events fire, and both are disabled. The table row holds
	// only a name; DefaultTableModel pads the other columns with null, and setValues does not read
	// this table when the flag is set.
	private void createProfileNamesVector(String theParentName) {

		itsProfileNamesCheckBoxVector = new Vector();

		itsProfileNameCheckBoxListener = new ProfileNameCheckBoxListener();

		JCheckBox aProfileNameCheckBox = new JCheckBox(MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.setSelected(true);
		aProfileNameCheckBox.setEnabled(false);
		aProfileNameCheckBox.setName(MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);

		itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);

		aProfileNameCheckBox = new JCheckBox(theParentName);
		aProfileNameCheckBox.setSelected(true);
		aProfileNameCheckBox.setEnabled(false);
		aProfileNameCheckBox.setName(theParentName);
		itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);
		aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);
		
		itsSelectedProfileVector = new Vector();
		itsSelectedProfileVector.add(itsSelectedFileName);
		((DefaultTableModel)itsSelectedProfileTable.getModel()).addRow(itsSelectedProfileVector);
		
		

	}
	

	// Restores the constructor defaults of the m/z, mass detection, peak detection, charge and
	// isotope retention fields, and resets the three combos to index 0. Checkboxes, radio buttons
	// and the alignment fields keep their state. If a field refuses a value as out of range, the
	// resets after it are skipped, since all share one catch.
	private void setLCMSDefaultParam(){
		try {
			itsMzAbsoluteToleranceFieldValue.setValue(0.001);
			itsThresholdIntensityTextField.setValue(5.0);
			itsMassResolutionFieldValue.setValue(1000.0);
			itsMinTimeSpanFieldValue.setValue(0.3);
			itsMaxPeakDurationValue.setValue(2.0);
			itsIsotopeChargeValue.setValue(3);
			itsRTToleranceTextField.setValue(0.1f);
			itsMassListComboBx.setSelectedIndex(0);
			itsMassListComboBx.setSelectedIndex(0);
			itsSmoothChromatogramFieldWidthComboBx.setSelectedIndex(0);
			itsPeakDetectorComboBox.setSelectedIndex(0);
			itsMinPeakHeightValue.setValue(10000.0);
			
		} catch (TKOutOfRangeException theTKOutOfRangeException) {
			theTKOutOfRangeException.printStackTrace();
		}
	}
}
