/*
 * Collects the input for LC-MS peak detection. The user moves profiles from a check-box list into
 * a table that holds each profile's polarity and adduct choice, then enters m/z tolerance, minimum
 * time span, mass range and drift-time width. On OK the values are checked and copied into an
 * LCMSDataAnalysisParameter that callers read back. Construction runs initializeComponents, then
 * setLayout, then pack, because the layout places widgets the first call creates. Template
 * loading, the settings dialog, the preferred-list dialog and setValues each replace
 * itsPeakDetectionAndPickingParameters, and isTemplateSelected and isSettingdlg decide which copy
 * setValues keeps.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.GalmetiaLCMSParamXMLParser;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.PeakListData;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.LcmsPreferredMzListParameters;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.ms.lcms.peakpicking.data.AdductType;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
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

/**
 * Dialog for selecting profiles and parameters for LC-MS peak detection and
 * picking.
 */
public class LCMSPeakDetectionAndPickingDialog extends PAbstractDlg {

	/**
	 * Peak list entries, each cast to PeakListData by createPeakListNameVector; only the
	 * multi-profile constructor assigns it, so it stays null in single-file mode.
	 */
	private List itsPeakListDetailsList = null;

	/**
	 * Template names shown in the template combo; initializeComponents calls size() and toArray()
	 * on it, so callers must pass a non-null list, even if it is empty.
	 */
	private List itsTemplateNameList;

	/**
	 * Result object handed back by getLCMSDataAnalysisParameter. It is swapped for the
	 * deserialized template when one loads, and for a fresh instance when the template combo is
	 * disabled. It also carries the m/z tolerance and its unit, which are not part of the peak
	 * parameters.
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

	private final int TXT_BOX_WIDTH = 65;

	private final int TXT_BOX_HEIGHT = 20;

	private final int TEMPLATE_CMB_BOX_WIDTH = 140;

	/**
	 * Digit limit passed to every DoubleField built here, as the last constructor argument or
	 * through setMaximumAllowed.
	 */
	private final int NO_OF_DIGITS_ALLOWED = 10;

	private ButtonGroup itsButtonGroup;
	private ButtonGroup itsRTTolButtonGroup;
	private ButtonGroup itsAlignedRTTolButtonGroup;

	private JScrollPane itsProfileCheckBoxScrollPane;
	private JScrollPane itsTableScrollPane; // Table Selected Profile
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
	 * Row buffer: addSelectedProfileToTable creates a new Vector for each added row. This matters
	 * because the table model keeps the vector it is given as the row.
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

	/**
	 * Net count of profile check-box toggles: it goes up on each check and down on each uncheck of
	 * a non "select all" box, and it is never reset.
	 */
	private int itsSelectedProfileCounter = 0;

	private int itsSelectedPeakListCounter = 0;

	/**
	 * The OK check rejects the table when its row count is above this value. The single-file
	 * constructor fixes it at 1.
	 */
	private int itsMaxProfileOrPeaklistSelectionAllowed;

	/**
	 * Profile display name to profile number. The multi-profile constructor replaces this instance
	 * with the caller's map, and its key order sets the order of the check boxes. In single-file
	 * mode addSelectedProfileToTable adds the file's own entry.
	 */
	private Map itsProfileNameNumberMap = new LinkedHashMap();

	private Map itsPeakListNameNumberMap;
	private JPanel itsAllPeakListPanel;
	private JPanel itsSelectProfilePanel;
	private JPanel itsMassDetectionPanel;
	private JPanel itsPeakListParameterPanel;
	private JPanel itsDeIsotopeIdentifyAdductPanel;
	private JPanel itsRetentiontimeTimeAlignmentPanel;

	/**
	 * Set when the analysis type passed in is 1, and always by the single-file constructor; no
	 * shown code reads it afterwards.
	 */
	private boolean itsIsPeakDetectionAndPicking = false;

	/**
	 * Bounds for a retention-time tolerance: 0 to 100 in relative mode, 0 to 9999999999 in value
	 * mode.
	 */
	private final double RT_ERROR_TOL_MIN_VALUE = 0.0;
	private final double RT_ERROR_TOL_RELATIVE_MAX_VALUE = 100.00;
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
	/**
	 * Created anew each time Settings is pressed. The OK check reads its maximum peak duration
	 * when isSettingdlg is true, and the LOCAL_MINIMA branch reads its deconvolution combo.
	 */
	private LCMSPeakDetectionSettingsDialog itsSettingsDlg;
	/**
	 * Copied from the settings dialog after it closes with option 0. When true, setValues keeps
	 * the settings dialog's parameters, and OK compares the minimum time span against that
	 * dialog's maximum peak duration instead of the fixed 2.0.
	 */
	private boolean isSettingdlg = false;
	/**
	 * True only after a template file has been read and accepted. When set without isSettingdlg,
	 * setValues takes the template's peak parameters.
	 */
	private boolean isTemplateSelected = false;
	/**
	 * Profile name to the state of its adduct check box. addSelectedProfileToTable stores true for
	 * each added row. TablePanelRenderer unboxes the entry for every row it draws, so each row's
	 * name needs an entry here.
	 */
	private Map<String, Boolean> itsCheckboxStateMap;
	/**
	 * Profile name to a one-entry map from ion mode (0 positive, 1 negative) to that profile's
	 * adduct list. It is filled with defaults by setValues and by a polarity change, and by the
	 * adduct dialog through the manager. An entry is dropped when its profile is removed or its
	 * adduct box is cleared.
	 */
	private Map<String, Map<Integer, List<AdductType>>> itsAdductListMap = new HashMap<String, Map<Integer, List<AdductType>>>();
	/**
	 * Last state written by an editor check box, shared across rows; each toggle overwrites it
	 * before storing it per profile.
	 */
	private boolean aCellChkBxvalue = true;
	/**
	 * The two polarity labels, positive at index 0. Index 0 is also the fallback when a profile's
	 * stored ion mode matches neither polarity.
	 */
	private ArrayList itsArrayComboList;
	private PComboBox itsPolarityComboBox;
	private List itsPostiveIonList = new ArrayList();
	private List itsNegativeIonList = new ArrayList();
	/**
	 * Ion name to an AdductType template; its mass difference, charge state, mass prefix and
	 * multiple flag are copied into each new default adduct.
	 */
	private Map itsIONMassMap;
	private PeakDetectionAndPickingParameters itsPeakDetectionAndPickingParameters;

	private final String FILE_SEPARATOR = System.getProperty("file.separator");
	private final String USER_DIR = System.getProperty("user.dir");
	/**
	 * Path of the parameter XML file: the working directory, the data-files folder and the file
	 * name from the bundle, joined with the platform separator.
	 */
	private String aMetaboliteParamFileName = USER_DIR
			+ FILE_SEPARATOR
			+ MenuBundle.getValue("DATA_FILES_FOLDER")
			+ FILE_SEPARATOR
			+ FileBundle.getValue("GALMETIA_LCMS_PARAMS_FILE");
	private GalmetiaLCMSParamXMLParser itsMetaboliteParamXMLParser;
	/**
	 * True until the settings dialog has once closed with option 0; passed to each new settings
	 * dialog.
	 */
	private boolean isToLaunchedWithDefaultParam = true;
	private JButton preferredListButton = null;
	private TopFrame topFrame = null;
	private JRadioButton mZToleranceDaRadioButton;
	private JRadioButton mZTolerancePpmRadioButton;
	private JLabel massRangeLabel;
	private JRadioButton massRangeAutoRadioButton;
	private JRadioButton massRangeManualRadioButton;
	private IntegerField massRangeFromValField;
	private IntegerField massRangeToValField;
	private JLabel driftTimePeakWidthLabel;
	private DoubleField driftTimePeakWidthFromValField;
	private DoubleField driftTimePeakWidthToValField;
	private JLabel massRangeToLabel;
	private JLabel driftTimePeakWidthToLabel;
	/**
	 * Built here and built again in initializeComponents; the layout uses whichever instance that
	 * method leaves.
	 */
	private JLabel driftTimePeakWidthmillisecondsLabel = new JLabel(
			MenuBundle.getValue("MILLISECONDS_UNIT_LABEL"));
	/**
	 * Kept after the preferred-list dialog closes, so setValues can copy its list into fresh
	 * parameters when neither a template nor the settings dialog supplied one. Cleared when the
	 * template combo is disabled.
	 */
	private LcmsSpecifyPreferredListDlg lcmsSpecifyPreferredListDialog = null;

	public LCMSPeakDetectionAndPickingDialog(TopFrame theFrame,
			Map theProfileNameNumberMap, int theLCMSDataAnalysisType,
			List thePeakListDetailsList, List theTemplateNamesList,
			String theHelpFileName, int theMaxProfileOrPeaklistSelectionAllowed) {
		// The alignment title is the default; an analysis type of 1 replaces it with the
		// detection-and-picking title below.
		super(theFrame, MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"));

		itsParentFrame = theFrame;
		topFrame = theFrame;
		itsMaxProfileOrPeaklistSelectionAllowed = theMaxProfileOrPeaklistSelectionAllowed;
		itsProfileNameNumberMap = theProfileNameNumberMap;

		itsCheckboxStateMap = new HashMap<String, Boolean>();
		if (theLCMSDataAnalysisType == 1) {
			itsIsPeakDetectionAndPicking = true;
			setTitle(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
		}

		itsPeakListDetailsList = thePeakListDetailsList;

		itsLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();

		// Starts from the peak parameters held inside the new analysis parameter, so edits made
		// before OK land in that object unless it is replaced.
		itsPeakDetectionAndPickingParameters = itsLCMSDataAnalysisParameter
				.getPeakDetectionAndPickingParameters();

		itsMetaboliteParamXMLParser = new GalmetiaLCMSParamXMLParser();

		// Reads the XML file once; the ion-to-adduct map and the positive and negative ion lists
		// it yields feed default adduct building in setValues and in the polarity editor.
		itsMetaboliteParamXMLParser.executeParser(aMetaboliteParamFileName);

		itsIONMassMap = itsMetaboliteParamXMLParser
				.getIon_AdductType_Map_LCMS();

		itsPostiveIonList = itsMetaboliteParamXMLParser
				.getPositiveIonList_LCMS();

		itsNegativeIonList = itsMetaboliteParamXMLParser
				.getNegativeIonList_LCMS();

		itsTemplateNameList = theTemplateNamesList;
		itsHelpFileName = theHelpFileName;
		// initializeComponents must run before setLayout, because setLayout adds the fields,
		// buttons and scroll panes that it creates.
		initializeComponents();
		setLayout();
		pack();
	}

	private boolean itsIsLCMSBeforeFileLoading = false;
	private boolean itsIsOrbitrap = false;
	private String itsSelectedFileName = "";

	/**
	 * Single-file variant: the title carries the file name, at most one profile is allowed, and
	 * the profile list is built locked with that file already in the table.
	 */
	public LCMSPeakDetectionAndPickingDialog(TopFrame theFrame,
			String theFileName, List theTemplateNamesList,
			String theHelpFileName, boolean theIsBeforeFileLoading,
			boolean theIsOrbitrap) {
		super(theFrame, MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE")
				+ " (" + theFileName + ")");

		itsParentFrame = theFrame;
		topFrame = theFrame;
		itsMaxProfileOrPeaklistSelectionAllowed = 1;

		itsIsPeakDetectionAndPicking = true;

		itsLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();

		itsCheckboxStateMap = new HashMap<String, Boolean>();

		itsSelectedFileName = theFileName;

		itsTemplateNameList = theTemplateNamesList;

		itsHelpFileName = theHelpFileName;

		itsIsLCMSBeforeFileLoading = theIsBeforeFileLoading;

		itsIsOrbitrap = theIsOrbitrap;

		itsPeakDetectionAndPickingParameters = itsLCMSDataAnalysisParameter
				.getPeakDetectionAndPickingParameters();

		initializeComponents();

		// Disabled after initializeComponents because the only profile is already in the table and
		// its list entry is locked. The table's selection listener also leaves Remove alone in
		// this mode.
		itsAddButton.setEnabled(false);
		itsRemoveButton.setEnabled(false);
		setLayout();

		// Parsed after layout here; the ion data is needed only later, when defaults are built in
		// setValues or by the polarity editor.
		itsMetaboliteParamXMLParser = new GalmetiaLCMSParamXMLParser();

		itsMetaboliteParamXMLParser.executeParser(aMetaboliteParamFileName);

		itsIONMassMap = itsMetaboliteParamXMLParser
				.getIon_AdductType_Map_LCMS();

		itsPostiveIonList = itsMetaboliteParamXMLParser
				.getPositiveIonList_LCMS();

		itsNegativeIonList = itsMetaboliteParamXMLParser
				.getNegativeIonList_LCMS();

		pack();
	}

	/**
	 * Builds every widget and listener used by setLayout: the profile list and table with their
	 * renderers and editors, the template controls, the m/z tolerance, minimum time span, mass
	 * range and drift-time fields, and the Settings and Preferred List buttons. A failure anywhere
	 * is printed and construction goes on with what was built.
	 */
	public void initializeComponents() {
		super.initializeComponents();

		try {
			// Shows at least one and at most twelve decimals, so 5 shows as 5.0 and 0.00001 keeps
			// all its digits.
			DecimalFormat aDecimalFormat = new DecimalFormat("#0.0###########");
			itsSelectProfileLabel = new JLabel(
					MenuBundle.getValue("SELECT_PROFILE_QUANTITATION"));
			itsAddButton = new JButton(MenuBundle.getValue("ADD_INTO_LIST"));
			itsAddButton
					.setActionCommand(MenuBundle.getValue("ADD_INTO_LIST"));
			itsRemoveButton = new JButton(MenuBundle.getValue("REMOVE"));
			itsRemoveButton.setActionCommand(MenuBundle.getValue("REMOVE"));
			itsRemoveButton.setPreferredSize(new Dimension(55, 20));
			itsAddButton.setPreferredSize(new Dimension(55, 20));

			// Both buttons go to the base dialog's listener, which dispatches to actions by action
			// command string.
			itsAddButton.addActionListener(itsBtnListener);
			itsRemoveButton.addActionListener(itsBtnListener);
			itsAddButton.setEnabled(false);
			itsRemoveButton.setEnabled(false);
			itsSelectProfileLabel.setLabelFor(itsProfileCheckBoxList);

			itsSelectedProfileVector = new Vector();
			// Model columns: 0 profile name, 1 polarity, 2 adduct flag (Boolean), 3 sample name, 4
			// profile number. Columns 3 and 4 get blank headers because they are removed from the
			// view further down.
			Vector aHeaderVector = new Vector();
			aHeaderVector.add(MenuBundle.getValue("SELECTED_PROFILE"));
			aHeaderVector.add(MenuBundle.getValue("POLARITY"));
			aHeaderVector.add(MenuBundle.getValue("ADDUCT_LBL"));
			aHeaderVector.add("");
			aHeaderVector.add("");
			itsDefaultTableModel = new PDefaultTableModel() {

				// Updates the header arrow for the clicked column, then sorts the rows by that
				// column.
				public int sortColumn(int column) {

					setHeaderProperties(column);
					sort(column, column);
					return column;

				}

			};
			itsDefaultTableModel.setDataVector(itsSelectedProfileVector,
					aHeaderVector);
			itsSelectedProfileTable = new JTable(itsDefaultTableModel) {
				// The profile name column is read-only; polarity and the adduct cell are editable
				// through the custom editors set below.
				public boolean isCellEditable(int row, int column) {
					if (column == 0) {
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
			itsPolarityComboBox = new PComboBox(new String[] {
					MenuBundle.getValue("POSITIVE"),
					MenuBundle.getValue("NEGATIVE") });
			TableCellRenderer aTableCellRenderer = new CustomTableCellRenderer();
			itsSelectedProfileTable.getColumnModel().getColumn(0)
					.setCellRenderer(aTableCellRenderer);
			// Also used as the default for Object cells, so every column without its own renderer
			// gets the same colouring.
			itsSelectedProfileTable.setDefaultRenderer(Object.class,
					aTableCellRenderer);
			TableComboBoxRenderer arenderer = new TableComboBoxRenderer(
					itsArrayComboList);
			// Polarity is edited through a combo. The editor also rebuilds the default adducts
			// when the value changes and the row's adduct flag is on.
			itsSelectedProfileTable.getColumnModel().getColumn(1)
					.setCellEditor(new ComboBoxCellEditor(itsPolarityComboBox));
			itsSelectedProfileTable.getColumnModel().getColumn(1)
					.setCellRenderer(arenderer);
			itsSelectedProfileTable
					.getSelectionModel()
					.addListSelectionListener(new ListSelectionListener() {
						// Remove is enabled only while a table row is selected, and never in
						// single-file mode, where the row is fixed.
						public void valueChanged(ListSelectionEvent e) {
							if (!itsIsLCMSBeforeFileLoading) {
								if (itsSelectedProfileTable
										.getSelectedRow() != -1) {
									itsRemoveButton.setEnabled(true);
								} else {
									itsRemoveButton.setEnabled(false);
								}
							}
						}
					});
			// Reordering stays off because the editors and renderers are bound to view columns 1
			// and 2.
			itsSelectedProfileTable.getTableHeader().setReorderingAllowed(
					false);

			itsSelectedProfileTable.getTableHeader().addMouseMotionListener(
					new MouseMotionAdapter() {
						// Uses the header column under the mouse as the tooltip, so truncated
						// header text can still be read.
						public void mouseMoved(MouseEvent theMouseevent) {
							itsSelectedProfileTable.getTableHeader()
									.setToolTipText(
											itsSelectedProfileTable
													.getColumnName(itsSelectedProfileTable
															.getTableHeader()
															.columnAtPoint(
																	new Point(
																			theMouseevent
																					.getX(),
																			theMouseevent
																					.getY()))));
						}
					});
			itsSelectedProfileTable.getColumnModel().getColumn(2)
					.setCellRenderer(new TablePanelRenderer());
			itsSelectedProfileTable.getColumnModel().getColumn(2)
					.setCellEditor(new TablePanelEditor());
			// Sample name and profile number stay in the model but are not shown
			itsSelectedProfileTable
					.removeColumn(itsSelectedProfileTable.getColumnModel()
							.getColumn(4));
			// Column 4 is removed before column 3 so that index 3 still refers to the sample-name
			// column when it is removed.
			itsSelectedProfileTable
					.removeColumn(itsSelectedProfileTable.getColumnModel()
							.getColumn(3));

			itsTableScrollPane = new JScrollPane(itsSelectedProfileTable);
			// Lets header clicks reach the model, which calls sortColumn.
			itsDefaultTableModel.addHeaderListener(itsSelectedProfileTable
					.getTableHeader());
			itsHeaderRenderer = ((PDefaultTableModel) itsSelectedProfileTable
					.getModel()).getHeaderRenderer();
			// Runs after the column removal, so arrow images go only to the three visible columns.
			setHeaderImages();
			itsSelectedProfileTable.setRowHeight(25);
			itsTableScrollPane.setPreferredSize(new Dimension(170, 77));

			itsSelectedPeakListVector = new Vector();

			itsTemplateNameChkBx = new JCheckBox(MenuBundle.getValue(
					"TEMPLATE_NAME").trim());
			itsTemplateNameChkBx.setMnemonic('N');
			// The template check box works only when templates exist and the application reports
			// itself activated.
			if (itsTemplateNameList.size() > 0
					&& itsParentFrame.getApp().isActivated()) {
				itsTemplateNameChkBx.setEnabled(true);
			} else {
				itsTemplateNameChkBx.setEnabled(false);
			}
			Object[] aTemplateName = itsTemplateNameList.toArray();
			itsTemplateNameComboBx = new PComboBox(aTemplateName);
			itsTemplateNameComboBx.setPreferredSize(new Dimension(
					TEMPLATE_CMB_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsTemplateNameComboBx.setMaximumSize(new Dimension(
					TEMPLATE_CMB_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsTemplateNameComboBx.setMinimumSize(new Dimension(
					TEMPLATE_CMB_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsTemplateNameComboBx.setEnabled(false);

			itsTemplateNameChkBx
					.addActionListener(new java.awt.event.ActionListener() {
						// Checking enables the combo and selects its first entry, which fires the
						// combo listener to load that template. Unchecking disables the combo
						// first, so the same selection call takes the combo listener's disabled
						// branch and resets the analysis parameter. Then the preferred list is
						// cleared and the tolerance and time span go back to 10.0 and 0.3.
						public void actionPerformed(ActionEvent theActionEvent) {
							if (itsTemplateNameChkBx.isSelected()) {
								itsTemplateNameComboBx.setEnabled(true);
								itsTemplateNameComboBx.setSelectedIndex(0);
							} else {
								itsTemplateNameComboBx.setEnabled(false);
								itsTemplateNameComboBx.setSelectedIndex(0);
								isTemplateSelected = false;
								itsPeakDetectionAndPickingParameters
										.setLcmsPreferredMzListParameters(new LcmsPreferredMzListParameters());
								try {
									itsMzAbsoluteToleranceFieldValue
											.setValue(10.0);
									itsMinTimeSpanFieldValue.setValue(0.3);
								} catch (TKOutOfRangeException e) {
									e.printStackTrace();
								}
							}
						}
					});
			itsTemplateNameComboBx
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(ActionEvent theActionEvent) {
							if (itsTemplateNameComboBx.isEnabled()) {
								if (itsTemplateNameComboBx.getSelectedIndex() >= 0) {
									// Template path is working dir, templates folder, LCMS search
									// folder, peak detection folder, then the selected name plus
									// the .dat extension from the bundle.
									String aTemplateFolderPath = System
											.getProperty("user.dir")
											+ System.getProperty("file.separator")
											+ FileBundle
													.getValue("TEMPLATES_FOLDER");
									String aLCMSPeakFolderPath = "";
									aLCMSPeakFolderPath = aTemplateFolderPath
											+ System.getProperty("file.separator")
											+ FileBundle
													.getValue("LCMS_SEARCH_FOLDER")
											+ System.getProperty("file.separator")
											+ FileBundle
													.getValue("PEAK_DETECTION_PICKING");
									File aMSSearchFile = new File(
											aLCMSPeakFolderPath);
									String aTemplateFilePath = aMSSearchFile
											.getAbsolutePath()
											+ System.getProperty("file.separator")
											+ (String) itsTemplateNameComboBx
													.getSelectedItem()
											+ MenuBundle.getValue("DAT_EXTENTION");
									// readObjectFromFile gives null on any read failure. The
									// instanceof test rejects both null and any other type, and
									// returns without changing the current state.
									Object aTemplateObject = readObjectFromFile(aTemplateFilePath);
									if (!(aTemplateObject instanceof LCMSDataAnalysisParameter)) {
										return;
									}
									itsLCMSDataAnalysisParameter = (LCMSDataAnalysisParameter) aTemplateObject;
									// Only the preferred list is copied into the current peak
									// parameters object; the template's other peak values reach
									// the fields through setParameter and reach setValues through
									// isTemplateSelected.
									itsPeakDetectionAndPickingParameters
											.setLcmsPreferredMzListParameters(itsLCMSDataAnalysisParameter
													.getPeakDetectionAndPickingParameters()
													.getLcmsPreferredMzListParameters());

									isTemplateSelected = true;
									setParameter();
									repaint();
								} else {
									isTemplateSelected = false;
									itsPeakDetectionAndPickingParameters
											.setLcmsPreferredMzListParameters(new LcmsPreferredMzListParameters());
									try {
										itsMzAbsoluteToleranceFieldValue
												.setValue(10.0);
										itsMinTimeSpanFieldValue.setValue(0.3);
									} catch (TKOutOfRangeException e) {
										e.printStackTrace();
									}
								}
							} else {
								// The disabled branch discards any template or preferred-list
								// dialog state by starting again from a fresh analysis parameter
								// and its peak parameters.
								lcmsSpecifyPreferredListDialog = null;
								itsLCMSDataAnalysisParameter = new LCMSDataAnalysisParameter();
								itsPeakDetectionAndPickingParameters = itsLCMSDataAnalysisParameter
										.getPeakDetectionAndPickingParameters();
							}
						}
					});

			itsMzToleranceLabel = new JLabel(MenuBundle.getValue("MZ_TOLERANCE")
					+ " (+/-):");
			itsMzToleranceLabel.setDisplayedMnemonic('Z');
			itsAbsoulteMzToleranceButton = new JRadioButton(
					MenuBundle.getValue("ABSOLUTE"));
			itsAbsoulteMzToleranceButton.setSelected(true);
			itsPPMMzToleranceButton = new JRadioButton(
					MenuBundle.getValue("SINGLE_SPACE")
							+ MenuBundle.getValue("PPM"));
			itsButtonGroup = new ButtonGroup();
			itsButtonGroup.add(itsAbsoulteMzToleranceButton);
			itsButtonGroup.add(itsPPMMzToleranceButton);

			itsMzPPMToleranceFieldValue = new DoubleField(5.0);
			itsMzPPMToleranceFieldValue.setMinimumValue(DOUBLE_FIELD_MIN_VALUE);
			itsMzPPMToleranceFieldValue
					.setCustomisedDecimalFormat(aDecimalFormat);
			itsMzPPMToleranceFieldValue.setMaximumAllowed(NO_OF_DIGITS_ALLOWED);
			itsMzPPMToleranceFieldValue.setPreferredSize(new Dimension(50,
					TXT_BOX_HEIGHT));

			mZToleranceDaRadioButton = new JRadioButton(
					MenuBundle.getValue("SINGLE_SPACE")
							+ MenuBundle.getValue("DA"));
			mZToleranceDaRadioButton.setMnemonic('D');
			mZTolerancePpmRadioButton = new JRadioButton(
					MenuBundle.getValue("SINGLE_SPACE")
							+ MenuBundle.getValue("PPM"));
			mZTolerancePpmRadioButton.setMnemonic('P');
			// Any unit other than the Da label is shown as ppm.
			if (itsLCMSDataAnalysisParameter.getMzToleranceUnit().equals(
					MenuBundle.getValue("DA"))) {
				mZToleranceDaRadioButton.setSelected(true);
			} else {
				mZTolerancePpmRadioButton.setSelected(true);
			}
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(mZToleranceDaRadioButton);
			buttonGroup.add(mZTolerancePpmRadioButton);

			try {
				if (itsLCMSDataAnalysisParameter.getMzToleranceUnit().equals(
						MenuBundle.getValue("DA"))) {
					// Da bounds are 0.00001 to 100 with 0.05 as default; ppm bounds are 0.001 to
					// 100 with 10 as default. These are the same fallbacks the OK check writes
					// back into a blank field.
					itsMzAbsoluteToleranceFieldValue = new DoubleField(
							(itsLCMSDataAnalysisParameter.getMzTolerance()),
							0.00001, 100.0, 0.05, NO_OF_DIGITS_ALLOWED);
				} else {
					itsMzAbsoluteToleranceFieldValue = new DoubleField(
							(itsLCMSDataAnalysisParameter.getMzTolerance()),
							0.001, 100.0, 10, NO_OF_DIGITS_ALLOWED);
				}
			} catch (TKOutOfRangeException theOutOfRangeException) {
				theOutOfRangeException.printStackTrace();
			}
			itsMzAbsoluteToleranceFieldValue
					.setCustomisedDecimalFormat(aDecimalFormat);
			itsMzAbsoluteToleranceFieldValue.setPreferredSize(new Dimension(
					TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMzToleranceLabel.setLabelFor(itsMzAbsoluteToleranceFieldValue);

			mZToleranceDaRadioButton
					.addActionListener(new java.awt.event.ActionListener() {
						// Widens the bounds for Da, then restores the stored tolerance only if it
						// was stored in Da; otherwise it uses 0.05. For example, a stored 10 ppm
						// becomes 0.05 when Da is clicked, so a ppm number is never read as
						// Daltons.
						public void actionPerformed(ActionEvent actionEvent) {
							try {
								if (mZToleranceDaRadioButton.isSelected()) {
									itsMzAbsoluteToleranceFieldValue
											.setMinimumValue(0.00001);
									itsMzAbsoluteToleranceFieldValue
											.setMaximumValue(100);
									if (itsLCMSDataAnalysisParameter
											.getMzToleranceUnit()
											.equals(MenuBundle.getValue("DA"))) {
										itsMzAbsoluteToleranceFieldValue
												.setValue(itsLCMSDataAnalysisParameter
														.getMzTolerance());
									} else {
										// Unit changed: fall back to the Da default
										itsMzAbsoluteToleranceFieldValue
												.setValue(0.05);
									}
								}
							} catch (Exception theException) {
								theException.printStackTrace();
							}
						}
					});
			mZTolerancePpmRadioButton
					.addActionListener(new java.awt.event.ActionListener() {
						// Same pattern for ppm: bounds 0.001 to 100, then the stored value if it
						// was saved in ppm, else 10.0.
						public void actionPerformed(ActionEvent actionEvent) {
							try {
								if (mZTolerancePpmRadioButton.isSelected()) {
									itsMzAbsoluteToleranceFieldValue
											.setMinimumValue(0.001);
									itsMzAbsoluteToleranceFieldValue
											.setMaximumValue(100);
									if (itsLCMSDataAnalysisParameter
											.getMzToleranceUnit()
											.equals(MenuBundle.getValue("PPM"))) {
										itsMzAbsoluteToleranceFieldValue
												.setValue(itsLCMSDataAnalysisParameter
														.getMzTolerance());
									} else {
										// Unit changed: fall back to the ppm default
										itsMzAbsoluteToleranceFieldValue
												.setValue(10.0);
									}
								}
							} catch (Exception theException) {
								theException.printStackTrace();
							}
						}
					});

			itsMinTimeSpanLabel = new JLabel(MenuBundle.getValue("MIN_TIME_SPAN")
					+ ":");
			itsMinTimeSpanLabel.setDisplayedMnemonic('I');
			// Minimum time span field: range 0.01 to 100 with default 0.3, the same bounds the OK
			// check enforces by hand.
			itsMinTimeSpanFieldValue = new DoubleField(
					itsPeakDetectionAndPickingParameters.getMinTimeSpan(), 0.01,
					100.0, 0.3, NO_OF_DIGITS_ALLOWED);
			itsMinTimeSpanFieldValue
					.setCustomisedDecimalFormat(aDecimalFormat);
			itsMinTimeSpanFieldValue.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
					TXT_BOX_HEIGHT));
			itsMinTimeSpanLabel.setLabelFor(itsMinTimeSpanFieldValue);

			// ////////////////mass range addition///////////////////////////
			massRangeLabel = new JLabel(MenuBundle.getValue("MASS_RANGE_LABEL"));
			massRangeLabel.setDisplayedMnemonic('M');
			massRangeToLabel = new JLabel(MenuBundle.getValue("TO_LBL"));
			massRangeManualRadioButton = new JRadioButton(
					MenuBundle.getValue("MASS_RANGE_MANUAL"));
			massRangeManualRadioButton.setMnemonic('U');
			massRangeAutoRadioButton = new JRadioButton(
					MenuBundle.getValue("MASS_RANGE_AUTO"));
			massRangeAutoRadioButton.setMnemonic('A');
			// Mass range option 1 means automatic; any other value selects manual entry.
			if (itsPeakDetectionAndPickingParameters.getMassRangeOption() == 1) {
				massRangeAutoRadioButton.setSelected(true);
			} else {
				massRangeManualRadioButton.setSelected(true);
			}
			ButtonGroup massRangeButtonGroup = new ButtonGroup();
			massRangeButtonGroup.add(massRangeManualRadioButton);
			massRangeButtonGroup.add(massRangeAutoRadioButton);

			try {
				// From field allows 0 to 99999 with default 400; the to field allows 1 to 100000
				// with default 1200.
				massRangeFromValField = new IntegerField(
						itsPeakDetectionAndPickingParameters
								.getMassRangeFromValue(), 0, 99999, 400);
				massRangeFromValField.setPreferredSize(new Dimension(
						TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
				massRangeFromValField.setEnabled((massRangeManualRadioButton
						.isSelected() ? true : false));
				massRangeLabel.setLabelFor(massRangeFromValField);
				massRangeToValField = new IntegerField(
						itsPeakDetectionAndPickingParameters
								.getMassRangeToValue(), 1, 100000, 1200);
				// In automatic mode the fields are emptied, so nothing stale shows. The manual
				// listener later treats an empty from field as its cue to refill both fields.
				if (itsPeakDetectionAndPickingParameters.getMassRangeOption() == 1) {
					massRangeFromValField.setText("");
					massRangeToValField.setText("");

				}
				massRangeToValField.setPreferredSize(new Dimension(TXT_BOX_WIDTH,
						TXT_BOX_HEIGHT));
				massRangeToValField.setEnabled((massRangeManualRadioButton
						.isSelected() ? true : false));
				massRangeManualRadioButton
						.addActionListener(new java.awt.event.ActionListener() {
							public void actionPerformed(ActionEvent actionEvent) {
								try {
									// Refills both fields from the stored parameters only when the
									// from field is empty, so values typed earlier survive an
									// auto/manual round trip. Then it enables and focuses them.
									if (massRangeManualRadioButton.isSelected()) {
										if (massRangeFromValField.getText()
												.equals("")) {
											massRangeFromValField
													.setValue(itsPeakDetectionAndPickingParameters
															.getMassRangeFromValue());
											massRangeToValField
													.setValue(itsPeakDetectionAndPickingParameters
															.getMassRangeToValue());
										}
										massRangeFromValField
												.setEnabled(true);
										massRangeFromValField
												.grabFocus();
										massRangeToLabel.setEnabled(true);
										massRangeToValField.setEnabled(true);
									}
								} catch (Exception theException) {
									theException.printStackTrace();
								}
							}
						});

				massRangeAutoRadioButton
						.addActionListener(new java.awt.event.ActionListener() {
							public void actionPerformed(ActionEvent actionEvent) {
								try {
									// Only disables the fields and keeps their text. setValues
									// ignores them while automatic is selected.
									if (massRangeAutoRadioButton.isSelected()) {
										massRangeFromValField
												.setEnabled(false);
										massRangeToLabel.setEnabled(false);
										massRangeToValField.setEnabled(false);

									}
								} catch (Exception theException) {
									theException.printStackTrace();
								}
							}
						});
			} catch (TKOutOfRangeException theOutOfRangeException) {
				theOutOfRangeException.printStackTrace();
			}

			driftTimePeakWidthLabel = new JLabel(
					MenuBundle.getValue("DRIFT_TIME_PEAK_WIDTH_LABEL"));
			driftTimePeakWidthmillisecondsLabel = new JLabel(
					MenuBundle.getValue("MILLISECONDS_UNIT_LABEL"));
			driftTimePeakWidthLabel.setDisplayedMnemonic('W');
			driftTimePeakWidthToLabel = new JLabel(MenuBundle.getValue("TO_LBL"));
			try {
				// Drift-time width fields: from 0.001 to 99 (default 0.3) and to 0.002 to 100
				// (default 3.3).
				driftTimePeakWidthFromValField = new DoubleField(
						itsPeakDetectionAndPickingParameters
								.getDriftTimePeakWidthFromValue(), 0.001, 99,
						0.3, NO_OF_DIGITS_ALLOWED);
				driftTimePeakWidthFromValField.setPreferredSize(new Dimension(
						TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
				driftTimePeakWidthLabel.setLabelFor(driftTimePeakWidthFromValField);
				driftTimePeakWidthToValField = new DoubleField(
						itsPeakDetectionAndPickingParameters
								.getDriftTimePeakWidthToValue(), 0.002, 100,
						3.3, NO_OF_DIGITS_ALLOWED);
				driftTimePeakWidthToValField.setPreferredSize(new Dimension(
						TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			} catch (TKOutOfRangeException theOutOfRangeException) {
				theOutOfRangeException.printStackTrace();
			}
			// Drift-time controls start disabled and empty. The OK check and setValues handle
			// drift width only when both fields are enabled, so it is skipped here.
			driftTimePeakWidthLabel.setEnabled(false);
			driftTimePeakWidthFromValField.setEnabled(false);
			driftTimePeakWidthFromValField.setText("");
			driftTimePeakWidthToLabel.setEnabled(false);
			driftTimePeakWidthToValField.setEnabled(false);
			driftTimePeakWidthToValField.setText("");
			driftTimePeakWidthmillisecondsLabel.setEnabled(false);

			// Multi-profile mode lists every name from the map, unchecked. Single-file mode builds
			// a locked, pre-checked entry for the file and adds it to the table at once.
			if (!itsIsLCMSBeforeFileLoading) {
				createProfileNamesVector();
				itsProfileCheckBoxList = new JCheckBoxList();
				itsProfileCheckBoxList
						.setCellRenderer(new ProfileCheckBoxListRenderer());
				itsProfileCheckBoxList.setListData(itsProfileNamesCheckBoxVector);
			} else {
				createProfileNamesVector(itsSelectedFileName);
				itsProfileCheckBoxList = new JCheckBoxList();
				itsProfileCheckBoxList
						.setCellRenderer(new ProfileCheckBoxListRenderer());
				itsProfileCheckBoxList.setListData(itsProfileNamesCheckBoxVector);
				addSelectedProfileToTable();
			}
			itsProfileCheckBoxScrollPane = new JScrollPane(itsProfileCheckBoxList);
			itsProfileCheckBoxScrollPane.setPreferredSize(new Dimension(180, 80));
			// Settings and Preferred List also go through the shared listener; actions tells them
			// apart by their action command.
			itsSettingsButton = new JButton(MenuBundle.getValue("SETTINGS_LABEL")
					+ "...");
			itsSettingsButton.setMnemonic('S');
			itsSettingsButton.setActionCommand(MenuBundle
					.getValue("SETTINGS_LABEL"));
			itsSettingsButton.addActionListener(itsBtnListener);
			preferredListButton = new JButton(
					MenuBundle.getValue("PREFERRED_LIST_LBL"));
			preferredListButton.setMnemonic('F');
			preferredListButton.setActionCommand(MenuBundle
					.getValue("PREFERRED_LIST_LBL"));
			preferredListButton.addActionListener(itsBtnListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The showDlg is calling to the dialog in display mode.
	 */
	public int showDlg() {
		// On the platform that PApplication.itsOS reports as 2, the parent frame's setAction also
		// runs after setVisible. The result is itsOption, which OK sets to 0 only after setValues
		// succeeds.
		if (PApplication.itsOS == 2) {
			setVisible(true);
			itsParentFrame.setAction();
		} else {
			setVisible(true);
		}
		return itsOption;
	}

	/**
	 * This method performs various actions depending upon the source of event.
	 * 
	 * @param theActionEvent
	 *            ,the ActionEvent object.
	 */
	protected void actions(ActionEvent theActionEvent) {
		// OK runs the checks in a fixed order. Each failure shows a message, often resets or
		// clears the field, focuses it and returns, so setValues runs only when every check
		// passes.
		if (theActionEvent.getSource().equals(itsOkBtn)) {
			try {
				// The table needs 1 to itsMaxProfileOrPeaklistSelectionAllowed rows. setValues
				// also relies on at least one row when it takes the last row's name.
				if (itsSelectedProfileTable.getRowCount() == 0) {
					JOptionPane.showMessageDialog(itsParentFrame,
							MSGBundle.getValue("SELECT_AT_LEAST_ONE_PROFILE"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				} else if (itsSelectedProfileTable.getRowCount() > itsMaxProfileOrPeaklistSelectionAllowed) {
					JOptionPane
							.showMessageDialog(
									itsParentFrame,
									MSGBundle.getValue("ONLY")
											+ " "
											+ itsMaxProfileOrPeaklistSelectionAllowed
											+ MSGBundle
													.getValue("LCMS_MAX_FILE_PEAK_DETECTION"),
									PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
					return;
				}

				// A blank or lone "." tolerance is refilled with the default for the chosen unit,
				// 0.05 for Da and 10.0 for ppm. Any other text must pass the field's own
				// validation.
				if (itsMzAbsoluteToleranceFieldValue.getText().trim().equals("")
						|| itsMzAbsoluteToleranceFieldValue.getText().trim()
								.equals(".")) {
					JOptionPane.showMessageDialog(itsParentFrame,
							MSGBundle.getValue("ENTER_MZ_TOLERANCE_VALUE"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					if (mZToleranceDaRadioButton.isSelected()) {
						itsMzAbsoluteToleranceFieldValue.setText("0.05");
					} else {
						itsMzAbsoluteToleranceFieldValue.setText("10.0");
					}
					itsMzAbsoluteToleranceFieldValue.grabFocus();
					return;
				} else {
					if (!itsMzAbsoluteToleranceFieldValue.validateText())
						return;
				}
				// Minimum time span: blank, "." or outside 0.01 to 100 is reset to 0.3. After a
				// settings dialog it must not exceed that dialog's maximum peak duration.
				// Otherwise it must not exceed 2.0, so 2.5 is rejected.
				if (itsMinTimeSpanFieldValue.getText().trim().equals("")
						|| itsMinTimeSpanFieldValue.getText().trim().equals(".")) {
					JOptionPane.showMessageDialog(itsParentFrame,
							MSGBundle.getValue("ENTER_MINIMUM_TIME_SPAN_VALUE"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsMinTimeSpanFieldValue.setText(Double.toString(0.3));
					itsMinTimeSpanFieldValue.grabFocus();
					return;
				} else if ((Double.parseDouble(itsMinTimeSpanFieldValue.getText()) < 0.01)
						|| (Double.parseDouble(itsMinTimeSpanFieldValue.getText()) > 100)) {
					JOptionPane.showMessageDialog(itsParentFrame,
							MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG")
									+ " " + 0.01 + MSGBundle.getValue("AND")
									+ 100.0 + ".", PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					itsMinTimeSpanFieldValue.setText(Double.toString(0.3));
					return;

				} else if (isSettingdlg) {
					if (Double.parseDouble(itsSettingsDlg
							.getMaxPeakDurationValue().getText()) < Double
							.parseDouble(itsMinTimeSpanFieldValue.getText())) {
						JOptionPane
								.showMessageDialog(
										itsParentFrame,
										MSGBundle
												.getValue("PEAK_DURATION_GREATER_THAN_MINIMUM_TIME_SPAN"),
										PApplication.APP_TITLE,
										JOptionPane.ERROR_MESSAGE);
						itsMinTimeSpanFieldValue.grabFocus();
						return;
					}
				} else if (2.0 < Double.parseDouble(itsMinTimeSpanFieldValue
						.getText())) {
					JOptionPane
							.showMessageDialog(
									itsParentFrame,
									MSGBundle
											.getValue("PEAK_DURATION_GREATER_THAN_MINIMUM_TIME_SPAN"),
									PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
					itsMinTimeSpanFieldValue.grabFocus();
					return;
				}
				String valueL = "";
				// Manual mass range checks run only when manual is selected. A blank from field
				// refills both fields with 400 and 1200.
				if (massRangeManualRadioButton.isSelected()) {
					valueL = massRangeFromValField.getText().trim();
					if (valueL.length() == 0 || valueL.equals(".")) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("ENTER_MASS_RANGE_MSG"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						massRangeFromValField.setText(Integer.toString(400));
						massRangeToValField.setText(Integer.toString(1200));
						massRangeFromValField.grabFocus();
						return;
					}

					valueL = massRangeToValField.getText().trim();
					if (valueL.length() == 0 || valueL.equals(".")) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("ENTER_MASS_RANGE_MSG"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						massRangeToValField.grabFocus();
						return;
					}

					if ((Integer.parseInt(massRangeToValField.getText()) < 1 || Integer
							.parseInt(massRangeToValField.getText()) > 100000)) {
						// The message gives from+1 as the lower bound, so with from 400 it asks
						// for a number between 401 and 100000, though the test itself is 1 to
						// 100000.
						int toValueL = (Integer.parseInt(massRangeFromValField
								.getText()) + 1);
						JOptionPane.showMessageDialog(itsParentFrame,
								MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MSG")
										+ " " + toValueL
										+ MSGBundle.getValue("AND") + 100000
										+ ".", PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						massRangeToValField.setText("");
						massRangeToValField.grabFocus();
						return;
					}

					// From must be strictly below to; 1200 and 1200 is rejected and the from field
					// is cleared.
					if (Integer.parseInt(massRangeFromValField.getText()) >= Integer
							.parseInt(massRangeToValField.getText())) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("FROM_FIELD_GREATER_THAN_TO_FIELD"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						massRangeFromValField.setText("");
						massRangeFromValField.grabFocus();
						return;

					}

				}
				// Drift-time width is checked only when both fields are enabled, mirroring the
				// condition setValues uses to store it.
				if (driftTimePeakWidthFromValField.isEnabled()
						&& driftTimePeakWidthToValField.isEnabled()) {
					valueL = driftTimePeakWidthFromValField.getText().trim();
					if (valueL.length() == 0 || valueL.equals(".")) {
						JOptionPane.showMessageDialog(itsParentFrame,
								MSGBundle.getValue("DRIFT_TIME_PEAK_WIDTH"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						driftTimePeakWidthFromValField.grabFocus();
						return;
					}

					valueL = driftTimePeakWidthToValField.getText().trim();
					if (valueL.length() == 0 || valueL.equals(".")) {
						JOptionPane.showMessageDialog(itsParentFrame,
								MSGBundle.getValue("DRIFT_TIME_PEAK_WIDTH"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						driftTimePeakWidthToValField.grabFocus();
						return;
					}

					if ((Double.parseDouble(driftTimePeakWidthFromValField
							.getText()) < 0.001 || (Double
							.parseDouble(driftTimePeakWidthFromValField
									.getText()) > 99))) {
						DecimalFormat decimalFormatL = new DecimalFormat(
								"#.####");
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("ENTER_NUMBER_BETWEEN_MSG")
								+ " "
								+ decimalFormatL.format(0.001)
								+ MSGBundle.getValue("AND")
								+ decimalFormatL.format(99.000) + ".",
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						driftTimePeakWidthFromValField.setText("");
						driftTimePeakWidthFromValField.grabFocus();
						decimalFormatL = null;
						return;
					}

					if ((Double.parseDouble(driftTimePeakWidthToValField
							.getText()) < 0.002 || (Double
							.parseDouble(driftTimePeakWidthToValField.getText()) > 100))) {
						// The lower bound in this message is from+0.1, formatted with up to four
						// decimals; a from value of 0.3 gives "0.4".
						double toValueL = (Double
								.parseDouble(driftTimePeakWidthFromValField
										.getText()) + 0.1);
						DecimalFormat decimalFormatL = new DecimalFormat(
								"#.####");
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("ENTER_NUMBER_BETWEEN_MSG")
								+ " "
								+ decimalFormatL.format(toValueL)
								+ MSGBundle.getValue("AND")
								+ decimalFormatL.format(100.000) + ".",
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						driftTimePeakWidthToValField.setText("");
						driftTimePeakWidthToValField.grabFocus();
						decimalFormatL = null;
						return;
					}

					if (Double.parseDouble(driftTimePeakWidthFromValField
							.getText()) >= Double
							.parseDouble(driftTimePeakWidthToValField.getText())) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("FROM_FIELD_GREATER_THAN_TO_FIELD"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						driftTimePeakWidthFromValField.setText("");
						driftTimePeakWidthFromValField.grabFocus();
						return;
					}

				}
				// If setValues fails, itsOption stays as it was and the dialog stays open.
				if (setValues()) {
					itsOption = 0;
					dispose();
				}
			} catch (Exception theException) {
				theException.printStackTrace();
			}
		} else if (theActionEvent.getActionCommand().equals(
				MenuBundle.getValue("ADD_INTO_LIST"))) {
			addSelectedProfileToTable();
		} else if (theActionEvent.getActionCommand().equals(
				MenuBundle.getValue("REMOVE"))) {
			removeProfiles();
		} else if (theActionEvent.getActionCommand().equals(
				MenuBundle.getValue("HELP"))) {
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
			itsHelpDialog.showHelp();
		} else if (theActionEvent.getActionCommand().equals(
				MenuBundle.getValue("SETTINGS_LABEL"))) {
			// With a template loaded, the settings dialog starts from the template's peak
			// parameters. On option 0 it supplies the parameters to keep, and isSettingdlg decides
			// whether setValues keeps them.
			if (isTemplateSelected) {
				itsPeakDetectionAndPickingParameters = itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters();

			}

			itsSettingsDlg = new LCMSPeakDetectionSettingsDialog(itsParentFrame,
					MenuBundle.getValue("SETTINGS_LABEL"),
					FileBundle.getValue("LCMS_DATA_PEAK_DETECTION_HELP_FILE_NAME"),
					itsLCMSDataAnalysisParameter, isTemplateSelected,
					isToLaunchedWithDefaultParam);
			if ((itsSettingsDlg.showDlg()) == 0) {
				itsPeakDetectionAndPickingParameters = itsSettingsDlg
						.getPeakDetectionPickingParameters();
				isSettingdlg = itsSettingsDlg.isSettingdlg();
				isToLaunchedWithDefaultParam = false;
				itsSettingsDlg.dispose();

			}
		} else if (theActionEvent.getActionCommand().equals(
				MenuBundle.getValue("PREFERRED_LIST_LBL"))) {
			// Edits the preferred list held by the current peak parameters, taken from the
			// template when one is loaded, and stores the edited list back only on option 0.
			if (isTemplateSelected) {
				itsPeakDetectionAndPickingParameters = itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters();
			}
			lcmsSpecifyPreferredListDialog = new LcmsSpecifyPreferredListDlg(
					topFrame, itsPeakDetectionAndPickingParameters
							.getLcmsPreferredMzListParameters(),
					(FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE")));
			if ((lcmsSpecifyPreferredListDialog.showDlg()) == 0) {
				itsPeakDetectionAndPickingParameters
						.setLcmsPreferredMzListParameters(lcmsSpecifyPreferredListDialog
								.getLcmsPreferredMzListParameters());
			}
		} else if (theActionEvent.getActionCommand().equals(
				MenuBundle.getValue("LOCAL_MINIMA"))) {
			// Reads the deconvolution choice from the last settings dialog; either way the minimum
			// time span returns to 0.3. The chosen type is stored on the analysis parameter's own
			// peak parameters, not on itsPeakDetectionAndPickingParameters.
			if (itsSettingsDlg.getDeconvoluteIsomersComboBox().getSelectedItem()
					.equals(MenuBundle.getValue("LOCAL_MINIMA"))) {
				try {
					itsMinTimeSpanFieldValue.setValue(0.3);
				} catch (TKOutOfRangeException e) {
					e.printStackTrace();
				}
				itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters()
						.setDeconvoluteIsomersType(
								MenuBundle.getValue("LOCAL_MINIMA"));
			} else {
				try {
					itsMinTimeSpanFieldValue.setValue(0.3);
				} catch (TKOutOfRangeException e) {
					e.printStackTrace();
				}
				itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters()
						.setDeconvoluteIsomersType(
								MenuBundle.getValue("SAVITZKY_GOLAY"));
			}
		}
	}

	/**
	 * Copies the dialog state into itsLCMSDataAnalysisParameter and returns true. It returns false
	 * when any step throws, and actions then leaves the dialog open. It picks the peak parameters
	 * to keep, stores the table, tolerance, mass range and drift width, and fills in default
	 * adducts for flagged profiles that have none yet.
	 */
	public boolean setValues() {

		try {
			// Profile number to [sample name, profile name], read from model columns 4, 3 and 0 in
			// row order.
			Map aProfileNoSampleNameMap = new LinkedHashMap();
			String[] aSelectedProfle = new String[itsSelectedProfileTable
					.getRowCount()];
			for (int i = 0; i < itsSelectedProfileTable.getRowCount(); i++) {
				List aSampleProfileNameList = new ArrayList();
				String aSampleName = itsDefaultTableModel.getValueAt(i, 3)
						.toString();
				String aProfileName = itsDefaultTableModel.getValueAt(i, 0)
						.toString();
				aSampleProfileNameList.add(aSampleName);
				aSampleProfileNameList.add(aProfileName);
				aSelectedProfle[i] = aProfileName;
				int aProfileNo = (Integer) itsDefaultTableModel.getValueAt(i, 4);
				aProfileNoSampleNameMap.put(aProfileNo,
						aSampleProfileNameList);
			}
			// Picks the peak parameters. With neither settings nor template, fresh defaults are
			// used, plus the preferred list if that dialog was opened. With a template only, the
			// template's are used. Whenever the settings dialog was used, its parameters are kept,
			// even with a template.
			if ((!(isSettingdlg || isTemplateSelected))) {
				itsPeakDetectionAndPickingParameters = new PeakDetectionAndPickingParameters();
				if (lcmsSpecifyPreferredListDialog != null) {
					itsPeakDetectionAndPickingParameters
							.setLcmsPreferredMzListParameters(lcmsSpecifyPreferredListDialog
									.getLcmsPreferredMzListParameters());
				}
			}
			if ((!isSettingdlg) && (isTemplateSelected)) {
				itsPeakDetectionAndPickingParameters = itsLCMSDataAnalysisParameter
						.getPeakDetectionAndPickingParameters();
			}
			if (itsTemplateNameComboBx.isEnabled()) {
				itsLCMSDataAnalysisParameter.setTemplateName(itsTemplateNameComboBx
						.getSelectedItem().toString());
			} else {
				itsLCMSDataAnalysisParameter.setTemplateName("");
			}
			itsLCMSDataAnalysisParameter.setMsLevel(1);
			itsPeakDetectionAndPickingParameters
					.setMassListName(MenuBundle.getValue("MASS_LIST_NAME"));
			itsPeakDetectionAndPickingParameters.setSuffix(MenuBundle
					.getValue("CHROMATOGRAMS"));
			itsPeakDetectionAndPickingParameters
					.setProfileNoSampleNameMap(aProfileNoSampleNameMap);
			itsPeakDetectionAndPickingParameters
					.setSelectedProfileName(aSelectedProfle);
			// The profile name stored is that of the last table row; the OK check ensures at least
			// one row exists.
			itsPeakDetectionAndPickingParameters
					.setProfileName(aSelectedProfle[itsSelectedProfileTable
							.getRowCount() - 1].toString());
			itsPeakDetectionAndPickingParameters
					.setMinTimeSpan(itsMinTimeSpanFieldValue.getValue());
			// Unit and value go onto the analysis parameter, which setParameter and the unit
			// buttons read back.
			if (mZToleranceDaRadioButton.isSelected()) {
				itsLCMSDataAnalysisParameter.setMzToleranceUnit(MenuBundle
						.getValue("DA"));
			} else {
				itsLCMSDataAnalysisParameter.setMzToleranceUnit(MenuBundle
						.getValue("PPM"));
			}
			itsLCMSDataAnalysisParameter.setMzTolerance(itsMzAbsoluteToleranceFieldValue.getValue());
			// Option 2 stores manual bounds; option 1 (automatic) leaves the stored bounds
			// untouched.
			if (massRangeManualRadioButton.isSelected()) {
				itsPeakDetectionAndPickingParameters.setMassRangeOption(2);
				itsPeakDetectionAndPickingParameters
						.setMassRangeFromValue(massRangeFromValField.getValue());
				itsPeakDetectionAndPickingParameters
						.setMassRangeToValue(massRangeToValField.getValue());

			} else {
				itsPeakDetectionAndPickingParameters.setMassRangeOption(1);
			}
			if (driftTimePeakWidthFromValField.isEnabled()
					&& driftTimePeakWidthToValField.isEnabled()) {
				itsPeakDetectionAndPickingParameters
						.setDriftTimePeakWidthFromValue(driftTimePeakWidthFromValField
								.getValue());
				itsPeakDetectionAndPickingParameters
						.setDriftTimePeakWidthToValue(driftTimePeakWidthToValField
								.getValue());

			}
			itsLCMSDataAnalysisParameter.setIsPeakAlignment(false);
			// For each row whose adduct flag is on and whose name has no adduct map yet, builds
			// defaults from that polarity's ion list. An ion is kept when
			// Utility.checksDefaultAdductSelection accepts its bracketed name for mode 0 or 1.
			// Entries already made by the user or the polarity editor are never overwritten.
			for (int i = 0; i < itsDefaultTableModel.getRowCount(); i++) {
				if (((Boolean) itsDefaultTableModel.getValueAt(i, 2)).booleanValue()
						&& (!itsAdductListMap
								.containsKey(itsDefaultTableModel.getValueAt(
										i, 0)))) {
					Map aMap = new HashMap();
					List aAdductList = new ArrayList();
					List aIonList = new ArrayList();
					String aPolarityValue = (String) itsDefaultTableModel
							.getValueAt(i, 1);
					if (aPolarityValue.equals(MenuBundle.getValue("POSITIVE"))) {
						aIonList = itsPostiveIonList;
					} else {
						aIonList = itsNegativeIonList;
					}
					for (int j = 0; j < aIonList.size(); j++) {
						String aAdductText = MenuBundle.getValue("OPENING_BRKT")
								+ aIonList.get(j)
								+ MenuBundle.getValue("CLOSING_BRKT");
						if (Utility.checksDefaultAdductSelection(
								aAdductText.trim(), 0)
								|| Utility.checksDefaultAdductSelection(
										aAdductText.trim(), 1)) {
							AdductType aTempAdduct = (AdductType) itsIONMassMap
									.get(aIonList.get(j));
							AdductType aAdduct = new AdductType(aAdductText,
									aTempAdduct.getMassDifference(),
									aTempAdduct.getChargestate(),
									aTempAdduct.getMassTypePrefix(),
									aTempAdduct.isMultipleAdduct());
							// AdductType.contains decides duplicates, so one adduct reached by two
							// ion names is stored once.
							if (!(aAdductList.contains(aAdduct))
									&& aAdductList != null) {
								aAdductList.add(aAdduct);
							}
						}
					}
					// Key 0 holds positive adducts, key 1 negative adducts
					if (aPolarityValue.equals(MenuBundle.getValue("POSITIVE"))) {
						aMap.put(0, aAdductList);
					} else {
						aMap.put(1, aAdductList);
					}
					itsAdductListMap.put((String) (itsDefaultTableModel
							.getValueAt(i, 0)), aMap);
				}

			}

			// The whole name-keyed adduct map is handed over, including entries made by the adduct
			// dialog or the polarity editor.
			itsPeakDetectionAndPickingParameters
					.setAdductListMap(itsAdductListMap);
			itsLCMSDataAnalysisParameter
					.setPeakDetectionAndPickingParameters(itsPeakDetectionAndPickingParameters);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * This is a getter method.
	 * 
	 * @return the number of entries in the profile check box list.
	 */
	public int getProfileCheckBoxListSize() {
		// Counts the "select all" entry too, so it is one more than the number of profiles listed.
		return (itsProfileCheckBoxList.getModel().getSize());
	}

	public LCMSDataAnalysisParameter getLCMSDataAnalysisParameter() {
		return itsLCMSDataAnalysisParameter;
	}

	/**
	 * Builds the peak-list check boxes: "select all" first, then one box per distinct peak list
	 * name. The name is mapped to the ID of its first occurrence, and later entries with the same
	 * name add no box.
	 */
	private void createPeakListNameVector() {
		PeakListData aPeakListData = null;
		Vector aPeakListNameVector = new Vector();
		int aInitialValue = 0;
		itsPeakListNamesCheckBoxVector = new Vector();
		itsPeakListNameNumberMap = new LinkedHashMap();
		itsPeakListNameCheckBoxListener = new PeakListNameCheckBoxListener();

		JCheckBox aPeakListNameCheckBox = new JCheckBox(
				MenuBundle.getValue("SELECT_ALL_LBL"));
		aPeakListNameCheckBox.setName(MenuBundle.getValue("SELECT_ALL_LBL"));
		aPeakListNameCheckBox.addItemListener(itsPeakListNameCheckBoxListener);
		itsPeakListNamesCheckBoxVector.add(aPeakListNameCheckBox);
		if (itsPeakListDetailsList != null && itsPeakListDetailsList.size() > 0) {
			for (int i = aInitialValue; i < itsPeakListDetailsList.size(); i++) {
				aPeakListData = (PeakListData) itsPeakListDetailsList.get(i);
				aPeakListData.getPeakListID();
				String aPeakListName = aPeakListData.getPeakListName();
				aPeakListData.getPeakList_Type();
				if (!aPeakListNameVector.contains(aPeakListName)) {
					aPeakListNameCheckBox = new JCheckBox(aPeakListName);
					aPeakListNameCheckBox.setName(aPeakListName);
					itsPeakListNameNumberMap.put(
							aPeakListData.getPeakListName(),
							aPeakListData.getPeakListID());
					itsPeakListNamesCheckBoxVector.add(aPeakListNameCheckBox);
					aPeakListNameVector.add(aPeakListName);
				}
				aPeakListNameCheckBox
						.addItemListener(itsPeakListNameCheckBoxListener);
			}
		}
	}

	/**
	 * Moves every enabled, checked profile box into the table as a new row, then disables that box
	 * so it cannot be added twice. The "select all" box is updated from how many boxes are now in
	 * the table.
	 */
	private void addSelectedProfileToTable() {
		int aSelectedProfileCounter = 0;
		int itsDefaultIndex = 0;
		if (itsIsLCMSBeforeFileLoading) {
			// Single-file mode registers the file's own profile number under its name, so the
			// lookup below finds it.
			int aProfileNo = ManagerFactory.getProfileManager().getProfileNo(
					itsSelectedFileName, null);
			itsProfileNameNumberMap.put(itsSelectedFileName, aProfileNo);
		}
		// Index 0 of the check box list is the "select all" entry
		for (int i = 1; i <= itsProfileNameNumberMap.size(); i++) {
			JCheckBox aCheckBox = (JCheckBox) itsProfileCheckBoxList.getModel()
					.getElementAt(i);
			boolean isCheckboxEnbld = aCheckBox.isEnabled();
			// In single-file mode the locked box is treated as enabled, so its pre-checked entry
			// is still added.
			if (itsIsLCMSBeforeFileLoading) {
				isCheckboxEnbld = true;
			}
			if (isCheckboxEnbld) {
				if (aCheckBox.isSelected()) {
					itsSelectedProfileVector = new Vector();
					itsSelectedProfileVector.add(aCheckBox.getText());
					int aProfileNo = Integer.parseInt(itsProfileNameNumberMap
							.get(aCheckBox.getText()).toString());
					DefaultParameter aDefParamObj = ManagerFactory
							.getProfileManager()
							.getDefaultParameters(aProfileNo);
					// mzXML and mzData scans (profile type 2, stored by addMzIntensityData) keep 1
					// for positive, as the search dialog reads them; the other loaders keep 0
					int aPositive = ManagerFactory.getProfileManager()
							.getProfileData(aProfileNo).getProfile_Type() == 2 ? 1 : 0;
					if (aDefParamObj != null) {
						// The stored ion mode picks the polarity label. A mode matching neither
						// polarity, or a missing DefaultParameter, falls back to the first combo
						// label, positive.
						if (aDefParamObj.getIonMode() == aPositive) {
							itsSelectedProfileVector.add(MenuBundle
									.getValue("POSITIVE"));
						} else if (aDefParamObj.getIonMode() == 1 - aPositive) {
							itsSelectedProfileVector.add(MenuBundle
									.getValue("NEGATIVE"));
						} else {
							itsSelectedProfileVector.add(itsArrayComboList
									.get(itsDefaultIndex));
						}
					} else {
						itsSelectedProfileVector.add(itsArrayComboList
								.get(itsDefaultIndex));
					}
					// Row order must match the model header: name, polarity, adduct flag on, the
					// fixed sample name "Sample", and profile number.
					itsSelectedProfileVector.add(Boolean.TRUE);
					itsSelectedProfileVector.add("Sample");
					itsSelectedProfileVector.add(itsProfileNameNumberMap
							.get(aCheckBox.getText()));
					aCheckBox.setEnabled(false);
					((DefaultTableModel) itsSelectedProfileTable.getModel())
							.addRow(itsSelectedProfileVector);
					// Adds the state-map entry that TablePanelRenderer and TablePanelEditor
					// require for this row's name.
					itsCheckboxStateMap.put(aCheckBox.getText(), true);
					aSelectedProfileCounter++;
				}
			} else {
				// Disabled boxes are already in the table and count toward the total. For example,
				// with 3 profiles, 1 already added, 1 newly added and 1 unchecked, the count is 2,
				// not 3, so "select all" is cleared.
				aSelectedProfileCounter++;
			}
		}
		if (aSelectedProfileCounter == itsProfileNameNumberMap.size()) {
			JCheckBox aSelectAllCheckBox = (JCheckBox) itsProfileCheckBoxList
					.getModel().getElementAt(0);
			aSelectAllCheckBox.setEnabled(false);
			aSelectAllCheckBox.setSelected(true);
		} else {
			JCheckBox aSelectAllCheckBox = (JCheckBox) itsProfileCheckBoxList
					.getModel().getElementAt(0);
			if (aSelectAllCheckBox.isSelected()) {
				aSelectAllCheckBox.setSelected(false);
			}
		}
		itsProfileCheckBoxList.revalidate();
		itsProfileCheckBoxList.repaint();
		itsAddButton.setEnabled(false);
	}

	/**
	 * Removes the selected rows, drops each removed profile's adduct map entry, and unchecks and
	 * re-enables its list box so it can be added again. "Select all" is then reset to unchecked
	 * and enabled.
	 */
	private void removeProfiles() {
		if (itsSelectedProfileTable.getSelectedRow() != -1) {
			int[] aSelectedRowsIndex = itsSelectedProfileTable.getSelectedRows();
			String aProfileRemovedValue = "";
			// Each pass handles the lowest still-selected row. After removeRow the selection
			// shifts, so the count taken before the loop still covers every selected row.
			for (int i = 0; i < aSelectedRowsIndex.length; i++) {
				aProfileRemovedValue = itsSelectedProfileTable.getValueAt(
						itsSelectedProfileTable.getSelectedRow(), 0).toString();
				if (itsAdductListMap != null
						&& itsAdductListMap.containsKey(aProfileRemovedValue)) {
					itsAdductListMap.remove(aProfileRemovedValue);
				}
				for (int j = 1; j <= itsProfileNameNumberMap.size(); j++) {
					JCheckBox aCheckBox = (JCheckBox) itsProfileCheckBoxList
							.getModel().getElementAt(j);
					if (aProfileRemovedValue.equals(aCheckBox.getText())) {
						aCheckBox.setEnabled(true);
						aCheckBox.setSelected(false);
					}
				}
				((DefaultTableModel) itsSelectedProfileTable.getModel())
						.removeRow(itsSelectedProfileTable.getSelectedRow());
			}
			JCheckBox aSelectAllCheckBox = (JCheckBox) itsProfileCheckBoxList
					.getModel().getElementAt(0);
			aSelectAllCheckBox.setSelected(false);
			aSelectAllCheckBox.setEnabled(true);
			itsProfileCheckBoxList.revalidate();
			itsProfileCheckBoxList.repaint();
		}
	}

	/**
	 * Peak-list counterpart of removeProfiles: selected rows go back to their re-enabled,
	 * unchecked list boxes, and "select all" is reset.
	 */
	private void removePeakLists() {
		if (itsSelectedPeakListTable.getSelectedRow() != -1) {
			int[] aSelectedRowsIndex = itsSelectedPeakListTable
					.getSelectedRows();
			String aPeakListRemovedValue = "";
			for (int i = 0; i < aSelectedRowsIndex.length; i++) {
				aPeakListRemovedValue = itsSelectedPeakListTable.getValueAt(
						itsSelectedPeakListTable.getSelectedRow(), 0)
						.toString();
				for (int j = 1; j <= itsPeakListNameNumberMap.size(); j++) {
					JCheckBox aCheckBox = (JCheckBox) itsPeakListCheckBoxList
							.getModel().getElementAt(j);
					if (aPeakListRemovedValue.equals(aCheckBox.getText())) {
						aCheckBox.setEnabled(true);
						aCheckBox.setSelected(false);
					}
				}
				((DefaultTableModel) itsSelectedPeakListTable.getModel())
						.removeRow(itsSelectedPeakListTable.getSelectedRow());
			}
			JCheckBox aSelectAllCheckBox = (JCheckBox) itsPeakListCheckBoxList
					.getModel().getElementAt(0);
			aSelectAllCheckBox.setSelected(false);
			aSelectAllCheckBox.setEnabled(true);
			itsPeakListCheckBoxList.revalidate();
			itsPeakListCheckBoxList.repaint();
		}
	}

	/**
	 * Two-column panel holding the peak list and LC-MS data radio buttons under a titled border.
	 */
	private JPanel getMassSpectometicDataProfilePanel() {
		JPanel aMassSpectometicDataProfilePanel = new JPanel(new GridLayout(1,
				2));
		aMassSpectometicDataProfilePanel.setBorder(BorderFactory
				.createTitledBorder(MenuBundle
						.getValue("DATA_TYPE_TITLED_BORDER")));
		aMassSpectometicDataProfilePanel.add(itsPeakListRadioButton);
		aMassSpectometicDataProfilePanel.add(itsLCMSDataRadioButton);
		return aMassSpectometicDataProfilePanel;
	}

	/**
	 * Lays out the peak-list chooser left to right: label, check-box list, Add/Remove column, then
	 * the selected peak-list table.
	 */
	private JPanel getAllPeakListPanel() {
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTempPanel.add(itsPeakListLabel);
		JPanel aPeakListSampleScanLabelPanel = new JPanel(new GridLayout(1, 1));
		JPanel aProfileSelectionPanel = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		aProfileSelectionPanel.add(itsPeakListCheckBoxScrollPane);
		JPanel aPeakSamplePanel = new JPanel();
		aPeakSamplePanel.setLayout(new BoxLayout(aPeakSamplePanel,
				BoxLayout.Y_AXIS));
		aPeakSamplePanel.add(aPeakListSampleScanLabelPanel);
		aPeakSamplePanel.add(aProfileSelectionPanel);
		JPanel aPeakListAddRemoveBtnPanel = new JPanel();
		aPeakListAddRemoveBtnPanel.setLayout(new BoxLayout(
				aPeakListAddRemoveBtnPanel, BoxLayout.Y_AXIS));
		aPeakListAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		aPeakListAddRemoveBtnPanel.add(itsPeakListAddButton);
		aPeakListAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		aPeakListAddRemoveBtnPanel.add(itsPeakListRemoveButton);
		aPeakListAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		JPanel aSelectedPeakListPanel = new JPanel();
		aSelectedPeakListPanel.setLayout(new BoxLayout(aSelectedPeakListPanel,
				BoxLayout.X_AXIS));
		aSelectedPeakListPanel.add(itsPeakListTableScrollPane);
		itsSelectedPeakListTable.setVisible(true);
		JPanel aMSDataPanel = new JPanel();
		aMSDataPanel.setLayout(new BoxLayout(aMSDataPanel, BoxLayout.X_AXIS));
		aMSDataPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle
				.getValue("PEAK_LISTS")));
		aMSDataPanel.add(aTempPanel);
		aMSDataPanel.add(aPeakSamplePanel);
		aMSDataPanel.add(Box.createHorizontalGlue());
		aMSDataPanel.add(aPeakListAddRemoveBtnPanel);
		aMSDataPanel.add(Box.createHorizontalGlue());
		aMSDataPanel.add(aSelectedPeakListPanel);
		return aMSDataPanel;
	}

	/**
	 * The CustomTableCellRenderer class colours the cells of the selected
	 * profile table.
	 */
	private class CustomTableCellRenderer extends DefaultTableCellRenderer {

		/**
		 * This method sets the foreground and background colour of the cell.
		 * 
		 * @param table
		 *            ,its a jtable component.
		 * @param value
		 *            ,the Object type value.
		 * @param isSelected
		 *            ,a boolean type value.
		 * @param hasFocus
		 *            ,a boolean type value.
		 * @param row
		 *            ,an integer type value.
		 * @param column
		 *            ,an integer type value.
		 * @return Component , the Component is returned.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// Unselected cells get a light background with black text; selected cells get a grey
			// background with white text.
			Component cell = super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);
			cell.setBackground(new Color(234, 255, 255));
			cell.setForeground(Color.black);
			if (isSelected) {
				cell.setForeground(Color.white);
				cell.setBackground(new Color(178, 180, 191));
			}
			return cell;
		}
	}

	/**
	 * The ProfileNameCheckBoxListener class implements the ItemListener
	 * interface.It handles several actions for theProfiles checkboxes to be
	 * performed when an item is selected.
	 */
	private class ProfileNameCheckBoxListener implements ItemListener {
		/**
		 * This method handles the selection of various items.
		 * 
		 * @param theItemEvent
		 *            ,the ItemEvent object.
		 */
		public void itemStateChanged(ItemEvent theItemEvent) {
			// Keeps the profile boxes and the Add button in step. Checking "select all" checks
			// every box, including ones already in the table and the "select all" box itself, and
			// each of those changes comes back through this listener. Clearing it unchecks only
			// enabled boxes, so profiles already in the table stay checked. Add is then enabled
			// only when some enabled box is checked, and checking "select all" always enables it.
			JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
			boolean aIsAnyCheckBoxEnableAndSelected = true;
			if (aCheckBox.getText().equals(MenuBundle.getValue("SELECT_ALL_LBL"))) {
				if (aCheckBox.isSelected()) {
					for (int i = 0; i < itsProfileCheckBoxList.getModel()
							.getSize(); i++) {
						JCheckBox aTempCheckBox = (JCheckBox) itsProfileCheckBoxList
								.getModel().getElementAt(i);

						if (!aTempCheckBox.isSelected()) {
							aTempCheckBox.setSelected(true);
						}
					}
				} else {
					for (int i = 1; i < itsProfileCheckBoxList.getModel()
							.getSize(); i++) {
						JCheckBox aTempCheckBox = (JCheckBox) itsProfileCheckBoxList
								.getModel().getElementAt(i);
						if (aTempCheckBox.isEnabled()
								&& aTempCheckBox.isSelected()) {
							aTempCheckBox.setSelected(false);

						}
					}
					aIsAnyCheckBoxEnableAndSelected = false;
				}
			} else {
				if (aCheckBox.isSelected()) {
					itsSelectedProfileCounter++;
				} else {
					itsSelectedProfileCounter--;
				}
				aIsAnyCheckBoxEnableAndSelected = isAnyCheckBoxEnableAndSelected();
			}
			if (aIsAnyCheckBoxEnableAndSelected) {
				itsAddButton.setEnabled(true);
				itsAddButton.grabFocus();

			} else {
				itsAddButton.setEnabled(false);
			}
		}

		/**
		 * This method checks whether any checkbox is both enabled and selected.
		 * 
		 * @return boolean value, the boolean value is returned.
		 */
		private boolean isAnyCheckBoxEnableAndSelected() {
			// Starts at 1 to skip "select all", and ignores disabled boxes, because those are
			// already in the table.
			for (int i = 1; i < itsProfileCheckBoxList.getModel().getSize(); i++) {
				JCheckBox aTempCheckBox = (JCheckBox) itsProfileCheckBoxList
						.getModel().getElementAt(i);

				if (aTempCheckBox.isEnabled() && aTempCheckBox.isSelected()) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * The ProfileCheckBoxListRenderer class is responsible for drawing the
	 * checkboxes.
	 */
	private class ProfileCheckBoxListRenderer extends JList implements
			ListCellRenderer {
		/**
		 * Returns the stored check box itself as the cell. Its background follows its own checked
		 * state, and the focus border follows the list's selection flag.
		 */
		protected Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

		/**
		 * This method generates the check boxes.
		 * 
		 * @param list
		 *            ,a jlist object.
		 * @param value
		 *            ,the Object type value.
		 * @param index
		 *            ,an integer type value.
		 * @param isSelected
		 *            ,a boolean type value.
		 * @param cellHasFocus
		 *            ,a boolean type value.
		 * @return Component, the Component is returned.
		 */
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			JCheckBox checkbox = (JCheckBox) value;
			checkbox.setBackground(checkbox.isSelected() ? getSelectionBackground()
					: getBackground());
			checkbox.setEnabled(checkbox.isEnabled());
			checkbox.setFont(getFont());
			checkbox.setFocusPainted(false);
			checkbox.setBorder(isSelected ? UIManager
					.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
			return checkbox;
		}
	}

	/**
	 * The PeakListNameCheckBoxListener class implements the ItemListener
	 * interface.It handles several actions for the things to be performed when
	 * an item is selected.
	 */
	private class PeakListNameCheckBoxListener implements ItemListener {
		/**
		 * This method handles the selection of various items.
		 * 
		 * @param theItemEvent
		 *            ,the ItemEvent object.
		 */
		public void itemStateChanged(ItemEvent theItemEvent) {
			// Same rules as the profile listener, applied to the peak-list boxes and the peak-list
			// Add button.
			JCheckBox aCheckBox = (JCheckBox) theItemEvent.getSource();
			boolean aIsAnyCheckBoxEnableAndSelected = true;
			if (aCheckBox.getText().equals(MenuBundle.getValue("SELECT_ALL_LBL"))) {
				if (aCheckBox.isSelected()) {
					for (int i = 0; i < itsPeakListCheckBoxList.getModel()
							.getSize(); i++) {
						JCheckBox aTempCheckBox = (JCheckBox) itsPeakListCheckBoxList
								.getModel().getElementAt(i);
						if (!aTempCheckBox.isSelected()) {
							aTempCheckBox.setSelected(true);
						}
					}
				} else {
					for (int i = 1; i < itsPeakListCheckBoxList.getModel()
							.getSize(); i++) {
						JCheckBox aTempCheckBox = (JCheckBox) itsPeakListCheckBoxList
								.getModel().getElementAt(i);
						if (aTempCheckBox.isEnabled()
								&& aTempCheckBox.isSelected()) {
							aTempCheckBox.setSelected(false);
						}
					}
					aIsAnyCheckBoxEnableAndSelected = false;
				}
			} else {
				if (aCheckBox.isSelected()) {
					itsSelectedPeakListCounter++;
				} else {
					itsSelectedPeakListCounter--;
				}
				aIsAnyCheckBoxEnableAndSelected = isAnyCheckBoxEnableAndSelected();
			}
			if (aIsAnyCheckBoxEnableAndSelected) {
				itsPeakListAddButton.setEnabled(true);
				itsPeakListAddButton.grabFocus();

			} else {
				itsPeakListAddButton.setEnabled(false);
			}

		}

		/**
		 * This method checks whether any checkbox is both enabled and selected.
		 * 
		 * @return boolean value, the boolean value is returned.
		 */
		private boolean isAnyCheckBoxEnableAndSelected() {
			for (int i = 1; i < itsPeakListCheckBoxList.getModel().getSize(); i++) {
				JCheckBox aTempCheckBox = (JCheckBox) itsPeakListCheckBoxList
						.getModel().getElementAt(i);
				if (aTempCheckBox.isEnabled() && aTempCheckBox.isSelected()) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * The PeakListCheckBoxListRenderer class is responsible for drawing the
	 * checkboxes.
	 */
	private class PeakListCheckBoxListRenderer extends JList implements
			ListCellRenderer {
		protected Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

		/**
		 * This method generates the check boxes.
		 * 
		 * @param list
		 *            ,a jlist object.
		 * @param value
		 *            ,the Object type value.
		 * @param index
		 *            ,an integer type value.
		 * @param isSelected
		 *            ,a boolean type value.
		 * @param cellHasFocus
		 *            ,a boolean type value.
		 * @return Component, the Component is returned.
		 */
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			JCheckBox checkbox = (JCheckBox) value;
			checkbox.setBackground(checkbox.isSelected() ? getSelectionBackground()
					: getBackground());
			checkbox.setEnabled(checkbox.isEnabled());
			checkbox.setFont(getFont());
			checkbox.setFocusPainted(false);
			checkbox.setBorder(isSelected ? UIManager
					.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
			return checkbox;
		}
	}

	/**
	 * The LCMSDataAnalysisRadioButtonActionListener class implements the
	 * ActionListener interface.It handles several actions for the things to be
	 * performed when Data Analysis radioButtons are selected.
	 */
	private class LCMSDataAnalysisRadioButtonActionListener implements
			ActionListener {
		/**
		 * This method handles the selection of Data Analysis radioButtons.
		 * 
		 * @param theActionEvent
		 *            ,the ActionEvent object.
		 */
		public void actionPerformed(ActionEvent theActionEvent) {
			// Switches by button text. Peak list mode shows the peak-list and retention-time
			// alignment panels and disables mass detection; LC-MS data mode does the reverse.
			JRadioButton aRadioButton = (JRadioButton) theActionEvent.getSource();
			try {
				if (MenuBundle.getValue("PEAK_LIST").equals(
						aRadioButton.getText())) {
					itsAllPeakListPanel.setVisible(true);
					itsSelectProfilePanel.setVisible(false);
					itsMassDetectionPanel.setVisible(false);
					itsPeakListParameterPanel.setVisible(false);
					itsDeIsotopeIdentifyAdductPanel.setVisible(false);
					itsRetentiontimeTimeAlignmentPanel.setVisible(true);
					enableDisableMassDetectionComponenets(false);
				} else if (MenuBundle.getValue("LCMS_DATA").equals(
						aRadioButton.getText())) {
					itsAllPeakListPanel.setVisible(false);
					itsSelectProfilePanel.setVisible(true);
					itsMassDetectionPanel.setVisible(true);
					itsPeakListParameterPanel.setVisible(true);
					itsDeIsotopeIdentifyAdductPanel.setVisible(true);
					itsRetentiontimeTimeAlignmentPanel.setVisible(false);
					enableDisableMassDetectionComponenets(true);
				}
			} catch (Exception theException) {
				theException.printStackTrace();
			}
		}
	}

	private void enableDisableMassDetectionComponenets(boolean isEnable) {
		itsThresholdIntensityTextField.setEnabled(isEnable);
		itsMassListComboBx.setEnabled(isEnable);
		itsFTMSShoulderPeakChkBx.setEnabled(isEnable);
		// Retention-time alignment is always the opposite of the mass detection controls.
		itsRetensionTimeAligmentCheckBox.setEnabled(!isEnable);
	}

	/**
	 * Copies itsLCMSDataAnalysisParameter into the fields after a template loads. Bounds are set
	 * before the value because the field checks the value against them. For example, 0.00005 Da
	 * would be out of range under the ppm minimum of 0.001. Drift-time width is always left
	 * disabled and empty. An exception stops the copy and leaves the fields set so far.
	 */
	public void setParameter() {
		try {
			if (itsLCMSDataAnalysisParameter.getMzToleranceUnit().equals(
					MenuBundle.getValue("DA"))) {
				mZToleranceDaRadioButton.setSelected(true);
				itsMzAbsoluteToleranceFieldValue.setMinimumValue(0.00001);
				itsMzAbsoluteToleranceFieldValue.setMaximumValue(100);
			} else {
				mZTolerancePpmRadioButton.setSelected(true);
				itsMzAbsoluteToleranceFieldValue.setMinimumValue(0.001);
				itsMzAbsoluteToleranceFieldValue.setMaximumValue(100);
			}
			itsMzAbsoluteToleranceFieldValue
					.setValue(itsLCMSDataAnalysisParameter.getMzTolerance());
			itsMinTimeSpanFieldValue
					.setValue(itsLCMSDataAnalysisParameter
							.getPeakDetectionAndPickingParameters()
							.getMinTimeSpan());
			if (itsLCMSDataAnalysisParameter
					.getPeakDetectionAndPickingParameters().getMassRangeOption() == 2) {
				massRangeFromValField.setEnabled(true);
				massRangeToValField.setEnabled(true);
				massRangeManualRadioButton.setSelected(true);
				massRangeFromValField
						.setValue(itsLCMSDataAnalysisParameter
								.getPeakDetectionAndPickingParameters()
								.getMassRangeFromValue());
				massRangeToValField
						.setValue(itsLCMSDataAnalysisParameter
								.getPeakDetectionAndPickingParameters()
								.getMassRangeToValue());
			} else {
				massRangeAutoRadioButton.setSelected(true);
				massRangeFromValField.setText("");
				massRangeToValField.setText("");
				massRangeFromValField.setEnabled(false);
				massRangeToValField.setEnabled(false);
			}
			driftTimePeakWidthFromValField.setEnabled(false);
			driftTimePeakWidthToValField.setEnabled(false);
			driftTimePeakWidthFromValField.setText("");
			driftTimePeakWidthToValField.setText("");
		} catch (Exception theException) {
			theException.printStackTrace();
		}
	}

	/**
	 * Deserializes one object from the file. Any exception gives null, which the template listener
	 * rejects through its instanceof test.
	 */
	private Object readObjectFromFile(String theFilePath) {
		try {
			ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(
					theFilePath));
			Object aReadObject = aIn.readObject();
			aIn.close();
			return aReadObject;
		} catch (Exception theEx) {
			return null;
		}
	}

	/**
	 * Builds a locked two-entry list, with "select all" and the given name both checked and
	 * disabled, and adds a row holding only the selected file name to the table.
	 */
	private void createProfileNamesVector_Old(String theParentName) {
		itsProfileNamesCheckBoxVector = new Vector();
		itsProfileNameCheckBoxListener = new ProfileNameCheckBoxListener();
		JCheckBox aProfileNameCheckBox = new JCheckBox(
				MenuBundle.getValue("SELECT_ALL_LBL"));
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
		(((DefaultTableModel) itsSelectedProfileTable.getModel()))
				.addRow(itsSelectedProfileVector);
	}

	/**
	 * One unchecked box per key of the profile map, in map order, after "select all". List index i
	 * therefore matches the i-th key, which addSelectedProfileToTable and removeProfiles rely on.
	 */
	private void createProfileNamesVector() {
		itsProfileNamesCheckBoxVector = new Vector();
		itsProfileNameCheckBoxListener = new ProfileNameCheckBoxListener();

		JCheckBox aProfileNameCheckBox = new JCheckBox(
				MenuBundle.getValue("SELECT_ALL_LBL"));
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

	/**
	 * Single-file list: both entries start checked and disabled, so the user cannot change the
	 * selection, and addSelectedProfileToTable adds the file at once.
	 */
	private void createProfileNamesVector(String theSelectedFileName) {
		itsProfileNamesCheckBoxVector = new Vector();
		itsProfileNameCheckBoxListener = new ProfileNameCheckBoxListener();

		JCheckBox aProfileNameCheckBox = new JCheckBox(
				MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.setName(MenuBundle.getValue("SELECT_ALL_LBL"));
		aProfileNameCheckBox.setEnabled(false);
		aProfileNameCheckBox.setSelected(true);
		aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);
		itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);

		String aParentName = theSelectedFileName;
		aProfileNameCheckBox = new JCheckBox(aParentName);
		aProfileNameCheckBox.setEnabled(false);
		aProfileNameCheckBox.setSelected(true);
		aProfileNameCheckBox.setName(aParentName);
		itsProfileNamesCheckBoxVector.add(aProfileNameCheckBox);
		aProfileNameCheckBox.addItemListener(itsProfileNameCheckBoxListener);
	}

	/**
	 * Writes fixed defaults into the fields and resets the combos to their first entry. An
	 * out-of-range value stops the remaining assignments, because the catch is around all of them.
	 */
	private void setLCMSDefaultParam() {
		try {
			itsMzAbsoluteToleranceFieldValue.setValue(0.05);
			itsThresholdIntensityTextField.setValue(5.0);
			itsMassResolutionFieldValue.setValue(1000);
			itsMinTimeSpanFieldValue.setValue(0.3);
			itsMaxPeakDurationValue.setValue(2.0);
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

	/**
	 * This method displays all the components in the panel.
	 */
	public void setLayout() {
		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));
		JPanel aFinalPanel = getLCMSDataAnalysisPanel();
		JPanel aMainPanel = new JPanel(new BorderLayout());
		JPanel aSettingsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel aButtonPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsOkBtn.setMinimumSize(itsCancelBtn.getMinimumSize());
		itsOkBtn.setMaximumSize(itsCancelBtn.getMaximumSize());
		aButtonPnl.add(itsOkBtn);
		aButtonPnl.add(itsCancelBtn);
		aButtonPnl.add(itsHelpBtn);
		aSettingsPanel.add(itsSettingsButton);
		aSettingsPanel.add(preferredListButton);
		aMainPanel.add(aButtonPnl, BorderLayout.EAST);
		aMainPanel.add(aSettingsPanel, BorderLayout.WEST);
		aContentPane.add(aFinalPanel);
		aContentPane.add(aMainPanel);
	}

	/**
	 * This method generates the whole panel which contains all the panels.
	 */
	private JPanel getLCMSDataAnalysisPanel() {
		// Profiles section on top, then the template, tolerance, mass range and drift-time
		// section.
		JPanel aLCMSDataAnalysisPanel = new JPanel();
		aLCMSDataAnalysisPanel.setLayout(new BoxLayout(aLCMSDataAnalysisPanel,
				BoxLayout.Y_AXIS));
		itsSelectProfilePanel = getSelectProfilePanel();
		aLCMSDataAnalysisPanel.add(itsSelectProfilePanel);
		aLCMSDataAnalysisPanel.add(getTemplateNameMZTolerancePanel());
		itsSelectProfilePanel.setVisible(true);
		return aLCMSDataAnalysisPanel;
	}

	/**
	 * Profile label and check-box list on the left, then the Add/Remove column, then the
	 * selected-profile table filling the centre.
	 */
	private JPanel getSelectProfilePanel() {
		JPanel aProfileSampleScanLabelPanel = new JPanel(new GridLayout(1, 1));
		aProfileSampleScanLabelPanel.add(itsSelectProfileLabel);
		JPanel aProfileSelectionPanel = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		aProfileSelectionPanel.add(itsProfileCheckBoxScrollPane);
		JPanel aProfileSamplePanel = new JPanel();
		aProfileSamplePanel
				.setLayout(new BoxLayout(aProfileSamplePanel, BoxLayout.Y_AXIS));
		aProfileSamplePanel.add(aProfileSampleScanLabelPanel);
		aProfileSamplePanel.add(aProfileSelectionPanel);
		JPanel aAddRemoveBtnPanel = new JPanel();
		aAddRemoveBtnPanel.setLayout(new BoxLayout(aAddRemoveBtnPanel,
				BoxLayout.Y_AXIS));
		aAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		aAddRemoveBtnPanel.add(itsAddButton);
		aAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		aAddRemoveBtnPanel.add(itsRemoveButton);
		aAddRemoveBtnPanel.add(Box.createVerticalStrut(15));
		JPanel aSelectedFilepanel = new JPanel();
		aSelectedFilepanel.setLayout(new BoxLayout(aSelectedFilepanel,
				BoxLayout.X_AXIS));
		aSelectedFilepanel.add(itsTableScrollPane);
		itsSelectedProfileTable.setVisible(true);
		JPanel aPanel = new JPanel(new FlowLayout());
		JPanel aMainPanel = new JPanel(new BorderLayout());
		JPanel aMSDataPanel = new JPanel(new BorderLayout());
		aMSDataPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle
				.getValue("PROFILES")));
		aPanel.add(aProfileSamplePanel);
		aPanel.add(Box.createHorizontalGlue());
		aPanel.add(aAddRemoveBtnPanel);
		aMSDataPanel.add(aPanel, BorderLayout.WEST);
		aMSDataPanel.add(aSelectedFilepanel, BorderLayout.CENTER);
		aMainPanel.add(aMSDataPanel, BorderLayout.CENTER);
		return aMainPanel;
	}

	/**
	 * Three rows: the template check box and combo, then m/z tolerance with its unit and minimum
	 * time span, then mass range and drift-time width. The struts only space the controls.
	 */
	private JPanel getTemplateNameMZTolerancePanel() {
		JPanel templateNameMZTolerancePanelL = new JPanel();
		templateNameMZTolerancePanelL.setLayout(new BoxLayout(
				templateNameMZTolerancePanelL, BoxLayout.PAGE_AXIS));
		templateNameMZTolerancePanelL
				.setBorder(BorderFactory.createTitledBorder(MenuBundle
						.getValue("TEMPLATE_PANEL_BORDER")));
		JPanel templateNameComboPanelL = null;
		templateNameComboPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
		templateNameComboPanelL.add(itsTemplateNameChkBx);
		templateNameComboPanelL.add(Box.createHorizontalStrut(160));
		templateNameComboPanelL.add(itsTemplateNameComboBx);

		JPanel mzToleranceAndMinimumTimeSpanPanelL = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		mzToleranceAndMinimumTimeSpanPanelL.add(Box.createHorizontalStrut(1));
		mzToleranceAndMinimumTimeSpanPanelL.add(itsMzToleranceLabel);
		mzToleranceAndMinimumTimeSpanPanelL.add(Box.createHorizontalStrut(9));
		mzToleranceAndMinimumTimeSpanPanelL.add(mZToleranceDaRadioButton);
		mzToleranceAndMinimumTimeSpanPanelL.add(Box.createHorizontalStrut(4));
		mzToleranceAndMinimumTimeSpanPanelL.add(mZTolerancePpmRadioButton);
		mzToleranceAndMinimumTimeSpanPanelL.add(Box.createHorizontalStrut(36));
		mzToleranceAndMinimumTimeSpanPanelL
				.add(itsMzAbsoluteToleranceFieldValue);
		mzToleranceAndMinimumTimeSpanPanelL.add(Box.createHorizontalStrut(150));
		mzToleranceAndMinimumTimeSpanPanelL.add(itsMinTimeSpanLabel);
		mzToleranceAndMinimumTimeSpanPanelL.add(Box.createHorizontalStrut(34));
		mzToleranceAndMinimumTimeSpanPanelL.add(itsMinTimeSpanFieldValue);

		templateNameMZTolerancePanelL.add(templateNameComboPanelL);
		templateNameMZTolerancePanelL.add(mzToleranceAndMinimumTimeSpanPanelL);
		templateNameMZTolerancePanelL.add(getMassRangeAndDriftTimePanel());
		return templateNameMZTolerancePanelL;
	}

	/**
	 * A single left-aligned row: mass range label, auto/manual buttons, from and to fields, then
	 * the drift-time width label, its two fields and the milliseconds unit.
	 */
	private JPanel getMassRangeAndDriftTimePanel() {

		JPanel massRangeAndDriftTimePanelL = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		massRangeAndDriftTimePanelL.add(Box.createHorizontalStrut(1));
		massRangeAndDriftTimePanelL.add(massRangeLabel);
		massRangeAndDriftTimePanelL.add(Box.createHorizontalStrut(45));
		massRangeAndDriftTimePanelL.add(massRangeAutoRadioButton);
		massRangeAndDriftTimePanelL.add(massRangeManualRadioButton);
		massRangeAndDriftTimePanelL.add(Box.createHorizontalStrut(27));
		massRangeAndDriftTimePanelL.add(massRangeFromValField);
		massRangeAndDriftTimePanelL.add(Box.createHorizontalStrut(2));
		massRangeAndDriftTimePanelL.add(massRangeToLabel);
		massRangeAndDriftTimePanelL.add(Box.createHorizontalStrut(2));
		massRangeAndDriftTimePanelL.add(massRangeToValField);

		massRangeAndDriftTimePanelL.add(Box.createHorizontalStrut(44));
		massRangeAndDriftTimePanelL.add(driftTimePeakWidthLabel);
		massRangeAndDriftTimePanelL.add(Box.createHorizontalStrut(17));
		massRangeAndDriftTimePanelL.add(driftTimePeakWidthFromValField);
		massRangeAndDriftTimePanelL.add(driftTimePeakWidthToLabel);
		massRangeAndDriftTimePanelL.add(driftTimePeakWidthToValField);
		massRangeAndDriftTimePanelL.add(driftTimePeakWidthmillisecondsLabel);
		return massRangeAndDriftTimePanelL;
	}

	/**
	 * Editor for the adduct column. Each edit builds a new panel with a check box and an adduct
	 * button bound to the row being edited, and both write straight to the model and the shared
	 * maps.
	 */
	class TablePanelEditor extends AbstractCellEditor implements
			TableCellEditor {
		JPanel apanel;
		JButton aAdductButton;
		JCheckBox itscheckbox;
		String aPolarity;
		String aSampleName;
		int aSelectedRow;

		public TablePanelEditor() {
		}

		public Object getCellEditorValue() {
			// Returns the model value rather than the check box state, because the check box
			// listener has already written the new flag into column 2.
			return itsDefaultTableModel.getValueAt(aSelectedRow, 2);
		}

		public boolean stopCellEditing() {
			super.stopCellEditing();
			return true;
		}

		public Component getTableCellEditorComponent(final JTable table,
				Object value, boolean isSelected, final int row, int column) {
			aSampleName = (String) itsDefaultTableModel.getValueAt(row, 0);
			aSelectedRow = row;
			apanel = new JPanel();
			itscheckbox = new JCheckBox();
			aAdductButton = new JButton(
					MenuBundle.getValue("SELECT_ADDUCT_BUTTON_LABEL"));
			aAdductButton.setPreferredSize(new Dimension(112, 15));

			// Unboxes the state entry, so the row's profile name must be in itsCheckboxStateMap.
			if (itsCheckboxStateMap.get(aSampleName)) {
				itscheckbox.setSelected(true);
				aAdductButton.setEnabled(true);

			} else {
				itscheckbox.setSelected(false);
				aAdductButton.setEnabled(false);
			}

			apanel.setBackground(new Color(234, 255, 255));
			apanel.setForeground(Color.black);
			apanel.setForeground(Color.white);
			// The second pair of colour calls overrides the first, so the editor panel always uses
			// the selected-row colours.
			apanel.setBackground(new Color(178, 180, 191));

			itscheckbox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					int acellvalue = e.getStateChange();
					// A state change of 1 is ItemEvent.SELECTED. Clearing the box drops the
					// profile's adduct list, so if it is checked again setValues rebuilds the
					// defaults. The flag goes into model column 2, which setValues reads.
					if (acellvalue == 1) {
						aCellChkBxvalue = true;
					} else {
						aCellChkBxvalue = false;
					}
					itsCheckboxStateMap.put(aSampleName, aCellChkBxvalue);
					aAdductButton.setEnabled(aCellChkBxvalue);
					if ((!aCellChkBxvalue)
							&& (itsAdductListMap.containsKey(aSampleName))) {
						itsAdductListMap.remove(aSampleName);
					}
					itsDefaultTableModel.setValueAt(aCellChkBxvalue, row, 2);
					stopCellEditing();
				}
			});

			aAdductButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Map aAdductListMap = new HashMap();
					aPolarity = (String) ((PDefaultTableModel) table.getModel())
							.getValueAt(row, 1);
					String aSelectedSampleName = (String) ((PDefaultTableModel) table
							.getModel()).getValueAt(row, 0);
					if (itsAdductListMap == null) {
						return;
					}
					// Delegates adduct selection to the LCMS data analysis manager with the
					// current parameters, profile name, polarity and shared adduct map. The
					// returned parameters replace the dialog's, and their ion mode (1 negative, 0
					// positive) is written back to the row's polarity.
					itsPeakDetectionAndPickingParameters = ManagerFactory
							.getLcmsDataAnalysisManager()
							.addAdductInfoLCMSDataAnalysis(
									itsLCMSDataAnalysisParameter,
									itsPeakDetectionAndPickingParameters, false,
									aSampleName, aPolarity, itsAdductListMap);

					if (itsPeakDetectionAndPickingParameters.getIonMode() == 1) {
						itsDefaultTableModel.setValueAt(
								MenuBundle.getValue("NEGATIVE"), row, 1);
					} else if (itsPeakDetectionAndPickingParameters
							.getIonMode() == 0) {
						itsDefaultTableModel.setValueAt(
								MenuBundle.getValue("POSITIVE"), row, 1);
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
	 * One combo instance draws every polarity cell by selecting the cell's value and returning
	 * itself.
	 */
	class TableComboBoxRenderer extends PComboBox implements TableCellRenderer {
		public TableComboBoxRenderer(ArrayList theArray) {
			super(theArray.toArray(new Object[theArray.size()]));
			setSize(new Dimension(110, 5));
		}

		public Component getTableCellRendererComponent(JTable theTable,
				Object thevalue, boolean isSelected, boolean hasFocus,
				int therow, int thecol) {
			setSelectedItem(thevalue);
			return this;
		}
	}

	/**
	 * Polarity editor. When editing stops with the adduct flag on and a stored adduct map whose
	 * mode differs from the new polarity, it rebuilds that profile's default adducts for the new
	 * polarity.
	 */
	class ComboBoxCellEditor extends DefaultCellEditor {
		AdductType aAdductType;
		String aSampleName;
		/**
		 * -1 until a known polarity label is committed; NEGATIVE gives 1 and POSITIVE gives 0, the
		 * same keys used in itsAdductListMap.
		 */
		int aDefaultIonMode = -1;

		ComboBoxCellEditor(final JComboBox theComboBox) {
			super(theComboBox);
			super.addCellEditorListener(itsSelectedProfileTable);
		}

		int aSelectedrow;

		public boolean stopCellEditing() {
			// The superclass call commits the combo value first, so getCellEditorValue below sees
			// the new choice.
			super.stopCellEditing();
			List aAdductList = new ArrayList();
			List aIonList = new ArrayList();
			String aValue = (String) this.getCellEditorValue();
			if (aValue.equals(MenuBundle.getValue("NEGATIVE"))) {
				aDefaultIonMode = 1;
			} else if (aValue.equals(MenuBundle.getValue("POSITIVE"))) {
				aDefaultIonMode = 0;
			}

			if (((Boolean) itsDefaultTableModel.getValueAt(aSelectedrow, 2))
					.booleanValue()) {
				if (itsAdductListMap.containsKey(aSampleName)) {
					Map aSubMap = (Map) itsAdductListMap.get(aSampleName);
					// Each stored map holds one key, so the first key is the mode the current list
					// was built for. Comparing it with the int unboxes it, so the test is by
					// value.
					Integer aDefaultAdductMode = (Integer) aSubMap
							.keySet()
							.toArray()[0];
					// Rebuild the default adducts only when the polarity changed
					if (aDefaultAdductMode != aDefaultIonMode) {
						if (aValue.equals(MenuBundle.getValue("NEGATIVE"))) {
							aIonList = itsNegativeIonList;
						} else if (aValue.equals(MenuBundle.getValue("POSITIVE"))) {
							aIonList = itsPostiveIonList;
						}

						for (int j = 0; j < aIonList.size(); j++) {
							String aAdductText = MenuBundle.getValue("OPENING_BRKT")
									+ aIonList.get(j)
									+ MenuBundle.getValue("CLOSING_BRKT");
							AdductType aTempAdduct = (AdductType) itsIONMassMap
									.get(aIonList.get(j));
							AdductType aAdduct = new AdductType(aAdductText,
									aTempAdduct.getMassDifference(),
									aTempAdduct.getChargestate(),
									aTempAdduct.getMassTypePrefix(),
									aTempAdduct.isMultipleAdduct());
							// Defaults are filtered with the mode of the new polarity. For
							// example, changing {0: positive list} to NEGATIVE stores {1: the
							// negative ions that pass the mode-1 check}.
							if (aAdductList != null
									&& !(aAdductList.contains(aAdduct))) {
								if (aValue.equals(MenuBundle
										.getValue("POSITIVE"))) {
									if (Utility.checksDefaultAdductSelection(
											aAdduct.getName(), 0)) {
										aAdductList.add(aAdduct);
									}
								} else {
									if (Utility.checksDefaultAdductSelection(
											aAdduct.getName(), 1)) {
										aAdductList.add(aAdduct);
									}
								}
							}
						}
						Map aMap = new HashMap();
						if (aValue.equals(MenuBundle.getValue("POSITIVE"))) {
							aMap.put(0, aAdductList);
						} else {
							aMap.put(1, aAdductList);
						}

						itsAdductListMap.put(aSampleName, aMap);
						return true;
					}
				}
			}
			// Without an existing adduct map nothing is built here; setValues fills in the
			// defaults on OK if the flag is still set.
			return true;
		}

		public Component getTableCellEditorComponent(JTable theTable,
				Object theValue, boolean isSelected, int theRow, int theColumn) {
			// Converts to the model row so that sorting cannot make the editor read or write
			// another profile. The value is written into column 1 as editing starts, and the row
			// is kept for stopCellEditing.
			int aRow = theTable.convertRowIndexToModel(theRow);
			aSampleName = (String) itsDefaultTableModel.getValueAt(aRow, 0);
			String aPolarityValue = (String) itsDefaultTableModel.getValueAt(
					aRow, 1);
			boolean aFlag = ((Boolean) ((PDefaultTableModel) theTable
					.getModel()).getValueAt(aRow, 2)).booleanValue();
			aSelectedrow = aRow;
			itsDefaultTableModel.setValueAt(theValue, aRow, 1);
			return super.getTableCellEditorComponent(theTable, theValue,
					isSelected, theRow, theColumn);
		}

		public Object getCellEditorValue() {
			return super.getCellEditorValue();
		}
	}

	/**
	 * The TablePanelRenderer class renders the panel with the adduct check box
	 * and the adduct selection button on the cell of the profile table.
	 */
	private class TablePanelRenderer extends DefaultTableCellRenderer {
		JPanel apanel;
		JButton aAdductButton;
		JCheckBox itscheckbox;

		public TablePanelRenderer() {
		}

		/**
		 * This method sets the foreground and background colour for the Panel
		 * that is drawn on table cell.
		 * 
		 * @param table
		 *            ,a jtable component.
		 * @param value
		 *            ,the object type value.
		 * @param isSelected
		 *            , a boolean type value.
		 * @param hasFocus
		 *            , a boolean type value.
		 * @param row
		 *            , an integer type value.
		 * @param column
		 *            , an integer type value.
		 * @return Component, the Component type object.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// Builds a new panel for each paint. The check box and button follow the row's entry
			// in itsCheckboxStateMap, looked up through the model row by profile name.
			apanel = new JPanel();
			itscheckbox = new JCheckBox();
			aAdductButton = new JButton(
					MenuBundle.getValue("SELECT_ADDUCT_BUTTON_LABEL"));
			aAdductButton.setPreferredSize(new Dimension(112, 15));
			int arow = table.convertRowIndexToModel(row);
			boolean avalue = itsCheckboxStateMap
					.get(itsDefaultTableModel.getValueAt(arow, 0).toString())
					.booleanValue();
			itscheckbox.setSelected(Boolean.valueOf(avalue));
			aAdductButton.setEnabled(Boolean.valueOf(avalue));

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
	 * Installs the model's sortable header renderer on each visible column, with down and up arrow
	 * images for the sort direction.
	 */
	private void setHeaderImages() {
		SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel) itsSelectedProfileTable
				.getModel()).getHeaderRenderer();
		for (int i = 0; i < itsSelectedProfileTable.getColumnModel()
				.getColumnCount(); i++) {
			itsSelectedProfileTable.getColumnModel().getColumn(i)
					.setHeaderRenderer(aHeaderRenderer);
			aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
		}
	}

}
