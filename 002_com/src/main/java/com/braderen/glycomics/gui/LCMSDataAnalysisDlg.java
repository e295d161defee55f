/*
 * Builds and runs a Swing dialog that gathers the settings for one of two LC-MS analyses: peak
 * detection and picking on LC-MS profiles, or alignment of existing peak lists. The constructor
 * stores the caller's profile map, peak list details and template names, then initializeComponents
 * creates every control and setLayout stacks the panels, showing only those of the chosen mode.
 * Users tick names in a check-box list and press Add to move them into a table, and Remove hands
 * them back to the list; the table rows are what gets submitted. Pressing OK in actions validates
 * the active mode's fields, then setValues copies the controls into one LCMSDataAnalysisParameter,
 * which the caller reads with getLCMSDataAnalysisParameter after showDlg returns OK_OPTION.
 * Picking a saved template deserializes a parameter object and setParameter pushes it back into
 * the alignment fields.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.data.PeakListData;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.glycomics.utility.JCheckBoxList;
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
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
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
 * Uses members it does not declare, which therefore come from PAbstractDlg: the OK, Cancel and
 * Help buttons, the shared itsBtnListener that routes events to actions, itsOption returned by
 * showDlg, itsParentFrame and itsHelpDialog.
 */
public class LCMSDataAnalysisDlg extends PAbstractDlg 
{
	/**
	 * Peak list records from the caller, cast to PeakListData when the peak-list check boxes are
	 * built; a null or empty list leaves only the select-all entry.
	 */
	private List itsPeakListDetailsList = null;
	/**
	 * Template names shown in the template combo box; initializeComponents inserts the select-any
	 * placeholder at index 0 of this same list object, so index 0 of the combo means no template.
	 */
	private List itsTemplateNameList;
	/**
	 * The single result object: created empty in the constructor, possibly replaced by a template
	 * load or by the adduct selection, filled by setValues and handed out by
	 * getLCMSDataAnalysisParameter.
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
	private JLabel 	itsPeakListLabel;
	private JLabel itsMassResolutionLabel;
	private JLabel itsIsotopeChargeLabel;
	private JLabel itsIsotopeRetensionTimeLabel;
	private JLabel itsMaxPeakDurationLabel;
	private JLabel itsSmoothChromatogramLabel;
	private JLabel itsAlignedRTToleranceLabel;
	private JLabel itsPercentageSignLabel;
	private JLabel itsAlignedPercentageSignLabel;
	private PComboBox itsTemplateNameComboBx;
	private DoubleField itsMassResolutionFieldValue, itsMzPPMToleranceFieldValue, itsMzAbsoluteToleranceFieldValue, itsMinTimeSpanFieldValue; 
	private DoubleField itsRetentionTimeBeforeCorrectionFieldValue, itsRetentionTimeAfterCorrectionFieldValue, itsMaxPeakDurationValue, itsThresholdIntensityTextField;
	private IntegerField itsIsotopeChargeValue;
	private JRadioButton itsRelativeRadioButton, itsValueRadioButton, itsAlignedRelativeRadioButton,
	itsAlignedValueRadioButton, itsAbsoulteMzToleranceButton, itsPPMMzToleranceButton, itsPeakListRadioButton, itsLCMSDataRadioButton;
	private ButtonGroup itsAlignedRTTolButtonGroup;
	private DoubleField itsRTToleranceTextField, itsAlignedRTToleranceTextField;
	private JComboBox itsMassListComboBx, itsFTMSPeakModelFunctionComboBx, itsSmoothChromatogramFieldWidthComboBx;
	private JCheckBox itsTemplateNameChkBx, itsFTMSShoulderPeakChkBx, itsSmoothChromatogramChkBx, itsGapFillingCheckBox, itsRetensionTimeAligmentCheckBox, itsDeisotopePeakCheckBox, itsIdentifyAdductBox; 
	private final int TXT_BOX_WIDTH = 70;
	private final int TXT_BOX_HEIGHT = 20;
	private final int TEMPLATE_CMB_BOX_WIDTH = 120;
	/**
	 * Passed to setMaximumAllowed on each numeric text field that takes such a limit below.
	 */
	private final int NO_OF_DIGITS_ALLOWED = 10;
	private JScrollPane itsProfileCheckBoxScrollPane, itsTableScrollPane, itsPeakListCheckBoxScrollPane, itsPeakListTableScrollPane;
	private JCheckBoxList itsProfileCheckBoxList, itsPeakListCheckBoxList;
	private StringField itsSampleNameTextField,itsPeakListSampleNameTextField;;
	private JButton itsAddButton, itsRemoveButton, itsSelectAdduct, itsPeakListAddButton, itsPeakListRemoveButton;
	/**
	 * Reused as scratch row vectors: each Add builds a fresh Vector of name, sample and number and
	 * appends it as a table row, so after the first Add these fields no longer hold the vectors
	 * first given to setDataVector.
	 */
	private Vector itsSelectedProfileVector, itsSelectedPeakListVector;
	private PDefaultTableModel itsDefaultTableModel, itsPeakListDefaultTableModel;
	private JTable itsSelectedProfileTable, itsSelectedPeakListTable;
	private ProfileNameCheckBoxListener itsProfileNameCheckBoxListener;
	private PeakListNameCheckBoxListener itsPeakListNameCheckBoxListener;
	/**
	 * Backing data for the two check-box lists; element 0 is the select-all box and element i (i
	 * >= 1) is the i-th name in map order, which the add and remove loops depend on.
	 */
	private Vector itsProfileNamesCheckBoxVector, itsPeakListNamesCheckBoxVector;
	/**
	 * Net count of tick and untick events on individual boxes (not select-all), kept by the two
	 * check-box listeners; the Add button logic scans the list instead of reading these counts.
	 */
	private int itsSelectedProfileCounter=0;
	private int itsSelectedPeakListCounter=0;
	/**
	 * Upper bound on rows in the active selection table; OK reports an error when the table holds
	 * more rows than this.
	 */
	private int itsMaxProfileOrPeaklistSelectionAllowed;
	/**
	 * Profile name to profile number. The constructor replaces this empty default with the
	 * caller's map; its key order fixes the order of the profile check boxes, and its values fill
	 * the hidden third table column that setValues turns into map keys.
	 */
	private Map itsProfileNameNumberMap = new LinkedHashMap();
	/**
	 * Peak list name to the ID of the first PeakListData carrying that name, built by
	 * createPeakListNameVector; its size bounds the peak-list add and remove loops.
	 */
	private Map itsPeakListNameNumberMap;
	/**
	 * Mode-dependent panels kept as fields so the data-type radio listener can flip their
	 * visibility after layout.
	 */
	private JPanel itsAllPeakListPanel, itsSelectProfilePanel, itsMassDetectionPanel, itsPeakListParameterPanel, 
		itsDeIsotopeIdentifyAdductPanel, itsRetentiontimeTimeAlignmentPanel;
	
	private ButtonGroup itsButtonGroup, itsRTTolButtonGroup;	
	//true for peak detection and picking, false for peak alignment
	private boolean itsIsPeakDetectionAndPicking = false;
	
	/**
	 * Bounds quoted in the RT tolerance error messages; only the upper ones are compared, 100 when
	 * the tolerance is relative (shown with a percent sign) and 9999999999 when it is an absolute
	 * value.
	 */
	private final double RT_ERROR_TOL_MIN_VALUE = 0d;
	private final double RT_ERROR_TOL_RELATIVE_MAX_VALUE = 100d;
	private final double RT_ERROR_TOL_VALUE_MAX_VALUE = 9999999999d;
	private String itsHelpFileName = "";
	/**
	 * Shared reference that ends up holding the peak-list table's header renderer; each table's
	 * renderer is attached to its own header before the reference moves on.
	 */
	private  SortButtonRenderer itsHeaderRenderer; 
	private JComboBox itsPeakDetectorComboBox;
	private JLabel itsPeakDetectorLabel;
	private JCheckBox itsPeakDetectorChkBx;
	private JLabel itsMinPeakHeightLabel;
	private DoubleField itsMinPeakHeightValue;

	/**
	 * theLCMSAnalysisType 1 selects peak detection and picking; any other value keeps the
	 * peak-alignment title and mode. Fields are stored first because initializeComponents reads
	 * the map, lists and mode flag, and setLayout must follow because it places the controls
	 * initializeComponents creates.
	 */
	public LCMSDataAnalysisDlg(TopFrame theParentFrame, 
			Map theProfileNameNumberMap, int theLCMSAnalysisType,
			List thePeakListDetailsList, List theTemplateNamesList,
			String theHelpFileName,int theMaxProfileOrPeaklistSelectionAllowed)
	{
		// Starts with the alignment title; the type-1 branch below swaps it for the detection
		// title.
		super(theParentFrame, MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"));
		this.itsParentFrame = theParentFrame;
		itsMaxProfileOrPeaklistSelectionAllowed = theMaxProfileOrPeaklistSelectionAllowed;
		itsProfileNameNumberMap = theProfileNameNumberMap;
		if(theLCMSAnalysisType == 1)
		{
			itsIsPeakDetectionAndPicking = true;
			setTitle(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
		}
		itsPeakListDetailsList =  thePeakListDetailsList;
		// A fresh parameter object per dialog, so nothing from an earlier run carries over unless
		// a template is loaded or the adduct choice replaces it.
		itsLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();
		itsTemplateNameList = theTemplateNamesList;
		itsHelpFileName = theHelpFileName;
		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 * When true, the dialog works on the one file named by itsSelectedFileName: the profile list
	 * is built locked around that file, OK calls setValues without the field checks, and setValues
	 * leaves the profile and peak list selections in the parameter untouched. Field initialisers
	 * run before the constructor body, so these three hold their defaults when
	 * initializeComponents runs.
	 */
	private boolean itsIsLCMSBeforeFileLoading = false;
	private boolean itsIsOrbitrap = false;
	private String itsSelectedFileName = "";

	/**
	 * Creates and wires every control, sets default values, builds the two selection tables and
	 * check-box lists, and enables the widgets that fit the current mode. It must run before
	 * setLayout, and inside it each table is built before createProfileNamesVector, which may add
	 * a row to the profile table.
	 */
	public void initializeComponents()
	{
		super.initializeComponents();
		
		// Any exception is printed and the rest of the set-up is skipped, leaving the controls
		// created after the failing step null.
		try
		{
			// Parameters for Peak Detection
			itsPeakDetectorLabel =  new JLabel(MenuBundle.getValue("PEAK_DETECTOR_TYPE"));
			// Detector choice offered in peak detection; the selected label text is stored by
			// setValues only while the detector check box is ticked.
			itsPeakDetectorComboBox = new JComboBox( new String[]{MenuBundle.getValue("LOCAL_MINIMA"),
					MenuBundle.getValue("SAVITZKY_GOLAY")});
			itsPeakDetectorComboBox.setEnabled(true);
			itsPeakDetectorComboBox.setActionCommand(MenuBundle.getValue("LOCAL_MINIMA"));
			itsPeakDetectorComboBox.addActionListener(itsBtnListener);
			
			// Smoothing starts on; its action command leads actions to enable the window-width
			// combo only while the box is ticked.
			itsSmoothChromatogramChkBx = new JCheckBox(MenuBundle.getValue("SMOOTH_PEAKLIST")+":");
			itsSmoothChromatogramChkBx.setSelected(true);
			itsSmoothChromatogramChkBx.addActionListener(itsBtnListener);
			itsSmoothChromatogramChkBx.setActionCommand(MenuBundle.getValue("SMOOTH_PEAKLIST"));
			
			// Its action command routes to the branch in actions that enables the detector combo
			// only while this box is ticked.
			itsPeakDetectorChkBx = new JCheckBox(MenuBundle.getValue("PEAK_DETECTOR_TYPE"));
			itsPeakDetectorChkBx.setSelected(true);
			itsPeakDetectorChkBx.addActionListener(itsBtnListener);
			itsPeakDetectorChkBx.setActionCommand(MenuBundle.getValue("PEAK_DETECTOR_TYPE"));
			// Data-type radios in one group; their state, preset from the mode, decides which
			// validation branch OK runs and which part of setValues fills the parameter.
			itsPeakListRadioButton = new JRadioButton(MenuBundle.getValue("PEAK_LIST"));
			itsLCMSDataRadioButton = new  JRadioButton(MenuBundle.getValue("LCMS_DATA"));
			itsPeakListRadioButton.addActionListener(new LCMSDataAnalysisRadioButtonActionListener());
			itsLCMSDataRadioButton.addActionListener(new LCMSDataAnalysisRadioButtonActionListener());
			itsButtonGroup = new ButtonGroup();
			itsButtonGroup.add(itsPeakListRadioButton);
			itsButtonGroup.add(itsLCMSDataRadioButton);
			itsLCMSDataRadioButton.setSelected(itsIsPeakDetectionAndPicking);
			itsPeakListRadioButton.setSelected(!itsIsPeakDetectionAndPicking);
			// Parameters for Profiles for Peak Detction..
			itsSelectProfileLabel = new JLabel(MenuBundle.getValue("SELECT_PROFILE_QUANTITATION"));
			// Parameters for Peak List
			itsPeakListLabel = new JLabel(MenuBundle.getValue("SELECT_PEAK_LIST"));

			// Both Add buttons show the same label but carry different action commands,
			// ADD_INTO_LIST for profiles and PEAKLISTADD for peak lists, so actions can tell them
			// apart; the Remove buttons likewise use REMOVE and PEAKLISTREMOVE.
			itsAddButton = new JButton(MenuBundle.getValue("ADD_INTO_LIST")); 
			itsAddButton.setActionCommand(MenuBundle.getValue("ADD_INTO_LIST"));
			
			itsRemoveButton = new JButton(MenuBundle.getValue("REMOVE"));
			itsRemoveButton.setActionCommand(MenuBundle.getValue("REMOVE"));
			itsRemoveButton.setPreferredSize(new Dimension( 55, 20 ));
			itsAddButton.setPreferredSize(new Dimension( 55, 20 ));
			itsAddButton.addActionListener(itsBtnListener);
			itsRemoveButton.addActionListener(itsBtnListener);
			itsPeakListAddButton = new JButton(MenuBundle.getValue("ADD_INTO_LIST"));
			itsPeakListAddButton.setActionCommand(MenuBundle.getValue("PEAKLISTADD"));
			
			itsPeakListRemoveButton = new JButton(MenuBundle.getValue("REMOVE"));
			itsPeakListRemoveButton.setActionCommand(MenuBundle.getValue("PEAKLISTREMOVE"));
			itsPeakListRemoveButton.setPreferredSize(new Dimension( 55, 20 ));
			itsPeakListAddButton.setPreferredSize(new Dimension( 55, 20 ));
			itsPeakListAddButton.addActionListener(itsBtnListener);
			itsPeakListRemoveButton.addActionListener(itsBtnListener);

			itsSampleNameLabel = new JLabel(MenuBundle.getValue("SAMPLE_NAME").trim()+":");
			// Sample name field for profiles; it starts disabled, and releasing a key enables Add
			// only when its trimmed text is not blank.
			itsSampleNameTextField = new StringField("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890_ ", 1, 100); 	
			itsSampleNameTextField.setPreferredSize(new Dimension(130, TXT_BOX_HEIGHT ));
			itsSampleNameTextField.setEnabled(false);
			itsSampleNameTextField.addKeyListener(new KeyAdapter(){
				public void keyReleased(KeyEvent theKeyEvent)
				{
					if(itsSampleNameTextField.getText().trim().equals(""))
					{
						itsAddButton.setEnabled(false);
					}
					else
					{
						itsAddButton.setEnabled(true);
					}
				}
			});
			itsPeakListSampleNameLabel = new JLabel(MenuBundle.getValue("SAMPLE_NAME").trim()+":");
			// Text typed here becomes the second column of every peak list row added while it
			// holds that text.
			itsPeakListSampleNameTextField = new StringField("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890_ ", 1, 100); 	
			itsPeakListSampleNameTextField.setPreferredSize(new Dimension(130, TXT_BOX_HEIGHT ));
			itsPeakListSampleNameTextField.setEnabled(false);
			itsPeakListSampleNameTextField.addKeyListener(new KeyAdapter(){
				public void keyReleased(KeyEvent theKeyEvent)
				{
					if(itsPeakListSampleNameTextField.getText().trim().equals(""))
					{
						itsPeakListAddButton.setEnabled(false);
					}
					else
					{
						itsPeakListAddButton.setEnabled(true);
					}
				}
			});
			// All four list buttons start disabled; the check-box listeners enable Add, and a
			// table row selection enables Remove.
			itsAddButton.setEnabled(false);
			itsRemoveButton.setEnabled(false);
			itsPeakListAddButton.setEnabled(false);
			itsPeakListRemoveButton.setEnabled(false);

			itsSelectProfileLabel.setLabelFor(itsProfileCheckBoxList);
			itsPeakListLabel.setLabelFor(itsPeakListCheckBoxList);
			itsSampleNameLabel.setLabelFor(itsSampleNameTextField);
			itsPeakListSampleNameLabel.setLabelFor(itsPeakListSampleNameTextField);
			// The profile table model has three columns: name, sample name and profile number; the
			// last two stay in the model for setValues but are removed from the view below.
			itsSelectedProfileVector = new Vector();
			Vector aHeaderVector = new Vector();
			aHeaderVector.add(MenuBundle.getValue("SELECTED_PROFILE"));
			aHeaderVector.add("");//holds sample name
			aHeaderVector.add("");//holds number of profile 
			itsDefaultTableModel = new PDefaultTableModel();
			itsDefaultTableModel.setDataVector(itsSelectedProfileVector, aHeaderVector);
			itsSelectedProfileTable = new JTable(itsDefaultTableModel); //Creates a table of the selected profiles
			itsDefaultTableModel.getRowComparator().setSelectedTableIndex(22);
			itsSelectedProfileTable.setFocusable(false);
			TableCellRenderer aTableCellRenderer = new CustomTableCellRenderer();
			// Both tables use CustomTableCellRenderer for every cell type, giving them the fixed
			// colours defined near the end of the class.
			itsSelectedProfileTable.setDefaultRenderer(Object.class, aTableCellRenderer);
			itsSelectedProfileTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				// Enables Remove while a row is selected, except in the single-file mode, where
				// the one row is meant to stay.
				public void valueChanged(ListSelectionEvent e) 
				{
					if(itsIsLCMSBeforeFileLoading == false)
					{
					if(itsSelectedProfileTable.getSelectedRow() != -1)
						itsRemoveButton.setEnabled(true);
					else
						itsRemoveButton.setEnabled(false);	
					}
				}
			});
			
			// Columns cannot be dragged, which keeps view column 0 as the name column that the
			// remove methods read.
			itsSelectedProfileTable.getTableHeader().setReorderingAllowed(false);
			
			itsSelectedProfileTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() 
			{
				// Sets the header tooltip to the name of the column under the pointer, recomputed
				// on every mouse move over the header.
				public void mouseMoved(MouseEvent theMouseevent) 
				{
					itsSelectedProfileTable.getTableHeader().setToolTipText(itsSelectedProfileTable.getColumnName(
							itsSelectedProfileTable.getTableHeader().columnAtPoint(new Point(theMouseevent.getX(),theMouseevent.getY()))));
				}
			});
			
			
			// View column 2 is removed before column 1; removing 1 first would shift the old
			// column 2 to index 1 and getColumn(2) would fail. Only the view loses them, so model
			// columns 1 and 2 stay readable by setValues.
			itsSelectedProfileTable.removeColumn(itsSelectedProfileTable.getColumnModel().getColumn(2));
			itsSelectedProfileTable.removeColumn(itsSelectedProfileTable.getColumnModel().getColumn(1));			
			itsTableScrollPane = new JScrollPane(itsSelectedProfileTable);
			itsDefaultTableModel.addHeaderListener(itsSelectedProfileTable.getTableHeader());
			
			// Column 0's header gets the model's sort renderer with the down and up arrow images.
			itsHeaderRenderer = ((PDefaultTableModel)itsSelectedProfileTable.getModel()).getHeaderRenderer();
			itsSelectedProfileTable.getColumnModel().getColumn(0).setHeaderRenderer(itsHeaderRenderer);	
			itsHeaderRenderer.setImages(0,"ArrowDown.gif", "ArrowUp.gif", "");
			
			itsTableScrollPane.setPreferredSize(new Dimension(170, 77));
			// set the list of Peak list 
			itsSelectedPeakListVector = new Vector();
			// The peak list table mirrors the profile table: name, sample name and peak list ID,
			// with the last two hidden from view.
			Vector aPeakListHeaderVector = new Vector();
			aPeakListHeaderVector.add(MenuBundle.getValue("SELECTED_PEAK_LIST"));
			aPeakListHeaderVector.add(MenuBundle.getValue("SAMPLE_NAME"));
			aPeakListHeaderVector.add(MenuBundle.getValue("PEAKLIST_ID"));
			
			itsPeakListDefaultTableModel = new PDefaultTableModel();
			itsPeakListDefaultTableModel.setDataVector(itsSelectedPeakListVector,aPeakListHeaderVector);
			itsSelectedPeakListTable = new JTable(itsPeakListDefaultTableModel);
			itsPeakListDefaultTableModel.getRowComparator().setSelectedTableIndex(23);
			itsSelectedPeakListTable.setFocusable(false);
			TableCellRenderer aPeakListTableCellRenderer = new CustomTableCellRenderer();
			itsSelectedPeakListTable.setDefaultRenderer(Object.class, aPeakListTableCellRenderer);
			itsSelectedPeakListTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e) 
				{
					// Unlike the profile table's listener, this one has no single-file check.
					if(itsSelectedPeakListTable.getSelectedRow() != -1)
						itsPeakListRemoveButton.setEnabled(true);
					else
						itsPeakListRemoveButton.setEnabled(false);	
				}
			});
			
			itsSelectedPeakListTable.getTableHeader().setReorderingAllowed(false);
			
			itsSelectedPeakListTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() 
			{
				public void mouseMoved(MouseEvent theMouseevent) 
				{
					itsSelectedPeakListTable.getTableHeader().setToolTipText(itsSelectedPeakListTable.getColumnName(
							itsSelectedPeakListTable.getTableHeader().columnAtPoint(new Point(theMouseevent.getX(),theMouseevent.getY()))));
				}
			});
			itsSelectedPeakListTable.removeColumn(itsSelectedPeakListTable.getColumnModel().getColumn(2));
			itsSelectedPeakListTable.removeColumn(itsSelectedPeakListTable.getColumnModel().getColumn(1));			
			itsPeakListTableScrollPane = new JScrollPane(itsSelectedPeakListTable);
			itsPeakListDefaultTableModel.addHeaderListener(itsSelectedPeakListTable.getTableHeader());
			itsHeaderRenderer = ((PDefaultTableModel)itsSelectedPeakListTable.getModel()).getHeaderRenderer();
			itsSelectedPeakListTable.getColumnModel().getColumn(0).setHeaderRenderer(itsHeaderRenderer);	
			itsHeaderRenderer.setImages(0,"ArrowDown.gif", "ArrowUp.gif", "");
			itsPeakListTableScrollPane.setPreferredSize(new Dimension(170, 100));
			itsTemplateNameChkBx = new JCheckBox(MenuBundle.getValue("TEMPLATE_NAME"));
			itsTemplateNameChkBx.setMnemonic(KeyEvent.VK_N);
			
			// Inserts the select-any placeholder at the head of the caller's list if it is
			// missing, e.g. [A, B] becomes [placeholder, A, B]; the check box is then enabled only
			// when a real template exists (size > 1) and the application reports itself activated.
			if(!itsTemplateNameList.contains(MenuBundle.getValue("SELECT_ANY_LBL")))
				itsTemplateNameList.add(0, MenuBundle.getValue("SELECT_ANY_LBL"));
			if((itsTemplateNameList.size() > 1) && itsParentFrame.getApp().isActivated())
				itsTemplateNameChkBx.setEnabled(true);
			else
				itsTemplateNameChkBx.setEnabled(false);
			
			Object aTemplateName[] = itsTemplateNameList.toArray();
			// Fixed-width combo of template names, disabled until the template check box is
			// ticked.
			itsTemplateNameComboBx = new PComboBox(aTemplateName);
			itsTemplateNameComboBx.setPreferredSize(new Dimension(TEMPLATE_CMB_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsTemplateNameComboBx.setMaximumSize(new Dimension(TEMPLATE_CMB_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsTemplateNameComboBx.setMinimumSize(new Dimension(TEMPLATE_CMB_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsTemplateNameComboBx.setEnabled(false);
			
			// Ticking enables template choice; unticking puts the combo back on the placeholder,
			// disables it and restores the detection defaults through setLCMSDefaultParam.
			itsTemplateNameChkBx.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent theActionEvent) {
						if(itsTemplateNameChkBx.isSelected())
							itsTemplateNameComboBx.setEnabled(true);
						else
						{
							itsTemplateNameComboBx.setSelectedIndex(0);
							itsTemplateNameComboBx.setEnabled(false);
							setLCMSDefaultParam();
						}
				}
			});
			
			// Reacts only while enabled. A real template loads from user.dir / TEMPLATES_FOLDER /
			// LCMS_SEARCH_FOLDER / mode folder / name plus DAT_EXTENTION, where the mode folder is
			// PEAK_DETECTION_PICKING or PEAK_ALIGNMENT; choosing the placeholder at index 0
			// restores the defaults instead.
			itsTemplateNameComboBx.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent theActionEvent) 
				{
					if(itsTemplateNameComboBx.isEnabled())
					{
						if(itsTemplateNameComboBx.getSelectedIndex() > 0)
						{
							String aTemplateFolderPath = System.getProperty("user.dir")+System.getProperty("file.separator")+FileBundle.getValue("TEMPLATES_FOLDER");
							String aLCMSPeakFolderPath = "";
							
							if(itsIsPeakDetectionAndPicking)
							{
								aLCMSPeakFolderPath = aTemplateFolderPath+System.getProperty("file.separator")+FileBundle.getValue("LCMS_SEARCH_FOLDER")+System.getProperty("file.separator")+ FileBundle.getValue("PEAK_DETECTION_PICKING");
							}
							else
								aLCMSPeakFolderPath = aTemplateFolderPath+System.getProperty("file.separator")+FileBundle.getValue("LCMS_SEARCH_FOLDER")+System.getProperty("file.separator")+ FileBundle.getValue("PEAK_ALIGNMENT");
							
							File aMSSearchFile = new File(aLCMSPeakFolderPath);
							// For a template named Run1 this appends Run1 followed by the
							// DAT_EXTENTION value to the mode folder's absolute path.
							String aTemplateFilePath = aMSSearchFile.getAbsolutePath()+System.getProperty("file.separator")+((String)itsTemplateNameComboBx.getSelectedItem())+MenuBundle.getValue("DAT_EXTENTION");
							
							// readObjectFromFile returns null on failure, and then the current
							// parameter object is kept.
							LCMSDataAnalysisParameter aLoadedParameter = (LCMSDataAnalysisParameter) readObjectFromFile(aTemplateFilePath);
							if (aLoadedParameter != null)
								itsLCMSDataAnalysisParameter = aLoadedParameter;
							// setParameter copies values back into the alignment fields only; in
							// detection mode the screen keeps its values, and on OK setValues
							// overwrites the detection settings it writes from the controls.
							setParameter();
							repaint();
						}
						else
						{
							setLCMSDefaultParam();
						}
					}
				}
			});
			
			// Threshold intensity: default 5, limited to 0 through 100 and shown with nine
			// decimals; setValues sends it as the noise level.
			itsThresholdIntensityTextField 	= new DoubleField(5.0);
			itsThresholdIntensityTextField.setMinimumValue(0d);
			itsThresholdIntensityTextField.setMaximumValue(100d);
			itsThresholdIntensityTextField.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsThresholdIntensityTextField.setPreferredSize(new Dimension(119 , TXT_BOX_HEIGHT ));
			itsThresholdIntensityTextField.setNineDecimalFormat();
			itsThresholdIntensityLabel =  new JLabel(MenuBundle.getValue("THRESHOLD_INTENSITY_LABEL")+" >");
			itsThresholdIntensityLabel.setDisplayedMnemonic(KeyEvent.VK_T);
			itsThresholdIntensityLabel.setLabelFor(itsThresholdIntensityTextField);
			
			itsMassListLabel = new JLabel(MenuBundle.getValue("MASS_LIST_LABEL")+":");
			itsMassListLabel.setDisplayedMnemonic(KeyEvent.VK_F);
			// Mass list mode; the chosen item's text is passed to setMassDetector.
			itsMassListComboBx = new JComboBox(new String[] { MenuBundle.getValue("EXACT_MASS"), MenuBundle.getValue("LOCAL_MAXIMA")});
			itsMassListComboBx.setPreferredSize(new Dimension( 90, 20));
			itsMassListLabel.setLabelFor(itsMassListComboBx);
			// Ticking the FTMS shoulder box enables the peak model and mass resolution controls,
			// and only then are they validated and written by setValues.
			itsFTMSShoulderPeakChkBx = new JCheckBox(MenuBundle.getValue("FTMS_SHOULDER"));
			itsFTMSPeakModelFunctionLabel = new JLabel(MenuBundle.getValue("PEAK_MODEL")+":");
			itsFTMSPeakModelFunctionLabel.setDisplayedMnemonic(KeyEvent.VK_P);
			// Peak models are stored as the literal strings Gaussian or Lorentzian.
			itsFTMSPeakModelFunctionComboBx = new JComboBox(new String[] { "Gaussian", "Lorentzian"});
			itsFTMSPeakModelFunctionComboBx.setPreferredSize(new Dimension(120, 20));
			itsFTMSPeakModelFunctionLabel.setLabelFor(itsFTMSPeakModelFunctionComboBx);
			itsMassResolutionLabel = new JLabel(MenuBundle.getValue("MASS_RESOLUTION")+":");
			itsMassResolutionLabel.setDisplayedMnemonic(KeyEvent.VK_M);
			// Mass resolution default 1000; read only while the shoulder box is ticked.
			itsMassResolutionFieldValue = new DoubleField(1000.00);
			itsMassResolutionFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMassResolutionFieldValue.setPreferredSize(new Dimension(70 , TXT_BOX_HEIGHT));
			itsMassResolutionFieldValue.setNineDecimalFormat();
			itsMassResolutionLabel.setLabelFor(itsMassResolutionFieldValue);
			itsFTMSPeakModelFunctionComboBx.setEnabled(false);
			itsMassResolutionFieldValue.setEnabled(false);
			itsFTMSShoulderPeakChkBx.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent theActionEvent) 
				{
					if(itsFTMSShoulderPeakChkBx.isSelected())
					{
						itsFTMSPeakModelFunctionComboBx.setEnabled(true);
						itsMassResolutionFieldValue.setEnabled(true);
					}
					else
					{
						itsFTMSPeakModelFunctionComboBx.setEnabled(false);
						itsMassResolutionFieldValue.setEnabled(false);
					}
				}
			});
			
			itsMzToleranceLabel = new JLabel(MenuBundle.getValue("MZ_TOLERANCE")+":");
			itsMzToleranceLabel.setDisplayedMnemonic(KeyEvent.VK_Z);
			// m/z tolerance mode radios with absolute preselected; setValues sends the absolute
			// field to setMzTolerance and a fixed 0.1 to setPpmTolerance whichever radio is
			// selected.
			itsAbsoulteMzToleranceButton = new JRadioButton(MenuBundle.getValue("ABSOLUTE"));
			itsAbsoulteMzToleranceButton.setSelected(true);
			itsPPMMzToleranceButton = new JRadioButton(MenuBundle.getValue("PPM"));
			itsButtonGroup = new ButtonGroup();
			itsButtonGroup.add(itsAbsoulteMzToleranceButton);
			itsButtonGroup.add(itsPPMMzToleranceButton);
			// Absolute m/z tolerance, default 0.001; OK rejects a blank value or a lone decimal
			// point in both modes.
			itsMzAbsoluteToleranceFieldValue = new DoubleField(0.001);
			itsMzAbsoluteToleranceFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMzAbsoluteToleranceFieldValue.setPreferredSize(new Dimension(70 , TXT_BOX_HEIGHT));
			itsMzAbsoluteToleranceFieldValue.setNineDecimalFormat();
			itsMzToleranceLabel.setLabelFor(itsMzAbsoluteToleranceFieldValue);
			itsMinTimeSpanLabel = new JLabel(MenuBundle.getValue("MIN_TIME_SPAN")+":");
			itsMinTimeSpanLabel.setDisplayedMnemonic(KeyEvent.VK_I);
			// Minimum time span default 0.3; OK requires the maximum peak duration to be at least
			// this, so 0.3 with 2.0 passes and 0.3 with 0.2 fails.
			itsMinTimeSpanFieldValue = new DoubleField(.3);
			itsMinTimeSpanFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMinTimeSpanFieldValue.setPreferredSize(new Dimension(70 , TXT_BOX_HEIGHT));
			itsMinTimeSpanFieldValue.setNineDecimalFormat();
			itsMinTimeSpanLabel.setLabelFor(itsMinTimeSpanFieldValue);
			itsSmoothChromatogramLabel = new JLabel(MenuBundle.getValue("SMOOTH_PEAKLIST")+":");
			itsSmoothChromatogramLabel.setDisplayedMnemonic(KeyEvent.VK_W);
			itsMaxPeakDurationLabel = new JLabel(MenuBundle.getValue("MAX_PEAK_DURATION")+":");
			itsMaxPeakDurationLabel.setDisplayedMnemonic(KeyEvent.VK_X);
			itsMaxPeakDurationValue = new DoubleField(2.0);
			itsMaxPeakDurationValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMaxPeakDurationValue.setPreferredSize(new Dimension(70 , TXT_BOX_HEIGHT));
			itsMaxPeakDurationValue.setNineDecimalFormat();
			itsMaxPeakDurationLabel.setLabelFor(itsMaxPeakDurationValue);
			// Smoothing window widths, odd numbers from 5 to 25; setValues parses the selected
			// text with Integer.parseInt, and index 0 (width 5) is the default restored by
			// setLCMSDefaultParam.
			itsSmoothChromatogramFieldWidthComboBx  = new JComboBox(new String[] { "5", "7", "9", "11", "13", "15", "17", "19", "21", "23", "25", });
			itsSmoothChromatogramFieldWidthComboBx.setPreferredSize(new Dimension( 55, 20 ));
			itsSmoothChromatogramFieldWidthComboBx.setEnabled(true);
			itsSmoothChromatogramLabel.setLabelFor(itsSmoothChromatogramFieldWidthComboBx);
			itsMinPeakHeightLabel = new JLabel(MenuBundle.getValue("MIN_PEAK_HEIGHT")+":");
			// Minimum peak height starts at 10000; OK separately rejects values below 1 or above
			// 10000000000.
			itsMinPeakHeightValue = new DoubleField(10000.0,1.0, 10000000000.0d, 10000.0 ,10);
			itsMinPeakHeightValue.setNineDecimalFormat();;
			itsMinPeakHeightLabel.setDisplayedMnemonic(KeyEvent.VK_A);
			itsMinPeakHeightLabel.setLabelFor(itsMinPeakHeightValue);
			itsMinPeakHeightValue.setPreferredSize((new Dimension(70, TXT_BOX_HEIGHT)));
			// Maximum charge default 3, capped at 99; OK only checks that it is not blank.
			itsIsotopeChargeValue =  new IntegerField(3);
			itsIsotopeChargeValue.setMaximumValue(99);
			itsIsotopeChargeValue.setPreferredSize(new Dimension(70 , TXT_BOX_HEIGHT));
			itsIsotopeChargeLabel = new JLabel(MenuBundle.getValue("MAXIMUM_CHARGE")+":");
			itsIsotopeChargeLabel.setDisplayedMnemonic(KeyEvent.VK_C);
			itsIsotopeChargeLabel.setLabelFor(itsIsotopeChargeValue);
			itsIsotopeRetensionTimeLabel = new JLabel(MenuBundle.getValue("ISOTOPE_RETENTION_TIME")+":");
			itsIsotopeRetensionTimeLabel.setDisplayedMnemonic(KeyEvent.VK_E);
			// Isotope RT tolerance mode for detection; Value is preselected, so the default 0.1 is
			// an absolute value.
			itsRelativeRadioButton 			= new JRadioButton(MenuBundle.getValue("RELATIVE"));
			itsRelativeRadioButton.setMnemonic(KeyEvent.VK_R);
			itsValueRadioButton 				 = new JRadioButton(MenuBundle.getValue("VALUE"));
			itsValueRadioButton.setMnemonic(KeyEvent.VK_V);
			itsValueRadioButton.setSelected(true);
			itsRTTolButtonGroup 				 = new ButtonGroup();
			itsRTTolButtonGroup.add(itsRelativeRadioButton);
			itsRTTolButtonGroup.add(itsValueRadioButton);
			// Choosing Relative enables the percent sign and overwrites the field with 10;
			// choosing Value disables it and writes 0.1. A typed value is replaced on every click
			// of either button, including the one already selected.
			itsRelativeRadioButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent theActionEvent) 
				{
					if(itsRelativeRadioButton.isSelected())
						itsPercentageSignLabel.setEnabled(true);
					
					itsRTToleranceTextField.grabFocus();
					itsRTToleranceTextField.setText("10");
				}
			});
			
			itsValueRadioButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent theActionEvent) {
					if(itsValueRadioButton.isSelected())
						itsPercentageSignLabel.setEnabled(false);
					
					itsRTToleranceTextField.grabFocus();
					itsRTToleranceTextField.setText("0.1");
				}
			});
			
			// Created after the radio listeners that use it; those listeners read the field only
			// when fired, after this line has run.
			itsRTToleranceTextField 	 = new DoubleField(0.1f);
			itsRTToleranceTextField.setPreferredSize(new Dimension(70 , TXT_BOX_HEIGHT ));
			itsRTToleranceTextField.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsRTToleranceTextField.setNineDecimalFormat();
			itsIsotopeRetensionTimeLabel.setLabelFor(itsRTToleranceTextField);
			itsPercentageSignLabel = new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN"));
			itsPercentageSignLabel.setEnabled(false);
			// The aligned RT tolerance controls repeat the pair above for peak-list alignment;
			// setValues reads them only when peak lists are chosen and the alignment box is
			// ticked.
			itsAlignedRelativeRadioButton 			= new JRadioButton(MenuBundle.getValue("RELATIVE"));
			itsAlignedRelativeRadioButton.setMnemonic(KeyEvent.VK_E);
			itsAlignedValueRadioButton 				 = new JRadioButton(MenuBundle.getValue("VALUE"));
			itsAlignedValueRadioButton.setMnemonic(KeyEvent.VK_V);
			itsAlignedValueRadioButton.setSelected(true);;
			itsAlignedRTTolButtonGroup 				 = new ButtonGroup();
			itsAlignedRTTolButtonGroup.add(itsAlignedRelativeRadioButton);
			itsAlignedRTTolButtonGroup.add(itsAlignedValueRadioButton);
			
			// Same overwrite rule as the detection pair: Relative writes 10, Value writes 0.1.
			itsAlignedRelativeRadioButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent theActionEvent) 
				{
					if(itsAlignedRelativeRadioButton.isSelected())
						itsAlignedPercentageSignLabel.setEnabled(true);
					
					itsAlignedRTToleranceTextField.grabFocus();
					itsAlignedRTToleranceTextField.setText("10");
				}
			});
			
			itsAlignedValueRadioButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent theActionEvent) {
					if(itsAlignedValueRadioButton.isSelected())
						itsAlignedPercentageSignLabel.setEnabled(false);
					
					itsAlignedRTToleranceTextField.grabFocus();
					itsAlignedRTToleranceTextField.setText("0.1");
				}
			});
			
			itsAlignedRTToleranceTextField 	 = new DoubleField(0.1f);
			itsAlignedRTToleranceTextField.setPreferredSize(new Dimension(70 , TXT_BOX_HEIGHT ));
			itsAlignedRTToleranceTextField.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsAlignedRTToleranceTextField.setNineDecimalFormat();
			itsAlignedRTToleranceLabel = new JLabel(MenuBundle.getValue("ISOTOPE_RETENTION_TIME")+":");
			itsAlignedRTToleranceLabel.setDisplayedMnemonic(KeyEvent.VK_T);
			itsAlignedRTToleranceLabel.setLabelFor(itsAlignedRTToleranceTextField);
			itsAlignedPercentageSignLabel = new JLabel(MenuBundle.getValue("PERCENTAGE_SIGN"));
			itsAlignedPercentageSignLabel.setEnabled(false);
			// Gap filling is stored only together with the alignment settings, that is in
			// peak-list mode with the alignment box ticked.
			itsGapFillingCheckBox = new JCheckBox(MenuBundle.getValue("GAP_FILLER"));
			itsGapFillingCheckBox.setMnemonic(KeyEvent.VK_G);
			
			
			// The normal path lists every profile in the caller's map; the single-file path builds
			// a locked list around itsSelectedFileName and adds it to the profile table, which is
			// why both tables must exist by now.
			if(!itsIsLCMSBeforeFileLoading)
			{
				createProfileNamesVector();
				createPeakListNameVector();
				
			}
			else
			{
					createProfileNamesVector(itsSelectedFileName);
					createPeakListNameVector();
			}
			
			// Each list shows its JCheckBox elements through a renderer that returns the box
			// itself, so the boxes' own ticked and enabled state is what the user sees.
			itsProfileCheckBoxList = new JCheckBoxList();
			itsProfileCheckBoxList.setCellRenderer(new ProfileCheckBoxListRenderer());
			itsProfileCheckBoxList.setListData(itsProfileNamesCheckBoxVector);
			itsProfileCheckBoxScrollPane = new JScrollPane(itsProfileCheckBoxList);
			itsProfileCheckBoxScrollPane.setPreferredSize(new Dimension(180, 80));
			// check box panle for peaf list 
			itsPeakListCheckBoxList = new JCheckBoxList();
			itsPeakListCheckBoxList.setCellRenderer(new PeakListCheckBoxListRenderer());
			itsPeakListCheckBoxList.setListData(itsPeakListNamesCheckBoxVector);
			itsPeakListCheckBoxScrollPane = new JScrollPane(itsPeakListCheckBoxList);
			itsPeakListCheckBoxScrollPane.setPreferredSize(new Dimension(170, 100));
			
			// Alignment box: disabled in detection mode; in alignment mode enabled and ticked,
			// which brings the drift and correction fields, aligned RT tolerance and gap filling
			// into the parameter. enableDisableMassDetectionComponenets at the end sets its
			// enabled state again.
			itsRetensionTimeAligmentCheckBox = new JCheckBox(MenuBundle.getValue("RETENSION_TECHNIQUE"));
			if(itsIsPeakDetectionAndPicking)
			{
				itsRetensionTimeAligmentCheckBox.setEnabled(false);
			}
			else
			{
				itsRetensionTimeAligmentCheckBox.setEnabled(true);
				itsRetensionTimeAligmentCheckBox.setSelected(true);
			}
			// Maximum RT drift between runs, default 1.0, and tolerance after correction, default
			// 0.5, both labelled in minutes in the alignment panel.
			itsRetentionTimeBeforeCorrectionLabel = new JLabel(MenuBundle.getValue("MAX_RT_DRIFT_RUNS")+":");
			itsRetentionTimeBeforeCorrectionLabel.setDisplayedMnemonic(KeyEvent.VK_M);
			itsRetentionTimeBeforeCorrectionFieldValue = new DoubleField(1.0);
			itsRetentionTimeBeforeCorrectionFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsRetentionTimeBeforeCorrectionFieldValue.setPreferredSize(new Dimension(70 , TXT_BOX_HEIGHT));
			itsRetentionTimeBeforeCorrectionFieldValue.setNineDecimalFormat();
			itsRetentionTimeBeforeCorrectionLabel.setLabelFor(itsRetentionTimeBeforeCorrectionFieldValue);
			itsRetentionTimeAfterCorrectionLabel = new JLabel(MenuBundle.getValue("RT_TOLERANCE_AFTER_CORRECTION")+":");
			itsRetentionTimeAfterCorrectionLabel.setDisplayedMnemonic(KeyEvent.VK_R);
			itsRetentionTimeAfterCorrectionFieldValue = new DoubleField(0.5);
			itsRetentionTimeAfterCorrectionFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsRetentionTimeAfterCorrectionLabel.setLabelFor(itsRetentionTimeAfterCorrectionFieldValue);
			itsRetentionTimeAfterCorrectionFieldValue.setPreferredSize(new Dimension(70 , TXT_BOX_HEIGHT));
			itsRetentionTimeAfterCorrectionFieldValue.setNineDecimalFormat();
			// Unticking disables both correction fields; they keep their text, and setValues does
			// not read them while the box is unticked.
			itsRetensionTimeAligmentCheckBox.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent theActionEvent) 
				{
					if(itsRetensionTimeAligmentCheckBox.isSelected())
					{
						itsRetentionTimeBeforeCorrectionFieldValue.setEnabled(true);
						itsRetentionTimeAfterCorrectionFieldValue.setEnabled(true);
					}
					else
					{
						itsRetentionTimeBeforeCorrectionFieldValue.setEnabled(false);
						itsRetentionTimeAfterCorrectionFieldValue.setEnabled(false);
					}
				}
			});
			// The deisotope flag is written by setValues in both modes.
			itsDeisotopePeakCheckBox = new JCheckBox(MenuBundle.getValue("DEISOTOPE_PEAKS"));
			itsDeisotopePeakCheckBox.setMnemonic(KeyEvent.VK_D);
			itsIdentifyAdductBox 		= new JCheckBox(MenuBundle.getValue("IDENTIFY_ADDUCT"));
			itsIdentifyAdductBox.setMnemonic(KeyEvent.VK_U);
			// Select Adduct opens the adduct choice through the parent frame's LCMS data analysis
			// manager; it is enabled only while Identify Adduct is ticked.
			itsSelectAdduct = new JButton(MenuBundle.getValue("SELECT_ADDUCT_BUTTON_LABEL"));
			itsSelectAdduct.setMnemonic(KeyEvent.VK_L);
			itsSelectAdduct.setActionCommand(MenuBundle.getValue("SELECT_ADDUCT"));
			itsSelectAdduct.addActionListener(itsBtnListener);
			itsSelectAdduct.setEnabled(false);
			itsIdentifyAdductBox.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent theActionEvent) {
					if(itsIdentifyAdductBox.isSelected())
					{
						itsSelectAdduct.setEnabled(true);
					}
					else
						itsSelectAdduct.setEnabled(false);
				}
			});
			itsRetensionTimeAligmentNoteLabel = new JLabel(MenuBundle.getValue("ALIGNMENT_PEAKLIST_NOTE"));
			
			//enable or disable the component of massdetection panel
			if(itsIsPeakDetectionAndPicking )
			{
				// Enables the mass detection inputs and disables the alignment box in detection
				// mode, and the reverse in alignment mode.
				enableDisableMassDetectionComponenets(true);
			}
			else
			{
				enableDisableMassDetectionComponenets(false);
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the dialog and returns itsOption, which actions sets to OK_OPTION just before dispose
	 * on a valid OK. When PApplication.itsOS is 2 the parent frame's setAction is called after
	 * setVisible returns.
	 */
	public int showDlg()
	{
		if(PApplication.itsOS == 2)
		{
			this.setVisible(true);
			itsParentFrame.setAction();
		}
		else
		{
			this.setVisible(true);
		}
		return itsOption;
	}
	
	/**
	 * Stacks the analysis panel over a right-aligned row of OK, Cancel and Help; OK copies
	 * Cancel's preferred, minimum and maximum sizes so the two buttons match.
	 */
	public void setLayout()
	{
		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));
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
	 * Dispatches every button event. OK validates the fields of the active mode in a fixed order,
	 * stops at the first problem with an error message and focus on that field, and closes with
	 * OK_OPTION only if setValues succeeds. Other commands add or remove table rows, open the
	 * adduct choice or help, and toggle the smoothing and detector combos.
	 */
	protected void actions(ActionEvent theActionEvent)
	{
		if(theActionEvent.getSource().equals(itsOkBtn))
		{
			// In single-file mode a successful setValues closes at once with no field checks; if
			// setValues fails, control falls into the validating branch below.
			if(itsIsLCMSBeforeFileLoading == true && setValues())
			{
				itsOption = JOptionPane.OK_OPTION;
				this.dispose();
			}
			else
			{
				try {
					// The peak-list path needs 2 to itsMaxProfileOrPeaklistSelectionAllowed rows;
					// with a maximum of 5, 1 row or 6 rows show an error and 3 rows go on to the
					// field checks.
					if(itsPeakListRadioButton.isSelected())
					{
						if(itsSelectedPeakListTable.getRowCount() < 2)
						{
							JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_TWO_PEAKLIST"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							return;
						}
						else if(itsSelectedPeakListTable.getRowCount() > itsMaxProfileOrPeaklistSelectionAllowed)
						{
							JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("ONLY")+" "+itsMaxProfileOrPeaklistSelectionAllowed+MSGBundle.getValue("LCMS_MAX_FILE_ALIGNMENT"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							return;
						}
						else
						{
							// A blank field or a lone decimal point counts as missing: the message
							// is shown, the field cleared and focused, and return keeps the dialog
							// open. The checks run top to bottom, so only the first missing value
							// is reported.
							if(itsMzAbsoluteToleranceFieldValue.getText().trim().equals("") || itsMzAbsoluteToleranceFieldValue.getText().trim().equals("."))
							{
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MZ_TOLERANCE_VALUE"), PApplication.APP_TITLE , JOptionPane.ERROR_MESSAGE);
								itsMzAbsoluteToleranceFieldValue.setText("");
								itsMzAbsoluteToleranceFieldValue.grabFocus();
								return;
							}
							else if(itsRetentionTimeBeforeCorrectionFieldValue.getText().trim().equals("") || itsRetentionTimeBeforeCorrectionFieldValue.getText().trim().equals("."))
							{
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MAXIMUM_RETENTION_TIME_DRIFT"), PApplication.APP_TITLE , JOptionPane.ERROR_MESSAGE);
								itsRetentionTimeBeforeCorrectionFieldValue.setText("");
								itsRetentionTimeBeforeCorrectionFieldValue.grabFocus();
								return;
							}
							else if(itsRetentionTimeAfterCorrectionFieldValue.getText().trim().equals("") || itsRetentionTimeAfterCorrectionFieldValue.getText().trim().equals("."))
							{
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_TOLERANCE_AFTER_CORRECTION"), PApplication.APP_TITLE , JOptionPane.ERROR_MESSAGE);
								itsRetentionTimeAfterCorrectionFieldValue.setText("");
								itsRetentionTimeAfterCorrectionFieldValue.grabFocus();
								return;												
							}
							else if(itsAlignedRTToleranceTextField.getText().trim().equals("") || itsAlignedRTToleranceTextField.getText().trim().equals("."))
							{
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_RT_ERROR_TOLERANCE_VALUE"), PApplication.APP_TITLE , JOptionPane.ERROR_MESSAGE);
								itsAlignedRTToleranceTextField.setText("");
								itsAlignedRTToleranceTextField.grabFocus();
								return;
							}
							else if(itsAlignedRelativeRadioButton.isSelected())
							{
								// Reached only with Relative selected, so only the 100 ceiling is
								// checked and the else-if chain skips the absolute-value ceiling.
								// Neither branch compares against the lower bound, which appears
								// only in the message.
								if(Double.parseDouble(itsAlignedRTToleranceTextField.getText()) > RT_ERROR_TOL_RELATIVE_MAX_VALUE)
								{
									JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG")+" "+RT_ERROR_TOL_MIN_VALUE+MSGBundle.getValue("AND")+RT_ERROR_TOL_RELATIVE_MAX_VALUE+".",PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
									itsAlignedRTToleranceTextField.grabFocus();
									return;
								}
							}
							else if(Double.parseDouble(itsAlignedRTToleranceTextField.getText()) > RT_ERROR_TOL_VALUE_MAX_VALUE)
							{
								JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG")+" "+RT_ERROR_TOL_MIN_VALUE+MSGBundle.getValue("AND")+RT_ERROR_TOL_VALUE_MAX_VALUE+".",PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsAlignedRTToleranceTextField.grabFocus();
								return;
							}
						}
					}
					else
					{
						// The profile path needs at least one and at most
						// itsMaxProfileOrPeaklistSelectionAllowed rows.
						if(itsSelectedProfileTable.getRowCount() == 0)
						{
							JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_AT_LEAST_ONE_PROFILE"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							return;
						}
						else if(itsSelectedProfileTable.getRowCount() > itsMaxProfileOrPeaklistSelectionAllowed)
						{
							JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("ONLY")+" "+itsMaxProfileOrPeaklistSelectionAllowed+MSGBundle.getValue("LCMS_MAX_FILE_PEAK_DETECTION"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							return;
						}
						else
						{
							if(itsMzAbsoluteToleranceFieldValue.getText().trim().equals("") || itsMzAbsoluteToleranceFieldValue.getText().trim().equals("."))
							{
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MZ_TOLERANCE_VALUE"), PApplication.APP_TITLE , JOptionPane.ERROR_MESSAGE);
								itsMzAbsoluteToleranceFieldValue.setText("");
								itsMzAbsoluteToleranceFieldValue.grabFocus();
								return;
							}
							else if(itsThresholdIntensityTextField.getText().trim().equals("") || itsThresholdIntensityTextField.getText().trim().equals("."))
							{
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_THRESHOLD_INTENSITY_VALUE"), PApplication.APP_TITLE , JOptionPane.ERROR_MESSAGE);
								itsThresholdIntensityTextField.setText("");
								itsThresholdIntensityTextField.grabFocus();
								return;
							}
							else if(itsFTMSShoulderPeakChkBx.isSelected() && (itsMassResolutionFieldValue.getText().trim().equals("") || itsMassResolutionFieldValue.getText().trim().equals(".")))
							{
								// Mass resolution is required only while the FTMS shoulder box is
								// ticked.
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MASS_RESOLUTION_VALUE"), PApplication.APP_TITLE , JOptionPane.ERROR_MESSAGE);
								itsMassResolutionFieldValue.setText("");
								itsMassResolutionFieldValue.grabFocus();
								return;
							}
							else if(itsMinTimeSpanFieldValue.getText().trim().equals("") || itsMinTimeSpanFieldValue.getText().trim().equals("."))
							{
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_MINIMUM_TIME_SPAN_VALUE"), PApplication.APP_TITLE , JOptionPane.ERROR_MESSAGE);
								itsMinTimeSpanFieldValue.setText("");
								itsMinTimeSpanFieldValue.grabFocus();
								return;
							}
							else if(itsMaxPeakDurationValue.getText().trim().equals("") || itsMaxPeakDurationValue.getText().trim().equals("."))
							{
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_PEAK_DURATION_VALUE"), PApplication.APP_TITLE , JOptionPane.ERROR_MESSAGE);
								itsMaxPeakDurationValue.setText("");
								itsMaxPeakDurationValue.grabFocus();
								return;
							}
							else if(Double.parseDouble(itsMaxPeakDurationValue.getText()) < Double.parseDouble(itsMinTimeSpanFieldValue.getText()))
							{
								// Equal values pass: a 0.3 minimum span with a 0.3 maximum
								// duration is accepted, 0.3 with 0.29 is not.
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PEAK_DURATION_GREATER_THAN_MINIMUM_TIME_SPAN"), PApplication.APP_TITLE , JOptionPane.ERROR_MESSAGE);
								itsMinTimeSpanFieldValue.grabFocus();
								return;
							}
							else if(itsIsotopeChargeValue.getText().trim().equals(""))
							{
								// Charge is checked only for being blank; a lone decimal point is
								// not tested here.
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_CHARGE_VALUE"), PApplication.APP_TITLE , JOptionPane.ERROR_MESSAGE);
								itsIsotopeChargeValue.setText("");
								itsIsotopeChargeValue.grabFocus();
								return;
							}
							else if(itsRTToleranceTextField.getText().trim().equals("") || itsRTToleranceTextField.getText().trim().equals("."))
							{
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_RT_ERROR_TOLERANCE_VALUE"), PApplication.APP_TITLE , JOptionPane.ERROR_MESSAGE);
								itsRTToleranceTextField.setText("");
								itsRTToleranceTextField.grabFocus();
								return;
							}
							else if(itsRelativeRadioButton.isSelected())
							{
								if(Double.parseDouble(itsRTToleranceTextField.getText()) > RT_ERROR_TOL_RELATIVE_MAX_VALUE)
								{
									JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG")+" "+RT_ERROR_TOL_MIN_VALUE+MSGBundle.getValue("AND")+RT_ERROR_TOL_RELATIVE_MAX_VALUE+".",PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
									itsRTToleranceTextField.grabFocus();
									return;
								}
							}
							else if(Double.parseDouble(itsRTToleranceTextField.getText()) > RT_ERROR_TOL_VALUE_MAX_VALUE)
							{
								JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG")+" "+RT_ERROR_TOL_MIN_VALUE+MSGBundle.getValue("AND")+RT_ERROR_TOL_VALUE_MAX_VALUE+".",PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsRTToleranceTextField.grabFocus();
								return;
							}
							
							
							// Minimum peak height sits outside the else-if chain and is checked
							// only after every earlier check passes. Text that Double.parseDouble
							// cannot read throws, which the catch below prints while the dialog
							// stays open.
							if(itsMinPeakHeightValue.getText().trim().length() == 0)
							{
								JOptionPane.showMessageDialog(itsParentFrame,
										MSGBundle.getValue("SPECIFY_MIN_PEAK_HEIGHT_VALUE"),
										PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
								itsMinPeakHeightValue.grabFocus();
								return;
							} else if (Double.parseDouble(itsMinPeakHeightValue.getText().trim()) < 1
									|| Double.parseDouble(itsMinPeakHeightValue.getText().trim()) > 10000000000.0) {
								String aErrorMsg = MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG")
										+ " "
										+ 1.0
										+ MSGBundle.getValue("AND")
										+ 10000000000.0 + ".";
								JOptionPane.showMessageDialog(itsParentFrame, 
										aErrorMsg, PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
								itsMinPeakHeightValue.grabFocus();
								return;
							}
						}
					}
						// Reached by both paths once their checks pass; a false result from
						// setValues leaves the dialog open.
						if(setValues())
						{
							itsOption = JOptionPane.OK_OPTION;
							this.dispose();
						}
				}
				catch(Exception theException)
				{
					theException.printStackTrace();
				}
			}
		}
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("ADD_INTO_LIST")))
		{
			addSelectedProfileToTable();
		}
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("REMOVE")))
		{
			removeProfiles();
		}
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("PEAKLISTADD"))){
			addSelectedPeakListToTable();
		}
		else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("PEAKLISTREMOVE")))
		{
			removePeakLists();
		}
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("SELECT_ADDUCT"))){
			// The manager receives the current parameter and its return value replaces it, so
			// adduct choices live in the object that setValues later fills.
			itsLCMSDataAnalysisParameter = itsParentFrame.getLCMSDataAnalysisManager().addAdductInfoLCMSDataAnalysis(itsLCMSDataAnalysisParameter,true);
		}
		else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("HELP")))
		{
			// A new HelpDialog on the help file named at construction is created for each Help
			// press.
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
			itsHelpDialog.showHelp();
		}
		else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("SMOOTH_PEAKLIST")))
		{
			// Keeps the window-width combo enabled only while smoothing is ticked.
			itsSmoothChromatogramFieldWidthComboBx.setEnabled(itsSmoothChromatogramChkBx.isSelected());
		}
		else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("PEAK_DETECTOR_TYPE")))
		{
			itsPeakDetectorComboBox.setEnabled(itsPeakDetectorChkBx.isSelected());
		}
	}

	/**
	 * Copies the controls into itsLCMSDataAnalysisParameter and returns true, or prints the
	 * exception and returns false when any text fails to parse. The peak-list branch writes the
	 * selected names and an ID-to-[sample, name] map; the LC-MS branch writes the selected
	 * profiles and detection settings; both then write charge, m/z tolerance and RT settings.
	 * Values written before a failure stay in the parameter.
	 */
	public boolean setValues() 
	{
		try
		{
			Map aPeakListNoSampleNameMap = new LinkedHashMap();
			
			if(itsPeakListRadioButton.isSelected())
			{
				aPeakListNoSampleNameMap = new LinkedHashMap();
				List aSelectedPeakListNameList = new ArrayList();
				// Each row gives model column 0 the name, column 1 the sample and column 2 the
				// Integer ID; row (PL_A, S1, 7) adds 7 -> [S1, PL_A] and puts PL_A into the name
				// array.
				String[] aSelectedPeakList = new String[itsSelectedPeakListTable.getRowCount()];
				if(itsIsLCMSBeforeFileLoading == false)
				{
				for(int i=0; i< itsSelectedPeakListTable.getRowCount(); i++){
					List aSamplePeakListNameList = new ArrayList();
					String aPeakListSampleName = itsPeakListDefaultTableModel.getValueAt(i, 1).toString();
					String aPeakListName = itsPeakListDefaultTableModel.getValueAt(i, 0).toString();
					aSamplePeakListNameList.add(aPeakListSampleName);
					aSamplePeakListNameList.add(aPeakListName);
					aSelectedPeakList[i] = aPeakListName;
					int aPeakListNo = ((Integer)itsPeakListDefaultTableModel.getValueAt(i, 2)).intValue();
					aPeakListNoSampleNameMap.put(aPeakListNo, aSamplePeakListNameList);
				}
				itsLCMSDataAnalysisParameter.setSelectedPeakListNames(Arrays.asList(aSelectedPeakList));
				itsLCMSDataAnalysisParameter.setPeakListNoSampleNameMap(aPeakListNoSampleNameMap);
				}
				
			
			}
			else
			{
				// The LC-MS data path writes the selected profiles and the peak detection settings,
				// then falls through to the shared settings below.
				if(itsIsLCMSBeforeFileLoading == false)
				{
				// The profile map uses the number object from model column 2 as key and [sample,
				// name] as value; rows added by addSelectedProfileToTable carry the sample text
				// Sample.
				Map aProfileNoSampleNameMap = new LinkedHashMap();
				String[] aSelectedProfile = new String[itsSelectedProfileTable.getRowCount()];
				for(int i=0; i< itsSelectedProfileTable.getRowCount(); i++){
					List aSampleProfileNameList = new ArrayList();
					aSampleProfileNameList.add(itsDefaultTableModel.getValueAt(i, 1).toString());
					aSampleProfileNameList.add(itsDefaultTableModel.getValueAt(i, 0).toString());
					aSelectedProfile[i] = itsDefaultTableModel.getValueAt(i, 0).toString();
					// Column 2 of the model holds the profile ID that addSelectedProfileToTable
					// put there from itsProfileNameNumberMap.
					aProfileNoSampleNameMap.put(itsDefaultTableModel.getValueAt(i, 2), aSampleProfileNameList);
				}
				itsLCMSDataAnalysisParameter.setProfileNoSampleNameMap(aProfileNoSampleNameMap);
				itsLCMSDataAnalysisParameter.setSelectedProfileName(aSelectedProfile);
				}
				// Detection settings are read only in the LC-MS branch; a malformed number here
				// throws and makes setValues return false.
				itsLCMSDataAnalysisParameter.setMassDetector(itsMassListComboBx.getSelectedItem().toString());
				itsLCMSDataAnalysisParameter.setNoiseLevel(Double.parseDouble(itsThresholdIntensityTextField.getText()));
				itsLCMSDataAnalysisParameter.setFTMSShoulderPeakFilter(itsFTMSShoulderPeakChkBx.isSelected());
				// Without the shoulder box, resolution and peak model are not written, so the
				// parameter keeps whatever a template or the adduct call left in them.
				if(itsFTMSShoulderPeakChkBx.isSelected())
				{
					itsLCMSDataAnalysisParameter.setFTMSMassResolution(Double.parseDouble(itsMassResolutionFieldValue.getText()));
					itsLCMSDataAnalysisParameter.setFTMSPeakModel(itsFTMSPeakModelFunctionComboBx.getSelectedItem().toString());
				}
				itsLCMSDataAnalysisParameter.setMinTimeSpan(Double.parseDouble(itsMinTimeSpanFieldValue.getText()));
				itsLCMSDataAnalysisParameter.setMaxPeakDuration(Double.parseDouble(itsMaxPeakDurationValue.getText()));
				itsLCMSDataAnalysisParameter.setIsToSmooth(itsSmoothChromatogramChkBx.isSelected());
				// The smoothing width is written only while smoothing is ticked, and the detector
				// type only while its box is ticked.
				if(itsSmoothChromatogramChkBx.isSelected())
				{
					itsLCMSDataAnalysisParameter.setSmoothFilterWidth(Integer.parseInt(itsSmoothChromatogramFieldWidthComboBx.getSelectedItem().toString()));
				}
				itsLCMSDataAnalysisParameter.setPeakDetectorTypeSeletion(itsPeakDetectorChkBx.isSelected());
				if(itsPeakDetectorChkBx.isSelected())
				{
					itsLCMSDataAnalysisParameter.setPeakDetectorType(itsPeakDetectorComboBox.getSelectedItem().toString());
				}
				itsLCMSDataAnalysisParameter.setMinimumHeight(Double.parseDouble(itsMinPeakHeightValue.getText().trim()));
			}
			// Shared settings for both modes: MS level is fixed at 1 and the ppm tolerance at 0.1.
			itsLCMSDataAnalysisParameter.setMsLevel(1);
			itsLCMSDataAnalysisParameter.setIsotopeCharge(Integer.parseInt(itsIsotopeChargeValue.getText()));
			itsLCMSDataAnalysisParameter.setMzTolerance(Double.parseDouble(itsMzAbsoluteToleranceFieldValue.getText()));
			itsLCMSDataAnalysisParameter.setPpmTolerance(0.1);
			// The RANSAC aligner flag is true only for peak lists with the alignment box ticked.
			itsLCMSDataAnalysisParameter.setIsRANSACAligner(itsPeakListRadioButton.isSelected() && itsRetensionTimeAligmentCheckBox.isSelected());
			// When peak lists are chosen and the alignment box is checked, the adduct RT tolerance
			// and its mode come from the aligned (alignment panel) controls. Otherwise, LC-MS data
			// included even with the hidden box still checked, they come from the deconvolution
			// panel controls.
			if(itsPeakListRadioButton.isSelected() && itsRetensionTimeAligmentCheckBox.isSelected())
			{
				itsLCMSDataAnalysisParameter.setRetentionTimeBeforeCorrection(Double.parseDouble(itsRetentionTimeBeforeCorrectionFieldValue.getText()));
				itsLCMSDataAnalysisParameter.setRetentionTimeAfterCorrection(Double.parseDouble(itsRetentionTimeAfterCorrectionFieldValue.getText()));
				itsLCMSDataAnalysisParameter.setIsRANSACWithGapFilling(itsGapFillingCheckBox.isSelected());
				itsLCMSDataAnalysisParameter.setAdductRetentionTol(Double.parseDouble(itsAlignedRTToleranceTextField.getText()));
				itsLCMSDataAnalysisParameter.setAdductRetentionAbsoluteValue(itsAlignedValueRadioButton.isSelected());
			}
			else
			{
				itsLCMSDataAnalysisParameter.setAdductRetentionTol(Double.parseDouble(itsRTToleranceTextField.getText()));
				itsLCMSDataAnalysisParameter.setAdductRetentionAbsoluteValue(itsValueRadioButton.isSelected());
			}
			itsLCMSDataAnalysisParameter.setIsPeakListSelected(itsPeakListRadioButton.isSelected());
			itsLCMSDataAnalysisParameter.setIsDeisotopePeaks(itsDeisotopePeakCheckBox.isSelected());
			// The sample name comes from the profile sample field in both modes.
			itsLCMSDataAnalysisParameter.setSampleName(itsSampleNameTextField.getText());
			itsLCMSDataAnalysisParameter.setIsPeakAlignment(true);
			
		
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * The count includes the select-all entry at index 0, so three profiles give 4.
	 */
	public int getProfileCheckBoxListSize()
	{
		return itsProfileCheckBoxList.getModel().getSize();	
	}
	
	/**
	 * Returns the object the dialog has been filling rather than a new one; read it after showDlg
	 * returns OK_OPTION.
	 */
	public LCMSDataAnalysisParameter getLCMSDataAnalysisParameter() {
		return itsLCMSDataAnalysisParameter;
	}
	
	/**
	 * Builds the profile check boxes: select-all at index 0, then one box per key of
	 * itsProfileNameNumberMap in map order, all sharing one listener. The add and remove loops
	 * rely on box i matching the i-th key.
	 */
	private void createProfileNamesVector()
	{
		itsProfileNamesCheckBoxVector = new Vector();
		itsProfileNameCheckBoxListener = new ProfileNameCheckBoxListener();
		JCheckBox aProfileNameCheckBox = new JCheckBox(MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.setName(MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);
		itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);
				
				// The map's iteration order decides the on-screen order; with a LinkedHashMap that
				// is insertion order.
				Iterator aIt = itsProfileNameNumberMap.keySet().iterator();
				while(aIt.hasNext()){
				String aParentName = (String)aIt.next();
				aProfileNameCheckBox = new JCheckBox(aParentName);
				aProfileNameCheckBox.setName(aParentName);
				itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);
				aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);
			}
	}
	/**
	 * Builds one check box per distinct peak list name, in the order first seen, and maps each
	 * name to the ID of its first record. For records (1, A), (2, B), (3, A) the list is
	 * [select-all, A, B] and the map {A=1, B=2}; the third record adds no box.
	 */
	private void createPeakListNameVector(){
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
		
		if(itsPeakListDetailsList != null && itsPeakListDetailsList.size() > 0)
		{
		for(int i = aInitialValue; i <  itsPeakListDetailsList.size(); i++)
		{
			aPeakListData = (PeakListData)itsPeakListDetailsList.get(i);
			int aID = aPeakListData.getPeakListID();
			String aPeakListName = aPeakListData.getPeakListName();
			String aType = aPeakListData.getPeakList_Type();
			// Names are compared with equals through the Vector, so a repeated name keeps its
			// first ID.
			if(!aPeakListNameVector.contains(aPeakListName))
			{	aPeakListNameCheckBox = new JCheckBox(aPeakListName);
				aPeakListNameCheckBox.setName(aPeakListName);
				itsPeakListNameNumberMap.put(aPeakListData.getPeakListName(), aPeakListData.getPeakListID());
				itsPeakListNamesCheckBoxVector.add(aPeakListNameCheckBox);
				aPeakListNameVector.add(aPeakListName);
			}
				aPeakListNameCheckBox.addItemListener(itsPeakListNameCheckBoxListener);
		}
	}
	}
	
	/**
	 * Moves every enabled, ticked profile box into the table as a row of name, Sample and profile
	 * number, then disables the box so it cannot be added twice. Disabled boxes count as already
	 * added; when the count reaches the number of profiles, select-all is ticked and locked.
	 */
	private void addSelectedProfileToTable()
	{// To add the selected logical file name to table.
		int aSelectedProfileCounter = 0;
		JCheckBox aCheckBox;
		for(int i = 1; i <= itsProfileNameNumberMap.size(); i++)
		{
			// Index i in the list model is the i-th profile because element 0 is select-all; the
			// loop is bounded by the map size, not the list size.
			aCheckBox = (JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(i);
			if(aCheckBox.isEnabled())
			{
				if(aCheckBox.isSelected())
				{
					itsSelectedProfileVector = new Vector();
					itsSelectedProfileVector.add(aCheckBox.getText());
					//adding the sample name by default
					itsSelectedProfileVector.add("Sample");
					// adding the profile number
					itsSelectedProfileVector.add(itsProfileNameNumberMap.get(aCheckBox.getText()));
					aCheckBox.setEnabled(false);
					((DefaultTableModel)itsSelectedProfileTable.getModel()).addRow(itsSelectedProfileVector);
					aSelectedProfileCounter++;
				}
			}
			else
			{
				aSelectedProfileCounter++;
			}
		}
		// Example: 3 profiles, one added before and two ticked now gives 1 + 2 = 3, so select-all
		// is locked ticked; adding only one of the two gives 2 and unticks select-all.
		if(aSelectedProfileCounter == itsProfileNameNumberMap.size())
		{
			JCheckBox aSelectAllCheckBox = (JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(0);
			aSelectAllCheckBox.setEnabled(false);
			// Ticking select-all fires its listener, which ticks all boxes and enables Add; the
			// disable at the end of this method runs afterwards and wins.
			aSelectAllCheckBox.setSelected(true);

		}
		else
		{
			JCheckBox aSelectAllCheckBox = (JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(0);
			if(aSelectAllCheckBox.isSelected())
			{
				aSelectAllCheckBox.setSelected(false);
			}
		}
		itsProfileCheckBoxList.revalidate();
		itsProfileCheckBoxList.repaint();
		itsAddButton.setEnabled(false);
	}
	
	/**
	 * Same steps as addSelectedProfileToTable for peak lists, with the sample column taken from
	 * the peak-list sample field and the third column from itsPeakListNameNumberMap.
	 */
	private void addSelectedPeakListToTable(){
		JCheckBox aCheckBox;
		int aSelectedPeakListCounter = 0;
		for(int i = 1; i <= itsPeakListNameNumberMap.size(); i++)
		{
			aCheckBox = (JCheckBox)itsPeakListCheckBoxList.getModel().getElementAt(i);
			if(aCheckBox.isEnabled())
			{
				if(aCheckBox.isSelected())
				{
					itsSelectedPeakListVector = new Vector();
					itsSelectedPeakListVector.add(aCheckBox.getText());
					// Trimmed sample text; a row added while the field is blank carries an empty
					// sample.
					itsSelectedPeakListVector.add(itsPeakListSampleNameTextField.getText().trim());
					itsSelectedPeakListVector.add(itsPeakListNameNumberMap.get(aCheckBox.getText()));
					aCheckBox.setEnabled(false);
					((DefaultTableModel)itsSelectedPeakListTable.getModel()).addRow(itsSelectedPeakListVector);
					aSelectedPeakListCounter++;
				}
			}
			else
			{
				aSelectedPeakListCounter++;
			}
		}
		if(aSelectedPeakListCounter == itsPeakListNameNumberMap.size())
		{
			JCheckBox aSelectAllCheckBox = (JCheckBox)itsPeakListCheckBoxList.getModel().getElementAt(0);
			aSelectAllCheckBox.setEnabled(false);
			aSelectAllCheckBox.setSelected(true);

		}
		else
		{
			JCheckBox aSelectAllCheckBox = (JCheckBox)itsPeakListCheckBoxList.getModel().getElementAt(0);
			if(aSelectAllCheckBox.isSelected())
			{
				aSelectAllCheckBox.setSelected(false);
			}
		}
		itsPeakListCheckBoxList.revalidate();
		itsPeakListCheckBoxList.repaint();
		itsPeakListAddButton.setEnabled(false);
		
	}
	
	/**
	 * Removes every selected row and re-enables and unticks the matching check box. Each pass
	 * reads getSelectedRow, the lowest selected index, and removes that row; the table shifts the
	 * remaining selection up, so the pass count equals the number of rows selected at the start.
	 * Select-all is then unticked and enabled because at least one profile is available again.
	 */
	private void removeProfiles()
	{
		//to remove the selected profiles from the table
		String aProfileRemovedValue;
		
		if(itsSelectedProfileTable.getSelectedRow() !=-1){
			
			int aSelectedRowsIndex[] = itsSelectedProfileTable.getSelectedRows();
			aProfileRemovedValue ="";
			 for (int i = 0; i < aSelectedRowsIndex.length; i++ ) {
			
				// View column 0 is the name, since the other columns were removed from the view.
				aProfileRemovedValue =	itsSelectedProfileTable.getValueAt(itsSelectedProfileTable.getSelectedRow(),0).toString();
			
				for(int j = 1; j <= itsProfileNameNumberMap.size(); j++)
				{    JCheckBox aCheckBox = (JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(j);
					if((aProfileRemovedValue).equals(aCheckBox.getText())){
						aCheckBox.setEnabled(true);
						aCheckBox.setSelected(false);
					}
			}
			 
				((DefaultTableModel)itsSelectedProfileTable.getModel()).removeRow(itsSelectedProfileTable.getSelectedRow());
		
			 }
			 JCheckBox aSelectAllCheckBox = (JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(0);
			 aSelectAllCheckBox.setSelected(false);
			 aSelectAllCheckBox.setEnabled(true);
				
			 itsProfileCheckBoxList.revalidate();
			 itsProfileCheckBoxList.repaint();
			
			
		} else
			return;
			 
	}
	
	
/**
 * Peak-list twin of removeProfiles, removing the lowest selected row once per originally selected
 * row and freeing its check box.
 */
private void removePeakLists(){
	String aPeakListRemovedValue;
		
		if(itsSelectedPeakListTable.getSelectedRow() !=-1){
			
			int aSelectedRowsIndex[] = itsSelectedPeakListTable.getSelectedRows();
			aPeakListRemovedValue ="";
			 for (int i = 0; i < aSelectedRowsIndex.length; i++ ) {
			
				aPeakListRemovedValue =	itsSelectedPeakListTable.getValueAt(itsSelectedPeakListTable.getSelectedRow(),0).toString();
				for(int j = 1; j <= itsPeakListNameNumberMap.size(); j++)
				{    JCheckBox aCheckBox = (JCheckBox)itsPeakListCheckBoxList.getModel().getElementAt(j);
					if((aPeakListRemovedValue).equals(aCheckBox.getText())){
						aCheckBox.setEnabled(true);
						aCheckBox.setSelected(false);
					}
			}
				((DefaultTableModel)itsSelectedPeakListTable.getModel()).removeRow(itsSelectedPeakListTable.getSelectedRow());
			 }
			 JCheckBox aSelectAllCheckBox = (JCheckBox)itsPeakListCheckBoxList.getModel().getElementAt(0);
			 aSelectAllCheckBox.setSelected(false);
			 aSelectAllCheckBox.setEnabled(true);
				
			 itsPeakListCheckBoxList.revalidate();
			 itsPeakListCheckBoxList.repaint();
			
			
		} else
			return;
}

	/**
	 * Adds all panels in a fixed top-to-bottom order and hides those not used by the mode; the
	 * data-type radio listener later applies the same two visibility sets.
	 */
	private JPanel getLCMSDataAnalysisPanel() 
	{
		JPanel aLCMSDataAnalysisPanel = new JPanel();
		aLCMSDataAnalysisPanel.setLayout(new BoxLayout(aLCMSDataAnalysisPanel , BoxLayout.Y_AXIS));
		itsAllPeakListPanel = getAllPeakListPanel();
		itsSelectProfilePanel = getSelectProfilePanel();
		itsMassDetectionPanel = getMassDetectionPanel();
		itsPeakListParameterPanel = getChromatogramBuilderPanel();
		itsDeIsotopeIdentifyAdductPanel = getChromatogramDeconvolutionTechniquePanel();
		itsRetentiontimeTimeAlignmentPanel = getRetensionTimeAligmentTechniquePanel();
		
		aLCMSDataAnalysisPanel.add(itsAllPeakListPanel);
		aLCMSDataAnalysisPanel.add(itsSelectProfilePanel);
		aLCMSDataAnalysisPanel.add(getTemplateNameMZTolerancePanel());
		aLCMSDataAnalysisPanel.add(itsMassDetectionPanel);
		aLCMSDataAnalysisPanel.add(itsPeakListParameterPanel);
		aLCMSDataAnalysisPanel.add(itsDeIsotopeIdentifyAdductPanel);
		aLCMSDataAnalysisPanel.add(itsRetentiontimeTimeAlignmentPanel);
		
		if(itsIsPeakDetectionAndPicking)
		{
			itsAllPeakListPanel.setVisible(false);
			itsSelectProfilePanel.setVisible(true);
			itsMassDetectionPanel.setVisible(true);
			itsPeakListParameterPanel.setVisible(true);
			itsDeIsotopeIdentifyAdductPanel.setVisible(true);
			itsRetentiontimeTimeAlignmentPanel.setVisible(false);
		}
		else
		{
			itsAllPeakListPanel.setVisible(true);
			itsSelectProfilePanel.setVisible(false);
			itsMassDetectionPanel.setVisible(false);
			itsPeakListParameterPanel.setVisible(false);
			itsDeIsotopeIdentifyAdductPanel.setVisible(false);
			itsRetentiontimeTimeAlignmentPanel.setVisible(true);
		}
		return aLCMSDataAnalysisPanel;
	}
	

	
	/**
	 * Puts the two data-type radio buttons side by side in a titled one-row grid.
	 */
	private JPanel getMassSpectometicDataProfilePanel()
	{
		JPanel aMassSpectometicDataProfilePanel = new JPanel(new GridLayout(1,2));
		aMassSpectometicDataProfilePanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("DATA_TYPE_TITLED_BORDER")));
		aMassSpectometicDataProfilePanel.add(itsPeakListRadioButton);
		aMassSpectometicDataProfilePanel.add(itsLCMSDataRadioButton);
		
		return aMassSpectometicDataProfilePanel;
	}
	
	/**
	 * Lays out the peak-list selection row left to right: label, check-box list under an empty
	 * one-cell grid, the Add and Remove column spaced by 15-pixel struts, and the
	 * selected-peak-list table, with horizontal glue around the buttons.
	 */
	private JPanel getAllPeakListPanel(){
		JPanel aTempPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ));
		aTempPanel.add(itsPeakListLabel);
		
		JPanel aPeakListSampleScanLabelPanel = new JPanel(new GridLayout(1,1));
		
		// prepare panel for Peak List Selection...
		JPanel aProfileSelectionPanel = new JPanel(new FlowLayout( FlowLayout.LEFT ));
		aProfileSelectionPanel.add(itsPeakListCheckBoxScrollPane);
		
		JPanel aPeakSamplePanel = new JPanel();
		aPeakSamplePanel.setLayout(new BoxLayout(aPeakSamplePanel , BoxLayout.Y_AXIS));
		
		
		aPeakSamplePanel.add(aPeakListSampleScanLabelPanel);
		
		aPeakSamplePanel.add(aProfileSelectionPanel);
		
		
		
		JPanel aPeakListAddRemoveBtnPanel = new JPanel();
		aPeakListAddRemoveBtnPanel.setLayout(new BoxLayout(aPeakListAddRemoveBtnPanel , BoxLayout.Y_AXIS));
		aPeakListAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		aPeakListAddRemoveBtnPanel.add(itsPeakListAddButton);
		aPeakListAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		aPeakListAddRemoveBtnPanel.add(itsPeakListRemoveButton);
		aPeakListAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		// prepare panel for the selected Peak Lists...
		JPanel aSelectedPeakListPanel = new JPanel();
		aSelectedPeakListPanel.setLayout(new BoxLayout(aSelectedPeakListPanel , BoxLayout.X_AXIS));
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
	
	/**
	 * Same arrangement as getAllPeakListPanel for the profile list, the profile Add and Remove
	 * buttons and the profile table.
	 */
	private JPanel getSelectProfilePanel()
	{
		JPanel aTempPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ));
		aTempPanel.add(itsSelectProfileLabel);
		
		JPanel aProfileSampleScanLabelPanel = new JPanel(new GridLayout(1,1));
		
		// prepare panel for Profile Selection...
		JPanel aProfileSelectionPanel = new JPanel(new FlowLayout( FlowLayout.LEFT ));
		aProfileSelectionPanel.add(itsProfileCheckBoxScrollPane);
		
		JPanel aProfileSamplePanel = new JPanel();
		aProfileSamplePanel.setLayout(new BoxLayout(aProfileSamplePanel , BoxLayout.Y_AXIS));
		
		
		aProfileSamplePanel.add(aProfileSampleScanLabelPanel);
		
		aProfileSamplePanel.add(aProfileSelectionPanel);
		
		
		
		JPanel aAddRemoveBtnPanel = new JPanel();
		aAddRemoveBtnPanel.setLayout(new BoxLayout(aAddRemoveBtnPanel , BoxLayout.Y_AXIS));
		aAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		aAddRemoveBtnPanel.add(itsAddButton);
		aAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		aAddRemoveBtnPanel.add(itsRemoveButton);
		aAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		// prepare panel for the selected Profiles...
		JPanel aSelectedFilepanel = new JPanel();
		aSelectedFilepanel.setLayout(new BoxLayout(aSelectedFilepanel , BoxLayout.X_AXIS));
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
	
	/**
	 * Template check box and combo on the left, m/z tolerance label and field on the right; only
	 * the strut widths differ by mode. The returned panel is the titled grid.
	 */
	private JPanel getTemplateNameMZTolerancePanel()
	{	
		JPanel aTemplateMZPanel = new JPanel();
		JPanel aTemplateNameMZTolerancePanel = new JPanel(new GridLayout(1,2));
		aTemplateNameMZTolerancePanel.setBorder(BorderFactory.createTitledBorder("Template"));
		JPanel aTemplateNameComboPanel = null;
		JPanel aMZTolerancePanel =null;
		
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
		}
		else{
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
		
		aTemplateMZPanel.add(aTemplateNameMZTolerancePanel,BorderLayout.CENTER);
		
		return aTemplateNameMZTolerancePanel;
	}
	
	/**
	 * Mass detection block: threshold intensity and mass list on one row, then the FTMS shoulder
	 * group, whose border shows the shoulder check box as its title through ComponentTitledBorder.
	 */
	private JPanel getMassDetectionPanel()
	{	
		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("MASS_DETECTION_PARAMETERS"));
		aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
		
		JPanel aThresholdIntensityMassListPanel = new JPanel(new GridLayout( 1 , 2 ));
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
		
		
		JPanel aFTMSShoulderPeakPanel = new JPanel(new GridLayout( 1, 2));
		// The GridLayout given at construction is replaced here by a left-aligned FlowLayout.
		aFTMSShoulderPeakPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		ComponentTitledBorder aCompTitleBrdr2 = new ComponentTitledBorder(itsFTMSShoulderPeakChkBx,aFTMSShoulderPeakPanel,BorderFactory.createTitledBorder(""));
		aFTMSShoulderPeakPanel.setBorder(aCompTitleBrdr2);
		
		JPanel aFTMSPeakModelFunctionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aFTMSPeakModelFunctionPanel.add(itsFTMSPeakModelFunctionLabel);
		aFTMSPeakModelFunctionPanel.add(Box.createHorizontalStrut(38));
		aFTMSPeakModelFunctionPanel.add(itsFTMSPeakModelFunctionComboBx);
		
		JPanel aMassResolutionFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aMassResolutionFieldPanel.add(Box.createHorizontalStrut(3));
		aMassResolutionFieldPanel.add(Box.createRigidArea(new Dimension(50, 30)));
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
	
	/**
	 * Three rows: minimum time span and maximum peak duration; smoothing and detector choices;
	 * minimum peak height.
	 */
	private JPanel getChromatogramBuilderPanel()
	{
		
		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("PEAK_DETECTION_PARAMETERS"));
		aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
		JPanel aFirstPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aFirstPanel.add(Box.createHorizontalStrut(2));
		aFirstPanel.add(itsMinTimeSpanLabel);
		aFirstPanel.add(Box.createHorizontalStrut(11));
		aFirstPanel.add(itsMinTimeSpanFieldValue);
		aFirstPanel.add(Box.createHorizontalStrut(122));
		aFirstPanel.add(itsMaxPeakDurationLabel);
		aFirstPanel.add(Box.createHorizontalStrut(1));
		aFirstPanel.add(itsMaxPeakDurationValue);
		
		JPanel aSecondPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSecondPanel.add(itsSmoothChromatogramChkBx);
		aSecondPanel.add(Box.createHorizontalStrut(6));
		aSecondPanel.add(itsSmoothChromatogramFieldWidthComboBx);
		aSecondPanel.add(new JLabel("        "));
		aSecondPanel.add(itsPeakDetectorChkBx);
		aSecondPanel.add(itsPeakDetectorComboBox);
		
		JPanel aThirdPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aThirdPanel.add(Box.createHorizontalStrut(2));
		aThirdPanel.add(itsMinPeakHeightLabel);
		aThirdPanel.add(Box.createHorizontalStrut(6));
		aThirdPanel.add(itsMinPeakHeightValue);
		
		JPanel aMinimumTimeSmoothChromatogramPanel = new JPanel();
		aMinimumTimeSmoothChromatogramPanel.setLayout(new BoxLayout(aMinimumTimeSmoothChromatogramPanel,BoxLayout.Y_AXIS));
		aMinimumTimeSmoothChromatogramPanel.add(aFirstPanel);
		aMinimumTimeSmoothChromatogramPanel.add(aSecondPanel);
		aMinimumTimeSmoothChromatogramPanel.add(aThirdPanel);
		aMinimumTimeSmoothChromatogramPanel.setBorder(aSearchTitleBorder);
		return aMinimumTimeSmoothChromatogramPanel;
	}
	/**
	 * A 2 x 2 grid filled row by row: charge and RT tolerance on top, deisotope and adduct below,
	 * under the FEATURE_DETECTION_PARAMETERS title.
	 */
	private JPanel getChromatogramDeconvolutionTechniquePanel()
	{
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
	
	/**
	 * Stacks the alignment rows: drift before correction, tolerance after correction, aligned RT
	 * tolerance with its mode radios, gap filling and a note label. Each value row is a 1 x 2 grid
	 * so labels and fields line up in two columns.
	 */
	private JPanel getRetensionTimeAligmentTechniquePanel()
	{
		TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("RETENSION_TECHNIQUE"));
		aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
		JPanel aRetensionTimeAligmentTechniquePanel = new JPanel();
		aRetensionTimeAligmentTechniquePanel.setLayout(new BoxLayout(aRetensionTimeAligmentTechniquePanel,BoxLayout.Y_AXIS));
		aRetensionTimeAligmentTechniquePanel.setBorder(aSearchTitleBorder);
		
		JPanel aRetentionTimeBeforeCorrectionPanel =new JPanel(new GridLayout(1,2));
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsRetentionTimeBeforeCorrectionLabel);
		aRetentionTimeBeforeCorrectionPanel.add(aPanel);
		
		aPanel =new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(Box.createHorizontalStrut(54));
		aPanel.add(itsRetentionTimeBeforeCorrectionFieldValue);
		aPanel.add(new JLabel(MenuBundle.getValue("UNIT_MINUTES")));
		aRetentionTimeBeforeCorrectionPanel.add(aPanel);
		
		JPanel aRetentionTimeBefore_DeisotopePanel = new JPanel(new GridLayout(1,1));
		aRetentionTimeBefore_DeisotopePanel.add(aRetentionTimeBeforeCorrectionPanel);
		
		JPanel aRetentionTimeAfterCorrectionPanel =new JPanel(new GridLayout(1,2));
		aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsRetentionTimeAfterCorrectionLabel);
		aRetentionTimeAfterCorrectionPanel.add(aPanel);
		
		aPanel =new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(Box.createHorizontalStrut(54));
		aPanel.add(itsRetentionTimeAfterCorrectionFieldValue);
		aPanel.add(new JLabel(MenuBundle.getValue("UNIT_MINUTES")));
		aRetentionTimeAfterCorrectionPanel.add(aPanel);
		
		JPanel aRetentionTimeAfter_AdductPanel = new JPanel(new GridLayout(1,1));
		aRetentionTimeAfter_AdductPanel.add(aRetentionTimeAfterCorrectionPanel);
		
		JPanel aAlignedRTTolerancePanel = new JPanel(new GridLayout(1, 2));
		aPanel = new JPanel(new FlowLayout( FlowLayout.LEFT));
		aPanel.add(itsAlignedRTToleranceLabel);
		aPanel.add(itsAlignedRelativeRadioButton);
		aPanel.add( itsAlignedValueRadioButton );
		aAlignedRTTolerancePanel.add(aPanel);
		
		aPanel = new JPanel(new FlowLayout( FlowLayout.LEFT));
		aPanel.add(Box.createHorizontalStrut(54));
		aPanel.add(itsAlignedRTToleranceTextField);
		aPanel.add(itsAlignedPercentageSignLabel);
		aAlignedRTTolerancePanel.add(aPanel);
		
		JPanel aCompleteRTTolerancePanel=new JPanel(new GridLayout(1,1));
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
	/**
	 * Paints every cell with black text on a light cyan (234, 255, 255) background, switching to
	 * white text on grey (178, 180, 191) when the row is selected, in place of the table's own
	 * selection colours.
	 */
	private class CustomTableCellRenderer extends DefaultTableCellRenderer
	{
		
		
		public CustomTableCellRenderer() 
		{
			super();
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
		    Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		    		cell.setBackground(new Color( 234,255,255));
		    cell.setForeground(Color.black);
		    if (isSelected) 
		    {
		      cell.setForeground(Color.white);
		      cell.setBackground(new Color( 178, 180, 191));
		    }
		    return cell;
		}
	}
	
	/**
	 * Handles item changes on every profile box. Ticking select-all ticks every box, disabled ones
	 * included; unticking it clears only enabled, ticked boxes from index 1. Each setSelected call
	 * fires this listener again for that box, so ticking select-all over three unticked boxes runs
	 * three nested events. Add ends enabled when any enabled box is ticked, and always after
	 * select-all is ticked.
	 */
	private class ProfileNameCheckBoxListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent theItemEvent) 
		{
			JCheckBox aCheckBox = (JCheckBox)theItemEvent.getSource();
			boolean aIsAnyCheckBoxEnableAndSelected = true;

			if(aCheckBox.getText().equals(MenuBundle.getValue("SELECT_ALL_LBL")))
			{
				if(aCheckBox.isSelected() == true)
				{
					for(int i=0; i < itsProfileCheckBoxList.getModel().getSize(); i++)
					{
						JCheckBox aTempCheckBox = (JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(i);
						if(aTempCheckBox.isSelected() == false)
							aTempCheckBox.setSelected(true);
					}
				}
				else
				{
					for(int i=1; i < itsProfileCheckBoxList.getModel().getSize(); i++)
					{
						JCheckBox aTempCheckBox = (JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(i);
						if(aTempCheckBox.isEnabled() == true && aTempCheckBox.isSelected() == true)
							aTempCheckBox.setSelected(false);
					}
					aIsAnyCheckBoxEnableAndSelected = false;
				}
			}
			else
			{
				if(aCheckBox.isSelected() == true)
				{
					itsSelectedProfileCounter++;
				}
				else
				{
					itsSelectedProfileCounter--;
				}
				aIsAnyCheckBoxEnableAndSelected = isAnyCheckBoxEnableAndSelected();
			}

			if(aIsAnyCheckBoxEnableAndSelected)
			{
				itsAddButton.setEnabled(true);
				itsAddButton.grabFocus();
			}
			else
				itsAddButton.setEnabled(false);
		}

		/**
		 * Scans from index 1 so select-all is ignored; disabled boxes are already in the table and
		 * do not count.
		 */
		private boolean isAnyCheckBoxEnableAndSelected()
		{
			for(int i=1; i < itsProfileCheckBoxList.getModel().getSize(); i++)
			{
				JCheckBox aTempCheckBox = (JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(i);
				if(aTempCheckBox.isEnabled() == true && aTempCheckBox.isSelected() == true)
					return true;
			}
			return false;
		}
	}

	/**
	 * Extends JList only to borrow its selection background and font. The background reflects the
	 * box's tick state, while the focus border marks the list's selected row.
	 */
	private class ProfileCheckBoxListRenderer extends JList implements ListCellRenderer 
	{
		protected Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

		public ProfileCheckBoxListRenderer() 
		{
			super();
		}

		public Component getListCellRendererComponent( JList list, Object value, int index,  boolean isSelected, boolean cellHasFocus) 
		{
			JCheckBox checkbox = (JCheckBox) value;
			checkbox.setBackground(  checkbox.isSelected() ? getSelectionBackground() : getBackground());
			checkbox.setEnabled(checkbox.isEnabled());
			checkbox.setFont(getFont());
			checkbox.setFocusPainted(false);
			checkbox.setBorder(isSelected ? UIManager.getBorder("List.focusCellHighlightBorder")
					: noFocusBorder);
			return checkbox;
		}
	}
	
	/**
	 * Peak-list twin of ProfileNameCheckBoxListener, driving itsPeakListAddButton and
	 * itsSelectedPeakListCounter.
	 */
	private class PeakListNameCheckBoxListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent theItemEvent) 
		{
			JCheckBox aCheckBox = (JCheckBox)theItemEvent.getSource();
			boolean aIsAnyCheckBoxEnableAndSelected = true;

			if(aCheckBox.getText().equals(MenuBundle.getValue("SELECT_ALL_LBL")))
			{									
				if(aCheckBox.isSelected() == true)
				{
					for(int i=0; i < itsPeakListCheckBoxList.getModel().getSize(); i++)
					{
						JCheckBox aTempCheckBox = (JCheckBox)itsPeakListCheckBoxList.getModel().getElementAt(i);
						if(aTempCheckBox.isSelected() == false)
							aTempCheckBox.setSelected(true);
					}
				}
				else
				{
					for(int i=1; i < itsPeakListCheckBoxList.getModel().getSize(); i++)
					{
						JCheckBox aTempCheckBox = (JCheckBox)itsPeakListCheckBoxList.getModel().getElementAt(i);
						if(aTempCheckBox.isEnabled() == true && aTempCheckBox.isSelected() == true)
							aTempCheckBox.setSelected(false);
					}
					aIsAnyCheckBoxEnableAndSelected = false;
				}
			}
			else
			{
				if(aCheckBox.isSelected() == true)
				{
					itsSelectedPeakListCounter++;
				}
				else
				{
					itsSelectedPeakListCounter--;
				}
				aIsAnyCheckBoxEnableAndSelected = isAnyCheckBoxEnableAndSelected();
			}

			if(aIsAnyCheckBoxEnableAndSelected)
			{
				itsPeakListAddButton.setEnabled(true);
				itsPeakListAddButton.grabFocus();
			}
			else
				itsPeakListAddButton.setEnabled(false);
		}

		private boolean isAnyCheckBoxEnableAndSelected()
		{
			for(int i=1; i < itsPeakListCheckBoxList.getModel().getSize(); i++)
			{
				JCheckBox aTempCheckBox = (JCheckBox)itsPeakListCheckBoxList.getModel().getElementAt(i);
				if(aTempCheckBox.isEnabled() == true && aTempCheckBox.isSelected() == true)
					return true;
			}
			return false;
		}
	}

	/**
	 * Same rendering as ProfileCheckBoxListRenderer for the peak-list boxes.
	 */
	private class PeakListCheckBoxListRenderer extends JList implements ListCellRenderer 
	{
		protected Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

		public PeakListCheckBoxListRenderer() 
		{
			super();
		}

		public Component getListCellRendererComponent( JList list, Object value, int index,  boolean isSelected, boolean cellHasFocus) 
		{
			JCheckBox checkbox = (JCheckBox) value;
			checkbox.setBackground(  checkbox.isSelected() ? getSelectionBackground() : getBackground());
			checkbox.setEnabled(checkbox.isEnabled());
			checkbox.setFont(getFont());
			checkbox.setFocusPainted(false);
			checkbox.setBorder(isSelected ? UIManager.getBorder("List.focusCellHighlightBorder")
					: noFocusBorder);
			return checkbox;
		}
	}
	
	/**
	 * Identifies the pressed radio by comparing its text with the PEAK_LIST and LCMS_DATA labels,
	 * so those two labels must differ. Each branch applies the same panel visibility as
	 * getLCMSDataAnalysisPanel for that mode and sets the mass detection inputs to match.
	 */
	private class LCMSDataAnalysisRadioButtonActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent theActionEvent) {
			JRadioButton aRadioButton = (JRadioButton)theActionEvent.getSource();
			try
			{
				if(MenuBundle.getValue("PEAK_LIST").equals(aRadioButton.getText())){
					itsAllPeakListPanel.setVisible(true);
					itsSelectProfilePanel.setVisible(false);
					itsMassDetectionPanel.setVisible(false);
					itsPeakListParameterPanel.setVisible(false);
					itsDeIsotopeIdentifyAdductPanel.setVisible(false);
					itsRetentiontimeTimeAlignmentPanel.setVisible(true);
					enableDisableMassDetectionComponenets(false);
				}
				else if(MenuBundle.getValue("LCMS_DATA").equals(aRadioButton.getText())){
					itsAllPeakListPanel.setVisible(false);
					itsSelectProfilePanel.setVisible(true);
					itsMassDetectionPanel.setVisible(true);
					itsPeakListParameterPanel.setVisible(true);
					itsDeIsotopeIdentifyAdductPanel.setVisible(true);
					itsRetentiontimeTimeAlignmentPanel.setVisible(false);
					enableDisableMassDetectionComponenets(true);
				}
			}
			catch (Exception theException) 
			{
				theException.printStackTrace();
			}
		}
		
	}
	
	/**
	 * This call leaves the mass detection inputs and the alignment box in opposite states: true
	 * enables threshold, mass list and shoulder box and disables the alignment box.
	 */
	private void enableDisableMassDetectionComponenets(boolean isEnable){
		itsThresholdIntensityTextField.setEnabled(isEnable);
		itsMassListComboBx.setEnabled(isEnable);
		itsFTMSShoulderPeakChkBx.setEnabled(isEnable);
		itsRetensionTimeAligmentCheckBox.setEnabled(!isEnable);
	}
	
	/**
	 * Pushes a loaded template back onto the screen in alignment mode only: m/z tolerance, drift
	 * before and tolerance after correction, gap filling, the aligned RT mode radios with the
	 * percent sign to match, and the aligned RT tolerance. In detection mode it changes nothing.
	 * An exception, such as a value a field rejects, is printed and the later fields are skipped.
	 */
	public void setParameter() {
		try
		{
			if (!itsIsPeakDetectionAndPicking) 
			{
				itsMzAbsoluteToleranceFieldValue.setValue(itsLCMSDataAnalysisParameter.getMzTolerance());
				itsRetentionTimeBeforeCorrectionFieldValue.setValue(itsLCMSDataAnalysisParameter.getRetentionTimeBeforeCorrection());
				itsRetentionTimeAfterCorrectionFieldValue.setValue(itsLCMSDataAnalysisParameter.getRetentionTimeAfterCorrection());
				itsGapFillingCheckBox.setSelected(itsLCMSDataAnalysisParameter.isRANSACWithGapFilling());
				itsAlignedRelativeRadioButton.setSelected(!itsLCMSDataAnalysisParameter.isAdductRetentionAbsoluteValue());
				itsAlignedValueRadioButton.setSelected(itsLCMSDataAnalysisParameter.isAdductRetentionAbsoluteValue());
			
				if(itsAlignedRelativeRadioButton.isSelected())
					itsAlignedPercentageSignLabel.setEnabled(true);
				else
					itsAlignedPercentageSignLabel.setEnabled(false);
				
				itsAlignedRTToleranceTextField.setValue(itsLCMSDataAnalysisParameter.getAdductRetentionTol());
				
			}
		} catch (Exception theException) 
		{
			theException.printStackTrace();
		}
	}

	/**
	 * Reads one Java-serialized object from the file; any failure, such as a missing file, a bad
	 * stream or an unknown class, returns null.
	 */
	private Object readObjectFromFile(String theFilePath)
	{
		try
		{
            ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(theFilePath));
            Object aReadObject = (Object)aIn.readObject();
            aIn.close();
            return aReadObject;
		}
		catch (Exception theEx)
		{
			return null;
		}
	}
	
	
	/**
	 * Single-file profile list: select-all and the one file box are ticked and disabled, so Add
	 * and Remove have nothing to act on. Their states are set before the listener is attached, so
	 * no item events fire here. The table row supplies only the name column, taken from
	 * itsSelectedFileName.
	 */
	private void createProfileNamesVector(String theParentName)
	{
	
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
			
				// for adding profile name in table..
				itsSelectedProfileVector = new Vector();
				itsSelectedProfileVector.add(itsSelectedFileName);
				
				((DefaultTableModel)itsSelectedProfileTable.getModel()).addRow(itsSelectedProfileVector);
				
	}
	/**
	 * Restores the detection defaults used when the fields were created: m/z 0.001, threshold 5,
	 * resolution 1000, time span 0.3, peak duration 2, charge 3, RT tolerance 0.1, first mass
	 * list, width 5, first detector and height 10000. Alignment fields, check boxes and radio
	 * buttons are left as they are. A TKOutOfRangeException from a setValue is printed and the
	 * later resets are skipped.
	 */
	private void setLCMSDefaultParam() 
	{
			try
			{
			itsMzAbsoluteToleranceFieldValue.setValue(0.001d);
			itsThresholdIntensityTextField.setValue(5d);
			itsMassResolutionFieldValue.setValue(1000d);
			itsMinTimeSpanFieldValue.setValue(0.3d);
			itsMaxPeakDurationValue.setValue(2d);
			itsIsotopeChargeValue.setValue(3);
			itsRTToleranceTextField.setValue(0.1f);
			itsMassListComboBx.setSelectedIndex(0);
			itsMassListComboBx.setSelectedIndex(0);
			itsSmoothChromatogramFieldWidthComboBx.setSelectedIndex(0);
			itsPeakDetectorComboBox.setSelectedIndex(0);
			itsMinPeakHeightValue.setValue(10000.0);
			} catch (TKOutOfRangeException e) {
			e.printStackTrace();
			}
	} 
}
