package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.GalmetiaLCMSParamXMLParser;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.data.PeakDetectionAndPickingParameters;
import com.braderen.glycomics.data.PeakListData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.ms.lcms.peakpicking.data.AdductType;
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
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.DecimalFormat;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class LCMSPeakDetectionAndPickingDialog extends PAbstractDlg{
	/**
	 * Private variables 
	 */
	private List itsPeakListDetailsList = null;
	/**
	 * Template names shown in the template combo. initializeComponents inserts a placeholder at
	 * index 0 of this caller-supplied list, so combo index 0 always means that no template is
	 * chosen.
	 */
	private List itsTemplateNameList;
	/**
	 * Result object of the dialog. Loading a template file replaces it wholesale, and setValues
	 * fills it on OK before the caller fetches it with getLCMSDataAnalysisParameter.
	 */
	private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;	

	/*
	 * Labels
	 */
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

	/*
	 * combo box
	 */
	private PComboBox itsTemplateNameComboBx;
	
	/*
	 * Double Field
	 */
	private DoubleField itsMassResolutionFieldValue;
	private DoubleField itsMzPPMToleranceFieldValue;
	private DoubleField itsMzAbsoluteToleranceFieldValue;
	private DoubleField itsMinTimeSpanFieldValue;	
	private DoubleField itsRetentionTimeBeforeCorrectionFieldValue;	
	private DoubleField itsRetentionTimeAfterCorrectionFieldValue;	
	private DoubleField itsMaxPeakDurationValue;
	private DoubleField itsThresholdIntensityTextField;

	private IntegerField itsIsotopeChargeValue;
	
	/*
	 * Radio Button and Text Field
	 */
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
		
	/**
	 * Data Member
	 */

	// minimum textbox width 
	private final int TXT_BOX_WIDTH = 70;
	
	// minimum textbox height
	private final int TXT_BOX_HEIGHT = 20;
	
	// minimum template combo box width 
	private final int TEMPLATE_CMB_BOX_WIDTH = 120;

	// maximum number of digits allowed in the numeric fields
	private final int NO_OF_DIGITS_ALLOWED = 10;

	//Radio button group
	private ButtonGroup itsButtonGroup;
	private ButtonGroup itsRTTolButtonGroup;
	private ButtonGroup itsAlignedRTTolButtonGroup;
		
	// Scroll panes and check box lists
	private  JScrollPane itsProfileCheckBoxScrollPane;
	private  JScrollPane itsTableScrollPane;
	
	private JScrollPane itsPeakListCheckBoxScrollPane;
	private JScrollPane itsPeakListTableScrollPane;
	private JCheckBoxList itsProfileCheckBoxList;
	private JCheckBoxList itsPeakListCheckBoxList;
	private StringField itsSampleNameTextField;	
	private StringField itsPeakListSampleNameTextField;	
	
	
	private JButton itsAddButton;
	private JButton itsRemoveButton;
	private JButton itsSelectAdduct;
	private JButton itsPeakListAddButton;
	private JButton itsPeakListRemoveButton;

	/**
	 * Row being built for the selected-profile table. A fresh Vector is made for each row because
	 * DefaultTableModel.addRow keeps the given Vector as that row's storage, so reusing one Vector
	 * would make rows share their cells.
	 */
	private Vector itsSelectedProfileVector;
	private Vector itsSelectedPeakListVector;
	private PDefaultTableModel itsDefaultTableModel;
	private PDefaultTableModel itsPeakListDefaultTableModel;
	private JTable itsSelectedProfileTable;
	private JTable itsSelectedPeakListTable;
	private ProfileNameCheckBoxListener itsProfileNameCheckBoxListener;
	private PeakListNameCheckBoxListener itsPeakListNameCheckBoxListener;
	private Vector itsProfileNamesCheckBoxVector;
	private Vector itsPeakListNamesCheckBoxVector;
	private int itsSelectedProfileCounter = 0;
	private int itsSelectedPeakListCounter = 0;
	/**
	 * Upper bound on the number of table rows, checked when OK is pressed; the single-file
	 * constructor fixes it at 1.
	 */
	private int itsMaxProfileOrPeaklistSelectionAllowed;
	/**
	 * Profile name to profile number. The check-box list holds Select All at index 0 followed by
	 * one box per entry, so code walks indexes 1 to size() and looks numbers up by a box's text.
	 * In single-file mode addSelectedProfileToTable puts the one file into this map.
	 */
	private Map itsProfileNameNumberMap = new LinkedHashMap();
	private Map itsPeakListNameNumberMap;

	private JPanel  itsAllPeakListPanel;
	private JPanel  itsSelectProfilePanel;
	private JPanel  itsMassDetectionPanel;
	private JPanel  itsPeakListParameterPanel;
	private JPanel  itsDeIsotopeIdentifyAdductPanel;	
	private JPanel  itsRetentiontimeTimeAlignmentPanel;	
	
	/**
	 * Set when the dialog is opened for peak detection and picking: for analysis type 1 in the
	 * first constructor, and always in the second.
	 */
	private boolean itsIsPeakDetectionAndPicking = false;


	private final double RT_ERROR_TOL_MIN_VALUE = 0.0;
	private final double RT_ERROR_TOL_RELATIVE_MAX_VALUE = 100.0;
	private final double RT_ERROR_TOL_VALUE_MAX_VALUE = 9999999999.0;
	
	private String itsHelpFileName = "";
	
	private SortButtonRenderer itsHeaderRenderer;
	private JComboBox itsPeakDetectorComboBox;
	private JLabel itsPeakDetectorLabel;
	private JCheckBox itsPeakDetectorChkBx;
	private JLabel itsMinPeakHeightLabel;
	private DoubleField itsMinPeakHeightValue;
	private final double DOUBLE_FIELD_MIN_VALUE = 0.0;
	private JButton itsSettingsButton;
	private LCMSPeakDetectionSettingsDialog itsSettingsDlg;
	/**
	 * True once the Settings dialog was confirmed and reported itself as used. It decides whether
	 * OK checks the minimum time span against that dialog's maximum peak duration or against 2.0,
	 * and whether setValues writes its built-in defaults.
	 */
	private boolean isSettingdlg = false;
	/**
	 * True while a template file has been loaded successfully; it is cleared when the template box
	 * is unchecked or the placeholder entry is chosen in the combo.
	 */
	private boolean isTemplateSelected = false; 
	/**
	 * Profile name to the state of that row's adduct check box. Both the adduct-column renderer
	 * and its editor unbox this value, so every name added to the table needs an entry;
	 * addSelectedProfileToTable stores true for each new row.
	 */
	private Map<String, Boolean> itsCheckboxStateMap ;
	/**
	 * Profile name to a one-entry map from ion mode (1 for positive, 0 for negative) to that row's
	 * adduct list. setValues fills only names missing here, so lists chosen in the Select Adduct
	 * dialog are kept; unchecking a row's adduct box removes its entry.
	 */
	private Map<String, Map<AdductType, List>> itsAdductListMap = new HashMap<String, Map<AdductType, List>>();
	/**
	 * Last value written by any adduct-column check-box listener. It is shared by all editors and
	 * only passed straight on to the state map and the model.
	 */
	private boolean aCellChkBxvalue = true;
	/**
	 * Polarity labels for the combo renderer. Index 0, the positive label, is the polarity every
	 * new row starts with.
	 */
	private ArrayList itsArrayComboList;
	private PComboBox itsPolarityComboBox;
	private List itsPostiveIonList = new ArrayList();
	private List itsNegativeIonList = new ArrayList();
	/**
	 * Ion name to AdductType, read from the XML file. setValues and the polarity editor copy each
	 * entry under a bracketed name to build adduct lists.
	 */
	private Map itsIONMassMap;
	private PeakDetectionAndPickingParameters itsPeakDetectionAndPickingParameters;
	

	/*
	 * File related information
	 */
	private final String FILE_SEPARATOR = System.getProperty("file.separator");
	private final String USER_DIR = System.getProperty("user.dir");
	/**
	 * Path of the LC-MS XML parameter file under the working directory; the data-files folder and
	 * the file name come from the menu and file bundles.
	 */
	private String aMetaboliteParamFileName = USER_DIR + FILE_SEPARATOR + MenuBundle.getValue("DATA_FILES_FOLDER") + FILE_SEPARATOR + FileBundle.getValue("GALMETIA_LCMS_PARAMS_FILE");
	
	/*
	 * xml parser
	 */
	private GalmetiaLCMSParamXMLParser itsMetaboliteParamXMLParser;
	/**
	 * Profile name to the parameter object returned by the Select Adduct dialog for that row;
	 * setValues hands the whole map to the peak parameters.
	 */
	private Map<String, PeakDetectionAndPickingParameters> itsAdductIdentificationMap = new HashMap<String, PeakDetectionAndPickingParameters>();

	/**
	 * Stays true until the Settings dialog has been confirmed once, and is handed to every new
	 * Settings dialog.
	 */
	private boolean isToLaunchedWithDefaultParam = true;

	/**
	 * Multi-profile constructor. The parser runs and the ion lists are read before
	 * initializeComponents, and setLayout follows it because it places the components that method
	 * creates. An analysis type of 1 switches the title to peak detection and picking and sets the
	 * matching flag; any other value keeps the peak alignment title.
	 */
	public LCMSPeakDetectionAndPickingDialog(TopFrame theFrame, Map theProfileNameNumberMap,
											int theLCMSDataAnalysisType, List thePeakListDetailsList,
											List theTemplateNamesList, String theHelpFileName, 
											int theMaxProfileOrPeaklistSelectionAllowed) {
		super(theFrame, MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"));
		itsParentFrame = theFrame;
		itsMaxProfileOrPeaklistSelectionAllowed = theMaxProfileOrPeaklistSelectionAllowed;
		itsProfileNameNumberMap = theProfileNameNumberMap;
		itsCheckboxStateMap = new HashMap<String, Boolean>();
		
		if(theLCMSDataAnalysisType == 1){
			itsIsPeakDetectionAndPicking = true;
			setTitle(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
		}
		
		itsPeakListDetailsList = thePeakListDetailsList;
		itsLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();
		itsPeakDetectionAndPickingParameters = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters();
		itsMetaboliteParamXMLParser = new GalmetiaLCMSParamXMLParser();
		itsMetaboliteParamXMLParser.executeParser(aMetaboliteParamFileName);	
		
		// The XML file is parsed once per dialog; the ion-to-adduct map and both polarity ion
		// lists all come from that one parse.
		itsIONMassMap = itsMetaboliteParamXMLParser.getIon_AdductType_Map_LCMS();
		itsPostiveIonList =  itsMetaboliteParamXMLParser.getPositiveIonList_LCMS();
		itsNegativeIonList =  itsMetaboliteParamXMLParser.getNegativeIonList_LCMS();
		
		itsTemplateNameList = theTemplateNamesList;
		itsHelpFileName = theHelpFileName;
		
		initializeComponents();		
		setLayout();
		pack();
	}
	
	private boolean itsIsLCMSBeforeFileLoading = false;
	private boolean itsIsOrbitrap = false ;
	private String itsSelectedFileName = "";
	
	/*
	 * Constructor for a single file, shown in the dialog title.
	 */
	public LCMSPeakDetectionAndPickingDialog(TopFrame theFrame, String theFileName,  
										    List theTemplateNamesList, String theHelpFileName, boolean theIsBeforeFileLoading,
										    boolean theIsOrbitrap) {
			// Single-file constructor: it allows at most one profile and always runs in peak
			// detection and picking mode. When theIsBeforeFileLoading is true,
			// initializeComponents builds a one-entry, pre-checked check-box list and already adds
			// the file as a table row.
			super(theFrame, MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE")+ " (" +theFileName+ ")");
			itsParentFrame = theFrame;
			itsMaxProfileOrPeaklistSelectionAllowed =1;
			itsIsPeakDetectionAndPicking = true;
			itsLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();
			itsCheckboxStateMap = new HashMap<String, Boolean>();
			itsSelectedFileName = theFileName;
			itsTemplateNameList = theTemplateNamesList;
			itsHelpFileName = theHelpFileName;
			itsIsLCMSBeforeFileLoading = theIsBeforeFileLoading; 
			itsIsOrbitrap = theIsOrbitrap;
			
			initializeComponents();
			// Add and Remove are switched off after initializeComponents because the file list is
			// fixed here; in preload mode the row-selection listener never re-enables Remove.
			itsAddButton.setEnabled(false);
			itsRemoveButton.setEnabled(false);
			setLayout();
			// During construction initializeComponents reads neither the ion lists nor the
			// parameter object, so they can be filled after the widgets exist; the template and
			// adduct listeners only use them later, at run time.
			itsPeakDetectionAndPickingParameters = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters();
			
			itsMetaboliteParamXMLParser = new GalmetiaLCMSParamXMLParser();
			itsMetaboliteParamXMLParser.executeParser(aMetaboliteParamFileName);	
			
			itsIONMassMap = itsMetaboliteParamXMLParser.getIon_AdductType_Map_LCMS();
			itsPostiveIonList =  itsMetaboliteParamXMLParser.getPositiveIonList_LCMS();
			itsNegativeIonList =  itsMetaboliteParamXMLParser.getNegativeIonList_LCMS();
			
			pack();
		}


	/**
	 * Creates the table, template, tolerance and profile-list widgets and wires their listeners.
	 * Everything runs inside one try block, so an exception part-way through is printed and leaves
	 * the fields that come after it null.
	 */
	public void initializeComponents() {
		super.initializeComponents();
		try{	
			// Shows at least one and at most twelve decimal digits: 5 is shown as 5.0 and 0.05 as
			// 0.05.
			DecimalFormat aDecimalFormat = new DecimalFormat("#0.0###########");
			
			itsSelectProfileLabel = new JLabel(MenuBundle.getValue("SELECT_PROFILE_QUANTITATION"));
		
			// add and remove buttons for the selected profile table
			itsAddButton = new JButton(MenuBundle.getValue("ADD_INTO_LIST"));	
			itsAddButton.setActionCommand(MenuBundle.getValue("ADD_INTO_LIST"));
			itsRemoveButton = new JButton(MenuBundle.getValue("REMOVE"));	
			itsRemoveButton.setActionCommand(MenuBundle.getValue("REMOVE"));
			itsRemoveButton.setPreferredSize(new Dimension(55,20));
			itsAddButton.setPreferredSize(new Dimension(55,20));	
			
			itsAddButton.addActionListener(itsBtnListener);
			itsRemoveButton.addActionListener(itsBtnListener);
			itsAddButton.setEnabled(false);
			itsRemoveButton.setEnabled(false);
			
			itsSelectProfileLabel.setLabelFor(itsProfileCheckBoxList);
			itsSelectedProfileVector = new Vector();
			
			// Five model columns: profile name, polarity, adduct flag, sample name and profile
			// number. The last two are removed from the view below but stay in the model, where
			// setValues reads them by model index.
			Vector aHeaderVector = new Vector();
			aHeaderVector.add(MenuBundle.getValue("SELECTED_PROFILE"));
			aHeaderVector.add(MenuBundle.getValue("POLARITY"));
			aHeaderVector.add(MenuBundle.getValue("ADDUCT_LBL")); // adduct check box state
			aHeaderVector.add(""); // used for sample name
			aHeaderVector.add(""); // used for profile number
 
			itsDefaultTableModel = new PDefaultTableModel();
			itsDefaultTableModel.setDataVector(itsSelectedProfileVector, aHeaderVector);
			itsSelectedProfileTable = new JTable(itsDefaultTableModel)
			{
				// Only the profile name is read-only; the polarity combo and the adduct panel can
				// be edited in place.
				public boolean isCellEditable(int row, int column) {
						if(column == 0 )
						{
						return false;
					} else {
						return true;
					}
				}
			};
			itsDefaultTableModel.getRowComparator().setSelectedTableIndex(22);
			itsSelectedProfileTable.setFocusable(false);
			itsArrayComboList = new ArrayList();
			itsArrayComboList.add(MenuBundle.getValue("POSITIVE"));
			itsArrayComboList.add(MenuBundle.getValue("NEGATIVE"));
			itsPolarityComboBox = new PComboBox(new String[]{MenuBundle.getValue("POSITIVE"),MenuBundle.getValue("NEGATIVE")});
				
			// The same renderer is set on column 0 and as the default for Object cells, giving the
			// pale background and the grey selection.
			TableCellRenderer aTableCellRenderer = new CustomTableCellRenderer();
			itsSelectedProfileTable.getColumnModel().getColumn(0).setCellRenderer(aTableCellRenderer); //for setting the color of first column
			itsSelectedProfileTable.setDefaultRenderer(Object.class,aTableCellRenderer);
			
			TableComboBoxRenderer arenderer = new TableComboBoxRenderer(itsArrayComboList) ;
			// Column 1 edits through ComboBoxCellEditor, which rebuilds a row's adduct list when
			// its polarity changes, and it is drawn through a combo renderer.
			itsSelectedProfileTable.getColumnModel().getColumn(1).setCellEditor(new ComboBoxCellEditor(itsPolarityComboBox )) ;
			itsSelectedProfileTable.getColumnModel().getColumn(1).setCellRenderer(arenderer);			
			
			// enables the remove button while a row is selected
			itsSelectedProfileTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
				// In preload mode Remove is never touched here, so it stays disabled as the
				// constructor left it.
				public void valueChanged(ListSelectionEvent e) {
					if(!itsIsLCMSBeforeFileLoading){
						if(itsSelectedProfileTable.getSelectedRow() != -1){
							itsRemoveButton.setEnabled(true); 
						} else {
							itsRemoveButton.setEnabled(false);
						}
					}
				}
			});			
			
			// manages tool tip for each table header
			itsSelectedProfileTable.getTableHeader().setReorderingAllowed(false);
			itsSelectedProfileTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseMoved(MouseEvent theMouseevent) {
					// columnAtPoint gives a view index, and the table's getColumnName also takes
					// view indexes, so the tooltip names the header under the mouse.
					itsSelectedProfileTable.getTableHeader().setToolTipText(itsSelectedProfileTable.getColumnName(itsSelectedProfileTable.getTableHeader().columnAtPoint(new Point(theMouseevent.getX(), theMouseevent.getY()))));
				}
			});
			
			// The adduct column draws and edits a panel holding a check box and a Select Adduct
			// button; both the renderer and the editor read itsCheckboxStateMap.
			itsSelectedProfileTable.getColumnModel().getColumn(2).setCellRenderer(new TablePanelRenderer());
			itsSelectedProfileTable.getColumnModel().getColumn(2).setCellEditor(new TablePanelEditor());			
			// Column 4 is removed before column 3: removing column 3 first would leave only four
			// view columns, so getColumn(4) would be out of range.
			itsSelectedProfileTable.removeColumn(itsSelectedProfileTable.getColumnModel().getColumn(4));
			itsSelectedProfileTable.removeColumn(itsSelectedProfileTable.getColumnModel().getColumn(3));		
			
			itsTableScrollPane =  new JScrollPane(itsSelectedProfileTable);
			itsDefaultTableModel.addHeaderListener(itsSelectedProfileTable.getTableHeader());
			itsHeaderRenderer = ((PDefaultTableModel)itsSelectedProfileTable.getModel()).getHeaderRenderer();
			setHeaderImages();
			itsSelectedProfileTable.setRowHeight(25);
			itsTableScrollPane.setPreferredSize(new Dimension(170, 77 ));
			itsSelectedPeakListVector = new Vector();			
			
			itsTemplateNameChkBx = new JCheckBox(MenuBundle.getValue("TEMPLATE_NAME").trim());
			itsTemplateNameChkBx.setMnemonic(KeyEvent.VK_N);
			// Inserts the placeholder into the caller's list at index 0. The template box is
			// enabled only when at least one real template follows the placeholder and the
			// application reports itself activated.
			itsTemplateNameList.add(0, MenuBundle.getValue("SELECT_ANY_LBL"));
			if(itsTemplateNameList.size() > 1 && itsParentFrame.getApp().isActivated()){
				itsTemplateNameChkBx.setEnabled(true);
			} else {
				itsTemplateNameChkBx.setEnabled(false);
			}
			
			Object[] aTemplateName = itsTemplateNameList.toArray();
			itsTemplateNameComboBx  = new PComboBox(aTemplateName);
			itsTemplateNameComboBx.setPreferredSize(new Dimension(TEMPLATE_CMB_BOX_WIDTH, TXT_BOX_HEIGHT ));
			itsTemplateNameComboBx.setMaximumSize(new Dimension(TEMPLATE_CMB_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsTemplateNameComboBx.setMinimumSize(new Dimension(TEMPLATE_CMB_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsTemplateNameComboBx.setEnabled(false);
			
			itsTemplateNameChkBx.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					// Unchecking returns the combo to the placeholder, disables it and restores
					// the m/z tolerance 0.05 and the minimum time span 0.3, the same values the
					// fields start with.
					if(itsTemplateNameChkBx.isSelected()){
						itsTemplateNameComboBx.setEnabled(true);
					} else {
						itsTemplateNameComboBx.setSelectedIndex(0);
						itsTemplateNameComboBx.setEnabled(false);
						isTemplateSelected = false; 
						
						try {
							itsMzAbsoluteToleranceFieldValue.setValue(0.05);
							itsMinTimeSpanFieldValue.setValue(0.3);
						} catch (TKOutOfRangeException e) {
							e.printStackTrace();
						}

						}
					}
			});
			
			itsTemplateNameComboBx.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					// Acts only while the combo is enabled. A real entry loads working
					// directory/templates folder/LCMS search folder/peak detection picking
					// folder/name plus the .dat extension from the bundles; index 0 clears the
					// template flag and restores the starting tolerance values.
					if(itsTemplateNameComboBx.isEnabled() ){
						if(itsTemplateNameComboBx.getSelectedIndex() > 0){
									
							String aTemplateFolderPath = System.getProperty("user.dir") +
													     System.getProperty("file.separator") + 
													     FileBundle.getValue("TEMPLATES_FOLDER");
							
							String aLCMSPeakFolderPath = "";
							
							aLCMSPeakFolderPath = aTemplateFolderPath+ 
							 System.getProperty("file.separator") + 
							 FileBundle.getValue("LCMS_SEARCH_FOLDER") +
							 System.getProperty("file.separator") +
							 FileBundle.getValue("PEAK_DETECTION_PICKING");
							
							File aMSSearchFile = new File(aLCMSPeakFolderPath);
							
							String aTemplateFilePath = aMSSearchFile.getAbsolutePath() +
													 System.getProperty("file.separator") +
													 (String) itsTemplateNameComboBx.getSelectedItem() +
													 MenuBundle.getValue("DAT_EXTENTION");
							
							// readObjectFromFile returns null on any read failure; a bad file
							// then leaves the parameters and the fields unchanged.
							Object aTemplateObject = readObjectFromFile(aTemplateFilePath);
							if (!(aTemplateObject instanceof LCMSDataAnalysisParameter))
								return;
							// A loaded template replaces the whole parameter object and the
							// previous one is discarded; setParameter then copies the template's
							// m/z tolerance and minimum time span into the visible fields.
							itsLCMSDataAnalysisParameter = (LCMSDataAnalysisParameter) aTemplateObject;
							isTemplateSelected = true; 
							setParameter();
							repaint();
						} else {
							isTemplateSelected = false; 

							
							try {
								itsMzAbsoluteToleranceFieldValue.setValue(0.05);
								itsMinTimeSpanFieldValue.setValue(0.3);
							} catch (TKOutOfRangeException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});


			itsMzToleranceLabel = new JLabel(MenuBundle.getValue("MZ_TOLERANCE")+":");
			itsMzToleranceLabel.setDisplayedMnemonic(KeyEvent.VK_Z);
			itsAbsoulteMzToleranceButton = new JRadioButton(MenuBundle.getValue("ABSOLUTE"));
			// Absolute m/z tolerance is selected by default; the OK checks and setValues read only
			// the absolute tolerance field.
			itsAbsoulteMzToleranceButton.setSelected(true);
			itsPPMMzToleranceButton = new JRadioButton(MenuBundle.getValue("PPM"));
			
			// add all the radio button in the group
			itsButtonGroup = new ButtonGroup();
			itsButtonGroup.add(itsAbsoulteMzToleranceButton);
			itsButtonGroup.add(itsPPMMzToleranceButton);
			
			itsMzPPMToleranceFieldValue = new DoubleField(5.0);
			itsMzPPMToleranceFieldValue.setMinimumValue(DOUBLE_FIELD_MIN_VALUE);
			itsMzPPMToleranceFieldValue.setCustomisedDecimalFormat(aDecimalFormat);
			itsMzPPMToleranceFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMzPPMToleranceFieldValue.setPreferredSize(new Dimension(TXT_BOX_WIDTH-20, TXT_BOX_HEIGHT));

			// Starting value 0.05, which is also restored whenever the template is cleared; the
			// field's minimum is set to 0.0.
			itsMzAbsoluteToleranceFieldValue = new DoubleField(0.05);
			itsMzAbsoluteToleranceFieldValue.setMinimumValue(DOUBLE_FIELD_MIN_VALUE);
			itsMzAbsoluteToleranceFieldValue.setCustomisedDecimalFormat(aDecimalFormat);
			itsMzAbsoluteToleranceFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMzAbsoluteToleranceFieldValue.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMzToleranceLabel.setLabelFor(itsMzAbsoluteToleranceFieldValue);

		
			itsMinTimeSpanLabel = new JLabel(MenuBundle.getValue("MIN_TIME_SPAN")+":");
			itsMinTimeSpanLabel.setDisplayedMnemonic(KeyEvent.VK_I);
			// Starting minimum time span 0.3. OK refuses it when it is above the maximum peak
			// duration, which is 2.0 unless the Settings dialog supplied another value.
			itsMinTimeSpanFieldValue = new DoubleField(0.3);
			itsMinTimeSpanFieldValue.setMinimumValue(DOUBLE_FIELD_MIN_VALUE);
			itsMinTimeSpanFieldValue.setCustomisedDecimalFormat(aDecimalFormat);
			itsMinTimeSpanFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMinTimeSpanFieldValue.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMinTimeSpanLabel.setLabelFor(itsMinTimeSpanFieldValue);
			
			// Normal mode lists every profile from the map, unchecked. Preload mode lists only the
			// given file, checked and disabled, and adds it to the table at once, so the dialog
			// opens with one row.
			if(!itsIsLCMSBeforeFileLoading){
				createProfileNamesVector();
				itsProfileCheckBoxList = new JCheckBoxList();	
				itsProfileCheckBoxList.setCellRenderer(new ProfileCheckBoxListRenderer());
				itsProfileCheckBoxList.setListData(itsProfileNamesCheckBoxVector);				
			} else {
				createProfileNamesVector(itsSelectedFileName);
				itsProfileCheckBoxList = new JCheckBoxList();	
				itsProfileCheckBoxList.setCellRenderer(new ProfileCheckBoxListRenderer());
				itsProfileCheckBoxList.setListData(itsProfileNamesCheckBoxVector);	
				addSelectedProfileToTable();
			}
			itsProfileCheckBoxScrollPane = new JScrollPane(itsProfileCheckBoxList);
			itsProfileCheckBoxScrollPane.setPreferredSize(new Dimension(180, 80));
				
			
			
			// The button opens LCMSPeakDetectionSettingsDialog through actions; its action command
			// is the bare label without the ellipsis, which is the string actions compares
			// against.
			itsSettingsButton = new JButton(MenuBundle.getValue("SETTINGS_LABEL")+"...");
			itsSettingsButton.setMnemonic(KeyEvent.VK_S);
			itsSettingsButton.setActionCommand(MenuBundle.getValue("SETTINGS_LABEL"));
			itsSettingsButton.addActionListener(itsBtnListener);		
			

			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Shows the dialog and returns itsOption, which actions sets to OK_OPTION only after setValues
	 * succeeds. When PApplication.itsOS is 2, the parent frame's setAction is also called after
	 * setVisible returns.
	 */
	public int showDlg(){
		if(PApplication.itsOS == 2){
			setVisible(true);
			itsParentFrame.setAction();
		} else {
			setVisible(true);
		}
		return itsOption;
	}
	
	/**
	 * Dispatches button events: the OK button by source identity, the rest by action command
	 * string compared with bundle values, so each command label must match its button's
	 * setActionCommand.
	 */
	protected void actions(ActionEvent theActionEvent) {
		if (theActionEvent.getSource().equals(itsOkBtn)) {
			try {
	
				// OK checks run in order and stop at the first failure, leaving the dialog open:
				// at least one row, no more rows than allowed, a non-empty m/z tolerance and
				// minimum time span (a lone '.' counts as empty), then the time span against the
				// peak duration.
				if (itsSelectedProfileTable.getRowCount() == 0) {
					JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue("SELECT_AT_LEAST_ONE_PROFILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				if(itsSelectedProfileTable.getRowCount() > (itsMaxProfileOrPeaklistSelectionAllowed) ){
					JOptionPane.showMessageDialog( itsParentFrame, 
											MSGBundle.getValue("ONLY") + " " + itsMaxProfileOrPeaklistSelectionAllowed + MSGBundle.getValue("LCMS_MAX_FILE_PEAK_DETECTION"), 
											PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				// for Peak Picking Case
		
				if(itsMzAbsoluteToleranceFieldValue.getText().trim().equals("") || 
						itsMzAbsoluteToleranceFieldValue.getText().trim().equals(".")){
					JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue("ENTER_MZ_TOLERANCE_VALUE"), 
											   PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsMzAbsoluteToleranceFieldValue.grabFocus();
					return;	
				}
				
				if(itsMinTimeSpanFieldValue.getText().trim().equals("") || itsMinTimeSpanFieldValue.getText().trim().equals(".")){
					JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue("ENTER_MINIMUM_TIME_SPAN_VALUE"), 
											   PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsMinTimeSpanFieldValue.grabFocus();
					return;	
				}
				
				// With confirmed Settings the limit is that dialog's maximum peak duration;
				// otherwise it is the fixed 2.0 that setValues writes as the default duration.
				// Example: a minimum span of 2.5 with no Settings is refused, while 1.5 passes.
				if(isSettingdlg){
					if(Double.parseDouble(itsSettingsDlg.getMaxPeakDurationValue().getText()) < Double.parseDouble(itsMinTimeSpanFieldValue.getText())){
						JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue("PEAK_DURATION_GREATER_THAN_MINIMUM_TIME_SPAN"),
												PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMinTimeSpanFieldValue.grabFocus();
						return;
					} 
				} else {
					if(2.0 < Double.parseDouble(itsMinTimeSpanFieldValue.getText())){
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PEAK_DURATION_GREATER_THAN_MINIMUM_TIME_SPAN"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsMinTimeSpanFieldValue.grabFocus();
						return;
					}
				}

				
				// setValues returns false after printing an exception; the dialog then stays open
				// and itsOption is left unchanged.
				if(setValues()){
					itsOption = JOptionPane.OK_OPTION; 
					dispose();
				} else {
					return;
				}
				
			} catch (Exception theException) {
				theException.printStackTrace();
			}
		} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("ADD_INTO_LIST"))) {
			addSelectedProfileToTable();
		} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("REMOVE"))) {
			removeProfiles();
		} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("HELP"))) {
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
			itsHelpDialog.showHelp();
		} else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("SETTINGS_LABEL"))){
			
			// With a loaded template, the current peak parameters are first taken from the
			// template. On OK the Settings dialog's parameters replace them, its own flag becomes
			// isSettingdlg, and later Settings dialogs are no longer opened with defaults.
			if(isTemplateSelected){
				itsPeakDetectionAndPickingParameters = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters();
			}
			
			itsSettingsDlg = new LCMSPeakDetectionSettingsDialog(itsParentFrame, MenuBundle.getValue("SETTINGS_LABEL"), 
						FileBundle.getValue("LCMS_DATA_PEAK_DETECTION_HELP_FILE_NAME"), itsLCMSDataAnalysisParameter, isTemplateSelected, isToLaunchedWithDefaultParam);
			
			if(itsSettingsDlg.showDlg() == JOptionPane.OK_OPTION ){
				itsPeakDetectionAndPickingParameters  =  itsSettingsDlg.getPeakDetectionPickingParameters();
				isSettingdlg = itsSettingsDlg.isSettingdlg();
				isToLaunchedWithDefaultParam = false;
				
				itsSettingsDlg.dispose();
			}
		} else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("LOCAL_MINIMA"))) {
			
			// Handles the LOCAL_MINIMA command. It reads the isomer deconvolution combo of the
			// last Settings dialog created, resets the minimum time span to 0.3 in both branches
			// and records the chosen type, local minima or Savitzky-Golay, in the parameter
			// object.
			if(itsSettingsDlg.getDeconvoluteIsomersComboBox().getSelectedItem().equals(MenuBundle.getValue("LOCAL_MINIMA"))){
				try {
					itsMinTimeSpanFieldValue.setValue(0.3);
				} catch (TKOutOfRangeException e) {
					e.printStackTrace();
				}
				itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setDeconvoluteIsomersType(MenuBundle.getValue("LOCAL_MINIMA"));
			} else {
				try {
					itsMinTimeSpanFieldValue.setValue(0.3);
				} catch (TKOutOfRangeException e) {
					e.printStackTrace();
				}
				itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setDeconvoluteIsomersType(MenuBundle.getValue("SAVITZKY_GOLAY"));
			}
			
		}
	
	}

	
	/**
	 * This method collects the selected profiles and the peak detection parameters
	 * into the LCMS data analysis parameter.
	 * @return false if the values could not be set
	 */
	public boolean setValues(){
		
		// Everything runs in one try block: any exception is printed and false is returned, so the
		// caller keeps the dialog open.
		try {
			// Profile
			Map aProfileNoSampleNameMap = new LinkedHashMap();

			// Reads the hidden columns through the model: column 3 holds the sample name and
			// column 4 the profile number. Each profile number maps, in insertion order, to a
			// [sample name, profile name] list; two rows with the same number would leave only the
			// later pair.
			String[] aSelectedProfle = new String[itsSelectedProfileTable.getRowCount()]; // this hold the final seleted profile name
			for(int i=0;i< itsSelectedProfileTable.getRowCount();i++){
				// get the list of sample name and corresponding profile name
				List aSampleProfileNameList = new ArrayList();
				String aSampleName = itsDefaultTableModel.getValueAt(i, 3).toString();
				String aProfileName = itsDefaultTableModel.getValueAt(i, 0).toString();
				aSampleProfileNameList.add(aSampleName);
				aSampleProfileNameList.add(aProfileName);
				aSelectedProfle[i] = aProfileName;
				// get the corresponding profile number from the hidden column
				int aProfileNo =(int) itsDefaultTableModel.getValueAt(i, 4);
				aProfileNoSampleNameMap.put(aProfileNo,aSampleProfileNameList );
			}
			
			// default parameters when neither the settings dialog nor a template was used
			if(!isSettingdlg && !isTemplateSelected){	
				itsPeakDetectionAndPickingParameters.setMassDetector(MenuBundle.getValue("EXACT_MASS"));
				itsPeakDetectionAndPickingParameters.setNoiseLevel(5.0); 
				itsPeakDetectionAndPickingParameters.setMaxPeakDuration(2.0);
				itsPeakDetectionAndPickingParameters.setIsToSmooth(true);
				itsPeakDetectionAndPickingParameters.setMinimumHeight(10000.0);
				itsPeakDetectionAndPickingParameters.setDeconvoluteIsomersTypeSeleted(true);
				itsPeakDetectionAndPickingParameters.setDeconvoluteIsomersType(MenuBundle.getValue("LOCAL_MINIMA"));
				itsLCMSDataAnalysisParameter.setSmoothFilterWidth(15);
				itsPeakDetectionAndPickingParameters.setIsotopeCharge(3);
				itsPeakDetectionAndPickingParameters.setAdductRetentionAbsoluteValue(true);
				itsPeakDetectionAndPickingParameters.setAdductRetentionTol(0.1); // Retention Time Tolerance value 
				itsPeakDetectionAndPickingParameters.setAdductMZToleranceUnit(MenuBundle.getValue("DA"));
				itsPeakDetectionAndPickingParameters.setMinimumHeight_WRT_Base_Peak_Of_XIC(1.0);
				itsPeakDetectionAndPickingParameters.setMaximumFoldDiffOfHighAndLowPeak(5);
				itsPeakDetectionAndPickingParameters.setAdductMZTolerance(0.05);
				itsPeakDetectionAndPickingParameters.setRemovePeakWithBaseLineChecked(false);
				itsPeakDetectionAndPickingParameters.setRemovePeakWithLocalMaximaChecked(false);
				itsPeakDetectionAndPickingParameters.setRemovePeakWithBaseLineValue(50.0);
				itsPeakDetectionAndPickingParameters.setRemovePeakWithLocalMaximaValue(3);
			}
			// A template without Settings uses the template's own peak parameters; with Settings,
			// the object returned by the Settings dialog stays in use.
			if(!isSettingdlg && isTemplateSelected){
				itsPeakDetectionAndPickingParameters = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters();
			}
			
			// These values are written on every OK, whatever the parameter source: MS level 1, a
			// fixed mass list name and suffix, ppm tolerance 0.1 and no peak alignment.
			itsLCMSDataAnalysisParameter.setMsLevel(1);
			itsPeakDetectionAndPickingParameters.setMassListName("MassListName") ;
			itsPeakDetectionAndPickingParameters.setSuffix("chromatograms") ;
			
			itsPeakDetectionAndPickingParameters.setProfileNoSampleNameMap(aProfileNoSampleNameMap);
			itsPeakDetectionAndPickingParameters.setSelectedProfileName(aSelectedProfle);
			// The profile name is taken from the last row; actions guarantees at least one row, so
			// the index rowCount-1 is never negative here.
			itsPeakDetectionAndPickingParameters.setProfileName(aSelectedProfle[itsSelectedProfileTable.getRowCount()-1].toString());
			itsPeakDetectionAndPickingParameters.setMinTimeSpan(itsMinTimeSpanFieldValue.getValue());
			 itsLCMSDataAnalysisParameter.setMzTolerance(itsMzAbsoluteToleranceFieldValue.getValue());
			 itsLCMSDataAnalysisParameter.setPpmTolerance(0.1);
			 itsLCMSDataAnalysisParameter.setIsPeakAlignment(false);

			List aAdductList = new ArrayList();
			List aIonList = new ArrayList();
			
			// Builds a default adduct list only for rows whose adduct box is checked and that have
			// no entry yet; rows that already got a list through Select Adduct or a polarity
			// change keep it.
			for(int i=0; i < itsDefaultTableModel.getRowCount(); i++) {
				if((boolean)itsDefaultTableModel.getValueAt(i, 2) && !itsAdductListMap.containsKey(itsDefaultTableModel.getValueAt(i, 0) )){
					Map aMap = new HashMap();
					aAdductList = new ArrayList();
					aIonList = new ArrayList();
					String aPolarityValue = (String) itsDefaultTableModel.getValueAt(i, 1);
					if(aPolarityValue.equals(MenuBundle.getValue("POSITIVE"))){
						aIonList = itsPostiveIonList;
					} else {
						aIonList = itsNegativeIonList;
					}
					
					for(int j = 0; j<aIonList.size(); j++){
						// Each ion becomes an AdductType copied from the XML entry under its name
						// wrapped in the bundle's bracket strings. Ions whose text contains -H2O
						// or Mg are left out, and an adduct the list already contains is skipped.
						String aAdductText = MenuBundle.getValue("OPENING_BRKT") + aIonList.get(j) + MenuBundle.getValue("CLOSING_BRKT");
						// water loss and magnesium adducts are skipped
						if(aAdductText.trim().contains("-H2O") || aAdductText.trim().contains("Mg") ){
						} else {
							AdductType aTempAdduct = (AdductType) itsIONMassMap.get(aIonList.get(j));
							AdductType  aAdduct = new AdductType(aAdductText, aTempAdduct.getMassDifference(), aTempAdduct.getChargestate(), 
									aTempAdduct.getMassTypePrefix(), aTempAdduct.isMultipleAdduct());
							if(!aAdductList.contains(aAdduct)){
								if(aAdductList != null){
									aAdductList.add(aAdduct);
								}
							}
						}
					}
					
					// The list is stored under ion mode 1 for positive and 0 otherwise, the same
					// keys ComboBoxCellEditor compares. Example: a positive row yields {1: list},
					// and switching that row to negative later rebuilds it as {0: list}.
					if(aPolarityValue.equals(MenuBundle.getValue("POSITIVE"))){
						aMap.put(1, aAdductList);
					} else {
						aMap.put(0, aAdductList);
					}
					itsAdductListMap.put((String)itsDefaultTableModel.getValueAt(i, 0), aMap);
					// The single adduct-list field ends up holding the list of the last row built
					// in this loop; the per-row lists travel in the adduct list map set below.
					itsPeakDetectionAndPickingParameters.setAdductList((ArrayList)aAdductList);
				}
			}
			
			itsPeakDetectionAndPickingParameters.setAdductListMap(itsAdductListMap);
			itsPeakDetectionAndPickingParameters.setAdductIdentificationMap(itsAdductIdentificationMap);
			itsLCMSDataAnalysisParameter.setPeakDetectionAndPickingParameters(itsPeakDetectionAndPickingParameters);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * The count includes the Select All entry, so it is one more than the number of profiles
	 * listed.
	 */
	public int getProfileCheckBoxListSize() {
			return itsProfileCheckBoxList.getModel().getSize();
	}
	
	/**
	 * This method returns the ms data anlaysis parameter
	 * @return
	 */
	public LCMSDataAnalysisParameter getLCMSDataAnalysisParameter() {
		return itsLCMSDataAnalysisParameter;
	}

	
	/**
	 * This method creates the vector for accommodate the peak list name 
	 */
	private void createPeakListNameVector(){

		// Builds the peak list check boxes: Select All first, then one box per distinct name in
		// list order, recording name to peak list ID. With a null or empty details list only
		// Select All is created. A repeated name keeps its first box and its first ID.
		PeakListData aPeakListData =  null;
		Vector aPeakListNameVector = new Vector();
		int aInitialValue = 0;
		
		itsPeakListNamesCheckBoxVector = new Vector();
		itsPeakListNameNumberMap = new LinkedHashMap();
		itsPeakListNameCheckBoxListener = new PeakListNameCheckBoxListener();		
		
 		JCheckBox aPeakListNameCheckBox  =  new JCheckBox (MenuBundle.getValue("SELECT_ALL_LBL"));		
		aPeakListNameCheckBox.setName(MenuBundle.getValue("SELECT_ALL_LBL"));
		aPeakListNameCheckBox.addItemListener(itsPeakListNameCheckBoxListener);	
		itsPeakListNamesCheckBoxVector.add(aPeakListNameCheckBox);
		
		if(itsPeakListDetailsList == null || !(itsPeakListDetailsList.size() > 0)) return;


		for(int i=aInitialValue; i< itsPeakListDetailsList.size() ; i++){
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

	
	/**
	 * Turns each enabled, checked profile box into a table row and disables that box so it cannot
	 * be added twice; boxes already disabled count as added. When the count reaches the map size,
	 * Select All is disabled and checked; otherwise it is unchecked. Example: three profiles, one
	 * already in the table and two newly checked, give a count of 3, so Select All locks.
	 */
	private void addSelectedProfileToTable() {
	  int aSelectedProfileCounter = 0;
	  int itsDefaultIndex = 0;
	  
	  // In case of file is loaded
	  // We add file in the map 
	  if(itsIsLCMSBeforeFileLoading){
		  // This map is used for file assecing later
		    int aProfileNo = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileNo(itsSelectedFileName, null);
		    // Preload mode registers the file's profile number, looked up by name in the profile
		    // module, so the loop below finds one entry to pair with box index 1.
		    itsProfileNameNumberMap.put(itsSelectedFileName, aProfileNo);
	  }

	  // Index 0 of the list is Select All, so box i pairs with the i-th profile; the loop needs
	  // the list to hold exactly size()+1 boxes.
	  for (int i = 1; i <= itsProfileNameNumberMap.size(); ++i) {
		JCheckBox aCheckBox = (JCheckBox) itsProfileCheckBoxList.getModel().getElementAt(i);
		boolean isCheckboxEnbld = aCheckBox.isEnabled();
	
		// In preload mode the single box is disabled on purpose, so it is treated as enabled here.
		if(itsIsLCMSBeforeFileLoading)
			isCheckboxEnbld = true;
		
		// Check that checkbox is enabled.
		if(isCheckboxEnbld){
			// Check for selected
			if (aCheckBox.isSelected()) {
				itsSelectedProfileVector =  new Vector();				
				itsSelectedProfileVector.add(aCheckBox.getText());
				DefaultParameter aDefParamObj= null;
				if (aDefParamObj!= null) {
					if(aDefParamObj.getIonMode() == 1){
					itsSelectedProfileVector.add(MenuBundle.getValue("POSITIVE"));
					} else if(aDefParamObj.getIonMode() == 0){
						itsSelectedProfileVector.add(MenuBundle.getValue("NEGATIVE"));
					} else {
						itsSelectedProfileVector.add(itsArrayComboList.get(itsDefaultIndex));
					}
				} else {
					// Every new row starts with the first polarity label, positive.
					itsSelectedProfileVector.add(itsArrayComboList.get(itsDefaultIndex));
				}
				
				// The row must follow the five header columns: name, polarity, adduct flag true,
				// the sample name placeholder and the profile number.
				itsSelectedProfileVector.add(true); // for first time all the files are checked as true					
				itsSelectedProfileVector.add("Sample"); // sample name column
				itsSelectedProfileVector.add(itsProfileNameNumberMap.get(aCheckBox.getText()));
				aCheckBox.setEnabled(false);
				((DefaultTableModel) itsSelectedProfileTable.getModel())
						.addRow(itsSelectedProfileVector);
				// The adduct renderer and editor unbox this entry, so it must exist for every row
				// that is added.
				itsCheckboxStateMap.put(aCheckBox.getText(), true);
				++ aSelectedProfileCounter;
			}	
		} else {
			++aSelectedProfileCounter;
		}
	}
	
	// If all file added in Table, select the select all check box and revalidate table
	if(aSelectedProfileCounter==itsProfileNameNumberMap.size()){
		 // Set select all check box as selected
		 JCheckBox aSelectAllCheckBox = (JCheckBox) itsProfileCheckBoxList.getModel().getElementAt(0);
		 aSelectAllCheckBox.setEnabled(false);
		 aSelectAllCheckBox.setSelected(true);
	}
	else {
		JCheckBox aSelectAllCheckBox = (JCheckBox) itsProfileCheckBoxList.getModel().getElementAt(0);
		if(aSelectAllCheckBox.isSelected()){
			// Set select all check box as unselected
			aSelectAllCheckBox.setSelected(false);
		}
	}
	// Revalidate and repaint profile check box list
	itsProfileCheckBoxList.revalidate();
	itsProfileCheckBoxList.repaint();	
	// Add is disabled last because checking Select All above fires ProfileNameCheckBoxListener,
	// which re-enables Add and gives it focus.
	itsAddButton.setEnabled(false);

}



	/**
	 * This routine is used to remove the value from the selected profile table
	 */
	private void removeProfiles() {
		
		// Removes every selected row. Each pass takes getSelectedRow, the lowest selected index;
		// after a removal the table shifts the remaining selection up, so the next pass finds the
		// next selected row. Example: with rows 1 and 3 selected, the first pass removes row 1,
		// then former row 3 is row 2 and is removed next.
		if (itsSelectedProfileTable.getSelectedRow() != -1) {
			
			int aSelectedRowsIndex[] = itsSelectedProfileTable.getSelectedRows();
			String aProfileRemovedValue = "";
			 
			for (int i=0; i<aSelectedRowsIndex.length; i++) {
				 
				aProfileRemovedValue = itsSelectedProfileTable.getValueAt(itsSelectedProfileTable.getSelectedRow(), 0).toString();
				
				// adding the removed Sample/Profile in respective checkbox list
				for(int j = 1; j<= itsProfileNameNumberMap.size(); j++){	
					// The removed profile's box is found by its text, then re-enabled and
					// unchecked so it can be added again; unchecking fires the profile listener,
					// which updates the counter and the Add button.
					JCheckBox aCheckBox = (JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(j);
					
					if(aProfileRemovedValue.equals(aCheckBox.getText())){
						aCheckBox.setEnabled(true);
						aCheckBox.setSelected(false);
					}
				}
				
				// Removing the value from selected table
				((DefaultTableModel)itsSelectedProfileTable.getModel()).removeRow(itsSelectedProfileTable.getSelectedRow());
			}
			
			// At least one profile is back in the list, so Select All is cleared and enabled
			// again.
			JCheckBox aSelectAllCheckBox = (JCheckBox)itsProfileCheckBoxList.getModel().getElementAt(0);			
			
			// Set select all check box enabled 
			aSelectAllCheckBox.setSelected(false);
			aSelectAllCheckBox.setEnabled(true);
			itsProfileCheckBoxList.revalidate();
			itsProfileCheckBoxList.repaint();
		}
	}
	
	/**
	 * This method is used to remove All the selected Peak Lists
	 */
	private void removePeakLists() {
		
		// Works like removeProfiles but on the peak list table, returning each removed name's box
		// to the peak list check-box list.
		if (itsSelectedPeakListTable.getSelectedRow() != -1) {
			
			int aSelectedRowsIndex[] = itsSelectedPeakListTable.getSelectedRows();
			String aPeakListRemovedValue = "";
			 
			for (int i=0;i<aSelectedRowsIndex.length;i++) {
				 
				aPeakListRemovedValue = itsSelectedPeakListTable.getValueAt(itsSelectedPeakListTable.getSelectedRow(), 0).toString();
				
				// adding the removed peak list in respective checkbox list
				for(int j = 1; j<= itsPeakListNameNumberMap.size(); j++){	
					JCheckBox aCheckBox = (JCheckBox)itsPeakListCheckBoxList.getModel().getElementAt(j);
					
					if(aPeakListRemovedValue.equals(aCheckBox.getText())){
						aCheckBox.setEnabled(true);
						aCheckBox.setSelected(false);
					}
				}
				
				// Removing the value from selected table
				((DefaultTableModel)itsSelectedPeakListTable.getModel()).removeRow(itsSelectedPeakListTable.getSelectedRow());
			}
			
			JCheckBox aSelectAllCheckBox = (JCheckBox)itsPeakListCheckBoxList.getModel().getElementAt(0);			
			
			// Set select all check box enabled 
			aSelectAllCheckBox.setSelected(false);
			aSelectAllCheckBox.setEnabled(true);
			
			// revalidate and repaint the peak list checkbox list
			itsPeakListCheckBoxList.revalidate();
			itsPeakListCheckBoxList.repaint();
		}
	}
	
	
	/**
	 * This method is used to set the mass spectrometric data panel
	 * @return
	 */
	private JPanel getMassSpectometicDataProfilePanel(){
		// Builds a two-cell row holding the peak list and LC-MS data radio buttons under a titled
		// border.
		JPanel aMassSpectometicDataProfilePanel = new JPanel(new GridLayout( 1, 2));
		aMassSpectometicDataProfilePanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("DATA_TYPE_TITLED_BORDER")));
		aMassSpectometicDataProfilePanel.add(itsPeakListRadioButton);
		aMassSpectometicDataProfilePanel.add(itsLCMSDataRadioButton);
		return aMassSpectometicDataProfilePanel;
	}	
	
	private JPanel getAllPeakListPanel () {	
		// Builds, left to right, the label, the peak list check boxes, a vertical Add/Remove
		// column and the selected peak list table, with glue on both sides of the buttons.
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));		
		aTempPanel.add(itsPeakListLabel);
		
		// label panel above the peak list check boxes
		JPanel aPeakListSampleScanLabelPanel = new JPanel(new GridLayout(1,  1));
		
		// creating panel with peak list names and corresponding check box
		JPanel aProfileSelectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));		
		aProfileSelectionPanel.add(itsPeakListCheckBoxScrollPane); 
		
		// Adding two panels into one
		JPanel aPeakSamplePanel = new JPanel();
		aPeakSamplePanel.setLayout(new BoxLayout(aPeakSamplePanel, BoxLayout.Y_AXIS));
		aPeakSamplePanel.add(aPeakListSampleScanLabelPanel);
		aPeakSamplePanel.add(aProfileSelectionPanel);

        //Adding add and remove button
		JPanel aPeakListAddRemoveBtnPanel  = new JPanel();
		aPeakListAddRemoveBtnPanel .setLayout(new BoxLayout(aPeakListAddRemoveBtnPanel , BoxLayout.Y_AXIS));		
		aPeakListAddRemoveBtnPanel .add(Box.createVerticalStrut(15));
		aPeakListAddRemoveBtnPanel .add(itsPeakListAddButton);
		aPeakListAddRemoveBtnPanel .add(Box.createVerticalStrut(15));
		aPeakListAddRemoveBtnPanel .add(itsPeakListRemoveButton);
		aPeakListAddRemoveBtnPanel .add(Box.createVerticalStrut(15));
		
		// Peak List Table Panel
		JPanel aSelectedPeakListPanel = new JPanel();
		aSelectedPeakListPanel.setLayout(new BoxLayout(aSelectedPeakListPanel, BoxLayout.X_AXIS));
		aSelectedPeakListPanel.add(itsPeakListTableScrollPane);
		itsSelectedPeakListTable.setVisible(true);
		
		// Peak List Panel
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
	* This class is used to provide custimize color for Table Cell Rendering.
	*/
	private class CustomTableCellRenderer extends DefaultTableCellRenderer {
	/**
	 * Recolours the default label on each call: pale cyan with black text normally, grey with
	 * white text when the row is selected.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
	 											   boolean hasFocus, int row, int column) {
	Component cell =   super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	cell.setBackground(new Color(234, 255, 255));
	cell.setForeground( Color.black);
	
	if(isSelected){
	cell.setForeground( Color.white);
	cell.setBackground(new Color(178, 180, 191));
	}
	
	return cell;
		}
	}

	/**
	 * Keeps the Add button in step with the profile boxes. Checking Select All checks every box,
	 * disabled ones too; unchecking it clears only enabled boxes, so profiles already in the table
	 * stay checked, and it disables Add. Any other box adjusts the selected counter, and Add is
	 * enabled only while some enabled box is checked.
	 */
	private class ProfileNameCheckBoxListener implements ItemListener {
		public void itemStateChanged(ItemEvent theItemEvent) {
			final JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
			boolean aIsAnyCheckBoxEnableAndSelected = true;
			
			// This is a case when select all checkbox tapped
			if (aCheckBox.getText().equals(MenuBundle.getValue("SELECT_ALL_LBL"))) {
					if (aCheckBox.isSelected()) {
						// The loop starts at 0, but Select All is already checked, so only profile
						// boxes change, and each change fires this listener again for that box.
						for(int i=0; i<LCMSPeakDetectionAndPickingDialog.this.itsProfileCheckBoxList.getModel().getSize(); i++) {
							  final JCheckBox aTempCheckBox = (JCheckBox)LCMSPeakDetectionAndPickingDialog.this.itsProfileCheckBoxList.getModel().getElementAt(i);
							  if(!aTempCheckBox.isSelected())
								  aTempCheckBox.setSelected(true);
							}
					} else { // This is a case when select all checkbox unselected
						for(int i=1; i<LCMSPeakDetectionAndPickingDialog.this.itsProfileCheckBoxList.getModel().getSize(); i++) {
							  final JCheckBox aTempCheckBox = (JCheckBox)LCMSPeakDetectionAndPickingDialog.this.itsProfileCheckBoxList.getModel().getElementAt(i);
							  if(aTempCheckBox.isEnabled()){
								  if(aTempCheckBox.isSelected())
									  aTempCheckBox.setSelected(false);  
							  }
						}						
						aIsAnyCheckBoxEnableAndSelected = false;
					}
				
				} else // This is the case when other file name checkbox is selected or unselected
				{
				if (aCheckBox.isSelected()) 
					++LCMSPeakDetectionAndPickingDialog.this.itsSelectedProfileCounter;
				else
					--LCMSPeakDetectionAndPickingDialog.this.itsSelectedProfileCounter;

				aIsAnyCheckBoxEnableAndSelected = isAnyCheckBoxEnableAndSelected();
			}
			
			// If any checkbox is selected , then we enable the add button.
			if (aIsAnyCheckBoxEnableAndSelected) {
				LCMSPeakDetectionAndPickingDialog.this.itsAddButton.setEnabled(true);
				LCMSPeakDetectionAndPickingDialog.this.itsAddButton.grabFocus();
			}
			// If not then disable the add button.
			else
			LCMSPeakDetectionAndPickingDialog.this.itsAddButton.setEnabled(false);
		}

		/**
		 * This method checks whether any checkbox is enabled and selected or not, if yes, then return true else return false.
		 * @return
		 */
		private boolean isAnyCheckBoxEnableAndSelected() {
			// Skips index 0 so that Select All itself never counts as a checked profile.
			for(int i=1; i<LCMSPeakDetectionAndPickingDialog.this.itsProfileCheckBoxList.getModel().getSize(); i++) {
				final JCheckBox aTempCheckBox = (JCheckBox)LCMSPeakDetectionAndPickingDialog.this.itsProfileCheckBoxList.getModel().getElementAt(i);
				if (aTempCheckBox.isEnabled() && aTempCheckBox.isSelected())
					return true;
			}
			return false;
		}
	}

	
/**
 * Extends JList only to borrow its selection colours and font. The stored check box itself is
 * returned as the cell, its background showing the check state and its border showing the list
 * selection.
 */
private class ProfileCheckBoxListRenderer extends JList implements ListCellRenderer
{
	 protected Border noFocusBorder	= new EmptyBorder(1, 1, 1, 1);

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
	      JCheckBox checkbox = (JCheckBox) value;
	      checkbox.setBackground(checkbox.isSelected() ? getSelectionBackground() : getBackground());
	      checkbox.setEnabled(checkbox.isEnabled());
	      checkbox.setFont(getFont());
	      checkbox.setFocusPainted(false);
	      checkbox.setBorder(isSelected ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
	      return checkbox;
	}
}//ProfileCheckBoxListRenderer


	/**
	 * This listener is used to manipulate the action when select all check box or any peak list name chekc box selected or unselected.
	 *
	 */
	private class PeakListNameCheckBoxListener implements ItemListener {
		/**
		 * Applies the same rules as the profile listener to the peak list boxes, the peak list
		 * counter and the peak list Add button.
		 */
		public void itemStateChanged(ItemEvent theItemEvent) {
			final JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
			boolean aIsAnyCheckBoxEnableAndSelected = true;
			
			// This is a case when select all checkbox tapped
			if (aCheckBox.getText().equals(MenuBundle.getValue("SELECT_ALL_LBL"))) {
					if (aCheckBox.isSelected()) {
						for(int i=0; i<LCMSPeakDetectionAndPickingDialog.this.itsPeakListCheckBoxList.getModel().getSize(); i++) {
							  final JCheckBox aTempCheckBox = (JCheckBox)LCMSPeakDetectionAndPickingDialog.this.itsPeakListCheckBoxList.getModel().getElementAt(i);
							  if(!aTempCheckBox.isSelected())
								  aTempCheckBox.setSelected(true);
							}
					} else { // This is a case when select all checkbox unselected
						for(int i = 1; i<LCMSPeakDetectionAndPickingDialog.this.itsPeakListCheckBoxList.getModel().getSize(); i++) {
							  final JCheckBox aTempCheckBox = (JCheckBox)LCMSPeakDetectionAndPickingDialog.this.itsPeakListCheckBoxList.getModel().getElementAt(i);
							  if(aTempCheckBox.isEnabled()){
								  if(aTempCheckBox.isSelected())
									  aTempCheckBox.setSelected(false);  
							  }
						}						
						aIsAnyCheckBoxEnableAndSelected = false;
					}
				
				} else // This is the case when other file name checkbox is selected or unselected
				{
				if (aCheckBox.isSelected()) 
					++LCMSPeakDetectionAndPickingDialog.this.itsSelectedPeakListCounter ;
				else
					--LCMSPeakDetectionAndPickingDialog.this.itsSelectedPeakListCounter ;

				aIsAnyCheckBoxEnableAndSelected = isAnyCheckBoxEnableAndSelected();
			}
			
			// If any checkbox is selected , then we enable the add button.
			if (aIsAnyCheckBoxEnableAndSelected) {
				LCMSPeakDetectionAndPickingDialog.this.itsPeakListAddButton.setEnabled(true);
				LCMSPeakDetectionAndPickingDialog.this.itsPeakListAddButton.grabFocus();
			}
			// If not then disable the add button.
			else
			LCMSPeakDetectionAndPickingDialog.this.itsPeakListAddButton.setEnabled(false);
		}

		/**
		 * This method checks whether any checkbox is enabled and selected or not, if yes, then return true else return false.
		 * @return
		 */
		private boolean isAnyCheckBoxEnableAndSelected() {
			for(int i=1; i<LCMSPeakDetectionAndPickingDialog.this.itsPeakListCheckBoxList.getModel().getSize(); i++) {
				final JCheckBox aTempCheckBox = (JCheckBox)LCMSPeakDetectionAndPickingDialog.this.itsPeakListCheckBoxList.getModel().getElementAt(i);
				if (aTempCheckBox.isEnabled() && aTempCheckBox.isSelected())
					return true;
			}
			return false;
		}
	}
	
	/**
	 * This class is used to provide renderer for peak list checkbox list 
	 *
	 */
	private class PeakListCheckBoxListRenderer extends JList implements ListCellRenderer
	{
		 protected Border noFocusBorder	= new EmptyBorder(1, 1, 1, 1);

		/**
		 * Draws each peak list check box the same way the profile check-box renderer does.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
		      JCheckBox checkbox = (JCheckBox) value;
		      checkbox.setBackground(checkbox.isSelected() ? getSelectionBackground() : getBackground());
		      checkbox.setEnabled(checkbox.isEnabled());
		      checkbox.setFont(getFont());
		      checkbox.setFocusPainted(false);
		      checkbox.setBorder(isSelected ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
		      return checkbox;
		}
	}
	
	/**
	 * This action listener switches the visible panels between peak list and LCMS data input.
	 *
	 */
	private class LCMSDataAnalysisRadioButtonActionListener implements ActionListener{
		/**
		 * Chooses panels by the radio button's text. Peak list mode shows the peak list and
		 * retention time alignment panels and hides the profile, mass detection, peak list
		 * parameter and deisotope/adduct panels; LC-MS data mode does the reverse. Text matching
		 * neither label changes nothing.
		 */
		public void actionPerformed(ActionEvent theActionEvent){
			JRadioButton aRadioButton = (JRadioButton)theActionEvent.getSource();
			try {
				// Setting the visibility and hidibility of the components.
				if(MenuBundle.getValue("PEAK_LIST").equals(aRadioButton.getText())){
					itsAllPeakListPanel.setVisible(true);
					
					itsSelectProfilePanel.setVisible(false);
					itsMassDetectionPanel.setVisible(false);
					itsPeakListParameterPanel.setVisible(false);
					itsDeIsotopeIdentifyAdductPanel.setVisible(false);
					itsRetentiontimeTimeAlignmentPanel.setVisible(true);
					enableDisableMassDetectionComponenets(false);
					
				} else if(MenuBundle.getValue("LCMS_DATA").equals(aRadioButton.getText())){
					itsAllPeakListPanel.setVisible(false);
					itsSelectProfilePanel.setVisible(true);
					itsMassDetectionPanel.setVisible(true);
					itsPeakListParameterPanel.setVisible(true);
					itsDeIsotopeIdentifyAdductPanel.setVisible(true);
					itsRetentiontimeTimeAlignmentPanel.setVisible(false);
					enableDisableMassDetectionComponenets(true);
				}
			}catch(Exception theException){
				theException.printStackTrace();
			}
		}
	}

	/**
	 * This mehtod is responsible for enabling or disabling compoenents regarding Mass Detection On raw LCMS Data.
	 * @param isEnable
	 */
	private void enableDisableMassDetectionComponenets(boolean isEnable) {
		// Enabling or disabling the components.
		itsThresholdIntensityTextField.setEnabled(isEnable);
		itsMassListComboBx.setEnabled(isEnable);
		itsFTMSShoulderPeakChkBx.setEnabled(isEnable);
		// The retention time alignment box takes the opposite state, matching the radio listener,
		// which shows the alignment panel only in peak list mode.
		itsRetensionTimeAligmentCheckBox.setEnabled(!isEnable);
		
	}
	
	/**
	 * Copies the loaded template's m/z tolerance and minimum time span into the two visible
	 * fields. An out-of-range value is printed and leaves that field unchanged; if the first value
	 * fails, the second is not set either.
	 */
	public void setParameter(){
		try{
			itsMzAbsoluteToleranceFieldValue.setValue(itsLCMSDataAnalysisParameter.getMzTolerance());
			itsMinTimeSpanFieldValue.setValue(itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMinTimeSpan());
		} catch(Exception theException){
			theException.printStackTrace();
		}
	}
	
	/**
	 * Reads one Java-serialized object. A missing file, a read error or an unknown class all end
	 * in null, which the template listener treats as no template.
	 */
	private Object readObjectFromFile(String theFilePath){
		Object aReadObject;
		try{ 
			ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(theFilePath));
			aReadObject = aIn.readObject();
			aIn.close();
			return aReadObject;
		} catch(Exception theEx){
			return null; 
		} 
	} 

	private void createProfileNamesVector_Old(String theParentName){
		itsProfileNamesCheckBoxVector = new Vector();
		itsProfileNameCheckBoxListener = new ProfileNameCheckBoxListener();
		// Select All Check Box
		JCheckBox aProfileNameCheckBox  =  new JCheckBox (MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.setSelected(true);
		aProfileNameCheckBox.setEnabled(false);
		aProfileNameCheckBox.setName(MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);
		itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);
		
			aProfileNameCheckBox  = new JCheckBox(theParentName);
			aProfileNameCheckBox.setSelected(true);				
			aProfileNameCheckBox.setEnabled(false);
			aProfileNameCheckBox.setName(theParentName);
			itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);
			aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);
		
		itsSelectedProfileVector = new Vector();
		itsSelectedProfileVector.add(itsSelectedFileName);
		((DefaultTableModel) itsSelectedProfileTable.getModel()).addRow(itsSelectedProfileVector);
	}
	
	private void createProfileNamesVector()
	{
		
		// Select All comes first, then one unchecked box per profile name in the map's iteration
		// order. The list size is therefore the map size plus one, which addSelectedProfileToTable
		// and removeProfiles rely on.
		itsProfileNamesCheckBoxVector = new Vector();
		itsProfileNameCheckBoxListener = new ProfileNameCheckBoxListener();		
		
 		JCheckBox aProfileNameCheckBox  =  new JCheckBox (MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.setName(MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);
		itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);
		 
		Iterator aIt = itsProfileNameNumberMap.keySet().iterator();		
		String aParentName = null;
		while(aIt.hasNext()) {
			aParentName = (String) aIt.next();
			aProfileNameCheckBox  = new JCheckBox(aParentName);
			aProfileNameCheckBox.setName(aParentName);
			itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);
			aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);
		}
	}
	
	private void createProfileNamesVector(String theSelectedFileName)
	{
		// Preload list: Select All and the one file box, both checked and disabled. Each box is
		// checked before the listener is attached, so no item event reaches the counter or the Add
		// button.
		itsProfileNamesCheckBoxVector = new Vector();
		itsProfileNameCheckBoxListener = new ProfileNameCheckBoxListener();		
		
 		JCheckBox aProfileNameCheckBox  =  new JCheckBox (MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.setName(MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.setEnabled(false);
		aProfileNameCheckBox.setSelected(true);
		aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);
		itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);
		 
		String aParentName = theSelectedFileName;
			aProfileNameCheckBox  = new JCheckBox(aParentName);
			aProfileNameCheckBox.setEnabled(false);
			aProfileNameCheckBox.setSelected(true);
			aProfileNameCheckBox.setName(aParentName);
			itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);
			aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);			
	}
	
	/**
	 * Resets the detection fields to their starting values: m/z tolerance 0.05, threshold 5.0,
	 * resolution 1000, minimum span 0.3, maximum duration 2.0, isotope charge 3, minimum peak
	 * height 10000 and the first combo entries. An out-of-range value stops the remaining
	 * assignments.
	 */
	private void setLCMSDefaultParam() {
		try {
          itsMzAbsoluteToleranceFieldValue.setValue(0.05);
		  itsThresholdIntensityTextField.setValue(5.0);
		  itsMassResolutionFieldValue.setValue(1000.0);
		  itsMinTimeSpanFieldValue.setValue(0.3);
		  itsMaxPeakDurationValue.setValue(2.0);
		  itsIsotopeChargeValue.setValue(3);
		  itsRTToleranceTextField.setValue(0.10000000149011612);	
		  itsMassListComboBx.setSelectedIndex(0);
		  itsMassListComboBx.setSelectedIndex(0);
		  itsSmoothChromatogramFieldWidthComboBx.setSelectedIndex(0);
		  itsPeakDetectorComboBox.setSelectedIndex(0);
		  itsMinPeakHeightValue.setValue(10000.0);
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
	}

	 /**
	  * Stacks the analysis panel above a button row, with Settings on the left and OK, Cancel and
	  * Help on the right; OK takes Cancel's sizes so the two match. It must run after
	  * initializeComponents, whose widgets it places.
	  */
	 public void setLayout(){	
		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));
		JPanel aFinalPanel = getLCMSDataAnalysisPanel();
		
		JPanel aMainPanel = new JPanel(new BorderLayout());
		JPanel aSettingsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT ));
		JPanel aButtonPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsOkBtn.setMinimumSize(itsCancelBtn.getMinimumSize());
		itsOkBtn.setMaximumSize(itsCancelBtn.getMaximumSize());
		aButtonPnl.add(itsOkBtn);
		aButtonPnl.add(itsCancelBtn);
		aButtonPnl.add(itsHelpBtn);
		aSettingsPanel.add(itsSettingsButton);
		aMainPanel.add(aButtonPnl, BorderLayout.EAST);
		aMainPanel.add(aSettingsPanel, BorderLayout.WEST);
		
		aContentPane.add(aFinalPanel);
		aContentPane.add(aMainPanel);
	}
	 
	 
	/**
	 * This method creates the panel which will contains the profile panel.
	 * @return
	 */
	private JPanel getLCMSDataAnalysisPanel(){
		// Places the profile panel above the template and tolerance row. The profile panel is kept
		// in a field so the data-type radio listener can show or hide it.
		JPanel aLCMSDataAnalysisPanel = new JPanel();
		aLCMSDataAnalysisPanel.setLayout(new BoxLayout(aLCMSDataAnalysisPanel, BoxLayout.Y_AXIS));
		itsSelectProfilePanel  = getSelectProfilePanel();
		//create main panel
		aLCMSDataAnalysisPanel.add(itsSelectProfilePanel);
		aLCMSDataAnalysisPanel.add(getTemplateNameMZTolerancePanel());
		itsSelectProfilePanel.setVisible(true);
		return aLCMSDataAnalysisPanel;
	}
	
	/**
	 * This method create the panel which will contain the select file name check box name and
	 * add ,remove buttons and then selected table to display the currently selected file.
	 * @return
	 */
	private JPanel getSelectProfilePanel(){
		
		// Builds the Profiles box: the label and check-box list on the left, the Add/Remove column
		// beside them, and the selected-profile table filling the centre.
		JPanel aProfileSampleScanLabelPanel = new JPanel(new GridLayout( 1,  1));
		aProfileSampleScanLabelPanel.add(itsSelectProfileLabel);
		
		
		// creating panel with Profile names and corresponding check box
		JPanel aProfileSelectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		aProfileSelectionPanel.add(itsProfileCheckBoxScrollPane); 
		
		// Adding two panels into one
		JPanel aProfileSamplePanel = new JPanel();
		aProfileSamplePanel.setLayout(new BoxLayout(aProfileSamplePanel, BoxLayout.Y_AXIS));
		aProfileSamplePanel.add(aProfileSampleScanLabelPanel);
		aProfileSamplePanel.add(aProfileSelectionPanel);

        //Adding add and remove button
		JPanel aAddRemoveBtnPanel  = new JPanel();
		aAddRemoveBtnPanel .setLayout(new BoxLayout(aAddRemoveBtnPanel , BoxLayout.Y_AXIS));		
		aAddRemoveBtnPanel .add(Box.createVerticalStrut(15));
		aAddRemoveBtnPanel .add(itsAddButton);
		aAddRemoveBtnPanel .add(Box.createVerticalStrut(15));
		aAddRemoveBtnPanel .add(itsRemoveButton);
		aAddRemoveBtnPanel .add(Box.createVerticalStrut(15));
		
		// Selected profile table panel
		JPanel aSelectedFilepanel = new JPanel();
		aSelectedFilepanel.setLayout(new BoxLayout(aSelectedFilepanel, BoxLayout.X_AXIS));
		aSelectedFilepanel.add(itsTableScrollPane);
		itsSelectedProfileTable.setVisible(true);
		
		JPanel aPanel = new JPanel(new FlowLayout());
		JPanel aMainPanel = new JPanel(new BorderLayout());
		// Profiles panel
		JPanel aMSDataPanel = new JPanel(new BorderLayout());
		aMSDataPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PROFILES")));		
		
		aPanel.add(aProfileSamplePanel);
		aPanel.add(Box.createHorizontalGlue());
		aPanel.add(aAddRemoveBtnPanel);
		aMSDataPanel.add(aPanel, BorderLayout.WEST);
		aMSDataPanel.add(aSelectedFilepanel, BorderLayout.CENTER);
		aMainPanel.add(aMSDataPanel, BorderLayout.CENTER);
		return aMainPanel;
	}
	private JPanel getTemplateNameMZTolerancePanel() {
		//create template panel
		JPanel aTemplateMZPanel = new JPanel();
		// Three cells in one row: when both rows and columns are given, GridLayout ignores the
		// column count and makes as many columns as needed.
		JPanel aTemplateNameMZTolerancePanel = new JPanel(new GridLayout(1, 2));
		
		aTemplateNameMZTolerancePanel.setBorder(BorderFactory.createTitledBorder("Template"));
		// Create all three panel seprately then add into the main panel
		JPanel aTemplateNameComboPanel = null;
		JPanel aMZTolerancePanel = null;
		JPanel aMiniTimeSpanPanel = null;
		aTemplateNameComboPanel = new JPanel(new FlowLayout( FlowLayout.LEFT ));
		aTemplateNameComboPanel.add(itsTemplateNameChkBx);
		aTemplateNameComboPanel.add(Box.createHorizontalStrut(43));
		aTemplateNameComboPanel.add(itsTemplateNameComboBx);
		
		aMZTolerancePanel = new JPanel(new FlowLayout( FlowLayout.CENTER ));
		aMZTolerancePanel.add(Box.createHorizontalStrut(10));
		aMZTolerancePanel.add(itsMzToleranceLabel);
		aMZTolerancePanel.add(Box.createHorizontalStrut(47));
		aMZTolerancePanel.add(itsMzAbsoluteToleranceFieldValue);
		
		aMiniTimeSpanPanel = new JPanel(new FlowLayout( FlowLayout.RIGHT ));
		aMiniTimeSpanPanel.add(Box.createHorizontalStrut(3));
		aMiniTimeSpanPanel.add(itsMinTimeSpanLabel);
		aMiniTimeSpanPanel.add(Box.createHorizontalStrut(47));
		aMiniTimeSpanPanel.add(itsMinTimeSpanFieldValue);
		
		aTemplateNameMZTolerancePanel.add(aTemplateNameComboPanel);
		aTemplateNameMZTolerancePanel.add(aMZTolerancePanel);
		aTemplateNameMZTolerancePanel.add(aMiniTimeSpanPanel);
		
		aTemplateMZPanel.add(aTemplateNameMZTolerancePanel, BorderLayout.CENTER);
		return aTemplateNameMZTolerancePanel;
	}	
	
	/**
	 * Editor for the adduct column. Each edit builds a fresh panel with a check box and a Select
	 * Adduct button whose state comes from itsCheckboxStateMap; edits are written straight into
	 * the model and the maps, and getCellEditorValue just reads the model back.
	 */
	class TablePanelEditor extends AbstractCellEditor implements TableCellEditor {
		JPanel apanel;
		JButton aAdductButton;
		JCheckBox itscheckbox;
		String aPolarity; // getting the current seelected polarity
		String aSampleName;
		int aSelectedRow; // Getting the selected row of the table
		public TablePanelEditor() {
		}

		public Object getCellEditorValue() {
			return itsDefaultTableModel.getValueAt(aSelectedRow, 2); 
		}

		public boolean stopCellEditing() {
			super.stopCellEditing();
			return true;
		}

		public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, final int row,
				int column) {
			// The row index is used directly on the model; the profile name in column 0 is the key
			// into the check-box state and adduct maps.
			aSampleName = (String) itsDefaultTableModel.getValueAt(row, 0);
			aSelectedRow = row;
			apanel = new JPanel();				
			itscheckbox = new JCheckBox();	
			aAdductButton = new JButton(MenuBundle.getValue("SELECT_ADDUCT_BUTTON_LABEL"));
			aAdductButton.setPreferredSize(new Dimension(112, 15));
			if (itsCheckboxStateMap.get(aSampleName)) {
				itscheckbox.setSelected(true);
				aAdductButton.setEnabled(true);
			} else {
				itscheckbox.setSelected(false);
				aAdductButton.setEnabled(false);
			}
			// The colours are set twice; the later grey background and white text are the ones in
			// effect, matching the renderer's selected look.
			apanel.setBackground(new Color(234, 255, 255));
			apanel.setForeground(Color.black);
			apanel.setForeground(Color.white);
			apanel.setBackground(new Color(178, 180, 191));
			itscheckbox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// getStateChange is ItemEvent.SELECTED (1) or DESELECTED. Unchecking drops the
					// row's adduct list, so checking the box again later gives that row the
					// default list in setValues.
					int acellvalue = e.getStateChange();
						if (acellvalue == 1){
							aCellChkBxvalue = true; }
						else aCellChkBxvalue = false;
					
					itsCheckboxStateMap.put(aSampleName, aCellChkBxvalue);
					aAdductButton.setEnabled(aCellChkBxvalue);
					
					if(!aCellChkBxvalue && itsAdductListMap.containsKey(aSampleName)){
						itsAdductListMap.remove(aSampleName);
					}
					// Setting chek box value from cell editor
					itsDefaultTableModel.setValueAt(aCellChkBxvalue, row, 2);
					stopCellEditing();
				}				
			});

			// Buttons are created which on clicking generates the popup for Select Adduct dialog;
			aAdductButton.addActionListener(new ActionListener(){		

				// Opens adduct selection through the LCMS data analysis manager with the row's
				// polarity. The returned object becomes the dialog's peak parameters, and its ion
				// mode, 0 or 1, rewrites the polarity cell. A non-null adduct list is stored for
				// the row in both maps, while a null list removes the row's entries.
				public void actionPerformed(ActionEvent e){
					
					Map aMap = new HashMap(); 
					aPolarity = (String) ((PDefaultTableModel) table.getModel()).getValueAt(row,1);// getting data from model regarding polarity and compound name to show the modified adduct list
					String aSelectedSampleName = (String) ((PDefaultTableModel) table.getModel()).getValueAt(row, 0);
					if (itsAdductListMap == null)
						return;
					  itsPeakDetectionAndPickingParameters = itsParentFrame.getLCMSDataAnalysisManager().addAdductInfoLCMSDataAnalysis(itsLCMSDataAnalysisParameter, itsPeakDetectionAndPickingParameters, false, aSampleName, aPolarity);
					  if(itsPeakDetectionAndPickingParameters.getIonMode() == 0){
						  itsDefaultTableModel.setValueAt(MenuBundle.getValue("NEGATIVE"), row , 1);	
					  } else if(itsPeakDetectionAndPickingParameters.getIonMode() == 1){
						  itsDefaultTableModel.setValueAt(MenuBundle.getValue("POSITIVE"), row , 1);	
					  }
					  if(itsPeakDetectionAndPickingParameters.getAdductList() != null){
					    aMap.put(itsPeakDetectionAndPickingParameters.getIonMode(), itsPeakDetectionAndPickingParameters.getAdductList());
					    itsAdductListMap.put(aSampleName, aMap);
					    itsAdductIdentificationMap.put(aSampleName, itsPeakDetectionAndPickingParameters);
					  } else {
						  if(itsAdductListMap.containsKey(aSampleName)){
							    itsAdductListMap.remove(aSampleName);
							    itsAdductIdentificationMap.remove(aSampleName);
						  }
					  }
					
					stopCellEditing();
				}								
			});
			stopCellEditing();
			apanel.add(itscheckbox);
			apanel.add(aAdductButton);

			return apanel;
		}
	}
	
  /**
   * One combo box draws every polarity cell: each call selects the cell's value and returns the
   * same component.
   */
  class TableComboBoxRenderer extends PComboBox implements TableCellRenderer {
		public TableComboBoxRenderer(ArrayList theArray) {
			super(theArray.toArray(new Object[theArray.size()]));
			setSize(new Dimension(110,5));
		}
		public Component getTableCellRendererComponent(JTable theTable, Object thevalue, boolean isSelected, 
				boolean hasFocus, int therow, int thecol) {
			setSelectedItem(thevalue);
			return this;
			}
	}

  /**
   * Polarity editor. Opening it records the edited model row and its profile name. Stopping it
   * maps the chosen label to ion mode 1 (positive) or 0 (negative) and, for a row whose adduct box
   * is checked and that already has a list, rebuilds the list when the mode differs.
   */
  class ComboBoxCellEditor extends DefaultCellEditor{
	  
	  AdductType aAdductType;
	  String aSampleName; // sample name of the row being edited
	  int aDefaultIonMode = -1 ;
	  int aSelectedrow;
		  ComboBoxCellEditor(JComboBox theComboBox){
			super(theComboBox); 
			// Adding a listener to the editor
			super.addCellEditorListener(itsSelectedProfileTable);
		  }

		public boolean stopCellEditing(){
			super.stopCellEditing();
			List aAdductList = new ArrayList();
			List aIonList = new ArrayList();
			String aValue = (String)getCellEditorValue();
			
			if(aValue.equals(MenuBundle.getValue("NEGATIVE"))){
				aDefaultIonMode = 0;
			} else if(aValue.equals(MenuBundle.getValue("POSITIVE"))){
				aDefaultIonMode = 1;
			}
			
			
		 // Only the sub-map's single key is read: it is the mode the current list was built for.
		 // Example: an entry {1: list} and a switch to NEGATIVE give 0, which differs from 1, so
		 // every negative ion is copied into a new list stored as {0: list}; choosing the same
		 // polarity again leaves the list alone.
		 if((boolean)itsDefaultTableModel.getValueAt(aSelectedrow, 2) &&itsAdductListMap.containsKey(aSampleName)){
			Map aSubMap = (Map)itsAdductListMap.get(aSampleName);  // adduct map of the sample
			Integer aDefaultAdductMode = (int) aSubMap.keySet().toArray()[0]; // Polarity of the Adduct
			
			if(aDefaultAdductMode.intValue() != aDefaultIonMode ){
				if(aValue.equals(MenuBundle.getValue("NEGATIVE"))){
					aIonList = itsNegativeIonList;
				} else if(aValue.equals(MenuBundle.getValue("POSITIVE"))){
					aIonList = itsPostiveIonList;
				}
				
				for(int j = 0; j<aIonList.size(); j++){
					String aAdductText = MenuBundle.getValue("OPENING_BRKT") + aIonList.get(j) + MenuBundle.getValue("CLOSING_BRKT");
					
					AdductType aTempAdduct = (AdductType) itsIONMassMap.get(aIonList.get(j));
					AdductType  aAdduct = new AdductType(aAdductText, aTempAdduct.getMassDifference(), aTempAdduct.getChargestate(), 
							aTempAdduct.getMassTypePrefix(), aTempAdduct.isMultipleAdduct());
					if(!aAdductList.contains(aAdduct)){
						if(aAdductList != null){
							aAdductList.add(aAdduct);
						}
					}
				}
				Map aMap = new HashMap();
				if(aValue.equals(MenuBundle.getValue("POSITIVE"))){
					aMap.put(1, aAdductList);
				} else {
					aMap.put(0, aAdductList);
				}
				itsAdductListMap.put(aSampleName, aMap); 
				
				return true;
			}
		  } 
		  return true;
		}
		
		public java.awt.Component getTableCellEditorComponent(JTable theTable, Object theValue, boolean isSelected, int theRow, int theColumn){
			// Converts the view row to a model row before reading the profile name; the row and
			// the name are kept for stopCellEditing.
			int aRow = theTable.convertRowIndexToModel(theRow);
			aSampleName =  (String)itsDefaultTableModel.getValueAt(aRow, 0);
			
			String aPolarityValue = (String)itsDefaultTableModel.getValueAt(aRow, 1);
			
			boolean aAdductChkBxValue = (boolean)((PDefaultTableModel)theTable.getModel()).getValueAt(aRow, 2);
			
			aSelectedrow = aRow;
			itsDefaultTableModel.setValueAt(theValue,theRow,1);
		return super.getTableCellEditorComponent(theTable,theValue,isSelected,theRow,theColumn);	
		}

		
		public Object getCellEditorValue(){ 
			return super.getCellEditorValue();	 
		}		
	}
	 
	 // Custmize Table Cell for CheckBox and Button 
	private class TablePanelRenderer extends DefaultTableCellRenderer {
		JPanel apanel;
		JButton aAdductButton;
		JCheckBox itscheckbox;
		
		public TablePanelRenderer() {	}				
		/**
		 * Draws the adduct column with a fresh check box and button on each call. Their state
		 * comes from itsCheckboxStateMap by the row's profile name and is unboxed, so every row
		 * needs an entry there.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			apanel = new JPanel();				
			itscheckbox = new JCheckBox();	
			aAdductButton = new JButton(MenuBundle.getValue("SELECT_ADDUCT_BUTTON_LABEL"));
			aAdductButton.setPreferredSize(new Dimension(112, 15));
			
			int arow = table.convertRowIndexToModel( row );
			boolean avalue = itsCheckboxStateMap.get(itsDefaultTableModel.getValueAt(arow, 0).toString());
			itscheckbox.setSelected(avalue);
			aAdductButton.setEnabled(avalue);
		
			apanel.setBackground(new Color(234, 255, 255));
			apanel.setForeground(Color.black);
		
			if (isSelected) {				
				apanel.setForeground(Color.white);
				apanel.setBackground(new Color(178, 180, 191));
			}
			apanel.add(itscheckbox);
			apanel.add(aAdductButton);		
			return apanel;
		}
	}
	 
	 /**
	  * Installs the model's sort header renderer on each of the three visible columns and gives
	  * every column the same down and up arrow images.
	  */
	 private void setHeaderImages() {
		  	SortButtonRenderer aHeaderRenderer = (((PDefaultTableModel)itsSelectedProfileTable.getModel()).getHeaderRenderer());

			for (int i = 0; i < itsSelectedProfileTable.getColumnModel().getColumnCount(); i++) {
				itsSelectedProfileTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
				aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif",
								"");
			}			
		}	
}
