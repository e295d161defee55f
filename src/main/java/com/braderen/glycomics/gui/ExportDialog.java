/*
 * Shows the export options for the galmetia rows of the project node that is selected in the main
 * frame, which can be a profile, sequence or structure node. The user picks rows, fragment types,
 * information columns, a file format and a path, and the dialog hands all of it to the export
 * controller. Row and fragment check boxes keep a running fragment total in the export manager.
 * Each row's fragment button fetches fragments on a worker thread behind a progress dialog, then
 * opens ExportFragmentsDlg. Ok runs makeAllInfo to validate and save the settings, then
 * setExportValues, then the controller's setFragmentDetails on another worker thread.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.control.PeptideFragmentGenerator;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.CrossRingModel;
import com.braderen.glycomics.data.ExportParam;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.drawing.gui.ExportFragmentsDlg;
import com.braderen.glycomics.manager.ConnectionManager;
import com.braderen.glycomics.manager.ExportManager;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.report.ExportData;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.report.control.ExportController;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

public class ExportDialog extends PAbstractDlg {

	JPanel itsExportGalmetiaPanel;

	JPanel itsGalmetiaOptionPanel;

	JPanel itsButtonPannel;

	JPanel itsMainPanel;

	JPanel itsExportOptionsPanel;

	TopFrame itsTopFrame;

	JButton itsSelectAllbttn;

	JButton itsUnSelectAllbttn;
	private JButton itsPepSelectAllbttn;
	private JButton itsPepUnSelectAllbttn;

	JComboBox itsFileFormatCombo;

	JTextField itsFileChooserTextField;

	JCheckBox itsGalmetiaIdCheckBox;

	JCheckBox itsGalmetiaMassCheckBox;

	JCheckBox itsGalmetiaSequenceCheckBox;

	JCheckBox itsGalmetiaCompositionCheckBox;

	JCheckBox itsPrecusorIonCheckBox;

	JCheckBox itsPrecursorMassCheckBox;

	JCheckBox itsGalmetiaRankCheckBox;

	JCheckBox itsGalmetiaClassCheckBox;

	JCheckBox itsGalmetiaNameCheckBox;

	JCheckBox itsGalmetiaReactionCheckBox;

	JCheckBox itsEnzymeCheckBox;

	JCheckBox itsGalmetiaOtherDBCheckBox;

	JCheckBox itsGalmetiaPathwayCheckBox;
	private JCheckBox itsPepMassCheckBox;
	private JCheckBox itsPepSeqCheckBox;
	private JCheckBox itsSiteOfGlyCheckBox;
	private JCheckBox itsPeptidePercentMatch;

	JCheckBox itsDeconvolutedMzCheckBox;

	/**
	 * Location of the saved ExportParam settings: the working directory, then a Data folder, then
	 * a file name from FileBundle. init reads it through getExportParam, and writeData overwrites
	 * it whenever makeAllInfo gets past its checks.
	 */
	private String itsDataFilePath;

	private ExportController itsExportController;

	private ExportData itsExportDataObj;

	private JTextField itsTotalFragTextField;

	JTable itsTable;

	/**
	 * Row vectors of the table model. Element 1 of a row is read as the galmetia ID string and
	 * element 2 as the sequence. After initializeComponents, column 0, the fragment type columns
	 * and the button column hold Swing components.
	 */
	Vector itsDataVector;

	GalmetiaDrawingManager itsGalmetiaDrawingManager;

	PDefaultTableModel itsTabelModel;

	/**
	 * Search result item ID of each row, in row order, read from column 0 before the selection
	 * check box replaces that cell. It keys fragment counts, peptide fragments, structure info and
	 * galmetia details, so its index must stay aligned with the table rows.
	 */
	List itsSeacrhResultItemIDList;
	
	Vector itsColNameVector;

	CheckBoxHeader rendererComponent;

	ExportParam itsExportData;

	ObjectSaverClass itsObjectSaver;

	/**
	 * Row selection check boxes, one per row in row order. The five fragment type lists and the
	 * Pep list below are parallel to it, so index i in any of them refers to table row i.
	 */
	private List itsGalmetiaSelChkBoxArray = null;

	private List itsSingleGlyChkBoxArray = null;

	private List itsSingleCrossChkBoxArray = null;

	private List itsGlyGlyChkBoxArray = null;

	private List itsCrossGlyChkBoxArray = null;

	private List itsAllChkBoxArray = null;
	
	private List itsLinearChkBoxArray = null;
	
	private List itsPepChkBoxArray = null;

	/**
	 * Peptide fragment check boxes taken from the stored fragment details of the galmetia whose
	 * fragment dialog was last confirmed. It is replaced only when the export manager's fragment
	 * map holds details for that galmetia.
	 */
	private List itsSelPepChkBoxArray = null;

	private ExportManager itsExportManager;

	/**
	 * Row read from itsTable.getEditingRow() by the row listeners. It stays -1 until one of them
	 * runs and is exposed through getSelectedRow.
	 */
	private int itsSelectedRow = -1;

	/**
	 * Static, so every instance shares it. The constructor resets it to the working directory and
	 * browseFile sets it to the chosen file. setComponents tests the suffix of its absolute path
	 * when it rebuilds the saved file path.
	 */
	private static File itsSelFile;

	private JButton itsPageSetupBttn;

	private JButton itsPrintPreviewBttn;

	private JButton itsPrintBttn;

	/**
	 * Result flag of makeAllInfo. Ok resets it to 0, and a failed check sets it to -1. Ok goes on
	 * to the overwrite question and the bulk fetch only while it is above -1. setIsMakeAllInfo
	 * lets other code set it.
	 */
	private int itsIsMakeAllInfo = 0;

	private String itsFileExtension = new String();

	private HelpDialog itsHelpDialog;

	private String itsHelpFileName;

	private JButton itsFileChooserBttn;

	private DefaultTableCellRenderer renderer;
	
	private final int MAX_FRAG_ALLOWED = 4000;
	
	/**
	 * Progress dialog of the latest fragment button fetch. SGFetchResults receives the same dialog
	 * and updates it from the worker thread.
	 */
	private SGProgressBarDlg aSGProgressBarDlg;
	
	/**
	 * Set in initializeComponents from the export manager for the chosen profile, sequence or
	 * structure number. When it is true, the Linear check box of every row and the Linear column
	 * header are disabled.
	 */
	private boolean itsIsLinearToBeDisabled = false;
	
	/**
	 * Progress dialog of the bulk fetch that Ok starts; it is null until then. stopProgressBar and
	 * getSGProgessDlg read it, so they depend on an Ok that got past the checks.
	 */
	private SGProgressBarDlg itsTempSGProgressBarDlg;
	
	/**
	 * Maps a table row to the galmetia ID of that row while its row check box is selected; a TreeMap
	 * keeps the rows in ascending order for the export controller.
	 */
	private Map itsSelGalmetiaRowMap = null;

	private PeptideParameter itsPeptideParameter = null;

	/**
	 * True only for a glycopeptide search whose peptide parameters ask for the site of
	 * glycosylation. It adds the Pep column at index 8, which moves the fragment button to 9, and
	 * it adds the peptide options tab and the peptide check boxes.
	 */
	private boolean itsIsPepFragToBeShown = false;

	/**
	 * LinkedHashMap from search result item ID (Integer) to PeptideFragment, filled in row order
	 * by SGPepFetchResults. It stays null outside peptide mode.
	 */
	private Map itsPepFragmentMap = null;

	private JCheckBox itsGalmetiaStructureCheckBox;

	private JRadioButton itsSymblicRepresntaionRbt = null;

	private JRadioButton itsCarbohydrateFormRbt = null;

	/**
	 * Number of the node that the rows came from: a profile, sequence or structure number
	 * depending on the node type. SGPepFetchResults passes it to calculatePeptideFragmatch, so
	 * fetchPepFragments must run after initializeComponents has set it.
	 */
	private int itsProfileNo;

	private JCheckBox itsCarbohydrateMassCheckBox;

	private JCheckBox itsPercentMatchCheckBox;

	private JCheckBox itsProximityScoreCheckBox;

	/**
	 * Proximity score is offered only when the selected project node is neither a structure node
	 * nor a sequence node. This flag gates its check box, its place in the grid and the value that
	 * writeData saves.
	 */
	private boolean itsIsProximityScoreToExport = false;

	/**
	 * Percent match is offered unless the selected node is a sequence node. This flag gates its
	 * check box, its place in the grid and its saved value in the same way.
	 */
	private boolean itsIsPercentMatchToExport = false;

	public ExportDialog(TopFrame theFrame, GalmetiaDrawingManager theGalmetiaDrawingManager, 
			ExportManager theExportManager, String theHelpFileName, ExportController theExportController) {
		super(theFrame, MSGBundle.getValue("EXPORT_RESULTS"));
		itsTopFrame = theFrame;
		itsHelpFileName = theHelpFileName;
		itsExportController = theExportController;
		itsDataFilePath = getHomeDir() + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + FileBundle.getValue("EXPORT_DIALOG_FILE");
		itsSelFile = new File(getHomeDir());
		itsObjectSaver = new ObjectSaverClass();
		itsGalmetiaDrawingManager = theGalmetiaDrawingManager;
		
		// Peptide mode must be known before init and initializeComponents run, because both build
		// the peptide controls and columns only when itsIsPepFragToBeShown is set.
		if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch()) {
			itsPeptideParameter = itsTopFrame.getGalmetiaManager().getPeptideParameter();
			if (itsPeptideParameter.isSiteOfGlycosylation()) {
				itsIsPepFragToBeShown = true;
			}
		}

		// The node type decides which optional columns are offered. A structure or sequence node
		// hides proximity score, and a sequence node also hides percent match.
		DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
		if (aSelectedNode instanceof StructureTreeNode || aSelectedNode instanceof SequenceTreeNode) {
		} else {
			itsIsProximityScoreToExport = true;
		}

		if (aSelectedNode instanceof SequenceTreeNode) {
		} else {
			itsIsPercentMatchToExport = true;
		}

		aSelectedNode = null;

		// init runs after the peptide flag is set and before itsExportManager is assigned. It
		// reads the saved settings and creates the option controls. initializeComponents runs
		// below, after the assignment, because it calls itsExportManager.isLinearToBeDisabled.
		init();
		itsExportManager = theExportManager;
		Map aTempMap = new HashMap();
		// Each dialog starts with an empty fragment map in the export manager. The row listeners
		// remove entries keyed by galmetia ID, and the fragment button reads them.
		itsExportManager.setFragMap(aTempMap);

		itsSelGalmetiaRowMap = new TreeMap();

		initializeComponents();
		setLayout();
		pack();
		setResizable(true);

		itsFileChooserBttn.grabFocus();
		itsFileChooserBttn.setFocusPainted(true);
		
		// Peptide fragments are fetched last. SGPepFetchResults sizes its progress bar from
		// itsSeacrhResultItemIDList and uses itsProfileNo, and initializeComponents fills both.
		if (itsIsPepFragToBeShown) {
			itsPepFragmentMap = new LinkedHashMap();
			fetchPepFragments();
		}
	}

	/**
	 * Fills itsPepFragmentMap for every listed galmetia on a worker thread while the progress dialog
	 * is shown. Options 1 and 2 from the dialog end the call early.
	 */
	private void fetchPepFragments() {
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Peptide Fragments", MenuBundle.getValue("PEP_FRAGMENT_MESSAGE_LBL"));
		SGPepFetchResults aResults = new SGPepFetchResults(aSGProgressBarDlg);
		// The worker thread fills itsPepFragmentMap while the progress dialog is shown on the
		// calling thread. The status bar label is set before the dialog call and reset to READY
		// once that call returns.
		Thread aSearched = new Thread(aResults);
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PEP_FRAGMENT_MESSAGE_LBL"));
		aSearched.start();
		aSGProgressBarDlg.showSGProgressBarDlg();
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		if(aSGProgressBarDlg.getOption() == 2 ||
		        aSGProgressBarDlg.getOption() == 1){
		    return;
		}
	}

	/**
	 * Runnable class implementation to fetch Peptide frags simultaneously with progess bar
	 */
	class SGPepFetchResults implements Runnable {
		SGProgressBarDlg aSGProgressBarDlg;

		public SGPepFetchResults(SGProgressBarDlg theSGProgressBarDlg) {
			this.aSGProgressBarDlg = theSGProgressBarDlg;
			
			// The bar counts one step per listed galmetia, so the list must already be filled when
			// this object is built.
			aSGProgressBarDlg.setProgressBarMaxValue(itsSeacrhResultItemIDList.size());

		}

		public void run() {
			execute();
		}

		/**
		 * Fetches or generates the peptide fragments of every listed galmetia
		 */
		private void execute() {
			// A stored peptide fragment is reused; otherwise N- and C-terminal fragments are
			// generated from the galmetia mass and the current ion mode, adduct and search
			// parameters, then stored for later calls.
			for (int i = 0; i < itsSeacrhResultItemIDList.size(); i++) {
				// getPepFragInfo is given the row's search result item ID. A null result means no
				// peptide fragment is stored for it yet, so one is generated.
				PeptideFragment aPeptideFragment = itsTopFrame.getGalmetiaModule().getPepFragInfo((Integer)itsSeacrhResultItemIDList.get(i));
				if (aPeptideFragment == null) {
					Integer aProfileGalmetiaID = (Integer)itsSeacrhResultItemIDList.get(i);
					double aGlyMass = itsTopFrame.getGalmetiaModule().getCompGalmetiaMass(aProfileGalmetiaID);
					PeptideFragmentGenerator aPeptideFragmentGenerator = new PeptideFragmentGenerator("", itsPeptideParameter, aGlyMass, itsTopFrame.getGalmetiaManager().getIonMode(), itsTopFrame.getGalmetiaManager().getAdduct(), itsTopFrame.getGalmetiaManager().getStandardSearchParameters());
					Map aNTermFragMap = aPeptideFragmentGenerator.generateNTerminalFragments();
					Map aCTermFragMap = aPeptideFragmentGenerator.generateCTerminalFragments();
					aPeptideFragment = new PeptideFragment();
					aPeptideFragment.setNTerminalFragMap(aNTermFragMap);
					aPeptideFragment.setCTerminalFragMap(aCTermFragMap);
					
					itsPepFragmentMap.put(aProfileGalmetiaID, aPeptideFragment);
					try {
						itsTopFrame.getGalmetiaModule().addPepFragInfo(aProfileGalmetiaID, aPeptideFragment);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The bar moves to i + 1 after the galmetia at index i is generated; with 5
					// rows it reaches 5 on the last one.
					aSGProgressBarDlg.setProgressBarValue(i + 1);
				} else {
					// A stored fragment is put into itsPepFragmentMap under the same ID without
					// being generated again.
					itsPepFragmentMap.put((Integer)itsSeacrhResultItemIDList.get(i), aPeptideFragment);
					aSGProgressBarDlg.setProgressBarValue(1);
					aSGProgressBarDlg.setProgressBarValue(i + 2);
				}
			}
			// Peptide fragment matching is recalculated for the current profile once every galmetia
			// has a fragment.
			itsTopFrame.getGalmetiaManager().calculatePeptideFragmatch(itsProfileNo);
			// Whether the dialog is closed here depends on the check box state that
			// getIsCheckBoxSelected reports.
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}

	}

	/**
	 * Builds the galmetia table and all panels. Each row gets a selection check box in column 0, one
	 * check box per fragment type in columns 3 to 7 (plus Pep in 8 when shown) and a fragment
	 * button in the last column.
	 */
	public void initializeComponents() {
		super.initializeComponents();

		JPanel itsMainPanel = new JPanel();
		itsMainPanel.setLayout(new BoxLayout(itsMainPanel, BoxLayout.Y_AXIS));
		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BorderLayout());
		TitledBorder aBorder = new TitledBorder(MenuBundle.getValue("FILE_OPTIONS"));
		JLabel aFileFormatLabel = new JLabel(MenuBundle.getValue("EXPORT_AS_LABEL"));
		JLabel aFileChooserLabel = new JLabel(MSGBundle.getValue("EXPORT_FILE_LABEL"));
		itsFileChooserBttn = new JButton(MSGBundle.getValue("EXPORT_BROWSE_BTN_LABEL"));
		itsFileChooserBttn.addActionListener(itsBtnListener);
		itsFileChooserBttn.setDefaultCapable(false);
		itsGalmetiaOptionPanel = new JPanel(new BorderLayout());

		// Column layout: 0 is the row check box, 1 the galmetia ID and 2 the sequence. Columns 3
		// to 7 hold the SG, SC, GG, CG and Linear boxes, then Pep at 8 in peptide mode, then the
		// fragment button. Without Pep the table has 9 columns with the button at 8; with Pep it
		// has 10 columns with the button at 9.
		Vector aColNameVector = new Vector();
		aColNameVector.add("#");
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_GALMETIA_ID"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_GLY_SEQ"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_SG"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_SC"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_GG"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_CG"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_LINEAR"));
		if (itsIsPepFragToBeShown) {
			aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_PEP"));
		}
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_FRAG"));

		itsColNameVector = aColNameVector;
		Vector aDataVector = new Vector();
		// Rows come from the first node type that the active frame reports, checked as profile,
		// then sequence, then structure. If none of these is set, the data vector stays empty and
		// the table has no rows.
		if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
			int aProfileNo = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().getProfileNumber();
			itsProfileNo = aProfileNo;
			itsIsLinearToBeDisabled = itsExportManager.isLinearToBeDisabled(aProfileNo);
			aDataVector = itsTopFrame.getGalmetiaManager().getScoreDataVector(aProfileNo, 1);
		} else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
			int aSequenceNo = ((SequenceTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getSequenceNumber();
			itsProfileNo = aSequenceNo;
			itsIsLinearToBeDisabled = itsExportManager.isLinearToBeDisabled(aSequenceNo);
			aDataVector = itsTopFrame.getGalmetiaManager().getSequenceVector(aSequenceNo);
		} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
			StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
			int aStructureNo = aStructureTreeNode.getStructureNumber();
			itsProfileNo = aStructureNo;
			itsIsLinearToBeDisabled = itsExportManager.isLinearToBeDisabled(aStructureNo);
			aDataVector = itsTopFrame.getGalmetiaManager().getStructureVector(aStructureTreeNode);
		}
		// The loop below gives the row lists one entry per row, and gives the Pep list its entries
		// only in peptide mode.
		itsGalmetiaSelChkBoxArray = new ArrayList(aDataVector.size());
		itsSingleGlyChkBoxArray = new ArrayList(aDataVector.size());
		itsSingleCrossChkBoxArray = new ArrayList(aDataVector.size());
		itsGlyGlyChkBoxArray = new ArrayList(aDataVector.size());
		itsCrossGlyChkBoxArray = new ArrayList(aDataVector.size());
		itsLinearChkBoxArray = new ArrayList(aDataVector.size());
		itsAllChkBoxArray = new ArrayList(aDataVector.size());
		itsPepChkBoxArray = new ArrayList(aDataVector.size());
		itsTabelModel = new PDefaultTableModel(aDataVector, aColNameVector);
		itsTable = new JTable(itsTabelModel) {

			/**
			 * Returns the appropriate renderer for the cell specified by this 
			 * row and column. <p>
			 *
			 * @param row the row of the cell to render
			 * @param column the column of the cell to render
			 * @return the assigned renderer; if <code>null</code> 
			 *				return a default <code>TableCellRender</code> 
			 *			    (<code>Object.class</code>)
			 */
			public TableCellRenderer getCellRenderer(int row, int column) {
				TableColumn tableColumn = getColumnModel().getColumn(column);
				TableCellRenderer renderer = tableColumn.getCellRenderer();

				// A renderer set on the column takes precedence. Otherwise, for Object columns the
				// class of the cell value is used. A JCheckBox or JButton cell then resolves
				// through JTable's superclass lookup to the JComponent renderer registered after
				// this table is built.
				if (renderer == null) {
					Class c = getColumnClass(column);
					//We cannot work out what type of object is in the column so	
					//delegate this to the cell renderer registry.				   
					if (c.equals(Object.class)) {
						Object o = getValueAt(row, column);
						//Lookup a renderer using the cells runtime class		   
						if (o != null) {
							c = getValueAt(row, column).getClass();
						}
					}
					renderer = getDefaultRenderer(c);
				}
				return renderer;
			}

			/**
			 * Returns the default editor for the class of the cell specified by 
			 * <code>row</code> and <code>column</code>; for <code>Object</code> 
			 * columns the runtime class of the cell value is used. <p>
			 *
			 * @param row the row of the cell to edit, where 0 is the first row
			 * @param column the column of the cell to edit,
			 *			where 0 is the first column
			 * @return the editor for this cell
			 */
			public TableCellEditor getCellEditor(int row, int column) {
				TableColumn tableColumn = getColumnModel().getColumn(column);
				TableCellEditor editor = tableColumn.getCellEditor();

				// Delegate to the editor registry using the class of the cell
				Class c = getColumnClass(column);
				if (c.equals(Object.class)) {
					Object o = getValueAt(row, column);
					//Lookup an editor using the cells runtime class
					if (o != null) {
						c = getValueAt(row, column).getClass();
					}
				}
				// The editor comes from the class lookup. A JCheckBox or JButton cell reaches the
				// JComponent editor through the superclass lookup, which is how clicks reach the
				// components stored in the cells.
				editor = getDefaultEditor(c);

				return editor;
			}

		};
		// These two are registered for JComponent so that the Object-column lookups above find
		// them for the check box and button cells.
		itsTable.setDefaultRenderer(JComponent.class, new ExportJComponentCellRenderer());
		itsTable.setDefaultEditor(JComponent.class, new ExportJComponentCellEditor());
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Column reordering is turned off because the listeners, the header code and the width
		// setup address columns by fixed index (0 and 3 to 9).
		itsTable.getTableHeader().setReorderingAllowed(false);
		itsDataVector = itsTabelModel.getDataVector();
		itsSeacrhResultItemIDList = new ArrayList();
		itsTabelModel.setColumnIdentifiers(aColNameVector);
		// The tooltip text is set on the shared ID and sequence renderer created further down, so
		// the tooltip shows the sequence (column 2) of the row last clicked.
		itsTable.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent me) {
				if (itsTable.getSelectedRow() > -1) {
					renderer.setToolTipText((String)itsTable.getValueAt(itsTable.getSelectedRow(), 2));
				}
			}
		});
		// Only the selection, fragment type and button columns can be edited; the galmetia ID and
		// sequence columns stay read only.
		int[] aEditingCols;
		if (itsIsPepFragToBeShown) {
			aEditingCols = new int[] { 0, 3, 4, 5, 6, 7, 8, 9 };
		} else {
			aEditingCols = new int[] { 0, 3, 4, 5, 6, 7, 8 };
		}
		itsTabelModel.setEditingColumns(aEditingCols);
		
		//Setting columns for checkboxes
		for (int i = 0; i < itsDataVector.size(); i++) {
			JCheckBox aCheckBox = new JCheckBox();
			// Keeps itsSelGalmetiaRowMap in line with the row check box, whether it was changed by a
			// click or by code.
			aCheckBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent ie) {
					// getEditingRow is the row whose cell is being edited during a click. The
					// header listener calls setEditingRow before it changes a box, so changes made
					// by code also resolve to the right row.
					itsSelectedRow = itsTable.getEditingRow();
					Vector aVector = (Vector)itsDataVector.elementAt(itsSelectedRow);
					String aSelGalmetiaID = (String)aVector.elementAt(1);
					if (((JCheckBox)ie.getSource()).isSelected()) {
						// For example, selecting row 3 whose ID is "G7" stores 3 mapped to "G7";
						// clearing that box removes key 3.
						itsSelGalmetiaRowMap.put(new Integer(itsSelectedRow), aSelGalmetiaID);
					} else {
						itsSelGalmetiaRowMap.remove(new Integer(itsSelectedRow));
					} 
				}

			});
			// An ActionListener on a check box fires on user clicks, not on setSelected calls.
			// Clearing rows from the header or from code therefore skips this block.
			aCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					boolean aSelection = ((JCheckBox)ae.getSource()).isSelected();
					int aAlreadyChosenFragCount = itsExportManager.getTotalFragSel();
					itsSelectedRow = itsTable.getEditingRow();
					int aSeacrhResultItemID = ((Integer)itsSeacrhResultItemIDList.get(itsSelectedRow)).intValue();
					int aFragCount = 0;
					// Each setSelected(false) below also fires that box's item listener, so
					// doCheckBoxAction adjusts the total for each box as well. The total written
					// at the end replaces that result with the value read before these steps minus
					// the summed counts.
					if (!aSelection) {
						JCheckBox aChkBox = (JCheckBox)itsSingleGlyChkBoxArray.get(itsSelectedRow);
						if (aChkBox.isSelected()) {
							aFragCount = aFragCount + itsExportManager.getFragCount(aSeacrhResultItemID, MSGBundle.getValue("SG_FRAG"));
							aChkBox.setSelected(false);
						}
						aChkBox = (JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow);
						if (aChkBox.isSelected()) {
							aFragCount = aFragCount + itsExportManager.getFragCount(aSeacrhResultItemID, MSGBundle.getValue("SC_FRAG"));
							aChkBox.setSelected(false);
						}
						aChkBox = (JCheckBox)itsGlyGlyChkBoxArray.get(itsSelectedRow);
						if (aChkBox.isSelected()) {
							aFragCount = aFragCount + itsExportManager.getFragCount(aSeacrhResultItemID, MSGBundle.getValue("GG_FRAG"));
							aChkBox.setSelected(false);
						}
						aChkBox = (JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow);
						if (aChkBox.isSelected()) {
							aFragCount = aFragCount + itsExportManager.getFragCount(aSeacrhResultItemID, MSGBundle.getValue("CG_FRAG"));
							aChkBox.setSelected(false);
						}
						aChkBox = (JCheckBox)itsLinearChkBoxArray.get(itsSelectedRow);
						if (aChkBox.isSelected()) {
							aFragCount = aFragCount + itsExportManager.getFragCount(aSeacrhResultItemID, MSGBundle.getValue("LINEAR_FRAG")) + itsExportManager.getFragCount(aSeacrhResultItemID, MSGBundle.getValue("CGLINEAR_FRAG"));
							aChkBox.setSelected(false);
						}
						if (itsIsPepFragToBeShown) {
							aChkBox = (JCheckBox)itsPepChkBoxArray.get(itsSelectedRow);
							if (aChkBox.isSelected()) {
								PeptideFragment aPeptideFragment = (PeptideFragment)itsPepFragmentMap.get(new Integer(aSeacrhResultItemID));
								// Peptide fragments are counted as the number of N-terminal
								// entries plus C-terminal entries, for example 6 + 5 = 11.
								int aPepFragCount = aPeptideFragment.getCTerminalFragMap().size() + aPeptideFragment.getNTerminalFragMap().size();
								aFragCount = aFragCount + aPepFragCount;
								aChkBox.setSelected(false);
							}
						}
						Vector aVector = (Vector)itsDataVector.elementAt(itsSelectedRow);
						String aSelGalmetiaID = (String)aVector.elementAt(1);
						// For example, with 30 fragments chosen and this row holding SG 10 and GG
						// 5, the total drops to 15. A negative result is clamped to 0 below.
						aAlreadyChosenFragCount = aAlreadyChosenFragCount - aFragCount;
						Map aTempMap = itsExportManager.getFragMap();
						// The row's stored fragment details are dropped, so its fragment button
						// fetches and builds them again.
						if (aTempMap != null) {
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)aTempMap.get(aSelGalmetiaID);
							if (aExportFragmentDetails != null) {
								aTempMap.remove(aSelGalmetiaID);
							}
							itsExportManager.setFragMap(aTempMap);
						}
						if (aAlreadyChosenFragCount < 0) {
							aAlreadyChosenFragCount = 0;
						}
						
						//Setting color to button
						int aColNo = 8;
						// The button column is 9 only for a glycopeptide search that shows peptide
						// fragments. The button's background is set back to the help button's
						// background.
						if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch() && itsIsPepFragToBeShown) {
							aColNo = 9;
						}
						((JButton)itsTabelModel.getValueAt(itsSelectedRow, aColNo)).setBackground(itsHelpBtn.getBackground());
					
						repaint();
						itsExportManager.setTotalFragSel(aAlreadyChosenFragCount);
						itsTotalFragTextField.setText(aAlreadyChosenFragCount + "");
						repaint();
					}
				}

			});


			// Even and odd rows get different backgrounds, and makeCheckBox uses the same pair of
			// colours.
			if ((i % 2) == 0) {
				aCheckBox.setBackground(new Color(255, 255, 234));
			} else {
				aCheckBox.setBackground(new Color(237, 248, 255));
			}
			itsGalmetiaSelChkBoxArray.add(aCheckBox);
			JButton aButton = new JButton();
			aButton.setText(MSGBundle.getValue("EXPORT_DLG_TBL_FRAG_BTTN"));
			// Fragment button handler. It checks that a fragment type is chosen, then reopens
			// stored fragment details or fetches new ones, shows ExportFragmentsDlg, and on option
			// 1 records the chosen fragments for export.
			aButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					itsSelectedRow = itsTable.getEditingRow();

					boolean aIsSGChkBoxSel = ((JCheckBox)itsSingleGlyChkBoxArray.get(itsSelectedRow)).isSelected();
					boolean aIsSCChkBoxSel = ((JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow)).isSelected();
					boolean aIsGGChkBoxSel = ((JCheckBox)itsGlyGlyChkBoxArray.get(itsSelectedRow)).isSelected();
					boolean aIsCGChkBoxSel = ((JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow)).isSelected();
					boolean aIsLinearChkBoxSel = ((JCheckBox)itsLinearChkBoxArray.get(itsSelectedRow)).isSelected();

					boolean aIsPepChkBoxSel = false;
					if (itsIsPepFragToBeShown) {
						aIsPepChkBoxSel = ((JCheckBox)itsPepChkBoxArray.get(itsSelectedRow)).isSelected();
						// In peptide mode the Pep box alone is enough; otherwise one of the five
						// galmetia types must be chosen. Either way, the handler stops with an
						// error message when no type is chosen.
						if (!aIsSGChkBoxSel && !aIsSCChkBoxSel && !aIsGGChkBoxSel && !aIsCGChkBoxSel && !aIsLinearChkBoxSel && !aIsPepChkBoxSel) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FRAG_TYPE_NOT_SELECTED_P"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							return;
						}
					} else if (!aIsSGChkBoxSel && !aIsSCChkBoxSel && !aIsGGChkBoxSel && !aIsCGChkBoxSel && !aIsLinearChkBoxSel) {
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FRAG_TYPE_NOT_SELECTED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						return;
					}

					Vector aVector = (Vector)itsDataVector.elementAt(itsSelectedRow);
					String aSelGalmetiaID = (String)aVector.elementAt(1);
					// A non-empty original ID from the galmetia module replaces the table ID, so
					// images and saved selections are keyed by it.
					String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(aSelGalmetiaID);
					if (!aOrigGalmetiaID.equals("")) {
						aSelGalmetiaID = aOrigGalmetiaID;
					}
					// Old images of this galmetia are removed before new ones can be drawn.
					deleteExistingGalmetiaImages(aSelGalmetiaID);
					// aKey is the row's search result item ID. It is used for the structure info,
					// the fragment fetch and the peptide map lookup.
					int aKey = ((Integer)itsSeacrhResultItemIDList.get(itsSelectedRow)).intValue();
					itsTopFrame.setGalmetiaID(aSelGalmetiaID);

					itsGalmetiaDrawingManager.setStructureDetails(aKey, ((String)itsTabelModel.getValueAt(itsSelectedRow, 2)));
					ExportFragmentsDlg itsExportFragmentsDlg;
					FragmentInfoDetail aFragmentInfoDetail = null;
					System.gc();
					itsGalmetiaDrawingManager.setStructureDetails(aKey, "");
					itsTopFrame.setIsRemainingFragFlag(false);
					// The structure info is read before the fetch and is passed both to
					// SGFetchResults and to the fragment dialog.
					StructureInfoDetail aStructureInfoDetail = itsTopFrame.getGalmetiaManager().getGalmetiaStructureInfo(aKey);
					itsExportFragmentsDlg = null;
					Map aFragMap = itsExportManager.getFragMap();
					boolean aFlag = false;
					boolean aIsDlgLaunched = false;
					// Stored details are reused only when getExportFrag() returns 1 or 2 and the
					// fragment types saved with them match the current row boxes. Any single type
					// that differs sets aFlag and forces a fresh fetch.
					if (aFragMap != null && aFragMap.get(aSelGalmetiaID) != null && (itsTopFrame.getExportFrag() == 1 || itsTopFrame.getExportFrag() == 2)) {
						ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)aFragMap.get(aSelGalmetiaID);
						if (aExportFragmentDetails.getIsSingleGlyChkSel() != aIsSGChkBoxSel) {
							aFlag = true;
						}
						if (aExportFragmentDetails.getIsSingleCrossChkSel() != aIsSCChkBoxSel) {
							aFlag = true;
						}
						if (aExportFragmentDetails.getIsGlyGlyChkSel() != aIsGGChkBoxSel) {
							aFlag = true;
						}
						if (aExportFragmentDetails.getIsCrossGlyChkSel() != aIsCGChkBoxSel) {
							aFlag = true;
						}
						if (aExportFragmentDetails.getIsLinearChkSel() != aIsLinearChkBoxSel) {
							aFlag = true;
						}
						if (itsIsPepFragToBeShown) {
							if (aExportFragmentDetails.getIsPepChkSel() != aIsPepChkBoxSel) {
								aFlag = true;
							}
						}
						if (!aFlag) {
							// The reopened dialog gets the stored details, and aFragmentInfoDetail
							// is taken from them, so the block after the dialog stores the same
							// fragment info again.
							itsExportFragmentsDlg = new ExportFragmentsDlg(itsTopFrame, itsTopFrame.getDrawingManager(), itsHelpFileName);
							aFragmentInfoDetail = aExportFragmentDetails.getFragmentInfoDetail();
							itsExportFragmentsDlg.showFragDialog(aExportFragmentDetails, itsTopFrame.getGalmetiaDrawingAttributes(), aIsSGChkBoxSel, aIsSCChkBoxSel, aIsGGChkBoxSel, aIsCGChkBoxSel, aIsLinearChkBoxSel, aIsPepChkBoxSel);
							aIsDlgLaunched = true;
						}
					}
					// On the fresh path, each selected type becomes a 1 flag and each unselected
					// type a 0 flag; SGFetchResults tests these flags against 1.
					if (!aIsDlgLaunched) {
						int aSG = 0;
						int aSC = 0;
						int aGG = 0;
						int aCG = 0;
						int aLinear = 0;
						int aCGLinear = 0;
						int aPep = 0;
						if (aIsSGChkBoxSel) {
							aSG = 1;
						} 
						if (aIsSCChkBoxSel) {
							aSC = 1;
						} 
						if (aIsGGChkBoxSel) {
							aGG = 1;
						} 
						if (aIsCGChkBoxSel) {
							aCG = 1;
						} 
						if (aIsLinearChkBoxSel) {
							aLinear = 1;
						} 
						if (aIsPepChkBoxSel) {
							aPep = 1;
						} 
						int aSelectedProfileNo = 0;
						if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
							aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber();
						} else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
							aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getSequenceTreeNode().getSequenceNumber();
						} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
							aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getStructureTreeNode().getStructureNumber();
						}
						int aRCondNo = 1;
						String aGalmetiaID = aSelGalmetiaID;
						FragmentInfoDetail aFragmentDetailInfoObj = null;

						// Without drawing attributes no fragment dialog can be shown, so the
						// handler stops before any fetch.
						if (itsTopFrame.getGalmetiaDrawingAttributes() == null) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							return;
						}

						// The error flag is cleared first, so a failed connection check shows the
						// NO_CONNECTION message for this click, and both branches return. If the
						// check itself throws, the exception is printed and the fetch still goes
						// ahead.
						itsTopFrame.setErrorFlag(false);
						try {
							// Galmetia fragment types need the server; a request for peptide
							// fragments alone skips the connection check and the fetch.
							if (aIsSGChkBoxSel || aIsSCChkBoxSel
									|| aIsGGChkBoxSel || aIsCGChkBoxSel
									|| aIsLinearChkBoxSel) {
								
								String aURLStr = "";
								try {
									aURLStr = itsTopFrame.getServerInfoObj().getSGServerURL();
									if (!ConnectionManager.verifyConnection(aURLStr, itsTopFrame)) {
										itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
										TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
										if (!itsTopFrame.getErrorFlag()) {
											itsTopFrame.setErrorFlag(true);
											JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
											return;
										} else {
											return;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								// The worker thread computes the fragments while the progress
								// dialog is shown. getFragInfo is read after showSGProgressBarDlg
								// returns and holds whatever the worker has stored by then.
								aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Display Fragments", MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
								SGFetchResults aResults = new SGFetchResults(aSelGalmetiaID, aKey, aSG, aSC, aGG, aCG, aLinear, aStructureInfoDetail, aIsSGChkBoxSel, aIsSCChkBoxSel, aIsGGChkBoxSel, aIsCGChkBoxSel, aIsLinearChkBoxSel, aSGProgressBarDlg);
								Thread aSearched = new Thread(aResults);
								itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
								aSearched.start();
								aSGProgressBarDlg.showSGProgressBarDlg();
								itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
								aFragmentInfoDetail = aResults.getFragInfo();

								// An option of 1 or 2 from the progress dialog ends the handler,
								// so no fragment dialog opens for that click.
								if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1) {
									return;
								}
							}
						} catch (Exception e) { 
							e.printStackTrace();
						}
						
						PeptideFragment aPeptideFragment = null;
						//add pep frag
						if (itsIsPepFragToBeShown) {
							aPeptideFragment = (PeptideFragment)itsPepFragmentMap.get(new Integer(aKey));
						}
						// The dialog is built even for a peptide-only request. showDialog runs
						// only when galmetia fragment details exist, and for a peptide-only
						// request aFragmentInfoDetail stays null.
						itsExportFragmentsDlg = new ExportFragmentsDlg(itsTopFrame, aFragmentInfoDetail, aStructureInfoDetail, itsTopFrame.getDrawingManager(), itsHelpFileName);
						itsExportFragmentsDlg.setSequence(itsTopFrame.getDrawingManager().getSequence());
						if (aFragmentInfoDetail != null) {
							itsExportFragmentsDlg.setGlycosidicVector(aFragmentInfoDetail.itsGlycosidicDrawingVector);
							itsExportFragmentsDlg.setCrossRingVector(aFragmentInfoDetail.itsCrossRingDrawingVector);
							itsExportFragmentsDlg.showDialog(aFragmentInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), new GalmetiaAnalysis(), 1, aIsSGChkBoxSel, aIsSCChkBoxSel, aIsGGChkBoxSel, aIsCGChkBoxSel, aIsLinearChkBoxSel, aIsPepChkBoxSel, aPeptideFragment);
						}
					}
					// Option 1 from the fragment dialog means the choices there are kept: the
					// galmetia details, the peptide map and a new ExportFragmentDetails for this
					// galmetia are stored in itsExportDataObj.
					if (itsExportFragmentsDlg != null && itsExportFragmentsDlg.getOption() == 1) {
						ExportFragmentDetails aExportFragmentDetails = new ExportFragmentDetails();
						// The fragment dialog is expected to have put this galmetia's selection into
						// the export manager's fragment map; when it has not, the check box lists
						// below stay empty.
						aExportFragmentDetails = (ExportFragmentDetails)itsExportManager.getFragMap().get(aSelGalmetiaID);
						// itsExportDataObj is created on first use, either here or in
						// setExportValues, whichever runs first.
						if (itsExportDataObj == null) {
							itsExportDataObj = new ExportData();
						}
						ExportGalmetiaDetails aExportGalmetiaDetails;
						if (itsExportDataObj.getExportGalmetiaDetailsMap() == null) {
							aExportGalmetiaDetails = new ExportGalmetiaDetails();
						} else {
							if (((TreeMap)itsExportDataObj.getExportGalmetiaDetailsMap()).get(aSelGalmetiaID) == null) {
								aExportGalmetiaDetails = new ExportGalmetiaDetails();
							} else {
								aExportGalmetiaDetails = (ExportGalmetiaDetails)itsExportDataObj.getExportGalmetiaDetailsMap().get(aSelGalmetiaID);
							}
						}
						// The details already stored for this ID are reused when present, and they
						// receive the latest fragment info.
						aExportGalmetiaDetails.setFragmentInfoDetail(aFragmentInfoDetail);
						Map aTempMap = itsExportDataObj.getExportGalmetiaDetailsMap();
						if (aTempMap == null || aTempMap.isEmpty()) {
							aTempMap = new HashMap();
						}
						// The entry goes into aTempMap and also into the map held by
						// itsExportDataObj, which this code reads as a TreeMap. The peptide map is
						// then attached to itsExportDataObj as well.
						aTempMap.put(aSelGalmetiaID, aExportGalmetiaDetails);
						((TreeMap)itsExportDataObj.getExportGalmetiaDetailsMap()).put(aSelGalmetiaID, aExportGalmetiaDetails);
					
						//pep frag
						itsExportDataObj.setExportPepDetailsMap(itsPepFragmentMap);
						
						Map itsTempFragMap = itsExportDataObj.getExportFragmentDetailsMap();
						if (itsTempFragMap == null || itsTempFragMap.isEmpty()) {
							itsTempFragMap = new HashMap();
						}

						// The check box lists stay empty when the export manager's fragment map
						// has no entry for this galmetia.
						List itsCrossRingCheckBoxArray = new ArrayList();
						if (aExportFragmentDetails != null) {
							itsCrossRingCheckBoxArray = aExportFragmentDetails.getCrossRingCheckBoxArray();
						}

						List itsGlycosidicCheckBoxArray = new ArrayList();
						if (aExportFragmentDetails != null) {
							itsGlycosidicCheckBoxArray = aExportFragmentDetails.getGlycosidicCheckBoxArray();
						}

						if (aExportFragmentDetails != null) {
							itsSelPepChkBoxArray = aExportFragmentDetails.getPeptideCheckBoxArray();
						}
						// New six-column models hold the same rows as the fragment info. Column 4
						// of each row carries the type code that is tested below, in the same way
						// SGFetchResults tests it.
						GlycosidicModel itsGlycosidicModel = new GlycosidicModel();
						CrossRingModel itsCrossRingModel = new CrossRingModel();
						Vector itsColumnNameVector = new Vector();
						itsColumnNameVector.add("#");
						itsColumnNameVector.add("Fragments");
						itsColumnNameVector.add("m/z");
						itsColumnNameVector.add("Mass");
						itsColumnNameVector.add("");
						itsColumnNameVector.add("");
						if (aFragmentInfoDetail != null) {
							itsGlycosidicModel.setDataVector(aFragmentInfoDetail.itsGlycosidicVector);
							itsCrossRingModel.setDataVector(aFragmentInfoDetail.itsCrossRingVector);
						}
						itsGlycosidicModel.setColumnIdentifiers(itsColumnNameVector);
						itsCrossRingModel.setColumnIdentifiers(itsColumnNameVector);

						int aTempTotalFragSel = 0;
						List aSelGlyChkBoxArray = new ArrayList();
						List aSelCrossChkBoxArray = new ArrayList();
						//pep frag
						List aSelPepChkBoxArray = new ArrayList();
						
						// Counts the chosen fragments of this galmetia and keeps the index of each
						// chosen row. For example, rows 0 and 2 chosen out of 4 glycosidic rows
						// give a count of 2 and indices [0, 2].
						if (itsGlycosidicCheckBoxArray != null) {
							for (int j = 0; j < itsGlycosidicCheckBoxArray.size(); j++) {
								JCheckBox aJCheckBox = (JCheckBox)itsGlycosidicCheckBoxArray.get(j);
								if (aJCheckBox.isSelected()) {
									aTempTotalFragSel++;
									aSelGlyChkBoxArray.add(new Integer(j));
								}
							}
						}
						if (itsCrossRingCheckBoxArray != null) {
							for (int j = 0; j < itsCrossRingCheckBoxArray.size(); j++) {
								JCheckBox aJCheckBox = (JCheckBox)itsCrossRingCheckBoxArray.get(j);
								if (aJCheckBox.isSelected()) {
									aTempTotalFragSel++;
									aSelCrossChkBoxArray.add(new Integer(j));
								}
							}
						}
						
						if (itsSelPepChkBoxArray != null) {
							for (int j = 0; j < itsSelPepChkBoxArray.size(); j++) {
								JCheckBox aJCheckBox = (JCheckBox)itsSelPepChkBoxArray.get(j);
								if (aJCheckBox.isSelected()) {
									aTempTotalFragSel++;
									aSelPepChkBoxArray.add(new Integer(j));
								}
							}
						}
										
						// The running total is only clamped to zero here; the count of this galmetia
						// goes into its own details instead.
						int aAlreadySelFragTotal = itsTopFrame.getExportManager().getTotalFragSel();
						if(aAlreadySelFragTotal < 0){
							aAlreadySelFragTotal = 0;
						}
						itsTopFrame.getExportManager().setTotalFragSel(aAlreadySelFragTotal);
						itsTotalFragTextField.setText(itsTopFrame.getExportManager().getTotalFragSel() + "");
						Vector itsDlgVector = new Vector();
						Vector itsGlycosidicDrawingVector = new Vector();
						Vector itsCrossRingDrawingVector = new Vector();
						if (aFragmentInfoDetail != null) {
							itsGlycosidicDrawingVector = aFragmentInfoDetail.itsGlycosidicDrawingVector;
							itsCrossRingDrawingVector = aFragmentInfoDetail.itsCrossRingDrawingVector;
						}
						int isShowFragment = 0;
						String itsFragmentName = new String();
						// A new ExportFragmentDetails replaces the one read from the fragment map
						// and is filled from the lists and models built above.
						aExportFragmentDetails = new ExportFragmentDetails();
						aExportFragmentDetails.setCrossRingCheckBoxArray(itsCrossRingCheckBoxArray);
						aExportFragmentDetails.setCrossRingModel(itsCrossRingModel);
						aExportFragmentDetails.setGlycosidicCheckBoxArray(itsGlycosidicCheckBoxArray);
						aExportFragmentDetails.setPeptideCheckBoxArray(itsSelPepChkBoxArray);
						aExportFragmentDetails.setGlycosidicModel(itsGlycosidicModel);
						if (aFragmentInfoDetail != null) {
							aExportFragmentDetails.setParentIonMass(aFragmentInfoDetail.getParentIonMass());
							aExportFragmentDetails.setParentIonMbyZ(aFragmentInfoDetail.getParentIonM_Z());
						}
						aExportFragmentDetails.setCrossRingDrawingVector(itsCrossRingDrawingVector);
						aExportFragmentDetails.setGlycosidicDrawingVector(itsGlycosidicDrawingVector);
						aExportFragmentDetails.setFragmentInfoDetail(aFragmentInfoDetail);
						aExportFragmentDetails.setStructureInfoDetail(itsExportManager.getStructureInfoDetail(aKey));
						aExportFragmentDetails.setSelGlyChkBoxArray(aSelGlyChkBoxArray);
						aExportFragmentDetails.setSelCrossCheckBoxArray(aSelCrossChkBoxArray);
						aExportFragmentDetails.setSelPepChkBoxArray(aSelPepChkBoxArray);
						// These five flags, plus Pep in peptide mode, are what the reuse check
						// compares the next time this row's button is pressed.
						aExportFragmentDetails.setIsSingleGlyChkSel(((JCheckBox)itsSingleGlyChkBoxArray.get(itsSelectedRow)).isSelected());
						aExportFragmentDetails.setIsSingleCrossChkSel(((JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow)).isSelected());
						aExportFragmentDetails.setIsGlyGlyChkSel(((JCheckBox)itsGlyGlyChkBoxArray.get(itsSelectedRow)).isSelected());
						aExportFragmentDetails.setIsCrossGlyChkSel(((JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow)).isSelected());
						aExportFragmentDetails.setIsLinearChkSel(((JCheckBox)itsLinearChkBoxArray.get(itsSelectedRow)).isSelected());
						//pep frag here
						PeptideFragment aPeptideFragment = null;
						if (itsIsPepFragToBeShown) {
							aExportFragmentDetails.setIsPepChkSel(((JCheckBox)itsPepChkBoxArray.get(itsSelectedRow)).isSelected());
							int aSeacrhResultItemID = ((Integer)itsSeacrhResultItemIDList.get(itsSelectedRow)).intValue();
							aPeptideFragment = (PeptideFragment)itsPepFragmentMap.get(new Integer(aSeacrhResultItemID));
							aExportFragmentDetails.setNTerminalMap(aPeptideFragment.getNTerminalFragMap());
							aExportFragmentDetails.setCTerminalMap(aPeptideFragment.getCTerminalFragMap());
						}
						// aIsGlySelectAll stays true only while every box seen is selected, and
						// aIsGlyClearAll only while no box seen is selected. The cross-ring and
						// peptide loops update the same two flags. For example, 3 selected
						// glycosidic rows and 2 unselected cross-ring rows leave both flags false.
						boolean aIsGlySelectAll = true;
						boolean aIsCrossRingSelectAll = true;
						boolean aIsGlyClearAll = true;
						boolean aIsCrossRingClearAll = true;
						if (itsGlycosidicCheckBoxArray != null && aFragmentInfoDetail != null) {
							for (int j = 0; j < itsGlycosidicCheckBoxArray.size(); j++) {
								boolean aTempBoolean = ((JCheckBox)itsGlycosidicCheckBoxArray.get(j)).isSelected();
								if (aTempBoolean) {
									// When getExportFrag() returns 2, each selected row adds a
									// list of fragment name, row index and type to itsDlgVector.
									// The type is 1 for rows coded "1" and 3 for rows coded "3",
									// and the name comes from the matching drawing info.
									if (itsTopFrame.getExportFrag() == 2) {
										itsTopFrame.getExportManager().getExportImageDialog();
										if (((String)itsGlycosidicModel.getDataVector().elementAt(j).get(4)).equals("1")) {
											itsFragmentName = ((GlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(j)).itsFragmentName.trim();
											isShowFragment = 1;
										} else if (((String)itsGlycosidicModel.getDataVector().elementAt(j).get(4)).equals("3")) {
											itsFragmentName = ((GlycosidicGlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(j)).itsFragmentName.trim();
											isShowFragment = 3;
										}
										try {
											List aList = new ArrayList();
											aList.add(itsFragmentName);
											aList.add((new Integer(j)));
											aList.add((new Integer(isShowFragment)));
											itsDlgVector.add(aList);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									aIsGlyClearAll = false;
								} else {
									aIsGlySelectAll = false;
								}
							}
						}
						// If any box is selected, the clear-all flag is stored as false.
						// Otherwise, if some box was left unselected, the select-all flag is
						// stored as false. With no boxes at all, neither setter runs.
						if (!aIsGlyClearAll) {
							aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
						} else if (!aIsGlySelectAll) {
							aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
						}
						if (itsCrossRingCheckBoxArray != null && aFragmentInfoDetail != null) {
							for (int j = 0; j < itsCrossRingCheckBoxArray.size(); j++) {
								boolean aTempBoolean = ((JCheckBox)itsCrossRingCheckBoxArray.get(j)).isSelected();
								if (aTempBoolean) {
									if (itsTopFrame.getExportFrag() == 2) {
										itsTopFrame.getExportManager().getExportImageDialog();
										if (((String)itsCrossRingModel.getDataVector().elementAt(j).get(4)).equals("2")) {
											isShowFragment = 2;
										} else if (((String)itsCrossRingModel.getDataVector().elementAt(j).get(4)).equals("4")) {
											isShowFragment = 4;
										}
										try {
											List aList = new ArrayList();
											aList.add(itsFragmentName);
											aList.add((new Integer(j)));
											aList.add((new Integer(isShowFragment)));
											itsDlgVector.add(aList);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									aIsGlyClearAll = false;
								} else {
									aIsGlySelectAll = false;
								}
							}
						}

						if (!aIsGlyClearAll) {
							aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
						} else if (!aIsGlySelectAll) {
							aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
						}
						
						if (itsIsPepFragToBeShown && itsSelPepChkBoxArray != null) {
							for (int j = 0; j < itsSelPepChkBoxArray.size(); j++) {
								boolean aTempBoolean = ((JCheckBox)itsSelPepChkBoxArray.get(j)).isSelected();
								if (aTempBoolean) {
									aIsGlyClearAll = false;
								} else {
									aIsGlySelectAll = false;
								}
							}
						}
						
						if (!aIsGlyClearAll) {
							aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
						} else if (!aIsGlySelectAll) {
							aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
						}
						if (itsTopFrame.getExportFrag() == 2) {
							aExportFragmentDetails.setDlgVector(itsDlgVector);
						}
						// The count of fragments chosen for this galmetia is kept in its own
						// details; for example, 2 glycosidic plus 1 cross-ring gives 3.
						aExportFragmentDetails.setTotalFragment(aTempTotalFragSel);
						itsTempFragMap.put(aSelGalmetiaID, aExportFragmentDetails);
						((HashMap)itsExportDataObj.getExportFragmentDetailsMap()).put(aSelGalmetiaID, aExportFragmentDetails);
					} 
					aFragmentInfoDetail = null;
					System.gc();
				}

			});
			// Column 0 still holds the row's ID from the data vector at this point. It is saved
			// before setValueAt replaces the cell with the check box, and this order keeps the ID
			// list aligned with the rows.
			itsSeacrhResultItemIDList.add(itsTable.getValueAt(i, 0));
			itsTable.setValueAt(aCheckBox, i, 0);
			if (itsIsPepFragToBeShown) {
				itsTable.setValueAt(aButton, i, 9);
			} else {
				itsTable.setValueAt(aButton, i, 8);
			}
			// The name given to each fragment box tells doCheckBoxAction which count to use. The
			// Pep box gets an empty name, which that method treats as the peptide case.
			aCheckBox = makeCheckBox("gFrag", i);

			itsSingleGlyChkBoxArray.add(aCheckBox);
			itsTable.setValueAt(aCheckBox, i, 3);
			aCheckBox = makeCheckBox("cFrag", i);

			itsSingleCrossChkBoxArray.add(aCheckBox);
			itsTable.setValueAt(aCheckBox, i, 4);
			aCheckBox = makeCheckBox("ggFrag", i);

			itsGlyGlyChkBoxArray.add(aCheckBox);
			itsTable.setValueAt(aCheckBox, i, 5);
			aCheckBox = makeCheckBox("cgFrag", i);

			itsCrossGlyChkBoxArray.add(aCheckBox);
			itsTable.setValueAt(aCheckBox, i, 6);
			aCheckBox = makeCheckBox("linearFrag", i);
			if (itsIsLinearToBeDisabled) {
				aCheckBox.setEnabled(false);
			}
			itsLinearChkBoxArray.add(aCheckBox);
			itsTable.setValueAt(aCheckBox, i, 7);

			if (itsIsPepFragToBeShown) {
				aCheckBox = makeCheckBox("", i);
				itsPepChkBoxArray.add(aCheckBox);
				itsTable.setValueAt(aCheckBox, i, 8);
			}
			
			// This check box sets all five galmetia fragment types of its row at once. It is not
			// placed in the table.
			aCheckBox = new JCheckBox();
			aCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// The row comes from the editing row at the time of the click, as in the other
					// row listeners.
					boolean aSelection = ((JCheckBox)ae.getSource()).isSelected();
					((JCheckBox)itsSingleGlyChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);
					((JCheckBox)itsSingleCrossChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);
					((JCheckBox)itsGlyGlyChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);
					((JCheckBox)itsCrossGlyChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);
					((JCheckBox)itsLinearChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);

					repaint();
				}
			});
			if ((i % 2) == 0) {
				aCheckBox.setBackground(new Color(255, 255, 234));
			} else {
				aCheckBox.setBackground(new Color(237, 248, 255));
			}
		}

		// Fixed widths: 24 for the check box columns, 55 for the ID, 28 for Pep and 69 for the
		// button. setMaxWidth stops these columns from growing when the dialog is resized.
		itsTable.getColumnModel().getColumn(0).setWidth(24);
		itsTable.getColumnModel().getColumn(0).setMaxWidth(24);
		itsTable.getColumnModel().getColumn(1).setWidth(55);
		itsTable.getColumnModel().getColumn(1).setMaxWidth(55);
		// One renderer instance draws both the ID and the sequence columns, and the mouse listener
		// above sets its tooltip.
		renderer = new ExportImgCustomTableCellRenderer();
		itsTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
		itsTable.getColumnModel().getColumn(2).setCellRenderer(renderer);
		itsTable.getColumnModel().getColumn(3).setWidth(24);
		itsTable.getColumnModel().getColumn(3).setMaxWidth(24);
		itsTable.getColumnModel().getColumn(4).setWidth(24);
		itsTable.getColumnModel().getColumn(4).setMaxWidth(24);
		itsTable.getColumnModel().getColumn(5).setWidth(24);
		itsTable.getColumnModel().getColumn(5).setMaxWidth(24);
		itsTable.getColumnModel().getColumn(6).setWidth(24);
		itsTable.getColumnModel().getColumn(6).setMaxWidth(24);
		itsTable.getColumnModel().getColumn(7).setWidth(24);
		itsTable.getColumnModel().getColumn(7).setMaxWidth(24);
		if (itsIsPepFragToBeShown) {
			itsTable.getColumnModel().getColumn(8).setWidth(28);
			itsTable.getColumnModel().getColumn(8).setMaxWidth(28);
			itsTable.getColumnModel().getColumn(9).setWidth(69);
			itsTable.getColumnModel().getColumn(9).setMaxWidth(69);
		} else {
			itsTable.getColumnModel().getColumn(8).setWidth(69);
			itsTable.getColumnModel().getColumn(8).setMaxWidth(69);
		}

		JScrollPane aScrollPane = new JScrollPane(itsTable);
		// One shared listener serves every header, and it asks the CheckBoxHeader that changed
		// which column it belongs to.
		HeaderCheckBoxItemListener aHeaderCheckBoxItemListener = new HeaderCheckBoxItemListener();
		for (Enumeration enumeration = itsTable.getColumnModel().getColumns();
							enumeration.hasMoreElements();) {
			TableColumn aColumn = (TableColumn)enumeration.nextElement();
			CheckBoxHeader aCheckBoxHeader = new CheckBoxHeader(aHeaderCheckBoxItemListener);
			// Every check box column gets a check box header; the galmetia ID, sequence and fragment
			// button columns do not.
			if ((aColumn.getModelIndex() != 1) && (aColumn.getModelIndex() != 2) && (aColumn.getModelIndex() != 8 || itsIsPepFragToBeShown) && (aColumn.getModelIndex() != 9 || !itsIsPepFragToBeShown)) {
				// For example, without Pep the headers go on columns 0 and 3 to 7; with Pep they
				// go on 0 and 3 to 8.
				aColumn.setHeaderRenderer(aCheckBoxHeader);
				// The Linear header is disabled together with the Linear row boxes when linear
				// fragments are unavailable.
				if (aColumn.getModelIndex() == 7 && itsIsLinearToBeDisabled) {
					((CheckBoxHeader)aColumn.getHeaderRenderer()).setEnabled(false);
				}
			}
		}
		aScrollPane.setPreferredSize(new Dimension(200, 250));
		// The legend has 5 entries, or 6 with the Pep entry in peptide mode, in a 2 by 3 grid.
		JPanel aLegendPanelOne = new JPanel(new GridLayout(2, 3, 1, 1));
		aLegendPanelOne.add(new JLabel("SG - Single Glycosidic Fragments"));
		aLegendPanelOne.add(new JLabel("GG - Glycosidic-Glycosidic Fragments"));
		aLegendPanelOne.add(new JLabel("        L - Linear Fragments"));
		aLegendPanelOne.add(new JLabel("SC - Single Cross Ring Fragments"));
		aLegendPanelOne.add(new JLabel("CG - Cross Ring-Glycosidic Fragments"));
		if (itsIsPepFragToBeShown) {
			aLegendPanelOne.add(new JLabel("        Pep - Peptide Fragments"));
		}
		itsGalmetiaOptionPanel.add(aLegendPanelOne, BorderLayout.NORTH);
		itsGalmetiaOptionPanel.add(aScrollPane, BorderLayout.CENTER);
		JPanel aGalmetiaFragLabelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JLabel aTotoalFragmentLabel = new JLabel("Total No. of Fragments Selected  : ");
		// Read-only field showing the export manager's running total, starting at 0. The row
		// listeners and doCheckBoxAction write to it.
		itsTotalFragTextField = new JTextField();
		itsTotalFragTextField.setPreferredSize(new Dimension(80, 20));
		itsTotalFragTextField.setText("0");
		itsTotalFragTextField.setHorizontalAlignment(JTextField.RIGHT);
		itsTotalFragTextField.setEditable(false);
		aGalmetiaFragLabelPanel.add(aTotoalFragmentLabel);
		aGalmetiaFragLabelPanel.add(itsTotalFragTextField);
		itsGalmetiaOptionPanel.add(aGalmetiaFragLabelPanel, BorderLayout.SOUTH);

		JPanel aGalmetiaInformationPanel = new JPanel(new BorderLayout());
		// The 4 by 4 grid holds 14 to 16 boxes: 14 for a sequence node, 15 for a structure node
		// (percent match added) and 16 otherwise (percent match and proximity score added).
		JPanel aGalmetiaInfoPanelFirst = new JPanel(new GridLayout(4, 4));
		// The galmetia ID is always exported; its listener reselects it whenever it is cleared.
		itsGalmetiaIdCheckBox.setSelected(true);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaIdCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaMassCheckBox);
		aGalmetiaInfoPanelFirst.add(itsCarbohydrateMassCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaSequenceCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaCompositionCheckBox);
		aGalmetiaInfoPanelFirst.add(itsPrecusorIonCheckBox);
		if (itsIsPercentMatchToExport) {
			aGalmetiaInfoPanelFirst.add(itsPercentMatchCheckBox);
		}
		if (itsIsProximityScoreToExport) {
			aGalmetiaInfoPanelFirst.add(itsProximityScoreCheckBox);
		}
		aGalmetiaInfoPanelFirst.add(itsGalmetiaRankCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaClassCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaNameCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaReactionCheckBox);
		aGalmetiaInfoPanelFirst.add(itsEnzymeCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaPathwayCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaOtherDBCheckBox);
		aGalmetiaInfoPanelFirst.add(itsDeconvolutedMzCheckBox);
		JPanel aSelUnSelPanel = new JPanel(new BorderLayout());
		// The buttons are named so that actions() can tell them apart. The peptide buttons reuse
		// the S and A mnemonics in their own tab.
		itsSelectAllbttn = new JButton(MSGBundle.getValue("EXPORT_SELECT_BTN_LABEL"));
		itsSelectAllbttn.setName("Galmetia Select All");
		itsSelectAllbttn.setMnemonic(KeyEvent.VK_S);
		itsSelectAllbttn.setDefaultCapable(false);
		itsUnSelectAllbttn = new JButton(MSGBundle.getValue("EXPORT_CLEAR_BTN_LABEL"));
		itsUnSelectAllbttn.setName("Galmetia Clear All");
		itsUnSelectAllbttn.setMnemonic(KeyEvent.VK_A);
		itsUnSelectAllbttn.setDefaultCapable(false);
		JPanel aSelectUnselecPanelPnl = new JPanel();
		aSelectUnselecPanelPnl.add(itsSelectAllbttn);
		aSelectUnselecPanelPnl.add(itsUnSelectAllbttn);
		aSelUnSelPanel.add(aSelectUnselecPanelPnl, BorderLayout.EAST);
		TitledBorder aInfoTitle = new TitledBorder(MSGBundle.getValue("EXPORT_DLG_GLY_BORDER"));
		aGalmetiaInformationPanel.setBorder(aInfoTitle);
		aGalmetiaInformationPanel.add(aGalmetiaInfoPanelFirst, BorderLayout.NORTH);
		aGalmetiaInformationPanel.add(aSelUnSelPanel, BorderLayout.CENTER);
		TitledBorder aGlcyanOptionTitle = new TitledBorder(MenuBundle.getValue("GLYCOPEPTIDE_EXPORT_DLG_BORDER"));
		itsGalmetiaOptionPanel.setBorder(aGlcyanOptionTitle);
		itsMainPanel.add(itsGalmetiaOptionPanel);
		JTabbedPane aOptionsTabbedPane = new JTabbedPane();
		aOptionsTabbedPane.addTab("Galmetia options", aGalmetiaInformationPanel);
		if (itsIsPepFragToBeShown) {
			JPanel aPepFragInformationPanel = new JPanel(new BorderLayout());
			JPanel aPepFragInfoPanel = new JPanel(new GridLayout(2, 2, 0, 0));
			aPepFragInfoPanel.add(itsPepMassCheckBox);
			aPepFragInfoPanel.add(itsSiteOfGlyCheckBox);
			aPepFragInfoPanel.add(new JLabel(""));
			aPepFragInfoPanel.add(new JLabel(""));
			aPepFragInfoPanel.add(itsPepSeqCheckBox);
			aPepFragInfoPanel.add(itsPeptidePercentMatch);
			aPepFragInfoPanel.add(new JLabel(""));
			aPepFragInfoPanel.add(new JLabel(""));
			aPepFragInformationPanel.add(aPepFragInfoPanel, BorderLayout.NORTH);
			aSelUnSelPanel = new JPanel(new GridLayout(1, 6, 1, 1));
			aSelUnSelPanel.add(new JLabel(""));
			aSelUnSelPanel.add(new JLabel(""));
			aSelUnSelPanel.add(new JLabel(""));
			aSelUnSelPanel.add(new JLabel(""));
			itsPepSelectAllbttn = new JButton(MSGBundle.getValue("EXPORT_PEP_SELECT_BTN_LABEL"));
			itsPepSelectAllbttn.setName("Peptide Select All");
			itsPepSelectAllbttn.setMnemonic(KeyEvent.VK_S);
			itsPepSelectAllbttn.setDefaultCapable(false);
			itsPepUnSelectAllbttn = new JButton(MSGBundle.getValue("EXPORT_PEP_CLEAR_BTN_LABEL"));
			itsPepUnSelectAllbttn.setName("Peptide Clear All");
			itsPepUnSelectAllbttn.setMnemonic(KeyEvent.VK_A);
			itsPepUnSelectAllbttn.setDefaultCapable(false);
			itsPepSelectAllbttn.addActionListener(itsBtnListener);
			itsPepUnSelectAllbttn.addActionListener(itsBtnListener);
			JPanel aSelectAllPnl = new JPanel();
			aSelectAllPnl.add(itsPepSelectAllbttn);
			aSelUnSelPanel.add(aSelectAllPnl);
			JPanel aUnSelectAllPnl = new JPanel();
			aUnSelectAllPnl.add(itsPepUnSelectAllbttn);
			aSelUnSelPanel.add(aUnSelectAllPnl);
			aPepFragInformationPanel.add(aSelUnSelPanel, BorderLayout.CENTER);
			aInfoTitle = new TitledBorder(MSGBundle.getValue("EXPORT_DLG_PEP_BORDER"));
			aPepFragInformationPanel.setBorder(aInfoTitle);
			aOptionsTabbedPane.addTab("Peptide options", aPepFragInformationPanel);
		}
		itsMainPanel.add(aOptionsTabbedPane);
		// The file panel puts the two labels on the left, the format combo and the path field in
		// the middle, and the Browse button on the right.
		JPanel aExportMainPanel = new JPanel(new BorderLayout());
		aExportMainPanel.setBorder(aBorder);
		JPanel aComboPanel = new JPanel(new GridLayout(1, 3));
		aComboPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		aComboPanel.add(itsFileFormatCombo);
		aFileFormatLabel.setDisplayedMnemonic(KeyEvent.VK_G);
		aFileFormatLabel.setLabelFor(itsFileFormatCombo);
		aComboPanel.add(new JLabel());
		aComboPanel.add(new JLabel());
		JPanel aFileChooserTextPanel = new JPanel(new GridLayout(1, 1));
		JPanel aFileChooserBttnPanel = new JPanel(new BorderLayout());
		aFileChooserTextPanel.add(itsFileChooserTextField);
		aFileChooserLabel.setDisplayedMnemonic(KeyEvent.VK_F);
		aFileChooserLabel.setLabelFor(itsFileChooserBttn);
		aFileChooserTextPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 4));
		JPanel aExportFirstPanel = new JPanel(new GridLayout(2, 1));
		aExportFirstPanel.add(aFileFormatLabel);
		aExportFirstPanel.add(aFileChooserLabel);
		JPanel aExportSecondPanel = new JPanel(new BorderLayout());
		aExportSecondPanel.add(aComboPanel, BorderLayout.CENTER);
		aExportSecondPanel.add(aFileChooserTextPanel, BorderLayout.SOUTH);
		JPanel aExportThirdPanel = new JPanel(new GridLayout(2, 1));
		aExportThirdPanel.setBorder(BorderFactory.createEmptyBorder(7, 6, 8, 2));
		aExportThirdPanel.add(new JLabel(""));
		aExportThirdPanel.add(itsFileChooserBttn);
		aExportMainPanel.add(aExportFirstPanel, BorderLayout.WEST);
		aExportMainPanel.add(aExportSecondPanel, BorderLayout.CENTER);
		aExportMainPanel.add(aExportThirdPanel, BorderLayout.EAST);
		itsMainPanel.add(aExportMainPanel);
		itsPageSetupBttn = new JButton("Page Setup");
		itsPageSetupBttn.addActionListener(new PrintTaskListener());
		itsPageSetupBttn.setActionCommand("PageSetup");
		itsPageSetupBttn.setDefaultCapable(false);
		itsPrintPreviewBttn = new JButton("Print Preview");
		itsPrintPreviewBttn.setMnemonic(KeyEvent.VK_V);
		itsPrintPreviewBttn.addActionListener(new PrintTaskListener());
		itsPrintPreviewBttn.setActionCommand("PrintPreview");
		itsPrintPreviewBttn.setDefaultCapable(false);
		itsPrintBttn = new JButton("Print");
		itsPrintBttn.setMnemonic(KeyEvent.VK_T);
		itsPrintBttn.addActionListener(new PrintTaskListener());
		itsPrintBttn.setActionCommand("Print");
		itsPrintBttn.setDefaultCapable(false);
		itsMainPanel.add(createButtonPanel());
		aContentPane.add(itsMainPanel);
		// actions() tells these two buttons apart by the names set above.
		itsSelectAllbttn.addActionListener(itsBtnListener);
		itsUnSelectAllbttn.addActionListener(itsBtnListener);
		itsMainPanel.setPreferredSize(new Dimension(605, 530));
	}

	/**
	* Method to get the CheckBoxHeader
	**/

	public CheckBoxHeader getRendererComponent() {
		return rendererComponent;
	}

	/**
	* Method to set the CheckBoxHeader
	**/
	public void setRendererComponent(CheckBoxHeader rendererComponent, String theText) {
		// The text is set on the given header before it is stored, and getRendererComponent
		// returns null until this method runs.
		rendererComponent.setText(theText);
		this.rendererComponent = rendererComponent;
	}

	/**
	 * Listener for the header check boxes, selecting or clearing a whole column.
	 */
	class HeaderCheckBoxItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			String state = "unchecked";
			if (e.getStateChange() == ItemEvent.SELECTED) {
				state = "checked";
			}
			int column = ((CheckBoxHeader)e.getItem()).getColumn();
			int aFragCount = Integer.parseInt(itsTotalFragTextField.getText());
			boolean checked = (e.getStateChange() == ItemEvent.SELECTED);
			List aTempList = new ArrayList();
			// Column 0 is the row selection column. Unchecking its header also unchecks the
			// headers of the fragment columns, while checking it only selects the row boxes.
			if (column == 0) {
				aTempList = itsGalmetiaSelChkBoxArray;
				int[] aEditingCols;
				if (itsIsPepFragToBeShown) {
					aEditingCols = new int[] { 3, 4, 5, 6, 7, 8 };
				} else {
					aEditingCols = new int[] { 3, 4, 5, 6, 7 };
				}
				
				if (!checked) {
					for (int x = 0; x < aEditingCols.length; x++) {
						TableColumn aTableColumn = itsTable.getColumnModel().getColumn(aEditingCols[x]);
						((CheckBoxHeader)aTableColumn.getHeaderRenderer()).setSelected(false);
					}
				}
			} else {
				// Checking any fragment column header also checks the column 0 header.
				if (checked) {
					TableColumn aTableColumn = itsTable.getColumnModel().getColumn(0);
					((CheckBoxHeader)aTableColumn.getHeaderRenderer()).setSelected(true);
				}

				if (column == 3) {
					aTempList = itsSingleGlyChkBoxArray;
				} else if (column == 4) {
					aTempList = itsSingleCrossChkBoxArray;
				} else if (column == 5) {
					aTempList = itsGlyGlyChkBoxArray;
				} else if (column == 6) {
					aTempList = itsCrossGlyChkBoxArray;
				} else if (column == 7) {
					aTempList = itsLinearChkBoxArray;
				} else if (itsIsPepFragToBeShown && column == 8) {
					aTempList = itsPepChkBoxArray;
				}
			}
			// setEditingRow(x) comes before each setSelected, so the row listeners, which read
			// getEditingRow, act on row x.
			for (int x = 0; x < itsTable.getRowCount(); x++) {
				itsTable.setEditingRow(x);
				((JCheckBox)aTempList.get(x)).setSelected(checked);
				// Any fragment header change, checked or unchecked, selects the row's selection
				// box. For example, unchecking the SG header clears every SG box but leaves every
				// row selected.
				if (column != 0) {
					((JCheckBox)itsGalmetiaSelChkBoxArray.get(x)).setSelected(true);
				} else {
					// Unchecking column 0 clears every box in the row. Each clear fires that box's
					// item listener, so doCheckBoxAction adjusts the total for each fragment type
					// that was selected.
					if (column == 0 && !checked) {
						((JCheckBox)itsGalmetiaSelChkBoxArray.get(x)).setSelected(false);
						((JCheckBox)itsSingleCrossChkBoxArray.get(x)).setSelected(false);
						((JCheckBox)itsSingleGlyChkBoxArray.get(x)).setSelected(false);
						((JCheckBox)itsGlyGlyChkBoxArray.get(x)).setSelected(false);
						((JCheckBox)itsCrossGlyChkBoxArray.get(x)).setSelected(false);
						((JCheckBox)itsLinearChkBoxArray.get(x)).setSelected(false);
						if (itsIsPepFragToBeShown) {
							((JCheckBox)itsPepChkBoxArray.get(x)).setSelected(false);
						}
					}
				}
				repaint();
			}
		}
	}

	/** 	
	 *  Listener processing the PrintTask.
	 *
	 */
	class PrintTaskListener implements ActionListener {
		public void actionPerformed(ActionEvent actionEvent) {
		    if (actionEvent.getActionCommand().equalsIgnoreCase("PageSetup")) {
				PrinterJob pjob = PrinterJob.getPrinterJob();
				PageFormat pf = pjob.defaultPage();
				pf = pjob.pageDialog(pf);
		    } else if (actionEvent.getActionCommand().equalsIgnoreCase("PrintPreview")) {
				// Print Preview passes 2 and Print passes 1 to setImageDlgBttnClicked, as Ok
				// passes 3, before makeAllInfo validates and saves the settings.
				itsExportManager.setImageDlgBttnClicked(2);
				makeAllInfo();

		    } else if (actionEvent.getActionCommand().equalsIgnoreCase("Print")) {
				try {
					itsExportManager.setImageDlgBttnClicked(1);
					makeAllInfo();

				} catch (Exception e) {
					e.printStackTrace();
				}
		    }
		}

	}

	public PDefaultTableModel getTableModel(){
		return itsTabelModel;
	}
	
	public int getSelectedRow(){
		return itsSelectedRow;
	}
	
	/**
	 * Runnable class implementation to fetch frags simultaneously with progess bar
	 */
	class SGFetchResults implements Runnable {
		
		/**
		 * Filters the stored fragment details of one galmetia by the chosen types, or asks the
		 * galmetia manager to compute them when none are stored. The result is read with
		 * getFragInfo() after the progress dialog closes.
		 */
		FragmentInfoDetail aFragmentInfoDetail = new FragmentInfoDetail();
		SGProgressBarDlg aSGProgressBarDlg;
		String aSelGalmetiaID;
		int aKey;
		/**
		 * Each of the five type flags is 1 when the matching box was selected and 0 otherwise, and
		 * execute filters the fragments by them.
		 */
		int aSG;
		int aSC;
		int aGG;
		int aCG;
		int aLinear; 
		StructureInfoDetail aStructureInfoDetail;
		boolean aIsSGChkBoxSel;
		boolean aIsSCChkBoxSel;
		boolean aIsGGChkBoxSel;
		boolean aIsCGChkBoxSel; 
		boolean aIsLinearChkBoxSel;
		
		public SGFetchResults(String theSelGalmetiaID, int theKey, int theSG, int theSC, int theGG, int theCG, int theLinear, StructureInfoDetail theInfoDetail, boolean IsSGChkBoxSel, boolean IsSCChkBoxSel, boolean IsGGChkBoxSel, boolean IsCGChkBoxSel, boolean IsLinearChkBoxSel, SGProgressBarDlg theSGProgressBarDlg) {
			aSelGalmetiaID = theSelGalmetiaID;
			aKey = theKey;
			aSG = theSG;
			aSC = theSC;
			aGG = theGG;
			aCG = theCG; 
			aLinear = theLinear;
			aStructureInfoDetail = theInfoDetail;
			aIsSGChkBoxSel = IsSGChkBoxSel; 
			aIsSCChkBoxSel = IsSCChkBoxSel;
			aIsGGChkBoxSel = IsGGChkBoxSel;
			aIsCGChkBoxSel = IsCGChkBoxSel; 
			aIsLinearChkBoxSel = IsLinearChkBoxSel;
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		/**
		 * Fetches the fragments of the galmetia, keeping only the selected fragment types
		 */
		private void execute() {
			// When the module has stored details for aKey, they are filtered in place. Otherwise
			// the galmetia manager computes new details with the same flags.
			aFragmentInfoDetail = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(aKey);
			 if(aFragmentInfoDetail != null){
				 Vector aGlycosidicVector = null;
				 Vector aCrossRingVector = null;
				 Vector aGlycosidicDrawVector = null;
				 Vector aCrossRingDrawVector = null;
				 if(aFragmentInfoDetail != null){
					 // Copies are taken before the four vectors of the stored object are replaced
					 // by empty ones, so the filter reads the copies while it refills the stored
					 // object.
					 aGlycosidicVector = new Vector(aFragmentInfoDetail.itsGlycosidicVector);
					 aCrossRingVector = new Vector(aFragmentInfoDetail.itsCrossRingVector);
					 aGlycosidicDrawVector = new Vector(aFragmentInfoDetail.itsGlycosidicDrawingVector);
					 aCrossRingDrawVector = new Vector(aFragmentInfoDetail.itsCrossRingDrawingVector);
				 }
				 aFragmentInfoDetail.itsGlycosidicVector = new Vector();
				 aFragmentInfoDetail.itsCrossRingVector = new Vector();
				 aFragmentInfoDetail.itsGlycosidicDrawingVector = new Vector();
				 aFragmentInfoDetail.itsCrossRingDrawingVector = new Vector();
				 // Row and drawing entries are added at the same index j, which keeps both vectors
				 // parallel. With SG and GG both on, the glycosidic vector holds all rows coded
				 // "1" first, then all rows coded "3".
				 if(aSG == 1){
					 for(int j = 0; j < aGlycosidicVector.size(); j++){
						 if(((String)((Vector)aGlycosidicVector.elementAt(j)).get(4)).equals("1")){
							 aFragmentInfoDetail.itsGlycosidicVector.add(aGlycosidicVector.get(j));
							 aFragmentInfoDetail.itsGlycosidicDrawingVector.add(aGlycosidicDrawVector.get(j));
						 }
					 }
				 }
				 if(aSC == 1){
					 for(int j = 0 ; j < aCrossRingVector.size(); j++){
						 if(((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("2")){
							 aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
							 aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
						 }
					 }
				 }
				 else if(aSC == 0 && aLinear == 1){
					 // With SC off and Linear on, only rows coded "2" whose drawing info reports
					 // getIsLinear() of 1 are kept.
					 for(int j = 0 ; j < aCrossRingVector.size(); j++){
						 if(((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("2") && ((CrossRingFragmentInfo)aCrossRingDrawVector.elementAt(j)).getIsLinear() == 1){
							 aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
							 aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
						 }
					 }
				 }
				 if(aGG == 1){
					 for(int j = 0 ; j < aGlycosidicVector.size(); j++){
						 if(((String)((Vector)aGlycosidicVector.elementAt(j)).get(4)).equals("3")){
							 aFragmentInfoDetail.itsGlycosidicVector.add(aGlycosidicVector.get(j));
							 aFragmentInfoDetail.itsGlycosidicDrawingVector.add(aGlycosidicDrawVector.get(j));
						 }
					 }
				 }
				 if(aCG == 1){
					 for(int j = 0 ; j < aCrossRingVector.size(); j++){
						 if(((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("4")){
							 aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
							 aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
						 }
					 }
				 } 
				 else if(aCG == 0 && aLinear == 1){
					 // CG follows the same pattern, using rows coded "4" and getCRIsLinear() on
					 // the cross-ring glycosidic drawing info.
					 for(int j = 0 ; j < aCrossRingVector.size(); j++){
						 if(((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("4") && ((CrossRingGlycosidicFragmentInfo)aCrossRingDrawVector.elementAt(j)).getCRIsLinear() == 1){
							 aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
							 aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
						 }
					 }
				 }
			 }
			else if(aSG == 1 && aSC == 1 && aGG == 1 && aCG == 1){
				// The boolean argument is true only when SG, SC, GG and CG are all 1.
				aFragmentInfoDetail = itsTopFrame.getGalmetiaManager().getFragmentInfoDetailofGalmetia(aSelGalmetiaID, aKey, aSG, aSC, aGG, aCG, aLinear, true, aSGProgressBarDlg);
			}else{
				aFragmentInfoDetail = itsTopFrame.getGalmetiaManager().getFragmentInfoDetailofGalmetia(aSelGalmetiaID, aKey, aSG, aSC, aGG, aCG, aLinear, false, aSGProgressBarDlg);
			}
			// A null result leaves the progress bar as it is.
			if(aFragmentInfoDetail != null){
				aSGProgressBarDlg.setProgressBarFinite();
			}
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}

		/**
		 * Called by the fragment button handler after the progress dialog call returns.
		 */
		public FragmentInfoDetail getFragInfo() {
			return aFragmentInfoDetail;
		}
	}
	
	protected JPanel createButtonPanel() {
		JPanel aAllBtnPanel = new JPanel(new BorderLayout());
		// One row of six cells holds a blank label, OK, Cancel and Help, and the remaining cells
		// stay empty.
		JPanel aButtonPanel = new JPanel(new GridLayout(1, 6, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 3));
		aButtonPanel.add(new JLabel(""));
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		aButtonPanel.add(itsHelpBtn);
		// The focus manager is told to ignore the character 'H' and the key code 27.
		char[] aIgnoreChar = { 'H' };
		int[] aIgnoreKey = { 27 };
		itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);

		TKFldMouseListener aMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aMouseListener);
		JPanel aDefaultPanel = new JPanel();
		aDefaultPanel.add(new JLabel(""));
		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
		aAllBtnPanel.add(aBtnPanel, BorderLayout.EAST);
		return aBtnPanel;
	}

	public void setColNamesVector(Vector theColNameVector) {
		itsColNameVector = theColNameVector;
	}

	public Vector getColNameVector() {
		return itsColNameVector;
	}

	// The layout is built in initializeComponents
	protected void setLayout() {}

	/**
	 * True when at least one galmetia column is chosen. Percent match and proximity score count only
	 * when they are offered for the selected node.
	 */
	private boolean getIsGalmetiaOptionSel() {
		if (!itsGalmetiaClassCheckBox.isSelected() && !itsGalmetiaCompositionCheckBox.isSelected() && !itsGalmetiaIdCheckBox.isSelected() && !itsGalmetiaMassCheckBox.isSelected() && !itsGalmetiaNameCheckBox.isSelected() && !itsGalmetiaRankCheckBox.isSelected() && !itsGalmetiaSequenceCheckBox.isSelected() && !itsGalmetiaOtherDBCheckBox.isSelected() && !itsGalmetiaPathwayCheckBox.isSelected() && !itsPrecusorIonCheckBox.isSelected()  && !itsGalmetiaReactionCheckBox.isSelected() && !itsDeconvolutedMzCheckBox.isSelected() && !itsCarbohydrateMassCheckBox.isSelected() && !(itsIsPercentMatchToExport && itsPercentMatchCheckBox.isSelected()) && !(itsIsProximityScoreToExport && itsProximityScoreCheckBox.isSelected())) {
			return false;
		}
		return true;
	}

	public JComboBox getFileFormatCombo() {
		return itsFileFormatCombo;
	}

	public JTextField getFileChooserTextField() {
		return itsFileChooserTextField;
	}

	/**
	 *Method which validates the options, collects the selected glycans,
	 *completes the file extension and saves the export settings.
	 *
	 */
	private void makeAllInfo() {
		// Each failed check sets itsIsMakeAllInfo to -1 before returning, and that value is what
		// stops Ok from starting the bulk fetch.
		if (itsFileChooserTextField.getText().equals("")) {
			itsIsMakeAllInfo = -1;
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("EX_FILENAME_INVALID"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		boolean aIsGalmetiaOptionSel = getIsGalmetiaOptionSel();
		if (!aIsGalmetiaOptionSel) {
			itsIsMakeAllInfo = -1;
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("EXPORT_NO_GALMETIA_OPTION_SEL"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		Map aSelGalmetiaMap = new TreeMap();
		// Selected rows are keyed by galmetia ID in a TreeMap, so a repeated ID keeps only the last
		// row and the glycans come out in ID order.
		for (int i = 0; i < itsGalmetiaSelChkBoxArray.size(); i++) {
			JCheckBox aChkBox = (JCheckBox)itsGalmetiaSelChkBoxArray.get(i);
			if (aChkBox.isSelected()) {
				int aSrchResultItemID = ((Integer)itsSeacrhResultItemIDList.get(i)).intValue();
				// Galmetia details come from the export manager by the row's search result item ID
				// and are marked as selected before they go into the map.
				ExportGalmetiaDetails aExportGalmetiaDetails = itsExportManager.getGalmetiaInfo(aSrchResultItemID);
				aExportGalmetiaDetails.setIsGalmetiaSelected(true);
				String aToBeReplaced = aExportGalmetiaDetails.getGalmetiaID();
				aSelGalmetiaMap.put(aExportGalmetiaDetails.getGalmetiaID(), aExportGalmetiaDetails);
			}
		}
		// The export manager receives the selected glycans keyed and ordered by galmetia ID.
		itsExportManager.setSelGalmetiaMap(aSelGalmetiaMap);
		Iterator aKeyIterator = aSelGalmetiaMap.keySet().iterator();
		ExportGalmetiaDetails aExportGalmetiaDetails;
		for (int i = 0; i < aSelGalmetiaMap.size(); i++) {
			aExportGalmetiaDetails = (ExportGalmetiaDetails)aSelGalmetiaMap.get((String)aKeyIterator.next());
		}
		String aExt = new String();
		try {
			// Index 0 is Excel, 1 is HTML and 2 is CSV. The suffix test is done in upper case, so
			// "out.Xls" is kept as it is while "C:/out" becomes "C:/out.xls".
			if (itsFileFormatCombo.getSelectedIndex() == 0) { // excel Format
				aExt = ".xls";
				String aSubStr = itsFileChooserTextField.getText();
				String aTmpStr = aSubStr.toUpperCase();
				if (!aTmpStr.endsWith(".XLS")) {
					itsFileChooserTextField.setText(itsFileChooserTextField.getText() + aExt);
				}
			} else if (itsFileFormatCombo.getSelectedIndex() == 1) { // html format
				aExt = ".html";
				String aSubStr = itsFileChooserTextField.getText();
				String aTmpStr = aSubStr.toUpperCase();
				if (!aTmpStr.endsWith(".HTML")) {
					itsFileChooserTextField.setText(itsFileChooserTextField.getText() + aExt);
				}
			} else if (itsFileFormatCombo.getSelectedIndex() == 2) { // csv format
				aExt = ".csv";
				String aSubStr = itsFileChooserTextField.getText().trim();
				String aTmpStr = aSubStr.toUpperCase();
				if (!aTmpStr.endsWith(".CSV")) {
					itsFileChooserTextField.setText(itsFileChooserTextField.getText() + aExt);
				}
			}
		} catch (Exception e1) {
			// An exception in the extension step shows the FILE_IS_OPEN message and stops
			// makeAllInfo.
			itsIsMakeAllInfo = -1;
			e1.printStackTrace();
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// With no galmetia selected the export manager shows its message and -1 marks the failure;
		// the settings are still saved.
		if (aSelGalmetiaMap.size() > 0) {
			writeData();
		} else {
			itsIsMakeAllInfo = -1;
			itsExportManager.showMsgDlg();
		}
		writeData();
	}

	/**
	 * Method to set the value of isMakeAllInfo.
	 *
	 *@param theIsMakeAllInfo
	 *            is int .
	 */
	public void setIsMakeAllInfo(int theIsMakeAllInfo) {
		itsIsMakeAllInfo = theIsMakeAllInfo;
	}

	/**
	 * Hands the table data, the check box lists and the selected glycans to the export controller.
	 * Fragment details saved through the fragment dialog are carried over onto the new galmetia
	 * details.
	 */
	public void setExportValues() {
		// The controller receives the same row vectors and ID list that the check box lists are
		// aligned with.
		itsExportController.setDataVector(itsDataVector);
		itsExportController.setSearchResultItemIDList(itsSeacrhResultItemIDList);
		if (itsExportDataObj == null) {
			itsExportDataObj = new ExportData();
		}
		itsExportDataObj.setGalmetiaSelChkBoxArray(itsGalmetiaSelChkBoxArray);
		itsExportDataObj.setSingleGlyChkBoxArray(itsSingleGlyChkBoxArray);
		itsExportDataObj.setSingleCrossChkBoxArray(itsSingleCrossChkBoxArray);
		itsExportDataObj.setGlyGlyChkBoxArray(itsGlyGlyChkBoxArray);
		itsExportDataObj.setCrossGlyChkBoxArray(itsCrossGlyChkBoxArray);
		itsExportDataObj.setLinearChkBoxArray(itsLinearChkBoxArray);
		itsExportDataObj.setPepChkBoxArray(itsPepChkBoxArray);
		itsExportDataObj.setAllChkBoxArray(itsAllChkBoxArray);

		Map aTempMap = itsExportDataObj.getExportGalmetiaDetailsMap();
		if (aTempMap == null || aTempMap.isEmpty()) {
			aTempMap = new HashMap();
		}

		for (int i = 0; i < itsGalmetiaSelChkBoxArray.size(); i++) {
			JCheckBox aChkBox = (JCheckBox)itsGalmetiaSelChkBoxArray.get(i);
			if (aChkBox.isSelected()) {
				int aSrchResultItemID = ((Integer)itsSeacrhResultItemIDList.get(i)).intValue();
				// Ok calls makeAllInfo first, so when that call reached writeData, itsExportData
				// holds the proximity flag that was just saved.
				ExportGalmetiaDetails aExportGalmetiaDetails = itsExportManager.getExportGalmetiaDetails(aSrchResultItemID, itsExportData.getProximityScore());
				Vector aVector = (Vector)itsDataVector.elementAt(i);
				String aSelGalmetiaID = (String)aVector.elementAt(1);

				if (itsExportDataObj.getExportGalmetiaDetailsMap() != null) {
					// Details saved through the fragment dialog under the same table ID pass their
					// fragment info to the new galmetia details. In peptide mode the row's peptide
					// fragment is attached too.
					ExportGalmetiaDetails aExportGalmetiaDetailsOld = (ExportGalmetiaDetails)((TreeMap)itsExportDataObj.getExportGalmetiaDetailsMap()).get(aSelGalmetiaID);
					if (aExportGalmetiaDetailsOld != null) {
						FragmentInfoDetail aFragmentInfoDetail = null;

						aFragmentInfoDetail = new FragmentInfoDetail();
						aFragmentInfoDetail = aExportGalmetiaDetailsOld.getFragmentInfoDetail();

						aExportGalmetiaDetails.setFragmentInfoDetail(aFragmentInfoDetail);
						if (itsIsPepFragToBeShown) {
							aExportGalmetiaDetails.setPeptideFragment((PeptideFragment)itsPepFragmentMap.get(new Integer(aSrchResultItemID)));
						}
					}
				}
				aTempMap.put(aSelGalmetiaID, aExportGalmetiaDetails);
				((TreeMap)itsExportDataObj.getExportGalmetiaDetailsMap()).put(aSelGalmetiaID, aExportGalmetiaDetails);
			}

		}
		// The fragment map is the export manager's own, which the row listeners and the fragment
		// button maintain.
		itsExportDataObj.setExportFragmentDetailsMap(itsExportManager.getFragMap());
		if (itsIsPepFragToBeShown) {
			itsExportDataObj.setExportPepDetailsMap(itsPepFragmentMap);
		}
		itsExportController.setExportDataObj(itsExportDataObj);

		// The row map comes from the row check boxes and is in ascending row order.
		itsExportController.setSelGalmetiaRowMap(itsSelGalmetiaRowMap);
	}

	/**
	 * Deletes every file in the export manager's output folder whose name starts with the galmetia
	 * ID. IDs that are prefixes of other IDs also remove those files. Does nothing if the folder
	 * is missing.
	 */
	public void deleteExistingGalmetiaImages(String theGalmetiaID) {
		File aOutputFile = new File(itsExportManager.getDirectoryPath());
		if (aOutputFile.exists()) {
			File[] aFileArray = aOutputFile.listFiles();
			for (int i = 0; i < aFileArray.length; i++) {
				File aFile = aFileArray[i];
				String aFileName = aFile.getName();
				// For example, the ID "G1" removes both "G1.png" and "G10.png".
				if (aFileName.startsWith(theGalmetiaID)) {
					aFile.delete();
				}
			}
		} else {
			return;
		}
	}

	
	/**
	 * Runnable class implementation to prepare the fragment details simultaneously with progess bar
	 */
	class SGFetchBulkResults implements Runnable {
		SGProgressBarDlg itsSGProgressBarDlg;

		public SGFetchBulkResults(SGProgressBarDlg theSGProgressBarDlg) {
			this.itsSGProgressBarDlg = theSGProgressBarDlg;
		}
		
		public void run() {
			// Runs the controller's fragment preparation on the worker thread while the Ok handler
			// shows itsTempSGProgressBarDlg.
			itsExportController.setFragmentDetails();
		}
	}

	public int stopProgressBar() {
		// Sets the bulk progress bar to finite, closes it when its check box is selected and
		// returns its option. itsTempSGProgressBarDlg must already have been created by Ok.
		itsTempSGProgressBarDlg.setProgressBarFinite();
		
		if (itsTempSGProgressBarDlg.getIsCheckBoxSelected()) {
			itsTempSGProgressBarDlg.dispose();
		}
		return itsTempSGProgressBarDlg.getOption();
	}
	
	protected void actions(ActionEvent theEvent) {
		// Browse is matched by its bundle label, Ok, Cancel and Help by their action commands, and
		// the select and clear buttons by component name.
		if (theEvent.getActionCommand().equalsIgnoreCase(MSGBundle.getValue("EXPORT_BROWSE_BTN_LABEL"))) {
			browseFile();
		} else if (theEvent.getActionCommand().equalsIgnoreCase("Ok")) {
			itsIsMakeAllInfo = 0;
			itsExportManager.setImageDlgBttnClicked(3);
			makeAllInfo();
			itsExportController.setDataVector(itsDataVector);
			// setExportValues runs whatever makeAllInfo reported; only the overwrite question and
			// the bulk fetch depend on itsIsMakeAllInfo.
			setExportValues();
			if (itsIsMakeAllInfo > -1) {
				File aReportFile = new File(itsFileChooserTextField.getText());
				// An existing report file is deleted only after the user answers yes. Answering no
				// returns and leaves the dialog open.
				if (aReportFile.exists()) {
					int aOption = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("FILE_EXISTS"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
					if (aOption == JOptionPane.YES_OPTION) {
						 aReportFile.delete();
					} else {
						return;
					}
				}
				// The bulk fetch follows the same pattern as the fragment button: a worker thread
				// plus a progress dialog, and option 1 or 2 ends the handler.
				itsTempSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Display Fragments", MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
				SGFetchBulkResults aSGFetchBulkResults = new SGFetchBulkResults(itsTempSGProgressBarDlg);
				Thread aSearched = new Thread(aSGFetchBulkResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
				aSearched.start();
				itsTempSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				if (itsTempSGProgressBarDlg.getOption() == 2 || itsTempSGProgressBarDlg.getOption() == 1) {
					return;
				}
			}
		} else if (theEvent.getActionCommand().equalsIgnoreCase("Cancel")) {
			// Cancel marks image export as cancelled and frees the controller's memory before the
			// dialog closes.
			itsExportController.setIsExportImageCancel(true);
			itsExportController.freeMemory();
			dispose();
		} else if (theEvent.getActionCommand().equalsIgnoreCase("Help")){
			try {
				itsHelpDialog = new HelpDialog(itsTopFrame, itsHelpFileName);
				itsHelpDialog.showHelp();
			} catch (Exception aExcep) {
				aExcep.printStackTrace();
			}
		} else if (((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Galmetia Select All")) {
			selectAll(true);
		} else if (((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Galmetia Clear All")) {
			clearAll();
		} else if (((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Peptide Select All")) {
			selectAllPep();
		} else if (((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Peptide Clear All")) {
			clearAllPep();
		}
	}

	public void browseFile() {
		String aPath = "";
		// The chooser starts at the working directory when the path field is empty, and at the
		// current path otherwise.
		if (itsFileChooserTextField.getText().equals("")) {
			aPath = getHomeDir();
		} else {
			aPath = itsFileChooserTextField.getText();
		}
		PFileChooser aNewFileChooser = new PFileChooser();
		// The chooser kind follows the combo's label, and the default PFileChooser stays in use
		// when no label matches.
		if (itsFileFormatCombo.getSelectedItem().toString().equalsIgnoreCase(MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL"))) {
			aNewFileChooser = itsTopFrame.createFileChooser(GUIConstants.OPEN_XLS_EXPORT_FILECHOOSER, aPath);
		}
		if (itsFileFormatCombo.getSelectedItem().toString().equalsIgnoreCase(MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS"))) {
			aNewFileChooser = itsTopFrame.createFileChooser(GUIConstants.OPEN_CSV_EXPORT_FILECHOOSER, aPath);
		}
		if (itsFileFormatCombo.getSelectedItem().toString().equalsIgnoreCase(MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML"))) {
			aNewFileChooser = itsTopFrame.createFileChooser(GUIConstants.OPEN_HTML_FILECHOOSER, aPath);
		}
		if (aNewFileChooser.showSaveDialog(itsTopFrame) == aNewFileChooser.APPROVE_OPTION) {
			// The chosen file is kept in itsSelFile, and its absolute path, with the format's
			// extension added when missing, goes into the path field.
			setExportFile(aNewFileChooser.getSelectedFile());
			if (((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL"))) {
				if (!getExportFile().getAbsolutePath().endsWith(".xls")) {
					itsFileChooserTextField.setText(getExportFile().getAbsolutePath() + ".xls");
				} else {
					itsFileChooserTextField.setText(getExportFile().getAbsolutePath());
				}
			} else if (((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML"))) {
				if (!getExportFile().getAbsolutePath().endsWith(".html")) {
					itsFileChooserTextField.setText(getExportFile().getAbsolutePath() + ".html");
				} else {
					itsFileChooserTextField.setText(getExportFile().getAbsolutePath());
				}
			} else if (((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS"))) {
				if (!getExportFile().getAbsolutePath().endsWith(".csv")) {
					itsFileChooserTextField.setText(getExportFile().getAbsolutePath() + ".csv");
				} else {
					itsFileChooserTextField.setText(getExportFile().getAbsolutePath());
				}
			}
		}
	}

	private JCheckBox makeCheckBox(String theFragType, int i){
		JCheckBox aCheckBox = new JCheckBox();
		aCheckBox.setName(theFragType);
		// The item listener also fires for changes made by code. The header listener, the row
		// clearing and the hidden per-row box therefore all go through doCheckBoxAction, which
		// keeps the total in step.
		aCheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				int state = ie.getStateChange();
				doCheckBoxAction(ie);
			}
		});
		if ((i % 2) == 0) {
			aCheckBox.setBackground(new Color(255, 255, 234));
		} else {
			aCheckBox.setBackground(new Color(237, 248, 255));
		}
		return aCheckBox;
	}

	private void doCheckBoxAction(ItemEvent ae){
		String aFragType = ((JCheckBox)ae.getSource()).getName();
		boolean aSelection = ((JCheckBox)ae.getSource()).isSelected();
		int aFragCount = 0;
		int aFragCount1 = 0;
		// The running total comes from the export manager, and the new value is written back to
		// both the manager and the text field at the end.
		int aAlreadyChosenFragCount = itsExportManager.getTotalFragSel();
		itsSelectedRow = itsTable.getEditingRow();
		int aSeacrhResultItemID = ((Integer)itsSeacrhResultItemIDList.get(itsSelectedRow)).intValue();
		String aFragCountStr = new String();
		// The same SG_FRAG_NOT_EXIST message key is used for every fragment type.
		String aMsgStr = new String("SG_FRAG_NOT_EXIST");
		// The box name selects the bundle key passed to getFragCount. An unknown name, such as the
		// Pep box's empty name, leaves the key empty.
		if(aFragType.equals("gFrag")){
			aFragCountStr = "SG_FRAG";
		}else if(aFragType.equals("cFrag")){
			aFragCountStr = "SC_FRAG";
		}else if(aFragType.equals("ggFrag")){
			aFragCountStr = "GG_FRAG";
		}else if(aFragType.equals("cgFrag")){
			aFragCountStr = "CG_FRAG";
		}else if (aFragType.equals("linearFrag")){
			aFragCountStr = "LINEAR_FRAG";
		}		
		PeptideFragment aPeptideFragment = null;
		int aLinearFragCount = 0;
		int aCGLinearFragCount = 0;
		//pep frag
		if (itsIsPepFragToBeShown && aFragCountStr.equals("")) {
			// An empty key in peptide mode means the Pep box, so its count is the combined size of
			// the peptide fragment maps.
			aPeptideFragment = (PeptideFragment)itsPepFragmentMap.get(new Integer(aSeacrhResultItemID));
			aFragCount = aPeptideFragment.getCTerminalFragMap().size() + aPeptideFragment.getNTerminalFragMap().size();
		} else {
			aFragCount = itsExportManager.getFragCount(aSeacrhResultItemID, MSGBundle.getValue(aFragCountStr));
			if(aFragType.equals("linearFrag")){
				aFragCount1 = itsExportManager.getFragCount(aSeacrhResultItemID, MSGBundle.getValue("CGLINEAR_FRAG"));
				aFragCount = aFragCount + aFragCount1;
			}
			// When SC or CG is chosen while Linear is already selected, the linear part
			// (LINEAR_FRAG or CGLINEAR_FRAG) is fetched so that those fragments are not counted
			// twice.
			if(aFragType.equals("cFrag")){
				JCheckBox aChkBox = (JCheckBox)itsLinearChkBoxArray.get(itsSelectedRow);
				if(aChkBox.isSelected()){
					aLinearFragCount = itsExportManager.getFragCount(aSeacrhResultItemID, MSGBundle.getValue("LINEAR_FRAG"));  
				}
			}
			if(aFragType.equals("cgFrag")){
				JCheckBox aChkBox = (JCheckBox)itsLinearChkBoxArray.get(itsSelectedRow);
				if(aChkBox.isSelected()){
					aCGLinearFragCount = itsExportManager.getFragCount(aSeacrhResultItemID, MSGBundle.getValue("CGLINEAR_FRAG"));  
				}
			}
		}
			
		if (aSelection) {
			// A type with no fragments is refused: the message is shown and the box is cleared,
			// which runs this method again through the deselect branch.
			if(aFragCount == 0){
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aMsgStr), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				((JCheckBox)ae.getSource()).setSelected(false);
				return;
			}
			// Worked example with SC at 10 and LINEAR_FRAG at 3: selecting SC while Linear is on
			// adds 10 - 3 = 7. For Linear with LINEAR_FRAG 3 and CGLINEAR_FRAG 2, aFragCount is 5
			// and aFragCount1 is 2. With SC and CG both on the net change is 0, with only SC it is
			// 5 - 3 = 2, and with only CG it is 5 - 2 = 3.
			aAlreadyChosenFragCount = aAlreadyChosenFragCount + aFragCount;
			if(aFragType.equals("cFrag")){
				aAlreadyChosenFragCount = aAlreadyChosenFragCount - aLinearFragCount;
			}else if(aFragType.equals("cgFrag")){
				aAlreadyChosenFragCount = aAlreadyChosenFragCount - aCGLinearFragCount;
			}else if(aFragType.equals("linearFrag")){
				JCheckBox aChkBox = (JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow);
				JCheckBox aChkBox1 = (JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow);			
				if(aChkBox.isSelected() && aChkBox1.isSelected()){
					aAlreadyChosenFragCount = aAlreadyChosenFragCount - aFragCount;
				} else if(aChkBox.isSelected()){
					aAlreadyChosenFragCount = aAlreadyChosenFragCount - (aFragCount - aFragCount1);					
				} else if(aChkBox1.isSelected()){
					aAlreadyChosenFragCount = aAlreadyChosenFragCount - aFragCount1;
				}
			}
			// Choosing a type selects the row box, and that box's item listener then records the
			// row in itsSelGalmetiaRowMap.
			if (!((JCheckBox)itsGalmetiaSelChkBoxArray.get(itsSelectedRow)).isSelected()) {
				((JCheckBox)itsGalmetiaSelChkBoxArray.get(itsSelectedRow)).setSelected(true);
				repaint();
			}
		} else {
			Vector aVector = (Vector)itsDataVector.elementAt(itsSelectedRow);
			String aSelGalmetiaID = (String)aVector.elementAt(1);
			// The deselect branch mirrors the select branch; with the same numbers, clearing SC
			// while Linear is on removes 10 - 3 = 7.
			aAlreadyChosenFragCount = aAlreadyChosenFragCount - aFragCount;
			if(aFragType.equals("cFrag")){
				aAlreadyChosenFragCount = aAlreadyChosenFragCount + aLinearFragCount;
			}else if(aFragType.equals("cgFrag")){
				aAlreadyChosenFragCount = aAlreadyChosenFragCount + aCGLinearFragCount;
			}else if(aFragType.equals("linearFrag")){
				JCheckBox aChkBox = (JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow);
				JCheckBox aChkBox1 = (JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow);			
				if(aChkBox.isSelected() && aChkBox1.isSelected()){
					aAlreadyChosenFragCount = aAlreadyChosenFragCount + aFragCount;
				} else if(aChkBox.isSelected()){
					aAlreadyChosenFragCount = aAlreadyChosenFragCount + aFragCount - aFragCount1;					
				} else if(aChkBox1.isSelected()){
					aAlreadyChosenFragCount = aAlreadyChosenFragCount + aFragCount1;
				}
			}
			// The stored fragment details of the galmetia are dropped, so its fragment button
			// fetches again. The button colour is reset as in the row listener.
			Map aTempMap = itsExportManager.getFragMap();
			if (aTempMap != null) {
				ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)aTempMap.get(aSelGalmetiaID);
				if (aExportFragmentDetails != null) {
					aTempMap.remove(aSelGalmetiaID);
				}
			}
			itsExportManager.setFragMap(aTempMap);
			
			//Setting color to button
			int aColNo = 8;
			if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch() && itsIsPepFragToBeShown) {
				aColNo = 9;
			}
			((JButton)itsTabelModel.getValueAt(itsSelectedRow, aColNo)).setBackground(itsHelpBtn.getBackground());
		
			repaint();
		}
		if (aAlreadyChosenFragCount < 0) {
			aAlreadyChosenFragCount = 0;
		}
		itsExportManager.setTotalFragSel(aAlreadyChosenFragCount);
		itsTotalFragTextField.setText(aAlreadyChosenFragCount + "");
	}
	public void selectAll(boolean isConditional) {
		// Mass, composition, precursor ion, rank and carbohydrate mass are turned on, plus percent
		// match and proximity score when offered. The other galmetia boxes follow isConditional,
		// and precursor mass is turned off. init passes false when there are no saved settings,
		// and the Select All button passes true.
		itsGalmetiaMassCheckBox.setSelected(true);
		itsGalmetiaSequenceCheckBox.setSelected(isConditional);
		itsGalmetiaCompositionCheckBox.setSelected(true);
		itsPrecusorIonCheckBox.setSelected(true);
		itsPrecursorMassCheckBox.setSelected(false);
		itsGalmetiaRankCheckBox.setSelected(true);
		itsGalmetiaClassCheckBox.setSelected(isConditional);
		itsGalmetiaNameCheckBox.setSelected(isConditional);
		itsGalmetiaReactionCheckBox.setSelected(isConditional);
		itsEnzymeCheckBox.setSelected(isConditional);
		itsGalmetiaOtherDBCheckBox.setSelected(isConditional);
		itsGalmetiaPathwayCheckBox.setSelected(isConditional);
		itsDeconvolutedMzCheckBox.setSelected(isConditional);
		itsCarbohydrateMassCheckBox.setSelected(true);
		if (itsIsPercentMatchToExport) {
			itsPercentMatchCheckBox.setSelected(true);
		}
		if (itsIsProximityScoreToExport) {
			itsProximityScoreCheckBox.setSelected(true);
		}
	}
	public void selectAllPep() {
		// init calls this in peptide mode, so the peptide boxes start selected before any saved
		// settings are applied.
		itsPepMassCheckBox.setSelected(true);
		itsPepSeqCheckBox.setSelected(true);
		itsSiteOfGlyCheckBox.setSelected(true);
		itsPeptidePercentMatch.setSelected(true);
	}
	public void clearAllPep() {
		itsPepMassCheckBox.setSelected(false);
		itsPepSeqCheckBox.setSelected(false);
		itsSiteOfGlyCheckBox.setSelected(false);
		itsPeptidePercentMatch.setSelected(false);
	}
	public void clearAll() {
		// The ID box is left unchanged here, and its listener would reselect it anyway.
		itsGalmetiaMassCheckBox.setSelected(false);
		itsGalmetiaSequenceCheckBox.setSelected(false);
		itsGalmetiaCompositionCheckBox.setSelected(false);
		itsPrecusorIonCheckBox.setSelected(false);
		itsPrecursorMassCheckBox.setSelected(false);
		itsGalmetiaRankCheckBox.setSelected(false);
		itsGalmetiaClassCheckBox.setSelected(false);
		itsGalmetiaNameCheckBox.setSelected(false);
		itsGalmetiaReactionCheckBox.setSelected(false);
		itsEnzymeCheckBox.setSelected(false);
		itsGalmetiaOtherDBCheckBox.setSelected(false);
		itsGalmetiaPathwayCheckBox.setSelected(false);
		itsDeconvolutedMzCheckBox.setSelected(false);
		itsCarbohydrateMassCheckBox.setSelected(false);
		if (itsIsPercentMatchToExport) {
			itsPercentMatchCheckBox.setSelected(false);
		}
		if (itsIsProximityScoreToExport) {
			itsProximityScoreCheckBox.setSelected(false);
		}
	}

	private void writeData() {
		// A new ExportParam replaces itsExportData on each call. Fragment mass, intensity score
		// and precursor mass are stored as false.
		itsExportData = new ExportParam();
		itsExportData.setGlyacnID(itsGalmetiaIdCheckBox.isSelected());
		itsExportData.setGalmetiaSequence(itsGalmetiaSequenceCheckBox.isSelected());
		itsExportData.setGalmetiaMass(itsGalmetiaMassCheckBox.isSelected());
		itsExportData.setGlcyanCompostion(itsGalmetiaCompositionCheckBox.isSelected());
		itsExportData.setFragmentMass(false);
		itsExportData.setPrecursorIonMz(itsPrecusorIonCheckBox.isSelected());
		itsExportData.setIntensityScore(false);
		itsExportData.setPrecursorMass(false);
		itsExportData.setGalmetiaRank(itsGalmetiaRankCheckBox.isSelected());
		itsExportData.setClassItem(itsGalmetiaClassCheckBox.isSelected());
		itsExportData.setName(itsGalmetiaNameCheckBox.isSelected());
		itsExportData.setReaction(itsGalmetiaReactionCheckBox.isSelected());
		itsExportData.setEnzyme(itsEnzymeCheckBox.isSelected());
		itsExportData.setOtherDB(itsGalmetiaOtherDBCheckBox.isSelected());
		itsExportData.setPathway(itsGalmetiaPathwayCheckBox.isSelected());
		itsExportData.setCarbohydrateMass(itsCarbohydrateMassCheckBox.isSelected());
		// Options that are not offered for the selected node are saved as false, whatever their
		// boxes show.
		if (itsIsPercentMatchToExport) {
			itsExportData.setPercentMatch(itsPercentMatchCheckBox.isSelected());
		} else {
			itsExportData.setPercentMatch(false);
		}
		if (itsIsProximityScoreToExport) {
			itsExportData.setProximityScore(itsProximityScoreCheckBox.isSelected());
		} else {
			itsExportData.setProximityScore(false);
		}
		itsExportData.setDeconvolutedMz(itsDeconvolutedMzCheckBox.isSelected());
		// Peptide fields are left unset outside peptide mode.
		if (itsIsPepFragToBeShown) {
			itsExportData.setPepMass(itsPepMassCheckBox.isSelected());
			itsExportData.setPepSeq(itsPepSeqCheckBox.isSelected());
			itsExportData.setSiteOfGlycosylation(itsSiteOfGlyCheckBox.isSelected());
			itsExportData.setPeptideMatch(itsPeptidePercentMatch.isSelected());
		}
		itsExportData.setFileFormatSelectionIndex(itsFileFormatCombo.getSelectedIndex());
		// A known extension is cut off before saving, so "C:/out/report.xls" is stored as
		// "C:/out/report"; setComponents adds the extension back.
		String aFileExtension = new String();
		String aFilePath = itsFileChooserTextField.getText();
		if (aFilePath.endsWith(".xls")) {
			aFileExtension = ".xls";
			aFilePath = aFilePath.substring(0, aFilePath.indexOf(aFileExtension));
		} else if (aFilePath.endsWith(".csv")) {
			aFileExtension = ".csv";
			aFilePath = aFilePath.substring(0, aFilePath.indexOf(aFileExtension));
		} else if (aFilePath.endsWith(".html")) {
			aFileExtension = ".html";	
			aFilePath = aFilePath.substring(0, aFilePath.indexOf(aFileExtension));
		}
		itsExportData.setFilePath(aFilePath);
		// The next dialog's init reads this file through getExportParam.
		itsObjectSaver.writeObjectToFile(itsExportData, itsDataFilePath);
	}

	public void init() {
		// itsExportData is null when no settings could be read, and that decides below between
		// setComponents and the defaults.
		itsExportData = getExportParam();
		String[] itsFileFormatOption = { MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL"), MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML"), MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS") };
		itsGalmetiaIdCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GALMETIA_ID"));
		itsGalmetiaIdCheckBox.setMnemonic(KeyEvent.VK_D);
		itsGalmetiaIdCheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				int state = ie.getStateChange();
				// Reselects the galmetia ID box whenever it is cleared, so it can never be turned
				// off.
				if (state != ItemEvent.SELECTED) {
					JCheckBox aBox = (JCheckBox)ie.getSource();
					aBox.setSelected(true);
				}
			}
		});

		itsGalmetiaMassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_MASS_CHECK"));
		itsGalmetiaMassCheckBox.setMnemonic(KeyEvent.VK_M);
		itsGalmetiaSequenceCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_SEQ_CHECK"));
		itsGalmetiaSequenceCheckBox.setMnemonic(KeyEvent.VK_Q);
		itsGalmetiaCompositionCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_COMP_CHECK"));
		itsGalmetiaCompositionCheckBox.setMnemonic(KeyEvent.VK_C);
		itsPrecusorIonCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_PION_CHECK"));
		itsPrecusorIonCheckBox.setMnemonic(KeyEvent.VK_P);
		itsPrecursorMassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_PMASS_CHECK"));
		itsGalmetiaRankCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GRANK_CHECK"));
		itsGalmetiaRankCheckBox.setMnemonic(KeyEvent.VK_K);
		itsGalmetiaClassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GCLASS_CHECK"));
		itsGalmetiaClassCheckBox.setMnemonic(KeyEvent.VK_L);
		itsGalmetiaNameCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GNAME_CHECK"));
		itsGalmetiaNameCheckBox.setMnemonic(KeyEvent.VK_N);
		itsGalmetiaReactionCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_REACTION_CHECK"));
		itsGalmetiaReactionCheckBox.setMnemonic(KeyEvent.VK_E);
		itsEnzymeCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_ENZYME_CHECK"));
		itsEnzymeCheckBox.setMnemonic(KeyEvent.VK_Z);
		itsGalmetiaPathwayCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PATHWAY_CHECK"));
		itsGalmetiaPathwayCheckBox.setMnemonic(KeyEvent.VK_W);
		itsGalmetiaOtherDBCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_OTHERDB_CHECK"));
		itsGalmetiaOtherDBCheckBox.setMnemonic(KeyEvent.VK_B);
		itsCarbohydrateMassCheckBox = new JCheckBox(MenuBundle.getValue("EXPORT_DLG_CARBOHYDRATE_MASS"));
		itsCarbohydrateMassCheckBox.setMnemonic(KeyEvent.VK_Y);
		itsPercentMatchCheckBox = new JCheckBox(MenuBundle.getValue("PERCENT_MATCH_LBL"));
		itsPercentMatchCheckBox.setMnemonic(KeyEvent.VK_R);
		itsProximityScoreCheckBox = new JCheckBox(MenuBundle.getValue("GPQC_EXPORT_DLG_PROXIMITY_SCORE_CHECK"));
		itsProximityScoreCheckBox.setMnemonic(KeyEvent.VK_X);
		itsDeconvolutedMzCheckBox = new JCheckBox(MenuBundle.getValue("GPQC_PRECURSOR_MZ"));
		itsDeconvolutedMzCheckBox.setMnemonic(KeyEvent.VK_U);
		itsGalmetiaStructureCheckBox = new JCheckBox(MenuBundle.getValue("GALMETIA_STRUCTURE"));
		itsGalmetiaStructureCheckBox.setMnemonic(KeyEvent.VK_G);

		// The two radio buttons share a group, so at most one is selected, and the symbolic one
		// starts selected.
		itsSymblicRepresntaionRbt = new JRadioButton(MenuBundle.getValue("CARTOON_ANNOTATION"), true);
		itsSymblicRepresntaionRbt.setMnemonic(KeyEvent.VK_T);
		itsCarbohydrateFormRbt = new JRadioButton(MenuBundle.getValue("CARBOHYDRATE_NAME_FORM"));
		itsCarbohydrateFormRbt.setMnemonic(KeyEvent.VK_R);

		ButtonGroup aButtonGroup = new ButtonGroup();
		aButtonGroup.add(itsSymblicRepresntaionRbt);
		aButtonGroup.add(itsCarbohydrateFormRbt);

		//pep frag here
		if (itsIsPepFragToBeShown) {
			itsPepMassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PEP_MASS_CHECK"));
			itsPepMassCheckBox.setMnemonic(KeyEvent.VK_P);
			itsPepSeqCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PEP_SEQ_CHECK"));
			itsPepSeqCheckBox.setMnemonic(KeyEvent.VK_E);
			itsSiteOfGlyCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_SITE_OF_GLY_CHECK"));
			itsSiteOfGlyCheckBox.setMnemonic(KeyEvent.VK_O);
			itsPeptidePercentMatch = new JCheckBox(MSGBundle.getValue("PEPTIDE_MATCH"));
			itsPeptidePercentMatch.setMnemonic(KeyEvent.VK_H);
			selectAllPep();
		}
		itsFileFormatCombo = new JComboBox(itsFileFormatOption);
		// Changing the format swaps the extension in the path field; for example,
		// "C:/x/report.xls" becomes "C:/x/report.html" when HTML is chosen. An empty path, or one
		// starting with '.', is first replaced by the output folder plus the OUTPUT name.
		itsFileFormatCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String aFileExtension = new String();
				String aFilePath = itsFileChooserTextField.getText();
				if (aFilePath.equals("") || aFilePath.indexOf('.') == 0) {
					aFilePath = itsTopFrame.getOutputFolder() + MenuBundle.getValue("OUTPUT");
				}
				if (aFilePath.endsWith(".xls")) {
					aFileExtension = ".xls";
					aFilePath = aFilePath.substring(0, aFilePath.indexOf(aFileExtension));
				} else if (aFilePath.endsWith(".csv")) {
					aFileExtension = ".csv";
					aFilePath = aFilePath.substring(0, aFilePath.indexOf(aFileExtension));
				} else if (aFilePath.endsWith(".html")) {
					aFileExtension = ".html";
					aFilePath = aFilePath.substring(0, aFilePath.indexOf(aFileExtension));
				}
				if (((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL"))) {
					if (!aFilePath.endsWith(".xls")) {
						itsFileChooserTextField.setText(aFilePath + ".xls");
					} else {
						itsFileChooserTextField.setText(aFilePath);
					}
				} else if (((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML"))) {
					if (!aFilePath.endsWith(".html")) {
						itsFileChooserTextField.setText(aFilePath + ".html");
					} else {
						itsFileChooserTextField.setText(aFilePath);
					}
				} else if (((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS"))) {
					if (!aFilePath.endsWith(".csv")) {
						itsFileChooserTextField.setText(aFilePath + ".csv");
					} else {
						itsFileChooserTextField.setText(aFilePath);
					}
				}
				itsFileExtension = aFileExtension;
			}
		});
		
		// The text field has to exist before setComponents runs, because its setSelectedIndex call
		// can fire the combo listener, which reads this field.
		itsFileChooserTextField = new JTextField();
		itsFileChooserTextField.setDisabledTextColor(Color.black);
		// The field is disabled, so the path changes only through Browse, the format combo and the
		// settings code. The black disabled text colour keeps it readable.
		itsFileChooserTextField.disable();

		if (itsExportData != null) {
			setComponents(getExportParam());
		} else {
			// With no saved settings the defaults apply: selectAll(false), the extension for the
			// combo's current index, and the output folder plus the OUTPUT name as the path. The
			// combo is at index 0 at this point, so the extension is ".xls".
			selectAll(false);
			if (itsFileFormatCombo.getSelectedIndex() == 0) {
				itsFileExtension = ".xls";
			} else if (itsFileFormatCombo.getSelectedIndex() == 1) {
				itsFileExtension = ".html";
			} else if (itsFileFormatCombo.getSelectedIndex() == 2) {
				itsFileExtension = ".csv";
			}
			itsFileChooserTextField.setText(itsTopFrame.getOutputFolder() + MenuBundle.getValue("OUTPUT") + itsFileExtension);
		}
	}

	public String getHomeDir() {
		// Returns the JVM's working directory from the user.dir system property.
		return System.getProperty("user.dir");
	}

	private void setComponents(ExportParam theExportParam) {
		// The saved ID flag is applied, but the box's listener turns the box back on if the saved
		// value is false.
		itsGalmetiaIdCheckBox.setSelected(itsExportData.getGlyacnID());
		itsGalmetiaSequenceCheckBox.setSelected(itsExportData.getGalmetiaSequence());
		itsGalmetiaMassCheckBox.setSelected(itsExportData.getGalmetiaMass());
		itsGalmetiaCompositionCheckBox.setSelected(itsExportData.getGlcyanCompostion());
		itsPrecusorIonCheckBox.setSelected(itsExportData.getPrecursorIonMz());
		itsPrecursorMassCheckBox.setSelected(false);
		itsGalmetiaRankCheckBox.setSelected(itsExportData.getGalmetiaRank());
		itsGalmetiaClassCheckBox.setSelected(itsExportData.getClassItem());
		itsGalmetiaNameCheckBox.setSelected(itsExportData.getName());
		itsGalmetiaReactionCheckBox.setSelected(itsExportData.getReaction());
		itsEnzymeCheckBox.setSelected(itsExportData.getEnzyme());
		itsGalmetiaPathwayCheckBox.setSelected(itsExportData.getPathway());
		itsGalmetiaOtherDBCheckBox.setSelected(itsExportData.getOtherDB());
		itsCarbohydrateMassCheckBox.setSelected(itsExportData.getCarbohydrateMass());
		if (itsIsPercentMatchToExport) {
			itsPercentMatchCheckBox.setSelected(itsExportData.getPercentMatch());
		} else {
			itsPercentMatchCheckBox.setSelected(false);
		}
		if (itsIsProximityScoreToExport) {
			itsProximityScoreCheckBox.setSelected(itsExportData.getProximityScore());
		} else {
			itsProximityScoreCheckBox.setSelected(false);
		}
		itsDeconvolutedMzCheckBox.setSelected(itsExportData.getDeconvolutedMz());
		// Setting the index restores the saved format and can trigger the combo listener. The path
		// field is written again below in any case.
		itsFileFormatCombo.setSelectedIndex(itsExportData.getFileFormatSelectionIndex());
		//add pep frag
		if (itsIsPepFragToBeShown) {
			itsPepMassCheckBox.setSelected(itsExportData.getPepMass());
			itsPepSeqCheckBox.setSelected(itsExportData.getPepSeq());
			itsSiteOfGlyCheckBox.setSelected(itsExportData.getSiteOfGlycosylation());
			itsPeptidePercentMatch.setSelected(itsExportData.getPeptideMatch());
		}

		// The path is rebuilt from the saved path plus the format's extension unless itsSelFile
		// already ends with that extension. For Excel, a non-empty saved path with nothing at it
		// on disk is replaced by the working directory's OUTPUT/OUTPUT path; for HTML and CSV,
		// only an empty saved path is replaced.
		if (itsExportData.getFileFormatSelectionIndex() == 0) {
			if (!getExportFile().getAbsolutePath().endsWith(".xls")) {
				String aPath = itsExportData.getFilePath();
				File aOutputFile = new File(aPath);
				if (!itsExportData.getFilePath().equals("") && !aOutputFile.exists()) {
					aPath = getHomeDir() + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT") + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT");
				}
				itsFileChooserTextField.setText(aPath + ".xls");
			} else {
				itsFileChooserTextField.setText(itsExportData.getFilePath());
			}
		} else if (itsExportData.getFileFormatSelectionIndex() == 1) {
			if (!getExportFile().getAbsolutePath().endsWith(".html")) {
				String aPath = itsExportData.getFilePath();
				if (itsExportData.getFilePath().equals("")) {
					aPath = getHomeDir() + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT") + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT");
				}
				itsFileChooserTextField.setText(aPath + ".html");
			} else {
				itsFileChooserTextField.setText(itsExportData.getFilePath());
			}
		} else if (itsExportData.getFileFormatSelectionIndex() == 2) {
			if (!getExportFile().getAbsolutePath().endsWith(".csv")) {
				String aPath = itsExportData.getFilePath();
				if (itsExportData.getFilePath().equals("")) {
					aPath = getHomeDir() + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT") + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT");
				}
				itsFileChooserTextField.setText(aPath + ".csv");
			} else {
				itsFileChooserTextField.setText(itsExportData.getFilePath());
			} 		
		}
	}

	/**
	 * Method to read the saved export settings.
	 * 
	 * @return ExportParam, or null if none could be read.
	 */
	public ExportParam getExportParam() {
		return (ExportParam)itsObjectSaver.readObjectFromFile(itsDataFilePath);
	}

	/**
	 * Method to set the value of selected file from the file chooser.
	 * 
	 * @param theExportFile
	 *            is File.
	 */
	private void setExportFile(File theExportFile) {
		itsSelFile = theExportFile;
	}

	/**
	 * Method to get the value of selected file from the file chooser.
	 * 
	 * @return File
	 */
	private File getExportFile() {
		return itsSelFile;
	}

	/**
	 * @return itsGalmetiaSelChkBoxArray
	 */
	public List getGalmetiaSelChkBoxArray() {
		return itsGalmetiaSelChkBoxArray;
	}
	
	/**
	 * Method to get the galmetia selection check boxes.
	 * 
	 * @return List of CheckBox.
	 */
	public List getCheckBoxArray(){
		return itsGalmetiaSelChkBoxArray;
	}
	
	/**
	 * Method to get the galmetia selection check box of the given row.
	 * 
	 * @return CheckBox.
	 */
	public JCheckBox getCheckBox(int theIndex){
		return (JCheckBox)itsGalmetiaSelChkBoxArray.get(theIndex);
	}
	
	public SGProgressBarDlg getSGProgessDlg(){
	    // Returns null until Ok has started a bulk fetch.
	    return itsTempSGProgressBarDlg;
	}
}
