/*
 * Runs the report export dialog for galmetia results. It shows a table with one row per search
 * result item, option check boxes, a file location, and print and export buttons. Each row has a
 * selection box, five fragment-type boxes, an optional Pep box and a Frag button, kept in parallel
 * lists indexed by row; the running fragment total lives in the ExportManager. The Frag button
 * fetches one galmetia's fragments on a worker thread behind a progress dialog and can store the
 * picked ones into ExportData. Print, Print Preview and Ok validate and save the options, copy the
 * row selections into ExportData, and then let ExportController do the bulk work on another
 * thread.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.control.PeptideFragmentGenerator;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.CrossRingModel;
import com.braderen.glycomics.data.ExportImageParam;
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
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.activation.Application;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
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
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This is the subclass of PAbstractDlg.
 * Here it provides information about exporting the data in html format.
 * Exporting includes structure images and other details.
 */
public class ExportImageDialog extends PAbstractDlg {

	private JPanel itsExportGalmetiaPanel;
	private JPanel itsGalmetiaOptionPanel;	
	private JPanel itsButtonPannel;
	private JPanel itsMainPanel;	
	private JPanel itsExportOptionsPanel;
	/**
	 * Parent frame of the dialog. It is also the source of the galmetia manager, galmetia module,
	 * status bar, export manager and drawing manager used throughout this class.
	 */
	private TopFrame itsTopFrame;
	private JButton itsSelectAllbttn;
	private JButton itsUnSelectAllbttn;
	private JButton itsPepSelectAllbttn;
	private JButton itsPepUnSelectAllbttn;
	private JComboBox itsFileFormatCombo;
	private JTextField itsFileChooserTextField;
	private JCheckBox itsGalmetiaIdCheckBox;
	private JCheckBox itsGalmetiaMassCheckBox;
	private JCheckBox itsGalmetiaSequenceCheckBox;
	private JCheckBox itsGalmetiaCompositionCheckBox;
	private JCheckBox itsPrecusorIonCheckBox;
	private JCheckBox itsPrecursorMassCheckBox;
	private JCheckBox itsGalmetiaRankCheckBox;
	private JCheckBox itsGalmetiaClassCheckBox;
	private JCheckBox itsGalmetiaNameCheckBox;
	private JCheckBox itsReactionCheckBox;
	private JCheckBox itsEnzymeCheckBox;
	private JCheckBox itsGlyStructCheckBox;
	private JCheckBox itsPathwayCheckBox;
	private JCheckBox itsOtherDBCheckBox;	
	private JCheckBox itsPepMassCheckBox;
	private JCheckBox itsPepSeqCheckBox;
	private JCheckBox itsSiteOfGlyCheckBox;	
	private JCheckBox itsPeptidePercentMatch;
	JCheckBox itsDeconvolutedMzCheckBox;
	
	//Data members	
	private String itsDataFilePath;
	/**
	 * Column 0 starts out holding each row's search result item ID. initializeComponents copies
	 * that ID into itsSeacrhResultItemIDList and then replaces the cell with the row's selection
	 * check box.
	 */
	JTable itsTable;
	/**
	 * Row vectors read back from the table model. Element 1 of each row is the galmetia ID that
	 * keys the export maps and the selected-row map.
	 */
	Vector itsDataVector;	
	GalmetiaDrawingManager itsGalmetiaDrawingManager;	
	PDefaultTableModel itsTabelModel;
	/**
	 * Search result item IDs by row index. They are the keys for fragment counts, stored peptide
	 * fragments, structure info and galmetia details.
	 */
	List itsSeacrhResultItemIDList;	
	Vector itsColNameVector;	
	/**
	 * Option set restored in init from the saved file, or null when none was saved. writeData
	 * rebuilds it from the boxes on each validation.
	 */
	ExportImageParam itsExportData;	
	ObjectSaverClass itsObjectSaver;
 	/**
 	 * Parallel per-row check box lists: index i in each list belongs to table row i, so every list
 	 * is filled in row order and all have the row count as their size (the Pep list only when the
 	 * Pep column exists).
 	 */
 	private List itsGalmetiaSelChkBoxArray = null;
	private List itsSingleGlyChkBoxArray = null;
 	private List itsSingleCrossChkBoxArray = null;
 	private List itsGlyGlyChkBoxArray = null;
 	private List itsCrossGlyChkBoxArray= null;
 	/**
 	 * Row-level toggles for the five galmetia fragment-type boxes of a row. They are built and
 	 * coloured but not placed in the table; they are only passed on to ExportData.
 	 */
 	private List itsAllChkBoxArray= null;
 	private List itsLinearChkBoxArray = null;
 	private List itsPepChkBoxArray=null;	
	private List itsSelPepChkBoxArray=null;
 	private ExportManager itsExportManager;
	/**
	 * Last row touched by a row listener, taken from the table's editing row. It is -1 until a
	 * listener has run.
	 */
	private int itsSelectedRow = -1;

	/**
	 * Static, so the last file chosen through Browse is shared by every instance of this dialog.
	 * setComponents checks its extension when restoring the saved path.
	 */
	private static File itsSelFile;
	private JButton itsPageSetupBttn;
	private JButton itsPrintPreviewBttn;
	private JButton itsPrintBttn;
	/**
	 * Result of the last makeAllInfo run: 0 when validation passed, -1 when it failed. Print,
	 * Print Preview and Ok stop on -1.
	 */
	private int itsIsMakeAllInfo = 0;
	private HelpDialog itsHelpDialog;
	private String itsHelpFileName; 
	private JButton itsFileChooserBttn;	
	private DefaultTableCellRenderer renderer;
	private ExportController itsExportController;	
	private ExportData itsExportDataObj;
	private JTextField itsTotalFragTextField;
	private final int MAX_FRAG_ALLOWED = 4000;
	private ExportFragmentsDlg itsExportFragmentsDlg;
	/**
	 * Set from the ExportManager for the selected profile, sequence or structure. When true, every
	 * row's Linear box and the Linear header are disabled.
	 */
	private boolean itsIsLinearToBeDisabled = false;
	private SGProgressBarDlg itsTempSGProgressBarDlg; 
	
	/**
	 * Row index to galmetia ID for rows whose selection box is checked. A TreeMap keeps rows in
	 * table order. It is created near the end of the constructor, before any user event can reach
	 * the listeners that fill it.
	 */
	private Map itsSelGalmetiaRowMap = null;

	private PeptideParameter itsPeptideParameter = null;
	/**
	 * True only for a glycopeptide search whose peptide parameters enable site of glycosylation.
	 * It adds the Pep column, the peptide options tab and the peptide fragment fetch.
	 */
	private boolean itsIsPepFragToBeShown = false;
	/**
	 * Search result item ID to PeptideFragment. As a LinkedHashMap filled row by row, it keeps the
	 * table's row order.
	 */
	private Map itsPepFragmentMap = null;

	private JCheckBox itsGalmetiaStructureCheckBox;
	private JRadioButton itsSymblicRepresntaionRbt = null;
	private JRadioButton itsCarbohydrateFormRbt = null;
	private JRadioButton itsSmallImageSizeRbt = null;
	private JRadioButton itsMediumImageSizeRbt = null;
	private JRadioButton itsEnlargeImageSizeRbt = null;
	/**
	 * Image size offset saved with the options: small stores -4, medium 0 and large +4.
	 */
	private int itsDisplacementFactor = 4 ;
	private boolean itsSingleCheckUncheck = false;
	/**
	 * Proximity score is offered unless a structure or sequence node is selected; percent match is
	 * offered unless a sequence node is selected. The boxes are placed and saved only when
	 * offered.
	 */
	private boolean itsIsProximityScoreToExport = false;
	private boolean itsIsPercentMatchToExport = false;
	/**
	 * Number of the selected profile, sequence or structure. initializeComponents sets it, and the
	 * peptide fetch uses it after all rows have fragments.
	 */
	private int itsProfileNo;
	
	private JCheckBox itsCarbohydrateMassCheckBox;
	private JCheckBox itsPercentMatchCheckBox;
	private JCheckBox itsProximityScoreCheckBox;	
	
	
	/**
	 * Creates the export dialog. 
	 * @param theFrame - The frame serves as a parent for this dialog
	 * @param theHelpFileName - The name of the help file in html format
	 */ 
	public ExportImageDialog(TopFrame theFrame,GalmetiaDrawingManager theGalmetiaDrawingManager,ExportManager theExportManager,String theHelpFileName,ExportController theExportController) {
		super(theFrame,MSGBundle.getValue("GENERATE_REPORT"));
		itsTopFrame = theFrame;
		itsHelpFileName = theHelpFileName;		
		// Saved options live in the Data folder under the working directory, in the file named by
		// FileBundle, and are read back by getExportImageParam.
		itsDataFilePath = getHomeDir()+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+FileBundle.getValue("EXPORT_IMG_DIALOG_FILE");		
		// The static export file starts at the working directory; a later Browse replaces it.
		itsSelFile = new File(getHomeDir()); 
		itsObjectSaver = new ObjectSaverClass();

		itsGalmetiaDrawingManager = theGalmetiaDrawingManager;
	
		// The peptide flag has to be set before init, which creates the peptide check boxes only
		// when it is true.
		if(itsTopFrame.getGalmetiaManager().isGlycoPepSearch()) {
			
			itsPeptideParameter = itsTopFrame.getGalmetiaManager().getPeptideParameter();
			if(itsPeptideParameter.isSiteOfGlycosylation()) {
				itsIsPepFragToBeShown = true;
			}
		}
		// The project tree selection decides which optional scores are offered. The node reference
		// is dropped once both flags are set.
		DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
		if (aSelectedNode instanceof StructureTreeNode || aSelectedNode instanceof SequenceTreeNode) { 
			
		}
		else {
			itsIsProximityScoreToExport = true; 
		}
		
		if (aSelectedNode instanceof SequenceTreeNode) { 
			
		}
		else {
			itsIsPercentMatchToExport = true; 
		}
		aSelectedNode = null;
		
		//initialize the dialog components
		init();
		// itsExportManager is assigned only after init, so init and setComponents do not use it.
		// initializeComponents, which does use it, runs after this assignment.
		itsExportManager = theExportManager;
		
		itsExportController = theExportController;
		// The manager's fragment details map starts empty for each dialog, so every Frag button
		// begins with no stored fragment details.
		Map aTempMap = new HashMap();
		itsExportManager.setFragMap(aTempMap);
		initializeComponents();
		setLayout();
		itsExportManager.deleteExistingFiles();
		pack();
		setResizable(true);
		// Focus starts on the Browse button with its focus painted.
		itsFileChooserBttn.grabFocus();
		itsFileChooserBttn.setFocusPainted(true);
		itsSelGalmetiaRowMap = new TreeMap();
		// Closing the window goes through dispose, which also empties the data and column vectors.
		addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent we) {
							dispose();
					}
			});
		
		// The peptide fetch runs last, because it needs itsSeacrhResultItemIDList and
		// itsProfileNo, both filled by initializeComponents.
		if(itsIsPepFragToBeShown) {
			itsPepFragmentMap = new LinkedHashMap();
			fetchPepFragments();
		}
	}
	
	/**
	 * Starts SGPepFetchResults on a new thread and then shows the progress dialog. The status bar
	 * shows the fragment message until showSGProgressBarDlg returns, then goes back to ready.
	 */
	private void fetchPepFragments() {
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Peptide Fragments", MenuBundle.getValue("PEP_FRAGMENT_MESSAGE_LBL"));																			
		SGPepFetchResults aResults = new SGPepFetchResults(aSGProgressBarDlg);																			
		Thread aSearched = new Thread(aResults);
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PEP_FRAGMENT_MESSAGE_LBL"));
		aSearched.start();
		aSGProgressBarDlg.showSGProgressBarDlg();
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		if((aSGProgressBarDlg.getOption() == 2) || ( aSGProgressBarDlg.getOption() == 1)) {
			return;
		}//End if
	}
	
	/**
	 * Progress dialog of the most recent Frag button fetch. SGProgressBarThread also assigns it.
	 */
	SGProgressBarDlg aSGProgressBarDlg;
	class SGProgressBarThread implements Runnable {
		public SGProgressBarThread() {
			
		}
		public void run() {
			aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Display Fragments", MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
			aSGProgressBarDlg.showSGProgressBarDlg();
		}//End method run.
	}//End Inner class SGProgressBarThread.
	
	
	/**
	 * Fills itsPepFragmentMap with one PeptideFragment per search result item. Stored fragments
	 * are reused; missing ones are generated and also saved to the galmetia module.
	 */
	class SGPepFetchResults implements Runnable {	  
		
		SGProgressBarDlg aSGProgressBarDlg; 
	  	public SGPepFetchResults(SGProgressBarDlg theSGProgressBarDlg) {
		   	 aSGProgressBarDlg = theSGProgressBarDlg;
		   	 // The bar maximum is the row count, one step per search result item.
		   	 aSGProgressBarDlg.setProgressBarMaxValue(itsSeacrhResultItemIDList.size());	   	 
	  	}
		public void run() {		
		  execute();
		}
		
		private void execute() {			
			PeptideFragment aPeptideFragment;
			// Every row gets a PeptideFragment in itsPepFragmentMap, either reused from the
			// galmetia module or newly generated.
			for(int i=0;i<itsSeacrhResultItemIDList.size();i++) {	
				
				// The module's stored fragments for this item, or null when none have been
				// generated yet.
				aPeptideFragment = itsTopFrame.getGalmetiaModule().getPepFragInfo((Integer)itsSeacrhResultItemIDList.get(i));
				
				// No stored fragments: generate N- and C-terminal fragments from the peptide
				// parameters, the galmetia's composition mass, and the current ion mode, adduct and
				// search settings.
				if(aPeptideFragment == null) {
					// Generate the peptide fragments and store them for later use
					Integer aProfileGalmetiaID = (Integer)itsSeacrhResultItemIDList.get(i);
					double aGlyMass = itsTopFrame.getGalmetiaModule().getCompGalmetiaMass(aProfileGalmetiaID);
					PeptideFragmentGenerator aPeptideFragmentGenerator = new PeptideFragmentGenerator("", itsPeptideParameter, aGlyMass, 
														(itsTopFrame.getGalmetiaManager().getIonMode()), 
														(itsTopFrame.getGalmetiaManager().getAdduct()),
														(itsTopFrame.getGalmetiaManager().getStandardSearchParameters()));
					
					// The N- and C-terminal fragment maps become the two halves of the new
					// PeptideFragment; their combined size is the row's peptide fragment count
					// elsewhere in this class.
					Map aNTermFragMap = aPeptideFragmentGenerator.generateNTerminalFragments();
					Map aCTermFragMap = aPeptideFragmentGenerator.generateCTerminalFragments();
					
					aPeptideFragment = new PeptideFragment();
					aPeptideFragment.setNTerminalFragMap(aNTermFragMap);
					aPeptideFragment.setCTerminalFragMap(aCTermFragMap);
					
					// The new fragment goes into the dialog's map before the module save. A failed
					// save only prints its stack trace, and the row still has peptide fragments.
					itsPepFragmentMap.put(aProfileGalmetiaID, aPeptideFragment);
					try {
						itsTopFrame.getGalmetiaModule().addPepFragInfo(aProfileGalmetiaID,aPeptideFragment);
					}
					catch(Exception e) {
						e.printStackTrace();
					}
					aSGProgressBarDlg.setProgressBarValue(i+1);
				}
				else {
					itsPepFragmentMap.put((Integer)itsSeacrhResultItemIDList.get(i),aPeptideFragment);
					// A reused entry sets the bar to 1 and then to i+2, one step ahead of the
					// generated case; for the first row (i = 0) the bar shows 2.
					aSGProgressBarDlg.setProgressBarValue(1);
					aSGProgressBarDlg.setProgressBarValue(i+2);
				}
			}//End for
			
			// Peptide fragment matching for the selected profile runs once, after every row has a
			// PeptideFragment.
			itsTopFrame.getGalmetiaManager().calculatePeptideFragmatch(itsProfileNo);
			
			// The progress dialog closes itself only when its check box is selected.
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
		  		 aSGProgressBarDlg.dispose();
				}
			
		}//End method execute().
	}//End class SGPepFetchResults
	
	/**
	 * Fetches the fragment details for one galmetia off the event thread. Cached details are
	 * filtered down to the selected fragment types; otherwise the galmetia manager computes them.
	 */
	class SGFetchResults implements Runnable {	  
	  	FragmentInfoDetail aFragmentInfoDetail = new FragmentInfoDetail();
	  	String aSelGalmetiaID;
	  	int aKey;
	  	SGProgressBarDlg aSGProgressBarDlg;
	  	/**
	  	 * aSG, aSC, aGG, aCG and aLinear are 0/1 flags matching the row's SG, SC, GG, CG and
	  	 * Linear boxes.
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
	  	public SGFetchResults(String theSelGalmetiaID,int theKey,int theSG,int theSC,int theGG,int theCG,int theLinear,StructureInfoDetail theInfoDetail,boolean IsSGChkBoxSel,boolean IsSCChkBoxSel,boolean IsGGChkBoxSel,boolean IsCGChkBoxSel,boolean IsLinearChkBoxSel,SGProgressBarDlg theSGProgressBarDlg) {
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
		 * Either filters details the module already holds or asks the galmetia manager to compute
		 * new ones, then finishes the progress dialog.
		 */
		private void execute() {			

			// Looks up details the galmetia module already holds for this search result item.
			aFragmentInfoDetail = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(aKey); 
			if (aFragmentInfoDetail != null) {

				// Filter the stored fragments by the selected fragment types
				Vector aGlycosidicVector = null;
				Vector aCrossRingVector = null;
				Vector aGlycosidicDrawVector = null;
				Vector aCrossRingDrawVector = null;
				// Copies of the four vectors are taken before the originals are replaced.
				// Filtering reads the full copies and writes the reduced lists back into the same
				// detail object returned by the module.
				if(aFragmentInfoDetail != null) {
					aGlycosidicVector = new Vector(aFragmentInfoDetail.itsGlycosidicVector);
					aCrossRingVector = new Vector(aFragmentInfoDetail.itsCrossRingVector);
					aGlycosidicDrawVector = new Vector(aFragmentInfoDetail.itsGlycosidicDrawingVector);
					aCrossRingDrawVector = new Vector(aFragmentInfoDetail.itsCrossRingDrawingVector);
				}//end if
				
				// Each kept entry is added to both the table vector and its drawing vector at the
				// same position, so the two lists stay aligned by index for the fragment dialog.
				aFragmentInfoDetail.itsGlycosidicVector = new Vector();
				aFragmentInfoDetail.itsCrossRingVector = new Vector(); 
				aFragmentInfoDetail.itsGlycosidicDrawingVector = new Vector();
				aFragmentInfoDetail.itsCrossRingDrawingVector = new Vector();
				// Element 4 of each table row holds the fragment type code: "1" SG, "2" SC, "3"
				// GG, "4" CG. The glycosidic vector carries codes 1 and 3, the cross ring vector 2
				// and 4.
				if (aSG == 1) {
					for(int j=0;j<aGlycosidicVector.size();j++) {
						if (((String)((Vector)aGlycosidicVector.elementAt(j)).get(4)).equals("1")) {
							aFragmentInfoDetail.itsGlycosidicVector.add(aGlycosidicVector.get(j));
							aFragmentInfoDetail.itsGlycosidicDrawingVector.add(aGlycosidicDrawVector.get(j));
						}
					}
				}
				if(aSC == 1) {
					for(int j=0;j<aCrossRingVector.size();j++) {
						if (((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("2")) {
							aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
							aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
						}
					}
				}else if(aSC == 0 && aLinear == 1) {
					// With SC off but Linear on, only the SC entries whose drawing object reports
					// linear (getIsLinear() == 1) are kept. For example, three SC entries with
					// linear flags 1, 0, 1 keep the first and the third.
					for(int j=0;j<aCrossRingVector.size();j++) {
						if (((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("2") && ((CrossRingFragmentInfo)aCrossRingDrawVector.elementAt(j)).getIsLinear() == 1) {
							aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
							aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
						}
					}
				}
				if( aGG == 1) {
					for(int j=0;j<aGlycosidicVector.size();j++) {
						if (((String)((Vector)aGlycosidicVector.elementAt(j)).get(4)).equals("3")) {
							aFragmentInfoDetail.itsGlycosidicVector.add(aGlycosidicVector.get(j));
							aFragmentInfoDetail.itsGlycosidicDrawingVector.add(aGlycosidicDrawVector.get(j));
						}
					}
				}
				if(aCG == 1) {
					for(int j=0;j<aCrossRingVector.size();j++) {
						if (((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("4")) {
							aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
							aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
						}
					}
				}else if(aCG == 0 && aLinear == 1) {
					// The same linear-only rule applies to CG, read through getCRIsLinear on the
					// cross ring-glycosidic drawing object.
					for(int j=0;j<aCrossRingVector.size();j++) {
						if (((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("4") && ((CrossRingGlycosidicFragmentInfo)aCrossRingDrawVector.elementAt(j)).getCRIsLinear() == 1) {
							aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
							aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
						}
					}
				}
			}
			else {
				// With nothing stored, the manager computes the details. The boolean passed is
				// true only when all four of SG, SC, GG and CG are requested, whatever Linear is.
				if((aSG == 1) && (aSC == 1) && (aGG == 1) && (aCG == 1)) {
					aFragmentInfoDetail = itsTopFrame.getGalmetiaManager().getFragmentInfoDetailofGalmetia(aSelGalmetiaID,aKey,aSG,aSC,aGG,aCG,aLinear,true,aSGProgressBarDlg);
				}else {
					aFragmentInfoDetail = itsTopFrame.getGalmetiaManager().getFragmentInfoDetailofGalmetia(aSelGalmetiaID,aKey,aSG,aSC,aGG,aCG,aLinear,false,aSGProgressBarDlg);
				}
			}
			
			// A result switches the bar to finite mode; the dialog closes itself only if its check
			// box is selected.
			if(aFragmentInfoDetail != null) {
				aSGProgressBarDlg.setProgressBarFinite();
			}
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
		  		 aSGProgressBarDlg.dispose();
				}
			
		}//End method execute().
		/**
		 * Read by the Frag button after the progress dialog returns. It is null when the module
		 * held nothing and the manager returned nothing.
		 */
		public FragmentInfoDetail getFragInfo() {
			return aFragmentInfoDetail;
		}
	}//End class SGFetchResults

	/**
	 *   Initialize the dialog components
	 */

	public void initializeComponents() {

		super.initializeComponents();
		// This local panel shadows the field of the same name and is the one placed in the content
		// pane.
		JPanel itsMainPanel = new JPanel();

		itsMainPanel.setLayout(new BoxLayout(itsMainPanel,BoxLayout.Y_AXIS));

		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BorderLayout());
		// Titled border for the file options
		TitledBorder aBorder = new TitledBorder(MenuBundle.getValue("FILE_OPTIONS"));

        // labels
		JLabel aFileFormatLabel = new JLabel(MSGBundle.getValue("EXPORT_PROGRAM_LABEL"));
		JLabel aFileChooserLabel = new JLabel(MenuBundle.getValue("EXPORT_HTML_FILE_LABEL"));
		itsFileChooserBttn = new JButton(MSGBundle.getValue("EXPORT_BROWSE_BTN_LABEL")); 
		itsFileChooserBttn.addActionListener(itsBtnListener);
		itsFileChooserBttn.setDefaultCapable(false);
		itsGalmetiaOptionPanel = new JPanel(new BorderLayout());
		
		// The column names fix the table width: nine columns, or ten with Pep.
		Vector aColNameVector = new Vector();
		aColNameVector.add("#");
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_GALMETIA_ID"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_GLY_SEQ"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_SG"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_SC"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_GG"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_CG"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_LINEAR"));
		// Column layout: 0 select, 1 galmetia ID, 2 sequence, 3 SG, 4 SC, 5 GG, 6 CG, 7 Linear. Then
		// either 8 Pep and 9 fragment button, or 8 fragment button. Many hard-coded indexes below
		// rely on this.
		if(itsIsPepFragToBeShown){
			aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_PEP"));
	    }
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_FRAG"));
		itsColNameVector = aColNameVector;
		Vector aDataVector = new Vector();
		// Row data comes from whichever tree node the active frame holds: profile scores, the
		// sequence vector or the structure vector. With none of them the table is empty. Each
		// branch also sets itsProfileNo and the Linear disable flag.
		if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
			int aProfileNo = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().getProfileNumber();
			itsProfileNo = aProfileNo;
			itsIsLinearToBeDisabled = itsExportManager.isLinearToBeDisabled(aProfileNo);
			aDataVector = itsTopFrame.getGalmetiaManager().getScoreDataVector(aProfileNo,1);
		}else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
			int aSequenceNo = ((SequenceTreeNode)(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode())).getSequenceNumber();
			itsProfileNo = aSequenceNo;
			itsIsLinearToBeDisabled = itsExportManager.isLinearToBeDisabled(aSequenceNo);
			aDataVector = itsTopFrame.getGalmetiaManager().getSequenceVector(aSequenceNo);
		}else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
			StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
			int aStructureNo = aStructureTreeNode.getStructureNumber();
			itsProfileNo = aStructureNo;
			itsIsLinearToBeDisabled = itsExportManager.isLinearToBeDisabled(aStructureNo);
			aDataVector  = itsTopFrame.getGalmetiaManager().getStructureVector(aStructureTreeNode);
		}
		

		// Every per-row list is sized to the row count and filled in the loop below in row order.
		itsGalmetiaSelChkBoxArray = new ArrayList(aDataVector.size());
		itsSingleGlyChkBoxArray = new ArrayList(aDataVector.size());
		itsSingleCrossChkBoxArray = new ArrayList(aDataVector.size());
		itsGlyGlyChkBoxArray = new ArrayList(aDataVector.size());
		itsCrossGlyChkBoxArray = new ArrayList(aDataVector.size());
		itsLinearChkBoxArray = new ArrayList(aDataVector.size());
		itsAllChkBoxArray = new ArrayList(aDataVector.size());
		itsPepChkBoxArray = new ArrayList(aDataVector.size());

		
		itsTabelModel = new PDefaultTableModel(aDataVector,aColNameVector);
		// When the column class is Object, the overrides pick the renderer and editor by the
		// cell's own class. JTable also looks up defaults by superclass, so JCheckBox and JButton
		// cells reach the JComponent renderer and editor registered below.
		itsTable = new JTable(itsTabelModel) {
			 public TableCellRenderer getCellRenderer(int row, int column) {
				 
			 	TableColumn tableColumn = getColumnModel().getColumn(column);
			 	TableCellRenderer renderer = tableColumn.getCellRenderer();
			 	if (renderer == null) {
			 		Class c = getColumnClass(column);
					if(c.equals(Object.class)) {
						Object o = getValueAt(row, column);
						if(o!=null)
							c = getValueAt(row, column).getClass();
					}
//					get default renderer.   
			 		renderer = getDefaultRenderer(c);
			 	}
			 	return renderer;
			 }
			 
			 public TableCellEditor getCellEditor(int row, int column) {

			 	TableColumn tableColumn = getColumnModel().getColumn(column);
			 	TableCellEditor editor = tableColumn.getCellEditor();
			 	// Unlike the renderer, a column-level editor found here is not used: the editor is
			 	// always taken from the class defaults.
			 	Class c = getColumnClass(column);
				if(c.equals(Object.class)) {
					Object o = getValueAt(row, column);
					if(o!=null)
						c = getValueAt(row, column).getClass();
				}
//				get default editor. 
			 	editor = getDefaultEditor(c); 
				return editor;
			 }
		 };
//		Set the default renderer and editor.		 
		 itsTable.setDefaultRenderer(JComponent.class,new ExportImgJComponentCellRenderer());
		 itsTable.setDefaultEditor(JComponent.class,new ExportImgJComponentCellEditor());
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsTable.getTableHeader().setReorderingAllowed(false); // User can not re order the columns
		itsDataVector = itsTabelModel.getDataVector();
		itsSeacrhResultItemIDList = new ArrayList();


		itsTabelModel.setColumnIdentifiers(aColNameVector);

		// Shows the sequence of the selected row as tool tip
		itsTable.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent me) {
				if(itsTable.getSelectedRow() > -1) {
					// The shared renderer of columns 1 and 2 gets the sequence in column 2 as its
					// tooltip. renderer is assigned later in this method, before any click can
					// arrive.
					renderer.setToolTipText((String)itsTable.getValueAt(itsTable.getSelectedRow(),2));
				}//end if
			}//end method mouseReleased
		});//end MouseAdapter
		// Index 0 of the array is left at 0, so column 0 is editable along with the fragment-type
		// columns and the Frag button column (0 and 3–8, or 0 and 3–9 with Pep).
		int[] aEditingCols;
		if(itsIsPepFragToBeShown){
			aEditingCols = new int[8];
			aEditingCols[1] = 3;
			aEditingCols[2] = 4;
			aEditingCols[3] = 5;
			aEditingCols[4] = 6;
			aEditingCols[5] = 7;
			aEditingCols[6] = 8;
			aEditingCols[7] = 9;
		}
		else{
		aEditingCols = new int[7];
		aEditingCols[1] = 3;
		aEditingCols[2] = 4;
		aEditingCols[3] = 5;
		aEditingCols[4] = 6;
		aEditingCols[5] = 7;
		aEditingCols[6] = 8;
		}
		itsTabelModel.setEditingColumns(aEditingCols);

		// For each row, builds the selection box, the Frag button, the fragment-type boxes and a
		// row-level toggle, adding each to its list at index i.
		for(int i =0 ; i<itsDataVector.size(); i++) {
			//---------Adding J Check Box -------------------------------------------------------------------------
			JCheckBox aCheckBox = new JCheckBox();
			// The box lives in a cell editor, so the row comes from getEditingRow. Checked rows
			// are tracked in itsSelGalmetiaRowMap, with the row index as key and the galmetia ID
			// from column 1 as value.
			aCheckBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent ie) {
					
					itsSelectedRow =  itsTable.getEditingRow();
					Vector aVector = (Vector)itsDataVector.elementAt(itsSelectedRow);
					String aSelGalmetiaID = (String)aVector.elementAt(1);
					if ( ((JCheckBox)ie.getSource()).isSelected() )
						itsSelGalmetiaRowMap.put(new Integer(itsSelectedRow),aSelGalmetiaID);
					else 
						itsSelGalmetiaRowMap.remove(new Integer(itsSelectedRow));
				}

			});

			// On uncheck, clears every fragment-type box of the row and subtracts their counts
			// from the total read at the start. With SG 12 and Linear 3 checked and a total of 40,
			// it writes 40 - 15 = 25, whatever the boxes' own listeners write in between.
			aCheckBox.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent ae) {
						boolean aSelection = ((JCheckBox)ae.getSource()).isSelected();
						int aAlreadyChosenFragCount = itsExportManager.getTotalFragSel();
						itsSelectedRow =  itsTable.getEditingRow();
						int aSeacrhResultItemID = ((Integer)itsSeacrhResultItemIDList.get(itsSelectedRow)).intValue();
						int aFragCount = 0;
						Vector aVector = (Vector)itsDataVector.elementAt(itsSelectedRow);
						String aSelGalmetiaID = (String)aVector.elementAt(1);
						if (!aSelection) {		
							
							JCheckBox aChkBox = (JCheckBox)itsSingleGlyChkBoxArray.get(itsSelectedRow);
							if(aChkBox.isSelected()) {
								aFragCount = aFragCount + itsExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("SG_FRAG"));
								aChkBox.setSelected(false);
							}
							aChkBox = (JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow);
							if(aChkBox.isSelected()) {
								aFragCount = aFragCount + itsExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("SC_FRAG"));
								aChkBox.setSelected(false);
							}
							aChkBox = (JCheckBox)itsGlyGlyChkBoxArray.get(itsSelectedRow);
							if(aChkBox.isSelected()) {
								aFragCount = aFragCount + itsExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("GG_FRAG"));
								aChkBox.setSelected(false);
							}
							aChkBox = (JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow);
							if(aChkBox.isSelected()) {
								aFragCount = aFragCount + itsExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("CG_FRAG"));
								aChkBox.setSelected(false);
							}

							aChkBox = (JCheckBox)itsLinearChkBoxArray.get(itsSelectedRow);
							if(aChkBox.isSelected()) {
								aFragCount = aFragCount + itsExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("LINEAR_FRAG"));
								aChkBox.setSelected(false);
							}
							if(itsIsPepFragToBeShown) {							
								aChkBox = (JCheckBox)itsPepChkBoxArray.get(itsSelectedRow);
								if(aChkBox.isSelected()){
									PeptideFragment aPeptideFragment;
									// The peptide count is the size of the C- and N-terminal maps
									// together.
									aPeptideFragment = (PeptideFragment)itsPepFragmentMap.get(new Integer(aSeacrhResultItemID));
									int aPepFragCount = aPeptideFragment.getCTerminalFragMap().size() + aPeptideFragment.getNTerminalFragMap().size();  
									aFragCount = aFragCount + aPepFragCount;
									aChkBox.setSelected(false);
								}
							}
							aAlreadyChosenFragCount = aAlreadyChosenFragCount - aFragCount;
							//Removing the selected galmetia frag details
							Map aTempMap = itsExportManager.getFragMap();
							if(aTempMap != null) {
								ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)aTempMap.get(aSelGalmetiaID);
								if(aExportFragmentDetails != null) {
									aTempMap.remove(aSelGalmetiaID);
							  	}//end if
							}
							itsExportManager.setFragMap(aTempMap);
							// The total is clamped at zero before it is stored and shown.
							if(aAlreadyChosenFragCount < 0){
								aAlreadyChosenFragCount = 0;
							}
							// The Frag button column is 8, or 9 with the Pep column. The button's
							// background is reset to the Help button's colour.
							int aColNo = 8;
							if(itsTopFrame.getGalmetiaManager().isGlycoPepSearch() && itsIsPepFragToBeShown) {
								aColNo = 9;
							}
							((JButton)itsTabelModel.getValueAt(itsSelectedRow,aColNo)).setBackground(itsHelpBtn.getBackground());
							repaint();
							itsExportManager.setTotalFragSel(aAlreadyChosenFragCount);
							itsTotalFragTextField.setText(""+aAlreadyChosenFragCount);
							repaint();
						}
					}
				});
			// Alternating row colours: even rows pale yellow, odd rows pale blue, reused for every
			// box in the row.
			if(i%2 == 0)
				aCheckBox.setBackground(new Color(255,255,234));
			else
				aCheckBox.setBackground(new Color(237,248,255));
			itsGalmetiaSelChkBoxArray.add(aCheckBox);

//			Adding JButton
			JButton aButton = new JButton();
			aButton.setText(MSGBundle.getValue("EXPORT_DLG_TBL_FRAG_BTTN"));
			// Frag button: checks that a fragment type is chosen, then either reopens stored
			// fragment details or fetches new ones, shows them in an ExportFragmentsDlg, and on
			// its option 1 records the picks for export.
			aButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {

					// Shows a dialog with the progress of the fragments
					itsSelectedRow =  itsTable.getEditingRow();
					
					boolean aIsSGChkBoxSel = ((JCheckBox)itsSingleGlyChkBoxArray.get(itsSelectedRow)).isSelected();
					boolean aIsSCChkBoxSel = ((JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow)).isSelected();
					boolean aIsGGChkBoxSel = ((JCheckBox)itsGlyGlyChkBoxArray.get(itsSelectedRow)).isSelected();
					boolean aIsCGChkBoxSel = ((JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow)).isSelected();
					boolean aIsLinearChkBoxSel = ((JCheckBox)itsLinearChkBoxArray.get(itsSelectedRow)).isSelected();
					boolean aIsPepChkBoxSel=false;
					if(itsIsPepFragToBeShown) {
						aIsPepChkBoxSel = ((JCheckBox)itsPepChkBoxArray.get(itsSelectedRow)).isSelected();
						// With peptides shown, Pep alone counts as a fragment type; otherwise one
						// of the five galmetia types is needed before anything is fetched.
						if(!(aIsSGChkBoxSel) && !(aIsSCChkBoxSel) && !(aIsGGChkBoxSel) && !(aIsCGChkBoxSel) && !(aIsLinearChkBoxSel) && !(aIsPepChkBoxSel)){
							JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("FRAG_TYPE_NOT_SELECTED_P"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);	
							return;
						}
					}					
					else if(!(aIsSGChkBoxSel) && !(aIsSCChkBoxSel) && !(aIsGGChkBoxSel) && !(aIsCGChkBoxSel) && !(aIsLinearChkBoxSel)){
						JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("FRAG_TYPE_NOT_SELECTED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);	
						return;
					}
					Vector aVector = (Vector)itsDataVector.elementAt(itsSelectedRow);
					String aSelGalmetiaID = (String)aVector.elementAt(1);
					String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(aSelGalmetiaID); 
					// A non-empty mapped galmetia ID replaces the table ID for all file and map keys
					// below.
					if(!aOrigGalmetiaID.equals("")) {
						aSelGalmetiaID = aOrigGalmetiaID;	
					}//end if
					
					//Deleting the galmetia images if exists.
					deleteExistingGalmetiaImages(aSelGalmetiaID); 
					
					// The row's search result item ID keys the fragment lookup, the structure info
					// and the peptide fragments.
					int aKey = ((Integer)itsSeacrhResultItemIDList.get(itsSelectedRow)).intValue();
					itsTopFrame.setGalmetiaID(aSelGalmetiaID);
					itsGalmetiaDrawingManager.setStructureDetails(aKey, (String)itsTabelModel.getValueAt(itsSelectedRow,2));
					FragmentInfoDetail aFragmentInfoDetail = null;
					System.gc();
					itsGalmetiaDrawingManager.setStructureDetails(aKey, "");

					itsTopFrame.setIsRemainingFragFlag(false);
					StructureInfoDetail aStructureInfoDetail =  itsTopFrame.getGalmetiaManager().getGalmetiaStructureInfo(aKey);
					ExportFragmentsDlg itsExportFragmentsDlg = null;
					Map aFragMap = itsExportManager.getFragMap();
					
					boolean aFlag = false;
					boolean aIsDlgLaunched = false;
					
					// Reuse the stored fragment details if the fragment types are unchanged
					if (aFragMap != null) {
						// Reuse needs stored details for this galmetia and an export fragment mode
						// of 1 or 2 on the top frame. Any fragment-type flag that differs from the
						// stored one sets aFlag and forces a fresh fetch; for example, stored SG
						// plus SC against SG alone now differs on SC.
						if((aFragMap.get(aSelGalmetiaID) != null) && ( ((itsTopFrame.getExportFrag() == 1) ||  (itsTopFrame.getExportFrag() == 2)) )) {
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)aFragMap.get(aSelGalmetiaID);	
							
							if (aExportFragmentDetails.getIsSingleGlyChkSel() != aIsSGChkBoxSel){
								aFlag = true;
							}
							if (aExportFragmentDetails.getIsSingleCrossChkSel() != aIsSCChkBoxSel){
								aFlag = true;
							}
							if (aExportFragmentDetails.getIsGlyGlyChkSel() != aIsGGChkBoxSel){
								aFlag = true;
							}
							if (aExportFragmentDetails.getIsCrossGlyChkSel() != aIsCGChkBoxSel){
								aFlag = true;
							}
							if (aExportFragmentDetails.getIsLinearChkSel() != aIsLinearChkBoxSel){		
								aFlag = true;
							}
							if(itsIsPepFragToBeShown && (aExportFragmentDetails.getIsPepChkSel() != aIsPepChkBoxSel)){
								aFlag = true;
							}
							
							if (!aFlag) {
								itsExportFragmentsDlg = new ExportFragmentsDlg(itsTopFrame,itsTopFrame.getDrawingManager(),itsHelpFileName);
								aFragmentInfoDetail = aExportFragmentDetails.getFragmentInfoDetail();
								itsExportFragmentsDlg.showFragDialog(aExportFragmentDetails,itsTopFrame.getGalmetiaDrawingAttributes(),aIsSGChkBoxSel,aIsSCChkBoxSel,aIsGGChkBoxSel,aIsCGChkBoxSel,aIsLinearChkBoxSel,aIsPepChkBoxSel);
								aIsDlgLaunched = true;
							}//end if
						}
					}//end if
					if(!aIsDlgLaunched) {
					int aSG = 0;
					int aSC = 0;
					int aGG = 0;
					int aCG = 0;
					int aLinear = 0;
					int aPep = 0;
					// Converts the check boxes into 0/1 flags for SGFetchResults and the galmetia
					// manager.
					if (aIsSGChkBoxSel){
						aSG = 1; 
					}
					if (aIsSCChkBoxSel){
						aSC = 1;
					}
					if (aIsGGChkBoxSel){
						aGG = 1; 
					}
					if (aIsCGChkBoxSel){
						aCG = 1; 
					}
					if (aIsLinearChkBoxSel){
						aLinear = 1;
					}
					if (aIsPepChkBoxSel){
						aPep = 1;
					}
					
					//Finding the profile number
					int aSelectedProfileNo = 0;
					if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
						aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber();
					}else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null) {
						aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getSequenceTreeNode().getSequenceNumber();
					}else if(TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
						aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getStructureTreeNode().getStructureNumber();
					}
					//end Finding the profile number

					int aRCondNo = 1;//Default
					String aGalmetiaID = aSelGalmetiaID;
					FragmentInfoDetail aFragmentDetailInfoObj = null;
					// Without galmetia drawing attributes the handler stops with an error before
					// any fetch.
					if(itsTopFrame.getGalmetiaDrawingAttributes() == null){

						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						return;
					}
					// The top frame's error flag is cleared first; the no-connection message below
					// appears only while it is still false.
					itsTopFrame.setErrorFlag(false);	
					
					boolean isRunFromIDE = Application.IS_RUNNING_IDE;
					try {

						String aURLStr = "";

						// The fragment server is contacted only for galmetia fragment types; a
						// Pep-only selection skips it. A failed connection check resets the
						// cursors and returns.
						if ( aIsSGChkBoxSel || aIsSCChkBoxSel || aIsGGChkBoxSel || aIsCGChkBoxSel || aIsLinearChkBoxSel ) {
							// An exception from the connection check is printed, and the fetch
							// goes ahead.
							try {
								aURLStr = itsTopFrame.getServerInfoObj().getSGServerURL();
								if (!ConnectionManager.verifyConnection(aURLStr,itsTopFrame)) {

									itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
									TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
									if( !itsTopFrame.getErrorFlag() ) {
										itsTopFrame.setErrorFlag(true);
										JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
										return;

									}//end if
									return;
								}//end if
							}
							catch(Exception e) 	{
								e.printStackTrace();
							}
							
							// The worker thread starts before the progress dialog is shown, and
							// its result is read only after showSGProgressBarDlg returns.
							aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Display Fragments", MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));																			
							SGFetchResults aResults = new SGFetchResults(aSelGalmetiaID,aKey,aSG,aSC,aGG,aCG,aLinear,aStructureInfoDetail,aIsSGChkBoxSel,aIsSCChkBoxSel,aIsGGChkBoxSel,aIsCGChkBoxSel,aIsLinearChkBoxSel,aSGProgressBarDlg);																			
							Thread aSearched = new Thread(aResults);
							itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
							aSearched.start();
							aSGProgressBarDlg.showSGProgressBarDlg();
							itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
							//Get the fragments from the SGFetchResults
							aFragmentInfoDetail = aResults.getFragInfo();
							// Option 1 or 2 of the progress dialog ends the handler without
							// opening the fragment dialog.
							if((aSGProgressBarDlg.getOption() == 2) || ( aSGProgressBarDlg.getOption() == 1)) {
								return;
							}//End if
							
						}
					}
					catch(Exception e) {
						e.printStackTrace();
					}
					// Peptide fragments for the row come from the map filled at construction.
					PeptideFragment aPeptideFragment =null;
					if(itsIsPepFragToBeShown){
						aPeptideFragment = (PeptideFragment)itsPepFragmentMap.get(new Integer(aKey));
					}

					// With a Pep-only selection aFragmentInfoDetail stays null, so the dialog is
					// built but showDialog is not called.
					itsExportFragmentsDlg = new ExportFragmentsDlg(itsTopFrame,aFragmentInfoDetail,aStructureInfoDetail,itsTopFrame.getDrawingManager(),itsHelpFileName);
					itsExportFragmentsDlg.setSequence(itsTopFrame.getDrawingManager().getSequence());
					if(aFragmentInfoDetail != null) {
						itsExportFragmentsDlg.setGlycosidicVector(aFragmentInfoDetail.itsGlycosidicDrawingVector);
						itsExportFragmentsDlg.setCrossRingVector(aFragmentInfoDetail.itsCrossRingDrawingVector);
						itsExportFragmentsDlg.showDialog(aFragmentInfoDetail,itsTopFrame.getGalmetiaDrawingAttributes(),new GalmetiaAnalysis(),1,aIsSGChkBoxSel,aIsSCChkBoxSel,aIsGGChkBoxSel,aIsCGChkBoxSel,aIsLinearChkBoxSel,aIsPepChkBoxSel,aPeptideFragment);
					}
					}//end if(!aIsDlgLaunched)
				if(itsExportFragmentsDlg != null) {
					// Option 1 from the fragment dialog stores what was picked there into the
					// export data for this galmetia.
					if(itsExportFragmentsDlg.getOption() == 1) {
						// Storing the fragment details into the export object
						ExportFragmentDetails aExportFragmentDetails = new ExportFragmentDetails();
						// The details stored for this galmetia in the manager's map supply the
						// fragment-level check box lists. When there are none, empty lists stand
						// in for the glycosidic and cross ring boxes.
						aExportFragmentDetails = (ExportFragmentDetails)itsExportManager.getFragMap().get(aSelGalmetiaID);
						
						if(itsExportDataObj == null) {
							itsExportDataObj = new ExportData();
						}//end if
						
						ExportGalmetiaDetails aExportGalmetiaDetails; 
						// Existing galmetia details for this ID are updated in place; otherwise a
						// new object is made. Either way it is written into the export data's
						// TreeMap with the fetched fragment details.
						if(itsExportDataObj.getExportGalmetiaDetailsMap() == null) {
							aExportGalmetiaDetails = new ExportGalmetiaDetails();		
						}//end if
						else if(((TreeMap)itsExportDataObj.getExportGalmetiaDetailsMap()).get(aSelGalmetiaID) == null) {
							aExportGalmetiaDetails = new ExportGalmetiaDetails();
						}//end else if
						else {
							aExportGalmetiaDetails = (ExportGalmetiaDetails)itsExportDataObj.getExportGalmetiaDetailsMap().get(aSelGalmetiaID);
						}//end else
						aExportGalmetiaDetails.setFragmentInfoDetail(aFragmentInfoDetail);
						
						Map aTempMap = itsExportDataObj.getExportGalmetiaDetailsMap();
						if(aTempMap == null) {
							aTempMap = new HashMap();
						}//end if
						else if(aTempMap.isEmpty()) {
							aTempMap = new HashMap();
						}//end else						
						
						aTempMap.put(aSelGalmetiaID,aExportGalmetiaDetails);
						
						((TreeMap)itsExportDataObj.getExportGalmetiaDetailsMap()).put(aSelGalmetiaID,aExportGalmetiaDetails);
						itsExportDataObj.setExportPepDetailsMap(itsPepFragmentMap);
						
						Map itsTempFragMap = itsExportDataObj.getExportFragmentDetailsMap();
						if(itsTempFragMap == null) {
							itsTempFragMap = new HashMap();
						}//end if
						else if(itsTempFragMap.isEmpty()) {
							itsTempFragMap = new HashMap();
						}//end else
						List itsCrossRingCheckBoxArray = new ArrayList();
						if(aExportFragmentDetails != null)
							itsCrossRingCheckBoxArray = aExportFragmentDetails.getCrossRingCheckBoxArray();
						List itsGlycosidicCheckBoxArray = new ArrayList();
						if(aExportFragmentDetails != null)
							itsGlycosidicCheckBoxArray = aExportFragmentDetails.getGlycosidicCheckBoxArray();
						if(aExportFragmentDetails != null)
							itsSelPepChkBoxArray = aExportFragmentDetails.getPeptideCheckBoxArray();
						// Fresh glycosidic and cross ring models are filled from the fetched
						// vectors and given six column names.
						GlycosidicModel itsGlycosidicModel = new GlycosidicModel();
						CrossRingModel itsCrossRingModel = new CrossRingModel();
						Vector itsColumnNameVector = new Vector();
						itsColumnNameVector.add("#");
						itsColumnNameVector.add("Fragments");
						itsColumnNameVector.add("m/z");
						itsColumnNameVector.add("Mass");
						itsColumnNameVector.add("");
						itsColumnNameVector.add("");
						
						if(aFragmentInfoDetail != null) {
							itsGlycosidicModel.setDataVector(aFragmentInfoDetail.itsGlycosidicVector);
							itsCrossRingModel.setDataVector(aFragmentInfoDetail.itsCrossRingVector);
						}//end if
						itsGlycosidicModel.setColumnIdentifiers(itsColumnNameVector);
						itsCrossRingModel.setColumnIdentifiers(itsColumnNameVector);
						// Counts the checked fragment-level boxes across the glycosidic, cross
						// ring and peptide lists and records their indexes. For example,
						// glycosidic boxes 0 and 2 plus cross ring box 1 give a count of 3 and the
						// index lists [0, 2] and [1].
						int aTempTotalFragSel = 0;
						List aSelGlyChkBoxArray = new ArrayList();
						List aSelCrossChkBoxArray = new ArrayList();
						List aSelPepChkBoxArray = new ArrayList();

						if (itsGlycosidicCheckBoxArray != null){
							for(int j=0;j<itsGlycosidicCheckBoxArray.size();j++) {
								JCheckBox aJCheckBox = (JCheckBox)itsGlycosidicCheckBoxArray.get(j);
								if(aJCheckBox.isSelected()) {
									aTempTotalFragSel++;
									aSelGlyChkBoxArray.add(new Integer(j));
								}//end if
							}//end for
						}//end if
						if (itsCrossRingCheckBoxArray != null) {
							for(int j=0;j<itsCrossRingCheckBoxArray.size();j++) {
								JCheckBox aJCheckBox = (JCheckBox)itsCrossRingCheckBoxArray.get(j);
								if(aJCheckBox.isSelected()) {
									aTempTotalFragSel++;
									aSelCrossChkBoxArray.add(new Integer(j));
								}//end if
							}//end for
						}//end if
						if(itsSelPepChkBoxArray != null){
							for(int j=0;j<itsSelPepChkBoxArray.size();j++){
								JCheckBox aJCheckBox = (JCheckBox)itsSelPepChkBoxArray.get(j);
								if(aJCheckBox.isSelected()){
									aTempTotalFragSel++;
									aSelPepChkBoxArray.add(new Integer(j));
								}//end if
							}//end for
						}//end if

						
//						total fragment selected
						int aAlreadySelFragTotal = itsTopFrame.getExportManager().getTotalFragSel();
						if(aAlreadySelFragTotal < 0){
							aAlreadySelFragTotal = 0;
						}
						itsTopFrame.getExportManager().setTotalFragSel(aAlreadySelFragTotal);
						itsTotalFragTextField.setText(""+(itsTopFrame.getExportManager().getTotalFragSel()));
//						End total fragment selected

						Vector itsDlgVector = new Vector();
						Vector itsGlycosidicDrawingVector = new Vector();
						Vector itsCrossRingDrawingVector = new Vector();
						if(aFragmentInfoDetail != null) {
							itsGlycosidicDrawingVector = aFragmentInfoDetail.itsGlycosidicDrawingVector;
							itsCrossRingDrawingVector = aFragmentInfoDetail.itsCrossRingDrawingVector;
						}//end if
						int isShowFragment = 0;
						String itsFragmentName = new String();
						// A new ExportFragmentDetails replaces the one read above. It carries the
						// models, the check box lists, the drawing vectors, the parent ion values
						// and the row's fragment-type flags.
						aExportFragmentDetails = new ExportFragmentDetails();
						aExportFragmentDetails.setCrossRingCheckBoxArray(itsCrossRingCheckBoxArray);
						aExportFragmentDetails.setCrossRingModel(itsCrossRingModel);
						aExportFragmentDetails.setGlycosidicCheckBoxArray(itsGlycosidicCheckBoxArray);
						aExportFragmentDetails.setPeptideCheckBoxArray(itsSelPepChkBoxArray);
						aExportFragmentDetails.setGlycosidicModel(itsGlycosidicModel);
						if(aFragmentInfoDetail != null) {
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
						
						aExportFragmentDetails.setIsSingleGlyChkSel(((JCheckBox)itsSingleGlyChkBoxArray.get(itsSelectedRow)).isSelected());
						aExportFragmentDetails.setIsSingleCrossChkSel(((JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow)).isSelected());
						aExportFragmentDetails.setIsGlyGlyChkSel(((JCheckBox)itsGlyGlyChkBoxArray.get(itsSelectedRow)).isSelected());
						aExportFragmentDetails.setIsCrossGlyChkSel(((JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow)).isSelected());
						aExportFragmentDetails.setIsLinearChkSel(((JCheckBox)itsLinearChkBoxArray.get(itsSelectedRow)).isSelected());
						int aSeacrhResultItemID = ((Integer)itsSeacrhResultItemIDList.get(itsSelectedRow)).intValue();
						PeptideFragment aPeptideFragment = null;
						// Peptide terminal maps are attached only when the Pep column exists.
						if(itsIsPepFragToBeShown){
							aExportFragmentDetails.setIsPepChkSel(((JCheckBox)itsPepChkBoxArray.get(itsSelectedRow)).isSelected());
							aPeptideFragment = (PeptideFragment)itsPepFragmentMap.get(new Integer(aSeacrhResultItemID));
							aExportFragmentDetails.setNTerminalMap(aPeptideFragment.getNTerminalFragMap());
							aExportFragmentDetails.setCTerminalMap(aPeptideFragment.getCTerminalFragMap());
						}
						
						// aIsGlyClearAll ends false when any box is checked, and aIsGlySelectAll
						// ends false when any is unchecked. The cross ring and Pep loops update
						// the same two flags, so each later setIsClearAll or setIsSelectAll call
						// sees every list checked so far.
						boolean aIsGlySelectAll = true;
						boolean aIsCrossRingSelectAll = true;
						boolean aIsGlyClearAll = true;
						boolean aIsCrossRingClearAll = true;
						if (itsGlycosidicCheckBoxArray != null && aFragmentInfoDetail != null){
							for(int j=0;j<itsGlycosidicCheckBoxArray.size();j++) {
								boolean aTempBoolean = ((JCheckBox)itsGlycosidicCheckBoxArray.get(j)).isSelected();
								
								if(aTempBoolean) {
									// Taking fragments details for new window.
									if(itsTopFrame.getExportFrag() == 2) {
										itsTopFrame.getExportManager().getExportImageDialog();
										if (((String)itsGlycosidicModel.getDataVector().elementAt(j).get(4)).equals("1")) {
											itsFragmentName = ((GlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(j)).itsFragmentName.trim();
											isShowFragment = 1;
										}
										else
										if (((String)itsGlycosidicModel.getDataVector().elementAt(j).get(4)).equals("3")) {
											itsFragmentName = ((GlycosidicGlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(j)).itsFragmentName.trim();
											isShowFragment = 3;
										}
										try {
											List aList = new ArrayList();
											aList.add(itsFragmentName);
											aList.add(new Integer(j));
											aList.add(new Integer(isShowFragment));
											itsDlgVector.add(aList);
										}
										catch(Exception e) {
											e.printStackTrace();
										}
									}//end if
									aIsGlyClearAll = false;
								}
								else {	
									aIsGlySelectAll = false;
								}
							}
						}//end if
						
						
						// Any checked box records clear-all as false; otherwise any unchecked box
						// records select-all as false.
						if(!aIsGlyClearAll) {
							aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
						}
						else if(!aIsGlySelectAll){
							aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
						}

						
						if (itsCrossRingCheckBoxArray != null &&  aFragmentInfoDetail != null){
							for(int j=0;j<itsCrossRingCheckBoxArray.size();j++) {
								boolean aTempBoolean = ((JCheckBox)itsCrossRingCheckBoxArray.get(j)).isSelected();
								if(aTempBoolean){
									// Taking fragments details for new window.
									if(itsTopFrame.getExportFrag() == 2) {
										itsTopFrame.getExportManager().getExportImageDialog();
										// Checked cross ring entries add [itsFragmentName, index,
										// type 2 or 4] to the dialog vector in mode 2.
										if (((String)itsCrossRingModel.getDataVector().elementAt(j).get(4)).equals("2")) {
											isShowFragment = 2;
										}
										else
										if (((String)itsCrossRingModel.getDataVector().elementAt(j).get(4)).equals("4")) {
											isShowFragment = 4;
										}
										
										try {
											List aList = new ArrayList();
											aList.add(itsFragmentName);
											aList.add(new Integer(j));
											aList.add(new Integer(isShowFragment));
											itsDlgVector.add(aList);
										}
										catch(Exception e) {
											e.printStackTrace();
										}
									}//end if
									aIsGlyClearAll = false;
								}
								else {	
									aIsGlySelectAll = false;
								}
							}
						}//end if
						if(!aIsGlyClearAll) {
							aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
						}else if(!aIsGlySelectAll){
							aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
						}
						
						// The Pep part looks at the table's Pep column boxes of all rows.
						if(itsIsPepFragToBeShown){
						 for(int j=0;j<itsPepChkBoxArray.size();j++){
							boolean aTempBoolean = ((JCheckBox)itsPepChkBoxArray.get(j)).isSelected();
							if(aTempBoolean){
								aIsGlyClearAll = false;
							}else{
								aIsGlySelectAll = false;
							}
						  }
						}
						
						if(!aIsGlyClearAll) {
							aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
						}
						else if(!aIsGlySelectAll){
							aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
						}
					
						if(itsTopFrame.getExportFrag() == 2) {
							aExportFragmentDetails.setDlgVector(itsDlgVector);
						}
						aExportFragmentDetails.setTotalFragment(aTempTotalFragSel);
						itsTempFragMap.put(aSelGalmetiaID,aExportFragmentDetails);
						((HashMap)itsExportDataObj.getExportFragmentDetailsMap()).put(aSelGalmetiaID,aExportFragmentDetails);
					}
				}
					aFragmentInfoDetail = null;
					System.gc();
					
					
				}//end method actionPerformed(ActionEvent ae)
			});
			// Column 0 still holds the search result item ID at this point; it is read before the
			// selection box overwrites the cell.
			itsSeacrhResultItemIDList.add(itsTable.getValueAt(i,0));
			itsTable.setValueAt(aCheckBox,i,0);

			// The Frag button goes in the last column: 9 with Pep, 8 without.
			if(itsIsPepFragToBeShown) {
				itsTable.setValueAt(aButton,i,9);
			}
			else{
				itsTable.setValueAt(aButton,i,8);
			}
			
			//Adding Galmetia FragmentsCheck Boxes			
			aCheckBox = makeCheckBox("gFrag",i);
			itsSingleGlyChkBoxArray.add(aCheckBox);
			itsTable.setValueAt(aCheckBox,i,3);	
//			End Adding Galmetia FragmentsCheck Boxes			
			
			//Adding CrossRing FragmentsCheckBoxes
			aCheckBox = makeCheckBox("cFrag",i);
			itsSingleCrossChkBoxArray.add(aCheckBox);
			itsTable.setValueAt(aCheckBox,i,4);
//			End Adding CrossRing FragmentsCheck Boxes

			//Adding GlyGly CheckBoxes
			aCheckBox = makeCheckBox("ggFrag",i);
			itsGlyGlyChkBoxArray.add(aCheckBox);
			itsTable.setValueAt(aCheckBox,i,5);
//			End Adding GlyGly CheckBoxes
			
			//Adding Cross Galmetia CheckBoxes
			aCheckBox = makeCheckBox("cgFrag",i);
			itsCrossGlyChkBoxArray.add(aCheckBox);
			itsTable.setValueAt(aCheckBox,i,6);
//			End Adding Cross Galmetia CheckBoxes

			// Adding Linear CheckBoxes
			aCheckBox = makeCheckBox("linearFrag",i);
			// Linear boxes are disabled for the whole table when the manager says so.
			if(itsIsLinearToBeDisabled) {
				aCheckBox.setEnabled(false);
			}//end if
			itsLinearChkBoxArray.add(aCheckBox);
			itsTable.setValueAt(aCheckBox,i,7);
//			End Adding Linear CheckBoxes
			
			if(itsIsPepFragToBeShown) {
				// Adding peptide check boxes.
				aCheckBox = makeCheckBox("",i);
				itsPepChkBoxArray.add(aCheckBox);
				itsTable.setValueAt(aCheckBox, i, 8);
			}
			// This row-level box sets all five galmetia fragment-type boxes of the editing row to
			// its own state. Pep is not included.
			aCheckBox = new JCheckBox();
			aCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					boolean aSelection = ((JCheckBox)ae.getSource()).isSelected();
					((JCheckBox)itsSingleGlyChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);
					((JCheckBox)itsSingleCrossChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);
					((JCheckBox)itsGlyGlyChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);
					((JCheckBox)itsCrossGlyChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);
					((JCheckBox)itsLinearChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);
					repaint();
				}
			});
			if(i%2 == 0)
				aCheckBox.setBackground(new Color(255,255,234));
			else
				aCheckBox.setBackground(new Color(237,248,255));
			itsAllChkBoxArray.add(aCheckBox);			

		}//end for(int i =0 ; i<itsDataVector.size(); i++)

		// Fixed widths: 24 for check box columns, 55 for the ID, 28 for Pep and 69 for the Frag
		// button. The sequence column takes the remaining width.
		itsTable.getColumnModel().getColumn(0).setWidth(24);
		itsTable.getColumnModel().getColumn(0).setMaxWidth(24);				
		itsTable.getColumnModel().getColumn(1).setWidth(55);
		itsTable.getColumnModel().getColumn(1).setMaxWidth(55);
		//Added for ToolTip
		renderer = new ExportImgCustomTableCellRenderer();
		itsTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
		itsTable.getColumnModel().getColumn(2).setCellRenderer(renderer);
		//End Added for ToolTip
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
		if(itsIsPepFragToBeShown){
			itsTable.getColumnModel().getColumn(8).setWidth(28);
			itsTable.getColumnModel().getColumn(8).setMaxWidth(28);
			itsTable.getColumnModel().getColumn(9).setWidth(69);
			itsTable.getColumnModel().getColumn(9).setMaxWidth(69);
		}
		else{
			itsTable.getColumnModel().getColumn(8).setWidth(69);
			itsTable.getColumnModel().getColumn(8).setMaxWidth(69);
		}
		

		JScrollPane aScrollPane = new JScrollPane(itsTable);
		// One shared listener serves every header check box; it learns the column from the header
		// that fired.
		HeaderCheckBoxItemListener aHeaderCheckBoxItemListener = new HeaderCheckBoxItemListener();

		Enumeration enumeration = itsTable.getColumnModel().getColumns();

		while(enumeration.hasMoreElements())
		{
			TableColumn aColumn = (TableColumn)enumeration.nextElement();
			if(aColumn.getModelIndex() != 1 && aColumn.getModelIndex() != 2){ // these are for the galmetia id and sequence
				if( (aColumn.getModelIndex() != 8) || (itsIsPepFragToBeShown) ) { // column 8 is the peptide column only for peptide fragments
					if ( (aColumn.getModelIndex() != 9) || (!itsIsPepFragToBeShown) ) { // skip the view fragment column
						aColumn.setHeaderRenderer(new CheckBoxHeader(aHeaderCheckBoxItemListener));
						if(aColumn.getModelIndex() == 7 && itsIsLinearToBeDisabled) {
							((CheckBoxHeader)aColumn.getHeaderRenderer()).setEnabled(false);
						}//end if
					}//end if
				}//end if
			}//end if
		}

		JPanel aLegendPanelOne = new JPanel(new GridLayout(2,3,1,1));
		aLegendPanelOne.add(new JLabel("SG - Single Glycosidic Fragments"));
		aLegendPanelOne.add(new JLabel("GG - Glycosidic-Glycosidic Fragments"));
		aLegendPanelOne.add(new JLabel("        L - Linear Fragments"));
		aLegendPanelOne.add(new JLabel("SC - Single Cross Ring Fragments"));
		aLegendPanelOne.add(new JLabel("CG - Cross Ring-Glycosidic Fragments"));
		if(itsIsPepFragToBeShown){
			aLegendPanelOne.add(new JLabel("        Pep - Peptide Fragments"));			
		}

		JPanel aSouthPanel = new JPanel(new GridLayout(2,1,1,1));
		
		itsGalmetiaOptionPanel.add(aLegendPanelOne,BorderLayout.NORTH);
		itsGalmetiaOptionPanel.add(aScrollPane,BorderLayout.CENTER);		

		JPanel aGalmetiaFragLabelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JLabel aTotoalFragmentLabel = new JLabel("Total No. of Fragments Selected  : ");
		itsTotalFragTextField = new JTextField();
		itsTotalFragTextField.setPreferredSize(new Dimension(80,20));
		itsTotalFragTextField.setText("0");
		itsTotalFragTextField.setHorizontalAlignment(JTextField.RIGHT);
		itsTotalFragTextField.setEditable(false);
		aGalmetiaFragLabelPanel.add(aTotoalFragmentLabel);
		aGalmetiaFragLabelPanel.add(itsTotalFragTextField);		
		itsGalmetiaOptionPanel.add(aGalmetiaFragLabelPanel,BorderLayout.SOUTH);
		
		JPanel aGalmetiaInformationPanel = new JPanel(new BorderLayout()); // create the panel for the Mass information
		JPanel aGalmetiaInfoPanel = new JPanel(new GridLayout(4,4,0,0)); // create the panel for the Galmetia information with grid data for check Boxes

		//add the components to the Mass panel

		itsGalmetiaIdCheckBox.setSelected(true); //set the default for GlyacnId to true
		
		aGalmetiaInfoPanel.add(itsGalmetiaIdCheckBox);
		aGalmetiaInfoPanel.add(itsGalmetiaMassCheckBox);
		aGalmetiaInfoPanel.add(itsCarbohydrateMassCheckBox);
		aGalmetiaInfoPanel.add(itsGalmetiaSequenceCheckBox);
		aGalmetiaInfoPanel.add(itsGalmetiaCompositionCheckBox);
		aGalmetiaInfoPanel.add(itsPrecusorIonCheckBox);
		// Proximity score and percent match are placed only when offered, so the 4 by 4 grid holds
		// 14 to 16 boxes.
		if(itsIsProximityScoreToExport) {
			aGalmetiaInfoPanel.add(itsProximityScoreCheckBox);
		}
		aGalmetiaInfoPanel.add(itsGalmetiaRankCheckBox);
		if(itsIsPercentMatchToExport) {
			aGalmetiaInfoPanel.add(itsPercentMatchCheckBox);
		}
		aGalmetiaInfoPanel.add(itsGalmetiaClassCheckBox);
		aGalmetiaInfoPanel.add(itsGalmetiaNameCheckBox);
		aGalmetiaInfoPanel.add(itsReactionCheckBox);
		aGalmetiaInfoPanel.add(itsEnzymeCheckBox);
		aGalmetiaInfoPanel.add(itsPathwayCheckBox);
		aGalmetiaInfoPanel.add(itsOtherDBCheckBox);
		aGalmetiaInfoPanel.add(itsDeconvolutedMzCheckBox);

		aGalmetiaInformationPanel.add(aGalmetiaInfoPanel,BorderLayout.NORTH);

		
		JPanel aSelectAllPnl = new JPanel();
		JPanel aUnSelectAllPnl = new JPanel();
//		SELECT_DESELECT PANEL ADDITION STARTS HERE
		JPanel aGalmetiaStructurePanel = new JPanel();
		aGalmetiaStructurePanel.setLayout(new BorderLayout());
		JPanel aImageFormPanel = new JPanel(new GridLayout(1,1,0,0));
		JPanel aReprenstationPanel = new JPanel(new GridLayout(2,4,0,0));
		aReprenstationPanel.add(new JLabel(MenuBundle.getValue("REPRESENTATION_FORM")));
		aReprenstationPanel.add(itsSymblicRepresntaionRbt);
		aReprenstationPanel.add(itsCarbohydrateFormRbt);
		aReprenstationPanel.add(new JLabel(""));
		aReprenstationPanel.add(new JLabel(MenuBundle.getValue("IMAGE_SIZE")));
		aReprenstationPanel.add(itsSmallImageSizeRbt);
		aReprenstationPanel.add(itsMediumImageSizeRbt);
		aReprenstationPanel.add(itsEnlargeImageSizeRbt);
		JPanel aGalmetiaStructureCheckPanel = new JPanel();
		aGalmetiaStructureCheckPanel.setLayout(new BoxLayout(aGalmetiaStructureCheckPanel,BoxLayout.PAGE_AXIS));
		// The galmetia structure check box sits in the panel border; its listener enables the
		// representation and size buttons.
		ComponentTitledBorder aCompTitleBrdr = new ComponentTitledBorder(itsGalmetiaStructureCheckBox,aGalmetiaStructureCheckPanel, BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		aGalmetiaStructureCheckPanel.setBorder(aCompTitleBrdr);
		aGalmetiaStructureCheckPanel.add(aReprenstationPanel);
		aImageFormPanel.add(aGalmetiaStructureCheckPanel);
		aGalmetiaStructurePanel.add(aImageFormPanel,BorderLayout.NORTH);
		JPanel aSelUnSelPanel = new JPanel(new BorderLayout());
		
		itsSelectAllbttn  = new JButton(MenuBundle.getValue("SELECT_ALL"));
		itsSelectAllbttn.setName("Select All"); //to identity the button being pressed in the common action event
		itsSelectAllbttn.setMnemonic(KeyEvent.VK_S);
		itsSelectAllbttn.setDefaultCapable(false);
		
		itsUnSelectAllbttn = new JButton(MenuBundle.getValue("CLEAR_ALL"));		
		itsUnSelectAllbttn.setName("Clear All"); //to identity the button being pressed in the common action event
		itsUnSelectAllbttn.setMnemonic(KeyEvent.VK_A);
		itsUnSelectAllbttn.setDefaultCapable(false);
		
		JPanel aSelectUnselecPanelPnl =  new JPanel();
		aSelectUnselecPanelPnl.add(itsSelectAllbttn);
		aSelectUnselecPanelPnl.add(itsUnSelectAllbttn);
		
		aSelUnSelPanel.add(aSelectUnselecPanelPnl,BorderLayout.EAST);
		aGalmetiaStructurePanel.add(aSelUnSelPanel,BorderLayout.CENTER);
//		SELECT_DESELECT PANEL ADDITION ENDS HERE

		aGalmetiaInformationPanel.add(aGalmetiaStructurePanel,BorderLayout.CENTER);

		TitledBorder aInfoTitle = new TitledBorder(MSGBundle.getValue("EXPORT_DLG_GLY_BORDER"));
		TitledBorder aGlcyanOptionTitle = new TitledBorder(MenuBundle.getValue("GLYCOPEPTIDE_EXPORT_DLG_BORDER"));

		itsGalmetiaOptionPanel.setBorder(aGlcyanOptionTitle);
		itsMainPanel.add(itsGalmetiaOptionPanel);
		aGalmetiaInformationPanel.setBorder(aInfoTitle);
		
		JTabbedPane aOptionsTabbedPane = new JTabbedPane();
		aOptionsTabbedPane.addTab("Galmetia options", aGalmetiaInformationPanel);
		// The peptide options tab is added only when the Pep column exists.
		if(itsIsPepFragToBeShown){
			
			
			    JPanel aPepFragInformationPanel = new JPanel(new BorderLayout()); // create the panel for the peptide information
			    JPanel aPepFragInfoPanel = new JPanel(new GridLayout(2,2,0,0)); // create the panel for the peptide information with grid data for check Boxes
				aPepFragInfoPanel.add(itsPepMassCheckBox);
				aPepFragInfoPanel.add(itsSiteOfGlyCheckBox);
				aPepFragInfoPanel.add(new JLabel(""));
				aPepFragInfoPanel.add(new JLabel(""));
				aPepFragInfoPanel.add(itsPepSeqCheckBox);
				aPepFragInfoPanel.add(itsPeptidePercentMatch);
				aPepFragInfoPanel.add(new JLabel(""));
				aPepFragInfoPanel.add(new JLabel(""));
				aPepFragInformationPanel.add(aPepFragInfoPanel,BorderLayout.NORTH);
				
				// The peptide buttons sit in the last two of six cells, after four empty labels.
				aSelUnSelPanel = new JPanel(new GridLayout(1,6,1,1));
				aSelUnSelPanel.add(new JLabel(""));
				aSelUnSelPanel.add(new JLabel(""));
				aSelUnSelPanel.add(new JLabel(""));
				aSelUnSelPanel.add(new JLabel(""));
				
				itsPepSelectAllbttn = new JButton(MSGBundle.getValue("EXPORT_PEP_SELECT_BTN_LABEL"));
				itsPepSelectAllbttn.setName("Peptide Select All"); //to identity the button being pressed in the common action event
				itsPepSelectAllbttn.setMnemonic(KeyEvent.VK_S);
				itsPepSelectAllbttn.setDefaultCapable(false);

				itsPepUnSelectAllbttn = new JButton(MSGBundle.getValue("EXPORT_PEP_CLEAR_BTN_LABEL"));
				itsPepUnSelectAllbttn.setName("Peptide Clear All"); //to identity the button being pressed in the common action event
				itsPepUnSelectAllbttn.setMnemonic(KeyEvent.VK_A);
				itsPepUnSelectAllbttn.setDefaultCapable(false);
				itsPepSelectAllbttn.addActionListener(itsBtnListener);
				itsPepUnSelectAllbttn.addActionListener(itsBtnListener);
				aSelectAllPnl =  new JPanel();
				aSelectAllPnl.add(itsPepSelectAllbttn);
				aSelUnSelPanel.add(aSelectAllPnl);
				
				aUnSelectAllPnl =  new JPanel();
				aUnSelectAllPnl.add(itsPepUnSelectAllbttn); 
				aSelUnSelPanel.add(aUnSelectAllPnl);
				aPepFragInformationPanel.add(aSelUnSelPanel,BorderLayout.CENTER);
				TitledBorder aPepFragInfoTitle = new TitledBorder(MSGBundle.getValue("EXPORT_DLG_PEP_BORDER"));
			
				aPepFragInformationPanel.setBorder(aPepFragInfoTitle);
				

			aOptionsTabbedPane.addTab("Peptide options", aPepFragInformationPanel);
		}
		itsMainPanel.add(aOptionsTabbedPane);
		
		JPanel aExportMainPanel = new JPanel(new BorderLayout());
		aExportMainPanel.setBorder(aBorder);

		JPanel aComboPanel = new JPanel(new GridLayout(1,3));
		aComboPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
		aComboPanel.add(itsFileFormatCombo);
		aFileFormatLabel.setDisplayedMnemonic(KeyEvent.VK_G);
		aFileFormatLabel.setLabelFor(itsFileFormatCombo);
		aComboPanel.add(new JLabel());
		aComboPanel.add(new JLabel());	
			
		JPanel aFileChooserTextPanel  = new JPanel(new GridLayout(1,1));
		JPanel aFileSaveLocationStr = new JPanel(new BorderLayout());
		aFileChooserTextPanel.add(itsFileChooserTextField);
		aFileChooserLabel.setDisplayedMnemonic(KeyEvent.VK_X);
		aFileChooserLabel.setLabelFor(itsFileChooserBttn);
		aFileChooserTextPanel.setBorder(BorderFactory.createEmptyBorder(10,5,10,4));

		JPanel aExportFirstPanel = new JPanel(new GridLayout(1,1));

		aExportFirstPanel.add(aFileChooserLabel);
		
		JPanel aExportSecondPanel = new JPanel(new GridLayout(1,1));
		
		aExportSecondPanel.add(aFileChooserTextPanel,BorderLayout.SOUTH);
		
		JPanel aExportThirdPanel = new JPanel(new GridLayout(1,1));
		aExportThirdPanel.setBorder(BorderFactory.createEmptyBorder(7,6,8,2));
		aExportThirdPanel.add(itsFileChooserBttn);
		
		aExportMainPanel.add(aExportFirstPanel,BorderLayout.WEST);
		aExportMainPanel.add(aExportSecondPanel,BorderLayout.CENTER);
		aExportMainPanel.add(aExportThirdPanel,BorderLayout.EAST);

		itsMainPanel.add(aExportMainPanel); //add the export options panel to the center panel
		
//		Create the print buttons.
		itsPageSetupBttn = new JButton("Page Setup");
		itsPageSetupBttn.addActionListener(new PrintTaskListener());
		itsPageSetupBttn.setActionCommand("PageSetup");
		itsPageSetupBttn.setDefaultCapable(false);
		
		itsPrintPreviewBttn  = new JButton("Print Preview");
		itsPrintPreviewBttn.setMnemonic(KeyEvent.VK_V);
		itsPrintPreviewBttn.addActionListener(new PrintTaskListener());
		itsPrintPreviewBttn.setActionCommand("PrintPreview");
		itsPrintPreviewBttn.setDefaultCapable(false);
		
		itsPrintBttn = new JButton("Print");
		itsPrintBttn.setPreferredSize(itsPrintPreviewBttn.getPreferredSize());
		itsPrintBttn.setMnemonic(KeyEvent.VK_T);
		itsPrintBttn.addActionListener(new PrintTaskListener());
		itsPrintBttn.setActionCommand("Print");
		itsPrintBttn.setDefaultCapable(false);

		itsMainPanel.add(createButtonPanel());

		aContentPane.add(itsMainPanel); // add panel to the center 
		
		
		itsSelectAllbttn.addActionListener(itsBtnListener);		
		itsUnSelectAllbttn.addActionListener(itsBtnListener);
		
		itsMainPanel.setPreferredSize(new Dimension(605,530));
				
	}//end Method initializeComponents()

	/**
	 * Applies a header check box to its whole column. Column 0 unchecked clears the fragment-type
	 * headers and every box in every row. Any other column checked also ticks column 0's header;
	 * then that column's box is set in every row, and each row's selection box is ticked.
	 */
	class HeaderCheckBoxItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e) {
			
			int aColumn = ((CheckBoxHeader)e.getItem()).getColumn();
			boolean isChecked = e.getStateChange() == ItemEvent.SELECTED;
			List aTempList = new ArrayList();
			if(aColumn == 0) {
				aTempList = itsGalmetiaSelChkBoxArray;
				// Fragment-type columns whose headers are cleared: 3–7, plus 8 with Pep.
				int[] aEditingCols;
				if(itsIsPepFragToBeShown){
					aEditingCols = new int[6];
					aEditingCols[0] = 3;
					aEditingCols[1] = 4;
					aEditingCols[2] = 5;
					aEditingCols[3] = 6;					
					aEditingCols[4] = 7;
					aEditingCols[5] = 8;
				}
				else{
				aEditingCols = new int[5];
				aEditingCols[0] = 3;
				aEditingCols[1] = 4;
				aEditingCols[2] = 5;
				aEditingCols[3] = 6;				
				aEditingCols[4] = 7;
				}
				// This will uncheck the headers of the fragment columns
				if(!isChecked) {
					for(int x=0;x < aEditingCols.length;x++ ) {
						TableColumn aTableColumn = itsTable.getColumnModel().getColumn(aEditingCols[x]); 
						((CheckBoxHeader)aTableColumn.getHeaderRenderer()).setSelected(false);
					}//end for	 
					
				}//end if
			}
			else {
				if(isChecked) {
					TableColumn aTableColumn = itsTable.getColumnModel().getColumn(0);
					((CheckBoxHeader)aTableColumn.getHeaderRenderer()).setSelected(true);
				}
				if(aColumn == 3){
					aTempList =  itsSingleGlyChkBoxArray;
				}
				else if(aColumn == 4) {
					aTempList =  itsSingleCrossChkBoxArray;
				}
				else if(aColumn == 5) {
					aTempList =  itsGlyGlyChkBoxArray;
				}
				else if(aColumn == 6) {
					aTempList =  itsCrossGlyChkBoxArray;
				}
				else if(aColumn == 7) {
					aTempList =  itsLinearChkBoxArray;
				}else if(itsIsPepFragToBeShown && aColumn == 8) {
					aTempList =  itsPepChkBoxArray;
				}
			}
			
			// This will check/uncheck all the check boxes of a particular column  
			int y = itsTable.getRowCount();
			for(int x =0 ; x<y; x++ ) {
				itsTable.setEditingRow(x);
				
				((JCheckBox)aTempList.get(x)).setSelected(isChecked);
				
				// A change in any fragment column ticks the row's selection box, even when the
				// column is being unchecked.
				if(aColumn != 0) {
					((JCheckBox)itsGalmetiaSelChkBoxArray.get(x)).setSelected(true);
				}
				else if(aColumn == 0 && !isChecked) {
					((JCheckBox)itsGalmetiaSelChkBoxArray.get(x)).setSelected(false);
					((JCheckBox)itsSingleCrossChkBoxArray.get(x)).setSelected(false);
					((JCheckBox)itsSingleGlyChkBoxArray.get(x)).setSelected(false);
					((JCheckBox)itsGlyGlyChkBoxArray.get(x)).setSelected(false);
					((JCheckBox)itsCrossGlyChkBoxArray.get(x)).setSelected(false);
					((JCheckBox)itsLinearChkBoxArray.get(x)).setSelected(false);
					if(itsIsPepFragToBeShown){						
						((JCheckBox)itsPepChkBoxArray.get(x)).setSelected(false);
					}
				}
				repaint();
			} //end for
			
		}//end method itemStateChanged(ItemEvent e)
	}//end inner class  HeaderCheckBoxItemListener

	class PrintTaskListener implements ActionListener {
		public void actionPerformed(ActionEvent actionEvent) {
			
			// Page Setup shows the printer page dialog, starting from the default page.
			if (actionEvent.getActionCommand().equalsIgnoreCase("PageSetup")) {
		      PrinterJob pjob = PrinterJob.getPrinterJob();
		      PageFormat pf = pjob.defaultPage();
		      pf = pjob.pageDialog(pf);
		   } 
			
			else if (actionEvent.getActionCommand().equalsIgnoreCase("PrintPreview")) {
				// Print Preview validates and saves the options, marks the button as 2 (Print uses
				// 1, Ok 3), copies the selections into ExportData and runs the bulk fragment work
				// on a thread behind a progress dialog.
				makeAllInfo();
				if (itsIsMakeAllInfo <= -1) return; 
				(itsExportManager).setImageDlgBttnClicked(2);				
				setExportValues();
				itsTempSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Display Fragments", MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
				SGFetchBulkResults aSGFetchBulkResults = new SGFetchBulkResults(itsTempSGProgressBarDlg);																			
				Thread aSearched = new Thread(aSGFetchBulkResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
				aSearched.start();
				itsTempSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				if((itsTempSGProgressBarDlg.getOption() == 2) || ( itsTempSGProgressBarDlg.getOption() == 1)) {
					
					return;
				}//End if
				
			} //end else if (actionEvent.getActionCommand().equalsIgnoreCase("PrintPreview"))
			
			else if (actionEvent.getActionCommand().equalsIgnoreCase("Print")) {
				// Print follows the same path with code 1; exceptions are printed.
				try{
					makeAllInfo();
					if (itsIsMakeAllInfo <= -1) return; 
					(itsExportManager).setImageDlgBttnClicked(1);				
					setExportValues();
					
					itsTempSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Display Fragments", MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
					SGFetchBulkResults aSGFetchBulkResults = new SGFetchBulkResults(itsTempSGProgressBarDlg);																			
					Thread aSearched = new Thread(aSGFetchBulkResults);
					itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
					aSearched.start();
					itsTempSGProgressBarDlg.showSGProgressBarDlg();
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			} //end else if (actionEvent.getActionCommand().equalsIgnoreCase("Print"))
			
	   } //end public void actionPerformed(ActionEvent actionEvent)
	}//end class PrintTaskListener  implements ActionListener
	
	/**
	 * True when at least one galmetia information box is checked. Percent match and proximity score
	 * count only when they are offered.
	 */
	private boolean getIsGalmetiaOptionSel() {
		
		if(itsGalmetiaClassCheckBox.isSelected() || 
		   itsGalmetiaCompositionCheckBox.isSelected() ||
		   itsGalmetiaIdCheckBox.isSelected() ||
		   itsGalmetiaMassCheckBox.isSelected() ||
		   itsGalmetiaNameCheckBox.isSelected() ||
		   itsGalmetiaRankCheckBox.isSelected() ||
		   itsGalmetiaSequenceCheckBox.isSelected() ||
		   itsOtherDBCheckBox.isSelected() ||
		   itsPathwayCheckBox.isSelected() || 
		   itsPrecusorIonCheckBox.isSelected() ||
		   itsReactionCheckBox.isSelected() ||
		   itsDeconvolutedMzCheckBox.isSelected() ||
		   itsCarbohydrateMassCheckBox.isSelected() ||
		   (itsIsPercentMatchToExport && itsPercentMatchCheckBox.isSelected()) ||
		   (itsIsProximityScoreToExport && itsProximityScoreCheckBox.isSelected()) 
		   ) 
		{
			return true;
		}//end if
		
		return false;
		 
	}//end Method private boolean getIsGalmetiaOptionSel()
	
	/**
	 * Validates the export request and stores the options. It requires a file name, one galmetia
	 * option and one selected row, and sets itsIsMakeAllInfo to 0 on success or -1 on failure.
	 */
	private void makeAllInfo() {
		
		if ((itsFileChooserTextField.getText()).equals("")) {
			itsIsMakeAllInfo = -1;
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("EX_FILENAME_INVALID"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}//end if		
		
		boolean aIsGalmetiaOptionSel = getIsGalmetiaOptionSel();
		if(!aIsGalmetiaOptionSel) {
			itsIsMakeAllInfo = -1;
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("EXPORT_NO_GALMETIA_OPTION_SEL"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
			
		}//end if		
		boolean aIsGalmetiaSel = false;
		for (int i=0;i < itsGalmetiaSelChkBoxArray.size() ;i++) {
			JCheckBox aChkBox = (JCheckBox)itsGalmetiaSelChkBoxArray.get(i);
			if(aChkBox.isSelected()) {
				aIsGalmetiaSel = true;
				break;
			}//end if
		}//end for
		

		// With no checked row the manager shows its own message.
		if(!aIsGalmetiaSel) {
				itsIsMakeAllInfo = -1;
				itsExportManager.showMsgDlg(); 
				return;
		}//end if

		String aExt = new String();
		try {
			// Index 0 is HTML. A missing extension is appended, tested case-insensitively:
			// "report" becomes "report.html", while "Report.HTML" is kept.
			if(itsFileFormatCombo.getSelectedIndex() == 0) {
				aExt = new String(".html");
				String aSubStr = itsFileChooserTextField.getText();
				String aTmpStr = aSubStr.toUpperCase();
				if(!aTmpStr.endsWith(".HTML")) {
					itsFileChooserTextField.setText(itsFileChooserTextField.getText()+aExt);
				}//end if
			}
		}
		catch(Exception e) {
			itsIsMakeAllInfo = -1;
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		} 

		// writeData rebuilds itsExportData from the boxes and saves it. The manager then gets that
		// object, the file path and the format index plus one (HTML gives 1).
		writeData(); // Saving the checkbox option selected by user		
		(itsExportManager).setExportImageParam(itsExportData);
		itsExportManager.setFileChooserData(itsFileChooserTextField.getText());
		(itsExportManager).setSelIndex((itsFileFormatCombo.getSelectedIndex() + 1));
		itsIsMakeAllInfo = 0;

	}//end Method makeAllInfo()	
	
	// Returns the table model
	public  PDefaultTableModel getTableModel() {
		return itsTabelModel;
	}
	// Returns the selected row
	public int getSelectedRow() {
		return itsSelectedRow;
	}
	
	// Returns the galmetia selection check box array
	public List getGalmetiaSelChkBoxArray() {
		return itsGalmetiaSelChkBoxArray;
	}
		
	

	/**
	 * Created the button Panel for the dialog.
	 * @return the button panel
	 */
	protected JPanel createButtonPanel() {
		JPanel aTempPanel = new JPanel(new BorderLayout());
		JPanel aButtonPanel = new JPanel(new BorderLayout());
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,3));
		JPanel aWestPnl = new JPanel();
		aWestPnl.add(itsPrintPreviewBttn);
		aWestPnl.add(itsPrintBttn);
		JPanel aEastPnl = new JPanel(new GridLayout(1,3,5,5));
		aEastPnl.setBorder(BorderFactory.createEmptyBorder(5,0,5,3));
		aEastPnl.add(itsOkBtn);
		aEastPnl.add(itsCancelBtn);
		aEastPnl.add(itsHelpBtn);
		aButtonPanel.add(aWestPnl,BorderLayout.WEST);
		aButtonPanel.add(aEastPnl,BorderLayout.EAST);

		//Added to ignore the key control
					char[] aIgnoreChar = {'H'};
					// Passes 'H' and key code 27 (Escape) to the inherited focus manager's ignore
					// lists, and gives the Help button a TKFldMouseListener.
					int[] aIgnoreKey = {27};
					itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
					itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
					TKFldMouseListener aMouseListener = new TKFldMouseListener();
					itsHelpBtn.addMouseListener(aMouseListener);
//		End Added to ignore the key control
		aTempPanel = aButtonPanel;
		return aTempPanel;
	}//end Method createButtonPanel()

	public void setColNamesVector(Vector theColNameVector) {
		itsColNameVector = theColNameVector;
	}
	
	public Vector getColNameVector() {
		return itsColNameVector;
	}

	
	/**
	 * Empty: the layout is built in initializeComponents, so the constructor's setLayout call does
	 * nothing.
	 */
	protected void setLayout() {}

	
	/**
	 * Worker for Print, Print Preview and Ok. It runs the controller's setFragmentDetails off the
	 * event thread, while the dialog shows the progress dialog stored in itsTempSGProgressBarDlg.
	 */
	class SGFetchBulkResults implements Runnable {	  
	  	
	  	SGProgressBarDlg itsSGProgressBarDlg;
	  	
	  	public SGFetchBulkResults(SGProgressBarDlg theSGProgressBarDlg) {
		   	 itsSGProgressBarDlg = theSGProgressBarDlg;
	  	}
		public void run() {		
		  itsExportController.setFragmentDetails();
		}
		
	}//End class SGFetchBulkResults
	
	/**
	 * Finishes the bulk run's progress dialog: switches it to finite mode, closes it if its check
	 * box is selected, and returns its option. A prior Print, Print Preview or Ok must have set
	 * itsTempSGProgressBarDlg.
	 */
	public int stopProgressBar() {
		itsTempSGProgressBarDlg.setProgressBarFinite();
		if(itsTempSGProgressBarDlg.getIsCheckBoxSelected()){
	  		 itsTempSGProgressBarDlg.dispose();
		}
		return itsTempSGProgressBarDlg.getOption();
	}//end Method stopProgressBar()
	
	public SGProgressBarDlg getSGProgessDlg() {
		return itsTempSGProgressBarDlg;
	}//end Method getSGProgessDlg()
	
	/**
	 * Common method to perform some common action
	 * 
	 * Identifies the button being pressed when two or more buttons
	 * share the same listener and performs the matching action.
	 */
	
	 protected void actions(ActionEvent theEvent) {
	
		 // Browse is matched by its label from MSGBundle; Ok, Cancel and Help by fixed commands,
		 // compared without case.
		 if(theEvent.getActionCommand().equalsIgnoreCase(MSGBundle.getValue("EXPORT_BROWSE_BTN_LABEL"))) { // Browse button event
			
			 browseFile();		
			
		 }
		 else if(theEvent.getActionCommand().equalsIgnoreCase("Ok")) { // Export button
			 try {
				 ExportManager itsExportManager = this.itsExportManager;
				 
				 (this.itsExportManager).setImageDlgBttnClicked(3);
				 makeAllInfo();
				 itsExportController.setDataVector(itsDataVector);
				 setExportValues();
				if (itsIsMakeAllInfo <= -1) return;
				File aReportFile = new File(itsFileChooserTextField.getText());
				// An existing report file is deleted only after the user confirms. Any answer
				// other than yes cancels the export.
				if(aReportFile.exists()) {
					int aOption = JOptionPane.showConfirmDialog(itsTopFrame,MSGBundle.getValue("FILE_EXISTS"),PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
					if(aOption != JOptionPane.YES_OPTION) {
						return;
					}//end if
					aReportFile.delete();
				}//end if
				
				// The same bulk path as Print, started only after any overwrite question is
				// answered yes.
				itsTempSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Display Fragments", MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
				SGFetchBulkResults aSGFetchBulkResults = new SGFetchBulkResults(itsTempSGProgressBarDlg);																			
				Thread aSearched = new Thread(aSGFetchBulkResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
				aSearched.start();
				itsTempSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				if((itsTempSGProgressBarDlg.getOption() == 2) || ( itsTempSGProgressBarDlg.getOption() == 1)) {
					return;
				}//End if
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		 }//end else if Ok
		 else if(theEvent.getActionCommand().equalsIgnoreCase("Cancel")) {
			 
			itsExportController.setIsExportImageCancel(true); // set the flag as true for cancelling the export thread.
			// After the controller's memory is freed, the dialog closes and the top frame's export
			// thread group is destroyed.
			itsExportController.freeMemory();
			dispose();
			itsTopFrame.getExportThreadGroup().destroy();
			
		 } //end else if(theEvent.getActionCommand().equalsIgnoreCase("Cancel"))
		 else if(theEvent.getActionCommand().equalsIgnoreCase("Help")) {
			try {
				itsHelpDialog = new HelpDialog(itsTopFrame,itsHelpFileName);
				itsHelpDialog.showHelp();
			}
			catch(Exception theExcep) {
				theExcep.printStackTrace();
			}
		} else if(((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Select All")){
			selectAll(true);
		} else if(((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Clear All")) {
			clearAll();
		}//end if
		else if(((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Peptide Select All")) {
			selectAllPep();
		} 
		else if(((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Peptide Clear All")) {
			clearAllPep();
		}
		
	 }//end Method protected void actions(ActionEvent theEvent)
		 
	public JComboBox getFileFormatComboBox() {
		return itsFileFormatCombo;
	}//end Method getFileFormatComboBox()
	
	public JTextField getFileChooserTextField(){
		return itsFileChooserTextField;
	}
	
	public void browseFile() {
		// The starting path is the current text, or the working directory when the text is empty.
		String aPath = "";
		if((itsFileChooserTextField.getText()).equals("")) {
			aPath = getHomeDir();
		}//end if
		else {
			aPath = itsFileChooserTextField.getText();
		}//end else
		PFileChooser aNewFileChooser = new PFileChooser();

		if(itsFileFormatCombo.getSelectedItem().toString().equalsIgnoreCase(MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL"))) {
			
			// The chooser is created from one of three format codes: Excel, CSV for
			// others, HTML. Any other format keeps the plain PFileChooser.
			aNewFileChooser = itsTopFrame.createFileChooser(GUIConstants.OPEN_XLS_FILECHOOSER,aPath);
			
		}//end if
		
		if(itsFileFormatCombo.getSelectedItem().toString().equalsIgnoreCase(MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS"))) {
			aNewFileChooser = itsTopFrame.createFileChooser(GUIConstants.OPEN_CSV_EXPORT_FILECHOOSER,aPath);
		}//end if		
		
		if(itsFileFormatCombo.getSelectedItem().toString().equalsIgnoreCase(MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML"))) {
			aNewFileChooser = itsTopFrame.createFileChooser(GUIConstants.OPEN_HTML_FILECHOOSER,aPath);
		}//end if

		// On approval the file is kept in the static itsSelFile, and the text gets the selected
		// format's extension if it is missing: for example "out/report" under HTML becomes
		// "out/report.html".
		if(aNewFileChooser.showSaveDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION) {

				setExportFile(aNewFileChooser.getSelectedFile());
				// Append the extension of the selected format
				if(((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL"))) {
					if(!getExportFile().getAbsolutePath().endsWith(".xls")) {
						itsFileChooserTextField.setText(getExportFile().getAbsolutePath()+".xls");
					}//end if
					else {
						itsFileChooserTextField.setText(getExportFile().getAbsolutePath());
					}		
				}
				else if(((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML"))) {
					if(!getExportFile().getAbsolutePath().endsWith(".html")) {
						itsFileChooserTextField.setText(getExportFile().getAbsolutePath()+".html");
					}//end if
					else {
						itsFileChooserTextField.setText(getExportFile().getAbsolutePath());
					}//end else
				}
				else if(((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS"))) {
					if(!getExportFile().getAbsolutePath().endsWith(".csv")) {
						itsFileChooserTextField.setText(getExportFile().getAbsolutePath()+".csv");
					}//end if
					else {
						itsFileChooserTextField.setText(getExportFile().getAbsolutePath());
					}//end else
				}//end else
		}//end if
	}//end method browseFile()
	
	/**
	 * Creates a fragment-type box named after its type, coloured for row i, whose item changes go
	 * to doCheckBoxAction.
	 */
	private JCheckBox makeCheckBox(String theFragType,int i) {
		
			JCheckBox aCheckBox = new JCheckBox();
			aCheckBox.setName(theFragType);
			aCheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
					int state = ie.getStateChange();
				
					doCheckBoxAction(ie);
					
				}
				});
			if(i%2 == 0)
				aCheckBox.setBackground(new Color(255,255,234));
			else
				aCheckBox.setBackground(new Color(237,248,255));
		return aCheckBox;
		
	}//end Method private JCheckBox makeCheckBox(String theFragType,int i)
	
	
		
/**
 * Keeps the manager's fragment total in step with one fragment-type box. It maps the box name to a
 * count key, reads the count for the row's search result item, and adds or subtracts it,
 * correcting for Linear fragments that the SC and CG counts already include.
 */
private void doCheckBoxAction(ItemEvent ae) {
	
		String aFragType = ((JCheckBox)ae.getSource()).getName();
		
		boolean aSelection = ((JCheckBox)ae.getSource()).isSelected();
		
		int aFragCount = 0,aFragCount1=0;
		int aAlreadyChosenFragCount = itsExportManager.getTotalFragSel();
		itsSelectedRow =  itsTable.getEditingRow();
		int aSeacrhResultItemID = ((Integer)itsSeacrhResultItemIDList.get(itsSelectedRow)).intValue();
		
		String aFragCountStr = new String();
		String aMsgStr = new String("SG_FRAG_NOT_EXIST");
		if(aFragType.equals("gFrag")){
			aFragCountStr = "SG_FRAG";
		}else if(aFragType.equals("cFrag")){
			aFragCountStr = "SC_FRAG";
		}else if(aFragType.equals("ggFrag")){
			aFragCountStr = "GG_FRAG";
		}else if(aFragType.equals("cgFrag")){
			aFragCountStr = "CG_FRAG";
		}else if(aFragType.equals("linearFrag")){
			aFragCountStr = "LINEAR_FRAG";
		}
		PeptideFragment aPeptideFragment = null;
		int aLinearFragCount = 0;
		int aCGLinearFragCount = 0;
		// A box with no type name is the Pep box; its count is the size of the row's C- and
		// N-terminal maps.
		if(itsIsPepFragToBeShown && aFragCountStr.equals("")){
			// Peptide check box
			aPeptideFragment = (PeptideFragment)itsPepFragmentMap.get(new Integer(aSeacrhResultItemID));
			aFragCount = aPeptideFragment.getCTerminalFragMap().size() + aPeptideFragment.getNTerminalFragMap().size();
		}//end if
		else{
		aFragCount = itsExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue(aFragCountStr));
		// Linear counts both LINEAR_FRAG and CGLINEAR_FRAG, for example 3 + 2 = 5.
		if(aFragType.equals("linearFrag")){
			aFragCount1 = itsExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("CGLINEAR_FRAG"));
			aFragCount = aFragCount+aFragCount1;
		}//end if
		// For SC and CG the overlapping Linear count is read only when the row's Linear box is
		// checked.
		if(aFragType.equals("cFrag")){
			JCheckBox aChkBox = (JCheckBox)itsLinearChkBoxArray.get(itsSelectedRow);
			if(aChkBox.isSelected()) {
				aLinearFragCount = itsExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("LINEAR_FRAG"));
			}//end if
		}//end if
		if(aFragType.equals("cgFrag")){
			JCheckBox aChkBox = (JCheckBox)itsLinearChkBoxArray.get(itsSelectedRow);
			if(aChkBox.isSelected()) {
				aCGLinearFragCount = itsExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("CGLINEAR_FRAG"));
			}//end if
		}//end if
		}//end else
		
		if (aSelection) {

				// A type with no fragments cannot be chosen: the message is shown and the box is
				// cleared, which fires this method again as a deselection.
				if (aFragCount == 0){
					JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue(aMsgStr), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);	
					((JCheckBox)ae.getSource()).setSelected(false);
					return;
				}				
						
				aAlreadyChosenFragCount = aAlreadyChosenFragCount+aFragCount;
				
				// Linear fragments are part of the cross ring fragments, so do not count them twice
				if(aFragType.equals("cFrag")){
					aAlreadyChosenFragCount = aAlreadyChosenFragCount-aLinearFragCount;
				}else if(aFragType.equals("cgFrag")){
					aAlreadyChosenFragCount = aAlreadyChosenFragCount-aCGLinearFragCount;
				}else if(aFragType.equals("linearFrag")){
					// Linear with SC and CG both checked adds nothing; with SC only it adds the
					// CG-linear part; with CG only the plain linear part. With LINEAR 3, CGLINEAR
					// 2 and SC checked, the total changes by +5 - (5 - 2) = +2.
					JCheckBox aChkBox = (JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow);
					JCheckBox aChkBox1 = (JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow);
					if(aChkBox.isSelected() && aChkBox1.isSelected()){
						aAlreadyChosenFragCount = aAlreadyChosenFragCount-aFragCount;
					}
					else if(aChkBox.isSelected()){
						aAlreadyChosenFragCount = aAlreadyChosenFragCount-(aFragCount-aFragCount1);
					}else if(aChkBox1.isSelected()){
						aAlreadyChosenFragCount = aAlreadyChosenFragCount-aFragCount1;
					}//end else if
				}//end else if
				// Choosing any fragment type also ticks the row's selection box.
				if (!((JCheckBox)itsGalmetiaSelChkBoxArray.get(itsSelectedRow)).isSelected()) {
					((JCheckBox)itsGalmetiaSelChkBoxArray.get(itsSelectedRow)).setSelected(true);
					repaint();
				}//end if
				
			}
			else { 
				// Deselection reverses the same arithmetic, drops the galmetia's stored fragment
				// details and resets the Frag button colour.
				Vector aVector = (Vector)itsDataVector.elementAt(itsSelectedRow);
				String aSelGalmetiaID = (String)aVector.elementAt(1);
				aAlreadyChosenFragCount = aAlreadyChosenFragCount-aFragCount;
				if(aFragType.equals("cFrag")){
					aAlreadyChosenFragCount = aAlreadyChosenFragCount+aLinearFragCount;
				}else if(aFragType.equals("cgFrag")){
					aAlreadyChosenFragCount = aAlreadyChosenFragCount+aCGLinearFragCount;
				}//end else if
				else if(aFragType.equals("linearFrag")){
					JCheckBox aChkBox = (JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow);
					JCheckBox aChkBox1 = (JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow);
					if(aChkBox.isSelected() && aChkBox1.isSelected()){
						aAlreadyChosenFragCount = aAlreadyChosenFragCount+aFragCount;
					}
					else if(aChkBox.isSelected()){
						aAlreadyChosenFragCount = (aAlreadyChosenFragCount+aFragCount)-(aFragCount1);
					}
					else if(aChkBox1.isSelected()){
						aAlreadyChosenFragCount = aAlreadyChosenFragCount+aFragCount1;
					}//end else if
				}//end else if
				// Removing the existing frag information from the map
				Map aTempMap = itsExportManager.getFragMap();

					if(aTempMap != null) {
						ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)aTempMap.get(aSelGalmetiaID);
						if(aExportFragmentDetails != null) {
							aTempMap.remove(aSelGalmetiaID);
					  	}//end if
					}
					itsExportManager.setFragMap(aTempMap);
					int aColNo = 8;
					if(itsTopFrame.getGalmetiaManager().isGlycoPepSearch() && itsIsPepFragToBeShown) {
						aColNo = 9;
					}//end if
					((JButton)itsTabelModel.getValueAt(itsSelectedRow,aColNo)).setBackground(itsHelpBtn.getBackground());
					repaint();
			}//end if
		
		// The total is clamped at zero before it is stored and shown.
		if(aAlreadyChosenFragCount < 0){
			aAlreadyChosenFragCount = 0;
		}//end if
		itsExportManager.setTotalFragSel(aAlreadyChosenFragCount);
		itsTotalFragTextField.setText(""+aAlreadyChosenFragCount);
		
}//End Method doCheckBoxAction(ItemEvent ae)
	
private void doSelectAllCheckBoxAction(ItemEvent ae) {
	
	boolean aSelection = ((JCheckBox)ae.getSource()).isSelected();
	
	int aFragCount = 0,aFragCount1=0;
	int aAlreadyChosenFragCount = itsExportManager.getTotalFragSel();
	itsSelectedRow =  itsTable.getEditingRow();
	int aSeacrhResultItemID = ((Integer)itsSeacrhResultItemIDList.get(itsSelectedRow)).intValue();
	
	String aFragCountStr = new String();
	String aMsgStr = new String("SG_FRAG_NOT_EXIST");
	
}

	/**
	 * isConditional decides sequence, class, name, reaction, enzyme, pathway, other database and
	 * deconvoluted m/z. Mass, composition, precursor ion, rank, structure, carbohydrate form,
	 * medium size and carbohydrate mass are always set, and precursor mass is cleared. The ID box
	 * is left alone.
	 */
	public void selectAll(boolean isConditional) {
		
		itsGalmetiaMassCheckBox.setSelected(true);
		itsGalmetiaSequenceCheckBox.setSelected(isConditional);
		itsGalmetiaCompositionCheckBox.setSelected(true);		
		itsPrecusorIonCheckBox.setSelected(true);
		itsPrecursorMassCheckBox.setSelected(false);
		itsGalmetiaRankCheckBox.setSelected(true);
		itsGalmetiaClassCheckBox.setSelected(isConditional);
		itsGalmetiaNameCheckBox.setSelected(isConditional);
		itsReactionCheckBox.setSelected(isConditional);
		itsEnzymeCheckBox.setSelected(isConditional);
		itsPathwayCheckBox.setSelected(isConditional);
		itsOtherDBCheckBox.setSelected(isConditional);
		itsGalmetiaStructureCheckBox.setSelected(true);
		itsCarbohydrateFormRbt.setSelected(true);
		itsMediumImageSizeRbt.setSelected(true);
		itsDeconvolutedMzCheckBox.setSelected(isConditional);
		itsCarbohydrateMassCheckBox.setSelected(true);
		if(itsIsPercentMatchToExport) {
			itsPercentMatchCheckBox.setSelected(true);	
		}
		if(itsIsProximityScoreToExport) {
			itsProximityScoreCheckBox.setSelected(true);	
		}
	}//end Method public void selectAll()
	
	/**
	 * Ticks all four peptide options; it is only called when the peptide boxes exist.
	 */
	public void selectAllPep() {
		
		itsPepMassCheckBox.setSelected(true);
		itsPepSeqCheckBox.setSelected(true);
		itsSiteOfGlyCheckBox.setSelected(true);
		itsPeptidePercentMatch.setSelected(true);
		
	}//end method public void selectAllPep()
	
	public void clearAllPep() {
		
		itsPepMassCheckBox.setSelected(false);
		itsPepSeqCheckBox.setSelected(false);
		itsSiteOfGlyCheckBox.setSelected(false);
		itsPeptidePercentMatch.setSelected(false);
		
	}//end method public void clearAllPep()
	/**
	 * Clears every galmetia option except ID, which its listener keeps selected. The radio buttons
	 * keep their choice, but the structure box listener disables them.
	 */
	public void clearAll() {

			itsGalmetiaMassCheckBox.setSelected(false);
			itsGalmetiaSequenceCheckBox.setSelected(false);
			itsGalmetiaCompositionCheckBox.setSelected(false);
		
			itsPrecusorIonCheckBox.setSelected(false);
			itsPrecursorMassCheckBox.setSelected(false);
			itsGalmetiaRankCheckBox.setSelected(false);
			itsGalmetiaClassCheckBox.setSelected(false);
			itsGalmetiaNameCheckBox.setSelected(false);
			itsReactionCheckBox.setSelected(false);
			itsEnzymeCheckBox.setSelected(false);
			itsPathwayCheckBox.setSelected(false);			
			itsOtherDBCheckBox.setSelected(false);
			
			itsGalmetiaStructureCheckBox.setSelected(false);
			itsDeconvolutedMzCheckBox.setSelected(false);
			itsCarbohydrateMassCheckBox.setSelected(false);
			if(itsIsPercentMatchToExport) {
				itsPercentMatchCheckBox.setSelected(false);	
			}
			if(itsIsProximityScoreToExport) {
				itsProximityScoreCheckBox.setSelected(false);	
			}
		}// end Method public void clearAll()
		
	/**
	 * This method takes the new values for exporting images and
	 * sets those values in the object.
	 */
	public void setExportValues() {
		
		// Hands the controller the rows and item IDs, then fills ExportData with the per-row box
		// lists.
		itsExportController.setDataVector(itsDataVector);
		itsExportController.setSearchResultItemIDList(itsSeacrhResultItemIDList);// Setting the vector for the profile.
		if(itsExportDataObj == null) {
			itsExportDataObj = new ExportData();
		}//end if
		itsExportDataObj.setGalmetiaSelChkBoxArray(itsGalmetiaSelChkBoxArray);
		itsExportDataObj.setSingleGlyChkBoxArray(itsSingleGlyChkBoxArray);
		itsExportDataObj.setSingleCrossChkBoxArray(itsSingleCrossChkBoxArray);
		itsExportDataObj.setGlyGlyChkBoxArray(itsGlyGlyChkBoxArray);
		itsExportDataObj.setCrossGlyChkBoxArray(itsCrossGlyChkBoxArray);
		itsExportDataObj.setLinearChkBoxArray(itsLinearChkBoxArray);	
		itsExportDataObj.setPepChkBoxArray(itsPepChkBoxArray);
		
		itsExportDataObj.setAllChkBoxArray(itsAllChkBoxArray);
		
		Map aTempMap = itsExportDataObj.getExportGalmetiaDetailsMap();
		if(aTempMap == null) {
			aTempMap = new HashMap();
		}//end if
		else if(aTempMap.isEmpty()) {
			aTempMap = new HashMap();
		}//end else		
		
		// For each checked row, fresh galmetia details come from the manager using the proximity
		// score option from itsExportData, so writeData must have run first.
		for (int i=0;i < itsGalmetiaSelChkBoxArray.size() ;i++) {
			JCheckBox aChkBox = (JCheckBox)itsGalmetiaSelChkBoxArray.get(i);
			if(aChkBox.isSelected()) {
				int aSrchResultItemID = ((Integer)itsSeacrhResultItemIDList.get(i)).intValue();
				ExportGalmetiaDetails aExportGalmetiaDetails = itsExportManager.getExportGalmetiaDetails(aSrchResultItemID,itsExportData.getProximityScore());
				Vector aVector = (Vector)itsDataVector.elementAt(i);
				String aSelGalmetiaID = (String)aVector.elementAt(1);
				
				// Moving the fragment details from the old values
				if(itsExportDataObj.getExportGalmetiaDetailsMap() != null) {
					ExportGalmetiaDetails aExportGalmetiaDetailsOld = (ExportGalmetiaDetails)((TreeMap)itsExportDataObj.getExportGalmetiaDetailsMap()).get(aSelGalmetiaID);
					if(aExportGalmetiaDetailsOld != null) {
						FragmentInfoDetail aFragmentInfoDetail = null;
						aFragmentInfoDetail = new FragmentInfoDetail();
						aFragmentInfoDetail = aExportGalmetiaDetailsOld.getFragmentInfoDetail();
						aExportGalmetiaDetails.setFragmentInfoDetail(aFragmentInfoDetail);
						if(itsIsPepFragToBeShown){
							aExportGalmetiaDetails.setPeptideFragment((PeptideFragment)itsPepFragmentMap.get(new Integer(aSrchResultItemID)));
							
						}//end if
					}//end if
				}//end if
				// End Moving the fragment details from the old values
				
				aTempMap.put(aSelGalmetiaID,aExportGalmetiaDetails);
				((TreeMap)itsExportDataObj.getExportGalmetiaDetailsMap()).put(aSelGalmetiaID,aExportGalmetiaDetails);
			}//end if
		}//end for
		if(itsIsPepFragToBeShown) {
			itsExportDataObj.setExportPepDetailsMap(itsPepFragmentMap);
		}//end if
		 // Fragment details picked through the Frag buttons travel to ExportData in the manager's
		 // frag map.
		 itsExportDataObj.setExportFragmentDetailsMap(itsExportManager.getFragMap());
		itsExportController.setExportDataObj(itsExportDataObj);
		itsExportController.setSelGalmetiaRowMap(itsSelGalmetiaRowMap);
	}//end Method public void setExportValues()

	
	
	/**
	 * Copies every option box into a new ExportImageParam and saves it to itsDataFilePath.
	 * Fragment mass, intensity score, precursor mass and predicted structure are always saved as
	 * false.
	 */
	private void writeData() {
	
		itsExportData = new ExportImageParam();	
		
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
		itsExportData.setReaction(itsReactionCheckBox.isSelected());
		itsExportData.setEnzyme(itsEnzymeCheckBox.isSelected());
		itsExportData.setPathway(itsPathwayCheckBox.isSelected());
		itsExportData.setOtherDB(itsOtherDBCheckBox.isSelected());
		itsExportData.setIsDeconvolutedMz(itsDeconvolutedMzCheckBox.isSelected());
		itsExportData.setGalmetiaCompostionMass(itsCarbohydrateMassCheckBox.isSelected());
		 // Percent match and proximity score are saved only when offered, and as false otherwise.
		 if(itsIsPercentMatchToExport) {
			 itsExportData.setPercentMatch(itsPercentMatchCheckBox.isSelected());
		 }else {
			 itsExportData.setPercentMatch(false);	 
		 }
		 if(itsIsProximityScoreToExport) {
			 itsExportData.setProximityScore(itsProximityScoreCheckBox.isSelected());
		 }else {
			 itsExportData.setProximityScore(false);	 
		 }
		if(itsIsPepFragToBeShown) {
			itsExportData.setPepMass(itsPepMassCheckBox.isSelected());
			itsExportData.setPepSeq(itsPepSeqCheckBox.isSelected());
			itsExportData.setSiteOfGlycosylation(itsSiteOfGlyCheckBox.isSelected());
			itsExportData.setPeptideMatch(itsPeptidePercentMatch.isSelected());
		}//end if
		
		itsExportData.setFileFormatSelectionIndex(itsFileFormatCombo.getSelectedIndex());
		String aFileExtension = new String();
		String aFilePath = itsFileChooserTextField.getText();
		// Strip the file extension
		if(aFilePath.endsWith(".xls")) {
			aFileExtension = ".xls";
			// The path is cut at the first occurrence of the extension: "out/report.html" is saved
			// as "out/report", and setComponents adds ".html" back.
			aFilePath = aFilePath.substring(0,aFilePath.indexOf(aFileExtension));
		}//end if
		else if(aFilePath.endsWith(".csv")) {
			aFileExtension = ".csv";
			aFilePath = aFilePath.substring(0,aFilePath.indexOf(aFileExtension));
		}//end if
		else if(aFilePath.endsWith(".html")) {
			aFileExtension = ".html";
			aFilePath = aFilePath.substring(0,aFilePath.indexOf(aFileExtension));
		}//end if
		// Image size is stored as an offset: small -4, medium 0, large +4.
		if(itsSmallImageSizeRbt.isSelected()){
			itsExportData.setImageSize(-itsDisplacementFactor);
		}else if(itsMediumImageSizeRbt.isSelected()){
			itsExportData.setImageSize(0);
		}else{
			itsExportData.setImageSize(itsDisplacementFactor);
		}
		itsExportData.setFilePath(aFilePath);
		itsExportData.setGlyacnStructure(itsGalmetiaStructureCheckBox.isSelected());
		itsExportData.setIsCartoonView(itsSymblicRepresntaionRbt.isSelected());
		itsExportData.setIsPredictedStructure(false); 
		itsObjectSaver.writeObjectToFile(itsExportData,itsDataFilePath);
		
	} //end private void writeData()
	
	/**
	 * Creates the option boxes, radio buttons, format combo and file field, then restores the
	 * saved options or applies defaults. It runs before itsExportManager is set and before the
	 * table exists.
	 */
	public void init() {
		
		itsExportData = getExportImageParam(); // fetch the export data from the binary file	
		// The combo offers only HTML, so only the HTML branches below can match its choices.
		String[] itsFileFormatOption = {MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML")};
		
		itsGalmetiaIdCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GALMETIA_ID")); // Galmetia ID Check Box
		itsGalmetiaIdCheckBox.setMnemonic(KeyEvent.VK_D);
		// The galmetia ID check box always stays selected
		itsGalmetiaIdCheckBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent ie) {
					int state = ie.getStateChange();
					// Any change other than selection (1 is ItemEvent.SELECTED) re-selects the
					// box, so galmetia ID can never be cleared.
					if(state != 1) {
						JCheckBox aBox = (JCheckBox)ie.getSource();
						aBox.setSelected(true);
					}//end if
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
		itsGalmetiaRankCheckBox.setMnemonic(KeyEvent.VK_R);
		
		itsGalmetiaClassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GCLASS_CHECK"));
		itsGalmetiaClassCheckBox.setMnemonic(KeyEvent.VK_L);
		
		itsGalmetiaNameCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GNAME_CHECK"));
		itsGalmetiaNameCheckBox.setMnemonic(KeyEvent.VK_N);
		
		itsReactionCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_REACTION_CHECK"));		
		itsReactionCheckBox.setMnemonic(KeyEvent.VK_E);
		
		itsEnzymeCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_ENZYME_CHECK"));
		itsEnzymeCheckBox.setMnemonic(KeyEvent.VK_Z);
		
		itsPathwayCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PATHWAY_CHECK"));
		itsPathwayCheckBox.setMnemonic(KeyEvent.VK_W);
		
		itsOtherDBCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_OTHERDB_CHECK"));
		itsOtherDBCheckBox.setMnemonic(KeyEvent.VK_B);		
		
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
		
		itsSymblicRepresntaionRbt = new JRadioButton(MenuBundle.getValue("SYMBOLIC_FORM"));
		itsSymblicRepresntaionRbt.setMnemonic(KeyEvent.VK_T);
		// The representation and size buttons start disabled until the structure box is ticked.
		itsSymblicRepresntaionRbt.setEnabled(false);
		itsCarbohydrateFormRbt = new JRadioButton(MenuBundle.getValue("CARBONAME_FORM"),true);
		itsCarbohydrateFormRbt.setMnemonic(KeyEvent.VK_R);
		itsCarbohydrateFormRbt.setEnabled(false);
		
		itsSmallImageSizeRbt = new JRadioButton(MenuBundle.getValue("SMALL_GALMETIA_IMAGE"));
		itsSmallImageSizeRbt.setEnabled(false);		
		itsMediumImageSizeRbt = new JRadioButton(MenuBundle.getValue("MEDIUM_GALMETIA_IMAGE"));
		itsMediumImageSizeRbt.setEnabled(false);
		itsEnlargeImageSizeRbt = new JRadioButton(MenuBundle.getValue("LARGE_GALMETIA_IMAGE"));
		itsEnlargeImageSizeRbt.setEnabled(false);
		
		// The structure options are enabled only when the structure is exported
		itsGalmetiaStructureCheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				 int aState = ie.getStateChange();
				 if(aState == 1) {
						itsSymblicRepresntaionRbt.setEnabled(true);
						itsCarbohydrateFormRbt.setEnabled(true);
						itsSmallImageSizeRbt.setEnabled(true);
						itsMediumImageSizeRbt.setEnabled(true);
						itsEnlargeImageSizeRbt.setEnabled(true);
				 }//end if
				 else {
				 	 itsSymblicRepresntaionRbt.setEnabled(false);
				 	 itsCarbohydrateFormRbt.setEnabled(false);
				 	 itsSmallImageSizeRbt.setEnabled(false);
				 	 itsMediumImageSizeRbt.setEnabled(false);
				 	 itsEnlargeImageSizeRbt.setEnabled(false);
				 }/*end else*/
					
			}//end method itemStateChanged(ItemEvent ie)
		});//end itsGalmetiaStructureCheckBox.addItemListener(new ItemListener()

		
		// Two groups keep representation and image size each to one choice.
		ButtonGroup aButtonGroup = new ButtonGroup(); // for representation form
		aButtonGroup.add(itsSymblicRepresntaionRbt);
		aButtonGroup.add(itsCarbohydrateFormRbt); 
		
		aButtonGroup = new ButtonGroup(); // for image size
		aButtonGroup.add(itsSmallImageSizeRbt);
		aButtonGroup.add(itsMediumImageSizeRbt);
		aButtonGroup.add(itsEnlargeImageSizeRbt);

		
		if(itsIsPepFragToBeShown){
			itsPepMassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PEP_MASS_CHECK"));
			itsPepMassCheckBox.setMnemonic(KeyEvent.VK_P);
			
			itsPepSeqCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PEP_SEQ_CHECK"));
			itsPepSeqCheckBox.setMnemonic(KeyEvent.VK_E);
			
			itsSiteOfGlyCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_SITE_OF_GLY_CHECK"));
			itsSiteOfGlyCheckBox.setMnemonic(KeyEvent.VK_O);	
			
			itsPeptidePercentMatch = new JCheckBox(MSGBundle.getValue("PEPTIDE_MATCH"));
			itsPeptidePercentMatch.setMnemonic(KeyEvent.VK_H);	
	
			// Peptide options start all selected; saved values may override them in setComponents.
			selectAllPep();
		}//end if

		itsFileFormatCombo = new JComboBox<Object>(itsFileFormatOption); // File Format Combo
		// Updates the file extension when the format is changed
		itsFileFormatCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				
					String aFileExtension = new String();
					String aFilePath = itsFileChooserTextField.getText();
					// An empty path, or one starting with '.', falls back to the output folder
					// plus the OUTPUT name. Any known extension is then swapped for the selected
					// format's.
					if(aFilePath.equals("") || aFilePath.indexOf('.') == 0) {
						aFilePath = itsTopFrame.getOutputFolder()+MenuBundle.getValue("OUTPUT");
					}//end if
					
					if(aFilePath.endsWith(".xls")) {
						aFileExtension = ".xls";
						aFilePath = aFilePath.substring(0,aFilePath.indexOf(aFileExtension));
					}//end if
					else if(aFilePath.endsWith(".csv")) {
						aFileExtension = ".csv";
						aFilePath = aFilePath.substring(0,aFilePath.indexOf(aFileExtension));
					}//end if
					else if(aFilePath.endsWith(".html")) {
						aFileExtension = ".html";
						aFilePath = aFilePath.substring(0,aFilePath.indexOf(aFileExtension));
					}//end if
					
					if(((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL"))) {
						if(!aFilePath.endsWith(".xls")) {
							itsFileChooserTextField.setText(aFilePath+".xls");
						}//end if
						else {
							itsFileChooserTextField.setText(aFilePath);
						}		
					}
					else if(((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML"))) {
						if(!aFilePath.endsWith(".html")) {
							itsFileChooserTextField.setText(aFilePath+".html");
						}//end if
						else {
							itsFileChooserTextField.setText(aFilePath);
						}//end else
					}
					else if(((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS"))) {
						if(!aFilePath.endsWith(".csv")) {
							itsFileChooserTextField.setText(aFilePath+".csv");
						}//end if
						else {
							itsFileChooserTextField.setText(aFilePath);
						}//end else
					}//end else
					

				}//end  public void actionPerformed(ActionEvent ae)
		});
		
		// The field is created before setComponents, since restoring the combo selection may reach
		// the combo listener, which reads this field. It is disabled, so the path changes only
		// through Browse or code, and stays black to remain readable.
		itsFileChooserTextField = new JTextField();
		itsFileChooserTextField.setDisabledTextColor(Color.black);
		itsFileChooserTextField.disable();
		// Saved options are read from the file again for setComponents. With no saved file, the
		// defaults of selectAll(false) and the default HTML path apply.
		if (itsExportData != null) {	
							
			setComponents(getExportImageParam());						
				
		}
		else {
			selectAll(false); // called the select all for the items
			itsFileChooserTextField.setText(itsTopFrame.getOutputFolder()+MenuBundle.getValue("OUTPUT")+".html");
		}//end else
			
		
	}//end method init()
	
	//Get the home directory of the application
	public String getHomeDir() {
		
		// The JVM working directory (user.dir) is the base for saved options and default paths.
		String aHomeDirPath = System.getProperty("user.dir");
	
		return aHomeDirPath;
	
	}//end Method getHomeDir()
	
	/**
	 * Restores each box from the saved options. Setting the structure box also enables or disables
	 * the radio buttons through its listener.
	 */
	private void setComponents(ExportImageParam theExportImageParam) {
		
		itsGalmetiaIdCheckBox.setSelected(itsExportData.getGlyacnID()); //set the state of the check box by itsExportData object
		itsGalmetiaSequenceCheckBox.setSelected(itsExportData.getGalmetiaSequence());
		itsGalmetiaMassCheckBox.setSelected(itsExportData.getGalmetiaMass());
		itsGalmetiaCompositionCheckBox.setSelected(itsExportData.getGlcyanCompostion());
		itsPrecusorIonCheckBox.setSelected(itsExportData.getPrecursorIonMz());
		itsPrecursorMassCheckBox.setSelected(false);
		itsGalmetiaRankCheckBox.setSelected(itsExportData.getGalmetiaRank());
		itsGalmetiaClassCheckBox.setSelected(itsExportData.getClassItem());
		itsGalmetiaNameCheckBox.setSelected(itsExportData.getName());
		itsReactionCheckBox.setSelected(itsExportData.getReaction());
		itsEnzymeCheckBox.setSelected(itsExportData.getEnzyme());
		itsPathwayCheckBox.setSelected(itsExportData.getPathway());
		itsOtherDBCheckBox.setSelected(itsExportData.getOtherDB());
		itsDeconvolutedMzCheckBox.setSelected(itsExportData.getIsDeconvolutedMz());
		itsFileFormatCombo.setSelectedIndex(itsExportData.getFileFormatSelectionIndex());
		
		itsGalmetiaStructureCheckBox.setSelected(itsExportData.getGalmetiaStructure());
		itsCarbohydrateMassCheckBox.setSelected(itsExportData.getCompositionMass());
		
		if(itsIsPercentMatchToExport) {
			itsPercentMatchCheckBox.setSelected(itsExportData.getPercentMatch());	
		}else {
			itsPercentMatchCheckBox.setSelected(false);			
		}
		
		if(itsIsProximityScoreToExport) {
			itsProximityScoreCheckBox.setSelected(itsExportData.getProximityScore());	
		}else {
			itsProximityScoreCheckBox.setSelected(false);			
		}
		
		// Offsets map back: -4 small, 0 medium, anything else large.
		if(itsExportData.getImageSize() == -itsDisplacementFactor){
			itsSmallImageSizeRbt.setSelected(true);
		}else if (itsExportData.getImageSize() == 0){
			itsMediumImageSizeRbt.setSelected(true);
		}else{
			itsEnlargeImageSizeRbt.setSelected(true);
		}
		
		
		if(itsIsPepFragToBeShown) {
			itsPepMassCheckBox.setSelected(itsExportData.getPepMass());
			itsPepSeqCheckBox.setSelected(itsExportData.getPepSeq());
			itsSiteOfGlyCheckBox.setSelected(itsExportData.getSiteOfGlycosylation());
			itsPeptidePercentMatch.setSelected(itsExportData.getPeptideMatch());
		}//end if
		// For HTML, when the static export file does not end in ".html", the saved path (or a
		// default under the working directory when it is empty) gets ".html" appended; otherwise
		// the saved path is used as is.
		if (itsExportData.getFileFormatSelectionIndex() == 0) {
			if(!getExportFile().getAbsolutePath().endsWith(".html")) {
				String aPath = itsExportData.getFilePath();
				if (itsExportData.getFilePath().equals("")) {
					aPath = getHomeDir()+System.getProperty("file.separator")+MenuBundle.getValue("OUTPUT")+System.getProperty("file.separator")+MenuBundle.getValue("OUTPUT");
					
				}
				itsFileChooserTextField.setText(aPath+".html");
			} //end if
			else {
				itsFileChooserTextField.setText(itsExportData.getFilePath());				
			}//end else
		}
		
	}//end method private void setComponents(ExportImageParam theExportImageParam)


	public ExportImageParam getExportImageParam() {
		// Reads the saved ExportImageParam; init treats null as no saved options.
		return (ExportImageParam)itsObjectSaver.readObjectFromFile(itsDataFilePath);	
	}
	
	private void setExportFile(File theExportFile) {
		itsSelFile = theExportFile;
	}//end Method setExportFile(File theExportFile)
	
	private File getExportFile() {
		return itsSelFile;
	}//end Method getExportFile()
	
	public int getIsMakeAllInfo() {
		return itsIsMakeAllInfo;
	}//end getIsMakeAllInfo()
	

	/**
	 * Deletes every file in the export directory whose name starts with the galmetia ID, so IDs
	 * sharing a prefix lose their images too.
	 */
	public void deleteExistingGalmetiaImages(String theGalmetiaID) {
//		Delete the existing images of the galmetia
		File aOutputFile = new File(itsExportManager.getDirectoryPath());
		// Runs only when the manager's export directory exists.
		if(aOutputFile.exists()) {
			File[] aFileArray = aOutputFile.listFiles();
			for(int i=0;i<aFileArray.length;i++) {
				File aFile = aFileArray[i];
				String aFileName = aFile.getName();
				if(aFileName.startsWith(theGalmetiaID)) {
					aFile.delete();	
				}//end if				
			}//end for
		}//end if
		 
	}//end Method deleteExistingGalmetiaImages(String theGalmetiaID)
	
	/**
	 * Removes the components and disposes the window, then empties the data and column vectors,
	 * requesting garbage collection between steps. Both Cancel and window closing come here.
	 */
	public void dispose() {
		System.gc();
		this.removeAll();
		super.dispose();
		System.gc();
		if(itsDataVector != null) {
			itsDataVector.removeAllElements();	
		}//end if
		itsDataVector = null;
		if(itsColNameVector != null) {
			itsColNameVector.removeAllElements();	
		}//end if
		itsColNameVector = null;
		System.gc();
	}//end Method dispose()
}//end Class ExportImageDialog extends PAbstractDlg
