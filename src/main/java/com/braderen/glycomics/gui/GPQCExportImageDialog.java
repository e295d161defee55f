/*
 * Runs a Swing dialog where the user picks glycopeptide rows of the selected profile to export,
 * the fragment kinds for each row, the galmetia and peptide fields to report, and an output
 * folder. The constructor loads saved options from a data file and builds the components on a
 * worker thread while a progress dialog shows. Each table row holds live checkboxes, and these are
 * also kept in parallel lists indexed by row. Checkbox listeners keep a running fragment total in
 * the ExportManager and enforce limits. On Ok, the options are validated and saved, the selections
 * are packed into ExportData, and a worker thread runs the export.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.GPQCFetchGlycoPepFragResultsFromLocalOrServer;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GPQCExportData;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.gui.ExportFragmentsDlg;
import com.braderen.glycomics.manager.ExportManager;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.report.ExportData;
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
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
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
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class provides UI for export options selections.
 */
public class GPQCExportImageDialog extends PAbstractDlg {
    /** Contains export galmetia panel. */
    private JPanel itsExportGalmetiaPanel;
    /** Contains export Galmetia details panel. */
    private JPanel itsGalmetiaOptionPanel;
    private JPanel itsButtonPannel;
    /** Main panel of the dialog */
    private JPanel itsMainPanel;
    /** Contains export options panel. */
    private JPanel itsExportOptionsPanel ;
    /** The Top frame of the Product. */
    private TopFrame itsTopFrame;
    /** Select all button panel. */
    private JButton itsSelectAllbttn;
    /** Un Select all button panel. */
    private JButton itsUnSelectAllbttn;
    
    /**
     * Ticks every peptide report option through selectAllPep; its component name "Peptide Select
     * All" is what actions matches on, not its label.
     */
    private JButton itsPepSelectAllbttn;
    
    /**
     * Clears every peptide report option through clearAllPep; actions matches on the component
     * name "Peptide Clear All".
     */
    private JButton itsPepUnSelectAllbttn;
    
    /** To select files from users local hard drive */
    private JTextField itsFileChooserTextField ;
    /** Galmetia options Check Boxes */    
    private JCheckBox itsGalmetiaIdCheckBox;
    /**
     * The galmetia report checkboxes below are created in init, placed in the options tab by
     * initializeComponents, copied into ExportImageParam by writeData and restored by
     * setComponents.
     */
    private JCheckBox itsGalmetiaMassCheckBox;    
    private JCheckBox itsGalmetiaSequenceCheckBox;    
    private JCheckBox itsGalmetiaCompositionCheckBox;    
    private JCheckBox itsPrecusorIonCheckBox;
    private JCheckBox itsPrecursorMassCheckBox;    
    private JCheckBox itsGalmetiaRankCheckBox;
    private JCheckBox itsGalmetiaClassCheckBox;
    private JCheckBox itsProximityScoreCheckBox;
    private JCheckBox itsGalmetiaNameCheckBox;
    private JCheckBox itsReactionCheckBox;
    private JCheckBox itsEnzymeCheckBox;
    private JCheckBox itsGlyStructCheckBox;
    private JCheckBox itsPathwayCheckBox;
    private JCheckBox itsOtherDBCheckBox;
    /** Peptide options Check Boxes */   
    private JCheckBox itsPepMassCheckBox;
    private JCheckBox itsPepSeqCheckBox;
    private JCheckBox itsSiteOfGlyCheckBox;
    private JCheckBox itsPeptidePercentMatch;
    
   private JCheckBox itsGalmetiaCarbohydrateMassCheckBox;
    /** Used to store the data file path, where all the 
     * export options values will be stored.
     */
    private String itsDataFilePath;
    /** Table listing the glycopeptides to export. */
    JTable itsTable;
    /** Contains data to be displayed in table. */
    Vector	itsDataVector;
    /** Galmetia Drawing Manager . */
    GalmetiaDrawingManager itsGalmetiaDrawingManager;
    /** Stores size of data vector. */
    private int itsDataVectorSize = 0;
    /** Used to store the Column name vector. */
    Vector itsColNameVector ;
    /** Default table moded for this infoPanel. */
    PDefaultTableModel itsTabelModel;
    /** Used to store the selected search result item IDs. */
    List itsSeacrhResultItemIDList;
    /**
    * Used to store the numeric information of export image data.
    */                               
     ExportImageParam itsExportData;
    /** Saving, retriving the objects *. */
    ObjectSaverClass itsObjectSaver;
    /**
     * Used to store the check box values of glycans
     * of searchResult.
    */
    private List itsGalmetiaSelChkBoxArray = null;
	
    /**
     * Single glycosidic fragment checkboxes, one per table row; list index i is table row i, as in
     * every per-row list below.
     */
    private List itsSingleGlyChkBoxArray = null;
	
    /**
     * Single cross-ring fragment checkboxes, one per row, shown in column SC_FRAG_COL_INDEX.
     */
    private List itsSingleCrossChkBoxArray = null;
	
    /**
     * Glycosidic-glycosidic fragment checkboxes, one per row, shown in column GG_FRAG_COL_INDEX.
     */
    private List itsGlyGlyChkBoxArray = null;
    
    /**
     * Cross-ring-glycosidic fragment checkboxes, one per row, shown in column CG_FRAG_COL_INDEX.
     */
    private List itsCrossGlyChkBoxArray = null;
    
    /**
     * One checkbox per row whose click copies its state to the five glycan fragment boxes of the
     * editing row; these boxes are kept here and handed to ExportData rather than set into a table
     * cell.
     */
    private List itsAllChkBoxArray = null;
    
    /**
     * Linear fragment checkboxes, one per row; selecting one adds no count, it only ticks the
     * row's main checkbox.
     */
    private List itsLinearChkBoxArray = null;

	/**
	 * Peptide fragment checkboxes, one per row; their counts go into the shown total but are kept
	 * out of itsTotalFragCountMinusPepFragCount.
	 */
	private List itsPepChkBoxArray = null;

	private List itsSelPepChkBoxArray = null;

	/**
	 * Glycopeptide fragment checkboxes, one per row, shown in column GLYCOPEPTIDE_FRAG_COL_INDEX.
	 */
	private List itsGlycoPepChkBoxArray = null;

    /** Export Manager . */
    private ExportManager itsExportManager;
    /** Stores the currently selected row. */
	private int itsSelectedRow = -1;
	/** Stores the selected file. */
	private static File itsSelFile;
	/** If user makes all information ready to write into file. */
	private int itsIsMakeAllInfo = 0;
	/** Help dialog, the time to show help. */
	private HelpDialog itsHelpDialog;
	/** Stores the help file name */
	private String itsHelpFileName;
	/** Button to browse the export folder. */
	private JButton itsFileChooserBttn;
	/** Default cell renderer. */
	private DefaultTableCellRenderer renderer;
	/** Export Controller. */
	private com.braderen.glycomics.report.control.ExportController itsExportController;
	/** Report generation related Model. */
	private com.braderen.glycomics.report.ExportData itsExportDataObj;
	
	
	/**
	 * Read-only display of the running fragment total that doCheckBoxAction also stores in the
	 * ExportManager.
	 */
	private JTextField itsTotalFragTextField;
	
	/**
	 * Read-only count of ticked glycopeptide rows; listeners and setExportValues parse its text
	 * with Integer.parseInt, so it must only ever hold a plain integer.
	 */
	public JTextField itsTotalPeptideSelectedTxtFld;
	

    private final int MAX_FRAG_ALLOWED= 4000;
	
	
	private ExportFragmentsDlg itsExportFragmentsDlg;

	private boolean itsIsLinearToBeDisabled=false;

	/**
	 * Progress dialog created by the Ok handler for the bulk export thread; stopProgressBar and
	 * getSGProgessDlg use it and assume Ok has already run.
	 */
	private SGProgressBarDlg itsTempSGProgressBarDlg;
	
	/**
	 * Maps a ticked row index to that row's peptide sequence text; a TreeMap keeps the entries in
	 * row order for the ExportController.
	 */
	private Map itsSelGalmetiaRowMap=null;
	
	private PeptideParameter itsPeptideParameter=null;
	
	/**
	 * When ticked, this enables the representation and image-size radio buttons and the fragment
	 * structure box; when cleared, it disables them.
	 */
	private JCheckBox itsGalmetiaStructureCheckBox;
	private JRadioButton itsSymblicRepresntaionRbt=null;
	private JRadioButton itsCarbohydrateFormRbt=null; 
	private JRadioButton itsSmallImageSizeRbt=null;
	private JRadioButton itsMediumImageSizeRbt=null;
	private JRadioButton itsEnlargeImageSizeRbt=null; 
	/**
	 * Step used to encode image size: small is stored as -4, medium as 0 and large as +4 in
	 * ExportImageParam.
	 */
	private int itsDisplacementFactor= 4;
	private boolean itsSingleCheckUncheck=false;
	
	/**
	 * Profile number read from the selected project tree node; it keys fragment-count lookups and
	 * itsProfileNoPepIDGlycansListMap.
	 */
	private int itsProfileNo;
	
	/** The index of the First Column. */
	private static final int First_COL_INDEX = 0;;
	/** The index of the Peptide Sequence Column. */
	private static final int PEPTIDE_SEQUENCE_COL_INDEX = 1;
	/** The index of the Galmetia ID 1 Column. */
	private static final int GALMETIA_ID_1_COL_INDEX = 2;
	/** The index of the Galmetia ID 2 Column. */
	private static final int GALMETIA_ID_2_COL_INDEX = 3;
	/** The index of the Single Glycosidic Fragment Column. */
	private static final int SG_FRAG_COL_INDEX = 4;;
	/** The index of the Single Cross Glycosidic Fragment Column. */
	private static final int SC_FRAG_COL_INDEX = 5;
	/** The index of the Galmetia-Galmetia Fragment Column. */
	private static final int GG_FRAG_COL_INDEX = 6;
	/** The index of the Cross-Galmetia Fragment Column. */
	private static final int CG_FRAG_COL_INDEX = 7;;
       /** The index of the Cross-Galmetia Linear Fragment Column. */
	private static final int LINEAR_FRAG_COL_INDEX = 8;
	/** The index of the Peptide Fragment Column. */
	private static final int PEPTIDE_FRAG_COL_INDEX = 9;
	/** The index of the Glycopeptide Fragment Column. */
	private static final int GLYCOPEPTIDE_FRAG_COL_INDEX = 10;
	/** The index of the fragment manual button Column. */
	private static final int FRAGMENT_MANUAL_BTN_COL_INDEX = 11;
	/** The index of the hidden profile peptide ID Column. */
	public static int PEP_PROFILE_ID_HIDDEN_COL_INDEX = 12;	
	/** The index of the hidden profile galmetia 1 ID Column. */
	public static int GLY1_PROFILE_ID_HIDDEN_COL_INDEX = 13;	
	/** The index of the hidden profile galmetia 2 ID Column. */
	public static int GLY2_PROFILE_ID_HIDDEN_COL_INDEX = 14;	
	
	/** Contains Fragment structure for carbohydrate part. */
	private JCheckBox itsFragmentStructureCheckBox;
	/** Stores the export data of the selected glycopeptides. */
	private List itsProfileGalmetiaIDsList;
	
	/**
	 * Holds [peptide ID, galmetia 1 ID, galmetia 2 ID] for the row setExportValues is processing;
	 * it is rebuilt for each ticked row.
	 */
	ArrayList itsProfilePepIDGlycansList;
	
	/**
	 * GPQCExportData being filled for the current ticked row in setExportValues before it is
	 * appended to itsProfileGalmetiaIDsList.
	 */
	GPQCExportData itsGPQCExportData;
	
	/**
	 * Profile number mapped to the list of GPQCExportData for every ticked row; a LinkedHashMap
	 * keeps insertion order.
	 */
	Map<Integer ,List> itsProfileNoPepIDGlycansListMap;
	
	/** Maximum number of fragments that can be exported together with fragment images. */
	private static final int FRAGMENTS_LIMIT_WITH_IMAGES = 3000;
	/** Maximum number of fragments that can be exported without fragment images. */
	private static final int FRAGMENTS_LIMIT_WITHOUT_IMAGES = 9000;
	
	/** Used to store fragment count for all glycans. */
	private int itsTotalFragCountMinusPepFragCount;
	/**
	 * Total handed to ExportData: the non-peptide running total minus linear counts for rows where
	 * SC or CG is ticked without linear.
	 */
	private int itsTotalFragCount;
	
	/** Used to store fragment count for all glycans. */
	private int itsFragCountArray[];
	
	/**
	 * Percent-match option in the galmetia tab; selectAll always ticks it.
	 */
	JCheckBox itsPercentMatchCheckBox;
	
	SGProgressBarDlg aSGProgressBarDlg;
    /**Constructor of GPQCExportImageDialog class.
     * @param theTopFrame 
     * @param theGalmetiaDrawingManager 
     * 
     */
    public GPQCExportImageDialog(TopFrame theTopFrame, GalmetiaDrawingManager theGalmetiaDrawingManager,
    			ExportManager theExportManager, String theHelpFileName, ExportController theExportController) {
        // The base dialog is titled from the GENERATE_REPORT bundle entry; the options file lives
        // under <working dir>/Data/<bundle file name>.
        super(theTopFrame, MSGBundle.getValue("GENERATE_REPORT"));
        itsTopFrame=theTopFrame;    
        itsHelpFileName=theHelpFileName;
        itsDataFilePath=getHomeDir()+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+
								FileBundle.getValue("GPQC_EXPORT_IMG_DIALOG_FILE");
        // itsSelFile is static, so this resets the shared export file to the working directory for
        // every dialog that is built.
        itsSelFile=new File(getHomeDir());					
        itsObjectSaver=new ObjectSaverClass();        
        itsGalmetiaDrawingManager = theGalmetiaDrawingManager;
        // init must run before fetchRowDataAndInitializeComponent, because initializeComponents
        // lays out the checkboxes and buttons that init creates.
        this.init();
        // The manager and controller are assigned after init but before the table is built, since
        // initializeComponents calls itsExportManager.isLinearToBeDisabled.
        itsExportManager=theExportManager;
        itsExportController=theExportController;
		
		// The manager's fragment map is replaced with an empty one before any fragment checkbox
		// can report counts.
		Map aTempMap= new HashMap();
		itsExportManager.setFragMap(aTempMap);
		// Builds the components and table on a worker thread while a progress dialog is shown.
		fetchRowDataAndInitializeComponent();
       
        setLayout();	  
		// Existing export files are removed through the manager once the dialog contents are
		// built.
		itsExportManager.deleteExistingFiles();
        setPreferredSize(new Dimension(580,597));
        pack();
        setResizable(true);
		// Gives the Browse button initial focus so the folder can be chosen first.
		itsFileChooserBttn.grabFocus();
		itsFileChooserBttn.setFocusPainted(true);
		
		// The row map is created after the table is built; its users are checkbox listeners, which
		// only fire on later user clicks.
		itsSelGalmetiaRowMap=new TreeMap();
		
	    addWindowListener( new WindowAdapter() {
	      public void windowClosing( WindowEvent we ) {
		dispose();
	      }
	    });
    }  
  	
	/**
	 * Starts SGProgressBarClass on a new thread, which calls initializeComponents, then shows the
	 * progress dialog; options 1 and 2 from the dialog both end the method early.
	 */
	private void fetchRowDataAndInitializeComponent(){   
	  
		SGProgressBarDlg itsSGProgressBarDlg=new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("GENERATE_REPORT"),  MenuBundle.getValue("RETRIEVING_GPQC_INFO"));
		SGProgressBarClass aResults =new SGProgressBarClass(itsSGProgressBarDlg);
		Thread aSearched=new Thread(aResults);
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_GPQC_INFO"));
		aSearched.start();
		itsSGProgressBarDlg.showSGProgressBarDlg();
	 
		if ((itsSGProgressBarDlg.getOption() == 2) || (itsSGProgressBarDlg.getOption() == 1)) {
			return;
		} 
		
		
	}
  
	/**
	 * Worker that builds the dialog contents and then updates and closes the progress dialog it
	 * was given.
	 */
	class SGProgressBarClass implements Runnable {
  
		private SGProgressBarDlg aSGProgressBarDlg;
  
		public SGProgressBarClass(SGProgressBarDlg theSGProgressBarDlg)
		{
			aSGProgressBarDlg =theSGProgressBarDlg;
		}
  
		public void run() {
			execute();  
		}
  
		private void execute()  {
			
			initializeComponents();
			// Only a non-empty table switches the bar to finite progress; with zero rows it is
			// left as it is.
			if(itsDataVectorSize!=0)
				aSGProgressBarDlg.setProgressBarFinite();	
			// The dialog is closed from this thread only when its checkbox reports selected.
			if(aSGProgressBarDlg.getIsCheckBoxSelected())
			aSGProgressBarDlg.dispose();
		}
	}
	
	/**Gets fragmentInfoDetail vector from server.*/
	class SGFetchResults implements Runnable {
		/**
		 * Starts as an empty detail and is replaced by execute; getFragInfo may return null when
		 * the manager fetch returns null.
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
		boolean aIsSCChkBoxSel;
		boolean aIsGGChkBoxSel;
		boolean aIsCGChkBoxSel;
		boolean aIsLinearChkBoxSel;
		
		/**
		 * The int flags theSG, theSC, theGG, theCG and theLinear select a fragment kind when equal
		 * to 1; the boolean checkbox flags are stored but execute reads only the ints.
		 */
		public SGFetchResults(String theSelGalmetiaID, int theKey, int theSG, int theSC, int theGG, int theCG, int theLinear,
		StructureInfoDetail theInfoDetail, boolean IsSGChkBoxSel,boolean IsSCChkBoxSel,boolean IsGGChkBoxSel,boolean IsCGChkBoxSel,					boolean IsLinearChkBoxSel,SGProgressBarDlg theSGProgressBarDlg) {
		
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
		
		public void run() {
			execute();  
		}
		    
		private void execute() {
		    // A detail already held by the galmetia module for aKey is filtered locally; otherwise
		    // the galmetia manager fetches it.
		    aFragmentInfoDetail=itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(aKey);
			if(aFragmentInfoDetail!=null){
					
				Vector aGlycosidicVector=null;
				Vector aCrossRingVector=null;
				Vector aGlycosidicDrawVector=null;
				Vector aCrossRingDrawVector=null;
				
				if(aFragmentInfoDetail!=null){
					
					// Copies of the four vectors are taken first, because the next step replaces
					// the detail's vectors with empty ones and the filters must read the full
					// lists.
					aGlycosidicVector=new Vector(aFragmentInfoDetail.itsGlycosidicVector);
					aCrossRingVector=new Vector(aFragmentInfoDetail.itsCrossRingVector);
					aGlycosidicDrawVector=new Vector(aFragmentInfoDetail.itsGlycosidicDrawingVector);
					aCrossRingDrawVector=new Vector(aFragmentInfoDetail.itsCrossRingDrawingVector);
				}	
				
				// The vectors of the object returned for aKey are replaced, so the filtered lists
				// become its contents.
				aFragmentInfoDetail.itsGlycosidicVector=new Vector();
				aFragmentInfoDetail.itsCrossRingVector=new Vector();
				aFragmentInfoDetail.itsGlycosidicDrawingVector=new Vector();
				aFragmentInfoDetail.itsCrossRingDrawingVector=new Vector();
				
				// Element 4 of each fragment row is a type tag: "1" and "3" are kept from the
				// glycosidic list for SG and GG, and "2" and "4" from the cross-ring list for SC
				// and CG. The drawing vector at the same index j is kept with each row, so both
				// lists must stay parallel.
				if(aSG==1){

					for(int j=0;j<aGlycosidicVector.size();j++){
						if(		((String)((Vector)aGlycosidicVector.elementAt(j)).get(4)).equals("1")){
							aFragmentInfoDetail.itsGlycosidicVector.add(aGlycosidicVector.get(j));
							aFragmentInfoDetail.itsGlycosidicDrawingVector.add(aGlycosidicDrawVector.get(j));
						}
					}
				}
				
				if(aSC==1){
					for(int j=0;j<aCrossRingVector.size();j++){
						if(		((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("2")){
							aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
							aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
						}
					}
					
				}	
				else if(aSC==0 && aLinear==1){
					for(int j=0;j<aCrossRingVector.size();j++){
						if(((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("2") && ((CrossRingFragmentInfo)aCrossRingDrawVector.elementAt(j)).getIsLinear()==1){
							aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
							aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
						}
					}
				}
				
				if(aGG==1){
					
					for(int j=0;j<aGlycosidicVector.size();j++){
						if(		((String)((Vector)aGlycosidicVector.elementAt(j)).get(4)).equals("3")){
							aFragmentInfoDetail.itsGlycosidicVector.add(aGlycosidicVector.get(j));
							aFragmentInfoDetail.itsGlycosidicDrawingVector.add(aGlycosidicDrawVector.get(j));
						}
					}
				}
				
				if(aCG==1){
					for(int j=0;j<aCrossRingVector.size();j++){
						if(		((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("4")){
							aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
							aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
						}
					}
					
				}
				else if(aCG==0 && aLinear==1){
					for(int j=0;j<aCrossRingVector.size();j++){
						if(		((String)((Vector)aCrossRingVector.elementAt(j)).get(4)).equals("4") && ((CrossRingGlycosidicFragmentInfo)aCrossRingDrawVector.elementAt(j)).getCRIsLinear()==1){
							aFragmentInfoDetail.itsCrossRingVector.add(aCrossRingVector.get(j));
							aFragmentInfoDetail.itsCrossRingDrawingVector.add(aCrossRingDrawVector.get(j));
						}
					}
					
				}
			}	
			else if(aSG==1 && aSC==1 && aGG==1 && aCG==1){
				aFragmentInfoDetail= itsTopFrame.getGalmetiaManager().getFragmentInfoDetailofGalmetia(aSelGalmetiaID,aKey,aSG,aSC,aGG,aCG,aLinear,true,aSGProgressBarDlg);
			}	
			else{
				aFragmentInfoDetail= 		itsTopFrame.getGalmetiaManager().getFragmentInfoDetailofGalmetia(aSelGalmetiaID,aKey,aSG,aSC,aGG,aCG,aLinear,false,aSGProgressBarDlg);
			} 
			
			if(aFragmentInfoDetail!=null)
				aSGProgressBarDlg.setProgressBarFinite();
			
			if(aSGProgressBarDlg.getIsCheckBoxSelected())
			aSGProgressBarDlg.dispose();
		}
		
		public FragmentInfoDetail getFragInfo(){
			
			return aFragmentInfoDetail;
		}
   }   
    /** Builds the components of the dialog and fills the glycopeptide table. */
    public void initializeComponents(){
        // The base dialog's components (Ok, Cancel, Help and the focus manager used by
        // createButtonPanel) are set up first.
        super.initializeComponents();
        JPanel itsMainPanel = new JPanel();
        itsMainPanel.setLayout(new BoxLayout(itsMainPanel,BoxLayout.Y_AXIS));
        Container aContentPane = getContentPane();
        aContentPane.setLayout(new BorderLayout());
        TitledBorder aBorder = new TitledBorder (MenuBundle.getValue("FILE_OPTIONS")); 
        JLabel aFileFormatLabel = new JLabel(MSGBundle.getValue("EXPORT_PROGRAM_LABEL"));
        JLabel aFileChooserLabel = new JLabel(MenuBundle.getValue("EXPORT_FOLDER_LABEL_HTML"));
       itsFileChooserBttn = new JButton(MSGBundle.getValue("EXPORT_BROWSE_BTN_LABEL"));
        itsFileChooserBttn.addActionListener(itsBtnListener);
        itsFileChooserBttn.setDefaultCapable(false);
       
		/**  Create Galmetia Panel for galmetia Section */
        itsGalmetiaOptionPanel = new JPanel(new BorderLayout());
        itsGalmetiaOptionPanel.setPreferredSize(new Dimension(400, 400));       
        // Create vector to store column names of table
        Vector aColNameVector = new Vector();
        aColNameVector.add("#");
		aColNameVector.add(MenuBundle.getValue("GPQC_EXPORT_DLG_PEPTIDE_SEQUENCE"));    
		aColNameVector.add(MenuBundle.getValue("GPQC_EXPORT_DLG_GALMETIA_ID_1"));    
		aColNameVector.add(MenuBundle.getValue("GPQC_EXPORT_DLG_GALMETIA_ID_2"));    
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_SG"));    
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_SC"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_GG"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_CG"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_LINEAR"));
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_PEP"));
		aColNameVector.add(MenuBundle.getValue("GPQC_EXPORT_DLG_TBL_GP"));		
		aColNameVector.add(MSGBundle.getValue("EXPORT_DLG_TBL_FRAG"));		
		
		itsColNameVector=aColNameVector;
        
        // store glycolist in temporary vector
		Vector aDataVector = new Vector();
		// Rows are loaded only while a profile tree node is active; otherwise the table starts
		// empty and every per-row list stays empty.
		if(TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null){
			int aProfileNo = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().getProfileNumber();
			itsProfileNo=aProfileNo;
		itsIsLinearToBeDisabled=	itsExportManager.isLinearToBeDisabled(aProfileNo);	
			aDataVector=itsTopFrame.getGPQCManager().getGPQCDataVectorForExport(aProfileNo);
		}
		// The worker reads itsDataVectorSize afterwards to decide whether the progress bar becomes
		// finite.
		itsDataVectorSize=aDataVector.size();
                               
                // Each per-row list is sized to the row count, and index i in every list matches
                // table row i.
                itsGalmetiaSelChkBoxArray = new ArrayList(aDataVector.size());
                
		itsSingleGlyChkBoxArray = new ArrayList(aDataVector.size());
	 
		itsSingleCrossChkBoxArray = new ArrayList(aDataVector.size());
	  
		itsGlyGlyChkBoxArray = new ArrayList(aDataVector.size());
	   
		itsCrossGlyChkBoxArray = new ArrayList(aDataVector.size());
		
		itsAllChkBoxArray = new ArrayList(aDataVector.size());                
    
		itsLinearChkBoxArray = new ArrayList(aDataVector.size());	   
		
		itsPepChkBoxArray = new ArrayList(aDataVector.size());	
		
		itsGlycoPepChkBoxArray = new ArrayList(aDataVector.size());	
		
		itsTabelModel = new PDefaultTableModel (new Vector(),aColNameVector); 
        
        itsTable = new JTable(itsTabelModel){
            // With no column renderer set, the class is taken from the cell value, so JCheckBox
            // and JButton cells resolve through JTable's superclass lookup to the JComponent
            // renderer registered below.
            public TableCellRenderer getCellRenderer(int row, int column){
                TableColumn tableColumn = getColumnModel().getColumn(column);
                TableCellRenderer renderer = tableColumn.getCellRenderer();

                if (renderer == null){
                    Class c = getColumnClass(column);

                    if (c.equals(Object.class)){
                        Object o = getValueAt(row, column);

                        if (o != null) c = getValueAt(row, column).getClass();
                    }

                    renderer = getDefaultRenderer(c);
                }

                return renderer;
            }
            // The column's own editor is replaced by the default editor for the cell value's
            // class, so component cells always get the JComponent editor registered below.
            public TableCellEditor getCellEditor(int row, int column){
                TableColumn tableColumn = getColumnModel().getColumn(column);
                TableCellEditor editor = tableColumn.getCellEditor();
                Class c = getColumnClass(column);

                if (c.equals(Object.class)){
                    Object o = getValueAt(row, column);

                    if (o != null) c = getValueAt(row, column).getClass();
                }

                editor = getDefaultEditor(c);

                return editor;
            }
        };        
		((PDefaultTableModel)itsTable.getModel()).setModel(aDataVector);
                
                itsTable.setDefaultRenderer(JComponent.class, new GPQCExportImgJComponentCellRenderer());
                itsTable.setDefaultEditor(JComponent.class, new GPQCExportImgJComponentCellEditor());                
                
                itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				itsTable.getTableHeader().setReorderingAllowed(false);
                
                 // This is the model's own data vector, so components set into cells later are
                 // held inside these row vectors, which go to the ExportController.
                 itsDataVector = itsTabelModel.getDataVector();
		
		itsSeacrhResultItemIDList = new ArrayList();		
		
		// On mouse release, the shared renderer's tooltip becomes the selected row's peptide
		// sequence.
		itsTable.addMouseListener(new MouseAdapter(){
			public void mouseReleased(MouseEvent me){
				if(itsTable.getSelectedRow()>-1)
					renderer.setToolTipText((String)itsTable.getValueAt(itsTable.getSelectedRow(),1));
			}
		}
			);
                // Columns 0 and 4 to 11 (row checkbox, seven fragment boxes and the fragment
                // button) are the model's editing columns; sequence and galmetia ID columns are
                // not.
                int aEditingCols[] = new int[9];
                aEditingCols[0] = 0;
                aEditingCols[1] = 4;
                aEditingCols[2] = 5;
                aEditingCols[3] = 6;
                aEditingCols[4] = 7;
                aEditingCols[5] = 8;
                aEditingCols[6] = 9;
                aEditingCols[7] = 10;
				aEditingCols[8] = 11;
                itsTabelModel.setEditingColumns(aEditingCols);
				
				
			for(int i=0;i<itsDataVector.size();i++){                   
                    JCheckBox aCheckBox = new JCheckBox();
                    // The item listener also fires on programmatic changes, such as
                    // doCheckBoxAction ticking the row, so the peptide count and row map stay in
                    // step. For example, a count of 3 becomes 4 on tick and 3 again on untick.
                    aCheckBox.addItemListener(new ItemListener() {
						public void itemStateChanged(ItemEvent ie) {
							// These listeners run while the cell editor is active on the clicked
							// row, so the editing row identifies which row changed.
							itsSelectedRow = itsTable.getEditingRow();
																				
							Vector aVector =(Vector)itsDataVector.elementAt(itsSelectedRow);
							
							String aSelGalmetiaID=(String)aVector.elementAt(1);
							int aPepCount=Integer.parseInt(itsTotalPeptideSelectedTxtFld.getText());
							if ((((JCheckBox)ie.getSource())).isSelected()) {
							
								itsSelGalmetiaRowMap.put(new Integer(itsSelectedRow), aSelGalmetiaID);
								aPepCount++;
							}
							else{
								
								itsSelGalmetiaRowMap.remove(new Integer(itsSelectedRow));
								aPepCount--;
							}
								
						
						itsTotalPeptideSelectedTxtFld.setText(aPepCount+"");
								
						}
					});
					
					// The action listener fires only on user clicks; unticking a row clears its
					// seven fragment boxes, and each of those deselections subtracts its count
					// through doCheckBoxAction.
					aCheckBox.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent ae) {
																
						boolean aSelection = ((JCheckBox)ae.getSource()).isSelected();
						itsSelectedRow = itsTable.getEditingRow();
						if(!aSelection){
							
							JCheckBox aChkBox=(JCheckBox)itsSingleGlyChkBoxArray.get(itsSelectedRow);
							if (aChkBox.isSelected())
								aChkBox.setSelected(false);
							aChkBox=(JCheckBox)itsSingleCrossChkBoxArray.get(itsSelectedRow);
							if (aChkBox.isSelected())
								aChkBox.setSelected(false);
							aChkBox=(JCheckBox)itsGlyGlyChkBoxArray.get(itsSelectedRow);
							if (aChkBox.isSelected())
								aChkBox.setSelected(false);
							aChkBox=(JCheckBox)itsCrossGlyChkBoxArray.get(itsSelectedRow);
							
								if (aChkBox.isSelected())
									aChkBox.setSelected(false);
																		
							aChkBox=(JCheckBox)itsLinearChkBoxArray.get(itsSelectedRow);
							if (aChkBox.isSelected())
								aChkBox.setSelected(false);
							
							aChkBox=(JCheckBox)itsPepChkBoxArray.get(itsSelectedRow);
							if (aChkBox.isSelected())
								aChkBox.setSelected(false);
							
							aChkBox=(JCheckBox)itsGlycoPepChkBoxArray.get(itsSelectedRow);
							if (aChkBox.isSelected())
								aChkBox.setSelected(false);
							repaint();
							
						}
						
					}
				});
					// Even rows get one background and odd rows another; makeCheckBox uses the
					// same rule so all boxes in a row match.
					if (i % 2 == 0)
      					aCheckBox.setBackground(new Color(255,255,234));
 					else
	  					aCheckBox.setBackground(new Color(237,248,255));
                    itsGalmetiaSelChkBoxArray.add(aCheckBox);
                    
						JButton aButton = new JButton();
						aButton.setText(MenuBundle.getValue("GPQC_EXPORT_DLG_TBL_FRAGMENT_VIEW"));
						// Shows fragments for the selected row, taking the peptide mass from the
						// GPQC score panel's table at the same row index; this relies on both
						// tables listing the glycopeptides in the same order.
						aButton.addActionListener(new ActionListener() {
					
							public void actionPerformed(ActionEvent ae) {
								int aSelRow = itsTable.getSelectedRow();
								Integer aProfileGly1ID = (Integer)itsTabelModel.getDataVector().get(aSelRow).get(GLY1_PROFILE_ID_HIDDEN_COL_INDEX);
								Integer aProfileGly2ID = (Integer)itsTabelModel.getDataVector().get(aSelRow).get(GLY2_PROFILE_ID_HIDDEN_COL_INDEX);	
								int aProfilePepID = (Integer)itsTabelModel.getDataVector().get(aSelRow).get(PEP_PROFILE_ID_HIDDEN_COL_INDEX);	
								String aPeptideSequence = (String)itsTabelModel.getDataVector().get(aSelRow).get(PEPTIDE_SEQUENCE_COL_INDEX);
								double aPeptideMass = (Double)TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow,GPQCScorePanel.PEPTIDE_MASS_COL_INDEX);
                     		    itsTopFrame.getGPQCManager().showFragments(aSelRow,aProfileGly1ID,aProfileGly2ID,aProfilePepID,aPeptideSequence,aPeptideMass);
								
							}
						});
						
                    // Only the first galmetia's profile ID of each row is recorded, one entry per
                    // row.
                    itsSeacrhResultItemIDList.add(itsTabelModel.getValueAt(i,GLY1_PROFILE_ID_HIDDEN_COL_INDEX));
                    itsTable.setValueAt(aCheckBox,i,First_COL_INDEX);
					
					itsTable.setValueAt(aButton, i, FRAGMENT_MANUAL_BTN_COL_INDEX);
					// The names given here are what doCheckBoxAction maps to fragment-count keys,
					// so they must match the strings tested there.
					aCheckBox = makeCheckBox("gFrag",i);
                    itsSingleGlyChkBoxArray.add(aCheckBox);
                    itsTable.setValueAt(aCheckBox,i,SG_FRAG_COL_INDEX);
                    
                    aCheckBox = makeCheckBox("cFrag",i);
                    itsSingleCrossChkBoxArray.add(aCheckBox);
                    itsTable.setValueAt(aCheckBox,i,SC_FRAG_COL_INDEX);
                
                    aCheckBox = makeCheckBox("ggFrag",i);
                    itsGlyGlyChkBoxArray.add(aCheckBox);
                    itsTable.setValueAt(aCheckBox,i,GG_FRAG_COL_INDEX);
                
                    aCheckBox = makeCheckBox("cgFrag",i);
                    itsCrossGlyChkBoxArray.add(aCheckBox);
                    itsTable.setValueAt(aCheckBox,i,CG_FRAG_COL_INDEX);
                
					aCheckBox = makeCheckBox("linearFrag",i);
                    itsLinearChkBoxArray.add(aCheckBox);
                    itsTable.setValueAt(aCheckBox,i,LINEAR_FRAG_COL_INDEX);
					
					aCheckBox = makeCheckBox("peptideFrag",i);
                    itsPepChkBoxArray.add(aCheckBox);
                    itsTable.setValueAt(aCheckBox,i,PEPTIDE_FRAG_COL_INDEX);
					
					aCheckBox = makeCheckBox("glycoPeptideFrag",i);
                    itsGlycoPepChkBoxArray.add(aCheckBox);
                    itsTable.setValueAt(aCheckBox,i,GLYCOPEPTIDE_FRAG_COL_INDEX);
					
					
                    aCheckBox = new JCheckBox();
					// Copies this box's state to the row's SG, SC, GG, CG and linear boxes; each
					// change runs doCheckBoxAction, so counts and limits apply box by box.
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
				if (i % 2 == 0)
      					aCheckBox.setBackground(new Color(255,255,234));
 					else
	  					aCheckBox.setBackground(new Color(237,248,255));
                    itsAllChkBoxArray.add(aCheckBox);
			}  //for ends
		
		// Checkbox columns are fixed narrow; the galmetia ID columns are capped at 70 and the
		// fragment button column at 69.
		itsTable.getColumnModel().getColumn(0).setWidth(24);
		itsTable.getColumnModel().getColumn(0).setMaxWidth(24);
        // One renderer is shared by the sequence and galmetia ID columns; the mouse listener above
        // sets its tooltip.
        renderer = new GPQCExportImgCustomTableCellRenderer();       

        itsTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
        itsTable.getColumnModel().getColumn(2).setCellRenderer(renderer);
        itsTable.getColumnModel().getColumn(3).setCellRenderer(renderer);     
        
        itsTable.getColumnModel().getColumn(2).setWidth(68);
        itsTable.getColumnModel().getColumn(2).setMaxWidth(70);
        itsTable.getColumnModel().getColumn(3).setWidth(68);
        itsTable.getColumnModel().getColumn(3).setMaxWidth(70);
        itsTable.getColumnModel().getColumn(4).setWidth(24);
        itsTable.getColumnModel().getColumn(4).setMaxWidth(24);
		itsTable.getColumnModel().getColumn(5).setWidth(24);
		itsTable.getColumnModel().getColumn(5).setMaxWidth(24);
		itsTable.getColumnModel().getColumn(6).setWidth(24);
		itsTable.getColumnModel().getColumn(6).setMaxWidth(24);
		itsTable.getColumnModel().getColumn(7).setWidth(24);
		itsTable.getColumnModel().getColumn(7).setMaxWidth(24);
		itsTable.getColumnModel().getColumn(8).setWidth(24);
		itsTable.getColumnModel().getColumn(8).setMaxWidth(24);
		itsTable.getColumnModel().getColumn(9).setWidth(28);
		itsTable.getColumnModel().getColumn(9).setMaxWidth(28);
		itsTable.getColumnModel().getColumn(10).setWidth(24);
		itsTable.getColumnModel().getColumn(10).setMaxWidth(24);
		itsTable.getColumnModel().getColumn(11).setWidth(69);
		itsTable.getColumnModel().getColumn(11).setMaxWidth(69);
				
		JScrollPane aScrollPane = new JScrollPane(itsTable);
		aScrollPane.setPreferredSize(new Dimension(200, 300));
		
		JPanel aRowOnePanel= new JPanel();
		aRowOnePanel.setLayout(new BoxLayout(aRowOnePanel,BoxLayout.X_AXIS));
		aRowOnePanel.add(new JLabel("SG - Single Glycosidic   "));
		aRowOnePanel.add(new JLabel("  GG - Glycosidic-Glycosidic  "));
		aRowOnePanel.add(new JLabel("    L - Linear  "));
		aRowOnePanel.add(new JLabel("     "));
		aRowOnePanel.add(new JLabel("Gp - Glycopeptide  "));
		
		JPanel aRowTwoPanel= new JPanel();
		aRowTwoPanel.setLayout(new BoxLayout(aRowTwoPanel,BoxLayout.X_AXIS));
		aRowTwoPanel.add(new JLabel("SC - Single Cross Ring  "));
		aRowTwoPanel.add(new JLabel(" CG - Cross Ring-Glycosidic  "));
		aRowTwoPanel.add(new JLabel("  Pep - Peptide  "));
		
		JPanel aLablePanel = new JPanel(new GridLayout(2,1,1,1));
		aLablePanel.add(aRowOnePanel);
		aLablePanel.add(aRowTwoPanel);
		
		itsGalmetiaOptionPanel.add(aLablePanel, BorderLayout.NORTH);
		itsGalmetiaOptionPanel.add(aScrollPane, BorderLayout.CENTER);
						
		JPanel aGalmetiaFragLabelPanel = new JPanel (new FlowLayout(FlowLayout.RIGHT));
		
		
		JLabel aTotoalFragmentLabel = new JLabel(MenuBundle.getValue("TOTAL_SELECTED_FRAGMENTS"));
		
		JPanel aPeptideSelectedPanel = new JPanel (new FlowLayout(FlowLayout.LEADING));
		JLabel aPeptideSelectedLabel = new JLabel(MenuBundle.getValue("TOTAL_SELECTED_GLYCOPEPTIDES"));
		
		itsTotalFragTextField =	new JTextField(7);
		itsTotalFragTextField.setText("0");
		itsTotalFragTextField.setHorizontalAlignment(JTextField.RIGHT);
		itsTotalFragTextField.setEditable(false);
		
		aGalmetiaFragLabelPanel.add(aTotoalFragmentLabel);
		aGalmetiaFragLabelPanel.add(itsTotalFragTextField);
		
		itsTotalPeptideSelectedTxtFld =	new JTextField(4);
		itsTotalPeptideSelectedTxtFld.setText("0");
		itsTotalPeptideSelectedTxtFld.setHorizontalAlignment(JTextField.RIGHT);
		itsTotalPeptideSelectedTxtFld.setEditable(false);
		
		aPeptideSelectedPanel.add(aPeptideSelectedLabel);
		aPeptideSelectedPanel.add(itsTotalPeptideSelectedTxtFld);
		
		
		JPanel aPanel= new JPanel (new BorderLayout());
		aPanel.add(aPeptideSelectedPanel, BorderLayout.WEST);
		aPanel.add(aGalmetiaFragLabelPanel, BorderLayout.EAST);
		
		itsGalmetiaOptionPanel.add(aPanel, BorderLayout.SOUTH);
		
		/***** Make Galmetia Option Panel **/
		JPanel aGalmetiaInformationPanel = new JPanel(new BorderLayout());
		JPanel aGalmetiaInfoPanel = new JPanel(new GridLayout(4,4,0,0));
		// ID, precursor ion, rank and proximity score start ticked; their listeners in init
		// re-tick them whenever they are cleared.
		itsGalmetiaIdCheckBox.setSelected(true);
		itsPrecusorIonCheckBox.setSelected(true);
		itsProximityScoreCheckBox.setSelected(true);
		itsGalmetiaRankCheckBox.setSelected(true);
		
		aGalmetiaInfoPanel.add(itsGalmetiaIdCheckBox);
        	aGalmetiaInfoPanel.add(itsGalmetiaMassCheckBox);
		aGalmetiaInfoPanel.add(itsGalmetiaCarbohydrateMassCheckBox);
		aGalmetiaInfoPanel.add(itsGalmetiaSequenceCheckBox);
        	aGalmetiaInfoPanel.add(itsGalmetiaCompositionCheckBox);
		aGalmetiaInfoPanel.add(itsPrecusorIonCheckBox);
		aGalmetiaInfoPanel.add(itsGalmetiaRankCheckBox);
		aGalmetiaInfoPanel.add(itsProximityScoreCheckBox);		
		aGalmetiaInfoPanel.add(itsGalmetiaClassCheckBox);		
		aGalmetiaInfoPanel.add(itsGalmetiaNameCheckBox);
		aGalmetiaInfoPanel.add(itsReactionCheckBox);					
		aGalmetiaInfoPanel.add(itsEnzymeCheckBox);		
		aGalmetiaInfoPanel.add(itsPathwayCheckBox);		
		
		aGalmetiaInfoPanel.add(itsOtherDBCheckBox);
		aGalmetiaInfoPanel.add(itsPercentMatchCheckBox);	
		aGalmetiaInfoPanel.add(new JLabel(""));	
		
		aGalmetiaInformationPanel.add(aGalmetiaInfoPanel, BorderLayout.NORTH);
		
		
		
		JPanel aGalmetiaStructurePanel = new JPanel();
		aGalmetiaStructurePanel.setLayout(new BorderLayout());
		
		
		JPanel aImageFormPanel = new JPanel(new GridLayout(1,1,0,0));
		
		JPanel aReprenstationPanel = new JPanel(new GridLayout(3,4,0,0));
		aReprenstationPanel.add(itsGalmetiaStructureCheckBox);
		// Ticking the structure box earlier fires its listener, which unticks the fragment
		// structure box; this repeats that rule. For example, after selectAll(false) both boxes
		// are ticked, and here the fragment structure box is unticked again.
		if(itsGalmetiaStructureCheckBox.isSelected()){
			itsFragmentStructureCheckBox.setSelected(false);
			itsFragmentStructureCheckBox.setEnabled(true);
		}	
		else	
			itsFragmentStructureCheckBox.setEnabled(false);
		
		
		aReprenstationPanel.add(itsFragmentStructureCheckBox);
		aReprenstationPanel.add(new JLabel(""));
		aReprenstationPanel.add(new JLabel(""));
		aReprenstationPanel.add(new JLabel(MenuBundle.getValue("REPRESENTATION_FORM")));
		aReprenstationPanel.add(itsSymblicRepresntaionRbt);		
		aReprenstationPanel.add(itsCarbohydrateFormRbt);
		aReprenstationPanel.add(new JLabel(""));
		aReprenstationPanel.add(new JLabel(MenuBundle.getValue("IMAGE_SIZE")));
		aReprenstationPanel.add(itsSmallImageSizeRbt);
		aReprenstationPanel.add(itsMediumImageSizeRbt);
		aReprenstationPanel.add(itsEnlargeImageSizeRbt);
		
		
		aImageFormPanel.add(aReprenstationPanel);
		
		aGalmetiaStructurePanel.add(aImageFormPanel, BorderLayout.NORTH);
		
		JPanel aSelUnSelPanel = new JPanel(new BorderLayout());        
		itsSelectAllbttn = new JButton(MenuBundle.getValue("SELECT_ALL"));
		itsSelectAllbttn.setName("Select All");		
		itsSelectAllbttn.setMnemonic(KeyEvent.VK_S);
		itsSelectAllbttn.setDefaultCapable(false);
		itsUnSelectAllbttn = new JButton(MenuBundle.getValue("CLEAR_ALL"));
		itsUnSelectAllbttn.setName("Clear All");
		itsUnSelectAllbttn.setMnemonic(KeyEvent.VK_A);
		itsUnSelectAllbttn.setDefaultCapable(false);
		
		       
		JPanel aSelectUnselecPanelPnl = new JPanel();
		aSelectUnselecPanelPnl.add(itsSelectAllbttn);        
		aSelectUnselecPanelPnl.add(itsUnSelectAllbttn);
		aSelUnSelPanel.add(aSelectUnselecPanelPnl,BorderLayout.EAST);
		aGalmetiaStructurePanel.add(aSelUnSelPanel,BorderLayout.CENTER);
		
				
		aGalmetiaInformationPanel.add(aGalmetiaStructurePanel, BorderLayout.CENTER);
		
	
		TitledBorder aInfoTitle = new TitledBorder (MSGBundle.getValue("GPQC_EXPORT_DLG_GLY_BORDER")); 
		TitledBorder aGlcyanOptionTitle = new TitledBorder (MenuBundle.getValue("GLYCOPEPTIDE_EXPORT_DLG_BORDER"));
		itsGalmetiaOptionPanel.setBorder(aGlcyanOptionTitle);    			
		
		itsMainPanel.add(itsGalmetiaOptionPanel);
		aGalmetiaInformationPanel.setBorder(aInfoTitle);        
		
		// Galmetia options and peptide options sit on separate tabs below the glycopeptide table.
		JTabbedPane aOptionsTabbedPane = new JTabbedPane();		
		aOptionsTabbedPane.addTab("Galmetia options",aGalmetiaInformationPanel);	
							
		JPanel aPepFragInformationPanel = new JPanel(new BorderLayout());
		JPanel aPepFragInfoPanel = new JPanel(new GridLayout(2,2,0,0));
		aPepFragInfoPanel.add(itsPepMassCheckBox);
		aPepFragInfoPanel.add(itsSiteOfGlyCheckBox);
		aPepFragInfoPanel.add(new JLabel(""));
		aPepFragInfoPanel.add(new JLabel(""));
		aPepFragInfoPanel.add(itsPepSeqCheckBox);
		aPepFragInfoPanel.add(itsPeptidePercentMatch);
		aPepFragInfoPanel.add(new JLabel(""));
		aPepFragInfoPanel.add(new JLabel(""));
		
		aPepFragInformationPanel.add(aPepFragInfoPanel, BorderLayout.NORTH);
		
		aSelUnSelPanel = new JPanel(new GridLayout(1,6,1,1));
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
		
		JPanel aSelectAllPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aSelectAllPnl.add(itsPepSelectAllbttn);
		aSelectAllPnl.add(itsPepUnSelectAllbttn);
		
		aPepFragInformationPanel.add(aSelectAllPnl, BorderLayout.SOUTH);
		
		
		aInfoTitle = new TitledBorder (MSGBundle.getValue("EXPORT_DLG_PEP_BORDER"));        
        aPepFragInformationPanel.setBorder(aInfoTitle);
		
		aOptionsTabbedPane.addTab("Peptide options",aPepFragInformationPanel);
		
		itsMainPanel.add(aOptionsTabbedPane);
		
		JPanel aExportMainPanel = new JPanel(new BorderLayout());
        aExportMainPanel.setBorder(aBorder);
		JPanel aComboPanel = new JPanel(new GridLayout(1,3));
		aComboPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
       aFileFormatLabel.setDisplayedMnemonic(KeyEvent.VK_G);
      aComboPanel.add(new JLabel());aComboPanel.add(new JLabel());
      JPanel aFileChooserTextPanel = new JPanel(new GridLayout(1,1));
       JPanel aFileChooserTextFieldPanel = new JPanel(new BorderLayout());
      // The path field is filled only by Browse or by saved settings, because init disables it.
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
				
		itsMainPanel.add(aExportMainPanel);
	
	
		// The Ok, Cancel and Help row is added last, at the bottom of the dialog.
		itsMainPanel.add(createButtonPanel());
        aContentPane.add(itsMainPanel);
		
		itsSelectAllbttn.addActionListener(itsBtnListener);
		itsUnSelectAllbttn.addActionListener(itsBtnListener);				
		itsMainPanel.setPreferredSize(new Dimension(525,530));		
		
    }
   
    /**Return false , if any of the given galmetia option is not selected.
	 * @return boolean*/
	private boolean getIsGalmetiaOptionSel(){
            // Returns false only when every listed galmetia option is unchecked. The ID, precursor
            // ion, rank and proximity boxes re-select themselves when cleared, so in practice this
            // is true.
            if(   !itsGalmetiaClassCheckBox.isSelected() && !itsGalmetiaCompositionCheckBox.isSelected() &&
                  !itsGalmetiaIdCheckBox.isSelected()    && !itsGalmetiaMassCheckBox.isSelected()      &&  
                  !itsGalmetiaNameCheckBox.isSelected()  && !itsGalmetiaRankCheckBox.isSelected()      &&
                  !itsGalmetiaSequenceCheckBox.isSelected()   && !itsOtherDBCheckBox.isSelected()    &&   
                  !itsPathwayCheckBox.isSelected()     && !itsPrecusorIonCheckBox.isSelected()     &&    
                  !itsReactionCheckBox.isSelected()    && !itsProximityScoreCheckBox.isSelected()  && 
				  !itsGalmetiaCarbohydrateMassCheckBox.isSelected())
				  
                return false;
            else
                return true;            
        }
	
	
       /** Put all the selected info in vectors , that will be used in
        * exportMassesDlg where Data will be written into the file.
        */
       private void makeAllInfo(){
	// An empty folder path fails first, for example after Browse met an IOException and set the
	// field to empty text.
	if(itsFileChooserTextField.getText().equals("")){
		    itsIsMakeAllInfo=-1;
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue( "EX_FILENAME_INVALID") ,PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);    
            return;
    }    
        boolean aIsGalmetiaOptionSel = getIsGalmetiaOptionSel();
        if(aIsGalmetiaOptionSel == false) {
		    itsIsMakeAllInfo=-1;
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue( "EXPORT_NO_GALMETIA_OPTION_SEL") ,PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);    
            return;
        }       
		
		boolean aIsGalmetiaSel = false;
		// At least one row checkbox must be ticked; the first ticked one ends the scan.
		for(int i = 0; i < itsGalmetiaSelChkBoxArray.size(); i++) {
			JCheckBox aChkBox = (JCheckBox)itsGalmetiaSelChkBoxArray.get(i);
			if(aChkBox.isSelected()) {
				aIsGalmetiaSel = true;
				break;
			}
		}	
		
		if(aIsGalmetiaSel == false) {
			itsIsMakeAllInfo=-1;
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue( "EXPORT_NO_GLYCOPEPTIDE_SELECTED") ,PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);    
            return;
        }   
        
        // Options are saved to the data file before the manager receives them, so the next dialog
        // opens with these choices.
        writeData();
		itsExportManager.setExportImageParam(itsExportData);
       itsExportManager.setFileChooserData(itsFileChooserTextField.getText());
	// 0 tells the Ok handler the checks passed; each failure path above leaves -1.
	itsIsMakeAllInfo=0;
    }	

    /** 
     * Returns itsTabelModelDlg.
     * @return PDefaultTableModel
     */
    public PDefaultTableModel getTableModel() {
		return itsTabelModel;
    }

    /** 
     *  Returns itsSelectedRow.
     * @return int
     */
    public int getSelectedRow() {
        return itsSelectedRow;
    }
    
    /** Returns itsGalmetiaSelChkBoxArray. 
     * @return List
     */
    public List getGalmetiaSelChkBoxArray() {
        return itsGalmetiaSelChkBoxArray;
    }
    
	/**
	 * Builds the Ok, Cancel and Help row, tells the focus manager which character and key code to
	 * ignore, and gives Help a TKFldMouseListener.
	 */
	protected JPanel createButtonPanel() {
	JPanel aFirstPanel = new JPanel(new BorderLayout());
        JPanel aButtonPanel = new JPanel(new BorderLayout());
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,3));		
	JPanel aWestPnl = new JPanel();
        JPanel aEastPnl = new JPanel(new GridLayout(1,3,5,5));
		aEastPnl.setBorder(BorderFactory.createEmptyBorder(5,0,5,3));
        aEastPnl.add(itsOkBtn);
        aEastPnl.add(itsCancelBtn);
        aEastPnl.add(itsHelpBtn);
	aButtonPanel.add(aWestPnl,BorderLayout.WEST);
        aButtonPanel.add(aEastPnl,BorderLayout.EAST);
       
        char[] aIgnoreChar = {'H'};
        int[] aIgnoreKey = {27};
        itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
        itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
        
        TKFldMouseListener aMouseListener = new TKFldMouseListener();
        itsHelpBtn.addMouseListener(aMouseListener);
        return aButtonPanel;
    }  
    
	public void setColNamesVector(Vector theColNameVector){
		
		itsColNameVector=theColNameVector;
	}
	
	 public Vector getColNameVector() {
       return itsColNameVector;
    }
    
    protected void setLayout(){
    	        
    }
    

	
	/**
	 * Worker for the bulk export; its run calls itsExportController.setGPQCExportDetails on a
	 * background thread while the Ok handler shows the progress dialog.
	 */
	class SGFetchBulkResults implements Runnable {
	
		SGProgressBarDlg itsSGProgressBarDlg;
	
		public SGFetchBulkResults(SGProgressBarDlg theSGProgressBarDlg)
		{
			itsSGProgressBarDlg=theSGProgressBarDlg;
			
		}
		
		public void run() {
			itsExportController.setGPQCExportDetails();
		}
	}
	
	
	/**
	 * Called after the export worker finishes; it switches the bar to finite, closes the dialog
	 * when its checkbox is selected, and returns the dialog's option.
	 */
	public int stopProgressBar(){
	itsTempSGProgressBarDlg.setProgressBarFinite();
		if(itsTempSGProgressBarDlg.getIsCheckBoxSelected())
		itsTempSGProgressBarDlg.dispose();
	
		return itsTempSGProgressBarDlg.getOption();
	}
	
	public SGProgressBarDlg getSGProgessDlg() {
		return itsTempSGProgressBarDlg;
	}
	
	/** Do actions on this dialog's of button click events.
     * @param theEvent 
     */
    protected void actions(ActionEvent theEvent) {
        // Commands are matched by their label strings first; button component names are checked
        // only when no label matches.
        if (theEvent.getActionCommand().equalsIgnoreCase(MSGBundle.getValue("EXPORT_BROWSE_BTN_LABEL"))) {
		  browseFile();      
        }                    
        else if (theEvent.getActionCommand().equalsIgnoreCase("Ok")) {
		    try{
				String aFilePath="";
				String aTempFilePath="";
				// The report path is <base>/<report name>/<report name>.html. For example, base
				// /out/Proj with report name R1 gives /out/Proj/R1/R1.html. With no saved path,
				// the output folder and project name are joined with no separator.
				ExportImageParam aExportImageParam=itsTopFrame.getGPQCManager().getExportImageParam(true);
				if(!aExportImageParam.getFilePath().equals("")){
					aTempFilePath=aExportImageParam.getFilePath()+System.getProperty("file.separator")+itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
					
				}
				else{
					aTempFilePath=itsTopFrame.getOutputFolder()+itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
					
				}	
				aFilePath=aTempFilePath+System.getProperty("file.separator")+itsTopFrame.getGalmetiaManager().getProfileSpecificReportName(true)+
						System.getProperty("file.separator")+itsTopFrame.getGalmetiaManager().getProfileSpecificReportName(true)+".html";	
				
						
				File aReportFile=new File(aFilePath);
			   
			   // An existing report is overwritten only if the user answers Yes; any other answer
			   // leaves the dialog open unchanged.
			   if(aReportFile.exists()){
			   
					int aOption=JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue( "FILE_EXISTS") ,PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
					if(aOption!=JOptionPane.YES_OPTION)
						return;	
							
			   }
             
				itsExportManager.setImageDlgBttnClicked(3);
                                            
				// Validation and saving happen here; setExportValues still runs before
				// itsIsMakeAllInfo is checked, so selections reach the controller even when
				// validation failed.
				makeAllInfo();
				
				itsExportController.setDataVector(itsDataVector);
				setExportValues();
				
				if(itsIsMakeAllInfo<=-1)
					return;	
					
					// The export runs on its own thread, and the progress dialog is shown after
					// that thread starts.
					itsTempSGProgressBarDlg=new SGProgressBarDlg(itsTopFrame, "Display Fragments", MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));					
					
					SGFetchBulkResults aSGFetchBulkResults =new SGFetchBulkResults(itsTempSGProgressBarDlg);
		
					Thread aSearched=new Thread(aSGFetchBulkResults);
					itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
					aSearched.start();
					
					itsTempSGProgressBarDlg.showSGProgressBarDlg(); 
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
					if ((itsTempSGProgressBarDlg.getOption() == 2) || (itsTempSGProgressBarDlg.getOption() == 1))
						return;
       		
        }
        catch (Exception theE) {
				theE.printStackTrace();
        }      
        } 
       else if (theEvent.getActionCommand().equalsIgnoreCase("Cancel")) {
	    	// On cancel, the controller is flagged and its memory freed before the dialog is
	    	// disposed and the export thread group is destroyed.
	    	itsExportController.setIsExportImageCancel(true);
			itsExportController.freeMemory();
            dispose();  
			itsTopFrame.getExportThreadGroup().destroy();// It will destroy the Export Thread
            
            
       }
	   else  if (theEvent.getActionCommand().equalsIgnoreCase("Help")) {
	          try {
	                itsHelpDialog=new HelpDialog(itsTopFrame,itsHelpFileName);
	                itsHelpDialog.showHelp();
	          }
	          catch(Exception theExcep) {
	               theExcep.printStackTrace();
	          }
       }
       else if (((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Select All")) {
            selectAll(true);                        
       } 
       
       else if (((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Clear All") ) {
		     clearAll();
       } 
       else if (((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Peptide Select All")) {
          selectAllPep();                        
       } 
       
       else if (((JButton)theEvent.getSource()).getName().equalsIgnoreCase("Peptide Clear All") ) {
		     clearAllPep();
       }     
  }
        
   public JTextField getFileChooserTextField() {
	return itsFileChooserTextField;
    }
    
  /** Opens filechooser. */ 
  public void browseFile() {
	// The chooser opens at the current path, or at the working directory when the field is empty.
	String aPath= "";
	if (itsFileChooserTextField.getText().equals("")) {
	aPath=getHomeDir();
	}else {
	aPath=itsFileChooserTextField.getText();
	}
    JFileChooser aNewFileChooser = new JFileChooser(aPath);
        aNewFileChooser.setMultiSelectionEnabled(false);
        aNewFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        int option = aNewFileChooser.showOpenDialog(this);
        if (option == JFileChooser.APPROVE_OPTION) {
		    String aFolderPath= "";
            File aSelectedFolder = aNewFileChooser.getSelectedFile();                      
			try {
			// The canonical form of the chosen folder is stored; if resolving it throws, the field
			// is set to empty text, which makeAllInfo then rejects.
			if(aSelectedFolder != null)
			aFolderPath = aSelectedFolder.getCanonicalPath();
			}catch(IOException evt) {
			System.out.println("Exception: "+evt);
			}
            itsFileChooserTextField.setText(aFolderPath.toString());
			 System.out.println("Your dir choices: " +aFolderPath);
        }
}
  
	/**
	 * Creates a named fragment checkbox for row i; its item listener sends every state change,
	 * user or programmatic, to doCheckBoxAction.
	 */
	private JCheckBox makeCheckBox(String theFragType, int i){
			
	JCheckBox aCheckBox = new JCheckBox();
	aCheckBox.setName(theFragType);
	aCheckBox.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent ie) {
		int aState = ie.getStateChange();
		doCheckBoxAction(ie);
		
		}
	}
	
	);
					
	if (i % 2 == 0)
		aCheckBox.setBackground(new Color(255,255,234));
	else
		aCheckBox.setBackground(new Color(237,248,255));
	return aCheckBox;		
	}
	
	private void doCheckBoxAction(ItemEvent ae){
		
		// The checkbox name picks the bundle key whose value asks the manager for this row's count
		// of that fragment kind.
		String aFragType=((JCheckBox)ae.getSource()).getName();
			
		boolean aSelection = ((JCheckBox)ae.getSource()).isSelected();
		
		int aFragCount = 0;

		// The running total lives in the ExportManager, so it is read fresh on every event,
		// including events fired from inside this method.
		int aAlreadyChosenFragCount = itsExportManager.getTotalGPQCFragSel();
		itsSelectedRow = itsTable.getEditingRow();
		int aPeptide_ID = (Integer)itsTabelModel.getValueAt(itsSelectedRow,PEP_PROFILE_ID_HIDDEN_COL_INDEX);	
		int aGalmetia_1_ID = (Integer)itsTabelModel.getValueAt(itsSelectedRow,GLY1_PROFILE_ID_HIDDEN_COL_INDEX);	
		int aGalmetia_2_ID = (Integer)itsTabelModel.getValueAt(itsSelectedRow,GLY2_PROFILE_ID_HIDDEN_COL_INDEX);
		String aFragCountStr= new String();
		String aMsgStr= new String("SG_FRAG_NOT_EXIST");
		if(aFragType.equals("gFrag"))
			aFragCountStr="SG_FRAG";
		else if(aFragType.equals("cFrag"))
			aFragCountStr="SC_FRAG";
		else if(aFragType.equals("ggFrag"))
			aFragCountStr="GG_FRAG";
		else if(aFragType.equals("cgFrag"))
			aFragCountStr="CG_FRAG";
		else if(aFragType.equals("linearFrag"))
			aFragCountStr="LINEAR_FRAG";
		else if(aFragType.equals("peptideFrag"))
			aFragCountStr="PEP_FRAG";
		else if(aFragType.equals("glycoPeptideFrag"))
			aFragCountStr="GLYCO_PEP_FRAG";	
		
		// Linear boxes skip all counting; they only tick the row when selected.
		if(!aFragCountStr.equals("LINEAR_FRAG")){
			
			aFragCount = itsExportManager.getGPQCFragCount(itsProfileNo,aPeptide_ID, aGalmetia_1_ID, aGalmetia_2_ID, MSGBundle.getValue(aFragCountStr));
			if(aSelection){
				
				// A kind with no fragments is refused and the box unticked; the re-entrant
				// deselection then subtracts the zero count.
				if(aFragCount==0){
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(aMsgStr),PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						((JCheckBox)ae.getSource()).setSelected(false);
						return;
					
				}
				else{
					// Peptide fragments count toward the shown total but not toward
					// itsTotalFragCountMinusPepFragCount.
					aAlreadyChosenFragCount+=aFragCount;
					if(!aFragType.equals("peptideFrag"))
						itsTotalFragCountMinusPepFragCount+=aFragCount;
						
						// Ticking any fragment box ticks its row too, which fires the row listener
						// and raises the glycopeptide count.
						if(!((JCheckBox)itsGalmetiaSelChkBoxArray.get(itsSelectedRow)).isSelected()){
							
							((JCheckBox)itsGalmetiaSelChkBoxArray.get(itsSelectedRow)).setSelected(true);
							repaint();
							
						}	
				}
			}
			else{
					aAlreadyChosenFragCount-=aFragCount;
				if(!aFragType.equals("peptideFrag"))
					itsTotalFragCountMinusPepFragCount-=aFragCount;
			
			}
			// The total is clamped at zero so it never shows a negative number.
			if(aAlreadyChosenFragCount<0)
				aAlreadyChosenFragCount=0;
				
			repaint();
			// The new total is stored before the limit check; the unticking below fires this
			// method again, which reads the stored total and subtracts the count. For example,
			// 2800 plus 300 is 3100, over 3000 with images, and the untick brings it back to 2800.
			itsExportManager.setTotalGPQCFragSel(aAlreadyChosenFragCount);
			itsTotalFragTextField.setText(aAlreadyChosenFragCount+"");
			if(itsFragmentStructureCheckBox.isSelected()){
				// With the fragment structure ticked the limit is 3000 fragments; without it the
				// limit is 9000.
				if(aAlreadyChosenFragCount>FRAGMENTS_LIMIT_WITH_IMAGES){
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("GPQC_EXPORT_FRAGMENTS_UPPERLIMIT_WITH_IMAGES"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					((JCheckBox)ae.getSource()).setSelected(false);
					return;
				}
			}	
			else{
				if(aAlreadyChosenFragCount>FRAGMENTS_LIMIT_WITHOUT_IMAGES){
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("GPQC_EXPORT_FRAGMENTS_UPPERLIMIT_WITHOUT_IMAGES"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					((JCheckBox)ae.getSource()).setSelected(false);
					return;
				}
			}	
				
		}
		else{
			
			if(aSelection && !((JCheckBox)itsGalmetiaSelChkBoxArray.get(itsSelectedRow)).isSelected()){
				((JCheckBox)itsGalmetiaSelChkBoxArray.get(itsSelectedRow)).setSelected(true);								 
				repaint();
			}
		
		}
		
	}
	
	
	/** Method that will select all the options. */
    public void selectAll(boolean isConditional){
        // Mass, composition, carbohydrate mass, structure, fragment structure and percent match
        // are always ticked, with carbohydrate form and medium size chosen. Precursor mass is
        // always cleared, and the other descriptive options follow isConditional.
        itsGalmetiaMassCheckBox.setSelected(true);        
        itsGalmetiaSequenceCheckBox.setSelected(isConditional);
        itsGalmetiaCompositionCheckBox.setSelected(true);
        itsPrecursorMassCheckBox.setSelected(false);
        itsGalmetiaClassCheckBox.setSelected(isConditional);
        itsGalmetiaNameCheckBox.setSelected(isConditional);
		itsGalmetiaCarbohydrateMassCheckBox.setSelected(true);
        itsReactionCheckBox.setSelected(isConditional);
        itsEnzymeCheckBox.setSelected(isConditional);
        itsPathwayCheckBox.setSelected(isConditional);
        itsOtherDBCheckBox.setSelected(isConditional);
		itsGalmetiaStructureCheckBox.setSelected(true);
		itsCarbohydrateFormRbt.setSelected(true);
		itsMediumImageSizeRbt.setSelected(true);
		// setSelected fires no ActionEvent, so the fragment structure limit check in init does not
		// run here.
		itsFragmentStructureCheckBox.setSelected(true);
		itsPercentMatchCheckBox.setSelected(true);
		
    } 
	
	/** Method that will select all the options. */
    public void selectAllPep(){
        itsPepMassCheckBox.setSelected(true);        
        itsPepSeqCheckBox.setSelected(true);
        itsSiteOfGlyCheckBox.setSelected(true);
        itsPeptidePercentMatch.setSelected(true);
      
    }    
    
	/** Method that will clear all the selected options. */
    public void clearAllPep(){
              
        itsPepMassCheckBox.setSelected(false);
        itsPepSeqCheckBox.setSelected(false);
        itsSiteOfGlyCheckBox.setSelected(false);
        itsPeptidePercentMatch.setSelected(false);
      
      
    }
	/** Method that will clear all the selected options. */
   public void clearAll(){
              
        // ID, precursor ion, rank and proximity score are left alone; their listeners would
        // re-tick them anyway.
        itsGalmetiaMassCheckBox.setSelected(false);
        itsGalmetiaSequenceCheckBox.setSelected(false);
        itsGalmetiaCompositionCheckBox.setSelected(false);
        itsPrecursorMassCheckBox.setSelected(false);
        itsGalmetiaClassCheckBox.setSelected(false);
        itsGalmetiaNameCheckBox.setSelected(false);
        itsGalmetiaCarbohydrateMassCheckBox.setSelected(false);
        itsReactionCheckBox.setSelected(false);
        itsEnzymeCheckBox.setSelected(false);
        itsPathwayCheckBox.setSelected(false);
        itsOtherDBCheckBox.setSelected(false);
		itsGalmetiaStructureCheckBox.setSelected(false);
		itsFragmentStructureCheckBox.setSelected(false);
		itsPercentMatchCheckBox.setSelected(false);
    }
	
	/**
	 * Packs the per-row checkbox lists and, for each ticked row, a GPQCExportData with its hidden
	 * IDs and seven fragment flags into ExportData. These go to the ExportController, with a total
	 * fragment count derived from the running totals.
	 */
	public void setExportValues(){
		
		itsExportController.setDataVector(itsDataVector);
		itsExportController.setSearchResultItemIDList(itsSeacrhResultItemIDList);
		if(itsExportDataObj==null)
			itsExportDataObj = new ExportData();
		
		itsExportDataObj.setGalmetiaSelChkBoxArray(itsGalmetiaSelChkBoxArray);
		itsExportDataObj.setSingleGlyChkBoxArray(itsSingleGlyChkBoxArray);
		itsExportDataObj.setSingleCrossChkBoxArray(itsSingleCrossChkBoxArray);
		itsExportDataObj.setGlyGlyChkBoxArray(itsGlyGlyChkBoxArray);
		itsExportDataObj.setCrossGlyChkBoxArray(itsCrossGlyChkBoxArray);
		itsExportDataObj.setLinearChkBoxArray(itsLinearChkBoxArray);
		
		itsExportDataObj.setPepChkBoxArray(itsPepChkBoxArray);
	
		itsExportDataObj.setAllChkBoxArray(itsAllChkBoxArray);
		
		List aList=new ArrayList();
		itsProfileNoPepIDGlycansListMap  = new LinkedHashMap<Integer,List>();
		// Starts from the running non-peptide total kept by doCheckBoxAction; linear counts are
		// taken off below.
		itsTotalFragCount=itsTotalFragCountMinusPepFragCount;
		itsProfileGalmetiaIDsList   = new ArrayList();
		     
		for(int i = 0; i < itsGalmetiaSelChkBoxArray.size(); i++) {
			JCheckBox aBox=(JCheckBox)itsGalmetiaSelChkBoxArray.get(i);
			if(aBox.isSelected()){
			 itsProfilePepIDGlycansList   = new ArrayList();
			 itsGPQCExportData = new GPQCExportData();
			Vector aVector=(Vector)itsDataVector.elementAt(i);
			 itsProfilePepIDGlycansList.add(aVector.get(PEP_PROFILE_ID_HIDDEN_COL_INDEX));
			 itsGPQCExportData.setProfilePeptideId((Integer)aVector.get(PEP_PROFILE_ID_HIDDEN_COL_INDEX));
			 itsProfilePepIDGlycansList.add(aVector.get(GLY1_PROFILE_ID_HIDDEN_COL_INDEX));
			 itsGPQCExportData.setProfileGalmetiaId1((Integer)aVector.get(GLY1_PROFILE_ID_HIDDEN_COL_INDEX));
			 itsProfilePepIDGlycansList.add(aVector.get(GLY2_PROFILE_ID_HIDDEN_COL_INDEX));
			 itsGPQCExportData.setProfileGalmetiaId2((Integer)aVector.get(GLY2_PROFILE_ID_HIDDEN_COL_INDEX));
			 List aProfileGalmetiaList = new ArrayList();
			 // Galmetia site list for the row's peptide; its size sets how many entries the
			 // galmetia list for the fragment fetch gets.
			 List aGSiteList = itsTopFrame.getGPQCModule().getGSiteList((Integer)aVector.get(PEP_PROFILE_ID_HIDDEN_COL_INDEX));
			 // The galmetia list passed for fragments holds one entry per site, in site order. A galmetia
			 // profile ID of -1 marks an empty galmetia slot and is kept there when the other slot carries
			 // a galmetia. Without any galmetia the list stays empty.
			 for(int aI = 0; aI < aGSiteList.size() && ((Integer)(aVector.get(GLY1_PROFILE_ID_HIDDEN_COL_INDEX)) != -1 || (Integer)(aVector.get(GLY2_PROFILE_ID_HIDDEN_COL_INDEX)) != -1); aI++)
				 aProfileGalmetiaList.add(aI == 0 ? aVector.get(GLY1_PROFILE_ID_HIDDEN_COL_INDEX) : (aI == 1 ? aVector.get(GLY2_PROFILE_ID_HIDDEN_COL_INDEX) : Integer.valueOf(-1)));
			 
			boolean aIsSGCheck=((JCheckBox)itsSingleGlyChkBoxArray.get(i)).isSelected();
			boolean aIsSCCheck=((JCheckBox)itsSingleCrossChkBoxArray.get(i)).isSelected();
			boolean aIsGGCheck=((JCheckBox)itsGlyGlyChkBoxArray.get(i)).isSelected();
			boolean aIsCGCheck=((JCheckBox)itsCrossGlyChkBoxArray.get(i)).isSelected();
			boolean aIsLinearCheck=((JCheckBox)itsLinearChkBoxArray.get(i)).isSelected();
			boolean aIsPepCheck=((JCheckBox)itsPepChkBoxArray.get(i)).isSelected();
			boolean aIsGlycoPepCheck=((JCheckBox)itsGlycoPepChkBoxArray.get(i)).isSelected();						
			
			GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID((Integer)aVector.get(PEP_PROFILE_ID_HIDDEN_COL_INDEX));
			GPQCFetchGlycoPepFragResultsFromLocalOrServer aGPFragment = null;
			// Fragments are fetched only when at least one fragment kind is ticked for the row,
			// with all five kind flags passed as 1; the result is not kept.
			if(aIsSGCheck || aIsSCCheck || aIsGGCheck || aIsCGCheck || aIsLinearCheck || aIsPepCheck || aIsGlycoPepCheck)
				aGPFragment = itsTopFrame.getGPQCManager().getAllGPQCFragments((Integer)aVector.get(PEP_PROFILE_ID_HIDDEN_COL_INDEX),aProfileGalmetiaList , aVector.get(1).toString(), aGPQCPeptideInfo.getPeptideMass(),1,1,1,1,1);
			itsGPQCExportData.setIsSGCheck(aIsSGCheck);
			itsGPQCExportData.setIsSCCheck(aIsSCCheck);
			itsGPQCExportData.setIsGGCheck(aIsGGCheck);
			itsGPQCExportData.setIsCGCheck(aIsCGCheck);
			itsGPQCExportData.setIsLinearCheck(aIsLinearCheck);
			itsGPQCExportData.setIsPepCheck(aIsPepCheck);
			itsGPQCExportData.setIsGPCheck(aIsGlycoPepCheck);
			// With SC or CG ticked but linear not, the linear count is removed from the
			// non-peptide total. For example, 500 minus 120 linear gives 380. Each row's
			// linear counts are subtracted from the same running total.
			if(aIsSCCheck && !aIsLinearCheck){				
				int aSCLienar=itsExportManager.getGPQCFragCount(itsProfileNo,(Integer)aVector.get(PEP_PROFILE_ID_HIDDEN_COL_INDEX), (Integer)aVector.get(GLY1_PROFILE_ID_HIDDEN_COL_INDEX), (Integer)aVector.get(GLY2_PROFILE_ID_HIDDEN_COL_INDEX), MSGBundle.getValue("LINEAR_FRAG"));
				itsTotalFragCount-=aSCLienar;
				
			}
			if(aIsCGCheck && !aIsLinearCheck){
				int aCGLienar=itsExportManager.getGPQCFragCount(itsProfileNo,(Integer)aVector.get(PEP_PROFILE_ID_HIDDEN_COL_INDEX), (Integer)aVector.get(GLY1_PROFILE_ID_HIDDEN_COL_INDEX), (Integer)aVector.get(GLY2_PROFILE_ID_HIDDEN_COL_INDEX), MSGBundle.getValue("CGLINEAR_FRAG"));
				itsTotalFragCount-=aCGLienar;
				
			}
				
			
			itsProfileGalmetiaIDsList.add(itsGPQCExportData);
			// aList gathers one-based numbers of the ticked rows; it stays local to this method.
			aList.add(i+1);
			aGPFragment = null;
			}
			
		}
		
		// All ticked rows are stored under the single current profile number.
		itsProfileNoPepIDGlycansListMap.put(itsProfileNo, itsProfileGalmetiaIDsList);
		itsProfileGalmetiaIDsList   = new ArrayList();
		itsExportDataObj.setProfilePepIDGlycansListMap(itsProfileNoPepIDGlycansListMap);
		// With the fragment structure ticked, the count is the adjusted total plus the ticked
		// glycopeptides, for example 380 plus 4 gives 384; otherwise it is the glycopeptide count
		// alone.
		if(itsFragmentStructureCheckBox.isSelected())
			itsExportDataObj.setTotalSeletedFragCount(itsTotalFragCount+Integer.parseInt(itsTotalPeptideSelectedTxtFld.getText()));
		else
			itsExportDataObj.setTotalSeletedFragCount(Integer.parseInt(itsTotalPeptideSelectedTxtFld.getText()));	
			
		itsExportController.setExportDataObj(itsExportDataObj);
		itsExportController.setSelGalmetiaRowMap(itsSelGalmetiaRowMap);	
	
	}
	
	
    /** Writes all the option's value to the file.*/    
    public void writeData(){      
        // A new ExportImageParam is built on every call; fragment mass, intensity score, precursor
        // mass and predicted structure are always saved as false.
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
        itsExportData.setProximityScore(itsProximityScoreCheckBox.isSelected());
        itsExportData.setIsFragmentStructure(itsFragmentStructureCheckBox.isSelected());
        itsExportData.setPercentMatch(itsPercentMatchCheckBox.isSelected());
		itsExportData.setPepMass(itsPepMassCheckBox.isSelected());
		itsExportData.setPepSeq(itsPepSeqCheckBox.isSelected());
		itsExportData.setSiteOfGlycosylation(itsSiteOfGlyCheckBox.isSelected());
		itsExportData.setPeptideMatch(itsPeptidePercentMatch.isSelected());
		String aFileExtension=new String();
		String aFilePath= itsFileChooserTextField.getText();
		// A path ending in ".html" is cut at the first ".html", so "out/report.html" is saved as
		// "out/report".
		if(aFilePath.endsWith(".html")){
			aFileExtension=".html";
			aFilePath= aFilePath.substring(0,aFilePath.indexOf(aFileExtension));
		}
		itsExportData.setFilePath(aFilePath);
		
		// The small, medium and large radio buttons become -4, 0 and +4; setComponents reverses
		// this, and any value other than -4 or 0 restores as large.
		if(itsSmallImageSizeRbt.isSelected())
			itsExportData.setImageSize(-itsDisplacementFactor);
		else if(itsMediumImageSizeRbt.isSelected())
			itsExportData.setImageSize(0);
		else
			itsExportData.setImageSize(itsDisplacementFactor);
		
		itsExportData.setGlyacnStructure(itsGalmetiaStructureCheckBox.isSelected());
		itsExportData.setIsCartoonView(itsSymblicRepresntaionRbt.isSelected());
		itsExportData.setIsPredictedStructure(false);
		itsExportData.setGalmetiaCompostionMass(itsGalmetiaCarbohydrateMassCheckBox.isSelected());
				
        itsObjectSaver.writeObjectToFile(itsExportData,itsDataFilePath);        
		
    }
   
	public void init()  {        	
    // Saved options are read before any component exists; the null check at the end of init
    // decides between restoring them and using defaults.
    itsExportData = getExportImageParam();
	String [] itsFileFormatOption={MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML")};       
        itsGalmetiaIdCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GALMETIA_ID"));
	itsGalmetiaIdCheckBox.setMnemonic(KeyEvent.VK_D);
	// Galmetia ID, precursor ion, rank and proximity score re-select themselves when cleared, so
	// they are always exported.
	itsGalmetiaIdCheckBox.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent ie) {
				int state = ie.getStateChange();
				if (state == ItemEvent.DESELECTED){
						JCheckBox aBox=(JCheckBox)ie.getSource();
						aBox.setSelected(true);
				}
				
			}
			
			}
		);		        
        itsGalmetiaMassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_MASS_CHECK"));
       itsGalmetiaMassCheckBox.setMnemonic(KeyEvent.VK_M);	
        itsGalmetiaCarbohydrateMassCheckBox = new JCheckBox(MenuBundle.getValue("COMPOSITION_MASS"));
      itsGalmetiaCarbohydrateMassCheckBox.setMnemonic(KeyEvent.VK_T);	
	    itsGalmetiaSequenceCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_SEQ_CHECK"));
		itsGalmetiaSequenceCheckBox.setMnemonic(KeyEvent.VK_Q);

        itsGalmetiaCompositionCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_COMP_CHECK"));
	itsGalmetiaCompositionCheckBox.setMnemonic(KeyEvent.VK_C);

        itsPrecusorIonCheckBox  = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_PION_CHECK"));
	itsPrecusorIonCheckBox.setMnemonic(KeyEvent.VK_P);
   itsPrecusorIonCheckBox.addItemListener(
     new ItemListener() {
	public void itemStateChanged(ItemEvent ie) {
			  int state = ie.getStateChange();
			  if (state == ItemEvent.DESELECTED){
			  JCheckBox aBox=(JCheckBox)ie.getSource();
			  aBox.setSelected(true);
			  }
				
	}
	}
   );

        itsPrecursorMassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_PMASS_CHECK"));

      itsGalmetiaRankCheckBox = new JCheckBox(MenuBundle.getValue("EXPORT_DLG_GRANK_CHECK"));
	itsGalmetiaRankCheckBox.setMnemonic(KeyEvent.VK_R);
	itsGalmetiaRankCheckBox.addItemListener(
     new ItemListener() {
        public void itemStateChanged(ItemEvent ie) {
			  int state = ie.getStateChange();
			  if (state == ItemEvent.DESELECTED){
				  JCheckBox aBox=(JCheckBox)ie.getSource();
				  aBox.setSelected(true);
			  }
				
	}
	}
   );
		
       itsGalmetiaClassCheckBox = new JCheckBox(MSGBundle.getValue("EXPORT_DLG_GCLASS_CHECK"));
       itsGalmetiaClassCheckBox.setMnemonic(KeyEvent.VK_L);
       
       itsProximityScoreCheckBox = new JCheckBox(MenuBundle.getValue("GPQC_EXPORT_DLG_PROXIMITY_SCORE_CHECK"));
       itsProximityScoreCheckBox.setMnemonic(KeyEvent.VK_Y);
	itsProximityScoreCheckBox.addItemListener(
     new ItemListener() {
        public void itemStateChanged(ItemEvent ie) {
			  int state = ie.getStateChange();
			  if (state == ItemEvent.DESELECTED){
				  JCheckBox aBox=(JCheckBox)ie.getSource();
				  aBox.setSelected(true);
			  }
				
			}
			}
		);		
	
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
		
		itsPercentMatchCheckBox = new JCheckBox(MenuBundle.getValue("PERCENT_MATCH"));
        itsPercentMatchCheckBox.setMnemonic(KeyEvent.VK_J);
		
		itsGalmetiaStructureCheckBox = new JCheckBox(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
       itsGalmetiaStructureCheckBox.setMnemonic(KeyEvent.VK_G);
		
		itsSymblicRepresntaionRbt = new JRadioButton(MenuBundle.getValue("SYMBOLIC_FORM"));
		itsSymblicRepresntaionRbt.setMnemonic('O');
		itsSymblicRepresntaionRbt.setEnabled(false);
		itsCarbohydrateFormRbt = new JRadioButton(MenuBundle.getValue("CARBONAME_FORM"),true);
		itsCarbohydrateFormRbt.setMnemonic('R');
		itsCarbohydrateFormRbt.setEnabled(false);
		
		itsFragmentStructureCheckBox = new JCheckBox("Fragment Structure");
		itsFragmentStructureCheckBox.setMnemonic('F');
		itsFragmentStructureCheckBox.setSelected(false);
		
		itsSmallImageSizeRbt = new JRadioButton(MenuBundle.getValue("SMALL_GALMETIA_IMAGE"));
		itsSmallImageSizeRbt.setEnabled(false);
		itsMediumImageSizeRbt = new JRadioButton(MenuBundle.getValue("MEDIUM_GALMETIA_IMAGE"));
		itsMediumImageSizeRbt.setEnabled(false);
		itsEnlargeImageSizeRbt = new JRadioButton(MenuBundle.getValue("LARGE_GALMETIA_IMAGE"));
		itsEnlargeImageSizeRbt.setEnabled(false);
		
		// Turning the structure option on or off always unticks the fragment structure box; only
		// its enabled state follows the structure option.
		itsGalmetiaStructureCheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
			int aState=ie.getStateChange();
				if (aState == ItemEvent.SELECTED){
					itsSymblicRepresntaionRbt.setEnabled(true);
					itsCarbohydrateFormRbt.setEnabled(true);
					itsSmallImageSizeRbt.setEnabled(true);
					itsMediumImageSizeRbt.setEnabled(true);
					itsEnlargeImageSizeRbt.setEnabled(true);
					itsFragmentStructureCheckBox.setSelected(false);
					itsFragmentStructureCheckBox.setEnabled(true);
				
				}else{
					itsSymblicRepresntaionRbt.setEnabled(false);
					itsCarbohydrateFormRbt.setEnabled(false);
					itsSmallImageSizeRbt.setEnabled(false);
					itsMediumImageSizeRbt.setEnabled(false);
					itsEnlargeImageSizeRbt.setEnabled(false);
					itsFragmentStructureCheckBox.setSelected(false);
					itsFragmentStructureCheckBox.setEnabled(false);
			
				}	
			
			}
		}
		);
		
		// The fragment structure box is refused when the stored fragment total is over 3000; this
		// runs on user clicks only.
		itsFragmentStructureCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean aSelection = ((JCheckBox)e.getSource()).isSelected();
			
				if (aSelection){
					if(itsExportManager.getTotalGPQCFragSel()>FRAGMENTS_LIMIT_WITH_IMAGES){
						JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("IMAGES_CANNOT_BE_EXPORT_WITH_THIS_FRAGMENT_LIMIT"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						((JCheckBox)e.getSource()).setSelected(false);
						return;
					}
				
				}
				
			}
		}
		);	
		ButtonGroup aButtonGroup = new ButtonGroup();
		aButtonGroup.add(itsSymblicRepresntaionRbt);
		aButtonGroup.add(itsCarbohydrateFormRbt);
		
		aButtonGroup = new ButtonGroup();
		aButtonGroup.add(itsSmallImageSizeRbt);
		aButtonGroup.add(itsMediumImageSizeRbt);
		aButtonGroup.add(itsEnlargeImageSizeRbt);
		
	itsPepMassCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PEP_MASS_CHECK"));
	itsPepMassCheckBox.setMnemonic(KeyEvent.VK_P);
	
	itsPepSeqCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_PEP_SEQ_CHECK"));
	itsPepSeqCheckBox.setMnemonic(KeyEvent.VK_E);
	
	// potential glycosylation site
	itsSiteOfGlyCheckBox=new JCheckBox(MSGBundle.getValue("EXPORT_IMG_DLG_SITE_OF_GLY_CHECK"));
	itsSiteOfGlyCheckBox.setMnemonic(KeyEvent.VK_O);
	
	
	itsPeptidePercentMatch = new JCheckBox(MSGBundle.getValue("PEPTIDE_MATCH"));
	itsPeptidePercentMatch.setMnemonic(KeyEvent.VK_H);
	
	// Peptide options start ticked; saved settings restored below can clear them.
	selectAllPep();
	
	
	
	itsFileChooserTextField = new JTextField();
    itsFileChooserTextField.setDisabledTextColor(Color.black);
    // The path field is disabled and its disabled text kept black, so the path can be read but
    // changed only through Browse.
    itsFileChooserTextField.disable();
		
			
    // Saved options from the data file win. Without them, defaults apply with the descriptive
    // galmetia options off and the output folder under the working directory.
    if(itsExportData!= null) {
	setComponents(getExportImageParam());
    } else {
		selectAll(false);
		itsFileChooserTextField.setText(System.getProperty("user.dir")+System.getProperty("file.separator")+ MenuBundle.getValue("OUTPUT") );
    }
	}


public String getHomeDir() {
	    return System.getProperty("user.dir");
}	


    /** Set's the all the check box option which were selected by the user.
     * @param theExportImageParam 
     */
    public void setComponents(ExportImageParam theExportImageParam){
        // Values come from itsExportData, which init loaded from the same file.
        itsGalmetiaIdCheckBox.setSelected(itsExportData.getGlyacnID());
        itsGalmetiaSequenceCheckBox.setSelected(itsExportData.getGalmetiaSequence());
        itsGalmetiaMassCheckBox.setSelected(itsExportData.getGalmetiaMass());
        itsGalmetiaCompositionCheckBox.setSelected(itsExportData.getGlcyanCompostion());
        itsPrecusorIonCheckBox.setSelected(itsExportData.getPrecursorIonMz());
        // Precursor mass is always restored as cleared, matching writeData, which saves it as
        // false.
        itsPrecursorMassCheckBox.setSelected(false);
        itsGalmetiaRankCheckBox.setSelected(itsExportData.getGalmetiaRank());
	
	itsGalmetiaCarbohydrateMassCheckBox.setSelected(itsExportData.getCompositionMass());
        itsGalmetiaClassCheckBox.setSelected(itsExportData.getClassItem());
        itsGalmetiaNameCheckBox.setSelected(itsExportData.getName());
        itsReactionCheckBox.setSelected(itsExportData.getReaction());
        itsEnzymeCheckBox.setSelected(itsExportData.getEnzyme());
        itsPathwayCheckBox.setSelected(itsExportData.getPathway());
        itsOtherDBCheckBox.setSelected(itsExportData.getOtherDB());
        itsProximityScoreCheckBox.setSelected(itsExportData.getProximityScore());
	
		itsGalmetiaStructureCheckBox.setSelected(itsExportData.getGalmetiaStructure());
		if(itsExportData.getIsCartoonView())
			itsSymblicRepresntaionRbt.setSelected(true);
		else	
			itsCarbohydrateFormRbt.setSelected(true);
		  itsPercentMatchCheckBox.setSelected(itsExportData.getPercentMatch());
		if(itsExportData.getImageSize()==(-itsDisplacementFactor))
			itsSmallImageSizeRbt.setSelected(true);
		else if(itsExportData.getImageSize()==0)	
			itsMediumImageSizeRbt.setSelected(true);
		else 
			itsEnlargeImageSizeRbt.setSelected(true);
		
		itsPepMassCheckBox.setSelected(itsExportData.getPepMass());
		itsPepSeqCheckBox.setSelected(itsExportData.getPepSeq());
		itsSiteOfGlyCheckBox.setSelected(itsExportData.getSiteOfGlycosylation());
		itsPeptidePercentMatch.setSelected(itsExportData.getPeptideMatch());
		
		itsFileChooserTextField.setText(itsExportData.getFilePath());
	
    } 
      
	public ExportImageParam getExportImageParam() {		
		// Reads the options object from the data file; init treats a null result as no saved
		// settings.
		return (ExportImageParam)itsObjectSaver.readObjectFromFile(itsDataFilePath);
    } 
    
    /** Set's the Export file selected by user .
     * @param theExportFile 
     */
    private void setExportFile(File theExportFile) {
        // Sets the static export file, which every dialog instance shares.
        itsSelFile = theExportFile;
    }
	
   /** 
    * Returns export SelFile.
    * @return File
    */
    private File getExportFile() {
        return itsSelFile;
    }
    
    /** 
     * Returns itsIsMakeAllInfo.
     * @return int
     */
    public int getIsMakeAllInfo() {
		return itsIsMakeAllInfo;
    }
    
	/**
	 * Deletes every file in the manager's output directory whose name begins with the given ID, so
	 * ID 12 also matches a name starting with 123.
	 */
	public void deleteExistingGalmetiaImages(String theGalmetiaID){
                File aOutputFile = new java.io.File(itsExportManager.getDirectoryPath());

                if(aOutputFile.exists() ) {
                    File[] aFileArray = aOutputFile.listFiles();
                    for(int i = 0; i < aFileArray.length; i++) {
                        File aFile = aFileArray[i];
                        String aFileName = aFile.getName();
                        if(aFileName.startsWith(theGalmetiaID) ){
                            aFile.delete();
                        }
                    }
                }
	}
	
	/** Clears all the memory used by GPQCExportImageDialog. */
	public void dispose(){
				
				// The base dialog is disposed before the vectors are emptied; the data vector is
				// the table model's own, so its rows are removed too, and both fields are set to
				// null.
				System.gc();
				this.removeAll();
				super.dispose();				
				System.gc();
				
				if(itsDataVector != null)
					itsDataVector.removeAllElements();
				itsDataVector=null;
				
				if(itsColNameVector != null)
					itsColNameVector.removeAllElements();
				itsColNameVector=null;
				
				System.gc();
	}
}
