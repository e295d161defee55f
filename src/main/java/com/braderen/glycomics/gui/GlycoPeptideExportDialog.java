/*
 * Builds the export dialog for the glycopeptide selected in the main score table. The user picks
 * galmetia rows, the fragment kinds for each row, descriptive columns, and an output file and
 * format. The constructor restores saved settings in init, builds the row table in
 * initializeComponents, and runs SGFetchGlycoPepFragResults on a worker thread to fill the peptide
 * fragment map for each galmetia. Checkbox handlers keep a running fragment total in the export
 * manager. Each row's Fragments button opens a fragment dialog, fetching through SGFetchResults
 * unless matching cached details exist, and records the picks in itsExportDataObj. OK runs
 * makeAllInfo, then setExportValues, then SGFetchBulkResults behind a modal progress dialog; the
 * peptide row must stay selected in TopFrame.ACTIVE_FRAME throughout.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.GlycoPeptideFragmentGenerator;
import com.braderen.glycomics.data.CrossRingModel;
import com.braderen.glycomics.data.ExportParam;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.gui.GlycoPeptideExportFragmentsDlg;
import com.braderen.glycomics.manager.ConnectionManager;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.manager.GlycoPeptideExportManager;
import com.braderen.glycomics.report.ExportData;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.glycomics.report.control.GlycoPeptideExportController;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GlycoPeptideModule;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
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
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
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

/** Dialog for exporting the glycopeptide search results
 */
public class GlycoPeptideExportDialog extends PAbstractDlg
{
	/**The panel for the export button*/
	JPanel itsExportGalmetiaPanel;

	/**The genral option panel*/
	JPanel itsGalmetiaOptionPanel;

	/**The button panel */
	JPanel itsButtonPannel;

	/**The main panel*/
	JPanel itsMainPanel;

	/**The export option panl*/
	JPanel itsExportOptionsPanel;

	/**The top frame*/
	TopFrame itsTopFrame;

	/**The select all button*/
	JButton itsSelectAllbttn;

	/**The clear button*/
	JButton itsUnSelectAllbttn;

	/**
	 * Button that ticks all six peptide and protein option boxes. It exists only when peptide
	 * columns are shown, and actions finds it by its name "Peptide Select All" rather than its
	 * label.
	 */
	private JButton itsPepSelectAllbttn;

	/**
	 * Counterpart of the peptide Select All button, found in actions by the name "Peptide Clear
	 * All"; it clears the same six boxes.
	 */
	private JButton itsPepUnSelectAllbttn;

	/**The file format combo */
	JComboBox itsFileFormatCombo;

	/**The filechooser text field*/
	JTextField itsFileChooserTextField;

	/**The galmetia id check box*/
	JCheckBox itsGalmetiaIdCheckBox;

	/**The galmetia mass checkbox*/
	JCheckBox itsGalmetiaMassCheckBox;

	/** The carbohydrate mass checkbox*/
	JCheckBox itsCarbohydrateMassCheckBox;

	/**The galmetia sequence checkbox */
	JCheckBox itsGalmetiaSequenceCheckBox;

	/** The galmetia composition checkbox*/
	JCheckBox itsGalmetiaCompositionCheckBox;

	/**The fragment mass checkbox*/
	JCheckBox itsFragMassCheckBox;

	/**The precursor ions m/z checkbox*/
	JCheckBox itsPrecusorIonCheckBox;

	/**The intensity score check box*/
	JCheckBox itsIntensityScoreCheckBox;

	/**The precursor mass check box*/
	JCheckBox itsPrecursorMassCheckBox;

	/**The galmetia rank checkbox*/
	JCheckBox itsGalmetiaRankCheckBox;

	/*The galmetia class checkbox*/
	JCheckBox itsGalmetiaClassCheckBox;

	/**The galmetia name checkbox */
	JCheckBox itsGalmetiaNameCheckBox;

	/**The galmetia reaction check box*/
	JCheckBox itsGalmetiaReactionCheckBox;

	/**The enzyme check box*/
	JCheckBox itsEnzymeCheckBox;

	/**The other DB checkbox*/
	JCheckBox itsGalmetiaOtherDBCheckBox;

	/**The pathway checkbox */
	JCheckBox itsGalmetiaPathwayCheckBox;

	/**
	 * Peptide and protein option boxes are created in init only when itsIsPepFragToBeShown is
	 * true. writeData saves them and setComponents restores them under the same condition.
	 */
	private JCheckBox itsPepMassCheckBox;

	private JCheckBox itsPepSeqCheckBox;

	private JCheckBox itsSiteOfGlyCheckBox;

	private JCheckBox itsProteinIdCheckBox;

	private JCheckBox itsProteinSourcercCheckBox;

	private JCheckBox itsProteinClassificationCheckBox;

	/**The deconvoluted m/z check box*/
	JCheckBox itsDeconvolutedMzCheckBox;

	/**The data file path */
	private String itsDataFilePath;



	/**The export controller*/
	private GlycoPeptideExportController itsGlycoPeptideExportController;

	/**The export data object holding all the values of the check box*/
	private ExportData itsExportDataObj;

	/**The text field to show the total fragments with the check box selected as true*/
	private JTextField itsTotalFragTextField;

	/**The Jtable that shows the multiple structures to be selected or unselected*/
	private JTable itsTable;

	/**The datavector with all the galmetia information*/
	private Vector itsDataVector;

	/**The drawing maanger*/
	private GalmetiaDrawingManager itsGalmetiaDrawingManager;

	/**The table model */
	private PDefaultTableModel itsTabelModel;

	/**The search result item id list */
	private List itsSeacrhResultItemIDList;

	/**The col names vector*/
	private Vector itsColNameVector;

	/**The export param*/
	private ExportParam itsExportData;

	/**The object saver utility*/
	private ObjectSaverClass itsObjectSaver;

	/**The arraylist containing all the structure checkbuttons*/
	private List itsGalmetiaSelChkBoxArray=null;

	/**The arraylist containing the Single Glyocsidic Fragments check boxes*/
	private List itsSingleGlyChkBoxArray=null;

	/**The arraylist containing the Single Cross Fragments check boxes*/
	private List itsSingleCrossChkBoxArray=null;

	/**The arraylist containing the Glyocsidic-Glycosidic Fragments check boxes*/
	private List itsGlyGlyChkBoxArray=null;

	/**The arraylist containing the CrossRingGlycosidic Fragments check boxes*/
	private List itsCrossGlyChkBoxArray=null;

	/**The arraylist containing all the check boxes*/
	private List itsAllChkBoxArray=null;

	/**The arraylist containing the Linear Fragments check boxes*/
	private List itsLinearChkBoxArray=null;

	/**The arraylist containing the Pep Fragments check boxes*/
	private List itsPepChkBoxArray=null;

	/**The arraylist containing all the GP check boxes*/
	private List itsGlycoPepChkBoxArray=null;

	/**The arraylist containing the Seleceted Pep Fragments check boxes*/
	private List itsSelPepChkBoxArray=null;

	/**The arraylist containing all the Sel GP check boxes*/
	private List itsSelGlycoPepChkBoxArray=null;

	/**The export manager */
	private GlycoPeptideExportManager itsGlycoPeptideExportManager;

	/**The selected row of the JTable*/
	private int itsSelectedRow=-1;

	/**the instance of the selected file */
	private static File itsSelFile;

	/**The button to page setup*/
	private JButton itsPageSetupBttn;

	/**The button to show the print preview*/
	private JButton itsPrintPreviewBttn;

	/**The button to print*/
	private JButton itsPrintBttn;

	/**The flagh for exporting the  information*/
	private int itsIsMakeAllInfo = 0;

	/**The export file extension*/
	private String itsFileExtension = new String();

	/**The help dlg shown to the user when pressed on the help button*/
	private HelpDialog itsHelpDialog;

	/**The help file */
	private String itsHelpFileName;

	/**The button to open the file*/
	private JButton itsFileChooserBttn;

	/**The custom jtable cell renderer*/
	private DefaultTableCellRenderer renderer;

	private final int MAX_FRAG_ALLOWED = 4000;

	/**
	 * Progress dialog for the single-galmetia fetch started by a row's Fragments button. The
	 * button handler reads its option after the modal dialog returns, to detect a cancel.
	 */
	private SGProgressBarDlg aSGProgressBarDlg;

	/**
	 * Set false in initializeComponents when a glycopeptide tree node exists. When true, each
	 * row's linear checkbox would be created disabled.
	 */
	private boolean itsIsLinearToBeDisabled=false;

	/**
	 * Progress dialog for the bulk export started by OK. stopProgressBar finishes it and returns
	 * its option to the caller.
	 */
	private SGProgressBarDlg itsTempSGProgressBarDlg;


	/**
	 * TreeMap from row index (Integer) to galmetia ID string for every ticked row. The row
	 * checkbox's ItemListener keeps it current, and setExportValues hands it to the controller.
	 */
	private Map itsSelGalmetiaRowMap=null;


	/**
	 * Peptide settings, read in the constructor only when the galmetia manager reports a
	 * glycopeptide search.
	 */
	private PeptideParameter itsPeptideParameter=null;

	/**
	 * When true, the table gains a Pep column (7) and a GP column (8), which moves the Fragments
	 * button to column 9. The peptide option tab and peptide fragment maps also exist only in this
	 * case.
	 */
	private boolean itsIsPepFragToBeShown=false;

	/**
	 * LinkedHashMap from profile galmetia ID (Integer) to PeptideFragment, filled by
	 * populatePeptideFragMap. Handlers look it up with the row's value from
	 * itsSeacrhResultItemIDList.
	 */
	private Map itsPepFragmentMap=null;

	/**
	 * Map from profile galmetia ID to a Map whose "GLYCOSIDIC_PEPTIDE_DATA_VECTOR" and
	 * "CROSSRING_PEPTIDE_DATA_VECTOR" entries hold the glycopeptide fragments. Only a worker run
	 * with peptide-only set to false fills it.
	 */
	private Map itsGlycoPeptideFragmentMap=null;

	/**Constructor that accepts the top frame which intitiated this dialog*/
	public GlycoPeptideExportDialog(TopFrame theFrame,GalmetiaDrawingManager theGalmetiaDrawingManager,GlycoPeptideExportManager theExportManager,String theHelpFileName,GlycoPeptideExportController theExportController)
	{
		// The dialog title comes from the message bundle key EXPORT_RESULTS.
		super(theFrame,MSGBundle.getValue("EXPORT_RESULTS"));
		itsTopFrame = theFrame;
		itsHelpFileName = theHelpFileName;
		itsGlycoPeptideExportController=theExportController;
		// The saved-settings file lives at <user.dir>/Data/<name from FileBundle>. getExportParam
		// reads it and writeData overwrites it.
		itsDataFilePath =getHomeDir()+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+FileBundle.getValue("GLYCOPEPTIDE_EXPORT_DIALOG_FILE");
		// itsSelFile is static, so this resets the last chosen export file for every dialog
		// instance. setComponents tests its extension when restoring the path.
		itsSelFile = new File(getHomeDir());
		// The object saver serialises ExportParam to and from itsDataFilePath.
		itsObjectSaver = new ObjectSaverClass();
		itsGalmetiaDrawingManager=theGalmetiaDrawingManager;

		// The peptide settings are read, but the flag is forced true on the next line either way.
		// Peptide and glycopeptide columns therefore always appear, and the column indices
		// elsewhere assume 9 for the Fragments button.
		if(itsTopFrame.getGalmetiaManager().isGlycoPepSearch()){
			itsPeptideParameter=itsTopFrame.getGalmetiaManager().getPeptideParameter();
			if(itsPeptideParameter.isSiteOfGlycosylation()){
				itsIsPepFragToBeShown=true;
			}
		}
		itsIsPepFragToBeShown=true; //peptide fragments are always shown
		// init must run before initializeComponents because it creates the option checkboxes that
		// initializeComponents lays out.
		init();
		// The export manager is assigned only after init, so init and the methods it calls must
		// not use it.
		itsGlycoPeptideExportManager=theExportManager;
		Map aTempMap=new HashMap();
		// Starts each dialog with an empty cached fragment map, so nothing from an earlier session
		// is reused.
		itsGlycoPeptideExportManager.setFragMap(aTempMap);
		// A TreeMap keeps the selected rows in ascending row order for the controller.
		itsSelGalmetiaRowMap=new TreeMap();
		// Builds the table and panels. This needs the checkboxes from init and the empty fragment
		// map set just above.
		initializeComponents();
		setLayout();
		// Sizes the window from the preferred size set on the main panel in initializeComponents
		// (605 by 500).
		pack();
		setResizable(true);
		// Puts initial keyboard focus on the Browse button so the file can be chosen first.
		itsFileChooserBttn.grabFocus();

		itsFileChooserBttn.setFocusPainted(true);

		if(itsIsPepFragToBeShown){
			itsPepFragmentMap= new LinkedHashMap();
			itsGlycoPeptideFragmentMap=new LinkedHashMap();
			// Peptide fragments are fetched once at open, with galmetia fragments skipped (true).
			// Glycopeptide fragments are fetched later, only when their box is ticked.
			fetchGlycoPeptideFragments(true);
		}
		
		
		
	}

	/**
	 * Method to fetch the fragment information of glycopeptide structures
	 */
	private void fetchGlycoPeptideFragments(boolean theIsPepOnly){
		// Runs the fragment generation on a worker thread while a modal progress dialog blocks the
		// calling thread. Everything is keyed to the row currently selected in the main
		// glycopeptide score table: column 0 is the profile peptide ID and column 1 is the
		// sequence.
		try
		{
			// A generic dialog is created first and replaced in peptide-only mode, so the two
			// kinds of fetch show different titles and messages.
			SGProgressBarDlg aSGProgressBarDlg=new SGProgressBarDlg(itsTopFrame,"Display Fragments",MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
			if(theIsPepOnly){
				aSGProgressBarDlg=new SGProgressBarDlg(itsTopFrame,"Peptide Fragments",MenuBundle.getValue("PEP_FRAGMENT_MESSAGE_LBL"));
			}
			
			GlycoPeptideModule aGlycoPeptideModule=itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule();
			// Reads the profile peptide ID from column 0 of the selected score row. Any exception
			// here, such as no row being selected, is caught at the end and only printed, so no
			// fetch runs.
			int aProfilePepID=Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(
					TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());

			// Temporary output path: <user.dir>/<temp folder>/<FRAG_SRCH_OUTPUT_FILE>. It is
			// handed to the worker unchanged.
			final String aOutputFilePath = System.getProperty("user.dir")+ System.getProperty("file.separator") +Utility.getTempFolderString()+ System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
			String aPeptideSequence=TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(
					TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 1).toString();
			// One profile galmetia per glycosylation site. The mass, site and ID arrays below are
			// filled in the same order as this list.
			ArrayList aProfileGlyIdList=aGlycoPeptideModule.getProfileGalmetiaIdList(aProfilePepID);
			List aGSiteList=aGlycoPeptideModule.getGSiteList(aProfilePepID);
			double[] aGlyMassArray=new double[aProfileGlyIdList.size()];
			int[] aGSiteArr=new int[aGSiteList.size()];
			String[] aGalmetiaIDArray=new String[aProfileGlyIdList.size()];
			for(int aI=0;aI<aProfileGlyIdList.size();aI++){

				// The composition mass of each galmetia becomes its entry in the mass array passed
				// to the fragment generator.
				aGlyMassArray[aI]=aGlycoPeptideModule.getGalmetiaCompositionMass((Integer)aProfileGlyIdList.get(aI));
				// Assumes the site list is at least as long as the galmetia ID list; the indices
				// must match.
				aGSiteArr[aI]=Integer.parseInt(aGSiteList.get(aI).toString());
				// Turns the numeric profile galmetia ID into the galmetia ID string used for
				// server requests.
				aGalmetiaIDArray[aI]=itsTopFrame.getGalmetiaModule().getGalmetiaID(((Integer)aProfileGlyIdList.get(aI)).intValue());

			}
			// Clears the shared error flag before the fetch starts.
			itsTopFrame.setErrorFlag(false);
			// The simulation URL is used by generateGalmetiaFragments for every galmetia in the
			// non-peptide-only run.
			String aSimURL = itsTopFrame.getServerInfoObj().getLocalFragSearchURL();
			
			// No fragment detail array is passed in (null). The worker loads it from the database
			// or the server when galmetia fragments are needed.
			final SGFetchGlycoPepFragResults aResults = new SGFetchGlycoPepFragResults(aSimURL,aOutputFilePath,null,aSGProgressBarDlg,aPeptideSequence,aGlyMassArray,aGSiteArr,aGalmetiaIDArray,aProfileGlyIdList,theIsPepOnly);
			Thread aSearched = new Thread(aResults);
			itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
			aSearched.start();
			// Blocks here until the worker's disposeProgressBar closes the dialog or the user
			// dismisses it. The worker has filled the two fragment maps by the time this returns
			// normally.
			aSGProgressBarDlg.showSGProgressBarDlg();
			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			// Options 1 and 2 mean the progress dialog was dismissed or cancelled.
			if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1)
			{
				return;
			}
		}
		catch(Exception theEx){
			theEx.printStackTrace();
		}
	}
	/**
	 * Worker that builds galmetia, peptide and glycopeptide fragments for every galmetia attached to
	 * the selected peptide. Results go into itsPepFragmentMap and itsGlycoPeptideFragmentMap keyed
	 * by profile galmetia ID.
	 */
	class SGFetchGlycoPepFragResults implements Runnable
	{
		/**
		 * Galmetia fragment details, one per galmetia, in the order of itsProfileGalmetiaIDList.
		 * It stays null in peptide-only mode, and that null is what the fragment generator
		 * receives.
		 */
		FragmentInfoDetail []aFragmentInfoDetail;
		SGProgressBarDlg aSGProgressBarDlg;
		String aSimURL;
		String aOutputFilePath;
		/**
		 * Details loaded from the database or server before the simulation pass. After execute
		 * assigns aFragmentInfoDetail = aObj, both names refer to the same array.
		 */
		FragmentInfoDetail[] aObj;
		String itsPeptideSequence="";
		double[] itsGalmetiaMassArray;
		int [] itsGSiteArr;
		GlycoPeptideFragmentGenerator itsGlycoPeptideFragmentGenerator;
		/**
		 * N-terminal and C-terminal peptide fragment maps from the generator. They depend only on
		 * the peptide, so every galmetia shares them.
		 */
		Map itsNTermPepFragMap;
		Map itsCTermPepFragMap;
		/**
		 * One Map per galmetia, in list order, read by index in populatePeptideFragMap.
		 */
		Vector itsGlycoPepFragVector;
		String[] itsGalmetiaIDArray=null;
		ArrayList itsProfileGalmetiaIDList=null;
		/**
		 * True when only peptide fragments are wanted. That skips all galmetia and glycopeptide
		 * work and drives the progress bar one step per galmetia.
		 */
		boolean isForPeptideOnly=false;
		public SGFetchGlycoPepFragResults(String theSimURL, String theOutputFilePath, FragmentInfoDetail[] theObj,SGProgressBarDlg theSGProgressBarDlg,
				String thePepSequence,double[] theGlyMassArr,int[] theGSiteArr,String[] theGalmetiaIDArray,ArrayList theProfileGalmetiaIDList,boolean theIsForPeptideOnly)
		{
			aSimURL=theSimURL;
			aOutputFilePath=theOutputFilePath;
			aSGProgressBarDlg=theSGProgressBarDlg;
			itsPeptideSequence=thePepSequence;
			itsGalmetiaMassArray=theGlyMassArr;
			itsGSiteArr=theGSiteArr;
			itsGalmetiaIDArray=theGalmetiaIDArray;
			itsProfileGalmetiaIDList=theProfileGalmetiaIDList;
			isForPeptideOnly=theIsForPeptideOnly;
			if(isForPeptideOnly){
				// In peptide-only mode the bar counts one step per galmetia, filled in by
				// populatePeptideFragMap.
				aSGProgressBarDlg.setProgressBarMaxValue(itsProfileGalmetiaIDList.size());
			}
		}
		public void run()
		{
			try
			{
				execute();
			}
			catch (Exception theEx)
			{
				theEx.printStackTrace();
			}
		}

		/**
		 * Order matters here: galmetia details must exist before the generator is built, because
		 * the generator takes them from getGalmetiaFragInfoArray. Peptide fragments come before
		 * glycopeptide fragments, and the maps are filled last.
		 */
		private void execute() throws Exception{
			GlycoPeptideSearchParameters aGPSearchParameters=itsTopFrame.getGlycoPeptideManager().getGlycoPeptideParameter();
			// Moves the bar off zero right away. The value 3 is on the bar's own scale.
			aSGProgressBarDlg.setProgressBarValue(3);

			if(!isForPeptideOnly){
				// One entry per galmetia. A null entry means no stored fragments exist for that
				// galmetia.
				FragmentInfoDetail []aInfoArray = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGalmetiaFragInfo(itsProfileGalmetiaIDList);
				boolean isFragmentsExist=true;
				// Fragments stored earlier are used only if every galmetia has them. A single
				// missing entry sends all of them to the server.
				for(int i=0;i<aInfoArray.length;i++){
					if(aInfoArray[i]==null){
						isFragmentsExist=false;
					}
				}

				// Checked before any network work, so a cancel during the database read stops
				// here.
				if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1)
				{
					return;
				}
				if(isFragmentsExist){
					aObj=aInfoArray;
				}
				else{
					// Falls back to the server for all galmetia. That method returns null on any
					// exception.
					aObj=getGalmetiaFragmentsFromServer(aGPSearchParameters);
				}
				// A null array means the server fetch failed. The bar is closed and no peptide
				// fragments are built.
				if(aObj==null)
				{
					disposeProgressBar();
					return;
				}
				aFragmentInfoDetail=aObj;

				// Runs the simulation pass, which may replace entries of the shared array in
				// place.
				generateGalmetiaFragments();

			}


			// Ion mode codes: 1 is negative and 2 is any other mode.
			int aIONMode=2; //NEGATIVE=1, otherwise 2
			int aAdduct=0;
			if(aGPSearchParameters.getSelectedIonMode().equalsIgnoreCase(MenuBundle.getValue("NEGATIVE"))){
				aIONMode=1;
			}
			aAdduct=aGPSearchParameters.getAdductType();			
			// Re-reads the selected score row. If the user changes the selection while this thread
			// runs, a different peptide's mass would be used.
			int aProfilePepId=Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
			double aPepMass=itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideModMass(aProfilePepId);
			// The generator receives the galmetia masses, site positions, the galmetia details
			// (null in peptide-only mode), the peptide sequence and its modified mass.
			itsGlycoPeptideFragmentGenerator= new GlycoPeptideFragmentGenerator(itsTopFrame,aGPSearchParameters,itsGalmetiaMassArray,aIONMode,getGalmetiaFragInfoArray(),itsGSiteArr,itsPeptideSequence,aPepMass);

			generatePeptideFragments();

			if(!isForPeptideOnly){
				generateGlycopeptideFragments();
			}

			populatePeptideFragMap();
			disposeProgressBar();
		}

		private FragmentInfoDetail[] getGalmetiaFragmentsFromServer(GlycoPeptideSearchParameters theGPSearchParameters){
			try
			{
				// One slot per galmetia ID. A slot is filled only when its server call returns.
				FragmentInfoDetail [] aFragmentInfoDetail = new FragmentInfoDetail[itsGalmetiaIDArray.length];
				GlycoPeptideSearchParameters aGPSearchParameters=theGPSearchParameters;

				int aIonMode=0;
				int aAdductType=0;
				double aAdductMass=0;
				// Maps the ion mode to the server's code: 1 for negative, 2 for anything else.
				if(aGPSearchParameters.getSelectedIonMode().equalsIgnoreCase(MenuBundle.getValue("NEGATIVE"))){
					aIonMode=1;
				}
				else{
					aIonMode=2;
				}
				aAdductType=aGPSearchParameters.getAdductType();
				// The adduct type and mass are sent unchanged in every request below.
				aAdductMass=aGPSearchParameters.getAdductMass();		
				String aPeptideSequence=TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 1).toString();
				int aProfilePepId=Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
				double aPepModMass=itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideModMass(aProfilePepId);
				float aPeptideMass=(float)aPepModMass;
				// The peptide's modified mass, as text, is sent as the reducing terminal.
				String aSelReducingTerminal=aPepModMass+"";
				int aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber();
				// The reaction condition number belongs to the currently selected glycopeptide
				// profile.
				int aRCondNo=itsTopFrame.getGalmetiaModule().getR_ConditionNo(aSelectedProfileNo);


				for (int aI = 0; aI < itsGalmetiaIDArray.length; aI++)
				{
					int aSearchResultItemID = ((Integer) itsProfileGalmetiaIDList.get(aI)).intValue();			
					// Derivative setting for this galmetia, taken from its search result item.
					int aIncludeDerivative = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getIncludeDerivative(aSearchResultItemID);
					double aOtherGalmetiaMass=0;
					// Resets both mass values so the partner adjustment below never builds up
					// across iterations.
					aPeptideMass=(float)aPepModMass;
					aSelReducingTerminal=aPepModMass+"";
					// With two glycosylation sites, each galmetia's "peptide" mass includes the
					// other galmetia. Only indices 0 and 1 are paired, so a third site gets no
					// partner.
					if(itsProfileGalmetiaIDList.size()>1){
						if(aI==0){
							int aSecondGSiteItemID=((Integer)itsProfileGalmetiaIDList.get(aI+1)).intValue();
							aOtherGalmetiaMass=itsTopFrame.getGalmetiaModule().getGalmetiaMass(aSecondGSiteItemID);
						}
						else if(aI==1){
							int aFirstGSiteItemID=((Integer)itsProfileGalmetiaIDList.get(aI-1)).intValue();
							aOtherGalmetiaMass=itsTopFrame.getGalmetiaModule().getGalmetiaMass(aFirstGSiteItemID);
						}
					}
					if(itsProfileGalmetiaIDList.size()>1&&aOtherGalmetiaMass>0){
						// The partner galmetia is added as a residue, less one water (18.0106 Da).
						// For example, 1000.0 + (892.3 - 18.0106) ≈ 1874.29. aPeptideMass is
						// reset for each galmetia, so only its own partner's mass is added.
						aPeptideMass=(float)(aPeptideMass+(aOtherGalmetiaMass-18.01059913635254));
						aSelReducingTerminal=aPeptideMass+"";
					}


					// The user-defined adduct string is sent only when the search used one and its
					// data object exists; otherwise it stays empty.
					String aUserDefAdductCombinationStr="";
					if(aGPSearchParameters.isUserDefAdductCombinationForSearch()){
						if(aGPSearchParameters.getUserDefAdductCombinationData()!=null){
							aUserDefAdductCombinationStr=aGPSearchParameters.getUserDefAdductCombinationData().getParseableAdductString();
						}
					}
					String aChargeState=aGPSearchParameters.getChargeState()+"";
					String aGalmetiaID_New=itsTopFrame.getGalmetiaModule().getGalmetiaID_New(aSearchResultItemID);
					// The five 1 flags request all fragment kinds from the server, whichever boxes
					// the user later ticks.
					String aURLStr=itsTopFrame.getServerInfoObj().getFragmentSrchUrl(aRCondNo, aGalmetiaID_New, 1, 1, 1, 1, 1,aIonMode, aSelReducingTerminal, aAdductType,aAdductMass, aPeptideMass, aPeptideSequence, aIncludeDerivative,aUserDefAdductCombinationStr,aChargeState);
					// The true argument distinguishes this bulk call from the single-galmetia call
					// in SGFetchResults, which passes false.
					aFragmentInfoDetail[aI]=itsTopFrame.getGlycoPeptideManager().getFragmentInfoDetailofGalmetia(itsGalmetiaIDArray[aI], aSearchResultItemID, 1, 1, 1, 1, 1, true,aURLStr,aSGProgressBarDlg);
				}				
				return aFragmentInfoDetail;
			}
			catch(Exception theEx){
				// Any failure discards partial results. The caller treats null as "no galmetia
				// fragments".
				theEx.printStackTrace();
				return null;
			}
		}

		/**
		 * For each galmetia, the simulation URL response replaces the fetched detail. An empty
		 * response keeps the detail already held.
		 */
		private void generateGalmetiaFragments(){
			try{
				// Loops over every stored or fetched detail. The same simulation URL is opened
				// once per galmetia.
				for(int aI=0;aI<aObj.length;aI++){
					URL aURL = new URL(aSimURL);
					URLConnection aCon=null;
					InputStream aInput=null;
					// Over HTTPS the connection gets the application's custom hostname verifier
					// before the stream is opened.
					if(ServerInfo.IS_HTTPS_PROTOCOL == true){
						aCon=(HttpsURLConnection) aURL.openConnection();
						((HttpsURLConnection)aCon).setHostnameVerifier(new CustomHostnameVerifier());
						aInput = aCon.getInputStream();
					}
					else{
						aCon = aURL.openConnection();
						aInput = aCon.getInputStream(); 
					}

					// A content length of 0 keeps the existing entry, which is the same object
					// because aFragmentInfoDetail and aObj share one array. A length of -1
					// (unknown) goes to the parser.
					if(aCon.getContentLength()==0){
						aFragmentInfoDetail[aI]=aObj[aI];
					}
					else{
						// A fresh parser per response, so the error state of one galmetia does not
						// carry into the next.
						FragmentParser aFragmentParserObj = new FragmentParser();
						try{
							// If parsing throws, the entry keeps its earlier value and the error
							// flag below is still checked.
							aFragmentInfoDetail[aI] = aFragmentParserObj.parse(aInput);
						}
						catch (Exception e){
							e.printStackTrace();
						}
						// Parser-reported errors are shown to the user by bundle key. The loop
						// then continues with the next galmetia.
						if(aFragmentParserObj.getIsError())
						{
							String aErrorMsg = aFragmentParserObj.getErrorMsg();
							// This error key gets a panel with a link instead of the plain bundle
							// message.
							if(aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG")){
								JPanel aMsgPanel = itsTopFrame.getGalmetiaManager().getHyperLinkLbl(aErrorMsg);
								JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							}
							else{
								JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aErrorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);				
							}
						}										
					}
				}
			}
			catch(Exception theEx){
				theEx.printStackTrace();
			}
		}

		private void generatePeptideFragments(){		

			// Both terminal maps come from the generator built in execute; they are not per
			// galmetia.
			itsNTermPepFragMap=itsGlycoPeptideFragmentGenerator.generateNTerminalFragments();	
			itsCTermPepFragMap=itsGlycoPeptideFragmentGenerator.generateCTerminalFragments();	

		}

		private void generateGlycopeptideFragments(){	
			// The vector is indexed in the same order as the galmetia list given to the generator.
			itsGlycoPepFragVector=itsGlycoPeptideFragmentGenerator.getGlycoPeptideFragments();
		}

		private void disposeProgressBar(){

			// Switches the bar to finite mode only when galmetia details were produced; in
			// peptide-only mode they are null.
			if(aFragmentInfoDetail!=null){
				aSGProgressBarDlg.setProgressBarFinite();
			}

			if(isForPeptideOnly){
				// Sets the bar one past its maximum, which is the galmetia count, so it reads as
				// complete.
				aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarMaxValue()+1);
			}
			// The dialog is closed here only when getIsCheckBoxSelected reports true; otherwise
			// the user closes it.
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
				aSGProgressBarDlg.dispose();
			}
		}

		public FragmentInfoDetail[] getGalmetiaFragInfoArray(){				
			return aFragmentInfoDetail;	
		}

		public Map getNTermPeptideFragInfo(){				
			return itsNTermPepFragMap;	
		}

		public Map getCTermPeptideFragInfo(){				
			return itsCTermPepFragMap;	
		}

		public Vector getGlycoPeptideFragInfo(){				
			return itsGlycoPepFragVector;	
		}

		public void populatePeptideFragMap(){								

			// Every galmetia gets the same N-term and C-term maps, because peptide fragments depend
			// only on the peptide. Glycopeptide fragment maps are per galmetia, by index into the
			// generator's vector.
			for(int i=0;i<itsProfileGalmetiaIDList.size();i++){
				// Keys are the profile galmetia IDs, the same values stored in the table's column
				// 0 and copied into itsSeacrhResultItemIDList.
				Integer aProfileGalmetiaID=(Integer)itsProfileGalmetiaIDList.get(i);				
				Map aNTermFragMap=getNTermPeptideFragInfo();
				Map aCTermFragMap=getCTermPeptideFragInfo();
				PeptideFragment aPeptideFragment=new PeptideFragment();
				aPeptideFragment.setNTerminalFragMap(aNTermFragMap);
				aPeptideFragment.setCTerminalFragMap(aCTermFragMap);
				// put replaces any entry from an earlier fetch, so each run overwrites the
				// previous peptide fragments for that galmetia.
				itsPepFragmentMap.put(aProfileGalmetiaID, aPeptideFragment);

				if(!isForPeptideOnly){
					// Index i must line up with the generator's vector, which is built from the
					// same ordered galmetia list.
					Map aMap=(Map)getGlycoPeptideFragInfo().get(i);
					itsGlycoPeptideFragmentMap.put(aProfileGalmetiaID, aMap);
				}
				else{
					// Advances the bar one step per galmetia; with 3 galmetia it moves through 1,
					// 2 and 3.
					aSGProgressBarDlg.setProgressBarValue(i+1);
				}
			}
		}

	}

	/**The componenets to be placed on the screen are added */
	public void initializeComponents()
	{
		// The inherited set-up runs first. The OK, Cancel and Help buttons used by
		// createButtonPanel are inherited, and so is itsBtnListener.
		super.initializeComponents();
		// Stacks the table section, the option tabs, the file section and the buttons from top to
		// bottom.
		JPanel itsMainPanel = new JPanel();

		itsMainPanel.setLayout(new BoxLayout(itsMainPanel,BoxLayout.Y_AXIS));
		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BorderLayout());

		TitledBorder aBorder = new TitledBorder(MenuBundle.getValue("FILE_OPTIONS"));

		JLabel aFileFormatLabel = new JLabel(MenuBundle.getValue("EXPORT_AS_LABEL"));
		JLabel aFileChooserLabel = new JLabel(MSGBundle.getValue("EXPORT_FILE_LABEL"));

		// actions recognises this button by comparing the command to the EXPORT_BROWSE_BTN_LABEL
		// text, so the label and the check must use the same bundle key.
		itsFileChooserBttn=new JButton(MSGBundle.getValue("EXPORT_BROWSE_BTN_LABEL"));
		itsFileChooserBttn.addActionListener(itsBtnListener);
		// Not default-capable, so pressing Enter in the dialog never triggers Browse.
		itsFileChooserBttn.setDefaultCapable(false);

		itsGalmetiaOptionPanel = new JPanel(new BorderLayout());

		// With peptide columns the layout is 0 #, 1 ID, 2 sequence, 3 SG, 4 SC, 5 GG, 6 CG, 7 Pep,
		// 8 GP, 9 Fragments. All the fixed indices below depend on this order.
		Vector aColNameVector=new Vector();
		aColNameVector.add("#");
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_GALMETIA_ID"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_GLY_SEQ"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_SG"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_SC"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_GG"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_CG"));
		if(itsIsPepFragToBeShown){
			aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_PEP"));
			aColNameVector.add(MenuBundle.getValue("EXPORT_DLG_TBL_GLYCOPEPTIDE"));
		}
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_FRAG"));
		itsColNameVector=aColNameVector;
		// Stays empty when no glycopeptide tree node is active, so the table then has no rows.
		Vector aDataVector=new Vector();
		if(TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode() != null)
		{
			itsIsLinearToBeDisabled=false;
			int aProFilePepID=Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(
					TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());

			// Each row Vector starts with the search result item ID in column 0 and has the
			// galmetia ID at 1 and the sequence at 2. The loop below reads these before replacing
			// cells with widgets.
			aDataVector=itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGalmetiaExportVector(aProFilePepID);

		}



		// Each list gets one entry per row, added in row order, so a list index equals the table
		// row.
		itsGalmetiaSelChkBoxArray = new ArrayList(aDataVector.size());

		itsSingleGlyChkBoxArray = new ArrayList(aDataVector.size());
		itsSingleCrossChkBoxArray = new ArrayList(aDataVector.size());
		itsGlyGlyChkBoxArray = new ArrayList(aDataVector.size());
		itsCrossGlyChkBoxArray = new ArrayList(aDataVector.size());
		itsLinearChkBoxArray = new ArrayList(aDataVector.size());
		itsAllChkBoxArray = new ArrayList(aDataVector.size());

		itsPepChkBoxArray = new ArrayList(aDataVector.size());
		itsGlycoPepChkBoxArray = new ArrayList(aDataVector.size());
		
		// The model is built directly on the fetched row vectors; itsDataVector below is that same
		// data.
		itsTabelModel=new PDefaultTableModel(aDataVector,aColNameVector);
		itsTable=new JTable(itsTabelModel) 
		{
			// Picks a renderer from the cell value's own class when the column is typed Object.
			// That lets the JComponent renderer registered below draw the embedded checkboxes and
			// buttons.
			public TableCellRenderer getCellRenderer(int row, int column) 
			{
				TableColumn tableColumn = getColumnModel().getColumn(column);
				TableCellRenderer renderer = tableColumn.getCellRenderer();
				if (renderer == null) {
					Class c = getColumnClass(column);
					if ( c.equals(Object.class) )
					{
						Object o = getValueAt(row, column);
						if(o != null) {
							c = getValueAt(row, column).getClass();
						}
					}
					renderer = getDefaultRenderer(c);
				}
				return renderer;

			}
			// Any editor set on the column is ignored; the editor always comes from the value's
			// class, for the same reason as the renderer.
			public TableCellEditor getCellEditor(int row, int column) 
			{
				TableColumn tableColumn = getColumnModel().getColumn(column);
				TableCellEditor editor = tableColumn.getCellEditor();
				Class c = getColumnClass(column);
				if ( c.equals(Object.class) )
				{
					Object o = getValueAt(row, column);
					if(o != null) {
						c = getValueAt(row, column).getClass();
					}
				}
				editor = getDefaultEditor(c);
				return editor;
			}
		};

		// getCellRenderer and getCellEditor look up the value's class, such as JCheckBox or
		// JButton. JTable's default lookup walks up to JComponent, which reaches these two.
		itsTable.setDefaultRenderer(JComponent.class, new GlyPepExportJComponentCellRenderer());
		itsTable.setDefaultEditor(JComponent.class, new GlyPepExportJComponentCellEditor());
		// Single selection, because the handlers work on one editing row at a time.
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		// Column moves are disabled because the handlers address columns by fixed index.
		itsTable.getTableHeader().setReorderingAllowed(false);



		// Rows in this vector are live model rows. Reading element 1 of a row gives its galmetia
		// ID throughout the dialog.
		itsDataVector=itsTabelModel.getDataVector();
		itsSeacrhResultItemIDList=new ArrayList();

		itsTabelModel.setColumnIdentifiers(aColNameVector);
		// On mouse release, the tooltip of the shared ID and sequence renderer becomes the
		// selected row's sequence from column 2. That renderer is created further down in this
		// method, before any click can occur.
		itsTable.addMouseListener(new MouseAdapter(){
			public void mouseReleased(MouseEvent me)
			{
				if(itsTable.getSelectedRow() > -1)
					renderer.setToolTipText((String)itsTable.getValueAt(itsTable.getSelectedRow(),2));
			}
		});

		int[] aEditingCols;
		if(itsIsPepFragToBeShown){
			// Editable columns: the row checkbox, the fragment-type boxes, and the Fragments
			// button. There is one more column when peptide columns are shown.
			aEditingCols= new int[]{0,3,4,5,6,7,8,9};
		}

		else{
			aEditingCols= new int[]{0,3,4,5,6,7,8};
		}

		itsTabelModel.setEditingColumns(aEditingCols);
		// Builds one set of widgets per row: the galmetia box, the Fragments button, the
		// fragment-type boxes and a spare select-all box.
		for(int i=0;i<itsDataVector.size();i++)
		{
			// The row's galmetia selection box. Its ItemListener tracks the selection map, and its
			// ActionListener handles a user untick.
			JCheckBox aCheckBox=new JCheckBox();
			aCheckBox.addItemListener(
					new ItemListener()
					{
						public void itemStateChanged(ItemEvent ie) 
						{
							// getEditingRow is used because the checkbox is a cell editor; it is
							// the row the click landed on. Selected rows are kept in a TreeMap
							// keyed by row index, so they stay in row order.
							itsSelectedRow = itsTable.getEditingRow();
							final Vector aVector
							=(Vector)itsDataVector.elementAt(itsSelectedRow);
							String aSelGalmetiaID=(String)aVector.elementAt(1);				
							if( ((JCheckBox)ie.getSource()).isSelected()==true){
								itsSelGalmetiaRowMap.put(new Integer(itsSelectedRow),aSelGalmetiaID);
							}
							else{
								itsSelGalmetiaRowMap.remove(new Integer(itsSelectedRow));
							}							
						}
					}
			);
			aCheckBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae) 
				{

					// Unticking a row's galmetia box clears every fragment-type box in that row and
					// subtracts each cleared type's count from the running total. Re-ticking adds
					// nothing back.
					boolean aSelection =  ((JCheckBox)ae.getSource()).isSelected();
					int aAlreadyChosenFragCount=0;
					aAlreadyChosenFragCount=itsGlycoPeptideExportManager.getTotalFragSel();
					itsSelectedRow = itsTable.getEditingRow();

					// Maps the edited row to its search result item ID, the key used for fragment
					// counts and fragment maps.
					int aSeacrhResultItemID=((Integer)itsSeacrhResultItemIDList.get(itsSelectedRow)).intValue();
					int aFragCount=0;
					if(aSelection==false)
					{
						JCheckBox aChkBox=(JCheckBox)itsSingleGlyChkBoxArray.get(itsSelectedRow);
						if(aChkBox.isSelected()==true){
							// The cleared counts are looked up the same way doCheckBoxAction added
							// them. Cross-ring types are taken at their raw count here without the
							// linear deduction, so the subtraction can exceed what was added.
							aFragCount+=itsGlycoPeptideExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("SG_FRAG"));
							aChkBox.setSelected(false);
						}
						aChkBox=(JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow);
						if(aChkBox.isSelected()==true){
							aFragCount+=itsGlycoPeptideExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("SC_FRAG"));
							aChkBox.setSelected(false);
						}
						aChkBox=(JCheckBox)itsGlyGlyChkBoxArray.get(itsSelectedRow);
						if(aChkBox.isSelected()==true){
							aFragCount+=itsGlycoPeptideExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("GG_FRAG"));
							aChkBox.setSelected(false);
						}
						aChkBox=(JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow);
						if(aChkBox.isSelected()==true){
							aFragCount+=itsGlycoPeptideExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("CG_FRAG"));
							aChkBox.setSelected(false);
						}
						aChkBox=(JCheckBox)itsLinearChkBoxArray.get(itsSelectedRow);
						if(aChkBox.isSelected()==true){
							// Linear removes both the LINEAR and CGLINEAR counts, matching what
							// doCheckBoxAction added when it was ticked.
							aFragCount+=itsGlycoPeptideExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("LINEAR_FRAG"))
									+itsGlycoPeptideExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("CGLINEAR_FRAG"));
							aChkBox.setSelected(false);
						}
						if(itsIsPepFragToBeShown){
							aChkBox=(JCheckBox)itsPepChkBoxArray.get(itsSelectedRow);
							if(aChkBox.isSelected()==true){
								// The peptide count is the current size of both terminal maps for
								// this galmetia, for example 7 N-terminal plus 5 C-terminal gives
								// 12.
								PeptideFragment aPeptideFragment=(PeptideFragment)itsPepFragmentMap.get(new Integer(aSeacrhResultItemID));
								int aPepFragCount=aPeptideFragment.getCTerminalFragMap().size()+aPeptideFragment.getNTerminalFragMap().size();
								aFragCount+=aPepFragCount;
								aChkBox.setSelected(false);
							}
						}
						aChkBox=(JCheckBox)itsGlycoPepChkBoxArray.get(itsSelectedRow);
						if(aChkBox.isSelected()==true){
							Map aMap=(Map)itsGlycoPeptideFragmentMap.get(new Integer(aSeacrhResultItemID));
							if(aMap!=null){
								Vector aGVector=(Vector)aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");
								Vector aCVector=(Vector)aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");
								// The glycopeptide count is the number of glycosidic plus
								// cross-ring glycopeptide entries. With no map fetched yet it adds
								// nothing.
								aFragCount+=aGVector.size()+aCVector.size();
							}
							else{
								aFragCount+=0;
							}
							aChkBox.setSelected(false);
						}

						final Vector aVector = (Vector)itsDataVector.elementAt(itsSelectedRow);
						String aSelGalmetiaID=(String)aVector.elementAt(1);							
						aAlreadyChosenFragCount=aAlreadyChosenFragCount-aFragCount;
						// Drops any cached fragment details for this galmetia, so the next
						// Fragments click fetches afresh.
						Map aTempMap=itsGlycoPeptideExportManager.getFragMap();
						if(aTempMap!=null)
						{
							ExportFragmentDetails aExportFragmentDetails=(ExportFragmentDetails)aTempMap.get(aSelGalmetiaID);
							if(aExportFragmentDetails!=null)
							{
								aTempMap.remove(aSelGalmetiaID);
							}
							itsGlycoPeptideExportManager.setFragMap(aTempMap);
						}
						// The subtraction can go below zero when counts differ from when they were
						// added, so the total is floored at zero.
						if (aAlreadyChosenFragCount< 0)
							aAlreadyChosenFragCount = 0;
						// This assumes the peptide columns are present, which puts the button in
						// column 9.
						int aColNo = 9;
						((JButton)itsTabelModel.getValueAt(itsSelectedRow, aColNo)).setBackground(itsHelpBtn.getBackground());
						repaint();
						itsGlycoPeptideExportManager.setTotalFragSel(aAlreadyChosenFragCount);
						itsTotalFragTextField.setText(aAlreadyChosenFragCount+"");
						repaint();
					}

				}
			});//end of action listener
			// Even rows get a light yellow background (255,255,234) and odd rows a light blue one
			// (237,248,255), matching makeCheckBox.
			if(i%2==0)
			{
				aCheckBox.setBackground(new Color(255,255,234));
			}
			else
			{
				aCheckBox.setBackground(new Color(237,248,255));
			}
			// Added at index i, so this list stays aligned with rows for makeAllInfo and
			// setExportValues.
			itsGalmetiaSelChkBoxArray.add(aCheckBox);
			// One Fragments button per row. Its listener below opens the fragment dialog for that
			// row.
			JButton aButton=new JButton();
			aButton.setText(MSGBundle.getValue("EXPORT_DLG_TBL_FRAG_BTTN"));
			aButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae) 
				{
					// Re-read the editing row here because this one listener is shared by button
					// cells across rows.
					itsSelectedRow=itsTable.getEditingRow(); //to get the right row
					// Snapshots every fragment-type box of the row. These flags drive the cache
					// check, the server request and the dialog contents.
					boolean aIsSGChkBoxSel = ((JCheckBox)itsSingleGlyChkBoxArray.get(itsSelectedRow)).isSelected();
					boolean aIsSCChkBoxSel = ((JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow)).isSelected();
					boolean aIsGGChkBoxSel = ((JCheckBox)itsGlyGlyChkBoxArray.get(itsSelectedRow)).isSelected();
					boolean aIsCGChkBoxSel = ((JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow)).isSelected();
					boolean aIsLinearChkBoxSel = ((JCheckBox)itsLinearChkBoxArray.get(itsSelectedRow)).isSelected();
					boolean aIsPepChkBoxSel=false;
					boolean aIsGlycoPepChkBoxSel=false;
					if(itsIsPepFragToBeShown){
						aIsPepChkBoxSel = ((JCheckBox)itsPepChkBoxArray.get(itsSelectedRow)).isSelected();
						aIsGlycoPepChkBoxSel = ((JCheckBox)itsGlycoPepChkBoxArray.get(itsSelectedRow)).isSelected();
						//at least one fragment type has to be selected
						if(!aIsSGChkBoxSel
								&& !aIsSCChkBoxSel
								&& !aIsGGChkBoxSel
								&& !aIsCGChkBoxSel
								&& !aIsLinearChkBoxSel
								&& !aIsPepChkBoxSel
								&& !aIsGlycoPepChkBoxSel){   
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FRAG_TYPE_NOT_SELECTED_GLYCOPEPTIDE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					final Vector aVector
					= (Vector)itsDataVector.elementAt(itsSelectedRow);
					String aSelGalmetiaID = (String)aVector.elementAt(1);
					// Replaces the table's ID with its original galmetia ID when one exists, so
					// cache keys and image file names use that ID.
					String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(aSelGalmetiaID);
					// An empty string from getGalmetiaID means no original ID exists, so the table's
					// ID is kept.
					if (!aOrigGalmetiaID.equals(""))
						aSelGalmetiaID = aOrigGalmetiaID;
					// Removes image files left from an earlier view of this galmetia before new
					// fragments are drawn.
					deleteExistingGalmetiaImages(aSelGalmetiaID);

					// The search result item ID of the row, used as the key for structure info,
					// peptide maps and fragment counts.
					int aKey = ((Integer)itsSeacrhResultItemIDList.get(itsSelectedRow)).intValue();
					itsTopFrame.setGalmetiaID(aSelGalmetiaID);

					// The drawing manager first gets the sequence from column 2 and then an empty
					// string. Only the empty string remains in effect when the dialog opens.
					itsGalmetiaDrawingManager.setStructureDetails(aKey,(String)itsTabelModel.getValueAt(itsSelectedRow,2));
					FragmentInfoDetail aFragmentInfoDetail=null;

					System.gc();
					itsGalmetiaDrawingManager.setStructureDetails(aKey, "");
					itsTopFrame.setIsRemainingFragFlag(false);
					// Structure info for this galmetia, passed to the worker and the fragments
					// dialog.
					StructureInfoDetail aStructureInfoDetail = itsTopFrame.getGalmetiaManager().getGalmetiaStructureInfo(aKey);
					GlycoPeptideExportFragmentsDlg itsGlycoPepExportFragmentsDlg=null;

					Map aFragMap=itsGlycoPeptideExportManager.getFragMap();
					boolean aFlag=false;
					boolean aIsDlgLaunched=false;
					// The cached details are reused only when the export mode is 1 or 2 and every
					// fragment-type box still matches what was cached. Any difference forces a
					// fresh fetch below.
					if(aFragMap!=null)
					{	
						if(aFragMap.get(aSelGalmetiaID)!=null ){
							if(itsTopFrame.getExportFrag()==1 || itsTopFrame.getExportFrag()==2 ){
								ExportFragmentDetails aExportFragmentDetails=(ExportFragmentDetails)aFragMap.get(aSelGalmetiaID);
								if(aExportFragmentDetails.getIsSingleGlyChkSel()!=aIsSGChkBoxSel)
								{	
									aFlag = true;				   	    		   
								}
								if(aExportFragmentDetails.getIsSingleCrossChkSel()!=aIsSCChkBoxSel)
								{
									aFlag = true;
								}
								if(aExportFragmentDetails.getIsGlyGlyChkSel()!=aIsGGChkBoxSel)
								{
									aFlag = true;
								}
								if(aExportFragmentDetails.getIsCrossGlyChkSel()!=aIsCGChkBoxSel)
								{
									aFlag = true;
								}
								if(aExportFragmentDetails.getIsLinearChkSel()!=aIsLinearChkBoxSel)
								{
									aFlag = true;
								}
								// The glycopeptide box is not compared here; the glycopeptide
								// fragments are refetched instead whenever that box is ticked.
								if(itsIsPepFragToBeShown){
									if(aExportFragmentDetails.getIsPepChkSel()!=aIsPepChkBoxSel)
									{
										aFlag = true;
									}
								}

								if(aFlag==false)
								{			
									// Reuses the cached ExportFragmentDetails instead of
									// contacting the server. Only the glycopeptide map is
									// refreshed when its box is ticked.
									itsGlycoPepExportFragmentsDlg = new GlycoPeptideExportFragmentsDlg(itsTopFrame,itsTopFrame.getDrawingManager(),itsHelpFileName);
									Map aMap=(Map)itsGlycoPeptideFragmentMap.get(new Integer(aKey));
									if(aIsGlycoPepChkBoxSel){
										fetchGlycoPeptideFragments(false);
									}
									aMap=(Map)itsGlycoPeptideFragmentMap.get(new Integer(aKey));
									aFragmentInfoDetail=aExportFragmentDetails.getFragmentInfoDetail();
									// The cached details carry the checkbox lists from the last
									// visit, so the dialog reopens with the same picks.
									itsGlycoPepExportFragmentsDlg.showFragDialog(aExportFragmentDetails,itsTopFrame.getGalmetiaDrawingAttributes(),aIsSGChkBoxSel,aIsSCChkBoxSel ,aIsGGChkBoxSel,aIsCGChkBoxSel,aIsLinearChkBoxSel,aIsPepChkBoxSel,aIsGlycoPepChkBoxSel,aMap);
									aIsDlgLaunched=true;
								}

							}
						}
					}

					if(aIsDlgLaunched==false){
						// The server expects 1 or 0 for each requested fragment kind, taken from
						// the row's boxes.
						int aSG = 0;
						int aSC = 0;
						int aGG = 0;
						int aCG = 0;		
						int aLinear = 0;
						int aCGLinear = 0;
						int aPep=0;
						if ( aIsSGChkBoxSel == true)
							aSG = 1;
						if ( aIsSCChkBoxSel == true)
							aSC = 1;
						if ( aIsGGChkBoxSel == true)
							aGG = 1;
						if ( aIsCGChkBoxSel == true)
							aCG = 1;	    		 
						if ( aIsLinearChkBoxSel == true)
							aLinear = 1;
						if ( aIsPepChkBoxSel == true)
							aPep = 1;

						int aSelectedProfileNo = 0;
						if(TopFrame.ACTIVE_FRAME.getProfileTreeNode()  != null)
							aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber();
						else if(TopFrame.ACTIVE_FRAME.getSequenceTreeNode()  != null)
							aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getSequenceTreeNode().getSequenceNumber();
						int aRCondNo = 1;
						String aGalmetiaID = aSelGalmetiaID;			
						FragmentInfoDetail aFragmentDetailInfoObj = null;
						// Nothing can be drawn without drawing attributes, so the handler stops
						// before any fetch.
						if(itsTopFrame.getGalmetiaDrawingAttributes() == null){
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("INVALID_ATTRIBUTES_FILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							return;
						}
						// Cleared so that a failed connection below shows its message once.
						itsTopFrame.setErrorFlag(false);
						try
						{		
							// The server is only contacted for galmetia fragment types. With only
							// peptide or glycopeptide boxes ticked, aFragmentInfoDetail stays null
							// and the dialog opens without galmetia data.
							if ( aIsSGChkBoxSel == true || aIsSCChkBoxSel == true || aIsGGChkBoxSel == true || aIsCGChkBoxSel == true   || aIsLinearChkBoxSel == true)
							{		 
								String aURLStr = "";

								try
								{		
									// Checks that the fragment server can be reached before a
									// worker is started. On failure the cursors are reset and the
									// handler returns.
									aURLStr = itsTopFrame.getServerInfoObj().getSGServerURL();
									if (!ConnectionManager.verifyConnection(aURLStr, itsTopFrame))
									{
										itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
										TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
										// The error flag stops a second connection message from
										// being shown.
										if (!itsTopFrame.getErrorFlag())
										{			
											itsTopFrame.setErrorFlag(true);
											JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
										}	
										return;
									}	
								}
								catch(Exception theEx)
								{
									theEx.printStackTrace();
								}

								// Assigns the field, not a local, so the dialog stays reachable
								// after the worker finishes.
								aSGProgressBarDlg=new SGProgressBarDlg(itsTopFrame,"Display Fragments",MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
								// The worker gets both the 0/1 request flags and the raw box
								// states, along with this galmetia's structure info.
								final SGFetchResults aResults = new SGFetchResults(aSelGalmetiaID,aKey,aSG,aSC,aGG,aCG,aLinear,aStructureInfoDetail,aIsSGChkBoxSel,aIsSCChkBoxSel,aIsGGChkBoxSel,aIsCGChkBoxSel,aIsLinearChkBoxSel,aSGProgressBarDlg);
								Thread aSearched = new Thread(aResults);
								itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
								aSearched.start();
								// showSGProgressBarDlg blocks until the worker closes it or the
								// user cancels; getFragInfo is read only after that. Options 1 and
								// 2 mean the dialog was dismissed, so nothing is shown.
								aSGProgressBarDlg.showSGProgressBarDlg();
								itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));								
								aFragmentInfoDetail=aResults.getFragInfo();

								if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1)
								{

									return;
								}
							}
						}
						catch (Exception theEx) {
							theEx.printStackTrace();
						}

						// Peptide fragments come from the map filled when the dialog opened. They
						// are never fetched here.
						PeptideFragment aPeptideFragment=null;
						if(itsIsPepFragToBeShown){
							aPeptideFragment=(PeptideFragment)itsPepFragmentMap.get(new Integer(aKey));
						}
						// The dialog is built with whatever galmetia details were fetched, which
						// may be null when only peptide or glycopeptide boxes are ticked.
						itsGlycoPepExportFragmentsDlg = new GlycoPeptideExportFragmentsDlg(itsTopFrame,aFragmentInfoDetail,aStructureInfoDetail,itsTopFrame.getDrawingManager(),itsHelpFileName);
						// The sequence shown is taken from the drawing manager's current sequence.
						itsGlycoPepExportFragmentsDlg.setSequence(itsTopFrame.getDrawingManager().getSequence());	
						if(aFragmentInfoDetail!=null){
							itsGlycoPepExportFragmentsDlg.setGlycosidicVector(aFragmentInfoDetail.itsGlycosidicDrawingVector);	
							itsGlycoPepExportFragmentsDlg.setCrossRingVector(aFragmentInfoDetail.itsCrossRingDrawingVector);
						}

						// Glycopeptide fragments are regenerated on demand. This blocks behind its
						// own progress dialog before the fragments dialog opens.
						if(aIsGlycoPepChkBoxSel){
							fetchGlycoPeptideFragments(false);
						}

						Map aMap=(Map)itsGlycoPeptideFragmentMap.get(new Integer(aKey));
						// Mode 1 and a fresh GalmetiaAnalysis are passed. The dialog also receives
						// the peptide fragment and this galmetia's glycopeptide map, either of
						// which may be null.
						itsGlycoPepExportFragmentsDlg.showDialog(aFragmentInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), new GalmetiaAnalysis(), 1,aIsSGChkBoxSel,aIsSCChkBoxSel ,aIsGGChkBoxSel,aIsCGChkBoxSel,aIsLinearChkBoxSel,aIsPepChkBoxSel,aIsGlycoPepChkBoxSel,aPeptideFragment,aMap);

					}

					// Option 1 from the fragments dialog means it was accepted. The selected
					// fragments are then recorded into itsExportDataObj.
					if(itsGlycoPepExportFragmentsDlg!=null && itsGlycoPepExportFragmentsDlg.getOption() == 1)
					{			
						ExportFragmentDetails aExportFragmentDetails=new ExportFragmentDetails();
						// Takes the details the fragments dialog left in the manager's map for
						// this galmetia. It can be null, and each later read is guarded.
						aExportFragmentDetails = (ExportFragmentDetails)itsGlycoPeptideExportManager.getFragMap().get(aSelGalmetiaID);
						ExportGalmetiaDetails aExportGalmetiaDetails;
						// Created on the first accepted dialog and reused afterwards, so picks for
						// several galmetia build up in one object.
						if(itsExportDataObj==null)
						{
							itsExportDataObj = new ExportData();			
						}
						
						// Reuses existing galmetia details for this ID when present, so fields set
						// earlier are kept and only the fragment detail is replaced.
						if(itsExportDataObj.getExportGalmetiaDetailsMap()==null){
							aExportGalmetiaDetails=new  ExportGalmetiaDetails();
						}
						else if(((TreeMap)itsExportDataObj.getExportGalmetiaDetailsMap()).get(aSelGalmetiaID)==null)
						{

							aExportGalmetiaDetails=new  ExportGalmetiaDetails();
						}
						else{
							aExportGalmetiaDetails=(ExportGalmetiaDetails)itsExportDataObj.getExportGalmetiaDetailsMap().get(aSelGalmetiaID);
						}
						

						aExportGalmetiaDetails.setFragmentInfoDetail(aFragmentInfoDetail);
						Map aTempMap=itsExportDataObj.getExportGalmetiaDetailsMap();
						if (aTempMap==null||aTempMap.isEmpty())
						{
							aTempMap=new HashMap();
						}
						aTempMap.put(aSelGalmetiaID,aExportGalmetiaDetails);
						                  
						((TreeMap)itsExportDataObj.getExportGalmetiaDetailsMap()).put(aSelGalmetiaID,aExportGalmetiaDetails);
						
						// All peptide fragments are attached, not only this galmetia's; the map is
						// keyed by profile galmetia ID.
						itsExportDataObj.setExportPepDetailsMap(itsPepFragmentMap);

						Map itsTempFragMap=itsExportDataObj.getExportFragmentDetailsMap();
						if(itsTempFragMap==null || itsTempFragMap.isEmpty())
						{
							itsTempFragMap=new HashMap();
						}

						// These lists default to empty, so the counting loops below find nothing
						// when no cached details exist.
						List itsCrossRingCheckBoxArray = new ArrayList();
						if(aExportFragmentDetails !=null)
							itsCrossRingCheckBoxArray = aExportFragmentDetails.getCrossRingCheckBoxArray();
						List itsGlycosidicCheckBoxArray = new ArrayList();
						if(aExportFragmentDetails !=null)
							itsGlycosidicCheckBoxArray = aExportFragmentDetails.getGlycosidicCheckBoxArray();

						if(aExportFragmentDetails !=null)
							itsSelPepChkBoxArray=aExportFragmentDetails.getPeptideCheckBoxArray();

						if(aExportFragmentDetails !=null)
							itsSelGlycoPepChkBoxArray=aExportFragmentDetails.getGlycoPeptideCheckBoxArray();

						// Fresh table models are filled from the fetched fragment vectors and
						// share one six-column header.
						GlycosidicModel itsGlycosidicModel = new GlycosidicModel();
						CrossRingModel itsCrossRingModel = new CrossRingModel();
						Vector itsColumnNameVector=new Vector();
						itsColumnNameVector.add("#");
						itsColumnNameVector.add("Fragments");
						itsColumnNameVector.add("m/z");
						itsColumnNameVector.add("Mass");
						itsColumnNameVector.add("");
						itsColumnNameVector.add("");
						if(aFragmentInfoDetail!=null){
							itsGlycosidicModel.setDataVector(aFragmentInfoDetail.itsGlycosidicVector);
							itsCrossRingModel.setDataVector(aFragmentInfoDetail.itsCrossRingVector);
						}
						itsGlycosidicModel.setColumnIdentifiers(itsColumnNameVector);
						itsCrossRingModel.setColumnIdentifiers(itsColumnNameVector);

						JCheckBox aJCheckBox;
						// Counts the fragments ticked inside the fragments dialog across the
						// glycosidic, cross-ring, peptide and glycopeptide lists. The indices of
						// ticked rows are kept for export.
						int aTempTotalFragSel=0;
						List aSelGlyChkBoxArray = new ArrayList();
						List aSelCrossChkBoxArray = new ArrayList();
						List aSelPepChkBoxArray= new ArrayList();
						List aSelGlycoPepChkBoxArray= new ArrayList();
						if(itsGlycosidicCheckBoxArray != null)
						{
							for(int j=0;j<itsGlycosidicCheckBoxArray.size();j++)
							{
								aJCheckBox = (JCheckBox)itsGlycosidicCheckBoxArray.get(j);
								if(aJCheckBox.isSelected() == true){
									aTempTotalFragSel++;
									aSelGlyChkBoxArray.add(new Integer(j));
								}
							}
						}

						if(itsCrossRingCheckBoxArray != null)
						{
							for(int j=0;j<itsCrossRingCheckBoxArray.size();j++)
							{
								aJCheckBox = (JCheckBox)itsCrossRingCheckBoxArray.get(j);
								if(aJCheckBox.isSelected() == true){
									aTempTotalFragSel++;
									aSelCrossChkBoxArray.add(new Integer(j));
								}
							}
						}

						if(itsSelPepChkBoxArray != null)
						{
							for(int j=0;j<itsSelPepChkBoxArray.size();j++)
							{
								aJCheckBox = (JCheckBox)itsSelPepChkBoxArray.get(j);
								if(aJCheckBox.isSelected() == true){
									aTempTotalFragSel++;
									aSelPepChkBoxArray.add(new Integer(j));
								}
							}
						}

						if(itsSelGlycoPepChkBoxArray != null)
						{
							for(int j=0;j<itsSelGlycoPepChkBoxArray.size();j++)
							{
								aJCheckBox = (JCheckBox)itsSelGlycoPepChkBoxArray.get(j);
								if(aJCheckBox.isSelected() == true){
									aTempTotalFragSel++;
									aSelGlycoPepChkBoxArray.add(new Integer(j));
								}
							}
						}

						// The manager total is only clamped and redisplayed here; the per-galmetia
						// count goes into setTotalFragment.
						int aAlreadySelFragTotal = itsTopFrame.getGlycoPeptideExportManager().getTotalFragSel();
						if(aAlreadySelFragTotal < 0)
							aAlreadySelFragTotal = 0;
						itsTopFrame.getGlycoPeptideExportManager().setTotalFragSel(aAlreadySelFragTotal);
						itsTotalFragTextField.setText(itsTopFrame.getGlycoPeptideExportManager().getTotalFragSel()+"");

						// Collects [fragment name, row index, kind] entries for image export. It
						// is filled only when the export mode is 2.
						Vector itsDlgVector = new Vector();
						Vector itsGlycosidicDrawingVector=new Vector();
						Vector itsCrossRingDrawingVector=new Vector();
						if(aFragmentInfoDetail!=null){
							itsGlycosidicDrawingVector=aFragmentInfoDetail.itsGlycosidicDrawingVector;
							itsCrossRingDrawingVector=aFragmentInfoDetail.itsCrossRingDrawingVector;
						}

						int isShowFragment=0;
						String itsFragmentName=new String();
						// A new details object replaces the cached one. Everything needed for a
						// reopen or an export is copied into it below.
						aExportFragmentDetails=new ExportFragmentDetails();

						aExportFragmentDetails.setCrossRingCheckBoxArray(itsCrossRingCheckBoxArray);
						aExportFragmentDetails.setCrossRingModel(itsCrossRingModel);
						aExportFragmentDetails.setGlycosidicCheckBoxArray(itsGlycosidicCheckBoxArray);
						aExportFragmentDetails.setPeptideCheckBoxArray(itsSelPepChkBoxArray);
						aExportFragmentDetails.setGlycoPeptideCheckBoxArray(itsSelGlycoPepChkBoxArray);
						aExportFragmentDetails.setGlycosidicModel(itsGlycosidicModel);

						if(aFragmentInfoDetail!=null){
							aExportFragmentDetails.setParentIonMass(aFragmentInfoDetail.getParentIonMass());
							aExportFragmentDetails.setParentIonMbyZ(aFragmentInfoDetail.getParentIonM_Z());
						}
						aExportFragmentDetails.setCrossRingDrawingVector(itsCrossRingDrawingVector);
						aExportFragmentDetails.setGlycosidicDrawingVector(itsGlycosidicDrawingVector);
						aExportFragmentDetails.setFragmentInfoDetail(aFragmentInfoDetail);

						aExportFragmentDetails.setStructureInfoDetail(itsGlycoPeptideExportManager.getStructureInfoDetail(aKey));

						// The selected-index lists let the export code find the ticked fragments
						// without the checkbox objects.
						aExportFragmentDetails.setSelGlyChkBoxArray(aSelGlyChkBoxArray);

						aExportFragmentDetails.setSelCrossCheckBoxArray(aSelCrossChkBoxArray);

						aExportFragmentDetails.setSelPepChkBoxArray(aSelPepChkBoxArray);

						aExportFragmentDetails.setSelGlycoPepChkBoxArray(aSelGlycoPepChkBoxArray);

						// Stores the row's box states. On the next Fragments click these are
						// compared with the boxes to decide whether the cache is still valid.
						aExportFragmentDetails.setIsSingleGlyChkSel(((JCheckBox)itsSingleGlyChkBoxArray.get(itsSelectedRow)).isSelected());
						aExportFragmentDetails.setIsSingleCrossChkSel(((JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow)).isSelected());
						aExportFragmentDetails.setIsGlyGlyChkSel(((JCheckBox)itsGlyGlyChkBoxArray.get(itsSelectedRow)).isSelected());
						aExportFragmentDetails.setIsCrossGlyChkSel(((JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow)).isSelected());
						aExportFragmentDetails.setIsLinearChkSel(((JCheckBox)itsLinearChkBoxArray.get(itsSelectedRow)).isSelected());

						PeptideFragment aPeptideFragment=null;
						if(itsIsPepFragToBeShown){
							aExportFragmentDetails.setIsPepChkSel(((JCheckBox)itsPepChkBoxArray.get(itsSelectedRow)).isSelected());

							int aSeacrhResultItemID=((Integer)itsSeacrhResultItemIDList.get(itsSelectedRow)).intValue();
							aPeptideFragment=(PeptideFragment)itsPepFragmentMap.get(new Integer(aSeacrhResultItemID));
							// The terminal maps are stored on the details so the export has the
							// peptide fragments with the rest.
							aExportFragmentDetails.setNTerminalMap(aPeptideFragment.getNTerminalFragMap());
							aExportFragmentDetails.setCTerminalMap(aPeptideFragment.getCTerminalFragMap());
						}

						// The select-all and clear-all flags start true; any ticked box clears the
						// clear flag, and any unticked box clears the select flag.
						boolean aIsGlySelectAll = true;
						boolean aIsCrossRingSelectAll = true;

						boolean aIsGlyClearAll = true;
						boolean aIsCrossRingClearAll = true;
						boolean aTempBoolean = true;

						if (itsGlycosidicCheckBoxArray != null && aFragmentInfoDetail != null)	
						{
							for(int j=0;j<itsGlycosidicCheckBoxArray.size();j++)
							{
								aTempBoolean = ((JCheckBox)itsGlycosidicCheckBoxArray.get(j)).isSelected();
								if(aTempBoolean == true)
								{
									// Image export mode 2 is the only case that records names for
									// drawing.
									if(itsTopFrame.getExportFrag() == 2){
										itsTopFrame.getGlycoPeptideExportManager().getExportImageDialog();
										// Column 4 of the model row gives the fragment kind. "1"
										// means single glycosidic and "3" means
										// glycosidic-glycosidic; these pick the drawing-info class
										// used to read the name.
										if(((String)itsGlycosidicModel.getDataVector().elementAt(j).get(4)).equals("1"))
										{
											itsFragmentName = ((GlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(j)).itsFragmentName.trim();
											isShowFragment=1;
										}
										else if(((String)itsGlycosidicModel.getDataVector().elementAt(j).get(4)).equals("3")) 
										{
											itsFragmentName = ((GlycosidicGlycosidicFragmentInfo)itsGlycosidicDrawingVector.elementAt(j)).itsFragmentName.trim();
											isShowFragment=3;
										}

										// Each entry is [name, index in the glycosidic list, kind
										// 1 or 3], for example ["B2", 4, 1] for a single
										// glycosidic fragment at row 4.
										try
										{
											List aList = new ArrayList();
											aList.add(itsFragmentName);
											aList.add(new Integer(j));
											aList.add(new Integer(isShowFragment));

											itsDlgVector.add(aList);	

										}
										catch (Exception e) 
										{
											e.printStackTrace();
										}
									}
									aIsGlyClearAll = false;
								}
								else
									aIsGlySelectAll = false;
							}
						}
						
						// If any fragment is ticked, clear-all is set false. Otherwise, when some
						// fragments exist and all are unticked, select-all is set false. With no
						// fragments, neither setter is called.
						if(aIsGlyClearAll == false)
						{
							aExportFragmentDetails.setIsClearAll(aIsGlyClearAll); 
						}
						else if(aIsGlySelectAll==false){
							aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
						}

						// The cross-ring loop updates the glycosidic flags, so both lists are
						// judged together.
						if(itsCrossRingCheckBoxArray != null && aFragmentInfoDetail != null)	
						{
							for(int j=0;j<itsCrossRingCheckBoxArray.size();j++)
							{
								aTempBoolean = ((JCheckBox)itsCrossRingCheckBoxArray.get(j)).isSelected();
								if(aTempBoolean == true)
								{
									if(itsTopFrame.getExportFrag() == 2){
										itsTopFrame.getGlycoPeptideExportManager().getExportImageDialog();
										// "2" and "4" mark the cross-ring kinds. The name added
										// below is whatever was last set by the glycosidic loop.
										if(((String)itsCrossRingModel.getDataVector().elementAt(j).get(4)).equals("2"))
										{
											isShowFragment=2;
										}
										else if(((String)itsCrossRingModel.getDataVector().elementAt(j).get(4)).equals("4"))
										{
											isShowFragment=4;
										}

										try
										{
											List aList = new ArrayList();
											aList.add(itsFragmentName);
											aList.add(new Integer(j));
											aList.add(new Integer(isShowFragment));

											itsDlgVector.add(aList);	

										}
										catch (Exception e) 
										{
											e.printStackTrace();
										}
									}
									aIsGlyClearAll = false;
								}
								else
									aIsGlySelectAll = false;
							}
						}
						
						if(!aIsGlyClearAll){
							aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
						}
						else if(!aIsGlySelectAll){
							aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
						}

						// This loop reads the table's per-row Pep boxes across all rows, not the
						// fragments dialog's peptide list.
						if(itsIsPepFragToBeShown){
							for(int j=0;j<itsPepChkBoxArray.size();j++)
							{
								aTempBoolean = ((JCheckBox)itsPepChkBoxArray.get(j)).isSelected();
								if(aTempBoolean == true)
								{
									aIsGlyClearAll = false;
								}
								else
									aIsGlySelectAll = false;
							}
						}
						
						if(!aIsGlyClearAll){
							aExportFragmentDetails.setIsClearAll(aIsGlyClearAll);
						}
						else if(!aIsGlySelectAll){
							aExportFragmentDetails.setIsSelectAll(aIsGlySelectAll);
						}


						if(itsTopFrame.getExportFrag() == 2){
							aExportFragmentDetails.setDlgVector(itsDlgVector);
						}
							
						// The count of fragments ticked inside the dialog, for example 3
						// glycosidic plus 2 cross-ring gives 5.
						aExportFragmentDetails.setTotalFragment(aTempTotalFragSel);		
						itsTempFragMap.put(aSelGalmetiaID,aExportFragmentDetails);

						((HashMap)itsExportDataObj.getExportFragmentDetailsMap()).put(aSelGalmetiaID,aExportFragmentDetails);

					}

					// Drops the reference to the possibly large fragment detail before the gc
					// hint.
					aFragmentInfoDetail = null;
					// Asks the JVM to collect garbage after a possibly large fragment set is
					// released.
					System.gc();	
				}
			});
			// Column 0 still holds the search result item ID at this point. It is captured before
			// being overwritten by the checkbox, so itsSeacrhResultItemIDList lines up with row
			// indices.
			itsSeacrhResultItemIDList.add(itsTable.getValueAt(i, 0));

			// Column 0 now holds the row checkbox instead of the ID, which is why the ID was
			// copied out just before.
			itsTable.setValueAt(aCheckBox,i,0);

			// The Fragments button's column depends on whether the Pep and GP columns exist.
			if(itsIsPepFragToBeShown){
				itsTable.setValueAt(aButton, i, 9);
			}
			else{
				itsTable.setValueAt(aButton, i, 8);
			}

			// Each type box's action command is what doCheckBoxAction uses to pick the fragment
			// count key.
			aCheckBox=makeCheckBox("gFrag",i);

			itsSingleGlyChkBoxArray.add(aCheckBox); 
			itsTable.setValueAt(aCheckBox,i,3);

			aCheckBox=makeCheckBox("cFrag",i);
			itsSingleCrossChkBoxArray.add(aCheckBox);
			itsTable.setValueAt(aCheckBox,i,4);

			aCheckBox=makeCheckBox("ggFrag",i);

			itsGlyGlyChkBoxArray.add(aCheckBox);			
			itsTable.setValueAt(aCheckBox,i,5);		

			aCheckBox=makeCheckBox("cgFrag",i);

			itsCrossGlyChkBoxArray.add(aCheckBox);			
			itsTable.setValueAt(aCheckBox,i,6);	


			aCheckBox=makeCheckBox("linearFrag",i);

			// The linear checkbox is created and tracked but placed in no table column.
			if(itsIsLinearToBeDisabled){
				aCheckBox.setEnabled(false);
			}
			
			// Listed like the other type boxes. Linear counts are added or removed alongside the
			// cross-ring columns.
			itsLinearChkBoxArray.add(aCheckBox);

			if(itsIsPepFragToBeShown){
				// The empty command marks this as the peptide box in doCheckBoxAction.
				aCheckBox=makeCheckBox("",i);
				itsPepChkBoxArray.add(aCheckBox);
				itsTable.setValueAt(aCheckBox,i,7);
				
				// This command is matched exactly in doCheckBoxAction to count glycopeptide
				// fragments.
				aCheckBox=makeCheckBox("Glycopeptide Structure",i);
				itsGlycoPepChkBoxArray.add(aCheckBox);
				itsTable.setValueAt(aCheckBox,i,8);

			}
			// This per-row "select all types" checkbox is never put into the table or any list.
			aCheckBox=new JCheckBox();
			aCheckBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae){
					boolean aSelection =  ((JCheckBox)ae.getSource()).isSelected();				 
					((JCheckBox)itsSingleGlyChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);
					((JCheckBox)itsSingleCrossChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);
					((JCheckBox)itsGlyGlyChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);
					((JCheckBox)itsCrossGlyChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);
					((JCheckBox)itsLinearChkBoxArray.get(itsTable.getEditingRow())).setSelected(aSelection);										
					repaint();

				}
			});
			if(i%2==0)
			{
				aCheckBox.setBackground(new Color(255,255,234));
			}
			else
			{
				aCheckBox.setBackground(new Color(237,248,255));
			}
		}

		// setMaxWidth keeps the checkbox columns narrow, leaving column 2 (sequence) to take the
		// spare width.
		itsTable.getColumnModel().getColumn(0).setWidth(23);
		itsTable.getColumnModel().getColumn(0).setMaxWidth(23);

		itsTable.getColumnModel().getColumn(1).setWidth(55);
		itsTable.getColumnModel().getColumn(1).setMaxWidth(55);

		// One renderer instance serves columns 1 and 2. The mouse listener above sets its tooltip.
		renderer= new ExportImgCustomTableCellRenderer();		

		itsTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
		itsTable.getColumnModel().getColumn(2).setCellRenderer(renderer);

		// The four fragment-type columns are capped at 23 pixels, just enough for a checkbox.
		itsTable.getColumnModel().getColumn(3).setWidth(23);
		itsTable.getColumnModel().getColumn(3).setMaxWidth(23);

		itsTable.getColumnModel().getColumn(4).setWidth(23);
		itsTable.getColumnModel().getColumn(4).setMaxWidth(23);	

		itsTable.getColumnModel().getColumn(5).setWidth(23);
		itsTable.getColumnModel().getColumn(5).setMaxWidth(23);

		itsTable.getColumnModel().getColumn(6).setWidth(23);
		itsTable.getColumnModel().getColumn(6).setMaxWidth(23);	

		if(itsIsPepFragToBeShown){
			itsTable.getColumnModel().getColumn(7).setWidth(25);
			itsTable.getColumnModel().getColumn(7).setMaxWidth(25);
			
			itsTable.getColumnModel().getColumn(8).setWidth(25);
			itsTable.getColumnModel().getColumn(8).setMaxWidth(25);
			
			// The Fragments button column is capped at 69 pixels.
			itsTable.getColumnModel().getColumn(9).setWidth(69);
			itsTable.getColumnModel().getColumn(9).setMaxWidth(69);	
		}
		else{
			itsTable.getColumnModel().getColumn(8).setWidth(69);
			itsTable.getColumnModel().getColumn(8).setMaxWidth(69);	
		}
			
			
		JScrollPane aScrollPane=new JScrollPane(itsTable);
		// The preferred size sets the initial table area. Width comes from the surrounding layout.
		aScrollPane.setPreferredSize(new Dimension(200,230));		
		// A 2 by 3 legend that explains the column abbreviations in the table header.
		JPanel aLablePanel=new JPanel(new GridLayout(2,3));
		
		aLablePanel.add(new JLabel("SG - Single Glycosidic Fragments"));
		aLablePanel.add(new JLabel("GG - Glycosidic-Glycosidic Fragments"));
		aLablePanel.add(new JLabel("Pep - Peptide Fragments"));
		
		aLablePanel.add(new JLabel("SC - Single Cross Ring Fragments"));
		aLablePanel.add(new JLabel("CG - Cross Ring-Glycosidic Fragments"));
		aLablePanel.add(new JLabel("GP - Glycopeptide Fragments"));
		
		itsGalmetiaOptionPanel.add(aLablePanel,BorderLayout.NORTH);
		itsGalmetiaOptionPanel.add(aScrollPane,BorderLayout.CENTER);


		JPanel aGalmetiaFragLabelPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JLabel aTotoalFragmentLabel=new JLabel("Total No. of Fragments Selected  : ");
		// Read-only display of the running fragment total. It starts at "0", and the handlers
		// rewrite it after each change.
		itsTotalFragTextField=new JTextField();
		itsTotalFragTextField.setPreferredSize(new Dimension(80,20));
		itsTotalFragTextField.setText("0");
		itsTotalFragTextField.setHorizontalAlignment(JTextField.RIGHT);
		itsTotalFragTextField.setEditable(false);
		aGalmetiaFragLabelPanel.add(aTotoalFragmentLabel);
		aGalmetiaFragLabelPanel.add(itsTotalFragTextField);

		itsGalmetiaOptionPanel.add(aGalmetiaFragLabelPanel,BorderLayout.SOUTH);
		JPanel aGalmetiaInformationPanel=new JPanel(new BorderLayout());
		// Thirteen galmetia option boxes are placed here. The fragment-mass, intensity, rank and
		// precursor-mass boxes are not placed.
		JPanel aGalmetiaInfoPanelFirst=new JPanel(new GridLayout(4,4));
		// The ID box is always selected; its ItemListener from init undoes any untick.
		itsGalmetiaIdCheckBox.setSelected(true);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaIdCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaMassCheckBox);

		aGalmetiaInfoPanelFirst.add(itsCarbohydrateMassCheckBox);

		aGalmetiaInfoPanelFirst.add(itsGalmetiaSequenceCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaCompositionCheckBox);
		// The fragment-mass, intensity and rank boxes are set false after init restored them.
		// Because they are hidden, this stops them from making getIsGalmetiaOptionSel true on
		// their own.
		itsFragMassCheckBox.setSelected(false);
		aGalmetiaInfoPanelFirst.add(itsPrecusorIonCheckBox);
		itsIntensityScoreCheckBox.setSelected(false);

		itsGalmetiaRankCheckBox.setSelected(false);

		aGalmetiaInfoPanelFirst.add(itsGalmetiaClassCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaNameCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaReactionCheckBox);
		aGalmetiaInfoPanelFirst.add(itsEnzymeCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaPathwayCheckBox);
		aGalmetiaInfoPanelFirst.add(itsGalmetiaOtherDBCheckBox);
		aGalmetiaInfoPanelFirst.add(itsDeconvolutedMzCheckBox);
		// actions recognises the galmetia Select All and Clear All buttons by the names set here,
		// not by their labels.
		itsSelectAllbttn=new JButton(MSGBundle.getValue("EXPORT_SELECT_BTN_LABEL"));
		itsSelectAllbttn.setName("Galmetia Select All");
		itsSelectAllbttn.setMnemonic(KeyEvent.VK_S);
		itsSelectAllbttn.setDefaultCapable(false);
		itsUnSelectAllbttn=new JButton(MSGBundle.getValue("EXPORT_CLEAR_BTN_LABEL"));
		itsUnSelectAllbttn.setName("Galmetia Clear All");
		itsUnSelectAllbttn.setMnemonic(KeyEvent.VK_A);
		itsUnSelectAllbttn.setDefaultCapable(false);

		JPanel aSelUnSelPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aSelUnSelPanel.add(itsSelectAllbttn);
		aSelUnSelPanel.add(itsUnSelectAllbttn);
		

		TitledBorder aInfoTitle = new TitledBorder(MSGBundle.getValue("EXPORT_DLG_GLY_BORDER"));
		aGalmetiaInformationPanel.setBorder(aInfoTitle);
		aGalmetiaInformationPanel.add(aGalmetiaInfoPanelFirst,BorderLayout.NORTH);

		aGalmetiaInformationPanel.add(aSelUnSelPanel, BorderLayout.CENTER);	
		TitledBorder aGlcyanOptionTitle = new TitledBorder(MenuBundle.getValue("GLYCOPEPTIDE_EXPORT_DLG_BORDER"));
		itsGalmetiaOptionPanel.setBorder(aGlcyanOptionTitle);	

		itsMainPanel.add(itsGalmetiaOptionPanel);
		// The first tab holds the galmetia options. A second peptide and protein tab is added only
		// with peptide columns.
		JTabbedPane aOptionsTabbedPane = new JTabbedPane();
		aOptionsTabbedPane.addTab(MenuBundle.getValue("GALMETIA_OPTIONS_EXPORT_TAB_TITLE"), aGalmetiaInformationPanel);
		if(itsIsPepFragToBeShown){
			JPanel aPepFragInformationPanel=new JPanel(new BorderLayout());
			// Six peptide boxes followed by six blank labels fill the 4 by 3 grid, so the boxes
			// sit in the top two rows.
			JPanel aPepFragInfoPanel=new JPanel(new GridLayout(4,3,0,0));
			aPepFragInfoPanel.add(itsPepMassCheckBox);
			aPepFragInfoPanel.add(itsSiteOfGlyCheckBox);
			aPepFragInfoPanel.add(itsPepSeqCheckBox);
			aPepFragInfoPanel.add(itsProteinIdCheckBox);
			aPepFragInfoPanel.add(itsProteinSourcercCheckBox);
			aPepFragInfoPanel.add(itsProteinClassificationCheckBox);
			aPepFragInfoPanel.add(new JLabel(""));
			aPepFragInfoPanel.add(new JLabel(""));
			aPepFragInfoPanel.add(new JLabel(""));
			aPepFragInfoPanel.add(new JLabel(""));
			aPepFragInfoPanel.add(new JLabel(""));
			aPepFragInfoPanel.add(new JLabel(""));
			aPepFragInformationPanel.add(aPepFragInfoPanel,BorderLayout.NORTH);
			itsPepSelectAllbttn=new JButton(MSGBundle.getValue("EXPORT_PEP_SELECT_BTN_LABEL"));
			itsPepSelectAllbttn.setName("Peptide Select All");
			itsPepSelectAllbttn.setMnemonic(KeyEvent.VK_S);
			itsPepSelectAllbttn.setDefaultCapable(false);
			
			itsPepUnSelectAllbttn=new JButton(MSGBundle.getValue("EXPORT_PEP_CLEAR_BTN_LABEL"));
			itsPepUnSelectAllbttn.setName("Peptide Clear All");
			itsPepUnSelectAllbttn.setMnemonic(KeyEvent.VK_A);
			itsPepUnSelectAllbttn.setDefaultCapable(false);
			
			itsPepSelectAllbttn.addActionListener(itsBtnListener);
			itsPepUnSelectAllbttn.addActionListener(itsBtnListener);
			aSelUnSelPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aSelUnSelPanel.add(itsPepSelectAllbttn);
			aSelUnSelPanel.add(itsPepUnSelectAllbttn);
			
			aPepFragInformationPanel.add(aSelUnSelPanel, BorderLayout.CENTER);	
			
			aInfoTitle = new TitledBorder(MenuBundle.getValue("PROTEIN_OPTIONS_EXPORT_TAB_TITLE"));
			aPepFragInformationPanel.setBorder(aInfoTitle);	
			
			aOptionsTabbedPane.addTab(MenuBundle.getValue("PROTEIN_OPTIONS_EXPORT_TAB_TITLE"), aPepFragInformationPanel);
		}
		itsMainPanel.add(aOptionsTabbedPane);

		JPanel aExportMainPanel = new JPanel(new BorderLayout());
		aExportMainPanel.setBorder(aBorder);

		// The combo takes one of three equal cells; the two blank labels leave the rest of the row
		// empty.
		JPanel aComboPanel = new JPanel(new GridLayout(1,3));
		aComboPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		aComboPanel.add(itsFileFormatCombo);
		aFileFormatLabel.setDisplayedMnemonic(KeyEvent.VK_G);
		aFileFormatLabel.setLabelFor(itsFileFormatCombo);
		aComboPanel.add(new JLabel()); 
		aComboPanel.add(new JLabel());
		JPanel aFileChooserTextPanel = new JPanel(new GridLayout(1,1));
		JPanel aFileChooserBttnPanel = new JPanel(new BorderLayout());
		aFileChooserTextPanel.add(itsFileChooserTextField);
		aFileChooserLabel.setDisplayedMnemonic(KeyEvent.VK_X);
		// The file label's mnemonic X moves focus to the Browse button, since the path field
		// itself is disabled.
		aFileChooserLabel.setLabelFor(itsFileChooserBttn);
		aFileChooserTextPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 4));

		JPanel aExportFirstPanel = new JPanel(new GridLayout(2,1));
		aExportFirstPanel.add(aFileFormatLabel);
		aExportFirstPanel.add(aFileChooserLabel);

		JPanel aExportSecondPanel = new JPanel(new BorderLayout());
		aExportSecondPanel.add(aComboPanel,BorderLayout.CENTER);
		aExportSecondPanel.add(aFileChooserTextPanel,BorderLayout.SOUTH);  

		JPanel aExportThirdPanel = new JPanel(new GridLayout(2,1));
		aExportThirdPanel.setBorder(BorderFactory.createEmptyBorder(7, 6, 8, 2));
		aExportThirdPanel.add(new JLabel(""));
		aExportThirdPanel.add(itsFileChooserBttn);

		aExportMainPanel.add(aExportFirstPanel,BorderLayout.WEST);
		aExportMainPanel.add(aExportSecondPanel,BorderLayout.CENTER);
		aExportMainPanel.add(aExportThirdPanel,BorderLayout.EAST);
		itsMainPanel.add(aExportMainPanel);


		itsPageSetupBttn = new JButton("Page Setup");
		// Each print-related button gets its own PrintTaskListener, which acts on the action
		// command set on the button.
		itsPageSetupBttn.addActionListener(new PrintTaskListener());
		itsPageSetupBttn.setActionCommand("PageSetup");
		itsPageSetupBttn.setDefaultCapable(false);

		itsPrintPreviewBttn = new JButton("Print Preview");
		itsPrintPreviewBttn.setMnemonic( KeyEvent.VK_V);
		itsPrintPreviewBttn.addActionListener(new PrintTaskListener());
		itsPrintPreviewBttn.setActionCommand("PrintPreview");
		itsPrintPreviewBttn.setDefaultCapable(false);

		itsPrintBttn = new JButton("Print");
		itsPrintBttn.setMnemonic( KeyEvent.VK_T);
		itsPrintBttn.addActionListener(new PrintTaskListener());
		itsPrintBttn.setActionCommand("Print");
		itsPrintBttn.setDefaultCapable(false);

		// The button row is added last so it sits at the bottom of the vertical stack.
		itsMainPanel.add(createButtonPanel());
		aContentPane.add(itsMainPanel);
		itsSelectAllbttn.addActionListener(itsBtnListener);
		itsUnSelectAllbttn.addActionListener(itsBtnListener);
		// The fixed preferred size is what pack uses in the constructor.
		itsMainPanel.setPreferredSize(new Dimension(605,500));

	}


	/**
	 * Print preview and print set a button code on the manager (2 and 1; OK uses 3) before
	 * building the export data.
	 */
	class PrintTaskListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent actionEvent){

			if(actionEvent.getActionCommand().equalsIgnoreCase("PageSetup")){
				// Opens the printer's page-setup dialog, starting from the default page format.
				PrinterJob pjob = PrinterJob.getPrinterJob();
				PageFormat pf = pjob.defaultPage(); 
				pf = pjob.pageDialog(pf); 
			}
			else if(actionEvent.getActionCommand().equalsIgnoreCase("PrintPreview")){
				/*initialize button flag */
				itsGlycoPeptideExportManager.setImageDlgBttnClicked(2);
				// Print preview runs the same validation and settings save as OK; only the button
				// code set on the manager differs.
				makeAllInfo();
			}
			else if(actionEvent.getActionCommand().equalsIgnoreCase("Print")){

				try{
					/*initialize button flag */
					itsGlycoPeptideExportManager.setImageDlgBttnClicked(1);
					// An exception thrown here is caught and printed, so the dialog stays open.
					makeAllInfo();
				}
				catch(Exception e){
					e.printStackTrace();
				}

			}
		}
	}



	/**
	 * Exposes the table model whose cells now hold the row widgets.
	 */
	public PDefaultTableModel getTableModel()
	{
		return itsTabelModel;
	}  


	/**
	 * The last row touched by a row checkbox, type box or Fragments button. It is -1 before any
	 * interaction.
	 */
	public int getSelectedRow()
	{
		return itsSelectedRow;
	} 

	/**
	 * Worker that fetches galmetia fragments of the chosen types for one galmetia. The flags aSG to
	 * aLinear are 1 for requested and 0 otherwise.
	 */
	class SGFetchResults implements Runnable
	{
		/**
		 * Starts as an empty FragmentInfoDetail, so getFragInfo returns a non-null value if the
		 * worker stops before fetching.
		 */
		FragmentInfoDetail aFragmentInfoDetail=new FragmentInfoDetail();
		SGProgressBarDlg aSGProgressBarDlg;
		String aSelGalmetiaID;
		int aKey;
		int aSG;
		int aSC;
		int aGG;
		int aCG;
		int aLinear;
		StructureInfoDetail aStructureInfoDetail;
		boolean aIsSGChkBoxSel;
		boolean aIsSCChkBoxSel ;
		boolean aIsGGChkBoxSel;
		boolean aIsCGChkBoxSel;
		boolean aIsLinearChkBoxSel;
		public SGFetchResults(String theSelGalmetiaID,int theKey,int theSG,int theSC,int theGG,int theCG,int theLinear,
				StructureInfoDetail theInfoDetail,boolean IsSGChkBoxSel,boolean IsSCChkBoxSel,
				boolean IsGGChkBoxSel, boolean IsCGChkBoxSel,boolean IsLinearChkBoxSel,
				SGProgressBarDlg theSGProgressBarDlg)
		{
			
			
			aSelGalmetiaID=theSelGalmetiaID;
			aKey=theKey;
			aSG=theSG;
			aSC=theSC;
			aGG=theGG;
			aCG=theCG;
			aLinear=theLinear;
			aStructureInfoDetail=theInfoDetail;
			aIsSGChkBoxSel=IsSGChkBoxSel;
			aIsSCChkBoxSel=IsSCChkBoxSel;
			aIsGGChkBoxSel=IsGGChkBoxSel;
			aIsCGChkBoxSel=IsCGChkBoxSel;
			aIsLinearChkBoxSel=IsLinearChkBoxSel;
			aSGProgressBarDlg=theSGProgressBarDlg;
		}
		public void run()
		{
			// Runs on the worker thread while the Fragments button handler waits on the modal
			// progress dialog.
			execute();
		}
		private void execute()
		{
			try
			{
				String aUrlString = "";
				GlycoPeptideSearchParameters aGPSearchParameters=itsTopFrame.getGlycoPeptideManager().getGlycoPeptideParameter();
				int aIonMode=0;
				int aAdductType=0;
				double aAdductMass=0;
				// Uses the same ion mode codes as the bulk worker: 1 for negative, 2 for anything
				// else.
				if(aGPSearchParameters.getSelectedIonMode().equalsIgnoreCase(MenuBundle.getValue("NEGATIVE"))){
					aIonMode=1;
				}
				else{
					aIonMode=2;
				}
				aAdductType=aGPSearchParameters.getAdductType();
				aAdductMass=aGPSearchParameters.getAdductMass();		
				String aPeptideSequence=TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 1).toString();
				int aProfilePepId=Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
				double aPepModMass=itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideModMass(aProfilePepId);

				float aPeptideMass=(float)aPepModMass;
				String aSelReducingTerminal=aPepModMass+"";
				// All galmetia on this peptide, used to add the masses of the other sites.
				List aProfileGalmetiaIDList=itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getProfileGalmetiaIdList(aProfilePepId);
				// Adds each other site's galmetia mass minus water, as in the glycopeptide worker.
				if(aProfileGalmetiaIDList.size()>1){
					double aOtherGalmetiaMass=0;
					for(int aI=0;aI<aProfileGalmetiaIDList.size();aI++){
						int aSearchResultItemID=((Integer)aProfileGalmetiaIDList.get(aI)).intValue();
						// Every galmetia except this one is added, for example 1000.0 + (900.0 -
						// 18.0106) + (1200.0 - 18.0106) ≈ 3063.98.
						if(aSearchResultItemID!=aKey){
							int aOtherGSiteItemID=((Integer)aProfileGalmetiaIDList.get(aI)).intValue();
							aOtherGalmetiaMass+=itsTopFrame.getGalmetiaModule().getGalmetiaMass(aOtherGSiteItemID)-18.01059913635254;
						}
					}
					if(aOtherGalmetiaMass>0){
						aPeptideMass=(float)(aPeptideMass+aOtherGalmetiaMass);
						aSelReducingTerminal=aPeptideMass+"";
					}
				}

				int aSelectedProfileNo = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber();
				// The derivative setting of the galmetia being viewed.
				int aIncludeDerivative = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getIncludeDerivative(aKey);
				int aRCondNo = itsTopFrame.getGalmetiaModule().getR_ConditionNo(aSelectedProfileNo);
				String aUserDefAdductCombinationStr="";
				if(aGPSearchParameters.isUserDefAdductCombinationForSearch()){
					if(aGPSearchParameters.getUserDefAdductCombinationData()!=null){
						aUserDefAdductCombinationStr=aGPSearchParameters.getUserDefAdductCombinationData().getParseableAdductString();
					}
				}
				String aChargeState=aGPSearchParameters.getChargeState()+"";
				String aGalmetiaID_New=itsTopFrame.getGalmetiaModule().getGalmetiaID_New(aKey);
				// Unlike the bulk request, this URL carries the user's own 0/1 choices for each
				// fragment kind.
				aUrlString = itsTopFrame.getServerInfoObj().getFragmentSrchUrl(aRCondNo, aGalmetiaID_New, aSG, aSC, aGG, aCG, aLinear,aIonMode, aSelReducingTerminal, aAdductType,aAdductMass, aPeptideMass, aPeptideSequence, aIncludeDerivative,aUserDefAdductCombinationStr,aChargeState);
				// Returns early if the user already cancelled, leaving aFragmentInfoDetail as the
				// empty default instance.
				if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1)
				{
					return;
				}
				// Passes false where the bulk worker passes true. The result may be null, and the
				// Fragments handler handles that case.
				aFragmentInfoDetail = itsTopFrame.getGlycoPeptideManager().getFragmentInfoDetailofGalmetia(aSelGalmetiaID,aKey,aSG,aSC,aGG,aCG,aLinear, false,aUrlString,aSGProgressBarDlg);
				if (aFragmentInfoDetail != null){
					// The bar switches to finite mode only after a result arrives.
					aSGProgressBarDlg.setProgressBarFinite();
				}
				if (aSGProgressBarDlg.getIsCheckBoxSelected())
				{
					aSGProgressBarDlg.dispose();
				}
			}
			catch(Exception theEx){
				theEx.printStackTrace();
			}
		}
		public FragmentInfoDetail getFragInfo()
		{
			return aFragmentInfoDetail;
		}
	}


	protected JPanel createButtonPanel() {
		JPanel aAllBtnPanel = new JPanel(new BorderLayout());
		// A one-row grid of six cells holding a blank label and the OK, Cancel and Help buttons.
		JPanel aButtonPanel = new JPanel(new GridLayout(1,6,5,5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 3));
		aButtonPanel.add(new JLabel(""));
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		aButtonPanel.add(itsHelpBtn);

		// Tells the inherited focus manager to ignore the 'H' character and the Escape key.
		char[] aIgnoreChar = {'H'};
		int[] aIgnoreKey = {java.awt.event.KeyEvent.VK_ESCAPE};

		itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
		TKFldMouseListener aMouseListener = new TKFldMouseListener();
		// The help button gets the toolkit's mouse listener.
		itsHelpBtn.addMouseListener(aMouseListener);
		JPanel aDefaultPanel = new JPanel();
		aDefaultPanel.add(new JLabel(""));
		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
		aAllBtnPanel.add(aBtnPanel,BorderLayout.EAST);
		// Returns aBtnPanel rather than aAllBtnPanel, which is built but left unused.
		return aBtnPanel;

	}

	/**
	 * Replaces the stored column names. The table built in initializeComponents keeps its own
	 * names.
	 */
	public void setColNamesVector(Vector theColNameVector)
	{	
		itsColNameVector = theColNameVector;
	}

	public Vector getColNameVector()
	{
		return itsColNameVector;				
	}

	/**
	 * Empty override; initializeComponents already places every component, and the constructor
	 * still calls this.
	 */
	protected void setLayout() {
	}

	/**
	 * True when any of 15 galmetia option boxes is ticked. Because the ID box cannot be unticked,
	 * this is normally true.
	 */
	private boolean getIsGalmetiaOptionSel(){
		if(			itsGalmetiaClassCheckBox.isSelected() ||
				itsFragMassCheckBox.isSelected() ||
				itsGalmetiaCompositionCheckBox.isSelected() ||
				itsGalmetiaIdCheckBox.isSelected() ||
				itsGalmetiaMassCheckBox.isSelected() ||
				itsGalmetiaNameCheckBox.isSelected() ||
				itsGalmetiaRankCheckBox.isSelected() ||
				itsGalmetiaSequenceCheckBox.isSelected() ||
				itsIntensityScoreCheckBox.isSelected() ||
				itsGalmetiaOtherDBCheckBox.isSelected() ||
				itsGalmetiaPathwayCheckBox.isSelected() ||
				itsPrecusorIonCheckBox.isSelected()||
				itsGalmetiaReactionCheckBox.isSelected()||
				itsDeconvolutedMzCheckBox.isSelected()||
				itsCarbohydrateMassCheckBox.isSelected()){
			return true;
		}
		return false;
	}

	public JComboBox getFileFormatCombo()
	{
		return itsFileFormatCombo;
	}	

	public JTextField getFileChooserTextField()
	{
		return itsFileChooserTextField;
	}

	/**
	 * Checks for a file name and at least one galmetia option, normalises the extension to the
	 * chosen format, and saves the settings. On failure itsIsMakeAllInfo is -1, which the OK
	 * handler uses to stop.
	 */
	private void makeAllInfo()
	{  
		// An empty path stops the export with -1 before anything is built or saved.
		if (itsFileChooserTextField.getText().equals(""))
		{
			itsIsMakeAllInfo = -1;	    	
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("EX_FILENAME_INVALID"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;	
		}

		boolean aIsGalmetiaOptionSel=getIsGalmetiaOptionSel();
		if(aIsGalmetiaOptionSel==false){
			itsIsMakeAllInfo = -1;	    	
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("EXPORT_NO_GALMETIA_OPTION_SEL"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;	
		}

		ExportGalmetiaDetails aExportGalmetiaDetails;

		// A TreeMap keyed by galmetia ID, so the export follows the sorted ID order, not the row
		// order.
		Map aSelGalmetiaMap=new TreeMap();
		for(int i=0;i<itsGalmetiaSelChkBoxArray.size();i++)	            	
		{
			JCheckBox aChkBox = (JCheckBox)itsGalmetiaSelChkBoxArray.get(i);
			if (aChkBox.isSelected())		
			{  
				int aSrchResultItemID=((Integer)itsSeacrhResultItemIDList.get(i)).intValue();	
				// Fresh galmetia details for the row's search result item, taken from the manager.
				aExportGalmetiaDetails= itsGlycoPeptideExportManager.getGalmetiaInfo(aSrchResultItemID);
				// The precursor m/z depends only on the selected peptide, so every selected row
				// gets the same value.
				aExportGalmetiaDetails.setParentIonMbyZ(getPrecursorIonMz());
				aExportGalmetiaDetails.setIsGalmetiaSelected(true);
				aExportGalmetiaDetails.getGalmetiaID();
				aSelGalmetiaMap.put(aExportGalmetiaDetails.getGalmetiaID(),aExportGalmetiaDetails);
			}	
		}

		// The manager receives the selection whether or not it is empty. An empty map is rejected
		// below.
		itsGlycoPeptideExportManager.setSelGalmetiaMap(aSelGalmetiaMap);
		ExportGalmetiaDetails details=null;
		Iterator aKeyIterator=aSelGalmetiaMap.keySet().iterator();
		for(int i=0; i< aSelGalmetiaMap.size(); i++)
		{
			details=(ExportGalmetiaDetails)aSelGalmetiaMap.get((String)aKeyIterator.next());
		}
		String aExt = new String();
		try
		{
			// The extension check ignores case, so "OUT.XLS" is kept as it is. The csv branch
			// trims only for the comparison.
			if(itsFileFormatCombo.getSelectedIndex() == 0){
				aExt = ".xls";
				String aSubStr = itsFileChooserTextField.getText();
				String aTmpStr = aSubStr.toUpperCase();
				if(!aTmpStr.endsWith(".XLS"))
					itsFileChooserTextField.setText(itsFileChooserTextField.getText()+aExt);
			}
			else if(itsFileFormatCombo.getSelectedIndex() == 1){
				aExt = ".html";
				String aSubStr = itsFileChooserTextField.getText();
				String aTmpStr = aSubStr.toUpperCase();
				if(!aTmpStr.endsWith(".HTML"))
					itsFileChooserTextField.setText(itsFileChooserTextField.getText()+aExt);
			}
			else if(itsFileFormatCombo.getSelectedIndex() == 2){
				aExt = ".csv";
				String aSubStr = itsFileChooserTextField.getText().trim();
				String aTmpStr = aSubStr.toUpperCase();
				if(!aTmpStr.endsWith(".CSV"))
					itsFileChooserTextField.setText(itsFileChooserTextField.getText()+aExt);
			}
		}
		catch (Exception e) {
			itsIsMakeAllInfo = -1;
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FILE_IS_OPEN"), PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Settings are saved here only when at least one row is selected; otherwise the manager
		// shows its message.
		if(aSelGalmetiaMap.size()>0){
			writeData();
		}
		else{
			itsIsMakeAllInfo = -1;

			itsGlycoPeptideExportManager.showMsgDlg();
		}
		
		// This call runs regardless of the branch above, so settings are saved even when no galmetia
		// was selected.
		writeData();

		
		
	}
	/**
	 * Lets outside code set the flag that the OK handler checks after makeAllInfo.
	 */
	public void setIsMakeAllInfo(int theIsMakeAllInfo)
	{
		this.itsIsMakeAllInfo = theIsMakeAllInfo;
	}

	/**
	 * Pushes the checkbox lists and per-galmetia details to the controller. Glycopeptide fragments
	 * are refetched if any row has its glycopeptide box ticked.
	 */
	public void setExportValues(){
		// The controller receives the live row data and the item ID list, which are aligned by row
		// index.
		itsGlycoPeptideExportController.setDataVector(itsDataVector);
		itsGlycoPeptideExportController.setSearchResultItemIDList(itsSeacrhResultItemIDList);
		if(itsExportDataObj==null)
		{
			itsExportDataObj = new ExportData();			
		}
		// Every checkbox list goes to the export data; the export code reads states from these
		// same objects.
		itsExportDataObj.setGalmetiaSelChkBoxArray(itsGalmetiaSelChkBoxArray);
		itsExportDataObj.setSingleGlyChkBoxArray(itsSingleGlyChkBoxArray);
		itsExportDataObj.setSingleCrossChkBoxArray(itsSingleCrossChkBoxArray);
		itsExportDataObj.setGlyGlyChkBoxArray(itsGlyGlyChkBoxArray);
		itsExportDataObj.setCrossGlyChkBoxArray(itsCrossGlyChkBoxArray);
		itsExportDataObj.setLinearChkBoxArray(itsLinearChkBoxArray);
		itsExportDataObj.setPepChkBoxArray(itsPepChkBoxArray);
		itsExportDataObj.setGlycoPepChkBoxArray(itsGlycoPepChkBoxArray);
		itsExportDataObj.setAllChkBoxArray(itsAllChkBoxArray);
		
		
		Map aTempMap=itsExportDataObj.getExportGalmetiaDetailsMap();
		if (aTempMap==null||aTempMap.isEmpty())
		{
			aTempMap=new HashMap();
		}
		// Rebuilds galmetia details for each ticked row. This carries over any fragment detail
		// recorded by an accepted fragments dialog.
		for(int i=0;i<itsGalmetiaSelChkBoxArray.size();i++)	            	
		{			                 
			JCheckBox aChkBox = (JCheckBox)itsGalmetiaSelChkBoxArray.get(i);
			if (aChkBox.isSelected())		
			{  
				int aSrchResultItemID=((Integer)itsSeacrhResultItemIDList.get(i)).intValue();	
				ExportGalmetiaDetails aExportGalmetiaDetails = itsGlycoPeptideExportManager.getGalmetiaInfo(aSrchResultItemID);
				aExportGalmetiaDetails.setParentIonMbyZ(getPrecursorIonMz());
				Vector aVector=(Vector)itsDataVector.elementAt(i);
				String aSelGalmetiaID=(String)aVector.elementAt(1);
				if (itsExportDataObj.getExportGalmetiaDetailsMap() != null)
				{
					ExportGalmetiaDetails aExportGalmetiaDetailsOld = (ExportGalmetiaDetails)((TreeMap)itsExportDataObj.getExportGalmetiaDetailsMap()).get(aSelGalmetiaID);
					if(aExportGalmetiaDetailsOld != null)
					{
						FragmentInfoDetail aFragmentInfoDetail=null;
						aFragmentInfoDetail = new FragmentInfoDetail();
						aFragmentInfoDetail = aExportGalmetiaDetailsOld.getFragmentInfoDetail();
						// Keeps the fragments fetched earlier for this galmetia, so the export
						// does not depend on the dialog being reopened.
						aExportGalmetiaDetails.setFragmentInfoDetail(aFragmentInfoDetail);
						if(itsIsPepFragToBeShown){
							aExportGalmetiaDetails.setPeptideFragment((PeptideFragment)itsPepFragmentMap.get(new Integer(aSrchResultItemID)));
						}
					}
				}
				aTempMap.put(aSelGalmetiaID,aExportGalmetiaDetails);          
				((TreeMap)itsExportDataObj.getExportGalmetiaDetailsMap()).put(aSelGalmetiaID,aExportGalmetiaDetails);
			}	
		}
		// The manager's fragment map holds the per-galmetia details cached by the fragments
		// dialogs.
		itsExportDataObj.setExportFragmentDetailsMap(itsGlycoPeptideExportManager.getFragMap());
		if(itsIsPepFragToBeShown){
			itsExportDataObj.setExportPepDetailsMap(itsPepFragmentMap);
		}
		int aCount=0;
		// Stops at the first ticked GP box, so aCount is 0 or 1.
		for(int aI=0;aI<itsGlycoPepChkBoxArray.size();aI++){
			if(((JCheckBox)itsGlycoPepChkBoxArray.get(aI)).isSelected()){
				aCount+=1;
				break;
			}
		}
		if(aCount>0){
			// Regenerates glycopeptide fragments for every galmetia, behind a blocking progress
			// dialog, before the map is handed over.
			fetchGlycoPeptideFragments(false);
		}

		itsExportDataObj.setExportGlycoPepDetailsMap(itsGlycoPeptideFragmentMap);


		itsGlycoPeptideExportController.setExportDataObj(itsExportDataObj);
		// The controller receives the ticked row indices with their galmetia IDs, in row order.
		itsGlycoPeptideExportController.setSelGalmetiaRowMap(itsSelGalmetiaRowMap);

	}


	public void deleteExistingGalmetiaImages(String theGalmetiaID)
	{
		// Looks in the export manager's image directory. Nothing happens when that path does not
		// exist.
		File aOutputFile = new File(itsGlycoPeptideExportManager.getDirectoryPath());
		if (aOutputFile.exists())
		{
			File[] aFileArray = aOutputFile.listFiles();	
			for (int i = 0; i < aFileArray.length; i++)
			{
				File aFile = aFileArray[i];
				String aFileName = aFile.getName();
				// Any file whose name begins with the galmetia ID is deleted.
				if (aFileName.startsWith(theGalmetiaID))
					aFile.delete();
			}
		}	
	}

	/**
	 * Runs the controller's setFragmentDetails on a worker thread while the OK handler waits on
	 * itsTempSGProgressBarDlg.
	 */
	class SGFetchBulkResults implements Runnable
	{
		SGProgressBarDlg itsSGProgressBarDlg;
		public SGFetchBulkResults(SGProgressBarDlg theSGProgressBarDlg)
		{
			itsSGProgressBarDlg = theSGProgressBarDlg;
		}
		public void run()
		{
			// The dialog passed in is the one stopProgressBar later finishes.
			itsGlycoPeptideExportController.setFragmentDetails();
		}
	}

	/**
	 * Finishes the bulk-export progress dialog and returns its option. 1 or 2 means it was
	 * dismissed, as in the other handlers.
	 */
	public int stopProgressBar()
	{
		itsTempSGProgressBarDlg.setProgressBarFinite();

		if (itsTempSGProgressBarDlg.getIsCheckBoxSelected())
		{
			itsTempSGProgressBarDlg.dispose();
		}
		return itsTempSGProgressBarDlg.getOption();
	}

	protected void actions(ActionEvent theEvent)
	{	
		// Browse is recognised by its label text, other commands by fixed strings, and the select
		// and clear buttons by component name.
		if(theEvent.getActionCommand().equalsIgnoreCase(MSGBundle.getValue("EXPORT_BROWSE_BTN_LABEL"))){
			browseFile();
		}
		else if(theEvent.getActionCommand().equalsIgnoreCase("Ok"))  {  
			/*initialize button flag */
			itsIsMakeAllInfo = 0;
			// Code 3 tells the manager the export came from OK, not from print (1) or print
			// preview (2).
			itsGlycoPeptideExportManager.setImageDlgBttnClicked(3);
			makeAllInfo();
			itsGlycoPeptideExportController.setDataVector(itsDataVector);
			// setExportValues runs before the failure check, so the controller is updated even
			// when validation failed.
			setExportValues();
			if (itsIsMakeAllInfo <= -1){
				return;
			}
			File aReportFile = new File(itsFileChooserTextField.getText());
			// An existing report file is deleted after the user confirms. No or closing the prompt
			// stops the export.
			if (aReportFile.exists())
			{
				int aOption = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("FILE_EXISTS"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

				if ((aOption == JOptionPane.NO_OPTION)||(aOption == JOptionPane.CLOSED_OPTION))
					return;
				else
					aReportFile.delete();
			}

			itsTempSGProgressBarDlg=new SGProgressBarDlg(itsTopFrame,"Display Fragments",MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
			final SGFetchBulkResults aSGFetchBulkResults = new SGFetchBulkResults(itsTempSGProgressBarDlg);
			Thread aSearched = new Thread(aSGFetchBulkResults);
			itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
			aSearched.start();
			// Blocks until the bulk work finishes through stopProgressBar or the user dismisses
			// the dialog.
			itsTempSGProgressBarDlg.showSGProgressBarDlg();
			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			if (itsTempSGProgressBarDlg.getOption() == 2 || itsTempSGProgressBarDlg.getOption() == 1)
			{
				return;
			}	    	    
		}

		else if(theEvent.getActionCommand().equalsIgnoreCase("Cancel"))
		{
			// Cancel marks the image export as cancelled and asks the controller to release its
			// data before the dialog closes.
			itsGlycoPeptideExportController.setIsExportImageCancel(true);	 	
			itsGlycoPeptideExportController.freeMemory();
			dispose();

		}	    
		else if(theEvent.getActionCommand().equalsIgnoreCase("Help"))
		{
			try
			{
				// A new help dialog is built for each press, using the help file given to the
				// constructor.
				itsHelpDialog = new HelpDialog(itsTopFrame,itsHelpFileName);
				itsHelpDialog.showHelp();
			}
			catch(Exception theExcep)
			{
				theExcep.printStackTrace();
			}
		}
		else if(((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Galmetia Select All") == true)
			selectAll();
		else if(((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Galmetia Clear All") == true)
			clearAll();
		else if(((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Peptide Select All") == true)
			selectAllPep();
		else if(((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Peptide Clear All") == true)
			clearAllPep();
	}

	public void browseFile(){

		String aPath ="";
		// Starts the chooser at the current path, or at the working directory when the field is
		// empty.
		if(itsFileChooserTextField.getText().equals(""))
			aPath = getHomeDir();
		else
			aPath = itsFileChooserTextField.getText();
		// A plain chooser is replaced by TopFrame's format-specific chooser for whichever format
		// label is selected.
		PFileChooser aNewFileChooser = new PFileChooser();
		if(itsFileFormatCombo.getSelectedItem().toString().equalsIgnoreCase(MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL")))
		{
			// The numeric codes select a chooser kind in TopFrame for each format.
			aNewFileChooser = itsTopFrame.createFileChooser(GUIConstants.OPEN_XLS_EXPORT_FILECHOOSER,aPath);
		}

		if(itsFileFormatCombo.getSelectedItem().toString().equalsIgnoreCase(MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS")))
		{
			aNewFileChooser=itsTopFrame.createFileChooser(GUIConstants.OPEN_CSV_EXPORT_FILECHOOSER,aPath);
		}
		if(itsFileFormatCombo.getSelectedItem().toString().equalsIgnoreCase(MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML")))
		{
			aNewFileChooser=itsTopFrame.createFileChooser(GUIConstants.OPEN_HTML_FILECHOOSER,aPath);
		}

		if(aNewFileChooser.showSaveDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION){		
			// Stores the choice in the static itsSelFile, which setComponents later tests for an
			// extension.
			setExportFile(aNewFileChooser.getSelectedFile());

			if(((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL"))){			

				// The check is case-sensitive: "out.XLS" becomes "out.XLS.xls", while "out.xls" is
				// kept.
				if(!getExportFile().getAbsolutePath().endsWith(".xls")){
					itsFileChooserTextField.setText(getExportFile().getAbsolutePath()+".xls");
				}
				else{
					itsFileChooserTextField.setText(getExportFile().getAbsolutePath());
				}
			}		
			else if(((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML"))){			

				if(!getExportFile().getAbsolutePath().endsWith(".html")){
					itsFileChooserTextField.setText(getExportFile().getAbsolutePath()+".html");
				}
				else{
					itsFileChooserTextField.setText(getExportFile().getAbsolutePath());
				}
			}
			else if(((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS"))){			

				if(!getExportFile().getAbsolutePath().endsWith(".csv")){
					itsFileChooserTextField.setText(getExportFile().getAbsolutePath()+".csv");
				}
				else{
					itsFileChooserTextField.setText(getExportFile().getAbsolutePath());
				}
			}
		}
	}

	/**
	 * Method to make the checkboxes
	 * @param theFragType
	 * @param i the row index, used for the background colour
	 * @return the new checkbox
	 */
	private JCheckBox makeCheckBox(String theFragType,final int i){
		// The action command is the type key that doCheckBoxAction uses to choose the fragment
		// count.
		JCheckBox aCheckBox=new JCheckBox();
		aCheckBox.setActionCommand(theFragType);
		aCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae){
				// Every type box, whatever its column, goes through the same handler.
				doCheckBoxAction(ae);

			}
		});
		if(i%2==0)
		{
			aCheckBox.setBackground(new Color(255,255,234));
		}
		else
		{
			aCheckBox.setBackground(new Color(237,248,255));
		}
		return aCheckBox;
	}
	/**
	 * Method to handle the action of checkbox in jtable
	 * @param ae
	 */
	private void doCheckBoxAction(ActionEvent ae){
		// Updates the running fragment total when one fragment-type checkbox in a row is toggled.
		// The action command set in makeCheckBox picks the type; the peptide column's empty
		// command falls through to the peptide-fragment count. Ticking a type with no fragments is
		// refused, and ticking any type also ticks the row's galmetia selection box. The total is
		// clamped at zero before it is stored.
		String aFragType=ae.getActionCommand();
		boolean aSelection =  ((JCheckBox)ae.getSource()).isSelected();
		int aTotalFragCount=0;
		int aTotalFragCount1=0;
		int aAlreadyChosenFragCount=0;
		aAlreadyChosenFragCount=itsGlycoPeptideExportManager.getTotalFragSel();
		// The editing row is the row of the clicked cell editor; all lookups below use it.
		itsSelectedRow = itsTable.getEditingRow();
		int aSeacrhResultItemID=((Integer)itsSeacrhResultItemIDList.get(itsSelectedRow)).intValue();
		String aFragCountStr=new String();
		// Every rejected type shows the same message key.
		String aMsgStr=new String("SG_FRAG_NOT_EXIST");
		int aGPFragCount=0;

		// Maps each action command to a bundle key for the manager's count lookup, for example
		// "gFrag" to SG_FRAG.
		if(aFragType.equals("gFrag")){
			aFragCountStr="SG_FRAG";
		}
		else if(aFragType.equals("cFrag")){
			aFragCountStr="SC_FRAG";
		}
		else if(aFragType.equals("ggFrag")){
			aFragCountStr="GG_FRAG";
		}
		else if(aFragType.equals("cgFrag")){
			aFragCountStr="CG_FRAG";
		}
		else if(aFragType.equals("linearFrag")){
			aFragCountStr="LINEAR_FRAG";
		}
		else if(aFragType.equals("Glycopeptide Structure")){
			aFragCountStr="GLYCOPEPTIDE_STRUCTURE";
		}

		PeptideFragment aPeptideFragment=null;
		int aLinearFragCount=0;
		int aCGLinearFragCount=0;
		// An empty action command means the peptide checkbox, because it is the only one made with
		// "" and so maps to no count key. Its count is the N-terminal plus C-terminal map sizes,
		// for example 7 + 5 = 12.
		if(itsIsPepFragToBeShown&&aFragCountStr.equals("")){
			aPeptideFragment=(PeptideFragment)itsPepFragmentMap.get(new Integer(aSeacrhResultItemID));
			aTotalFragCount=aPeptideFragment.getCTerminalFragMap().size()+aPeptideFragment.getNTerminalFragMap().size();
		}
		else if(aFragType.equals("Glycopeptide Structure")){
			Map aMap=(Map)itsGlycoPeptideFragmentMap.get(new Integer(aSeacrhResultItemID));
			if(aMap!=null){
				Vector aGVector=(Vector)aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");
				Vector aCVector=(Vector)aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");
				aTotalFragCount=aGVector.size()+aCVector.size();
			}
			else{
				aTotalFragCount=0;
				// When no glycopeptide fragments have been fetched yet, the count is zero but the
				// selection is still allowed; this flag is what lets the zero-count check below
				// pass for this one type.
				aGPFragCount=1;
			}
		}
		else{
			// The manager's count for this item and fragment kind. Linear adds the CGLINEAR count
			// to its own.
			aTotalFragCount=itsGlycoPeptideExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue(aFragCountStr));
			if(aFragType.equals("linearFrag")){
				aTotalFragCount1=itsGlycoPeptideExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("CGLINEAR_FRAG"));
				aTotalFragCount+=aTotalFragCount1;
			}
			// Cross-ring counts are reduced by the linear count so fragments shared with the
			// linear column are not counted twice. For example, SC 20 minus LINEAR 4 gives 16.
			if(aFragType.equals("cFrag")){
				aLinearFragCount=itsGlycoPeptideExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("LINEAR_FRAG"));
				aTotalFragCount-=aLinearFragCount;
				aLinearFragCount=0;
			}

			if(aFragType.equals("cgFrag")){
				aCGLinearFragCount=itsGlycoPeptideExportManager.getFragCount(aSeacrhResultItemID,MSGBundle.getValue("CGLINEAR_FRAG"));
				aTotalFragCount-=aCGLinearFragCount;
				aCGLinearFragCount=0;
			}
		}

		// On select, add this type's count; on deselect, subtract it. Each branch then applies the
		// opposite correction for the shared linear fragments, so a select followed by a deselect
		// brings the total back to where it started.
		if(aSelection==true){
			// aGPFragCount is 1 only for glycopeptide rows whose fragments have not been fetched,
			// so that case is not rejected as empty.
			if(aTotalFragCount<=0&&aGPFragCount!=1){
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aMsgStr), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				((JCheckBox)ae.getSource()).setSelected(false);
				return;
			}
			// Adds the type's count to the total held by the manager before the linear
			// corrections.
			aAlreadyChosenFragCount=aAlreadyChosenFragCount+aTotalFragCount;
			//For Linear and Cross ring 
			if(aFragType.equals("cFrag")){
				aAlreadyChosenFragCount-=aLinearFragCount;
			}
			else if(aFragType.equals("cgFrag")){
				aAlreadyChosenFragCount-=aCGLinearFragCount;
			}
			else if(aFragType.equals("linearFrag")){
				// Linear example: LINEAR 4 and CGLINEAR 3 give a count of 7. With only SC ticked,
				// the total gets +7 then -(7-3), a net change of +3.
				JCheckBox aChkBox = (JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow);
				JCheckBox aChkBox1 = (JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow);
				// When linear is ticked, its fragments may already be counted by an active
				// cross-ring column. If both SC and CG are on, the whole linear count is already
				// included, so the net change is zero. If only SC is on, only the CGLINEAR part is
				// new; if only CG is on, only the LINEAR part is new.
				if(aChkBox.isSelected() == true && aChkBox1.isSelected() == true){
					aAlreadyChosenFragCount-=aTotalFragCount;
				}
				else if(aChkBox.isSelected() == true){
					aAlreadyChosenFragCount-=(aTotalFragCount-aTotalFragCount1);
				}
				else if(aChkBox1.isSelected() == true){
					aAlreadyChosenFragCount-=aTotalFragCount1;
				}
			}		

			// setSelected fires the row box's ItemListener but not its ActionListener. The row is
			// added to itsSelGalmetiaRowMap without clearing any fragment boxes.
			if(((JCheckBox)itsGalmetiaSelChkBoxArray.get(itsSelectedRow)).isSelected()==false)
			{
				((JCheckBox)itsGalmetiaSelChkBoxArray.get(itsSelectedRow)).setSelected(true);
				repaint();		
			}

		}
		else{
			// Deselecting any fragment type drops the cached fragment details for this galmetia, so
			// the next Fragments click rebuilds them from the current checkbox states.
			final Vector aVector = (Vector)itsDataVector.elementAt(itsSelectedRow);
			String aSelGalmetiaID=(String)aVector.elementAt(1);							
			// Removes the same count that selecting added, with the linear adjustments reversed
			// below.
			aAlreadyChosenFragCount=aAlreadyChosenFragCount-aTotalFragCount;
			//For Linear and Cross ring
			if(aFragType.equals("cFrag")){
				aAlreadyChosenFragCount+=aLinearFragCount;
			}

			else if(aFragType.equals("cgFrag")){
				aAlreadyChosenFragCount+=aCGLinearFragCount;
			}

			else if(aFragType.equals("linearFrag")){
				JCheckBox aChkBox = (JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow);
				JCheckBox aChkBox1 = (JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow);
				if(aChkBox.isSelected() == true && aChkBox1.isSelected() == true){
					aAlreadyChosenFragCount+=aTotalFragCount;
				}
				else if(aChkBox.isSelected() == true){
					aAlreadyChosenFragCount= aAlreadyChosenFragCount+ (aTotalFragCount-aTotalFragCount1);
				}
				else if(aChkBox1.isSelected() == true){
					aAlreadyChosenFragCount+=aTotalFragCount1;
				}
			}

			// The cached entry is removed, and the map is written back to the manager.
			Map aTempMap=itsGlycoPeptideExportManager.getFragMap();
			if(aTempMap!=null)
			{
				ExportFragmentDetails aExportFragmentDetails=(ExportFragmentDetails)aTempMap.get(aSelGalmetiaID);
				if(aExportFragmentDetails!=null)
				{
					aTempMap.remove(aSelGalmetiaID);
				}
			}
			itsGlycoPeptideExportManager.setFragMap(aTempMap);
			// Column 9 holds the Fragments button only when peptide columns are shown. Without
			// them the button is in column 8.
			int aColNo = 9;
			((JButton)itsTabelModel.getValueAt(itsSelectedRow, aColNo)).setBackground(itsHelpBtn.getBackground());
			repaint();
		}
		// Floors the total at zero before it is stored in the manager and shown.
		if (aAlreadyChosenFragCount< 0)
			aAlreadyChosenFragCount = 0;
		itsGlycoPeptideExportManager.setTotalFragSel(aAlreadyChosenFragCount);
		itsTotalFragTextField.setText(aAlreadyChosenFragCount+"");
	}

	/**
	 * Ticks the visible galmetia options. The hidden fragment-mass, intensity, precursor-mass and
	 * rank boxes are set false, and the ID box is left as it is.
	 */
	public void selectAll()
	{
		itsGalmetiaMassCheckBox.setSelected(true);
		itsCarbohydrateMassCheckBox.setSelected(true);
		itsGalmetiaSequenceCheckBox.setSelected(true);
		itsGalmetiaCompositionCheckBox.setSelected(true);
		itsFragMassCheckBox.setSelected(false);
		itsPrecusorIonCheckBox.setSelected(true);
		itsIntensityScoreCheckBox.setSelected(false);
		itsPrecursorMassCheckBox.setSelected(false);
		itsGalmetiaRankCheckBox.setSelected(false);
		itsGalmetiaClassCheckBox.setSelected(true);
		itsGalmetiaNameCheckBox.setSelected(true);
		itsGalmetiaReactionCheckBox.setSelected(true);
		itsEnzymeCheckBox.setSelected(true);
		itsGalmetiaOtherDBCheckBox.setSelected(true);
		itsGalmetiaPathwayCheckBox.setSelected(true);
		itsDeconvolutedMzCheckBox.setSelected(true);
	}
	/**
	 * Ticks all six peptide and protein boxes. init also calls this as the peptide default before
	 * any saved settings are applied.
	 */
	public void selectAllPep()
	{
		itsPepMassCheckBox.setSelected(true);
		itsPepSeqCheckBox.setSelected(true);
		itsSiteOfGlyCheckBox.setSelected(true);
		itsProteinIdCheckBox.setSelected(true);
		itsProteinSourcercCheckBox.setSelected(true);
		itsProteinClassificationCheckBox.setSelected(true);
	}
	
	/**
	 * Clears all six peptide and protein boxes. They exist only when peptide columns are shown.
	 */
	public void clearAllPep()
	{
		itsPepMassCheckBox.setSelected(false);
		itsPepSeqCheckBox.setSelected(false);
		itsSiteOfGlyCheckBox.setSelected(false);
		itsProteinIdCheckBox.setSelected(false);
		itsProteinSourcercCheckBox.setSelected(false);
		itsProteinClassificationCheckBox.setSelected(false);
	}

	/**
	 * The ID box is not cleared here, since its listener would reselect it anyway.
	 */
	public void clearAll()
	{
		itsGalmetiaMassCheckBox.setSelected(false);
		itsCarbohydrateMassCheckBox.setSelected(false);
		itsGalmetiaSequenceCheckBox.setSelected(false);
		itsGalmetiaCompositionCheckBox.setSelected(false);
		itsFragMassCheckBox.setSelected(false);
		itsPrecusorIonCheckBox.setSelected(false);
		itsIntensityScoreCheckBox.setSelected(false);
		itsPrecursorMassCheckBox.setSelected(false);
		itsGalmetiaRankCheckBox.setSelected(false);
		itsGalmetiaClassCheckBox.setSelected(false);
		itsGalmetiaNameCheckBox.setSelected(false);
		itsGalmetiaReactionCheckBox.setSelected(false);
		itsEnzymeCheckBox.setSelected(false);
		itsGalmetiaOtherDBCheckBox.setSelected(false);
		itsGalmetiaPathwayCheckBox.setSelected(false);
		itsDeconvolutedMzCheckBox.setSelected(false);
	}

	/**
	 * Saves the checkbox states, format index and path to the settings file so the next dialog
	 * restores them. The path is stored without its extension.
	 */
	public void writeData(){
		// A new parameter object is built on each save from the current box states.
		itsExportData = new ExportParam();
		itsExportData.setGlyacnID(itsGalmetiaIdCheckBox.isSelected());
		itsExportData.setGalmetiaSequence(itsGalmetiaSequenceCheckBox.isSelected());
		itsExportData.setGalmetiaMass(itsGalmetiaMassCheckBox.isSelected());
		itsExportData.setCarbohydrateMass(itsCarbohydrateMassCheckBox.isSelected());
		itsExportData.setGlcyanCompostion(itsGalmetiaCompositionCheckBox.isSelected());
		itsExportData.setFragmentMass(itsFragMassCheckBox.isSelected());
		itsExportData.setPrecursorIonMz(itsPrecusorIonCheckBox.isSelected());
		itsExportData.setIntensityScore(itsIntensityScoreCheckBox.isSelected());
		// Precursor mass is always saved as false, matching setComponents, which always restores
		// it unticked.
		itsExportData.setPrecursorMass(false);
		itsExportData.setGalmetiaRank(itsGalmetiaRankCheckBox.isSelected());
		itsExportData.setClassItem(itsGalmetiaClassCheckBox.isSelected());
		itsExportData.setName(itsGalmetiaNameCheckBox.isSelected());
		itsExportData.setReaction(itsGalmetiaReactionCheckBox.isSelected());
		itsExportData.setEnzyme(itsEnzymeCheckBox.isSelected());
		itsExportData.setOtherDB(itsGalmetiaOtherDBCheckBox.isSelected());
		itsExportData.setDeconvolutedMz(itsDeconvolutedMzCheckBox.isSelected());
		itsExportData.setPathway(itsGalmetiaPathwayCheckBox.isSelected());
		if(itsIsPepFragToBeShown){
			itsExportData.setPepMass(itsPepMassCheckBox.isSelected());
			itsExportData.setPepSeq(itsPepSeqCheckBox.isSelected());
			itsExportData.setSiteOfGlycosylation(itsSiteOfGlyCheckBox.isSelected());
			itsExportData.setProteinID(itsProteinIdCheckBox.isSelected());
			itsExportData.setProteinSource(itsProteinSourcercCheckBox.isSelected());
			itsExportData.setProteinClassification(itsProteinClassificationCheckBox.isSelected());
		}
		

		// The format is saved as its combo index: 0 Excel, 1 HTML, 2 CSV.
		itsExportData.setFileFormatSelectionIndex(itsFileFormatCombo.getSelectedIndex());

		String aFileExtension = new String();
		String aFilePath = itsFileChooserTextField.getText();
		// Strips a lowercase extension before saving, for example "/out/report.xls" is saved as
		// "/out/report".
		if(aFilePath.endsWith(".xls")){
			aFileExtension = ".xls";
			// indexOf cuts at the first occurrence, so a directory containing ".xls" earlier in
			// the path is cut short.
			aFilePath = aFilePath.substring(0, aFilePath.indexOf(aFileExtension));
		}
		else if(aFilePath.endsWith(".csv")){
			aFileExtension = ".csv";
			aFilePath = aFilePath.substring(0, aFilePath.indexOf(aFileExtension));
		}
		else if(aFilePath.endsWith(".html")){
			aFileExtension = ".html";
			aFilePath = aFilePath.substring(0, aFilePath.indexOf(aFileExtension));
		}

		itsExportData.setFilePath(aFilePath);
		// Overwrites the settings file that getExportParam reads when the next dialog opens.
		itsObjectSaver.writeObjectToFile(itsExportData, itsDataFilePath);
	}

	public void init(){
		// Saved settings, or null when none exist; the branch at the end of this method handles
		// both.
		itsExportData = getExportParam();
		// The option order sets the combo indices used everywhere else: 0 Excel, 1 HTML, 2 others
		// (CSV).
		String[] itsFileFormatOption = { MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL")	,MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML"),MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS")};

		itsGalmetiaIdCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GALMETIA_ID"));
		itsGalmetiaIdCheckBox.setMnemonic(KeyEvent.VK_D);
		itsGalmetiaIdCheckBox.addItemListener(new ItemListener() 
		{
			public void itemStateChanged(ItemEvent ie) 
			{
				// The galmetia ID box is forced to stay selected; any deselect is undone at once.
				int state = ie.getStateChange();
				if (state != ItemEvent.SELECTED)
				{
				JCheckBox aBox = (JCheckBox)ie.getSource();
				aBox.setSelected(true);
				}
			}
		});
		itsGalmetiaMassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_MASS_CHECK"));
		itsGalmetiaMassCheckBox.setMnemonic(KeyEvent.VK_M);
		itsCarbohydrateMassCheckBox = new JCheckBox(MenuBundle.getValue("EXPORT_DLG_CARBOHYDRATE_MASS"));
		itsCarbohydrateMassCheckBox.setMnemonic(KeyEvent.VK_Y);

		itsGalmetiaSequenceCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_SEQ_CHECK"));
		itsGalmetiaSequenceCheckBox.setMnemonic(KeyEvent.VK_Q);

		itsGalmetiaCompositionCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_COMP_CHECK"));
		itsGalmetiaCompositionCheckBox.setMnemonic(KeyEvent.VK_C);

		itsFragMassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_FMASS_CHECK"));
		itsFragMassCheckBox.setMnemonic(KeyEvent.VK_O);

		itsPrecusorIonCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_PION_CHECK"));
		itsPrecusorIonCheckBox.setMnemonic(KeyEvent.VK_P);
		itsIntensityScoreCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_ISCOR_CHECK"));
		itsIntensityScoreCheckBox.setMnemonic(KeyEvent.VK_I);
		itsPrecursorMassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_PMASS_CHECK"));

		itsGalmetiaRankCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GRANK_CHECK"));
		itsGalmetiaRankCheckBox.setMnemonic(KeyEvent.VK_R);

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

		itsDeconvolutedMzCheckBox = new JCheckBox(MenuBundle.getValue("GPQC_PRECURSOR_MZ"));
		itsDeconvolutedMzCheckBox.setMnemonic(KeyEvent.VK_T);
		// The constructor sets itsIsPepFragToBeShown before calling init, so these boxes are
		// created.
		if(itsIsPepFragToBeShown){
			itsPepMassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PEP_MASS_CHECK"));
			itsPepMassCheckBox.setMnemonic(KeyEvent.VK_P);
			
			itsPepSeqCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PEP_SEQ_CHECK"));
			itsPepSeqCheckBox.setMnemonic(KeyEvent.VK_E);    
			
			itsSiteOfGlyCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_SITE_OF_GLY_CHECK"));
			itsSiteOfGlyCheckBox.setMnemonic(KeyEvent.VK_O);
			
			itsProteinIdCheckBox = new JCheckBox(MenuBundle.getValue("EXPORT_GLY_PEP_PROTEIN_ID_CHECK"));
			itsProteinIdCheckBox.setMnemonic(KeyEvent.VK_R);	 
			
			itsProteinSourcercCheckBox = new JCheckBox(MenuBundle.getValue("EXPORT_GLY_PEP_PROTEIN_SRC_CHECK"));
			itsProteinSourcercCheckBox.setMnemonic(KeyEvent.VK_N);
			
			itsProteinClassificationCheckBox = new JCheckBox(MenuBundle.getValue("EXPORT_GLY_PEP_PROTEIN_CLASSIFICATION_CHECK"));
			itsProteinClassificationCheckBox.setMnemonic(KeyEvent.VK_T);
			selectAllPep();

		}
		
		
		itsFileFormatCombo = new JComboBox(itsFileFormatOption);
		// Changing the format swaps the path's extension. For example "/a/out.csv" with Excel
		// chosen becomes "/a/out.xls".
		itsFileFormatCombo.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){

				String aFileExtension = new String();
				String aFilePath = itsFileChooserTextField.getText();
				// A blank path, or one starting with '.', falls back to the output folder plus the
				// default name.
				if(aFilePath.equals("") || aFilePath.indexOf('.') == 0){
					// The fallback gets the new extension added below like any other path.
					aFilePath = itsTopFrame.getOutputFolder() + MenuBundle.getValue("OUTPUT");
				}
				if(aFilePath.endsWith(".xls")){
					aFileExtension = ".xls";
					aFilePath = aFilePath.substring(0, aFilePath.indexOf(aFileExtension));
				}
				else if(aFilePath.endsWith(".csv")){
					aFileExtension = ".csv";
					aFilePath = aFilePath.substring(0, aFilePath.indexOf(aFileExtension));
				}
				else if(aFilePath.endsWith(".html")){
					aFileExtension = ".html";
					aFilePath = aFilePath.substring(0, aFilePath.indexOf(aFileExtension));
				}

				if(((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL"))){			

					if(!aFilePath.endsWith(".xls")){
						itsFileChooserTextField.setText(aFilePath+".xls");
					}
					else{
						itsFileChooserTextField.setText(aFilePath);
					}
				}		
				else if(((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML"))){			

					if(!aFilePath.endsWith(".html")){
						itsFileChooserTextField.setText(aFilePath+".html");
					}
					else{
						itsFileChooserTextField.setText(aFilePath);
					}
				}
				else if(((String)itsFileFormatCombo.getSelectedItem()).equals(MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS"))){			

					if(!aFilePath.endsWith(".csv")){
						itsFileChooserTextField.setText(aFilePath+".csv");
					}
					else{
						itsFileChooserTextField.setText(aFilePath);
					}
				}
				// Records the extension the path had before the change, or "" when it had none.
				itsFileExtension = aFileExtension;
			}
		});

		// The field must exist before setComponents, because setSelectedIndex there fires the
		// combo listener, which reads and rewrites this field.
		itsFileChooserTextField = new JTextField();
		// The disabled field keeps black text so the path stays readable.
		itsFileChooserTextField.setDisabledTextColor(Color.black);
		// The path field is read-only; it is set only through Browse and the format combo.
		itsFileChooserTextField.disable();

		// Saved settings restore the checkboxes; with none saved, all defaults are selected and
		// the path becomes the output folder plus the default name with the current format's
		// extension.
		if(itsExportData != null)
		{
			// Restores boxes, format and path from the settings file.
			setComponents(getExportParam());
		} else{

			// With no saved settings, the visible galmetia options default to ticked.
			selectAll();

			if (itsFileFormatCombo.getSelectedIndex() == 0)
			{
				itsFileExtension = ".xls";
			}
			else if(itsFileFormatCombo.getSelectedIndex() == 1)
			{
				itsFileExtension = ".html";
			}
			else if(itsFileFormatCombo.getSelectedIndex() == 2)
			{
				itsFileExtension = ".csv";
			}
			// Default path: the output folder plus the OUTPUT name plus the extension of the
			// combo's current format.
			itsFileChooserTextField.setText(itsTopFrame.getOutputFolder() + MenuBundle.getValue("OUTPUT") + itsFileExtension);
		}

	}

	/**
	 * The JVM working directory serves as the home directory for settings and default paths.
	 */
	public String getHomeDir()
	{
		return System.getProperty("user.dir");	
	}

	public void setComponents(ExportParam theExportParam)
	{

		// Reads from itsExportData, not the parameter, so the two must be the same object, as they
		// are when called from init.
		itsGalmetiaIdCheckBox.setSelected(itsExportData.getGlyacnID());
		itsGalmetiaSequenceCheckBox.setSelected(itsExportData.getGalmetiaSequence());
		itsGalmetiaMassCheckBox.setSelected(itsExportData.getGalmetiaMass());
		itsCarbohydrateMassCheckBox.setSelected(itsExportData.getCarbohydrateMass());
		itsGalmetiaCompositionCheckBox.setSelected(itsExportData.getGlcyanCompostion());
		itsFragMassCheckBox.setSelected(itsExportData.getFragmentMass());
		itsPrecusorIonCheckBox.setSelected(itsExportData.getPrecursorIonMz());
		itsIntensityScoreCheckBox.setSelected(itsExportData.getIntensityScore());
		itsPrecursorMassCheckBox.setSelected(false);
		itsGalmetiaRankCheckBox.setSelected(itsExportData.getGalmetiaRank());
		itsGalmetiaClassCheckBox.setSelected(itsExportData.getClassItem());
		itsGalmetiaNameCheckBox.setSelected(itsExportData.getName());
		itsGalmetiaReactionCheckBox.setSelected(itsExportData.getReaction());
		itsEnzymeCheckBox.setSelected(itsExportData.getEnzyme());
		itsGalmetiaPathwayCheckBox.setSelected(itsExportData.getPathway());
		itsGalmetiaOtherDBCheckBox.setSelected(itsExportData.getOtherDB());
		itsDeconvolutedMzCheckBox.setSelected(itsExportData.getDeconvolutedMz());
		
		// Setting the index fires the combo listener, which rewrites the path field. The code
		// below then sets the field again from the saved path.
		itsFileFormatCombo.setSelectedIndex(itsExportData.getFileFormatSelectionIndex());
		if(itsIsPepFragToBeShown){
			itsPepMassCheckBox.setSelected(itsExportData.getPepMass());
			itsPepSeqCheckBox.setSelected(itsExportData.getPepSeq());
			itsSiteOfGlyCheckBox.setSelected(itsExportData.getSiteOfGlycosylation());
			itsProteinIdCheckBox.setSelected(itsExportData.isProteinID());
			itsProteinSourcercCheckBox.setSelected(itsExportData.isProteinSource());
			itsProteinClassificationCheckBox.setSelected(itsExportData.isProteinClassification());
		}
		// The extension test looks at itsSelFile, not the saved path. itsSelFile starts as the
		// home directory, so the extension is normally appended to the stored extensionless path.
		if(itsExportData.getFileFormatSelectionIndex() == 0){
			if(!getExportFile().getAbsolutePath().endsWith(".xls")){
				itsFileChooserTextField.setText(itsExportData.getFilePath()+".xls");
			}
			else{
				itsFileChooserTextField.setText(itsExportData.getFilePath());
			}
		}
		else if(itsExportData.getFileFormatSelectionIndex() == 1){
			if(!getExportFile().getAbsolutePath().endsWith(".html")){
				itsFileChooserTextField.setText(itsExportData.getFilePath()+".html");
			}
			else{
				itsFileChooserTextField.setText(itsExportData.getFilePath());
			}
		}
		else if(itsExportData.getFileFormatSelectionIndex() == 2){
			if(!getExportFile().getAbsolutePath().endsWith(".csv")){
				itsFileChooserTextField.setText(itsExportData.getFilePath()+".csv");
			}
			else{
				itsFileChooserTextField.setText(itsExportData.getFilePath());
			}
		}
	}

	/**
	 * Reads the serialised ExportParam and casts it. A missing file gives whatever the saver
	 * returns, which init checks for null.
	 */
	public ExportParam getExportParam(){
		return (ExportParam)itsObjectSaver.readObjectFromFile(itsDataFilePath);
	}

	private void setExportFile(File theExportFile) {
		// Writes the static field, so the choice is shared by all instances of this dialog.
		this.itsSelFile = theExportFile;
	}

	private File getExportFile() {
		return itsSelFile;
	}

	/**
	 * Two getters return the same row selection list. Its index equals the table row.
	 */
	public List getGalmetiaSelChkBoxArray() {
		return itsGalmetiaSelChkBoxArray;
	}
	public List getCheckBoxArray() {
		return itsGalmetiaSelChkBoxArray;
	}
	/**
	 * Returns the galmetia selection box of a row; the index is the table row.
	 */
	public JCheckBox getCheckBox(int theIndex) {
		return (JCheckBox)itsGalmetiaSelChkBoxArray.get(theIndex);
	}

	/**
	 * Recomputes precursor m/z from the selected peptide's glycopeptide mass. A mass of 0 gives 0.
	 * Positive mode is 2 and anything else is 1. The result is rounded to at most four decimals,
	 * for example 1234.567891 becomes 1234.5679.
	 */
	public double getPrecursorIonMz()
	{
		// Uses the peptide currently selected in the score table, the same row the rest of the
		// dialog reads.
		int aProfilePepID=Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(
				TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());

		GlycoPeptideSearchParameters aGlycoPeptideSrchParams =  itsTopFrame.getGlycoPeptideManager().getGlycoPeptideParameter();
		double aPrecursorIon = 0.0d;
		double aGlycoPeptideMass = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getGlycoPeptideMass(aProfilePepID);
		double aAdductMass = aGlycoPeptideSrchParams.getAdductMass();
		if (aGlycoPeptideMass == 0) 
			aPrecursorIon = 0.0d;
		else
		{
			int aIonMode;
			// Positive mode is detected by the POSITIVE label appearing anywhere in the selected
			// mode text.
			if (aGlycoPeptideSrchParams.getSelectedIonMode().indexOf(MenuBundle.getValue("POSITIVE")) != -1)		    		
				aIonMode = 2;
			else
				aIonMode = 1;

			// Charge state, ion mode and any user-defined adduct combination from the search
			// parameters all feed the m/z calculation.
			aPrecursorIon = Utility.calculateMZ(aGlycoPeptideMass, aAdductMass, false, "", 0f, aGlycoPeptideSrchParams.getChargeState(),aIonMode, 1, aGlycoPeptideSrchParams.getUserDefAdductCombinationData());
		}
		// Locale.US forces a dot decimal separator, so Double.parseDouble can read the formatted
		// text in any default locale.
		DecimalFormat aFormat = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.US));
		aPrecursorIon = Double.parseDouble(aFormat.format(aPrecursorIon));

		return aPrecursorIon;

	}


}
